/*
 * Supplies the store ranking block of the model report detail. It shows a vertical list fed by
 * DetailStoreAdapter from the data's store_rank, the same list the image row passes to
 * DetailImageAdapter, and returns VIEW_TYPE_STORE.
 */
package com.dramerio.patrolshop.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.thridpart.http.manager.patrolshop.entity.ModelDetailEntity;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.DetailStoreAdapter;

public class DetailStoreRow extends BaseDetailRow {
    private final ModelDetailEntity.Data mData;

    public DetailStoreRow(Context context, ModelDetailEntity.Data data) {
        super(context);
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_report_store, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder myviewholder = (ViewHolder) holder;
        // A vertical LinearLayoutManager and a new adapter are set on every bind, so a reused
        // holder always gets this row's list. mData must be non-null at this point.
        myviewholder.rvList.setLayoutManager(new LinearLayoutManager(mContext));
        myviewholder.rvList.setAdapter(new DetailStoreAdapter(mContext, mData.store_rank));
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_STORE;
    }

    /**
     * Static because it uses nothing from the outer row, and it keeps only the nested list.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvList;

        ViewHolder(View view) {
            super(view);
            rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        }
    }
}
