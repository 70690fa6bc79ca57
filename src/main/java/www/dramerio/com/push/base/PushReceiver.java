/*
 * Starts PushService on any broadcast delivered to this receiver, if SystemUtils reports that it
 * is not already running.
 */
package www.dramerio.com.push.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import www.dramerio.com.support.SystemUtils;
import www.dramerio.com.support.ULog;

/**
 * 服务启动 广播接收器
 */

public class PushReceiver extends BroadcastReceiver {

    private static Class<?> TAG = PushReceiver.class;

    @Override
    public void onReceive(Context context, Intent intent) {

        ULog.i(TAG, "PushReceiver-onReceive");

        // The running check keeps repeated broadcasts from sending extra start commands.
        boolean isRunning = SystemUtils.serviceIsRunning(context, PushService.Name);
        if (!isRunning) {
            Intent i = new Intent(context, PushService.class);
            context.startService(i);
        }
    }
}
