/*
 * Adds spacing between the items of a list that uses a LinearLayoutManager, with an optional
 * larger gap on the outer edges of the first and last items. getItemOffsets gives each item a
 * leading gap and fixed cross-axis margins. The last item's trailing edge and the first item's
 * leading edge use firstLast when it is positive, and otherwise the normal gap, so outer edges are
 * never zero.
 */
package com.dramerio.model.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FirstLastSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int topBottom;
    private int leftRight;
    /**
     * Only positive values take effect; zero or a negative value leaves the outer edges at the
     * normal spacing.
     */
    private int firstLast;

    public FirstLastSpaceItemDecoration(int leftRight, int topBottom, int firstLast) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        this.firstLast = firstLast;

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A layout manager that is not a LinearLayoutManager or a subclass makes this cast throw
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {            //如果是垂直布局，间隔只有上下 和左右
            // Example: topBottom 10 and firstLast 20 in a vertical list give 20 above the first
            // item, 10 between items and 20 below the last; with firstLast 0 all three gaps are
            // 10.
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                if (firstLast > 0) {
                    outRect.bottom = firstLast;
                } else {
                    outRect.bottom = topBottom;
                }
            }
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.right = leftRight;
            if (parent.getChildAdapterPosition(view) == 0) {
                if (firstLast > 0) {
                    outRect.top = firstLast;
                }
            }
        } else {            //如果是水平布局，间隔只有左右 和上下
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                if (firstLast > 0) {
                    outRect.right = firstLast;
                } else {
                    outRect.right = leftRight;
                }
            }
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.bottom = topBottom;
            // Horizontal lists apply firstLast to the left of the first item and the right of the
            // last, while top and bottom always get topBottom.
            if (parent.getChildAdapterPosition(view) == 0) {
                if (firstLast > 0) {
                    outRect.left = firstLast;
                }
            }
        }
    }
}
