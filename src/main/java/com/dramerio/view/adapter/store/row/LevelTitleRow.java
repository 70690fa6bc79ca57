/*
 * Title row that shows the name of the current layer and, when a listener was given, reports a tap
 * on it through onLayerClick with that layer's id and name.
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

public class LevelTitleRow extends BaseStoreRow {
    private OnStoreVideoItemClickListener     mItemClickListener;
    private StoreLayer.Data.CurrentBean mCurrent;

    /**
     * With this constructor the listener stays null, so taps on the title are ignored.
     */
    public LevelTitleRow(Context context, StoreLayer.Data.CurrentBean current) {
        super(context);
        mCurrent = current;
    }

    public LevelTitleRow(Context context, StoreLayer.Data.CurrentBean current, OnStoreVideoItemClickListener listener) {
        super(context);
        mCurrent = current;
        mItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.home_tab_store_item_level_title, parent, false));
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_LEVEL_TITLE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;

        // Reads mCurrent on every bind, so it must not be null when the row is bound.
        holder.title.setText(mCurrent.name);

        // The click handler is set again on each bind, replacing any handler left from a holder's
        // earlier use.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mItemClickListener) {
                    mItemClickListener.onLayerClick(mCurrent.id,mCurrent.name);
                }
            }
        });
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }
}
