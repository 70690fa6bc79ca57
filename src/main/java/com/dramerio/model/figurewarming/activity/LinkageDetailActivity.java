/*
 * Shows one linkage record, passed in the intent as the serializable extra "linkage", and lets the
 * user close it. initView must run before initData, because initData writes into the views that
 * initView looks up. The close button reads the linkage field that initData sets and does nothing
 * while it is null.
 */
package com.dramerio.model.figurewarming.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.figurewarming.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.figure.FigureManager;
import com.dramerio.model.thridpart.http.manager.figure.entity.LinkageEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class LinkageDetailActivity extends BaseTitleBarActivity {

    private TextView tvName, tvAlarmTime, tvStatus, tvStartTime, tvEndTime, tvClose;

    /**
     * Set from the intent in initData. It is null when the extra is absent, which leaves every
     * view empty and makes the close button a no-op.
     */
    private LinkageEntity.Linkage linkage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.figure_linkage_detail);
        initView();
        initData();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
        tvTitle.setText(R.string.figurewarming_str21);
    }

    private void initView() {
        tvName =  findViewById(R.id.tv_name);
        tvAlarmTime =  findViewById(R.id.tv_alarm_time);
        tvStatus =  findViewById(R.id.tv_linkage_status);
        tvStartTime =  findViewById(R.id.tv_start_time);
        tvEndTime =  findViewById(R.id.tv_end_time);
        tvClose =  findViewById(R.id.tv_close);
        // Sends a close request with the record's id. Success and failure each show their own
        // toast and hide the loading view; neither changes the status shown on screen.
        tvClose.setOnClickListener(v -> {
            if (linkage == null) {
                return;
            }
            showViewStubLoading();
            NameValueUtils nameValueUtils = new NameValueUtils();
            nameValueUtils.put("link_id", linkage.id);
            FigureManager.getInstance().linkageClose(nameValueUtils, new BaseIF<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity entity) {
                    Toast.makeText(LinkageDetailActivity.this, R.string.figurewarming_str15, Toast.LENGTH_SHORT).show();
                    hideViewStubLoading();
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    Toast.makeText(LinkageDetailActivity.this, R.string.figurewarming_str16, Toast.LENGTH_SHORT).show();
                    hideViewStubLoading();
                }
            });
        });
    }

    private void initData() {
        linkage = (LinkageEntity.Linkage) getIntent().getSerializableExtra("linkage");
        if (linkage == null) {
            Toast.makeText(this, R.string.figurewarming_str20, Toast.LENGTH_SHORT).show();
            return;
        }
        tvName.setText(linkage.store_name);
        // TextUtils.isEmpty covers both null and "". Because start_time_line feeds both the
        // alarm-time and start-time rows, they always show the same value or the same dash
        // placeholder.
        if (TextUtils.isEmpty(linkage.start_time_line)){
            tvAlarmTime.setText("——");
            tvStartTime.setText("——");
        }else{
            tvAlarmTime.setText(linkage.start_time_line);
            tvStartTime.setText(linkage.start_time_line);
        }
        if (TextUtils.isEmpty(linkage.end_time)){
            tvEndTime.setText("——");
        }else{
            tvEndTime.setText(linkage.end_time);
        }

        // A closed_status of 3 shows the close button and the str17 status in red. Any other value
        // hides the button and shows str18 in grey when link_status is 1, otherwise str19 in red.
        if (linkage.closed_status == 3) {
            tvClose.setVisibility(View.VISIBLE);
            tvStatus.setText(R.string.figurewarming_str17);
            tvStatus.setTextColor(Color.parseColor("#FF3B30"));
        } else {
            tvClose.setVisibility(View.GONE);
            tvStatus.setText(getString(linkage.link_status == 1 ? R.string.figurewarming_str18: R.string.figurewarming_str19));
            tvStatus.setTextColor(linkage.link_status == 1 ? Color.parseColor("#999999") : Color.parseColor("#FF3B30"));
        }
    }
}
