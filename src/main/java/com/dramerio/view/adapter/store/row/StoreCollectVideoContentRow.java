/*
 * Row that shows the name of a collected store from an IStoreList, using the same view type and
 * layout as a video store content row.
 */
package com.dramerio.view.adapter.store.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.module.bean.IStoreList;

public class StoreCollectVideoContentRow extends BaseStoreRow {
    private IStoreList mBean;

    public StoreCollectVideoContentRow(Context context, IStoreList bean) {
        super(context);
        mBean = bean;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.home_tab_store_item_video_store_content, parent, false));
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_VIDEO_STORE_CONTENT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;

        // A null bean shows an empty name rather than failing.
        holder.name.setText(null != mBean ? mBean.getStoreName() : "");
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView     name;
        RecyclerView mRecyclerView;

        ViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.tv_name);
            mRecyclerView = itemView.findViewById(R.id.rv_list);
            // The nested list gets a vertical LinearLayoutManager once, when the holder is
            // created, and a recycled holder keeps it.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        }
    }
}
