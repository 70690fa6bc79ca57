package com.dramerio.bulter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Target of the ARouter path "/dramerio/SplashActivity": BaseActivity comes here when the process
 * was recycled (app status -1), so the app starts again from its launcher screen with a new task.
 * It is a plain Activity, because BaseActivity's restart check would send it here again.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
