/*
 * Shows the store's picture library as a pull-to-refresh list grouped by day, lets the user filter
 * it by date range and area, and then either pick pictures to hand back to the calling screen or
 * delete them on the server. loadInfo fetches a page, drops pictures outside the chosen area and
 * buckets the rest into alllist by the day part of create_time. The adapter, selection, deletion
 * and the full-screen ViewPager preview all read and change alllist. Selection lives in each
 * bean's choose flag, and updateDeleteLayout must run after any change to it so the counters and
 * button states keep up. isFromChoose switches between pick mode, which caps selections and
 * refuses pictures picked earlier, and delete mode, where the right title button cycles through
 * edit, select-all and unselect-all.
 */
package com.dramerio.patrolshop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.CommSelectCityActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlatrolPlanTukuList;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlatrolPlanTukuListEntity;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.PatrolPlanConstantData;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.PatrolPlanPicturePreviewAdapter;
import com.dramerio.patrolshop.adapter.PatrolPlanTuKuListAdapter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Acts as its own click, scroll and refresh listener: the refresh callbacks drive loadInfo, and
 * the scroll callbacks keep the sticky date header in step with the top row.
 */
public class PatrolPlanTuKuListFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnRefreshDistanceListener {
    TextView titlebar_left, titlebar_right;
    private Drawable mDrawable;
    private LinearLayout mLayoutTitle;
    private TextView mTvTitleTime;
    private PullToRefreshListView mRefreshLayout;
    private PatrolPlanTuKuListAdapter mListAdapter;
    /**
     * Stays true until the first successful load; initData only starts a refresh while it is true,
     * and that first load in pick mode also opens edit mode.
     */
    private boolean mIsFirst = true;
    private int mCurrentPage = 1;
    private RelativeLayout mLayoutDelete;
    private TextView mTvDelete;

    /**
     * Set by onRefresh and onLoadMore just before loadInfo; the response callbacks read it to
     * decide whether to clear alllist and which finish call to make.
     */
    private boolean mIsRefresh = true;

    private TextView tv_choose_sure;
    public boolean isFromChoose = true;
    /**
     * Compared with the adapter's chosen count before a new pick, so with the default of -1 in
     * pick mode every unchosen picture is refused, because any count is at least -1.
     */
    public int chooseMaxNum = -1;//最大可以选择的数量，如果isFromChoose=true，那么生效

    /**
     * Preview overlay: rel_viewpager holds the full-screen pager plus its own title and bottom
     * bar, and stays hidden until a picture is tapped.
     */
    private ViewPager viewPager;
    RelativeLayout rel_viewpager;
    RelativeLayout ll_delete_layout_viewpager;
    TextView titlebar_left_viewpager;
    ImageView titlebar_viewpgaer_right;
    TextView tv_choose_sure_viewpager;
    TextView tv_delete_picture_viewpager;

    private ImageView mIvDelete;
    public String storeid;

    //省份切换效果
    LinearLayout lay_selectdate, lay_selectposition;
    TextView tv_selectdate, tv_selectposition;
    /**
     * The default range is shown as "start~end" and sent with every list request until the date
     * picker returns a new one.
     */
    String startDate = DateUtils.getInstance().createDateToYMD(6);
    String endDate = DateUtils.getInstance().createDateToYMD();// 本地当前时间
    /**
     * areaId is only passed to and read back from the city picker; area filtering itself is done
     * on the client with areaName.
     */
    Long areaId;
    String areaName;
    /**
     * Sent to ChooseDateActivity and replaced by the value it returns, so the picker can reopen in
     * the same state.
     */
    private int mIndex = 2;
    public static final int REQUEST_CODE_SELECT_DATE = 5;
    public static final int REQUEST_CODE_SELECT_CITY = 6;
    /**
     * Comma-separated ids, split and matched exactly in isExitInLastPage.
     */
    public String lastPageHasCoosepicIds;//当前用户在上个页面选择好的图片id；

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it onEventMainThread would never
        // receive posted beans.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any non-null picture bean posted on the bus starts the list's refresh, so the library
     * reloads with the current filters.
     */
    public void onEventMainThread(PlatrolPlanTukuList.PlatrolPlanTukuBean eventBean) {
        if (eventBean != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragent_patrolplantukulist;
    }

    /**
     * One entry per day, each holding that day's picture beans; loadInfo fills it, and selection,
     * deletion and the preview walk it in display order.
     */
    ArrayList<PlatrolPlanTukuList> alllist = new ArrayList<>();

    /**
     * Sets the fields on the instance directly rather than through an arguments Bundle, so they
     * are only filled when the fragment is built through this factory.
     */
    public static PatrolPlanTuKuListFragment newInstance(String storeid, boolean isFromChoose, String lastPageHasCoosepicIds, int chooseMaxNum) {
        PatrolPlanTuKuListFragment fragment = new PatrolPlanTuKuListFragment();
        fragment.storeid = storeid;
        fragment.isFromChoose = isFromChoose;
        fragment.chooseMaxNum = chooseMaxNum;
        fragment.lastPageHasCoosepicIds = lastPageHasCoosepicIds;
        return fragment;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        // Bounds are set by hand because setCompoundDrawables, used in changedILeftIcon, draws
        // nothing for a drawable without bounds.
        mDrawable = getResources().getDrawable(R.drawable.icon_default_titlebar_back_new);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());

        titlebar_left = (TextView) v.findViewById(R.id.titlebar_left);
        titlebar_right = (TextView) v.findViewById(R.id.titlebar_right);
        mLayoutTitle = (LinearLayout) v.findViewById(R.id.ll_user_picture_title);
        mTvTitleTime = (TextView) v.findViewById(R.id.tv_itemview_picture_time);
        mRefreshLayout = (PullToRefreshListView) v.findViewById(R.id.ptrl_user_picture_layout);
        // The sticky date header stays hidden until a load finishes with at least one item.
        mLayoutTitle.setVisibility(View.GONE);

        mLayoutDelete = (RelativeLayout) v.findViewById(R.id.ll_delete_layout);
        setLayoutDeleteVisible(false);

        mTvDelete = (TextView) v.findViewById(R.id.tv_delete_picture);
        tv_choose_sure = (TextView) v.findViewById(R.id.tv_choose_sure);
        mIvDelete = (ImageView) v.findViewById(R.id.iv_delete_picture);

        lay_selectdate = (LinearLayout) v.findViewById(R.id.lay_selectdate);
        tv_selectdate = (TextView) v.findViewById(R.id.tv_selectdate);
        lay_selectdate.setOnClickListener(this);

        lay_selectposition = (LinearLayout) v.findViewById(R.id.lay_selectposition);
        tv_selectposition = (TextView) v.findViewById(R.id.tv_selectposition);
        lay_selectposition.setOnClickListener(this);

        tv_selectdate.setText(startDate + "~" + endDate);

        mRefreshLayout.setCanPullUpAndDowm(true, true, true);

        viewPager = (ViewPager) v.findViewById(R.id.pic_viewpager);
        rel_viewpager = (RelativeLayout) v.findViewById(R.id.rel_viewpager);
        ll_delete_layout_viewpager = (RelativeLayout) v.findViewById(R.id.ll_delete_layout_viewpager);
        titlebar_left_viewpager = (TextView) v.findViewById(R.id.titlebar_left_viewpager);
        titlebar_viewpgaer_right = (ImageView) v.findViewById(R.id.titlebar_viewpgaer_right);
        tv_choose_sure_viewpager = (TextView) v.findViewById(R.id.tv_choose_sure_viewpager);
        tv_delete_picture_viewpager = (TextView) v.findViewById(R.id.tv_delete_picture_viewpager);
        // The preview starts hidden; the adapter's tap callback shows it.
        rel_viewpager.setVisibility(View.GONE);
    }

    private void setLayoutDeleteVisible(boolean isVisibile) {
        mLayoutDelete.setVisibility(isVisibile ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mListAdapter = new PatrolPlanTuKuListAdapter(getActivity());
        mRefreshLayout.setAdapter(mListAdapter);
        // The adapter starts out with the empty list, and loadInfo replaces the content later.
        mListAdapter.updateAdapter(alllist);

        // Only the first build loads on its own; later rebuilds of the view keep what alllist
        // already holds.
        if (mIsFirst) {
            mRefreshLayout.autoRefresh();
        }

        titlebar_right.setText(R.string.patrolshop_string312);

        if (isFromChoose) {
            tv_choose_sure.setVisibility(View.VISIBLE);
            mIvDelete.setVisibility(View.GONE);
        } else {
            tv_choose_sure.setVisibility(View.GONE);
            mIvDelete.setVisibility(View.VISIBLE);
        }
        // Sets the counter to 0 and disables the confirm and delete buttons before anything is
        // chosen.
        updateDeleteLayout();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        titlebar_left.setOnClickListener(this);
        titlebar_right.setOnClickListener(this);
        mRefreshLayout.setOnScrollListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnRefreshDistanceListener(this);

        tv_choose_sure.setOnClickListener(this);
        mIvDelete.setOnClickListener(this);

        mListAdapter.addCallback(new PatrolPlanTuKuListAdapter.IPictureListCallback() {
            @Override
            public void onPictureListClick(PlatrolPlanTukuList.PlatrolPlanTukuBean des, int currentPosition) {
                // Edit mode is detected from the delete bar's visibility, so the preview only
                // shows its check icon and counter bar while editing.
                if (mLayoutDelete.getVisibility() == View.VISIBLE) {//编辑模式下预览时显示选择和删除栏
                    rel_viewpager.setVisibility(View.VISIBLE);
                    ll_delete_layout_viewpager.setVisibility(View.VISIBLE);
                    titlebar_viewpgaer_right.setVisibility(View.VISIBLE);
                } else {
                    rel_viewpager.setVisibility(View.VISIBLE);
                    ll_delete_layout_viewpager.setVisibility(View.GONE);
                    titlebar_viewpgaer_right.setVisibility(View.GONE);
                }
                // Builds the preview over every loaded picture and opens it at the tapped one.
                fillViewpagerAdapter(des);
            }

            @Override
            public void onPictureChoose(PlatrolPlanTukuList.PlatrolPlanTukuBean des, int currentPosition) {
                refreshPicCHooseState(des);
            }
        });
    }

    /**
     * True only when the bean's pic_id equals one of the comma-separated ids exactly; with "12,34"
     * an id of "34" matches, but " 34" with a leading space would not.
     */
    private boolean isExitInLastPage(PlatrolPlanTukuList.PlatrolPlanTukuBean des) {
        if (des == null || TextUtils.isEmpty(des.pic_id) || TextUtils.isEmpty(lastPageHasCoosepicIds)) {
            return false;
        }
        String[] picids = lastPageHasCoosepicIds.split(",");
        for (String picid : picids) {
            if (picid.equals(des.pic_id)) {
                return true;
            }
        }
        return false;
    }

    private void updateDeleteLayout() {
        // Called from network callbacks too; getString on a fragment that is not attached throws,
        // so it returns early then.
        if (!isAdded()) {
            return;
        }
        // The count comes from the adapter; for example 3 chosen fills both counters with "3" and
        // enables the confirm and delete buttons, while 0 disables them.
        int selectSize = mListAdapter.getChooseSize();
        mTvDelete.setText(getString(R.string.patrolshop_string311, String.valueOf(selectSize)));
        tv_choose_sure.setEnabled(selectSize > 0);
        mIvDelete.setEnabled(selectSize > 0);
        tv_delete_picture_viewpager.setText(getString(R.string.patrolshop_string311, String.valueOf(selectSize)));
        tv_choose_sure_viewpager.setEnabled(selectSize > 0);
    }

    /**
     * Returns whether the toggle happened, so the preview flips its own check icon only on
     * success. In pick mode, adding is refused once the count reaches chooseMaxNum (with a max of
     * 9 and 9 chosen, a new pick is refused, but unchecking a chosen one still passes), and so is
     * any picture already picked on the previous page.
     */
    private boolean refreshPicCHooseState(PlatrolPlanTukuList.PlatrolPlanTukuBean des) {
        int selectSize = mListAdapter.getChooseSize();
        if (isFromChoose) {
            if (!des.choose && selectSize >= chooseMaxNum) {
                Toast.makeText(getActivity(), R.string.patrolshop_str61, Toast.LENGTH_SHORT).show();
                return false;
            } else if (isExitInLastPage(des)) {
                Toast.makeText(getActivity(), R.string.patrolshop_str62, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // Toggle first, then redraw the list and refresh the counters so they match the new flags.
        des.choose = !des.choose;
        mListAdapter.notifyDataSetChanged();
        updateDeleteLayout();
        return true;
    }

    /**
     * Leaves edit mode without clearing the beans' choose flags, so entering edit mode again shows
     * the earlier picks.
     */
    private void resetTopAndBottomLayout() {
        titlebar_right.setText(R.string.patrolshop_string312);
        changedILeftIcon(false);
        setLayoutDeleteVisible(false);
        mListAdapter.showChooseImg(false);
    }

    /**
     * The city picker's answer comes back in onActivityResult under REQUEST_CODE_SELECT_CITY.
     */
    public void openSelectPosition() {
        Intent intent1 = new Intent(getActivity(), CommSelectCityActivity.class);
        intent1.putExtra("areaId", areaId);
        intent1.putExtra("area_name", areaName);
        startActivityForResult(intent1, REQUEST_CODE_SELECT_CITY);
    }

    public void openSelectDate() {
        Intent otherIntent1 = new Intent(getActivity(), ChooseDateActivity.class);
        otherIntent1.putExtra("mIndex", mIndex);
        otherIntent1.putExtra("mDateStrStart", startDate);
        otherIntent1.putExtra("mDateStrEnd", endDate);
        startActivityForResult(otherIntent1, REQUEST_CODE_SELECT_DATE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled picker leaves the filters as they are and
        // triggers no reload.
        if (resultCode == -1) {
            if (requestCode == REQUEST_CODE_SELECT_DATE) {
                ChooseDateActivity.ChooseDateInfo info = ChooseDateActivity.getDateArray(data);
                mIndex = info.mIndex;
                startDate = info.mDataStr;
                endDate = info.mDataStrEnd;
                tv_selectdate.setText(startDate + "~" + endDate);
            } else if (requestCode == REQUEST_CODE_SELECT_CITY) {
                // Falls back to -1 when the result carries no areaId.
                areaId = data.getLongExtra("areaId", -1);
                areaName = data.getStringExtra("area_name");
                tv_selectposition.setText(areaName);
            }
            // Either accepted result reloads the list from page 1 with the new filters.
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        int vID = v.getId();
        // The preview's bottom button returns the picks in pick mode; in delete mode it only
        // closes the preview.
        if (vID == R.id.tv_choose_sure_viewpager) {
            if (isFromChoose) {
                returnChoosePic();
            } else {
                rel_viewpager.setVisibility(View.GONE);
            }
        } else if (vID == R.id.lay_selectdate) {
            openSelectDate();
        } else if (vID == R.id.lay_selectposition) {
            openSelectPosition();
        } else if (vID == R.id.titlebar_left) {
            // changedILeftIcon clears this text outside edit mode, so an empty label means back
            // finishes the activity and any other label cancels editing.
            if ("".equals(titlebar_left.getText().toString())) {
                getActivity().finish();
            } else {
                resetTopAndBottomLayout();
            }
        } else if (vID == R.id.titlebar_right) {
            String mRightText = titlebar_right.getText().toString();

            // In pick mode the label is cleared on entering edit mode, so later taps match no
            // label and do nothing; select-all is only offered in delete mode.
            if (isFromChoose) {
                //进入编辑模式
                if (getString(R.string.patrolshop_string312).equals(mRightText)) {
                    titlebar_right.setText("");
                    changedILeftIcon(true);
                    setLayoutDeleteVisible(true);
                    mListAdapter.showChooseImg(true);
                }
            } else {
                //进入编辑模式
                if (getString(R.string.patrolshop_string312).equals(mRightText)) {
                    titlebar_right.setText(R.string.patrolshop_string313);
                    changedILeftIcon(true);
                    setLayoutDeleteVisible(true);
                    mListAdapter.showChooseImg(true);
                } else if (getString(R.string.patrolshop_string313).equals(mRightText)) {
                    titlebar_right.setText(R.string.patrolshop_string314);
                    changedILeftIcon(true);
                    setLayoutDeleteVisible(true);
                    setAllChooseOrUnChoose(true);
                    updateDeleteLayout();
                } else if (getString(R.string.patrolshop_string314).equals(mRightText)) {
                    titlebar_right.setText(R.string.patrolshop_string313);
                    changedILeftIcon(true);
                    setLayoutDeleteVisible(true);
                    setAllChooseOrUnChoose(false);
                    updateDeleteLayout();
                }
            }
        } else if (vID == R.id.tv_choose_sure) {
            returnChoosePic();
        } else if (vID == R.id.iv_delete_picture) {
            final String picids = getChooseAllPics();
            // Any selection gives a non-empty string, so an empty result means nothing is chosen.
            if (TextUtils.isEmpty(picids)) {//没有选择照片，不能删除
                showContent(getString(R.string.patrolshop_str63));
                return;
            }
            NameValueUtils nvu = new NameValueUtils();
            nvu.put("pic_id", picids);
            showViewStubLoading();
            // A single request carries every chosen id, comma-separated, in the pic_id parameter.
            PatrolshopManager.getInstance().youxunPicDelete(nvu, new BaseIF<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity baseEntity) {
                    hideViewStubLoading();
                    //已经选中的图片，全部删除
                    removeChoosePics();
                    if (getActivity() == null) {
                        // Without an activity only the local record of deleted pictures is synced,
                        // and the UI steps that need a context are skipped.
                        PatrolPlanConstantData.removeDeletePics(picids);
                        return;
                    }
                    //底部退出编辑模式
                    resetTopAndBottomLayout();
                    //同步处理本地保存的已删除图片
                    PatrolPlanConstantData.removeDeletePics(picids);
                    showContent(getString(R.string.patrolshop_str64));
                    // Hides the edit button once no pictures are left.
                    titlebar_right.setVisibility(mListAdapter.getTukuBeans().isEmpty() ? View.GONE : View.VISIBLE);
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    hideViewStubLoading();
                    if (getActivity() == null) {
                        return;
                    }
                    showContent(getString(R.string.patrolshop_str65));
                }
            });
        }
    }

    /**
     * Walks alllist in display order; with ids 5 and 9 chosen the builder holds "5,9," and
     * dropping the last character gives "5,9"; with none chosen it returns "".
     */
    public String getChooseAllPics() {
        StringBuilder sb = new StringBuilder();
        for (PlatrolPlanTukuList ptl : alllist) {
            for (PlatrolPlanTukuList.PlatrolPlanTukuBean bean : ptl.list) {
                if (bean.choose) {
                    sb.append(bean.pic_id + ",");
                }
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Removing through the iterators avoids ConcurrentModificationException, and days left with no
     * pictures are dropped so no empty date group is shown.
     */
    public void removeChoosePics() {
        if (alllist != null) {
            for (Iterator<PlatrolPlanTukuList> it = alllist.iterator(); it.hasNext(); ) {
                PlatrolPlanTukuList ptl = it.next();
                if (ptl.list != null) {
                    for (Iterator<PlatrolPlanTukuList.PlatrolPlanTukuBean> itPic = ptl.list.iterator(); itPic.hasNext(); ) {
                        PlatrolPlanTukuList.PlatrolPlanTukuBean bean = itPic.next();
                        if (bean.choose) {
                            itPic.remove();
                        }
                    }
                }
                if (ptl.list == null || ptl.list.isEmpty()) {
                    it.remove();
                }
            }
            mListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Only beans already loaded are flagged; pages not yet fetched by load-more are not affected.
     */
    private void setAllChooseOrUnChoose(boolean choose) {
        for (PlatrolPlanTukuList ptl : alllist) {
            for (PlatrolPlanTukuList.PlatrolPlanTukuBean bean : ptl.list) {
                bean.choose = choose;
            }
        }
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Needs at least one chosen picture; the adapter's list goes back under
     * "return_choose_pictures" with RESULT_OK, and the host activity finishes.
     */
    private void returnChoosePic() {
        if (mListAdapter.getChooseSize() == 0) {
            showContent(getString(R.string.patrolshop_str63));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("return_choose_pictures", mListAdapter.getChoosePics());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    void showContent(String content) {
        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Edit mode shows cancel text with no icon; otherwise the back icon with empty text, and
     * onClick relies on that empty text to tell the modes apart.
     */
    public void changedILeftIcon(boolean isModify) {
        titlebar_left.setCompoundDrawables(isModify ? null : mDrawable, null, null, null);
        titlebar_left.setText(isModify ? getString(R.string.user_modify_cancel) : "");
    }

    /**
     * isSuccess is passed straight to the list: loadInfo uses 0 for a finished load, 1 for a
     * failure and 2 when a load-more page comes back empty.
     */
    private void onFinishRefreshOrLoad(boolean isRefresh, int isSuccess) {
        if (isRefresh) {
            mRefreshLayout.refreshFinish(isSuccess);
        } else {
            mRefreshLayout.loadmoreFinish(isSuccess);
        }

        // Visibility is worked out now from the item count but only applied 1250 ms later through
        // the posted Runnable.
        final boolean isVisibility = mListAdapter.getCount() != 0;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutTitle.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
            }
        }, 1250);
    }

    /**
     * Index of the top visible row; onScroll uses it to relabel the header only when the top row
     * changes, and loadInfo uses it to pick the header date.
     */
    private int mLastFirstVisibleItem;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A new top row resets the header margin and relabels it with that row's date, using the
        // today or yesterday label when one applies.
        if (firstVisibleItem != mLastFirstVisibleItem) {
            MarginLayoutParams mlp = (MarginLayoutParams) mLayoutTitle.getLayoutParams();
            mlp.topMargin = 0;
            mLayoutTitle.setLayoutParams(mlp);
            if (mListAdapter.getItem(firstVisibleItem) != null
                    && !TextUtils.isEmpty(mListAdapter.getItem(firstVisibleItem).date)) {
                String timeMillis = mListAdapter.getItem(firstVisibleItem).date;
                if (DateUtils.getInstance().isToday("yyyy-MM-dd", timeMillis)) {// 今天
                    mTvTitleTime.setText(R.string.patrolshop_str66);
                } else if (DateUtils.getInstance().isYesterday("yyyy-MM-dd", timeMillis)) { // 昨天
                    mTvTitleTime.setText(R.string.patrolshop_str67);
                } else {
                    mTvTitleTime.setText(timeMillis);
                }
            }
        }
        mLastFirstVisibleItem = firstVisibleItem;

        // Push-up effect: once the top row's bottom edge rises above the header's height, the
        // header moves up by the gap; with a 60 px header and a bottom of 45, topMargin becomes
        // -15.
        View firstView = view.getChildAt(0);
        if (null != firstView) {
            int titleHeight = mLayoutTitle.getHeight();
            int bottom = firstView.getBottom();
            MarginLayoutParams mlp = (MarginLayoutParams) mLayoutTitle.getLayoutParams();
            if (bottom < titleHeight) {
                int margin = bottom - titleHeight;
                mlp.topMargin = margin;
            } else {
                mlp.topMargin = 0;
            }
            mLayoutTitle.setLayoutParams(mlp);
        }
    }

    @Override
    public void onRefresh(PullToRefreshListView listView) {
        // The header is hidden while the pull runs; onFinishRefreshOrLoad shows it again if items
        // remain.
        mLayoutTitle.setVisibility(View.GONE);
        mIsRefresh = true;
        loadInfo(1);
    }

    @Override
    public void onLoadMore(PullToRefreshListView listView) {
        mIsRefresh = false;
        // The next page number comes from the adapter's page count.
        loadInfo(mListAdapter.getCurrentPage() + 1);
    }

    @Override
    public void onRefreshDistance(float distance) {
        // Moves the header down by the pull distance so it travels with the list content.
        MarginLayoutParams mlp = (MarginLayoutParams) mLayoutTitle.getLayoutParams();
        mlp.topMargin = (int) distance;
        mLayoutTitle.setLayoutParams(mlp);
    }


    /**
     * Asks for 100 pictures per page and widens the date range to whole days, from 00:00:00 on the
     * start day to 23:59:59 on the end day; if either date is empty, no time filter is sent.
     */
    private void loadInfo(final int nextPageIndex) {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("page_size", "100");
        nameValueUtils.put("page", String.valueOf(nextPageIndex));
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            nameValueUtils.put("start_time", startDate + " 00:00:00");
            nameValueUtils.put("end_time", endDate + " 23:59:59");
        }
        PatrolshopManager.getInstance().youxunTukuList(nameValueUtils, new BaseIF<PlatrolPlanTukuListEntity>() {
            @Override
            public void onSuccess(PlatrolPlanTukuListEntity result) {
                if (getActivity() == null) {
                    return;
                }

                // A refresh replaces the groups, while load-more appends into the existing day
                // groups.
                if (mIsRefresh) {
                    alllist.clear();
                }
                setEmptyTuku();

                // Only a load-more whose successful response has an empty list reports 2 for no
                // more data; every other response, including one with a non-"0" code, finishes
                // with 0.
                if (!mIsRefresh && result != null && "0".equals(result.getCode()) && result.data != null && result.data.list.isEmpty()) {
                    mRefreshLayout.loadmoreFinish(2);
                } else {
                    onFinishRefreshOrLoad(mIsRefresh, 0);
                }
                if (result != null && "0".equals(result.getCode())) {
                    if (result.data != null && result.data.list != null) {
                        for (PlatrolPlanTukuList.PlatrolPlanTukuBean bean : result.data.list) {
                            // An empty area or the nationwide value keeps every picture; otherwise
                            // the name is mapped and checked against the bean's provinces.
                            String tempAreaName = areaName;
                            //直辖市城区名转换为市名，再按省份过滤
                            if (TextUtils.isEmpty(areaName) == false
                                    && areaName.equals("全国") == false) {//不是全国
                                if (areaName.equals("上海城区")) {
                                    tempAreaName = "上海市";
                                } else if (areaName.equals("北京城区")) {
                                    tempAreaName = "北京市";
                                } else if (areaName.equals("天津城区") || areaName.equals("天津城区")) {
                                    tempAreaName = "天津市";
                                } else if (areaName.equals("重庆城区")) {
                                    tempAreaName = "重庆市";
                                }
                                // The bean is kept only when its provinces text contains the
                                // mapped name.
                                if (bean.provinces.contains(tempAreaName) == false) {
                                    continue;
                                }
                            }
                            String create_time = bean.create_time;
                            if (!TextUtils.isEmpty(create_time)) {
                                PlatrolPlanTukuList ptl = null;
                                // Groups by the text before the first space in create_time, which
                                // is the day part of a "date time" value.
                                String split_date_items = create_time.split(" ")[0];
                                // Linear search for that day's group; a new day is appended at the
                                // end, so groups keep arrival order, and currentpage records the
                                // page where the group first appeared.
                                for (PlatrolPlanTukuList tmp : alllist) {
                                    if (tmp.date.equals(split_date_items)) {
                                        ptl = tmp;
                                        break;
                                    }
                                }
                                if (ptl == null) {
                                    ptl = new PlatrolPlanTukuList();
                                    ptl.currentpage = nextPageIndex;
                                    ptl.date = split_date_items;
                                    alllist.add(ptl);
                                }
                                ptl.list.add(bean);
                            }
                        }
                    }
                }
                // The header text is recomputed for the remembered top row, since the rows may
                // have shifted after the reload.
                String lastTime = mListAdapter.getLastTime(mLastFirstVisibleItem);
                if (DateUtils.getInstance().isToday("yyyy-MM-dd", lastTime)) {// 今天
                    mTvTitleTime.setText(R.string.patrolshop_str66);
                } else if (DateUtils.getInstance().isYesterday("yyyy-MM-dd", lastTime)) { // 昨天
                    mTvTitleTime.setText(R.string.patrolshop_str67);
                } else {
                    mTvTitleTime.setText(lastTime);
                }
                mListAdapter.updateAdapter(alllist);
                updateDeleteLayout();
                // On the first load in pick mode, simulates a tap on the right button so the
                // screen opens in edit mode.
                if (mIsFirst && isFromChoose) {//如果是巡店中来,那么第一次进来的时候直接处于编辑状态
                    onClick(titlebar_right);
                }
                titlebar_right.setVisibility(mListAdapter.getTukuBeans().isEmpty() ? View.GONE : View.VISIBLE);
                // Cleared only after a successful load, so a failed first load leaves it true.
                mIsFirst = false;
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                if (getActivity() == null) {
                    return;
                }
                // On failure the current groups stay as they are and the list gets failure code 1.
                setEmptyTuku();
                onFinishRefreshOrLoad(mIsRefresh, 1);
            }
        });
    }


    private void setEmptyTuku() {
        mRefreshLayout.setEmptyIconAndText(R.drawable.ic_tuku_list_empty, getString(R.string.patrolshop_str68), "");
    }


    /**
     * Flattens every group into one list in display order and finds the tapped bean by pic_id; the
     * start position stays 0 if no match is found.
     */
    private void fillViewpagerAdapter(PlatrolPlanTukuList.PlatrolPlanTukuBean des) {
        final ArrayList<PlatrolPlanTukuList.PlatrolPlanTukuBean> tulist = new ArrayList<>();
        int currentPosition = 0;
        for (PlatrolPlanTukuList ptl : alllist) {
            for (PlatrolPlanTukuList.PlatrolPlanTukuBean bean : ptl.list) {
                tulist.add(bean);
                if (bean.pic_id.equals(des.pic_id)) {//相同
                    currentPosition = tulist.indexOf(bean);
                }
            }
        }
        PatrolPlanPicturePreviewAdapter ad = new PatrolPlanPicturePreviewAdapter(getActivity());
        viewPager.setAdapter(ad);
        ad.updateAdapter(tulist);
        viewPager.setCurrentItem(currentPosition, false);
        // Keeps one page on each side of the current one.
        viewPager.setOffscreenPageLimit(1);

        PlatrolPlanTukuList.PlatrolPlanTukuBean bean = tulist.get(currentPosition);
        // The check icon starts in the state of the bean at the opening position.
        titlebar_viewpgaer_right.setSelected(bean.choose);
        updateDeleteLayout();

        tv_choose_sure_viewpager.setOnClickListener(this);
        titlebar_left_viewpager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_viewpager.setVisibility(View.GONE);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    PlatrolPlanTukuList.PlatrolPlanTukuBean bean = tulist.get(position);
                    titlebar_viewpgaer_right.setSelected(bean.choose);
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        titlebar_viewpgaer_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles through the same rules as a tap in the list, and flips the icon only
                // when refreshPicCHooseState accepts the change.
                PlatrolPlanTukuList.PlatrolPlanTukuBean bean = tulist.get(viewPager.getCurrentItem());
                boolean resultForState = refreshPicCHooseState(bean);
                if (resultForState) {
                    titlebar_viewpgaer_right.setSelected(!titlebar_viewpgaer_right.isSelected());
                }
            }
        });
    }

    //返回
    public void onBackPressed() {
        // Back closes an open preview first and only finishes the activity when no preview is
        // showing.
        if (rel_viewpager.getVisibility() == View.VISIBLE) {
            rel_viewpager.setVisibility(View.GONE);
        } else {
            getActivity().finish();
        }
    }
}
