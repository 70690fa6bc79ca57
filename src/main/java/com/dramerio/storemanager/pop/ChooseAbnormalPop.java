/*
 * Drop-down list of abnormal-type filters, anchored below a view and built on BaseBelowPopwindow.
 * initPop inflates the content. initView fills eight fixed entries, each pairing a string resource
 * with an icon, and binds them to the list. registListener hooks the dismiss area. A tapped row
 * reports its position and title string id to the registered callback, and then the popup closes.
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
import com.dramerio.storemanager.adapter.PopAbnormalAdapter;
import com.dramerio.storemanager.bean.PopAbnormalBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseAbnormalPop extends BaseBelowPopwindow implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    RelativeLayout lay_diss;
    private ComListView comListView;
    private PopAbnormalAdapter adapter;
    private List<PopAbnormalBean> mListData;
    private CallBackListener mCallback;

    public ChooseAbnormalPop(Context pcontext, View pTvAnchor) {
        super(pcontext, pTvAnchor);
    }

    @Override
    protected void initPop() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.pop_abnormal_layout, null);
        setMyContentView(mViewContent);
    }

    @Override
    protected void initView() {
        // initView reads mViewContent, so it depends on initPop having run first.
        lay_diss = (RelativeLayout) mViewContent.findViewById(R.id.lay_diss);
        comListView = (ComListView) mViewContent.findViewById(R.id.pop_lv);
        adapter = new PopAbnormalAdapter(mContext);
        // The order of these adds defines the positions the callback reports: position 0 is the
        // all-abnormal entry, position 2 is the dadan entry, and so on.
        mListData = new ArrayList<>();
        mListData.add(new PopAbnormalBean(R.string.manager_str_all_abnormal, R.drawable.icon_quanbu));
        mListData.add(new PopAbnormalBean(R.string.manager_str_abnormal_vip, R.drawable.icon_huiyuan));
        mListData.add(new PopAbnormalBean(R.string.manager_str_abnormal_dadan, R.drawable.icon_dadan));
        mListData.add(new PopAbnormalBean(R.string.manager_str_abnormal_liandai, R.drawable.icon_liandai));
        mListData.add(new PopAbnormalBean(R.string.manager_str_abnormal_zhekou, R.drawable.icon_zhekou));
        mListData.add(new PopAbnormalBean(R.string.manager_str_abnormal_tuidan, R.drawable.icon_tuidan));
        mListData.add(new PopAbnormalBean(R.string.manager_str_abnormal_zhifu, R.drawable.icon_zhifu));
        mListData.add(new PopAbnormalBean(R.string.manager_str_abnormal_jiaoyi, R.drawable.icon_jiaoyi));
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
        // Only the lay_diss area is registered with this listener; list rows arrive through
        // onItemClick instead.
        if (v.getId() == R.id.lay_diss) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a callback the choice is dropped, but the popup still closes.
        if (mCallback != null) {
            mCallback.onClickitem(position, mListData.get(position).getTitleId());
        }
        dismiss();
    }

    public void setmCallback(CallBackListener mCallback) {
        this.mCallback = mCallback;
    }

    public interface CallBackListener {
        /**
         * statusId is the string resource id of the chosen entry, for example
         * R.string.manager_str_abnormal_vip for position 1.
         */
        void onClickitem(int position, int statusId);
    }

}
