/*
 * Shows the per-store detail rows for the users passed in through start(), and lists them under a
 * name text taken from the same intent. start() packs the user ids, names, a date range and an int
 * type into intent extras. onCreate then runs initView, initData and initListener in that order,
 * and initData binds an adapter to mUserStoreDetailItems before sending a single request. The
 * request callbacks refill that shared list and refresh the adapter, and both callbacks hide the
 * loading view that initData showed.
 */
package com.dramerio.evaluation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.evaluation.adapter.UserDetailAdapter;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.ExamineUserStoreDetailEntity;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class UserDetailActivity extends BaseTitleBarActivity {

    private TextView user_detail_name;
    private RecyclerView recycleview;
    private UserDetailAdapter mUserDetailAdapter;
    /**
     * Backing rows for the adapter; the request callbacks clear and refill this same list object
     * rather than replacing it.
     */
    private List<ExamineUserStoreDetailEntity.ExamineUserStoreDetailItem> mUserStoreDetailItems = new ArrayList<>();
    /**
     * Overwritten in initData from the intent; only the values 0 and 1 add an examine_from
     * parameter to the request.
     */
    private int mKpType=2;
    private static final String EXTRA_DATA = "kp_type";

    /**
     * Every value travels as an intent extra under a fixed key that initData and requestData read
     * back, so renaming a key here needs the same change there.
     */
    public static void start(Context context, String userIds, String userNames, String startTime, String endTime, int kpType) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra("USERIDS", userIds);
        intent.putExtra("USERNAMES", userNames);
        intent.putExtra("start_time", startTime);
        intent.putExtra("end_time", endTime);
        intent.putExtra(EXTRA_DATA, kpType);
        context.startActivity(ActivityStackUtils.setPackageName(intent, context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);

        // initView must run first, because initData uses recycleview and user_detail_name, which
        // stay null until they are found.
        initView();

        initData();

        initListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView titleTv, TextView backTv, TextView rightTv) {
        super.onChangedTitleBarStyle(titleTv, backTv, rightTv);
        titleTv.setText(R.string.evaluation_str_yuangong_gl);
        titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void initView() {
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        user_detail_name = (TextView) findViewById(R.id.user_detail_name);
    }

    private void initData() {
        showViewStubLoading();
        // A missing extra gives 2, which sends no examine_from filter.
        mKpType = getIntent().getIntExtra(EXTRA_DATA,2);
        mUserDetailAdapter = new UserDetailAdapter(this, mUserStoreDetailItems);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.setAdapter(mUserDetailAdapter);
        user_detail_name.setText(getIntent().getStringExtra("USERNAMES"));

        requestData();
    }

    private void requestData() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("user_id", getIntent().getStringExtra("USERIDS"));
        nameValueUtils.put("start_date", getIntent().getStringExtra("start_time"));
        nameValueUtils.put("end_date", getIntent().getStringExtra("end_time"));
        // Example: kpType 1 sends examine_from="1", while kpType 2, or any value other than 0 and
        // 1, leaves the parameter out.
        if(mKpType==0||1==mKpType){
            nameValueUtils.put("examine_from", String.valueOf(mKpType));
        }
        EvaluationManager.getInstance()
                .examineUserStoreDetail(nameValueUtils, new BaseIF<ExamineUserStoreDetailEntity>() {
                    @Override
                    public void onSuccess(ExamineUserStoreDetailEntity detailEntity) {
                        // Clearing before adding means a response replaces the rows instead of
                        // appending to them; a null or empty data field leaves the list empty.
                        mUserStoreDetailItems.clear();
                        if (detailEntity.data != null && !detailEntity.data.isEmpty()) {
                            mUserStoreDetailItems.addAll(detailEntity.data);
                        }
                        mUserDetailAdapter.notifyDataSetChanged();
                        hideViewStubLoading();
                    }

                    @Override
                    public void onFailed(VolleyEntity volleyEntity) {
                        // Failure leaves the list as it stands, which is still empty after the
                        // single request made from initData; the loading view is hidden on either
                        // path.
                        hideViewStubLoading();
                        mUserDetailAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void initListener() {

    }
}
