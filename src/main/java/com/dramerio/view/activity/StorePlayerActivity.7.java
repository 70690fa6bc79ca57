package com.dramerio.view.activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.frame.lib.log.L;
import com.dramerio.BasePlayerActivity;
import com.dramerio.library.view.R;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenCallback;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.view.viewpager.CustomScanViewPager;
import com.dramerio.model.thridpart.view.viewpager.CustomViewPager;
import com.dramerio.model.util.originalRatio.OriginalRatioManager;
import com.dramerio.play.UluPlayerView;
import com.dramerio.play.struct.PlayControl;
import com.dramerio.play.struct.UluPlayerConfiguration;
import com.dramerio.play.support.DateUtils;
import com.dramerio.uikit.CountTimeThread;
import com.dramerio.uikit.UluSeekTimeBar;
import com.dramerio.uikit.VideoPlayLoadView;
import com.dramerio.view.dialog.Wheel_YMDHMS_Dialog;
import com.dramerio.view.fragment.PlayerLandscapeFragment;
import com.dramerio.view.view.popup.OnPopupClickListener;
import com.dramerio.view.view.popup.PlayerRateSelectorPopupWindow;
import java.util.Calendar;

public class StorePlayerActivity extends BasePlayerActivity implements IStoreDeviceTokenCallback {

    public static String TAG = "_devlog StorePlayerActivity";

    public String storeID;
    private IStoreChannel mIStoreChannel;
    public UluPlayerView mUluPlayerView;
    private final static int showAnimationLoading = 0x1;

    //控制条模块
    private RelativeLayout mControlLayout;
    private ToggleButton mControlTbtnPlay;
    private ToggleButton mControlTbtnAudio;
    private TextView mControlTxtSpeeds;
    private ToggleButton mControlTbtnZoom;

    //控制条-播放倍速
    private ToggleButton mControlTBtnRotation;//翻转按钮
    private Button mControlBtnRate;//清晰度按钮
    private Button mControlBtnOriginalRatio;//画面比例
    private RelativeLayout mControlBtnSpeedParent;//倍速按钮大布局
    private Button mControlBtnSpeed;//播放倍速按钮

    private ImageView mPlayZoneImgvDefaultPic;//视频流默认显示界面
    private TextView mPlayZoneTxtPlayTime;//视频流播放时间
    private VideoPlayLoadView mPlayZoneViewLoading;//视频流加载状态
    private LinearLayout mPlayZoneLayoutSnap;//视频瞬照展示布局
    private ImageView mPlayZoneImgvSnap;//视频瞬照画面
    private TextView mPlayZoneImgvSnapInfo;//视频瞬照提示
    private TextView mPlayZoneTxtRecodeTime;//SD卡录像时间
    private ImageView mPlayZonePTZShow;//PTZ提示
    private ImageView mPlayZoneFloatPlay;//悬浮按钮

    public CountTimeThread mCountTimeThread;//控制条倍数/清晰度收回自动隐藏
    private PlayerRateSelectorPopupWindow mControlPopupRates;//控制条-清晰度选择

    private ImageView mTradeImgvNewTag;
    private CustomViewPager mTradeViewPager;
    private CustomScanViewPager mScanViewPager;

    public PlayerLandscapeFragment mLandscapeFragment;//横屏全部内容

    private int speedIndex = 0;//当前倍速档位

    public boolean mIsPlaying = false;

    public int mPlayType = 1;
    private boolean mIsRealPlay = true;
    /**
     * Toggled only by the PTZ hint during live play.
     */
    private boolean mIsPTZMode;

    private boolean mIsLandscape = false;

    public boolean mPTZPermission = false;//是否拥有云台控制权限
    private boolean mIsPosOverlay = false;//是否有叠加小票显示

    private boolean mSpeedPermission = false; //是否支持快退快进速度
    public boolean mWholeFramePermission = false;//是否支持全帧显示

    private boolean mSDSpeedPermission = false; //是否支持SD卡快退快进速度
    public boolean mSDWholeFramePermission = false;//是否支持SD卡全帧显示

    public long mSecondsDate;//当前日期，DateUtils.getDay()获取
    public long mSecondsTime = DateUtils.UTC2Hms(Calendar.getInstance());//传递到播放器的时间，不能是日期，只能是时分秒
    public String mCurrentRate;
    private PlayerRateSelectorPopupWindow mControlPopupOriginalRatio;

    public UluSeekTimeBar mSeekViewTimeBar;
    private Wheel_YMDHMS_Dialog wheel_ymdhms_dialog;
    private boolean mIsGetHistory = false;
    private boolean mHaveAudioDevice = false;
    /**
     * ALL means the source is decided from the seek time. The other flags pin it to one source.
     */
    public SeekFlag mCurSeekFlat = SeekFlag.ALL;

    public enum SeekFlag {
        ALL,
        CLOUD,
        NVR,
        SD,
        YDZC_NVR
    }

    private boolean mCustYmdhmd = false;
    private boolean mGetAudioData = false;
    public CountTimeThread mCountTimeOriginalRatioThread;
    private boolean mIsYDZC_Seek = false;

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


}
