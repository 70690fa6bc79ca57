/*
 * Handles push broadcasts. It reads a title, a summary, a JSON payload and a notification id from
 * the intent extras, logs them, and then branches on the action string. A received action shows
 * the message through JPushManager. An open action shows the notification view and removes the id
 * from Queue, and a removed action only removes the id. A static helper returns the app's label
 * from PackageManager.
 */
package com.dramerio.view.alipush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.module.jpush.JPushManager;
import com.dramerio.model.thridpart.utils.Queue;
import com.dramerio.view.utils.ModuleMgrUtils;

public class MyAlPushReceiver extends BroadcastReceiver {
	private static String TAG = "MessageReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		String title = "";
		String summary = "";
		String jsonStr = "";
		// Defaults for missing extras: empty strings, and -1 for the id.
		int notificationID = -1;
		Bundle bundle = intent.getExtras();
		if (bundle != null && bundle.getString("msg_title") != null) {
			title = bundle.getString("msg_title");
		}
		if (bundle != null && bundle.getString("msg_summary") != null) {
			summary = bundle.getString("msg_summary");
		}
		if (bundle != null && bundle.getString("msg_json") != null) {
			jsonStr = bundle.getString("msg_json");
		}
		// Reading with a -1 default tests for presence. A missing id, or one stored as -1, keeps
		// -1, and that value still goes to Queue.remove on the open and removed actions.
		if (bundle != null && bundle.getInt("msg_id", -1) != -1) {
			notificationID = bundle.getInt("msg_id");
		}
		L.i(TAG, "[MessageReceiver] action: " + intent.getAction());
		L.i(TAG, "[MessageReceiver] extras: " + jsonStr);
		L.i(TAG, "[MessageReceiver] msg_title: " + title);
		L.i(TAG, "[MessageReceiver] msg_summary: " + summary);
		L.i(TAG, "[MessageReceiver] notifactionID: " + notificationID);

		// The constant is on the left of each equals call, so a null action matches no branch and
		// the method only logs.
		if ("com.dramerio.www.mypush.intent.received".equals(intent.getAction())) {
			JPushManager.getInstance().showJPushViewToReceive(title, summary, context, jsonStr);
		} else if ("com.dramerio.www.mypush.intent.open".equals(intent.getAction())) {
			JPushManager.getInstance().showJPushViewToNotifaction(context, title, summary, jsonStr, ModuleMgrUtils.getInstance());
			Queue.getInstance().remove(notificationID);
		} else if ("com.dramerio.www.mypush.intent.removed".equals(intent.getAction())) {
			L.i("[MessageReceiver] queue", "移除通知" + notificationID);
			Queue.getInstance().remove(notificationID);
		}
	}

	/**
	 * Looks up this package's ApplicationInfo through the application context and returns its
	 * label, cast to String.
	 */
	public static String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        String applicationName =
                (String)packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    } 

}
