/*
 * Shows a dashboard of evaluation statistics for a chosen date window and kpType: totals and pass
 * rates, capped ranking lists, and two line charts. A pull-to-refresh, or a new date or kpType
 * returned from a picker activity, leads to requestData. requestData fires independent
 * EvaluationManager requests, and each callback refills a field list in place, notifies its
 * RecyclerView adapter, sets summary TextViews or redraws a chart. The mission chart groups daily
 * rows per mission in RenWuHgl and plots the selected missions. The second chart plots the current
 * window and, while huanbi_cb is checked, the window just before it. startDate, endDate, mIndex
 * and kpType are shared state that every request and chart reads at the moment it runs.
 */
package com.dramerio.evaluation.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dramerio.evaluation.activity.ChooseKpTypeActivity;
import com.dramerio.evaluation.activity.ChooseRenwuActivity;
import com.dramerio.evaluation.activity.KaopingMoreActivity;
import com.dramerio.evaluation.activity.MissionMoreActivity;
import com.dramerio.evaluation.activity.UserDetailActivity;
import com.dramerio.evaluation.activity.YuangongMoreActivity;
import com.dramerio.evaluation.activity.ZijianMendianMoreActivity;
import com.dramerio.evaluation.activity.ZijianRenwuMoreActivity;
import com.dramerio.evaluation.adapter.KpDataStatisticAdapter;
import com.dramerio.evaluation.adapter.MissionSummaryAdapter;
import com.dramerio.evaluation.adapter.UserSummaryAdapter;
import com.dramerio.evaluation.adapter.ZjDataStatisticAdapter;
import com.dramerio.evaluation.adapter.ZjRWDataStatisticAdapter;
import com.dramerio.evaluation.dialog.TaskCompleteDialog;
import com.dramerio.evaluation.utils.Utils;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.ExamineMissionDaySummaryEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.ExamineMissionSummaryEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.ExamineStoreDaySummaryEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.ExamineStoreSummaryEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.ExamineUserSummaryEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.InspectionAuditCountEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.InspectionMissionSummaryEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.InspectionStoreSummaryEntity;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableScrollView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.MaxRecyclerView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.ChartBean;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartAddGridUtils;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ChartViewUtils;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Serves as the click handler for every tappable view and as the refresh listener, so a pull
 * re-runs all requests through onRefresh.
 */
public class XDTFragment2 extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    /**
     * Each of these lists is handed to its adapter once in initData; the callbacks clear and
     * refill the same object rather than assigning a new list, then notify the adapter.
     */
    private List<ExamineMissionSummaryEntity.ExamineMissionSummaryItem> mMissionSummaryDatas = new ArrayList<>();
    private List<ExamineUserSummaryEntity.ExamineUserSummaryItem> mUserSummaryItems = new ArrayList<>();
    private List<ExamineStoreDaySummaryEntity.ExamineStoreDaySummaryItem> mExamineStoreDaySummaryItemDatas = new ArrayList<>();
    /**
     * Rows of the window before the current one; filled only while huanbi_cb is checked and drawn
     * as the second series of the kp_hgl chart.
     */
    private List<ExamineStoreDaySummaryEntity.ExamineStoreDaySummaryItem> mExamineStoreDaySummaryItemDatas_szq = new ArrayList<>();
    private List<ExamineStoreSummaryEntity.ExamineStoreSummaryItem> mExamineStoreSummaryItem = new ArrayList<>();
    private List<InspectionStoreSummaryEntity.InspectionStoreSummaryItem> mInspectionStoreSummaryDatas = new ArrayList<>();
    private List<InspectionMissionSummaryEntity.InspectionMissionSummaryItem> mInspectionMissionSummaryData = new ArrayList<>();

    /**
     * The three arrays are parallel, indexed 0 to 2 in the same order as the indices onClick
     * passes to updateShowLayout.
     */
    private LinearLayout[] myContentLayouts;
    private RelativeLayout[] myTitlelayouts;
    private ImageView[] myArrowViews;

    private LinearLayout lay_selectdate, lay_selectkp;
    private TextView tv_selectdate, tv_selectkp;
    private TextView kp_count, kp_hegelv, zijian_kp_hegelv;
    private LineChartView linechartItem;
    private LinearLayout lay_colmchartItem;
    private TextView neirong_kp_count, neirong_kp_hegelv, kaoping_subtitle_tv;
    private RelativeLayout kapping_more;
    private MaxRecyclerView kp_sjtj_rv;
    private MaxRecyclerView zj_sjtj_rv;
    private RelativeLayout zj_sjtj_more;
    private TextView zj_mds_count, zj_shl_count;

    private UserSummaryAdapter mUserSummaryAdapter;
    private MaxRecyclerView zj_rwtj_rv;
    private RelativeLayout zj_rwtj_more;

    private PullToRefreshLayout mRefreshLayout;
    private PullableScrollView scrollview;
    /**
     * Values 0 and 1 are sent as examine_from; the default 2, or any other value, sends no such
     * filter and selects the all label in updateSelecteKpType.
     */
    private int kpType = 2;

    private String mStore_id;
    /**
     * Request codes that onActivityResult uses to tell the three picker results apart.
     */
    public static final int REQUEST_CODE_SELECT_DATE = 1;
    public static final int REQUEST_CODE_SELECT_KP_TYPE = 2;
    public static final int REQUEST_CODE_CHOOSE_RENWU = 3;
    /**
     * When the axis has more than this many dates, only every tenth date keeps a visible axis
     * label.
     */
    public static final int SHOW_DATE_GAP = 10;


    public static XDTFragment2 newInstance() {
        return new XDTFragment2();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_xdt_2;
    }

    private MissionSummaryAdapter missionSummaryAdapter;
    private MaxRecyclerView task_complete_rv;//任务完成率
    private MaxRecyclerView yuangong_rv;//员工排名
    private RelativeLayout yuangong_more, task_more;
    private ImageView task_question, wcl_iv;

    private TaskCompleteDialog dialog;

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        lay_selectdate = v.findViewById(R.id.lay_selectdate);
        tv_selectdate = v.findViewById(R.id.tv_selectdate);
        lay_selectkp = v.findViewById(R.id.lay_selectkp);
        tv_selectkp = v.findViewById(R.id.tv_selectkp);

        kp_count = v.findViewById(R.id.kp_count);
        kp_hegelv = v.findViewById(R.id.kp_hegelv);
        task_complete_rv = v.findViewById(R.id.task_complete_rv);
        yuangong_rv = v.findViewById(R.id.yuangong_rv);

        mRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.refreshlayout_id);
        scrollview = (PullableScrollView) v.findViewById(R.id.scrollview);
        mRefreshLayout.setOnRefreshListener(this);

        linechartItem = v.findViewById(R.id.linechartitem);
        lay_colmchartItem = v.findViewById(R.id.lay_colmchartitem);
        // scrollview must already be assigned here, because initLineChartView passes the field's
        // current value to the chart's touch listener.
        initLineChartView(linechartItem);

        task_more = v.findViewById(R.id.task_more);

        kp_sjtj_rv = v.findViewById(R.id.kp_sjtj_rv);
        zj_sjtj_rv = v.findViewById(R.id.zj_sjtj_rv);
        zj_rwtj_rv = v.findViewById(R.id.zj_rwtj_rv);

        myContentLayouts = new LinearLayout[]{
                v.findViewById(R.id.yuangong_content_ll),
                v.findViewById(R.id.kaoping_content_ll),
                v.findViewById(R.id.zijian_content_ll)
        };
        myTitlelayouts = new RelativeLayout[]{
                v.findViewById(R.id.yuangong_subtitle_rl),
                v.findViewById(R.id.kaoping_subtitle_rl),
                v.findViewById(R.id.zijian_subtitle_rl)
        };
        myArrowViews = new ImageView[]{
                v.findViewById(R.id.yuangong_subtitle_iv),
                v.findViewById(R.id.kaoping_subtitle_iv),
                v.findViewById(R.id.zijian_subtitle_iv)
        };

        task_question = v.findViewById(R.id.task_question);
        wcl_iv = v.findViewById(R.id.wcl_iv);

        yuangong_more = v.findViewById(R.id.yuangong_more);
        kapping_more = v.findViewById(R.id.kapping_more);
        zj_sjtj_more = v.findViewById(R.id.zj_sjtj_more);
        zj_rwtj_more = v.findViewById(R.id.zj_rwtj_more);

        neirong_kp_count = v.findViewById(R.id.neirong_kp_count);
        neirong_kp_hegelv = v.findViewById(R.id.neirong_kp_hegelv);

        kp_hgl_linechartitem = v.findViewById(R.id.kp_hgl_linechartitem);
        lay_kp_hgl_colmchartitem = v.findViewById(R.id.lay_kp_hgl_colmchartitem);
        // Both charts get the same zoom, scroll and touch set-up.
        initLineChartView(kp_hgl_linechartitem);

        zj_mds_count = v.findViewById(R.id.zj_mds_count);
        zj_shl_count = v.findViewById(R.id.zj_shl_count);
        zijian_kp_hegelv = v.findViewById(R.id.zijian_kp_hegelv);
        huanbi_cb = v.findViewById(R.id.huanbi_cb);
        choose_renwu_tv = v.findViewById(R.id.choose_renwu_tv);
        kaoping_subtitle_tv = v.findViewById(R.id.kaoping_subtitle_tv);
        // Draws the mission chart at once with no lines; the field initialisers of mRenWuHgl,
        // startDate and endDate ran at construction, so the axis already spans the default window.
        setRenwuLineChartView(mRenWuHgl.mMyMissionDaySummaryDatas);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Each adapter wraps a field list that the request callbacks later mutate before calling
        // notifyDataSetChanged.
        task_complete_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        missionSummaryAdapter = new MissionSummaryAdapter(getActivity(), mMissionSummaryDatas);
        task_complete_rv.setAdapter(missionSummaryAdapter);

        yuangong_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mUserSummaryAdapter = new UserSummaryAdapter(getActivity(), mUserSummaryItems);
        yuangong_rv.setAdapter(mUserSummaryAdapter);

        kp_sjtj_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mkpDataStatisticAdapter = new KpDataStatisticAdapter(getActivity(), mExamineStoreSummaryItem);
        kp_sjtj_rv.setAdapter(mkpDataStatisticAdapter);

        zj_sjtj_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mZjDataStatisticAdapter = new ZjDataStatisticAdapter(getActivity(), mInspectionStoreSummaryDatas);
        zj_sjtj_rv.setAdapter(mZjDataStatisticAdapter);

        zj_rwtj_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mZjRWDataStatisticAdapter = new ZjRWDataStatisticAdapter(getActivity(), mInspectionMissionSummaryData);
        zj_rwtj_rv.setAdapter(mZjRWDataStatisticAdapter);

        scrollview.smoothScrollTo(0, 0);

        // mIsFirst starts true, so the first initData asks the refresh layout to refresh and load
        // every section.
        if (mIsFirst) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        lay_selectdate.setOnClickListener(this);
        lay_selectkp.setOnClickListener(this);
        // The lambda reads startDate, endDate and kpType when tapped, so the detail screen gets
        // the window currently shown, not the one current when the listener was set.
        mUserSummaryAdapter.setDetailListener((user_type, user_id) -> {
            UserDetailActivity.start(getActivity(), user_type, user_id, startDate, endDate, kpType);
        });
        for (RelativeLayout layout : myTitlelayouts) {
            // All three section headers route to onClick, which maps each id to its section index.
            layout.setOnClickListener(this::onClick);
        }
        task_question.setOnClickListener(this::onClick);
        wcl_iv.setOnClickListener(this::onClick);
        task_more.setOnClickListener(this);
        yuangong_more.setOnClickListener(this);
        kapping_more.setOnClickListener(this);
        zj_sjtj_more.setOnClickListener(this);
        zj_rwtj_more.setOnClickListener(this);
        huanbi_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking starts a fetch of the previous window and the chart redraws when it
                // returns; unchecking redraws at once, and getMaxKphglShowItems then limits the
                // chart to the current series.
                if (isChecked) {
                    requestStoreDaySummarySzq();
                } else {
                    setkphglLineChartView(mExamineStoreDaySummaryItemDatas, mExamineStoreDaySummaryItemDatas_szq);
                }
                // Clears the popup views above the chart so entries built for the old series do
                // not stay on screen.
                removekphglAllAboveView();
            }
        });
        choose_renwu_tv.setOnClickListener(this::onClick);
    }

    /**
     * Fires every request without waiting; responses can arrive in any order, so each callback
     * updates only its own section, and both store-day callbacks redraw from both lists.
     */
    private void requestData() {
        requestMissionSummary();
        requestMissionDaySummary();
        requestStoreSummary();
        requestUserSummary();
        requestStoreDaySummary();
        // Returns at once unless huanbi_cb is checked.
        requestStoreDaySummarySzq();

        requestInspectionStoreSummary();
        requestInspectionMissionSummary();
        requestinspectionAuditCount();

        // Clears the touch popups of both charts, whose entries belong to the window being
        // replaced.
        removeRenwuhglAllAboveView();
        removekphglAllAboveView();
    }


    void resetMissiontotal() {
        kp_count.setText(String.valueOf(0));
        kp_hegelv.setText("0%");
    }

    /**
     * Sums spc and ec over all rows. The rate is spc * 100 / ec: spc 3 over ec 4 gives 75%. Null
     * or empty input, or no evaluations at all, shows 0 and 0%.
     */
    void updateMissiontotal(List<ExamineMissionSummaryEntity.ExamineMissionSummaryItem> data) {
        if (null == data || data.isEmpty()) {
            resetMissiontotal();
            return;
        }
        float spc = 0f;
        int ec = 0;
        for (ExamineMissionSummaryEntity.ExamineMissionSummaryItem item : data) {
            // Float.parseFloat and Integer.parseInt throw on a null or non-numeric field, which
            // leaves this method before either TextView is set.
            spc += Float.parseFloat(item.spc);
            ec += Integer.parseInt(item.ec);
        }
        kp_count.setText(String.valueOf(ec));
        kp_hegelv.setText(ec == 0 ? "0%" : Utils.getFloatValue(String.valueOf(spc * 100 / ec)) + "%");
    }

    private void requestMissionSummary() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("start_date", startDate);
        nameValueUtils.put("end_date", endDate);
        // examine_from is added only for kpType 0 or 1; for any other kpType the request carries
        // no such parameter.
        if (kpType == 0 || 1 == kpType) {
            nameValueUtils.put("examine_from", String.valueOf(kpType));
        }
        // sort_field 1 and sort_type 2 are sent as-is; the loop below takes rows in the order the
        // server returns them.
        nameValueUtils.put("sort_field", 1);
        nameValueUtils.put("sort_type", 2);
        EvaluationManager.getInstance().examineMissionSummary(nameValueUtils, new BaseIF<ExamineMissionSummaryEntity>() {
            @Override
            public void onSuccess(ExamineMissionSummaryEntity data) {
                mMissionSummaryDatas.clear();
                // Hidden first, then shown again only when the response has more rows than the
                // list keeps.
                task_more.setVisibility(View.GONE);
                if (data.data != null && data.data.size() > 0) {
                    // Keeps at most MAX_SHOW_ITEMS rows: a 14-row response lists up to 10 and
                    // shows task_more.
                    int showCount = data.data.size() > MAX_SHOW_ITEMS ? MAX_SHOW_ITEMS : data.data.size();
                    for (int i = 0; i < showCount; i++) {
                        // Stops at the first row whose ec is "0", so every row after it is left
                        // out of the list, even a later row with evaluations.
                        if ("0".equals(data.data.get(i).ec)) {
                            break;
                        }
                        mMissionSummaryDatas.add(data.data.get(i));
                    }
                    if (data.data.size() > MAX_SHOW_ITEMS) {
                        task_more.setVisibility(View.VISIBLE);
                    }
                }
                missionSummaryAdapter.notifyDataSetChanged();
                // The totals use every returned row, so rows cut by the cap or the early break
                // still count toward the totals.
                updateMissiontotal(data.data);
                // Reports success, state 0, to the refresh layout.
                finishRefreshOrLoadmore(0);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // On failure the list empties, the totals fall back to 0 and 0%, and state 1 is
                // reported.
                mMissionSummaryDatas.clear();
                missionSummaryAdapter.notifyDataSetChanged();
                updateMissiontotal(null);
                finishRefreshOrLoadmore(1);
                task_more.setVisibility(View.GONE);
            }
        });
    }

    private void requestMissionDaySummary() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("start_date", startDate);
        nameValueUtils.put("end_date", endDate);
        if (kpType == 0 || 1 == kpType) {
            nameValueUtils.put("examine_from", String.valueOf(kpType));
        }
        // mission_ids is sent only when the user has picked missions; otherwise the server decides
        // which missions return and dealwithMissionDaySummary keeps the first ten.
        if (mChooseHglRenwuDatas.size() > 0) {
            nameValueUtils.put("mission_ids", getMissionIds());
        }
        EvaluationManager.getInstance().examineMissionDaySummary(nameValueUtils, new BaseIF<ExamineMissionDaySummaryEntity>() {
            @Override
            public void onSuccess(ExamineMissionDaySummaryEntity data) {
                // Clears titles and rows before regrouping, so missions missing from this response
                // drop out; selectData is rebuilt inside dealwithMissionDaySummary.
                mRenWuHgl.resetData();
                if (null != data.data && !data.data.isEmpty()) {
                    dealwithMissionDaySummary(data.data);
                }
                setRenwuLineChartView(mRenWuHgl.mMyMissionDaySummaryDatas);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // On failure the chart is redrawn from the emptied maps.
                mRenWuHgl.resetData();
                setRenwuLineChartView(mRenWuHgl.mMyMissionDaySummaryDatas);
            }
        });
    }

    /**
     * Joins mChooseHglRenwuDatas in set order, putting a comma before each id, then drops the
     * first character: {"7","9"} builds ",7,9" and returns "7,9". An empty set returns an empty
     * string.
     */
    private String getMissionIds() {
        StringBuilder sb = new StringBuilder();
        String missionIds = "";
        if (mChooseHglRenwuDatas.size() > 0) {
            for (String missionId : mChooseHglRenwuDatas) {
                sb.append(",");
                sb.append(missionId);
            }
            missionIds = sb.substring(1);
        }
        return missionIds;
    }

    private void dealwithMissionDaySummary(List<ExamineMissionDaySummaryEntity.ExamineMissionDaySummaryItem> data) {
        // Groups the flat day rows by mission_id: rewnwuDatas maps id to title and
        // mMyMissionDaySummaryDatas collects that mission's rows, both keyed in order of first
        // appearance because they are LinkedHashMaps.
        for (ExamineMissionDaySummaryEntity.ExamineMissionDaySummaryItem item : data) {
            mRenWuHgl.rewnwuDatas.put(item.mission_id, item.mission_title);
            List<ExamineMissionDaySummaryEntity.ExamineMissionDaySummaryItem> datas = mRenWuHgl.mMyMissionDaySummaryDatas.get(item.mission_id);
            if (datas == null) {
                datas = new ArrayList<>();
                mRenWuHgl.mMyMissionDaySummaryDatas.put(item.mission_id, datas);
            }
            datas.add(item);
        }
        // Rebuilds the selection. With a user choice, chosen ids that appear in this response are
        // kept, with no cap at this point. Without a choice, the first MAX_SHOW_ITEMS ids in
        // response order are taken.
        mRenWuHgl.selectData.clear();
        Set<String> datas = mRenWuHgl.rewnwuDatas.keySet();
        int i = 0;
        for (String missionId : datas) {
            if (null != mChooseHglRenwuDatas && mChooseHglRenwuDatas.size() > 0) {
                if (!TextUtils.isEmpty(missionId) && mChooseHglRenwuDatas.contains(missionId)) {
                    mRenWuHgl.selectData.add(missionId);
                }
                continue;
            }
            // i counts only in the no-choice branch; a response with 12 missions selects the first
            // 10 and breaks on the eleventh.
            if (i++ < MAX_SHOW_ITEMS) {
                mRenWuHgl.selectData.add(missionId);
            } else {
                break;
            }
        }
        // The button shows the selected count when the user picked missions, and the default label
        // otherwise.
        if (null != mChooseHglRenwuDatas && mChooseHglRenwuDatas.size() > 0) {
            updateRenwuHglBtnInfo();
        } else {
            choose_renwu_tv.setText(R.string.evaluation_str_default);
        }
    }

    private void updateKaopingTotal(List<ExamineStoreSummaryEntity.ExamineStoreSummaryItem> data) {
        // Null or empty input shows 0 and 0%.
        if (null == data || data.isEmpty()) {
            neirong_kp_count.setText("0");
            neirong_kp_hegelv.setText("0%");
            return;
        }
        int ec = 0;
        float spc = 0;
        for (ExamineStoreSummaryEntity.ExamineStoreSummaryItem item : data) {
            ec += Integer.parseInt(item.ec);
            // spc is parsed as an int but summed into a float, so the division is in floating
            // point: spc 7 over ec 8 gives 87.5 before Utils.getFloatValue formats it.
            spc += Integer.parseInt(item.spc);
        }
        neirong_kp_count.setText(String.valueOf(ec));
        neirong_kp_hegelv.setText(ec == 0 ? "0%" : Utils.getFloatValue(String.valueOf(spc * 100 / ec)) + "%");
    }

    private void requestStoreSummary() {
        // Fetches the store summary for the window, with the same examine_from and sort parameters
        // as requestMissionSummary.
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("start_date", startDate);
        nameValueUtils.put("end_date", endDate);
        if (kpType == 0 || 1 == kpType) {
            nameValueUtils.put("examine_from", String.valueOf(kpType));
        }
        nameValueUtils.put("sort_field", 1);
        nameValueUtils.put("sort_type", 2);
        EvaluationManager.getInstance().examineStoreSummary(nameValueUtils, new BaseIF<ExamineStoreSummaryEntity>() {
            @Override
            public void onSuccess(ExamineStoreSummaryEntity data) {
                mExamineStoreSummaryItem.clear();
                kapping_more.setVisibility(View.GONE);
                if (data.data != null && !data.data.isEmpty()) {
                    // Lists up to MAX_SHOW_ITEMS rows with no early break; kapping_more appears
                    // when more rows came back.
                    int showCount = data.data.size() > MAX_SHOW_ITEMS ? MAX_SHOW_ITEMS : data.data.size();
                    for (int i = 0; i < showCount; i++) {
                        mExamineStoreSummaryItem.add(data.data.get(i));
                    }
                    if (data.data.size() > MAX_SHOW_ITEMS) {
                        kapping_more.setVisibility(View.VISIBLE);
                    }
                }
                // The header totals cover every returned row, not only the listed ones.
                updateKaopingTotal(data.data);
                mkpDataStatisticAdapter.notifyDataSetChanged();
                finishRefreshOrLoadmore(0);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                mExamineStoreSummaryItem.clear();
                updateKaopingTotal(null);
                mkpDataStatisticAdapter.notifyDataSetChanged();
                finishRefreshOrLoadmore(1);
                kapping_more.setVisibility(View.GONE);
            }
        });
    }

    private void requestUserSummary() {
        // Fills the staff ranking, capped at MAX_SHOW_ITEMS, with yuangong_more shown for longer
        // responses.
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("start_date", startDate);
        nameValueUtils.put("end_date", endDate);
        if (kpType == 0 || 1 == kpType) {
            nameValueUtils.put("examine_from", String.valueOf(kpType));
        }
        EvaluationManager.getInstance().examineUserSummary(nameValueUtils, new BaseIF<ExamineUserSummaryEntity>() {
            @Override
            public void onSuccess(ExamineUserSummaryEntity data) {
                mUserSummaryItems.clear();
                yuangong_more.setVisibility(View.GONE);
                if (data.data != null && !data.data.isEmpty()) {
                    int showCount = data.data.size() > MAX_SHOW_ITEMS ? MAX_SHOW_ITEMS : data.data.size();
                    for (int i = 0; i < showCount; i++) {
                        mUserSummaryItems.add(data.data.get(i));
                    }
                    if (data.data.size() > MAX_SHOW_ITEMS) {
                        yuangong_more.setVisibility(View.VISIBLE);
                    }
                }
                // On success only the list and its more link change.
                mUserSummaryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                mUserSummaryItems.clear();
                mUserSummaryAdapter.notifyDataSetChanged();
                // Failure empties the ranking and reports state 1.
                finishRefreshOrLoadmore(1);
                yuangong_more.setVisibility(View.GONE);
            }
        });
    }

    private void requestStoreDaySummary() {
        // Loads the current window's daily rows; no sort parameters are sent here.
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("start_date", startDate);
        nameValueUtils.put("end_date", endDate);
        if (kpType == 0 || 1 == kpType) {
            nameValueUtils.put("examine_from", String.valueOf(kpType));
        }
        EvaluationManager.getInstance().examineStoreDaySummary(nameValueUtils, new BaseIF<ExamineStoreDaySummaryEntity>() {
            @Override
            public void onSuccess(ExamineStoreDaySummaryEntity data) {
                mExamineStoreDaySummaryItemDatas.clear();
                if (data.data != null && data.data.size() > 0) {
                    mExamineStoreDaySummaryItemDatas.addAll(data.data);
                }
                // Both callbacks redraw with the previous-window list as well, so a second series
                // already loaded stays on the chart.
                setkphglLineChartView(mExamineStoreDaySummaryItemDatas, mExamineStoreDaySummaryItemDatas_szq);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                mExamineStoreDaySummaryItemDatas.clear();
                setkphglLineChartView(mExamineStoreDaySummaryItemDatas, mExamineStoreDaySummaryItemDatas_szq);
                finishRefreshOrLoadmore(1);
            }
        });
    }

    private void requestStoreDaySummarySzq() {
        // Nothing is fetched for the previous window while the checkbox is unchecked.
        if (!huanbi_cb.isChecked()) {
            return;
        }
        NameValueUtils nameValueUtils = new NameValueUtils();
        String end_date_szq = "";
        String start_date_szq = "";
        try {
            // DateDuration is kept in a field because setkphglLineChartView shifts each axis date
            // by DateDuration + 1 to find the matching previous-window row.
            DateDuration = DateUtils.daysBetweenYMD(startDate, endDate);
            end_date_szq = DateUtils.getInstance().createDateToYMD(startDate, 1);//结束时间为开始时间的前一天
            // The previous window starts DateDuration steps before its end, which is one step
            // before startDate, so both windows share the span that daysBetweenYMD measured.
            start_date_szq = DateUtils.getInstance().createDateToYMD(end_date_szq, DateDuration);
        } catch (ParseException e) {
            // A date that will not parse leaves the request unsent and the previous-window list
            // unchanged.
            e.printStackTrace();
            return;
        }
        nameValueUtils.put("start_date", start_date_szq);
        nameValueUtils.put("end_date", end_date_szq);
        // Same examine_from rule as the current-window request.
        if (kpType == 0 || 1 == kpType) {
            nameValueUtils.put("examine_from", String.valueOf(kpType));
        }
        EvaluationManager.getInstance().examineStoreDaySummary(nameValueUtils, new BaseIF<ExamineStoreDaySummaryEntity>() {
            @Override
            public void onSuccess(ExamineStoreDaySummaryEntity data) {
                mExamineStoreDaySummaryItemDatas_szq.clear();
                if (data.data != null && data.data.size() > 0) {
                    mExamineStoreDaySummaryItemDatas_szq.addAll(data.data);
                }
                // Redraws with both lists; the first series comes from whatever the current-window
                // request last stored.
                setkphglLineChartView(mExamineStoreDaySummaryItemDatas, mExamineStoreDaySummaryItemDatas_szq);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                mExamineStoreDaySummaryItemDatas_szq.clear();
                setkphglLineChartView(mExamineStoreDaySummaryItemDatas, mExamineStoreDaySummaryItemDatas_szq);
            }
        });
    }

    /**
     * Fetches audit counts for the window; no examine_from is sent, so kpType has no effect on
     * this figure.
     */
    private void requestinspectionAuditCount() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("start_date", startDate);
        nameValueUtils.put("end_date", endDate);
        EvaluationManager.getInstance().inspectionAuditCount(nameValueUtils, new BaseIF<InspectionAuditCountEntity>() {
            @Override
            public void onSuccess(InspectionAuditCountEntity data) {
                // A null body or item shows 0%.
                if (null != data && null != data.data) {
                    updateZjShl(data.data);
                } else {
                    zj_shl_count.setText("0%");
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // A failed request shows 0% and, unlike the list requests, reports nothing to the
                // refresh layout.
                zj_shl_count.setText("0%");
            }
        });
    }

    private void updateZjShl(InspectionAuditCountEntity.InspectionAuditCountItem item) {
        // The rate is audit_count * 100 / all_count: 3 of 4 gives 75, and an all_count of 0 gives
        // 0 instead of dividing.
        int count_all = Integer.parseInt(item.all_count);
        float pct = count_all == 0 ? 0 : Float.parseFloat(item.audit_count) * 100f / count_all;
        zj_shl_count.setText(Utils.getFloatValue(String.valueOf(pct)) + "%");
    }

    /**
     * Same summing as updateKaopingTotal; the summed ec goes to zj_mds_count and the rate to
     * zijian_kp_hegelv.
     */
    private void updateZJHgl(List<InspectionStoreSummaryEntity.InspectionStoreSummaryItem> data) {
        if (null == data || data.isEmpty()) {
            zj_mds_count.setText("0");
            zijian_kp_hegelv.setText("0%");
            return;
        }
        int ec = 0;
        float spc = 0f;
        for (InspectionStoreSummaryEntity.InspectionStoreSummaryItem inspectionStoreSummaryItem : data) {
            ec += Integer.parseInt(inspectionStoreSummaryItem.ec);
            spc += Integer.parseInt(inspectionStoreSummaryItem.spc);
        }
        zj_mds_count.setText(String.valueOf(ec));

        zijian_kp_hegelv.setText(ec == 0 ? "0%" : Utils.getFloatValue(String.valueOf(spc * 100 / ec)) + "%");
    }

    private void requestInspectionStoreSummary() {
        // Inspection requests send the sort and date parameters but never examine_from, so kpType
        // does not filter them.
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("sort_field", 1);
        nameValueUtils.put("sort_type", 2);
        nameValueUtils.put("start_date", startDate);
        nameValueUtils.put("end_date", endDate);
        EvaluationManager.getInstance().inspectionStoreSummary(nameValueUtils, new BaseIF<InspectionStoreSummaryEntity>() {
            @Override
            public void onSuccess(InspectionStoreSummaryEntity data) {
                mInspectionStoreSummaryDatas.clear();
                zj_sjtj_more.setVisibility(View.GONE);
                if (data.data != null && data.data.size() > 0) {
                    // Capped at MAX_SHOW_ITEMS, with zj_sjtj_more shown for longer responses.
                    int count = data.data.size() > MAX_SHOW_ITEMS ? MAX_SHOW_ITEMS : data.data.size();
                    for (int i = 0; i < count; i++) {
                        mInspectionStoreSummaryDatas.add(data.data.get(i));
                    }
                    if (data.data.size() > MAX_SHOW_ITEMS) {
                        zj_sjtj_more.setVisibility(View.VISIBLE);
                    }
                }
                mZjDataStatisticAdapter.notifyDataSetChanged();
                // Totals are computed from every returned row.
                updateZJHgl(data.data);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                mInspectionStoreSummaryDatas.clear();
                mZjDataStatisticAdapter.notifyDataSetChanged();
                finishRefreshOrLoadmore(1);
                updateZJHgl(null);
                zj_sjtj_more.setVisibility(View.GONE);
            }
        });
    }

    private void requestInspectionMissionSummary() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("sort_field", 1);
        nameValueUtils.put("sort_type", 2);
        nameValueUtils.put("start_date", startDate);
        nameValueUtils.put("end_date", endDate);
        EvaluationManager.getInstance().inspectionMissionSummary(nameValueUtils, new BaseIF<InspectionMissionSummaryEntity>() {
            @Override
            public void onSuccess(InspectionMissionSummaryEntity data) {
                mInspectionMissionSummaryData.clear();
                zj_rwtj_more.setVisibility(View.GONE);
                if (data.data != null && data.data.size() > 0) {
                    // Capped at MAX_SHOW_ITEMS, with zj_rwtj_more shown for longer responses; this
                    // section has no totals.
                    int count = data.data.size() > MAX_SHOW_ITEMS ? MAX_SHOW_ITEMS : data.data.size();
                    for (int i = 0; i < count; i++) {
                        mInspectionMissionSummaryData.add(data.data.get(i));
                    }
                    if (data.data.size() > MAX_SHOW_ITEMS) {
                        zj_rwtj_more.setVisibility(View.VISIBLE);
                    }
                }
                mZjRWDataStatisticAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                mInspectionMissionSummaryData.clear();
                mZjRWDataStatisticAdapter.notifyDataSetChanged();
                finishRefreshOrLoadmore(1);
                zj_rwtj_more.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Passes the state straight through: callers use 0 for success and 1 for failure. Several
     * requests call this during one refresh, and each reports on its own.
     */
    private void finishRefreshOrLoadmore(int state) {
        if (mIsRefresh) {
            mRefreshLayout.refreshFinish(state);
        } else {
            mRefreshLayout.loadmoreFinish(state);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A pull reloads every section for the current window and kpType.
        requestData();
    }

    /**
     * Load-more does nothing; every section is reloaded only through onRefresh.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    /**
     * Returns 0 for text that TextUtil.isEmpty rejects or that Float.parseFloat cannot read,
     * instead of throwing: "87.5" gives 87.5 and "n/a" gives 0.
     */
    private static float strToFloat(String value) {
        Float ret = 0F;
        if (!TextUtil.isEmpty(value)) {
            try {
                ret = Float.parseFloat(value);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * Window index read by getAxisValues and updateSeleteDateStr; 3 pairs with the default
     * startDate of createDateToYMD(29), which is also the first date case 3 builds.
     */
    private int mIndex = 3;//默认近30天
    /**
     * Cap for every list and for the number of mission series; it matches the ten colours and ten
     * icons in setRenwuLineChartView.
     */
    private static final int MAX_SHOW_ITEMS = 10;
    /**
     * Size of the kp_hgl series arrays; getMaxKphglShowItems picks 1 or 2 of them from the
     * checkbox.
     */
    private static final int KP_HGL_MAX_SHOW_ITEMS = 2;//可选1 or 2
    private TextView choose_renwu_tv;

    /**
     * Mission chart state for the latest response: titles by mission id, the ids chosen for
     * plotting, and each mission's daily rows, all in insertion order.
     */
    class RenWuHgl {
        public LinkedHashMap<String, String> rewnwuDatas = new LinkedHashMap<>();
        public LinkedHashSet<String> selectData = new LinkedHashSet<>();
        public LinkedHashMap<String, List<ExamineMissionDaySummaryEntity.ExamineMissionDaySummaryItem>> mMyMissionDaySummaryDatas = new LinkedHashMap<>();

        public RenWuHgl() {

        }

        /**
         * Leaves selectData untouched; dealwithMissionDaySummary clears and rebuilds it after
         * regrouping.
         */
        public void resetData() {
            rewnwuDatas.clear();
            mMyMissionDaySummaryDatas.clear();
        }
    }

    private RenWuHgl mRenWuHgl = new RenWuHgl();
    /**
     * Mission ids returned by ChooseRenwuActivity; the LinkedHashSet keeps pick order for
     * getMissionIds, and the set goes back to the picker as a Serializable.
     */
    private HashSet<String> mChooseHglRenwuDatas = new LinkedHashSet<>();//已选的值
    /**
     * hasColumnAxes decides whether both charts get axes, and hasColumnLabelForSelected feeds
     * setValueSelectionEnabled.
     */
    private boolean hasColumnAxes = true;
    private boolean hasColumnAxesNames = false;
    private boolean hasColumnLabels = false;
    private boolean hasColumnLabelForSelected = true;

    private boolean testData = true;
    private int testMax = 5;

    private void initLineChartView(LineChartView lineChartItem) {
        // Zooming and scrolling are horizontal only, so the Y range stays fixed while the user
        // moves along the dates.
        lineChartItem.setZoomEnabled(true);
        lineChartItem.setZoomType(ZoomType.HORIZONTAL);
        lineChartItem.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        lineChartItem.setOnTouchListener(new ColmChartTouchListener(scrollview));
        lineChartItem.setValueSelectionEnabled(hasColumnLabelForSelected);
        lineChartItem.SetYShowInteger(true);//只显示整数
    }


    /**
     * Plots one line per selected mission over the dates from getAxisValues, using each day row's
     * spc_pct, or 0 where a mission has no row for a date.
     */
    private void setRenwuLineChartView(HashMap<String, List<ExamineMissionDaySummaryEntity.ExamineMissionDaySummaryItem>> mMyMissionDaySummaryDatas) {
        // Callbacks can arrive after the fragment has left its activity; the resources and grid
        // view used below need one, so drawing stops here.
        if (null == getActivity()) {
            return;
        }
        List<AxisValue> axisX7Values = new ArrayList<>();
        List lineList = new ArrayList<>();
        // Ten point lists are always built, even for fewer missions, so the zero-padding loop
        // below can index every slot.
        List<List<PointValue>> pointListsList = new ArrayList<>();
        for (int i = 0; i < MAX_SHOW_ITEMS; i++) {
            pointListsList.add(new ArrayList<>());
        }
        String[] dates = new String[MAX_SHOW_ITEMS];
        for (int j = 0; j < MAX_SHOW_ITEMS; j++) {
            dates[j] = null;
        }
        int[] colors = {
                ChartUtils.COLOR_CHART1,
                ChartUtils.COLOR_CHART2,
                ChartUtils.COLOR_CHART3,
                ChartUtils.COLOR_CHART4,
                ChartUtils.COLOR_CHART5,
                ChartUtils.COLOR_CHART6,
                ChartUtils.COLOR_CHART7,
                ChartUtils.COLOR_CHART8,
                ChartUtils.COLOR_CHART9,
                ChartUtils.COLOR_CHART10
        };
        int[] icons = {
                R.drawable.icon_rw1,
                R.drawable.icon_rw2,
                R.drawable.icon_rw3,
                R.drawable.icon_rw4,
                R.drawable.icon_rw5,
                R.drawable.icon_rw6,
                R.drawable.icon_rw7,
                R.drawable.icon_rw8,
                R.drawable.icon_rw9,
                R.drawable.icon_rw10
        };
        String[] axisXValues = getAxisValues(this.mIndex, startDate, endDate);
        boolean[] hasLine = new boolean[MAX_SHOW_ITEMS];
        String[] keys = mRenWuHgl.selectData.toArray(new String[0]);

        // Legend titles follow selectData order; a selected id missing from rewnwuDatas yields
        // null, which later shows as "--".
        if (mRenWuHgl.rewnwuDatas.size() > 0) {
            for (int i = 0; i < getMaxShowItems(); i++) {
                dates[i] = mRenWuHgl.rewnwuDatas.get(keys[i]);
            }
        }
        List<AxisValue> shortAxisXValues = new ArrayList<>();
        // For each axis date, every list gets exactly one point, either the matching row or a
        // zero, so point index i always matches axis index i; the popup beans below rely on that.
        for (int i = 0; i < axisXValues.length; i++) {
            String date = axisXValues[i];
            date = DateUtils.changeTimeFormat1ToFormat2(date, "yyyy-MM-dd", "MM-dd");
            // With 30 dates, only indices 0, 10 and 20 get visible axis labels; shortAxisXValues
            // keeps all 30 labels for the popup titles.
            if (axisXValues.length > SHOW_DATE_GAP) {
                if (i % SHOW_DATE_GAP == 0) {
                    axisX7Values.add(new AxisValue(i).setLabel(date.toCharArray()));
                } else {
                    axisX7Values.add(new AxisValue(i).setLabel("".toCharArray()));
                }
                shortAxisXValues.add(new AxisValue(i).setLabel(date.toCharArray()));
            } else {
                axisX7Values.add(new AxisValue(i).setLabel(date.toCharArray()));
            }
            for (int j = 0; j < MAX_SHOW_ITEMS; j++) {
                hasLine[j] = false;
            }
            if (null != mMyMissionDaySummaryDatas && mMyMissionDaySummaryDatas.size() > 0) {
                int count = getMaxShowItems();
                for (int j = 0; j < count; j++) {
                    List<ExamineMissionDaySummaryEntity.ExamineMissionDaySummaryItem> mode = mMyMissionDaySummaryDatas.get(keys[j]);
                    if (null == mode || mode.isEmpty()) {
                        continue;
                    }
                    for (int k = 0; k < mode.size(); k++) {
                        ExamineMissionDaySummaryEntity.ExamineMissionDaySummaryItem item = mode.get(k);
                        // Row dates are compared with the unformatted axis date, and only the
                        // first matching row of each mission is used.
                        if (!TextUtils.isEmpty(item.date) && item.date.equals(axisXValues[i])) {
                            try {
                                pointListsList.get(j).add(new PointValue(i, strToFloat(item.spc_pct)));
                            } catch (Exception e) {
                                pointListsList.get(j).add(new PointValue(i, 0f));
                            }
                            hasLine[j] = true;
                            break;
                        }
                    }
                }

            }
            for (int j = 0; j < MAX_SHOW_ITEMS; j++) {
                if (!hasLine[j]) {
                    pointListsList.get(j).add(new PointValue(i, 0f));
                }
            }
        }
        // A one-date window is widened to three x positions: a day with value 80 becomes points
        // (0,0), (1,80) and (2,0), and its label moves from position 0 to position 1.
        if (1 == pointListsList.get(0).size()) {
            axisX7Values.add(new AxisValue(1f).setLabel(axisX7Values.get(0).getLabel()));
            axisX7Values.add(new AxisValue(2f).setLabel("".toCharArray()));
            axisX7Values.set(0, new AxisValue(0f).setLabel("".toCharArray()));
            for (int i = 0; i < pointListsList.size(); i++) {
                pointListsList.get(i).add(new PointValue(1f, pointListsList.get(i).get(0).getY()));
                pointListsList.get(i).add(new PointValue(2f, 0));
                pointListsList.get(i).set(0, new PointValue(0, 0));
            }
        }
        int count = getMaxShowItems();
        for (int i = 0; i < count; i++) {
            // Lines are joined only when startDate differs from endDate; a single-day window shows
            // bare points.
            lineList.add(getLine(pointListsList.get(i), colors[i], !startDate.equals(endDate)));
        }
        LineChartData data = new LineChartData(lineList);
        if (hasColumnAxes) {
            Axis axisX = new Axis(axisX7Values);
            Axis axisY = new Axis().setHasLines(true);
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        linechartItem.setLineChartData(data);

        // Opens with x from -1 to 8 in view, so a 30-date axis first shows about nine dates and
        // scrolls for the rest; top adds 100 above the data's height.
        Viewport viewport = new Viewport(linechartItem.getMaximumViewport());
        viewport.left = -1f;
        viewport.right = 8f;
        viewport.top = linechartItem.getMaximumViewport().height() + 100f;
        viewport.bottom = -1f;
        linechartItem.setCurrentViewport(viewport, false);
        Viewport maxViewport = linechartItem.getMaximumViewport();
        // Extends the scrollable range by 0.1 on the right.
        maxViewport.right += 0.1;
        linechartItem.setMaximumViewport(maxViewport);

        List<ChartBean> icon_list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ChartBean chartBean = new ChartBean();
            try {
                chartBean.content = TextUtils.isEmpty(dates[i]) ? "--" : dates[i];
            } catch (Exception e) {
                chartBean.content = "--";
            }
            chartBean.color = colors[i];
            chartBean.drawable_res = icons[i];
            icon_list.add(chartBean);
        }
        // Legend rows hold at most five entries, so seven missions give five columns.
        int gridViewCol = getMaxShowItems() > 5 ? 5 : getMaxShowItems();
        new ChartAddGridUtils().addChartGridView(getActivity(), lay_colmchartItem, icon_list, gridViewCol,
                ChartAddGridUtils.TypeGravity.Left, ChartAddGridUtils.GridViewTxtEllipsize.End, ChartAddGridUtils.IconInfoOrientation.Vertical);

        ArrayList<ChartViewUtils.ChartAboveViewBean> aboveViewBeans = new ArrayList<>();
        for (int i = 0; i < axisX7Values.size(); i++) {
            AxisValue mLineViewItem = axisX7Values.get(i);
            // Popup titles use the full labels whenever the axis labels were thinned.
            if (axisX7Values.size() > SHOW_DATE_GAP && shortAxisXValues.size() > SHOW_DATE_GAP) {
                mLineViewItem = shortAxisXValues.get(i);
            }
            ChartViewUtils.ChartAboveViewBean bean = new ChartViewUtils.ChartAboveViewBean();
            bean.title = String.valueOf(mLineViewItem.getLabel());
            // The cases have no break, so count 3 sets text3, then text2, then text1. Values are
            // cast to int, so 87.5 shows as 87.
            switch (count) {
                case 10:
                    bean.text10 = icon_list.get(9).content + "：" + (int) pointListsList.get(9).get(i).getY();
                    bean.color10 = icon_list.get(9).color;
                case 9:
                    bean.text9 = icon_list.get(8).content + "：" + (int) pointListsList.get(8).get(i).getY();
                    bean.color9 = icon_list.get(8).color;
                case 8:
                    bean.text8 = icon_list.get(7).content + "：" + (int) pointListsList.get(7).get(i).getY();
                    bean.color8 = icon_list.get(7).color;
                case 7:
                    bean.text7 = icon_list.get(6).content + "：" + (int) pointListsList.get(6).get(i).getY();
                    bean.color7 = icon_list.get(6).color;
                case 6:
                    bean.text6 = icon_list.get(5).content + "：" + (int) pointListsList.get(5).get(i).getY();
                    bean.color6 = icon_list.get(5).color;
                case 5:
                    bean.text5 = icon_list.get(4).content + "：" + (int) pointListsList.get(4).get(i).getY();
                    bean.color5 = icon_list.get(4).color;
                case 4:
                    bean.text4 = icon_list.get(3).content + "：" + (int) pointListsList.get(3).get(i).getY();
                    bean.color4 = icon_list.get(3).color;
                case 3:
                    bean.text3 = icon_list.get(2).content + "：" + (int) pointListsList.get(2).get(i).getY();
                    bean.color3 = icon_list.get(2).color;
                case 2:
                    bean.text2 = icon_list.get(1).content + "：" + (int) pointListsList.get(1).get(i).getY();
                    bean.color2 = icon_list.get(1).color;
                case 1:
                    bean.text1 = icon_list.get(0).content + "：" + (int) pointListsList.get(0).get(i).getY();
                    bean.color1 = icon_list.get(0).color;
            }
            aboveViewBeans.add(bean);
        }
        ViewGroup topViewgroup = v.findViewById(R.id.linechartitem_above_view);
        // Hands the chart the beans, one per x position, together with the container above it that
        // shows them.
        ChartViewUtils.addOnValueTouchLineChartListener(linechartItem, topViewgroup, aboveViewBeans);
    }

    /**
     * Number of mission series drawn: the selection size capped at ten, so a user choice of 15
     * still draws 10.
     */
    private int getMaxShowItems() {
        return Math.min(mRenWuHgl.selectData.size(), MAX_SHOW_ITEMS);
    }

    /**
     * Builds a straight, unfilled series with radius-3 points and no value labels; hasLines false
     * leaves only the points.
     */
    private Line getLine(List<PointValue> mPointValues, int color, boolean hasLines) {
        Line line = new Line(mPointValues);
        line.setColor(color);
        line.setCubic(false);
        line.setHasLines(hasLines);
        line.setHasPoints(true);
        line.setFilled(false);
        line.setPointRadius(3);
        line.setSolid(false);
        line.setHasLabels(false);
        line.setHasLabelsOnlyForSelected(false);
        return line;
    }


    /**
     * Builds the x-axis dates from the window index; an index outside the cases below, or case 5
     * without both dates, returns null.
     */
    public static String[] getAxisValues(int type, String startDate, String endDate) {
        String[] axisXValues = null;
        switch (type) {
            case 0:
            case 1:
                axisXValues = DateUtils.getAllDateBetweenDate1AndDateYMD(startDate, endDate);
                break;
            case 2://一周
                // Fixed-length windows fill oldest first: index 0 gets offset 6 and the last index
                // gets offset 0.
                axisXValues = new String[7];
                for (int i = 0; i < axisXValues.length; i++) {
                    axisXValues[i] = DateUtils.getInstance().createDateToYMD(7 - i - 1);
                }
                break;
            case 3://一月
                axisXValues = new String[30];
                for (int i = 0; i < axisXValues.length; i++) {
                    axisXValues[i] = DateUtils.getInstance().createDateToYMD(30 - i - 1);
                }
                break;
            case 6://3个月
                axisXValues = new String[90];
                for (int i = 0; i < axisXValues.length; i++) {
                    axisXValues[i] = DateUtils.getInstance().createDateToYMD(90 - i - 1);
                }
                break;
            case 7://6个月
                axisXValues = new String[180];
                for (int i = 0; i < axisXValues.length; i++) {
                    axisXValues[i] = DateUtils.getInstance().createDateToYMD(180 - i - 1);
                }
                break;
            case 4://上一个月
                // The previous calendar month, day 1 through its actual last day: a 30-day month
                // yields 30 entries.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, -1);
                int lastDay = calendar.getActualMaximum(Calendar.DATE);
                axisXValues = new String[lastDay];
                for (int i = 0; i < axisXValues.length; i++) {
                    calendar.set(Calendar.DATE, i + 1);
                    axisXValues[i] = DateUtils.getInstance().createDateToYMD(calendar.getTime());
                }
                break;
            case 5://选择日期
                // Cases 0, 1 and 5 all list every date from startDate to endDate.
                if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                    axisXValues = DateUtils.getAllDateBetweenDate1AndDateYMD(startDate, endDate);
                }
                break;
        }
        return axisXValues;
    }

    /**
     * Both remove methods clear the views that the popup listener places above a chart.
     */
    private void removeRenwuhglAllAboveView() {
        ViewGroup topViewgroup = v.findViewById(R.id.linechartitem_above_view);
        topViewgroup.removeAllViews();
    }

    private void removekphglAllAboveView() {
        ViewGroup topViewgroup = v.findViewById(R.id.kp_hgl_linechartitem_above_view);
        topViewgroup.removeAllViews();
    }

    private LinearLayout lay_kp_hgl_colmchartitem;
    private LineChartView kp_hgl_linechartitem;
    private CheckBox huanbi_cb;
    private KpDataStatisticAdapter mkpDataStatisticAdapter;
    private ZjDataStatisticAdapter mZjDataStatisticAdapter;
    private ZjRWDataStatisticAdapter mZjRWDataStatisticAdapter;
    private int DateDuration;

    /**
     * Draws the current window's spc_pct as the first series and, while huanbi_cb is checked, the
     * second list as a previous-window series on the same x positions.
     */
    private void setkphglLineChartView(List<ExamineStoreDaySummaryEntity.ExamineStoreDaySummaryItem> mExamineStoreDaySummaryItemDatas, List<ExamineStoreDaySummaryEntity.ExamineStoreDaySummaryItem> mExamineStoreDaySummaryItemDatas_bzq) {
        // Returns when the fragment has no activity, since the legend strings and grid view need
        // one.
        if (null == getActivity()) {
            return;
        }
        List<AxisValue> axisX7Values = new ArrayList<>();
        List lineList = new ArrayList<>();
        List<List<PointValue>> pointListsList = new ArrayList<>();
        for (int i = 0; i < KP_HGL_MAX_SHOW_ITEMS; i++) {
            pointListsList.add(new ArrayList<>());
        }
        String[] dates = new String[KP_HGL_MAX_SHOW_ITEMS];
        for (int j = 0; j < KP_HGL_MAX_SHOW_ITEMS; j++) {
            dates[j] = null;
        }
        int[] colors = {
                ChartUtils.COLOR_CHART1,
                ChartUtils.COLOR_CHART2,
        };
        int[] icons = {
                R.drawable.icon_rw1,
                R.drawable.icon_rw2,
        };
        String[] axisXValues = getAxisValues(this.mIndex, startDate, endDate);
        boolean[] hasLine = new boolean[KP_HGL_MAX_SHOW_ITEMS];

        for (int i = 0; i < axisXValues.length; i++) {
            String date = axisXValues[i];
            date = DateUtils.changeTimeFormat1ToFormat2(date, "yyyy-MM-dd", "MM-dd");
            // Every date gets a label here; this chart does no thinning.
            axisX7Values.add(new AxisValue(i).setLabel(date.toCharArray()));
            for (int j = 0; j < KP_HGL_MAX_SHOW_ITEMS; j++) {
                hasLine[j] = false;
            }
            int count = getMaxKphglShowItems();
            for (int j = 0; j < count; j++) {
                // Legend titles are two string resources, the first for index 0 and the second for
                // index 1.
                dates[j] = getActivity().getResources().getString(j == 0 ? R.string.evaluation_str_bzq : R.string.evaluation_str_szq);
                List<ExamineStoreDaySummaryEntity.ExamineStoreDaySummaryItem> mode = j == 0 ? mExamineStoreDaySummaryItemDatas : mExamineStoreDaySummaryItemDatas_bzq;
                for (int k = 0; k < mode.size(); k++) {
                    ExamineStoreDaySummaryEntity.ExamineStoreDaySummaryItem item = mode.get(k);
                    String date_day = axisXValues[i];
                    if (1 == j) {//上周期
                        // For the second series each axis date is moved back DateDuration + 1
                        // steps with the same helper that built the previous window, so a
                        // previous-window day lines up under the current-window day it is compared
                        // with.
                        date_day = DateUtils.getInstance().createDateToYMD(date_day, DateDuration + 1);
                    }
                    if (!TextUtils.isEmpty(item.date) && item.date.equals(date_day)) {
                        try {
                            pointListsList.get(j).add(new PointValue(i, strToFloat(item.spc_pct)));
                        } catch (Exception e) {
                            pointListsList.get(j).add(new PointValue(i, 0f));
                        }
                        hasLine[j] = true;
                        break;
                    }
                }
            }
            for (int j = 0; j < KP_HGL_MAX_SHOW_ITEMS; j++) {
                if (!hasLine[j]) {
                    pointListsList.get(j).add(new PointValue(i, 0f));
                }
            }
        }
        // Same one-date widening as the mission chart: the value moves to x 1 with zeros at 0 and
        // 2.
        if (1 == pointListsList.get(0).size()) {
            axisX7Values.add(new AxisValue(1f).setLabel(axisX7Values.get(0).getLabel()));
            axisX7Values.add(new AxisValue(2f).setLabel("".toCharArray()));
            axisX7Values.set(0, new AxisValue(0f).setLabel("".toCharArray()));
            for (int i = 0; i < pointListsList.size(); i++) {
                pointListsList.get(i).add(new PointValue(1f, pointListsList.get(i).get(0).getY()));
                pointListsList.get(i).add(new PointValue(2f, 0));
                pointListsList.get(i).set(0, new PointValue(0, 0));
            }
        }
        int count = getMaxKphglShowItems();
        for (int i = 0; i < count; i++) {
            // Connected lines are drawn only for windows longer than one day.
            lineList.add(getLine(pointListsList.get(i), colors[i], !startDate.equals(endDate)));
        }
        LineChartData data = new LineChartData(lineList);
        if (hasColumnAxes) {
            Axis axisX = new Axis(axisX7Values);
            Axis axisY = new Axis().setHasLines(true);
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        kp_hgl_linechartitem.setLineChartData(data);

        // Same opening viewport and extended right edge as the mission chart.
        Viewport viewport = new Viewport(kp_hgl_linechartitem.getMaximumViewport());
        viewport.left = -1f;
        viewport.right = 8f;
        viewport.top = kp_hgl_linechartitem.getMaximumViewport().height() + 100f;
        viewport.bottom = -1f;
        kp_hgl_linechartitem.setCurrentViewport(viewport, false);
        Viewport maxViewport = kp_hgl_linechartitem.getMaximumViewport();
        maxViewport.right += 0.1;
        kp_hgl_linechartitem.setMaximumViewport(maxViewport);

        List<ChartBean> icon_list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ChartBean chartBean = new ChartBean();
            try {
                chartBean.content = TextUtils.isEmpty(dates[i]) ? "--" : dates[i];
            } catch (Exception e) {
                chartBean.content = "--";
            }
            chartBean.color = colors[i];
            chartBean.drawable_res = icons[i];
            icon_list.add(chartBean);
        }
        // With at most two series, the legend has one or two columns.
        int gridViewCol = getMaxKphglShowItems() > 3 ? 3 : getMaxKphglShowItems();//最大显示三列
        new ChartAddGridUtils().addChartGridView(getActivity(), lay_kp_hgl_colmchartitem, icon_list, gridViewCol, ChartAddGridUtils.TypeGravity.Center, ChartAddGridUtils.GridViewTxtEllipsize.End);


        ArrayList<ChartViewUtils.ChartAboveViewBean> aboveViewBeans = new ArrayList<>();
        for (int i = 0; i < axisX7Values.size(); i++) {
            AxisValue mLineViewItem = axisX7Values.get(i);
            ChartViewUtils.ChartAboveViewBean bean = new ChartViewUtils.ChartAboveViewBean();
            bean.title = String.valueOf(mLineViewItem.getLabel());
            // count is 1 or 2 here; the cases have no break, so with 2 both text2 and text1 are
            // set.
            switch (count) {
                case 5:
                    bean.text5 = icon_list.get(4).content + "：" + (int) pointListsList.get(4).get(i).getY();
                    bean.color5 = icon_list.get(4).color;
                case 4:
                    bean.text4 = icon_list.get(3).content + "：" + (int) pointListsList.get(3).get(i).getY();
                    bean.color4 = icon_list.get(3).color;
                case 3:
                    bean.text3 = icon_list.get(2).content + "：" + (int) pointListsList.get(2).get(i).getY();
                    bean.color3 = icon_list.get(2).color;
                case 2:
                    bean.text2 = icon_list.get(1).content + "：" + (int) pointListsList.get(1).get(i).getY();
                    bean.color2 = icon_list.get(1).color;
                case 1:
                    bean.text1 = icon_list.get(0).content + "：" + (int) pointListsList.get(0).get(i).getY();
                    bean.color1 = icon_list.get(0).color;
            }
            aboveViewBeans.add(bean);
        }
        ViewGroup topViewgroup = v.findViewById(R.id.kp_hgl_linechartitem_above_view);
        ChartViewUtils.addOnValueTouchLineChartListener(kp_hgl_linechartitem, topViewgroup, aboveViewBeans);
    }

    private int getMaxKphglShowItems() {
        // Two series while the comparison is on, otherwise only the current window.
        if (huanbi_cb.isChecked()) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; each more link opens its activity with the current window and
        // kpType.
        if (R.id.lay_selectkp == v.getId()) {
            openSelectKyType();
        } else if (R.id.lay_selectdate == v.getId()) {
            openSelectDate();
        } else if (R.id.task_more == v.getId()) {
            MissionMoreActivity.start(getActivity(), startDate, endDate, kpType);
        } else if (R.id.yuangong_subtitle_rl == v.getId()) {
            updateShowLayout(0);
        } else if (R.id.kaoping_subtitle_rl == v.getId()) {
            updateShowLayout(1);
        } else if (R.id.zijian_subtitle_rl == v.getId()) {
            updateShowLayout(2);
        } else if (R.id.task_question == v.getId()) {
            showTaskCompleteDialog();
        } else if (R.id.wcl_iv == v.getId()) {
            showTaskCompleteDialog();
        } else if (R.id.yuangong_more == v.getId()) {
            YuangongMoreActivity.start(getActivity(), startDate, endDate, kpType);
        } else if (R.id.kapping_more == v.getId()) {
            KaopingMoreActivity.start(getActivity(), startDate, endDate, kpType);
        } else if (R.id.zj_sjtj_more == v.getId()) {
            ZijianMendianMoreActivity.start(getActivity(), startDate, endDate, kpType);
        } else if (R.id.zj_rwtj_more == v.getId()) {
            ZijianRenwuMoreActivity.start(getActivity(), startDate, endDate, kpType);
        } else if (R.id.choose_renwu_tv == v.getId()) {
            startChooseRenwu();
            // Clears the mission chart popup as the picker opens.
            removeRenwuhglAllAboveView();
        }
    }

    private void startChooseRenwu() {
        Intent intent = new Intent(getActivity(), ChooseRenwuActivity.class);
        Bundle bundle = new Bundle();
        // The picker gets the current picks and window; its result comes back under the same
        // choose_renwu_data key.
        bundle.putSerializable("choose_renwu_data", mChooseHglRenwuDatas);
        bundle.putString("start_time", startDate);
        bundle.putString("end_time", endDate);
        bundle.putInt("kp_type", kpType);
        intent.putExtras(bundle);
        startActivityForResult(ActivityStackUtils.setPackageName(intent, getActivity()), REQUEST_CODE_CHOOSE_RENWU);
    }

    /**
     * -1 means no section is expanded.
     */
    private int mShowIndex = -1;

    private void updateShowLayout(int index) {
        // Works like an accordion: tapping the open section closes all. With section 1 open,
        // tapping 1 hides every section; tapping 2 shows only section 2 and rotates its arrow to
        // 180 degrees.
        if (mShowIndex == index) {
            index = -1;
        }
        for (int i = 0; i < myTitlelayouts.length; i++) {
            if (index == i) {
                myContentLayouts[i].setVisibility(View.VISIBLE);
                myArrowViews[i].animate().rotation(180f);
            } else {
                myContentLayouts[i].setVisibility(View.GONE);
                myArrowViews[i].animate().rotation(0f);
            }
        }
        mShowIndex = index;
    }

    private void showTaskCompleteDialog() {
        // Created on first use and reused afterwards.
        if (null == dialog) {
            dialog = new TaskCompleteDialog(getActivity());
        }
        dialog.show();
    }


    /**
     * The default window ends at createDateToYMD() and starts at offset 29, the same 30 dates
     * getAxisValues builds for the default mIndex of 3.
     */
    private String startDate = DateUtils.getInstance().createDateToYMD(29);
    private String endDate = DateUtils.getInstance().createDateToYMD();

    private boolean mIsFirst = true;
    /**
     * Selects refreshFinish over loadmoreFinish in finishRefreshOrLoadmore.
     */
    private boolean mIsRefresh = true;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled picker leaves all state as it was.
        if (Activity.RESULT_OK == resultCode) {
            if (REQUEST_CODE_SELECT_DATE == requestCode) {
                // Stores the picked index and both dates, relabels the button, then refreshes
                // every section.
                ChooseDateActivity.ChooseDateInfo dateInfo = ChooseDateActivity.getDateArray(data);
                mIndex = dateInfo.mIndex;
                startDate = dateInfo.mDataStr;
                endDate = dateInfo.mDataStrEnd;
                updateSeleteDateStr();
                mRefreshLayout.autoRefresh();
            } else if (REQUEST_CODE_SELECT_KP_TYPE == requestCode) {
                // A new kpType drops the mission picks, which ChooseRenwuActivity received with
                // the previous kp_type.
                mChooseHglRenwuDatas.clear();
                // A missing extra falls back to 2, the value that sends no examine_from.
                kpType = data.getIntExtra("mIndex", 2);
                updateSelecteKpType();
                mRefreshLayout.autoRefresh();
            } else if (REQUEST_CODE_CHOOSE_RENWU == requestCode) {
                Bundle bundle = data.getExtras();
                // Replaces the picks with the returned set and reloads only the mission chart; an
                // empty or missing set reverts to the first ten missions of the response.
                HashSet<String> choose_renwu_datas = (HashSet<String>) bundle.getSerializable("choose_renwu_data");
                mChooseHglRenwuDatas.clear();
                if (null != choose_renwu_datas && choose_renwu_datas.size() > 0) {
                    mChooseHglRenwuDatas.addAll(choose_renwu_datas);
                }
                requestMissionDaySummary();
            }
        }
    }

    private void updateRenwuHglBtnInfo() {
        if (null == getActivity()) {
            return;
        }
        // Shows selectData's size, which counts only chosen ids found in the last response:
        // choosing 3 when only 2 came back shows 2.
        choose_renwu_tv.setText(String.format(getActivity().getString(R.string.evaluation_str_rw_btn_info), String.valueOf(mRenWuHgl.selectData.size())));
    }

    private void updateSeleteDateStr() {
        // Index 5 is a custom range shown as start~end; 2 uses the week string; every other index
        // takes ChooseDateActivity's label.
        if (mIndex == 5) {
            tv_selectdate.setText(startDate + "~" + endDate);

        } else if (mIndex == 2) {//一周
            tv_selectdate.setText(R.string.comm_choose_date_week);
        } else {
            tv_selectdate.setText(ChooseDateActivity.getChooseDateStrIndex(mIndex));
        }
    }

    private void updateSelecteKpType() {
        if (kpType == 0) {
            tv_selectkp.setText(R.string.evaluation_str_kptype_remote);
            kaoping_subtitle_tv.setText(R.string.kp_remote);
        } else if (kpType == 1) {
            tv_selectkp.setText(R.string.evaluation_str_kptype_loacal);
            kaoping_subtitle_tv.setText(R.string.kp_locale);
        } else {
            tv_selectkp.setText(R.string.evaluation_str_kptype_all);
            kaoping_subtitle_tv.setText(R.string.evaluation_str_kaoping_all);
        }
    }

    public void openSelectDate() {
        // The picker opens on the current index and dates; its answer arrives in onActivityResult
        // under REQUEST_CODE_SELECT_DATE.
        Intent intent = new Intent(getActivity(), ChooseDateActivity.class);
        intent.putExtra("mIndex", mIndex);
        intent.putExtra("mDateStrStart", startDate);
        intent.putExtra("mDateStrEnd", endDate);
        intent.putExtra("extra_show_lastday", true);
        intent.putExtra("extra_show_today", false);
        startActivityForResult(intent, REQUEST_CODE_SELECT_DATE);
    }

    public void openSelectKyType() {
        Intent intent = new Intent(getActivity(), ChooseKpTypeActivity.class);
        // kpType is sent under the mIndex key, the same key onActivityResult reads back.
        intent.putExtra("mIndex", kpType);
        startActivityForResult(intent, REQUEST_CODE_SELECT_KP_TYPE);
    }
}
