/*
 * Shows the consumption overview tab for the selected stores and date range, made of a period
 * summary with a period-over-period comparison and two charts. The first chart combines columns of
 * store entries with a line for one chosen metric. The second chart shows four columns per period:
 * entries, trades, multi-category trades and items sold. A pull-to-refresh posts a delayed handler
 * message. When stores are selected, that message requests the current summary, then the
 * previous-period summary, then hourly data for a single day or daily data for a range. The hour
 * and day listeners rebuild valuesColm and a table aligned with the months axis labels, and both
 * chart builders read them. Choosing a metric only redraws the first chart from the cached
 * valuesColm.
 */
package com.dramerio.model.membermanage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.activity.Customer_ShopDetailActivity;
import com.dramerio.model.membermanage.activity.Customer_Xfzhl_detailActivity;
import com.dramerio.model.membermanage.bean.ColmXffxBean;
import com.dramerio.model.membermanage.bean.CustomerTabsRefreshBean;
import com.dramerio.model.membermanage.http.ComParams;
import com.dramerio.model.membermanage.http.entity.FaceCustomerRanalysDDGKDAYEntity;
import com.dramerio.model.membermanage.http.entity.FaceCustomerRanalysDDGKHOUREntity;
import com.dramerio.model.membermanage.http.entity.FaceCustomerRanalysGkZhlBean;
import com.dramerio.model.membermanage.http.entity.FaceCustomerRanalysGkZhlEntity;
import com.dramerio.model.membermanage.http.entity.MemeberBaseEntity;
import com.dramerio.model.membermanage.listener.ColmChartTouchListener2;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.membermanage.util.MemberUtils;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.membermanage.view.CustomerHbView2;
import com.dramerio.model.membermanage.view.CustomerSelectDateViewNew;
import com.dramerio.model.membermanage.view.CustomerShopTitleView;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.NoAvailableView;
import com.dramerio.model.thridpart.view.UserListItemView2;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableNestedScrollView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ChooseStoreUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.ChartBean;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ColumnValue;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SimpleValueFormatter;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartAddGridUtils;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.util.Utils;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;

/**
 * 消费分析 子模块TAB（概况）
 */
public class ConsumptionAnalysisFragment extends SelectViewFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * Argument key under which newInstance stores the group id and onCreate reads it back into
     * group_id.
     */
    public static final String GROUPID = "group_id";
    private ComboLineColumnChartView colChart1;//顾客流量-柱状图
    private ColumnChartView colChart2;//流量转化率-柱状图
    /**
     * Replaced by a new ColumnChartData on every initColmChartData2 call, so it only ever holds
     * the latest drawing of the second chart.
     */
    private ColumnChartData colData2;

    /**
     * Axis labels for both charts. Their count fixes the number of columns, the row count of the
     * values table and the size of valuesColm. Response entries whose hour or date matches no
     * label are dropped. The value is replaced in initUI when stored dates exist, and in
     * onActivityResult after a date pick.
     */
    String[] months = CustomerSelectDateViewNew.getAxisValues(2, null, null);

    /**
     * These lists are reused: each chart builder clears its pair first, so stale columns from a
     * previous draw never carry over.
     */
    List<AxisValue> axisValues1 = new ArrayList<>();
    List<Column> columns1 = new ArrayList<>();
    List<AxisValue> axisValues2 = new ArrayList<>();
    List<Column> columns2 = new ArrayList<>();
    /**
     * Both flags are true and never change here, so the axes and their names are always attached.
     */
    private boolean hasColumnAxes = true;
    private boolean hasColumnAxesNames = true;
    private boolean hasColumnLabels = false;//柱头data
    /**
     * Passed both to each column and to setValueSelectionEnabled on both charts, so a column's
     * label appears only while the user has it selected.
     */
    private boolean hasColumnLabelForSelected = true;//柱头data

    CustomerHbView2 mCustomerHbView;// 环比
    CustomerShopTitleView mCustomerShopTItleView;// 门店列表tab
    private PullableNestedScrollView scrollview;

    private PullToRefreshLayout mRefreshLayout;
    /**
     * mIsFirst stays true until the first onRefresh, which keeps onStart from redrawing or
     * re-adding stores on later starts. mIsRefresh is only read by finishRefreshOrLoadmore.
     */
    private boolean mIsFirst = true, mIsRefresh = true;
    NoAvailableView mNoAvailableView;

    /**
     * The four metric codes correspond to callback results 0 to 3 from CustomerHbView2.
     * current_type picks which ColmXffxBean field getMaxValue and generateLineData read.
     */
    private final int request_chengjiaolv = 1;//成交率
    private final int request_kedanjia = 2;//客单价
    private final int request_liandailv = 3;//连带率
    private final int request_xiaoshouzonge = 4;//销售总额
    private int current_type = request_chengjiaolv;//default
    /**
     * One bean per months entry after a chart response, holding entries plus the four derived
     * metrics. The hour and day listeners fill it, and getMaxValue, initColmChartData and
     * generateLineData read it.
     */
    ArrayList<ColmXffxBean> valuesColm = new ArrayList<>();

    FaceCustomerRanalysGkZhlBean lastBean;// 比上期
    /**
     * requestXffxGK sets this before it calls requestXffxLastGK, because the comparison view
     * receives lastBean and nowBean together.
     */
    FaceCustomerRanalysGkZhlBean nowBean;// 概况，当期

    LinearLayout lay_colmchart1;//顾客流量-柱状图-说明布局
    LinearLayout lay_colmchart2;//流量转化率-柱状图-说明布局
    LinearLayout lay_select_hbarrow1;//流量转化率-环比横向ui上下小箭头
    LinearLayout lay_select_hbarrow2;//流量转化率-环比2横向ui上下小箭头
    LinearLayout lay_select_hbarrow3;//流量转化率-环比3横向ui上下小箭头
    LinearLayout lay_select_hbarrow4;//流量转化率-环比4横向ui上下小箭头

    UserListItemView2 itemview_detail1;//顾客消费详情
    UserListItemView2 itemview_detail2;//门店消费详情
    private LinearLayout lay_empty_colmchart1;//顾客流量-空图层
    private LinearLayout lay_empty_colmchart_shop;//门店对比-空图层

    LinearLayout lay_piechart1;//顾客消费占比-饼状图-说明布局
    /**
     * Maps the tapped metric index to current_type, leaves only that metric's arrow visible and
     * redraws the first chart. No request is sent, because the chart is rebuilt from the cached
     * valuesColm. Indices outside 0 to 3 change nothing.
     */
    private CustomerHbView2.OnclickCallBackListener mOnclickCallBackListener = new CustomerHbView2.OnclickCallBackListener() {
        @Override
        public void callback(int result) {
            if (result == 0) {
                itemview_detail1.setText(getString(R.string.repeatcustomer138));
                current_type = request_chengjiaolv;//成交率
                setAllArrowInVisible();
                lay_select_hbarrow1.setVisibility(View.VISIBLE);
                initColmChartData();//init
            } else if (result == 1) {
                itemview_detail2.setText(getString(R.string.repeatcustomer139));
                current_type = request_kedanjia;//客单价
                setAllArrowInVisible();
                lay_select_hbarrow2.setVisibility(View.VISIBLE);
                initColmChartData();//init
            } else if (result == 2) {
                itemview_detail1.setText(getString(R.string.repeatcustomer140));
                current_type = request_liandailv;//连带率
                setAllArrowInVisible();
                lay_select_hbarrow3.setVisibility(View.VISIBLE);
                initColmChartData();//init
            } else if (result == 3) {
                itemview_detail1.setText(getString(R.string.repeatcustomer141));
                current_type = request_xiaoshouzonge;//销售总额
                setAllArrowInVisible();
                lay_select_hbarrow4.setVisibility(View.VISIBLE);
                initColmChartData();//init
            }
        }
    };

    /**
     * Delays and serialises the refresh. onRefresh posts message 1, and the handler calls
     * requestStoreNum on the main thread.
     */
    private final MyHandler hander = new MyHandler(this);

    /**
     * Packs group_id into the fragment arguments so it survives recreation; onCreate reads it back
     * under GROUPID.
     */
    public static ConsumptionAnalysisFragment newInstance(String group_id) {
        ConsumptionAnalysisFragment consumptionAnalysisFragment = new ConsumptionAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putString(GROUPID, group_id);
        consumptionAnalysisFragment.setArguments(bundle);

        return consumptionAnalysisFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_consumptionanalysis;
    }

    /**
     * Static class holding only a WeakReference, so a pending delayed message does not keep the
     * fragment in memory.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<ConsumptionAnalysisFragment> mActivity;

        public MyHandler(ConsumptionAnalysisFragment activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ConsumptionAnalysisFragment activity = mActivity.get();
            // Message 1 is the only code handled; it is sent only by onRefresh.
            if (msg.what == 1) {
                activity.requestStoreNum();
            }
        }
    }

    /**
     * Formats right-axis values of the combo chart. The line points are drawn at metric divided by
     * scale, so multiplying an axis value back by scale labels the axis in the metric's own units.
     */
    private static class RightValueFormater extends SimpleValueFormatter {
        private float scale;

        public RightValueFormater(float scale, int decimalDigits, char[] prependedText, char[] appendedText) {
            super(decimalDigits, true, prependedText, appendedText);
            this.scale = scale;
        }

        @Override
        public int formatAutoValue(char[] formattedValue, float[] array, int count) {
            // Multiplies the last array entry in place before formatting. Example: with scale 0.2,
            // an axis position of 200 is labelled 40.
            array[array.length - 1] *= scale;
            return super.formatAutoValue(formattedValue, array, count);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is balanced by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        group_id = bundle.getString(GROUPID, null);
    }

    /**
     * Appends the chosen stores to storelist, so running it twice would duplicate them; onStart
     * only calls it while mIsFirst is true.
     */
    private void initStoreList() {
        storelist.addAll(ChooseStoreUtils.getInstance().getMaxChooseFaceStoreList());

        setStoreName(storelist);
        // Starts the pull-to-refresh, whose onRefresh callback drives the whole data load.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        initFilterView(false, false);
        // If start and end dates are stored in MemberUtils, the axis labels are rebuilt from them;
        // otherwise the field's initial labels remain.
        if(!TextUtils.isEmpty(MemberUtils.getInstance().getStartDate()) && !TextUtils.isEmpty(MemberUtils.getInstance().getEndDate())){
            months = getAxisValues(5, MemberUtils.getInstance().getStartDate(), MemberUtils.getInstance().getEndDate());
        }

        mRefreshLayout = (PullToRefreshLayout)v.findViewById(R.id.refresh_layout);
        mNoAvailableView = (NoAvailableView)v.findViewById(R.id.nav_noavailableview);
        mNoAvailableView.measureDistanceToTextView(ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()) * 1.5f / 8);
        mNoAvailableView.setNoneText(getString(R.string.gkfx_ketj337), getString(R.string.gkfx_ketj338));
        // Tapping the no-data view retries through the same refresh path as a pull gesture.
        mNoAvailableView.executeClickRefreshToTextView(new NoAvailableView.OnClickRefreshCallback() {
            @Override
            public void onClickRefresh(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
        scrollview = (PullableNestedScrollView)v.findViewById(R.id.scrollview);
        mRefreshLayout.setOnRefreshListener(this);
        mCustomerHbView = (CustomerHbView2) v.findViewById(R.id.customerHbView);
        mCustomerHbView.setCanClick(true);
        mCustomerHbView.setOnclickCallBackListener(mOnclickCallBackListener);
        // The initial selection matches the default current_type of conversion rate.
        mCustomerHbView.initSelectPosition();//成交率
        mCustomerHbView.setXffxData(chooseTime);
        lay_select_hbarrow1 = (LinearLayout) v.findViewById(R.id.lay_select_hbarrow1);
        lay_select_hbarrow2 = (LinearLayout) v.findViewById(R.id.lay_select_hbarrow2);
        lay_select_hbarrow3 = (LinearLayout) v.findViewById(R.id.lay_select_hbarrow3);
        lay_select_hbarrow4 = (LinearLayout) v.findViewById(R.id.lay_select_hbarrow4);

        mCustomerShopTItleView = (CustomerShopTitleView) v.findViewById(R.id.customershoptitleView);
        mCustomerShopTItleView.setXffxData();
        lay_colmchart1 = (LinearLayout) v.findViewById(R.id.lay_colmchart1);
        lay_colmchart2 = (LinearLayout) v.findViewById(R.id.lay_colmchart2);

        colChart1 = (ComboLineColumnChartView) v.findViewById(R.id.colmchart1);
        colChart2 = (ColumnChartView) v.findViewById(R.id.colmchart2);
        colChart1.setZoomEnabled(false);//不允许缩放
        colChart2.setZoomEnabled(false);//不允许缩放
        colChart1.setZoomType(ZoomType.HORIZONTAL);//设置只能横向缩放，
        colChart2.setZoomType(ZoomType.HORIZONTAL);//设置只能横向缩放，
        colChart1.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        colChart2.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        colChart1.setOnTouchListener(new ColmChartTouchListener2(scrollview));//解决柱状图与scrollView的滑动冲突
        colChart1.setValueSelectionEnabled(hasColumnLabelForSelected);
        colChart2.setOnTouchListener(new ColmChartTouchListener2(scrollview));//解决柱状图与scrollView的滑动冲突
        colChart2.setValueSelectionEnabled(hasColumnLabelForSelected);

        itemview_detail1 = (UserListItemView2) v.findViewById(R.id.itemview_detail1);
        itemview_detail2 = (UserListItemView2) v.findViewById(R.id.itemview_detail2);
        lay_empty_colmchart1 = (LinearLayout) v.findViewById(R.id.lay_empty_colmchart1);
        lay_empty_colmchart_shop = (LinearLayout) v.findViewById(R.id.lay_empty_colmchart2);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the arrow row keeps its space and the comparison layout
     * does not shift when the selection moves.
     */
    private void setAllArrowInVisible() {
        lay_select_hbarrow1.setVisibility(View.INVISIBLE);
        lay_select_hbarrow2.setVisibility(View.INVISIBLE);
        lay_select_hbarrow3.setVisibility(View.INVISIBLE);
        lay_select_hbarrow4.setVisibility(View.INVISIBLE);
    }

    /**
     * Both detail rows route to onClick, which tells them apart by view id.
     */
    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        itemview_detail1.setOnClickListener(this);
        itemview_detail2.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the first start draws both charts empty, scrolls to the top and loads stores with
        // an automatic refresh. After onRefresh has run, returning to the fragment keeps the
        // current charts.
        if (mIsFirst) {
            initColmChartData();
            initColmChartData2(false, null);
            scrollview.smoothScrollTo(0, 0);
            initStoreList();
        }
    }

    /**
     * Returns the largest value of the selected metric across valuesColm, floored at 20.
     * initColmChartData uses it to compute the line scale, and the floor keeps that scale from
     * being zero.
     */
    private float getMaxValue() {
        float maxvalue = 0;

        if (current_type == request_chengjiaolv) {//成交率
            if (valuesColm != null) {
                for (ColmXffxBean item : valuesColm) {
                    if (item.cjl > maxvalue) {
                        maxvalue = item.cjl;
                    }
                }
                // Example: conversion rates 5, 12 and 8 give 20; rates 35 and 50 give 50. Because
                // maxvalue starts at 0, negative values never count.
                return maxvalue <= 20 ? 20 : maxvalue;
            }
        } else if (current_type == request_kedanjia) {//客单价
            if (valuesColm != null) {
                for (ColmXffxBean item : valuesColm) {
                    if (item.kdj > maxvalue) {
                        maxvalue = item.kdj;
                    }
                }
                return maxvalue <= 20 ? 20 : maxvalue;
            }
        } else if (current_type == request_liandailv) {//连带率
            if (valuesColm != null) {
                for (ColmXffxBean item : valuesColm) {
                    if (item.ldl > maxvalue) {
                        maxvalue = item.ldl;
                    }
                }
                return maxvalue <= 20 ? 20 : maxvalue;
            }
        } else if (current_type == request_xiaoshouzonge) {//销售总额
            if (valuesColm != null) {
                for (ColmXffxBean item : valuesColm) {
                    if (item.xsze > maxvalue) {
                        maxvalue = item.xsze;
                    }
                }
                return maxvalue <= 20 ? 20 : maxvalue;
            }
        }

        // Reached only for a current_type outside the four codes; returns the same floor of 20.
        return 20;
    }

    /**
     * Rebuilds the first chart. The legend is redrawn first, so it updates even when there is no
     * data. The chart is then drawn only when valuesColm has one entry per axis label. Each column
     * holds the entry count for one hour or day, and the line overlays the selected metric, scaled
     * to the column range.
     */
    private void initColmChartData() {
        axisValues1.clear();
        columns1.clear();
        int[] colors = new int[]{ChartUtils.COLOR_CHART1, ChartUtils.COLOR_CHART3};
        String[] contents;
        if (current_type == request_chengjiaolv) {//成交率
            contents = new String[]{getString(R.string.repeatcustomer131), getString(R.string.repeatcustomer143)};
        } else if (current_type == request_kedanjia) {//客单价
            contents = new String[]{getString(R.string.repeatcustomer131), getString(R.string.repeatcustomer144)};
        } else if (current_type == request_liandailv) {//连带率
            contents = new String[]{getString(R.string.repeatcustomer131), getString(R.string.repeatcustomer145)};
        } else if (current_type == request_xiaoshouzonge) {//销售总额
            contents = new String[]{getString(R.string.repeatcustomer131), getString(R.string.repeatcustomer146)};
        } else {
            contents = null;
        }
        List<ChartBean> list = new ArrayList<ChartBean>();
        for (int i = 0; i < 2; i++) {
            ChartBean bean = new ChartBean();
            bean.content = contents[i];
            bean.color = colors[i];
            // Only the second legend entry, the metric line, gets the icon; the first entry is the
            // entry-count column.
            if (i == 1) {
                bean.drawable_res = R.drawable.icon_cus_zhl;
            }
            list.add(bean);
        }
        ChartAddGridUtils chartAddGridUtils = new ChartAddGridUtils();
        chartAddGridUtils.addChartGridView(getActivity(), lay_colmchart1, list, 2, ChartAddGridUtils.TypeGravity.Left);

        // Shows the empty layer and keeps the previous chart when there is no data or the data
        // does not line up with the labels. This happens, for example, while months has just been
        // replaced by a date pick and no response has arrived yet.
        if (valuesColm == null || valuesColm.isEmpty() || valuesColm.size() != months.length) {
            lay_empty_colmchart1.setVisibility(View.VISIBLE);
            return;
        } else {
            lay_empty_colmchart1.setVisibility(View.GONE);
        }
        if (valuesColm.size() != months.length) {//数据与日期个数不一致时不显示
            return;
        }
        //全部进店人数的最大值，用于折线与右侧轴的比例换算
        long maxValueOfAll = 0;

        for (int j = 0; j < months.length; ++j) {
            List<ColumnValue> ColumnValues = new ArrayList<>();
            // The column height is the raw entry count, and the largest count sets maxValueOfAll
            // for the line scale.
            long value = valuesColm.get(j).all;
            if (value > maxValueOfAll) {
                maxValueOfAll = value;
            }
            ColumnValue columnValue = new ColumnValue(value, colors[0]);
            columnValue.setLabel(("" + value).toCharArray());
            ColumnValues.add(columnValue);
            String month = months[j];
            // For a range, labels like 2020-03-05 shorten to 03-05. For a single day, start equals
            // end and the hour labels stay as they are.
            if (!getStartDate().equals(getEndDate())) {
                month = DateUtils.changeTimeFormat1ToFormat2(month, "yyyy-MM-dd", "MM-dd");
            }
            axisValues1.add(new AxisValue(j).setLabel(month.toCharArray()));
            //组装多条数据
            Column column = new Column(ColumnValues);
            column.setHasLabels(hasColumnLabels);
            column.setHasLabelsOnlyForSelected(hasColumnLabelForSelected);
            columns1.add(column);
        }

        ColumnChartData data = new ColumnChartData(columns1);
        // Each column takes 40 percent of its slot width.
        data.setFillRatio(0.4f);//绘制柱状图的比例 (0,1]
        // 折线的值除以 scale 后与左侧柱状图共用坐标，右侧轴的值再乘以 scale 还原为原始值
        float scale = 1;
        // scale maps the top of the metric onto the top of the columns. Example: 200 entries at
        // most and a 40% best rate give scale 0.2, so 40 is drawn at 200. With 10% at most,
        // getMaxValue returns 20, scale is 0.1 and 10 is drawn at 100, half height. With zero
        // entries, scale stays 1 and no right axis is added.
        if (maxValueOfAll > 0) {
            scale = getMaxValue() * 1.0f / maxValueOfAll;
        }
        ComboLineColumnChartData comboData = new ComboLineColumnChartData(data, generateLineData(maxValueOfAll, scale));
        if (hasColumnAxes) {
            Axis axisX = new Axis(axisValues1);
            Axis axisY = new Axis().setHasLines(true);
            if (hasColumnAxesNames) {
                axisX.setName(getString(R.string.gkfx_ketj339));
                axisY.setName(getString(R.string.gkfx_ketj340));
            }
            comboData.setAxisXBottom(axisX);
            comboData.setAxisYLeft(axisY);
            if (maxValueOfAll > 0) {//全部进店人数有值，右侧才有轴
                if (current_type == request_chengjiaolv) {
                    // Only the conversion rate, which is a percentage, gets a % suffix on its
                    // right axis.
                    comboData.setAxisYRight(new Axis().setTextColor(Utils.COLOR_BLACK).setFormatter(new RightValueFormater(scale, 0, null, "%".toCharArray())).setInside(false));
                } else {
                    comboData.setAxisYRight(new Axis().setTextColor(Utils.COLOR_BLACK).setFormatter(new RightValueFormater(scale, 0, null, null)).setInside(false));
                }
            }
        } else {
            comboData.setAxisXBottom(null);
            comboData.setAxisYLeft(null);
            comboData.setAxisYRight(null);
        }

        colChart1.setComboLineColumnChartData(comboData);
        // Shows the x range -1 to 7, roughly eight columns at once, at full data height; any
        // further columns are reached by horizontal scrolling.
        Viewport viewport2 = new Viewport(-1, colChart1.getMaximumViewport().height(), 7, 0);//设置可视区域
        colChart1.setCurrentViewport(viewport2, false);
    }

    //折线的值按 scale 缩放，标签显示实际值
    private LineChartData generateLineData(long maxValueOfAll, float scale) {
        // Returns null under the same mismatch condition that makes initColmChartData return
        // early. Otherwise it builds one point per period at the metric divided by scale, and each
        // point's label shows the unscaled metric.
        if (valuesColm == null || valuesColm.isEmpty() || valuesColm.size() != months.length) {
            return null;
        }
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        for (int j = 0; j < valuesColm.size(); j++) {
            if (current_type == request_chengjiaolv) {//成交率
                // The point's height is scaled, but its label formats the stored rate and appends
                // %, so a selected point reads in real units.
                values.add(new PointValue(j, valuesColm.get(j).cjl/scale).setLabel((String.format(getString(R.string.repeatcustomer102),valuesColm.get(j).cjl) + "%").toCharArray()));
            } else if (current_type == request_kedanjia) {//客单价
                values.add(new PointValue(j, valuesColm.get(j).kdj/scale).setLabel(("" + (String.format(getString(R.string.repeatcustomer102),valuesColm.get(j).kdj))).toCharArray()));
            } else if (current_type == request_liandailv) {//连带率
                values.add(new PointValue(j, valuesColm.get(j).ldl/scale).setLabel(("" + (String.format(getString(R.string.repeatcustomer102),valuesColm.get(j).ldl))).toCharArray()));
            } else if (current_type == request_xiaoshouzonge) {//销售总额
                values.add(new PointValue(j, valuesColm.get(j).xsze/scale).setLabel(("" +  (String.format(getString(R.string.repeatcustomer102),valuesColm.get(j).xsze))).toCharArray()));
            }
        }

        Line line = new Line(values);
        line.setColor(ChartUtils.COLOR_CHART3);
        line.setCubic(false);
        // With general labels off and labels only for selected points on, a point's value appears
        // only after it is tapped.
        line.setHasLabels(false);//不显示数据
        line.setHasLines(true);
        line.setHasPoints(true);
        line.setFilled(true);
        line.setPointRadius(3);//点大小
        line.setSolid(false);
        line.setHasLabelsOnlyForSelected(true);
        lines.add(line);

        return new LineChartData(lines);
    }

    /**
     * Rebuilds the second chart with four columns per axis label: entries, trades, multi-category
     * trades and items sold, taken from values[j][0..3]. onStart calls it with no data to draw
     * zero-height columns for every label. The listeners call it after each response, so values
     * must have exactly months.length rows of four.
     */
    private void initColmChartData2(boolean isSuccess, long[][] values) {
        axisValues2.clear();
        columns2.clear();

        int[] colors = new int[]{ChartUtils.COLOR_CHART1, ChartUtils.COLOR_CHART2, ChartUtils.COLOR_CHART3, ChartUtils.COLOR_CHART4};
        String[] contents = new String[]{getString(R.string.repeatcustomer131), getString(R.string.repeatcustomer149),
                getString(R.string.repeatcustomer150), getString(R.string.repeatcustomer151)};

        for (int j = 0; j < months.length; j++) {
            List<ColumnValue> ColumnValues = new ArrayList<>();
            for (int i = 0; i < colors.length; ++i) {
                long value = 0;
                // Without a successful table every value stays 0, so the columns still appear,
                // each labelled 0.
                if (isSuccess && values != null) {
                    value = values[j][i];
                }
                ColumnValue columnValue = new ColumnValue(value, colors[i]);
                columnValue.setLabel(("" + value).toCharArray());
                ColumnValues.add(columnValue);
            }

            String month = months[j];
            if (!getStartDate().equals(getEndDate())) {
                month = DateUtils.changeTimeFormat1ToFormat2(month, "yyyy-MM-dd", "MM-dd");
            }
            axisValues2.add(new AxisValue(j).setLabel(month.toCharArray()));
            //组装多条数据
            Column column = new Column(ColumnValues);
            column.setHasLabels(hasColumnLabels);
            column.setHasLabelsOnlyForSelected(hasColumnLabelForSelected);
            columns2.add(column);
        }

        colData2 = new ColumnChartData(columns2);
        if (hasColumnAxes) {
            Axis axisX = new Axis(axisValues2);
            Axis axisY = new Axis().setHasLines(true);
            if (hasColumnAxesNames) {
                axisX.setName(getString(R.string.gkfx_ketj339));
                axisY.setName(getString(R.string.gkfx_ketj341));
            }
            colData2.setAxisXBottom(axisX);
            colData2.setAxisYLeft(axisY);
        } else {
            colData2.setAxisXBottom(null);
            colData2.setAxisYLeft(null);
        }
        colChart2.setColumnChartData(colData2);
        // Shows the x range -1 to 5, fewer columns than the first chart, since each slot here
        // holds four bars.
        Viewport viewport2 = new Viewport(-1, colChart2.getMaximumViewport().height(), 5, 0);//设置可视区域
        colChart2.setCurrentViewport(viewport2, false);

        // The legend is rebuilt on every call with four entries in the same order and colours as
        // the column values.
        List<ChartBean> list = new ArrayList<ChartBean>();
        for (int i = 0; i < 4; i++) {
            ChartBean bean = new ChartBean();
            bean.content = contents[i];
            bean.color = colors[i];
            list.add(bean);
        }
        ChartAddGridUtils chartAddGridUtils = new ChartAddGridUtils();
        chartAddGridUtils.addChartGridView(getActivity(), lay_colmchart2, list, 2, ChartAddGridUtils.TypeGravity.Left);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Both detail screens get the selected store ids and the date range. The store screen also
        // gets the current axis labels.
        int id = view.getId();
        if (id == R.id.itemview_detail1) {//跳到顾客消费详情
            Intent intent1 = new Intent(getActivity(), Customer_Xfzhl_detailActivity.class);
            intent1.putExtra("store_ids", getSelectStoreIds());
            intent1.putExtra("mDateStrStart", getStartDate());
            intent1.putExtra("mDateStrEnd", getEndDate());
            startActivity(intent1);
        } else if (id == R.id.itemview_detail2) {//跳到门店消费详情
            Intent intent2 = new Intent(getActivity(), Customer_ShopDetailActivity.class);
            intent2.putExtra("store_ids", getSelectStoreIds());
            intent2.putExtra("mDateStrStart", getStartDate());
            intent2.putExtra("mDateStrEnd", getEndDate());
            intent2.putExtra("choose_months", months);
            startActivity(intent2);
        }
    }

    /**
     * Loads data only when at least one store is selected. Otherwise it shows the no-data view and
     * closes the refresh with code 0, as on the success paths.
     */
    private void requestStoreNum() {
        if (storelist != null && storelist.size() > 0) {
            mNoAvailableView.setVisibility(View.GONE);
            requestHttpData();
        }else{
            mNoAvailableView.setVisibility(View.VISIBLE);
            finishRefreshOrLoadmore(0);
        }
    }

    /**
     * Closes the pull-to-refresh indicator. Callers pass 0 after success or after finding no
     * stores, and 1 after a failed summary request.
     */
    private void finishRefreshOrLoadmore(int type) {
        if (mIsRefresh) {
            mRefreshLayout.refreshFinish(type);
        } else {
            mRefreshLayout.loadmoreFinish(type);
        }
    }

    @Override
    public void onDestroy() {
        // Removes any pending refresh message so requestStoreNum cannot run after destruction,
        // then balances the EventBus registration from onCreate.
        hander.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Clearing mIsFirst here stops later onStart calls from re-adding stores to storelist.
        mIsFirst = false;
        // The 100 ms delay means requestStoreNum runs in a later main-thread pass after the
        // refresh starts.
        hander.sendEmptyMessageDelayed(1, 100);
    }

    /**
     * Pulling up does nothing here; this tab only supports refresh.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }

    /**
     * Scrolls to the top and restarts the refresh; it is used after a date pick and for refreshes
     * triggered by the select view.
     */
    @Override
    public void selectViewRefresh() {
        scrollview.smoothScrollTo(0, 0);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onclickDate() {
        // The date picker's result comes back through onActivityResult with request code 256.
        selectDate();
    }

    @Override
    public void onclickStore() {
        selectStore(true, true);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode , Intent data){
        if(resultCode == Activity.RESULT_OK && data!=null) {
            if (requestCode == 256) {
            	 //重新选择了日期,处理日期然后重新请求数据
            	chooseTime = getCurrTime(data);
                setTimeStr();
                // If no labels can be derived from the result, the previous months stay in use
                // while chooseTime and the comparison dates still update.
                String[] temp = getAxisValues(data);
                if(temp!=null){
                    months = temp;
                }
                mCustomerHbView.setDefaultDate(chooseTime);
                selectViewRefresh();
            }else if(requestCode == 0){
            	super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Single entry point for a data load; the chart request is chained from inside requestXffxGK.
     */
    private void requestHttpData() {
        requestXffxGK();
    }

    // 概况，当期
    private void requestXffxGK() {
        // Requests the summary for the current range. On success it sets nowBean, fills the title
        // view and chains the previous-period request. Whether it succeeds or fails, it then
        // requests the chart data.
        CMemberManageManager.getInstance().requestFaceTradeanalys(getSelectStoreIds(), getStartDate(), getEndDate(), ComParams.CODE.TYPE3,
                null, null, null, null,
                new MemberCallBackListener<MemeberBaseEntity>() {
                    @Override
                    public void onRequestSuccess(MemeberBaseEntity bean) {
                        if (getActivity() == null) {
                            return;
                        }
                        PringLog.print("lbin", "tab2 消费分析概况==========" + (bean!=null?bean.isSuccess:"null"));
                        // Cleared before parsing, so a successful response with missing or wrongly
                        // typed data shows an empty summary rather than the previous one.
                        nowBean = null;
                        if (bean != null && bean.isSuccess) {
                            // The refresh indicator closes as soon as the summary arrives, before
                            // the previous-period and chart responses.
                            finishRefreshOrLoadmore(0);
                            if (bean instanceof FaceCustomerRanalysGkZhlEntity) {
                                FaceCustomerRanalysGkZhlEntity entity = (FaceCustomerRanalysGkZhlEntity) bean;
                                if (entity.data != null) {
                                    nowBean = entity.data;
                                }
                            }
                            mCustomerShopTItleView.setDataXffx(nowBean);

                            // Chained here rather than run in parallel, so nowBean is set by the
                            // time the comparison view gets both beans.
                            requestXffxLastGK();
                        } else {
                            finishRefreshOrLoadmore(1);
                        }
                        // The chart request runs after both success and failure of the summary, so
                        // the charts load even without a summary.
                        requestCustomerNum();
                    }

                    @Override
                    public void onRequestFailed(VolleyEntity volleyEntity) {
                        // Skips all UI work if the fragment is no longer attached.
                        if (getActivity() == null) {
                            return;
                        }
                        nowBean = null;
                        mCustomerShopTItleView.setDataXffx(nowBean);
                        finishRefreshOrLoadmore(1);
                        requestCustomerNum();
                    }

                });
    }

    // 比上期
    private void requestXffxLastGK() {
        // Uses the comparison range held in chooseTime instead of the selected range, so the
        // comparison view can set the current period against the previous one.
        CMemberManageManager.getInstance().requestFaceTradeanalys(getSelectStoreIds(), chooseTime.hbLastStartDate, chooseTime.hbLastEndDate, ComParams.CODE.TYPE3,
                null, null, null, null,
                new MemberCallBackListener<MemeberBaseEntity>() {
                    @Override
                    public void onRequestSuccess(MemeberBaseEntity beans) {
                        if (getActivity() == null) {
                            return;
                        }
                        PringLog.print("lbin", "tab2 比上期消费分析概况==========" + (beans!=null?beans.isSuccess:"null"));
                        lastBean = null;
                        if (beans != null && beans.isSuccess) {
                            if (beans instanceof FaceCustomerRanalysGkZhlEntity) {
                                FaceCustomerRanalysGkZhlEntity entity = (FaceCustomerRanalysGkZhlEntity) beans;
                                if (entity.data != null) {
                                    lastBean = entity.data;
                                }
                            }
                            // The comparison view is updated only on success, with lastBean left
                            // null when the data is missing or of another type.
                            mCustomerHbView.setDataXffx(lastBean, nowBean);
                        }
                    }

                    @Override
                    public void onRequestFailed(VolleyEntity volleyEntity) {
                    }

                });
    }

    // 顾客流量相关概况接口
    private void requestCustomerNum() {
        // Identical start and end dates mean a single day, which is requested per hour; a range is
        // requested per day. The two responses go to different listeners.
        if (getStartDate().equals(getEndDate())) {
            CMemberManageManager.getInstance().requestFaceTradeanalys(getSelectStoreIds(), getStartDate(), getEndDate(), ComParams.CODE.TYPE5,
                    null, null, null, null,
                    hourListener);
        } else {
            CMemberManageManager.getInstance().requestFaceTradeanalys(getSelectStoreIds(), getStartDate(), getEndDate(), ComParams.CODE.TYPE4,
                    null, null, null, null,
                    dayListener);
        }
    }

    /**
     * 某天的柱状图（按小时）
     */
    private MemberCallBackListener<MemeberBaseEntity> hourListener = new MemberCallBackListener<MemeberBaseEntity>() {
        // Handles hourly data. It resets valuesColm and the values table to one zeroed row per
        // hour label, fills the rows whose hour matches a response entry, then redraws the first
        // chart if any data came back and the second chart in every case.
        @Override
        public void onRequestSuccess(MemeberBaseEntity bean) {
            if (getActivity() == null) {
                return;
            }PringLog.print("lbin", "tab2 请求柱状图 按小时==========" + (bean!=null?bean.isSuccess:"null"));

            // One row per axis label with columns for entries, trades, multi-category trades and
            // items sold. Java zero-fills the array, so unmatched hours draw as 0.
            long[][] values = new long[months.length][4];
            valuesColm.clear();
            // valuesColm is refilled with fresh beans first, so its size equals months.length and
            // initColmChartData accepts it.
            for (int j = 0; j < months.length; ++j) {
                ColmXffxBean bean2 = new ColmXffxBean();
                valuesColm.add(bean2);
            }
            FaceCustomerRanalysDDGKHOUREntity entity = null;
            if (bean != null && bean instanceof FaceCustomerRanalysDDGKHOUREntity && bean.isSuccess) {
                entity = (FaceCustomerRanalysDDGKHOUREntity) bean;
                int index = 0;
                //外循环是柱状x轴的时间，内循环是后台数据的最内层
                for (int i = 0; entity.data != null && i < months.length; i++) {
                    // A linear scan over the response for each label, stopping at the first match.
                    for (FaceCustomerRanalysDDGKHOUREntity.FaceCustomerRanalysDDGKHOUR b : entity.data) {
                        // The hour is parsed as a number and zero-padded before the comparison.
                        // Example: an hour of 9 becomes 09, which matches the label 09:00.
                        String m = String.format("%02d", Long.parseLong(b.hour));
                        if ((m + ":00").equals(months[i])) {
                            values[i][0] = Long.parseLong(StringUtils.getIntStr(b.all));//全部进店
                            values[i][1] = Long.parseLong(StringUtils.getIntStr(b.trade_count));//成交次数
                            values[i][2] = Long.parseLong(StringUtils.getIntStr(b.commodity_type_count));//多品类成交
                            values[i][3] = Long.parseLong(StringUtils.getIntStr(b.commodity_count));//成交件数

                            Long all = Long.parseLong(StringUtils.getIntStr(b.all));//全部进店(人)
                            Long countAll = Long.parseLong(StringUtils.getIntStr(b.trade_count));//成交次数
                            valuesColm.get(index).all = all;//全部进店 记录给点赋值用
                            if (all > 0) {
                                // Conversion rate is trades per 100 entries. Example: 10 trades
                                // over 50 entries gives 20.0 before formatting. The value is
                                // formatted with Locale.US so the decimal point parses back with
                                // Float.parseFloat. The all > 0 check avoids dividing by zero.
                                float temp = Float.parseFloat(String.format(Locale.US, getString(R.string.repeatcustomer102),countAll * 100.0f / all));
                                valuesColm.get(index).cjl = temp;//成交率 (记录给点赋值用)
                            }

                            // 按天统计颗单价 = 成交金额(元) 除以 成交次数
                            // 按月统计颗单价 = 成交金额(元) 除以 成交次数
                            float count = Float.parseFloat(StringUtils.getIntStr(b.total_account)) / 100f;
                            // total_account is divided by 100 before it is stored as the sales
                            // total. Example: 123450 becomes 1234.5.
                            String str_salas = String.format(Locale.US, getString(R.string.repeatcustomer102), count);//销售总额
                            valuesColm.get(index).xsze = Float.parseFloat(str_salas);//销售总额

                            if (countAll > 0) {
                                Long countTransaction = Long.parseLong(StringUtils.getIntStr(b.commodity_count));//成交件数
                                // Attach rate is items sold per trade. Example: 25 items over 10
                                // trades gives 2.5. The countAll > 0 check guards both this and
                                // the average ticket below.
                                float tempLDL = countTransaction * 1.0f / countAll;
                                String str_count = String.format(Locale.US, getString(R.string.repeatcustomer102), tempLDL);
                                valuesColm.get(index).ldl = Float.parseFloat(str_count);//连带率
                            }
                            if (countAll > 0) {
                                // Average ticket is the sales total per trade. Example: 1234.5
                                // over 10 trades gives 123.45.
                                float avg = Float.parseFloat(String.format(Locale.US, getString(R.string.repeatcustomer102),count * 1.0f / countAll));
                                valuesColm.get(index).kdj = avg;//客单价
                            }
                            // Only the first response entry for an hour is used; later duplicates
                            // are ignored.
                            break;
                        }
                    }
                    // index advances with i, so it always points at the bean for the current
                    // label.
                    index++;
                }
            }

            // With no data, the empty layer covers the first chart and the chart is not redrawn.
            // Otherwise initColmChartData redraws it with the current metric.
            if ((entity == null || entity.data == null || entity.data.size() == 0)) {
                lay_empty_colmchart1.setVisibility(View.VISIBLE);
            } else {
                lay_empty_colmchart1.setVisibility(View.GONE);
                initColmChartData();
            }

            if (entity == null || entity.data == null || entity.data.size() == 0) {
                lay_empty_colmchart_shop.setVisibility(View.VISIBLE);
            } else {
                lay_empty_colmchart_shop.setVisibility(View.GONE);
            }
            // The second chart is always redrawn. A missing entity passes false, so its columns
            // draw as zeros; a present entity already passed the isSuccess check above.
            initColmChartData2((entity!=null?entity.isSuccess:false), values);
        }

        // A failed chart request leaves both charts and their empty layers as they were.
        @Override
        public void onRequestFailed(VolleyEntity volleyEntity) {

        }

    };

    /**
     * 某月的柱状图（按天）
     */
    private MemberCallBackListener<MemeberBaseEntity> dayListener = new MemberCallBackListener<MemeberBaseEntity>() {
        // Handles daily data the same way as hourListener, matching each response date directly
        // against the yyyy-MM-dd label.
        @Override
        public void onRequestSuccess(MemeberBaseEntity bean) {
            if (getActivity() == null) {
                return;
            }
            PringLog.print("lbin", "tab1 请求柱状图 按天==========" + (bean !=null?bean.isSuccess:"null"));

            long[][] values = new long[months.length][4];
            valuesColm.clear();
            for (int j = 0; j < months.length; ++j) {
                ColmXffxBean bean2 = new ColmXffxBean();
                valuesColm.add(bean2);
            }
            FaceCustomerRanalysDDGKDAYEntity entity = null;
            if (bean != null && bean instanceof FaceCustomerRanalysDDGKDAYEntity && bean.isSuccess) {
                entity = (FaceCustomerRanalysDDGKDAYEntity) bean;
                //外循环是柱状x轴的时间，内循环是后台数据的最内层
                for (int i = 0; entity.data != null && i < months.length; i++) {
                    for (FaceCustomerRanalysDDGKDAYEntity.FaceCustomerRanalysDDGKDAY b : entity.data) {
                        // Dates must equal the label exactly, so an entry in any other format is
                        // never matched.
                        if (b.date.equals(months[i])) {
                            values[i][0] = Long.parseLong(StringUtils.getIntStr(b.all));//全部进店
                            values[i][1] = Long.parseLong(StringUtils.getIntStr(b.trade_count));//成交次数
                            values[i][2] = Long.parseLong(StringUtils.getIntStr(b.commodity_type_count));//多品类成交
                            values[i][3] = Long.parseLong(StringUtils.getIntStr(b.commodity_count));//成交件数

                            Long all = Long.parseLong(StringUtils.getIntStr(b.all));//全部进店(人)
                            Long countAll = Long.parseLong(StringUtils.getIntStr(b.trade_count));//成交次数
                            valuesColm.get(i).all = all;//全部进店 记录给点赋值用
                            if (all > 0) {
                                float temp = Float.parseFloat(String.format(Locale.US, getString(R.string.repeatcustomer102),countAll * 100.0f / all));
                                valuesColm.get(i).cjl = temp;//成交率 (记录给点赋值用)
                            }

                            // 按天统计颗单价 = 成交金额(元) 除以 成交次数
                            // 按月统计颗单价 = 成交金额(元) 除以 成交次数
                            float count = Float.parseFloat(StringUtils.getIntStr(b.total_account)) / 100f;
                            String str_salas = String.format(Locale.US, getString(R.string.repeatcustomer102), count);//销售总额
                            valuesColm.get(i).xsze = Float.parseFloat(str_salas);//销售总额

                            if (countAll > 0) {
                                Long countTransaction = Long.parseLong(StringUtils.getIntStr(b.commodity_count));//成交件数
                                float tempLDL = countTransaction * 1.0f / countAll;
                                // Unlike the hourly path, the attach rate here is stored as the
                                // raw quotient, without going through the format string.
                                valuesColm.get(i).ldl = tempLDL;//连带率
                            }
                            if (countAll > 0) {
                                float avg = Float.parseFloat(String.format(Locale.US, getString(R.string.repeatcustomer102),count * 1.0f / countAll));
                                valuesColm.get(i).kdj = avg;//客单价
                            }
                            break;
                        }
                    }
                }
            }

            // The same empty-layer rule as the hourly path: the first chart is only redrawn when
            // the response has entries.
            if (entity == null || entity.data == null || entity.data.isEmpty()) {
                lay_empty_colmchart1.setVisibility(View.VISIBLE);
            } else {
                lay_empty_colmchart1.setVisibility(View.GONE);
                initColmChartData();
            }

            if (entity == null || entity.data == null || entity.data.size() == 0) {
                lay_empty_colmchart_shop.setVisibility(View.VISIBLE);
            } else {
                lay_empty_colmchart_shop.setVisibility(View.GONE);
            }

            // The second chart is redrawn from the daily table, with zeros when the response did
            // not succeed.
            initColmChartData2((entity!=null?entity.isSuccess:false), values);
        }

        // Failure leaves the charts unchanged, as in the hourly path.
        @Override
        public void onRequestFailed(VolleyEntity volleyEntity) {

        }
    };

    /**
     * Receives CustomerTabsRefreshBean events through the EventBus registration from onCreate; the
     * body takes no action.
     */
    public void onEventMainThread(CustomerTabsRefreshBean event) {
    }

    /**
     * Required by the parent class; this tab takes no action on that store selection.
     */
    @Override
    public void selectJindianStore(boolean needReset) {
    }
}
