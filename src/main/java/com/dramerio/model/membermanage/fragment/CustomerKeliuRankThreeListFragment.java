/*
 * Shows the first three entries of the store ranking from
 * requestCustomerfacepassengerflowstorerank, with the sort order sent as "asc" or "desc" according
 * to isAsc. The query comes through the arguments Bundle written by getInstance. onCreateView
 * reads it, attaches the adapter to a plain list view and requests page 1 once. Each successful
 * response replaces mList with up to three rows, and requestHttpData is public, so a caller can
 * reload, for example after changing isAsc.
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
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomerKeliuRankThreeListFragment extends Fragment {

    View view;
    private ComListView mComListView;

    /**
     * Cleared and refilled on every successful response, so after a response it holds at most
     * three rows.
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
    public static final String currentSortType = "sortType";

    /**
     * Sent as the page size, matching the three-row cap applied in the callback.
     */
    String limit = "3";
    private String startdate;
    private String enddate;
    private String storeids;
    Map<String, String> filterparams;
    private String groupid;
    private String grouptype;
    /**
     * Public and read at request time by requestHttpData, so a caller can change it before
     * reloading.
     */
    public boolean isAsc = true;
    private int mIndex;
    private String deviceids;

    /**
     * Both getters return values read in onCreateView, so they return null until the view has been
     * created.
     */
    public String getStartdate() {
        return startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    /**
     * Stores the query and the sort flag in the arguments. filterparams must be a serializable
     * Map, or the cast throws.
     */
    public static CustomerKeliuRankThreeListFragment getInstance(String storeids, String deviceids, String startdate, String enddate, int index, boolean isAsc, Map<String, String> filterparams, String groupid, String grouptype) {

        CustomerKeliuRankThreeListFragment instance = new CustomerKeliuRankThreeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(currentstartdate, startdate);
        bundle.putString(currentenddate, enddate);
        bundle.putString(currentstoreids, storeids);
        bundle.putString(currentdeviceids,deviceids);
        bundle.putString(currentgroupid, groupid);
        bundle.putString(currentgrouptype, grouptype);
        bundle.putBoolean(currentSortType,isAsc);
        bundle.putInt(currentmIndex, index);
        bundle.putSerializable(currentmFilter, (Serializable) filterparams);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_rankthreelist, container, false);
        startdate = getArguments().getString(currentstartdate);
        enddate = getArguments().getString(currentenddate);
        storeids = getArguments().getString(currentstoreids);
        deviceids = getArguments().getString(currentdeviceids);
        groupid = getArguments().getString(currentgroupid);
        grouptype = getArguments().getString(currentgrouptype);
        mIndex = getArguments().getInt(currentmIndex);
        // Ascending is the default when the sort key is missing.
        isAsc = getArguments().getBoolean(currentSortType,true);
        filterparams = (Map<String, String>) getArguments().getSerializable(currentmFilter);

        initView();
        fillAdapter();
        initListener();
        // Loads only page 1, once, when the view is created.
        requestHttpData(1);
        return view;
    }

    private void initView() {

        mComListView = (ComListView) view.findViewById(R.id.lv_list);
        mComListView.setFocusable(false);
    }

    private void fillAdapter() {

        mListAdapter = new CustomerKeliuRankListAdapter(getActivity(), mList);
        mComListView.setAdapter(mListAdapter);
    }

    public void requestHttpData(final int pageindex) {

        String sort = isAsc ? "asc" : "desc";
        CMemberManageManager.getInstance().requestCustomerfacepassengerflowstorerank(storeids, deviceids, startdate, enddate, sort, limit, String.valueOf(pageindex), filterparams, groupid, new MemberCallBackListener<CustomerPassengerStoreRankEntity>() {
            @Override
            public void onRequestSuccess(CustomerPassengerStoreRankEntity entity) {

                PringLog.print("lbin", "排行========" + (null != entity));
                if (getActivity() == null) {
                    return;
                }

                // Cleared before the row check, so a missing or empty list also empties mList,
                // while updateAdapter is called only when rows arrive.
                mList.clear();
                if (null != entity && null != entity.data && null != entity.data.list && entity.data.list.size() > 0) {
                    int count = entity.data.list.size();
                    for (int i = 0; i < count; i++) {
                        // Keeps at most three rows: a page of three or fewer is copied whole, and
                        // a longer page is cut to its first three.
                        if (i == 3) {
                            break;
                        }
                        mList.add(entity.data.list.get(i));
                    }
                    mListAdapter.updateAdapter(mList,isAsc);
                    mListAdapter.setCurrentPage(pageindex);
                    mListAdapter.setHasMore("1".equals(entity.data.has_more) ? true : false);
                }
            }

            // A failed request leaves the current rows in place.
            @Override
            public void onRequestFailed(VolleyEntity entity) {

            }
        });
    }

    private void initListener() {

    }

}
