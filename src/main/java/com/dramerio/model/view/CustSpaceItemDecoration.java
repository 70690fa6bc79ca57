/*
 * Adds even spacing around the items of a list that uses a LinearLayoutManager, with a flag that
 * decides whether the outer edges of the first and last items also get spacing. getItemOffsets
 * gives every item a leading gap of topBottom (vertical) or leftRight (horizontal) and fixed
 * cross-axis margins. With the flag off, the first item's leading gap and the last item's trailing
 * gap are zero.
 */
package com.dramerio.model.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int topBottom;
    private int leftRight;
    /**
     * When true, the first item keeps its leading gap and the last item gets a trailing gap; when
     * false, both outer edges are zero.
     */
    private boolean firstLastShowSpaceStatus;

    public CustSpaceItemDecoration(int leftRight, int topBottom, boolean firstLastShowSpaceStatus) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;

        this.firstLastShowSpaceStatus = firstLastShowSpaceStatus;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast needs a LinearLayoutManager or a subclass of it; any other layout manager
        // throws ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {            //如果是垂直布局，间隔只有上下 和左右
            // Only the last item sets a trailing edge, so items in between are separated by the
            // next item's top gap alone. Example: topBottom 10 with the flag on gives 10 before
            // the first item, 10 between items and 10 after the last.
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                if (firstLastShowSpaceStatus) {
                    outRect.bottom = topBottom;
                } else {
                    outRect.bottom = 0;
                }
            }
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.right = leftRight;
            if (parent.getChildAdapterPosition(view) == 0) {
                if (!firstLastShowSpaceStatus) {
                    outRect.top = 0;
                }
            }
        } else {            //如果是水平布局，间隔只有左右 和上下
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                if (firstLastShowSpaceStatus) {
                    outRect.right = leftRight;
                } else {
                    outRect.right = 0;
                }
            }
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.bottom = topBottom;
            // In horizontal lists the same rule moves to the left and right edges, while top and
            // bottom always get topBottom.
            if (parent.getChildAdapterPosition(view) == 0) {
                if (!firstLastShowSpaceStatus) {
                    outRect.left = 0;
                }
            }
        }
    }
}
