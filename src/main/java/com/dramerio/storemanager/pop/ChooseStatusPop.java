/*
 * Drop-down list offering three status filters. Each is stored as a bare string resource id and
 * shown through PopStatusAdapter, which renders the id as its text. initPop inflates the content
 * before initView reads it. A tapped row passes its position and resource id to the callback
 * before the popup closes.
 */
package com.dramerio.storemanager.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.view.pop.BaseBelowPopwindow;
import com.dramerio.storemanager.R;
import com.dramerio.storemanager.adapter.PopStatusAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseStatusPop extends BaseBelowPopwindow implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    RelativeLayout lay_diss;
    private ComListView comListView;
    private PopStatusAdapter adapter;
    private List<Integer> mListData;
    private CallBackListener mCallback;

    public ChooseStatusPop(Context pcontext, View pTvAnchor) {
        super(pcontext, pTvAnchor);
    }

    @Override
    protected void initPop() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.pop_status_layout, null);
        setMyContentView(mViewContent);
    }

    @Override
    protected void initView() {
        lay_diss = (RelativeLayout) mViewContent.findViewById(R.id.lay_diss);
        comListView = (ComListView) mViewContent.findViewById(R.id.pop_lv);
        adapter = new PopStatusAdapter(mContext);
        // The integers here are string resource ids: position 0 is all status, 1 is the will entry
        // and 2 is the done entry.
        mListData = new ArrayList<>();
        mListData.add(R.string.manager_str_all_status);
        mListData.add(R.string.manager_str_all_status_will);
        mListData.add(R.string.manager_str_all_status_done);
        adapter.updateAdapter(mListData);
        comListView.setAdapter(adapter);
        comListView.setOnItemClickListener(this);
    }

    @Override
    protected void registListener() {
        lay_diss.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Touching the dismiss area closes the popup without calling back.
        if (v.getId() == R.id.lay_diss) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mCallback != null) {
            // The list holds the id directly, so statusId is the same R.string value added in
            // initView, for example R.string.manager_str_all_status_done for position 2.
            mCallback.onClickitem(position, mListData.get(position));
        }
        dismiss();
    }

    public void setmCallback(CallBackListener mCallback) {
        this.mCallback = mCallback;
    }

    public interface CallBackListener {
        void onClickitem(int position, int statusId);
    }

}
