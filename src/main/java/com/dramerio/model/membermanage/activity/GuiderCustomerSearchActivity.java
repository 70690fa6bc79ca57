/*
 * Shows a paged, searchable list of one user's customers and opens a customer detail screen when a
 * row is tapped. The pull-to-refresh list drives loading: a pull down (and the automatic refresh
 * in initView) goes through onRefresh to page 1, and a pull up goes through onLoadMore to the next
 * page. Each edit in the search box reloads page 1 with the trimmed text as the "kw" filter.
 * loadInfo fills mAllList, which the adapter displays. mIsRefresh, set before a pull request,
 * decides whether the refresh or the load-more indicator is closed when the response arrives.
 */
package com.dramerio.model.membermanage.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.GuiderCustomerListAdapter;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuiderCustomerBean;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuiderCustomerEntity;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.routebean.RouteCustomerBean;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class GuiderCustomerSearchActivity extends BaseTitleBarActivity implements PullToRefreshListView.OnRefreshListener {
    public static final String EXTRA_USER_ID = "extra_userid";
    private PullToRefreshListView mRefreshListView;

    private boolean mIsFirst = true;
    /**
     * Read by finishRefreshOrLoadmore and the success callback; typing calls loadInfo without
     * touching it, so the value left by the last pull decides which indicator is closed.
     */
    private boolean mIsRefresh = true;
    /**
     * Page size, sent as "page_size" on every request.
     */
    private String count = "20";
    private GuiderCustomerListAdapter mListAdapter;
    /**
     * Handed to the adapter at creation; it is only cleared and appended, never reassigned, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<GuiderCustomerBean> mAllList = new ArrayList<>();

    ClearEditText edittext;

    String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sent as "user_id" with every page request; it is null if the launching intent lacks the
        // extra.
        userid = getIntent().getStringExtra(GuiderCustomerSearchActivity.EXTRA_USER_ID);

        setContentView(R.layout.activity_guider_search);

        initView();

        initListener();
    }

    private void initView(){
        edittext = (ClearEditText) findViewById(R.id.edittext);
        edittext.addTextChangedListener(new MyTextWatcher());

        mRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_list);
        mRefreshListView.setCanPullUpAndDowm(true, true, true);
        mRefreshListView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderUtils.getUniversalImageloader(this), true, true));

        mListAdapter = new GuiderCustomerListAdapter(GuiderCustomerSearchActivity.this, mAllList);
        mRefreshListView.setAdapter(mListAdapter);

        mRefreshListView.setOnRefreshListener(this);
        // The refresh listener is registered just above so that this first automatic refresh can
        // be delivered to onRefresh.
        mRefreshListView.autoRefresh();

        mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as an index into mAllList, so rows must map
                // one to one onto list entries.
                GuiderCustomerBean bean = mAllList.get(position);

                // Only the row's store name, user id and store id are carried over; the arrival
                // fields are set to null and isFromWhere is set to 2.
                RouteCustomerBean routeCustomerBean = new RouteCustomerBean();
                routeCustomerBean.arrive_imgurl = null;
                routeCustomerBean.arrive_num = null;
                routeCustomerBean.group_name = bean.store_name;
                routeCustomerBean.arrive_time = null;
                routeCustomerBean.user_id = bean.user_id;
                routeCustomerBean.store_id = bean.store_id;
                routeCustomerBean.arrive_id = null;

                routeCustomerBean.isFromWhere = 2;

                ActivityRoute.getInstance().jumpToCustomerDetail(routeCustomerBean, GuiderCustomerSearchActivity.this);
            }
        });
    }

    private void initListener() {
    }

    @Override
    protected void onChangedTitleBarStyle(TextView leftView, TextView centerView, TextView rightView) {
        super.onChangedTitleBarStyle(leftView, centerView, rightView);
        leftView.setText(R.string.repeatcustomerfaceshop35);
    }

    @Override
    public void onRefresh(PullToRefreshListView refreshView) {
        mIsFirst = false;
        mIsRefresh = true;
        loadInfo(1);
    }

    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {
        mIsRefresh = false;

        // With nothing loaded there is no last row to read paging state from, so load-more closes
        // with status 2 and no request is made.
        if (mAllList.isEmpty()) {
            mRefreshListView.loadmoreFinish(2);
            return;
        }
        // Paging state lives on the last row: loadInfo stamps each row with its page number and
        // has_more. For example, if the last row has currentPage 3 and hasNextPage() is true, page
        // 4 is requested.
        GuiderCustomerBean op = mAllList.get(mAllList.size() - 1);
        if (op != null && op.hasNextPage()) {
            loadInfo(op.currentPage + 1);
        } else {
            mRefreshListView.loadmoreFinish(2);
        }
    }

    /**
     * Callers pass 0 for success and 1 for failure; onLoadMore closes load-more directly with 2
     * when there is no next page.
     */
    private void finishRefreshOrLoadmore(int status) {
        if (mIsRefresh) {
            mRefreshListView.refreshFinish(status);
        } else {
            mRefreshListView.loadmoreFinish(status);
        }
    }

    private void loadInfo(final int page) {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("page", String.valueOf(page));
        nvu.put("user_id", userid);
        nvu.put("page_size", String.valueOf(count));
        // An empty or blank keyword leaves out "kw" entirely, so the request carries no search
        // filter.
        String kw = edittext.getText().toString().trim();
        if(!TextUtils.isEmpty(kw)) {
            nvu.put("kw", kw);
        }
        CustomerManager.getInstance().getGuideCustomerList(nvu, new BaseIF<GuiderCustomerEntity>() {
            @Override
            public void onSuccess(GuiderCustomerEntity op) {
                finishRefreshOrLoadmore(0);
                // Clearing on page 1 as well as on refresh means a typing-triggered reload, which
                // leaves mIsRefresh unchanged, replaces the results instead of appending to them.
                if (mIsRefresh || page == 1) {
                    mAllList.clear();
                }
                if (op != null && op.data != null) {
                    if (op.data.list != null) {
                        for (GuiderCustomerBean storeItem : op.data.list) {
                            // Each row keeps its response's has_more and page number, which
                            // onLoadMore reads back from the last row.
                            storeItem.has_more = op.data.has_more;
                            storeItem.currentPage = page;
                            mAllList.add(storeItem);
                        }
                    }
                }
                mListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // A failed refresh empties the list; a failed load-more keeps the rows already
                // shown.
                finishRefreshOrLoadmore(1);
                if (mIsRefresh) {
                    mAllList.clear();
                    mListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public class MyTextWatcher implements TextWatcher {

        /**
         * This runs after every edit, including clearing the field, so each keystroke sends a new
         * page-1 request.
         */
        public void afterTextChanged(Editable s) {
            if(s != null){
                loadInfo(1);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The clear icon is shown only while the field is focusable and holds at least one
            // character.
            if (edittext.isFocusable()) {
                edittext.setClearIconVisible(s.length() > 0);
            }
        }
    }
}
