/*
 * Lets the user name a phone that is being added as a device, then registers it through two
 * requests made one after the other. Tapping a suggested name in the list copies it into the text
 * field. The confirm button first asks CPhoneLiveManager for a serial number. On success it writes
 * the serial, auto id and name into the shared static DeviceEnterActivity.mIStoreChannel and asks
 * CStoreManager to add the device to that channel's store. Suggestions arrive through EventBus
 * handlers, which also stop the refresh indicator and hide the host's loading stub; the fragment
 * registers in initListener and unregisters in onDestroy.
 */
package com.dramerio.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.phonelive.http.entity.PhoneSNEntity;
import com.dramerio.model.phonelive.model.CPhoneLiveManager;
import com.dramerio.model.phonelive.model.interf.IPhoneLiveCreateSNCallback;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.thridpart.dialog.DialogBuilder;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.AliasFramEntity;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.activity.DeviceEnterActivity;
import com.dramerio.view.adapter.DeviceEnterAliasFramAdapter;

public class DeviceEnterBindPhoneFragment extends BaseFragment implements View.OnClickListener, PullToRefreshListView.OnRefreshListener,
        AdapterView.OnItemClickListener {
    private PullToRefreshListView mRefreshView;
    /**
     * Holds the suggestion entries; each entry's point_name is what gets copied into the input
     * field.
     */
    private DeviceEnterAliasFramAdapter adapter;
    private EditText mEtInput;
    /**
     * Confirm button that starts the serial request and then the device-add request.
     */
    private Button createConfirm;
    private boolean mIsCreateSN = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_device_enter_bind_phone_new;
    }

    @Override
    public void initUI(Bundle bundle) {
        super.initUI(bundle);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
    }

    @Override
    public void initListener(Bundle bundle) {
        super.initListener(bundle);

        L.i("tmorgan", "初始化...");

        mEtInput = (EditText) v.findViewById(R.id.et_phone_input_alias);
        // Only logs the entered text; returning false leaves the keyboard action to its default
        // handling.
        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                L.d("tmorgan", "输入内容："+v.getText());
                return false;
            }
        });

        // Runs after mEtInput is assigned, so the item-click handlers it installs have a field to
        // write into.
        initViews();

        // Registered only after the list and adapter exist, because the event handlers use both.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initViews() {
        mRefreshView = (PullToRefreshListView) v.findViewById(R.id.phoneAliasList);
        mRefreshView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                String pointName = adapter.getItem(index).point_name;
                mEtInput.setText(pointName);
            }
        });

        adapter = new DeviceEnterAliasFramAdapter(act);
        mRefreshView.setAdapter(adapter);

        mRefreshView.setOnItemClickListener(this);
        mRefreshView.setOnRefreshListener(this);

        // Looked up through the activity rather than the fragment view, so the search covers the
        // whole activity window.
        createConfirm = (Button) act.findViewById(R.id.btn_phone_input_alias);
        createConfirm.setOnClickListener(this);
    }

    /**
     * Refresh does nothing; the list only changes when an AliasFramEntity event arrives.
     */
    @Override
    public void onRefresh(PullToRefreshListView view) {

    }

    @Override
    public void onLoadMore(PullToRefreshListView view) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Replaces whatever was typed with the tapped suggestion; the user can still edit it
        // before confirming.
        String pointName = adapter.getItem(position).point_name;
        mEtInput.setText(pointName);
    }

    /**
     * Stops the pull-to-refresh indicator, hides the host's loading stub and replaces the adapter
     * contents with entity.data.
     */
    public void onEventMainThread(AliasFramEntity entity) {
        mRefreshView.refreshFinish(0);
        ((DeviceEnterActivity) act).hideViewStubLoading();
        adapter.updateAdapter(entity.data);
    }
    /**
     * A failed request only hides the loading stub and leaves the current suggestions in place.
     */
    public void onEventMainThread(VolleyEntity volleyEntity) {
        ((DeviceEnterActivity) act).hideViewStubLoading();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_phone_input_alias) {
            final String alias = mEtInput.getText().toString();
            // Empty text shows a toast and sends nothing. Whitespace-only text passes this check.
            if (alias == null || alias.length() == 0) {
                Toast.makeText(act, R.string.pleasechoosedevicename,Toast.LENGTH_SHORT).show();
                return;
            }
            L.d("tmorgan","准备获取手机摄像头SN号");
            CPhoneLiveManager.getInstance().requestPhoneCreateSN(new IPhoneLiveCreateSNCallback<PhoneSNEntity>() {
                @Override
                public void onPhoneLiveCreateSNHTTPSuccess(PhoneSNEntity entity) {
                    // A missing or empty serial ends the flow silently, with no toast and no add
                    // request.
                    if (entity.data.sn == null || entity.data.sn.length() <= 0)
                        return;
                    String device_auto_id = entity.data.device_auto_id;

                    // These values are written before the add request, so they stay on the shared
                    // channel even if adding fails.
                    DeviceEnterActivity.mIStoreChannel.setDeviceSN(entity.data.sn);
                    DeviceEnterActivity.mIStoreChannel.setDeviceAutoId(device_auto_id);
                    DeviceEnterActivity.mIStoreChannel.setAlias(alias);

                    // The store id comes from the shared channel and must be set before this
                    // screen is used; the new serial and the alias are sent with it.
                    CStoreManager.getInstance().requestDeviceAdd(DeviceEnterActivity.mIStoreChannel.getStoreId(),
                            entity.data.sn, alias, "1000", new IStoreDefaultCallback<Void>() {
                                @Override
                                public void onStoreDefaultSuccess(Void entity) {
                                    L.d("tmorgan","设备添加成功。");

                                    // The dialog can be cancelled; only its confirm button sets
                                    // RESULT_OK and closes the host activity.
                                    DialogBuilder builder = new DialogBuilder(getActivity());
                                    builder.title(getString(R.string.view_str_145))
                                            .sureText(getString(R.string.view_str_118))
                                            .message(getString(R.string.view_str_262))
                                            .setCancelable(true)
                                            .setSureOnClickListener((view, dialog) -> {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                    ((DeviceEnterActivity) act).setResult(Activity.RESULT_OK);
                                                    ((DeviceEnterActivity) act).finish();
                                                }
                                            }).build().show();
                                }

                                @Override
                                public void onStoreDefaultFailed(VolleyEntity entity) {
                                    // Both failure paths show this same toast and leave the user
                                    // on this screen to retry.
                                    Toast.makeText(act, R.string.device_enter_add_info, Toast.LENGTH_SHORT).show();
                                }
                            });
                }

                @Override
                public void onPhoneLiveCreateSNHTTPFailed(VolleyEntity ve) {
                    Toast.makeText(act, R.string.device_enter_add_info, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
