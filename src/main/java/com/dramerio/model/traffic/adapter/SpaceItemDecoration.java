/*
 * Adds spacing around the items of a RecyclerView laid out by a LinearLayoutManager; any other
 * layout manager fails the cast with a ClassCastException. Every item gets a leading gap and both
 * side gaps along the scroll axis, and only the last item also gets the trailing gap. In a
 * vertical list this gives topBottom between items and at both ends, with leftRight on each side.
 */
package com.dramerio.model.traffic.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int leftRight;
    private int topBottom;

    public SpaceItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only delegates to the base class; this decoration draws nothing.
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        LinearLayoutManager llm = (LinearLayoutManager) lm;
        if (llm.getOrientation() == LinearLayoutManager.VERTICAL) {
            // Example: with 5 items, the view at adapter position 4 is the last one and also gets
            // the bottom gap.
            boolean isLast = parent.getChildAdapterPosition(view) == llm.getItemCount() - 1;
            if (isLast) {
                outRect.bottom = topBottom;
            }
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.right = leftRight;
        } else {
            // In a horizontal list, leftRight separates items and closes the end after the last
            // item, while topBottom pads every item vertically.
            boolean isLast = parent.getChildAdapterPosition(view) == llm.getItemCount() - 1;
            if (isLast) {
                outRect.right = leftRight;
            }
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.bottom = topBottom;
        }
    }
}
