/*
 * Loads a per-model summary for a date range and lists it; the range starts from DateUtils
 * defaults, can be changed through ChooseDateActivity, and every change reloads the list.
 * startDate, endDate and mIndex are shared state: requestData sends the dates, the date picker
 * receives all three, and a tapped row passes all three with its model id to
 * PatrolCheckDetailActivity.
 */
package com.dramerio.patrolshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.ModelListEntity;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.CheckDetailAdapter;

/**
 * 图片检查报告：所选日期内每个 AI 图片检查模型的汇总（门店数、天数、不合格数、总数、不合格率），点击进入模型详情。
 */
public class PatrolCheckActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * Request code matched in onActivityResult to recognise the date picker's answer.
     */
    private static final int REQUEST_CODE_SELECT_DATE = 2;

    LinearLayout lay_selectdate;
    TextView tv_selectdate;
    RecyclerView rvList;
    CheckDetailAdapter mAdapter;
    /**
     * Opaque selection index round-tripped through ChooseDateActivity and forwarded to the detail
     * screen; it is never used to compute dates here.
     */
    private int mIndex = 2;
    /**
     * Default range bounds; both are replaced whenever the picker returns RESULT_OK.
     */
    String startDate = DateUtils.getInstance().createDateToYMD(6);
    String endDate = DateUtils.getInstance().createDateToYMD();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrolshop_check_layout);
        lay_selectdate = findViewById(R.id.lay_selectdate);
        tv_selectdate = findViewById(R.id.tv_selectdate);
        lay_selectdate.setOnClickListener(this);
        rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CheckDetailAdapter(this);
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new CheckDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String modelId) {
                // Forwards the range currently shown, so the detail screen queries the same dates
                // as this summary.
                Intent intent = new Intent(PatrolCheckActivity.this, PatrolCheckDetailActivity.class);
                intent.putExtra("index", mIndex);
                intent.putExtra("start_date", startDate);
                intent.putExtra("end_date", endDate);
                intent.putExtra("model_id", modelId);
                startActivity(intent);
            }
        });
        // The range label uses the form start~end and is rebuilt the same way after each picker
        // result.
        tv_selectdate.setText(startDate + "~" + endDate);
        requestData();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        tvTitle.setText(R.string.patrolshop_check_title);
    }

    @Override
    public void onClick(View v) {
        if (R.id.lay_selectdate == v.getId()) {
            Intent intent = new Intent(this, ChooseDateActivity.class);
            intent.putExtra("mIndex", mIndex);
            intent.putExtra("mDateStrStart", startDate);
            intent.putExtra("mDateStrEnd", endDate);
            // The current values are sent so the picker can open on the existing selection.
            startActivityForResult(intent, REQUEST_CODE_SELECT_DATE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes leave the range and list untouched.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SELECT_DATE) {
            ChooseDateActivity.ChooseDateInfo chooseDateInfo = ChooseDateActivity.getDateArray(data);
            mIndex = chooseDateInfo.mIndex;
            startDate = chooseDateInfo.mDataStr;
            endDate = chooseDateInfo.mDataStrEnd;
            tv_selectdate.setText(startDate + "~" + endDate);
            requestData();
        }
    }

    /**
     * Shows the loading stub, posts start_date and end_date, and hides the stub on either outcome.
     */
    private void requestData() {
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("start_date", startDate);
        nameValueUtils.put("end_date", endDate);
        PatrolshopManager.getInstance().youxunModelList(nameValueUtils, new BaseIF<ModelListEntity>() {
            @Override
            public void onSuccess(ModelListEntity response) {
                hideViewStubLoading();
                // A response without data renders null, leaving the adapter to decide how an empty
                // list looks.
                mAdapter.renderData(response.data == null ? null : response.data.items);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                // A failure without an entity only hides the loading view, with no toast.
                if (volleyEntity != null) {
                    Toast.makeText(PatrolCheckActivity.this, volleyEntity.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
