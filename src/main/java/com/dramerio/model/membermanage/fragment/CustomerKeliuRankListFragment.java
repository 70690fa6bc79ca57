/*
 * Shows a paged, pull-to-refresh store ranking from requestCustomerfacepassengerflowstorerank,
 * sending the sort order as "asc" or "desc" according to isAsc. onCreateView restores the query
 * from the arguments Bundle written by getInstance and starts the first load with autoRefresh.
 * onRefresh requests page 1, and onLoadMore requests the page after the adapter's current one.
 * mIsRefresh records which gesture started the request, so the shared callback knows whether to
 * replace or append rows and which indicator to close.
 */
package com.dramerio.model.membermanage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.CustomerKeliuRankListAdapter;
import com.dramerio.model.membermanage.http.entity.CustomerPassengerStoreRankEntity;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomerKeliuRankListFragment extends Fragment implements PullToRefreshListView.OnRefreshListener {

    View view;
    private PullToRefreshListView mRefreshListView;

    /**
     * Backing list shared with the adapter: it is cleared on a refresh and appended to on a
     * load-more.
     */
    List<CustomerPassengerStoreRankEntity.ListBean> mList = new ArrayList<CustomerPassengerStoreRankEntity.ListBean>();
    private CustomerKeliuRankListAdapter mListAdapter;
    public static final String currentstartdate = "startdate";
    public static final String currentenddate = "enddate";
    public static final String currentstoreids = "storeids";
    public static final String currentdeviceids = "deviceids";
    public static final String currentgroupid = "groupid";
    public static final String currentgrouptype = "grouptype";
    public static final String currentmIndex = "mIndex";
    public static final String currentmFilter = "filters";
    /**
     * Set to true by onRefresh and to false by onLoadMore before each request. The callback reads
     * it to choose between replacing and appending rows, and between refreshFinish and
     * loadmoreFinish.
     */
    private boolean mIsRefresh = true;
    public static final String currentSortType = "sortType";

    /**
     * Page size sent with every rank request.
     */
    String limit = "20";
    private String startdate;
    private String enddate;
    private String storeids;
    private String deviceids;
    Map<String, String> filterparams;
    private String groupid;
    private String grouptype;
    /**
     * Public and read at request time, so a caller can change it and call requestHttpData to
     * reload in the other order.
     */
    public boolean isAsc = true;
    private int mIndex;

    /**
     * Follows the same Bundle construction as the other list fragments, with the sort flag added.
     * filterparams must be a serializable Map, or the cast throws.
     */
    public static CustomerKeliuRankListFragment getInstance(String storeids, String deviceids, String startdate, String enddate, int index, boolean isAsc, Map<String, String> filterparams, String groupid, String grouptype) {

        CustomerKeliuRankListFragment instance = new CustomerKeliuRankListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(currentstartdate, startdate);
        bundle.putString(currentenddate, enddate);
        bundle.putString(currentstoreids, storeids);
        bundle.putString(currentdeviceids, deviceids);
        bundle.putString(currentgroupid, groupid);
        bundle.putString(currentgrouptype, grouptype);
        bundle.putBoolean(currentSortType, isAsc);
        bundle.putInt(currentmIndex, index);
        bundle.putSerializable(currentmFilter, (Serializable) filterparams);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_ranklist, container, false);
        startdate = getArguments().getString(currentstartdate);
        enddate = getArguments().getString(currentenddate);
        storeids = getArguments().getString(currentstoreids);
        deviceids = getArguments().getString(currentdeviceids);
        groupid = getArguments().getString(currentgroupid);
        grouptype = getArguments().getString(currentgrouptype);
        mIndex = getArguments().getInt(currentmIndex);
        // Defaults to ascending when the arguments lack the sort key.
        isAsc = getArguments().getBoolean(currentSortType,true);
        filterparams = (Map<String, String>) getArguments().getSerializable(currentmFilter);
        initView();
        fillAdapter();
        initListener();
        mRefreshListView.autoRefresh();
        return view;
    }

    private void initView() {
        mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_list);
        mRefreshListView.setCanPullUpAndDowm(true, true, false);
        mRefreshListView.setOnRefreshListener(this);
    }

    private void fillAdapter() {
        mListAdapter = new CustomerKeliuRankListAdapter(getActivity(), mList);
        mRefreshListView.setAdapter(mListAdapter);
    }

    @Override
    public void onRefresh(PullToRefreshListView view) {
        mIsRefresh = true;
        requestHttpData(1);
    }

    /**
     * When the adapter reports no more pages, the load-more is closed with code 5 and no request
     * is sent. Otherwise the page after the adapter's current one is requested, so page 2 leads to
     * page 3.
     */
    @Override
    public void onLoadMore(PullToRefreshListView view) {
        mIsRefresh = false;
        if (!mListAdapter.isHasMore()) {
            mRefreshListView.loadmoreFinish(5);
            return;
        }
        requestHttpData(mListAdapter.getCurrentPage() + 1);
    }

    /**
     * Closes whichever indicator mIsRefresh says is open; the callers shown pass 0 on success and
     * 1 on failure.
     */
    private void finishRefreshOrLoadmore(int resultCode) {
        if (mIsRefresh) {
            mRefreshListView.refreshFinish(resultCode);
        } else {
            mRefreshListView.loadmoreFinish(resultCode);
        }
    }

    public void requestHttpData(final int pageindex) {

        // The sort order is read at call time, so a request made after changing isAsc uses the new
        // order.
        String sort = isAsc ? "asc" : "desc";
        CMemberManageManager.getInstance().requestCustomerfacepassengerflowstorerank(storeids, deviceids, startdate, enddate, sort, limit, String.valueOf(pageindex), filterparams, groupid, new MemberCallBackListener<CustomerPassengerStoreRankEntity>() {
            @Override
            public void onRequestSuccess(CustomerPassengerStoreRankEntity entity) {

                PringLog.print("lbin", "排行========" + (null != entity));
                // The indicator is closed before the attachment check, so it stops even when the
                // fragment has already left its activity.
                finishRefreshOrLoadmore(0);
                if (getActivity() == null) {
                    return;
                }
                if (null != entity && null != entity.data && null != entity.data.list && entity.data.list.size() > 0) {
                    // A refresh replaces the rows, while a load-more appends to them. A missing or
                    // empty list leaves the rows as they were.
                    if (mIsRefresh) {
                        mList.clear();
                    }
                    mList.addAll(entity.data.list);
                    mListAdapter.updateAdapter(mList,isAsc);
                    mListAdapter.setCurrentPage(pageindex);
                    // has_more is true only for the exact string "1"; the next onLoadMore depends
                    // on it and on the page stored just above.
                    mListAdapter.setHasMore("1".equals(entity.data.has_more) ? true : false);
                }
                finishRefreshOrLoadmore(0);
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {

                finishRefreshOrLoadmore(1);
            }
        });
    }

    private void initListener() {

    }

}
