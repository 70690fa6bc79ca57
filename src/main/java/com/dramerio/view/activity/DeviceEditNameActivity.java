/*
 * Edits a device's name and shows the point assigned to its channel. The screen is opened with
 * store, device, channel and type extras. On start it asks BaseManager for the current point, and
 * the answer arrives as a PointEntity event on the bus. Tapping the point row opens a
 * pull-to-refresh list that fills from AliasFramEntity events. The title bar's right button checks
 * the typed name, then either hands it straight back to the caller or sends a channel or IPC edit
 * to CStoreManager. The request's success or failure callbacks close the screen with the new name
 * or show an error.
 */
package com.dramerio.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.store.http.bean.DeviceChannelEntity;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.store.model.interf.IStoreDeviceCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.AliasFramEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.PointEntity;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.adapter.DeviceEnterAliasFramAdapter;
import com.dramerio.view.view.LoginEditText;

public class DeviceEditNameActivity extends BaseTitleBarActivity implements TextWatcher,
		LoginEditText.OnEditClickListener, IStoreDefaultCallback<DeviceChannelEntity.DeviceChannel>,
		IStoreDeviceCallback<Void>, PullToRefreshListView.OnRefreshListener,AdapterView.OnItemClickListener {

	/**
	 * All except mDevicePoint are read from the launching Intent in onCreate; any of them may be
	 * null if the caller omitted the extra.
	 */
	private String mStoreID, mDeviceID, mDeviceName, mChannelID, mDeviceType, mDevicePoint;

	private EditText set_device_editname;
	private TextView set_device_editpoint;
	private boolean mIsRequest = true;// 用来区分是否是编辑还是 修改名称
	private PointEntity point;
	private AliasFramEntity.Data choosePoint;
	
	private PullToRefreshListView mRefreshView;
	private DeviceEnterAliasFramAdapter adapter;
	private CheckBox set_device_Check;
	private RelativeLayout set_rl_click;

	public static final String LIMIT_NAME_INPUT = "^[a-zA-Z0-9_\\-()\u4e00-\u9fa5]+$";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_editname);

		set_device_editname = (EditText) findViewById(R.id.set_device_editname);
		set_device_editpoint = (TextView) findViewById(R.id.set_device_editpoint);

		mStoreID = getIntent().getStringExtra("store_id");
		mDeviceID = getIntent().getStringExtra("device_id");
		mDeviceName = getIntent().getStringExtra("device_name");
		mChannelID = getIntent().getStringExtra("channel_id");
		mDeviceType = getIntent().getStringExtra("device_type");


		mIsRequest = getIntent().getBooleanExtra("device_flag", true);
		if (false == mIsRequest) {
			// The field is left empty when the name is null or contains '#'. For example "IPC#3"
			// shows an empty field, while "Gate" is shown as is.
			boolean hideName = (mDeviceName != null) && !mDeviceName.contains("#") ? false : true;
			set_device_editname.setText(hideName ? "" : mDeviceName);
		} else {
			set_device_editname.setText(mDeviceName);
		}
		int defaultDevice = R.string.device_settings_ipc;
		if ("1".equals(mDeviceType)) {
			defaultDevice = R.string.device_settings_dvr;
		} else if ("2".equals(mDeviceType)) {
			defaultDevice = R.string.device_settings_nvr;
		}

		
		// The filter runs on each edit, so typing is capped at 20 characters here as well as on
		// submit.
		set_device_editname.setFilters(new InputFilter[]{new InputFilter(){
			
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				L.v("editfilter", source+","+start+","+end+","+dest+","+dstart+"," + dend);
				// This only rejects input that is exactly one space, as when typing it. A pasted
				// "a b" passes here and is caught later by LIMIT_NAME_INPUT.
				if(source.equals(" ")) {
					return "";
				}
				// This is the length after the edit: the current length, minus the replaced span,
				// plus the inserted span. With 18 characters and a 3-character insert that
				// replaces nothing, 18-0+3=21 exceeds 20, so the whole insert is dropped rather
				// than cut short. Returning null keeps the input unchanged.
				if(dest.length()-(dend-dstart)+(end-start) > 20){
					return "";
				}
				return null;
			}
		}});

		// The object is registered before initData sends its request, so the PointEntity handler
		// is in place when the reply is posted.
		EventBus.getDefault().register(this);

		initViews();
		
		initData();
	}

	@Override
	public void onDestroy() {

		// This pairs with the register call in onCreate so events stop reaching this instance once
		// it is destroyed.
		EventBus.getDefault().unregister(this);

		super.onDestroy();
	}

	private void initViews() {
		
		mRefreshView = (PullToRefreshListView) findViewById(R.id.editnameList);
		adapter = new DeviceEnterAliasFramAdapter(this);
		
		mRefreshView.setAdapter(adapter);
		mRefreshView.setOnRefreshListener(this);
		mRefreshView.setOnItemClickListener(this);
		set_rl_click = (RelativeLayout) findViewById(R.id.set_rl_click);
		set_device_Check = (CheckBox) findViewById(R.id.set_device_Check);
		set_rl_click.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The row toggles the checkbox and the list together. INVISIBLE keeps the list's
				// layout space when it is closed, and opening it starts a refresh so the items are
				// current.
				if (set_device_Check.isChecked()) {
					set_device_Check.setChecked(false);
					mRefreshView.setVisibility(View.INVISIBLE);
				}else{
					mRefreshView.setVisibility(View.VISIBLE);
					set_device_Check.setChecked(true);
					mRefreshView.autoRefresh();
				}
			}
		});

		//暗眼  下拉点位隐藏  不可点击
		if (OtherConfigUtils.getInstance().isAnyan(this)) {
			set_rl_click.setVisibility(View.GONE);
			mRefreshView.setCanPullUpAndDowm(false, false, false);
		}

		
	}
	
	private void initData(){
		// The loading view stays up until a PointEntity or VolleyEntity event hides it.
		showViewStubLoading();
		
		NameValueUtils nameValueUtils = new NameValueUtils();
		nameValueUtils.put("device_auto_id", mDeviceID);
		nameValueUtils.put("channel_id", mChannelID);
		BaseManager.getInstance().getPoint(nameValueUtils);
	}
	
	public void onEventMainThread(PointEntity entity) {
		point = entity;
		// This assumes the event carries non-null data. The label gets the server's current point
		// name, which the user can later replace from the list.
		set_device_editpoint.setText(point.data.point_name);
		
		hideViewStubLoading();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This only changes the label and choosePoint; the selection is not sent to any server
		// here.
		set_device_editpoint.setText(adapter.getItem(position).point_name);
        choosePoint = adapter.getItem(position);
	}

	public void onEventMainThread(AliasFramEntity result){
		hideViewStubLoading();
		// This ends the refresh animation begun by onRefresh or autoRefresh. The adapter's
		// contents are then replaced with the new list.
		mRefreshView.refreshFinish(0);
		adapter.updateAdapter(result.data);
	}
	
	/**
	 * Any VolleyEntity on the bus hides the loading view, so a failed request does not leave the
	 * spinner showing.
	 */
	public void onEventMainThread(VolleyEntity volleyEntity) {
		hideViewStubLoading();
	}

	@Override
	public void afterTextChanged(Editable s) {
	
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void onEditClick(View v) {
	}

	@Override
	public void onEditSearch(View v, String text) {
	}

	@Override
	public void onRefresh(PullToRefreshListView pullToRefreshBase) {
		showViewStubLoading();
		// The request takes no parameters, so the whole point list is fetched rather than one
		// filtered by device.
		BaseManager.getInstance().pointList(new NameValueUtils());
	}
	@Override
	public void onLoadMore(PullToRefreshListView pullToRefreshBase) {
	}
	
	@Override
	protected void onChangedTitleBarStyle(TextView titleText, TextView leftText, TextView rightText) {
		super.onChangedTitleBarStyle(titleText, leftText, rightText);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(R.string.title_sure);
		 
		titleText.setText(R.string.device_settings_editname);
	}

	@Override
	public void onTitleBarClickRight(View v) {
		// Trimming first means a name of only spaces becomes empty and gets the "please enter"
		// toast instead of failing the regex.
		mDeviceName = set_device_editname.getText().toString().trim();
		mDevicePoint = set_device_editpoint.getText().toString();
		if (null != mDeviceName && mDeviceName.length() > 0) {
			// The input filter already caps the length at 20, so this check only matters if the
			// text got past that filter.
			if (mDeviceName.length() > 20) {
				Toast.makeText(this, R.string.pleasechoosedevicenamebig, Toast.LENGTH_SHORT).show();
				return;
			}
			if (!mDeviceName.matches(LIMIT_NAME_INPUT)) {
				Toast.makeText(this, R.string.pleasechoosedevicename2, Toast.LENGTH_LONG).show();
				return;
			}
			
			if (OtherConfigUtils.getInstance().isAnyan(this)) {
				// With device_flag false, no request is made. The name goes back to the caller in
				// the "device_name" extra with RESULT_OK.
				if (false == mIsRequest) {	//不是编辑 是修改名字 不用请求服务器
					setResult(RESULT_OK, new Intent().putExtra("device_name", mDeviceName));
					finish();
				} else {
					showViewStubLoading();
					// DVR ("1") and NVR ("2") devices are renamed per channel, so mChannelID is
					// sent. Any other type, including null, goes through the IPC edit, which takes
					// only the device id.
					if ("2".equals(mDeviceType) || "1".equals(mDeviceType)) {
						CStoreManager.getInstance().requestChannelEdit(mDeviceID, mChannelID, mDeviceName, this);
					} else {
						CStoreManager.getInstance().requestDeviceEditIpc(mDeviceID, mDeviceName, this);
					}
				}
			}else{
				if (false == mIsRequest) {	//不是编辑 是修改名字 不用请求服务器
					setResult(RESULT_OK, new Intent().putExtra("device_name", mDeviceName));
					finish();
				} else {
					showViewStubLoading();
					if ("2".equals(mDeviceType) || "1".equals(mDeviceType)) {
						CStoreManager.getInstance().requestChannelEdit(mDeviceID, mChannelID, mDeviceName, this);
					} else {
						CStoreManager.getInstance().requestDeviceEditIpc(mDeviceID, mDeviceName, this);
					}
				}
			}
		} else {
			Toast.makeText(this, R.string.pleasechoosedevicename, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onEditDelete(View v) {
		set_device_editname.setText("");
	}

	@Override
	public void onStoreDefaultSuccess(DeviceChannelEntity.DeviceChannel deviceChannel) {
		hideViewStubLoading();
		// The success toast appears only in request mode. Either way the caller gets the trimmed
		// name that was sent.
		if (mIsRequest) {	//不是编辑 是修改名字 不提示
			Toast.makeText(this, R.string.device_enter_editipc_right, Toast.LENGTH_SHORT).show();
		}
		setResult(RESULT_OK, new Intent().putExtra("device_name", mDeviceName));
		finish();
	}

	@Override
	public void onStoreDefaultFailed(VolleyEntity volleyEntity) {
		// On failure the screen stays open with the typed name, so the user can fix it or submit
		// again.
		hideViewStubLoading();
		Toast.makeText(this, R.string.device_enter_editipc_error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onStoreDeviceSuccess(Void result) {
		hideViewStubLoading();
		if (mIsRequest) {	//不是编辑 是修改名字 不提示
			Toast.makeText(this, R.string.device_enter_editipc_right, Toast.LENGTH_SHORT).show();
		}
		setResult(RESULT_OK, new Intent().putExtra("device_name", mDeviceName));
		finish();
	}

	@Override
	public void onStoreDeviceFailed(VolleyEntity volleyEntity) {
		hideViewStubLoading();
		Toast.makeText(this, R.string.device_enter_editipc_error, Toast.LENGTH_SHORT).show();
	}
}
