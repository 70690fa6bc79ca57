/*
 * Lists one store's evaluation records for one mission on today's date, ten per page, with
 * pull-to-refresh and load-more. The store and mission come from the launching Intent. initData
 * and onRefresh reset paging to page 1, and requestModel fetches through
 * EvaluationManager.kpmanageList. mIsRefresh decides whether each response goes to the adapter as
 * a refresh and ends the refresh indicator, or as a further page and ends the load-more indicator.
 * Row actions open KpStartActivity, an event, an edit or a detail screen; the first three reload
 * from page 1 when they return RESULT_OK.
 */
package com.dramerio.evaluation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dramerio.evaluation.adapter.KpManaFramenntkpMyListAdapter;
import com.dramerio.evaluation.adapter.MissionDetailAdapter;
import com.dramerio.evaluation.fragment.KpManagerKpMyFrament;
import com.dramerio.evaluation.utils.Utils;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerEntity;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.RequestCodeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务详情
 */
public class MissionDetailActivity extends BaseTitleBarActivity implements MissionDetailAdapter.OnItemClickListener, PullToRefreshListView.OnRefreshListener {

    public static final String MISIONNAME = "EXTRA_MISSONNAME";
    public static final String MISSONID = "EXTRA_MISSONID";
    public static final String STOREID = "EXTRA_STOREID";
    public static final String STORENAME = "EXTRA_STORENAME";
    private TextView tvStoreName;
    private TextView tvMissionName;
    private TextView tvTemplateName;
    PullToRefreshListView pulllistview;
    MissionDetailAdapter adapter;
    public String missionid;
    public String missionname;
    public String storeid;
    public String storename;
    /**
     * Page to request next, kept as a string: it starts at "1" and is replaced by the server's
     * next_page after each non-empty response.
     */
    String nextpage = "1";
    /**
     * True while page 1 is loading; it decides how the adapter is updated and which indicator
     * finishRefreshOrLoadmore ends.
     */
    boolean mIsRefresh = true;
    /**
     * Set to false once next_page comes back empty; after that, onLoadMore ends at once without a
     * request.
     */
    private boolean isLoadMore = true;

    @Override
    protected void onChangedTitleBarStyle(TextView titleTv, TextView leftTv, TextView rightTv) {
        super.onChangedTitleBarStyle(titleTv, leftTv, rightTv);
        titleTv.setText(R.string.evaluation_xdt_mission_detail);
        // Any role ID other than "101" gets a different title; requestModel uses the same test to
        // add a user_id filter.
        if(!"101".equals(AppMgrUtils.getInstance().getRoleID())){
            titleTv.setText(R.string.evaluation_xdt_134);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeid = getIntent().getStringExtra(STOREID);
        storename = getIntent().getStringExtra(STORENAME);
        missionid = getIntent().getStringExtra(MISSONID);
        missionname = getIntent().getStringExtra(MISIONNAME);
        setContentView(R.layout.activity_mission_detail);
        initViews();
        initData();
    }

    private void initViews() {
        tvStoreName = (TextView) findViewById(R.id.tv_store_name);
        tvMissionName = (TextView) findViewById(R.id.tv_mission_name);
        tvTemplateName = (TextView) findViewById(R.id.tv_template_name);
        pulllistview = (PullToRefreshListView) findViewById(R.id.pulllistview);
        pulllistview.setOnRefreshListener(this);
        pulllistview.setCanPullUpAndDowm(true, true, true);
        adapter = new MissionDetailAdapter(this, this);
        pulllistview.setAdapter(adapter);
    }

    private void initData() {
        tvStoreName.setText(storename);
        tvMissionName.setText(missionname);
        // The loading view is hidden in both onSuccess and onFailed, so every request clears it.
        showViewStubLoading();
        nextpage = "1";
        mIsRefresh = true;
        isLoadMore = true;
        requestModel();
    }

    @Override
    public void onRefresh(PullToRefreshListView refreshView) {
        nextpage = "1";
        mIsRefresh = true;
        isLoadMore = true;
        // Pulling is enabled again together with the paging reset.
        pulllistview.setCanPullUpAndDowm(true, true, true);
        requestModel();
    }

    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {
        if (isLoadMore) {
            mIsRefresh = false;
            requestModel();
        } else {
            // With no more pages, the load-more indicator is ended with state 2 and no request is
            // sent.
            pulllistview.loadmoreFinish(2);
        }
    }

    private void requestModel() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("page", nextpage);
        nameValueUtils.put("count", "10");
        nameValueUtils.put("store_ids", storeid);
        nameValueUtils.put("mission_ids", missionid);
        // Both bounds use today's date, so a request made on day D covers "D 00:00:00" to "D
        // 23:59:59" in the createDateToYMD format.
        nameValueUtils.put("start_time", DateUtils.getInstance().createDateToYMD() + " 00:00:00");
        nameValueUtils.put("end_time", DateUtils.getInstance().createDateToYMD() + " 23:59:59");
        nameValueUtils.put("examine_type", "1");
        if(!"101".equals(AppMgrUtils.getInstance().getRoleID())){
            // Only non-"101" roles are limited to their own user ID.
            nameValueUtils.put("user_id",AppMgrUtils.getInstance().getUserID());
        }
        EvaluationManager.getInstance().kpmanageList(nameValueUtils, new BaseIF<EvaluationManagerEntity>() {
            @Override
            public void onSuccess(EvaluationManagerEntity evaluationManagerEntity) {
                hideViewStubLoading();
                if(evaluationManagerEntity.data != null && evaluationManagerEntity.data.items != null && evaluationManagerEntity.data.items.size() > 0){
                    List<EvaluationManagerEntity.Items> items = evaluationManagerEntity.data.items;
                    EvaluationManagerEntity.Items items1 = items.get(0);
                    Utils.getTempleTypeName(MissionDetailActivity.this,items1.type);
                    // The first record's title is used as the template name shown for the whole
                    // list.
                    tvTemplateName.setText(items1.title);
                    adapter.updateAdapter(items,mIsRefresh);
                    // For example, if page 1 returns next_page "2", the next load-more asks for
                    // page 2; an empty next_page sets isLoadMore to false.
                    nextpage = evaluationManagerEntity.data.next_page;
                    finishRefreshOrLoadmore(0);
                    if(TextUtils.isEmpty(nextpage)){
                        isLoadMore = false;
                    }
                }else{
                    // Empty response: on a refresh the list is cleared and the refresh ends with
                    // state 0; on a load-more, loading ends with state 2.
                    if(mIsRefresh){
                        adapter.updateAdapter(new ArrayList<EvaluationManagerEntity.Items>(), mIsRefresh);
                        finishRefreshOrLoadmore(0);
                    }else{
                        pulllistview.loadmoreFinish(2);
                    }

                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                finishRefreshOrLoadmore(1);
            }
        });
    }

    /**
     * Ends whichever indicator matches the running request; callers pass 0 on success and 1 on
     * failure.
     */
    private void finishRefreshOrLoadmore(final int state) {
        if (mIsRefresh) {
            pulllistview.refreshFinish(state);
        } else {
            pulllistview.loadmoreFinish(state);
        }
    }

    @Override
    public void clickShenHeItem(EvaluationManagerEntity.Items items) {
        Intent intent = new Intent(MissionDetailActivity.this,KpStartActivity.class);
        intent.putExtra("id",items.examine_id);
        intent.putExtra("dataType",18);
        // kpType is 24 only when missionid equals "0"; any other value, including null, gives 23.
        intent.putExtra("kpType",missionid != null && missionid.equals("0") ? 24: 23);
        intent.putExtra("storeName",items.store_name);
        intent.putExtra("storeId",items.store_id);
        startActivityForResult(intent,RequestCodeUtils.REQUEST_CODE_MISSION_DETAIL_SHENHE);
    }

    @Override
    public void clickEventItem(EvaluationManagerEntity.Items items) {
        // The request code makes onActivityResult reload the list when the event flow returns
        // RESULT_OK.
        KpManagerKpMyFrament.requestEvaluationInfo(MissionDetailActivity.this,items.examine_id,RequestCodeUtils.REQUEST_CODE_MISSION_DETAIL_CREATEEVENT);
    }

    @Override
    public void clickBianjiItem(EvaluationManagerEntity.Items items) {
        KpManaFramenntkpMyListAdapter.weiTongguo(MissionDetailActivity.this,items.examine_id,RequestCodeUtils.REQUEST_CODE_MISSION_DETAIL_EDIT);
    }

    @Override
    public void clickItem(EvaluationManagerEntity.Items items) {
        // Opening the detail screen uses no request code, so returning from it does not reload the
        // list.
        ActivityRoute.getInstance().jumpToEvaluationDetailInfoActivity(MissionDetailActivity.this,items.examine_id,ActivityRoute.TYPE_TYPE_KP_MANAGE_EVALUATION,true);
    }

    /**
     * Request codes REQUEST_CODE_MISSION_DETAIL_CREATEEVENT, REQUEST_CODE_MISSION_DETAIL_EDIT and
     * REQUEST_CODE_MISSION_DETAIL_SHENHE all reload from page 1 on RESULT_OK, so the changed record
     * is shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            if(RequestCodeUtils.REQUEST_CODE_MISSION_DETAIL_SHENHE == requestCode){
                initData();
            }
            if(RequestCodeUtils.REQUEST_CODE_MISSION_DETAIL_CREATEEVENT == requestCode){
                initData();
            }
            if(RequestCodeUtils.REQUEST_CODE_MISSION_DETAIL_EDIT == requestCode){
                initData();
            }
        }
    }
}
