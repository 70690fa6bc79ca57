/*
 * Drives an evaluation dashboard screen with three count tiles, a clock-in module, a mission
 * progress bar and a ranked store list filtered by plan, stores and date range. initUI finds the
 * views and starts every request, and pull-to-refresh repeats the tile, progress and list
 * requests. refreshList first picks a default plan when none is chosen, then calls
 * requestRankList. The chooser screens opened from the three filter labels return through
 * onActivityResult, which updates the shared filter fields (mPlanIDS, mStoreIDS, mIndex,
 * startDate, endDate) and reloads the list. Arrive and leave clock events delivered by EventBus
 * re-request the clock list so the module view is redrawn.
 */
package com.dramerio.evaluation.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramerio.evaluation.activity.ChooseEvaluationPlanActivity;
import com.dramerio.evaluation.activity.KpMyMissionActivity;
import com.dramerio.evaluation.activity.MissionTodayActivity;
import com.dramerio.evaluation.activity.StoreMissionActivity;
import com.dramerio.evaluation.adapter.StoreScoreAdapter;
import com.dramerio.evaluation.bean.CLockArriveSuccessBean;
import com.dramerio.evaluation.bean.CLockLeaveSuccessBean;
import com.dramerio.evaluation.view.MainModuleView;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationClockListEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMyMissionCountEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationSetEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.StoreMissionVrpEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.UserWaitHandEntity;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.view.NoAvailableView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableNestedScrollView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.RequestCodeUtils;
import com.dramerio.model.util.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Acts as its own click listener for the three filter labels and as its own refresh listener for
 * the pull-to-refresh layout.
 */
public class XDTFragment1 extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    private ComListView listView;
    private StoreScoreAdapter adapter;
    private PullToRefreshLayout mRefreshLayout;
    private PullableNestedScrollView scrollview;
    private boolean mIsFirst = true;
    /**
     * Chooses which finish call finishRefreshOrLoadmore makes: onRefresh sets it true and
     * onLoadMore sets it false. It starts true, so the first list load reports through
     * refreshFinish.
     */
    private boolean mIsRefresh = true;
    /**
     * Empty-state view, shown only when the rank request succeeds with no rows.
     */
    NoAvailableView mNoAvailableView;
    public static XDTFragment1 newInstance() {
        return new XDTFragment1();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration here is paired with unregistration in onDestroy, so the onEventMainThread
        // handlers receive clock events only while the fragment exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_xdt_1;
    }

    /**
     * Filter labels. Clicks on them are routed by view id in onClick, and onActivityResult updates
     * their text.
     */
    TextView tv_select_date, tv_select_store, tv_select_renwu;

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        // The tile, module and progress requests start before the filter views are looked up.
        // Their callbacks work only on views they looked up themselves.
        initTopViewData();

        initModuleView();

        initProgressData();

        tv_select_date = (TextView) v.findViewById(R.id.tv_select_date);
        tv_select_store = (TextView) v.findViewById(R.id.tv_select_store);
        tv_select_renwu = (TextView) v.findViewById(R.id.tv_select_renwu);

        tv_select_date.setOnClickListener(this);
        tv_select_store.setOnClickListener(this);
        tv_select_renwu.setOnClickListener(this);

        listView = (ComListView) v.findViewById(R.id.listview);
        adapter = new StoreScoreAdapter(getActivity());
        listView.setAdapter(adapter);

        mRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.refresh_layout);

        scrollview = (PullableNestedScrollView) v.findViewById(R.id.pullscrollview);
        scrollview.setCanPullToRefresh(true, false);
        mRefreshLayout.setOnRefreshListener(this);

        mNoAvailableView = (NoAvailableView) v.findViewById(R.id.nav_noavailableview);
        mNoAvailableView.measureDistanceToTextView(ScreenUtils.getScreenWidth(getActivity()), getResources().getDimension(R.dimen.textsize_dp_30));
        mNoAvailableView.setNoneText("", getString(R.string.evaluation_xdt_20));
        ViewGroup.LayoutParams mLayoutParams = mNoAvailableView.getLayoutParams();
        // Makes the empty view 4/5 of the screen height, e.g. a 1920 px tall screen gives 1536 px.
        mLayoutParams.height = (int) (ScreenUtils.getScreenHeight(getActivity()) * 4.f / 5.f);
        mNoAvailableView.setLayoutParams(mLayoutParams);
        mNoAvailableView.setVisibility(View.GONE);
        // Retry reruns refreshList with whatever plan, store and date filters are currently set.
        mNoAvailableView.executeClickRefreshToTextView(new NoAvailableView.OnClickRefreshCallback() {
            @Override
            public void onClickRefresh(View v) {
                showViewStubLoading();
                refreshList();
            }
        });
        mNoAvailableView.updateNoneTextVisibility(false);
        mNoAvailableView.updateNoneLogo(10);

        // Scrolls to the top and then runs the first list load.
        scrollview.smoothScrollTo(0, 0);
        refreshList();
    }

    /**
     * All three tiles come from includes that reuse the ids kpText_name, kpText_value and
     * kpText_unit, so each lookup is scoped to its parent tile. onRefresh calls this again, which
     * sets the listeners again and fetches the counts again.
     */
    private void initTopViewData() {
        TextView evaluation_today_name = (TextView) v.findViewById(R.id.evaluation_today).findViewById(R.id.kpText_name);
        TextView evaluation_store_name = (TextView) v.findViewById(R.id.evaluation_store).findViewById(R.id.kpText_name);
        TextView evaluation_deal_name = (TextView) v.findViewById(R.id.evaluation_deal).findViewById(R.id.kpText_name);
        TextView evaluation_today_value = (TextView) v.findViewById(R.id.evaluation_today).findViewById(R.id.kpText_value);
        TextView evaluation_store_value = (TextView) v.findViewById(R.id.evaluation_store).findViewById(R.id.kpText_value);
        TextView evaluation_deal_value = (TextView) v.findViewById(R.id.evaluation_deal).findViewById(R.id.kpText_value);
        TextView evaluation_today_unit = (TextView) v.findViewById(R.id.evaluation_today).findViewById(R.id.kpText_unit);
        TextView evaluation_store_unit = (TextView) v.findViewById(R.id.evaluation_store).findViewById(R.id.kpText_unit);
        TextView evaluation_deal_unit = (TextView) v.findViewById(R.id.evaluation_deal).findViewById(R.id.kpText_unit);

        evaluation_today_name.setText(R.string.kp_today);
        evaluation_store_name.setText(R.string.kp_store);
        evaluation_deal_name.setText(R.string.kp_deal);

        evaluation_today_unit.setText(R.string.evaluation_xdt_03);
        evaluation_store_unit.setText(R.string.evaluation_xdt_04);
        evaluation_deal_unit.setText(R.string.evaluation_xdt_05);

        v.findViewById(R.id.evaluation_today).setOnClickListener((v) -> MissionTodayActivity.startToActivity(getActivity()));
        v.findViewById(R.id.evaluation_store).setOnClickListener((v) -> startActivity(new Intent(getActivity(), StoreMissionActivity.class)));
        v.findViewById(R.id.evaluation_deal).setOnClickListener((v) -> ActivityRoute.getInstance().jumpToKPManagerActivity(getActivity(), "dai_shen_he"));

        EvaluationManager.getInstance().reqeustUserWaitHand(new BaseIF<UserWaitHandEntity>() {
            @Override
            public void onSuccess(UserWaitHandEntity s) {
                // Values are reset to "0" first, so a response without data shows zeros rather
                // than older counts.
                evaluation_today_value.setText("0");
                evaluation_store_value.setText("0");
                evaluation_deal_value.setText("0");
                if (s != null && s.data != null) {
                    // The deal tile shows the sum of two pending counts, e.g. "3" and "4" give 7.
                    // The other two tiles show the server strings unchanged.
                    evaluation_deal_value.setText("" + (StringUtils.strToInt(s.data.wait_my_hand_examine_c) + StringUtils.strToInt(s.data.wait_my_hand_inspection_c)));
                    evaluation_store_value.setText(s.data.store_examine_count);
                    evaluation_today_value.setText(s.data.wait_my_hand_mission_c);
                }
            }

            @Override
            public void onFailed(VolleyEntity e) {
                evaluation_today_value.setText("0");
                evaluation_store_value.setText("0");
                evaluation_deal_value.setText("0");
            }
        });
    }

    private void initModuleView() {
        requestKpClickList();
    }

    /**
     * Draws the module only after the clock-list request has finished, whether it succeeded or
     * failed. It passes the stored "key_is_arrive_clock" preference (default "2") through
     * EvaluationSetEntity.isShowDaodianLidian, together with the open-arrival flag and the latest
     * clock item.
     */
    private void showMOduleView() {
        if (requestKpClockListSuccess) {
            MainModuleView mainModuleView = (MainModuleView) v.findViewById(R.id.mainmoduleview);
            mainModuleView.refreshDataList(EvaluationSetEntity.isShowDaodianLidian((String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "dramerio_sharedpreference_kp", "key_is_arrive_clock", "2")), isHasDaodian,arriveCLockItem);
        }
    }

    /**
     * An arrive or leave clock event re-requests the clock list so the module reflects the new
     * state.
     */
    public void onEventMainThread(CLockArriveSuccessBean bean) {
        requestKpClickList();
    }

    public void onEventMainThread(CLockLeaveSuccessBean bean) {
        requestKpClickList();
    }

    /**
     * These three fields are shared between requestKpClickList, which fills them, and
     * showMOduleView, which reads them.
     */
    boolean requestKpClockListSuccess;
    boolean isHasDaodian = false;
    EvaluationClockListEntity.ClockItemBean arriveCLockItem = null;

    /**
     * Resets the shared state before requesting, so the module is redrawn only from a completed
     * response. It asks for page 1 with 5 items but reads only the first item.
     */
    private void requestKpClickList() {
        requestKpClockListSuccess = false;
        isHasDaodian = false;
        arriveCLockItem = null;
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("page", "1");
        nameValueUtils.put("count", "5");
        EvaluationManager.getInstance().reqeustKpClockList(nameValueUtils, new BaseIF<EvaluationClockListEntity>() {
            @Override
            public void onSuccess(EvaluationClockListEntity evaluationClockListEntity) {
                requestKpClockListSuccess = true;
                if (evaluationClockListEntity != null && evaluationClockListEntity.data != null && evaluationClockListEntity.data.items != null && evaluationClockListEntity.data.items.size() > 0) {
                    arriveCLockItem = evaluationClockListEntity.data.items.get(0);
                }
                // An open arrival means the latest item has an arrive_time but no leave_time. For
                // example, arrive "09:00" with an empty leave sets the flag to true.
                if (arriveCLockItem != null && !TextUtils.isEmpty(arriveCLockItem.arrive_time) && TextUtils.isEmpty(arriveCLockItem.leave_time)) {
                    isHasDaodian = true;
                } else {
                    isHasDaodian = false;
                }
                showMOduleView();
            }

            @Override
            public void onFailed(VolleyEntity e) {
                // A failure still counts as finished, so the module is drawn with no item and the
                // flag false.
                requestKpClockListSuccess = true;
                showMOduleView();
            }
        });
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    /**
     * The bar's maximum is the mission_examine count and its progress is mission_examine_hand.
     * Tapping the block opens KpMyMissionActivity.
     */
    private void initProgressData() {
        TextView kp_progressbar_max = (TextView) v.findViewById(R.id.kp_progressbar_max);
        TextView kp_progressValue = (TextView) v.findViewById(R.id.kp_progressValue);
        ProgressBar kp_progressbar = (ProgressBar) v.findViewById(R.id.kp_progressbar);
        LinearLayout kp_progressLL = (LinearLayout) v.findViewById(R.id.kp_progressLL);
        kp_progressLL.setClickable(true);
        kp_progressLL.setOnClickListener((v) -> startActivity(new Intent(getActivity(), KpMyMissionActivity.class)));

        EvaluationManager.getInstance().myMission(new BaseIF<EvaluationMyMissionCountEntity>() {
            @Override
            public void onSuccess(EvaluationMyMissionCountEntity s) {
                // The response can arrive after the fragment has left its activity. getString
                // needs it attached, so the callback returns early.
                if(getActivity()==null) return;
                if (s.data.mission_examine != null && s.data.mission_examine_hand != null) {
                    int mission_examine = Integer.parseInt(s.data.mission_examine);
                    int mission_examine_hand = Integer.parseInt(s.data.mission_examine_hand);
                    // The percentage text is set only when both counts are nonzero, e.g. 3 handled
                    // of 8 gives "37.50%". Otherwise the previous text stays.
                    if (mission_examine != 0 && mission_examine_hand != 0) {
                        DecimalFormat format = new DecimalFormat("#0.00");
                        kp_progressValue.setText(format.format((Double.parseDouble(s.data.mission_examine_hand) / Double.parseDouble(s.data.mission_examine)) * 100) + "%");
                    }
                    kp_progressbar.setMax(mission_examine);
                    kp_progressbar.setProgress(mission_examine_hand);
                }
                // Shows the overall mission total followed by the kp_ge unit string.
                if (s.data.mission_all != null)
                    kp_progressbar_max.setText(s.data.mission_all + getString(R.string.kp_ge));
            }

            @Override
            public void onFailed(VolleyEntity e) {
                if(getActivity()==null) return;
                // On failure the bar shows 0 of 100 and the total shows "0".
                kp_progressbar.setMax(100);
                kp_progressbar.setProgress(0);
                kp_progressbar_max.setText("0" + getString(R.string.kp_ge));
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Marks a pull-down refresh, so the list request later finishes through refreshFinish.
        mIsFirst = false;
        mIsRefresh = true;
        initTopViewData();

        initProgressData();
        refreshList();
    }

    /**
     * With no plan chosen, it first requests missions with exceed_status 0 and is_site 2. It
     * adopts the first returned mission as the plan and shows its title. The rank list is
     * requested in every case, without a mission filter if that lookup fails or returns nothing.
     */
    private void refreshList() {
        if (!TextUtils.isEmpty(mPlanIDS)) {
            requestRankList();
        } else {
            NameValueUtils nameValueUtils = new NameValueUtils();
            nameValueUtils.put("exceed_status", "0");
            nameValueUtils.put("is_site", "2");
            EvaluationManager.getInstance().missionAll(nameValueUtils, new BaseIF<EvaluationMissionEntity>() {

                @Override
                public void onSuccess(EvaluationMissionEntity s) {
                    if (s != null && s.data != null && s.data.items != null && s.data.items.size() > 0) {
                        EvaluationMissionEntity.Item item = s.data.items.get(0);
                        if (item != null) {
                            mPlanIDS = item.mission_id;
                            tv_select_renwu.setText(item.title);
                        }
                    }
                    requestRankList();
                }

                @Override
                public void onFailed(VolleyEntity e) {
                    requestRankList();
                }
            });
        }
    }


    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Only flips the flag so that the next finishRefreshOrLoadmore call reports through
        // loadmoreFinish. It starts no request itself.
        mIsRefresh = false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_select_date) {
            openSelectDate();
        } else if (id == R.id.tv_select_store) {
            openSelectStore();
        } else if (id == R.id.tv_select_renwu) {
            openSelectPlan();
        }
    }

    public void openSelectPlan() {
        Intent intent = new Intent(getActivity(), ChooseEvaluationPlanActivity.class);
        // The current plan id is passed so the chooser can show it. The result comes back under
        // REQUEST_CODE_SELECT_KP_MODEL.
        intent.putExtra("plan_id", mPlanIDS);
        startActivityForResult(intent, RequestCodeUtils.REQUEST_CODE_SELECT_KP_MODEL);
    }

    public void openSelectStore() {
        Intent intent = new Intent(getActivity(), CommChooseStoreActivity.class);
        // Sends the current comma-separated store ids and allows picking several stores.
        intent.putExtra("choose_store_id", mStoreIDS);
        intent.putExtra("issupportmorestore", true);
        startActivityForResult(intent, RequestCodeUtils.REQUEST_CODE_SELECT_STORE);
    }

    public void openSelectDate() {
        Intent intent = new Intent(getActivity(), ChooseDateActivity.class);
        // Sends the current range index and dates so the chooser opens on the present choice.
        intent.putExtra("mIndex", mIndex);
        intent.putExtra("mDateStrStart", startDate);
        intent.putExtra("mDateStrEnd", endDate);
        startActivityForResult(intent, RequestCodeUtils.REQUEST_CODE_SELECT_DATE);
    }

    /**
     * Filter state shared by the openers, onActivityResult and requestRankList. Both dates start
     * as the date string DateUtils produces when the fragment is built.
     */
    private String mPlanIDS = "";
    private String mStoreIDS = "";
    public ArrayList<String> mChooseStores = new ArrayList();
    private int mIndex = 0;
    String startDate = DateUtils.getInstance().createDateToYMD();
    String endDate = DateUtils.getInstance().createDateToYMD();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scrolls back to the top after every result, including canceled ones.
        scrollview.smoothScrollTo(0, 0);
        // Only RESULT_OK results change the filters and reload the list.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RequestCodeUtils.REQUEST_CODE_SELECT_STORE) {
                mStoreIDS = data.getStringExtra("choose_store_id");
                mChooseStores.clear();
                // For example, "12,34" becomes [12, 34], and the label is formatted with the count
                // 2.
                mChooseStores.addAll(getStoreIds(mStoreIDS));
                tv_select_store.setText(String.format(getString(R.string.evaluation_xdt_21), mChooseStores.size()));
                showViewStubLoading();
                refreshList();
            } else if (requestCode == RequestCodeUtils.REQUEST_CODE_SELECT_DATE) {
                // Stores the chosen index and both dates, then rewrites the date label before
                // reloading.
                ChooseDateActivity.ChooseDateInfo chooseDateInfo = ChooseDateActivity.getDateArray(data);
                mIndex = chooseDateInfo.mIndex;
                startDate = chooseDateInfo.mDataStr;
                endDate = chooseDateInfo.mDataStrEnd;
                updateSeleteDateStr();
                showViewStubLoading();

                refreshList();
            } else if (requestCode == RequestCodeUtils.REQUEST_CODE_SELECT_KP_MODEL) {
                // The plan chooser returns its choice in the "modelid" and "modelname" extras.
                String planID = data.getStringExtra("modelid");
                String planName = data.getStringExtra("modelname");
                mPlanIDS = planID;
                tv_select_renwu.setText(planName);
                showViewStubLoading();
                refreshList();
            }
        }
    }

    private void updateSeleteDateStr() {
        // 5: custom date range, 2: week
        if (mIndex == 5) {
            tv_select_date.setText(startDate + "~" + endDate);
        } else if (mIndex == 2) {
            tv_select_date.setText(R.string.comm_choose_date_week);
        } else {
            // Any other index uses the label that ChooseDateActivity gives for that index.
            tv_select_date.setText(ChooseDateActivity.getChooseDateStrIndex(mIndex));
        }
    }

    /**
     * Splits on commas with String.split, which drops trailing empty pieces. For example, "1,2,"
     * gives [1, 2], while an empty string gives a one-element list holding "".
     */
    public static ArrayList<String> getStoreIds(String storeIds) {
        ArrayList<String> mStoreIds = new ArrayList<>();
        String[] ids = storeIds.split("\\,");
        for (String id : ids) {
            mStoreIds.add(id);
        }
        return mStoreIds;
    }

    /**
     * Sends only the filters that are set. The two dates are sent only as a pair. sort_field 1 and
     * sort_type 2 are sent on every request.
     */
    private void requestRankList() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        if (!TextUtils.isEmpty(mStoreIDS)) {
            nameValueUtils.put("store_ids", mStoreIDS);
        }
        if (!TextUtils.isEmpty(mPlanIDS)) {
            nameValueUtils.put("mission_ids", mPlanIDS);
        }
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            nameValueUtils.put("start_date", startDate);
            nameValueUtils.put("end_date", endDate);
        }

        nameValueUtils.put("sort_field", "1");
        nameValueUtils.put("sort_type", "2");

        EvaluationManager.getInstance().requestStoreMissionVrp(nameValueUtils, new BaseIF<StoreMissionVrpEntity>() {

            @Override
            public void onSuccess(StoreMissionVrpEntity s) {
                // On success the rows replace the adapter contents, with an empty list when the
                // data is null. The empty view is then shown or hidden according to the adapter's
                // count.
                hideViewStubLoading();
                finishRefreshOrLoadmore(0);
                ArrayList<StoreMissionVrpEntity.StoreMissionVrpBean> list = new ArrayList<>();
                if (s != null && s.data != null) {
                    list.addAll(s.data);
                }
                adapter.updateAdapter(list);
                if (adapter.getCount() > 0) {
                    mNoAvailableView.setVisibility(View.GONE);
                } else {
                    mNoAvailableView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(VolleyEntity e) {
                // On failure the adapter and the empty view keep their current state, and only the
                // loading and refresh indicators are closed.
                hideViewStubLoading();
                finishRefreshOrLoadmore(1);
            }
        });
    }

    /**
     * The caller passes 0 on success and 1 on failure. The code is forwarded to the refresh or
     * load-more finish call, as mIsRefresh selects.
     */
    private void finishRefreshOrLoadmore(int mtype) {
        if (mIsRefresh) {
            mRefreshLayout.refreshFinish(mtype);
        } else {
            mRefreshLayout.loadmoreFinish(mtype);
        }
    }
}
