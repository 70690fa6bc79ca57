/*
 * Shows the wired-connection step for devices of type "3" and "2". initUI binds a label and an
 * image, initData fills them for the current channel's device type, and the single button moves
 * the activity on to the FRAGMENT_NETJOIN step.
 */
package com.dramerio.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.view.activity.DeviceEnterActivity;

public class DeviceEnterNetLineFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTextView;
    private ImageView mImageView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_device_netline;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);

        mTextView = v.findViewById(R.id.tv_device_netline);
        mImageView = v.findViewById(R.id.iv_device_netline);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        updateView();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        v.findViewById(R.id.btn_device_network_line).setOnClickListener(this);
    }

    /**
     * Reads the type from the activity's channel on each call. Types other than "3" and "2" keep
     * the layout's own text and image.
     */
    public void updateView() {
        String deviceType = ((DeviceEnterActivity) act).mIStoreChannel.getDeviceType();
        if ("3".equals(deviceType)) {
            mTextView.setText(R.string.device_enter_line_ipc);
            mImageView.setImageResource(R.drawable.icon_device_line_bg_ipc);
        } else if ("2".equals(deviceType)) {
            mTextView.setText(R.string.device_enter_line_nvr);
            mImageView.setImageResource(R.drawable.icon_device_line_bg_nvr);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the line button is registered as a listener, so only this id leads on to the join
        // step.
        if (id == R.id.btn_device_network_line) {
            ((DeviceEnterActivity) act).replaceFragment(DeviceEnterActivity.FRAGMENT_NETJOIN);
        }
    }
}
