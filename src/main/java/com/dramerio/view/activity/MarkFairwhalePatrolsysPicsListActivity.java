/*
 * Shows one patrol plan's pictures in a paged, pull-to-refresh list grouped by time. Users can
 * select pictures to delete or upload, or tap one to open a preview. onCreate builds the plan from
 * intent extras and binds a PlanPictureListAdapter, and that adapter's selection map drives the
 * delete and upload actions. Refresh and load-more go through CPlanManager, 20 items at a time,
 * and each result path ends in onFinishRefreshOrLoad. Upload results come back as EventBus events
 * handled by the onEventMainThread methods. So the activity registers just before sending and
 * unregisters when a result arrives or when it is destroyed.
 */
package com.dramerio.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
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
import com.dramerio.model.patrolsysplan.adapter.PlanPictureListAdapter;
import com.dramerio.model.patrolsysplan.db.bean.CPlanList;
import com.dramerio.model.patrolsysplan.db.bean.IPlanList;
import com.dramerio.model.patrolsysplan.db.bean.IPlanPics;
import com.dramerio.model.patrolsysplan.model.CPlanManager;
import com.dramerio.model.patrolsysplan.model.interf.IPicsListCallback;
import com.dramerio.model.patrolsysplan.model.interf.IPlanDeleteCallback;
import com.dramerio.model.patrolsysplan.utils.PlanMgrUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.MarkEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.MarkUploadEntity;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.utils.StaticUtil;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.dialog.SkipMarkDialog;
import com.dramerio.view.view.popup.MarkDeletePicturePopupWindow;
import com.dramerio.view.view.popup.MarkUploadPicturePatrolsysPopupWindow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MarkFairwhalePatrolsysPicsListActivity extends BaseTitleBarActivity implements MarkDeletePicturePopupWindow.IDeletePictureCallback, View.OnClickListener,
        AbsListView.OnScrollListener, PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnRefreshDistanceListener,
        PlanPictureListAdapter.IPictureListCallback, MarkUploadPicturePatrolsysPopupWindow.IUploadPictureCallback {

    /**
     * Page size is passed to CPlanManager as a string for both the first page and every later
     * page.
     */
    private static final String PAGE_LIMIT = "20";
    private PullToRefreshListView mRefreshLayout;
    private LinearLayout mLayoutTitle;
    private TextView mTvTitleTime;
    private RelativeLayout mLayoutDelete;
    private PlanPictureListAdapter mPicsListAdapter;
    private IPlanList mIPlanList;
    private String mPlanID;
    /**
     * Index of the first visible row at the last scroll callback. It tells when the floating
     * header must switch to a new group, and after a load it picks which row's time the header
     * shows.
     */
    private int mLastFirstVisibleItem;
    /**
     * Selects loadPicsList over refreshPicsList for the first refresh. initDatas clears it after
     * calling autoRefresh.
     */
    private boolean mIsFirst = true;
    private int mCurrentPage = 1;
    /**
     * Whether the last page returned any items. onLoadMore makes no request once this is false.
     */
    private boolean mHasList;
    private TextView mTvDelete;
    private ImageView mIvDelete;
    private MarkDeletePicturePopupWindow mPicturePopupWindow;
    private MarkUploadPicturePatrolsysPopupWindow uploadPP;
    /**
     * Back-arrow drawable with bounds already set, so changedIconEditOrDelete can attach it to the
     * left title text as-is.
     */
    private Drawable mDrawable;
    private ImageView mIvUpload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_markpicslist_time);
        initViews();
        initDatas();
        initListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView leftTV, TextView centerTV, TextView rightTV) {
        super.onChangedTitleBarStyle(leftTV, centerTV, rightTV);
        leftTV.setText(R.string.info_pics_patrolsys_title);
        rightTV.setVisibility(View.VISIBLE);
        rightTV.setText(R.string.user_picture_edit);
        rightTV.setCompoundDrawables(null, null, null, null);
        // setCompoundDrawables draws nothing unless bounds are set, so the bounds are fixed here
        // from the drawable's own minimum size.
        mDrawable = getResources().getDrawable(R.drawable.icon_default_titlebar_back);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
    }

    /**
     * Treats the right title text as a three-state switch, read back from the TextView itself.
     * Tapping "edit" enters selection mode and changes the text to "all". Tapping "all" selects
     * every picture and changes it to "noall". Tapping "noall" clears the selection and changes it
     * back to "all". Any other text does nothing.
     */
    @Override
    public void onTitleBarClickRight(View view) {
        if (getString(R.string.user_picture_edit).equals(mTvRight.getText().toString())) {
            showDeleteView(false);
            mTvRight.setText(R.string.user_picture_all);
        } else if (getString(R.string.user_picture_all).equals(mTvRight.getText().toString())) {
            updateAdapter(true);
            mTvRight.setText(R.string.user_picture_noall);
        } else if (getString(R.string.user_picture_noall).equals(mTvRight.getText().toString())) {
            updateAdapter(false);
            mTvRight.setText(R.string.user_picture_all);
        }
    }

    /**
     * Resets the switch to its starting "edit" state, for example after a successful delete.
     */
    public void changedRightText(){
        mTvRight.setText(R.string.user_picture_edit);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns the base class's mResultCode to the caller before closing, instead of the
            // default back handling.
            this.setResult(mResultCode);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initDatas() {
        // Rebuilds the plan from intent extras. mPlanID, taken from the "plan_id" extra, keys
        // every later list, delete and upload request.
        mIPlanList = new CPlanList();
        mIPlanList.setPlan(getIntent().getStringExtra("plan"));
        mIPlanList.setPlanID(getIntent().getStringExtra("plan_id"));
        mIPlanList.setCover(getIntent().getStringExtra("cover"));
        mIPlanList.setCreateTime(getIntent().getStringExtra("create_time"));
        mIPlanList.setStatus(getIntent().getStringExtra("status"));
        mIPlanList.setStoreList(getIntent().getStringArrayExtra("store_list"));
        mIPlanList.setExecTime(getIntent().getStringArrayExtra("exec_time"));

        mPicsListAdapter = new PlanPictureListAdapter(this, 0);
        mRefreshLayout.setAdapter(mPicsListAdapter);
        mPlanID = mIPlanList.getPlanID();
        if (mIsFirst) {
            mRefreshLayout.autoRefresh();
            mIsFirst = false;
        }
    }

    private void initViews() {
        mRefreshLayout = (PullToRefreshListView) findViewById(R.id.ptrl_user_picture_layout);
        mLayoutTitle = (LinearLayout) findViewById(R.id.ll_user_picture_title);
        mTvTitleTime = (TextView) findViewById(R.id.tv_itemview_picture_time);
        mLayoutTitle.setVisibility(View.GONE);
        mRefreshLayout.setCanPullUpAndDowm(true, true, true);
        mLayoutDelete = (RelativeLayout) findViewById(R.id.ll_delete_layout);
        mLayoutDelete.setVisibility(View.GONE);
        mTvDelete = (TextView) findViewById(R.id.tv_delete_picture);
        mIvDelete = (ImageView) findViewById(R.id.iv_delete_picture);
        mIvDelete.setOnClickListener(this);
        mIvUpload = (ImageView) findViewById(R.id.iv_upload_picture);
        mIvUpload.setOnClickListener(this);
    }

    /**
     * Selects or clears every picture, then refreshes the "n chosen" label from the adapter's
     * selection map.
     */
    public void updateAdapter(boolean isEdit) {
        mPicsListAdapter.updateAdapterByAll(isEdit);
        onPictureUpdate(mPicsListAdapter.getChoose());
    }

    /**
     * Passing true always leaves selection mode. Passing false toggles it based on whether the
     * delete bar is showing now. In both cases the left title icon and text are then synced to the
     * bar's final visibility.
     */
    public void showDeleteView(boolean isEdit) {
        if (isEdit) {
            mPicsListAdapter.updateAdapter(false);
            mLayoutDelete.setVisibility(View.GONE);
        } else {
            boolean isShow = mLayoutDelete.isShown();
            mPicsListAdapter.updateAdapter(!isShow);
            mLayoutDelete.setVisibility(isShow ? View.GONE : View.VISIBLE);
            // The count shown here is read after the adapter update, so it reflects any selection
            // the adapter cleared or kept.
            mTvDelete.setText(getString(R.string.user_choose_picture,mPicsListAdapter.getChoose().size()));
        }
        changedIconEditOrDelete(mLayoutDelete.isShown());
    }

    public void changedIconEditOrDelete(boolean isShow) {
        mTvLeft.setCompoundDrawables(isShow ? null : mDrawable, null, null, null);
        mTvLeft.setText(isShow ? com.dramerio.model.patrolsysplan.R.string.user_modify_cancel
                : com.dramerio.model.patrolsysplan.R.string.index_item_default);
    }

    public void initListener() {
        mRefreshLayout.setOnScrollListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnRefreshDistanceListener(this);
    }

    /**
     * Keeps a sticky time header over the list.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When the first visible row changes, the header snaps back to its normal position and
        // takes that row's time.
        if (firstVisibleItem != mLastFirstVisibleItem) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();
            mlp.topMargin = 0;
            mLayoutTitle.setLayoutParams(mlp);
            IPlanPics plan = mPicsListAdapter.getItem(firstVisibleItem);
            mTvTitleTime.setText(plan.getTimeYMDHM());
        }
        mLastFirstVisibleItem = firstVisibleItem;

        // The header is then pushed up by how far the first row's bottom edge has scrolled into
        // it. For example, with a header 60 px high and the row bottom at 40, topMargin becomes
        // -20. The header slides up 20 px as the next group approaches. With no child (an empty
        // list) the margin is left as it is.
        View childView = view.getChildAt(0);
        if (childView == null) {
            return;
        }
        int titleHeight = mLayoutTitle.getHeight();
        int bottom = childView.getBottom();
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();
        if (bottom < titleHeight) {
            mlp.topMargin = bottom - titleHeight;
        } else {
            mlp.topMargin = 0;
        }
        mLayoutTitle.setLayoutParams(mlp);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * The header is hidden while refreshing. onFinishRefreshOrLoad brings it back only if the list
     * has items.
     */
    @Override
    public void onRefresh(PullToRefreshListView view) {
        mLayoutTitle.setVisibility(View.GONE);
        if (mIsFirst) {
            mIsFirst = false;
            // Both calls pass an empty last ID, so each asks for the newest page. The callback
            // then replaces the adapter's content.
            CPlanManager.getInstance().loadPicsList(mPlanID, "", PAGE_LIMIT, new OnRefreshCallback());
        } else {
            CPlanManager.getInstance().refreshPicsList(mPlanID, "", PAGE_LIMIT, new OnRefreshCallback());
        }

    }

    @Override
    public void onLoadMore(PullToRefreshListView view) {
        // Paging continues from the adapter's last ID. A blank ID, or an earlier empty page,
        // finishes the load at once with flag 2 and sends no request.
        String lastID = mPicsListAdapter.getRequestLastID();
        if (lastID == null || "".equals(lastID.trim()) || !mHasList) {
            mPicsListAdapter.updateAdapterTime(null, false);
            onFinishRefreshOrLoad(false, 2);
            return;
        }
        CPlanManager.getInstance().refreshPicsList(mPlanID, lastID, PAGE_LIMIT, new IPicsListCallback<List<IShotPicture>>() {
            @Override
            public void onPicsListHTTPSuccess(List<IShotPicture> datas) {
                // An empty or null page clears mHasList, which stops later load-more calls. The
                // load is then finished with flag 2 instead of 0.
                mHasList = datas != null && datas.size() != 0;
                mPicsListAdapter.updateAdapterTime(datas, false);
                mTvTitleTime.setText(mPicsListAdapter.getTimeYMDHM(mLastFirstVisibleItem));
                onFinishRefreshOrLoad(false, mHasList ? 0 : 2);
            }

            @Override
            public void onPicsListHTTPFailed(VolleyEntity volleyEntity) {
                // A failed page still calls updateAdapterTime with null and false, so the adapter
                // is updated the same way as on a finish with no new data.
                mPicsListAdapter.updateAdapterTime(null, false);
                onFinishRefreshOrLoad(false, 1);
            }

            @Override
            public void onPicsListDBSuccess(List<IShotPicture> datas) {

            }
        });
    }

    /**
     * Shared by first load and later refreshes. It passes true to updateAdapterTime, as opposed to
     * false in the load-more callback.
     */
    private class OnRefreshCallback implements IPicsListCallback<List<IShotPicture>> {
        @Override
        public void onPicsListHTTPSuccess(List<IShotPicture> datas) {
            mHasList = datas != null && datas.size() != 0;
            mPicsListAdapter.updateAdapterTime(datas, true);
            mTvTitleTime.setText(mPicsListAdapter.getTimeYMDHM(mLastFirstVisibleItem));
            onFinishRefreshOrLoad(true, 0);
        }

        @Override
        public void onPicsListHTTPFailed(VolleyEntity volleyEntity) {
            mPicsListAdapter.updateAdapterTime(null, true);
            onFinishRefreshOrLoad(true, 1);
        }

        /**
         * Results from the database path refill the adapter and header but do not finish the
         * refresh animation. Only the HTTP success and failure paths do that.
         */
        @Override
        public void onPicsListDBSuccess(List<IShotPicture> datas) {
            mHasList = datas != null && datas.size() != 0;
            mPicsListAdapter.updateAdapterTime(datas, true);
            mTvTitleTime.setText(mPicsListAdapter.getTimeYMDHM(mLastFirstVisibleItem));
        }
    }

    /**
     * While the list is pulled, the header follows the pull distance so it moves with the content.
     */
    @Override
    public void onRefreshDistance(float y) {
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();
        mlp.topMargin = (int) y;
        mLayoutTitle.setLayoutParams(mlp);
    }

    /**
     * Flattens every group's pictures into one preview list and turns the in-group index into a
     * global one. The sizes of all groups before the tapped group's time are added to it. For
     * example, with groups A (3 pictures) and B (5), tapping the third picture of B (index 2)
     * gives 2 + 3 = 5.
     */
    @Override
    public void onPictureListClick(List<IPlanPics> mlists, IPlanPics plan, int index) {
        ArrayList<IShotPicture> previewImages = new ArrayList<>();
        for (IPlanPics pp : mlists) {
            if (pp.getTime().equals(plan.getTime())) {
                index += previewImages.size();
            }
            previewImages.addAll(pp.getPicList());
        }
        PlanMgrUtils.getInstance().getIPlayerFactory().startPicturePreviewActivity(this, index, 2, previewImages);
    }

    /**
     * Ends the pull or load animation with the given flag. The header's visibility is then set
     * 1250 ms later, so it is not shown while the list is still settling. The emptiness check uses
     * the item count at call time, not at run time.
     */
    private void onFinishRefreshOrLoad(boolean isRefresh, int flag) {
        if (isRefresh) {
            mRefreshLayout.refreshFinish(flag);
        } else {
            mRefreshLayout.loadmoreFinish(flag);
        }
        final boolean isVisiblity = mPicsListAdapter.getCount() == 0 ? false : true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutTitle.setVisibility(isVisiblity ? View.VISIBLE : View.GONE);
            }
        }, 1250);

    }

    @Override
    public void onPictureUpdate(Map<String, IShotPicture> mChooseList) {
        mTvDelete.setText(getString(com.dramerio.model.patrolsysplan.R.string.user_choose_picture, mChooseList.size()));
    }

    /**
     * Both actions need at least one selected picture. Upload also rejects more than
     * StaticUtil.pic_count pictures. Each popup is created once and reused, with this activity
     * re-added as its callback every time it is shown.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == com.dramerio.model.patrolsysplan.R.id.iv_delete_picture) {
            if (mPicsListAdapter.getChoose().size() == 0) {
                Toast.makeText(this, com.dramerio.model.patrolsysplan.R.string.user_picture_choose_none, Toast.LENGTH_SHORT).show();
                return;
            }
            if (mPicturePopupWindow == null) {
                mPicturePopupWindow = new MarkDeletePicturePopupWindow(this);
            }
            mPicturePopupWindow.addCallback(this);
            mPicturePopupWindow.showTextView(true, mPicsListAdapter);
            mPicturePopupWindow.showPopupWindow();
        } else if (v.getId() == R.id.iv_upload_picture) {
            if (mPicsListAdapter.getChoose().size() == 0) {
                Toast.makeText(this, R.string.user_pictureupload_choose_none, Toast.LENGTH_SHORT).show();
                return;
            }
            if (mPicsListAdapter.getChoose().size() > StaticUtil.pic_count) {
                Toast.makeText(this, getString(R.string.user_pictureupload_choose_num, StaticUtil.pic_count + ""), Toast.LENGTH_SHORT).show();
                return;
            }
            if (uploadPP == null) {
                uploadPP = new MarkUploadPicturePatrolsysPopupWindow(this);
            }
            uploadPP.addCallback(this);
            uploadPP.showTextView(mPicsListAdapter);
            uploadPP.showPopupWindow();
        }
    }

    /**
     * Sends the selected picture IDs as one comma-separated string.
     */
    @Override
    public void onDeletePicture() {
        showViewStubLoading();
        StringBuilder sBuilder = new StringBuilder();
        Map<String, IShotPicture> mlists = mPicsListAdapter.getChoose();
        Set set = mlists.entrySet();
        Iterator it = set.iterator();
        while (it.hasNext()) {  //循环map
            Map.Entry entry = (Map.Entry) it.next();
            IShotPicture value = (IShotPicture) entry.getValue();
            // A comma goes before every ID, and replaceFirst removes only the leading one. For
            // example, IDs 7 and 9 build ",7,9", which becomes "7,9".
            sBuilder.append(",");
            sBuilder.append(value.getPicID());
        }
        CPlanManager.getInstance().requestDelImg(mPlanID, sBuilder.toString().replaceFirst(",", ""), new IPlanDeleteCallback<Void>() {
            @Override
            public void onPlanDeleteSuccess(Void aVoid) {
                // On success the activity leaves selection mode completely: adapter, delete bar,
                // right title text and left icon. On failure only the loading view is hidden, so
                // the selection stays for a retry.
                mPicsListAdapter.updateAdapter(false, true);
                mLayoutDelete.setVisibility(View.GONE);
                hideViewStubLoading();
                changedRightText();
                changedIconEditOrDelete(false);
                Toast.makeText(MarkFairwhalePatrolsysPicsListActivity.this, com.dramerio.model.patrolsysplan.R.string.user_picture_del_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPlanDeleteFailed(String error) {
                hideViewStubLoading();
                Toast.makeText(MarkFairwhalePatrolsysPicsListActivity.this, com.dramerio.model.patrolsysplan.R.string.user_picture_del_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds one MarkData per selected picture from its creation time, ID, URL and store ID. These
     * are wrapped with the item ID and status kept in StaticUtil, serialized with Gson, and sent
     * as the "attachs" form field.
     */
    @Override
    public void onUploadPicture() {
        // Registration comes before the request so the result event cannot be missed. Each result
        // handler below unregisters again.
        EventBus.getDefault().register(this);
        showViewStubLoading();
        Map<String, IShotPicture> chooseMap = mPicsListAdapter.getChoose();
        Iterator iterator = chooseMap.keySet().iterator();
        List<MarkUploadEntity.MarkData> mpicList = new ArrayList<>();
        while (iterator.hasNext()) {
            MarkUploadEntity.MarkData markData = new MarkUploadEntity.MarkData();
            // The map is read back through each key's toString. This matches the original key only
            // when the keys are strings, as the Map<String, ...> type declares.
            IShotPicture picData = chooseMap.get(iterator.next().toString());
            markData.create_time = picData.getCreateTime();
            markData.pic_id = picData.getPicID();
            markData.pic_path = picData.getUrl();
            markData.store_id = picData.getStoreID();
            mpicList.add(markData);
        }
        MarkUploadEntity uploadEntity = new MarkUploadEntity();
        uploadEntity.item_id = StaticUtil.item_id;
        uploadEntity.item_status = StaticUtil.item_status;
        uploadEntity.pic_list = mpicList;
        Gson gson = new Gson();
        String result = gson.toJson(uploadEntity);
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("attachs", result);
        BaseManager.getInstance().mark_upload(nvu);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onUploadPicture, for the case where the activity is
        // closed while an upload is still running.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Upload succeeded: the loading view is closed and SkipMarkDialog is shown.
     */
    public void onEventMainThread(MarkEntity finishEntity) {
        EventBus.getDefault().unregister(this);
        hideViewStubLoading();
        new SkipMarkDialog(this).show();
    }

    /**
     * Upload failed: the loading view is closed and the message carried by the error entity is
     * shown.
     */
    public void onEventMainThread(VolleyEntity entity) {
        EventBus.getDefault().unregister(this);
        hideViewStubLoading();
        Toast.makeText(this, entity.getMsg(), Toast.LENGTH_SHORT).show();
    }
}
