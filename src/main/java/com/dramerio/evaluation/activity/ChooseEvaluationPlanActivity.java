/*
 * Lets the user choose one evaluation mission from a server-loaded list and hands its id and title
 * back to the caller. onCreate binds an empty list to the adapter. Each time the window gains
 * focus, requestPlanListData fetches the missions, marks the one whose id matches the incoming
 * "plan_id" extra as checked, and refreshes the adapter. A row click comes back through the
 * adapter callback into selectStore, which finishes with RESULT_OK and both extras or, if nothing
 * is checked, shows a toast and stays open.
 */
package com.dramerio.evaluation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.evaluation.adapter.ChooseEvaluationPlanAdapter;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class ChooseEvaluationPlanActivity extends BaseTitleBarActivity {
    private ListView mListView;
    private ChooseEvaluationPlanAdapter mAdapter;
    private List<EvaluationMissionEntity.Item> mPlanList;
    /**
     * Result-intent keys under which selectStore returns the chosen mission's id and title.
     */
    public static final String Extra_model_id = "modelid";
    public static final String Extra_model_name = "modelname";
    /**
     * Comes from the "plan_id" launch extra and is compared with every fetched mission_id, so the
     * caller's current choice appears pre-checked.
     */
    private String selectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_selectevalutionplan);
        initViews();
        initData();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView textView, TextView textView1, TextView textView2) {
        super.onChangedTitleBarStyle(textView, textView1, textView2);
        textView.setText(R.string.evaluation_xdt_19);
    }

    private void initViews() {
        mListView = (ListView) findViewById(R.id.choose_list);
    }

    private void initData() {
        selectId = getIntent().getStringExtra("plan_id");
        mPlanList = new ArrayList<>();
        fillAdapter();
    }

    private void fillAdapter() {
        mAdapter = new ChooseEvaluationPlanAdapter(ChooseEvaluationPlanActivity.this, mPlanList);
        mListView.setAdapter(mAdapter);
        mAdapter.setCallBackItemCLickListener(new ChooseEvaluationPlanAdapter.CallBackItemClickListener() {
            @Override
            public void onClick(int pos) {
                selectStore();
            }
        });
    }

    private void selectStore() {
        String modelId = "";
        String modelName = "";
        // If several items are checked, the last one in list order wins; if none is, modelId stays
        // "" and the empty branch below runs.
        for (EvaluationMissionEntity.Item it : mAdapter.getALlList()) {
            if (it.isCheck) {
                modelId = it.mission_id;
                modelName = it.title;
            }
        }
        // An empty id leaves the activity open and only shows a toast reusing the title string.
        if (TextUtils.isEmpty(modelId)) {
            Toast.makeText(this, R.string.evaluation_xdt_19, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra(Extra_model_id, modelId);
            intent.putExtra(Extra_model_name, modelName);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, not just the first, so the list is fetched again after a
        // dialog closes or the user returns to this screen.
        if (hasFocus) {
            requestPlanListData();
        }
    }

    private void requestPlanListData() {
        if (!isLoadingShow()) {
            showViewStubLoading();
        }
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("exceed_status", "0");
        nvu.put("is_site","2");
        EvaluationManager.getInstance().missionAll(nvu, new BaseIF<EvaluationMissionEntity>() {
            @Override
            public void onSuccess(EvaluationMissionEntity evaluationPlanEntity) {
                if (isLoadingShow()) {
                    hideViewStubLoading();
                }
                if (mPlanList == null) {
                    mPlanList = new ArrayList<>();
                }
                // A response without data or items leaves the current list and adapter untouched.
                if (evaluationPlanEntity != null && evaluationPlanEntity.data != null && evaluationPlanEntity.data.items != null) {
                    mPlanList.clear();
                    for (EvaluationMissionEntity.Item no : evaluationPlanEntity.data.items) {
                        // The check flags are set before the items are copied in, so the adapter
                        // draws the preselected row on this same refresh.
                        if (selectId.equals(no.mission_id)) {
                            no.isCheck = true;
                        } else {
                            no.isCheck = false;
                        }
                    }
                    mPlanList.addAll(evaluationPlanEntity.data.items);
                    mAdapter.updateAdapter(mPlanList);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // On failure only the loading view is hidden; whatever list was shown before
                // stays.
                if (isLoadingShow()) {
                    hideViewStubLoading();
                }
            }
        });
    }
}
