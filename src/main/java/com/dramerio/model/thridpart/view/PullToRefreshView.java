/*
 * Wraps a scrollable list or scroll view in a layout that adds a pull-down refresh header above it
 * and a pull-up load-more footer below it. A single value, the header's top margin, moves both.
 * The header starts at a margin of minus its own height, hidden above the content. Dragging down
 * brings the margin toward 0, and dragging up pushes it below minus the header height so the
 * content slides up and the footer shows. onInterceptTouchEvent takes a drag only when the content
 * is at its top or bottom, onTouchEvent then moves the margin and updates the labels, and release
 * either starts a refresh or load through the listener or snaps back. Until the host calls
 * onHeaderRefreshComplete or onFooterRefreshComplete, that end stays refreshing and no new drag is
 * intercepted.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullToRefreshView extends LinearLayout {
    /** 刷新 */
    public static final int FLAG_REFRESH = 0X01;

    /** 加载 */
    public static final int FLAG_LOADMORE = 0X02;

    /** 静止状态 */
    private static final int REFRESH_STATE_NONE = 0x00;

    /** 下拉状态 */
    private static final int REFRESH_STATE_PULL = 0x01;

    /** 松开刷新 */
    private static final int REFRESH_STATE_RELEASE = 0x02;

    /** 正在刷新 */
    private static final int REFRESH_STATE_REFRESHING = 0x03;

    /** 上拉(加载) */
    private static final int PULL_UP_STATE = 0x00;

    /** 下拉(刷新) */
    private static final int PULL_DOWN_STATE = 0x01;

    /**
     * Called by headerRefreshing when a release starts a refresh; if null, the header simply stays
     * in its refreshing look until onHeaderRefreshComplete.
     */
    private OnHeaderRefreshListener mOnHeaderRefreshListener;

    /**
     * Called by footerRefreshing; if null, the footer stays loading until onFooterRefreshComplete.
     */
    private OnFooterRefreshListener mOnFooterRefreshListener;

    /**
     * Holds PULL_DOWN_STATE or PULL_UP_STATE and is written only in isRefreshViewScroll when a
     * drag is intercepted; its default 0 equals PULL_UP_STATE.
     */
    private int mPullOrLoadState; // 当前是刷新还是加载

    /**
     * One of the REFRESH_STATE_* values; REFRESHING makes isRefreshViewScroll reject every drag
     * until onHeaderRefreshComplete sets NONE.
     */
    private int mHeaderState; // 处在头部的状态

    private int mFooterState; // 处在底部的状态

    /**
     * Raw screen Y of the last handled touch, set on ACTION_DOWN in the intercept and after each
     * move in onTouchEvent, so a move's delta is measured from the previous handled event.
     */
    private int mLastMotionY; // 移动起始位子

    /**
     * Measured once when the header is added; it is both the hidden margin and the header part of
     * the load-more threshold.
     */
    private int mHeaderViewHeight; // 头部刷新视图的高度

    /**
     * Measured in onFinishInflate; the load-more threshold is a header margin of minus (header
     * height plus this).
     */
    private int mFooterViewHeight; // 底部刷新视图的高度

    private View mHeaderView; // 头部刷新视图

    private View mFooterView; // 底部刷新视图

    private TextView mHeaderTextView; // 头部显示文本

    private ProgressBar mHeaderProgressBar; // 头部顺时针progressbar

    private ImageView mHeaderImageView; // 头部箭头

    private TextView mHeaderUpdateTextView; // 上次更新

    private TextView mFooterTextView; // 底部显示文本

    private ProgressBar mFooterProgressBar; // 底部顺时针progressbar

    private LayoutInflater mInflater;

    /**
     * Turns the arrow from 0 to -180 degrees when the header passes the release point; the reverse
     * one turns it back, and both keep their end angle after finishing.
     */
    private RotateAnimation mFlipAnimation;

    private RotateAnimation mReverseFlipAnimation;

    /**
     * Found among the inflated children by initContentAdapterView; at least one of this and
     * mScrollView is non-null after inflation, and isRefreshViewScroll checks whichever is set.
     */
    private AdapterView<?> mAdapterView; // AdapterView type of listview

    private ScrollView mScrollView; // ScrollView type of scrollview

    /**
     * When true, showHeaderViewStyle blanks the header and a release never starts a refresh;
     * mKickBackRefresh only matters while this is true.
     */
    private boolean mLockRefresh; // 是否锁定头部

    private boolean mKickBackRefresh; // 头部被锁定的情况下是否回弹

    /**
     * Load-more counterpart of mLockRefresh: hides the footer label and progress and blocks
     * loading on release.
     */
    private boolean mLockLoadmore; // 是否锁定底部

    private boolean mKickBackLoaadmore; // 底部被锁定的情况下是否回弹

    /**
     * Created from code, only the header is added; the footer and the content lookup happen in
     * onFinishInflate, which runs after inflation from XML.
     */
    public PullToRefreshView(Context context) {
        super(context);
        initPullToRefreshView();
    }


    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPullToRefreshView();
    }

    /**
     * 初始化控件效果和参数
     * */
    private void initPullToRefreshView() {
        // Both arrow turns take 200 ms.
        mFlipAnimation = initRotateAnimation(0, -180, 200);
        mReverseFlipAnimation = initRotateAnimation(-180, 0, 200);
        mInflater = LayoutInflater.from(getContext());
        // Added here, before any XML children are attached, so the header becomes child 0 and sits
        // above the content.
        initAndAddHeaderView();
        // Fills the last-update label with the creation time so it is not empty before the first
        // refresh completes.
        showHeaderViewUpdate();
    }

    /**
     * 初始化各种样式下面的ImageView动画
     * */
    private RotateAnimation initRotateAnimation(float fromDegrees, float toDegrees, long durationMillis) {
        // Pivot at half the arrow's own width and height, so it spins in place; fill-after holds
        // the final angle until clearAnimation is called.
        RotateAnimation rotateAnim = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setDuration(durationMillis);
        rotateAnim.setFillAfter(true);
        return rotateAnim;
    }

    /**
     * 实现对HeaderView/FooterView宽度和高度的测量
     * */
    private void measureHeaderOrFooterView(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        // Inflating with this layout as parent normally leaves the XML's params on the view; the
        // fallback covers a root that has none.
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Width is measured against an empty, unspecified parent spec; only the measured height is
        // read afterwards.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed positive height from the XML is used exactly; MATCH_PARENT, WRAP_CONTENT or 0
        // fall to UNSPECIFIED so the view reports the height its content needs.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 初始化HeaderView
     * */
    private void initAndAddHeaderView() {
        // Inflated with this as parent only so the XML's layout params apply; it is attached below
        // with its own params.
        mHeaderView = mInflater.inflate(R.layout.layout_refresh_headerview, this, false);
        mHeaderImageView = (ImageView) mHeaderView.findViewById(R.id.header_refresh_imageview);
        mHeaderTextView = (TextView) mHeaderView.findViewById(R.id.header_refresh_textview);
        mHeaderUpdateTextView = (TextView) mHeaderView.findViewById(R.id.header_refresh_update);
        mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.header_refresh_progressbar);
        measureHeaderOrFooterView(mHeaderView); // 测量宽度和高度
        // The height is needed before attaching because the hidden margin is set from it at add
        // time.
        mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeaderViewHeight);
        // Minus the header's own height places it fully above the visible area, e.g. a 120 px
        // header gets -120, and a margin of 0 shows it fully.
        lp.topMargin = -mHeaderViewHeight; // 防止刚刚加载的时候就出现相应的刷新视图
        addView(mHeaderView, lp);
    }

    /**
     * 初始化FooterView
     * */
    private void initAndAddFooterView() {
        mFooterView = mInflater.inflate(R.layout.layout_refresh_footerview, this, false);
        mFooterTextView = (TextView) mFooterView.findViewById(R.id.footer_loadmore_textview);
        mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.footer_loadmore_progressbar);
        measureHeaderOrFooterView(mFooterView);
        mFooterViewHeight = mFooterView.getMeasuredHeight();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mFooterViewHeight);
        // Added after the XML children, so it is the last child and sits just below the content,
        // out of view until the margin goes below minus the header height.
        addView(mFooterView, lp);
    }

    /**
     * 获取AdapterView或ScrollView对象
     * */
    private void initContentAdapterView() {
        // At least three children are needed: the header at index 0, the content, and the footer
        // added just before this call.
        int count = getChildCount();
        if (count < 3) {
            throw new IllegalArgumentException("this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        }
        View view = null;
        // Stops before the last index to skip the footer; if several AdapterViews or ScrollViews
        // are present, the last one of each type is kept.
        for (int i = 0; i < count - 1; ++i) {
            view = getChildAt(i);
            if (view instanceof AdapterView<?>) {
                mAdapterView = (AdapterView<?>) view;
            }
            if (view instanceof ScrollView) {
                mScrollView = (ScrollView) view;
            }
        }
        // Either one suffices; if both exist, isRefreshViewScroll tests the AdapterView first and
        // then the ScrollView.
        if (mAdapterView == null && mScrollView == null) {
            throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The footer must be added before the lookup because the child-count check counts it.
        initAndAddFooterView();
        initContentAdapterView();
    }

    // 拦截--AdapterView/ScrollView--触摸信息(刷新或加载操作!)
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Raw screen Y; only differences between events are used, so the origin does not matter.
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Only DOWN records the start here; MOVE does not update it, so the delta tested grows
            // from the down point until a drag is taken.
            mLastMotionY = y;
            break;
        case MotionEvent.ACTION_MOVE:
            int deltaY = y - mLastMotionY;
            if (isRefreshViewScroll(deltaY)) { // 根据滑动距离判断是否Header/Footer显示自己（判断是否刷新或加载）
                // Taking the event sends the rest of the gesture to onTouchEvent, whose first MOVE
                // still measures from the down point, so distance dragged before the intercept is
                // applied at once.
                return true;
            }
            break;
        }
        return false;
    }

    // 用户自定义的处理
    // 这里就判断下滑行为，如果下滑还没达到临界点状态默认归位
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // The margin is the single measure of how far the gesture got: 0 or more means the
            // header is fully shown.
            int topMargin = getHeaderTopMargin(); // 获取当前Header的margin值
            if (mPullOrLoadState == PULL_DOWN_STATE) { // 刷新处理
                // E.g. header 120: released at margin 5 a refresh starts; at -30 the header snaps
                // back to -120.
                if (topMargin >= 0 && !mLockRefresh) {
                    headerRefreshing(); // 开始执行头部刷新
                } else { // 还没有执行刷新，重新隐藏
                    setHeaderTopMargin(-mHeaderViewHeight);
                }
            } else if (mPullOrLoadState == PULL_UP_STATE) { // 加载处理
                // E.g. header 120 and footer 80: the margin must be -200 or lower, so the footer
                // is fully shown; at -170 it snaps back to -120.
                if (Math.abs(topMargin) >= mHeaderViewHeight + mFooterViewHeight && !mLockLoadmore) {
                    footerRefreshing(); // 开始执行底部加载
                } else { // 还没有执行加载，重新隐藏
                    setHeaderTopMargin(-mHeaderViewHeight);
                }
            }
            break;

        case MotionEvent.ACTION_MOVE:
            int deltaY = y - mLastMotionY;
            if (mPullOrLoadState == PULL_DOWN_STATE) { // 刷新处理
                // Locked alone, the header still follows the finger with its contents blank;
                // locked with kick-back, a pull-down drag does not move it.
                if (!(mLockRefresh && mKickBackRefresh)) {
                    headerPrepareToRefresh(deltaY);
                }
            } else if (mPullOrLoadState == PULL_UP_STATE) { // 加载处理
                // Same rule as the header: only lock plus kick-back stops the margin from
                // following the drag.
                if (!(mLockLoadmore && mKickBackLoaadmore)) {
                    footerPrepareToRefresh(deltaY);
                }
            }
            // Updated after each move so the next delta is incremental;
            // changingHeaderViewTopMargin applies 30% of it.
            mLastMotionY = y;
            break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 是否应该把触摸事件交给父View,即PullToRefreshView处理
     */
    private boolean isRefreshViewScroll(int deltaY) {
        // While either end is refreshing nothing is intercepted, so the content scrolls normally
        // until the matching complete method is called.
        if (mHeaderState == REFRESH_STATE_REFRESHING || mFooterState == REFRESH_STATE_REFRESHING) {
            return false;
        }

        // 对于ListView和GridView
        if (mAdapterView != null) {
            // 刷新
            if (deltaY > 0) {
                View child = mAdapterView.getChildAt(0);
                if (child == null) {
                    // 如果mAdapterView中没有数据,不拦截
                    return false;
                }
                // Exact top: item 0 is the first visible one and its top edge is at 0.
                if (mAdapterView.getFirstVisiblePosition() == 0 && child.getTop() == 0) {
                    mPullOrLoadState = PULL_DOWN_STATE;
                    return true;
                }

                int top = child.getTop();

                // E.g. paddingTop 10 and first child top 16 differ by 6, within the tolerance
                // below, so the list counts as at its top.
                int padding = mAdapterView.getPaddingTop();

                // 顶部子view与paddingTop相差不超过8像素也视为已到顶部
                if (mAdapterView.getFirstVisiblePosition() == 0 && Math.abs(top - padding) <= 8) {
                    mPullOrLoadState = PULL_DOWN_STATE;
                    return true;
                }
                // 加载
            } else if (deltaY < 0) {
                // Child indices cover only on-screen rows, so this is the last visible row, not
                // the last data item; the position check below covers that.
                View lastChild = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
                if (lastChild == null) {
                    // 如果mAdapterView中没有数据,不拦截
                    return false;
                }
                // 最后一个子view的Bottom小于父View的高度说明mAdapterView的数据没有填满父view,
                // 等于父View的高度说明mAdapterView已经滑动到最后
                if (lastChild.getBottom() <= getHeight() &&
                    mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1) {
                    mPullOrLoadState = PULL_UP_STATE;
                    return true;
                }
            }
        }
        // 对于ScrollView
        if (mScrollView != null) {
            // 子scroll view
            View child = mScrollView.getChildAt(0);
            // At scroll offset 0 a downward drag pulls the header.
            if (deltaY > 0 && mScrollView.getScrollY() == 0) {
                mPullOrLoadState = PULL_DOWN_STATE;
                return true;
            } else if (deltaY < 0 && child.getMeasuredHeight() <= getHeight() + mScrollView.getScrollY()) {
                // Reached when the scroll offset plus this layout's height covers the child's
                // measured height, e.g. child 2000, height 800, scrollY 1200.
                mPullOrLoadState = PULL_UP_STATE;
                return true;
            }
        }
        // Any other case leaves the drag to the content view.
        return false;

    }

    /**
     * 根据当前状态,改变界面显示(Header)
     * */
    private void showHeaderViewStyle(int currentState) {
        // A locked header shows nothing; INVISIBLE on the labels keeps their space so the header's
        // height is unchanged.
        if (mLockRefresh) {
            mHeaderTextView.setVisibility(INVISIBLE);
            mHeaderUpdateTextView.setVisibility(INVISIBLE);
            // Clearing drops any fill-after rotation so the arrow starts unrotated when shown
            // again.
            mHeaderImageView.clearAnimation();
            mHeaderImageView.setVisibility(GONE);
            mHeaderProgressBar.setVisibility(GONE);
            return;
        }
        mHeaderTextView.setVisibility(VISIBLE);
        mHeaderUpdateTextView.setVisibility(VISIBLE);
        switch (currentState) {
        case REFRESH_STATE_NONE: // 显示箭头图片
            mHeaderProgressBar.setVisibility(View.GONE);
            mHeaderImageView.setVisibility(View.VISIBLE);
            // No animation here: the arrow returns to its unrotated position at once.
            mHeaderImageView.clearAnimation();
            mHeaderTextView.setText(R.string.header_refresh_pull);
            mHeaderUpdateTextView.setVisibility(VISIBLE);
            break;
        case REFRESH_STATE_PULL: // 下拉刷新
            mHeaderProgressBar.setVisibility(View.GONE);
            mHeaderImageView.setVisibility(View.VISIBLE);
            mHeaderImageView.clearAnimation();
            // Turns from -180 back to 0 after the user pulled past the release point and then
            // moved back.
            mHeaderImageView.startAnimation(mReverseFlipAnimation);
            mHeaderTextView.setText(R.string.header_refresh_pull);
            mHeaderUpdateTextView.setVisibility(VISIBLE);
            break;
        case REFRESH_STATE_RELEASE: // 松开刷新
            mHeaderProgressBar.setVisibility(View.GONE);
            mHeaderImageView.setVisibility(View.VISIBLE);
            mHeaderImageView.clearAnimation();
            // Turns the arrow to -180 to signal that releasing will refresh.
            mHeaderImageView.startAnimation(mFlipAnimation);
            mHeaderTextView.setText(R.string.header_refresh_release);
            mHeaderUpdateTextView.setVisibility(VISIBLE);
            break;
        case REFRESH_STATE_REFRESHING: // 正在刷新
            mHeaderProgressBar.setVisibility(View.VISIBLE);
            mHeaderImageView.setVisibility(View.GONE);
            mHeaderImageView.clearAnimation();
            mHeaderTextView.setText(R.string.header_refresh_refreshing);
            // GONE takes the update line out of the layout while the progress bar shows.
            mHeaderUpdateTextView.setVisibility(GONE);
            break;
        }
    }

    /**
     * 根据当前状态,改变界面显示(Footer)
     * */
    private void showFooterViewStyle(int currentState) {
        if (mLockLoadmore) {
            mFooterTextView.setVisibility(INVISIBLE);
            mFooterProgressBar.setVisibility(GONE);
            return;
        }
        mFooterTextView.setVisibility(VISIBLE);
        switch (currentState) {
        // The footer has no arrow, so NONE and PULL look the same.
        case REFRESH_STATE_NONE:
        case REFRESH_STATE_PULL:
            mFooterProgressBar.setVisibility(GONE);
            mFooterTextView.setText(R.string.footer_loadmore_pull);
            break;
        case REFRESH_STATE_RELEASE:
            mFooterProgressBar.setVisibility(GONE);
            mFooterTextView.setText(R.string.footer_loadmore_release);
            break;
        case REFRESH_STATE_REFRESHING:
            mFooterProgressBar.setVisibility(VISIBLE);
            mFooterTextView.setText(R.string.footer_loadmore_loading);
            break;
        }
    }

    /**
     * 对Header视图的MarginTop的更改和处理,使滑动的不是很僵硬
     *
     * @param deltaY
     *            每次滑动的距离
     * @return Header距离顶部的距离
     * */
    private int changingHeaderViewTopMargin(int deltaY) {
        // Only 30% of the finger movement is applied: a 50 px drag down from -120 gives -105.
        final float scrollRate = 0.3f;// 减慢滑动的速度
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mHeaderView.getLayoutParams();
        // The int cast below truncates toward zero, so from -120 an upward move of 1 to 3 px
        // (-120.3 to -120.9) leaves -120, while a downward 1 px gives -119.
        float newTopMargin = lp.topMargin + deltaY * scrollRate;
        // 上拉状态下往下滑,header还未完全隐藏时不再改变topMargin
        if (deltaY > 0 && mPullOrLoadState == PULL_UP_STATE && Math.abs(lp.topMargin) <= mHeaderViewHeight) {
            return lp.topMargin;
        }
        // 下拉时,同上上拉
        if (deltaY < 0 && mPullOrLoadState == PULL_DOWN_STATE && lp.topMargin <= -mHeaderViewHeight) {
            return lp.topMargin;
        }
      // The guards act only once the margin is already past the edge, so one large move can
      // overshoot, e.g. in pull-down at -110 with deltaY -40 the result is -122.
      lp.topMargin = (int) newTopMargin;
      mHeaderView.setLayoutParams(lp);
      invalidate();
      return lp.topMargin;
    }

    /**
     * 设置Header距离顶部的距离
     * */
    private void setHeaderTopMargin(int topMargin) {
        // Writing the params back with setLayoutParams requests a new layout, so the shift of
        // header and content takes effect.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mHeaderView.getLayoutParams();
        lp.topMargin = topMargin;
        mHeaderView.setLayoutParams(lp);
        invalidate();
    }

    /**
     * 获得Header距离顶部的距离
     * */
    private int getHeaderTopMargin() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderView.getLayoutParams();
        return lp.topMargin;
    }

    /**
     * 处理在顶部header的准备刷新状态(三种状态的显示和变化)
     *
     * @param deltaY
     *            手指滑动的距离
     * */
    private void headerPrepareToRefresh(int deltaY) {
        int newTopMargin = changingHeaderViewTopMargin(deltaY);
        // 如果刚好触发变化刷新状态
        if (newTopMargin >= 0 && mHeaderState != REFRESH_STATE_RELEASE) {
            showHeaderViewStyle(REFRESH_STATE_RELEASE); // 变成松开刷新
            mHeaderState = REFRESH_STATE_RELEASE;
        } else if (newTopMargin < 0 && newTopMargin > -mHeaderViewHeight) {
            if (mHeaderState == REFRESH_STATE_NONE) { // 变成根据滑动来状态
                showHeaderViewStyle(REFRESH_STATE_NONE);
                mHeaderState = REFRESH_STATE_NONE;
            } else { // 变成具体拉来状态
                showHeaderViewStyle(REFRESH_STATE_PULL);
                mHeaderState = REFRESH_STATE_NONE;
            }
        }
    }

    /**
     * 处理在底部footer的准备加载状态(两种状态的显示和变化)
     *
     * @param deltaY
     *            手指滑动的距离
     * */
    private void footerPrepareToRefresh(int deltaY) {
        int newTopMargin = changingHeaderViewTopMargin(deltaY);
        // 上拉已经完全露出底部
        if (Math.abs(newTopMargin) >= mHeaderViewHeight + mFooterViewHeight && mFooterState != REFRESH_STATE_RELEASE) {
            showFooterViewStyle(REFRESH_STATE_RELEASE); // 变成松开刷新状态
            mFooterState = REFRESH_STATE_RELEASE;
        } else if (Math.abs(newTopMargin) < mHeaderViewHeight + mFooterViewHeight) {
            if (mFooterState == REFRESH_STATE_NONE) {
                showFooterViewStyle(REFRESH_STATE_NONE);
                mFooterState = REFRESH_STATE_NONE;
            } else {
                showFooterViewStyle(REFRESH_STATE_PULL);
                mFooterState = REFRESH_STATE_NONE;
            }
        }
    }

    /**
     * 头部开始执行刷新操作
     * */
    private void headerRefreshing() {
        setHeaderTopMargin(0); // 完全显示刷新状态
        showHeaderViewStyle(REFRESH_STATE_REFRESHING);
        // This state blocks further intercepts; the listener is called from within the release
        // handling, after the header already shows progress.
        mHeaderState = REFRESH_STATE_REFRESHING;
        if (mOnHeaderRefreshListener != null) {
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    /**
     * 底部开始执行加载操作
     * */
    private void footerRefreshing() {
        setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight)); // 刚好全部露出刷新视图
        showFooterViewStyle(REFRESH_STATE_REFRESHING);
        // Blocks intercepts until onFooterRefreshComplete resets it.
        mFooterState = REFRESH_STATE_REFRESHING;
        if (mOnFooterRefreshListener != null) {
            mOnFooterRefreshListener.onFooterRefresh(this);
        }
    }

    /**
     * 在headerview中显示上次刷新时间
     * */
    private void showHeaderViewUpdate() {
        long now = System.currentTimeMillis();
        // Formats the current time with the default locale and time zone and passes it as the
        // format argument of the update string.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = formatter.format(new Date(now));
        mHeaderUpdateTextView.setText(getContext().getString(R.string.header_refresh_update, time));
    }

    /**
     * 下拉刷新完成
     * */
    public void onHeaderRefreshComplete() {
        // The host calls this when its refresh ends; until then mHeaderState stays REFRESHING and
        // isRefreshViewScroll rejects every drag. The update time is stamped here.
        setHeaderTopMargin(-mHeaderViewHeight);
        showHeaderViewStyle(REFRESH_STATE_NONE); // 刷新完成就回复到开始的状态
        showHeaderViewUpdate();
        mHeaderState = REFRESH_STATE_NONE;
    }

    /**
     * 上拉加载完成
     * */
    public void onFooterRefreshComplete() {
        // Returning to the hidden-header margin also moves the footer back out of view; no
        // timestamp is kept for loads.
        setHeaderTopMargin(-mHeaderViewHeight);
        showFooterViewStyle(REFRESH_STATE_NONE);
        mFooterState = REFRESH_STATE_NONE;
    }

    /**
     * 设置锁定和回弹状态
     *
     * @param lock
     *            是否锁定头部
     * */
    public void setLockAndKickBackRefresh(boolean lock) {
        // Locking without kick-back: the header can still be dragged but stays blank and never
        // refreshes.
        setLockAndKickBackRefresh(lock, false);
    }

    /**
     * Only stores the flags; they take effect on the next drag and the next showHeaderViewStyle
     * call.
     */
    public void setLockAndKickBackRefresh(boolean lock, boolean kickBack) {
        mLockRefresh = lock;
        mKickBackRefresh = kickBack;
    }

    /**
     * 设置锁定和回弹状态
     *
     * @param lock
     *            是否锁定底部
     * */
    public void setLockAndKickBackLoadMore(boolean lock) {
        setLockAndKickBackLoadMore(lock, false);
    }

    /**
     * Only stores the flags; the footer look changes on its next showFooterViewStyle call and its
     * height only through setFooterViewHeightToZero.
     */
    public void setLockAndKickBackLoadMore(boolean lock, boolean kickBack) {
        mLockLoadmore = lock;
        mKickBackLoaadmore = kickBack;
    }

    /**
     * 锁定了底部就把底部隐藏
     * */
    public void setFooterViewHeightToZero() {
        // Acts only when load-more is both locked and kick-back; re-adding with new params gives
        // the footer zero height and keeps it the last child.
        if (mLockLoadmore && mKickBackLoaadmore) {
            removeView(mFooterView);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
            addView(mFooterView, lp);
        }
    }

    /**
     * 显示HeaderView
     * */
    public void showHeaderView(boolean show) {
        // INVISIBLE keeps the header's space, so the margin arithmetic is unaffected.
        mHeaderView.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    /**
     * 显示FooterView
     * */
    public void showFooterView(boolean show) {
        mFooterView.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    public void setHeaderViewVisibility(int visibility){
        // Any View visibility constant is passed through; GONE takes the header out of the layout,
        // unlike showHeaderView.
        mHeaderView.setVisibility(visibility);
    }

    public void setFooterViewVisibility(int visibility){
        mFooterView.setVisibility(visibility);
    }

    public void setFooterTextView(int sourceId){
        // Overwrites the footer label until the next showFooterViewStyle call replaces it.
        mFooterTextView.setText(sourceId);
    }

    // 下拉头部回调接口
    public interface OnHeaderRefreshListener {
        /**
         * Called once per started refresh, on release; the host ends it with
         * onHeaderRefreshComplete.
         */
        public void onHeaderRefresh(PullToRefreshView view);
    }

    // 上拉底部加载接口
    public interface OnFooterRefreshListener {
        /**
         * Called once per started load, on release; the host ends it with onFooterRefreshComplete.
         */
        public void onFooterRefresh(PullToRefreshView view);
    }

}
