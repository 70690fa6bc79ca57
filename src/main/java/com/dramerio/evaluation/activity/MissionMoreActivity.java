/*
 * Shows a list of mission summary entries for a date range passed in by the caller, with a help
 * dialog behind a question icon. start puts the range and a source type into the intent. onCreate
 * binds the views, reads the type, attaches an adapter over a shared list and sends one summary
 * request. That request's callback refills the list and hides the loading stub. The views must be
 * bound before initData runs, because initData configures the RecyclerView and the response
 * notifies the adapter.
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

import com.dramerio.evaluation.adapter.MissionSummaryAdapter;
import com.dramerio.evaluation.dialog.TaskCompleteDialog;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.ExamineMissionSummaryEntity;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class MissionMoreActivity extends BaseTitleBarActivity {

    private RecyclerView recycleview;
    private MissionSummaryAdapter missionSummaryAdapter;
    private ImageView task_question;
    /**
     * Intent key for the source type, read back in initData with 2 as the default when the extra
     * is absent.
     */
    private static final String EXTRA_DATA = "kp_type";

    public static void start(Context context, String startTime, String endTime, int type) {
        Intent intent = new Intent(context, MissionMoreActivity.class);
        intent.putExtra("start_time", startTime);
        intent.putExtra("end_time", endTime);
        intent.putExtra(EXTRA_DATA, type);
        context.startActivity(ActivityStackUtils.setPackageName(intent, context));
    }

    /**
     * Holds the source type; any value other than 0 or 1, such as the default 2, sends no source
     * filter with the request.
     */
    private int mKpType = 2;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place on each response
     * rather than replaced.
     */
    private List<ExamineMissionSummaryEntity.ExamineMissionSummaryItem> mMissionSummaryDatas = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_more_layout);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tv_topbar_title, TextView tv_topbar_subtitle, TextView tv_topbar_right) {
        super.onChangedTitleBarStyle(tv_topbar_title, tv_topbar_subtitle, tv_topbar_right);
        tv_topbar_title.setText(R.string.evaluation_str_show_more);
        tv_topbar_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void initView() {
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        task_question = findViewById(R.id.task_question);
    }

    private void initData() {
        mKpType = getIntent().getIntExtra(EXTRA_DATA, 2);
        showViewStubLoading();
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        missionSummaryAdapter = new MissionSummaryAdapter(this, mMissionSummaryDatas);
        recycleview.setAdapter(missionSummaryAdapter);
        requestData();
    }

    private void initListener() {
        task_question.setOnClickListener(view -> {
            showTaskCompleteDialog();
        });
    }

    /**
     * Created on the first tap and reused afterwards, so repeated taps show the same dialog
     * instance.
     */
    TaskCompleteDialog dialog;

    private void showTaskCompleteDialog() {
        if (dialog == null) {
            dialog = new TaskCompleteDialog(MissionMoreActivity.this);
        }
        dialog.show();
    }

    private void requestData() {
        requestMissionSummary();
    }

    private void requestMissionSummary() {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("start_date", getIntent().getStringExtra("start_time"));
        nvu.put("end_date", getIntent().getStringExtra("end_time"));
        // Only 0 and 1 are sent as examine_from; type 1 sends "1", while type 2 leaves the
        // parameter out entirely.
        if (0 == mKpType || 1 == mKpType) {
            nvu.put("examine_from", String.valueOf(mKpType)); //巡店来源 0现场 1远程
        }
        // Sorting cannot be chosen by the user; every request asks for the same field and
        // direction.
        nvu.put("sort_field", 1); // 分数排序字段 1 任务分数 2 资料分数
        nvu.put("sort_type", 2);// 分数排序方式 1:正序 2 :倒序
        EvaluationManager.getInstance().examineMissionSummary(nvu, new BaseIF<ExamineMissionSummaryEntity>() {
            @Override
            public void onSuccess(ExamineMissionSummaryEntity missionSummaryEntity) {
                // Cleared before filling, so a repeated request never leaves entries from an
                // earlier response.
                mMissionSummaryDatas.clear();
                if (missionSummaryEntity.data != null && missionSummaryEntity.data.size() > 0) {
                    for (int i = 0; i < missionSummaryEntity.data.size(); i++) {
                        // Entries whose ec is exactly "0" are dropped, and a null ec is kept
                        // because "0".equals(null) is false; ec values "0", "3" and null keep the
                        // last two.
                        if (!"0".equals(missionSummaryEntity.data.get(i).ec)) {
                            mMissionSummaryDatas.add(missionSummaryEntity.data.get(i));
                        }
                    }
                }
                missionSummaryAdapter.notifyDataSetChanged();
                hideViewStubLoading();
            }

            @Override
            public void onFailed(VolleyEntity error) {
                // On failure the list is emptied as well, so no stale rows remain, and the loading
                // stub is still hidden.
                mMissionSummaryDatas.clear();
                missionSummaryAdapter.notifyDataSetChanged();
                hideViewStubLoading();
            }
        });
    }
}
