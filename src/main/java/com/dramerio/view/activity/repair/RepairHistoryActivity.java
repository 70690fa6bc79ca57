/*
 * Shows repair records in a list built in code: a RecyclerView with an empty-state text over it.
 * onCreate asks for page 1. The scroll listener asks for the next page once the last row shows. A
 * status picked on the filter screen asks for page 1 again. Every request goes through
 * requestList, which sends the account id, the optional store id, the status and the paging to
 * RepairManager; on success it records the page and total and gives the rows to the adapter.
 * mIsLoading, mPage and mTotalPage are shared by the listener and the callbacks, so scrolling
 * never starts a second request while one is running.
 */
package com.dramerio.view.activity.repair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.repair.RepairManager;
import com.dramerio.model.thridpart.http.manager.repair.entity.RepairListResponse;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.activity.repair.adapter.RepairHistoryAdapter;

import java.util.ArrayList;

/**
 * Repair records of the company, or of one store when a store id is given, newest first and paged
 * as the list is scrolled to its end. The title bar's right button picks the status filter.
 */
public class RepairHistoryActivity extends BaseTitleBarActivity {
    /**
     * Matched in onActivityResult to recognise the status picker's answer.
     */
    private static final int REQUEST_STATUS = 1;
    private static final int PAGE_SIZE = 10;

    private RepairHistoryAdapter mAdapter;
    private TextView mTvEmpty;
    private String mStoreId;
    /**
     * Sent unchanged as the status parameter until the filter screen returns another value.
     */
    private String mStatus = "1,2,3";
    /**
     * Last page loaded successfully; a failed request leaves it as it was.
     */
    private int mPage = 1;
    /**
     * Starts at 1, so the scroll listener cannot fire before the first response arrives.
     */
    private int mTotalPage = 1;
    private boolean mIsLoading;

    /**
     * A null or empty store id leaves store_id out of every request.
     */
    public static void start(Context context, String storeId) {
        Intent intent = new Intent(context, RepairHistoryActivity.class);
        intent.putExtra("store_id", storeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStoreId = getIntent().getStringExtra("store_id");
        FrameLayout content = new FrameLayout(this);
        content.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        RecyclerView recyclerView = new RecyclerView(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new RepairHistoryAdapter(this);
        recyclerView.setAdapter(mAdapter);
        content.addView(recyclerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mTvEmpty = new TextView(this);
        mTvEmpty.setText(R.string.str_no_repair_records);
        mTvEmpty.setGravity(Gravity.CENTER);
        mTvEmpty.setVisibility(View.GONE);
        content.addView(mTvEmpty, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(content);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // The next page is asked for once the last row is shown and more pages exist.
                if (!mIsLoading && mPage < mTotalPage && layoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    // Example: mPage 2, mTotalPage 3, 20 rows, last visible position 19 ≥ 19, so
                    // page 3 is requested.
                    requestList(mPage + 1);
                }
            }
        });
        requestList(1);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView pCenterTV, TextView pLeftBtn, TextView pRightBtn) {
        super.onChangedTitleBarStyle(pCenterTV, pLeftBtn, pRightBtn);
        pCenterTV.setText(R.string.str_repair_history);
        pRightBtn.setText(R.string.str_filter);
        pRightBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        RepairStatusActivity.startForResult(this, mStatus, REQUEST_STATUS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing intent keeps the current filter and list.
        if (requestCode == REQUEST_STATUS && resultCode == RESULT_OK && data != null) {
            mStatus = data.getStringExtra("status");
            requestList(1);
        }
    }

    private void requestList(final int page) {
        mIsLoading = true;
        showViewStubLoading();
        NameValueUtils nameValue = new NameValueUtils();
        nameValue.put("b_auto_id", AppMgrUtils.getInstance().getBAutoID());
        if (!TextUtils.isEmpty(mStoreId)) {
            nameValue.put("store_id", mStoreId);
        }
        nameValue.put("status", mStatus);
        nameValue.put("page_num", page);
        nameValue.put("page_size", String.valueOf(PAGE_SIZE));
        RepairManager.getInstance().requestList(nameValue, new BaseIF<RepairListResponse>() {
            @Override
            public void onSuccess(RepairListResponse response) {
                mIsLoading = false;
                hideViewStubLoading();
                // Set before the body is checked, so a later page that comes back without a list
                // still counts as loaded.
                mPage = page;
                if (response.data != null && response.data.list != null) {
                    mTotalPage = response.data.total_page;
                    // The first argument is true only for page 1, the way a new or refiltered list
                    // is told apart from an appended page.
                    mAdapter.renderData(page == 1, response.data.list);
                } else if (page == 1) {
                    mTotalPage = 1;
                    mAdapter.renderData(true, new ArrayList<RepairListResponse.Data.Repair>());
                }
                // Decided from the row count after rendering, so an empty first page or filter
                // shows the text.
                mTvEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // Paging state is untouched, so scrolling to the end again retries the same page.
                mIsLoading = false;
                hideViewStubLoading();
                showToastTip(volleyEntity.getMsg());
            }
        });
    }
}
