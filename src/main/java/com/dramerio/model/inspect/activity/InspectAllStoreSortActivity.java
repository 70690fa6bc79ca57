/*
 * Shows a paged ranking of stores for a chosen store set and date range, in a server-side order
 * that an arrow icon toggles. Every full reload resets paging to page "1", fetches the statistics
 * total, then fetches the first ranking page. Full reloads come from the first window focus,
 * pull-to-refresh, the empty-view button, a new store or date pick, or a sort tap. Load-more skips
 * the statistics call and asks for the stored next page. The shared mIsRefresh flag decides
 * whether a response replaces or extends mStore_datas, and whether the refresh or the load-more
 * indicator is closed.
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

import com.frame.lib.log.L;
import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.adapter.DjtjUnqualifiedStoresSortAdapter;
import com.dramerio.model.inspect.pop.UnqualifiedStoreDetailPopwindow;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.http.manager.inspect.InspectManager;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectStoresStatisticEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectUnqualifiedStoresSort;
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
 * 门店列表排行
 */
public class InspectAllStoreSortActivity extends BaseTitleBarActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    ComListView store_sort_listview;

    private PullToRefreshLayout mRefreshLayout;
    private PullableScrollView scrollview;

    DjtjUnqualifiedStoresSortAdapter unqualifiedStoreSortAdapter;
    LinearLayout lay_selectstore, lay_selectdate;
    TextView tv_selectstore, tv_selectdate;
    UnqualifiedStoreDetailPopwindow storeDetailPopwindow;
    ImageView illegal_num_sort;

    NoAvailableView mNoAvailableView;

    /**
     * Stays true until the first onRefresh runs, so every window-focus gain before then triggers
     * another autoRefresh.
     */
    private boolean mIsFirst = true;
    /**
     * True for reloads, which replace the list and close the refresh indicator; false for
     * load-more, which appends and closes the load-more indicator. It is set just before each
     * request is started.
     */
    private boolean mIsRefresh = true;

    private static final int COUNT_PER_PAGE = 20;
    private static final String REFRESH_PAGE = "1";
    private static final String DESCENDING_ORDER = "1";//降序
    private static final String ASCENDING_ORDER = "2";//升序
    /**
     * Total taken from the statistics response and handed to the adapter with every list update;
     * it keeps its last value when a statistics response carries no data.
     */
    private int illegal_total_int=0;//违规总数

    /**
     * Page token for the next ranking request: reset to REFRESH_PAGE on every reload and replaced
     * by the server's next_page after each successful page; onLoadMore treats an empty value as
     * the end of the list.
     */
    private String mNextPage = REFRESH_PAGE;
    /**
     * Sort code sent with the ranking request; it starts empty and becomes DESCENDING_ORDER or
     * ASCENDING_ORDER only after the arrow is tapped.
     */
    private String mSort="";
    /**
     * Comma-joined ids from the store picker, sent with both requests and passed back to the
     * picker as the current choice.
     */
    private String mStoreIDS = "";

    List<InspectUnqualifiedStoresSort.UnqualifiedStoresData.UnqualifiedStoreSingle>  mStore_datas;

    public ArrayList<String> mChooseStores = new ArrayList<>();

    /**
     * Date option index passed to the date picker and read back from its result.
     */
    private int mIndex = 2;
    String startDate = DateUtils.getInstance().createDateToYMD(6);
    String endDate = DateUtils.getInstance().createDateToYMD();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initUI must run before initData, which uses the date label, list view and scroll view
        // looked up there.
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
        scrollview.setCanPullToRefresh(true, true);
        mRefreshLayout.setOnRefreshListener(this);

        mNoAvailableView = (NoAvailableView) findViewById(R.id.nav_noavailableview);
        mNoAvailableView.measureDistanceToTextView(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) * 2f / 8f);
        // The empty view stays visible until a ranking page loads successfully; its refresh button
        // goes through autoRefresh, so it follows the same path as a pull.
        mNoAvailableView.setVisibility(View.VISIBLE);
        mNoAvailableView.executeClickRefreshToTextView(new NoAvailableView.OnClickRefreshCallback() {
            @Override
            public void onClickRefresh(View view) {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    private void initData() {
        tv_selectdate.setText(startDate + "~" + endDate);

        mStore_datas = new ArrayList<>();
        // The adapter receives mStore_datas here, and later updates pass the same list to
        // updateAdapter.
        unqualifiedStoreSortAdapter = new DjtjUnqualifiedStoresSortAdapter(this,mStore_datas, illegal_total_int);
        store_sort_listview.setAdapter(unqualifiedStoreSortAdapter);
        unqualifiedStoreSortAdapter.setOnItemClickListerner(new DjtjUnqualifiedStoresSortAdapter.OnItemClickListerner() {
            @Override
            public void onItemClick(int pos_item, int illegal_item_position) {
                // The popup is built on the first item tap and reused afterwards, with updateDate
                // loading the tapped store's unqualified items and the tapped item position.
                if( storeDetailPopwindow == null){
                    storeDetailPopwindow = new UnqualifiedStoreDetailPopwindow(
                            InspectAllStoreSortActivity.this,
                            unqualifiedStoreSortAdapter.getItem(pos_item).unqualified_items,
                            illegal_item_position);
                }else{
                    storeDetailPopwindow.updateDate(
                            unqualifiedStoreSortAdapter.getItem(pos_item).unqualified_items,
                            illegal_item_position);
                }
                storeDetailPopwindow.showPopupWindow(mRefreshLayout);
            }
        });
        scrollview.smoothScrollTo(0, 0);
    }


    /**
     * First step of a reload: fetches the total for the same stores and dates, then chains to the
     * ranking request, so the adapter gets the new total together with the first page.
     */
    private void requestStoresStatisticData() {
        InspectManager.getInstance().requestInspectStoresStatistic(mStoreIDS, startDate, endDate,
                new BaseIF<InspectStoresStatisticEntity>() {
                    @Override
                    public void onSuccess(InspectStoresStatisticEntity resultJson) {
                           // A null response or null data leaves illegal_total_int unchanged; an
                           // empty total string resets it to 0.
                           if(resultJson != null && resultJson.getData() != null){
                               if( !TextUtils.isEmpty(resultJson.getData().getTotal_unqualified_pic())){
                                   illegal_total_int = Integer.parseInt(resultJson.getData().getTotal_unqualified_pic());
                               }else{
                                   illegal_total_int = 0;
                               }
                           }
                        // Chained even when the statistics body is empty, so the list still
                        // reloads.
                        requestUnqualifiedStoresSort();
                    }

                    @Override
                    public void onFailed(VolleyEntity resultJson) {
                        // On failure the ranking request is never made. Result 1 closes the
                        // current indicator, and the list keeps its old rows.
                        finishRefreshOrLoadmore(1);
                        if (isLoadingShow())
                            hideViewStubLoading();
                    }
                });
    }

    private void requestUnqualifiedStoresSort() {
        InspectManager.getInstance().requestInspectUnqualifiedStoresSort(mStoreIDS, startDate, endDate, COUNT_PER_PAGE, mNextPage, mSort, new BaseIF<InspectUnqualifiedStoresSort>() {
            @Override
            public void onSuccess(InspectUnqualifiedStoresSort resultJson) {
                // Result 0 closes the indicator; the empty view is hidden on any success, even
                // when the data is null.
                finishRefreshOrLoadmore(0);
                mNoAvailableView.setVisibility(View.GONE);
                if(resultJson != null && resultJson.data != null){
                    // next_page is stored before merging, so the next load-more asks for the page
                    // after this one.
                    mNextPage = resultJson.data.next_page;
                    // On reload the old rows are dropped. On load-more the new items are appended,
                    // so 20 rows plus a 20-item page gives 40.
                    if (mIsRefresh) {
                        mStore_datas.clear();
                    }
                    mStore_datas.addAll(resultJson.data.items);
                    unqualifiedStoreSortAdapter.updateAdapter(mStore_datas,illegal_total_int);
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
        // autoRefresh fires on each focus gain until onRefresh clears mIsFirst, so the first load
        // starts once the window has focus.
        if (mIsFirst) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView titleView, TextView rightView1, TextView rightView2) {
        super.onChangedTitleBarStyle(titleView, rightView1, rightView2);
        titleView.setText(getString(R.string.inspect_new176));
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
        // Rotation 0 means ascending is shown, so the tap switches to descending. Any other angle,
        // including the initial 180, switches to ascending.
        if( view.getRotation() == 0){ //0
            view.animate().rotation(180).setDuration(10).start();
            mSort = DESCENDING_ORDER;
        }else {
            view.animate().rotation(0).setDuration(10).start();
            mSort = ASCENDING_ORDER;
        }
        // A sort change shows the loading overlay and reloads from page one in refresh mode.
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
        // An empty next page ends load-more at once without a request. Otherwise only the ranking
        // is fetched, reusing the total from the last reload.
        if (TextUtils.isEmpty(mNextPage)) {
            mRefreshLayout.loadmoreFinish(6);
        } else {
            requestUnqualifiedStoresSort();
        }
    }

    private void requestHttpData() {
        // Resetting the page here makes the sort, refresh and picker paths all start from page
        // "1".
        mNextPage = REFRESH_PAGE;
        requestStoresStatisticData();
    }

    /**
     * Closes the indicator that matches the current mode, using the result code the caller gives.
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
        // Request code 1 routes the picker's result to the store branch of onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whether store or date, ends in autoRefresh, which reloads through
        // onRefresh.
        if(resultCode == Activity.RESULT_OK){
            if (requestCode == 1) {
                mStoreIDS = data.getStringExtra("choose_store_id");
                L.i("lbin6666", "onActivityResult:" + mStoreIDS);
                mChooseStores.clear();
                mChooseStores.addAll(getStoreIds(mStoreIDS));
                // The label is built from two string resources placed around the number of chosen
                // stores.
                tv_selectstore.setText(getString(R.string.inspect_str4)+mChooseStores.size()+getString(R.string.inspect_str5));
            } else if (requestCode == 2) {
                // A date result replaces the option index and the range, which later requests and
                // the next picker launch use.
                ChooseDateActivity.ChooseDateInfo chooseDateInfo = ChooseDateActivity.getDateArray(data);
                mIndex = chooseDateInfo.mIndex;
                startDate = chooseDateInfo.mDataStr;
                endDate = chooseDateInfo.mDataStrEnd;
                tv_selectdate.setText(startDate + "~" + endDate);
            }
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Splits a comma-joined id string into a list. String.split drops trailing empty pieces, so
     * "12,34," gives ["12","34"], while an empty piece between two commas is kept.
     */
    public static ArrayList<String> getStoreIds(String choose_store_id) {
        ArrayList<String> stores = new ArrayList<>();
        String[] ids = choose_store_id.split(",");
        for (String id : ids) {
            stores.add(id);
        }
        return stores;
    }

    public void openSelectDate() {
        Intent intent = new Intent(this, ChooseDateActivity.class);
        // Passes the current option index and range; request code 2 routes the result to the date
        // branch.
        intent.putExtra("mIndex", mIndex);
        intent.putExtra("mDateStrStart", startDate);
        intent.putExtra("mDateStrEnd", endDate);
        startActivityForResult(intent, 2);
    }


}
