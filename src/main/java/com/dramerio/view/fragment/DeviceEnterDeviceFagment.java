/*
 * Offers two device choices. Tapping either one stores a device type code in the shared static
 * DeviceEnterActivity.mIStoreChannel and asks the host activity to switch to its scanning
 * fragment. The host must be a DeviceEnterActivity, because the fragment casts to it.
 */
package com.dramerio.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.view.activity.DeviceEnterActivity;

public class DeviceEnterDeviceFagment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_device_enter;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        v.findViewById(R.id.tv_device_enter_ipc).setOnClickListener(this);
        v.findViewById(R.id.tv_device_enter_nvr).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_device_enter_ipc) {
            // The type is set before replaceFragment so the scanning screen can read it: "3" for
            // the ipc view and "2" for the nvr view.
            DeviceEnterActivity.mIStoreChannel.setDeviceType("3");
            ((DeviceEnterActivity) act).replaceFragment(DeviceEnterActivity.FRAGMENT_SCANNING);
        } else if (v.getId() == R.id.tv_device_enter_nvr) {
            DeviceEnterActivity.mIStoreChannel.setDeviceType("2");
            ((DeviceEnterActivity) act).replaceFragment(DeviceEnterActivity.FRAGMENT_SCANNING);
        }
    }
}
