/*
 * Shows at most the first three rows returned by requestfacePassengerflowcashiercvrlist for the
 * stores, devices, dates, filters and group passed in through the fragment arguments. getInstance
 * packs the query into a Bundle, and onCreateView reads it back, sets up the list view and
 * adapter, then sends a single request for page 1. On success, up to three rows are appended to
 * mList and given to the adapter with the page index and has-more flag. The same response is then
 * scanned in full to tell the registered listener that no row has an in counter or, failing that,
 * that no row has a cashier counter.
 */
package com.dramerio.model.membermanage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.CustomerKeliuJdsyzhlListAdapter;
import com.dramerio.model.membermanage.http.entity.CustomerCashierCvrListEntity;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomerKeliuJdsyzhlThreeListFragment extends Fragment {

    View view;
    private ComListView mComListView;

    /**
     * Backing list shared with the adapter; rows are only appended here, never removed, so each
     * successful response adds up to three more.
     */
    List<CustomerCashierCvrListEntity.ListBean> mList = new ArrayList<CustomerCashierCvrListEntity.ListBean>();
    private CustomerKeliuJdsyzhlListAdapter mListAdapter;
    /**
     * Bundle keys that getInstance writes and onCreateView reads; both sides must use the same
     * constants for the query to survive.
     */
    public static final String currentstartdate = "startdate";
    public static final String currentenddate = "enddate";
    public static final String currentstoreids = "storeids";
    public static final String currentdeviceids = "deviceids";
    public static final String currentgroupid = "groupid";
    public static final String currentgrouptype = "grouptype";
    public static final String currentmIndex = "mIndex";
    public static final String currentmFilter = "filters";


    String limit = "3";
    private String startdate;
    private String enddate;
    private String storeids;
    private String deviceids;
    Map<String, String> filterparams;
    private String groupid;
    private String grouptype;
    private int mIndex;

    public String getStartdate() {
        return startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    /**
     * Passes the query through the arguments Bundle instead of a constructor, so the values are
     * still there when the system recreates the fragment. filterparams is cast to Serializable, so
     * the caller must pass a serializable Map such as HashMap or the cast throws
     * ClassCastException.
     */
    public static CustomerKeliuJdsyzhlThreeListFragment getInstance(String storeids, String deviceids, String startdate, String enddate,
                                                                    int index, Map<String, String> filterparams, String groupid, String grouptype) {

        CustomerKeliuJdsyzhlThreeListFragment instance = new CustomerKeliuJdsyzhlThreeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(currentstartdate, startdate);
        bundle.putString(currentenddate, enddate);
        bundle.putString(currentstoreids, storeids);
        bundle.putString(currentdeviceids,deviceids);
        bundle.putString(currentgroupid, groupid);
        bundle.putString(currentgrouptype, grouptype);
        bundle.putInt(currentmIndex, index);
        bundle.putSerializable(currentmFilter, (Serializable) filterparams);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_rankthreelist, container, false);
        // getArguments() is assumed non-null, so the fragment must be built through getInstance or
        // this line throws NullPointerException.
        startdate = getArguments().getString(currentstartdate);
        enddate = getArguments().getString(currentenddate);
        storeids = getArguments().getString(currentstoreids);
        deviceids = getArguments().getString(currentdeviceids);
        groupid = getArguments().getString(currentgroupid);
        grouptype = getArguments().getString(currentgrouptype);
        mIndex = getArguments().getInt(currentmIndex);
        // Unchecked cast back to the map type stored by getInstance; the result is null if the
        // caller passed null.
        filterparams = (Map<String, String>) getArguments().getSerializable(currentmFilter);

        // Order matters: initView finds the list view, fillAdapter then attaches the adapter to
        // it, and the request runs last so its callback has an adapter to update.
        initView();
        fillAdapter();
        initListener();
        requestHttpData(1);
        return view;
    }

    private void initView() {

        mComListView = (ComListView) view.findViewById(R.id.lv_list);
        mComListView.setFocusable(false);
    }

    private void fillAdapter() {

        mListAdapter = new CustomerKeliuJdsyzhlListAdapter(getActivity(), mList);
        mComListView.setAdapter(mListAdapter);
    }

    /**
     * Sends one page request; the success callback updates mList, the adapter and the listener
     * from the same response.
     */
    private void requestHttpData(final int pageindex) {

        // No request is sent while the fragment is not attached to an activity.
        if (getActivity() == null) {
            return;
        }

        int pagesize;
        // The page size is the count of comma-separated store ids, so "12,34,56" gives 3, and with
        // no ids it falls back to 25. String.split drops trailing empty strings, so "12,34," gives
        // 2.
        if (!TextUtils.isEmpty(storeids)){
            pagesize = storeids.split(",").length;
        }else {
            pagesize = 25;
        }
        CMemberManageManager.getInstance().requestfacePassengerflowcashiercvrlist(storeids,deviceids,startdate,
                enddate, filterparams, groupid, String.valueOf(pageindex), String.valueOf(pagesize),
                new MemberCallBackListener<CustomerCashierCvrListEntity>() {
            @Override
            public void onRequestSuccess(CustomerCashierCvrListEntity entity) {

                // The response can arrive after the fragment has been detached; in that case the
                // list and the listener are left untouched.
                if (getActivity() == null) {
                    return;
                }

                if (null != entity && null != entity.data && null != entity.data.list && entity.data.list.size() > 0) {

                    int count = entity.data.list.size();
                    for (int i = 0; i < count; i++) {
                        // Copies at most the first three rows, so a 25-row page adds only rows 0,
                        // 1 and 2.
                        if (i == 3) {
                            break;
                        }
                        mList.add(entity.data.list.get(i));
                    }
                    mListAdapter.updateAdapter(mList);
                    mListAdapter.setCurrentPage(pageindex);
                    // has_more counts as true only for the exact string "1"; any other value, or
                    // null, gives false.
                    mListAdapter.setHasMore("1".equals(entity.data.has_more) ? true : false);
                }

                if (null != entity && null != entity.data && null != entity.data.list && entity.data.list.size() > 0){

                    // A flag stays true only if every store reports "无设备" for that counter
                    boolean noJindian = true;
                    boolean noShouyin = true;
                    // Unlike the copy loop above, this scan covers every returned row, not only
                    // the three that are shown.
                    for (int i = 0; i < entity.data.list.size(); i++) {

                        CustomerCashierCvrListEntity.ListBean listBean = entity.data.list.get(i);
                        if (!"无设备".equals(listBean.in_count)){
                            noJindian = false;
                        }

                        if (!"无设备".equals(listBean.cashier_count)){
                            noShouyin = false;
                        }

                    }

                    // noJindian takes priority, so when both flags are true only noJindian()
                    // fires. The listener is called without a null check, so it must be set before
                    // a response with such rows arrives.
                    if (noJindian){
                        listener.noJindian();
                    }else if(noShouyin){
                        listener.noShouyin();
                    }

                }
            }

            // A failed request changes nothing: the rows stay as they are and no listener call is
            // made.
            @Override
            public void onRequestFailed(VolleyEntity entity) {

            }
        });

    }

    private void initListener() {

    }

    private NoJindianOrNoShouyinListener listener;

    /**
     * Holds a single receiver; a later call replaces the earlier one.
     */
    public void setNoJindianOrNoShouyinListener(NoJindianOrNoShouyinListener listener) {
        this.listener = listener;
    }

    /**
     * At most one of these two methods fires for each successful, non-empty response.
     */
    public static interface NoJindianOrNoShouyinListener{

        void noJindian();
        void noShouyin();
    }

}
