/*
 * Lists, page by page, the examine items returned by
 * EvaluationManager.kpTemplateKpDetailItemSumary for one template and store over a date range, all
 * taken from intent extras. The first load starts with pulllistview.autoRefresh at the end of
 * initViews; onRefresh resets nextpage to "1" and onLoadMore asks for the page the previous
 * response named. valueType goes to the adapter with each page, and mIsRefresh tells both the
 * adapter and finishRefreshOrLoadmore whether the page is a first page.
 */
package com.dramerio.evaluation.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dramerio.evaluation.adapter.ChildTopDetailAdapter;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.KpTemplateKpDetailSumaryEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.kpTemplateSumaryEntity;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class ChildTopDetailListActivity extends BaseTitleBarActivity implements PullToRefreshListView.OnRefreshListener {

    String valueType;
    PullToRefreshListView pulllistview;
    ChildTopDetailAdapter adapter;
    List<kpTemplateSumaryEntity.ExamineList> examine_list = new ArrayList<kpTemplateSumaryEntity.ExamineList>();
    public String start_date;
    public String end_date;
    public String storeid;
    public String template_id;
    /**
     * Page to request next as text; "1" on refresh, then the server's next_page.
     */
    String nextpage = "1";
    boolean mIsRefresh = true;
    /**
     * Set false when a response carries an empty next_page; onLoadMore then stops with code 2
     * instead of requesting.
     */
    private boolean isLoadMore = true;
    /**
     * Page size, sent as the string "20".
     */
    int count = 20;

    @Override
    protected void onChangedTitleBarStyle(TextView titleView, TextView leftView, TextView rightView) {
        super.onChangedTitleBarStyle(titleView, leftView, rightView);
        titleView.setText(R.string.evaluation_xdt_92);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_top_list_detail);
        valueType = getIntent().getStringExtra("valueType");
        start_date = getIntent().getStringExtra("start_date");
        end_date = getIntent().getStringExtra("end_date");
        // Read from the "store_ids" extra but sent as the single "store_id" parameter.
        storeid = getIntent().getStringExtra("store_ids");
        template_id = getIntent().getStringExtra("template_id");
        // Extras must be read before initViews, because initViews starts the first load and
        // requestData puts them in the request.
        initViews();
    }

    private void initViews() {
        pulllistview = (PullToRefreshListView) findViewById(R.id.pulllistview);
        pulllistview.setOnRefreshListener(this);
        pulllistview.setCanPullUpAndDowm(true, true, true);
        adapter = new ChildTopDetailAdapter(this);
        pulllistview.setAdapter(adapter);
        // Runs after the adapter is attached, so the first page has a list to fill.
        pulllistview.autoRefresh();
    }

    @Override
    public void onRefresh(PullToRefreshListView listView) {
        nextpage = "1";
        mIsRefresh = true;
        // Re-enables paging that an earlier last page may have turned off.
        isLoadMore = true;
        pulllistview.setCanPullUpAndDowm(true, true, true);
        requestData();
    }

    @Override
    public void onLoadMore(PullToRefreshListView listView) {
        if (isLoadMore) {
            mIsRefresh = false;
            requestData();
        } else {
            pulllistview.loadmoreFinish(2);
        }
    }

    private void requestData() {
        NameValueUtils nvu = new NameValueUtils();
        // All six parameters are put every time, including any extra that was missing from the
        // intent.
        nvu.put("start_date", start_date);
        nvu.put("end_date", end_date);
        nvu.put("store_id", storeid);
        nvu.put("template_id", template_id);
        nvu.put("page", nextpage);
        nvu.put("count", String.valueOf(count));
        EvaluationManager.getInstance().kpTemplateKpDetailItemSumary(nvu, new BaseIF<KpTemplateKpDetailSumaryEntity>() {
            @Override
            public void onSuccess(KpTemplateKpDetailSumaryEntity response) {
                // A non-empty page goes to the adapter with valueType and mIsRefresh, and nextpage
                // advances to the server's value.
                if (response.data != null && response.data.items != null && response.data.items.size() > 0) {
                    List<kpTemplateSumaryEntity.ExamineList> templateList = response.data.items;
                    adapter.updateAdapter(templateList, valueType, mIsRefresh);
                    nextpage = response.data.next_page;
                    finishRefreshOrLoadmore(0);
                    // An empty next_page marks the last page, so later load-mores make no request.
                    if (TextUtils.isEmpty(nextpage)) {
                        isLoadMore = false;
                    }
                } else {
                    // An empty first page hands the adapter an empty list; an empty later page
                    // stops load-more with code 2.
                    if (mIsRefresh) {
                        adapter.updateAdapter(new ArrayList<kpTemplateSumaryEntity.ExamineList>(), valueType, mIsRefresh);
                        finishRefreshOrLoadmore(0);
                    } else {
                        pulllistview.loadmoreFinish(2);
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // Failure stops the matching spinner with code 1 and leaves nextpage unchanged, so
                // the same page is asked for again.
                finishRefreshOrLoadmore(1);
            }
        });
    }

    /**
     * Picks the refresh or load-more spinner by mIsRefresh and passes the result code through.
     */
    private void finishRefreshOrLoadmore(int code) {
        if (mIsRefresh) {
            pulllistview.refreshFinish(code);
        } else {
            pulllistview.loadmoreFinish(code);
        }
    }
}
