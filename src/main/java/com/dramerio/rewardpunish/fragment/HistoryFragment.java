/*
 * Shows a paged, filterable list of reward and punishment records, and lets the user edit, share
 * or delete one record or select several to share. Filters are picked in other activities and come
 * back through onActivityResult. That handler resets paging to page 1 and calls requestData.
 * requestData builds the query from the chosen stores, the type label and the date bean, then
 * appends to or replaces the adapter's rows depending on isLoadMore. The hosting
 * RewardPunishMainActivity turns on select mode through onTitleShareClick, and its isSelectMode
 * flag decides whether a row tap toggles selection or opens the detail screen.
 */
package com.dramerio.rewardpunish.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.activity.common.SingleChooseStrActivity;
import com.dramerio.model.thridpart.activity.common.SingleChooseStrBean;
import com.dramerio.model.thridpart.db.ChooseTimeBean;
import com.dramerio.model.thridpart.dialog.CustomDialogAlert;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.rewardpunish.RewardPunishManager;
import com.dramerio.model.thridpart.http.manager.rewardpunish.entity.RewardHistoryListEntity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.DoubleClickUtil;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.rewardpunish.R;
import com.dramerio.rewardpunish.activity.RewardDetailActivity;
import com.dramerio.rewardpunish.activity.RewardPunishMainActivity;
import com.dramerio.rewardpunish.adapter.HistoryAdapter;
import com.dramerio.rewardpunish.model.interf.SyncPageCallback;
import com.dramerio.rewardpunish.pop.HistoryItemMenuPopwindow;
import com.dramerio.rewardpunish.pop.Share2OtherAppPopupWindow;
import com.dramerio.rewardpunish.utils.FormatUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Registers itself with the activity as its SyncPageCallback so the title bar's share action can
 * reach it, and also handles its own view clicks and the list's refresh and load-more events.
 */
public class HistoryFragment extends BaseFragment implements View.OnClickListener,PullToRefreshListView.OnRefreshListener,
        SyncPageCallback {
    RelativeLayout allCheckLayout;
    private PullToRefreshListView mRefreshListView;
    private TextView tv_check_name,tag_20;
    public HistoryAdapter mListAdapter;

    /**
     * Request codes for the three chooser activities; onActivityResult switches on them to decide
     * which filter to update.
     */
    private static final int REQUEST_STORE_CODE = 10001;
    private static final int REQUEST_TIME_CODE = 10002;
    private static final int REQUEST_REWARD_REUNISH_TYPE = 10003;

    LinearLayout laySelectAll;
    LinearLayout laySelectTime;

    LinearLayout laySelectStore;
    TextView tvStoreName;
    TextView tvSelectType;
    TextView tvSelectSort;
    TextView all_check;
    TextView all_share;
    HistoryItemMenuPopwindow pop;
    private Share2OtherAppPopupWindow sharePopupWindow;

    private boolean isFirstLoad = true;
    /**
     * Backing rows for HistoryAdapter. The click listeners look rows up here by position, every
     * selection helper reads this list, and each item's selected flag holds the multi-select
     * state.
     */
    private List<RewardHistoryListEntity.ItemsBean> mAllList = new ArrayList<>();

    /**
     * Page size, sent as count with every request and used to derive totalPage.
     */
    private int pageCount = 20;
    /**
     * Set from each successful response as total_count divided by pageCount, rounded up; with 45
     * records and 20 per page, (45 + 19) / 20 = 3.
     */
    private int totalPage;
    /**
     * 1-based page index sent as page. It is reset to 1 whenever a filter changes, a delete
     * succeeds or the list is refreshed, and onLoadMore raises it.
     */
    public int curPage = 1;
    /**
     * When true the next response is appended through updateAdapter; when false it replaces the
     * rows.
     */
    private boolean isLoadMore = false;
    /**
     * Comma-joined store ids as the store chooser returns them, passed back to it on the next
     * open; mChooseStores holds the same ids split into a list.
     */
    private String selectStoreIds;
    /**
     * Current date filter; its time index and start and end strings feed both the date chooser and
     * the request.
     */
    private ChooseTimeBean chooseTime;
    /**
     * Current type choice, passed to the type chooser so it opens on it; requestData reads the
     * type label, not this bean.
     */
    SingleChooseStrBean mSingleChooseTypeBean;
    /**
     * Chosen store ids, read by requestData for store_ids and by setStoreStr for the label.
     */
    public ArrayList<String> mChooseStores = new ArrayList<>();

    private RewardPunishMainActivity mActivity;
    /**
     * Holds this fragment; initViews takes the activity for the adapter from it.
     */
    private HistoryFragment mContext;

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_history;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        mContext = this;
        // The cast requires the host to be RewardPunishMainActivity, and registering the callback
        // is what lets onTitleShareClick be called.
        this.mActivity = (RewardPunishMainActivity) getActivity();
        mActivity.setSyncPageCallback(this);
        initViews();
    }

    private void initViews() {
        tag_20 = v.findViewById(R.id.tag_20);
        allCheckLayout = v.findViewById(R.id.all_check_layout);
        tv_check_name = v.findViewById(R.id.tv_check_name);
        tv_check_name.setOnClickListener(this);
        all_check = v.findViewById(R.id.all_check);
        all_check.setOnClickListener(this);
        all_share = v.findViewById(R.id.all_share);
        all_share.setOnClickListener(this);
        // The select-all controls start hidden. onTitleShareClick shows them and the bar that holds them.
        tv_check_name.setVisibility(View.GONE);
        all_check.setVisibility(View.GONE);

        laySelectTime = v.findViewById(R.id.lay_select_time);
        laySelectTime.setOnClickListener(this);

        laySelectAll = v.findViewById(R.id.lay_select_type);
        laySelectAll.setOnClickListener(this);
        laySelectStore = v.findViewById(R.id.lay_select_store);
        laySelectStore.setOnClickListener(this);

        tvStoreName = v.findViewById(R.id.tv_select_store);
        tvSelectType=v.findViewById(R.id.tv_select_type);
        tvSelectSort = v.findViewById(R.id.tv_select_time);

        mRefreshListView = v.findViewById(R.id.lv_list);
        mRefreshListView.setCanPullUpAndDowm(true, true, true);
        // The adapter is built on mAllList, the same list that the selection helpers and click
        // handlers read by position.
        mListAdapter = new HistoryAdapter(mContext.getActivity(), mAllList);
        mListAdapter.setManagerListener(managerListener);
        mRefreshListView.setAdapter(mListAdapter);
        mRefreshListView.setOnRefreshListener(this);
    }

    /**
     * Handles the adapter's two row events: the menu button opens the per-row popup, and a plain
     * tap either selects the row or opens it.
     */
    private HistoryAdapter.ManagerClickListener managerListener = new HistoryAdapter.ManagerClickListener() {
        @Override
        public void buttonClick(int position, View view, MotionEvent event) {
            // One popup is created once and reused; if it is already showing, a new button tap
            // does nothing.
            if (pop == null) {
                pop = new HistoryItemMenuPopwindow(getActivity());
            }
            if (!pop.isShowing()) {
                // The row model and every listener are set again on each show, so the callbacks
                // work on the row that was tapped.
                pop.setCustomerBean(position,mAllList.get(position));
                pop.setCallBackListener(new HistoryItemMenuPopwindow.PopClickListener() {
                    @Override
                    public void onEditor(int position, RewardHistoryListEntity.ItemsBean model) {
                        // Opens the detail screen with true, where a plain row tap passes false.
                        RewardDetailActivity.open(HistoryFragment.this, model.record_id, true);
                    }

                    @Override
                    public void onShare(int position, RewardHistoryListEntity.ItemsBean model) {
                        // A single-record share passes false to the share popup, while the bottom
                        // share button passes true with all selected ids.
                        List<String> strings = new ArrayList<>(1);
                        strings.add(model.record_id + "");
                        sharePopupWindow = new Share2OtherAppPopupWindow(
                                (RewardPunishMainActivity) getActivity(),
                                false, strings);
                        sharePopupWindow.showPopupWindow();
                    }

                    @Override
                    public void onDelete(int position, RewardHistoryListEntity.ItemsBean model) {
                        // Deletion needs confirmation: the left button only closes the dialog, and
                        // the right one closes it and sends record_id to the delete request.
                        final CustomDialogAlert dialog = new CustomDialogAlert(getActivity());
                        dialog.setMessage(getString(R.string.tips_sure_to_delete));
                        dialog.setOnLeftClickListener(getString(R.string.text_button_no), new CustomDialogAlert.OnLeftClickListener() {
                            @Override
                            public void onClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnRightClickListener(getString(R.string.text_button_yes), new CustomDialogAlert.OnRightClickListener() {
                            @Override
                            public void onClick() {
                                dialog.dismiss();
                                NameValueUtils nameValueUtils = new NameValueUtils();
                                nameValueUtils.put("record_id", model.record_id);
                                RewardPunishManager.requestRewardInfoDelete(nameValueUtils, new BaseIF<BaseEntity>() {
                                    @Override
                                    public void onSuccess(BaseEntity entity) {
                                        FormatUtil.showToast(mActivity, mActivity.getString(R.string.reward_str_13));
                                        // After a delete the first page is fetched again and
                                        // replaces the list.
                                        isLoadMore = false;
                                        curPage = 1;
                                        requestData();
                                    }

                                    @Override
                                    public void onFailed(VolleyEntity entity) {
                                        // On failure the list is left as it is and the server's
                                        // message is shown.
                                        FormatUtil.showToast(mActivity, entity.getMsg());
                                    }
                                });
                            }
                        });
                        dialog.show();
                    }
                });
                // role "101" may manage every record, others only their own
                boolean isMine = true;
                // A record counts as the user's own when its user_id equals the logged-in user id;
                // isMine goes to the popup together with the position flag.
                if (!"101".equals(AppMgrUtils.getInstance().getRoleID())) {
                    RewardHistoryListEntity.ItemsBean mode = mAllList.get(position);
                    if (!AppMgrUtils.getInstance().getUserID().equals(mode.user_id)) {
                        isMine = false;
                    }
                }

                // Integer math: on a 1920-pixel-high screen, 1920 / 3 * 2 = 1280, so a touch at
                // raw Y 1280 or lower on the screen passes true and any higher touch passes false.
                if (event.getRawY() >= ((ScreenUtils.getScreenHeight(getActivity())) / 3 * 2)) {
                    pop.showPopupWindow(view, true, isMine);
                } else {
                    pop.showPopupWindow(view, false, isMine);
                }
            }
        }

        @Override
        public void itemClick(int position) {
            RewardHistoryListEntity.ItemsBean mode = mAllList.get(position);
            // The host activity's isSelectMode decides what a tap does: in select mode it toggles
            // this row, otherwise it opens the detail screen.
            if (mActivity.isSelectMode) {
                doSelectMoreEvent(mode);
            } else {
                RewardDetailActivity.open(HistoryFragment.this, mode.record_id, false);
            }
            // Runs in both branches so a toggled row is redrawn.
            mListAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Default type choice with code "0"; requestData sends no type parameter unless the type
        // label matches one of the two type strings.
        mSingleChooseTypeBean = new SingleChooseStrBean(getString(R.string.inspect_comm_select_single_reward_punish_0), true, "0");
        chooseTime = new ChooseTimeBean();
        // Index 6 with start offset 89 matches case 6 of getCurrTime, so the first load uses the
        // same range the chooser gives for that index.
        chooseTime.setTime(6);
        chooseTime.setStartTime(DateUtils.getInstance().createDateToYMD(89));
        chooseTime.setEndTime(DateUtils.getInstance().createDateToYMD());
        // requestData reads tvSelectType and the list view, so initViews must already have run.
        requestData();
    }

    @Override
    public void onClick(View v) {
        // A tap that comes too fast after the previous one is dropped before any branch runs.
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.lay_select_time) {
            Intent intent = new Intent(getActivity(), ChooseDateActivity.class);
            intent.putExtra("mIndex", chooseTime.getTime());
            // Only the part before the first space of each stored date string is passed to the
            // chooser.
            intent.putExtra("mDateStrStart", chooseTime.getStartTime().split(" ")[0]);
            intent.putExtra("mDateStrEnd", chooseTime.getEndTime().split(" ")[0]);
            intent.putExtra("from_type", 1);
            startActivityForResult(intent, REQUEST_TIME_CODE);
        } else if (v.getId() == R.id.lay_select_type) {
            Intent intent = new Intent(getActivity(), SingleChooseStrActivity.class);
            intent.putExtra("extra_type",
                    "extra_reward_punish_type");
            intent.putExtra("select_bean",mSingleChooseTypeBean);
            startActivityForResult(intent, REQUEST_REWARD_REUNISH_TYPE);
        } else if (v.getId() == R.id.lay_select_store) {
            Intent intent_store = new Intent(getActivity(), CommChooseStoreActivity.class);
            // Several stores may be chosen; the previous comma-joined ids let the chooser show the
            // current choice.
            intent_store.putExtra("issupportmorestore",true);
            intent_store.putExtra("choose_store_id", selectStoreIds);
            startActivityForResult(intent_store, REQUEST_STORE_CODE);
        } else if (v.getId() == R.id.all_check || v.getId() == R.id.tv_check_name) {
            boolean select;
            // The label text itself holds the select-all state. If it reads select-all, every row
            // is selected and the label flips to select-none; otherwise every row is cleared and
            // the label flips back.
            if (getString(R.string.select_all_text).equals(tv_check_name.getText().toString())) {
                select = true;
                tv_check_name.setText(getString(R.string.select_none_text));
                all_check.setBackground(getResources().getDrawable(R.mipmap.img_checked));
            } else {
                select = false;
                tv_check_name.setText(getString(R.string.select_all_text));
                all_check.setBackground(getResources().getDrawable(R.mipmap.img_normal));
            }
            all_share.setEnabled(select);
            for (RewardHistoryListEntity.ItemsBean item:mAllList) {
                item.selected = select;
            }
            mListAdapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.all_share) {
            // Collects the record ids of all selected rows, in list order, for a multi-record
            // share.
            List<String> samples = new ArrayList<>();
            for (RewardHistoryListEntity.ItemsBean item : mAllList) {
                if (item.selected) {
                    samples.add(item.record_id + "");
                }
            }
            sharePopupWindow = new Share2OtherAppPopupWindow((RewardPunishMainActivity) getActivity(), true, samples);
            sharePopupWindow.showPopupWindow();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result resets paging to page 1 in replace mode before the switch, so a new filter
        // starts a fresh list; a cancelled chooser changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            isLoadMore = false;
            curPage = 1;
            switch (requestCode) {
                case REQUEST_STORE_CODE:
                    // Returning here leaves curPage reset but sends no request.
                    if (data == null) {
                        return;
                    }
                    selectStoreIds = data.getStringExtra("choose_store_id");
                    mChooseStores.clear();
                    // The id string is split into mChooseStores, which setStoreStr uses for the
                    // label and requestData uses for store_ids.
                    mChooseStores.addAll(FormatUtil.getStoreIds(selectStoreIds));
                    setStoreStr();
                    requestData();
                    break;
                case REQUEST_TIME_CODE:
                    if (data == null) {
                        return;
                    }
                    chooseTime = getCurrTime(data);
                    requestData();
                    break;
                case REQUEST_REWARD_REUNISH_TYPE:
                    SingleChooseStrBean bean = (SingleChooseStrBean) data.getSerializableExtra("select_bean");
                    // If the bean is missing, the previous type is kept, but the list is still
                    // reloaded.
                    if(bean!=null){
                        tvSelectType.setText(bean.name);
                        mSingleChooseTypeBean=bean;
                    }
                    requestData();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a new date filter from the chooser's result, with a missing mIndex counting as 2.
     * Both dates start as today; index 5 replaces them with the returned start and end strings
     * only when both are non-empty. Each case sets the pair and the label. An index with no case,
     * such as 1, keeps today for both ends and leaves the label unchanged.
     */
    private ChooseTimeBean getCurrTime(Intent data) {
        ChooseTimeBean bean = new ChooseTimeBean();

        String startDate = DateUtils.getInstance().createDateToYMD();
        String endDate = DateUtils.getInstance().createDateToYMD();

        String times[] = {startDate, startDate};
        int index = data.getIntExtra("mIndex", 2);
        if (index == 5) {
            if (!TextUtils.isEmpty(data.getStringExtra("mDateStrStart")) && !TextUtils.isEmpty(data.getStringExtra("mDateStrEnd"))) {
                startDate = data.getStringExtra("mDateStrStart");
                endDate = data.getStringExtra("mDateStrEnd");
            }
        }
        switch (index) {
            case 0:
                times[0] = startDate;
                times[1] = startDate;
                tvSelectSort.setText(getString(R.string.comm_date_today));
                break;
            case 2:
                times[0] = DateUtils.getInstance().createDateToYMD(6);
                times[1] = DateUtils.getInstance().createDateToYMD();
                tvSelectSort.setText(getString(R.string.comm_date_week));
                break;
            case 3:
                times[0] = DateUtils.getInstance().createDateToYMD(29);
                times[1] = DateUtils.getInstance().createDateToYMD();
                tvSelectSort.setText(getString(R.string.comm_date_month));
                break;
            case 4:
                // The start is the first day of the previous month: step back one month, then set
                // the day to 1.
                Calendar lastDate = Calendar.getInstance();
                lastDate.add(Calendar.MONTH, -1);
                lastDate.set(Calendar.DATE, 1);
                times[0] = DateUtils.getInstance().createDateToYMD(lastDate.getTime());

                lastDate = Calendar.getInstance();
                // Day 0 of the current month rolls back, under Calendar's default lenient
                // handling, to the last day of the previous month, so the range covers that whole
                // month.
                lastDate.set(Calendar.DATE, 0);
                times[1] = DateUtils.getInstance().createDateToYMD(lastDate.getTime());
                tvSelectSort.setText(getString(R.string.comm_date_lastyue));
                break;
            case 5:
                times[0] = startDate;
                times[1] = endDate;
                tvSelectSort.setText(getString(R.string.reward_hint_detail_24));
                break;
            case 6:
                times[0] = DateUtils.getInstance().createDateToYMD(89);
                times[1] = DateUtils.getInstance().createDateToYMD();
                tvSelectSort.setText(getString(R.string.comm_date_month3));
                break;
            case 7:
                times[0] = DateUtils.getInstance().createDateToYMD(179);
                times[1] = DateUtils.getInstance().createDateToYMD();
                tvSelectSort.setText(getString(R.string.comm_date_month6));
                break;
        }
        bean.setStartTime(times[0]);
        bean.setEndTime(times[1]);
        // The index is kept so the chooser can reopen on the same option.
        bean.setTime(index);
        return bean;
    }

    /**
     * Builds the query from the filters. count and page are always sent. type is 1 or 2 only when
     * the type label equals one of the two type strings. store_ids is a comma-joined list, sent
     * when any store is chosen. start_date and end_date are sent when chooseTime has a start time.
     */
    public void requestData() {
        if (isFirstLoad) {
            isFirstLoad = false;
        }
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("count", pageCount);
        nameValueUtils.put("page", curPage);
        if(tvSelectType.getText().toString().equals(getString(R.string.reward_punish_type_1))){
            nameValueUtils.put("type",1);
        }else if(tvSelectType.getText().toString().equals(getString(R.string.reward_punish_type_2))){
            nameValueUtils.put("type",2);
        }

        if (mChooseStores != null && !mChooseStores.isEmpty()) {
            nameValueUtils.put("store_ids", FormatUtil.listToString(mChooseStores, ","));
        }
        if (chooseTime != null && chooseTime.getStartTime() != null) {
            nameValueUtils.put("start_date", chooseTime.getStartTime());
        }
        if (chooseTime != null && chooseTime.getStartTime() != null) {
            nameValueUtils.put("end_date", chooseTime.getEndTime());
        }
        // The loading view shown here is hidden in both callbacks.
        act.showViewStubLoading();
        RewardPunishManager.requestRewardInfoList(nameValueUtils, new BaseIF<RewardHistoryListEntity>() {
            @Override
            public void onSuccess(RewardHistoryListEntity entity) {
                // total_count from the response is turned into a page count of pageCount items,
                // and onLoadMore compares curPage against it.
                totalPage = (entity.data.total_count + pageCount - 1) / pageCount;
                // refreshFinish gets 0 on success and 1 on failure.
                mRefreshListView.refreshFinish(0);
                act.hideViewStubLoading();
                // A load-more response goes through updateAdapter. Any other response goes through
                // replaceAdapter and then setBottomLayout, so the share state and the select-all
                // label match the new rows.
                if (isLoadMore) {
                    mListAdapter.updateAdapter(entity.data.items);
                } else {
                    mListAdapter.replaceAdapter(entity.data.items);
                    setBottomLayout();
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                act.hideViewStubLoading();
                mRefreshListView.refreshFinish(1);
            }
        });
    }

    private void setStoreStr() {
        // With exactly one store, the label waits for an asynchronous store lookup and then shows
        // the first result's name. Zero or several stores show a count string, so an empty choice
        // shows 0.
        if (mChooseStores.size()==1) {
            CStoreManager.getInstance().queryStoreList(mChooseStores.get(0), new IStoreListCallback<List<IStoreList>>() {
                @Override
                public void onStoreListSuccess(List<IStoreList> strings) {
                    if(strings!=null){
                        tvStoreName.setText(strings.get(0).getStoreName());
                    }
                }
                @Override
                public void onStoreListFailed(VolleyEntity entity) {

                }
            });
        } else {
            tvStoreName.setText(getResources().getString(R.string.reward_punish_store_select_str, mChooseStores.size()));
        }
    }

    /**
     * 多选事件
     */
    private void doSelectMoreEvent(RewardHistoryListEntity.ItemsBean mode) {
        // Deselecting is always allowed. Selecting is refused with a toast once 20 rows are
        // already selected: with 20 selected, tapping a 21st leaves it unselected.
        if (mode.selected) {
            mode.selected = false;
        } else {
            if (getItemCheckedCount() >= 20) {
                FormatUtil.showToast(mActivity, getString(R.string.reward_hint_detail_19));
            } else {
                mode.selected = true;
            }
        }
        // The bottom bar is recomputed after every toggle, including a refused one.
        setBottomLayout();
    }

    private void setBottomLayout() {
        // Three separate passes over mAllList set the share button, the select-all label and the
        // checkbox icon. On an empty list no row is checked, so share is disabled. checkAllChecked
        // is then true and checkHasOneUnChecked false, so the label reads select-none and the icon
        // is checked.
        if (checkHasOneChecked()) {
            all_share.setEnabled(true);
        } else {
            all_share.setEnabled(false);
        }
        if (checkAllChecked()) {
            tv_check_name.setText(getString(R.string.select_none_text));
        } else {
            tv_check_name.setText(getString(R.string.select_all_text));
        }
        if (checkHasOneUnChecked()) {
            all_check.setBackground(getResources().getDrawable(R.mipmap.img_normal));
        } else {
            all_check.setBackground(getResources().getDrawable(R.mipmap.img_checked));
        }
    }

    /**
     * Counted again on each call; used for the 20-row cap.
     */
    private int getItemCheckedCount() {
        int selectCount = 0;
        for (RewardHistoryListEntity.ItemsBean bean : mAllList) {
            if (bean.selected) {
                selectCount++;
            }
        }
        return selectCount;
    }

    /**
     * list中是否有未选中项
     */
    private boolean checkHasOneUnChecked() {
        // Returns at the first unselected row; false for an empty list.
        for (RewardHistoryListEntity.ItemsBean bean : mAllList) {
            if (!bean.selected) {
                return true;
            }
        }
        return false;
    }

    /**
     * list中是否有选中项
     */
    private boolean checkHasOneChecked() {
        // Returns true at the first selected row; false for an empty list.
        for (RewardHistoryListEntity.ItemsBean bean : mAllList) {
            if (bean.selected) {
                return true;
            }
        }
        return false;
    }

    /**
     * list是否全部选中
     */
    private boolean checkAllChecked() {
        // True for an empty list, since no row fails the check.
        for (RewardHistoryListEntity.ItemsBean bean : mAllList) {
            if (!bean.selected) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRefresh(PullToRefreshListView pullToRefreshView) {
        // In select mode a pull finishes at once without reloading, so the current selections
        // stay. Otherwise the rows are cleared and page 1 is fetched.
        if (mActivity.isSelectMode) {
            mRefreshListView.refreshFinish(0);
        } else {
            mListAdapter.clearData();
            isLoadMore = false;
            curPage = 1;
            requestData();
        }
    }

    @Override
    public void onLoadMore(PullToRefreshListView pullToRefreshView) {
        // curPage is raised before the check: with totalPage 3 and curPage 3 it becomes 4, no
        // request is sent and the footer gets state 2.
        isLoadMore = true;
        curPage++;
        if (curPage <= totalPage) {
            requestData();
        } else {
            mRefreshListView.loadmoreFinish(2);
        }
    }

    @Override
    public void onTitleShareClick() {
        // Shows the bar that holds select-all and share, plus the tag_20 view, and switches the
        // adapter to multi-select.
        allCheckLayout.setVisibility(View.VISIBLE);
        tv_check_name.setVisibility(View.VISIBLE);
        all_check.setVisibility(View.VISIBLE);
        tag_20.setVisibility(View.VISIBLE);
        mListAdapter.setCanMoreSelect(true);
        mListAdapter.notifyDataSetChanged();
    }

}
