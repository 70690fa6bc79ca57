package com.dramerio.view.activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import com.frame.lib.log.L;
import com.dramerio.BasePlayerActivity;
import com.dramerio.evaluation.fragment.KpStartFreeNewFrament;
import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.IStoreToken;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenCallback;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.util.UluFloatPlayerView2;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.play.UluPlayerView;
import com.dramerio.play.base.SmallPlayerView;
import com.dramerio.play.listener.OnFloatPlayerStateListener;
import com.dramerio.play.struct.UluCamera;
import com.dramerio.play.support.DateUtils;
import com.dramerio.uikit.CountTimeThread;
import com.dramerio.uikit.CustomCheckBox;
import com.dramerio.uikit.StorePlayerTime;
import com.dramerio.uikit.UluSeekTimeBar;
import com.dramerio.view.adapter.StorePlayerTitleAdapter;
import com.dramerio.view.fragment.PlayerLandscapeFragment;
import com.dramerio.view.view.MyCustViewPager;
import com.dramerio.view.view.opengl.RateConfigure;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StorePlayerActivity extends BasePlayerActivity implements IStoreDeviceTokenCallback {

    public static String TAG = "_devlog StorePlayerActivity";
    private RelativeLayout mSurfaceLayout;
    private Button mControlBtnRate;
    private ToggleButton mControlTbtnAudio;
    private ToggleButton mControlTbtnPlay;
    private MyCustViewPager mTitleViewPager;
    private TextView mTitleTxtRight;
    private TextView mTitleFullTxtCenter;
    private StorePlayerTitleAdapter storePlayerTitleAdapter;
    private ViewPagerScroller mViewPagerScroller;
    private ImageView mPlayZonePTZArrowTop, mPlayZonePTZArrowLeft, mPlayZonePTZArrowRight, mPlayZonePTZArrowBottom, mPlayZonePTZArrowZoomIn, mPlayZonePTZArrowZoomOut, mPlayZonePTZClose;
    // 回放
    public UluSeekTimeBar mSeekViewTimeBar;
    // 流畅/清晰/高清 标识
    public String mCurrentRate;

    // 创建当前播放的设备
    private UluCamera mCamera = new UluCamera();

    //倍速
    private int speedIndex = 0;
    private IStoreChannel mIStoreChannel;
    public IStoreToken mIStoreToken;

    public CustomCheckBox mActionTbtnRecode = new CustomCheckBox();

    private boolean mIsNotOnline = false;
    public boolean mIsSpeakStart = false;
    public boolean mIsPlaying = false;
    private boolean mCouldRecording = false;
    public int mPlayType = 1;
    // 是否为实时播放
    private boolean mIsRealPlay = true;
    private boolean mIsOpenAudio = false;
    // 横竖屏的判断标识
    private boolean mIsLandscape = false;
    public boolean mIsRecode = false;
    public boolean mZoomPermission = false;
    public boolean mSnapPermission = false;
    public UluPlayerView mUluPlayerView;
    // 方向键的显示隐藏标注
    private boolean mIsShowDirection = false;
    public boolean mIsPause = false;
    private boolean mIsFloatPlayer = false;

    // 标记按说讲按钮的时间
    public Calendar mLastSpeakDownCalendar = Calendar.getInstance();

    private KpStartFreeNewFrament mActionAppraisalsFragment;
    private List<IStoreChannel> mStoreChannelList = new ArrayList<>();
    private boolean mIsSwitchDevice = false;
    private boolean mIsGetHistory = false;
    private long mShouldShowDate = 0;
    private boolean mHaveAudioDevice = false;
    public CountTimeThread mCountTimeThread;
    public enum SeekFlag {ALL, CLOUD, NVR, SD, YDZC_NVR}

    public SeekFlag mCurSeekFlat = SeekFlag.ALL;

    public long mSecondsDate;

    public long mSecondsTime = DateUtils.UTC2Hms(Calendar.getInstance());

    boolean mQueryNVRHistoryFinish = false;
    boolean mQueryYDZC_NVRHistoryFinish = false;
    boolean mQuerySDHistoryFinish = false;
    boolean mQueryCloudHistoryFinish = false;
    public ArrayList<Long> YDZC_NVRArray = new ArrayList<>();

    public PlayerLandscapeFragment mLandscapeFragment;
    private int mSurfaceMoveHeight;
    private boolean mCurrentStoreHasHTPermisson = false;
    private boolean mCustYmdhmd = false;
    private boolean mGetAudioData = false;
    boolean mShouldRunPlaybackFunc = false;
    private boolean mIsSmoothChangeVideo = false;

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
        mIsShowDirection = status == 0;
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

}
