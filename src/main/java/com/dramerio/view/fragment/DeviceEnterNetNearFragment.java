/*
 * Shows a single-button step in the device network-entry flow; tapping the button asks the host
 * DeviceEnterActivity to switch to its FRAGMENT_NETWAVE page.
 */
package com.dramerio.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.view.activity.DeviceEnterActivity;

public class DeviceEnterNetNearFragment extends BaseFragment implements View.OnClickListener {

    private Button mButtonNear;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_device_netnear;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        // v is not declared here and must already be inflated when initUI runs; initListener reads
        // mButtonNear, so it has to run after this assignment.
        mButtonNear = ((Button) v.findViewById(R.id.btn_device_network_near));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mButtonNear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The cast requires the host activity to be a DeviceEnterActivity; any other host throws
        // ClassCastException on tap.
        if (v.getId() == R.id.btn_device_network_near) {
            ((DeviceEnterActivity) act).replaceFragment(DeviceEnterActivity.FRAGMENT_NETWAVE);
        }
    }

}
