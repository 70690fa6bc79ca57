/*
 * Vertical container that lets its content be pulled down to refresh or up to load more. The first
 * three children are the header, the content (or a view inside it implementing Pullable), and the
 * footer; all three are positioned by hand from pullDownY and pullUpY. dispatchTouchEvent turns
 * finger movement into these offsets with growing resistance and moves through INIT, RELEASE_TO_*,
 * REFRESHING/LOADING and DONE. Release starts a timer whose ticks run updateHandler to slide the
 * offsets back, hovering at the threshold while work is running. Callers end a cycle with
 * refreshFinish or loadmoreFinish, which show a result and retract after a delay.
 */
package com.dramerio.model.thridpart.view.refresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、上拉加载更多的布局。子控件依次为：下拉头、实现了 Pullable 的内容、上拉加载布局；
 * 只放了内容控件时，下拉头和上拉布局由本控件加上。
 */
public class PullToRefreshLayout extends RelativeLayout {
    /**
     * Result codes for refreshFinish and loadmoreFinish.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;
    public static final int NONE = 2;

    /**
     * States of the pull cycle, kept in state and applied to the header and footer by changeState.
     */
    public static final int INIT = 0;
    public static final int RELEASE_TO_REFRESH = 1;
    public static final int REFRESHING = 2;
    public static final int RELEASE_TO_LOAD = 3;
    public static final int LOADING = 4;
    public static final int DONE = 5;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public interface OnRefreshDistanceListener {
        void onRefreshDistance(float refreshDist);
    }

    private int state = INIT;
    private OnRefreshListener mListener;
    private OnRefreshDistanceListener mDistanceListener;
    private float downY, lastY;
    /**
     * pullDownY is zero or positive while pulling down, pullUpY zero or negative while pulling up;
     * their sum is how far the content is shifted.
     */
    private float pullDownY = 0, pullUpY = 0;
    /**
     * Defaults used until the first layout replaces them with the measured header and footer
     * heights.
     */
    private float refreshDist = 200, loadmoreDist = 200;
    private float moveSpeed = 8;
    /**
     * Divisor applied to finger movement; recomputed on every move so pulling gets harder as the
     * offset grows.
     */
    private float radio = 2;
    /**
     * -1 after a second finger goes down or up, so the next move is skipped instead of jumping.
     */
    private int mEvents;
    private boolean isLayout = false;
    /**
     * Set when the user drags again while refreshing or loading; while set, the timer does not
     * stop at the threshold.
     */
    private boolean isTouch = false;
    /**
     * Cleared when a drag crosses back through zero, so the same gesture can switch from pulling
     * down to pulling up and back.
     */
    private boolean canPullDown = true, canPullUp = true;
    private PullTimer timer;
    private View refreshView, pullableView, loadmoreView;
    private View pullView, refreshingView, refreshStateImageView;
    private TextView refreshStateTextView, refreshTimeTextView;
    private View pullUpView, loadingView, loadStateImageView;
    private TextView loadStateTextView;
    private RotateAnimation rotateAnimation, refreshingAnimation;

    /**
     * Each timer tick moves the offsets toward zero and relayouts. Speed is 8 + 5*tan(pi/2 *
     * pulled / height): at a pull of half the height it is 8 + 5 = 13 pixels per tick, at zero it
     * is 8.
     */
    private Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 回弹速度随拉动距离增大而增大
            moveSpeed = (float) (8 + 5 * Math.tan(Math.PI / 2 / Math.max(1, getMeasuredHeight()) * (pullDownY + Math.abs(pullUpY))));
            if (!isTouch) {
                // 正在刷新/加载且没有往回推时悬停
                if (state == REFRESHING && pullDownY <= refreshDist) {
                    pullDownY = refreshDist;
                    timer.cancel();
                } else if (state == LOADING && -pullUpY <= loadmoreDist) {
                    pullUpY = -loadmoreDist;
                    timer.cancel();
                }
            }
            // Each offset steps toward zero by moveSpeed without crossing it.
            if (pullDownY > 0) pullDownY = Math.max(0, pullDownY - moveSpeed);
            if (pullUpY < 0) pullUpY = Math.min(0, pullUpY + moveSpeed);
            if (pullDownY == 0 && pullUpY == 0) {
                if (pullView != null) pullView.clearAnimation();
                if (pullUpView != null) pullUpView.clearAnimation();
                // Back at rest: the view returns to INIT unless work is still running, and the
                // timer stops.
                if (state != REFRESHING && state != LOADING) changeState(INIT);
                timer.cancel();
            }
            // The new offsets only take effect through onLayout.
            requestLayout();
            if (mDistanceListener != null) mDistanceListener.onRefreshDistance(pullDownY);
        }
    };

    public PullToRefreshLayout(Context context) {
        super(context);
        init();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        timer = new PullTimer(updateHandler);
        // rotateAnimation flips the arrow by 180 degrees in 100ms and holds it there;
        // refreshingAnimation spins without end at one turn per second.
        rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(100);
        rotateAnimation.setFillAfter(true);
        refreshingAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        refreshingAnimation.setDuration(1000);
        refreshingAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        refreshingAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With only the content inflated, the header goes in at index 0 and the footer at the end,
        // giving the order initChildren expects.
        if (getChildCount() == 1) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            addView(inflater.inflate(R.layout.layout_view_refresh, this, false), 0);
            addView(inflater.inflate(R.layout.layout_view_loadmore, this, false));
        }
        initChildren();
    }

    private void initChildren() {
        // With fewer than three children the view fields stay null, and touch and layout fall back
        // to plain RelativeLayout behavior.
        if (getChildCount() < 3) return;
        refreshView = getChildAt(0);
        pullableView = getChildAt(1);
        loadmoreView = getChildAt(2);
        pullView = refreshView.findViewById(R.id.pull_icon);
        refreshStateTextView = (TextView) refreshView.findViewById(R.id.state_tv);
        refreshTimeTextView = (TextView) refreshView.findViewById(R.id.time_tv);
        refreshingView = refreshView.findViewById(R.id.refreshing_icon);
        refreshStateImageView = refreshView.findViewById(R.id.state_iv);
        pullUpView = loadmoreView.findViewById(R.id.pullup_icon);
        loadStateTextView = (TextView) loadmoreView.findViewById(R.id.loadstate_tv);
        loadingView = loadmoreView.findViewById(R.id.loading_icon);
        loadStateImageView = loadmoreView.findViewById(R.id.loadstate_iv);
        changeState(INIT);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setOnRefreshDistanceListener(OnRefreshDistanceListener listener) {
        mDistanceListener = listener;
    }

    /** 刷新/加载提示文字的颜色 */
    public void updateRefreshMoreLoadTextColor(int color) {
        for (TextView tv : new TextView[]{refreshStateTextView, refreshTimeTextView, loadStateTextView}) {
            if (tv != null) tv.setTextColor(color);
        }
    }

    /** 自动刷新：下拉头展开到刷新位置并回调 onRefresh */
    public void autoRefresh() {
        // Cancels any retract in progress and any pending finish before opening the header, so
        // they cannot close it again. It goes straight to REFRESHING without passing through
        // RELEASE_TO_REFRESH.
        timer.cancel();
        updateHandler.removeCallbacks(mFinish);
        pullUpY = 0;
        pullDownY = refreshDist;
        changeState(REFRESHING);
        requestLayout();
        // 头部显示之后再刷新，此时调用方已设好监听
        post(() -> {
            if (mListener != null) mListener.onRefresh(this);
        });
    }

    public void refreshFinish(int refreshResult) {
        refreshFinish(refreshResult, 1000);
    }

    /** 刷新结束：显示结果，delayMills 后收起下拉头 */
    public void refreshFinish(int refreshResult, long delayMills) {
        if (refreshingView != null) {
            refreshingView.clearAnimation();
            refreshingView.setVisibility(View.GONE);
        }
        if (refreshStateImageView != null) refreshStateImageView.setVisibility(View.VISIBLE);
        if (refreshStateTextView != null)
            refreshStateTextView.setText(refreshResult == SUCCEED ? R.string.refresh_succeed : R.string.refresh_fail);
        if (refreshTimeTextView != null)
            refreshTimeTextView.setText(getResources().getString(R.string.refresh_update,
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        // Waits only when the header is open; otherwise the finish runs at once.
        finishLater(pullDownY > 0 ? delayMills : 0);
    }

    /** 加载结束：0 成功、1 失败、其他为没有更多数据 */
    public void loadmoreFinish(int refreshResult) {
        if (loadingView != null) {
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
        }
        // The state image is shown for success and failure and hidden for any other code.
        if (loadStateImageView != null) loadStateImageView.setVisibility(refreshResult == SUCCEED || refreshResult == FAIL ? View.VISIBLE : View.GONE);
        if (loadStateTextView != null)
            loadStateTextView.setText(refreshResult == SUCCEED ? R.string.load_succeed
                    : refreshResult == FAIL ? R.string.load_fail : R.string.load_none);
        // Waits a fixed 1000ms when the footer is open.
        finishLater(pullUpY < 0 ? 1000 : 0);
    }

    /**
     * Sets DONE, which leaves the result text on screen, and then starts the retract.
     */
    private final Runnable mFinish = new Runnable() {
        @Override
        public void run() {
            changeState(DONE);
            hide();
        }
    };

    private void finishLater(long delay) {
        // Any earlier pending finish is dropped, so only the latest call's delay counts.
        updateHandler.removeCallbacks(mFinish);
        updateHandler.postDelayed(mFinish, delay);
    }

    private void hide() {
        // Starts the timer that drives updateHandler's retract steps.
        timer.schedule(5);
    }

    public int getState() {
        return state;
    }

    private void changeState(int to) {
        state = to;
        switch (state) {
            case INIT:
                // INIT resets both the header and the footer to their idle text and arrows.
                setVisible(refreshStateImageView, View.GONE);
                setText(refreshStateTextView, R.string.pull_to_refresh);
                if (pullView != null) {
                    pullView.clearAnimation();
                    pullView.setVisibility(View.VISIBLE);
                }
                setVisible(loadStateImageView, View.GONE);
                setText(loadStateTextView, R.string.pullup_to_load);
                if (pullUpView != null) {
                    pullUpView.clearAnimation();
                    pullUpView.setVisibility(View.VISIBLE);
                }
                break;
            case RELEASE_TO_REFRESH:
                setText(refreshStateTextView, R.string.release_to_refresh);
                if (pullView != null) pullView.startAnimation(rotateAnimation);
                break;
            case REFRESHING:
                if (pullView != null) {
                    pullView.clearAnimation();
                    pullView.setVisibility(View.INVISIBLE);
                }
                if (refreshingView != null) {
                    refreshingView.setVisibility(View.VISIBLE);
                    refreshingView.startAnimation(refreshingAnimation);
                }
                setText(refreshStateTextView, R.string.refreshing);
                break;
            case RELEASE_TO_LOAD:
                setText(loadStateTextView, R.string.release_to_load);
                if (pullUpView != null) pullUpView.startAnimation(rotateAnimation);
                break;
            case LOADING:
                if (pullUpView != null) {
                    pullUpView.clearAnimation();
                    pullUpView.setVisibility(View.INVISIBLE);
                }
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.startAnimation(refreshingAnimation);
                }
                setText(loadStateTextView, R.string.loading);
                break;
            // DONE changes nothing visible, so the result shown by the finish methods stays while
            // the header retracts.
            case DONE:
                break;
        }
    }

    private static void setVisible(View v, int visibility) {
        if (v != null) v.setVisibility(visibility);
    }

    private static void setText(TextView v, int res) {
        if (v != null) v.setText(res);
    }

    private boolean contentCanPullDown() {
        Pullable p = findPullable(pullableView);
        // Without a Pullable inside the content, no pull ever starts.
        return p != null && p.canPullDown();
    }

    private boolean contentCanPullUp() {
        Pullable p = findPullable(pullableView);
        return p != null && p.canPullUp();
    }

    /** 内容控件本身或其中第一个实现了 Pullable 的控件 */
    private static Pullable findPullable(View v) {
        // Depth-first search in child order; the first match wins.
        if (v instanceof Pullable) return (Pullable) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                Pullable p = findPullable(g.getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (pullableView == null) return super.dispatchTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                // A new touch stops any retract in progress and re-enables both directions.
                timer.cancel();
                mEvents = 0;
                canPullDown = canPullUp = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // 过滤多点触碰
                mEvents = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // The move right after a pointer change only resets mEvents; lastY is still
                // updated so the next move has no jump.
                if (mEvents == 0) {
                    // Keeps pulling down while the header is already open, or starts when the
                    // content allows it, the flag is set and no load is running.
                    if (pullDownY > 0 || (contentCanPullDown() && canPullDown && state != LOADING)) {
                        // 实际滑动距离做缩小，造成用力拉的感觉
                        pullDownY = pullDownY + (ev.getY() - lastY) / radio;
                        // Pushing back past zero closes the header and hands the gesture over to
                        // pull-up.
                        if (pullDownY < 0) {
                            pullDownY = 0;
                            canPullDown = false;
                            canPullUp = true;
                        }
                        // The pull can never exceed the layout's own height.
                        if (pullDownY > getMeasuredHeight()) pullDownY = getMeasuredHeight();
                        if (state == REFRESHING) isTouch = true;
                        if (mDistanceListener != null) mDistanceListener.onRefreshDistance(pullDownY);
                    } else if (pullUpY < 0 || (contentCanPullUp() && canPullUp && state != REFRESHING)) {
                        pullUpY = pullUpY + (ev.getY() - lastY) / radio;
                        if (pullUpY > 0) {
                            pullUpY = 0;
                            canPullDown = true;
                            canPullUp = false;
                        }
                        if (pullUpY < -getMeasuredHeight()) pullUpY = -getMeasuredHeight();
                        if (state == LOADING) isTouch = true;
                    } else {
                        // Neither direction applies, so both flags are re-armed for later moves in
                        // this gesture.
                        canPullDown = canPullUp = true;
                    }
                } else {
                    mEvents = 0;
                }
                lastY = ev.getY();
                // Example: with a height of 1000 and an offset of 500, radio = 2 + 2*tan(pi/4) =
                // 4, so a 40px finger move shifts the content 10px; at rest it is 2.
                radio = (float) (2 + 2 * Math.tan(Math.PI / 2 / Math.max(1, getMeasuredHeight()) * (pullDownY + Math.abs(pullUpY))));
                if (pullDownY > 0 || pullUpY < 0) requestLayout();
                if (pullDownY > 0) {
                    // Crossing the threshold in either direction switches between INIT and
                    // RELEASE_TO_*; DONE drops back to INIT once the pull is below the threshold.
                    if (pullDownY <= refreshDist && (state == RELEASE_TO_REFRESH || state == DONE)) changeState(INIT);
                    if (pullDownY >= refreshDist && state == INIT) changeState(RELEASE_TO_REFRESH);
                } else if (pullUpY < 0) {
                    if (-pullUpY <= loadmoreDist && (state == RELEASE_TO_LOAD || state == DONE)) changeState(INIT);
                    if (-pullUpY >= loadmoreDist && state == INIT) changeState(RELEASE_TO_LOAD);
                }
                // 拉动中防止误触发点击和长按
                if (pullDownY + Math.abs(pullUpY) > 8) ev.setAction(MotionEvent.ACTION_CANCEL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // isTouch is cleared only when released beyond the threshold. If a drag during
                // work is released short of it, isTouch stays set and the timer can carry the
                // header past the hover point.
                if (pullDownY > refreshDist || -pullUpY > loadmoreDist) isTouch = false;
                // Releasing past the threshold starts the work and notifies the listener; the
                // retract below then stops at the threshold.
                if (state == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);
                    if (mListener != null) mListener.onRefresh(this);
                } else if (state == RELEASE_TO_LOAD) {
                    changeState(LOADING);
                    if (mListener != null) mListener.onLoadMore(this);
                }
                // Every release starts the retract, even with no pull at all.
                hide();
                break;
        }
        // Children always see the event, possibly turned into a cancel above, and this view always
        // consumes it.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (pullableView == null) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        // On the first layout only, the distances become the measured heights of the header's and
        // footer's first children, falling back to the views themselves. An auto-refresh begun
        // before that is moved to the new distance.
        if (!isLayout) {
            isLayout = true;
            View rc = refreshView instanceof ViewGroup && ((ViewGroup) refreshView).getChildCount() > 0 ? ((ViewGroup) refreshView).getChildAt(0) : refreshView;
            View lc = loadmoreView instanceof ViewGroup && ((ViewGroup) loadmoreView).getChildCount() > 0 ? ((ViewGroup) loadmoreView).getChildAt(0) : loadmoreView;
            if (rc.getMeasuredHeight() > 0) refreshDist = rc.getMeasuredHeight();
            if (lc.getMeasuredHeight() > 0) loadmoreDist = lc.getMeasuredHeight();
            if (state == REFRESHING) pullDownY = refreshDist;
        }
        // Example: pullDownY 120 and a 150px header put the header at -30..120 and the content
        // from 120 down, with the footer directly below the content.
        int offset = (int) (pullDownY + pullUpY);
        refreshView.layout(0, offset - refreshView.getMeasuredHeight(), refreshView.getMeasuredWidth(), offset);
        pullableView.layout(0, offset, pullableView.getMeasuredWidth(), offset + pullableView.getMeasuredHeight());
        loadmoreView.layout(0, offset + pullableView.getMeasuredHeight(), loadmoreView.getMeasuredWidth(),
                offset + pullableView.getMeasuredHeight() + loadmoreView.getMeasuredHeight());
    }
}
