/*
 * Shows the events linked to one property for a date range and lets the user confirm them back to
 * the screen that opened it. Request parameters come from the launching intent and go to
 * EvaluationManager. Results do not return from that call; they arrive on the main thread as an
 * EvaluationRelevanceEventEntity through EventBus. That event becomes a list of preselected
 * KpEventBean rows. On confirm, the isScore mode decides whether to return the average score of
 * the chosen rows, require at least one chosen row, or just close.
 */
package com.dramerio.evaluation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.utils.Util;
import com.dramerio.evaluation.adapter.KpCreateEventAdapter;
import com.dramerio.evaluation.bean.KpEventBean;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionDetailEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationRelevanceEventEntity;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class KpRelevanceEventActivity extends BaseTitleBarActivity implements PullToRefreshListView.OnRefreshListener {

    private PullToRefreshListView listView;

    /**
     * Sent as the "count" parameter, so each request asks for up to 20 events.
     */
    private final int PAGE_SIZE = 20;

    /**
     * Page numbering starts at 1, and a pull-down refresh resets it to 1.
     */
    private int curPage = 1;

    private LinearLayout kpCreateEvent_head;

    private KpCreateEventAdapter adapter;

    private LinearLayout kpRelevanceEvent_head;
    private TextView kpRelevanceEvent_head_score;

    /**
     * Set to the plain average after a load, then overwritten on confirm with the average of
     * chosen, scored rows; only the confirm value is put in the result.
     */
    private String totalScore;

    /**
     * Read from the intent; the adapter receives it, and the Template checks in
     * onTitleBarClickRight use it to pick the confirm branch.
     */
    private String isScore;

    /**
     * Sent as "template_type", so it must be read from the intent before the first request()
     * builds its parameters.
     */
    private String value_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kpcreateevent);
        // Registered here so results can reach onEventMainThread; onStart checks isRegistered so
        // this registration is not repeated on the first start.
        EventBus.getDefault().register(this);
        initView();
    }

    public void initView() {

        kpCreateEvent_head = (LinearLayout) findViewById(R.id.kpCreateEvent_head);
        kpCreateEvent_head.setVisibility(View.GONE);
        kpRelevanceEvent_head_score = (TextView) findViewById(R.id.kpRelevanceEvent_head_score);

        kpRelevanceEvent_head = (LinearLayout) findViewById(R.id.kpRelevanceEvent_head);

        kpCreateEvent_head.setVisibility(View.GONE);

        kpRelevanceEvent_head.setVisibility(View.GONE);
        findViewById(R.id.tv_add_jl).setVisibility(View.GONE);
        findViewById(R.id.kpCreateEvent_head_createHint).setVisibility(View.GONE);

        findViewById(R.id.lay_cancel_sure).setVisibility(View.GONE);

        listView = (PullToRefreshListView) findViewById(R.id.kpCreateEvent_listview);
        listView.setOnRefreshListener(this);
        listView.setCanPullUpAndDowm(true, false);

        adapter = new KpCreateEventAdapter(this, false);
        listView.setAdapter(adapter);

        isScore = getIntent().getStringExtra("isScore");

        value_type = getIntent().getStringExtra("value_type");

        adapter.setIsScore(isScore);

        listView.autoRefresh();
    }

    @Override
    public void onRefresh(PullToRefreshListView refreshView) {
        // A refresh reloads from the first page.
        curPage = 1;
        request();
    }

    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {
        // Advances the page number that the next request() sends.
        curPage++;
    }

    private void request() {

        // Both onEventMainThread handlers hide this loading view again.
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        Intent intent = getIntent();
        nameValueUtils.put("page", curPage);
        nameValueUtils.put("count", PAGE_SIZE);
        nameValueUtils.put("type", "visible");
        nameValueUtils.put("property_ids", intent.getStringExtra("id"));
        nameValueUtils.put("template_type", value_type);
        nameValueUtils.put("store_ids", intent.getStringExtra("store_ids"));
        // start_time is multiplied by 1000 to get milliseconds (for example "60" becomes 60000); a
        // non-numeric string makes Long.parseLong throw NumberFormatException.
        String startTime = intent.getStringExtra("start_time");
        String endTime = intent.getStringExtra("end_time");
        // start_time arrives in seconds
        if (null != startTime && startTime.length() > 0) {
            nameValueUtils.put("start_time", DateUtils.getInstance().createDateToYMDHMS(
                    Long.parseLong(startTime) * 1000));
        } else {
            nameValueUtils.put("start_time", DateUtils.getInstance().createDate(3));
        }
        if (null != endTime && endTime.length() > 0) {
            nameValueUtils.put("end_time", DateUtils.getInstance().createDate(endTime));
        } else {
            nameValueUtils.put("end_time", DateUtils.getInstance().createDate());
        }
        // The response is delivered through EventBus to one of the onEventMainThread methods.
        EvaluationManager.getInstance().relevanceEvent(nameValueUtils);
    }

    /**
     * Assumes result.data is non-null; if items is null or empty, the adapter is given an empty
     * list.
     */
    public void onEventMainThread(EvaluationRelevanceEventEntity result) {
        hideViewStubLoading();
        listView.refreshFinish(0);
        List<KpEventBean> kpEventBeans = new ArrayList<KpEventBean>();
        if (null != result.data.items && result.data.items.size() > 0) {
            double totalCount = 0;
            for (EvaluationRelevanceEventEntity.Items element : result.data.items) {
                KpEventBean kpEventBean = new KpEventBean();
                if (null != element.pic_info && element.pic_info.size() > 0) {
                    kpEventBean.picUrl = element.pic_info.get(0).pic_url;
                }

                if (null != element.property_list && element.property_list.size() > 0) {
                    StringBuffer buffer = new StringBuffer();
                    for (EvaluationRelevanceEventEntity.Property_list data : element.property_list) {
                        buffer.append(data.property_name);
                        buffer.append(",");
                    }
                    // Joins the names with commas and drops the trailing one, so names "A" and "B"
                    // give "A,B," and then "A,B".
                    kpEventBean.name = buffer.toString().substring(0, buffer.length() - 1);
                }
                kpEventBean.id = element.event_id;
                // Only parsable scores are stored and summed, but every item counts in the
                // divisor: scores "4" and none give 4 / 2 = 2.0.
                if (null != element.score && null != element.score.get_score && element.score.get_score.length() > 0
                        && Util.isDouble(element.score.get_score)) {
                    double score = Double.parseDouble(element.score.get_score);
                    kpEventBean.score = score + "";
                    totalCount += score;
                }
                kpEventBean.address = element.store_name;
                // Every loaded event starts selected, so confirming without changes uses all of
                // them.
                kpEventBean.isChoose = true;

                // Status stays at the bean's default unless event_status is numeric.
                if (element.event_status != null && Util.isNumber(element.event_status)) {
                    kpEventBean.status = Integer.parseInt(element.event_status);
                }
                kpEventBeans.add(kpEventBean);
            }
            totalScore = String.valueOf(totalCount / result.data.items.size());
            kpRelevanceEvent_head.setVisibility(View.GONE);
        }
        adapter.updateAdapter(kpEventBeans);
    }

    /**
     * Ends the refresh with refreshFinish(1) instead of the 0 used after a successful result.
     */
    public void onEventMainThread() {
        hideViewStubLoading();
        listView.refreshFinish(1);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView view_left, TextView tvTitle, TextView tv_right) {
        super.onChangedTitleBarStyle(view_left, tvTitle, tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(R.string.confirm);
        tvTitle.setText(R.string.kpevent_relevance);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        // tempList and eventBeans below both refer to the same adapter list, so selections made in
        // the adapter are seen here.
        List<KpEventBean> tempList = adapter.mList;
        if (EvaluationMissionDetailEntity.Template.isFenzhi(isScore)) {
            List<KpEventBean> eventBeans = adapter.mList;
            int chooseCount = 0;
            double totalKpScore = 0;
            // Only chosen rows with parsable scores count; chosen scores "3" and "5" plus an
            // unscored row give 8 / 2 = 4.0.
            for (int i = 0; i < eventBeans.size(); i++) {
                if (eventBeans.get(i).isChoose) {
                    String itemScore = eventBeans.get(i).score;
                    if (null != itemScore && Util.isDouble(itemScore)) {
                        totalKpScore += Double.parseDouble(itemScore);
                        chooseCount++;
                    }
                }
            }
            // With no chosen, scored row, a toast is shown and the screen stays open with no
            // result set.
            if (chooseCount <= 0) {
                Toast.makeText(KpRelevanceEventActivity.this,
                        R.string.kpevent_relevanceNokp,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Math.abs turns a negative average positive before it is stored as a string such as
            // "4.0".
            totalScore = String.valueOf(Math.abs(totalKpScore / chooseCount));
            Intent intent = getIntent();
            // The launching intent is returned, so the caller gets its own extras back along with
            // totalScore.
            intent.putExtra("totalScore", totalScore);
            setResult(RESULT_OK, intent);
        } else if (EvaluationMissionDetailEntity.Template.isPanduan(isScore)) {
            // The count starts at 1, so count <= 1 means no row is chosen.
            int count = 1;
            for (int i = 0; i < tempList.size(); i++) {
                if (tempList.get(i).isChoose) {
                    count++;
                }
            }

            if (count <= 1) {
                Toast.makeText(this, R.string.kpevent_relevanceNokp, Toast.LENGTH_SHORT).show();
                return;
            }
            setResult(RESULT_OK, getIntent());
        } else if (EvaluationMissionDetailEntity.Template.isZonghe(isScore)) {
        }
        // The isZonghe branch and any other isScore value reach this point without setResult, so
        // the caller gets Android's default RESULT_CANCELED.
        finish();

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop unregisters, so returning to the screen registers again; the check prevents a
        // second registration alongside the one from onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // 从总线中反注册本界面
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
