/*
 * Shows one ranking tab: it fetches traffic distribution rows for the chosen stores and date
 * range, sorts them by one metric, and hands them to a list adapter. Each instance is fixed to one
 * metric by mCondition, while mType sets the sort direction. setRequestData must supply the date
 * range before initUI runs, because initUI starts the first request and requestData reads mTime
 * straight away. Later calls to setRequestData or refreshSortType re-request with a clear.
 * Load-more asks without a clear, and the shared callback reads mIsClear to decide whether the
 * adapter replaces or appends.
 */
package com.dramerio.model.traffic.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dramerio.library.model.traffic.R;
import com.dramerio.model.thridpart.db.ChooseTimeBean;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.manager.traffic.TrafficManager;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficDistributionResponse;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficRequestBean;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableRecycleView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.traffic.adapter.TrafficStatisticsStoreAdapterNew;
import com.dramerio.model.traffic.listener.TrafficStatisticsListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RankingContentFragmentNew extends BaseFragment {
    private PullToRefreshLayout mRefreshLayout;
    private PullableRecycleView rvStoreList;
    private TrafficStatisticsStoreAdapterNew mStatisticsStoreAdapter;
    /**
     * Sort direction: 0 sorts largest first, any other value smallest first (see the comparator).
     */
    private int mType = 0;
    /**
     * Metric index used by the comparator: 0 all, 1 stay time, 2 first, 3 firstplus; any other
     * value falls back to all.
     */
    private int mCondition;
    private int maxSize = 0;
    private boolean isFromTrafficHomePage = false;
    private ShowLoadingListener mShowLoadingListener;
    private String mIds;
    private ChooseTimeBean mTime;
    /**
     * Remembers the clear flag of the latest request so the asynchronous callback can pass it to
     * the adapter.
     */
    private boolean mIsClear;

    public static RankingContentFragmentNew newInstance(int maxSize, boolean isFromTrafficHomePage, TrafficStatisticsListener mListener, int type, int condition) {
        RankingContentFragmentNew statisticsFragment = new RankingContentFragmentNew();
        statisticsFragment.maxSize = maxSize;
        statisticsFragment.mCondition = condition;
        statisticsFragment.isFromTrafficHomePage = isFromTrafficHomePage;
        statisticsFragment.mType = type;
        return statisticsFragment;
    }

    public void setShowLoadingListener(ShowLoadingListener listener) {
        this.mShowLoadingListener = listener;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_ranking_content;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);

        mRefreshLayout = v.findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more keeps the rows already shown by requesting without a clear.
                requestData(false);
            }
        });
        rvStoreList = v.findViewById(R.id.rv_store_list);
        rvStoreList.setLayoutManager(new LinearLayoutManager(getActivity()));

        if (isFromTrafficHomePage) {
            rvStoreList.setCanPullUpAndDown(false, false);
            // Only on the home page does the adapter get maxSize; the full page passes 0 instead.
            mStatisticsStoreAdapter = new TrafficStatisticsStoreAdapterNew(getActivity(), maxSize, isFromTrafficHomePage, mType, mCondition);
        } else {
            rvStoreList.setCanPullUpAndDown(false, false);
            mStatisticsStoreAdapter = new TrafficStatisticsStoreAdapterNew(getActivity(), 0, isFromTrafficHomePage, mType, mCondition);
        }
        rvStoreList.setAdapter(mStatisticsStoreAdapter);
        // Needs mTime to be set already, so setRequestData must come before the view is built.
        requestData(true);
    }

    /**
     * The loading indicator appears only while the parent fragment is visible; the callback hides
     * it under the same check, so each show is paired with a hide.
     */
    private void requestData(boolean isclear) {
        if (mShowLoadingListener != null && !getParentFragment().isHidden())
            mShowLoadingListener.onShow();
        mIsClear = isclear;
        TrafficRequestBean requestBean = new TrafficRequestBean();
        requestBean.store_ids = mIds;
        requestBean.start_date = mTime.getStartTime();
        requestBean.end_date = mTime.getEndTime();
        TrafficManager.getInstance().requestDistData(requestBean, mDistDataListener);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    /**
     * Before initUI only the direction is stored; initUI then creates the adapter with it. After
     * initUI the adapter is updated and the data is fetched again from scratch.
     */
    public void refreshSortType(int sort) {
        mType = sort;
        if (mStatisticsStoreAdapter != null) {
            mStatisticsStoreAdapter.refreshSortType(sort);
            requestData(true);
        }
    }

    /**
     * Before the adapter exists the values are only stored for initUI to use. Afterwards the
     * adapter's row limit is updated and a full reload starts.
     */
    public void setRequestData(ChooseTimeBean time, String mIds, int maxSize) {
        this.mTime = time;
        this.mIds = mIds;
        this.maxSize = maxSize;
        if (mStatisticsStoreAdapter != null) {
            mStatisticsStoreAdapter.refreshMaxSize(maxSize);
            requestData(true);
        }
    }

    /**
     * Shared by every request from this fragment, so the outcome of a load-more and of a clear
     * look alike except for mIsClear.
     */
    BaseIF<TrafficDistributionResponse> mDistDataListener = new BaseIF<TrafficDistributionResponse>() {
        @Override
        public void onSuccess(final TrafficDistributionResponse response) {
            // Finishes the pull gesture with code 0 on success; onFailed passes 1.
            mRefreshLayout.refreshFinish(0);
            // An empty or missing item list empties the adapter on a fresh load; on a load-more it
            // leaves the rows already on screen.
            if (response != null && response.data != null && response.data.items != null && response.data.items.size() > 0) {
                // Sorts in place by the metric chosen by mCondition. For example, with all-values
                // "5", "12" and "x", the keys become 5, 12 and 0, and mType 0 orders them 12, 5,
                // 0.
                Collections.sort(response.data.items, new Comparator<TrafficDistributionResponse.Distribution>() {
                    @Override
                    public int compare(TrafficDistributionResponse.Distribution o1, TrafficDistributionResponse.Distribution o2) {
                        // 0 1 2 3 汽车 时间 首次 多次
                        Long l1, l2;
                        if (mCondition == 0) {
                            l1 = getLong(o1.getAll());
                            l2 = getLong(o2.getAll());
                        } else if (mCondition == 1) {
                            l1 = getLong(o1.getStay_time());
                            l2 = getLong(o2.getStay_time());
                        } else if (mCondition == 2) {
                            l1 = getLong(o1.getFirst());
                            l2 = getLong(o2.getFirst());
                        } else if (mCondition == 3) {
                            l1 = getLong(o1.getFirstplus());
                            l2 = getLong(o2.getFirstplus());
                        } else {
                            l1 = getLong(o1.getAll());
                            l2 = getLong(o2.getAll());
                        }

                        if (mType == 0) {
                            return l2.compareTo(l1);
                        } else {
                            return l1.compareTo(l2);
                        }
                    }
                });
                // The row count is passed as a string, e.g. "3" for three items.
                mStatisticsStoreAdapter.refreshData(response.data.items, String.valueOf(response.data.items.size()), mIsClear);
            } else if (mIsClear) {
                mStatisticsStoreAdapter.refreshData(new ArrayList<TrafficDistributionResponse.Distribution>(), "0", true);
            }
            if (mShowLoadingListener != null && getParentFragment() != null && !getParentFragment().isHidden())
                mShowLoadingListener.onHide();
        }

        @Override
        public void onFailed(VolleyEntity volleyEntity) {
            // The rows on screen stay unchanged on failure; only the gesture and the loading
            // indicator are ended.
            mRefreshLayout.refreshFinish(1);
            if (mShowLoadingListener != null && getParentFragment() != null && !getParentFragment().isHidden())
                mShowLoadingListener.onHide();
        }
    };

    /**
     * Lets the host show a loading state for the duration of a request.
     */
    public interface ShowLoadingListener {
        public void onShow();

        public void onHide();
    }

    /**
     * Turns a metric string into a sort key. Null or non-numeric text becomes 0, so such rows sort
     * with the zeros.
     */
    private Long getLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return 0L;
        }
    }
}
