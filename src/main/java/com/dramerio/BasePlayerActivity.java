/*
 * Base activity that keeps the screen bright while in the foreground, watches connectivity while
 * started, and passes home-style exits to a listener. onCreate stores the activity as mContext and
 * mActivity and creates the wake lock. onResume then acquires that lock and onPause releases it,
 * so initPower must run before the first onResume. onStart registers NetStatusReceiver and onStop
 * unregisters it, so network toasts appear only between those calls. Subclasses also get toast
 * helpers, a reflective status-bar height lookup, and setHomeListener for home, recent-apps, lock
 * and assist events.
 */
package com.dramerio;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.WindowManager;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.frame.lib.utils.NUtil;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.common.SystemStatusManager;
import com.dramerio.model.thridpart.utils.HomeReceiverUtils;
import com.dramerio.play.R;

import java.lang.reflect.Field;

public class BasePlayerActivity extends BaseViewStubActivity {
    private PowerManager.WakeLock wakeLock;
    protected Context mContext;
    protected Activity mActivity;
    private SystemStatusManager mSystemStatusManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        initPower();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so later getIntent calls see this one rather than
        // the launching one.
        setIntent(intent);
        L.d("fanlin", "页面又启动了一次");

    }
    /**
     * Created on the first onStart and then reused; unregistering only happens once it exists.
     */
    private NetStatusReceiver netStatus;
    public void updateStatusBar(boolean isLight){

    }
    @Override
    protected void onStart() {
        super.onStart();
        registerNetStatusReceiver();
    }
    public class NetStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only connectivity changes are handled. Network types 1, 2 and 3 all show the same
            // toast, and any other type shows nothing.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                int netWorkType = NUtil.getNetWorkType(mContext);
                switch (netWorkType) {
                    case 1:
                        showToast(R.string.store_2G3G4G);
                        break;
                    case 2:
                        showToast(R.string.store_2G3G4G);
                        break;
                    case 3:
                        showToast(R.string.store_2G3G4G);
                        break;
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterNetStatusReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Depends on initPower having run in onCreate; a null lock here would throw.
        wakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wakeLock.release();
    }

    /**
     * Resolves the string resource, then falls through to the short-duration variant.
     */
    protected void showToast(int resId) {
        showToast(mContext.getResources().getText(resId));
    }

    protected void showToast(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    protected void showToast(CharSequence text, int duration) {
        Toast.makeText(mContext, text, duration).show();
    }

    public void initPower() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while held. The tag is
        // the runtime subclass's simple name.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getSimpleName());
    }

    //设置statusbar一体化或自定义颜色
    private void initStatusBar() {
        // Below API 19 nothing changes. Above it, the flags make the status and navigation bars
        // translucent, SystemStatusManager tints the status bar, and fitsSystemWindows pads the
        // content away from the bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            mSystemStatusManager = new SystemStatusManager(this);
            mSystemStatusManager.setStatusBarTintEnabled(true);
            mSystemStatusManager.setStatusBarTintResource(R.color.ulu20_essential_40b2a9);

            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }

    /**
     * 获取状态栏高度
     */
    protected int getStatusBarHeight(){
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, sbar = 0;
        try {
            // Reads the status_bar_height field of the platform's internal dimen class by
            // reflection to get a resource ID, then resolves that ID to pixels. Any failure is
            // printed and leaves the result at 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = mContext.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }

    private void registerNetStatusReceiver() {
        if (netStatus == null) {
            netStatus = new NetStatusReceiver();
        }
        IntentFilter netstatusFilter = new IntentFilter();
        // Same action as the CONNECTIVITY_ACTION check in onReceive.
        netstatusFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(netStatus, netstatusFilter);
    }

    private void unregisterNetStatusReceiver() {
        if (netStatus != null) {
            // The receiver object is kept after unregistering, so the next onStart registers the
            // same instance again.
            unregisterReceiver(netStatus);
        }
    }

    private OnHomeKeyDownListener mHomeListener;

    protected void setHomeListener(OnHomeKeyDownListener home) // 子类调用此方法来
    {
        mHomeListener = home;
    }

    @Override
    public void onHomeWatcherReceiver(Context context, Intent intent) {
        super.onHomeWatcherReceiver(context, intent);
        String action = intent.getAction();
        // Home key, recent apps, lock and assist all count as leaving the screen; nothing happens
        // if no listener was set via setHomeListener.
        if (mHomeListener != null && HomeReceiverUtils.getHomeWatcherActionName(this).equals(action)) {
            // Any other or missing reason is ignored.
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason)) {
                mHomeListener.OnHomeKeyDown();
            } else if ("recentapps".equals(reason)) {
                mHomeListener.OnHomeKeyDown();
            } else if ("lock".equals(reason)) {
                mHomeListener.OnHomeKeyDown();
            } else if ("assist".equals(reason)) {
                mHomeListener.OnHomeKeyDown();
            }
        }
    }

    public interface OnHomeKeyDownListener {
        void OnHomeKeyDown();
    }
}
