/*
 * Lists violation items for the filters passed in the intent (stores, plan, user, date range),
 * with store and date filters editable here and a toggle between descending and ascending count
 * order. Every reload goes through requestData, which sends the shared filter, sort and page
 * fields; mIsRefresh tells its callback whether to replace or append rows and which finish call to
 * make. Paging stops once mDefaultPage is set to -1.
 */
package com.dramerio.patrolshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopViolationItemEntity;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.view.NoAvailableView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableScrollView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.ViolationAdapter;
import com.dramerio.patrolshop.utils.PatrolShopUtls;

import java.util.ArrayList;
import java.util.List;

/**
 * 违规项排行：按门店、计划、巡店人和日期筛选，按违规次数倒序/正序，每页 100 条，上拉加载下一页。
 */
public class ViolationItemSortActivity extends BaseTitleBarActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * Values sent as the sort parameter; the arrow rotation mirrors them, 180 for descending and 0
     * for ascending.
     */
    private static final int DESCENDING_ORDER = 1; //倒序
    private static final int ASCENDING_ORDER = 2; // 正序

    LinearLayout lay_selectstore, lay_selectdate;
    TextView tv_selectstore, tv_selectdate;
    NoAvailableView mNoAvailableView;
    private PullToRefreshLayout mRefreshLayout;
    private PullableScrollView scrollview;
    /**
     * mIsFirst makes the first window focus start a refresh; mIsRefresh is true for a first-page
     * load and false for load-more.
     */
    private boolean mIsFirst = true, mIsRefresh = true;
    ImageView mSortView;
    TextView mSortText;
    ComListView mListview;
    ViolationAdapter mAdapter;
    /**
     * Backing list of the adapter; refreshes clear it and load-more appends to it.
     */
    List<PatrolShopViolationItemEntity.ViolationItem> mListData = new ArrayList<>();
    private int mSort = DESCENDING_ORDER;
    /**
     * Next page to request, starting at 1; -1 marks that the server has no further page.
     */
    int mDefaultPage = 1, mDefaultPageSize = 100;
    /**
     * Filter values sent with every request; only the store ids and dates change on this screen,
     * plan and user ids keep their intent values.
     */
    private String mStoreIDS, mPlanIDS, mUserIDS, startDate, endDate;
    private int mIndex = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrolshop_store_sort_layout);
        lay_selectstore = (LinearLayout) findViewById(R.id.lay_selectright);
        tv_selectstore = (TextView) findViewById(R.id.tv_selectright);
        tv_selectstore.setText(R.string.allstore);
        lay_selectdate = (LinearLayout) findViewById(R.id.lay_selectdate);
        tv_selectdate = (TextView) findViewById(R.id.tv_selectdate);
        mRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        scrollview = (PullableScrollView) findViewById(R.id.scrollview);
        scrollview.setCanPullToRefresh(true, true);
        mNoAvailableView = (NoAvailableView) findViewById(R.id.nav_noavailableview);
        mNoAvailableView.executeClickRefreshToTextView(new NoAvailableView.OnClickRefreshCallback() {
            @Override
            public void onClickRefresh(View view) {
                mRefreshLayout.autoRefresh();
            }
        });
        mSortView = (ImageView) findViewById(R.id.patrol_store_num_sort);
        mSortText = (TextView) findViewById(R.id.patrol_store_num);
        mListview = (ComListView) findViewById(R.id.patrol_store_sort_listview);
        mAdapter = new ViolationAdapter(this, mListData);
        mListview.setAdapter(mAdapter);
        // Starts rotated to 180 to match the default descending sort, so the first tap switches to
        // ascending.
        mSortView.animate().rotation(180).setDuration(10).start();

        mStoreIDS = getIntent().getStringExtra("choose_store_id");
        mPlanIDS = getIntent().getStringExtra("plan_id");
        mUserIDS = getIntent().getStringExtra("USERIDS");
        mIndex = getIntent().getIntExtra("mIndex", 2);
        startDate = getIntent().getStringExtra("mDateStrStart");
        endDate = getIntent().getStringExtra("mDateStrEnd");
        // Sets both the stored ids and the label, so the label always matches the ids sent.
        setStore(mStoreIDS);
        tv_selectdate.setText(startDate + "~" + endDate);

        lay_selectstore.setOnClickListener(this);
        lay_selectdate.setOnClickListener(this);
        mSortView.setOnClickListener(this);
        mSortText.setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvLeft, TextView tvHead, TextView tvRight) {
        super.onChangedTitleBarStyle(tvLeft, tvHead, tvRight);
        tvLeft.setText(R.string.patrolshop_violation_item_sort);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first load waits for window focus; onRefresh clears mIsFirst so later focus changes
        // do not reload.
        if (mIsFirst && hasFocus) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.lay_selectright == id) {
            Intent intent = new Intent(this, CommChooseStoreActivity.class);
            intent.putExtra("choose_store_id", mStoreIDS);
            intent.putExtra("issupportmorestore", true);
            startActivityForResult(intent, PatrolShopUtls.REQUEST_CODE_SELECT_STORE);
        } else if (R.id.lay_selectdate == id) {
            Intent intent = new Intent(this, ChooseDateActivity.class);
            intent.putExtra("mIndex", mIndex);
            intent.putExtra("mDateStrStart", startDate);
            intent.putExtra("mDateStrEnd", endDate);
            startActivityForResult(intent, PatrolShopUtls.REQUEST_CODE_SELECT_DATE);
        } else if (R.id.patrol_store_num_sort == id || R.id.patrol_store_num == id) {
            // Rotation 0 means ascending, so a tap flips to descending; any other rotation flips
            // to ascending. The sort change restarts from page 1 in refresh mode, with the loading
            // stub instead of the pull indicator.
            if (mSortView.getRotation() == 0) {
                mSortView.animate().rotation(180).setDuration(10).start();
                mSort = DESCENDING_ORDER;
            } else {
                mSortView.animate().rotation(0).setDuration(10).start();
                mSort = ASCENDING_ORDER;
            }
            showViewStubLoading();
            mIsRefresh = true;
            mDefaultPage = 1;
            requestData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either picked filter is applied before the single auto refresh, which reloads page 1
        // with it.
        if (resultCode == RESULT_OK) {
            if (requestCode == PatrolShopUtls.REQUEST_CODE_SELECT_STORE) {
                setStore(data.getStringExtra("choose_store_id"));
            } else if (requestCode == PatrolShopUtls.REQUEST_CODE_SELECT_DATE) {
                ChooseDateActivity.ChooseDateInfo chooseDateInfo = ChooseDateActivity.getDateArray(data);
                mIndex = chooseDateInfo.mIndex;
                startDate = chooseDateInfo.mDataStr;
                endDate = chooseDateInfo.mDataStrEnd;
                tv_selectdate.setText(startDate + "~" + endDate);
            }
            mRefreshLayout.autoRefresh();
        }
    }

    private void setStore(String storeIDS) {
        mStoreIDS = storeIDS;
        if (!TextUtils.isEmpty(storeIDS)) {
            // The label shows how many ids PatrolShopUtls.getStoreIds splits from the string; an
            // empty string resets it to all stores.
            tv_selectstore.setText(String.format(getString(R.string.patrolshop_str7), PatrolShopUtls.getStoreIds(storeIDS).size()));
        } else {
            tv_selectstore.setText(R.string.allstore);
        }
    }

    /**
     * Sends the current page, page size 100, the filters and the sort; a null filter value is
     * handed to NameValueUtils as is.
     */
    private void requestData() {
        NameValueUtils nameValue = new NameValueUtils();
        nameValue.put("page", mDefaultPage);
        nameValue.put("page_size", mDefaultPageSize);
        nameValue.put("store_id", mStoreIDS);
        nameValue.put("plan_id", mPlanIDS);
        nameValue.put("user_id", mUserIDS);
        nameValue.put("start_time", startDate);
        nameValue.put("end_time", endDate);
        nameValue.put("sort", mSort);
        PatrolshopManager.getInstance().youxunViolationItem(nameValue, new BaseIF<PatrolShopViolationItemEntity>() {
            @Override
            public void onSuccess(PatrolShopViolationItemEntity response) {
                // The pull indicator is closed first, then the loading stub if the sort toggle
                // showed it.
                finishRefreshOrLoadmore(0);
                if (isLoadingShow()) hideViewStubLoading();
                // A response without a list leaves rows and page unchanged but still updates the
                // empty view.
                if (response.data != null && response.data.list != null) {
                    if (mIsRefresh) {
                        mListData.clear();
                    }
                    mListData.addAll(response.data.list);
                    mAdapter.notifyDataSetChanged();
                    // The next page comes from the page the server reports: total 250 with page 2
                    // and size 100 gives 250 > 200, so page 3 is next; on page 3, 250 > 300 fails
                    // and paging stops with -1.
                    mDefaultPage = response.data.total > response.data.page * response.data.page_size ? mDefaultPage + 1 : -1;
                }
                mNoAvailableView.setVisibility(mListData.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // On failure the rows and page stay as they were, so a later load-more retries the
                // same page.
                finishRefreshOrLoadmore(1);
                if (isLoadingShow()) hideViewStubLoading();
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mIsFirst = false;
        mIsRefresh = true;
        // Restarting at page 1 also re-enables load-more after it reached -1.
        mDefaultPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mIsRefresh = false;
        // With no page left, the load-more indicator is closed with state 6 and no request is
        // sent.
        if (mDefaultPage < 0) {
            mRefreshLayout.loadmoreFinish(6);
        } else {
            requestData();
        }
    }

    /**
     * Routes the result to the indicator that started the request: 0 after success, 1 after
     * failure.
     */
    private void finishRefreshOrLoadmore(int result) {
        if (mIsRefresh) {
            mRefreshLayout.refreshFinish(result);
        } else {
            mRefreshLayout.loadmoreFinish(result);
        }
    }
}
