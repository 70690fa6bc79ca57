/*
 * Lists the kinds of device that can be added and routes each choice. Every tap first checks the
 * camera permission. It then stores a type code in the shared DeviceEnterActivity.mIStoreChannel
 * and asks the host to show either its scanning fragment or, for the phone option, the bind-phone
 * fragment. When OtherConfigUtils reports the isAnyan variant, initUI swaps the title and note
 * text and hides the phone, audio and beacon options. Permission results are forwarded to
 * EasyPermissions, which calls back into onPermissionsGranted or onPermissionsDenied.
 */
package com.dramerio.view.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.view.activity.DeviceEnterActivity;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class DeviceEnterDeviceNewFagment extends BaseFragment implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_device_enter_new;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);

        if (OtherConfigUtils.getInstance().isAnyan(act)) {
            /** init UI */
            ((TextView)v.findViewById(R.id.tv_device_enter_info_title)).setText(R.string.device_enter_store_anyan);
            ((TextView)v.findViewById(R.id.tv_device_enter_info_note)).setText(R.string.device_enter_content_anyan);

            /** 安云版本屏蔽以下选项*/
            v.findViewById(R.id.tv_device_enter_phone).setVisibility(View.GONE);
            // Checked only inside the isAnyan branch, so this note text applies only when both
            // checks are true; it overwrites the note set just above.
            if (OtherConfigUtils.getInstance().isCloudPatrolXD(act))
                ((TextView) v.findViewById(R.id.tv_device_enter_info_note)).setText(R.string.device_enter_content_cloudpatrolanyan);
            v.findViewById(R.id.tv_device_enter_audio).setVisibility(View.GONE);
            v.findViewById(R.id.tv_device_enter_btbeacon).setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Listeners are attached even to options that initUI hid, so those options only stay
        // unreachable while they remain hidden.
        v.findViewById(R.id.tv_device_enter_ipc).setOnClickListener(this);
        v.findViewById(R.id.tv_device_enter_nvr).setOnClickListener(this);
        v.findViewById(R.id.tv_device_enter_phone).setOnClickListener(this);
        v.findViewById(R.id.tv_device_enter_audio).setOnClickListener(this);
        v.findViewById(R.id.tv_device_enter_btbeacon).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every option needs the camera permission, including phone binding. Without it the tap is
        // dropped, and the user must tap again after granting.
        if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
            // Request code RequectCodes.CAMERA is passed back through onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, getString(R.string.view_str_263), RequectCodes.CAMERA, Manifest.permission.CAMERA);
            return;
        }

        // Type codes set on the shared channel before switching screens: ipc "3", nvr "2", phone
        // "4", audio "7" and btbeacon "8".
        if (v.getId() == R.id.tv_device_enter_ipc) {
            DeviceEnterActivity.mIStoreChannel.setDeviceType("3");
            ((DeviceEnterActivity) act).replaceFragment(DeviceEnterActivity.FRAGMENT_SCANNING);
        } else if (v.getId() == R.id.tv_device_enter_nvr) {
            DeviceEnterActivity.mIStoreChannel.setDeviceType("2");
            ((DeviceEnterActivity) act).replaceFragment(DeviceEnterActivity.FRAGMENT_SCANNING);
        } else if (v.getId() == R.id.tv_device_enter_phone) {
            // Only the phone option opens the bind-phone fragment; every other option goes to
            // scanning.
            DeviceEnterActivity.mIStoreChannel.setDeviceType("4");
            ((DeviceEnterActivity) act).replaceFragment(DeviceEnterActivity.FRAGMENT_BIND_PHONE);
        } else if (v.getId() == R.id.tv_device_enter_audio) {/** 音频盒 */
            DeviceEnterActivity.mIStoreChannel.setDeviceType("7");
            ((DeviceEnterActivity) act).replaceFragment(DeviceEnterActivity.FRAGMENT_SCANNING);
        }else if(v.getId()==R.id.tv_device_enter_btbeacon){
            //蓝牙探针页面跳转
            DeviceEnterActivity.mIStoreChannel.setDeviceType("8");
            ((DeviceEnterActivity) act).replaceFragment(DeviceEnterActivity.FRAGMENT_SCANNING);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Without this forwarding, EasyPermissions would never call the granted or denied
        // callbacks below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Granting does not resume the choice that was interrupted; the user has to tap the option
     * again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only shows a toast, and the user stays on this screen.
        Toast.makeText(getActivity(), R.string.view_str_194, Toast.LENGTH_SHORT).show();
    }
}
