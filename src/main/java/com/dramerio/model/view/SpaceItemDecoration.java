/*
 * Adds fixed spacing around the items of a RecyclerView, with one extra gap after the last item so
 * the list ends with the same margin it starts with. The cast in getItemOffsets requires a
 * LinearLayoutManager.
 */
package com.dramerio.model.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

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
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    /**
     * Example, vertical with leftRight 10 and topBottom 8: every item gets 8 above and 10 on each
     * side, and only the last item also gets 8 below. In horizontal mode the roles swap, so each
     * item gets a left gap and only the last gets a right gap.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int layoutDirection = ((LinearLayoutManager) manager).getOrientation();
        if (layoutDirection == LinearLayoutManager.VERTICAL) {//垂直
            if (parent.getChildAdapterPosition(view) == manager.getItemCount() - 1) {
                outRect.bottom = topBottom;
            }
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.right = leftRight;

        } else {
            if (parent.getChildAdapterPosition(view) == manager.getItemCount() - 1) {
                outRect.right = leftRight;
            }
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.bottom = topBottom;


        }
    }

}
