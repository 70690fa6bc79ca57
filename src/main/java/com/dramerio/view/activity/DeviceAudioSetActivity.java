/*
 * Presents the settings screen for an audio device identified by the store id, device name and
 * serial passed in the launching Intent. Its three rows are routed through onClick: rename opens
 * an edit screen for request 15, Wi-Fi opens the device entry screen in Wi-Fi reset mode for
 * request 16, and unbind shows a confirmation dialog. Confirming the dialog calls
 * onUnbindDeviceCommit, which posts an unbind request and finishes with RESULT_OK on success. A
 * successful rename updates the name row and sets the inherited mResultCode to RESULT_OK, which
 * the back key then returns to the caller.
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
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.huiting.HuitingManager;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.view.UserListItemView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.dialog.UnbindDeviceDialog;

public class DeviceAudioSetActivity extends BaseTitleBarActivity implements View.OnClickListener,
		UnbindDeviceDialog.IUnBindDeviceCallback{

	/**
	 * Static, so each onCreate of this class overwrites it, and the value stays readable from
	 * other classes after this screen closes.
	 */
	public static String deviceSN;
	/**
	 * Fixed order: index 0 is the name row, 1 the Wi-Fi row, 2 the unbind row; the name updates
	 * and the permission callback rely on these indices.
	 */
	private UserListItemView mItemViews[];
	private String mDeviceName;
	private String mStoreID;
	/**
	 * Created on the first unbind tap and reused on later taps.
	 */
	private UnbindDeviceDialog mDeviceDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_audiosettings);

		// Each extra is null when the caller did not supply it.
		mStoreID = getIntent().getStringExtra("store_id");
		mDeviceName = getIntent().getStringExtra("device_name");
		deviceSN = getIntent().getStringExtra("device_sn");

		mItemViews = new UserListItemView[] {
				(UserListItemView) findViewById(R.id.uciv_device_name),
				(UserListItemView) findViewById(R.id.uciv_device_wifi),
				(UserListItemView) findViewById(R.id.uciv_device_unused),

		};

		// Each row sends its clicks to onClick, which tells them apart by view id.
		for (UserListItemView mItemView : mItemViews) {
			mItemView.setOnClickListener(this);
		}
		// Runs after mItemViews is filled, because the permission callback indexes into it.
		initViewByDeviceType();

		mItemViews[0].setTextInfo(mDeviceName);
	}

	private void initViewByDeviceType() {
		// Asks whether the user holds this function code; a false result hides the unbind row at
		// index 2.
		CPermissionManager.getInstance().checkUserFunction("100010071001", new IPermissionCallback<Boolean>() {
			@Override
			public void onPermissionResult(Boolean data) {
				if (!data)mItemViews[2].setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void onChangedTitleBarStyle(TextView mIvLeft, TextView mTvCenter, TextView mTvRight) {
		super.onChangedTitleBarStyle(mIvLeft, mTvCenter, mTvRight);
		mIvLeft.setText(R.string.huiting_device_settings_audio_title);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns mResultCode from the base class rather than a fixed code, so a rename made
		// here reaches the caller as RESULT_OK.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(mResultCode);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.uciv_device_name) {
			// Implicit action Intent; ActivityStackUtils.setPackageName is applied before launch
			// so it resolves within the given package.
			Intent editIntent = new Intent("com.dramerio.view.activity.action.AudioDeviceEditNameActivity");
			editIntent.putExtra("device_name", mDeviceName);
			editIntent.putExtra("store_id", mStoreID);
			editIntent.putExtra("device_sn", deviceSN);
			// 15: edit device name request
			startActivityForResult(
					ActivityStackUtils.setPackageName(editIntent, DeviceAudioSetActivity.this),
					15);
		} else if (id == R.id.uciv_device_wifi) {
			// Opens the device entry screen with "device_wifi" set, plus the device type "7";
			// onActivityResult does not act on request 16.
			Intent resetWifiIntent = new Intent("com.dramerio.view.activity.action.DeviceEnterActivity");
			resetWifiIntent.putExtra("device_wifi", true);
			resetWifiIntent.putExtra("store_id", mStoreID);
			resetWifiIntent.putExtra("device_sn", deviceSN);
			resetWifiIntent.putExtra("device_type", "7");
			// 16: reset wifi request
			startActivityForResult(
					ActivityStackUtils.setPackageName(resetWifiIntent, this),
					16);
		} else if (id == R.id.uciv_device_unused) {
			// The callback and text are added on every tap, including when the existing dialog is
			// reused.
			if (null == mDeviceDialog)mDeviceDialog = new UnbindDeviceDialog(this);
			mDeviceDialog.addCallback(this);
			mDeviceDialog.addDialogText(R.string.huiting_str_device_unopen_audio);
			mDeviceDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for the rename request (15) is handled here; other results are
		// ignored.
		if (Activity.RESULT_OK == resultCode
				&& requestCode == 15) {
			mResultCode = Activity.RESULT_OK;
			// The edit screen returns the new name under "device_name"; it replaces the cached
			// name and the text in row 0.
			mDeviceName = data.getStringExtra("device_name");
			mItemViews[0].setTextInfo(mDeviceName);
		}
	}


	@Override
	public void onUnbindDeviceCommit() {
		// The loading view stays until one of the two request callbacks hides it.
		showViewStubLoading();
		NameValueUtils mNameValueUtils = new NameValueUtils();
		mNameValueUtils.put("sn", deviceSN);
		mNameValueUtils.put("store_id", mStoreID);
		// The unbind request carries the serial as "sn" and the store id as "store_id".
		HuitingManager.getInstance().AudioUnbindStore(mNameValueUtils, new BaseIF<BaseEntity>() {
			@Override
			public void onSuccess(BaseEntity data) {
				hideViewStubLoading();
				Toast.makeText(DeviceAudioSetActivity.this, R.string.huiting_device_unbind_success_audio,
						Toast.LENGTH_SHORT).show();
				// On success the screen closes with RESULT_OK; on failure it only shows a toast
				// and stays open.
				setResult(Activity.RESULT_OK);
				finish();
			}

			@Override
			public void onFailed(VolleyEntity error) {
				hideViewStubLoading();
				Toast.makeText(DeviceAudioSetActivity.this, R.string.huiting_device_unbind_failed_audio,
						Toast.LENGTH_SHORT).show();
			}
		});
	}
}
