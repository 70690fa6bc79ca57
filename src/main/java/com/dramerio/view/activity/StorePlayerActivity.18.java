package com.dramerio.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import com.frame.lib.log.L;
import com.dramerio.BasePlayerActivity;
import com.dramerio.library.view.R;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.permission.model.interf.IUserFunctionCallback;
import com.dramerio.model.store.db.bean.IStoreToken;
import com.dramerio.model.store.http.bean.DeviceFunctionEntity;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenCallback;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.PTZEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTrade;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.play.support.DateUtils;
import com.dramerio.view.fragment.PlayerDefaultFragment;
import com.dramerio.view.fragment.PlayerLandscapeFragment;
import java.util.ArrayList;
import java.util.Calendar;

public class StorePlayerActivity extends BasePlayerActivity implements IStoreDeviceTokenCallback {
    public static String TAG = "_kmeyer StorePlayerActivity";

    public String deviceAutoID;
    public String channelID;

    public IStoreToken mIStoreToken;
    public long mSecondsDate;
    public long mSecondsTime = DateUtils.UTC2Hms(Calendar.getInstance());

    private IStoreChannel mIStoreChannel;

    private PosTrade mTargetPosTrade;

    private PlayerDefaultFragment mActionDefaultFragment;
    public PlayerLandscapeFragment mLandscapeFragment;

    public boolean mIsPlaying = false;
    public int mPlayType = 1;
    public SeekFlag mCurSeekFlat = SeekFlag.ALL;

    //=====控制回放参数
    private long DEFAULT_BACK_DURATION = 8*60*1000;

    /**
     * Record source for a time check or alarm correction; it selects NVRArray, SDArray or
     * cloudArray.
     */
    private enum TimeType {
        isNVR, isSD, isCloud
    }

    //==================sdk开始=============
    public void onGB28181PlayBackSuccess() {
        // The callback can arrive after the screen has been closed; continuing would touch views
        // of a finishing activity.
        if (mActivity.isFinishing()) {
            L.d(TAG, "界面已销毁，业务取消");
            return;
        }

        // Message 25 is posted 4 seconds after success; prepareGetMp4Url removes or re-posts the
        // same message.
        mDelayHandler.sendEmptyMessageDelayed(25, 4000L);
        if (mIsFloatPlayer) {
            updateFloatPlayer();
        }

        // Playback position in seconds since the epoch. mSecondsDate is the day start and
        // mSecondsTime the time of day, both in milliseconds. It is taken before any alarm
        // correction below, so a corrected mSecondsTime does not reach this seek value.
        long timeStamp = (mSecondsDate + mSecondsTime) / 1000;
        L.d(TAG, "mCurSeekFlat=" + mCurSeekFlat + "(0-all,1-云，2-nvr，3-SD), timeStamp=" + timeStamp + ",时间：" + DateUtils.UTC2TimeString(mSecondsDate + mSecondsTime));
        L.i(TAG, "回放时间" + DateUtils.createDate(mSecondsDate + mSecondsTime));

        switch (mCurSeekFlat) {
            case ALL:
                // Play type 2 shifts the start time using the first non-empty record list, tried
                // in NVR, cloud, SD order.
                if(mPlayType == 2){
                    if(NVRArray.size()>0){
                        mSecondsTime = alarmTimeReplace(TimeType.isNVR);
                    }else if(cloudArray.size()>0){
                        mSecondsTime = alarmTimeReplace(TimeType.isCloud);
                    }else if(SDArray.size()>0){
                        mSecondsTime = alarmTimeReplace(TimeType.isSD);
                    }
                    L.d("kmeyer", "人形报警修正后，回放时间：" + DateUtils.createDate(mSecondsDate + mSecondsTime));
                }
                // In ALL mode, NVR and SD recordings are preferred over the GB28181 path; only
                // when neither covers the time does it fall back to seeking the cloud recording.
                if (seekTimeCheck(TimeType.isNVR)) { //判断该时间是否存有NVR录像，
                    gotoPlayGB28181();
                } else if (seekTimeCheck(TimeType.isSD)) {
                    gotoPlayGB28181();
                } else{
                    seek(true, timeStamp);
                }
                break;
            case CLOUD:
                if (seekTimeCheck(TimeType.isCloud)) { //判断该时间是否有云录像，有就播放云录像
                    seek(true, timeStamp);
                } else {//没有云录像提示播放出错
                    L.i(TAG, "云视频回放出错了");
                    // CLOUD mode has no fallback source, so a missing cloud recording ends as a
                    // playback timeout.
                    updatePlayTimeout();
                    return;
                }
                break;
            case NVR:
                gotoPlayGB28181();
                break;
            case SD:
                gotoPlayGB28181();
                break;
        }
    }

    private long mStartMp4UrlTime = 0;

    private void prepareGetMp4Url(){
        // The trade is taken as time-of-day by subtracting its day start, matching mSecondsTime,
        // which is also time-of-day; mixing an absolute value here would give a huge offset.
        long tradeTime = DateUtils.convertoDate(mTargetPosTrade.trade_time);
        long tsNow = tradeTime - DateUtils.getDay(tradeTime);
        long tsStart= tsNow - DEFAULT_BACK_DURATION;

        // Offset in seconds from the start of the replay window, which opens DEFAULT_BACK_DURATION
        // (8 minutes) before the trade. For example, with the trade at 10:00:00 and mSecondsTime
        // at 09:55:00, the window starts at 09:52:00 and the offset is 180.
        mStartMp4UrlTime = (mSecondsTime - tsStart)/1000;

        // Message 25 is always cleared before either branch continues, so at most one pending 25
        // remains. With no URL yet, it is re-posted after 100 ms to poll again.
        if(!TextUtils.isEmpty(mOrigialUrl)) {
            getTecentSignUrl();
            if(mDelayHandler.hasMessages(25)) mDelayHandler.removeMessages(25);
        }else{
            if(mDelayHandler.hasMessages(25)) mDelayHandler.removeMessages(25);
            mDelayHandler.sendEmptyMessageDelayed(25, 100);
        }

    }

    //==================播放开始=============
    public boolean queryPhoneCameraPermission() {
        // device type "6" is a phone camera
        if (mIStoreChannel != null && mIStoreChannel.getDeviceType().equals("6")) {
            L.d("kmeyer", "手机摄像头，此功能屏蔽");
            showToast(R.string.c4player_store_player_phonelive_no_permission);
            return true;
        }
        return false;
    }

    /**
     * Checks the live ("100010041000") or playback ("100010041004") permission, then plays with a
     * cached token or requests one. Other codes only run changePlayPrepare after permission is
     * granted.
     */
    private void queryHttpPlayPermission(final String queryCode) {
        L.d(TAG, "播放和回看权限是基础权限，恢复从db中查询，此权限必须查询");

        CPermissionManager.getInstance().queryUserFunction(queryCode, new IUserFunctionCallback<Boolean>() {
            @Override
            public void onUserFunctionHTTPSuccess(Boolean data) {
                L.d(TAG, "查询用户对播放请求的许可成功,当前是直播？" + queryCode.equals("100010041000"));
                if (mActivity.isFinishing()) {
                    L.d(TAG, "界面已销毁，业务取消");
                    return;
                }
                // When permission is denied, the play-failed path runs before the toast, and the
                // RTMP loading view is hidden so it does not spin forever.
                if (!data) {
                    onPlayFailed("");
                    if (queryCode.equals("100010041000")) {
                        showToast(R.string.info_store_player_dislive);
                    } else if (queryCode.equals("100010041004")) {
                        showToast(R.string.info_store_player_disback);
                    }
                    if (supportRtmp() && isLoadingShow()) {
                        hideViewStubLoading();
                    }
                    return;
                }
                changePlayPrepare();

                if (queryCode.equals("100010041000")) {
                    // length() >= 0 is true for any non-null string, so an empty token still
                    // counts as present and goes straight to playback.
                    if (mIStoreToken != null && mIStoreToken.getLive() != null && mIStoreToken.getLive().getDeviceToken() != null
                            && mIStoreToken.getLive().getDeviceToken().length() >= 0) {
                        L.d(TAG, "查询用户对播放请求的许可->准备直播");
                        onPlaySuccess(mIStoreToken);
                    } else {
                        L.d(TAG, "查询用户对直播请求的许可->token未设置，准备获取");
                        // Without a channel there is nothing to request a token for, so the
                        // attempt fails at once.
                        if (mIStoreChannel == null) {
                            onPlayFailed("");
                        } else {
                            // RTMP-capable players use the GB28181 request; others fetch a device
                            // token, which completes through IStoreDeviceTokenCallback.
                            if(supportRtmp()){
                                requestGb28181PlayVideo();
                            }else{
                                requestDeviceToken();
                            }
                        }

                    }
                } else if (queryCode.equals("100010041004")) {
                    if (mIStoreToken != null && mIStoreToken.getBack() != null && mIStoreToken.getBack().getDeviceToken() != null
                            && mIStoreToken.getBack().getDeviceToken().length() >= 0) {
                        L.d(TAG, "查询用户对播放请求的许可->准备回放");
                        onPlayBackSuccess(mIStoreToken);
                    } else {
                        L.d(TAG, "查询用户对回放请求的许可->token未设置，准备获取");
                        if (mIStoreChannel == null) {
                            onPlayBackFailed("");
                        } else {
                            if(supportRtmp()){
                                requestGb28181PlayBack();
                            }else{
                                requestDeviceToken();
                            }
                        }
                    }
                }
            }

            @Override
            public void onUserFunctionHTTPFailed(VolleyEntity errorEntity) {
                L.w(TAG, "查询用户对播放请求的许可失败");
            }
        });
    }
    //==================播放结束=============


    private boolean mIsRealPlay = true;
    private boolean mIsLandscape = false;
    public boolean mPTZPermission = false;
    public boolean mZoomPermission = false;
    public boolean mSnapPermission = false;
    public boolean mAudioPermission;
    private boolean mIsFloatPlayer = false;
    private boolean mSpeedPermission = false;
    public boolean mWholeFramePermission = false;
    public boolean mAudioOutputPermission = false;
    public boolean mPresetAndWatchPermission;
    private boolean mSDSpeedPermission = false;
    public boolean mSDWholeFramePermission = false;
    private RelativeLayout mControlBtnSpeedParent;

    //==================权限开始=============
    private void queryHttpSnapPermission() {
        CPermissionManager.getInstance().queryUserFunction("100010041006", new IUserFunctionCallback<Boolean>() {
            @Override
            public void onUserFunctionHTTPSuccess(Boolean data) {
                mSnapPermission = data;
                // Only mActionDefaultFragment is null-checked; mLandscapeFragment is assumed to
                // exist whenever it does.
                if (mActionDefaultFragment != null) {
                    mActionDefaultFragment.updatePermission();
                    mLandscapeFragment.updatePermission();
                }
            }

            @Override
            public void onUserFunctionHTTPFailed(VolleyEntity errorEntity) {

            }
        });
    }

    private void queryHttpDevicePermission() {
        CStoreManager.getInstance().requestDeviceFunction(deviceAutoID, channelID, new BaseIF<DeviceFunctionEntity>() {
            @Override
            public void onSuccess(DeviceFunctionEntity data) {
                // Any missing level of the response is treated as one error: a toast is shown and
                // all permission flags keep their previous values.
                boolean isEX = false;
                if (data == null) {
                    isEX = true;
                    L.e(TAG, "queryHttpDevicePermission E:1");
                } else if (data.getData() == null) {
                    isEX = true;
                    L.e(TAG, "queryHttpDevicePermission E:2");
                } else if (data.getData().getModelinfo() == null) {
                    isEX = true;
                    L.e(TAG, "queryHttpDevicePermission E:3");
                } else if (data.getData().getModelinfo().getDevice_function() == null) {
                    isEX = true;
                    L.e(TAG, "queryHttpDevicePermission E:4");
                }
                if (isEX) {
                    showToast(getString(R.string.view_str_186));
                    return;
                }
                // SD flags are cleared even when the function list is empty, whereas the PTZ, zoom
                // and audio flags are only reset when the list has entries.
                mSDSpeedPermission = false;
                mSDWholeFramePermission = false;
                String deviceFunctin = data.getData().getModelinfo().getDevice_function();
                if (deviceFunctin != null && deviceFunctin.length() > 0) {
                    // The comma-separated device function codes set the flags: "4" PTZ, "9" zoom,
                    // "6" audio output. Codes "16" and "18" map to the SD flags for device type
                    // "3" or the normal flags for type "2".
                    String functions[] = deviceFunctin.split(",");
                    mPTZPermission = false;
                    mZoomPermission = false;
                    mAudioOutputPermission = false;
                    for (String function : functions) {
                        if (function.equals("4")) {
                            mPTZPermission = true;
                        }
                        if (function.equals("9")) {
                            mZoomPermission = true;
                        }
                        if (function.equals("6")) {
                            mAudioOutputPermission = true;
                        }
                        // "16": speed, "18": whole frame, by device type
                        if(mIStoreChannel != null && "3".equals(mIStoreChannel.getDeviceType()) ){
                            if(function.equals("16")){
                                mSDSpeedPermission = true;
                            }else if(function.equals("18")){
                                mSDWholeFramePermission = true;
                            }
                        }else if(mIStoreChannel != null && "2".equals(mIStoreChannel.getDeviceType())){
                            if(function.equals("16")){
                                mSpeedPermission = true;
                            }else if(function.equals("18")){
                                mWholeFramePermission = true;
                            }
                        }
                    }

                    updatePlayZonePTZShow();
                    if (mActionDefaultFragment != null) {
                        mActionDefaultFragment.updatePermission();
                        mLandscapeFragment.updatePermission();
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity errorEntity) {

            }
        });
    }

    /**
     * Overload for a given device and channel that only refreshes the speed and whole-frame flags.
     * Both are cleared first, so an empty list disables them.
     */
    private void queryHttpDevicePermission(String deviceAutoId, String channelId) {
        CStoreManager.getInstance().requestDeviceFunction(deviceAutoId, channelId, new BaseIF<DeviceFunctionEntity>() {
            @Override
            public void onSuccess(DeviceFunctionEntity data) {
                boolean isEX = false;
                if (data == null) {
                    isEX = true;
                    L.e(TAG, "queryHttpDevicePermission E:1");
                } else if (data.getData() == null) {
                    isEX = true;
                    L.e(TAG, "queryHttpDevicePermission E:2");
                } else if (data.getData().getModelinfo() == null) {
                    isEX = true;
                    L.e(TAG, "queryHttpDevicePermission E:3");
                } else if (data.getData().getModelinfo().getDevice_function() == null) {
                    isEX = true;
                    L.e(TAG, "queryHttpDevicePermission E:4");
                }
                if (isEX) {
                    showToast(getString(R.string.view_str_186));
                    return;
                }
                mSpeedPermission = false;
                mWholeFramePermission = false;
                String deviceFunctin = data.getData().getModelinfo().getDevice_function();
                if (deviceFunctin != null && deviceFunctin.length() > 0) {
                    String functions[] = deviceFunctin.split(",");
                    for (String function : functions) {
                        if (function.equals("16")) {
                            mSpeedPermission = true;
                        } else if (function.equals("18")) {
                            mWholeFramePermission = true;
                        }
                    }
                }
                updateSpeedBtnColor();
                updateWholeFrameStatus();
            }

            @Override
            public void onFailed(VolleyEntity errorEntity) {

            }
        });
    }

    private void hideSpeedBtn(){
        mControlBtnSpeedParent.setVisibility(View.GONE);
        if (mLandscapeFragment.getSpeedParentIsNotNull()) {
            mLandscapeFragment.getmTitleSpeedParent().setVisibility(View.GONE);
        }
    }

    /**
     * The whole-frame button exists only on the landscape fragment, so portrait mode skips the
     * refresh.
     */
    private void updateWholeFrameStatus(){
        if(mIsLandscape && mLandscapeFragment != null){
            mLandscapeFragment.updateWholeFrameBtn();
        }
    }

    private void queryHttpSpeakPermission() {
        CPermissionManager.getInstance().queryUserFunction("100010041002", new IUserFunctionCallback<Boolean>() {
            @Override
            public void onUserFunctionHTTPSuccess(Boolean data) {
                mAudioPermission = data;
                if (mActionDefaultFragment != null) {
                    mActionDefaultFragment.updatePermission();
                    mLandscapeFragment.updatePermission();
                }
            }

            @Override
            public void onUserFunctionHTTPFailed(VolleyEntity errorEntity) {
            }
        });

    }

    private void queryHttpPresetAndWatchPermission() {
        CPermissionManager.getInstance().queryUserFunction("100010041008", new IUserFunctionCallback<Boolean>() {
            @Override
            public void onUserFunctionHTTPSuccess(Boolean data) {
                mPresetAndWatchPermission = data;
            }

            @Override
            public void onUserFunctionHTTPFailed(VolleyEntity errorEntity) {

            }
        });
    }


    /**
     * Talk needs live playback in progress; a stopped player or a replay gets the generic
     * "disabled" toast, and a missing user right gets a separate one.
     */
    public boolean querySpeakPermission() {
        if (mIsPlaying && mIsRealPlay) {
            if (!mAudioPermission) {
                showToast(R.string.info_store_player_disvoice1);
            }
            return mAudioPermission;
        } else {
            showToast(R.string.info_store_player_disvoice);
            return false;
        }
    }


    /**
     * Code -2 or lower checks silently without a toast; -1 and above show it when PTZ cannot be
     * used.
     */
    private boolean queryPTZPermission(int code) {
        if (!mIsPlaying) {
            if (code >= -1) {
                showToast(R.string.info_store_player_discontrol);
            }
            return false;
        }
        if (!mIsRealPlay) {
            if (code >= -1) {
                showToast(R.string.info_store_player_discontrol);
            }
            return false;
        }
        return true;
    }

    public void queryHttpPTZPermission(int code) {
        queryHttpPTZPermission(code, false, null);
    }

    private boolean mIsPTZMode;
    /**
     * Count 0 sends nothing and is dropped before any permission query.
     */
    private void queryHttpPTZPermission(final int code, final int count, final boolean isFling) {
        if (count == 0) return;
        queryHttpPTZPermission(code, count, isFling, null);
    }

    private void queryHttpPTZPermission(final int code, final boolean isFling) {
        queryHttpPTZPermission(code, isFling, null);
    }

    public void queryHttpPTZPermission(final int code, final boolean isFling, final OnRequestListener<PTZEntity> listener) {
        queryHttpPTZPermission(code, -1, isFling, listener);
    }

    /**
     * Checks run in order: phone camera, then play state, then the server right; each failure
     * stops the chain. Count -1 is passed by the overloads that take no count.
     */
    public void queryHttpPTZPermission(final int code, final int count, final boolean isFling, final OnRequestListener<PTZEntity> listener) {
        if (queryPhoneCameraPermission()) {
            return;
        }
        if (!queryPTZPermission(code)) return;
        CPermissionManager.getInstance().queryUserFunction("100010041001", new IUserFunctionCallback<Boolean>() {
            @Override
            public void onUserFunctionHTTPSuccess(Boolean data) {
                L.d(TAG, "云台权限确认完成：" + data);
                if (mActivity.isFinishing()) {
                    L.d(TAG, "界面已销毁，业务取消");
                    return;
                }
                mPTZPermission = data;
                if (mPTZPermission) {
                    // A negative code does not move the camera; it toggles PTZ mode and its
                    // direction pad.
                    if (code >= 0) {
                        // codes 0..3 are the four basic directions
                        if (code == 0 || code == 1 || code == 2 || code == 3) {
                            changePTZDirectionAnimChange(true, code, false);
                        } else {
                            changePTZDirectionAnim(true, code, false);
                        }
                        sendPTZ(code, count, listener);
                        // A fling sends the move and its stop together, giving a single step
                        // instead of continuous motion.
                        if (isFling)
                            sendPTZStop(true);
                    } else {
                        changControlLayoutShow(false);
                        mIsPTZMode = !mIsPTZMode;
                        updatePTZDirectionVisibility(mIsPTZMode ? View.VISIBLE : View.INVISIBLE);
                        changePTZDirectionAnim(false, 0, false);
                    }
                } else {
                    showToast(R.string.info_store_player_discontrol1);
                }
            }

            @Override
            public void onUserFunctionHTTPFailed(VolleyEntity errorEntity) {
                // Any query failure revokes PTZ until the next successful check.
                mPTZPermission = false;
            }
        });
    }
    //==================权限结束=============

    public ArrayList<Long> cloudArray = new ArrayList<>();
    /**
     * Recording times per source, checked by seekTimeCheck and alarmTimeReplace;
     * onGB28181PlayBackSuccess treats an empty list as that source having none.
     */
    public ArrayList<Long> NVRArray = new ArrayList<>();
    public ArrayList<Long> SDArray = new ArrayList<>();

    private String mOrigialUrl;
}
