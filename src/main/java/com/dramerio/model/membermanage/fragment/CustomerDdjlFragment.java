/*
 * Shows a pull-to-refresh list of arrival records for the stores, dates and filters chosen through
 * the inherited SelectViewFragment controls. Requests and responses are split: loadInfo only fires
 * CMemberManageManager.requestFaceGet, and the page comes back as a FacereturnGetEntity on the
 * EventBus, where onEventMainThread merges it into mAllList. The mIsRefresh flag is set by
 * onRefresh or onLoadMore before each request, and the response handler reads it to decide whether
 * to replace or append rows and which spinner to stop. Row taps go through managerListener, which
 * opens a per-row popup with four add screens, routes to a detail screen or opens label editing. A
 * MemberBean event patches matching rows in place. EventBus delivery is bounded by the register
 * call in onCreate and the unregister call in onDestroy.
 */
package com.dramerio.model.membermanage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.activity.AddCustomerClerkActivity;
import com.dramerio.model.membermanage.activity.AddCustomerFgkActivity;
import com.dramerio.model.membermanage.activity.AddCustomerHyActivity;
import com.dramerio.model.membermanage.activity.AddHmdCustomerClerkActivity;
import com.dramerio.model.membermanage.activity.LabelManageActivity;
import com.dramerio.model.membermanage.adapter.CusManagerAdapter;
import com.dramerio.model.membermanage.bean.CustomerTabsRefreshBean;
import com.dramerio.model.membermanage.bean.MemberBean;
import com.dramerio.model.membermanage.dialog.ShowClosePopwindow;
import com.dramerio.model.membermanage.http.entity.FacereturnGetEntity;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.membermanage.util.MemberManageMgrUtils;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuideDetailEntity;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.utils.routebean.RouteCustomerBean;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableRecycleView;
import com.dramerio.model.util.ChooseStoreUtils;
import com.dramerio.model.view.EmptyRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 到店记录
 */
public class CustomerDdjlFragment extends SelectViewFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    /**
     * Argument key under which newInstance stores the group id and onCreate reads it back into the
     * inherited group_id.
     */
    public static final String GROUP_ID = "groupid";
    private PullableRecycleView mRefreshListView;
    /**
     * Created on the first button tap and reused afterwards, so its callback listener is attached
     * only once.
     */
    ShowClosePopwindow pop;
    EmptyRecyclerViewAdapter mEmptyAdapter;
    /**
     * onStart calls initStoreList only while this is true, and onRefresh clears it, so coming back
     * to the fragment after a refresh does not append the store list to storelist a second time.
     */
    private boolean mIsFirst = true;
    /**
     * True for a first-page load and false for a page append; it decides both whether mAllList is
     * cleared and whether refreshFinish or loadmoreFinish is called.
     */
    private boolean mIsRefresh = true;
    private PullToRefreshLayout refreshLayout ;
    /**
     * Page size sent as the count parameter of every request.
     */
    private String count = "20";
    /**
     * This same list instance is handed to CusManagerAdapter in initUI, so in-place changes
     * followed by notifyDataSetChanged show up on screen. Every callback in managerListener
     * indexes it by the adapter position it receives.
     */
    private List<FacereturnGetEntity.FacereturnCutomerBean> mAllList = new ArrayList<FacereturnGetEntity.FacereturnCutomerBean>();
    private CusManagerAdapter.ManagerClickListener managerListener = new CusManagerAdapter.ManagerClickListener() {
        // The same popup instance is reused for every row; setCustomerBean swaps in the current
        // row before each show, so each of the four callbacks receives the bean of the row last
        // tapped.
        @Override
        public void buttonClick(int indexposition, View closeView, MotionEvent event) {
            if (pop==null){
                pop = new ShowClosePopwindow(getActivity());
                pop.setCallBackListener(new ShowClosePopwindow.ClosePopClickListener() {
                    @Override
                    public void clickAddFGK(FacereturnGetEntity.FacereturnCutomerBean customerBean) {

                        if (customerBean != null) {
                            Intent intent = new Intent(new Intent(getActivity(), AddCustomerFgkActivity.class));
                            intent.putExtra("customerbean", customerBean);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void clickAddDY(FacereturnGetEntity.FacereturnCutomerBean customerBean) {
                        if (customerBean != null) {
                            Intent intent = new Intent(new Intent(getActivity(), AddCustomerClerkActivity.class));
                            // Maps the arrival row into a GuiderDetailBean for the clerk screen,
                            // renaming fields: group_name becomes store_name, user_imgurl becomes
                            // img_url, realname becomes name and info becomes mark.
                            GuideDetailEntity.GuiderDetailBean bean = new GuideDetailEntity.GuiderDetailBean();
                            bean.user_id = customerBean.user_id;
                            bean.store_id = customerBean.store_id;
                            bean.store_name = customerBean.group_name;
                            bean.img_url = customerBean.user_imgurl;
                            bean.arrive_imgurl = customerBean.arrive_imgurl;
                            bean.name = customerBean.realname;
                            bean.sex = customerBean.sex;
                            bean.age = customerBean.age;
                            bean.mobile = customerBean.mobile;
                            bean.mark = customerBean.info;
                            intent.putExtra("extra_user_customer_bean", bean);
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void clickAddHMD(FacereturnGetEntity.FacereturnCutomerBean customerBean) {
                        if (customerBean != null) {
                            Intent intent = new Intent(new Intent(getActivity(), AddHmdCustomerClerkActivity.class));
                            intent.putExtra("customerbean", customerBean);
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void clickAddHY(FacereturnGetEntity.FacereturnCutomerBean customerBean) {
                        if (customerBean != null) {
                            Intent intent = new Intent(new Intent(getActivity(), AddCustomerHyActivity.class));
                            intent.putExtra("customerbean", customerBean);
                            startActivity(intent);
                        }
                    }
                });
            }

            // Works as a toggle: a tap while the popup is showing only dismisses it. The boolean
            // passed to showPopupWindow is true when the touch lies in the lower half of the
            // screen. For example, on a 1920 px tall screen a touch at rawY 1200 is at least 960,
            // so true is passed.
            if (!pop.isShowing()) {
                pop.setCustomerBean(mAllList.get(indexposition));
                if (event.getRawY() >= ScreenUtils.getScreenHeight(getActivity()) / 2){
                    pop.showPopupWindow(closeView, true);
                }else {
                    pop.showPopupWindow(closeView, false);
                }
            } else {
                pop.dismiss();
            }
        }

        @Override
        public void itemClick(int item) {

            // Rows whose user_isvip is "4" go to jumpToCustomerBlackDetail with the raw arrival
            // fields. All other rows go to jumpToCustomerDetail through a RouteCustomerBean, whose
            // arrive_id is taken from the row's id and whose isFromWhere is fixed at 0.
            FacereturnGetEntity.FacereturnCutomerBean customerBean = mAllList.get(item);
            if ("4".equals(customerBean.getUser_isvip())) {
                ActivityRoute.getInstance().jumpToCustomerBlackDetail(customerBean.alias, customerBean.arrive_imgurl, customerBean.arrive_num, customerBean.mark,
                        customerBean.group_name, customerBean.arrive_time, customerBean.user_id, customerBean.store_id, customerBean.device_id,
                        customerBean.device_auto_id, customerBean.channel_id, getActivity(), true, 1);
            }else {
                RouteCustomerBean mCustomerBean = new RouteCustomerBean();
                mCustomerBean.arrive_imgurl = customerBean.arrive_imgurl;
                mCustomerBean.arrive_num = customerBean.arrive_num;
                mCustomerBean.group_name = customerBean.group_name;
                mCustomerBean.arrive_time = customerBean.arrive_time;
                mCustomerBean.user_id = customerBean.user_id;
                mCustomerBean.store_id = customerBean.store_id;
                mCustomerBean.arrive_id = customerBean.id;
                mCustomerBean.isFromWhere = 0;
                ActivityRoute.getInstance().jumpToCustomerDetail(mCustomerBean, getActivity());
            }
        }

        @Override
        public void itemBqClick(int item) {
            Intent intent = new Intent(getActivity(), LabelManageActivity.class);
            // The current label list is passed only when it is non-empty; the user id is always
            // passed.
            if (mAllList.get(item).tag != null&&mAllList.get(item).tag.size()>0) {
                intent.putExtra("key_current_customer_label", mAllList.get(item).tag);
            }
            intent.putExtra("key_current_customer_userid", mAllList.get(item).user_id);
            startActivity(intent);
        }
    };

    /**
     * Creates the fragment with its group id in the arguments; onCreate reads those arguments
     * without a null check, so this is the way to create it.
     */
    public static CustomerDdjlFragment newInstance(String groupid) {
        CustomerDdjlFragment fragment = new CustomerDdjlFragment();
        Bundle args = new Bundle();
        args.putString(GROUP_ID, groupid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customer_manage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        group_id = getArguments().getString(GROUP_ID, null);
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        initFilterView(true, true);
        mRefreshListView = (PullableRecycleView) v.findViewById(R.id.lv_list);
        refreshLayout = (PullToRefreshLayout) v.findViewById(R.id.refresh_layout);
        mRefreshListView = (PullableRecycleView) v.findViewById(R.id.rv_list);
        refreshLayout.setOnRefreshListener(this);
        mRefreshListView.setCanPullUpAndDown(true, true);
        CusManagerAdapter adapter = new CusManagerAdapter(getActivity(),mAllList);
        adapter.setCloseManagerListener(managerListener);
        mRefreshListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The real adapter is wrapped for empty-state display; onLoadMore unwraps it again with
        // getAdapter to read the next cursor.
        mEmptyAdapter = new EmptyRecyclerViewAdapter(adapter,getActivity());
        mRefreshListView.setAdapter(mEmptyAdapter);
        // Tapping refresh on the empty view goes through autoRefresh, so it takes the same
        // onRefresh path as a pull gesture.
        mEmptyAdapter.setEmptyCallBack(new EmptyRecyclerViewAdapter.OnClickRefreshCallback() {
            @Override
            public void onClickRefresh(View v) {
                refreshLayout.autoRefresh();
            }
        });

    }
    @Override
    public void onStart() {
        super.onStart();
        if (mIsFirst) {
            initStoreList();
        }
    }

    private void initStoreList() {
        // Appends the face-store selection from ChooseStoreUtils, shows the store names, then
        // starts the first load.
        storelist.addAll(ChooseStoreUtils.getInstance().getMaxChooseFaceStoreList());
        setStoreName(storelist);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        view.getId();
    }

    @Override
    public void selectViewRefresh() {
        // A change in the filter selection reloads from the first page through onRefresh.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onclickDate() {
        selectDate();
    }

    @Override
    public void onclickStore() {
        selectStore(true, false);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == 0) {
                    MemberManageMgrUtils.isJinDianGroup(group_type);
                }
            }
        }
    }


    @Override
    public void selectJindianStore(boolean isJindianStore) {

    }
    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no event handler runs against a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh(PullToRefreshLayout view) {
        // An empty cursor requests the first page.
        mIsFirst = false;
        mIsRefresh = true;
        loadInfo("");
    }

    @Override
    public void onLoadMore(PullToRefreshLayout view) {
        mIsRefresh = false;
        // The cursor for the next page comes from the adapter. When it is null or blank there are
        // no more pages, so load-more is closed without a request.
        String next_cursor = ((CusManagerAdapter)(mEmptyAdapter.getAdapter())).getNextCursor();
        if (next_cursor == null || next_cursor.trim().length() == 0) {
            refreshLayout.loadmoreFinish(6);
        } else {
            loadInfo(next_cursor);
        }

    }

    public void loadInfo(String cursor) {
        // With no store selected, no request is sent and the spinner is stopped with the success
        // state 0 so it does not hang.
        if (storelist == null || storelist.isEmpty()) {
            finishRefreshOrLoadmore(0);
        } else {
            // Works on a copy so that the fixed group_id and status keys are not written into the
            // inherited filterparams map.
            Map<String, String> newfilterparams = new HashMap<>(filterparams);
            newfilterparams.put("group_id", "1");
            newfilterparams.put("status", "0,3");
            // Nothing is returned here; the result is delivered later to
            // onEventMainThread(FacereturnGetEntity).
            CMemberManageManager.getInstance().requestFaceGet(getStartDate(), getEndDate(), getSelectStoreIds(),
                    getSelectdeviceIds(), count, cursor, "0,1,4", null,null, newfilterparams,null);
        }
    }
    public void onEventMainThread(FacereturnGetEntity mFacereturnGetEntity) {
        // Drops responses that arrive after the fragment has detached from its activity.
        if (getActivity() == null) {
            return;
        }
        PringLog.print("lbin", "tab 到店记录==========" + (mFacereturnGetEntity != null ? mFacereturnGetEntity.isSuccess : "null"));
        // Success needs a non-null inner data list. An empty list still counts as success, so a
        // refresh that returns nothing clears the rows and leaves the empty view.
        if (mFacereturnGetEntity != null && mFacereturnGetEntity.isSuccess && mFacereturnGetEntity.data != null && mFacereturnGetEntity.data.data != null) {
            finishRefreshOrLoadmore(0);
            if (mIsRefresh) {
                mAllList.clear();
            }
            if (mFacereturnGetEntity.data != null && mFacereturnGetEntity.data.data != null) {
                List<FacereturnGetEntity.FacereturnCutomerBean> data = mFacereturnGetEntity.data.data;
                // Stamps the page-level totals and cursors onto every row. For example, a page of
                // 20 rows with next_cursor "abc" gives all 20 rows next_cursor "abc".
                for (FacereturnGetEntity.FacereturnCutomerBean d : data) {
                    d.allcount = mFacereturnGetEntity.data.allcount;
                    d.current_cursor = mFacereturnGetEntity.data.current_cursor;
                    d.next_cursor = mFacereturnGetEntity.data.next_cursor;
                }
                mAllList.addAll(data);
            }
            // The wrapper is notified rather than the inner adapter, so the empty view can switch
            // as well.
            mEmptyAdapter.notifyDataSetChanged();
        } else {
            // On failure the rows already shown are kept and only the spinner is stopped with
            // state 1.
            finishRefreshOrLoadmore(1);
        }

    }

    /**
     * Stops whichever spinner the latest request started, based on mIsRefresh.
     */
    private void finishRefreshOrLoadmore(int state) {
        if (mIsRefresh) {
            refreshLayout.refreshFinish(state);
        } else {
            refreshLayout.loadmoreFinish(state);
        }
    }

    /**
     * Acts only when isRefreshDdjlListView is set. Without a customer bean it reloads the whole
     * list. With a bean, it patches every row with the same user_id, because one user can have
     * several arrival rows. Only non-empty fields are copied, or a non-null tag list, so blank
     * values in the event never erase data already shown. A blank user_id changes nothing.
     */
    public void onEventMainThread(MemberBean mMemberBean) {
        if (mMemberBean != null) {
            Log.i("lbin", "onrefresh----------" + mMemberBean.isRefreshDdjlListView);
            if (mMemberBean.isRefreshDdjlListView) {

                FacereturnGetEntity.FacereturnCutomerBean custom = mMemberBean.mFacereturnCutomerBean;
                if (custom == null) {
                    refreshLayout.autoRefresh();
                } else if (custom != null) {
                    String user_id = custom.user_id;
                    Log.i("lbin555", String.valueOf(custom.user_id));
                    if (!TextUtils.isEmpty(user_id)) {
                        for (FacereturnGetEntity.FacereturnCutomerBean mReflashFacereturnCutomerBean : mAllList) {
                            if (user_id.equals(mReflashFacereturnCutomerBean.user_id)) {
                                if (!TextUtils.isEmpty(custom.realname)) {
                                    mReflashFacereturnCutomerBean.realname = custom.realname;
                                }
                                if (!TextUtils.isEmpty(custom.getUser_sex())) {
                                    mReflashFacereturnCutomerBean.setUser_sex(custom.getUser_sex());
                                }
                                if (!TextUtils.isEmpty(custom.getUser_age())) {
                                    mReflashFacereturnCutomerBean.setUser_age(custom.getUser_age());
                                }
                                if (!TextUtils.isEmpty(custom.getUser_isvip())) {
                                    mReflashFacereturnCutomerBean.setUser_isvip(custom.getUser_isvip());
                                }
                                if (!TextUtils.isEmpty(custom.vipcard)) {
                                    mReflashFacereturnCutomerBean.vipcard = custom.vipcard;
                                }
                                if (!TextUtils.isEmpty(custom.mobile)) {
                                    mReflashFacereturnCutomerBean.mobile = custom.mobile;
                                }
                                if (!TextUtils.isEmpty(custom.birthday)) {
                                    mReflashFacereturnCutomerBean.birthday = custom.birthday;
                                }
                                if (custom.tag != null) {
                                    mReflashFacereturnCutomerBean.tag = custom.tag;
                                }
                            }
                        }
                        mEmptyAdapter.notifyDataSetChanged();
                        Log.i("lbin", "onrefresh----------返回数据刷新");
                    }
                }
            }
        }
    }

    public void onEventMainThread(CustomerTabsRefreshBean mRefreshBean) {
    }
}
