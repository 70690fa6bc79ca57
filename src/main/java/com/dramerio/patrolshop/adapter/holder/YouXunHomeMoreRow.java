/*
 * Supplies the "more" row of the home list as a self-contained row object. getViewHolder inflates
 * its layout. onBindViewHolder sets a direction arrow from the showSencend flag and makes the
 * whole row call the listener's clickMore. getViewType returns VIEW_TYPE_MORE from the base class.
 */
package com.dramerio.patrolshop.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.HomeYouXunAdapter;

public class YouXunHomeMoreRow extends BaseYunXunRow {
    HomeYouXunAdapter.ItemClickListener itemClickListener;
    /**
     * Chooses the arrow icon: true shows the down double arrow and false the up one. The value is
     * read at each bind.
     */
    boolean showSencend;

    public YouXunHomeMoreRow(Context context, HomeYouXunAdapter.ItemClickListener itemClickListener,boolean showSencend) {
        super(context);
        this.itemClickListener = itemClickListener;
        this.showSencend = showSencend;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_youxun_more, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only for a holder made by this row's getViewHolder. position is ignored,
        // because the row's state comes from its own fields.
        ViewHolder myviewholder = (ViewHolder) holder;
        myviewholder.img_arrow.setImageResource(showSencend ? R.mipmap.comm_double_arrow_down:R.mipmap.comm_double_arrow_up);
        // The listener is checked at tap time, so with no listener the row still takes taps but
        // does nothing.
        myviewholder.lay_item.setOnClickListener(view -> {
            if(itemClickListener != null){
                itemClickListener.clickMore();
            }
        });
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_MORE;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout lay_item;
        ImageView img_arrow;

        ViewHolder(View view) {
            super(view);
            lay_item = view.findViewById(R.id.lay_item);
            img_arrow = view.findViewById(R.id.img_arrow);
        }
    }

}
