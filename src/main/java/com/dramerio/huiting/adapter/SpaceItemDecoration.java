/*
 * Adds spacing around items of a RecyclerView laid out by a LinearLayoutManager or a subclass,
 * picking the edges from the orientation. The gap between neighbours goes on every item except the
 * last, while padding across the list goes on all items.
 */
package com.dramerio.huiting.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int topBottom;
    private int leftRight;

    /**
     * 构造函数
     *
     * @param leftRight 左右间距
     * @param topBottom 上下间距
     */
    public SpaceItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    /**
     * Draws nothing beyond the default.
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The cast needs a LinearLayoutManager or a subclass; any other layout manager throws
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            // With topBottom 8 and three items, positions 0 and 1 get bottom 8 and position 2 gets
            // none, so no gap trails the list.
            if (parent.getChildAdapterPosition(view) != layoutManager.getItemCount() - 1) {
                /*
                 * parent.getChildAdapterPosition(view) 获取view在recycleview的位置
                 * layoutManager.getItemCount() recyleview的条目数
                 */
                outRect.bottom = topBottom;
            }

            outRect.left = leftRight;
            outRect.right = leftRight;
        } else {
            /*
             * parent.getChildAdapterPosition(view) 获取view在recycleview的位置
             * layoutManager.getItemCount() recyleview的条目数
             */
            if (parent.getChildAdapterPosition(view) != layoutManager.getItemCount() - 1) {
                outRect.right = leftRight;
            }

            // In horizontal lists topBottom pads both the top and the bottom of every item, while
            // leftRight only separates neighbours.
            outRect.top = topBottom;
            outRect.bottom = topBottom;

        }
    }
}
