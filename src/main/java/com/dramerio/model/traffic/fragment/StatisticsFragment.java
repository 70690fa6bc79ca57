/*
 * Loads a traffic statistics screen: for the chosen time range and store ids it sends four
 * requests (current totals, totals for the preceding comparison period, trend and distribution)
 * and hands each result to a TrafficStatisticsAdapter. It also embeds a RankingFragment child
 * sized to at most three stores. The four callbacks share a completion counter, and the loading
 * indicator is hidden once all four have reported, whether they succeeded or failed. Time, stores
 * and the loading listener must be set before onResume, onHiddenChanged or updateTimeAndStore call
 * requestData, because it dereferences all three. Adapter clicks come back through the listener
 * methods and open detail activities with the current selection.
 */
package com.dramerio.model.traffic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.traffic.R;
import com.dramerio.model.thridpart.db.ChooseTimeBean;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.manager.traffic.TrafficManager;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficDistributionResponse;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficRequestBean;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficTotalResponse;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficTrendResponse;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.DoubleClickUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.traffic.activity.TrafficStatisticsDetailActivity;
import com.dramerio.model.traffic.activity.TrafficStatisticsStoreActivity;
import com.dramerio.model.traffic.adapter.FullyLinearLayoutManager;
import com.dramerio.model.traffic.adapter.TrafficStatisticsAdapter;
import com.dramerio.model.traffic.listener.TrafficStatisticsListener;

import java.util.ArrayList;
import java.util.Calendar;

public class StatisticsFragment extends BaseFragment implements TrafficStatisticsListener, View.OnClickListener {

    private RecyclerView rvList;
    private TrafficStatisticsAdapter mStatisticsAdapter;
    /**
     * Last sort choice reported by the adapter through onSortCondition; it is forwarded as
     * "selectIndex" when the all-stores screen opens.
     */
    private int sortCondition = 0;
    private ChooseTimeBean chooseTime;
    private String selectStoreIds;
    private ArrayList<String> mChooseStores;
    /**
     * Counts completed callbacks of the four requests, with failures counted too; requestData
     * resets it to zero for each new round.
     */
    private int requestNum = 0;
    /**
     * Matches the four callbacks that increment requestNum, so the fourth completion hides the
     * loading indicator.
     */
    private static final int MAX_REQUEST_NUM = 4;
    private RankingFragment mRankingFragment;
    private RankingContentFragmentNew.ShowLoadingListener mLoadingListener;
    /**
     * Totals for the selected period (currData) and for the comparison period (preData); both are
     * cleared per round, and the comparison is drawn only once both are non-null.
     */
    private TrafficTotalResponse.Total currData;
    private TrafficTotalResponse.Total preData;
    /**
     * Holds the ranking row count computed in requestData, which is the store count capped at 3.
     */
    private int maxSize = 0;
    private LinearLayout llAll;
    private TextView tvAll;
    /**
     * True when the trend request's start and end strings are identical; sent with the trend
     * request and reused when rendering its result.
     */
    private boolean isOneDay = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_statistics;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        rvList = v.findViewById(R.id.rv_list);
        llAll = v.findViewById(R.id.ll_go_to_all);
        tvAll = v.findViewById(R.id.tv_go_to_all);
        tvAll.setOnClickListener(this);
        rvList.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        // The fragment passes itself as the TrafficStatisticsListener, so trend, distribution,
        // all-store and sort clicks in the list are routed back to the methods below.
        mStatisticsAdapter = new TrafficStatisticsAdapter(getActivity(), this, rvList);
        rvList.setNestedScrollingEnabled(false);
        rvList.setAdapter(mStatisticsAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Drops a tap that DoubleClickUtil reports as too fast, so a quick double tap cannot open
        // the screen twice.
        if (DoubleClickUtil.isFastClick()) return;
        if (v.getId() == R.id.tv_go_to_all) {
            onAllStoreClick();
        }
    }

    @Override
    public void onTrendClick() {
        // Opens the detail screen with type 1 and the current selection; onDistributionClick uses
        // 2 for the other entry point.
        TrafficStatisticsDetailActivity.start(getActivity(), 1,
                selectStoreIds, chooseTime);
    }

    @Override
    public void onDistributionClick() {
        TrafficStatisticsDetailActivity.start(getActivity(), 2,
                selectStoreIds, chooseTime);
    }

    @Override
    public void onAllStoreClick() {
        Intent intent = new Intent(getActivity(), TrafficStatisticsStoreActivity.class);
        // Hands over the sort choice, time bean and store id string so the all-stores screen opens
        // with the same selection.
        intent.putExtra("selectIndex", sortCondition);
        intent.putExtra("chooseTime", chooseTime);
        intent.putExtra("selectStores", selectStoreIds);
        startActivity(intent);
    }

    @Override
    public void onSortTypeClick(int sortType) {

    }

    @Override
    public void onSortCondition(int sortCondition) {
        this.sortCondition = sortCondition;
    }

    /**
     * Only stores the selection; no request is sent until onResume or onHiddenChanged runs
     * requestData.
     */
    public void setTimeAndStore(ChooseTimeBean time, String storeId, ArrayList<String> mChooseStores) {
        this.chooseTime = time;
        this.selectStoreIds = storeId;
        this.mChooseStores = mChooseStores;
    }

    public void setShowLoadingListener(RankingContentFragmentNew.ShowLoadingListener listener) {
        this.mLoadingListener = listener;
    }

    private void requestData(boolean showLoading) {
        // The indicator is shown only while the fragment is visible, and hideLoading applies the
        // same check before hiding it.
        if (showLoading && !isHidden()) mLoadingListener.onShow();
        requestNum = 0;
        currData = null;
        preData = null;
        TrafficRequestBean currDataBody = new TrafficRequestBean();
        currDataBody.store_ids = this.selectStoreIds;
        currDataBody.start_date = this.chooseTime.getStartTime();
        currDataBody.end_date = this.chooseTime.getEndTime();
        TrafficManager.getInstance().requestTotalData(currDataBody, mCurrDataListener);

        TrafficRequestBean preDataBody = new TrafficRequestBean();
        preDataBody.store_ids = this.selectStoreIds;
        // The comparison request uses the period derived from chooseTime's selection code rather
        // than the selected dates themselves.
        ChooseTimeBean preTimeBean = getPreTime();
        preDataBody.start_date = preTimeBean.getStartTime();
        preDataBody.end_date = preTimeBean.getEndTime();
        TrafficManager.getInstance().requestTotalData(preDataBody, mPreDataListener);

        TrafficRequestBean trendDataBody = new TrafficRequestBean();
        trendDataBody.store_ids = this.selectStoreIds;
        trendDataBody.start_date = this.chooseTime.getStartTime();
        trendDataBody.end_date = this.chooseTime.getEndTime();
        isOneDay = trendDataBody.start_date.equals(trendDataBody.end_date);
        TrafficManager.getInstance().requestTrendData(trendDataBody, isOneDay, mTrendDataListener);

        TrafficRequestBean distDataBody = new TrafficRequestBean();
        distDataBody.store_ids = this.selectStoreIds;
        distDataBody.start_date = this.chooseTime.getStartTime();
        distDataBody.end_date = this.chooseTime.getEndTime();
        TrafficManager.getInstance().requestDistData(distDataBody, mDistDataListener);

        // Ranking shows at most three stores, so 5 chosen stores give 3 rows and 2 chosen stores
        // give 2.
        int requestSize = mChooseStores.size() > 3 ? 3 : mChooseStores.size();
        this.maxSize = requestSize;
        // The child fragment is created once and reused; later rounds only push new parameters
        // through setRequestData.
        if (mRankingFragment == null) {
            mRankingFragment = RankingFragment.newInstance(this, requestSize, true, 0, 0, getResources().getString(R.string.traffic_sort_desc), getResources().getString(R.string.traffic_sort_asc));
            mRankingFragment.setShowLoadingListener(mLoadingListener);
        }
        mRankingFragment.setRequestData(this.chooseTime, this.selectStoreIds, requestSize);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Adds the child only the first time, so repeated refreshes do not stack duplicate ranking
        // fragments in the container.
        if (!mRankingFragment.isAdded()) {
            transaction.add(R.id.fl_ranking, mRankingFragment);
            transaction.commit();
        }
        // The "go to all" entry appears only when some chosen stores are left out of the three-row
        // ranking.
        if (mChooseStores.size() > 3) {
            llAll.setVisibility(View.VISIBLE);
        } else {
            llAll.setVisibility(View.GONE);
        }
    }

    BaseIF<TrafficTotalResponse> mCurrDataListener = new BaseIF<TrafficTotalResponse>() {
        @Override
        public void onSuccess(TrafficTotalResponse response) {
            currData = response.getData();
            // Whichever of the two totals callbacks finishes second finds both values set and
            // draws the comparison.
            if (currData != null && preData != null) {
                ChooseTimeBean preTimeBean = getPreTime();
                // Each time string is cut at its first space, so a value carrying a time-of-day
                // suffix shows only its date part inside the full-width parentheses.
                mStatisticsAdapter.renderCompareData(currData, preData, "（" + preTimeBean.getStartTime().split(" ")[0] + "~" + preTimeBean.getEndTime().split(" ")[0] + "）");
            }
            requestNum++;
            hideLoading();
        }

        @Override
        public void onFailed(VolleyEntity error) {
            requestNum++;
            hideLoading();
            ChooseTimeBean preTimeBean = getPreTime();
            // A failed current-period request draws an empty comparison even if the
            // previous-period totals have already arrived.
            mStatisticsAdapter.renderCompareData(null, null,"（" + preTimeBean.getStartTime().split(" ")[0] + "~" + preTimeBean.getEndTime().split(" ")[0] + "）");
        }
    };

    BaseIF<TrafficTotalResponse> mPreDataListener = new BaseIF<TrafficTotalResponse>() {
        @Override
        public void onSuccess(TrafficTotalResponse response) {
            preData = response.getData();
            if (currData != null && preData != null) {
                ChooseTimeBean preTimeBean = getPreTime();
                mStatisticsAdapter.renderCompareData(currData, preData, "（" + preTimeBean.getStartTime().split(" ")[0] + "~" + preTimeBean.getEndTime().split(" ")[0] + "）");
            }
            requestNum++;
            hideLoading();
        }

        @Override
        public void onFailed(VolleyEntity error) {
            ChooseTimeBean preTimeBean = getPreTime();
            // A failed previous-period request still passes currData, which may be null if the
            // current totals have not arrived yet.
            mStatisticsAdapter.renderCompareData(currData, null, "（" + preTimeBean.getStartTime().split(" ")[0] + "~" + preTimeBean.getEndTime().split(" ")[0] + "）");
            requestNum++;
            hideLoading();
        }
    };

    BaseIF<TrafficTrendResponse> mTrendDataListener = new BaseIF<TrafficTrendResponse>() {
        @Override
        public void onSuccess(TrafficTrendResponse response) {
            // Passes null to the adapter when the response, its data or its items list is missing,
            // the same value used on failure.
            mStatisticsAdapter.renderTrendData(response != null && response.data != null && response.data.items != null ? response.data.items : null, isOneDay);
            requestNum++;
            hideLoading();
        }

        @Override
        public void onFailed(VolleyEntity error) {
            mStatisticsAdapter.renderTrendData(null, isOneDay);
            requestNum++;
            hideLoading();
        }
    };

    BaseIF<TrafficDistributionResponse> mDistDataListener = new BaseIF<TrafficDistributionResponse>() {
        @Override
        public void onSuccess(TrafficDistributionResponse response) {
            // Uses the same null-safe extraction as the trend callback, with the adapter receiving
            // null for any missing level.
            mStatisticsAdapter.renderDistributionData(response != null && response.data != null && response.data.items != null ? response.data.items : null);
            requestNum++;
            hideLoading();
        }

        @Override
        public void onFailed(VolleyEntity error) {
            mStatisticsAdapter.renderDistributionData(null);
            requestNum++;
            hideLoading();
        }
    };

    private void hideLoading() {
        // Uses >= rather than ==, so callbacks still arriving after the fourth completion call
        // onHide again.
        if (requestNum >= MAX_REQUEST_NUM) {
            if (!isHidden())
                mLoadingListener.onHide();
        }
    }

    // Builds the comparison period that precedes the selected time range.
    private ChooseTimeBean getPreTime() {
        ChooseTimeBean time = new ChooseTimeBean();
        String[] dates = new String[2];
        int selectTime = chooseTime.getTime();
        // Each known selection code maps to a pair of offsets passed to createDateToYMD; for
        // example, code 2 uses 13 and 7, which cover seven values inclusive.
        switch (selectTime) {
            case 0:
                dates[0] = DateUtils.getInstance().createDateToYMD(1);
                dates[1] = DateUtils.getInstance().createDateToYMD(1);
                break;
            case 2:
                dates[0] = DateUtils.getInstance().createDateToYMD(13);
                dates[1] = DateUtils.getInstance().createDateToYMD(7);
                break;
            case 3:
                dates[0] = DateUtils.getInstance().createDateToYMD(59);
                dates[1] = DateUtils.getInstance().createDateToYMD(30);
                break;
            case 4:
                // Moves back two months and sets day 1, giving the first day of month M-2 when run
                // in month M.
                Calendar calendarStart = Calendar.getInstance();
                calendarStart.add(Calendar.MONTH, -2);
                calendarStart.set(Calendar.DAY_OF_MONTH, 1);
                dates[0] = DateUtils.createDateToYMD(calendarStart.getTime());
                Calendar calendarEnd = Calendar.getInstance();
                calendarEnd.add(Calendar.MONTH, -1);
                // Day 0 makes Calendar roll back to the last day of the previous month, so one
                // month back from M lands on the last day of M-2 and the period covers that whole
                // month.
                calendarEnd.set(Calendar.DAY_OF_MONTH, 0);
                dates[1] = DateUtils.createDateToYMD(calendarEnd.getTime());
                break;
            case 6:
                dates[0] = DateUtils.getInstance().createDateToYMD(179);
                dates[1] = DateUtils.getInstance().createDateToYMD(90);
                break;
            case 7:
                dates[0] = DateUtils.getInstance().createDateToYMD(359);
                dates[1] = DateUtils.getInstance().createDateToYMD(180);
                break;
            case 5:
                // For a custom range, the count of dates between its start and end becomes the
                // length of the comparison period, which is anchored to the selected start date.
                String[] dateStrings = DateUtils.getAllDateBetweenDate1AndDateYMD(chooseTime.getStartTime().split(" ")[0], chooseTime.getEndTime().split(" ")[0]);
                // Offsets are the range length and 1 from the start date, so a range listing 3
                // dates compares against offsets 3 through 1.
                dates[0] = DateUtils.createDateToYMD(chooseTime.getStartTime().split(" ")[0], dateStrings.length);
                dates[1] = DateUtils.createDateToYMD(chooseTime.getStartTime().split(" ")[0], 1);
                break;
        }
        // For a code with no case, both entries stay null and are stored as null start and end
        // times.
        time.setStartTime(dates[0]);
        time.setEndTime(dates[1]);
        // Carries the selection code over so the returned bean reports the same kind of period as
        // chooseTime.
        time.setTime(chooseTime.getTime());
        return time;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume while visible, so returning from a detail screen refreshes all
        // four sections.
        if (!isHidden())
            requestData(true);
    }

    /**
     * Unlike setTimeAndStore, this starts a request round at once, even while the fragment is
     * hidden.
     */
    public void updateTimeAndStore(ChooseTimeBean chooseTime, String ids, ArrayList<String> ts) {
        this.chooseTime = chooseTime;
        this.selectStoreIds = ids;
        this.mChooseStores = ts;
        requestData(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment that becomes visible reloads because onResume is not called when only hidden
        // state changes.
        if (!hidden)
            requestData(true);
    }
}
