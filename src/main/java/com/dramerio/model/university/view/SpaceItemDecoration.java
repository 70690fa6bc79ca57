/*
 * Adds fixed pixel gaps around the items of a RecyclerView with a LinearLayoutManager, picking the
 * edges by scroll direction so that every item gets a leading gap and only the last item also gets
 * a trailing one.
 */
package com.dramerio.model.university.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * leftRight is the horizontal gap and topBottom the vertical gap, in pixels; the first
     * constructor argument fills leftRight and the second fills topBottom.
     */
    private int leftRight, topBottom;
    public SpaceItemDecoration(int l, int r) {
        this.leftRight = l;
        this.topBottom = r;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast needs a LinearLayoutManager or a subclass, or a ClassCastException is thrown.
        // RecyclerView passes outRect zeroed, so any edge not set here stays 0.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // Example for a vertical list with topBottom 10 and three items: each item gets 10 on top,
        // and only the last also gets 10 below, so the gaps between items come only from the top
        // offsets.
        if (linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL){
            // 纵向滑动
            if (parent.getChildAdapterPosition(view) == linearLayoutManager.getItemCount() - 1) {
                //获取到position，如果是最后一个，改变他的底边距
                outRect.bottom = topBottom;//间距
            }
            outRect.top = topBottom;//间距
            outRect.left = leftRight;//间距
            outRect.right = leftRight;//间距
        } else {
            // 横向滑动
            if (parent.getChildAdapterPosition(view) == linearLayoutManager.getItemCount() - 1) {
                //获取到position，如果是最后一个，改变他的右边距
                outRect.right = leftRight;//间距
            }
            outRect.top = topBottom;//间距
            outRect.left = leftRight;//间距
            outRect.bottom = topBottom;//间距
        }
    }
}
