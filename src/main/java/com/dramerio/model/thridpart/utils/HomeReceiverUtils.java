/*
 * Forwards the system broadcast sent when system dialogs close (pressing Home, opening recents) to
 * whichever BaseActivity was last passed to setActivity. A single receiver object is registered on
 * the application context the first time setActivity gets a non-null activity. It then stays
 * registered while the target page changes. unregistHomeWatcherReceiver unregisters it and clears
 * both the context and the page, so the next setActivity registers again. mRegisteredContext
 * doubles as the "registered" flag.
 */
package com.dramerio.model.thridpart.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.dramerio.model.thridpart.activity.BaseActivity;

/**
 * Home 键监听：系统关闭对话框广播（按 Home、最近任务时发出）转给当前页面的 onHomeWatcherReceiver
 */
public class HomeReceiverUtils {
    /**
     * Created lazily on first getInstance and kept for the life of the process, together with its
     * receiver registration.
     */
    private static HomeReceiverUtils instance;
    private BaseActivity mActivity;
    private Context mRegisteredContext;
    /**
     * Final so the very same object is passed to registerReceiver and unregisterReceiver; a
     * different instance would not be found when unregistering.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are dropped while no page is set, for example after
            // unregistHomeWatcherReceiver.
            if (mActivity != null) mActivity.onHomeWatcherReceiver(context, intent);
        }
    };

    public static HomeReceiverUtils getInstance() {
        if (instance == null) instance = new HomeReceiverUtils();
        return instance;
    }

    public static String getHomeWatcherActionName(Context context) {
        return Intent.ACTION_CLOSE_SYSTEM_DIALOGS;
    }

    /**
     * 当前页面改为 activity，首次调用时注册监听
     */
    public void setActivity(BaseActivity activity) {
        mActivity = activity;
        // Registration happens only while mRegisteredContext is null; later calls just swap the
        // target page.
        if (mRegisteredContext == null && activity != null) {
            // The application context lets the registration outlive the activity without keeping
            // that activity alive.
            mRegisteredContext = activity.getApplicationContext();
            IntentFilter filter = new IntentFilter(getHomeWatcherActionName(mRegisteredContext));
            // From API 33 a runtime receiver must state whether it is exported;
            // RECEIVER_NOT_EXPORTED is used there.
            if (Build.VERSION.SDK_INT >= 33) {
                mRegisteredContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mRegisteredContext.registerReceiver(mReceiver, filter);
            }
        }
    }

    /**
     * Unregisters from the stored context that registration used, not from the argument.
     */
    public void unregistHomeWatcherReceiver(Context context) {
        if (mRegisteredContext != null) {
            try {
                mRegisteredContext.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
            }
            mRegisteredContext = null;
        }
        mActivity = null;
    }
}
