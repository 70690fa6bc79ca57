/*
 * The activity lets the user name this phone as a live-streaming device and then either bind it to
 * a store (flag 16) or open a live session (flag 17). When the title bar is styled, it requests a
 * device SN. On success, flag 16 only enables the alias field, while flag 17 calls openPhoneLive,
 * which checks the bind status and, if the device is bound, loads the store channel and its alias.
 * The title bar's right button checks permissions and the alias, then binds the device, starts the
 * live screen, or opens store binding. mAlias, mStoreId, mDeviceSN and mDeviceAutoId are shared
 * across these asynchronous callbacks, so later requests rely on earlier ones having filled them.
 */
package com.dramerio.model.phonelive.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.mobile.live.api.Live;
import com.dramerio.model.phonelive.R;
import com.dramerio.model.phonelive.adapter.PhoneLiveListAdapter;
import com.dramerio.model.phonelive.http.entity.PhoneBindStatus;
import com.dramerio.model.phonelive.http.entity.PhoneSNEntity;
import com.dramerio.model.phonelive.model.CPhoneLiveManager;
import com.dramerio.model.phonelive.model.interf.IPhoneLiveBindStatusCallback;
import com.dramerio.model.phonelive.model.interf.IPhoneLiveCreateSNCallback;
import com.dramerio.model.phonelive.utils.PhoneLiveMgrUtils;
import com.dramerio.model.store.http.bean.DeviceChannelEntity;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.dialog.CustomDialogAlert;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class PhoneLiveCreateActivity extends BaseTitleBarActivity implements
		EasyPermissions.PermissionCallbacks {

	/**
	 * Sent by queryDeviceChannel's success callback so that mHandler applies the loaded alias to
	 * the views.
	 */
	private final static int QUERY_SUCCESS = 1; // success

	private Context mContext;
	private PullToRefreshListView mRefreshListView;
	private PhoneLiveListAdapter mListAdapter;
	private EditText mEditCenter;

	// runtime params
	private String mAlias = "";
	/**
	 * Filled from the intent for flag 16, or from the bind status when the device is bound; while
	 * it is empty, clickRight sends flag 17 to the store-binding screen.
	 */
	private String mStoreId = "";
	/**
	 * The SN and the auto id are set only by a successful SN request; until then the bind-status,
	 * bind and alias-edit requests receive empty strings.
	 */
	private String mDeviceSN = "";
	private String mDeviceAutoId = "";
	/**
	 * Stays -1 when the intent carries no flag; any value other than 16 or 17 makes clickRight
	 * show the init-failed toast.
	 */
	private int mFlag = -1; // phonelive flag
	/**
	 * Null until queryDeviceChannel succeeds; startPhoneLive compares the typed alias against it.
	 */
	private IStoreChannel mIStoreChannel;

	/**
	 * Both permissions are checked together in clickRight and again in onPermissionsGranted.
	 */
	String[] perms = { Manifest.permission.CAMERA,
			Manifest.permission.RECORD_AUDIO };

	/**
	 * Built with the no-argument constructor, so messages run on the looper of the thread that
	 * creates the activity; the view updates after the channel query go through here.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == QUERY_SUCCESS) {
				// Across this file, success paths call refreshFinish(0) and failure paths call
				// refreshFinish(1).
				mRefreshListView.refreshFinish(0);
				mRefreshListView.setVisibility(View.GONE);
				mEditCenter.setText(mAlias);
				mEditCenter.setClickable(true);
				hideViewStubLoading();
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;

		setContentView(R.layout.phonelive_create);

		initRunData();
		initViews();
	}

	private void initRunData() {
		mFlag = getIntent().getIntExtra("phonelive_flag", -1);
		// The store id is read from the intent only for flag 16; for flag 17 it comes later from
		// the bind status.
		if (mFlag == 16) {
			mStoreId = getIntent().getStringExtra("store_id");
		}
	}

	@Override
	protected void onChangedTitleBarStyle(TextView tvLeft, TextView tvCenter,
			TextView tvRight) {
		super.onChangedTitleBarStyle(tvLeft, tvCenter, tvRight);

		// Besides setting the labels, this hook starts the SN request, so the whole loading chain
		// begins whenever the base class calls it.
		tvRight.setText(R.string.index_item_phoneLive_begin);
		tvRight.setVisibility(View.VISIBLE);
		String modulename = PhoneLiveMgrUtils.getInstance()
				.getModuleOtherConfigs().moduleTitle;
		tvLeft.setText(TextUtils.isEmpty(modulename) ? getString(R.string.index_item_phoneLive)
				: modulename);

		// get device sn
		CPhoneLiveManager.getInstance().requestPhoneCreateSN(new IPhoneLiveCreateSNCallback<PhoneSNEntity>() {
			// A null or empty SN ends the refresh as failed and leaves the ids empty and the alias
			// field unclickable.
			public void onPhoneLiveCreateSNHTTPSuccess(PhoneSNEntity entity) {
				if (null == entity.data.sn || entity.data.sn.length() <= 0) { // init sn faild
					L.d("fanlin", R.string.info_phonelive_init_faild);

					// finish refrash
					mRefreshListView.refreshFinish(1);
					return;
				}

				// success
				mDeviceAutoId = entity.data.device_auto_id;
				mDeviceSN = entity.data.sn;
				L.d("fanlin", "device_auto_id:" + mDeviceAutoId + ", SN=" + mDeviceSN);

				// Flag 16 only needs the alias field enabled, while flag 17 goes on to check the
				// bind status with the new device_auto_id.
				if (mFlag == 16) { // bind page
					// finish refrash
					mEditCenter.setClickable(true);
					mRefreshListView.refreshFinish(0);
					mRefreshListView.setVisibility(View.GONE);
				} else if (mFlag == 17) { // enter open page
					openPhoneLive();
				} else {
					L.e("fanlin", "页面类型错误");
				}
			};

			// A failed SN request ends the refresh and tells the user; the alias field stays
			// unclickable.
			public void onPhoneLiveCreateSNHTTPFailed(VolleyEntity e) {
				L.d("fanlin", R.string.info_phonelive_init_faild);
				mRefreshListView.refreshFinish(1);
				Toast.makeText(mContext, R.string.info_phonelive_init_faild, 0).show();
			};
		});
	}

	@Override
	protected void onRestart() {
		// Coming back to this activity re-checks the bind status, for example after
		// PhoneLiveBindStoreActivity, which is started without finishing this one.
		super.onRestart();
	
		// query bind info
		openPhoneLive();
	}

	/**
	 * Sends the store id, the SN, the alias and Live.DefaultUploadRate as a string; success offers
	 * the choice dialog instead of closing.
	 */
	private void bindPhoneLive() {
		// request bind new device
		CStoreManager.getInstance().requestDeviceAdd(mStoreId, mDeviceSN,
				mAlias, String.valueOf(Live.DefaultUploadRate), new IStoreDefaultCallback<Void>() {
					public void onStoreDefaultSuccess(Void v) {
						L.d("fanlin", "设备添加成功。");

						showBindSuccessDialog();
					};

					public void onStoreDefaultFailed(VolleyEntity entity) {
						// Code "305025" has its own message; any other code is appended to the
						// generic text, so code "500" shows info_phonelive_6 followed by "E:500".
						if (entity.getCode().equals("305025")) {
							Toast.makeText(mContext, R.string.info_phonelive_7, 0)
									.show();
						} else {
							Toast.makeText(
									mContext,
									getString(R.string.info_phonelive_6) + "E:"
											+ entity.getCode(), 0).show();
						}
					};
				});
	}

	private void openPhoneLive() {
		// Every callback path below ends the loading view: the unbound and failure paths hide it
		// directly, and the bound path hides it through mHandler or in the channel failure
		// callback.
		showViewStubLoading();

		// get device bind status
		CPhoneLiveManager.getInstance().requestPhoneBindStatus(mDeviceAutoId, new IPhoneLiveBindStatusCallback<PhoneBindStatus>() {
			public void onPhoneLiveBindStatusHTTPSuccess(PhoneBindStatus
					entity) {
				// The device counts as bound only if the entity and its data are non-null and
				// getBindState is true; the returned store_id then replaces mStoreId.
				if (null != entity && null != entity.data && entity.getBindState()) { // device bind status
					L.d("fanlin", "手机直播已绑定");
					mStoreId = entity.data.store_id;

					// success
					queryDeviceChannel();
				} else { // device not bind status
					L.d("fanlin", "手机直播未绑定");

					// hide storelist
					mEditCenter.setClickable(true);
					mRefreshListView.refreshFinish(0);
					mRefreshListView.setVisibility(View.GONE);
					hideViewStubLoading();
				}
			}

			public void onPhoneLiveBindStatusHTTPFailed(VolleyEntity e) {
				L.d("fanlin", "绑定状态获取失败");
				mRefreshListView.refreshFinish(1);
				hideViewStubLoading();
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Triggers a refresh on every focus change, whether focus is gained or lost.
		mRefreshListView.autoRefresh();
	}

	private void initViews() {

		// storelist
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.storelivelist);
		// Pull up and pull down are both disabled, so the list refreshes only through autoRefresh
		// and refreshFinish.
		mRefreshListView.setCanPullUpAndDowm(false, false);
		mListAdapter = new PhoneLiveListAdapter(this);
		mRefreshListView.setAdapter(mListAdapter);

		mEditCenter = (EditText) findViewById(R.id.tv_user_center_name);
		mEditCenter.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// mAlias follows every edit, including the setText from mHandler, which writes
				// back the alias that was just loaded.
				mAlias = s.toString();
				L.d("fanlin", "alias:" + mAlias);
			}
		});
		// The field stays unclickable until the SN result, the bind status, or the channel query
		// enables it.
		mEditCenter.setClickable(false);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		EasyPermissions.onRequestPermissionsResult(requestCode, permissions,
				grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		// This callback can fire when only some permissions were granted, so both are checked
		// again.
		if (!EasyPermissions.hasPermissions(this, this.perms)) {
			Toast.makeText(this, getString(R.string.info_phonelive_10), 0).show();
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		Toast.makeText(this, getString(R.string.info_phonelive_10), 0).show();
	};

	@Override
	public void onTitleBarClickRight(View v) {
		super.onTitleBarClickRight(v);
		clickRight();
	}

	void clickRight() {
		// Both camera and audio must be granted before anything else; the request uses code
		// RequectCodes.CAMERA and returns early, so the user has to tap again after granting.
		if (!EasyPermissions.hasPermissions(this, perms)) {
			EasyPermissions.requestPermissions(this, getString(R.string.info_phonelive_11),
					RequectCodes.CAMERA, perms);
			return;
		}

		// An empty alias blocks every action below, including binding.
		if (null == mAlias || mAlias.isEmpty()) {
			Toast.makeText(mContext, R.string.info_phonelive_name_isempty, 1).show();
			return;
		}

		// For flag 17, a known store id goes straight to live; an empty one opens store binding
		// first.
		if (mFlag == 17) {
			if (null != mStoreId && mStoreId.length() > 0) {
				startPhoneLive();
			} else {
				startPhoneLiveBindStoreActivity();
			}
		} else if (mFlag == 16) {
			bindPhoneLive();
		} else {
			Toast.makeText(mContext, R.string.info_phonelive_init_faild, 1).show();
		}
	}

	/**
	 * The alias is sent to the server only when the flag is not 16 and either no channel was
	 * loaded or the alias differs from it; a loaded "A" with "A" typed skips the request. When
	 * called from the bind dialog the flag is 16, so it goes straight to PhoneLiveActivity.
	 */
	private void startPhoneLive() {
		// open phonelive page
		if (mFlag != 16
				&& (null == mIStoreChannel || !mAlias.equals(mIStoreChannel.getAlias()))) { // edit phonelive alias
			CStoreManager.getInstance().requestDeviceEditIpc(
					mDeviceAutoId,
					mAlias,
					new IStoreDefaultCallback<DeviceChannelEntity.DeviceChannel>() {
						public void onStoreDefaultSuccess(
								DeviceChannelEntity.DeviceChannel entity) {
							if (null != mIStoreChannel) {
								mIStoreChannel.setAlias(mAlias);
							}
							startPhoneLiveActivity();
						};

						// If the alias update fails, the activity only ends the refresh and stays
						// on this screen.
						public void onStoreDefaultFailed(VolleyEntity entity) {
							L.d("fanlin", R.string.info_phonelive_edit_alias_faild);

							mRefreshListView
									.refreshFinish(1);
						};
					});
		} else {
			startPhoneLiveActivity();
		}
	}

	/**
	 * The left button returns RESULT_OK to the caller and closes; the right button goes on to
	 * start the live session.
	 */
	private void showBindSuccessDialog() {
		final CustomDialogAlert alert = new CustomDialogAlert(mContext);
		alert.setMessage(getString(R.string.info_phonelive_5));
		alert.setOnLeftClickListener(getString(R.string.info_phonelive_3),
				new CustomDialogAlert.OnLeftClickListener() {
					@Override
					public void onClick() {
						alert.dismiss();
						mResultCode = Activity.RESULT_OK;
						setResult(mResultCode);
						finish();
					}
				});
		alert.setOnRightClickListener(getString(R.string.info_phonelive_4),
				new CustomDialogAlert.OnRightClickListener() {
					@Override
					public void onClick() {
						alert.dismiss();
						startPhoneLive();
					}
				});
		alert.show();
	}

	/**
	 * Queries the channel with the store id, the device auto id and "1"; the alias is copied from
	 * the channel built out of the result map, and the view updates are posted through mHandler.
	 */
	private void queryDeviceChannel() {
		// query device alias
		CStoreManager.getInstance().queryStoreChannel(mStoreId, mDeviceAutoId,
				"1", new IStoreChannelCallback<Map<String, String>>() {
					public void onStoreChannelSuccess(Map<String, String> map) {
						L.d("fanlin", "store channel获取成功");
						mIStoreChannel = CStoreManager.getInstance()
								.createStoreChannel(map);
						mAlias = mIStoreChannel.getAlias();

						mHandler.sendEmptyMessage(QUERY_SUCCESS);
					};

					public void onStoreChannelFailed(VolleyEntity entity) {
						L.d("fanlin", "store channel获取失败");
						mRefreshListView
								.refreshFinish(1);
						hideViewStubLoading();
					};
				});
	}

	/**
	 * Passes the alias, SN, auto id and flag, then finishes, so going back does not return to this
	 * screen.
	 */
	private void startPhoneLiveActivity() {
		Intent intent = new Intent(this, PhoneLiveActivity.class);
		intent.putExtra("title_name", mAlias);
		intent.putExtra("device_sn", mDeviceSN);
		intent.putExtra("device_auto_id", mDeviceAutoId);
		intent.putExtra("phonelive_flag", mFlag);
		startActivity(intent);
		finish();
	}

	/**
	 * Uses the same extras but does not finish, which lets onRestart re-check the bind status on
	 * return.
	 */
	private void startPhoneLiveBindStoreActivity() {
		Intent intent = new Intent(this, PhoneLiveBindStoreActivity.class);
		intent.putExtra("title_name", mAlias);
		intent.putExtra("device_sn", mDeviceSN);
		intent.putExtra("device_auto_id", mDeviceAutoId);
		intent.putExtra("phonelive_flag", mFlag);
		startActivity(intent);
	}
}
