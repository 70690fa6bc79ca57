/*
 * Runs a course screen that, by the course state from the details request, shows a start reminder,
 * plays a camera's live stream, or plays back the recording from a cloud URL with a seek bar, plus
 * a paged comment list and a collect toggle. onResume sends the first details request;
 * updateDetailInfo picks the mode, and both modes obtain a device token before playing. Player
 * states become mPlayerHandler messages; buffering finished sets mIsPlaying and starts Handler
 * timers for progress, course-state polling and watch reports. Each timer is removed before it is
 * re-posted, and stop, resetHandler and the lifecycle methods cancel them.
 */
package com.dramerio.model.university.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.BasePlayerActivity;
import com.dramerio.http.ComParams;
import com.dramerio.http.entity.CloudPlayerReq;
import com.dramerio.model.store.db.bean.IStoreCameraState;
import com.dramerio.model.store.db.bean.IStoreToken;
import com.dramerio.model.store.db.bean.IStoreTokenLive;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenCallback;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com.StatsManager;
import com.dramerio.model.thridpart.http.manager.university.UniversityManager;
import com.dramerio.model.thridpart.http.manager.university.entity.CommentsListEntity;
import com.dramerio.model.thridpart.http.manager.university.entity.CourseDetailsEntity;
import com.dramerio.model.thridpart.http.manager.university.entity.CreateCommentEntity;
import com.dramerio.model.thridpart.logger.ILoggerCallback;
import com.dramerio.model.thridpart.logger.LoggerManager;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.university.R;
import com.dramerio.model.university.adapter.CourseCommentAdapter;
import com.dramerio.model.university.pop.CommentEditPopWindow;
import com.dramerio.model.university.pop.LiveStatisticsPopWindow;
import com.dramerio.model.university.utils.EmojiUtil;
import com.dramerio.model.university.utils.ToastUtils;
import com.dramerio.model.university.utils.UniversityUtils;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.play.UluPlayerView;
import com.dramerio.play.listener.OnUluPlayListener;
import com.dramerio.play.struct.UluCamera;
import com.dramerio.play.struct.UluPlayerConfiguration;
import com.dramerio.play.support.DateUtils;
import com.dramerio.play.support.L;
import com.dramerio.uikit.VideoPlayLoadView;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Handles clicks for every control registered in initView and initData, and handles touches on the
 * player view itself to show or hide the control overlay.
 */
public class LiveCourseActivity extends BasePlayerActivity implements View.OnClickListener,View.OnTouchListener{
    public static String TAG = LiveCourseActivity.class.getSimpleName();
    private RelativeLayout c4player_surfaceLayout;
    private UluPlayerView mUluPlayerView;
    private ImageView c4player_imv_defaultpic;
    private RelativeLayout live_control_rl;//操控功能区域
    private RelativeLayout bottom_control_ll;//操控底部布局
    private RelativeLayout live_remind_rl;//开播提醒图片区域
    private RelativeLayout live_remind_parent;//开播提醒父类
    private ImageView control_play;//播放、暂停按钮
    private ImageView full_screen;//竖屏、全屏切换
    private TextView live_course_statistics;//直播统计（老师有）
    private TextView live_course_tips;//提示（老师有）
    private TextView live_remind_tv;//开播提醒文字
    private TextView live_start_tv;//开始直播按钮
    private TextView live_course_comment;//课程评论，收藏课程
    private RelativeLayout live_comment_root_rl;//评论列表
    private TextView live_comment_num_tv;//评论个数
    private ImageView live_comment_hide_iv;//隐藏评论列表
    private PullToRefreshListView live_comment_lv;//评论listview
    private TextView live_comment_input_submit;//提交评论
    private TextView live_course_title;//课程主标题
    private TextView live_course_author;//课程作者
    private TextView live_visitor_num;//访客数量
    private CheckBox live_course_collect_cb;//课程收藏
    private TextView live_details_summery_tv;//直播课程简介
    private EditText live_comment_input_et;//评论输入框
    private TextView title_tv;
    private ImageView back_iv;
    CourseCommentAdapter commentAdapter;
    /**
     * Backing list shared with commentAdapter; requestCommentList clears it on refresh or appends
     * a page on load-more, and requestDeleteComment removes one entry by position.
     */
    List<CommentsListEntity.CommentsItem> mListData = new ArrayList<CommentsListEntity.CommentsItem>();
    private LiveStatisticsPopWindow mStatisticsPopWindow;
    private CommentEditPopWindow mPopWindow;//评论弹出框
    private boolean mIsFullscreen;
    /**
     * mSurfaceV holds the width and mSurfaceH the height that initPlayerZoneSize computes and
     * changeFullScreen applies to the player layout.
     */
    private int mSurfaceH, mSurfaceV;
    /**
     * Assigned here but not read anywhere in this class.
     */
    private boolean mIsFirst = true;
    private boolean  mIsRefresh = true;
    /**
     * Page number for the next comment request; 1 restarts the list, and 0 means the server
     * reported no more pages, so onLoadMore only ends the load-more animation.
     */
    int mNextPage = 1;
    int comment_page_size = 10;
    /**
     * Comment total shown in the header; taken from the server on each page and decremented
     * locally after a successful delete.
     */
    int live_comment_num = 0;

    private TextView player_current_time;
    private TextView player_total_time;
    private SeekBar mPlayer_seekbar;
    /**
     * Single camera descriptor reused for both modes: updatePlayInfo fills it for live play,
     * onPlayBackSuccess and seek fill it for cloud playback, and it is passed to initPlayer each
     * time.
     */
    private UluCamera mCamera = new UluCamera();
    /**
     * Channel id sent with both the device-token request and the cloud playback URL.
     */
    private final static String defaultChannelId = "1";
    /**
     * Epoch milliseconds of the actual session start; together with mEndTime it defines the seek
     * bar's 0 to 100 range and the total time label.
     */
    private long mRealStartTime;
    /**
     * Epoch milliseconds where the current playback segment began; set from the start time, a
     * seek, or the position saved on going to the background, and used as the base for displayed
     * progress.
     */
    private long mCurrentPlayerTime;//当前播放进度
    private long mEndTime;
    /**
     * True only while the course state is "living"; selects live play versus delayed cloud
     * playback in the token callback and switches which timers run.
     */
    private boolean mIsRealPlay = false;//是否直播
    /**
     * Set when the player reports that buffering finished and cleared by stop and doSeekFunc;
     * lifecycle and reporting code use it to tell whether a stream is active.
     */
    public boolean mIsPlaying = false;
    public boolean mIsPause = false;
    /**
     * Created lazily on the first requestDeviceToken and reused afterwards, so its success branch
     * reads mIsRealPlay at callback time, not at request time.
     */
    private IStoreDeviceTokenCallback mCallbackDeviceToken;
    /**
     * Stream rate passed to setCamera for live play; seek replaces it with 0 for recorded
     * playback.
     */
    private static final int currentRate = 700;
    /**
     * Kept beyond the callback because getCloudUrl reads the device id from it when
     * onPlayBackSuccess runs.
     */
    public IStoreToken mIStoreToken;//记录token，播放成功后开启定时任务用

    public static final String COURSE_ID = "course_id";

    private String mCourseId = "";//课程id
    private String mDeviceAutoId = "";//设备自增id
    private boolean mIsOnline = false;//设备是否在线
    private String mDeviceSN = "";//设备SN
    private boolean mIsTeacher;//是否是老师

    /**
     * Course state codes compared against data.state in updateDetailInfo and
     * judgeTeacherLivingStatus.
     */
    private static final String STATE_WILL_LIVE = "1";//即将直播
    private static final  String STATE_LIVING = "3";//正在直播
    private static final String STATE_LIVE_OVER = "4";//已结束

    /**
     * Values sent to the collect request: unchecking sends "0" and checking sends "1", while the
     * details response reports "2" for an already collected course.
     */
    private static final String CANCEL_COLLECTION = "0";//取消收藏
    private static final String COLLECTED_COLLECTION = "1";//老师主动收藏
    private static final String COLLECTED = "2";//已收藏
    private static final String LIVE_COURSE = "2";//直播课程

    //-------定时器----start-------
    private static final int check_teacher_living_status_delayTime = 20 * 1000;//设备离线时每隔20秒重新查询一次
    /**
     * 300000 ms, the period for both the live watch-status report and the watch-duration report.
     */
    private static final int report_watch_status_delayTime = 60 * 1000 * 5;//每隔5min上报一次状态,60*1000 * 5
    private static final int delay_update_process_delayTime = 1000;//控制条每秒更新一次
    /**
     * Message ids only need to be unique within one Handler: this value is handled by
     * mPlayerHandler, while the equal delay_onPlayBackSuccess is handled by mHandler.
     */
    private static final int hQuit = 2;
    private static final int delay_onPlayBackSuccess = 2;//切播
    /**
     * Sent to mPlayerHandler for player state 129, but that handler has no case for this value, so
     * the message falls to default.
     */
    private static final int hMaxStreamNum = 3;//最大连接数
    /**
     * Interval of the course-state poll while a live stream plays.
     */
    private static final int get_teacher_online_statusdelayTime = 5000;//定时查询直播状态
    private static final int delay_report_watch_duration = 7;//上报观看时长

    /**
     * Delay used when showControlLayout arms the auto-hide of the control overlay.
     */
    private final static int hideControlLayout_delayTime = 4 * 1000;//4秒后隐藏底部控制条

    /**
     * What values handled by mHandler; each delayed one is cancelled with removeMessages before it
     * is posted again, so at most one of each stays queued.
     */
    private final static int get_teacher_online_status = 4;//定时获取老师直播状态
    private final static int report_watch_status = 5;//上报观看状态
    private final static int hideControlLayout = 1;//隐藏底部控制条
    private final static int delay_update_process = 3;//控制条自动向前跳
    private final static int hide_softkeyboard = 6;//隐藏键盘
    private final static int delay_stop_stream_duration = 8;//在后台停止取流，一分钟后清除所有资源
    //-------定时器----end-------

    public static final int hToastShow = 0xC1;
    /**
     * Ids for mPlayerHandler; the player listener maps raw player states onto these.
     */
    private final static int hNetwork = 0x1;
    private final static int hOffLine = 0x14;
    private final static int hSessionFaild = 0x15;//连接失败
    private final static int hNVRHistory = 0x11;
    private final static int hCloudHistory = 0x12;
    private final static int hSDHistory = 0x13;
    private final static int hCloudPlaySuccess = 0xE0;
    private final static int hPlayLoadSuccess = 0xE2;
    private final static int hLoadStart = 0xE1;
    private final static int hKeyFrame = 0xE3;
    private final static int hLog = 0xFF;

    /**
     * Ids for mLoadingHandler, each mapped to one state of the loading overlay view.
     */
    private final static int showAnimationLoading = 0x1;
    private final static int showNetJitter = 0x2;
    private final static int showAnimationFailed = 0x3;
    private final static int showCameraNoOnline = 0x4;
    private final static int showAnimationReplace = 0x5;
    private final static int showLoadingSuccess = 0x6;
    private final static int showUpdateProgress = 0x7;
    private final static int showNoRecord = 0x8;

    //-------Handler------start------
    private Handler mHandler = new Handler() {
        // Dispatches the screen's timers; each case runs on the main thread, and the periodic ones
        // re-post themselves from the method they call.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case hideControlLayout:
                    live_control_rl.setVisibility(View.GONE);
                    break;
                case get_teacher_online_status://查询直播老师状态
                    updateTeacherOnlineStatus();
                    break;
                case report_watch_status://上报观看状态
                    reportWatchStatus();
                    break;
                case delay_onPlayBackSuccess://延时开始回放
                    onPlayBackSuccess(mIStoreToken);//回放
                    break;
                case delay_update_process://自动向前跳
                    updateTimeTickProcess();
                    break;
                // Runs 200 ms after the comment popup is dismissed, hiding the keyboard from
                // whichever view holds focus at that moment.
                case hide_softkeyboard://隐藏键盘

                    final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null && getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    break;
                // Five-minute tick of the watch-duration report; the called method sends the
                // report and re-arms this message.
                case delay_report_watch_duration://上报观看时长
                    startReportWatchDuration(true);
                    break;
                // Posted 60 s after the screen goes to the background with playback active or
                // paused; onResume removes it before it fires.
                case delay_stop_stream_duration://在后台停止取流，一分钟后清除所有资源
                    stop();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Funnels every change of the loading overlay through one Handler; the showNetJitter and
     * showUpdateProgress cases cast msg.obj to Boolean and Integer, so senders must attach those
     * types.
     */
    private Handler mLoadingHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case showAnimationLoading:
                    mPlayZoneViewLoading.showAnimationLoading();
                    break;
                case showNetJitter:
                    mPlayZoneViewLoading.showNetJitter((Boolean)msg.obj);
                    break;
                case showAnimationFailed:
                    mPlayZoneViewLoading.showAnimationFailed();
                    break;
                case showCameraNoOnline:
                    mPlayZoneViewLoading.showCameraNoOnline();
                    break;
                case showAnimationReplace:
                    mPlayZoneViewLoading.showAnimationReplace();
                    break;
                case showLoadingSuccess:
                    mPlayZoneViewLoading.loadingSuccess();
                    break;
                case showUpdateProgress:
                    mPlayZoneViewLoading.updateProgress((Integer)msg.obj);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Receives the messages built by the player listener in setPlayListener and applies them to
     * the screen on the main thread.
     */
    public Handler mPlayerHandler = new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            Message SendMessage;
            switch (msg.what)
            {
                case hQuit:
                    stop();
                    break;
                case hNetwork:
                    break;
                case hSessionFaild://与设备间连接失败
                    stop();
                    mLoadingHandler.sendEmptyMessage(showAnimationFailed);
                    break;
                case hOffLine://设备离线
                    mUluPlayerView.stop();
                    // Device offline: stop the player and re-check the device status, which
                    // requests a new token once the device is back or re-posts this message 20 s
                    // later.
                    if (!TextUtil.isEmpty(mDeviceAutoId) && !TextUtil.isEmpty(mDeviceSN)) {
                        deviceOnline(mDeviceAutoId, true);
                    }
                    break;
                case hToastShow:
                    showToast((String) msg.obj);
                    break;
                case hKeyFrame://收到第一个关键帧
                    break;
                // Both success ids share this branch; the listener picks hCloudPlaySuccess when
                // the stream type is 2 and hPlayLoadSuccess otherwise.
                case hCloudPlaySuccess://视频准备完毕，开始播放
                case hPlayLoadSuccess:
                    mIsPlaying = true;
                    live_remind_rl.setVisibility(View.GONE);
                    live_remind_parent.setVisibility(View.GONE);
                    mLoadingHandler.sendEmptyMessage(showLoadingSuccess);
                    playStartDoAction();
                    // Passing true hides the control overlay immediately once playback starts.
                    hideControlLayout(true);
                    mUluPlayerView.enableAudio();//打开声音
                    mUluPlayerView.setRatio(UluPlayerConfiguration.Ratio.Adaption);//屏自适应

                    // Turns off the network-jitter indicator that hLoadStart switched on.
                    SendMessage = new Message();
                    SendMessage.what = showNetJitter;
                    SendMessage.obj = false;
                    mLoadingHandler.sendMessage(SendMessage);
                    // Fetches server time and records the start of a watch operation, then arms
                    // the five-minute duration reports.
                    startReportWatchDurationFunc();
                    break;
                // Buffering started: the loading view shows the jitter indicator until the next
                // buffering-finished message.
                case hLoadStart:
                    SendMessage = new Message();
                    SendMessage.what = showNetJitter;
                    SendMessage.obj = true;
                    mLoadingHandler.sendMessage(SendMessage);
                    break;
                case hLog:
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The course details request is not sent here; onResume sends it, since mIsPlaying is false on
     * the first resume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.d(TAG, "onCreate");
        setContentView(R.layout.live_course_layout);
        hideTitlebar();
        initView();
        initData();
    }

    /**
     * Inflates the shared title-bar stub and hides it at once; the screen uses its own back_iv and
     * title_tv.
     */
    private void hideTitlebar() {
        ViewStub stub = (ViewStub) findViewById(R.id.viewstub_common_titlebar);
        stub.inflate().setVisibility(View.GONE);
    }

    /**
     * Binds views and attaches listeners for the seek bar, the comment list and the comment
     * inputs; the remaining click listeners are set in initData.
     */
    private void initView() {
        c4player_surfaceLayout = (RelativeLayout) findViewById(R.id.c4player_surfaceLayout);
        mUluPlayerView = (UluPlayerView) findViewById(R.id.c4player_surfaceView);
        live_remind_rl = (RelativeLayout) findViewById(R.id.live_remind_rl);
        c4player_imv_defaultpic = (ImageView) findViewById(R.id.c4player_imv_defaultpic);
        live_remind_tv = (TextView) findViewById(R.id.live_remind_tv);

        live_start_tv = (TextView) findViewById(R.id.live_start_tv);
        live_remind_parent = (RelativeLayout) findViewById(R.id.live_remind_parent);
        live_control_rl = (RelativeLayout) findViewById(R.id.live_control_rl);
        back_iv = (ImageView) findViewById(R.id.back_iv);
        title_tv = (TextView) findViewById(R.id.title_tv);
        bottom_control_ll = (RelativeLayout) findViewById(R.id.bottom_control_ll);
        bottom_control_ll.setOnClickListener(this);
        control_play = (ImageView) findViewById(R.id.control_play);
        full_screen = (ImageView) findViewById(R.id.full_screen);

        mPlayZoneViewLoading = (VideoPlayLoadView) findViewById(R.id.c4player_psb_loading);
        // Starts the loading overlay in its finished state so nothing spins before playback is
        // requested.
        mPlayZoneViewLoading.loadingSuccess();

        live_course_statistics = (TextView) findViewById(R.id.live_course_statistics);
        live_course_statistics.setOnClickListener(this);
        live_course_tips = (TextView) findViewById(R.id.live_course_tips);
        live_course_title = (TextView) findViewById(R.id.live_course_title);
        live_course_author = (TextView) findViewById(R.id.live_course_author);
        live_visitor_num = (TextView) findViewById(R.id.live_visitor_num);
        live_course_collect_cb = (CheckBox) findViewById(R.id.live_course_collect_cb);
        live_details_summery_tv = (TextView) findViewById(R.id.live_details_summery_tv);

        //开始直播按钮
        live_start_tv.setVisibility(View.GONE);
        live_course_collect_cb.setEnabled(true);

        live_course_collect_cb.setOnClickListener(this);

        player_current_time = (TextView) findViewById(R.id.player_current_time);
        player_total_time = (TextView) findViewById(R.id.player_total_time);

        mPlayer_seekbar = (SeekBar) findViewById(R.id.player_seekbar);
        // The seek only takes effect on release: progress changes record the value, touch start
        // keeps the overlay visible, and touch end seeks and re-arms the auto-hide.
        mPlayer_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mCurrentPross = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if(mHandler.hasMessages(hideControlLayout)){
                    mHandler.removeMessages(hideControlLayout);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                doSeekFunc(mCurrentPross);
                showControlLayout();
            }
        });

        live_course_comment = (TextView) findViewById(R.id.live_course_comment);
        live_course_comment.setOnClickListener(this);
        live_comment_root_rl = (RelativeLayout) findViewById(R.id.live_comment_root_rl);
        live_comment_num_tv = (TextView) findViewById(R.id.live_comment_num_tv);

        live_comment_hide_iv = (ImageView) findViewById(R.id.live_comment_hide_iv);
        live_comment_hide_iv.setOnClickListener(this);


        live_comment_lv = (PullToRefreshListView) findViewById(R.id.live_comment_lv);
        live_comment_lv.setCanPullUpAndDowm(true, true, true);

        commentAdapter = new CourseCommentAdapter(this, mListData);
        commentAdapter.setDeleteListener(new CourseCommentAdapter.onDeleteListener() {
            @Override
            public void onDelete(int position) {
                // Deletes by the list position at click time; the success callback removes that
                // same position from mListData.
                requestDeleteComment(mListData.get(position).comments_id, position);
            }
        });
        live_comment_lv.setAdapter(commentAdapter);

        live_comment_lv.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshListView view) {
                // Pull-down restarts at page 1, and mIsRefresh makes the response replace the list
                // instead of appending.
                mIsRefresh = true;
                mNextPage = 1;
                requestCommentList();
            }

            @Override
            public void onLoadMore(PullToRefreshListView view) {
                mIsRefresh = false;
                // mNextPage is 0 once the server reports no further pages, so no request is sent.
                if (mNextPage > 0) {
                    requestCommentList();
                } else {
                    live_comment_lv.loadmoreFinish(2);
                }
            }
        });

        live_comment_input_et = (EditText) findViewById(R.id.live_comment_input_et);
        live_comment_input_et.setOnClickListener(this);
        live_comment_input_submit = (TextView) findViewById(R.id.live_comment_input_submit);
        live_comment_input_submit.setOnClickListener(this);
    }

    /**
     * Last seek bar value in the 0 to 100 range; read by doSeekFunc when the user lifts the
     * finger.
     */
    private int mCurrentPross = 0;

    /**
     * Seeks cloud playback by converting the percentage to a new start time and requesting a fresh
     * token, whose callback restarts playback there. Example: start T, end T+3,600,000 and
     * progress 50 give progress_time 1,800,000, label 00:30:00 and mCurrentPlayerTime T+1,800,000.
     */
    private void doSeekFunc(int progress) {
        L.d(TAG, "doSeekFunc-->progress " + progress);
        // Sends a final duration report for the segment that is ending before the player is
        // stopped.
        if (mIsPlaying) {
            startReportWatchDuration(true,true);
        }
        mUluPlayerView.stop();
        long total_time = mEndTime - mRealStartTime;
        long progress_time = (total_time * progress) / 100;
        player_current_time.setText(getTimeDuration(progress_time));

        mCurrentPlayerTime = mRealStartTime + progress_time;
        // Resetting the smoothing state makes updateTimeTickProcess measure from the new segment
        // rather than treat the restart as a rewind.
        last_should_show_time_progross = -1;//拖拽进度立即生效，不需要走防抖动机制
        jump_difference = 0;
        requestDeviceToken();
        L.d(TAG, "doSeekFunc-->getPlayerProgress= " + mUluPlayerView.getPlayerProgress());
        // Stays false until the restarted stream reports buffering finished, so lifecycle methods
        // do not treat the seek as active playback.
        mIsPlaying = false;
    }

    /**
     * Formats a millisecond duration as HH:mm:ss; GMT keeps the local offset out, so 3,725,000 ms
     * shows as 01:02:05, and durations of 24 hours or more wrap because HH is hour of day.
     */
    private String getTimeDuration(long totalDuration) {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return df.format(new Date(totalDuration));
    }

    /**
     * Resets all playback state to "nothing loaded"; the course id comes from the COURSE_ID extra,
     * and the statistics popup is built with it here.
     */
    private void initData() {

        back_iv.setOnClickListener(this);
        live_start_tv.setOnClickListener(this);
        control_play.setOnClickListener(this);
        full_screen.setOnClickListener(this);

        live_remind_rl.setVisibility(View.GONE);
        live_remind_parent.setVisibility(View.GONE);
        mIsFullscreen = false;
        // Orientation stays locked; full screen only resizes the player area in changeFullScreen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        mUluPlayerView.setOnTouchListener(this);
        mIsPlaying = false;
        mIsPause = false;
        mBackground = false;

        mIsTeacher = false;
        mCallbackDeviceToken = null;
        mIStoreToken = null;
        mIsRealPlay = false;
        mCourseId = getIntent().getStringExtra(COURSE_ID);
        mDeviceAutoId = "";
        mIsOnline = false;
        mDeviceSN = "";
        mRealStartTime = 0;
        mCurrentPlayerTime = 0;
        mEndTime = 0;
        last_should_show_time_progross = -1;
        // The watch start time is recorded only on the first live playback start, so later
        // restarts report from the original start.
        mIsShouldSetStartTime = true;
        mStatisticsPopWindow = new LiveStatisticsPopWindow(this, mCourseId);
        live_comment_input_et.setText("");
    }

    /**
     * 开始直播播放
     */
    private void play() {
        // Starts live play with the camera values set by updatePlayInfo; the listener is
        // reattached after initPlayer.
        mLoadingHandler.sendEmptyMessage(showAnimationLoading);
        mUluPlayerView.initPlayer(mCamera);
        setPlayListener();
        mUluPlayerView.play();
    }

    /**
     * 请求直播，回放课程包括老师状态信息
     */
    private void requestCourseDetails(final boolean is_init){
        // Fetches course details; is_init true applies the full screen setup through
        // updateDetailInfo, false is the live-state poll handled by judgeTeacherLivingStatus.
        // Failures are ignored, so a failed poll is not rescheduled.
        UniversityManager.getInstance().requestCollegeDetails(mCourseId, new BaseIF<CourseDetailsEntity>() {
            @Override
            public void onFailed(VolleyEntity paramVolleyEntity) {
            }

            @Override
            public void onSuccess(CourseDetailsEntity entity) {
                if(entity == null|| entity.data == null){
                    return;
                }
                // A null entity or data ends the callback without a retry.
                if (is_init) {
                    updateDetailInfo(entity.data);
                } else {
                    judgeTeacherLivingStatus(entity.data);
                }
            }
        });
    }

    /**
     * 根据返回值判断老师状态，状态不变下一次定时器启动，状态发生变化处理相关状态
     *
     * @param data
     */
    private void judgeTeacherLivingStatus(CourseDetailsEntity.CourseDetailData data) {
        // Only one poll may be queued, so the pending one is removed before the state decides
        // whether to post another.
        if(mHandler.hasMessages(get_teacher_online_status)){
            mHandler.removeMessages(get_teacher_online_status);
        }
        // When the live session has ended, playback stops and the "live over" reminder replaces
        // the player; the pending offline re-check is also dropped.
        if(STATE_LIVE_OVER.equals(data.state)) {
            stop();
            updateSeekbarShow(false);
            mLoadingHandler.sendEmptyMessage(showLoadingSuccess);
            live_remind_rl.setVisibility(View.VISIBLE);
            live_remind_tv.setText(R.string.university_string_live_over);
            live_start_tv.setVisibility(View.GONE);
            bottom_control_ll.setVisibility(View.GONE);
            live_remind_parent.setVisibility(View.VISIBLE);
            if (mPlayerHandler.hasMessages(hOffLine)) {
                mPlayerHandler.removeMessages(hOffLine);
            }
        } else if (STATE_LIVING.equals(data.state)){
            // Still living: poll again in 5 s. Any other state posts nothing, which ends the
            // polling.
            mHandler.sendEmptyMessageDelayed(get_teacher_online_status,get_teacher_online_statusdelayTime);
        }
    }

    /**
     * 更新直播，回放课程包括老师状态信息
     *
     * @param data
     */
    private void updateDetailInfo(CourseDetailsEntity.CourseDetailData data) {
        //是否是老师
        if (!TextUtil.isEmpty(data.create_user_id)) {
            // The viewer counts as the teacher when the current user id equals the course
            // creator's id; if create_user_id is empty, mIsTeacher keeps its previous value.
            if (AppMgrUtils.getInstance().getUserID().equals(data.create_user_id)) {
                mIsTeacher = true;
            } else {
                mIsTeacher = false;
                live_start_tv.setVisibility(View.GONE);
            }
        }

        //设备自增ID
        if (!TextUtil.isEmpty(data.device_auto_id)) {
            mDeviceAutoId = data.device_auto_id;
        }

        //设备SN值
        if (!TextUtil.isEmpty(data.sn)) {
            mDeviceSN = data.sn;
        }

        //即将开播提示
        if (!TextUtil.isEmpty(data.start_time)) {
            // The reminder text is the start time formatted with a pattern taken from a string
            // resource, placed between two string resources.
            SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.university_string_3));
            live_remind_tv.setText(getString(R.string.university_string_live_course_startwith) +
                    sdf.format(new Date(DateUtils.getInstance().convertoDate(data.start_time)))
                    + getString(R.string.university_string_live_course_start));
        }

        //课程状态
        if (!TextUtil.isEmpty(data.state)) {
            // Upcoming course: only the reminder shows, and only the teacher sees the start
            // button.
            if (STATE_WILL_LIVE.equals(data.state)) {//即将开播
                mIsRealPlay = false;
                live_remind_rl.setVisibility(View.VISIBLE);
                bottom_control_ll.setVisibility(View.GONE);
                if (mIsTeacher)
                    live_start_tv.setVisibility(View.VISIBLE);
                live_remind_parent.setVisibility(View.VISIBLE);
            } else if (STATE_LIVING.equals(data.state)) {//正在直播
                // Live course. The teacher is sent to the teacher screen and this screen finishes,
                // and the early return leaves the rest of the fields unset.
                mIsRealPlay = true;
                live_remind_rl.setVisibility(View.GONE);
                live_remind_parent.setVisibility(View.GONE);
                updateSeekbarShow(false);//直播隐藏进度条
                if (mIsTeacher) {//老师开始讲课
                    startLiveAction();
                    finish();
                    return;
                } else {
                    // For students, the device status check requests the token only when the
                    // device is online, which is the order onPlaySuccess relies on, because it
                    // returns when mIsOnline is false.
                    if (!TextUtil.isEmpty(mDeviceAutoId) && !TextUtil.isEmpty(mDeviceSN))//查询设备是否离线
                        deviceOnline(mDeviceAutoId, true);
                    requestView(true);//学生观看直播
                    bottom_control_ll.setVisibility(View.VISIBLE);
                }
            } else if (STATE_LIVE_OVER.equals(data.state)) {//直播已结束

                // Ended course: the recording is played back from the cloud, which needs both the
                // device id and the serial before the token is requested.
                mIsRealPlay = false;
                live_remind_rl.setVisibility(View.GONE);
                live_remind_parent.setVisibility(View.GONE);
                // Both ids must be present; otherwise no token is requested and nothing plays.
                if(!TextUtil.isEmpty(mDeviceAutoId)&&!TextUtil.isEmpty(mDeviceSN)) {
                    requestDeviceToken();//直播回看
                }
                updateSeekbarShow(true);
                live_start_tv.setVisibility(View.GONE);
                if (mIsTeacher) {
                    live_course_statistics.setVisibility(View.VISIBLE);
                }
            }
        }

        //课程类型
        if(LIVE_COURSE.equals(data.type)){
            // Tips are shown only for course type "2".
            live_course_tips.setVisibility(View.VISIBLE);
        } else {
            live_course_tips.setVisibility(View.GONE);
        }


        if (!TextUtil.isEmpty(data.cover_url)) {
            ImageLoaderUtils.loadImageViewLoading(mContext, data.cover_url, c4player_imv_defaultpic,
                    AppMgrUtils.getInstance().getCachePicture(), AppMgrUtils.getInstance().getCachePicture());
        }
        if (!TextUtil.isEmpty(data.title)) {
            title_tv.setText(data.title);
            live_course_title.setText(data.title);
        }
        if (!TextUtil.isEmpty(data.teacher_name)) {
            live_course_author.setText(data.teacher_name);
        }
        if (!TextUtil.isEmpty(data.view_count)) {
            live_visitor_num.setText(data.view_count + getString(R.string.university_string_visitor_unit));
        }

        //是否收藏
        if (COLLECTED.equals(data.is_colleted)) {
            // Only sets the check; a course that is not collected leaves the checkbox in its prior
            // state.
            live_course_collect_cb.setChecked(true);
        }

        if (!TextUtil.isEmpty(data.intro)) {
            live_details_summery_tv.setText(data.intro);
        }
        //设置播放起始时间
        if (!TextUtil.isEmpty(data.real_start_time)) {
            if (mBackground) {//从后台回来后台切播获取到回放时间，使用停止时间，否则会创建新的播放器，导致后台切前台短时间内空间内存暴涨
                mBackground = false;
            } else {
                // Normal load: playback starts at the real session start; on return from the
                // background this is skipped so the position restored in onResume is kept.
                mRealStartTime = DateUtils.getInstance().convertoDate(data.real_start_time);
                mCurrentPlayerTime = mRealStartTime;
            }
        }

        //设置结束时间
        if (!TextUtil.isEmpty(data.end_time)) {
            // The total label is computed from mRealStartTime, so real_start_time must be
            // processed first, as it is above; the current label and smoothing state reset to
            // zero.
            mEndTime = DateUtils.getInstance().convertoDate(data.end_time);
            long total_time = mEndTime - mRealStartTime;
            player_total_time.setText(getTimeDuration(total_time));
            player_current_time.setText(getTimeDuration(0));
            last_should_show_time_progross = -1;//进度条双防抖，重置变量
            jump_difference = 0;
        }

    }

    /**
     * 请求设备是否在线
     *
     * @param sn 设备自增id
     * @param isInitToken 是否初始化token
     */
    private void deviceOnline(String sn, final boolean isInitToken) {
        // Asks the store service for the device status. The argument is the device auto id at each
        // call site here, despite the parameter name.
        CStoreManager.getInstance().requestStoreCameraStatus(sn, new IStoreDefaultCallback<IStoreCameraState>() {

            @Override
            public void onStoreDefaultSuccess(IStoreCameraState bean) {
                // Status 1 is the online case; any other value schedules an offline re-check in 20
                // s and shows the loading animation.
                if (bean.getStatus() == 1) {//此设备在线
                    mIsOnline = true;
                    if (isInitToken)
                        requestDeviceToken();
                } else {//此设备离线
                    // The pending re-check is replaced so only one hOffLine message is queued at a
                    // time.
                    if (mPlayerHandler.hasMessages(hOffLine)) {
                        mPlayerHandler.removeMessages(hOffLine);
                    }
                    // A failed status request is treated like an offline device and retried after
                    // the same 20 s.
                    mPlayerHandler.sendEmptyMessageDelayed(hOffLine, check_teacher_living_status_delayTime);
                    mLoadingHandler.sendEmptyMessage(showAnimationLoading);

                }

            }

            @Override
            public void onStoreDefaultFailed(VolleyEntity paramVolleyEntity) {
                if (mPlayerHandler.hasMessages(hOffLine)) {
                    mPlayerHandler.removeMessages(hOffLine);
                }
                mPlayerHandler.sendEmptyMessageDelayed(hOffLine, check_teacher_living_status_delayTime);
            }
        });
    }

    /**
     * Records a view of this course on the server; the only caller passes true, and both callbacks
     * ignore the result.
     */
    private void requestView(boolean is_live){
        final NameValueUtils nvu = new NameValueUtils();
        nvu.put("course_id", mCourseId);
        nvu.put("is_live", is_live ? 1 : 0);
        UniversityManager.getInstance().requestView(nvu, new BaseIF<BaseEntity>() {
            @Override
            public void onFailed(VolleyEntity paramVolleyEntity) {

            }

            @Override
            public void onSuccess(BaseEntity baseEntity) {

            }
        });
    }

    /**
     * 请求设备token
     */
    public void requestDeviceToken() {
        // The callback's success branch chooses between live and playback from mIsRealPlay, so one
        // callback instance serves both modes and repeated seeks.
        if (mCallbackDeviceToken == null)
            mCallbackDeviceToken = new IStoreDeviceTokenCallback() {

                @Override
                public void onStoreDeviceTokenSuccess(IStoreToken iStoreToken) {
                    // A token that arrives after the screen has started finishing is dropped.
                    if(mActivity.isFinishing()) {
                        L.d(TAG, "界面已销毁，业务取消");
                        return;
                    }
                    mIStoreToken = iStoreToken;
                    mCamera.setOwner(iStoreToken.getCustomer());
                    L.d(TAG,"token获取成功，准备播放实时="+mIsRealPlay);
                    if(mIsRealPlay) {
                        onPlaySuccess(iStoreToken);
                    } else {
                        if(mHandler.hasMessages(delay_onPlayBackSuccess)){
                            mHandler.removeMessages(delay_onPlayBackSuccess);
                        }
                        // Playback starts through a 20 ms delayed message; an earlier pending
                        // start is removed, so rapid seeks collapse into one playback start.
                        mHandler.sendEmptyMessageDelayed(delay_onPlayBackSuccess,20);//回放
                    }
                }

                @Override
                public void onStoreDeviceTokenFailed(VolleyEntity volleyEntity) {
                    stop();
                }

            };
        // A failed token request stops playback through onStoreDeviceTokenFailed.
        CStoreManager.getInstance().mStoreNetwork.requestDeviceToken(mDeviceAutoId, defaultChannelId, false, mCallbackDeviceToken);
    }

    //获取token成功后开始直播
    public void onPlaySuccess(IStoreToken iStoreToken) {
        // Live play needs a non-empty live device token and mIsOnline true; otherwise the method
        // returns without starting the player.
        if (mActivity.isFinishing()) {
            L.d(TAG, "界面已销毁，业务取消");
            return;
        }

        IStoreToken token = iStoreToken;
        final IStoreTokenLive live = token.getLive();
        if (live.getDeviceToken() != null && live.getDeviceToken().length() != 0) {
            if(!mIsOnline){
                return;
            }
            // Channel 1 and currentRate are fixed for live play.
            updatePlayInfo(mDeviceSN, 1, currentRate, token.getCustomer(), live.getDeviceToken());
            play();
        }
    }

    //获取token成功后开始回放
    public void onPlayBackSuccess(IStoreToken iStoreToken) {
        // Configures the shared camera for cloud playback from the token and starts the player at
        // mCurrentPlayerTime; the seconds value only goes to seek's log line.
        IStoreToken token = iStoreToken;
        final IStoreTokenLive live = token.getLive();
        if (mActivity.isFinishing()) {
            L.d(TAG, "界面已销毁，业务取消");
            return;
        }
        long mDatetime = mCurrentPlayerTime / 1000;//开始回看的时间
        L.i(TAG,"回放时间"+ DateUtils.getInstance().createDate(mCurrentPlayerTime));
        if (live.getDeviceToken() != null && live.getDeviceToken().length() > 0) {
            L.i(TAG, "准备云回看");
            mCamera.setDeviceId(live.getDeviceID());
            mCamera.setToken(live.getDeviceToken());
            // Integer.parseInt throws if the token's channel id is not numeric.
            mCamera.setChannel(Integer.parseInt(live.getChannel_id()));
            seek(true, mDatetime);
        }
    }

    /**
     * Loads cloud playback: rate 0, a cloud URL built from the current start and end times, a
     * fresh player and listener, then a jump to mCurrentPlayerTime; the timestamp argument is only
     * logged.
     */
    private void seek(boolean isCloud, long timestamp) {
        L.d(TAG, "开始准备回看，isCloud=" + isCloud + ",timeStamp=" + timestamp);
        mLoadingHandler.sendEmptyMessage(showAnimationLoading);//中画面居中转菜单loading
        mCamera.setRate(0);//录像回放
        if (isCloud) {
            mCamera.setUrl(getCloudUrl());
        }
        mUluPlayerView.initPlayer(mCamera, isCloud); //启动播放器--（云回放）
        setPlayListener();
        mUluPlayerView.seekToDate(DateUtils.getInstance().getCalendarByMillisecond(mCurrentPlayerTime));//拖动--（云回放）
    }

    /**
     * Copies live connection details into the shared camera before play initialises the player
     * with it.
     */
    private void updatePlayInfo(String deviceSN, int channel, int rate, String customer, String deviceToken) {
        mCamera.setCamera(deviceSN, channel, rate);
        mCamera.setToken(deviceToken);
        mCamera.setOwner(customer);
    }

    /**
     * 获取云回看地址
     */
    private String getCloudUrl() {
        // Builds the cloud playback URL with start_time and end_time in epoch seconds, taken from
        // mCurrentPlayerTime and mEndTime, so a seek changes the URL's start; the request's
        // signature is URL-encoded before it is appended.
        CloudPlayerReq req = new CloudPlayerReq();
        req.setChannel_id(defaultChannelId);
        req.setDevice_id(mIStoreToken.getLive().getDeviceID());
        req.setStart_time(String.valueOf(mCurrentPlayerTime / 1000));
        req.setEnd_time(String.valueOf(mEndTime / 1000));

        final String play_url_sign = URLEncoder.encode(req.getSign());
        String play_video_url = ComParams.URL.cloud_play + "?device_id=" + req.getDevice_id() + "&channel_id=" + req.getChannel_id() +
                "&start_time=" + req.getStart_time() + "&end_time=" + req.getEnd_time() + "&sign=" + play_url_sign;
        L.i(TAG, "play_video_url: " + play_video_url);
        return play_video_url;
    }

    /**
     * Schedules hiding of the control overlay; true hides on the next message loop pass, false
     * after 4 s. A pending hide is replaced, so the latest call wins.
     */
    private void hideControlLayout(boolean is_first) {
        if (mHandler.hasMessages(hideControlLayout)) {
            mHandler.removeMessages(hideControlLayout);
        }
        mHandler.sendEmptyMessageDelayed(hideControlLayout, is_first ? 0 : hideControlLayout_delayTime);
    }

    /**
     * Showing the overlay always arms a 4 s auto-hide first.
     */
    private void showControlLayout() {
        hideControlLayout(false);
        live_control_rl.setVisibility(View.VISIBLE);
    }

    /**
     * Smoothing state for updateTimeTickProcess: the player progress seen on the previous tick, or
     * -1 after a reset, and the total of earlier segment lengths added when the player restarts
     * from zero.
     */
    private long last_should_show_time_progross;
    private long jump_difference;
    /**
     * Last position shown on the seek bar as epoch milliseconds; startStopStreamTimer saves it to
     * restore playback after a return from the background.
     */
    private long mShould_show_time;
    /**
     * True between going to the background during playback and the next details load; it makes
     * onResume restore the saved position and updateDetailInfo keep it.
     */
    private boolean mBackground = false;
    private VideoPlayLoadView mPlayZoneViewLoading;

    /**
     * 更新控制条，每一次定时器执行更新控制条，然后重置定时器设置下次定时任务
     */
    private void updateTimeTickProcess() {
        // Runs once per second during playback; the pending tick is removed first so only one
        // chain of ticks exists.
        if (mHandler.hasMessages(delay_update_process)) {
            mHandler.removeMessages(delay_update_process);
        }
        //进度条防抖 start
        L.d(TAG, "updateTimeTickProcess-->getPlayerProgress= " + mUluPlayerView.getPlayerProgress());
        L.d("_fanlin", "updateTimeTickProcess last_should_show_time_progross=" + last_should_show_time_progross);
        // Player progress lower than the last tick: at 20,000 ms or more playback is stopped,
        // while below that the player restarted, so the previous value joins jump_difference.
        // Example: last 58,000, now 1,000 gives jump_difference 58,000 and the shown time keeps
        // advancing.
        if (mUluPlayerView.getPlayerProgress() < last_should_show_time_progross) {
            // 疑似播放回退
            if (mUluPlayerView.getPlayerProgress() >= 20 * 1000) {
                stop(); // 视频时长中途回退算作停止了，作业停止了
                return;
            } else {
                // 这个视频是重头开始的
                jump_difference += last_should_show_time_progross;
            }
        }
        // Previous tick's progress is kept to detect the restart that happens after reaching the
        // end.
        long current_position = last_should_show_time_progross;
        last_should_show_time_progross = mUluPlayerView.getPlayerProgress();
        // Shown position = segment base + player progress + earlier segments. Example: base
        // T+1,800,000, progress 5,000 and end T+3,600,000 show 00:30:05, with seek bar (1,805,000
        // × 100) / 3,600,000 = 50 after integer division.
        long should_show_time = mUluPlayerView.getPlayerProgress() + mCurrentPlayerTime + jump_difference;
        if (should_show_time < mEndTime) {
            player_current_time.setText(getTimeDuration(should_show_time - mRealStartTime));
            mPlayer_seekbar.setProgress((int) ((should_show_time - mRealStartTime) * 100 / (mEndTime - mRealStartTime)));
            mShould_show_time = should_show_time;
        } else {
            // At or beyond the end the display is clamped to the total and 100; playback stops
            // once progress drops again, since a few frames still play after the end.
            player_current_time.setText(getTimeDuration(mEndTime - mRealStartTime));
            mPlayer_seekbar.setProgress(100);
            mShould_show_time = mEndTime;
            //视频到结束后，还会播几帧，导致jump_difference又重头开始计算
            if (mUluPlayerView.getPlayerProgress() < current_position) {
                stop();//到达结尾，正常退出
                return;
            }
        }
        // The next tick is posted only if none of the stop branches returned.
        mHandler.sendEmptyMessageDelayed(delay_update_process, delay_update_process_delayTime);

    }


    /**
     * 显示或隐藏进度条
     *
     * @param isshow
     */
    private void updateSeekbarShow(boolean isshow) {
        // The seek bar and both time labels appear only for playback; live and ended-live states
        // hide them.
        mPlayer_seekbar.setVisibility(isshow ? View.VISIBLE : View.GONE);
        player_current_time.setVisibility(isshow ? View.VISIBLE : View.GONE);
        player_total_time.setVisibility(isshow ? View.VISIBLE : View.GONE);
    }


    /**
     * 定时查询直播老师状态
     */
    private void updateTeacherOnlineStatus() {
        // Reached from the get_teacher_online_status timer; uses the details request in poll mode.
        requestCourseDetails(false);
    }


    /**
     * 定时上报观看状态
     */
    private void reportWatchStatus() {
        // Reports watch status with the start and current times in epoch seconds: state 3 while
        // live, re-posted every 5 min, and state 4 once, without rescheduling, when not live.
        if (mHandler.hasMessages(report_watch_status)) {
            mHandler.removeMessages(report_watch_status);
        }
        if (mIsRealPlay) {
            updateWatchStatus(3, String.valueOf(mWatchStartTime / 1000), String.valueOf(System.currentTimeMillis() / 1000));
            mHandler.sendEmptyMessageDelayed(report_watch_status, report_watch_status_delayTime);
        } else {
            updateWatchStatus(4, String.valueOf(mWatchStartTime / 1000), String.valueOf(System.currentTimeMillis() / 1000));
        }
    }

    /**
     * Gets server time in seconds and converts it to milliseconds, e.g. "1000" becomes 1,000,000,
     * then records the start of a watch operation and arms periodic reporting.
     */
    private void startReportWatchDurationFunc(){
        StatsManager.getInstance().requestStatsGetSystemTime(new StatsManager.Callback() {
            @Override
            public void onSuccess(String times) {
                long timet = Long.parseLong(times) * 1000L;
                // Live uses the "view" operation with the server time as both time arguments;
                // playback uses "view_record" and passes the segment start mCurrentPlayerTime as
                // the first one.
                if(mIsRealPlay) {
                    LoggerManager.getInstance().StartOperation(operation,
                            timet,
                            timet,
                            mCourseId,
                            mDeviceAutoId, "1");
                } else {
                    LoggerManager.getInstance().StartOperation("view_record",
                            mCurrentPlayerTime,
                            timet,
                            mCourseId,
                            mDeviceAutoId, "1");
                }
                // false arms the 5 min timer without sending a report, because the start was just
                // recorded.
                startReportWatchDuration(false);
            }

            @Override
            public void onFaild() {
                // If server time cannot be fetched, a toast is shown and the periodic duration
                // reports are not armed.
                Toast.makeText(mContext, R.string.university_string_4, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 上报观看时长，每隔5分钟向服务器请求一次网络时间，并计算观看时长
     *
     * @param reportDuration
     */
    private void startReportWatchDuration(final boolean reportDuration) {
        startReportWatchDuration(reportDuration, false);
    }

    /**
     * reportDuration sends the current player progress with server time; release marks the report
     * as final and leaves the 5 min timer unarmed. Any pending timer is removed first, so calls
     * never stack timers.
     */
    private void startReportWatchDuration(final boolean reportDuration, final boolean release) {
        if (reportDuration) {
            // Progress is read before the asynchronous time request, so the report carries the
            // position at call time.
            final int cunrr = mUluPlayerView.getPlayerProgress();
            // With zero progress nothing is reported, but the timer handling below still runs.
            if(cunrr > 0) {
                StatsManager.getInstance().requestStatsGetSystemTime(new StatsManager.Callback() {
                    @Override
                    public void onSuccess(String times) {
                        long timet = Long.parseLong(times) * 1000L;
                        LoggerManager.getInstance().ReportOperation(release, cunrr, timet, mCourseId, mDeviceAutoId, "1");
                    }

                    @Override
                    public void onFaild() {
                        Toast.makeText(mContext, R.string.university_string_4, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        if(mHandler.hasMessages(delay_report_watch_duration)){
            mHandler.removeMessages(delay_report_watch_duration);
        }
        if (!release) {
            mHandler.sendEmptyMessageDelayed(delay_report_watch_duration, report_watch_status_delayTime);
        }
    }

    /**
     * 视频播放开始时要做的函数
     */
    private void playStartDoAction() {
        // Playback starts the one-second progress tick after the first second.
        if(!mIsRealPlay) {
            if (mHandler.hasMessages(delay_update_process)) {
                mHandler.removeMessages(delay_update_process);
            }
            mHandler.sendEmptyMessageDelayed(delay_update_process, delay_update_process_delayTime);//第一次执行
        }
        // Live starts the 5 s course-state poll and sends a watch-status report at once, which
        // then repeats every 5 min.
        if (mIsRealPlay) {
            if (mHandler.hasMessages(get_teacher_online_status)) {
                mHandler.removeMessages(get_teacher_online_status);
            }
            mHandler.sendEmptyMessageDelayed(get_teacher_online_status, get_teacher_online_statusdelayTime);

            if (mIsShouldSetStartTime) {
                mWatchStartTime = System.currentTimeMillis();//开始观看时间
                mIsShouldSetStartTime = false;
            }
            mHandler.sendEmptyMessage(report_watch_status);
        }

        // The pause icon shows while the stream plays.
        control_play.setImageResource(R.drawable.control_pause);
    }

    /**
     * Cleared after the first live start so mWatchStartTime keeps the original start across
     * restarts.
     */
    boolean mIsShouldSetStartTime = true;//是否需要设置开始观看时间

    /**
     * Attaches the listener that translates player states into mPlayerHandler messages; it is set
     * again after each initPlayer call in play and seek.
     */
    private void setPlayListener() {
        mUluPlayerView.setOnUluPlayListener(new OnUluPlayListener() {
            @Override
            public void OnStatusMsg(int status, String msg) {
                L.i(TAG, "OnStatusMsg->" + msg);

                // Only status 8001 and 8002 produce a toast, using the player's own message text;
                // other status messages are only logged.
                if (status == 8002 || status == 8001) {
                    Message msg_time_out = new Message();
                    msg_time_out.what = hToastShow;
                    msg_time_out.obj = msg;
                    mPlayerHandler.sendMessage(msg_time_out);
                }
            }

            @Override
            public void OnPlayState(String did, int channel, int streamtype, int state, String strerror) {
                L.i(TAG, "DC(" + did + "," + channel + "," + streamtype + ") OnPlayState->" + strerror + ", state=" + state);
                // hLog is the default id; states outside the switch send nothing.
                Message SendMessage = new Message();
                SendMessage.what = hLog;
                // The state numbers come from the player library; only the cases below produce
                // messages.
                switch (state) {
                    // State 503 stops playback through hQuit; the attached text is not read by
                    // that case.
                    case 503:
                        SendMessage.what = hQuit;
                        SendMessage.obj = getString(R.string.university_string_6);
                        mPlayerHandler.sendMessage(SendMessage);
                        break;
                    case 501://缓冲开始
                        SendMessage.what = hLoadStart;
                        SendMessage.obj = "OPC AY_PLAYER_LOADING_START（缓冲开始）";
                        mPlayerHandler.sendMessage(SendMessage);
                        break;
                    case 502://缓冲结束
                        // Stream type 2 maps to the cloud success id, any other type to the live
                        // id; both are handled the same way.
                        if (streamtype == 2) {
                            SendMessage.what = hCloudPlaySuccess;
                        } else {
                            SendMessage.what = hPlayLoadSuccess;
                        }
                        SendMessage.obj = strerror;
                        mPlayerHandler.sendMessage(SendMessage);
                        break;
                    case 126://第一个关键帧
                        SendMessage.what = hKeyFrame;
                        SendMessage.obj = "OPC AY_SESSION_RECV_KEY_FRAME（第一个关键帧）";
                        mPlayerHandler.sendMessage(SendMessage);
                        break;
                    case 130:
                    case 132:
                    case 133:
                    case 202://连接失败
                        SendMessage.what = hSessionFaild;
                        SendMessage.obj = getString(R.string.university_string_5);
                        mPlayerHandler.sendMessage(SendMessage);
                        break;
                    // mPlayerHandler has no case for this id, so the message has no effect there.
                    case 129://最大连接数
                        SendMessage.what = hMaxStreamNum;
                        SendMessage.obj = "OPC AY_SESSION_ERROR_EXCEED_MAX_STREEMNUM（最大连接数）";
                        mPlayerHandler.sendMessage(SendMessage);
                        break;
                    // Both states trigger the offline path: stop the player and re-check the
                    // device status.
                    case 131:
                    case 134:
                        //设备离线
                        SendMessage.what = hOffLine;
                        SendMessage.obj = "AY_SESSION_DEVICE_NOT_FOUND（设备离线）";
                        mPlayerHandler.sendMessage(SendMessage);
                        break;
                    // substring up to indexOf("(") throws if strerror has no parenthesis; the
                    // resulting hNetwork message is ignored by the handler.
                    case 302:
                        SendMessage.what = hNetwork;
                        SendMessage.obj = strerror.substring(0, strerror.indexOf("("));
                        mPlayerHandler.sendMessage(SendMessage);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Control buttons re-arm the overlay auto-hide before acting; the remaining branches handle
     * collect, comments and statistics.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(R.id.back_iv == id){
            showControlLayout();
            backpressFunc();
        }else if(R.id.live_start_tv == id){
            // The teacher starts the live session by opening the teacher screen; this screen stays
            // open underneath.
            showControlLayout();
            live_remind_rl.setVisibility(View.GONE);
            live_remind_parent.setVisibility(View.GONE);
            startLiveAction();
        }else if(R.id.control_play == id){
            showControlLayout();

            changePlayerPauseStatus();
        }else if(R.id.full_screen == id){
            showControlLayout();

            changeFullScreen();
        }else if(R.id.live_course_statistics == id){
            mStatisticsPopWindow.showPopupWindow();
        }else if(R.id.live_course_collect_cb == id){
            // The checkbox has already toggled when onClick runs, so isChecked is the new value:
            // checked sends "1", unchecked "0", and the toast matches it.
            requestUpdateCollectData(mCourseId,live_course_collect_cb.isChecked()?COLLECTED_COLLECTION:CANCEL_COLLECTION);
            ToastUtils.makeCustView(this,
                    live_course_collect_cb.isChecked()?R.string.university_string_collected:R.string.university_string_cancel_collection,0).show();
        }else if(R.id.bottom_control_ll == id){
            // A tap on the bottom bar re-arms the 4 s hide instead of hiding it.
            hideControlLayout(false);
        } else if (R.id.live_course_comment == id) {
            showCommentContent();
        } else if (R.id.live_comment_hide_iv == id) {
            hideCommentContent(v);
        } else if (R.id.live_comment_input_et == id) {

            // A new popup is built on every tap; confirming posts the comment, and dismissing
            // copies the draft back into the field.
            mPopWindow = new CommentEditPopWindow(this, getWindow().getDecorView().getRootView(), new CommentEditPopWindow.OnEditPopupWindowListener() {
                @Override
                public void onConfirm(String text) {
                    createComment(text);
                }

                @Override
                public void onDismiss(String tmpText) {
                    live_comment_input_et.setText(tmpText);
                    live_comment_input_et.setSelection(tmpText.length());

                    // The delay gives the popup time to close before the keyboard is hidden.
                    mHandler.sendEmptyMessageDelayed(hide_softkeyboard, 200);//隐藏键盘
                }
            });
            // Live courses limit the input to 50 characters; playback courses keep the popup's
            // default limit.
            if (mIsRealPlay)
                mPopWindow.setEditInputLength(50);
            if (!TextUtils.isEmpty(live_comment_input_et.getText().toString())) {
                mPopWindow.setEditInputContent(live_comment_input_et.getText().toString());
            }

            mPopWindow.show();
        } else if (R.id.live_comment_input_submit == id) {
            // An empty field sends nothing.
            if(TextUtils.isEmpty(live_comment_input_et.getText().toString()))
                return;
            createComment(live_comment_input_et.getText().toString());
        }
    }

    /**
     * 切换播放、暂停状态
     */
    private void changePlayerPauseStatus() {
        // Toggles pause; pausing sends a duration report and stops the periodic reports, and
        // resuming re-arms them together with the progress tick.
        L.d("_fanlin", "回调暂停函数");
        mIsPause =! mIsPause;

        if(mIsPause){
            mUluPlayerView.pause();
            control_play.setImageResource(R.drawable.player_v3_start);
            resumePauseReportWatchDuration(true);
        }else{
            L.d("_fanlin", "暂停结束");
            mUluPlayerView.resume();
            control_play.setImageResource(R.drawable.control_pause);
            resumePauseReportWatchDuration(false);

        }
    }

    /**
     * The input is cleared before the request, so a failed post loses the typed text; the content
     * is converted with EmojiUtil.stringToUnicode before sending.
     */
    private void createComment(String reommentContent) {
        live_comment_input_et.setText("");
        UniversityManager.getInstance().requestCreateComment(EmojiUtil.stringToUnicode(reommentContent), mCourseId, new BaseIF<CreateCommentEntity>() {
            @Override
            public void onFailed(VolleyEntity paramVolleyEntity) {
                ToastUtils.makeCustView(LiveCourseActivity.this, R.string.university_string_comment_submit_failed, 0).show();
            }

            @Override
            public void onSuccess(CreateCommentEntity baseEntity) {
                ToastUtils.makeCustView(LiveCourseActivity.this, R.string.university_string_comment_submit_success, 0).show();
                // On success the comment panel opens and reloads from page 1, so the new comment
                // appears.
                showCommentContent();
            }
        });
    }

    private void hideCommentContent(View view) {
        live_comment_root_rl.setVisibility(View.INVISIBLE);
        final InputMethodManager imm = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showCommentContent() {
        live_comment_root_rl.setVisibility(View.VISIBLE);
        mIsRefresh = true;
        mNextPage = 1;
        requestCommentList();
    }


    private void finishRefreshOrLoadmore(int val) {
        if (mIsRefresh) {
            live_comment_lv.refreshFinish(val);
        } else {
            live_comment_lv.loadmoreFinish(val);
        }
    }

    /**
     * Removes the row at the given position only after the server confirms and lowers the
     * displayed count by one.
     */
    private void requestDeleteComment(String comment_id, final int position) {
        UniversityManager.getInstance().requestDeleteComment(comment_id, mCourseId, new BaseIF<BaseEntity>() {
            @Override
            public void onFailed(VolleyEntity paramVolleyEntity) {
                ToastUtils.makeCustView(LiveCourseActivity.this, R.string.university_string_comment_delete_failed, 0).show();
            }

            @Override
            public void onSuccess(BaseEntity baseEntity) {
                ToastUtils.makeCustView(LiveCourseActivity.this, R.string.university_string_comment_delete_success, 0).show();
                mListData.remove(position);
                commentAdapter.notifyDataSetChanged();
                live_comment_num_tv.setText("(" + UniversityUtils.getCorrectNum(LiveCourseActivity.this, --live_comment_num) + ")");
            }
        });
    }

    /**
     * Requests page mNextPage with 10 items; whether the result replaces or extends the list
     * depends on mIsRefresh at response time.
     */
    private void requestCommentList() {
        UniversityManager.getInstance().requestCommentList(mCourseId, mNextPage, comment_page_size, new BaseIF<CommentsListEntity>() {
            @Override
            public void onFailed(VolleyEntity paramVolleyEntity) {
                // Failure passes 1 and success passes 0 to the finish call matching the current
                // mode.
                finishRefreshOrLoadmore(1);
            }

            @Override
            public void onSuccess(CommentsListEntity baseEntity) {
                finishRefreshOrLoadmore(0);

                // Divider height and empty-state text are set again on every successful response.
                live_comment_lv.getListView().setDividerHeight(DPUtils.dp2px(mContext, 20));

                live_comment_lv.setEmptyIconAndText(0, getString(R.string.university_string_no_comment), "");

                // A response without data or list returns after the animation ends, leaving list
                // and page unchanged.
                if (baseEntity.data == null || baseEntity.data.list == null) {
                    return;
                }
                // Refresh replaces the list; load-more appends.
                if (mIsRefresh)
                    mListData.clear();

                mListData.addAll(baseEntity.data.list);
                commentAdapter.notifyDataSetChanged();

                // has_more above 0 advances the page; otherwise 0 blocks further load-more
                // requests.
                if (baseEntity.data.has_more > 0) {
                    mNextPage++;
                } else {
                    mNextPage = 0;
                }
                live_comment_num = baseEntity.data.total;
                live_comment_num_tv.setText("(" + UniversityUtils.getCorrectNum(LiveCourseActivity.this, baseEntity.data.total) + ")");

                if (mIsRefresh)
                    live_comment_lv.getListView().setSelection(live_comment_lv.getListView().getTop());

            }
        });
    }

    /**
     * 跳到老师直播界面
     */
    private void startLiveAction() {
        // Passes the same course id to the teacher screen.
        Intent intent = new Intent(this, TeacherLivingCourseActivity.class);
        intent.putExtra(COURSE_ID, mCourseId);
        startActivity(intent);
    }


    /**
     * Every touch on the player is consumed; on ACTION_DOWN a hidden overlay is shown with a 4 s
     * auto-hide, and a visible one is hidden at once.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (live_control_rl.getVisibility() == View.GONE) {
                showControlLayout();
            } else {
                hideControlLayout(true);
            }
        }
        return true;
    }


    /**
     * 全屏与竖屏切换
     */
    public void changeFullScreen() {
        // Flips the mode, recomputes the player size, and applies it to the surface layout and the
        // player resolution, then reapplies the adaptive ratio.
        mIsFullscreen = !mIsFullscreen;
        initPlayerZoneSize(mIsFullscreen);
        // A new LayoutParams replaces the previous one, so only width and height are set.
        RelativeLayout.LayoutParams playerLayoutParams = new RelativeLayout.LayoutParams(mSurfaceV, mSurfaceH);
        c4player_surfaceLayout.setLayoutParams(playerLayoutParams);
        mUluPlayerView.updateResolution(mContext, mSurfaceV, mSurfaceH, false);
        full_screen.setImageResource(mIsFullscreen ? R.drawable.control_smallscreen
                : R.drawable.control_fullscreen);
        mUluPlayerView.setRatio(UluPlayerConfiguration.Ratio.Adaption);
    }

    /**
     * 初始化全屏、非全屏界面宽高
     */
    private void initPlayerZoneSize(boolean flag) {
        // Full screen uses the whole reported display; otherwise the height is 16:9 of the width,
        // e.g. 1080 px wide gives 1080 × 9 / 16 = 607 after integer division.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        L.i(TAG, "changeSurfaceFullscreen-> Screen Size:" + dm.widthPixels + "*" + dm.heightPixels);

        if (flag) {
            mSurfaceV = dm.widthPixels;
            mSurfaceH = dm.heightPixels;
        } else {
            mSurfaceV = dm.widthPixels;
            mSurfaceH = dm.widthPixels * 9 / 16;
        }
    }

    /**
     * 键盘返回键
     */
    @Override
    public void onBackPressed() {
        // Both the hardware back key and the back arrow go through backpressFunc.
        backpressFunc();
    }

    /**
     * 返回键事件处理
     */
    private void backpressFunc() {
        // Back leaves full screen first, then closes the comment panel, and only then finishes the
        // screen.
        if (mIsFullscreen) {
            changeFullScreen();
        } else if (live_comment_root_rl.getVisibility() == View.VISIBLE) {
            live_comment_root_rl.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * 停止播放并清除相关handler消息
     */
    private void stop(){
        // Ends the current stream: a live session reports state 4, the duration report is
        // finalised if playing, the player stops, and the tick, poll and status timers are removed
        // before the flags reset.
        L.d(TAG, "stop  >>>  ");
        if (mIsRealPlay) {
            updateWatchStatus(4, String.valueOf(mWatchStartTime / 1000), String.valueOf(System.currentTimeMillis() / 1000));
        }

        // The periodic duration report is removed before the final report, which is sent with
        // release true and so does not re-arm it.
        if (mHandler.hasMessages(delay_report_watch_duration)) {
            mHandler.removeMessages(delay_report_watch_duration);
        }

        if (mIsPlaying) {
            startReportWatchDuration(true,true);//上报观看时长并结束上报
        }
        // mUluPlayerView is checked because stop may run from Handler messages and lifecycle
        // callbacks.
        if (mUluPlayerView != null) {
            mUluPlayerView.stop();
        }
        if (mHandler.hasMessages(delay_update_process)) {
            mHandler.removeMessages(delay_update_process);
        }
        if (mHandler.hasMessages(get_teacher_online_status)) {
            mHandler.removeMessages(get_teacher_online_status);
        }
        if (mHandler.hasMessages(report_watch_status)) {
            mHandler.removeMessages(report_watch_status);
        }
        // Clearing mIsPause as well means the next onResume takes the reload branch.
        mIsPlaying = false;
        mIsPause = false;

    }


    @Override
    protected void onStart() {
        super.onStart();
        L.d(TAG, "onStart");

    }

    /**
     * Three cases: active playback resumes in place, a paused stream stays paused, and anything
     * else reloads the course details, which also covers the first start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        L.d(TAG, "onResume ==mUluPlayerView.getPlayState():" + mUluPlayerView.getPlayState());

        // Cancels the pending 60 s background stop and restarts live polling if a live stream is
        // still playing.
        startStopStreamTimer(false);
        // Playback that was paused only by onPause resumes and re-arms the duration report and
        // progress tick.
        if (mIsPlaying && !mIsRealPlay && !mIsPause) {
            if (mUluPlayerView != null) {
                mUluPlayerView.resume();
            }
            resumePauseReportWatchDuration(false);
            mBackground = false;//由于回放期间后台切前台会走resume()，此处重置
        } else if (mIsPause) {
            // A user-paused stream is left paused; the saved background position is dropped.
            mBackground = false;
        } else {// 不在播放中或者不是直播或不是暂停，都去拿token 播放 ，直播除外
            // Only playback restores the saved position; live play always rejoins the stream.
            if (!mIsRealPlay) {
                if (mBackground) {
                    mCurrentPlayerTime = mBackSecondsDatetime;//记得在onPause里赋值，用来后台切前台，获取回放时间
                }
            }
            // Reloading the details picks the mode again; with mBackground set, updateDetailInfo
            // keeps the restored position.
            requestCourseDetails(true);//重新播放拿课程状态
        }
    }

    /**
     * Mirrors onResume: active playback is paused and reported, playing or user-paused streams get
     * a 60 s stop timer, and any other state stops now unless the screen is finishing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        L.d(TAG, "onPause   mUluPlayerView.getPlayState():" + mUluPlayerView.getPlayState());

        // Live play is excluded from this branch, so a live stream goes to the final branch and
        // stops at once.
        if (mIsPlaying && !mIsRealPlay && !mIsPause) {
            resumePauseReportWatchDuration(true);
            if (mUluPlayerView != null) {
                mUluPlayerView.pause();
            }
            startStopStreamTimer(true);//后台运行60秒后终止
        } else if (mIsPause) {
            // A user-paused stream is left as is but still stopped after 60 s in the background.
            startStopStreamTimer(true);//后台运行60秒后终止
        } else {
            // When finishing, stop is left to onDestroy.
            if (!isFinishing()) {// 当前界面并没有finish掉（被切到后台了）
                stop();
            }
        }
    }

    /**
     * Stops playback and removes every queued message so no delayed work runs after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.d(TAG, "onDestroy   mUluPlayerView.getPlayState():" + mUluPlayerView.getPlayState());

        // stop does not clear delay_stop_stream_duration, the offline retry or the keyboard hide,
        // so resetHandler clears those as well.
        stop();
        resetHandler();
    }

    /**
     * Removes each message id this screen posts with a delay, including the player handler's
     * offline re-check.
     */
    private void resetHandler() {
        if (mHandler.hasMessages(get_teacher_online_status)) {
            mHandler.removeMessages(get_teacher_online_status);
        }
        if (mHandler.hasMessages(report_watch_status)) {
            mHandler.removeMessages(report_watch_status);
        }
        if (mHandler.hasMessages(delay_update_process)) {
            mHandler.removeMessages(delay_update_process);
        }
        if (mHandler.hasMessages(delay_report_watch_duration)) {
            mHandler.removeMessages(delay_report_watch_duration);
        }
        if (mHandler.hasMessages(delay_stop_stream_duration)) {
            mHandler.removeMessages(delay_stop_stream_duration);
        }
        if (mPlayerHandler.hasMessages(hOffLine)) {
            mPlayerHandler.removeMessages(hOffLine);
        }
        if (mHandler.hasMessages(hide_softkeyboard)) {
            mHandler.removeMessages(hide_softkeyboard);
        }
    }


    /**
     * true arms the 60 s background stop and, for playback, saves the shown position once; false
     * only restores live polling. Both first remove the pending stop and poll.
     */
    private void startStopStreamTimer(boolean entryBackground) {
        if(mHandler.hasMessages(delay_stop_stream_duration)){
            mHandler.removeMessages(delay_stop_stream_duration);
        }
        if(mHandler.hasMessages(get_teacher_online_status)){
            mHandler.removeMessages(get_teacher_online_status);
        }
        if (entryBackground) {
            //后台记录当前时间
            if (!mIsRealPlay) {
                // Only the first background transition saves the position; a second onPause before
                // reload keeps the earlier value.
                if (!mBackground) {//回放时后台记录下当前播放时间，供切前台还原使用。只有赋值动作，不会有副作用，真正使用的地方是在请求完详情里调用
                    mBackground = true;
                    mBackSecondsDatetime = mShould_show_time;
                }
            }
            //60秒后清除资源---直播，回放都会调用
            mHandler.sendEmptyMessageDelayed(delay_stop_stream_duration, 1000 * 60);
        } else {
            // Live polling resumes only if the live stream is still marked playing.
            if (mIsRealPlay && mIsPlaying) {
                mHandler.sendEmptyMessageDelayed(get_teacher_online_status, get_teacher_online_statusdelayTime);
            }
        }
    }

    /**
     * Pause or resume of duration reporting; both remove the pending progress tick first.
     */
    private void resumePauseReportWatchDuration(boolean isPause){
        if (mHandler.hasMessages(delay_update_process)) {
            mHandler.removeMessages(delay_update_process);
        }
        // startReportWatchDuration(true) re-arms the 5 min timer, so the removal that follows is
        // needed to keep reports off while paused.
        if(isPause){//暂停
            if (!isFinishing()) {
                startReportWatchDuration(true);
            }

            if (mHandler.hasMessages(delay_report_watch_duration)) {
                mHandler.removeMessages(delay_report_watch_duration);
            }
        }else{//继续播放
            // Resuming arms the next report in 5 min and the progress tick in 1 s.
            if (mHandler.hasMessages(delay_report_watch_duration)) {
                mHandler.removeMessages(delay_report_watch_duration);
            }
            mHandler.sendEmptyMessageDelayed(delay_report_watch_duration, report_watch_status_delayTime);
            mHandler.sendEmptyMessageDelayed(delay_update_process,delay_update_process_delayTime);
        }
    }
    /**
     * Epoch milliseconds of the first live playback start; sent in seconds with every watch-status
     * report.
     */
    long mWatchStartTime;
    /**
     * Position saved by startStopStreamTimer on going to the background and restored into
     * mCurrentPlayerTime in onResume.
     */
    public long mBackSecondsDatetime;
    /**
     * Operation name used when a live watch operation starts; playback uses "view_record".
     */
    private String operation = "view";

    /**
     * Sends the collect or uncollect request; the checkbox has already changed locally, and
     * neither callback changes it back.
     */
    private void requestUpdateCollectData(String course_id,String is_collect){
        UniversityManager.getInstance().requestUpdateCollegeCollect(course_id, is_collect, new BaseIF<BaseEntity>() {
            @Override
            public void onFailed(VolleyEntity paramVolleyEntity) {
            }

            @Override
            public void onSuccess(BaseEntity baseEntity) {
                "0".equals(baseEntity.getCode());
            }
        });
    }
    /**
     * Reports watch state for this screen's device with start and end times as second strings;
     * both callbacks are empty, so failures are not retried.
     */
    private void updateWatchStatus(int course_state,String start_time,String end_time){
        UniversityManager.getInstance().updateUserType(mDeviceAutoId, "1", course_state, start_time, end_time, new ILoggerCallback() {
            @Override
            public void onLoggerSuccess() {

            }

            @Override
            public void onLoggerFailed(VolleyEntity volleyEntity) {

            }
        });
    }

}
