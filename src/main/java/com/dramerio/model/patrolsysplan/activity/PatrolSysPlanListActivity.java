/*
 * Shows the patrol plan list in a pull-to-refresh view and switches between three states: the
 * list, an empty page with an add button, and a reload page after a network failure. The first
 * refresh starts on window focus and calls CPlanManager.loadPlanList. Later pulls call
 * refrshPlanList. Both answer through the IPlanListCallback methods, which choose the visible
 * state and fill the adapter. Swipe-delete goes through DeleteDialog, whose commit callback
 * removes the row and may switch to the empty page. Coming back from plan creation or the picture
 * list with RESULT_OK loads the data again.
 */
package com.dramerio.model.patrolsysplan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.patrolsysplan.adapter.PlanListAdapter;
import com.dramerio.model.patrolsysplan.db.bean.IPlanList;
import com.dramerio.model.patrolsysplan.dialog.BaseDialog;
import com.dramerio.model.patrolsysplan.dialog.DeleteDialog;
import com.dramerio.model.patrolsysplan.model.CPlanManager;
import com.dramerio.model.patrolsysplan.model.interf.IPlanListCallback;
import com.dramerio.model.patrolsysplan.utils.IntentAction;
import com.dramerio.model.patrolsysplan.utils.PlanMgrUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.view.refresh.SwipeMenu;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuCreator;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuItem;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.List;

/**
 * Lists patrol plans, lets a plan be deleted by swiping and opens a plan's pictures on tap.
 * REQUESTCODE_CREATEPLAN is plan creation and REQUESTCODE_PICLIST is the picture list; mResultCode
 * is set to RESULT_OK after a create or a delete so the caller can tell the list changed.
 */
public class PatrolSysPlanListActivity extends BaseTitleBarActivity implements View.OnClickListener, IPlanListCallback<List<IPlanList>>, BaseDialog.OnDialogListener, PullToRefreshListView.OnRefreshListener {
    private PullToRefreshListView mRefreshView;
    private RelativeLayout mLayoutNone;
    private Button mBtnAddEvent;

    /**
     * Stays true until the first onRefresh. It decides whether a focus change starts an automatic
     * refresh, and whether a refresh does the first load or a plain refresh.
     */
    private boolean mIsFirstLoad = true;
    /**
     * Holds the rows shown in mRefreshView. The item click handlers and the swipe handler read
     * plans from it by position, and the delete and load callbacks replace its contents.
     */
    private PlanListAdapter mPlanListAdapter;
    /**
     * The title bar's right view, captured in onChangedTitleBarStyle, so the view-state helpers
     * can show the add icon only while the list is visible.
     */
    private TextView mTvRightAdd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planlist);
        initViews();
        fillAdapter();
        registListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tv_title, TextView tv_subtitle, TextView tv_right) {
        // The title comes from the module config when it is not empty. Otherwise it comes from a
        // string resource chosen by the isAnyan check. The right view gets an add icon with no
        // text.
        super.onChangedTitleBarStyle(tv_title, tv_subtitle, tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("");
        String patrolsystem_title = PlanMgrUtils.getInstance().getModuleOtherConfigs().moduleTitle;//获取传过来的标题值
        if(OtherConfigUtils.getInstance().isAnyan(this)) {
            tv_title.setText(TextUtils.isEmpty(patrolsystem_title) ? getString(R.string.info_list_patrolsys_title_anyan) : patrolsystem_title);
        } else {
            tv_title.setText(TextUtils.isEmpty(patrolsystem_title) ? getString(R.string.info_list_patrolsys_title) : patrolsystem_title);
        }
        Drawable drawable = this.getResources().getDrawable(R.mipmap.icon_title_add);
        // setCompoundDrawables uses the drawable's current bounds, so the bounds are set to the
        // intrinsic size first; without them the icon gets no size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tv_right.setCompoundDrawables(null, null, drawable, null);
        mTvRightAdd = tv_right;
    }

    @Override
    public void onTitleBarClickRight(View view) {
        Intent intent =  new Intent(this, PlanCreateActivity.class);
        startActivityForResult(intent, IntentAction.CODE.REQUESTCODE_CREATEPLAN);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus can change many times. mIsFirstLoad is cleared only in onRefresh, so auto-refresh
        // is asked for on each focus change until a refresh callback has run.
        super.onWindowFocusChanged(hasFocus);
        if(mIsFirstLoad)
            mRefreshView.autoRefresh();
    }

    /**
     * Finds the three state views and sets the empty-page text, choosing the wording with the
     * isAnyan check.
     */
    private void initViews() {
        mLayoutNone = (RelativeLayout) findViewById(R.id.rl_patrolsys_list_none);
        mBtnAddEvent = (Button) findViewById(R.id.btn_patrolsys_list_addevent);
        mRefreshView = (PullToRefreshListView) findViewById(R.id.ptrv_list_patrolsys_refresh);
        mRefreshView.setCanPullUpAndDowm(true, false, false, false);
        if(OtherConfigUtils.getInstance().isAnyan(this)) {
            ((TextView)findViewById(R.id.tv_patrolsys_list_info)).setText(R.string.info_list_patrolsys_none_anyan);
        } else {
            ((TextView)findViewById(R.id.tv_patrolsys_list_info)).setText(R.string.info_list_patrolsys_none);
        }
    }

    private void fillAdapter() {
        mPlanListAdapter = new PlanListAdapter(this);
        mRefreshView.setAdapter(mPlanListAdapter);
        // Each row's swipe menu holds a single red delete item, so its index is always 0, and the
        // click handler below acts only on index 0.
        mRefreshView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateSwipeMenu(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(PatrolSysPlanListActivity.this);
                deleteItem.setBackground(new ColorDrawable(0xffff0000));
                deleteItem.setTitle(R.string.info_list_patrolsys_delete);
                // The item width is 90 dp, converted to pixels by the list view's helper.
                deleteItem.setWidth(mRefreshView.getListView().dp2px(90));
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        });
    }

    private void registListener() {
        mRefreshView.setOnRefreshListener(this);
        mBtnAddEvent.setOnClickListener(this);
        mRefreshView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                if (index == 0) {
                    IPlanList iPlanList = (IPlanList) mPlanListAdapter.getItem(position);
                    // A plan with status "0" cannot be deleted: a toast is shown and no dialog
                    // opens.
                    if("0".equals(iPlanList.getStatus())) {
                        Toast.makeText(PatrolSysPlanListActivity.this, R.string.info_plan_delete_disenable, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The dialog gets the plan and reports back to this activity through
                    // onDialogCommit or onDialogCannel.
                    DeleteDialog deleteDialog = new DeleteDialog(PatrolSysPlanListActivity.this, iPlanList);
                    deleteDialog.setOnDialogListener(PatrolSysPlanListActivity.this);
                    deleteDialog.show();
                }
            }
        });
        mRefreshView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                IPlanList item = (IPlanList) mPlanListAdapter.getItem(pos);
                // Opens the picture list through an implicit action. Each field of the plan is
                // copied into its own extra. The intent returned by
                // ActivityStackUtils.setPackageName replaces the one built here before launch.
                Intent intent = new Intent("com.dramerio.view.activity.action.PatrolSysPicsListActivity");

                intent.putExtra("plan", item.getPlan());
                intent.putExtra("plan_id", item.getPlanID());
                intent.putExtra("store_list", item.getStoreList());
                intent.putExtra("exec_time", item.getExecTime());
                intent.putExtra("status", item.getStatus());
                intent.putExtra("cover", item.getCover());
                intent.putExtra("create_time", item.getCreateTime());
                intent = ActivityStackUtils.setPackageName(intent, PatrolSysPlanListActivity.this);
                startActivityForResult(intent, IntentAction.CODE.REQUESTCODE_PICLIST);
            }
        });
    }

    /**
     * These three view-state helpers do the following: show the list with the add icon; show the
     * empty page without the add icon; hide everything while loading or on error.
     */
    private void showViewPlanList() {
        showViewStub(mRefreshView);
        hideViewStub(mLayoutNone);
        showViewStub(mTvRightAdd);
    }

    private void showViewPlanAdd() {
        hideViewStub(mRefreshView);
        hideViewStub(mTvRightAdd);
        showViewStub(mLayoutNone);
    }

    private void hideViewPlanList() {
        hideViewStub(mRefreshView);
        hideViewStub(mTvRightAdd);
        hideViewStub(mLayoutNone);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets the stored result code before finishing, so the caller sees RESULT_OK if a
        // plan was created or deleted here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(mResultCode);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_patrolsys_list_addevent) {
            Intent intent =  new Intent(PatrolSysPlanListActivity.this, PlanCreateActivity.class);
            startActivityForResult(intent, IntentAction.CODE.REQUESTCODE_CREATEPLAN);
        } else if (id == R.id.rl_viewstub_common_reload) {
            showViewStubLoading();
            hideViewStubReload();
            hideViewPlanList();
            CPlanManager.getInstance().loadPlanList(null, this);
        }
    }

    @Override
    public void onDialogCommit(IPlanList iPlanList) {
        mResultCode = RESULT_OK;
        mPlanListAdapter.updateAdapter(iPlanList);
        if (mPlanListAdapter.getCount() == 0) {
            hideViewStub(mRefreshView);
            showViewStub(mLayoutNone);
            mTvRightAdd.setVisibility(View.GONE);
        }
        Toast.makeText(PatrolSysPlanListActivity.this, R.string.info_plan_delete_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDialogCannel() {
        // Cancel shows the delete-failed toast and leaves the list as it is.
        Toast.makeText(PatrolSysPlanListActivity.this, R.string.info_plan_delete_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the picture list returns OK, the list loads again. After a plan is created, the
        // result is marked OK; if the list was empty, the loading view replaces the empty page
        // until refrshPlanList answers.
        if (requestCode == IntentAction.CODE.REQUESTCODE_PICLIST && resultCode == RESULT_OK) {
            CPlanManager.getInstance().loadPlanList(null, this);
        } else if(requestCode == IntentAction.CODE.REQUESTCODE_CREATEPLAN && resultCode == RESULT_OK) {
            mResultCode = RESULT_OK;
            if(mPlanListAdapter.getCount() == 0) {
                showViewStubLoading();
                hideViewStubReload();
                hideViewStub(mLayoutNone);
                hideViewStub(mRefreshView);
            }
            CPlanManager.getInstance().refrshPlanList(this);
        }
    }

    @Override
    public void onPlanListDBSuccess(List<IPlanList> iPlanLists) {
        // Shows the list and fills the adapter, even when the list is empty. Unlike the HTTP
        // callbacks, it does not call refreshFinish.
        showViewPlanList();
        hideViewStubLoading();
        mPlanListAdapter.updateAdapter(iPlanLists);
    }

    @Override
    public void onPlanListHTTPSuccess(List<IPlanList> iPlanLists) {
        // A null or empty result switches to the empty page and leaves the adapter's old rows
        // alone; otherwise the list is shown and its rows replaced. refreshFinish gets 0 here and
        // 1 in the failure callback.
        if (iPlanLists == null || iPlanLists.size() == 0) {
            showViewPlanAdd();
        } else {
            showViewPlanList();
            mPlanListAdapter.updateAdapter(iPlanLists);
        }
        hideViewStubLoading();
        mRefreshView.refreshFinish(0);
    }

    @Override
    public void onPlanListHTTPFailed(VolleyEntity volleyEntity) {
        // All content views are hidden, and the reload page is shown with this activity passed in;
        // its onClick handles the rl_viewstub_common_reload id.
        hideViewPlanList();
        hideViewStubLoading();
        showViewStubReload(this);
        mRefreshView.refreshFinish(1);
    }

    @Override
    public void onRefresh(PullToRefreshListView pullToRefreshView) {
        // The first refresh calls loadPlanList with a null first argument and clears mIsFirstLoad.
        // Every later pull calls refrshPlanList.
        if(mIsFirstLoad) {
            mIsFirstLoad = false;
            CPlanManager.getInstance().loadPlanList(null, this);
        } else {
            CPlanManager.getInstance().refrshPlanList(this);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshListView pullToRefreshView) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ActivityStackUtils flag is true only while this activity is in the foreground: set
        // in onResume, cleared in onPause.
        ActivityStackUtils.getInstance().setIsPatrolSystem(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityStackUtils.getInstance().setIsPatrolSystem(false);
    }
}
