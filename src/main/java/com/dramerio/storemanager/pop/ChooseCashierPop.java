/*
 * Drop-down list of cashier status filters, anchored below a view and built on BaseBelowPopwindow.
 * initPop inflates the content. initView binds eight fixed entries, each a string resource with an
 * icon, and registListener hooks the dismiss area. A tapped row sends its position and title
 * string id to the callback and then closes the popup.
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

public class ChooseCashierPop extends BaseBelowPopwindow implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    RelativeLayout lay_diss;
    private ComListView comListView;
    private PopAbnormalAdapter adapter;
    private List<PopAbnormalBean> mListData;
    private CallBackListener mCallback;

    public ChooseCashierPop(Context pcontext, View pTvAnchor) {
        super(pcontext, pTvAnchor);
    }

    @Override
    protected void initPop() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.pop_cashier_layout, null);
        setMyContentView(mViewContent);
    }

    @Override
    protected void initView() {
        // This reads mViewContent from initPop, so initPop has to run before it.
        lay_diss = (RelativeLayout) mViewContent.findViewById(R.id.lay_diss);
        comListView = (ComListView) mViewContent.findViewById(R.id.pop_lv);
        adapter = new PopAbnormalAdapter(mContext);
        // Positions follow this order: 0 is all status, 1 is normal, then the abnormal kinds from
        // vip to jiaoyi. This list has no zhifu entry.
        mListData = new ArrayList<>();
        mListData.add(new PopAbnormalBean(R.string.manager_str_all_status, R.drawable.icon_quanbu));
        mListData.add(new PopAbnormalBean(R.string.manager_str_normal, R.drawable.icon_normal));
        mListData.add(new PopAbnormalBean(R.string.manager_str_abnormal_vip, R.drawable.icon_huiyuan));
        mListData.add(new PopAbnormalBean(R.string.manager_str_abnormal_dadan, R.drawable.icon_dadan));
        mListData.add(new PopAbnormalBean(R.string.manager_str_abnormal_liandai, R.drawable.icon_liandai));
        mListData.add(new PopAbnormalBean(R.string.manager_str_abnormal_zhekou, R.drawable.icon_zhekou));
        mListData.add(new PopAbnormalBean(R.string.manager_str_abnormal_tuidan, R.drawable.icon_tuidan));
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
        // Clicks on the dismiss area close the popup; list rows go through onItemClick instead.
        if (v.getId() == R.id.lay_diss) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If no callback is set the choice is dropped, yet the popup still closes.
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
         * statusId carries the string resource id of the entry, for example
         * R.string.manager_str_normal for position 1.
         */
        void onClickitem(int position, int statusId);
    }

}
