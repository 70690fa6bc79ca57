/*
 * Fetches store statistics for a chosen date range and set of stores, and draws them as two nested
 * summary pies, an abnormal-type ring with a side list, a daily or hourly line, a per-store column
 * chart and two ranked lists. A pull-to-refresh, a result from the store or date picker, or the
 * fragment being shown again all end in requestHttpData, whose callbacks feed each chart builder.
 * Store ids, dates and the date index are mirrored into the host activity by setJumpParam and
 * updateStoreStatus, so the screens reached through JumpTargetFragment read the same filters.
 * Tapping an abnormal order chains receipt, channel and camera requests before playback starts.
 */
package com.dramerio.storemanager.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.frame.lib.utils.DensityUtil;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.dramerio.model.store.db.bean.IStoreCamera;
import com.dramerio.model.store.http.bean.StoreCameraEntity;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreCameraCallback;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.PlugInUnitChooseStoreActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.PosManager;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayBindEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.StoreMgrManager;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.AbnormalEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.AnalysisDayEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.AnalysisHourEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.AnalysisOverviewEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.AnalysisStoreEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.ReceiptDetailEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.StoreRankEntity;
import com.dramerio.model.thridpart.listener.ScrollViewTouchListener;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableScrollView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.storemanager.R;
import com.dramerio.storemanager.activity.StoreManagerMainActivity;
import com.dramerio.storemanager.adapter.AbnormalProportionAdapter;
import com.dramerio.storemanager.adapter.AbnormalSortAdapter;
import com.dramerio.storemanager.adapter.StoreSortAdapter;
import com.dramerio.storemanager.pop.AnalysisPop;
import com.dramerio.storemanager.pop.DataNameExplainPopWindow;
import com.dramerio.storemanager.pop.SummaryPop;
import com.dramerio.storemanager.utils.StoreManagerUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.ArcValue;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.ChartBean;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ColumnValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SimpleValueFormatter;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ChartViewUtils;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * Serves as its own listener for clicks, pull-to-refresh, list-item taps, radio-group changes and
 * Handler messages, so each callback branches on the view or message id. The network callbacks
 * touch adapters and views that initUI and initData create, so requests must not start before both
 * have run.
 */
public class AnalysisFragment extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, Handler.Callback {
    private static final String TAG = "AnalysisFragment";
    private static final int REAL_SHOW_ITEMS = 1;
    /**
     * Cap applied by getMaxShowItems; with the value 1, a five-item list yields 1 and a null list
     * yields 0.
     */
    private static final int MAX_SHOW_ITEMS = 1;
    private TextView leftTitle;
    private EditText centerTitle;
    private TextView smallCenterTitle;
    private TextView rightTitle;
    private PullToRefreshLayout refreshLayout;
    private PullableScrollView scrollview;
    private RelativeLayout summary_rl;
    private LinearLayout lay_selectstore, lay_selectdate, lay_selectabnormal;
    private TextView tv_selectstore, tv_selectdate;
    private ImageView data_overview_help_iv;
    private PieChart summary_piechart, summary_center_piechart;
    private TextView summary_total;
    private ComListView abnormal_order_clv;
    private TextView show_more_tv;
    private RelativeLayout empty_abnormal_rl;
    private RadioGroup rg_store_type_group;
    private TextView store_type_name_tv;
    private ImageView operator_sort_iv;
    private ComListView store_type_sort_clv;
    private RadioGroup rg_group;
    private ImageView hour_help;
    private TextView linechart_y_value_tv;
    private LineChartView linechart_dayhour;
    private LinearLayout lay_colmchartItem;
    /**
     * Labels for the outer summary pie, one per slice and in slice order. The selection listener
     * looks a label up by the highlight's x-index, so updateOverView rebuilds this list together
     * with entries every time.
     */
    private List<String> xLabels = new ArrayList<>();
    private List<String> xCenterLabels = new ArrayList<>();
    /**
     * Slice values of the outer pie, in the same order as xLabels; getCurrentPercent divides one
     * of them by the sum of all of them.
     */
    private ArrayList<Entry> entries = new ArrayList<Entry>();
    /**
     * Slice values of the inner pie, read by the inner chart's selection listener both for the
     * count text and for the percentage.
     */
    private ArrayList<Entry> centerEntries = new ArrayList<Entry>();
    /**
     * Set by updateOverView. When it is positive, the outer chart's selection handler also
     * highlights the last slice, because that is where this count's slice is appended.
     */
    private int ai_unusual_trade_cnt = 0;
    /**
     * Set by updateOverView from the overview response. When it is positive, tapping inner slice
     * 0, the abnormal slice, highlights every outer slice.
     */
    private int total_unusual_trade_cnt = 0;

    private TextView colchart_y_value_tv;
    private ColumnChartView colChart1;
    private AbnormalSortAdapter abnormalOrderAdapter;
    /**
     * Sort direction sent as the order parameter of the store ranking request; the sort icon
     * toggles it between 0 and 1.
     */
    private int storeSort = 0;
    private ArrayList<AbnormalEntity.AbnormalItem> mOrderBeans = new ArrayList<>();
    private ArrayList<StoreRankEntity.StoreRankDataItem> mStoreSortBeans = new ArrayList<>();
    private ArrayList<AnalysisOverviewEntity.AnalysisAbnormalItem> mTypeSortBeans = new ArrayList<>();
    private StoreSortAdapter storeSortAdapter;

    /**
     * Shared instance handed out by getInstances, so fields such as the chosen stores and dates
     * persist for as long as that instance is kept.
     */
    private static AnalysisFragment mInstances = null;
    /**
     * Cleared by the first pull-to-refresh. While it is true, initData starts an automatic
     * refresh.
     */
    private boolean mIsFirst = true;
    /**
     * Tells finishRefreshOrLoadmore whether to end the refresh or the load-more animation;
     * onRefresh sets it and onLoadMore clears it.
     */
    private boolean mIsRefresh = true;

    /**
     * Fixed switches read by the column and line builders: axes and axis names are drawn, column
     * labels are hidden, and values can be selected on touch.
     */
    private boolean hasColumnAxes = true;
    private boolean hasColumnAxesNames = true;
    private boolean hasColumnLabels = false;
    private boolean hasColumnLabelForSelected = true;
    /**
     * Date preset index passed to the date picker and to StoreManagerUtils.getAxisValues. The
     * default 2 pairs with the week label that initUI writes and that updateSeleteDateStr restores
     * for index 2.
     */
    private int mIndex = 2;
    /**
     * Range bounds sent with every analysis request. They are replaced from the date picker
     * result, or from the host activity when the fragment is shown again.
     */
    String startDate = DateUtils.getInstance().createDateToYMD(6);
    String endDate = DateUtils.getInstance().createDateToYMD();
    /**
     * Column chart working lists, cleared and refilled by initColmChartData. Entry i of
     * axisValues1, columns1, popValues and popXlabelValues all describe the same store, so the
     * four must stay index-aligned.
     */
    List<AxisValue> axisValues1 = new ArrayList<AxisValue>();
    List<Column> columns1 = new ArrayList<Column>();
    List<String> popValues = new ArrayList<>();
    List<String> popXlabelValues = new ArrayList<>();
    private AnalysisPop mAnalysisHourPop;

    private PieChartView pieChart;
    private ComListView right_piechart_lv;

    private PieChartData pieChartData;
    private boolean hasPieChartLabels = false;
    private boolean hasPieChartLabelsOutside = false;
    private boolean hasPieChartCenterCircle = true;
    private boolean hasPieChartCenterText1 = false;
    private boolean hasPieChartCenterText2 = false;
    private boolean hasPieChartLabelForSelected = false;
    /**
     * Arc list held by pieChartData. setPieChartData and resetPieCharStatus clear and refill this
     * same list, and the chart shows the change once the data is set on the view again.
     */
    List<ArcValue> pieChartValues = new ArrayList<ArcValue>();

    private SummaryPop mSummaryPop;
    private DataNameExplainPopWindow mDataNameExplainPopWindow;

    AbnormalProportionAdapter abnormalProportionAdapter;
    /**
     * Popup position for the summary pie. It is computed in the single-tap gesture handler and
     * read by the value-selected handler.
     */
    private int mX;
    private int mY;
    /**
     * Abnormal type of the last touched arc, or 0 when none has been touched. It is reset whenever
     * the ring is rebuilt and is passed on by the show-more action.
     */
    private int mAbnormalType = 0;
    /**
     * Selected store ids as one string, sent as store_ids. It stays empty until a store choice
     * arrives from the picker or from the host activity.
     */
    private String mStoreIDS = "";
    /**
     * Ids split out of mStoreIDS. Its size is shown in the store selector text, and its contents
     * are copied to the host activity.
     */
    public ArrayList<String> mChooseStores = new ArrayList<>();
    private StoreManagerMainActivity mMainActivity;
    IStoreChannel mChooseStoreChannel;
    public static final int UPDATE_ABNORMAL = 100;
    /**
     * Created in onActivityCreated with this fragment as its callback; only the abnormal-list
     * failure path posts to it.
     */
    private Handler mHandler;
    /**
     * Latest camera-to-POS binding list delivered over EventBus. onItemClickFun refuses to play
     * while it is null or empty.
     */
    private PosOverlayBindEntity mPosOverlayBindEntity;//摄像头配置的pos

    /**
     * Lazily creates the one shared instance held in mInstances, then keeps returning it.
     */
    public static AnalysisFragment getInstances() {
        if (mInstances == null)
            mInstances = new AnalysisFragment();
        return mInstances;
    }

    /**
     * Handles UPDATE_ABNORMAL by refreshing the abnormal-order list and toggling its empty view.
     * Returning true marks every message as handled, including messages with other ids.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == UPDATE_ABNORMAL) {
            abnormalOrderAdapter.notifyDataSetChanged();
            updateAbnormalSortView();
        }
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_analysis_layout;
    }

    /**
     * Handler(this) binds to the looper of the thread running this lifecycle method, so
     * handleMessage runs on that same thread.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHandler = new Handler(this);
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        // The host must be StoreManagerMainActivity, or this cast throws ClassCastException. Many
        // handlers rely on mMainActivity for navigation and shared filter state.
        mMainActivity = (StoreManagerMainActivity) act;
        centerTitle = (EditText) v.findViewById(R.id.tv_viewstub_titlebar_title);
        rightTitle = (TextView) v.findViewById(R.id.tv_viewstub_titlebar_right1);
        leftTitle = (TextView) v.findViewById(R.id.tv_viewstub_titlebar_left);
        smallCenterTitle = (TextView) v.findViewById(R.id.tv_viewstub_titlebar_title_small);
        refreshLayout = (PullToRefreshLayout) v.findViewById(R.id.refreshlayout_id);
        scrollview = (PullableScrollView) v.findViewById(R.id.scrollview);

        lay_selectabnormal = (LinearLayout) v.findViewById(R.id.lay_selectabnormal);
        lay_selectabnormal.setVisibility(View.GONE);

        lay_selectdate = (LinearLayout) v.findViewById(R.id.lay_selectdate);
        tv_selectdate = (TextView) v.findViewById(R.id.tv_selectdate);
        lay_selectdate.setOnClickListener(this);
        lay_selectstore = (LinearLayout) v.findViewById(R.id.lay_selectstore);
        tv_selectstore = (TextView) v.findViewById(R.id.tv_selectstore);
        lay_selectstore.setOnClickListener(this);
        tv_selectdate.setText(R.string.comm_choose_date_week);


        data_overview_help_iv = (ImageView) v.findViewById(R.id.data_overview_help_iv);
        summary_rl = (RelativeLayout) v.findViewById(R.id.summary_rl);
        summary_piechart = (PieChart) v.findViewById(R.id.summary_chart);
        summary_center_piechart = (PieChart) v.findViewById(R.id.summary_center_chart);
        summary_total = (TextView) v.findViewById(R.id.summary_total);
        summary_total.setOnClickListener(this);
        abnormal_order_clv = (ComListView) v.findViewById(R.id.abnormal_order_clv);
        show_more_tv = (TextView) v.findViewById(R.id.show_more_tv);
        empty_abnormal_rl = (RelativeLayout) v.findViewById(R.id.empty_abnormal_rl);
        rg_store_type_group = (RadioGroup) v.findViewById(R.id.rg_store_type_group);
        store_type_name_tv = (TextView) v.findViewById(R.id.store_type_name_tv);
        operator_sort_iv = (ImageView) v.findViewById(R.id.operator_sort_iv);
        store_type_sort_clv = (ComListView) v.findViewById(R.id.store_type_sort_clv);
        rg_group = (RadioGroup) v.findViewById(R.id.rg_group);
        hour_help = (ImageView) v.findViewById(R.id.hour_help);
        linechart_y_value_tv = (TextView) v.findViewById(R.id.linechart_y_value_tv);
        linechart_dayhour = (LineChartView) v.findViewById(R.id.linechart_dayhour);
        lay_colmchartItem = (LinearLayout) v.findViewById(R.id.lay_colmchartitem);
        // Configures the line chart once, then draws it with no data, so the axis shows zero
        // points for the current range before any response arrives.
        initLineChartView(linechart_dayhour);
        setLineChartView(null, null);

        colchart_y_value_tv = (TextView) v.findViewById(R.id.colchart_y_value_tv);
        colChart1 = (ColumnChartView) v.findViewById(R.id.colchart_store_analysis_id);
        colChart1.setZoomEnabled(false);
        colChart1.setZoomType(ZoomType.HORIZONTAL);
        colChart1.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        colChart1.setOnTouchListener(new ScrollViewTouchListener(scrollview));
        colChart1.setValueSelectionEnabled(hasColumnLabelForSelected);
        colChart1.setshowXLabelPop(true);
        colChart1.SetYShowInteger(true);
        right_piechart_lv = (ComListView) v.findViewById(R.id.right_piechart_lv);

        pieChart = (PieChartView) v.findViewById(R.id.piechart_abnormal_proportion);
        pieChart.setValueSelectionEnabled(hasPieChartLabelForSelected);
        pieChart.setCircleFillRatio(1.0f);
        pieChart.setChartRotationEnabled(false);
        pieChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        // Both summary pies share one setup. initSummaryData compares the chart with
        // summary_piechart, so only the outer pie gets a hole and extra offsets.
        initSummaryData(summary_piechart);
        initSummaryData(summary_center_piechart);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        centerTitle.setText(R.string.manager_title_discover);
        smallCenterTitle.setVisibility(View.GONE);
        rightTitle.setVisibility(View.GONE);


        // initChartData needs pieChart and right_piechart_lv from initUI. initExtraData must
        // create the adapters before any refresh callback calls notifyDataSetChanged on them.
        initChartData();
        initExtraData();
        // Syncs the store/type header with whichever radio button is checked now, because the
        // checked-change listener only fires on later changes.
        storeTypeSelect(R.id.btn_tab_store == rg_store_type_group.getCheckedRadioButtonId());

        // Only an instance that has never been pulled auto-refreshes here. After onRefresh has
        // cleared mIsFirst, a later initData does not start a refresh by itself.
        if (mIsFirst) {
            refreshLayout.autoRefresh();
        }

        // The binding list returns through EventBus to onEventMainThread. updateOverView(null)
        // draws both summary pies in their grey placeholder state until the overview response
        // arrives.
        requestPosQueryOverlayBindList();
        updateOverView(null);

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        leftTitle.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        rg_group.setOnCheckedChangeListener(this);
        hour_help.setOnClickListener(this);
        data_overview_help_iv.setOnClickListener(this);
        rg_store_type_group.setOnCheckedChangeListener(this);
        show_more_tv.setOnClickListener(this);
        operator_sort_iv.setOnClickListener(this);
        abnormal_order_clv.setOnItemClickListener(this);
        store_type_sort_clv.setOnItemClickListener(this);
    }

    /**
     * Switches the header between the store and type titles. The sort direction icon is visible
     * only for stores, because only the store ranking request takes an order.
     */
    private void storeTypeSelect(boolean storeSelect) {

        store_type_name_tv.setText(storeSelect ? R.string.storemanager_store : R.string.storemanager_type);
        operator_sort_iv.setVisibility(storeSelect ? View.VISIBLE : View.GONE);
    }

    private void initChartData() {
        // Wraps pieChartValues by reference. The flags turn labels on for every arc and outside
        // labels off, and draw a white center circle at 80 percent of the radius so the center
        // texts have room.
        pieChartData = new PieChartData(pieChartValues);
        pieChartData.setHasLabels(true);
        pieChartData.setHasLabelsOnlyForSelected(hasPieChartLabelForSelected);
        pieChartData.setHasLabelsOutside(hasPieChartLabelsOutside);
        pieChartData.setHasCenterCircle(hasPieChartCenterCircle);
        pieChartData.setCenterCircleScale(0.80f);
        pieChartData.setCenterCircleColor(ChartUtils.COLOR_WHITE);

        pieChart.setPieChartData(pieChartData);


        abnormalProportionAdapter = new AbnormalProportionAdapter(getActivity());
        right_piechart_lv.setAdapter(abnormalProportionAdapter);

        // resetPieCharStatus installs the grey placeholder ring. setPieChartData(null) returns at
        // once, so only the placeholder shows until data arrives.
        resetPieCharStatus();
        setPieChartData(null);


        // Show-more tap on the ring. It saves the filters to the host activity, then jumps with
        // mAbnormalType, which is 0 unless an arc has been touched since the ring was last built.
        pieChart.setShowMoreListener(new PieChartView.onClickShowMoreListener() {
            @Override
            public void onClickShowMore() {
                setJumpParam();

                if (mMainActivity != null) {
                    mMainActivity.setType(mAbnormalType);
                    mMainActivity.setAbnormalTypeSort(0);
                    mMainActivity.JumpTargetFragment(1);
                }

            }
        });
    }

    private void initExtraData() {
        // The field lists are handed to the adapters. Later callbacks clear and refill those same
        // lists before calling notifyDataSetChanged, so the fields are refilled in place rather
        // than reassigned.
        abnormalOrderAdapter = new AbnormalSortAdapter(mMainActivity, mOrderBeans);
        abnormal_order_clv.setAdapter(abnormalOrderAdapter);

        storeSortAdapter = new StoreSortAdapter(mMainActivity, mStoreSortBeans, mTypeSortBeans);
        store_type_sort_clv.setAdapter(storeSortAdapter);
    }

    /**
     * Creates the summary popup on first use only. Its click callback picks the jump type by
     * matching the start of the clicked text against the same label strings that updateOverView
     * uses for slice names, so renaming a slice label affects both places.
     */
    private void ShowSummaryPop() {
        if (mSummaryPop == null) {
            mSummaryPop = new SummaryPop(mMainActivity);
            mSummaryPop.setOnClickListener(new SummaryPop.OnClickListener() {
                @Override
                public void onClick(String text) {

                    // The AI-check label maps to type 6; every other matched label maps to type 0,
                    // and text matching no label does nothing.
                    if (text.startsWith(getString(R.string.manager_str_ai_check))) {
                        setJumpParam();

                        if (mMainActivity != null) {
                            mMainActivity.setType(6);
                            mMainActivity.setAbnormalTypeSort(0);
                            mMainActivity.JumpTargetFragment(1);
                        }
                    } else if (text.startsWith(getString(R.string.manager_str_normal_abnormal_type_new))) {
                        setJumpParam();

                        if (mMainActivity != null) {
                            mMainActivity.setType(0);
                            mMainActivity.setAbnormalTypeSort(0);
                            mMainActivity.JumpTargetFragment(1);
                        }
                    } else if (text.startsWith(getString(R.string.manager_str_normal_ai_abnormal_type))) {
                        setJumpParam();

                        if (mMainActivity != null) {
                            mMainActivity.setType(0);
                            mMainActivity.setAbnormalTypeSort(0);
                            mMainActivity.JumpTargetFragment(1);
                        }
                    } else if (text.startsWith(getString(R.string.storemanager_abnormal))) {
                        setJumpParam();

                        if (mMainActivity != null) {
                            mMainActivity.setType(0);
                            mMainActivity.setAbnormalTypeSort(0);
                            mMainActivity.JumpTargetFragment(1);
                        }
                    }


                }
            });
        }

    }

    /**
     * Applies the shared MPAndroidChart settings to one summary pie and installs its listeners.
     * The listeners close over chart and compare it with summary_piechart to know which of the two
     * nested pies fired.
     */
    private void initSummaryData(final PieChart chart) {
        chart.setUsePercentValues(true);

        chart.setDragDecelerationFrictionCoef(0.95f);


        if (summary_piechart == chart) {
            chart.setExtraOffsets(10.f, 10, 10, 10);
            chart.setDrawHoleEnabled(true);
        } else {
            chart.setDrawHoleEnabled(false);
        }

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                ShowSummaryPop();
                if (summary_piechart == chart) {
                    // When the AI abnormal slice exists it is always last, so tapping any other
                    // outer slice highlights it too. For example, with three slices, tapping slice
                    // 0 highlights slices 0 and 2.
                    if (ai_unusual_trade_cnt > 0 && h.getXIndex() != (xLabels.size() - 1)) {
                        Highlight[] highlight = new Highlight[]{h, new Highlight(xLabels.size() - 1, h.getDataSetIndex())};
                        summary_piechart.highlightValues(highlight);
                    }
                    // The popup shows the slice label and its share. With entries 60, 30 and 10
                    // and slice 1 tapped, getCurrentPercent returns "30.00" and the text becomes
                    // 30.00%. Clearing the inner pie keeps only one pie highlighted.
                    mSummaryPop.updateData(xLabels.get(h.getXIndex()), getCurrentPercent(h.getXIndex(), entries) + "%");
                    summary_center_piechart.highlightValues(null);
                } else {
                    // Inner slice 0 is the abnormal slice whenever total_unusual_trade_cnt is
                    // positive, because updateOverView adds it first. That case highlights the
                    // whole outer pie; any other tap clears the outer highlight.
                    if (total_unusual_trade_cnt > 0 && h.getXIndex() == 0) {
                        highlightPieChart();
                    } else {
                        summary_piechart.highlightValues(null);
                    }
                    // The inner popup text is label:count, where the float value is cut to an int
                    // before getCorrectValue formats it, followed by the percentage taken from
                    // centerEntries.
                    mSummaryPop.updateData(xCenterLabels.get(h.getXIndex()) + ":" + StoreManagerUtils.getCorrectValue(String.valueOf((int) centerEntries.get(h.getXIndex()).getVal()), mMainActivity), getCurrentPercent(h.getXIndex(), centerEntries) + "%");
                }

                // The popup is placed at mX and mY as last computed by onChartSingleTapped.
                mSummaryPop.showAtLocation(summary_rl, Gravity.NO_GRAVITY, mX, mY);
            }

            // Deselecting on one pie clears the other pie's highlight, which keeps the two pies in
            // step.
            @Override
            public void onNothingSelected() {
                if (summary_piechart == chart) {
                    summary_center_piechart.highlightValues(null);
                } else {
                    summary_piechart.highlightValues(null);
                }
            }
        });

        chart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            // The popup position is derived from the tap. A tap counts as lower when its y exceeds
            // the tapped chart's center y plus a third of the inner pie's height; for example, a
            // center y of 200 and an inner height of 300 give a threshold of 200 + 100 = 300.
            @Override
            public void onChartSingleTapped(MotionEvent me) {
                ShowSummaryPop();
                int offsetX = (int) (summary_piechart.getCenter().x - summary_center_piechart.getCenter().x);
                int offsetY = (int) (summary_piechart.getCenter().y - summary_center_piechart.getCenter().y);
                // 点击位置在图表下部时弹窗显示在点击点上方
                boolean lowerPart = me.getY() > (chart.getCenter().y + summary_center_piechart.getHeight() / 3);

                if (summary_piechart == chart) {
                    // For the outer pie, x is the tap x. y is the tap y, minus the scroll offset,
                    // plus 80 percent of summary_rl's height: with y 250, scroll 100 and height
                    // 500 that is 250 - 100 + 400 = 550. The popup height is subtracted when the
                    // tap is in the lower part.
                    mX = (int) me.getX();
                    if (!lowerPart) {
                        mY = (int) me.getY() - scrollview.getScrollY() + summary_rl.getHeight() * 8 / 10;
                    } else {
                        mY = (int) me.getY() - scrollview.getScrollY() + summary_rl.getHeight() * 8 / 10 - mSummaryPop.getHeight();
                    }

                } else {
                    // For the inner pie the same formula applies, shifted by offsetX and offsetY,
                    // the difference between the two pie centers, so inner-pie taps are placed in
                    // the outer pie's frame.
                    mX = (int) me.getX() + offsetX;
                    if (!lowerPart) {
                        mY = (int) me.getY() - scrollview.getScrollY() + summary_rl.getHeight() * 8 / 10 + offsetY;
                    } else {
                        mY = (int) me.getY() - scrollview.getScrollY() + summary_rl.getHeight() * 8 / 10 + offsetY - mSummaryPop.getHeight();
                    }

                }
            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }

        });


        // The hole and the transparent circle are both set to 75 percent, but only the outer pie
        // draws them, because the hole is enabled for it alone.
        chart.setHoleColor(Color.WHITE);
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(100);
        chart.setHoleRadius(75f);

        chart.setTransparentCircleRadius(75f);
        chart.setDrawCenterText(false);
        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(true);
        chart.setDescription("");
        chart.setCenterTextTypeface(Typeface.DEFAULT);
        // A 10 ms Y animation, so both pies appear almost at once.
        chart.animateY(10, Easing.EasingOption.EaseInOutQuad);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        // The legend is configured but then disabled, so slice names appear only as slice text and
        // in the popup.
        l.setEnabled(false);
    }

    //设置总览图表高亮
    private void highlightPieChart() {
        // Builds one Highlight per outer slice, using x-indices 0 to size-1 in data set 0; with
        // three labels, all three slices are raised.
        int size = xLabels.size();
        Highlight[] highlight = new Highlight[size];
        for (int i = 0; i < size; i++) {
            highlight[i] = new Highlight(i, 0);
        }
        summary_piechart.highlightValues(highlight);
    }

    /**
     * Returns one entry's share of the sum of all entries, formatted with two decimals and
     * grouping. Entries 25 and 75 with index 0 give 25 / 100 * 100 = "25.00".
     */
    private String getCurrentPercent(int index, ArrayList<Entry> entries) {
        float val = entries.get(index).getVal();
        float total = 0;
        for (int i = 0; i < entries.size(); i++) {
            total += entries.get(i).getVal();
        }

        DecimalFormat df = new DecimalFormat("###,###,##0.00");
        return df.format(val / total * 100);
    }

    /**
     * Shows the empty placeholder instead of the list whenever mOrderBeans is empty; it is called
     * after every change to that list.
     */
    private void updateAbnormalSortView() {
        if (mOrderBeans.isEmpty()) {
            empty_abnormal_rl.setVisibility(View.VISIBLE);
            abnormal_order_clv.setVisibility(View.GONE);
        } else {
            empty_abnormal_rl.setVisibility(View.GONE);
            abnormal_order_clv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Rebuilds the abnormal-type ring from the overview data. Null data or an empty rate list
     * returns before anything is touched, leaving the previous ring in place. Arcs are weighted by
     * each item's rate, the center shows the total count, and the side list gets the same ordered
     * items.
     */
    private void setPieChartData(AnalysisOverviewEntity.AnalysisOverviewData data) {
        if (data == null) return;
        List<AnalysisOverviewEntity.AnalysisAbnormalItem> unsual_rate_list = data.unusual_rate_list;
        if (unsual_rate_list == null || unsual_rate_list.size() == 0) return;

        pieChartValues.clear();
        final List<AnalysisOverviewEntity.AnalysisAbnormalItem> listData = new ArrayList<>(unsual_rate_list.size());

        // Any previous arc selection is dropped, so show-more falls back to type 0 until a new arc
        // is touched.
        mAbnormalType = 0;
        int i = 0;

        // The map is keyed by type string, and the loop below reads the keys back as "1" to n. The
        // 6/7 swap only changes which item lands in which slot: with types 1 to 7, slot 6 receives
        // the type 7 item and slot 7 the type 6 item. For duplicate types, only the last item is
        // kept.
        Map<String, AnalysisOverviewEntity.AnalysisAbnormalItem> stringAnalysisAbnormalItemMap = new HashMap<>();
        for (AnalysisOverviewEntity.AnalysisAbnormalItem account : unsual_rate_list) {
            //类型6与7互换显示顺序
            if ("6".equals(account.type)) {
                stringAnalysisAbnormalItemMap.put("7", account);
            } else if ("7".equals(account.type)) {
                stringAnalysisAbnormalItemMap.put("6", account);
            } else {
                stringAnalysisAbnormalItemMap.put(account.type, account);
            }
        }

        // Relies on the types forming the unbroken sequence 1 to n, where n is the map size; five
        // types must be exactly "1" to "5".
        for (int ii = 1; ii < stringAnalysisAbnormalItemMap.keySet().size() + 1; ii++) {
            listData.add(stringAnalysisAbnormalItemMap.get(String.valueOf(ii)));
        }

        while (i < listData.size()) {
            // rate must be a parseable float string. Its value is the arc weight, so the arcs are
            // proportional to rates, not to counts.
            ArcValue value = new ArcValue(Float.parseFloat(listData.get(i).rate));
            value.setLabel("".toCharArray());
            // Colors are fixed by slot position, not by type, for the first seven slots; any later
            // slot keeps ArcValue's default color.
            if (i == 0) {
                value.setColor(ChartUtils.COLOR_1890FF);
            } else if (i == 1) {
                value.setColor(Color.parseColor("#FF13C2C2"));
            } else if (i == 2) {
                value.setColor(Color.parseColor("#FF20C953"));
            } else if (i == 3) {
                value.setColor(Color.parseColor("#FFFACC14"));
            } else if (i == 4) {
                value.setColor(Color.parseColor("#FFFF5370"));
            } else if (i == 5) {
                value.setColor(Color.parseColor("#FF9A54FF"));
            } else if (i == 6) {
                value.setColor(Color.parseColor("#FFFF6C2F"));
            }
            value.setArcInterval(2);
            pieChartValues.add(value);
            ++i;
        }

        // Selection is enabled only once real data exists; the setup in initUI leaves it off
        // through hasPieChartLabelForSelected.
        pieChart.setValueSelectionEnabled(true);

        if (getActivity() != null) {
            pieChartData.setCenterText2(getActivity().getResources().getString(R.string.manager_str_total_abnormal));
        }
        // The center shows the total abnormal count by default. onValueTouched later replaces it
        // with the touched type's count and name.
        pieChartData.setCenterText1(StoreManagerUtils.getCorrectValue(data.total_unusual_cnt, mMainActivity));
        pieChartData.setCenterText1Color(Color.parseColor("#FF0D0E10"));
        // Font sizes are converted from dimension pixels to sp using the display's scaledDensity.
        pieChartData.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity, (int) getResources().getDimension(R.dimen.textsize_dp_20)));
        pieChartData.setCenterText2Color(ChartUtils.COLOR_999999);
        pieChartData.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity, (int) getResources().getDimension(R.dimen.textsize_dp_12)));

        pieChartData.setCenterShowMoreColor(mMainActivity.getResources().getColor(R.color.textcolorFF860D));
        // The show-more text starts empty and is filled in on the first arc touch.
        pieChartData.setCenterShowMore("");

        // total_unusual_cnt must be an integer string. A value of zero swaps back to the grey
        // placeholder, even though pieChartValues was just filled, because resetPieCharStatus
        // clears and refills that list.
        int totalCnt = Integer.parseInt(data.total_unusual_cnt);
        if (totalCnt == 0) {
            resetPieCharStatus();
        } else {
            pieChart.setPieChartData(pieChartData);
        }

        // The side list is updated even when the total is zero.
        abnormalProportionAdapter.updateAdapter(listData);

        // Touch handling is attached only when items exist and total_order_cnt parses to a value
        // above zero.
        if (listData.size() <= 0 || Integer.parseInt(data.total_order_cnt) <= 0) return;

        pieChart.setOnValueTouchListener(new PieChartView.PieChartOnValueTouchListener() {
            @Override
            public void onValueTouched(int pos, ArcValue value) {
                // pos is the arc index, which follows the order of listData; positions past the
                // list are ignored.
                if (pos < listData.size()) {
                    // The show-more text appears on the first touch after a rebuild, while
                    // mAbnormalType is still 0.
                    if (mAbnormalType == 0) {
                        pieChartData.setCenterShowMore(getString(R.string.storemanager_str_18));
                    }

                    // The touched item's type, parsed as an integer, becomes mAbnormalType for the
                    // show-more jump.
                    mAbnormalType = Integer.parseInt(listData.get(pos).type);
                    pieChartData.setCenterText1(listData.get(pos).cnt);
                    String title = listData.get(pos).name;
                    // For types 6 and 7, a substring of the name is replaced with another resource
                    // string before it becomes the center caption.
                    if (6 == mAbnormalType) {
                        title = title.replace(getString(R.string.storemanager_str_39), getString(R.string.storemanager_str_36));
                    } else if (7 == mAbnormalType) {
                        title = title.replace(getString(R.string.storemanager_str_40), getString(R.string.manager_str_abnormal_zhifu));
                    }
                    pieChartData.setCenterText2(title);
                }
            }

            @Override
            public void onNothingTouched() {

            }
        });

    }

    /**
     * Puts the ring into its empty state: one grey arc of weight 100 with no gaps, the total
     * caption with a count of 0, no touch listener, and mAbnormalType back at 0.
     */
    private void resetPieCharStatus() {
        mAbnormalType = 0;
        pieChartValues.clear();
        ArcValue value = new ArcValue(100);
        value.setLabel("".toCharArray());
        value.setColor(Color.parseColor("#FFeeeeee"));
        value.setArcInterval(0);
        value.setArcSpacing(0);
        pieChartValues.add(value);
        pieChartData.setCenterText2(getString(R.string.manager_str_total_abnormal));
        pieChartData.setCenterText1("0");
        pieChart.setPieChartData(pieChartData);
        pieChart.setOnValueTouchListener(null);
    }


    /**
     * Builds one single-value column per store in listData order, with the x-axis labels, popup
     * texts and full names aligned by index. It then shows four columns and wires a touch popup
     * whose show-more jumps to the abnormal list filtered to that store. listData must be
     * non-null; an empty list gives an empty chart.
     */
    private void initColmChartData(final List<AnalysisStoreEntity.AnalysisStoreItem> listData) {

        axisValues1.clear();
        columns1.clear();
        popValues.clear();
        popXlabelValues.clear();

        int[] colorArray = new int[]{ChartUtils.COLOR_1890FF};

        for (int i = 0; i < listData.size(); i++) {
            List<ColumnValue> values1 = new ArrayList<ColumnValue>();
            String key = listData.get(i).store_name;
            popXlabelValues.add(listData.get(i).store_name);
            // A name longer than six characters after trimming is cut to six characters plus an
            // ellipsis, so "Riverside Mall" becomes "Rivers...". The uncut name has already gone
            // to popXlabelValues.
            if (key.trim().length() > 6) {
                key = key.trim().substring(0, 6) + "...";
            }

            // unusual_trade_cnt must parse as a float; it gives the column height and also the
            // column label.
            float val = Float.valueOf(listData.get(i).unusual_trade_cnt);

            ColumnValue columnValue = new ColumnValue(val, colorArray[0]);
            // The popup body starts with the total count line, then adds one line per abnormal
            // type in slot order.
            StringBuilder popTitle = new StringBuilder(getString(R.string.manager_str_numbers_abnormal));
            popTitle.append(":").append(listData.get(i).unusual_trade_cnt);
            //类型6与7互换显示顺序
            Map<String, AnalysisOverviewEntity.AnalysisAbnormalItem> stringAnalysisAbnormalItemMap = new HashMap<>();
            // Renaming types 6 and 7 edits the name on the response item itself, so any other
            // holder of that item sees the changed name.
            for (AnalysisOverviewEntity.AnalysisAbnormalItem account : listData.get(i).unusual_list) {
                if ("6".equals(account.type)) {
                    account.name = account.name.replace(getString(R.string.storemanager_str_39), getString(R.string.storemanager_str_36));
                    stringAnalysisAbnormalItemMap.put("7", account);
                } else if ("7".equals(account.type)) {
                    account.name = account.name.replace(getString(R.string.storemanager_str_40), getString(R.string.manager_str_abnormal_zhifu));
                    stringAnalysisAbnormalItemMap.put("6", account);
                } else {
                    stringAnalysisAbnormalItemMap.put(account.type, account);
                }
            }

            // The same 1-to-n slot walk as setPieChartData. For types 1 to 3 with counts 4, 0 and
            // 2, the body gains the lines name1:4, name2:0 and name3:2.
            for (int ii = 1; ii < stringAnalysisAbnormalItemMap.keySet().size() + 1; ii++) {
                popTitle.append("\n" + stringAnalysisAbnormalItemMap.get(String.valueOf(ii)).name + ":" + stringAnalysisAbnormalItemMap.get(String.valueOf(ii)).cnt);
            }

            popValues.add(popTitle.toString());
            columnValue.setLabel(listData.get(i).unusual_trade_cnt.toCharArray());
            values1.add(columnValue);

            axisValues1.add(new AxisValue(i).setLabel(key.toCharArray()));
            Column column = new Column(values1);
            column.setHasLabels(hasColumnLabels);
            column.setHasLabelsOnlyForSelected(false);
            columns1.add(column);
        }

        // Y-axis labels go through RightValueFormater with scale 1 and zero decimals, so they
        // print as whole numbers. The axis title is drawn by colchart_y_value_tv, not by the
        // chart.
        ColumnChartData data = new ColumnChartData(columns1);

        if (hasColumnAxes) {
            Axis axisX = new Axis(axisValues1);
            axisX.setMaxLabelChars(8);
            axisX.setTextSize(10);
            Axis axisY = new Axis().setHasLines(true);
            axisX.setTextColor(ChartUtils.COLOR_999999);
            axisY.setTextColor(ChartUtils.COLOR_999999).setFormatter(new RightValueFormater(1.0f, 0, null, null)).setInside(false).setHasLines(true);
            if (hasColumnAxesNames) {
                axisX.setName("");
                axisY.setName("");
                colchart_y_value_tv.setVisibility(View.VISIBLE);
                colchart_y_value_tv.setText(getString(R.string.manager_str_numbers_abnormal));
            }
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
            colchart_y_value_tv.setVisibility(View.GONE);
            colchart_y_value_tv.setText("");
        }

        // Each column fills 30 percent of its slot width.
        data.setFillRatio(0.3f);
        colChart1.setColumnChartData(data);


        // The initial window spans x from -1 to 4 at full height, which together with
        // setColumNum(4) shows about four columns; the remaining columns are reached by horizontal
        // scrolling.
        Viewport v1 = new Viewport(-1f, colChart1.getMaximumViewport().height(), 4, 0);
        /** 默认显示的条数 **/
        int columnNum = 4;
        colChart1.setColumNum(columnNum);//设置默认显示的条目数
        colChart1.setCurrentViewport(v1, false);


        /** 构造touch事件*/
        {
            // One popup bean per column, titled with the shortened axis label and filled with the
            // popValues text of the same index.
            ArrayList<ChartViewUtils.ChartAboveViewBean> list = new ArrayList<>();
            for (int i = 0; i < axisValues1.size(); i++) {
                AxisValue axisValue = axisValues1.get(i);
                ChartViewUtils.ChartAboveViewBean bean = new ChartViewUtils.ChartAboveViewBean();
                bean.title = String.valueOf(axisValue.getLabel());
                bean.text1 = popValues.get(i);
                bean.color1 = 0;

                list.add(bean);
            }
            ViewGroup containerView = (ViewGroup) v.findViewById(R.id.colcharttitem_above_view);
            ChartViewUtils.addOnValueTouchColumnChartListener(colChart1, containerView, list, popXlabelValues, new ChartViewUtils.ColumnShowMoreListener() {
                @Override
                public void onItemClick(int position) {
                    // Jumps only when the tapped store has an id. It first stores the filters,
                    // then narrows them to that single store through updateStoreStatus, so the
                    // next screen sees one store.
                    if (listData != null && !listData.isEmpty() && !TextUtils.isEmpty(listData.get(position).store_id)) {
                        setJumpParam();

                        updateStoreStatus(listData.get(position).store_id);

                        if (mMainActivity != null) {
                            mMainActivity.setAbnormalTypeSort(0);
                            mMainActivity.setType(0);
                            mMainActivity.JumpTargetFragment(1);
                        }
                    }
                }
            });
        }
    }

    /**
     * Turns on horizontal zoom and scroll, value selection as set by hasColumnLabelForSelected,
     * and integer Y labels.
     */
    private void initLineChartView(LineChartView mChartView) {
        mChartView.setZoomEnabled(true);
        mChartView.setZoomType(ZoomType.HORIZONTAL);
        mChartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        mChartView.setOnTouchListener(new ScrollViewTouchListener(scrollview));
        mChartView.setValueSelectionEnabled(hasColumnLabelForSelected);
        mChartView.SetYShowInteger(true);
    }

    /**
     * Draws one line with a point for every axis key of the selected range. Values come from
     * daydata when the day tab is checked and from hourData otherwise, and keys with no matching
     * record get 0. It also builds one popup bean per key. Either list may be null, which draws a
     * flat zero line.
     */
    private void setLineChartView(List<AnalysisDayEntity.AnalysisDayData> daydata, List<AnalysisHourEntity.AnalysisHourData> hourData) {
        int screenCount = 8;    //显示8条
        float delt = 100;
        ArrayList<AxisValue> mAxisXValuesTop = new ArrayList<AxisValue>(); //X轴显示的坐标集合
        ArrayList<AxisValue> mAxisXValuesBottom = new ArrayList<AxisValue>(); //X轴原始key的坐标集合
        List<Line> lines = new ArrayList<Line>(); //所有线的集合
        /*判断当前LineChart内的曲线是根据hour还是day*/
        boolean sHour = (R.id.btn_tab_day == rg_group.getCheckedRadioButtonId());

        // Only one line is drawn. The color and drawable arrays hold five entries each, so
        // LINE_NUMBER can rise to five without indexing past them.
        int LINE_NUMBER = 1;
        List<List<PointValue>> mPointALLValues = new ArrayList<List<PointValue>>();
        List<List<List<AnalysisOverviewEntity.AnalysisAbnormalItem>>> mTipAllResultValues = new ArrayList<List<List<AnalysisOverviewEntity.AnalysisAbnormalItem>>>();

        boolean[] hasData = new boolean[LINE_NUMBER];//判断每条线有无数据
        String[] contentResult = new String[LINE_NUMBER];
        for (int j = 0; j < LINE_NUMBER; j++) {
            mPointALLValues.add(new ArrayList<PointValue>());
        }

        for (int j = 0; j < LINE_NUMBER; j++) {
            mTipAllResultValues.add(new ArrayList<List<AnalysisOverviewEntity.AnalysisAbnormalItem>>());
        }

        int[] colorArray = new int[]{
                ChartUtils.COLOR_CHART1,
                ChartUtils.COLOR_CHART2,
                ChartUtils.COLOR_CHART3,
                ChartUtils.COLOR_CHART4,
                ChartUtils.COLOR_CHART5
        };
        int[] drawableResArray = new int[]{
                R.drawable.img_com_one,
                R.drawable.img_com_two,
                R.drawable.img_com_three,
                R.drawable.img_com_four,
                R.drawable.img_com_five
        };
        String[] key_time_model;

        // sHour is true when the day tab is checked, and then the keys come from the current
        // preset mIndex; otherwise 0 is passed. Records are matched to keys by string equality on
        // their day or hour field.
        if (sHour) {
            key_time_model = StoreManagerUtils.getAxisValues(mIndex, startDate, endDate);
        } else {
            key_time_model = StoreManagerUtils.getAxisValues(0, startDate, endDate);
        }

        for (int i = 0; i < key_time_model.length; i++) {
            String label = key_time_model[i];
            String RawLabel = key_time_model[i];//原始的key
            // Day keys are kept raw in mAxisXValuesBottom for the popup title, while the axis
            // shows them converted from yyyy-MM-dd to MM-dd, which drops the year.
            if (sHour) {
                label = DateUtils.changeTimeFormat1ToFormat2(label, "yyyy-MM-dd", "MM-dd");
            }
            mAxisXValuesTop.add(new AxisValue(i).setLabel(label.toCharArray()));
            mAxisXValuesBottom.add(new AxisValue(i).setLabel(RawLabel.toCharArray()));
            // hasData is reset for each key, so each key ends up with exactly one point per line:
            // either from a record or from the zero fallback below.
            for (int j = 0; j < LINE_NUMBER; j++) {
                hasData[j] = false;
            }

            if (sHour) {
                if (daydata != null && daydata.size() > 0) {
                    {
                        {
                            for (int j = 0; j < LINE_NUMBER; j++) {
                                switch (j) {
                                    case 0:
                                        contentResult[j] = getString(R.string.manager_str_numbers_abnormal);
                                        break;
                                }
                                // Linear scan for the first record whose day equals the key; later
                                // duplicates are ignored because of the break.
                                for (AnalysisDayEntity.AnalysisDayData key_time_src : daydata) {
                                    if (!key_time_src.day.equals(key_time_model[i])) {
                                        continue;
                                    }

                                    // A non-numeric total_trade_cnt gives a zero point with a null
                                    // tip, which keeps the point and tip lists the same length.
                                    try {
                                        // 对X轴数据进行筛选，相同的才画点图，不相同的缺省
                                        mPointALLValues.get(j).add(new PointValue(i, Float.parseFloat(key_time_src.total_trade_cnt)));
                                        mTipAllResultValues.get(j).add(key_time_src.unusual_list);
                                    } catch (Exception e) {
                                        mPointALLValues.get(j).add(new PointValue(i, 0));
                                        mTipAllResultValues.get(j).add(null);
                                    }

                                    hasData[j] = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                if (hourData != null && hourData.size() > 0) {
                    {
                        {
                            for (int j = 0; j < LINE_NUMBER; j++) {
                                switch (j) {
                                    case 0:
                                        contentResult[j] = getString(R.string.manager_str_numbers_abnormal);
                                        break;
                                }
                                // Hour records add only a point and no tip; tips are read only on
                                // the day tab.
                                for (AnalysisHourEntity.AnalysisHourData key_time_src : hourData) {
                                    if (!key_time_src.hour.equals(key_time_model[i])) {
                                        continue;
                                    }

                                    try {
                                        // 对X轴数据进行筛选，相同的才画点图，不相同的缺省
                                        mPointALLValues.get(j).add(new PointValue(i, StoreManagerUtils.strToFloat(key_time_src.unusual_trade_cnt)));
                                    } catch (Exception e) {
                                        mPointALLValues.get(j).add(new PointValue(i, 0));
                                    }

                                    hasData[j] = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // A key with no matching record gets a zero point and a null tip.
            for (int j = 0; j < LINE_NUMBER; j++) {
                if (!hasData[j]) {
                    mPointALLValues.get(j).add(new PointValue(i, 0));
                    mTipAllResultValues.get(j).add(null);
                }

            }

        }


        int rawItemSize = 0;
        // A single point cannot form a line, so it is padded into three slots. The real value
        // moves to x 1, and zero points with empty labels are placed at x 0 and 2. For example,
        // one point of 7 becomes (0,0), (1,7), (2,0), and the tips become null, original, null.
        if (mPointALLValues.get(0).size() == 1) {//只有一个点的情况处理
            mAxisXValuesTop.add(new AxisValue(1).setLabel(mAxisXValuesTop.get(0).getLabel()));
            mAxisXValuesTop.add(new AxisValue(2).setLabel("".toCharArray()));

            mAxisXValuesBottom.add(new AxisValue(1).setLabel(mAxisXValuesBottom.get(0).getLabel()));
            mAxisXValuesBottom.add(new AxisValue(2).setLabel("".toCharArray()));
            mAxisXValuesTop.set(0, new AxisValue(0).setLabel("".toCharArray()));
            mAxisXValuesBottom.set(0, new AxisValue(0).setLabel("".toCharArray()));

            for (int x = 0; x < mPointALLValues.size(); x++) {
                mPointALLValues.get(x).add(new PointValue(1, mPointALLValues.get(x).get(0).getY()));
                mPointALLValues.get(x).add(new PointValue(2, 0));
                mPointALLValues.get(x).set(0, new PointValue(0, 0));

                mTipAllResultValues.get(x).add(1, mTipAllResultValues.get(x).get(0));
                mTipAllResultValues.get(x).add(2, null);
                mTipAllResultValues.get(x).set(0, null);
            }
            rawItemSize = 1;
        }

        for (int i = 0; i < mPointALLValues.size(); i++) {
            // Points are joined by lines except on the day tab when the start and end dates are
            // equal; in that case only the points are drawn.
            Line line = getLine(mPointALLValues.get(i), colorArray[i], !sHour || !startDate.equals(endDate));
            lines.add(line);
        }

        LineChartData data = new LineChartData(lines);
        if (hasColumnAxes) {
            Axis axisX = new Axis(mAxisXValuesTop).setTextColor(ChartUtils.COLOR_999999);
            Axis axisY = new Axis().setHasLines(true).setTextColor(ChartUtils.COLOR_999999);
            if (hasColumnAxesNames) {
                axisX.setName("");
                axisY.setName("");
                linechart_y_value_tv.setText(getString(R.string.manager_str_numbers_abnormal));
                linechart_y_value_tv.setVisibility(View.VISIBLE);
            }
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
            linechart_y_value_tv.setText("");
            linechart_y_value_tv.setVisibility(View.GONE);
        }

        linechart_dayhour.setLineChartData(data);
        final LineChartView chartView = linechart_dayhour;
        // The view shows x from -1 to 8, about eight keys, with the top 100 units above the
        // maximum viewport height and the bottom at -1. The maximum viewport is then widened by
        // 0.1 on the right.
        Viewport viewport = new Viewport(chartView.getMaximumViewport());
        viewport.left = -1;
        viewport.right = screenCount;
        viewport.top = chartView.getMaximumViewport().height() + delt;
        viewport.bottom = -1;
        chartView.setCurrentViewport(viewport, false);
        Viewport maxViewPort = chartView.getMaximumViewport();
        maxViewPort.right = (float) (maxViewPort.right + 0.1);
        chartView.setMaximumViewport(maxViewPort);

        /** 构造touch事件 */
        {
            // Legend-like beans, one per line: the caption from contentResult, or "--" when no
            // record matched so no caption was set, plus the line's color and marker drawable.
            List<ChartBean> descList = new ArrayList<>();
            for (int n = 0; n < LINE_NUMBER; n++) {
                ChartBean chartBean = new ChartBean();
                try {
                    chartBean.content = TextUtils.isEmpty(contentResult[n]) == true ? "--" : contentResult[n];
                } catch (Exception e) {
                    chartBean.content = "--";
                }
                chartBean.color = colorArray[n];
                chartBean.drawable_res = drawableResArray[n];
                descList.add(chartBean);
            }

            ArrayList<ChartViewUtils.ChartAboveViewBean> list = new ArrayList<>();
            for (int i = 0; i < mAxisXValuesBottom.size(); i++) {
                AxisValue axisValue = mAxisXValuesBottom.get(i);
                ChartViewUtils.ChartAboveViewBean bean = new ChartViewUtils.ChartAboveViewBean();
                bean.title = String.valueOf(axisValue.getLabel());
                StringBuilder tips = new StringBuilder("");
                // The breakdown is added only on the day tab and only where a tip list exists, so
                // zero-filled slots and padding slots show the count alone.
                if (sHour && mTipAllResultValues.get(0).get(i) != null) {
                    Map<String, AnalysisOverviewEntity.AnalysisAbnormalItem> stringAnalysisAbnormalItemMap = new HashMap<>();
                    int index;
                    // The tip is read from the list stored for axis slot i, which holds the
                    // matched record's abnormal types in the same order as the axis keys.
                    if (rawItemSize != 0) {
                        index = 0;
                    } else {
                        index = i;
                    }


                    if (index < mTipAllResultValues.get(0).size() && index >= 0) {
                        for (AnalysisOverviewEntity.AnalysisAbnormalItem account : mTipAllResultValues.get(0).get(i)) {
                            //类型6与7互换显示顺序
                            if ("6".equals(account.type)) {
                                account.name = account.name.replace(getString(R.string.storemanager_str_39), getString(R.string.storemanager_str_36));
                                stringAnalysisAbnormalItemMap.put("7", account);
                            } else if ("7".equals(account.type)) {
                                account.name = account.name.replace(getString(R.string.storemanager_str_40), getString(R.string.manager_str_abnormal_zhifu));
                                stringAnalysisAbnormalItemMap.put("6", account);
                            } else {
                                stringAnalysisAbnormalItemMap.put(account.type, account);
                            }
                        }

                        // Walks slots 1 to n of the re-keyed map as the other builders do,
                        // appending one "name:cnt" line per slot.
                        for (int ii = 1; ii < stringAnalysisAbnormalItemMap.keySet().size() + 1; ii++) {
                            tips.append("\n" + stringAnalysisAbnormalItemMap.get(String.valueOf(ii)).name + ":" + stringAnalysisAbnormalItemMap.get(String.valueOf(ii)).cnt);
                        }
                    }
                }
                // The popup text is caption:count plus the breakdown. The y value is cast to int,
                // so 12.0 prints as 12.
                bean.text1 = descList.get(0).content + ":" + (int) mPointALLValues.get(0).get(i).getY() + tips.toString();
                bean.color1 = 0;
                list.add(bean);
            }
            ViewGroup containerView = (ViewGroup) v.findViewById(R.id.linechartitem_above_view);
            ChartViewUtils.addOnValueTouchLineChartListener(chartView, containerView, list);
        }
    }

    /**
     * 根据点的集合 绘制折线
     */
    private Line getLine(List<PointValue> values, int color) {
        // Overload that always draws the connecting lines.
        return getLine(values, color, true);
    }

    /**
     * The third argument only controls setHasLines. Points are always drawn, with radius 3, with
     * the area under the line filled, and without labels.
     */
    private Line getLine(List<PointValue> values, int color, boolean hasNullPoints) {
        Line line;
        line = new Line(values);
        line.setColor(color);
        line.setCubic(false);
        line.setHasLines(hasNullPoints);
        line.setHasPoints(true);//设置绘制点，Line中的点
        line.setFilled(true);
        line.setPointRadius(3);//设置点面积大小
        line.setSolid(false);
        line.setHasLabels(false);
        line.setHasLabelsOnlyForSelected(false);
        return line;
    }


    private int getMaxShowItems(List list) {
        return list != null ? Math.min(list.size(), MAX_SHOW_ITEMS) : 0;
    }

    /**
     * Sums the cnt fields as floats, skipping empty ones: the values "3", "" and "4.5" give 7.5.
     * Null or empty input gives 0, and a non-numeric cnt throws NumberFormatException.
     */
    private float getAbnormalTotal(List<AnalysisOverviewEntity.AnalysisAbnormalItem> mDetectionEntities) {
        float total = 0;
        if (mDetectionEntities == null || mDetectionEntities.size() == 0)
            return total;
        for (AnalysisOverviewEntity.AnalysisAbnormalItem account : mDetectionEntities) {
            if (!TextUtils.isEmpty(account.cnt)) {
                total += Float.valueOf(account.cnt);
            }
        }
        return total;
    }

    /**
     * Empties the touch-popup containers of both charts, so popups built from old data disappear
     * before the charts are redrawn.
     */
    private void removeAllAboveView() {
        ViewGroup containerView = (ViewGroup) v.findViewById(R.id.linechartitem_above_view);
        containerView.removeAllViews();
        ViewGroup containerView1 = (ViewGroup) v.findViewById(R.id.colcharttitem_above_view);
        containerView1.removeAllViews();
    }

    /**
     * EventBus registration lasts only while the fragment is resumed, and the isRegistered check
     * prevents a second registration. A binding list posted while the fragment is paused is
     * therefore not delivered to onEventMainThread.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);//注销EventBus
    }

    /**
     * The back title simulates a hardware back key instead of closing anything directly; the other
     * ids open pickers or help popups, jump, or re-sort.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (R.id.tv_viewstub_titlebar_left == id) {
            StoreManagerUtils.simulateKey(KeyEvent.KEYCODE_BACK);
        } else if (R.id.lay_selectstore == id) {
            openSelectStore();
        } else if (R.id.lay_selectdate == id) {
            openSelectDate();
        } else if (R.id.hour_help == id) //小时异常数说明
        {
            // Both help popups are created once and then reused.
            if (mAnalysisHourPop == null) {
                mAnalysisHourPop = new AnalysisPop(getActivity());
            }
            mAnalysisHourPop.updateMsg(getString(R.string.manager_str_analysis_hour_help));
            mAnalysisHourPop.showAsDropDown(hour_help, -DensityUtil.dpTopx(getActivity(), 15), 0);
        } else if (R.id.data_overview_help_iv == id) //数据概览说明
        {
            if (mDataNameExplainPopWindow == null) {
                mDataNameExplainPopWindow = new DataNameExplainPopWindow(getActivity());
            }
            mDataNameExplainPopWindow.showPopupWindow();
        } else if (R.id.summary_total == id) //数据概览 异常和总数统计
        {
            // Every jump calls setJumpParam first, so the target screen reads the same stores and
            // dates from the host activity.
            setJumpParam();

            if (mMainActivity != null) {
                mMainActivity.JumpTargetFragment(2);
            }

        } else if (R.id.show_more_tv == id) //展示更多异常
        {
            // Show-more sets the sort and status flags on the host before jumping.
            setJumpParam();

            if (mMainActivity != null) {
                mMainActivity.setAbnormalTypeSort(1);
                mMainActivity.setStatus(1);
                mMainActivity.JumpTargetFragment(1);
            }

        } else if (R.id.operator_sort_iv == id)//门店顺序方向
        {
            // Toggles the sort direction. From 0, the icon rotates to 0 degrees and storeSort
            // becomes 1; from 1, it rotates to 180 and storeSort becomes 0. The new value is sent
            // by requestStoreRank, whose callbacks hide the loading view shown here.
            if (storeSort == 0) {
                operator_sort_iv.animate().rotation(0);
                storeSort = 1;
            } else {
                operator_sort_iv.animate().rotation(180);
                storeSort = 0;
            }

            if (mMainActivity != null) {
                mMainActivity.showViewStubLoading();
            }
            requestStoreRank();
        }
    }

    /**
     * The time group clears old popups and reloads the line chart by day or by hour, showing the
     * hour help icon only for hours. The store/type group only switches the header and the adapter
     * mode and sends no request.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int id = group.getId();
        if (R.id.rg_group == id) {
            showViewStubLoading();
            removeAllAboveView();
            if (R.id.btn_tab_day == checkedId) {//按日期
                requestAnalyseDaily();
                hour_help.setVisibility(View.GONE);

            } else if (R.id.btn_tab_hour == checkedId) {//按小时
                requestAnalyseHourly();
                hour_help.setVisibility(View.VISIBLE);
            }
        } else if (R.id.rg_store_type_group == id) {
            storeTypeSelect(R.id.btn_tab_store == checkedId);
            storeSortAdapter.updateAdapter(R.id.btn_tab_store == checkedId);

        }
    }

    /**
     * 查询门店摄像头pos机绑定列表全查询
     */
    private void requestPosQueryOverlayBindList() {
        // Requests the bindings for Constant.storeIds, not for the selected mStoreIDS; the answer
        // comes back through EventBus.
        NameValueUtils nv = new NameValueUtils();
        nv.put("store_id", Constant.storeIds);
        PosManager.getInstance().requestPosQueryOverlayBindList(nv);
    }

    /**
     * EventBus handler for the binding list. Only a non-empty answer replaces
     * mPosOverlayBindEntity, so an empty answer keeps the previous bindings.
     */
    public void onEventMainThread(PosOverlayBindEntity entity) {
        if (entity.data != null && entity.data.size() != 0) {
            L.d(TAG, "查询门店摄像头pos机绑定列表全查询，成功,数量：" + entity.data.get(0).bindings.size());
            mPosOverlayBindEntity = entity;
        } else {
            L.w(TAG, "查询门店摄像头pos机绑定列表全查询，成功,数量：【无】");
        }
    }

    /**
     * 点击进入全屏回放 页面
     */
    public void onItemClickFun(int position) {
        // Without bindings there is nothing to match the order's store against, so the failure
        // toast is shown at once.
        if (mPosOverlayBindEntity == null || mPosOverlayBindEntity.data == null || mPosOverlayBindEntity.data.size() <= 0) {
            showErrorToast();
            return;
        }

        showViewStubLoading();
        boolean isFound = false;
        for (PosOverlayBindEntity.Obj item : mPosOverlayBindEntity.data) {
            // position indexes mOrderBeans, the list the adapter shows; the first binding entry
            // with the order's store id is used.
            if (mOrderBeans.get(position).store_id.equals(item.store_id)) {
                onClickFunc(position, item);
                isFound = true;
                break;
            }
        }
        if (!isFound) {
            showErrorToast();
        }
    }

    /**
     * 显示播放失败
     */
    private void showErrorToast() {
        hideViewStubLoading();
        if (getActivity() != null) {
            Toast.makeText(getActivity(), R.string.storemanager_str_20, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies device state onto channels. For each channel and camera with the same non-empty
     * device auto id, the channel takes the device's offline time and is marked online unless the
     * matching camera channel's status is "0". Nothing happens if either list is null or empty.
     */
    private void refreshDeviceStatus(List<IStoreChannel> cStoreChannel, List<IStoreCamera> list) {
        if (cStoreChannel != null && cStoreChannel.size() > 0 && list != null && list.size() > 0) {
            if (cStoreChannel != null && cStoreChannel.size() > 0) {
                for (IStoreChannel cStoreChannelItem : cStoreChannel) {
                    for (IStoreCamera deviceItem : list) {
                        if (TextUtils.isEmpty(cStoreChannelItem.getDeviceAutoId()) || TextUtils.isEmpty(deviceItem.getDeviceAutoId()))
                            continue;
                        if (cStoreChannelItem.getDeviceAutoId().equals(deviceItem.getDeviceAutoId())) {
                            //设备
                            cStoreChannelItem.setOffLineTime(deviceItem.getOffLineTime());
                            //通道
                            for (StoreCameraEntity.StoreCameraChannel channelItem : deviceItem.getChannel()) {
                                if (cStoreChannelItem.getChannelID().equals(channelItem.getChannel_id())) {
                                    cStoreChannelItem.setOnLine(!channelItem.getStatus().equals("0"));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 点击进入全屏播放
     */
    private void onClickFunc(final int position, final PosOverlayBindEntity.Obj item_detail) {
        // Cleared so that the fallback below uses only a channel matched during this call.
        mChooseStoreChannel = null;
        {
            NameValueUtils nv = new NameValueUtils();
            nv.put("trade_id", mOrderBeans.get(position).trade_id);
            // The request chain runs receipt detail, then the store's channels, then its cameras.
            // Each failure shows a toast and hides loading, and only the last step chooses a
            // channel.
            StoreMgrManager.getInstance().requestReceiptDetail(nv, new BaseIF<ReceiptDetailEntity>() {
                @Override
                public void onSuccess(ReceiptDetailEntity b) {
                    // Missing receipt data ends the chain with a toast.
                    if (b.data != null) {
                        CStoreManager.getInstance().requestStoreChannel(mOrderBeans.get(position).store_id, new IStoreChannelCallback<List<IStoreChannel>>() {
                            @Override
                            public void onStoreChannelSuccess(final List<IStoreChannel> models) {
                                CStoreManager.getInstance().requestStoreCamera(mOrderBeans.get(position).store_id, new IStoreCameraCallback<List<IStoreCamera>>() {
                                    @Override
                                    public void onStoreCameraSuccess(List<IStoreCamera> list) {
                                        // Channel online flags are refreshed from camera status
                                        // before matching, because the choice below depends on
                                        // isOnLine.
                                        refreshDeviceStatus(models, list);
                                        if (models != null && models.size() > 0) {
                                            for (IStoreChannel item : models) {
                                                for (final PosOverlayBindEntity.Bindings i : item_detail.bindings) {
                                                    // A channel matches when a binding names its camera
                                                    // device and its channel, and the binding's POS
                                                    // device equals the order's device_auto_id.
                                                    if (i.camera_device_id.equals(item.getDeviceAutoId()) && i.channel_id.equals(item.getChannelID()) && i.pos_device_id.equals(mOrderBeans.get(position).device_auto_id)) {
                                                        if (getActivity() != null) {
                                                            {
                                                                // The first match is kept as the fallback even if it
                                                                // is offline.
                                                                if (mChooseStoreChannel == null) {
                                                                    mChooseStoreChannel = item;
                                                                }

                                                                // The first online match starts playback at the
                                                                // trade time, passing the receipt and the order's
                                                                // ids. Returning here skips both the fallback and
                                                                // the toast.
                                                                if (item.isOnLine()) {
                                                                    new StorePlayerBuilder(getActivity())
                                                                            .putPlayType(5)
                                                                            .putPlaybackTime(DateUtils.getInstance().convertoDate(mOrderBeans.get(position).trade_time))
                                                                            .putPlayKey(item)
                                                                            .putSerializableKey("extra_trade_details", b.data)
                                                                            .putString("abnormal_id", getAbnormalId(mOrderBeans.get(position)))
                                                                            .putString("abnormal_status", mOrderBeans.get(position).status)
                                                                            .putString("abnormal_event_id", mOrderBeans.get(position).event_id)
                                                                            .putString("abnormal_trade_id", mOrderBeans.get(position).trade_id)
                                                                            .putInt("hide_trade", 1)
                                                                            .builder();
                                                                    hideViewStubLoading();
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }


                                            /** 没有在线通道时使用第一个匹配的通道播放 */
                                            if (mChooseStoreChannel != null) {
                                                new StorePlayerBuilder(getActivity())
                                                        .putPlayType(5)
                                                        .putPlaybackTime(DateUtils.getInstance().convertoDate(mOrderBeans.get(position).trade_time))
                                                        .putPlayKey(mChooseStoreChannel)
                                                        .putSerializableKey("extra_trade_details", b.data)
                                                        .putString("abnormal_id", getAbnormalId(mOrderBeans.get(position)))
                                                        .putString("abnormal_status", mOrderBeans.get(position).status)
                                                        .putString("abnormal_event_id", mOrderBeans.get(position).event_id)
                                                        .putString("abnormal_trade_id", mOrderBeans.get(position).trade_id)
                                                        .putInt("hide_trade", 1)
                                                        .builder();
                                                hideViewStubLoading();
                                            }
                                        }

                                        // Reached whenever no online match returned early;
                                        // showErrorToast also hides the loading view.
                                        showErrorToast();
                                    }

                                    @Override
                                    public void onStoreCameraFailed(VolleyEntity entity) {
                                        showErrorToast();
                                    }
                                });
                            }

                            @Override
                            public void onStoreChannelFailed(VolleyEntity entity) {
                                showErrorToast();
                            }
                        });

                    } else {
                        hideViewStubLoading();
                        Toast.makeText(getActivity(), R.string.storemanager_str_21, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailed(VolleyEntity entity) {
                    hideViewStubLoading();
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Toast.makeText(getActivity(), R.string.storemanager_str_21, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Picks the value passed as abnormal_id: the first sub-trade with type "6" when sub-trades
     * exist, otherwise the item's own id if its type is "6", and otherwise an empty string.
     */
    private String getAbnormalId(AbnormalEntity.AbnormalItem mItem) {
        String id = "";
        {
            if (mItem.sub_trade != null && mItem.sub_trade.size() > 0) {
                for (AbnormalEntity.TradeInfo subTrade : mItem.sub_trade) {
                    if ("6".equals(subTrade.type)) {
                        id = subTrade.id;
                        break;
                    }
                }
            } else {
                if ("6".equals(mItem.type)) {
                    id = mItem.id;
                }
            }
        }
        return id;
    }


    /**
     * A tap on an abnormal order starts playback. A tap on a ranking row jumps to the abnormal
     * list: on the store tab, updateStoreStatus runs first and marks the store change on the host,
     * so setJumpParam then keeps that single-store choice.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int resId = parent.getId();
        if (R.id.abnormal_order_clv == resId) {
            onItemClickFun(position);
        } else if (R.id.store_type_sort_clv == resId) {
            if (R.id.btn_tab_store == rg_store_type_group.getCheckedRadioButtonId()) {
                updateStoreStatus(mStoreSortBeans.get(position).store_id);
                setJumpParam();

                if (mMainActivity != null) {
                    mMainActivity.setAbnormalTypeSort(0);
                    mMainActivity.setType(0);
                    mMainActivity.JumpTargetFragment(1);
                }
            } else {
                setJumpParam();

                if (mMainActivity != null) {
                    mMainActivity.setAbnormalTypeSort(0);
                    // On the type tab, the row's type must be an integer string.
                    mMainActivity.setType(Integer.parseInt(mTypeSortBeans.get(position).type));
                    mMainActivity.JumpTargetFragment(1);
                }
            }
        }
    }

    /**
     * A pull, whether manual or started by autoRefresh, reloads every section.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mIsFirst = false;
        mIsRefresh = true;
        requestHttpData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Load-more has nothing to load, so it is closed at once with status 6.
        mIsRefresh = false;
        finishRefreshOrLoadmore(6);
    }

    /**
     * Ends whichever gesture mIsRefresh says is active, passing the status on unchanged.
     */
    private void finishRefreshOrLoadmore(int status) {
        if (mIsRefresh) {
            refreshLayout.refreshFinish(status);
        } else {
            refreshLayout.loadmoreFinish(status);
        }
    }

    /**
     * Fires all section requests in parallel with the current filters. The refresh indicator is
     * finished by the overview response; the daily, hourly and store callbacks end it only, with
     * status 1, when they fail.
     */
    private void requestHttpData() {
        requestAnalyseOverview();//请求总览图
        requestMulipleAbnormalSort();//请求异常订单排序
        requestStoreRank();//请求门店排序
        // Old touch popups are cleared before the line chart reloads.
        removeAllAboveView();
        if (R.id.btn_tab_day == rg_group.getCheckedRadioButtonId()) {//按日期
            requestAnalyseDaily();
        } else if (R.id.btn_tab_hour == rg_group.getCheckedRadioButtonId()) {//按小时
            requestAnalyseHourly();
        }
        requestAnalyseStore();
    }

    /**
     * 数据概览接口
     */
    private void requestAnalyseOverview() {
        NameValueUtils nv = new NameValueUtils();
        nv.put("start_date", startDate);
        nv.put("end_date", endDate);
        nv.put("store_ids", mStoreIDS);
        StoreMgrManager.getInstance().requestAnalyseOverview(nv, new BaseIF<AnalysisOverviewEntity>() {
            @Override
            public void onSuccess(AnalysisOverviewEntity b) {
                // A response that arrives while the fragment is not visible is dropped, and the
                // refresh indicator is then not finished by this callback.
                if (isVisible()) {
                    // Code "0" together with non-null data counts as success; anything else ends
                    // the refresh with status 1.
                    if ("0".equals(b.getCode()) && b.data != null) {
                        updateOverView(b.data);
                        setPieChartData(b.data);
                        updateStoreTypeSort(b.data.unusual_rate_list);
                        finishRefreshOrLoadmore(0);
                    } else {
                        finishRefreshOrLoadmore(1);
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyError) {
                finishRefreshOrLoadmore(1);

            }
        });
    }

    /**
     * Rebuilds both summary pies from the overview data, or from zeros when data is null. The
     * outer pie gets one slice for each positive count among ai_check_cnt, unusual_trade_cnt and
     * ai_unusual_trade_cnt. The inner pie splits all orders into abnormal and normal. A pie whose
     * counts are all zero shows one grey slice with touch disabled.
     */
    private void updateOverView(AnalysisOverviewEntity.AnalysisOverviewData data) {

        // 总览图表
        entries.clear();
        xLabels.clear();
        ArrayList<Integer> colors = new ArrayList<>();

        int ai_check_cnt = 0;
        int unusual_trade_cnt = 0;
        if (data == null) {
            summary_total.setText(getString(R.string.storemanager_str_8) + ":0");
            ai_unusual_trade_cnt = 0;
        } else {
            summary_total.setText(getString(R.string.storemanager_str_8) + ":" + data.total_order_cnt);
            // These counts must be integer strings; parseInt throws on anything else.
            ai_check_cnt = Integer.parseInt(data.ai_check_cnt);
            unusual_trade_cnt = Integer.parseInt(data.unusual_trade_cnt);
            ai_unusual_trade_cnt = Integer.parseInt(data.ai_unusual_trade_cnt);
        }

        int index = 0;
        if (ai_check_cnt == 0 && unusual_trade_cnt == 0 && ai_unusual_trade_cnt == 0) {
            // A placeholder slice of weight 1 at index 0 with an empty label keeps the pie drawn
            // as a full grey ring.
            entries.add(new Entry(1, 0));
            colors.add(Color.parseColor("#FFeeeeee"));
            xLabels.add("");
            summary_piechart.setTouchEnabled(false);
        } else {
            // index tracks the next free x-index, so slice x-indices run 0 to n-1 with no gaps.
            // With ai_check_cnt 0, unusual 8 and ai_unusual 2, the slices are 8 at index 0 and 2
            // at index 1.
            if (ai_check_cnt > 0) {
                entries.add(new Entry(ai_check_cnt, index));
                xLabels.add(getString(R.string.manager_str_ai_check) + ":" + StoreManagerUtils.getCorrectValue(data.ai_check_cnt, mMainActivity));
                colors.add(Color.parseColor("#46A6FF"));
                index++;
            }

            if (unusual_trade_cnt > 0) {
                entries.add(new Entry(unusual_trade_cnt, index));
                xLabels.add(getString(R.string.manager_str_normal_abnormal_type_new) + ":" + StoreManagerUtils.getCorrectValue(data.unusual_trade_cnt, mMainActivity));
                colors.add(Color.parseColor("#FF5370"));
                index++;
            }

            // The AI abnormal slice, when present, is always the last one, and the selection
            // handler relies on that.
            if (ai_unusual_trade_cnt > 0) {
                entries.add(new Entry(ai_unusual_trade_cnt, index));
                xLabels.add(getString(R.string.manager_str_normal_ai_abnormal_type) + ":" + StoreManagerUtils.getCorrectValue(data.ai_unusual_trade_cnt, mMainActivity));
                colors.add(Color.parseColor("#4683E2"));
            }
            summary_piechart.setTouchEnabled(true);
        }
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);

        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.3f);//显示线的第一段长度
        dataSet.setValueLinePart2Length(0.4f);//显示线的第二段长度
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        // Values and slice names are hidden in the placeholder state.
        if (ai_check_cnt == 0 && unusual_trade_cnt == 0 && ai_unusual_trade_cnt == 0) {
            dataSet.setDrawValues(false);
            summary_piechart.setDrawSliceText(false);
        } else {
            summary_piechart.setDrawSliceText(true);
            dataSet.setDrawValues(true);
        }

        PieData pieData = new PieData(xLabels, dataSet);
        // Values print as percentages with two decimals, matching the percent mode set in
        // initSummaryData.
        pieData.setValueFormatter(new PercentFormatter("###,###,##0.00"));
        pieData.setValueTextSize(11f);
        pieData.setValueTextColors(colors);
        summary_piechart.setData(pieData);

        // undo all highlights
        summary_piechart.highlightValues(null);

        // Redraws the outer pie with the new data and the cleared highlights.
        summary_piechart.invalidate();

        // 中心异常/正常图表
        centerEntries.clear();
        xCenterLabels.clear();
        ArrayList<Integer> centerColors = new ArrayList<>();
        int total_order_cnt = 0;
        if (data == null) {
            this.total_unusual_trade_cnt = 0;
        } else {
            this.total_unusual_trade_cnt = Integer.parseInt(data.total_unusual_trade_cnt);
            total_order_cnt = Integer.parseInt(data.total_order_cnt);
        }

        // The inner pie falls back to the placeholder only when both totals are zero.
        if (this.total_unusual_trade_cnt == 0 && total_order_cnt == 0) {
            centerEntries.add(new Entry(1, 0));
            xCenterLabels.add("");
            centerColors.add(Color.parseColor("#FFeeeeee"));
            summary_center_piechart.setTouchEnabled(false);
        } else {
            int centerIndex = 0;
            if (this.total_unusual_trade_cnt > 0) {
                centerEntries.add(new Entry(this.total_unusual_trade_cnt, centerIndex));
                xCenterLabels.add(getString(R.string.storemanager_abnormal));
                centerColors.add(Color.parseColor("#13C2C2"));
                centerIndex++;
            }
            // Normal orders are the total minus the abnormal ones. With 100 orders and 20
            // abnormal, the slices are 20 and 80; when the abnormal count equals or exceeds the
            // total, only the abnormal slice is added.
            int normalCnt = total_order_cnt - this.total_unusual_trade_cnt;
            if (normalCnt > 0) {
                centerEntries.add(new Entry(normalCnt, centerIndex));
                xCenterLabels.add(getString(R.string.storemanager_normal));
                centerColors.add(Color.parseColor("#1890FF"));
            }
            summary_center_piechart.setTouchEnabled(true);
        }

        dataSet = new PieDataSet(centerEntries, "Election Results");

        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);

        dataSet.setColors(centerColors);
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.3f);//显示线的第一段长度
        dataSet.setValueLinePart2Length(0.4f);//显示线的第二段长度
        dataSet.setXValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        // The inner pie draws no values; its details appear only in the popup.
        dataSet.setDrawValues(false);

        pieData = new PieData(xCenterLabels, dataSet);
        pieData.setValueFormatter(new PercentFormatter("###,###,##0.00"));
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.WHITE);
        summary_center_piechart.setData(pieData);

        // undo all highlights
        summary_center_piechart.highlightValues(null);

        summary_center_piechart.invalidate();
    }

    /**
     * Copies the type list and sorts it by cnt, descending, so counts 3, 12 and 7 become 12, 7, 3.
     * Each cnt must parse as an integer. A null list leaves the type ranking empty.
     */
    private void updateStoreTypeSort(List<AnalysisOverviewEntity.AnalysisAbnormalItem> unusual_rate_list) {
        mTypeSortBeans.clear();
        if (unusual_rate_list != null) {
            mTypeSortBeans.addAll(unusual_rate_list);
            Collections.sort(mTypeSortBeans, (o1, o2) -> Integer.compare(Integer.parseInt(o1.cnt), Integer.parseInt(o2.cnt)) * -1);
        }
        storeSortAdapter.notifyDataSetChanged();
    }

    /**
     * 门店排序接口
     */
    private void requestStoreRank() {
        NameValueUtils nv = new NameValueUtils();
        nv.put("store_ids", mStoreIDS);
        nv.put("start_date", startDate);
        nv.put("end_date", endDate);
        nv.put("order", storeSort);
        StoreMgrManager.getInstance().requestStoreRank(nv, new BaseIF<StoreRankEntity>() {
            @Override
            public void onSuccess(StoreRankEntity b) {
                // Success and failure both reset the list, so a failed request shows an empty
                // ranking rather than stale rows.
                mStoreSortBeans.clear();
                if (b.data != null && b.data.list != null) {
                    mStoreSortBeans.addAll(b.data.list);
                }
                storeSortAdapter.notifyDataSetChanged();

                // Hides the host's loading view that the sort icon showed.
                hideLoading();
            }

            @Override
            public void onFailed(VolleyEntity volleyError) {
                mStoreSortBeans.clear();
                storeSortAdapter.notifyDataSetChanged();
                hideLoading();
            }
        });
    }

    private void hideLoading() {
        if (mMainActivity != null) {
            mMainActivity.hideViewStubLoading();
        }
    }

    /**
     * 异常订单接口
     */
    private void requestMulipleAbnormalSort() {
        NameValueUtils nv = new NameValueUtils();
        nv.put("store_ids", mStoreIDS);
        nv.put("start_date", startDate);
        nv.put("end_date", endDate);
        // Fixed order and status parameters; the sort icon does not affect this list.
        nv.put("order", "1");
        nv.put("status", "1");
        StoreMgrManager.getInstance().requestAbnormalList(nv, new BaseIF<AbnormalEntity>() {
            @Override
            public void onSuccess(AbnormalEntity b) {
                mOrderBeans.clear();
                if (b.data != null && b.data.list != null) {
                    mOrderBeans.addAll(b.data.list);
                }
                abnormalOrderAdapter.notifyDataSetChanged();
                updateAbnormalSortView();
            }

            @Override
            public void onFailed(VolleyEntity volleyError) {
                mOrderBeans.clear();
                // Failure goes through the Handler, replacing any queued UPDATE_ABNORMAL so that
                // only one refresh of the list and empty view is pending.
                if (mHandler.hasMessages(UPDATE_ABNORMAL)) {
                    mHandler.removeMessages(UPDATE_ABNORMAL);
                }
                mHandler.sendEmptyMessage(UPDATE_ABNORMAL);

            }
        });
    }

    private void requestAnalyseDaily() {
        NameValueUtils nv = new NameValueUtils();
        nv.put("start_date", startDate);
        nv.put("end_date", endDate);
        nv.put("store_ids", mStoreIDS);
        StoreMgrManager.getInstance().requestAnalyseDaily(nv, new BaseIF<AnalysisDayEntity>() {
            @Override
            public void onSuccess(AnalysisDayEntity b) {
                // On success only the chart is redrawn; the loading view is hidden in every
                // visible case.
                if (isVisible()) {
                    if ("0".equals(b.getCode()) && b.data != null) {
                        setLineChartView(b.data, null);
                    } else {
                        finishRefreshOrLoadmore(1);
                    }
                    hideViewStubLoading();
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyError) {
                finishRefreshOrLoadmore(1);
                hideViewStubLoading();
            }
        });
    }

    private void requestAnalyseHourly() {
        NameValueUtils nv = new NameValueUtils();
        nv.put("start_date", startDate);
        nv.put("end_date", endDate);
        nv.put("store_ids", mStoreIDS);
        StoreMgrManager.getInstance().requestAnalyseHourly(nv, new BaseIF<AnalysisHourEntity>() {
            @Override
            public void onSuccess(AnalysisHourEntity b) {
                if (isVisible()) {
                    if ("0".equals(b.getCode()) && b.data != null) {
                        setLineChartView(null, b.data);
                    } else {
                        finishRefreshOrLoadmore(1);
                    }
                    hideViewStubLoading();
                }

            }

            @Override
            public void onFailed(VolleyEntity volleyError) {
                finishRefreshOrLoadmore(1);
                hideViewStubLoading();
            }
        });
    }

    private void requestAnalyseStore() {
        NameValueUtils nv = new NameValueUtils();
        nv.put("start_date", startDate);
        nv.put("end_date", endDate);
        nv.put("store_ids", mStoreIDS);
        // Only the first page of 30 stores is requested, so the column chart is built from that
        // page alone.
        nv.put("page", 1);
        nv.put("page_size", 30);
        StoreMgrManager.getInstance().requestAnalyseStore(nv, new BaseIF<AnalysisStoreEntity>() {
            @Override
            public void onSuccess(AnalysisStoreEntity b) {
                if (isVisible()) {
                    if ("0".equals(b.getCode()) && b.data != null) {
                        initColmChartData(b.data.list);
                    } else {
                        finishRefreshOrLoadmore(1);
                    }
                }

            }

            @Override
            public void onFailed(VolleyEntity volleyError) {
                finishRefreshOrLoadmore(1);
            }
        });
    }


    /**
     * Axis formatter that multiplies the last of the given values by scale before delegating to
     * SimpleValueFormatter. With scale 1, as used here, 12 prints as 12; a scale of 0.5 would
     * print 6.
     */
    private class RightValueFormater extends SimpleValueFormatter {

        private float scale = 1;

        public RightValueFormater(float scale, int decimalDigits, char[] decimalSeparator, char[] groupingSeparator) {
            super(decimalDigits, true, decimalSeparator, groupingSeparator);
            this.scale = scale;
        }

        @Override
        public int formatAutoValue(char[] formattedValue, float[] value, int autoDecimalDigits) {
            // Scales in place in the caller's array, so the scaled value is what the base
            // formatter formats.
            value[value.length - 1] *= scale;
            return super.formatAutoValue(formattedValue, value, autoDecimalDigits);
        }
    }


    /**
     * When shown again, takes over the store and date choices changed elsewhere through the host
     * activity, then auto-refreshes. The store text is rewritten only when the host's list is
     * non-empty, and the date text is rebuilt from the adopted preset.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (mMainActivity.getChangeStore()) {
                mStoreIDS = mMainActivity.mStoreIDS;
                mChooseStores.clear();
                mChooseStores.addAll(mMainActivity.mChooseStores);
                if (!mMainActivity.mChooseStores.isEmpty()) {
                    tv_selectstore.setText(getString(R.string.storemanager_str_37) + mChooseStores.size() + getString(R.string.storemanager_str_38));
                }
            }

            if (mMainActivity.getChangeDate()) {
                mIndex = mMainActivity.mIndex;
                startDate = mMainActivity.mStartDate;
                endDate = mMainActivity.mEndDate;
                updateSeleteDateStr();
            }

            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Opens the store picker with the current ids preselected and multi-store choice allowed; the
     * result arrives in onActivityResult.
     */
    public void openSelectStore() {
        Intent intent = new Intent(getActivity(), PlugInUnitChooseStoreActivity.class);
        intent.putExtra("choose_store_id", mStoreIDS);
        intent.putExtra("issupportmorestore", true);
        intent.putExtra("widget_id", "1000094");
        startActivityForResult(intent, StoreManagerUtils.REQUEST_CODE_SELECT_STORE);
    }

    /**
     * Both picker results end in autoRefresh, which reaches onRefresh and reloads everything with
     * the new filters. A date result is also written to the host at once, while a store result
     * reaches it through updateStoreStatus.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == StoreManagerUtils.REQUEST_CODE_SELECT_STORE) {
                String storeids = data.getStringExtra("choose_store_id");
                L.i("lbin6666", "onActivityResult:" + storeids);
                updateStoreStatus(storeids);
            } else if (requestCode == StoreManagerUtils.REQUEST_CODE_SELECT_DATE) {
                ChooseDateActivity.ChooseDateInfo dateInfo = ChooseDateActivity.getDateArray(data);
                mIndex = dateInfo.mIndex;
                startDate = dateInfo.mDataStr;
                endDate = dateInfo.mDataStrEnd;
                updateSeleteDateStr();
                mMainActivity.setChangeDate(true);
                mMainActivity.mIndex = dateInfo.mIndex;
                mMainActivity.mStartDate = dateInfo.mDataStr;
                mMainActivity.mEndDate = dateInfo.mDataStrEnd;
            }
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Applies a store id string locally and on the host, and marks the store change there, so
     * setJumpParam and other screens keep it.
     */
    private void updateStoreStatus(String storeids) {
        mStoreIDS = storeids;
        mChooseStores.clear();
        mChooseStores.addAll(StoreManagerUtils.getStoreIds(storeids));
        tv_selectstore.setText(getString(R.string.storemanager_str_37) + mChooseStores.size() + getString(R.string.storemanager_str_38));

        mMainActivity.setChangeStore(true);
        mMainActivity.mStoreIDS = storeids;
        mMainActivity.mChooseStores.clear();
        mMainActivity.mChooseStores.addAll(mChooseStores);
    }


    /**
     * Preset 5 shows the explicit range as start~end, preset 2 shows the fixed week text that
     * matches the default, and any other preset shows the picker's own label.
     */
    private void updateSeleteDateStr() {
        if (mIndex == 5) {
            tv_selectdate.setText(startDate + "~" + endDate);
        } else if (mIndex == 2) {
            tv_selectdate.setText(R.string.comm_choose_date_week);
        } else
            tv_selectdate.setText(ChooseDateActivity.getChooseDateStrIndex(mIndex));
    }


    /**
     * 存储一些去其他页面的参数
     */
    private void setJumpParam() {
        // Copies the local stores and dates to the host only where the host has no change recorded
        // yet. Once a change flag is set, the host's values are kept, so an earlier
        // updateStoreStatus call wins.
        if (mMainActivity != null) {
            if (!mMainActivity.getChangeStore()) {
                mMainActivity.setChangeStore(true);

                mMainActivity.mStoreIDS = mStoreIDS;
                mMainActivity.mChooseStores.clear();
                mMainActivity.mChooseStores.addAll(mChooseStores);
            }
        }

        if (mMainActivity != null) {
            if (!mMainActivity.getChangeDate()) {
                mMainActivity.setChangeDate(true);
                mMainActivity.mIndex = mIndex;
                mMainActivity.mStartDate = startDate;
                mMainActivity.mEndDate = endDate;
            }
        }
    }


    /**
     * Opens the date picker on the current preset and range; its result comes back in
     * onActivityResult.
     */
    public void openSelectDate() {
        Intent intent = new Intent(getActivity(), ChooseDateActivity.class);
        intent.putExtra("mIndex", mIndex);
        intent.putExtra("mDateStrStart", startDate);
        intent.putExtra("mDateStrEnd", endDate);
        intent.putExtra("extra_show_lastday", true);
        intent.putExtra("extra_show_today", false);
        startActivityForResult(intent, StoreManagerUtils.REQUEST_CODE_SELECT_DATE);
    }

}
