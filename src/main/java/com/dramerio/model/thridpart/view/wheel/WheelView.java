/*
 * Draws adapter items itself rather than holding child views: each frame asks the adapter for the
 * rows near the current item and paints them shifted by a pixel offset. Drags and flings move that
 * offset through doScroll, which turns each full row of offset into a change of current item and
 * notifies listeners. When a gesture or animation ends, justify snaps to a row. Adapter data
 * changes arrive through a DataSetObserver that triggers a new layout.
 */
package com.dramerio.model.thridpart.view.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直显示 visibleItems 行，中间一行为当前项；手指拖动/快速滑动后停在最近的一项，
 * cyclic 时首尾相接。当前项改变、滚动开始/结束时回调相应监听器。
 */
public class WheelView extends View {
    private WheelViewAdapter mAdapter;
    private int mCurrentItem;
    private int mVisibleItems = 5;
    private boolean mCyclic;
    private boolean mShowCenterDoubleLine = true;
    /**
     * Row height in pixels, taken from measuring item 0; zero means not yet measured, and
     * scrolling and drawing do nothing until onMeasure sets it.
     */
    private int mItemHeight;
    /**
     * Pixel shift of all rows from their rest position, where positive means moved down; doScroll
     * keeps it below one row by changing the current item.
     */
    private float mOffset;
    /**
     * True from the first scroll or fling until justify reports the end, so scrolling listeners
     * hear one start and one finish for each gesture.
     */
    private boolean mScrolling;
    private ValueAnimator mAnimator;
    private final GestureDetector mGesture;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A data change keeps the measured row height; only onInvalidated or a new adapter
            // forces a new measurement.
            invalidateWheel(false);
        }

        @Override
        public void onInvalidated() {
            invalidateWheel(true);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLinePaint.setColor(0xFFDDDDDD);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch halts a fling or an animated move in place; the cancel flag in
                // animateBy keeps justify from running for it.
                if (mAnimator != null) mAnimator.cancel();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                startScrolling();
                // dy is the distance since the previous event, so a downward finger move has a
                // negative dy, and negating it gives a positive offset.
                doScroll(-dy);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                startScrolling();
                // The fling becomes an animated distance of a quarter of the velocity; for
                // example, 2000 px/s moves 500 px over 600 ms, and then justify snaps.
                animateBy(vy / 4f, 600);
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (mAdapter != null) mAdapter.registerDataSetObserver(mObserver);
        invalidateWheel(true);
    }

    public WheelViewAdapter getViewAdapter() {
        return mAdapter;
    }

    public void setVisibleItems(int count) {
        mVisibleItems = Math.max(1, count);
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setShowCenterDoubleLine(boolean show) {
        mShowCenterDoubleLine = show;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    /** 取值范围内的下标；越界且非循环时为 -1 */
    private int normalize(int index) {
        int count = count();
        if (count == 0) return -1;
        // Wraps in both directions: with 10 items, -1 becomes 9 and 12 becomes 2.
        if (mCyclic) return ((index % count) + count) % count;
        return index >= 0 && index < count ? index : -1;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    public void setCurrentItem(int index, boolean animated) {
        int count = count();
        if (count == 0) return;
        if (mCyclic) index = normalize(index);
        else index = Math.max(0, Math.min(count - 1, index));
        if (index == mCurrentItem && mOffset == 0) return;
        if (animated && mItemHeight > 0) {
            startScrolling();
            // Moves by whole rows from the current item: going from 2 to 5 with 40 px rows and no
            // offset gives -120 px, which doScroll turns into three steps.
            animateBy((mCurrentItem - index) * mItemHeight - mOffset, 400);
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        mOffset = 0;
        if (old != index) for (OnWheelChangedListener l : changingListeners) l.onChanged(this, old, index);
        invalidate();
    }

    /** 数据变化后重绘；clearCaches 为 true 时重新计算行高 */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) mItemHeight = 0;
        // When the data shrink, a non-cyclic wheel moves to the last remaining item, or to 0 when
        // empty.
        if (mCurrentItem >= count() && !mCyclic) mCurrentItem = Math.max(0, count() - 1);
        requestLayout();
        invalidate();
    }

    private void startScrolling() {
        if (!mScrolling) {
            mScrolling = true;
            for (OnWheelScrollListener l : scrollingListeners) l.onScrollingStarted(this);
        }
    }

    /** 按像素滚动（向下为正），跨过一行时改变当前项 */
    private void doScroll(float delta) {
        if (mItemHeight <= 0 || count() == 0) return;
        mOffset += delta;
        // The cast truncates toward zero, so only whole rows count: with 40 px rows, an offset of
        // 85 gives 2 steps, so item 5 becomes 3 with 5 px left over.
        int steps = (int) (mOffset / mItemHeight);
        int target = mCurrentItem - steps;
        if (!mCyclic) {
            // Past the first item the move stops there, and the offset is capped at half a row
            // beyond it: at item 1 with 40 px rows, an offset of 100 is capped at 60, which leaves
            // item 0 with 20 px.
            if (target < 0) {
                steps = mCurrentItem;
                mOffset = Math.min(mOffset, steps * mItemHeight + mItemHeight / 2f);
                target = 0;
            } else if (target >= count()) {
                steps = mCurrentItem - count() + 1;
                mOffset = Math.max(mOffset, steps * mItemHeight - mItemHeight / 2f);
                target = count() - 1;
            }
        }
        if (steps != 0) {
            mOffset -= steps * mItemHeight;
            int old = mCurrentItem;
            mCurrentItem = normalize(target);
            if (old != mCurrentItem) for (OnWheelChangedListener l : changingListeners) l.onChanged(this, old, mCurrentItem);
        }
        invalidate();
    }

    private void animateBy(float distance, long duration) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(0, distance);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Holds the previous animated value, so each frame passes only the new increment to
            // doScroll.
            float last;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (Float) animation.getAnimatedValue();
                doScroll(v - last);
                last = v;
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after onAnimationCancel as well; this flag keeps
            // a cancelled run from snapping.
            boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) justify();
            }
        });
        mAnimator.start();
    }

    /** 停到最近的一项并通知滚动结束 */
    private void justify() {
        if (Math.abs(mOffset) >= 1) {
            // Past half a row, the wheel finishes the move into the neighbour; otherwise it
            // returns to rest. With 40 px rows, an offset of 25 is moved by 15 to land on the
            // previous item, and an offset of 10 is moved back by 10.
            float target = Math.abs(mOffset) > mItemHeight / 2f ? Math.signum(mOffset) * mItemHeight - mOffset : -mOffset;
            // At a non-cyclic end, an overscroll past the first or last item springs back.
            if (!mCyclic && ((mCurrentItem == 0 && mOffset > 0) || (mCurrentItem == count() - 1 && mOffset < 0))) target = -mOffset;
            doScroll(target);
        }
        mOffset = 0;
        invalidate();
        if (mScrolling) {
            mScrolling = false;
            for (OnWheelScrollListener l : scrollingListeners) l.onScrollingFinished(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) return true;
        // Keeps parents such as scroll views or pagers from taking over the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        mGesture.onTouchEvent(event);
        // A finger lift snaps at once, unless a fling animation is running, whose end does the
        // snap instead.
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                && (mAnimator == null || !mAnimator.isRunning())) {
            justify();
        }
        return true;
    }

    private View itemView(int index) {
        // Passing mCurrentItem tells the adapter which row to style as current; no view is offered
        // for reuse.
        View v = mAdapter.getItem(index, null, null, mCurrentItem);
        if (v == null) v = mAdapter.getEmptyItem(null, null);
        return v;
    }

    private int measureItem(View v, int width) {
        v.measure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return v.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        if (count() > 0) {
            View v = itemView(0);
            if (v != null) {
                // The row height comes from item 0 alone and is at least 1 px; the width is that
                // item's natural width.
                mItemHeight = Math.max(1, measureItem(v, 0));
                maxWidth = v.getMeasuredWidth();
            }
        }
        int w = resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // For example, 40 px rows with 5 visible items ask for 200 px plus padding.
        int h = resolveSize(mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count() == 0 || mItemHeight <= 0) return;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float center = getHeight() / 2f;
        // One extra row on each side fills the gap that a partial offset opens; with 5 visible
        // items, rows -3 to 3 are drawn.
        int half = mVisibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = normalize(mCurrentItem + i);
            if (index < 0) continue;
            View v = itemView(index);
            if (v == null) continue;
            measureItem(v, width);
            v.layout(0, 0, width, mItemHeight);
            canvas.save();
            // Row i sits i rows away from the centred slot and is shifted by the offset.
            canvas.translate(getPaddingLeft(), center - mItemHeight / 2f + i * mItemHeight + mOffset);
            v.draw(canvas);
            canvas.restore();
        }
        if (mShowCenterDoubleLine) {
            canvas.drawLine(0, center - mItemHeight / 2f, getWidth(), center - mItemHeight / 2f, mLinePaint);
            canvas.drawLine(0, center + mItemHeight / 2f, getWidth(), center + mItemHeight / 2f, mLinePaint);
        }
    }
}
