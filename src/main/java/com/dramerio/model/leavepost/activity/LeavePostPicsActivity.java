/*
 * Shows the pictures of one plan, taken from the "plan_id" extra, in pages of 20, with a date
 * header pinned to the first visible group, and lets the user choose pictures and delete them. A
 * refresh requests the first page with an empty last ID, and load-more passes the adapter's
 * getRequestLastID. The finish code is 0 after a successful request, 1 after a failed one, and 2
 * when there is no last ID. The right title button cycles through edit, select all and select
 * none, and the left one cancels edit mode or goes back. The delete icon opens a popup, and its
 * confirmation reaches onDeletePicture, which sends the chosen delete IDs. A successful delete
 * resets edit mode and refreshes the list.
 */
package com.dramerio.model.leavepost.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.model.leavepost.R;
import com.dramerio.model.leavepost.adapter.LeavePostPictureListAdapter;
import com.dramerio.model.leavepost.db.bean.IGuardPics;
import com.dramerio.model.leavepost.model.CLeavePostManager;
import com.dramerio.model.leavepost.model.interf.ILeavePostDELCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostPicsCallback;
import com.dramerio.model.leavepost.utils.LeavePostMgrUtils;
import com.dramerio.model.leavepost.view.DeletePicturePopupWindow;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * 离岗巡查批次图片页面
 */
public class LeavePostPicsActivity extends BaseTitleBarActivity implements ILeavePostDELCallback<Void>, DeletePicturePopupWindow.IDeletePictureCallback, View.OnClickListener, AbsListView.OnScrollListener, PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnRefreshDistanceListener, LeavePostPictureListAdapter.IPictureListCallback {

    private PullToRefreshListView mRefreshLayout;

    private LinearLayout mLayoutTitle;

    private TextView mTvTitleTime;

    private LeavePostPictureListAdapter mPicsListAdapter;

    /**
     * 点击编辑/取消之后，出现的底部删除布局（Delete\All\Cancel）
     */
    private RelativeLayout mLayoutDelete;

    /**
     * Shows how many pictures are chosen, through the user_choose_picture format string.
     */
    private TextView mTvDelete;

    /**
     * 删除按钮
     */
    private ImageView mIvDelete;

    /**
     * 删除模式的puopwindow
     */
    private DeletePicturePopupWindow mPicturePopupWindow;

    /**
     * Page size, sent as a string with every picture request.
     */
    private static final String DEFAULT_LIMIT = "20";

    /**
     * 返回时的返回图标
     */
    private Drawable mDrawable;

    /**
     * 巡查的批次ID
     */
    private String mPlanID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leavepost_pics);
        initViews();
        fillAdapter();
        registListener();
        PringLog.print("hb", "脱岗巡查图片");

    }

    private int mLastFirstVisibleItem;

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvTip, TextView tvOther, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvTip, tvOther, tvRight);
        tvTitle.setText(R.string.leavepost_title_pics);
        // The key "store_id" holds the store name put there by LeavePostListActivity; it appears
        // as the tip only when it is non-empty.
        String storeName = getIntent().getStringExtra("store_id");
        if (!TextUtils.isEmpty(storeName)) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(storeName);
        }
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.user_picture_edit);
        // The right button becomes text only; its label starts as the edit text, which
        // onTitleBarClickRight compares against.
        tvRight.setCompoundDrawables(null, null, null, null);

        // Kept so changedIconEditOrDelete can restore the back icon when edit mode ends.
        mDrawable = getResources().getDrawable(R.drawable.icon_default_titlebar_back);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());  //必须设置图片的大小，否则不显示  
    }

    @Override
    public void onTitleBarClickRight(View v) {
        // The button's current label is its state: edit opens the delete bar and switches to all,
        // all chooses every picture and switches to none, and none clears the choice and switches
        // back to all. Any other label does nothing.
        if (getString(R.string.user_picture_edit).equals((mTvRight.getText().toString()))) {
            showDeleteView(false);
            mTvRight.setText(R.string.user_picture_all);
        } else if (getString(R.string.user_picture_all).equals((mTvRight.getText().toString()))) {
            updateAdapter(true);
            mTvRight.setText(R.string.user_picture_noall);
        } else if (getString(R.string.user_picture_noall).equals((mTvRight.getText().toString()))) {
            updateAdapter(false);
            mTvRight.setText(R.string.user_picture_all);
        }
    }

    /**
     * After choosing or clearing all pictures, the count label is refreshed from the adapter's
     * chosen map.
     */
    public void updateAdapter(boolean isUpdate) {
        mPicsListAdapter.updateAdapterByAll(isUpdate);
        onPictureUpdate(mPicsListAdapter.getChoose());
    }


    /**
     * Cancel always hides the bar and takes the adapter out of choosing mode; otherwise the bar
     * toggles from its current visibility and the count label is reset from the adapter.
     */
    public void showDeleteView(boolean isCancel) {
        if (isCancel) {// cancel
            mPicsListAdapter.updateAdapter(false);
            mLayoutDelete.setVisibility(View.GONE);
        } else {// edit or delete
            // View.isShown is false when this view or any ancestor is not visible, so it reads the
            // bar's on-screen state.
            boolean isShow = mLayoutDelete.isShown();
            mPicsListAdapter.updateAdapter(!isShow);
            mLayoutDelete.setVisibility(isShow ? View.GONE : View.VISIBLE);
            mTvDelete.setText(getString(R.string.user_choose_picture, mPicsListAdapter.getChoose().size()));
        }
        // Read after setVisibility, so the left button matches the bar's new state.
        changedIconEditOrDelete(mLayoutDelete.isShown());
    }

    public void changedIconEditOrDelete(boolean isShown) {
        // In edit mode the left button shows the cancel text without an icon; otherwise it shows
        // the stored back icon and the default text.
        mTvLeft.setCompoundDrawables(isShown ? null : mDrawable, null, null, null);
        mTvLeft.setText(isShown ? R.string.user_modify_cancel : R.string.index_item_default);

    }

    @Override
    public void onTitleBarClickLeft(View v) {
        // With an empty left label the base class handles the click; any other label cancels edit
        // mode and resets the right button to its edit label.
        if ("".equals(mTvLeft.getText().toString())) {
            super.onTitleBarClickLeft(v);
        } else {
            showDeleteView(true);
            mTvRight.setText(R.string.user_picture_edit);
        }


    }

    /**
     * As in LeavePostListActivity, the first focus gains trigger autoRefresh until onRefresh
     * clears this.
     */
    private boolean mIsFirst = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mIsFirst) {
            mRefreshLayout.autoRefresh();
        }
    }

    private void initViews() {
        mRefreshLayout = (PullToRefreshListView) findViewById(R.id.ptrl_user_picture_layout);
        mLayoutTitle = (LinearLayout) findViewById(R.id.ll_user_picture_title);
        mTvTitleTime = (TextView) findViewById(R.id.tv_itemview_picture_time);
        mLayoutTitle.setVisibility(View.GONE);

        mRefreshLayout.setCanPullUpAndDowm(true, true, true);


        mTvDelete = (TextView) findViewById(R.id.tv_delete_picture);
        mIvDelete = (ImageView) findViewById(R.id.iv_delete_picture);
        mIvDelete.setOnClickListener(this);

        mLayoutDelete = (RelativeLayout) findViewById(R.id.ll_delete_layout);
        mLayoutDelete.setVisibility(View.GONE);
    }

    private void fillAdapter() {
        mPicsListAdapter = new LeavePostPictureListAdapter(this, 1);
        mRefreshLayout.setAdapter(mPicsListAdapter);
        // The plan ID is read once and used for every page request and delete request.
        mPlanID = getIntent().getStringExtra("plan_id");
    }

    private void registListener() {
        mRefreshLayout.setOnScrollListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnRefreshDistanceListener(this);
        // The adapter reports picture taps through onPictureListClick and choice changes through
        // onPictureUpdate.
        mPicsListAdapter.addCallback(this);
    }

    /**
     * The finish code is forwarded unchanged, and the header's visibility is decided 1250 ms later
     * from the row count taken now.
     */
    private void onFinishRefreshOrLoad(boolean isRefresh, int type) {
        if (isRefresh) {
            mRefreshLayout.refreshFinish(type);
        } else {
            mRefreshLayout.loadmoreFinish(type);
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
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem != mLastFirstVisibleItem) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();
            layoutParams.topMargin = 0;
            mLayoutTitle.setLayoutParams(layoutParams);

            // On a row change, the header shows the date of the group at the new first visible
            // position.
            mTvTitleTime.setText(mPicsListAdapter.getItem(firstVisibleItem).getTimeYMD());
        }
        mLastFirstVisibleItem = firstVisibleItem;
        View firstVisibleItemView = view.getChildAt(0);
        if (null == firstVisibleItemView) {
            return;
        }
        int titleHeight = mLayoutTitle.getHeight();
        // Same push-up as in the list screen: a row bottom of 20 under a header 60 high gives a
        // margin of -40.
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
    public void onRefresh(PullToRefreshListView refreshView) {
        mLayoutTitle.setVisibility(View.GONE);
        mIsFirst = false;
        // Refresh requests the first page with an empty last ID; the refresh paths pass true to
        // updateAdapter and the load-more paths pass false. The header text is then refilled for
        // the remembered position.
        CLeavePostManager.getInstance().requestLeavePostPics(mPlanID, DEFAULT_LIMIT, "", new ILeavePostPicsCallback<List<IShotPicture>>() {

            @Override
            public void onGuardPicsHTTPSuccess(List<IShotPicture> result) {
                mPicsListAdapter.updateAdapter(result, true);
                mTvTitleTime.setText(mPicsListAdapter.getTimeYMD(mLastFirstVisibleItem));
                onFinishRefreshOrLoad(true, 0);
            }

            @Override
            public void onGuardPicsHTTPFailed(VolleyEntity entity) {
                // On failure the adapter gets null and the pull ends with code 1.
                mPicsListAdapter.updateAdapter(null, true);
                onFinishRefreshOrLoad(true, 1);
            }
        });

    }

    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {
        // Paging continues from the adapter's last ID; when it is null or blank, no request is
        // sent, the adapter gets null, and loading ends with code 2.
        String requestLastID = mPicsListAdapter.getRequestLastID();
        if (requestLastID == null || "".equals(requestLastID.trim())) {
            mPicsListAdapter.updateAdapter(null, false);
            onFinishRefreshOrLoad(false, 2);
            return;
        }
        CLeavePostManager.getInstance().requestLeavePostPics(mPlanID, DEFAULT_LIMIT, requestLastID, new ILeavePostPicsCallback<List<IShotPicture>>() {

            @Override
            public void onGuardPicsHTTPSuccess(List<IShotPicture> result) {
                mPicsListAdapter.updateAdapter(result, false);
                mTvTitleTime.setText(mPicsListAdapter.getTimeYMD(mLastFirstVisibleItem));
                onFinishRefreshOrLoad(false, 0);
            }

            @Override
            public void onGuardPicsHTTPFailed(VolleyEntity entity) {
                mPicsListAdapter.updateAdapter(null, false);
                onFinishRefreshOrLoad(false, 1);
            }
        });
    }

    @Override
    public void onRefreshDistance(float distance) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();
        layoutParams.topMargin = (int) distance;
        mLayoutTitle.setLayoutParams(layoutParams);
    }

    @Override
    public void onPictureListClick(List<IGuardPics> groups, IGuardPics guardPics, int position) {
        // Flattens all groups, in order, into one list for the preview, and shifts the in-group
        // position by the number of pictures in the earlier groups. For example, with groups of 3,
        // 4 and 2, a tap on position 1 of the third group becomes 7 + 1 = 8.
        ArrayList<IShotPicture> pictures = new ArrayList<IShotPicture>();
        for (IGuardPics gPics : groups) {
            String gTime = gPics.getTime();
            String cTime = guardPics.getTime();
            if (gTime.equals(cTime)) {
                position += pictures.size();
            }
            pictures.addAll(gPics.getPicList());
        }
        LeavePostMgrUtils.getInstance().getPlayerFactory().startPicturePreviewActivity(this, position, 7, pictures);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_delete_picture) {
            // With nothing chosen, a toast is shown and no popup opens.
            if (mPicsListAdapter.getChoose().size() == 0) {
                Toast.makeText(this, R.string.user_picture_choose_none_guard, Toast.LENGTH_SHORT).show();
                return;
            }
            // The popup is created on first use and reused; the callback and adapter are passed to
            // it again on each open.
            if (mPicturePopupWindow == null) {
                mPicturePopupWindow = new DeletePicturePopupWindow(LeavePostPicsActivity.this);
            }
            mPicturePopupWindow.addCallback(this);
            mPicturePopupWindow.showTextView(true, mPicsListAdapter);
            mPicturePopupWindow.showPopupWindow();
        }
    }

    @Override
    public void onPictureUpdate(Map<String, IShotPicture> map) {
        // The size of the chosen map drives the count label.
        mTvDelete.setText(getString(R.string.user_choose_picture, map.size()));
    }

    @Override
    public void onDeletePicture() {
        // The loading view stays up until one of the delete callbacks hides it.
        showViewStubLoading();

        Map<String, IShotPicture> mapPictures = mPicsListAdapter.getChoose();
        StringBuilder builder = new StringBuilder();
        // Builds ",a,b" and then drops the first comma: delete IDs 11 and 12 become "11,12". The
        // order follows the map's iteration order.
        for (Map.Entry<String, IShotPicture> entry : mapPictures.entrySet()) {
            builder.append(",").append(entry.getValue().getDelId());
        }
        CLeavePostManager.getInstance().requestDelLeavePostPicture(mPlanID, builder.toString().replaceFirst(",", ""), this);
    }

    public void changedRightText() {
        mTvRight.setText(R.string.user_picture_edit);
    }

    @Override
    public void onGuardDELHTTPSuccess(Void result) {
        // On success the adapter leaves choosing mode, the bar and the loader are hidden, both
        // title buttons return to their normal labels, and autoRefresh reloads the pictures.
        mPicsListAdapter.updateAdapter(false, true);
        mLayoutDelete.setVisibility(View.GONE);
        hideViewStubLoading();
        changedRightText();
        changedIconEditOrDelete(false);
        Toast.makeText(this, R.string.user_picture_del_success, Toast.LENGTH_SHORT).show();
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onGuardDELHTTPFailed(VolleyEntity entity) {
        // On failure only the loader is hidden; the choice and edit mode stay as they were.
        hideViewStubLoading();
        Toast.makeText(this, R.string.user_picture_del_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the same flag that LeavePostListActivity uses, so it stays true while moving
        // between the two screens.
        ActivityStackUtils.getInstance().setIsLeavePostList(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityStackUtils.getInstance().setIsLeavePostList(false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
