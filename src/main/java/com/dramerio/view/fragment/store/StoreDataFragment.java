/*
 * Shows a store hierarchy with one metric value per group, and lets the user choose the metric
 * type, date range, view mode and sort order through three drop-down filters. initData restores
 * the per-user type and time from SharedPreferences. It then starts three loads: the collection
 * list, the root layer tree into mLayer, and the flat store list into mStores. In layer mode (data
 * 1), each layer response is followed by a getLayersData call; packageData writes the returned
 * values into the tree and sort() orders it. In store mode (data 2), the same call is made for
 * mStores and sortStore() orders the result. The fields sort, data, type and time hold the current
 * filter state read by every request and render path.
 */
package com.dramerio.view.fragment.store;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.Store;
import com.dramerio.model.thridpart.http.manager.store.entity.StoreLayer;
import com.dramerio.model.thridpart.http.manager.store.entity.StoreLayerData;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.activity.StoreDataSurveyActivity;
import com.dramerio.view.adapter.store.StoreDataAdapter;
import com.dramerio.view.adapter.store.listener.OnStoreItemClickListener;
import com.dramerio.view.utils.DateUtil;
import com.dramerio.view.view.popup.store.DropDownMenu;
import com.dramerio.view.view.popup.store.SingleTag;
import com.dramerio.view.view.popup.store.StoreDataFilterAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoreDataFragment extends BaseStoreFragment implements View.OnClickListener, DropDownMenu.OnListClickListener, OnStoreItemClickListener {

    /**
     * Prefix of the SharedPreferences file name. The current user ID is appended at each use, so
     * each user keeps a separate saved type and time.
     */
    private final static String SP_FILE = "store_filter_";
    private final static String SP_NAME_DATA = "store_data";
    private final static String SP_NAME_TIME = "store_time";

    private StoreDataAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private TextView btnFilter1, btnFilter2, btnFilter3;
    private ImageView ivFilter1, ivFilter2, ivFilter3;
    private DropDownMenu dropDownMenu;
    private StoreDataFilterAdapter mDataFilterAdapter;
    private StoreDataFilterAdapter mSortFilterAdapter;
    private StoreDataFilterAdapter mSortStoreFilterAdapter;
    private View mDataFilterLayout;
    private View mFilterLayout;
    private View mDropView;
    private int mScreenWidth;

    private StoreLayer mLayer;

    /**
     * Sort order: 1 keeps server order, 2 is descending by value and 3 is ascending. The sort
     * drop-down codes "1" to "3" are parsed into it.
     */
    private int sort = 1;
    /**
     * View mode: 1 shows the layer tree and 2 the flat store list. It is set from the data
     * drop-down codes "1" and "2".
     */
    private int data = 1;
    /**
     * Date range code from 1 to 6, consumed by getDate. 6 selects today and is also the default
     * read from preferences.
     */
    private int time = 6;

    /**
     * Snapshot of the top-level layers and stores in server order, which sort() copies back when
     * sort is 1.
     */
    private List<StoreLayer.Data.LayersBean> initLayers = new ArrayList<>();
    private List<StoreLayer.Data.StoresBean> initStores = new ArrayList<>();

    /**
     * Flat store list built by requestStoreList. It stays null if that request fails or returns no
     * items, and then requestStoresData sends nothing.
     */
    private ArrayList<StoreLayer.Data.StoresBean> mStores;

    /**
     * Metric type code, sent as the "type" parameter and mapped to a label by getDataString.
     */
    private String type = "101001";

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_store_data;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);

        mScreenWidth = ScreenUtils.getScreenWidth(getActivity());
        mRecyclerView = v.findViewById(R.id.rv_data);
        btnFilter1 = v.findViewById(R.id.btn_filter1);
        btnFilter2 = v.findViewById(R.id.btn_filter2);
        btnFilter3 = v.findViewById(R.id.btn_filter3);
        ivFilter1 = v.findViewById(R.id.iv_filter1);
        ivFilter2 = v.findViewById(R.id.iv_filter2);
        ivFilter3 = v.findViewById(R.id.iv_filter3);

        mDropView = v.findViewById(R.id.ll_filter);
        btnFilter1.setOnClickListener(this);
        btnFilter2.setOnClickListener(this);
        btnFilter3.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new StoreDataAdapter(getActivity(), this);
        mRecyclerView.setAdapter(mAdapter);

        // The fragment is the menu's listener, so choices come back through the two search
        // overloads and closing comes back through dismiss.
        dropDownMenu = DropDownMenu.newInstance(getActivity(), this);
        dropDownMenu.setShowShadow(true);
        dropDownMenu.setShowName("name");
        dropDownMenu.setSelectName("code");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Both popup layouts are inflated before selectFilterData runs, because that method looks
        // up its radio buttons inside mDataFilterLayout.
        mFilterLayout = getLayoutInflater().inflate(R.layout.pup_select_list, null);
        mDataFilterLayout = getLayoutInflater().inflate(R.layout.pup_select_list_2, null);

        type = (String) SharedPreferencesUtils.getData(getActivity(), SP_FILE + AppMgrUtils.getInstance().getUserID(),
                SP_NAME_DATA, "101001");
        // Runs right after the saved type is read, so an older code is replaced and re-saved
        // before selectFilterData or any request uses it; with nothing saved, the default "101001"
        // becomes "111002".
        doPrepareFunc();
        time = (int) SharedPreferencesUtils.getData(getActivity(), SP_FILE + AppMgrUtils.getInstance().getUserID(),
                SP_NAME_TIME, 6);
        selectFilterData();

        mDataFilterAdapter = new StoreDataFilterAdapter(getActivity());
        List<SingleTag> tags1 = new ArrayList<>();
        tags1.add(new SingleTag(getString(R.string.view_str_361), "1"));
        tags1.add(new SingleTag(getString(R.string.view_str_362), "2"));
        // Selected positions are zero-based, so the value codes 1 and 2 map to positions 0 and 1.
        mDataFilterAdapter.setSelectedPosition(data - 1);
        mDataFilterAdapter.setItems(tags1);

        mSortFilterAdapter = new StoreDataFilterAdapter(getActivity());
        List<SingleTag> tags2 = new ArrayList<>();
        tags2.add(new SingleTag(getString(R.string.view_str_363), "1"));
        tags2.add(new SingleTag(getString(R.string.view_str_364), "2"));
        tags2.add(new SingleTag(getString(R.string.view_str_365), "3"));
        mSortFilterAdapter.setSelectedPosition(sort - 1);
        mSortFilterAdapter.setItems(tags2);

        // Store mode offers only codes 2 and 3, so its positions are sort - 2; the position is set
        // when search switches data to 2.
        mSortStoreFilterAdapter = new StoreDataFilterAdapter(getActivity());
        List<SingleTag> tags3 = new ArrayList<>();
        tags3.add(new SingleTag(getString(R.string.view_str_364), "2"));
        tags3.add(new SingleTag(getString(R.string.view_str_365), "3"));
        mSortStoreFilterAdapter.setItems(tags3);

        btnFilter1.setText(((SingleTag) mDataFilterAdapter.getItem(sort - 1)).name);
        btnFilter2.setText(((SingleTag) mSortFilterAdapter.getItem(sort - 1)).name);

        btnFilter3.setText(R.string.view_str_366);

        // Three independent requests are started here; the layer callback renders with whatever
        // mCollectList holds when it arrives.
        requestCollect();
        requestLayerData(null);
        requestStoreList();
    }

    /**
     * Migrates older type codes to current ones. No new code is also an old code, so at most one
     * of these calls changes type on a run.
     */
    private void doPrepareFunc() {
        changeValue("102002", "111001");
        changeValue("105", "111001");
        changeValue("101012", "111004");
        changeValue("101001", "111002");
        changeValue("101006", "111003");
    }

    private void changeValue(String oldType, String newType) {
        // The new code is saved at once, so the next read returns a current code and no mapping
        // applies again.
        if (oldType.equals(type)) {
            this.type = newType;
            SharedPreferencesUtils.saveData(getActivity(), SP_FILE + AppMgrUtils.getInstance().getUserID(),
                    SP_NAME_DATA, type);
        }
    }

    private void requestStoreList() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        StoreManager.getInstance().getStores(nameValueUtils, new BaseIF<Store>() {
            @Override
            public void onSuccess(Store store) {
                // mStores is replaced only when the response carries items; otherwise the previous
                // list, or null, stays.
                if (store.data != null && store.data.items != null) {
                    mStores = new ArrayList<>();
                    for (Store.StoresBean item : store.data.items) {
                        // Each Store item is copied into a StoresBean, so the flat list can share
                        // packageData, getValue and the adapter with the tree's stores.
                        mStores.add(new StoreLayer.Data.StoresBean(item.store_id, item.store, item.store_phone, item.shopowner_phone, item.more_phone, item.create_time, item.sort));
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                // A failure is only logged, and mStores keeps its previous value.
                L.i("benz", "门店查询失败");
            }
        });
    }

    /**
     * 请求数据
     */
    private void requestLayerData(StoreLayer.Data.LayersBean layersBean) {
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        // With a null argument the root level is fetched; with a layer, its group_id asks for that
        // layer's children.
        if (layersBean != null) {
            nameValueUtils.put("group_id", layersBean.group_id);
        }
        StoreManager.getInstance().getLayers(nameValueUtils, new BaseIF<StoreLayer>() {
            @Override
            public void onSuccess(StoreLayer storeLayer) {
                if (storeLayer != null) {
                    // A root response replaces mLayer as a whole, while a child response is
                    // attached under the clicked layer.
                    if (layersBean == null) {
                        mLayer = storeLayer;
                    } else {
                        layersBean.child = storeLayer.data;

                        // Keeps a copy of the children in their server order, which sort()
                        // restores when sort is 1. A null response data or list adds nothing.
                        if (storeLayer.data != null && storeLayer.data.layers != null) {
                            layersBean.initLayers.addAll(storeLayer.data.layers);
                        }
                        if (storeLayer.data != null && storeLayer.data.stores != null) {
                            layersBean.initStores.addAll(storeLayer.data.stores);
                        }

                        // Children are one level deeper than their parent; for example, a parent
                        // with dept 2 gives its child layers and stores dept 3.
                        if (layersBean.child != null) {
                            if (layersBean.child.layers != null) {
                                for (StoreLayer.Data.LayersBean layer : layersBean.child.layers) {
                                    layer.dept = layersBean.dept + 1;
                                }
                            }
                            if (layersBean.child.stores != null) {
                                for (StoreLayer.Data.StoresBean store : layersBean.child.stores) {
                                    store.dept = layersBean.dept + 1;
                                }
                            }
                        }
                    }

                    // The whole tree from mLayer is rendered again, so an expanded layer shows its
                    // children before their values arrive.
                    mAdapter.render(mLayer.data, mCollectList);

                    // Values are requested only for the level just loaded. A missing or empty
                    // level just ends the loading state.
                    if (storeLayer.data != null) {
                        if ((storeLayer.data.layers == null || storeLayer.data.layers.isEmpty()) &&
                                (storeLayer.data.stores == null || storeLayer.data.stores.isEmpty())) {
                            hideViewStubLoading();
                        } else {
                            // isLoading is false because showViewStubLoading already ran at the
                            // start of this method, and the loading view stays up until the value
                            // request finishes.
                            requestData(storeLayer.data, false);
                        }
                    } else {
                        hideViewStubLoading();
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                hideViewStubLoading();
                Toast.makeText(getActivity(), R.string.view_str_173, Toast.LENGTH_SHORT).show();
            }
        });
    }


    private ArrayMap<String, String> date;

    /**
     * Maps time to a DateUtil range that callers read through the keys "start" and "end"; a value
     * outside 1 to 6 leaves the map null.
     */
    private ArrayMap<String, String> getDate() {
        ArrayMap<String, String> map = null;
        switch (time) {
            case 1: //近7天
                map = DateUtil.getNearly7Days();
                break;
            case 2: //昨日
                map = DateUtil.getLastDay();
                break;
            case 3: //本周
                map = DateUtil.getThisWeek();
                break;
            case 4: //本月
                map = DateUtil.getThisMonth();
                break;
            case 5: //近30天
                map = DateUtil.getNearly30Days();
                break;
            case 6: //今日
                map = DateUtil.getToday();
                break;
        }
        return map;
    }

    /**
     * 请求数据
     */
    private void requestData(StoreLayer.Data layersBean, boolean isLoading) {
        // Ids are gathered depth-first from the level and its loaded children. A child with no ids
        // leaves a double comma: layers A (with an empty child) and B give "A,,B", which the
        // replace turns into "A,B".
        String groupIds = getGroupIds(layersBean).replace(",,", ",");
        // With no ids there is nothing to ask for, so it returns without changing the loading
        // state.
        if (TextUtils.isEmpty(groupIds)) {
            return;
        }
        if (isLoading) {
            showViewStubLoading();
        }
        // The range is kept in date so that onItemDataClick opens the survey with the same start
        // and end that produced the values on screen.
        date = getDate();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("start_date", date.get("start"));
        nameValueUtils.put("end_date", date.get("end"));
        nameValueUtils.put("type", type);
        nameValueUtils.put("group_ids", groupIds);
        StoreManager.getInstance().getLayersData(nameValueUtils, new BaseIF<StoreLayerData>() {
            @Override
            public void onSuccess(StoreLayerData storeLayerData) {
                // Writes percent and value into every layer and store of the requested level and
                // of its loaded children.
                packageData(layersBean, storeLayerData);
                //记录原始顺序
                if (sort == 1 || (initLayers.isEmpty() && initStores.isEmpty())) {
                    // The top-level snapshot is refreshed while sort is 1, or on the first load
                    // when both lists are still empty. Under sort 2 or 3, later loads keep the
                    // older snapshot.
                    initLayers.clear();
                    initLayers.addAll(mLayer.data.layers);
                    initStores.clear();
                    initStores.addAll(mLayer.data.stores);
                }

                hideViewStubLoading();

                // Re-applies the current order and renders, so newly filled values take their
                // place at once.
                sort();
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                hideViewStubLoading();
                Toast.makeText(getActivity(), R.string.view_str_173, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 按门店排序类型请求
     */
    private void requestStoresData() {
        // Uses the flat-list id collector, which reads only mStores.
        String groupIds = getGroupIds();
        if (TextUtils.isEmpty(groupIds)) {
            return;
        }
        showViewStubLoading();
        date = getDate();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("start_date", date.get("start"));
        nameValueUtils.put("end_date", date.get("end"));
        nameValueUtils.put("type", type);
        nameValueUtils.put("group_ids", groupIds);
        StoreManager.getInstance().getLayersData(nameValueUtils, new BaseIF<StoreLayerData>() {
            @Override
            public void onSuccess(StoreLayerData storeLayerData) {
                packageData(storeLayerData);
                hideViewStubLoading();
                sortStore();
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                hideViewStubLoading();
                Toast.makeText(getActivity(), R.string.view_str_173, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void sortStore() {
        if (sort == 2) {
            // Descending order compares p2 to p1; for example, values 5, 9 and -1 become 9, 5, -1.
            // Code 1 leaves mStores as it is, which search avoids in store mode by moving sort 1
            // to 2.
            Collections.sort(mStores, (p1, p2) -> Float.compare(p2.value, p1.value));
        } else if (sort == 3) {
            Collections.sort(mStores, (p1, p2) -> Float.compare(p1.value, p2.value));
        }

        mAdapter.render(mStores, getDataString(), sort, true);
        // Scrolls back to the top after each reorder, so the first item shown is the new first
        // place.
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * Joins the group ids of mStores with commas. Each id gets a leading comma and the first comma
     * is dropped, so ids 7 and 9 give ",7,9" and then "7,9"; an empty or null list gives "".
     */
    private String getGroupIds() {
        StringBuilder builder = new StringBuilder();
        if (mStores != null && !mStores.isEmpty()) {
            for (StoreLayer.Data.StoresBean stores : mStores) {
                builder.append(",");
                builder.append(stores.group_id);
            }
        }

        if (builder.length() <= 0) {
            return "";
        }
        return builder.substring(1);
    }

    /**
     * Fills every store in mStores from the stores part of the response.
     */
    private void packageData(StoreLayerData storeLayerData) {
        if (mStores != null && !mStores.isEmpty()) {
            for (StoreLayer.Data.StoresBean stores : mStores) {
                stores.percent = storeLayerData.data.is_percent;
                stores.value = getValue(storeLayerData.data, stores.group_id, true);
            }
        }
    }

    /**
     * Walks the tree depth first. Layers look up their values in the response's layers and stores
     * look theirs up in its stores; loaded children are filled recursively from the same response.
     */
    private void packageData(StoreLayer.Data layersBean, StoreLayerData storeLayerData) {
        if (layersBean.layers != null && !layersBean.layers.isEmpty()) {
            for (StoreLayer.Data.LayersBean layers : layersBean.layers) {
                layers.percent = storeLayerData.data.is_percent;
                layers.value = getValue(storeLayerData.data, layers.group_id, false);

                if (layers.child != null) {
                    packageData(layers.child, storeLayerData);
                }
            }
        }

        if (layersBean.stores != null && !layersBean.stores.isEmpty()) {
            for (StoreLayer.Data.StoresBean stores : layersBean.stores) {
                stores.percent = storeLayerData.data.is_percent;
                stores.value = getValue(storeLayerData.data, stores.group_id, true);
            }
        }
    }

    /**
     * Picks the label for the current type that the adapter shows with each value. Any code not
     * listed gets the last, default label.
     */
    private String getDataString() {
        if ("111004".equals(type)) {
            return getString(R.string.view_str_347);
        } else if ("111002".equals(type)) {
            return getString(R.string.view_str_348);
        } else if ("111001".equals(type)) {
            return getString(R.string.view_str_349);
        } else if ("101009".equals(type)) {
            return getString(R.string.view_str_350);
        } else if ("111003".equals(type)) {
            return getString(R.string.view_str_367);
        }

        return getString(R.string.view_str_368);
    }

    /**
     * Checks the radio buttons in the filter panel that match the saved type and time. Any type
     * not listed checks data_6, and a time outside 1 to 6 checks no time button.
     */
    private void selectFilterData() {
        if ("111004".equals(type)) {
            RadioButton radioButton = mDataFilterLayout.findViewById(R.id.data_1);
            radioButton.setChecked(true);
        } else if ("111002".equals(type)) {
            RadioButton radioButton = mDataFilterLayout.findViewById(R.id.data_2);
            radioButton.setChecked(true);
        } else if ("111001".equals(type)) {
            RadioButton radioButton = mDataFilterLayout.findViewById(R.id.data_3);
            radioButton.setChecked(true);
        } else if ("101009".equals(type)) {
            RadioButton radioButton = mDataFilterLayout.findViewById(R.id.data_5);
            radioButton.setChecked(true);
        } else if ("111003".equals(type)) {
            RadioButton radioButton = mDataFilterLayout.findViewById(R.id.data_4);
            radioButton.setChecked(true);
        } else {
            RadioButton radioButton = mDataFilterLayout.findViewById(R.id.data_6);
            radioButton.setChecked(true);
        }


        switch (time) {
            case 1: {
                RadioButton radioButton = mDataFilterLayout.findViewById(R.id.time_1);
                radioButton.setChecked(true);
                break;
            }
            case 2: {
                RadioButton radioButton = mDataFilterLayout.findViewById(R.id.time_2);
                radioButton.setChecked(true);
                break;
            }
            case 3: {
                RadioButton radioButton = mDataFilterLayout.findViewById(R.id.time_3);
                radioButton.setChecked(true);
                break;
            }
            case 4: {
                RadioButton radioButton = mDataFilterLayout.findViewById(R.id.time_4);
                radioButton.setChecked(true);
                break;
            }
            case 5: {
                RadioButton radioButton = mDataFilterLayout.findViewById(R.id.time_5);
                radioButton.setChecked(true);
                break;
            }
            case 6: {
                RadioButton radioButton = mDataFilterLayout.findViewById(R.id.time_6);
                radioButton.setChecked(true);
                break;
            }
        }
    }

    /**
     * Recursive form of the id collector, in which each layer's id comes before its children's ids
     * and the level's stores follow. For example, layer A with child store S, then store T, gives
     * ",A,S,T" and then "A,S,T".
     */
    private String getGroupIds(StoreLayer.Data layersBean) {
        StringBuilder builder = new StringBuilder();
        if (layersBean.layers != null && !layersBean.layers.isEmpty()) {
            for (StoreLayer.Data.LayersBean layers : layersBean.layers) {
                builder.append(",");
                builder.append(layers.group_id);

                if (layers.child != null) {
                    builder.append(",");
                    builder.append(getGroupIds(layers.child));
                }
            }
        }

        if (layersBean.stores != null && !layersBean.stores.isEmpty()) {
            for (StoreLayer.Data.StoresBean stores : layersBean.stores) {
                builder.append(",");
                builder.append(stores.group_id);
            }
        }

        if (builder.length() <= 0) {
            return "";
        }
        return builder.substring(1);
    }

    @Override
    public void onClick(View v) {
        // Each button turns its arrow up, and dismiss turns all three back down.
        if (v.getId() == R.id.btn_filter1) {
            ivFilter1.setImageResource(R.drawable.home_tab_store_arrow_up);
            // The tags "data" and "sort" passed here come back as the name argument of
            // search(code, name).
            dropDownMenu.showSelectList(mScreenWidth, mDataFilterAdapter, mFilterLayout, mDropView, btnFilter1, "data");
        }
        if (v.getId() == R.id.btn_filter2) {
            ivFilter2.setImageResource(R.drawable.home_tab_store_arrow_up);
            // Layer mode uses the three-entry sort list, and store mode uses the two-entry one.
            if (data == 1) {
                dropDownMenu.showSelectList(mScreenWidth, mSortFilterAdapter, mFilterLayout, mDropView, btnFilter2, "sort");
            } else {
                dropDownMenu.showSelectList(mScreenWidth, mSortStoreFilterAdapter, mFilterLayout, mDropView, btnFilter2, "sort");
            }
        }
        if (v.getId() == R.id.btn_filter3) {
            ivFilter3.setImageResource(R.drawable.home_tab_store_arrow_up);
            // The third button opens the radio-button panel, whose choice returns through
            // search(type, time, dateType).
            dropDownMenu.showSelectList(mScreenWidth, mDataFilterLayout, mDropView);
        }
    }

    @Override
    public void search(String code, String name) {
        // code is the chosen tag's value string and is parsed as an int, so it must be numeric.
        if ("data".equals(name)) {
            data = Integer.parseInt(code);
            if (data == 1) {
                // Back in layer mode, the sort list is synced again and values are fetched again
                // for the tree, with the loading state shown.
                mSortFilterAdapter.setSelectedPosition(sort - 1);
                btnFilter2.setText(((SingleTag) mSortFilterAdapter.getItem(sort - 1)).name);
                if (mLayer != null && mLayer.data != null) {
                    requestData(mLayer.data, true);
                }
            } else {
                // Store mode has no code 1, so server order becomes descending. For example, sort
                // 3 stays 3 and maps to position 1, while sort 1 becomes 2 and maps to position 0.
                if (sort == 1) {
                    sort = 2;
                }
                mSortStoreFilterAdapter.setSelectedPosition(sort - 2);
                btnFilter2.setText(((SingleTag) mSortStoreFilterAdapter.getItem(sort - 2)).name);
                requestStoresData();
            }
        } else if ("sort".equals(name)) {
            // A new sort only reorders the values already held, with no request. In store mode
            // nothing happens until mStores exists.
            sort = Integer.parseInt(code);
            if (data == 1) {
                sort();
            } else if (mStores != null) {
                sortStore();
            }
        }
    }

    @Override
    public void search(String type, int time, int dateType) {
        // A panel choice saves type and time for the current user, so that initData restores them
        // next time. It then fetches values again for the current mode.
        this.time = time;
        this.type = type;
        SharedPreferencesUtils.saveData(getActivity(), SP_FILE + AppMgrUtils.getInstance().getUserID(),
                SP_NAME_DATA, this.type);
        SharedPreferencesUtils.saveData(getActivity(), SP_FILE + AppMgrUtils.getInstance().getUserID(),
                SP_NAME_TIME, this.time);

        if (data == 1) {
            if (mLayer != null && mLayer.data != null) {
                requestData(mLayer.data, true);
            }
        } else {
            requestStoresData();
        }
    }

    /**
     * 排序
     */
    private void sort() {
        // Orders the top level in place and then renders it. Under sort 1 the top-level lists are
        // rebuilt from the snapshot instead.
        StoreLayer.Data mLayerData = mLayer.data;
        if (sort == 2) {
            Collections.sort(mLayerData.layers, (p1, p2) -> Float.compare(p2.value, p1.value));
            Collections.sort(mLayerData.stores, (p1, p2) -> Float.compare(p2.value, p1.value));
        } else if (sort == 3) {
            Collections.sort(mLayerData.layers, (p1, p2) -> Float.compare(p1.value, p2.value));
            Collections.sort(mLayerData.stores, (p1, p2) -> Float.compare(p1.value, p2.value));
        } else {
            // Restores server order by copying the snapshot back. clear and addAll keep the same
            // list objects that the adapter renders.
            mLayerData.layers.clear();
            mLayerData.layers.addAll(initLayers);
            mLayerData.stores.clear();
            mLayerData.stores.addAll(initStores);
        }

        // For codes 2 and 3, every loaded child level is sorted recursively. For code 1, each top
        // layer's child lists are refilled from the copy taken when that child was loaded.
        if (sort != 1) {
            for (StoreLayer.Data.LayersBean layersBean : mLayerData.layers) {
                if (layersBean.child != null) {
                    sort(layersBean.child);
                }
            }
        } else {
            for (StoreLayer.Data.LayersBean layersBean : mLayerData.layers) {
                if (layersBean.child != null) {
                    layersBean.child.stores.clear();
                    layersBean.child.stores.addAll(layersBean.initStores);
                    layersBean.child.layers.clear();
                    layersBean.child.layers.addAll(layersBean.initLayers);
                }
            }
        }

        mAdapter.render(mLayerData, getDataString(), sort);
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * Applies the same ordering to one child level and recurses through all of its loaded
     * descendants.
     */
    private void sort(StoreLayer.Data data) {
        if (sort == 2) {
            Collections.sort(data.layers, (p1, p2) -> Float.compare(p2.value, p1.value));
            Collections.sort(data.stores, (p1, p2) -> Float.compare(p2.value, p1.value));
        } else if (sort == 3) {
            Collections.sort(data.layers, (p1, p2) -> Float.compare(p1.value, p2.value));
            Collections.sort(data.stores, (p1, p2) -> Float.compare(p1.value, p2.value));
        }

        if (sort != 1) {
            for (StoreLayer.Data.LayersBean layersBean : data.layers) {
                if (layersBean.child != null) {
                    sort(layersBean.child);
                }
            }
        } else {
            for (StoreLayer.Data.LayersBean layersBean : data.layers) {
                if (layersBean.child != null) {
                    layersBean.child.stores.clear();
                    layersBean.child.stores.addAll(layersBean.initStores);
                    layersBean.child.layers.clear();
                    layersBean.child.layers.addAll(layersBean.initLayers);
                }
            }
        }
    }

    @Override
    public void dismiss() {
        // Called when the drop-down closes, so every arrow shows its closed state again.
        ivFilter1.setImageResource(R.drawable.home_tab_store_arrow_down);
        ivFilter2.setImageResource(R.drawable.home_tab_store_arrow_down);
        ivFilter3.setImageResource(R.drawable.home_tab_store_arrow_down);
    }

    @Override
    public void onCollect(String groupID, boolean isAdd) {
        // The group id is stored in mCollectGroupId before the add or delete request, which is
        // given this fragment to report back to.
        mCollectGroupId = groupID;
        showViewStubLoading();
        if (isAdd) {
            CStoreManager.getInstance().requestStoreCollectToADD(groupID, this);
        } else {
            CStoreManager.getInstance().requestStoreCollectToDEL(groupID, this);
        }
    }

    @Override
    public void onCall(ArrayList<String> list) {
        call(list);
    }

    @Override
    public void onItemDataClick(String groupID) {
        // Uses the range stored in date by the last value request, so the survey covers the same
        // period as the list.
        StoreDataSurveyActivity.startData(getActivity(), groupID, date.get("start"), date.get("end"));
    }

    @Override
    public void onItemVideoClick(String groupID) {
        StoreDataSurveyActivity.startVideo(getActivity(), groupID);
    }

    @Override
    public void onLayerClick(StoreLayer.Data.LayersBean data) {
        // The first click fetches the layer's children and expands it. The flag is cleared first,
        // so another click while they load only toggles expansion instead of fetching again.
        if (data.needRequestData) {
            data.needRequestData = false;
            data.expand = true;
            requestLayerData(data);
        } else {
            // Children already held are only shown or hidden, without any request.
            data.expand = !data.expand;
            mAdapter.render();
        }
    }

    @Override
    public void renderCollect() {
        // After the base class has run, the adapter receives the current collection list.
        super.renderCollect();
        mAdapter.render(mCollectList);
    }

    /**
     * Searches the response's stores or layers linearly for group_id, and the first match wins. It
     * returns -1 when nothing matches, so unmatched items rank below any non-negative value: last
     * in descending order and first in ascending order.
     */
    public float getValue(StoreLayerData.Data data, String group_id, boolean stores) {
        if (stores) {
            if (data.stores != null && !data.stores.isEmpty()) {
                for (StoreLayerData.Data.StoresBean bean : data.stores) {
                    if (TextUtils.equals(group_id, bean.group_id)) {
                        return bean.value;
                    }
                }
            }
        } else {
            if (data.layers != null && !data.layers.isEmpty()) {
                for (StoreLayerData.Data.LayersBean bean : data.layers) {
                    if (TextUtils.equals(group_id, bean.group_id)) {
                        return bean.value;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public void onResume() {
        super.onResume();

        // While isRequest is false, this resume only sets it, so the collection is refreshed on
        // each later resume.
        if (isRequest) {
            requestCollect();
        } else {
            isRequest = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The collection is refreshed each time the fragment is shown again.
        if (!hidden) {
            requestCollect();
        }
    }
}
