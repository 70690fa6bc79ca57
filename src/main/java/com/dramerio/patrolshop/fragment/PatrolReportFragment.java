/*
 * Shows a paged list of patrol reports filtered by a date range, stores, plans and inspectors.
 * Each filter opens a chooser activity for result. onActivityResult stores the returned ids and
 * label text, then triggers a refresh. onRefresh requests page "1" and replaces the list, while
 * onLoadMore requests the adapter's current page plus one and appends to it. The flag mIsRefresh,
 * set before each request, tells the shared callback whether to clear the list and which finish
 * call to make. Tapping a report opens one of three detail screens, chosen by its plan_type.
 */
package com.dramerio.patrolshop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopReportEntity;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.view.NoAvailableView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableScrollView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.activity.ChoosePlanActivity;
import com.dramerio.patrolshop.activity.ChooseUserActivity;
import com.dramerio.patrolshop.activity.ReportDetailsActivity;
import com.dramerio.patrolshop.activity.ReportTpDetailsActivity;
import com.dramerio.patrolshop.activity.ReportYdDetailsActivity;
import com.dramerio.patrolshop.adapter.PatrolReportAdapter;
import com.dramerio.patrolshop.utils.PatrolShopUtls;

import java.util.ArrayList;
import java.util.List;

public class PatrolReportFragment extends BaseFragment implements View.OnClickListener,
        PullToRefreshLayout.OnRefreshListener {

    private EditText centerTitle;// 中间title
    private TextView leftTitle;// 左边title
    private TextView rightTitle;// 右边title
    private TextView smallCenterTitle;// 副标题
    private PullToRefreshLayout mRefreshLayout;
    private PullableScrollView scrollview;

    /**
     * True until the first onRefresh runs. initData starts an automatic refresh only while it is
     * set, so a later initData call does not refetch by itself.
     */
    private boolean mIsFirst = true;
    /**
     * Set to true by onRefresh and to false by onLoadMore just before each request. The shared
     * callbacks read it to choose between replacing and appending the rows, and between
     * refreshFinish and loadmoreFinish.
     */
    private boolean mIsRefresh = true;

    List<PatrolShopReportEntity.ReportDataItem> mListData = new ArrayList<>();
    ComListView mReportListView;
    PatrolReportAdapter mReportAdapter;
    /**
     * Sent as page_size with every request. Page numbers are tracked by the adapter's current
     * page, not derived from this size.
     */
    int mDefaultPageSize = 20;

    LinearLayout lay_selectdate, lay_selectstore;
    TextView tv_selectdate, tv_selectstore;
    LinearLayout lay_selectplan, lay_selectinspector;
    TextView tv_selectplan, tv_selectinspector;

    /**
     * Each filter id string is kept exactly as the chooser activity returned it. It is sent
     * unchanged in every request and handed back to the chooser when it is reopened.
     */
    private String mUserIDS = "";
    /**
     * Like mChoosePlan and mChooseStores, holds the ids split out by PatrolShopUtls.getStoreIds.
     * In this class only its size is read, for the count on the filter label.
     */
    public ArrayList<String> mChooseUser = new ArrayList<>();

    private String mPlanIDS = "";
    public ArrayList<String> mChoosePlan = new ArrayList<>();

    NoAvailableView mNoAvailableView;


    private String mStoreIDS = "";
    public ArrayList<String> mChooseStores = new ArrayList<>();

    /**
     * Date-chooser index sent to ChooseDateActivity along with the range, and replaced by the
     * index it returns.
     */
    private int mIndex = 2;
    /**
     * Default range shown in the date label and sent as start_time and end_time until the date
     * chooser returns another.
     */
    String startDate = DateUtils.getInstance().createDateToYMD(6);
    String endDate = DateUtils.getInstance().createDateToYMD();

    @Override
    protected int getLayoutResId() {
        return R.layout.main_fragment_patrolreport_layout;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        centerTitle = (EditText) v.findViewById(R.id.tv_viewstub_titlebar_title);
        rightTitle = (TextView) v.findViewById(R.id.tv_viewstub_titlebar_right1);
        leftTitle = (TextView) v.findViewById(R.id.tv_viewstub_titlebar_left);
        smallCenterTitle = (TextView) v.findViewById(R.id.tv_viewstub_titlebar_title_small);

        lay_selectdate = (LinearLayout) v.findViewById(R.id.lay_selectdate);
        tv_selectdate = (TextView) v.findViewById(R.id.tv_selectdate);
        lay_selectdate.setOnClickListener(this);

        lay_selectplan = (LinearLayout) v.findViewById(R.id.lay_selectplan);
        tv_selectplan = (TextView) v.findViewById(R.id.tv_selectplan);
        lay_selectplan.setOnClickListener(this);

        lay_selectstore = (LinearLayout) v.findViewById(R.id.lay_selectstore);
        tv_selectstore = (TextView) v.findViewById(R.id.tv_selectstore);
        lay_selectstore.setOnClickListener(this);

        lay_selectinspector = (LinearLayout) v.findViewById(R.id.lay_selectuser);
        tv_selectinspector = (TextView) v.findViewById(R.id.tv_selectuser);
        lay_selectinspector.setOnClickListener(this);

        mRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.refresh_layout);
        scrollview = (PullableScrollView) v.findViewById(R.id.scrollview);
        scrollview.setCanPullToRefresh(true, true);
        mRefreshLayout.setOnRefreshListener(this);
        mNoAvailableView = (NoAvailableView) v.findViewById(R.id.nav_noavailableview);
        mNoAvailableView.measureDistanceToTextView(ScreenUtils.getScreenWidth(getActivity()),
                getResources().getDimension(R.dimen.textsize_dp_100));
        mNoAvailableView.setmIvNoneLogo(R.drawable.icon_default_no_report);
        mNoAvailableView.setNoneText("", getString(R.string.patrolshop_string_no_content));
        ViewGroup.LayoutParams p = mNoAvailableView.getLayoutParams();
        // The empty view is sized to four fifths of the screen height. It stays hidden until a
        // response leaves mListData empty.
        p.height = (int) (ScreenUtils.getScreenHeight(getActivity()) * 4.0f / 5.0f);
        mNoAvailableView.setLayoutParams(p);
        mNoAvailableView.setVisibility(View.GONE);
        // The empty view's refresh button goes through the same layout refresh as a manual pull.
        mNoAvailableView.executeClickRefreshToTextView(new NoAvailableView.OnClickRefreshCallback() {

            @Override
            public void onClickRefresh(View view) {
                mRefreshLayout.autoRefresh();
            }
        });
        mReportListView = (ComListView) v.findViewById(R.id.report_lv);

        scrollview.smoothScrollTo(0, 0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        centerTitle.setText(R.string.patrolshop_string_patrolreport);
        smallCenterTitle.setVisibility(View.GONE);
        rightTitle.setVisibility(View.GONE);
        tv_selectdate.setText(startDate + "~" + endDate);
        // The adapter is built on mListData, which the request callback clears or appends to in
        // place.
        mReportAdapter = new PatrolReportAdapter(getActivity(), mListData);
        mReportListView.setAdapter(mReportAdapter);
        mReportAdapter.setItemClickListerner(new PatrolReportAdapter.onItemClickListerner() {
            @Override
            public void onItemClick(int position) {
                PatrolShopReportEntity.ReportDataItem item = mListData.get(position);

                String plan_type = item.plan_type;
                String value_type = item.value_type;
                // plan_type picks the detail screen. "1" opens ReportDetailsActivity with a flag
                // from PatrolShopUtls.isHege(value_type), "2" opens ReportYdDetailsActivity, and
                // "3" and "4" open ReportTpDetailsActivity with extra_is_zwjw false and true. Any
                // other type does nothing.
                if ("1".equals(plan_type)) {
                    if (PatrolShopUtls.isHege(value_type)) {
                        GotoReportDetailsScreen(item.commit_id, true);
                    } else {
                        GotoReportDetailsScreen(item.commit_id, false);
                    }
                } else if ("2".equals(plan_type)) {
                    GotoReportDetailsYdAi(item.commit_id);
                } else if ("3".equals(plan_type)) {
                    GotoReportDetailsTpAi(item.commit_id, false);
                } else if ("4".equals(plan_type)) {
                    GotoReportDetailsTpAi(item.commit_id, true);
                }
            }
        });
        if (mIsFirst) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        leftTitle.setOnClickListener(this);
    }


    /**
     * Every detail launcher passes the report's commit_id under extra_commit_id. This one adds
     * extra_hege, and GotoReportDetailsTpAi adds extra_is_zwjw.
     */
    private void GotoReportDetailsScreen(String commit_id, boolean is_hege) {
        {
            Intent intent = new Intent(getActivity(), ReportDetailsActivity.class);
            intent.putExtra("extra_commit_id", commit_id);
            intent.putExtra("extra_hege", is_hege);
            startActivity(intent);
        }
    }

    private void GotoReportDetailsTpAi(String commit_id, boolean is_zwjw) {
        {
            Intent intent = new Intent(getActivity(), ReportTpDetailsActivity.class);
            intent.putExtra("extra_commit_id", commit_id);
            intent.putExtra("extra_is_zwjw", is_zwjw);
            startActivity(intent);
        }
    }

    private void GotoReportDetailsYdAi(String commit_id) {
        {
            Intent intent = new Intent(getActivity(), ReportYdDetailsActivity.class);
            intent.putExtra("extra_commit_id", commit_id);
            startActivity(intent);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_viewstub_titlebar_left == id) {
            // Back is simulated as a key event rather than finishing the activity directly.
            PatrolShopUtls.simulateKey(KeyEvent.KEYCODE_BACK);
        } else if (R.id.lay_selectstore == id) {
            openSelectStore();
        } else if (R.id.lay_selectdate == id) {
            openSelectDate();
        } else if (R.id.lay_selectplan == id) {
            openSelectPlan();
        } else if (R.id.lay_selectuser == id) {
            openSelectUser();
        }
    }

    // 刷新的监听器
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mIsFirst = false;
        mIsRefresh = true;
        // A refresh always restarts at page "1", and the callback clears the list for it because
        // mIsRefresh is now true.
        requestReportListData("1");
    }

    // 加载更多的监听器
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mIsRefresh = false;
        // The current page is only recorded after a successful non-empty load, so a failed
        // load-more retries the same number. Example: after pages 1 and 2 have loaded,
        // getCurrentPage() is "2" and this requests "3". The value must parse as a decimal
        // integer.
        int pageIndex = Integer.parseInt(mReportAdapter.getCurrentPage());
        String page = String.valueOf(pageIndex + 1);
        requestReportListData(page);
    }

    /**
     * resultState is passed through unchanged: 0 after a successful response, 1 after a failure.
     */
    private void finishRefreshOrLoadmore(int resultState) {
        if (mIsRefresh) {
            mRefreshLayout.refreshFinish(resultState);
        } else {
            mRefreshLayout.loadmoreFinish(resultState);
        }
    }

    /**
     * new_page is final so the callback can record it as the adapter's current page.
     */
    private void requestReportListData(final String new_page) {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("page", new_page);
        nvu.put("page_size", mDefaultPageSize);
        nvu.put("store_id", mStoreIDS);
        nvu.put("plan_id", mPlanIDS);
        nvu.put("user_id", mUserIDS);
        nvu.put("start_time", startDate);
        nvu.put("end_time", endDate);
        PatrolshopManager.getInstance().youxunReportList(nvu, new BaseIF<PatrolShopReportEntity>() {
            @Override
            public void onSuccess(PatrolShopReportEntity patrolShopReportEntity) {
                // An empty page during load-more closes loading with code 6 and returns early. The
                // page number is not recorded and the empty view is not updated, so the next
                // load-more asks for the same page again.
                if (!mIsRefresh && patrolShopReportEntity.data != null && patrolShopReportEntity.data.list != null && patrolShopReportEntity.data.list.isEmpty()) {
                    mRefreshLayout.loadmoreFinish(6);
                    return;
                } else {
                    finishRefreshOrLoadmore(0);
                }

                // Only a present list updates the rows and the page. A null data or list still
                // closes the refresh above but keeps the old rows.
                if (patrolShopReportEntity.data != null && patrolShopReportEntity.data.list != null) {
                    // A refresh replaces the rows and a load-more appends to them. Example: with
                    // 20 rows shown, a load-more returning 20 more leaves 40 and records its page.
                    if (mIsRefresh) {
                        mListData.clear();
                    }
                    mListData.addAll(patrolShopReportEntity.data.list);
                    mReportAdapter.notifyDataSetChanged();
                    mReportAdapter.setCurrentPage(new_page);
                }

                // The empty view follows the whole accumulated list, not just the last page.
                if (mListData.size() > 0) {
                    mNoAvailableView.setVisibility(View.GONE);
                } else {
                    mNoAvailableView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(VolleyEntity ve) {
                // On failure the rows and the current page stay as they were.
                finishRefreshOrLoadmore(1);
            }
        });
    }

    public void openSelectUser() {
        Intent intent = new Intent(getActivity(), ChooseUserActivity.class);
        intent.putExtra("USERIDS", mUserIDS);
        // The user chooser also receives the current store filter under choose_store_id.
        intent.putExtra("choose_store_id", mStoreIDS);
        startActivityForResult(intent, PatrolShopUtls.REQUEST_CODE_SELECT_USER);
    }

    public void openSelectPlan() {
        Intent intent = new Intent(getActivity(), ChoosePlanActivity.class);
        intent.putExtra("plan_id", mPlanIDS);
        startActivityForResult(intent, PatrolShopUtls.REQUEST_CODE_SELECT_PLAN);
    }

    public void openSelectStore() {
        Intent intent = new Intent(getActivity(), CommChooseStoreActivity.class);
        intent.putExtra("choose_store_id", mStoreIDS);
        intent.putExtra("issupportmorestore", true);
        startActivityForResult(intent, PatrolShopUtls.REQUEST_CODE_SELECT_STORE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning chooser scrolls back to the top, even when the result is not OK.
        scrollview.smoothScrollTo(0, 0);
        if (Activity.RESULT_OK == resultCode) {

            if (requestCode == PatrolShopUtls.REQUEST_CODE_SELECT_STORE) {
                String storeIds = data.getStringExtra("choose_store_id");
                L.i("lbin6666", "onActivityResult:" + storeIds);

                mStoreIDS = storeIds;
                mChooseStores.clear();
                mChooseStores.addAll(PatrolShopUtls.getStoreIds(storeIds));
                // The label shows how many ids the returned string splits into, formatted into the
                // string resource.
                tv_selectstore.setText(String.format(getString(R.string.patrolshop_str72), mChooseStores.size()));
            } else if (requestCode == PatrolShopUtls.REQUEST_CODE_SELECT_DATE) {
                ChooseDateActivity.ChooseDateInfo chooseDateInfo = ChooseDateActivity.getDateArray(data);
                mIndex = chooseDateInfo.mIndex;
                startDate = chooseDateInfo.mDataStr;
                endDate = chooseDateInfo.mDataStrEnd;
                tv_selectdate.setText(startDate + "~" + endDate);
            } else if (requestCode == PatrolShopUtls.REQUEST_CODE_SELECT_PLAN) {
                String planIds = data.getStringExtra("plan_id");
                L.i("lbin6666", "onActivityResult:" + planIds);

                mPlanIDS = planIds;
                mChoosePlan.clear();
                // Plan and user id strings are split with the same helper as the store ids.
                mChoosePlan.addAll(PatrolShopUtls.getStoreIds(planIds));
                tv_selectplan.setText(String.format(getString(R.string.patrolshop_str73), mChoosePlan.size()));
            } else if (requestCode == PatrolShopUtls.REQUEST_CODE_SELECT_USER) {
                String user_id = data.getStringExtra("USERIDS");
                L.i("lbin6666", "onActivityResult:" + user_id);

                mUserIDS = user_id;
                mChooseUser.clear();
                mChooseUser.addAll(PatrolShopUtls.getStoreIds(user_id));
                tv_selectinspector.setText(String.format(getString(R.string.patrolshop_str74), mChooseUser.size()));
            }

            // Any OK result, including one for a request code not matched above, triggers a
            // refresh, so the list reflects the updated filters.
            mRefreshLayout.autoRefresh();
        }
    }

    public void openSelectDate() {
        Intent intent = new Intent(getActivity(), ChooseDateActivity.class);
        // The date chooser receives the current index together with the start and end of the
        // range.
        intent.putExtra("mIndex", mIndex);
        intent.putExtra("mDateStrStart", startDate);
        intent.putExtra("mDateStrEnd", endDate);
        startActivityForResult(intent, PatrolShopUtls.REQUEST_CODE_SELECT_DATE);
    }
}
