package com.dramerio.view.activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.frame.lib.log.L;
import com.dramerio.BasePlayerActivity;
import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.IStoreCameraState;
import com.dramerio.model.store.db.bean.IStoreToken;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenCallback;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.play.UluPlayerView;
import com.dramerio.uikit.CountTimeThread;
import com.dramerio.uikit.VideoPlayLoadView;
import com.dramerio.view.dialog.MaxStreamDialog;
import com.dramerio.view.fragment.PlayerLandscapeFragment;
import com.dramerio.view.fragment.ShopDetailFragment;
import com.dramerio.view.view.opengl.RateConfigure;
import com.dramerio.view.view.popup.PlayerCameraSwitchPopupWindowV2;
import com.dramerio.view.view.popup.PlayerRateSelectorPopupWindow;
import java.util.ArrayList;
import java.util.List;

public class StorePlayerActivity extends BasePlayerActivity implements IStoreDeviceTokenCallback {

    public enum SeekFlag {
        ALL, CLOUD, NVR, SD, YDZC_NVR
    }

    // What codes understood by mLoadingHandler
    private static final int showAnimationLoading = 1;
    private static final int showNetJitter = 2;
    private static final int showAnimationFailed = 3;
    private static final int showCameraNoOnline = 4;
    private static final int showAnimationReplace = 5;

    public UluPlayerView mUluPlayerView;
    private RelativeLayout mControlLayout;
    private PlayerRateSelectorPopupWindow mControlPopupRates;
    private PlayerRateSelectorPopupWindow mControlPopupOriginalRatio;
    private TextView mControlTxtSpeeds;
    private boolean mControlTxtSpeedsShow = false;
    private VideoPlayLoadView mPlayZoneViewLoading;
    private ImageView mPlayZoneFloatPlay;
    private ShopDetailFragment shopDetailFragment;
    private ImageView mTitleImgCenter;
    // play
    public CountTimeThread mCountTimeThread;
    public CountTimeThread mCountTimeOriginalRatioThread;
    private boolean mCouldRecording = false;
    public int mPlayType = 1;
    private boolean mIsRealPlay = true;
    // full screen
    public PlayerLandscapeFragment mLandscapeFragment;
    private boolean mIsLandscape = false;
    private boolean mIsPTZControlIng = false;
    public ArrayList<Long> cloudArray = new ArrayList<>();
    public ArrayList<Long> NVRArray = new ArrayList<>();
    public ArrayList<Long> SDArray = new ArrayList<>();
    public ArrayList<Long> YDZC_NVRArray = new ArrayList<>();
    public boolean mIsLoopTrade = false;
    private LinearLayout mTitleFullViewBar;
    boolean mQueryNVRHistoryFinish = false;
    boolean mQueryYDZC_NVRHistoryFinish = false;
    boolean mQuerySDHistoryFinish = false;
    boolean mQueryCloudHistoryFinish = false;
    boolean mShouldRunPlaybackFunc = false;
    private List<String> mSupportRateList = null;
    public String mCurrentRate;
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

}
