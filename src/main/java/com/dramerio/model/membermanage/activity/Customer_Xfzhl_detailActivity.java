/*
 * Shows a paged list of consumption detail rows, grouped by date, for the store ids and date range
 * passed in the launching Intent, with six sortable column headers. Tapping a header marks it as
 * current and auto-refreshes the list. onRefresh starts from no cursor and onLoadMore from the
 * adapter's next cursor, both through requestHttpData, which turns the current header into an
 * order field and its state into asc or desc before calling CMemberManageManager. Successful rows
 * are scaled, grouped into the date-keyed linkedHashMap and handed to the adapter, and
 * onFinishRefreshOrLoad then ends the spinner and shows the pinned date header, which onScroll and
 * onRefreshDistance move through its top margin.
 */
package com.dramerio.model.membermanage.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.XfzhlDetailAdapter;
import com.dramerio.model.membermanage.http.ComParams;
import com.dramerio.model.membermanage.http.entity.FaceCustomerTradeanalysXfDetailListListEntity;
import com.dramerio.model.membermanage.http.entity.FaceXfDetailBean;
import com.dramerio.model.membermanage.http.entity.MemeberBaseEntity;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.membermanage.view.CusComTextView;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/*消费详情页*/
public class Customer_Xfzhl_detailActivity extends BaseTitleBarActivity implements View.OnClickListener, PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnRefreshDistanceListener, AbsListView.OnScrollListener {
    private LinearLayout mLayoutTitle;
    String storeids;
    private PullToRefreshListView mRefreshListView;
    String stateDate, endDate;
    private XfzhlDetailAdapter mListAdapter;

    /**
     * The six sortable column headers; one of them is held in lay_current at a time, and its order
     * state picks the sort direction sent with the request.
     */
    CusComTextView lay_order1, lay_order2, lay_order3, lay_order4, lay_order5, lay_order6;
    public final int ORDER1 = 1;
    public final int ORDER2 = 2;
    public final int ORDER3 = 3;
    public final int ORDER4 = 4;
    public final int ORDER5 = 5;
    public final int ORDER6 = 6;
    /**
     * Selected header as one of ORDER1 to ORDER6, 0 until setSelectOrder1 runs; requestHttpData
     * maps it to the server's order field name.
     */
    public int order_current = 0;
    CusComTextView lay_current;
    /**
     * Page size, passed as a string to requestFaceTradeanalys with every request.
     */
    public final String COUNT = "20";
    /**
     * True until the first onRefresh runs; while it is true, every window focus change starts an
     * auto-refresh.
     */
    private boolean mIsFirst = true;
    /**
     * Set by onRefresh and onLoadMore before each request and read in the callback to choose
     * between clearing and appending to the map, and between refreshFinish and loadmoreFinish.
     */
    private boolean mIsRefresh = true;
    /**
     * First visible position from the last onScroll, used after a load finishes to pick the date
     * shown in the pinned header.
     */
    private int mLastFirstVisibleItem = 0;
    private TextView tv_title_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xfzhl_detail);
        initViews();
        registListener();
    }

    /**
     * The first load is started here instead of in onCreate; once onRefresh has run and cleared
     * mIsFirst, later focus changes no longer reload.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }

    private void initViews() {
        // Store ids and the date range come from the Intent and are sent unchanged with every
        // request; a missing extra leaves the field null.
        storeids = getIntent().getStringExtra("store_ids");
        stateDate = getIntent().getStringExtra("mDateStrStart");
        endDate = getIntent().getStringExtra("mDateStrEnd");

        lay_order1 = (CusComTextView) findViewById(R.id.lay_order1);
        lay_order2 = (CusComTextView) findViewById(R.id.lay_order2);
        lay_order3 = (CusComTextView) findViewById(R.id.lay_order3);
        lay_order4 = (CusComTextView) findViewById(R.id.lay_order4);
        lay_order5 = (CusComTextView) findViewById(R.id.lay_order5);
        lay_order6 = (CusComTextView) findViewById(R.id.lay_order6);

        lay_order1.setOnClickListener(this);
        lay_order2.setOnClickListener(this);
        lay_order3.setOnClickListener(this);
        lay_order4.setOnClickListener(this);
        lay_order5.setOnClickListener(this);
        lay_order6.setOnClickListener(this);

        mRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        // Both pull-down refresh and pull-up load-more are enabled, so onRefresh and onLoadMore
        // both lead to requests.
        mRefreshListView.setCanPullUpAndDowm(true, true, true);
        mLayoutTitle = (LinearLayout) findViewById(R.id.lay_ddzhl_detail_title);
        tv_title_date = (TextView) findViewById(R.id.tv_title_date);
        // The pinned date header stays hidden until a load finishes with rows.
        mLayoutTitle.setVisibility(View.GONE);
        mListAdapter = new XfzhlDetailAdapter(this);
        mRefreshListView.setAdapter(mListAdapter);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnRefreshDistanceListener(this);
        mRefreshListView.setOnScrollListener(this);

        setSelectOrder1();
    }

    /**
     * Sets the starting selection: every header except lay_order3 is set to state 1, changeState
     * is called on lay_order3, and ORDER3 becomes current, so the first request orders by
     * total_account.
     */
    private void setSelectOrder1() {
        lay_order1.setState(1);
        lay_order2.setState(1);
        lay_order4.setState(1);
        lay_order5.setState(1);
        lay_order6.setState(1);

        lay_order3.changeState();
        order_current = ORDER3;
        lay_current = lay_order3;
    }

    @Override
    public void onClick(View v) {
        // Each branch sets the other five headers to state 1, calls changeState on the tapped one,
        // makes it current and auto-refreshes so the list reloads from the start. Tapping the
        // already-current header calls changeState on it again, and its resulting state decides
        // the sort sent.
        int id = v.getId();
        if (id == R.id.lay_order1) {
            lay_order2.setState(1);
            lay_order3.setState(1);
            lay_order4.setState(1);
            lay_order5.setState(1);
            lay_order6.setState(1);
            lay_order1.changeState();

            order_current = ORDER1;
            lay_current = lay_order1;

            mRefreshListView.autoRefresh();
        } else if (id == R.id.lay_order2) {
            lay_order1.setState(1);
            lay_order3.setState(1);
            lay_order4.setState(1);
            lay_order5.setState(1);
            lay_order6.setState(1);
            lay_order2.changeState();

            order_current = ORDER2;
            lay_current = lay_order2;

            mRefreshListView.autoRefresh();
        } else if (id == R.id.lay_order3) {
            lay_order1.setState(1);
            lay_order2.setState(1);
            lay_order4.setState(1);
            lay_order5.setState(1);
            lay_order6.setState(1);
            lay_order3.changeState();

            order_current = ORDER3;
            lay_current = lay_order3;

            mRefreshListView.autoRefresh();
        } else if (id == R.id.lay_order4) {
            lay_order1.setState(1);
            lay_order2.setState(1);
            lay_order3.setState(1);
            lay_order5.setState(1);
            lay_order6.setState(1);
            lay_order4.changeState();

            order_current = ORDER4;
            lay_current = lay_order4;

            mRefreshListView.autoRefresh();
        } else if (id == R.id.lay_order5) {
            lay_order1.setState(1);
            lay_order2.setState(1);
            lay_order3.setState(1);
            lay_order4.setState(1);
            lay_order6.setState(1);
            lay_order5.changeState();

            order_current = ORDER5;
            lay_current = lay_order5;

            mRefreshListView.autoRefresh();
        } else if (id == R.id.lay_order6) {
            lay_order1.setState(1);
            lay_order2.setState(1);
            lay_order3.setState(1);
            lay_order4.setState(1);
            lay_order5.setState(1);
            lay_order6.changeState();

            order_current = ORDER6;
            lay_current = lay_order6;

            mRefreshListView.autoRefresh();
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView leftView, TextView middleView, TextView rightView) {
        super.onChangedTitleBarStyle(leftView, middleView, rightView);
        leftView.setText(R.string.repeatcustomer109);
    }

    private void registListener() {

    }

    /**
     * Ends the spinner with 0 on success or 1 on failure. If any rows are held, it then sets the
     * header date for the last first visible position and, after 1250 ms, shows the header, or
     * keeps it hidden when the adapter has no items.
     */
    private void onFinishRefreshOrLoad(boolean isRefresh, boolean isSuccess) {
        if (isRefresh) {
            mRefreshListView.refreshFinish(isSuccess ? 0 : 1);
        } else {
            mRefreshListView.loadmoreFinish(isSuccess ? 0 : 1);
        }

        // With no grouped rows there is no date to show, so the header keeps the hidden state
        // onRefresh gave it.
        if (linkedHashMap.isEmpty()) {
            return;
        }
        mListAdapter.updateTextView(tv_title_date, mLastFirstVisibleItem);
        final boolean isVisiblity = mListAdapter.getCount() == 0 ? false : true;
        // The Handler is created on the thread that runs this method, and its runnable is queued
        // there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutTitle.setVisibility(isVisiblity ? View.VISIBLE : View.GONE);
            }
        }, 1250);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onRefresh(PullToRefreshListView refreshView) {
        // The header is hidden during the reload and shown again by onFinishRefreshOrLoad.
        mLayoutTitle.setVisibility(View.GONE);
        mIsFirst = false;
        mIsRefresh = true;

        // A null cursor asks for the first page.
        requestHttpData(null);
    }

    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {
        mIsRefresh = false;

        // A null or blank next cursor means nothing more to load, so loading ends with code 2 and
        // no request is sent.
        String next_cursor = mListAdapter.getNextCursor();
        if (next_cursor == null || next_cursor.trim().length() == 0) {
            mRefreshListView.loadmoreFinish(2);
            return;
        }

        requestHttpData(next_cursor);
    }

    private void requestHttpData(String next_cursor) {
        // Maps the current header to the order field; for example, ORDER4 gives "conversion_rate".
        String order = null;
        if (order_current == ORDER1) {
            order = "all";
        } else if (order_current == ORDER2) {
            order = "trade_count";
        } else if (order_current == ORDER3) {
            order = "total_account";
        } else if (order_current == ORDER4) {
            order = "conversion_rate";
        } else if (order_current == ORDER5) {
            order = "pct";
        } else if (order_current == ORDER6) {
            order = "joint_rate";
        } else {
            order = null;
        }

        // Header state 2 gives "asc" and 3 gives "desc"; any other state, or no current header,
        // leaves sort null.
        String sort = null;
        if (lay_current != null) {
            if (lay_current.getCurrentOrderState() == 2) {
                sort = "asc";
            } else if (lay_current.getCurrentOrderState() == 3) {
                sort = "desc";
            }
        }

        CMemberManageManager.getInstance().requestFaceTradeanalys(storeids, stateDate, endDate, ComParams.CODE.TYPE1, order, sort, next_cursor, COUNT, new MemberCallBackListener<MemeberBaseEntity>() {
            @Override
            public void onRequestSuccess(MemeberBaseEntity entity) {
                PringLog.print("lbin", "tab2 请求消费详情==========" + (entity != null ? entity.isSuccess : "null"));

                // A null or non-success entity finishes as a failure. A success whose entity is
                // not the detail type, or has no rows, still finishes as a success without
                // touching the map or the adapter.
                if (entity != null && entity.isSuccess) {
                    if (entity instanceof FaceCustomerTradeanalysXfDetailListListEntity) {
                        FaceCustomerTradeanalysXfDetailListListEntity.FaceXfDetailData1 entity1 = ((FaceCustomerTradeanalysXfDetailListListEntity) entity).data;
                        if (entity1 != null && entity1.data != null && entity1.data.size() > 0) {
                            // A refresh replaces the grouped rows; a load-more appends to them.
                            if (mIsRefresh) {
                                linkedHashMap.clear();
                            }

                            ArrayList<FaceXfDetailBean> mList = null;
                            for (FaceXfDetailBean itemdata : entity1.data) {
                                // The page's total count and cursors are copied onto every row, so
                                // each row carries them.
                                itemdata.allcount = entity1.allcount;
                                itemdata.current_cursor = entity1.current_cursor;
                                itemdata.next_cursor = entity1.next_cursor;

                                //消费金额
                                itemdata.total_account = (Float.parseFloat(StringUtils.getIntStr(itemdata.total_account)) / 100.0f) + "";

                                // pct is scaled like the amount above, divided by 100 into a float
                                // string; if getIntStr yields "1250", the result is "12.5".
                                itemdata.pct = (Float.parseFloat(StringUtils.getIntStr(itemdata.pct)) / 100.0f) + "";

                                // Rows without a date are dropped after scaling because they have
                                // no group key.
                                if (TextUtils.isEmpty(itemdata.date)) {
                                    continue;
                                }

                                // Rows with the same date, including rows from later pages, share
                                // one list; the LinkedHashMap keeps dates in the order they first
                                // arrive.
                                if (linkedHashMap.containsKey(itemdata.date)) {
                                    mList = linkedHashMap.get(itemdata.date);
                                } else {
                                    mList = new ArrayList<>();
                                    linkedHashMap.put(itemdata.date, mList);
                                }
                                mList.add(itemdata);
                            }

                            // The whole map is handed to the adapter after each page.
                            mListAdapter.updateAdapter(linkedHashMap);
                        }
                    }

                    onFinishRefreshOrLoad(mIsRefresh, true);
                } else {
                    onFinishRefreshOrLoad(mIsRefresh, false);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                onFinishRefreshOrLoad(mIsRefresh, false);
            }
        });
    }

    /**
     * Date-keyed groups of all loaded rows; written by the request callback and checked for
     * emptiness in onFinishRefreshOrLoad.
     */
    LinkedHashMap<String, ArrayList<FaceXfDetailBean>> linkedHashMap = new LinkedHashMap<>();

    @Override
    public void onRefreshDistance(float distance) {
        LinearLayout.MarginLayoutParams lp = (LinearLayout.MarginLayoutParams) mLayoutTitle.getLayoutParams();
        lp.topMargin = (int) distance;
        mLayoutTitle.setLayoutParams(lp);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When the top row changes, the margin is reset and the header date is taken from the
        // adapter for the new position.
        if (firstVisibleItem != mLastFirstVisibleItem) {
            LinearLayout.MarginLayoutParams lp = (LinearLayout.MarginLayoutParams) mLayoutTitle.getLayoutParams();
            lp.topMargin = 0;
            mLayoutTitle.setLayoutParams(lp);

            mListAdapter.updateTextView(tv_title_date, firstVisibleItem);
        }

        mLastFirstVisibleItem = firstVisibleItem;

        // Push-up effect: when the first visible child's bottom is above the header's height, a
        // negative margin slides the header up. For example, a height of 60 and a bottom of 40
        // give a top margin of -20, and a bottom of 60 or more gives 0.
        View v = view.getChildAt(0);
        if (v == null) {
            return;
        }

        int titleHeight = mLayoutTitle.getHeight();
        int bottom = v.getBottom();
        LinearLayout.MarginLayoutParams lp = (LinearLayout.MarginLayoutParams) mLayoutTitle.getLayoutParams();
        if (bottom < titleHeight) {
            lp.topMargin = bottom - titleHeight;
        } else {
            lp.topMargin = 0;
        }
        mLayoutTitle.setLayoutParams(lp);
    }
}
