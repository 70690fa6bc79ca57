/*
 * Shows the user's pictures as date groups in a pull-to-refresh list, with a floating date header
 * that follows the group at the top. Pictures are fetched from the store in pages of 80 through
 * CStoreManager.requestPicList. A delete bar, switched on and off from the host activity, lets the
 * user choose items. The chosen IDs go to requestPictureDelete, and the fragment gets the result
 * through its own IStoreDefaultCallback methods. initListener reads mListAdapter, so initData must
 * run before it. The host is taken to be UserPictureActivity, which the fragment casts act to.
 */
package com.dramerio.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.IPictureList;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.store.model.interf.IUploadPicCallback;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.activity.UserPictureActivity;
import com.dramerio.view.adapter.UserPictureListAdapter;
import com.dramerio.view.utils.ModuleMgrUtils;
import com.dramerio.view.view.popup.DeletePicturePopupWindow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserPictureFragment extends BaseFragment implements AbsListView.OnScrollListener, PullToRefreshListView.OnRefreshListener,
        PullToRefreshListView.OnRefreshDistanceListener, UserPictureListAdapter.IPictureListCallback, View.OnClickListener,
        DeletePicturePopupWindow.IDeletePictureCallback, IStoreDefaultCallback<Void> {

    /**
     * Floating header that shows the date of the top group. It stays hidden until the first row is
     * partly scrolled off screen.
     */
    private LinearLayout mLayoutTitle;
    private TextView mTvTitleTime;
    private PullToRefreshListView mRefreshLayout;
    private UserPictureListAdapter mListAdapter;
    /**
     * Index of the top row seen by the last onScroll call. It lets onScroll skip text updates
     * while the same row stays on top, and updateTimeInfo reads it.
     */
    private int mLastFirstVisibleItem;
    private RelativeLayout mLayoutDelete;
    private TextView mTvDelete;
    private ImageView mIvDelete;
    /**
     * Becomes false once a page comes back null or empty; onLoadMore then stops without sending
     * another request.
     */
    private boolean mHasList;
    private DeletePicturePopupWindow mPicturePopupWindow;
    private boolean mIsFirst = true;//是否是第一次请求列表，如果页面创建 则是第一次请求，true

    /**
     * One-based page index. It is reset to 1 on refresh, raised before each load-more request and
     * stepped back if that request fails.
     */
    private int mCurrentPage = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_user_picture;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        mLayoutTitle = (LinearLayout) v.findViewById(R.id.ll_user_picture_title);
        mTvTitleTime = (TextView) v.findViewById(R.id.tv_itemview_picture_time);
        mRefreshLayout = (PullToRefreshListView) v.findViewById(R.id.ptrl_user_picture_layout);
        mLayoutTitle.setVisibility(View.GONE);
        mLayoutDelete = (RelativeLayout) v.findViewById(R.id.ll_delete_layout);
        mLayoutDelete.setVisibility(View.GONE);
        mTvDelete = (TextView) v.findViewById(R.id.tv_delete_picture);
        mIvDelete = (ImageView) v.findViewById(R.id.iv_delete_picture);
        mRefreshLayout.setCanPullUpAndDowm(true, true, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mListAdapter = new UserPictureListAdapter(act);
        mRefreshLayout.setAdapter(mListAdapter);
        // onRefresh clears mIsFirst, so a later call of initData on the same instance does not
        // start another automatic refresh.
        if (mIsFirst) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mRefreshLayout.setOnScrollListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mListAdapter.addCallback(this);
        mRefreshLayout.setOnRefreshDistanceListener(this);
        mIvDelete.setOnClickListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //滚动状态
    }

    // 刷新&加载状态
    private void onFinishRefreshOrLoad(boolean isRefresh, int state) {
        // Sends the status code to the refresh or load-more footer. Callers pass 0 on success, 1
        // on failure and 2 when no further data came back.
        if (isRefresh) {
            mRefreshLayout.refreshFinish(state);
        } else {
            mRefreshLayout.loadmoreFinish(state);
        }
    }

    /**
     * 统计选择图片个数
     */
    public int[] countPictureAndVideo() {
        // Returns {pictures, videos} among the chosen items, split by isPicture; an empty
        // selection gives {0, 0}.
        int[] count = new int[]{0, 0};// 图片 视频
        Map<String, IShotPicture> choose = mListAdapter.getChoose();
        Iterator<Map.Entry<String, IShotPicture>> iterator = choose.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, IShotPicture> next = iterator.next();
            if (next.getValue().isPicture()) {
                count[0]++;
            } else {
                count[1]++;
            }
        }
        return count;
    }

    /**
     * With true, selection mode is always left. With false it is toggled, using the bar's current
     * visibility as the mode, and the chosen-count label is refreshed. Either way the activity's
     * icon follows whether the bar ended up shown.
     */
    public void showDeleteView(boolean isDeleteSuccess) {
        if (isDeleteSuccess) {
            mListAdapter.updateAdapter(false);
            mLayoutDelete.setVisibility(View.GONE);
        } else {
            // isShown is true only when the bar and every ancestor are visible, so the toggle
            // reads the on-screen state.
            boolean isShow = mLayoutDelete.isShown();
            mListAdapter.updateAdapter(!isShow);
            mLayoutDelete.setVisibility(!isShow ? View.VISIBLE : View.GONE);
            mTvDelete.setText(getString(R.string.user_choose_picture, String.valueOf(mListAdapter.getChoose().size())));
        }
        ((UserPictureActivity) act).changedIconEditOrDelete(mLayoutDelete.isShown());
    }

    /**
     * Selects or clears every item, then refreshes the count label and delete icon the same way a
     * single selection change would.
     */
    public void updateAdapter(boolean isAllSelected) {
        mListAdapter.updateAdapterByAll(isAllSelected);
        onPictureUpdate(mListAdapter.getChoose());
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The header text changes only when a different row reaches the top. Its margin is reset
        // first so the new date starts fully visible.
        if (firstVisibleItem != mLastFirstVisibleItem) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();
            mlp.topMargin = 0;
            mLayoutTitle.setLayoutParams(mlp);

            // This return comes before mLastFirstVisibleItem is stored. With an empty adapter, or
            // an index past its end, the next scroll event comes back into this branch.
            if ((mListAdapter.getCount() == 0) || (firstVisibleItem > mListAdapter.getCount() - 1)) {
                return;
            }
            IPictureList pictureList = mListAdapter.getItem(firstVisibleItem);
            String chooseTime = pictureList.getPictureTime();
            // Dates are compared in yyyy/MM/dd form. Today and yesterday become string resources;
            // any other date is shown as it is.
            if (DateUtils.getInstance().isToday("yyyy/MM/dd", chooseTime)) {
                mTvTitleTime.setText(R.string.figure_today);
            } else if (DateUtils.getInstance().isYesterday("yyyy/MM/dd", chooseTime)) {
                mTvTitleTime.setText(R.string.figure_yesterday);
            } else {
                mTvTitleTime.setText(chooseTime);
            }
        }
        mLastFirstVisibleItem = firstVisibleItem;
        View firtVisibleItemView = view.getChildAt(0);
        if (firtVisibleItemView == null) {
            return;
        }
        int titleHeight = mLayoutTitle.getHeight();
        int bottomY = firtVisibleItemView.getBottom();

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();
        // Pushes the header up as the top row leaves. With a 60 px header and the row's bottom at
        // 20 px, the margin becomes -40, so the header's lower edge meets the row's bottom.
        if (bottomY < titleHeight) {
            mlp.topMargin = bottomY - titleHeight;
        } else {
            mlp.topMargin = 0;
        }

        mLayoutTitle.setLayoutParams(mlp);

        // The header is only ever made visible here, once the top row is partly scrolled off;
        // onRefreshDistance hides it again.
        if (firtVisibleItemView.getTop() < 0) {
            if (mLayoutTitle.getVisibility() != View.VISIBLE) {
                mLayoutTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshListView refreshView) {
        // A refresh always restarts at page 1 and replaces the whole list.
        mIsFirst = false;
        mCurrentPage = 1;
        CStoreManager.getInstance().requestPicList(mCurrentPage, 80,new IUploadPicCallback<List<IPictureList>>() {
            @Override
            public void onUploadPicSuccess(List<IPictureList> data) {
                // An empty first page turns off load-more until the next refresh.
                mHasList = !(data == null || data.size() == 0);
                mListAdapter.updateAdapter(data);
                updateTimeInfo();
                onFinishRefreshOrLoad(true, 0);
            }

            @Override
            public void onUploadPicFailed(VolleyEntity error) {
                // On failure the list is cleared rather than left with the old data.
                mListAdapter.updateAdapter(null);
                onFinishRefreshOrLoad(true, 1);
            }
        });
    }

    /**
     * Sets the header text from the adapter's date for the remembered top row, using the same
     * today/yesterday rule as onScroll.
     */
    private void updateTimeInfo() {
        String lastTime = mListAdapter.getLastTime(mLastFirstVisibleItem);
        if (DateUtils.getInstance().isToday("yyyy/MM/dd", lastTime)) {
            mTvTitleTime.setText(R.string.figure_today);
        } else if (DateUtils.getInstance().isYesterday("yyyy/MM/dd", lastTime)) {
            mTvTitleTime.setText(R.string.figure_yesterday);
        } else {
            mTvTitleTime.setText(lastTime);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {
        // After an empty page no request is sent, and the footer gets the same no-more code 2.
        if (!mHasList) {
            onFinishRefreshOrLoad(false, 2);
            return;
        }
        // The counter moves forward before the request so that a success keeps it; the failure
        // callback steps it back, so a retry asks for the same page.
        mCurrentPage++;
        CStoreManager.getInstance().requestPicList(mCurrentPage, 80,new IUploadPicCallback<List<IPictureList>>() {
            @Override
            public void onUploadPicSuccess(List<IPictureList> data) {
                mHasList = !(data == null || data.size() == 0);
                mListAdapter.updateAdapterToLoadmore(data);
                updateTimeInfo();
                // An empty page ends loading with code 2 instead of 0.
                onFinishRefreshOrLoad(false, mHasList ? 0 : 2);
            }

            @Override
            public void onUploadPicFailed(VolleyEntity error) {
                mCurrentPage--;
                mListAdapter.updateAdapterToLoadmore(null);
                onFinishRefreshOrLoad(false, 1);
            }
        });
    }

    @Override
    public void onRefreshDistance(float moveOffset) {
        // Any positive pull distance hides the floating header while it is shown.
        if (moveOffset > 0 && mLayoutTitle.getVisibility() == View.VISIBLE) {
            mLayoutTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPictureListClick(List<IPictureList> pictureList, IPictureList list, int position) {
        // Flattens all groups into one list and turns the index within the clicked group into an
        // index in that list by adding the sizes of the earlier groups. With groups of 3 and 4
        // items, index 1 in the second group gives 3 + 1 = 4. Groups are matched by their time
        // string.
        ArrayList<IShotPicture> allPictureList = new ArrayList<IShotPicture>();
        for (IPictureList iPictureList : pictureList) {
            if (iPictureList.getPictureTime().equals(list.getPictureTime())) {
                position += allPictureList.size();
            }
            allPictureList.addAll(iPictureList.getPictureList());
        }
        ModuleMgrUtils.getInstance().startPicturePreviewActivity(getActivity(), position, 5, allPictureList);
    }

    @Override
    public void onPictureUpdate(Map<String, IShotPicture> map) {
        // The label shows how many items are chosen, and the delete icon switches to a different
        // drawable when nothing is chosen.
        mTvDelete.setText(getString(R.string.user_choose_picture, String.valueOf(map.size())));
        mIvDelete.setImageResource(map.size() > 0 ? R.drawable.comm_icon_delete_picture : R.drawable.comm_icon_delete_picture_ccc);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_delete_picture) {
            // An empty selection only shows a toast, so a delete started from this button is built
            // from at least one chosen item.
            if (mListAdapter.getChoose().size() == 0) {
                Toast.makeText(act, R.string.user_picture_choose_none, Toast.LENGTH_SHORT).show();
                return;
            }
            // The popup is created once and reused, and the callback is registered again each time
            // it opens.
            if (mPicturePopupWindow == null) {
                mPicturePopupWindow = new DeletePicturePopupWindow(this);
            }
            mPicturePopupWindow.addCallback(this);
            mPicturePopupWindow.showTextView(true, mListAdapter);
            mPicturePopupWindow.showPopupWindow();
        }
    }

    @Override
    public void onDeletePicture() {
        ((UserPictureActivity) act).showViewStubLoading();
        // Joins the chosen IDs as ",a,b,c" and strips the first comma to send "a,b,c"; a single
        // item becomes just its ID.
        StringBuilder stringBuilder = new StringBuilder();
        Map<String, IShotPicture> map = mListAdapter.getChoose();
        for (Map.Entry<String, IShotPicture> entry : map.entrySet()) {
            stringBuilder.append(",");
            stringBuilder.append(entry.getValue().getPicID());
        }
        CStoreManager.getInstance().requestPictureDelete(stringBuilder.toString().replaceFirst(",", ""), this);
    }

    @Override
    public void onStoreDefaultSuccess(Void data) {
        // On success the bar is hidden, the activity's loading view and header controls are reset,
        // and a toast confirms the delete.
        mListAdapter.updateAdapter(false, true);
        mLayoutDelete.setVisibility(View.GONE);
        ((UserPictureActivity) act).hideViewStubLoading();
        ((UserPictureActivity) act).changedRightText();
        ((UserPictureActivity) act).changedIconEditOrDelete(false);
        Toast.makeText(act, R.string.user_picture_del_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStoreDefaultFailed(VolleyEntity error) {
        ((UserPictureActivity) act).hideViewStubLoading();
        // On failure the loading view goes away, but the selection and the bar stay as they are.
        Toast.makeText(act, R.string.user_picture_del_failed, Toast.LENGTH_SHORT).show();
    }
}
