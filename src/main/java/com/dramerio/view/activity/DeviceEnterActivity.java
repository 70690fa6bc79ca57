/*
 * Runs a multi-step device-entry wizard inside one activity by swapping cached fragments in a
 * single container. Launch extras fill a static shared IStoreChannel with store id, serial and
 * device type, and choose the first step. replaceFragment is the one path for changing steps: it
 * hides the current fragment, adds the target on first use or shows and refreshes the cached one,
 * records it as current, and sets the title bar for the device type. Both the hardware back key
 * and the title back icon go through onKeyBackToFragment, which picks the previous step from the
 * current fragment's class plus flags that remember scan-or-input and wifi-or-line. The
 * phone-binding step hands off to another activity, and this one finishes when that returns OK.
 */
package com.dramerio.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.view.dialog.WifiMenuPopWindow;
import com.dramerio.view.fragment.DeviceEnterAliasFragment;
import com.dramerio.view.fragment.DeviceEnterBTUnbindLogFragment;
import com.dramerio.view.fragment.DeviceEnterBindCameraFragment;
import com.dramerio.view.fragment.DeviceEnterBindPhoneFragment;
import com.dramerio.view.fragment.DeviceEnterDeviceFagment;
import com.dramerio.view.fragment.DeviceEnterDeviceNewFagment;
import com.dramerio.view.fragment.DeviceEnterInputSNFagment;
import com.dramerio.view.fragment.DeviceEnterNetJoinFragment;
import com.dramerio.view.fragment.DeviceEnterNetLineFragment;
import com.dramerio.view.fragment.DeviceEnterNetNearFragment;
import com.dramerio.view.fragment.DeviceEnterNetWaveFragment;
import com.dramerio.view.fragment.DeviceEnterNetWifiFragment;
import com.dramerio.view.fragment.DeviceEnterNetworkFragment;
import com.dramerio.view.fragment.DeviceEnterResetFragment;
import com.dramerio.view.fragment.DeviceEnterScanningFagment;
import com.dramerio.view.fragment.DeviceShareDeviceAddFragment;

/**
 * Listens for clicks on the three title bar controls wired in registListener: back icon, menu icon
 * and right-hand text button.
 */
public class DeviceEnterActivity extends BaseViewStubActivity implements View.OnClickListener {

    /**
     * Step keys passed to replaceFragment; each one selects exactly one case of its switch.
     */
    public static final int FRAGMENT_DEVICE = 1;
    public static final int FRAGMENT_SCANNING = 2;
    public static final int FRAGMENT_INPUTSN = 3;
    public static final int FRAGMENT_NETWORK = 4;
    public static final int FRAGMENT_NETWIFI = 5;
    public static final int FRAGMENT_NETLINE = 6;
    public static final int FRAGMENT_NETJOIN = 7;
    public static final int FRAGMENT_NETNEAR = 8;
    public static final int FRAGMENT_NETWAVE = 9;
    public static final int FRAGMENT_ALIAS = 10;
    public static final int FRAGMENT_RESET = 11;
    public static final int FRAGMENT_ADD_sharedevice = 12;
    public static final int FRAGMENT_BIND_PHONE = 13;
    public static final int FRAGMENT_BIND_CAMERA = 14;
    public static final int FRAGMENT_UNBIND_LOG = 15;

    /**
     * Device type codes, always compared as constant.equals(type), so a null type from the intent
     * simply matches none of them.
     */
    public static final String DEVICE_TYPE_DVR = "1";
    public static final String DEVICE_TYPE_NVR = "2";
    public static final String DEVICE_TYPE_IPC = "3";
    public static final String DEVICE_TYPE_PHONE = "4";
    public static final String DEVICE_TYPE_AUDIO = "7";
    public static final String DEVICE_TYPE_BTBEACON = "8";

    private ImageView mIvBack;
    private TextView mTvTitle;
    private ImageView mIvRight;
    private TextView mTVRight;
    private RelativeLayout rel_title;
    /**
     * Each fragment field stays null until replaceFragment first adds it, then is reused through
     * hide and show, so a step keeps its state when the user moves away and comes back.
     */
    private BaseFragment mFragmentDevice;
    private BaseFragment mFragmentScanning;
    private BaseFragment mFragmentInputSN;
    private BaseFragment mFragmentNetwork;
    private BaseFragment mFragmentNetWifi;
    private BaseFragment mFragmentNetLine;
    private BaseFragment mFragmentNetJoin;
    private BaseFragment mFragmentNetNear;
    private BaseFragment mFragmentNetWave;
    private BaseFragment mFragmentReset;
    private BaseFragment mFragmentAlias;
    private BaseFragment mFragmentAddShareDevice;

    /**
     * The step on screen; back navigation and keyboard hiding both dispatch on its runtime class.
     * It is null until the first replaceFragment call in onCreate.
     */
    private BaseFragment mFragmentCurrent;
    public InputMethodManager mInputMethodManager;
    /**
     * Set to true on entering the scanning step and false on entering the serial input step; back
     * from later steps reads it to return to whichever of the two the user came through.
     */
    private boolean mIsScanOrInput = true; // 扫描连接 ture 输入连接 false
    /**
     * Set by the wifi step (true) and the wired step (false); back from the join step reads it to
     * choose between the wave and wired steps.
     */
    private boolean mIsWifiOrLine = true; // wifi连接 ture 网线false
    /**
     * Read from the "device_wifi" extra; when true the wizard opens at the reset step, back from
     * reset finishes, and the menu icon is kept hidden.
     */
    private boolean mHasReset = false;
    /**
     * Static, so every instance of this activity shares one channel object; each onCreate
     * overwrites its store id, serial and type.
     */
    public static IStoreChannel mIStoreChannel = new IStoreChannel();
    private BaseFragment mFragmentBindPhone;
    private BaseFragment mDeviceEnterBindCamera;
    private BaseFragment mDeviceEnterBTUnbindLog;
    /**
     * Read from "key_change_device"; when true the wizard opens at the bind-camera step, and back
     * from the device step returns there instead of finishing.
     */
    private boolean mChangeDevice = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_enter);
        mHasReset = getIntent().getBooleanExtra("device_wifi", false);
        mChangeDevice = getIntent().getBooleanExtra("key_change_device", false);
        mIStoreChannel.setStoreId(getIntent().getStringExtra("store_id"));
        mIStoreChannel.setDeviceSN(getIntent().getStringExtra("device_sn"));
        mIStoreChannel.setDeviceType(getIntent().getStringExtra("device_type"));
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Views must be bound before replaceFragment runs, because it writes to rel_title and the
        // title views straight away.
        initViews();
        registListener();
        // Change-device wins over reset: with both extras true the first step is BIND_CAMERA, and
        // with neither it is DEVICE.
        if (mChangeDevice) {
            replaceFragment(FRAGMENT_BIND_CAMERA);
        } else {
            replaceFragment(mHasReset ? FRAGMENT_RESET : FRAGMENT_DEVICE);
        }
    }

    private void initViews() {
        rel_title = (RelativeLayout) findViewById(R.id.rel_title);
        mIvBack = (ImageView) findViewById(R.id.iv_device_enter_back);
        mTvTitle = (TextView) findViewById(R.id.tv_device_enter_title);
        mIvRight = (ImageView) findViewById(R.id.iv_device_enter_right);
        mTVRight = (TextView) findViewById(R.id.iv_device_enter_right_tv);
    }

    private void registListener() {
        mIvBack.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
        mTVRight.setOnClickListener(this);
    }

    /**
     * Two-argument form always hides the right-hand text button; only the bind-camera step shows
     * it.
     */
    public void showTitleBarStyle(int id, int visibility) {
        showTitleBarStyle(id, visibility, View.GONE);
    }

    /**
     * Only a VISIBLE request for the menu icon can be overridden; GONE or INVISIBLE pass through
     * unchanged. Example: an NVR device at the network step asks for VISIBLE, and the icon ends
     * GONE.
     */
    private void showTitleBarStyle(int id, int visibility, int visibilityRight) {
        mTvTitle.setText(id);
        mIvRight.setVisibility(visibility);
        mTVRight.setVisibility(visibilityRight);
        if (visibility == View.VISIBLE) {
            // The Wi-Fi menu is only offered for IPC devices that are not in reset mode
            if (DEVICE_TYPE_IPC.equals(mIStoreChannel.getDeviceType())) {
                if (ismHasReset()) {
                    mIvRight.setVisibility(View.GONE);
                } else {
                    mIvRight.setVisibility(View.VISIBLE);
                }
            } else {
                mIvRight.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lets callers outside the class read whether the wizard was opened in reset mode.
     */
    public boolean ismHasReset() {
        return mHasReset;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_device_enter_back) {
            onKeyBackToFragment();
        } else if (id == R.id.iv_device_enter_right) {
            // The popup is built once and reused, while its callback listener is replaced on every
            // click.
            if (mWifiMenuPopWindow == null) {
                mWifiMenuPopWindow = new WifiMenuPopWindow(DeviceEnterActivity.this);
            }
            mWifiMenuPopWindow.setMcallBackListener(new WifiMenuPopWindow.CallBacklistener() {
                @Override
                public void cancel() {

                }

                @Override
                public void restart() {
                    // Leaving the join step from the menu first calls unbind2 on it, then jumps to
                    // scanning whatever step came before.
                    if (mFragmentCurrent instanceof DeviceEnterNetJoinFragment) {
                        ((DeviceEnterNetJoinFragment) mFragmentCurrent).unbind2();
                    }
                    replaceFragment(FRAGMENT_SCANNING);
                }

                @Override
                public void goNetLine() {
                    if (mFragmentCurrent instanceof DeviceEnterNetJoinFragment) {
                        ((DeviceEnterNetJoinFragment) mFragmentCurrent).unbind2();
                    }
                    replaceFragment(FRAGMENT_NETLINE);
                }
            });
            // Clicking while the popup is open dismisses it; the reset flag is passed so the popup
            // can adapt its content.
            if (!mWifiMenuPopWindow.isShowing()) {
                mWifiMenuPopWindow.showPopupWindow(v, ismHasReset());
            } else {
                mWifiMenuPopWindow.dismiss();
            }
        } else if (id == R.id.iv_device_enter_right_tv) {
            // The text button only acts on the bind-camera step, the single step that makes it
            // visible.
            if (mFragmentCurrent instanceof DeviceEnterBindCameraFragment) {
                replaceFragment(FRAGMENT_UNBIND_LOG);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, so the system never closes the activity directly;
        // leaving happens only through finish() calls in onKeyBackToFragment.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onKeyBackToFragment();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps the current step to the previous one. If mFragmentCurrent matches no branch, or is
     * null, the press does nothing. Example: an IPC device whose serial was typed, sitting on the
     * wired step, goes back to INPUTSN; had it been scanned it would go back to NETWORK.
     */
    public void onKeyBackToFragment() {
        // Both device fragment classes are handled, though the DEVICE key only ever creates
        // DeviceEnterDeviceNewFagment.
        if (mFragmentCurrent instanceof DeviceEnterDeviceFagment || mFragmentCurrent instanceof DeviceEnterDeviceNewFagment) {
            if (mChangeDevice) {
                // Clearing the type first makes the bind-camera title take its non-beacon branch,
                // because an empty string never equals the beacon code.
                mIStoreChannel.setDeviceType("");
                replaceFragment(FRAGMENT_BIND_CAMERA);
            } else {
                finish();
            }
        } else if (mFragmentCurrent instanceof DeviceEnterScanningFagment) {
            replaceFragment(FRAGMENT_DEVICE);
        } else if (mFragmentCurrent instanceof DeviceEnterInputSNFagment) {
            replaceFragment(FRAGMENT_SCANNING);
        } else if (mFragmentCurrent instanceof DeviceEnterNetworkFragment) {
            replaceFragment(mIsScanOrInput ? FRAGMENT_SCANNING : FRAGMENT_INPUTSN);
        } else if (mFragmentCurrent instanceof DeviceEnterNetLineFragment) {
            // Only IPC and NVR types have a back target here; for any other type the press leaves
            // the screen unchanged.
            if (DEVICE_TYPE_IPC.equals(mIStoreChannel.getDeviceType())) {
                replaceFragment(mIsScanOrInput ? FRAGMENT_NETWORK : FRAGMENT_INPUTSN);
            } else if (DEVICE_TYPE_NVR.equals(mIStoreChannel.getDeviceType())) {
                replaceFragment(mIsScanOrInput ? FRAGMENT_SCANNING : FRAGMENT_INPUTSN);
            }
        } else if (mFragmentCurrent instanceof DeviceEnterResetFragment) {
            // In reset mode this is the first step, so there is nowhere earlier to return to.
            if (mHasReset) {
                finish();
            } else {
                replaceFragment(mIsScanOrInput ? FRAGMENT_NETWORK : FRAGMENT_INPUTSN);
            }
        } else if (mFragmentCurrent instanceof DeviceEnterNetWifiFragment) {
            replaceFragment(FRAGMENT_RESET);
        } else if (mFragmentCurrent instanceof DeviceEnterNetNearFragment) {
            replaceFragment(FRAGMENT_NETWIFI);
        } else if (mFragmentCurrent instanceof DeviceEnterNetWaveFragment) {
            // Audio devices reach the wave step straight from wifi, skipping the near step, so
            // back follows the same shortcut.
            if (DEVICE_TYPE_AUDIO.equals(mIStoreChannel.getDeviceType())) {
                replaceFragment(FRAGMENT_NETWIFI);
            } else {
                replaceFragment(FRAGMENT_NETNEAR);
            }
        } else if (mFragmentCurrent instanceof DeviceEnterNetJoinFragment) {
            ((DeviceEnterNetJoinFragment) mFragmentCurrent).removeEmptyMessage();
            // removeEmptyMessage, called just above, balances the sendEmptyMessage that
            // replaceFragment issues whenever the cached join step is shown again.
            replaceFragment(mIsWifiOrLine ? FRAGMENT_NETWAVE : FRAGMENT_NETLINE);
        } else if (mFragmentCurrent instanceof DeviceEnterAliasFragment) {
            finish();
        } else if (mFragmentCurrent instanceof DeviceShareDeviceAddFragment) {
            replaceFragment(mIsScanOrInput ? FRAGMENT_SCANNING : FRAGMENT_INPUTSN);
        } else if (mFragmentCurrent instanceof DeviceEnterBindPhoneFragment) {
            replaceFragment(FRAGMENT_DEVICE);
        } else if (mFragmentCurrent instanceof DeviceEnterBindCameraFragment) {
            // Beacon devices return to serial input; every other type leaves the wizard from this
            // step.
            if (DEVICE_TYPE_BTBEACON.equals(mIStoreChannel.getDeviceType())) {
                replaceFragment(FRAGMENT_INPUTSN);
            } else {
                finish();
            }
        } else if (mFragmentCurrent instanceof DeviceEnterBTUnbindLogFragment) {
            replaceFragment(FRAGMENT_BIND_CAMERA);
        }
    }

    /**
     * Popup for the menu icon, created lazily on its first click and kept for the activity's
     * lifetime.
     */
    WifiMenuPopWindow mWifiMenuPopWindow;

    /**
     * Called before the current step is hidden; only the serial input and wifi steps are asked to
     * hide the keyboard, and any other step is left as is.
     */
    private void hideSoftInputForWindow() {
        if (mFragmentCurrent instanceof DeviceEnterInputSNFagment) {
            DeviceEnterInputSNFagment inputSNFagment = ((DeviceEnterInputSNFagment) mFragmentCurrent);
            inputSNFagment.hideSoftInput();
        } else if (mFragmentCurrent instanceof DeviceEnterNetWifiFragment) {
            DeviceEnterNetWifiFragment netWifiFagment = ((DeviceEnterNetWifiFragment) mFragmentCurrent);
            netWifiFagment.hideSoftInput();
        }
    }

    /**
     * Single entry point for changing steps. All hide, add and show operations go into one
     * transaction that is committed at the end, so the old and new steps swap together.
     */
    public void replaceFragment(int key) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // BIND_PHONE opens another activity and never changes mFragmentCurrent, so the current
        // step is not hidden; if that activity returns without OK, the old step is still on
        // screen.
        if (mFragmentCurrent != null && key != FRAGMENT_BIND_PHONE) {
            hideSoftInputForWindow();
            transaction.hide(mFragmentCurrent);
        }
        // Scanning runs full screen with the title bar hidden and a transparent background; every
        // other key, BIND_PHONE included, restores the bar and the light background.
        if (key != FRAGMENT_SCANNING) {
            rel_title.setVisibility(View.VISIBLE);
            setLayoutBackgroudColor(R.color.textcolorfafafa);
        } else {
            rel_title.setVisibility(View.GONE);
            setLayoutBackgroudColor(R.color.transparent);
        }
        switch (key) {
            case FRAGMENT_DEVICE:
                // Same pattern in each case: the first request adds a new instance to the
                // container, and later requests show the cached one.
                if (mFragmentDevice == null) {
                    mFragmentDevice = new DeviceEnterDeviceNewFagment();
                    transaction.add(R.id.fl_device_enter_lauout, mFragmentDevice);
                } else {
                    transaction.show(mFragmentDevice);
                }
                mFragmentCurrent = mFragmentDevice;
                showTitleBarStyle(R.string.device_enter_store_title, View.GONE);
                break;
            case FRAGMENT_SCANNING:
                // The flag is set whether the fragment is new or reused, so back navigation always
                // records the latest entry route.
                mIsScanOrInput = true;
                if (mFragmentScanning == null) {
                    mFragmentScanning = new DeviceEnterScanningFagment();
                    transaction.add(R.id.fl_device_enter_lauout, mFragmentScanning);
                } else {
                    // A reused instance is only shown, not recreated, so updateScanning is called
                    // to refresh it; a new one starts fresh on its own.
                    transaction.show(mFragmentScanning);
                    ((DeviceEnterScanningFagment) mFragmentScanning).updateScanning();
                }
                // No title call here, because the title bar is hidden for this step.
                mFragmentCurrent = mFragmentScanning;
                break;
            case FRAGMENT_INPUTSN:
                mIsScanOrInput = false;
                if (mFragmentInputSN == null) {
                    mFragmentInputSN = new DeviceEnterInputSNFagment();
                    transaction.add(R.id.fl_device_enter_lauout, mFragmentInputSN);
                } else {
                    transaction.show(mFragmentInputSN);
                    ((DeviceEnterInputSNFagment) mFragmentInputSN).updateInput();
                }
                mFragmentCurrent = mFragmentInputSN;
                // The title depends on device type; for any other type the title text keeps
                // whatever the previous step set.
                if (DEVICE_TYPE_IPC.equals(mIStoreChannel.getDeviceType())) {
                    showTitleBarStyle(R.string.device_scan_1_ipc, View.GONE);
                } else if (DEVICE_TYPE_NVR.equals(mIStoreChannel.getDeviceType())) {
                    showTitleBarStyle(R.string.device_scan_1_nvr, View.GONE);
                } else if (DEVICE_TYPE_AUDIO.equals(mIStoreChannel.getDeviceType())) {
                    showTitleBarStyle(R.string.huiting_device_scan_1_audio, View.GONE);
                } else if (DEVICE_TYPE_BTBEACON.equals(mIStoreChannel.getDeviceType())) {
                    showTitleBarStyle(R.string.huiting_device_scan_1_btbeacon, View.GONE);
                }
                break;
            case FRAGMENT_NETWORK:
                if (mFragmentNetwork == null) {
                    mFragmentNetwork = new DeviceEnterNetworkFragment();
                    transaction.add(R.id.fl_device_enter_lauout, mFragmentNetwork);
                } else {
                    transaction.show(mFragmentNetwork);
                    ((DeviceEnterNetworkFragment) mFragmentNetwork).updateData();
                }
                mFragmentCurrent = mFragmentNetwork;
                // Asks for the menu icon; showTitleBarStyle then keeps it only for IPC devices
                // outside reset mode.
                showTitleBarStyle(R.string.device_scan_step_2, View.VISIBLE);
                break;
            case FRAGMENT_NETWIFI:
                mIsWifiOrLine = true;
                if (mFragmentNetWifi == null) {
                    mFragmentNetWifi = new DeviceEnterNetWifiFragment();
                    transaction.add(R.id.fl_device_enter_lauout, mFragmentNetWifi);
                } else {
                    transaction.show(mFragmentNetWifi);
                }
                mFragmentCurrent = mFragmentNetWifi;
                if (DEVICE_TYPE_AUDIO.equals(mIStoreChannel.getDeviceType())) {
                    showTitleBarStyle(R.string.huiting_str_device_entry_step_3, View.VISIBLE);
                } else {
                    showTitleBarStyle(R.string.device_scan_step_2, View.VISIBLE);
                }
                break;
            case FRAGMENT_NETLINE:
                mIsWifiOrLine = false;
                if (mFragmentNetLine == null) {
                    mFragmentNetLine = new DeviceEnterNetLineFragment();
                    transaction.add(R.id.fl_device_enter_lauout, mFragmentNetLine);
                } else {
                    transaction.show(mFragmentNetLine);
                    ((DeviceEnterNetLineFragment) mFragmentNetLine).updateView();
                }
                mFragmentCurrent = mFragmentNetLine;
                showTitleBarStyle(R.string.device_scan_step_2, View.VISIBLE);
                break;
            case FRAGMENT_NETJOIN:
                if (mFragmentNetJoin == null) {
                    mFragmentNetJoin = new DeviceEnterNetJoinFragment();
                    transaction.add(R.id.fl_device_enter_lauout, mFragmentNetJoin);
                } else {
                    // Re-showing the join step restarts its message cycle; a first-time instance
                    // is not sent this call here.
                    transaction.show(mFragmentNetJoin);
                    ((DeviceEnterNetJoinFragment) mFragmentNetJoin).sendEmptyMessage();
                }
                mFragmentCurrent = mFragmentNetJoin;
                /**
                 * 联调模式 抓包、及核对设备 与设备连接 连接到指定wifi为一步操作步骤5
                 * */
                if (DEVICE_TYPE_AUDIO.equals(mIStoreChannel.getDeviceType())) {
                    // For audio devices the menu icon is hidden at this step; other types request
                    // it.
                    showTitleBarStyle(R.string.huiting_str_device_entry_step_5, View.GONE);
                } else {
                    showTitleBarStyle(R.string.device_scan_step_2, View.VISIBLE);
                }
                break;
            case FRAGMENT_NETNEAR:
                if (mFragmentNetNear == null) {
                    mFragmentNetNear = new DeviceEnterNetNearFragment();
                    transaction.add(R.id.fl_device_enter_lauout, mFragmentNetNear);
                } else {
                    transaction.show(mFragmentNetNear);
                }
                mFragmentCurrent = mFragmentNetNear;
                showTitleBarStyle(R.string.device_scan_step_2, View.VISIBLE);
                break;
            case FRAGMENT_NETWAVE:
                if (mFragmentNetWave == null) {
                    mFragmentNetWave = new DeviceEnterNetWaveFragment();
                    transaction.add(R.id.fl_device_enter_lauout, mFragmentNetWave);
                } else {
                    transaction.show(mFragmentNetWave);
                    ((DeviceEnterNetWaveFragment) mFragmentNetWave).changedWaveView();
                }
                mFragmentCurrent = mFragmentNetWave;
                if (DEVICE_TYPE_AUDIO.equals(mIStoreChannel.getDeviceType())) {
                    showTitleBarStyle(R.string.huiting_str_device_entry_step_4, View.VISIBLE);
                } else {
                    showTitleBarStyle(R.string.device_scan_step_2, View.VISIBLE);
                }
                break;
            case FRAGMENT_ALIAS:
                if (mFragmentAlias == null) {
                    mFragmentAlias = new DeviceEnterAliasFragment();
                    transaction.add(R.id.fl_device_enter_lauout, mFragmentAlias);
                } else {
                    transaction.show(mFragmentAlias);
                }
                mFragmentCurrent = mFragmentAlias;
                if (DEVICE_TYPE_AUDIO.equals(mIStoreChannel.getDeviceType())) {
                    showTitleBarStyle(R.string.huiting_str_device_scan_step_6, View.GONE);
                } else {
                    showTitleBarStyle(R.string.device_scan_step_3, View.GONE);
                }
                break;
            case FRAGMENT_RESET:
                if (mFragmentReset == null) {
                    mFragmentReset = new DeviceEnterResetFragment();
                    transaction.add(R.id.fl_device_enter_lauout, mFragmentReset);
                } else {
                    transaction.show(mFragmentReset);
                }
                mFragmentCurrent = mFragmentReset;
                if (DEVICE_TYPE_AUDIO.equals(mIStoreChannel.getDeviceType())) {
                    // In reset mode the menu icon is asked for but then suppressed by
                    // showTitleBarStyle.
                    showTitleBarStyle(R.string.huiting_str_device_entry_step_2, View.VISIBLE);
                } else {
                    showTitleBarStyle(R.string.device_scan_step_2, View.VISIBLE);
                }
                break;
            case FRAGMENT_ADD_sharedevice:
                if (mFragmentAddShareDevice == null) {
                    mFragmentAddShareDevice = new DeviceShareDeviceAddFragment();
                    transaction.add(R.id.fl_device_enter_lauout, mFragmentAddShareDevice);
                } else {
                    transaction.show(mFragmentAddShareDevice);
                    ((DeviceShareDeviceAddFragment) mFragmentAddShareDevice).setSnAndAlias();
                }
                mFragmentCurrent = mFragmentAddShareDevice;
                showTitleBarStyle(R.string.anyan9, View.GONE);
                break;
            case FRAGMENT_BIND_PHONE:
                // Phone binding is handled by a separate activity
                Intent intent = new Intent("com.dramerio.view.activity.action.PhoneLiveCreateActivity");
                // Extras for the phone activity; the flag value 16 is passed through as is.
                intent.putExtra("phonelive_flag", 16);
                intent.putExtra("store_id", mIStoreChannel.getStoreId());
                // Request code 23 is the one onActivityResult checks; the intent is passed through
                // ActivityStackUtils.setPackageName before starting.
                startActivityForResult(ActivityStackUtils.setPackageName(intent, DeviceEnterActivity.this), 23);
                break;
            case FRAGMENT_BIND_CAMERA:
                if (mDeviceEnterBindCamera == null) {
                    mDeviceEnterBindCamera = new DeviceEnterBindCameraFragment();
                    transaction.add(R.id.fl_device_enter_lauout, mDeviceEnterBindCamera);
                } else {
                    transaction.show(mDeviceEnterBindCamera);
                }
                mFragmentCurrent = mDeviceEnterBindCamera;
                if (DEVICE_TYPE_BTBEACON.equals(mIStoreChannel.getDeviceType())) {
                    // The third argument shows the text button, which onClick routes to the unbind
                    // log step.
                    showTitleBarStyle(R.string.huiting_device_bind_camera, View.GONE, View.VISIBLE);
                } else {
                    showTitleBarStyle(R.string.huiting_device_change_camera, View.GONE, View.VISIBLE);
                }

                break;
            case FRAGMENT_UNBIND_LOG:
                if (mDeviceEnterBTUnbindLog == null) {
                    mDeviceEnterBTUnbindLog = new DeviceEnterBTUnbindLogFragment();
                    transaction.add(R.id.fl_device_enter_lauout, mDeviceEnterBTUnbindLog);
                } else {
                    transaction.show(mDeviceEnterBTUnbindLog);
                }
                mFragmentCurrent = mDeviceEnterBTUnbindLog;
                // Last case, so control falls through to the commit without a break.
                showTitleBarStyle(R.string.huiting_device_bt_unbind_log, View.GONE);
        }
        // Allowing state loss lets a step change go through even after the activity has saved its
        // state; such a change may be lost if the activity is later recreated.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the phone activity started with request code 23 ends the wizard;
        // any other result leaves the current step showing.
        if (requestCode == 23 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
