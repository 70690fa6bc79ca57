/*
 * Lets a guide's agent setting be switched on or off and, when on, an agent be picked from the
 * guides of one store. Ids and the current state come from intent extras. A paged request lists
 * the store's guides, leaves out the guide being configured, and marks the current agent as
 * selected. The title bar's right button saves. With the switch off it sends only the state. With
 * it on, it needs a selected row, sends setAgent, and then sends the state through requestOpen. A
 * successful save posts a flagged GuiderDetailBean over EventBus and closes the screen; a failed
 * state save inverts the switch.
 */
package com.dramerio.model.membermanage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.AgentListImageAdapter;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuideDetailEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuideListEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuiderBean;
import com.dramerio.model.thridpart.view.ComGridView;
import com.dramerio.model.thridpart.view.SlipButton;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableScrollView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;

public class GuiderAgentSetActivity extends BaseTitleBarActivity implements PullToRefreshLayout.OnRefreshListener {


    public static final String EXTRA_STORE_ID = "extra_storeid";
    public static final String EXTRA_USER_ID = "extra_userid";
    public static final String EXTRA_STORE_NAME = "extra_storename";
    public static final String EXTRA_AGENT_STATE = "extra_agent_state";
    public static final String EXTRA_AGENT_USER_ID = "extra_agent_userid";
    public static final String IS_OPEN = "is_open";

    SlipButton guardsetSlip;
    TextView tv_check;
    TextView tv_storename;
    TextView tv_info;

    private ComGridView gridView;
    private PullableScrollView scrollView;
    private PullToRefreshLayout refresh_layout;

    /**
     * true while a pull-to-refresh is in progress and false during load-more. It decides which
     * spinner finishes and whether rows are replaced or appended.
     */
    private boolean mIsRefresh = true;
    private String count = "20";//条数
    /**
     * Shared with the adapter. A row's isSelect marks the chosen agent, which onTitleBarClickRight
     * reads.
     */
    private ArrayList<GuiderBean> mAllList = new ArrayList<>();
    private RelativeLayout relEmpty;
    private LinearLayout lay_below;

    AgentListImageAdapter adapter;

    private String userid;
    private String storeid;
    /**
     * Current agent's user id; the row with this id is marked selected when pages load.
     */
    private String agent_userid;

    private String storename;

    /**
     * Taken from the extra_isdaogouyuan extra; it picks between two sets of texts for the info and
     * switch labels.
     */
    boolean isDaogou;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_set);
        userid = getIntent().getStringExtra(EXTRA_USER_ID);
        storeid = getIntent().getStringExtra(EXTRA_STORE_ID);
        storename = getIntent().getStringExtra(EXTRA_STORE_NAME);
        agent_userid = getIntent().getStringExtra(EXTRA_AGENT_USER_ID);
        isDaogou = getIntent().getBooleanExtra("extra_isdaogouyuan", false);
        initView();
        initData();
    }

    private void initView() {
        guardsetSlip = (SlipButton) findViewById(R.id.guardsetSlip);
        tv_check = (TextView) findViewById(R.id.tv_check);
        tv_storename = (TextView) findViewById(R.id.tv_storename);
        tv_info = (TextView) findViewById(R.id.tv_info);
        refresh_layout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        refresh_layout.setOnRefreshListener(this);
        relEmpty = (RelativeLayout) findViewById(R.id.rel_empty);
        lay_below = (LinearLayout) findViewById(R.id.lay_below);

        scrollView = (PullableScrollView) findViewById(R.id.scollview);
        gridView = (ComGridView) findViewById(R.id.gridView);
        scrollView.setCanPullToRefresh(true, true);

        adapter = new AgentListImageAdapter(this, mAllList);
        gridView.setAdapter(adapter);
        // Starts hidden; setCheckTextContent shows it only while the switch is on.
        lay_below.setVisibility(View.GONE);
        refresh_layout.autoRefresh();
    }


    private void initData() {
        tv_info.setText(isDaogou ? R.string.repeatcustomerfaceshop340 : R.string.repeatcustomerfaceshop340_1);
        // Only the string "1" counts as on; a missing extra or any other value leaves the switch
        // off.
        boolean isChecked = "1".equals(getIntent().getStringExtra(EXTRA_AGENT_STATE));
        guardsetSlip.setCheck(isChecked);
        setCheckTextContent(isChecked);
        tv_storename.setText(TextUtils.isEmpty(storename) ? "--" : storename);
        // Toggling only updates labels and visibility; nothing is sent until the right title
        // button is pressed.
        guardsetSlip.SetOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean checked) {
                setCheckTextContent(checked);
            }
        });
    }

    /**
     * Four possible labels, chosen by isDaogou and the switch state; the agent section is shown
     * only when checked.
     */
    private void setCheckTextContent(boolean isChecked) {
        if (isDaogou)
            tv_check.setText(isChecked ? R.string.repeatcustomerfaceshop341 : R.string.repeatcustomerfaceshop342);
        else
            tv_check.setText(isChecked ? R.string.repeatcustomerfaceshop341_1 : R.string.repeatcustomerfaceshop342_1);
        lay_below.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView middleTextView, TextView middleEditView, TextView rightTextView) {
        super.onChangedTitleBarStyle(middleTextView, middleEditView, rightTextView);
        middleTextView.setText(R.string.repeatcustomerfaceshop36);

        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(R.string.repeatcustomer230);
    }


    @Override
    public void onTitleBarClickRight(View view) {
        // With the switch off no agent is needed, so only state 0 is sent.
        if(!guardsetSlip.isChecked()) {
           requestOpen();
            return;
        }
        GuiderBean select = null;
        // The first selected row is used; with none selected, saving stops with a message.
        for(GuiderBean bean : mAllList) {
            if(bean.isSelect) {
                select = bean;
                break;
            }
        }

        if(select==null){
            showContent(this,R.string.gkfx_ketj240);
            return;
        }

        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("user_id", userid);
        nameValueUtils.put("agent_user_id", select.user_id);
        // The loading view stays up across both requests. requestOpen shows it again and hides it
        // when the state request ends.
        showViewStubLoading();
        CustomerManager.getInstance().setAgent(nameValueUtils, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity response) {
                requestOpen();
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                hideViewStubLoading();
                showContent(GuiderAgentSetActivity.this, R.string.gkfx_ketj213);
            }
        });
    }

    public void requestOpen() {
        // Without a user id nothing is sent; the loading view, which the save path may have shown,
        // is hidden.
        if(TextUtils.isEmpty(userid)){
            hideViewStubLoading();
            return;
        }
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("user_id", userid);
        // The switch's current state is sent: "1" when checked, "0" otherwise.
        nameValueUtils.put("state", guardsetSlip.isChecked() ? "1":"0");
        showViewStubLoading();
        CustomerManager.getInstance().agentSwitch(nameValueUtils, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity response) {
                hideViewStubLoading();
                showContent(GuiderAgentSetActivity.this, R.string.gkfx_ketj212);
                // A blank detail bean carries only the success flag; it is posted just before this
                // screen closes.
                GuideDetailEntity.GuiderDetailBean guide = new GuideDetailEntity.GuiderDetailBean();
                guide.isAgentOpenSuccess = true;
                EventBus.getDefault().post(guide);
                finish();
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                hideViewStubLoading();
                // Error code 711113 gets its own message; any other failure, or a null entity,
                // gets the generic one.
                if(entity!=null && "711113".equals(entity.getCode())) {
                    showContent(GuiderAgentSetActivity.this, R.string.gkfx_ketj241);
                } else
                    showContent(GuiderAgentSetActivity.this, R.string.gkfx_ketj213);
                // After any failure the switch is set to the opposite of the state that failed to
                // save.
                guardsetSlip.setCheck(!guardsetSlip.isChecked());
            }
        });
    }


    @Override
    public void onRefresh(PullToRefreshLayout view) {
        mIsRefresh = true;
        loadInfo(1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout view) {
        mIsRefresh = false;
        // Load-more ends with code 6 when there are no rows or the last row reports no next page;
        // otherwise it asks for the page after the last row's currentPage.
        if (mAllList.isEmpty()) {
            refresh_layout.loadmoreFinish(6);
            return;
        }
        GuiderBean bean = mAllList.get(mAllList.size() - 1);
        if (bean != null && bean.hasNextPage()) {
            loadInfo(bean.currentPage + 1);
        } else {
            refresh_layout.loadmoreFinish(6);
        }
    }

    public void loadInfo(final int page) {
        // With no store id nothing is requested. The spinner is still closed as a success so it
        // does not keep spinning.
        if(TextUtils.isEmpty(storeid)){
            showContent(GuiderAgentSetActivity.this, R.string.gkfx_ketj242);
            refreshSuccess(true);
            return;
        }
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("page", String.valueOf(page));
        nameValueUtils.put("page_size", String.valueOf(count));

        if (!TextUtils.isEmpty(storeid)) {
            nameValueUtils.put("store_ids", storeid);
        }

        CustomerManager.getInstance().getGuideList(nameValueUtils, new BaseIF<GuideListEntity>() {
            @Override
            public void onSuccess(GuideListEntity response) {
                refreshSuccess(true);
                // Only a refresh replaces the rows; a load-more appends its page to them.
                if (mIsRefresh) {
                    mAllList.clear();
                }
                if (response != null && response.data != null && response.data.list != null) {
                    for (GuiderBean bean : response.data.list) {
                        // Leaves out the guide being configured, so a guide cannot be their own
                        // agent; a missing userid excludes no row.
                        if(userid != null && userid.equals(bean.user_id)){
                            continue;
                        }
                        bean.has_more = response.data.has_more;
                        bean.currentPage = page;
                        mAllList.add(bean);
                        // Selection is reset on every loaded row: only the row whose user_id
                        // equals agent_userid is marked. With a null agent_userid, no row matches.
                        if(bean.user_id.equals(agent_userid)){
                            bean.isSelect = true;
                        } else
                            bean.isSelect = false;
                    }
                }
                // With no current agent, the first remaining row is preselected on a reload, so
                // saving always has an agent to send when the list is not empty.
                if(mIsRefresh && TextUtils.isEmpty(agent_userid) && mAllList.size()>0){
                    mAllList.get(0).isSelect = true;
                }

                adapter.notifyDataSetChanged();

                // The empty view is shown whenever no rows remain after filtering, including when
                // the only guide returned was the one being configured.
                relEmpty.setVisibility(mAllList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                refreshSuccess(false);
                // A failed load-more keeps the rows already shown; a failed refresh clears them.
                if (mIsRefresh) {
                    mAllList.clear();
                    adapter.notifyDataSetChanged();
                }
                relEmpty.setVisibility(mAllList.isEmpty()?View.VISIBLE:View.GONE);
            }
        });
    }


    /**
     * Maps success to 0 and failure to 1, and finishes the refresh or load-more spinner according
     * to mIsRefresh.
     */
    private void refreshSuccess(boolean isSuccess) {
        if (mIsRefresh) {
            refresh_layout.refreshFinish(isSuccess ? 0 : 1);
        } else {
            refresh_layout.loadmoreFinish(isSuccess ? 0 : 1);
        }
    }


}
