package com.dramerio.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.view.view.DeviceSettingView;

/**
 * GB28181 设备信息页：显示设备设置页传入的 SN 与通道号（store_id, device_sn, channel_id）。
 */
public class GB28181SettingsActivity extends BaseTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail);
        String sn = getIntent().getStringExtra("device_sn");
        String channel = getIntent().getStringExtra("channel_id");
        ((DeviceSettingView) findViewById(R.id.dsv_device_sn)).changedText(getString(R.string.device_nvr_bindipc_name, sn == null ? "" : sn, channel == null ? "" : channel));
        int[] unused = {R.id.dsv_device_type, R.id.dsv_device_version, R.id.dsv_device_wifi, R.id.dsv_device_ip, R.id.dsv_device_mac};
        for (int id : unused) {
            findViewById(id).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView mTvLeft, TextView mTvCenter, TextView mTvRight) {
        super.onChangedTitleBarStyle(mTvLeft, mTvCenter, mTvRight);
        mTvCenter.setText(R.string.device_settings_info);
    }
}
