/*
 * Shows the ranking of unqualified inspection items for the chosen stores and date range, loaded
 * page by page and sorted by unqualified count. A full refresh first fetches the store statistics
 * to get the total unqualified picture count, and that request's success then fetches page "1" of
 * the items. A load-more fetches only the next items page. mIsRefresh decides whether results
 * replace or append and which finish call the refresh layout receives. The store and date pickers
 * return through onActivityResult, which updates the filters and asks the layout to refresh.
 * Tapping a row opens one shared popup with that item's unqualified stores.
 */
package com.dramerio.model.inspect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.adapter.DjtjUnqualifiedItemsSortAdapter;
import com.dramerio.model.inspect.pop.UnqualifiedItemDetailPopwindow;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.http.manager.inspect.InspectManager;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectStoresStatisticEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectUnqualifiedItemsSort;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.view.NoAvailableView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableScrollView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 不合格项排行（全部）：按门店、日期筛选，按不合格次数升/降序，分页加载。
 */
public class InspectAllItemSortActivity extends BaseTitleBarActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    ComListView store_sort_listview;

    private PullToRefreshLayout mRefreshLayout;
    private PullableScrollView scrollview;

    DjtjUnqualifiedItemsSortAdapter unqualifiedItemSortAdapter;
    LinearLayout lay_selectstore, lay_selectdate;
    TextView tv_selectstore, tv_selectdate;
    UnqualifiedItemDetailPopwindow itemDetailPopwindow;
    ImageView illegal_num_sort;

    NoAvailableView mNoAvailableView;

    /**
     * Stays true until the first onRefresh, so every window focus gain before then calls
     * autoRefresh again.
     */
    private boolean mIsFirst = true;
    /**
     * True for a full reload, where the list is cleared and refreshFinish is used; false for
     * load-more, where results are appended and loadmoreFinish is used.
     */
    private boolean mIsRefresh = true;

    private static final int COUNT_PER_PAGE = 20;
    /**
     * The page value that requestHttpData resets to, so every full refresh starts from the first
     * page.
     */
    private static final String REFRESH_PAGE = "1";
    private static final String DESCENDING_ORDER = "1";//降序
    private static final String ASCENDING_ORDER = "2";//升序
    private int illegal_total_int=0;//违规总数

    /**
     * Holds the next_page from the last response; when it is empty, onLoadMore stops without
     * making a request.
     */
    private String mNextPage = REFRESH_PAGE;
    /**
     * Starts empty and becomes DESCENDING_ORDER or ASCENDING_ORDER only once the arrow has been
     * tapped; the value is sent as is to the items request.
     */
    private String mSort="";
    /**
     * Comma-separated ids returned by the store picker and sent with both requests; it starts
     * empty.
     */
    private String mStoreIDS = "";

    /**
     * The adapter is built on this list, and updateAdapter is called with it after each page, so
     * clear and addAll here decide what the ranking shows.
     */
    List<InspectUnqualifiedItemsSort.UnqualifiedItemsData.UnqualifiedItemSingle> mItem_datas;

    public ArrayList<String> mChooseStores = new ArrayList<>();

    /**
     * Preset index handed to ChooseDateActivity and replaced by the index it returns.
     */
    private int mIndex = 2;
    String startDate = DateUtils.getInstance().createDateToYMD(6);
    String endDate = DateUtils.getInstance().createDateToYMD();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.all_store_sort_layout);
        initUI();
        initData();
    }

    private void initUI() {
        lay_selectstore = (LinearLayout) findViewById(R.id.lay_selectstore);
        tv_selectstore = (TextView) findViewById(R.id.tv_selectstore);
        lay_selectstore.setOnClickListener(this);


        lay_selectdate = (LinearLayout) findViewById(R.id.lay_selectdate);
        tv_selectdate = (TextView) findViewById(R.id.tv_selectdate);
        lay_selectdate.setOnClickListener(this);

        store_sort_listview = (ComListView) findViewById(R.id.illegal_store_lv);

        illegal_num_sort = (ImageView) findViewById(R.id.illegal_num_sort);
        illegal_num_sort.setOnClickListener(this);
        illegal_num_sort.setVisibility(View.VISIBLE);
        //默认降序
        illegal_num_sort.animate().rotation(180).setDuration(10).start();

        mRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        scrollview = (PullableScrollView) findViewById(R.id.scrollview);
        // Enables both pull-down refresh and pull-up load-more on the scroll view.
        scrollview.setCanPullToRefresh(true, true);
        mRefreshLayout.setOnRefreshListener(this);

        mNoAvailableView = (NoAvailableView) findViewById(R.id.nav_noavailableview);
        mNoAvailableView.measureDistanceToTextView(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) * 2f / 8f);
        mNoAvailableView.setVisibility(View.VISIBLE);
        mNoAvailableView.executeClickRefreshToTextView(new NoAvailableView.OnClickRefreshCallback() {
            @Override
            public void onClickRefresh(View view) {
                // The empty-state view's refresh link goes through the refresh layout as well, so
                // it follows the same full reload path as a pull.
                mRefreshLayout.autoRefresh();
            }
        });
    }

    private void initData() {
        tv_selectdate.setText(startDate + "~" + endDate);

        mItem_datas = new ArrayList<>();
        // The total starts at 0 here; the real count reaches the adapter only through
        // updateAdapter after the statistics request succeeds.
        unqualifiedItemSortAdapter = new DjtjUnqualifiedItemsSortAdapter(this, mItem_datas, illegal_total_int);
        store_sort_listview.setAdapter(unqualifiedItemSortAdapter);
        unqualifiedItemSortAdapter.setOnItemClickListerner(new DjtjUnqualifiedItemsSortAdapter.OnItemClickListerner() {
            @Override
            public void onItemClick(int position, int viewtop) {
                // The popup is created on the first tap and then reused, so later taps only swap
                // in the tapped item's stores and its row's top offset before it is shown.
                if (itemDetailPopwindow == null) {
                    itemDetailPopwindow = new UnqualifiedItemDetailPopwindow(InspectAllItemSortActivity.this, unqualifiedItemSortAdapter.getItem(position).unqualified_stores, viewtop);
                } else {
                    itemDetailPopwindow.updateDate(unqualifiedItemSortAdapter.getItem(position).unqualified_stores, viewtop);
                }
                itemDetailPopwindow.showPopupWindow(mRefreshLayout);
            }
        });
        scrollview.smoothScrollTo(0, 0);
    }


    /**
     * Step one of a full refresh. The statistics total is parsed into illegal_total_int, falling
     * back to 0 when empty, and the items request follows only on success. A failure ends the
     * refresh with 1 and never loads items.
     */
    private void requestStoresStatisticData() {
        InspectManager.getInstance().requestInspectStoresStatistic(mStoreIDS, startDate, endDate,
                new BaseIF<InspectStoresStatisticEntity>() {
                    @Override
                    public void onSuccess(InspectStoresStatisticEntity resultJson) {
                           if(resultJson != null && resultJson.getData() != null){
                               if( !TextUtils.isEmpty(resultJson.getData().getTotal_unqualified_pic())){
                                   illegal_total_int = Integer.parseInt(resultJson.getData().getTotal_unqualified_pic());
                               }else{
                                   illegal_total_int = 0;
                               }
                           }
                        // Runs even when the statistics body is null, in which case
                        // illegal_total_int keeps its previous value.
                        requestUnqualifiedItemsSort();
                    }

                    @Override
                    public void onFailed(VolleyEntity resultJson) {
                        finishRefreshOrLoadmore(1);
                        if (isLoadingShow())
                            hideViewStubLoading();
                    }
                });
    }

    /**
     * Used both by the second step of a refresh and directly by load-more. It sends the current
     * filters, 20 items per page, mNextPage and mSort.
     */
    private void requestUnqualifiedItemsSort() {
        InspectManager.getInstance().requestInspectUnqualifiedItemsSort(mStoreIDS, startDate, endDate, COUNT_PER_PAGE, mNextPage, mSort, new BaseIF<InspectUnqualifiedItemsSort>() {
            @Override
            public void onSuccess(InspectUnqualifiedItemsSort resultJson) {
                finishRefreshOrLoadmore(0);
                mNoAvailableView.setVisibility(View.GONE);
                if(resultJson != null && resultJson.data != null){
                    // Stored before the list is merged, so the next onLoadMore asks for the page
                    // the server named; an empty value ends paging.
                    mNextPage = resultJson.data.next_page;
                    if (mIsRefresh) {
                        mItem_datas.clear();
                    }
                    mItem_datas.addAll(resultJson.data.items);
                    // Passes the fresh total along with the list, so each row is drawn against the
                    // latest statistics count, for example 5 out of a total of 40.
                    unqualifiedItemSortAdapter.updateAdapter(mItem_datas,illegal_total_int);
                }

                if (isLoadingShow())
                    hideViewStubLoading();
            }

            @Override
            public void onFailed(VolleyEntity resultJson) {
                finishRefreshOrLoadmore(1);
                if (isLoadingShow())
                    hideViewStubLoading();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Window focus can change many times, such as after dialogs or when returning from the
        // pickers, but the automatic load fires only until onRefresh has run once.
        if (mIsFirst) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView titleView, TextView rightView1, TextView rightView2) {
        super.onChangedTitleBarStyle(titleView, rightView1, rightView2);
        titleView.setText(getString(R.string.inspect_all_item_sort));
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lay_selectstore) {
            openSelectStore();
        } else if (id == R.id.lay_selectdate) {
            openSelectDate();
        } else if (id == R.id.illegal_num_sort) {
            operatorSortClick(view);
        }
    }

    private void operatorSortClick(View view) {
        // The arrow's rotation records the current order. At 0 it turns to 180 and the order
        // becomes descending; at any other angle it turns back to 0 and the order becomes
        // ascending. For example, two taps starting at 180 give ascending and then descending.
        if( view.getRotation() == 0){ //0
            view.animate().rotation(180).setDuration(10).start();
            mSort = DESCENDING_ORDER;
        }else {
            view.animate().rotation(0).setDuration(10).start();
            mSort = ASCENDING_ORDER;
        }
        // A sort change reloads without the pull header, so the loading stub is shown instead, and
        // mIsRefresh is set so that the result replaces the list.
        if (!isLoadingShow())
            showViewStubLoading();
        mIsRefresh = true;
        requestHttpData();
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
        // With no next page left, the layout is finished with code 6 and no request is sent, so
        // the list stays as it is.
        if (TextUtils.isEmpty(mNextPage)) {
            mRefreshLayout.loadmoreFinish(6);
        } else {
            requestUnqualifiedItemsSort();
        }
    }

    /**
     * Resets paging to the first page and starts the two-step chain with statistics first;
     * load-more bypasses this and keeps mNextPage.
     */
    private void requestHttpData() {
        mNextPage = REFRESH_PAGE;
        requestStoresStatisticData();
    }

    /**
     * Closes whichever gesture is active based on mIsRefresh; the success path passes 0 and the
     * failure paths pass 1.
     */
    private void finishRefreshOrLoadmore(int result) {
        if (mIsRefresh) {
            mRefreshLayout.refreshFinish(result);
        } else {
            mRefreshLayout.loadmoreFinish(result);
        }
    }

    public void openSelectStore() {
        Intent intent = new Intent(this, CommChooseStoreActivity.class);
        intent.putExtra("choose_store_id", mStoreIDS);
        intent.putExtra("issupportmorestore", true);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing and triggers no reload.
        if(resultCode == Activity.RESULT_OK){
            if (requestCode == 1) {
                mStoreIDS = data.getStringExtra("choose_store_id");
                mChooseStores.clear();
                // The label shows how many ids the returned string splits into, for example
                // "12,34" gives 2.
                mChooseStores.addAll(getStoreIds(mStoreIDS));
                tv_selectstore.setText(getString(R.string.inspect_str4)+mChooseStores.size()+getString(R.string.inspect_str5));
            } else if (requestCode == 2) {
                ChooseDateActivity.ChooseDateInfo chooseDateInfo = ChooseDateActivity.getDateArray(data);
                mIndex = chooseDateInfo.mIndex;
                startDate = chooseDateInfo.mDataStr;
                endDate = chooseDateInfo.mDataStrEnd;
                tv_selectdate.setText(startDate + "~" + endDate);
            }
            // Any successful return from either picker reloads from page one with the updated
            // store or date filter.
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Splits the comma-separated ids into a new list in their original order; entries are neither
     * trimmed nor removed when duplicated.
     */
    public static ArrayList<String> getStoreIds(String choose_store_id) {
        ArrayList<String> stores = new ArrayList<>();
        String[] ids = choose_store_id.split(",");
        for (String id : ids) {
            stores.add(id);
        }
        return stores;
    }

    /**
     * Sends the current preset index and date range so the picker opens on them; the result
     * returns under request code 2.
     */
    public void openSelectDate() {
        Intent intent = new Intent(this, ChooseDateActivity.class);
        intent.putExtra("mIndex", mIndex);
        intent.putExtra("mDateStrStart", startDate);
        intent.putExtra("mDateStrEnd", endDate);
        startActivityForResult(intent, 2);
    }


}
