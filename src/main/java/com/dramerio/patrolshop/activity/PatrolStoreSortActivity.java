/*
 * Shows a paged list of violation stores fetched from PatrolshopManager, filtered by store IDs,
 * plan, user and a date range, and ordered by a sort flag toggled through an arrow icon. The
 * filters first come from the launching Intent in initData. They change later through the store
 * and date picker activities, whose results arrive in onActivityResult and trigger autoRefresh.
 * The sort toggle and pull-to-refresh restart from page 1 through requestHttpData, while load-more
 * requests the page stored after the previous response. The shared mIsRefresh flag decides whether
 * a response replaces or appends the list and which finish call the refresh layout gets.
 */
package com.dramerio.patrolshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopViolationStoreEntity;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.view.NoAvailableView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableScrollView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.PatrolStoreSortAdapter;
import com.dramerio.patrolshop.utils.PatrolShopUtls;

import java.util.ArrayList;
import java.util.List;

public class PatrolStoreSortActivity extends BaseTitleBarActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    LinearLayout lay_selectstore, lay_selectdate;
    TextView tv_selectstore, tv_selectdate;

    NoAvailableView mNoAvailableView;
    private PullToRefreshLayout mRefreshLayout;
    private PullableScrollView scrollview;
    /**
     * mIsFirst stays true until onRefresh runs, so each focus gain before the first refresh calls
     * autoRefresh again; mIsRefresh selects replace-versus-append and
     * refreshFinish-versus-loadmoreFinish.
     */
    private boolean mIsFirst = true, mIsRefresh = true;

    PatrolStoreSortAdapter mStoreSortAdapter;
    ComListView mStoreSortListview;
    List<PatrolShopViolationStoreEntity.ViolationStore> mStoreSortListData = new ArrayList<PatrolShopViolationStoreEntity.ViolationStore>();
    /**
     * Sent as the "sort" request parameter; the default of 1 matches the arrow being rotated to
     * 180 degrees in initData.
     */
    private int mSort = 1; //1 倒，2，正

    private static final int DESCENDING_ORDER = 1; //倒序
    private static final int ASCENDING_ORDER = 2; // 正序
    private String mPlanIDS = "";
    private String mUserIDS = "";

    //点击门店排序筛选
    ImageView mStoreNumSort;
    TextView patrol_store_num;
    /**
     * mDefaultPage is the next page to request and becomes -1 once the server total is covered,
     * which onLoadMore treats as the end of the list.
     */
    int mDefaultPage = 1, mDefaultPageSize = 100;
    private String mStoreIDS = "";
    /**
     * Filled from the comma-style ID string only so the store label can show how many stores are
     * selected.
     */
    public ArrayList<String> mChooseStores = new ArrayList<>();
    private int mIndex = 2;
    /**
     * initData overwrites both dates with the Intent extras unconditionally, so these defaults
     * only hold until onCreate reaches initData.
     */
    String startDate = DateUtils.getInstance().
            createDateToYMD(6);
    String endDate = DateUtils.getInstance().
            createDateToYMD();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.patrolshop_store_sort_layout);
        initUI();
        initData();
        initListener();
    }



    private void initUI() {
        lay_selectstore = (LinearLayout) findViewById(R.id.lay_selectright);
        tv_selectstore = (TextView) findViewById(R.id.tv_selectright);
        tv_selectstore.setText(com.dramerio.patrolshop.R.string.allstore);
        lay_selectstore.setOnClickListener(this);
        lay_selectdate = (LinearLayout) findViewById(R.id.lay_selectdate);
        tv_selectdate = (TextView) findViewById(R.id.tv_selectdate);
        lay_selectdate.setOnClickListener(this);

        mRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        scrollview = (PullableScrollView) findViewById(R.id.scrollview);
        scrollview.setCanPullToRefresh(true, true);
        mRefreshLayout.setOnRefreshListener(this);

        mNoAvailableView = (NoAvailableView) findViewById(R.id.nav_noavailableview);
        // Places the empty-state text using the full screen width and half the screen height.
        mNoAvailableView.measureDistanceToTextView(ScreenUtils.getScreenWidth(this), ((float) ScreenUtils.getScreenHeight(this) * 1f / 2f));
        mNoAvailableView.setVisibility(View.VISIBLE);
        // Tapping the empty-state refresh text starts the same refresh path as a pull gesture.
        mNoAvailableView.executeClickRefreshToTextView(new NoAvailableView.OnClickRefreshCallback() {
            @Override
            public void onClickRefresh(View view) {
                mRefreshLayout.autoRefresh(); // 刷新数据
            }
        });

        ////点击门店排序筛选 start
        mStoreNumSort = (ImageView) findViewById(R.id.patrol_store_num_sort);
        mStoreNumSort.setVisibility(View.VISIBLE);
        mStoreSortListview = (ComListView) findViewById(R.id.patrol_store_sort_listview);
        patrol_store_num = (TextView) findViewById(R.id.patrol_store_num);
        //点击门店排序筛选 end

        scrollview.smoothScrollTo(0, 0);

    }

    public void initData() {

        mStoreIDS = getIntent().getStringExtra("choose_store_id");
        mPlanIDS = getIntent().getStringExtra("plan_id");
        mUserIDS = getIntent().getStringExtra("USERIDS");
        mIndex = getIntent().getIntExtra("mIndex",2);
        startDate = getIntent().getStringExtra("mDateStrStart");
        endDate = getIntent().getStringExtra("mDateStrEnd");
        // Only a non-empty store ID string replaces the "all stores" label set in initUI with a
        // count of the chosen stores.
        if (!TextUtils.isEmpty(mStoreIDS)) {
            mChooseStores.clear();
            mChooseStores.addAll(PatrolShopUtls.getStoreIds(mStoreIDS));
            tv_selectstore.setText(String.
                    format(getString(R.string.patrolshop_str7),
                            mChooseStores.size()));
        }


        //点击门店排序筛选 start
        mStoreSortAdapter = new PatrolStoreSortAdapter(PatrolStoreSortActivity.this, mStoreSortListData);
        mStoreSortListview.setAdapter(mStoreSortAdapter);
        // Pre-rotates the arrow to 180 degrees so it agrees with the default descending mSort;
        // operatorSortClick reads this rotation to pick the next order.
        mStoreNumSort.animate().rotation(180).setDuration(10).start();//持续10ms
        //点击门店排序筛选 end

        tv_selectdate.setText(startDate+"~"+endDate);

    }

    public void initListener() {
        mStoreNumSort.setOnClickListener(this);
        patrol_store_num.setOnClickListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first load waits until the window has focus rather than running in onCreate.
        if (mIsFirst && hasFocus) {
            mRefreshLayout.autoRefresh(); // 刷新数据
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvLeft, TextView tvHead, TextView tvRight) {
        super.onChangedTitleBarStyle(tvLeft, tvHead, tvRight);
        tvLeft.setText(R.string.patrolshop_string_store_average_qualified_sort);
    }

    @Override
    public void onClick(View v) {
        // Both the sort arrow and the store-count header toggle the order; the header passes the
        // arrow view so the rotation check always reads the arrow.
        if (R.id.lay_selectright == v.getId()) {
            openSelectStore();
        } else if (R.id.lay_selectdate == v.getId()) {
            openSelectDate();
        } else if (R.id.patrol_store_num_sort == v.getId()) {
            operatorSortClick(v);
        } else if (R.id.patrol_store_num == v.getId()) {
            operatorSortClick(mStoreNumSort);
        }
    }

    private void operatorSortClick(View view) {
        // Rotation 0 means ascending is current, so the arrow flips to 180 and the order becomes
        // descending; any other rotation flips back to ascending.
        if(view.getRotation() == 0){
            view.animate().rotation(180).setDuration(10).start();//持续10ms
            mSort = DESCENDING_ORDER;
        }else {
            view.animate().rotation(0).setDuration(10).start();//持续10ms
            mSort = ASCENDING_ORDER;
        }
        // Sets mIsRefresh before requesting so the response replaces the list instead of appending
        // to the current pages.
        showViewStubLoading();
        mIsRefresh = true;
        requestHttpData();
    }

    private void requestViolationStoreData() {

        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("page", mDefaultPage);
        nameValueUtils.put("page_size", mDefaultPageSize);
        nameValueUtils.put("store_id", mStoreIDS);
        nameValueUtils.put("plan_id", mPlanIDS);
        nameValueUtils.put("user_id", mUserIDS);
        nameValueUtils.put("start_time", startDate);
        nameValueUtils.put("end_time", endDate);
        nameValueUtils.put("sort", mSort);
        mNoAvailableView.setVisibility(View.GONE);
        PatrolshopManager.getInstance().youxunViolationStore(nameValueUtils, new BaseIF<PatrolShopViolationStoreEntity>() {
            @Override
            public void onSuccess(PatrolShopViolationStoreEntity patrolShopViolationStoreEntity) {
                // Result code 0 reports success to the refresh layout and 1 reports failure, for
                // whichever of refresh or load-more is in progress.
                finishRefreshOrLoadmore(0);
                if (isLoadingShow())
                    hideViewStubLoading();
                // A response without data or list leaves the current rows and mDefaultPage
                // unchanged.
                if (patrolShopViolationStoreEntity.data != null && patrolShopViolationStoreEntity.data.list != null) {
                    if (mIsRefresh) {
                        mStoreSortListData.clear();
                    }
                    mStoreSortListData.addAll(patrolShopViolationStoreEntity.data.list);
                    mStoreSortAdapter.notifyDataSetChanged();
                    // Example: page 1 with page_size 100 gives 100; total 250 exceeds it, so the
                    // next page is 2; on page 3 the product is 300, not below 250, so mDefaultPage
                    // becomes -1.
                    int pageAll = patrolShopViolationStoreEntity.data.page * patrolShopViolationStoreEntity.data.page_size;//总page 总page size
                    if (patrolShopViolationStoreEntity.data.total > pageAll) {
                        mDefaultPage++;
                    } else {
                        mDefaultPage = -1;
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                finishRefreshOrLoadmore(1);
                if (isLoadingShow())
                    hideViewStubLoading();
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mIsFirst = false;
        mIsRefresh = true;
        requestHttpData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mIsRefresh = false;
        // When no pages remain, load-more is closed with code 6 and no request is sent.
        if (mDefaultPage < 0) {
            mRefreshLayout.loadmoreFinish(6);
        } else {
            requestViolationStoreData();
        }
    }

    private void finishRefreshOrLoadmore(int result) {
        if (mIsRefresh) {
            mRefreshLayout.refreshFinish(result);
        } else {
            mRefreshLayout.loadmoreFinish(result);
        }
    }

    private void requestHttpData() {
        // Resetting to page 1 before the request makes the server return the first page, which the
        // mIsRefresh flag then uses to replace the list.
        mDefaultPage = 1;
        requestViolationStoreData();
    }

    public void openSelectStore() {
        Intent intent = new Intent(PatrolStoreSortActivity.this, CommChooseStoreActivity.class);
        // Passes the current selection so the picker opens with it, and "issupportmorestore" set
        // to true.
        intent.putExtra("choose_store_id", mStoreIDS);
        intent.putExtra("issupportmorestore", true);
        startActivityForResult(intent, PatrolShopUtls.REQUEST_CODE_SELECT_STORE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scrolls back to the top on every return, including a cancelled picker.
        scrollview.smoothScrollTo(0, 0);
        // Only RESULT_OK results update filters; both branches then fall through to one
        // autoRefresh so the list reloads with the new filter.
        if (resultCode == RESULT_OK) {
            if (requestCode == PatrolShopUtls.REQUEST_CODE_SELECT_STORE) {
                String storeIDS = data.getStringExtra("choose_store_id");
                L.i("sortlog6666","onActivityResult:"+storeIDS);
                mStoreIDS = storeIDS;
                mChooseStores.clear();
                mChooseStores.addAll(PatrolShopUtls.getStoreIds(storeIDS));
                tv_selectstore.setText(String.
                        format(getString(R.string.patrolshop_str7),
                                mChooseStores.size()));
            }else if(requestCode == PatrolShopUtls.REQUEST_CODE_SELECT_DATE){
                // The date picker returns its mIndex and both range ends together, and all three
                // are stored so openSelectDate can hand them back later.
                ChooseDateActivity.ChooseDateInfo chooseDateInfo = ChooseDateActivity.
                        getDateArray(data);
                mIndex = chooseDateInfo.mIndex;
                startDate = chooseDateInfo.mDataStr;
                endDate = chooseDateInfo.mDataStrEnd;
                tv_selectdate.setText(startDate + "~" + endDate);
            }

            mRefreshLayout.autoRefresh();
        }
    }

    public void openSelectDate() {
        Intent intent = new Intent(this, ChooseDateActivity.class);
        // Sends the current index and range so the date picker reopens on the selection already in
        // use.
        intent.putExtra("mIndex", mIndex);
        intent.putExtra("mDateStrStart", startDate);
        intent.putExtra("mDateStrEnd", endDate);
        startActivityForResult(intent, PatrolShopUtls.REQUEST_CODE_SELECT_DATE);
    }



}
