/*
 * Lists returning-customer detail rows, grouped by date, for the stores, devices, group and date
 * range from the launching Intent, and sortable by two headers. Tapping a header makes it current
 * and auto-refreshes. onRefresh requests page 1 and onLoadMore requests the adapter's current page
 * plus one, both through requestHttpData, which turns the header into order "1" or "2" and its
 * state into asc or desc. Each row's return_data, stamped with the store name and id, is grouped
 * by date into linkedHashMap and passed to the adapter, which then records the page. A pinned date
 * header appears after loads, and onScroll and onRefreshDistance move it.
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
import com.dramerio.model.membermanage.adapter.HtkDetailAdapter;
import com.dramerio.model.membermanage.http.entity.ReturnCustomerHtkDetailEntity;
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

public class Customer_htkDetailActivity extends BaseTitleBarActivity implements View.OnClickListener, PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnRefreshDistanceListener, AbsListView.OnScrollListener {
    private LinearLayout mLayoutTitle;
    String storeids;
    String deviceids;
    private PullToRefreshListView mRefreshListView;
    String stateDate, endDate;
    private HtkDetailAdapter mListAdapter;

    /**
     * The two sortable headers; the one in lay_current supplies the sort direction.
     */
    CusComTextView lay_order1, lay_order2;
    public final int ORDER1 = 1;
    public final int ORDER2 = 2;
    public int order_current = 0;
    /**
     * groupid is read from the Intent in onCreate and sent with every request.
     */
    String groupid, grouptype;
    CusComTextView lay_current;
    public final String COUNT = "20";

    /**
     * True until the first onRefresh runs; until then each window focus change triggers an
     * auto-refresh.
     */
    private boolean mIsFirst = true;
    /**
     * Set before each request and read in the callback to choose between clearing and appending,
     * and between the refresh and load-more finish calls.
     */
    private boolean mIsRefresh = true;
    private int mLastFirstVisibleItem = 0;

    private TextView tv_title_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_htk_detail);
        groupid = getIntent().getStringExtra("groupid");
        grouptype = getIntent().getStringExtra("grouptype");
        initViews();
        registListener();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Once onRefresh has cleared mIsFirst, later focus changes do not reload.
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }

    private void initViews() {
        storeids = getIntent().getStringExtra("store_ids");
        deviceids = getIntent().getStringExtra("device_ids");
        stateDate = getIntent().getStringExtra("mDateStrStart");
        endDate = getIntent().getStringExtra("mDateStrEnd");

        lay_order1 = (CusComTextView) findViewById(R.id.lay_order1);
        lay_order2 = (CusComTextView) findViewById(R.id.lay_order2);

        lay_order1.setOnClickListener(this);
        lay_order2.setOnClickListener(this);

        mRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        mRefreshListView.setCanPullUpAndDowm(true, true, true);
        mLayoutTitle = (LinearLayout) findViewById(R.id.lay_ddzhl_detail_title);
        tv_title_date = (TextView) findViewById(R.id.tv_title_date);
        mLayoutTitle.setVisibility(View.GONE);
        mListAdapter = new HtkDetailAdapter(this);
        mRefreshListView.setAdapter(mListAdapter);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnRefreshDistanceListener(this);
        mRefreshListView.setOnScrollListener(this);

        setSelectOrder1();
    }

    /**
     * Starting selection: lay_order2 is set to state 1, changeState is called on lay_order1, and
     * ORDER1 becomes current, so the first request uses order "1".
     */
    private void setSelectOrder1() {
        lay_order2.setState(1);
        lay_order1.changeState();
        order_current = ORDER1;
        lay_current = lay_order1;
    }

    @Override
    public void onClick(View v) {
        // Sets the other header to state 1, calls changeState on the tapped one, makes it current
        // and reloads from page 1 through autoRefresh.
        int id = v.getId();
        if (id == R.id.lay_order1) {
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

    @Override
    protected void onChangedTitleBarStyle(TextView leftView, TextView middleView, TextView rightView) {
        super.onChangedTitleBarStyle(leftView, middleView, rightView);
        leftView.setText(R.string.repeatcustomer2);
    }

    private void registListener() {

    }

    /**
     * Ends the spinner with 0 on success or 1 on failure, then, if rows are held, updates the
     * header date and shows or hides the header after 1250 ms depending on whether the adapter has
     * items.
     */
    private void onFinishRefreshOrLoad(boolean isRefresh, boolean isSuccess) {
        if (isRefresh) {
            mRefreshListView.refreshFinish(isSuccess ? 0 : 1);
        } else {
            mRefreshListView.loadmoreFinish(isSuccess ? 0 : 1);
        }

        if (linkedHashMap.isEmpty()) {
            return;
        }

        mListAdapter.updateTextView(tv_title_date, mLastFirstVisibleItem);
        final boolean isVisiblity = mListAdapter.getCount() == 0 ? false : true;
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
        mLayoutTitle.setVisibility(View.GONE);
        mIsFirst = false;
        mIsRefresh = true;

        // A refresh always restarts at page 1.
        requestHttpData(1);
    }

    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {
        mIsRefresh = false;

        // Pages are numbered from 1. The adapter's page advances only after a non-empty response,
        // so a failed or empty load-more asks for the same page again next time.
        requestHttpData(mListAdapter.getCurrentPage() + 1);
    }

    private void requestHttpData(final int page) {
        String order = null;
        // ORDER1 maps to "1" and ORDER2 to "2"; no selection sends a null order.
        if (order_current == ORDER1) {
            order = "1";
        } else if (order_current == ORDER2) {
            order = "2";
        } else {
            order = null;
        }

        String sort = null;
        // Header state 2 sends "asc" and 3 sends "desc"; other states send no sort.
        if (lay_current != null) {
            if (lay_current.getCurrentOrderState() == 2) {
                sort = "asc";
            } else if (lay_current.getCurrentOrderState() == 3) {
                sort = "desc";
            }
        }

        // Each request asks for 25 rows of the given page.
        CMemberManageManager.getInstance().requestFaceReturncustomerHtkDetail(storeids, deviceids,
                stateDate, endDate, groupid, page + "", "25",
                order, sort, new MemberCallBackListener<ReturnCustomerHtkDetailEntity>() {
                    @Override
                    public void onRequestSuccess(ReturnCustomerHtkDetailEntity entity) {
                        PringLog.print("lbin", "tab3 请求回头客人数==========" + (entity != null));
                        // An empty or null response ends a load-more with code 2; on a refresh it
                        // finishes as a success and leaves the map as it was.
                        if (entity != null && entity.data != null && entity.data.size() > 0) {
                            List<ReturnCustomerHtkDetailEntity.DataBean> datBean = entity.data;
                            // A refresh replaces the grouped rows; a load-more appends to them.
                            if (mIsRefresh) {
                                linkedHashMap.clear();
                            }

                            ArrayList<ReturnCustomerHtkDetailEntity.ReturnDataBean> mList = null;
                            for (ReturnCustomerHtkDetailEntity.DataBean itemdata : datBean) {
                                if (TextUtils.isEmpty(itemdata.date)) {
                                    continue;
                                }

                                // The date's list is created before the return_data check, so a
                                // date whose rows all lack return_data still appears with an empty
                                // list.
                                if (linkedHashMap.containsKey(itemdata.date)) {
                                    mList = linkedHashMap.get(itemdata.date);
                                } else {
                                    mList = new ArrayList<>();
                                    linkedHashMap.put(itemdata.date, mList);
                                }

                                if (itemdata.return_data == null) {
                                    continue;
                                }

                                // Only return_data goes into the list, so the outer row's store
                                // name and id are copied onto it first.
                                itemdata.return_data.store_name = itemdata.store_name;
                                itemdata.return_data.store_id = itemdata.store_id;

                                mList.add(itemdata.return_data);
                            }
                            mListAdapter.updateAdapter(linkedHashMap);
                            onFinishRefreshOrLoad(mIsRefresh, true);
                            // The page is recorded only after a non-empty response, so the next
                            // load-more requests the page after it.
                            mListAdapter.setCurrentPage(page);
                        } else {
                            if (!mIsRefresh) {
                                mRefreshListView.loadmoreFinish(2);
                            } else {
                                onFinishRefreshOrLoad(mIsRefresh, true);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailed(VolleyEntity entity) {
                        // A failure leaves the adapter's current page unchanged.
                        onFinishRefreshOrLoad(mIsRefresh, false);
                    }
                });
    }

    /**
     * Date-keyed groups of all loaded return_data rows, in the order dates first arrive.
     */
    LinkedHashMap<String, ArrayList<ReturnCustomerHtkDetailEntity.ReturnDataBean>> linkedHashMap = new LinkedHashMap<>();

    @Override
    public void onRefreshDistance(float distance) {
        LinearLayout.MarginLayoutParams lp = (LinearLayout.MarginLayoutParams) mLayoutTitle.getLayoutParams();
        lp.topMargin = (int) distance;
        mLayoutTitle.setLayoutParams(lp);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When the top row changes, the margin is reset and the header date is updated for that
        // position.
        if (firstVisibleItem != mLastFirstVisibleItem) {
            LinearLayout.MarginLayoutParams lp = (LinearLayout.MarginLayoutParams) mLayoutTitle.getLayoutParams();
            lp.topMargin = 0;
            mLayoutTitle.setLayoutParams(lp);

            mListAdapter.updateTextView(tv_title_date, firstVisibleItem);
        }

        mLastFirstVisibleItem = firstVisibleItem;

        // When the first visible child's bottom is above the header's height, a negative margin
        // pushes the header up; for example, a height of 50 and a bottom of 30 give -20.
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
