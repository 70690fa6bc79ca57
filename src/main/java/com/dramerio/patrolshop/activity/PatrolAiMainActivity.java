/*
 * Shows the two AI entries and routes taps: the picture-detection item goes through ActivityRoute,
 * the motion-detection item starts AiYdjcActivity directly.
 */
package com.dramerio.patrolshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.patrolshop.R;

/**
 * AI 巡店入口：AI 图片检测、AI 移动侦测。
 */
public class PatrolAiMainActivity extends BaseTitleBarActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrolshop_ai_main_layout);
        // Both entries share this activity as listener, so onClick tells them apart by view id;
        // taps on any other view do nothing.
        findViewById(R.id.tv_ai_tpjc).setOnClickListener(this);
        findViewById(R.id.tv_ai_ydjc).setOnClickListener(this);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        tvTitle.setText(R.string.patrolshop_ai_main_title);
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_ai_tpjc == v.getId()) {
            ActivityRoute.getInstance().jumpToAiTpjcActivity(this, false);
        } else if (R.id.tv_ai_ydjc == v.getId()) {
            startActivity(new Intent(this, AiYdjcActivity.class));
        }
    }
}
