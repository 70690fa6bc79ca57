/*
 * Shows a pull-to-refresh list of commodity detail rows for the trade ids, store and date passed
 * in the launching Intent. The first load starts on a window focus change, and tapping the sort
 * header reloads the list. onRefresh and onLoadMore both go through requestHttpData, which asks
 * CMemberManageManager for a page and files every returned row under the single Intent date in
 * linkedHashMap before handing the whole map to the adapter. mIsRefresh is set by the pull
 * callbacks and read in the response callback; it decides whether the map is cleared and which
 * finish call the list gets. onScroll and onRefreshDistance move the floating date header
 * mLayoutTitle so it follows the first visible row and the pull distance.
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
import com.dramerio.model.membermanage.adapter.CommodityDetailAdapter;
import com.dramerio.model.membermanage.http.entity.CommoditydetailEntity;
import com.dramerio.model.membermanage.http.entity.MemeberBaseEntity;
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

public class Customer_CommodityDetailActivity extends BaseTitleBarActivity implements View.OnClickListener, PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnRefreshDistanceListener, AbsListView.OnScrollListener {
    /**
     * Intent extra keys: the launcher puts trade_ids, storename, storeid and date under these
     * names, and initViews reads each of them once.
     */
    public static final String KEY_trade_ids = "trade_ids";

    private CommodityDetailAdapter mListAdapter;
    @Override
    protected void onChangedTitleBarStyle(TextView tv_title, TextView tv_add, TextView tv_left) {
        super.onChangedTitleBarStyle(tv_title, tv_add, tv_left);
        tv_title.setText(R.string.repeatcustomer109);
    }
    private PullToRefreshListView mRefreshListView;
    private LinearLayout mLayoutTitle;
    private TextView tv_title_date;
    CusComTextView lay_order1;
    public final int ORDER1 = 1;
    /**
     * Selected sort column, 0 until setSelectOrder1 runs; only ORDER1 maps to a sort_type in
     * requestHttpData.
     */
    public int order_current = 0;
    /**
     * Header view whose order state decides the sort direction of the next request.
     */
    CusComTextView lay_current;
    String trade_ids, storename, storeid, date;
    TextView tv_storename;
    public static final String KEY_storename = "storename";
    public static final String KEY_storeid = "storeid";
    public static final String KEY_date = "date";
    public final String COUNT = "20";
    /**
     * True until the first onRefresh, so onWindowFocusChanged calls autoRefresh only before any
     * refresh has started.
     */
    private boolean mIsFirst = true;
    /**
     * True for a pull-down refresh and false for load-more; the response callback reads it when
     * the response arrives, not when the request is sent.
     */
    private boolean mIsRefresh = true;
    /**
     * First visible list position from the last onScroll, used to pick the header date after a
     * load finishes.
     */
    private int mLastFirstVisibleItem = 0;
    /**
     * Rows grouped by a date key in insertion order; every row here goes under the one Intent
     * date, so the map holds at most one entry.
     */
    LinkedHashMap<String, ArrayList<CommoditydetailEntity.CommoditydetailBean>> linkedHashMap = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detail);
        initViews();
        registListener();
    }

    /**
     * hasFocus is not checked, so any focus change before the first onRefresh calls autoRefresh
     * again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }

    private void initViews() {
        // A missing extra gives null; a null or empty date makes requestHttpData drop every row,
        // so the list stays empty.
        trade_ids = getIntent().getStringExtra(KEY_trade_ids);
        storename = getIntent().getStringExtra(KEY_storename);
        storeid = getIntent().getStringExtra(KEY_storeid);
        date = getIntent().getStringExtra(KEY_date);
        lay_order1 = (CusComTextView)findViewById(R.id.lay_order1);
        lay_order1.setOnClickListener(this);
        tv_storename = (TextView)findViewById(R.id.tv_storename);
        tv_storename.setText(storename);
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        mRefreshListView.setCanPullUpAndDowm(true, false);
        mLayoutTitle = (LinearLayout) findViewById(R.id.lay_ddzhl_detail_title);
        tv_title_date = (TextView) findViewById(R.id.tv_title_date);
        // The header stays hidden until a load that leaves rows in the map finishes and the
        // delayed post in onFinishRefreshOrLoad shows it.
        mLayoutTitle.setVisibility(View.GONE);
        mListAdapter = new CommodityDetailAdapter(this);
        mRefreshListView.setAdapter(mListAdapter);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnRefreshDistanceListener(this);
        mRefreshListView.setOnScrollListener(this);

        // Selects the only sort column before the first request so that request carries sort_type
        // "count".
        setSelectOrder1();
    }

    private void setSelectOrder1() {
        // Moves lay_order1 to its next order state; requestHttpData maps state 2 to asc, 3 to desc
        // and any other state to no direction.
        lay_order1.changeState();
        order_current = ORDER1;
        lay_current = lay_order1;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lay_order1) {
            // Each tap advances the column's order state again and reloads from the first page.
            lay_order1.changeState();
            order_current = ORDER1;
            lay_current = lay_order1;
            mRefreshListView.autoRefresh();
        }
    }

    private void registListener() {

    }

    /**
     * Ends the list's refresh or load-more animation with code 0 when needHidden is true and code
     * 1 otherwise. When grouped data exists, it then updates the header text for the remembered
     * first visible row and sets the header's visibility after a delay.
     */
    private void onFinishRefreshOrLoad(boolean isRefresh, boolean needHidden) {
        if (isRefresh) {
            mRefreshListView.refreshFinish(needHidden ? 0 : 1);
        } else {
            mRefreshListView.loadmoreFinish(needHidden ? 0 : 1);
        }
        // With an empty map there is nothing to label, so the header is left unchanged.
        if (linkedHashMap.isEmpty()) {
            return;
        }
        mListAdapter.updateTextView(tv_title_date, mLastFirstVisibleItem);
        final boolean needFinalHidden = (mListAdapter.getCount() == 0) ? false : true;
        // The show or hide decision is taken now from getCount and applied 1250 ms later through a
        // Handler on the calling thread's looper.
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
        // Hides the header while refreshing and marks the first load as done, so later focus
        // changes no longer auto-refresh.
        mLayoutTitle.setVisibility(View.GONE);
        mIsFirst = false;
        mIsRefresh = true;
        // A null cursor asks for the first page.
        requestHttpData(null);
    }

    @Override
    public void onLoadMore(PullToRefreshListView view) {
        mIsRefresh = false;
        // The cursor comes from the adapter; if it is null or blank there are no more pages, so
        // the list finishes with code 2 and no request is sent.
        String next_cursor = mListAdapter.getNextCursor();
        if (next_cursor == null || next_cursor.trim().length() == 0) {
            mRefreshListView.loadmoreFinish(2);
        } else {
            requestHttpData(next_cursor);
        }
    }

    private void requestHttpData(String next_cursor) {
        // Example: with order_current ORDER1 and lay_current in state 3 the request sends
        // sort_type "count" and sort_direction "desc"; in state 1 it sends "count" with a null
        // direction.
        String sort_direction = null;
        String sort_type = null;//默认
        if (order_current == ORDER1) {
            sort_type = "count";
        }
        if (lay_current != null) {
            if (lay_current.getCurrentOrderState() == 2) {
                sort_direction = "asc";
            } else if (lay_current.getCurrentOrderState() == 3) {
                sort_direction = "desc";
            }
        }
        CMemberManageManager.getInstance().requestShopDetail(trade_ids, sort_type, sort_direction, next_cursor, null, new MemberCallBackListener<MemeberBaseEntity>() {
            @Override
            public void onRequestSuccess(MemeberBaseEntity entity) {
                PringLog.print("lbin","tab2 商品详情==========" + (entity != null ? entity.isSuccess : "null"));
                boolean needHidden = false;
                // Rows are added only when data is non-empty; a refresh clears the map first so
                // the new page replaces the old rows, while load-more appends to the same date
                // list, and an empty successful page leaves the existing rows in place.
                if (entity != null && entity.isSuccess) {
                    if(entity instanceof CommoditydetailEntity){
                        CommoditydetailEntity commoditydetailEntity = (CommoditydetailEntity) entity;
                        List<CommoditydetailEntity.CommoditydetailBean> bean_list = commoditydetailEntity.data;
                        if(commoditydetailEntity.data != null && commoditydetailEntity.data.size() > 0){
                            if(mIsRefresh) linkedHashMap.clear();
                            for(CommoditydetailEntity.CommoditydetailBean commoditydetailBean : bean_list){
                                //按日期分组装载
                                ArrayList<CommoditydetailEntity.CommoditydetailBean> arrayList;
                                // Every row goes under the Intent date rather than a per-row date;
                                // when that date is empty the row is dropped.
                                if(!TextUtils.isEmpty(date)){
                                    if(linkedHashMap.containsKey(date)){
                                        arrayList  = linkedHashMap.get(date);
                                    }else{
                                        arrayList = new ArrayList<CommoditydetailEntity.CommoditydetailBean>();
                                        linkedHashMap.put(date, arrayList);
                                    }
                                    arrayList.add(commoditydetailBean);
                                }
                            }
                            // The adapter receives the whole accumulated map each time, not just
                            // the new page.
                            mListAdapter.updateAdapter(linkedHashMap);
                        }
                    }
                    // Any successful response, even one that is not a CommoditydetailEntity or has
                    // no rows, finishes with code 0.
                    needHidden = true;
                    onFinishRefreshOrLoad(mIsRefresh, needHidden);
                } else {
                    // A response with this code finishes with code 0, like success; every other
                    // unsuccessful or null response finishes with code 1.
                    if (entity != null && "706034".equals(entity.getCode())) {
                        needHidden = true;
                        onFinishRefreshOrLoad(mIsRefresh, needHidden);
                    } else {
                        needHidden = false;
                        onFinishRefreshOrLoad(mIsRefresh, needHidden);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                // A network failure finishes with code 1 and leaves the map and cursor unchanged.
                onFinishRefreshOrLoad(mIsRefresh, false);
            }
        });
    }

    @Override
    public void onRefreshDistance(float distance) {
        // Pushes the header down by the pull distance so it moves with the list while it is
        // pulled.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();
        params.topMargin = (int) distance;
        mLayoutTitle.setLayoutParams(params);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
        // When the first visible row changes, the header snaps back to top margin 0 and takes its
        // text from the adapter for the new row.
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
        // Example: a header 60 px high with the first child's bottom at 20 px gives topMargin -40,
        // so the header slides up with that row; at 60 px or more it stays at 0.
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
