/*
 * Shows a paged, pull-to-refresh list of store inspection records for the missions passed in the
 * "mission_ids" extra, filterable by audit status and, for users with role "101", by stores.
 * Filter changes call pulllistview.autoRefresh; onRefresh resets paging to page "1" and calls
 * requestData, while onLoadMore reuses the next_page of the last response. requestData sends page,
 * count and whichever of audit_status, store IDs and mission IDs are non-empty to
 * EvaluationManager.requestKpStoreInspect. mIsRefresh tells the shared callback whether the page
 * is a first page and which spinner to stop, and isLoadMore turns false once the server returns an
 * empty next_page.
 */
package com.dramerio.evaluation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dramerio.evaluation.adapter.AutoMissionDetailAdapter;
import com.dramerio.evaluation.pop.AutoMissionFilterMenuPopwindow;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.StoreInspectionEntity;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.model.user.model.interf.IUserInfoCallback;
import com.dramerio.model.util.RequestCodeUtils;

import java.util.ArrayList;

public class AutoMissionDetailActivity extends BaseTitleBarActivity implements View.OnClickListener, PullToRefreshListView.OnRefreshListener, AutoMissionDetailAdapter.OnItemClickListener {

    private TextView tvMissionName;
    private TextView tvStore;
    private TextView tvFilter;
    private AutoMissionFilterMenuPopwindow mMenuPopwindow;
    /**
     * Comma-separated IDs from the store picker, e.g. "111,222,333"; while empty, no store filter
     * is sent.
     */
    private String mStoreIDS = "";
    PullToRefreshListView pulllistview;
    AutoMissionDetailAdapter adapter;
    /**
     * Split form of mStoreIDS, rebuilt after every store selection.
     */
    public ArrayList<String> mChooseStores = new ArrayList<String>();
    /**
     * Page to request next, kept as text; reset to "1" on refresh and replaced by the server's
     * next_page after each non-empty page.
     */
    public String next_page = "1";
    public String count = "20";
    String mission_ids;
    String mission_title;
    /**
     * Null or empty means no status filter; the filter menu sets "", "0", "2" or "1".
     */
    public String audit_status;
    /**
     * True while the request in flight is a first-page load, false for a load-more.
     */
    boolean mIsRefresh = true;
    /**
     * Cleared when a page comes back with an empty next_page; onLoadMore then only stops the
     * spinner with code 2.
     */
    private boolean isLoadMore = true;

    @Override
    protected void onChangedTitleBarStyle(TextView titleView, TextView leftView, TextView rightView) {
        super.onChangedTitleBarStyle(titleView, leftView, rightView);
        titleView.setText(R.string.evaluation_xdt_mission_detail_auto);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before initData, which puts mission_ids into the first request and
        // mission_title into the header.
        mission_ids = getIntent().getStringExtra("mission_ids");
        mission_title = getIntent().getStringExtra("mission_title");
        setContentView(R.layout.activity_mission_detail_auto);
        initViews();
        initData();
    }

    private void initViews() {
        tvMissionName = (TextView) findViewById(R.id.tv_mission_name);
        tvStore = (TextView) findViewById(R.id.tv_store);
        tvFilter = (TextView) findViewById(R.id.tv_filter);
        tvStore.setOnClickListener(this);
        tvFilter.setOnClickListener(this);
        pulllistview = (PullToRefreshListView) findViewById(R.id.pulllistview);
        pulllistview.setOnRefreshListener(this);
        pulllistview.setCanPullUpAndDowm(true, true, true);
        adapter = new AutoMissionDetailAdapter(this, this);
        pulllistview.setAdapter(adapter);


        // The store picker is shown only for role ID "101"; if the query fails, the visibility
        // from the layout stays as it is.
        CUserManager.getInstance(this).queryUserInfo(AppMgrUtils.getInstance().getAccount(), new IUserInfoCallback<IUserInfo>() {
            @Override
            public void onUserInfoSuccess(IUserInfo iUserInfo) {
                if (iUserInfo != null && "101".equals(iUserInfo.getRoleID())) {
                    tvStore.setVisibility(View.VISIBLE);
                } else {
                    tvStore.setVisibility(View.GONE);
                }
            }

            @Override
            public void onUserInfoFailed(VolleyEntity volleyEntity) {

            }
        });
    }

    private void initData() {
        if (!TextUtils.isEmpty(mission_title)) {
            tvMissionName.setText(mission_title);
        }
        // The first page is requested directly rather than through autoRefresh, behind a loading
        // stub that both request callbacks hide.
        showViewStubLoading();
        next_page = "1";
        mIsRefresh = true;
        isLoadMore = true;
        requestData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_store) {
            openSelectStore();
        } else if (id == R.id.tv_filter) {
            // The popup is built once on first use and reused; its listener writes audit_status on
            // this activity.
            if (mMenuPopwindow == null) {
                mMenuPopwindow = new AutoMissionFilterMenuPopwindow(this);
                mMenuPopwindow.setCallBackListener(new AutoMissionFilterMenuPopwindow.PopClickListener() {
                    @Override
                    public void choose(int type) {
                        // Menu type 1 clears the status filter, 2 sends "0", 3 sends "2" and 4
                        // sends "1"; any other type changes nothing and does not refresh.
                        if (type == 1) {
                            audit_status = "";
                            pulllistview.autoRefresh();
                        } else if (type == 2) {
                            audit_status = "0";
                            pulllistview.autoRefresh();
                        } else if (type == 3) {
                            audit_status = "2";
                            pulllistview.autoRefresh();
                        } else if (type == 4) {
                            audit_status = "1";
                            pulllistview.autoRefresh();
                        }
                    }
                });
            }
            // Skips showing again while the popup is already open.
            if (!mMenuPopwindow.isShowing())
                mMenuPopwindow.showPopupWindow(v, false);
        }
    }

    @Override
    public void clickItem(int position, int type) {
        if (1 == type) {
            // Only type 1 acts, opening the detail screen for that row's examine_id.
            ActivityRoute.getInstance().jumpToEvaluationDetailInfoActivity(this, adapter.getItem(position).examine_id, ActivityRoute.TYPE_TYPE_KP_MANAGE_INSPECT, true);
        }
    }

    public void openSelectStore() {
        Intent intent = new Intent(this, CommChooseStoreActivity.class);
        intent.putExtra("choose_store_id", mStoreIDS);//这个是选中的,格式为 111,222,333
        // Lets the picker return several stores in one comma-separated string.
        intent.putExtra("issupportmorestore", true);
        startActivityForResult(intent, RequestCodeUtils.REQUEST_CODE_SELECT_STORE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so the current store filter stays.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RequestCodeUtils.REQUEST_CODE_SELECT_STORE:
                    // The picker's list replaces the previous one, then a refresh reloads from
                    // page one with the new filter.
                    mStoreIDS = data.getStringExtra("choose_store_id");
                    mChooseStores.clear();
                    mChooseStores.addAll(getStoreIds(mStoreIDS));
                    pulllistview.autoRefresh();
                    break;
            }
        }
    }

    /**
     * Uses String.split, so "111,222" gives [111, 222], "" gives one empty element and trailing
     * empty parts such as in "111," are dropped.
     */
    public static ArrayList<String> getStoreIds(String ids) {
        ArrayList<String> indexs = new ArrayList<String>();
        String[] ss = ids.split(",");
        for (String index : ss) {
            indexs.add(index);
        }
        return indexs;
    }

    @Override
    public void onRefresh(PullToRefreshListView listView) {
        // Resetting isLoadMore re-enables paging that an earlier empty next_page turned off.
        next_page = "1";
        mIsRefresh = true;
        isLoadMore = true;
        pulllistview.setCanPullUpAndDowm(true, true, true);
        requestData();
    }

    @Override
    public void onLoadMore(PullToRefreshListView listView) {
        if (isLoadMore) {
            mIsRefresh = false;
            requestData();
        } else {
            // Ends load-more at once with code 2, the same code used when a later page comes back
            // empty.
            pulllistview.loadmoreFinish(2);
        }
    }

    private void requestData() {

        NameValueUtils nvu = new NameValueUtils();
        nvu.put("page", next_page);
        nvu.put("count", count);
        // Empty optional filters are left out of the request rather than sent blank.
        if (!TextUtils.isEmpty(audit_status)) {
            nvu.put("audit_status", audit_status);
        }
        if (!TextUtils.isEmpty(mStoreIDS)) {
            nvu.put("store_ids", mStoreIDS);
        }
        if (!TextUtils.isEmpty(mission_ids)) {
            nvu.put("mission_ids", mission_ids);
        }
        EvaluationManager.getInstance().requestKpStoreInspect(nvu, new BaseIF<StoreInspectionEntity>() {
            @Override
            public void onSuccess(StoreInspectionEntity response) {
                hideViewStubLoading();
                // A non-empty page goes to the adapter with mIsRefresh so it can tell a first page
                // from a later one.
                if (response.data != null && response.data.items != null && response.data.items.size() > 0) {
                    ArrayList<StoreInspectionEntity.StoreInspectItem> templateList = response.data.items;
                    adapter.updateAdapter(templateList, mIsRefresh);
                    next_page = response.data.next_page;
                    finishRefreshOrLoadmore(0);
                    // An empty next_page means this was the last page, so further load-mores stop
                    // without a request.
                    if (TextUtils.isEmpty(next_page)) {
                        isLoadMore = false;
                    }
                } else {
                    // An empty first page hands the adapter an empty list; an empty later page
                    // just stops load-more with code 2.
                    if (mIsRefresh) {
                        adapter.updateAdapter(new ArrayList<StoreInspectionEntity.StoreInspectItem>(), mIsRefresh);
                        finishRefreshOrLoadmore(0);
                    } else {
                        pulllistview.loadmoreFinish(2);
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                // next_page is left unchanged on failure, so the next load-more asks for the same
                // page again.
                finishRefreshOrLoadmore(1);
            }
        });
    }

    /**
     * Stops whichever spinner matches mIsRefresh; callers pass 0 after a success and 1 after a
     * failure.
     */
    private void finishRefreshOrLoadmore(int code) {
        if (mIsRefresh) {
            pulllistview.refreshFinish(code);
        } else {
            pulllistview.loadmoreFinish(code);
        }
    }
}
