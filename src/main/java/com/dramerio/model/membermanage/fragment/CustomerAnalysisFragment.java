/*
 * Shows a returning-customer analysis page: an overview panel, a column chart of returns per hour
 * or per day, a cross-store pie and column chart, two-sided bar views for new/old, sex, member
 * identity and stay time, and repeat-visit percentages. On the first onStart it draws zero-valued
 * placeholders, loads the chosen stores and starts a pull-to-refresh. Each refresh goes through a
 * delayed handler message to requestStoreNum, which fires four independent server requests whose
 * callbacks fill the views. The base class SelectViewFragment supplies the shared selection state
 * used throughout: storelist, chooseTime, group_id, group_type and the date and store getters. The
 * months array and storelist are read by both the chart builders and the response handlers.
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

import com.frame.lib.utils.JUtils;
import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.activity.Customer_AgeDetailActivity;
import com.dramerio.model.membermanage.activity.Customer_SexDetailActivity;
import com.dramerio.model.membermanage.activity.Customer_htkDetailActivity;
import com.dramerio.model.membermanage.bean.CusPercentBean;
import com.dramerio.model.membermanage.bean.CusProgressBean;
import com.dramerio.model.membermanage.bean.CustomerTabsRefreshBean;
import com.dramerio.model.membermanage.http.entity.ReturnCustomerAnalyseEntity;
import com.dramerio.model.membermanage.http.entity.ReturnCustomerInfoEntity;
import com.dramerio.model.membermanage.http.entity.ReturnCustomerLloyaltyEntity;
import com.dramerio.model.membermanage.http.entity.ReturnCustomerStayTimeEntity;
import com.dramerio.model.membermanage.listener.ColmChartTouchListener2;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.membermanage.util.MemberManageMgrUtils;
import com.dramerio.model.membermanage.util.MemberUtils;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.membermanage.view.CusPercentView;
import com.dramerio.model.membermanage.view.CusSexView;
import com.dramerio.model.membermanage.view.CustomerHbView;
import com.dramerio.model.membermanage.view.CustomerSelectDateViewNew;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.FaceDeviceStoreEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.CusStoreList;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;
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
import lecho.lib.hellocharts.model.ArcValue;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.ChartBean;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ColumnValue;
import lecho.lib.hellocharts.model.MemeberPieBean;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartAddGridUtils;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ChartGridView;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * Three listener roles meet here: clicks on the three detail rows, the date and store selector
 * callbacks, and the pull-to-refresh layout, whose onRefresh is the entry point for every data
 * load.
 */
public class CustomerAnalysisFragment extends SelectViewFragment implements View.OnClickListener ,
        CustomerSelectDateViewNew.CusCallBackListener, PullToRefreshLayout.OnRefreshListener {
    /**
     * Argument key written by newInstance; onCreate reads the value stored under it into group_id,
     * which every request and detail intent then carries.
     */
    public static final String TITLE = "title";
    private String mTitle;
    private PullToRefreshLayout mRefreshLayout;

    /**
     * Shown when no store is selected, by requestStoreNum and from the start; tapping its refresh
     * text calls autoRefresh, the same path as a pull.
     */
    NoAvailableView mNoAvailableView;
    private PullableNestedScrollView scrollview;
    CustomerHbView mCustomerHbView;
    /**
     * Stays true until the first onRefresh, so onStart only draws placeholders and loads the store
     * list before any refresh has run; after that, returning to the fragment keeps the drawn data.
     */
    private boolean mIsFirst = true;
    /**
     * Nothing in this class assigns it after this line, so finishRefreshOrLoadmore ends a refresh
     * rather than a load-more.
     */
    private boolean mIsRefresh = true;
    private ColumnChartView colChart_htk;
    private ColumnChartView colChart_zcd;
    /**
     * Left and right panels of the repeat-visit section, filled by the long/float initPercent with
     * the "two visits" and "three or more" counts.
     */
    CusPercentView percentcusview1;
    CusPercentView percentcusview2;
    /**
     * Two-sided bar views: new versus old, male versus female, customer versus member identity,
     * and new versus old stay time, in that field order.
     */
    CusSexView cusnewoldview;
    CusSexView cussexview;
    CusSexView cushtksfview;
    CusSexView cusnewoldtlscview;

    /**
     * Container that receives the two-entry legend grid built by the long/float initPercent.
     */
    LinearLayout lay_cfdk;
    /**
     * Containers to which legend grids for the age and cross-store pies are added; the age one
     * also has those grids removed when its data is empty.
     */
    LinearLayout lay_piechart_age;
    LinearLayout lay_piechart_zcd;

    /**
     * Detail rows; onClick opens a detail activity for each, with the current filter passed as
     * extras.
     */
    UserListItemView2 itemview_detail_htk;
    UserListItemView2 itemview_detail_sex;
    UserListItemView2 itemview_detail_age;

    /**
     * Placeholder shown when the analysis response has no hourly or daily points for the trend
     * chart; the chart itself is left as last drawn.
     */
    private LinearLayout lay_empty_colmchart1;

    // 饼图
    private PieChartView pieChart_age;
    private PieChartView pieChart_zcd;
    private PieChartData pieChartData_age;
    private PieChartData pieChartData_zcd;
    private boolean hasPieChartLabels = false;
    private boolean hasPieChartLabelsOutside = false;
    /**
     * Gives both pies a center hole, scaled to 0.5 in initChartData, in which the cross-store pie
     * shows its selected category and percent.
     */
    private boolean hasPieChartCenterCircle = true;
    private boolean hasPieChartCenterText1 = false;
    private boolean hasPieChartCenterText2 = false;
    private boolean hasPieChartLabelForSelected = false;

    // 数据类型
    List<ArcValue> pieChartValues_age = new ArrayList<>();
    List<ArcValue> pieChartValues_zcd = new ArrayList<>();

    // 回头客分析
    private ColumnChartData colData_htk;
    private ColumnChartData colData_zcd;
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    /**
     * With labels off and selected-only labels on, a column's value text appears only once that
     * column is tapped.
     */
    private boolean hasLabels = false;
    private boolean hasLabelForSelected = true;
    /**
     * Category labels of the cross-store column chart; empty until onCreate fills the four
     * strings. Its length sets the number of columns in initColmChartData_zcd and the size of the
     * value arrays built for it.
     */
    public String[] columnchart_values = new String[] {  };
    // x轴坐标集合
    public String[] months = SelectViewFragment.getAxisValues(2, null, null);

    /**
     * Reused between redraws; each builder clears its own pair first, so values from an earlier
     * range never carry over.
     */
    List<AxisValue> axisValues_zcd = new ArrayList<AxisValue>();
    List<Column> columns_zcd = new ArrayList<Column>();

    List<AxisValue> axisValues_htk = new ArrayList<AxisValue>();
    List<Column> columns_htk = new ArrayList<Column>();

    /**
     * Carries the delayed refresh message from onRefresh to requestStoreNum.
     */
    private final MyHandler hander = new MyHandler(this);

    /**
     * Static, and holding only a weak reference, so a message still queued does not keep the
     * fragment reachable; onDestroy also drops pending messages.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<CustomerAnalysisFragment> mActivity;

        public MyHandler(CustomerAnalysisFragment activity) {
            mActivity = new WeakReference<CustomerAnalysisFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CustomerAnalysisFragment activity = mActivity.get();
            // 1 is the only message sent, from onRefresh after a 100 ms delay.
            if (msg.what == 1) {
                activity.requestStoreNum();
            }
        }
    }

    /**
     * Builds the fragment with the given string under TITLE; onCreate reads getArguments(), so the
     * fragment must be created this way.
     */
    public static CustomerAnalysisFragment newInstance(String title) {
        CustomerAnalysisFragment fragment = new CustomerAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customeranalysis;
    }

    /**
     * Registers on the EventBus, balanced by the unregister in onDestroy. It also fills the column
     * labels, which a field initializer cannot do because getString needs the fragment to be
     * attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Falls back to null when the bundle has no TITLE entry.
        group_id = getArguments().getString(TITLE, null);
        // The order here, categories one to four, must match the order of
        // cross_store.one/two/three/more in the loyalty response and the four arcs of
        // setPieChartDataKuaDian.
        columnchart_values = new String[]{ getString(R.string.repeatcustomer46), getString(R.string.repeatcustomer47), getString(R.string.repeatcustomer48),getString(R.string.repeatcustomer49)};
    }

    /**
     * 获取门店
     */
    private void initStoreList() {
        // Appends the stored store choice to the base storelist and shows its names; autoRefresh
        // then drives onRefresh and the first data load.
        storelist.addAll(ChooseStoreUtils.getInstance().getMaxChooseFaceStoreList());
        setStoreName(storelist);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        initFilterView(false, false);

        // Rebuilds the axis labels from the stored range only when both stored dates are present;
        // otherwise the default labels from the field initializer stay.
        if(!TextUtils.isEmpty(MemberUtils.getInstance().getStartDate()) && !TextUtils.isEmpty(MemberUtils.getInstance().getEndDate())) {
            months = SelectViewFragment.getAxisValues(5,MemberUtils.getInstance().getStartDate(),MemberUtils.getInstance().getEndDate());
        }

        mRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.refresh_layout);
        mNoAvailableView = (NoAvailableView) v.findViewById(R.id.nav_noavailableview);
        // 这里最好获取真实宽高
        mNoAvailableView.measureDistanceToTextView(ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()) * 1.5f / 8);
        mNoAvailableView.setNoneText(getString(R.string.gkfx_ketj337), getString(R.string.gkfx_ketj338));
        mNoAvailableView.setVisibility(View.VISIBLE);
        mNoAvailableView.executeClickRefreshToTextView(new NoAvailableView.OnClickRefreshCallback() {
            @Override
            public void onClickRefresh(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
        scrollview = (PullableNestedScrollView) v.findViewById(R.id.scrollview);
        // Registers this fragment, so both the pull gesture and every autoRefresh call land in
        // onRefresh.
        mRefreshLayout.setOnRefreshListener(this);

        // 回头客概况
        mCustomerHbView = (CustomerHbView) v.findViewById(R.id.customerHbView);
        // Shows the overview panel with empty values for the current time choice until
        // requestHtkGK answers.
        mCustomerHbView.setDefaultDataHtkfx(chooseTime);

        lay_piechart_age = (LinearLayout)v.findViewById(R.id.lay_piechart_age);
        lay_piechart_zcd = (LinearLayout)v.findViewById(R.id.lay_piechart_zcd);

        // 饼图
        pieChart_age = (PieChartView) v.findViewById(R.id.pieChart_age);
        // Selection starts off; setPieChartDataNLFX and setPieChartDataKuaDian turn it on once
        // real arcs are present.
        pieChart_age.setValueSelectionEnabled(hasPieChartLabelForSelected);
        pieChart_age.setCircleFillRatio(0.8f);
        pieChart_age.setChartRotationEnabled(false);
        // Horizontal container scrolling lets a horizontal drag over the pie be taken by the
        // enclosing scroll container.
        pieChart_age.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        pieChart_zcd = (PieChartView) v.findViewById(R.id.pieChart_zcd);
        pieChart_zcd.setValueSelectionEnabled(hasPieChartLabelForSelected);
        pieChart_zcd.setCircleFillRatio(0.8f);
        pieChart_zcd.setChartRotationEnabled(false);
        pieChart_zcd.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);

        cusnewoldview = (CusSexView) v.findViewById(R.id.cusnewoldview);
        // The same two colors are passed twice, once for the left and right bars and again for
        // their labels, so each side keeps one color.
        cusnewoldview.setColor(ChartUtils.COLOR_CHART2,ChartUtils.COLOR_CHART3,ChartUtils.COLOR_CHART2,ChartUtils.COLOR_CHART3);

        cussexview =  (CusSexView) v.findViewById(R.id.cussexview);
        cussexview.setColor(ChartUtils.COLOR_CHART1,ChartUtils.COLOR_CHART4,ChartUtils.COLOR_CHART1,ChartUtils.COLOR_CHART4);

        cushtksfview = (CusSexView) v.findViewById(R.id.cushtksfview);
        cushtksfview.setColor(ChartUtils.COLOR_CHART2,ChartUtils.COLOR_CHART1,ChartUtils.COLOR_CHART2,ChartUtils.COLOR_CHART1);

        cusnewoldtlscview = (CusSexView)v.findViewById(R.id.cusnewoldtlscview);
        cusnewoldtlscview.setColor(ChartUtils.COLOR_CHART2,ChartUtils.COLOR_CHART3,ChartUtils.COLOR_CHART2,ChartUtils.COLOR_CHART3);

        percentcusview1= (CusPercentView)v.findViewById(R.id.percentcusview1);
        percentcusview2= (CusPercentView)v.findViewById(R.id.percentcusview2);

        lay_cfdk = (LinearLayout)v.findViewById(R.id.lay_cfdk);


        // 到店人数
        colChart_htk = (ColumnChartView) v.findViewById(R.id.colChart_htk);
        // Zoom stays off; the visible width is set instead by the viewport chosen after each
        // redraw, and further columns are reached by horizontal scrolling.
        colChart_htk.setZoomEnabled(false);
        colChart_htk.setZoomType(ZoomType.HORIZONTAL);
        colChart_htk.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        colChart_htk.setOnTouchListener(new ColmChartTouchListener2(scrollview));
        colChart_htk.setValueSelectionEnabled(hasLabelForSelected);
        // 到店人数分布
        colChart_zcd = (ColumnChartView) v.findViewById(R.id.colChart_zcd);
        colChart_zcd.setZoomEnabled(false);
        colChart_zcd.setZoomType(ZoomType.HORIZONTAL);
        colChart_zcd.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        colChart_zcd.setOnTouchListener(new ColmChartTouchListener2(scrollview));
        colChart_zcd.setValueSelectionEnabled(hasLabelForSelected);

        // 查看明细
        itemview_detail_htk = (UserListItemView2)v.findViewById(R.id.itemview_detail_htk);
        itemview_detail_sex = (UserListItemView2)v.findViewById(R.id.itemview_detail_sex);
        itemview_detail_age = (UserListItemView2)v.findViewById(R.id.itemview_detail_age);
        lay_empty_colmchart1 = (LinearLayout) v.findViewById(R.id.lay_empty_colmchart1);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Only the detail rows are wired here; date and store taps arrive through the
        // CusCallBackListener methods.
        itemview_detail_htk.setOnClickListener(this);
        itemview_detail_sex.setOnClickListener(this);
        itemview_detail_age.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Placeholder drawing and store loading happen once, before the first refresh.
        // initChartData must run before any pie update because it creates pieChartData_age and
        // pieChartData_zcd, which later updates reuse; initStoreList comes last because its
        // autoRefresh starts requests whose callbacks write into these views.
        if (mIsFirst) {
            initColmChartData_htk(false,null); // 回头客分析 到店人数
            initColmChartData_zcd(false,null); // 回头客分析 店长到店人数分布
            setEmptyNewOldPercentData(); // 回头客分析 到店新老顾客
            setEmptySexPercentData(); // 回头客分析 到店性别
            initChartData(); //回头客分析 饼图
            setEmptyChongfuPercentData(); //回头客分析  跨店分析

            // Returns to the top so the page opens at the overview and not at a scroll position
            // left over from the layout.
            scrollview.smoothScrollTo(0, 0);
            initStoreList();
        }
    }


// 回头客分析  到店人数
    /**
     * X 轴的标注
     *
     */
    private void initColmChartData_htk(boolean istruedate,long[][] pList) {
        // Builds one single-value column per months entry. Without real data (istruedate false or
        // pList null) every column is 0; with data, pList needs at least months.length rows with
        // one value each, as built by the analysis response handler.
        axisValues_htk.clear();
        columns_htk.clear();

        int[] pColors = new int[]{ChartUtils.COLOR_CHART1};
        for (int i = 0; i < months.length; i++) {
            List<ColumnValue> values = new ArrayList<>();
            // One series only, which is why pColors holds a single color and pList rows are read
            // at index 0.
            for (int j = 0; j < 1; ++j) {
                long pValue = 0;
                if(istruedate && pList!=null) {
                    pValue = pList[i][j];
                }
                ColumnValue value = new ColumnValue(pValue, pColors[j]);
                // The label text is the plain number, for example 12 gives "12", shown only on
                // selection.
                value.setLabel((pValue + "").toCharArray());
                values.add(value);
            }
            String xstr = months[i];
            // A single-day range uses hour labels, which are kept; a longer range has yyyy-MM-dd
            // labels that are shortened to their MM-dd part to fit under the columns.
            if(!getStartDate().equals(getEndDate())) {
                xstr = DateUtils.changeTimeFormat1ToFormat2(xstr, "yyyy-MM-dd", "MM-dd");
            }
            axisValues_htk.add(new AxisValue(i).setLabel(xstr.toCharArray()));
            Column column = new Column(values);
            column.setHasLabels(hasLabels);
            column.setHasLabelsOnlyForSelected(hasLabelForSelected);
            columns_htk.add(column);
        }

        colData_htk = new ColumnChartData(columns_htk);

        if (hasAxes) {
            Axis axisX = new Axis(axisValues_htk);
            Axis axisY = new Axis().setHasLines(true);
            if (hasAxesNames) {
                axisX.setName(getString(R.string.gkfx_ketj339));
                axisY.setName(getString(R.string.gkfx_ketj340));
            }
            colData_htk.setAxisXBottom(axisX);
            colData_htk.setAxisYLeft(axisY);
        } else {
            colData_htk.setAxisXBottom(null);
            colData_htk.setAxisYLeft(null);
        }
        // Columns take half of each slot; the cross-store chart uses 0.3 for narrower bars.
        colData_htk.setFillRatio(0.5f);
        colChart_htk.setColumnChartData(colData_htk);

        // The viewport spans x from -1 to 7, about eight slots beginning half an empty slot before
        // the first column, with its top taken from the maximum viewport read after the new data
        // is set; columns beyond that are reached by scrolling.
        Viewport v = new Viewport(-1, colChart_htk.getMaximumViewport().height(), 7, 0);
        colChart_htk.setCurrentViewport(v,false);
    }

// 回头客分析  到店人数分布
    /**
     * X 轴的标注
     *
     */
    private void initColmChartData_zcd(boolean istrue, long[] pvalues) {
        // Same construction as the trend chart but keyed by columnchart_values; pvalues is indexed
        // by column, so it needs at least columnchart_values.length entries. The viewport from -1
        // to 5 fits all four category columns at once.
        axisValues_zcd.clear();
        columns_zcd.clear();

        int[] pColors = new int[]{ChartUtils.COLOR_CHART1};
        for (int i = 0; i < columnchart_values.length; i++) {
            List<ColumnValue> values = new ArrayList<>();
            for (int j = 0; j < 1; ++j) {
                long pValue = 0;
                if(istrue && pvalues!=null) {
                    pValue = pvalues[i];
                }
                ColumnValue value = new ColumnValue(pValue, pColors[j]);
                value.setLabel((pValue + "").toCharArray());
                values.add(value);
            }
            axisValues_zcd.add(new AxisValue(i).setLabel(columnchart_values[i].toCharArray()));
            Column column = new Column(values);
            column.setHasLabels(hasLabels);
            column.setHasLabelsOnlyForSelected(hasLabelForSelected);
            columns_zcd.add(column);
        }

        colData_zcd = new ColumnChartData(columns_zcd);

        if (hasAxes) {
            Axis axisX = new Axis(axisValues_zcd);
            Axis axisY = new Axis().setHasLines(true);
            if (hasAxesNames) {
                // Only the y axis is named; the x axis shows the category labels.
                axisY.setName(getString(R.string.gkfx_ketj357));
            }
            colData_zcd.setAxisXBottom(axisX);
            colData_zcd.setAxisYLeft(axisY);
        } else {
            colData_zcd.setAxisXBottom(null);
            colData_zcd.setAxisYLeft(null);
        }

        colData_zcd.setFillRatio(0.3f);
        colChart_zcd.setColumnChartData(colData_zcd);

        Viewport v = new Viewport(-1, colChart_zcd.getMaximumViewport().height(), 5, 0);
        colChart_zcd.setCurrentViewport(v,false);
    }

    /**
     * 初始化饼形图数据
     */
    private void initChartData() {
        pieChartData_age = new PieChartData(pieChartValues_age);
        // The age pie hides arc labels until an arc is selected, while the cross-store pie below
        // shows them at all times.
        pieChartData_age.setHasLabels(false);
        pieChartData_age.setHasLabelsOnlyForSelected(true);
        pieChartData_age.setHasLabelsOutside(false);
        pieChartData_age.setHasCenterCircle(hasPieChartCenterCircle);
        pieChartData_age.setCenterCircleScale(0.5f);
        pieChartData_age.setCenterCircleColor(ChartUtils.COLOR_WHITE);

        pieChart_age.setPieChartData(pieChartData_age);

        pieChartData_zcd = new PieChartData(pieChartValues_zcd);
        pieChartData_zcd.setHasLabels(true);
        pieChartData_zcd.setHasLabelsOnlyForSelected(false);
        pieChartData_zcd.setHasLabelsOutside(false);
        pieChartData_zcd.setHasCenterCircle(hasPieChartCenterCircle);
        pieChartData_zcd.setCenterCircleScale(0.5f);
        pieChartData_zcd.setCenterCircleColor(ChartUtils.COLOR_WHITE);
        pieChart_zcd.setPieChartData(pieChartData_zcd);
        // Draws the cross-store pie as a placeholder right after its data object exists, so the
        // section is not blank before the loyalty response.
        setEmptyPieChartKuaDian();
    }

    /**
     * Integer zeros widen to long and float and select the repeat-visit overload of initPercent,
     * not the String one used for sex.
     */
    private void setEmptyChongfuPercentData() {
        initPercent(0,0,0,0);
    }

    // 性别
    private void setEmptySexPercentData() {
        // Passing strings selects the sex overload of initPercent, giving both bars "0".
        initPercent(0,"0", 0, "0");
    }

    // 新老顾客
    private void setEmptyNewOldPercentData() {
        initNewOldPercent(0,"0", 0, "0");
    }

    // 会员身份
    private void setEmptyHtksfPercentData() {
        initHtksfPercent(0, "0", 0, "0");
    }
    // 新老顾客停留时长
    private void setEmptyNewOldTlscPercentData() {
        initNewOldTlscPercent(0,"0", 0, "0");
    }

    private void setEmptyPieChartKuaDian() {
        // The first arc gets 100 and the other three 0, so the pie draws as one full ring in the
        // first color, every label reads "0%", and the center shows the first category with "0%".
        MemeberPieBean beans[] = new MemeberPieBean[4];
        beans[0] = new MemeberPieBean(100,"0%");
        beans[1] = new MemeberPieBean(0,"0%");
        beans[2] = new MemeberPieBean(0,"0%");
        beans[3] = new MemeberPieBean(0,"0%");
        setPieChartDataKuaDian(beans);
    }

    /**
     * 年龄分析
     * @param pList
     */
    private void setPieChartDataNLFX(List<ReturnCustomerAnalyseEntity.DistributeBeanXX> pList) {
        // Sums all totals first, then makes one arc per entry with its share rounded to two
        // decimals: totals 30 and 10 give a sum of 40 and labels 75.0% and 25.0%. A null or empty
        // list instead draws a single grey arc and removes the legend.
        float sumvalue = 0;
        if(pList!=null && pList.size()>0) {
            for (int i = 0; i < pList.size(); i++) {
                sumvalue = sumvalue + Float.parseFloat(StringUtils.getIntStr(pList.get(i).total));
            }
        }
        if(pList!=null && pList.size()!=0) {
            if (pList.size() > 0) {
                pieChartValues_age.clear();
                int[] arcColor = ChartUtils.COLORS_ALL;
                for (int i = 0; i < pList.size(); i++) {
                    float value = JUtils.stringToFloat(pList.get(i).total);
                    // 计算详细百分比
                    float percent;
                    // 防止 0/0
                    if (sumvalue == 0) {
                        percent = 0;
                    } else {
                        // A zero sum sets every share to 0 so the division is never run; the arcs
                        // still get their raw values.
                        percent = JUtils.roundTwoDecimal((value / sumvalue) * 100);
                    }
                    ArcValue pieValue = new ArcValue(value);
                    pieValue.setLabel((percent + "%").toCharArray());
                    pieValue.setContent(pList.get(i).ages + ":" + percent + "%");
                    // Colors come from ChartUtils.COLORS_ALL by position, so the list must not
                    // have more entries than that array.
                    pieValue.setColor(arcColor[i]);
                    pieValue.setArcSpacing(0);
                    pieChartValues_age.add(pieValue);
                }
                pieChart_age.setValueSelectionEnabled(true);
                pieChart_age.setPieChartData(pieChartData_age);
                ChartAddGridUtils clgutils = new ChartAddGridUtils();
                // A legend grid built from the arcs is added to lay_piechart_age; each arc's
                // content text ("ages:percent%") is what it shows.
                clgutils.addPieChartGridView(getActivity(), lay_piechart_age, pieChartValues_age, 2, ChartAddGridUtils.TypeGravity.Center);
            }
        }else{
            pieChartValues_age.clear();
            // A value of 100 gives one full grey ring as the empty state.
            ArcValue pieValue = new ArcValue(100);
            pieValue.setColor(ChartUtils.COLOR_999999);
            pieChartValues_age.add(pieValue);
            pieChart_age.setPieChartData(pieChartData_age);
            if(lay_piechart_age!=null){
                // Runs backwards so removing a child does not shift the indices still to be
                // visited; only the legend grids are removed and the pie itself stays.
                for(int i=lay_piechart_age.getChildCount()-1;i>=0;i--){
                    View v = lay_piechart_age.getChildAt(i);
                    if(v instanceof ChartGridView){
                        lay_piechart_age.removeView(lay_piechart_age.getChildAt(i));
                    }
                }
            }
        }
    }

    /**
     * 设置顾客跨店分析数据
     */
    private void setPieChartDataKuaDian(MemeberPieBean pBeans[]){
        // Positions 0 to 3 map to the four columnchart_values categories and COLOR_CHART1 to
        // COLOR_CHART4; any later position falls to the fourth. pBeans[0] is read after the loop,
        // so the array must not be empty. The center starts on the first category and a touch
        // switches it to the touched arc.
        if (pBeans.length > 0){
            pieChartValues_zcd.clear();
        }
        for (int i=0;i<pBeans.length;i++) {
            ArcValue pieValue = new ArcValue(pBeans[i].value);
            pieValue.setLabel((pBeans[i].percent + "").toCharArray());
            if(i==0) {
                pieValue.setColor(ChartUtils.COLOR_CHART1);
                pieValue.setContent( getString(R.string.repeatcustomer46) + pBeans[i].percent );
            }else if(i==1){
                pieValue.setColor(ChartUtils.COLOR_CHART2);
                pieValue.setContent(getString(R.string.repeatcustomer47) + pBeans[i].percent + "");
            }else if(i==2){
                pieValue.setColor(ChartUtils.COLOR_CHART3);
                pieValue.setContent(getString(R.string.repeatcustomer48) + pBeans[i].percent + "");
            }else{
                pieValue.setColor(ChartUtils.COLOR_CHART4);
                pieValue.setContent( getString(R.string.repeatcustomer49) + pBeans[i].percent + "");
            }
            pieValue.setArcSpacing(0);
            pieChartValues_zcd.add(pieValue);
        }

        pieChart_zcd.setValueSelectionEnabled(true);
        // Center text shows the first category's percent; text 2 is the percent and text 1 the
        // category name.
        pieChartData_zcd.setCenterText2(pBeans[0].percent);
        pieChartData_zcd.setCenterText1(getString(R.string.repeatcustomer46));
        pieChartData_zcd.setCenterText1Color(ChartUtils.COLOR_333333);
        pieChartData_zcd.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                (int) getResources().getDimension(R.dimen.textsize_dp_12)));
        pieChartData_zcd.setCenterText2Color(ChartUtils.COLOR_CHART1);
        pieChartData_zcd.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                (int) getResources().getDimension(R.dimen.textsize_dp_20)));

        pieChart_zcd.setPieChartData(pieChartData_zcd);

        ChartAddGridUtils clgutils = new ChartAddGridUtils();
        clgutils.addPieChartGridView(getActivity(),lay_piechart_zcd,pieChartValues_zcd,2, ChartAddGridUtils.TypeGravity.Center);

        // Each call sets a fresh listener that captures this call's pBeans, so touches always show
        // the percents of the latest data.
        if (pBeans.length > 0) {
            pieChart_zcd.setOnValueTouchListener(new PieChartView.PieChartOnValueTouchListener() {
                @Override
                public void onValueTouched(int position, ArcValue value) {
                    // Each position picks its category name and matching arc color for the center,
                    // so the center text matches the touched arc.
                    if (position == 0) {
                        pieChartData_zcd.setCenterText1(getString(R.string.repeatcustomer46));
                        pieChartData_zcd.setCenterText2Color(ChartUtils.COLOR_CHART1);
                    } else if (position == 1) {
                        pieChartData_zcd.setCenterText1(getString(R.string.repeatcustomer47));
                        pieChartData_zcd.setCenterText2Color(ChartUtils.COLOR_CHART2);
                    } else if (position == 2) {
                        pieChartData_zcd.setCenterText1(getString(R.string.repeatcustomer48));
                        pieChartData_zcd.setCenterText2Color(ChartUtils.COLOR_CHART3);
                    }

                    if (position == 3) {
                        pieChartData_zcd.setCenterText1(getString(R.string.repeatcustomer49));
                        pieChartData_zcd.setCenterText2Color(ChartUtils.COLOR_CHART4);
                    }
                    // Reads the touched arc's percent from the captured array, so position must be
                    // within pBeans.
                    pieChartData_zcd.setCenterText2(pBeans[position].percent);
                }

                @Override
                public void onNothingTouched() {

                }
            });
        }
    }


    /**
     * 跨店分析
     */
    public void initPercent(long left,float leftpercent,long right,float rightpercent) {
        // Fills the repeat-visit panels and their legend; the response handler passes customers
        // with two visits on the left and three or more on the right. The headline for 5 customers
        // at 25.0 is the repeatcustomer55 format filled with "5" and "25.0".
        CusPercentBean cusPercentBean = null;
        String topstr = String.format(getString(R.string.repeatcustomer55), left + "", leftpercent + "");
        cusPercentBean = new CusPercentBean("",topstr,left,leftpercent, ChartUtils.left_percent_bg);
        percentcusview1.setCusPercentBean(cusPercentBean);

        topstr = String.format(getString(R.string.repeatcustomer55), right + "", rightpercent + "");
        cusPercentBean = new CusPercentBean("",topstr,right,rightpercent, ChartUtils.right_percent_bg);
        percentcusview2.setCusPercentBean(cusPercentBean);

        // The legend is rebuilt with two entries on every call; colors and names stay paired by
        // index.
        List<ChartBean> chartBeanList = new ArrayList<ChartBean>();
        // 顺序要和输入的字符串数组相符合
        int[] bgcolor = new int[]{ ChartUtils.left_percent_bg, ChartUtils.right_percent_bg };
        String[] nameStrs = new String[]{ getString(R.string.repeatcustomer53), getString(R.string.repeatcustomer54) };

        ChartBean bean = null;
        for (int i = 0; i < 2; i++) {
            bean = new ChartBean();
            bean.content = nameStrs[i] + "";
            bean.color = bgcolor[i];
            chartBeanList.add(bean);
        }

        ChartAddGridUtils clgutils = new ChartAddGridUtils();
        clgutils.addChartGridView(getActivity(), lay_cfdk, chartBeanList, 2, ChartAddGridUtils.TypeGravity.Left);
    }

    // 回头客性别  回头客
    public void initPercent(long male,String malepercent,long female,String femalepercent) {
        // Fills the sex bars; the percent strings arrive already formatted by the caller.
        // String.valueOf on a String keeps it, and turns a null into "null".
        String leftnum = String.valueOf(malepercent);
        String rightnum = String.valueOf(femalepercent);
        CusProgressBean cusProgressBean = new CusProgressBean(String.format(getString(R.string.repeatcustomer123), String.valueOf(male), String.valueOf(leftnum)),
                String.format(getString(R.string.repeatcustomer124), String.valueOf(female),String.valueOf(rightnum)),
                String.valueOf(leftnum),String.valueOf(rightnum));
        cussexview.setCusProgressBean(cusProgressBean);
    }

    // 回头客新老
    public void initNewOldPercent(long newcount,String newstr,long oldcount,String oldstr) {
        // Fills the new versus old bars; the same percent strings are used both in the headlines
        // and as bar values.
        String leftnum = String.valueOf(newstr);
        String rightnum = String.valueOf(oldstr);
        CusProgressBean cusProgressBean = new CusProgressBean(String.format(getString(R.string.repeatcustomer438), String.valueOf(newcount), String.valueOf(leftnum)),
                String.format(getString(R.string.repeatcustomer439), String.valueOf(oldcount),String.valueOf(rightnum)),
                String.valueOf(leftnum),String.valueOf(rightnum));
        cusnewoldview .setCusProgressBean(cusProgressBean);
    }

    // 回头客会员
    public void initHtksfPercent(long hy,String hystr,long hzd,String hzdstr) {
        // Fills the identity bars, customer on the left and member on the right.
        String leftnum = String.valueOf(hystr);
        String rightnum = String.valueOf(hzdstr);
        CusProgressBean cusProgressBean = new CusProgressBean(String.format(getString(R.string.repeatcustomer442), String.valueOf(hy), String.valueOf(leftnum)),
                String.format(getString(R.string.repeatcustomer443), String.valueOf(hzd),String.valueOf(rightnum)),
                String.valueOf(leftnum),String.valueOf(rightnum));
        cushtksfview .setCusProgressBean(cusProgressBean);
    }

    // 回头客停留时长
    public void initNewOldTlscPercent(float hy,String hystr,float hzd,String hzdstr) {
        // Unlike the other bar views, the headlines here hold only the stay values; the percent
        // strings are used only as the bar proportions.
        String leftnum = String.valueOf(hystr);
        String rightnum = String.valueOf(hzdstr);
        CusProgressBean cusProgressBean = new CusProgressBean(String.format(getString(R.string.repeatcustomer444), String.valueOf(hy)),
                String.format(getString(R.string.repeatcustomer445), String.valueOf(hzd)),
                String.valueOf(leftnum),String.valueOf(rightnum));
        cusnewoldtlscview .setCusProgressBean(cusProgressBean);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // All three rows pass the same store ids, device ids, date range, group id and group type,
        // so each detail page opens with the filter shown here.
        if (id == R.id.itemview_detail_htk) {
            Intent intent_htk = new Intent(getActivity(), Customer_htkDetailActivity.class);
            intent_htk.putExtra("store_ids", getSelectStoreIds());
            intent_htk.putExtra("device_ids", getSelectdeviceIds());
            intent_htk.putExtra("mDateStrStart", getStartDate());
            intent_htk.putExtra("mDateStrEnd", getEndDate());
            intent_htk.putExtra("groupid", group_id);
            intent_htk.putExtra("grouptype", group_type);
            startActivity(intent_htk);
        } else if (id == R.id.itemview_detail_age) {
            Intent intent_age = new Intent(getActivity(), Customer_AgeDetailActivity.class);
            intent_age.putExtra("store_ids", getSelectStoreIds());
            intent_age.putExtra("device_ids", getSelectdeviceIds());
            intent_age.putExtra("mDateStrStart", getStartDate());
            intent_age.putExtra("mDateStrEnd", getEndDate());
            intent_age.putExtra("groupid", group_id);
            intent_age.putExtra("grouptype", group_type);
            startActivity(intent_age);
        } else if (id == R.id.itemview_detail_sex) {
            Intent intent_sex = new Intent(getActivity(), Customer_SexDetailActivity.class);
            intent_sex.putExtra("store_ids", getSelectStoreIds());
            intent_sex.putExtra("device_ids", getSelectdeviceIds());
            intent_sex.putExtra("mDateStrStart", getStartDate());
            intent_sex.putExtra("mDateStrEnd", getEndDate());
            intent_sex.putExtra("groupid", group_id);
            intent_sex.putExtra("grouptype", group_type);
            startActivity(intent_sex);
        }
    }

    /**
     * 异步请求门店
     */
    private void requestStoreNum() {
        // Runs from the handler after each refresh. With at least one store it hides the empty
        // view and starts the four requests; with none it shows the empty view and ends the
        // refresh at once with result 0.
        if (storelist != null && storelist.size() > 0) {
            mNoAvailableView.setVisibility(View.GONE);
            requestHttpData();
        } else {
            mNoAvailableView.setVisibility(View.VISIBLE);
            finishRefreshOrLoadmore(0);
        }
    }

    @Override
    public void onDestroy() {
        // Pending messages are dropped first, so a queued refresh cannot reach requestStoreNum
        // after destruction.
        hander.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // After the first refresh, onStart no longer resets charts or appends the stored store
        // list again.
        mIsFirst = false;
        // The 100 ms delay defers the store check and requests out of the refresh callback itself.
        hander.sendEmptyMessageDelayed(1, 100);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    private void finishRefreshOrLoadmore(int result) {
        // Result 0 is passed on success and 1 on failure. Only requestStoreNum and the overview
        // request call this, so the refresh indicator stops when the overview answers, whatever
        // the other three requests do.
        if (mIsRefresh) {
            mRefreshLayout.refreshFinish(result);
        } else {
            mRefreshLayout.loadmoreFinish(result);
        }
    }

    @Override
    public void selectViewRefresh() {
        // Scrolls to the top before refreshing so the new data is seen from the overview down.
        scrollview.smoothScrollTo(0, 0);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void selectJindianStore(boolean isjd) {
        // Hides or shows the stay-time section for the store type reported by the selector;
        // requestHttpHtkTlscData sets the same section again from group_type when its response
        // arrives.
        if(!isjd){
            v.findViewById(R.id.lay_xlgktlsc).setVisibility(View.GONE);
            return;
        }else{
            v.findViewById(R.id.lay_xlgktlsc).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onclickDate() {
        selectDate();
    }

    @Override
    public void onclickStore() {
        selectStore(false, false);
    }

    /**
     * 获取选择结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without RESULT_OK or without data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            new CustomerTabsRefreshBean();
            // The 256 result is the date choice: the body reads the new time and axis labels from
            // it, then refreshes so every request uses the new range. Request code 0 is passed to
            // the base class; other codes are ignored.
            if (requestCode == 256) {
                chooseTime = getCurrTime(data);
                setTimeStr();
                String[] lxds = getAxisValues(data);
                // When the result carries no axis labels, the previous months stay and the trend
                // chart keeps its old slots.
                if(lxds!=null){
                    months = lxds;
                }
                // Resets the overview panel to the new time choice before the refresh repopulates
                // it.
                mCustomerHbView.setDefaultDate(chooseTime);
                selectViewRefresh();
            } else if (requestCode == 0) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 获取到店人数  客流
     */
    private void requestHttpData() {
        // The four requests are sent together and share no results; their callbacks can arrive in
        // any order, and each writes only its own views.
        requestHtkGK();
        // 回头客分析
        requestHttpHtkData();
        // 新老顾客停留时长
        requestHttpHtkTlscData();
        // 顾客跨店分析
        requestHttpKuaDianData();
    }

    private void requestHtkGK() {
        // Loads the overview; a success with an entity ends the refresh with 0 and fills the panel
        // if data is present, while a null entity or a failure ends it with 1.
        CMemberManageManager.getInstance().requestFaceReturncustomerOverview(getSelectStoreIds(), getSelectdeviceIds(),
                getStartDate(), getEndDate(), group_id,
                new MemberCallBackListener<ReturnCustomerInfoEntity>() {

                    @Override
                    public void onRequestSuccess(ReturnCustomerInfoEntity entity) {
                        // The fragment may be detached by the time the response arrives; without
                        // an activity getString and the views cannot be used, so the callback
                        // stops.
                        if (getActivity() == null) {
                            return;
                        }
                        if (entity != null) {
                            PringLog.print("lbin","tab3 请求回头客概况==========");
                            finishRefreshOrLoadmore(0);
                            if (entity != null && entity.data != null) {
                                mCustomerHbView.setDataHtkfx(entity.data);
                            }
                        } else {
                            finishRefreshOrLoadmore(1);
                        }
                    }

                    @Override
                    public void onRequestFailed(VolleyEntity volleyEntity) {
                        finishRefreshOrLoadmore(1);
                    }
                }
        );
    }
    // 新老角色停留时长
    private void requestHttpHtkTlscData() {
        // Loads stay times for new and old customers. The new share comes from the server rate and
        // the old one is its complement: rate "62.5" gives 62.5 and 37.5. Only when group_type is
        // a store-type group does the section stay visible; a zero total then triggers a store
        // lookup that picks between the chart and the placeholder.
        CMemberManageManager.getInstance().requestFaceReturncustomerStay(getSelectStoreIds(), getSelectdeviceIds(),
                getStartDate(), getEndDate(), group_id,
                new MemberCallBackListener<ReturnCustomerStayTimeEntity>() {

                    @Override
                    public void onRequestSuccess(ReturnCustomerStayTimeEntity entity) {
                        if (getActivity() == null) {
                            return;
                        }
                        PringLog.print("lbin","tab3 请求回头客分析 停留时长 =========="+(entity != null));
                        if (entity != null && entity.data != null) {
                            if(entity.data.customer!=null && entity.data.customer.stay!=null) {
                                ReturnCustomerStayTimeEntity.StayBean customerstay = entity.data.customer.stay;
                                // Counts are parsed through StringUtils.getIntStr before
                                // Float.parseFloat; their sum only decides whether the empty state
                                // is shown.
                                float newcount = Float.parseFloat(StringUtils.getIntStr(customerstay.new_man.num));
                                float oldcount = Float.parseFloat(StringUtils.getIntStr(customerstay.old_man.num));
                                float count = newcount + oldcount;
                                float newper = StringUtils.strToFloat(customerstay.new_man.rate);
                                float oldper = 100 - newper;
                                // A zero total shows the empty bars instead of a split built from
                                // the rate.
                                if(count==0){
                                    setEmptyNewOldTlscPercentData();
                                }else{
                                    initNewOldTlscPercent(newcount, String.valueOf(newper), oldcount, String.valueOf(oldper));
                                }
                                if(MemberManageMgrUtils.isJinDianGroup(group_type)) {
                                    v.findViewById(R.id.lay_xlgktlsc).setVisibility(View.VISIBLE);
                                    if(count==0){
                                        // 按分组类型获取门店
                                        CStoreManager.getInstance().deliveryFaceDBStoreListByGroupType("2", new IStoreCallback<List<FaceDeviceStoreEntity.FaceStoreBean>>() {
                                            @Override
                                            public void onDeliveryStoreList(List<FaceDeviceStoreEntity.FaceStoreBean> list) {
                                                boolean isbindingstorefan = false;
                                                if(list!=null && list.size()>0 && storelist!=null && storelist.size()>0) {
                                                    for (CusStoreList storelistm : storelist) {
                                                        for (FaceDeviceStoreEntity.FaceStoreBean storebeam : list) {
                                                            // Matches a selected store to a listed store by
                                                            // store_id and requires that listed store to have a
                                                            // non-empty stores list. break leaves only the inner
                                                            // loop; the outer loop keeps going, but the flag
                                                            // cannot go back to false.
                                                            if (storelistm.store_id.equals(storebeam.store_id) && storebeam!=null && storebeam.stores!=null && storebeam.stores.size()>0) {
                                                                isbindingstorefan = true;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                                // No matching store and no stay data: the chart is
                                                // hidden and the cusnewoldtlscview_nolidian
                                                // placeholder is shown in its place.
                                                if(!isbindingstorefan && count==0) {
                                                    cusnewoldtlscview.setVisibility(View.GONE);
                                                    v.findViewById(R.id.cusnewoldtlscview_nolidian).setVisibility(View.VISIBLE);
                                                    return;
                                                }
                                                cusnewoldtlscview.setVisibility(View.VISIBLE);
                                                v.findViewById(R.id.cusnewoldtlscview_nolidian).setVisibility(View.GONE);
                                            }
                                        });
                                    }else{
                                        // With stay data the chart is shown directly and no store
                                        // lookup is made.
                                        cusnewoldtlscview.setVisibility(View.VISIBLE);
                                        v.findViewById(R.id.cusnewoldtlscview_nolidian).setVisibility(View.GONE);
                                    }
                                }else{
                                    // For other group types the whole stay-time section is hidden,
                                    // whatever selectJindianStore set before.
                                    v.findViewById(R.id.lay_xlgktlsc).setVisibility(View.GONE);
                                }
                            }else{
                                setEmptyNewOldTlscPercentData();
                            }
                        }
                    }

                    // A failed request leaves the stay views as last drawn and does not end the
                    // refresh.
                    @Override
                    public void onRequestFailed(VolleyEntity volleyEntity) {
                    }
                }
        );
    }

    // 回头客分析
    private void requestHttpHtkData() {
        // Loads the trend, new/old, sex, identity and age data in one response. Each share is
        // computed on the client as left / (left + right) * 100, with the right side as 100 minus
        // that; a zero total shows the empty state for that view.
        CMemberManageManager.getInstance().requestFaceReturncustomerAnalyse(getSelectStoreIds(), getSelectdeviceIds(),
                getStartDate(), getEndDate(), group_id,
                new MemberCallBackListener<ReturnCustomerAnalyseEntity>() {

                    @Override
                    public void onRequestSuccess(ReturnCustomerAnalyseEntity entity) {
                        if (getActivity() == null) {
                            return;
                        }
                        PringLog.print("lbin","tab3 请求回头客分析接口 =========="+(entity != null));
                        if (entity != null && entity.data != null) {
                            // 回头客走势
                            if(entity.data.return_customer!=null ) {
                                // A single-day range reads hourly points and a longer range reads
                                // daily points, matching the label form built into months.
                                if(getStartDate().equals(getEndDate())) {
                                    List<ReturnCustomerAnalyseEntity.HourlyBean> hourlyBeans = entity.data.return_customer.hourly;
                                    if (hourlyBeans != null && hourlyBeans.size() > 0) {
                                        lay_empty_colmchart1.setVisibility(View.GONE);
                                        // One row per axis label; labels with no matching point
                                        // stay 0, so gaps in the server data show as empty
                                        // columns.
                                        long[][] linedata = new long[months.length][1];
                                        for (int i = 0; i < months.length; i++) {
                                            for (ReturnCustomerAnalyseEntity.HourlyBean returnBean : hourlyBeans) {
                                                // The server hour is zero-padded to match the
                                                // labels: hour "9" becomes "09:00".
                                                String keyname = String.format("%02d", Long.parseLong(returnBean.hour)) + ":00";
                                                if (keyname.equals(months[i])) {
                                                    linedata[i][0] = Long.parseLong(StringUtils.getIntStr(returnBean.current_value));
                                                    break;
                                                }
                                            }
                                        }
                                        initColmChartData_htk(true, linedata);
                                    } else {
                                        // No points: only the placeholder is shown, and the chart
                                        // keeps what it drew before.
                                        lay_empty_colmchart1.setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    List<ReturnCustomerAnalyseEntity.DailyBean> dailyBeans = entity.data.return_customer.daily;
                                    if (dailyBeans != null && dailyBeans.size() > 0) {
                                        lay_empty_colmchart1.setVisibility(View.GONE);
                                        long[][] linedata = new long[months.length][1];
                                        for (int i = 0; i < months.length; i++) {
                                            for (ReturnCustomerAnalyseEntity.DailyBean returnBean : dailyBeans) {
                                                // Daily points are matched by exact string, so
                                                // current_date must be in the same yyyy-MM-dd form
                                                // as the labels.
                                                if (returnBean.current_date.equals(months[i])) {
                                                    linedata[i][0] = Long.parseLong(StringUtils.getIntStr(returnBean.current_value));
                                                    break;
                                                }
                                            }
                                        }
                                        initColmChartData_htk(true, linedata);
                                    } else {
                                        lay_empty_colmchart1.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            //  回头客新老
                            if(entity.data.customer_contrast!=null && entity.data.customer_contrast.arrive!=null) {
                                ReturnCustomerAnalyseEntity.ArriveBean knowledge2s = entity.data.customer_contrast.arrive;
                                // With 3 new and 1 old, the repeatcustomer102 format gets 75.0 for
                                // new and 25.0 for old.
                                long newcount = Long.parseLong(StringUtils.getIntStr(knowledge2s.new_man.num));
                                long oldcount = Long.parseLong(StringUtils.getIntStr(knowledge2s.old_man.num));
                                long count = newcount + oldcount;
                                if(count>0) {
                                    // String.format uses the default locale here; the results are
                                    // only displayed, never parsed back.
                                    String str1 = String.format(getString(R.string.repeatcustomer102), newcount * 1.0f / count * 100);
                                    String str2 = String.format(getString(R.string.repeatcustomer102), (100 - newcount * 1.0f / count * 100));
                                    initNewOldPercent(newcount, str1, oldcount, str2);
                                }else{
                                    setEmptyNewOldPercentData();
                                }
                            }else{
                                setEmptyNewOldPercentData();
                            }

                            // 回头客性别
                            if(entity.data.sex!=null && entity.data.sex.arrive!=null) {
                                ReturnCustomerAnalyseEntity.ArriveBeanX sexarrive = entity.data.sex.arrive;
                                long male = Long.parseLong(StringUtils.getIntStr(sexarrive.male.num));
                                long female = Long.parseLong(StringUtils.getIntStr(sexarrive.female.num));
                                long topcount = male + female;
                                if(topcount>0) {
                                    String topstr1 = String.format(getString(R.string.repeatcustomer102), male * 1.0f / topcount * 100);
                                    String topstr2 = String.format(getString(R.string.repeatcustomer102), (100 - male * 1.0f / topcount * 100));
                                    initPercent(male, topstr1 + "", female, topstr2 + "");
                                }else{
                                    setEmptySexPercentData();
                                }
                            }else{
                                setEmptySexPercentData();
                            }

                            // 回头客会员
                            if(entity.data.identity!=null && entity.data.identity.arrive!=null) {
                                ReturnCustomerAnalyseEntity.ArriveBeanXX identityarrive = entity.data.identity.arrive;
                                // Counts: customer goes left and member goes right, in line with
                                // the two identity headlines.
                                long hy = Long.parseLong(StringUtils.getIntStr(identityarrive.customer.num));
                                long hzd = Long.parseLong(StringUtils.getIntStr(identityarrive.member.num));
                                long topcount = hy + hzd;
                                if(topcount>0) {
                                    String topstr1 = String.format(getString(R.string.repeatcustomer102), hy * 1.0f / topcount * 100);
                                    String topstr2 = String.format(getString(R.string.repeatcustomer102), (100 - hy * 1.0f / topcount * 100));
                                    initHtksfPercent(hy, topstr1 + "", hzd, topstr2 + "");
                                }else{
                                    setEmptyHtksfPercentData();
                                }
                            }else{
                                setEmptyHtksfPercentData();
                            }

                            // 回头客年龄
                            if(entity.data.ages!=null && entity.data.ages.distribute!=null && entity.data.ages.distribute.size()>0) {
                                // Ages with at least one entry build the pie; otherwise the null
                                // call draws the grey empty ring and removes its legend.
                                List<ReturnCustomerAnalyseEntity.DistributeBeanXX> htk_gk_pieData = entity.data.ages.distribute;
                                setPieChartDataNLFX(htk_gk_pieData);
                            }else{
                                setPieChartDataNLFX(null);
                            }
                        }
                    }

                    // A failed request leaves all analysis views as last drawn and does not end
                    // the refresh.
                    @Override
                    public void onRequestFailed(VolleyEntity volleyEntity) {
                    }
                }
        );
    }

    /***
     * 顾客跨店分析
     */
    private void requestHttpKuaDianData() {
        // Loads cross-store and repeat-visit data. The cross-store buckets feed both the pie
        // (percent of the four-bucket total) and the column chart (raw counts); the repeat counts
        // become two percents of the reported total. Without a cross_store block both cross-store
        // charts stay as last drawn.
        CMemberManageManager.getInstance().requestFaceReturncustomerLoyalty(getSelectStoreIds(), getSelectdeviceIds(),
                getStartDate(), getEndDate(), group_id,
                new MemberCallBackListener<ReturnCustomerLloyaltyEntity>() {

                    @Override
                    public void onRequestSuccess(ReturnCustomerLloyaltyEntity entity) {
                        if (getActivity() == null) {
                            return;
                        }
                        PringLog.print("lbin","tab3 跨店分布=========="+(entity != null));
                        // 跨店
                        if (entity != null && entity.data != null && entity.data.cross_store != null) {
                            ReturnCustomerLloyaltyEntity.CrossStoreBean cross_store_fan = entity.data.cross_store;
                            // Buckets one, two, three and more map to positions 0 to 3, the order
                            // of columnchart_values and the pie colors.
                            Float one = Float.parseFloat(StringUtils.getIntStr(cross_store_fan.one));
                            Float two = Float.parseFloat(StringUtils.getIntStr(cross_store_fan.two));
                            Float three = Float.parseFloat(StringUtils.getIntStr(cross_store_fan.three));
                            Float more = Float.parseFloat(StringUtils.getIntStr(cross_store_fan.more));
                            // Counts of 6, 3, 1 and 0 give a total of 10 and pie labels from 60.0
                            // to 0.0 followed by "%".
                            Float allzs = one + two + three + more;
                            if(allzs>0) {
                                MemeberPieBean[] pBeans = new MemeberPieBean[4];
                                pBeans[0] = new MemeberPieBean(one, String.format(getString(R.string.repeatcustomer102),(one / allzs) * 100) + "%");
                                pBeans[1] = new MemeberPieBean(two, String.format(getString(R.string.repeatcustomer102),(two / allzs) * 100) + "%");
                                pBeans[2] = new MemeberPieBean(three,String.format(getString(R.string.repeatcustomer102),(three / allzs) * 100) + "%");
                                pBeans[3] = new MemeberPieBean(more,String.format(getString(R.string.repeatcustomer102),(more / allzs) * 100) + "%");
                                setPieChartDataKuaDian(pBeans);

                                // Column values are parsed again as longs, one per category; a
                                // category index past 3 would stay 0.
                                long[] linedata = new long[columnchart_values.length];
                                for (int i = 0; i < columnchart_values.length; i++) {
                                    if(i==0){
                                        linedata[i] = Long.parseLong(StringUtils.getIntStr(cross_store_fan.one));
                                    }else if(i==1){
                                        linedata[i] = Long.parseLong(StringUtils.getIntStr(cross_store_fan.two));
                                    }else if(i==2){
                                        linedata[i] = Long.parseLong(StringUtils.getIntStr(cross_store_fan.three));
                                    }else if(i==3){
                                        linedata[i] = Long.parseLong(StringUtils.getIntStr(cross_store_fan.more));
                                    }
                                }

                                initColmChartData_zcd(true, linedata); // 回头客分析 店长到店人数分布
                            }else{
                                // A zero total draws four zero columns and the full placeholder
                                // pie.
                                long[] linedata = new long[columnchart_values.length];
                                initColmChartData_zcd(true, linedata); // 回头客分析 店长到店人数分布
                                setEmptyPieChartKuaDian();
                            }
                        }

                        // 重复到店
                        if (entity != null && entity.data != null && entity.data.repeat_store != null) {
                            ReturnCustomerLloyaltyEntity.RepeatStoreBean repeat_store_fan = entity.data.repeat_store;
                            // Two-visit and three-or-more counts are each divided by the server
                            // total, not by their own sum: 4 of 10 gives 40.0.
                            long twocount = Long.parseLong(StringUtils.getIntStr(repeat_store_fan.two));
                            long morethree = Long.parseLong(StringUtils.getIntStr(repeat_store_fan.more_than_three));
                            long allcount = Long.parseLong(StringUtils.getIntStr(repeat_store_fan.total));
                            if(allcount>0) {
                                // Locale.US keeps a dot as the decimal separator, so
                                // Float.parseFloat can read the string back; a locale using a
                                // comma would make the parse fail.
                                String str1 = String.format(Locale.US, getString(R.string.repeatcustomer102), twocount * 1.0f / allcount * 100);
                                String str2 = String.format(Locale.US, getString(R.string.repeatcustomer102), morethree * 1.0f / allcount * 100);
                                initPercent(twocount, Float.parseFloat(str1), morethree, Float.parseFloat(str2));
                            }else{
                                setEmptyChongfuPercentData(); // 回头客分析  跨店分析
                            }
                        }else{
                            setEmptyChongfuPercentData(); // 回头客分析  跨店分析
                        }

                    }

                    @Override
                    public void onRequestFailed(VolleyEntity volleyEntity) {
                    }
                }
        );
    }

    /**
     * Gives the EventBus registration made in onCreate a handler for CustomerTabsRefreshBean; its
     * body is empty, so such events change nothing on this page.
     */
    public void onEventMainThread(CustomerTabsRefreshBean customerBaseFilterBean) {

    }
}
