/*
 * Shows a list of patrol plans in a pull-to-refresh list and opens a plan's picture-list activity
 * when an entry is tapped. The first refresh loads through CPlanManager.loadPlanList and later
 * refreshes through refrshPlanList. Results come back through IPlanListCallback: a database or
 * HTTP success fills the adapter, and an HTTP failure shows the host's reload view. Every stub and
 * loading call casts act to MarkFairwhalePictureActivity, so the fragment needs that activity as
 * its host.
 */
package com.dramerio.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.patrolsysplan.adapter.PlanListAdapter;
import com.dramerio.model.patrolsysplan.db.bean.IPlanList;
import com.dramerio.model.patrolsysplan.dialog.BaseDialog;
import com.dramerio.model.patrolsysplan.model.CPlanManager;
import com.dramerio.model.patrolsysplan.model.interf.IPlanListCallback;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.activity.MarkFairwhalePatrolsysPicsListActivity;
import com.dramerio.view.activity.MarkFairwhalePictureActivity;

import java.util.List;

public class UserMarkPatrolsysFragment extends BaseFragment implements View.OnClickListener,
        IPlanListCallback<List<IPlanList>>, BaseDialog.OnDialogListener,
        PullToRefreshListView.OnRefreshListener {

    private PullToRefreshListView mRefreshView;

    private PlanListAdapter mPlanListAdapter;

    /**
     * mIsFirst limits initData to a single autoRefresh per fragment instance; mIsFirstLoad makes
     * only the first refresh call loadPlanList.
     */
    private boolean mIsFirst = true;
    private boolean mIsFirstLoad = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_markplanlist;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        // initViews must run first, because fillAdapter and registListener both use mRefreshView.
        initViews();
        this.fillAdapter();
        this.registListener();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (mIsFirst) {
            mRefreshView.autoRefresh();
            mIsFirst = false;
        }
    }

    private void initViews() {
        // The list view is looked up in the host activity's view tree, not in the fragment's own
        // view.
        mRefreshView = (PullToRefreshListView) act.findViewById(R.id.mark_list_patrolsys_refresh);
        mRefreshView.setCanPullUpAndDowm(true, false);
    }

    private void fillAdapter() {
        mPlanListAdapter = new PlanListAdapter(act);
        mRefreshView.setAdapter(mPlanListAdapter);
    }

    private void registListener() {
        mRefreshView.setOnRefreshListener(this);

        mRefreshView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped plan's fields are copied into extras, and the activity is started
                // with request code 1.
                IPlanList planList = (IPlanList) mPlanListAdapter.getItem(position);
                Intent intent = new Intent(act, MarkFairwhalePatrolsysPicsListActivity.class);
                intent.putExtra("plan", planList.getPlan());
                intent.putExtra("plan_id", planList.getPlanID());
                intent.putExtra("store_list", planList.getStoreList());
                intent.putExtra("exec_time", planList.getExecTime());
                intent.putExtra("status", planList.getStatus());
                intent.putExtra("cover", planList.getCover());
                intent.putExtra("create_time", planList.getCreateTime());
                startActivityForResult(intent, 1);
            }
        });
    }

    private void showViewPlanList() {
        ((MarkFairwhalePictureActivity) act).showViewStub(mRefreshView);
    }

    private void showViewPlanAdd() {
        ((MarkFairwhalePictureActivity) act).hideViewStub(mRefreshView);
    }

    private void hideViewPlanList() {
        ((MarkFairwhalePictureActivity) act).hideViewStub(mRefreshView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onDialogCannel() {
        Toast.makeText(act, R.string.info_plan_delete_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPlanListDBSuccess(List<IPlanList> object) {
        showViewPlanList();
        ((MarkFairwhalePictureActivity) act).hideViewStubLoading();
        mPlanListAdapter.updateAdapter(object);
    }

    @Override
    public void onPlanListHTTPSuccess(List<IPlanList> object) {
        // A null or empty result hides the list instead of filling it. Either way the loading view
        // is hidden and refreshFinish gets 0, where a failure passes 1.
        if (object != null && object.size() != 0) {
            showViewPlanList();
            mPlanListAdapter.updateAdapter(object);
        } else {
            showViewPlanAdd();
        }
        ((MarkFairwhalePictureActivity) act).hideViewStubLoading();
        mRefreshView.refreshFinish(0);
    }

    @Override
    public void onPlanListHTTPFailed(VolleyEntity entity) {
        // Hides the list and loading view and shows the host's reload view with this fragment
        // passed to it.
        hideViewPlanList();
        ((MarkFairwhalePictureActivity) act).hideViewStubLoading();
        ((MarkFairwhalePictureActivity) act).showViewStubReload(this);
        mRefreshView.refreshFinish(1);
    }

    @Override
    public void onRefresh(PullToRefreshListView id) {
        // Only the first refresh calls loadPlanList with a null first argument; every later one
        // calls refrshPlanList.
        if (mIsFirstLoad) {
            mIsFirstLoad = false;
            CPlanManager.getInstance().loadPlanList(null, this);
        } else {
            CPlanManager.getInstance().refrshPlanList(this);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshListView id) {}

    @Override
    public void onDialogCommit(IPlanList object) {}
}
