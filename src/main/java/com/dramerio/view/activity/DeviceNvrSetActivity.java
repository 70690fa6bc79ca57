/*
 * Settings screen for one NVR device with four rows: name, channel manager, version and unbind.
 * Two permission checks run at creation and hide the unbind and manager rows when they return
 * false. Tapping the manager row opens DeviceNvrManagerActivity for a result. Tapping the unbind
 * row shows a confirm dialog, whose commit asks CStoreManager to unbind the device; this activity
 * is the callback for that request and finishes with OK on success. Back returns the result code
 * collected from manager visits.
 */
package com.dramerio.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDeviceCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.view.UserListItemView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.dialog.UnbindDeviceDialog;

public class DeviceNvrSetActivity extends BaseTitleBarActivity implements View.OnClickListener, UnbindDeviceDialog.IUnBindDeviceCallback, IStoreDeviceCallback<Void> {


    private String mStoreID;
    private String mDeviceID;
    /**
     * Static, so the serial number from the latest launch of this screen is readable from other
     * classes and outlives this instance.
     */
    public static String deviceSN;

    private UserListItemView[] mItemViews;
    private UnbindDeviceDialog mDeviceDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_nvrsettings);
        mStoreID = getIntent().getStringExtra("store_id");
        mDeviceID = getIntent().getStringExtra("device_id");
        deviceSN = getIntent().getStringExtra("device_sn");
        // The array order matters: index 1 is the manager row and index 3 the unbind row, and the
        // permission callbacks below hide them by those indexes.
        mItemViews = new UserListItemView[4];
        mItemViews[0] = (UserListItemView)findViewById(R.id.uciv_device_name);
        mItemViews[1] = (UserListItemView)findViewById(R.id.uciv_device_manager);
        mItemViews[2] = (UserListItemView)findViewById(R.id.uciv_device_version);
        mItemViews[3] = (UserListItemView)findViewById(R.id.uciv_device_unused);
        // The name and version rows get this listener too, but onClick acts only on the manager
        // and unbind ids, so taps on those two rows do nothing.
        for (UserListItemView item : mItemViews) {
            item.setOnClickListener(this);
        }
        initViewByDeviceType();

    }


    private void initViewByDeviceType() {

        // Each check answers through its callback; false hides the row with GONE, while true
        // leaves it as the layout shows it.
        CPermissionManager.getInstance().checkUserFunction("100010071001", new IPermissionCallback<Boolean>() {
            @Override
            public void onPermissionResult(Boolean result) {
                if (!result) {
                    mItemViews[3].setVisibility(View.GONE);
                }
            }
        });

        CPermissionManager.getInstance().checkUserFunction("100010071000", new IPermissionCallback<Boolean>() {
            @Override
            public void onPermissionResult(Boolean result) {
                if (!result) {
                    mItemViews[1].setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void onChangedTitleBarStyle(TextView titleView, TextView lbtnView, TextView rbtnView) {
        super.onChangedTitleBarStyle(titleView, lbtnView, rbtnView);
        titleView.setText(R.string.device_settings_title_nvr);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed so the caller gets mResultCode, which only onActivityResult raises
            // to OK, rather than the result set by default back handling.
            setResult(mResultCode);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 19) {
            // Keeps OK once the manager screen returned it, so a later cancel does not clear it.
            // The caller gets OK if any visit to the manager reported a channel change.
            if (resultCode == Activity.RESULT_OK) {
                mResultCode = resultCode;
            }
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.uciv_device_manager) {
            // Started through an action string rather than the class, with the package filled in
            // by ActivityStackUtils before launch.
            Intent intent = new Intent("com.dramerio.view.activity.action.DeviceNvrManagerActivity");
            intent.putExtra("store_id", mStoreID);
            intent.putExtra("device_id", mDeviceID);
            intent = ActivityStackUtils.setPackageName(intent, DeviceNvrSetActivity.this);
            // Request code 19 is the one onActivityResult checks for.
            startActivityForResult(intent, 19);
        } else if (id == R.id.uciv_device_unused) {
            // The dialog is built once and reused, but the callback and text are set again on
            // every tap before showing.
            if (mDeviceDialog == null) {
                mDeviceDialog = new UnbindDeviceDialog(this);
            }
            mDeviceDialog.addCallback(this);
            mDeviceDialog.addDialogText(R.string.device_unopen_nvr_all);
            mDeviceDialog.show();
        }
    }

    /**
     * 提交解绑
     */
    @Override
    public void onUnbindDeviceCommit() {
        showViewStubLoading();
        // The loading view shown above stays up until one of the two store callbacks hides it.
        CStoreManager.getInstance().requestDeviceUnused(mDeviceID, DeviceNvrSetActivity.this);
    }

    @Override
    public void onStoreDeviceSuccess(Void data) {
        hideViewStubLoading();
        Constant.isPublicChannel = 3;
        Toast.makeText(this, R.string.device_unbind_success_nvr, Toast.LENGTH_SHORT).show();
        // On success the screen closes with RESULT_OK directly rather than through mResultCode, so
        // the caller gets OK whether or not any channel changed.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onStoreDeviceFailed(VolleyEntity entity) {
        hideViewStubLoading();
        // On failure the screen stays open and the unbind row can be tapped again to retry.
        Toast.makeText(this, R.string.device_unbind_failed_nvr, Toast.LENGTH_SHORT).show();
    }



}
