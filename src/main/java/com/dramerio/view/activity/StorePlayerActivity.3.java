package com.dramerio.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.frame.lib.log.L;
import com.dramerio.BasePlayerActivity;
import com.dramerio.callback.OverlayControlListener;
import com.dramerio.evaluation.fragment.KpStartFreeNewFrament;
import com.dramerio.library.view.R;
import com.dramerio.model.permission.db.bean.ModuleOrderBean;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.store.db.bean.IStoreToken;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenCallback;
import com.dramerio.model.thridpart.dialog.CustomDialogNotice;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosMachineBindEntity;
import com.dramerio.model.thridpart.http.manager.university.UniversityManager;
import com.dramerio.model.thridpart.http.manager.university.entity.SignedUrlResponse;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.view.viewpager.CustomScanViewPager;
import com.dramerio.model.thridpart.view.viewpager.CustomViewPager;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.UluFloatPlayerView2;
import com.dramerio.play.UluPlayerView;
import com.dramerio.play.UluVideoHistory;
import com.dramerio.play.support.DateUtils;
import com.dramerio.view.fragment.PlayerHumanoidFragment;
import com.dramerio.view.fragment.ShopDetailFragment;
import com.dramerio.view.task.PlayerPosOverlayTask;
import com.dramerio.view.task.PlayerScanOverlayTask;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StorePlayerActivity extends BasePlayerActivity implements IStoreDeviceTokenCallback {

    public static String TAG = "_fanlin StorePlayerActivity";
    private long mPausePeriodForScan = 10000/*10s*/, mStartMp4UrlTime = 0;
    public IStoreToken mIStoreToken;
    // 播放相关
    public UluPlayerView mUluPlayerView;
    private boolean mIsReplay = false;
    public boolean mIsPlaying = false;
    public int  mPlayType = 1;
    private boolean mIsRealPlay = true, mIsCloudPlay = false;
    private boolean mIsLandscape = false;
    public long mSecondsDate;
    public boolean mIsPause = false;
    private boolean mIsPosOverlay = false;
    private boolean mIsFloatPlayer = false;
    private boolean mIsChangeDateFlat;
    private boolean mIsStreamCorridorModel = false;
    private boolean mBackground = false;
    private boolean mIsStopStream = false;
    private boolean mIsSupportStoreLimit = false;

    // TopZone
    private RelativeLayout mPlayerTopZone;
    private TextView mTitleTxtRight;
    // PlayerZone
    private TextView mPlayZoneTxtPlayTime;
    // BottomZone
    private FrameLayout mPlayerBottomZone;
    public long mSecondsTime = DateUtils.UTC2Hms(Calendar.getInstance());

    private PlayerHumanoidFragment mActionHumanoidFragment;
    private KpStartFreeNewFrament mActionAppraisalsFragment;
    private ShopDetailFragment shopDetailFragment;
    private boolean mScreenRotationLocked = false;

    private CustomScanViewPager mScanViewPager;
    private CustomViewPager mTradeViewPager;

    private String mOrigialUrl;
    private String mSignUrl;

    /**
     * Field initializers run in declaration order, so mSecondsDate is still 0 here and mStartTime
     * starts out equal to mSecondsTime. updateStartTime() also assigns mStartTime, and this
     * initializer then stores the same value again.
     */
    private long mStartTime = updateStartTime();

    private String mAbnormalStatus = "", mAbnormalEventId = "";
    public long mBackSecondsDatetime;

    private List<PosMachineBindEntity.Device> mPosBindDevices;
    public int mShowTradeCount = 0;

    private ArrayList<Button> mButtonList_Pause = new ArrayList<>();
    private ArrayList<Button> mButtonList_Loop = new ArrayList<>();

    private long mUpSeconds_bak = 0;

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
                    // Visibility 0 is View.VISIBLE and 8 is View.GONE. The pager is hidden only if
                    // it is currently shown.
                    if (mTradeViewPager.getVisibility() == 0) {
                        mTradeViewPager.setVisibility(8);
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
                    if (mScanViewPager.getVisibility() == 0) {
                        mScanViewPager.setVisibility(8);
                    }
                    break;
                case 21:
                    showScan();
                    break;
                case 22:
                    findViewById(R.id.c4player_frame_control).setVisibility(0);
                    break;
                case 23:
                    findViewById(R.id.c4player_frame_control).setVisibility(8);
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
                    mPlayZoneTxtPlayTime.setVisibility(8);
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
}
