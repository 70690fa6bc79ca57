/*
 * Shows one layer entry as its group name, and a tap on that name reports the layer's group_id and
 * group_name to the OnStoreVideoItemClickListener. The bean and the listener come from the
 * constructor and are read again at every bind and every click.
 */
package com.dramerio.view.adapter.store.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.manager.store.entity.StoreLayer;
import com.dramerio.view.adapter.store.listener.OnStoreVideoItemClickListener;

public class VideoLevelContentRow extends BaseStoreRow {

    private StoreLayer.Data.LayersBean mBean;
    private OnStoreVideoItemClickListener mItemClickListener;
    public VideoLevelContentRow(Context context, StoreLayer.Data.LayersBean bean, OnStoreVideoItemClickListener itemClickListener) {
        super(context);
        mBean = bean;
        mItemClickListener = itemClickListener;
    }

    @Override
    public int getViewType() {
        // View type id, different from the ones returned by the other rows in this package.
        return 6;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.home_tab_store_item_video_level_content, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder h = (ViewHolder) holder;
        h.name.setText(mBean.group_name);
        // Only the name view takes taps, and nothing happens when the listener is null.
        h.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null)
                    mItemClickListener.onLayerClick(mBean.group_id, mBean.group_name);
            }
        });
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
