/*
 * Shows a paged, sortable ranking of stores from CustomerManager.faceShoppingGuideStoreRank,
 * filtered by the start date, end date and store ids passed in the launching Intent. Five header
 * views choose the sort column: a click resets the other four, toggles the clicked one, sets sort
 * and order_by, and asks the list to refresh page 1. The pull-to-refresh list drives both refresh
 * and load-more. mIsRefresh, set by those callbacks, tells the shared reply handler whether to
 * replace or extend mAllList. Each row bean keeps its page number and has_more flag, so onLoadMore
 * can work out the next page from the last row.
 */
package com.dramerio.model.membermanage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.view.CusComTextView;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.adapter.CommonAdapter;
import com.dramerio.model.thridpart.adapter.ViewHolder;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.GuideStoreRankEntity;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class DssjSjDetailActivity extends BaseTitleBarActivity implements View.OnClickListener, PullToRefreshListView.OnRefreshListener {

    CusComTextView lay_order1, lay_order2, lay_order3, lay_order4, lay_order5;
    private PullToRefreshListView mRefreshListView;
    private CommonAdapter mListAdapter;

    /**
     * Stays true until the first onRefresh, so each focus gain before then starts a refresh; after
     * that, focus changes no longer reload.
     */
    private boolean mIsFirst = true;
    /**
     * Read when a reply arrives, not when the request is sent, so it reflects the latest refresh
     * or load-more gesture.
     */
    private boolean mIsRefresh = true;
    public String startdate, enddate, storeids;
    public final String COUNT = "20";
    /**
     * The adapter is built over this list, so it is only cleared and appended in place and then
     * the adapter is notified.
     */
    private List<GuideStoreRankEntity.GuideStoreBean> mAllList = new ArrayList<>();

    /**
     * An empty sort is left out of the request, so the first load sends only order_by "1".
     */
    String sort = "", order_by = "1";//到访顾客数 1 绑定顾客数 2 绑定比例 4 导导顾购物指数 3  客单价 5

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dssj_sj_detail);
        // Extras may be null; requestData leaves out any that are empty.
        startdate = getIntent().getStringExtra("startdate");
        enddate = getIntent().getStringExtra("enddate");
        storeids = getIntent().getStringExtra("storeids");
        initView();
    }

    private void initView() {
        lay_order1 = (CusComTextView) findViewById(R.id.lay_order1);
        lay_order2 = (CusComTextView) findViewById(R.id.lay_order2);
        lay_order3 = (CusComTextView) findViewById(R.id.lay_order3);
        lay_order4 = (CusComTextView) findViewById(R.id.lay_order4);
        lay_order5 = (CusComTextView) findViewById(R.id.lay_order5);
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        lay_order1.setOnClickListener(this);
        lay_order2.setOnClickListener(this);
        lay_order3.setOnClickListener(this);
        lay_order4.setOnClickListener(this);
        lay_order5.setOnClickListener(this);
        mRefreshListView.setCanPullUpAndDowm(true, true, true);
        mRefreshListView.setOnRefreshListener(this);
        setAdapter();
    }

    private void setAdapter() {
        mListAdapter = new CommonAdapter<GuideStoreRankEntity.GuideStoreBean>(this, mAllList, R.layout.item_face_shop_djsjdetail) {
            @Override
            public void convert(ViewHolder holder, GuideStoreRankEntity.GuideStoreBean bean, int position) {
                // A null bean leaves the recycled row showing whatever it last held.
                if (bean != null) {
                    holder.setText(R.id.lay_storename, getStr(bean.store_name));
                    holder.setText(R.id.lay_order1, getStr(bean.arrive_customer));
                    holder.setText(R.id.lay_order2, getStr(bean.bind_customer));
                    holder.setText(R.id.lay_order3, getStr(bean.bind_rate + "%"));
                    holder.setText(R.id.lay_order4, getStr(bean.shopping_guider));
                    holder.setText(R.id.lay_order5, getStr(bean.avg_bind));
                }
            }
        };
        mRefreshListView.setAdapter(mListAdapter);
    }

    private String getStr(String str) {
        // Null and "" both show as "--", so a missing figure never leaves a blank cell.
        return TextUtils.isEmpty(str) ? "--" : str;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lay_order1) {
            resetAllOrderState(lay_order1);
        } else if (id == R.id.lay_order2) {
            resetAllOrderState(lay_order2);
        } else if (id == R.id.lay_order3) {
            resetAllOrderState(lay_order3);
        } else if (id == R.id.lay_order4) {
            resetAllOrderState(lay_order4);
        } else if (id == R.id.lay_order5) {
            resetAllOrderState(lay_order5);
        }
    }


    /**
     * Each branch forces the other four headers to state 1, toggles the clicked one, and maps its
     * new state 2 to order_by "2" and any other state to "1". For example, clicking lay_order3
     * into state 2 sends sort "4" with order_by "2".
     */
    private void resetAllOrderState(CusComTextView mCurrentOrderState) {
        if (mCurrentOrderState.getId() == R.id.lay_order1) {
            lay_order2.setState(1);
            lay_order3.setState(1);
            lay_order4.setState(1);
            lay_order5.setState(1);
            lay_order1.changeState();
            sort = "1";
            order_by = 2 == lay_order1.getCurrentOrderState() ? "2" : "1";
            // The reload starts at page 1, because the new order invalidates the rows already
            // loaded.
            mRefreshListView.autoRefresh();
        } else if (mCurrentOrderState.getId() == R.id.lay_order2) {
            lay_order1.setState(1);
            lay_order3.setState(1);
            lay_order4.setState(1);
            lay_order5.setState(1);
            lay_order2.changeState();
            sort = "2";
            order_by = 2 == lay_order2.getCurrentOrderState() ? "2" : "1";
            mRefreshListView.autoRefresh();
        } else if (mCurrentOrderState.getId() == R.id.lay_order3) {
            lay_order1.setState(1);
            lay_order2.setState(1);
            lay_order4.setState(1);
            lay_order5.setState(1);
            lay_order3.changeState();
            sort = "4";
            order_by = 2 == lay_order3.getCurrentOrderState() ? "2" : "1";
            mRefreshListView.autoRefresh();
        } else if (mCurrentOrderState.getId() == R.id.lay_order4) {
            lay_order1.setState(1);
            lay_order2.setState(1);
            lay_order3.setState(1);
            lay_order5.setState(1);
            lay_order4.changeState();
            sort = "3";
            order_by = 2 == lay_order4.getCurrentOrderState() ? "2" : "1";
            mRefreshListView.autoRefresh();
        } else if (mCurrentOrderState.getId() == R.id.lay_order5) {
            lay_order1.setState(1);
            lay_order2.setState(1);
            lay_order3.setState(1);
            lay_order4.setState(1);
            lay_order5.changeState();
            sort = "5";
            order_by = 2 == lay_order5.getCurrentOrderState() ? "2" : "1";
            mRefreshListView.autoRefresh();
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tv, TextView tv0, TextView tv1) {
        super.onChangedTitleBarStyle(tv, tv0, tv1);
        tv.setText(R.string.repeatcustomerfaceshop478);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Guarded so that only focus gains before the first refresh trigger a load.
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }

    private void requestFirstData() {
        requestData(1);
    }

    /**
     * start_date and end_date are sent only as a pair, so a single date on its own is dropped.
     * page is 1-based, and COUNT rows are asked for per page.
     */
    private void requestData(final int page) {
        NameValueUtils nameValueUtils = new NameValueUtils();
        if (!TextUtils.isEmpty(startdate) && !TextUtils.isEmpty(enddate)) {
            nameValueUtils.put("start_date", startdate);
            nameValueUtils.put("end_date", enddate);
        }
        if (!TextUtils.isEmpty(storeids))
            nameValueUtils.put("store_ids", storeids);
        nameValueUtils.put("page", String.valueOf(page));
        nameValueUtils.put("page_size", COUNT);
        if (!TextUtils.isEmpty(order_by))
            nameValueUtils.put("order_by", order_by);
        if (!TextUtils.isEmpty(sort))
            nameValueUtils.put("sort", sort);
        CustomerManager.getInstance().faceShoppingGuideStoreRank(nameValueUtils, new BaseIF<GuideStoreRankEntity>() {
            @Override
            public void onSuccess(GuideStoreRankEntity requestInfo) {
                // The spinner is stopped before the list changes, using the mode that was current
                // when the reply arrived.
                onFinishRefreshOrLoad(mIsRefresh, true);
                if (mIsRefresh) {
                    mAllList.clear();
                }
                if (null != requestInfo && null != requestInfo.data && null != requestInfo.data.list) {
                    for (GuideStoreRankEntity.GuideStoreBean bean : requestInfo.data.list) {
                        // The response-level has_more and the request's page are copied onto every
                        // row, so the last row alone tells onLoadMore where paging stands.
                        bean.has_more = requestInfo.data.has_more;
                        bean.currentPage = page;
                        mAllList.add(bean);
                    }
                }
                mListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(VolleyEntity error) {
                onFinishRefreshOrLoad(mIsRefresh, false);
                // A failed refresh empties the list, while a failed load-more keeps the rows
                // already shown.
                if (mIsRefresh) {
                    mAllList.clear();
                    mListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    // 0 = success, 1 = failure
    private void onFinishRefreshOrLoad(boolean mIsRefresh, boolean mIsSuccess) {
        // The parameter has the same name as the field; callers pass the field's value at reply
        // time. The status codes are passed through to refreshFinish or loadmoreFinish.
        if (mIsRefresh) {
            mRefreshListView.refreshFinish(mIsSuccess ? 0 : 1);
        } else {
            mRefreshListView.loadmoreFinish(mIsSuccess ? 0 : 1);
        }
    }

    @Override
    public void onRefresh(PullToRefreshListView view) {
        // Clearing mIsFirst here stops later focus changes from reloading.
        mIsFirst = false;
        mIsRefresh = true;
        requestFirstData();
    }

    @Override
    public void onLoadMore(PullToRefreshListView view) {
        mIsRefresh = false;
        mIsRefresh = false;
        // The last row carries the newest page. If it came from page 3 and has a next page, page 4
        // is requested.
        GuideStoreRankEntity.GuideStoreBean bean = mAllList.isEmpty() ? null : mAllList.get(mAllList.size() - 1);
        // With no rows, or no next page, load-more ends at once with status 2 and no request is
        // made.
        if (null == bean || !bean.hasNextPage()) {
            // 2 = no more data
            mRefreshListView.loadmoreFinish(2);
        } else {
            requestData(bean.currentPage + 1);
        }
    }
}
