/*
 * Tracks a logged-in user's online session and playback operations, and uploads them in batches
 * stamped with server time. Starting a session fetches the server time as the session start and
 * schedules a five-minute periodic report. A stop request is held back for two seconds by a
 * Handler message, so a quick restart cancels it. Each report adds a login record, then moves all
 * pending records into a send list under one lock. If the upload fails, those records go back to
 * the pending set for the next report.
 */
package com.dramerio.model.thridpart.logger;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com.StatsManager;
import com.dramerio.model.thridpart.http.manager.useroperation.UserOperationManager;
import com.dramerio.model.thridpart.logger.bean.CUserOperationBaseInfo;
import com.dramerio.model.thridpart.logger.bean.CUserOperationInfo;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LoggerManager {

    /**
     * 300000 ms is five minutes; it is both the delay before the first periodic report and the gap
     * between later ones.
     */
    private final static long REPORT_WATCHDURATION = 300000;//统计间隔

    private final static int REPEAT_REPORT_MSG = 1;
    private final static int START_ONLINE_DURATION_MSG = 2;
    private final static int STOP_ONLINE_DURATION_MSG = 3;

    private final static long STOP_ONLINE_DURATION_DELAYTIME = 2000;

    private final static long TIME_DIFFERENCE_UPDATE = 180000;

    private Timer mLogTimer;
    private static LoggerManager instance;
    /**
     * CLoggerInfo adds this to the device's epoch seconds when stamping records; it stays 0 unless
     * assigned from outside.
     */
    public long mTimeDifference = 0;



    private static String TAG = "LoggerManager";

    /**
     * Only the delayed stop message is handled, and it stops with no callback, so no one is told
     * how that final report went.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == STOP_ONLINE_DURATION_MSG) {
                StopOnlineDurationAction(null);
            }
        }
    };

    private LoggerManager() {
    }

    public static LoggerManager getInstance() {
        if (null == instance) {
            instance = new LoggerManager();
        }
        return instance;
    }

    public void addLogPlayer( String channel_id, String device_auto_id) {
    }
    /**
     * Tracking starts only if the login state is "1" and tracking is not already running.
     */
    public void addLogLogin() {
        log( TAG, "增加任务-登录日志");

        StartOnlineDurationAction();
    }
    public void addLogMutilPlayer( String groupId_1, String groupId_2, String rangeId) {
    }
    public void cancelLogPlayer( String channel_id) {
    }
    public void cancelLogPlayer( ) {
    }
    public void cancelLogMutilPlayer( String groupId_1, String groupId_2, String rangeId) {
    }

    private Timer mReportOnlineDurationTimer;

    /**
     * The server-time request is asynchronous, so the session start is replaced only when it
     * answers; if it fails, the earlier s_report_start_time value stays.
     */
    private void startOnlineDurationReportFun() {
        if (null != mReportOnlineDurationTimer) {
            mReportOnlineDurationTimer.cancel();
        }

        StatsManager.getInstance().requestStatsGetSystemTime(new StatsManager.Callback() {
            @Override
            public void onSuccess(String s_time) {
                // The server returns seconds, and multiplying by 1000 gives milliseconds for
                // formatting, so "12" becomes 12000.
                long longServerTime = Long.parseLong(s_time) * 1000;
                s_report_start_time = DateUtils.getInstance().createDateToYMDHMS(longServerTime);
            }

            @Override
            public void onFaild() {

            }
        });

        mReportOnlineDurationTimer = new Timer();
        // The task runs on the Timer's own thread rather than the caller's; the record lists it
        // touches are guarded by lock.
        mReportOnlineDurationTimer.schedule(new TimerTask() {
            public void run() {
                reportUserOperation(false, null);
            }
        }, REPORT_WATCHDURATION, REPORT_WATCHDURATION);
    }

    /**
     * Ends tracking at once, skipping the two-second delay, and hands the callback to the final
     * report; if tracking is not running, the callback is never called.
     */
    public void cancelLogLogin(final ILoggerCallback callback) {
        StopOnlineDurationAction(callback);
    }

    /**
     * The timer is cancelled before the final report so no periodic report follows it; the final
     * report marks its login record finished.
     */
    private void  stopOnlineDurationReportFun( final ILoggerCallback callback) {
        if (null != mReportOnlineDurationTimer) {
            mReportOnlineDurationTimer.cancel();
        }

        reportUserOperation(true, callback);


    }

    private boolean mStartOnlineDuration = false;

    public void StartOnlineDuration() {
        StartOnlineDurationAction();
    }

    private void StartOnlineDurationAction() {
        // Removing a pending stop first means a start within two seconds of StopOnlineDuration
        // keeps the current session running rather than ending it.
        if (mHandler.hasMessages(STOP_ONLINE_DURATION_MSG)) {
            mHandler.removeMessages(STOP_ONLINE_DURATION_MSG);
        }
        if (!mStartOnlineDuration && "1".equals(AppMgrUtils.getInstance().getLoginState())) {
            mStartOnlineDuration = true;
            startOnlineDurationReportFun();
        }
    }

    public void StopOnlineDuration() {
        if (mHandler.hasMessages(STOP_ONLINE_DURATION_MSG)) {
            mHandler.removeMessages(STOP_ONLINE_DURATION_MSG);
        }
        // Calling StopOnlineDuration again restarts the two-second wait instead of queuing a
        // second stop.
        mHandler.sendEmptyMessageDelayed(STOP_ONLINE_DURATION_MSG, STOP_ONLINE_DURATION_DELAYTIME);
    }

    private void StopOnlineDurationAction(ILoggerCallback callback) {
        if (mStartOnlineDuration ) {
            mStartOnlineDuration = false;
            stopOnlineDurationReportFun(callback);
        }
    }

    Gson mGson ;

    // 统计时间以服务器为准

    private void reportUserOperation(final boolean finished, final ILoggerCallback callback) {
        // The callback reports success once the report is queued for sending, not when the upload
        // succeeds; if fetching server time fails, nothing is reported and the callback is told
        // of the failure.
        StatsManager.getInstance().requestStatsGetSystemTime(new StatsManager.Callback() {
            @Override
            public void onSuccess(String time) {
                long longServerTime = Long.parseLong(time) * 1000;
                reportUserOperationActionV2(longServerTime, finished);
                if (callback != null) {
                    callback.onLoggerSuccess();
                }
            }

            @Override
            public void onFaild() {
                if (callback != null) {
                    callback.onLoggerFailed(new VolleyEntity(""));
                }
            }
        });
    }

    // report list
    private String s_report_start_time = DateUtils.getInstance().createDateToYMDHMS();
    private Map<String, CUserOperationInfo> mMap = new HashMap<String, CUserOperationInfo>();
    /**
     * Records waiting for the next report; as a HashSet it keeps a given instance only once,
     * however often it is added.
     */
    private HashSet<CUserOperationBaseInfo> mSets = new HashSet<CUserOperationBaseInfo>();
    /**
     * Holds the batch currently being uploaded until the next batch replaces it or a failure
     * returns it to mSets.
     */
    private LinkedList<CUserOperationBaseInfo> mReportList = new LinkedList<CUserOperationBaseInfo>();

    /**
     * Guards mSets and mReportList, which the timer thread, callers and upload callbacks all
     * touch.
     */
    Object lock = new Object();

    private void addItem(CUserOperationBaseInfo item) {
        synchronized (lock) {
            mSets.add(item);
        }
    }

    /**
     * Moves every pending record into the send list and empties the pending set in one locked
     * step, so records added afterwards wait for the next batch.
     */
    private void ChangesList() {
        synchronized (lock) {
            mReportList.clear();
            mReportList.addAll(mSets);
            mSets.clear();
        }
    }

    /**
     * Instances that were added again during the upload are not duplicated, because these records
     * define no equals and the set compares them by identity.
     */
    private void reAddList() {
        synchronized (lock) {
            mSets.addAll(mReportList);
            mReportList.clear();
        }
    }

    private int mRepeatReportCount = 0;

    private void reportUserOperationActionV2(long currTime, boolean finished) {

        log(TAG, ">>>  reportUserOperationActionV2  start  >>>finished="+finished);

        if (mGson == null) {
            mGson = new Gson();
        }

        String strEndTime = DateUtils.getInstance().createDateToYMDHMS(currTime);
        // s_report_start_time is not advanced after a report, so each periodic login record spans
        // from the session start to now, and every report adds one more.
        CUserOperationBaseInfo data_login = new CUserOperationBaseInfo("login", s_report_start_time,
                strEndTime);
        data_login.setIs_finished(finished?1:0);


        addItem(data_login);

        ChangesList();

        NameValueUtils localNameValueUtils = new NameValueUtils();
        localNameValueUtils.put("data", mGson.toJson(mReportList));

        Log.d(TAG,"reportUserOperationActionV2==>"+mGson.toJson(mReportList));
        UserOperationManager.getInstance().reportUserOperationV2(localNameValueUtils, new BaseIF<BaseEntity>() {
            @Override
            public void onFailed(VolleyEntity error) {

                // The failed batch goes back into pending and is resent with new records. On
                // success nothing is cleared here; the next ChangesList replaces the list.
                reAddList();

            }

            @Override
            public void onSuccess(BaseEntity baseEntity) {
            }
        });
    }


    /**
     * A new operation with the same key, device and channel replaces any open one; it records the
     * session start as its login time.
     */
    public synchronized void StartOperation(String strTypePlayer_Replay, long downloadstart_time,long startTime, String key, String device_auto_id, String channel_id) {

        CUserOperationInfo userOperationInfo = new CUserOperationInfo(
                strTypePlayer_Replay,
                startTime,downloadstart_time,
                device_auto_id,
                channel_id,s_report_start_time
        );

        mMap.put(generateKey(key,device_auto_id,channel_id),userOperationInfo);
    }

    /**
     * Joins the parts with underscores: "a", "d1" and "c2" give "a_d1_c2".
     */
    private String generateKey(String key,String device_auto_id,String channel_id) {
        return key + "_" + device_auto_id + "_" +channel_id;
    }

    /**
     * Screenshots skip the open-operation map and are queued for the next report straight away.
     */
    public synchronized void ReportScreenShotOperation(String strTypePlayer_Replay,long download_startTime, long startTime, String key, String device_auto_id, String channel_id) {

        CUserOperationInfo userOperationInfo = new CUserOperationInfo(strTypePlayer_Replay,
                startTime,download_startTime,
                device_auto_id, channel_id,s_report_start_time);
        addItem(userOperationInfo);
    }

    public synchronized void  cancelOperation(String key,String device_auto_id, String channel_id) {
        CUserOperationInfo userOperationInfo = mMap.get(generateKey(key,device_auto_id, channel_id));
        if (userOperationInfo != null) {
            mMap.remove(generateKey(key,device_auto_id,channel_id));
        }
    }

    /**
     * The operation stays open and keeps adding download time until a call with finished true
     * removes it. A non-positive duration still updates the end time but queues nothing.
     */
    public synchronized void ReportOperation(boolean finished, int duration, long download_endTime, String key, String device_auto_id, String channel_id) {

        CUserOperationInfo userOperationInfo = mMap.get(generateKey(key,device_auto_id, channel_id));
        if (userOperationInfo != null) {

            userOperationInfo.update_download_end_time(duration);

            userOperationInfo.setEnd_time(DateUtils.getInstance().createDateToYMDHMS(download_endTime));
            if(finished) {
                userOperationInfo.setIs_finished(finished?1:0);
                mMap.remove(generateKey(key,device_auto_id, channel_id));// 结束了移除
            }

            if(duration<=0) {// 播放出错了 duration = 0 不加入队列
            } else{
                addItem(userOperationInfo);
            }
        }
    }


    private void log(String tag, String log) {
    }
}
