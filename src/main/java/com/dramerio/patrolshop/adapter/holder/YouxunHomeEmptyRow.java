/*
 * Supplies the empty-state row of the home list. It inflates the empty layout, makes the whole row
 * call the listener's clickEmpty, and returns VIEW_TYPE_EMPTY as its type.
 */
package com.dramerio.patrolshop.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.HomeYouXunAdapter;

public class YouxunHomeEmptyRow extends BaseYunXunRow {
    HomeYouXunAdapter.ItemClickListener itemClickListener;

    public YouxunHomeEmptyRow(Context context, HomeYouXunAdapter.ItemClickListener itemClickListener) {
        super(context);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_youxun_empty, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder myviewholder = (ViewHolder) holder;
        // The listener is checked at tap time, so with none, taps on the row do nothing. Nothing
        // else is bound, so the row shows only what its layout defines.
        myviewholder.lay_item.setOnClickListener(view -> {
            if(itemClickListener != null){
                itemClickListener.clickEmpty();
            }
        });
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_EMPTY;
    }

    /**
     * Holds only the clickable container, and no other view is looked up.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout lay_item;

        ViewHolder(View view) {
            super(view);
            lay_item = view.findViewById(R.id.lay_item);
        }
    }

}
