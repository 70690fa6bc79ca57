/*
 * Shows one person's profile, a paged list of the customers bound to them, their agent state and a
 * schedule label, all loaded through CustomerManager. A pull-to-refresh, which also runs
 * automatically on the first onStart, fires three independent requests: one for the profile, one
 * for page 1 of the customer list and one for the schedule. Load-more continues the list from the
 * page number stored on its last bean. The shared mIsRefresh flag decides whether a list response
 * replaces or appends to mAllList, and which finish call the refresh layout receives. The profile
 * response fills storeid, storename, agent_userid and currentState, which the click handlers later
 * pass to other screens, while EventBus events trigger partial or full reloads.
 */
package com.dramerio.model.membermanage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.activity.GuiderAgentSetActivity;
import com.dramerio.model.membermanage.activity.GuiderCustomerSearchActivity;
import com.dramerio.model.membermanage.activity.KaoqinRuleDetailActivity;
import com.dramerio.model.membermanage.adapter.GuiderCustomerListAdapter;
import com.dramerio.model.membermanage.bean.MemberBean;
import com.dramerio.model.thridpart.activity.common.CommChooseAssignorActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuideDetailEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuiderCustomerBean;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuiderCustomerEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.KaoqinMyScheduleEntity;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.routebean.RouteCustomerBean;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableScrollView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.view.treeview.bean.TreeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the search, agent, schedule and bound-account views, and as the
 * refresh listener for the pull layout.
 */
public class DaogouPersonDetailFragment extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    TextView tv_name_sex_age, tv_store, tv_phone, tv_binderuser, tv_open_state, tv_search, tv_binderuser_count, tv_kaoqin;
    ImageView img_detail;
    ComListView lv_bindusers;
    RelativeLayout rel_agent, rel_kaoqin, rel_empty;
    /**
     * faceuserid comes from the fragment arguments. The other three fields stay null until the
     * first profile response sets them, so a tap before that passes null extras.
     */
    public String faceuserid, storeid, storename, agent_userid;
    GuiderCustomerListAdapter adapter;
    /**
     * Page size sent as page_size with every list request.
     */
    private String count = "20";
    private PullToRefreshLayout mRefreshLayout;
    /**
     * True while the pending list request is a refresh, meaning replace the list, and false for a
     * load-more, meaning append. onRefresh and onLoadMore set it before sending, and the callbacks
     * read it when the response arrives.
     */
    private boolean mIsRefresh = true;
    private boolean mIsFirst = true;
    /**
     * The adapter is built on this same list object, so it must be changed in place and not
     * reassigned, followed by notifyDataSetChanged.
     */
    private List<GuiderCustomerBean> mAllList = new ArrayList<>();
    private PullableScrollView scrollview;
    /**
     * Agent state taken from the profile response. It is "" when the response has none and null
     * before the first response.
     */
    private String currentState;
    /**
     * Request code for the account chooser, matched in onActivityResult.
     */
    public static final int REQUESTCODE_ACCOUNT = 2;
    boolean isDaogouyuan;
    /**
     * Makes the automatic refresh in onStart run once per fragment instance and not on every
     * return to the screen.
     */
    boolean isFirst = true;

    /**
     * The argument keys written here are read back in onCreate. onCreate calls getArguments()
     * without a null check, so instances should be created through this method.
     */
    public static DaogouPersonDetailFragment newInstance(String faceuserid, boolean isDaogouyuan) {
        DaogouPersonDetailFragment fragment = new DaogouPersonDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_userid", faceuserid);
        bundle.putBoolean("extra_isdaogouyuan", isDaogouyuan);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers receive
        // events for the whole fragment lifetime, including while it is stopped.
        EventBus.getDefault().register(this);
        // faceuserid may stay null. requestUserInfo then returns early, but the list and schedule
        // requests are still sent.
        faceuserid = getArguments().getString("extra_userid", null);
        isDaogouyuan = getArguments().getBoolean("extra_isdaogouyuan", false);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_daogou_persondetail;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        tv_name_sex_age = (TextView) v.findViewById(R.id.tv_name_sex_age);
        tv_store = (TextView) v.findViewById(R.id.tv_store);
        tv_phone = (TextView) v.findViewById(R.id.tv_phone);
        tv_binderuser = (TextView) v.findViewById(R.id.tv_binderuser);

        tv_open_state = (TextView) v.findViewById(R.id.tv_open_state);
        img_detail = (ImageView) v.findViewById(R.id.img_detail);

        tv_binderuser_count = (TextView) v.findViewById(R.id.tv_binderuser_count);
        tv_search = (TextView) v.findViewById(R.id.tv_search);
        mRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.refresh_layout);
        scrollview = (PullableScrollView) v.findViewById(R.id.scrollview);



        rel_agent = (RelativeLayout) v.findViewById(R.id.rel_agent);
        rel_kaoqin = (RelativeLayout) v.findViewById(R.id.rel_kaoqin);
        tv_kaoqin = (TextView) v.findViewById(R.id.tv_kaoqin);

        rel_empty = (RelativeLayout) v.findViewById(R.id.rel_empty);
        // The empty placeholder starts visible and is hidden only after a list response brings at
        // least one item.
        rel_empty.setVisibility(View.VISIBLE);

        scrollview.setCanPullToRefresh(true,true);
        mRefreshLayout.setOnRefreshListener(this);

        // Hides the top section when the fragment was opened with isDaogouyuan set.
        if (isDaogouyuan) {
            v.findViewById(R.id.rel_top).setVisibility(View.GONE);
        }
        // Placeholder texts shown until the profile arrives. The profile handler overwrites each
        // one only when its value is non-empty, so a placeholder can remain after loading.
        tv_store.setText(getString(R.string.repeatcustomerfaceshop28, "--"));
        tv_phone.setText(getString(R.string.repeatcustomerfaceshop29, "--"));
        tv_binderuser_count.setText(getString(R.string.repeatcustomerfaceshop34, "0"));
        scrollview.smoothScrollTo(0, 0);

        lv_bindusers = (ComListView) v.findViewById(R.id.lv_bindusers);

        // Created here, before onStart triggers the first refresh, so list callbacks always find
        // the adapter set.
        adapter = new GuiderCustomerListAdapter(getActivity(), mAllList);
        lv_bindusers.setAdapter(adapter);
        lv_bindusers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes mAllList directly by the clicked position. The route bean gets only the
                // user id, store id and store name from the tapped customer, and its arrival
                // fields are left null.
                GuiderCustomerBean bean = mAllList.get(position);
                RouteCustomerBean obj = new RouteCustomerBean();
                obj.arrive_imgurl = null;
                obj.arrive_num = null;
                obj.group_name = bean.store_name;
                obj.arrive_time = null;
                obj.user_id = bean.user_id;
                obj.store_id = bean.store_id;
                obj.arrive_id = null;
                obj.isFromWhere = 2;
                ActivityRoute.getInstance().jumpToCustomerDetail(obj, getActivity());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // autoRefresh leads to onRefresh, which loads the profile, the first list page and the
        // schedule.
        if (isFirst) {
            mRefreshLayout.autoRefresh();
            isFirst = false;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        tv_search.setOnClickListener(this);
        rel_agent.setOnClickListener(this);
        rel_kaoqin.setOnClickListener(this);
        tv_binderuser.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_search) {
            Intent intent = new Intent(getActivity(), GuiderCustomerSearchActivity.class);
            intent.putExtra("extra_userid", faceuserid);
            startActivity(intent);
        } else if (id == R.id.rel_agent) {
            Intent intent = new Intent(getActivity(), GuiderAgentSetActivity.class);
            intent.putExtra("extra_agent_state", currentState);
            intent.putExtra("extra_userid", faceuserid);
            intent.putExtra("extra_storeid", storeid);
            intent.putExtra("extra_storename", storename);
            intent.putExtra("extra_agent_userid", agent_userid);
            intent.putExtra("extra_isdaogouyuan", isDaogouyuan);
            startActivity(intent);
        } else if (id == R.id.rel_kaoqin) {
            Intent intent = new Intent(getActivity(), KaoqinRuleDetailActivity.class);
            intent.putExtra("extra_isdaogouyuan", isDaogouyuan);
            intent.putExtra("extra_userid", faceuserid);
            startActivity(intent);
        } else if (id == R.id.tv_binderuser) {
            // Non-empty text means an account is already bound, so the tap does nothing. The
            // chooser opens only when the text is empty and a storeid has been loaded by the
            // profile request.
            if (!TextUtils.isEmpty(tv_binderuser.getText().toString().trim())) {
                return;
            }
            if (TextUtils.isEmpty(storeid)) {
                showContent(getActivity(), R.string.gkfx_ketj273);
                return;
            }
            Intent intent = new Intent(getActivity(),
                    CommChooseAssignorActivity.class);
            // 绑定账号时只能单选
            intent.putExtra("EXTRA_more_choose", false);

            intent.putExtra("EXTRA_STORE_ID", storeid);
            intent.putExtra(
                    "EXTRA_IS_CHOOSE_ACOOUNT", true);
            // The chosen account comes back through onActivityResult under REQUESTCODE_ACCOUNT.
            startActivityForResult(intent, REQUESTCODE_ACCOUNT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser, or one with no data, leaves the screen unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUESTCODE_ACCOUNT) {  // 选择账号返回结果
                TreeBean mChooseList = (TreeBean) data
                        .getSerializableExtra("EXTRA_LIST");
                String account = "";
                try {
                    // Any failure while reading the chosen TreeBean or casting its object leaves
                    // account as "", which the empty check below turns into an early return.
                    account = (String) mChooseList.getObject1();
                } catch (Exception e) {
                }
                if (TextUtils.isEmpty(account)) {
                    return;
                }

                showViewStubLoading();

                // Final copy so the anonymous callback can show and store the account.
                final String bind_account = account;
                NameValueUtils nvu = new NameValueUtils();
                nvu.put("user_id", faceuserid);
                nvu.put("account", account);
                CustomerManager.getInstance().guiderBind(nvu, new BaseIF<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity responseInfo) {
                        hideViewStubLoading();

                        showContent(getActivity(), R.string.gkfx_ketj271);
                        // Setting the text here makes later taps on tv_binderuser return early
                        // without reloading the profile.
                        tv_binderuser.setText(bind_account);
                    }

                    @Override
                    public void onFailed(VolleyEntity volleyEntity) {
                        hideViewStubLoading();
                        if (volleyEntity == null) {
                            showContent(getActivity(), R.string.gkfx_ketj272);
                        } else {
                            // Only this response code shows a message naming the account. Other
                            // failure codes only hide the loading view.
                            if ("711115".equals(volleyEntity.getCode())) {
                                showContent(getActivity(), String.format(getString(R.string.gkfx_ketj253), bind_account));
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // mIsRefresh must be set before loadInfo, because the list callback decides from it
        // whether to clear mAllList.
        mIsFirst = false;
        mIsRefresh = true;
        requestUserInfo();
        loadInfo(1);
        requestKaoqinData();
    }

    /**
     * Paging state lives on the beans themselves. For example, after page 1 returns 20 items, the
     * last bean has currentPage 1, so if it reports a next page the request is for page 2.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mIsRefresh = false;
        // With nothing loaded there is no page to continue from, so load-more finishes at once
        // without a request.
        if (mAllList.isEmpty()) {
            mRefreshLayout.loadmoreFinish(6);
        } else {
            GuiderCustomerBean bean = mAllList.get(mAllList.size() - 1);
            if (bean != null && bean.hasNextPage()) {
                loadInfo(bean.currentPage + 1);
            } else {
                mRefreshLayout.loadmoreFinish(6);
            }
        }
    }

    private void loadInfo(final int page) {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("page", String.valueOf(page));
        nvu.put("user_id", faceuserid);
        nvu.put("page_size", String.valueOf(count));
        CustomerManager.getInstance().getGuideCustomerList(nvu, new BaseIF<GuiderCustomerEntity>() {
            @Override
            public void onSuccess(GuiderCustomerEntity responseInfo) {
                // Result 0 is passed on success and 1 on failure. finishRefreshOrLoadmore routes
                // it to whichever gesture is pending.
                finishRefreshOrLoadmore(0);
                if (mIsRefresh) {
                    mAllList.clear();
                }
                if (responseInfo != null) {
                    if (responseInfo.data != null && responseInfo.data.list != null) {
                        for (GuiderCustomerBean guide : responseInfo.data.list) {
                            // Each bean is stamped with the response's has_more and the requested
                            // page, so onLoadMore can read the paging state from the last bean
                            // alone.
                            guide.has_more = responseInfo.data.has_more;
                            guide.currentPage = page;
                            mAllList.add(guide);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // The empty placeholder tracks the whole list, so a load-more that returns nothing
                // keeps the existing items visible.
                rel_empty.setVisibility(mAllList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                finishRefreshOrLoadmore(1);
                // A failed refresh empties the list. A failed load-more keeps the items already
                // shown.
                if (mIsRefresh) {
                    mAllList.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void finishRefreshOrLoadmore(final int result) {
        if (mIsRefresh) {
            mRefreshLayout.refreshFinish(result);
        } else {
            mRefreshLayout.loadmoreFinish(result);
        }
    }

    private void requestUserInfo() {
        // Without a user id no profile request is sent, and the placeholder texts remain.
        if (TextUtils.isEmpty(faceuserid)) {
            return;
        }

        NameValueUtils nvu = new NameValueUtils();
        nvu.put("user_id", faceuserid);

        CustomerManager.getInstance().getGuideDetail(nvu, new BaseIF<GuideDetailEntity>() {
            @Override
            public void onSuccess(GuideDetailEntity responseInfo) {
                // A response can arrive after the fragment has detached. Returning here avoids
                // calling getString and getActivity() on a detached fragment.
                if (getActivity() == null) {
                    return;
                }
                if (responseInfo != null && responseInfo.data != null) {
                    // defaulturl stays empty when the response has no image URL, and the loader is
                    // called either way.
                    String defaulturl = "";
                    if (!TextUtils.isEmpty(responseInfo.data.img_url)) {
                        defaulturl = responseInfo.data.img_url;
                    }
                    ImageLoaderUtils.loadImageViewLoading(getActivity().getApplicationContext(), defaulturl, img_detail);
                    if (!TextUtils.isEmpty(responseInfo.data.store_name)) {
                        tv_store.setText(getString(R.string.repeatcustomerfaceshop28, responseInfo.data.store_name));
                    }

                    // Joins the parts that are present. For example, name "A", sex "1" and age
                    // "30" give "A，", then the sex label for "1", then "30" followed by the age
                    // suffix. Any sex value other than "1" uses the other label.
                    String name_sex_age = "";
                    if (!TextUtils.isEmpty(responseInfo.data.name)) {
                        name_sex_age += responseInfo.data.name + "，";
                    }
                    if (!TextUtils.isEmpty(responseInfo.data.sex)) {
                        if ("1".equals(responseInfo.data.sex)) {
                            name_sex_age += getString(R.string.gkfx_ketj320);
                        } else {
                            name_sex_age += getString(R.string.gkfx_ketj321);
                        }
                    }
                    if (!TextUtils.isEmpty(responseInfo.data.age)) {
                        name_sex_age += responseInfo.data.age + getString(R.string.gkfx_ketj267);
                    }
                    tv_name_sex_age.setText(name_sex_age);
                    if (!TextUtils.isEmpty(responseInfo.data.mobile)) {
                        tv_phone.setText(getString(R.string.repeatcustomerfaceshop29, responseInfo.data.mobile));
                    }
                    if (!TextUtils.isEmpty(responseInfo.data.total_bind_customers)) {
                        tv_binderuser_count.setText(getString(R.string.repeatcustomerfaceshop34, responseInfo.data.total_bind_customers));
                    }
                    // An empty bound account clears the text, which enables the bind flow in
                    // onClick.
                    if (!TextUtils.isEmpty(responseInfo.data.bind_account)) {
                        tv_binderuser.setText(responseInfo.data.bind_account);
                    } else {
                        tv_binderuser.setText("");
                    }
                    // Cached for the agent screen intent and for the store check in the bind flow.
                    storeid = responseInfo.data.store_id;
                    storename = responseInfo.data.store_name;
                    if (responseInfo.data.agent_man != null && !TextUtils.isEmpty(responseInfo.data.agent_man.user_id)) {
                        agent_userid = responseInfo.data.agent_man.user_id;
                    } else {
                        agent_userid = "";
                    }

                    if (responseInfo.data.agent_state != null && !TextUtils.isEmpty(responseInfo.data.agent_state)) {
                        currentState = responseInfo.data.agent_state;
                    } else {
                        currentState = "";
                    }
                    // currentState is stored first, so the agent screen receives the same state
                    // that is displayed.
                    setAgentState(currentState, responseInfo.data.agent_man);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {

            }
        });
    }

    /**
     * State "1" first shows a fixed label, then replaces it with the agent's name and account. For
     * example, name "A" and bind_acount "acc" give "A(acc)". When the name is empty, only the
     * account is used. Any other state shows the other fixed label.
     */
    public void setAgentState(String current_state, GuideDetailEntity.GuiderDetailBean.AgentManBean agent_man) {
        if ("1".equals(current_state)) {
            tv_open_state.setText(R.string.repeatcustomerfaceshop33);
            if (agent_man != null) {
                String agent_name = "";
                if (!TextUtils.isEmpty(agent_man.name)) {
                    agent_name += agent_man.name;
                    if (!TextUtils.isEmpty(agent_man.bind_acount)) {
                        agent_name += "(" + agent_man.bind_acount + ")";
                    }
                } else {
                    agent_name += agent_man.bind_acount;
                }

                // The fixed label stays when no agent text could be built.
                if (!TextUtils.isEmpty(agent_name)) {
                    tv_open_state.setText(agent_name);
                }

            }
        } else {
            tv_open_state.setText(R.string.repeatcustomerfaceshop32);
        }
    }

    /**
     * A profile-change event reloads only the profile and agent state, not the list or the
     * schedule.
     */
    public void onEventMainThread(GuideDetailEntity.GuiderDetailBean guiderDetailBean) {
        if (guiderDetailBean != null) { // 刷新代理状态 和 员工信息
            requestUserInfo();
        }
    }

    /**
     * A member event with isRefreshMemberSale scrolls to the top and runs a full refresh, the same
     * as a pull gesture.
     */
    public void onEventMainThread(MemberBean bean) {
        if (bean != null && bean.isRefreshMemberSale) {
            scrollview.smoothScrollTo(0, 0);
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * A successful schedule addition reloads only the schedule label.
     */
    public void onEventMainThread(KaoqinMyScheduleEntity.KaoqinMyScheduleBean bean) {
        if (bean != null && bean.isAddSuccess) {
            requestKaoqinData();
        }
    }

    /**
     * The label depends only on whether form_type is non-empty. A failed request shows the same
     * label as a response with no form_type.
     */
    private void requestKaoqinData() {

        NameValueUtils nvu = new NameValueUtils();
        nvu.put("user_id", faceuserid);
        CustomerManager.getInstance().faceShoppingGuideMySchedule(nvu, new BaseIF<KaoqinMyScheduleEntity>() {
            @Override
            public void onSuccess(KaoqinMyScheduleEntity responseInfo) {
                if (getActivity() == null) {
                    return;
                }
                if (responseInfo != null && responseInfo.data != null && !TextUtils.isEmpty(responseInfo.data.form_type)) {
                    tv_kaoqin.setText(R.string.repeatcustomerfaceshop535);
                } else {
                    tv_kaoqin.setText(R.string.repeatcustomerfaceshop536);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                tv_kaoqin.setText(R.string.repeatcustomerfaceshop536);
            }
        });
    }
}
