/*
 * Shows a plan's pictures grouped by date in a pull-to-refresh list, with a date header pinned
 * above the rows and a multi-select delete mode. Refresh and load-more both call
 * CPlanManager.refreshIntelligent and end in OnRefreshCallback, which updates the adapter, records
 * in mHasList whether the last page had data, and closes the pull indicator. Load-more keys its
 * request on the adapter's last request ID plus mCurrentPage. The header's text and position come
 * from onScroll, onRefreshDistance and a delayed show after each load, while deletion runs from
 * the delete icon through DeletePicturePopupWindow to onDeletePicture. The host must be a
 * PatrolSysPicsListActivity, since several methods cast to it.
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
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlanPicsListIntelligentFragment extends BaseFragment implements DeletePicturePopupWindow.IDeletePictureCallback, View.OnClickListener, AbsListView.OnScrollListener, PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnRefreshDistanceListener, PlanPictureListAdapter.IPictureListCallback{

    /**
     * Page size sent with every request; it is a string because the request takes its paging
     * values as strings, the page number likewise being sent as mCurrentPage+"".
     */
    private static final String PAGE_LIMIT = "20";
    private PullToRefreshListView mRefreshLayout;
    private PlanPictureListAdapter mPicsListAdapter;
    private LinearLayout mLayoutTitle;
    private TextView mTvTitleTime;
    /**
     * First visible row index from the previous onScroll call. It is used to reset the header only
     * when that row changes, and to pick the header date after a load.
     */
    private int mLastFirstVisibleItem;
    private RelativeLayout mLayoutDelete;

    private TextView mTvDelete;
    private ImageView mIvDelete;

    private DeletePicturePopupWindow mPicturePopupWindow;

    /**
     * True when the latest HTTP response had at least one item; while it is false, onLoadMore
     * sends no request until a refresh brings data.
     */
    private boolean mHasList;
    /**
     * Ensures the automatic refresh starts only on the first initData call for this instance.
     */
    private boolean mIsFirst = true;
    private String mPlanID;

    /**
     * Page counter starting at 1: reset on refresh, raised on load-more.
     */
    private int mCurrentPage = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_picslist_time;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        mRefreshLayout = (PullToRefreshListView) v.findViewById(R.id.ptrl_user_picture_layout);
        mLayoutTitle = (LinearLayout) v.findViewById(R.id.ll_user_picture_title);
        mTvTitleTime = (TextView) v.findViewById(R.id.tv_itemview_picture_time);
        mLayoutTitle.setVisibility(View.GONE);

        mRefreshLayout.setCanPullUpAndDowm(true,true,true);

        mLayoutDelete = (RelativeLayout) v.findViewById(R.id.ll_delete_layout);
        mLayoutDelete.setVisibility(View.GONE);
        mTvDelete = (TextView) v.findViewById(R.id.tv_delete_picture);
        mIvDelete = (ImageView) v.findViewById(R.id.iv_delete_picture);
        mIvDelete.setOnClickListener(this);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // initListener adds this fragment as a callback on this adapter, so initData must run
        // before it.
        mPicsListAdapter = new PlanPictureListAdapter(act, 1);
        mRefreshLayout.setAdapter(mPicsListAdapter);
        mPlanID = ((PatrolSysPicsListActivity)act).getPlanID();

        if(mIsFirst){
            // Starts the first load without a user pull.
            mRefreshLayout.autoRefresh();
            mIsFirst = false;
        }

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mRefreshLayout.setOnScrollListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnRefreshDistanceListener(this);
        mPicsListAdapter.addCallback(this);

    }

    /**
     * isRefresh chooses which of the list's indicators is closed with the given result.
     */
    private void onFinishRefreshOrLoad(boolean isRefresh,int result){
        if(isRefresh){
            mRefreshLayout.refreshFinish(result);
        }else{
            mRefreshLayout.loadmoreFinish(result);
        }

        // Captured when the load ends, so the delayed task decides from the row count at that
        // moment rather than when it runs.
        final boolean isVisiblity = mPicsListAdapter.getCount() != 0;
        new Handler().postDelayed(new Runnable() { // 列表加载完成后延迟显示标题时间
            @Override
            public void run() {
                mLayoutTitle.setVisibility(isVisiblity ? View.VISIBLE : View.GONE);
            }
        },1250);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 刷新标题时间
        if (firstVisibleItem != mLastFirstVisibleItem) {
            // When the first visible row changes, the header goes back to its resting position and
            // shows that row's date.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();
            mlp.topMargin = 0;
            mLayoutTitle.setLayoutParams(mlp);
            mTvTitleTime.setText(mPicsListAdapter.getItem(firstVisibleItem).getTimeYMD());
        }

        mLastFirstVisibleItem = firstVisibleItem;
        // Push-up effect: when the first child's bottom edge rises above the header height, the
        // header shifts up by the difference. For example, titleHeight 40 and bottom 25 give
        // topMargin -15; otherwise the margin stays 0.
        View firstView = view.getChildAt(0);
        if (null != firstView) {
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
    }

    @Override
    public void onRefresh(PullToRefreshListView ptrListView) {
        // The header stays hidden while reloading and is shown again by onFinishRefreshOrLoad.
        mLayoutTitle.setVisibility(View.GONE);
        mCurrentPage = 1;
        // The empty string takes the place of the last-ID value that onLoadMore sends.
        CPlanManager.getInstance().refreshIntelligent(mPlanID,"",mCurrentPage+"",PAGE_LIMIT,new OnRefreshCallback(true));
    }

    /**
     * Shared by refresh and load-more; mIsRefresh tells the handlers which mode the request was
     * made in.
     */
    private class OnRefreshCallback implements IPicsListCallback<List<IShotPicture>>{
        private boolean mIsRefresh = true;

        public OnRefreshCallback(boolean isRefresh) {
            mIsRefresh = isRefresh;
        }

        /**
         * Database results are ignored; only the HTTP callbacks change the list.
         */
        @Override
        public void onPicsListDBSuccess(List<IShotPicture> iDatas) {

        }

        @Override
        public void onPicsListHTTPSuccess(List<IShotPicture> iData) {
            // The finish result is 2 only for a load-more that returned no items, and 0 otherwise.
            // For example, a refresh that returns an empty list still finishes with 0.
            mHasList = iData != null && iData.size() != 0;
                mPicsListAdapter.updateAdapterIntelligent(iData,mIsRefresh);
            // The header date is read again for the row that was first visible before the update.
            mTvTitleTime.setText(mPicsListAdapter.getTimeYMD(mLastFirstVisibleItem));
            onFinishRefreshOrLoad(mIsRefresh, !mIsRefresh && !mHasList ? 2 : 0);
        }

        @Override
        public void onPicsListHTTPFailed(VolleyEntity entity) {

            if (!mIsRefresh) {
                mCurrentPage--;
            }
            // On failure, null data is passed with the mode flag and the load finishes with result
            // 1.
            mPicsListAdapter.updateAdapterIntelligent(null, mIsRefresh);
            onFinishRefreshOrLoad(mIsRefresh, 1);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshListView ptrListView) {
        String lastTime = mPicsListAdapter.getRequestLastID();
        // Load-more stops without a request when the adapter has no last ID (null or blank) or the
        // previous response was empty, closing the indicator with result 2. For example, after a
        // page of 0 items mHasList is false, and every later pull-up ends here until a refresh.
        if (lastTime == null || "".equals(lastTime.trim())||!mHasList) {
            mPicsListAdapter.updateAdapterTime(null, false);
            onFinishRefreshOrLoad(false, 2);
            return;
        }
        // The page number is raised before the request and is rolled back if the request
        // fails.
        mCurrentPage++;
        CPlanManager.getInstance().refreshIntelligent(mPlanID,lastTime,mCurrentPage+"",PAGE_LIMIT,new OnRefreshCallback(false));
    }

    @Override
    public void onRefreshDistance(float offset) {
        // The header's top margin follows the pull distance, so it moves with the list while the
        // list is pulled.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();
        mlp.topMargin = (int) offset;
        mLayoutTitle.setLayoutParams(mlp);
    }

    @Override
    public void onPictureListClick(List<IPlanPics> list, IPlanPics iPicture, int position) {
        // Flattens every group's pictures into one list. The in-group position becomes a position
        // in that list by adding the count of pictures ahead of the group whose time matches the
        // clicked one. For example, groups of 3 and 2 with a click on position 1 of the second
        // group give 3 + 1 = 4.
        ArrayList<IShotPicture> pictureList = new ArrayList<IShotPicture>();
        for (IPlanPics picture : list) {
            if (picture.getTime().equals(iPicture.getTime())) {
                position += pictureList.size();
            }
            pictureList.addAll(picture.getPicList());
        }
        PlanMgrUtils.getInstance().getIPlayerFactory().startPicturePreviewActivity(getActivity(),
                position, 2,
                pictureList);
    }

    /**
     * isOnlyChange forces edit mode off. Otherwise the mode toggles from the delete bar's current
     * visibility and the selected-count label is refreshed; either way the activity is told the
     * final state.
     */
    public void showDeleteView(boolean isOnlyChange) {
        if (isOnlyChange) {
            mPicsListAdapter.updateAdapter(false);
            mLayoutDelete.setVisibility(View.GONE);
        } else {
            boolean isShown = mLayoutDelete.isShown();
            mPicsListAdapter.updateAdapter(!isShown);
            mLayoutDelete.setVisibility(isShown ? View.GONE : View.VISIBLE);
            mTvDelete.setText(getString(R.string.user_choose_picture, mPicsListAdapter.getChoose().size()));
        }
        // 切换编辑/删除图标的显示状态
        ((PatrolSysPicsListActivity) act).changedIconEditOrDelete(mLayoutDelete.isShown());
    }

    /**
     * Selects or clears every picture, then refreshes the count label from the new selection.
     */
    public void updateAdapter(boolean choose) {
        mPicsListAdapter.updateAdapterByAll(choose);
        onPictureUpdate(mPicsListAdapter.getChoose());
    }

    @Override
    public void onPictureUpdate(Map<String, IShotPicture> choosePicture) {
        mTvDelete.setText(getString(R.string.user_choose_picture, choosePicture.size()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_delete_picture) { // 删除
            // With nothing chosen a toast is shown instead, so the popup opens only when at least
            // one picture is selected.
            if (mPicsListAdapter.getChoose().size() == 0) {
                Toast.makeText(act, R.string.user_picture_choose_none, Toast.LENGTH_SHORT).show();
                return;
            }
            // The popup is created once and reused, and the callback is registered again on each
            // show.
            if (mPicturePopupWindow == null)
                mPicturePopupWindow = new DeletePicturePopupWindow(this);
            mPicturePopupWindow.addCallback(this);
            mPicturePopupWindow.showTextView(true, mPicsListAdapter);
            mPicturePopupWindow.showPopupWindow();
        }
    }

    @Override
    public void onDeletePicture() {
        ((PatrolSysPicsListActivity) act).showViewStubLoading();
        // IDs are joined with a leading comma that replaceFirst then drops. For example, IDs a and
        // b build ",a,b", which is sent as "a,b".
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, IShotPicture> entry : mPicsListAdapter.getChoose().entrySet()) {
            sb.append(",");
            sb.append(entry.getValue().getPicID());
        }
        PringLog.print("hb", "要删除图片的id："+sb);
        CPlanManager.getInstance().requestDelImg(mPlanID,sb.toString().replaceFirst(",", ""), new IPlanDeleteCallback<Void>() {
            @Override
            public void onPlanDeleteSuccess(Void iData) {
                // On success the adapter leaves selection mode, and the delete bar, loading view,
                // right text and edit icon are reset.
                mPicsListAdapter.updateAdapter(false, true);
                mLayoutDelete.setVisibility(View.GONE);
                ((PatrolSysPicsListActivity) act).hideViewStubLoading();
                ((PatrolSysPicsListActivity) act).changedRightText();
                ((PatrolSysPicsListActivity) act).changedIconEditOrDelete(false);
                Toast.makeText(act, R.string.user_picture_del_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPlanDeleteFailed(String reason) {
                ((PatrolSysPicsListActivity) act).hideViewStubLoading();
                // On failure only the loading view is hidden; the selection and delete bar are
                // left as they are.
                Toast.makeText(act, R.string.user_picture_del_failed, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
