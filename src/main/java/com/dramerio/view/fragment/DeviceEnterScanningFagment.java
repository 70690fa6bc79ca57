/*
 * Scans a code with an embedded CaptureFragment, stores the text as the device serial in
 * DeviceEnterActivity's shared mIStoreChannel, and moves on to the next setup screen. The device
 * type read from that channel picks the texts and the destination screen. Type "8" goes straight
 * to routing. Other types are first checked with CStoreManager. A valid serial is either routed by
 * type or, when isAnyan holds, activated and share-checked, and it lands on the share-device
 * screen when that check succeeds. A failed check is shown no sooner than two seconds after the
 * scan, and then scanning restarts.
 */
package com.dramerio.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.sharedevice.http.entity.ShareCheckDeviceEntity;
import com.dramerio.model.sharedevice.model.CShareDeviceManager;
import com.dramerio.model.sharedevice.model.interf.IShareCheckDeviceCallback;
import com.dramerio.model.store.http.bean.DeviceActivateEntity;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDeviceCallback;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.fragment.CaptureFragment;
import com.dramerio.model.thridpart.scan.CodeUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.activity.DeviceEnterActivity;

/**
 * One object serves three roles: the scanner's analyze callback, the callback for the serial check
 * and the click listener for both header buttons.
 */
public class DeviceEnterScanningFagment extends BaseFragment implements IStoreDeviceCallback<Void> , CodeUtils.AnalyzeCallback , View.OnClickListener {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_device_scanning;
    }

    CaptureFragment captureFragment;
    private TextView mTextView;
    private ImageView iv_back;
    private TextView iv_right;
    private TextView tv_title;

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        mTextView = v.findViewById(R.id.tv_device_scan_info);
        iv_back = (ImageView)v.findViewById(R.id.iv_device_enter_back_scan);
        iv_right = (TextView)v.findViewById(R.id.iv_device_enter_right_scan);
        tv_title = (TextView)v.findViewById(R.id.tv_title);
        iv_right.setSelected(true);
        captureFragment = new CaptureFragment();
        // The callback is registered before the commit so that scan results from the child scanner
        // reach onAnalyzeSuccess or onAnalyzeFailed.
        captureFragment.setAnalyzeCallback(this);

        // Using replace instead of add removes any fragment already in the container, so a
        // repeated initUI leaves only one scanner there.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, captureFragment).commit();
        initViewStatus();
    }

    private void initViewStatus() {
        // Only type "7" gets different right-button text; every other type shares the default
        // label.
        if(isAudioDevcie()){
            iv_right.setText(R.string.huiting_str_device_enter_righttext);
        }else{
            iv_right.setText(R.string.device_enter_righttext);
        }
    }

    private boolean isAudioDevcie() {
        DeviceEnterActivity deviceEnterActivity = (DeviceEnterActivity)act;
        String type = deviceEnterActivity.mIStoreChannel.getDeviceType();
        // Calling equals on the literal makes the check null-safe: a null type returns false
        // instead of throwing.
        if("7".equals(type)){
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_device_enter_back_scan) {
            ((DeviceEnterActivity)getActivity()).onKeyBackToFragment();
        } else if (id == R.id.iv_device_enter_right_scan) {
            // The right button leaves scanning for the FRAGMENT_INPUTSN screen of the activity.
            DeviceEnterActivity deviceEnterActivity = (DeviceEnterActivity)getActivity();
            deviceEnterActivity.replaceFragment(DeviceEnterActivity.FRAGMENT_INPUTSN);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        updateView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the stored serial is cleared so an earlier scan is not
        // carried forward. The right-button text is re-read from the current device type.
        if(!hidden){
            DeviceEnterActivity.mIStoreChannel.setDeviceSN("");
            initViewStatus();
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        iv_right.setOnClickListener(this);
    }


    /**
     * Only types "3", "2", "7" and "8" have texts; any other type keeps whatever the layout
     * already shows.
     */
    private void updateView() {
        String type = DeviceEnterActivity.mIStoreChannel.getDeviceType();
        if("3".equals(type)){
            mTextView.setText(R.string.device_enter_scan_ipc);
            tv_title.setText(R.string.device_scan_1_ipc);
        }else if("2".equals(type)){
            mTextView.setText(R.string.device_enter_scan_nvr);
            tv_title.setText(R.string.device_scan_1_nvr);
        }else if("7".equals(type)){
            mTextView.setText(R.string.huiting_device_enter_scan_audio);
            tv_title.setText(R.string.huiting_device_scan_1_audio);
        }else if("8".equals(type)){
            mTextView.setText(R.string.huiting_device_enter_scan_btbeacon);
            tv_title.setText(R.string.huiting_device_scan_1_btbeacon);
        }
    }

    /**
     * Re-applies the type texts and resumes the child scanner in one call.
     */
    public void updateScanning(){
        updateView();
        captureFragment.restartScanning();
    }

    /**
     * The minimum gap in milliseconds between a scan (mLastTime, set in onAnalyzeSuccess) and the
     * moment its failure is shown.
     */
    private static final long DELAYED_TIME  = 2000L;
    private long mLastTime;
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive while the fragment is hidden are dropped, so no toast or
            // scanner restart happens behind another screen.
            if(isHidden()) return;
            captureFragment.restartScanning();
            Toast.makeText(act, R.string.device_check_sn_error, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onStoreDeviceSuccess(Void aVoid) {
        // After a successful check, isAnyan chooses between the activation and share-check chain
        // and plain routing by type.
        if(OtherConfigUtils.getInstance().isAnyan(getActivity())){
            requestDeviceAutoId();
        } else {
            isNotAnyanApp();
        }
    }

    private void isNotAnyanApp() {
        String type = DeviceEnterActivity.mIStoreChannel.getDeviceType();
        // Types other than "3", "2", "7" and "8" cause no navigation here. This method is also the
        // fallback after a failed share check and the direct path for scans of type "8".
        if("3".equals(type)){
            ((DeviceEnterActivity)act).replaceFragment(DeviceEnterActivity.FRAGMENT_NETWORK);
        }else if("2".equals(type)){
            ((DeviceEnterActivity)act).replaceFragment(DeviceEnterActivity.FRAGMENT_NETLINE);
        }else if("7".equals(type)){ // 拾音宝
            ((DeviceEnterActivity)getActivity()).replaceFragment(DeviceEnterActivity.FRAGMENT_INPUTSN);
        }else if("8".equals(type)){ // btbeacon
            ((DeviceEnterActivity)getActivity()).replaceFragment(DeviceEnterActivity.FRAGMENT_INPUTSN);
        }
    }

    /**
     * Chains two requests: activate by serial, store the returned device id, then check whether
     * that id can be shared. An activation failure is reported like a validation failure.
     */
    private void requestDeviceAutoId() {
        String sn = DeviceEnterActivity.mIStoreChannel.getDeviceSN();
        CStoreManager.getInstance().requestDeviceActivite(sn, new IStoreDeviceCallback<DeviceActivateEntity.DeviceActivate>() {
            @Override
            public void onStoreDeviceSuccess(DeviceActivateEntity.DeviceActivate deviceActivate) {
                String device_id = deviceActivate.getDevice_id();
                // The activation id is kept in the channel because DeviceShareDeviceAddFragment
                // sends it as the device id when adding the share.
                DeviceEnterActivity.mIStoreChannel.setDeviceAutoId(device_id);
                CShareDeviceManager.getInstance().requestShareCheckDevice(device_id, new ShareCheckDeviceCallBack());
            }

            @Override
            public void onStoreDeviceFailed(VolleyEntity entity) {
                // An activation failure goes through the outer failure handler, so it gets the
                // same delayed toast and restart as a failed check.
                DeviceEnterScanningFagment.this.onStoreDeviceFailed(entity);
            }
        });
    }

    private class ShareCheckDeviceCallBack implements IShareCheckDeviceCallback<ShareCheckDeviceEntity.ShareCheckDevice> {

        @Override
        public void onShareCheckDeviceSuccess(ShareCheckDeviceEntity.ShareCheckDevice shareCheckDevice) {
            // The alias returned by the share check fills in the alias field on the add-share
            // screen.
            DeviceEnterActivity.mIStoreChannel.setAlias(shareCheckDevice.getAlias());
            DeviceEnterActivity deviceEnterActivity = (DeviceEnterActivity)act;
            deviceEnterActivity.replaceFragment(DeviceEnterActivity.FRAGMENT_ADD_sharedevice);
        }

        @Override
        public void onShareCheckDeviceFailed(VolleyEntity entity) {
            // If the share check fails, the flow falls back to the same type-based routing used
            // when isAnyan is false.
            isNotAnyanApp();
        }
    }

    @Override
    public void onStoreDeviceFailed(VolleyEntity entity) {
        long timeDis = System.currentTimeMillis() - mLastTime;
        // Example: a failure 500 ms after the scan waits 2000 - 500 = 1500 ms. A failure after
        // 2500 ms gives max(0, -500) = 0 and is handled at once.
        long delayed = Math.max(0, DELAYED_TIME - timeDis);
        mHandler.sendEmptyMessageDelayed(0, delayed);
    }

    @Override
    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
        if("7".equals(DeviceEnterActivity.mIStoreChannel.getDeviceType())||"8".equals(DeviceEnterActivity.mIStoreChannel.getDeviceType())){
            // For types "7" and "8", a case-insensitive "sn=" prefix is removed, so "SN=AB12"
            // becomes "AB12"; other types keep the raw text.
            if(result.toLowerCase().startsWith("sn=")){
                result = result.substring(3);
            }
        }
        DeviceEnterActivity.mIStoreChannel.setDeviceSN(result);
        // The timestamp is taken before the request so the failure delay counts from the scan.
        mLastTime = System.currentTimeMillis();
        String type = DeviceEnterActivity.mIStoreChannel.getDeviceType();
        // Type "8" skips the server check, and its serial goes straight to routing.
        if("8".equals(DeviceEnterActivity.mIStoreChannel.getDeviceType())){
            isNotAnyanApp();
        }else{
            CStoreManager.getInstance().requestDeviceVaild(result, type, this);
        }
    }

    @Override
    public void onAnalyzeFailed() {
        // Only a toast is shown here; the scanner is not restarted from this path.
        if("8".equals(DeviceEnterActivity.mIStoreChannel.getDeviceType())){
            Toast.makeText(getActivity(), R.string.huiting_device_scan_error, Toast.LENGTH_LONG).show();
        }else{
            Toast.makeText(getActivity(), R.string.view_str_300, Toast.LENGTH_LONG).show();
        }
    }
}
