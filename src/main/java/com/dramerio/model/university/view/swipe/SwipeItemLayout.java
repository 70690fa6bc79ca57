/*
 * Row layout for swipe-to-reveal menus. The first child fills the width, and the other children
 * are placed in a row past its right edge. Revealing the menu means scrolling the layout's content
 * left, clamped between 0 and the total menu width. The nested touch listener, attached to a
 * RecyclerView, picks the row under each touch down, takes over clearly horizontal drags, and
 * moves and settles that row. It keeps at most one row open by closing the previous one on the
 * next touch down elsewhere.
 */
package com.dramerio.model.university.view.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可左滑的列表项：第一个子View为主体，其余子View为菜单，排在主体右边，左滑露出
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The body is forced to the full width; menu children may be at most that wide and
            // keep their own widths.
            int w = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            // Height is unspecified so each child reports its natural height; the tallest one sets
            // the row height.
            child.measure(w, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // resolveSize makes the tallest child's height fit the parent's height spec, so an exact
        // height from the parent wins.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed left to right from x = 0; every child gets the full row height
        // whatever height it measured.
        int left = 0, height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(left, 0, left + w, height);
            left += w;
        }
    }

    /**
     * Sum of the measured widths of every child after the first; with no menu children it is 0, so
     * the row cannot open.
     */
    int getMenuWidth() {
        int w = 0;
        for (int i = 1; i < getChildCount(); i++) w += getChildAt(i).getMeasuredWidth();
        return w;
    }

    void moveTo(int x) {
        // Clamped to 0..menu width; with a 200px menu, x = -30 gives 0 and x = 260 gives 200.
        scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
    }

    void settle() {
        // Opens fully when more than half is shown, else closes; with a 200px menu, scroll 120
        // opens to 200 and scroll 100 closes to 0.
        moveTo(getScrollX() > getMenuWidth() / 2 ? getMenuWidth() : 0);
    }

    /**
     * 加在RecyclerView上：横向拖动时滑动按下的那一项，同一时间只开一项
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int mTouchSlop;
        /**
         * mItem is the row under the current gesture; mOpened is the row left open by the last
         * gesture, kept so it can be closed later.
         */
        private SwipeItemLayout mItem, mOpened;
        private float mDownX, mDownY;
        private int mStartScroll;
        private boolean mDragging;

        public OnSwipeItemTouchListener(Context context) {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    mItem = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    // Touching any other spot, including one with no swipe row, closes the open
                    // row at once.
                    if (mOpened != null && mOpened != mItem) {
                        mOpened.moveTo(0);
                        mOpened = null;
                    }
                    mDownX = e.getX();
                    mDownY = e.getY();
                    // Saving the row's current offset lets a drag on an open row carry on from
                    // where it is instead of jumping.
                    mStartScroll = mItem == null ? 0 : mItem.getScrollX();
                    mDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - mDownX, dy = e.getY() - mDownY;
                    // A drag starts only on a swipe row when horizontal travel is past the touch
                    // slop and larger than vertical travel, so vertical list scrolling is left
                    // alone.
                    if (mItem != null && !mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mDragging = true;
                        // Stops the RecyclerView's parents from taking the gesture while the row
                        // is dragged.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
            }
            // Returning true once dragging starts makes the RecyclerView send the rest of the
            // gesture to onTouchEvent instead of scrolling.
            return mDragging;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (mItem == null) return;
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Moving the finger left opens the menu: starting at 0, a finger 50px left of
                    // the down point gives scroll 50, clamped by moveTo.
                    mItem.moveTo(mStartScroll + (int) (mDownX - e.getX()));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mItem.settle();
                    // Only a row left partly or fully open after settling is kept, so the next
                    // touch down elsewhere can close it.
                    mOpened = mItem.getScrollX() > 0 ? mItem : null;
                    mDragging = false;
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
