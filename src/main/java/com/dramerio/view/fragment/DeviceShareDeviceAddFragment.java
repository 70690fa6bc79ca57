/*
 * Final step of sharing a device: it shows the serial and suggested alias from
 * DeviceEnterActivity's shared channel, lets the user edit the alias, and sends an add-share
 * request with the store id, the device id set during activation, and the alias. On success it
 * posts a RefreshShareDeviceBean through EventBus and closes the activity. On failure, one
 * response code keeps the screen open, while any other failure closes the activity.
 */
package com.dramerio.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.sharedevice.model.CShareDeviceManager;
import com.dramerio.model.sharedevice.model.interf.IShareDeviceDefaultCallback;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.module.bean.RefreshShareDeviceBean;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.activity.DeviceEnterActivity;

public class DeviceShareDeviceAddFragment extends BaseFragment implements View.OnClickListener , IShareDeviceDefaultCallback<BaseEntity> {

    private TextView mEtSn;
    private TextView mEtInput;
    private TextView mBtnInput;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sharedevice_add;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        mEtSn = v.findViewById(R.id.et_device_input_sn);
        mEtInput = v.findViewById(R.id.et_device_input_alias);
        mBtnInput = v.findViewById(R.id.btn_device_input_alias);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The label uses a full-width colon. setSnAndAlias builds the same text, so the two must
        // be changed together.
        String sn = "SN：" + DeviceEnterActivity.mIStoreChannel.getDeviceSN();
        mEtSn.setText(sn);
        mEtInput.setText(DeviceEnterActivity.mIStoreChannel.getAlias());
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mBtnInput.setOnClickListener(this);
    }

    /**
     * Refreshes both fields from the channel, for when its values change after initData has run.
     */
    public void setSnAndAlias(){
        String sn = "SN：" + DeviceEnterActivity.mIStoreChannel.getDeviceSN();
        mEtSn.setText(sn);
        mEtInput.setText(DeviceEnterActivity.mIStoreChannel.getAlias());
    }

    public void hideSoftInput(){
        ((DeviceEnterActivity)act).mInputMethodManager.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn_device_input_alias){
            // The keyboard is hidden before validation, so it also closes when the alias is
            // rejected.
            hideSoftInput();
            String deviceAlias = mEtInput.getText().toString().trim();
            // The alias is trimmed first, so a whitespace-only alias is rejected with a toast and
            // no request is sent.
            if(TextUtils.isEmpty(deviceAlias)){
                Toast.makeText(getActivity(), R.string.anyan12, Toast.LENGTH_LONG).show();
                return;
            }
            String deviceId = DeviceEnterActivity.mIStoreChannel.getDeviceAutoId();
            String storeId = DeviceEnterActivity.mIStoreChannel.getStoreId();
            CShareDeviceManager.getInstance().requestAddShareDevice(storeId, deviceId, deviceAlias, this);
        }
    }

    @Override
    public void onShareDeviceAddSuccess(BaseEntity entity) {
        // The toast is skipped if the fragment is detached, but the refresh event is still posted
        // and the activity still finishes.
        if (getActivity() != null) {
            if(OtherConfigUtils.getInstance().isAnyan(act))
                Toast.makeText(getActivity(), R.string.anyan20, Toast.LENGTH_LONG).show();
            else
                Toast.makeText(getActivity(), R.string.anyan10, Toast.LENGTH_LONG).show();
        }
        RefreshShareDeviceBean refreshShareDeviceBean = new RefreshShareDeviceBean();
        // isSuccess is set true so subscribers to RefreshShareDeviceBean can tell a completed add.
        refreshShareDeviceBean.isSuccess = true;
        EventBus.getDefault().post(refreshShareDeviceBean);
        ((DeviceEnterActivity)act).finish();
    }

    @Override
    public void onShareDeviceAddFailed(VolleyEntity entity) {
        // TextUtils.isEmpty also covers a null code. Only code "999999999" leaves the screen open
        // for another try; any other failure shows a toast and closes the activity.
        if (!TextUtils.isEmpty(entity.getCode()) && entity.getCode().equals("999999999")) {
            if (getActivity() != null)
                Toast.makeText(getActivity(), R.string.anyan17, Toast.LENGTH_LONG).show();
        } else {
            if(getActivity() != null)
                Toast.makeText(getActivity(), R.string.anyan11, Toast.LENGTH_LONG).show();
            ((DeviceEnterActivity)act).finish();
        }
    }
}
