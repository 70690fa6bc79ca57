/*
 * Builds the warning screen as a fixed stack of rows: a header, an illustration, a filter bar,
 * then either one row per list item or a single empty row. render(data, isClear) stores the header
 * data and either replaces or extends the item list. setFilterPart only swaps the filter labels.
 * Both paths rebuild every row from the stored state and refresh the view.
 */
package com.dramerio.datawarn.adapter;

import android.content.Context;

import com.dramerio.datawarn.model.FilterEntity;
import com.dramerio.datawarn.row.OnFilterItemClickListener;
import com.dramerio.datawarn.row.WarnContentRow;
import com.dramerio.datawarn.row.WarnFilterRow;
import com.dramerio.datawarn.row.WarnHeadRow;
import com.dramerio.datawarn.row.WarnNullRow;
import com.dramerio.datawarn.row.WarnTagRow;
import com.dramerio.model.thridpart.http.manager.datawarn.entity.WarnMainEntity;
import com.dramerio.model.view.row.ExRowRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class WarnAdapter extends ExRowRecyclerViewAdapter {

    WarnMainEntity.WarnEntity mData;
    /**
     * Items gather across calls to render(data, false), so later pages add to earlier ones.
     */
    List<WarnMainEntity.ItemBean> mList = new ArrayList<>();
    Context mContext;
    FilterEntity mEntity;
    private OnFilterItemClickListener mItemClickListener;

    public WarnAdapter(Context context, OnFilterItemClickListener item) {
        super(context);
        this.mContext = context;
        mItemClickListener = item;
    }

    private void setHeadPart(WarnMainEntity.WarnEntity data) {
        mData = data;
    }

    /**
     * Re-renders using the header data and items already stored; before any data is rendered the
     * header row gets a null entity.
     */
    public void setFilterPart(FilterEntity entity){
        mEntity = entity;
        render();
    }

    public void render(WarnMainEntity.WarnEntity data, boolean isClear) {
        // A null result leaves the stored header, items and rows untouched.
        if (data == null) {
            return;
        }

        setHeadPart(data);
        List<WarnMainEntity.ItemBean> list = data.list;
        // Pass true to replace the list, for example on a first load; pass false to add to it, for
        // example on a later page.
        if (isClear) {
            mList.clear();
        }
        mList.addAll(list);

        render();
    }

    private void render() {
        // Clears the old rows first, because the row set is rebuilt from scratch; without this,
        // each render would add another header and filter bar.
        mExRowRepo.clear();
        mExRowRepo.addLast(new WarnHeadRow(mContext, mData));//头部
        mExRowRepo.addLast(new WarnTagRow(mContext));//插图
        mExRowRepo.addLast(new WarnFilterRow(mContext,mEntity, mItemClickListener));//筛选栏
        // Exactly one WarnNullRow stands in for an empty list, so the screen always has at least
        // four rows.
        if (mList == null || mList.isEmpty()) {
            mExRowRepo.addLast(new WarnNullRow(mContext));//列表为空
        } else {
            for (WarnMainEntity.ItemBean item : mList) {
                mExRowRepo.addLast(new WarnContentRow(mContext, item, mItemClickListener));//列表
            }
        }
        notifyDataSetChanged();
    }


}
