/*
 * Shows a ranked store list, requested 20 rows per page through TrafficManager using a paging
 * cursor returned by the server. newInstance fixes the page mode, sort order and sort condition;
 * setRequestData supplies time, store ids and maxSize; requestData turns these into a
 * TrafficRequestBean. The callback stores the next cursor, switches load-more on or off, and hands
 * rows to the adapter to replace or append according to mIsClear. setRequestData must be called
 * before the view is built, because initUI issues the first request and reads mTime.
 */
package com.dramerio.model.traffic.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dramerio.library.model.traffic.R;
import com.dramerio.model.thridpart.db.ChooseTimeBean;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.manager.traffic.TrafficManager;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficRankingResponse;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficRequestBean;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableRecycleView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.traffic.adapter.TrafficStatisticsStoreAdapter;
import com.dramerio.model.traffic.listener.TrafficStatisticsListener;

public class RankingContentFragment extends BaseFragment {

    /**
     * 0 sorts descending; any other value sorts ascending.
     */
    private int mType = 0;
    /**
     * Sort condition, passed to the adapter and mapped to a sort key in requestData.
     */
    private int mCondition;
    private String mIds;
    private ChooseTimeBean mTime;
    private PullableRecycleView rvStoreList;
    private PullToRefreshLayout mRefreshLayout;
    private TrafficStatisticsListener listener;
    /**
     * Records whether the pending request started from the first page, so onSuccess can tell the
     * adapter to replace rather than append.
     */
    private boolean mIsClear;
    private TrafficStatisticsStoreAdapter mStatisticsStoreAdapter;
    /**
     * "0" requests the first page; after each success it is replaced by next_cursor.
     */
    private String cursor = "0";
    /**
     * Row limit passed to the adapter only in home-page mode; the full list passes 0.
     */
    private int maxSize = 0;
    private boolean isFromTrafficHomePage = false;
    private int mSize;
    private ShowLoadingListener mShowLoadingListener;

    /**
     * Fields are assigned directly on the new instance rather than through a Bundle.
     */
    public static RankingContentFragment newInstance(int maxSize, boolean isFromTrafficHomePage, TrafficStatisticsListener listener, int type, int condition) {
        RankingContentFragment fragment = new RankingContentFragment();
        fragment.maxSize = maxSize;
        fragment.listener = listener;
        fragment.mCondition = condition;
        fragment.isFromTrafficHomePage = isFromTrafficHomePage;
        fragment.mType = type;
        return fragment;
    }

    public void setShowLoadingListener(ShowLoadingListener showLoadingListener) {
        mShowLoadingListener = showLoadingListener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_ranking_content;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);

        mRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more continues from the stored cursor without clearing the list.
                requestData(false);
            }
        });

        rvStoreList = (PullableRecycleView) v.findViewById(R.id.rv_store_list);
        rvStoreList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Home-page mode turns pulling off and caps rows at maxSize; the full list starts with
        // load-more on, and onSuccess later switches it by cursor.
        if (isFromTrafficHomePage) {
            rvStoreList.setCanPullUpAndDown(false, false);
            mStatisticsStoreAdapter = new TrafficStatisticsStoreAdapter(getActivity(), maxSize, isFromTrafficHomePage, mType, mCondition);
        } else {
            rvStoreList.setCanPullUpAndDown(true, false);
            mStatisticsStoreAdapter = new TrafficStatisticsStoreAdapter(getActivity(), 0, isFromTrafficHomePage, mType, mCondition);
        }
        rvStoreList.setAdapter(mStatisticsStoreAdapter);

        // The first request reads mTime, so setRequestData must already have been called.
        requestData(true);
    }

    private void requestData(boolean isClear) {
        if (mShowLoadingListener != null) {
            mShowLoadingListener.onShow();
        }
        mIsClear = isClear;
        if (isClear) {
            // A fresh query restarts paging from the first page.
            cursor = "0";
        }
        TrafficRequestBean trafficRequestBean = new TrafficRequestBean();
        trafficRequestBean.store_ids = mIds;
        trafficRequestBean.start_date = mTime.getStartTime();
        trafficRequestBean.end_date = mTime.getEndTime();
        trafficRequestBean.count = "20";
        trafficRequestBean.cursor = cursor;
        trafficRequestBean.type = "5";
        trafficRequestBean.order = mType == 0 ? "desc" : "asc";
        String sort;
        // Example: condition 2 sends "first"; an unknown value such as 9 falls back to "all".
        switch (mCondition) {
            case 0:
                sort = "all";
                break;
            case 1:
                sort = "stay_time";
                break;
            case 2:
                sort = "first";
                break;
            case 3:
                sort = "firstplus";
                break;
            default:
                sort = "all";
                break;
        }
        trafficRequestBean.sort = sort;
        TrafficManager.getInstance().requestRankingData(trafficRequestBean, mRankingResponse);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    /**
     * Before the view is built, only mType changes, and the request issued in initUI then uses it.
     */
    public void refreshSortType(int type) {
        mType = type;
        if (mStatisticsStoreAdapter != null) {
            mStatisticsStoreAdapter.refreshSortType(type);
            requestData(true);
        }
    }

    BaseIF<TrafficRankingResponse> mRankingResponse = new BaseIF<TrafficRankingResponse>() {
        @Override
        public void onSuccess(TrafficRankingResponse trafficRankingResponse) {
            mRefreshLayout.refreshFinish(0);
            cursor = trafficRankingResponse.getData().getNext_cursor();
            // An empty next cursor means there are no further pages, so load-more is turned off.
            if (TextUtils.isEmpty(cursor)) {
                rvStoreList.setCanPullUpAndDown(false, false);
            } else {
                rvStoreList.setCanPullUpAndDown(true, false);
            }
            // mIsClear from the matching request decides whether these rows replace the list or
            // extend it.
            mStatisticsStoreAdapter.refreshData(trafficRankingResponse.getData().getData(), trafficRankingResponse.getData().getAllcount(), mIsClear);
            if (mShowLoadingListener != null) {
                mShowLoadingListener.onHide();
            }
        }

        @Override
        public void onFailed(VolleyEntity volleyEntity) {
            // Code 1 ends the pull gesture as failed, where success uses 0; the cursor is left
            // unchanged, so a retry asks for the same page.
            mRefreshLayout.refreshFinish(1);
            if (mShowLoadingListener != null) {
                mShowLoadingListener.onHide();
            }
        }
    };

    /**
     * Updates the query; once the adapter exists, it also updates the adapter's row limit and
     * reloads from the first page.
     */
    public void setRequestData(ChooseTimeBean time, String selectIds, int maxSize) {
        mTime = time;
        mIds = selectIds;
        this.maxSize = maxSize;

        if (mStatisticsStoreAdapter != null) {
            mStatisticsStoreAdapter.refreshMaxSize(maxSize);
            requestData(true);
        }
    }

    /**
     * Lets the host show a loading indicator: onShow before each request, onHide after success or
     * failure.
     */
    public interface ShowLoadingListener {

        void onShow();

        void onHide();
    }
}
