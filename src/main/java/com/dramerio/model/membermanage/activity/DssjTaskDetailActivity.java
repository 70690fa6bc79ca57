/*
 * Shows a paged list of per-store task figures from CustomerManager.faceShoppingGuideStoreTask,
 * filtered by the date range and store ids from the launching Intent. Paging works as in
 * DssjSjDetailActivity. mIsRefresh, set by onRefresh, onLoadMore or a header click, decides
 * whether a reply replaces or extends mAllList. Each row bean carries its page number and has_more
 * for the next load. The three header views only toggle their own state and reload page 1, and the
 * request carries no sort parameters. The title-bar right button flips isOrderByStore and swaps
 * the title, button and column-heading texts.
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
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.StoreTaskEntity;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class DssjTaskDetailActivity extends BaseTitleBarActivity implements View.OnClickListener, PullToRefreshListView.OnRefreshListener {

    CusComTextView lay_order1, lay_order2, lay_order3;
    TextView tv_info1;
    private PullToRefreshListView mRefreshListView;
    private CommonAdapter mListAdapter;

    /**
     * True until the first onRefresh, so only focus gains before then trigger an automatic load.
     */
    private boolean mIsFirst = true;
    private boolean mIsRefresh = true;
    public String startdate, enddate, storeids;
    public final String COUNT = "20";
    /**
     * The adapter is built over this list, so it is cleared and appended in place and never
     * reassigned.
     */
    private List<StoreTaskEntity.StoreTaskBean> mAllList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras may be null; requestData sends only the non-empty ones.
        startdate = getIntent().getStringExtra("startdate");
        enddate = getIntent().getStringExtra("enddate");
        storeids = getIntent().getStringExtra("storeids");
        setContentView(R.layout.activity_dssj_task_detail);
        initView();
    }

    private void initView() {
        tv_info1 = (TextView) findViewById(R.id.tv_info1);
        lay_order1 = (CusComTextView) findViewById(R.id.lay_order1);
        lay_order2 = (CusComTextView) findViewById(R.id.lay_order2);
        lay_order3 = (CusComTextView) findViewById(R.id.lay_order3);
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        lay_order1.setOnClickListener(this);
        lay_order2.setOnClickListener(this);
        lay_order3.setOnClickListener(this);
        mRefreshListView.setCanPullUpAndDowm(true, true, true);
        mRefreshListView.setOnRefreshListener(this);
        setAdapter();
    }

    private void setAdapter() {
        // Store names use getStr2, while the three figures use getStr, which adds a percent sign.
        mListAdapter = new CommonAdapter<StoreTaskEntity.StoreTaskBean>(this, mAllList, R.layout.item_face_shop_rwxq_detail) {
            @Override
            public void convert(ViewHolder holder, StoreTaskEntity.StoreTaskBean bean, int position) {
                if (bean != null) {
                    holder.setText(R.id.lay_storename, getStr2(bean.store_name));
                    holder.setText(R.id.lay_order1, getStr(bean.bind_guider_customers));
                    holder.setText(R.id.lay_order2, getStr(bean.bind_vip_customers));
                    holder.setText(R.id.lay_order3, getStr(bean.bind_mobile_customers));
                }
            }
        };
        mRefreshListView.setAdapter(mListAdapter);
    }

    private String getStr2(String str) {
        return TextUtils.isEmpty(str) ? "--" : str;
    }

    private String getStr(String str) {
        // An empty value shows the gkfx_ketj239 string instead; any other value gets "%" appended.
        // For example, "35" shows as "35%".
        return TextUtils.isEmpty(str) ? getString(R.string.gkfx_ketj239) : str + "%";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Calls requestFirstData directly rather than autoRefresh, so mIsRefresh is set here to
        // make the reply replace the list and end a refresh.
        mIsRefresh = true;
        // The header's new state is not read here and is not sent with the request, so the reload
        // always uses the server's default order.
        if (id == R.id.lay_order1) {
            lay_order1.changeState();
            requestFirstData();
        } else if (id == R.id.lay_order2) {
            lay_order2.changeState();
            requestFirstData();
        } else if (id == R.id.lay_order3) {
            lay_order3.changeState();
            requestFirstData();
        }
    }

    boolean isOrderByStore = true;//true按门店  false按导购
    /**
     * Both are captured in onChangedTitleBarStyle, which must run before onTitleBarClickRight, or
     * those fields are still null.
     */
    TextView center, right;

    @Override
    protected void onChangedTitleBarStyle(TextView tv, TextView tv0, TextView tv1) {
        super.onChangedTitleBarStyle(tv, tv0, tv1);
        center = tv;
        right = tv1;
        center.setText(R.string.repeatcustomerfaceshop479);
        right.setText(R.string.repeatcustomerfaceshop477);
        // The right title view starts hidden, so its text is set but not shown until something
        // makes it visible.
        right.setVisibility(View.GONE);
    }


    @Override
    public void onTitleBarClickRight(View view) {
        // Each click flips between store mode (true) and the other mode. Title, button and
        // tv_info1 texts change together, and the list is not reloaded.
        isOrderByStore = !isOrderByStore;
        if (isOrderByStore) {
            center.setText(R.string.repeatcustomerfaceshop479);
            right.setText(R.string.repeatcustomerfaceshop477);
            // Inside this branch isOrderByStore is true, so tv_info1 gets repeatcustomer169.
            tv_info1.setText(isOrderByStore ? R.string.repeatcustomer169 : R.string.repeatcustomerfaceshop489);
        } else {
            center.setText(R.string.repeatcustomerfaceshop480);
            right.setText(R.string.repeatcustomerfaceshop476);
            // Inside this branch isOrderByStore is false, so tv_info1 gets
            // repeatcustomerfaceshop489.
            tv_info1.setText(isOrderByStore ? R.string.repeatcustomer169 : R.string.repeatcustomerfaceshop489);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }

    private void requestFirstData() {
        requestData(1);
    }

    /**
     * Builds the same paging and filter parameters as the ranking screen. A lone start or end date
     * is dropped, and page is 1-based with COUNT rows per page.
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
        CustomerManager.getInstance().faceShoppingGuideStoreTask(nameValueUtils, new BaseIF<StoreTaskEntity>() {
            @Override
            public void onSuccess(StoreTaskEntity requestInfo) {
                // The spinner is finished first, in the mode current when the reply arrives.
                onFinishRefreshOrLoad(mIsRefresh, true);
                if (mIsRefresh) {
                    mAllList.clear();
                }
                if (null != requestInfo && null != requestInfo.data && null != requestInfo.data.list) {
                    for (StoreTaskEntity.StoreTaskBean bean : requestInfo.data.list) {
                        // Every row gets the response's has_more and this request's page, so
                        // onLoadMore needs only the last row.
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
                // Only a failed refresh empties the list; a failed load-more keeps earlier pages
                // on screen.
                if (mIsRefresh) {
                    mAllList.clear();
                    mListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    // 0 = success, 1 = failure
    private void onFinishRefreshOrLoad(boolean mIsRefresh, boolean mIsSuccess) {
        // Success passes status 0 and failure passes 1, to the finish call that matches the
        // current mode.
        if (mIsRefresh) {
            mRefreshListView.refreshFinish(mIsSuccess ? 0 : 1);
        } else {
            mRefreshListView.loadmoreFinish(mIsSuccess ? 0 : 1);
        }
    }

    @Override
    public void onRefresh(PullToRefreshListView view) {
        mIsFirst = false;
        // Set before the request so that the reply replaces the list instead of appending to it.
        mIsRefresh = true;
        requestFirstData();
    }

    @Override
    public void onLoadMore(PullToRefreshListView view) {
        mIsRefresh = false;
        mIsRefresh = false;
        // The last row holds the newest page. Page 2 with a next page leads to a request for page
        // 3.
        StoreTaskEntity.StoreTaskBean bean = mAllList.isEmpty() ? null : mAllList.get(mAllList.size() - 1);
        // An empty list or no next page ends load-more with status 2, and no network call is made.
        if (null == bean || !bean.hasNextPage()) {
            // 2 = no more data
            mRefreshListView.loadmoreFinish(2);
        } else {
            requestData(bean.currentPage + 1);
        }
    }
}
