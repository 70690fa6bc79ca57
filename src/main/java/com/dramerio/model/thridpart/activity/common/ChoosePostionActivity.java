/*
 * Lets the user pick devices, grouped by store, from the stores whose ids arrive in the launching
 * intent, and returns the picks as the activity result. Loading runs as a chain: the store list is
 * fetched and narrowed to the requested ids, then devices are fetched and attached to those
 * stores. When any store has devices, a second device request marks which ones have a phone
 * notice, and notifyAdapter finally applies the incoming preselection and hands the stores to
 * ChoosePositionAdapter. Search text filters the adapter, and each adapter change re-expands every
 * group through onStoreExpandGroup.
 */
package com.dramerio.model.thridpart.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.WidgetControlDeviceEntity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class ChoosePostionActivity extends BaseTitleBarActivity implements ChoosePositionAdapter.StoreListener, ExpandableListView.OnGroupClickListener {
    private ExpandableListView create_list;
    /**
     * Tracks only the last select-all action; single checkbox clicks do not change it, so the next
     * tap on select-all decides from this flag alone.
     */
    private boolean all_choose_flag = false;
    private TextView tv_select_all;
    private CheckBox select_all_ck;
    private ChoosePositionAdapter mAdapter;
    private ClearEditText commSearchbar;
    /**
     * Comma-separated store ids from the intent; they limit which stores are shown and are sent as
     * store_ids with both device requests.
     */
    String storeid = "";
    private InputMethodManager mInputMethodManager;
    private TextView commSearchbar_cancel;
    /**
     * Only the stores that end up with at least one device; these are what the adapter receives.
     */
    private List<WidgetControlDeviceEntity.StoreBean> storeLists = new ArrayList<>();
    /**
     * Stores built from the requested ids, in id order; devices are attached to them as the
     * requests return.
     */
    private List<WidgetControlDeviceEntity.StoreBean> allstore = new ArrayList<>();
    /**
     * Read from the intent with a default of true, and tested when devices are attached to stores.
     */
    boolean isAdd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_chooseposition);
        storeid = getIntent().getStringExtra("position_storeids");
        isAdd = getIntent().getBooleanExtra("is_add", true);
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Order matters: the adapter must exist before registListener sets its listener, and the
        // listener must be set before requestData leads to updaterData, which calls it.
        initViews();
        fillAdapter();
        registListener();
        requestData();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView title, TextView left, TextView right) {
        super.onChangedTitleBarStyle(title, left, right);
        title.setText(R.string.choose_position);
        right.setText(R.string.confirm);
        right.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        rightOnClick();
    }
    private void initViews() {
        select_all_ck = (CheckBox) findViewById(R.id.select_all_ck);
        create_list = (ExpandableListView) findViewById(R.id.create_list);
        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        tv_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseAll();
            }
        });
        select_all_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseAll();
            }
        });
    }

    /**
     * Alternates between selectAll and cancelAll and keeps the header checkbox in step; both the
     * label and the checkbox route here.
     */
    private void chooseAll() {
        if (!all_choose_flag) {
            all_choose_flag = true;
            mAdapter.selectAll();
            select_all_ck.setChecked(true);
        } else {
            all_choose_flag = false;
            mAdapter.cancelAll();
            select_all_ck.setChecked(false);
        }
    }

    private void fillAdapter() {
        mAdapter = new ChoosePositionAdapter(this);
        create_list.setAdapter(mAdapter);
        // A null indicator hides the list's default group arrow, since the group rows draw their
        // own.
        create_list.setGroupIndicator(null);
    }

    private void registListener() {
        mAdapter.setStoreListener(this);
        create_list.setOnGroupClickListener(this);
        searchBar();
    }

    private void requestData() {
        // The loading stub shown here is hidden by the device request callbacks.
        showViewStubLoading() ;
        // Fetches stores with a null first argument and keeps only those whose id appears in
        // storeid, in the order the ids are listed. For example "12,7" yields store 12 and then
        // store 7, an id with no matching store is skipped, and a repeated id adds that store
        // twice. With no ids nothing is added, so the empty view ends up shown.
        AppMgrUtils.getInstance().getStoreFactory().deliveryStoreList(null, new IStoreCallback<List<IStoreList>>() {
            @Override
            public void onDeliveryStoreList(List<IStoreList> list) {
                if(!TextUtils.isEmpty(storeid)) {
                    for (String id : storeid.split(",")){
                        for (IStoreList storeItem : list) {
                            if(id.equals(storeItem.getStoreId())) {
                                allstore.add(new WidgetControlDeviceEntity.StoreBean(storeItem.getStoreName() ,storeItem.getStoreId()));
                                break;
                            }
                        }
                    }
                }
                // Device loading starts only after the store list has arrived, because devices are
                // attached to the stores in allstore.
                requestRxBjDevice();
            }
        });
    }

    /**
     * 获取瑞象设备列表
     */
    private void requestRxBjDevice() {
        NameValueUtils nvu = new NameValueUtils() ;
        // Without ids the store_ids parameter is left out.
        if(!TextUtils.isEmpty(storeid)) nvu.put("store_ids" , storeid) ;
        BaseManager.getInstance().requestgetWidgeControlDevice(nvu, new BaseIF<WidgetControlDeviceEntity>() {
            @Override
            public void onSuccess(WidgetControlDeviceEntity entity) {
                hideViewStubLoading();
                if(entity != null && entity.data != null){
                    // Each returned device goes to the first store with the same store id; devices
                    // for stores that are not in allstore are dropped.
                    for (WidgetControlDeviceEntity.WidgetControlDeviceBean widgetControlDeviceBean : entity.data) {
                        for (WidgetControlDeviceEntity.StoreBean storeBean : allstore) {
                            if (widgetControlDeviceBean.store_id.equals(storeBean.storeid)) {
                                if (isAdd) {
                                    storeBean.devices.add(widgetControlDeviceBean);
                                }else{
                                    storeBean.devices.add(widgetControlDeviceBean);
                                }
                                break;
                            }
                        }
                    }
                }

                // The phone-notice request is only made when some store received devices;
                // otherwise the list is built straight away.
                boolean isEmpty = true;
                for(WidgetControlDeviceEntity.StoreBean storeBean : allstore) {
                    if(storeBean.devices != null && storeBean.devices.size() > 0) {
                        isEmpty = false ;
                        break;
                    }
                }
                if(!isEmpty) requestRxBjPhoneNoticeDevice() ;
                else notifyAdapter();
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                // On failure the list is still built from whatever allstore holds, which can leave
                // the empty view shown.
                hideViewStubLoading();
                notifyAdapter();
            }
        });
    }

    /**
     * 获取开启手机通知设备列表
     */
    private void requestRxBjPhoneNoticeDevice() {
        // Sends the same device request with an extra widget_id parameter; each returned entry is
        // matched to a stored device by store id, device_auto_id and channel_id.
        NameValueUtils nvu = new NameValueUtils() ;
        if(!TextUtils.isEmpty(storeid)) nvu.put("store_ids" , storeid) ;
        nvu.put("widget_id", "1000128");
        BaseManager.getInstance().requestgetWidgeControlDevice(nvu, new BaseIF<WidgetControlDeviceEntity>() {
            @Override
            public void onSuccess(WidgetControlDeviceEntity entity) {
                hideViewStubLoading();
                if(entity != null && entity.data != null){
                    for (WidgetControlDeviceEntity.WidgetControlDeviceBean widgetControlDeviceBean : entity.data) {
                        for (WidgetControlDeviceEntity.StoreBean storeBean : allstore) {
                            if (widgetControlDeviceBean.store_id.equals(storeBean.storeid)) {
                                if (storeBean.devices != null && !storeBean.devices.isEmpty()) {
                                    for (WidgetControlDeviceEntity.WidgetControlDeviceBean device : storeBean.devices) {
                                        // Devices missing either id are never matched. A match
                                        // sets isPhoneNotice and copies the returned status, which
                                        // the adapter shows as the active icon when it is "1".
                                        if (!TextUtils.isEmpty(device.device_auto_id) && !TextUtils.isEmpty(device.channel_id)) {
                                            if (device.device_auto_id.equals(widgetControlDeviceBean.device_auto_id) && device.channel_id.equals(widgetControlDeviceBean.channel_id)) {
                                                device.isPhoneNotice = true;
                                                device.phoneStatus = widgetControlDeviceBean.status;
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
                // Both success and failure end here, so the list is built once the chain finishes.
                notifyAdapter() ;
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                hideViewStubLoading();
                notifyAdapter() ;
            }
        });
    }

    /**
     * 增加瑞象部分设备
     */
    private void notifyAdapter() {

        // Devices chosen earlier, passed in under the same key the confirm button uses for its
        // result; the extra may be absent.
        final ArrayList<WidgetControlDeviceEntity.WidgetControlDeviceBean> devices = (ArrayList<WidgetControlDeviceEntity.WidgetControlDeviceBean>) getIntent().getSerializableExtra("choosedevices");
        for (WidgetControlDeviceEntity.StoreBean RXSStoreListData : allstore) {
            // Stores without devices are left out of the adapter.
            if (RXSStoreListData.devices.isEmpty()) {
                continue;
            }
            storeLists.add(RXSStoreListData);
            boolean isCheck = true;
            if (devices != null && !devices.isEmpty()) {
                isCheck = true;
                // A device is preselected when an entry matches both its device_auto_id and
                // channel_id and the device is open. The store is checked only if all its devices
                // end up checked, so with 3 devices of which 2 match, the store stays unchecked.
                // With no preselection, every store starts unchecked.
                for (WidgetControlDeviceEntity.WidgetControlDeviceBean widgetItem1 : RXSStoreListData.devices) {
                    for (WidgetControlDeviceEntity.WidgetControlDeviceBean widgetItem2 : devices) {
                        if (widgetItem1.device_auto_id.equals(widgetItem2.device_auto_id) && widgetItem1.channel_id.equals(widgetItem2.channel_id) && widgetItem1.isOpen()) {
                            widgetItem1.isCheck = true;
                            break;
                        }
                    }
                    if (!widgetItem1.isCheck) {
                        isCheck = false;
                    }
                }
            } else {
                isCheck = false;
            }
            RXSStoreListData.isCheck = isCheck;

        }
        // Hands the stores to the adapter, then shows the empty view only when no store had
        // devices.
        mAdapter.updaterData(storeLists);
        if(!storeLists.isEmpty()) findViewById(R.id.lay_empty).setVisibility(View.GONE);
        else findViewById(R.id.lay_empty).setVisibility(View.VISIBLE);
    }


    private void searchBar() {
        commSearchbar = (ClearEditText) findViewById(R.id.commSearchbar);
        commSearchbar.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown whenever there is text.
                if (commSearchbar != null && commSearchbar.isFocusable()) {
                    commSearchbar.setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-filters the adapter; empty text restores the full list and hides
                // the cancel button.
                if (s.length() == 0) {
                    commSearchbar_cancel.setVisibility(View.GONE);
                    mAdapter.updateAdapter("");
                } else {
                    commSearchbar_cancel.setVisibility(View.VISIBLE);
                    mAdapter.updateAdapter(s.toString());

                }
            }
        });

        // Setting the text to empty fires afterTextChanged, which also resets the filter.
        commSearchbar.setOnClearListener(new ClearEditText.OnClearListener() {

            @Override
            public void onClear() {
                commSearchbar_cancel.setVisibility(View.GONE);
                commSearchbar.setText("");

            }
        });
        mInputMethodManager.hideSoftInputFromWindow(commSearchbar.getWindowToken(), 0);
        // The cancel button is looked up only after the watcher is registered; the watcher touches
        // it only on later text changes.
        commSearchbar_cancel = (TextView) findViewById(R.id.commSearchbar_cancel);
        commSearchbar_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard and resets both the filter and the text; setting the text
                // also fires the watcher, which filters with the empty string again.
                mInputMethodManager.hideSoftInputFromWindow(commSearchbar.getWindowToken(), 0);
                mAdapter.updateAdapter("");
                commSearchbar.setText("");
                commSearchbar_cancel.setVisibility(View.GONE);
            }
        });
    }

    private void rightOnClick() {
        // getChoose reads the full list, so devices checked before a search are included.
        ArrayList<WidgetControlDeviceEntity.WidgetControlDeviceBean> deviceList = mAdapter.getChoose();
        if (deviceList.isEmpty()) {
            Toast.makeText(this, R.string.choose_position_null, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            // The list goes in as a Serializable extra under the same key notifyAdapter reads for
            // preselection.
            intent.putExtra("choosedevices", deviceList);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    @Override
    public void onStoreExpandGroup(boolean isTrue) {
        if (isTrue) {
            // Expands every group of the current list, so groups stay open after filtering or
            // checking.
            for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                create_list.expandGroup(i);
            }
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        Log.i("libin666666", "group " + groupPosition);
        // Returning false leaves expand and collapse to the list view's default handling.
        return false;
    }

    private boolean isTestEmpty(String s) {
        // True for null, empty or whitespace-only text.
        return (s == null || s.trim().length() == 0);
    }
}
