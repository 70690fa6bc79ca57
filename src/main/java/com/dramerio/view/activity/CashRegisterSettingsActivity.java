/*
 * Settings screen for a camera channel's cash register features. It reads the store, device and
 * channel ids from the intent, then runs two asynchronous checks. A widget permission check hides
 * the POS overlay row when it is denied. Users with role "101" who also pass a second widget check
 * see the scan-code row, and its current value is loaded from the server. Toggling the switch
 * sends the new value at once and flips the switch back if the request fails. The overlay row and
 * the confirm button both check the role again before opening CashRegisterSettingsCashAddActivity
 * with the same ids.
 */
package com.dramerio.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.DeviceSettingEntity;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.view.SlipButton;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.model.user.model.interf.IUserInfoCallback;

public class CashRegisterSettingsActivity extends BaseTitleBarActivity implements View.OnClickListener {

    private String mStoreId;
    private String mDeviceId;
    private String mChannelId;
    /**
     * Mirrors the server's scan_code_setting, where "1" means on and "0" means off.
     */
    private SlipButton ScansetSlip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashregister_settings);

        ScansetSlip = (SlipButton) findViewById(R.id.ScansetSlip);
        // 设置OnChang监听
        ScansetSlip.SetOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean CheckState) {
                deviceSet(CheckState);
            }
        });


        // mTvCenter is provided by the base title bar activity, so the title is set directly
        // instead of in onChangedTitleBarStyle.
        mTvCenter.setText(getResources().getString(R.string.device_settings_cash_add));
        findViewById(R.id.cashregistersettings_rl_posoverlay).setOnClickListener(this);
        findViewById(R.id.cashregistersettings_btn_confirm).setOnClickListener(this);
        initData();
    }

    private void initData() {
        mStoreId = getIntent().getStringExtra("store_id");
        // These two keys end in a space and must match the sender's keys exactly, or
        // getStringExtra returns null.
        mDeviceId = getIntent().getStringExtra("camera_device_id ");
        mChannelId = getIntent().getStringExtra("channel_id ");
        // A denied permission hides the POS overlay row; when it is granted the row keeps the
        // visibility set in the layout.
        CPermissionManager.getInstance().checkUserWidget("1000032", new IPermissionCallback<Boolean>() {
            @Override
            public void onPermissionResult(Boolean object) {
                if (!object) {
                    findViewById(R.id.cashregistersettings_rl_posoverlay).setVisibility(View.GONE);
                }
            }
        });
        CUserManager.getInstance(this).queryUserInfo(AppMgrUtils.getInstance().getAccount(), new IUserInfoCallback<IUserInfo>() {
            @Override
            public void onUserInfoSuccess(IUserInfo object) {
                if (object != null && "101".equals(object.getRoleID())) {//只有101管理员用户才有权限
                    // The scan-code row is shown and loaded only when both the role and this
                    // second widget permission pass; otherwise deviceGet is never called. A failed
                    // user lookup is ignored.
                    CPermissionManager.getInstance().checkUserWidget("1000070", new IPermissionCallback<Boolean>() {
                        @Override
                        public void onPermissionResult(Boolean object) {
                            if (object) {
                                findViewById(R.id.cashregistersettings_rl_scanoverlay).setVisibility(View.VISIBLE);
                                deviceGet();
                            }
                        }
                    });

                }

            }

            @Override
            public void onUserInfoFailed(VolleyEntity error) {
            }
        });

    }

    //获设备信息接口
    private void deviceGet() {

        showViewStubLoading();
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("device_auto_id", mDeviceId);
        nvu.put("channel_id", mChannelId);
        BaseManager.getInstance().deviceGet(nvu, new BaseIF<DeviceSettingEntity>() {
            @Override
            public void onSuccess(DeviceSettingEntity entity) {

                // Only the exact value "1" turns the switch on; any other value turns it off.
                if (entity.data.scan_code_setting.equals("1")) {
                    ScansetSlip.setCheck(true);
                } else {
                    ScansetSlip.setCheck(false);
                }
                hideViewStubLoading();
            }

            @Override
            public void onFailed(VolleyEntity error) {
                hideViewStubLoading();
            }
        });
    }


    //设备设置
    private void deviceSet(boolean CheckState) {

        showViewStubLoading();
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("device_auto_id", mDeviceId);
        nvu.put("channel_id", mChannelId);
        // Example: switch turned on sends "1", turned off sends "0".
        nvu.put("scan_code_setting", CheckState ? "1" : "0");

        BaseManager.getInstance().deviceSet(nvu, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                hideViewStubLoading();
            }

            @Override
            public void onFailed(VolleyEntity error) {
                hideViewStubLoading();
                // isChecked already holds the state the user just chose, so inverting it restores
                // the earlier state. Example: the user turns scanning on, the request fails, and
                // the switch returns to off.
                ScansetSlip.setCheck(ScansetSlip.isChecked()?false:true);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The row and the button lead to the same flow, and the role is checked again here because
        // the confirm button is not hidden by the permission checks.
        if (id == R.id.cashregistersettings_btn_confirm || id == R.id.cashregistersettings_rl_posoverlay) {
            CUserManager.getInstance(this).queryUserInfo(AppMgrUtils.getInstance().getAccount(), new IUserInfoCallback<IUserInfo>() {

                @Override
                public void onUserInfoSuccess(IUserInfo object) {
                    // Users without role "101", and failed user lookups, get the same toast and no
                    // navigation.
                    if (object != null && "101".equals(object.getRoleID())) {
                        Intent intent = new Intent(CashRegisterSettingsActivity.this, CashRegisterSettingsCashAddActivity.class);
                        intent.putExtra("store_id", mStoreId);
                        // Uses the same space-suffixed keys that
                        // CashRegisterSettingsCashAddActivity reads.
                        intent.putExtra("camera_device_id ", mDeviceId);
                        intent.putExtra("channel_id ", mChannelId);
                        startActivity(intent);
                    } else {
                        Toast.makeText(CashRegisterSettingsActivity.this, R.string.device_seting1, Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onUserInfoFailed(VolleyEntity error) {
                    Toast.makeText(CashRegisterSettingsActivity.this, R.string.device_seting1, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
