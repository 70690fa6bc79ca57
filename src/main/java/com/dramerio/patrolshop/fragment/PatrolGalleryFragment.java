/*
 * A gallery screen whose title bar runs a mode cycle that is kept only in the text of its labels:
 * the right label moves from choosing into select-all and cancel-select-all, and the left label
 * either cancels back to normal mode or sends a back key. A date range is shown as "start~end". It
 * is edited by launching ChooseDateActivity for a result, and onActivityResult writes the range
 * back. A floating title row, mLayoutTitle, is moved through its top margin by the scroll and
 * pull-distance callbacks. initUI must run before initData and initListener, because both use the
 * views it looks up.
 */
package com.dramerio.patrolshop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.utils.PatrolShopUtls;

public class PatrolGalleryFragment extends BaseFragment implements View.OnClickListener,
        AbsListView.OnScrollListener, PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnRefreshDistanceListener {
    private EditText centerTitle;
    private TextView rightTitle;
    private TextView leftTitle;
    private LinearLayout mLayoutTitle;
    private TextView mTvTitleTime;
    private TextView smallCenterTitle;
    private RelativeLayout mLayoutDelete;
    private TextView mTvDelete;
    private ImageView mIvDelete;
    private RelativeLayout mNoGalleryDataRL;
    private PullToRefreshListView mRefreshLayout;

    LinearLayout lay_selectplace;
    TextView tv_selectplace;

    LinearLayout lay_selectdate;
    TextView tv_selectdate;

    /**
     * The default range starts at createDateToYMD(6) and ends at the no-argument
     * createDateToYMD(). Both dates are replaced only by an accepted date-chooser result.
     */
    String startDate = DateUtils.getInstance().createDateToYMD(6);
    String endDate = DateUtils.getInstance().createDateToYMD();
    /**
     * Sent to the chooser as the "mIndex" extra and overwritten by the index the chooser returns,
     * so each launch starts from the last accepted choice.
     */
    private int mIndex = 2;

    /**
     * The first visible row from the previous onScroll call, used to notice when a different row
     * reaches the top.
     */
    private int mLastFirstVisibleItem;
    /**
     * Set to false by onRefresh; this class sets it nowhere else.
     */
    private boolean mIsFirst = true;
    /**
     * True after a pull-to-refresh and false after a load-more, so it records which kind of
     * request came last.
     */
    private boolean mIsRefresh = true;
    private static final String PAGE_LIMIT = "40";

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        // The centre title is an EditText, so the cast must match the widget type in the layout.
        centerTitle = (EditText) v.findViewById(R.id.tv_viewstub_titlebar_title);
        rightTitle = (TextView) v.findViewById(R.id.tv_viewstub_titlebar_right1);
        leftTitle = (TextView) v.findViewById(R.id.tv_viewstub_titlebar_left);
        smallCenterTitle = (TextView) v.findViewById(R.id.tv_viewstub_titlebar_title_small);

        lay_selectplace = (LinearLayout) v.findViewById(R.id.lay_selectright);
        tv_selectplace = (TextView) v.findViewById(R.id.tv_selectright);
        lay_selectplace.setOnClickListener(this);
        tv_selectplace.setText(R.string.patrolshop_string_choose_place);

        lay_selectdate = (LinearLayout) v.findViewById(R.id.lay_selectdate);
        tv_selectdate = (TextView) v.findViewById(R.id.tv_selectdate);
        lay_selectdate.setOnClickListener(this);

        mLayoutTitle = (LinearLayout) v.findViewById(R.id.ll_user_picture_title);
        mTvTitleTime = (TextView)  v.findViewById(R.id.tv_itemview_picture_time);
        // The floating title starts hidden, and refresh and finish handling hide it again.
        mLayoutTitle.setVisibility(View.GONE);

        mLayoutDelete = (RelativeLayout)  v.findViewById(R.id.ll_delete_layout);
        mLayoutDelete.setVisibility(View.GONE);
        mTvDelete = (TextView)  v.findViewById(R.id.tv_delete_picture);
        mIvDelete = (ImageView)  v.findViewById(R.id.iv_delete_picture);

        mNoGalleryDataRL = (RelativeLayout)  v.findViewById(R.id.have_no_gallery_data_rl);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.main_fragment_patrolgallery_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        centerTitle.setText(R.string.patrolshop_string_patrolgallery);
        rightTitle.setText(R.string.patrolshop_string_choose_name);
        smallCenterTitle.setVisibility(View.GONE);
        // With startDate "A" and endDate "B" the label reads "A~B"; onActivityResult builds the
        // same format.
        tv_selectdate.setText(startDate + "~" + endDate);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        leftTitle.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch goes by view id. This class registers the two title labels and the two selector
        // layouts with this listener.
        int id = v.getId();
        if (R.id.tv_viewstub_titlebar_left == id) {// 左边
            clickLeftBtn();
        } else if (R.id.lay_selectright == id) {
            // 选择地点暂无操作
        } else if (R.id.lay_selectdate == id) {
            openSelectDate();
        } else if (R.id.tv_viewstub_titlebar_right1 == id) {
            clickRightBtn();
        }
    }

    private void clickLeftBtn() {
        // The mode lives only in the label text, so this comparison and the ones in clickRightBtn
        // must match the strings that the other branches set.
        if (getString(R.string.str_thirdpart_str_2).equals(leftTitle.getText()
                .toString())) { // 取消
            showBottomDeleteView(true);
            centerTitle
                    .setText(R.string.patrolshop_string_patrolgallery);
            rightTitle.setText(R.string.patrolshop_string_choose_name);
            // Clearing the text and restoring the back drawable returns the left label to its
            // normal-mode look.
            leftTitle.setText("");
            Drawable img_back = ContextCompat.getDrawable(getActivity(), R.drawable.icon_default_titlebar_back_new);
            // setCompoundDrawables draws the drawable using the bounds it already has, so the
            // bounds are set to its intrinsic size first.
            img_back.setBounds(0, 0, img_back.getIntrinsicWidth(), img_back.getIntrinsicHeight());
            leftTitle.setCompoundDrawables(img_back, null, null, null);
        } else {
            // Outside selection mode, the left label behaves like the system back key.
            PatrolShopUtls.simulateKey(KeyEvent.KEYCODE_BACK);
        }
    }

    private void clickRightBtn() {
        // Right-label cycle: choose_name enters selection mode and shows str_thirdpart_str_6. That
        // label selects all and switches to cancel_all_select, which deselects all and switches
        // back to str_thirdpart_str_6. Leaving selection mode happens only through the left label.
        if (getString(R.string.patrolshop_string_choose_name).equals(rightTitle.getText()
                .toString())) { // 选择
            showBottomDeleteView(false);
            leftTitle.setText(R.string.str_thirdpart_str_2);
            rightTitle.setText(R.string.str_thirdpart_str_6);
            centerTitle.setText(R.string.patrolshop_string_choose_picture);
            leftTitle.setCompoundDrawables(null, null, null, null);
        } else if (getString(R.string.str_thirdpart_str_6).equals(rightTitle
                .getText().toString())) {// 全选
            updateChooseAll(true);
            centerTitle.setText(R.string.patrolshop_string_choose_picture);
            rightTitle.setText(R.string.patrolshop_string_cancel_all_select);
            leftTitle.setCompoundDrawables(null, null, null, null);
        } else if (getString(R.string.patrolshop_string_cancel_all_select).equals(
                rightTitle.getText().toString())) {// 取消全选
            updateChooseAll(false);
            rightTitle.setText(R.string.str_thirdpart_str_6);
            centerTitle.setText(R.string.patrolshop_string_choose_picture);
            leftTitle.setCompoundDrawables(null, null, null, null);
        }
    }

    private void updateChooseAll(boolean isChooseAll) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both checks must pass, so a cancelled chooser or another request code leaves mIndex and
        // the dates unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == PatrolShopUtls.REQUEST_CODE_SELECT_DATE) {
            // ChooseDateActivity.getDateArray unpacks the result intent into the index and the
            // start and end date strings.
            ChooseDateActivity.ChooseDateInfo info = ChooseDateActivity.getDateArray(data);
            mIndex = info.mIndex;
            startDate = info.mDataStr;
            endDate = info.mDataStrEnd;
            tv_selectdate.setText(startDate + "~" + endDate);
        }
    }

    public void openSelectDate() {
        // The current index and range are passed as extras so the chooser can open on the present
        // selection.
        Intent intent = new Intent(getActivity(), ChooseDateActivity.class);
        intent.putExtra("mIndex", mIndex);
        intent.putExtra("mDateStrStart", startDate);
        intent.putExtra("mDateStrEnd", endDate);
        startActivityForResult(intent, PatrolShopUtls.REQUEST_CODE_SELECT_DATE);
    }

    public void showBottomDeleteView(boolean isShow) {
    }

    /**
     * The isRefresh flag chooses which finish call receives the item count, so a refresh is not
     * closed as a load-more.
     */
    private void onFinishRefreshOrLoad(boolean isRefresh, int count) {
        if (isRefresh) {
            mRefreshLayout.refreshFinish(count);
        } else {
            mRefreshLayout.loadmoreFinish(count);
        }
        // 延迟隐藏悬浮标题
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutTitle.setVisibility(View.GONE);
            }
        }, 1250);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // 首个可见项变化时重置标题栏上边距
        if (firstVisibleItem != mLastFirstVisibleItem) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mLayoutTitle
                    .getLayoutParams();
            mlp.topMargin = 0;
            mLayoutTitle.setLayoutParams(mlp);
        }
        mLastFirstVisibleItem = firstVisibleItem;

        // Child 0 is the topmost visible row. It is null when the list shows no rows, and in that
        // case no offset is computed.
        View firstVisiableChildView = view.getChildAt(0);
        if (firstVisiableChildView == null) {
            return;
        }

        int height = mLayoutTitle.getHeight();

        // 首项滑出时把标题栏向上推
        int bottom = firstVisiableChildView.getBottom();
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mLayoutTitle
                .getLayoutParams();
        // Example: a title 60 px tall and a first row ending at 40 px give a topMargin of -20, so
        // the title moves up 20 px as the row leaves. At 80 px the margin is 0.
        if (bottom < height) {
            mlp.topMargin = bottom - height;
        } else {
            mlp.topMargin = 0;
        }
        mLayoutTitle.setLayoutParams(mlp);
    }

    @Override
    public void onRefresh(PullToRefreshListView refreshView) {
        // Starting a refresh hides the floating title and marks the request as a refresh.
        mLayoutTitle.setVisibility(View.GONE);
        mIsFirst = false;
        mIsRefresh = true;
    }

    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {
        // A load-more marks the request as not a refresh, so onFinishRefreshOrLoad calls
        // loadmoreFinish.
        mIsRefresh = false;
        mIsRefresh = false;
    }


    @Override
    public void onRefreshDistance(float distance) {
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mLayoutTitle
                .getLayoutParams();
        // The title follows the pull distance, and the cast truncates it, so 12.7 becomes a 12 px
        // margin.
        mlp.topMargin = (int) distance;
        mLayoutTitle.setLayoutParams(mlp);
    }
}
