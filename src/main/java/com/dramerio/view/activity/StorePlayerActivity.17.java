package com.dramerio.view.activity;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;
import com.frame.lib.log.L;
import com.dramerio.BasePlayerActivity;
import com.dramerio.library.view.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.store.db.bean.IStoreToken;
import com.dramerio.model.store.db.bean.IStoreTokenBack;
import com.dramerio.model.store.db.bean.IStoreTokenLive;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenCallback;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.Gb28181BitmapQueryEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.Gb28181LossRateEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.Gb28181PlayVideoEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.Gb28181ProtocolGetEntity;
import com.dramerio.model.thridpart.http.manager.device.DeviceManager;
import com.dramerio.model.thridpart.http.manager.device.entity.DeviceChannelCheckEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.PosShareUtils;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTrade;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.play.UluPlayerView;
import com.dramerio.play.struct.UluCamera;
import com.dramerio.play.support.DateUtils;
import java.util.ArrayList;
import java.util.Calendar;

//分店监控回放播放器
public class StorePlayerActivity extends BasePlayerActivity implements IStoreDeviceTokenCallback {
    public static String TAG = "_fanlin StorePlayerActivity";
    public String mCurrentRate;
    public UluPlayerView mUluPlayerView;
    private UluCamera mCamera = new UluCamera();
    private int mPlay_duration = 0;
    public int mPlayType = 1;
    private boolean mIsRealPlay = true;
    private boolean mIsFloatPlayer = false;
    private boolean mMixAudio = false;// NVR 历史视频的播放源是否使用混音，默认false
    private IStoreChannel mIStoreChannel;
    public SeekFlag mCurSeekFlat = SeekFlag.ALL; // 0-all,1-云，2-nvr，3-SD
    public long mSecondsTime = DateUtils.UTC2Hms(Calendar.getInstance());// 当天的毫秒数
    public long mSecondsDate;
    public ArrayList<Long> cloudArray = new ArrayList<Long>();
    public ArrayList<Long> NVRArray = new ArrayList<Long>();
    public ArrayList<Long> SDArray = new ArrayList<Long>();
    private boolean mIsYDZC_Seek = false;// 标记只查NVR录像，回放时datasource传2
    boolean mQueryNVRHistoryFinish = false;
    boolean mQueryYDZC_NVRHistoryFinish = false;
    boolean mQuerySDHistoryFinish = false;

    public static enum SeekFlag {
        ALL, CLOUD, NVR, SD, YDZC_NVR, // YDZC_NVR：只有NVR录像的回放类型
    }

    private PosTrade mTargetPosTrade;

    //GB28181
    private String mRtmpUrl;
    private String mRtmpDid;
    private String mRtmpHeartBeatUrl;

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


    private enum TimeType {
        isNVR, isSD, isCloud;
    }

    private void checkIsShowRemind() {
        // When the chosen time has no recording, playback stops and message 8 is posted at once.
        boolean timeHasHistory = checkSeekTimeIsHasHistory(mSecondsTime);
        if (!timeHasHistory) {
            stop();
            mLoadingHandler.sendEmptyMessageDelayed(8, 0);
        }
    }

    private boolean mIsNotGetHistoryFlag = false;

    private void setNotGetHistoryFlag() {
        // The flag is set only for RTMP devices. Other devices keep their previous value.
        if (supportRtmp()) {
            mIsNotGetHistoryFlag = true;
        }
    }

}
