/*
 * Shows a paged, pull-to-refresh list of returning-customer sex details for the stores, devices,
 * date range and group passed in the Intent, sortable by two header columns. Tapping a column
 * resets the other to state 1, advances the tapped one and reloads. onRefresh asks for page 1 and
 * onLoadMore for the adapter's current page plus one, both through requestHttpHtkfxData. Each
 * page's rows are grouped by their own date in linkedHashMap, which is cleared only on a refresh
 * that returns data; the whole map goes to the adapter, which then records the page number. A
 * floating date header follows the pull distance and the first visible row.
 */
package com.dramerio.model.membermanage.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.SexDetailAdapter;
import com.dramerio.model.membermanage.http.entity.ReturnCustomerSexDetailEntity;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.membermanage.view.CusComTextView;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class Customer_SexDetailActivity extends BaseTitleBarActivity implements View.OnClickListener, PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnRefreshDistanceListener, AbsListView.OnScrollListener {
    private SexDetailAdapter mListAdapter;
    @Override
    protected void onChangedTitleBarStyle(TextView tv_title, TextView tv_add, TextView tv_left) {
        super.onChangedTitleBarStyle(tv_title, tv_add, tv_left);
        tv_title.setText(R.string.repeatcustomer2);
    }
    private PullToRefreshListView mRefreshListView;
    private LinearLayout mLayoutTitle;
    private TextView tv_title_date;
    CusComTextView lay_order1 , lay_order2;
    public final int ORDER1 = 1;
    public final int ORDER2 = 2;
    /**
     * 0 until setSelectOrder1 runs; ORDER1 sends sort_type "5", ORDER2 sends "6", and any other
     * value sends none.
     */
    public int order_current = 0;
    CusComTextView lay_current;
    /**
     * Filled from Intent extras in initViews and passed unchanged with every request.
     */
    String deviceids, storeids, stateDate, endDate;

    public final String COUNT = "20";
    /**
     * True until the first onRefresh, so only focus changes before any refresh trigger
     * autoRefresh.
     */
    private boolean mIsFirst = true;
    /**
     * Refresh versus load-more flag, read in the response callback to decide clearing, finish call
     * and paging.
     */
    private boolean mIsRefresh = true;
    /**
     * First visible position from the last onScroll, reused to label the header after a load.
     */
    private int mLastFirstVisibleItem = 0;
    /**
     * Read from the Intent in onCreate and sent with every request.
     */
    String groupid;
    String grouptype;
    /**
     * Rows keyed by each returned item's own date, in first-seen order, so the adapter can show
     * one group per date.
     */
    LinkedHashMap<String, ArrayList<ReturnCustomerSexDetailEntity.SexBean>> linkedHashMap = new LinkedHashMap<String, ArrayList<ReturnCustomerSexDetailEntity.SexBean>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex_detail);
        // Read before initViews, so they are set before any request; a request starts no earlier
        // than the first focus change.
        groupid = getIntent().getStringExtra("groupid");
        grouptype = getIntent().getStringExtra("grouptype");
        initViews();
        registListener();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }

    private void initViews() {
        storeids = getIntent().getStringExtra("store_ids");
        deviceids = getIntent().getStringExtra("device_ids");
        stateDate = getIntent().getStringExtra("mDateStrStart");
        endDate = getIntent().getStringExtra("mDateStrEnd");
        lay_order1 = (CusComTextView)findViewById(R.id.lay_order1);
        lay_order2 = (CusComTextView)findViewById(R.id.lay_order2);
        lay_order1.setOnClickListener(this);
        lay_order2.setOnClickListener(this);
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        mRefreshListView.setCanPullUpAndDowm(true, true, true);
        mLayoutTitle = (LinearLayout) findViewById(R.id.lay_ddzhl_detail_title);
        tv_title_date = (TextView) findViewById(R.id.tv_title_date);
        mLayoutTitle.setVisibility(View.GONE);
        mListAdapter = new SexDetailAdapter(this);
        mRefreshListView.setAdapter(mListAdapter);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnRefreshDistanceListener(this);
        mRefreshListView.setOnScrollListener(this);

        setSelectOrder1();
    }

    /**
     * Starts with column 1 selected: column 2 goes to state 1 and column 1 is advanced, so the
     * first request sorts by "5".
     */
    private void setSelectOrder1() {
        lay_order2.setState(1);
        lay_order1.changeState();
        order_current = ORDER1;
        lay_current = lay_order1;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lay_order1) {
            // The other column is put back to state 1, so switching back to it later starts from
            // that state; only lay_current's state sets the sort direction.
            lay_order2.setState(1);
            lay_order1.changeState();
            order_current = ORDER1;
            lay_current = lay_order1;
            mRefreshListView.autoRefresh();
        } else if (id == R.id.lay_order2) {
            lay_order1.setState(1);
            lay_order2.changeState();
            order_current = ORDER2;
            lay_current = lay_order2;
            mRefreshListView.autoRefresh();
        }
    }

    private void registListener() {

    }

    /**
     * Ends refresh or load-more with code 0 when needHidden is true and 1 otherwise. When the map
     * has data, it updates the header text for the remembered row and, 1250 ms later, shows the
     * header if the adapter has rows or hides it if not.
     */
    private void onFinishRefreshOrLoad(boolean isRefresh, boolean needHidden) {
        if (isRefresh) {
            mRefreshListView.refreshFinish(needHidden ? 0 : 1);
        } else {
            mRefreshListView.loadmoreFinish(needHidden ? 0 : 1);
        }
        // An empty map means no group to label, so the header keeps its current visibility.
        if (linkedHashMap.isEmpty()) {
            return;
        }
        mListAdapter.updateTextView(tv_title_date, mLastFirstVisibleItem);
        final boolean needFinalHidden = (mListAdapter.getCount() == 0) ? false : true;
        // The visibility is fixed from getCount now and applied after the delay on the calling
        // thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (needFinalHidden) {
                    mLayoutTitle.setVisibility(View.VISIBLE);
                } else {
                    mLayoutTitle.setVisibility(View.GONE);
                }
            }
        }, 1250);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onRefresh(PullToRefreshListView view) {
        // Hides the header, ends the auto-refresh phase and always asks for page 1.
        mLayoutTitle.setVisibility(View.GONE);
        mIsFirst = false;
        mIsRefresh = true;
        requestHttpHtkfxData(1);
    }

    @Override
    public void onLoadMore(PullToRefreshListView view) {
        mIsRefresh = false;
        // Example: after page 3 loaded, setCurrentPage stored 3, so load-more asks for page 4; the
        // stored page only advances when a page returns rows.
        int next_cursor = mListAdapter.getCurrentPage() + 1;
        requestHttpHtkfxData(next_cursor);
    }

    private void requestHttpHtkfxData(final int next_cursor) {
        String sort_direction = null;
        String sort_type = null;//默认
        // Sort codes are sent as strings; any other order_current sends no sort_type.
        if (order_current == ORDER1) {
            sort_type = "5";
        } else if (order_current == ORDER2) {
            sort_type = "6";
        }
        if (lay_current != null) {
            if (lay_current.getCurrentOrderState() == 2) {
                sort_direction = "asc";
            } else if (lay_current.getCurrentOrderState() == 3) {
                sort_direction = "desc";
            }
        }
        // next_cursor is sent as the page number, with a fixed page size of "25".
        CMemberManageManager.getInstance().requestFaceReturncustomerSexDetail(storeids, deviceids, stateDate, endDate, groupid, String.valueOf(next_cursor), "25", sort_type, sort_direction, new MemberCallBackListener<ReturnCustomerSexDetailEntity>() {
            @Override
            public void onRequestSuccess(ReturnCustomerSexDetailEntity entity) {
                PringLog.print("lbin","tab3 请求性别详情==========" + (entity != null));
                boolean needHidden = false;
                // With no rows, load-more ends with code 2, meaning no more pages. A refresh
                // instead finishes with code 0 and keeps the old map, because the map is cleared
                // only when rows arrive.
                if (entity != null && entity.data != null && entity.data.size() > 0) {
                    List<ReturnCustomerSexDetailEntity.DataBean> data_list = entity.data;
                    if(mIsRefresh) linkedHashMap.clear();
                    for(ReturnCustomerSexDetailEntity.DataBean dataBean : data_list){
                        ArrayList<ReturnCustomerSexDetailEntity.SexBean> arrayList;
                        // Items with an empty date are skipped; an item with a null sex object
                        // still creates its date group but adds no row to it.
                        if(!TextUtils.isEmpty(dataBean.date)){
                            if(linkedHashMap.containsKey(dataBean.date)){
                                arrayList  = linkedHashMap.get(dataBean.date);
                            }else{
                                arrayList = new ArrayList<ReturnCustomerSexDetailEntity.SexBean>();
                                linkedHashMap.put(dataBean.date, arrayList);
                            }
                            if(dataBean.sex !=  null){
                                // Copies the outer item's store name and id onto the sex row, so
                                // the row the adapter receives carries them.
                                dataBean.sex.store_name = dataBean.store_name;
                                dataBean.sex.store_id = dataBean.store_id;
                                arrayList.add(dataBean.sex);
                            }
                        }
                    }
                    // The adapter gets the whole accumulated map, not only this page.
                    mListAdapter.updateAdapter(linkedHashMap);
                    needHidden = true;
                    onFinishRefreshOrLoad(mIsRefresh, needHidden);
                    // Recorded after finishing, so a refresh with data resets the page to 1 and
                    // each load-more with data raises it by one.
                    mListAdapter.setCurrentPage(next_cursor);
                } else {
                    if (!mIsRefresh) {
                        mRefreshListView.loadmoreFinish(2);
                    } else {
                        needHidden = true;
                        onFinishRefreshOrLoad(mIsRefresh, needHidden);
                    }
                }
            }
            @Override
            public void onRequestFailed(VolleyEntity entity) {
                // On failure the page number is not recorded, so the next load-more asks for the
                // same page again.
                onFinishRefreshOrLoad(mIsRefresh, false);
            }
        });
    }

    @Override
    public void onRefreshDistance(float distance) {
        // Moves the header down by the pull distance while the list is pulled.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();
        params.topMargin = (int) distance;
        mLayoutTitle.setLayoutParams(params);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
        // A new first visible row snaps the header to top margin 0 and relabels it from the
        // adapter.
        if (firstVisibleItem != mLastFirstVisibleItem) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();
            params.topMargin = 0;
            mLayoutTitle.setLayoutParams(params);
            mListAdapter.updateTextView(tv_title_date, firstVisibleItem);
        }
        mLastFirstVisibleItem = firstVisibleItem;
        View view = absListView.getChildAt(0);
        if (view == null) {
            return;
        }
        // Example: a 50 px header with the first child's bottom at 30 px gives topMargin -20,
        // pushing the header up with that row; at 50 px or more it stays at 0.
        int mListHeaderHeight = mLayoutTitle.getHeight();
        int top = view.getBottom();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();
        if (top < mListHeaderHeight) {
            params.topMargin = top - mListHeaderHeight;
        } else {
            params.topMargin = 0;
        }
        mLayoutTitle.setLayoutParams(params);
    }
}
