/*
 * Wraps the platform notification APIs around one fixed channel id. It checks whether the app's
 * notifications and that channel are enabled, opens the matching system settings screens, and
 * posts notifications whose tap sends a broadcast. On API 26+ the channel is created only by
 * sendNotification, so until the first send the channel check reports it as open. The settings
 * screen opened depends on the API level.
 */
package com.dramerio.model.thridpart.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * 推送通知：发送通知、检查通知开关、打开系统通知设置
 */
public class NotificationUtils {
    /**
     * Used both to create and to look up the channel; a new id makes sendNotification create a
     * fresh channel, and the old one stays with its user settings.
     */
    public static final String CHANNEL_ID = "dramerio_message";

    public static boolean isNotificationOpen(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isNotificationChannelOpen(Context context) {
        // Channels do not exist before API 26, so only the app-level switch applies there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = nm == null ? null : nm.getNotificationChannel(CHANNEL_ID);
        // A channel not yet created counts as open, because sendNotification creates it with high
        // importance.
        return channel == null || channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    public static void startOpenNotifySeting(Context context, int requestCode) {
        Intent intent = new Intent();
        // API 26+ opens the app's notification page; older versions open the app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // From an Activity the result comes back to onActivityResult with requestCode; from
        // another context NEW_TASK is required, and there is no result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void startOpenChannelSeting(Context context) {
        // Does nothing before API 26, where channel settings do not exist.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, CHANNEL_ID);
        // Same NEW_TASK rule as startOpenNotifySeting; no result is returned here.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void sendNotification(Context context, int id, String channelName, String title, String content, Intent intent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        // channelName is used only when the channel is created; later calls with another name do
        // not rename it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH));
        }
        // Using id as the request code keeps the PendingIntents of different notifications apart.
        // With the same id, FLAG_UPDATE_CURRENT replaces the extras of the existing one. The tap
        // sends intent as a broadcast.
        PendingIntent pi = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The small icon is the app's own icon taken from ApplicationInfo.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pi);
        // Posting again with the same id replaces the notification already shown.
        nm.notify(id, builder.build());
    }
}
