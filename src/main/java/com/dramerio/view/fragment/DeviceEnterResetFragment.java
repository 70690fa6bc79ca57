/*
 * Shows an animated reset picture and instructions for putting the device into setup mode, then
 * sends the user on to the Wi-Fi entry step. The image, text and button label are chosen by the
 * channel's device type. The animation restarts whenever the fragment is created, resumed or shown
 * again, and stops on destroy. A tip dialog lists three numbered steps, and the last two depend on
 * device type.
 */
package com.dramerio.view.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.dialog.DialogBuilder;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.view.activity.DeviceEnterActivity;

import java.util.ArrayList;

public class DeviceEnterResetFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The animation that is currently running; each restart replaces it and stopAnimation clears
     * it.
     */
    private AnimationDrawable animationDrawable;
    ImageView img_reset;
    private TextView reset_info;
    private Button btn_device_network_reset;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_device_reset;
    }


    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        img_reset = (ImageView) v.findViewById(R.id.img_reset);
        reset_info = (TextView) v.findViewById(R.id.reset_info);
        btn_device_network_reset = (Button) v.findViewById(R.id.btn_device_network_reset);
        // All three views must be bound before this call, because initAnimation writes to each of
        // them.
        initAnimation();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }


    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        v.findViewById(R.id.btn_device_network_reset).setOnClickListener(this);
        v.findViewById(R.id.tv_tishi).setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // It restarts only when shown again; hiding leaves the animation running until the next
        // restart or destroy.
        if (!hidden) {
            initAnimation();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        initAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAnimation();
    }

    /**
     * Any running animation is stopped first, so repeated calls from initUI, onResume and
     * onHiddenChanged never leave two running. The cast after getDrawable assumes both reset
     * images are frame animations; any other drawable type throws ClassCastException.
     */
    private void initAnimation() {
        stopAnimation();
        DeviceEnterActivity act = (DeviceEnterActivity) this.act;
        if ("7".equals(act.mIStoreChannel.getDeviceType())) {
            img_reset.setImageResource(R.drawable.icon_device_audio_reset_bg);
            reset_info.setText(R.string.huiting_str_device_audio_enter_reset);
            btn_device_network_reset.setText(R.string.device_enter_next);
        } else {
            img_reset.setImageResource(R.drawable.icon_device_reset_bg);
            reset_info.setText(R.string.device_enter_reset);
            btn_device_network_reset.setText(R.string.device_enter_tishiyin);
        }
        animationDrawable = (AnimationDrawable) img_reset.getDrawable();
        animationDrawable.start();
    }

    /**
     * Stops the animation only if it is running, then drops the reference so the next start uses
     * the freshly set drawable.
     */
    private void stopAnimation() {
        if (animationDrawable != null) {
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            animationDrawable = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The button always leads to FRAGMENT_NETWIFI; only its label differs by device type.
        if (v.getId() == R.id.btn_device_network_reset) {
            ((DeviceEnterActivity) act).replaceFragment(DeviceEnterActivity.FRAGMENT_NETWIFI);
        } else if (v.getId() == R.id.tv_tishi) {
            // Step 1 is shared, while steps 2 and 3 use the type "7" strings or the default ones.
            ArrayList<DialogBuilder.NumBean> list = new ArrayList<>();
            list.add(new DialogBuilder.NumBean("1、", getString(R.string.view_str_296)));
            if ("7".equals(((DeviceEnterActivity) act).mIStoreChannel.getDeviceType())) {
                list.add(new DialogBuilder.NumBean("2、", getActivity().getString(R.string.huiting_str_device_audio_enter_reset_tip2)));
            } else {
                list.add(new DialogBuilder.NumBean("2、", getString(R.string.view_str_297)));
            }

            DeviceEnterActivity act = (DeviceEnterActivity) this.act;
            if ("7".equals(act.mIStoreChannel.getDeviceType())) {
                list.add(new DialogBuilder.NumBean("3、", act.getString(R.string.huiting_str_device_audio_enter_reset_tip3)));
            } else {
                list.add(new DialogBuilder.NumBean("3、", getString(R.string.view_str_298)));
            }

            new DialogBuilder(getActivity(), R.style.CustomDialog, DialogBuilder.getCustomerContextView(getActivity(), list))
                    .title(getString(R.string.view_str_299))
                    .sureText(getString(R.string.view_str_286))
                    .setCancelable(true)
                    .setSureOnClickListener((v1, dialog) -> {
                        // Both buttons only dismiss the dialog.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelOnClickListener((v1, dialog) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    })
                    .build().show();
        }
    }
}
