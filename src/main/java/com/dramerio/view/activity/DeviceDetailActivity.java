/*
 * Shows a device info screen made of six DeviceSettingView rows, of which only the device type and
 * serial number are filled from intent extras.
 */
package com.dramerio.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.view.view.DeviceSettingView;

public class DeviceDetailActivity extends BaseTitleBarActivity {
    /**
     * Index order is fixed by initViews: 0 type, 1 version, 2 serial, 3 wifi, 4 ip, 5 mac.
     */
    private DeviceSettingView[] mSettingViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail);
        // Must run before the array is indexed below, or mSettingViews is still null.
        initViews();
        mSettingViews[0].changedText(getIntent().getStringExtra("device_type"));
        mSettingViews[2].changedText(getIntent().getStringExtra("device_sn"));
    }

    @Override
    protected void onChangedTitleBarStyle(TextView mTvLeft, TextView mTvCenter, TextView mTvRight) {
        super.onChangedTitleBarStyle(mTvLeft, mTvCenter, mTvRight);
        mTvCenter.setText(R.string.device_settings_info);
    }

    private void initViews() {
        mSettingViews = new DeviceSettingView[]{(DeviceSettingView) findViewById(R.id.dsv_device_type),
                (DeviceSettingView) findViewById(R.id.dsv_device_version), (DeviceSettingView) findViewById(R.id.dsv_device_sn),
                (DeviceSettingView) findViewById(R.id.dsv_device_wifi), (DeviceSettingView) findViewById(R.id.dsv_device_ip),
                (DeviceSettingView) findViewById(R.id.dsv_device_mac)};
    }
}
