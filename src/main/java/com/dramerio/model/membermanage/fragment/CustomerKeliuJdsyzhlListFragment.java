/*
 * Shows a paged list of cashier-conversion entries for the stores, devices, dates and filters
 * passed to getInstance. Those values travel in the argument Bundle and are unpacked in
 * onCreateView, which builds the list and adapter and calls autoRefresh, leading to onRefresh and
 * requestHttpData(1). Each response arrives in a callback that replaces or appends rows depending
 * on mIsRefresh. The adapter keeps the current page number and the has-more flag, and onLoadMore
 * uses both to decide whether to request the next page.
 */
package com.dramerio.model.membermanage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.CustomerKeliuJdsyzhlListAdapter;
import com.dramerio.model.membermanage.http.entity.CustomerCashierCvrListEntity;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomerKeliuJdsyzhlListFragment extends Fragment implements
        PullToRefreshListView.OnRefreshListener {
    View view;
    public static final String currentstoreids = "storeids";
    public static final String currentdeviceids = "deviceids";
    public static final String currentstartdate = "startdate";
    public static final String currentenddate = "enddate";
    public static final String currentmIndex = "mIndex";
    public static final String currentmFilter = "filters";
    public static final String currentgroupid = "groupid";
    public static final String currentgrouptype = "grouptype";
    private String groupid;
    private String grouptype;
    private int mIndex;
    private String storeids;//门店id
    private String deviceids;
    private String startdate;
    private String enddate;
    private PullToRefreshListView mRefreshListView;
    /**
     * Set by onRefresh or onLoadMore before each request; the callback reads it to clear or append
     * and to choose which spinner to stop.
     */
    private boolean mIsRefresh = true;

    Map<String, String> filterparams;
    private CustomerKeliuJdsyzhlListAdapter mListAdapter;
    List<CustomerCashierCvrListEntity.ListBean> mList = new ArrayList<CustomerCashierCvrListEntity.ListBean>();


    public String getStartdate() {
        return startdate;
    }

    public String getEnddate() {
        return enddate;
    }
    /**
     * The filter map is cast to Serializable, so passing a Map implementation that is not
     * Serializable throws ClassCastException here; a HashMap or null passes.
     */
    public static CustomerKeliuJdsyzhlListFragment getInstance(String storeids,String deviceids,String startdate,String enddate,int mIndex,Map<String,String> mfilter,String groupid,String grouptype)
    {
        CustomerKeliuJdsyzhlListFragment mainFragment = new CustomerKeliuJdsyzhlListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(currentstartdate, startdate);
        bundle.putString(currentenddate, enddate);
        bundle.putString(currentstoreids,storeids);
        bundle.putString(currentdeviceids,deviceids);
        bundle.putString(currentgroupid,groupid);
        bundle.putString(currentgrouptype,grouptype);
        bundle.putInt(currentmIndex,mIndex);
        bundle.putSerializable(currentmFilter, (Serializable) mfilter);
        mainFragment.setArguments(bundle);
        return mainFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ranklist, container, false);
        // The fields are read again from the arguments each time the view is created, so they
        // always match the values given to getInstance.
        startdate = getArguments().getString(currentstartdate);
        enddate = getArguments().getString(currentenddate);
        storeids = getArguments().getString(currentstoreids);
        deviceids = getArguments().getString(currentdeviceids);
        groupid = getArguments().getString(currentgroupid);
        grouptype = getArguments().getString(currentgrouptype);
        mIndex = getArguments().getInt(currentmIndex);
        filterparams = (Map<String, String>) getArguments().getSerializable(currentmFilter);
        initView();
        fillAdapter();
        initListener();

        // Called after the adapter is set because the load it starts ends up writing to
        // mListAdapter.
        mRefreshListView.autoRefresh();
        return view;
    }


    private void initView() {
        mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_list);
        mRefreshListView.setCanPullUpAndDowm(true, false, false);
        mRefreshListView.setOnRefreshListener(this);
    }


    private void fillAdapter() {
        mListAdapter = new CustomerKeliuJdsyzhlListAdapter(getActivity(), mList);
        mRefreshListView.setAdapter(mListAdapter);
    }


    private void initListener() {
    }

    /**
     * Sends the 1-based page as a string with a fixed page size of 20.
     */
    private void requestHttpData(final int page) {
        CMemberManageManager.getInstance().requestfacePassengerflowcashiercvrlist(storeids,deviceids,startdate,enddate,filterparams
                ,groupid,page+"", "20", new MemberCallBackListener<CustomerCashierCvrListEntity>() {
                    @Override
                    public void onRequestSuccess(CustomerCashierCvrListEntity mCustomerCashierCvrListEntity) {
                        // Ignores a success that arrives after the fragment has detached.
                        if(getActivity() ==null){
                            return;
                        }
                        // An empty or missing page leaves the rows, page number and has-more flag
                        // unchanged, but the spinner is still stopped with state 0.
                        if (mCustomerCashierCvrListEntity != null && mCustomerCashierCvrListEntity.data != null
                                && mCustomerCashierCvrListEntity.data.list != null && mCustomerCashierCvrListEntity.data.list.size() > 0) {
                            if (mIsRefresh) {
                                mList.clear();
                            }
                            mList.addAll(mCustomerCashierCvrListEntity.data.list);
                            mListAdapter.updateAdapter(mList);
                            // The page and has_more flag are recorded only after a non-empty page.
                            // has_more counts as true only when it equals "1".
                            mListAdapter.setCurrentPage(page);
                            mListAdapter.setHasMore("1".equals(mCustomerCashierCvrListEntity.data.has_more));
                        }
                        finishRefreshOrLoadmore(0);
                    }

                    @Override
                    public void onRequestFailed(VolleyEntity volleyEntity) {
                        finishRefreshOrLoadmore(1);
                    }
                });
    }

    @Override
    public void onRefresh(PullToRefreshListView view) {
        mIsRefresh = true;
        requestHttpData(1);
    }

    @Override
    public void onLoadMore(PullToRefreshListView view) {
        mIsRefresh = false;
        //当前页面有没有更多数据
        if (!mListAdapter.isHasMore()) {
            mRefreshListView.loadmoreFinish(5);
        } else {
            requestHttpData(mListAdapter.getCurrentPage() + 1);
        }
    }

    /**
     * Stops the spinner that matches the latest request, with 0 for success and 1 for failure.
     */
    private void finishRefreshOrLoadmore(int state){
        if (mIsRefresh) {
            mRefreshListView.refreshFinish(state);
        } else {
            mRefreshListView.loadmoreFinish(state);
        }
    }
}
