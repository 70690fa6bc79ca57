package com.dramerio.view.activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;
import com.frame.lib.log.L;
import com.dramerio.BasePlayerActivity;
import com.dramerio.library.view.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.store.db.bean.IStoreToken;
import com.dramerio.model.store.db.bean.IStoreTokenLive;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenCallback;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.Gb28181PlayVideoEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.PTZEntity;
import com.dramerio.model.thridpart.http.manager.device.DeviceManager;
import com.dramerio.model.thridpart.http.manager.device.entity.VideoMirrorEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTrade;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.play.UluPlayerView;
import com.dramerio.play.struct.UluCamera;
import com.dramerio.play.struct.UluPlayerConfiguration;
import com.dramerio.play.support.DateUtils;
import com.dramerio.view.fragment.PlayerPosOverlayFragment;
import com.dramerio.view.utils.ConstantUtils;
import com.dramerio.view.view.popup.PlayerRateSelectorPopupWindow;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class StorePlayerActivity extends BasePlayerActivity
        implements IStoreDeviceTokenCallback{

    public static String TAG = "_jdoe StorePlayerActivity";

    public IStoreToken mIStoreToken;
    public String storeID;
    public String deviceAutoID;
    public String channelID;

    public boolean mIsVirtual;

    private IStoreChannel mIStoreChannel;
    private UluCamera mCamera = new UluCamera();
    public UluPlayerView mUluPlayerView;

    public boolean mIsTokenValue = false;
    private boolean mIsNotOnline = false;
    public int mPlayType = 1;
    /**
     * current Player status
     * */
    private boolean mIsRealPlay = true;
    private boolean mIsRotation = false;
    private boolean mIsPosOverlay = false;
    private boolean mIsFloatPlayer = false;
    private int mCurAction = 6;
    public String mCurrentRate;
    /**
     * current History playback time seconds
     * */
    public long mSecondsTime = DateUtils.UTC2Hms(Calendar.getInstance());
    public long mSecondsDate;

    private String mRtmpUrl;
    private String mRtmpDid;
    private String mRtmpHeartBeatUrl;

    boolean mQueryNVRHistoryFinish = false;
    boolean mQueryYDZC_NVRHistoryFinish = false;
    boolean mQuerySDHistoryFinish = false;
    boolean mQueryCloudHistoryFinish = false;

    boolean mShouldRunPlaybackFunc = false;

    private boolean mIsSupportStoreLimit = false;//是否进行门店设备限制检查
    private boolean mIsSwitchDevice = false;//是否切换设备

    private PlayerRateSelectorPopupWindow mControlPopupRates;
    private List<String> mSupportRateList = null;

    private PlayerPosOverlayFragment mActionPosOverlayFragment;
    private PosTrade mTargetPosTrade;
    /**
     * 刚进入第一次的时候重置低速码率
     * @see StorePlayerActivity#onPlaySuccess(IStoreToken)
     * */
    private boolean isFirst = true;

    private VideoMirrorEntity.VideoMirrorBean mVideoMirrorBean;

    private boolean mIsNotGetHistoryFlag = false;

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

}
