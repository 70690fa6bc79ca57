/*
 * Shows two combined column-and-line charts built from network queries for the currently selected
 * stores and devices. An AnalyzerDeviceEntity posted on the EventBus fills selectstoreIds and
 * selectdeviceIds and starts the first pull-to-refresh. onRefresh posts a delayed message to
 * MyHandler, which calls requestHttpData: the store query fills chart 1, and a time query chosen
 * by mSelectWdBean.type_id fills chart 2. Each response is parsed into a value matrix plus two
 * percentage arrays and passed to initColmChartData or initColmChartData2; those draw only the
 * series chosen in mSelectDataList and rescale the lines onto the column axis. The filter activity
 * receives the date, time, dimension, series and id fields and returns new values for them in
 * onActivityResult, which triggers a reload.
 */
package com.dramerio.model.passengeranalyzer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.activity.klcx.AnalyzerKlcxFilterActivity;
import com.dramerio.model.passengeranalyzer.activity.klcx.KlcxSelectDataActivity;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerDeviceEntity;
import com.dramerio.model.passengeranalyzer.http.entity.klcx.KeliuStoreCompareEntity;
import com.dramerio.model.passengeranalyzer.http.entity.klcx.KeliuStoreTimeDayEntity;
import com.dramerio.model.passengeranalyzer.http.entity.klcx.KeliuStoreTimeHourEntity;
import com.dramerio.model.passengeranalyzer.http.entity.klcx.KeliuStoreTimeMonthEntity;
import com.dramerio.model.passengeranalyzer.http.entity.klcx.KeliuStoreTimeWeekEntity;
import com.dramerio.model.passengeranalyzer.model.AnalyzeManager;
import com.dramerio.model.passengeranalyzer.view.NoPassengerDeviceView;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.device.DeviceManager;
import com.dramerio.model.thridpart.http.manager.device.entity.ThirdDeviceInfoEntity;
import com.dramerio.model.thridpart.popup.SelectStartAndEndTimePopWindow;
import com.dramerio.model.thridpart.popup.SelectWeiduPopWindow;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.ListDataSaveUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.NoAvailableView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableScrollView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.io.Serializable;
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
import lecho.lib.hellocharts.view.ComboLineColumnChartView;

/**
 * Serves as its own listener for the pull-to-refresh layout and the radio group that switches the
 * first column series of chart 2 between enter_count and average_enter_count.
 */
public class AnalyzerFrament2 extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener {
    /**
     * mIsFirst stays true until the first onRefresh, and only then does a device event start an
     * automatic refresh; mIsRefresh makes finishRefreshOrLoadmore call refreshFinish instead of
     * loadmoreFinish.
     */
    private boolean mIsFirst = true, mIsRefresh = true;
    private RadioGroup rg_group;
    private RadioButton img_zongzhi, img_junzhi;
    private ComboLineColumnChartView colChart1, colChart2;
    private PullableScrollView scrollview;
    private PullToRefreshLayout mRefreshLayout;
    NoAvailableView mNoAvailableView;
    LinearLayout lay_colmchart1, lay_colmchart2;
    /**
     * Its type_id selects the time query (1 hour, 2 day, 3 week, 4 month) and the header sent with
     * the store query; it is replaced by the filter activity's result.
     */
    SelectWeiduPopWindow.SelectWdBean mSelectWdBean;
    /**
     * 柱形图表 start
     */
    private boolean hasColumnAxes = true, hasColumnAxesNames = false, hasColumnLabels = false, hasColumnLabelForSelected = true;
    /**
     * Chart 1 x-axis labels; initColmChartData loops over this array, so its length sets the
     * number of columns. requestStoreCompareNum replaces it with one store_name per returned row
     * before redrawing.
     */
    String[] months = {"12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00"};
    //x轴显示名称：
    List<AxisValue> axisValues1 = new ArrayList<AxisValue>();
    //y轴显示数据2：
    List<Column> columns1 = new ArrayList<Column>();
    // 柱形图表数量
    int columnChart_size1 = 3;
    /**
     * Shown when chart 1 has nothing to plot, either because first_max_value is 0 or because a
     * request failed or returned no data.
     */
    private LinearLayout lay_empty_colmchart1;

    /**
     * Chart 2 x-axis labels; each time query replaces the array with one label per row, formatted
     * for its period, before calling initColmChartData2.
     */
    String[] months2 = {"12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00"};
    //x轴显示名称：
    List<AxisValue> axisValues2 = new ArrayList<AxisValue>();
    //y轴显示数据2：
    List<Column> columns2 = new ArrayList<Column>();
    // 柱形图表数量
    int columnChart_size2 = 3;
    /**
     * Shown when chart 2 has nothing to plot or its request failed; initColmChartData2 sets chart
     * data only while this is hidden.
     */
    private LinearLayout lay_empty_colmchart2;

    /**
     * 柱形图表 end
     */

    private List<KlcxSelectDataActivity.SelectDataBean> mSelectDataList = new ArrayList<>();
    /**
     * Store ids without duplicates, joined by getStoreids into the comma list sent with each
     * request; rebuilt by onEventMainThread and replaced by the filter result.
     */
    public ArrayList<String> selectstoreIds = new ArrayList<>();
    /**
     * Device ids without duplicates, gathered across all stores in the event and joined by
     * getDeviceIds the same way as the store ids.
     */
    public ArrayList<String> selectdeviceIds = new ArrayList<>();
    /**
     * Runs requestHttpData 100 ms after onRefresh; pending messages are cleared in onDestroy so
     * none arrives after the fragment is gone.
     */
    private final MyHandler hander = new MyHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration must match the unregister in onDestroy; while registered, onEventMainThread
        // receives AnalyzerDeviceEntity posts.
        EventBus.getDefault().register(this);
        // 清空【门店信息】缓存
        new ListDataSaveUtils(getActivity().getApplicationContext(), "listdatesaveutils").setDataList("sp_key_stores", null);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.analyzerfragment2;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        // Dimension used by requests until the filter activity returns another one.
        mSelectWdBean = SelectWeiduPopWindow.getDefaultBean(getActivity());
        rg_group = (RadioGroup) v.findViewById(R.id.rg_group);
        img_zongzhi = (RadioButton) v.findViewById(R.id.img_zongzhi);
        img_junzhi = (RadioButton) v.findViewById(R.id.img_junzhi);
        rg_group.setOnCheckedChangeListener(this);

        mRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.refresh_layout);
        mNoAvailableView = (NoAvailableView) v.findViewById(R.id.nav_noavailableview);
        // Positions the view's text with a vertical offset of 1.5/8 of the screen height, e.g. 360
        // px on a 1920 px tall screen.
        mNoAvailableView.measureDistanceToTextView(ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()) * 1.5f / 8);
        // Stays visible until a store query succeeds, so the user first sees this view.
        mNoAvailableView.setVisibility(View.VISIBLE);
        mNoAvailableView.executeClickRefreshToTextView(new NoAvailableView.OnClickRefreshCallback() {
            @Override
            public void onClickRefresh(View view) {
                // autoRefresh leads into onRefresh, which follows the same delayed request path as
                // a manual pull.
                mRefreshLayout.autoRefresh();
            }
        });
        scrollview = (PullableScrollView) v.findViewById(R.id.scrollview);
        mRefreshLayout.setOnRefreshListener(this);

        lay_colmchart1 = (LinearLayout) v.findViewById(R.id.lay_colmchart1);
        colChart1 = (ComboLineColumnChartView) v.findViewById(R.id.colmchart1);
        lay_empty_colmchart1 = (LinearLayout) v.findViewById(R.id.lay_empty_colmchart1);
        // Zoom is off, so the horizontal viewport set after each redraw is reached only by
        // scrolling the chart sideways inside its container.
        colChart1.setZoomEnabled(false);
        colChart1.setZoomType(ZoomType.HORIZONTAL);
        colChart1.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        // Lets a mainly horizontal drag scroll the chart instead of the enclosing scroll view; see
        // ColmChartTouchListener.
        colChart1.setOnTouchListener(new ColmChartTouchListener(scrollview));
        // 点击柱图时显示数值
        colChart1.setValueSelectionEnabled(hasColumnLabelForSelected);


        lay_colmchart2 = (LinearLayout) v.findViewById(R.id.lay_colmchart2);
        colChart2 = (ComboLineColumnChartView) v.findViewById(R.id.colmchart2);
        lay_empty_colmchart2 = (LinearLayout) v.findViewById(R.id.lay_empty_colmchart2);
        colChart2.setZoomEnabled(false);
        colChart2.setZoomType(ZoomType.HORIZONTAL);
        colChart2.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        colChart2.setOnTouchListener(new ColmChartTouchListener(scrollview));
        // 点击柱图时显示数值
        colChart2.setValueSelectionEnabled(hasColumnLabelForSelected);

        // Must run before initData draws the charts, because every chart build asks
        // isHasSelectData which series to include.
        initSelectData();
    }

    /**
     * Default selection is only series id 1; ids 1 to 3 map to column slots 0 to 2, and ids 4 and
     * 5 map to the two percentage lines.
     */
    private void initSelectData() {
        mSelectDataList.clear();
        mSelectDataList.add(new KlcxSelectDataActivity.SelectDataBean(1, getString(R.string.analyzer_klcx4), true));
    }

    /**
     * Linear scan that returns true only for a bean with this id whose ischoose is set; an empty
     * list gives false, and duplicates do not change the result.
     */
    private boolean isHasSelectData(int id) {
        boolean isHas = false;
        for (KlcxSelectDataActivity.SelectDataBean bean : mSelectDataList) {
            if (bean.ischoose && bean.id == id) {
                isHas = true;
                break;
            }
        }
        return isHas;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Draws both charts with null data so their axes and legends exist before any request; all
        // columns are 0, so both empty layouts become visible while series 1, 2 or 3 is selected.
        initColmChartData(false, null, null, null);
        initColmChartData2(false, null, null, null);
        scrollview.smoothScrollTo(0, 0);
    }

    /**
     * Handles AnalyzerDeviceEntity posts received through the EventBus registration made in
     * onCreate.
     */
    public void onEventMainThread(AnalyzerDeviceEntity entity) {
        // A null or store-less event leaves the existing id lists untouched and just shows the
        // no-available view.
        if (entity != null && entity.getData() != null && entity.getData().getStores() != null && entity.getData().getStores().size() > 0) {
            // Lists are rebuilt from scratch, with contains checks dropping repeats; e.g. store A
            // with devices 1 and 2, then store A again with device 2, yields stores [A] and
            // devices [1, 2].
            selectstoreIds.clear();
            selectdeviceIds.clear();
            for (AnalyzerDeviceEntity.Stores stores : entity.getData().getStores()) {
                if(!selectstoreIds.contains(stores.getStore_id())){
                    selectstoreIds.add(stores.getStore_id());
                }
                for (AnalyzerDeviceEntity.StoresDataItems items : stores.getDevices()) {
                    if(!selectdeviceIds.contains(items.getDevice_auto_id())){
                        selectdeviceIds.add(items.getDevice_auto_id());
                    }
                }
            }
            // Only the first event, before any refresh, starts loading; later events update the
            // ids, and the charts use them on the next refresh or filter result.
            if(mIsFirst){
                mRefreshLayout.autoRefresh();
            }
            // Runs for every non-empty event, independent of the refresh check above.
            requestKeliuDevice();
        }
        else {
            mNoAvailableView.setVisibility(View.VISIBLE);
        }
    }

    NoPassengerDeviceView noPassengerDeviceView;
    /**
     * Asks DeviceManager for devices of types 4 and 5 in the selected stores and shows
     * noPassengerDeviceView only when none are returned; on failure its visibility is left as it
     * was.
     */
    private void requestKeliuDevice() {
        noPassengerDeviceView = (NoPassengerDeviceView) v.findViewById(R.id.view_no_passengerdevice);
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("store_ids", getStoreids());
        nvu.put("type", "4,5");
        DeviceManager.getInstance().urlGetThirdDevice(nvu, new BaseIF<ThirdDeviceInfoEntity>(){

            @Override
            public void onSuccess(ThirdDeviceInfoEntity info) {
                if(info!=null&&info.data!=null&&info.data.size()!=0){
                    noPassengerDeviceView.setVisibility(View.GONE);
                }
                else{
                    noPassengerDeviceView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {

            }
        });
    }

    /**
     * Rebuilds chart 1: one column per label in months, with one bar for each selected slot among
     * three, taken from values[j][k]. The largest bar value found decides the empty state, the
     * line scale and the right axis. When isHasValue is true, values must have at least
     * months.length rows of three entries, which requestStoreCompareNum guarantees by sizing both
     * from the response.
     */
    private void initColmChartData(boolean isHasValue, float[][] values, float[] values_percent_shouru, float[] values_percent_keliu) {
        //更新数据，清除原图表点坐标
        columns1.clear();
        axisValues1.clear();
        //声明柱状数据个数
        int columnChart_size = columnChart_size1;
        List<Integer> colors = new ArrayList<Integer>();// 创建集合，存颜色
        colors.add(ChartUtils.COLOR_CHART1);
        colors.add(ChartUtils.COLOR_CHART2);
        colors.add(ChartUtils.COLOR_CHART3);
        colors.add(ChartUtils.COLOR_CHART4);
        colors.add(ChartUtils.COLOR_CHART5);
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.analyzer_klcx4));
        names.add(getString(R.string.analyzer_klcx5));
        names.add(getString(R.string.analyzer_klcx21));
        names.add(getString(R.string.analyzer_klcx6));
        names.add(getString(R.string.analyzer_klcx22));
        //根据数据数量来循环得到x轴的集合
        float first_max_value = 0;
        // first_max_value only considers slots that pass the selection checks, so a hidden series
        // cannot stretch the scale.
        for (int j = 0; j < months.length; ++j) {
            // 这里是显示在坐标下方的显示的名称
            //字符串取指定长度，多余部分用省略号代替
            List<ColumnValue> columnValues = new ArrayList<ColumnValue>();
            for (int k = 0; k < columnChart_size; ++k) {
                // Slot k is drawn only when series id k + 1 is chosen; unselected slots add no bar
                // at all, so the remaining bars widen.
                if(k==0&&!isHasSelectData(1)){
                    continue;
                }
                if(k==1&&!isHasSelectData(2)){
                    continue;
                }
                if(k==2&&!isHasSelectData(3)){
                    continue;
                }
                float value = 0;
                if (isHasValue && values != null) {
                    value = values[j][k];
                    if (value > first_max_value) {
                        first_max_value = value;
                    }
                }
                // Slot 0 is rounded to a whole number for both value and label, e.g. 12.6 becomes
                // 13 with label "13"; other slots keep the float, e.g. 3.5 with label "3.5".
                if (k == 0) {
                    // 设置value值;//设置柱状上显示的值
                    ColumnValue columnValue1 = new ColumnValue(Math.round(value), colors.get(k));//设置柱的value值,取整
                    columnValue1.setLabel((Math.round(value) + "").toCharArray());//设置柱上的显示值
                    columnValues.add(columnValue1);
                } else {
                    ColumnValue columnValue1 = new ColumnValue(value, colors.get(k));//设置柱的value值
                    columnValue1.setLabel((value + "").toCharArray());//设置柱上的显示值
                    columnValues.add(columnValue1);
                }
            }

            String monthName = months[j];
            // Length is measured in encoded bytes, not characters: "13:00" is 5 bytes and stays
            // whole, while a name of four CJK characters is 12 bytes in UTF-8 and becomes its
            // first 3 characters plus an ellipsis.
            if (monthName.getBytes().length > 9) {//超过9个字节时截断
                monthName = monthName.substring(0, 3) + "…";//取前3个字，其他省略号代替
            }
            // With no column series selected, a transparent bar of height 50 keeps each x slot and
            // gives the lines a height to scale against, matching the first_max_value of 50 set
            // below.
            if (columnValues.isEmpty()) {
                ColumnValue columnValue1 = new ColumnValue(50, Color.parseColor("#00000000"));//设置柱的value值
                columnValue1.setLabel("".toCharArray());//设置柱上的显示值
                columnValues.add(columnValue1);
            }
            // 第j个数据显示months中的名称
            axisValues1.add(new AxisValue(j)//x轴上数据的位置
                    .setLabel(monthName.toCharArray()));//****************修改每个柱数据下方的名称
            //替换X轴下显示的文本，并设置每列的数据构建点Column
            Column column = new Column(columnValues);
            //设置是否显示文本。
            column.setHasLabels(hasColumnLabels);
            // 动态监听属性，点一下每列才显示对应每个列上面的文字
            column.setHasLabelsOnlyForSelected(hasColumnLabelForSelected);
            columns1.add(column);
        }

        //传入构建的列
        ColumnChartData data = new ColumnChartData(columns1);
        //设置柱子宽度占比
        data.setFillRatio(0.6f);

        // Lines are plotted in column units: each percentage is divided by this scale, and
        // RightValueFormater multiplies it back on the right axis. E.g. tallest bar 200 and
        // largest percentage 40 give a scale of 0.2, so 40% is drawn at 200 and a right-axis tick
        // at 100 reads 20%.
        float second_scaleValue = 1f;
        // Same 50 as the transparent placeholder bars above, so the scale stays defined when only
        // line series are chosen.
        if(!isHasSelectData(1)&&!isHasSelectData(2)&&!isHasSelectData(3)){
            first_max_value = 50;
        }
        // When no bar exceeds 0 the scale stays 1; generateLineData then returns null, so no lines
        // are drawn.
        if (first_max_value > 0) {
            second_scaleValue = (float) 1 * getMaxValue(values_percent_shouru, values_percent_keliu) / first_max_value;
        }
        // The store callback hides this layout before calling here, but all-zero data brings it
        // back.
        if(first_max_value>0){
            lay_empty_colmchart1.setVisibility(View.GONE);
        }
        else{
            lay_empty_colmchart1.setVisibility(View.VISIBLE);
        }
        // The line part may be null when either percentage array is null or first_max_value is 0;
        // the combo data then holds only columns.
        ComboLineColumnChartData dataLineCol1 = new ComboLineColumnChartData(data, generateLineData(values_percent_shouru, values_percent_keliu, first_max_value, second_scaleValue));
        if (hasColumnAxes) {
            Axis axisX1 = new Axis(axisValues1);//控制x轴的显示
            Axis axisY1 = new Axis().setHasLines(true);//显示Y轴网格线
            dataLineCol1.setAxisXBottom(axisX1);
            dataLineCol1.setAxisYLeft(axisY1);
            // The right percentage axis is added only when there is something to scale and at
            // least one line series is selected.
            if (first_max_value > 0) {
                if(isHasSelectData(5)||isHasSelectData(4)){
                    dataLineCol1.setAxisYRight(new Axis()
                            .setTextColor(Utils.COLOR_BLACK)
                            .setFormatter(new RightValueFormater(second_scaleValue, 0, null, "%".toCharArray()))
                            .setInside(false));
                }
                else{
                    dataLineCol1.setAxisYRight(null);
                }
            }
        } else {
            dataLineCol1.setAxisXBottom(null);
            dataLineCol1.setAxisYLeft(null);
            dataLineCol1.setAxisYRight(null);
        }
        colChart1.setComboLineColumnChartData(dataLineCol1);
        // Must follow setComboLineColumnChartData so the maximum viewport reflects the new data;
        // the window spans x from -1 to 6, about seven columns, and the rest is reached by
        // horizontal scroll.
        Viewport viewport = new Viewport(-1, colChart1.getMaximumViewport().height(), 6, 0);
        colChart1.setCurrentViewport(viewport, false);

        // Legend always lists all five series in color order, whatever is selected; the last two
        // entries, the line series, get icons.
        List<ChartBean> beans = new ArrayList<>();
        for (int i = 0; i < colors.size(); i++) {
            ChartBean bean = new ChartBean();
            bean.content = names.get(i);
            bean.color = colors.get(i);
            if(i==colors.size()-2){
                bean.drawable_res = R.drawable.comm_icon_zhl;
            }
            if(i==colors.size()-1){
                bean.drawable_res = R.drawable.comm_icon_ldl;
            }
            beans.add(bean);
        }
        ChartAddGridUtils gridUtils = new ChartAddGridUtils();
        gridUtils.addChartGridView(getActivity(), lay_colmchart1, beans, beans.size(), ChartAddGridUtils.TypeGravity.Left);
    }

    /**
     * Returns the largest percentage among the selected line series, never less than 20; if either
     * array is null it returns 20 directly. E.g. with both series chosen, maxima 35 and 12 give
     * 35, while maxima 8 and 5 give 20.
     */
    private float getMaxValue(float[] values_percent_shouru, float[] values_percent_keliu) {
        float second_max_value = 20;
        if (values_percent_shouru != null && values_percent_keliu != null) {
            float max_shouru, max_keliu;
            max_shouru = max_keliu = 0;
            if (isHasSelectData(4)) {
                for (float value_shouru : values_percent_shouru) {
                    if (value_shouru > max_shouru) {
                        max_shouru = value_shouru;
                    }
                }
            }
            if (isHasSelectData(5)) {
                for (float value_keliu : values_percent_keliu) {
                    if (value_keliu > max_keliu) {
                        max_keliu = value_keliu;
                    }
                }
            }
            float temp_second_max_value = Math.max(max_shouru, max_keliu);
            if (temp_second_max_value < 20) {
                temp_second_max_value = 20;
            }
            second_max_value = temp_second_max_value;
        }
        return second_max_value;
    }

    /**
     * Builds up to two dashed, straight lines, for series ids 4 and 5; point i sits over column i,
     * so each array should have one entry per x label. Labels show the unscaled value plus "%" and
     * appear only for a selected point.
     */
    private LineChartData generateLineData(float[] values_percent_shouru, float[] values_percent_keliu, float first_max_value, float second_scaleValue) {
        if (values_percent_shouru == null || values_percent_keliu == null) {
            return null;
        }
        if (first_max_value <= 0) {
            return null;
        }
        List<Line> lines = new ArrayList<Line>();
        //收入折线初始化
        if (isHasSelectData(4)) {
            List<PointValue> mPointCol1s = new ArrayList<PointValue>();
            for (int i = 0; i < values_percent_shouru.length; ++i) {
                // Dividing by the scale places the point in column units; the label keeps the
                // original percentage.
                mPointCol1s.add(new PointValue(i, values_percent_shouru[i] / second_scaleValue)
                        .setLabel((String.format(getString(R.string.analyzer_klcx7), values_percent_shouru[i]) + "%").toCharArray()));
            }
            Line mLineCol1 = new Line(mPointCol1s).setColor(ChartUtils.COLOR_CHART4);
            mLineCol1.setCubic(false);//设置贝塞尔曲线
            mLineCol1.setHasLabels(false);
            mLineCol1.setHasLines(true);
            mLineCol1.setHasPoints(true);//数据节点
            mLineCol1.setFilled(false);//是否填充曲线折线图下的部分
            mLineCol1.setPointRadius(3);//数据节点的点的大小
            mLineCol1.setSolid(false);//折线是否采用实线
            mLineCol1.setHasLabelsOnlyForSelected(true);
            lines.add(mLineCol1);
        }
        //柱状图上面的曲线
        if (isHasSelectData(5)) {
            List<PointValue> mPointCol1s = new ArrayList<PointValue>();
            for (int i = 0; i < values_percent_keliu.length; ++i) {
                mPointCol1s.add(new PointValue(i, values_percent_keliu[i] / second_scaleValue)
                        .setLabel((String.format(getString(R.string.analyzer_klcx7), values_percent_keliu[i]) + "%").toCharArray()));
            }
            Line mLineCol1 = new Line(mPointCol1s).setColor(ChartUtils.COLOR_CHART5);
            mLineCol1.setCubic(false);//设置贝塞尔曲线
            mLineCol1.setHasLabels(false);
            mLineCol1.setHasLines(true);
            mLineCol1.setHasPoints(true);//数据节点
            mLineCol1.setFilled(false);//是否填充曲线折线图下的部分
            mLineCol1.setPointRadius(3);//数据节点的点的大小
            mLineCol1.setSolid(false);//折线是否采用实线
            mLineCol1.setHasLabelsOnlyForSelected(true);
            lines.add(mLineCol1);
        }

        return new LineChartData(lines);

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Both buttons reload only chart 2; its time callbacks read img_zongzhi.isChecked() to
        // choose enter_count or average_enter_count for slot 0.
        if (id == R.id.img_zongzhi) {
            requestTimeCompareNum();
        } else if (id == R.id.img_junzhi) {
            requestTimeCompareNum();
        }

    }

    /**
     * Sends the whole current filter state, so the filter activity can open with it and return it
     * changed; the result comes back through onActivityResult under FILTER_CHOOSE_REQUEST_CODE.
     */
    public void startToFilterActivity() {
        Intent intent = new Intent(getActivity(), AnalyzerKlcxFilterActivity.class);
        intent.putExtra("extra_date_index", mIndex);
        intent.putExtra("extra_startdate", startDate);
        intent.putExtra("extra_enddate", endDate);
        intent.putExtra("extra_starttime", startTime);
        intent.putExtra("extra_endtime", endTime);
        intent.putExtra("extra_weidu", mSelectWdBean);
        // The cast relies on the runtime list being serializable; at first it is the ArrayList
        // created in the field initializer, and later whatever list the filter result returned.
        intent.putExtra("extra_select_data", (Serializable) mSelectDataList);
        intent.putStringArrayListExtra("extra_selectstoreids", selectstoreIds);
        intent.putStringArrayListExtra("extra_selectdevices", selectdeviceIds);
        startActivityForResult(intent, FILTER_CHOOSE_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the FILTER_CHOOSE_REQUEST_CODE result of startToFilterActivity is used. Any other
        // result is ignored.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == FILTER_CHOOSE_REQUEST_CODE) {
            // 2 is used when the result lacks the index, the same as the field's initial value.
            mIndex = data.getIntExtra("extra_date_index", 2);
            startDate = data.getStringExtra("extra_startdate");
            endDate = data.getStringExtra("extra_enddate");
            startTime = (SelectStartAndEndTimePopWindow.SelectTimeBean) data.getSerializableExtra("extra_starttime");
            endTime = (SelectStartAndEndTimePopWindow.SelectTimeBean) data.getSerializableExtra("extra_endtime");
            // The filter activity is expected to return both lists: getStoreids and getDeviceIds
            // iterate them without a null check.
            selectstoreIds = data.getStringArrayListExtra("extra_selectstoreids");
            selectdeviceIds = data.getStringArrayListExtra("extra_selectdevices");
            mSelectWdBean = (SelectWeiduPopWindow.SelectWdBean) data.getSerializableExtra("extra_weidu");
            mSelectDataList = (List<KlcxSelectDataActivity.SelectDataBean>) data.getSerializableExtra("extra_select_data");
            // Reloads both charts at once without passing through the refresh layout or the 100 ms
            // delay.
            requestHttpData();
        }
    }

    /**
     * Rebuilds chart 2 with the same column, scaling and legend rules as chart 1, with two
     * differences. Labels are not shortened. Combo data, axes, viewport and legend are set only
     * when first_max_value is above 0; otherwise only the empty layout is shown and the chart's
     * data is not replaced.
     */
    private void initColmChartData2(boolean hasValue, float[][] values, float[] values_percent_shouru, float[] values_percent_keliu) {
        //更新数据，清除原图表点坐标
        columns2.clear();
        axisValues2.clear();
        //声明柱状数据个数
        int columnChart_size = columnChart_size2;
        //创建集合，存颜色
        int[] colorList = {ChartUtils.COLOR_CHART1, ChartUtils.COLOR_CHART2, ChartUtils.COLOR_CHART3, ChartUtils.COLOR_CHART4, ChartUtils.COLOR_CHART5};
        String[] names = {getString(R.string.analyzer_klcx4), getString(R.string.analyzer_klcx5), getString(R.string.analyzer_klcx21), getString(R.string.analyzer_klcx6), getString(R.string.analyzer_klcx22)};
        //根据数据数量来循环得到x轴的集合
        float first_max_value = 0;
        for (int j = 0; j < months2.length; ++j) {
            // 这里是显示在坐标下方的显示的名称
            List<ColumnValue> columnValues = new ArrayList<ColumnValue>();
            for (int k = 0; k < columnChart_size; ++k) {
                if(k==0&&!isHasSelectData(1)){
                    continue;
                }
                if(k==1&&!isHasSelectData(2)){
                    continue;
                }
                if(k==2&&!isHasSelectData(3)){
                    continue;
                }
                float value = 0;
                // values must have months2.length rows of three entries whenever hasValue is true;
                // each time callback sizes both from the same list.
                if (hasValue && values != null) {
                    value = values[j][k];
                    if (value > first_max_value) {
                        first_max_value = value;
                    }
                }
                if (k == 0) {
                    // 设置value值;//设置柱状上显示的值
                    ColumnValue columnValue1 = new ColumnValue(Math.round(value), colorList[k]);//设置柱的value值,取整
                    columnValue1.setLabel((Math.round(value) + "").toCharArray());//设置柱上的显示值
                    columnValues.add(columnValue1);
                } else {
                    ColumnValue columnValue1 = new ColumnValue(value, colorList[k]);//设置柱的value值
                    columnValue1.setLabel((value + "").toCharArray());//设置柱上的显示值
                    columnValues.add(columnValue1);
                }
            }
            String monthName = months2[j];
            // 第j个数据显示months2中的名称
            axisValues2.add(new AxisValue(j)//x轴上数据的位置
                    .setLabel(monthName.toCharArray()));//****************修改每个柱数据下方的名称
            //替换X轴下显示的文本，并设置每列的数据构建点Column
            Column column = new Column(columnValues);
            //设置是否显示文本。
            column.setHasLabels(hasColumnLabels);
            // 动态监听属性，点一下每列才显示对应每个列上面的文字
            column.setHasLabelsOnlyForSelected(hasColumnLabelForSelected);

            columns2.add(column);
        }

        //传入构建的列
        ColumnChartData data = new ColumnChartData(columns2);

        //设置柱子宽度占比
        data.setFillRatio(0.6f);

        float second_scaleValue = 1f;
        if(!isHasSelectData(1)&&!isHasSelectData(2)&&!isHasSelectData(3)){
            first_max_value = 50;
        }
        if (first_max_value > 0) {
            second_scaleValue = (float) 1 * getMaxValue(values_percent_shouru, values_percent_keliu) / first_max_value;
        }
        // Unlike chart 1, the whole chart setup below is skipped when there is nothing above 0 to
        // show.
        if(first_max_value>0){
            lay_empty_colmchart2.setVisibility(View.GONE);
            ComboLineColumnChartData dataLineCol2 = new ComboLineColumnChartData(data, generateLineData(values_percent_shouru, values_percent_keliu, first_max_value, second_scaleValue));
            if (hasColumnAxes) {
                Axis axisX2 = new Axis(axisValues2);//控制x轴的显示
                Axis axisY2 = new Axis().setHasLines(true);//显示Y轴网格线
                dataLineCol2.setAxisXBottom(axisX2);
                dataLineCol2.setAxisYLeft(axisY2);
                if (first_max_value > 0) {
                    if(isHasSelectData(5)||isHasSelectData(4)){
                        dataLineCol2.setAxisYRight(new Axis()
                                .setTextColor(Utils.COLOR_BLACK)
                                .setFormatter(new RightValueFormater(second_scaleValue, 0, null, "%".toCharArray()))
                                .setInside(false));
                    }
                    else{
                        dataLineCol2.setAxisYRight(null);
                    }
                }
            } else {
                dataLineCol2.setAxisXBottom(null);
                dataLineCol2.setAxisYLeft(null);
                dataLineCol2.setAxisYRight(null);
            }
            colChart2.setComboLineColumnChartData(dataLineCol2);

            Viewport viewport = new Viewport(-1, colChart2.getMaximumViewport().height(), 6, 0);
            colChart2.setCurrentViewport(viewport, false);

            List<ChartBean> beans = new ArrayList<>();
            // Fixed five legend entries; indices 3 and 4 are the two line series and carry the
            // icons, as in chart 1.
            for (int i = 0; i < 5; i++) {
                ChartBean bean = new ChartBean();
                bean.content = names[i];
                bean.color = colorList[i];
                if(i==3){
                    bean.drawable_res = R.drawable.comm_icon_zhl;
                }
                if(i==4){
                    bean.drawable_res = R.drawable.comm_icon_ldl;
                }
                beans.add(bean);
            }
            ChartAddGridUtils gridUtils = new ChartAddGridUtils();
            gridUtils.addChartGridView(getActivity(), lay_colmchart2, beans, beans.size(), ChartAddGridUtils.TypeGravity.Left);
        }
        else{
            lay_empty_colmchart2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // 清空【门店信息】缓存
        new ListDataSaveUtils(getActivity().getApplicationContext(), "listdatesaveutils").setDataList("sp_key_stores", null);
        // Drops any pending refresh message, so requestHttpData cannot run after the fragment is
        // destroyed.
        hander.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        // Cache clearing and unregistering happen before super.onDestroy, while getActivity still
        // returns the host.
        super.onDestroy();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Clearing mIsFirst stops later device events from starting another automatic refresh.
        mIsFirst = false;
        mIsRefresh = true;
        // Message 1 is the only one MyHandler acts on; it calls requestHttpData after 100 ms.
        hander.sendEmptyMessageDelayed(1, 100);
    }

    /**
     * index goes straight to the layout; callers pass 0 after a successful store query and 1 after
     * a failed one.
     */
    private void finishRefreshOrLoadmore(int index) {
        if (mIsRefresh) {
            mRefreshLayout.refreshFinish(index);
        } else {
            mRefreshLayout.loadmoreFinish(index);
        }
    }

    /**
     * Starts both queries without waiting; only the store query's callbacks end the refresh
     * animation.
     */
    private void requestHttpData() {
        requestStoreCompareNum();
        requestTimeCompareNum();
    }

    /**
     * type_id 1, 2, 3 and 4 select the hour, day, week and month queries; any other value sends no
     * request and leaves chart 2 as it is.
     */
    private void requestTimeCompareNum() {
        String storeIds = getStoreids();
        String deviceIds = getDeviceIds();
        if(mSelectWdBean.type_id == 2){
            requestKeliuTimeDayQuery(storeIds, deviceIds, startDate, endDate, startTime.timestr, endTime.timestr);
        }
        else if(mSelectWdBean.type_id == 1){
            requestKeliuTimeHourQuery(storeIds, deviceIds, startDate, endDate, startTime.timestr, endTime.timestr);
        }
        else if(mSelectWdBean.type_id == 3){
            requestKeliuTimeWeekQuery(storeIds, deviceIds, startDate, endDate, startTime.timestr, endTime.timestr);
        }
        else if(mSelectWdBean.type_id == 4){
            requestKeliuTimeMonthQuery(storeIds, deviceIds, startDate, endDate, startTime.timestr, endTime.timestr);
        }
    }

    /**
     * Joins with commas and drops the trailing one, e.g. [a, b] gives "a,b"; an empty list gives
     * "".
     */
    private String getStoreids() {
        StringBuilder builder = new StringBuilder();
        for(String storeid:selectstoreIds){
            builder.append(storeid+",");
        }
        if(builder.length()>0){
            builder.deleteCharAt(builder.length()-1);
        }
        return builder.toString();
    }

    private String getDeviceIds() {
        StringBuilder builder = new StringBuilder();
        for(String deviceId:selectdeviceIds){
            builder.append(deviceId+",");
        }
        if(builder.length()>0){
            builder.deleteCharAt(builder.length()-1);
        }
        return builder.toString();
    }

    /**
     * Header is type_id as text for 1, 3 and 4, and "2" for type 2 or any other value, e.g.
     * type_id 3 gives "3" and 7 gives "2".
     */
    private void requestStoreCompareNum() {
        String header = "2";
        if (mSelectWdBean.type_id != 2) {
            if(mSelectWdBean.type_id == 1) {
                header = "1";
            }
            else if(mSelectWdBean.type_id == 3){
                header = "3";
            }
            else if(mSelectWdBean.type_id == 4){
                header = "4";
            }
        }
        String storeIds = getStoreids();
        String deviceIds = getDeviceIds();
        AnalyzeManager.getInstance().requestKeliuStoreQuery(storeIds, deviceIds, startDate, endDate, startTime.timestr, endTime.timestr, header, new BaseIF<KeliuStoreCompareEntity>() {
            @Override
            public void onSuccess(KeliuStoreCompareEntity info) {
                // The refresh animation ends and the no-available view is hidden before the detach
                // check, so both happen even if the fragment has lost its activity.
                finishRefreshOrLoadmore(0);
                mNoAvailableView.setVisibility(View.GONE);
                if (getActivity() == null) return;
                if (info != null && info.data != null) {
                    lay_empty_colmchart1.setVisibility(View.GONE);
                    List<KeliuStoreCompareEntity.StoreCompareBean> list = info.data;
                    // months is replaced so initColmChartData loops over exactly one label per
                    // returned store.
                    months = new String[list.size()];
                    int column1_size = columnChart_size1;
                    float[][] column1_values = new float[list.size()][column1_size];
                    float[] values_percent_shouru = new float[list.size()];
                    float[] values_percent_keliu = new float[list.size()];
                    // For the hour dimension only slot 0 is filled and the percentage arrays
                    // become null, so chart 1 gets enter_count columns and no lines.
                    if (mSelectWdBean.type_id == 1) {
                        values_percent_shouru = values_percent_keliu = null;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        months[i] = list.get(i).store_name;
                        column1_values[i][0] = getFloatStr(list.get(i).enter_count);
                        if (mSelectWdBean.type_id == 1) {
                            continue;
                        }
                        column1_values[i][1] = getFloatStr(list.get(i).pct);
                        column1_values[i][2] = getFloatStr(list.get(i).unit_price);
                        values_percent_shouru[i] = getFloatPercentStr(list.get(i).buy_rate);
                        values_percent_keliu[i] = getFloatPercentStr(list.get(i).apr);
                    }
                    // Slots 1 and 2 stay 0 for the hour dimension, since the array starts zeroed
                    // and the loop skips them.
                    initColmChartData(true, column1_values, values_percent_shouru, values_percent_keliu);
                } else {
                    lay_empty_colmchart1.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                // Failure ends the refresh with index 1 and shows the empty layout, but leaves the
                // no-available view as it was.
                finishRefreshOrLoadmore(1);
                lay_empty_colmchart1.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Rounds to two decimals by formatting with Locale.US, so the decimal point parses back, e.g.
     * "3.14159" gives 3.14; null or non-numeric input is caught and gives 0.
     */
    public static float getFloatStr(String _str) {
        float value = 0;
        try {
            value = Float.parseFloat(String.format(Locale.US, "%.2f", Float.parseFloat(_str)));
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Rounds to four decimals and converts a fraction to a percentage, e.g. "0.25" gives "0.2500"
     * and then 25.0; null or non-numeric input gives 0.
     */
    public static float getFloatPercentStr(String _str) {
        float value = 0;
        try {
            value = Float.parseFloat(String.format(Locale.US, "%.4f", Float.parseFloat(_str)))*100;
        } catch (Exception e) {
        }
        return value;
    }

    private void requestKeliuTimeDayQuery(String storeIds, String deviceIds, String startDate, String endDate, String startTime, String endTime) {
        // The first showLoading call of the fragment shows nothing; later ones show the host
        // activity's loading stub.
        showLoading();
        AnalyzeManager.getInstance().requestKeliuTimeDayQuery(storeIds, deviceIds, startDate, endDate, startTime, endTime, new BaseIF<KeliuStoreTimeDayEntity>() {
            @Override
            public void onSuccess(KeliuStoreTimeDayEntity info) {
                // Both the loading stub and the chart need the host activity, so a detached
                // fragment ignores the response.
                if (getActivity() == null) return;
                ((BaseActivity)getActivity()).hideViewStubLoading();
                if (info != null && info.data != null && info.data.size() > 0) {
                    lay_empty_colmchart2.setVisibility(View.GONE);
                    List<KeliuStoreTimeDayEntity.StoreTimeDayBean> list = info.data;
                    // months2 is replaced before redrawing so the label count matches the row
                    // count.
                    months2 = new String[list.size()];
                    // columnChart_size1 and columnChart_size2 are both 3, so rows sized here fit
                    // the three slots initColmChartData2 reads.
                    int column1_size = columnChart_size1;
                    float[][] column1_values = new float[list.size()][column1_size];
                    float[] values_percent_shouru = new float[list.size()];
                    float[] values_percent_keliu = new float[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        // A yyyy-MM-dd date is shown in MM-dd form.
                        months2[i] = DateUtils.changeTimeFormat1ToFormat2(list.get(i).date, "yyyy-MM-dd", "MM-dd");
                        // The radio button decides whether slot 0 holds the total or the average
                        // count; the other slots do not depend on it.
                        if (img_zongzhi.isChecked()) {
                            column1_values[i][0] = getFloatStr(list.get(i).enter_count);
                        } else {
                            column1_values[i][0] = getFloatStr(list.get(i).average_enter_count);
                        }
                        column1_values[i][1] = getFloatStr(list.get(i).pct);
                        column1_values[i][2] = getFloatStr(list.get(i).unit_price);
                        values_percent_shouru[i] = getFloatPercentStr(list.get(i).buy_rate);
                        values_percent_keliu[i] = getFloatPercentStr(list.get(i).apr);
                    }
                    initColmChartData2(true, column1_values, values_percent_shouru, values_percent_keliu);
                } else {
                    lay_empty_colmchart2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                if (getActivity() != null) {
                    ((BaseActivity)getActivity()).hideViewStubLoading();
                }
                lay_empty_colmchart2.setVisibility(View.VISIBLE);
            }
        });
    }

    private void requestKeliuTimeHourQuery(String storeIds, String deviceIds, String startDate, String endDate, String startTime, String endTime) {
        showLoading();
        AnalyzeManager.getInstance().requestKeliuTimeHourQuery(storeIds, deviceIds, startDate, endDate, startTime, endTime, new BaseIF<KeliuStoreTimeHourEntity>() {
            @Override
            public void onSuccess(KeliuStoreTimeHourEntity info) {
                if (getActivity() == null) return;
                ((BaseActivity)getActivity()).hideViewStubLoading();
                // An empty list shows the empty layout the same way as a null response.
                if (info != null && info.data != null && info.data.size() > 0) {
                    lay_empty_colmchart2.setVisibility(View.GONE);
                    List<KeliuStoreTimeHourEntity.StoreTimeHourBean> list = info.data;
                    months2 = new String[list.size()];
                    int column1_size = columnChart_size1;
                    float[][] column1_values = new float[list.size()][column1_size];
                    for (int i = 0; i < list.size(); i++) {
                        // Label is the hour followed by ":00", e.g. 9 becomes "9:00".
                        months2[i] = list.get(i).hour + ":00";
                        if (img_zongzhi.isChecked()) {
                            column1_values[i][0] = getFloatStr(list.get(i).enter_count);
                        } else {
                            column1_values[i][0] = getFloatStr(list.get(i).average_enter_count);
                        }
                    }
                    // Hour rows fill only slot 0 and pass no percentages, so chart 2 has no lines
                    // in this dimension.
                    initColmChartData2(true, column1_values,  null,  null);
                } else {
                    lay_empty_colmchart2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                if (getActivity() != null) {
                    ((BaseActivity)getActivity()).hideViewStubLoading();
                }
                lay_empty_colmchart2.setVisibility(View.VISIBLE);
            }
        });
    }

    private void requestKeliuTimeWeekQuery(String storeIds, String deviceIds, String startDate, String endDate, String startTime, String endTime) {
        showLoading();
        AnalyzeManager.getInstance().requestKeliuTimeWeekQuery(storeIds, deviceIds, startDate, endDate, startTime, endTime, new BaseIF<KeliuStoreTimeWeekEntity>() {
            @Override
            public void onSuccess(KeliuStoreTimeWeekEntity info) {
                if (getActivity() == null) return;
                ((BaseActivity)getActivity()).hideViewStubLoading();
                if (info != null && info.data != null && info.data.size() > 0) {
                    lay_empty_colmchart2.setVisibility(View.GONE);
                    List<KeliuStoreTimeWeekEntity.StoreTimeWeekBean> list = info.data;
                    months2 = new String[list.size()];
                    int column1_size = columnChart_size1;
                    float[][] column1_values = new float[list.size()][column1_size];
                    float[] values_percent_shouru = new float[list.size()];
                    float[] values_percent_keliu = new float[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        // Label wraps the week value between two string resources.
                        months2[i] = getString(R.string.analyzer_klcx27) + list.get(i).week + getString(R.string.analyzer_klcx28);
                        if (img_zongzhi.isChecked()) {
                            column1_values[i][0] = getFloatStr(list.get(i).enter_count);
                        } else {
                            column1_values[i][0] = getFloatStr(list.get(i).average_enter_count);
                        }
                        column1_values[i][1] = getFloatStr(list.get(i).pct);
                        column1_values[i][2] = getFloatStr(list.get(i).unit_price);
                        values_percent_shouru[i] = getFloatPercentStr(list.get(i).buy_rate);
                        values_percent_keliu[i] = getFloatPercentStr(list.get(i).apr);
                    }
                    initColmChartData2(true, column1_values,  values_percent_shouru,  values_percent_keliu);
                } else {
                    lay_empty_colmchart2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                if (getActivity() != null) {
                    ((BaseActivity)getActivity()).hideViewStubLoading();
                }
                lay_empty_colmchart2.setVisibility(View.VISIBLE);
            }
        });
    }

    private void requestKeliuTimeMonthQuery(String storeIds, String deviceIds, String startDate, String endDate, String startTime, String endTime) {
        showLoading();
        AnalyzeManager.getInstance().requestKeliuTimeMonthQuery(storeIds, deviceIds, startDate, endDate, startTime, endTime, new BaseIF<KeliuStoreTimeMonthEntity>() {
            @Override
            public void onSuccess(KeliuStoreTimeMonthEntity info) {
                if (getActivity() == null) return;
                ((BaseActivity)getActivity()).hideViewStubLoading();
                if (info != null && info.data != null && info.data.size() > 0) {
                    lay_empty_colmchart2.setVisibility(View.GONE);
                    List<KeliuStoreTimeMonthEntity.StoreTimeMonthBean> list = info.data;
                    months2 = new String[list.size()];
                    int column1_size = columnChart_size1;
                    float[][] column1_values = new float[list.size()][column1_size];
                    float[] values_percent_shouru = new float[list.size()];
                    float[] values_percent_keliu = new float[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        // Label is the month value followed by a string resource suffix.
                        months2[i] = list.get(i).month + getString(R.string.analyzer_klcx32);
                        if (img_zongzhi.isChecked()) {
                            column1_values[i][0] = getFloatStr(list.get(i).enter_count);
                        } else {
                            column1_values[i][0] = getFloatStr(list.get(i).average_enter_count);
                        }
                        column1_values[i][1] = getFloatStr(list.get(i).pct);
                        column1_values[i][2] = getFloatStr(list.get(i).unit_price);
                        values_percent_shouru[i] = getFloatPercentStr(list.get(i).buy_rate);
                        values_percent_keliu[i] = getFloatPercentStr(list.get(i).apr);
                    }
                    initColmChartData2(true, column1_values,  values_percent_shouru,  values_percent_keliu);
                } else {
                    lay_empty_colmchart2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                if (getActivity() != null) {
                    ((BaseActivity)getActivity()).hideViewStubLoading();
                }
                lay_empty_colmchart2.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Adds up the absolute movement on each axis during a gesture. While horizontal movement
     * exceeds vertical, the parent scroll view is asked not to intercept, so the chart can scroll
     * sideways. E.g. after 30 px across and 10 px down the scroll view stops taking the touch;
     * after 10 across and 30 down it may take it again.
     */
    public static class ColmChartTouchListener implements View.OnTouchListener {
        private float xLast, yLast, xDistance, yDistance;
        private ScrollView scrollview;

        public ColmChartTouchListener(ScrollView scrollview) {
            this.scrollview = scrollview;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Totals restart at each new touch, so earlier gestures do not bias the
                    // direction test.
                    this.xDistance = this.yDistance = 0f;
                    this.xLast = motionEvent.getX();
                    this.yLast = motionEvent.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float curX = motionEvent.getX();
                    final float curY = motionEvent.getY();

                    // Movement is summed as absolute steps, so a back-and-forth drag still counts
                    // its full length.
                    this.xDistance += Math.abs(curX - this.xLast);
                    this.yDistance += Math.abs(curY - this.yLast);
                    this.xLast = curX;
                    this.yLast = curY;

                    if (xDistance > yDistance) {
                        scrollview.requestDisallowInterceptTouchEvent(true);
                    } else {
                        scrollview.requestDisallowInterceptTouchEvent(false);
                    }
            }
            // Returning false leaves the event for the chart's own handling; this listener only
            // steers the parent.
            return false;
        }
    }

    /**
     * Right-axis formatter that reverses the division done in generateLineData, showing
     * whole-number percentages with the appended "%".
     */
    private static class RightValueFormater extends SimpleValueFormatter {
        private float scale;

        public RightValueFormater(float scale, int decimalDigits, char[] defaultFillChars, char[] appendedChars) {
            super(decimalDigits, true, defaultFillChars, appendedChars);
            this.scale = scale;
        }

        @Override
        public int formatAutoValue(char[] formattedValue, float[] value, int autoDecimalDigits) {
            // Scales the last element before formatting, e.g. an axis value of 100 with scale 0.2
            // becomes 20 and is printed as "20%".
            value[value.length - 1] = value[value.length - 1] * scale;
            return super.formatAutoValue(formattedValue, value, autoDecimalDigits);
        }
    }

    /**
     * Makes showLoading skip its first call; after that every time query shows the loading stub.
     */
    public boolean isFirst = true;
    private void showLoading() {
        if (this.getActivity() != null && !isFirst) {
            ((BaseActivity) this.getActivity()).showViewStubLoading();
        }
        isFirst = false;
    }

    /**
     * Holds the fragment through a weak reference so a queued message does not keep it alive;
     * message 1 calls requestHttpData, and other codes are ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<AnalyzerFrament2> mActivity;

        public MyHandler(AnalyzerFrament2 activity) {
            mActivity = new WeakReference<AnalyzerFrament2>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AnalyzerFrament2 activity = mActivity.get();
            switch (msg.what) {
                case 1:
                    activity.requestHttpData();
                    break;
            }
        }
    }

    /**
     * Initial date range sent with every request and passed to the filter activity until a filter
     * result replaces it.
     */
    String startDate = DateUtils.getInstance().createDateToYMD(6);
    String endDate = DateUtils.getInstance().createDateToYMD();
    /**
     * Their timestr values go into every request; the beans themselves are passed to and returned
     * from the filter activity.
     */
    SelectStartAndEndTimePopWindow.SelectTimeBean startTime = SelectStartAndEndTimePopWindow.getStartTimeBean();
    SelectStartAndEndTimePopWindow.SelectTimeBean endTime = SelectStartAndEndTimePopWindow.getEndTimeBean();
    /**
     * The request code passed to startActivityForResult and checked in onActivityResult.
     */
    public static final int FILTER_CHOOSE_REQUEST_CODE = 1;

    /**
     * Passed to the filter activity and read back as extra_date_index.
     */
    private int mIndex = 2;
}
