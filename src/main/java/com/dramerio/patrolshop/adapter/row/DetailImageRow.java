/*
 * Supplies the image block of the model report detail. It shows a four-column grid fed by
 * DetailImageAdapter from the data's store_rank list, plus a view-all text whose taps go to the
 * listener's clickAllImage. The row keeps its data and listener from construction and returns
 * VIEW_TYPE_IMAGE.
 */
package com.dramerio.patrolshop.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.thridpart.http.manager.patrolshop.entity.ModelDetailEntity;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.CheckReportDetailAdapter;
import com.dramerio.patrolshop.adapter.DetailImageAdapter;

public class DetailImageRow extends BaseDetailRow {
    private CheckReportDetailAdapter.ItemClickListener mListener;
    private final ModelDetailEntity.Data mData;

    public DetailImageRow(Context context, ModelDetailEntity.Data data,
                          CheckReportDetailAdapter.ItemClickListener listener) {
        super(context);
        mData = data;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_report_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder myviewholder = (ViewHolder) holder;
        // Both the layout manager and a new adapter are set on every bind, so a reused holder
        // always gets this row's store_rank. mData must be non-null at this point.
        myviewholder.rvList.setLayoutManager(new GridLayoutManager(mContext, 4));
        myviewholder.rvList.setAdapter(new DetailImageAdapter(mContext, mData.store_rank));
        // With a null listener the tap handler is still attached, but it does nothing.
        myviewholder.tvAll.setOnClickListener(v -> {
            if(mListener != null){
                mListener.clickAllImage();
            }
        });
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_IMAGE;
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvList;
        TextView tvAll;

        ViewHolder(View view) {
            super(view);
            rvList = (RecyclerView) view.findViewById(R.id.rv_list);
            tvAll = (TextView) view.findViewById(R.id.tv_all);
        }
    }
}
