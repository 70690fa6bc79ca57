/*
 * Drives a store statistics screen. It reads the configured metric types and keeps those the
 * user's widget permissions allow. It then fetches summaries for the period picked in the date
 * tabs and renders them as an overview grid, two stacked combined charts and a per-metric rank
 * list. Control runs requestData → requestGetConfig → getPermissionTypes →
 * requestQueryPermissionType → requestSelectDateData → one period request → StoreDataParse →
 * handleResultData, which rebuilds both charts, the overview and the rank requests. The day tab
 * also needs weather and festival results that arrive as EventBus events, and draws only once all
 * three ready flags are set. mShowTypes and mPopListData stay index-aligned, and each chart's line
 * data holds its metric lines followed by one average set; a selection in either chart is mirrored
 * to the other and moves the overview and rank list to that period.
 */
package com.dramerio.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.frame.lib.utils.JUtils;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dramerio.library.view.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.activity.common.CommGuideActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.homepage.HomePageManager;
import com.dramerio.model.thridpart.http.manager.homepage.entity.DailySummaryEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.MonthlySummaryEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.QuarterlySummaryEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.StaticsStoreRank;
import com.dramerio.model.thridpart.http.manager.homepage.entity.StatisticTotalSummaryEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.StoreConfigEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.TodaySummaryEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.WeeklySummaryEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuFestivalEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuWeatherEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.passenger.PassengerManager;
import com.dramerio.model.thridpart.module.GlovalModuleUtil;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.LanguageUtils;
import com.dramerio.model.thridpart.utils.SharedUtils;
import com.dramerio.model.thridpart.view.ComGridView;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.activity.StoreDataSurveyActivity;
import com.dramerio.view.activity.StoreDataSurveySettingActivity;
import com.dramerio.view.adapter.MeanValueAdapter;
import com.dramerio.view.adapter.StoreDataOverviewDisplayAdapter;
import com.dramerio.view.adapter.StoreDataRankAdapter;
import com.dramerio.view.dialog.ChooseMeanValuePop;
import com.dramerio.view.dialog.ShowDataSurveyHelpPop;
import com.dramerio.view.entity.MeanValueEntity;
import com.dramerio.view.entity.StoreDataParse;
import com.dramerio.view.utils.HomePageUtils;
import com.dramerio.view.utils.PercentFormatter;
import com.dramerio.view.view.CoupleChartGestureListener;
import com.dramerio.view.view.CustCombinedChart;
import com.dramerio.view.view.MyBottomMarkerView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Listens to the date-tab RadioGroup and to both popup check boxes through the two
 * onCheckedChanged overloads. It also receives gesture-end and translate/scale callbacks from the
 * CoupleChartGestureListener attached to each chart.
 */
public class StoreDataSurveyFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, CoupleChartGestureListener.iChartGestureEnd {

    private ComGridView mOverviewDisplayGV;
    private StoreDataOverviewDisplayAdapter mOverviewDisplayAdapter;
    private ComListView mDataRankLV;
    private StoreDataRankAdapter mStoreDataRankAdapter;
    private ShowDataSurveyHelpPop dataSurveyHelpPop;
    private CheckBox mShowHelpCB;
    private ScrollView mRootScrollView;

    private LinearLayout mFirstContentLl;
    private LinearLayout mEmptyOverviewDisplay;//空状态
    private TextView mEmptyRank;

    private TextView mTotalSummarySet;


    private CustCombinedChart mDataChart;//表
    private CustCombinedChart mManagerChart;//经营

    private RadioGroup mDateGroupRG;
    private CheckBox mShowSetCB;
    private ChooseMeanValuePop meanValuePop;
    private RelativeLayout mDateGroupRl;

    private boolean firstEnter = true;
    /**
     * Gates the initial requestData call in onResume and onHiddenChanged. It is cleared only at
     * the end of a successful handleResultData, so a load that fails keeps it true and the next
     * resume or show tries again.
     */
    private boolean isFirstGetData = true;
    /**
     * Replaced in initData by the "store_id" intent extra and sent as store_ids or store_id on
     * every request.
     */
    private String mStroreIds = "";//门店id
    /**
     * Both range fields are computed once when the fragment is built, using createDateToYMD(1).
     * Only the no-argument updateSummaryDate and the previous-cycle helpers read them, so tab
     * changes do not move them.
     */
    private String mStartDate = DateUtils.getInstance().createDateToYMD(1);//开始时间
    private String mEndDate = DateUtils.getInstance().createDateToYMD(1);//结束时间

    /**
     * Created once in initData and reused across tabs. Each parse call refills the series maps, x
     * labels and weather/festival lists that the charts, overview and rank logic read.
     */
    private StoreDataParse mDataParse;//store数据处理类

    //数据总览
    private List<StatisticTotalSummaryEntity.TotalSummaryItem> mOverviewDisplayData = new ArrayList<>();
    private List<StatisticTotalSummaryEntity.TotalSummaryItem> mOverviewDisplayData_old = new ArrayList<>();
    //中间标题
    private TextView mSummaryDate;
    private TextView mSummaryOldDate;
    //经营排名数据
    private List<StaticsStoreRank.StoreRankDataItem> mDataRankData = new ArrayList<>();
    //图数据
    private List<String> mShowTypes = new ArrayList<>();
    /**
     * Holds one entry per shown type, in the same order as mShowTypes. setDataChart and
     * setManagerChart use one loop index for both lists, so trimming one list must trim the other
     * the same way.
     */
    private List<MeanValueEntity> mPopListData = new ArrayList<>();

    /**
     * Together with mHightIndex this is a pending rank update. A chart selection records it,
     * onChartGestureEnd consumes it, and resetHightlightStatus drops it.
     */
    private boolean mShouldUpdateRank = false;//图是否需要更新,滑动即取消
    private int mHightIndex = -1;
    /**
     * Number of x values to show after data is replaced. onCheckedChanged recomputes it from the
     * current zoom, so the new tab opens at the same visible width; for example, 90 values at
     * scaleX 9 give 10.
     */
    private float mDefaultShowCount = 7;//默认显示的个数，比如天的7

    /**
     * Set true when widget "1000103" is found. Nothing here sets it back to false, so once true it
     * stays true for the fragment's lifetime.
     */
    private boolean mIsJZKLPermission = false;
    //数据是否准备好了
    private boolean getDailyData;//日数据
    private boolean getFestivalData;//假日数据
    private boolean getWeatherData;//天气数据

    /**
     * Used as both the top and bottom space on each y axis; at 0 the lines can touch the plot
     * edges.
     */
    float top_gap = 0f;

    //经营与人员的个数
    private int businessDataCount = 0;
    /**
     * Same meaning for the manager chart. updateCustCombinedChartAverageView removes and re-adds
     * the average at exactly this position.
     */
    private int managerDataCount = 0;
    /**
     * -1 means no average is shown, 1 means the average is on the data chart, and 2 means it is on
     * the manager chart. handleShowAverageFunc branches on this value.
     */
    private int mShowAverageView = -1;
    /**
     * Index into mShowTypes and mPopListData of the metric whose average is shown, or -1. It picks
     * the series for the real-value label.
     */
    private int mShowAverageIndex = -1;
    /**
     * Collects rank results by type for the current round only. It is cleared when a round starts
     * and after the list is built.
     */
    private HashMap<String, StaticsStoreRank.StoreRankDataItem> mDataRankDataHashMap = new HashMap<>();
    /**
     * Incremented per rank round. Each request captures the value at send time, and responses from
     * an older round are dropped, so a fast second selection cannot mix in stale results.
     */
    private int mRankRound = 0;//当前排名请求轮次

    /**
     * Last weather event received. updateSummaryWeatherHoliday reads the weather type from it by
     * the position found in mDataParse's weather list.
     */
    private KeliuWeatherEntity dayWeather;//当天天气信息
    private KeliuFestivalEntity dayFestival;//当天假日信息

    /**
     * Type list before permission filtering: either the configured list or one of the
     * HomePageUtils default lists.
     */
    private List<String> mGetTypes;
    private List<String> mOneItemPermissions;

    /**
     * Day for which weather and festival were last requested. Later day-tab loads on the same day
     * skip those two requests and reuse the data already parsed into mDataParse.
     */
    private String mGetEndDate;//请求的结束时间

    /**
     * Filled by requestQueryAllModulePermissionWidget and read by isHasWidgetById2 for every
     * permission check.
     */
    private ArrayList<GlovalModuleUtil.ModuleBean> mAllModuleBeans = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_store_data_survey;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);

        mOverviewDisplayGV = v.findViewById(R.id.gridview);
        mDataRankLV = v.findViewById(R.id.store_data_rank);
        mDateGroupRG = v.findViewById(R.id.date_group_rg);
        mShowSetCB = v.findViewById(R.id.show_set);
        mEmptyOverviewDisplay = v.findViewById(R.id.empty_grid);
        mEmptyRank = v.findViewById(R.id.empty_tv);
        mDataChart = v.findViewById(R.id.data_chart);
        mManagerChart = v.findViewById(R.id.summary_chart);
        mSummaryDate = v.findViewById(R.id.summary_date);
        mSummaryOldDate = v.findViewById(R.id.summary_old_date);
        mRootScrollView = v.findViewById(R.id.scroll_root);
        mTotalSummarySet = v.findViewById(R.id.total_summary_set);
        mShowHelpCB = v.findViewById(R.id.data_summmary_help);
        mFirstContentLl = v.findViewById(R.id.first_content_ll);
        mDateGroupRl = v.findViewById(R.id.date_group_rl);

        // The second argument only sets whether x labels are drawn at first.
        // updateCustCombinedChartHeight later decides labels again once it knows which charts have
        // lines.
        initDataChart(mDataChart, false);
        initDataChart(mManagerChart, true);
        mDataChart.setParentScrollView(mRootScrollView);
        mManagerChart.setParentScrollView(mRootScrollView);

        // Kept invisible until the first result or a failure. updateShowEmptyView and
        // cancelLoading both make it visible.
        mRootScrollView.setVisibility(View.INVISIBLE);
    }

    private void showGuideDialog() {
        // The flag defaults to false when it was never stored, so the three-image guide opens
        // until that key is saved as true.
        boolean mainStorePage = SharedUtils.getInstance(NewBaseApplication.getAppContext()).getBoolean("Key_MainStorePage_Guide_First", false);
        if (!mainStorePage) {
            CommGuideActivity.openActivity(getActivity(), "Key_MainStorePage_Guide_First", new int[]{R.drawable.icon_store_detail_guide_first, R.drawable.icon_store_detail_guide_second, R.drawable.icon_store_detail_guide_third});
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        mOverviewDisplayAdapter = new StoreDataOverviewDisplayAdapter(getActivity());
        mOverviewDisplayGV.setAdapter(mOverviewDisplayAdapter);
        // When LanguageUtils.isZh() is false the grid is forced to three columns; otherwise the
        // layout's own column count is kept.
        if (!LanguageUtils.isZh()) {
            mOverviewDisplayGV.setNumColumns(3);
        }

        mStoreDataRankAdapter = new StoreDataRankAdapter(getActivity());
        mDataRankLV.setAdapter(mStoreDataRankAdapter);
        mStroreIds = getActivity().getIntent().getStringExtra("store_id");

        mDataParse = new StoreDataParse();
        resetHightlightStatus();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mDateGroupRG.setOnCheckedChangeListener(this);
        mShowSetCB.setOnCheckedChangeListener(this);
        mShowHelpCB.setOnCheckedChangeListener(this);

        mTotalSummarySet.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                StoreDataSurveySettingActivity.open(act);
            }
        });

        mOverviewDisplayGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Grid positions line up with mShowTypes because handleTotalSummary adds overview
            // items in mShowTypes order. It also drops from mShowTypes any type without summary
            // data, so position n is always the n-th type.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomePageUtils.jumpToTargetActivity(getActivity(), mShowTypes.get(position), mIsJZKLPermission);
            }
        });

        // Each chart gets a listener that mirrors its gestures onto the other chart and calls back
        // here, which is how onChartGestureEnd and onChartTranslateScale are reached.
        mDataChart.setOnChartGestureListener(new CoupleChartGestureListener(mDataChart, new Chart[]{mManagerChart}, this));
        mManagerChart.setOnChartGestureListener(new CoupleChartGestureListener(mManagerChart, new Chart[]{mDataChart}, this));
        mDataChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int datasetIndex, Highlight h) {
                // Copies the selection to the other chart at the same x index. Both charts are
                // built on the same x values from mDataParse, so an index means the same period in
                // each.
                Highlight highlight = new Highlight(h.getXIndex(), h.getValue(), h.getDataIndex(), h.getDataSetIndex());

                // The manager chart sits below the data chart, so subtracting the data chart's
                // height moves the touch point into manager-chart coordinates. For example, a
                // touch at 120 on a 400-pixel chart becomes -280.
                float touchY = h.getTouchY() - mDataChart.getHeight();
                Highlight hg = mManagerChart.getHighlightByTouchPoint(h.getXIndex(), touchY);
                highlight.setTouchY(touchY);
                // A null highlight means the other chart has no point at that position, so its y
                // value falls back to 0.
                if (hg == null) {
                    highlight.setTouchYValue(0);
                } else {
                    highlight.setTouchYValue(hg.getTouchYValue());
                }
                // Runs before the mirrored highlight so the average marker already points at the
                // new index when both charts redraw.
                handleShowAverageFunc(h.getXIndex());

                firstEnter = false;
                mManagerChart.highlightValues(new Highlight[]{highlight});
                handleTotalSummary(h.getXIndex());
                // The rank list is not requested here. The index is stored and onChartGestureEnd
                // requests it once the finger lifts, so dragging across many points sends one rank
                // round.
                setHightlightStatus(h.getXIndex());

            }

            @Override
            public void onNothingSelected() {
                // Clears the mirrored highlight on the other chart before falling back to the
                // default period.
                mManagerChart.highlightValue(null);
                handleNothingSelected();
            }
        });
        mManagerChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int datasetIndex, Highlight h) {
                Highlight highlight = new Highlight(h.getXIndex(), h.getValue(), h.getDataIndex(), h.getDataSetIndex());

                // The reverse shift: adding the data chart's height moves a manager-chart touch
                // into data-chart coordinates. For example, 50 becomes 450 with a 400-pixel data
                // chart.
                float touchY = h.getTouchY() + mDataChart.getHeight();
                Highlight hg = mDataChart.getHighlightByTouchPoint(h.getXIndex(), touchY);
                highlight.setTouchY(touchY);
                if (hg == null) {
                    highlight.setTouchYValue(0);
                } else {
                    highlight.setTouchYValue(hg.getTouchYValue());
                }

                handleShowAverageFunc(h.getXIndex());

                firstEnter = false;
                mDataChart.highlightValues(new Highlight[]{highlight});
                handleTotalSummary(h.getXIndex());
                setHightlightStatus(h.getXIndex());

            }

            @Override
            public void onNothingSelected() {
                mDataChart.highlightValue(null);
                handleNothingSelected();
            }
        });
    }

    /**
     * Drops any pending rank update, then shows overview and rank for the default period that the
     * -1 index selects.
     */
    private void handleNothingSelected() {
        resetHightlightStatus();
        handleTotalSummary(-1);
        handleTotalRank(-1);
    }

    /**
     * A non-negative index comes from a selection. -1 comes from pan or zoom, and then the index
     * is recovered from the chart's current highlight. In both -1 cases where there is no
     * highlight, or the highlighted point has scrolled out of the visible x range, both average
     * markers are cleared. For example, with visible indices 10 to 16 and highlight 8, the marker
     * is hidden.
     */
    private void handleShowAverageFunc(int index) {
        if (mShowAverageView == 1) {
            if (index < 0) {
                if (mDataChart.getHighlighted() != null) {
                    index = mDataChart.getHighlighted()[0].getXIndex();
                } else {
                    index = -1;
                }
                if (index < 0) {
                    mDataChart.getAxisLeft().setAverageValue(-1);
                    mManagerChart.getAxisLeft().setAverageValue(-1);
                    return;
                }

                int lowestVisibleXIndex = mDataChart.getLowestVisibleXIndex();
                int highestVisibleXIndex = mDataChart.getHighestVisibleXIndex();
                if (index < lowestVisibleXIndex || index > highestVisibleXIndex) {
                    mDataChart.getAxisLeft().setAverageValue(-1);
                    mManagerChart.getAxisLeft().setAverageValue(-1);
                    return;
                }
            }
            // Places the average marker against the visible window first, then labels it with the
            // real value of the average series at the same index, formatted by
            // getCorrectRealAverage.
            handleShowAverageInterFunc(mDataChart, index);
            if (mShowAverageIndex > -1) {
                mDataChart.getAxisLeft().setAverageRealValue(getCorrectRealAverage(mShowTypes.get(mShowAverageIndex),
                        mDataParse.getmStoreRealAverageData().get(mShowTypes.get(mShowAverageIndex)).get(index).getVal()));
            }
        } else if (mShowAverageView == 2) {
            if (index < 0) {
                if (mManagerChart.getHighlighted() != null) {
                    index = mManagerChart.getHighlighted()[0].getXIndex();
                } else {
                    index = -1;
                }
                if (index < 0) {
                    mDataChart.getAxisLeft().setAverageValue(-1);
                    mManagerChart.getAxisLeft().setAverageValue(-1);
                    return;
                }

                int lowestVisibleXIndex = mManagerChart.getLowestVisibleXIndex();
                int highestVisibleXIndex = mManagerChart.getHighestVisibleXIndex();
                if (index < lowestVisibleXIndex || index > highestVisibleXIndex) {
                    mDataChart.getAxisLeft().setAverageValue(-1);
                    mManagerChart.getAxisLeft().setAverageValue(-1);
                    return;
                }
            }
            handleShowAverageInterFunc(mManagerChart, index);
            if (mShowAverageIndex > -1) {
                mManagerChart.getAxisLeft().setAverageRealValue(getCorrectRealAverage(mShowTypes.get(mShowAverageIndex),
                        mDataParse.getmStoreRealAverageData().get(mShowTypes.get(mShowAverageIndex)).get(index).getVal()));
            }
        } else {
            mDataChart.getAxisLeft().setAverageValue(-1);
            mManagerChart.getAxisLeft().setAverageValue(-1);
        }
    }

    @Override
    public void onChartGestureEnd() {
        // Applies the pending rank request only once, then clears it so a later gesture end with
        // no new selection sends nothing.
        if (mShouldUpdateRank && mHightIndex > -1) {
            handleTotalRank(mHightIndex);
            resetHightlightStatus();
        }
    }

    @Override
    public void onChartTranslateScale() {
        handleShowAverageFunc(-1);

    }

    /**
     * The last line data set is always the average set: it is appended last by setDataChart and
     * setManagerChart and re-appended last by updateCustCombinedChartAverageView. The marker
     * position comes from HomePageUtils.getCorrectVal, given the entry's value and the min and max
     * of the average line over the visible window.
     */
    private void handleShowAverageInterFunc(CustCombinedChart mChart, int index) {
        Entry e = ((ILineDataSet) mChart.getLineData().getDataSets().get(mChart.getLineData().getDataSetCount() - 1)).getEntryForIndex(index);
        float left = 0;
        float right = 0;
        ILineDataSet l = (ILineDataSet) mChart.getLineData().getDataSets().get(mChart.getLineData().getDataSetCount() - 1);
        int datasetSize = l.getEntryCount();
        int valueCount = datasetSize;
        // 可见范围左右各多取一个点
        left = mChart.getLowestVisibleXIndex() - 1;
        right = mChart.getHighestVisibleXIndex() + 1;
        if (left < 0) {
            left = 0;
        }
        int from = left == 0 ? 0 : ((int) left) - (right == left ? 1 : 0);
        if (from < 0) {
            from = 0;
        }
        // to is capped at the entry count, so the loop never reads past the end. It is at least
        // from + 2 when that fits, so the window holds at least two entries. At the start of the
        // data, indices 0 to 6 give left 0, right 7, from 0, to 8, then from 1, so the loop scans
        // 1 to 7.
        int to = (int) Math.max(from + 2, right + 1) > valueCount ? valueCount : (int) Math.max((from + 2), (right + 1));
        if (to > 1) {
            from = from + 1;
        }

        float min = Float.MAX_VALUE;
        // max starts at 0 rather than the lowest float, so it never drops below 0 even if every
        // visible value is negative.
        float max = 0;
        for (int k = from; k < to; k++) {
            if (min > l.getEntryForIndex(k).getVal()) {
                min = l.getEntryForIndex(k).getVal();
            }
            if (max < l.getEntryForIndex(k).getVal()) {
                max = l.getEntryForIndex(k).getVal();
            }
        }
        mChart.getAxisLeft().setAverageValue(HomePageUtils.getCorrectVal(e.getVal(), min, max));
    }

    /**
     * Two type codes are converted first: 101005 through changeSecondToMinute and 105005 through
     * changeSecondToHour. The result is then formatted by JUtils.dataUnit, which also receives the
     * language flag and the activity.
     */
    private String getCorrectRealAverage(String type, float val) {
        boolean isZh = LanguageUtils.isZh();
        String averageVal = String.valueOf(val);
        if ("101005".equals(type)) {
            averageVal = HomePageUtils.changeSecondToMinute(averageVal);
        } else if ("105005".equals(type)) {
            averageVal = HomePageUtils.changeSecondToHour(averageVal);
        }
        return JUtils.dataUnit(isZh, HomePageUtils.stringToFloat(averageVal), getActivity());
    }

    private void resetHightlightStatus() {
        mShouldUpdateRank = false;
        mHightIndex = -1;
    }

    private void setHightlightStatus(int index) {
        mShouldUpdateRank = true;
        mHightIndex = index;
    }

    /**
     * Both charts get identical setup and viewport offsets, so their plot areas have the same
     * width and x positions line up when highlights are mirrored.
     */
    private void initDataChart(CustCombinedChart chart, boolean isBusiness) {
        chart.setScaleEnabled(true);
        chart.setDrawBorders(true);
        chart.setBorderWidth(1f);
        chart.setDragEnabled(true);
        chart.setScaleYEnabled(false);
        chart.setBorderColor(getResources().getColor(R.color.textcolorDDDDDD));
        chart.setDescription("");
        chart.setMinOffset(0f);
        // Fixed offsets of 98 on both sides leave room for the left axis labels drawn outside the
        // chart and keep both charts' plot areas the same width.
        chart.setViewPortOffsets(98f, 30f, 98f, 70);

        Legend l = chart.getLegend();
        l.setEnabled(false);
        l.setForm(Legend.LegendForm.CIRCLE);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawLabels(isBusiness);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setTextColor(getResources().getColor(R.color.textcolor666666));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setmCustTwoLabel(true);
        xAxis.setYOffset(10);
        // Skipping 0 labels means every x label is drawn rather than thinned.
        xAxis.setLabelsToSkip(0);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLabels(true);
        leftAxis.setGridColor(Color.GRAY);
        leftAxis.setGridLineWidth(1f);
        leftAxis.disableGridDashedLine();
        leftAxis.setTextColor(getResources().getColor(R.color.textcolor666666));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // The left axis asks for three labels without forcing them, while the right axis, whose
        // labels are hidden, forces exactly three.
        leftAxis.setLabelCount(3, false);
        leftAxis.setSpaceTop(top_gap);
        leftAxis.setSpaceBottom(top_gap);
        leftAxis.setShowAveage(true);
        leftAxis.setTextSize(8);
        leftAxis.setXOffset(2);
        leftAxis.setAverageLabel(getString(R.string.view_str_313));
        // The fixed 0 to 1 range on both axes holds only until resetChartStatus turns on auto
        // min/max scaling after data arrives.
        leftAxis.setAxisMaxValue(1);
        leftAxis.setAxisMinValue(0);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setDrawLabels(false);
        rightAxis.disableGridDashedLine();
        rightAxis.setTextColor(getResources().getColor(R.color.textcolor666666));
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setLabelCount(3, true);
        rightAxis.setSpaceTop(top_gap);
        rightAxis.setSpaceBottom(top_gap);
        rightAxis.setAxisMaxValue(1);
        rightAxis.setAxisMinValue(0);
        rightAxis.setValueFormatter(new PercentFormatter());
        // 设置惯性减弱值，0f~1f，越小减弱越快
        chart.setDragDecelerationEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.2f);
        // Replays a 200 ms animation on both axes for the initial setup.
        chart.animateXY(200, 200);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        firstEnter = false;
        showLoadding(true);

        // Measures the current visible count before the data is replaced, preferring the data
        // chart when it has lines, because setHandler rescales the new data to this count.
        if (businessDataCount > 0) {
            mDefaultShowCount = (float) mDataChart.getXValCount() / mDataChart.getViewPortHandler().getScaleX();
        } else if (managerDataCount > 0) {
            mDefaultShowCount = (float) mManagerChart.getXValCount() / mManagerChart.getViewPortHandler().getScaleX();
        }
        // Both highlights are cleared so an index from the old period list is not carried into the
        // new tab's data.
        mDataChart.highlightValue(null);
        mManagerChart.highlightValue(null);
        requestSelectDateData(checkedId);

    }

    private void requestTodayData() {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("store_ids", mStroreIds);
        // getTypes joins mShowTypes with commas. Every request path goes through
        // requestSelectDateData, which returns early when that list is empty.
        nvu.put("types", getTypes());
        HomePageManager.getInstance().requestStatisticTodaySummary(nvu,
                new BaseIF<TodaySummaryEntity>() {
                    @Override
                    public void onSuccess(TodaySummaryEntity data) {
                        // Results arriving after the fragment is detached are dropped. The loading
                        // view is left as it is.
                        if (getActivity() != null) {
                            mDataParse.parseTodayData(getActivity(), data.data);
                            handleResultData();
                        }
                    }

                    @Override
                    public void onFailed(VolleyEntity data) {
                        // A failure only hides loading; the charts keep whatever they showed
                        // before.
                        cancelLoading();
                    }
                });
    }

    private void requestDailyData() {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("store_ids", mStroreIds);
        nvu.put("start_date", HomePageUtils.START_DATE);
        nvu.put("end_date", DateUtils.getInstance().createDateToYMD());
        nvu.put("types", getTypes());
        HomePageManager.getInstance().requestStatisticDailySummary(nvu,
                new BaseIF<DailySummaryEntity>() {
                    @Override
                    public void onSuccess(DailySummaryEntity data) {
                        if (getActivity() != null) {
                            // Unlike the other period requests, the daily result is not drawn
                            // here. It only sets its flag, and handleDailyResult draws once
                            // weather and festival are also ready.
                            mDataParse.parseDailyData(data.data);
                            getDailyData = true;
                            handleDailyResult();
                        }
                    }

                    @Override
                    public void onFailed(VolleyEntity data) {
                        cancelLoading();
                    }
                });
    }

    private void requestWeeklyData() {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("store_ids", mStroreIds);
        // Week, month and quarter requests share the same date span, from HomePageUtils.START_DATE
        // to today, and draw as soon as they are parsed.
        nvu.put("start_date", HomePageUtils.START_DATE);
        nvu.put("end_date", DateUtils.getInstance().createDateToYMD());
        nvu.put("types", getTypes());
        HomePageManager.getInstance().requestStatisticWeeklySummary(nvu,
                new BaseIF<WeeklySummaryEntity>() {
                    @Override
                    public void onSuccess(WeeklySummaryEntity data) {
                        if (getActivity() != null) {
                            mDataParse.parseWeeklyData(getActivity(), data.data);
                            handleResultData();
                        }
                    }

                    @Override
                    public void onFailed(VolleyEntity data) {
                        cancelLoading();
                    }
                });
    }

    private void requestMonthlyData() {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("store_ids", mStroreIds);
        nvu.put("start_date", HomePageUtils.START_DATE);
        nvu.put("end_date", DateUtils.getInstance().createDateToYMD());
        nvu.put("types", getTypes());
        HomePageManager.getInstance().requestStatisticMonthlySummary(nvu,
                new BaseIF<MonthlySummaryEntity>() {
                    @Override
                    public void onSuccess(MonthlySummaryEntity data) {
                        if (getActivity() != null) {
                            mDataParse.parseMonthlyData(getActivity(), data.data);
                            handleResultData();
                        }
                    }

                    @Override
                    public void onFailed(VolleyEntity data) {
                        cancelLoading();
                    }
                });
    }

    private void requestQuarterlyData() {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("store_ids", mStroreIds);
        nvu.put("start_date", HomePageUtils.START_DATE);
        nvu.put("end_date", DateUtils.getInstance().createDateToYMD());
        nvu.put("types", getTypes());
        HomePageManager.getInstance().requestStatisticQuarterlySummary(nvu,
                new BaseIF<QuarterlySummaryEntity>() {
                    @Override
                    public void onSuccess(QuarterlySummaryEntity data) {
                        if (getActivity() != null) {
                            mDataParse.parsQuarterlyData(getActivity(), data.data);
                            handleResultData();
                        }
                    }

                    @Override
                    public void onFailed(VolleyEntity data) {
                        cancelLoading();
                    }
                });
    }

    private void requestSelectDateData(int checkedId) {
        // With nothing to show, loading is hidden and no request is sent, which also keeps
        // getTypes from being called on an empty list.
        if (mShowTypes.isEmpty()) {
            showLoadding(false);
            return;
        }
        if (checkedId == R.id.btn_tab_hour) {
            requestTodayData();
        } else if (checkedId == R.id.btn_tab_day) {
            readToRequestDailyData();
        } else if (checkedId == R.id.btn_tab_week) {
            requestWeeklyData();
        } else if (checkedId == R.id.btn_tab_month) {
            requestMonthlyData();
        } else if (checkedId == R.id.btn_tab_season) {
            requestQuarterlyData();
        }
    }

    private void resetGetDailyStatus() {
        getDailyData = false;
        getWeatherData = false;
        getFestivalData = false;
    }

    private void handleDailyResult() {
        // All three readiness flags are needed. Each of the daily callback and the two event
        // handlers calls this, so whichever arrives last triggers the draw.
        if (getDailyData && getFestivalData && getWeatherData) {
            handleResultData();
        }
    }

    private void readToRequestDailyData() {
        // Flags are reset before any request is sent, so a response from an earlier day-tab load
        // cannot complete this one early.
        resetGetDailyStatus();
        requestDailyData();
        // On the first call mGetEndDate is null, so weather and festival are always fetched once.
        // Later calls on the same day take the else branch and reuse the parsed lists.
        if (!DateUtils.getInstance().createDateToYMD().equals(mGetEndDate)) {
            //如果结束日期与当前日期不同,再去获取天气信息
            requestDayWeather(HomePageUtils.START_DATE, DateUtils.getInstance().createDateToYMD());
            requestKeliuFestival(HomePageUtils.START_DATE, DateUtils.getInstance().createDateToYMD());
            mGetEndDate = DateUtils.getInstance().createDateToYMD();
        } else {
            getWeatherData = true;
            getFestivalData = true;
            handleDailyResult();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Registration follows visibility, so a hidden fragment stops receiving weather and
        // festival events and a shown one receives them again.
        if (hidden) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } else {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

        // Showing the fragment also starts the first load if no load has finished yet.
        if (isFirstGetData) {
            requestData();
        }
    }

    /**
     * Receives the weather result that requestDayWeather asked for. It is stored for the title
     * lookup, parsed into mDataParse, and counted as one of the three day-tab parts.
     */
    public void onEventMainThread(KeliuWeatherEntity weatherEntity) {
        dayWeather = weatherEntity;
        mDataParse.parsWeatherData(weatherEntity.data);
        getWeatherData = true;
        handleDailyResult();
    }

    /**
     * Counterpart for festival results: it stores and parses them, then marks the festival part
     * ready.
     */
    public void onEventMainThread(KeliuFestivalEntity festivalEntity) {
        dayFestival = festivalEntity;
        mDataParse.parsFestivalData(festivalEntity.data);
        getFestivalData = true;
        handleDailyResult();
    }

    /**
     * The request's result does not come back through a callback here. It reaches this fragment as
     * a KeliuWeatherEntity event, which needs the EventBus registration made in onResume or
     * onHiddenChanged.
     */
    private void requestDayWeather(String mStartDate, String mEndDate) {
        showLoadding(true);
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("start_date", mStartDate);
        nvu.put("end_date", mEndDate);
        nvu.put("store_ids", mStroreIds);
        PassengerManager.getInstance().keliuWeather(nvu);
    }

    /**
     * Unlike the weather request, this does not send store_ids and does not show loading; its
     * result arrives as a KeliuFestivalEntity event.
     */
    private void requestKeliuFestival(String mStartDate, String mEndDate) {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("start_date", mStartDate);
        nvu.put("end_date", mEndDate);
        PassengerManager.getInstance().keliuFestival(nvu);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.show_set) {
            // Only the checked state opens a popup. Dismissing it unchecks the box, so the next
            // tap opens it again, and unchecking by code does nothing further.
            if (isChecked) {
                if (meanValuePop == null) {
                    meanValuePop = new ChooseMeanValuePop(getActivity(), mShowSetCB);
                    meanValuePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mShowSetCB.setChecked(false);
                        }
                    });
                }
                meanValuePop.showPopupWindow();
                // The list and the callback are passed again on each open, so the popup always
                // reflects the current mPopListData after a reload.
                meanValuePop.updateData(mPopListData);
                meanValuePop.setCallback(new MeanValueAdapter.IClickCallback() {
                    @Override
                    public void onClickShowAverage(int index) {
                        // The average callback rebuilds the average sets from the flags already
                        // changed in mPopListData, while the line callback first toggles that one
                        // line.
                        updateCustCombinedChartAverageView(index);
                    }

                    @Override
                    public void onClickShowline(int index) {
                        updateCustCombinedChartView(index);
                    }
                });
            }
        } else if (id == R.id.data_summmary_help) {
            if (isChecked) {
                if (dataSurveyHelpPop == null) {
                    dataSurveyHelpPop = new ShowDataSurveyHelpPop(getActivity(), mShowHelpCB);
                    dataSurveyHelpPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mShowHelpCB.setChecked(false);
                        }
                    });
                }
                dataSurveyHelpPop.showPopupWindow();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only until the first successful draw; later resumes keep the shown data.
        // Registration happens on every resume because onStop unregisters.
        if (isFirstGetData) {
            requestData();
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void handleResultData() {
        // Every shown type starts with its line visible and its average off, which also discards
        // any average chosen before the reload.
        mPopListData.clear();
        for (String itemNme : mShowTypes) {
            MeanValueEntity me = new MeanValueEntity(itemNme, true, false);
            mPopListData.add(me);
        }
        // Order matters: the charts are built from the fresh mPopListData, averages are cleared,
        // the charts are rescaled, and then handleTotalSummary may trim types. The height pass
        // runs after layout, and the rank request for the default period comes last.
        setDataChart(mDataChart);
        setManagerChart(mManagerChart);
        resetShowAverage();
        resetChartStatus();
        handleTotalSummary(-1);
        updateViewShowHeight();
        handleTotalRank(-1);

        if (isFirstGetData) {
            isFirstGetData = false;
        }
    }

    private void updateViewShowHeight() {
        // Posting with zero delay runs the height update after the current message. By then the
        // chart has been laid out, so its position on screen can be measured.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateCustCombinedChartHeight();
            }
        }, 0);
    }

    private void resetChartStatus() {
        // Replaces the fixed 0 to 1 y range from initDataChart with a range fitted to the visible
        // data, then makes both charts recompute and redraw.
        mDataChart.setAutoScaleMinMaxEnabled(true);
        mManagerChart.setAutoScaleMinMaxEnabled(true);
        mDataChart.notifyDataSetChanged();
        mManagerChart.notifyDataSetChanged();
        mDataChart.invalidate();
        mManagerChart.invalidate();
    }

    /**
     * An index of -1 picks the default period: on the day tab the second-to-last entry, on other
     * tabs the last. For example, 31 daily entries give index 29.
     */
    private void handleTotalSummary(int index) {
        mOverviewDisplayData.clear();
        mOverviewDisplayData_old.clear();

        List<String> hasTotalSummaryTypes = new ArrayList<>();
        boolean getTime = false;
        //如果当前选中的图没有数据,就不能再在总览里面展示
        for (int i = 0; i < mShowTypes.size(); i++) {
            // Types with no summary series are left out of the overview and then removed from
            // mShowTypes and mPopListData, keeping grid positions and list indices in step.
            if (mDataParse.getmStoreTodaySummaryData().get(mShowTypes.get(i)) != null) {
                hasTotalSummaryTypes.add(mShowTypes.get(i));
                int itemIndex = index;
                if (mDateGroupRG.getCheckedRadioButtonId() == R.id.btn_tab_day) {
                    if (index < 0) {
                        itemIndex = mDataParse.getmStoreTodaySummaryData().get(mShowTypes.get(i)).size() - 2;
                    }
                } else {
                    if (index < 0) {
                        itemIndex = mDataParse.getmStoreTodaySummaryData().get(mShowTypes.get(i)).size() - 1;
                    }
                }
                StatisticTotalSummaryEntity.TotalSummaryItem totalSummary = mDataParse.getmStoreTodaySummaryData().get(mShowTypes.get(i)).get(itemIndex);

                mOverviewDisplayData.add(totalSummary);
                // Only the first type that has data sets the date title; all types of one load
                // share the same period list.
                if (!getTime) {
                    updateSummaryDate(totalSummary.startDate, totalSummary.endDate, totalSummary.lastCycleStartDate, totalSummary.lastCycleEndDate, index);
                    getTime = true;
                }
            }
        }

        if (hasTotalSummaryTypes.size() != mShowTypes.size()) {
            // retainAll keeps the original order of the types that remain. mPopListData is trimmed
            // to entries whose type is still shown, so both lists keep the same length and order.
            mShowTypes.retainAll(hasTotalSummaryTypes);
            List<MeanValueEntity> savedChart = new ArrayList<>();
            for (int i = 0; i < mPopListData.size(); i++) {
                if (mShowTypes.contains(mPopListData.get(i).getType())) {
                    savedChart.add(mPopListData.get(i));
                }
            }
            mPopListData.retainAll(savedChart);
        }

        mOverviewDisplayAdapter.updateAdapter(mOverviewDisplayData, mOverviewDisplayData_old);
        updateShowEmptyView();
        // Overview work ends the loading state. Rank results may still arrive later and refresh
        // the list on their own.
        cancelLoading();
    }

    private void handleTotalRank(int index) {
        // Returns early when nothing has been parsed, so there is no type series to read period
        // dates from.
        if (mDataParse == null || mDataParse.getmStoreTodaySummaryData() == null || mDataParse.getmStoreTodaySummaryData().size() <= 0) {
            return;
        }
        String startDate = "";
        String endDate = "";
        // Uses the same default index rule as handleTotalSummary, so overview and rank show the
        // same period when nothing is selected.
        if (mDateGroupRG.getCheckedRadioButtonId() == R.id.btn_tab_day) {
            if (index < 0) {
                index = mDataParse.getmStoreTodaySummaryData().get(mShowTypes.get(0)).size() - 2;
            }
        } else {
            if (index < 0) {
                index = mDataParse.getmStoreTodaySummaryData().get(mShowTypes.get(0)).size() - 1;
            }
        }
        // An index past the first type's series is ignored rather than read.
        if (index >= mDataParse.getmStoreTodaySummaryData().get(mShowTypes.get(0)).size()) {
            return;
        }
        StatisticTotalSummaryEntity.TotalSummaryItem totalSummary = mDataParse.getmStoreTodaySummaryData().get(mShowTypes.get(0)).get(index);
        startDate = totalSummary.startDate;
        endDate = totalSummary.endDate;

        // The dates come from the first shown type's entry at that index. Empty dates send no rank
        // request and leave the old rank list in place.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            requestStoreRank(startDate, endDate);
        }

    }

    private void updateSummaryDate(String startDate, String endDate, String lastCycleStartDate, String lastCycleEndDate, int index) {
        // The default last-cycle date hides the comparison line first. The hour tab then always
        // hides it and the day tab always shows it, so this check only decides the week, month and
        // quarter tabs.
        if (StoreDataParse.defaultLastCycleDate.equals(lastCycleStartDate)) {
            mSummaryOldDate.setVisibility(View.GONE);
        } else {
            mSummaryOldDate.setVisibility(View.VISIBLE);
        }
        int id = mDateGroupRG.getCheckedRadioButtonId();
        // Any weather or holiday icons from an earlier day-tab title are removed before the new
        // title is set; only the day path can add them back.
        mSummaryDate.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        if (id == R.id.btn_tab_hour) {
            mSummaryDate.setText(endDate);
            mSummaryOldDate.setVisibility(View.GONE);
        } else if (id == R.id.btn_tab_day) {
            updateSummaryWeatherHoliday(startDate);
            mSummaryOldDate.setText("(" + getString(R.string.repeatcustomer295) + lastCycleStartDate + ")");
            mSummaryOldDate.setVisibility(View.VISIBLE);
        } else {
            // Week, month and quarter titles show the period range and the previous-cycle range,
            // each pair joined by the comm_homepage_zhi string.
            mSummaryDate.setText(startDate + getResources().getString(R.string.comm_homepage_zhi) + endDate);
            mSummaryOldDate.setText("(" + getString(R.string.repeatcustomer295) + lastCycleStartDate + getResources().getString(R.string.comm_homepage_zhi) + lastCycleEndDate + ")");
        }

    }

    public void updateSummaryWeatherHoliday(int isWeekend, String weather) {
        // Any weather string not in the table keeps this default drawable. A null string would
        // throw, because a Java switch on a null String throws NullPointerException.
        int weatherId = R.drawable.icon_qingtian;
        switch (weather) {
            case "qing":
                weatherId = R.drawable.icon_qingtian;
                break;
            case "yin":
                weatherId = R.drawable.yin;
                break;
            case "duoyun":
                weatherId = R.drawable.duoyun;
                break;
            case "wu":
                weatherId = R.drawable.wu;
                break;
            case "mai":
                weatherId = R.drawable.mai;
                break;
            case "zhenyu":
                weatherId = R.drawable.zhenyu;
                break;
            case "leizhenyu":
                weatherId = R.drawable.leizhenyu;
                break;
            case "xiaoyu":
                weatherId = R.drawable.xiaoyu;
                break;
            case "zhongyu":
                weatherId = R.drawable.zhongyu;
                break;
            case "dayu":
                weatherId = R.drawable.dayu;
                break;
            case "baoyu":
                weatherId = R.drawable.baoyu;
                break;
            case "yujiaxue":
                weatherId = R.drawable.yujiaxue;
                break;
            case "zhenxue":
                weatherId = R.drawable.zhenxue;
                break;
            case "xiaoxue":
                weatherId = R.drawable.xiaoxue;
                break;
            case "zhongxue":
                weatherId = R.drawable.zhongxue;
                break;
            case "daxue":
                weatherId = R.drawable.daxue;
                break;
            case "baoxue":
                weatherId = R.drawable.baoxue;
                break;
            case "dongyu":
                weatherId = R.drawable.dongyu;
                break;
            case "fuchen":
                weatherId = R.drawable.fuchen;
                break;
            case "yangsha":
                weatherId = R.drawable.yangsha;
                break;
            case "shachenbao":
                weatherId = R.drawable.shachenbao;
                break;
        }
        // Icons are set only when LanguageUtils.isZh() is true. The holiday icon is added on the
        // right when isWeekend is 1 or 2, and the weather icon always goes on the left.
        if (LanguageUtils.isZh()) {
            if (1 == isWeekend || 2 == isWeekend) {
                mSummaryDate.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(weatherId), null, getResources().getDrawable(R.drawable.icon_holiday), null);
            } else {
                mSummaryDate.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(weatherId), null, null, null);
            }
        }
    }

    /**
     * Clears both the stored choice and both axis markers. The null checks let it run before the
     * charts exist.
     */
    private void resetShowAverage() {
        mShowAverageView = -1;
        mShowAverageIndex = -1;
        if (mDataChart != null) {
            mDataChart.getAxisLeft().setAverageValue(-1);
        }
        if (mManagerChart != null) {
            mManagerChart.getAxisLeft().setAverageValue(-1);
        }
    }

    private void setDataChart(CustCombinedChart mChart) {
        businessDataCount = 0;
        // A transparent bar set spans every x value, and highlighting is turned off for the line
        // data. Taps therefore select an x index through these invisible bars, whatever lines are
        // shown.
        BarDataSet set1 = new BarDataSet(mDataParse.getBarDatas(), "scrollBar");
        set1.setBarSpacePercent(20f);
        set1.setHighlightEnabled(true);
        set1.setHighLightAlpha(255);
        set1.setHighLightColor(getActivity().getResources().getColor(R.color.textcolor666666));
        set1.setDrawValues(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(getResources().getColor(R.color.transparent));
        BarData bd = new BarData(mDataParse.getxVals(), set1);
        ArrayList<ILineDataSet> iLineDataSets = new ArrayList<>();
        // The same i indexes mShowTypes and mPopListData and is passed as the color index, so each
        // type keeps one color in whichever chart it lands. For example, with types A and C in
        // this chart and B in the manager chart, lines A and C get colors 0 and 2.
        for (int i = 0; i < mPopListData.size(); i++) {
            if (!HomePageUtils.getManagerData(mShowTypes.get(i))) {
                iLineDataSets.add(setDataLine(i, mDataParse.getxVals(), mDataParse.getmStoreData().get(mPopListData.get(i).getType()), mPopListData.get(i).isShowLine()));
                businessDataCount++;
            }
        }

        // Adds a hidden average placeholder built from the first type's average series. The
        // four-argument setDataLine labels it "type" plus AVERAGE_TYPE, the label
        // updateCustCombinedChartAverageView searches for, and it sits at position
        // businessDataCount.
        if (businessDataCount > 0) {
            iLineDataSets.add(setDataLine(HomePageUtils.AVERAGE_TYPE, mDataParse.getxVals(), mDataParse.getmStoreAverageData().get(mPopListData.get(0).getType()), false));
        }

        LineData ld = new LineData(mDataParse.getxVals(), iLineDataSets);
        ld.setHighlightEnabled(false);

        CombinedData cd = new CombinedData(mDataParse.getxVals());
        cd.setData(bd);
        cd.setData(ld);
        mChart.setData(cd);
        // setHandler also moves both charts to the last x value, so whichever of the two builders
        // runs last leaves both charts scrolled to the end.
        setHandler(mChart);
    }

    private void setManagerChart(CustCombinedChart mChart) {
        managerDataCount = 0;
        BarDataSet set1 = new BarDataSet(mDataParse.getBarDatas(), "scrollBar");
        set1.setBarSpacePercent(20f);
        set1.setHighlightEnabled(true);
        set1.setHighLightAlpha(255);
        set1.setHighLightColor(getResources().getColor(R.color.textcolor666666));
        set1.setDrawValues(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(getResources().getColor(R.color.transparent));
        BarData bd = new BarData(mDataParse.getxVals(), set1);
        ArrayList<ILineDataSet> iLineDataSets = new ArrayList<>();
        for (int i = 0; i < mPopListData.size(); i++) {
            // Mirror of setDataChart: only types that HomePageUtils.getManagerData marks go here,
            // and managerDataCount ends up as the position of this chart's average placeholder.
            if (HomePageUtils.getManagerData(mShowTypes.get(i))) {
                iLineDataSets.add(setDataLine(i, mDataParse.getxVals(), mDataParse.getmStoreData().get(mPopListData.get(i).getType()), mPopListData.get(i).isShowLine()));
                managerDataCount++;
            }
        }

        if (managerDataCount > 0) {
            iLineDataSets.add(setDataLine(HomePageUtils.AVERAGE_TYPE, mDataParse.getxVals(), mDataParse.getmStoreAverageData().get(mPopListData.get(0).getType()), false));
        }

        LineData ld = new LineData(mDataParse.getxVals(), iLineDataSets);
        ld.setHighlightEnabled(false);
        CombinedData cd = new CombinedData(mDataParse.getxVals());
        cd.setData(bd);
        cd.setData(ld);
        mChart.setData(cd);
        setHandler(mChart);
    }

    private void updateCustCombinedChartHeight() {

        int[] location = new int[2];
        mDataChart.getLocationOnScreen(location);
        Rect outRect = new Rect();
        mDataChart.getWindowVisibleDisplayFrame(outRect);
        // The height runs from the data chart's top on screen to the bottom of the visible window
        // frame, and each chart gets half. For example, a chart top at 1000 and a frame bottom at
        // 1800 give 400 each, and the hidden chart gets the same height.
        int chartHeight = outRect.bottom - location[1];
        // With no lines at all, or no manager lines, only the data chart is shown. A single
        // visible chart always draws x labels and the bottom marker.
        if (managerDataCount == 0 && businessDataCount == 0) {
            mDataChart.setVisibility(View.VISIBLE);
            mManagerChart.setVisibility(View.GONE);

            setMarkerViewButtom(mDataParse, mDataChart, true);
            updateXLabelsVisibility(mDataChart, true);
        } else if (managerDataCount == 0) {
            mDataChart.setVisibility(View.VISIBLE);
            mManagerChart.setVisibility(View.GONE);

            setMarkerViewButtom(mDataParse, mDataChart, true);
            updateXLabelsVisibility(mDataChart, true);
        } else if (businessDataCount == 0) {
            mManagerChart.setVisibility(View.VISIBLE);
            mDataChart.setVisibility(View.GONE);
            setMarkerViewButtom(mDataParse, mManagerChart, true);
            updateXLabelsVisibility(mManagerChart, true);
        } else {
            mDataChart.setVisibility(View.VISIBLE);
            mManagerChart.setVisibility(View.VISIBLE);
            setMarkerViewButtom(mDataParse, mDataChart, true);
            updateXLabelsVisibility(mDataChart, true);
            updateXLabelsVisibility(mManagerChart, false);
            setMarkerViewButtom(mDataParse, mManagerChart, false);
        }
        LinearLayout.LayoutParams chartParams = (LinearLayout.LayoutParams) mDataChart.getLayoutParams();
        chartParams.height = chartHeight / 2;
        mDataChart.setLayoutParams(chartParams);

        LinearLayout.LayoutParams manageParams = (LinearLayout.LayoutParams) mManagerChart.getLayoutParams();
        manageParams.height = chartHeight / 2;
        mManagerChart.setLayoutParams(manageParams);
    }

    private void updateXLabelsVisibility(CustCombinedChart mChart, boolean ischecked) {
        mChart.getXAxis().setDrawLabels(ischecked);
        // The chart's two outside-content flags are always set opposite to each other, and the
        // bottom one follows the label flag.
        mChart.setShowOutSideContentTop(!ischecked);
        mChart.setmShowOutSideContentBottom(ischecked);
    }

    private void updateCustCombinedChartAverageView(int index) {
        //重置平均值View显示
        if (managerDataCount > 0) {
            ((ILineDataSet) mManagerChart.getLineData().getDataSets().get(managerDataCount)).setVisible(false);
            for (int i = 0; i < ((CombinedData) mManagerChart.getData()).getDataSetCount(); i++) {
                if (("type" + HomePageUtils.AVERAGE_TYPE).equals(((IBarLineScatterCandleBubbleDataSet) ((CombinedData) mManagerChart.getData()).getDataSetByIndex(i)).getLabel())) {
                    ((IBarLineScatterCandleBubbleDataSet) ((CombinedData) mManagerChart.getData()).getDataSetByIndex(i)).setVisible(false);
                }
            }
        }

        if (businessDataCount > 0) {
            ((ILineDataSet) mDataChart.getLineData().getDataSets().get(businessDataCount)).setVisible(false);
            for (int i = 0; i < ((CombinedData) mDataChart.getData()).getDataSetCount(); i++) {
                if (("type" + HomePageUtils.AVERAGE_TYPE).equals(((IBarLineScatterCandleBubbleDataSet) ((CombinedData) mDataChart.getData()).getDataSetByIndex(i)).getLabel())) {
                    ((IBarLineScatterCandleBubbleDataSet) ((CombinedData) mDataChart.getData()).getDataSetByIndex(i)).setVisible(false);
                }
            }
        }

        //更新均值图
        resetShowAverage();
        for (int j = 0; j < mPopListData.size(); j++) {
            if (mPopListData.get(j).isShowLine() && mPopListData.get(j).isShowAverage()) {
                if (HomePageUtils.getManagerData(mPopListData.get(j).getType())) {
                    if (managerDataCount > 0) {
                        mShowAverageView = 2;
                        // Removing at the count position works because the average set is always
                        // the last one, after exactly that many metric lines. The new set uses
                        // index j, so the dashed average keeps its metric's color.
                        mManagerChart.getLineData().getDataSets().remove(managerDataCount);
                        mManagerChart.getLineData().getDataSets().add(setDataLine(j, mDataParse.getxVals(), mDataParse.getmStoreAverageData().get(mPopListData.get(j).getType()), true, true));

                        for (int i = 0; i < ((CombinedData) mManagerChart.getData()).getDataSetCount(); i++) {
                            // The combined data is searched for the average label separately, and
                            // its first match is replaced with an equal dashed set built from
                            // index j.
                            if (("type" + HomePageUtils.AVERAGE_TYPE).equals(((IBarLineScatterCandleBubbleDataSet) ((CombinedData) mManagerChart.getData()).getDataSetByIndex(i)).getLabel())) {
                                ((CombinedData) mManagerChart.getData()).removeDataSet(i);
                                ((CombinedData) mManagerChart.getData()).addDataSet(setDataLine(j, mDataParse.getxVals(), mDataParse.getmStoreAverageData().get(mPopListData.get(j).getType()), true, true));
                                break;
                            }
                        }
                    }
                } else {
                    if (businessDataCount > 0) {
                        mShowAverageView = 1;
                        mDataChart.getLineData().getDataSets().remove(businessDataCount);
                        mDataChart.getLineData().getDataSets().add(setDataLine(j, mDataParse.getxVals(), mDataParse.getmStoreAverageData().get(mPopListData.get(j).getType()), true, true));

                        for (int i = 0; i < ((CombinedData) mDataChart.getData()).getDataSetCount(); i++) {
                            if (("type" + HomePageUtils.AVERAGE_TYPE).equals(((IBarLineScatterCandleBubbleDataSet) ((CombinedData) mDataChart.getData()).getDataSetByIndex(i)).getLabel())) {
                                ((CombinedData) mDataChart.getData()).removeDataSet(i);
                                ((CombinedData) mDataChart.getData()).addDataSet(setDataLine(j, mDataParse.getxVals(), mDataParse.getmStoreAverageData().get(mPopListData.get(j).getType()), true, true));
                                break;
                            }
                        }
                    }
                }
                // The index is recorded even when the matching chart has no lines.
                // mShowAverageView then stays -1, so handleShowAverageFunc draws nothing for it.
                mShowAverageIndex = j;
                break;
            }
        }
        // The popup is refreshed with the flags as they now stand, then both charts are rescaled
        // and redrawn.
        meanValuePop.updateData(mPopListData);
        resetChartStatus();

    }

    private void updateCustCombinedChartView(int index) {
        if (HomePageUtils.getManagerData(mPopListData.get(index).getType())) {
            if (managerDataCount > 0) {
                // j counts entries of the same chart kind up to index, so j - 1 is that metric's
                // position in the chart's line data. For example, with A and C in the data chart
                // and B in the manager chart, index 2 gives j = 2 and toggles data-chart set 1.
                int j = 0;
                for (int i = 0; i < mPopListData.size(); i++) {
                    if (HomePageUtils.getManagerData(mPopListData.get(i).getType())) {
                        j++;
                    }
                    if (index == i) {
                        mManagerChart.getLineData().getDataSets().get(j - 1).setVisible(mPopListData.get(i).isShowLine());
                        break;
                    }
                }
            }
        } else {
            if (businessDataCount > 0) {
                int j = 0;
                for (int i = 0; i < mPopListData.size(); i++) {
                    if (!HomePageUtils.getManagerData(mPopListData.get(i).getType())) {
                        j++;
                    }
                    if (index == i) {
                        mDataChart.getLineData().getDataSets().get(j - 1).setVisible(mPopListData.get(i).isShowLine());
                        break;
                    }
                }
            }
        }

        // Averages are re-evaluated after any line toggle because an average shows only while its
        // line is on.
        updateCustCombinedChartAverageView(index);
    }

    private LineDataSet setDataLine(int index, ArrayList<String> xVals, ArrayList<Entry> data, boolean isShowColor) {
        return setDataLine(index, xVals, data, isShowColor, false);
    }

    private LineDataSet setDataLine(int index, ArrayList<String> xVals, ArrayList<Entry> data, boolean isShowColor, boolean isAverage) {
        // The label is "type" plus the index, or "type" plus AVERAGE_TYPE for averages. The
        // combined-data search uses that label to find average sets.
        LineDataSet d = new LineDataSet(data, "type" + (isAverage ? HomePageUtils.AVERAGE_TYPE : index));
        d.setDrawHorizontalHighlightIndicator(false);
        d.setHighLightColor(getResources().getColor(R.color.textcolor666666));
        d.setVisible(isShowColor);
        if (isAverage) {
            // Averages are dashed with 10-pixel dashes and gaps; the color still comes from the
            // index, so it matches the metric line.
            d.enableDashedLine(10f, 10f, 0f);
        } else {
            d.disableDashedLine();
        }
        d.setDrawValues(false);
        d.setColor(HomePageUtils.getItemTextColor(index));
        d.setLineWidth(1.0f);
        d.setDrawCircles(false);
        d.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.setHighlightEnabled(false);

        return d;
    }

    private void setHandler(CustCombinedChart mChart) {
        ViewPortHandler mHandler = mChart.getViewPortHandler();
        // The zoom limits let the view range from 90 values down to 7. For example, 180 values
        // give a minimum scale of 2, which shows 90 values, and a maximum of about 25.7, which
        // shows 7.
        float mScaleX = mDataParse.getxVals().size() / 7f;
        mHandler.setMinMaxScaleX((float) mDataParse.getxVals().size() / 90f, mScaleX);
        Matrix mMatrixTouch = mHandler.getMatrixTouch();
        // The touch matrix is set directly, so the chart opens showing about mDefaultShowCount
        // values. For example, 180 values with the default of 7 give a scale of about 25.7.
        mMatrixTouch.setScale((float) mDataParse.getxVals().size() / mDefaultShowCount, 1f);
        mChart.invalidate();
        // Both charts jump to the newest x value so the latest period is in view after every
        // reload.
        if (mDataParse.getxVals().size() > 0) {
            mDataChart.moveViewToX(mDataParse.getxVals().size() - 1);
            mManagerChart.moveViewToX(mDataParse.getxVals().size() - 1);
        }

    }

    private void setMarkerViewButtom(StoreDataParse dataParse, CustCombinedChart mChart, boolean isbinsiness) {
        if (getActivity() == null) {
            return;
        }
        // A new marker view is made on each call and handed over only when the flag is true;
        // otherwise null is passed. The parsed data is passed along with it.
        MyBottomMarkerView mv = new MyBottomMarkerView(getActivity(), R.layout.cust_markerview);
        mChart.setMarker(null, isbinsiness ? mv : null, null, dataParse);
        mChart.setBottomPad(20);
    }

    private void updateShowEmptyView() {
        // Reveals the content even when there is nothing to show, so the empty views become
        // visible.
        mRootScrollView.setVisibility(View.VISIBLE);
        if (mOverviewDisplayData.size() > 0) {
            mEmptyOverviewDisplay.setVisibility(View.GONE);
            mOverviewDisplayGV.setVisibility(View.VISIBLE);
        } else {
            mEmptyOverviewDisplay.setVisibility(View.VISIBLE);
            mOverviewDisplayGV.setVisibility(View.GONE);
        }
        updateShowEmptyRankView();
    }

    private void updateShowEmptyRankView() {
        if (mDataRankData.size() > 0) {
            mEmptyRank.setVisibility(View.GONE);
            mDataRankLV.setVisibility(View.VISIBLE);
        } else {
            mEmptyRank.setVisibility(View.VISIBLE);
            mDataRankLV.setVisibility(View.GONE);
        }
    }

    private void requestData() {
        // Loading stays shown until a draw, an empty state or a failure callback hides it.
        showLoadding(true);
        requestGetConfig();
    }

    private void updateSummaryDate() {
        if (mDateGroupRG.getCheckedRadioButtonId() == R.id.btn_tab_hour) {
            mSummaryDate.setText(mStartDate);
            mSummaryOldDate.setVisibility(View.GONE);
        } else if (mDateGroupRG.getCheckedRadioButtonId() == R.id.btn_tab_day) {
            // On the day tab, equal start and end dates show one date with weather and holiday and
            // compare it with the day before. A range is compared with the range of equal length
            // just before it.
            if (mStartDate.equals(mEndDate)) {
                updateSummaryWeatherHoliday(mEndDate);
                mSummaryOldDate.setVisibility(View.VISIBLE);
                mSummaryOldDate.setText("(" + getString(R.string.repeatcustomer295) + getOldeEndDate() + ")");
            } else {
                mSummaryDate.setText(mStartDate + getResources().getString(R.string.comm_homepage_zhi) + mEndDate);
                mSummaryOldDate.setVisibility(View.VISIBLE);
                mSummaryOldDate.setText("(" + getString(R.string.repeatcustomer295) + gerOldStartDate() + getResources().getString(R.string.comm_homepage_zhi) + getOldeEndDate() + ")");
            }
        } else {
            mSummaryDate.setText(mStartDate + getResources().getString(R.string.comm_homepage_zhi) + mEndDate);
            mSummaryOldDate.setVisibility(View.VISIBLE);
            mSummaryOldDate.setText("(" + getString(R.string.repeatcustomer295) + gerOldStartDate() + getResources().getString(R.string.comm_homepage_zhi) + getOldeEndDate() + ")");
        }
    }

    private void updateSummaryWeatherHoliday(String today) {
        List<KeliuWeatherEntity.Weathers> mWeathersList = mDataParse.getmWeathersList();
        String type = "";
        if (mWeathersList != null && mDataParse.getmWeathersList().size() > 0) {
            for (int i = 0; i < mDataParse.getmWeathersList().size(); i++) {
                // The position found in mDataParse's weather list is used to index dayWeather's
                // first item, so the two lists are read in the same order.
                if (today.equals(mDataParse.getmWeathersList().get(i).add_date)) {
                    type = dayWeather.data.items.get(0).weathers.get(i).type;
                    break;
                }
            }
        }
        int isHoliday = 0;
        String holidayStr = "";
        if (mDataParse.getmFestivalList() != null && mDataParse.getmFestivalList().size() > 0) {
            for (int i = 0; i < mDataParse.getmFestivalList().size(); i++) {
                // No break here, so if several festival entries share the date, the last one wins.
                // Integer.parseInt throws NumberFormatException on a type that is not a number.
                if (today.equals(mDataParse.getmFestivalList().get(i).date)) {
                    String festivalType = mDataParse.getmFestivalList().get(i).type;
                    isHoliday = Integer.parseInt(festivalType);
                    // Type 1 takes the first festival name when there is one, and type 2 takes the
                    // weekend text; other types leave the suffix empty.
                    if (1 == isHoliday) {
                        if (mDataParse.getmFestivalList().get(i).festivals != null && mDataParse.getmFestivalList().get(i).festivals.size() > 0) {
                            holidayStr = mDataParse.getmFestivalList().get(i).festivals.get(0);
                        }
                    } else if (2 == isHoliday) {
                        holidayStr = mDataParse.getmFestivalList().get(i).weekend;
                    }
                }
            }
        }

        // The title is the date, a space and the holiday text. The int/String overload then picks
        // the icons from the same holiday type.
        mSummaryDate.setText(today + " " + holidayStr);
        updateSummaryWeatherHoliday(isHoliday, type);

    }

    private String gerOldStartDate() {
        // The previous range has the same inclusive length and ends the day before start. A single
        // day gives 1 day back, and a 7-day range, with daysBetween 6, starts 7 days before. A
        // parse failure falls back to 1.
        int days = 1;
        try {
            days = DateUtils.getInstance().daysBetweenYMD(mStartDate, mEndDate) + 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return DateUtils.getInstance().getDateBetweenDayYMD(mStartDate, days * (-1));
    }

    private String getOldeEndDate() {
        return DateUtils.getInstance().getDateBetweenDayYMD(mStartDate, -1);
    }

    private void requestStoreRank(String startDate, String endDate) {
        // A new round starts: partial results are dropped, and responses from earlier rounds are
        // rejected by the round check.
        mDataRankDataHashMap.clear();
        mRankRound++;
        for (int i = 0; i < mShowTypes.size(); i++) {
            requestStoreRankItem(mShowTypes.get(i), startDate, endDate);
        }
    }

    private void requestStoreRankItem(final String type, String startDate, String endDate) {
        // Captured at send time; if another round starts before this response, the comparison
        // below fails and the response is ignored.
        final int round = mRankRound;
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("store_id", mStroreIds);
        nvu.put("start_date", startDate);
        nvu.put("end_date", endDate);
        nvu.put("sort_type", type);
        HomePageManager.getInstance().requestStaticsStoreRank(nvu, new BaseIF<StaticsStoreRank>() {
            @Override
            public void onSuccess(StaticsStoreRank data) {
                if(getActivity() == null || round != mRankRound)
                    return;
                // Only code "0" is stored. Another code still calls updateStoreDataRank, but the
                // map stays short of the type count, so the list is not rebuilt this round.
                if (data != null && "0".equals(data.getCode())) {
                    mDataRankDataHashMap.put(type, data.data);
                }
                updateStoreDataRank();
            }

            @Override
            public void onFailed(VolleyEntity data) {
                cancelLoading();
            }
        });
    }

    private void updateStoreDataRank() {
        // Builds the list only after every shown type has answered, in mShowTypes order, whatever
        // order the responses came in.
        if (mDataRankDataHashMap.size() == mShowTypes.size()) {
            mDataRankData.clear();
            for (int i = 0; i < mShowTypes.size(); i++) {
                mDataRankData.add(mDataRankDataHashMap.get(mShowTypes.get(i)));
            }
            if (getActivity() != null)
                mStoreDataRankAdapter.updateAdapter(mDataRankData);
            mDataRankDataHashMap.clear();
            updateShowEmptyRankView();
            cancelLoading();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // Returning from the settings screen with RESULT_OK reruns the whole chain from the
            // config request, so a changed type list takes effect.
            if (requestCode == StoreDataSurveySettingActivity.REQUEST_CODE_STORE_SETTING_SORT) {
                requestData();
            }
        }
    }

    private void hasNoSetItemShow() {
        // Puts the screen into its empty state: lists are cleared, the empty views are shown, and
        // chart visibility and heights are recomputed.
        showLoadding(false);
        mShowTypes.clear();
        mOverviewDisplayData.clear();
        mPopListData.clear();
        mDataRankData.clear();
        updateShowEmptyView();
        updateViewShowHeight();
    }

    private void requestGetConfig() {
        HomePageManager.getInstance().requestStatisticGetConfig(new BaseIF<StoreConfigEntity>() {

            @Override
            public void onSuccess(StoreConfigEntity data) {
                // A null config body only hides the loading view.
                if (getActivity() == null || data.data == null) {
                    cancelLoading();
                    return;
                }
                try {
                    List<String> type = new Gson().fromJson(data.data.home_store_data, new TypeToken<List<String>>() {
                    }.getType());
                    if (type != null && type.size() > 0) {
                        List<String> typeTmp = new ArrayList<>();
                        for (String typeIndex : type) {
                            // Two configured codes are swapped before use: "105" becomes "102002"
                            // and "101" becomes "111003". Other codes pass through unchanged.
                            if ("105".equals(typeIndex)) {
                                typeTmp.add("102002");
                            } else if ("101".equals(typeIndex)) {
                                typeTmp.add("111003");
                            } else {
                                typeTmp.add(typeIndex);
                            }
                        }
                        type.clear();
                        type.addAll(typeTmp);
                        typeTmp.clear();
                    }
                    getPermissionTypes(type);
                } catch (Exception e) {
                    getPermissionTypes(null);
                }
            }

            @Override
            public void onFailed(VolleyEntity data) {
                cancelLoading();
            }
        });
    }

    private void cancelLoading() {
        // The content is revealed as well, so a failed first load does not leave the screen
        // invisible.
        mRootScrollView.setVisibility(View.VISIBLE);
        showLoadding(false);

    }

    private void showLoadding(boolean show) {
        // The host must be a StoreDataSurveyActivity; the cast throws ClassCastException for any
        // other activity. A detached fragment gets null and does nothing.
        StoreDataSurveyActivity act = (StoreDataSurveyActivity) getActivity();
        if (act != null) {
            if (show) {
                act.showViewStubLoading();
            } else {
                act.hideViewStubLoading();
            }
        }
    }

    /**
     * Decides which metric types to request. A non-empty configured list is used as is. An empty
     * configured list shows the empty state. A null list (no config, or a parse failure) falls
     * back to a default list chosen by the "1000103" widget permission. The permission list is
     * read right after the module request, which answers at once from the local permission
     * database, so it reflects the list just read.
     */
    private void getPermissionTypes(List<String> mGetTypes) {
        // Cleared before the query so permission checks see only the modules returned now.
        mAllModuleBeans.clear();
        requestQueryAllModulePermissionWidget();
        if (GlovalModuleUtil.getInstance().isHasWidgetById2("1000103", mAllModuleBeans)) {
            mIsJZKLPermission = true;
        }

        if (null != mGetTypes && mGetTypes.size() > 0) {
            this.mGetTypes = mGetTypes;
        } else if (null != mGetTypes && mGetTypes.size() == 0) {
            hasNoSetItemShow();
            return;
        } else if (mIsJZKLPermission) {
            this.mGetTypes = HomePageUtils.JZKL_DEFAULT_STORE_ITEMS;
        } else {
            this.mGetTypes = HomePageUtils.DEFAULT_STORE_ITEMS;
        }

        if (this.mGetTypes != null && this.mGetTypes.size() > 0) {
            // Without the "1000103" widget, three types are always removed. If none remain, the
            // empty state is shown instead of a request.
            if (!mIsJZKLPermission) {
                this.mGetTypes.remove("101002");
                this.mGetTypes.remove("101003");
                this.mGetTypes.remove("101007");
                if (this.mGetTypes != null && this.mGetTypes.size() == 0) {
                    hasNoSetItemShow();
                    return;
                }

            }
        }
        // mShowTypes is rebuilt from scratch by the permission pass.
        mShowTypes.clear();
        requestQueryPermissionType();
    }

    private void requestQueryPermissionType() {
        for (int i = 0; i < mGetTypes.size(); i++) {
            if (mIsJZKLPermission) {
                // Each type maps to a list of widget ids; a type with no ids, null or empty, is
                // never shown.
                mOneItemPermissions = HomePageUtils.jzkl_getWidgetIds(mGetTypes.get(i));
            } else {
                mOneItemPermissions = HomePageUtils.getWidgetIds(mGetTypes.get(i));
            }
            if (mOneItemPermissions != null && mOneItemPermissions.size() > 0) {
                boolean hasPermission = true;
                for (int j = 0; j < mOneItemPermissions.size(); j++) {
                    // Type "111003" needs any one of its ids, while every other type needs all of
                    // them. For example, with ids x and y where only y is held, "111003" is shown
                    // and other types are not.
                    if ("111003".equals(mGetTypes.get(i))) {
                        // 该项只需具备其中任一权限
                        if (GlovalModuleUtil.getInstance().isHasWidgetById2(mOneItemPermissions.get(j), mAllModuleBeans)) {
                            hasPermission = true;
                            break;
                        }
                        hasPermission = false;
                    } else {
                        if (!GlovalModuleUtil.getInstance().isHasWidgetById2(mOneItemPermissions.get(j), mAllModuleBeans)) {
                            hasPermission = false;
                            break;
                        }
                    }

                }
                if (hasPermission) {
                    mShowTypes.add(mGetTypes.get(i));
                }
            }
            // Stops adding types once HomePageUtils.MAX_SHOW_TYPES is reached, so later configured
            // types are left out.
            if (mShowTypes.size() >= HomePageUtils.MAX_SHOW_TYPES) {
                break;
            }
        }
        if (mShowTypes.size() > 0) {
            // The request uses whichever date tab is checked now.
            requestSelectDateData(mDateGroupRG.getCheckedRadioButtonId());
        } else if (mShowTypes.size() == 0) {
            hasNoSetItemShow();
        }
    }

    private String getTypes() {
        StringBuffer stringBuffer = new StringBuffer();
        for (String nameString : mShowTypes) {
            stringBuffer.append(nameString);
            stringBuffer.append(",");
        }
        // Drops the trailing comma, so types a and b give "a,b". An empty list would make
        // lastIndexOf return -1 and deleteCharAt throw, which is why requestSelectDateData returns
        // early on empty.
        stringBuffer.deleteCharAt(stringBuffer.lastIndexOf(","));
        return stringBuffer.toString();
    }

    /**
     * Answers at once from the local permission database. The result replaces mAllModuleBeans,
     * and a failure leaves the list empty.
     */
    private void requestQueryAllModulePermissionWidget() {
        GlovalModuleUtil.getInstance().getAllModule(new BaseIF<ArrayList<GlovalModuleUtil.ModuleBean>>() {
            @Override
            public void onSuccess(ArrayList<GlovalModuleUtil.ModuleBean> allModuleBeans) {
                // A result that arrives after detach is ignored, leaving the list cleared by
                // getPermissionTypes.
                if (getActivity() != null) {
                    mAllModuleBeans = allModuleBeans;
                }
            }

            @Override
            public void onFailed(VolleyEntity data) {

            }

        });
    }
}
