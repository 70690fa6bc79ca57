package com.dramerio.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.frame.lib.log.L;
import com.dramerio.BasePlayerActivity;
import com.dramerio.evaluation.fragment.KpStartFreeNewFrament;
import com.dramerio.library.view.R;
import com.dramerio.model.event.activity.EventCenterDetailNewActivity;
import com.dramerio.model.store.db.bean.IStoreToken;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenCallback;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureItemEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.PosShareUtils;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTrade;
import com.dramerio.model.thridpart.http.manager.storemanager.StoreMgrManager;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.CorrectEntity;
import com.dramerio.model.thridpart.http.manager.traffic.TrafficManager;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficCorridorModelResponse;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.play.UluPlayerView;
import com.dramerio.play.UluVideoHistory;
import com.dramerio.play.struct.UluPlayerConfiguration;
import com.dramerio.play.support.DateUtils;
import com.dramerio.uikit.VideoPlayLoadView;
import com.dramerio.view.dialog.ComChoiceTwoDialog;
import com.dramerio.view.fragment.FragmentType;
import com.dramerio.view.fragment.PlayerLandscapeFragment;
import com.dramerio.view.fragment.PlayerPosOverlayFragment;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StorePlayerActivity extends BasePlayerActivity implements IStoreDeviceTokenCallback {
    public static String TAG = "_fanlin StorePlayerActivity";

    private ImageView mPlayZoneFloatPlay;
    private TextView mTitleTxtRight, mTitleTxtCenter;
    private ImageView mTitleImgCenter;
    private TextView mTitleTxtShare;
    //----------fragment------
    private KpStartFreeNewFrament mActionAppraisalsFragment;

    private PlayerPosOverlayFragment mActionPosOverlayFragment;
    //----------data-----
    public long mSecondsDate, mDriveInTime, mLeaveTime;
    private List<String> mPhoneList = new ArrayList<>();
    public String storeID;
    public boolean mIsVirtual;
    private int mPlay_duration = 0;

    private IStoreChannel mIStoreChannel;
    public String deviceAutoID;
    public String channelID;
    public String mCurrentRate;
    private VideoPlayLoadView mPlayZoneViewLoading;

    public boolean mIsTokenValue = false;

    private boolean mIsReplay = false;
    public int mPlayType = 1;
    private boolean mIsRealPlay = true;

    public PlayerLandscapeFragment mLandscapeFragment;
    private boolean mIsRotation = false;
    public boolean mIsSupportExchangeCamera = false;

    // 浮动播放器标记
    private boolean mIsFloatPlayer = false;

    //商家自己是否上报走廊模式 0=否，1=是
    private boolean mIsDeviceReportCorridorModel = false;

    public boolean mIsChangeDCInFullScreen = false;

    public UluPlayerView mUluPlayerView;

    public FigureItemEntity mHumanoidItem;

    public IStoreToken mIStoreToken;
    private PosTrade mTargetPosTrade;
    private boolean mHideTrade;

    public enum SnapType {Event_Create, Event_Humanoid}

    public long mSecondsTime = DateUtils.UTC2Hms(Calendar.getInstance());
    private String mAbnormalid = "";
    private String mAbnormalStatus = "";
    /**
     * 绑定事件id
     */
    private String mAbnormalEventId = "";
    private String mAbnormalTradeId = "";
    private ArrayList<Button> mButtonList_Pause = new ArrayList<>();
    private ArrayList<Button> mButtonList_Loop = new ArrayList<>();
    private boolean mIsNotGetHistoryFlag = false;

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
}
