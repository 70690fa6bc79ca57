/*
 * Runs recorded-video history queries for cameras and delivers each answer, or an empty answer
 * after a 10 second timeout, to the listener the caller passed in. A query either reuses a stream
 * the listener manager reports as playing or starts its own, registers this object as the receiver
 * of raw replies, and stores the app listener under the camera key. A timeout message id per key
 * is kept in a map so a reply can cancel it. Each result, real or timed out, queues a stop message
 * on the main looper that removes the listener and stops any stream the query started. For NVR
 * keys, the teardown waits until a second result has been counted.
 */
package com.dramerio.play;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dramerio.play.base.JAYNetPlay;
import com.dramerio.play.base.JAYSDKParam;
import com.dramerio.play.base.SVideoPlay;
import com.dramerio.play.listener.OnUluHistoryListener;
import com.dramerio.play.struct.UluCamera;
import com.dramerio.play.support.CameraUtils;
import com.dramerio.play.support.DateUtils;
import com.dramerio.play.support.L;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class UluVideoHistory implements OnUluHistoryListener
{
    public static String TAG = "__UluVideoHistory";
    /**
     * Created eagerly, so the handler below is bound when the class is first loaded.
     */
    private static final UluVideoHistory single = new UluVideoHistory();
    /**
     * Used as a Handler delay in milliseconds, so a query times out after 10 seconds.
     */
    private static final int QUERY_TIMEOUT = 10000;
    /**
     * Timeout message ids count up from here; resetHistoryMap puts the counter back.
     */
    private static final int MSG_START_INDEX = 100;
    //mHistoryMap映射的是server端和app端的回调
    private Map<String, OnUluHistoryListener> mHistoryMap = new HashMap<String, OnUluHistoryListener>();
    /**
     * Maps a timeout message id to a camera key; queryVideoHistoryInter reuses an existing id, so
     * a key has at most one id.
     */
    private Map<Integer, String> mHistoryTimerMap = new HashMap<Integer, String>();
    private Map<String, UluCamera> mHistoryNvrDeviceMap = new HashMap<String, UluCamera>(); //key: 相机字符串, value: UluCamera(设备ID，通道号, 码率)

    /**
     * Next unused timeout id; it grows by one for each new key until a reset.
     */
    private int current_what_id = MSG_START_INDEX;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that loads this class.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // An id no longer in the map (reply already handled, or a reset) turns the message
            // into a no-op.
            String key = mHistoryTimerMap.get(msg.what);
            if (key != null)
            {
                UluCamera camera = CameraUtils.getCamera(key);
                UluCamera nvrDevice = mHistoryNvrDeviceMap.get(key);

                // An NVR key gets two empty results, with start_time 1 and then 2. Each one that
                // still finds the listener queues a stop message, giving the NVR counter the two
                // steps checkDecvice waits for. Other keys get one result stamped with the current
                // time in seconds.
                if (nvrDevice != null && nvrDevice.getNvrDevice() == true) {
                    onHistoryListTimeOut(camera.getDeviceId(), camera.getChannel(), camera.getRate(), 1, new int[0], new int[0], msg.what);
                    onHistoryListTimeOut(camera.getDeviceId(), camera.getChannel(), camera.getRate(), 2, new int[0], new int[0], msg.what);
                } else {
                    onHistoryListTimeOut(camera.getDeviceId(), camera.getChannel(), camera.getRate(), (int) (System.currentTimeMillis() / 1000), new int[0], new int[0], msg.what);
                }
            }

        }
    };

    /**
     * Tears down one query per message, with msg.obj holding the camera key, on the main looper.
     */
    private Handler stopHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            L.d("_fanlin", "handleMessage mHistoryMap.get(msg.obj)="+mHistoryMap.get((String) msg.obj));
            // A key already torn down, for example by an earlier stop message, is skipped.
            if (mHistoryMap.get((String) msg.obj) != null)
            {
                UluCamera camera = CameraUtils.getCamera((String) msg.obj);
                // The counter is bumped before checkDecvice reads it below.
                addNvrDeviceCount((String) msg.obj);
                // The stream is stopped only when the manager reports the camera as not playing,
                // so a stream in use elsewhere keeps running.
                if (!UluListenerManager.getInstance().cameraPlaying(camera))
                {
                    L.d("_fanlin", "stopHandler->stopPlay(),DC(" + camera.getDeviceId() + "," + camera.getChannel() + "," +
                            camera.getRate() + ")" + camera.getOwner() + "," + camera.getToken());
                    if (checkDecvice((String) msg.obj)) {
                        JAYNetPlay.getInstance().stopPlay(camera);
                    }
                }
                // Non-NVR keys pass at once. An NVR key keeps its listener until two results are
                // counted, so its second result still finds it.
                if (checkDecvice((String) msg.obj)) {
                    UluListenerManager.getInstance().removeHistoryListener(camera);
                    mHistoryMap.remove((String) msg.obj);
                }

                // The NVR entry survives until its counter reaches 2, so the next stop message can
                // still count.
                deleteNvrDevice((String) msg.obj);
            }
        }
    };

    /**
     * Does nothing for a key with no NVR entry or whose entry is not flagged as NVR.
     */
    private void addNvrDeviceCount(String key) {
        UluCamera nvrDevice = mHistoryNvrDeviceMap.get(key);
        if (nvrDevice == null)
            return;
        if (nvrDevice.getNvrDevice() == true) {
            int size = nvrDevice.getNvrHistoryReturn();
            size++;
            nvrDevice.setNvrHistoryReturn(size);
        }
    }

    /**
     * Keys with no NVR entry, or an entry not flagged as NVR, always allow teardown.
     */
    private boolean checkDecvice(String key) {
        UluCamera nvrDevice = mHistoryNvrDeviceMap.get(key);
        if (nvrDevice == null)
            return true;
        if (nvrDevice.getNvrDevice() == true) {
            int size = nvrDevice.getNvrHistoryReturn();
            if (size >= 2) { //2表示这个设备返回了这个通道下面所有的录像记录，可以继续删除 (再进入下面的取消回调)
                return true;
            } else { //说明设备还没有把这个通道下面所有的录像记录都返回
                return false;
            }
        }

        return true;
    }

    private void deleteNvrDevice(String key) {
        UluCamera nvrDevice = mHistoryNvrDeviceMap.get(key);
        if (nvrDevice == null)
            return;
        if (nvrDevice.getNvrDevice() == true) {
            int size = nvrDevice.getNvrHistoryReturn();
            if (size >= 2)
                mHistoryNvrDeviceMap.remove(key);
        }
    }

    /**
     * Forgets every pending query and cancels its timeout, but calls no listener and no stopPlay.
     * Later replies for those keys find no listener and are dropped.
     */
    public void resetHistoryMap()
    {
        if (mHistoryMap != null)
        {
            mHistoryMap.clear();
        }
        if (mHistoryNvrDeviceMap != null) {
            mHistoryNvrDeviceMap.clear();
        }
        resetData();
        // Restarting the ids is safe because resetData has already cleared every pending
        // timeout id.
        current_what_id = MSG_START_INDEX;
    }

    private void resetData()
    {
        // Each pending timeout message is removed before the map is cleared, so none can fire for
        // a forgotten id.
        if (mHistoryTimerMap != null && mHistoryTimerMap.size() > 0)
        {
            for (Integer what : mHistoryTimerMap.keySet())
            {
                if (mHandler.hasMessages(what))
                {
                    mHandler.removeMessages(what);
                }
            }
            mHistoryTimerMap.clear();
        }
    }

    /**
     * Uses software decoding when a stream has to be started.
     */
    public boolean queryVideoHistory(UluCamera camera, Calendar start_time, Calendar end_time, OnUluHistoryListener listener)
    {
        return queryVideoHistory(camera, start_time, end_time, listener, false);
    }
    /**
     * Forces the rate to 1 on the caller's camera object. Returns false when a query for the same
     * key is still pending, or when startPlay failed and no query was sent.
     */
    public boolean queryVideoHistory(UluCamera camera, Calendar start_time, Calendar end_time, OnUluHistoryListener listener, boolean hardwareDecode)
    {
        // Set before any key is built, so every key this class stores uses rate 1.
        camera.setRate(1);
        L.d("_fanlin", "queryVideoHistory()->mHistoryMap size " + mHistoryMap.size() + ",DC(" + camera.getDeviceId() + "," + camera.getChannel() + "," +
                camera.getRate() + ")" + camera.getOwner() + "," + camera.getToken() + ", start:" + DateUtils.UTC2TimeString(start_time) + ",end_time:" + DateUtils.UTC2TimeString(end_time));

        // A camera that is already playing is queried on its existing stream, using the caller's
        // object.
        if (UluListenerManager.getInstance().cameraPlaying(camera))
        {
            if (mHistoryMap.get(CameraUtils.getCameraString(camera)) == null)
            {
                queryVideoHistoryInter(camera, start_time, end_time, listener);
                return true;
            } else
            {
                L.d("_fanlin", "queryVideoHistory()->the last query is not over, please try again later.");
            }
        } else
        {
            // The copy keeps the NVR flag, so NVR tracking also applies to streams started here.
            UluCamera camera2 = new UluCamera(camera.getDeviceId(), camera.getChannel(), camera.getRate(), camera.getOwner(), camera.getToken());
            camera2.setNvrDevice(camera.getNvrDevice());
            if (mHistoryMap.get(CameraUtils.getCameraString(camera2)) == null)
            {
                // The player is initialised and logged in as the camera owner before each new
                // stream.
                JAYNetPlay.getInstance().init();
                JAYNetPlay.getInstance().setLoginUser(camera2.getOwner());
                SVideoPlay videoPlay = new SVideoPlay();
                videoPlay.hardwareDecode = hardwareDecode ? 1 : 0;
                // If startPlay fails, nothing is registered and the method falls through to false.
                if (JAYNetPlay.getInstance().startPlay(camera2, camera2.getToken(), new JAYSDKParam(), videoPlay)) {
                    queryVideoHistoryInter(camera2, start_time, end_time, listener);
                    return true;
                }
            } else
            {
                L.d("_fanlin", "queryVideoHistory()->the last query is not over, please try again later.");
            }
        }
        return false;
    }

    private void queryVideoHistoryInter(UluCamera camera2, Calendar start_time, Calendar end_time, OnUluHistoryListener listener)
    {
        // Both listeners are registered before the query is sent, so a reply arriving right after
        // it finds them.
        UluListenerManager.getInstance().addHistoryListener(camera2, UluVideoHistory.this);
        mHistoryMap.put(CameraUtils.getCameraString(camera2), listener);
        // Calendar milliseconds are divided to seconds and truncated to int.
        JAYNetPlay.getInstance().queryNvrHistory(camera2, (int) (start_time.getTimeInMillis() / 1000), (int) (end_time.getTimeInMillis() / 1000));

        if (camera2.getNvrDevice() == true) {
            UluCamera newCamera = new UluCamera();
            newCamera.setCamera(camera2.getDeviceId(), camera2.getChannel(), camera2.getRate());
            newCamera.setNvrDevice(camera2.getNvrDevice());
            // The stored copy carries only device, channel, rate and flag. Its return counter is
            // the one addNvrDeviceCount bumps.
            mHistoryNvrDeviceMap.put(CameraUtils.getCameraString(camera2), newCamera);
        }

        // When the key already has an id, the id is reused and its 10 second timer restarted. The
        // loop stops at the first match, since each key has one id.
        if (mHistoryTimerMap.containsValue(CameraUtils.getCameraString(camera2)))
        {
            for (Map.Entry<Integer, String> entry : mHistoryTimerMap.entrySet())
            {
                if (entry.getValue().equals(CameraUtils.getCameraString(camera2)))
                {
                    if (mHandler.hasMessages(entry.getKey()))
                    {
                        mHandler.removeMessages(entry.getKey());
                    }
                    mHandler.sendEmptyMessageDelayed(entry.getKey(), QUERY_TIMEOUT);
                    break;
                }
            }
        } else
        {
            // The first new key gets id 100, the next one 101, and so on.
            mHistoryTimerMap.put(current_what_id, CameraUtils.getCameraString(camera2));
            mHandler.sendEmptyMessageDelayed(current_what_id, QUERY_TIMEOUT);
            current_what_id++;
        }
    }

    @Override
    public void OnHistoryList(String deviceId, final int channel_idx, final int rate, final int start_time, final int[] startTime, final int[] endTime)
    {
        L.d("_fanlin", "OnHistoryList device_id=" + deviceId + ", channel_idx=" + channel_idx + ", rate=" + rate + ",start_time=" + DateUtils.UTC2TimeString(start_time));
        //这里和server的回调相关连，mHistoryMap是用于camera和callback之间相关的映射关系
        //如果查看不在预览界面的相机播放列表则需要另外开启另一个相机播放流
        OnUluHistoryListener listener = mHistoryMap.get(CameraUtils.getCameraString(deviceId, channel_idx, rate));
        if (listener != null)
        {
            String key = CameraUtils.getCameraString(deviceId, channel_idx, rate);
            // A start_time of 2 is ignored for keys with no NVR entry, whether they are not NVR or
            // their NVR entry has already been deleted.
            if (mHistoryNvrDeviceMap.get(key) == null && 2 == start_time) {
                return ;
            }

            // The loop breaks right after removing an entry, so it never keeps iterating a map it
            // has modified.
            if (mHistoryTimerMap.containsValue(CameraUtils.getCameraString(deviceId, channel_idx, rate)))
            {
                for (Map.Entry<Integer, String> entry : mHistoryTimerMap.entrySet())
                {
                    if (entry.getValue().equals(CameraUtils.getCameraString(deviceId, channel_idx, rate)))
                    {
                        if (mHandler.hasMessages(entry.getKey()))
                        {
                            mHandler.removeMessages(entry.getKey());
                        }
                        mHistoryTimerMap.remove(entry.getKey());
                        break;
                    }
                }
            }

            // endTime must have at least startTime.length entries. count ends equal to that
            // length, so the second pass yields the same values: three ranges give two fresh
            // arrays of three. The listener never receives the caller's arrays.
            int[] startT = new int[startTime.length];
            int[] endT = new int[startTime.length];
            int count = 0;
            for (int i = 0; i< startTime.length; i++) {
                startT[i] = startTime[i];
                endT[i] = endTime[i];
                count++;
            }
            int[] newStartT = new int[count];
            int[] newEndT = new int[count];
            for (int i = 0; i < count; i++) {
                newStartT[i] = startT[i];
                newEndT[i] = endT[i];
            }
            // Teardown is queued with delay 0 rather than run inline, so it happens in a later
            // main-looper turn.
            Message msg = stopHandler.obtainMessage();
            msg.obj = CameraUtils.getCameraString(deviceId, channel_idx, rate);
            stopHandler.sendMessageDelayed(msg, 0);
            listener.OnHistoryList(deviceId, channel_idx, rate, start_time, newStartT, newEndT);
        }

        return ;
    }

    /**
     * Follows the same path as OnHistoryList, but without the start_time 2 filter or the array
     * copy. It removes the timer id that fired.
     */
    private void onHistoryListTimeOut(String deviceId, final int channel_idx, final int rate, final int start_time, final int[] startTime, final int[] endTime, int what)
    {
        L.d("_fanlin", "onHistoryListTimeOut device_id=" + deviceId + ", channel_idx=" + channel_idx + ", rate=" + rate + ",start_time=" + DateUtils.UTC2TimeString(start_time));
        //这里和server的回调相关连，mHistoryMap是用于camera和callback之间相关的映射关系
        OnUluHistoryListener listener = mHistoryMap.get(CameraUtils.getCameraString(deviceId, channel_idx, rate));
        if (listener != null)
        {
            if (mHistoryTimerMap.containsKey(what))
            {
                mHistoryTimerMap.remove(what);
            }
            Message msg = stopHandler.obtainMessage();
            msg.obj = CameraUtils.getCameraString(deviceId, channel_idx, rate);
            stopHandler.sendMessageDelayed(msg, 0);
            listener.OnHistoryList(deviceId, channel_idx, rate, start_time, startTime, endTime);
        }

        return ;
    }

    /**
     * Returns the one eagerly created instance.
     */
    public static UluVideoHistory getInstance()
    {
        return single;
    }

}
