/*
 * Shows a summary list of stores for a date range, optionally limited to stores picked in a store
 * chooser and sorted by one of two fields chosen in a filter popup. The store and date pickers are
 * opened for a result, and onActivityResult stores the choice, updates the matching label and
 * reloads the list. Every load goes through requestHttpData, which reads the date, store and sort
 * fields. Both success and failure stop the active indicator through finishRefreshOrLoadmore.
 * Tapping a row opens that store's template summary for the same dates.
 */
package com.dramerio.evaluation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dramerio.evaluation.adapter.MissionStoreAdapter;
import com.dramerio.evaluation.adapter.StoreDetailAdapter;
import com.dramerio.evaluation.pop.MissionFilterMenuPopwindow;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreV2Activity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.KpStoreSummaryEntity;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.RequestCodeUtils;

import java.util.ArrayList;

public class StoreMissionActivity extends BaseTitleBarActivity implements View.OnClickListener,
        MissionStoreAdapter.OnItemClickListener, PullToRefreshListView.OnRefreshListener, StoreDetailAdapter.OnItemClickListener {
    private TextView tvStore;
    private TextView tvDate;
    private TextView tvFilter;


    /**
     * Comma-separated ids from the store picker. While empty, no store_ids parameter is sent.
     */
    private String mStoreIDS = "";
    /**
     * The same ids split into a list, used for the count shown in the store label.
     */
    public ArrayList<String> mChooseStores = new ArrayList<String>();

    /**
     * Preset index returned by the date picker. updateSeleteDateStr turns it into the label: 5
     * shows the custom range and 2 shows the week string.
     */
    private int mIndex = 0;
    /**
     * Both dates start from the same createDateToYMD value taken when the activity is built, so
     * the first query covers a single day.
     */
    String startDate = DateUtils.getInstance().createDateToYMD();
    String endDate = DateUtils.getInstance().createDateToYMD();

    /**
     * Page marker reset to "1" on each fresh load. isLoadMore is cleared only when it is empty,
     * and the request does not send it.
     */
    String nextpage = "1";
    boolean mIsRefresh = true;
    private boolean isLoadMore = true;

    PullToRefreshListView pulllistview;
    StoreDetailAdapter adapter;
    /**
     * Sort field sent to the server. It starts as "2", and the filter popup switches it between
     * "2" and "3".
     */
    String sort_field = "2";
    private MissionFilterMenuPopwindow mMenuPopwindow;

    @Override
    protected void onChangedTitleBarStyle(TextView left, TextView title, TextView right) {
        super.onChangedTitleBarStyle(left, title, right);
        left.setText(R.string.kp_store);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_mission);
        initViews();
        initData();
    }

    private void initViews() {
        tvStore = findViewById(R.id.tv_store);
        tvDate = findViewById(R.id.tv_date);
        tvFilter = findViewById(R.id.tv_filter);
        tvStore.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tvFilter.setOnClickListener(this);

        pulllistview = (PullToRefreshListView) findViewById(R.id.pulllistview);
        pulllistview.setOnRefreshListener(this);
        pulllistview.setCanPullUpAndDowm(true, false, false);
        adapter = new StoreDetailAdapter(this, this);
        pulllistview.setAdapter(adapter);
    }

    /**
     * Shows the loading overlay and resets paging so the first request replaces the list.
     */
    private void initData() {
        showViewStubLoading();
        nextpage = "1";
        mIsRefresh = true;
        isLoadMore = true;
        requestHttpData();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_store) {
            openSelectStore();
        } else if (vId == R.id.tv_date) {
            openSelectDate();
        } else if (vId == R.id.tv_filter) {
            // The popup and its callback are built once and reused. Choice type 1 selects sort
            // field "2", any other type selects "3", and either choice reloads the list.
            if (mMenuPopwindow == null) {
                mMenuPopwindow = new MissionFilterMenuPopwindow(this);
                mMenuPopwindow.setCallBackListener((int type) -> {
                    if (type == 1) {
                        sort_field = "2";
                        pulllistview.autoRefresh();
                    } else {
                        sort_field = "3";
                        pulllistview.autoRefresh();
                    }
                });
            }
            // The popup is shown only when it is not already visible, so repeated taps do not open
            // it twice.
            if (!mMenuPopwindow.isShowing()) {
                mMenuPopwindow.showPopupWindow(v, false);
            }

        }
    }

    @Override
    public void clickItem(int pos) {
        // Passes the current date range along with the tapped store's id and name.
        KpStoreSummaryEntity.StoreSumaryData storeData = adapter.getItem(pos);
        Intent intent = new Intent(this, StoreTemplateSumaryActivity.class);
        intent.putExtra("start_date", startDate);
        intent.putExtra("end_date", endDate);
        intent.putExtra("storeid", storeData.store_id);
        intent.putExtra("storename", storeData.store_name);
        startActivity(intent);
    }

    public void openSelectStore() {
        Intent intent = new Intent(this, CommChooseStoreV2Activity.class);
        // The current selection preloads the picker, and selecting several stores is allowed.
        intent.putExtra("choose_store_id", mStoreIDS);
        intent.putExtra("issupportmorestore", true);
        // REQUEST_CODE_SELECT_STORE identifies the store picker's result in onActivityResult.
        startActivityForResult(intent, RequestCodeUtils.REQUEST_CODE_SELECT_STORE);

    }

    public void openSelectDate() {
        Intent intent = new Intent(this, ChooseDateActivity.class);
        intent.putExtra("mIndex", mIndex);
        intent.putExtra("mDateStrStart", startDate);
        intent.putExtra("mDateStrEnd", endDate);
        // REQUEST_CODE_SELECT_DATE identifies the date picker's result in onActivityResult.
        startActivityForResult(intent, RequestCodeUtils.REQUEST_CODE_SELECT_DATE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from a cancelled picker change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCodeUtils.REQUEST_CODE_SELECT_STORE) {
                // Replaces the selection, rebuilds the id list, shows the count in the label and
                // reloads with the loading overlay.
                mStoreIDS = data.getStringExtra("choose_store_id");
                mChooseStores.clear();
                mChooseStores.addAll(getStoreIds(mStoreIDS));

                tvStore.setText(String.format(getString(R.string.evaluation_xdt_21), mChooseStores.size()));
                showViewStubLoading();
                pulllistview.autoRefresh();

            } else if (requestCode == RequestCodeUtils.REQUEST_CODE_SELECT_DATE) {
                // Copies the picker's preset index and date range, updates the date label and
                // reloads.
                ChooseDateActivity.ChooseDateInfo dateInfo = ChooseDateActivity.getDateArray(data);
                mIndex = dateInfo.mIndex;
                startDate = dateInfo.mDataStr;
                endDate = dateInfo.mDataStrEnd;
                updateSeleteDateStr();
                showViewStubLoading();
                pulllistview.autoRefresh();
            }
        }
    }

    private void updateSeleteDateStr() {
        if (mIndex == 5) {//自定义
            tvDate.setText(startDate + "~" + endDate);
        } else if (mIndex == 2) {//本周
            tvDate.setText(R.string.comm_choose_date_week);
        } else {
            tvDate.setText(ChooseDateActivity.getChooseDateStrIndex(mIndex));
        }
    }

    /**
     * Splits on commas, so "3,5" gives ["3","5"]. String.split drops trailing empty parts, so
     * "3,5," also gives two items.
     */
    public static ArrayList<String> getStoreIds(String data) {
        ArrayList<String> listData = new ArrayList<String>();
        String[] storeIds = data.split(",");
        for (String strId : storeIds) {
            listData.add(strId);
        }
        return listData;
    }

    @Override
    public void onRefresh(PullToRefreshListView refreshView) {
        // A pull-down restarts from page "1" and turns load-more back on.
        nextpage = "1";
        mIsRefresh = true;
        isLoadMore = true;
        pulllistview.setCanPullUpAndDowm(true, false, false);
        requestHttpData();
    }

    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {
        // When load-more is off, the footer closes at once with result 2, the result used for no
        // more data.
        if (isLoadMore) {
            mIsRefresh = false;
            requestHttpData();
        } else {
            pulllistview.loadmoreFinish(2);
        }
    }

    /**
     * Sends the date range, the optional store ids, the sort field and the sort type. The returned
     * list goes to the adapter, with mIsRefresh telling it whether the rows are replaced.
     */
    private void requestHttpData() {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("start_date", startDate);
        nvu.put("end_date", endDate);
        if (!TextUtils.isEmpty(mStoreIDS)) {
            nvu.put("store_ids", mStoreIDS);
        }
        nvu.put("sort_field", sort_field);
        nvu.put("sort_type", "2");//1 升序  2降序
        EvaluationManager.getInstance().reqeustKpStoreSummary(nvu, new BaseIF<KpStoreSummaryEntity>() {
            @Override
            public void onSuccess(KpStoreSummaryEntity data) {
                hideViewStubLoading();
                // An empty result clears the list on a refresh. On a pull-up it closes the footer
                // with result 2 and keeps the existing rows.
                if (data.data == null || data.data == null || data.data.size() <= 0) {
                    if (mIsRefresh) {
                        adapter.updateAdapter(new ArrayList<>(), mIsRefresh);
                        finishRefreshOrLoadmore(0);
                    } else {
                        pulllistview.loadmoreFinish(2);
                    }
                } else {
                    ArrayList<KpStoreSummaryEntity.StoreSumaryData> listData = data.data;

                    adapter.updateAdapter(listData, mIsRefresh);
                    finishRefreshOrLoadmore(0);
                    if (TextUtils.isEmpty(nextpage)) {
                        isLoadMore = false;//无更多数据， 停止向下加载
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                // A failure hides the overlay and stops the active indicator with result 1.
                hideViewStubLoading();
                finishRefreshOrLoadmore(1);
            }
        });
    }

    /**
     * Chooses the header or footer indicator from mIsRefresh; callers pass 0 for success and 1 for
     * failure.
     */
    private void finishRefreshOrLoadmore(int result) {
        if (mIsRefresh) {
            pulllistview.refreshFinish(result);
        } else {
            pulllistview.loadmoreFinish(result);
        }
    }
}
