package com.dramerio.view.activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.Toast;
import com.frame.lib.log.L;
import com.dramerio.BasePlayerActivity;
import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.IStoreCamera;
import com.dramerio.model.store.db.bean.IStoreCameraState;
import com.dramerio.model.store.http.bean.StoreCameraEntity;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreCameraCallback;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenCallback;
import com.dramerio.model.thridpart.common.GoodsMsgsendActivityBean;
import com.dramerio.model.thridpart.dialog.CustomDialogCommon;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.device.DeviceManager;
import com.dramerio.model.thridpart.http.manager.device.entity.StoreVideoLimitEntity;
import com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com.StatsManager;
import com.dramerio.model.thridpart.logger.LoggerManager;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.originalRatio.OriginalRatioManager;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.play.UluPlayerView;
import com.dramerio.play.struct.UluPlayerConfiguration;
import com.dramerio.view.adapter.StorePlayerTitleAdapter;
import com.dramerio.view.fragment.PlayerLandscapeFragment;
import com.dramerio.view.view.MyCustViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StorePlayerActivity extends BasePlayerActivity implements IStoreDeviceTokenCallback {


    private Calendar mPauseTime = null;
    private long mPausePeriodForScan = 10 * 1000;

    public boolean mIsPlaying = false;
    public int mPlayType = 1;
    private boolean mIsRealPlay = true;
    private boolean mIsCloudPlay = false;

    private boolean mIsLandscape = false;
    public boolean mIsPause = false;
    private boolean mIsStreamCorridorModel = false;
    public String mCurrentRate;
    private IStoreChannel mIStoreChannel;

    private List<IStoreChannel> mStoreChannelList = new ArrayList<>();
    public boolean mIsChangeDCInFullScreen = false;

    private boolean mIsSupportStoreLimit = false;

    private String operation = "view";
    public int mShowTradeCount = 0;
    public boolean mIsLoopTrade = false;
    private ArrayList<Button> mButtonList_Pause = new ArrayList<Button>();
    private ArrayList<Button> mButtonList_Loop = new ArrayList<Button>();
    private boolean mIsSmoothChangeVideo = false;

    public static enum SnapType {
        Event_Create,
        Event_Humanoid
    }


    private float VideoWindowWidth, VideoWindowHeight;
    public UluPlayerView mUluPlayerView;


    public PlayerLandscapeFragment mLandscapeFragment;
    private MyCustViewPager mTitleViewPager;

    private StorePlayerTitleAdapter storePlayerTitleAdapter;

    CustomDialogCommon dialogCommon;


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


    private long lastWholeFrameRemindTime = 0;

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


    private static enum TimeType {
        isNVR,
        isSD,
        isCloud
    }

    public static enum SeekFlag {
        ALL,
        CLOUD,
        NVR,
        SD,
        YDZC_NVR;
    }

}
