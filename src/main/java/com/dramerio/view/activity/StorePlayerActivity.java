package com.dramerio.view.activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.recyclerview.widget.RecyclerView;
import com.frame.lib.utils.cla.CountDown;
import com.frame.lib.utils.cla.RecodeTimer;
import com.dramerio.BasePlayerActivity;
import com.dramerio.entity.SeekAudioEntity;
import com.dramerio.evaluation.fragment.KpStartFreeNewFrament;
import com.dramerio.model.store.db.bean.IStoreToken;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenCallback;
import com.dramerio.model.thridpart.dialog.CustomDialogCommon;
import com.dramerio.model.thridpart.dialog.CustomDialogNotice;
import com.dramerio.model.thridpart.dialog.PlayerTimesSquareDialog;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.manager.device.entity.RecordEntity;
import com.dramerio.model.thridpart.http.manager.device.entity.VideoMirrorEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureItemEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.DeviceChannelList;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioVideoEntiry;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosMachineBindEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayBindEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTrade;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayCommodityListEntity;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.view.viewpager.CustomScanViewPager;
import com.dramerio.model.thridpart.view.viewpager.CustomViewPager;
import com.dramerio.play.UluPlayerView;
import com.dramerio.play.struct.UluCamera;
import com.dramerio.play.support.DateUtils;
import com.dramerio.uikit.CountTimeThread;
import com.dramerio.uikit.CustomCheckBox;
import com.dramerio.uikit.FullScreenVideoView;
import com.dramerio.uikit.StorePlayDateAdapter;
import com.dramerio.uikit.StorePlayDateView;
import com.dramerio.uikit.UluSeekTimeBar;
import com.dramerio.uikit.VideoPlayLoadView;
import com.dramerio.view.adapter.HTPlayerAudioAdapter;
import com.dramerio.view.adapter.StorePlayerTitleAdapter;
import com.dramerio.view.dialog.Wheel_YMDHMS_Dialog;
import com.dramerio.view.fragment.FragmentType;
import com.dramerio.view.fragment.PlayerDefaultFragment;
import com.dramerio.view.fragment.PlayerHumanoidFragment;
import com.dramerio.view.fragment.PlayerLandscapeFragment;
import com.dramerio.view.fragment.PlayerPTZFragment;
import com.dramerio.view.fragment.PlayerPosOverlayFragment;
import com.dramerio.view.fragment.ShopDetailFragment;
import com.dramerio.view.view.MyCustViewPager;
import com.dramerio.view.view.popup.PlayerCallManagerPopupWindow;
import com.dramerio.view.view.popup.PlayerCameraSwitchPopupWindowV2;
import com.dramerio.view.view.popup.PlayerRateSelectorPopupWindow;
import com.dramerio.view.view.popup.PlayerShareVideoPopupWindow;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.IStoreCameraState;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.view.dialog.MaxStreamDialog;
import com.dramerio.view.view.opengl.RateConfigure;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;
import com.dramerio.callback.OverlayControlListener;
import com.dramerio.model.permission.db.bean.ModuleOrderBean;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.university.UniversityManager;
import com.dramerio.model.thridpart.http.manager.university.entity.SignedUrlResponse;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.util.UluFloatPlayerView2;
import com.dramerio.play.UluVideoHistory;
import com.dramerio.view.task.PlayerPosOverlayTask;
import com.dramerio.view.task.PlayerScanOverlayTask;
import java.lang.reflect.Method;
import android.content.res.Configuration;
import com.dramerio.model.event.activity.EventCenterDetailNewActivity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.PosShareUtils;
import com.dramerio.model.thridpart.http.manager.storemanager.StoreMgrManager;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.CorrectEntity;
import com.dramerio.model.thridpart.http.manager.traffic.TrafficManager;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficCorridorModelResponse;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.play.struct.UluPlayerConfiguration;
import com.dramerio.view.dialog.ComChoiceTwoDialog;
import android.util.DisplayMetrics;
import android.view.animation.AccelerateDecelerateInterpolator;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.view.CustSpaceItemDecoration;
import com.dramerio.model.view.SpaceItemDecoration;
import com.dramerio.view.view.popup.PlayerHistorySelectorPopupWindow;
import android.view.KeyEvent;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import com.dramerio.model.thridpart.http.manager.huiting.HuitingManager;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.GroupStoreAllEntity;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.play.base.AudioSourceFrom;
import com.dramerio.play.base.ScaleSurfaceView;
import com.dramerio.uikit.StorePlayerTime;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Iterator;
import android.graphics.Color;
import android.widget.Toast;
import com.dramerio.model.util.originalRatio.OriginalRatioManager;
import com.dramerio.play.struct.PlayControl;
import com.dramerio.view.view.popup.OnPopupClickListener;
import com.frame.lib.modle.FPoupCallBack;
import java.util.Date;
import android.view.Gravity;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.http.manager.device.DeviceManager;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.SharedUtils;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import android.view.LayoutInflater;
import androidx.viewpager.widget.ViewPager;
import com.frame.lib.utils.BUtils;
import com.dramerio.model.thridpart.view.viewpager.CustomViewPagerAdapter;
import com.dramerio.view.adapter.ScanViewAdapter;
import com.dramerio.view.adapter.TradeViewAdapter;
import com.dramerio.view.view.ZoomOutPageTransformer;
import com.frame.lib.utils.cla.CountDownCallBack;
import com.dramerio.evaluation.utils.KPStartShotPicIF;
import android.graphics.BitmapFactory;
import android.view.Surface;
import com.dramerio.play.base.SmallPlayerView;
import com.dramerio.play.listener.OnFloatPlayerStateListener;
import java.io.File;
import android.os.Environment;
import android.widget.AdapterView;
import com.frame.lib.log.F;
import com.frame.lib.utils.cla.CalculagraphCallBack;
import com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com.StatsManager;
import com.dramerio.model.thridpart.logger.LoggerManager;
import com.dramerio.model.thridpart.popup.SearchTradePopupWindow;
import java.util.TimerTask;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import com.frame.lib.utils.SystemUtil;
import com.dramerio.model.thridpart.utils.SnapUtils;
import com.dramerio.play.listener.OnUluDeviceListener;
import com.dramerio.play.listener.OnUluPlayListener;
import com.dramerio.play.struct.VSTResponse;
import android.graphics.Canvas;
import android.graphics.Matrix;
import com.dramerio.http.ComParams;
import com.dramerio.http.entity.CloudPlayerReq;
import com.dramerio.model.event.activity.EventCenterCreateActivityV3;
import com.dramerio.model.event.utils.EventMgrUtils;
import com.dramerio.model.store.model.interf.IUploadPicCallback;
import com.dramerio.model.thridpart.http.manager.store.entity.CheckStoreWidgetEntity;
import com.dramerio.model.thridpart.module.bean.CShotPicture;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.module.bean.IUPYun;
import com.dramerio.model.thridpart.utils.ImageUtil;
import com.dramerio.model.thridpart.utils.ypyun.UPYunUtils;
import com.dramerio.model.util.ErrorUtils;
import com.dramerio.view.utils.ModuleMgrUtils;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Map;
import com.dramerio.model.store.db.bean.IStoreTokenLive;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.Gb28181PlayVideoEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.PTZEntity;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.view.utils.ConstantUtils;
import java.util.Arrays;
import com.dramerio.model.store.db.bean.IStoreTokenBack;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.Gb28181BitmapQueryEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.Gb28181LossRateEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.Gb28181ProtocolGetEntity;
import com.dramerio.model.thridpart.http.manager.device.entity.DeviceChannelCheckEntity;
import com.dramerio.model.permission.model.interf.IUserFunctionCallback;
import com.dramerio.model.store.http.bean.DeviceFunctionEntity;
import com.dramerio.model.store.db.bean.IStoreList2;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.http.manager.phoneticdialogue.VoiceIntercomManager;
import com.dramerio.model.thridpart.http.manager.phoneticdialogue.entity.VoiceIntercomEntity;
import com.dramerio.model.thridpart.http.req.CloudHistoryReq;
import com.dramerio.play.listener.OnUluHistoryListener;
import com.google.gson.Gson;
import com.dramerio.model.thridpart.http.entity.CosCloudHistoryEntity;
import com.dramerio.model.thridpart.http.manager.others.com.CosManager;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.PosManager;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTradeByCursorEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTradeByNumEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTradeByTimeEntity;
import com.dramerio.model.thridpart.http.manager.scanoverlay.ScanManager;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayGoodDetailResponse;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.PosTradeDownloadGet;
import com.dramerio.uikit.others.PlayerDataTransform;
import com.dramerio.model.phonelive.http.entity.PhoneListEntity;
import com.dramerio.model.phonelive.model.CPhoneLiveManager;
import com.dramerio.model.phonelive.model.interf.IPhoneLiveListCallback;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.Gb28181PtzCommonEntity;
import com.dramerio.model.thridpart.http.manager.figure.FigureManager;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureEntity;
import com.dramerio.model.thridpart.http.manager.homepage.HomePageManager;
import com.dramerio.view.utils.AlarmImageAreaParse;
import java.util.Locale;
import com.dramerio.model.store.db.bean.IStoreCamera;
import com.dramerio.model.store.http.bean.StoreCameraEntity;
import com.dramerio.model.store.model.interf.IStoreCameraCallback;
import com.dramerio.model.thridpart.common.GoodsMsgsendActivityBean;
import com.dramerio.model.thridpart.http.manager.device.entity.StoreVideoLimitEntity;

public class StorePlayerActivity extends BasePlayerActivity implements IStoreDeviceTokenCallback {
    public static String TAG = "_fanlin StorePlayerActivity";

    /**
     * Handler message codes starting with "h" share one namespace, and values currently run from 1
     * to 21, 193 to 200 and 224 to 255. A new code must not reuse any existing "h" value, or two
     * messages would land in the same branch.
     */
    public static final int hPlayerProgress = 197;//进度
    public static final int hforceoffline = 196;
    public static final int hPlayerUrlDuration = 195;//视频长
    public static final int hViewPortDim = 194;//当前视频区域
    public static final int hToastShow = 193;
    public static final int hPlayerEnd = 198;
    public static final int hPlayerNextAudio = 199;
    public static final int hCouldRecord = 200;
    /**
     * The scan timer period is 10 × 1000 = 10000, kept as a long so it can go straight into Timer
     * scheduling calls.
     */
    private static final long SCAN_TIMER_PERIOD = 10 * 1000;
    public static final int NONE = 0;
    public static final int ZOOM = 1;
    /**
     * PTZ action codes run 0x01 to 0x09 in one sequence, so a new action needs a value outside
     * that range.
     */
    public static final int ACTION_UP = 0x01;
    public static final int ACTION_DOWN = 0x02;
    public static final int ACTION_LEFT = 0x03;
    public static final int ACTION_RIGHT = 0x04;
    public static final int ACTION_ZOOMIN = 0x05;
    public static final int ACTION_ZOOMOUT = 0x06;
    public static final int ACTION_STOP = 0x07;
    public static final int ACTION_AUDIO_OPEN = 0x08;
    public static final int ACTION_AUDIO_CLOSE = 0x09;

    /**
     * The PTZ step values are 5 for the full step, -1 for the default and 0 for stop. The negative
     * and zero values let the step double as a flag.
     */
    static final int ALL_PTZ_STEP = 5;
    static final int DEFAULT_PTZ_STEP = -1;
    static final int STOP_PTZ_STEP = 0;
    /**
     * File name prefix for recordings.
     */
    private static final String PRERECORD = "Record_";
    /**
     * Activity result codes. They must stay distinct from each other so results can be told apart.
     */
    private static final int REQUEST_CODE = 1;
    private static final int REQUEST_CODE_YOUZHANGGUI = 100;

    private static final int hLog = 255;
    private static final int hNetwork = 1;
    private static final int hQuit = 2;
    private static final int hMaxStreamNum = 3;
    private static final int hSessionFaild = 21;
    private static final int hYDZC_NVRHistory = 16;
    private static final int hNVRHistory = 17;
    private static final int hCloudHistory = 18;
    private static final int hSDHistory = 19;
    private static final int hOffLine = 20;
    private static final int hCloudPlaySuccess = 224;
    private static final int hPlayLoadSuccess = 226;
    private static final int hKeyFrame = 227;//关键帧
    private static final int hLoadStart = 225;//开始loading

    private static final int showAnimationLoading = 1;
    private static final int showNetJitter = 2;
    private static final int showAnimationFailed = 3;
    private static final int showCameraNoOnline = 4;
    private static final int showAnimationReplace = 5;
    private static final int showLoadingSuccess = 6;
    private static final int showUpdateProgress = 7;
    private static final int showNoRecord = 8;

    /**
     * Delayed-task codes form their own namespace, separate from the "h" codes, and every value in
     * this group is currently unique. Values such as 16 to 21 also appear among the "h" codes. A
     * new delay code must not repeat another delay code.
     */
    private static final int delay_onPlayBackSuccess = 1;
    private static final int delay_mUluPlayerView_play = 2;
    private static final int delay_shotRecodePic = 3;
    private static final int delay_setRequestedOrientation = 4;
    private static final int delay_showNewTradeAnimation = 5;
    private static final int delay_hideNewTradeAnimation = 6;
    private static final int delay_hideNewTrade = 8;
    private static final int delay_stopPTZ = 9;
    private static final int delay_posoverlay_bindList = 17;
    private static final int delay_requestPlayBack = 18;
    private static final int delay_scanoverlay_bindList = 19;
    private static final int delay_hideScanLandscape = 20;
    private static final int delay_showScanLandscape = 21;
    private static final int delay_showScanVertical = 22;
    private static final int delay_hideScanVertical = 23;
    private static final int delay_showNewTrade = 24;
    private static final int delay_CheckIsHasRecord = 25;
    private static final int delay_stopPTZ_touch = 16;
    private static final int delay_enableRefClock = 34;
    private static final int delay_checklimted = 33;
    private static final int delay_resetPTZmode = 32;
    private static final int delay_posoverlay_playback = 35;
    private static final int delay_whole_frame = 36;
    private static final int delay_report_watch_duration = 37;
    private static final int delay_stop_stream_duration = 38;
    private static final int delay_start_heartbeat = 39;
    private static final int delay_start_loss_rate_get = 40;
    private static final int delay_get_MP4_url = 41;
    private static final int delay_seekbar_time = 48;
    private static final int delay_seekTo_time = 49;
    private static final int delay_seekTo_audio_pop = 64;
    private static final int delay_report_record_duration = 65;


    /**
     * Which history source the seek bar is searching: every source, or just one of cloud, NVR, SD
     * card or YDZC NVR.
     */
    public enum SeekFlag {
        ALL, CLOUD, NVR, SD, YDZC_NVR
    }

    public long mBackSecondsDatetime;
    public long mSecondsDate;
    public long mLeaveTime;
    public long mDriveInTime;
    CustomDialogCommon dialogCommon;
    private AnimationDrawable mActionAnimVoice;
    public Bitmap mBitmapHumanoid;
    private Drawable mDrawableRecordTimeIconTransparent;
    private Drawable mDrawableRecordTimeIconRed;
    private Button mActionBtSpeak;
    private LinearLayout mActionLayout;
    private ImageView mActionImgvVoice;
    private RelativeLayout mSurfaceLayout;
    public RelativeLayout mTradeRlSearch;
    private Button mControlBtnSnap;
    public FigureItemEntity mHumanoidItem;
    private PlayerCallManagerPopupWindow mPlayerCallManagerPopupWindow;
    CustomDialogCommon mRotationDialog;

    private float VideoWindowHeight;
    private float VideoWindowWidth;
    private IStoreDeviceTokenCallback mCallbackDeviceToken;
    private CustomDialogNotice mCustomDialogNotice;
    private PlayerTimesSquareDialog mDateSquareDialog;
    private boolean mHideTrade;
    public IStoreToken mIStoreToken;
    private boolean mIsSeekingTime;
    private Button mPlayZoneBtnSpeak;
    private List<PosMachineBindEntity.Device> mPosBindDevices;
    private List<PosOverlayBindEntity.Bindings> mPosOverlayBindDevices;
    public List<PosOverlayBindEntity.Bindings> mPosOverlayBindDevicesAll;
    private String mRecodePath;
    private RecodeTimer mRecodeTimer;
    RecordEntity mRecordEntity;
    private String mRtmpDid;
    private String mRtmpHeartBeatUrl;
    private String mRtmpUrl;
    private Timer mScanTimer;
    private CustomScanViewPager mScanViewPager;
    private StorePlayDateView mSeekViewDateBar;
    private long mStartRecordTime;
    private int mSurfaceMoveHeight;
    private int mSurfaceMoveMaxHeight;
    private PosTrade mTargetPosTrade;
    private String mTradeCursor;
    private List<PosTrade> mTradeLists;
    private CustomViewPager mTradeViewPager;
    private VideoMirrorEntity.VideoMirrorBean mVideoMirrorBean;
    private ViewPagerScroller mViewPagerScroller;
    MediaScannerConnection mediaScannerConnection;
    public int originalTwoPointLen;
    public String storeID;
    private StorePlayerTitleAdapter storePlayerTitleAdapter;
    private Wheel_YMDHMS_Dialog wheel_ymdhms_dialog;


    private int mSurfaceH, mSurfaceV;

    private AnimationDrawable mPlayZonePTZAnimTop;
    private AnimationDrawable mPlayZonePTZAnimBottom;
    private AnimationDrawable mPlayZonePTZAnimLeft;
    private AnimationDrawable mPlayZonePTZAnimRight;

    private String mSignUrl;

    private ShopDetailFragment shopDetailFragment;
    private Calendar mPauseTime = null;

    /**
     * The scan pause period starts at the full timer period of 10000.
     */
    private long mPausePeriodForScan = SCAN_TIMER_PERIOD;
    /**
     * Captured when the activity object is constructed, not when scanning starts.
     */
    private Calendar mScanCursorCalendar = Calendar.getInstance();
    public List<ScanOverlayCommodityListEntity.Item> mScanCommodityList = new ArrayList<>();

    private Button mSeekBtnAllHistory;
    private Button mSeekBtnReal;
    private ImageView mSeekBtnDateSquare;
    private Button mActionBtnSnap;
    private boolean mIsChangeDateFlat = false;

    private StorePlayDateAdapter mSeekViewDateBarAdapter;
    private FrameLayout mPlayerBottomZone;
    private IStoreChannel mIStoreChannel;
    private List<IStoreChannel> mStoreChannelList = new ArrayList<>();
    public boolean mIsChangeDCInFullScreen = false;
    private long mStartMp4UrlTime = 0;


    private boolean mIsSupportStoreLimit = false;
    private boolean mIsSwitchDevice = false;
    private boolean mIsGetHistory = false;
    private long mShouldShowDate = 0;

    private boolean mCustYmdhmd = false;
    private boolean mHaveAudioDevice = false;
    private boolean mMixAudio = false;
    private int currRecord_id = -1;
    private List<DeviceChannelList.DeviceChannelItem> mAllDeviceChannelList = new ArrayList<>();

    /**
     * Seeking covers every history source until a specific one is chosen.
     */
    public SeekFlag mCurSeekFlat = SeekFlag.ALL;
    /**
     * Taken from the clock at construction time, so it reflects when the activity was created
     * rather than when playback began.
     */
    public long mSecondsTime = DateUtils.UTC2Hms(Calendar.getInstance());

    /**
     * Per-source lists of history times. They are public and mutable, so other classes may change
     * them directly.
     */
    public ArrayList<Long> cloudArray = new ArrayList<>();
    public ArrayList<Long> NVRArray = new ArrayList<>();
    public ArrayList<Long> SDArray = new ArrayList<>();
    public ArrayList<Long> YDZC_NVRArray = new ArrayList<>();

    private boolean mScreenRotationLocked = false;
    private FragmentType mActionFragmentType = FragmentType.Player_Default;
    public int space = 200;
    public int mode = 0;
    private float mStartDistance = 0.0F;
    private String operation = "view";
    /**
     * Field initializers run in textual order. This call happens during construction, before any
     * field declared after this line has been assigned, so those fields still hold their default
     * values inside updateStartTime().
     */
    private long mStartTime = updateStartTime();
    /**
     * The abnormal-event identifiers start as empty strings rather than null.
     */
    private String mAbnormalid = "";
    private String mAbnormalStatus = "";
    private String mAbnormalEventId = "";
    private String mAbnormalTradeId = "";
    /**
     * 600000 is 10 × 60 × 1000. The back duration of 480000 is 8 × 60 × 1000, two minutes less
     * than the default.
     */
    private long DEFAULT_DURATION = 600000L;
    private long DEFAULT_BACK_DURATION = 480000L;
    /**
     * Starts equal to DEFAULT_DURATION but is kept in a separate field from it.
     */
    private long cloudDateTimeDuration = 600000L;
    private int mPosOverlayTotalTradeCount = 0;
    public List<PosTrade> mPosOverlayTradeList = new ArrayList<>();
    public int mShowTradeCount = 0;
    public boolean mIsLoopTrade = false;

    private Button mControlBtnOriginalRatio;

    private MediaPlayer mMediaPlayer;

    private View mTitleViewBar;
    private ImageView mActionImgvChangeLayout;
    private ClearEditText mTradeCledtSearch;
    private ImageView mTradeImgvNewTag;
    private TranslateAnimation mTradeAnimNewTag;

    private Timer mTradeTimer;
    private TextView mTradeTxtSeachCancel;
    private PlayerShareVideoPopupWindow mShareVideoPopupWindow;


    private boolean mIsAutoPlay = false;

    public boolean mIsPause = false;
    private BaseFragment mActionBaseFragment;
    /**
     * Created eagerly, so this field is non-null from construction, before any views are bound.
     */
    public CustomCheckBox mActionTbtnRecode = new CustomCheckBox();
    private PlayerDefaultFragment mActionDefaultFragment;
    private PlayerHumanoidFragment mActionHumanoidFragment;
    public PlayerPTZFragment mActionPTZFragment;
    public RelativeLayout mActionPTZFragmentLayout;
    private KpStartFreeNewFrament mActionAppraisalsFragment;
    private PlayerPosOverlayFragment mActionPosOverlayFragment;

    public PlayerLandscapeFragment mLandscapeFragment;
    private Button mControlBtnPTZ;
    private Button mControlBtnSpeed;
    private Button mControlBtnRate;
    private CountDown mSnapHideCountDown;
    private PlayerRateSelectorPopupWindow mControlPopupRates;
    private PlayerRateSelectorPopupWindow mControlPopupOriginalRatio;
    private LinearLayout mPlayZoneLayoutSnap;
    private ImageView mPlayZoneImgvSnap;
    private TextView mPlayZoneImgvSnapInfo;
    private RecyclerView mPopAudioRv;
    private RecyclerView mLandPopAudioRv;
    private ArrayList<SeekAudioEntity> mHtChooseAudioList = new ArrayList<SeekAudioEntity>();
    private HTPlayerAudioAdapter htPlayerAudioAdapter;
    private HTPlayerAudioAdapter htLandPlayerAudioAdapter;
    /*
     * 选择音频的一些变量
     * */
    private String mChooseAudioDevice;
    private List<AudioVideoEntiry.AudioVideoItem> mAudioVideoItems = new ArrayList<>();
    private AudioVideoEntiry.AudioVideoItem mCurrentAudioVideoItem;
    private SeekAudioEntity mCurrentAudioEntity;
    private SeekAudioEntity mNextAudioEntity;

    public boolean mIsTokenValue = false;
    public boolean mIsSpeakStart = false;
    public boolean mIsPlaying = false;
    private boolean mCouldRecording = false;
    /**
     * Starts at 1.
     */
    public int mPlayType = 1;//标识视频类型
    private ToggleButton mControlTBtnRotation;
    private boolean mIsRealPlay = true;
    private boolean mIsCloudPlay = false;
    private ToggleButton mControlTbtnPlay;
    private boolean mIsRotation = false;
    private ToggleButton mControlTbtnAudio, mControlTbtnZoom;
    private CheckBox mControlCbxRecode;
    private boolean mIsOpenAudio = false;
    public boolean mIsSupportExchangeCamera = false;

    private boolean mLandscapeFragmentIsShow = false;
    private RelativeLayout mControlLayout;
    public float mControlTouchX, mControlTouchY;
    private ImageView mPlayZonePTZShow;
    private RelativeLayout mControlBtnSpeedParent;
    private RelativeLayout mPlayZonePTZLayout;
    private boolean mIsLandscape = false;
    public CountTimeThread mCountTimeOriginalRatioThread;
    public CountTimeThread mCountTimeThread;
    private CountTimeThread mCountTimeThread_Scan;
    private CountTimeThread mCountTimeThread_Trade;
    public boolean mIsRecode = false;
    public boolean mPTZPermission = false;
    public boolean mZoomPermission = false;
    public boolean mRecordPermission = false;
    public boolean mSnapPermission = false;
    private boolean mIsShowDirection = false;
    private boolean mIsPTZControlIng = false;
    private boolean mIsPosOverlay = false;
    private boolean mIsShowRecordTimeIcon = true;
    private boolean mIsFloatPlayer = false;
    private boolean mSpeedPermission = false;
    public boolean mWholeFramePermission = false;
    private boolean mIsStreamCorridorModel = false;
    private boolean mIsDeviceReportCorridorModel = false;
    public boolean mVoiceIntercomPermission = false;
    public boolean mAudioOutputPermission = false;
    private boolean mSDSpeedPermission = false;
    public boolean mSDWholeFramePermission = false;
    private boolean mBackground = false;
    private boolean mIsStopStream = false;
    /**
     * Starts at 6.
     */
    private int mCurAction = 6;
    public Calendar mLastSpeakDownCalendar = Calendar.getInstance();
    private ImageView mPlayZoneImgvDefaultPic;
    private ImageView mPlayZonePTZClose;
    private ImageView mPlayZonePTZArrowLeft;
    private ImageView mPlayZonePTZArrowTop;
    private ImageView mPlayZonePTZArrowRight;
    private ImageView mPlayZonePTZArrowBottom;
    private ImageView mPlayZonePTZArrowZoomIn;
    private ImageView mPlayZonePTZArrowZoomOut;
    public UluSeekTimeBar mSeekViewTimeBar;
    private boolean mIsPTZMode = false;
    public float mTouchX, mTouchY;
    private FullScreenVideoView mUluPlayerViewCloud;
    private ImageView mPlayZoneFloatPlay;
    private RelativeLayout mPlayerMainZone;
    private MyCustViewPager mTitleViewPager;
    private LinearLayout mTitleFullViewBar;
    private TextView mTitleFullTxtCenter;
    private ImageView mTitleFullTxtLeft;
    private ImageView mTitleImgCenter;
    private TextView mTitleTxtCenter,mTitleTxtCenterDown, mTitleTxtLeft, mTitleTxtRight;
    private TextView mTitleTxtShare;
    private RelativeLayout mPlayerTopZone;
    public boolean mIsVirtual = false;

    /**
     * Created eagerly, so it is non-null from construction.
     */
    private UluCamera mCamera = new UluCamera();
    public UluPlayerView mUluPlayerView;


    private TextView mPlayZoneTxtPlayTime;
    private TextView mPlayZoneTxtRecodeTime;
    private ImageView mControlBtnSpeak;
    private Button mControlBtnFour;
    private TextView mControlTxtSpeeds;
    private PopupWindow mCallPhonePopupWindow;
    private List<String> mPhoneList = new ArrayList<>();
    private PlayerCameraSwitchPopupWindowV2 mCameraSwitchPopup;
    private VideoPlayLoadView mPlayZoneViewLoading;
    public String channelID;
    public String deviceAutoID;

    private boolean mIsNotOnline = false;



    private boolean mIsReplay = false;


    private boolean mIsTenUrl = true;

    private boolean mIsDoneGetedUrl = false;
    private boolean mIsUpdateCloudHistory = false;
    private boolean mControlTxtSpeedsShow = false;
    /**
     * Starts at NONE (0), the same value as ZOOM mode's counterpart in the mode field.
     */
    private int speedIndex = NONE;
    private int mPlay_duration = 0;


    public String mCurrentRate;

    private ArrayList<Button> mButtonList_Pause = new ArrayList<>();
    private ArrayList<Button> mButtonList_Loop = new ArrayList<>();
    public boolean mAudioPermission = false;
    public boolean mPresetAndWatchPermission = false;
    private String mOrigialUrl;
    private boolean mGetStorePermission = false;
    private boolean mCurrentStoreHasHTPermisson = false;

    private long updateAudioIndex = 0;


    private boolean mGetAudioData = false;
    private long mUpSeconds_bak = 0;
    /**
     * Holds 0 until a seek has happened.
     */
    private long lastSeekTime = 0;
    private boolean mIsYDZC_Seek = false;

    boolean mQueryNVRHistoryFinish = false;

    boolean mQueryYDZC_NVRHistoryFinish = false;

    boolean mQuerySDHistoryFinish = false;

    boolean mQueryCloudHistoryFinish = false;

    boolean mShouldRunPlaybackFunc = false;

    private List<String> mSupportRateList = null;

    private boolean isFirst = true;

    private boolean mStartRequestPlayBack = false;

    private boolean mIsNotGetHistoryFlag = false;

    /**
     * The title text, the small title and the arrow image all open the camera switch popup and
     * flip the arrow up. onDismiss in the popup listener turns it back down.
     */
    private OnMultiClickListener mClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.tv_viewstub_titlebar_title || viewId == R.id.tv_viewstub_titlebar_title_small
                    || viewId == R.id.img_viewstub_titlebar_title) {
                mTitleImgCenter.setBackgroundResource(R.drawable.icon_switch_arrow_up);
                showCameraSwitchPopup();
            }
        }
    };

    private PlayerCameraSwitchPopupWindowV2.SwitchPopupListener mSwitchPopupWindowListener = new PlayerCameraSwitchPopupWindowV2.SwitchPopupListener() {
        @Override
        public void onSelect(final IStoreChannel channel) {
            L.d("kestrel", "切换摄像头：" + channel.getDeviceAutoId() + "," + channel.getChannelID() + "," + channel.getAlias());
            CStoreManager.getInstance().requestStoreCameraStatus(channel.getDeviceAutoId(), new IStoreDefaultCallback<IStoreCameraState>() {
                @Override
                public void onStoreDefaultSuccess(IStoreCameraState state) {
                    // Status 1 marks the channel online. Any other status leaves the channel's
                    // online flag as it was.
                    if (state.getStatus() == 1) {
                        channel.setOnLine(true);
                    }
                    switchCamera(channel);
                }

                @Override
                public void onStoreDefaultFailed(VolleyEntity entity) {
                    // When the status request fails, the switch still happens with the channel's
                    // existing online flag.
                    switchCamera(channel);
                }
            });
        }


        @Override
        public void onSelect(IStoreChannel channel, boolean status) {
            channel.setOnLine(status);
            switchCamera(channel);
        }


        @Override
        public void onDismiss() {
            mTitleImgCenter.setBackgroundResource(R.drawable.icon_switch_arrow_down);
        }
    };

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            //check permission
            if (queryPhoneCameraPermission()) return true;

            int action = motionEvent.getAction();
            int viewId = view.getId();
            // Masking the action lets pointer events from a second finger fall through to no case
            // instead of matching a wrong one.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Each direction button sends its own PTZ code: right 0, left 1, bottom 2, top
                    // 3, zoom in 4, zoom out 5.
                    if (viewId == R.id.c4player_play_videocontrol_top) {
                        queryHttpPTZPermission(3, false);
                    } else if (viewId == R.id.c4player_play_videocontrol_buttom) {
                        queryHttpPTZPermission(2, false);
                    } else if (viewId == R.id.c4player_play_videocontrol_left) {
                        queryHttpPTZPermission(1, false);
                    } else if (viewId == R.id.c4player_play_videocontrol_right) {
                        queryHttpPTZPermission(0, false);
                    } else if (viewId == R.id.c4player_play_videocontrol_zoomin) {
                        queryHttpPTZPermission(4, false);
                    } else if (viewId == R.id.c4player_play_videocontrol_zoomout) {
                        queryHttpPTZPermission(5, false);
                    }
                    // The flag is raised on any ACTION_DOWN, even on a view that is not one of the
                    // PTZ buttons.
                    mIsPTZControlIng = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Lifting or cancelling the touch always sends a stop, so the camera does not
                    // keep moving after the finger leaves.
                    mIsPTZControlIng = false;
                    sendPTZStop(false);
                    delayHidePTZDirection();
                    break;
            }
            return true;// 都置为true，让不触发后续的点击事件
        }
    };

    private boolean mIsSmoothChangeVideo = false;

    private View.OnTouchListener mSpeakOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Any touch on the speak button restarts both hide timers, so the controls stay
            // visible while talking.
            mCountTimeThread.reset();
            mCountTimeOriginalRatioThread.reset();

            //check permission
            if (queryPhoneCameraPermission()) return false;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    clickSpeakDown();
                    break;
                case MotionEvent.ACTION_UP:
                    clickSpeakUp();
                    break;
                case MotionEvent.ACTION_MOVE:
                    clickSpeakMove(event);
                    break;
                default:
                    L.w("kestrel", "什么情况：" + event.getAction());
                    break;
            }
            // Returning false lets the view's own touch handling still run.
            return false;
        }
    };

    private Handler mControlLayoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 shows the controls and message 8 hides them. In landscape only
                // landscape() is toggled and the portrait layout is left alone.
                case 0:
                    if (mIsLandscape) {
                        landscape(true);
                    } else {
                        landscape(false);
                        mControlLayout.setVisibility(View.VISIBLE);
                        if (mControlTxtSpeedsShow) {
                            if (mLandscapeFragment != null) {
                                mLandscapeFragment.updateSpeedVisibility(true);
                            }
                            mControlTxtSpeeds.setVisibility(View.VISIBLE);
                        } else {
                            if (mLandscapeFragment != null) {
                                mLandscapeFragment.updateSpeedVisibility(false);
                            }
                            mControlTxtSpeeds.setVisibility(View.GONE);
                        }
                        // Play types 3 and 6 hide the floating play button while the controls are
                        // shown, and show it again when they hide.
                        if (mPlayType == 3 || mPlayType == 6) {
                            mPlayZoneFloatPlay.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 8:
                    // Both rate popups are closed before hiding, so none is left floating over the
                    // video.
                    mControlPopupRates.hidePopupWindow();
                    mControlPopupOriginalRatio.hidePopupWindow();
                    mControlLayout.setVisibility(View.GONE);
                    mControlTxtSpeeds.setVisibility(View.GONE);
                    if (mIsLandscape) {
                        mTitleFullViewBar.setVisibility(View.GONE);
                        landscape(false);
                    } else {
                        if (mPlayType == 3 || mPlayType == 6) {
                            mPlayZoneFloatPlay.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public Handler mPlayerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only the 225 branch sends this message, with obj true so the loading view shows net
            // jitter.
            Message message = new Message();
            switch (msg.what) {
                case 196:
                    // The force-offline, no-camera, failure, max-stream and end-of-trade messages
                    // all stop the player before showing their state.
                    stop();
                    showForceOfflineRemind();
                    break;
                case 20:
                    stop();
                    mLoadingHandler.sendEmptyMessage(showCameraNoOnline);
                    break;
                case 21:
                    stop();
                    mLoadingHandler.sendEmptyMessage(showAnimationFailed);
                    break;
                case 3:
                    stop();
                    MaxStreamDialog mDialog = new MaxStreamDialog(mContext);
                    mDialog.show();
                    // The dialog is given the rate from RateConfigure for the current rate before
                    // mCurrentRate is replaced below.
                    mDialog.updateRate(RateConfigure.getInstance().getOtherRate(mCurrentRate));
                    if (mIsRealPlay) {
                        // Only during real play is a lower stream tried. The rejected rate is
                        // dropped so it is never retried, and the first remaining rate is played.
                        // Once the list is empty, playback stays stopped.
                        if (mSupportRateList != null && mSupportRateList.size() > 0) {
                            if (mSupportRateList.contains(mCurrentRate)) {
                                mSupportRateList.remove(mCurrentRate);
                            }
                            if (mSupportRateList.size() > 0) {
                                mCurrentRate = mSupportRateList.get(0);
                                onPlaySuccess(mIStoreToken);
                            }
                        }
                    }

                    break;
                case 1:
                    // The text is always set, and the flag that decides whether the speed label
                    // shows is kept for the show-controls branch of mControlLayoutHandler.
                    mControlTxtSpeedsShow = !TextUtils.isEmpty("" + msg.obj);
                    mControlTxtSpeeds.setText("" + msg.obj);
                    mLandscapeFragment.updateSpeed("" + msg.obj);
                    break;
                case 225:
                    message.what = showNetJitter;
                    message.obj = true;
                    mLoadingHandler.sendMessage(message);
                    break;
                case 224:
                // Messages 224 and 226 both count as a successful start of the video.
                case 226:
                    afterPlayerVideoSuccess(msg);
                    break;
                case 200:
                    mCouldRecording = true;
                    break;
                case 18:
                    // Each history query sets its finish flag before the seek bar is redrawn, so
                    // the seek bar update can tell which sources have answered.
                    mQueryCloudHistoryFinish = true;
                    updateSeekBarTimes(cloudArray, SeekFlag.CLOUD);
                    break;
                case 19:
                    mQuerySDHistoryFinish = true;
                    updateSeekBarTimes(SDArray, SeekFlag.SD);
                    break;
                case 17:
                    mQueryNVRHistoryFinish = true;
                    updateSeekBarTimes(NVRArray, SeekFlag.NVR);
                    break;
                case 16:
                    mQueryYDZC_NVRHistoryFinish = true;
                    updateSeekBarTimes(YDZC_NVRArray, SeekFlag.YDZC_NVR);
                    break;
                case 2:
                    stop();
                    // Trade overlays are shown only after playback has stopped. For play type 6,
                    // the scan overlay needs both the fragment and loop-trade mode.
                    if (StorePlayerBuilder.PlayType.isPosOverlay(mPlayType)) {
                        showPosOverlayTrade();
                    }
                    if (mPlayType == 6) {
                        if (shopDetailFragment != null && mIsLoopTrade) {
                            shopDetailFragment.showScanOverlayTrade();
                        }
                    }
                    break;
                case 194:
                    // obj holds "width:height"
                    String obj = (String) msg.obj;
                    if (!TextUtils.isEmpty(obj)) {
                        String split[] = obj.split(":");
                        // msg.obj must be two integers joined by a colon. For 1920:1080 the
                        // smaller side is 1080, above 1024, so the viewport is set; 1280:720 gives
                        // 720 and leaves the viewport unchanged.
                        int ptzX = Integer.parseInt(split[0]);
                        int ptzY = Integer.parseInt(split[1]);
                        int min = ptzX < ptzY ? ptzX : ptzY;
                        if (min > 1024) {
                            mUluPlayerView.setViewPortDimValue(ptzX, ptzY);
                        }
                    }
                    break;
                case 197:
                    // msg.obj must be a decimal string, or parsing throws.
                    int audioProgress = Integer.valueOf((String) msg.obj);
                    updateAudioProcess(audioProgress);
                    break;
                case 198:
                    updateAudioEnd();
                    break;
                case 199:
                    addNextAudioUrl();
                    break;
                case 193:
                    showToast((String) msg.obj);
                    break;
            }
        }
    };

    private Handler mLoadingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case showAnimationLoading:
                    mPlayZoneViewLoading.showAnimationLoading();
                    break;
                case showNetJitter:
                    mPlayZoneViewLoading.showNetJitter((Boolean) msg.obj);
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
                // Codes 6 to 8 have no named constants. Code 7 carries an Integer progress in obj.
                case 6:
                    mPlayZoneViewLoading.loadingSuccess();
                    break;
                case 7://进度变化
                    mPlayZoneViewLoading.updateProgress((Integer) msg.obj);
                    break;
                case 8://没有录像
                    mPlayZoneViewLoading.showAfterAnimationStyle(getString(R.string.c4player_info_video_no_record));
                    break;
            }
        }
    };

    // 延时任务分发
    private Handler mDelayHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    onPlayBackSuccess(mIStoreToken);
                    break;
                case 2:
                    // If play() reports failure, the view is stopped and the loading handler gets
                    // message 3. The history query still runs either way.
                    if (!mUluPlayerView.play()) {
                        mUluPlayerView.stop();
                        mLoadingHandler.sendEmptyMessage(3);
                    }
                    queryAllHistory();
                    break;
                case 3:
                    getRecodeSnap();
                    break;
                case 4:
                    // When the user has turned auto-rotate off, the orientation is not handed back
                    // to the sensor.
                    if (!mScreenRotationLocked) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                    break;
                case 5:
                    showNewTradeAnimation();
                    break;
                case 6:
                    hideNewTradeAnimation();
                    break;
                case 8:
                    // The pager is hidden only if it is currently shown.
                    if (mTradeViewPager.getVisibility() == View.VISIBLE) {
                        mTradeViewPager.setVisibility(View.GONE);
                    }
                    break;
                case 9:
                    stopPTZ(false);
                    break;
                case 16:
                    stopPTZ(true);
                    break;
                case 17:
                    requestPosQueryOverlayBindList(null);
                    break;
                case 18:
                    requestPlayBack();
                    break;
                case 19:
                    if (shopDetailFragment != null) {
                        shopDetailFragment.requestCommodityList(true, mSecondsTime);
                    }
                    break;
                case 20:
                    if (mScanViewPager.getVisibility() == View.VISIBLE) {
                        mScanViewPager.setVisibility(View.GONE);
                    }
                    break;
                case 21:
                    showScan();
                    break;
                case 22:
                    findViewById(R.id.c4player_frame_control).setVisibility(View.VISIBLE);
                    break;
                case 23:
                    findViewById(R.id.c4player_frame_control).setVisibility(View.GONE);
                    break;
                case 24:
                    showNewTrade(true, mIsPosOverlay);
                    break;
                case 25:
                    checkIsShowRemind();
                    break;
                case 32:
                    resetPTZDirectionVisibility();
                    break;
                case 33:
                    // The store device limit is checked only when the widget is enabled and this
                    // is not cloud playback.
                    if (mIsSupportStoreLimit && !mIsCloudPlay) {
                        QueryStoreDeviceLimit();
                    }
                    break;
                case 34:
                    if (mUluPlayerView != null) {
                        mUluPlayerView.enableRefClock();
                    }
                    break;
                case 35:
                    mShowTradeCount = 0;
                    showPosOverlayTrade();
                    break;
                case 36:
                    doWholeFrameFunc();
                    break;
                case 37:
                    startReportWatchDuration(true);
                    break;
                case 38:
                    mIsStopStream = true;
                    stop();
                    break;
                case 39:
                    startGb28181HeartBeat(true);
                    break;
                case 40:
                    startGb28181LossRateGet(true);
                    break;
                case 41:
                    AfterGetSeekTimeFunc();
                    break;
                case 48:
                    mPlayZoneTxtPlayTime.setVisibility(View.GONE);
                    break;
                case 49:
                    seekBarResult(mUpSeconds_bak);
                    break;
                case 64:
                    hideAudioPop();
                    break;
                case 65:
                    startReportRecordDuration(true);
                    break;
                default:
                    break;
            }
        }
    };

    private long lastWholeFrameRemindTime = 0;

    public OverlayControlListener mOverlayControlListener = new OverlayControlListener() {
        @Override
        public void onPause(Button button) {
            mButtonList_Pause.add(button);
        }

        @Override
        public void onLoop(Button button) {
            mButtonList_Loop.add(button);
        }

        @Override
        public void onPauseClick() {
            changePlayerPauseStatus();
        }

        @Override
        public void onLoopClick() {
            changePosLoopStatus();
        }
    };

    /**
     * Passing true clears the cached history map and the query status, so the next query starts
     * from scratch.
     */
    private void requestHistoryFlat(boolean flat) {
        mIsChangeDateFlat = flat;
        if(flat) {
            UluVideoHistory.getInstance().resetHistoryMap();
            resetQueryHistoryStatus();
        }
    }

    private String[] getPosDevices() {
        // mPosBindDevices must be set before this call. The returned array keeps the bind-list
        // order.
        String[] devices = new String[mPosBindDevices.size()];
        for (int i = 0; i < mPosBindDevices.size(); i++) {
            String s = mPosBindDevices.get(i).pos_device_id;
            devices[i] = s;
        }
        return devices;
    }

    public long updateStartTime() {
        return mStartTime = mSecondsDate + mSecondsTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.d(TAG, "主线程id：" + Thread.currentThread().getId());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_store_player_new);
        EventBus.getDefault().register(this);
        isRotationLocked(this);
        L.d("fanlin", "屏幕不自动旋转：" + mScreenRotationLocked + ", playType=" + getIntent().getIntExtra("play_type", -1));
        initPlayerZoneSize(false);
        landscape(false);
        initView();
        initData();
    }

    /**
     * The appraisals fragment is used only in play type 3, and only once it has been created.
     */
    private boolean isAppraisalsFragmentAndNotNull() {
        return mPlayType == 3 &&
                mActionAppraisalsFragment != null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result for request 100 updates the abnormal event. Every other result
        // goes to the appraisals fragment when play type 3 is active.
        if (100 == requestCode && RESULT_OK == resultCode) {
            mAbnormalEventId = intent.getStringExtra("event_id");
            // An empty id or "0" means no event was created, so the abnormal status and the title
            // are left unchanged.
            if (!TextUtils.isEmpty(mAbnormalEventId) && !"0".equals(mAbnormalEventId)) {
                mAbnormalStatus = "2";
                mTitleTxtRight.setText(R.string.player_view_58);
            }
        } else {
            if (isAppraisalsFragmentAndNotNull()) {
                mActionAppraisalsFragment.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Orientation is not reset while the float player or either corridor model is active.
        if (hasFocus && !mIsFloatPlayer && !IsCorridorModel() && !mIsStreamCorridorModel) {
            resetOrientation();
        }
        if (hasFocus && isAppraisalsFragmentAndNotNull() && !mIsLandscape) {
            mActionAppraisalsFragment.setBtnLayout(mPlayerBottomZone, 0);
        }
    }

    private void resetOrientation() {
        if (isRotationLocked(this)) {
            // 自动旋转已关闭：按当前横竖屏状态固定方向
            setRequestedOrientation((mIsLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        } else {
            // 自动旋转已开启：跟随传感器
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    public int getPlayerZoneHeight() {
        return mPlayerTopZone.getHeight() + findViewById(R.id.player_v3_main_play_zone).getHeight();
    }

    private boolean isRotationLocked(Context context) {
        mScreenRotationLocked = Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 0;
        return mScreenRotationLocked;
    }

    private void commonROMPermissionCheck(Context context) {
        Boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            L.d("fanlin", "版本23以上");
            try {
                Class clazz = Settings.class;
                // canDrawOverlays is looked up by reflection. If the lookup or the call throws,
                // result stays true and the overlay settings screen is not opened.
                Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                result = (Boolean) canDrawOverlays.invoke(null, context);
            } catch (Exception e) {
                L.e("fanlin", Log.getStackTraceString(e));
            }
            if (!result) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                // Request code 1 is not 100, so its result goes to the else branch of
                // onActivityResult. It is forwarded there only when the appraisals fragment is
                // active.
                startActivityForResult(intent, 1);
            }
        } else {
            L.d("fanlin", "版本23以下");
            // Below API 23 there is no permission query, so a notice is shown instead. It is shown
            // once per process, until the user confirms it and the static flag is set.
            if (!Constant.isFloatPermissionChecked) {
                CustomDialogNotice dialog = new CustomDialogNotice(mContext);
                dialog.setMessage(getString(R.string.player_view_19));
                dialog.setOnRightClickListener(getString(R.string.player_view_20),
                        new CustomDialogNotice.OnRightClickListener() {
                            @Override
                            public void onClick() {
                                Constant.isFloatPermissionChecked = true;
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }
        }
    }

    @Override
    protected void onResume() {
        L.d("fanlin", "【播放页】start");
        super.onResume();
        hideViewStubLoading();
        L.d("fanlin", "【播放页】end");
        startStopStreamTimer(false);
        // Paused playback that is not live and not user-paused resumes in place. A user pause only
        // redraws the last picture. Every other case starts playback through startFun().
        if (mIsPlaying && !mIsRealPlay && !mIsPause) {
            if (mUluPlayerView != null) {
                mUluPlayerView.resume();
            }
            resumePauseReportWatchDuration(false);
            mBackground = false;
        } else if(mIsPause){
            showDefaultPic(myDecodeFile());
            mBackground = false;
        } else {
            startFun();
        }
    }

    @Override
    protected void onRestart() {
        L.d("fanlin", "【播放页】start");
        super.onRestart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        L.d("fanlin", "【播放页】end");
    }

    @Override
    protected void onPause() {
        L.d("fanlin", "【播放页】start");
        // The EventBus subscription is dropped on every pause. onRestart registers again only if
        // it is not already registered, which avoids a duplicate registration.
        EventBus.getDefault().unregister(this);
        super.onPause();
        hideViewStubLoading();
        ActivityStackUtils.getInstance().setIsStorePlayer(false);
        // Playback that is not live and not user-paused keeps the last snapshot and pauses the
        // view, with a timed stream stop. Live play is stopped at once, except while finishing,
        // where onDestroy and onActivityFinish already call stop().
        if (mIsPlaying && !mIsRealPlay && !mIsPause) {
            if (mUluPlayerView != null) {
                getLastSnap();
            }
            resumePauseReportWatchDuration(true);
            startStopStreamTimer(true);
            if (mUluPlayerView != null) {
                mUluPlayerView.pause();
            }
        } else if(mIsPause){
            startStopStreamTimer(true);
        } else {
            if (!isFinishing()) {
                stop();
            }
        }
        L.d("fanlin", "【播放页】end");
    }

    private void startStopStreamTimer(boolean on) {
        // Any pending stop-stream message is cleared first. Each call therefore leaves at most one
        // message 38 queued, and calling with false only cancels it.
        if (mDelayHandler.hasMessages(38)) {
            mDelayHandler.removeMessages(38);
        }
        if (on) {
            if (!mIsRealPlay && !mBackground) {
                mBackground = true;
                // The saved position is the day base plus the time of day plus the player
                // progress. startFun() later splits it back into mSecondsDate and mSecondsTime.
                // mBackground guards this step, so repeated pauses keep the first saved position
                // instead of overwriting it.
                mBackSecondsDatetime = mSecondsDate + mSecondsTime + mUluPlayerView.getPlayerProgress();
            }
            // If the page stays paused for 1000 ms, message 38 sets mIsStopStream and stops the
            // stream. Resuming within that second cancels it through startStopStreamTimer(false).
            mDelayHandler.sendEmptyMessageDelayed(38, 1000);
        }
    }

    private void resumePauseReportWatchDuration(boolean startPause) {
        // On pause, one report is sent right away unless the activity is finishing, and the
        // periodic report is cancelled. On resume, the default picture is cleared and the periodic
        // report is restarted.
        if (startPause) {
            if (!isFinishing()) {
                startReportWatchDuration(true);
            }
            if (mDelayHandler.hasMessages(37)) {
                mDelayHandler.removeMessages(37);
            }
        } else {
            if (mDelayHandler.hasMessages(37)) {
                mDelayHandler.removeMessages(37);
            }
            showDefaultPic(null);
            // The watch-duration report is re-armed for 5 * 60 * 1000 = 300000 ms, which is five
            // minutes. Removing message 37 first keeps only one report pending.
            mDelayHandler.sendEmptyMessageDelayed(37, 5 * 60 * 1000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mIsFloatPlayer) {
            UluFloatPlayerView2.getInstance().close();
        }
        if (mDelayHandler.hasMessages(25)) {
            mDelayHandler.removeMessages(25);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideViewStubLoading();
        ActivityStackUtils.getInstance().setIsStorePlayer(true);
        // The page is held in portrait at start. onPlaySuccessorTask switches back to the sensor
        // once playback begins, unless rotation is locked.
        if (!mScreenRotationLocked) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        L.d("fanlin", "播放页启动。");
    }

    private void startFun() {
        // On a return visit the current mode is replayed. Otherwise the run data is read from the
        // launching intent.
        if (mIsReplay) {
            if (mPlayType == 2) {
                if (mActionHumanoidFragment != null) {
                    mActionHumanoidFragment.requestDealContent();
                }
                setAlarmBitmap();
            }
            showDefaultPic(myDecodeFile());
            if (!mIsRealPlay && mBackground) {
                // This restores the position saved when going to the background. The day part goes
                // to mSecondsDate and the remainder to mSecondsTime, so their sum equals
                // mBackSecondsDatetime again.
                mSecondsDate = DateUtils.getDay(mBackSecondsDatetime);
                mSecondsTime = mBackSecondsDatetime - mSecondsDate;
                mBackground = false;
            }
            if (mIsRealPlay) {
                requestPlay();
            } else {
                // Setting this flag before requestPlayBack() skips the history query when playback
                // restarts.
                setNotGetHistoryFlag();
                requestPlayBack();
            }
        } else {
            initRunData(getIntent());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stop();
        mIsReplay = false;
        setResult(RESULT_OK);
        // All four handlers are emptied so that no delayed message reaches views after destroy.
        mDelayHandler.removeCallbacksAndMessages(null);
        mPlayerHandler.removeCallbacksAndMessages(null);
        mControlLayoutHandler.removeCallbacksAndMessages(null);
        mLoadingHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        L.d(TAG, "按了返回键，当前是全屏？" + mIsLandscape);
        // Back leaves fullscreen first. In portrait the appraisals fragment may ask for
        // confirmation before the page finishes.
        if (mIsLandscape) {
            changeLandscape();
        } else {
            if (isAppraisalsFragmentAndNotNull()) {
                mActionAppraisalsFragment.showCancelPopFunc();
            } else {
                onActivityFinish();
            }
        }
    }

    private void onActivityFinish() {
        // The overlay tasks and the pending limit check are ended before stop() and finish(), so
        // no queued work runs against a closing page.
        PlayerPosOverlayTask.finish();
        PlayerScanOverlayTask.finish();
        if (mDelayHandler.hasMessages(33)) {
            mDelayHandler.removeMessages(33);
        }
        if (mIsFloatPlayer) {
            updateFloatPlayer(8, null);
        }
        setResult(RESULT_OK);
        stop();
        finish();
    }

    private void onPlaySuccessorTask() {
        L.d("fanlin", "播放成功，执行后续任务");
        if (!mScreenRotationLocked) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        queryHttpSnapPermission();
        queryHttpSpeakPermission();
        queryHttpRecordPermission();
        queryHttpDevicePermission();
        queryNVRTalkPermission();
        queryHttpPresetAndWatchPermission();
        if (mIsRealPlay) {
            // The POS overlay bind list is requested for live play only, and only when the play
            // type is not one of 2 through 6.
            if (mPlayType != 2 &&
                    mPlayType != 3 &&
                    mPlayType != 4 &&
                    mPlayType != 5 &&
                    mPlayType != 6) {
                requestPosQueryOverlayBindList(null);
            }
        } else {
            if (mPlayType == 6) {
                // In scan playback (type 6) the start time is moved forward by the 10000 ms pause
                // period that is also passed to the scan timer.
                mStartTime += mPausePeriodForScan;
            }
            startScanTimer(mPausePeriodForScan);
        }
    }

    private void getStoreLimitedStatus() {
        CPermissionManager.getInstance().queryWidgetByWidgetId("1000091", new BaseIF<ModuleOrderBean>() {
            @Override
            public void onSuccess(ModuleOrderBean result) {
                // Store limit support is on only when the widget exists and its open field is
                // exactly "1". A failed query leaves the previous value.
                mIsSupportStoreLimit = null != result && "1".equals(result.open);
            }

            @Override
            public void onFailed(VolleyEntity error) {
            }
        });
    }

    private void getTecentSignUrl() {
        // The start offset goes into the URL before signing, so the signed URL already carries it.
        String urlSignUrl = mOrigialUrl + "?start=" + mStartMp4UrlTime;
        NameValueUtils utils = new NameValueUtils();
        utils.put("video_url", urlSignUrl);
        utils.put("type", 0x06);
        UniversityManager.getInstance().requestSignedUrl(utils, new BaseIF<SignedUrlResponse>() {
            @Override
            public void onSuccess(SignedUrlResponse result) {
                // Message 41 is posted only when the response carries a video URL. Failures and
                // partial responses leave mSignUrl unchanged.
                if (null != result && null != result.getData() && null != result.getData().video_url) {
                    mSignUrl = result.getData().video_url;
                    mDelayHandler.sendEmptyMessage(41);
                }
            }

            @Override
            public void onFailed(VolleyEntity error) {
            }
        });
    }

    public enum SnapType {Event_Create, Event_Humanoid}

    private void initCurrent_rate() {
        if (null == mIStoreChannel || mIStoreChannel.getUpLoadRate() <= 0) {
            return;
        }
        mCurrentRate = String.valueOf(mIStoreChannel.getUpLoadRate());
    }

    public void initRunData(Intent mIntent) {
        L.d(TAG, "初始化数据");
        mIsRotation = false;
        mIStoreToken = null;
        mIsTokenValue = false;
        mIsNotGetHistoryFlag = false;
        requestHistoryFlat(true);
        getStoreLimitedStatus();
        StorePlayerBuilder mBuilder = new StorePlayerBuilder(this);
        mBuilder.parse(mIntent);

        if (mBuilder.isSwitchCamera()) {
            mPlayType = mBuilder.getPlayType();
            mIStoreChannel = mBuilder.getPlayKey();
            deviceAutoID = mIStoreChannel.getDeviceAutoId();
            channelID = mIStoreChannel.getChannelID();
            mIsVirtual = mIStoreChannel.isDeviceFlag();
            updateDeviceOnlineState(mIStoreChannel.isOnLine());

            // Switching camera while in play type 6 keeps the playback moment from the builder and
            // returns before the full reset below, so the scan overlay state stays as it was.
            if (mPlayType == 6) {
                long tempBackTime = mBuilder.getPlaybackTime();
                mSecondsDate = DateUtils.getDay(tempBackTime);
                // Splits an absolute timestamp into a day start (mSecondsDate) and an offset
                // within that day (mSecondsTime); the two always sum back to the chosen moment.
                mSecondsTime = tempBackTime - mSecondsDate;
                refreshDateTimeLayout();
                goPlay();
                changScanViewShow(0);
                return;
            }

            if (StorePlayerBuilder.PlayType.isPosOverlay(mPlayType)) {
                long tempBackTime;
                if (null != mTargetPosTrade) {
                    // A POS trade is rewound by a stored number of seconds (10 when none is
                    // stored), so a trade at 12:00:10 starts playback at 12:00:00.
                    int mRewindTime = PosShareUtils.getPosDataAboutBackTime(this,10);
                    tempBackTime = DateUtils.convertoDate(mTargetPosTrade.trade_time) - mRewindTime * 1000L;
                    mSecondsDate = DateUtils.getDay(tempBackTime);
                    mSecondsTime = tempBackTime - mSecondsDate;
                } else {
                    tempBackTime = mBuilder.getPlaybackTime();
                    mSecondsDate = DateUtils.getDay(tempBackTime);
                    mSecondsTime = tempBackTime - mSecondsDate;
                }
                refreshDateTimeLayout();
                goPlay();
                return;
            }

            // On an exchange-camera switch only the channel, online state and appraisal target
            // change; the date and time already chosen stay as they were.
            if (mBuilder.getExchangeCameraStatus()) {
                updateDeviceOnlineState(mIStoreChannel.isOnLine());
                if (isAppraisalsFragmentAndNotNull()) {
                    mActionAppraisalsFragment.setStoreInfo(mIStoreChannel.getDeviceAutoId(), mIStoreChannel.getChannelID());
                }
                goPlay();
                return;
            }
        }

        // From here on the screen starts fresh: today's date, the current time of day, empty
        // button lists, and a leave time equal to the start of today.
        mSecondsDate = DateUtils.formatDateToSeconds(0);
        mSecondsTime = DateUtils.UTC2Hms(Calendar.getInstance());
        mButtonList_Pause = new ArrayList<>();
        mButtonList_Loop = new ArrayList<>();
        mLeaveTime = mSecondsDate;

        mPlayType = mBuilder.getPlayType();
        // Types 1 and 3 are live; every other type plays back from a time taken from the builder.
        mIsRealPlay = (mPlayType == 1 || mPlayType == 3);
        boolean canPlay = true;
        long backTime = -1;
        if (!mIsRealPlay) {
            backTime = mBuilder.getPlaybackTime();
            mPlay_duration = mIntent.getIntExtra("play_duration", 0);

            if (mPlayType == 2) {
                // Play type 2 starts 5 seconds before the alarm time, so the lead-up to the alarm
                // is shown.
                backTime = backTime - (5 * 1000);
            }

            long currentTime = System.currentTimeMillis();

            // A playback time is legal only when it is not negative and not in the future.
            boolean isLegalTime = (backTime >= 0 && backTime <= currentTime);
            if (!isLegalTime) {
                L.d("fanlin", "backTime=" + backTime + ", curTime=" + currentTime);
            }

            canPlay = isLegalTime;

            // For play type 2, a server time ahead of the device clock is tolerated and playback
            // still goes ahead.
            if (backTime > currentTime && mPlayType == 2) {
                L.d("fanlin", "人形报警，忽略服务器时间大于系统时间");
                canPlay = true;
            }
        }
        mIStoreChannel = mBuilder.getPlayKey();

        mIsSupportExchangeCamera = mBuilder.getExchangeCameraStatus();

        if (StorePlayerBuilder.PlayType.isPosOverlay(mPlayType)) {
            // POS overlay screens read the trade and abnormal-record extras here; the trade
            // download starts only when a trade was passed in.
            mTargetPosTrade = (PosTrade) mIntent.getSerializableExtra("extra_trade_details");
            mHideTrade = mIntent.getIntExtra("hide_trade", 0) == 1;

            mAbnormalid = mIntent.getStringExtra("abnormal_id");
            mAbnormalStatus = mIntent.getStringExtra("abnormal_status");
            mAbnormalEventId = mIntent.getStringExtra("abnormal_event_id");
            mAbnormalTradeId = mIntent.getStringExtra("abnormal_trade_id");
            if (null != mTargetPosTrade) {
                requestPosDownloadGet();
            }
        }

        // Playback needs a non-empty store id and device auto id; each missing piece logs its own
        // code (1 = no channel, 2/3 = null or empty store id, 4/5 = null or empty device auto id)
        // and blocks playback.
        if (mIStoreChannel == null || mIStoreChannel.getStoreId() == null
                || mIStoreChannel.getStoreId().length() == 0
                || mIStoreChannel.getDeviceAutoId() == null
                || mIStoreChannel.getDeviceAutoId().length() == 0) {
            if (mIStoreChannel == null) {
                L.e(TAG, "isValid E:" + 1);
            } else if (mIStoreChannel.getStoreId() == null) {
                L.e(TAG, "isValid E:" + 2);
            } else if (mIStoreChannel.getStoreId().length() == 0) {
                L.e(TAG, "isValid E:" + 3);
            } else if (mIStoreChannel.getDeviceAutoId() == null) {
                L.e(TAG, "isValid E:" + 4);
            } else if (mIStoreChannel.getDeviceAutoId().length() == 0) {
                L.e(TAG, "isValid E:" + 5);
            } else {
                L.e(TAG, "isValid E:" + 0 + "!!!");
            }
            canPlay = false;
        }
        if (canPlay) {
            storeID = mIStoreChannel.getStoreId();
            initCommonStatus();
            L.i(TAG, "店铺ID:" + storeID + ",autoId:" + deviceAutoID + ",channelID:" + channelID + ",是否是实时播放:" + mIsRealPlay + ",是否是虚拟摄像头:" + mIsVirtual);

            mIsReplay = true;
            if (mIsSupportExchangeCamera || StorePlayerBuilder.PlayType.isPosOverlay(mPlayType) || mPlayType == 3 || mPlayType == 6) {
                // Posting to the handler runs the channel query after the rest of this setup has
                // finished on the main thread.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        getChannelsOfCurrentStore();
                    }
                });
            }

            mPhoneList = mBuilder.getAdminPhoneList();
            // The admin phone list is checked only for play types 0, 1 and 2.
            if (mPlayType == 1 || mPlayType == 0 || mPlayType == 2) {
                queryAndCheckPhoneList();
            }

            if (!mIsRealPlay) {
                // A playback time of 0 means "no time given", so playback starts one minute before
                // now.
                if (backTime == 0) {
                    backTime = System.currentTimeMillis() - (60 * 1000);
                } else {
                    // The general one-minute lead-in is skipped for type 2 (which already moved
                    // back 5 seconds), for POS overlays and for type 6, which start at their exact
                    // time.
                    if (mPlayType != 2 && !StorePlayerBuilder.PlayType.isPosOverlay(mPlayType) && mPlayType != 6) {
                        backTime = backTime - (60 * 1000);
                    }
                    if (mPlayType == 7) {
                        mIsDeviceReportCorridorModel = false;
                        //查询是否是商家自己上报 走廊模式
                        String resDeviceAutoID = mBuilder.getIpcDeviceAutoId();
                        if (!TextUtil.isEmpty(resDeviceAutoID))
                            queryDeviceReportCorridorModel(resDeviceAutoID);
                        // For type 7, drive-in time is the start after the one-minute lead-in; a
                        // leave time of 0 means the visit has not ended, so the screen switches to
                        // live play.
                        mDriveInTime = backTime;
                        mLeaveTime = mBuilder.getLeaveTime();
                        if (0 == mLeaveTime) {
                            mIsRealPlay = true;
                        }
                    }
                }
                mSecondsDate = DateUtils.getDay(backTime);
                mSecondsTime = backTime - mSecondsDate;
                if (mPlayType == 7) {
                    if (mIsRealPlay) {
                        // Live type 7 shows today's date rather than the drive-in day.
                        mSecondsDate = DateUtils.formatDateToSeconds(0);
                    }
                    findViewById(R.id.c4player_btn_control_original_ratio_rl).setVisibility(View.GONE);
                }
                refreshDateTimeLayout();
            } else {
                refreshDateTimeLayout();
                updateDeviceOnlineState(mIStoreChannel.isOnLine());
                L.d(TAG, "摄像头在线状态：" + mIStoreChannel.isOnLine());
                updateRate();
            }
            if (mPlayType == 2) {
                mHumanoidItem = mBuilder.getHumanoidItem();
                // Type 2 hides the record control when it exists before switching to the humanoid
                // control fragment.
                if (mLandscapeFragment.getRecodeIsNotNull()) {
                    mLandscapeFragment.getRecode().setVisibility(View.GONE);
                }
                changeActionFragment(FragmentType.PlayerHumanoid_Control);

                setAlarmTime();
                setAlarmBitmap();
            } else if (StorePlayerBuilder.PlayType.isPosOverlay(mPlayType)) {

                changeActionFragment(FragmentType.PlayerPosOverlay_Control);

                mTitleTxtShare.setVisibility(View.GONE);
                mTitleTxtRight.setCompoundDrawables(null, null, null, null);

                requestPosQueryOverlayBindList(null);
                if (mHideTrade) {
                    // With the trade hidden, abnormal status "1" lets the user create an event
                    // from a snapshot, and status "2" with an event id other than "0" opens that
                    // bound event.
                    if ("1".equals(mAbnormalStatus)) {
                        mTitleTxtRight.setText(R.string.player_view_11);
                    } else if ("2".equals(mAbnormalStatus) && !"0".equals(mAbnormalEventId)) {
                        mTitleTxtRight.setText(R.string.player_view_58);
                    }

                    // The recognition button is shown only when an abnormal id is present.
                    if (TextUtils.isEmpty(mAbnormalid)) {
                        if (null != mActionPosOverlayFragment) {
                            mActionPosOverlayFragment.showShiBieBtn(false);
                        }
                    } else {
                        if (null != mActionPosOverlayFragment) {
                            mActionPosOverlayFragment.showShiBieBtn(true);
                        }
                    }
                } else {
                    mTitleTxtRight.setText(R.string.player_view_3);
                }

                mTitleTxtRight.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (mHideTrade) {
                            if ("1".equals(mAbnormalStatus)) {
                                showViewStubLoading();
                                // A null snapshot ends the loading state right away, since there
                                // is no upload to wait for.
                                Bitmap bitmap = getSnap();
                                if (null != bitmap) {
                                    uploadPicToUPYun(bitmap, SnapType.Event_Create);
                                } else {
                                    hideViewStubLoading();
                                }
                                return;
                            }
                            if ("2".equals(mAbnormalStatus)) {
                                if (!"0".equals(mAbnormalEventId)) {
                                    Intent intent = new Intent(StorePlayerActivity.this, EventCenterDetailNewActivity.class);
                                    intent.putExtra("event_id", mAbnormalEventId);
                                    intent.putExtra("url","");
                                    startActivity(intent);
                                }
                                return;
                            }


                        } else {
                            clickTradeSearch();
                        }
                    }
                });
            } else if (mPlayType == 3) {
                if (isAppraisalsFragmentAndNotNull()) {
                    mActionAppraisalsFragment.setStoreInfo(mIStoreChannel.getDeviceAutoId(), mIStoreChannel.getChannelID());
                }
                changeActionFragment(FragmentType.PlayerAppraisals_Control);
                mTitleTxtShare.setVisibility(View.GONE);
                mTitleTxtRight.setVisibility(View.GONE);

                mPlayZoneFloatPlay.setVisibility(View.VISIBLE);
            } else if (mPlayType == 6) {
                changeActionFragment(FragmentType.PlayerScanOverlay);
                mTitleTxtShare.setVisibility(View.GONE);
                mTitleTxtRight.setCompoundDrawables(null, null, null, null);
                mTitleTxtRight.setText(R.string.player_view_50);
                mTitleTxtRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickTradeSearch();
                    }
                });
                mPlayZoneFloatPlay.setImageResource(R.drawable.player_v3_four);
                mPlayZoneFloatPlay.setVisibility(View.VISIBLE);
            }
            if (mIsSupportExchangeCamera) {
                setTitleCenterListener();
            }
            goPlay();
        } else {
            L.e(TAG, "初始化出问题了");
            updatePlayTimeout();
        }
    }

    private void setTitleCenterListener() {
        mTitleImgCenter.setVisibility(View.VISIBLE);
        mTitleImgCenter.setOnClickListener(mClickListener);
        mTitleTxtCenter.setOnClickListener(mClickListener);
    }

    /**
     * The cached picture and loading animation show while the stream starts; the history map is
     * cleared so records from the previous channel are not reused.
     */
    private void goPlay() {
        mPlayZoneViewLoading.showAnimationLoading(true);
        showDefaultPic(myDecodeFile());
        updateShopName();
        UluVideoHistory.getInstance().resetHistoryMap();
        if (mIsRealPlay) {
            initCurrent_rate();
            requestPlay();
        } else {
            requestPlayBack();
        }
    }

    /**
     * Copies the channel's identifiers before the default fragment and virtual controls are set
     * up; the right title button cannot be clicked for a virtual device.
     */
    private void initCommonStatus() {
        deviceAutoID = mIStoreChannel.getDeviceAutoId();
        channelID = mIStoreChannel.getChannelID();
        mIsVirtual = mIStoreChannel.isDeviceFlag();
        changeActionFragment(FragmentType.Player_Default);
        changeVirtualControl();
        mTitleTxtRight.setClickable(!mIsVirtual);
    }

    public void showStoreManagerCorrectPop() {
        final ComChoiceTwoDialog dialog = new ComChoiceTwoDialog(this);

        dialog.setChoiceCallback(new ComChoiceTwoDialog.IchoiceCallback() {
            @Override
            public void onSureClick() {
                requestCorrectFunc();
            }

            @Override
            public void onCancelClick() {

            }
        });
        dialog.show();
        dialog.setMsg(getString(R.string.view_str_179));
        // The dialog closes only through its buttons, so a correction is never dropped by a back
        // press or a touch outside.
        dialog.setBackKeyToDismiss(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Without an abnormal id there is nothing to correct, so no request is sent.
     */
    private void requestCorrectFunc() {
        if (TextUtils.isEmpty(mAbnormalid))
            return;
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("id", mAbnormalid);
        StoreMgrManager.getInstance().requestCorrect(nvu, new BaseIF<CorrectEntity>() {
            @Override
            public void onSuccess(CorrectEntity mCorrectEntity) {
                // Only code "0" counts as success; the caller is then told to refresh through the
                // "correct_refresh" result flag and this screen closes.
                if ("0".equals(mCorrectEntity.getCode())) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("correct_refresh", true);
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
            }

            @Override
            public void onFailed(VolleyEntity mVolleyEntity) {
            }
        });
    }

    /**
     * Limits the drive-in time to the selected day: a drive-in before that day's start returns the
     * day start instead.
     */
    private Calendar getDriveInTime() {
        Calendar mBeginCalendar = DateUtils.getCalendarByMillisecond(mDriveInTime);
        Calendar mCurrentCalendar = DateUtils.getCalendarByMillisecond(mSecondsDate);
        if (mBeginCalendar.before(mCurrentCalendar)) {
            return mCurrentCalendar;
        } else {
            return mBeginCalendar;
        }
    }

    /**
     * Limits the leave time to the end of the selected day (day start + 86,400,000 ms); a leave
     * time of 0 means the end of the day.
     */
    private Calendar getLeaveTime() {
        Calendar mEndCalendar = DateUtils.getCalendarByMillisecond(mLeaveTime);
        Calendar mCurrentCalendar = DateUtils.getCalendarByMillisecond(mSecondsDate + 1000 * 60 * 60 * 24);
        if (0 == mLeaveTime) {
            return DateUtils.getCalendarByMillisecond(mSecondsDate + 1000 * 60 * 60 * 24);
        } else {
            if (mEndCalendar.before(mCurrentCalendar)) {
                return mEndCalendar;
            } else {
                return mCurrentCalendar;
            }
        }
    }

    /**
     * 是否是商家自己上报 走廊模式
     * @param resDeviceAutoID
     */
    private void queryDeviceReportCorridorModel(String resDeviceAutoID) {
        TrafficManager.getInstance().requestDeviceReportCorridorModel(resDeviceAutoID, "0", new BaseIF<TrafficCorridorModelResponse>() {
            @Override
            public void onSuccess(TrafficCorridorModelResponse response) {
                // Corridor mode counts as reported only when the switch value is exactly "1";
                // after that, the screen is fixed to portrait if corridor mode applies.
                if (response.getData() != null && !TextUtils.isEmpty(response.getData().getSwitchVal())&& "1".equals(response.getData().getSwitchVal()))
                    mIsDeviceReportCorridorModel = true;
                if(IsCorridorModel())
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void onFailed(VolleyEntity mVolleyEntity) {

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration mConfiguration) {//当屏幕旋转时，横竖屏切换
        super.onConfigurationChanged(mConfiguration);
        // The floating player keeps its layout when the screen rotates.
        if (mIsFloatPlayer) {
            return;
        }
        hideAudioPop();
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            L.i(TAG, "onConfigurationChanged-> 横屏 GONE");
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            changeSurfaceLandscape(true);
            mUluPlayerView.setRatio(UluPlayerConfiguration.Ratio.FullScreen);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            L.i(TAG, "onConfigurationChanged-> 竖屏 VISIBLE");
            // One portrait change right after switching device or channel in full screen is
            // ignored, and the flag is cleared, so the view does not leave full screen.
            if (!mIsChangeDCInFullScreen) {
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                changeSurfaceLandscape(false);
                resetOriginalRatioStatus();
            } else {
                mIsChangeDCInFullScreen = false;
            }
        }

        // Outside corridor mode, message 4 is sent to the delay handler 5 seconds after every
        // rotation.
        if(!IsCorridorModel()){
            mDelayHandler.sendEmptyMessageDelayed(4, 5000L);
        }
    }

    private void changeSurfaceLandscapeHidePopupWindow() {
        if (mDateSquareDialog != null && mDateSquareDialog.isShowing()) {
            mDateSquareDialog.dismiss();
        }
        if (mCustomDialogNotice != null && mCustomDialogNotice.isShowing()) {
            mCustomDialogNotice.dismiss();
        }
        PlayerHistorySelectorPopupWindow.getInstance().popupWindowClose();
        if (null != mShareVideoPopupWindow) {
            mShareVideoPopupWindow.hidePopupWindow();
        }
        if (null != mPlayerCallManagerPopupWindow) {
            mPlayerCallManagerPopupWindow.hidePopupWindow();
        }
    }

    private boolean IsCorridorModel() {

        // Corridor mode needs both play type 7 and one of the two corridor flags. Type 7 alone is
        // not enough, and a corridor flag under any other play type does not count.
        return mPlayType == 7 && (mIsDeviceReportCorridorModel || mIsStreamCorridorModel);
    }

    /**
     * 切换横竖屏
     */
    public void changeLandscape() {
        // Pending message 48 is dropped and the play time label is hidden before switching, so a
        // queued update cannot re-show the label in the new layout.
        if (mDelayHandler.hasMessages(48)) {
            mDelayHandler.removeMessages(48);
        }
        if (mPlayZoneTxtPlayTime != null)
            mPlayZoneTxtPlayTime.setVisibility(View.GONE);

        // In corridor mode the orientation is locked and the layout is switched by hand, without
        // waiting for a configuration change. The fullscreen window flag and the player ratio are
        // toggled together, so isFullScreen() stays in step with mIsLandscape.
        if (IsCorridorModel()) {//走廊模式   竖屏不支持切换
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            if (mIsLandscape) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                changeSurfaceLandscape(false);
                mUluPlayerView.setRatio(UluPlayerConfiguration.Ratio.Adaption);
            } else {
                mUluPlayerView.setRatio(UluPlayerConfiguration.Ratio.FullScreen);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                changeSurfaceLandscape(true);
            }


        } else {

            if (mIsLandscape) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                changeSurfaceLandscape(false);
                // If the device is still not portrait, the switch back happens by requesting
                // portrait. The layout is already restored above, so this only reaches the system
                // orientation. If it is already portrait, the requested orientation is reset
                // instead.
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {//竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    L.i(TAG, "ChangeLandscape-> 竖屏 ");
                } else {
                    resetOrientation();
                }
                resetOriginalRatioStatus();
            } else {
                // The stream corridor flag alone, without play type 7, still keeps the orientation
                // locked. It enters the landscape layout directly, without asking for rotation.
                if (mIsStreamCorridorModel) {//走廊模式（非上报）不能切换为竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                    mUluPlayerView.setRatio(UluPlayerConfiguration.Ratio.FullScreen);
                    changeSurfaceLandscape(true);

                } else {
                    // Outside corridor mode, the landscape layout is not applied here. It is left
                    // to the orientation change this request triggers.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    L.i(TAG, "ChangeLandscape-> 横屏 ");
                }
            }
        }


    }

    private void resetOriginalRatioStatus() {
        // Original ratio value "1" selects adaptive ratio, and anything else falls back to full
        // screen. The button label is set to match the chosen mode.
        if ("1".equals(getOriginalRatioValue())) {
            mUluPlayerView.setRatio(UluPlayerConfiguration.Ratio.Adaption);
            mControlBtnOriginalRatio.setText(getString(R.string.c4player_btn_control_original_ratio));
        } else {
            mControlBtnOriginalRatio.setText(getString(R.string.c4player_btn_control_full_screen));
            mUluPlayerView.setRatio(UluPlayerConfiguration.Ratio.FullScreen);
        }
    }

    /**
     * 设置数字缩放
     *
     * @param isDisable 是否不支持
     */
    public void setDigitalScale(boolean isDisable) {
        if (mUluPlayerView != null) mUluPlayerView.setFscale(!isDisable);
    }

    /**
     * 重置当前缩放参数为默认值
     */
    public void resetSurfaceScaleSize() {
        if (mUluPlayerView != null) {
            // Scale 1 at offset 0,0 is the unzoomed view. The scale config is reset after it, so
            // stored zoom state cannot reapply an old scale.
            mUluPlayerView.setWindowScale(mContext, 0, 0, 1F);
            mUluPlayerView.resetScaleConfig();
        }
    }

    /**
     * 当前播放器是否是全屏状态
     */
    public boolean isFullScreen() {
        // Fullscreen is read from the window flag only, which changeLandscape sets and clears, not
        // from mIsLandscape.
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    private void changeSurfaceLandscape(boolean isLandscape) {
        // The state is stored first because initPlayerZoneSize, landscape() and the later checks
        // all read mIsLandscape.
        mIsLandscape = isLandscape;
        initPlayerZoneSize(mIsLandscape);
        // Leaving landscape returns digital zoom to scale 1 at offset 0,0, so a zoomed picture
        // does not carry over into the small portrait surface.
        if (!mIsLandscape) {
            mUluPlayerView.setWindowScale(mContext, 0, 0, 1F);
            mUluPlayerView.resetScaleConfig();
        }
        changeSurfaceLandscapeHidePopupWindow();
        landscape(mIsLandscape);
        if (isLandscape) {
            if (mPlayType == 7) {//4通道走廊模式 显示：截图 录屏 码流类型 预览后端对讲
                if (IsCorridorModel()) {//走廊模式可以横竖屏切换
                    // Only play type 7 in corridor mode moves the right-side buttons. Play type 7
                    // without a corridor flag leaves them as they are.
                    mLandscapeFragment.updateRightBtnPosition();
                }

            } else if (mIsStreamCorridorModel) {
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {//横屏 不显示预览后端对讲
                    mLandscapeFragment.resetRightBtnPosition();
                } else {//竖屏走廊模式显示：截图 录屏 码流 预览后端对讲

                    mLandscapeFragment.updateRightBtnPositionShowTitleSwitch();
                }
            } else {
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {//横屏 不显示预览后端对讲
                    mLandscapeFragment.resetRightBtnPosition();
                }
            }

            //标题隐藏处理
            if (mDelayHandler.hasMessages(48)) {
                mDelayHandler.removeMessages(48);
                mPlayZoneTxtPlayTime.setVisibility(View.GONE);
            }
        }

        // The floating play button shows only in portrait, for play types 3 and 6, and only while
        // the control layout is hidden.
        mPlayZoneFloatPlay.setVisibility(!isLandscape && (mPlayType == 3 || mPlayType == 6) &&
                mControlLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

        RelativeLayout.LayoutParams layoutParams;
        if (isLandscape) {
            if (mCameraSwitchPopup != null && mCameraSwitchPopup.isShowing()) {
                mCameraSwitchPopup.dismiss();
            }

            mPlayerTopZone.setVisibility(View.GONE);
            mPlayerBottomZone.setVisibility(View.GONE);
            changControlLayoutShow(false);
            layoutParams = new RelativeLayout.LayoutParams(mSurfaceV, mSurfaceH);

            if (mPlayType == 2 && mLandscapeFragment.getRecodeIsNotNull()) {
                mLandscapeFragment.getRecode().setVisibility(View.GONE);
            }

            // For POS overlay play types, or when the new-trade tag is showing, message 24 is
            // scheduled 1.5 s after entering landscape.
            if (StorePlayerBuilder.PlayType.isPosOverlay(mPlayType) || mTradeImgvNewTag.getVisibility() == View.VISIBLE) {
                // This is always true inside the landscape branch, since mIsLandscape was just set
                // from isLandscape.
                if (mIsLandscape) {
                    changControlLayoutShow(false);
                }
                mDelayHandler.sendEmptyMessageDelayed(24, 1500L);
            }
        } else {
            mPlayerTopZone.setVisibility(View.VISIBLE);
            mPlayerBottomZone.setVisibility(View.VISIBLE);
            layoutParams = new RelativeLayout.LayoutParams(mSurfaceV, mSurfaceH);
            // The trade pager is always hidden when returning to portrait, whatever its state was
            // in landscape.
            mTradeViewPager.setVisibility(View.GONE);

            if (mActionFragmentType == FragmentType.Player_Default) {
                OtherConfigUtils.getInstance();
                OtherConfigUtils.isAnyan(this);
            }
        }
        showLandscapeForScan(mIsLandscape, false);

        // The margins are cleared so the surface fills exactly the mSurfaceV x mSurfaceH box just
        // computed.
        layoutParams.setMargins(0, 0, 0, 0);
        mSurfaceLayout.setLayoutParams(layoutParams);
        // The player is told the height actually visible: outside fullscreen the status bar takes
        // part of the window, so it is subtracted from the surface height before updateResolution.
        int scaleSurfaceH = mSurfaceH;
        if (!isFullScreen()) {
            scaleSurfaceH -= getStatusBarHeight();
        }

        mUluPlayerView.updateResolution(mContext, mSurfaceV, scaleSurfaceH, true);

        refreshDateTimeLayout();

    }

    /**
     * 设置横屏标题显示
     *
     * @param isShow
     */
    public void landscape(boolean isShow) {

        // The fragment is created and added lazily on first use. Show and hide go in the same
        // transaction, so the first call both adds and shows or hides it.
        this.mLandscapeFragmentIsShow = isShow;
        FragmentTransaction mft = getSupportFragmentManager().beginTransaction();
        if (mLandscapeFragment == null) {
            mLandscapeFragment = new PlayerLandscapeFragment();
            mft.add(R.id.c4player_frame_landscape, mLandscapeFragment);
        }
        if (isShow) {//显示 横屏界面
            findViewById(R.id.c4player_frame_landscape_rly).setVisibility(View.VISIBLE);
            mLandscapeFragment.updateSwitchCamera();
            mft.show(mLandscapeFragment);
            // Both countdown threads restart whenever the landscape controls appear, so the
            // auto-hide timers count from this moment.
            mCountTimeThread.reset();
            mCountTimeOriginalRatioThread.reset();
            if (mControlTxtSpeedsShow) {
                // This null check never fails, because the fragment was created above if it was
                // missing.
                if (mLandscapeFragment != null) {
                    mLandscapeFragment.updateSpeedVisibility(true);
                }
            } else {
                if (mLandscapeFragment != null) {
                    mLandscapeFragment.updateSpeedVisibility(false);
                }
            }
        } else {//隐藏 横屏界面
            findViewById(R.id.c4player_frame_landscape_rly).setVisibility(View.GONE);
            mft.hide(mLandscapeFragment);
        }

        updatePlayZonePTZShow();
        // The commit is skipped while finishing. The state-loss variant lets this run after
        // onSaveInstanceState, for example during rotation, without throwing.
        if (!isFinishing()) mft.commitAllowingStateLoss();
    }

    private void initPlayerZoneSize(boolean isLandscape) {

        DisplayMetrics dm = new DisplayMetrics();
        // The current display metrics are read on every switch. In landscape the width and height
        // are already swapped, so they are used as they are.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        L.i(TAG, "changeSurfaceLandscape-> Screen Size:" + dm.widthPixels + "*" + dm.heightPixels);
        if (isLandscape) {
            mSurfaceV = dm.widthPixels;
            mSurfaceH = dm.heightPixels;

        } else {
            mSurfaceV = dm.widthPixels;
            // Portrait keeps a 16:9 box from the screen width, e.g. 1080 px wide gives 1080 * 9 /
            // 16 = 607 px high (integer division drops the fraction).
            mSurfaceH = dm.widthPixels * 9 / 16;
            // Two pixels less than the portrait surface height. This is only set in portrait, so a
            // landscape pass keeps the last portrait value.
            mSurfaceMoveMaxHeight = mSurfaceH - 2;
        }
    }

    private void initData() {

        mDrawableRecordTimeIconRed = ContextCompat.getDrawable(mContext, R.drawable.player_v3_record_time_icon);
        mDrawableRecordTimeIconRed.setBounds(0, 0, mDrawableRecordTimeIconRed.getIntrinsicWidth(), mDrawableRecordTimeIconRed.getIntrinsicHeight());
        mDrawableRecordTimeIconTransparent = ContextCompat.getDrawable(mContext, R.drawable.player_v3_record_time_icon_transparent);
        mDrawableRecordTimeIconTransparent.setBounds(0, 0, mDrawableRecordTimeIconTransparent.getIntrinsicWidth(), mDrawableRecordTimeIconTransparent.getIntrinsicHeight());

        mPosBindDevices = new ArrayList<>();
        mPosOverlayBindDevicesAll = new ArrayList<>();
        mPosOverlayBindDevices = new ArrayList<>();
        mTradeLists = new ArrayList<>();
        // The history request starts before the flags below are reset. Any flag it depends on
        // still holds its earlier value at that point.
        requestHistoryFlat(true);

        setHomeListener(new OnHomeKeyDownListener() {
            @Override
            public void OnHomeKeyDown() {
                L.d(TAG, "按了home键、锁屏键、...");
            }
        });
        mIsSupportStoreLimit = false;
        resetPTZDirectionVisibility();
        storePlayerTitleAdapter = new StorePlayerTitleAdapter(this, mStoreChannelList);
        mTitleViewPager.setAdapter(storePlayerTitleAdapter);
        mViewPagerScroller = new ViewPagerScroller(this, new AccelerateDecelerateInterpolator());
        mViewPagerScroller.setScrollDuration(1000);
        mViewPagerScroller.initViewPagerScroll(mTitleViewPager);
        mIsChangeDCInFullScreen = false;
        mIsSwitchDevice = false;
        mPresetAndWatchPermission = false;
        mHideTrade = false;
        mShouldRunPlaybackFunc = false;
        resetQueryHistoryStatus();
        VideoWindowWidth = 0;
        VideoWindowHeight = 0;
        mBackground = false;
        mIsStopStream = false;
        mIsDoneGetedUrl = false;
        mIsUpdateCloudHistory = false;
        mSupportRateList = null;
        mControlTxtSpeedsShow = false;
        mIsGetHistory = false;
        // mHaveAudioDevice stays false until the permission callback delivers its result.
        CPermissionManager.getInstance().checkUserWidget("1000115", new IPermissionCallback<Boolean>() {
            @Override
            public void onPermissionResult(Boolean isContains) {
                mHaveAudioDevice = isContains;
            }
        });
        initHtAudio();
        // The extra replaces the channel list only when it is non-empty. A missing or empty extra
        // keeps the current contents.
        List<DeviceChannelList.DeviceChannelItem> allChannel = (List<DeviceChannelList.DeviceChannelItem>) getIntent().getSerializableExtra("alldevices");
        if (allChannel != null && allChannel.size() > 0) {
            mAllDeviceChannelList.clear();
            mAllDeviceChannelList.addAll(allChannel);
        }
    }

    private void initHtAudio() {
        htPlayerAudioAdapter = new HTPlayerAudioAdapter(mContext, mHtChooseAudioList, mChooseAudioDevice);
        mPopAudioRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mPopAudioRv.setAdapter(htPlayerAudioAdapter);
        mPopAudioRv.addItemDecoration(new SpaceItemDecoration(DPUtils.dp2px(mContext, 8), 0));
        // Both adapters share mHtChooseAudioList, so the portrait and landscape lists show the
        // same entries. A pick on either side updates the shared chosen device.
        htPlayerAudioAdapter.setCallback(entity -> {
            mChooseAudioDevice = entity.audio_device_sn;
            changeAudioDevice(entity);
        });
        mPopAudioRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // On lift or cancel the delayed dismiss starts again, so the popup stays open
                // while the user scrolls it. Returning false leaves the touch to the RecyclerView
                // for scrolling and clicks.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    startDelayDismiss();
                }
                return false;
            }
        });
        // Both audio lists start hidden.
        mPopAudioRv.setVisibility(View.GONE);
        htLandPlayerAudioAdapter = new HTPlayerAudioAdapter(mContext, mHtChooseAudioList, mChooseAudioDevice);
        mLandPopAudioRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mLandPopAudioRv.setAdapter(htLandPlayerAudioAdapter);
        mLandPopAudioRv.addItemDecoration(new CustSpaceItemDecoration(DPUtils.dp2px(mContext, 8), 0, false));
        htLandPlayerAudioAdapter.setCallback(entity -> {
            mChooseAudioDevice = entity.audio_device_sn;
            changeAudioDevice(entity);
        });
        mLandPopAudioRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    startDelayDismiss();
                }
                return false;
            }
        });
        mLandPopAudioRv.setVisibility(View.GONE);
    }

    private List<String> getPhoneList(String[] phoneCodes) {
        List<String> list = new ArrayList<>();
        // A null or empty array gives an empty, modifiable list.
        if(null != phoneCodes && phoneCodes.length > 0) Collections.addAll(list, phoneCodes);
        return list;
    }

    private void getHasStorePermission() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("widget_id", "1000115");
        nameValueUtils.put("type", "just_id");

        StoreManager.getInstance().getGroupStoreAll(nameValueUtils, new BaseIF<GroupStoreAllEntity>() {
            @Override
            public void onSuccess(GroupStoreAllEntity result) {
                // The current store has audio permission only if its trimmed id appears in the
                // returned list; an empty id on either side never matches.
                if(null != result && null != result.data && null != result.data.items && result.data.items.size() > 0) {
                    Iterator<GroupStoreAllEntity.Data> iterator = result.data.items.iterator();
                    while(iterator.hasNext()) {
                        GroupStoreAllEntity.Data permissionData = iterator.next();
                        if(!TextUtils.isEmpty(permissionData.store_id)
                                && !TextUtils.isEmpty(mIStoreChannel.getStoreId())
                                && permissionData.store_id.trim().equals(mIStoreChannel.getStoreId().trim())) {
                            mCurrentStoreHasHTPermisson = true;
                            break;
                        }
                    }
                }

                // Mark the permission query as done even when no store matched, so
                // requestAudioVideoListData does not query again and goes straight to the cached
                // result.
                mGetStorePermission = true;

                if(mCurrentStoreHasHTPermisson) {
                    requestAudioVideoListDataInter();
                }
            }


            @Override
            public void onFailed(VolleyEntity entity) {
                // On failure the store is treated as having no audio permission, and it is not
                // re-queried later.
                mGetStorePermission = true;
                mCurrentStoreHasHTPermisson = false;
            }
        });
    }

    public boolean getHaveAudioDevice() {
        return mHaveAudioDevice;
    }

    private void resetPTZDirectionVisibility() {
        mIsPTZMode = false;
        updatePTZDirectionVisibility(View.INVISIBLE);
    }

    /**
     * Nothing is requested without an audio device. The first call fetches permission, and that
     * callback loads the list; later calls reuse the cached permission.
     */
    private void requestAudioVideoListData() {
        if(!mHaveAudioDevice) return;
        if(!mGetStorePermission) {
            getHasStorePermission();
        } else {
            if(mCurrentStoreHasHTPermisson) {
                requestAudioVideoListDataInter();
            }
        }
    }

    private void requestAudioVideoListDataInter() {
        // The old list is cleared and the current audio reset before the request, so stale
        // segments are not used while the new day's list is loading.
        if(null != mAudioVideoItems) mAudioVideoItems.clear();

        resetCurrentAudioDataNew(true);

        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("start_time", String.valueOf(mSecondsDate/1000));
        // The window covers the selected day in seconds, ending 2 s before the next midnight.
        // Example: mSecondsDate 1,700,000,000,000 gives start 1,700,000,000 and end 1,700,086,398.
        nameValueUtils.put("end_time", String.valueOf((mSecondsDate-2000+86400000L)/1000));
        nameValueUtils.put("bind_sn", mIStoreChannel.getDeviceSN());
        nameValueUtils.put("channel_id", mIStoreChannel.getChannelID());

        HuitingManager.getInstance().GetAudioVideoList(nameValueUtils, new BaseIF<AudioVideoEntiry>() {
            @Override
            public void onSuccess(AudioVideoEntiry result) {
                mGetAudioData = true;

                // result itself is not null-checked here, only its data and list.
                if(null != result.data && null != result.data.list && result.data.list.size() > 0) {
                    // The list field is replaced by the server's list rather than copied into the
                    // cleared one.
                    mAudioVideoItems = result.data.list;
                    StorePlayerTime.getInstance().addAudioTime(result.data.list);
                    refreshSeekbarUI();
                }
                // This runs whether or not any audio came back, so a pending custom date/time jump
                // can still complete.
                custYmdhmdGoToSeekTime();
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                // Failure also counts as "data received"; otherwise custYmdhmdGoToSeekTime would
                // wait forever for audio that never arrives.
                mGetAudioData = true;
                StorePlayerTime.getInstance().clearAudioTime();
                custYmdhmdGoToSeekTime();
                refreshSeekbarUI();
            }
        });
    }

    private void refreshSeekbarUI() {
        mSeekViewTimeBar.invalidate();
        if(mLandscapeFragment.getSeekBarIsNotNull()) {
            mLandscapeFragment.getSeekBar().invalidate();
        }
    }

    /**
     * Jumps to mSecondsTime only after a custom date/time was chosen and every pending query has
     * finished: history plus, when the store has audio permission, the audio list. The first
     * caller to see everything done resets the query status, so the seek happens once.
     */
    private void custYmdhmdGoToSeekTime() {
        if(!mCustYmdhmd) return;
        if(mCurrentStoreHasHTPermisson) {
            if(mGetAudioData && getAllHistoryFinish()) {
                resetQueryHistoryStatus();
                hideViewStubLoading();
                seekBarResult(mSecondsTime);
            }
        } else {
            if(getAllHistoryFinish()) {
                resetQueryHistoryStatus();
                hideViewStubLoading();
                seekBarResult(mSecondsTime);
            }
        }
    }

    private void updateAudioListStatus() {
        if(!mHaveAudioDevice) return;
    }

    private void updateAudioProcess(int playSeconds) {
        // Widen to long before multiplying: seconds times 1000 in int overflows for epoch seconds.
        // Example: 1,700,000,000 s becomes 1,700,000,000,000 ms only when the 1000L operand forces
        // long arithmetic.
        long playTime = playSeconds * 1000L;
        // Offset in milliseconds from the start of the selected day (mSecondsDate); the seek bars
        // are positioned by this offset, not by absolute time.
        long offset = playTime - mSecondsDate;
        // Counter only feeds the every-third-update throttle below; it is never reset here, so the
        // phase carries across segments.
        updateAudioIndex++;
        Log.d(TAG, "updateAudioProcess:" + playTime + ", " + offset);
        // playback has run past the end of the selected day
        if(offset >= 86400000L) {
            if(null != mUluPlayerView && mUluPlayerView.isPlaying()) {
                mUluPlayerView.stop();
            }
        }
        // move the seek bar on every third update, and not while the user is seeking
        if(!mIsSeekingTime && updateAudioIndex % 3 == 0 && DateUtils.equalSameDay(playTime, mSecondsDate)) {
            if(mIsLandscape) {
                if(mLandscapeFragment.getSeekBarIsNotNull()) {
                    mLandscapeFragment.getSeekBar().moveTimeToPoint(offset);
                }
            } else {
                mSeekViewTimeBar.moveTimeToPoint(offset);
            }
        }
    }

    private void addNextAudioUrl() {
        // Nothing is chained until a current segment exists. The segment queued on the previous
        // call becomes current before the next one is looked up.
        if(null != mCurrentAudioEntity) {
            if(null != mNextAudioEntity) {
                mCurrentAudioEntity = mNextAudioEntity;
            }
            SeekAudioEntity nextAudioData = StorePlayerTime.getInstance()
                    .getNextAudioData(mCurrentAudioEntity.audio_EndTime + 3000L, mChooseAudioDevice);
            if(null != nextAudioData) {
                AudioSourceFrom from = new AudioSourceFrom();
                from.mMediaType = 0;
                if(nextAudioData.audio_StartTime >= mCurrentAudioEntity.audio_EndTime) {
                    from.mPlayS = (int) ((mSecondsDate + nextAudioData.audio_StartTime) / 1000L);
                    // Seek into the file by how far the usable start lies past the file's original
                    // start. Example: start 10,000, original 8,000 gives a seek of 2,000 ms.
                    from.mSeekMs = (int) (nextAudioData.audio_StartTime - nextAudioData.originalStartTime);
                    from.mDurMs = (int) (nextAudioData.audio_EndTime - nextAudioData.audio_StartTime);
                } else {
                    // next segment overlaps the current one: continue from the current end
                    from.mPlayS = (int) ((mSecondsDate + mCurrentAudioEntity.audio_EndTime) / 1000L);
                    // Skip the overlapping part already heard. Example: current end 60,000, next
                    // original start 55,000 gives a seek of 5,000 ms, and the duration runs from
                    // 60,000 to the next end.
                    from.mSeekMs = (int) (mCurrentAudioEntity.audio_EndTime - nextAudioData.originalStartTime);
                    from.mDurMs = (int) (nextAudioData.audio_EndTime - mCurrentAudioEntity.audio_EndTime);
                }
                from.mUrl = nextAudioData.url;
                mUluPlayerView.seekToDate_Audio(0, 0, from);
            }
            // Stored even when null, so the next call keeps the current segment instead of
            // advancing.
            mNextAudioEntity = nextAudioData;
        }
    }

    private void initView() {
        mPlayerMainZone = findViewById(R.id.player_v3_main_zone);
        mPlayerBottomZone = findViewById(R.id.player_v3_bottom_zone);

        initTitleLayout();
        bindPlayView();
        initPlayZoneView();
        initFloatPlayView();
        initTradeView();
        initScanView();
        initPlayerControlLayout();
        initTimeSelectorLayout();
        initPTZFragment();
        startCountTimeThread();
        changeSurfaceLandscape(false);
        changControlLayoutShow(false);

        mPopAudioRv = findViewById(R.id.popAudioRv);
        mLandPopAudioRv = findViewById(R.id.landPopAudioRv);
    }

    private void initTitleLayout() {
        mPlayerTopZone = findViewById(R.id.player_v3_top_zone);

        ViewStub mTitleViewStub = findViewById(R.id.c4player_viewstub_player_titlebar);
        // A ViewStub can be inflated only once; calling this method twice would fail here.
        mTitleViewBar = mTitleViewStub.inflate();

        mTitleImgCenter = mTitleViewBar.findViewById(R.id.img_viewstub_titlebar_title);
        mTitleTxtCenter = mTitleViewBar.findViewById(R.id.tv_viewstub_titlebar_title);
        mTitleTxtCenter.setText("");

        mTitleTxtLeft = mTitleViewBar.findViewById(R.id.tv_viewstub_titlebar_left);
        mTitleTxtRight = mTitleViewBar.findViewById(R.id.tv_viewstub_titlebar_right);
        mTitleTxtRight.setText("");
        mTitleTxtLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActivityFinish();
            }
        });
        mTitleTxtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCallPhonePopupWindow(getWindow().getDecorView(), mPhoneList);
            }
        });
        updateCallButtonBackground(false);

        if(OtherConfigUtils.getInstance().isAnyan(mContext)) {
            mTitleTxtRight.setVisibility(View.GONE);
        }

        initVideoShare();

        // The full-screen title is looked up only on the first call. The title view pager has
        // scrolling turned off.
        if(null == mTitleFullViewBar) {
            mTitleFullViewBar =  findViewById(R.id.c4player_full_play_layout_title);
            mTitleFullTxtCenter = findViewById(R.id.playcontroltitle_name);
            mTitleFullTxtLeft = findViewById(R.id.playcontroltitle_back);
            mTitleFullTxtLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeLandscape();
                }
            });
            mPlayerTopZone.setVisibility(View.VISIBLE);

            mTitleViewPager = findViewById(R.id.title_vp);
            mTitleViewPager.setScanScroll(false);
        }
    }

    private void initTradeSearchLayout() {
        mTradeRlSearch = findViewById(R.id.c4player_store_player_rl_seach_trade);

        mTradeCledtSearch = findViewById(R.id.c4player_store_player_seach_trade);
        mTradeCledtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search runs on the IME search action or on Enter from a hardware key; event is
                // null for pure IME actions. The keyboard and the search bar are hidden
                // afterwards.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    L.d(TAG, "准备查询订单：" + v.getText().toString());
                    requestPosQueryTradeByNum(v.getText().toString());
                    InputMethodManager imm =
                            (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    mTradeRlSearch.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });
        mTradeTxtSeachCancel = findViewById(R.id.c4player_store_player_txt_seach_trade_cancel);
        mTradeTxtSeachCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTradeRlSearch.setVisibility(View.GONE);
                mTradeCledtSearch.setText("");
            }
        });

        mTradeRlSearch.setVisibility(View.GONE);
    }

    private void bindPlayView() {
        mSurfaceLayout = findViewById(R.id.c4player_surfaceLayout);
        // The player view is bound and its gesture listener installed only once, even if this runs
        // again.
        if(null == mUluPlayerView) {
            mUluPlayerView = findViewById(R.id.c4player_surfaceView);
            mUluPlayerView.updateResolution(mContext, mSurfaceV, mSurfaceH, false);
            mUluPlayerView.setOnTouchDownListener(new ScaleSurfaceView.OnGestureListener() {
                @Override
                public void onSingleTapConfirmed() {
                    // While PTZ controls are shown, a single tap does not hide the control view.
                    if(mIsPTZControlIng) {
                        L.d("fanlin", "取消播放页面单击事件，PTZ界面存在不隐藏");
                    } else {
                        hideControlView();
                    }
                }

                @Override
                public void onFling(ScaleSurfaceView.FlingDirection direction, int vel, boolean isFlingNoLongPress) {
                     // In PTZ mode or landscape a fling steers the camera. A fling not preceded by
                     // a long press is ignored while scaling is checked, so it pans the zoomed
                     // picture instead.
                     if(mIsPTZMode||mIsLandscape) {
                         if(mZoomPermission || mPTZPermission) {
                            if(mLandscapeFragment.getControlScaleIsNotNull()
                                    && mLandscapeFragment.getControlScale().isChecked()
                                    && isFlingNoLongPress) {
                                return;
                            }

                            //手势变换方向
                            switch (direction) {
                                case Left://往左滑,LEFT
                                    queryHttpPTZPermission(0, getCorrectStep(0, vel), true);
                                    break;
                                case Right://往右滑,RIGHT
                                    queryHttpPTZPermission(1, getCorrectStep(1, vel), true);
                                    break;
                                case Up://往上滑,UP
                                    queryHttpPTZPermission(2, getCorrectStep(2, vel), true);
                                    break;
                                case Bottom://往下滑,Bottom
                                    queryHttpPTZPermission(3, getCorrectStep(3, vel), true);
                                    break;
                                default:
                                    break;
                            }
                         }
                     } else if(!isFlingNoLongPress && mIsSupportExchangeCamera) {
                         //手势变化浏览通道
                         switch (direction) {
                             case Left:
                                  nextStoreChannel();
                                 break;
                             case Right:
                                 previousStoreChannel();
                                 break;
                             default:
                                 break;
                         }
                     }
                }

                @Override
                public void onScale(float x, float y, float scaleFactor, int scaleState) {
                    L.d(TAG, "x = " + x + ", y = " + y + ", scale = " + scaleFactor
                            + ", type = " + scaleState + ", mZoomPermission = " + mZoomPermission);
                    if(mIsLandscape) {
                        if(mLandscapeFragment.getControlScaleIsNotNull()
                                && mLandscapeFragment.getControlScale().isChecked()) {
                            // While scaling is checked, only active enlarging (factor at least 1
                            // and Unknown state) changes the window. Coordinates are rounded half
                            // up to whole pixels.
                            if(scaleFactor >= 1.0 && scaleState == ScaleSurfaceView.Unknown) {
                                mUluPlayerView.setWindowScale(mContext,
                                        new BigDecimal(x).setScale(0, BigDecimal.ROUND_HALF_UP).intValue(),
                                        new BigDecimal(y).setScale(0, BigDecimal.ROUND_HALF_UP).intValue(),
                                        scaleFactor);
                            }
                        } else {
                            // Without scale mode, pinch gestures become camera zoom commands (4
                            // in, 5 out), and only with zoom permission.
                            if(mZoomPermission) {
                                if(scaleState == ScaleSurfaceView.ZoomIn) {
                                    queryHttpPTZPermission(4, true);
                                } else if(scaleState == ScaleSurfaceView.ZoomOut) {
                                    queryHttpPTZPermission(5, true);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Horizontal flings are measured against a third of the screen width and vertical ones against
     * a third of the height. An unknown operation gives 0.
     */
    private int getCorrectStep(int operationType, int step) {
        int correctStep = 0;
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int screenHeight = ScreenUtils.getScreenHeight(this);
        int maxSlideScreenWidth = screenWidth / 3;
        int maxSlideScreenHeight = screenHeight / 3;

        switch (operationType) {
            case 0://左移
            case 1://右移
                correctStep = getCorrectInnerStep(maxSlideScreenWidth, step);
                break;
            case 2://上移
            case 3://下移
                correctStep = getCorrectInnerStep(maxSlideScreenHeight, step);
                break;
            default:break;
        }
        return correctStep;
    }

    // longer flings give larger steps (5, 4, 3); the threshold halves on each level, 0 if below all
    private int getCorrectInnerStep(int slideScreen, int step) {
        int correctStep = 0;
        for(int stepLevel = 5; stepLevel > 2; stepLevel--) {
            if(step > slideScreen) {
                correctStep = stepLevel;
                break;
            }
            slideScreen = slideScreen/2;
        }
        return correctStep;
    }

    private void initPlayZoneView() {
        mPlayZoneImgvDefaultPic = (ImageView) findViewById(R.id.c4player_imv_defaultpic);
        mPlayZoneTxtPlayTime = (TextView) findViewById(R.id.c4player_txt_play_time);
        mPlayZoneTxtPlayTime.setVisibility(View.GONE);
        mPlayZoneViewLoading = (VideoPlayLoadView) findViewById(R.id.c4player_psb_loading);
        mPlayZoneViewLoading.showAnimationLoading(true);
        mPlayZoneLayoutSnap = (LinearLayout) findViewById(R.id.c4player_vp_video_shotPicLine);
        mPlayZoneImgvSnap = (ImageView) findViewById(R.id.c4player_vp_video_shotPic);
        mPlayZoneImgvSnapInfo = (TextView) findViewById(R.id.c4player_vp_video_shotPic_info);
        mPlayZoneTxtRecodeTime = (TextView) findViewById(R.id.c4player_play_recodeTime);

        mPlayZonePTZShow = (ImageView) findViewById(R.id.ptz_show_iv);
        mPlayZonePTZShow.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // PTZ mode can only be toggled during live play. Otherwise a toast is shown and
                // the mode is left as it is.
                if (mIsPlaying && mIsRealPlay) {
                    mIsPTZMode = !mIsPTZMode;
                    updatePTZDirectionVisibility(mIsPTZMode ? View.VISIBLE : View.INVISIBLE);
                } else {
                    showToast(R.string.info_store_player_discontrol);
                }
            }
        });
        mPlayZoneTxtPlayTime.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showChooseDateTime();
            }
        });
    }

    /**
     * Cancels any queued message 48 and hides the time label before opening the picker, so that a
     * queued message does not act while the dialog is up. The picker starts at mSecondsDate +
     * mSecondsTime.
     */
    private void showChooseDateTime() {
        if (mDelayHandler.hasMessages(48)) {
            mDelayHandler.removeMessages(48);
        }
        mPlayZoneTxtPlayTime.setVisibility(View.GONE);
        if (wheel_ymdhms_dialog == null) wheel_ymdhms_dialog = new Wheel_YMDHMS_Dialog(this);
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(mSecondsDate + mSecondsTime);
        wheel_ymdhms_dialog.showDialog(current);
        wheel_ymdhms_dialog.setmCallback(new Wheel_YMDHMS_Dialog.onDialogWheelCallback() {
            @Override
            public void onDialogWheelResult(Calendar cale) {
                showViewStubLoading();
                mCustYmdhmd = true;
                L.d(TAG, "选择时间：" + DateUtils.UTC2TimeString(cale));
                // 选择的时间晚于当前时间则不处理
                if (cale.getTimeInMillis() > System.currentTimeMillis()) {
                    L.d(TAG, "时间超出今日，取消操作");
                    return;
                }
                removeDelayMsg(25);
                long pastDate = mSecondsDate;
                // The picked time is split into the day start and the offset within that day. For
                // example, picking 10:30 gives mSecondsTime = 37,800,000 ms after mSecondsDate.
                mSecondsDate = DateUtils.getDay(cale.getTimeInMillis());
                mSecondsTime = cale.getTimeInMillis() - mSecondsDate;
                refreshDateTimeLayout();
                // The portrait time bar and the landscape time bar (if it exists) must both get
                // the new date, so the two views stay in step.
                mSeekViewTimeBar.setSelectedDate(mSecondsDate);
                if (mLandscapeFragment.getSeekBarIsNotNull()) {
                    mLandscapeFragment.getSeekBar().setSelectedDate(mSecondsDate);
                }
                // Audio data is only marked for reloading when an audio device is present.
                if (mHaveAudioDevice) {
                    mGetAudioData = false;
                }
                // History flags are cleared before the new queries, so the new day's records are
                // fetched instead of being treated as already loaded.
                mIsGetHistory = false;
                resetQueryHistoryStatus();
                requestHistoryFlat(true);
                queryAllHistory();
            }
        });
    }

    private void updatePlayZonePTZShow() {
        // The PTZ hint is shown only with PTZ permission, play type 3, and the landscape layout
        // not visible. In every other case it is hidden. The null checks allow this call before
        // initPlayZoneView has run.
        if (mPTZPermission && mPlayType == 3
                && findViewById(R.id.c4player_frame_landscape_rly).getVisibility() != View.VISIBLE) {
            if (mPlayZonePTZShow != null) {
                mPlayZonePTZShow.setVisibility(View.VISIBLE);
            }
        } else {
            if (mPlayZonePTZShow != null) {
                mPlayZonePTZShow.setVisibility(View.GONE);
            }
        }
    }

    private void initFloatPlayView() {
        mPlayZoneFloatPlay = (ImageView) findViewById(R.id.storeplayer_float_play);
        mPlayZoneFloatPlay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Play type 6 opens the four-way player and passes the merged date and time. Other
                // types only update the floating player when the appraisals fragment exists.
                if (mPlayType == 6) {
                    Intent intent = new Intent(mContext, PlayerFourActivity.class);
                    intent.putExtra("store_id", storeID);
                    intent.putExtra("store_name", mIStoreChannel.getStoreName());
                    intent.putExtra("play_type", mPlayType);
                    intent.putExtra("play_backtime", DateUtils.mergeDateTime(mSecondsDate, mSecondsTime));
                    startActivity(intent);
                } else {
                    if (isAppraisalsFragmentAndNotNull()) {
                        updateFloatPlayer();
                    }
                }
            }
        });
    }

    private void initTradeView() {
        mTradeImgvNewTag = (ImageView) findViewById(R.id.c4player_img_pos_new_trade);
        mTradeImgvNewTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.d(TAG, "新小票提醒图标被点击啦！要到横屏展示小票");
                // The trade list is shown in landscape, so the screen is switched there first when
                // in portrait.
                if (!mIsLandscape) {
                    changeLandscape();
                }
                mIsPosOverlay = true;
                showNewTrade(false, mIsPosOverlay);
            }
        });
        mTradeImgvNewTag.setVisibility(View.GONE);
        mTradeViewPager = (CustomViewPager) findViewById(R.id.c4player_layout_cash);
        mTradeViewPager.setVisibility(View.GONE);
    }

    private void initScanView() {
        mScanViewPager = (CustomScanViewPager) findViewById(R.id.c4player_layout_scan);
        mScanViewPager.setVisibility(View.GONE);
    }

    private void initPlayerControlLayout() {
        mControlLayout = (RelativeLayout) findViewById(R.id.c4player_controlLayout);
        mControlTbtnPlay = (ToggleButton) findViewById(R.id.c4player_tbtn_control_play);

        mControlTbtnPlay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                clickPlay();
            }
        });

        mControlTxtSpeeds = (TextView) findViewById(R.id.c4player_txt_control_speed);

        mControlTBtnRotation = (ToggleButton) findViewById(R.id.c4player_tbtn_control_rotation);
        mControlTBtnRotation.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                rotation();
            }
        });
        mControlBtnSpeedParent = (RelativeLayout) findViewById(R.id.c4player_btn_control_speed_rl);
        mControlBtnSpeed = (Button) findViewById(R.id.c4player_btn_control_speed);
        mControlBtnSpeed.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onClickSpeedFunc();
            }
        });
        mControlBtnRate = (Button) findViewById(R.id.c4player_btn_control_rate);
        mControlBtnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result from the camera-permission query stops the popup from opening.
                if (queryPhoneCameraPermission()) return;
                mControlPopupRates.showPopupWindow(mCurrentRate);
                // Restarting the countdown keeps the control bar from auto-hiding while the popup
                // is open. onDismiss restarts it again.
                mCountTimeThread.reset();
            }
        });

        // The popup is built after the button lookup because it anchors to mControlBtnRate.
        mControlPopupRates = new PlayerRateSelectorPopupWindow(this, mUluPlayerView, mControlBtnRate);
        mControlPopupRates.setOnPopupClickListener(new OnPopupClickListener() {
            @Override
            public void onPopupRateClick(String rate, int position) {
                clickRate(rate);
            }

            @Override
            public void onPopupChannelClick(IStoreChannel channel, int position) {

            }

            @Override
            public void onDismiss() {
                mCountTimeThread.reset();
            }
        });

        mControlBtnOriginalRatio = (Button) findViewById(R.id.c4player_btn_control_original_ratio);
        mControlBtnOriginalRatio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (queryPhoneCameraPermission()) return;
                mControlPopupOriginalRatio.showPopupWindow(mControlBtnOriginalRatio.getText().toString());
                mCountTimeOriginalRatioThread.reset();
            }
        });
        mControlPopupOriginalRatio = new PlayerRateSelectorPopupWindow(this, mUluPlayerView, mControlBtnOriginalRatio);
        mControlPopupOriginalRatio.setOnPopupClickListener(new OnPopupClickListener() {
            @Override
            public void onPopupRateClick(String rate, int position) {
                clickOriginalRatio(rate);
            }

            @Override
            public void onPopupChannelClick(IStoreChannel channel, int position) {

            }

            @Override
            public void onDismiss() {
                mCountTimeOriginalRatioThread.reset();
            }
        });
        // The option texts must match the string checked in clickOriginalRatio. Any other text is
        // handled as full screen.
        mControlPopupOriginalRatio.updateRateDatas(new String[] {getString(R.string.c4player_btn_control_full_screen),getString(R.string.c4player_btn_control_original_ratio)}, true);

        mControlTbtnAudio = (ToggleButton) findViewById(R.id.c4player_tbtn_control_audio);
        mControlTbtnAudio.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                clickAudio();
            }
        });
        mControlTbtnZoom = (ToggleButton) findViewById(R.id.c4player_tbtn_control_zoom);
        mControlTbtnZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A queued message 4 is dropped before switching orientation, so it does not act
                // after the change.
                if (mDelayHandler.hasMessages(4)){
                    mDelayHandler.removeMessages(4);
                }
                changeLandscape();
            }
        });
    }

    /**
     * Stores "1" for original ratio and "0" for full screen under this store, device, channel and
     * current rate. The player view itself is only changed in portrait.
     */
    private void clickOriginalRatio(String content) {
        mControlBtnOriginalRatio.setText(content);
        if (content.equals(getString(R.string.c4player_btn_control_original_ratio))) {//原比例
            OriginalRatioManager.getInstance().updateOriginalRadioValue(mIStoreChannel.getStoreId(), mIStoreChannel.getDeviceAutoId(), mIStoreChannel.getChannelID(), mCurrentRate, "1");
            if (!mIsLandscape) {
                mUluPlayerView.setRatio(UluPlayerConfiguration.Ratio.Adaption);
            }
        } else {
            OriginalRatioManager.getInstance().updateOriginalRadioValue(mIStoreChannel.getStoreId(), mIStoreChannel.getDeviceAutoId(), mIStoreChannel.getChannelID(), mCurrentRate, "0");
            if (!mIsLandscape) {
                mUluPlayerView.setRatio(UluPlayerConfiguration.Ratio.FullScreen);
            }
        }
    }

    /**
     * tips true turns whole frame on, but only if it is off. It then corrects the speed step and
     * shows a reminder. tips false calls changeWholeFrameStatus only while the status is on, so
     * that call only ever turns it off.
     */
    public void clickWholeFrame(boolean tips) {
        if (tips) {
            if (mUluPlayerView != null && (!mUluPlayerView.getWholeFrameStatus())) {
                mUluPlayerView.setWholeFrameStatus(true);
                changeCorrectSpeed();// 开启全帧时修正倍速
                Toast.makeText(this, R.string.c4player_wholeframe_speed_remind, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (mUluPlayerView != null && mUluPlayerView.getWholeFrameStatus()) {
                mUluPlayerView.changeWholeFrameStatus();
            }
        }
    }

    private void changeCorrectSpeed() {
        if ((mWholeFramePermission || mSDWholeFramePermission)) {
            // Called when whole frame is switched on, since steps 3 and 4 are skipped in that
            // mode. For example, step 4 becomes step 2 and is applied at once. Steps 0, 1, 2 and 5
            // are applied again unchanged.
            if (speedIndex == 4 || speedIndex == 3) {// 全帧时不支持3、4档，降到2档
                speedIndex = 2;
            }
            updateSpeed(speedIndex);
        }
    }

    /**
     * Cycles the playback speed. The permission needed depends on the footage source: NVR footage
     * needs mSpeedPermission and SD footage needs mSDSpeedPermission. Under ALL, the source is
     * worked out from the seek time. CLOUD and YDZC_NVR are always refused. Live play and YDZC
     * seeks are refused after the source check.
     */
    public void onClickSpeedFunc() {
        // Quick exit when neither source supports speed change, before any seek-time check.
        if (!mSpeedPermission && !mSDSpeedPermission) {
            showToast(R.string.c4player_speed_not_support);
            return;
        }
        if (SeekFlag.ALL == mCurSeekFlat) {
            if (seekTimeCheck(TimeType.isNVR)) {
                if (!mSpeedPermission) {
                    showToast(R.string.c4player_speed_not_support);
                    return;
                }
            } else if (seekTimeCheck(TimeType.isSD)) {
                if (!mSDSpeedPermission) {
                    showToast(R.string.c4player_speed_not_support);
                    return;
                }
            } else {
                showToast(R.string.c4player_speed_not_support);
                return;
            }
        } else if (SeekFlag.SD == mCurSeekFlat) {
            if (!mSDSpeedPermission) {
                showToast(R.string.c4player_speed_not_support);
                return;
            }
        } else if (SeekFlag.NVR == mCurSeekFlat) {
            if (!mSpeedPermission) {
                showToast(R.string.c4player_speed_not_support);
                return;
            }
        } else {
            showToast(R.string.c4player_speed_not_support);
            return;
        }

        if (mIsRealPlay) {// 实时播放无法变速
            showToast(R.string.c4player_speed_remind);
            return;
        }
        if (mIsYDZC_Seek) {
            showToast(R.string.c4player_speed_ydzc_not_support);
            return;
        }

        if (mWholeFramePermission || mSDWholeFramePermission) {
            if (mUluPlayerView != null && mUluPlayerView.getWholeFrameStatus()) {
                // Jumping from 2 to 4 means the increment below goes straight to 5, so the 3 and 4
                // steps are never reached while whole frame is on.
                if (speedIndex == 2) {//全帧显示时跳过3、4档
                    speedIndex = 4;
                }

            }
        }
        // Wrap-around: at 5 the index drops to -1 so the pre-increment below lands on 0. Without
        // whole frame a click cycles 0,1,2,3,4,5,0; with whole frame on it cycles 0,1,2,5,0.
        if(speedIndex == 5){
            speedIndex = -1;
        }

        // Pre-increment is needed here: speedIndex always holds the step now shown, and each click
        // moves it to the next step before it is applied.
        updateSpeed(++speedIndex);

    }

    /**
     * Maps a step index to its button text and player speed. -1 and 0 both play at normal speed.
     * -1 shows the plain speed label, and 0 shows the label for step 0. An index outside -1..5
     * changes neither text nor speed, but the colour is still refreshed.
     */
    private void updateSpeed(int index) {
        switch (index) {
            case 5:
                updateSpeedBtnText(R.string.c4player_btn_control_speed_5);
                mUluPlayerView.setPlayerControlNew(PlayControl.Speed.TwoDeceleration);
                break;
            case -1:
                updateSpeedBtnText(R.string.c4player_btn_control_speed);
                mUluPlayerView.setPlayerControlNew(PlayControl.Speed.Normal);
                break;
            case 0:
                updateSpeedBtnText(R.string.c4player_btn_control_speed_0);
                mUluPlayerView.setPlayerControlNew(PlayControl.Speed.Normal);
                break;
            case 1:
                updateSpeedBtnText(R.string.c4player_btn_control_speed_1);
                mUluPlayerView.setPlayerControlNew(PlayControl.Speed.Acceleration);
                break;
            case 2:
                updateSpeedBtnText(R.string.c4player_btn_control_speed_2);
                mUluPlayerView.setPlayerControlNew(PlayControl.Speed.TwoAcceleration);
                break;
            case 3:
                updateSpeedBtnText(R.string.c4player_btn_control_speed_3);
                mUluPlayerView.setPlayerControlNew(PlayControl.Speed.ThreeAcceleration);
                break;
            case 4:
                updateSpeedBtnText(R.string.c4player_btn_control_speed_4);
                mUluPlayerView.setPlayerControlNew(PlayControl.Speed.FourAcceleration);
                break;
        }
        updateSpeedBtnColor();
    }

    private void resetSpeedBtnTxt() {
        // -1 means no step has been picked yet, so the next click in onClickSpeedFunc goes to step
        // 0.
        speedIndex = -1;
        updateSpeedBtnText(R.string.c4player_btn_control_speed);
        updateSpeedBtnColor();
    }

    /**
     * @return 当前录像来源是否支持全帧显示（决定是否显示全帧按钮）
     */
    public boolean checkShowWholeFrameBtn() {
        // Uses the same source rules as onClickSpeedFunc, so the whole-frame button is only shown
        // where that source's whole-frame permission applies.
        if (SeekFlag.ALL == mCurSeekFlat) {
            if (seekTimeCheck(TimeType.isNVR)) {
                return mWholeFramePermission;
            } else if (seekTimeCheck(TimeType.isSD)) {
                return mSDWholeFramePermission;
            } else {
                return false;
            }
        } else if (SeekFlag.SD == mCurSeekFlat) {
            return mSDWholeFramePermission;
        } else if (SeekFlag.NVR == mCurSeekFlat) {
            return mWholeFramePermission;
        } else {
            return false;
        }
    }

    private void resetSpeedBtnColor(boolean on) {
        if (on) {
            // The landscape speed label is only touched when the landscape fragment's seek bar
            // exists. on dims both labels, and off restores white.
            mControlBtnSpeed.setTextColor(getResources().getColor(R.color.white_30transparent));
            if (mLandscapeFragment.getSeekBarIsNotNull()) {
                mLandscapeFragment.getSpeed().setTextColor(getResources().getColor(R.color.white_30transparent));
            }
        } else {
            mControlBtnSpeed.setTextColor(Color.WHITE);
            if (mLandscapeFragment.getSeekBarIsNotNull()) {
                mLandscapeFragment.getSpeed().setTextColor(Color.WHITE);
            }
        }
    }

    private enum TimeType {
        isNVR, isSD, isCloud
    }

    /**
     * The value passed to resetSpeedBtnColor is true for live play and for ALL when the time is in
     * neither NVR nor SD. For NVR or SD it is the inverse of that source's permission. For CLOUD
     * and YDZC_NVR it is false.
     */
    private void updateSpeedBtnColor() {
        if (mIsRealPlay) {
            resetSpeedBtnColor(true);
        } else {
            if (SeekFlag.ALL == mCurSeekFlat) {
                // NVR is checked before SD, so when both cover the current time the NVR permission
                // decides.
                if (seekTimeCheck(TimeType.isNVR)) {
                    resetSpeedBtnColor(!mSpeedPermission);
                } else if (seekTimeCheck(TimeType.isSD)) {
                    resetSpeedBtnColor(!mSDSpeedPermission);
                } else {
                    resetSpeedBtnColor(true);
                }
            } else if (SeekFlag.SD == mCurSeekFlat) {
                resetSpeedBtnColor(!mSDSpeedPermission);
            } else if (SeekFlag.NVR == mCurSeekFlat) {
                resetSpeedBtnColor(!mSpeedPermission);
            } else {
                resetSpeedBtnColor(false);
            }
        }
    }

    /**
     * The portrait button is always updated, and the two landscape buttons only if their views
     * exist.
     */
    private void updateSpeedBtnText(int showText) {
        mControlBtnSpeed.setText(showText);
        if (mLandscapeFragment.getSpeedIsNotNull())
            mLandscapeFragment.getSpeed().setText(showText);
        if (mLandscapeFragment.getBottomSpeedIsNotNull())
            mLandscapeFragment.getBottomSpeed().setText(showText);
    }

    private void initTimeSelectorLayout() {
        mSeekBtnReal = (Button) findViewById(R.id.c4player_play_realTime);
        mSeekBtnReal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing live while already live only shows a toast, so playback is not
                // restarted.
                if (mIsRealPlay) {
                    showToast(R.string.store_player_realing);
                } else {
                    requestPlay();
                    resetSpeedBtnTxt();
                    // Play type 6 also refreshes the commodity list for mSecondsTime when the
                    // detail fragment is present.
                    if (mPlayType == 6 && shopDetailFragment != null)
                        shopDetailFragment.requestCommodityList(false, mSecondsTime);
                }
            }
        });

        mSeekBtnDateSquare = (ImageView) findViewById(R.id.c4player_play_Data_calendar);
        mSeekBtnDateSquare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDateSquareDialog = new PlayerTimesSquareDialog(mContext, new PlayerTimesSquareDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Date selectedDate) {
                        mDateSquareDialog.dismiss();
                        L.d(TAG, "选择时间：" + DateUtils.UTC2TimeString(selectedDate.getTime()));
                        // A day later than now is ignored with no change; the dialog has already
                        // been dismissed, so the current day and time bar stay as they were.
                        if (selectedDate.getTime() > System.currentTimeMillis()) {
                            L.d(TAG,"时间超出今日，取消操作");
                            return;
                        }

                        long oldData = mSecondsDate;
                        mSecondsDate = DateUtils.getDay(selectedDate.getTime());
                        refreshDateTimeLayout();
                        mSeekViewTimeBar.setSelectedDate(mSecondsDate);
                        if (mLandscapeFragment.getSeekBarIsNotNull())
                            mLandscapeFragment.getSeekBar().setSelectedDate(mSecondsDate);

                        // Message 25 is dropped before the day changes so a pending delayed action
                        // cannot fire against the newly chosen day.
                        removeDelayMsg(25);

                        // While history is still loading, the new day is parked in mShouldShowDate
                        // and mSecondsDate goes back to the old day, so the request already
                        // running keeps the day it was made for.
                        if (mIsGetHistory) {
                            mShouldShowDate = mSecondsDate;
                            mSecondsDate = oldData;
                        } else {
                            requestHistoryFlat(true);
                            queryAllHistory();
                        }
                    }
                });
                // With no token there is no device to query, so the calendar opens without date
                // indicators.
                if (mIStoreToken == null) {
                    showTimesSquareDialog(null);
                    return;
                }

                // The previous record result is cleared before the indicator request, so the
                // calendar is built from fresh data only.
                mRecordEntity = null;

                // In ALL mode the back device is tried first. The live device is only used when
                // there is no back device ID and the channel device type is neither "1" nor "2".
                // Any other case opens the calendar with no indicators.
                if (mCurSeekFlat == SeekFlag.ALL) {
                    if (mIStoreToken.getBack() != null && mIStoreToken.getBack().getDeviceID() != null
                            && mIStoreToken.getBack().getDeviceID().length() > 0) {
                        getDateIndicator(true, true);
                    } else {
                        // mIStoreChannel is dereferenced here with no null check, so it must be
                        // set whenever mIStoreToken is.
                        if (mIStoreToken.getLive() != null && mIStoreToken.getLive().getDeviceID() != null
                                && mIStoreToken.getLive().getDeviceID().length() > 0 && !mIStoreChannel.getDeviceType().equals("2")
                                && !mIStoreChannel.getDeviceType().equals("1")) {
                            getDateIndicator(false);
                        } else {
                            showTimesSquareDialog(null);
                        }
                    }
                } else if (mCurSeekFlat == SeekFlag.NVR) {
                    if (mIStoreToken.getBack() != null && mIStoreToken.getBack().getDeviceID() != null
                            && mIStoreToken.getBack().getDeviceID().length() > 0) {
                        getDateIndicator(true);
                    } else {
                        showTimesSquareDialog(null);
                    }
                } else if (mCurSeekFlat == SeekFlag.SD) {
                    if (mIStoreToken.getLive() != null && mIStoreToken.getLive().getDeviceID() != null
                            && mIStoreToken.getLive().getDeviceID().length() > 0 && !mIStoreChannel.getDeviceType().equals("2")
                            && !mIStoreChannel.getDeviceType().equals("1")) {
                        getDateIndicator(false);
                    } else {
                        showTimesSquareDialog(null);
                    }
                } else {
                    showTimesSquareDialog(null);
                }
            }
        });

        mSeekBtnAllHistory = (Button) findViewById(R.id.c4player_store_player_all);
        mSeekBtnAllHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerHistorySelectorPopupWindow.getInstance().showMeum(mContext, findViewById(R.id.c4player_play_layout_data),
                        R.layout.activity_store_player_historyselect, R.id.store_player_history_all, R.id.store_player_history_cloud,
                        R.id.store_player_history_nvr, R.id.store_player_history_sd, mSeekBtnAllHistory.getText().toString(), new FPoupCallBack() {
                            @Override
                            public void bnt1() {
                                mSeekBtnAllHistory.setText(getString(R.string.store_player_all));
                                mCurSeekFlat = SeekFlag.ALL;
                                // Each filter button clears before adding, because addPlayTime
                                // appends and repeated choices would otherwise pile up segments.
                                mSeekViewTimeBar.clearPlayTime();
                                StorePlayerTime.getInstance().clearPlayTime();
                                StorePlayerTime.getInstance().addPlayTime(cloudArray);
                                StorePlayerTime.getInstance().addPlayTime(NVRArray);
                                StorePlayerTime.getInstance().addPlayTime(SDArray);

                                mSeekViewTimeBar.addPlayTime(cloudArray);
                                mSeekViewTimeBar.addPlayTime(NVRArray);
                                mSeekViewTimeBar.addPlayTime(SDArray);

                                updateAudioHistoryData();
                                mSeekViewTimeBar.invalidate();
                                // The landscape seek bar may not exist yet, so it is kept in step
                                // only when present.
                                if (mLandscapeFragment.getSeekBarIsNotNull()) {
                                    mLandscapeFragment.getSeekBar().clearPlayTime();
                                    mLandscapeFragment.getSeekBar().addPlayTime(cloudArray);
                                    mLandscapeFragment.getSeekBar().addPlayTime(NVRArray);
                                    mLandscapeFragment.getSeekBar().addPlayTime(SDArray);

                                    mLandscapeFragment.getSeekBar().invalidate();
                                }
                                updateWholeFrameStatus();
                            }

                            @Override
                            public void bnt2() {
                                mSeekBtnAllHistory.setText(getString(R.string.store_player_cloud));
                                mCurSeekFlat = SeekFlag.CLOUD;
                                mSeekViewTimeBar.clearPlayTime();
                                mSeekViewTimeBar.addPlayTime(cloudArray);
                                StorePlayerTime.getInstance().clearPlayTime();
                                StorePlayerTime.getInstance().addPlayTime(cloudArray);
                                updateAudioHistoryData();
                                mSeekViewTimeBar.invalidate();
                                if (mLandscapeFragment.getSeekBarIsNotNull()) {
                                    mLandscapeFragment.getSeekBar().clearPlayTime();
                                    mLandscapeFragment.getSeekBar().addPlayTime(cloudArray);
                                    mLandscapeFragment.getSeekBar().invalidate();
                                }
                                updateWholeFrameStatus();
                            }

                            @Override
                            public void bnt3() {
                                mSeekBtnAllHistory.setText(getString(R.string.store_player_nvr));
                                mCurSeekFlat = SeekFlag.NVR;
                                mSeekViewTimeBar.clearPlayTime();
                                mSeekViewTimeBar.addPlayTime(NVRArray);
                                StorePlayerTime.getInstance().clearPlayTime();
                                StorePlayerTime.getInstance().addPlayTime(NVRArray);
                                updateAudioHistoryData();
                                mSeekViewTimeBar.invalidate();
                                if (mLandscapeFragment.getSeekBarIsNotNull()) {
                                    mLandscapeFragment.getSeekBar().clearPlayTime();
                                    mLandscapeFragment.getSeekBar().addPlayTime(NVRArray);
                                    mLandscapeFragment.getSeekBar().invalidate();
                                }
                                updateWholeFrameStatus();
                            }

                            @Override
                            public void bnt4() {
                                mSeekBtnAllHistory.setText(getString(R.string.store_player_sd));
                                mCurSeekFlat = SeekFlag.SD;
                                mSeekViewTimeBar.clearPlayTime();
                                mSeekViewTimeBar.addPlayTime(SDArray);
                                StorePlayerTime.getInstance().clearPlayTime();
                                StorePlayerTime.getInstance().addPlayTime(SDArray);

                                updateAudioHistoryData();
                                mSeekViewTimeBar.invalidate();
                                if (mLandscapeFragment.getSeekBarIsNotNull()) {
                                    mLandscapeFragment.getSeekBar().clearPlayTime();
                                    mLandscapeFragment.getSeekBar().addPlayTime(SDArray);
                                    mLandscapeFragment.getSeekBar().invalidate();
                                }
                                updateWholeFrameStatus();
                            }
                        });
            }
        });

        mSeekViewDateBar = (com.dramerio.uikit.StorePlayDateView) findViewById(R.id.c4player_play_date);

        StorePlayerTime.getInstance().initData();
        mSeekViewTimeBar = (UluSeekTimeBar) findViewById(R.id.c4player_ulu_seektime);
        mSeekViewTimeBar.setTimeTag(mPlayZoneTxtPlayTime);
        // Returning false leaves the event unconsumed, so the time bar still handles the drag
        // itself; this listener only records whether a seek is in progress.
        mSeekViewTimeBar.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                updateSeekingStatus(false);
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                updateSeekingStatus(true);
            }
            return false;
        });
        mSeekViewTimeBar.setOnTouchToMoveListener(new UluSeekTimeBar.OnTouchToMoveListener() {
            @Override
            public void onTouchToPrepare(long upSeconds) {
                if (mDelayHandler.hasMessages(48)) {
                    mDelayHandler.removeMessages(48);
                }
            }

            @Override
            public void onTouchToExecute(long upSeconds) {

            }

            @Override
            public void onTouchToResult(long upSeconds) {
                // Message 48 is held off while a finger is on the bar in onTouchToPrepare and is
                // rescheduled 10 s after release.
                mDelayHandler.sendEmptyMessageDelayed(48, 10000L);
                PrepareSeekBarResult(upSeconds);
            }
        });
    }

    /**
     * Every seek clears pending message 25 and resets mPlay_duration to 0 before it either runs or
     * is deferred.
     */
    public void PrepareSeekBarResult(long upSeconds) {
        removeDelayMsg(25);
        mPlay_duration = 0;
        // Seeks arriving within 800 ms of the previous one are deferred so only the last one runs
        if (System.currentTimeMillis() - lastSeekTime < 800L) {
            // Only the newest position is kept. Removing message 49 and sending it again restarts
            // the 800 ms window, and the handler is expected to seek to mUpSeconds_bak.
            mUpSeconds_bak = upSeconds;
            if (mDelayHandler.hasMessages(49)) {
                mDelayHandler.removeMessages(49);
            }
            mDelayHandler.sendEmptyMessageDelayed(49, 800L);
        } else {
            seekBarResult(upSeconds);
        }
        lastSeekTime = System.currentTimeMillis();
    }

    /**
     * The YDZC_NVR list is set only for the NVR and ALL filters. For cloud and SD the earlier list
     * is left as it was before completion status is recomputed. Audio segments are always added
     * last.
     */
    private void updateAudioHistoryData() {
        if (mCurSeekFlat == SeekFlag.NVR || mCurSeekFlat == SeekFlag.ALL) {
            StorePlayerTime.getInstance().setmYDZC_NVRList(YDZC_NVRArray);
            StorePlayerTime.getInstance().updateVideoCompleteStatus();
        } else {
            StorePlayerTime.getInstance().updateVideoCompleteStatus();
        }
        StorePlayerTime.getInstance().addAudioTime(mAudioVideoItems);
    }

    /**
     * Nothing happens without an audio device or with an empty list. Entries are copied into
     * mHtChooseAudioList and all are unselected before the adapter marks mChooseAudioDevice.
     */
    private void showChoosePop(ArrayList<SeekAudioEntity> audioDevices) {
        if (!mHaveAudioDevice) {
            return;
        }

        if (!audioDevices.isEmpty()) {
            mActionDefaultFragment.updateAudioVideo();
            mHtChooseAudioList.clear();
            mHtChooseAudioList.addAll(audioDevices);

            Iterator<SeekAudioEntity> it = mHtChooseAudioList.iterator();
            while (it.hasNext()) {
                it.next().selected = false;
            }

            // Only the list for the current orientation is shown, and it hides itself after 10 s
            // through message 64.
            if (mIsLandscape) {
                htLandPlayerAudioAdapter.updateAdapter(mChooseAudioDevice);
                mLandPopAudioRv.setVisibility(View.VISIBLE);
            } else {
                htPlayerAudioAdapter.updateAdapter(mChooseAudioDevice);
                mPopAudioRv.setVisibility(View.VISIBLE);
            }

            startDelayDismiss();
        }
    }

    /**
     * The pending auto-hide is cancelled first so a later message 64 does not act on lists that
     * are already hidden.
     */
    private void hideAudioPop() {
        if (mDelayHandler.hasMessages(64)) {
            mDelayHandler.removeMessages(64);
        }
        mPopAudioRv.setVisibility(View.GONE);
        mLandPopAudioRv.setVisibility(View.GONE);
    }

    /**
     * Any earlier message 64 is replaced, so each interaction restarts the full 10 s window.
     */
    private void startDelayDismiss() {
        if (mDelayHandler.hasMessages(64)) {
            mDelayHandler.removeMessages(64);
        }
        mDelayHandler.sendEmptyMessageDelayed(64, 10000L);
    }

    /**
     * Playback is stopped only when an audio device exists. With a non-null entity, audio is mixed
     * into the video. The seek to mSecondsTime always runs, so playback resumes at the same
     * moment.
     */
    private void changeAudioDevice(SeekAudioEntity entity) {
        mCurrentAudioEntity = entity;
        if (mHaveAudioDevice) {
            stop();
            if (mCurrentAudioEntity != null) {
                mMixAudio = true;
                mUluPlayerView.setOnlyAudio(false);
                updateAudioListStatus();
            }
        }
        seekBarResultInter(mSecondsTime);

        startDelayDismiss();
    }

    public void updateSeekingStatus(boolean isSeeing) {
        mIsSeekingTime = isSeeing;
    }

    /**
     * The one-argument form always passes false for the second flag.
     */
    private void getDateIndicator(boolean isNVR) {
        getDateIndicator(isNVR, false);
    }

    /**
     * Loads per-day recording flags for the calendar dialog. The loading stub shown here is hidden
     * on every path that ends in showTimesSquareDialog.
     */
    private void getDateIndicator(boolean ptz, boolean isAllMonth) {
        showViewStubLoading();
        Calendar instance = Calendar.getInstance();
        NameValueUtils nvs = new NameValueUtils();

        // ptz selects the playback token's channel and device auto id; otherwise the live token's
        // channel and device serial number are sent.
        if (ptz) {
            nvs.put("channel_id", mIStoreToken.getBack().getChannelID());
            nvs.put("device_id", mIStoreToken.getBack().getDevice_auto_id());
        } else {
            nvs.put("channel_id", mIStoreToken.getLive().getChannel_id());
            nvs.put("device_sn", mIStoreToken.getLive().getDeviceID());
        }

        // Requests the current month back through three months earlier, e.g. end_month 2024-05
        // gives start_month 2024-02.
        SimpleDateFormat sb = new SimpleDateFormat("yyyy-MM");
        nvs.put("end_month", sb.format( instance.getTime()));
        instance.add(Calendar.MONTH, -3);
        nvs.put("start_month", sb.format(instance.getTime()));


        DeviceManager.getInstance().requestRecorded(nvs, new BaseIF<RecordEntity>() {
            @Override
            public void onSuccess(RecordEntity recordIndicatorEntity) {
                // On the first pass (isAllMonth) the result is stored in mRecordEntity and, for a
                // live device whose type is neither "1" nor "2", a second query by device_sn
                // follows. The dialog is shown only once the chain ends.
                if (isAllMonth) {
                    mRecordEntity = recordIndicatorEntity;
                    if (mIStoreToken != null && mIStoreToken.getLive() != null && mIStoreToken.getLive().getDeviceID() != null && mIStoreToken.getLive().getDeviceID().length() > 0 && !mIStoreChannel.getDeviceType().equals("2") && !mIStoreChannel.getDeviceType().equals("1")) {
                        getDateIndicator(false);
                    } else {
                        hideViewStubLoading();
                        showTimesSquareDialog(mRecordEntity);
                    }

                } else {
                    hideViewStubLoading();
                    if (mRecordEntity != null) {
                        if (recordIndicatorEntity != null && recordIndicatorEntity.getData() != null && recordIndicatorEntity.getData().getItems() != null && !recordIndicatorEntity.getData().getItems().isEmpty()) {
                            if (mRecordEntity.getData() != null && mRecordEntity.getData().getItems() != null && !mRecordEntity.getData().getItems().isEmpty()) {
                                HashMap<String, Integer> recordSDMap = new HashMap<>();
                                for (RecordEntity.Item item : recordIndicatorEntity.getData().getItems()) {
                                    recordSDMap.put(item.getDate(), item.getRecorded());
                                }
                                for (RecordEntity.Item item : mRecordEntity.getData().getItems()) {
                                    // Merges the second response into the first per date with a
                                    // bitwise OR, so a day is marked recorded if either source
                                    // reports it. The unboxing of recordSDMap.get throws if a date
                                    // in mRecordEntity is missing from the second response.
                                    item.setRecorded(item.getRecorded() | recordSDMap.get(item.getDate()));
                                }
                                showTimesSquareDialog(mRecordEntity);
                            } else {
                                showTimesSquareDialog(recordIndicatorEntity);
                            }
                        } else {
                            showTimesSquareDialog(mRecordEntity);
                        }
                    } else {
                        showTimesSquareDialog(recordIndicatorEntity);
                    }

                }

            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // A failed first pass clears mRecordEntity so the second pass shows only its own
                // result, or nothing.
                if (isAllMonth) {
                    mRecordEntity = null;
                    if (mIStoreToken != null && mIStoreToken.getLive() != null && mIStoreToken.getLive().getDeviceID() != null && mIStoreToken.getLive().getDeviceID().length() > 0 && !mIStoreChannel.getDeviceType().equals("2") && !mIStoreChannel.getDeviceType().equals("1")) {
                        getDateIndicator(false);
                    } else {
                        hideViewStubLoading();
                        showTimesSquareDialog(mRecordEntity);
                    }

                } else {
                    // On a failed second pass the dialog still opens, with the first-pass data if
                    // present, otherwise with null.
                    hideViewStubLoading();
                    if (mRecordEntity != null) {
                        showTimesSquareDialog(mRecordEntity);
                    } else {
                        showTimesSquareDialog(null);
                    }
                }
            }
        });
    }

    /**
     * Does nothing if the dialog was never created, and skips show() once the activity is
     * finishing to avoid attaching a window to a dead activity.
     */
    private void showTimesSquareDialog(RecordEntity recordIndicatorEntity) {
        if (mDateSquareDialog != null) {
            mDateSquareDialog.setSelectDate(new Date(mSecondsDate));
            mDateSquareDialog.setRecoded(recordIndicatorEntity);
            if (!isFinishing()) {
                mDateSquareDialog.show(mSurfaceH);
            }
        }
    }

    private void resetCurrentAudioDataNew(boolean b) {
        if (mHaveAudioDevice){
            updateAudioListStatus();
            if (b){
                mCurrentAudioVideoItem = null;
                currRecord_id  = -1;
            }
        }
    }

    /**
     * Unlike resetCurrentAudioDataNew, this also turns audio-only mode back on and clears mixing.
     * b additionally drops the selected clip.
     */
    private void resetCurrentAudioData(boolean b) {
        if (mHaveAudioDevice){
            updateAudioListStatus();
            if (b){
                mCurrentAudioVideoItem = null;
                currRecord_id  = -1;
            }
            mUluPlayerView.setOnlyAudio(true);
            mMixAudio = false;
        }
    }

    /**
     * With an audio device, any voice clips at the seek time are offered first and the player
     * leaves audio-only mode. Otherwise the popup closes and the player goes back to audio-only.
     * The video seek runs in both cases.
     */
    public void seekBarResult(long mSecondsTime) {
        if (mHaveAudioDevice){
            this.stop();
            ArrayList<SeekAudioEntity> atTimeAudioData = StorePlayerTime.getInstance().getAtTimeAudioData(mSecondsTime);
            if (!atTimeAudioData.isEmpty()){
                //有语音bar覆盖
                mMixAudio = true;
                mUluPlayerView.setOnlyAudio(false);
                updateAudioListStatus();
                showChoosePop(atTimeAudioData);
            }else {
                this.hideAudioPop();
                resetCurrentAudioData(false);
            }
        }
        seekBarResultInter(mSecondsTime);
    }

    private void seekBarResultInter(long mSecondsTime) {
        mIsYDZC_Seek = false;
        // mPlayType 6 passes the seek to the shop detail fragment and skips token and playback
        // handling.
        if (mPlayType == 6 && shopDetailFragment != null) {
            shopDetailFragment.seekBarResult(mSecondsTime);
            showLandscapeForScan(mIsLandscape, false);
            return;
        }
        // Seeks before a token arrives are dropped.
        if (mIsTokenValue) {
            L.d(TAG, "token获取成功，滑动生效");
            mShowTradeCount = 0;
            setNotGetHistoryFlag();
            // In POS overlay mode with no target receipt, a seek only picks which receipt to show
            // and returns before any playback request.
            if (StorePlayerBuilder.PlayType.isPosOverlay(mPlayType) && mTargetPosTrade == null) {
                L.d("fanlin", "收银叠加，时间拖动，判断回放小票.>>>");
                // Finds the first receipt at or after the seek time. Before the first receipt it
                // gives 0; after the last it gives the last index. The loop needs at least two
                // receipts, so with zero or one receipt mShowTradeCount stays 0.
                for (int i = 0; i < mPosOverlayTradeList.size() - 1; i++) {
                    long i_Time = DateUtils.UTC2Hms(DateUtils.convertoDate(mPosOverlayTradeList.get(i).trade_time));
                    long i1_Time = DateUtils.UTC2Hms(DateUtils.convertoDate(mPosOverlayTradeList.get(i + 1).trade_time));
                    if (i == 0 && mSecondsTime <= i_Time) {
                        L.d("fanlin", "小于第一个小票时间，从0开始");
                        mShowTradeCount = 0;
                        break;
                    }
                    if (mSecondsTime > i_Time && mSecondsTime <= i1_Time) {
                        L.d("fanlin", "介于两个小票时间之间，从后一个小票开始");
                        mShowTradeCount = i + 1;
                        break;
                    }
                    if (i == mPosOverlayTradeList.size() - 2 && mSecondsTime > i1_Time) {
                        L.d("fanlin", "大于最后一个小票时间，以最后一个开始");
                        mShowTradeCount = mPosOverlayTradeList.size() - 1;
                        break;
                    }
                }

                L.d("fanlin", "收银叠加，时间拖动，判断回放小票.<<<");
                showPosOverlayTrade();
                return;
            }
            // Ignores seeks within 5 seconds of the current position unless a custom time was set
            // or mixed audio is active.
            if (Math.abs(this.mSecondsTime - mSecondsTime) > 5 * 1000 || mCustYmdhmd || mMixAudio) {
                mCustYmdhmd = false;
                Calendar c = Calendar.getInstance();
                // Seeking past now on today's date is clamped to 30 seconds before now, so
                // playback starts from time that can already be recorded.
                if (mSecondsDate == DateUtils.formatDateToSeconds(0) && mSecondsTime > DateUtils.UTC2Hms(c)) {
                    this.mSecondsTime = DateUtils.UTC2Hms(c.getTimeInMillis() - 30 * 1000);
                    L.i(TAG, "A:seek mSecondsTime=" + this.mSecondsTime);
                } else {
                    this.mSecondsTime = mSecondsTime;
                    L.i(TAG, "B:seek mSecondsTime=" + this.mSecondsTime);
                }
                // The argument, not the possibly clamped this.mSecondsTime, is checked against the
                // recorded ranges.
                if (checkSeekTimeIsHasHistory(mSecondsTime)) {
                    if (mIsPlaying) {
                        // Records whether something was playing before the playback request, so it
                        // is handled as a device switch.
                        mIsSwitchDevice = true;
                    } else {
                        mIsSwitchDevice = false;
                    }
                    remindDoubleClick();
                    requestPlayBack();
                } else {
                    // With no recording at the seek time, playback stops and the loading handler
                    // gets message 8 right away.
                    updateStartTime();
                    stop();
                    mIsRealPlay = false;
                    mLoadingHandler.sendEmptyMessageDelayed(8, 0);
                    updatePlayZonePTZShow();
                }
                updatePTZDirectionVisibility(View.GONE);
            }
        } else {
            L.d(TAG, "token未获取，滑动失效");
        }
    }

    private void remindDoubleClick() {
        IUserInfo userInfo = AppMgrUtils.getInstance().getUserInfo();
        SharedUtils instance = SharedUtils.getInstance(NewBaseApplication.getAppContext());
        // The first-time flag is kept per user id. Without a user id the bare key is shared.
        boolean reminded = instance.getBoolean("Key_StorePlayer_First" + (userInfo != null && !TextUtil.isEmpty(userInfo.getUserId()) ? userInfo.getUserId() : ""), false);
        if (!reminded) {
            Toast makeText = Toast.makeText(this.getApplicationContext(), R.string.str_double_click_remind, Toast.LENGTH_LONG);
            // Shows the tip near the top, offset 369dp down, once per user.
            makeText.setGravity(Gravity.TOP, 0, DPUtils.dp2px(this, 369));
            makeText.show();
            SharedUtils.getInstance(NewBaseApplication.getAppContext()).putBoolean("Key_StorePlayer_First" + (userInfo != null && !TextUtil.isEmpty(userInfo.getUserId()) ? userInfo.getUserId() : ""), true);
        }
    }

    /**
     * The list holds flat [start, end] pairs. An odd length would make get(k + 1) go out of
     * bounds.
     */
    private boolean checkSeekTimeHasYDZCHistory(long mSecondsTime) {
        ArrayList<Long> mYDZC_NVR = StorePlayerTime.getInstance().getmYDZC_NVRList();
        if (mYDZC_NVR != null && mYDZC_NVR.size() > 1) {
            for (int k = 0; k < mYDZC_NVR.size(); k += 2) {
                if (mSecondsTime >= mYDZC_NVR.get(k) && mSecondsTime <= mYDZC_NVR.get(k + 1)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean getYDZC_Seek(){
        return  mIsYDZC_Seek;
    }

    /**
     * Cloud-platform ranges are checked first, and only when the flag is ALL or NVR and no mixed
     * audio is active. A hit sets mIsYDZC_Seek. Otherwise the ordinary timebar ranges, also flat
     * [start, end] pairs, decide the result.
     */
    private boolean checkSeekTimeIsHasHistory(long mSecondsTime) {
        boolean result = false;
        // Empty branch: the cloud-platform check is skipped and only ordinary ranges count.
        if (getHaveAudioDevice() && mMixAudio || (mCurSeekFlat != SeekFlag.NVR && mCurSeekFlat != SeekFlag.ALL)) {

        } else {
            //当前时间是否在云坛录像中
            result = checkSeekTimeHasYDZCHistory(mSecondsTime);
            if (result) {
                mIsYDZC_Seek = true;
                return result;
            }
        }
        //判断普通录像
        ArrayList<Long> playTime = mSeekViewTimeBar.getPlayTime();
        // Fewer than two entries means no ranges, so the result is false.
        if (playTime != null && playTime.size() > 1) {

            result = true;
            for (int k = 0; k < playTime.size(); k += 2) {
                if (mSecondsTime >= playTime.get(k) && mSecondsTime <= playTime.get(k + 1)) {
                    return result;
                }
            }
            result = false;
        }
        return result;
    }

    private void initPTZFragment() {
        // Inflates the direction overlay and replaces any earlier content of the PTZ container.
        mActionPTZFragmentLayout = (RelativeLayout) View.inflate(StorePlayerActivity.this, R.layout.c4player_activity_store_player_videodirection, null);
        mPlayZonePTZArrowTop = (ImageView) mActionPTZFragmentLayout.findViewById(R.id.c4player_play_videocontrol_top);
        mPlayZonePTZArrowLeft = (ImageView) mActionPTZFragmentLayout.findViewById(R.id.c4player_play_videocontrol_left);
        mPlayZonePTZArrowRight = (ImageView) mActionPTZFragmentLayout.findViewById(R.id.c4player_play_videocontrol_right);
        mPlayZonePTZArrowBottom = (ImageView) mActionPTZFragmentLayout.findViewById(R.id.c4player_play_videocontrol_buttom);
        mPlayZonePTZArrowZoomOut = (ImageView) mActionPTZFragmentLayout.findViewById(R.id.c4player_play_videocontrol_zoomout);
        mPlayZonePTZArrowZoomIn = (ImageView) mActionPTZFragmentLayout.findViewById(R.id.c4player_play_videocontrol_zoomin);
        mPlayZonePTZClose = (ImageView) mActionPTZFragmentLayout.findViewById(R.id.c4player_play_videocontrol_close);
        // Close stays invisible and zoom stays gone until shown elsewhere.
        mPlayZonePTZClose.setVisibility(View.INVISIBLE);
        mPlayZonePTZArrowZoomIn.setVisibility(View.GONE);
        mPlayZonePTZArrowZoomOut.setVisibility(View.GONE);
        mPlayZonePTZClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling PTZ mode shows or hides the direction arrows.
                mIsPTZMode = !mIsPTZMode;
                updatePTZDirectionVisibility(mIsPTZMode ? View.VISIBLE : View.INVISIBLE);
            }
        });
        mPlayZonePTZArrowTop.setOnTouchListener(mOnTouchListener);
        mPlayZonePTZArrowLeft.setOnTouchListener(mOnTouchListener);
        mPlayZonePTZArrowRight.setOnTouchListener(mOnTouchListener);
        mPlayZonePTZArrowBottom.setOnTouchListener(mOnTouchListener);
        mPlayZonePTZArrowZoomOut.setOnTouchListener(mOnTouchListener);
        mPlayZonePTZArrowZoomIn.setOnTouchListener(mOnTouchListener);

        // The casts require the arrow backgrounds to be AnimationDrawable in the layout, or a
        // ClassCastException is thrown.
        mPlayZonePTZAnimTop = (AnimationDrawable) mPlayZonePTZArrowTop.getBackground();
        mPlayZonePTZAnimLeft = (AnimationDrawable) mPlayZonePTZArrowLeft.getBackground();
        mPlayZonePTZAnimRight = (AnimationDrawable) mPlayZonePTZArrowRight.getBackground();
        mPlayZonePTZAnimBottom = (AnimationDrawable) mPlayZonePTZArrowBottom.getBackground();

        mPlayZonePTZLayout = (RelativeLayout)this.findViewById(R.id.c4player_ll_video_play_direction);
        mPlayZonePTZLayout.removeAllViews();
        mPlayZonePTZLayout.addView(mActionPTZFragmentLayout);
        mPlayZonePTZLayout.invalidate();
    }

    private void initVideoShare() {
        mTitleTxtShare = (TextView) mTitleViewBar.findViewById(R.id.tv_viewstub_titlebar_right_share);
        mTitleTxtShare.setText("");
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_title_share);
        // setCompoundDrawables needs explicit bounds, so the intrinsic size is set here.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTitleTxtShare.setCompoundDrawables(null, null, drawable, null);
        // The share button is visible only when the config allows store player sharing.
        if (OtherConfigUtils.getInstance().hasStorePlayerShare(mContext)){
            mTitleTxtShare.setVisibility(View.VISIBLE);
        }else {
            mTitleTxtShare.setVisibility(View.GONE);
        }
        mTitleTxtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareVideoPopupWindow();
            }
        });
    }

    private void showShareVideoPopupWindow() {
        // A true result from the permission query stops the popup from being shown.
        if (queryPhoneCameraPermission()) {
            return;
        }
        if (mIsPlaying) {
            if (mShareVideoPopupWindow == null) {
                mShareVideoPopupWindow = new PlayerShareVideoPopupWindow(this);
            }
            mShareVideoPopupWindow.setDevice_auto_id(mIStoreChannel.getDeviceAutoId());
            mShareVideoPopupWindow.setChannel_id(mIStoreChannel.getChannelID());
            mShareVideoPopupWindow.setAlias(mIStoreChannel.getAlias());
            mShareVideoPopupWindow.addCallback(new PlayerShareVideoPopupWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(int hospitalId, int deptId, int doctorId) {

                }
            });
            // The popup is positioned using the surface height.
            mShareVideoPopupWindow.showPopupWindow(mSurfaceH);
        } else {
            // Sharing needs a playing stream; otherwise a toast is shown.
            showToast(R.string.info_store_player_share);
        }
    }

    private void showCallPhonePopupWindow(View anchor, List<String> phoneList){
        if (queryPhoneCameraPermission()) {
            return;
        }
        // A null or empty phone list shows a notice dialog instead of the call popup.
        if (phoneList == null || phoneList.size() == 0) {
            mCustomDialogNotice = new CustomDialogNotice(mContext);
            mCustomDialogNotice.setMessage(getString(R.string.player_view_54));
            mCustomDialogNotice.setTitle(getString(R.string.player_view_55));
            mCustomDialogNotice.setOnRightClickListener(getString(R.string.player_view_20), new CustomDialogNotice.OnRightClickListener() {
                @Override
                public void onClick() {
                    mCustomDialogNotice.dismiss();
                }
            });
            mCustomDialogNotice.show();
            return;
        }
        mPlayerCallManagerPopupWindow = new PlayerCallManagerPopupWindow(mContext,phoneList);
        mPlayerCallManagerPopupWindow.setOnItemClickListener(new PlayerCallManagerPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(String number) {
                showCallPhoneActivity(number);
            }
        });
        mPlayerCallManagerPopupWindow.showPopupWindow();
    }

    private void showCallPhoneActivity(String number) {
        // A blank number is refused with a toast before any dial intent is built.
        if (number == null || number.trim().length() == 0) {
            showToast(R.string.store_detail_phone_error);
            return; //号码错误，不给跳转
        }
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        startActivity(intent);
    }

    private void showSnap(Bitmap bitmap, Intent intent) {
        // intent is dereferenced here, so the later null check can never be reached with a null
        // intent.
        if (intent.getBooleanExtra("player_snap_form_record", false)) {
            mPlayZoneImgvSnapInfo.setText(R.string.player_view_17);
        } else {
            mPlayZoneImgvSnapInfo.setText(R.string.player_view_18);
        }
        mPlayZoneImgvSnap.setImageBitmap(bitmap);

        mPlayZoneLayoutSnap.setVisibility(View.VISIBLE);
        // The snapshot layout is shown and then scheduled to hide by itself.
        hideSnapAuto();

        if (intent != null) {
            mPlayZoneLayoutSnap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(intent);
                }
            });
        }
    }

    private void showDefaultPic(Bitmap bitmap){//设置默认显示图片
        if(bitmap == null){
            L.d("jdoe","隐藏上次截图(默认图片)");
            mPlayZoneImgvDefaultPic.setVisibility(View.GONE);
            return;
        }
        // Play type 7 never shows the default picture, even when a bitmap is given.
        if (mPlayType == 7) {
            mPlayZoneImgvDefaultPic.setVisibility(View.GONE);
        }else {
            // The last frame is scaled to the surface size before being shown as the default
            // picture.
            mPlayZoneImgvDefaultPic.setImageBitmap(BUtils.scale(bitmap,mSurfaceV,mSurfaceH));
            mPlayZoneImgvDefaultPic.setVisibility(View.VISIBLE);
        }

    }

    private void updateToRefreshGallery() {
        //更新图库
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.parse(getSnapPath())));
            // The gallery is only rescanned while the activity is not finishing.
            if (!isFinishing())
                startScan(null);//更新到相册列表
    }

    private void updateToRefreshGallery(String path) {
        //更新图库
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.parse(path)));
        if (!isFinishing())
            startScan(path);
    }

    private void startScan(String path) {
        if(null == path){
            // A null path falls back to the snapshot path.
            path = getSnapPath();
        }
        // Any earlier connection is dropped before a new one is made, so only one scan runs at a
        // time.
        if (mediaScannerConnection != null) {
            mediaScannerConnection.disconnect();
        }
        final String filePath = path;
        mediaScannerConnection = new MediaScannerConnection(mContext, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                // The field may have been replaced or cleared by stopScan before the connect
                // callback arrives; in that case the scan is skipped.
                if (mediaScannerConnection == null || !mediaScannerConnection.isConnected())
                    return;
                // filePath is captured as final because the anonymous client reads it after this
                // method returns.
                mediaScannerConnection.scanFile(filePath, null);
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                // Disconnecting after the single file is scanned lets the next call start a new
                // connection.
                stopScan();
            }
        });
        mediaScannerConnection.connect();
    }

    private void stopScan() {
        if (mediaScannerConnection != null) {
            if (mediaScannerConnection.isConnected()) {
                mediaScannerConnection.disconnect();
            }
            mediaScannerConnection = null;
        }
    }

    private void showNewTradeAnimation() {
        //有新的交易数据
        if (null != mTradeLists && mTradeLists.size() > 0) {
            L.d(TAG, "小票来啦");
            if (mIsLandscape) {
                L.d(TAG, "已经是横屏直接显示");
                // In landscape the receipt is shown at once instead of the tag, with no counter
                // correction and with overlay data filled.
                mIsPosOverlay = true;
                showNewTrade(false,true);
            } else {
               mTradeImgvNewTag.setVisibility(View.VISIBLE);
                // The tag slides in from 250 px to the left of its place over 500 ms and stays at
                // its end position.
                mTradeAnimNewTag = new TranslateAnimation(-250, 0, 0, 0);
                mTradeAnimNewTag.setDuration(500);
                mTradeAnimNewTag.setFillAfter(true);
                mTradeImgvNewTag.setAnimation(mTradeAnimNewTag);
                // In portrait only the sliding tag is shown; message 6 is sent to the delay
                // handler after 5000 ms.
                mDelayHandler.sendEmptyMessageDelayed(6, 5000);
            }
        }
    }

    private void showNewTrade(boolean needCorrect,boolean fillTrade) { //是否需要修正计数器偏差
        L.d("jdoe","计数器需要修正："+needCorrect+"显示叠加数据："+fillTrade);
        // Receipt pages are only built in landscape; in portrait this returns before any view or
        // adapter is touched.
        if (!mIsLandscape) return;
        List<View> viewList = new ArrayList<>();

        if (StorePlayerBuilder.PlayType.isPosOverlay(mPlayType) && fillTrade) { //pos机回看叠加
            // A non-null mTargetPosTrade takes priority over mPosOverlayTradeList, and only that
            // single receipt is shown as one page.
            if(null != mTargetPosTrade){ //跳回时间指定某笔交易
                changControlLayoutShow(false);
                mTradeViewPager.setVisibility(View.VISIBLE);
                View view1;
                LayoutInflater layoutInflater = getLayoutInflater();
                layoutInflater = LayoutInflater.from(StorePlayerActivity.this);
                view1 = layoutInflater.inflate(R.layout.layout_c4player_cash_register, null);
                L.d("jdoe","当前小票序号："+mShowTradeCount);
                if(!isFinishing()){ //界面正在关闭时不填充小票
                    // Both branches fill the same mTargetPosTrade, so needCorrect and mIsLoopTrade
                    // change nothing for a target trade; only the normal playback branch below
                    // uses them to pick an index.
                    if(needCorrect && !mIsLoopTrade){ //彻底退出之后，mTargetPosTrade值会被清空，导致两者都满足
                        TradeViewAdapter.getInstance().fillTradePosOverlay(StorePlayerActivity.this, view1, mTargetPosTrade, mOverlayControlListener);
                    }else{ //从尾部检测到头部时，会出现交易数据水平偏差1
                        TradeViewAdapter.getInstance().fillTradePosOverlay(StorePlayerActivity.this, view1,
                                mTargetPosTrade, mOverlayControlListener);
                    }
                }
                viewList.add(view1);
            }else{ //正常播放
                // An empty overlay list returns before the control layout is hidden, so the player
                // controls stay as they were.
                if (null == mPosOverlayTradeList || mPosOverlayTradeList.size() == 0) {
                    L.d(TAG, "交易记录为空，不显示");
                    return;
                }
                changControlLayoutShow(false);
                mTradeViewPager.setVisibility(View.VISIBLE);
                View postView;
                LayoutInflater layoutInflater = getLayoutInflater();
                layoutInflater = LayoutInflater.from(StorePlayerActivity.this);
                postView = layoutInflater.inflate(R.layout.layout_c4player_cash_register, null);
                L.d("jdoe","当前小票序号："+mShowTradeCount);
                if(needCorrect && !mIsLoopTrade){ //彻底退出之后，mTargetPosTrade值会被清空，导致两者都满足
                    // In the corrected branch the index is mShowTradeCount - 1, floored at 0, so a
                    // count of 0 or 1 shows the first receipt; a count of 3 shows index 2. The
                    // upper bound is not checked, so mShowTradeCount must stay within the list
                    // size.
                    TradeViewAdapter.getInstance().fillTradePosOverlay(StorePlayerActivity.this, postView, mPosOverlayTradeList.get((mShowTradeCount-1)<0?0:(mShowTradeCount-1)), mOverlayControlListener);
                }else{ //从尾部检测到头部时，会出现交易数据水平偏差1
                    // Without correction the index is mShowTradeCount itself, one ahead of the
                    // corrected branch; a count of 3 shows index 3, so the count must stay below
                    // the list size here.
                    TradeViewAdapter.getInstance().fillTradePosOverlay(StorePlayerActivity.this, postView, mPosOverlayTradeList.get((mShowTradeCount)<0?0:(mShowTradeCount)), mOverlayControlListener);
                }
                viewList.add(postView);
            }
        } else { //普通交易仅展示小票
            if (null == mTradeLists || mTradeLists.size() == 0) {
                L.d(TAG, "交易记录为空，不显示");
                return;
            }
            changControlLayoutShow(false);
            mTradeViewPager.setVisibility(View.VISIBLE);
            View view;
            LayoutInflater layoutInflater = getLayoutInflater();
            layoutInflater = LayoutInflater.from(StorePlayerActivity.this);
            for (int i = 0; i < mTradeLists.size(); i++) {
                view = layoutInflater.inflate(R.layout.layout_c4player_cash_register, null);
                TradeViewAdapter.getInstance().fillTrade(StorePlayerActivity.this, view, mTradeLists.get(i));
                viewList.add(view);
            }
        }

        L.d(TAG,"页面总数"+viewList.size());

        // Every call builds a new adapter and adds another page listener, so repeated calls leave
        // earlier listeners attached to the same pager.
        mTradeViewPager.setAdapter(new CustomViewPagerAdapter(viewList,mTradeViewPager));
        mTradeViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        mTradeViewPager.setCurrentItem(0, true);
        mTradeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTradeViewPager.oldCurrentItem = position;
                // Reaching the last page stops the auto-advance timer; for example with 3 pages,
                // selecting position 2 stops it.
                if (position + 1 == viewList.size()) {
                    mTradeViewPager.stopImageTimerTask();
                }
                // Any page change restarts the countdown so the receipt overlay is not hidden
                // while the user is still paging.
                mCountTimeThread_Trade.reset();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    //隐藏grideview后的mSurfaceview残留原因？
                } else {
                    // While a scroll is in progress every child drops its hardware layer; nothing
                    // is restored when the pager goes idle.
                    int childCount = mTradeViewPager.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        mTradeViewPager.getChildAt(i).setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                }
            }
        });
        // The timer and countdown start only after the adapter and listener are in place, so the
        // first tick already sees the new pages.
        mTradeViewPager.startImageTimerTask();
        mCountTimeThread_Trade.reset();
    }

    public void showPTZDirection(int type) {
        switch (type) {
            case 1://手动隐藏或显示方向布局
                // Case 1 toggles the direction layout, case 2 and 3 always show it, and case 4
                // reapplies the current state.
                updatePTZDirectionVisibility(getPTZDirectionVisibility() ? View.INVISIBLE : View.VISIBLE);
                break;
            case 2://显示方向布局
                updatePTZDirectionVisibility(View.VISIBLE);
                break;
            case 3://手动显示方向布局
                updatePTZDirectionVisibility(View.VISIBLE);
                break;
            case 4://自动隐藏或显示方向布局
                if (getPTZDirectionVisibility()) {
                    updatePTZDirectionVisibility(View.VISIBLE);
                } else
                    updatePTZDirectionVisibility(View.INVISIBLE);
                break;
        }
    }

    private void showLandscapeForScan(boolean isScanOverlay,boolean smooth) {
        // Scan overlay data is only shown when mPlayType is 6; any other type just hides the scan
        // pager.
        if (isScanOverlay && mPlayType == 6 ) {
            if (null == mScanCommodityList || mScanCommodityList.size() == 0) {
                L.d(TAG, "交易记录为空，不显示");
                return;
            }
            // The pager is hidden first and shown again when message 21 is handled; with smooth it
            // waits 300 ms, otherwise the message is sent at once.
            mScanViewPager.setVisibility(View.GONE);
            if(smooth){
                mDelayHandler.sendEmptyMessageDelayed(21, 300);
            }else{
                mDelayHandler.sendEmptyMessage(21);
            }
        } else {
            mScanViewPager.setVisibility(View.GONE);
        }
    }

    private void showScan() {
        changControlLayoutShow(false);
        List<View> viewList = new ArrayList<>();
        View view;
        LayoutInflater layoutInflater = getLayoutInflater();
        layoutInflater = LayoutInflater.from(StorePlayerActivity.this);
        // One page is inflated per commodity item; an empty list gives an adapter with no pages,
        // since showScan itself does not check.
        for (int i = 0; i < mScanCommodityList.size(); i++) {
            view = layoutInflater.inflate(R.layout.layout_c4player_scan_register, null);
            ScanViewAdapter.getInstance().fillTrade(view, mScanCommodityList.get(i));
            viewList.add(view);
        }
        mScanViewPager.setAdapter(new CustomViewPagerAdapter(viewList));
        mScanViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        mScanViewPager.setCurrentItem(0, true);
        mScanViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mScanViewPager.oldCurrentItem = i;
                // Reaching the last scan page stops auto-advance, as in the trade pager.
                if (i + 1 == viewList.size()) {
                    mScanViewPager.stopImageTimerTask();
                }
                mCountTimeThread_Scan.reset();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                if (i == ViewPager.SCROLL_STATE_IDLE) {
                    //隐藏grideview后的mSurfaceview残留原因？
                } else {
                    int childCount = mScanViewPager.getChildCount();
                    for (int i1 = 0; i1 < childCount; i1++) {
                        mScanViewPager.getChildAt(i1).setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                }
            }
        });
        mScanViewPager.startImageTimerTask();
        mCountTimeThread_Scan.reset();
        // The pager is made visible only after its adapter and timer are set, so it never appears
        // empty of pages.
        mScanViewPager.setVisibility(View.VISIBLE);
    }

    /**
     * 全屏时顶部栏
     * @param isFullscreen
     */
    private void changeFullTitle(boolean isFullscreen){
        if (isFullscreen) {
            mPlayerTopZone.setVisibility(View.GONE);
        } else {
            mPlayerTopZone.setVisibility(View.VISIBLE);
        }
    }

    private void changeRecordTime(boolean isShow, String time) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPlayZoneTxtRecodeTime.getLayoutParams();
        if (isShow) {
            if (mIsLandscape) {
                // In landscape the record time sits 50 dp from the top, in portrait 10 dp.
                layoutParams.topMargin = DPUtils.dp2px(this, 50.0F);
            } else {
                layoutParams.topMargin = DPUtils.dp2px(this, 10.0F);
            }
            mPlayZoneTxtRecodeTime.setLayoutParams(layoutParams);
            mPlayZoneTxtRecodeTime.setVisibility(View.VISIBLE);
            mPlayZoneTxtRecodeTime.setText(time);
            if (mIsShowRecordTimeIcon) {
                mPlayZoneTxtRecodeTime.setCompoundDrawables(mDrawableRecordTimeIconRed, null, null, null);
            } else {
                mPlayZoneTxtRecodeTime.setCompoundDrawables(mDrawableRecordTimeIconTransparent, null, null, null);
            }
            // The icon alternates between red and transparent on each call, so repeated updates
            // make the record-time icon blink.
            mIsShowRecordTimeIcon = !mIsShowRecordTimeIcon;
        } else {
            mPlayZoneTxtRecodeTime.setVisibility(View.GONE);
        }
    }

    public void changeActionFragment(FragmentType fragmentType) {
        // Every fragment except Player_Default needs the permission check to pass first.
        if (fragmentType != FragmentType.Player_Default) {
            if (queryPhoneCameraPermission()) {
                return;
            }
        }
        switch (fragmentType) {
            case PlayerPTZ_PTZ:
                // The PTZ fragment is only opened when the PTZ permission query returns true.
                if (queryPTZPermission(0)) {
                    changeActionFragment(R.id.c4player_frame_control, fragmentType);
                }
                break;
            case PlayerPTZ_Multimedia:
                // Play type 2 swaps the multimedia panel for the humanoid control panel.
                if(mPlayType == 2){
                    changeActionFragment(R.id.c4player_frame_control, FragmentType.PlayerHumanoid_Control);
                }else{
                    changeActionFragment(R.id.c4player_frame_control, fragmentType);
                }
                break;
            case PlayerHumanoid_Control:
            case PlayerPosOverlay_Control:
            case PlayerAppraisals_Control:
            case Player_Default:
                changeActionFragment(R.id.c4player_frame_control, fragmentType);
                break;
            case PlayerScanOverlay:
                changeActionFragment(R.id.c4player_frame_control, fragmentType);
                break;
        }
    }

    /**
     * Hides the current action fragment and shows, adds or replaces the one for the given type
     * inside container id, then records it as current.
     */
    private void changeActionFragment(int id, FragmentType type) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (mActionBaseFragment != null) {
            fragmentTransaction.hide(mActionBaseFragment);
        }

        Bundle bundle = new Bundle();
        switch (type) {
            case Player_Default:                //默认状态
                L.d("fanlin", "Player_Default");
                if (mActionDefaultFragment == null) {
                    mActionDefaultFragment = new PlayerDefaultFragment();
                    fragmentTransaction.add(id, mActionDefaultFragment);
                } else {
                    fragmentTransaction.show(mActionDefaultFragment);
                }
                updateActionFragment(type, mActionDefaultFragment);
                break;
            case PlayerHumanoid_Control:            // 人形识别
                L.d("fanlin", "PlayerHumanoid_Control");
                if (mActionHumanoidFragment == null) {
                    mActionHumanoidFragment = new PlayerHumanoidFragment();
                    fragmentTransaction.add(id, mActionHumanoidFragment);
                } else {
                    fragmentTransaction.show(mActionHumanoidFragment);
                }
                updateActionFragment(type, mActionHumanoidFragment);
                break;
            case PlayerPosOverlay_Control:            // 第三方接入
                L.d("fanlin", "PlayerPosOverlay_Control");
                if (mActionPosOverlayFragment == null) {
                    mActionPosOverlayFragment = new PlayerPosOverlayFragment();
                    // The play type is passed only when the fragment is first created; later
                    // changes to mPlayType do not reach an existing instance.
                    bundle.putInt("play_type", mPlayType);
                    mActionPosOverlayFragment.setArguments(bundle);
                    fragmentTransaction.add(id, mActionPosOverlayFragment);
                } else {
                    fragmentTransaction.show(mActionPosOverlayFragment);
                }
                updateActionFragment(type, mActionPosOverlayFragment);
                break;
            case PlayerAppraisals_Control:
                L.d("fanlin", "PlayerAppraisals_Control");
                // The channel and device ids are written into the activity intent before the
                // appraisal fragment is created or shown, so they are in place when that fragment
                // reads them.
                getIntent().putExtra("channel_id", mIStoreChannel.getChannelID());
                getIntent().putExtra("device_auto_id", mIStoreChannel.getDeviceAutoId());
                if (mActionAppraisalsFragment == null) {
                    mActionAppraisalsFragment = new KpStartFreeNewFrament();
                    setAppraisalsListener();
                    fragmentTransaction.add(id, mActionAppraisalsFragment);
                } else {
                    fragmentTransaction.show(mActionAppraisalsFragment);
                }
                // Store info and the search view are pushed on every switch, not only on creation,
                // so a reused fragment follows the current channel.
                mActionAppraisalsFragment.setStoreInfo(mIStoreChannel.getDeviceAutoId(), mIStoreChannel.getChannelID());
                mActionAppraisalsFragment.setSeachModelView(mTitleTxtRight);
                updateActionFragment(type, mActionAppraisalsFragment);
                break;
            case PlayerPTZ_PTZ:
                L.d("fanlin", "PlayerPTZ_PTZ");
                // A new PTZ fragment is added on every switch to this type, unlike the other types
                // that reuse a cached instance and only show it again.
                mActionPTZFragment = new PlayerPTZFragment();
                bundle.putSerializable("play_fragment_type", type);
                mActionPTZFragment.setArguments(bundle);
                fragmentTransaction.add(id, mActionPTZFragment);
                updateActionFragment(type, mActionPTZFragment);
                break;
            case PlayerScanOverlay:
                // This case drops the previous action fragment entirely instead of hiding it, and
                // swaps in a fresh ShopDetailFragment, so no scan overlay instance is reused
                // between switches.
                fragmentTransaction.remove(mActionBaseFragment);
                shopDetailFragment = new ShopDetailFragment();
                bundle.putInt("play_type", mPlayType);
                shopDetailFragment.setArguments(bundle);
                fragmentTransaction.replace(id, shopDetailFragment);
                updateActionFragment(type, shopDetailFragment);
                break;
            case PlayerPTZ_Multimedia:
                L.d("fanlin", "PlayerPTZ_Multimedia");
                // Only the type is recorded here; mActionBaseFragment keeps pointing at the
                // fragment hidden above, so a later switch hides it again rather than anything
                // new.
                mActionFragmentType = type;
                OtherConfigUtils.getInstance();
                OtherConfigUtils.isAnyan(StorePlayerActivity.this);
                break;
            default:
                break;
        }
        // State loss is allowed so a switch requested after the activity has saved its state still
        // commits instead of throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void setAppraisalsListener() {
        mActionAppraisalsFragment.setShotPicIF(new KPStartShotPicIF() {
            @Override
            public Bitmap onShotPic() {
                return getSnap();
            }
        });
    }

    /**
     * Keeps the current type and fragment in step, so the next switch knows which fragment to
     * hide.
     */
    private void updateActionFragment(FragmentType type, BaseFragment BaseFragment) {
        mActionFragmentType = type;
        mActionBaseFragment = BaseFragment;
    }

    private void changControlLayoutShow(boolean isShow) {
        if (isShow) {
            mControlLayoutHandler.sendEmptyMessage(View.VISIBLE);
            // The control layer is brought above the player surface, and layout and redraw are
            // requested so the new z-order is drawn.
            mSurfaceLayout.bringChildToFront(mControlLayout);
            mControlLayout.bringToFront();

            mSurfaceLayout.requestLayout();
            mSurfaceLayout.invalidate();

            // Showing the controls restarts both timer threads, so their countdowns run again from
            // the start.
            mCountTimeThread.reset();
            mCountTimeOriginalRatioThread.reset();
        } else {
            mControlLayoutHandler.sendEmptyMessage(View.GONE);
        }
    }

    /**
     * In landscape this toggles the landscape fragment; in portrait it flips the visibility of the
     * control panel.
     */
    private void changControlLayoutShow() {
        if (mIsLandscape) {
            landscape(!mLandscapeFragmentIsShow);
        } else {
            boolean isShow = mControlLayout.getVisibility() == View.VISIBLE ? false : true;
            changControlLayoutShow(isShow);
        }
    }

    /**
     * Both visible and gone post the same message 22; only a visible scan view also restarts the
     * scan timer. Other values do nothing.
     */
    public void changScanViewShow(int visibility) {
        switch (visibility) {
            case View.VISIBLE:
                mDelayHandler.sendEmptyMessage(22);
                mCountTimeThread_Scan.reset();
                break;
            case View.GONE:
                mDelayHandler.sendEmptyMessage(22);
                break;
            default:
                break;
        }
    }

    private void changeSurfaceSize(float width, float height) {
        // Sizes are cut down to whole pixels, and the player view is centred in its parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) width, (int) height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mUluPlayerView.setLayoutParams(layoutParams);
    }

    /**
     * Applies only when not under the isAnyan config and when data is virtual. Then it turns off
     * the title, seek, date and record controls, and a touch on the player only toggles the
     * control view.
     */
    private void changeVirtualControl() {
        if (OtherConfigUtils.isAnyan(StorePlayerActivity.this)) {

        } else {
            if (mIsVirtual) {
                mTitleTxtRight.setClickable(false);
                mTitleTxtShare.setClickable(false);

                // The landscape fragment's views may not exist yet, so each is checked before use.
                if (mLandscapeFragment.getRecodeIsNotNull()) {
                    mLandscapeFragment.getRecode().setClickable(false);
                }

                mUluPlayerView.setOnTouchDownListener(null);
                mUluPlayerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        hideControlView();
                        return false;
                    }
                });
                mSeekBtnReal.setClickable(false);
                mSeekViewDateBar.getGridView().setOnItemClickListener(null);
                mSeekViewDateBar.setClickable(false);
                mSeekBtnDateSquare.setClickable(false);
                mSeekBtnAllHistory.setClickable(false);
                mSeekViewTimeBar.setOnTouchToMoveListener(null);
                mSeekViewTimeBar.setTouchable(false);

                if (mLandscapeFragment.getSeekBarIsNotNull()) {
                    mLandscapeFragment.getSeekBar().setOnTouchToMoveListener(null);
                    mLandscapeFragment.getSeekBar().setTouchable(false);
                }

                mActionTbtnRecode.setClickable(false);
            }
        }
    }

    /*
     * 显示播放界面
     */
    private void changeVideoGLSurfaceView() {
        mUluPlayerView.setVisibility(View.VISIBLE);
    }

    /*
     * 显示一般界面
     */
    private void changeVideoPlayView() {
        mUluPlayerView.setVisibility(View.GONE);
        mControlTxtSpeeds.setText("-- Kb/s");
    }

    /**
     * PTZ方向显示状态
     *
     * @param isShown:显示/隐藏
     * @param ptzType：方向类型 0:左 1:右 2:上 3:下
     */
    public void changePTZDirectionAnim(boolean isShown, int ptzType, boolean isFromPTZ) {
        // Directions 0 to 3 map to left, right, up and down. Any other value shows no arrow and
        // starts no animation.
        if (isShown) {
            AnimationDrawable drawable = null;
            switch (ptzType) {
                case 0:
                    mPlayZonePTZArrowLeft.setVisibility(View.VISIBLE);
                    drawable = mPlayZonePTZAnimLeft;
                    break;
                case 1:
                    mPlayZonePTZArrowRight.setVisibility(View.VISIBLE);
                    drawable = mPlayZonePTZAnimRight;
                    break;
                case 2:
                    mPlayZonePTZArrowTop.setVisibility(View.VISIBLE);
                    drawable = mPlayZonePTZAnimTop;
                    break;
                case 3:
                    mPlayZonePTZArrowBottom.setVisibility(View.VISIBLE);
                    drawable = mPlayZonePTZAnimBottom;
                    break;
                default:
                    break;
            }
            if (null != drawable) {
                drawable.start();
            }
        } else {
            // Every direction animation is stopped and reset to its first frame, whichever one was
            // running.
            mPlayZonePTZAnimTop.stop();
            mPlayZonePTZAnimLeft.stop();
            mPlayZonePTZAnimRight.stop();
            mPlayZonePTZAnimBottom.stop();

            // 重置PTZ方向显示状态
            mPlayZonePTZAnimTop.selectDrawable(0);
            mPlayZonePTZAnimLeft.selectDrawable(0);
            mPlayZonePTZAnimRight.selectDrawable(0);
            mPlayZonePTZAnimBottom.selectDrawable(0);

            // In portrait the arrows hide only outside PTZ mode. In landscape they hide only when
            // the call comes from PTZ and direction display is off.
            if (!mIsLandscape) {
                if (!mIsPTZMode) {
                    //普通模式，PTZ隐藏
                    updatePTZDirectionVisibility(View.INVISIBLE);
                }
            } else {
                if (isFromPTZ && !mIsShowDirection) {
                    //横屏输入模式
                    updatePTZDirectionVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * PTZ方向显示状态
     *
     * @param isShown:显示/隐藏
     * @param ptzType：方向类型 2:下 3:上
     */
    public void changePTZDirectionAnimChange(boolean isShown, int ptzType, boolean isFromPTZ) {
        if (isShown) {
            AnimationDrawable drawable = null;
            switch (ptzType) {
                case 0:
                    mPlayZonePTZArrowRight.setVisibility(View.VISIBLE);
                    drawable = mPlayZonePTZAnimRight;
                    break;
                case 1:
                    mPlayZonePTZArrowLeft.setVisibility(View.VISIBLE);
                    drawable = mPlayZonePTZAnimLeft;
                    break;
                case 2:
                    mPlayZonePTZArrowBottom.setVisibility(View.VISIBLE);
                    drawable = mPlayZonePTZAnimBottom;
                    break;
                case 3:
                    mPlayZonePTZArrowTop.setVisibility(View.VISIBLE);
                    drawable = mPlayZonePTZAnimTop;
                    break;
                default:
                    break;
            }
            if (null != drawable) {
                drawable.start();
            }
        } else {
            mPlayZonePTZAnimTop.stop();
            mPlayZonePTZAnimLeft.stop();
            mPlayZonePTZAnimRight.stop();
            mPlayZonePTZAnimBottom.stop();

            // 重置PTZ方向显示状态
            mPlayZonePTZAnimTop.selectDrawable(0);
            mPlayZonePTZAnimLeft.selectDrawable(0);
            mPlayZonePTZAnimRight.selectDrawable(0);
            mPlayZonePTZAnimBottom.selectDrawable(0);

            if (!mIsLandscape) {
                updatePTZDirectionVisibility(View.INVISIBLE);
            } else {
                if (isFromPTZ && !mIsShowDirection) {
                    //横屏输入模式
                    updatePTZDirectionVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Clears the playing and recording flags, and lets the rate button be used only for real-time
     * play, greyed out for playback. The landscape rate button follows when it exists.
     */
    public void changePlayPrepare() {
        L.d(TAG, "是否是实时播放:" + mIsRealPlay);
        mIsPlaying = false;
        mCouldRecording = false;
        mControlBtnRate.setClickable(mIsRealPlay);
        if (mIsRealPlay) {
            mControlBtnRate.setTextColor(getResources().getColorStateList(R.color.white));
        } else {
            mControlBtnRate.setTextColor(getResources().getColorStateList(R.color.gray));
        }
        if (mLandscapeFragment.getRateIsNotNull()) {
            mLandscapeFragment.getRate().setClickable(mIsRealPlay);
            if (mIsRealPlay) {
                mLandscapeFragment.getRate().setTextColor(getResources().getColorStateList(R.color.white));
            } else {
                mLandscapeFragment.getRate().setTextColor(getResources().getColorStateList(R.color.gray));
            }
        }
    }

    /**
     * 轮播小票
     */
    public void showPosOverlayTrade() {
        //当前到最后序号，重新开始
        if (mShowTradeCount >= mPosOverlayTotalTradeCount) {
            L.d("fanlin", "最后一个小票播完，重新开始");
            mShowTradeCount = 0;
        }

        // A negative index is clamped to 0 as well, so the list lookup below never reads before
        // the start.
        if (mShowTradeCount < 0) {
            mShowTradeCount = 0;
        }

        if (null != mTargetPosTrade) {
            mActionPosOverlayFragment.showTrade(mTargetPosTrade);
            mIsPosOverlay = true;
            showNewTrade(false, true);

            // Playback starts this many seconds before the trade time, 10 if nothing is stored.
            // For a trade at 14:30:10 and a 10 s lead, playback is aimed at 14:30:00.
            int time = PosShareUtils.getPosDataAboutBackTime(StorePlayerActivity.this, 10);
            L.d("lbin6666", "提前多长时间播放-->time:" + time);
            mSecondsTime = DateUtils.convertoDate(mTargetPosTrade.trade_time) - (time * 1000L);
            // The absolute millisecond time is split into the start of its day and the offset
            // within that day, which is the form mSecondsDate and mSecondsTime hold.
            mSecondsDate = DateUtils.getDay(mSecondsTime);
            mSecondsTime = mSecondsTime - mSecondsDate;
            requestPlayBack();
        } else {
            if (mPosOverlayTotalTradeCount > 0) {
                L.d("fanlin", "当前小票序号：" + mShowTradeCount);
                mActionPosOverlayFragment.showTrade(mPosOverlayTradeList.get(mShowTradeCount));
                mIsPosOverlay = true;
                showNewTrade(false, true);

                int time = PosShareUtils.getPosDataAboutBackTime(StorePlayerActivity.this, 10);
                L.d("lbin6666", "提前多长时间播放-->time:" + time);
                mSecondsTime = DateUtils.convertoDate(mPosOverlayTradeList.get(mShowTradeCount).trade_time) - (time * 1000L);
                mSecondsDate = DateUtils.getDay(mSecondsTime);
                mSecondsTime = mSecondsTime - mSecondsDate;

                // Only when the seek time falls inside recorded history is playback requested;
                // otherwise playback is stopped and the time and date layout is refreshed.
                if (checkSeekTimeIsHasHistory(mSecondsTime)) {
                    // The switch-device flag follows whether something is playing right now,
                    // before the new playback request.
                    if (mIsPlaying) {
                        mIsSwitchDevice = true;
                    } else {
                        mIsSwitchDevice = false;
                    }
                    remindDoubleClick();
                    requestPlayBack();
                } else {

                    updateStartTime();
                    refreshDateTimeLayout();
                    stop();
                    mIsRealPlay = false;
                    mLoadingHandler.sendEmptyMessageDelayed(8, 0);
                    updatePlayZonePTZShow();
                }

            } else {
                // The empty-list message is shown only while the index is still 0, so it appears
                // once rather than on every pass.
                if (mShowTradeCount == 0) {
                    showToast(getString(R.string.view_str_180));
                }
            }
        }
        // Looping mode holds the index on the same trade; otherwise each call moves on by one.
        if (!mIsLoopTrade) {
            mShowTradeCount++;
        }
    }

    /**
     * 移除新小票到达图标浮动
     */
    private void hideNewTradeAnimation() {
        // This gives a 500 ms slide of 250 px to the left; fill-after keeps the icon at the end
        // position.
        mTradeAnimNewTag = new TranslateAnimation(0, -250, 0, 0);
        mTradeAnimNewTag.setDuration(500);
        mTradeAnimNewTag.setFillAfter(true);
        mTradeImgvNewTag.setAnimation(mTradeAnimNewTag);
        mTradeImgvNewTag.setVisibility(View.GONE);
    }

    /**
     * 截图隐藏自动执行
     */
    private void hideSnapAuto() {
        // Any countdown already running is cancelled first, so only the newest one can hide the
        // snapshot.
        if (null != mSnapHideCountDown) {
            mSnapHideCountDown.cancel();
            mSnapHideCountDown = null;
        }
        // This gives a 5 s countdown with 1 s ticks, after which the snapshot panel is hidden.
        mSnapHideCountDown = new CountDown(5 * 1000, 1 * 1000, new CountDownCallBack() {

            @Override
            public void onFinish() {
                mPlayZoneLayoutSnap.setVisibility(View.GONE);
            }
        });
        mSnapHideCountDown.start();
    }

    /*
     * 隐藏操作界面
     */
    private void hideControlView() {
        // In landscape, while the PTZ arrows are visible, a tap changes nothing, so direction
        // control is not interrupted.
        if (mIsLandscape && getPTZDirectionVisibility()) {
            return;
        }
        // Each tap closes only the topmost panel: trades first, then the scan view, and the
        // control panel last.
        if (mTradeViewPager.getVisibility() == View.VISIBLE) {
            mTradeViewPager.setVisibility(View.GONE);
        } else if (mScanViewPager.getVisibility() == View.VISIBLE) {
            mScanViewPager.setVisibility(View.GONE);
        } else {
            changControlLayoutShow();
        }
    }

    /**
     * Adds one source's history segments to the portrait bar, the shared StorePlayerTime and, if
     * present, the landscape bar. In ALL mode every source is shown; otherwise only the selected
     * one, except that YDZC NVR data is also kept while NVR is selected.
     */
    private void updateSeekBarTimes(ArrayList<Long> arrLong, SeekFlag seekFlag) {
        if (mCurSeekFlat == SeekFlag.ALL) {
            L.d(TAG, "当前为历史数据为 全部");
            // YDZC NVR results are not added as segments; the whole YDZC_NVRArray list is handed
            // over and the bar is redrawn from it.
            if (SeekFlag.YDZC_NVR == seekFlag) {
                StorePlayerTime.getInstance().setmYDZC_NVRList(YDZC_NVRArray);
                refreshSeekbarUI();
            } else {
                mSeekViewTimeBar.addPlayTime(arrLong);
                mSeekViewTimeBar.invalidate();
                StorePlayerTime.getInstance().addPlayTime(arrLong);
                if (mLandscapeFragment.getSeekBarIsNotNull()) {
                    mLandscapeFragment.getSeekBar().addPlayTime(arrLong);
                    mLandscapeFragment.getSeekBar().invalidate();
                }
            }
        } else if (mCurSeekFlat == seekFlag) {
            L.d(TAG, "当前为历史数据为 指定");
            mSeekViewTimeBar.addPlayTime(arrLong);
            mSeekViewTimeBar.invalidate();
            StorePlayerTime.getInstance().addPlayTime(arrLong);
            if (mLandscapeFragment.getSeekBarIsNotNull()) {
                mLandscapeFragment.getSeekBar().addPlayTime(arrLong);
                mLandscapeFragment.getSeekBar().invalidate();
            }
        } else if (SeekFlag.YDZC_NVR == seekFlag && mCurSeekFlat == SeekFlag.NVR) {
            StorePlayerTime.getInstance().setmYDZC_NVRList(YDZC_NVRArray);
            refreshSeekbarUI();
        } else {
            // Results from a source other than the selected filter are dropped here, but they
            // still count toward the finish check below.
            L.w(TAG, "什么情况");
        }

        // Four sources (NVR, SD, cloud, YDZC NVR) report separately; this block runs only once
        // every finish flag is set, so whichever callback arrives last triggers the final refresh.
        if (getAllHistoryFinish()) {
            mIsGetHistory = false;
            // With this permission the seek bar is redrawn only after audio data has also arrived;
            // without it the redraw happens at once.
            if (mCurrentStoreHasHTPermisson) {
                StorePlayerTime.getInstance().updateVideoCompleteStatus();
                if (mGetAudioData) {
                    refreshSeekbarUI();
                }
            } else {
                refreshSeekbarUI();
            }
            // A date picked while a query was still running is parked in mShouldShowDate; once the
            // current round finishes it becomes mSecondsDate and a new query starts, and the value
            // is reset to 0 so it runs only once.
            if (mShouldShowDate > 0) {
                mSecondsDate = mShouldShowDate;
                mShouldShowDate = 0;
                requestHistoryFlat(true);
                queryAllHistory();
            }
        }

        // Playback waits for every history source; if the flag was set early it fires here on the
        // last callback and is then cleared so it does not run twice.
        if (mShouldRunPlaybackFunc && getAllHistoryFinish()) {
            runPlaybackFunc();
            mShouldRunPlaybackFunc = false;
        }

        // With an audio device the seek is handed to custYmdhmdGoToSeekTime; otherwise it waits
        // for all history to finish, then clears the query flags and seeks to mSecondsTime.
        if (mCustYmdhmd) {
            if (mHaveAudioDevice) {
                custYmdhmdGoToSeekTime();
            } else {
                if (getAllHistoryFinish()) {
                    resetQueryHistoryStatus();
                    hideViewStubLoading();
                    seekBarResult(mSecondsTime);
                }
            }
        }
    }

    private boolean getAllHistoryFinish() {
        return mQueryNVRHistoryFinish && mQuerySDHistoryFinish && mQueryCloudHistoryFinish && mQueryYDZC_NVRHistoryFinish;
    }

    private void updatePlayInfo(String ip, int nRate, int nPlayPort, String userName, String token) {
        mCamera.setCamera(ip, nRate, nPlayPort);
        mCamera.setToken(token);
        mCamera.setOwner(userName);
    }

    public void updateShopName() {
        if (mIStoreChannel != null) {
            mTitleFullTxtCenter.setText(mIStoreChannel.getStoreName() + "/" + mIStoreChannel.getAlias());
            mLandscapeFragment.updateTitle(mIStoreChannel.getStoreName() + "-" + mIStoreChannel.getAlias());

            // An empty list gets the current channel as its only page.
            if (mStoreChannelList.size() < 1) {
                mStoreChannelList.add(mIStoreChannel);
                storePlayerTitleAdapter.notifyDataSetChanged();
            } else {
                // A smooth change has already scrolled the pager, so that jump is skipped once and
                // the flag is cleared. Otherwise the pager jumps with a zero scroll duration, and
                // 1000 ms is restored afterwards.
                if (!mIsSmoothChangeVideo) {
                    if (mViewPagerScroller != null)
                        mViewPagerScroller.setScrollDuration(0);
                    mTitleViewPager.setCurrentItem(getCurrentStoreChannelIndex());
                    if (mViewPagerScroller != null)
                        mViewPagerScroller.setScrollDuration(1000);
                } else {
                    mIsSmoothChangeVideo = false;
                }
            }

            // The title click listener is set only for POS-overlay play types and for types 3 and
            // 6.
            if (StorePlayerBuilder.PlayType.isPosOverlay(mPlayType) || mPlayType == 3 || mPlayType == 6) {
                setTitleCenterListener();
            }
        }
    }

    private void updateRate() {
        mControlBtnRate.setText(RateConfigure.getInstance().configureRate(mCurrentRate));
        if (mLandscapeFragment.getRateIsNotNull()) {
            mLandscapeFragment.getRate().setText(RateConfigure.getInstance().configureRate(mCurrentRate));
        }
        if (mLandscapeFragment.getBottomRateIsNotNull()) {
            mLandscapeFragment.getBottomRate().setText(RateConfigure.getInstance().configureRate(mCurrentRate));
        }
    }

    private void updateDeviceOnlineState(boolean isOnline) {
        // Assignment, not comparison: mIsNotOnline is always overwritten with !isOnline, and
        // message 4 is sent only when the device is offline.
        if (mIsNotOnline = !isOnline) {
            mLoadingHandler.sendEmptyMessage(4);
        }
    }

    public void updatePlayTimeout() {
        updatePlayButton(false);
        mIsPlaying = false;
        mLoadingHandler.sendEmptyMessage(3);
    }

    /**
     * status is a View visibility value; 0 (VISIBLE) shows the arrows. Zoom arrows follow it only
     * when zoom permission is granted.
     */
    public void updatePTZDirectionVisibility(int status) {
        mIsShowDirection = status == View.VISIBLE;
        mPlayZonePTZArrowTop.setVisibility(status);
        mPlayZonePTZArrowLeft.setVisibility(status);
        mPlayZonePTZArrowRight.setVisibility(status);
        mPlayZonePTZArrowBottom.setVisibility(status);
        if (mZoomPermission) {
            mPlayZonePTZArrowZoomIn.setVisibility(status);
            mPlayZonePTZArrowZoomOut.setVisibility(status);
        }

        // The close arrow is hidden in portrait or when the arrows are hidden. For any play type
        // except 3 it then follows status, so this line counts only for type 3.
        if (!mIsLandscape || !mIsShowDirection) {
            mPlayZonePTZClose.setVisibility(View.GONE);
        }

        if (mPlayType != 3) {
            mPlayZonePTZClose.setVisibility(status);
        }

        if (mIsShowDirection)
            delayHidePTZDirection();
    }

    /**
     * Restarts the 10-second auto-hide: a pending message 32 is removed first, so every show waits
     * a full 10 s from the latest call.
     */
    private void delayHidePTZDirection() {
        if (mDelayHandler.hasMessages(32)) {
            mDelayHandler.removeMessages(32);
        }
        mDelayHandler.sendEmptyMessageDelayed(32, 10000);
    }

    private void updatePlayerMainZone(int visibility) {
        mSurfaceLayout.setVisibility(visibility);
        mSeekViewTimeBar.setVisibility(visibility);
        findViewById(R.id.c4player_play_layout_data).setVisibility(visibility);
    }

    /**
     * A saved snapshot, if any, is used as the placeholder image of the floating window. When the
     * player is not playing, the state listener reloads it from disk each time.
     */
    private void updateFloatPlayer() {
        Bitmap bitmap = myDecodeFile();
        UluFloatPlayerView2.getInstance().show(mContext, bitmap, new SmallPlayerView.FloatPlayListener() {

            @Override
            public void OnCreated(Surface surface) {
                updateFloatPlayer(View.VISIBLE, surface);
            }

            @Override
            public void OnDestroyed() {

            }
        }, new OnMultiClickListener() {

            @Override
            public void onMultiClick(View v) {
                updateFloatPlayer(View.GONE, null);
            }
        }, new OnFloatPlayerStateListener() {

            @Override
            public void update() {
                if (mUluPlayerView.isPlaying()) {
                    UluFloatPlayerView2.getInstance().updateDefaultSnap(View.GONE);
                } else {
                    Bitmap bitmap = myDecodeFile();
                    UluFloatPlayerView2.getInstance().updateDefaultSnap(View.VISIBLE, bitmap);
                    if (null != bitmap) {
                        updateToRefreshGallery();
                    }
                }
            }
        });
        if (null != bitmap) {
            updateToRefreshGallery();
        }
    }

    private Bitmap myDecodeFile() {
        String path = getSnapPath();
        if (new File(path).exists()) {
            return BitmapFactory.decodeFile(path);
        } else {
            return null;
        }
    }

    /**
     * Moving the stream is attempted only when nothing is playing (state 0) or changPlayerView
     * accepts the new surface; if the switch fails, the UI stays as it was.
     */
    private void updateFloatPlayer(int visibility, Surface surface) {
        if (visibility != View.VISIBLE) {
            // 恢复正常模式
            if (visibility == View.GONE) {
                if (mUluPlayerView.getPlayState() == 0
                        || mUluPlayerView.changPlayerView(null)) {
                    UluFloatPlayerView2.getInstance().close();
                    // A null surface means the user closed the small window; only then does the
                    // appraisal fragment leave small-window mode.
                    if (null == surface) {
                        mActionAppraisalsFragment.setSmallWindow(false);
                    }
                    mSurfaceMoveHeight = 0;
                    L.d("devlog", "正常模式");
                    mIsFloatPlayer = false;
                    findViewById(R.id.player_v3_main_play_zone).setVisibility(View.VISIBLE);
                    // The sensor orientation comes back when full mode returns; small-window mode
                    // fixes the orientation with NOSENSOR.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    updatePlayerMainZone(View.VISIBLE);
                }
            }
        } else {
            // 小窗口模式,加载悬浮窗
            {
                if (mUluPlayerView.getPlayState() == 0
                        || mUluPlayerView.changPlayerView(surface)) {
                    mActionAppraisalsFragment.setSmallWindow(true);
                    mIsFloatPlayer = true;
                    findViewById(R.id.player_v3_main_play_zone).setVisibility(View.GONE);
                    // Message 4 is removed from the delay queue when the small window opens, and
                    // again before a speak press.
                    mDelayHandler.removeMessages(4);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                    L.d("devlog", "小窗模式:");
                }
            }
        }
    }

    private void updatePlayButton(boolean isChecked) {
        mControlTbtnPlay.setChecked(isChecked);
        if (mLandscapeFragment.getPlayIsNotNull()) {
            mLandscapeFragment.getPlay().setChecked(isChecked);
        }
        if (mLandscapeFragment.getBottomPlayIsNotNull()) {
            mLandscapeFragment.getBottomPlay().setChecked(isChecked);
        }
    }

    private void updateCallButtonBackground(boolean isSupport) {
        if (isSupport) {
            Drawable dr = ContextCompat.getDrawable(mContext, R.drawable.player_v3_call);
            dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
            mTitleTxtRight.setCompoundDrawables(null, null, dr, null);
        } else {
            Drawable dr = ContextCompat.getDrawable(mContext, R.drawable.player_v3_call_empty);
            dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
            mTitleTxtRight.setCompoundDrawables(null, null, dr, null);
        }
    }

    public void clickSnap() {
        if (queryPhoneCameraPermission())
            return;

        if (mIsPlaying) {
            if (mSnapPermission) {
                snap();
            } else {
                showToast(R.string.permission_not_open);
            }
        } else {
            showToast(R.string.info_store_player_noscreen);
        }

    }

    public void clickSpeakUp() {
        if (!IsCorridorModel()) {
            resetOrientation();
        }
        if (mIsSpeakStart) {
            if (querySpeakPermission()) {
                mUluPlayerView.stopSpeak();
                L.d(TAG, "onSend() 结束录音并自动判断是否发送");
                mIsSpeakStart = false;
            }
        } else {
            L.d(TAG, "发送失败：录音未开始" + mIsSpeakStart);
        }
    }

    public void clickSpeakDown() {

        if (mDelayHandler.hasMessages(4)) {
            mDelayHandler.removeMessages(4);
        }

        // The screen stays locked in its current orientation while talking; clickSpeakUp restores
        // it unless in corridor mode.
        if (!IsCorridorModel()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

        // Two presses less than 1000 ms apart are refused. Only an accepted press updates
        // mLastSpeakDownCalendar, so refused taps do not extend the wait.
        Calendar downTime = Calendar.getInstance();
        if (downTime.getTimeInMillis() - mLastSpeakDownCalendar.getTimeInMillis() > 1000L) {
            mLastSpeakDownCalendar.setTimeInMillis(downTime.getTimeInMillis());
            if (querySpeakPermission()) {
                // mIsSpeakStart takes the result of startSpeak, so a failed start leaves release
                // and swipe-cancel doing nothing.
                mIsSpeakStart = mUluPlayerView.startSpeak();
                L.d("devlog", "DOWN：start() 开始录制声音:" + mIsSpeakStart);
            } else {
                L.w("devlog", "DOWN：没权限？");
            }
        } else {
            // TIP 按钮时间小于1秒提醒信息
            Message msg = new Message();
            msg.what = 193;
            msg.obj = getResources().getString(R.string.c4player_store_player_voiceshort);
            mPlayerHandler.sendMessage(msg);
            L.d("devlog", "DOWN：两次触发小于1s！！！");
        }
    }

    public void clickSpeakMove(MotionEvent event) {
        if (querySpeakPermission()) {
            // Dragging more than 100 px above the button's top edge (y < -100) cancels the
            // recording instead of sending it.
            if (((event.getY() < -100))) {
                if (mIsSpeakStart) {
                    mUluPlayerView.cancelSpeak();
                    L.d("devlog", "MOVE：onCancle() 手势上滑，录音被取消发送");
                } else {
                    L.w("devlog", "MOVE：没开始？");
                }
                mIsSpeakStart = false;
            } else {
                L.w("devlog", "MOVE：上滑不足" + event.getY());
            }
        } else {
            L.w("devlog", "MOVE：没权限?");
        }
    }

    /**
     * Flips the audio state and mirrors it onto the portrait toggle and both landscape toggles.
     */
    public void clickAudio() {
        mIsOpenAudio = !mIsOpenAudio;
        if (mIsOpenAudio) {
            mUluPlayerView.enableAudio();
        } else {
            mUluPlayerView.disableAudio();
        }
        mControlTbtnAudio.setChecked(mIsOpenAudio);
        if (mLandscapeFragment.getAudioIsNotNull()) {
            mLandscapeFragment.getAudio().setChecked(mIsOpenAudio);
        }
        if (mLandscapeFragment.getBottomAudioIsNotNull()) {
            mLandscapeFragment.getBottomAudio().setChecked(mIsOpenAudio);
        }
    }

    public void clickRate(String nRate) {
        if (queryPhoneCameraPermission())
            return;
        // mIsSwitchDevice records whether a stream was running when the rate changed.
        if (mIsPlaying) {
            mIsSwitchDevice = true;
        } else {
            mIsSwitchDevice = false;
        }
        mCurrentRate = nRate;
        L.d(TAG, "码率切换至" + mCurrentRate);
        // The chosen rate is also written into the stored token's live settings. Only live play
        // restarts the stream; playback keeps its stream.
        if (mIStoreToken != null)
            mIStoreToken.getLive().setUpload_rate(mCurrentRate);
        updateRate();
        if (mIsRealPlay) {
            requestPlay();
        }
    }

    /**
     * A last snapshot is taken before pausing. The speed is restored only on resume, for play
     * types 1 and 3.
     */
    public void clickPlay() {
        if (mUluPlayerView != null && mIsPlaying) {
            getLastSnap();
        }
        mIsPlaying = !mIsPlaying;
        changePlayerPauseStatus();
        updatePlayButton(!mIsPause);
        if (!mIsPause) {
            if (mPlayType == 1 || mPlayType == 3) {
                updateSpeed(speedIndex);
            }
        }
    }

    /**
     * isLandScape is 1 for the landscape button and 0 for portrait. The countdown is reset first,
     * even when the call is refused.
     */
    public void checkRecode(boolean isRecode, int isLandScape) {
        mCountTimeThread.reset();
        if (queryPhoneCameraPermission()) {
            refreshRecode();
            return;
        }

        L.d(TAG, (isLandScape == 0 ? "横屏" : "竖屏") + "按钮，按了一下录制：" + isRecode);
        if (!queryRecordPermission()) {
            refreshRecode();
            return;
        }
        // Recording needs active playback and mCouldRecording; otherwise both buttons are cleared
        // to unchecked.
        if (mIsPlaying && mCouldRecording) {
            // Only a real change in state starts or stops recording; a repeated state just
            // refreshes the other orientation's button.
            if (mIsRecode != isRecode) {
                mIsRecode = isRecode;
                if (isLandScape == 1) {
                    if (mLandscapeFragment.getRecodeIsNotNull()) {
                        mLandscapeFragment.getRecode().setChecked(mIsRecode);
                    }
                } else {
                    mActionTbtnRecode.setChecked(isRecode);
                }
                clickRecode(isRecode);
            } else {
                if (isLandScape == 1) {
                    mActionTbtnRecode.refreshDrawableState();
                } else {
                    if (mLandscapeFragment.getRecodeIsNotNull()) {
                        mLandscapeFragment.getRecode().refreshDrawableState();
                    }
                }
            }

            if (mIsRecode) {
                mActionTbtnRecode.setBackground((getResources().getDrawable(R.drawable.player_v3_action_record_press)));
                if (mLandscapeFragment.getRecodeIsNotNull()) {
                    mLandscapeFragment.getRecode().setBackground((getResources().getDrawable(R.drawable.player_v3_action_landscape_record_press)));
                }
            } else {
                mActionTbtnRecode.setBackground((getResources().getDrawable(R.drawable.player_v3_action_record)));
                if (mLandscapeFragment.getRecodeIsNotNull()) {
                    mLandscapeFragment.getRecode().setBackground((getResources().getDrawable(R.drawable.player_v3_action_landscape_record)));
                }
            }
        } else {
            showToast(R.string.info_store_player_init);
            refreshRecode();
        }
    }

    private void refreshRecode() {
        L.d("devlog", "刷新录制按钮初始化");
        mActionTbtnRecode.setChecked(false);
        mActionTbtnRecode.refreshDrawableState();
        if (mLandscapeFragment.getRecodeIsNotNull()) {
            mLandscapeFragment.getRecode().setChecked(false);
            mLandscapeFragment.getRecode().refreshDrawableState();
        }
    }

    private void clickRecode(boolean recording) {
		if (recording) { //======开始录制======
			if (!mIsLandscape) {
				changControlLayoutShow(false);
			}
			if (queryRecordPermission()) {
				L.d(TAG, "拥有录制权限，开始录制");
				mIsShowRecordTimeIcon = true;
				String title = mIStoreChannel.getStoreName() + "_"
						+ mIStoreChannel.getAlias() + "_" + DateUtils.createTimeStr() + "_.mp4";
				mRecodePath = F.getVideoFile(AppMgrUtils.getInstance().getUserID()) + "/" + title;
				if (mUluPlayerView.startRecord(mRecodePath)) {
					mRecodeTimer = new RecodeTimer(new CalculagraphCallBack() {
						@Override
						public void onTick(long second) {
							int recodeHour = 0;
							int recodeMinute = 0;
							int recodeSecond = 0;
							// Splits elapsed seconds into h:m:s. For example, 3725 gives 1 hour,
							// remainder 125, so 2 minutes and 5 seconds, shown as "01:02:05".
							if (second < 60) {
								recodeSecond = (int) second;
							} else if (second >= 60 && second < 3600) {
								recodeMinute = (int) (second / 60);
								recodeSecond = (int) (second % 60);
							} else if (second >= 3600) {
								long remain = second % 3600;
								recodeHour = (int) (second / 3600);
								recodeMinute = (int) remain / 60;
								recodeSecond = (int) (remain % 60);
							}
							String timeRecord = String.format("%1$02d:%2$02d:%3$02d", recodeHour,
									recodeMinute, recodeSecond);
							changeRecordTime(true, timeRecord);
						}
					});
					mRecodeTimer.start();
					reportRecordOperateTime();
				}
			} else {
				L.d(TAG, "未拥有录制权限，取消录制");
			}
		} else { //======结束录制======
			L.d(TAG, "录制结束");
			if (mRecodeTimer != null) {
				mRecodeTimer.stop();
			}
			// Keeps the recording only when the player reports a successful stop and the timer
			// counted more than one tick; otherwise the file is deleted as too short. A non-null
			// mRecodeTimer is assumed here even though the stop above checks for null.
			if (mUluPlayerView.stopRecord() && mRecodeTimer.count > 1) {
				// Both the broadcast and the MediaScannerConnection scan are sent so the gallery
				// picks up the new file.
				sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri
						.parse(mRecodePath)));
				MediaScannerConnection.scanFile(
						mContext,
						new String[] {
								Environment.getExternalStorageDirectory()
										.getAbsolutePath(), mRecodePath }, null,
						null);
				mDelayHandler.sendEmptyMessage(3);
				startReportRecordDuration(true,true);
			} else {
				showToast(R.string.c4player_info_video_recode_too_short);
				F.deleteFile(new File(mRecodePath));
				// The same scan requests run after deletion so the media index drops the removed
				// file.
				sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri
						.parse(mRecodePath)));
				MediaScannerConnection.scanFile(
						mContext,
						new String[] {
								Environment.getExternalStorageDirectory()
										.getAbsolutePath(), mRecodePath }, null,
						null);
				cancelReportRecordDuration();
			}
			changeRecordTime(false, "");
		}
	}

    private void reportRecordOperateTime() {
		StatsManager.getInstance().requestStatsGetSystemTime(new StatsManager.Callback() {
			@Override
			public void onSuccess(String time) {
				// The server time arrives in seconds and is multiplied by 1000 to get
				// milliseconds. It is stored as mStartRecordTime and used later to work out the
				// recording duration.
				long now = Long.parseLong(time) * 1000;
				if(mIStoreChannel == null){
					return;
				}
				// Live play logs the start as the server time. Playback logs the start as the
				// playback start time from updateStartTime().
				if (mIsRealPlay) {
					LoggerManager.getInstance()
							.StartOperation("record_video", now, now,
									"Record_" + mIStoreChannel.getStoreId(),
									mIStoreChannel.getDeviceAutoId(),
									mIStoreChannel.getChannelID());
				} else {
					LoggerManager.getInstance()
							.StartOperation("record_video",
									updateStartTime(), now,
									"Record_" + mIStoreChannel.getStoreId(),
									mIStoreChannel.getDeviceAutoId(),
									mIStoreChannel.getChannelID());
				}
				mStartRecordTime = now;
			}
			@Override
			public void onFaild() {
				Toast.makeText(mContext, R.string.view_str_187, Toast.LENGTH_SHORT).show();
			}
		});
	}

    //取消日志记录
	private void cancelReportRecordDuration() {
		LoggerManager.getInstance().cancelOperation("Record_"
				+ mIStoreChannel.getStoreId(), mIStoreChannel.getDeviceAutoId(), mIStoreChannel.getChannelID());
	}

    //报告录制时长
	private void startReportRecordDuration(boolean report) {
		startReportRecordDuration(report, false);
	}

    //报告录制时长
	private void startReportRecordDuration(final boolean report,final boolean finished) {
		startReportRecordDuration(report, finished, "Record_" + mIStoreChannel.getStoreId(),
				mIStoreChannel.getDeviceAutoId(), mIStoreChannel.getChannelID());
	}

    //报告录制时长
	private void startReportRecordDuration(final boolean report, final boolean finished, final String storeId, final String deviceid, final String channel) {
		if (report) {
			StatsManager.getInstance().requestStatsGetSystemTime(new StatsManager.Callback() {
				@Override
				public void onSuccess(String time) {
					long now = Long.parseLong(time) * 1000;
					long duration = now - mStartRecordTime;
					// The duration in milliseconds is cast to int. Values over about 24.8 days
					// would overflow.
					int timestamp = (int) duration;
					LoggerManager.getInstance().ReportOperation(finished, timestamp, now,
							storeId, deviceid, channel);
				}

				@Override
				public void onFaild() {
					Toast.makeText(mContext, R.string.view_str_187, Toast.LENGTH_SHORT).show();
				}
			});
		}
		// Only one pending message 65 is kept. Unless the operation is finished, another report is
		// scheduled 300 s later, so an ongoing recording reports every five minutes.
		if (mDelayHandler.hasMessages(65)) {
			mDelayHandler.removeMessages(65);
		}
		if (!finished) {
			mDelayHandler.sendEmptyMessageDelayed(65, 300 * 1000);
		}
	}

    public void clickTradeSearch() {
		// A true result from the permission query returns early, and the search popup is not
		// shown.
		if(queryPhoneCameraPermission()) return;
		SearchTradePopupWindow searchTradePop = new SearchTradePopupWindow(this,mPlayType);
		searchTradePop.setOnPopupClickListener(new SearchTradePopupWindow.OnPopupClickListener() {
			@Override
			public void onSearchKey(String searchKey) {
				// Play type 6 searches scan records; every other type searches POS trades by
				// number.
				if(mPlayType == 6){
					//扫码复盘的搜索
					requestScanDetail(searchKey);
				}else {
					requestPosQueryTradeByNum(searchKey);
				}
			}
		});
		searchTradePop.showPopupWindow();
	}

    /**
	 * Entries in the array are read in pairs [start, end]. mSecondsTime is inside if it lies in
	 * any closed pair. An odd length would read past the end on the last pair.
	 */
	private boolean seekTimeCheck(TimeType timeType) {
		boolean result = false;
		ArrayList<Long> dateArray = null;
		String type = "";
		switch (timeType) {
			case isNVR:
				dateArray = NVRArray;
				type = "NVR时间";
				break;
			case isSD:
				dateArray = SDArray;
				type = "SD时间";
				break;
			case isCloud:
				dateArray = cloudArray;
				type = "Cloud时间";
				break;
		}

		// For NVR, a motion-detection history at the current time counts as a hit before the
		// ranges are checked.
		if (timeType == TimeType.isNVR) {
			if (checkSeekTimeHasYDZCHistory(mSecondsTime)) {
				return true; //NVR下支持有移动侦测的历史录像
			}
		}
		// An empty array or a single entry never matches.
		if (dateArray != null && dateArray.size() > 1) {
			for (int i = 0; i < dateArray.size(); i = i + 2) {
				if (mSecondsTime >= dateArray.get(i) && mSecondsTime <= dateArray.get(i + 1)) {
					result = true;
					break;
				} else {
					result = false;
				}
			}
		} else {
			result = false;
		}
		L.d(TAG, "判断 " + DateUtils.UTC2TimeString(mSecondsDate + mSecondsTime) + " " + (result ? "是" : "不是") + type);

		return result;
	}

    /**
	 * Clamps the seek time to 5000 ms before the last recorded end of the chosen source. A
	 * negative time also goes to that bound. For example, if the end is 60000 and the seek is
	 * 58000, the result is 55000. An empty array throws here.
	 */
	private long alarmTimeReplace(TimeType timeType) {

		ArrayList<Long> dateArray = null;
		long boundary = 0;
		long dateSeconds = mSecondsTime;
		switch (timeType) {
			case isNVR:
				dateArray = NVRArray;
				boundary = dateArray.get(dateArray.size() - 1);
				getString(R.string.view_str_339);
				break;
			case isSD:
				dateArray = SDArray;
				boundary = dateArray.get(dateArray.size() - 1);
				getString(R.string.view_str_340);
				break;
			case isCloud:
				dateArray = cloudArray;
				boundary = dateArray.get(dateArray.size() - 1);
				getString(R.string.view_str_341);
				break;
		}

		long goalDate;

		boundary = boundary - 5000;
		if (dateSeconds >= 0) {
			if (dateSeconds < boundary) {
				goalDate = dateSeconds;
			} else {
				goalDate = boundary;
			}
		} else {
			goalDate = boundary;
		}
		return goalDate;
	}

    private void startCountTimeThread() {
		// Controls hide after 5 ticks. In landscape, an active talk or recording restarts the
		// countdown instead of hiding.
		mCountTimeThread = new CountTimeThread(5, new CountTimeThread.TimeoutListener() {
			@Override
			public void onTimeout() {
				if (mIsLandscape) {
					if (mIsSpeakStart) {
						L.d("kestrel","横屏在对讲，隐藏动作顺延");
						mCountTimeThread.reset();
						return;
					}
					if (mIsRecode) {
						L.d("kestrel","横屏在录制，隐藏动作顺延");
						mCountTimeThread.reset();
						return;
					}
				}
				changControlLayoutShow(false);
			}
		});
		mCountTimeThread.start();
		mCountTimeOriginalRatioThread = new CountTimeThread(5, new CountTimeThread.TimeoutListener() {
			@Override
			public void onTimeout() {
				if (mIsLandscape) {
					if (mIsSpeakStart) {
						L.d("kestrel","横屏在对讲，隐藏动作顺延");
						mCountTimeOriginalRatioThread.reset();
						return;
					}
					if (mIsRecode) {
						L.d("kestrel","横屏在录制，隐藏动作顺延");
						mCountTimeOriginalRatioThread.reset();
						return;
					}
				}
				changControlLayoutShow(false);
			}
		});
		mCountTimeOriginalRatioThread.start();
		// The trade overlay times out after 10 ticks unless the play type is POS overlay.
		mCountTimeThread_Trade = new CountTimeThread(10, new CountTimeThread.TimeoutListener() {
			@Override
			public void onTimeout() {
				if(!StorePlayerBuilder.PlayType.isPosOverlay(mPlayType)){
					mDelayHandler.sendEmptyMessage(8);
				}
			}
		});
		mCountTimeThread_Trade.start();
		// After 20 ticks the scanned commodity list is cleared. For type 6, landscape hides it
		// through handler message 20 and portrait hides the view directly.
		mCountTimeThread_Scan = new CountTimeThread(20, new CountTimeThread.TimeoutListener() {
			@Override
			public void onTimeout() {
				mScanCommodityList.clear();
				if(mPlayType == 6){
					if(mIsLandscape){
						mDelayHandler.sendEmptyMessage(20);
					}else {
						changScanViewShow(View.GONE);
					}
				}
			}
		});
		mCountTimeThread_Scan.start();
	}

    private void startTradeTimer() {
		mTradeTimer = new Timer();
		// First run is at 10 s, then every 10 s. The task cancels itself once the activity is
		// finishing and queries only while playing.
		mTradeTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				L.d(TAG, "10秒到，开始查询pos纪录");
				if(mActivity.isFinishing()){
					L.d(TAG, "界面销毁，pos订单取消查询");
					cancel();
				}else if (mIsPlaying) {
					queryTrade();
				}
			}

		}, 10000, 10000);
	}

    /**
	 * Only type 6 restarts the timer. The cursor is reset to mStartTime and any previous timer is
	 * cancelled first, so two timers never run together.
	 */
	private void startScanTimer(long period) {
		if(mPlayType == 6) {
			L.d("kestrel", "开始扫码10s定时器：" + DateUtils.createDate(mStartTime) + ", period=" + period );
			mScanCursorCalendar.setTimeInMillis(mStartTime);
			if (mScanTimer != null) {
				mScanTimer.cancel();
				mScanTimer = null;
			}
			mScanTimer = new Timer();
			mScanTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// When paused, the elapsed pause length is recorded in mPausePeriodForScan,
					// but stopScanTimer then resets it to 10000.
					if (mPauseTime == null) {
						L.d(TAG, "10秒到，开始查询扫码纪录");
						if (mActivity.isFinishing()) {
							L.d(TAG, "界面销毁，扫码取消查询");
							cancel();
						} else if (mIsPlaying) {
							requestScan();
						}
					} else {
						L.d(TAG, "10秒到，开始查询扫码纪录");
						mPausePeriodForScan = Calendar.getInstance().getTimeInMillis() - mPauseTime.getTimeInMillis();
						stopScanTimer();
					}
				}
			}, 10000, period);
		}
		// The pause state is reset for every play type, even when no timer was started.
		mPausePeriodForScan = 10000;
		mPauseTime = null;
	}

    private void stopScanTimer() {
		if(mPlayType == 6){
			if (mScanTimer != null) {
				L.d("kestrel", "停止扫码10s定时器");
				mScanTimer.cancel();
				mScanTimer = null;
			}
			if(shopDetailFragment != null){
				shopDetailFragment.removeAllMessage();
			}
		}
		mPausePeriodForScan = 10000;
		mPauseTime = null;
	}

    /**
	 * 设置滑动栏
	 */
	private void refreshDateTimeLayout() {
		mSeekViewDateBarAdapter = new StorePlayDateAdapter(this,
				DateUtils.formatDateToSeconds(0));
		mSeekViewDateBar.initGridView(mSurfaceV, mSeekViewDateBarAdapter.getCount());
		mSeekViewDateBar.getGridView().setAdapter(mSeekViewDateBarAdapter);
		mSeekViewDateBar.moveDateToSelectData(0);
		mSeekViewDateBar.getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping the date that is already selected does nothing.
				if (mSeekViewDateBarAdapter.getSelectedIndex() == position) return;
				long time = (Long) mSeekViewDateBarAdapter.getItem(position);
				selectDateFunc(time,position);
			}
		});
		mSeekViewDateBarAdapter.updateSelectedData(mSecondsDate);
		mLandscapeFragment.updateDTLandDateAdapter(mSecondsDate);
		// The grid is initialised again after the selected date is set, using the same adapter
		// count.
		mSeekViewDateBar.initGridView(mSurfaceV, mSeekViewDateBarAdapter.getCount());
		mSeekViewTimeBar.setSelectedDate(mSecondsDate);
		if (mLandscapeFragment.getSeekBarIsNotNull()) {
			mLandscapeFragment.getSeekBar().setSelectedDate(mSecondsDate);
		}
		// A 10 ms delay lets the grid finish layout before it scrolls to the selected date.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mSeekViewDateBar.moveDateToSelectData(
						mSeekViewDateBarAdapter.getSelectedIndex());
			}
		}, 10);
		mSeekViewTimeBar.moveTimeToPoint(mSecondsTime);
		if (mLandscapeFragment.getSeekBarIsNotNull()) {
			mLandscapeFragment.getSeekBar().moveTimeToPoint(mSecondsTime);
		}
	}

    public void selectDateFunc(Long time, int position) {
		mSeekViewDateBarAdapter.updateSelected(position);
		mLandscapeFragment.updateLandDateAdapter(position);
		long lastDate = mSecondsDate;
		mSecondsDate = time;
		Calendar calendar = Calendar.getInstance();
		// If today is chosen and the time cursor is past the current time of day, the cursor is
		// pulled back to now.
		if (mSecondsDate == DateUtils.formatDateToSeconds(0)
				&& mSecondsTime > DateUtils.UTC2Hms(calendar)) {
			mSecondsTime = DateUtils.UTC2Hms(calendar);
			L.d(TAG, "mSecondsTime=" + mSecondsTime);
		}
		mSeekViewTimeBar.setSelectedDate(mSecondsDate);
		if (mLandscapeFragment.getSeekBarIsNotNull()) {
			mLandscapeFragment.getSeekBar().setSelectedDate(mSecondsDate);
		}
		L.i(TAG, "onItemClick: " + DateUtils.createDate(mSecondsDate));
		// Drops any pending message 25 before loading the new date.
		removeDelayMsg(25);
		// While a history request is in flight, the new date is saved in mShouldShowDate and
		// mSecondsDate is restored. That date is shown after the refresh.
		if (mIsGetHistory) {
			mShouldShowDate = mSecondsDate;
			mSecondsDate = lastDate;
		} else {
			requestHistoryFlat(true);
			queryAllHistory();
		}
		if(StorePlayerBuilder.PlayType.isPosOverlay(mPlayType)){
			// POS overlay reloads the bind list only when no target trade is set.
			if(mTargetPosTrade == null){
				requestPosQueryOverlayBindList(null);
			}
		}else if(mPlayType == 6){
			if(shopDetailFragment != null){
				shopDetailFragment.requestCommodityList(false,mSecondsTime);
			}
		}
	}

    /**
     * Turns the finished recording into a thumbnail. When no thumbnail can be made, the recording
     * is treated as too short and its file is deleted.
     */
    private void getRecodeSnap()
    {
        L.d(TAG, "截取录像文件的路径," + mRecodePath);
        if (mRecodePath != null)
        {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mRecodePath, MediaStore.Images.Thumbnails.MINI_KIND);
            // No snapshot page opens while the activity is finishing; the file is deleted instead.
            if (bitmap != null && !isFinishing())
            {
                showToast(R.string.store_player_recodesuccess);
                Intent intent = new Intent(mContext, UserPictureActivity.class);
                intent.putExtra("player_snap_form_record", true);
                showSnap(bitmap, intent);
            } else {
                showToast(R.string.c4player_info_video_recode_too_short);
                F.deleteFile(new File(mRecodePath));
                L.w("jdoe", "录像截图失败了，isFinishing：" + isFinishing());
            }
        }
        else
        {
            L.w("jdoe", "录像路径咋空了？");
        }
    }

    /**
     * Returns an empty string when no channel is set.
     */
    private String getSnapPath() {
        if (mIStoreChannel != null) {
            return SnapUtils.getSnapPicPath(mIStoreChannel.getStoreId(), mIStoreChannel.getDeviceAutoId(), mIStoreChannel.getChannelID());
        }
        return "";
    }

    /**
     * Stores the last frame as the channel's history picture. An empty path is stored when there
     * is nothing playing or the screenshot fails.
     */
    private void getLastSnap()
    {
        if (mIsPlaying && mUluPlayerView != null && mIStoreChannel != null)
        {
            // The file name joins store id, device id and channel id with "last", so each channel
            // overwrites its own last frame.
            String picName =  mIStoreChannel.getStoreId() + mIStoreChannel.getDeviceAutoId() + mIStoreChannel.getChannelID() + "last";
            File mCaputreFile  = F.createNewFile(F.getScreenShotFile(), picName);
            boolean screenShot = mUluPlayerView.getScreenShot(mCaputreFile.getAbsolutePath());
            L.i("getLastSnap: " + screenShot);
            if (screenShot)
            {
                CStoreManager.getInstance().replaceStoreHistory(mIStoreChannel,mCaputreFile.getAbsolutePath());
            } else {
                CStoreManager.getInstance().replaceStoreHistory(mIStoreChannel,"");
            }
        } else {
            CStoreManager.getInstance().replaceStoreHistory(mIStoreChannel,"");
        }
    }

    /**
     * Distance between the first two touch points for pinch zoom. It returns 0 when the event has
     * fewer pointers and getX throws.
     */
    public float distance(MotionEvent motionEvent)
    {
        double pow;
        try
        {
            pow = Math.sqrt((double) (((motionEvent.getX(0) - motionEvent.getX(1)) * (motionEvent.getX(0) - motionEvent.getX(1))) + ((motionEvent.getY(0) - motionEvent.getY(1)) * (motionEvent.getY(0) - motionEvent.getY(1)))));
        } catch (
                IllegalArgumentException e)
        {
            e.printStackTrace();
            return 0.0f;
        }
        return (float) pow;
    }

    private boolean getPTZDirectionVisibility()
    {
        if (mPlayZonePTZArrowTop.isShown() && mPlayZonePTZArrowLeft.isShown() && mPlayZonePTZArrowRight.isShown() && mPlayZonePTZArrowBottom.isShown())
        {
            return true;
        }
        return false;
    }

    /**
     * Either stop message is sent after a 1000 ms delay. Message 16 is used on release and message
     * 9 otherwise.
     */
    public void sendPTZStop(boolean isRelease)
    {
        if (isRelease)
        {
            mDelayHandler.sendEmptyMessageDelayed(16, 1000L);
        } else {
            //延迟1秒停止上下左右转
            mDelayHandler.sendEmptyMessageDelayed(9, 1000L);
        }
    }

    private int getPlayerHeight()
    {

        // Uses a taller player height on tablets.
        int activeBarHeight = getResources().getDimensionPixelSize(R.dimen.screen_height_200);
        if(SystemUtil.isPad(this)){
            activeBarHeight = getResources().getDimensionPixelSize(R.dimen.screen_height_500);
        }
        return activeBarHeight;
    }

    private void setPlayListener()
    {
        mUluPlayerView.setOnUluPlayListener(new OnUluPlayListener() {
            @Override
            public void OnStatusMsg(int status, String msg) {
                L.i(TAG, "OnStatusMsg->" + msg);
                // Only status 8001 and 8002 are passed to the player handler, as message 193.
                if(status == 8002 || status == 8001)
                {
                    Message message = new Message();
                    message.what = 193;
                    message.obj  = msg;
                    mPlayerHandler.sendMessage(message);
                }
            }

            @Override
            public void OnPlayState(String deviceCode, int channel, int rate, int state, String msg)
            {
                String response;
                L.i(TAG, "DC(" + deviceCode + "," + channel + "," + rate + ") OnPlayState->" + msg + ", state="+ state);
                Message message = new Message();
                message.what    = 255;
                switch (state)
                {
                    case 126:
                        response = getString(R.string.view_str_133);
                        message.what = 227;
                        message.obj  = response;
                        mPlayerHandler.sendMessage(message);
                        break;
                    case 202:
                        message.what = 196;
                        message.obj = "FORCE OFFLINE";
                        mPlayerHandler.sendMessage(message);
                        break;
                    case 302:
                        message.what = 1;
                        // Keeps only the text before "(". If there is no "(", indexOf returns -1
                        // and substring throws.
                        int index = msg.indexOf("(");
                        message.obj = msg.substring(0, index);//只截取括号前面的一段话
                        mPlayerHandler.sendMessage(message);
                        break;
                    case 510:
                        message.what = 200;
                        message.obj = msg;
                        mPlayerHandler.sendMessage(message);
                        break;
                    case 602:
                        message.what = 194;
                        message.obj = msg;
                        mPlayerHandler.sendMessage(message);
                        break;
                    case 507:
                        message.what = 198;
                        message.obj  = msg;
                        mPlayerHandler.sendMessage(message);
                        break;
                    case 508:
                        message.what = 199;
                        message.obj  = msg;
                        mPlayerHandler.sendMessage(message);
                        break;
                    case 129:
                        message.what = 3;
                        response    = getString(R.string.view_str_134);
                        message.obj = response;
                        mPlayerHandler.sendMessage(message);
                        break;
                    case 130:
                    case 132:
                    case 133:
                    case 134:
                        message.what = 21;
                        response = getString(R.string.view_str_134_2);
                        message.obj = response;
                        mPlayerHandler.sendMessage(message);
                        break;
                    case 131:
                        message.what = 20;
                        response = getString(R.string.view_str_134_1);
                        message.obj = response;
                        mPlayerHandler.sendMessage(message);
                        break;
                    case 501:
                        message.what = 225;
                        response    = getString(R.string.view_str_132);
                        message.obj = response;
                        mPlayerHandler.sendMessage(message);
                        break;
                    case 502:
                        // Rate 2 maps to message 224 and any other rate to 226. Device type "6"
                        // then switches to adaptive ratio.
                        if (rate == 2)
                        {
                            message.what = 224;
                        } else {
                            message.what = 226;
                        }
                        message.obj = msg;
                        mPlayerHandler.sendMessage(message);
                        // Throws if the channel or its device type is null.
                        if (mIStoreChannel.getDeviceType().equals("6")) {
                            mUluPlayerView.setRatio(UluPlayerConfiguration.Ratio.Adaption);
                        }
                        break;
                    case 503:
                        message.what = 2;
                        response = getString(R.string.view_str_134_3);
                        message.obj = response;
                        mPlayerHandler.sendMessage(message);
                        break;
                    case 504:
                        message.what = 197;
                        message.obj = msg;
                        mPlayerHandler.sendMessage(message);
                        break;
                    default:
                        break;
                }
            }
        },new OnUluDeviceListener(){
            @Override
            public void OnDeviceResponse(String deviceCode, int channel, int rate, VSTResponse response)
            {
                // Message 36 is sent only for control 60031 from this camera's owner with state
                // "-2".
                if (response != null && response.control == 60031
                        && mCamera.getOwner().equals(response.playSpeed.userId)
                        && "-2".equals(response.playSpeed.state))
                {
                    mDelayHandler.sendEmptyMessage(36);
                }
            }
        });

    }

    /**
     * 开始播放视频
     */

    private void play()
    {
        mLoadingHandler.sendEmptyMessage(1);
        mUluPlayerView.initPlayer(mCamera);
        setPlayListener();
        // When play fails, the player is stopped right away and loading state 3 is shown. The date
        // layout and play button still update.
        boolean bPlay = mUluPlayerView.play();
        if (!bPlay) {
            mUluPlayerView.stop();
            mLoadingHandler.sendEmptyMessage(3);
        }
        refreshDateTimeLayout();
        updatePlayButton(true);

    }

    private void stop()
    {
        stop(false);
    }

    /**
     * isFinal stops the close-video request for non-live RTMP playback from being sent.
     */
    private void stop(boolean isFinal)
    {
        // Pending delayed messages 1 and 25 are removed first so they cannot fire on a stopped
        // player.
        mDelayHandler.removeMessages(1);
        removeDelayMsg(25);
        mIsPause = true;
        changePlayerPauseStatus();
        stopScanTimer();

        // Watch duration is reported both while playing and after the stream has already stopped.
        if (mIsPlaying || mIsStopStream)
        {
            startReportWatchDuration(true,true);
        }

        if (mUluPlayerView != null)
        {
            if (mIsPlaying) {
                // The floating window closes only when the view could be moved back to the normal
                // player.
                if(mIsFloatPlayer && mUluPlayerView.changPlayerView(null)){
                    UluFloatPlayerView2.getInstance().close();
                    mActionAppraisalsFragment.setSmallWindow(false);
                    L.d("jdoe", "正常模式");
                }
                // The last frame is saved as store history only while the stream is still running;
                // a stopped stream has no current frame.
                if (!mIsStopStream) {
                    getLastSnap();
                }
                if (mActionTbtnRecode != null)
                {
                    if (mActionTbtnRecode.isChecked())
                    {
                        L.d(TAG, "视频停止，录制结束");
                        if(mRecodeTimer != null)
                            mRecodeTimer.stop();
                        if (mUluPlayerView.stopRecord()) {
                            // mRecodeTimer is checked for null just above but used here without a
                            // check. A recording of 3 counts or less is not turned into a
                            // snapshot.
                            if(mRecodeTimer.count > 3) {
                                mDelayHandler.sendEmptyMessage(3);
                            }
                        }
                        changeRecordTime(false,"");
                        mActionTbtnRecode.setChecked(false);
                    }
                }
            }
            L.d(TAG,"视频停止,stopPlay(),DC("+mCamera.getDeviceId()+","+mCamera.getChannel()+","+mCamera.getRate()+")"+mCamera.getOwner()+","+mCamera.getToken());
            // stop is called only when the play state is not 0. Audio playback is stopped first
            // when an audio device exists.
            if (mUluPlayerView != null && mUluPlayerView.getPlayState() != 0)
            {
                if(mHaveAudioDevice){
                    mUluPlayerView.stopAudioPlay();
                }
                mUluPlayerView.stop();
            }
        }

        // The default picture is refreshed only while the activity stays open. Play type 7 hides
        // it when no frame decodes.
        if (!isFinishing())
        {
            Bitmap bitmap = myDecodeFile();
            if (bitmap != null)
            {
                showDefaultPic(bitmap);
            } else {
                if(mPlayType == 7){
                    mPlayZoneImgvDefaultPic.setVisibility(View.GONE);
                } else {
                    mPlayZoneImgvDefaultPic.setVisibility(View.VISIBLE);
                }
            }
        }

        if(supportRtmp() ){
            if(mIsPlaying){
                startGb28181HeartBeat(false);
                repeatGb28181LossRateGet(false);
            }
            if(!mIsRealPlay && !isFinal){
                requestGb28181CloseVideo(null);
            }
        }

        // Every play flag is cleared after teardown, so the checks above still see the state from
        // before the stop.
        mShouldRunPlaybackFunc = false;
        mIsCloudPlay = false;
        mIsPlaying = false;
        mCouldRecording = false;
        if (mIsStopStream)
        {
            mIsStopStream = false;
        }
        if (mIsNotOnline)
        {
            mLoadingHandler.sendEmptyMessage(4);
        } else {
            mLoadingHandler.sendEmptyMessage(5);
        }
        updatePlayButton(false);
        // Scanning is stopped completely only when the activity is finishing.
        if(isFinishing()){
            stopScan();
        }

        // Both the portrait audio toggle and the landscape audio toggle are reset to off.
        mIsOpenAudio = false;
        mControlTbtnAudio.setChecked(false);
        if(mLandscapeFragment.getAudioIsNotNull()){
            mLandscapeFragment.getAudio().setChecked(mIsOpenAudio);
        }
        resetRtmpParam();
    }

    private void seek(boolean isCloud, long seconds)
    {
        seek(isCloud, seconds,false);
    }

    /**
     * Resets the speed display and speed index to the first step before each seek, and forces rate
     * 0 on the camera.
     */
    private void seek(boolean isCloud, long seconds,boolean isRtmp)
    {
        L.d(TAG,"开始准备回看，isCloud="+isCloud+",timeStamp="+seconds);
        mControlTxtSpeeds.setText("-- KB/s");
        updatePlayButton(true);
        speedIndex = 0;
        updateSpeedBtnText(R.string.c4player_btn_control_speed_0);
        updateSpeedBtnColor();
        changePlayPrepare();
        mLoadingHandler.sendEmptyMessage(1);
        mCamera.setRate(0);
        if (isCloud)
        {
            mIsCloudPlay = true;
            // For cloud seeks the URL comes from, in order: the RTMP URL, the signed URL when a
            // POS overlay has a chosen trade, or otherwise the cloud URL.
            if(isRtmp) {
                mCamera.setUrl(mRtmpUrl);
            }else {
                if (StorePlayerBuilder.PlayType.isPosOverlay(mPlayType) && mTargetPosTrade != null && !TextUtils.isEmpty(mSignUrl)) {
                    mCamera.setUrl(mSignUrl);
                } else {
                    String url = getCloudUrl();
                    mCamera.setUrl(url);
                }
            }
        }


        goSeekFunction(isCloud);
    }

    private void updateAudioPopFirst(){
        mChooseAudioDevice = mCurrentAudioEntity.audio_device_sn;
        if(mIsLandscape){
            htLandPlayerAudioAdapter.updateAdapter(mChooseAudioDevice);
        }else{
            htPlayerAudioAdapter.updateAdapter(mChooseAudioDevice);
        }
    }

    private void goSeekFunction(boolean isCloud)
    {
        // initPlayer is called before the null check on the next line, so a null view fails here
        // and not there.
        mUluPlayerView.initPlayer(mCamera,isCloud);
        if(mUluPlayerView != null){
            // Marks the player time in seconds with the same date plus time-of-day sum used for
            // the audio source.
            mUluPlayerView.signPlayerTime((int)((mSecondsDate + mSecondsTime)/1000));
        }

        if(getHaveAudioDevice()){
            // Clears the queued next segment so a new seek never continues from a segment chosen
            // for the old position.
            mNextAudioEntity = null;
            // Looks for the next audio segment starting 3000 ms past the current time, limited to
            // the selected audio device.
            mCurrentAudioEntity = StorePlayerTime.getInstance().getNextAudioData(mSecondsTime + 3000, mChooseAudioDevice);
            if(mCurrentAudioEntity != null){
                updateAudioPopFirst();
                mUluPlayerView.setOnlyAudio(false);
                // The URL must be set before seekToDate_Audio, which only runs when a URL exists.
                if(!TextUtils.isEmpty(mCurrentAudioEntity.url)) mUluPlayerView.setAudioUrl(mCurrentAudioEntity.url);
                if(!TextUtils.isEmpty(mCurrentAudioEntity.url)){
                    AudioSourceFrom audioSourceFrom = getAudioSourceFrom();
                    mUluPlayerView.seekToDate_Audio(0, 0, audioSourceFrom);
                }
                // If sound was off before the seek, the audio thread is still started by default.
                if(!mIsOpenAudio){
                    mUluPlayerView.enableOggAudio(true);//若原先无声则默认播放音频线程
                }
            }
        }


        setPlayListener();
        // The store play-limit check applies only to device playback that is not part of a device
        // switch. Cloud playback and switches seek straight away.
        if(mIsSupportStoreLimit && !isCloud && !mIsSwitchDevice){
            StoreDeviceLimitCheck();// 检查门店播放限制
        }else{
            gotoPlayBackSeekToDate();
        }
        refreshDateTimeLayout();
    }

    private AudioSourceFrom getAudioSourceFrom(){
        AudioSourceFrom audioSourceFrom = new AudioSourceFrom();
        audioSourceFrom.mMediaType = 0;

        // Date and time-of-day are both in milliseconds, so their sum divided by 1000 gives the
        // player time in seconds, cast to int.
        long secondsDate = (mSecondsDate + mSecondsTime)/1000;
        int playerTime = (int)secondsDate;
        // When the current position is at or before the audio segment's start, playback is aligned
        // to the segment start: the seek offset is measured from the segment's original start and
        // the duration covers the whole segment. Example: start 10000, original start 8000, end
        // 40000 gives seek 2000 ms and duration 30000 ms.
        int seekTimeMs = 0;
        int durTimeMs = 0;
        if(mSecondsTime <= mCurrentAudioEntity.audio_StartTime){
            secondsDate = ((mSecondsDate + mCurrentAudioEntity.audio_StartTime))/1000;
            playerTime = (int)(secondsDate);
            seekTimeMs = (int)(mCurrentAudioEntity.audio_StartTime - mCurrentAudioEntity.originalStartTime);
            durTimeMs = (int)(mCurrentAudioEntity.audio_EndTime - mCurrentAudioEntity.audio_StartTime);
        }else{
            secondsDate = (mSecondsDate + mSecondsTime)/1000;
            playerTime = (int)secondsDate;
            seekTimeMs = (int)(mSecondsTime - mCurrentAudioEntity.originalStartTime);
            durTimeMs = (int)(mCurrentAudioEntity.audio_EndTime - mSecondsTime);
        }
        audioSourceFrom.mPlayS = playerTime;
        audioSourceFrom.mSeekMs = seekTimeMs;
        audioSourceFrom.mDurMs = durTimeMs;
        audioSourceFrom.mUrl = mCurrentAudioEntity.url;
        return audioSourceFrom;
    }

    private void AfterGetSeekTimeFunc()
    {
        // Converts the millisecond date plus time into seconds for the seek. Message 25 is sent
        // 4000 ms later and is removed again by stop.
        long seconds = (mSecondsDate + mSecondsTime) / 1000;
        mDelayHandler.sendEmptyMessageDelayed(25, 4000L);
        seek(true, seconds);
    }

    private void playCloud()
    {
        L.d(TAG,"开始播放云视频");
        mIsCloudPlay = true;
        updatePlayButton(true);
        mLoadingHandler.sendEmptyMessage(1);

        // setVideoURI errors are caught so that focus and start still run.
        String url = getCloudUrl();

        try
        {
            mUluPlayerViewCloud.setVideoURI(Uri.parse(url));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        mUluPlayerViewCloud.requestFocus();
        mUluPlayerViewCloud.start();
        changePlayPrepare();
        refreshDateTimeLayout();
    }

    /**
     * Builds the cloud playback URL. The start is the selected date plus the time of day, both in
     * milliseconds, divided down to seconds. For example, 1700000000000 + 36000000 gives
     * "1700036000". The end is always the current time in seconds, so playback runs from the
     * chosen moment up to now.
     */
    private String getCloudUrl() {
        CloudPlayerReq cloudPlayerReq = new CloudPlayerReq();
        cloudPlayerReq.setChannel_id(channelID);
        // Without a token the device_id parameter stays whatever CloudPlayerReq holds by default,
        // but the URL is still built.
        if (mIStoreToken != null) {
            cloudPlayerReq.setDevice_id(mIStoreToken.getLive().getDeviceID());
        }
        cloudPlayerReq.setStart_time("" + (mSecondsDate + mSecondsTime) / 1000L);
        cloudPlayerReq.setEnd_time("" + System.currentTimeMillis() / 1000L);
        // The sign is URL-encoded before being appended, because it may contain characters that
        // would otherwise break the query string.
        String sign = URLEncoder.encode(cloudPlayerReq.getSign());
        String url = ComParams.URL.cloud_play + "?device_id=" + cloudPlayerReq.getDevice_id() + "&channel_id=" + cloudPlayerReq.getChannel_id()
                + "&start_time=" + cloudPlayerReq.getStart_time() + "&end_time=" + cloudPlayerReq.getEnd_time() + "&sign=" + sign;
        L.i(TAG, "play_video_url: " + url);
        return url;
    }

    /**
     * Takes a screenshot, watermarks it unless cloud patrol is on, previews it, uploads it, then
     * reports the capture time.
     */
    private void snap() {
        String screenShotName = com.dramerio.model.thridpart.utils.DateUtils.getInstance().createTimeStrFileName() + ".jpg";
        final File file = F.createNewFile(F.getScreenShotFile(), screenShotName);
        boolean bResult = mUluPlayerView.getScreenShot(file.getAbsolutePath(), mIStoreChannel.getStoreName());
        // snapTrade runs before bResult is checked, so it is reached even when the screenshot call
        // returns false.
        snapTrade(file, true);
        if (bResult) {
            if (!OtherConfigUtils.getInstance().isCloudPatrol(this)) {
                try {
                    Bitmap bitmapContent = BUtils.createBitmap(file.getAbsolutePath(), 0);
                    InputStream inputStream = null;
                    try {
                        inputStream = mContext.getAssets().open("jietu_shuiyin.png");// 水印图标
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Bitmap bmWaterFace = BitmapFactory.decodeStream(inputStream);
                    // The watermark is sized for a 1280-wide frame and only ever shrinks. A
                    // 640-wide capture scales it by 640/1280 = 0.5. Frames 1280 or wider keep it
                    // at full size.
                    if (bitmapContent.getWidth() < 1280) {
                        bmWaterFace = BUtils.scale(bmWaterFace, bitmapContent.getWidth() * 1.0F / 1280.0F);
                    }
                    // This overwrites the captured file with the watermarked image, so the preview
                    // and upload below read the watermarked version.
                    BUtils.storePic(ImageUtil.createWaterMaskRightTop(this, bitmapContent, bmWaterFace, 0, 0), file.getAbsolutePath());
                    if (!bmWaterFace.isRecycled()) {
                        bmWaterFace.recycle();
                    }
                    if (!bitmapContent.isRecycled()) {
                        bitmapContent.recycle();
                        System.gc();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            showSnap(BUtils.createBitmap(file.getAbsolutePath(), 200), new Intent(mContext, UserPictureActivity.class));
            // Upload credentials are fetched lazily once and cached in AppMgrUtils. If that
            // request fails, the shot is not uploaded.
            if (AppMgrUtils.getInstance().getUPYun() == null) {
                CStoreManager.getInstance().requestUPYun(new IStoreDefaultCallback<IUPYun>() {
                    @Override
                    public void onStoreDefaultSuccess(IUPYun iUPYun) {
                        AppMgrUtils.getInstance().setUPYun(iUPYun);
                        uploadPic(file, screenShotName);
                    }

                    @Override
                    public void onStoreDefaultFailed(VolleyEntity volleyEntity) {
                        showToast(R.string.store_player_shot_failed);
                    }
                });
            } else {
                uploadPic(file, screenShotName);
            }

            // 上报截图日志：实时预览与录播回放使用不同的截图时间
            StatsManager.getInstance().requestStatsGetSystemTime(new StatsManager.Callback() {
                @Override
                public void onSuccess(String timestamp) {
                    // The server returns seconds. They are multiplied by 1000 to get the
                    // milliseconds the logger receives.
                    long intimestamp = Long.parseLong(timestamp) * 1000;
                    if (mIStoreChannel == null) {
                        return;
                    }
                    // Live view reports the server time as both the shot time and the report time.
                    // Playback reports the recorded position instead, which is the stream start
                    // plus the player progress.
                    if (mIsRealPlay) {
                        // 实时预览
                        LoggerManager.getInstance().ReportScreenShotOperation("screenshot", intimestamp, intimestamp,
                                mIStoreChannel.getStoreId(), mIStoreChannel.getDeviceAutoId(), mIStoreChannel.getChannelID());
                    } else {
                        // 录播回放
                        LoggerManager.getInstance().ReportScreenShotOperation("screenshot", updateStartTime() + mUluPlayerView.getPlayerProgress(), intimestamp,
                                mIStoreChannel.getStoreId(), mIStoreChannel.getDeviceAutoId(), mIStoreChannel.getChannelID());
                    }
                }

                @Override
                public void onFaild() {
                    Toast.makeText(mContext, R.string.view_str_187, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * After the file reaches UPYun, the server is told about it only when an RTMP channel or a
     * live token channel is available. Otherwise the upload stays unregistered and the gallery is
     * not refreshed.
     */
    private void uploadPic(final File file, final String screenShotName) {
        UPYunUtils.getInstance(AppMgrUtils.getInstance().getUPYun()).uploadPic(file.getAbsolutePath(), screenShotName, new UPYunUtils.UploadPicCB() {
            @Override
            public void onSuccess() {
                if (supportRtmp() || (mIStoreToken != null && mIStoreToken.getLive() != null && mIStoreToken.getLive().getChannel_id() != null)) {
                    Map<String, String> submitValues = new HashMap<>();
                    if (OtherConfigUtils.getInstance().isPrivateCloud(mContext)) {
                        submitValues.put("bucket", UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2, UPYunUtils.URL.indexOf(".com") + 4));
                        submitValues.put("pic_name", UPYunUtils.URL.substring(UPYunUtils.URL.indexOf(".com") + 5));
                        L.i("hb-4", "私有云云环境文件名：=" + UPYunUtils.URL.substring(UPYunUtils.URL.indexOf(".com") + 5));
                    } else {
                        submitValues.put("bucket", UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2));
                        submitValues.put("pic_name", screenShotName);
                    }
                    L.i("hb-4", "UPYunUtils.URL=" + UPYunUtils.URL);
                    L.i("hb-4", "bucket=" + UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2, UPYunUtils.URL.indexOf(".com") + 4));
                    submitValues.put("capacity", "" + file.length());
                    submitValues.put("device_auto_id", deviceAutoID);
                    // The channel comes from the store channel in RTMP mode and from the live
                    // token otherwise, matching the condition checked above.
                    if (supportRtmp()) {
                        submitValues.put("channel_id", mIStoreChannel.getChannelID());
                    } else {
                        submitValues.put("channel_id", mIStoreToken.getLive().getChannel_id());
                    }
                    submitValues.put("store_id", storeID);
                    submitValues.put("visit_time", "" + System.currentTimeMillis());
                    // "1" marks a shot taken during live view and "0" one taken during playback.
                    submitValues.put("type", mIsRealPlay ? "1" : "0");
                    submitValues.put("pic_type", "2");
                    CStoreManager.getInstance().requestUploadShotPic(submitValues, new IUploadPicCallback<String>() {
                        @Override
                        public void onUploadPicSuccess(String s) {
                            showToast(R.string.store_player_shot_success);
                        }

                        @Override
                        public void onUploadPicFailed(VolleyEntity volleyEntity) {
                            // The suffixes E:0x02 (UPYun upload) and E:0x03 (server registration)
                            // tell the two failure points apart in the same toast.
                            showToast(getString(R.string.store_player_shot_failed) + " E:0x03");
                        }
                    });
                    updateToRefreshGallery(file.getAbsolutePath());
                }
            }

            @Override
            public void onFail() {
                showToast(getString(R.string.store_player_shot_failed) + " E:0x02");
                updateToRefreshGallery(file.getAbsolutePath());
            }
        });
    }

    /**
     * Returns a new bitmap the size and config of the first, with the second drawn over it at the
     * top-left corner. Neither input is recycled.
     */
    private Bitmap mergeBitmap(Bitmap firstBitmap, Bitmap secondBitmap) {
        Bitmap bitmap = Bitmap.createBitmap(firstBitmap.getWidth(), firstBitmap.getHeight(), firstBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(firstBitmap, new Matrix(), null);
        canvas.drawBitmap(secondBitmap, 0, 0, null);
        return bitmap;
    }

    /**
     * Returns a 200-scaled screenshot, or null when the permission check returns true, nothing is
     * playing, or the capture fails.
     */
    public Bitmap getSnap() {
        if (queryPhoneCameraPermission()) {
            return null;
        }
        if (mIsPlaying) {
            String screenShotName = com.dramerio.model.thridpart.utils.DateUtils.getInstance().createTimeStrFileName() + ".jpg";
            File file = F.createNewFile(F.getScreenShotFile(), screenShotName);
            boolean bResult = mUluPlayerView.getScreenShot(file.getAbsolutePath(), mIStoreChannel.getStoreName());
            if (bResult) {
                return BUtils.createBitmap(file.getAbsolutePath(), 200);
            }
        } else {
            showToast(R.string.info_store_player_noscreen);
        }
        return null;
    }

    /**
     * Saves the merged bitmap to a timestamped file and uploads it. Only on success does it go on
     * to event creation, so a failed upload never opens the event screen.
     */
    public void uploadPicToUPYun(Bitmap mergeBitmap, final SnapType type) {
        String screenShotName = com.dramerio.model.thridpart.utils.DateUtils.getInstance().createTimeStrFileName() + ".jpg";
        final File file = F.createNewFile(F.getScreenShotFile(), screenShotName);
        BUtils.storePic(mergeBitmap, file.getAbsolutePath(), false);
        UPYunUtils.getInstance(AppMgrUtils.getInstance().getUPYun()).uploadPic(file.getAbsolutePath(), screenShotName, new UPYunUtils.UploadPicCB() {
            @Override
            public void onSuccess() {
                jumpCreateEventActivity(screenShotName, file, type);
            }

            @Override
            public void onFail() {
                Toast.makeText(mContext, R.string.event_cropper_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both branches first check that widget 1000067 is active for the store before building the
     * event picture. The loading view shown here is hidden in every callback.
     */
    private void jumpCreateEventActivity(final String screenShotName, final File file, SnapType type) {
        final IShotPicture iShotPicture = new CShotPicture();
        switch (type) {
            case Event_Create:
                NameValueUtils nameValueUtils = new NameValueUtils();
                nameValueUtils.put("store_ids", mIStoreChannel.getStoreId());
                nameValueUtils.put("widget_id", "1000067");
                showViewStubLoading();
                StoreManager.getInstance().check_store_widget(nameValueUtils, new BaseIF<CheckStoreWidgetEntity>() {
                    @Override
                    public void onSuccess(CheckStoreWidgetEntity entity) {
                        hideViewStubLoading();
                        boolean isValid = false;
                        // A null or empty response counts as expired. Only the first item is
                        // consulted, and only the exact string "0" means valid.
                        if (entity != null && entity.data != null && entity.data.items != null && entity.data.items.size() > 0) {
                            isValid = "0".equals(entity.data.items.get(0).is_widget_expired);
                        }
                        if (isValid) {
                            iShotPicture.setStoreID(mIStoreChannel.getStoreId());
                            iShotPicture.setStoreName(mIStoreChannel.getStoreName());
                            iShotPicture.setChannelName(mIStoreChannel.getAlias());
                            iShotPicture.setChannel(mIStoreChannel.getChannelID());
                            iShotPicture.setCreateTime(DateUtils.UTC2TimeString(mSecondsDate + mSecondsTime));
                            iShotPicture.setDeviceAutoID(mIStoreChannel.getDeviceAutoId());
                            // Hidden-trade events use pic type 12 with the abnormal trade id and
                            // go straight to createEventAction. Ordinary snaps use type 5 and the
                            // standard event-create route.
                            if (mHideTrade) {
                                iShotPicture.setPicType(String.valueOf(12));
                                iShotPicture.setTradeId(mAbnormalTradeId);
                            } else {
                                iShotPicture.setPicType(String.valueOf(5));
                            }
                            L.d("fanlin", "创建事件");
                            // The picture path and URL are split here the same way as in
                            // uploadPic. The private-cloud URL already names the file, while the
                            // public URL gets the file name appended.
                            if (OtherConfigUtils.getInstance().isPrivateCloud(StorePlayerActivity.this)) {
                                iShotPicture.setPicPath(UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2, UPYunUtils.URL.indexOf(".com") + 4));
                                iShotPicture.setUrl(UPYunUtils.URL);
                            } else {
                                iShotPicture.setPicPath(UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2));
                                iShotPicture.setUrl(UPYunUtils.URL + "/" + screenShotName);
                            }
                            iShotPicture.setCloudType("2");
                            // Capacity is divided by 1024 here, whereas uploadPic sends the raw
                            // value.
                            iShotPicture.setCapacity("" + file.length() / 1024);
                            if (mHideTrade) {
                                createEventAction(iShotPicture);
                            } else {
                                ModuleMgrUtils.getInstance().onJumpActivityToEventCreate(StorePlayerActivity.this, iShotPicture);
                            }
                        } else {
                            showContent(StorePlayerActivity.this, R.string.comm_no_store_widget);
                        }
                    }

                    @Override
                    public void onFailed(VolleyEntity error) {
                        hideViewStubLoading();
                        ErrorUtils.showEventError(StorePlayerActivity.this, error);
                    }
                });
                break;
            // Humanoid alarms take store, channel and time from mHumanoidItem rather than the
            // current channel, so mHumanoidItem must be set before this type is used.
            case Event_Humanoid:
                NameValueUtils nameValueUtilsr = new NameValueUtils();
                nameValueUtilsr.put("store_ids", mHumanoidItem.store_id);
                nameValueUtilsr.put("widget_id", "1000067");
                showViewStubLoading();
                StoreManager.getInstance().check_store_widget(nameValueUtilsr, new BaseIF<CheckStoreWidgetEntity>() {
                    @Override
                    public void onSuccess(CheckStoreWidgetEntity entity) {
                        hideViewStubLoading();
                        boolean isValid = false;
                        if (entity != null && entity.data != null && entity.data.items != null && entity.data.items.size() > 0) {
                            isValid = "0".equals(entity.data.items.get(0).is_widget_expired);
                        }
                        if (isValid) {
                            iShotPicture.setStoreID(mHumanoidItem.store_id);
                            iShotPicture.setStoreName(mHumanoidItem.store_name);
                            iShotPicture.setChannelName(mHumanoidItem.alias);
                            iShotPicture.setChannel(mHumanoidItem.channel_id);
                            iShotPicture.setCreateTime(mHumanoidItem.alarm_time);
                            iShotPicture.setDeviceAutoID(mHumanoidItem.device_auto_id);
                            // Pic type 10 marks a humanoid-alarm event and carries the alarm id.
                            iShotPicture.setPicType(String.valueOf(10));
                            iShotPicture.setHumanoidAlarmId(mHumanoidItem.id);
                            L.d("fanlin", "人形告警创建事件，告警id=" + mHumanoidItem.id);
                            if (OtherConfigUtils.getInstance().isPrivateCloud(StorePlayerActivity.this)) {
                                iShotPicture.setPicPath(UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2, UPYunUtils.URL.indexOf(".com") + 4));
                                iShotPicture.setUrl(UPYunUtils.URL);
                            } else {
                                iShotPicture.setPicPath(UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2));
                                iShotPicture.setUrl(UPYunUtils.URL + "/" + screenShotName);
                            }
                            iShotPicture.setCloudType("2");
                            iShotPicture.setCapacity("" + file.length() / 1024);
                            ModuleMgrUtils.getInstance().onJumpActivityToEventCreate(StorePlayerActivity.this, iShotPicture);
                        } else {
                            showContent(StorePlayerActivity.this, R.string.comm_no_store_widget);
                        }
                    }

                    @Override
                    public void onFailed(VolleyEntity error) {
                        hideViewStubLoading();
                        ErrorUtils.showEventError(StorePlayerActivity.this, error);
                    }
                });
                break;
        }
    }

    /**
     * Opens the event-creation screen, request code 100, only when function 10001005 is granted.
     * Otherwise it shows a no-permission toast.
     */
    private void createEventAction(final IShotPicture iShotPicture) {
        EventMgrUtils.getInstance().getPermissionFactory().checkUserFunction("10001005", new IPermissionCallback<Boolean>() {
            @Override
            public void onPermissionResult(Boolean bol) {
                hideViewStubLoading();
                if (bol) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("jump_extra", iShotPicture);
                    startActivityForResult(new Intent(mContext, EventCenterCreateActivityV3.class).setFlags(1).putExtras(bundle), 100);
                } else {
                    Toast.makeText(mContext, com.dramerio.model.event.R.string.event_permission_none, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showRotationDialog() {
        // The dialog is built once and reused, so its listeners are attached only on the first
        // call.
        if (mRotationDialog == null) {
            mRotationDialog = new CustomDialogCommon(this);
            mRotationDialog.setMessage(getString(R.string.str_rotation_msg));
            mRotationDialog.setOnLeftClickListener(getString(R.string.comm_cancel), new CustomDialogCommon.OnLeftClickListener() {
                @Override
                public void onClick() {
                    mRotationDialog.dismiss();
                }
            });
            mRotationDialog.setOnRightClickListener(getString(R.string.comm_sure), new CustomDialogCommon.OnRightClickListener() {
                @Override
                public void onClick() {
                    mRotationDialog.dismiss();
                    // The mirror request runs after the dialog is dismissed, using the
                    // mVideoMirrorBean loaded by rotation().
                    setVideoMirrorReq();
                }
            });
        }
        mRotationDialog.show();
        mRotationDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Loads the current mirror state before asking for confirmation. A response without data keeps
     * any previously loaded bean.
     */
    public void rotation() {
        if (queryPhoneCameraPermission()) {
            return;
        }
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("device_auto_id", mIStoreChannel.getDeviceAutoId());
        nameValueUtils.put("channel", mIStoreChannel.getChannelID());
        showViewStubLoading();
        DeviceManager.getInstance().getVideoMirrorReq(nameValueUtils, new BaseIF<VideoMirrorEntity>() {
            @Override
            public void onSuccess(VideoMirrorEntity videoMirrorEntity) {
                hideViewStubLoading();
                if (videoMirrorEntity != null && videoMirrorEntity.data != null) {
                    mVideoMirrorBean = videoMirrorEntity.data;
                }
                showRotationDialog();
            }

            // When the device state cannot be fetched, rotation falls back to the local camera
            // instead of showing the dialog.
            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                rotationLocalCamera();
            }
        });
    }

    private void rotationLocalCamera(){
        // Flips the local rotation flag; this is used when the device cannot mirror the image
        // itself, so the picture is turned 180 degrees on the client only.
        mIsRotation ^= true;
        if(mIsRotation){
            mUluPlayerView.setRotation(UluPlayerConfiguration.Rotation.Rotation_180);
        }else{
            mUluPlayerView.setRotation(UluPlayerConfiguration.Rotation.Rotation_0);
        }
    }

    private void setVideoMirrorReq() {
        // A true result from the permission check ends the request here, before any mirror call is
        // made.
        if (queryPhoneCameraPermission()) {
            return;
        }
        NameValueUtils nvu = new NameValueUtils();

        nvu.put("device_auto_id", mIStoreChannel.getDeviceAutoId());
        nvu.put("channel", mIStoreChannel.getChannelID());

        // Without mirror data from the device, the server request is skipped and only the local
        // view is rotated.
        if (mVideoMirrorBean == null) {
            rotationLocalCamera();
            return;
        }

        showViewStubLoading();
        // The mirror toggles between "center" and "closed", each switch only when the device
        // reports support for the target mode; otherwise the request is sent with no mirror value.
        if ("center".equals(mVideoMirrorBean.mirror)
                && DeviceManager.getInstance().isSupport(mVideoMirrorBean, "closed")) {// 关闭
            nvu.put("mirror", "closed");
        } else if ("closed".equals(mVideoMirrorBean.mirror)
                && DeviceManager.getInstance().isSupport(mVideoMirrorBean, "center")) {// 居中
            nvu.put("mirror", "center");
        }

        DeviceManager.getInstance().setVideoMirrorReq(nvu, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                hideViewStubLoading();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                // If the server change fails, the local view is rotated instead, so the user still
                // sees the picture flip.
                rotationLocalCamera();
            }

        });
    }

    public void sendPTZ(int action, OnRequestListener<PTZEntity> request){
        // A speed of -1 is passed when the caller gives none.
        sendPTZ(action, -1, request);
    }

    public void sendPTZ(int action, int speed, OnRequestListener<PTZEntity> request){
        // Sending the action that is already running acts as a toggle and stops the pan-tilt
        // movement instead of restarting it; 6 is the idle value, so it is never treated as a
        // repeat.
        if(mCurAction == action && action != 6){
            requestPTZStop();
            return;
        }

        // The action is recorded before the command goes out, so a second press of the same
        // direction will reach the stop branch above.
        mCurAction = action;

        // 界面方向码转换为云台命令码
        switch (mCurAction){
            case 0:
                requestPTZStart(4, speed);
                break;
            case 1:
                requestPTZStart(3, speed);
                break;
            case 2:
                requestPTZStart(2, speed);
                break;
            case 3:
                requestPTZStart(1, speed);
                break;
            case 4:
                requestPTZStart(5, speed);
                break;
            case 5:
                requestPTZStart(6, speed);
                break;
            default:
                requestPTZStop();
                break;
        }
    }

    /**
     * stop all ptz action
     * */
    private void stopPTZ(boolean withRequest){
        // Resetting to 6 means the next direction press is always taken as a new start, never as a
        // toggle.
        mCurAction = 6;
        changePTZDirectionAnim(false, 6, withRequest);
        requestPTZStop();
    }

    private void requestIStoreChannel(){
        CStoreManager.getInstance().queryStoreChannel(storeID,
                        deviceAutoID, channelID,
                        new IStoreChannelCallback<Map<String, String>>() {
                    @Override
                    public void onStoreChannelSuccess(Map<String, String> stringStringMap) {
                        L.v(TAG, "获得渠道对象成功:"+Thread.currentThread().getId());
                        // The callback can arrive after the screen was closed; returning here
                        // stops playback from starting on a finishing activity.
                        if (mActivity.isFinishing()){
                            L.d(TAG, "界面已销毁，业务取消");
                            return;
                        }
                        mIStoreChannel = CStoreManager.getInstance().createStoreChannel(stringStringMap);
                        // The channel object must be set before these calls, since the default
                        // picture, shop name and play requests all read it.
                        showDefaultPic(myDecodeFile());//加载默认播放前画面
                        updateShopName();
                        if (mIsRealPlay) {
                            requestPlay();
                        } else {
                            requestPlayBack();
                        }
                    }

                    @Override
                    public void onStoreChannelFailed(VolleyEntity volleyEntity) {
                        L.w(TAG, "获得渠道对象失败");
                    }
                });
    }

    private void resetQueryHistoryStatus(){
        mQueryNVRHistoryFinish = false;
        mQuerySDHistoryFinish = false;
        mQueryCloudHistoryFinish = false;
        mQueryYDZC_NVRHistoryFinish = false;
    }

    @Override
    public void onStoreDeviceTokenSuccess(IStoreToken iStoreToken) {
        // The token is marked as received even when the screen is finishing, so later checks see
        // that the request completed.
        mIsTokenValue = true;
        if (mActivity.isFinishing()){
            L.d(TAG, "界面已销毁，业务取消");
            return;
        }
        this.mIStoreToken = iStoreToken;

        if (iStoreToken != null) {
            mCamera.setOwner(iStoreToken.getCustomer());
        }

        // This is cleared before the history queries begin and set again below only for playback,
        // so history callbacks do not start playback while live video is shown.
        mShouldRunPlaybackFunc = false;
        queryAllHistory();

        L.d(TAG, "token获取成功，准备播放实时="+mIsRealPlay);

        if (mIsRealPlay) {
            if (mIStoreToken != null && mIStoreToken.getLive() != null &&
                    mIStoreToken.getLive().getRates() != null && mIStoreToken.getLive().getRates().length > 0) {
                // The rate list is copied only when the token has at least one rate, so an earlier
                // list is kept when a token arrives with none.
                mSupportRateList = new ArrayList<>(Arrays.asList(mIStoreToken.getLive().getRates()));
            }
            onPlaySuccess(iStoreToken);
        } else {
            mShouldRunPlaybackFunc = true;
            showPostTradeInfo();

            // In RTMP mode, if history could not be fetched earlier, playback is started here
            // directly and the deferred flag is cleared so it does not run twice.
            if (supportRtmp() && mIsNotGetHistoryFlag) {
                mIsNotGetHistoryFlag = false;
                mShouldRunPlaybackFunc = false;
                runPlaybackFunc();
            }
        }

        updatePlayButton(true);
        updateSpeedBtnColor();

        // When the token's playback device differs from the channel's own device, permission is
        // checked again for that device as well.
        if(mIStoreChannel != null && mIStoreToken != null && mIStoreToken.getBack() != null && !mIStoreChannel.getDeviceAutoId().equals(mIStoreToken.getBack().getDevice_auto_id()) && !TextUtils.isEmpty(mIStoreToken.getBack().getDevice_auto_id())){
            queryHttpDevicePermission(mIStoreToken.getBack().getDevice_auto_id(),"");
        }
    }

    @Override
    public void onStoreDeviceTokenFailed(VolleyEntity volleyEntity) {
        if (mIsRealPlay) {
            onPlayFailed("");
        } else {
            onPlayBackFailed("");//获取historyToken失败，无法获取历史数据
        }

        updatePlayButton(false);
        updateSpeedBtnColor();
    }

    public void requestDeviceToken() {
        CStoreManager.getInstance().mStoreNetwork.requestDeviceToken(mIStoreChannel.getDeviceAutoId(),
                mIStoreChannel.getChannelID(), mIsVirtual, this);
    }

    private void runPlaybackFunc(){
        if (StorePlayerBuilder.PlayType.isPosOverlay(mPlayType)) {//pos叠加
            posOverlayBindFunc();
        } else if (mPlayType == 6) {
            // Play type 6 posts message 19 to the handler; all other non-overlay types post
            // message 1.
            mDelayHandler.sendEmptyMessage(19);
        } else {
            mDelayHandler.sendEmptyMessage(1);
        }
    }

    private void showPostTradeInfo(){
        if (StorePlayerBuilder.PlayType.isPosOverlay(mPlayType) && mTargetPosTrade != null) {
            mActionPosOverlayFragment.showTrade(mTargetPosTrade);
            mIsPosOverlay = true;
            showNewTrade(false, true);
        }
    }

    public void requestPlay() {
        // A pending message 25 is removed so an earlier delayed action cannot fire after live play
        // is restarted.
        if (mDelayHandler.hasMessages(25)){
            mDelayHandler.removeMessages(25);
        }
        stop();
        mIsRealPlay = true;
        requestHistoryFlat(true);

        queryHttpPlayPermission("100010041000");
    }

    /**
     * Play result success, wait UluPlayer Play Succes Notify
     *
     * @param iStoreToken
     *            Real time TOKEN
     * */
    public void onPlaySuccess(final IStoreToken iStoreToken) {
        // The playback position is reset to the current day and time, so a later seek starts from
        // now.
        mSecondsDate = DateUtils.formatDateToSeconds(0);
        mSecondsTime = DateUtils.UTC2Hms(Calendar.getInstance());
        queryAllHistory();
        L.d(TAG, "开始播放,码率:" + mCurrentRate);

        if (mActivity.isFinishing()){
            L.d(TAG, "界面已销毁，业务取消");
            return;
        }
        if(mIsFloatPlayer){
            updateFloatPlayer();
        }

        if (iStoreToken != null) {
            IStoreTokenLive iStoreTokenLive = iStoreToken.getLive();
            // A live token without a device token ends here, before the rate, player info and play
            // start.
            if(iStoreTokenLive.getDeviceToken() == null ||
                    iStoreTokenLive.getDeviceToken().length() == 0){
                return;
            }

            // When no rate is chosen yet, the device's upload rate is used.
            if (mCurrentRate == null || mCurrentRate.length() == 0) {
                mCurrentRate = iStoreTokenLive.getUpload_rate();
                L.w(TAG, "码率有误，使用默认上传码率"+mCurrentRate);
            }
            // A chosen rate the device does not offer is replaced by the last entry in its rate
            // list, when that entry is not empty.
            if (Arrays.asList(iStoreTokenLive.getRates()).contains(mCurrentRate)) {
                L.d(TAG, "设备码率匹配成功" + mCurrentRate);
                iStoreTokenLive.setUpload_rate(mCurrentRate);
            } else {
                if (iStoreTokenLive != null && iStoreTokenLive.getRates() != null &&
                        iStoreTokenLive.getRates().length > 0 && !TextUtils.isEmpty(iStoreTokenLive.getRates()[iStoreTokenLive.getRates().length-1])) {
                    mCurrentRate = iStoreTokenLive.getRates()[iStoreTokenLive.getRates().length-1];
                }
                L.w(TAG, "设备码率匹配失败，使用默认上传码率"+mCurrentRate);
            }
            // On the first play for a device marked hot, the last listed rate is forced once,
            // whatever the user picked; isFirst stops this on later plays.
            if (isFirst && SharedPreferencesUtils.isHotDevice(this, mIStoreChannel.getDeviceAutoId(), mIStoreChannel.getChannelID())) {
                if (iStoreTokenLive != null && iStoreTokenLive.getRates() != null &&
                        iStoreTokenLive.getRates().length > 0 && !TextUtils.isEmpty(iStoreTokenLive.getRates()[iStoreTokenLive.getRates().length-1])) {
                    mCurrentRate = iStoreTokenLive.getRates()[iStoreTokenLive.getRates().length-1];
                }
                isFirst = false;
            }

            updateRate();
            mControlPopupRates.updateRateDatas(iStoreTokenLive.getRates());

            updatePlayInfo(
                    iStoreTokenLive.getDeviceID(),
                    mIStoreChannel.parseInt(iStoreTokenLive.getChannel_id()),
                    mIStoreChannel.parseInt(mCurrentRate),
                    iStoreToken.getCustomer(),
                    iStoreTokenLive.getDeviceToken());

        }
        // An offline device keeps its rate and player info updated but playback is not started.
        if (mIsNotOnline) {
            return;
        }

        if (supportRtmp()) {
            // RTMP devices always offer the fixed rates 700 and 1000, replacing the list from the
            // token.
            mControlPopupRates.updateRateDatas(new String[]{ "700", "1000" });
            updateRate();
        }

        // The store device limit check comes first, except when switching devices, so the limit is
        // not checked again for a switch.
        if (mIsSupportStoreLimit && !mIsSwitchDevice) {
            StoreDeviceLimitCheck();
        } else if (supportRtmp()) {
            gotoPlayGB28181();
        } else {
            play();
        }
    }

    private void requestGb28181PlayVideo() {
        if (mIStoreChannel == null) {
            return;
        }

        // 700 is used as the rate when none is chosen, matching the first fixed RTMP rate.
        if (mCurrentRate == null) {
            mCurrentRate = "700";
        }

            String userId = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "current_user_id", "");

            // The video request needs the current user id as client id; without one the user is
            // told and nothing is sent.
            if (TextUtils.isEmpty(userId)) {
                showToast(getString(R.string.view_str_181));
                return;
            }

            showViewStubLoading();
            NameValueUtils nvu = new NameValueUtils();
            nvu.put("sn", mIStoreChannel.getDeviceSN());
            nvu.put("client_id", userId);
            nvu.put("rate", mCurrentRate);
            nvu.put("channel_id", mIStoreChannel.getChannelID());
            BaseManager.getInstance().requestGb28181_play_video(nvu, new BaseIF<Gb28181PlayVideoEntity>() {
                @Override
                public void onSuccess(Gb28181PlayVideoEntity gb28181PlayVideoEntity) {
                    hideViewStubLoading();
                    if (gb28181PlayVideoEntity.data != null) {
                        mRtmpUrl = gb28181PlayVideoEntity.data.url;
                        // The heartbeat URL is built from the returned host and port as plain
                        // http, with a trailing "?" left for the query parameters added when the
                        // heartbeat is sent.
                        mRtmpHeartBeatUrl = String.format("http://%s:%d/media_keep_alive?", gb28181PlayVideoEntity.data.http_ip, gb28181PlayVideoEntity.data.http_port);
                        mRtmpDid = gb28181PlayVideoEntity.data.did;

                        mSecondsDate = DateUtils.formatDateToSeconds(0);
                        mSecondsTime = DateUtils.UTC2Hms(Calendar.getInstance());

                        // A null token is passed on purpose: the GB28181 path has no device token,
                        // so onStoreDeviceTokenSuccess skips setting the camera owner and
                        // onPlaySuccess skips the rate and token handling, only starting playback
                        // from the RTMP fields just set.
                        onStoreDeviceTokenSuccess(null);
                    } else {
                        // A reply with no data clears any earlier RTMP address so a stale stream
                        // is not played.
                        resetRtmpParam();
                    }
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    hideViewStubLoading();

                    if (!StorePlayerActivity.this.isFinishing()) {
                        // Codes 100004 and -981 get their own messages; other failures show a
                        // general message followed by the server text.
                        if ("100004".equals(volleyEntity.getCode())) {
                            Toast.makeText(StorePlayerActivity.this, volleyEntity.getMsg(), Toast.LENGTH_SHORT).show();
                        } else if ("-981".equals(volleyEntity.getCode())) {
                            Toast.makeText(StorePlayerActivity.this, R.string.view_str_182, Toast.LENGTH_SHORT).show();
                        } else {
                            if (volleyEntity != null) {
                                Toast.makeText(StorePlayerActivity.this, getString(R.string.view_str_183) + volleyEntity.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    if (volleyEntity != null)
                        L.e("dramerio", "GB28181设备打开视频:" + volleyEntity.getMsg());
                }

            });
    }

    private void resetRtmpParam(){
        if (supportRtmp()) {
            mRtmpUrl = null;
            mRtmpDid = null;
            mRtmpHeartBeatUrl = null;
        }
    }

    public boolean supportRtmp(){
        return ConstantUtils.isSupportRtmp(mIStoreChannel);
    }

    private void gotoPlayGB28181(){
        mCamera.setDeviceId(mIStoreChannel.getDeviceSN());
        // The channel id must be numeric; Integer.parseInt throws on any other text.
        mCamera.setChannel(Integer.parseInt(mIStoreChannel.getChannelID()));
        mCamera.setRate(0);
        // The position is the day plus the time of day in milliseconds, divided to get seconds;
        // for example 1000000 + 5000 gives 1005 seconds.
        seek(true, (mSecondsDate + mSecondsTime) / 1000, true);
    }

    private void requestGb28181CloseVideo(Intent switchDevice) {
        requestGb28181CloseVideo(switchDevice, false);
    }

    private void requestGb28181CloseVideo(final Intent switchDevice, final boolean requestPlayBack) {
        if (mIStoreChannel == null) {
            return;
        }

        String userId = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "current_user_id", "");

        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(mContext, R.string.view_str_181, Toast.LENGTH_SHORT).show();
            return;
        }

        showViewStubLoading();
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("sn", mIStoreChannel.getDeviceSN());
        // The close request sends 1 for live and 2 for playback, so the server closes the right
        // stream.
        nvu.put("live", mIsRealPlay?1:2);
        nvu.put("client_id", userId);
        nvu.put("channel_id", mIStoreChannel.getChannelID());
        BaseManager.getInstance().requestGb28181_close_video(nvu, new BaseIF<Gb28181PlayVideoEntity>() {
            @Override
            public void onSuccess(Gb28181PlayVideoEntity baseEntity) {
                // When switching devices, the new device's data is loaded only after the old
                // stream is closed.
                if (switchDevice != null) {
                    initRunData(switchDevice);
                    hideViewStubLoading();
                } else {
                    AfterCloseVide_GotoPlayBack(requestPlayBack);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                if (switchDevice == null) {
                    // Code -982 is treated like success and playback continues; code -984 shows a
                    // message and stops.
                    if ("-982".equals(volleyEntity.getCode())) {
                        AfterCloseVide_GotoPlayBack(requestPlayBack);
                        return;
                    } else if ("-984".equals(volleyEntity.getCode())) {
                        Toast.makeText(mContext, R.string.view_str_184, Toast.LENGTH_SHORT).show();
                    }
                }
                hideViewStubLoading();
            }
        });
    }

    private void startGb28181HeartBeat(final boolean status) {
        // No heartbeat is sent until both the heartbeat URL and stream id have been received from
        // the play request.
        if (TextUtils.isEmpty(mRtmpHeartBeatUrl) || TextUtils.isEmpty(mRtmpDid)) {
            return;
        }

        NameValueUtils nvu = new NameValueUtils();
        nvu.put("type", mIsRealPlay ? "live" : "playback");
        nvu.put("sn", mRtmpDid);
        nvu.put("keep_live", status ? "true" : "false");
        BaseManager.getInstance().requestGb28181HeartBeat(mRtmpHeartBeatUrl, nvu, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                // The next heartbeat is scheduled only after a successful reply; a failed request
                // ends the cycle.
                repeatGb28181HeartBeat(status);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
            }
        });
    }

    private void repeatGb28181HeartBeat(boolean keepAlive){
        if (!supportRtmp()) {
            return;
        }

        // Any earlier heartbeat message is removed first, so only one 30-second timer is ever
        // pending.
        if (mDelayHandler.hasMessages(39)) {
            mDelayHandler.removeMessages(39);
        }

        if (keepAlive) {
            //每30秒请求一次
            mDelayHandler.sendEmptyMessageDelayed(39, 30000);
        }
    }

    private void requestGb28181History(final long start, final long end) {
        if (mIStoreChannel == null) {
            return;
        }
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("sn", mIStoreChannel.getDeviceSN());
        nameValueUtils.put("channel_id", mIStoreChannel.getChannelID());
        // The endpoint takes seconds, while the fields hold milliseconds.
        nameValueUtils.put("start_time", String.valueOf(start / 1000));
        nameValueUtils.put("end_time", String.valueOf(end / 1000));
        BaseManager.getInstance().requestGb28181_bitmap_query(nameValueUtils, new BaseIF<Gb28181BitmapQueryEntity>() {
            @Override
            public void onSuccess(Gb28181BitmapQueryEntity iVolleyEntity) {
                if (iVolleyEntity.data != null && iVolleyEntity.data.list != null) {
                    L.d(TAG, "Gb设备 查询NVR历史成功：size=" + iVolleyEntity.data.list.size());
                    // The reply can arrive after the screen is closed. In that case the arrays and
                    // the handler are left untouched.
                    if (mActivity.isFinishing()) {
                        L.d(TAG, "界面已销毁，业务取消");
                        return;
                    }
                    int what = 0;
                    ArrayList<Long> historyArray = new ArrayList<Long>();
                    // A bound NVR puts the bitmap in NVRArray and posts message 17. Otherwise the
                    // device's own storage is assumed, so it goes to SDArray with message 19.
                    if (1 == iVolleyEntity.data.is_bind_nvr) {
                        historyArray = NVRArray;
                        what = 17;
                    } else {
                        historyArray = SDArray;
                        what = 19;
                    }
                    // All three finish flags are set together, because this one GB28181 query
                    // stands in for the NVR, SD and NVR-only queries.
                    mQueryNVRHistoryFinish = true;
                    mQuerySDHistoryFinish = true;
                    mQueryYDZC_NVRHistoryFinish = true;
                    // The list is refilled from scratch, so values from an earlier day or channel
                    // never mix with this reply. It always holds pairs: begin, end.
                    historyArray.clear();
                    long curDate = mSecondsDate;
                    //key	录像开始结束位图
                    //    entity	开始结束位图列表
                    //        b	开始时间, RFC3339格式
                    //        e	结束时间， RFC3339格式
                    for (int i = 0; i < iVolleyEntity.data.list.size(); i++) {
                        // Each entry's RFC3339 begin and end become epoch times once the "T" is
                        // swapped for a space. Only the parts that fall on the selected day
                        // (mSecondsDate) are kept, as pairs of milliseconds since midnight.
                        // Entries that touch neither end of that day add nothing.
                        long begin = DateUtils.getInstance().convertoDate(iVolleyEntity.data.list.get(i).b.replace("T", " "));
                        long end = DateUtils.getInstance().convertoDate(iVolleyEntity.data.list.get(i).e.replace("T", " "));
                        // When the whole segment lies inside the selected day, both ends are
                        // stored as they are.
                        if (DateUtils.equalSameDay(begin, end) && DateUtils.equalSameDay(begin, curDate)) {
                            historyArray.add(DateUtils.UTC2Hms(begin));
                            historyArray.add(DateUtils.UTC2Hms(end));
                        } else if (DateUtils.equalSameDay(begin, curDate)) {
                            historyArray.add(DateUtils.UTC2Hms(begin));
                            historyArray.add((long) 86399999);
                        } else if (DateUtils.equalSameDay(end, curDate)) {
                            historyArray.add((long) 0);
                            historyArray.add(DateUtils.UTC2Hms(end));
                        }
                    }
                    Message message = new Message();
                    message.what = what;
                    message.obj = "video gb28181 nvr/sd queryAllHistory is back";
                    mPlayerHandler.sendMessage(message);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // On failure the finish flags are still set and message 17 is still posted, so
                // whatever waits for the history query is released. The arrays keep their previous
                // contents.
                L.d(TAG, "Gb设备 查询NVR历史成功：size = 0");
                mQueryNVRHistoryFinish = true;
                mQuerySDHistoryFinish = true;
                mQueryYDZC_NVRHistoryFinish = true;
                Message msg = new Message();
                msg.what = 17;
                msg.obj = "video gb28181 nvr/sd queryAllHistory is back";
                mPlayerHandler.sendMessage(msg);
            }
        });
    }

    private void requestGb28181PlayBack() {
        if (mIStoreChannel == null) {
            return;
        }
        // The start is the selected day plus the chosen time of day. The end is the last second of
        // that day. For example, a date at midnight plus 10:00 gives a start of date+36000 s and
        // an end of date+86399 s.
        long beginTime = mSecondsDate + mSecondsTime;
        long endTime = (mSecondsDate + 24 * 3600 * 1000);
        beginTime /= 1000;
        endTime = endTime / 1000 - 1;
        // When the chosen time is at or past the last second, the start is pulled back one second
        // so the requested range stays non-empty.
        if (beginTime >= endTime) {
            beginTime = endTime - 1;
        }
        // A playback session needs the current user id as client_id. Without it, loading stops and
        // a message is shown instead of sending the request.
        String clientId = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "current_user_id", "");
        if (TextUtils.isEmpty(clientId)) {
            hideViewStubLoading();
            Toast.makeText(mContext, R.string.view_str_181, Toast.LENGTH_SHORT).show();
            return;
        }
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("sn", mIStoreChannel.getDeviceSN());
        nameValueUtils.put("client_id", clientId);
        nameValueUtils.put("channel_id", mIStoreChannel.getChannelID());
        nameValueUtils.put("start_time", String.valueOf(beginTime));
        nameValueUtils.put("end_time", String.valueOf(endTime));
        BaseManager.getInstance().requestGb28181_play_back(nameValueUtils, new BaseIF<Gb28181PlayVideoEntity>() {
            @Override
            public void onSuccess(Gb28181PlayVideoEntity iVolleyEntity) {
                hideViewStubLoading();
                if (iVolleyEntity.data != null) {
                    mRtmpUrl = iVolleyEntity.data.url;
                    // The keep-alive URL is built from the media server's host and port in the
                    // reply. Its query string is left open so parameters can be appended later.
                    mRtmpHeartBeatUrl = String.format("http://%s:%d/media_keep_alive?", iVolleyEntity.data.http_ip, iVolleyEntity.data.http_port);
                    mRtmpDid = iVolleyEntity.data.did;
                    // With a null token, the GB28181 stream joins the shared success path.
                    // onPlayBackSuccess checks supportRtmp() before it reads the token.
                    onStoreDeviceTokenSuccess(null);
                } else {
                    // With no data in the reply, stale RTMP values from an earlier stream are
                    // cleared.
                    resetRtmpParam();
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                if (volleyEntity != null && !isFinishing()) {
                    // Error code -984 gets its own message; every other failure shows a generic
                    // one.
                    if ("-984".equals(volleyEntity.getCode())) {
                        Toast.makeText(mContext, R.string.view_str_184, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, R.string.view_str_185, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void AfterCloseVide_GotoPlayBack(boolean isfrombuild) {
        if (isfrombuild) {
            queryHttpPlayPermission("100010041004");
        } else {
            hideViewStubLoading();
        }
    }

    private void requestGb28181ProtocolGet() {
        if (!supportRtmp()) {
            return;
        }
        if (mIStoreChannel == null) {
            return;
        }
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("sn", mIStoreChannel.getDeviceSN());

        BaseManager.getInstance().requestGb28181_protocol_get(nameValueUtils, new BaseIF<Gb28181ProtocolGetEntity>() {
            @Override
            public void onSuccess(Gb28181ProtocolGetEntity iVolleyEntity) {
                // Loss-rate polling starts only for devices whose protocol field is 0.
                if (iVolleyEntity.data != null && 0 == iVolleyEntity.data.protocol) {
                    startGb28181LossRateGet(true);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
            }
        });
    }

    private void startGb28181LossRateGet(final boolean repeat) {
        if (mIStoreChannel == null) {
            return;
        }
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_id", mIStoreChannel.getStoreId());

        BaseManager.getInstance().requestGb28181_loss_rate_get(nameValueUtils, new BaseIF<Gb28181LossRateEntity>() {
            @Override
            public void onSuccess(Gb28181LossRateEntity iVolleyEntity) {
                if (iVolleyEntity.data != null && 1 == iVolleyEntity.data.is_warn) {
                    // The warning toast appears only while this window has focus. Polling carries
                    // on either way.
                    if (hasWindowFocus()) {
                        Toast.makeText(StorePlayerActivity.this, mContext.getString(R.string.c4player_gb28181_loss_rate_remind, mIStoreChannel.getStoreName(), mIStoreChannel.getAlias()), Toast.LENGTH_LONG).show();
                    }
                }
                // The next poll is scheduled only after a successful reply. A failed request ends
                // the polling loop.
                repeatGb28181LossRateGet(repeat);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
            }
        });
    }

    private void repeatGb28181LossRateGet(final boolean repeat) {
        if (!supportRtmp()) {
            return;
        }
        // Any pending message 40 is removed first, so at most one poll is ever queued. With repeat
        // set, the next one fires after 10 seconds.
        if (mDelayHandler.hasMessages(40)) {
            mDelayHandler.removeMessages(40);
        }
        if (repeat) {
            mDelayHandler.sendEmptyMessageDelayed(40, 10000);
        }
    }

    public void onPlayFailed(String data) {
        stop();
        mIsRealPlay = true;
    }

    private void StoreDeviceLimitCheck() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("device_id", mIStoreChannel.getDeviceAutoId());
        nameValueUtils.put("channel_id", mIStoreChannel.getChannelID());
        // For live play, an upload rate of "1000" asks for the master stream and any other rate
        // asks for the sub stream. Playback always sends "playback".
        nameValueUtils.put("type", mIsRealPlay ? ("1000".equals(mCurrentRate) ? "master" : "sub") : "playback");

        DeviceManager.getInstance().StoreDeviceCheck(nameValueUtils, new BaseIF<DeviceChannelCheckEntity>() {
                    @Override
                    public void onSuccess(DeviceChannelCheckEntity iVolleyEntity) {
                        // Playing goes ahead only when meta is "1". Any other value shows the
                        // limit check, and a playback attempt is stopped.
                        if (iVolleyEntity.data != null && ("1".equals(iVolleyEntity.data.meta))) {
                            if (mIsRealPlay) {
                                if (supportRtmp()) {
                                    gotoPlayGB28181();
                                } else {
                                    play();
                                }
                            } else {
                                gotoPlayBackSeekToDate();
                            }
                        } else {

                            QueryStoreDeviceLimitForCheck();

                            if (!mIsRealPlay) {
                                stop();
                            }
                        }
                    }

                    @Override
                    public void onFailed(VolleyEntity volleyEntity) {
                    }
                }

        );
    }

    private void gotoPlayBackSeekToDate() {
        if (StorePlayerBuilder.PlayType.isPosOverlay(mPlayType)) {// POS选择播放某个设备的数据
            L.d(TAG, "开始准备回看，限制20秒");
            // The POS lead time comes from the stored setting, with 10 as the default. Ten more
            // seconds are added, so the default gives 20 seconds of playback.
            int time = PosShareUtils.getPosDataAboutBackTime(this, 10);
            L.d("lbin6666", "提前多长时间播放-->time:" + time);
            time += 10;
            L.d("lbin6666", "收银叠加总的播放时长-->time:" + time);
            if (!isFinishing()) {
                // A targeted POS trade seeks with no duration limit. Without one, playback is
                // limited to the computed time.
                if (mTargetPosTrade != null) {
                    mUluPlayerView.seekToDate(DateUtils.mergeDateTime(mSecondsDate, mSecondsTime));
                } else {
                    mUluPlayerView.seekToDate(DateUtils.mergeDateTime(mSecondsDate, mSecondsTime), time);
                }
            }
        } else if (mPlayType == 7) {// 车检器回放
            // Playback length in seconds runs from the drive-in time to the leave time.
            int time = (int) ((getLeaveTime().getTimeInMillis() - getDriveInTime().getTimeInMillis()) / 1000);
            L.d(TAG, "车检器的回放时长-->time:" + time);
            mUluPlayerView.seekToDate(DateUtils.mergeDateTime(mSecondsDate, mSecondsTime), time);
        } else {
            L.d(TAG, "开始准备回看，不限制");
            mUluPlayerView.seekToDate(getDataSource(), DateUtils.mergeDateTime(mSecondsDate, mSecondsTime), mPlay_duration);
        }
    }

    /**
     * Mixed audio needs an audio device with mixing turned on, and it takes priority over the
     * NVR-only filter.
     */
    private int getDataSource() { // 混音时返回1，只查NVR录像时返回2，否则返回1
        int result = 1;
        boolean isHasAudioDevice = getHaveAudioDevice();
        boolean isMixAudio = isHasAudioDevice && mMixAudio;
        boolean isFilterNVR = false;
        // The NVR-only source (2) applies only when the filter is ALL or NVR.
        if (mCurSeekFlat == SeekFlag.NVR || mCurSeekFlat == SeekFlag.ALL) {// 筛选为 ALL类型以及 NVR 类型时
            isFilterNVR = mIsYDZC_Seek;
        }
        if (isMixAudio) {
            return 1;
        } else if (isFilterNVR) {
            result = 2;
        }
        return result;
    }

    public void requestPlayBack() {
        updateStartTime(); // 更新生效时间

        // The current stream is stopped before the mode flag flips to playback, so callbacks from
        // the old stream are not treated as playback.
        stop(true);

        mIsRealPlay = false;
        L.d(TAG, "请求回看，当前选择类型：" + mCurSeekFlat + ",0-all,1-云，2-nvr，3-SD");
        // GB28181 devices close the live video first. The close continues to the permission query,
        // see AfterCloseVide_GotoPlayBack.
        if (supportRtmp()) {
            requestGb28181CloseVideo(null, true);
        } else {
            queryHttpPlayPermission("100010041004");
        }
        updatePlayZonePTZShow();
    }

    // 按当前筛选类型选择回放来源：ALL 时依次尝试 NVR、SD、云
    public void onPlayBackSuccess(IStoreToken token) {
        if (supportRtmp()) {
            onGB28181PlayBackSuccess();
            return;
        }
        if (token == null) {
            return;
        }
        IStoreTokenBack storeBackToken = token.getBack();
        IStoreTokenLive storeLiveToken = token.getLive();
        storeBackToken.getPlayType();
        if (mActivity.isFinishing()) {
            L.d(TAG, "界面已销毁，业务取消");
            return;
        }
        // Message 25 is queued 4 seconds after playback starts.
        mDelayHandler.sendEmptyMessageDelayed(25, 4000);
        if (mIsFloatPlayer) {
            updateFloatPlayer();
        }
        long seekTime = mSecondsDate + mSecondsTime;
        long ms = seekTime / 1000;
        L.d(TAG, "mCurSeekFlat=" + mCurSeekFlat + "(0-all,1-云，2-nvr，3-SD), timeStamp=" + ms + ",时间：" + DateUtils.UTC2TimeString(seekTime));
        L.i(TAG, "回放时间" + DateUtils.createDate(seekTime));
        // In ALL mode the sources are tried in order: NVR, then SD, then cloud. The first one
        // whose history covers the seek time is used.
        switch (mCurSeekFlat) {
            case ALL://直接播放有的类型
                // Play type 2 moves the seek time onto recorded footage. It uses the first history
                // list that is not empty, in the order NVR, cloud, SD.
                if (mPlayType == 2) {
                    if (NVRArray.size() > 0) {
                        mSecondsTime = alarmTimeReplace(TimeType.isNVR);
                    } else if (cloudArray.size() > 0) {
                        mSecondsTime = alarmTimeReplace(TimeType.isCloud);
                    } else if (SDArray.size() > 0) {
                        mSecondsTime = alarmTimeReplace(TimeType.isSD);
                    }
                    L.d("fanlin", "人形报警修正后，回放时间：" + DateUtils.createDate(mSecondsDate + mSecondsTime));
                }
                if (seekTimeCheck(TimeType.isNVR)) {
                    // NVR playback uses the back token; SD and cloud use the live token. An empty
                    // token ends the attempt as a timeout.
                    if (storeBackToken.getDeviceToken() == null || storeBackToken.getDeviceToken().length() == 0) {
                        L.i(TAG, "NVR回放出错了");
                        updatePlayTimeout();
                        return;
                    }
                    mCamera.setDeviceId(storeBackToken.getDeviceID());
                    mCamera.setToken(storeBackToken.getDeviceToken());
                    mCamera.setChannel(storeBackToken.getChannelID());
                    // The first argument is true only for cloud sources.
                    seek(false, ms);
                } else if (seekTimeCheck(TimeType.isSD)) {
                    if (storeLiveToken.getDeviceToken() == null || storeLiveToken.getDeviceToken().length() == 0) {
                        L.i(TAG, "SD回放出错了");
                        updatePlayTimeout();
                        return;
                    }
                    mCamera.setDeviceId(storeLiveToken.getDeviceID());
                    mCamera.setToken(storeLiveToken.getDeviceToken());
                    mCamera.setChannel(Integer.parseInt(storeLiveToken.getChannel_id()));
                    seek(false, ms);
                } else {
                    if (storeLiveToken.getDeviceToken() == null || storeLiveToken.getDeviceToken().length() <= 0) {
                        L.i(TAG, "云视频回放出错了");
                        updatePlayTimeout();
                        return;
                    }
                    L.i(TAG, "准备云回看");
                    mCamera.setDeviceId(storeLiveToken.getDeviceID());
                    mCamera.setToken(storeLiveToken.getDeviceToken());
                    mCamera.setChannel(Integer.parseInt(storeLiveToken.getChannel_id()));
                    // When a POS overlay targets a trade, the cloud clip is fetched as MP4 instead
                    // of being streamed.
                    if (StorePlayerBuilder.PlayType.isPosOverlay(mPlayType) && mTargetPosTrade != null) {
                        prepareGetMp4Url();//POS覆盖必须下载
                    } else {
                        seek(true, ms);
                    }
                }
                break;
            case NVR:
                if (storeBackToken.getDeviceToken() == null || storeBackToken.getDeviceToken().length() == 0) {
                    L.i(TAG, "NVR回放出错了");
                    updatePlayTimeout();
                    return;
                }
                mCamera.setDeviceId(storeBackToken.getDeviceID());
                mCamera.setToken(storeBackToken.getDeviceToken());
                mCamera.setChannel(storeBackToken.getChannelID());
                seek(false, ms);
                break;
            case SD:
                if (storeLiveToken.getDeviceToken() == null || storeLiveToken.getDeviceToken().length() == 0) {
                    L.i(TAG, "SD回放出错了");
                    updatePlayTimeout();
                    return;
                }
                mCamera.setDeviceId(storeLiveToken.getDeviceID());
                mCamera.setToken(storeLiveToken.getDeviceToken());
                mCamera.setChannel(Integer.parseInt(storeLiveToken.getChannel_id()));
                seek(false, ms);
                break;
            case CLOUD://播放云
                if (seekTimeCheck(TimeType.isCloud)) {
                    if (StorePlayerBuilder.PlayType.isPosOverlay(mPlayType) && mTargetPosTrade != null) {
                        prepareGetMp4Url();//POS覆盖必须下载
                    } else {
                        seek(true, ms);
                    }
                } else {
                    L.i(TAG, "云视频回放出错了");
                    updatePlayTimeout();
                    return;
                }
                break;
        }
        // The rate shown is taken from the live token's upload rate, even during playback.
        if (token.getLive() != null) {
            mCurrentRate = "" + token.getLive().getUpload_rate();
            updateRate();
        }
    }

    public void onPlayBackFailed(String data) {
        stop();
        mIsRealPlay = false;
    }

    private void checkIsShowRemind() {
        // When the chosen time has no recording, playback stops and message 8 is posted at once.
        boolean timeHasHistory = checkSeekTimeIsHasHistory(mSecondsTime);
        if (!timeHasHistory) {
            stop();
            mLoadingHandler.sendEmptyMessageDelayed(8, 0);
        }
    }

    private void setNotGetHistoryFlag() {
        // The flag is set only for RTMP devices. Other devices keep their previous value.
        if (supportRtmp()) {
            mIsNotGetHistoryFlag = true;
        }
    }

    //==================sdk开始=============
    public void onGB28181PlayBackSuccess() {
        // The callback can arrive after the screen has been closed; continuing would touch views
        // of a finishing activity.
        if (mActivity.isFinishing()) {
            L.d(TAG, "界面已销毁，业务取消");
            return;
        }

        // Message 25 is posted 4 seconds after success; prepareGetMp4Url removes or re-posts the
        // same message.
        mDelayHandler.sendEmptyMessageDelayed(25, 4000L);
        if (mIsFloatPlayer) {
            updateFloatPlayer();
        }

        // Playback position in seconds since the epoch. mSecondsDate is the day start and
        // mSecondsTime the time of day, both in milliseconds. It is taken before any alarm
        // correction below, so a corrected mSecondsTime does not reach this seek value.
        long timeStamp = (mSecondsDate + mSecondsTime) / 1000;
        L.d(TAG, "mCurSeekFlat=" + mCurSeekFlat + "(0-all,1-云，2-nvr，3-SD), timeStamp=" + timeStamp + ",时间：" + DateUtils.UTC2TimeString(mSecondsDate + mSecondsTime));
        L.i(TAG, "回放时间" + DateUtils.createDate(mSecondsDate + mSecondsTime));

        switch (mCurSeekFlat) {
            case ALL:
                // Play type 2 shifts the start time using the first non-empty record list, tried
                // in NVR, cloud, SD order.
                if(mPlayType == 2){
                    if(NVRArray.size()>0){
                        mSecondsTime = alarmTimeReplace(TimeType.isNVR);
                    }else if(cloudArray.size()>0){
                        mSecondsTime = alarmTimeReplace(TimeType.isCloud);
                    }else if(SDArray.size()>0){
                        mSecondsTime = alarmTimeReplace(TimeType.isSD);
                    }
                    L.d("kmeyer", "人形报警修正后，回放时间：" + DateUtils.createDate(mSecondsDate + mSecondsTime));
                }
                // In ALL mode, NVR and SD recordings are preferred over the GB28181 path; only
                // when neither covers the time does it fall back to seeking the cloud recording.
                if (seekTimeCheck(TimeType.isNVR)) { //判断该时间是否存有NVR录像，
                    gotoPlayGB28181();
                } else if (seekTimeCheck(TimeType.isSD)) {
                    gotoPlayGB28181();
                } else{
                    seek(true, timeStamp);
                }
                break;
            case CLOUD:
                if (seekTimeCheck(TimeType.isCloud)) { //判断该时间是否有云录像，有就播放云录像
                    seek(true, timeStamp);
                } else {//没有云录像提示播放出错
                    L.i(TAG, "云视频回放出错了");
                    // CLOUD mode has no fallback source, so a missing cloud recording ends as a
                    // playback timeout.
                    updatePlayTimeout();
                    return;
                }
                break;
            case NVR:
                gotoPlayGB28181();
                break;
            case SD:
                gotoPlayGB28181();
                break;
        }
    }

    private void prepareGetMp4Url(){
        // The trade is taken as time-of-day by subtracting its day start, matching mSecondsTime,
        // which is also time-of-day; mixing an absolute value here would give a huge offset.
        long tradeTime = DateUtils.convertoDate(mTargetPosTrade.trade_time);
        long tsNow = tradeTime - DateUtils.getDay(tradeTime);
        long tsStart= tsNow - DEFAULT_BACK_DURATION;

        // Offset in seconds from the start of the replay window, which opens DEFAULT_BACK_DURATION
        // (8 minutes) before the trade. For example, with the trade at 10:00:00 and mSecondsTime
        // at 09:55:00, the window starts at 09:52:00 and the offset is 180.
        mStartMp4UrlTime = (mSecondsTime - tsStart)/1000;

        // Message 25 is always cleared before either branch continues, so at most one pending 25
        // remains. With no URL yet, it is re-posted after 100 ms to poll again.
        if(!TextUtils.isEmpty(mOrigialUrl)) {
            getTecentSignUrl();
            if(mDelayHandler.hasMessages(25)) mDelayHandler.removeMessages(25);
        }else{
            if(mDelayHandler.hasMessages(25)) mDelayHandler.removeMessages(25);
            mDelayHandler.sendEmptyMessageDelayed(25, 100);
        }

    }

    //==================播放开始=============
    public boolean queryPhoneCameraPermission() {
        // device type "6" is a phone camera
        if (mIStoreChannel != null && mIStoreChannel.getDeviceType().equals("6")) {
            L.d("kmeyer", "手机摄像头，此功能屏蔽");
            showToast(R.string.c4player_store_player_phonelive_no_permission);
            return true;
        }
        return false;
    }

    /**
     * Checks the live ("100010041000") or playback ("100010041004") permission, then plays with a
     * cached token or requests one. Other codes only run changePlayPrepare after permission is
     * granted.
     */
    private void queryHttpPlayPermission(final String queryCode) {
        L.d(TAG, "播放和回看权限是基础权限，恢复从db中查询，此权限必须查询");

        CPermissionManager.getInstance().queryUserFunction(queryCode, new IUserFunctionCallback<Boolean>() {
            @Override
            public void onUserFunctionHTTPSuccess(Boolean data) {
                L.d(TAG, "查询用户对播放请求的许可成功,当前是直播？" + queryCode.equals("100010041000"));
                if (mActivity.isFinishing()) {
                    L.d(TAG, "界面已销毁，业务取消");
                    return;
                }
                // When permission is denied, the play-failed path runs before the toast, and the
                // RTMP loading view is hidden so it does not spin forever.
                if (!data) {
                    onPlayFailed("");
                    if (queryCode.equals("100010041000")) {
                        showToast(R.string.info_store_player_dislive);
                    } else if (queryCode.equals("100010041004")) {
                        showToast(R.string.info_store_player_disback);
                    }
                    if (supportRtmp() && isLoadingShow()) {
                        hideViewStubLoading();
                    }
                    return;
                }
                changePlayPrepare();

                if (queryCode.equals("100010041000")) {
                    // length() >= 0 is true for any non-null string, so an empty token still
                    // counts as present and goes straight to playback.
                    if (mIStoreToken != null && mIStoreToken.getLive() != null && mIStoreToken.getLive().getDeviceToken() != null
                            && mIStoreToken.getLive().getDeviceToken().length() >= 0) {
                        L.d(TAG, "查询用户对播放请求的许可->准备直播");
                        onPlaySuccess(mIStoreToken);
                    } else {
                        L.d(TAG, "查询用户对直播请求的许可->token未设置，准备获取");
                        // Without a channel there is nothing to request a token for, so the
                        // attempt fails at once.
                        if (mIStoreChannel == null) {
                            onPlayFailed("");
                        } else {
                            // RTMP-capable players use the GB28181 request; others fetch a device
                            // token, which completes through IStoreDeviceTokenCallback.
                            if(supportRtmp()){
                                requestGb28181PlayVideo();
                            }else{
                                requestDeviceToken();
                            }
                        }

                    }
                } else if (queryCode.equals("100010041004")) {
                    if (mIStoreToken != null && mIStoreToken.getBack() != null && mIStoreToken.getBack().getDeviceToken() != null
                            && mIStoreToken.getBack().getDeviceToken().length() >= 0) {
                        L.d(TAG, "查询用户对播放请求的许可->准备回放");
                        onPlayBackSuccess(mIStoreToken);
                    } else {
                        L.d(TAG, "查询用户对回放请求的许可->token未设置，准备获取");
                        if (mIStoreChannel == null) {
                            onPlayBackFailed("");
                        } else {
                            if(supportRtmp()){
                                requestGb28181PlayBack();
                            }else{
                                requestDeviceToken();
                            }
                        }
                    }
                }
            }

            @Override
            public void onUserFunctionHTTPFailed(VolleyEntity errorEntity) {
                L.w(TAG, "查询用户对播放请求的许可失败");
            }
        });
    }

    //==================权限开始=============
    private void queryHttpSnapPermission() {
        CPermissionManager.getInstance().queryUserFunction("100010041006", new IUserFunctionCallback<Boolean>() {
            @Override
            public void onUserFunctionHTTPSuccess(Boolean data) {
                mSnapPermission = data;
                // Only mActionDefaultFragment is null-checked; mLandscapeFragment is assumed to
                // exist whenever it does.
                if (mActionDefaultFragment != null) {
                    mActionDefaultFragment.updatePermission();
                    mLandscapeFragment.updatePermission();
                }
            }

            @Override
            public void onUserFunctionHTTPFailed(VolleyEntity errorEntity) {

            }
        });
    }

    private void queryHttpDevicePermission() {
        CStoreManager.getInstance().requestDeviceFunction(deviceAutoID, channelID, new BaseIF<DeviceFunctionEntity>() {
            @Override
            public void onSuccess(DeviceFunctionEntity data) {
                // Any missing level of the response is treated as one error: a toast is shown and
                // all permission flags keep their previous values.
                boolean isEX = false;
                if (data == null) {
                    isEX = true;
                    L.e(TAG, "queryHttpDevicePermission E:1");
                } else if (data.getData() == null) {
                    isEX = true;
                    L.e(TAG, "queryHttpDevicePermission E:2");
                } else if (data.getData().getModelinfo() == null) {
                    isEX = true;
                    L.e(TAG, "queryHttpDevicePermission E:3");
                } else if (data.getData().getModelinfo().getDevice_function() == null) {
                    isEX = true;
                    L.e(TAG, "queryHttpDevicePermission E:4");
                }
                if (isEX) {
                    showToast(getString(R.string.view_str_186));
                    return;
                }
                // SD flags are cleared even when the function list is empty, whereas the PTZ, zoom
                // and audio flags are only reset when the list has entries.
                mSDSpeedPermission = false;
                mSDWholeFramePermission = false;
                String deviceFunctin = data.getData().getModelinfo().getDevice_function();
                if (deviceFunctin != null && deviceFunctin.length() > 0) {
                    // The comma-separated device function codes set the flags: "4" PTZ, "9" zoom,
                    // "6" audio output. Codes "16" and "18" map to the SD flags for device type
                    // "3" or the normal flags for type "2".
                    String functions[] = deviceFunctin.split(",");
                    mPTZPermission = false;
                    mZoomPermission = false;
                    mAudioOutputPermission = false;
                    for (String function : functions) {
                        if (function.equals("4")) {
                            mPTZPermission = true;
                        }
                        if (function.equals("9")) {
                            mZoomPermission = true;
                        }
                        if (function.equals("6")) {
                            mAudioOutputPermission = true;
                        }
                        // "16": speed, "18": whole frame, by device type
                        if(mIStoreChannel != null && "3".equals(mIStoreChannel.getDeviceType()) ){
                            if(function.equals("16")){
                                mSDSpeedPermission = true;
                            }else if(function.equals("18")){
                                mSDWholeFramePermission = true;
                            }
                        }else if(mIStoreChannel != null && "2".equals(mIStoreChannel.getDeviceType())){
                            if(function.equals("16")){
                                mSpeedPermission = true;
                            }else if(function.equals("18")){
                                mWholeFramePermission = true;
                            }
                        }
                    }

                    updatePlayZonePTZShow();
                    if (mActionDefaultFragment != null) {
                        mActionDefaultFragment.updatePermission();
                        mLandscapeFragment.updatePermission();
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity errorEntity) {

            }
        });
    }

    /**
     * Overload for a given device and channel that only refreshes the speed and whole-frame flags.
     * Both are cleared first, so an empty list disables them.
     */
    private void queryHttpDevicePermission(String deviceAutoId, String channelId) {
        CStoreManager.getInstance().requestDeviceFunction(deviceAutoId, channelId, new BaseIF<DeviceFunctionEntity>() {
            @Override
            public void onSuccess(DeviceFunctionEntity data) {
                boolean isEX = false;
                if (data == null) {
                    isEX = true;
                    L.e(TAG, "queryHttpDevicePermission E:1");
                } else if (data.getData() == null) {
                    isEX = true;
                    L.e(TAG, "queryHttpDevicePermission E:2");
                } else if (data.getData().getModelinfo() == null) {
                    isEX = true;
                    L.e(TAG, "queryHttpDevicePermission E:3");
                } else if (data.getData().getModelinfo().getDevice_function() == null) {
                    isEX = true;
                    L.e(TAG, "queryHttpDevicePermission E:4");
                }
                if (isEX) {
                    showToast(getString(R.string.view_str_186));
                    return;
                }
                mSpeedPermission = false;
                mWholeFramePermission = false;
                String deviceFunctin = data.getData().getModelinfo().getDevice_function();
                if (deviceFunctin != null && deviceFunctin.length() > 0) {
                    String functions[] = deviceFunctin.split(",");
                    for (String function : functions) {
                        if (function.equals("16")) {
                            mSpeedPermission = true;
                        } else if (function.equals("18")) {
                            mWholeFramePermission = true;
                        }
                    }
                }
                updateSpeedBtnColor();
                updateWholeFrameStatus();
            }

            @Override
            public void onFailed(VolleyEntity errorEntity) {

            }
        });
    }

    private void hideSpeedBtn(){
        mControlBtnSpeedParent.setVisibility(View.GONE);
        if (mLandscapeFragment.getSpeedParentIsNotNull()) {
            mLandscapeFragment.getmTitleSpeedParent().setVisibility(View.GONE);
        }
    }

    /**
     * The whole-frame button exists only on the landscape fragment, so portrait mode skips the
     * refresh.
     */
    private void updateWholeFrameStatus(){
        if(mIsLandscape && mLandscapeFragment != null){
            mLandscapeFragment.updateWholeFrameBtn();
        }
    }

    private void queryHttpSpeakPermission() {
        CPermissionManager.getInstance().queryUserFunction("100010041002", new IUserFunctionCallback<Boolean>() {
            @Override
            public void onUserFunctionHTTPSuccess(Boolean data) {
                mAudioPermission = data;
                if (mActionDefaultFragment != null) {
                    mActionDefaultFragment.updatePermission();
                    mLandscapeFragment.updatePermission();
                }
            }

            @Override
            public void onUserFunctionHTTPFailed(VolleyEntity errorEntity) {
            }
        });

    }

    private void queryHttpPresetAndWatchPermission() {
        CPermissionManager.getInstance().queryUserFunction("100010041008", new IUserFunctionCallback<Boolean>() {
            @Override
            public void onUserFunctionHTTPSuccess(Boolean data) {
                mPresetAndWatchPermission = data;
            }

            @Override
            public void onUserFunctionHTTPFailed(VolleyEntity errorEntity) {

            }
        });
    }

    /**
     * Talk needs live playback in progress; a stopped player or a replay gets the generic
     * "disabled" toast, and a missing user right gets a separate one.
     */
    public boolean querySpeakPermission() {
        if (mIsPlaying && mIsRealPlay) {
            if (!mAudioPermission) {
                showToast(R.string.info_store_player_disvoice1);
            }
            return mAudioPermission;
        } else {
            showToast(R.string.info_store_player_disvoice);
            return false;
        }
    }

    /**
     * Code -2 or lower checks silently without a toast; -1 and above show it when PTZ cannot be
     * used.
     */
    private boolean queryPTZPermission(int code) {
        if (!mIsPlaying) {
            if (code >= -1) {
                showToast(R.string.info_store_player_discontrol);
            }
            return false;
        }
        if (!mIsRealPlay) {
            if (code >= -1) {
                showToast(R.string.info_store_player_discontrol);
            }
            return false;
        }
        return true;
    }

    public void queryHttpPTZPermission(int code) {
        queryHttpPTZPermission(code, false, null);
    }

    /**
     * Count 0 sends nothing and is dropped before any permission query.
     */
    private void queryHttpPTZPermission(final int code, final int count, final boolean isFling) {
        if (count == 0) return;
        queryHttpPTZPermission(code, count, isFling, null);
    }

    private void queryHttpPTZPermission(final int code, final boolean isFling) {
        queryHttpPTZPermission(code, isFling, null);
    }

    public void queryHttpPTZPermission(final int code, final boolean isFling, final OnRequestListener<PTZEntity> listener) {
        queryHttpPTZPermission(code, -1, isFling, listener);
    }

    /**
     * Checks run in order: phone camera, then play state, then the server right; each failure
     * stops the chain. Count -1 is passed by the overloads that take no count.
     */
    public void queryHttpPTZPermission(final int code, final int count, final boolean isFling, final OnRequestListener<PTZEntity> listener) {
        if (queryPhoneCameraPermission()) {
            return;
        }
        if (!queryPTZPermission(code)) return;
        CPermissionManager.getInstance().queryUserFunction("100010041001", new IUserFunctionCallback<Boolean>() {
            @Override
            public void onUserFunctionHTTPSuccess(Boolean data) {
                L.d(TAG, "云台权限确认完成：" + data);
                if (mActivity.isFinishing()) {
                    L.d(TAG, "界面已销毁，业务取消");
                    return;
                }
                mPTZPermission = data;
                if (mPTZPermission) {
                    // A negative code does not move the camera; it toggles PTZ mode and its
                    // direction pad.
                    if (code >= 0) {
                        // codes 0..3 are the four basic directions
                        if (code == 0 || code == 1 || code == 2 || code == 3) {
                            changePTZDirectionAnimChange(true, code, false);
                        } else {
                            changePTZDirectionAnim(true, code, false);
                        }
                        sendPTZ(code, count, listener);
                        // A fling sends the move and its stop together, giving a single step
                        // instead of continuous motion.
                        if (isFling)
                            sendPTZStop(true);
                    } else {
                        changControlLayoutShow(false);
                        mIsPTZMode = !mIsPTZMode;
                        updatePTZDirectionVisibility(mIsPTZMode ? View.VISIBLE : View.INVISIBLE);
                        changePTZDirectionAnim(false, 0, false);
                    }
                } else {
                    showToast(R.string.info_store_player_discontrol1);
                }
            }

            @Override
            public void onUserFunctionHTTPFailed(VolleyEntity errorEntity) {
                // Any query failure revokes PTZ until the next successful check.
                mPTZPermission = false;
            }
        });
    }

    private void queryHttpRecordPermission() {
        final String persmissonid = "100010041003";
        CPermissionManager.getInstance().queryUserFunction(persmissonid, new IUserFunctionCallback<Boolean>() {

            @Override
            public void onUserFunctionHTTPSuccess(Boolean aBoolean) {
                mRecordPermission = aBoolean;
                // Both fragments are updated together; only the default fragment is checked for
                // null, so the landscape fragment is expected to exist once the default one does.
                if (mActionDefaultFragment != null) {
                    mActionDefaultFragment.updatePermission();
                    mLandscapeFragment.updatePermission();
                }
            }

            @Override
            public void onUserFunctionHTTPFailed(VolleyEntity entity) {

            }
        });
    }

    /**
     * NVR devices use the intercom permission; every other device uses the audio output
     * permission.
     */
    public boolean getTalkPermission () {
        if (this.isNVR_Devcie ()) {
            return mVoiceIntercomPermission;
        }
        else {
            return mAudioOutputPermission;
        }
    }

    private boolean isNVR_Devcie () {
        if (mIStoreChannel != null && !TextUtil.isEmpty(mIStoreChannel.getDeviceType()) && mIStoreChannel.getDeviceType().equals("2")) {
            return true;
        }
        return false;
    }

    /** 查询NVR对讲权限 **/
    private void queryNVRTalkPermission () {
        if (!isNVR_Devcie ()) return ;

        // The channel ID is 1-based, while the intercom service takes a 0-based index; e.g.
        // channel "3" becomes "2". A non-numeric ID throws here.
        String channelIndex = String.valueOf(Integer.parseInt(mIStoreChannel.getChannelID()) - 1);
        VoiceIntercomManager.getInstance().VoiceIntercomPermission(mIStoreChannel.getDeviceAutoId(), channelIndex, new BaseIF<VoiceIntercomEntity>() {

            @Override
            public void onSuccess(VoiceIntercomEntity entity) {

                // A null entity or null data leaves the earlier permission value unchanged; only
                // an ability value of "1" grants intercom.
                if (entity != null && entity.getData()!= null){
                    if (!TextUtil.isEmpty(entity.getData().getAbl_val()) &&entity.getData().getAbl_val().equals("1")){
                        mVoiceIntercomPermission = true;
                    } else {
                        mVoiceIntercomPermission = false;
                    }
                }



                if (mActionDefaultFragment != null) {
                    mActionDefaultFragment.updatePermission();
                    mLandscapeFragment.updatePermission();
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                mVoiceIntercomPermission = false;

                if (mActionDefaultFragment != null) {
                    mActionDefaultFragment.updatePermission();
                    mLandscapeFragment.updatePermission();
                }
            }
        });


    }

    /**
     * Recording needs playback to have started and the record permission; each missing condition
     * shows its own toast and returns false.
     */
    public boolean queryRecordPermission() {
        if (!mIsPlaying) {
            showToast(R.string.info_store_player_init);
            return false;
        }

        if (!mRecordPermission) {
            showToast(R.string.info_store_player_disrecord);
            return false;
        }

        return true;
    }

    private void queryAllHistory() {
        if (!mIsChangeDateFlat) {
            L.d(TAG, "当前为历史回看，不重新获取历史纪录");
            return;
        }

        L.d(TAG, "开始查询历史纪录 mIsGetHistory=" + mIsGetHistory);
        // While a query is still running, the requested date is only remembered in
        // mShouldShowDate, if none is stored yet, so it can be shown once the current round
        // finishes.
        if (mIsGetHistory) {
            if (mShouldShowDate <= 0L) {
                mShouldShowDate = mSecondsDate;
            }
            return;
        }

        // All source lists and both seek bars are cleared before the new queries start so results
        // from the previous date cannot mix with the new ones.
        mIsGetHistory = true;
        cloudArray.clear();
        NVRArray.clear();
        YDZC_NVRArray.clear();
        SDArray.clear();
        mSeekViewTimeBar.clearPlayTime();
        mSeekViewTimeBar.invalidate();
        StorePlayerTime.getInstance().clearPlayTime();

        if (mAudioVideoItems != null) {
            mAudioVideoItems.clear();
        }
        if (mLandscapeFragment.getSeekBarIsNotNull()) {
            mLandscapeFragment.getSeekBar().clearPlayTime();
            mLandscapeFragment.getSeekBar().invalidate();
        }
        queryNVRHistory();
        querySDHistory();
        queryCloudHistory();
        requestAudioVideoListData();
        setAlarmTime();
        requestHistoryFlat(false);
    }

    public  void queryNVRHistory() {
        if (supportRtmp()) {
            requestGb28181History(mSecondsDate, (mSecondsDate + 24 * 60 * 60 * 1000));
        } else  {
            // Without a playback device ID and token no NVR query can be built; both NVR flags are
            // marked finished so completion checks do not stall.
            if (mIStoreToken == null || mIStoreToken.getBack() == null || mIStoreToken.getBack().getDeviceID() == null || !(mIStoreToken.getBack().getDeviceID().length() > 0) ||
                mIStoreToken.getBack().getDeviceToken() == null || !(mIStoreToken.getBack().getDeviceToken().length() > 0)) {
                L.d (TAG, "没有回看token，取消查询NVR");
                mQueryNVRHistoryFinish = true;
                mQueryYDZC_NVRHistoryFinish = true;
                return;
            }

            final IStoreTokenBack back = mIStoreToken.getBack();
            UluCamera camera = new UluCamera();
            camera.setNvrDevice(true);
            camera.setCamera(back.getDeviceID(), back.getChannelID(), 1);
            camera.setPlayInfo(mIStoreToken.getCustomer(), back.getDeviceToken());

            L.d(TAG, "查询NVR历史执行中");
            // play type 7 queries only between drive-in and leave time
            if (mPlayType != 7 || !getLeaveTime().before(getDriveInTime())) {
                UluVideoHistory.getInstance().queryVideoHistory(camera, mPlayType == 7 ? getDriveInTime() : DateUtils.getCalendarByMillisecond(mSecondsDate), mPlayType == 7 ? getLeaveTime():DateUtils.getCalendarByMillisecond(mSecondsDate + 24 * 60 * 60 * 1000), new OnUluHistoryListener() {

                    @Override
                    public void OnHistoryList(String s, int ec_code, int i1, int start_time, int[] starts, int[] ends) {
                        L.d(TAG, "查询NVR历史成功：" + "size=" + starts.length + ", start_time=" + start_time);
                        if (mActivity.isFinishing()) {
                            L.d (TAG, "界面已销毁，业务取消");
                            return;
                        }
                        ArrayList<Long> tempNVRArray = new ArrayList<>();

                        // The range checks below compare UTC seconds, so the shown day's start is
                        // converted from milliseconds to seconds.
                        int shouldShowDate = (int) (mSecondsDate / 1000);
                        for (int i = 0; i < starts.length; i++) {

                            // Each segment is clipped to the shown day and stored as a start/end
                            // pair of offsets in ms; the list always grows by two entries, so
                            // pairs stay aligned.
                            if (DateUtils.equalSameDay (starts[i], ends[i]) && DateUtils.equalSameDay (starts[i], shouldShowDate)) {
                                tempNVRArray.add(DateUtils.UTC2Hms(starts[i]));
                                tempNVRArray.add(DateUtils.UTC2Hms(ends[i]));
                            } else if (DateUtils.equalSameDay (starts[i], shouldShowDate)) {
                                tempNVRArray.add(DateUtils.UTC2Hms(starts[i]));
                                // A segment that runs past midnight is cut at the last millisecond
                                // of the day, 86400 * 1000 - 1.
                                tempNVRArray.add((long)86400 * 1000 - 1);
                            } else if (DateUtils.equalSameDay (ends[i], shouldShowDate)) {
                                tempNVRArray.add((long) 0);
                                tempNVRArray.add(DateUtils.UTC2Hms(ends[i]));
                            } else if (starts[i] < shouldShowDate && ends[i] > shouldShowDate + 86400 - 1) {
                                tempNVRArray.add((long) 0);
                                tempNVRArray.add((long)86400 * 1000 - 1);
                            }
                       }

                        Message message = new Message();
                        // The same listener serves two record sources: a start_time of 2 routes
                        // the result into YDZC_NVRArray (message 16), everything else into
                        // NVRArray (message 17).
                        if (2 == start_time) {
                            YDZC_NVRArray.addAll(tempNVRArray);
                            message.what = 16;
                        } else {
                            NVRArray.addAll(tempNVRArray);
                            message.what = 17;
                        }
                        message.obj = "video nvr queryAllHistory is back";
                        mPlayerHandler.sendMessage(message);

                    }
                });
            } else {
                NVRArray.clear();
                Message message = mPlayerHandler.obtainMessage();
                message.what = 17;
                message.obj = "video nvr queryAllHistory is back";
                mPlayerHandler.sendMessage(message);

                YDZC_NVRArray.clear();
                Message yndzcMessage = mPlayerHandler.obtainMessage();
                yndzcMessage.what = 16;
                yndzcMessage.obj = "video ydzc nvr queryAllHistory is back";
                mPlayerHandler.sendMessage(yndzcMessage);
            }
        }
    }

    public  void querySDHistory() {
        // Device types "2" and "1" take their records from the NVR query, so SD history is not
        // asked for; mQuerySDHistoryFinish is set so completion is still reached.
        if (mIStoreChannel.getDeviceType().equals("2") || mIStoreChannel.getDeviceType().equals("1")) {
            L.d (TAG, "NVR或DVR设备，取消查询SD");
            mQuerySDHistoryFinish = true;
            return;
        }

        if (supportRtmp()) {

        } else {
            if (mIStoreToken == null || mIStoreToken.getLive() == null || mIStoreToken.getLive().getDeviceID() == null) {
                L.d(TAG, "没有直播token，取消查询SD");
                mQuerySDHistoryFinish = true;
                return;
            }

            if (mIStoreToken.getBack() != null && !(mIStoreToken.getBack().getDeviceID().length() > 0) && mIStoreToken.getBack().getDeviceID() == mIStoreToken.getLive().getDeviceID()) {
                L.d(TAG, "直播和回看信息相同，取消查询SD");
                mQuerySDHistoryFinish = true;
                return;
            }

            L.d(TAG, "查询SD历史执行中:" + mCurrentRate);
            IStoreTokenLive live = mIStoreToken.getLive();
            UluCamera camera = new UluCamera();
            camera.setCamera(live.getDeviceID(), Integer.parseInt(live.getChannel_id()), 1);
            camera.setPlayInfo(mIStoreToken.getCustomer(), live.getDeviceToken());
            if (mPlayType != 7 || !getLeaveTime().before(getDriveInTime())) {
                UluVideoHistory.getInstance().queryVideoHistory(camera, mPlayType == 7 ? getDriveInTime() : DateUtils.getCalendarByMillisecond(mSecondsDate), mPlayType == 7 ? getLeaveTime() : DateUtils.getCalendarByMillisecond(mSecondsDate + 24 * 60 * 60 * 1000), new OnUluHistoryListener() {
                    @Override
                    public void OnHistoryList(String mChannelID, int oldTime, int currrntTime, int size, int starts[], int[] ends) {
                        L.d(TAG, "查询SD历史成功:size=" + starts.length);
                        if (mActivity.isFinishing()) {
                            L.d (TAG, "界面已销毁，业务取消");
                            return;
                        }
                        // A new list replaces SDArray instead of clearing it, so anyone holding
                        // the old list keeps the old contents.
                        SDArray = new ArrayList<>();
                        int shouldShowDate = (int) (mSecondsDate / 1000);
                        for (int i = 0; i < starts.length; i++) {
                            if (DateUtils.equalSameDay (starts[i], ends[i]) && DateUtils.equalSameDay (starts[i], shouldShowDate)) {
                                SDArray.add(DateUtils.UTC2Hms(starts[i]));
                                SDArray.add(DateUtils.UTC2Hms(ends[i]));
                            } else if (DateUtils.equalSameDay (starts[i], shouldShowDate)) {
                                SDArray.add(DateUtils.UTC2Hms(starts[i]));
                                SDArray.add((long)86400 * 1000 - 1);
                            } else if (DateUtils.equalSameDay (ends[i], shouldShowDate)) {
                                SDArray.add((long) 0);
                                SDArray.add(DateUtils.UTC2Hms(ends[i]));
                            } else if (starts[i] < shouldShowDate && ends[i] > shouldShowDate + 86400 - 1) {
                                SDArray.add((long) 0);
                                SDArray.add((long)86400 * 1000 - 1);
                            }
                        }

                        Message message = new Message();
                        message.what = 19;
                        message.obj = "video sd queryAllHistory is back";
                        mPlayerHandler.sendMessage(message);

                    }
                });
            } else {
                SDArray.clear();
                Message message = new Message();
                message.what = 19;
                message.obj = "video sd queryAllHistory is back";
                mPlayerHandler.sendMessage(message);
            }
        }
    }

    public void queryCloudHistory() {
        // Cloud history is loaded only when the date has changed; the finish flag is still set so
        // completion checks are not blocked.
        if (!mIsChangeDateFlat) {
            mQueryCloudHistoryFinish = true;
            return;
        }

        if (channelID == null || channelID.length() <= 0) {
            mQueryCloudHistoryFinish = true;
            return;
        }

        CloudHistoryReq req = new CloudHistoryReq();
        req.setChannel_id(channelID);
        req.setDevice_id(mIStoreChannel.getDeviceSN());

        if (mPlayType == 7) {
            if (getLeaveTime().before(getDriveInTime())) {
                clearCloudHistory();
                return;
            }
        } else if (StorePlayerBuilder.PlayType.isPosOverlay(mPlayType)) {

            if (mTargetPosTrade != null) {
                // In POS overlay mode the window is built from the trade time and the original
                // URL, so nothing is done until the URL lookup has finished; a later call is
                // needed then.
                if (!mIsDoneGetedUrl) {
                    return;
                }

                mIsUpdateCloudHistory = true;
                // An empty original URL means there is no cloud recording for the trade, so an
                // empty result is posted.
                if (!TextUtils.isEmpty(mOrigialUrl)) {
                    tenMinUrlCloudHistory();
                } else {
                    clearCloudHistory();
                }
                return;
            } else {
                clearCloudHistory();
            }

            return;
        }


        // Times go to the server as seconds in strings; for a normal day the end is start + 86400.
        req.setStart_time((mPlayType == 7 ? (getDriveInTime().getTimeInMillis() / 1000) : (mSecondsDate / 1000)) + "");
        req.setEnd_time((mPlayType == 7 ? (getLeaveTime().getTimeInMillis() / 1000) : ((mSecondsDate / 1000) + 24 * 60 * 60)) + "");

        requestCloudHistory(req);
    }

    /**
     * Posts message 18 with an empty cloud list so the handler treats the cloud query as finished.
     */
    private void clearCloudHistory() {
        cloudArray.clear();
        Message message = new Message();
        message.what = 18;
        message.obj = "video nvr queryCloudHistory is back";
        mPlayerHandler.sendMessage(message);
    }

    private void tenMinUrlCloudHistory() {
        cloudArray.clear();
        long posTimeLong = DateUtils.convertoDate(mTargetPosTrade.trade_time);
        // Offset of the trade within its day minus 8 min gives a 10-min window ending 2 min after
        // the trade; e.g. a trade at 00:05 gives startTime = 300000 - 480000 = -180000, so the
        // window starts at 0.
        long startTime = posTimeLong - DateUtils.getDay(posTimeLong) - DEFAULT_BACK_DURATION;
        long endTime = startTime + DEFAULT_DURATION;
        if (startTime < 0) {
            // When the window is clipped at midnight, its remaining length is kept: with startTime
            // -180000, cloudDateTimeDuration becomes 600000 - 180000 = 420000 ms.
            cloudDateTimeDuration = DEFAULT_DURATION + startTime;
            startTime = 0;
        }
        // The window end is capped at 86400000 ms, the length of one day, so the bar never runs
        // past the shown day.
        if (endTime > 24 * 60 * 60 * 1000)
            endTime = 24 * 60 * 60 * 1000;
        cloudArray.add(new Long(startTime));
        cloudArray.add(new Long(endTime));

        Message message = new Message();
        message.what = 18;
        message.obj = "video nvr queryCloudHistory is back";
        mPlayerHandler.sendMessage(message);
    }

    private void queryAndCheckPhoneList() {
        // A phone list already filled is reused without asking again.
        if (mPhoneList != null && mPhoneList.size() > 0) {
            updateCallButtonBackground(true);
        } else {
            mPhoneList = new ArrayList<String>();
            L.d("jdoe", "准备查询店长电话列表");
            CStoreManager.getInstance().queryStoreListWithChannel(null, null, false, mIStoreChannel.getStoreName(), new IStoreListCallback<List<IStoreList2>>() {
                @Override
                public void onStoreListSuccess(List<IStoreList2> iStoreList2s) {
                    L.d("jdoe", "查询店长电话列表成功");

                    for (IStoreList2 is2 : iStoreList2s) {
                        // The store query filters by name, but only exact name matches are used;
                        // numbers from a match are added to mPhoneList.
                        if (is2.getStoreName().equals(mIStoreChannel.getStoreName())) {
                            if (is2.getMorePhone() != null) {
                                // A store's extra phones replace the list, and its owner and store
                                // phones are appended after them.
                                mPhoneList = new ArrayList<String>(Arrays.asList(is2.getMorePhone()));
                            }
                            if (!TextUtils.isEmpty(is2.getShoppownerPhone())) {
                                mPhoneList.add(is2.getShoppownerPhone());
                            }
                            if (!TextUtils.isEmpty(is2.getStorePhone())) {
                                mPhoneList.add(is2.getStorePhone());
                            }
                        }
                    }
                    if (mPhoneList != null && mPhoneList.size() > 0) {
                        updateCallButtonBackground(true);
                    }
                }

                @Override
                public void onStoreListFailed(VolleyEntity volleyEntity) {
                    L.d("jdoe", "查询店长电话列表失败");
                }
            });
        }
    }

    private void queryTrade() {
        // Live play loads trades by cursor, playback loads them by time.
        if (mIsRealPlay) {
            requestPosQueryTradeByCursor();
        } else {
            requestPosQueryTradeByTime();
        }
    }

    public void onEventMainThread(VolleyEntity entity) {
        L.d(TAG, "查询失败，" + entity.getMsg());
    }

    private void requestPosQueryOverlayBindList(String deviceId) {
        // Overlay marks are cleared before the new bind list arrives, so stale trades never stay
        // on the time bar.
        seekBarAddOverlayTime(new ArrayList<Long>());
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("store_id", storeID);
        nvu.put("pos_device_id", deviceId);
        PosManager.getInstance().requestPosQueryOverlayBindList(nvu);
    }

    public void onEventMainThread(PosOverlayBindEntity entity) {
        if (entity.data != null && entity.data.size() != 0) {
            L.d(TAG, "查询门店摄像头pos机绑定列表全查询，成功,数量：" + entity.data.get(0).bindings.size());
            // Both lists are refreshed wholesale from the first data entry, so only that entry's
            // bindings are ever used.
            mPosOverlayBindDevices.clear();
            mPosOverlayBindDevicesAll.clear();
            mPosOverlayBindDevicesAll.addAll(entity.data.get(0).bindings);
            updateCameraSwitchPopup();
            for (PosOverlayBindEntity.Bindings item : entity.data.get(0).bindings) {
                // Only bindings for this camera and channel are kept; equals is called on the
                // binding's fields, so a null camera or channel id in the response throws.
                if (item.camera_device_id.equals(deviceAutoID) && item.channel_id.equals(channelID)) {
                    mPosOverlayBindDevices.add(item);
                }
            }
            L.d(TAG, "查询用户门店摄像头POS机绑定列表，匹配数量：" + mPosOverlayBindDevices.size());
            // Binding-driven actions start only during live playback; in playback of history the
            // list is stored and used later.
            if (mIsPlaying && mIsRealPlay) {
                posOverlayBindFunc();
            }
        } else {
            L.w(TAG, "查询门店摄像头pos机绑定列表全查询，成功,数量：【无】");
        }
    }

    private void posOverlayBindFunc() {
        // In POS overlay mode a selected target trade is shown directly; without one, the day's
        // trades are loaded first.
        if (StorePlayerBuilder.PlayType.isPosOverlay(mPlayType)) {
            // With no bound POS device nothing is loaded and the time bar keeps the empty marks
            // set when the bind list was requested.
            if (mPosOverlayBindDevices == null || mPosOverlayBindDevices.size() <= 0) {
            } else {
                if (mTargetPosTrade != null) {
                    mShowTradeCount = 0;
                    showPosOverlayTrade();
                } else {
                    seekBarAddOverlayTime(new ArrayList<Long>());
                    String today = PlayerPosOverlayTask.createDateToYMD(mSecondsDate);//当天日期
                    PlayerPosOverlayTask.requestPosQueryTradeByTimeList(today, mIStoreChannel.getStoreId(), 1, new PlayerPosOverlayTask.OnRequestTimeListListener() {
                        @Override
                        public void onTotal(int total) {
                        }

                        @Override
                        public void onTradeList(List<PosTrade> tradeLists) {
                            mPosOverlayTradeList.clear();
                            mPosOverlayTradeList.addAll(tradeLists);
                            mPosOverlayTotalTradeCount = mPosOverlayTradeList.size();
                            mActionPosOverlayFragment.updateNum(mPosOverlayTotalTradeCount + "");
                            seekBarAddOverlayTime(PlayerPosOverlayTask.parsePosOverlayTimes(mPosOverlayTradeList));
                            // Play type 5 seeks to the current time instead of jumping to the
                            // first trade.
                            if (mPlayType == 5) {
                                seekBarResult(mSecondsTime);
                            } else {
                                mShowTradeCount = 0;
                                showPosOverlayTrade();//默认显示第一条订单
                            }
                        }
                    });
                }
            }
        } else {
            // Outside overlay mode this list must already be non-null, or the size check throws.
            if (mPosOverlayBindDevices.size() > 0) {
                startTradeTimer();
            }
        }
    }

    public void seekBarAddOverlayTime(ArrayList<Long> list) {
        mSeekViewTimeBar.addPosOverlayTime(list);
        mSeekViewTimeBar.invalidate();

        // The landscape bar may not exist yet, so marks are added to it only when it has been
        // created.
        if (mLandscapeFragment.getSeekBarIsNotNull()) {
            mLandscapeFragment.getSeekBar().addPosOverlayTime(list);
            mLandscapeFragment.getSeekBar().invalidate();
        }
    }

    private void requestPosQueryTradeByCursor() {
        if (mPosOverlayBindDevices == null || mPosOverlayBindDevices.size() == 0) {
            return;
        }
        L.d(TAG, "实时播放查询pos订单");
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("store_id", storeID);
        nvu.put("cursor", mTradeCursor);
        nvu.put("device_ids", getPosDevices());
        PosManager.getInstance().requestPosQueryTradeByCursor(nvu);
    }

    public void onEventMainThread(PosTradeByCursorEntity entity) {
        L.d(TAG, "查询门店交易列表（游标全查询）1.按pos机设备id查询，成功.共" + entity.data.items.size() + "条，next_cursor=" +
                entity.data.next_cursor);
        // A cursor of 19 characters or fewer is not taken as a new position, so the previous
        // cursor is reused on the next poll and the same window may be fetched again.
        if (entity.data.next_cursor != null && entity.data.next_cursor.length() > 19) {
            L.d(TAG, "查询门店交易列表（游标全查询）1.按pos机设备id查询，成功.共" + entity.data.items.size() + "条，游标更新，" +
                    entity.data.next_cursor.length());
            mTradeCursor = entity.data.next_cursor;
        } else {
            L.d(TAG, "查询门店交易列表（游标全查询）1.按pos机设备id查询，成功.共" + entity.data.items.size() + "条，游标未更新，" +
                    (entity.data.next_cursor == null ? 0 : entity.data.next_cursor.length()));
        }
        mTradeLists.clear();
        mTradeLists.addAll(entity.data.items);
        // Both cursor and time queries replace the trade list and post message 5 to the same
        // handler, so the handler sees one list whichever query produced it.
        mDelayHandler.sendEmptyMessage(5);
    }

    private void requestPosQueryTradeByTime() {
        if (mPosOverlayBindDevices == null || mPosOverlayBindDevices.size() == 0) {
            return;
        }
        L.d(TAG, "回看播放查询pos订单");
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("store_id", storeID);
        nvu.put("start_time", DateUtils.UTC2TimeString(mStartTime));
        // Each call advances the start by 10 seconds, so consecutive calls ask for back-to-back
        // 10-second windows; the end of one request is the start of the next.
        mStartTime += 10000;
        nvu.put("end_time", DateUtils.UTC2TimeString(mStartTime));
        nvu.put("device_ids", getPosDevices());
        PosManager.getInstance().requestPosQueryTradeByTime(nvu);
    }

    private void requestPosDownloadGet() {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("trade_id", mAbnormalTradeId);
        nvu.put("device_auto_id", mIStoreChannel.getDeviceAutoId());
        StoreMgrManager.getInstance().requestPosDownloadGet(nvu, new BaseIF<PosTradeDownloadGet>() {
            @Override
            public void onSuccess(PosTradeDownloadGet posTradeDownloadGet) {
                if ("0".equals(posTradeDownloadGet.getCode())) {
                    if (posTradeDownloadGet.data != null && posTradeDownloadGet.data.size() > 0) {
                        mOrigialUrl = posTradeDownloadGet.data.get(0).url;
                        if (!TextUtils.isEmpty(posTradeDownloadGet.data.get(0).info)) {
                            // Durations in the info JSON are in seconds and are stored here in
                            // milliseconds; a missing or non-numeric value throws from parseLong
                            // and leaves both durations unchanged if it is the first.
                            PosTradeDownloadGet.PosTradeInfo trade = new Gson().fromJson(posTradeDownloadGet.data.get(0).info, PosTradeDownloadGet.PosTradeInfo.class);
                            DEFAULT_DURATION = Long.parseLong(trade.video_duration) * 1000;
                            DEFAULT_BACK_DURATION = Long.parseLong(trade.prev_timestamp) * 1000;
                        }
                    }
                }
                // The flag is set on both success and failure so that the cloud-history step,
                // whichever finishes last, knows the URL request is over.
                mIsDoneGetedUrl = true;
                // If cloud history is still updating, it is left to that step to use the URL;
                // otherwise the ten-minute history is built now, or cleared when no URL came back.
                if (!mIsUpdateCloudHistory) {
                    if (!TextUtils.isEmpty(mOrigialUrl))
                        tenMinUrlCloudHistory();
                    else
                        clearCloudHistory();
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                mIsDoneGetedUrl = true;
                if (!mIsUpdateCloudHistory) {
                    clearCloudHistory();
                }
            }
        });
    }

    public void onEventMainThread(PosTradeByTimeEntity entity) {
        L.d(TAG, "查询门店交易列表（时间区间全查询），成功.共" + entity.data.items.size() + "条");
        mTradeLists.clear();
        mTradeLists.addAll(entity.data.items);
        mDelayHandler.sendEmptyMessage(5);
    }

    public void requestPosQueryTradeByNum(String tradeNo) {
        if (mPosOverlayBindDevices == null || mPosOverlayBindDevices.size() == 0) {
            showToast(R.string.c4player_store_player_seach_trade_fail);
            return;
        }
        L.d(TAG, "按订单号查询pos订单");
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("count", 10);
        nvu.put("page", 1);
        nvu.put("trade_no", tradeNo);
        PosManager.getInstance().requestPosQueryTradeByNum(nvu);
    }

    public void onEventMainThread(PosTradeByNumEntity entity) {
        L.d(TAG, "查询交易列表（页码分页），成功.共" + entity.data.total_count + "条");
        mTradeLists.clear();
        for (PosTrade item1 : entity.data.items) {
            for (PosOverlayBindEntity.Bindings item2 : mPosOverlayBindDevices) {
                // A trade is kept once per binding whose POS device matches, so a device bound
                // more than once adds the same trade several times.
                if (item1.device_auto_id.equals(item2.pos_device_id)) {
                    mTradeLists.add(item1);
                }
            }
        }
        L.d(TAG, "查询交易列表（页码分页），成功.共" + mTradeLists.size() + "条有效");
        if (mTradeLists.size() <= 0) {
            showToast(R.string.c4player_store_player_seach_trade_null);
            return;
        }
        showToast(R.string.c4player_store_player_seach_trade_success);
        long dateS = DateUtils.convertoDate(entity.data.items.get(0).trade_time);
        Calendar c = DateUtils.getCalendarByMillisecond(dateS);
        // The day is fixed from the first raw result, even though the list kept below holds only
        // trades from bound devices, so the date can come from a trade that was filtered out.
        mSecondsDate = DateUtils.getZeroClock(c).getTimeInMillis();
        int time = PosShareUtils.getPosDataAboutBackTime(StorePlayerActivity.this, 10);
        L.d("tagpos", "提前多长时间播放-->time:" + time);
        // Playback begins the configured number of seconds before the trade, defaulting to 10,
        // e.g. a trade at 14:30:00 with time 10 seeks to 14:29:50; the value is in milliseconds
        // since midnight, so a trade in the first seconds of the day yields a negative offset.
        mSecondsTime = DateUtils.UTC2Hms(c) - time * 1000L;
        L.i(TAG, "C:seek mSecondsTime=" + mSecondsTime + ",mSecondsDate=" + DateUtils.createDate(mSecondsDate) + ",trade_time=" + DateUtils.createDate(dateS));
        requestHistoryFlat(true);
        queryAllHistory();
        // Message 18 is posted after 2 seconds, the same code the cloud-history reply sends,
        // giving the seek a second trigger if the history reply is slow.
        mDelayHandler.sendEmptyMessageDelayed(18, 2000);
        if (StorePlayerBuilder.PlayType.isPosOverlay(mPlayType)) {
            mActionPosOverlayFragment.showTrade(mTradeLists.get(0));
            mIsPosOverlay = false;
            showNewTrade(false, false);
        }
    }

    private void requestScanDetail(String commodityId) {
        L.d(TAG, "查询扫码叠加--商品详情执行中");
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("store_id", storeID);
        nvu.put("commodity_id", commodityId);
        ScanManager.getInstance().requestDetail(nvu, new BaseIF<ScanOverlayGoodDetailResponse>() {
            @Override
            public void onSuccess(ScanOverlayGoodDetailResponse response) {
                // The reply is used only while play type 6 is active and the detail view exists;
                // otherwise a late reply is dropped.
                if (mPlayType == 6 && shopDetailFragment != null) {
                    showToast(R.string.player_view_52);
                    stop();
                    // Appending "000" to the seconds string turns it into milliseconds, e.g.
                    // "1700000000" becomes 1700000000000, without a multiplication that could
                    // overflow an int.
                    long createTime = Long.parseLong(response.getData().getCreate_time() + "000");//秒->毫秒
                    Calendar c = DateUtils.getCalendarByMillisecond(createTime);
                    mSecondsDate = DateUtils.getZeroClock(c).getTimeInMillis();
                    // Seeks 10 seconds before the commodity creation time, measured from midnight
                    // of that day.
                    mSecondsTime = DateUtils.UTC2Hms(c) - 10 * 1000;
                    L.i(TAG, "C:seek mSecondsTime=" + mSecondsTime + ",mSecondsDate=" + DateUtils.createDate(mSecondsDate) + ",trade_time=" + DateUtils.createDate(createTime));
                    shopDetailFragment.showCommodityDetail(response.getData());
                    shopDetailFragment.requestCommodityList(false, DateUtils.UTC2Hms(c));//查询相关商品
                    requestHistoryFlat(true);
                    queryAllHistory();
                    mDelayHandler.sendEmptyMessageDelayed(18, 2000);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                showToast(R.string.player_view_51);
            }
        });
    }

    private void requestScan() {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("count", 10);
        nvu.put("page", 1);
        nvu.put("store_ids", storeID);
        // The start is moved 1 second past the previous end before the 10-second window is taken,
        // so one call covers start+1 s to start+11 s and two calls never share an edge second.
        mStartTime += 1000;
        nvu.put("start_time", DateUtils.UTC2TimeString(mStartTime));
        mStartTime += 10000;
        nvu.put("end_time", DateUtils.UTC2TimeString(mStartTime));
        nvu.put("sort", "0");
        ScanManager.getInstance().getCommodityListByPage(nvu, new BaseIF<ScanOverlayCommodityListEntity>() {
            @Override
            public void onSuccess(ScanOverlayCommodityListEntity entity) {
                L.d("devtag", "扫码查询成功：" + entity.data.items.size());
                // An empty result leaves the previous scan list and view as they were.
                if (entity.data.items.size() > 0) {
                    mScanViewPager.setVisibility(View.GONE);
                    mScanCommodityList.clear();
                    mScanCommodityList.addAll(entity.data.items);
                    showLandscapeForScan(mIsLandscape, true);
                    shopDetailFragment.showCommodityDetail(entity.data.items);
                    changScanViewShow(0);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                L.d("devtag", "扫码查询失败：" + volleyEntity.getMsg());
            }
        });
    }

    private void requestCloudHistory(CloudHistoryReq req) {
        L.d(TAG, "查询云历史执行中");
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("device_id", req.getDevice_id());
        nvu.put("channel_id", req.getChannel_id());
        nvu.put("start_time", req.getStart_time());
        nvu.put("end_time", req.getEnd_time());
        nvu.put("sign", req.getSign());
        CosManager.getInstance().requestCloudHistory(nvu);
    }

    public void onEventMainThread(CosCloudHistoryEntity entity) {
        long[] time = PlayerDataTransform.change(entity.data);
        L.d(TAG, "查询云历史成功，共" + time.length + "条");
        Long[] dataArray = new Long[time.length];
        for (int i = 0; i < time.length; i++) {
            // Cloud times arrive in seconds; multiplying by 1000 gives milliseconds, and
            // subtracting the midnight of the shown day makes them offsets on the time bar, e.g.
            // 36000 s becomes 36,000,000 ms, or 10:00 on that day.
            dataArray[i] = (time[i] * 1000L) - mSecondsDate;
        }
        cloudArray = new ArrayList<Long>(Arrays.asList(dataArray));
        Message msg = new Message();
        msg.what = 18;
        msg.obj = "video nvr queryCloudHistory is back";
        mPlayerHandler.sendMessage(msg);
    }

    /**
     * If the current user holds PTZ control, the "controlled by" label is hidden. Otherwise the
     * label shows the controller's real name, or the user name when the real name is empty.
     */
    private void handlerPTZSuccess(Gb28181PtzCommonEntity entity) {
        if (entity.data != null && entity.data.user_id != null && entity.data.user_id.equals(AppMgrUtils.getInstance().getUserID())) {
            if (mActionPTZFragment != null && mActionPTZFragment.controller != null) {
                mActionPTZFragment.controller.setVisibility(View.GONE);
            }
        } else if (entity.data != null && entity.data.real_name != null) {
            if (mActionPTZFragment != null && mActionPTZFragment.controller != null) {
                mActionPTZFragment.controller.setVisibility(View.VISIBLE);
            }
            String realName = entity.data.real_name;
            if (realName == null || realName.length() == 0) {
                realName = entity.data.user_name;
            }
            if (mActionPTZFragment != null && mActionPTZFragment.controller != null) {
                mActionPTZFragment.controller.setText(getString(R.string.store_player_controller, realName));
            }
        }
    }

    // Directions below 5 pan/tilt the camera; 5 and 6 zoom. A speed of -1 uses the configured step.
    private void requestPTZStart(int dir, int speed) {
        L.d(TAG, "开始云台:" + dir);
        NameValueUtils requestParams = new NameValueUtils();
        // The reference clock is turned off while the camera moves. requestPTZStop turns it back
        // on after a delay.
        setDisableRefClock();
        // The RTMP path addresses the device by serial number over the GB28181 API. Otherwise it
        // uses device_auto_id, and the direction code is sent as "type".
        if (supportRtmp()) {
            requestParams.put("sn", mIStoreChannel.getDeviceSN());
            requestParams.put("channel_id", mIStoreChannel.getChannelID());
            if (speed == -1) {
                requestParams.put("speed", PlayerPTZFragment.getBcStep(this));
            } else {
                requestParams.put("speed", speed);
            }
            if (dir < 5) {
                requestParams.put("direction", dir);
                BaseManager.getInstance().requestGb28181_direction_ctl(requestParams, new BaseIF<Gb28181PtzCommonEntity>() {
                    @Override
                    public void onSuccess(Gb28181PtzCommonEntity entity) {
                        handlerPTZSuccess(entity);
                    }

                    @Override
                    public void onFailed(VolleyEntity volleyEntity) {

                    }
                });
            } else {
                if (dir == 5) {
                    requestParams.put("zoom", 0);
                } else if (dir == 6) {
                    requestParams.put("zoom", 1);
                }
                BaseManager.getInstance().requestGb28181_zoom_ctl(requestParams, new BaseIF<Gb28181PtzCommonEntity>() {
                    @Override
                    public void onSuccess(Gb28181PtzCommonEntity entity) {
                        handlerPTZSuccess(entity);
                    }

                    @Override
                    public void onFailed(VolleyEntity volleyEntity) {

                    }
                });
            }
        } else {
            requestParams.put("device_auto_id", mIStoreChannel.getDeviceAutoId());
            requestParams.put("type", dir);
            requestParams.put("channel_id", mIStoreChannel.getChannelID());
            if (speed == -1) {
                requestParams.put("speed", PlayerPTZFragment.getBcStep(this));
            } else {
                requestParams.put("speed", speed);
            }
            BaseManager.getInstance().requestStartPTZ(requestParams);
        }
    }

    /**
     * Stops camera movement using the same addressing scheme as the start request. It then
     * schedules the reference clock to turn back on.
     */
    public void requestPTZStop() {
        L.d(TAG, "结束云台");
        NameValueUtils requestParams = new NameValueUtils();
        if (supportRtmp()) {
            requestParams.put("sn", mIStoreChannel.getDeviceSN());
            requestParams.put("channel_id", mIStoreChannel.getChannelID());
            BaseManager.getInstance().requestGb28181_ptz_stop(requestParams, new BaseIF<Gb28181PtzCommonEntity>() {
                @Override
                public void onSuccess(Gb28181PtzCommonEntity entity) {
                    L.d(TAG, "结束云台Gb28181_ptz_stop成功!");
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    L.d(TAG, "结束云台Gb28181_ptz_stop失败");
                }
            });
        } else {
            requestParams.put("device_auto_id", mIStoreChannel.getDeviceAutoId());
            requestParams.put("channel_id", mIStoreChannel.getChannelID());
            BaseManager.getInstance().requestStopPTZ(requestParams);
        }
        setEnableRefClock();
    }

    public void setDisableRefClock() {
        if (mUluPlayerView != null) {
            mUluPlayerView.disableRefClock();
        }
    }

    /**
     * Re-enables the reference clock through message 34 after 5 seconds. A pending message is
     * removed first, so repeated stops only restart the delay and never queue it twice.
     */
    public void setEnableRefClock() {
        if (mDelayHandler.hasMessages(34)) {
            mDelayHandler.removeMessages(34);
        }
        mDelayHandler.sendEmptyMessageDelayed(34, 5000);
    }

    /**
     * This is the event-bus form of handlerPTZSuccess for the non-RTMP start request. It acts only
     * when code is "0".
     */
    public void onEventMainThread(PTZEntity entity) {
        L.d(TAG, "PTZ操作成功");
        // getCode() must be non-null, or equals throws before the other checks run.
        if (entity != null && entity.getCode().equals("0") && entity.getData() != null && entity.getData().getUser_id() != null && entity.getData().getUser_id().equals(AppMgrUtils.getInstance().getUserID())) {
            if (mActionPTZFragment != null && mActionPTZFragment.controller != null) {
                mActionPTZFragment.controller.setVisibility(View.GONE);
            }
        } else if (entity != null && entity.getCode().equals("0") && entity.getData() != null && entity.getData().getReal_name() != null) {
            if (mActionPTZFragment != null && mActionPTZFragment.controller != null) {
                mActionPTZFragment.controller.setVisibility(View.VISIBLE);
            }
            String realName = entity.getData().getReal_name();
            if (realName == null || realName.length() == 0) {
                realName = entity.getData().getUser_name();
            }
            if (mActionPTZFragment != null && mActionPTZFragment.controller != null) {
                mActionPTZFragment.controller.setText(getString(R.string.store_player_controller, realName));
            }
        }
    }

    private void parseAlarmImgArea() {
        // The day string uses the device's current date, formatted as yyyy-MM-dd, for example
        // 2000-01-31.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String alarmTime = sdf.format(new Date(System.currentTimeMillis()));
        L.d(TAG, "人形检测列表获取:" + alarmTime);
        NameValueUtils requestParams = new NameValueUtils();
        // Only the first page is requested, with at most 20 records.
        requestParams.put("page_size", 20);//每页记录数
        requestParams.put("page_num", 1);//页码
        requestParams.put("time", alarmTime);
        FigureManager.getInstance().alarm_list(requestParams);
    }

    public void onEventMainThread(FigureEntity entity) {
        L.d(TAG, "人形检测列表获取完成:");
    }

    /**
     * Only humanoid playback, type 2, marks the alarm time on the seek bars. Both branches add the
     * same mark whether or not the alarm falls on the shown date.
     */
    private void setAlarmTime() {
        if (mPlayType == 2) {
            // This needs mHumanoidItem set whenever mPlayType is 2.
            long alarmTime = DateUtils.convertoDate(mHumanoidItem.alarm_time);
            long alarmDate = DateUtils.getDay(alarmTime);
            if (mSecondsDate == alarmDate) {
                mSeekViewTimeBar.addAlarmTime(DateUtils.UTC2Hms(alarmTime));
                mSeekViewTimeBar.invalidate();
                // The landscape seek bar may not exist yet, so it is updated only when present.
                if (mLandscapeFragment.getSeekBarIsNotNull()) {
                    mLandscapeFragment.getSeekBar().addAlarmTime(DateUtils.UTC2Hms(alarmTime));
                    mLandscapeFragment.getSeekBar().invalidate();
                }
            } else {
                mSeekViewTimeBar.addAlarmTime(DateUtils.UTC2Hms(alarmTime));
                mSeekViewTimeBar.invalidate();
                if (mLandscapeFragment.getSeekBarIsNotNull()) {
                    mLandscapeFragment.getSeekBar().addAlarmTime(DateUtils.UTC2Hms(alarmTime));
                    mLandscapeFragment.getSeekBar().invalidate();
                }
            }
        }
    }

    /**
     * Only the single-area callback is used. Its bitmap is kept for the humanoid fragment to draw.
     */
    private void setAlarmBitmap() {
        new AlarmImageAreaParse(this, mHumanoidItem.pic,
                mHumanoidItem.coordinates, new AlarmImageAreaParse.ParseListener() {
            @Override
            public void AreaList(Bitmap pic, List<Bitmap> alarmImgBitmapList) {
            }

            @Override
            public void Area(Bitmap pic) {
                mBitmapHumanoid = pic;
                mActionHumanoidFragment.drawAlarmImg(mBitmapHumanoid);
            }
        });
    }

    /**
     * The popup is created once. The last flag is true when camera exchange is not supported.
     * Later calls only move the selection to the current channel.
     */
    private void showCameraSwitchPopup() {
        if (mCameraSwitchPopup == null) {
            if (mIsSupportExchangeCamera) {
                mCameraSwitchPopup = new PlayerCameraSwitchPopupWindowV2(this, mPlayerTopZone, mIStoreChannel, mPosOverlayBindDevicesAll, mSwitchPopupWindowListener, mStoreChannelList, false);
            } else {
                mCameraSwitchPopup = new PlayerCameraSwitchPopupWindowV2(this, mPlayerTopZone, mIStoreChannel, mPosOverlayBindDevicesAll, mSwitchPopupWindowListener, mStoreChannelList, true);
            }
        } else {
            if (mIsSupportExchangeCamera) {
                mCameraSwitchPopup.updateSelect(mIStoreChannel);
            } else {
                mCameraSwitchPopup.updateSelect(mIStoreChannel);
            }
        }
        mCameraSwitchPopup.showPopupWindow();
    }

    public List<IStoreChannel> getStoreChannelList() {
        return mStoreChannelList;
    }

    /**
     * Clears playback permissions and counters tied to the current channel. mPTZPermission and the
     * rate list are reset separately in switchCamera.
     */
    private void resetStatus() {
        mSpeedPermission = false;
        mWholeFramePermission = false;
        mSDSpeedPermission = false;
        mSDWholeFramePermission = false;
        mPlay_duration = 0;
        mIsGetHistory = false;
    }

    /**
     * Switches playback to another channel. It clears per-channel permissions, speed state and the
     * rate list first, so nothing carries over to the new device.
     */
    public void switchCamera(IStoreChannel entity) {
        resetStatus();
        resetSpeedBtnTxt();
        if (mLandscapeFragment.getControlScaleIsNotNull()) {
            mLandscapeFragment.getControlScale().setChecked(false);
        }
        mPTZPermission = false;
        mSupportRateList = null;
        // Set mIsSwitchDevice only while playing, so the watch-duration report is sent for the
        // channel being left.
        if (mIsPlaying) {
            mIsSwitchDevice = true;
            startReportWatchDuration(true, true);
        } else {
            mIsSwitchDevice = false;
        }
        if (mUluPlayerView != null) {
            if (mHaveAudioDevice) {
                mUluPlayerView.stopAudioPlay();
            }
            // The player is stopped before pending messages 33 and 25 are removed, so no queued
            // callback acts on the old channel.
            mUluPlayerView.stop();
        }
        if (mDelayHandler.hasMessages(33)) {
            mDelayHandler.removeMessages(33);
        }
        if (mDelayHandler.hasMessages(25)) {
            mDelayHandler.removeMessages(25);
        }
        updatePlayZonePTZShow();
        // Types 1 and 3 count as real-time play. Every other type is playback, and in the RTMP
        // branch below it closes the GB28181 video before re-initialising.
        mIsRealPlay = mPlayType == 1 || mPlayType == 3;
        Intent intent = new Intent();
        intent.putExtra("play_type", mPlayType);
        intent.putExtra("com.dramerio.model.thridpart.module.bean.IStoreChannel", entity);
        if (mIsSupportExchangeCamera) {
            intent.putExtra("support_exchange_camera", true);
            intent.putExtra("switch_camera", true);
        } else {
            // Playback types 4 and 5 carry the date, trade details and abnormal id over, so the
            // new camera opens at the same point.
            if (mPlayType == 4 || mPlayType == 5) {
                intent.putExtra("playback_time", mSecondsDate);
                intent.putExtra("switch_camera", true);
                if (mTargetPosTrade != null) {
                    intent.putExtra("extra_trade_details", mTargetPosTrade);
                }
                intent.putExtra("hide_trade", mHideTrade ? 1 : 0);
                intent.putExtra("abnormal_id", mAbnormalid);
            } else if (mPlayType == 6) {
                stop();
                // Type 6 switches to an absolute time of date plus time of day plus 10000. The
                // seconds-named fields are added as they are, with no unit conversion. For
                // example, date 1000000 and time 500 give 1010500.
                intent.putExtra("playback_time", mSecondsDate + mSecondsTime + 10000L);
                intent.putExtra("switch_camera", true);
            }
        }
        // GB28181 heartbeat and loss-rate polling are stopped only if playback was running,
        // because they run only while playing.
        if (supportRtmp()) {
            if (mIsPlaying) {
                startGb28181HeartBeat(false);
                repeatGb28181LossRateGet(false);
            }
            if (mIsRealPlay) {
                initRunData(intent);
            } else {
                requestGb28181CloseVideo(intent);
            }
        } else {
            initRunData(intent);
        }
    }

    /**
     * Refreshes an open popup. In exchange-camera mode, POS overlay bindings are left out.
     */
    private void updateCameraSwitchPopup() {
        if (mCameraSwitchPopup != null && mCameraSwitchPopup.isShowing()) {
            if (mIsSupportExchangeCamera) {
                mCameraSwitchPopup.updatePopupWindow(mIStoreChannel, null, mStoreChannelList);
            } else {
                mCameraSwitchPopup.updatePopupWindow(mIStoreChannel, mPosOverlayBindDevicesAll, mStoreChannelList);
            }
        }
        // The landscape fragment keeps its own popup, which needs its own refresh.
        if (mIsLandscape) {
            if (mLandscapeFragment != null) {
                mLandscapeFragment.updateCameraSwitchPopupWindow();
            }
        }
    }

    /**
     * Turns the raw channel items into IStoreChannel objects that all carry the same store name,
     * then passes them on to merge with phone data.
     */
    private void dealDeviceData(String storeName) {
        List<IStoreChannel> storeChannelList = new ArrayList<>();
        for (DeviceChannelList.DeviceChannelItem item : mAllDeviceChannelList) {
            IStoreChannel storeChannel = new IStoreChannel();
            storeChannel.setChannelID(item.channel_id);
            storeChannel.setDeviceAutoId(item.device_auto_id);
            storeChannel.setLastUpTime(item.create_time);
            storeChannel.setPropertyId(item.property_id);
            storeChannel.setUpLoadRate(item.upload_rate);
            storeChannel.setAlias(item.alias);
            storeChannel.setDeviceFlag(String.valueOf(item.sharedevice_flag));
            storeChannel.setIndex(String.valueOf(item.index));
            storeChannel.setStoreId(item.store_id);
            storeChannel.setDeviceType(String.valueOf(item.device_type_id));
            storeChannel.setDeviceSN(item.device_id);
            storeChannel.setStoreName(storeName);
            storeChannelList.add(storeChannel);
        }
        dealStoreChannelData(storeChannelList);
    }

    private void prepareDealDeviceData() {
        CStoreManager.getInstance().queryStoreNameByStoreId(mIStoreChannel.getStoreId(), new BaseIF<String>() {
            @Override
            public void onSuccess(String name) {
                dealDeviceData(name);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // A failed store-name lookup still builds the channel list, using an empty store
                // name.
                dealDeviceData("");
            }
        });

    }

    private void getChannelsOfCurrentStore() {
        // Index 1 is read rather than 0, so this early return needs at least two entries. It skips
        // the rebuild only when those entries already belong to the current store.
        if (mStoreChannelList != null && mStoreChannelList.size() > 1) {
            // getStoreId() of the cached entry must be non-null here or equals throws.
            if (mStoreChannelList.get(1).getStoreId().equals(mIStoreChannel.getStoreId())) {
                return;
            }
        }
        if (mAllDeviceChannelList != null && mAllDeviceChannelList.size() > 0) {
            prepareDealDeviceData();
        } else {
            NameValueUtils nameValueUtils = new NameValueUtils();
            nameValueUtils.put("store_id", mIStoreChannel.getStoreId());
            nameValueUtils.put("with_offline_time", 1);

            HomePageManager.getInstance().requestFastDeviceChannelList(nameValueUtils, new BaseIF<DeviceChannelList>() {
                @Override
                public void onSuccess(DeviceChannelList deviceChannelList) {
                    if (deviceChannelList == null || deviceChannelList.data == null || deviceChannelList.data.size() <= 0) {
                        dealNoDataFunc();
                    } else {
                        // Sort by the numeric index so the channel list keeps the server's display
                        // order before any filtering.
                        Collections.sort(deviceChannelList.data, (DeviceChannelList.DeviceChannelItem item1, DeviceChannelList.DeviceChannelItem item2) -> Integer.compare(item1.index, item2.index));
                        for (DeviceChannelList.DeviceChannelItem device : deviceChannelList.data) {
                            if (Integer.valueOf("2").intValue() == device.device_type_id) {
                                if (TextUtils.isEmpty(device.channel_id)) {
                                    continue;
                                }
                            }
                            // A channel with an empty channel_id is skipped for every device type,
                            // so the type-2 check above never removes anything extra.
                            if (TextUtils.isEmpty(device.channel_id)) {
                                continue;
                            }
                            // Channels are appended to the member list, so it is only filled here
                            // while it is still empty. A non-empty list takes the branch above and
                            // is reused without a new request.
                            mAllDeviceChannelList.add(device);

                        }

                        // If every returned item had an empty channel_id, nothing was kept, and
                        // this is treated the same as an empty response.
                        if (mAllDeviceChannelList == null || mAllDeviceChannelList.size() <= 0) {
                            dealNoDataFunc();
                        } else {
                            prepareDealDeviceData();
                        }
                    }
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    dealNoDataFunc();
                }
            });
        }
    }

    /**
     * With no channels, the list is cleared so the title bar shows nothing instead of the previous
     * store's channels.
     */
    private void dealNoDataFunc() {
        mStoreChannelList.clear();
        storePlayerTitleAdapter.notifyDataSetChanged();
    }

    private void dealStoreChannelData(List<IStoreChannel> storeChannelList) {
        CPhoneLiveManager.getInstance().requestPhoneList(new IPhoneLiveListCallback<PhoneListEntity>() {
            @Override
            public void onPhoneLiveListHTTPSuccess(PhoneListEntity data) {

                if (data.data != null && data.data.size() > 0) {
                    L.d("devlog", "用户手机摄像头数量为：" + data.data.size());
                    for (String deviceAutoId : data.data) {
                        for (IStoreChannel storeChannel : storeChannelList) {
                            // Each phone device id retypes at most one channel, the first whose
                            // device_auto_id matches. A channel with a null device_auto_id throws
                            // here.
                            if (storeChannel.getDeviceAutoId().equals(deviceAutoId)) {
                                // Channels reported by the phone-live list are marked as device
                                // type 6, overriding the type taken from the channel list.
                                storeChannel.setDeviceType(String.valueOf(6));
                                break;
                            }
                        }
                    }
                } else {
                    L.d("devlog", "用户手机摄像头数量为空：0");
                }
                updateStoreChannelStatusInter(storeChannelList);
                L.i("devlog", "请求通道状态!");
            }

            @Override
            public void onPhoneLiveListHTTPFailed(VolleyEntity volleyEntity) {
                // A failed phone-list request still publishes the channels with their original
                // device types.
                updateStoreChannelStatusInter(storeChannelList);
            }
        });
    }

    private void updateStoreChannelStatusInter(List<IStoreChannel> list) {
        mStoreChannelList.clear();
        mStoreChannelList.addAll(list);
        mTitleViewPager.setAdapter(storePlayerTitleAdapter);
        updateCameraSwitchPopup();

        // The camera status request is asynchronous, so channel online states are updated only
        // after the pager and popup were already refreshed with the stored list.
        CStoreManager.getInstance().requestStoreCamera(mIStoreChannel.getStoreId(), new IStoreCameraCallback<List<IStoreCamera>>() {
            @Override
            public void onStoreCameraSuccess(List<IStoreCamera> data) {
                refreshDeviceStatus(data);
            }

            @Override
            public void onStoreCameraFailed(VolleyEntity entity) {

            }
        });

        // The page is selected after the adapter is set; if the current channel is not in the
        // list, the index is -1.
        if (mTitleViewPager != null)
            mTitleViewPager.setCurrentItem(getCurrentStoreChannelIndex());
    }

    private void refreshDeviceStatus(List<IStoreCamera> data) {
        // Nothing is refreshed when either list is empty or null, so channels keep their previous
        // online state and offline time.
        if (mStoreChannelList != null && mStoreChannelList.size() > 0 && data != null && data.size() > 0) {
            if (mStoreChannelList != null && mStoreChannelList.size() > 0) {
                for (IStoreChannel storeChannel : mStoreChannelList) {
                    for (IStoreCamera camera : data) {
                        // Channels and cameras are matched by device auto id; entries with an
                        // empty id never match.
                        if (!TextUtils.isEmpty(storeChannel.getDeviceAutoId()) && !TextUtils.isEmpty(camera.getDeviceAutoId()) && storeChannel.getDeviceAutoId().equals(camera.getDeviceAutoId())) {
                            storeChannel.setOffLineTime(camera.getOffLineTime());
                            for (StoreCameraEntity.StoreCameraChannel channel : camera.getChannel()) {
                                if (storeChannel.getChannelID().equals(channel.getChannel_id())) {
                                    // Any status other than "0" counts as online.
                                    storeChannel.setOnLine(channel.getStatus().equals("0") ? false : true);
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * A channel matches only when both device auto id and channel id are equal; -1 means the
     * current channel is not in the list.
     */
    private int getCurrentStoreChannelIndex() {
        for (int i = 0; i < mStoreChannelList.size(); ++i) {
            IStoreChannel channel = mStoreChannelList.get(i);
            if (channel.getDeviceAutoId().equals(mIStoreChannel.getDeviceAutoId()) && channel.getChannelID().equals(mIStoreChannel.getChannelID())) {
                return i;
            }
        }
        return -1;
    }

    private void previousStoreChannel() {
        if (mStoreChannelList.size() > 0) {
            IStoreChannel channel = null;
            int index = getCurrentStoreChannelIndex();
            // Nothing moves on the first channel or when the current channel is not listed; the
            // list does not wrap around.
            if (index >= 0 && index > 0) {
                // Set before switching so the following camera change is treated as a smooth
                // change.
                mIsSmoothChangeVideo = true;
                channel = mStoreChannelList.get(index - 1);
                mTitleViewPager.setCurrentItem(index - 1, true);
            }
            if (channel != null) {
                switchCamera(channel);
            }
        } else {
            showToast(R.string.store_have_no_device);
        }
    }

    private void nextStoreChannel() {
        if (mStoreChannelList.size() > 0) {
            IStoreChannel channel = null;
            int index = getCurrentStoreChannelIndex();
            // Nothing moves on the last channel or when the current channel is not listed; the
            // list does not wrap around.
            if (index >= 0 && index < mStoreChannelList.size() - 1) {
                mIsSmoothChangeVideo = true;
                channel = mStoreChannelList.get(index + 1);
                mTitleViewPager.setCurrentItem(index + 1, true);
            }
            if (channel != null) {
                switchCamera(channel);
            }
        } else {
            showToast(R.string.store_have_no_device);
        }
    }

    private void getOnlineStatus(final IStoreChannel channel) {
        CStoreManager.getInstance().requestStoreCameraStatus(channel.getDeviceAutoId(), new IStoreDefaultCallback<IStoreCameraState>() {
            @Override
            public void onStoreDefaultSuccess(IStoreCameraState data) {
                // Only status 1 marks the channel online; other values leave its online flag as it
                // was, and the camera is switched in every case, including on request failure.
                if (data.getStatus() == 1) {
                    channel.setOnLine(true);
                }
                switchCamera(channel);
            }

            @Override
            public void onStoreDefaultFailed(VolleyEntity entity) {
                switchCamera(channel);
            }
        });
    }

    private void removeDelayMsg(int msgId) {
        if (mDelayHandler.hasMessages(msgId)) {
            mDelayHandler.removeMessages(msgId);
        }
    }

    private void afterPlayerVideoSuccess(Message msg) {
        // Clearing the pending delayed message 25 first keeps it from firing after playback has
        // already succeeded.
        removeDelayMsg(25);
        mIsPlaying = true;
        updatePlayButton(true);
        onPlaySuccessorTask();
        showDefaultPic(null);
        mLoadingHandler.sendEmptyMessage(6);

        // A fresh message is obtained instead of reusing msg, because msg is still read below for
        // the stream size.
        Message message = Message.obtain();
        message.what = 2;
        message.obj = false;
        mIsChangeDCInFullScreen = false;
        mLoadingHandler.sendMessage(message);

        // msg.obj carries the stream size as "width:height"
        if (mPlayType == 7) {
            String extra = (String) msg.obj;
            // The size string must contain a colon after at least one character, so an empty
            // string or one starting with ":" leaves the stored window size and corridor flag
            // unchanged; a string without a second part or with non-numeric parts throws when
            // parsed.
            if (!TextUtils.isEmpty(extra) && extra.indexOf(":") > 0) {
                String[] extras = extra.split(":");
                int width = Integer.parseInt(extras[0]);
                int height = Integer.parseInt(extras[1]);
                // A stream is treated as corridor (portrait) video when it is taller than wide;
                // for example "1080:1920" sets the flag and "1920:1080" clears it.
                mIsStreamCorridorModel = width < height ? true : false;
                VideoWindowWidth = width;
                VideoWindowHeight = height;

                if (IsCorridorModel()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    if (!mIsLandscape) {
                        mUluPlayerView.setRatio(UluPlayerConfiguration.Ratio.Adaption);
                    }
                }
            }
        } else {
            String extra = (String) msg.obj;
            if (!TextUtils.isEmpty(extra) && extra.indexOf(":") > 0) {
                String[] extras = extra.split(":");
                float width = Float.parseFloat(extras[0]);
                float height = Float.parseFloat(extras[1]);
                // Same rule as the integer branch, but computed as a ratio: "720:1280" gives 1.78
                // > 1.0, so corridor; a square stream gives exactly 1.0 and is not corridor.
                mIsStreamCorridorModel = height / width > 1.0f ? true : false;
                VideoWindowWidth = width;
                VideoWindowHeight = height;
            }
            L.d("fanlin", ">>>>original_ratio=" + getOriginalRatioValue() + ", mIsStreamCorridorModel=" + mIsStreamCorridorModel);
            if (!mIsLandscape) {
                resetOriginalRatioStatus();
            } else {
                if (mIsStreamCorridorModel) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    // The flag stays set for the 100 ms between requesting portrait and redrawing
                    // the surface, so code reading it can tell that this orientation change came
                    // from the stream and not from the user.
                    mIsChangeDCInFullScreen = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIsChangeDCInFullScreen = false;
                            changeSurfaceLandscape(true);
                        }
                    }, 100);
                } else {
                    // With system rotation locked, the orientation is pinned to the current mode;
                    // otherwise the sensor is allowed to choose it.
                    if (isRotationLocked(this)) {
                        setRequestedOrientation(mIsLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                    changeSurfaceLandscape(true);
                }
            }
        }

        // The store-limit check is scheduled only for non-cloud playback when the store supports
        // limits; any pending check is removed first so a replay never queues two.
        if (mIsSupportStoreLimit && !mIsCloudPlay) {
            if (mDelayHandler.hasMessages(33))
                mDelayHandler.removeMessages(33);
            mDelayHandler.sendEmptyMessageDelayed(33, 3000l);
        }

        startReportWatchDurationFunc();

        requestGb28181ProtocolGet();
        repeatGb28181HeartBeat(true);
    }

    private void showForceOfflineRemind() {
        // The dialog is built once and reused, so repeated offline notices show the same dialog
        // instead of stacking new ones.
        if (dialogCommon == null) {
            dialogCommon = new CustomDialogCommon(this);
            dialogCommon.setTitle(R.string.tip);
            dialogCommon.setShowDefaultTitle(true);
            dialogCommon.setMessage(getString(R.string.store_player_replace));
            dialogCommon.setShowNoButton(false);
            dialogCommon.setOnRightClickListener(getString(R.string.comm_sure), new CustomDialogCommon.OnRightClickListener() {
                @Override
                public void onClick() {
                    dialogCommon.dismiss();
                }
            });
        }
        dialogCommon.show();
    }

    private void startReportWatchDurationFunc() {
        StatsManager.getInstance().requestStatsGetSystemTime(new StatsManager.Callback() {
            @Override
            public void onSuccess(String time) {
                // The server time is multiplied by 1000, so it is treated as seconds and passed on
                // as milliseconds.
                long sTime = Long.parseLong(time) * 1000;
                // The channel can be cleared while the time request is in flight; returning here
                // avoids starting a report without a channel.
                if (mIStoreChannel == null) {
                    return;
                }

                if (mIsRealPlay) {
                    LoggerManager.getInstance().StartOperation(operation, sTime, sTime, mIStoreChannel.getStoreId(), mIStoreChannel.getDeviceAutoId(),
                            mIStoreChannel.getChannelID());
                } else {
                    // Recorded playback logs its own start time from updateStartTime() and the
                    // server time separately, while live playback uses the server time for both.
                    LoggerManager.getInstance().StartOperation("view_record",
                            updateStartTime(),
                            sTime, mIStoreChannel.getStoreId(), mIStoreChannel.getDeviceAutoId(),
                            mIStoreChannel.getChannelID());
                }
                startReportWatchDuration(false);

            }

            @Override
            public void onFaild() {
                Toast.makeText(mContext, R.string.view_str_187, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void startReportWatchDuration(boolean isReport) {
        startReportWatchDuration(isReport, false);
    }

    /**
     * Reads the current channel's ids; mIStoreChannel must not be null when this overload is
     * called.
     */
    private void startReportWatchDuration(boolean isReport, boolean isStopActivity) {
        startReportWatchDuration(isReport, isStopActivity, mIStoreChannel.getStoreId(), mIStoreChannel.getDeviceAutoId(), mIStoreChannel.getChannelID());
    }

    private void startReportWatchDuration(boolean isReport, final boolean isStopActivity, final String storeID, final String deviceAutoID,
                                          final String channelID) {
        if (isReport) {
            // The progress is read once, before the asynchronous time request, so the reported
            // value matches the moment of the report call.
            final int playerProgress = mUluPlayerView.getPlayerProgress();
            // Nothing is reported when there is no progress yet, but the next report is still
            // rescheduled below.
            if (playerProgress > 0) {
                StatsManager.getInstance().requestStatsGetSystemTime(new StatsManager.Callback() {
                    @Override
                    public void onSuccess(String time) {
                        long sTime = Long.parseLong(time) * 1000;
                        LoggerManager.getInstance().ReportOperation(isStopActivity, playerProgress, sTime, storeID, deviceAutoID, channelID);
                    }

                    @Override
                    public void onFaild() {
                        Toast.makeText(mContext, R.string.view_str_187, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        // schedule the next watch-duration report in 5 minutes unless the activity is finishing
        if (mDelayHandler.hasMessages(37)) {
            mDelayHandler.removeMessages(37);
        }
        // When the activity is stopping, the pending report is cancelled and no new one is queued,
        // so reports end with the activity.
        if (!isStopActivity) {
            mDelayHandler.sendEmptyMessageDelayed(37, 5 * 60 * 1000);
        }
    }

    private String getOriginalRatioValue() {
        return OriginalRatioManager.getInstance().queryOriginalRadioValue(mIStoreChannel.getStoreId(), mIStoreChannel.getDeviceAutoId(),
                mIStoreChannel.getChannelID(), mCurrentRate);
    }

    private void QueryStoreDeviceLimit() {
        NameValueUtils params = new NameValueUtils();
        params.put("store_ids", mIStoreChannel.getStoreId());
        DeviceManager.getInstance().QueryStoreDeviceLimit(params, new BaseIF<StoreVideoLimitEntity>() {
            @Override
            public void onSuccess(StoreVideoLimitEntity entity) {
                if ("0".equals(entity.getCode()) && entity.data != null) {
                    for (StoreVideoLimitEntity.StoreVideoLimitItem item : entity.data.items) {
                        // stop playing when the store has more open videos than allowed
                        if (mIStoreChannel.getStoreId().equals(item.store_id) && "1".equals(item.is_effective)
                                && Integer.parseInt(item.allowed_opened_count) < Integer.parseInt(item.real_opened_count)) {
                            StorePlayerActivity.this.stop();
                            Toast.makeText(mContext, mContext.getString(R.string.dramerio_more_than_store_limit_cust, item.allowed_opened_count),
                                    Toast.LENGTH_SHORT).show();
                            // Returning after the first matching store shows the toast only once
                            // per response.
                            return;
                        }
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {

            }
        });
    }

    private void QueryStoreDeviceLimitForCheck() {
        NameValueUtils params = new NameValueUtils();
        params.put("store_ids", mIStoreChannel.getStoreId());
        DeviceManager.getInstance().QueryStoreDeviceLimit(params, new BaseIF<StoreVideoLimitEntity>() {
            @Override
            public void onSuccess(StoreVideoLimitEntity entity) {
                if ("0".equals(entity.getCode()) && entity.data != null) {
                    for (StoreVideoLimitEntity.StoreVideoLimitItem item : entity.data.items) {
                        // Unlike the limit query above, this check shows the limit message
                        // whenever the store has an effective limit, without comparing counts and
                        // without stopping playback.
                        if (mIStoreChannel.getStoreId().equals(item.store_id) && "1".equals(item.is_effective)) {
                            Toast.makeText(mContext, mContext.getString(R.string.dramerio_more_than_store_limit_cust, item.allowed_opened_count),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {

            }
        });
    }

    private void doWholeFrameFunc() {
        // The toast is throttled to at most one per second; the whole-frame state is still cleared
        // on every call.
        if (System.currentTimeMillis() - lastWholeFrameRemindTime > 1000) {
            Toast toast = Toast.makeText(mContext, R.string.view_str_188, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            lastWholeFrameRemindTime = System.currentTimeMillis();
        }

        if (mUluPlayerView != null && mUluPlayerView.getWholeFrameStatus())
            mUluPlayerView.setWholeFrameStatus(false);

        if (mLandscapeFragment != null) {
            mLandscapeFragment.updateWholeFrameBtn();
        }
    }

    private void changePlayerPauseStatus() {
        L.d("fanlin", "回调暂停函数");
        mIsPause = !mIsPause;
        if (mIsPause) {
            L.d("fanlin", "播放暂停");
            // Pause time is recorded only for play type 6.
            if (mPlayType == 6) {
                mPauseTime = Calendar.getInstance();
            }
            mUluPlayerView.pause();
            // Watch-duration reporting follows the pause state: paused on pause, resumed on
            // resume.
            resumePauseReportWatchDuration(true);
            updateAudioListStatus();
        } else {
            L.d("fanlin", "暂停结束");
            mUluPlayerView.resume();
            // On resume the scan timer restarts with the 10-second pause period.
            startScanTimer(mPausePeriodForScan);
            resumePauseReportWatchDuration(false);
        }
        // Every registered pause button gets the same label; null entries in the list are skipped.
        for (Button button : mButtonList_Pause) {
            if (button != null) {
                button.setText(mIsPause ? getResources().getString(R.string.player_view_6) : getResources().getString(R.string.player_view_1));
            }
        }
    }

    public void onEventMainThread(GoodsMsgsendActivityBean msg) {
        if (msg != null && msg.flag != 1) {
        }
    }

    private void bindVideoView() {

    }

    private void snapTrade(File snapFile, boolean addTimeForFile) {

    }

    private void changePosLoopStatus() {
        L.d("fanlin", "回调循环函数");
        mIsLoopTrade = !mIsLoopTrade;
        if (mIsLoopTrade) {
            L.d("fanlin", "开始单个小票循环");
            if (StorePlayerBuilder.PlayType.isPosOverlay(mPlayType)) {
                // For POS overlay play the shown-trade count is stepped back by one, so the
                // current trade is shown again when looping starts.
                --mShowTradeCount;
            }
        } else {
            L.d("fanlin", "取消单个小票循环");
        }
        for (Button button : mButtonList_Loop) {
            if (button != null) {
                button.setText(mIsLoopTrade ? getResources().getString(R.string.player_view_5) : getResources().getString(R.string.player_view_2));
            }
        }
    }

    private void updateAudioEnd() {

    }
}
