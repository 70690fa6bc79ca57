/*
 * Keeps the header of the group holding the first visible row drawn over the top of an expandable
 * list. The view registers itself as its own scroll listener, and each scroll over a non-empty
 * list calls refreshHeader. refreshHeader shows or hides the header, asks OnHeaderUpdateListener
 * to rebind it when the group or its expanded state changes, and moves it up when the next group's
 * row reaches it. onMeasure and onLayout size the header, which is not a real child, and
 * dispatchDraw paints it after the rows. An outside scroll listener still gets every event by
 * forwarding.
 */
package com.dramerio.evaluation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 分组头吸顶的 ExpandableListView：滚动时把第一个可见分组的组头（由 OnHeaderUpdateListener 提供并刷新）
 * 画在列表顶部，下一个组头到达时把它顶上去。
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    private OnHeaderUpdateListener mHeaderUpdateListener;
    /**
     * Outside listener that receives forwarded scroll events; the list itself stays the registered
     * listener.
     */
    private OnScrollListener mScrollListener;
    private View mHeaderView;
    private int mHeaderWidth;
    private int mHeaderHeight;
    /**
     * Group and expanded state the header was last bound for, encoded as groupPos * 2 + expanded;
     * -1 matches no real state, so the next refresh rebinds.
     */
    private int mShownState = -1;

    public interface OnHeaderUpdateListener {
        /** 返回吸顶显示的组头 View（null 表示不吸顶）。 */
        View getPinnedHeader();

        /**
         * Called only when the first visible group or its expanded state changes, so the header
         * should be fully rebound from firstVisibleGroupPos here.
         */
        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    public PinnedHeaderExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFadingEdgeLength(0);
        // Registered directly through super so refreshHeader runs on every scroll even if no
        // outside listener is ever set.
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Storing this as the outside listener would make each event forward to itself; the list
        // is re-registered either way so pinning keeps working.
        if (l != this) {
            mScrollListener = l;
        }
        super.setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        mHeaderUpdateListener = listener;
        mHeaderView = listener == null ? null : listener.getPinnedHeader();
        // Forces updatePinnedHeader on the next refresh, even if the new header happens to match
        // the old state.
        mShownState = -1;
        if (mHeaderView != null) {
            // measureChild reads the header's layout params, so they must exist before the next
            // onMeasure.
            mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            refreshHeader();
        }
        requestLayout();
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderWidth = mHeaderView.getMeasuredWidth();
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            int top = mHeaderView.getTop();
            // Keeps the top that refreshHeader last chose, so a relayout does not undo a push-up
            // offset.
            mHeaderView.layout(0, top, mHeaderWidth, top + mHeaderHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderView != null && mHeaderView.getVisibility() == VISIBLE) {
            // Drawn after the rows, so the pinned header covers whatever row lies under it.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    /** 按第一个可见项所在的分组刷新吸顶头，并在下一分组头贴近时把它上推。 */
    protected void refreshHeader() {
        if (mHeaderView == null) {
            return;
        }
        int firstPos = getFirstVisiblePosition();
        int groupPos = getPackedPositionGroup(getExpandableListPosition(firstPos));
        // Hides the header while the list's own header views are at the top, or while the first
        // row belongs to no group.
        if (firstPos < getHeaderViewsCount() || groupPos < 0) {
            mHeaderView.setVisibility(GONE);
            return;
        }
        mHeaderView.setVisibility(VISIBLE);
        // Example: group 3 expanded gives 7 and collapsed gives 6, so expanding or collapsing also
        // rebinds the header.
        int state = groupPos * 2 + (isGroupExpanded(groupPos) ? 1 : 0);
        if (state != mShownState) {
            mShownState = state;
            mHeaderUpdateListener.updatePinnedHeader(mHeaderView, groupPos);
        }
        int nextGroupFlat = getFlatListPosition(getPackedPositionForGroup(groupPos + 1));
        // getChildAt takes an index among visible rows, so the next group's flat position is made
        // relative to the first visible one; a negative difference leaves next null.
        View next = nextGroupFlat - firstPos >= 0 ? getChildAt(nextGroupFlat - firstPos) : null;
        // Example: with a 60 px header and the next group's row top at 40, offset is -20, so the
        // header is laid out from -20 to 40 and slides up; at 60 or more it stays at 0.
        int offset = next != null && next.getTop() < mHeaderHeight ? next.getTop() - mHeaderHeight : 0;
        mHeaderView.layout(0, offset, mHeaderWidth, offset + mHeaderHeight);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0) {
            refreshHeader();
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
