/*
 * Lets the user pick one of three event list types, coded 1, 2 and 4, highlights the type passed
 * in, and returns the chosen code as the "eventType" result. Back cancels without data.
 */
package com.dramerio.model.event.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.event.R;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;

public class SelectEventTypeActivity extends BaseViewStubActivity implements View.OnClickListener {

    private TextView tvAllEvent, tvMyCreateEvent, tvDel;
    private RelativeLayout relAllEvent, relMyCreateEvent, relDel;
    /**
     * The codes are 1 for all events, 2 for events the user created, and 4 for the rows tied to
     * relDel. The default is 1 when the intent has no extra.
     */
    int eventType = 1;
    private ImageView imgBackEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_event_type);
        initView();
        initData();
        setSelectBg();
    }

    private void initView() {
        imgBackEvent = (ImageView) findViewById(R.id.imgBackEvent);
        imgBackEvent.setOnClickListener(this);

        tvAllEvent = (TextView) findViewById(R.id.tvAllEvent);
        tvMyCreateEvent = (TextView) findViewById(R.id.tvMyCreateEvent);
        tvDel = (TextView) findViewById(R.id.tvDel);

        relAllEvent = (RelativeLayout) findViewById(R.id.relAllEvent);
        relAllEvent.setOnClickListener(this);
        relMyCreateEvent = (RelativeLayout) findViewById(R.id.relMyCreateEvent);
        relMyCreateEvent.setOnClickListener(this);
        relDel = (RelativeLayout) findViewById(R.id.relDel);
        relDel.setOnClickListener(this);
    }

    private void initData() {

        eventType = getIntent().getIntExtra("eventType", 1);

    }

    /**
     * Only the text colour marks the current type. A code other than 1, 2 or 4 highlights nothing.
     */
    private void setSelectBg() {
        if (eventType == 1) {
            tvAllEvent.setTextColor(getResources().getColor(R.color.v31_prity));
        } else if (eventType == 2) {
            tvMyCreateEvent.setTextColor(getResources().getColor(R.color.v31_prity));
        } else if (eventType == 4) {
            tvDel.setTextColor(getResources().getColor(R.color.v31_prity));
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.relAllEvent == v.getId()) {
            eventType = 1;
        } else if (R.id.relMyCreateEvent == v.getId()) {
            eventType = 2;
        } else if (R.id.relDel == v.getId()) {
            eventType = 4;
        } else if (R.id.imgBackEvent == v.getId()) {
            // The early return stops the code below from replacing the canceled result with an OK
            // one.
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("eventType", eventType);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
