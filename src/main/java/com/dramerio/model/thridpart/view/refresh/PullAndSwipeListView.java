/*
 * Extends the swipe-menu list so that it can tell a pull container whether a pull-down refresh or
 * a pull-up load may start. setPulltoRefreshAndLoadmore sets two enable flags that gate both
 * checks. onTouchEvent updates two shared swipe flags on every move, so a mostly horizontal drag
 * for the swipe menu blocks pulling until a later, more vertical move. After those gates, each
 * check tests whether the list is empty or scrolled to its top or bottom edge.
 */
package com.dramerio.model.thridpart.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PullAndSwipeListView extends SwipeMenuListView implements Pullable {
    private float mDownX;
    private float mDownY;
    /**
     * Both swipe flags start true and are always set together on ACTION_MOVE; they keep their last
     * value after the gesture ends.
     */
    private boolean mIsSwipeRefresh = true;
    private boolean mIsSwipeLoadmore = true;
    private boolean mIsCanRefresh = true;
    private boolean mIsCanLoadmore = true;

    public PullAndSwipeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PullAndSwipeListView(Context context) {
        this(context, null);
    }

    public PullAndSwipeListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setPulltoRefreshAndLoadmore(boolean isCanRefresh, boolean isCanLoadmore) {
        mIsCanRefresh = isCanRefresh;
        mIsCanLoadmore = isCanLoadmore;
    }

    @Override
    public boolean canPullDown() {
        if (!mIsCanRefresh)
            return false;
        if (!mIsSwipeRefresh)
            return false;


        boolean _is_first;
        try {
            if (getCount() == 0) {
                // 没有item的时候也可以下拉刷新
                _is_first = true;
            } else if (getFirstVisiblePosition() == 0
                    && getChildAt(0).getTop() >= 0) {
                // 滑到ListView的顶部了
                _is_first = true;
            } else {
                _is_first = false;
            }
        } catch (Exception e) {
            // Any exception here, for example when no child is attached yet, refuses the pull.
            _is_first = false;
        }

        return _is_first;
    }

    @Override
    public boolean canPullUp() {
        if (!mIsCanLoadmore)
            return false;
        if (!mIsSwipeLoadmore)
            return false;


        boolean _is_last;

        if (getCount() == 0) {
            // 没有item的时候也可以上拉加载
            _is_last = true;
        } else if (getLastVisiblePosition() == (getCount() - 1)) {
            // 滑到底部了
            try {
                // The index last minus first visible is the last attached child, e.g. first 3 and
                // last 9 give child 6; a bottom within the measured height means it is fully
                // shown.
                if (getChildAt(
                        getLastVisiblePosition()
                                - getFirstVisiblePosition()).getBottom() <= getMeasuredHeight()
                        && getChildAt(getLastVisiblePosition()
                        - getFirstVisiblePosition()) != null)
                    _is_last = true;
                else
                    _is_last = false;
            } catch (Exception e) {
                _is_last = false;
            }
        } else
            _is_last = false;


        return _is_last;

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 纵向滑动距离大于横向时记为上下滑动
                mIsSwipeRefresh = mIsSwipeLoadmore = (Math.abs(ev.getY() - mDownY) > Math.abs(ev.getX() - mDownX));
                break;
        }
        // The event always reaches the parent, so scrolling and the swipe menu still work.
        return super.onTouchEvent(ev);
    }
}
