/*
 * Reads title, content and extras from the launching intent's data URI, hands them to JPushManager
 * for display when extras is not empty, and then closes itself at once.
 */
package com.dramerio.view.XgPush;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.jpush.JPushManager;
import com.dramerio.view.utils.ModuleMgrUtils;

/**
 * 通知栏消息，action类型为【启动Activity】的动作的承载者Activity。
 */
public class MessageActionActivity extends BaseTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        L.i("xgpush", uri);
        if (uri != null) {
            String title = "";
            // Each parameter is read in its own try block, so a failure on one leaves that value
            // as an empty string without losing the others; a parameter absent from the URI yields
            // null.
            try {
                title = uri.getQueryParameter("title");
            } catch (Exception e) {}
            String content = "";
            try {
                content = uri.getQueryParameter("content");
            } catch (Exception e) {}
            String extras = "";
            try {
                extras = uri.getQueryParameter("extras");
            } catch (Exception e) {}
            L.i("xgpush-MessageActionActivity", title);
            L.i("xgpush-MessageActionActivity", content);
            L.i("xgpush-MessageActionActivity", extras);
            // TextUtils.isEmpty treats both null and empty as empty, so a URI without extras shows
            // nothing.
            if (!TextUtils.isEmpty(extras)) {

                JPushManager.getInstance().showJPushViewToNotifaction(getApplicationContext(), title, content, extras, ModuleMgrUtils.getInstance());
            }
        }
        // Runs on every path, including a null URI, so this activity never stays on screen.
        finish();
    }
}
