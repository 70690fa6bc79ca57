/*
 * Shows the device serial number and lets the user choose Wi-Fi or wired setup, with each choice
 * handing off to the matching step of the hosting DeviceEnterActivity.
 */
package com.dramerio.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.view.activity.DeviceEnterActivity;

public class DeviceEnterNetworkFragment extends BaseFragment implements View.OnClickListener {

    TextView tv_sn;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_device_network;
    }


    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);

        tv_sn = (TextView) v.findViewById(R.id.tv_sn);
        // The serial comes from the activity's static mIStoreChannel and is made selectable so it
        // can be copied.
        tv_sn.setText(DeviceEnterActivity.mIStoreChannel.getDeviceSN());
        tv_sn.setTextIsSelectable(true);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }


    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        v.findViewById(R.id.tv_device_neteork_wifi).setOnClickListener(this);
        v.findViewById(R.id.tv_device_neteork_line).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Wi-Fi setup goes to the reset step first, not straight to the Wi-Fi form; wired setup
        // goes to FRAGMENT_NETLINE.
        if (id == R.id.tv_device_neteork_wifi) {//wifi配网
            ((DeviceEnterActivity) act).replaceFragment(DeviceEnterActivity.FRAGMENT_RESET);

        } else if (id == R.id.tv_device_neteork_line) {//有线配网
            ((DeviceEnterActivity) act).replaceFragment(DeviceEnterActivity.FRAGMENT_NETLINE);
        }
    }

    /**
     * Refreshes the serial after the channel changes; it can only be called after initUI has bound
     * tv_sn.
     */
    public void updateData() {
        tv_sn.setText(DeviceEnterActivity.mIStoreChannel.getDeviceSN());

    }
}
