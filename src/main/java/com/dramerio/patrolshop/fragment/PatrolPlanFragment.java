/*
 * Lists the patrol plans of one store and opens a plan's detail screen when a row is tapped.
 * newInstance packs the store's id, name, coordinates, address and provinces into the arguments.
 * onCreate reads them into fields, and the item click forwards them together with the tapped
 * plan's id, template and title. The list loads on the first onStart and again when the detail
 * screen reports success, in both cases through the list view's refresh. Its listener onRefresh is
 * the only place the store's plan request is sent, and each response replaces the contents of
 * mAllList, which the adapter was built on.
 */
package com.dramerio.patrolshop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlanCheckitemsEntity;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.activity.PatrolPlanDetailActivity;
import com.dramerio.patrolshop.adapter.PatrolPlanAdapter;

import java.util.ArrayList;
import java.util.List;

public class PatrolPlanFragment extends BaseFragment implements PullToRefreshListView.OnRefreshListener {

    private PullToRefreshListView mListView;
    private PatrolPlanAdapter mListAdapter;
    /**
     * Backing list handed to the adapter in initUI. Responses clear and refill this same instance
     * and then notify the adapter, so the field is never reassigned.
     */
    private List<PlanCheckitemsEntity.PlanCheckitemsBean> mAllList = new ArrayList<>();

    RelativeLayout rel_include_titlebar_layout;
    TextView tv_include_titlebar_title;

    public static final String EXTRA_STORE_ID = "extra_store_id";
    public static final String EXTRA_STORE_NAME = "extra_store_name";
    public static final String EXTRA_STORE_LAT = "extra_store_lat";
    public static final String EXTRA_STORE_LNG = "extra_store_lng";
    public static final String EXTRA_STORE_ADDRESS = "extra_store_address";
    public static final String EXTRA_STORE_PROVINCES = "extra_store_provinces";
    private String selectStoreid;
    private String selectStoreName;
    public String lat;
    public String lng;
    public String address;
    public String provinces;
    /**
     * True until the first onStart has triggered the initial load. Later starts, such as returning
     * from the detail screen, keep the list as it is.
     */
    private boolean isFirst = true;

    /**
     * onCreate reads every field back from these arguments, so the fragment is expected to be
     * created through this method.
     */
    public static PatrolPlanFragment newInstance(String storeid, String storeName, String lat, String lng, String address, String provinces) {
        PatrolPlanFragment fragment = new PatrolPlanFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_STORE_ID, storeid);
        args.putString(EXTRA_STORE_NAME, storeName);
        args.putString(EXTRA_STORE_LAT, lat);
        args.putString(EXTRA_STORE_LNG, lng);
        args.putString(EXTRA_STORE_ADDRESS, address);
        args.putString(EXTRA_STORE_PROVINCES, provinces);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getString with a default returns that default for a missing key or a null value,
        // so each store field ends up non-null.
        selectStoreid = getArguments().getString(EXTRA_STORE_ID, "");
        selectStoreName = getArguments().getString(EXTRA_STORE_NAME, "");
        lat = getArguments().getString(EXTRA_STORE_LAT, "");
        lng = getArguments().getString(EXTRA_STORE_LNG, "");
        address = getArguments().getString(EXTRA_STORE_ADDRESS, "");
        provinces = getArguments().getString(EXTRA_STORE_PROVINCES, "");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.main_fragment_patrolplan_layout;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        initTitle();
        mListView = (PullToRefreshListView) v.findViewById(R.id.lv_list);
        mListAdapter = new PatrolPlanAdapter(getActivity(), mAllList);

        mListView.setCanPullUpAndDowm(true, false, false);
        // onRefresh is the only place the plan request is sent, so every reload in this class goes
        // through the list view's refresh.
        mListView.setOnRefreshListener(this);

        mListView.setAdapter(mListAdapter);
    }

    private void initTitle() {

        rel_include_titlebar_layout = (RelativeLayout) v.findViewById(R.id.rel_include_titlebar_layout);
        tv_include_titlebar_title = (TextView) v.findViewById(R.id.tv_include_titlebar_title);
        tv_include_titlebar_title.setText(R.string.patrolshop_string300);

        TextView tv_include_titlebar_left = (TextView) v.findViewById(R.id.tv_include_titlebar_left);
        tv_include_titlebar_left.setVisibility(View.VISIBLE);
        tv_include_titlebar_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), PatrolPlanDetailActivity.class);
                PatrolPlanDetailActivity.Extra_data extra_data = new PatrolPlanDetailActivity.Extra_data();
                extra_data.address = address;
                extra_data.lat = lat;
                extra_data.lng = lng;
                // position indexes mAllList directly. Only plan id, template id and title come
                // from the tapped row; the rest is store data read from the arguments.
                extra_data.planid = mAllList.get(position).plan_id;
                extra_data.templates_id = mAllList.get(position).templates_id;
                extra_data.title = mAllList.get(position).title;
                extra_data.storeid = selectStoreid;
                extra_data.storename = selectStoreName;
                extra_data.provinces = provinces;
                intent.putExtra("extra_data", extra_data);
                // Started for result so that onActivityResult can reload the plans after the
                // detail screen returns.
                startActivityForResult(intent, REQUESTCODE_TO_COMMIT_PATROLPLAN);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 去进行上传 巡查上报
     */
    public static final int REQUESTCODE_TO_COMMIT_PATROLPLAN = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUESTCODE_TO_COMMIT_PATROLPLAN: {
                    // RESULT_OK alone is not enough: the returned intent must also carry
                    // success=true. Any other result leaves the list as it is.
                    if (null != data && data.getBooleanExtra("success", false)) {
                        mListView.autoRefresh();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isFirst) {
            mListView.autoRefresh();
            isFirst = false;
        }
    }

    @Override
    public void onRefresh(PullToRefreshListView pullToRefreshLayout) {
        requestPatrolPlanList();
    }

    /**
     * Left empty, so the plan list is fetched as one set and is never paged.
     */
    @Override
    public void onLoadMore(PullToRefreshListView pullToRefreshLayout) {

    }

    private void requestPatrolPlanList() {
        NameValueUtils nvu = new NameValueUtils();
        // The request is filtered only by the store id read in onCreate.
        nvu.put("store_id", selectStoreid);
        PatrolshopManager.getInstance().youxunPlanCheckitems(nvu, new BaseIF<PlanCheckitemsEntity>() {
            @Override
            public void onSuccess(PlanCheckitemsEntity planCheckitemsEntity) {

                // The refresh state is closed in both callbacks, with 0 here and 1 on failure,
                // before any payload is inspected.
                mListView.refreshFinish(0);
                // Cleared before the null checks, so a null entity or empty data leaves the list
                // empty instead of still showing the previous plans.
                mAllList.clear();
                if (planCheckitemsEntity != null) {

                    if (planCheckitemsEntity.data != null && planCheckitemsEntity.data.size() > 0) {
                        mAllList.addAll(planCheckitemsEntity.data);
                    }
                }
                mListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(VolleyEntity ve) {
                // On failure the old rows and the adapter stay unchanged; only the refresh state
                // is closed.
                mListView.refreshFinish(1);
            }
        });
    }
}
