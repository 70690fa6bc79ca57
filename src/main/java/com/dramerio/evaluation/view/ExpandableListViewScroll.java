/*
 * An ExpandableListView that draws a pinned group header over its rows and forwards vertical drags
 * and flings to a listener that may consume them. onScroll maps the first visible row to group and
 * child positions, then asks an adapter implementing IShrinkController for a docking state: 1
 * hides the header, 2 shifts it up and 3 pins it at the top. dispatchDraw paints it over the rows.
 * ACTION_MOVE deltas go to IListViewScrollLis. ACTION_UP starts a Scroller fling whose steps
 * computeScroll feeds to the same listener. onTouchEvent reads the header's rect, so
 * setShrinkHeader must run before any touch arrives.
 */
package com.dramerio.evaluation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.Scroller;

import com.frame.lib.log.L;

public class ExpandableListViewScroll extends ExpandableListView implements AbsListView.OnScrollListener {

    // 头部View
    private View mDockingHeader;
    // 测量后的头部宽度
    private int mDockingHeaderWidth;
    // 测量后的头部高度
    private int mDockingHeaderHeight;
    // mDockingHeader的状态：DockingState
    private int mDockingHeaderState = 1;
    // mDockingHeader是否可见
    private boolean mDockingHeaderVisible;
    // 接口
    private IShrinkHeaderUpdateLis mListener;

    /**
     * Receives vertical drag and fling distances, and a false return from a drag callback consumes
     * that move.
     */
    private IListViewScrollLis scrollLis;

    public ExpandableListViewScroll(Context context) {
        this(context, null);
    }

    public ExpandableListViewScroll(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableListViewScroll(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        // The list registers itself so onScroll drives the header, and a later outside
        // setOnScrollListener call would replace it and stop header updates.
        setOnScrollListener(this);
        mScroller = new Scroller(context);
    }

    /**
     * 设置Docking View
     */
    public void setShrinkHeader(View headerView, IShrinkHeaderUpdateLis listener) {
        mDockingHeader = headerView;
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mDockingHeader != null) {
            // 测量child
            measureChild(mDockingHeader, widthMeasureSpec, heightMeasureSpec);
            mDockingHeaderWidth = mDockingHeader.getMeasuredWidth();
            mDockingHeaderHeight = mDockingHeader.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mDockingHeader != null) {
            // The header starts at the top-left, and updateDockingHeader re-lays it as the list
            // scrolls.
            mDockingHeader.layout(0, 0, mDockingHeaderWidth, mDockingHeaderHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the rows, so the header paints on top of them.
        if (mDockingHeaderVisible) {
            // 绘制child
            drawChild(canvas, mDockingHeader, getDrawingTime());
        }
    }

    private void updateDockingHeader(int firstGroupPos, int firstChildPos) {
        if (getExpandableListAdapter() == null) {
            return;
        }
        // An adapter that does not implement IShrinkController leaves the header in its last
        // state, hidden by default.
        if (getExpandableListAdapter() instanceof IShrinkController) {
            mDockingHeaderState = ((IShrinkController) getExpandableListAdapter()).getDockingState(firstGroupPos,
                    firstChildPos);
            switch (mDockingHeaderState) {
                case 1:
                    mDockingHeaderVisible = false;
                    break;
                case 2:
                    if (mListener != null) {
                        mListener.onUpdate(mDockingHeader, firstGroupPos,
                                isGroupExpanded(firstGroupPos));
                    }
                    View child = getChildAt(0);
                    int offset = 0;
                    // The header is pushed up while the first row's bottom is above the header's
                    // height. With a header of 60 and a row bottom of 40, offset is -20 and the
                    // header spans -20 to 40.
                    if (child.getBottom() < mDockingHeaderHeight) {
                        offset = child.getBottom() - mDockingHeaderHeight;
                    }
                    // 放在偏移的位置（但是要显示完全，首先要测量）
                    mDockingHeader.measure(
                            MeasureSpec.makeMeasureSpec(mDockingHeaderWidth, MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(mDockingHeaderHeight, MeasureSpec.AT_MOST));
                    mDockingHeader.layout(0, offset, mDockingHeaderWidth, mDockingHeaderHeight + offset);
                    mDockingHeaderVisible = true;
                    break;
                case 3:
                    if (mListener != null) {
                        mListener.onUpdate(mDockingHeader, firstGroupPos,
                                isGroupExpanded(firstGroupPos));
                    }
                    // 放在0点，但是要重新layout
                    mDockingHeader.measure(
                            MeasureSpec.makeMeasureSpec(mDockingHeaderWidth, MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(mDockingHeaderHeight, MeasureSpec.AT_MOST));
                    // State 3 pins the whole header at y 0.
                    mDockingHeader.layout(0, 0, mDockingHeaderWidth, mDockingHeaderHeight);
                    mDockingHeaderVisible = true;
                    break;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // A down on the visible header in state 3 is intercepted, so the list, not the row
        // underneath, receives the gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mDockingHeaderVisible) {
            Rect frame = new Rect();
            mDockingHeader.getDrawingRect(frame);
            if (frame.contains((int) ev.getX(), (int) ev.getY())) {
                if (mDockingHeaderState == 3) {
                    // child的扩展操作
                    return true;
                }
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    private float moveY;
    private boolean isTouch;
    private final int toDefault = 0;
    private final int toDown = 1;
    private final int toTop = 2;
    private int mFlingMoveY;

    /**
     * Only produces fling values that are turned into listener callbacks, and it never scrolls
     * this view itself.
     */
    Scroller mScroller;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Rect rect = new Rect();
        mDockingHeader.getDrawingRect(rect);
        // Every event feeds the tracker so ACTION_UP can read a velocity.
        addVelocityTracker(ev);
        L.i("andy", "onTouchEvent: " + ev.getAction() + " , " + ev.getRawY() + " ,moveY=" + moveY);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moveY = ev.getRawY();
                isTouch = true;
                break;
            case MotionEvent.ACTION_UP:
                // The velocity is vertical, in pixels per second, and the baseline for fling
                // deltas is the current scrollY.
                int xVelocity = getYScrollVelocity();
                mFlingMoveY = getScrollY();
                isTouch = false;
                if (!mScroller.isFinished()) { //如果不是静止状态 中止动画和时间的机制
                    mScroller.forceFinished(true);
                }
                // The fling starts at the current scroll with the velocity negated and bounds of
                // ±1000. An upward swipe gives a negative velocity, so currY rises, which
                // computeScroll reports as onToTopScroll.
                mScroller.fling(getScrollX(), getScrollY(), 0, -xVelocity, -1000, 1000, -1000, 1000);
                // A fresh tracker is obtained on the next event after this one is released.
                recycleVelocityTracker();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                float endY = ev.getRawY();
                // A finger moving up sends a positive distance, so 500 to 480 gives 20. Moving
                // down sends a negative one, so 480 to 500 gives -20. A false return consumes the
                // event so the list does not scroll, and moveY is updated so the next delta counts
                // only new movement.
                if (moveY > endY) {
                    if (scrollLis != null) {
                        if (!scrollLis.onToTopScroll((int) (moveY - endY))) {
                            moveY = endY;
                            return true;
                        }
                    }
                } else if (moveY < endY) {
                    if (scrollLis != null) {
                        if (!scrollLis.onToDownScroll((int) (moveY - endY))) {
                            moveY = endY;
                            return true;
                        }
                    }
                }
                moveY = endY;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Returns true on every fourth call and resets the counter: calls one to three return false
     * and the fourth returns true.
     */
    private boolean isCanMove(int distance) {
        count++;
        if (count > 3) {
            count = 0;
            return true;
        } else {
            return false;
        }
    }

    private int count = 0;

    @Override
    public void computeScroll() {
        // Fling steps are ignored while a finger is down.
        if (isTouch) return;
        if (mScroller.computeScrollOffset()) {
            // A zero baseline only records currY, so when a fling starts at scrollY 0 its first
            // step is not reported.
            if (mFlingMoveY != 0) {
                if (mScroller.getCurrY() > mFlingMoveY) {
                    if (scrollLis != null) {
                        // With a baseline of 10, currY 25 sends onToTopScroll(15) and currY 5
                        // sends onToDownScroll(-5). Return values are ignored here.
                        scrollLis.onToTopScroll(mScroller.getCurrY() - mFlingMoveY);
                    }
                } else if (mScroller.getCurrY() < mFlingMoveY) {
                    if (scrollLis != null) {
                        scrollLis.onToDownScroll(mScroller.getCurrY() - mFlingMoveY);
                    }
                }
            }
            mFlingMoveY = mScroller.getCurrY();
            // Invalidating brings computeScroll back each frame until the Scroller finishes.
            invalidate();
        }
    }

    /**
     * 速度追踪
     */
    private VelocityTracker mVelocityTracker;

    /**
     * 根据触摸屏事件,由事件序列组成事件流
     */
    private void addVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * 当不使用事件流的时候,recycle该mVelocityTracker mVelocityTracker不会自动重置
     */
    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }

    }

    /**
     * 获得水平滑动的速度
     *
     * @return 水平速度
     */
    private int getXScrollVelocity() {
        mVelocityTracker.computeCurrentVelocity(1000);
        return (int) mVelocityTracker.getXVelocity();
    }

    /**
     * 获得垂直滑动的速度
     *
     * @return 垂直速度
     */
    private int getYScrollVelocity() {
        // Called on ACTION_UP before recycling, when the tracker has just received that event.
        mVelocityTracker.computeCurrentVelocity(1000);
        return (int) mVelocityTracker.getYVelocity();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The flat position counts expanded children, so it is converted to a packed position. The
        // child index is -1 when a group row is first.
        long pos = getExpandableListPosition(firstVisibleItem);
        int firstGroupPos = getPackedPositionGroup(pos);
        int firstChildPos = getPackedPositionChild(pos);
        updateDockingHeader(firstGroupPos, firstChildPos);
    }

    /**
     * @return 当前列表是否显示在首位
     */
    public boolean isTop() {
        // Compares only the first visible index, so a partly scrolled first row still counts as
        // top.
        return getFirstVisiblePosition() == 0;
    }

    public void setScrollLis(IListViewScrollLis scrollLis) {
        this.scrollLis = scrollLis;
    }

    /**
     * Implementations return false to consume a drag step, and the distance sign follows the rules
     * described in onTouchEvent.
     */
    public interface IListViewScrollLis {
        boolean onToTopScroll(int distance);

        boolean onToDownScroll(int distance);
    }

}
