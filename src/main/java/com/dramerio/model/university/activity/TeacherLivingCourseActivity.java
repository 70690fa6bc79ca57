/*
 * Runs the teacher's side of a live course: it pushes camera video through the Live singleton,
 * marks the course as living on the server, and shows an elapsed-time clock, viewer counts, a
 * paged viewer list and a comment feed. Work after startup is driven by one Handler: the clock,
 * the online-count poll and the comment poll each re-post their own message, and each removes any
 * pending copy first so that repeated triggers never run two chains at once. onStart starts the
 * push and fetches course details, and the detail response decides whether to report the living
 * state or to start the clock and polls. Ending, whether by the teacher or by the six-hour limit,
 * cancels every poll, reports the course over, stops the push and shows an attendance summary
 * whose close leads back to the main activity.
 */
package com.dramerio.model.university.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.mobile.library.gl.SurfaceView;
import com.dramerio.mobile.live.api.Live;
import com.dramerio.model.thridpart.activity.BaseNoNeedFigureAlarmReceiverTitleBarActivity;
import com.dramerio.model.thridpart.http.manager.university.UniversityManager;
import com.dramerio.model.thridpart.http.manager.university.entity.CommentsListCursorEntity;
import com.dramerio.model.thridpart.http.manager.university.entity.CourseDetailsEntity;
import com.dramerio.model.thridpart.http.manager.university.entity.CourseLiveAttendenceEntity;
import com.dramerio.model.thridpart.http.manager.university.entity.CourseViewsEntity;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableGridView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.university.R;
import com.dramerio.model.university.adapter.CourseOnlineAdapter;
import com.dramerio.model.university.adapter.TeacherCommentAdapter;
import com.dramerio.model.university.listener.TeacherCommonListener;
import com.dramerio.model.university.pop.TeacherEndCountPopwindow;
import com.dramerio.model.university.pop.TeacherLiveCommonPopwindow;
import com.dramerio.model.university.utils.UniversityUtils;
import com.dramerio.play.support.L;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Also serves as its own click and pull-to-refresh listener, so all button clicks go through
 * onClick and all list paging goes through onRefresh and onLoadMore.
 */
public class TeacherLivingCourseActivity extends BaseNoNeedFigureAlarmReceiverTitleBarActivity
		implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
	/**
	 * SurfaceView
	 */
	private SurfaceView mSurfaceView;
	/**
	 * 课程标题
	 */
	private TextView live_course_title;
	/**
	 * Intent extra key under which the caller must pass the course id; every server request here
	 * uses that id.
	 */
	public static final String COURSE_ID = "course_id";
	private TextView live_time_tv;
	private TextView live_people_tv;
	private ImageView live_close_iv;
	private ImageView live_camera_swtich_iv;
	/**
	 * Device identifiers read once in initRunData and sent with the push setup and with status
	 * updates.
	 */
	private String mDeviceSN;
	private String mDeviceAutoId;
	/**
	 * 6 × 60 × 60 × 1000 = 21,600,000 ms; once elapsed time passes this, updateClockTime ends the
	 * live.
	 */
	private static final long SIX_HOUR = 6 * 60 * 60 * 1000;
	/**
	 * The product is 21,000,000 ms, which is 5 h 50 min, so the reminder popup appears ten minutes
	 * before the automatic stop.
	 */
	private static final long REMIND_DURATION = 6 * 100 * 35 * 10 * 100;
	/**
	 * Assigned both to Live.DefaultUploadRate and to initLive in startLive; stopLive sets the
	 * shared rate back to 0.
	 */
	private int mUploadRate = 700;
	/**
	 * Handler message codes; each value must stay distinct, because handleMessage and every
	 * removeMessages call match on them.
	 */
	private static final int UPDATE_CLOCK_ID = 1;
	// 延时时间
	private static final int UPDATE_CLOCK_DELAYTIME = 1 * 1000;
	private static final int UPDATE_ONLINE_PEOPLEDELAYTIME = 5 * 1000;
	/**
	 * REFRESH_PAGE is the first page number; requestHttpData resets mNextPage to it.
	 */
	private static final int REFRESH_PAGE = 1;
	private static final int UPDATE_ONLINE_PEOPLE = 3;
	private static final int UPDATE_COMMENT_MSG = 4;
	private static final int JUMP_TO_DETAIL = 2;
	/**
	 * 学员正在看评论更新时间
	 */
	private static final int UPDATE_COMMENT_MSGDELAYTIME = 5 * 1000;
	/**
	 * 提示信息
	 */
	TeacherLiveCommonPopwindow mLiveCommonPopwindow;
	/**
	 * 结算的阶段看信息
	 */
	TeacherEndCountPopwindow mCountPopwindow;
	/**
	 * Server course states, sent by updateCouseStatus and compared with CourseDetailData.state.
	 */
	private static final String STATE_WILL_LIVE = "1";
	private static final String STATE_LIVING = "3";
	private static final String STATE_LIVE_OVER = "4";
	private String mCourseId;
	/**
	 * One-shot flag, so the reminder popup shows once per activity even though the clock checks
	 * every second.
	 */
	private boolean mIsShowRemindPop;
	/**
	 * 课程信息
	 */
	private TextView live_course_details_title;
	private TextView live_course_details_author;
	private TextView live_details_summery_tv;
	private RelativeLayout teacher_details_rl;
	private RelativeLayout teacher_online_details_rl;
	/**
	 * 显示正在观看的人数
	 */
	private TextView live_looking_people_tv;
	/**
	 * 显示已看过的人数
	 */
	private TextView live_looked_people_tv;
	/**
	 * 显示未观看的人数
	 */
	private TextView live_not_look_people_tv;
	private PullableGridView gridview_online_details;
	private PullToRefreshLayout refresh_layout;
	private CourseOnlineAdapter mCourseOnlineAdapter;
	/**
	 * 开始时间
	 */
	private long realLiveStartTime;
	/**
	 * 浮层
	 */
	private RelativeLayout float_content_rl;
	/**
	 * mIsFirst makes the first window focus trigger one automatic refresh; mIsRefresh tells a
	 * response whether to replace or append mList and which finish call to make.
	 */
	private boolean mIsFirst = true;
	private boolean mIsRefresh = true;
	private static final int COUNT_PER_PAGE = 50;
	/**
	 * Page to request next; -1 means the last response already covered the total, so load-more
	 * stops.
	 */
	private int mNextPage = REFRESH_PAGE;

	/**
	 * Viewer filters, passed as the state argument of requestGetViews and selecting which total
	 * getNextPage uses.
	 */
	private static final int VIEWS_STATE_NOT_LOOK = 0;
	private static final int VIEWS_STATE_LOOKED = 1;
	private static final int VIEWS_STATE_LOOKING = 2;
	/**
	 * Backing list shared with CourseOnlineAdapter; it is changed only in place, so the adapter
	 * keeps the same list object.
	 */
	private List<CourseViewsEntity.ViewsPeople> mList = new ArrayList<CourseViewsEntity.ViewsPeople>();
	private int mCurrentViewState = VIEWS_STATE_LOOKING;
	private CheckBox show_comment_checkbox;
	private ListView teacher_comment_lv;
	TeacherCommentAdapter commentAdapter;
	/**
	 * Comment list shared with TeacherCommentAdapter; mNext_cursor is the paging cursor, empty
	 * before the first fetch, and mCursorCount is the number of comments asked for per request.
	 */
	List<CommentsListCursorEntity.CommentsCursorItem> mListData = new ArrayList<CommentsListCursorEntity.CommentsCursorItem>();
	String mNext_cursor = "";
	int mCursorCount = 4;
	/**
	 * 判断是否为第一次进入的标志
	 */
	private boolean mIsFirstEnter = true;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_living_course_title_layout);
		// Keeps the screen on for as long as this window is shown, so the device does not sleep
		// during the broadcast.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setTitleBarViewGone();
		initView();
		initData();
		initRunData();
	}

	private void initView() {
		mSurfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		live_course_title = (TextView) findViewById(R.id.live_course_title);
		live_close_iv = (ImageView) findViewById(R.id.live_close_iv);
		live_camera_swtich_iv = (ImageView) findViewById(R.id.live_camera_swtich_iv);
		live_time_tv = (TextView) findViewById(R.id.live_time_tv);
		live_people_tv = (TextView) findViewById(R.id.live_people_tv);
		live_close_iv.setOnClickListener(this);
		live_camera_swtich_iv.setOnClickListener(this);
		live_people_tv.setOnClickListener(this);
		live_course_title.setOnClickListener(this);
		teacher_details_rl = (RelativeLayout) findViewById(R.id.teacher_details_rl);
		live_course_details_title = (TextView) findViewById(R.id.live_course_details_title);
		live_course_details_author = (TextView) findViewById(R.id.live_course_details_author);
		live_details_summery_tv = (TextView) findViewById(R.id.live_details_summery_tv);
		teacher_online_details_rl = (RelativeLayout) findViewById(R.id.teacher_online_details_rl);
		live_looking_people_tv = (TextView) findViewById(R.id.live_looking_people_tv);
		live_looked_people_tv = (TextView) findViewById(R.id.live_looked_people_tv);
		live_not_look_people_tv = (TextView) findViewById(R.id.live_not_look_people_tv);
		live_looking_people_tv.setOnClickListener(this);
		live_looked_people_tv.setOnClickListener(this);
		live_not_look_people_tv.setOnClickListener(this);
		refresh_layout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
		refresh_layout.setOnRefreshListener(this);
		gridview_online_details = (PullableGridView) findViewById(R.id.gridview_online_details);
		// Both pull directions are enabled: pull down reloads the first page, pull up loads the
		// next one.
		gridview_online_details.setCanPullUpAndDown(true, true);
		mCourseOnlineAdapter = new CourseOnlineAdapter(this, mList);
		gridview_online_details.setAdapter(mCourseOnlineAdapter);
		// The "looking" filter starts out highlighted, matching the initial value of
		// mCurrentViewState.
		live_looking_people_tv.setSelected(true);
		live_looking_people_tv.setTextColor(Color.WHITE);
		float_content_rl = (RelativeLayout) findViewById(R.id.float_content_rl);
		float_content_rl.setOnClickListener(this);

		teacher_details_rl.setOnClickListener(this);
		teacher_online_details_rl.setOnClickListener(this);
		show_comment_checkbox = (CheckBox) findViewById(R.id.show_comment_checkbox);
		teacher_comment_lv = (ListView) findViewById(R.id.teacher_comment_lv);
		show_comment_checkbox.setOnClickListener(this);
		commentAdapter = new TeacherCommentAdapter(this,mListData);
		teacher_comment_lv.setAdapter(commentAdapter);
	}

	private void initData() {
		realLiveStartTime = 0;
		mIsShowRemindPop = true;
		mLiveCommonPopwindow = new TeacherLiveCommonPopwindow(this);
		mCountPopwindow = new TeacherEndCountPopwindow(this);
		mIsFirstEnter = true;
	}

	private void initRunData() {
		// The course id and device identifiers are read here but used only from onStart onward,
		// which runs after onCreate.
		mCourseId = getIntent().getStringExtra(COURSE_ID);
		mDeviceSN = UniversityUtils.getInstance().getDevice_sn();
		mDeviceAutoId = UniversityUtils.getInstance().getDevice_auto_id();
	}

	private void updateClockTime() {
		// Formatting the elapsed milliseconds as a date in GMT+0 turns them into a duration, for
		// example 3,725,000 ms shows as 01:02:05.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
		long time = System.currentTimeMillis() -realLiveStartTime;
		live_time_tv.setText(formatter.format(new Date(time)));
		// Removing any pending tick keeps one clock chain even when updateCourseDetails sends a
		// fresh tick on every details response.
		if (mHandler.hasMessages(UPDATE_CLOCK_ID)) {
			mHandler.removeMessages(UPDATE_CLOCK_ID);
		}
		/**
		 * 直播满5小时50分时弹窗提醒
		 */
		if (mIsShowRemindPop&&time>REMIND_DURATION) {
			showSixHourPop();
			mIsShowRemindPop = false;
		}
		/**
		 * 停止
		 */
		if (time>SIX_HOUR) {
			doEndLiveAction();
			return;
		}
		// The next tick is posted only while the live continues, so the early return above ends
		// the clock chain.
		mHandler.sendEmptyMessageDelayed(UPDATE_CLOCK_ID, UPDATE_CLOCK_DELAYTIME);
	}

	/**
	 * Created on the main thread, so every request and UI update it triggers runs there; onDestroy
	 * clears all its messages.
	 */
	Handler mHandler = new Handler() {
		@Override public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_CLOCK_ID:
				updateClockTime();
				break;
			case UPDATE_ONLINE_PEOPLE:
				updateOnlinePeopleCount();
				break;
			case UPDATE_COMMENT_MSG:
				requestCommentsListCursor();
				break;
			case JUMP_TO_DETAIL:
				JumpToDetails();
				break;
			}
		}
	};

	private void JumpToDetails() {
		Intent intent = new Intent(TeacherLivingCourseActivity.this, UniversityMainActivity.class);
		// Tells the main activity to refresh its course data; finishing afterwards takes this
		// screen off the back stack.
		intent.putExtra("switch_type", "goRefreshCourse");
		startActivity(ActivityStackUtils.setPackageName(intent, TeacherLivingCourseActivity.this));
		finish();
	}

	private void updateOnlinePeopleCount() {
		// The next poll is scheduled before the request, so polling continues every 5 s whether or
		// not the request succeeds, until doEndLiveAction or onDestroy removes it.
		if (mHandler.hasMessages(UPDATE_ONLINE_PEOPLE)) {
			mHandler.removeMessages(UPDATE_ONLINE_PEOPLE);
		}
		mHandler.sendEmptyMessageDelayed(UPDATE_ONLINE_PEOPLE, UPDATE_ONLINE_PEOPLEDELAYTIME);
		requestGetOnlineViews();
	}

	@Override protected void onStart() {
		super.onStart();
		// Runs on every start, so coming back from the background restarts the push that onStop
		// halted and fetches the details again.
		startLive();
	}

	@Override protected void onResume() {
		super.onResume();
	}

	private void startLive() {
		// 上传码率
		Live.DefaultUploadRate = mUploadRate;
		// mDeviceAutoId must hold a decimal integer; Integer.parseInt throws NumberFormatException
		// otherwise, including when it is null.
		Live.getInstance().initLive("", Integer.parseInt(mDeviceAutoId), mDeviceSN, "phone", mSurfaceView, mUploadRate);
		L.d("_fanlin", Integer.parseInt(mDeviceAutoId) + "," + mDeviceSN);
		// 初始化视频参数 640*480
		Live.getInstance().initVideo(640, 480, 10, 512000);
		// 初始化音频
		Live.getInstance().initAudio();
		// 关闭调试日志
		Live.getInstance().openLog(false, false);
		// 不写入日志文件
		Live.getInstance().writeLogFile(false, false);
		// 开始推流
		Live.getInstance().start();
		// The details response decides what happens next: updateCourseDetails either reports the
		// living state or starts the clock and polls.
		requestCourseDetails();
		if (mIsFirstEnter) {
			mIsFirstEnter = false;
		}
	}

	private void stopLive() {
		Live.getInstance().stop();
		Live.DefaultUploadRate = 0;
	}

	private void updateCouseStatus(boolean isLiving) {
		if (TextUtil.isEmpty(mCourseId)) {
			return;
		}
		// Sends STATE_LIVING or STATE_LIVE_OVER; when a living update succeeds with code "0", the
		// details are fetched again, and that response now shows the living state and starts the
		// clock.
		UniversityManager.getInstance()
				.requestUpdateCourseStatus(mCourseId, isLiving ? STATE_LIVING : STATE_LIVE_OVER, mDeviceSN, mDeviceAutoId,
						new BaseIF<BaseEntity>() {
							@Override public void onSuccess(BaseEntity baseEntity) {
								if (baseEntity != null && "0".equals(baseEntity.getCode())) {
									if (isLiving) {
										requestCourseDetails();
									}
								}
							}

							@Override public void onFailed(VolleyEntity responseError) {
								Toast.makeText(TeacherLivingCourseActivity.this, R.string.university_string_5, Toast.LENGTH_SHORT).show();
							}
						});
	}

	/**
	 * 数据统计弹出的提示框
	 */
	private void showAttendencePop(CourseLiveAttendenceEntity.LiveAttendenceData data) {
		SimpleDateFormat formatter = new SimpleDateFormat(getString(R.string.university_string_8));
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
		// live_time is in seconds, so it is multiplied by 1000 to get milliseconds and formatted
		// in GMT+0 as a duration; attendence is multiplied by 100 and given a percent sign.
		mCountPopwindow.setPopMsg(formatter.format(new Date(data.live_time*1000L)), data.views + getString(R.string.university_string_people), data.attendence * 100 + "%");
		mCountPopwindow.setCloseListener(new TeacherEndCountPopwindow.CloseListener() {

			@Override public void onFinishFunc() {
				/**
				 *  教师关闭体统计弹窗，跳转到详情页面
				 */
				mHandler.sendEmptyMessageDelayed(JUMP_TO_DETAIL,50);
			}
		});
		mCountPopwindow.showPopupWindow(mSurfaceView);
	}

	/**
	 * 结束课程的逻辑
	 */
	private void doEndLiveAction() {
		// All three polls are cancelled first, so no clock, count or comment request runs after
		// the course is reported over.
		if (mHandler.hasMessages(UPDATE_CLOCK_ID)) {
			mHandler.removeMessages(UPDATE_CLOCK_ID);
		}
		if (mHandler.hasMessages(UPDATE_ONLINE_PEOPLE)){
			mHandler.removeMessages(UPDATE_ONLINE_PEOPLE);
		}
		if (mHandler.hasMessages(UPDATE_COMMENT_MSG)){
			mHandler.removeMessages(UPDATE_COMMENT_MSG);
		}
		updateCouseStatus(false);
		stopLive();
		// The attendance request follows the status update but does not wait for it; the summary
		// popup appears only if the attendance response has data.
		requestattendence(mCourseId);
	}

	/**
	 * 老师的关闭直播时的弹出框
	 */
	private void showClosePop() {
		mLiveCommonPopwindow.setPopMsg(R.string.university_string_teacher_pop_close_msg);
		mLiveCommonPopwindow.setListener(new TeacherCommonListener() {
			// Confirming runs the same end sequence as the six-hour limit; cancel leaves the live
			// running.
			@Override public void onClickOk() {
				doEndLiveAction();
			}

			@Override public void onClickCancel() {

			}
		});
		mLiveCommonPopwindow.setBtnText(R.string.university_string_teacher_pop_ok, R.string.university_string_teacher_pop_cancel);
		mLiveCommonPopwindow.updateShowBtn(true, true);
		mLiveCommonPopwindow.showPopupWindow(float_content_rl);
	}

	/**
	 * 6小时的弹窗提示系统的自动关闭逻辑
	 */
	private void showSixHourPop() {
		mLiveCommonPopwindow.setPopMsg(R.string.university_string_teacher_pop_six_hour);
		// Both listeners are empty, so the popup is only informative; the stop at six hours
		// happens in updateClockTime whatever the teacher taps.
		mLiveCommonPopwindow.setListener(new TeacherCommonListener() {
			@Override public void onClickOk() {

			}

			@Override public void onClickCancel() {

			}
		});
		mLiveCommonPopwindow.setBtnText(R.string.university_string_teacher_pop_ok, R.string.university_string_teacher_pop_i_know);
		// Only one of the two buttons is made visible.
		mLiveCommonPopwindow.updateShowBtn(false, true);
		mLiveCommonPopwindow.showPopupWindow(float_content_rl);
	}
	/**
	 * 加载出席率
	 */
	private void requestattendence(String course_id) {
		UniversityManager.getInstance().requestGetAttendence(course_id, new BaseIF<CourseLiveAttendenceEntity>() {
			@Override public void onSuccess(CourseLiveAttendenceEntity courseLiveAttendenceEntity) {
				if(courseLiveAttendenceEntity!=null && courseLiveAttendenceEntity.data!=null){
					showAttendencePop(courseLiveAttendenceEntity.data);
				}
			}

			@Override public void onFailed(VolleyEntity responseError) {

			}
		});
	}
	/**
	 * 加载课程的详情的介绍
	 */
	private void requestCourseDetails() {
		// Failures are ignored, so if this first request fails, neither the status update nor the
		// clock starts until the next onStart.
		UniversityManager.getInstance().requestCollegeDetails(mCourseId, new BaseIF<CourseDetailsEntity>() {
			@Override public void onSuccess(CourseDetailsEntity courseDetailsEntity) {
				if(courseDetailsEntity!=null &&courseDetailsEntity.data!=null){
					updateCourseDetails(courseDetailsEntity.data);
				}
			}

			@Override public void onFailed(VolleyEntity responseError) {

			}
		});
	}
	/**
	 * 更新课程详情数据
	 */
	private void updateCourseDetails(CourseDetailsEntity.CourseDetailData data) {
		// Empty fields leave the current texts in place rather than blanking them.
		if (!TextUtil.isEmpty(data.title)){
			live_course_title.setText(data.title);
			live_course_details_title.setText(data.title);
		}
		if (!TextUtil.isEmpty(data.teacher_name)){
			live_course_details_author.setText(data.teacher_name);
		}
		if (!TextUtil.isEmpty(data.intro)){
			live_details_summery_tv.setText(data.intro);
		}
		if (!STATE_LIVING.equals(data.state)) {
			// 用于请求服务端更改课程的状态
			updateCouseStatus(true);
		} else {
			// 更新开始时间
			if (!TextUtil.isEmpty(data.real_start_time)) {
				// Starting the clock and the comment poll only here means both need a known start
				// time; a living course without real_start_time gets neither.
				realLiveStartTime = DateUtils.getInstance().convertoDate(data.real_start_time);
				mHandler.sendEmptyMessage(UPDATE_CLOCK_ID);
				updateTeacherComment();
			}
		}
		// 添加观众
		mHandler.sendEmptyMessage(UPDATE_ONLINE_PEOPLE);
	}

	@Override public void onTitleBarClickLeft(View v) {
		showClosePop();
	}

	@Override public void onTitleBarClickRight(View v) {
		super.onTitleBarClickRight(v);
		// Unlike the close popup, this path skips doEndLiveAction, so no status update or
		// attendance request is sent.
		stopLive();
		finish();
	}

	@Override public void onBackPressed() {
		// Checked in this order: an open summary leads to the main screen, then an open panel is
		// closed, and only with nothing open does Back ask to end the live.
		if (mCountPopwindow.isShowing()) {
			JumpToDetails();
		} else if (teacher_details_rl.getVisibility() == View.VISIBLE) {
			updateShowDetails(false);
		} else if (teacher_online_details_rl.getVisibility() == View.VISIBLE) {
			updateShowOnlineDetails(false);
		} else {
			showClosePop();
		}
	}

	@Override public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The first focus gain starts one automatic pull-down, which loads the first page of the
		// "looking" list.
		if (mIsFirst) {
			refresh_layout.autoRefresh();
			mIsFirst = false;
		}
	}

	@Override public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		mIsFirst = false;
		mIsRefresh = true;
		requestHttpData();
	}

	@Override public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		mIsRefresh = false;
		// A negative page means getNextPage found no more rows, so the pull-up is finished at once
		// without a request.
		if (mNextPage < 0) {
			refresh_layout.loadmoreFinish(6);
		} else {
			requestGetViews();
		}
	}

	private void requestHttpData() {
		mNextPage = REFRESH_PAGE;
		requestGetViews();
	}

	private void finishRefreshOrLoadmore(int what) {
		if (mIsRefresh) {
			refresh_layout.refreshFinish(what);
		} else {
			refresh_layout.loadmoreFinish(what);
		}
	}

	/**
	 * Also refreshes all three counter labels and the header count; it must run before mList grows
	 * and uses only the totals, not the list length.
	 */
	private void getNextPage(CourseViewsEntity.ViewsData data) {
		int totalNum = 0;
		if (mCurrentViewState == VIEWS_STATE_NOT_LOOK) {
			totalNum = data.unviews;
		} else if (mCurrentViewState == VIEWS_STATE_LOOKED) {
			totalNum = data.views;
		} else {
			totalNum = data.viewsing;
		}
		live_not_look_people_tv.setText(data.unviews + getString(R.string.university_string_not_look_people));
		live_looked_people_tv.setText(data.views + getString(R.string.university_string_looked_people));
		live_looking_people_tv.setText(data.viewsing + getString(R.string.university_string_looking_people));
		/**
		 * 更新头布局观看的人数
		 */
		live_people_tv.setText(data.viewsing + getString(R.string.university_string_people));
		// Rows covered so far. For example, with 120 people, page 1 of size 50 covers 50, so
		// mNextPage moves to 2; page 3 covers 150 ≥ 120, so mNextPage becomes -1.
		int currentNum = data.page * data.page_size;
		if (totalNum > currentNum) {
			// Adding one assumes mNextPage still equals the page just returned, which holds while
			// requests follow one another.
			mNextPage += 1;
		} else {
			mNextPage = -1;
		}
	}

	/**
	 * 加载状态的人数
	 */
	private void requestGetOnlineViews() {
		UniversityManager.getInstance()
				.requestGetViews(mCourseId, 2, 1, 10, new BaseIF<CourseViewsEntity>() {
					@Override public void onSuccess(CourseViewsEntity courseViewsEntity) {
						if (courseViewsEntity != null && courseViewsEntity.data != null && courseViewsEntity.data.list != null) {
							live_looking_people_tv.setText(
									courseViewsEntity.data.viewsing + getString(R.string.university_string_looking_people));
							/**
							 * 更新头布局观看的人数
							 */
							live_people_tv.setText(courseViewsEntity.data.viewsing + getString(R.string.university_string_people));
						}
					}

					@Override public void onFailed(VolleyEntity responseError) {

					}
				});

	}

	/**
	 * 加载状态的列表
	 */
	private void requestGetViews() {
		UniversityManager.getInstance().requestGetViews(mCourseId, mCurrentViewState, mNextPage, COUNT_PER_PAGE, new BaseIF<CourseViewsEntity>() {
			@Override public void onSuccess(CourseViewsEntity courseViewsEntity) {
				// The pull indicator is closed first, so it also stops when the body is missing.
				finishRefreshOrLoadmore(0);
				if (courseViewsEntity != null && courseViewsEntity.data != null && courseViewsEntity.data.list != null) {
					if (mIsRefresh) {
						// A refresh replaces the list, while a load-more keeps it and appends the
						// new page.
						mList.clear();
					}
					getNextPage(courseViewsEntity.data);
					mList.addAll(courseViewsEntity.data.list);
					mCourseOnlineAdapter.notifyDataSetChanged();
				}
			}

			@Override public void onFailed(VolleyEntity responseError) {
				finishRefreshOrLoadmore(1);
			}
		});
	}

	private void requestCommentsListCursor() {
		if (mHandler.hasMessages(UPDATE_COMMENT_MSG)) {
			mHandler.removeMessages(UPDATE_COMMENT_MSG);
		}
		// 消息评论自动刷新
		mHandler.sendEmptyMessageDelayed(UPDATE_COMMENT_MSG, UPDATE_COMMENT_MSGDELAYTIME);
		UniversityManager.getInstance()
				.requestCommentListCursor(mCourseId, mNext_cursor, mCursorCount, new BaseIF<CommentsListCursorEntity>() {
					@Override public void onSuccess(CommentsListCursorEntity commentsListCursorEntity) {
						if (commentsListCursorEntity.data != null && commentsListCursorEntity.data.list != null) {
							// Items are added on the first fetch, or when the server returns a
							// different cursor; an unchanged cursor means the page was already
							// added, so it is skipped to avoid duplicates.
							if (TextUtils.isEmpty(mNext_cursor) || (!mNext_cursor.equals(commentsListCursorEntity.data.next_cursor))) {
								mListData.addAll(commentsListCursorEntity.data.list);
							}
							commentAdapter.notifyDataSetChanged();
							// The cursor from the response is stored for the next poll even when
							// its items were skipped.
							mNext_cursor = commentsListCursorEntity.data.next_cursor;
							teacher_comment_lv.setSelection(teacher_comment_lv.getBottom());

						}
					}

					@Override public void onFailed(VolleyEntity responseError) {

					}
				});
	}

	@Override protected void onPause() {
		super.onPause();
	}

	@Override protected void onStop() {
		super.onStop();
		// Stops the push each time the screen is hidden; the clock and polls keep running until
		// onDestroy or the end sequence.
		stopLive();
	}

	@Override protected void onDestroy() {
		// Clears every pending tick, poll and jump so that none runs after the activity is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override public void onClick(View v) {
		int i = v.getId();
		if (R.id.live_close_iv == v.getId()) {
			showClosePop();
		} else if (R.id.live_camera_swtich_iv == v.getId()) {
			// 更改摄像头
			Live.getInstance().switchCamera();
		} else if (R.id.live_course_title == v.getId()) {
			updateShowDetails(true);
		} else if (R.id.live_people_tv == v.getId()) {
			updateShowOnlineDetails(true);
		} else if (R.id.live_not_look_people_tv == v.getId()) {
			mCurrentViewState = VIEWS_STATE_NOT_LOOK;
			refreshPeopleDate();
		} else if (R.id.live_looking_people_tv == v.getId()) {
			mCurrentViewState = VIEWS_STATE_LOOKING;
			refreshPeopleDate();
		} else if (R.id.live_looked_people_tv == v.getId()) {
			mCurrentViewState = VIEWS_STATE_LOOKED;
			refreshPeopleDate();
		} else if (R.id.float_content_rl == i) {
			updateShowOnlineDetails(false);
			updateShowDetails(false);
		} else if (R.id.teacher_online_details_rl == i) {

		} else if (R.id.teacher_details_rl == i) {

		} else if (R.id.show_comment_checkbox == i) {
			updateTeacherComment();
		}
	}

	/**
	 * The checkbox changes only visibility; the poll is restarted at once and keeps running while
	 * the list is hidden.
	 */
	private void updateTeacherComment() {
		if (mHandler.hasMessages(UPDATE_COMMENT_MSG)) {
			mHandler.removeMessages(UPDATE_COMMENT_MSG);
		}
		if (show_comment_checkbox.isChecked()) {
			teacher_comment_lv.setVisibility(View.VISIBLE);
		} else {
			teacher_comment_lv.setVisibility(View.INVISIBLE);
		}
		mHandler.sendEmptyMessage(UPDATE_COMMENT_MSG);
	}

	/**
	 * 根据观看状态，更改按钮的颜色
	 */
	private void updatePeopleBtnBg() {
		// All three labels are reset first, so exactly one filter stays highlighted.
		resetTextStatus(live_not_look_people_tv);
		resetTextStatus(live_looking_people_tv);
		resetTextStatus(live_looked_people_tv);
		if (VIEWS_STATE_NOT_LOOK == mCurrentViewState) {
			live_not_look_people_tv.setSelected(true);
			live_not_look_people_tv.setTextColor(Color.WHITE);
		} else if (VIEWS_STATE_LOOKING == mCurrentViewState) {
			live_looking_people_tv.setSelected(true);
			live_looking_people_tv.setTextColor(Color.WHITE);
		} else {
			live_looked_people_tv.setSelected(true);
			live_looked_people_tv.setTextColor(Color.WHITE);
		}
	}

	private void resetTextStatus(TextView textView) {
		textView.setSelected(false);
		textView.setTextColor(getResources().getColor(R.color.textcolorFF860D));
	}

	/**
	 * 刷新状态数据
	 */
	private void refreshPeopleDate() {
		updatePeopleBtnBg();
		// mIsRefresh is set here because a filter change must replace the list, not append to the
		// earlier filter's rows.
		mIsRefresh = true;
		requestHttpData();
	}

	/**
	 * 显示或隐藏课程详情
	 */
	private void updateShowDetails(boolean isShow) {
		if (isShow) {
			// Showing details hides the viewer panel, so at most one of the two panels is open.
			teacher_online_details_rl.setVisibility(View.GONE);
		}
		teacher_details_rl.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	/**
	 * 显示或隐藏观看人员列表
	 */
	private void updateShowOnlineDetails(boolean isShow) {
		if (isShow) {
			// The old rows are cleared before the panel appears, so rows from an earlier filter
			// are not shown while the new request is in flight.
			mList.clear();
			mCourseOnlineAdapter.notifyDataSetChanged();
			teacher_details_rl.setVisibility(View.GONE);
			refresh_layout.updateRefreshMoreLoadTextColor(0xffffffff);
			// 每次出现列表时默认显示正在观看的人
			mCurrentViewState = VIEWS_STATE_LOOKING;
			refreshPeopleDate();
		}
		teacher_online_details_rl.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
}
