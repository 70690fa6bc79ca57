/*
 * Builds the rows of a summary list from items. notifyData clears the row repository and adds one
 * YouXunHomeRow per item. It adds a YouXunHomeMoreRow when there are more than showNum items, or a
 * YouxunHomeEmptyRow when there are none, then redraws. While showSencend is true only the first
 * showNum items get rows. changeShowSencendFlag flips that flag and rebuilds.
 */
package com.dramerio.patrolshop.adapter;

import android.content.Context;

import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.YouXunSummaryEntity;
import com.dramerio.model.view.row.ExRowRecyclerViewAdapter;
import com.dramerio.patrolshop.adapter.holder.YouXunHomeMoreRow;
import com.dramerio.patrolshop.adapter.holder.YouXunHomeRow;
import com.dramerio.patrolshop.adapter.holder.YouxunHomeEmptyRow;

import java.util.ArrayList;
import java.util.List;

public class HomeYouXunAdapter extends ExRowRecyclerViewAdapter {

    private List<YouXunSummaryEntity.ItemsBean> mDataList = new ArrayList<>();
    /**
     * While true, item rows stop after showNum.
     */
    public boolean showSencend=true;
    int showNum = 2;
    ItemClickListener itemClickListener;
    SortJsonEntity sortSeniorEntity;

    public HomeYouXunAdapter(Context context, ItemClickListener mClickListener, SortJsonEntity sortSeniorEntity) {
        super(context);
        this.itemClickListener = mClickListener;
        this.sortSeniorEntity = sortSeniorEntity;
    }

    public void setData(List<YouXunSummaryEntity.ItemsBean> dataList) {
        // Keeps the caller's list by reference. A null list produces only the empty row.
        this.mDataList = dataList;
        notifyData();
    }

    private void notifyData() {
        mExRowRepo.clear();

        for (int i = 0; mDataList != null && i < mDataList.size(); i++) {
            if (showSencend) {
                // For example, with 5 items the collapsed state gives 2 item rows plus the more
                // row, and the expanded state gives 5 item rows plus the more row.
                if (i >= showNum) {
                    break;
                }
            }
            YouXunSummaryEntity.ItemsBean gHBean = mDataList.get(i);
            mExRowRepo.addLast(new YouXunHomeRow(mContext, gHBean, itemClickListener, sortSeniorEntity));
        }
        // Whether this row appears depends on list length, not on showSencend, so it stays after
        // expanding. It is given the current flag.
        if (mDataList != null && mDataList.size() > showNum) {
            mExRowRepo.addLast(new YouXunHomeMoreRow(mContext, itemClickListener, showSencend));
        }
        if (mDataList == null || mDataList.isEmpty()) {
            mExRowRepo.addLast(new YouxunHomeEmptyRow(mContext, itemClickListener));
        }
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag. Rows are rebuilt on the next setData or changeShowSencendFlag.
     */
    public void setShowSencend(boolean showSencend) {
        this.showSencend = showSencend;
    }

    public void changeShowSencendFlag() {
        showSencend = !showSencend;
        notifyData();
    }

    /**
     * Passed to each row type that notifyData creates.
     */
    public interface ItemClickListener {
        abstract void clickModel(YouXunSummaryEntity.ItemsBean itemsBean);
        abstract void clickMore();
        abstract void clickEmpty();
    }
}
