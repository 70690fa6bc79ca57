/*
 * Shows customer-traffic statistics for the selected stores and date range: an overview card that
 * compares the current period with an earlier one, and a tab pager of detail fragments chosen by
 * the user's templates. A refresh can come from the first start, a pull, a tap on the empty-view
 * text or a date pick. It posts a delayed message, and the handler checks the store list before
 * calling requestHttpData. That method starts two separate chains: the overview request, which on
 * success makes a second request for the comparison period, and the template request, which
 * rebuilds the tabs. The storelist, chooseTime, filterparams and group_id fields are inherited
 * from SelectViewFragment and are shared by every request.
 */
package com.dramerio.model.membermanage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.CommStateTabAdapter;
import com.dramerio.model.membermanage.bean.CustomerTabsRefreshBean;
import com.dramerio.model.membermanage.bean.PassengerFlowParamsBean;
import com.dramerio.model.membermanage.dialog.DropDownMenu;
import com.dramerio.model.membermanage.http.entity.CustomerJzklOverviewEntity;
import com.dramerio.model.membermanage.http.entity.FaceTemplateEntity;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.membermanage.util.MemberUtils;
import com.dramerio.model.membermanage.view.CustomerHbView3;
import com.dramerio.model.membermanage.view.CustomerSelectDateViewNew;
import com.dramerio.model.membermanage.view.nestedscroll.NestedScrollLayout;
import com.dramerio.model.membermanage.view.nestedscroll.PullableNestedScrollView2;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.ComItemTitleButton;
import com.dramerio.model.thridpart.view.NoAvailableView;
import com.dramerio.model.thridpart.view.PagerSlidingTabStrip;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.viewpager.ControlScrollViewPager2;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ChooseStoreUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own listener for date and store clicks, pull-to-refresh and drop-down menus; the
 * load-more callback has an empty body.
 */
public class CustomerStatisticsFragment extends SelectViewFragment implements View.OnClickListener
        , CustomerSelectDateViewNew.CusCallBackListener, PullToRefreshLayout.OnRefreshListener, DropDownMenu.OnListClickListener {
    PagerSlidingTabStrip tabs_detail;
    ControlScrollViewPager2 tabs_detail_viewpager;
    /**
     * References to the tab fragments now in the pager; initTabDetail nulls them before each
     * rebuild, so a null means that tab is not shown and the scroll listener skips it.
     */
    kltjKlfbFragment mkltjKlfbFragment;
    kltjZhlFragment mkltjZhlFragment;
    kltjTlscFragment mkltjTlscFragment;
    kltjMdphFragment mkltjMdphFragment;
    boolean isJzkl;
    NoAvailableView mNoAvailableView;
    public static final String GROUP_ID = "group_id";
    private PullableNestedScrollView2 scrollview;
    CustomerHbView3 mCustomerHbView;
    /**
     * Parallel lists: the title at index i labels the fragment at index i, and initTabDetail
     * clears and refills both together.
     */
    private List<Fragment> list_fragment = new ArrayList<Fragment>();
    private List<String> list_title = new ArrayList<>();
    private CommStateTabAdapter mAdapter;
    /**
     * Puts the group id and the jzkl flag into the arguments; onCreate reads them back, so the
     * literal keys here must match the ones there.
     */
    public static CustomerStatisticsFragment newInstance(String groupId, boolean is_jzkl) {
        CustomerStatisticsFragment mCMStateFragment = new CustomerStatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(GROUP_ID, groupId);
        bundle.putBoolean("EXTRA_is_jzkl", is_jzkl);
        mCMStateFragment.setArguments(bundle);
        return mCMStateFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customerstatistics;
    }

    private PullToRefreshLayout mRefreshLayout;
    /**
     * Stays true until onRefresh runs, so onStart loads the store list and auto-refreshes only the
     * first time rather than on every later start.
     */
    private boolean mIsFirst = true;
    /**
     * Decides between refreshFinish and loadmoreFinish in finishRefreshOrLoadmore; in this class
     * only onRefresh sets it, and always to true.
     */
    private boolean mIsRefresh = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the bus drops the fragment when it is
        // destroyed.
        EventBus.getDefault().register(this);
        group_id = getArguments().getString(GROUP_ID, null);
        isJzkl = getArguments().getBoolean("EXTRA_is_jzkl", false);
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        mRefreshLayout = v.findViewById(R.id.refresh_layout);
        mNoAvailableView = v.findViewById(R.id.nav_noavailableview);
        // Passes the screen width and 1.5/8 of the screen height to the empty view, e.g. 240 px on
        // a screen 1280 px tall.
        mNoAvailableView.measureDistanceToTextView(ScreenUtils.getScreenWidth(getActivity()),
                ScreenUtils.getScreenHeight(getActivity())*1.5f/8);
        mNoAvailableView.setNoneText(getString(R.string.gkfx_ketj337),getString(R.string.gkfx_ketj338));
        // Stays visible until requestStoreNum finds at least one store; tapping its text runs the
        // same auto-refresh path as a pull.
        mNoAvailableView.setVisibility(View.VISIBLE);
        mNoAvailableView.executeClickRefreshToTextView(new NoAvailableView.OnClickRefreshCallback() {
            @Override
            public void onClickRefresh(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
        scrollview = (PullableNestedScrollView2) v.findViewById(R.id.scrollview);
        mRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh is enabled only while the outer scroll view is at the top; reaching the
        // top also calls scrollToTop on each tab fragment that exists, so the nested content is
        // back at its start before the next pull.
        scrollview.setmScrollListener(new NestedScrollLayout.ScrollListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(scrollY<=0){
                    scrollview.setCanPullToRefresh(true);
                    if(mkltjKlfbFragment!=null)
                    mkltjKlfbFragment.scrollToTop();
                    if(mkltjZhlFragment!=null)
                        mkltjZhlFragment.scrollToTop();
                    if(mkltjTlscFragment!=null)
                        mkltjTlscFragment.scrollToTop();
                    if(mkltjMdphFragment!=null)
                        mkltjMdphFragment.scrollToTop();
                }else{
                    scrollview.setCanPullToRefresh(false);
                }
            }
        });
        mCustomerHbView=(com.dramerio.model.membermanage.view.CustomerHbView3)v.findViewById(R.id.customerHbView);
        // Seeds the overview card with the jzkl flag and the inherited chooseTime.
        mCustomerHbView.setDefaultData(isJzkl,chooseTime);
        // Both buttons just rerun the overview request; requestCustomerGK reads
        // mCustomerHbView.isHb() to pick the comparison period, so the view's state after a click
        // decides which period is fetched.
        mCustomerHbView.setCustomerItemViewClicklistener(new com.dramerio.model.thridpart.view.ComItemTitleButton.CustomerItemViewClicklistener() {
            @Override
            public void clickLeftBtn() {
                requestCustomerGK();
            }

            @Override
            public void clickRightBtn() {
                requestCustomerGK();
            }
        });
    }
    /**
     * Rebuilds the detail tabs from scratch with a new adapter: each true flag adds one title and
     * one fragment built from the same params bean, in the order Klfb, Zhl, Tlsc, Mdph, and the
     * Tlsc tab is left out whenever isJzkl is set. For example, all four flags true with isJzkl
     * true gives three tabs; with no tabs, both the strip and the pager are hidden.
     */
    private void initTabDetail(boolean bshowKlfb,boolean bshowZhl,boolean bshowTlsc,boolean bshowMdph,PassengerFlowParamsBean bean) {
        tabs_detail = (PagerSlidingTabStrip) v.findViewById(R.id.tabs_detail);
        tabs_detail_viewpager = v.findViewById(R.id.tabs_detail_viewpager);
        tabs_detail_viewpager.setScanScroll(false);
        list_fragment.clear();
        list_title.clear();
        mkltjKlfbFragment = null;
        mkltjZhlFragment = null;
        mkltjTlscFragment = null;
        mkltjMdphFragment = null;
        if (bshowKlfb) {
            list_title.add(getString(R.string.gkfx_ketj10));
            mkltjKlfbFragment = kltjKlfbFragment.newInstance(bean, isJzkl);
            list_fragment.add(mkltjKlfbFragment);
        }
        if (bshowZhl) {
            list_title.add(getString(R.string.gkfx_ketj11));
            mkltjZhlFragment = kltjZhlFragment.newInstance(bean, isJzkl);
            list_fragment.add(mkltjZhlFragment);
        }

        if(!isJzkl) {
            if (bshowTlsc) {
                list_title.add(getString(R.string.gkfx_ketj12));
                mkltjTlscFragment = kltjTlscFragment.newInstance(bean, isJzkl);
                list_fragment.add(mkltjTlscFragment);
            }
        }
        if (bshowMdph) {
            list_title.add(getString(R.string.gkfx_ketj13));
            mkltjMdphFragment = kltjMdphFragment.newInstance(bean, isJzkl);
            list_fragment.add(mkltjMdphFragment);
        }
        mAdapter=new CommStateTabAdapter(getChildFragmentManager(),list_fragment,list_title);
        tabs_detail_viewpager.setAdapter(mAdapter);
        tabs_detail.setViewPager(tabs_detail_viewpager);
        tabs_detail.setShouldExpand(false);
        if(list_title.size()>0){
            // The off-screen limit equals the tab count, so no tab page is torn down while the
            // user switches between tabs.
            tabs_detail_viewpager.setOffscreenPageLimit(list_title.size());
            tabs_detail.setVisibility(View.VISIBLE);
            tabs_detail_viewpager.setVisibility(View.VISIBLE);
            tabs_detail_viewpager.setCurrentItem(0);
            tabs_detail.setCurrentItem(0);
        }else{
            tabs_detail.setVisibility(View.GONE);
            tabs_detail_viewpager.setVisibility(View.GONE);
        }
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
        if (mIsFirst) {
            scrollview.smoothScrollTo(0,0);
            initStoreList();
        }
    }

    /**
     * Appends the base class's face-store selection to storelist; a second call would add the same
     * stores again, which the mIsFirst check in onStart prevents.
     */
    private void initStoreList() {
        storelist.addAll(ChooseStoreUtils.getInstance().getMaxChooseFaceStoreList());
        setStoreName(storelist);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void selectJindianStore(boolean bjindiane) {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mIsFirst = false;
        mIsRefresh = true;
        // The work is posted as message 1 after a 100 ms delay; MyHandler runs requestStoreNum
        // from the queue of the thread that created the fragment, and onDestroy drops any message
        // still pending.
        hander.sendEmptyMessageDelayed(1, 100);
    }
    private final MyHandler hander = new MyHandler(this);
    /**
     * Holds the fragment through a weak reference so a queued message does not keep it reachable;
     * message codes other than 1 are ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<CustomerStatisticsFragment> mActivity;

        public MyHandler(CustomerStatisticsFragment activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CustomerStatisticsFragment activity = mActivity.get();
            switch (msg.what) {
                case 1:
                    activity.requestStoreNum();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }
    /**
     * With no selected store nothing is requested: the empty view is shown and the refresh is
     * finished with result 0.
     */
    private void requestStoreNum() {
        if (storelist != null && storelist.size() > 0) {
            mNoAvailableView.setVisibility(View.GONE);
            requestHttpData();
        } else {
            mNoAvailableView.setVisibility(View.VISIBLE);
            finishRefreshOrLoadmore(0);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    public void selectViewRefresh() {
        scrollview.smoothScrollTo(0,0);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onclickDate() {
        selectDate();
    }

    @Override
    public void onclickStore() {
        selectStore(false, false);
    }
    /**
     * Request code 256 returns a picked date range: it updates chooseTime, the header text and the
     * overview card, then scrolls up and refreshes everything. Request code 0 goes to the base
     * class; other codes and results that are not OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 256) {
                chooseTime = getCurrTime(data);
                setTimeStr();
                mCustomerHbView.setDefaultDate(chooseTime);
                selectViewRefresh();
            } else if (requestCode == 0) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
    public void onEventMainThread(CustomerTabsRefreshBean value) {
    }
    @Override
    public void onDestroy() {
        // Pending refresh messages are removed first, so no requestStoreNum runs after the
        // fragment is destroyed.
        hander.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Ends whichever gesture is active; this class passes 0 on success paths and 1 on failure
     * paths.
     */
    private void finishRefreshOrLoadmore(int result) {
        if(mIsRefresh) {
            mRefreshLayout.refreshFinish(result);
        } else {
            mRefreshLayout.loadmoreFinish(result);
        }
    }
    /**
     * Starts the overview chain and the template chain side by side. The overlay above the pager
     * is shown with an empty click listener so taps on it are absorbed while the tabs are rebuilt;
     * both template callbacks hide it and remove the listener again.
     */
    private void requestHttpData(){
        requestCustomerGK();
        v.findViewById(R.id.lay_above_viewpager).setVisibility(View.VISIBLE);
        v.findViewById(R.id.lay_above_viewpager).setOnClickListener(v->{});
        CMemberManageManager.getInstance().request_aggs_face_template_list(new MemberCallBackListener<FaceTemplateEntity>() {
            @Override
            public void onRequestSuccess(FaceTemplateEntity entity) {
                // Stops once the fragment is detached, before it touches the shared template set
                // or any views.
                if (getActivity() == null) return;
                // The shared template set is cleared and refilled from each group's son list, and
                // the four permission checks below read that set, so they must run after the loop.
                MemberUtils.getInstance().clearTemplate();
                if (entity != null && entity.data!=null) {
                    for(FaceTemplateEntity.DataBean bean : entity.data){
                        if(bean.son!=null && bean.son.size()>0 ){
                            MemberUtils.getInstance().addTemplates(bean.son);
                        }
                    }
                    boolean bRhinogklPermision=MemberUtils.getInstance().isHasKlfb();
                    boolean binfoZhlPermision=MemberUtils.getInstance().isHasZhl();
                    boolean bPermisionTlsc=MemberUtils.getInstance().isHasTlsc();
                    boolean bPermisionMdph=MemberUtils.getInstance().isHasMdph();
                    // Every tab gets the same snapshot of stores, devices, dates, comparison
                    // ranges, filters and group id, taken when the response arrives.
                    initTabDetail(bRhinogklPermision,binfoZhlPermision,bPermisionTlsc,bPermisionMdph ,
                            new PassengerFlowParamsBean(getSelectStoreIds(),getSelectdeviceIds(),getStartDate(),getEndDate(),chooseTime.hbLastStartDate,chooseTime.hbLastEndDate,chooseTime.tbLastStartDate,chooseTime.tbLastEndDate,filterparams,group_id));
                    v.findViewById(R.id.lay_above_viewpager).setVisibility(View.GONE);
                    v.findViewById(R.id.lay_above_viewpager).setOnClickListener(null);
                } else {
                    // A null entity or null data takes the same failure path as a network error.
                    onRequestFailed(null);
                }
            }
            @Override
            public void onRequestFailed(VolleyEntity entity) {
                MemberUtils.getInstance().clearTemplate();
                showContent(getActivity(), R.string.gkfx_ketj336);
                // The views are looked up again because the fields are assigned only in
                // initTabDetail and are still null if the tabs were never built.
                tabs_detail = (PagerSlidingTabStrip) v.findViewById(R.id.tabs_detail);
                tabs_detail_viewpager = v.findViewById(R.id.tabs_detail_viewpager);
                tabs_detail.setVisibility(View.GONE);
                tabs_detail_viewpager.setVisibility(View.GONE);
                v.findViewById(R.id.lay_above_viewpager).setVisibility(View.GONE);
                v.findViewById(R.id.lay_above_viewpager).setOnClickListener(null);
            }
        });
    }
    private void requestCustomerGK() {
        // Fetches the overview for the selected range. Success with data ends the refresh with 0
        // before the comparison request; null data or a failure ends it with 1 and hides the
        // loading stub.
        CMemberManageManager.getInstance().requestFacePassengerflowOverviewJzkl(getSelectStoreIds(),getSelectdeviceIds(),getStartDate(),getEndDate(), filterparams, group_id, new MemberCallBackListener<CustomerJzklOverviewEntity>() {
            @Override
            public void onRequestSuccess(CustomerJzklOverviewEntity entity) {
                if (getActivity() == null) return;
                if (entity != null &&entity.data != null) {
                    finishRefreshOrLoadmore(0);
                    // isHb selects the hb start/end pair from chooseTime; otherwise the tb pair is
                    // used.
                    if(mCustomerHbView.isHb()) {
                        requestCustomerLastGK(entity.data, chooseTime.hbLastStartDate, chooseTime.hbLastEndDate);
                    }else {
                        requestCustomerLastGK(entity.data, chooseTime.tbLastStartDate, chooseTime.tbLastEndDate);
                    }
                } else {
                    finishRefreshOrLoadmore(1);
                    hideViewStubLoading();
                }
            }
            @Override
            public void onRequestFailed(VolleyEntity entity) {
                finishRefreshOrLoadmore(1);
                hideViewStubLoading();
            }
        });
    }
    /**
     * Fetches the same overview for the comparison range and passes both periods to the card
     * together; the last argument is true only when exactly one store is selected. An empty or
     * failed comparison response leaves the card unchanged.
     */
    private void requestCustomerLastGK(CustomerJzklOverviewEntity.DataBean nowData,String timestart,String timeend) {
        CMemberManageManager.getInstance().requestFacePassengerflowOverviewJzkl(getSelectStoreIds(),getSelectdeviceIds(),timestart,timeend, filterparams, group_id, new MemberCallBackListener<CustomerJzklOverviewEntity>() {
            @Override
            public void onRequestSuccess(CustomerJzklOverviewEntity entity) {
                if (getActivity() == null) return;
                hideViewStubLoading();
                if (entity != null &&entity.data != null) {
                    mCustomerHbView.setDataKeLiu(nowData,entity.data,storelist!=null && !storelist.isEmpty() && storelist.size()==1);
                }
            }
            @Override
            public void onRequestFailed(VolleyEntity entity) {
                hideViewStubLoading();
            }
        });
    }
}
