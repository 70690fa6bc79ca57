/*
 * Shows a customer statistics list for the chosen stores, dates and filters, fed by three overview
 * requests whose results go into one adapter. On the first start it loads the selectable store
 * list and starts a pull-to-refresh. Each refresh either shows the empty view when no store is
 * selected or fires the requests. A shared counter decides when all answers are in, so the list is
 * drawn and the refresh closed only once. Date, store and tip clicks from the drop-down menu are
 * passed to the superclass pickers or to a dismiss-only dialog.
 */
package com.dramerio.model.membermanage.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.CustomerPortraitAdapter;
import com.dramerio.model.membermanage.bean.CustomerTabsRefreshBean;
import com.dramerio.model.membermanage.dialog.DropDownMenu;
import com.dramerio.model.thridpart.dialog.DialogBuilder;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.CustomerOverviewMoreAggResponse;
import com.dramerio.model.thridpart.http.manager.customer.entity.CustomerOverviewResponse;
import com.dramerio.model.thridpart.http.manager.customer.entity.NewOverviewResponse;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.NoAvailableView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableRecycleView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ChooseStoreUtils;

public class CustomerPhotoFragment extends SelectViewFragment implements View.OnClickListener,
        PullToRefreshLayout.OnRefreshListener, DropDownMenu.OnListClickListener,
        CustomerPortraitAdapter.PortraitOnClickListener {
    /**
     * Bundle key that newInstance writes and onCreate reads back, so both must use this same
     * constant.
     */
    public static final String GROUPID = "groupid";
    /**
     * Must equal the number of requests requestCustomerPhoto fires; a smaller value renders before
     * every answer is in, a larger one never renders.
     */
    private static final int MAX_REQUEST = 3;
    private PullToRefreshLayout mRefreshLayout;
    private PullableRecycleView prvList;
    private NoAvailableView mNoAvailableView;
    private CustomerPortraitAdapter mPortraitAdapter;

    /**
     * Keeps the store list from being loaded again, and stores from being appended twice, when
     * onStart runs after the fragment returns to view.
     */
    private boolean mIsFirst = true;
    /**
     * Only assigned at its declaration here, so finishRefreshOrLoadmore takes the refresh branch
     * while it stays true.
     */
    private boolean mIsRefresh = true;
    /**
     * Counts answered requests for the current refresh; reset to 0 at the start of each round and
     * compared with MAX_REQUEST.
     */
    private int requestIndex = 0;

    public static CustomerPhotoFragment newInstance(String groupId) {
        CustomerPhotoFragment fragment = new CustomerPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CustomerPhotoFragment.GROUPID, groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customerphoto;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // A missing key yields null for group_id rather than a default id.
        group_id = bundle.getString(CustomerPhotoFragment.GROUPID, null);
    }

    private void initStoreList() {
        // addAll appends to storelist; the mIsFirst guard in onStart is what keeps this from
        // running more than once.
        storelist.addAll(ChooseStoreUtils.getInstance().getMaxChooseFaceStoreList());
        setStoreName(storelist);
        // Loading starts only after storelist is filled, because requestStoreNum checks it first.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        mRefreshLayout = v.findViewById(R.id.refresh_layout);
        prvList = v.findViewById(R.id.prv_list);

        mNoAvailableView = v.findViewById(R.id.nav_noavailableview);
        // The empty view's text sits at three sixteenths of the screen height; for example, a 1600
        // px screen gives 1600 * 1.5 / 8 = 300.
        float volume = ScreenUtils.getScreenHeight(getActivity()) * 1.5f / 8f;
        mNoAvailableView.measureDistanceToTextView(ScreenUtils.getScreenWidth(getActivity()), volume);
        mNoAvailableView.setNoneText(getString(R.string.gkfx_ketj337), getString(R.string.gkfx_ketj338));
        // Visible until a refresh finds at least one selected store, so the first frame shows the
        // empty state rather than a blank list.
        mNoAvailableView.setVisibility(View.VISIBLE);
        // Tapping the empty view's text retries through the same refresh path as a pull gesture.
        mNoAvailableView.executeClickRefreshToTextView(view -> mRefreshLayout.autoRefresh());
        mRefreshLayout.setOnRefreshListener(this);

        prvList.setCanPullUpAndDown(false, true);
        prvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPortraitAdapter = new CustomerPortraitAdapter(getActivity(), this);
        prvList.setAdapter(mPortraitAdapter);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first onStart triggers the initial load; mIsFirst is cleared afterwards either way.
        if (mIsFirst) {
            initStoreList();
        }
        mIsFirst = false;
    }

    private void showTipDialog() {
        DialogBuilder builder = new DialogBuilder(getActivity());
        builder.title(getString(R.string.customerphoto12)).sureText(getString(R.string.customerphoto32)).message(getString(R.string.customerphoto31)).
                setSureOnClickListener((view, dialog) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                });
        builder.setCancelOnClickListener((view, dialog) -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(true);
        builder.build().show();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        view.getId();
    }

    /**
     * 获取门店人数
     */
    private void requestStoreNum() {
        // With no store selected nothing is requested: the empty view is shown and the refresh
        // closes with code 0, the same code a successful round uses.
        if (null == storelist || storelist.isEmpty()) {
            mNoAvailableView.setVisibility(View.VISIBLE);
            finishRefreshOrLoadmore(0);
            return;
        }
        mNoAvailableView.setVisibility(View.GONE);
        requestHttpData();
    }

    public void onEventMainThread(CustomerTabsRefreshBean bean) {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        requestStoreNum();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    /**
     * Closes whichever indicator is active with the given code; 0 is passed after success and 1
     * after a failed last answer.
     */
    private void finishRefreshOrLoadmore(int code) {
        if (mIsRefresh) {
            mRefreshLayout.refreshFinish(code);
        } else {
            mRefreshLayout.loadmoreFinish(code);
        }
    }

    @Override
    public void selectViewRefresh() {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void selectJindianStore(boolean isSelectSingleStore) {

    }

    @Override
    public void onclickDate() {
        selectDate();
    }

    @Override
    public void onclickStore() {
        // The two flags are passed to the superclass store picker unchanged.
        selectStore(true, false);
    }

    @Override
    public void onTipClick() {
        showTipDialog();
    }

    /**
     * 请求列表
     */
    private void requestHttpData() {
        requestCustomerPhoto();
    }

    // Three requests run in parallel; the list is rendered once all of them have answered
    private void requestCustomerPhoto() {
        // Reset before any request is sent so answers from this round count from zero.
        requestIndex = 0;
        NameValueUtils maps = new NameValueUtils();
        // Only the text before the first space is kept, dropping any time part from the chosen
        // start and end.
        maps.put("start_date", chooseTime.getStartTime().split(" ")[0]);
        maps.put("end_date", chooseTime.getEndTime().split(" ")[0]);
        // Sends a fixed "1" here, not the group_id read from the arguments.
        maps.put("group_id", "1");
        maps.put("store_ids", getSelectStoreIds());
        maps.put("devices", getSelectdeviceIds());
        // Filter entries are added last, so any filter key equal to one above replaces that value.
        if (filterparams != null && !filterparams.isEmpty()) {
            maps.putAll(filterparams);
        }
        CustomerManager.getInstance().getNewOverview(maps, new BaseIF<NewOverviewResponse>() {
            @Override
            public void onSuccess(NewOverviewResponse response) {
                // Each handler stores its own section first and only the third answer draws the
                // list.
                mPortraitAdapter.renderTotal(response.data.all);
                requestIndex++;
                if (requestIndex >= MAX_REQUEST) {
                    // The closing code comes from whichever answer arrives last: success, success,
                    // then failure gives 1, while failure, success, success gives 0.
                    finishRefreshOrLoadmore(0);
                    mPortraitAdapter.render();
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                // A failed request still counts toward MAX_REQUEST, otherwise the refresh would
                // never close.
                mPortraitAdapter.renderTotalNull();
                requestIndex++;
                if (requestIndex >= MAX_REQUEST) {
                    finishRefreshOrLoadmore(1);
                    mPortraitAdapter.render();
                }
            }
        });
        // The same map object is reused for all three calls, so this put and the one before the
        // third call overwrite model_id in place.
        maps.put("model_id", "31,32,33,34,35");
        CustomerManager.getInstance().getCustomerOverview(maps, new BaseIF<CustomerOverviewResponse>() {
            @Override
            public void onSuccess(CustomerOverviewResponse response) {
                mPortraitAdapter.renderOverview(response.data);
                requestIndex++;
                if (requestIndex >= MAX_REQUEST) {
                    finishRefreshOrLoadmore(0);
                    mPortraitAdapter.render();
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                // Marks the overview section as having no data before counting this answer.
                mPortraitAdapter.renderOverviewNull();
                requestIndex++;
                if (requestIndex >= MAX_REQUEST) {
                    finishRefreshOrLoadmore(1);
                    mPortraitAdapter.render();
                }
            }
        });
        maps.put("model_id", "36,37,38,39,40");
        CustomerManager.getInstance().getCustomerOverviewMoreAgg(maps, new BaseIF<CustomerOverviewMoreAggResponse>() {
            @Override
            public void onSuccess(CustomerOverviewMoreAggResponse response) {
                mPortraitAdapter.renderOverviewMore(response.data);
                requestIndex++;
                if (requestIndex >= MAX_REQUEST) {
                    finishRefreshOrLoadmore(0);
                    mPortraitAdapter.render();
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                // Passes null where the other failure handlers call a no-argument variant.
                mPortraitAdapter.renderOverviewMoreNull(null);
                requestIndex++;
                if (requestIndex >= MAX_REQUEST) {
                    finishRefreshOrLoadmore(1);
                    mPortraitAdapter.render();
                }
            }
        });
    }
}
