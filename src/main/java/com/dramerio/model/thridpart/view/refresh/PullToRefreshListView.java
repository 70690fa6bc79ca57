/*
 * A RelativeLayout that puts a pull-down refresh header and a pull-up load-more view around a
 * swipe-menu list, and shows an empty view or a no-device view when there is nothing to list.
 * Touch moves become two pixel offsets, pullDownY (0 or more) and pullUpY (0 or less), which
 * onLayout uses to shift the three stacked children. An int state drives the labels and animations
 * through changeState. A pull released past its threshold calls OnRefreshListener, and the owner
 * answers with refreshFinish or loadmoreFinish, whose delayed message sets DONE and starts the
 * timer-driven spring-back in updateHandler. Most configuration is stored and applied to the list
 * only on the first layout.
 */
package com.dramerio.model.thridpart.view.refresh;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.view.NoAvailableView;
import com.dramerio.model.thridpart.view.NoDeviceView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Set in onLayout as the list's scroll, click and long-click listener, and passes events on to the
 * listeners given to its own setters, so those setters can be called at any time.
 */
public class PullToRefreshListView extends RelativeLayout implements NoAvailableView.OnClickRefreshCallback, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private Context mContext = null;
	public static final String TAG = "PullToRefreshLayout";
	/**
	 * downY is the y of ACTION_DOWN, and lastY is the y of the previous event, so each move is
	 * applied as a delta.
	 */
	private float downY, lastY;
	/**
	 * FAIL, NONE and SUCCEED are result codes for refreshFinish and loadmoreFinish, and they share
	 * values with the state constants below (FAIL equals RELEASE_TO_REFRESH, NONE equals
	 * REFRESHING, SUCCEED equals INIT), so a result must not be compared with a state; LOADING is
	 * also used as the manual load-more state.
	 */
	public static final int FAIL = 1;
	public static final int NONE = 2;
	public static final int LOADING = 4;

	// 控制下拉头部回弹的速度
	private float MOVE_SPEED = 8;

	// 过滤多点触碰
	private int mEvents;
	// 正在下拉刚松手的时候
	public final static int RELEASE_TO_REFRESH = 1;
	// 正在刷新
	public final static int REFRESHING = 2;
	// 正在上提松手的时候
	public final static int RELEASE_TO_LOAD = 3;
	// 正在自动加载中
	public final static int AUTOLOADING = 6;
	// 完成状态
	public final static int DONE = 5;

	/**
	 * Read by isRefreshing, the touch code and updateHandler; assigned only inside changeState.
	 */
	private int state = INIT;
	// 默认状态
	public final static int INIT = 0;
	// 刷新成功
	public final static int SUCCEED = 0;
	// 下拉头部回滚的刷新状态
	private ImageView refreshingView;
	private TextView refreshStateTextView;
	private TextView refreshTimeTextView;
	private ImageView refreshStateImageView;
	//自动加载的刷新状态
	private View loadingView1;
	/**
	 * Views with the suffix 1 belong to mViewFooter, the footer row inside the list used in
	 * auto-load mode.
	 */
	private View pullUpView1;
	private View loadStateImageView1;
	private TextView loadStateTextView1;
	//手动加载的刷新状态
	private View loadingView;
	/**
	 * Views without the suffix belong to loadmoreView, the child placed below the list for manual
	 * pull-up.
	 */
	private View pullUpView;
	private View loadStateImageView;
	private TextView loadStateTextView;
	// 下拉头
	private View refreshView;
	// 刷新箭头
	private View pullView;
	// 上拉加载布局
	private View loadmoreView;
	// 实现了Pullable接口的View
	private View pullableView;
    private View mViewFooter;
	// 这两个变量用来控制pull的方向，如果不加控制，当情况满足可上拉又可下拉时没法下拉
	private boolean canPullDown = true;
	/**
	 * canPullDown and canPullUp gate each direction during one gesture; both are set back to true
	 * on every ACTION_DOWN and whenever a move fits neither direction.
	 */
	private boolean canPullUp = true;
	// 下拉头部的高度
	private float pullDownY = 0;
	// 上拉头部的高度
	private float pullUpY = 0;

	// 下拉刷新的距离
	private float refreshDist = 200;

	// 上拉的距离
	private float loadmoreDist = 200;
	// 手指移动的距离与下拉头的滑动距离比，中间会随正切函数变化
	private float radio = 2;
	/**
	 * Built around updateHandler for the spring-back; started with schedule(5) after a release or
	 * a finish, and cancelled on every ACTION_DOWN so the finger can catch a moving header.
	 */
	private PullTimer timer;
	// 第一次执行布局的标志
	private boolean isLayout = false;
	// 是否在手指按住状态下
	private boolean isTouch = false;
	// 是否可以刷新
	private boolean mCanRefresh = true;
	// 是否可以加载
	private boolean mCanLoadmore = true;
	/**
	 * When true, manual pull-up is turned off (see setCanPullUpAndDowm) and the footer row inside
	 * the list handles load-more.
	 */
	private boolean mCanAutoLoad = false;

	private SwipeMenuListView.OnMenuItemClickListener mOnMenuItemClickListener;
    private NoAvailableView mNoAvailableView;
    private NoDeviceView mNoDeviceView;
    private OnRefreshListener mListener;
	private PullAndSwipeListView mSwipeListView;
	private ListAdapter mListAdapter;
	private SwipeMenuCreator mSwipeMenuCreator;
	private SwipeMenuListView.OnMenuItemClickControlListener mOnMenuItemClickControlListener;

	// 旋转动画
	private RotateAnimation rotateAnimation;
	private RotateAnimation refreshingAnimation;
    /**
     * Set by onScroll when the end of the list is reached, and consumed by onScrollStateChanged.
     */
    private boolean mIsScrollFooter = false;

	// 刷新监听接口
	public interface OnRefreshListener {
		// 刷新操作接口
		public void onRefresh(PullToRefreshListView view);

		// 加载操作接口
		public void onLoadMore(PullToRefreshListView view);
	}

	//滚动距离监听接口
	public interface OnRefreshDistanceListener {
		// 下拉距离回调
		public void onRefreshDistance(float refreshDist);

	}
	private OnRefreshDistanceListener mDistanceListener;

	private AbsListView.OnScrollListener mOnScrollListener;
	private AdapterView.OnItemClickListener mOnItemClickListener;
	private AdapterView.OnItemLongClickListener mOnItemLongClickListener;
	private SwipeMenuListView.SwipeMenuCreatorPosition mSwipeMenuCreatorpos;
	/**
	 * Passed to the list only on the first layout.
	 */
	private boolean preventSlide;
	/**
	 * Gates the content/empty visibility pass in refreshFinishHandler.
	 */
	private boolean showEmptyView = true;
	/**
	 * When not empty, replaces the no-more text in the auto-load footer, and changeState(DONE)
	 * then keeps it instead of clearing it.
	 */
	private String footNoDataText = "";

	/**
	 * True in every state except INIT and DONE, so it also reports an armed pull
	 * (RELEASE_TO_REFRESH, RELEASE_TO_LOAD) and both load states.
	 */
	public boolean isRefreshing() {
		Log.i("PullToRefreshListView", "state=" + state);
		return state == RELEASE_TO_REFRESH //refrsh
				|| state == REFRESHING
				|| state == RELEASE_TO_LOAD  //loadmore
				|| state == LOADING
                || state == AUTOLOADING
               ;
	}

	public PullToRefreshListView(Context context) {
		super(context);
        mContext = context;
        initView(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
        mContext = context;
        initView(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        mContext = context;
        initView(context);
	}

	public PullAndSwipeListView getmSwipeListView() {
		return mSwipeListView;
	}

	public void setFootNoDataText(String text) {
		footNoDataText = text;
	}
	/**
	 * Only stored; onLayout hands it to the list on the first pass.
	 */
	public void setPreventSlide(boolean preventSlide) {
		this.preventSlide = preventSlide;
	}
	public void setShowEmptyView(boolean showEmptyView) {
		this.showEmptyView = showEmptyView;
	}

	public boolean isInterceptTouchEvent() {
		return isInterceptTouchEvent;
	}

	/**
	 * While true, dispatchTouchEvent passes events straight to the children and skips all pull
	 * handling.
	 */
	public void setInterceptTouchEvent(boolean interceptTouchEvent) {
		isInterceptTouchEvent = interceptTouchEvent;
	}

	private boolean isInterceptTouchEvent = false;

	/**
	 * Opens the header as if it had been pulled. The background loop adds MOVE_SPEED dp, converted
	 * to whole pixels, every 30 ms until pullDownY reaches refreshDist, publishing each step so
	 * the UI thread lays out again. With MOVE_SPEED 8 at density 2 each step is 16 px, so a
	 * refreshDist of 200 takes 13 steps and ends at 208. onPostExecute then enters REFRESHING,
	 * calls onRefresh and starts the spring-back, which lets the header settle near refreshDist.
	 */
	public void autoRefresh(){
		new AsyncTask<Integer, Float, String>() {

			@Override
			protected void onPostExecute(String result) {
				changeState(REFRESHING);
				if (mListener != null) {
					mListener.onRefresh(PullToRefreshListView.this);
				}
		        timer.schedule(5);
			}

			@Override
			protected void onProgressUpdate(Float... values) {
				// The label switches to release-to-refresh only once the header is past
				// refreshDist; earlier steps only lay out again.
				if(pullDownY > refreshDist) {
					changeState(RELEASE_TO_REFRESH);
				}
				requestLayout();
			}

			@Override
			protected String doInBackground(Integer... params) {
				// The loop stops at the first value at or above refreshDist, so the header can end
				// up to one step beyond it.
				while (pullDownY < refreshDist * 1.0f) {
					pullDownY = pullDownY
							+ (int) TypedValue.applyDimension(
									TypedValue.COMPLEX_UNIT_DIP, MOVE_SPEED,
									Resources.getSystem().getDisplayMetrics());
					publishProgress(pullDownY);
					try {
						// params[0] is the 30 passed to execute, the pause between steps in
						// milliseconds.
						Thread.sleep(params[0]);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				return null;
			}
		}.execute(30);
	}
	/**
	 * Opens the manual load-more view at once, with no animation, by setting pullUpY to
	 * -loadmoreDist, then enters LOADING and calls onLoadMore; loadmoreFinish closes it again.
	 */
	public void autoLoad(){
        pullUpY = -loadmoreDist;
        requestLayout();
        changeState(LOADING);
        if (mListener != null) {
            mListener.onLoadMore(PullToRefreshListView.this);
        }
	}

    /**
     * Only stores the view. onLayout adds it to the list on the first pass, so a call made after
     * that never reaches the list; refreshFinishHandler makes it visible when content is shown.
     */
    public void addHeaderView(View view) {
        mViewHeader = view;
    }
    private View mViewHeader;

	/**
	 * Builds the children in the fixed order that onLayout relies on: index 0 is the refresh
	 * header, 1 the manual load-more view and 2 the container holding the list, the empty view and
	 * the no-device view. A second load-more layout is inflated as mViewFooter but not added here;
	 * onLayout makes it a list footer in auto-load mode.
	 */
	private void initView(Context context) {
        mContext = context;
		timer = new PullTimer(updateHandler);
		rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(mContext,R.anim.anim_refresh_reverse);
		refreshingAnimation = (RotateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.anim_refresh_rotating);
		// 添加匀速转动动画
		LinearInterpolator lir = new LinearInterpolator();
		rotateAnimation.setInterpolator(lir);
		refreshingAnimation.setInterpolator(lir);
		LayoutInflater lay = LayoutInflater.from(mContext);
		addView(lay.inflate(R.layout.layout_view_refresh, null));
		addView(lay.inflate(R.layout.layout_view_loadmore, null));
		addView(lay.inflate(R.layout.layout_view_listview, null));

		mViewFooter = lay.inflate(R.layout.layout_view_loadmore, null);
		pullUpView1 = mViewFooter.findViewById(R.id.pullup_icon);
		loadStateTextView1 = (TextView) mViewFooter.findViewById(R.id.loadstate_tv);
		loadingView1 = mViewFooter.findViewById(R.id.loading_icon);
		loadStateImageView1 = mViewFooter.findViewById(R.id.loadstate_iv);

		refreshView = getChildAt(0);
		loadmoreView = getChildAt(1);
		pullableView = getChildAt(2);

		pullView = refreshView.findViewById(R.id.pull_icon);
		refreshStateTextView = (TextView) refreshView.findViewById(R.id.state_tv);
		refreshTimeTextView = (TextView) refreshView.findViewById(R.id.time_tv);
		refreshingView = (ImageView) refreshView.findViewById(R.id.refreshing_icon);
		refreshStateImageView = (ImageView) refreshView.findViewById(R.id.state_iv);

		pullUpView = loadmoreView.findViewById(R.id.pullup_icon);
		loadStateTextView = (TextView) loadmoreView.findViewById(R.id.loadstate_tv);
		loadingView = loadmoreView.findViewById(R.id.loading_icon);
		loadStateImageView = loadmoreView.findViewById(R.id.loadstate_iv);

		mSwipeListView = (PullAndSwipeListView) pullableView.findViewById(R.id.paslv_listview);
        mNoAvailableView = (NoAvailableView) pullableView.findViewById(R.id.nav_noavailableview);
        mNoDeviceView = (NoDeviceView) pullableView.findViewById(R.id.nav_nodeviceview);
	}


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This block runs once. For this reason setAdapter, addHeaderView, setSwipeMenuCreator,
        // setCanPullUpAndDowm, setOnMenuItemClickListener, setmOnMenuItemClickControlListener and
        // setPreventSlide take effect only when they are called before the first layout.
        if (!isLayout) {
            // 这里是第一次进来的时候做一些初始化
            if (getChildCount() < 3) {
                throw new IllegalArgumentException(
                        "this layout must contain 3 child views(header、PullableView and footer)");
            }
            if (!(mSwipeListView instanceof Pullable)) {
                throw new IllegalArgumentException(
                        "this layout must contain PullableView");
            }
            if(mViewHeader != null) {
                mSwipeListView.addHeaderView(mViewHeader);
            }
            // A later setAdapter call does not reach the list; it changes only the count that
            // refreshFinishHandler and updateRefreshView read.
            mSwipeListView.setAdapter(mListAdapter);
            // rows that arrived before this first layout are measured on the next pass
            mSwipeListView.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeListView.requestLayout();
                }
            });
            // The footer is added only if auto-load is on at this moment, and it stays GONE until
            // onScroll first reaches the end.
            if (mViewFooter != null && mCanAutoLoad) {
                mSwipeListView.addFooterView(mViewFooter);
                mViewFooter.setVisibility(View.GONE);
            }
            if (mSwipeMenuCreator != null) mSwipeListView.setMenuCreator(mSwipeMenuCreator);
            // If both menu creators are set, the position-aware one is applied last.
            if (mSwipeMenuCreatorpos != null) mSwipeListView.setMenuCreator(mSwipeMenuCreatorpos);
            mSwipeListView.setPulltoRefreshAndLoadmore(mCanRefresh, mCanLoadmore);
            mSwipeListView.setOnScrollListener(this);
            mSwipeListView.setOnItemClickListener(this);
            mSwipeListView.setOnItemLongClickListener(this);
            mSwipeListView.setOnMenuItemClickListener(mOnMenuItemClickListener);
            mSwipeListView.setOnMenuItemClickControlListener(mOnMenuItemClickControlListener);
            mSwipeListView.setPreventSlide(preventSlide);
            mNoAvailableView.executeClickRefreshToTextView(this);
            // Hands the empty view the full width and 0.8/3 of this view's height; a height of
            // 1500 gives 400.
            mNoAvailableView.measureDistanceToTextView(getWidth(), getHeight() * 0.8f / 3);
            // 初始化下拉布局的高度
            refreshDist = ((ViewGroup) refreshView).getChildAt(0)
                    .getMeasuredHeight();
            // refreshDist (just above) and loadmoreDist replace their 200 defaults with the
            // measured height of the first child of the header and footer layouts, so the arm
            // threshold equals the height of that content.
            loadmoreDist = ((ViewGroup) loadmoreView).getChildAt(0)
                    .getMeasuredHeight();
        }
        // Runs on every pass and stacks header, list and footer with pullDownY + pullUpY as the
        // list's top. With pullDownY 150 and a header 300 high, the header spans -150 to 150 and
        // the list starts at 150. With pullUpY -150 and a list 1000 high, the list spans -150 to
        // 850 and the load-more view starts at 850.
        refreshView.layout(0,
                (int) (pullDownY + pullUpY) - refreshView.getMeasuredHeight(),
                refreshView.getMeasuredWidth(), (int) (pullDownY + pullUpY));

        pullableView.layout(0, (int) (pullDownY + pullUpY),
                pullableView.getMeasuredWidth(),
                (int) (pullDownY + pullUpY) + pullableView.getMeasuredHeight());
        int h = (int) (pullDownY + pullUpY) + pullableView.getMeasuredHeight() + loadmoreView.getMeasuredHeight();
        loadmoreView.layout(0,
                (int) (pullDownY + pullUpY) + pullableView.getMeasuredHeight()
                , loadmoreView.getMeasuredWidth(),
                h);
        // The last-update label is written once here, and again on every refreshFinish.
        if (!isLayout) {
            // 这里是第一次进来的时候做一些初始化
            refreshTimeTextView.setText(getResources().getString(
                    R.string.refresh_update, updateDate()));
        }
        isLayout = true;
    }

	/**
	 * When true, refreshFinishHandler shows the list and the header view even when the adapter is
	 * empty.
	 */
	public void setForceShowHeadView(boolean isForceShow) {
		mForceShowHeadView = isForceShow;
	}

	/**
	 * Keeps the result on screen for 1000 ms before closing.
	 */
	public void refreshFinish(int refreshResult) {
		refreshFinish(refreshResult, 1000);
	}

	/**
	 * Replaces the spinner with the success or failure icon and text, writes a new timestamp and
	 * sends message 0 to refreshFinishHandler. Any result other than SUCCEED shows failure. The
	 * delay applies only while the header is out (pullDownY > 0); otherwise DONE follows at once.
	 */
	public void refreshFinish(int refreshResult, long delayMills) {
		if (refreshingView != null) {
			refreshingView.clearAnimation();
			refreshingView.setVisibility(View.GONE);
		}
		if (refreshResult == SUCCEED) {
			if (refreshStateImageView != null) {
				refreshStateImageView.setVisibility(View.VISIBLE);
				refreshStateImageView.setImageResource(R.drawable.header_refresh_succeed);
			}
			if (refreshStateTextView != null) {
                refreshStateTextView.setText(R.string.refresh_succeed);
            }
		} else {
			if (refreshStateImageView != null) {
				refreshStateImageView.setVisibility(View.VISIBLE);
				refreshStateImageView.setImageResource(R.drawable.header_refresh_failed);
			}
			if (refreshStateTextView != null) {
                refreshStateTextView.setText(R.string.refresh_fail);
            }
		}
		if (refreshFinishHandler != null) {
			// Code 0 equals SUCCEED whatever refreshResult was, so the handler's content/empty
			// pass also runs after a failed refresh.
			refreshFinishHandler.sendEmptyMessageDelayed(0, pullDownY > 0 ? delayMills : 0);
		}
		if (refreshTimeTextView != null) {
            refreshTimeTextView.setText(getResources().getString(
                R.string.refresh_update, updateDate()));
        }
	}
	/**
	 * Closes a finished refresh or load. It first removes other pending messages with the same
	 * code, so a second finish call acts only once, then sets DONE and starts the spring-back.
	 */
	private Handler refreshFinishHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			refreshFinishHandler.removeMessages(msg.what);
			changeState(DONE);
			timer.schedule(5);
			// Only refresh messages (code 0) redo visibility, because loadmoreFinish sends 1.
			// mListAdapter must be set here, since its count is read.
			if (msg.what == SUCCEED && showEmptyView) {
                // Example: with no rows, no forcing and the no-device view hidden, the list goes
                // GONE and the empty view VISIBLE. With the no-device view visible, both the list
                // and the empty view go GONE and the no-device view stays.
                boolean showContentView = mListAdapter.getCount() > 0 || mForceShowHeadView;
                boolean showFailView = mNoDeviceView != null && mNoDeviceView.getVisibility() == VISIBLE;
                // This local shadows the field of the same name, which is already checked above.
                boolean showEmptyView = !showContentView && !showFailView;

                if (mSwipeListView != null) {
                    mSwipeListView.setVisibility(showContentView ? View.VISIBLE : View.GONE);
                }
				if (mNoAvailableView != null) {
                    mNoAvailableView.setVisibility(showEmptyView ? View.VISIBLE : View.GONE);
                }
				if(showContentView  && mNoDeviceView != null) {
                    mNoDeviceView.setVisibility(View.GONE);
                }

				if (mViewHeader != null && showContentView) {
					mViewHeader.setVisibility(View.VISIBLE);
				}
            }
		}
	};

    /**
     * In auto-load mode this updates the footer row inside the list: its icon stays hidden, only
     * the text reports the result, and NONE shows the no-more text or footNoDataText.
     */
    public void loadmoreFinish(int refreshResult) {

        if (mCanAutoLoad) {

            loadingView1.clearAnimation();
            loadingView1.setVisibility(View.GONE);
            switch (refreshResult) {
                case SUCCEED:
                    loadStateImageView1.setVisibility(View.GONE);
                    loadStateTextView1.setText(R.string.load_succeed);
                    loadStateImageView1.setBackgroundResource(R.drawable.header_refresh_succeed);
                    break;
                case NONE:
                    loadStateImageView1.setVisibility(View.GONE);
                    loadStateTextView1.setText(R.string.load_none);
                    if (!TextUtils.isEmpty(footNoDataText)) {
                        loadStateTextView1.setText(footNoDataText);
                    }
                    loadStateImageView1.setBackgroundResource(R.drawable.header_refresh_succeed);
                    break;
                case FAIL:
                default:
                    loadStateImageView1.setVisibility(View.GONE);
                    loadStateTextView1.setText(R.string.load_fail);
                    loadStateImageView1.setBackgroundResource(R.drawable.header_refresh_failed);
                    break;
            }
        } else {
            // In manual mode the view below the list shows a visible icon; NONE has no case here
            // and falls through to the failure text.
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
            switch (refreshResult) {
                case SUCCEED:
                    loadStateImageView.setVisibility(View.VISIBLE);
                    loadStateTextView.setText(R.string.load_succeed);
                    loadStateImageView.setBackgroundResource(R.drawable.header_refresh_succeed);
                    break;
                case FAIL:
                default:
                    loadStateImageView.setVisibility(View.VISIBLE);
                    loadStateTextView.setText(R.string.load_fail);
                    loadStateImageView.setBackgroundResource(R.drawable.header_refresh_failed);
                    break;
            }
        }

        // Code 1 skips the visibility pass. The 1000 ms hold applies only while the manual footer
        // is pulled out (pullUpY < 0); when pullUpY is 0, DONE follows at once.
        refreshFinishHandler.sendEmptyMessageDelayed(1, pullUpY < 0 ? 1000 : 0);
    }

	/**
	 * Stores the state and updates only the views that state concerns. INIT resets the arrows of
	 * both the header and the manual footer, while DONE and AUTOLOADING touch only the footer row
	 * inside the list.
	 */
	private void changeState(int to) {
		state = to;
		switch (state) {
			case INIT:
				if (null != refreshStateImageView) {
					refreshStateImageView.setVisibility(View.GONE);
				}
				if (null != refreshStateTextView) {
                    refreshStateTextView.setText(R.string.pull_to_refresh);
                }
				if (null != pullView) {
					pullView.clearAnimation();
					pullView.setVisibility(View.VISIBLE);
				}

				if (null != loadStateImageView) {
					loadStateImageView.setVisibility(View.GONE);
				}
				if (null != loadStateTextView) {
                    loadStateTextView.setText(R.string.pullup_to_load);
                }
				if (null != pullUpView) {
					pullUpView.clearAnimation();
					pullUpView.setVisibility(View.VISIBLE);
				}
                break;
			case RELEASE_TO_REFRESH:
				if (null != refreshStateTextView) {
                    refreshStateTextView.setText(R.string.release_to_refresh);
                }
				// Arming a pull-down also clears the text of the footer row inside the list.
				if (null != loadStateTextView1) {
					loadStateTextView1.setText("");
				}
				// 刷新状态切换成释放刷新
				if (null != pullView) {
					pullView.startAnimation(rotateAnimation);
				}
				break;
			case REFRESHING:
				// 正在刷新状态
				if (null != refreshingView) {
					refreshingView.setVisibility(View.VISIBLE);
				}
				if (null != pullView) {
					pullView.clearAnimation();
					pullView.setVisibility(View.INVISIBLE);
				}
				if (null != refreshingView) {
					refreshingView.startAnimation(refreshingAnimation);
				}
				if (null != refreshStateTextView) {
                    refreshStateTextView.setText(R.string.refreshing);
                }
				break;
			case RELEASE_TO_LOAD:
				// 释放加载状态切换
				if (null != loadStateTextView) {
                    loadStateTextView.setText(R.string.release_to_load);
                }
				if (null != pullUpView) {
					pullUpView.startAnimation(rotateAnimation);
				}
				break;
			case LOADING:
				// 正在加载状态
				if (null != loadingView) {
					loadingView.setVisibility(View.VISIBLE);
				}
				if (null != pullUpView) {
					pullUpView.clearAnimation();
					pullUpView.setVisibility(View.INVISIBLE);
				}
				if (null != loadingView) {
					loadingView.startAnimation(refreshingAnimation);
				}
				if (null != loadStateTextView) {
                    loadStateTextView.setText(R.string.loading);
                }
				break;
			case DONE:
				// 刷新或加载完毕
			    if (null != loadingView1) {
                    loadingView1.setVisibility(View.INVISIBLE);
                }
                if (null != pullUpView1) {
                    pullUpView1.clearAnimation();
                    pullUpView1.setVisibility(View.INVISIBLE);
                }
                if (loadingView1 != null)
                    loadingView1.clearAnimation();
                // The footer text is cleared unless it equals the no-more text (load_none or
                // footNoDataText), so the end-of-list message stays after later refreshes.
                if (!loadStateTextView1.getText().equals(mContext.getString(R.string.load_none)) && !loadStateTextView1.getText().equals(footNoDataText)) {
                    loadStateTextView1.setText("");
                }
				break;
            case AUTOLOADING:
                // 正在加载状态
                if (null != loadingView1) {
                    loadingView1.setVisibility(View.VISIBLE);
                }
                if (null != pullUpView1) {
                    pullUpView1.clearAnimation();
                    pullUpView1.setVisibility(View.INVISIBLE);
                }
                if (null != loadingView1) {
                    loadingView1.startAnimation(refreshingAnimation);
                }
                if (null != loadStateTextView1) {
                    loadStateTextView1.setText(R.string.loading);
                }
                break;
		}
	}

	/**
	 * Lets the next move choose either direction again.
	 */
	private void releasePull() {
		canPullDown = true;
		canPullUp = true;
	}

	/**
	 * Handles the pull gesture before the children see the event, then always passes the event on,
	 * which may by then be turned into a cancel.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (isInterceptTouchEvent) {
			super.dispatchTouchEvent(ev);
			return true;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				lastY = downY;
				// Stops a running spring-back so the header stays under the finger.
				timer.cancel();
				mEvents = 0;
				releasePull();
				break;

			// Sets mEvents to -1, so the next move is skipped; the change of pointer would
			// otherwise show up as a jump in y. That skipped move sets mEvents back to 0.
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_UP:
				// 过滤多点触碰
				mEvents = -1;
				break;
			case MotionEvent.ACTION_MOVE:
				// Pull-down goes on while the header is out, or starts when the list reports it
				// can pull down, the direction is allowed and no load is running. Otherwise the
				// same test is made for pull-up, with refresh as the blocking state.
				if (mEvents == 0) {
					// 可以下拉，正在加载时不能下拉
					if ((pullDownY > 0
							|| (((mSwipeListView.canPullDown()) && canPullDown) && state != LOADING
	                        && state != AUTOLOADING))
	                    ) {
						// 对实际滑动距离做缩小，造成用力拉的感觉
						pullDownY = pullDownY + (ev.getY() - lastY) / radio;
						// Dropping below zero means the finger reversed: pullDownY stops at 0, and
						// the next moves go to pull-up.
						if (pullDownY < 0) {
							pullDownY = 0;
							canPullDown = false;
							canPullUp = true;
						}
						// The header offset never exceeds the view height.
						if (pullDownY > getMeasuredHeight())
							pullDownY = getMeasuredHeight();
						// isTouch stops updateHandler from pinning the header at refreshDist; it
						// is cleared only when a release ends beyond the threshold.
						if (state == REFRESHING) {
							// 正在刷新的时候触摸移动
							isTouch = true;
						}
	                    if (mDistanceListener != null) {
	                        mDistanceListener.onRefreshDistance(pullDownY);
	                    }
					} else if (pullUpY < 0
							|| ((mSwipeListView.canPullUp() && canPullUp) && state != REFRESHING)) {
							// 可以上拉，正在刷新时不能上拉
						pullUpY = pullUpY + (ev.getY() - lastY) / radio;
						// 向上滑动的时候
						if (pullUpY > 0) {
							// This mirrors the pull-down case: moving back past zero hands the
							// gesture to pull-down.
							pullUpY = 0;
							canPullDown = true;
							canPullUp = false;

						} else if (pullUpY < -getMeasuredHeight()) {
							// 手指上拉距离最大为控件高度
							pullUpY = -getMeasuredHeight();
						}
						// Same as for refresh: moving during LOADING keeps the footer from being
						// pinned at loadmoreDist.
						if (state == LOADING) {
							// 正在加载的时候触摸移动
							isTouch = true;
						}
					} else {
	                	// The move fits neither direction, so both are allowed again for the next
	                	// one.
	                	releasePull();
					}
				} else {
                    // The skipped move only resets mEvents; lastY still moves on below, so the
                    // next delta starts from the new pointer position.
                    mEvents = 0;
				}
				// After lastY advances, radio becomes 2 + 2·tan(π/2 · d / H), where d is the
				// current offset and H the view height. With H 1000, d 0 gives 2 and d 500 gives
				// 4, and the value grows without bound as d nears H, so pulling gets stiffer.
				lastY = ev.getY();
				// 根据下拉距离改变比例
				radio = (float) (2 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight()
						* (pullDownY + Math.abs(pullUpY))));
				// Layout is requested only while something is pulled out.
				if (pullDownY > 0 || pullUpY < 0)
					requestLayout();
				if (pullDownY > 0) {
					// With refreshDist 200: moving from 150 to 210 in INIT arms
					// RELEASE_TO_REFRESH, and dropping back to 190 returns to INIT. DONE also
					// returns to INIT below the threshold, so a new pull can start while the
					// header is still springing back.
					if ((pullDownY <= refreshDist) && (state == RELEASE_TO_REFRESH || state == DONE)) {
						// 如果下拉距离没达到刷新的距离且当前状态是释放刷新，改变状态为下拉刷新
						changeState(INIT);
					}
					if (pullDownY >= refreshDist && state == INIT) {
						// 如果下拉距离达到刷新的距离且当前状态是初始状态刷新，改变状态为释放刷新
						changeState(RELEASE_TO_REFRESH);
					}
				} else if (pullUpY < 0) {
					// 下面是判断上拉加载的，同上，注意pullUpY是负值
					if ((-pullUpY <= loadmoreDist)
							&& (state == RELEASE_TO_LOAD || state == DONE)) {
						changeState(INIT);
					}
					// 上拉操作
					if (-pullUpY >= loadmoreDist && state == INIT) {
						changeState(RELEASE_TO_LOAD);
					}

				}
				// 因为刷新和加载操作不能同时进行，所以pullDownY和pullUpY不会同时不为0，因此这里用(pullDownY +
				// Math.abs(pullUpY))就可以不对当前状态作区分了
				if ((pullDownY + Math.abs(pullUpY)) > 8) {
					// 防止下拉过程中误触发长按事件和点击事件
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
				break;

			case MotionEvent.ACTION_UP:
				// If the release ends at or inside the threshold, isTouch keeps its value. A
				// refreshing header pushed above refreshDist then springs all the way to 0, with
				// REFRESHING kept.
				if (pullDownY > refreshDist || -pullUpY > loadmoreDist)
					// 正在刷新时往下拉或者正在加载时往上拉，释放后下拉头不会弹回
					isTouch = false;
				// Only an armed state starts work on release; in every case the spring-back timer
				// is started.
				if (state == RELEASE_TO_REFRESH) {
					changeState(REFRESHING);
					// 刷新操作
					if (mListener != null) {
						mListener.onRefresh(PullToRefreshListView.this);
					}
				} else if (state == RELEASE_TO_LOAD) {
                    changeState(LOADING);
					// 加载操作
					if (mListener != null) {
						mListener.onLoadMore(PullToRefreshListView.this);
					}
				}
				// 回弹隐藏所有箭头
				timer.schedule(5);
				break;
		}

		// 事件分发交给父类
		super.dispatchTouchEvent(ev);
		// Always true, so this view keeps receiving the whole gesture even when no child handles
		// it.
		return true;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		// Auto-load fires only when scrolling stops after the end was reached.
		// mIsScrollFooter is reset first so one arrival triggers one load.
		if (scrollState == SCROLL_STATE_IDLE && mIsScrollFooter && mCanAutoLoad && state != AUTOLOADING) {
			mIsScrollFooter = false;
			changeState(AUTOLOADING);
			if (null != mListener) {
				mListener.onLoadMore(PullToRefreshListView.this);
			}
		}

		// Passed on after the auto-load check, so outside listeners see every scroll state.
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(absListView, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		// The end counts as reached when the last position is on screen and the last child's
		// bottom equals the list's bottom value; for example 20 items with 15 as the first visible
		// and 5 visible. The footer row becomes visible only here.
		if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0 && absListView.getChildAt(absListView.getChildCount()-1).getBottom() == absListView.getBottom()) {
			mIsScrollFooter = true;
			mViewFooter.setVisibility(View.VISIBLE);
		}

		if(mOnScrollListener != null){
			mOnScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// With auto-load on, a position equal to the adapter count plus header count is treated
		// as the footer row and is not passed on.
		if(mCanAutoLoad && (i == mListAdapter.getCount() + mSwipeListView.getHeaderViewsCount())){
			return;
		}
		if (mOnItemClickListener != null) {
			mOnItemClickListener.onItemClick(adapterView, view, i, l);
		}
	}

	/**
	 * 刷新上一次的时间
	 */
	private String updateDate() {
		// Uses the current time, so the label shows when the last refresh finished, or when the
		// first layout ran.
		long lastTime = System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = new Date(lastTime);
		return format.format(date);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	public void setOnRefreshDistanceListener(OnRefreshDistanceListener listener) {
		mDistanceListener = listener;
	}

	/**
	 * Only stored; the list receives it on the first layout.
	 */
	public void setAdapter(ListAdapter adapter) {
		mListAdapter = adapter;
	}

	public void setSwipeMenuCreator(SwipeMenuCreator mSwipeMenuCreator) {
		this.mSwipeMenuCreator = mSwipeMenuCreator;
	}

	public void setSwipeMenuCreator(SwipeMenuListView.SwipeMenuCreatorPosition mSwipeMenuCreator) {
		this.mSwipeMenuCreatorpos = mSwipeMenuCreator;
	}

	/**
	 * The click and scroll setters work at any time, because this view passes those events on from
	 * its own listeners.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	public void setOnItemLongClickListener(
			AdapterView.OnItemLongClickListener listener) {
		this.mOnItemLongClickListener= listener;
	}

	public void setOnScrollListener(
			AbsListView.OnScrollListener onScrollListener) {
		this.mOnScrollListener = onScrollListener;
	}

	/**
	 * The menu listeners are handed to the list only on the first layout.
	 */
	public void setOnMenuItemClickListener(
			SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener) {
		this.mOnMenuItemClickListener = onMenuItemClickListener;
	}

	public void setmOnMenuItemClickControlListener(
			SwipeMenuListView.OnMenuItemClickControlListener onMenuItemClickControlListener) {
		this.mOnMenuItemClickControlListener = onMenuItemClickControlListener;
	}



	/**
	 * Defaults: auto-load off and preventSlide true.
	 */
	public void setCanPullUpAndDowm(boolean canPullDown, boolean canPullUp) {
		setCanPullUpAndDowm(canPullDown, canPullUp, false, true);
	}
	public void setCanPullUpAndDowm(boolean canPullDown, boolean canPullUp, boolean canAutoLoad) {
		setCanPullUpAndDowm(canPullDown, canPullUp, canAutoLoad, true);
	}
	/**
	 * Manual pull-up and auto-load exclude each other: (true, true, true) gives refresh on,
	 * auto-load on and manual load-more off. The values are only stored and applied on the first
	 * layout; the gesture flags canPullDown and canPullUp are not touched.
	 */
	public void setCanPullUpAndDowm(boolean canPullDown, boolean canPullUp, boolean canAutoLoad, boolean preventSlide) {
		mCanRefresh = canPullDown;
		mCanAutoLoad = canAutoLoad;
		mCanLoadmore = !canAutoLoad && canPullUp;
		this.preventSlide = preventSlide;
	}

    public SwipeMenuListView getListView() {
		return mSwipeListView;
	}

	public void setSelection(int position) {
		if(mSwipeListView != null)
			mSwipeListView.setSelection(position);
	}

    /**
     * Sets list and empty-view visibility directly from the adapter count and hides the no-device
     * view, without waiting for a refresh to finish; it needs an adapter.
     */
    public void updateRefreshView() {
        mSwipeListView.setVisibility(mListAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
        mNoAvailableView.setVisibility(mListAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        mNoDeviceView.setVisibility(View.GONE);
    }

    /**
     * Registered on the empty view during the first layout; its refresh click opens the header
     * through the animated autoRefresh.
     */
    @Override
    public void onClickRefresh(View v) {
        autoRefresh();
    }

    public NoAvailableView getmNoAvailableView() {
        return mNoAvailableView;
    }

    public NoDeviceView getmNoDeviceView() {
        return mNoDeviceView;
    }


	/**
	 * Each message is one spring-back step: it recomputes the speed, pins the header or footer at
	 * its threshold while refreshing or loading, otherwise moves the offset toward 0, then lays
	 * out again and reports the distance.
	 */
	private Handler updateHandler = new Handler() {

		// MOVE_SPEED becomes 8 + 5·tan(π/2 · d / H). With H 1000, d 0 gives 8 px and d 500 gives
		// 13 px per step, so a far pull returns faster.
		@Override
		public void handleMessage(Message msg) {
			// 回弹速度随下拉距离moveDeltaY增大而增大
			MOVE_SPEED = (float) (8 + 5 * Math.tan(Math.PI / 2
					/ getMeasuredHeight()
					* (pullDownY + Math.abs(pullUpY))));
			// Pinning stops the timer, but the decrement below still runs once in the same
			// message; with refreshDist 200 and a speed of 8, the header rests at 192.
			if (!isTouch) {
				// 正在刷新，且没有往上推的话则悬停，显示"正在刷新..."
				if (state == REFRESHING && pullDownY <= refreshDist) {
					pullDownY = refreshDist;
					timer.cancel();

                } else if (state == LOADING && -pullUpY <= loadmoreDist) {
					// 正在加载，且没有往上推的话则悬停，显示"正在加载..."
					pullUpY = -loadmoreDist;
					timer.cancel();
				}
			}
			// An offset is snapped to 0 only after it passes below zero. The state then goes back
			// to INIT unless a refresh or load is still running, and the timer stops.
			if (pullDownY > 0)
				pullDownY -= MOVE_SPEED;
			else if (pullDownY < 0) {
				// 已完成回弹
				pullDownY = 0;
				if (pullView != null) {
					pullView.clearAnimation();
				}
				// 隐藏视图
				if (state != REFRESHING && state != LOADING) {
					// 刷新结束变为初始状态
					changeState(INIT);
				}
				timer.cancel();
				requestLayout();
			}
			if (pullUpY < 0)
				pullUpY += MOVE_SPEED;
			else if (pullUpY > 0) {
				// 已完成回弹
				pullUpY = 0;
				pullUpView.clearAnimation();
				// 隐藏视图
				if (state != REFRESHING && state != LOADING)
					// 刷新结束变为初始状态
                    changeState(INIT);
				timer.cancel();
				requestLayout();
			}

			// 刷新布局,会自动调用onLayout
			requestLayout();
			// 没有拖拉或者回弹完成
			if (pullDownY + Math.abs(pullUpY) == 0) {
				// Also stops the timer when both offsets are exactly 0, a case the snap branches
				// above do not reach.
				timer.cancel();
			}
            // pullDownY is reported on every step, so a distance listener can follow the header as
            // it closes.
            if (mDistanceListener != null) {
                mDistanceListener.onRefreshDistance(pullDownY);
            }
		}
	};

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Long clicks on the footer row are swallowed, and every long click returns true, so it
        // counts as handled whether or not a listener is set.
        if(mCanAutoLoad && (i == mListAdapter.getCount() + mSwipeListView.getHeaderViewsCount())){
            return true;
        }
		if (mOnItemLongClickListener != null) {
			mOnItemLongClickListener.onItemLongClick(adapterView, view, i, l);
		}
        return true;
	}

    /**
     * Also registers the empty view as the list's empty view, so the list shows or hides it
     * according to its adapter.
     */
    public void setEmptyIconAndText(Integer iconId, String title, String foot) {
        if (mNoAvailableView != null) {
            if (iconId != null) {
                mNoAvailableView.setmIvNoneLogo(iconId);
            }
            mNoAvailableView.setNoneText(title, foot);
            mSwipeListView.setEmptyView(mNoAvailableView);
        }
    }

    public void setEmptyIcon(Integer iconId) {
        if (mNoAvailableView != null && iconId != null) {
            mNoAvailableView.setmIvNoneLogo(iconId);
        }
    }
	/**
	 * A null or empty title is ignored.
	 */
	public void setEmptyText(String title) {
		if (mNoAvailableView == null || TextUtils.isEmpty(title)) return;
		mNoAvailableView.setNoneText2(title);
	}

	private boolean mForceShowHeadView = false;
	
	/**
	 * Sends the result to refreshFinish, with its 1000 ms hold, or to loadmoreFinish.
	 */
	public void finishRefreshOrLoadmore(boolean isRefresh, int result) {
        if (isRefresh) {
            refreshFinish(result);
        } else {
            loadmoreFinish(result);
        }
    }
}
