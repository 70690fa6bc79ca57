/*
 * Presents the settings screen for a Bluetooth beacon, identified by the store id, name and serial
 * from the launching Intent. Its two rows are handled in onClick. The change-device row shows the
 * device name and opens the device entry screen in change mode for request 26. A successful result
 * there closes this screen with RESULT_OK. The unbind row opens a confirmation dialog whose commit
 * callback posts an unbind request keyed only by serial. A successful unbind also closes the
 * screen with RESULT_OK, while the back key returns the base class's mResultCode.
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

public class DeviceBTBeaconSetActivity extends BaseTitleBarActivity implements View.OnClickListener,
		UnbindDeviceDialog.IUnBindDeviceCallback{

	/**
	 * Static, so each onCreate of this class overwrites it, and the value stays readable from
	 * other classes after this screen closes.
	 */
	public static String deviceSN;
	/**
	 * Index 0 is the change-device row, index 1 the unbind row.
	 */
	private UserListItemView mItemViews[];
	private String mDeviceName;
	private String mStoreID;
	/**
	 * Created on the first unbind tap and reused afterwards.
	 */
	private UnbindDeviceDialog mDeviceDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_btbeaconsettings);

		mStoreID = getIntent().getStringExtra("store_id");
		mDeviceName = getIntent().getStringExtra("device_name");
		deviceSN = getIntent().getStringExtra("device_sn");

		mItemViews = new UserListItemView[] {
				(UserListItemView) findViewById(R.id.uciv_change_device),
				(UserListItemView) findViewById(R.id.uciv_device_unused),
		};

		for (UserListItemView mItemView : mItemViews) {
			mItemView.setOnClickListener(this);
		}
		initViewByDeviceType();

		// The device name is shown on the change-device row, as this layout has no separate name
		// row.
		mItemViews[0].setTextInfo(mDeviceName);
	}

	private void initViewByDeviceType() {
		CPermissionManager.getInstance().checkUserFunction("100010071001", new IPermissionCallback<Boolean>() {
			@Override
			public void onPermissionResult(Boolean data) {
				// The row is found by id rather than through mItemViews; a false permission result
				// hides it.
				if (!data)findViewById(R.id.uciv_device_unused).setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void onChangedTitleBarStyle(TextView mIvLeft, TextView mTvCenter, TextView mTvRight) {
		super.onChangedTitleBarStyle(mIvLeft, mTvCenter, mTvRight);
		// Reuses the audio settings title string for this screen.
		mIvLeft.setText(R.string.huiting_device_settings_audio_title);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns the base class's mResultCode; nothing in this class changes it before
		// finishing.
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
		if (id == R.id.uciv_change_device) {
			Intent intent = new Intent("com.dramerio.view.activity.action.DeviceEnterActivity");
			intent.putExtra("store_id", mStoreID);
			intent.putExtra("device_sn", deviceSN);
			// The "key_change_device" flag opens the entry screen in change mode for this store
			// and serial.
			intent.putExtra("key_change_device", true);
			// 26: change device request
			startActivityForResult(ActivityStackUtils.setPackageName(intent, this),
					26);
		} else if (id == R.id.uciv_device_unused) {
			if (null == mDeviceDialog)mDeviceDialog = new UnbindDeviceDialog(this);
			mDeviceDialog.addCallback(this);
			// The callback and the reminder text are added on every tap, including when the dialog
			// is reused.
			mDeviceDialog.addDialogText(R.string.huiting_device_unbind_remind);
			mDeviceDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful change-device result closes this screen too, passing RESULT_OK up to its
		// own caller.
		if (Activity.RESULT_OK == resultCode
				&& requestCode == 26) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}


	@Override
	public void onUnbindDeviceCommit() {
		// The loading view stays until one of the two callbacks hides it.
		showViewStubLoading();
		NameValueUtils mNameValueUtils = new NameValueUtils();
		// Unlike the audio unbind, only the serial is sent and no store id is included.
		mNameValueUtils.put("sn", deviceSN);
		HuitingManager.getInstance().bluetoothUnbindVideo(mNameValueUtils, new BaseIF<BaseEntity>() {
			@Override
			public void onSuccess(BaseEntity data) {
				hideViewStubLoading();
				Toast.makeText(DeviceBTBeaconSetActivity.this, R.string.huiting_device_unbind_success_audio,
						Toast.LENGTH_SHORT).show();
				// On success the screen closes with RESULT_OK; on failure it shows a toast and
				// stays open.
				setResult(Activity.RESULT_OK);
				finish();
			}

			@Override
			public void onFailed(VolleyEntity error) {
				hideViewStubLoading();
				Toast.makeText(DeviceBTBeaconSetActivity.this, R.string.huiting_device_unbind_failed_audio,
						Toast.LENGTH_SHORT).show();
			}
		});
	}
}
