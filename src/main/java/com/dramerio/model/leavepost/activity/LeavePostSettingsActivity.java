/*
 * Shows the leave-post plans the user may manage and lets them open, close, delete, edit or create
 * plans. A pull-down refresh asks CLeavePostManager for the plan list, and the result comes back
 * through onGuardListDBSuccess, which keeps only plans whose store is in the permitted store list
 * before filling the adapter. Opening goes straight to a request, while closing and deleting go
 * through a confirmation dialog. Each open, close or delete success asks for the list again, so
 * the list refreshes the same way as a pull-down. Row taps and the create button start the create
 * screen for a result, and a RESULT_OK from it closes this screen with RESULT_OK as well.
 */
package com.dramerio.model.leavepost.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.model.leavepost.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.leavepost.adapter.LeavePostSetAdapter;
import com.dramerio.model.leavepost.db.bean.IGuardList;
import com.dramerio.model.leavepost.dialog.CloseLeavePostDialog;
import com.dramerio.model.leavepost.dialog.DeleteLeavePostDialog;
import com.dramerio.model.leavepost.model.CLeavePostManager;
import com.dramerio.model.leavepost.model.interf.ILeavePostCloseCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostDELCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostListCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostOpenCallback;
import com.dramerio.model.leavepost.utils.IntentAction;
import com.dramerio.model.leavepost.utils.LeavePostMgrUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.view.refresh.SwipeMenu;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuCreator;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuItem;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for every view, dialog and manager callback, so all results of
 * its requests arrive back on the methods below.
 */
public class LeavePostSettingsActivity extends BaseTitleBarActivity implements AdapterView.OnItemClickListener,
        LeavePostSetAdapter.IGuardSlipCallback, View.OnClickListener, SwipeMenuCreator, PullToRefreshListView.OnRefreshListener,
        SwipeMenuListView.OnMenuItemClickListener, CloseLeavePostDialog.IDialogCallback, ILeavePostListCallback<List<IGuardList>>,
        ILeavePostOpenCallback<Void>, ILeavePostCloseCallback<Void>, ILeavePostDELCallback<Void> {


    private PullToRefreshListView mRefreshListView;
    private LeavePostSetAdapter mGuardSetAdapter;
    private Button mBtnCreate;
    /**
     * Stays true until the first onRefresh runs, so the automatic refresh on window focus happens
     * only until one refresh has started.
     */
    private boolean mIsFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leavepost_settings);
        initViews();
        fillAdapter();
        registListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvSubTitle, TextView tvAction) {
        super.onChangedTitleBarStyle(tvTitle, tvSubTitle, tvAction);
        tvTitle.setText(R.string.leavepost_title_settings);
    }

    /**
     * Window focus arrives once the list is laid out, which makes this a point where autoRefresh
     * can show the pull indicator; each focus gain before the first onRefresh triggers it again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }

    /**
     * Back returns mResultCode, which onGuardDELHTTPSuccess sets to RESULT_OK, so the caller can
     * tell whether a plan was deleted while this screen was open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(mResultCode);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {
        mBtnCreate = (Button) findViewById(R.id.btn_guard_create);
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.ptrl_guard_layout);
        mRefreshListView.setCanPullUpAndDowm(true, false, false, false);
    }

    private void fillAdapter() {
        mGuardSetAdapter = new LeavePostSetAdapter(this);
        mRefreshListView.setAdapter(mGuardSetAdapter);
    }

    /**
     * Must run after fillAdapter, because the slip callback is registered on the adapter created
     * there.
     */
    private void registListener() {
        mBtnCreate.setOnClickListener(this);
        mGuardSetAdapter.addSlipCallback(this);
        mRefreshListView.setSwipeMenuCreator(this);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnMenuItemClickListener(this);
        mRefreshListView.setOnItemClickListener(this);
    }

    /**
     * Builds a single red delete item 90dp wide, so onMenuItemClick only ever receives index 0 and
     * ignores it.
     */
    @Override
    public void onCreateSwipeMenu(SwipeMenu menu) {
        SwipeMenuItem deteleItem = new SwipeMenuItem(this);
        deteleItem.setBackground(new ColorDrawable(0xFFFF0000));
        deteleItem.setTitle(R.string.leavepost_settings_delete);
        deteleItem.setWidth(mRefreshListView.getListView().dp2px(90));
        deteleItem.setTitleSize(18);
        deteleItem.setTitleColor(0xFFFFFFFF);
        menu.addMenuItem(deteleItem);
    }

    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {

    }

    /**
     * The result is not returned here; it arrives later in onGuardListDBSuccess, which also ends
     * the pull indicator.
     */
    @Override
    public void onRefresh(PullToRefreshListView refreshView) {
        mIsFirst = false;
        CLeavePostManager.getInstance().queryLeavePostList(this);
    }


    /**
     * The HTTP list callbacks do nothing, so the list is only rebuilt from the database callback
     * below.
     */
    @Override
    public void onGuardListHTTPSuccess(List<IGuardList> data) {
    }

    @Override
    public void onGuardListHTTPFailed(VolleyEntity entity) {
    }

    /**
     * Filters the plans against the stores the user has permission for, keeping the plan order.
     * For example, plans for stores A, B and C with permitted stores B and C leave the plans for B
     * and C. If either list is null or empty, the adapter is cleared, and refreshFinish still runs
     * so the pull indicator stops.
     */
    @Override
    public void onGuardListDBSuccess(final List<IGuardList> data) {
        //先获取有权限的门店
        LeavePostMgrUtils.getInstance().getStoreFactory().deliveryStoreListHasPermission(null, new IStoreCallback<List<IStoreList>>() {
            @Override
            public void onDeliveryStoreList(List<IStoreList> list) {
                Log.i("lbin", "本地过滤有权限门店========");
                List<IGuardList> mList = new ArrayList<IGuardList>();
                if (list == null || list.isEmpty() || data == null || data.isEmpty()) {
                    mGuardSetAdapter.updateAdapter(mList);
                    mRefreshListView.refreshFinish(0);
                    return;
                }
                // In the Anyan configuration, when there is exactly one store and exactly one
                // plan, that plan's store name is replaced by the default name before filtering.
                if(OtherConfigUtils.getInstance().isAnyan(NewBaseApplication.getAppContext())){
                    if(list.size() == 1 && data.size() == 1){
                        data.get(0).setStoreName(Constant.AnyanMyStoreDefaultName());
                    }
                }
                for (IGuardList i : data) {
                    for (IStoreList x : list) {
                        if (x.getStoreId().equals(i.getStoreID())) {
                            mList.add(i);
                            // Stops at the first matching store, so each plan is added at most
                            // once even if store IDs repeat.
                            break;
                        }
                    }
                }
                mGuardSetAdapter.updateAdapter(mList);
                mRefreshListView.refreshFinish(0);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IGuardList item = mGuardSetAdapter.getItem(position);
        // The time text from createTime may span several lines, and the newlines become commas so
        // the create screen gets a single-line value, for example "08:00\n12:00" becomes
        // "08:00,12:00".
        String timeName = mGuardSetAdapter.createTime(item.getStartTime(), item.getEndTime())
                .replaceAll("\n", ",");

        Intent intent = new Intent("com.dramerio.view.activity.action.LeavePostCreateActivity");
        intent.putExtra("plan_id", item.getPlanID());
        intent.putExtra("store_id", item.getStoreID());
        intent.putExtra("store_name", item.getStoreName());
        intent.putExtra("time_name", timeName);
        // REQUESTCODE_CREATE is matched in onActivityResult.
        startActivityForResult(ActivityStackUtils.setPackageName(intent, this), IntentAction.CODE.REQUESTCODE_CREATE);
    }

    /**
     * Opening shows the loading view right away and waits for onGuardOpenHTTP*. Closing first
     * shows a dialog, which calls onDialogStart when it begins working and onDialogCancel when
     * dismissed. Its result arrives at onGuardCloseHTTP*.
     */
    @Override
    public void onGuardSlip(IGuardList info, boolean isOpen) {
        if (isOpen) {
            showViewStubLoading();
            CLeavePostManager.getInstance().requestLeavePostOpen(info.getPlanID(), this);
        } else {
            CloseLeavePostDialog dialog = new CloseLeavePostDialog(this, info.getPlanID(), this);
            dialog.addCallback(this);
            dialog.show();
        }
    }

    @Override
    public void onDialogStart() {
        showViewStubLoading();
    }

    /**
     * Calls the adapter's no-argument updateAdapter, as the open and close failure paths do, after
     * the switch was moved but nothing was sent.
     */
    @Override
    public void onDialogCancel() {
        mGuardSetAdapter.updateAdapter();
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        IGuardList info = mGuardSetAdapter.getItem(position);
        // Plans whose status is 0 cannot be deleted from the swipe menu, and only a toast is
        // shown. Other plans get a delete dialog whose result arrives at onGuardDELHTTP*.
        if (info.getGuardStatus() == 0) {
            Toast.makeText(this, R.string.leavepost_settings_info_status, Toast.LENGTH_SHORT).show();
            return;
        }
        DeleteLeavePostDialog dialog = new DeleteLeavePostDialog(this, info.getPlanID(), this);
        dialog.addCallback(this);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_guard_create) {
            Intent intent = new Intent("com.dramerio.view.activity.action.LeavePostCreateActivity");
            // Unlike a row tap, which sends one plan's plan_id and store_id, creating passes the
            // adapter's store IDs under store_ids.
            intent.putExtra("store_ids", mGuardSetAdapter.getStoreIDS());
            startActivityForResult(ActivityStackUtils.setPackageName(intent, this), IntentAction.CODE.REQUESTCODE_CREATE);
        }
    }

    /**
     * The list query is asynchronous, so the loading view is hidden and the toast shown before the
     * refreshed list arrives in onGuardListDBSuccess.
     */
    @Override
    public void onGuardOpenHTTPSuccess(Void data) {
        CLeavePostManager.getInstance().queryLeavePostList(this);
        hideViewStubLoading();
        Toast.makeText(this, R.string.leavepost_open_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGuardOpenHTTPFailed(VolleyEntity entity) {
        // On failure the list is not queried again, and the adapter is only redrawn from the data
        // it already holds.
        mGuardSetAdapter.updateAdapter();
        hideViewStubLoading();
        Toast.makeText(this, R.string.leavepost_open_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGuardCloseHTTPSuccess(Void data) {
        CLeavePostManager.getInstance().queryLeavePostList(this);
        hideViewStubLoading();
        Toast.makeText(this, R.string.leavepost_close_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGuardCloseHTTPFailed(VolleyEntity entity) {
        mGuardSetAdapter.updateAdapter();
        hideViewStubLoading();
        Toast.makeText(this, R.string.leavepost_close_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGuardDELHTTPSuccess(Void data) {
        // Marks the screen as changed so that leaving with Back reports RESULT_OK.
        mResultCode = RESULT_OK;
        CLeavePostManager.getInstance().queryLeavePostList(this);
        hideViewStubLoading();
        Toast.makeText(this, R.string.leavepost_delete_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGuardDELHTTPFailed(VolleyEntity entity) {
        // Unlike open and close failures, a failed delete leaves the adapter untouched, since the
        // row itself was never changed.
        hideViewStubLoading();
        Toast.makeText(this, R.string.leavepost_delete_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful create or edit passes RESULT_OK on and closes this screen too. Any
        // other request or result code leaves it open.
        if (requestCode == IntentAction.CODE.REQUESTCODE_CREATE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
