/*
 * Picker screen for an event's handling state. It reads the current status from the
 * "event_handle_status" extra and colours the matching row. A tap on either row returns that row's
 * status and display name as the result, then finishes. In onCreate, initView and initData must
 * both run before setSelectBg, because it reads the views and the status.
 */
package com.dramerio.model.figurewarming.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.figurewarming.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;

public class FigureChooseStatusActivity extends BaseTitleBarActivity implements View.OnClickListener {

    private TextView tvdeal;
    private RelativeLayout tvdealRL;
    private TextView tvnodeal;
    private RelativeLayout tvnodealRL;

    /**
     * Starts as the value passed in by the caller, and a row tap overwrites it before the result
     * is sent.
     */
    private String eventHandleStatus;//1 已处理 0 未处理
    private String eventHandleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.figurechoosestatusa);

        initView();
        initData();
        setSelectBg();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
        tvTitle.setText(R.string.dealStatus);
    }

    private void initView() {
        tvdeal = (TextView) findViewById(R.id.tvdeal);
        tvdealRL = (RelativeLayout) findViewById(R.id.tvdealRL);
        tvdealRL.setOnClickListener(this);
        tvnodeal = (TextView) findViewById(R.id.tvnodeal);
        tvnodealRL = (RelativeLayout) findViewById(R.id.tvnodealRL);
        tvnodealRL.setOnClickListener(this);
    }

    private void initData() {
        eventHandleStatus = getIntent().getStringExtra("event_handle_status");
    }

    private void setSelectBg() {
        // The caller must supply the extra. Any value other than "1" or "0" leaves both rows in
        // their default colour.
        if (eventHandleStatus.equals("1")) {//已处理
            tvdeal.setTextColor(getResources().getColor(R.color.yellowFF860D));
        } else if (eventHandleStatus.equals("0")) {//未处理
            tvnodeal.setTextColor(getResources().getColor(R.color.yellowFF860D));
        }
    }

    @Override
    public void onClick(View v) {
        // Only these two rows get this listener, so one branch always sets both the status and the
        // name before the result is built.
        if (v.getId() == R.id.tvdealRL) {
            eventHandleStatus = "1";
            eventHandleName = getString(R.string.figurewarming_str1);
        } else if (v.getId() == R.id.tvnodealRL) {
            eventHandleStatus = "0";
            eventHandleName = getString(R.string.figurewarming_str2);
        }
        Intent intent = new Intent();
        intent.putExtra("event_handle_status", eventHandleStatus);
        // The name key differs in case from the status key, so the caller must read
        // "event_handle_NAME" exactly.
        intent.putExtra("event_handle_NAME", eventHandleName);
        setResult(RESULT_OK, intent);
        finish();
    }

}
