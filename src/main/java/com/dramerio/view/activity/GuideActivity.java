package com.dramerio.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.IntentAction;

/**
 * Start page shown after the privacy step: the app's start logo (AppMgrUtils.getAppStartLogoID)
 * for a moment, then the login screen, which logs the remembered user in by itself.
 */
public class GuideActivity extends BaseActivity {
    private static final long SHOW_TIME = 1000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mJumpRunnable = new Runnable() {
        @Override
        public void run() {
            startActivity(ActivityStackUtils.setPackageName(new Intent(IntentAction.ACTION.LOGIN_PAGE), GuideActivity.this));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView ivLogo = new ImageView(this);
        ivLogo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (AppMgrUtils.getInstance().getAppStartLogoID() != 0) {
            ivLogo.setImageResource(AppMgrUtils.getInstance().getAppStartLogoID());
        }
        setContentView(ivLogo);
        mHandler.postDelayed(mJumpRunnable, SHOW_TIME);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mJumpRunnable);
        super.onDestroy();
    }
}
