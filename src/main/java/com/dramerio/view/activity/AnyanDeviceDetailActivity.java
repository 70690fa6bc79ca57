/*
 * Shows read-only details of a device taken from the launching intent: the serial, version, IP and
 * MAC extras fill four setting rows, in that order.
 */
package com.dramerio.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.view.view.DeviceSettingView;

public class AnyanDeviceDetailActivity extends BaseTitleBarActivity {

    /**
     * The order of this array must match the indexes used in initDatas.
     */
    private DeviceSettingView[] mSettingViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anyan_device_detail);
        initViews();
        initDatas();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvBack, TextView tvTitle, TextView tvRight) {
        super.onChangedTitleBarStyle(tvBack, tvTitle, tvRight);
        tvTitle.setText(R.string.device_settings_anyan_device_info);
    }

    private void initViews(){
        mSettingViews = new DeviceSettingView[]{
                (DeviceSettingView) findViewById(R.id.dsv_device_anyan_sn),
                (DeviceSettingView) findViewById(R.id.dsv_device_anyan_version),
                (DeviceSettingView) findViewById(R.id.dsv_device_anyan_ip),
                (DeviceSettingView) findViewById(R.id.dsv_device_anyan_mac),
        };
        for(DeviceSettingView view : mSettingViews){
            // Hides the divider under each of the four rows.
            view.hideBottomLine();
        }
    }
    private void initDatas(){
        // Indexes 0 to 3 follow the array order. An absent extra passes null to changedText.
        mSettingViews[0].changedText(getIntent().getStringExtra("device_sn"));
        mSettingViews[1].changedText(getIntent().getStringExtra("device_version"));
        mSettingViews[2].changedText(getIntent().getStringExtra("device_ip"));
        mSettingViews[3].changedText(getIntent().getStringExtra("device_mac"));
    }
}
