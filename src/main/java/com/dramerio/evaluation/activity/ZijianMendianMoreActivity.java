/*
 * Shows a sorted inspection store summary for a date range passed in through start(). onCreate
 * runs initView and then initData, which reads the type extra, binds ZjDataStatisticAdapter to
 * mInspectionStoreSummaryDatas and sends one request; initListener does nothing. The callbacks
 * clear and refill that list, notify the adapter and hide the loading view that initData showed.
 */
package com.dramerio.evaluation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.evaluation.adapter.ZjDataStatisticAdapter;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.InspectionStoreSummaryEntity;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class ZijianMendianMoreActivity extends BaseTitleBarActivity {
    private static final String EXTRA_DATA = "kp_type";
    private RecyclerView recycleview;
    private ZjDataStatisticAdapter mZjDataStatisticAdapter;
    private int mKpType = 2;
    /**
     * Rows the adapter was built with; the request callbacks change this same list object.
     */
    private List<InspectionStoreSummaryEntity.InspectionStoreSummaryItem> mInspectionStoreSummaryDatas = new ArrayList<>();

    /**
     * kpType is stored under kp_type, and requestInspectionStoreSummary reads the dates back from
     * the start_time and end_time extras.
     */
    public static void start(Context context,String startTime,String endTime,int kpType){
        Intent intent = new Intent(context, ZijianMendianMoreActivity.class);
        intent.putExtra("start_time", startTime);
        intent.putExtra("end_time", endTime);
        intent.putExtra(EXTRA_DATA, kpType);
        context.startActivity(ActivityStackUtils.setPackageName(intent, context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zj_mdsj_more_layout);

        // Order matters: initData calls setLayoutManager on recycleview, which only initView
        // finds.
        initView();

        initData();

        initListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView titleTv, TextView backTv, TextView rightTv) {
        super.onChangedTitleBarStyle(titleTv, backTv, rightTv);
        titleTv.setText(R.string.evaluation_str_show_more);
        titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void initView() {
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
    }

    private void initData() {
        mKpType = getIntent().getIntExtra(EXTRA_DATA, 2);
        // Shown before the request; each callback calls hideViewStubLoading, so the show and hide
        // calls stay paired whatever the outcome.
        showViewStubLoading();
        recycleview.setLayoutManager(new LinearLayoutManager(this));

        // The adapter receives the list before any data arrives, so it shows zero rows until a
        // callback notifies it.
        mZjDataStatisticAdapter = new ZjDataStatisticAdapter(this, mInspectionStoreSummaryDatas);
        recycleview.setAdapter(mZjDataStatisticAdapter);

        requestInspectionStoreSummary();
    }

    private void initListener() {

    }

    private void requestInspectionStoreSummary() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        // sort_field and sort_type are sent as fixed values on every request, and the dates are
        // taken straight from the intent extras without any check.
        nameValueUtils.put("sort_field", 1);
        nameValueUtils.put("sort_type", 2);
        nameValueUtils.put("start_date", getIntent().getStringExtra("start_time"));
        nameValueUtils.put("end_date", getIntent().getStringExtra("end_time"));
        EvaluationManager.getInstance()
                .inspectionStoreSummary(nameValueUtils, new BaseIF<InspectionStoreSummaryEntity>() {
                    @Override
                    public void onSuccess(InspectionStoreSummaryEntity summaryEntity) {
                        // Clearing first makes each response a full replacement; a null data
                        // field, or one of size 0, leaves the list empty.
                        mInspectionStoreSummaryDatas.clear();
                        if (summaryEntity.data != null && summaryEntity.data.size() > 0) {
                            mInspectionStoreSummaryDatas.addAll(summaryEntity.data);
                        }
                        mZjDataStatisticAdapter.notifyDataSetChanged();
                        hideViewStubLoading();
                    }

                    @Override
                    public void onFailed(VolleyEntity volleyEntity) {
                        // Failure empties the list and refreshes the adapter, so the screen shows
                        // an empty list after a failed request.
                        mInspectionStoreSummaryDatas.clear();
                        mZjDataStatisticAdapter.notifyDataSetChanged();
                        hideViewStubLoading();
                    }
                });
    }
}
