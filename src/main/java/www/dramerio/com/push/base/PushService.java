/*
 * Android service that hosts the push client. Each start command reads the registration id saved
 * by UPushInterface and, if one is present, initializes and starts the native client through
 * PushModel with mUPushCallback and a fixed server address. Each message the client delivers
 * becomes a received broadcast to this package and a posted notification whose tap intent carries
 * the same title and extras. On destroy the client is stopped, and the service starts itself again
 * unless UPushInterface.stop cleared its flag first.
 */
package www.dramerio.com.push.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;

import com.dramerio.model.thridpart.utils.NotificationUtils;

import org.json.JSONException;
import org.json.JSONObject;

import www.dramerio.com.push.UPushInterface;
import www.dramerio.com.support.SystemUtils;
import www.dramerio.com.support.ULog;

/**
 * 消息推送服务
 */

public class PushService extends Service {

    private static Class<?> TAG = PushService.class;
    /**
     * Passed to SystemUtils.serviceIsRunning wherever this code checks whether the service is
     * alive.
     */
    public static String Name = PushService.class.getCanonicalName();
    /**
     * Set on each start command and used by the static callback to send broadcasts and
     * notifications, so delivering messages relies on a start having happened.
     */
    private static Context mContext;
    private static String mServerAddress;
    private static String mRegistrationId = "";
    /**
     * True once a start command has started the client; onDestroy restarts the service only while
     * this and UPushInterface.mIsRunning are both true.
     */
    private static boolean mRunning = false;
    public static int NOTIFICATION_ID = 1000;

    private static PushReceiver mPushReceiver;

    static {
        mServerAddress = "push-message.srv.example";
    }

    @Override
    public void onCreate() {
        ULog.i(TAG, "PushService-onCreate");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ULog.i(TAG, "PushService-onStartCommand");
        mContext = this;

        boolean isStarted = false;
        SharedPreferences sharedPreferences = getSharedPreferences(UPushInterface.EXTRA_REGISTRATION_ID, Context.MODE_PRIVATE);
        mRegistrationId = sharedPreferences.getString(UPushInterface.EXTRA_REGISTRATION_ID, "");
        if (mRegistrationId != null && mRegistrationId.length() > 0) {
            // The system passes a null intent when it recreates a killed sticky service; here that
            // case stops the service instead of starting the client.
            if (intent == null) {
                ULog.i(TAG, "PushService-onStartCommand intent is null");
                stopSelf();
            } else {
                PushModel.getInstance().init(mUPushCallback);
                // PushModel skips the native start while the client is already running, so
                // repeated start commands do not start it twice.
                PushModel.getInstance().start(mRegistrationId, mServerAddress);
                isStarted = true;
                mRunning = true;
                ULog.i(TAG, "PushService-onStartCommand: push service start." + mRegistrationId);
            }
        } else {
            ULog.i(TAG, "PushService-onStartCommand mRegistrationId is null");
            stopService(intent);
        }
        if (isStarted) {
            flags = Service.START_STICKY;
        }
        registerPushReceiver();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        ULog.i(TAG, "PushService-onBind");
        return null;
    }

    @Override
    public void onDestroy() {
        ULog.i(TAG, "PushService-onDestroy");
        super.onDestroy();
        unregisterPushReceiver();
        PushModel.getInstance().stop();
        // Both flags being true means the service was started and UPushInterface.stop was not
        // called, so the service is started again.
        if (UPushInterface.mIsRunning && mRunning) {
            Intent sevice = new Intent();
            sevice.setClass(this, PushService.class);
            startService(sevice);
        }
        mRunning = false;
    }

    /**
     * 消息回调
     */
    public static UPushCallback mUPushCallback = new  UPushCallback() {

        @Override
        public void onMessage(String msg) {

            ULog.i(TAG, msg);
            String title = "";
            String json = "";

            // A missing key makes the exception leave the remaining strings empty; for example,
            // without extras the alert still becomes the title.
            try {
                JSONObject jsonObject = new JSONObject(msg);
                title =  jsonObject.getString("alert");
                json = jsonObject.getString("extras");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Intent intent = new Intent();
            intent.setAction(UPushInterface.ACTION_NOTIFICATION_RECEIVED);
            intent.putExtra(UPushInterface.EXTRA_EXTRA, json);
            intent.putExtra(UPushInterface.EXTRA_TITLE, title);
            intent.setPackage(mContext.getPackageName());
            mContext.sendBroadcast(intent);

            Intent intent2 = new Intent();
            intent2.setAction(UPushInterface.ACTION_NOTIFICATION_OPENED);
            Bundle bundle = new Bundle();
            bundle.putString(UPushInterface.EXTRA_EXTRA, json);
            bundle.putString(UPushInterface.EXTRA_TITLE, title);
            // The opened intent carries the id after the increment, the same id the notification
            // is posted under; with a start of 1000 the first message bundles and posts 1001.
            bundle.putInt(UPushInterface.EXTRA_NOTIFICATION_ID, NOTIFICATION_ID + 1);
            intent2.setPackage(mContext.getPackageName());
            intent2.putExtras(bundle);

            NOTIFICATION_ID++;

            NotificationUtils notificationUtils = new NotificationUtils();
            notificationUtils.sendNotification(mContext, NOTIFICATION_ID,
                    SystemUtils.getApplicationName(mContext), title, json, intent2);
        }
    };

    private static void registerPushReceiver() {
    }

    private static void unregisterPushReceiver() {
    }
}
