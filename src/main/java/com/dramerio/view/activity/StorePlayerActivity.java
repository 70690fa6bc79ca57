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



}
