package com.dramerio.view.activity;
import android.os.Message;
import android.text.TextUtils;
import com.frame.lib.log.L;
import com.dramerio.BasePlayerActivity;
import com.dramerio.library.view.R;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.permission.model.interf.IUserFunctionCallback;
import com.dramerio.model.store.db.bean.IStoreList2;
import com.dramerio.model.store.db.bean.IStoreToken;
import com.dramerio.model.store.db.bean.IStoreTokenBack;
import com.dramerio.model.store.db.bean.IStoreTokenLive;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenCallback;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioVideoEntiry;
import com.dramerio.model.thridpart.http.manager.phoneticdialogue.VoiceIntercomManager;
import com.dramerio.model.thridpart.http.manager.phoneticdialogue.entity.VoiceIntercomEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTrade;
import com.dramerio.model.thridpart.http.req.CloudHistoryReq;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.play.UluVideoHistory;
import com.dramerio.play.listener.OnUluHistoryListener;
import com.dramerio.play.struct.UluCamera;
import com.dramerio.play.support.DateUtils;
import com.dramerio.uikit.StorePlayerTime;
import com.dramerio.uikit.UluSeekTimeBar;
import com.dramerio.view.fragment.PlayerDefaultFragment;
import com.dramerio.view.fragment.PlayerLandscapeFragment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StorePlayerActivity extends BasePlayerActivity implements  IStoreDeviceTokenCallback {

    public static String TAG = "_jdoe " + StorePlayerActivity.class.getSimpleName();
    private boolean mIsChangeDateFlat;
    public  long mSecondsDate;
    private PlayerDefaultFragment mActionDefaultFragment;
    public PlayerLandscapeFragment mLandscapeFragment;
    public String channelID;
    private IStoreChannel mIStoreChannel;
    public IStoreToken mIStoreToken;
    private String mOrigialUrl;

    private PosTrade mTargetPosTrade;
    private List<String> mPhoneList = new ArrayList<String>();
    private boolean mIsDoneGetedUrl = false;
    private boolean mIsUpdateCloudHistory = false;

    private List<AudioVideoEntiry.AudioVideoItem> mAudioVideoItems = new ArrayList<>();
    public boolean mIsPlaying = false;
    public int mPlayType = 1;
    private boolean mIsRealPlay = true;

    public boolean mRecordPermission = false;
    /** 对讲或者语音播放权限 **/
    public boolean mVoiceIntercomPermission = false;
    public boolean mAudioOutputPermission   = false;


    public String mCurrentRate;

    private boolean mIsGetHistory = false;
    private long mShouldShowDate = 0;
    public  ArrayList<Long> cloudArray = new ArrayList<>();
    public  ArrayList<Long> NVRArray = new ArrayList<>();
    public  ArrayList<Long> SDArray = new ArrayList<>();
    public  ArrayList<Long> YDZC_NVRArray = new ArrayList<>();
    public UluSeekTimeBar mSeekViewTimeBar;
    private long DEFAULT_DURATION = 10 * 60 * 1000;
    private long DEFAULT_BACK_DURATION = 8 * 60 * 1000;
    private long cloudDateTimeDuration = 10 * 60 * 1000;

    boolean mQueryNVRHistoryFinish = false;
    boolean mQueryYDZC_NVRHistoryFinish = false;
    boolean mQuerySDHistoryFinish = false;
    boolean mQueryCloudHistoryFinish = false;

    private void queryHttpRecordPermission() {
        final String persmissonid = "100010041003";
        CPermissionManager.getInstance().queryUserFunction(persmissonid, new IUserFunctionCallback<Boolean>() {

            @Override
            public void onUserFunctionHTTPSuccess(Boolean aBoolean) {
                mRecordPermission = aBoolean;
                // Both fragments are updated together; only the default fragment is checked for
                // null, so the landscape fragment is expected to exist once the default one does.
                if (mActionDefaultFragment != null) {
                    mActionDefaultFragment.updatePermission();
                    mLandscapeFragment.updatePermission();
                }
            }

            @Override
            public void onUserFunctionHTTPFailed(VolleyEntity entity) {

            }
        });
    }


    /**
     * NVR devices use the intercom permission; every other device uses the audio output
     * permission.
     */
    public boolean getTalkPermission () {
        if (this.isNVR_Devcie ()) {
            return mVoiceIntercomPermission;
        }
        else {
            return mAudioOutputPermission;
        }
    }

    private boolean isNVR_Devcie () {
        if (mIStoreChannel != null && !TextUtil.isEmpty(mIStoreChannel.getDeviceType()) && mIStoreChannel.getDeviceType().equals("2")) {
            return true;
        }
        return false;
    }
    /** 查询NVR对讲权限 **/
    private void queryNVRTalkPermission () {
        if (!isNVR_Devcie ()) return ;

        // The channel ID is 1-based, while the intercom service takes a 0-based index; e.g.
        // channel "3" becomes "2". A non-numeric ID throws here.
        String channelIndex = String.valueOf(Integer.parseInt(mIStoreChannel.getChannelID()) - 1);
        VoiceIntercomManager.getInstance().VoiceIntercomPermission(mIStoreChannel.getDeviceAutoId(), channelIndex, new BaseIF<VoiceIntercomEntity>() {

            @Override
            public void onSuccess(VoiceIntercomEntity entity) {

                // A null entity or null data leaves the earlier permission value unchanged; only
                // an ability value of "1" grants intercom.
                if (entity != null && entity.getData()!= null){
                    if (!TextUtil.isEmpty(entity.getData().getAbl_val()) &&entity.getData().getAbl_val().equals("1")){
                        mVoiceIntercomPermission = true;
                    } else {
                        mVoiceIntercomPermission = false;
                    }
                }



                if (mActionDefaultFragment != null) {
                    mActionDefaultFragment.updatePermission();
                    mLandscapeFragment.updatePermission();
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                mVoiceIntercomPermission = false;

                if (mActionDefaultFragment != null) {
                    mActionDefaultFragment.updatePermission();
                    mLandscapeFragment.updatePermission();
                }
            }
        });


    }

    /**
     * Recording needs playback to have started and the record permission; each missing condition
     * shows its own toast and returns false.
     */
    public boolean queryRecordPermission() {
        if (!mIsPlaying) {
            showToast(R.string.info_store_player_init);
            return false;
        }

        if (!mRecordPermission) {
            showToast(R.string.info_store_player_disrecord);
            return false;
        }

        return true;
    }

    private void queryAllHistory() {
        if (!mIsChangeDateFlat) {
            L.d(TAG, "当前为历史回看，不重新获取历史纪录");
            return;
        }

        L.d(TAG, "开始查询历史纪录 mIsGetHistory=" + mIsGetHistory);
        // While a query is still running, the requested date is only remembered in
        // mShouldShowDate, if none is stored yet, so it can be shown once the current round
        // finishes.
        if (mIsGetHistory) {
            if (mShouldShowDate <= 0L) {
                mShouldShowDate = mSecondsDate;
            }
            return;
        }

        // All source lists and both seek bars are cleared before the new queries start so results
        // from the previous date cannot mix with the new ones.
        mIsGetHistory = true;
        cloudArray.clear();
        NVRArray.clear();
        YDZC_NVRArray.clear();
        SDArray.clear();
        mSeekViewTimeBar.clearPlayTime();
        mSeekViewTimeBar.invalidate();
        StorePlayerTime.getInstance().clearPlayTime();

        if (mAudioVideoItems != null) {
            mAudioVideoItems.clear();
        }
        if (mLandscapeFragment.getSeekBarIsNotNull()) {
            mLandscapeFragment.getSeekBar().clearPlayTime();
            mLandscapeFragment.getSeekBar().invalidate();
        }
        queryNVRHistory();
        querySDHistory();
        queryCloudHistory();
        requestAudioVideoListData();
        setAlarmTime();
        requestHistoryFlat(false);
    }

    public  void queryNVRHistory() {
        if (supportRtmp()) {
            requestGb28181History(mSecondsDate, (mSecondsDate + 24 * 60 * 60 * 1000));
        } else  {
            // Without a playback device ID and token no NVR query can be built; both NVR flags are
            // marked finished so completion checks do not stall.
            if (mIStoreToken == null || mIStoreToken.getBack() == null || mIStoreToken.getBack().getDeviceID() == null || !(mIStoreToken.getBack().getDeviceID().length() > 0) ||
                mIStoreToken.getBack().getDeviceToken() == null || !(mIStoreToken.getBack().getDeviceToken().length() > 0)) {
                L.d (TAG, "没有回看token，取消查询NVR");
                mQueryNVRHistoryFinish = true;
                mQueryYDZC_NVRHistoryFinish = true;
                return;
            }

            final IStoreTokenBack back = mIStoreToken.getBack();
            UluCamera camera = new UluCamera();
            camera.setNvrDevice(true);
            camera.setCamera(back.getDeviceID(), back.getChannelID(), 1);
            camera.setPlayInfo(mIStoreToken.getCustomer(), back.getDeviceToken());

            L.d(TAG, "查询NVR历史执行中");
            // play type 7 queries only between drive-in and leave time
            if (mPlayType != 7 || !getLeaveTime().before(getDriveInTime())) {
                UluVideoHistory.getInstance().queryVideoHistory(camera, mPlayType == 7 ? getDriveInTime() : DateUtils.getCalendarByMillisecond(mSecondsDate), mPlayType == 7 ? getLeaveTime():DateUtils.getCalendarByMillisecond(mSecondsDate + 24 * 60 * 60 * 1000), new OnUluHistoryListener() {

                    @Override
                    public void OnHistoryList(String s, int ec_code, int i1, int start_time, int[] starts, int[] ends) {
                        L.d(TAG, "查询NVR历史成功：" + "size=" + starts.length + ", start_time=" + start_time);
                        if (mActivity.isFinishing()) {
                            L.d (TAG, "界面已销毁，业务取消");
                            return;
                        }
                        ArrayList<Long> tempNVRArray = new ArrayList<>();

                        // The range checks below compare UTC seconds, so the shown day's start is
                        // converted from milliseconds to seconds.
                        int shouldShowDate = (int) (mSecondsDate / 1000);
                        for (int i = 0; i < starts.length; i++) {

                            // Each segment is clipped to the shown day and stored as a start/end
                            // pair of offsets in ms; the list always grows by two entries, so
                            // pairs stay aligned.
                            if (DateUtils.equalSameDay (starts[i], ends[i]) && DateUtils.equalSameDay (starts[i], shouldShowDate)) {
                                tempNVRArray.add(DateUtils.UTC2Hms(starts[i]));
                                tempNVRArray.add(DateUtils.UTC2Hms(ends[i]));
                            } else if (DateUtils.equalSameDay (starts[i], shouldShowDate)) {
                                tempNVRArray.add(DateUtils.UTC2Hms(starts[i]));
                                // A segment that runs past midnight is cut at the last millisecond
                                // of the day, 86400 * 1000 - 1.
                                tempNVRArray.add((long)86400 * 1000 - 1);
                            } else if (DateUtils.equalSameDay (ends[i], shouldShowDate)) {
                                tempNVRArray.add((long) 0);
                                tempNVRArray.add(DateUtils.UTC2Hms(ends[i]));
                            } else if (starts[i] < shouldShowDate && ends[i] > shouldShowDate + 86400 - 1) {
                                tempNVRArray.add((long) 0);
                                tempNVRArray.add((long)86400 * 1000 - 1);
                            }
                       }

                        Message message = new Message();
                        // The same listener serves two record sources: a start_time of 2 routes
                        // the result into YDZC_NVRArray (message 16), everything else into
                        // NVRArray (message 17).
                        if (2 == start_time) {
                            YDZC_NVRArray.addAll(tempNVRArray);
                            message.what = 16;
                        } else {
                            NVRArray.addAll(tempNVRArray);
                            message.what = 17;
                        }
                        message.obj = "video nvr queryAllHistory is back";
                        mPlayerHandler.sendMessage(message);

                    }
                });
            } else {
                NVRArray.clear();
                Message message = mPlayerHandler.obtainMessage();
                message.what = 17;
                message.obj = "video nvr queryAllHistory is back";
                mPlayerHandler.sendMessage(message);

                YDZC_NVRArray.clear();
                Message yndzcMessage = mPlayerHandler.obtainMessage();
                yndzcMessage.what = 16;
                yndzcMessage.obj = "video ydzc nvr queryAllHistory is back";
                mPlayerHandler.sendMessage(yndzcMessage);
            }
        }
    }

    public  void querySDHistory() {
        // Device types "2" and "1" take their records from the NVR query, so SD history is not
        // asked for; mQuerySDHistoryFinish is set so completion is still reached.
        if (mIStoreChannel.getDeviceType().equals("2") || mIStoreChannel.getDeviceType().equals("1")) {
            L.d (TAG, "NVR或DVR设备，取消查询SD");
            mQuerySDHistoryFinish = true;
            return;
        }

        if (supportRtmp()) {

        } else {
            if (mIStoreToken == null || mIStoreToken.getLive() == null || mIStoreToken.getLive().getDeviceID() == null) {
                L.d(TAG, "没有直播token，取消查询SD");
                mQuerySDHistoryFinish = true;
                return;
            }

            if (mIStoreToken.getBack() != null && !(mIStoreToken.getBack().getDeviceID().length() > 0) && mIStoreToken.getBack().getDeviceID() == mIStoreToken.getLive().getDeviceID()) {
                L.d(TAG, "直播和回看信息相同，取消查询SD");
                mQuerySDHistoryFinish = true;
                return;
            }

            L.d(TAG, "查询SD历史执行中:" + mCurrentRate);
            IStoreTokenLive live = mIStoreToken.getLive();
            UluCamera camera = new UluCamera();
            camera.setCamera(live.getDeviceID(), Integer.parseInt(live.getChannel_id()), 1);
            camera.setPlayInfo(mIStoreToken.getCustomer(), live.getDeviceToken());
            if (mPlayType != 7 || !getLeaveTime().before(getDriveInTime())) {
                UluVideoHistory.getInstance().queryVideoHistory(camera, mPlayType == 7 ? getDriveInTime() : DateUtils.getCalendarByMillisecond(mSecondsDate), mPlayType == 7 ? getLeaveTime() : DateUtils.getCalendarByMillisecond(mSecondsDate + 24 * 60 * 60 * 1000), new OnUluHistoryListener() {
                    @Override
                    public void OnHistoryList(String mChannelID, int oldTime, int currrntTime, int size, int starts[], int[] ends) {
                        L.d(TAG, "查询SD历史成功:size=" + starts.length);
                        if (mActivity.isFinishing()) {
                            L.d (TAG, "界面已销毁，业务取消");
                            return;
                        }
                        // A new list replaces SDArray instead of clearing it, so anyone holding
                        // the old list keeps the old contents.
                        SDArray = new ArrayList<>();
                        int shouldShowDate = (int) (mSecondsDate / 1000);
                        for (int i = 0; i < starts.length; i++) {
                            if (DateUtils.equalSameDay (starts[i], ends[i]) && DateUtils.equalSameDay (starts[i], shouldShowDate)) {
                                SDArray.add(DateUtils.UTC2Hms(starts[i]));
                                SDArray.add(DateUtils.UTC2Hms(ends[i]));
                            } else if (DateUtils.equalSameDay (starts[i], shouldShowDate)) {
                                SDArray.add(DateUtils.UTC2Hms(starts[i]));
                                SDArray.add((long)86400 * 1000 - 1);
                            } else if (DateUtils.equalSameDay (ends[i], shouldShowDate)) {
                                SDArray.add((long) 0);
                                SDArray.add(DateUtils.UTC2Hms(ends[i]));
                            } else if (starts[i] < shouldShowDate && ends[i] > shouldShowDate + 86400 - 1) {
                                SDArray.add((long) 0);
                                SDArray.add((long)86400 * 1000 - 1);
                            }
                        }

                        Message message = new Message();
                        message.what = 19;
                        message.obj = "video sd queryAllHistory is back";
                        mPlayerHandler.sendMessage(message);

                    }
                });
            } else {
                SDArray.clear();
                Message message = new Message();
                message.what = 19;
                message.obj = "video sd queryAllHistory is back";
                mPlayerHandler.sendMessage(message);
            }
        }
    }

    public void queryCloudHistory() {
        // Cloud history is loaded only when the date has changed; the finish flag is still set so
        // completion checks are not blocked.
        if (!mIsChangeDateFlat) {
            mQueryCloudHistoryFinish = true;
            return;
        }

        if (channelID == null || channelID.length() <= 0) {
            mQueryCloudHistoryFinish = true;
            return;
        }

        CloudHistoryReq req = new CloudHistoryReq();
        req.setChannel_id(channelID);
        req.setDevice_id(mIStoreChannel.getDeviceSN());

        if (mPlayType == 7) {
            if (getLeaveTime().before(getDriveInTime())) {
                clearCloudHistory();
                return;
            }
        } else if (StorePlayerBuilder.PlayType.isPosOverlay(mPlayType)) {

            if (mTargetPosTrade != null) {
                // In POS overlay mode the window is built from the trade time and the original
                // URL, so nothing is done until the URL lookup has finished; a later call is
                // needed then.
                if (!mIsDoneGetedUrl) {
                    return;
                }

                mIsUpdateCloudHistory = true;
                // An empty original URL means there is no cloud recording for the trade, so an
                // empty result is posted.
                if (!TextUtils.isEmpty(mOrigialUrl)) {
                    tenMinUrlCloudHistory();
                } else {
                    clearCloudHistory();
                }
                return;
            } else {
                clearCloudHistory();
            }

            return;
        }


        // Times go to the server as seconds in strings; for a normal day the end is start + 86400.
        req.setStart_time((mPlayType == 7 ? (getDriveInTime().getTimeInMillis() / 1000) : (mSecondsDate / 1000)) + "");
        req.setEnd_time((mPlayType == 7 ? (getLeaveTime().getTimeInMillis() / 1000) : ((mSecondsDate / 1000) + 24 * 60 * 60)) + "");

        requestCloudHistory(req);
    }

    /**
     * Posts message 18 with an empty cloud list so the handler treats the cloud query as finished.
     */
    private void clearCloudHistory() {
        cloudArray.clear();
        Message message = new Message();
        message.what = 18;
        message.obj = "video nvr queryCloudHistory is back";
        mPlayerHandler.sendMessage(message);
    }

    private void tenMinUrlCloudHistory() {
        cloudArray.clear();
        long posTimeLong = DateUtils.convertoDate(mTargetPosTrade.trade_time);
        // Offset of the trade within its day minus 8 min gives a 10-min window ending 2 min after
        // the trade; e.g. a trade at 00:05 gives startTime = 300000 - 480000 = -180000, so the
        // window starts at 0.
        long startTime = posTimeLong - DateUtils.getDay(posTimeLong) - DEFAULT_BACK_DURATION;
        long endTime = startTime + DEFAULT_DURATION;
        if (startTime < 0) {
            // When the window is clipped at midnight, its remaining length is kept: with startTime
            // -180000, cloudDateTimeDuration becomes 600000 - 180000 = 420000 ms.
            cloudDateTimeDuration = DEFAULT_DURATION + startTime;
            startTime = 0;
        }
        // The window end is capped at 86400000 ms, the length of one day, so the bar never runs
        // past the shown day.
        if (endTime > 24 * 60 * 60 * 1000)
            endTime = 24 * 60 * 60 * 1000;
        cloudArray.add(new Long(startTime));
        cloudArray.add(new Long(endTime));

        Message message = new Message();
        message.what = 18;
        message.obj = "video nvr queryCloudHistory is back";
        mPlayerHandler.sendMessage(message);
    }

    private void queryAndCheckPhoneList() {
        // A phone list already filled is reused without asking again.
        if (mPhoneList != null && mPhoneList.size() > 0) {
            updateCallButtonBackground(true);
        } else {
            mPhoneList = new ArrayList<String>();
            L.d("jdoe", "准备查询店长电话列表");
            CStoreManager.getInstance().queryStoreListWithChannel(null, null, false, mIStoreChannel.getStoreName(), new IStoreListCallback<List<IStoreList2>>() {
                @Override
                public void onStoreListSuccess(List<IStoreList2> iStoreList2s) {
                    L.d("jdoe", "查询店长电话列表成功");

                    for (IStoreList2 is2 : iStoreList2s) {
                        // The store query filters by name, but only exact name matches are used;
                        // numbers from a match are added to mPhoneList.
                        if (is2.getStoreName().equals(mIStoreChannel.getStoreName())) {
                            if (is2.getMorePhone() != null) {
                                // A store's extra phones replace the list, and its owner and store
                                // phones are appended after them.
                                mPhoneList = new ArrayList<String>(Arrays.asList(is2.getMorePhone()));
                            }
                            if (!TextUtils.isEmpty(is2.getShoppownerPhone())) {
                                mPhoneList.add(is2.getShoppownerPhone());
                            }
                            if (!TextUtils.isEmpty(is2.getStorePhone())) {
                                mPhoneList.add(is2.getStorePhone());
                            }
                        }
                    }
                    if (mPhoneList != null && mPhoneList.size() > 0) {
                        updateCallButtonBackground(true);
                    }
                }

                @Override
                public void onStoreListFailed(VolleyEntity volleyEntity) {
                    L.d("jdoe", "查询店长电话列表失败");
                }
            });
        }
    }

    private void queryTrade() {
        // Live play loads trades by cursor, playback loads them by time.
        if (mIsRealPlay) {
            requestPosQueryTradeByCursor();
        } else {
            requestPosQueryTradeByTime();
        }
    }

    public void onEventMainThread(VolleyEntity entity) {
        L.d(TAG, "查询失败，" + entity.getMsg());
    }

}
