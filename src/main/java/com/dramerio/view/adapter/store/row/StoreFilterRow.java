/*
 * Shows a filter bar with two labels and two tappable containers. setLayerName and setStateName
 * store label text that onBindViewHolder then applies, so a new name only appears at the next
 * bind. Taps on the two containers call onAllLevelClick or onAllStateClick on the listener.
 */
package com.dramerio.view.adapter.store.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.view.adapter.store.listener.OnStoreVideoItemClickListener;

public class StoreFilterRow extends BaseStoreRow {

    /**
     * These stay null until the setters are called; a null or empty value leaves the layout's own
     * text in place on bind.
     */
    private String mLayerName;
    private String mStateName;
    private OnStoreVideoItemClickListener mItemClickListener;

    public StoreFilterRow(Context context, OnStoreVideoItemClickListener itemClickListener) {
        super(context);
        mItemClickListener = itemClickListener;
    }

    public void setLayerName(String layerName) {
        mLayerName = layerName;
    }

    public void setStateName(String stateName) {
        mStateName = stateName;
    }

    @Override
    public int getViewType() {
        // View type id, different from the ones returned by the other rows here.
        return 9;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.home_tab_store_item_store_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder h = (ViewHolder) holder;
        // Only non-empty names are written, so a recycled holder can keep an earlier label when a
        // name is empty.
        if (!TextUtil.isEmpty(mLayerName))
            h.btn_layer.setText(mLayerName);
        if (!TextUtil.isEmpty(mStateName))
            h.btn_state.setText(mStateName);

        // The level container is found by R.id.ll_layer; taps are ignored when no listener was
        // given.
        h.llLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null)
                    mItemClickListener.onAllLevelClick();
            }
        });
        h.llState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null)
                    mItemClickListener.onAllStateClick();
            }
        });
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView btn_layer, btn_state;
        private LinearLayout llLevel, llState;

        ViewHolder(View itemView) {
            super(itemView);
            llLevel = (LinearLayout) itemView.findViewById(R.id.ll_layer);
            llState = (LinearLayout) itemView.findViewById(R.id.ll_state);

            btn_layer = (TextView) itemView.findViewById(R.id.btn_layer);
            btn_state = (TextView) itemView.findViewById(R.id.btn_state);
        }
    }
}
