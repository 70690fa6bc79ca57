/*
 * Shows a settings screen for one device, whose identity comes from Intent extras, and sends taps
 * on its list rows to rename, detail, Wi-Fi, storage, cash-register, sound and GB28181 screens.
 * Which rows show is decided at creation from the device type, the share flag, config flags and
 * asynchronous permission and user-info checks. Firmware version checks and updates go out as
 * TFCardManager requests, and their replies arrive as EventBus events handled by the
 * onEventMainThread overloads, so the activity must be registered on EventBus while a request is
 * pending. Unbinding runs through UnbindDeviceDialog and then a store or share-device request, and
 * a successful unbind or rename returns RESULT_OK to the caller.
 */
package com.dramerio.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.frame.lib.utils.cla.CountDown;
import com.frame.lib.utils.cla.CountDownCallBack;
import com.dramerio.library.view.R;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.sharedevice.model.CShareDeviceManager;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDeviceCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.dialog.CustomDialogCommon;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.device.TFCardManager;
import com.dramerio.model.thridpart.http.manager.device.entity.CheckUpEntity;
import com.dramerio.model.thridpart.http.manager.device.entity.CheckUpStatusEntity;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.UserListItemView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.model.user.model.interf.IUserInfoCallback;
import com.dramerio.view.dialog.UnbindDeviceDialog;

/**
 * Serves as the click listener for every row, as the store-device callback for unbind requests and
 * as the unbind dialog's callback. mResultCode carries RESULT_OK back to the caller once a rename
 * or unbind succeeds.
 */
public class DeviceSettingsActivity extends BaseTitleBarActivity implements View.OnClickListener, IStoreDeviceCallback<Void>, UnbindDeviceDialog.IUnBindDeviceCallback {

    /**
     * Rows in the fixed order built by initViews, where index 0 is the name, 1 the version, 3
     * Wi-Fi, 4 unused, 5 unopen, 6 SN card, 7 cloud storage, 8 cash settings, 9 local TF card, 10
     * and 11 the Anyan rows and 12 GB28181. Every other method addresses rows by these indices, so
     * reordering the array changes what those methods show and hide.
     */
    private UserListItemView[] mItemViews;
    /**
     * Copied from Intent extras in initViews, so each is null when the caller omitted that extra.
     * mDeviceName is replaced after a successful rename.
     */
    private String mDeviceName, mStoreID, mDeviceID, mDeviceSN;
    private String mChannelID;
    private String mUploadRate;
    /**
     * Compared against "1", "2" and "6" to choose rows, dialog texts and toasts; any other value,
     * null included, takes the default branches.
     */
    private String mDeviceType;
    /**
     * When true, unbinding becomes a share-delete request and most rows are hidden.
     */
    private boolean mIsShareDevice;

    /**
     * Created on first use and shared by the unused and unopen rows; each tap sets the callback
     * and text again before showing it.
     */
    private UnbindDeviceDialog mDeviceDialog;
    /**
     * Cancelled in onDestroy when set.
     */
    private CountDown cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the views and permission requests are set up keeps any reply posted
        // early from being missed.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_device_settings);
        // initViews has to run before registListener, which iterates the mItemViews array it
        // fills.
        initViews();
        initData();
        registListener();
    }

    /**
     * Asks asynchronously whether the user may modify the device; the answer only sets
     * mHasModifyPermission for the rename row.
     */
    private void initData() {
        CPermissionManager.getInstance().checkUserFunction("100010081000",
                new IPermissionCallback<Boolean>() {

                    @Override
                    public void onPermissionResult(Boolean bResult) {
                        mHasModifyPermission = bResult;
                    }
                });
    }

    /**
     * Stays false until the permission callback answers, so a rename tap before then shows the
     * no-permission message.
     */
    private boolean mHasModifyPermission = false;

    /**
     * Shows the loading view and sends a version-check request keyed by device_auto_id; each
     * onEventMainThread handler below hides the loading view again.
     */
    private void checkup() {
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("device_auto_id", mDeviceID);
        TFCardManager.getInstance().check_xd_update(nameValueUtils);
    }

    /**
     * Last successful check reply; up() and the status handler read its data, so both depend on an
     * earlier successful check.
     */
    private CheckUpEntity upEntity;

    /**
     * Code "0" stores the reply, writes the current version into row 1 and then offers an update
     * when needUpdate is 1 or confirms the latest version when it is 0; other needUpdate values
     * only update the row. Code "410030" opens the in-progress dialog, and any other code shows an
     * error toast. For example, currentVersion "2.1" makes row 1 read "V2.1" followed by the
     * humanoid_26 text.
     */
    public void onEventMainThread(CheckUpEntity msg) {
        hideViewStubLoading();
        if (msg.getCode().equals("0")) {
            upEntity = msg;
            mItemViews[1].setTextInfo("V" + upEntity.data.currentVersion + getString(R.string.humanoid_26));

            if (upEntity.data.needUpdate == 1) {
                upTip("V" + upEntity.data.updateVersion);
            } else if (upEntity.data.needUpdate == 0) {
                lastTip(upEntity.data.currentVersion);
            }
        } else if (msg.getCode().equals("410030")) {
            upingTip();
        } else {
            Toast.makeText(this, R.string.humanoid_32, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reassigned by each tip method; the button listeners dismiss whatever dialog this field holds
     * when they are clicked, which is the most recently created one.
     */
    CustomDialogCommon dialog;

    /**
     * argstr arrives already prefixed with "V" and is inserted into humanoid_28; the right button
     * dismisses and starts the update, and the left one only dismisses.
     */
    protected void upTip(String argstr) {
        dialog = new CustomDialogCommon(DeviceSettingsActivity.this);
        dialog.setMessage(getString(R.string.humanoid_28, argstr), getResources().getColor(R.color.textcolor666666));
        dialog.setShowDefaultTitle(false);
        dialog.setTitle("");
        dialog.setShowNoButton(true);
        dialog.setOnLeftClickListener(this.getString(R.string.cancel), new CustomDialogCommon.OnLeftClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.setOnRightClickListener(this.getString(R.string.humanoid_27), new CustomDialogCommon.OnRightClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                up();
            }
        });
        dialog.show();
        // Applied after show, so tapping outside the dialog closes it without running either
        // button listener.
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Built like upTip but with humanoid_31 and the raw current version from the caller, with no
     * "V" prefix; both buttons only dismiss.
     */
    protected void lastTip(String argstr) {
        dialog = new CustomDialogCommon(DeviceSettingsActivity.this);
        dialog.setMessage(getString(R.string.humanoid_31, argstr), getResources().getColor(R.color.textcolor666666));
        dialog.setShowDefaultTitle(false);
        dialog.setTitle("");
        dialog.setShowNoButton(true);
        dialog.setOnLeftClickListener(this.getString(R.string.cancel), new CustomDialogCommon.OnLeftClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.setOnRightClickListener(this.getString(R.string.comm_mail_report_notify_ok), new CustomDialogCommon.OnRightClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Sends the update request with every field copied from upEntity, so it relies on upEntity
     * being set; that holds only when reached through the upTip button after a successful check.
     */
    private void up() {
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("device_auto_id", mDeviceID);
        nameValueUtils.put("algorithm", upEntity.data.algorithm);
        nameValueUtils.put("file_hash", upEntity.data.file_hash);
        nameValueUtils.put("file_size", upEntity.data.file_size);
        nameValueUtils.put("file_url", upEntity.data.file_url);
        nameValueUtils.put("update_version", upEntity.data.updateVersion);
        nameValueUtils.put("current_version", upEntity.data.currentVersion);
        TFCardManager.getInstance().xd_update(nameValueUtils);
    }

    /**
     * A message equal to "xd_update" takes the first branch and shows the humanoid_32 toast; every
     * other string opens the in-progress dialog.
     */
    public void onEventMainThread(String msg) {
        hideViewStubLoading();
        if (msg.equals("xd_update")) {
            Toast.makeText(this, R.string.humanoid_32, Toast.LENGTH_SHORT).show();
        } else if (msg.equals("xd_update")) {
            Toast.makeText(this, R.string.humanoid_33, Toast.LENGTH_SHORT).show();
        } else {
            upingTip();
        }
    }

    /**
     * Unlike the other tips this one sets a title, humanoid_30, and passes false to
     * setShowNoButton.
     */
    protected void upingTip() {
        dialog = new CustomDialogCommon(DeviceSettingsActivity.this);
        dialog.setMessage(getString(R.string.humanoid_29), getResources().getColor(R.color.textcolor666666));
        dialog.setShowDefaultTitle(false);
        dialog.setTitle(getString(R.string.humanoid_30));
        dialog.setShowNoButton(false);
        dialog.setOnLeftClickListener(this.getString(R.string.cancel), new CustomDialogCommon.OnLeftClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.setOnRightClickListener(this.getString(R.string.comm_mail_report_notify_ok), new CustomDialogCommon.OnRightClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }


    /**
     * A reply delivered as VolleyEntity only clears the loading view, so such a request does not
     * leave the spinner on screen.
     */
    public void onEventMainThread(VolleyEntity msg) {
        hideViewStubLoading();
    }

    private void check_xd_update_status() {

        // Runs for 540000 ms with a 180000 ms interval; each onTick sends a status request for
        // mDeviceID, and onFinish does nothing. The instance is started without being stored in
        // cd.
        new CountDown(540 * 1000L, 180 * 1000L, new CountDownCallBack() {
            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                NameValueUtils nameValueUtils = new NameValueUtils();
                nameValueUtils.put("device_auto_id", mDeviceID);
                TFCardManager.getInstance().check_xd_update_status(nameValueUtils);
            }

            @Override
            public void onFinish() {
            }
        }).start();
    }

    /**
     * Only status 0 changes the UI, putting the update version into row 1; this reads upEntity,
     * which an earlier successful check must have set.
     */
    public void onEventMainThread(CheckUpStatusEntity msg) {
        if (msg.data.status == 0) {
            mItemViews[1].setTextInfo("V" + upEntity.data.updateVersion + getString(R.string.humanoid_26));
        }
    }


    @Override
    protected void onChangedTitleBarStyle(TextView tvLeft, TextView tvTitle, TextView tvRight) {
        super.onChangedTitleBarStyle(tvLeft, tvTitle, tvRight);
        tvTitle.setText(R.string.device_settings_title);
    }

    /**
     * The rows are looked up first, then the extras are read, and only then are visibility rules
     * applied, because initViewByDeviceType reads mDeviceType and mIsShareDevice.
     */
    private void initViews() {
        mItemViews = new UserListItemView[]{
                (UserListItemView) findViewById(R.id.uciv_device_name),
                (UserListItemView) findViewById(R.id.uciv_device_version),
                (UserListItemView) findViewById(R.id.uciv_device_info),
                (UserListItemView) findViewById(R.id.uciv_device_wifi),
                (UserListItemView) findViewById(R.id.uciv_device_unused),
                (UserListItemView) findViewById(R.id.uciv_device_unopen),
                (UserListItemView) findViewById(R.id.uciv_device_sncard),
                (UserListItemView) findViewById(R.id.uciv_device_cloud_storage),
                (UserListItemView) findViewById(R.id.uciv_device_cashsettings),
                (UserListItemView) findViewById(R.id.localTFCard),
                (UserListItemView) findViewById(R.id.uciv_device_view_sound),
                (UserListItemView) findViewById(R.id.uciv_device_info_anyan),
                (UserListItemView) findViewById(R.id.uciv_device_gb28181_set),
        };

        mStoreID = getIntent().getStringExtra("store_id");
        mDeviceID = getIntent().getStringExtra("device_id");
        mDeviceSN = getIntent().getStringExtra("device_sn");
        mDeviceName = getIntent().getStringExtra("device_name");
        mChannelID = getIntent().getStringExtra("channel_id");
        mUploadRate = getIntent().getStringExtra("upload_rate");
        mDeviceType = getIntent().getStringExtra("device_type");
        mIsShareDevice = getIntent().getBooleanExtra("key_is_share_device", false);

        mItemViews[0].showItemInfo(mDeviceName);

        // The GB28181 row is shown only for serial numbers that pass supportRtmp.
        if(supportRtmp()){
            mItemViews[12].setVisibility(View.VISIBLE);//gb28181 setting
        }

        initViewByDeviceType();
    }

    /**
     * True when the SN is non-empty and its first two characters equal "GB" ignoring case; for
     * example "gb0012" gives true and "AB0012" gives false.
     */
    private boolean supportRtmp() {
        return !TextUtils.isEmpty(mDeviceSN) && "GB".equalsIgnoreCase(mDeviceSN.substring(0,2));
    }

    private void registListener() {
        // Every row gets the listener, including rows later hidden, which cannot be tapped while
        // gone.
        for (UserListItemView view : mItemViews) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id of the tapped row.
        int id = v.getId();
        if (id == R.id.uciv_device_name) {
            // Without modify permission, or before the permission callback has answered, a rename
            // tap only shows a message.
            if (!mHasModifyPermission) {
                showContent(this, R.string.device_modify_perssion);
                return;
            }
            Intent intent = new Intent("com.dramerio.view.activity.action.DeviceEditNameActivity");
            intent.putExtra("device_name", mDeviceName);
            intent.putExtra("store_id", mStoreID);
            intent.putExtra("device_id", mDeviceID);
            intent.putExtra("channel_id", mChannelID);
            intent.putExtra("upload_rate", mUploadRate);
            intent.putExtra("device_type", mDeviceType);
            // Request code 15 is the one onActivityResult checks for a finished rename.
            startActivityForResult(ActivityStackUtils.setPackageName(intent, this), 15);
        } else if (id == R.id.uciv_device_version) {
            checkup();
        } else if (id == R.id.uciv_device_info) {
            // The device_type extra is a display string rather than the code: "1" maps to the DVR
            // text, "2" to the NVR text and anything else to the IPC text.
            startActivity(ActivityStackUtils.setPackageName(new Intent("com.dramerio.view.activity.action.DeviceDetailActivity").putExtra("device_sn", mDeviceSN).putExtra("device_type", getString("1".equals(mDeviceType) ? R.string.device_settings_dvr : "2".equals(mDeviceType) ? R.string.device_settings_nvr : R.string.device_settings_ipc)), this));
        } else if (id == R.id.uciv_device_wifi) {
            // Wi-Fi setup reuses DeviceEnterActivity with device_wifi set to true;
            // onActivityResult does not act on its request code 16.
            Intent intent = new Intent("com.dramerio.view.activity.action.DeviceEnterActivity");
            intent.putExtra("device_wifi", true);
            intent.putExtra("store_id", mStoreID);
            intent.putExtra("device_sn", mDeviceSN);
            intent.putExtra("device_type", mDeviceType);
            startActivityForResult(ActivityStackUtils.setPackageName(intent, this), 16);
        } else if (id == R.id.uciv_device_unused) {
            if (mDeviceDialog == null) {
                mDeviceDialog = new UnbindDeviceDialog(this);
            }
            // The dialog's callback leads to onUnbindDeviceCommit, which chooses the request to
            // send.
            mDeviceDialog.addCallback(this);
            mDeviceDialog.addDialogText(R.string.device_unbind_ipc);
            mDeviceDialog.show();
        } else if (id == R.id.uciv_device_unopen) {

            if (mDeviceDialog == null) {
                mDeviceDialog = new UnbindDeviceDialog(this);
            }
            mDeviceDialog.addCallback(this);

            // The DVR text is the default and is replaced with the NVR text only for type "2".
            int resId = R.string.device_unopen_dvr;
            if ("2".equals(mDeviceType)) {
                resId = R.string.device_unopen_nvr;
            }

            mDeviceDialog.addDialogText(resId);
            mDeviceDialog.show();
        } else if (id == R.id.uciv_device_sncard) {
            Intent intent = new Intent(this, DeviceCardActivity.class);
            intent.putExtra("device_sn", mDeviceSN);
            startActivity(intent);
        } else if (id == R.id.uciv_device_cloud_storage) {
            // Both branches pass the same extras; only the target differs, an implicit action when
            // either config check is true and DeviceCloudStorageActivity otherwise.
            if (OtherConfigUtils.isAnyan(this) || OtherConfigUtils.isCloudPatrolXD(this)) {
                Intent intent = new Intent("com.dramerio.model.cloudstorage.activity.CloudStorageActivity");
                intent.putExtra("store_id", mStoreID);
                intent.putExtra("device_id", mDeviceID);
                intent.putExtra("device_sn", mDeviceSN);
                intent.putExtra("device_name", mDeviceName);
                intent.putExtra("channel_id", mChannelID);
                startActivity(ActivityStackUtils.setPackageName(intent, this));
            } else {
                Intent intent = new Intent(this, DeviceCloudStorageActivity.class);
                intent.putExtra("store_id", mStoreID);
                intent.putExtra("device_id", mDeviceID);
                intent.putExtra("device_sn", mDeviceSN);
                intent.putExtra("device_name", mDeviceName);
                intent.putExtra("channel_id", mChannelID);
                startActivity(intent);
            }
        } else if (id == R.id.uciv_device_cashsettings) {
            Intent intent = new Intent(this, CashRegisterSettingsActivity.class);
            intent.putExtra("store_id", mStoreID);
            // These two extra keys end in a space, and the receiving screen only finds them under
            // exactly these spellings.
            intent.putExtra("camera_device_id ", mDeviceID);
            intent.putExtra("channel_id ", mChannelID);
            startActivity(intent);
        } else if (id == R.id.localTFCard) {
            Intent intent = new Intent(this, LocalStorageActivity.class);
            intent.putExtra("device_id", mDeviceID);
            intent.putExtra("device_sn", mDeviceSN);
            intent.putExtra("channel_id", mChannelID);
            startActivity(intent);
        } else if (id == R.id.uciv_device_view_sound) {
            Intent intent = new Intent("com.dramerio.view.activity.action.AnyanViewSoundActivity");
            intent.putExtra("device_sn", mDeviceSN);
            intent.putExtra("device_id", mDeviceID);
            intent.putExtra("channel_id", mChannelID);
            startActivity(ActivityStackUtils.setPackageName(intent, this));
        } else if (id == R.id.uciv_device_info_anyan) {
            Intent intent = new Intent("com.dramerio.view.activity.action.AnyanDeviceDetailActivity");
            intent.putExtra("device_sn", mDeviceSN);
            // Version, IP and MAC are sent as empty strings; only the SN carries a real value.
            intent.putExtra("device_version", "");
            intent.putExtra("device_ip", "");
            intent.putExtra("device_mac", "");
            startActivity(ActivityStackUtils.setPackageName(intent, this));
        } else if (id == R.id.uciv_device_gb28181_set) {
            Intent intent = new Intent(this, GB28181SettingsActivity.class);
            intent.putExtra("store_id", mStoreID);
            intent.putExtra("device_sn", mDeviceSN);
            intent.putExtra("channel_id", mChannelID);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful rename is remembered so that the caller gets RESULT_OK when this screen
        // closes.
        if (requestCode == 15 && resultCode == RESULT_OK) {
            mResultCode = RESULT_OK;
            // On RESULT_OK the returned Intent must carry device_name, and the new name replaces
            // the text of row 0.
            mDeviceName = data.getStringExtra("device_name");
            mItemViews[0].setTextInfo(mDeviceName);
        }
    }

    @Override
    public void onTitleBarClickLeft(View view) {
        // Returns RESULT_OK to the caller only after a rename or unbind succeeded on this screen.
        setResult(mResultCode);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that the stored result code is set before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(mResultCode);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Owned devices of type "1" or "2" go through requestChannelPublish with the channel, other
     * owned devices through requestDeviceUnused, and shared devices through requestSharedeviceDel
     * with mode 2. The owned paths report to onStoreDeviceSuccess or onStoreDeviceFailed, and the
     * shared path has an inline callback that ends the same way.
     */
    @Override
    public void onUnbindDeviceCommit() {
        showViewStubLoading();
        if (!mIsShareDevice) {
            if ("1".equals(mDeviceType) || "2".equals(mDeviceType)) {
                CStoreManager.getInstance().requestChannelPublish(mDeviceID, mChannelID, this);
            } else {
                CStoreManager.getInstance().requestDeviceUnused(mDeviceID, this);
            }
        } else {
            CShareDeviceManager.getInstance().requestSharedeviceDel(mDeviceID, null, 2, new BaseIF<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity homeEntity) {
                    hideViewStubLoading();
                    mResultCode = RESULT_OK;
                    showToastView(true);
                    setResult(mResultCode);
                    finish();
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    hideViewStubLoading();

                    showToastView(false);
                }
            });
        }
    }

    @Override
    public void onStoreDeviceSuccess(Void entity) {
        hideViewStubLoading();
        mResultCode = RESULT_OK;
        showToastView(true);
        setResult(mResultCode);
        finish();
    }

    @Override
    public void onStoreDeviceFailed(VolleyEntity entity) {
        hideViewStubLoading();

        showToastView(false);
    }

    /**
     * The IPC text is the default, replaced by DVR for type "1" and NVR for "2"; for example, type
     * "6" with success shows device_unopen_success_ipc.
     */
    private void showToastView(boolean success) {
        int resId = success ? R.string.device_unopen_success_ipc : R.string.device_unopen_failed_ipc;
        if ("1".equals(mDeviceType)) {
            resId = success ? R.string.device_unopen_success_dvr : R.string.device_unopen_failed_dvr;
        } else if ("2".equals(mDeviceType)) {
            resId = success ? R.string.device_unopen_success_nvr : R.string.device_unopen_failed_nvr;
        }
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Rules run in order and later ones override earlier ones: config flags, device type, the SN
     * card icon, the share flag, then the asynchronous permission callbacks, which land after this
     * method returns. For example, an owned type "2" device without the Anyan config ends with
     * rows 1, 2, 3, 4, 7, 9 and 11 hidden and row 5 showing the NVR unopen text, until the
     * permission callbacks adjust rows 4, 5 and 8.
     */
    public void initViewByDeviceType() {
        OtherConfigUtils.getInstance();
        // Reveals rows 10, 11 and 1, which the type and share branches below may hide again.
        if (OtherConfigUtils.isAnyan(this)) {
            mItemViews[10].setVisibility(View.VISIBLE);
            mItemViews[11].setVisibility(View.VISIBLE);
            mItemViews[1].setVisibility(View.VISIBLE);
        }

        if ("1".equals(mDeviceType)) {
            mItemViews[3].setVisibility(View.GONE);
            mItemViews[4].setVisibility(View.GONE);
            mItemViews[5].setVisibility(View.VISIBLE);
            mItemViews[5].setText(getString(R.string.device_settings_unopen_dvr));
            mItemViews[9].setVisibility(View.GONE);
        } else if ("2".equals(mDeviceType)) {
            mItemViews[3].setVisibility(View.GONE);
            mItemViews[4].setVisibility(View.GONE);
            mItemViews[5].setVisibility(View.VISIBLE);
            mItemViews[5].setText(getString(R.string.device_settings_unopen_nvr));
            mItemViews[9].setVisibility(View.GONE);
            mItemViews[1].setVisibility(View.GONE);
            mItemViews[2].setVisibility(View.GONE);
            mItemViews[11].setVisibility(View.GONE);
        } else if ("6".equals(mDeviceType)) {
            L.d("devlog", getString(R.string.view_str_140));
            mItemViews[3].setVisibility(View.GONE);
            mItemViews[5].setVisibility(View.GONE);
            mItemViews[6].setVisibility(View.GONE);
            mItemViews[8].setVisibility(View.GONE);
            mItemViews[9].setVisibility(View.GONE);
        } else {
            mItemViews[3].setVisibility(View.VISIBLE);
            mItemViews[4].setVisibility(View.VISIBLE);
            mItemViews[5].setVisibility(View.GONE);
            mItemViews[9].setVisibility(View.VISIBLE);
        }

        // Row 6 shows the SN card image only when its layout contains img_card.
        ImageView ivCard = (ImageView) mItemViews[6].findViewById(R.id.img_card);
        if (ivCard != null) {
            ivCard.setVisibility(View.VISIBLE);
            ivCard.setBackgroundResource(R.drawable.img_sn_card);
        }

        // A shared device keeps its name row visible but disabled, with the arrow hidden, and
        // loses the Wi-Fi, SN card, cloud storage, cash, local storage and both Anyan rows.
        if (mIsShareDevice) {
            mItemViews[3].setVisibility(View.GONE);
            mItemViews[0].setEnabled(false);
            ImageView ivArr = (ImageView) mItemViews[0].findViewById(R.id.iv_user_center_allow);
            ivArr.setVisibility(View.INVISIBLE);
            mItemViews[6].setVisibility(View.GONE);
            mItemViews[7].setVisibility(View.GONE);
            mItemViews[8].setVisibility(View.GONE);
            mItemViews[9].setVisibility(View.GONE);
            mItemViews[10].setVisibility(View.GONE);
            mItemViews[11].setVisibility(View.GONE);
        } else {
            OtherConfigUtils.getInstance();
            // With the Anyan config, owned devices of type "1" or "2" hide the SN card row while
            // others show it, and the cash row is hidden.
            if (OtherConfigUtils.isAnyan(this)) {
                if ("1".equals(mDeviceType) || "2".equals(mDeviceType)) {
                    mItemViews[6].setVisibility(View.GONE);
                } else {
                    mItemViews[6].setVisibility(View.VISIBLE);
                }
                mItemViews[8].setVisibility(View.GONE);
            }

            // Cloud storage is offered only for owned devices whose type is neither "1" nor "2".
            if (!"1".equals(mDeviceType) && !"2".equals(mDeviceType)) {
                mItemViews[7].setVisibility(View.VISIBLE);
            } else {
                mItemViews[7].setVisibility(View.GONE);
            }
        }
        // Row 8 is hidden whatever the branches above did; only the two permission callbacks below
        // can show it again, and neither looks at the share flag.
        mItemViews[8].setVisibility(View.GONE);
        CPermissionManager.getInstance().checkUserWidget("1000032",
                new IPermissionCallback<Boolean>() {
                    @Override
                    public void onPermissionResult(Boolean bResult) {
                        if (bResult) {
                            mItemViews[8].setVisibility(View.VISIBLE);
                        }
                    }
                });
        /**
         * 获取用户信息，管理员账户则显示收银设置
         */
        CUserManager.getInstance(this).queryUserInfo(AppMgrUtils.getInstance().getAccount(), new IUserInfoCallback<IUserInfo>() {
            @Override
            public void onUserInfoSuccess(IUserInfo userInfo) {
                // A missing user or empty role ends here; only role "101" triggers the second
                // widget check, and a failed user query leaves row 8 unchanged.
                if (userInfo == null || TextUtils.isEmpty(userInfo.getRoleID())) {
                    return;
                }
                if (userInfo.getRoleID().equals("101")) {
                    CPermissionManager.getInstance().checkUserWidget("1000070",
                            new IPermissionCallback<Boolean>() {
                                @Override
                                public void onPermissionResult(Boolean bResult) {
                                    if (bResult) {
                                        mItemViews[8].setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                }
            }

            @Override
            public void onUserInfoFailed(VolleyEntity volleyEntity) {

            }
        });
        // Without this function permission, rows 4 and 5 are hidden even when a type branch showed
        // them.
        CPermissionManager.getInstance().checkUserFunction("100010071001",
                new IPermissionCallback<Boolean>() {
                    @Override
                    public void onPermissionResult(Boolean bResult) {
                        if (!bResult) {
                            mItemViews[4].setVisibility(View.GONE);
                            mItemViews[5].setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onStop unregisters, so the activity registers again on return; the guard prevents a
        // second registration. Events posted while it is stopped are not delivered here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Unregisters before the superclass stops the activity, so no event handler runs while it
        // is stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * 结束EventBus 事件监听 。
     */
    @Override
    public void onDestroy() {
        // Also cancels the countdown when cd has been set.
        EventBus.getDefault().unregister(this);
        if (cd != null) {
            cd.cancel();
        }
        super.onDestroy();
    }

    /**
     * Reads this package's label resource id and resolves it to a string; it returns null when the
     * package lookup throws NameNotFoundException.
     */
    public String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
