/*
 * Wraps a camera player view with a loading overlay, a title and snapshot controls, and drives one
 * playback session described by the PlayerSeekEntity passed to play. Playback takes one of two
 * paths. Entities flagged supportRtmp first ask the server for a GB28181 stream URL and then start
 * the player on that URL at the current time. Other entities start the player directly from device
 * id, channel, rate and token, either live or at a seek time. Player state codes travel from the
 * player listener through a Handler that shows failure or success; on success it starts
 * five-minute watch-time reports, a 30-second keep-alive and, for protocol 0, a 10-second
 * loss-rate poll, all timed by a second Handler whose pending messages stop removes. Once playback
 * is up and permission is set, the snapshot button saves a frame, watermarks it, previews it for
 * five seconds, uploads it and records it with the store backend.
 */
package com.dramerio.uikit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.F;
import com.frame.lib.log.L;
import com.frame.lib.utils.BUtils;
import com.frame.lib.utils.cla.CountDown;
import com.frame.lib.utils.cla.CountDownCallBack;
import com.dramerio.entity.PlayerSeekEntity;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.store.model.interf.IUploadPicCallback;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.Gb28181LossRateEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.Gb28181PlayVideoEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.Gb28181ProtocolGetEntity;
import com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com.StatsManager;
import com.dramerio.model.thridpart.logger.LoggerManager;
import com.dramerio.model.thridpart.module.bean.IUPYun;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.ImageUtil;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.utils.SnapUtils;
import com.dramerio.model.thridpart.utils.ypyun.UPYunUtils;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.play.R;
import com.dramerio.play.UluPlayerView;
import com.dramerio.play.listener.OnUluPlayListener;
import com.dramerio.play.struct.UluCamera;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Public view fields and mLoadingListener are set by initViews or by the host, which can reach
 * them directly. mSeekEntity, set by play, is read by the network, stat and snapshot code, so play
 * must come before clickSnap, which dereferences it at once.
 */
public class PlayView extends RelativeLayout {
    private static final String TAG = "PlayView";

    /**
     * Told true when the handler meets a failure or offline state code, and false once a 502 state
     * arrives; it is set through setLoadingListener or the public field.
     */
    public interface LoadingListener {
        void visibility(boolean visible);
    }

    public UluPlayerView mUluPlayerView;
    public VideoPlayLoadView mPlayerLoading;
    public ImageView mImgSnap;

    public ImageView mJietu_iv;

    public LoadingListener mLoadingListener;

    /**
     * Entity of the current session, replaced on every play call and read by the GB28181 requests,
     * stat reports, snapshot upload and gallery path. stop(String) and getSnapPath are the only
     * readers that allow it to be null.
     */
    private PlayerSeekEntity mSeekEntity;
    /**
     * Operation name passed to LoggerManager.StartOperation when watch reporting for a session
     * begins.
     */
    private String operation = "view";
    /**
     * True from the start of watch reporting until the next stop. stop uses it to send one final
     * report with bStop set, then clears it so a second stop sends nothing.
     */
    private boolean bReportWatchDuration = false;

    /**
     * Set by callbackLoading to the opposite of its argument, so it becomes true only after a 502
     * state; clickSnap refuses to capture while it is false.
     */
    private boolean mIsPlaying = false;
    /**
     * Set by updateJietuVisible; once mIsPlaying is true, it decides whether clickSnap captures or
     * shows a permission toast.
     */
    public boolean mSnapPermission = false;

    private Context mContext;

    private LinearLayout mPlayZoneLayoutSnap;
    private ImageView mPlayZoneImgvSnap;
    private TextView mPlayZoneImgvSnapInfo;
    public TextView mTxtTitle;

    public PlayView(Context context) {
        this(context, null);
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews(context, attrs);
        isStartPlaying = false;
        mIsPlaying = false;
    }

    /**
     * True from the moment playInternal starts setting up until the player is handed its source or
     * setup fails. On the GB28181 path it stays true across the asynchronous URL request.
     */
    private boolean isStartPlaying;

    public boolean getStartPlaying() {
        return isStartPlaying;
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.player_v3_playview, this);
        mUluPlayerView = findViewById(R.id.player_v3_playview_player);

        mPlayerLoading = findViewById(R.id.player_v3_playview_loading);
        mImgSnap = findViewById(R.id.player_v3_playview_snap);

        mJietu_iv = findViewById(R.id.jietu_iv);
        mTxtTitle = findViewById(R.id.player_v3_playview_title);

        mPlayZoneLayoutSnap = findViewById(R.id.player_vp_video_shotPicLine);
        mPlayZoneImgvSnap = findViewById(R.id.player_vp_video_shotPic);
        mPlayZoneImgvSnapInfo = findViewById(R.id.player_vp_video_shotPic_info);

        // Taps on the snapshot icon run clickSnap, which applies the phone-camera, playing and
        // permission checks before any capture.
        mJietu_iv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                clickSnap();
            }
        });
    }

    /**
     * Stores the entity before checking valid, so an invalid entity still replaces the session
     * that snapshots and reports read, yet starts nothing. mIsPlaying is cleared so no snapshot is
     * taken until the new stream reports success.
     */
    public void play(PlayerSeekEntity entity) {
        this.mSeekEntity = entity;
        mIsPlaying = false;

        if (entity.valid) {
            playInternal(entity);
        }
    }

    /**
     * Only toggles the icon and stores the flag. clickSnap rechecks the flag at tap time, so a
     * later call with false blocks capture even when the icon is shown.
     */
    public void updateJietuVisible(boolean isShow, boolean isHasPermission) {
        mSnapPermission = isHasPermission;
        mJietu_iv.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Shows the title only when device_name is non-empty and puts the loader in its animating
     * state before choosing a source. With supportRtmp the stream URL arrives asynchronously from
     * requestGb28181PlayVideo. Otherwise a device id, a non-zero channel and a token are all
     * required; a missing one shows the failure animation and returns with isStartPlaying cleared.
     */
    private void playInternal(PlayerSeekEntity entity) {
        if (entity.valid) {
            L.d(TAG,
                    "IsLive=" + entity.isLive + "," + entity.device_name + ", DC(" + entity.device_auto_id + "," + entity.channel_id + "," + entity.rate + ")" + entity.customer);

            if (TextUtils.isEmpty(entity.device_name)) {
                mTxtTitle.setVisibility(GONE);
            } else {
                mTxtTitle.setText(entity.device_name);
                mTxtTitle.setVisibility(VISIBLE);
            }

            isStartPlaying = true;
            mPlayerLoading.setVisibility(VISIBLE);
            mPlayerLoading.showAnimationLoading(true);

            if (entity.supportRtmp) {
                requestGb28181PlayVideo();
            } else {
                if (TextUtil.isEmpty(entity.device_auto_id) || entity.channel_id == 0 || TextUtil.isEmpty(entity.token)) {
                    L.w("fanlin", "this camera is valid");
                    mPlayerLoading.showAnimationFailed();
                    isStartPlaying = false;
                    return;
                }
                // setListener must follow initPlayer on each play so that state codes from the new
                // player reach handler; live starts playing now, while seek plays from
                // entity.seek_time.
                mUluPlayerView.initPlayer(new UluCamera(entity.device_auto_id, entity.channel_id, entity.rate, entity.customer, entity.token));
                setListener();

                if (entity.isLive) {
                    live(entity);
                } else {
                    seek(entity);
                }

                // Cleared right after live or seek is issued, before the player reports any state.
                isStartPlaying = false;
            }
        }
    }

    /**
     * Asks the server for a GB28181 stream for the session's device, channel and rate, keyed by
     * the stored current_user_id; an empty user id shows a toast and aborts. On success with data,
     * the stream URL, a keep-alive URL and the did are stored before gotoPlayGB28181 uses them; a
     * reply with no data clears the stored values instead.
     */
    private void requestGb28181PlayVideo() {
        String userId = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "current_user_id", "");
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(mContext, R.string.str_player_1, Toast.LENGTH_SHORT).show();
            isStartPlaying = false;
            return;
        }

        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("sn", mSeekEntity.device_auto_id);
        nameValueUtils.put("client_id", userId);
        nameValueUtils.put("rate", mSeekEntity.rate);
        nameValueUtils.put("channel_id", mSeekEntity.channel_id);
        BaseManager.getInstance().requestGb28181_play_video(nameValueUtils, new BaseIF<Gb28181PlayVideoEntity>() {

            @Override
            public void onSuccess(Gb28181PlayVideoEntity entity) {
                if (entity.data != null) {
                    mRtmpUrl = entity.data.url;
                    // Base URL for startGb28181HeartBeat: the scheme, then ip and port from the
                    // response, then the media_keep_alive path ending in a query mark, ready for
                    // parameters.
                    mRtmpHeartBeatUrl = String.format("http://%s:%d/media_keep_alive?", entity.data.http_ip, entity.data.http_port);
                    mRtmpDid = entity.data.did;
                    gotoPlayGB28181();
                } else {
                    resetRtmpParam();
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                isStartPlaying = false;
                // Only server code 100004 shows its message to the user; every failure clears
                // isStartPlaying.
                if ("100004".equals(volleyEntity.getCode())) {
                    Toast.makeText(mContext, volleyEntity.getMsg(), Toast.LENGTH_SHORT).show();
                }
                if (volleyEntity != null) {
                    L.e("dramerio", "GB28181设备打开视频:" + volleyEntity.getMsg());
                }
            }
        });
    }

    /**
     * Clears the GB28181 URL, keep-alive URL and did. With either of the last two empty,
     * startGb28181HeartBeat sends nothing, so this also stops further heartbeats from going out.
     */
    private void resetRtmpParam() {
        mRtmpHeartBeatUrl = null;
        mRtmpUrl = null;
        mRtmpDid = null;
        isStartPlaying = false;
    }

    /**
     * The URL stored by requestGb28181PlayVideo is passed with rate fixed at 0, so mRtmpUrl must
     * be set first. seekToDate with the current time is how this path starts playback, since it
     * never calls play.
     */
    private void gotoPlayGB28181() {
        UluCamera mCamera = new UluCamera();
        mCamera.setDeviceId(mSeekEntity.device_auto_id);
        mCamera.setChannel(mSeekEntity.channel_id);
        mCamera.setRate(0);
        mCamera.setUrl(mRtmpUrl);
        mUluPlayerView.initPlayer(mCamera, true);
        setListener();
        Calendar selectDate = Calendar.getInstance();
        //选择时间，区分直播与回放，直播时间应为当前时间
        mUluPlayerView.seekToDate(selectDate);
        isStartPlaying = false;
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the view. Each what code re-runs its task with bRepeat true, and each task queues
     * itself again, making these self-renewing timers that are cancelled by removing the pending
     * code.
     */
    private Handler mDelayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case delay_start_heartbeat:
                    startGb28181HeartBeat(true);
                    break;
                case delay_start_loss_rate_get:
                    startGb28181LossRateGet(true);
                    break;
                case delay_report_watch_duration:
                    startReportWatchDuration(true);
                    break;
            }
        }
    };

    private String mRtmpUrl;
    private String mRtmpHeartBeatUrl;
    private String mRtmpDid;
    /**
     * What codes for mDelayHandler. They must stay distinct from delay_report_watch_duration (1),
     * because removeMessages acts by code.
     */
    private final static int delay_start_heartbeat = 2;
    private final static int delay_start_loss_rate_get = 3;

    /**
     * Sends one keep-alive for mRtmpDid to the stored keep-alive URL, with keep_live "true" when
     * repeating and "false" for the final one sent from stop. Only a successful reply queues the
     * next beat, 30 seconds later; a failed reply queues nothing.
     */
    private void startGb28181HeartBeat(final boolean bRepeat) {
        if (TextUtils.isEmpty(mRtmpHeartBeatUrl) || TextUtils.isEmpty(mRtmpDid)) {
            return;
        }
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("type", "live");
        nameValueUtils.put("sn", mRtmpDid);
        nameValueUtils.put("keep_live", bRepeat == true ? "true" : "false");
        BaseManager.getInstance().requestGb28181HeartBeat(mRtmpHeartBeatUrl, nameValueUtils, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                repeatGb28181HeartBeat(bRepeat);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {

            }
        });
    }

    /**
     * Any pending beat is removed first so at most one is queued, and a new one is queued only
     * when bRepeat is true; a false call just cancels. Sessions without supportRtmp return before
     * touching the queue.
     */
    private void repeatGb28181HeartBeat(boolean bRepeat) {
        if (!mSeekEntity.supportRtmp) {
            return;
        }
        if (mDelayHandler.hasMessages(delay_start_heartbeat)) {
            mDelayHandler.removeMessages(delay_start_heartbeat);
        }
        if (bRepeat) {
            mDelayHandler.sendEmptyMessageDelayed(delay_start_heartbeat, 30 * 1000);
        }
    }

    /**
     * Asks for the device's protocol and starts the loss-rate poll only when the reply says
     * protocol 0; other protocols and failed requests start nothing.
     */
    private void requestGb28181ProtocolGet() {
        if (!mSeekEntity.supportRtmp) {
            return;
        }
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("sn", mSeekEntity.device_auto_id);
        BaseManager.getInstance().requestGb28181_protocol_get(nameValueUtils, new BaseIF<Gb28181ProtocolGetEntity>() {

            @Override
            public void onSuccess(Gb28181ProtocolGetEntity entity) {
                if (entity.data != null && entity.data.protocol == 0) {
                    startGb28181LossRateGet(true);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
            }
        });
    }

    /**
     * Polls the loss rate for the session's store and shows a long toast naming the store and the
     * device when is_warn is 1. Each successful reply queues the next poll 10 seconds later
     * through repeatGb28181LossRateGet; a failed reply ends polling.
     */
    private void startGb28181LossRateGet(final boolean bRepeat) {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_id", mSeekEntity.store_id);
        BaseManager.getInstance().requestGb28181_loss_rate_get(nameValueUtils, new BaseIF<Gb28181LossRateEntity>() {

            @Override
            public void onSuccess(Gb28181LossRateEntity entity) {
                if (entity.data != null) {
                    if (1 == entity.data.is_warn) {
                        Toast.makeText(mContext, mContext.getString(R.string.c4player_gb28181_loss_rate_remind, mSeekEntity.store_name, mSeekEntity.device_name), Toast.LENGTH_LONG).show();
                    }
                }
                repeatGb28181LossRateGet(bRepeat);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
            }
        });
    }

    /**
     * Same cancel-then-maybe-queue pattern as the heartbeat, but with no supportRtmp check; stop
     * calls it with false to drop the pending poll.
     */
    private void repeatGb28181LossRateGet(boolean bRepeat) {
        if (mDelayHandler.hasMessages(delay_start_loss_rate_get)) {
            mDelayHandler.removeMessages(delay_start_loss_rate_get);
        }
        if (bRepeat) {
            mDelayHandler.sendEmptyMessageDelayed(delay_start_loss_rate_get, 10 * 1000);
        }
    }

    /**
     * Replaces the player's listener and uses only OnPlayState. Its stat code becomes the Message
     * what and its obj string the Message obj, and the message goes to handler so the UI updates
     * run on that handler's looper.
     */
    private void setListener() {
        mUluPlayerView.setOnUluPlayListener(new OnUluPlayListener() {
            @Override
            public void OnPlayState(String obj, int type, int cmd, int stat, String msg) {
                Message message = new Message();
                message.what = stat;
                message.obj = obj;
                handler.sendMessage(message);
            }

            @Override
            public void OnStatusMsg(int stat, String msg) {

            }
        });
    }

    /**
     * Maps player state codes to UI. The listed failure codes and 131 stop the session and show a
     * failure or offline screen, both reporting loading true. 502 hides the loader, reports
     * loading false and starts reporting and GB28181 upkeep. Any other code is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                // 播放失败
                case 115:
                case 130:
                case 132:
                case 133:
                case 134:
                case 202:
                    // stop runs first, ending watch reporting with a final report and halting
                    // heartbeats and loss-rate polling before the failure screen is set.
                    stop("" + message.obj);
                    mPlayerLoading.showAnimationFailed();
                    callbackLoading(true);
                    break;
                // 设备不在线
                case 131:
                    stop("" + message.obj);
                    mPlayerLoading.showCameraNoOnline();
                    callbackLoading(true);
                    break;
                // 开始播放成功
                case 502:
                    mPlayerLoading.loadingSuccess();
                    mPlayerLoading.setVisibility(GONE);
                    callbackLoading(false);

                    //上报 打开视频的行为
                    startReportWatchDurationFunc();


                    // Both GB28181 calls return at once for sessions without supportRtmp. The
                    // first heartbeat goes out 30 seconds after success, not immediately.
                    requestGb28181ProtocolGet();
                    repeatGb28181HeartBeat(true);
                    break;

                default:
                    break;
            }
        }
    };

    private void live(PlayerSeekEntity entity) {
        mUluPlayerView.play();
    }

    private void seek(PlayerSeekEntity entity) {
        mUluPlayerView.seekToDate(entity.seek_time);
    }

    /**
     * Always hides the snapshot icon, but stops the player only for a valid entity with a
     * non-empty device id; for any other entity the player and timers keep running.
     */
    public void stop(PlayerSeekEntity entity) {
        mJietu_iv.setVisibility(GONE);
        if (entity != null && entity.valid) {
            if (!TextUtil.isEmpty(entity.device_auto_id)) {
                L.d(TAG, entity.device_name + ", DC(" + entity.device_auto_id + "," + entity.channel_id + "," + entity.rate + ")" + entity.customer);
                stop(entity.device_auto_id);
            }
        }
    }

    /**
     * Order matters. The final watch report reads the player progress before mUluPlayerView.stop,
     * and the closing heartbeat reads mRtmpDid and the keep-alive URL before resetRtmpParam clears
     * them.
     */
    private void stop(String device_auto_id) {
        if (bReportWatchDuration) {
            bReportWatchDuration = false;
            startReportWatchDuration(true, true);
        }

        mUluPlayerView.stop();
        mPlayerLoading.setVisibility(GONE);

        if (mSeekEntity != null && mSeekEntity.supportRtmp) {
            startGb28181HeartBeat(false);
            repeatGb28181LossRateGet(false);
        }
        resetRtmpParam();
    }

    /**
     * The handler passes true on failure codes and false on 502. True tells the listener, shows
     * the mImgSnap image and clears mIsPlaying; false reverses all three.
     */
    private void callbackLoading(boolean showLoading) {
        if (null != mLoadingListener) {
            mLoadingListener.visibility(showLoading);
        }

        mImgSnap.setVisibility(showLoading ? VISIBLE : GONE);
        mIsPlaying = !showLoading;
    }

    /**
     * Runs only while the player view is visible. The reporting flag is set before the server-time
     * request, so a stop that arrives before the reply still tries a final report. On success it
     * logs the start with the server time, which comes in seconds and is multiplied to
     * milliseconds (12 becomes 12000), then arms the five-minute timer without sending a progress
     * report.
     */
    private void startReportWatchDurationFunc() {
        if (null != mUluPlayerView && mUluPlayerView.getVisibility() == VISIBLE) {
            bReportWatchDuration = true;
            StatsManager.getInstance().requestStatsGetSystemTime(new StatsManager.Callback() {
                @Override
                public void onSuccess(String timeStr) {
                    long originalReportTime = Long.parseLong(timeStr) * 1000;

                    // 统计哪个门店的哪个设备的播放的次数
                    LoggerManager.getInstance().StartOperation(operation, originalReportTime, originalReportTime, mSeekEntity.store_id, mSeekEntity.real_device_auto_id, String.valueOf(mSeekEntity.channel_id));

                    startReportWatchDuration(false);
                }

                @Override
                public void onFaild() {
                    Toast.makeText(mContext, R.string.str_player_2, Toast.LENGTH_SHORT).show();

                }
            });
        }
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        mLoadingListener = loadingListener;
    }

    private final static int delay_report_watch_duration = 1;

    /**
     * Shorthand for the repeating path: bStop false means the timer is queued again.
     */
    private void startReportWatchDuration(boolean bRepeat) {
        startReportWatchDuration(bRepeat, false);
    }

    /**
     * With bRepeat, reports the player's progress when it is positive, stamped with server time; a
     * progress of 0 sends nothing. Progress is read before the request, so the value sent is the
     * one at call time. The pending timer is then removed and, unless bStop is set, queued again
     * for 300000 ms (5 × 60 × 1000), so the timer handler, which passes true, reports every five
     * minutes.
     */
    private void startReportWatchDuration(boolean bRepeat, final boolean bStop) {
        if (bRepeat) {
            final int playerProgress = mUluPlayerView.getPlayerProgress();
            if (playerProgress > 0) {

                // 门店每5分钟上报1次视频播放时长
                StatsManager.getInstance().requestStatsGetSystemTime(new StatsManager.Callback() {
                    @Override
                    public void onSuccess(String timeStr) {
                        long originalReportTime = Long.parseLong(timeStr) * 1000;

                        // 被打开的直播.统计起来播放了多长时间
                        LoggerManager.getInstance().ReportOperation(bStop, playerProgress, originalReportTime,
                                mSeekEntity.store_id, mSeekEntity.real_device_auto_id, String.valueOf(mSeekEntity.channel_id));
                    }

                    @Override
                    public void onFaild() {
                        Toast.makeText(mContext, R.string.str_player_2, Toast.LENGTH_SHORT).show();
                    }
                });


            }
        }

        if (mDelayHandler.hasMessages(delay_report_watch_duration)) {
            mDelayHandler.removeMessages(delay_report_watch_duration);
        }

        if (!bStop) {
            mDelayHandler.sendEmptyMessageDelayed(delay_report_watch_duration, 5 * 60 * 1000);
        }
    }

    /**
     * Checks in order: phone-camera device type, then mIsPlaying, then mSnapPermission, each
     * failure showing its own toast. All three must pass before snap runs.
     */
    public void clickSnap() {
        if (queryPhoneCameraPermission()) return;

        if (mIsPlaying) {
            if (mSnapPermission) {
                snap();
            } else {
                Toast.makeText(mContext, R.string.permission_not_open, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, R.string.info_store_player_noscreen, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Returns true, after a toast, when the session's device_type is "6", which blocks snapshots;
     * a null device_type passes. Needs mSeekEntity to have been set by play.
     */
    public boolean queryPhoneCameraPermission() {
        //手机直播判断是否有截图权限
        if (mSeekEntity.device_type != null) {
            if (mSeekEntity.device_type.equals("6")) {
                L.d("fanlin", "手机摄像头，此功能屏蔽");
                Toast.makeText(mContext, R.string.c4player_store_player_phonelive_no_permission, Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    /**
     * Intent action for a tap on the preview. ActivityStackUtils.setPackageName prepares the
     * intent before showSnap attaches it.
     */
    String USER_PICTURE = "com.dramerio.view.activity.action.UserPictureActivity";

    /**
     * Writes a frame to a new .jpg named by DateUtils in the screenshot folder, passing
     * store_name, or "four" when that is empty, to getScreenShot. Only when capture succeeds does
     * it watermark the file in place (skipped in cloud patrol mode), show the preview, upload the
     * file and send the screenshot stat.
     */
    private void snap() {

        String snapFileName = DateUtils.getInstance().createTimeStrFileName() + ".jpg";
        File folder = F.getScreenShotFile();
        final File file = F.createNewFile(folder, snapFileName);
        boolean snap = mUluPlayerView.getScreenShot(file.getAbsolutePath(), TextUtils.isEmpty(mSeekEntity.store_name) ? "four" : mSeekEntity.store_name);

        if (snap) {
            if (!OtherConfigUtils.getInstance().isCloudPatrol(mContext)) {
                try {
                    // Any exception during watermarking is caught, so the file on disk is still
                    // previewed and uploaded whether or not the mark was written.
                    Bitmap origin = BUtils.createBitmap(file.getAbsolutePath(), 0);
                    InputStream stream = null;
                    try {
                        stream = mContext.getAssets().open("jietu_shuiyin.png");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Bitmap icon = BitmapFactory.decodeStream(stream);
                    // The watermark is sized for a 1280-wide frame. Narrower frames scale it by
                    // width/1280, so a 960-wide capture scales it by 0.75; wider frames keep it at
                    // full size.
                    if (origin.getWidth() < 1280) {// 截图宽度小于1280时按比例缩小水印
                        icon = BUtils.scale(icon, origin.getWidth() * 1.0f / 1280);
                    }
                    Bitmap bitmap = ImageUtil.createWaterMaskRightTop(mContext, origin, icon, 0, 0);
                    BUtils.storePic(bitmap, file.getAbsolutePath());
                    if (!icon.isRecycled()) {
                        icon.recycle();
                    }
                    if (!origin.isRecycled()) {
                        origin.recycle();
                        System.gc();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Bitmap bitmap = BUtils.createBitmap(file.getAbsolutePath(), 200);
            Intent intent = new Intent();
            intent.setAction(USER_PICTURE);
            showSnap(bitmap, ActivityStackUtils.setPackageName(intent, mContext));

            // The upload needs the IUPYun config held by AppMgrUtils. When it is missing, the
            // config is fetched and cached first, and a failed fetch shows a toast and uploads
            // nothing.
            if (AppMgrUtils.getInstance().getUPYun() == null) {
                CStoreManager.getInstance().requestUPYun(new IStoreDefaultCallback<IUPYun>() {
                    @Override
                    public void onStoreDefaultSuccess(IUPYun result) {
                        AppMgrUtils.getInstance().setUPYun(result);
                        uploadPic(file, snapFileName);
                    }

                    @Override
                    public void onStoreDefaultFailed(VolleyEntity volleyEntity) {
                        Toast.makeText(mContext, R.string.store_player_shot_failed, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                uploadPic(file, snapFileName);
            }

            // The screenshot stat is sent separately from the upload, so it goes out even when the
            // upload fails.
            StatsManager.getInstance().requestStatsGetSystemTime(new StatsManager.Callback() {
                @Override
                public void onSuccess(String timeStr) {
                    long originalReportTime = Long.parseLong(timeStr) * 1000;
                    LoggerManager.getInstance().ReportScreenShotOperation("screenshot", originalReportTime, originalReportTime, mSeekEntity.store_id, mSeekEntity.real_device_auto_id, String.valueOf(mSeekEntity.channel_id));
                }

                @Override
                public void onFaild() {
                    Toast.makeText(mContext, R.string.comm_thirdpart_str_187, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Decides GB28181 from the id prefix, not from the entity flag. The first two characters of
     * device_auto_id are compared ignoring case, so "GB01" and "gb01" give true and "AB01" gives
     * false.
     */
    public boolean supportRtmp() {
        //GB28181协议也返回 rtmp地址
        String code = mSeekEntity.device_auto_id.substring(0, 2);
        if ("GB".equalsIgnoreCase(code)) {
            return true;
        }
        return false;
    }

    /**
     * After the file reaches storage, it is recorded with the store backend only when the device
     * is GB28181 by prefix or the session has a token. A storage failure shows error 0x02 and
     * still refreshes the gallery.
     */
    private void uploadPic(final File file, final String snapFileName) {
        UPYunUtils.getInstance(AppMgrUtils.getInstance().getUPYun()).uploadPic(
                file.getAbsolutePath(), snapFileName, new UPYunUtils.UploadPicCB() {
                    @Override
                    public void onSuccess() {
                        if (supportRtmp() || mSeekEntity.token != null) {
                            Map<String, String> params = new HashMap<String, String>();
                            //私有云环境下bucket和文件名取自上传地址
                            if (OtherConfigUtils.getInstance().isPrivateCloud(mContext)) {
                                // In private cloud mode the bucket and name come from
                                // UPYunUtils.URL. The bucket runs from just after "//" through
                                // ".com" (the +4 keeps the suffix), and pic_name is everything
                                // after the character that follows ".com" (+5 skips it). Otherwise
                                // the bucket is everything after "//" and the name is the local
                                // file name.
                                params.put("bucket", UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2, UPYunUtils.URL.indexOf(".com") + 4));
                                params.put("pic_name", UPYunUtils.URL.substring(UPYunUtils.URL.indexOf(".com") + 5));
                                L.i("hb-4", "私有云云环境文件名：=" + UPYunUtils.URL.substring(UPYunUtils.URL.indexOf(".com") + 5));

                            } else {
                                params.put("bucket", UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2));
                                params.put("pic_name", snapFileName);
                            }
                            L.i("hb-4", "UPYunUtils.URL=" + UPYunUtils.URL);
                            L.i("hb-4", "bucket=" + UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2, UPYunUtils.URL.indexOf(".com") + 4));
                            // length is the size of the saved file itself, in bytes.
                            params.put("capacity", "" + file.length());
                            params.put("device_auto_id", mSeekEntity.real_device_auto_id);
                            if (supportRtmp()) {
                                params.put("channel_id", String.valueOf(mSeekEntity.channel_id));
                            } else {
                                params.put("channel_id", String.valueOf(mSeekEntity.channel_id));
                            }
                            params.put("store_id", mSeekEntity.store_id);
                            // visit_time uses the device clock in milliseconds, unlike the stat
                            // reports, which use server time.
                            params.put("visit_time", "" + System.currentTimeMillis());
                            params.put("type", "1");
                            params.put("pic_type", "2");
                            // A server-side failure shows error 0x03. The gallery refresh below
                            // runs right after the request is sent, without waiting for its reply.
                            CStoreManager.getInstance().requestUploadShotPic(params, new IUploadPicCallback<String>() {
                                @Override
                                public void onUploadPicSuccess(String result) {
                                    Toast.makeText(mContext, R.string.store_player_shot_success, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onUploadPicFailed(VolleyEntity volleyEntity) {
                                    Toast.makeText(mContext, mContext.getString(R.string.store_player_shot_failed) + " E:0x03", Toast.LENGTH_SHORT).show();
                                }
                            });
                            updateToRefreshGallery(file.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onFail() {
                        Toast.makeText(mContext, mContext.getString(R.string.store_player_shot_failed) + " E:0x02", Toast.LENGTH_SHORT).show();
                        updateToRefreshGallery(file.getAbsolutePath());
                    }
                });
    }

    /**
     * Shows the thumbnail and restarts the five-second auto-hide. A tap opens the picture screen
     * only when an intent is given; a null intent leaves any earlier click listener in place.
     */
    private void showSnap(Bitmap bitmap, final Intent intent) {
        mPlayZoneImgvSnapInfo.setText(R.string.player_view_18);
        mPlayZoneImgvSnap.setImageBitmap(bitmap);
        mPlayZoneLayoutSnap.setVisibility(VISIBLE);
        hideSnapAuto();
        if (intent != null) {
            mPlayZoneLayoutSnap.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * At most one scanner connection is kept: startScan disconnects the previous one, and stopScan
     * drops it after a scan completes.
     */
    MediaScannerConnection mediaScannerConnection;

    /**
     * Uses two routes to get the new file into the gallery: a scan broadcast and a
     * MediaScannerConnection scan.
     */
    private void updateToRefreshGallery(String filePath) {
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.parse(filePath)));
        startScan(filePath);
    }

    /**
     * A null path falls back to the store, device and channel snapshot path from getSnapPath. The
     * path is copied to a final local for the callback, and scanFile runs from
     * onMediaScannerConnected only when the field is set and connected.
     */
    private void startScan(String filePath) {
        filePath = null == filePath ? getSnapPath() : filePath;
        if (mediaScannerConnection != null) {
            mediaScannerConnection.disconnect();
        }
        final String mFilePath = filePath;
        mediaScannerConnection = new MediaScannerConnection(mContext, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                if (mediaScannerConnection != null) {
                    if (mediaScannerConnection.isConnected()) {
                        mediaScannerConnection.scanFile(mFilePath, null);
                    }
                }
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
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

    /**
     * Returns an empty string when play has never been called.
     */
    private String getSnapPath() {
        if (mSeekEntity != null) {
            return SnapUtils.getSnapPicPath(mSeekEntity.store_id, mSeekEntity.real_device_auto_id, String.valueOf(mSeekEntity.channel_id));
        } else {
            return "";
        }
    }

    /**
     * Timer that hides the preview, replaced on each snapshot.
     */
    private CountDown mSnapHideCountDown;

    /**
     * Cancels any running timer first, so back-to-back snapshots restart the full five seconds
     * rather than letting an older timer hide the newer preview early. The timer runs 5000 ms with
     * 1000 ms ticks and hides the preview in onFinish.
     */
    private void hideSnapAuto() {
        if (mSnapHideCountDown != null) {
            mSnapHideCountDown.cancel();
            mSnapHideCountDown = null;
        }
        int time = 5 * 1000;
        mSnapHideCountDown = new CountDown(time, 1000, new CountDownCallBack() {
            @Override
            public void onFinish() {
                mPlayZoneLayoutSnap.setVisibility(GONE);
            }
        });
        mSnapHideCountDown.start();

    }
}
