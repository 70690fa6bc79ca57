/*
 * Hosts a single KpStartFreeNewFrament and forwards nearly everything to it: the back key, the
 * left title button and every activity result. Each time the window gains focus, the commit button
 * container is handed to the fragment again. The four-argument title bar callback stores the title
 * and right views, which initViews then passes to the fragment, and the "storeName" extra becomes
 * the title text.
 */
package com.dramerio.evaluation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.dramerio.evaluation.fragment.KpStartFreeNewFrament;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;

/**
 * 模板评估 开始评估
 */

public class KpStartActivity extends BaseTitleBarActivity {

    private LinearLayout kpstart_ll;

    private FragmentTransaction transaction;
    private KpStartFreeNewFrament curFragment;
    private FrameLayout kpstart_commitbntFL;

    private String title;
    public static final String EXTRA_BKHYH = "assess_user_ids";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kpstart);
        initViews();
    }

    private void initViews() {
        // The fragment is created once in onCreate, and curFragment is set straight away so the
        // later callbacks can reach it.
        transaction = getSupportFragmentManager().beginTransaction();
        KpStartFreeNewFrament startFragment = new KpStartFreeNewFrament();
        transaction.replace(R.id.kpstart_frame, startFragment);
        transaction.commit();
        curFragment = startFragment;
        kpstart_ll = (LinearLayout) findViewById(R.id.kpstart_ll);
        kpstart_commitbntFL = (FrameLayout) findViewById(R.id.kpstart_commitbntFL);

        // titleTextView and rightTextView are set only by the four-argument
        // onChangedTitleBarStyle; if that has not run yet, null is passed here.
        startFragment.setActivitySmallTitle(titleTextView);
        startFragment.setSeachModelView(rightTextView);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, not just the first, so the fragment is handed the container
        // again each time, for example after returning from another screen.
        if (hasFocus) {
            curFragment.setBtnLayout(kpstart_commitbntFL, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the activity does not finish on its own; the
        // fragment's cancel popup handles it instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            curFragment.showCancelPopFunc();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTitleBarClickLeft(View v) {
        curFragment.showCancelPopFunc();
    }

    private TextView rightTextView;
    private TextView titleTextView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the fragment, whatever its request code, after the base
        // handling.
        curFragment.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView titleTv, TextView leftTv, TextView rightTv) {
        super.onChangedTitleBarStyle(titleTv, leftTv, rightTv);
        title = getIntent().getStringExtra("storeName");
        titleTv.setText(title);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView leftTv, TextView titleTv, TextView subTv, TextView rightTv) {
        super.onChangedTitleBarStyle(leftTv, titleTv, subTv, rightTv);
        titleTextView = titleTv;
        rightTextView = rightTv;
    }
}
