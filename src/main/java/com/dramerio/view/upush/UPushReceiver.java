/*
 * Handles push broadcasts. It reads the title and JSON payload from the intent extras and logs
 * them with the current registration ID. It then passes them to JPushManager, taking the
 * delivered-message path or the notification-opened path according to the intent's action.
 */
package com.dramerio.view.upush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.module.jpush.JPushManager;
import com.dramerio.view.utils.ModuleMgrUtils;

import www.dramerio.com.push.UPushInterface;

public class UPushReceiver extends BroadcastReceiver {
    private static String TAG = "__UPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String extras = bundle.getString("msg_json");

        String title = bundle.getString("msg_title");
        L.i(TAG, "[JPushReceiver] action: " + intent.getAction());
        L.i(TAG, "[JPushReceiver] registrationID: " + UPushInterface.getRegistrationID(context));
        L.i(TAG, "[JPushReceiver] extras: " + extras);
        L.i(TAG, "[JPushReceiver] msg_title: " + title);

        // A delivered message shows the receive view; the message ID is read only for logging. Any
        // other action is logged and otherwise ignored.
        if ("com.dramerio.www.upush.intent.received".equals(intent.getAction())) {
            int notifactionID = bundle.getInt("msg_id");
            String message = bundle.getString("msg_title");
            L.i(TAG, "[JPushReceiver] notifactionID: " + notifactionID);
            JPushManager.getInstance().showJPushViewToReceive(message, "", context, extras);
        } else if ("com.dramerio.www.upush.intent.open".equals(intent.getAction())) {
            // The opened path also passes the ModuleMgrUtils singleton along with the title and
            // payload.
            JPushManager.getInstance().showJPushViewToNotifaction(context,title,"",extras, ModuleMgrUtils.getInstance());

        }
    }

}
