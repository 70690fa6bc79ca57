/*
 * Shows a pull-to-refresh list of stores, narrowed by organization group, sort code, and online,
 * collected and device filters, under a header with the store count and sometimes an online rate.
 * Filter state is read from per-user preferences at setup and written back whenever a filter
 * changes. A refresh runs reRequestHttp, then requestStoreList, then requestStatus for the first
 * 20 stores, then displayStoreInfo, and, when there are more than 20 stores,
 * requestStatusOfOtherStore and a second displayStoreInfo. mStores and the running totals
 * mTotalOnline and mTotalOffline are shared across these asynchronous callbacks, and the totals
 * are reset before each reload.
 */
package com.dramerio.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.permission.model.interf.IUserFunctionCallback;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.entity.ViewMultilevelEntity;
import com.dramerio.model.thridpart.http.manager.ViewManager;
import com.dramerio.model.thridpart.http.manager.huiting.HuitingManager;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioStatisticsEntity;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.Store;
import com.dramerio.model.thridpart.http.manager.store.entity.StoreResponse;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.utils.CommonKey;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.view.LetterSideBarView;
import com.dramerio.model.thridpart.view.refresh.PullAndSwipeListView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.treeview.TreeNode;
import com.dramerio.view.activity.PlayerFourActivity;
import com.dramerio.view.activity.StoreDataSurveyActivity;
import com.dramerio.view.activity.v3.OrganizationActivity;
import com.dramerio.view.adapter.StoreModuleAdapter;
import com.dramerio.view.utils.HomePageUtils;
import com.dramerio.view.utils.SingleTree;
import com.dramerio.view.view.popup.store.DropDownMenu;
import com.dramerio.view.view.popup.store.SingleTag;
import com.dramerio.view.view.popup.store.StoreDataFilterAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as listener for its own filter bar clicks, the letter side bar, store item clicks,
 * pull-to-refresh, and the results of both drop-down popups.
 */
public class HomeTabStoreNewFragment_V3 extends BaseFragment implements View.OnClickListener,
        LetterSideBarView.OnTouchLetterListener,
        StoreModuleAdapter.OnClickStoreListener,
        PullToRefreshLayout.OnRefreshListener,
        DropDownMenu.OnListClickListener {

    /**
     * Preference file holding the saved filters; every key inside it is prefixed with the current
     * user id so each user keeps separate choices.
     */
    private static final String STORE_VIDEO_FILE = "store_video_file_pref";// 记录门店监控页面筛选条件


    private PullToRefreshLayout mRefreshLayout;
    private PullAndSwipeListView mRefreshListView;
    private StoreModuleAdapter mStoreModuleAdapter;
    private LetterSideBarView mLsbSortView;

    private TextView header;

    /**
     * Marks the collected and device filters as unset; requestStoreList omits their parameters and
     * isDefaultStatus treats them as off.
     */
    private static final int Default_int = -1;

    /**
     * Comma-joined group ids sent as group_id; empty means no group filter, and
     * restoreSelectStatus splits it back into mGroupIdList.
     */
    private String mGroupID = null;
    private String mGroupName = null;
    private ArrayList<String> mGroupIdList = new ArrayList<>();
    private ArrayList<Store.StoresBean> mStores = new ArrayList<>();
    /**
     * Sort code, one of "2", "3" or "4", matching the three items of the sort popup; "4" turns on
     * letter sorting and the side bar.
     */
    private String mCode = "2";
    /**
     * Popup type paired with mCode so search(code, type) can skip a repeated selection.
     */
    private String mType = "selectStatus";
    /**
     * Online filter applied locally in displayStoreInfo: empty shows all, "1" keeps stores with no
     * offline devices, "2" keeps stores with at least one.
     */
    private String mOnline = "";
    private int mCollect = Default_int;
    /**
     * When set, it is compared with each store's has_device in requestStoreList to keep only
     * matching stores.
     */
    private int mCheckDevice = Default_int;
    /**
     * Device totals summed across both status batches and used for the header's online rate;
     * callbacks only add to them, so resetOnOffData must run before each reload.
     */
    private int mTotalOnline;
    private int mTotalOffline;
    /**
     * Distinct sort letters in first-seen order, built on a worker thread when sorting by code
     * "4".
     */
    private List<String> letter;
    /**
     * Batch size: status for the first 20 stores is requested and shown before the rest are
     * requested together.
     */
    final int FirstRequestStoreNum = 20;// 门店分批加载数量

    private LinearLayout headState;
    private LinearLayout headLayer;
    private TextView rbScreen;
    private TextView rbState;
    private TextView rbLayer;
    private ImageView ivState;
    private ImageView ivScreen;
    private LinearLayout mFilterTop;
    private DropDownMenu dropDownMenu;
    private StoreDataFilterAdapter mDataFilterAdapter;
    private int mScreenWidth;
    private View mLayout;
    private View mDataFilterLayout;
    private LinearLayout lay_search_null;
    private TextView tv_none;
    private ImageView iv_none;

    private TreeNode root = TreeNode.root();
    /**
     * Organization entries that are not stores; it stays empty until requestGroup succeeds, and
     * onClick ignores the group button until then.
     */
    private ArrayList<ViewMultilevelEntity.Data> allGroupList = new ArrayList<>();
    /**
     * Set asynchronously by checkDevicePermission; while false, requestHuiting returns without a
     * request.
     */
    private boolean mHasPermission = false;

    /**
     * Returns a new fragment carrying an empty argument bundle.
     */
    public static HomeTabStoreNewFragment_V3 newInstance(boolean isShowCollect) {
        HomeTabStoreNewFragment_V3 fragment = new HomeTabStoreNewFragment_V3();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_store;
    }

    /**
     * Order matters: initViews must find rbLayer and rbState, and the sort adapter must have its
     * items, before restoreSelectStatus writes labels and selection into them.
     */
    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        mScreenWidth = ScreenUtils.getScreenWidth(getActivity());
        initViews();
        mDataFilterAdapter = new StoreDataFilterAdapter(getActivity());
        List<SingleTag> mDataFilterItems = new ArrayList<>();
        // Item positions 0, 1 and 2 carry codes "2", "3" and "4", so a code minus Default_sort
        // gives its position.
        mDataFilterItems.add(new SingleTag(getString(R.string.view_str_303), "2"));
        mDataFilterItems.add(new SingleTag(getString(R.string.view_str_304), "3"));
        mDataFilterItems.add(new SingleTag(getString(R.string.view_str_305), "4"));
        mDataFilterAdapter.setSelectedPosition(0);
        mDataFilterAdapter.setItems(mDataFilterItems);
        // Layout for the sort popup; the filter popup uses mDataFilterLayout, inflated in
        // initViews.
        mLayout = act.getLayoutInflater().inflate(R.layout.pup_select_list, null);
        dropDownMenu = DropDownMenu.newInstance(getActivity(), HomeTabStoreNewFragment_V3.this);
        dropDownMenu.setShowShadow(true);
        // The popup shows each item's "name" key and reports its "code" key as the selection.
        dropDownMenu.setShowName("name");
        dropDownMenu.setSelectName("code");
        restoreSelectStatus();
        checkDevicePermission();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mRefreshLayout.setOnRefreshListener(this);

        mLsbSortView.setOnTouchLetterListener(this);
        mStoreModuleAdapter.setOnClickStoreListener(this);
    }

    private void checkDevicePermission() {
        // The result arrives in a callback; until it does, mHasPermission keeps its false default.
        CPermissionManager.getInstance().checkUserFunction("10001007", new IPermissionCallback<Boolean>() {
            @Override
            public void onPermissionResult(Boolean bp) {
                mHasPermission = bp;
            }
        });
    }

    /**
     * Reads back every value saveSelectStatus writes, using the same per-user key suffixes, and
     * pushes them into fields, labels, the sort adapter and the SingleTree singleton.
     */
    private void restoreSelectStatus() {
        String userID = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "current_user_id", "");
        mGroupID = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), STORE_VIDEO_FILE, userID + "_org_stru", "");
        mGroupName = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), STORE_VIDEO_FILE, userID + "_org_stru_name", "");
        if (!TextUtils.isEmpty(mGroupID)) {
            mGroupIdList.clear();
            // Example: a saved "12,15" becomes the list ["12", "15"], which onClick later hands to
            // SingleTree.initTree.
            String groupStr[] = mGroupID.split(",");
            for (int i = 0; i < groupStr.length; i++) {
                mGroupIdList.add(groupStr[i]);
            }
        }
        if (!TextUtils.isEmpty(mGroupName)) {
            rbLayer.setText(mGroupName);
        }

        mCode = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), STORE_VIDEO_FILE, userID + "_sort_code", "2");
        if (!TextUtils.isEmpty(mCode)) {
            // Example: a saved code "3" gives 3 - 2 = 1, selecting the second sort item and
            // showing its name on rbState.
            int i = Integer.valueOf(mCode) - Integer.valueOf(Default_sort);
            mDataFilterAdapter.setSelectedPosition(i);
            rbState.setText(mDataFilterAdapter.getShowKey(i, "name"));
        }

        mOnline = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), STORE_VIDEO_FILE, userID + "_filter_online", "");
        // These two values are stored as ints, so they are cast from the generic getter with -1 as
        // the "not set" default.
        mCollect = (Integer) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), STORE_VIDEO_FILE, userID + "_filter_collect", Default_int);
        mCheckDevice = (Integer) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), STORE_VIDEO_FILE, userID + "_filter_device", Default_int);

        // The tree path is cleared first so a path left from an earlier call is not merged with
        // the saved one.
        SingleTree.getInstance().getPath().clear();
        String orgpath = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), STORE_VIDEO_FILE, userID+"_org_path", "");
        if (!TextUtils.isEmpty(orgpath)) {
            String[] paths = orgpath.split(",");
            for (String path : paths) {
                SingleTree.getInstance().getPath().add(path);
            }
        }

        int selectAll = (Integer) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), STORE_VIDEO_FILE, userID+"_org_all", 0);
        SingleTree.getInstance().setSelectAll(selectAll);
    }

    /**
     * Writes the current group, sort and filter values plus the SingleTree path and select-all
     * flag under the per-user keys that restoreSelectStatus reads.
     */
    private void saveSelectStatus() {
        String userID = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "current_user_id", "");
        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), STORE_VIDEO_FILE, userID + "_org_stru", mGroupID);
        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), STORE_VIDEO_FILE, userID + "_org_stru_name", mGroupName);

        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), STORE_VIDEO_FILE, userID + "_sort_code", mCode);

        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), STORE_VIDEO_FILE, userID + "_filter_online", mOnline);
        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), STORE_VIDEO_FILE, userID + "_filter_collect", mCollect);
        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), STORE_VIDEO_FILE, userID + "_filter_device", mCheckDevice);

        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), STORE_VIDEO_FILE, userID+"_org_path", SingleTree.getInstance().getPathString());
        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), STORE_VIDEO_FILE, userID+"_org_all", SingleTree.getInstance().getSelectAll());
    }

    private void initViews() {
        // Filter popup layout, later passed to dropDownMenu.showSelectList3 from onClick.
        mDataFilterLayout = getLayoutInflater().inflate(R.layout.pup_select_list_3, null);
        mRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.refresh_layout);
        mRefreshListView = (PullAndSwipeListView) v.findViewById(R.id.ptrl_store_listview);
        mLsbSortView = (LetterSideBarView) v.findViewById(R.id.lsbv_store_sidebarview);
        mFilterTop = (LinearLayout) v.findViewById(R.id.ll_filter);
        rbLayer = (TextView) v.findViewById(R.id.btn_layer);
        rbState = (TextView) v.findViewById(R.id.btn_state);
        rbScreen = (TextView) v.findViewById(R.id.tv_screen);
        ivState = (ImageView) v.findViewById(R.id.iv_state);
        ivScreen = (ImageView) v.findViewById(R.id.iv_screen);
        headLayer = (LinearLayout) v.findViewById(R.id.ll_layer);
        headState = (LinearLayout) v.findViewById(R.id.ll_state);
        lay_search_null = (LinearLayout) v.findViewById(R.id.list_null);
        iv_none = (ImageView) v.findViewById(R.id.iv_none);
        tv_none = (TextView) v.findViewById(R.id.tv_none);
        // The empty-list view gets its image and text here; requestStoreList toggles only its
        // visibility.
        iv_none.setImageResource(R.drawable.zanwumendian);
        tv_none.setText(R.string.view_str_306);

        // The header row sits inside the list, so it scrolls with the stores; updateHeaderInfo
        // fills its text view.
        View headView = getLayoutInflater().inflate(R.layout.layout_store_header, null);
        header = (TextView) headView.findViewById(R.id.tv_size);
        mRefreshListView.addHeaderView(headView);

        v.findViewById(R.id.ll_screen).setOnClickListener(this);
        headLayer.setOnClickListener(this);
        headState.setOnClickListener(this);
        mRefreshListView.setPulltoRefreshAndLoadmore(true, false);

        headLayer.setOnClickListener(this);
        headState.setOnClickListener(this);

    }

    /**
     * Totals are zeroed and the adapter is bound to the still-empty mStores before the refresh
     * starts, so the header first shows a zero count; requestGroup then loads the organization
     * tree separately.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        resetOnOffData();
        fillAdapter();
        mRefreshLayout.autoRefresh();
        requestGroup();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The adapter receives mHuitingDatas, which requestHuiting refills in place before calling
     * notifyDataSetChanged.
     */
    private void fillAdapter() {
        mStoreModuleAdapter = new StoreModuleAdapter(getActivity(), mHuitingDatas);
        mRefreshListView.setAdapter(mStoreModuleAdapter);
        mStoreModuleAdapter.updateAdapter(mStores);
        updateHeaderInfo(mStores);
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();

        // The sort and filter buttons turn highlighted when their popup opens; dismiss resets both
        // styles.
        if (v.getId() == R.id.ll_state) {
            showAllStateWindow();
            rbState.setTextColor(getResources().getColor(R.color.textcolorFF860D));

        } else if (viewID == R.id.ll_layer) {
            if (allGroupList.isEmpty()) {
                return;
            }
            // Seeds the tree selection with the current group ids so the picker opens with them
            // checked.
            SingleTree.getInstance().initTree(mGroupIdList);
            Intent intent = new Intent(act, OrganizationActivity.class);
            startActivityForResult(intent, CommonKey.REQUEST_AREA_GROUP);

        } else if (viewID == R.id.ll_screen) {
            rbScreen.setTextColor(getResources().getColor(R.color.textcolorFF860D));
            ivScreen.setImageResource(R.drawable.home_tab_store_arrow_up_yellow);
            dropDownMenu.showSelectList3(mScreenWidth, mDataFilterLayout, mFilterTop, mCheckDevice, mCollect, mOnline);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleResult(data, requestCode, resultCode);
    }

    /**
     * Only an OK result for the group request counts; the new selection is read from the
     * SingleTree singleton, not from the returned intent.
     */
    private void handleResult(Intent intentData, int requestCode, int resultCode) {
        if (resultCode != Activity.RESULT_OK){
            return;
        }

        if (requestCode == CommonKey.REQUEST_AREA_GROUP) {
            mGroupIdList.clear();
            mGroupIdList.addAll(SingleTree.getInstance().getSelectGroupIdList());
            mGroupID = SingleTree.getInstance().getSelectGroupIdString();
            rbLayer.setText(SingleTree.getInstance().getSelectTypeName(getActivity()));
            // Reloads the list with the new ids before the name is stored and everything is saved.
            updateStoreListByGroup(mGroupID);
            mGroupName = SingleTree.getInstance().getSelectTypeName(getActivity());
            saveSelectStatus();
        }
    }

    private void resetOnOffData() {
        mTotalOnline = 0;
        mTotalOffline = 0;
    }

    public void setIsShowCollectStoreList(boolean isShowCollectStoreList) {
    }

    // 默认状态，没有任何筛选条件
    private boolean isDefaultStatus() {
        // True only when the online, collected and device filters are all unset; only then does
        // the header show an online rate.
        return TextUtils.isEmpty(mOnline) && mCollect == Default_int && mCheckDevice == Default_int;
    }

    /**
     * Sends the first 20 store ids with device_count 1, then copies each matched store's online
     * and offline counts into mStores and adds them to the totals. With more than 20 stores it
     * shows the list without updating the header and requests the rest; otherwise the display is
     * final.
     */
    private void requestStatus() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("device_count", 1);
        nameValueUtils.put("store_id", getStoreIdFirstRequest());
        StoreManager.getInstance().filterStoreListByStatus(nameValueUtils, new BaseIF<StoreResponse>() {
            @Override
            public void onSuccess(StoreResponse iStoreOnOffStatusResponse) {
                if (iStoreOnOffStatusResponse.getData() != null && iStoreOnOffStatusResponse.getData().stores != null) {
                    // Indexing the response by store_id lets each store be matched in one lookup;
                    // duplicate ids in the response keep the last entry.
                    ArrayMap<String, StoreResponse.Data.StoresBean> onOffStatusResponseArrayMaps = new ArrayMap<>();// 以storeID和StoreOnOffStatus组成键值对
                    for (StoreResponse.Data.StoresBean storesBean : iStoreOnOffStatusResponse.getData().stores) {
                        onOffStatusResponseArrayMaps.put(storesBean.store_id, storesBean);
                    }

                    // Bounded by both the list size and the batch size, matching the ids sent by
                    // getStoreIdFirstRequest.
                    for (int i = 0; i < mStores.size() && i < FirstRequestStoreNum; i ++) {// 第一次只请求前20条门店的离线数据；请求返回后展示，再分批次请求
                        Store.StoresBean storesBean = mStores.get(i);
                        if (onOffStatusResponseArrayMaps.containsKey(storesBean.store_id)) {
                            StoreResponse.Data.StoresBean onOffStatus = onOffStatusResponseArrayMaps.get(storesBean.store_id);
                            storesBean.offline = onOffStatus.offline;
                            storesBean.online = onOffStatus.online;
                            mTotalOffline = mTotalOffline + onOffStatus.offline;
                            mTotalOnline = mTotalOnline + onOffStatus.online;
                        }
                    }
                }
                // Example: with 45 stores, ids 1 to 20 are shown first with the header left alone,
                // then ids 21 to 45 are requested and the header is updated after that reply.
                if (mStores != null && mStores.size() > FirstRequestStoreNum) {
                    displayStoreInfo(false);
                    requestStatusOfOtherStore();// 分批请求剩余离线数据
                }else {
                    displayStoreInfo(true);
                }
            }

            @Override
            public void onFailed(VolleyEntity requestEntity) {
                // On failure the list is still shown, with whatever counts the stores already
                // carry.
                displayStoreInfo(true);
            }
        });
    }

    /**
     * Requests status for every store after the first 20 and, on success or failure, redraws the
     * list and updates the header.
     */
    private void requestStatusOfOtherStore() {
        if (mStores != null && mStores.size() > FirstRequestStoreNum) {
            NameValueUtils nameValueUtils = new NameValueUtils();
            nameValueUtils.put("device_count", 1);
            nameValueUtils.put("store_id",  getStoreIdOtherRequest());
            StoreManager.getInstance().filterStoreListByStatus(nameValueUtils, new BaseIF<StoreResponse>() {
                @Override
                public void onSuccess(StoreResponse iStoreOnOffStatusResponse) {
                    if (iStoreOnOffStatusResponse.getData() != null && iStoreOnOffStatusResponse.getData().stores != null) {
                        ArrayMap<String, StoreResponse.Data.StoresBean> onOffStatusResponseArrayMaps = new ArrayMap<>();// 以storeID和StoreOnOffStatus组成键值对
                        for (StoreResponse.Data.StoresBean storesBean : iStoreOnOffStatusResponse.getData().stores) {
                            onOffStatusResponseArrayMaps.put(storesBean.store_id, storesBean);
                        }

                        // Walks the whole list, but only stores whose ids appear in this reply are
                        // updated and added to the totals.
                        for (Store.StoresBean storesBean : mStores) {
                            if (onOffStatusResponseArrayMaps.containsKey(storesBean.store_id)) {
                                StoreResponse.Data.StoresBean onOffStatus = onOffStatusResponseArrayMaps.get(storesBean.store_id);
                                storesBean.offline = onOffStatus.offline;
                                storesBean.online = onOffStatus.online;
                                mTotalOffline = mTotalOffline + onOffStatus.offline;
                                mTotalOnline = mTotalOnline + onOffStatus.online;
                            }
                        }
                    }
                    displayStoreInfo(true);
                }

                @Override
                public void onFailed(VolleyEntity requestEntity) {
                    displayStoreInfo(true);
                }
            });
        }
    }

    /**
     * Builds the comma-joined ids of at most the first 20 stores and drops the trailing comma;
     * example: ids a, b, c give "a,b,c", and an empty list gives "".
     */
    private String getStoreIdFirstRequest() {
        StringBuilder store_ids = new StringBuilder();
        if (mStores == null) {
            return "";
        }
        int num = 0;
        // The loop still visits every store but appends only while fewer than 20 have been added.
        for (Store.StoresBean storesBean : mStores) {// 第一次只请求前20条门店的离线数据；请求返回后展示，再分批次请求
            if (num < FirstRequestStoreNum) {
                store_ids.append(storesBean.store_id);
                store_ids.append(",");
                num ++;
            }
        }
        if (store_ids.length() > 0) {
            return store_ids.substring(0, store_ids.length() - 1);
        }else {
            return "";
        }
    }

    /**
     * Counts every store and appends ids from the 21st onward; example: 23 stores give the ids of
     * stores 21 to 23, and 20 or fewer give "".
     */
    private String getStoreIdOtherRequest() {
        StringBuilder store_ids = new StringBuilder();
        if (mStores == null) {
            return "";
        }
        int num = 0;
        if (mStores != null && mStores.size() > FirstRequestStoreNum) {
            for (Store.StoresBean storesBean : mStores) {
                if (num >= FirstRequestStoreNum) {
                    store_ids.append(storesBean.store_id);
                    store_ids.append(",");
                }
                num ++;
            }
        }

        if (store_ids.length() > 0) {
            return store_ids.substring(0, store_ids.length() - 1);
        }else {
            return "";
        }
    }

    /**
     * Clears the shown rows and the totals before requesting, so counts from an earlier load are
     * not added again; the loading overlay is shown only when isShowHint is true.
     */
    public void reRequestHttp(boolean isShowHint) {
        mStoreModuleAdapter.clearData();
        resetOnOffData();
        if (isShowHint) {
            showViewStubLoading();
        }

        requestStoreList();
    }

    /**
     * Optional parameters are sent only when their filter is set, while sort is always sent.
     */
    private void requestStoreList() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        if (!TextUtils.isEmpty(mGroupID)) {
            nameValueUtils.put("group_id", mGroupID);
        }
        if (mCollect != Default_int) {
            nameValueUtils.put("is_collected", mCollect);
        }
        if (mCheckDevice != Default_int) {
            // Sends 1 whenever the device filter is set, whatever its value; the split between
            // stores with and without devices is made locally below.
            nameValueUtils.put("check_device", 1);
        }
        nameValueUtils.put("sort", mCode);
        StoreManager.getInstance().getStores(nameValueUtils, new BaseIF<Store>() {
            @Override
            public void onSuccess(Store iStore) {
                if (iStore.data != null && iStore.data.items != null) {
                    // With no device filter the reply list becomes mStores; otherwise mStores is
                    // emptied and refilled with the stores whose has_device equals mCheckDevice.
                    if (mCheckDevice == Default_int) {
                        // 无筛选条件，显示门店数据存储
                        mStores = iStore.data.items;
                    }else {
                        // mCheckDevice != Default_int 有筛选条件 ，只筛选有设备或无设备的门店数据
                        mStores.clear();
                        for (Store.StoresBean storesBean : iStore.data.items) {

                            if (storesBean.has_device == mCheckDevice) {
                                mStores.add(storesBean);
                            }
                        }
                    }
                    // An empty result stops here with no status request, showing the empty view
                    // and a header count of 0.
                    if (mStores.isEmpty()) {
                        lay_search_null.setVisibility(View.VISIBLE);
                        hideViewStubLoading();
                        mRefreshLayout.refreshFinish(0);
                        updateHeaderInfo(mStores);
                    } else {
                        lay_search_null.setVisibility(View.GONE);
                        // For letter sort, the letters are parsed off the main thread, then the
                        // side bar update and requestStatus are posted back to the view, so the
                        // status request starts only after parsing.
                        if (TextUtils.equals(mCode, "4")) {
                            new Thread() {
                                @Override
                                public void run() {

                                    for (Store.StoresBean bean : mStores) {
                                        bean.paserSortLetter();
                                    }
                                    letter = new ArrayList<>();
                                    for (Store.StoresBean bean : mStores) {
                                        if (!letter.contains(bean.sortLetter)) {
                                            letter.add(bean.sortLetter);
                                        }
                                    }
                                    v.post(() -> {
                                        // The side bar is filled only with 5 or more distinct
                                        // letters; with fewer it gets an empty list.
                                        if (letter.size() >= 5) {
                                            mLsbSortView.updateSortLetterList(letter);
                                        } else {
                                            letter.clear();
                                            mLsbSortView.updateSortLetterList(letter);
                                        }
                                        requestStatus();
                                    });
                                }
                            }.start();
                        } else {
                            requestStatus();
                        }
                    }
                } else {
                    // A reply without data stops the loading state and leaves the list and empty
                    // view as they were.
                    hideViewStubLoading();
                    mRefreshLayout.refreshFinish(0);
                }
            }

            @Override
            public void onFailed(VolleyEntity requestEntity) {
                lay_search_null.setVisibility(View.VISIBLE);
                hideViewStubLoading();
                // Finishes the refresh with 1 rather than the 0 used on every success path.
                mRefreshLayout.refreshFinish(1);
            }
        });
    }


    /**
     * Builds the visible list from mStores using the local online filter, applies letter sorting
     * for code "4", and refreshes the adapter and side bar. The header is updated only when
     * shouldUpdateHeader is true, which callers pass once all status replies are in.
     */
    private void displayStoreInfo(boolean shouldUpdateHeader) {
        hideViewStubLoading();
        mRefreshLayout.refreshFinish(0);

        ArrayList<Store.StoresBean> displays = new ArrayList<>();

        // Only "1" and "2" match a branch, so any other non-empty value shows no stores. Example:
        // a store with offline 0 and online 3 appears under "1" but not under "2".
        if (!TextUtils.isEmpty(mOnline)) {
            if (TextUtils.equals(mOnline, "1")) {
                for (Store.StoresBean storesBean : mStores) {
                    if (storesBean.offline == 0) {
                        displays.add(storesBean);
                    }
                }
            }
            if (TextUtils.equals(mOnline, "2")) {
                for (Store.StoresBean storesBean : mStores) {
                    if (storesBean.offline > 0) {
                        displays.add(storesBean);
                    }
                }
            }
        } else {
            displays.addAll(mStores);
        }

        if (TextUtils.equals(mCode, "4")) {
            // Stores without a sort letter sort last, after the lettered ones.
            Collections.sort(displays, comparator);
            mStoreModuleAdapter.setShowLetter(true);
        } else {
            mStoreModuleAdapter.setShowLetter(false);
        }
        mStoreModuleAdapter.updateAdapter(displays);
        if (shouldUpdateHeader) {
            updateHeaderInfo(displays);
        }
        mStoreModuleAdapter.notifyDataSetChanged();
        mLsbSortView.updateSortLetterList(mStoreModuleAdapter.isShowLetter());
        // Highlights the letter for the last visible row so the side bar matches the list position
        // after the redraw.
        mLsbSortView.updateSortLetterCircle(mStoreModuleAdapter.getSortLetter(mRefreshListView.getLastVisiblePosition()));
    }


    /**
     * Chooses between three header formats: count with online rate, count only when no devices
     * were counted, or count only whenever any filter is set.
     */
    private void updateHeaderInfo(ArrayList<Store.StoresBean> displays) {
        if (isDefaultStatus()) {
            int total = mTotalOffline + mTotalOnline;
            if (total > 0) {
                // Example: 30 online and 10 offline give 30 * 100 / 40 = 75.0, passed as the
                // string "75.0" to HomePageUtils.getFloatValue for display.
                float onlineRate = mTotalOnline * 100f / total;
                header.setText(String.format(getString(R.string.view_str_307), displays.size(), HomePageUtils.getFloatValue(String.valueOf(onlineRate))));
            } else {
                header.setText(String.format(getString(R.string.view_str_308), displays.size()));
            }
        } else {
            header.setText(String.format(getString(R.string.view_str_309), displays.size()));
        }
    }

    @Override
    public void search(String code, String type) {
        if (TextUtils.equals(mCode, code) && TextUtils.equals(mType, type)){
            return;
        }

        this.mCode = code;
        this.mType = type;

        // mCode and mType are stored before this check, so a code that arrives with another type
        // is kept but causes no reload.
        if ("selectStatus".equals(type)) {
            if (TextUtils.equals(code, "2")) {
                rbState.setText(getString(R.string.view_str_303));
            }
            if (TextUtils.equals(code, "3")) {
                rbState.setText(getString(R.string.view_str_304));
            }

            if (TextUtils.equals(code, "4")) {
                rbState.setText(getString(R.string.view_str_305));
            }

            reRequestHttp(true);
            saveSelectStatus();
        }

    }

    @Override
    public void search(String online, int all, int association) {
        if (TextUtils.equals(mOnline, online) && all == mCollect && association == mCheckDevice){
            return;
        }

        mOnline = online;
        mCollect = all;
        mCheckDevice = association;
        reRequestHttp(true);
        saveSelectStatus();
    }

    @Override
    public void dismiss() {
        rbState.setTextColor(getResources().getColor(R.color.textcolor666666));
        rbScreen.setTextColor(getResources().getColor(R.color.textcolor666666));
        ivState.setImageResource(R.drawable.home_tab_store_arrow_down);
        ivScreen.setImageResource(R.drawable.home_tab_store_arrow_down);
    }

    @Override
    public void onTouchLetterChanged(String s) {
        // The adapter returns -1 for a letter with no row, and the list then stays where it is.
        int position = mStoreModuleAdapter.convertLetterS2P(s.charAt(0));
        if (-1 != position) {
            mRefreshListView.setSelection(position);
        }
    }


    /**
     * Sets the group and reloads with the loading overlay; it does not save, so handleResult calls
     * saveSelectStatus itself.
     */
    public void updateStoreListByGroup(String group_id) {
        PringLog.print("hb-2", "当前层级id：" + group_id);
        mGroupID = group_id;
        reRequestHttp(true);
    }

    @Override
    public void onClickStorePlayer(Store.StoresBean iStoreList) {
        CPermissionManager.getInstance().queryUserFunction("100010041007", new IUserFunctionCallback<Boolean>() {
            @Override
            public void onUserFunctionHTTPSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    if (iStoreList != null) {
                        // 直接跳转至门店预览页面
                        Intent intent = new Intent(getActivity(), PlayerFourActivity.class);
                        intent.putExtra("store_id", iStoreList.store_id);
                        // play_type 1 is passed to the player together with the store id.
                        intent.putExtra("play_type", 1);
                        startActivity(intent);
                    } else {
                        Toast.makeText(act, R.string.hometabstore_no, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(act, R.string.permission_not_open, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onUserFunctionHTTPFailed(VolleyEntity requestEntity) {

            }
        });



    }

    @Override
    public void onItemVideoClick(String store_id) {
        StoreDataSurveyActivity.startVideo(getActivity(), store_id);
    }

    // 显示所有状态选项
    private void showAllStateWindow() {
        ivState.setImageResource(R.drawable.home_tab_store_arrow_up_yellow);
        // Passes the "selectStatus" type that search(code, type) checks for before acting on a
        // sort choice.
        dropDownMenu.showSelectListByLeftAlign(ScreenUtils.getScreenWidth(getActivity()), mDataFilterAdapter, mLayout, mFilterTop, rbState, "selectStatus");
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        reRequestHttp(false);
        requestHuiting();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    // 获取可以查看的组织架构
    private void requestGroup() {
        // Keeps only the non-store entries of the user's visible organization and hands them to
        // SingleTree; a null or empty reply leaves allGroupList unchanged.
        ViewManager.getInstance().requestUserGroup(new BaseIF<ViewMultilevelEntity>() {
            @Override
            public void onSuccess(ViewMultilevelEntity multilevelEntity) {
                hideViewStubLoading();
                if (multilevelEntity == null || multilevelEntity.data == null || multilevelEntity.data.isEmpty()) {
                    return;
                }

                allGroupList.clear();
                for (ViewMultilevelEntity.Data item : multilevelEntity.data) {
                    if (!isStore(item)) {
                        allGroupList.add(item);
                    }
                }
                SingleTree.getInstance().initData(allGroupList);
            }

            @Override
            public void onFailed(VolleyEntity requestEntity) {
                hideViewStubLoading();
            }
        });
    }

    private boolean isStore(ViewMultilevelEntity.Data item) {
        // An entry counts as a store only when is_store is exactly "1"; a null entry is not a
        // store and is kept.
        return item != null && "1".equals(item.is_store);
    }

    /**
     * Statistics list given to the adapter in fillAdapter and refilled in place by requestHuiting.
     */
    public List<AudioStatisticsEntity.DeviceStatisticsItem> mHuitingDatas = new ArrayList<>();
    /**
     * Code of the first sort item; restoreSelectStatus subtracts it from a saved code to get the
     * popup position.
     */
    private static final String Default_sort = "2";

    /**
     * Skipped unless the permission check has already returned true, so an early refresh can run
     * without statistics.
     */
    private void requestHuiting() {
        if (!mHasPermission){
            return;
        }
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_id", "0");
        HuitingManager.getInstance().AudioDeviceStatistics(nameValueUtils, new BaseIF<AudioStatisticsEntity>() {
            @Override
            public void onSuccess(AudioStatisticsEntity iHuitingList) {
                // Cleared on both success and failure, so the adapter never keeps statistics from
                // an earlier reply.
                mHuitingDatas.clear();
                if (iHuitingList.data != null && iHuitingList.data.size() > 0) {
                    mHuitingDatas.addAll(iHuitingList.data);
                }
                if (mStoreModuleAdapter != null) {
                    mStoreModuleAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(VolleyEntity requestEntity) {
                mHuitingDatas.clear();
                if (mStoreModuleAdapter != null) {
                    mStoreModuleAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Stores with an empty sort letter are placed after all others and compare equal to each
     * other.
     */
    Comparator<Store.StoresBean> comparator = (o1, o2) -> {
        boolean empty1 = TextUtils.isEmpty(o1.sortLetter);
        boolean empty2 = TextUtils.isEmpty(o2.sortLetter);
        if (empty1 || empty2) {
            return empty1 == empty2 ? 0 : (empty1 ? 1 : -1);
        }
        // Two non-empty letters use natural String order; example: "A" sorts before "C".
        return o1.sortLetter.compareTo(o2.sortLetter);
    };
}
