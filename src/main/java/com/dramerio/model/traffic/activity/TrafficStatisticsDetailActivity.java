/*
 * Shows a paged list of traffic detail rows for the store-id string and time range handed to
 * start(). The from_type extra picks the request: FROM_TYPE_TREND calls requestStoreDetailData
 * with type "8", and any other value calls requestDeviceDetailData with type "7". Each request
 * asks for 20 rows from the saved cursor. Each success hands the rows to the adapter, stores the
 * next cursor and leaves pull-up loading on only while that cursor is non-empty.
 */
package com.dramerio.model.traffic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dramerio.library.model.traffic.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.db.ChooseTimeBean;
import com.dramerio.model.thridpart.http.manager.traffic.TrafficManager;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficDeviceDetailResponse;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficRequestBean;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficStoreDetailResponse;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableRecycleView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.traffic.adapter.TrafficStatisticsDetailAdapter;

/*view : 客流明细列表
 *
 */
public class TrafficStatisticsDetailActivity extends BaseTitleBarActivity {


    public static final int FROM_TYPE_TREND = 1;//趋势明细
    public static final int FROM_TYPE_DISTRIBUTION = 2;//分布明细

    private PullableRecycleView mRecyclerView;
    private PullToRefreshLayout mPullToRefreshLayout;

    private String selectStoreIds;
    private ChooseTimeBean chooseTime;

    /**
     * Starts at "0" and is replaced by next_cursor after each success; an empty value means there
     * are no further pages.
     */
    private String cursor = "0";
    /**
     * Also chooses the adapter's row type and the title; only FROM_TYPE_DISTRIBUTION sets the
     * second title.
     */
    private int fromType = FROM_TYPE_TREND;
    private TrafficStatisticsDetailAdapter mDetailAdapter;

    /**
     * @param from_type  FROM_TYPE_TREND FROM_TYPE_DISTRIBUTION
     */
    public static void start(Context context, int from_type, String selectIds, ChooseTimeBean chooseTimeBean){
        Intent intent = new Intent(context, TrafficStatisticsDetailActivity.class);
        intent.putExtra("from_type",from_type);
        intent.putExtra("store_id",selectIds);
        intent.putExtra("choose_time",chooseTimeBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fromType = getIntent().getIntExtra("from_type",FROM_TYPE_TREND);
        selectStoreIds = getIntent().getStringExtra("store_id");
        // requestData reads this bean without a null check, so callers must pass one to start.
        chooseTime = getIntent().getParcelableExtra("choose_time");
        setContentView(R.layout.activity_traffic_detail);

        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        mRecyclerView = (PullableRecycleView) findViewById(R.id.rv_detail);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDetailAdapter = new TrafficStatisticsDetailAdapter(this,fromType);
        mRecyclerView.setCanPullUpAndDown(true, false);//开启上拉
        mRecyclerView.setAdapter(mDetailAdapter);

        mPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Loads the next page without the full-screen loading view, starting from the
                // cursor saved by the last success.
                requestData(false);
            }
        });
        // The first page shows the loading view; later pages rely on the pull-to-refresh
        // indicator.
        requestData(true);
    }

    /**
     * Each call builds a fresh request from the fields, so the only paging state is the cursor
     * field.
     */
    private void requestData(boolean showLoading){
        if(showLoading) showViewStubLoading();

        TrafficRequestBean bean = new TrafficRequestBean();
        bean.store_ids = selectStoreIds;
        bean.start_date = chooseTime.getStartTime();
        bean.end_date = chooseTime.getEndTime();
        bean.count = "20";
        bean.cursor = cursor;

        if(fromType == FROM_TYPE_TREND){
            bean.type = "8";
            TrafficManager.getInstance().requestStoreDetailData(bean,storeCallback);
        }else{
            bean.type = "7";
            TrafficManager.getInstance().requestDeviceDetailData(bean,deviceCallback);
        }
    }

    BaseIF<TrafficStoreDetailResponse> storeCallback = new BaseIF<TrafficStoreDetailResponse>() {
        @Override
        public void onSuccess(TrafficStoreDetailResponse response) {
            hideViewStubLoading();
            mPullToRefreshLayout.refreshFinish(0);
            // Rows from each page go to renderStoreData; the cursor is then replaced by the
            // server's next_cursor.
            mDetailAdapter.renderStoreData(response.getData().getData());
            cursor = response.getData().getNext_cursor();
            // A null or empty cursor turns pull-up off so no further pages are requested; any
            // other value turns it back on.
            if(TextUtils.isEmpty(cursor)){
                mRecyclerView.setCanPullUpAndDown(false,false);
            }else{
                mRecyclerView.setCanPullUpAndDown(true,false);
            }
        }

        @Override
        public void onFailed(VolleyEntity response) {
            // On failure the cursor is left unchanged, so the next pull-up asks for the same page
            // again.
            hideViewStubLoading();
            mPullToRefreshLayout.refreshFinish(0);
        }
    };

    /**
     * Mirrors storeCallback for device rows, with the same cursor and pull-up rules.
     */
    BaseIF<TrafficDeviceDetailResponse> deviceCallback = new BaseIF<TrafficDeviceDetailResponse>() {
        @Override
        public void onSuccess(TrafficDeviceDetailResponse response) {
            hideViewStubLoading();
            mPullToRefreshLayout.refreshFinish(0);
            mDetailAdapter.renderDeviceData( response.getData().getData());
            cursor = response.getData().getNext_cursor();
            if(TextUtils.isEmpty(cursor)){
                mRecyclerView.setCanPullUpAndDown(false,false);
            }else{
                mRecyclerView.setCanPullUpAndDown(true,false);
            }
        }

        @Override
        public void onFailed(VolleyEntity response) {
            hideViewStubLoading();
            mPullToRefreshLayout.refreshFinish(0);
        }
    };

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
        // Any from_type other than the two constants leaves the base title as it is.
        if(fromType == FROM_TYPE_TREND){
            tvTitle.setText(R.string.traffic_detail_title_trend);
        }
        if(fromType == FROM_TYPE_DISTRIBUTION){
            tvTitle.setText(R.string.traffic_detail_title_distribution);
        }
    }
}
