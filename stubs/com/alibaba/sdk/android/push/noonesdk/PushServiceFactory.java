// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push), not served. init records the
// context; the device id is a stable id kept in preferences. deliver() is the push channel: the
// stand-in server calls it for a device the app bound (message-service /client/bind). As the SDK
// does, it hands the message to the app and shows a notification; the app's Aliyun receiver
// (view.alipush.MyMessageReceiver) has no body in the source, so the message goes straight to the
// app's own receiver of Aliyun pushes, view.alipush.MyAlPushReceiver, in its form: actions
// com.dramerio.www.mypush.intent.received / .open (notification tapped) / .removed (dismissed),
// extras msg_title, msg_summary, msg_json (the push's extras JSON) and msg_id.
package com.alibaba.sdk.android.push.noonesdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;

import java.util.UUID;

public class PushServiceFactory {
    private static Context sContext;
    private static CloudPushService sService;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized CloudPushService getCloudPushService() {
        if (sService == null) {
            sService = new CloudPushService() {
                private String deviceId;

                @Override
                public String getDeviceId() {
                    if (deviceId == null) {
                        if (sContext == null) {
                            deviceId = UUID.randomUUID().toString().replace("-", "");
                        } else {
                            SharedPreferences sp = sContext.getSharedPreferences("stub_cloud_push", Context.MODE_PRIVATE);
                            deviceId = sp.getString("device_id", null);
                            if (deviceId == null) {
                                deviceId = UUID.randomUUID().toString().replace("-", "");
                                sp.edit().putString("device_id", deviceId).apply();
                            }
                        }
                    }
                    return deviceId;
                }
            };
        }
        return sService;
    }

    private static int sNotificationId = 2000;

    /** A push for the device registrationId; ignored when it is not this device's id. Runs on the main thread. */
    public static void deliver(String registrationId, String title, String summary, String extras) {
        final Context c = sContext;
        if (c == null || registrationId == null || !registrationId.equals(getCloudPushService().getDeviceId())) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            int id = ++sNotificationId;
            c.sendBroadcast(intent(c, "received", title, summary, extras, id));
            NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm.getNotificationChannel("stub_cloud_push") == null) {
                nm.createNotificationChannel(new NotificationChannel("stub_cloud_push", "push", NotificationManager.IMPORTANCE_HIGH));
            }
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            nm.notify(id, new Notification.Builder(c, "stub_cloud_push")
                    .setSmallIcon(c.getApplicationInfo().icon != 0 ? c.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                    .setContentTitle(title).setContentText(summary).setAutoCancel(true)
                    .setContentIntent(PendingIntent.getBroadcast(c, id, intent(c, "open", title, summary, extras, id), flags))
                    .setDeleteIntent(PendingIntent.getBroadcast(c, -id, intent(c, "removed", title, summary, extras, id), flags))
                    .build());
        });
    }

    private static Intent intent(Context c, String what, String title, String summary, String extras, int id) {
        return new Intent("com.dramerio.www.mypush.intent." + what).setPackage(c.getPackageName())
                .putExtra("msg_title", title).putExtra("msg_summary", summary).putExtra("msg_json", extras).putExtra("msg_id", id);
    }
}
