/*
 * Spacer row: an empty full-width View of a fixed pixel height, with every instance sharing one
 * view type.
 */
package com.dramerio.model.view.row.comm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.view.row.ExRowRecyclerView;

/**
 * 空白间隔行，高度为 height 像素
 */
public class CommSpaceRow extends ExRowRecyclerView {
    /**
     * Every spacer shares this type, so a holder built by one spacer can be reused for another
     * spacer of a different height.
     */
    private static final int VIEW_TYPE_SPACE = -100;
    private final Context mContext;
    private final int mHeight;

    public CommSpaceRow(Context context, int height) {
        mContext = context;
        mHeight = height;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        View view = new View(mContext);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // The height is reset on every bind because the holder may have come from a spacer of
        // another height. E.g. a holder created at 20 px and bound to a 40 px row becomes 40 px.
        lp.height = mHeight;
        holder.itemView.setLayoutParams(lp);
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_SPACE;
    }
}
