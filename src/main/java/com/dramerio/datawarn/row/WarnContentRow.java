/*
 * Shows one warning item as a list row. The item and listener are fixed when the row is made.
 * Binding writes the store and item names plus the creation time. A tap hands that same item to
 * the listener's onAdapterItemClick.
 */
package com.dramerio.datawarn.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.datawarn.R;
import com.dramerio.model.thridpart.http.manager.datawarn.entity.WarnMainEntity;

public class WarnContentRow extends BaseWarnRow {

    private WarnMainEntity.ItemBean mItem;

    private OnFilterItemClickListener mItemClickListener;

    public WarnContentRow(Context context, WarnMainEntity.ItemBean item, OnFilterItemClickListener itemClickListener) {
        super(context);
        mItem = item;
        mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_data_warn_main, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Copied into a final local so the click handler can capture it.
        final WarnMainEntity.ItemBean itemBean = mItem;
        if (itemBean != null) {
            // Joins the two names with a hyphen, for example store_name "East" and name "Stock"
            // become "East-Stock".
            holder.tv_name.setText(itemBean.store_name + "-" + itemBean.name);
            holder.tv_time.setText(itemBean.create);
        }
        // The click handler is set even when the item is null; in that case the tap passes null to
        // the listener.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so a row built without a listener ignores taps.
                if(mItemClickListener!=null){
                    mItemClickListener.onAdapterItemClick(itemBean);
                }
            }
        });
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_DATA_WARN_CONTENT;
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_time;
        RelativeLayout layout;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            layout = (RelativeLayout) itemView.findViewById(R.id.layout);
        }
    }
}
