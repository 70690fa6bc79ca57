/*
 * Shows an inspection mission summary for a date range passed in through start(), plus an image
 * that opens a TaskCompleteDialog. onCreate runs initView, initData and initListener in order.
 * initView finds the list and the image, initData binds ZjRWDataStatisticAdapter to
 * mInspectionMissionSummaryData and sends one sorted request, and initListener wires the image
 * click. The request callbacks refill the shared list, notify the adapter and hide the loading
 * view that initData showed.
 */
package com.dramerio.evaluation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.evaluation.adapter.ZjRWDataStatisticAdapter;
import com.dramerio.evaluation.dialog.TaskCompleteDialog;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.InspectionMissionSummaryEntity;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class ZijianRenwuMoreActivity extends BaseTitleBarActivity{
    private static final String EXTRA_DATA = "kp_type";
    private RecyclerView recycleview;
    private ZjRWDataStatisticAdapter mZjRWDataStatisticAdapter;

    private ImageView wcl_iv;
    private int mKpType = 2;

    /**
     * Rows the adapter was built with; the callbacks clear and refill this list object in place.
     */
    private List<InspectionMissionSummaryEntity.InspectionMissionSummaryItem> mInspectionMissionSummaryData = new ArrayList<>();
    /**
     * Created on the first click and reused after that.
     */
    private TaskCompleteDialog dialog;

    /**
     * Writes the dates and the type under the keys that initData and the request read back.
     */
    public static void start(Context context,String startTime,String endTime,int kpType){
        Intent intent = new Intent(context, ZijianRenwuMoreActivity.class);
        intent.putExtra("start_time", startTime);
        intent.putExtra("end_time", endTime);
        intent.putExtra(EXTRA_DATA, kpType);
        context.startActivity(ActivityStackUtils.setPackageName(intent, context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zj_rwsj_more_layout);

        initView();

        initData();

        // Runs after initView because the click listener is attached to wcl_iv, which initView
        // looks up.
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
        wcl_iv = (ImageView) findViewById(R.id.wcl_iv);
    }

    private void initData() {
        mKpType = getIntent().getIntExtra(EXTRA_DATA, 2);
        // Paired with hideViewStubLoading in both request callbacks, so the loading view is
        // dismissed on success and on failure.
        showViewStubLoading();
        recycleview.setLayoutManager(new LinearLayoutManager(this));

        mZjRWDataStatisticAdapter = new ZjRWDataStatisticAdapter(this, mInspectionMissionSummaryData);
        recycleview.setAdapter(mZjRWDataStatisticAdapter);

        requestInspectionMissionSummary();
    }

    private void initListener() {
        wcl_iv.setOnClickListener(view -> showTaskCompleteDialog());
    }

    private void showTaskCompleteDialog() {
        // Lazy creation: repeated clicks show the same dialog instance rather than building a new
        // one each time.
        if (dialog == null) {
            dialog = new TaskCompleteDialog(this);
        }
        dialog.show();
    }

    private void requestInspectionMissionSummary() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        // Fixed sort values, sent together with the two dates from the intent extras.
        nameValueUtils.put("sort_field", 1);
        nameValueUtils.put("sort_type", 2);
        nameValueUtils.put("start_date", getIntent().getStringExtra("start_time"));
        nameValueUtils.put("end_date", getIntent().getStringExtra("end_time"));
        EvaluationManager.getInstance()
                .inspectionMissionSummary(nameValueUtils, new BaseIF<InspectionMissionSummaryEntity>() {
                    @Override
                    public void onSuccess(InspectionMissionSummaryEntity summaryEntity) {
                        // Clear before adding so that a response replaces the rows; null or empty
                        // data leaves the list empty and the adapter shows nothing.
                        mInspectionMissionSummaryData.clear();
                        if (summaryEntity.data != null && summaryEntity.data.size() > 0) {
                            mInspectionMissionSummaryData.addAll(summaryEntity.data);
                        }
                        mZjRWDataStatisticAdapter.notifyDataSetChanged();
                        hideViewStubLoading();
                    }

                    @Override
                    public void onFailed(VolleyEntity volleyEntity) {
                        // Failure also empties the list, so after a failed request the adapter is
                        // refreshed to zero rows.
                        mInspectionMissionSummaryData.clear();
                        mZjRWDataStatisticAdapter.notifyDataSetChanged();
                        hideViewStubLoading();
                    }
                });
    }
}
