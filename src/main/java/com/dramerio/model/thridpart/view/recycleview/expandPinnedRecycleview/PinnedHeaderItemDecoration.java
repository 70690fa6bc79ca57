/*
 * Draws a copy of the current section header over the top of a RecyclerView. Each draw finds the
 * nearest pinned position at or above the first visible child, binds it into a cached view holder
 * from the adapter, measures and lays it out by hand, and draws it at the top padding. When the
 * next pinned item reaches the top, the copy is shifted up by the overlap. The position and
 * rectangle of what was drawn are kept for the two getters and are reset at the start of every
 * draw.
 */
package com.dramerio.model.thridpart.view.recycleview.expandPinnedRecycleview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 把当前所在组的标题固定在列表顶部；下一组标题到达时把它顶上去
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration implements IPinnedHeaderDecoration {
    private Rect mPinnedHeaderRect;
    private int mPinnedHeaderPosition = RecyclerView.NO_POSITION;
    private View mPinnedHeaderView;
    private int mHeaderViewType = -1;
    /**
     * Reused across draws while the header view type stays the same; the adapter creates a new one
     * when it changes.
     */
    private RecyclerView.ViewHolder mHolder;

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Cleared first, so the getters report nothing whenever this draw returns early.
        mPinnedHeaderRect = null;
        mPinnedHeaderPosition = RecyclerView.NO_POSITION;
        // Only adapters of the pinned type are handled, and an empty list draws nothing.
        if (!(parent.getAdapter() instanceof PinnedHeaderAdapter) || parent.getChildCount() == 0) return;
        @SuppressWarnings("unchecked")
        PinnedHeaderAdapter<RecyclerView.ViewHolder> adapter = (PinnedHeaderAdapter<RecyclerView.ViewHolder>) parent.getAdapter();
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int headerPosition = RecyclerView.NO_POSITION;
        // Walks back from the first visible position to the nearest pinned one. If the first child
        // has no adapter position (-1), the loop does not run and nothing is drawn.
        for (int p = first; p >= 0; p--) {
            if (adapter.isPinnedPosition(p)) {
                headerPosition = p;
                break;
            }
        }
        if (headerPosition == RecyclerView.NO_POSITION) return;
        int viewType = adapter.getItemViewType(headerPosition);
        if (mHolder == null || viewType != mHeaderViewType) {
            mHolder = adapter.onCreatePinnedViewHolder(parent, viewType);
            mHeaderViewType = viewType;
        }
        adapter.onBindPinnedViewHolder(mHolder, headerPosition);
        mPinnedHeaderView = mHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = mPinnedHeaderView.getLayoutParams();
        // An exact height comes from the header's layout params when they give a fixed pixel size;
        // otherwise the header is measured at its natural height.
        int heightSpec = lp != null && lp.height > 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mPinnedHeaderView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        int height = mPinnedHeaderView.getMeasuredHeight();
        // Laid out at the origin; the canvas translation below places it on screen.
        mPinnedHeaderView.layout(0, 0, width, height);
        // 下一组标题顶上来时整体上移
        int offset = 0;
        // Looks for the first visible pinned item below the current header. If its top is above
        // the header's bottom, the header moves up by the difference: a 60px header with the next
        // one at top 40 gets an offset of -20.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos > headerPosition && pos != RecyclerView.NO_POSITION && adapter.isPinnedPosition(pos)) {
                if (child.getTop() < height) offset = child.getTop() - height;
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        // Clipping keeps the header's drawing within its own bounds.
        c.clipRect(0, 0, width, height);
        mPinnedHeaderView.draw(c);
        c.restore();
        // Stored in parent coordinates, matching exactly where the header was drawn, including the
        // push-up offset.
        mPinnedHeaderRect = new Rect(parent.getPaddingLeft(), parent.getPaddingTop() + offset,
                parent.getPaddingLeft() + width, parent.getPaddingTop() + offset + height);
        mPinnedHeaderPosition = headerPosition;
    }

    @Override
    public int getPinnedHeaderPosition() {
        return mPinnedHeaderPosition;
    }

    @Override
    public Rect getPinnedHeaderRect() {
        return mPinnedHeaderRect;
    }
}
