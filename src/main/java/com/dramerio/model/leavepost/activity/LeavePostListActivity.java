/*
 * Shows a pull-to-refresh list of guard-list entries, with a header bar pinned over the list that
 * shows the first visible row. The first window focus calls autoRefresh, and the list's onRefresh
 * then asks CLeavePostManager for the list, with this activity as the callback. On HTTP success
 * the entries are filtered against the stores the user has permission for, passed to the adapter,
 * and onFinishRefreshOrLoad ends the refresh and shows the header after a delay. The scroll and
 * pull-distance callbacks move the header through its top margin. Tapping an item opens the
 * pictures screen, and a RESULT_OK return from the settings screen reloads the list.
 */
package com.dramerio.model.leavepost.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.library.model.leavepost.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.leavepost.adapter.LeavePostListAdapter;
import com.dramerio.model.leavepost.db.bean.IGuardList;
import com.dramerio.model.leavepost.model.CLeavePostManager;
import com.dramerio.model.leavepost.model.interf.ILeavePostListCallback;
import com.dramerio.model.leavepost.utils.IntentAction;
import com.dramerio.model.leavepost.utils.LeavePostMgrUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

/*
 * 离岗巡查列表页面
 */
public class LeavePostListActivity extends BaseTitleBarActivity implements AdapterView.OnItemClickListener, PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnRefreshDistanceListener, AbsListView.OnScrollListener, ILeavePostListCallback<List<IGuardList>> {

    private PullToRefreshListView mRefreshListView;

    /**
     * Header bar laid over the list: hidden while a request runs, shown 1250 ms after a load if
     * the adapter has rows, and moved through its top margin.
     */
    private LinearLayout mLayoutTitle;

    /**
     * This and mTvTitleTime are the header's texts, filled by the adapter's updateTextView for a
     * given list position.
     */
    private TextView mTvTitleName;

    private TextView mTvTitleTime;

    private LeavePostListAdapter mListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leavepost_list);
        initViews();
        fillAdapter();
        registListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvTip, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvTip, tvRight);
        // A configured module title wins; a null or empty one falls back to the string resource.
        String title = LeavePostMgrUtils.getInstance().getModuleOtherConfigs().moduleTitle;
        tvTitle.setText((TextUtils.isEmpty(title) ? getString(R.string.leavepost_title_list) : title));
        tvRight.setVisibility(View.VISIBLE);
        // The right button shows only the settings icon; setCompoundDrawables uses the drawable's
        // bounds, so they are set first or the icon would not appear.
        tvRight.setText("");
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_title_setting);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvRight.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        Intent intent = new Intent("com.dramerio.view.activity.action.LeavePostSettingsActivity");
        // The request code lets onActivityResult tell the settings screen's return apart from
        // other results.
        intent = ActivityStackUtils.setPackageName(intent, this);
        startActivityForResult(intent, IntentAction.CODE.REQUESTCODE_SETTINGS);
    }

    /**
     * Stays true until the first onRefresh, so only focus gains before the first load trigger
     * autoRefresh.
     */
    private boolean mIsFirst = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus arrives once the window is shown, so the first load starts with the list on
        // screen; returning from other screens later does not reload.
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }

    private void initViews() {
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.ptrl_user_picture_layout);
        mRefreshListView.setCanPullUpAndDowm(true, false);
        mLayoutTitle = (LinearLayout) findViewById(R.id.ll_user_picture_title);
        mTvTitleName = (TextView) findViewById(R.id.tv_itemview_guard_name);
        mTvTitleTime = (TextView) findViewById(R.id.tv_itemview_guard_time);
        // Hidden until onFinishRefreshOrLoad decides from the row count.
        mLayoutTitle.setVisibility(View.GONE);
    }

    private void fillAdapter() {
        mListAdapter = new LeavePostListAdapter(this);
        mRefreshListView.setAdapter(mListAdapter);
    }

    private void registListener() {
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnItemClickListener(this);
        mRefreshListView.setOnRefreshDistanceListener(this);
        mRefreshListView.setOnScrollListener(this);
    }

    /**
     * First visible position from the last onScroll; a finished load refills the header from it.
     */
    private int mLastFirstVisibleItem = 0;

    /**
     * Refills the header for the remembered position, then ends the pull state, passing 1 when
     * hasMore is false and 0 otherwise: success here passes true, so refreshFinish(0), while
     * failure passes false, so refreshFinish(1).
     */
    private void onFinishRefreshOrLoad(boolean isRefresh, boolean hasMore) {
        mListAdapter.updateTextView(mTvTitleName, mTvTitleTime, mLastFirstVisibleItem);
        if (isRefresh) {
            mRefreshListView.refreshFinish(hasMore == false ? 1 : 0);
        } else {
            mRefreshListView.loadmoreFinish(hasMore == false ? 1 : 0);
        }

        // The row count is read now and captured, so the delayed runnable uses this value, not the
        // count 1250 ms later.
        final boolean isVisiblity = mListAdapter.getCount() == 0 ? false : true;


        // new Handler() binds to the calling thread's looper, and the runnable runs there after
        // 1250 ms.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mLayoutTitle.setVisibility(isVisiblity ? View.VISIBLE : View.GONE);
            }
        }, 1250);
    }

    @Override
    public void onRefresh(PullToRefreshListView refreshView) {
        // Hides the header while loading; clearing mIsFirst stops later focus changes from
        // starting another refresh.
        mLayoutTitle.setVisibility(View.GONE);
        mIsFirst = false;
        CLeavePostManager.getInstance().requestLeavePostList(LeavePostListActivity.this);
    }

    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {
    }

    @Override
    public void onRefreshDistance(float distance) {
        // While the list is pulled down, the header's top margin follows the pull distance so it
        // moves with the list.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();
        layoutParams.topMargin = (int) distance;
        mLayoutTitle.setLayoutParams(layoutParams);
    }

    @Override
    public void onGuardListHTTPSuccess(List<IGuardList> result) {
        // Gets the stores the user has permission for, then keeps only the entries whose store ID
        // matches one of them; a null or empty store list or result leaves an empty list for the
        // adapter.
        LeavePostMgrUtils.getInstance().getStoreFactory().deliveryStoreListHasPermission(null, new IStoreCallback<List<IStoreList>>() {
            @Override
            public void onDeliveryStoreList(List<IStoreList> iStoreLists) {
                Log.i("lbin", "本地过滤有权限门店========");
                //过滤本地
                List<IGuardList> hasPermissionList = new ArrayList<IGuardList>();
                if(iStoreLists!=null && !iStoreLists.isEmpty()){
                    if(result!=null && !result.isEmpty()){
                        OtherConfigUtils.getInstance();
                        // With exactly one store and one entry under the isAnyan check, that
                        // entry's store name is replaced by the default name before filtering.
                        if(OtherConfigUtils.isAnyan(NewBaseApplication.getAppContext()) && iStoreLists.size()==1 && result.size()==1){
                            result.get(0).setStoreName(Constant.AnyanMyStoreDefaultName());
                        }
                        // Keeps the server order; the break adds each entry at most once even if
                        // its store ID appears twice in the store list.
                        for (IGuardList item : result){
                            for (IStoreList istoreList : iStoreLists){
                                if(istoreList.getStoreId().equals(item.getStoreID())){
                                    hasPermissionList.add(item);
                                    break;
                                }
                            }
                        }
                    }
                }
                mListAdapter.updateAdapter(hasPermissionList);
                // The success path always passes hasMore as true.
                onFinishRefreshOrLoad(true, true);
            }
        });
    }

    @Override
    public void onGuardListHTTPFailed(VolleyEntity entity) {
        // On failure the adapter gets null and the pull ends with code 1.
        mListAdapter.updateAdapter(null);
        onFinishRefreshOrLoad(true, false);
    }

    @Override
    public void onGuardListDBSuccess(List<IGuardList> result) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IGuardList guardlist = mListAdapter.getItem(position);
        Intent intent = new Intent("com.dramerio.view.activity.action.LeavePostPicsActivity");
        // The entry's store name goes under the key "store_id", which LeavePostPicsActivity reads
        // back as its title-bar tip.
        intent.putExtra("plan_id", guardlist.getPlanID());
        intent.putExtra("store_id", guardlist.getStoreName());
        intent = ActivityStackUtils.setPackageName(intent, LeavePostListActivity.this);
        startActivity(intent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When the first visible row changes, the header is reset to margin 0 and refilled for the
        // new row.
        if (firstVisibleItem != mLastFirstVisibleItem) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();
            layoutParams.topMargin = 0;
            mLayoutTitle.setLayoutParams(layoutParams);
            mListAdapter.updateTextView(mTvTitleName, mTvTitleTime, firstVisibleItem);
        }
        mLastFirstVisibleItem = firstVisibleItem;
        // Pushes the header up when the first row's bottom rises above the header's height: with a
        // header height of 60 and a row bottom of 20, the margin becomes -40; with a row bottom of
        // 80 it stays 0.
        View firstVisibleItemView = view.getChildAt(0);
        // The list has no child views when it is empty or not laid out yet.
        if (null == firstVisibleItemView) {
            return;
        }
        int titleHeight = mLayoutTitle.getHeight();
        int itemViewTop = firstVisibleItemView.getBottom();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();
        if (itemViewTop < titleHeight) {
            layoutParams.topMargin = itemViewTop - titleHeight;
        } else {
            layoutParams.topMargin = 0;
        }
        mLayoutTitle.setLayoutParams(layoutParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUESTCODE_SETTINGS is the settings screen started from the right title button. The list
        // is reloaded only when that screen returns RESULT_OK.
        if (requestCode == IntentAction.CODE.REQUESTCODE_SETTINGS && resultCode == RESULT_OK) {
            mRefreshListView.autoRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // LeavePostPicsActivity sets the same flag. Android pauses this activity before the next
        // one resumes, so the flag stays true while the pictures screen is open.
        ActivityStackUtils.getInstance().setIsLeavePostList(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityStackUtils.getInstance().setIsLeavePostList(false);
    }
}
