/*
 * Popup built on BaseBelowPopwindow that lists MeanValueEntity items in a vertical RecyclerView
 * and closes when lay_diss is tapped. initPop must set mViewContent before initView and
 * registListener read views from it. initView creates the adapter, which updateData fills and
 * setCallback gives an item click callback.
 */
package com.dramerio.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.model.view.pop.BaseBelowPopwindow;
import com.dramerio.view.adapter.MeanValueAdapter;
import com.dramerio.view.entity.MeanValueEntity;

import java.util.ArrayList;
import java.util.List;

public class ChooseMeanValuePop extends BaseBelowPopwindow implements View.OnClickListener{
    private RecyclerView mRecyclerView;
    private RelativeLayout lay_diss;
    private MeanValueAdapter mMeanValueAdapter;
    private List<MeanValueEntity> mListData = new ArrayList<>();

    /**
     * Holds the last callback set. The adapter gets it only if the adapter already exists, so
     * setCallback should follow initView.
     */
    MeanValueAdapter.IClickCallback mCallback;
    public ChooseMeanValuePop(Context context, View parent) {
        super(context, parent);
    }

    @Override
    protected void initPop() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.popup_meanvalue_layout, null);
        setMyContentView(mViewContent);
    }

    @Override
    protected void initView() {
        lay_diss = mViewContent.findViewById(R.id.lay_diss);

        mRecyclerView = (RecyclerView) mViewContent.findViewById(R.id.pop_content_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mMeanValueAdapter = new MeanValueAdapter(mContext);
        mRecyclerView.setAdapter(mMeanValueAdapter);

    }

    /**
     * Stores the list and hands it to the adapter. mMeanValueAdapter is created in initView, so
     * initView must have run first.
     */
    public void updateData(List<MeanValueEntity> listData){
        mListData = listData;
        mMeanValueAdapter.updateAdapter(listData);
    }
    @Override
    protected void registListener() {
        lay_diss.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.lay_diss){
            this.dismiss();
        }
    }

    public void setCallback(MeanValueAdapter.IClickCallback callback){
        this.mCallback = callback;
        if(mMeanValueAdapter!= null){
            mMeanValueAdapter.setClickCallback(callback);
        }
    }
}
