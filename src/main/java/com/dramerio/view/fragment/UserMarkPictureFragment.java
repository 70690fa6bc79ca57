/*
 * Shows the user's marked pictures as a paged list grouped by time, with a pinned date header, and
 * lets the user select pictures to delete or upload. Pull-down refresh reloads page 1 and pull-up
 * loads the next page, both through CStoreManager.requestPicList with 20 groups per page; results
 * go into UserPictureListAdapter, which also holds the selection map that the count text, delete
 * and upload read. Deleting sends a comma-joined ID string and gets its result through the
 * IStoreDefaultCallback methods. Uploading registers on EventBus before sending JSON through
 * BaseManager and unregisters in whichever onEventMainThread handler fires. The host is cast to
 * MarkFairwhalePictureActivity for the loading overlay and toolbar icons, so the fragment must run
 * inside that activity or the casts throw ClassCastException.
 */
package com.dramerio.view.fragment;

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

import com.google.gson.Gson;
import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.IPictureList;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.store.model.interf.IUploadPicCallback;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.MarkEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.MarkUploadEntity;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.utils.StaticUtil;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.activity.MarkFairwhalePictureActivity;
import com.dramerio.view.adapter.UserPictureListAdapter;
import com.dramerio.view.dialog.SkipMarkDialog;
import com.dramerio.view.utils.ModuleMgrUtils;
import com.dramerio.view.view.popup.MarkDeleteFragmentPicturePopupWindow;
import com.dramerio.view.view.popup.MarkUploadPicturePopupWindow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements every listener itself, so scroll, refresh, pull distance, row clicks, icon clicks,
 * both popups and the delete request all report back to this one instance and share its fields.
 */
public class UserMarkPictureFragment extends BaseFragment implements AbsListView.OnScrollListener, PullToRefreshListView.OnRefreshListener,
        PullToRefreshListView.OnRefreshDistanceListener, UserPictureListAdapter.IPictureListCallback, View.OnClickListener, MarkDeleteFragmentPicturePopupWindow.IDeletePictureCallback, IStoreDefaultCallback<Void>,
        MarkUploadPicturePopupWindow.IUploadPictureCallback {

    private PullToRefreshListView mRefreshLayout;
    private LinearLayout mLayoutTitle;
    private TextView mTvTitleTime;

    /**
     * Only true until the first onRefresh runs; initData auto-refreshes only while it is true, so
     * running initData again after a load does not reload.
     */
    private boolean mIsFirst = true;
    /**
     * 1-based number of the last page requested; onRefresh resets it to 1.
     */
    private int mCurrentPage = 1;

    /**
     * First visible row seen by the last onScroll; used to detect a row change and to pick the
     * header time after each load.
     */
    private int mLastFirstVisibleItem;
    /**
     * False when the last page came back null or empty, which makes onLoadMore finish at once with
     * status 2 instead of requesting.
     */
    private boolean mHasList;
    private UserPictureListAdapter mListAdapter;

    private RelativeLayout mLayoutDelete;
    private TextView mTvDelete;
    private ImageView mIvDelete;
    private ImageView mIvUpload;
    private MarkDeleteFragmentPicturePopupWindow mPicturePopupWindow;
    private MarkUploadPicturePopupWindow uploadPP;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_markpicslist_time;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);

        mLayoutTitle = (LinearLayout) v.findViewById(R.id.ll_user_picture_title);
        mTvTitleTime = (TextView) v.findViewById(R.id.tv_itemview_picture_time);
        mRefreshLayout = (PullToRefreshListView) v.findViewById(R.id.ptrl_user_picture_layout);

        // The header stays hidden until a load finishes with items in the adapter.
        mLayoutTitle.setVisibility(View.GONE);

        mLayoutDelete = (RelativeLayout) v.findViewById(R.id.ll_delete_layout);
        mLayoutDelete.setVisibility(View.GONE);
        mTvDelete = (TextView) v.findViewById(R.id.tv_delete_picture);
        mIvDelete = (ImageView) v.findViewById(R.id.iv_delete_picture);
        mIvUpload = (ImageView) v.findViewById(R.id.iv_upload_picture);

        mRefreshLayout.setCanPullUpAndDowm(true, true, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        mListAdapter = new UserPictureListAdapter(act);
        mRefreshLayout.setAdapter(mListAdapter);

        // Only while mIsFirst is true does the list refresh itself.
        if (mIsFirst) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        mRefreshLayout.setOnScrollListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnRefreshDistanceListener(this);

        mIvDelete.setOnClickListener(this);
        mIvUpload.setOnClickListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Keeps the pinned header in step with the list: its text follows the first visible row, and
     * its top margin lets the next group's row push it up.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a change of first row resets the margin and reloads the time, so scrolling within
        // one row only runs the push-up step.
        if (firstVisibleItem != mLastFirstVisibleItem) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();
            mlp.topMargin = 0;
            mLayoutTitle.setLayoutParams(mlp);
            IPictureList mIPictureList = mListAdapter.getItem(firstVisibleItem);
            mTvTitleTime.setText(mIPictureList.getPictureTime());
        }
        mLastFirstVisibleItem = firstVisibleItem;

        View view_1st = view.getChildAt(0);
        if (view_1st == null) {
            return;
        }
        int headerViewHeight = mLayoutTitle.getHeight();
        int headerViewBottom = view_1st.getBottom();
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();

        // The header is pushed up by however much the first child's bottom sits above the header's
        // height, e.g. height 60 and bottom 45 give topMargin -15, while bottom 80 gives 0.
        if (headerViewBottom < headerViewHeight) {
            mlp.topMargin = headerViewBottom - headerViewHeight;
        } else {
            mlp.topMargin = 0;
        }
        mLayoutTitle.setLayoutParams(mlp);
    }


    /**
     * type true finishes a refresh, false a load-more; callers pass status 0 on success, 1 on
     * failure and 2 when no further page is expected.
     */
    private void onFinishRefreshOrLoad(boolean type, int status) {
        if (type) {
            mRefreshLayout.refreshFinish(status);
        } else {
            mRefreshLayout.loadmoreFinish(status);
        }

        // Visibility is captured now from the adapter's count, and the header is shown or hidden
        // only after 1250 ms.
        final boolean isVisibility = mListAdapter.getCount() != 0 ? true : false;
        // The Handler is bound to the looper of the thread that calls this method, so the Runnable
        // runs on that thread.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutTitle.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
            }
        }, 1250L);
    }

    @Override
    public void onRefresh(PullToRefreshListView refreshView) {

        // Hidden during the refresh; onRefreshDistance moves it while pulling and
        // onFinishRefreshOrLoad restores it.
        mLayoutTitle.setVisibility(View.GONE);

        mIsFirst = false;
        mCurrentPage = 1;
        CStoreManager.getInstance().requestPicList(
                mCurrentPage, 20, new IUploadPicCallback<List<IPictureList>>() {
                    @Override
                    public void onUploadPicSuccess(List<IPictureList> data) {
                        // A null or empty first page disables load-more until a later refresh
                        // returns data.
                        mHasList = !(data == null || data.size() == 0);
                        mListAdapter.updateAdapter(data);
                        // The list contents changed, so the header time is read again for the
                        // remembered first row.
                        mTvTitleTime.setText(mListAdapter.getLastTime(mLastFirstVisibleItem));
                        onFinishRefreshOrLoad(true, 0);
                    }

                    @Override
                    public void onUploadPicFailed(VolleyEntity volleyEntity) {
                        mListAdapter.updateAdapter(null);
                        onFinishRefreshOrLoad(true, 1);
                    }
                });
    }

    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {
        // With no data from the last page, no request is made and load-more finishes with status
        // 2.
        if (!mHasList) {
            onFinishRefreshOrLoad(false, 2);
            return;
        }
        // The page number is advanced before the request and is rolled back if the request
        // fails.
        mCurrentPage++;
        CStoreManager.getInstance().requestPicList(
                mCurrentPage, 20, new IUploadPicCallback<List<IPictureList>>() {
                    @Override
                    public void onUploadPicSuccess(List<IPictureList> data) {
                        mHasList = !(data == null || data.size() == 0);
                        mListAdapter.updateAdapterToLoadmore(data);
                        mTvTitleTime.setText(mListAdapter.getLastTime(mLastFirstVisibleItem));
                        // An empty page finishes with status 2 rather than 0, and mHasList blocks
                        // the next load-more.
                        onFinishRefreshOrLoad(false, mHasList ? 0 : 2);
                    }

                    @Override
                    public void onUploadPicFailed(VolleyEntity volleyEntity) {
                        mCurrentPage--;
                        mListAdapter.updateAdapterToLoadmore(null);
                        onFinishRefreshOrLoad(false, 1);
                    }
                });
    }

    @Override
    public void onRefreshDistance(float mDistance) {
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();
        mlp.topMargin = (int) (mDistance);
        mLayoutTitle.setLayoutParams(mlp);
    }

    /**
     * Counts the selection as {pictures, others}, by isPicture; e.g. 3 pictures and 2 other items
     * selected give {3, 2}, and an empty selection gives {0, 0}.
     */
    public int[] countPictureAndVideo() {
        int[] mMedias = new int[]{0, 0};
        Iterator<Map.Entry<String, IShotPicture>> iterator = mListAdapter.getChoose().entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getValue().isPicture()) {
                mMedias[0]++;
            } else {
                mMedias[1]++;
            }
        }
        return mMedias;
    }

    /**
     * isModify true forces selection mode off; false toggles it based on whether the delete bar is
     * on screen. isShown is also false when an ancestor is hidden, so the toggle reads on-screen
     * state. The activity is then told the bar's state.
     */
    public void showDeleteView(boolean isModify) {
        if (isModify) {
            mListAdapter.updateAdapter(false);
            mLayoutDelete.setVisibility(View.GONE);
        } else {
            boolean isVisibility = mLayoutDelete.isShown();
            mListAdapter.updateAdapter(!isVisibility);
            mLayoutDelete.setVisibility(!isVisibility ? View.VISIBLE : View.GONE);
            mTvDelete.setText(getString(R.string.user_choose_picture, mListAdapter.getChoose().size()));
        }

        ((MarkFairwhalePictureActivity) act).changedIconEditOrDelete(mLayoutDelete.isShown());
    }

    /**
     * Selects or clears every picture through the adapter, then refreshes the count text from the
     * new selection.
     */
    public void updateAdapter(boolean isChooseAll) {
        mListAdapter.updateAdapterByAll(isChooseAll);
        onPictureUpdate(mListAdapter.getChoose());
    }

    /**
     * Flattens every group's pictures into one list and turns the in-group position into an index
     * in it. E.g. groups of 3, 2 and 4 pictures: clicking position 1 in the third group adds the 5
     * pictures already collected, giving 6.
     */
    @Override
    public void onPictureListClick(List<IPictureList> data, IPictureList entity, int position) {
        ArrayList<IShotPicture> mList = new ArrayList<>();
        for (IPictureList mEntity : data) {
            // offset the position by the pictures of the groups before the clicked one
            if (mEntity.getPictureTime().equals(entity.getPictureTime())) {
                position += mList.size();
            }
            mList.addAll(mEntity.getPictureList());
        }
        ModuleMgrUtils.getInstance().startPicturePreviewActivity(getActivity(), position, 5, mList);
    }

    @Override
    public void onPictureUpdate(Map<String, IShotPicture> mList) {
        mTvDelete.setText(getString(R.string.user_choose_picture, mList.size()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_delete_picture) {
            // An empty selection shows a toast and opens no popup.
            if (mListAdapter.getChoose().size() == 0) {
                Toast.makeText(act, R.string.user_picture_choose_none, Toast.LENGTH_SHORT).show();
                return;
            }
            // The popup is created once and reused; the callback is added again on each show.
            if (mPicturePopupWindow == null) {
                mPicturePopupWindow = new MarkDeleteFragmentPicturePopupWindow((MarkFairwhalePictureActivity) act);
            }
            mPicturePopupWindow.addCallback(this);
            mPicturePopupWindow.showTextView(true, mListAdapter);
            mPicturePopupWindow.showPopupWindow();
        } else if (v.getId() == R.id.iv_upload_picture) {
            if (mListAdapter.getChoose().size() == 0) {
                Toast.makeText(act, R.string.user_pictureupload_choose_none, Toast.LENGTH_SHORT).show();
                return;
            }
            // More than StaticUtil.pic_count selected is refused with a toast naming the limit;
            // exactly pic_count is allowed.
            if (mListAdapter.getChoose().size() > StaticUtil.pic_count) {
                Toast.makeText(act, getString(R.string.user_pictureupload_choose_num, "" + StaticUtil.pic_count), Toast.LENGTH_SHORT).show();
                return;
            }
            if (uploadPP == null)
                uploadPP = new MarkUploadPicturePopupWindow(UserMarkPictureFragment.this);
            uploadPP.addCallback(this);
            uploadPP.showTextView(mListAdapter);
            uploadPP.showPopupWindow();
        }
    }

    /**
     * Runs after the user confirms in the delete popup; the result comes back to
     * onStoreDefaultSuccess or onStoreDefaultFailed.
     */
    @Override
    public void onDeletePicture() {
        ((MarkFairwhalePictureActivity) act).showViewStubLoading();

        Map<String, IShotPicture> mList = mListAdapter.getChoose();
        Iterator iterator = mList.entrySet().iterator();
        StringBuilder mBuilder = new StringBuilder();
        // Every ID gets a leading comma and replaceFirst strips the first one, e.g. IDs 7 and 9
        // give ",7,9" and then "7,9"; order follows the map's iteration order.
        while (iterator.hasNext()) {
            Map.Entry<String, IShotPicture> entry = (Map.Entry<String, IShotPicture>) iterator.next();
            mBuilder.append(",");
            mBuilder.append(entry.getValue().getPicID());
        }
        CStoreManager.getInstance().requestPictureDelete("" + mBuilder.toString().replaceFirst(",", ""), this);
    }

    @Override
    public void onStoreDefaultSuccess(Void data) {
        // On success the adapter is updated, the delete bar hidden and the activity's overlay,
        // right text and edit icon reset.
        mListAdapter.updateAdapter(false, true);
        mLayoutDelete.setVisibility(View.GONE);
        ((MarkFairwhalePictureActivity) act).hideViewStubLoading();
        ((MarkFairwhalePictureActivity) act).changedRightText();
        ((MarkFairwhalePictureActivity) act).changedIconEditOrDelete(false);
        Toast.makeText(act, R.string.user_picture_del_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStoreDefaultFailed(VolleyEntity volleyEntity) {
        ((MarkFairwhalePictureActivity) act).hideViewStubLoading();
        // The selection and the delete bar are left as they were, so the user can try again.
        Toast.makeText(act, R.string.user_picture_del_failed, Toast.LENGTH_SHORT).show();
    }

    // 上传图片
    @Override
    public void onUploadPicture() {
        // Registration comes before the request is sent so the result event can reach this
        // fragment; each result handler unregisters.
        EventBus.getDefault().register(this);
        ((MarkFairwhalePictureActivity) act).showViewStubLoading();

        // Each selected picture becomes one MarkData carrying its create time, ID, URL and store
        // ID.
        Map<String, IShotPicture> mList = mListAdapter.getChoose();
        Iterator iterator = mList.keySet().iterator();
        List<MarkUploadEntity.MarkData> tempIds = new ArrayList<>();
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            MarkUploadEntity.MarkData mMarkData = new MarkUploadEntity.MarkData();
            IShotPicture entity = mList.get(key);

            mMarkData.create_time = entity.getCreateTime();
            mMarkData.pic_id = entity.getPicID();
            mMarkData.pic_path = entity.getUrl();
            mMarkData.store_id = entity.getStoreID();

            tempIds.add(mMarkData);
        }

        // The list is wrapped with StaticUtil's item ID and status, turned into JSON by Gson and
        // sent as the "attachs" parameter.
        MarkUploadEntity entity = new MarkUploadEntity();
        entity.item_id = StaticUtil.item_id;
        entity.item_status = StaticUtil.item_status;
        entity.pic_list = tempIds;
        String jsonPramas = new Gson().toJson(entity);

        NameValueUtils nvu = new NameValueUtils();
        nvu.put("attachs", jsonPramas);
        // No callback is passed; the outcome arrives only through the EventBus handlers below.
        BaseManager.getInstance().mark_upload(nvu);
    }

    /**
     * 上传成功
     */
    public void onEventMainThread(MarkEntity entity) {
        // Unregisters first, so later MarkEntity or VolleyEntity events no longer reach this
        // fragment.
        EventBus.getDefault().unregister(this);
        ((MarkFairwhalePictureActivity) act).hideViewStubLoading();
        // After success a SkipMarkDialog is shown; the selection is not cleared here.
        SkipMarkDialog dialog = new SkipMarkDialog(act);
        dialog.show();
    }

    /**
     * 上传失败
     */
    public void onEventMainThread(VolleyEntity volleyEntity) {
        // Unregisters as on success; the toast shows the message carried by the failure entity.
        EventBus.getDefault().unregister(this);
        ((MarkFairwhalePictureActivity) act).hideViewStubLoading();
        Toast.makeText(act, volleyEntity.getMsg(), Toast.LENGTH_SHORT).show();
    }
}
