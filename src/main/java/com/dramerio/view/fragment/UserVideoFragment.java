/*
 * Lists video files read from local storage by VideoLoadAsyncTask, grouped by date in a
 * pull-to-refresh list with the same floating date header as the picture list. There is no paging:
 * onLoadMore does nothing, and each refresh reloads the whole list. Deleting removes the chosen
 * files directly with F.deleteFile. Progress is reported through mHandler messages, and after the
 * files are gone the list is reloaded from storage. initListener needs the adapter created in
 * initData, and act is cast to UserPictureActivity.
 */
package com.dramerio.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.F;
import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.IPictureList;
import com.dramerio.model.store.model.interf.IUploadPicCallback;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.activity.UserAlbumPlayerActivity;
import com.dramerio.view.activity.UserPictureActivity;
import com.dramerio.view.adapter.UserVideoListAdapter;
import com.dramerio.view.task.VideoLoadAsyncTask;
import com.dramerio.view.view.popup.DeletePicturePopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserVideoFragment extends BaseFragment implements AbsListView.OnScrollListener,
        PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnRefreshDistanceListener,
        UserVideoListAdapter.IPictureListCallback, View.OnClickListener, DeletePicturePopupWindow.IDeletePictureCallback {
    private LinearLayout mLayoutTitle;
    private TextView mTvTitleTime;
    private PullToRefreshListView mRefreshLayout;
    private UserVideoListAdapter mListAdapter;
    private int mLastFirstVisibleItem;
    private RelativeLayout mLayoutDelete;
    private TextView mTvDelete;
    private ImageView mIvDelete;
    private DeletePicturePopupWindow mPicturePopupWindow;
    private boolean mIsFirst = true;//是否是第一次请求列表，如果页面创建 则是第一次请求，true
    /**
     * Message codes for mHandler: FILE_FINISH ends a delete, and FILE_DELETE shows the loading
     * view.
     */
    private static final int FILE_FINISH = 0x01;
    private static final int FILE_DELETE = 0x02;
    /**
     * Built with the default constructor during field setup, so it uses the looper of the thread
     * that creates the fragment. The delete runnable and both messages run on that thread in queue
     * order.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Drops any further queued messages with the same code, so repeated sends are handled
            // once.
            mHandler.removeMessages(msg.what);
            switch (msg.what) {
                case FILE_FINISH:
                    // After a delete: leave selection mode, reload from storage, then reset the
                    // activity's loading view and header controls.
                    showDeleteView(true);
                    loadVideoFromSDCard();
                    ((UserPictureActivity) act).hideViewStubLoading();
                    ((UserPictureActivity) act).changedRightText();
                    ((UserPictureActivity) act).changedIconEditOrDelete(false);
                    break;
                case FILE_DELETE:
                    ((UserPictureActivity) act).showViewStubLoading();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_user_video;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        mLayoutTitle = (LinearLayout) v.findViewById(R.id.ll_user_picture_title);
        mTvTitleTime = (TextView) v.findViewById(R.id.tv_itemview_picture_time);
        mRefreshLayout = (PullToRefreshListView) v.findViewById(R.id.ptrl_user_picture_layout);
        mRefreshLayout.setCanPullUpAndDowm(true, false);
        mLayoutTitle.setVisibility(View.GONE);

        mLayoutDelete = (RelativeLayout) v.findViewById(R.id.ll_delete_layout);
        mLayoutDelete.setVisibility(View.GONE);
        mTvDelete = (TextView) v.findViewById(R.id.tv_delete_picture);
        mIvDelete = (ImageView) v.findViewById(R.id.iv_delete_picture);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mListAdapter = new UserVideoListAdapter(act);
        mRefreshLayout.setAdapter(mListAdapter);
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
    private void onFinishRefreshOrLoad(boolean isRefresh, boolean isHasMore) {
        // Maps success to code 0 and failure to code 1 for either footer.
        if (isRefresh) {
            mRefreshLayout.refreshFinish(isHasMore ? 0 : 1);
        } else {
            mRefreshLayout.loadmoreFinish(isHasMore ? 0 : 1);
        }
    }

    private void loadVideoFromSDCard(){
        // The task gets the string resource below as its argument and returns the grouped list
        // through the same callback type that the picture store uses.
        VideoLoadAsyncTask task = new VideoLoadAsyncTask(new IUploadPicCallback<List<IPictureList>>() {
            @Override
            public void onUploadPicSuccess(List<IPictureList> data) {
                mListAdapter.updateAdapter(data);
                String lastTime = mListAdapter.getLastTime(mLastFirstVisibleItem);
                // Dates may arrive as yyyy/MM/dd or as yyyy-MM-dd, so both forms are checked for
                // today and yesterday.
                if (DateUtils.getInstance().isToday("yyyy/MM/dd", lastTime) || DateUtils.getInstance().isToday("yyyy-MM-dd", lastTime)) {
                    mTvTitleTime.setText(R.string.figure_today);
                } else if (DateUtils.getInstance().isYesterday("yyyy/MM/dd", lastTime) || DateUtils.getInstance().isYesterday("yyyy-MM-dd", lastTime)) {
                    mTvTitleTime.setText(R.string.figure_yesterday);
                } else {
                    mTvTitleTime.setText(lastTime);
                }
                onFinishRefreshOrLoad(true, true);
            }

            @Override
            public void onUploadPicFailed(VolleyEntity error) {
                // On failure the list is cleared and the refresh finishes with code 1.
                mListAdapter.updateAdapter(null);
                onFinishRefreshOrLoad(true, false);
            }
        });
        task.execute(getString(R.string.view_str_317));
    }

    /**
     * 统计选择图片个数
     */
    public int[] countPictureAndVideo() {
        // Returns {pictures, videos} counts among the chosen items; {0, 0} when nothing is chosen.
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
     * With true, selection mode is always left. With false it is toggled from the bar's on-screen
     * state, and the chosen-video count is refreshed.
     */
    public void showDeleteView(boolean isDeleteSuccess) {
        if (isDeleteSuccess) {
            mListAdapter.updateAdapter(false);
            mLayoutDelete.setVisibility(View.GONE);
        } else {
            boolean isShow = mLayoutDelete.isShown();
            mListAdapter.updateAdapter(!isShow);
            mLayoutDelete.setVisibility(!isShow ? View.VISIBLE : View.GONE);
            mTvDelete.setText(getString(R.string.user_choose_video, "" + mListAdapter.getChoose().size()));
        }
        ((UserPictureActivity) act).changedIconEditOrDelete(mLayoutDelete.isShown());
    }

    /**
     * Selects or clears every video, then refreshes the label and icon.
     */
    public void updateAdapter(boolean isAllSelected) {
        mListAdapter.updateAdapterByAll(isAllSelected);
        onPictureUpdate(mListAdapter.getChoose());
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Header text is recomputed only when a new row reaches the top, with its margin reset
        // first.
        if (firstVisibleItem != mLastFirstVisibleItem) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();
            mlp.topMargin = 0;
            mLayoutTitle.setLayoutParams(mlp);

            // Only an empty adapter is skipped here; mLastFirstVisibleItem is stored below in
            // either case.
            if (mListAdapter != null && mListAdapter.getCount() > 0) {
                IPictureList pictureList = mListAdapter.getItem(firstVisibleItem);
                String chooseTime = pictureList.getPictureTime();
                // Both date forms are accepted, as in loadVideoFromSDCard.
                if (DateUtils.getInstance().isToday("yyyy/MM/dd", chooseTime) || DateUtils.getInstance().isToday("yyyy-MM-dd", chooseTime)) {
                    mTvTitleTime.setText(R.string.figure_today);
                } else if (DateUtils.getInstance().isYesterday("yyyy/MM/dd", chooseTime) || DateUtils.getInstance().isYesterday("yyyy-MM-dd", chooseTime)) {
                    mTvTitleTime.setText(R.string.figure_yesterday);
                } else {
                    mTvTitleTime.setText(chooseTime);
                }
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
        // Slides the header up with the leaving row: a 60 px header over a row whose bottom is at
        // 20 px gets a margin of -40.
        if (bottomY < titleHeight) {
            mlp.topMargin = bottomY - titleHeight;
        } else {
            mlp.topMargin = 0;
        }

        mLayoutTitle.setLayoutParams(mlp);

        // The header is shown only once the top row is partly scrolled off; a positive pull
        // distance in onRefreshDistance hides it.
        if (firtVisibleItemView.getTop() < 0) {
            if (mLayoutTitle.getVisibility() != View.VISIBLE) {
                mLayoutTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshListView refreshView) {
        // Each refresh reads the videos from storage again rather than fetching pages.
        mIsFirst = false;
        loadVideoFromSDCard();
    }

    /**
     * Videos have no paging; the whole list comes from each refresh.
     */
    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {
    }

    @Override
    public void onRefreshDistance(float moveOffset) {
        if (moveOffset > 0 && mLayoutTitle.getVisibility() == View.VISIBLE) {
            mLayoutTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPictureListClick(List<IPictureList> pictureList, IPictureList list, int position) {
        IShotPicture picture = list.getPictureList().get(position);
        ArrayList<IShotPicture> allPictureList = new ArrayList<IShotPicture>();
        // Builds one flat list of every group for the player. With groups of 2 and 5 items, index
        // 3 in the second group becomes 2 + 3 = 5.
        for (IPictureList iPictureList : pictureList) {
            if (iPictureList.getPictureTime().equals(list.getPictureTime())) {
                position += allPictureList.size(); // 加上前面分组的数量，得到在全部列表中的位置
            }
            allPictureList.addAll(iPictureList.getPictureList());
        }
        Intent intent = new Intent(getActivity(), UserAlbumPlayerActivity.class);
        // The player gets the flat index under "pos" and the list under "ishot_pic_arraylist";
        // putParcelableArrayListExtra requires IShotPicture to be Parcelable.
        intent.putExtra("pos", position);
        intent.putParcelableArrayListExtra("ishot_pic_arraylist", allPictureList);
        startActivity(intent);
    }

    @Override
    public void onPictureUpdate(Map<String, IShotPicture> map) {
        // Shows the chosen count with the video string and switches the delete icon drawable when
        // nothing is chosen.
        mTvDelete.setText(getString(R.string.user_choose_video, "" + map.size()));
        mIvDelete.setImageResource(map.size() > 0 ? R.drawable.comm_icon_delete_picture : R.drawable.comm_icon_delete_picture_ccc);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_delete_picture) {
            // An empty selection only shows a toast, and the confirm popup is not opened.
            if (mListAdapter.getChoose().size() == 0) {
                Toast.makeText(act, R.string.user_picture_choose_none, Toast.LENGTH_SHORT).show();
                return;
            }
            if (mPicturePopupWindow == null) {
                mPicturePopupWindow = new DeletePicturePopupWindow(this);
            }
            mPicturePopupWindow.addCallback(this);
            // The picture list passes true at this point; this list passes false.
            mPicturePopupWindow.showTextView(false, mListAdapter);
            mPicturePopupWindow.showPopupWindow();
        }
    }

    @Override
    public void onDeletePicture() {
        ((UserPictureActivity) act).showViewStubLoading();
        // The delete runs as a runnable on mHandler's thread. FILE_DELETE and FILE_FINISH are
        // queued behind it, so both are handled in that order after every file has been deleted.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(FILE_DELETE);
                Map<String,IShotPicture> map = mListAdapter.getChoose();
                Iterator<Map.Entry<String,IShotPicture>> iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String,IShotPicture> entry = iterator.next();
                    // Each chosen item's URL is used as a file path on the device.
                    File file = new File(entry.getValue().getUrl());
                    F.deleteFile(file);
                }
                mHandler.sendEmptyMessage(FILE_FINISH);
            }
        });
    }
}
