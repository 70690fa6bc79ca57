/*
 * Base activity for the app's screens. On creation it may send the user to the splash screen,
 * records the display size, and registers itself with the activity stack and home-key helpers;
 * onDestroy removes it from the stack again. It also inflates shared overlay views on demand from
 * ViewStubs in the subclass layout: a loading cover, a reload page, an empty page and a network
 * banner. Each show method inflates its stub once, caches the view and afterwards only changes its
 * visibility. Hide methods do nothing before the first show, and subclass layouts must contain the
 * stub ids used here.
 */
package com.dramerio.model.thridpart.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.frame.lib.log.L;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.HomeReceiverUtils;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.util.AppStatusManager;

import java.lang.reflect.Field;

public class BaseActivity extends AppCompatActivity implements IBaseActivityController {

    /**
     * Pixel size of the default display, filled once in onCreate.
     */
    public int mScreenWidth;
    public int mScreenHeight;
    private View mViewLoading;
    private RelativeLayout mLayoutLoading;//loading的动画布局(某些子定义loading会特殊化修改颜色)
    private View mViewClean;
    private View mViewReload;
    private RelativeLayout mLayoutReload;
    private View mViewNetwork;

    private String mPageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //判断是否重启
        ifNeedReStart(true);
        mPageName = getClass().getName();
        initScreenWidthAndHeight();
        // This runs even after ifNeedReStart has called finish; the matching removal happens in
        // onDestroy.
        ActivityStackUtils.getInstance().pushActivity(this);
        HomeReceiverUtils.getInstance().setActivity(this);
    }

    /**
     * With exit false it returns at once. With true, an app status of -1 from AppStatusManager
     * opens the splash activity and closes this one.
     */
    public void ifNeedReStart(boolean exit) {
        if (!exit) return;
        int appStatus = AppStatusManager.getInstance().getAppStatus();
        if (appStatus == -1) {
            //应用被回收  跳转到splash

            ActivityRoute.getInstance().jumpToSplashActivity();
            finish();
        }
    }

    @Override
    protected void onPause() {
        KeyBoardUtils.hideSoftInput(this);
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to a stopped activity clears the flag that onHomeWatcherReceiver sets.
        Constant.isPressHomeKey = false;
    }

    public void onLeftBackClick() {
        KeyBoardUtils.hideSoftInput(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackUtils.getInstance().finishActivity(this);
    }

    /**
     * Sets the global home-key flag only when the broadcast action equals HomeReceiverUtils'
     * action name. The reason extra is only logged.
     */
    public void onHomeWatcherReceiver(Context context, Intent intent) {
        String action = intent.getAction();
        if (HomeReceiverUtils.getHomeWatcherActionName(this).equals(action)) {
            String reason = intent.getStringExtra("reason");
            Constant.isPressHomeKey = true;
            L.i("lbin6666", "onHomeWatcherReceiver: " + reason);
        }


    }

    private void initScreenWidthAndHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    /**
     * Gets the status bar height by reflecting on the platform's internal R$dimen class for the
     * status_bar_height resource id. Any failure is printed, and 0 is returned.
     */
    public int getTitleStatusHeight() {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Field field = c.getField("status_bar_height");
            Object obj = c.newInstance();
            // The static field holds the resource id as an int, and Field.get ignores the instance
            // passed for a static field.
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    public int getTitleBarHeight() {
        return getResources().getDimensionPixelSize(R.dimen.titlebar_height);
    }

    public void showViewStub(View view) {
        if (null != view) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideViewStub(View view) {
        if (null != view) {
            view.setVisibility(View.GONE);
        }
    }

    //展示啊loading
    public void showViewStubLoading() {
        showViewStubLoading(false);
    }

    //展示啊loading
    public void showViewStubLoading(boolean isWhite) {
        // Inflating a ViewStub replaces the stub in the hierarchy, so the inflated view is cached
        // and the stub is looked up only on the first call.
        if (null == mViewLoading) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_common_loading);
            mViewLoading = viewStub.inflate();
            mLayoutLoading = mViewLoading.findViewById(R.id.rl_viewstub_common_loading);
            // Setting any click listener, even null, makes the layout clickable, so touches on the
            // loading cover do not reach the views beneath it.
            mLayoutLoading.setOnClickListener(null);
        }
        mViewLoading.setVisibility(View.VISIBLE);
        // True gives an opaque white cover. False gives a transparent one that leaves the page
        // visible underneath.
        if(isWhite){
            mLayoutLoading.setBackgroundColor(getResources().getColor(R.color.white));
        }else{
            mLayoutLoading.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    //隐藏loading
    public void hideViewStubLoading() {
        if (null != mViewLoading) {
            mViewLoading.setVisibility(View.GONE);
        }
    }

    //loading是否显示
    public boolean isLoadingShow() {
        if (null != mViewLoading) {
            if (mViewLoading.getVisibility() == View.VISIBLE) return true;
        }
        return false;
    }

    //显示加载失败的页面
    public void showViewStubReload(View.OnClickListener listener) {
        // The listener is bound only when the view is first inflated, so listeners passed on later
        // calls have no effect.
        if (null == mViewReload) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_common_reload);
            mViewReload = viewStub.inflate();
            mLayoutReload = mViewReload.findViewById(R.id.rl_viewstub_common_reload);
            mLayoutReload.setOnClickListener(listener);
        }
        mViewReload.setVisibility(View.VISIBLE);
    }

    //隐藏
    public void hideViewStubReload() {
        if (null != mViewReload) {
            mViewReload.setVisibility(View.GONE);
        }
    }

    //显示“暂时没有设备”的页面
    public void showViewStubClean() {
        if (null == mViewClean) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_common_clean);
            mViewClean = viewStub.inflate();
        }
        mViewClean.setVisibility(View.VISIBLE);
    }

    //隐藏“暂时没有设备”的页面
    public void hideViewStubClean() {
        if (null != mViewClean) {
            mViewClean.setVisibility(View.GONE);
        }
    }

    public View getViewNetwork() {
        return mViewNetwork;
    }

    public void showNetworkStutas() {
        ViewStub viewStub;
        if (null == mViewNetwork) {
            viewStub = findViewById(R.id.viewstub_common_network);
            mViewNetwork = viewStub.inflate();
            // Tapping the banner opens the system Settings screen and hides the banner.
            mViewNetwork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                    mViewNetwork.setVisibility(View.GONE);
                }
            });
        }
        mViewNetwork.setVisibility(View.VISIBLE);
    }

    public void hideNetworkStutas() {
        // isShown also requires every ancestor to be visible, so the banner is hidden only when it
        // is actually on screen.
        if (null != mViewNetwork && mViewNetwork.isShown()) {
            mViewNetwork.setVisibility(View.GONE);
        }
    }

    public void showToastTip(String text) {
        // Null or empty text shows no toast.
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(BaseActivity.this, text, Toast.LENGTH_SHORT).show();
        }
    }

}
