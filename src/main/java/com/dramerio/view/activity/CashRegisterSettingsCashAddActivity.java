/*
 * Shows the store's POS machines together with those bound to this camera channel, with data
 * arriving as EventBus events instead of callbacks. onCreate registers for events, shows a loading
 * view and requests all machines. The PosMachineEntity handler stores that list and requests the
 * binding list. The PosOverlayBindEntity handler keeps only the bindings for this store, device
 * and channel, hides the loading view and pushes both lists to the adapter. Any VolleyEntity
 * failure event also hides the loading view. The confirm button just finishes the screen.
 */
package com.dramerio.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.ParamsAssemble;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.PosManager;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosMachineEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayBindEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.adapter.CashAddPosSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class CashRegisterSettingsCashAddActivity extends BaseTitleBarActivity implements View.OnClickListener {

    private String TAG   = "logtag";
    private String mStoreId;
    private String mDeviceId;
    private String mChannelId;
    private Button mBtnConfirm;
    private ListView mLsvPos;
    private List<PosMachineEntity.Device>       mListAll;
    private List<PosOverlayBindEntity.Bindings> mListBind;
    private CashAddPosSelectAdapter             mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashregister_settings_cashadd);

        mStoreId = getIntent().getStringExtra("store_id");
        // Keys end in a space to match those written by CashRegisterSettingsActivity.
        mDeviceId = getIntent().getStringExtra("camera_device_id ");
        mChannelId = getIntent().getStringExtra("channel_id ");
        L.d(TAG, "mStoreId=" + mStoreId + ",mDeviceId=" + mDeviceId + ",mChannelId=" + mChannelId);

        // Registered before fillAdapter sends the first request, so the reply has a subscriber.
        EventBus.getDefault().register(this);

        mListAll = new ArrayList<PosMachineEntity.Device>();
        mListBind = new ArrayList<PosOverlayBindEntity.Bindings>();

        // Stays up across both requests; it is hidden by the binding-list handler or by a failure
        // event, but not by the machine-list handler.
        showViewStubLoading();
        initViews();
        fillAdapter();
        // The first call passes two empty lists, so the list shows nothing until the binding reply
        // arrives.
        updateAdapter();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The isRegistered guard stops a second registration when this instance is still
        // subscribed.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop(){
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(PosMachineEntity item) {

        L.d(TAG,"查询门店POS机设备列表，成功, 共" + item.data.devices.size() + "条");
        PosManager.getInstance().requestPosQueryOverlayBindList(ParamsAssemble.getInstance().paramsPosQueryBindMachine(
                AppMgrUtils.getInstance().getToken(), mStoreId));

        // The adapter is not refreshed here; the new machine list appears when the binding handler
        // calls updateAdapter.
        mListAll.clear();

        mListAll.addAll(item.data.devices);
    }

    public void onEventMainThread(PosOverlayBindEntity item) {
        hideViewStubLoading();
        // Only the first entry for mStoreId is used, because of the break. If no entry matches,
        // mListBind and the adapter keep their previous contents.
        for (PosOverlayBindEntity.Obj obj : item.data) {
            if (!mStoreId.equals(obj.store_id)) {//不是当前门店
                continue;
            }
            L.d(TAG,"查询用户门店摄像头POS机绑定列表，成功, 共" + obj.bindings.size() + "条");
            mListBind.clear();
            for (PosOverlayBindEntity.Bindings bindings : obj.bindings) {
                // A binding counts only if both the camera and the channel match. Example: the
                // same camera on another channel is left out.
                if (bindings.camera_device_id.equals(mDeviceId) && bindings.channel_id.equals(mChannelId)) {
                    mListBind.add(bindings);
                }
            }
            updateAdapter();
            break;
        }
    }

    public void onEventMainThread(BaseEntity item) {
        L.d(TAG,"绑定设备或解绑，成功");
    }

    /**
     * Failure events from either query end up here; each one hides the loading view.
     */
    public void onEventMainThread(VolleyEntity item) {
        L.d(TAG,"失败" + item.getCode() + "," + item.getMsg());
        hideViewStubLoading();
    }

    private void initViews() {
        mTvCenter.setText(getResources().getString(R.string.device_settings_cash_add_setting));

        mLsvPos = (ListView)findViewById(R.id.cashregistersettings_lsv_add_pos);
        mBtnConfirm = (Button)findViewById(R.id.cashregistersettings_btn_add_confirm);
        mBtnConfirm.setOnClickListener(this);
    }

    private void fillAdapter() {

        // The adapter is given the store, device and channel ids along with this activity.
        mAdapter = new CashAddPosSelectAdapter(this, mStoreId, mDeviceId, mChannelId);
        mLsvPos.setAdapter(mAdapter);

        PosManager.getInstance().requestPosQueryAllMachine(ParamsAssemble.getInstance().paramsPosQueryAllMachine(
                AppMgrUtils.getInstance().getToken(), mStoreId));
    }

    private void updateAdapter() {

        mAdapter.updateAdapter(mListAll, mListBind);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cashregistersettings_btn_add_confirm) {
            finish();
        }
    }
}
