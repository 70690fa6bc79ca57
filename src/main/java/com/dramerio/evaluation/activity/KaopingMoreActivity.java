/*
 * Shows a list of evaluation summary rows for a date range and evaluation type, both passed in
 * through start's extras. onCreate binds the list, shows a loading view and calls
 * examineStoreSummary with the date range, the optional type filter and fixed sort fields. Both
 * callbacks refresh the adapter and hide the loading view.
 */
package com.dramerio.evaluation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.evaluation.adapter.KpDataStatisticAdapter;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.ExamineStoreSummaryEntity;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class KaopingMoreActivity extends BaseTitleBarActivity {
    private RecyclerView recycleview;
    private KpDataStatisticAdapter mkpDataStatisticAdapter;
    /**
     * The same list instance is given to the adapter, so it is changed in place and then followed
     * by notifyDataSetChanged.
     */
    private List<ExamineStoreSummaryEntity.ExamineStoreSummaryItem> mExamineStoreSummaryItem = new ArrayList<>();

    private static final String EXTRA_DATA = "kp_type";
    private int mKpType = 2; //考评类型 0 线下考评 1 线上考评 2 线上+线下考评

    /**
     * @description 显示更多考评记录统计
     */
    public static void start(Context context, String starttime, String endTime, int kpType) {
        Intent i = new Intent(context, KaopingMoreActivity.class);
        Bundle b = new Bundle();
        b.putString("start_time", starttime);
        b.putString("end_time", endTime);
        b.putInt(EXTRA_DATA, kpType);
        i.putExtras(b);
        context.startActivity(ActivityStackUtils.setPackageName(i, context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kp_more_layout);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView text, TextView textLeft, TextView textRight) {
        super.onChangedTitleBarStyle(text, textLeft, textRight);
        text.setText(R.string.evaluation_str_show_more);
        text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void initView() {
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
    }

    private void initData() {
        // Falls back to 2 when the extra is missing.
        mKpType = getIntent().getIntExtra(EXTRA_DATA, 2);
        // The loading view is shown before the request and hidden in both callbacks.
        showViewStubLoading();
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        mkpDataStatisticAdapter = new KpDataStatisticAdapter(this, mExamineStoreSummaryItem);
        recycleview.setAdapter(mkpDataStatisticAdapter);
        requestStoreSummary();
    }

    private void requestStoreSummary() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("start_date", getIntent().getStringExtra("start_time"));
        nameValueUtils.put("end_date", getIntent().getStringExtra("end_time"));
        // Only types 0 and 1 send an examine_from filter; 2 or any other value sends none.
        if (0 == mKpType || 1 == mKpType) {
            nameValueUtils.put("examine_from", String.valueOf(mKpType));
        }
        nameValueUtils.put("sort_field", 1);
        nameValueUtils.put("sort_type", 2);
        EvaluationManager.getInstance().examineStoreSummary(nameValueUtils, new BaseIF<ExamineStoreSummaryEntity>() {
            @Override
            public void onSuccess(ExamineStoreSummaryEntity examineStoreSummaryEntity) {
                // Clearing first makes each response replace the rows instead of adding to them;
                // null or empty data leaves the list empty.
                mExamineStoreSummaryItem.clear();
                if (null != examineStoreSummaryEntity.data && !examineStoreSummaryEntity.data.isEmpty()) {
                    mExamineStoreSummaryItem.addAll(examineStoreSummaryEntity.data);
                }
                mkpDataStatisticAdapter.notifyDataSetChanged();
                hideViewStubLoading();
            }

            @Override
            public void onFailed(VolleyEntity error) {
                // A failed request also empties the list and hides the loading view, so the
                // loading view does not remain on screen.
                mExamineStoreSummaryItem.clear();
                mkpDataStatisticAdapter.notifyDataSetChanged();
                hideViewStubLoading();
            }
        });
    }

    private void initListener() {

    }

}
