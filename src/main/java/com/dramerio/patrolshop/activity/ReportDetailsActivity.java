/*
 * Loads one inspection report's details for the commit ID passed as "extra_commit_id" and shows
 * header fields, a score ring and a list of per-item content. The request is sent once, the first
 * time the window gains focus; on success updateDetailSummary fills the header and ring, then the
 * content list and the adapter's store ID are set. The EXTRA_HEGE flag chooses which pair of label
 * strings the ring and total-score caption use.
 */
package com.dramerio.patrolshop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopReportDetailsEntity;
import com.dramerio.model.thridpart.view.CircleProgressView2;
import com.dramerio.model.thridpart.view.ListViewForScrollView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.ReportDetailsAdapter;
import com.dramerio.patrolshop.utils.PatrolShopUtls;

import java.util.ArrayList;
import java.util.List;

public class ReportDetailsActivity extends BaseTitleBarActivity {

    ScrollView scrollView_id;
    ListViewForScrollView mDetailsListView;
    ReportDetailsAdapter mDetailsAdapter;
    List<PatrolShopReportDetailsEntity.ReportDetailsContent> mListData = new ArrayList<PatrolShopReportDetailsEntity.ReportDetailsContent>();


    private TextView report_store,report_sszz,report_plan,report_inspector,icon_znxc,report_date;
    private CircleProgressView2 progressbar;
    private TextView tv_zongfenleft,tv_zongfenright;

    String commit_id = "";
    boolean isFirst = true;
    public static final String EXTRA_HEGE = "extra_hege";
    /**
     * Read from EXTRA_HEGE with a default of false; it picks the labels in initData and again when
     * updateDetailSummary redraws the ring.
     */
    boolean isHege;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.report_details_layout);
        initUI();
        initData();
    }


    public void initUI() {
        scrollView_id = (ScrollView) findViewById(R.id.scrollView_id);
        mDetailsListView = (ListViewForScrollView) findViewById(R.id.report_details_item_lv);

        report_store = (TextView) findViewById(R.id.report_store);//门店
        report_sszz = (TextView) findViewById(R.id.report_sszz);//门店所选组织
        report_plan = (TextView) findViewById(R.id.report_plan);
        report_inspector = (TextView) findViewById(R.id.report_inspector);
        icon_znxc = (TextView) findViewById(R.id.icon_znxc);
        report_date = (TextView) findViewById(R.id.report_date);

        progressbar = (CircleProgressView2) findViewById(R.id.progressbar);
        tv_zongfenleft = (TextView) findViewById(R.id.tv_zongfenleft);
        tv_zongfenright = (TextView) findViewById(R.id.tv_zongfenright);
    }

    public void initData() {
        commit_id = getIntent().getStringExtra("extra_commit_id");
        isHege =  getIntent().getBooleanExtra(EXTRA_HEGE,false);
        mDetailsAdapter = new ReportDetailsAdapter(ReportDetailsActivity.this, mListData);
        mDetailsListView.setAdapter(mDetailsAdapter);
        // The ring starts at 0 with a "0%" label so it shows a value before the response arrives.
        progressbar.setProgressData(0,"0%",getString(isHege ? R.string.patrolshop_str24 : R.string.patrolshop_str25));
        tv_zongfenleft.setText(getString(isHege ? R.string.patrolshop_str26 : R.string.patrolshop_str27));
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvLeft, TextView tvHead, TextView tvRight) {
        super.onChangedTitleBarStyle(tvLeft, tvHead, tvRight);
        tvLeft.setText(R.string.patrolshop_string_report_details);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // isFirst is cleared after the request starts, so later focus changes do not reload the
        // report.
        if (hasFocus && isFirst) {
            showViewStubLoading();
            requestReportDetailData();
            isFirst = false;
        }
    }

    private void requestReportDetailData() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("commit_id", commit_id);
        PatrolshopManager.getInstance().youxunReportDetails(nameValueUtils, new BaseIF<PatrolShopReportDetailsEntity>() {
            @Override
            public void onSuccess(PatrolShopReportDetailsEntity patrolShopReportDetailsEntity) {
                if (isLoadingShow())
                    hideViewStubLoading();
                // If data or its content list is missing, only the loading view is hidden and the
                // header and list keep their current values.
                if(patrolShopReportDetailsEntity.data != null && patrolShopReportDetailsEntity.data.content != null) {
                    // Clearing before adding makes each response replace the rows rather than
                    // append to them.
                    mListData.clear();
                    updateDetailSummary(patrolShopReportDetailsEntity.data);
                    mListData.addAll(patrolShopReportDetailsEntity.data.content);
                    // The adapter receives the report's store ID before notifyDataSetChanged so
                    // rows redraw with it.
                    mDetailsAdapter.setStoreId(patrolShopReportDetailsEntity.data.store_id);
                    mDetailsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                if (isLoadingShow())
                    hideViewStubLoading();
            }
        });
    }



    private void updateDetailSummary(PatrolShopReportDetailsEntity.ReportDetailsData data) {
        report_sszz.setText(getString(data.parent_group_name));
        report_store.setText(getString(data.store_name));
        report_plan.setText(getString(data.title));
        report_inspector.setText(getString(data.real_name));
        report_date.setText(getString(data.create_time));

       // When has_ai is "1", the inspector name is rewritten with a trailing full-width comma and
       // the icon beside it is shown; otherwise the icon is hidden.
       if(!TextUtils.isEmpty(data.has_ai) && "1".equals(data.has_ai)){
           report_inspector.setText(data.real_name+"，");
           icon_znxc.setVisibility(View.VISIBLE);
       }else {
           icon_znxc.setVisibility(View.GONE);
       }

        // Both score strings are converted with PatrolShopUtls.getIntStr before the rate is
        // computed.
        int total_scoring = PatrolShopUtls.getIntStr(data.total_scoring);
        int total_score = PatrolShopUtls.getIntStr(data.total_score);
        float rate = 0f;
        // A zero maximum score gives a 0 rate instead of dividing by zero.
        if(total_score == 0){
            rate = 0f;
        }else {
            // Example: total_scoring 45 and total_score 60 give 45*100/60 = 75, passed through
            // floatDecimal2, so the ring shows 75.0%.
            rate = PatrolShopUtls.floatDecimal2(total_scoring*100f / total_score);
        }
        progressbar.setProgressData(rate,rate+"%",getString(isHege?R.string.patrolshop_str24 : R.string.patrolshop_str25));

        tv_zongfenright.setText(total_scoring+"/"+total_score);

    }

    /**
     * Overloads getString with a String argument so any null or empty server field is shown as
     * "--"; the resource-ID getString calls elsewhere are unaffected.
     */
    private String getString(String msg){
        return TextUtils.isEmpty(msg)? "--" : msg;
    }
}
