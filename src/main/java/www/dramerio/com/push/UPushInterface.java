/*
 * Static entry point that saves a registration id and drives PushService. init stores a new id in
 * a private SharedPreferences file named after EXTRA_REGISTRATION_ID, then starts the service, or
 * stops and restarts it when a different id replaces a running one. PushService reads the id back
 * from that same file, so the save must come before any start. mIsRunning is set on start and
 * cleared on stop, and it tells PushService.onDestroy whether to start itself again. The action
 * and extra constants name the broadcasts and extras that PushService sends for each message.
 */
package www.dramerio.com.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import www.dramerio.com.push.base.PushService;
import www.dramerio.com.support.SystemUtils;
import www.dramerio.com.support.ULog;

public class UPushInterface {

    private static Class<?> TAG = UPushInterface.class;
    private static Context mContext;
    private static Intent mService;
    /**
     * Read by PushService.onDestroy; while it is true, a destroyed service starts itself again.
     */
    public static boolean mIsRunning;
    private static String mRegistrationId;
    public static int mIconId;
    private static final int RESTART_SERVICE = 1;

    /**
     * Only RESTART_SERVICE messages are handled, and each one starts the service.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == RESTART_SERVICE) {
                startService();
            }
        }
    };

    public static final String EXTRA_REGISTRATION_ID = "registration_id";
    public static final String EXTRA_EXTRA = "msg_json";
    public static final String EXTRA_TITLE = "msg_title";
    public static final String EXTRA_NOTIFICATION_ID = "msg_id";
    /**
     * ACTION收到透传消息广播
     */
    public static final String ACTION_NOTIFICATION_RECEIVED = "com.dramerio.www.upush.intent.received";
    /**
     * ACTION打开通知广播
     */
    public static final String ACTION_NOTIFICATION_OPENED = "com.dramerio.www.upush.intent.open";

    public static void init(Context context ,String registrationId, int icon) {
        init(context, registrationId);
        mIconId = icon;
    }

    public static void init(Context context, String registrationId) {
        ULog.i(TAG, "UPushInterface-init:" + registrationId);
        mContext = context;
        mRegistrationId = registrationId;
        SharedPreferences sharedPreferences = context.getSharedPreferences(EXTRA_REGISTRATION_ID, Context.MODE_PRIVATE);
        String registrationId_saved = sharedPreferences.getString(EXTRA_REGISTRATION_ID, "");
        // An empty id also lands here when nothing is saved, because it equals the default "".
        if (registrationId_saved.equals(mRegistrationId)) {
            if (SystemUtils.serviceIsRunning(mContext, PushService.Name)) {
                ULog.w(TAG, "UPushInterface-init service is running");
            } else {
                startService();
            }
        } else {
            ULog.i(TAG, "UPushInterface-init: it is a new registration_id");
            if (mRegistrationId != null && mRegistrationId.length() > 0) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(EXTRA_REGISTRATION_ID, mRegistrationId).commit();
                if (SystemUtils.serviceIsRunning(mContext, PushService.Name)) {
                    // stop clears mIsRunning first, so the old service does not restart itself
                    // from onDestroy; the new one starts 500 ms later and reads the id just
                    // committed.
                    stop();
                    mHandler.sendEmptyMessageDelayed(RESTART_SERVICE, 500);
                    ULog.w(TAG, "UPushInterface-init service will start delay 500ms");
                } else {
                    startService();
                }

            } else {
                ULog.w(TAG, "UPushInterface-init registration_id is null");
            }

        }
    }

    private static void startService() {
        mService = new Intent();
        mService.setClass(mContext, PushService.class);
        mContext.startService(mService);
        mIsRunning = true;
    }

    public static void setDebugMode(boolean isDebug) {
        ULog.i(TAG, "UPushInterface-setDebugMode");
        ULog.isDebug = isDebug;
    }

    public static void stop() {
        // Cleared before stopService so that PushService.onDestroy does not start the service
        // again.
        mIsRunning = false;
        if (mContext != null && SystemUtils.serviceIsRunning(mContext, PushService.Name)) {
            mService = new Intent();
            mService.setClass(mContext, PushService.class);
            mContext.stopService(mService);
        }
    }

    /**
     * The context is not used; this returns the id from the last init, or null before any init.
     */
    public static String getRegistrationID(Context context) {
        return mRegistrationId;
    }
}
