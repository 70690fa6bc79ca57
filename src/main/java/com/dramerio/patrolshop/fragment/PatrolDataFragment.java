/*
 * Shows a paged, pull-to-refresh list of images from PatrolshopManager, filtered by a date range,
 * comma-separated store ids and model ids, and grouped by day. The filters come from setData
 * before initUI, or from defaults, and the user changes them through three chooser activities
 * started for result. Each accepted result updates its label and calls autoRefresh. Each
 * successful page updates the flat mItems list and the shared collection map in DataUtils, then
 * rebuilds the day grouping in mMap and mKeys that ImageDataAdapter renders. In collection mode,
 * returning from the detail screen drops items whose collection id has become "0".
 */
package com.dramerio.patrolshop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlatrolPlanPicPageEntity;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableRecycleView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.EmptyNoRefreshRecyclerViewAdapter;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.activity.ChooseAiModelActivity;
import com.dramerio.patrolshop.activity.PatrolDataDetailActivity;
import com.dramerio.patrolshop.adapter.ImageDataAdapter;
import com.dramerio.patrolshop.utils.DataUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PatrolDataFragment extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, ImageDataAdapter.ItemClickListener {

    LinearLayout lay_selectstore, lay_selectdate, lay_selectmuxing;
    TextView tv_selectstore, tv_selectdate, tv_selectmuxing;
    private PullToRefreshLayout refreshLayout;
    private PullableRecycleView rvList;

    /**
     * Flat list of every loaded item across pages, in server order; cleared when page 1 arrives
     * and handed by reference to the detail screen through DataUtils.
     */
    private ArrayList<PlatrolPlanPicPageEntity.PicPageItem> mItems = new ArrayList<>();
    /**
     * Also sent as a request parameter, and it picks the empty-list text in initUI.
     */
    private int is_collection = 0; // 0-图库 1-收藏
    /**
     * Comma-separated ids; when empty, the filter parameter is left out of the request.
     */
    private String mStoreIDS = "";
    private String mModelIdS = "";

    /**
     * Only the first initData starts a load; onRefresh clears this flag.
     */
    boolean mIsFirst = true;
    String startDate, endDate;
    /**
     * Tells finishRefreshOrLoadmore whether to end the refresh or the load-more indicator of the
     * most recently started request.
     */
    boolean mIsRefresh = true;
    /**
     * -1 means setData was never called, so initUI fills in a default range; the value is passed
     * to and returned by the date chooser.
     */
    private int mIndex = -1;
    /**
     * 1-based number of the last requested page; it is rolled back when a load-more fails.
     */
    private int page = 1;
    /**
     * Running position given to each item as it is grouped, continuous across pages and reset to 0
     * when grouping is rebuilt.
     */
    private int mItemIndex = 0;
    /**
     * Page size sent as "count" and used to detect the last page.
     */
    private static final int MAX_COUNT = 32;
    boolean isLast;

    private ImageDataAdapter mDataAdapter;
    private EmptyNoRefreshRecyclerViewAdapter mViewAdapter;

    /**
     * The mode is stored directly on the new instance and must be fixed before initUI builds the
     * adapters.
     */
    public static PatrolDataFragment newInstance(int is_collection) {
        PatrolDataFragment fragment = new PatrolDataFragment();
        fragment.is_collection = is_collection;
        return fragment;
    }

    /**
     * Takes effect only if called before initUI, which reads these fields to build the labels and
     * skips the defaults once index is not -1.
     */
    public void setData(int index, String startDate, String endDate, String model_ids, String store_ids) {
        this.mIndex = index;
        this.startDate = startDate;
        this.endDate = endDate;
        this.mModelIdS = model_ids;
        this.mStoreIDS = store_ids;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.main_fragment_patrol_data_layout;
    }

    @Override
    public void initUI(Bundle savedInstance) {
        super.initUI(savedInstance);
        // Defaults are index 2 with start and end dates from createDateToYMD offsets 6 and 0.
        if (mIndex == -1) {
            mIndex = 2;
            startDate = DateUtils.getInstance().createDateToYMD(6);
            endDate = DateUtils.getInstance().createDateToYMD(0);
        }
        lay_selectdate = (LinearLayout) v.findViewById(R.id.lay_selectdate);
        tv_selectdate = (TextView) v.findViewById(R.id.tv_selectdate);
        lay_selectdate.setOnClickListener(this);
        lay_selectstore = (LinearLayout) v.findViewById(R.id.lay_selectstore);
        tv_selectstore = (TextView) v.findViewById(R.id.tv_selectstore);
        lay_selectstore.setOnClickListener(this);

        lay_selectmuxing = (LinearLayout) v.findViewById(R.id.lay_selectmuxing);
        tv_selectmuxing = (TextView) v.findViewById(R.id.tv_selectmuxing);
        lay_selectmuxing.setOnClickListener(this);

        refreshLayout = (PullToRefreshLayout) v.findViewById(R.id.refresh_layout);
        rvList = (PullableRecycleView) v.findViewById(R.id.rv_list);
        refreshLayout.setOnRefreshListener(this);
        // Both pulls start enabled; onSuccess clears the first flag once the last page is loaded.
        rvList.setCanPullUpAndDown(true, true);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDataAdapter = new ImageDataAdapter(getActivity(), this);
        // The wrapper shows the no-collection text in collection mode and passes -1 otherwise.
        mViewAdapter = new EmptyNoRefreshRecyclerViewAdapter(mDataAdapter, getActivity(), is_collection == 1 ?
                R.string.patrolshop_string_data_image_no_collect : -1);
        rvList.setAdapter(mViewAdapter);

        setDate();
        // Rebuilds the selection lists from ids given through setData so the labels show their
        // counts.
        if (!TextUtils.isEmpty(mModelIdS)) {
            mChooseModel.clear();
            mChooseModel.addAll(getIds(mModelIdS));
            tv_selectmuxing.setText(String.format(getString(R.string.patrolshop_str5), mChooseModel.size()));
        }
        if (!TextUtils.isEmpty(mStoreIDS)) {
            mChooseStore.clear();
            mChooseStore.addAll(getIds(mStoreIDS));
            tv_selectstore.setText(String.format(getString(R.string.patrolshop_str4), mChooseStore.size()));
        }
    }


    public static final int REQUEST_CODE_SELECT_STORE = 1;
    public static final int REQUEST_CODE_SELECT_DATE = 2;
    public static final int REQUEST_CODE_SELECT_MUXING = 3;
    public static final int REQUEST_CODE_DETAIL = 4;
    public static final int REQUEST_CODE_COLLECT = 5;

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), PatrolDataDetailActivity.class);
        // The detail screen receives the position and the live list through the DataUtils
        // singleton rather than the intent.
        DataUtils.getInstance().position = position;
        DataUtils.getInstance().items = mItems;
        startActivityForResult(intent, REQUEST_CODE_DETAIL);
    }

    private void setDate() {
        tv_selectdate.setText(startDate + "\n" + endDate);
    }

    @Override
    public void initData(Bundle savedInstance) {
        super.initData(savedInstance);
        if (mIsFirst) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void initListener(Bundle savedInstance) {
        super.initListener(savedInstance);

    }

    @Override
    public void onClick(View v) {
        int v_id = v.getId();
        if (R.id.lay_selectstore == v_id) {
            openSelectStore();
        } else if (R.id.lay_selectdate == v_id) {
            openSelectDate();
        } else if (R.id.lay_selectmuxing == v_id) {
            openSelectModel();
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A refresh always restarts from page 1, and page 1 replaces the list in onSuccess.
        mIsFirst = false;
        mIsRefresh = true;
        page = 1;
        requestData(page);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mIsRefresh = false;
        // The page is advanced before the request; onFailed steps it back.
        ++page;
        requestData(page);
    }

    /**
     * Callers pass 0 on success and 1 on failure; package-private so TukuRefreshCallback can call
     * it.
     */
    final void finishRefreshOrLoadmore(int result, boolean isShowLast) {
        if (mIsRefresh) {
            refreshLayout.refreshFinish(result);
        } else {
            refreshLayout.loadmoreFinish(result);
        }
    }


    private void requestDataV2(final int p) {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("page", p);
        nameValueUtils.put("count", MAX_COUNT);
        // Turns the date-only range into whole-day bounds, first to last second.
        nameValueUtils.put("start_time", startDate + " 00:00:00");
        nameValueUtils.put("end_time", endDate + " 23:59:59");
        if (!TextUtils.isEmpty(mStoreIDS)) {
            nameValueUtils.put("store_ids", mStoreIDS);
        }
        if (!TextUtils.isEmpty(mModelIdS)) {
            nameValueUtils.put("model_ids", mModelIdS);
        }

        // ai_type and qualified_status are sent with the same fixed values on every request.
        nameValueUtils.put("ai_type", 2);
        nameValueUtils.put("qualified_status", 0);
        nameValueUtils.put("is_collection", is_collection);
        PatrolshopManager.getInstance().youxunTukuPageV2(nameValueUtils, new BaseIF<PlatrolPlanPicPageEntity>() {
            @Override
            public void onSuccess(PlatrolPlanPicPageEntity response) {
                int total = 0;
                // If total_count does not parse, total stays 0 and the page is treated as the
                // last.
                try {
                    total = Integer.parseInt(response.data.total_count);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Example: page 2 with 32 per page reaches 64; with a total of 70 more remain,
                // while a total of 64 marks the last page and disables the first pull flag.
                if (p * MAX_COUNT >= total) {
                    isLast = true;
                    rvList.setCanPullUpAndDown(false, true);
                } else {
                    isLast = false;
                    rvList.setCanPullUpAndDown(true, true);
                }
                // Records each item's collection id by main_id in the shared map that the
                // collection filter in onActivityResult reads.
                for (PlatrolPlanPicPageEntity.PicPageItem item : response.data.items) {
                    DataUtils.getInstance().collects.put(item.main_id, item.collection_id);
                }
                if (p == 1) {
                    mItems.clear();
                }
                mItems.addAll(response.data.items);

                // On page 1 the grouping is rebuilt from scratch; on later pages only the new
                // items are appended to it.
                dealData(response.data.items, p == 1 ? true : false);
                mDataAdapter.renderData(mMap, mKeys, isLast);
                mViewAdapter.notifyDataSetChanged();
                finishRefreshOrLoadmore(0, isLast);
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                // Steps back only if no newer request has changed page since: a failed load-more
                // of page 3 sets page to 2, so the next pull asks for 3 again, but a refresh that
                // reset page to 1 in between is left untouched.
                if (p > 1 && page == p) {
                    page = p - 1;
                }
                finishRefreshOrLoadmore(1, false);
            }

        });
    }

    private void requestData(final int p) {
        requestDataV2(p);
    }

    /**
     * Groups items by the day string sec2ymd gives for create_time; the LinkedHashMap and mKeys
     * keep days in first-seen order. Example: items on days A, A, B give mKeys [A, B] and indexes
     * 0, 1, 2; a later page item on day B joins group B with index 3.
     */
    private void dealData(ArrayList<PlatrolPlanPicPageEntity.PicPageItem> list, boolean isRefresh) {
        if (isRefresh) {
            mMap.clear();
            mKeys.clear();
            mItemIndex = 0;
        }
        // A null list adds nothing, though a refresh still clears the grouping.
        if (list != null) {
            for (PlatrolPlanPicPageEntity.PicPageItem item : list) {
                item.index = mItemIndex++;
                String date = DateUtils.getInstance().sec2ymd(item.create_time);
                if (mMap.containsKey(date)) {
                    mMap.get(date).add(item);
                } else {
                    ArrayList<PlatrolPlanPicPageEntity.PicPageItem> itemLocalList = new ArrayList<>();
                    itemLocalList.add(item);
                    mKeys.add(date);
                    mMap.put(date, itemLocalList);
                }
            }
        }
    }

    /**
     * Day string to that day's items, with mKeys listing the same days in order; both are passed
     * to the adapter after every change.
     */
    LinkedHashMap<String, ArrayList<PlatrolPlanPicPageEntity.PicPageItem>> mMap = new LinkedHashMap<>();
    ArrayList<String> mKeys = new ArrayList<>();


    /**
     * Ids parsed from the filter strings; only their sizes are shown, in the labels.
     */
    public ArrayList<String> mChooseStore = new ArrayList<>();
    public ArrayList<String> mChooseModel = new ArrayList<>();

    public void openSelectStore() {
        Intent intent = new Intent(getActivity(), CommChooseStoreActivity.class);
        intent.putExtra("choose_store_id", mStoreIDS);
        // Lets the store chooser return several stores, preselected from the current ids.
        intent.putExtra("issupportmorestore", true);
        startActivityForResult(intent, REQUEST_CODE_SELECT_STORE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled choosers change nothing; on RESULT_OK the data intent is read without a null
        // check.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_STORE) {
                mStoreIDS = data.getStringExtra("choose_store_id");
                mChooseStore.clear();
                mChooseStore.addAll(getIds(mStoreIDS));
                tv_selectstore.setText(String.format(getString(R.string.patrolshop_str4), mChooseStore.size()));
                refreshLayout.autoRefresh();
            } else if (requestCode == REQUEST_CODE_SELECT_DATE) {
                ChooseDateActivity.ChooseDateInfo info = ChooseDateActivity.getDateArray(data);
                mIndex = info.mIndex;
                startDate = info.mDataStr;
                endDate = info.mDataStrEnd;
                setDate();
                refreshLayout.autoRefresh();
            } else if (requestCode == REQUEST_CODE_SELECT_MUXING) {
                mModelIdS = data.getStringExtra("extra_model_ids");
                mChooseModel.clear();
                mChooseModel.addAll(getIds(mModelIdS));
                tv_selectmuxing.setText(String.format(getString(R.string.patrolshop_str5), mChooseModel.size()));
                refreshLayout.autoRefresh();
            } else if (requestCode == REQUEST_CODE_DETAIL) {
                // Only in collection mode are un-collected items removed; items with no entry in
                // the collects map get null, which does not equal "0", so they stay.
                if (is_collection == 1) {
                    // drop items that were un-collected on the detail page
                    ArrayList<PlatrolPlanPicPageEntity.PicPageItem> removeList = new ArrayList<>();
                    for (PlatrolPlanPicPageEntity.PicPageItem item : mItems) {
                        if (is_collection == 1 && TextUtils.equals("0", DataUtils.getInstance().collects.get(item.main_id))) {
                            removeList.add(item);
                        }
                    }
                    for (PlatrolPlanPicPageEntity.PicPageItem item : removeList) {
                        mItems.remove(item);
                    }
                    // Regrouping the shortened list from scratch renumbers item indexes from 0.
                    dealData(mItems, true);
                    mDataAdapter.renderData(mMap, mKeys, isLast);
                }
                // In both modes the list is redrawn so collection state changed on the detail
                // screen shows.
                mViewAdapter.notifyDataSetChanged();
            } else if (requestCode == REQUEST_CODE_COLLECT) {
                mViewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Splits on commas, so "a,b" gives [a, b]; String.split drops trailing empty parts, so "a,b,"
     * also gives [a, b].
     */
    public static ArrayList<String> getIds(String ids) {
        ArrayList<String> sarray = new ArrayList<>();
        String[] array = ids.split(",");
        for (String id : array) {
            sarray.add(id);
        }
        return sarray;
    }

    public void openSelectDate() {
        Intent intent = new Intent(getActivity(), ChooseDateActivity.class);
        // Sends the current range and index so the chooser opens on the present selection.
        intent.putExtra("mIndex", mIndex);
        intent.putExtra("mDateStrStart", startDate);
        intent.putExtra("mDateStrEnd", endDate);
        intent.putExtra("extra_show_lastday", true);
        startActivityForResult(intent, REQUEST_CODE_SELECT_DATE);
    }


    public void openSelectModel() {
        Intent intent = new Intent(getActivity(), ChooseAiModelActivity.class);
        // Preselects the current model ids in the chooser.
        intent.putExtra("extra_model_ids", mModelIdS);
        intent.putExtra("extra_is_zwjw", false);
        startActivityForResult(intent, REQUEST_CODE_SELECT_MUXING);
    }
}
