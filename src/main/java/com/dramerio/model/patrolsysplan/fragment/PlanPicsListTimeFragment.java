/*
 * Shows a plan's pictures grouped by time in a pull-to-refresh list, with a floating time header
 * that follows the first visible group and a delete bar for multi-selection. The first pull calls
 * loadPicsList and later pulls call refreshPicsList, both with an empty last ID and a page size of
 * 20. Loading more passes the adapter's last request ID as a cursor. Each callback fills the
 * adapter, updates mHasList and ends the pull with a state code, and the header reappears 1250 ms
 * later only if the adapter holds rows. The host must be a PatrolSysPicsListActivity, because it
 * is cast to that type for the plan ID, the loading view and its title icons.
 */
package com.dramerio.model.patrolsysplan.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.patrolsysplan.activity.PatrolSysPicsListActivity;
import com.dramerio.model.patrolsysplan.adapter.PlanPictureListAdapter;
import com.dramerio.model.patrolsysplan.db.bean.IPlanPics;
import com.dramerio.model.patrolsysplan.model.CPlanManager;
import com.dramerio.model.patrolsysplan.model.interf.IPicsListCallback;
import com.dramerio.model.patrolsysplan.model.interf.IPlanDeleteCallback;
import com.dramerio.model.patrolsysplan.utils.PlanMgrUtils;
import com.dramerio.model.patrolsysplan.view.DeletePicturePopupWindow;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlanPicsListTimeFragment extends BaseFragment implements DeletePicturePopupWindow.IDeletePictureCallback, View.OnClickListener, AbsListView.OnScrollListener, PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnRefreshDistanceListener, PlanPictureListAdapter.IPictureListCallback {

    /**
     * Page size, sent as a string with every list request.
     */
    private static final String DEFAULT_LIMIT = "20";
    /**
     * Last firstVisibleItem seen in onScroll; it detects a change of top row and picks the header
     * text after new data arrives.
     */
    private int mLastFirstVisibleItem;
    private PullToRefreshListView mRefreshLayout;
    private LinearLayout mLayoutTitle;
    private RelativeLayout mLayoutDelete;
    private TextView mTvTitleTime;

    private PlanPictureListAdapter mPicsListAdapter;
    private String mPlanID;
    /**
     * True until the first onRefresh, and chooses loadPicsList over refreshPicsList; initData only
     * auto-refreshes while it is still true.
     */
    private boolean mIsFirst = true;
    /**
     * Whether the last successful response had items; it starts false, so onLoadMore ends with
     * state 2 until some response has returned data.
     */
    private boolean mHasList;
    private DeletePicturePopupWindow mPicturePopupWindow;
    private ImageView mIvDelete;
    private TextView mTvDelete;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_picslist_time;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        mRefreshLayout = v.findViewById(R.id.ptrl_user_picture_layout);
        mLayoutTitle = v.findViewById(R.id.ll_user_picture_title);
        mTvTitleTime = v.findViewById(R.id.tv_itemview_picture_time);
        mLayoutTitle.setVisibility(View.GONE);// 默认为隐藏状态
        mRefreshLayout.setCanPullUpAndDowm(true, true, true);

        mLayoutDelete = v.findViewById(R.id.ll_delete_layout);
        mLayoutDelete.setVisibility(View.GONE);
        mTvDelete = v.findViewById(R.id.tv_delete_picture);
        mIvDelete = v.findViewById(R.id.iv_delete_picture);
        mIvDelete.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPicsListAdapter = new PlanPictureListAdapter(act);
        mRefreshLayout.setAdapter(mPicsListAdapter);
        // Must run before autoRefresh, since the resulting onRefresh sends mPlanID with its
        // request.
        mPlanID = ((PatrolSysPicsListActivity) act).getPlanID();
        if (mIsFirst) mRefreshLayout.autoRefresh();
    }

    /**
     * Selects or clears every picture according to show, then updates the delete label with the
     * new selection count.
     */
    public void updateAdapter(boolean show) {
        mPicsListAdapter.updateAdapterByAll(show);
        onPictureUpdate(mPicsListAdapter.getChoose());
    }

    /**
     * With isAll the fragment always leaves selection mode; otherwise it toggles it from the bar's
     * current visibility, e.g. a hidden bar turns selection on, shows the bar and prints the
     * chosen count.
     */
    public void showDeleteView(boolean isAll) {
        if (isAll) {
            mPicsListAdapter.updateAdapter(false);
            mLayoutDelete.setVisibility(View.GONE);
        } else {
            boolean isDelete = mLayoutDelete.isShown();
            mPicsListAdapter.updateAdapter(!isDelete);
            mLayoutDelete.setVisibility(!isDelete ? View.VISIBLE : View.GONE);
            mTvDelete.setText(getString(R.string.user_choose_picture, mPicsListAdapter.getChoose().size()));
        }
        ((PatrolSysPicsListActivity) act).changedIconEditOrDelete(mLayoutDelete.isShown());
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mRefreshLayout.setOnScrollListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnRefreshDistanceListener(this);
        // Relies on initData having created the adapter before listeners are attached.
        mPicsListAdapter.addCallback(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When the top row changes, the header snaps back to margin 0 and shows that row's time;
        // the count check keeps getItem inside the adapter's range.
        if (firstVisibleItem != mLastFirstVisibleItem) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();
            mlp.topMargin = 0;
            mLayoutTitle.setLayoutParams(mlp);
            if (mPicsListAdapter.getCount() > 0 && firstVisibleItem < mPicsListAdapter.getCount()) {
                mTvTitleTime.setText(mPicsListAdapter.getItem(firstVisibleItem).getTimeYMDHM());
            }
        }
        mLastFirstVisibleItem = firstVisibleItem;
        final View firstView = view.getChildAt(0);
        if (null == firstView) {
            return;
        }
        // Push-up effect: e.g. a 60 px header with the first row's bottom at 25 px gets topMargin
        // -35, so the next group's row pushes the header out of view.
        int titleHeight = mLayoutTitle.getHeight();
        int bottom = firstView.getBottom();
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();
        if (bottom < titleHeight) {
            mlp.topMargin = bottom - titleHeight;
        } else {
            mlp.topMargin = 0;
        }
        mLayoutTitle.setLayoutParams(mlp);
    }

    @Override
    public void onRefresh(PullToRefreshListView view) {
        // The header is hidden while a pull runs and is shown again by onFinishRefreshOrLoad.
        mLayoutTitle.setVisibility(View.GONE);
        if (mIsFirst) {
            mIsFirst = false;
            CPlanManager.getInstance().loadPicsList(mPlanID, "", DEFAULT_LIMIT, new OnRefreshCallback());
        } else {
            CPlanManager.getInstance().refreshPicsList(mPlanID, "", DEFAULT_LIMIT, new OnRefreshCallback());
        }
    }

    @Override
    public void onLoadMore(PullToRefreshListView view) {
        // With no usable cursor or an empty last page, the fragment makes no request and ends the
        // load with state 2, though the adapter is still passed null.
        String lastID = mPicsListAdapter.getRequestLastID();
        if (lastID == null || "".equals(lastID.trim()) || !mHasList) {
            mPicsListAdapter.updateAdapterTime(null, false);
            onFinishRefreshOrLoad(false, 2);
            return;
        }
        // Load more reuses refreshPicsList with lastID as the cursor, and it ignores database
        // results.
        CPlanManager.getInstance().refreshPicsList(mPlanID, lastID, DEFAULT_LIMIT, new IPicsListCallback<List<IShotPicture>>() {
            @Override
            public void onPicsListDBSuccess(List<IShotPicture> data) {
            }

            @Override
            public void onPicsListHTTPSuccess(List<IShotPicture> data) {
                // An empty page sets mHasList false, so the next onLoadMore stops at once; the
                // load ends with state 0 when items came back and 2 when none did.
                mHasList = (data == null || data.size() == 0) ? false : true;
                mPicsListAdapter.updateAdapterTime(data, false);
                // The header text is re-read at the remembered top position because the adapter's
                // rows have changed.
                mTvTitleTime.setText(mPicsListAdapter.getTimeYMDHM(mLastFirstVisibleItem));
                onFinishRefreshOrLoad(false, mHasList ? 0 : 2);
            }

            @Override
            public void onPicsListHTTPFailed(VolleyEntity entity) {
                // Failure appends nothing and ends the load with state 1.
                mPicsListAdapter.updateAdapterTime(null, false);
                onFinishRefreshOrLoad(false, 1);
            }
        });
    }

    @Override
    public void onRefreshDistance(float distance) {
        // The header's top margin follows the pull distance, cut to an int, so it moves along with
        // the list while the user pulls.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();
        mlp.topMargin = (int) distance;
        mLayoutTitle.setLayoutParams(mlp);
    }

    @Override
    public void onPictureListClick(List<IPlanPics> list, IPlanPics data, int index) {
        // The in-group index is turned into an index in the flat list of every picture by adding
        // the sizes of the groups before the clicked one; e.g. group sizes 3, 4, 2 with a click at
        // index 1 of the third group gives 1 + 7 = 8.
        ArrayList<IShotPicture> curList = new ArrayList<>();
        for (IPlanPics pics : list) {
            if (pics.getTime().equals(data.getTime())) {
                // index为传入的当前点击索引
                index += curList.size();
            }
            curList.addAll(pics.getPicList());
        }

        PlanMgrUtils.getInstance().getIPlayerFactory().startPicturePreviewActivity(getActivity(), index, 2, curList);
    }

    /**
     * Handles pull-down results, and each one replaces the list (true) instead of appending. A
     * database hit shows cached rows without ending the pull, and only the HTTP success or failure
     * ends it, with state 0 or 1.
     */
    private class OnRefreshCallback implements IPicsListCallback<List<IShotPicture>> {

        @Override
        public void onPicsListDBSuccess(List<IShotPicture> data) {
            mHasList = (data == null || data.size() == 0) ? false : true;
            mPicsListAdapter.updateAdapterTime(data, true);
            mTvTitleTime.setText(mPicsListAdapter.getTimeYMDHM(mLastFirstVisibleItem));
        }

        @Override
        public void onPicsListHTTPSuccess(List<IShotPicture> data) {
            mHasList = (data == null || data.size() == 0) ? false : true;
            mPicsListAdapter.updateAdapterTime(data, true);
            mTvTitleTime.setText(mPicsListAdapter.getTimeYMDHM(mLastFirstVisibleItem));
            onFinishRefreshOrLoad(true, 0);
        }

        @Override
        public void onPicsListHTTPFailed(VolleyEntity entity) {
            // On failure the adapter still gets null with the replace flag before the pull ends
            // with state 1.
            mPicsListAdapter.updateAdapterTime(null, true);
            onFinishRefreshOrLoad(true, 1);
        }
    }

    /**
     * From the callers, state 0 means data loaded, 1 means the request failed and 2 means no more
     * data; the fragment passes it to the layout's refresh or load-more finish.
     */
    private void onFinishRefreshOrLoad(final boolean isRefresh, int state) {
        if (isRefresh) {
            mRefreshLayout.refreshFinish(state);
        } else {
            mRefreshLayout.loadmoreFinish(state);
        }
        // The header's visibility is taken from the row count now, when the pull ends, not when
        // the delayed runnable runs.
        final boolean isVisiblity = mPicsListAdapter.getCount() == 0 ? false : true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutTitle.setVisibility(isVisiblity ? View.VISIBLE : View.GONE);
            }
        }, 1250L);
    }

    @Override
    public void onPictureUpdate(Map<String, IShotPicture> map) {
        mTvDelete.setText(getString(R.string.user_choose_picture, map.size()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_delete_picture) {
            // With nothing selected, a toast appears and no popup opens.
            if (mPicsListAdapter.getChoose().size() == 0) {
                Toast.makeText(act, R.string.user_picture_choose_none, Toast.LENGTH_SHORT).show();
                return;
            }
            // The popup is created once and reused on later clicks.
            if (mPicturePopupWindow == null) {
                mPicturePopupWindow = new DeletePicturePopupWindow(this);
            }
            mPicturePopupWindow.addCallback(this);
            mPicturePopupWindow.showTextView(true, mPicsListAdapter);
            mPicturePopupWindow.showPopupWindow();
        }
    }

    @Override
    public void onDeletePicture() {
        ((PatrolSysPicsListActivity) act).showViewStubLoading();
        // Builds ",id1,id2" and then drops the leading comma with replaceFirst, so the server gets
        // "id1,id2".
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, IShotPicture> entry : mPicsListAdapter.getChoose().entrySet()) {
            builder.append(",");
            builder.append(entry.getValue().getPicID());
        }
        CPlanManager.getInstance().requestDelImg(mPlanID, builder.toString().replaceFirst(",", ""), new IPlanDeleteCallback<Void>() {
            @Override
            public void onPlanDeleteSuccess(Void data) {
                // After a successful delete, selection mode is cleared, the bar is hidden, and the
                // activity restores its loading view, right text and edit icon.
                mPicsListAdapter.updateAdapter(false, true);
                mLayoutDelete.setVisibility(View.GONE);
                ((PatrolSysPicsListActivity) act).hideViewStubLoading();
                ((PatrolSysPicsListActivity) act).changedRightText();
                ((PatrolSysPicsListActivity) act).changedIconEditOrDelete(false);
                Toast.makeText(act, R.string.user_picture_del_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPlanDeleteFailed(String msg) {
                ((PatrolSysPicsListActivity) act).hideViewStubLoading();
                // On failure the selection and the delete bar stay as they are, so the user can
                // try the delete again.
                Toast.makeText(act, R.string.user_picture_del_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
