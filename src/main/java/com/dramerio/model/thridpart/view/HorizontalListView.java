/*
 * An adapter view that places every adapter item side by side and shifts them all horizontally by
 * a scroll offset. reset creates all item views up front whenever the adapter is set or reports a
 * change, and onLayout places them left to right minus mScrollX while recording the total content
 * width that scrollContent uses to clamp the offset. A gesture detector turns drags into scrolling
 * and single taps into item clicks, and onInterceptTouchEvent takes the gesture from the children
 * once a horizontal move passes the touch slop.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向排列、可左右拖动的列表，点击项回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * Horizontal offset in pixels, kept between 0 and content width minus view width.
     */
    private int mScrollX;
    /**
     * Set in onLayout and includes both horizontal paddings.
     */
    private int mContentWidth;
    private float mDownX;
    private final GestureDetector mGesture;
    /**
     * Registered only on the current adapter; any change or invalidation rebuilds all children.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report scrolls and taps for
                // this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Keeps parents such as a vertical scroller from taking over once a drag starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is the previous x minus the current x, so moving the finger left is
                // positive and scrolls the content forward.
                scrollContent((int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Child index equals adapter position because reset adds one child per item in
                    // order, and children are laid out already shifted by the offset, so the tap's
                    // x is compared directly.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        break;
                    }
                }
                return true;
            }
        });
    }

    private void reset() {
        // Every child is dropped and rebuilt with no reuse, since getView gets a null convertView,
        // so the work grows with the item count.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                // Items without layout params default to wrap-content width and full height.
                if (lp == null) lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                // addViewInLayout does not request a layout per child; one requestLayout follows
                // the loop.
                addViewInLayout(child, -1, lp, true);
            }
        }
        requestLayout();
        invalidate();
    }

    private void scrollContent(int dx) {
        // Example: content 1000px, view 400px, offset 550 plus dx 100 gives min(650, 600) = 600; a
        // negative sum becomes 0.
        mScrollX = Math.max(0, Math.min(mScrollX + dx, Math.max(0, mContentWidth - getWidth())));
        requestLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (mAdapter != null) mAdapter.registerDataSetObserver(mObserver);
        // A new adapter always starts scrolled to the beginning.
        mScrollX = 0;
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // A child's left is its content position minus the current offset plus padding, so adding
        // it to mScrollX brings that item to the left padding edge, within the clamp; an
        // out-of-range position does nothing.
        View child = getChildAt(position);
        if (child != null) scrollContent(child.getLeft() - getPaddingLeft());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super sets the width; the height is replaced below unless the parent gave an exact one.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxH = 0;
        // Children get the exact height when the parent fixed it, otherwise they choose their own.
        int childH = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Only a positive width in the params is exact; wrap and match-parent widths both let
            // the child pick its own width.
            child.measure(lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childH);
            maxH = Math.max(maxH, child.getMeasuredHeight());
        }
        // Without an exact height the view wraps its tallest child plus vertical padding.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY)
            setMeasuredDimension(getMeasuredWidth(), maxH + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children start at the left padding, moved left by the scroll offset.
        int x = getPaddingLeft() - mScrollX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Adding mScrollX back makes the width independent of the offset, e.g. paddings 10, two
        // 200px children, offset 50: x ends at 360, giving 360 + 50 + 10 = 420.
        mContentWidth = x + mScrollX + getPaddingRight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 横向拖动超过 touchSlop 时由本控件处理，否则交给子控件
        if (ev.getAction() == MotionEvent.ACTION_DOWN) mDownX = ev.getX();
        // Every event also reaches the detector here, so it has seen the down and early moves
        // before the gesture is taken over.
        mGesture.onTouchEvent(ev);
        // Only a move can return true; after that the rest of the gesture arrives at onTouchEvent.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGesture.onTouchEvent(event);
    }
}
