/*
 * Inflates layout_view_no_device into itself with an add button whose clicks go to an OnListener.
 * During setup it swaps the first info text for an alternative string when
 * OtherConfigUtils.isCloudPatrolXD returns true for the context.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;

public class NoDeviceView extends LinearLayout {
    private Button mBtnAddDevice;
    private TextView mTxtBuy;

    public NoDeviceView(Context context) {
        super(context, null);
    }

    public NoDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.layout_view_no_device, this);
        mBtnAddDevice = findViewById(R.id.view_nodevice_add_device);
        mTxtBuy = findViewById(R.id.view_nodevice_buy);

        // The returned instance is not kept; the check below is a static call.
        OtherConfigUtils.getInstance();
        if (OtherConfigUtils.isCloudPatrolXD(getContext())) {
            TextView tv_info1 = findViewById(R.id.tv_info1);
            tv_info1.setText(R.string.store_device_buy1_other);
        }
    }

    public void setListener(final OnListener listener) {
        // Each call replaces the previous click listener; a null listener would throw
        // NullPointerException on the first click.
        mBtnAddDevice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickAdd(v);
            }
        });
    }

    public interface OnListener {
        void onClickAdd(View v);
    }
}
