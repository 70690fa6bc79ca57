/*
 * Shows collected stores and layer groups with one chosen metric, filtered by metric type, sort
 * order and time range. setLayers supplies the layer tree and the collected ids. replaceStoreData
 * swaps the tree's stores for the collected stores read from the local database. requestData sends
 * the date range, metric type and comma-joined group ids, writes each returned value into the
 * matching bean, snapshots the lists and calls sort(), which reorders in place and renders. The
 * three filter buttons open one DropDownMenu, whose search() callback changes a filter and either
 * refetches or only re-sorts.
 */
package com.dramerio.view.fragment.store;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.StoreLayer;
import com.dramerio.model.thridpart.http.manager.store.entity.StoreLayerData;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.activity.StoreDataSurveyActivity;
import com.dramerio.view.adapter.store.StoreCollectDataAdapter;
import com.dramerio.view.adapter.store.listener.NotifyDataListener;
import com.dramerio.view.adapter.store.listener.OnStoreItemClickListener;
import com.dramerio.view.utils.DateUtil;
import com.dramerio.view.view.popup.store.DropDownMenu;
import com.dramerio.view.view.popup.store.SingleTag;
import com.dramerio.view.view.popup.store.StoreDataFilterAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StoreCollectDataFragment extends BaseStoreFragment implements View.OnClickListener,
        DropDownMenu.OnListClickListener,
        NotifyDataListener, OnStoreItemClickListener {
    private RecyclerView mRecyclerView;
    private View mDropview;
    private DropDownMenu dropDownMenu;
    private View mLayout;
    private StoreCollectDataAdapter mAdapter;
    /**
     * Tree set by setLayers. requestData writes values into its beans, and sort() reorders its two
     * lists in place.
     */
    private StoreLayer mLayer;
    private TextView btnFilter1, btnFilter2, btnFilter3;
    private ImageView ivFilter1, ivFilter2, ivFilter3;
    private StoreDataFilterAdapter mDataFilterAdapter, mSortFilterAdapter, mTimeFilterAdapter;
    /**
     * Metric code of the chosen data filter, sent as "type" and matched by getDataString.
     */
    private String data;
    /**
     * 1 restores the snapshot order, 2 sorts by value descending, 3 sorts ascending.
     */
    private int sort;
    /**
     * Time filter code, 1 to 5, turned into a date range by getDate.
     */
    private int time;
    /**
     * Holds "start" and "end", which requestData and onItemDataClick read.
     */
    private ArrayMap<String, String> date;
    /**
     * Copies of the lists taken by each data response before sorting. Sort mode 1 restores them.
     */
    private List<StoreLayer.Data.LayersBean> initLayers = new ArrayList<>();
    private List<StoreLayer.Data.StoresBean> initStores = new ArrayList<>();
    /**
     * Empty-state view, shown in place of the RecyclerView.
     */
    private View list_null;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_store_data_collect;
    }

    @Override
    public void initUI(Bundle savendInstanceState) {
        super.initUI(savendInstanceState);
        list_null = v.findViewById(R.id.list_null);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.rv_data);
        btnFilter1 = (TextView) v.findViewById(R.id.btn_filter1);
        btnFilter2 = (TextView) v.findViewById(R.id.btn_filter2);
        btnFilter3 = (TextView) v.findViewById(R.id.btn_filter3);
        ivFilter1 = (ImageView) v.findViewById(R.id.iv_filter1);
        ivFilter2 = (ImageView) v.findViewById(R.id.iv_filter2);
        ivFilter3 = (ImageView) v.findViewById(R.id.iv_filter3);
        mDropview = v.findViewById(R.id.ll_filter);
        btnFilter1.setOnClickListener(this);
        btnFilter2.setOnClickListener(this);
        btnFilter3.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new StoreCollectDataAdapter(getActivity(), this);
        mAdapter.setNotifyDataListener(this);
        mRecyclerView.setAdapter(mAdapter);
        dropDownMenu = DropDownMenu.newInstance(getActivity(), this);
        dropDownMenu.setShowShadow(true);
        dropDownMenu.setShowName("name");
        dropDownMenu.setSelectName("code");
    }

    @Override
    public void initListener(Bundle savendInstanceState) {
        super.initListener(savendInstanceState);

    }

    /**
     * Each SingleTag pairs a label with the code that search() later receives. Defaults are metric
     * "111004", sort 1 and time 3.
     */
    @Override
    public void initData(Bundle savendInstanceState) {
        super.initData(savendInstanceState);
        mLayout = getLayoutInflater().inflate(R.layout.pup_select_list, null);
        mDataFilterAdapter = new StoreDataFilterAdapter(getActivity());
        List<SingleTag> mDataFilter = new ArrayList<>();
        mDataFilter.add(new SingleTag(getString(R.string.view_str_347), "111004"));
        mDataFilter.add(new SingleTag(getString(R.string.view_str_348), "111002"));
        mDataFilter.add(new SingleTag(getString(R.string.view_str_349), "111001"));
        mDataFilter.add(new SingleTag(getString(R.string.view_str_350), "101009"));
        mDataFilter.add(new SingleTag(getString(R.string.view_str_351), "111003"));
        mDataFilter.add(new SingleTag(getString(R.string.view_str_352), "107001"));
        mDataFilterAdapter.setItems(mDataFilter);

        mSortFilterAdapter = new StoreDataFilterAdapter(getActivity());
        List<SingleTag> mSortFilter = new ArrayList<>();
        mSortFilter.add(new SingleTag(getString(R.string.view_str_353), "1"));
        mSortFilter.add(new SingleTag(getString(R.string.view_str_354), "2"));
        mSortFilter.add(new SingleTag(getString(R.string.view_str_355), "3"));
        mSortFilterAdapter.setItems(mSortFilter);

        mTimeFilterAdapter = new StoreDataFilterAdapter(getActivity());
        List<SingleTag> mTimeFilter = new ArrayList<>();
        mTimeFilter.add(new SingleTag(getString(R.string.view_str_356), "1"));
        mTimeFilter.add(new SingleTag(getString(R.string.view_str_357), "2"));
        mTimeFilter.add(new SingleTag(getString(R.string.view_str_358), "3"));
        mTimeFilter.add(new SingleTag(getString(R.string.view_str_359), "4"));
        mTimeFilter.add(new SingleTag(getString(R.string.view_str_360), "5"));
        // Position 2 is the third entry, code "3", which matches time = 3 below.
        mTimeFilterAdapter.setSelectedPosition(2);
        mTimeFilterAdapter.setItems(mTimeFilter);

        sort = 1;
        time = 3;
        date = getDate();
        data = "111004";
        // Runs only if setLayers already came before the adapter existed, because setLayers itself
        // skips this sequence while mAdapter is null.
        if (mLayer != null) {
            replaceStoreData();
            mAdapter.render(mLayer.data, mCollectList);
            requestData();
        }
    }

    /**
     * Codes 1 to 5 match the time filter entries in order. Any other code gives null.
     */
    private ArrayMap<String, String> getDate() {
        switch (time) {
            case 1:
                return DateUtil.getLastDay();
            case 2:
                return DateUtil.getThisWeek();
            case 3:
                return DateUtil.getNearly7Days();
            case 4:
                return DateUtil.getThisMonth();
            case 5:
                return DateUtil.getNearly30Days();
            default:
                return null;
        }
    }

    /**
     * Skips when no tree is set or neither list holds an item, so nothing is sent for an empty
     * tree.
     */
    private void requestData() {
        if (mLayer == null || TextUtils.isEmpty(getGroupIds())) return;
        showViewStubLoading();
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("start_date", date.get("start"));
        nvu.put("end_date", date.get("end"));
        nvu.put("type", data);
        nvu.put("group_ids", getGroupIds());
        StoreManager.getInstance().getLayersData(nvu, new BaseIF<StoreLayerData>() {
            @Override
            public void onSuccess(StoreLayerData data) {
                // Each bean gets the response's is_percent flag and its value by group id. A bean
                // absent from the response gets -1.
                if (mLayer.data.layers != null && !mLayer.data.layers.isEmpty()) {
                    for (StoreLayer.Data.LayersBean bean : mLayer.data.layers) {
                        bean.percent = data.data.is_percent;
                        bean.value = getValue(data.data, bean.group_id, false);
                    }
                }
                // The empty-state view depends only on the stores list, even if layers have
                // values.
                if (mLayer.data.stores != null && !mLayer.data.stores.isEmpty()) {
                    for (StoreLayer.Data.StoresBean bean : mLayer.data.stores) {
                        bean.percent = data.data.is_percent;
                        bean.value = getValue(data.data, bean.group_id, true);
                    }
                    list_null.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    list_null.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }

                // The snapshot holds the lists as they stand before sort(), including any order
                // left by an earlier sort. It relies on setLayers having turned null lists into
                // empty ones.
                initLayers.clear();
                initLayers.addAll(mLayer.data.layers);
                initStores.clear();
                initStores.addAll(mLayer.data.stores);
                hideViewStubLoading();
                sort();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                Toast.makeText(getActivity(), R.string.view_str_173, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reverse of the data filter table built in initData. Any code not listed falls through to the
     * last label.
     */
    private String getDataString() {
        if ("111004".equals(data)) {
            return getString(R.string.view_str_347);
        } else if ("111002".equals(data)) {
            return getString(R.string.view_str_348);
        } else if ("111001".equals(data)) {
            return getString(R.string.view_str_349);
        } else if ("101009".equals(data)) {
            return getString(R.string.view_str_350);
        } else if ("111003".equals(data)) {
            return getString(R.string.view_str_351);
        } else {
            return getString(R.string.view_str_352);
        }
    }

    /**
     * Layer ids come first, then store ids, each after a comma. The leading comma is then cut, so
     * layers [a] and stores [b, c] give ",a,b,c", which becomes "a,b,c". With no items it returns
     * "". Callers must first check that mLayer is non-null.
     */
    private String getGroupIds() {
        StringBuilder sb = new StringBuilder();
        if (mLayer.data.layers != null && !mLayer.data.layers.isEmpty()) {
            for (StoreLayer.Data.LayersBean bean : mLayer.data.layers) {
                sb.append(",").append(bean.group_id);
            }
        }
        if (mLayer.data.stores != null && !mLayer.data.stores.isEmpty()) {
            for (StoreLayer.Data.StoresBean bean : mLayer.data.stores) {
                sb.append(",").append(bean.group_id);
            }
        }
        if (sb.length() <= 0) return "";
        return sb.substring(1);
    }

    @Override
    public void onClick(View v) {
        // All three menus share mLayout and mDropview. The last string comes back as filterType in
        // search().
        if (v.getId() == R.id.btn_filter1) {
            ivFilter1.setImageResource(R.drawable.home_tab_store_arrow_up);
            dropDownMenu.showSelectList(ScreenUtils.getScreenWidth(getActivity()),
                    mDataFilterAdapter, mLayout, mDropview, btnFilter1, "data");
        }
        if (v.getId() == R.id.btn_filter2) {
            ivFilter2.setImageResource(R.drawable.home_tab_store_arrow_up);
            dropDownMenu.showSelectList(ScreenUtils.getScreenWidth(getActivity()),
                    mSortFilterAdapter, mLayout, mDropview, btnFilter2, "sort");
        }
        if (v.getId() == R.id.btn_filter3) {
            ivFilter3.setImageResource(R.drawable.home_tab_store_arrow_up);
            dropDownMenu.showSelectList(ScreenUtils.getScreenWidth(getActivity()),
                    mTimeFilterAdapter, mLayout, mDropview, btnFilter3, "time");
        }
    }

    /**
     * Data and time changes refetch from the server, while a sort change only reorders local data.
     * Any filterType other than "data" or "sort" is treated as time. The sort and time codes are
     * numeric strings, as parseInt requires.
     */
    @Override
    public void search(String code, String filterType) {
        if ("data".equals(filterType)) {
            data = code;
            requestData();
        } else if ("sort".equals(filterType)) {
            sort = Integer.parseInt(code);
            if (mLayer != null) sort();
        } else {
            time = Integer.parseInt(code);
            date = getDate();
            requestData();
        }
    }

    @Override
    public void search(String code, int layer, int storecount) {

    }

    /**
     * Mode 2 reverses Float.compare's arguments to sort descending, and mode 3 sorts ascending.
     * Collections.sort is stable, so equal values keep their order. With values [3, -1, 5], mode 2
     * gives [5, 3, -1], so beans without a value (-1) sink in mode 2 and rise in mode 3.
     */
    private void sort() {
        StoreLayer.Data data = mLayer.data;
        switch (sort) {
            case 2:
                Collections.sort(data.layers, new Comparator<StoreLayer.Data.LayersBean>() {
                    @Override
                    public int compare(StoreLayer.Data.LayersBean oLayersBean, StoreLayer.Data.LayersBean nLayersBean) {
                        return Float.compare(nLayersBean.value, oLayersBean.value);
                    }
                });
                Collections.sort(data.stores, new Comparator<StoreLayer.Data.StoresBean>() {
                    @Override
                    public int compare(StoreLayer.Data.StoresBean oStoresBean, StoreLayer.Data.StoresBean nStoresBean) {
                        return Float.compare(nStoresBean.value, oStoresBean.value);
                    }
                });
                break;
            case 3:
                Collections.sort(data.layers, new Comparator<StoreLayer.Data.LayersBean>() {
                    @Override
                    public int compare(StoreLayer.Data.LayersBean oLayersBean, StoreLayer.Data.LayersBean nLayersBean) {
                        return Float.compare(oLayersBean.value, nLayersBean.value);
                    }
                });
                Collections.sort(data.stores, new Comparator<StoreLayer.Data.StoresBean>() {
                    @Override
                    public int compare(StoreLayer.Data.StoresBean oStoresBean, StoreLayer.Data.StoresBean nStoresBean) {
                        return Float.compare(oStoresBean.value, nStoresBean.value);
                    }
                });
                break;
            default:
                // Refilling from the snapshot undoes an earlier sort, but only up to the order at
                // the latest data response.
                data.layers.clear();
                data.layers.addAll(initLayers);
                data.stores.clear();
                data.stores.addAll(initStores);
                break;
        }
        // The adapter receives the tree, the metric label and the sort mode together.
        mAdapter.render(data, getDataString(), sort);
    }

    @Override
    public void dismiss() {
        ivFilter1.setImageResource(R.drawable.home_tab_store_arrow_down);
        ivFilter2.setImageResource(R.drawable.home_tab_store_arrow_down);
        ivFilter3.setImageResource(R.drawable.home_tab_store_arrow_down);
    }

    /**
     * The ArrayList reference is stored as is, so the collect callbacks change the caller's list
     * too.
     */
    public void setLayers(StoreLayer data, ArrayList<String> bindids) {
        mLayer = data;
        // A list the server leaves out becomes empty, as replaceStoreData, the snapshot and sort()
        // refill, copy and reorder both lists.
        if (mLayer != null && mLayer.data.layers == null) mLayer.data.layers = new ArrayList<>();
        if (mLayer != null && mLayer.data.stores == null) mLayer.data.stores = new ArrayList<>();
        mCollectList = bindids;
        if (mLayer != null && mAdapter != null) {
            // Stores come from the local database, not from the supplied tree, so the list shows
            // only collected stores. Layers keep the data given.
            replaceStoreData();
            mAdapter.render(mLayer.data, mCollectList);
            requestData();
        }
    }

    /**
     * The new beans have no value until requestData fills them.
     */
    private void replaceStoreData() {
        mLayer.data.stores.clear();
        List<IStoreList> iStoreLists = CStoreManager.getInstance().getStoreDateBase().getDBInstance().queryStoreListByCollect();
        for (IStoreList list : iStoreLists) {
            StoreLayer.Data.StoresBean storesBean = new StoreLayer.Data.StoresBean();
            storesBean.group_id = list.getStoreId();
            storesBean.group_name = list.getStoreName();
            storesBean.store_phone = list.getStorePhone();
            storesBean.shopowner_phone = list.getShoppownerPhone();
            storesBean.more_phone = list.getMorePhone();
            storesBean.create_time = list.getCreateTime();
            mLayer.data.stores.add(storesBean);
        }
    }

    @Override
    public void onLayerClick(StoreLayer.Data.LayersBean bean) {

    }

    /**
     * The id is stored before the request so that the base class success callback can add or
     * remove it.
     */
    @Override
    public void onCollect(String id, boolean collect) {
        mCollectGroupId = id;
        showViewStubLoading();
        if (collect) {
            CStoreManager.getInstance().requestStoreCollectToADD(id, this);
        } else {
            CStoreManager.getInstance().requestStoreCollectToDEL(id, this);
        }
    }

    @Override
    public void onCall(ArrayList<String> list) {
        call(list);
    }

    @Override
    public void onItemDataClick(String shopId) {
        // Passes the start and end of the currently selected range.
        StoreDataSurveyActivity.startData(getActivity(), shopId, date.get("start"), date.get("end"));
    }

    @Override
    public void onItemVideoClick(String shopId) {
        StoreDataSurveyActivity.startVideo(getActivity(), shopId);
    }

    /**
     * Redraws only the collect markers through the adapter's list-only render.
     */
    @Override
    public void renderCollect() {
        super.renderCollect();
        mAdapter.render(mCollectList);
    }

    /**
     * Linear search of the response list chosen by the stores flag. It returns the first bean
     * whose group id matches. It returns -1 when no bean matches, or when the list is null or
     * empty.
     */
    public float getValue(StoreLayerData.Data LayerData, String group_id, boolean stores) {
        if (stores) {
            if (LayerData.stores != null && !LayerData.stores.isEmpty()) {
                for (StoreLayerData.Data.StoresBean bean : LayerData.stores) {
                    if (TextUtils.equals(group_id, bean.group_id)) {
                        return bean.value;
                    }
                }
            }
        } else {
            if (LayerData.layers != null && !LayerData.layers.isEmpty()) {
                for (StoreLayerData.Data.LayersBean bean : LayerData.layers) {
                    if (TextUtils.equals(group_id, bean.group_id)) {
                        return bean.value;
                    }
                }
            }
        }

        return -1f;
    }

    /**
     * A positive count from the adapter shows the list. Zero or less shows the empty-state view.
     */
    @Override
    public void notifyAdapterData(int repeatState) {
        if(repeatState>0){
            list_null.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }else {
            list_null.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }
}
