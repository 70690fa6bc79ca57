/*
 * Lists a user summary for a date range and type passed in through start(), and opens
 * UserDetailActivity for a row the adapter reports. onCreate runs initView, initData and
 * initListener in order. initData builds the adapter over mUserSummaryItems and sends one request,
 * and initListener then registers the detail callback on that adapter. The start date, end date
 * and type are read from this activity's intent and passed on unchanged to the detail screen.
 */
package com.dramerio.evaluation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.evaluation.adapter.UserSummaryAdapter;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.ExamineUserSummaryEntity;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class YuangongMoreActivity extends BaseTitleBarActivity {
    private static final String EXTRA_DATA = "kp_type";
    private RecyclerView recycleview;
    private UserSummaryAdapter mUserSummaryAdapter;
    private int mKpType = 2;
    /**
     * Handed to the adapter when it is built; the callbacks refill this list in place before
     * notifying the adapter.
     */
    private List<ExamineUserSummaryEntity.ExamineUserSummaryItem> mUserSummaryItems = new ArrayList<>();

    /**
     * The extra keys written here are the ones that initData, requestUserSummary and initListener
     * read back.
     */
    public static void start(Context context, String startTime, String endTime, int kpType) {
        Intent intent = new Intent(context, YuangongMoreActivity.class);
        intent.putExtra("start_time", startTime);
        intent.putExtra("end_time", endTime);
        intent.putExtra(EXTRA_DATA, kpType);
        context.startActivity(ActivityStackUtils.setPackageName(intent, context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuangong_more_layout);

        initView();

        initData();

        // Must follow initData, since the listener is set on the adapter that initData creates.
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
        // Read before the request is built; a missing extra yields 2, so examine_from is not sent.
        mKpType = getIntent().getIntExtra(EXTRA_DATA, 2);
        showViewStubLoading();
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        mUserSummaryAdapter = new UserSummaryAdapter(this, mUserSummaryItems);
        recycleview.setAdapter(mUserSummaryAdapter);

        requestUserSummary();
    }

    private void initListener() {
        // The adapter supplies userIds and userNames, the dates are read from this intent when the
        // row is tapped, and mKpType is the value set in initData.
        mUserSummaryAdapter.setDetailListener((userIds, userNames) -> {
            UserDetailActivity.start(this, userIds, userNames,
                    getIntent().getStringExtra("start_time"),
                    getIntent().getStringExtra("end_time"),mKpType);
        });
    }

    private void requestUserSummary() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("start_date", getIntent().getStringExtra("start_time"));
        nameValueUtils.put("end_date", getIntent().getStringExtra("end_time"));
        // Example: type 0 sends examine_from="0", while type 2 sends only the two dates.
        if(mKpType==0||1==mKpType){
            nameValueUtils.put("examine_from", String.valueOf(mKpType));
        }
        EvaluationManager.getInstance()
                .examineUserSummary(nameValueUtils, new BaseIF<ExamineUserSummaryEntity>() {
                    @Override
                    public void onSuccess(ExamineUserSummaryEntity userSummaryEntity) {
                        // Clear first so that a response replaces the rows; null or empty data
                        // leaves an empty list.
                        mUserSummaryItems.clear();
                        if (userSummaryEntity.data != null && !userSummaryEntity.data.isEmpty()) {
                            mUserSummaryItems.addAll(userSummaryEntity.data);
                        }
                        mUserSummaryAdapter.notifyDataSetChanged();
                        hideViewStubLoading();
                    }

                    @Override
                    public void onFailed(VolleyEntity volleyEntity) {
                        // On failure the list is emptied as well, so no earlier rows remain, and
                        // the loading view is hidden on both paths.
                        mUserSummaryItems.clear();
                        mUserSummaryAdapter.notifyDataSetChanged();
                        hideViewStubLoading();
                    }
                });
    }
}
