/*
 * Loads the current store's passenger-counting devices, builds a comma-separated device id list
 * from them and requests three sets of statistics for a date range, all drawn by one
 * AnalyzerAdapter. The request methods return nothing. Results come back through the
 * onEventMainThread overloads, one per entity type, once the fragment is registered on the
 * EventBus. The state these paths share is chooseTime (the range), propertyIds (the device ids
 * sent with every request) and mChoosestorelist (stores with their devices). Range and store
 * changes come back from two picker activities through onActivityResult, which update that state
 * and request again.
 */
package com.dramerio.model.passengeranalyzer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.activity.AnalyzerRankActivity;
import com.dramerio.model.passengeranalyzer.activity.PassengerSelectStoreActivity;
import com.dramerio.model.passengeranalyzer.adapter.analyzer.AnalyzerAdapter;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerDeviceEntity;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerReq;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerStatisticsEntity;
import com.dramerio.model.passengeranalyzer.model.AnalyzeManager;
import com.dramerio.model.passengeranalyzer.utils.ChooseDeviceUtil;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.thridpart.activity.ChooseTimeActivity;
import com.dramerio.model.thridpart.activity.common.MailReportActivity;
import com.dramerio.model.thridpart.db.ChooseTimeBean;
import com.dramerio.model.thridpart.dialog.CustomDialogNotice;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.device.DeviceManager;
import com.dramerio.model.thridpart.http.manager.device.entity.ThirdDeviceInfoEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuStatisticsAllDateEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuStatisticsAllStoreEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.passenger.PassengerManager;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnalyzerFragment1 extends BaseFragment implements AnalyzerAdapter.OnClickListener {

    private RecyclerView analyzerFrag1;
    private TextView analyzer_lookmore;
    private TextView txt_add;
    private ChooseTimeBean chooseTime;
    /**
     * Request codes that tell the time picker's result from the store picker's result in
     * onActivityResult.
     */
    private final int REQUEST_TIME = 1, REQUEST_STORE = 2;
    private AnalyzerAdapter mAnalyzerAdapter;
    private AnalyzerRankListFragment fragment;
    /**
     * Sent as the store_ids filter of the device lookup; setStoreId turns null into an empty
     * string so the parameter is never null.
     */
    private String storeId = "";
    /**
     * The radio choice and flag are passed unchanged to every adapter render call, so each redraw
     * keeps the user's current selection; rememberCheck and rememberSelect update them.
     */
    private int chooseRadioId = R.id.indicators_radio1;
    private boolean uluRadioSelect = true;
    /**
     * Filled by the device lookup with one entry per store that has devices, and replaced by the
     * store picker's choice; ChooseDeviceUtil is handed this list in both directions.
     */
    List<AnalyzerDeviceEntity.Stores> mChoosestorelist = new ArrayList<AnalyzerDeviceEntity.Stores>();
    /**
     * Null until the device lookup or a store choice sets it; initData and selectStore test it to
     * decide whether devices are known.
     */
    String propertyIds; //当前选中的设备序列
    int storeNum = 0;

    /**
     * Only affects the device lookup, which runs from initData when propertyIds is still empty, so
     * it must be called before initUI to matter.
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId == null ? "" : storeId;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.analyzerfragment1;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        // The adapter must exist before initData, because the requests it may start end in adapter
        // render calls.
        initView();
        initData();
    }

    /**
     * Two nested asynchronous steps: first the store map, then the devices for storeId, kept only
     * if their store_id is a key in that map. The loading view is hidden on every exit path: empty
     * map, device success and device failure.
     */
    private void requestKeliuDevice() {
        act.showViewStubLoading();
        CStoreManager.getInstance().deliveryStoreList(new CStoreManager.IStoreListCallBack() {
            @Override
            public void lookupStoreListCallBack(Map<String, IStoreList> map) {
                // A null or empty store map skips the device request and goes straight to the
                // no-device notice.
                if (map != null && !map.isEmpty()) {
                    NameValueUtils nvu = new NameValueUtils();
                    nvu.put("store_ids", storeId);
                    nvu.put("type", "4,5");
                    DeviceManager.getInstance().urlGetThirdDevice(nvu, new BaseIF<ThirdDeviceInfoEntity>() {
                        @Override
                        public void onSuccess(ThirdDeviceInfoEntity entity) {
                            act.hideViewStubLoading();
                            if (entity.data != null && !entity.data.isEmpty()) {
                                // The rank list is attached as soon as any device is returned,
                                // before the ids are filtered by store.
                                addFragment();
                                StringBuffer sb = new StringBuffer();
                                // Each id is prefixed with a comma and the first comma is then
                                // stripped. Example: devices 11 (known store), 12 (unknown store),
                                // 13 (known store) give ",11,13", then "11,13".
                                for (ThirdDeviceInfoEntity.DataBean info : entity.data) {
                                    IStoreList store =  map.get(info.store_id);
                                    if(store == null)continue;
                                    sb.append(",");
                                    sb.append(info.device_auto_id);
                                }
                                propertyIds = sb.toString().replaceFirst(",","");
                                // Groups devices by store id, in the same order, so a store with
                                // several devices becomes one entry.
                                Map<String, List<AnalyzerDeviceEntity.StoresDataItems>> hashMaps = new ArrayMap<String, List<AnalyzerDeviceEntity.StoresDataItems>>();
                                for (ThirdDeviceInfoEntity.DataBean info : entity.data) {
                                    String storeId = info.store_id;
                                    IStoreList store =  map.get(storeId);
                                    if(store == null)continue;

                                    if (hashMaps.containsKey(storeId)) {
                                        List<AnalyzerDeviceEntity.StoresDataItems> dataItems = hashMaps.get(storeId);
                                        if (dataItems == null)
                                            dataItems = new ArrayList<AnalyzerDeviceEntity.StoresDataItems>();
                                        AnalyzerDeviceEntity.StoresDataItems dataItem = new AnalyzerDeviceEntity.StoresDataItems(info.device_auto_id, info.alias);
                                        dataItem.store_id = storeId;
                                        dataItems.add(dataItem);
                                    } else {
                                        List<AnalyzerDeviceEntity.StoresDataItems> dataItems = new ArrayList<AnalyzerDeviceEntity.StoresDataItems>();
                                        AnalyzerDeviceEntity.StoresDataItems dataItem = new AnalyzerDeviceEntity.StoresDataItems(info.device_auto_id, info.alias);
                                        dataItem.store_id = storeId;
                                        dataItems.add(dataItem);
                                        hashMaps.put(storeId, dataItems);
                                    }
                                }
                                // Turns each group into a Stores entry named from the store map
                                // and appends it to mChoosestorelist.
                                for (Map.Entry<String, List<AnalyzerDeviceEntity.StoresDataItems>> entry : hashMaps.entrySet()) {
                                    IStoreList store =  map.get(entry.getKey());
                                    if(store == null)continue;
                                    AnalyzerDeviceEntity.Stores stores = new AnalyzerDeviceEntity.Stores();
                                    stores.setStore_id(entry.getKey());
                                    stores.setDevices(entry.getValue());
                                    stores.setStore_name(store.getStoreName());
                                    mChoosestorelist.add(stores);
                                }
                                // Gives the picker utility the full list so the store picker can
                                // offer every store, not just the current choice.
                                ChooseDeviceUtil.getInstance().setAllList(mChoosestorelist);

                                // Statistics are requested only when at least one device matched a
                                // known store; otherwise nothing is rendered beyond the rank list.
                                if (propertyIds != null && propertyIds.length() > 0) {
                                    storeNum = mChoosestorelist.size();
                                    request();
                                }
                            } else {
                                // The device call succeeded but returned no devices. The notice's
                                // right button sets Constant.isFloatPermissionChecked and closes
                                // the dialog.
                                final CustomDialogNotice notice = new CustomDialogNotice(act);
                                notice.setMessage(getString(R.string.analyzer_unfinddevice));
                                notice.setOnRightClickListener(getString(R.string.player_view_20), new CustomDialogNotice.OnRightClickListener() {
                                    @Override
                                    public void onClick() {
                                        Constant.isFloatPermissionChecked=true;
                                        notice.dismiss();
                                    }
                                });
                                notice.show();
                            }
                        }

                        @Override
                        public void onFailed(VolleyEntity entity) {
                            act.hideViewStubLoading();
                        }
                    });
                } else {
                    act.hideViewStubLoading();
                    final CustomDialogNotice notice = new CustomDialogNotice(act);
                    notice.setMessage(getString(R.string.analyzer_unfinddevice));
                    notice.setOnRightClickListener(getString(R.string.player_view_20), () -> {
                        Constant.isFloatPermissionChecked = true;
                        notice.dismiss();
                    });
                    notice.show();
                }
            }
        });
    }

    private void initView() {
        analyzerFrag1 = (RecyclerView) v.findViewById(R.id.analyzerFrag1);
        txt_add = (TextView) v.findViewById(R.id.txt_add);
        analyzer_lookmore = (TextView) v.findViewById(R.id.analyzer_lookmore);
        // chooseTime is read when the click happens, so the rank activity always gets the range
        // currently selected.
        analyzer_lookmore.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), AnalyzerRankActivity.class)
                    .putExtra("startTime", chooseTime.getStartTime())
                    .putExtra("endTime", chooseTime.getEndTime()));
        });
        txt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MailReportActivity.start(getActivity());
            }
        });

        // Turns off the list's own nested scrolling. The argument-less renderData call draws the
        // adapter's initial state before any data arrives.
        analyzerFrag1.setNestedScrollingEnabled(false);
        analyzerFrag1.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAnalyzerAdapter = new AnalyzerAdapter(getActivity(), analyzerFrag1, this);
        analyzerFrag1.setAdapter(mAnalyzerAdapter);
        mAnalyzerAdapter.renderData();
    }

    private void initData() {
        // The default range uses preset code 1, which setDateTag labels with the week string. The
        // start date comes from DateUtils offset 6 and the end from offset 0, both formatted as
        // yyyy-MM-dd.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        chooseTime = new ChooseTimeBean();
        chooseTime.setTime(1);
        chooseTime.setStartTime(format.format(DateUtils.getInstance().formatDateToSeconds(6)));
        chooseTime.setEndTime(format.format(DateUtils.getInstance().formatDateToSeconds(0)));
        // On first use there are no device ids yet, so the device lookup runs and calls request
        // itself; if ids are already held, data is requested directly.
        if(propertyIds == null || propertyIds.length() == 0){
            requestKeliuDevice();
        }else{
            request();
        }
    }

    /**
     * Three separate requests sharing the same range and device ids; each result arrives at its
     * own onEventMainThread overload.
     */
    final void request() {
        requestStatistics();//请求统计
        requestAllDate();
        requestAllStore();
    }

    final void addFragment() {
        // Does nothing while the host activity is missing or finishing, so no fragment transaction
        // is started on a closing activity.
        if (act == null || act.isFinishing()) {
            return;
        }
        // The first call creates the rank list in fl_rank through the child fragment manager;
        // later calls only push the new dates into it and refresh it.
        if (null == fragment) {
            fragment = AnalyzerRankListFragment.getInstance(chooseTime.getStartTime(), chooseTime.getEndTime(), false);
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fl_rank, fragment);
            ft.commit();
        } else {
            fragment.setStartTime(chooseTime.getStartTime());
            fragment.setEndTime(chooseTime.getEndTime());
            fragment.updateFragment();
        }
    }

    /**
     * Unlike the other two requests, this one does not show the loading view itself; its handler
     * still hides it.
     */
    private void requestStatistics() {
        AnalyzerReq req = new AnalyzerReq();
        req.setStart_time(chooseTime.getStartTime());
        req.setEnd_time(chooseTime.getEndTime());
        req.setEntry_device_ids(propertyIds);
        AnalyzeManager.getInstance().analyzerStatistics(req);
    }

    /**
     * Statistics results are rendered without an emptiness check, unlike the date and store
     * results.
     */
    public void onEventMainThread(AnalyzerStatisticsEntity entity) {
        act.hideViewStubLoading();
        mAnalyzerAdapter.renderData(entity, chooseRadioId, uluRadioSelect);
    }

    /**
     * Per-date totals for the range and devices; the result arrives as
     * KeliuStatisticsAllDateEntity.
     */
    private void requestAllDate() {
        act.showViewStubLoading();
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("start_date", chooseTime.getStartTime());
        nvu.put("end_date", chooseTime.getEndTime());
        nvu.put("entry_device_ids", propertyIds);
        PassengerManager.getInstance().keliuStatisticsAllDate(nvu);
    }

    /**
     * Per-store totals for the same range and devices; the result arrives as
     * KeliuStatisticsAllStoreEntity.
     */
    private void requestAllStore() {
        act.showViewStubLoading();
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("start_date", chooseTime.getStartTime());
        nvu.put("end_date", chooseTime.getEndTime());
        nvu.put("entry_device_ids", propertyIds);
        PassengerManager.getInstance().keliuStatisticsAllStore(nvu);
    }

    public void onEventMainThread(KeliuStatisticsAllDateEntity entity) {
        act.hideViewStubLoading();
        // Renders only when the result holds at least one item; a null entity, null data or empty
        // item list shows the no-data toast instead.
        if (entity != null && entity.data != null && entity.data.items != null && entity.data.items.size() > 0) {
            mAnalyzerAdapter.renderData(entity, chooseRadioId, uluRadioSelect);
        } else {
            Toast.makeText(act, R.string.nodata, Toast.LENGTH_SHORT).show();
        }
    }

    public void onEventMainThread(KeliuStatisticsAllStoreEntity entity) {
        act.hideViewStubLoading();
        // Same emptiness rule as the per-date handler: a render needs at least one item, otherwise
        // the toast is shown.
        if (entity != null && entity.data != null && entity.data.items != null && entity.data.items.size() > 0) {
            mAnalyzerAdapter.renderData(entity, chooseRadioId, uluRadioSelect);
        } else {
            Toast.makeText(act, R.string.nodata, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps the range code to a label: 1 week, 2 month, 3 three months, 4 semester, 5 custom, and
     * any other value, such as 0, the today string.
     */
    private void setDateTag(int time) {
        String dateStr = getResources().getString(R.string.comm_date_today);
        switch (time) {
            case 1:
                dateStr = getResources().getString(R.string.firgure_week);
                break;
            case 2:
                dateStr = getResources().getString(R.string.firgure_month);
                break;
            case 3:
                dateStr = getResources().getString(R.string.firgure_3month);
                break;
            case 4:
                dateStr = getResources().getString(R.string.firgure_semester);
                break;
            case 5:
                dateStr = getResources().getString(R.string.comm_date_custom);
                break;
        }
        mAnalyzerAdapter.renderTime(dateStr, chooseRadioId, uluRadioSelect);
    }

    public void selectTime() {
        Intent intent = new Intent(act, ChooseTimeActivity.class);
        // The current range goes to the picker as the chooseTime extra, and the result comes back
        // under the same key and REQUEST_TIME.
        intent.putExtra("chooseTime", chooseTime);
        startActivityForResult(intent, REQUEST_TIME);
    }

    public void selectStore() {
        // The picker opens only once device ids are known; ChooseDeviceUtil is preloaded with the
        // current choice so the picker starts from it.
        if (propertyIds != null && propertyIds.length() > 0) {
            Intent intent = new Intent(getActivity(), PassengerSelectStoreActivity.class);
            ChooseDeviceUtil.getInstance().setChooseList(mChoosestorelist);
            startActivityForResult(intent, REQUEST_STORE);
        } else {
            Toast.makeText(act, R.string.analyzer_unfinddevice, Toast.LENGTH_SHORT).show();
        }
    }

    public void rememberCheck(int c) {
        chooseRadioId = c;
    }

    public void rememberSelect(boolean b) {
        uluRadioSelect = b;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled pickers leave the state unchanged.
        if (resultCode == -1) {
            if (requestCode == REQUEST_TIME) {
                ChooseTimeBean newChooseTime = data.getParcelableExtra("chooseTime");
                // Choosing the same preset again is ignored, but custom (5) always reloads because
                // its dates may differ. Example: week to week returns here; custom to custom goes
                // on.
                if (newChooseTime.getTime() != 5 && newChooseTime.getTime() == chooseTime.getTime()) {
                    return;
                }
                // The label is updated first, then data is requested, then the rank list gets the
                // new dates; every step reads the new chooseTime.
                chooseTime = newChooseTime;
                setDateTag(chooseTime.getTime());
                request();
                addFragment();
            } else if (requestCode == REQUEST_STORE) {
                // The picker's choice replaces the list in place. Its size fills the analyzer_str1
                // label, and the device ids are rebuilt from it before requesting again.
                mChoosestorelist.clear();
                mChoosestorelist.addAll(ChooseDeviceUtil.getInstance().getChooseList());
                storeNum = mChoosestorelist.size();
                mAnalyzerAdapter.renderStore(String.format(getString(R.string.analyzer_str1), storeNum), chooseRadioId, uluRadioSelect);
                propertyIds = getSelectDeviceIds();
                request();
            }
        }
    }

    /**
     * Joins the device ids of every chosen store with commas. Example: stores holding devices 7, 8
     * and 9 give "7,8,9". An empty list gives null, and stores without devices give an empty
     * string.
     */
    public String getSelectDeviceIds() {
        String devid = null;
        if (mChoosestorelist != null && !mChoosestorelist.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (AnalyzerDeviceEntity.Stores store : mChoosestorelist) {
                if (store.getDevices() != null && store.getDevices().size() > 0) {
                    for (AnalyzerDeviceEntity.StoresDataItems deviceid : store.getDevices()) {
                        sb.append(deviceid.device_auto_id).append(",");
                    }
                }
            }
            if (sb.toString().length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            devid = sb.toString();
        }
        return devid;
    }

    @Override
    public void EventBusRegister() {
        super.EventBusRegister();
        // The isRegistered check keeps repeated calls from registering this fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void EventBusUnregister() {
        super.EventBusUnregister();
        EventBus.getDefault().unregister(this);
    }
}
