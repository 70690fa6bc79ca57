/*
 * Shows, for the stores and date range passed in the launching intent, a column chart with two
 * series per slot (the all and trade_count values) above an expandable list of detail entries
 * grouped by date. A pull-to-refresh starts both requests. requestCustomerNum picks an hourly or a
 * daily chart query depending on whether the start and end dates match, and
 * requestShopListDetailData fetches a page of the list sorted by the selected field and direction.
 * Load-more passes the adapter's next cursor to fetch further pages, which are merged into
 * linkedHashMap, while a refresh or a sort click replaces it. mIsRefresh records which kind of
 * request is running, and the first refresh is fired from onWindowFocusChanged.
 */
package com.dramerio.model.membermanage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.CusXfShopExpandListAdapter;
import com.dramerio.model.membermanage.http.ComParams;
import com.dramerio.model.membermanage.http.entity.FaceCustomerRanalysDDGKDAYEntity;
import com.dramerio.model.membermanage.http.entity.FaceCustomerRanalysDDGKHOUREntity;
import com.dramerio.model.membermanage.http.entity.FaceCustomerTradeanalysXfDetailListListEntity;
import com.dramerio.model.membermanage.http.entity.FaceXfDetailBean;
import com.dramerio.model.membermanage.http.entity.MemeberBaseEntity;
import com.dramerio.model.membermanage.listener.ColmChartTouchListener;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.membermanage.view.CusComTextView;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.view.ComExpandableListView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableScrollView;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.ChartBean;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ColumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartAddGridUtils;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

public class Customer_ShopDetailActivity extends BaseTitleBarActivity implements PullToRefreshLayout.OnRefreshListener, View.OnClickListener {
    private PullToRefreshLayout mRefreshLayout;
    private PullableScrollView scrollview;

    private ComExpandableListView listview;
    private LinearLayout empty_layout;
    private CusXfShopExpandListAdapter mListAdapter;

    /**
     * Stays true until onRefresh first runs. While it is true, every window focus change calls
     * autoRefresh, and list responses skip hideViewStubLoading.
     */
    private boolean mIsFirst = true;
    /**
     * True for a pull-to-refresh or a sort change, false for load-more. It decides whether list
     * responses replace or extend linkedHashMap, and which indicator finishRefreshOrLoadmore ends.
     */
    private boolean mIsRefresh = true;

    private boolean hasAxes = true;//x y轴
    private boolean hasAxesNames = false;//x y轴 名称
    private boolean hasLabels = false;//每个条形值
    private boolean hasLabelForSelected = true;//点击显示值

    private ColumnChartView colChart;
    private ColumnChartData colData;

    /**
     * Shared with initColmChartData, which clears and refills both lists on every call, so each
     * chart build starts from empty.
     */
    List<AxisValue> axisValues = new ArrayList<AxisValue>();
    List<Column> columns = new ArrayList<Column>();

    public static final String CHOOSE_MONTHS = "choose_months";
    /**
     * Slot labels for the chart, read from the CHOOSE_MONTHS extra. They must be present, since
     * every chart build and both chart listeners size their arrays by months.length. Entries are
     * compared with the server's hour labels in HH:00 form or with its dates, depending on the
     * range.
     */
    String[] months;

    public final int ORDER1 = 1;
    public final int ORDER2 = 2;
    public final int ORDER3 = 3;
    public final int ORDER4 = 4;
    /**
     * Holds ORDER2 once setSelectOrder1 has run, then whichever order was last clicked.
     * requestShopListDetailData maps it to a sort field, and 0 would send no field.
     */
    public int order_current = 0;
    LinearLayout lay_header;
    LinearLayout lay_top;
    CusComTextView lay_order1;
    CusComTextView lay_order2;
    CusComTextView lay_order3;
    CusComTextView lay_order4;
    /**
     * The top-row sort view last selected; its order state supplies the sort direction of list
     * requests.
     */
    CusComTextView lay_current;
    /**
     * Second row of sort views, which onClick keeps in the same states as lay_order1 to
     * lay_order4.
     */
    CusComTextView lay_order1_2;
    CusComTextView lay_order2_2;
    CusComTextView lay_order3_2;
    CusComTextView lay_order4_2;
    /**
     * Passed as the count argument of every list request.
     */
    public final String COUNT = "20";

    LinearLayout lay_colmchart;
    TextView lay_empty_colmchart_shop;
    /**
     * Opens the commodity detail screen for a tapped entry, passing its trade ids, group name,
     * store id and date as extras.
     */
    public CusXfShopExpandListAdapter.ExpandCallBackListener expandCallbacklistener = new CusXfShopExpandListAdapter.ExpandCallBackListener() {
        @Override
        public void shopDetailOnclick(FaceXfDetailBean obj) {
            Intent intent = new Intent(Customer_ShopDetailActivity.this, Customer_CommodityDetailActivity.class);

            intent.putExtra("trade_ids", obj.trade_ids);
            intent.putExtra("storename", obj.group_name);
            intent.putExtra("storeid", obj.store_id);
            intent.putExtra("date", obj.date);

            startActivity(intent);
        }
    };
    String storeids;
    String stateDate;
    String endDate;
    /**
     * Handles the hourly chart response used when the start and end dates are equal. It fills a
     * months.length by 2 table, with column 0 from all and column 1 from trade_count; slots with
     * no matching hour stay 0.
     */
    private MemberCallBackListener<MemeberBaseEntity> hourListener = new MemberCallBackListener<MemeberBaseEntity>() {
        @Override
        public void onRequestSuccess(MemeberBaseEntity obj) {
            PringLog.print("lbin", "tab2 请求柱状图 按小时==========" + (obj != null ? obj.isSuccess : "null"));

            long mGoundValues[][] = new long[months.length][2];
            FaceCustomerRanalysDDGKHOUREntity ddgkhour = null;
            if (obj != null && obj.isSuccess) {
                if (obj instanceof FaceCustomerRanalysDDGKHOUREntity) {

                    ddgkhour = (FaceCustomerRanalysDDGKHOUREntity) obj;
                    for (int j = 0; j < months.length; j++) {

                        for (FaceCustomerRanalysDDGKHOUREntity.FaceCustomerRanalysDDGKHOUR ddgkhour1 : ddgkhour.data
                                ) {
                            // 格式化小时
                            String furi_hour = String.format("%02d", (Long.parseLong(ddgkhour1.hour)+1)) + ":00";
                            if (furi_hour.equals(months[j])) {
                                mGoundValues[j][0] = Long.parseLong(StringUtils.getIntStr(ddgkhour1.all));
                                mGoundValues[j][1] = Long.parseLong(StringUtils.getIntStr(ddgkhour1.trade_count));
                                // Stops at the first matching entry, so a duplicated hour keeps
                                // only its first values.
                                break;
                            }
                        }

                    }
                }
                // A successful response ends the running refresh or load-more with state 0; a
                // missing or unsuccessful response ends it with state 1.
                finishRefreshOrLoadmore(0);
            } else {
                finishRefreshOrLoadmore(1);
            }
            // The empty hint shows when no hour rows came back, but the chart is still rebuilt
            // below and draws zeros.
            if (ddgkhour != null && ddgkhour.data != null && ddgkhour.data.size() != 0) {
                lay_empty_colmchart_shop.setVisibility(View.GONE);
            } else {
                lay_empty_colmchart_shop.setVisibility(View.VISIBLE);
            }

            // Passing false when the response was not successful makes initColmChartData ignore
            // the table and draw all zeros.
            initColmChartData(ddgkhour != null && ddgkhour.isSuccess, mGoundValues);
        }

        @Override
        public void onRequestFailed(VolleyEntity obj) {
            finishRefreshOrLoadmore(1);
        }
    };
    /**
     * Handles the daily chart response for multi-day ranges, filling the same two-column table.
     * Unlike hourListener, it does not call finishRefreshOrLoadmore, and its failure callback does
     * nothing.
     */
    private MemberCallBackListener<MemeberBaseEntity> dayListener = new MemberCallBackListener<MemeberBaseEntity>() {
        @Override
        public void onRequestSuccess(MemeberBaseEntity obj) {
            PringLog.print("lbin", "tab2 请求柱状图 按天==========" + (obj != null ? obj.isSuccess : "null"));
            long mGoundValues[][] = new long[months.length][2];
            FaceCustomerRanalysDDGKDAYEntity ddgkday = null;
            if (obj != null && obj.isSuccess) {
                if (obj instanceof FaceCustomerRanalysDDGKDAYEntity) {
                    ddgkday = (FaceCustomerRanalysDDGKDAYEntity) obj;

                    for (int j = 0; j < months.length; j++) {
                        for (FaceCustomerRanalysDDGKDAYEntity.FaceCustomerRanalysDDGKDAY ddgkday1 : ddgkday.data
                                ) {
                            // Exact string match, so the months entries must use the same format
                            // as the server's date field; the first match wins.
                            if (ddgkday1.date.equals(months[j])) {
                                mGoundValues[j][0] = Long.parseLong(StringUtils.getIntStr(ddgkday1.all));
                                mGoundValues[j][1] = Long.parseLong(StringUtils.getIntStr(ddgkday1.trade_count));
                                break;
                            }
                        }
                    }
                }
            }
            if (ddgkday != null && ddgkday.data != null && ddgkday.data.size() != 0) {
                lay_empty_colmchart_shop.setVisibility(View.GONE);
            } else {
                lay_empty_colmchart_shop.setVisibility(View.VISIBLE);
            }

            initColmChartData(ddgkday != null && ddgkday.isSuccess, mGoundValues);
        }

        @Override
        public void onRequestFailed(VolleyEntity obj) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);

        initViews();

        // Draws an all-zero chart with axes and legend before any data arrives.
        initColmChartData(false, null);

        registListener();

        //恢复scrollview滑动到顶部
        listview.setFocusable(false);
        scrollview.smoothScrollTo(0, 0);

        lay_header = (LinearLayout) findViewById(R.id.lay_header);
        lay_top = (LinearLayout) findViewById(R.id.lay_top);
        // Shows lay_header once the scroll offset passes the bottom edge of lay_top (its top plus
        // its height), and hides it again when scrolled back above. For example, with lay_top at
        // 200 and 120 high, the header appears from y = 320.
        scrollview.setScrollViewListener(new PullableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int xx, int yy, int ox, int oy) {
                if (yy >= lay_top.getHeight() + lay_top.getTop()) {
                    lay_header.setVisibility(View.VISIBLE);
                } else {
                    lay_header.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mIsFirst) {

            // Runs on every focus change while mIsFirst is still true; onRefresh clears it.
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Reads the store ids, the start and end dates and the slot labels from the intent, then binds
     * and configures the views. It must run before initColmChartData, which reads months,
     * stateDate and endDate.
     */
    private void initViews() {

        Intent intent = getIntent();

        storeids = intent.getStringExtra("store_ids");
        stateDate = intent.getStringExtra("mDateStrStart");
        endDate = intent.getStringExtra("mDateStrEnd");
        months = intent.getStringArrayExtra(CHOOSE_MONTHS);
        mRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        scrollview = (PullableScrollView) findViewById(R.id.scrollview);
        scrollview.setCanPullToRefresh(true, true);
        mRefreshLayout.setOnRefreshListener(this);

        // 柱状图
        colChart = (ColumnChartView) findViewById(R.id.colChart);
        // Zoom stays off, and horizontal container scrolling moves the chart within the viewport
        // set in initColmChartData.
        colChart.setZoomEnabled(false);
        colChart.setZoomType(ZoomType.HORIZONTAL);
        colChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        colChart.setOnTouchListener(new ColmChartTouchListener(scrollview));

        colChart.setValueSelectionEnabled(hasLabelForSelected);

        lay_colmchart = (LinearLayout) findViewById(R.id.lay_colmchart);
        lay_empty_colmchart_shop = (TextView) findViewById(R.id.lay_empty_colmchart_shop);
        lay_order1 = (CusComTextView) findViewById(R.id.lay_order1);
        lay_order2 = (CusComTextView) findViewById(R.id.lay_order2);
        lay_order3 = (CusComTextView) findViewById(R.id.lay_order3);
        lay_order4 = (CusComTextView) findViewById(R.id.lay_order4);
        // Both sort rows share onClick, which treats each pair, such as lay_order1 and
        // lay_order1_2, as one control.
        lay_order1.setOnClickListener(this);
        lay_order2.setOnClickListener(this);
        lay_order3.setOnClickListener(this);
        lay_order4.setOnClickListener(this);
        lay_order1_2 = (CusComTextView) findViewById(R.id.lay_order1_2);
        lay_order2_2 = (CusComTextView) findViewById(R.id.lay_order2_2);
        lay_order3_2 = (CusComTextView) findViewById(R.id.lay_order3_2);
        lay_order4_2 = (CusComTextView) findViewById(R.id.lay_order4_2);
        lay_order1_2.setOnClickListener(this);
        lay_order2_2.setOnClickListener(this);
        lay_order3_2.setOnClickListener(this);
        lay_order4_2.setOnClickListener(this);

        // 类表
        listview = (ComExpandableListView) findViewById(R.id.lv_list);
        empty_layout = (LinearLayout) findViewById(R.id.empty_layout);

        //适配器
        fillAdapter();
        setSelectOrder1();
    }

    /**
     * Sets the initial sort to ORDER2 (trade_count). It puts the other three views of both rows in
     * state 1 and calls changeState once on the second view of each row.
     */
    private void setSelectOrder1() {
        lay_order1.setState(1);
        lay_order3.setState(1);
        lay_order4.setState(1);
        lay_order2.changeState();
        order_current = ORDER2;
        lay_current = lay_order2;
        lay_order1_2.setState(1);
        lay_order3_2.setState(1);
        lay_order4_2.setState(1);
        lay_order2_2.changeState();
    }

    /**
     * Connects the adapter and the detail-tap callback, and shows empty_layout while the list has
     * nothing to display.
     */
    private void fillAdapter() {
        mListAdapter = new CusXfShopExpandListAdapter(this);
        listview.setAdapter(mListAdapter);
        mListAdapter.setExpandCallBackListener(expandCallbacklistener);

        listview.setGroupIndicator(null);
        listview.setEmptyView(empty_layout);
        listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming every group click keeps groups from collapsing, since all groups are
                // expanded after each load.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch resets the other three sort views to state 1, toggles the clicked one and
        // records it as current. It then reloads the list from the first page (null cursor) as a
        // refresh. The request reads the direction from lay_current, a top-row view, so updating
        // the second row afterwards does not change what is sent.
        int id = v.getId();

        if (id == R.id.lay_order1 || id == R.id.lay_order1_2) {

            lay_order2.setState(1);
            lay_order3.setState(1);
            lay_order4.setState(1);
            lay_order1.changeState();
            order_current = ORDER1;
            lay_current = lay_order1;
            mIsRefresh = true;
            showViewStubLoading();
            requestShopListDetailData(null);
            lay_order2_2.setState(1);
            lay_order3_2.setState(1);
            lay_order4_2.setState(1);
            lay_order1_2.changeState();

        } else if (id == R.id.lay_order2 || id == R.id.lay_order2_2) {

            lay_order1.setState(1);
            lay_order3.setState(1);
            lay_order4.setState(1);
            lay_order2.changeState();
            order_current = ORDER2;
            lay_current = lay_order2;
            mIsRefresh = true;
            showViewStubLoading();
            requestShopListDetailData(null);
            lay_order1_2.setState(1);
            lay_order3_2.setState(1);
            lay_order4_2.setState(1);
            lay_order2_2.changeState();

        } else if (id == R.id.lay_order3 || id == R.id.lay_order3_2) {

            lay_order1.setState(1);
            lay_order2.setState(1);
            lay_order4.setState(1);
            lay_order3.changeState();
            order_current = ORDER3;
            lay_current = lay_order3;
            mIsRefresh = true;
            showViewStubLoading();
            requestShopListDetailData(null);
            lay_order1_2.setState(1);
            lay_order2_2.setState(1);
            lay_order4_2.setState(1);
            lay_order3_2.changeState();

        } else if (id == R.id.lay_order4 || id == R.id.lay_order4_2) {

            lay_order1.setState(1);
            lay_order2.setState(1);
            lay_order3.setState(1);
            lay_order4.changeState();
            order_current = ORDER4;
            lay_current = lay_order4;
            mIsRefresh = true;
            showViewStubLoading();
            requestShopListDetailData(null);
            lay_order1_2.setState(1);
            lay_order2_2.setState(1);
            lay_order3_2.setState(1);
            lay_order4_2.changeState();

        }

    }

    @Override
    protected void onChangedTitleBarStyle(TextView lTv, TextView cTv, TextView rTv) {
        super.onChangedTitleBarStyle(lTv, cTv, rTv);
        // Sets the left title bar text after the base class has styled the three views.
        lTv.setText(R.string.repeatcustomer109);
    }

    /**
     * Rebuilds the chart from scratch with one column per months entry. Each column holds two
     * values, all in COLOR_CHART1 and trade_count in COLOR_CHART2, and each value is labelled with
     * its number. When isSuccess is true, mGoundValues must have months.length rows of two;
     * otherwise every value is 0. The two legend entries are passed to ChartAddGridUtils on every
     * call.
     */
    private void initColmChartData(boolean isSuccess, long[][] mGoundValues) {

        axisValues.clear();
        columns.clear();

        int[] colors = new int[]{ChartUtils.COLOR_CHART1, ChartUtils.COLOR_CHART2};
        String[] legends = {getString(R.string.repeatcustomer131), getString(R.string.repeatcustomer149)};

        int k ;
        int vIndex = 0;

        for (int i = 0; i < months.length; ++i) {

            //In most cased you can call data model methods in builder-pattern-like manner.
            List<ColumnValue> values = new ArrayList<ColumnValue>();
            for (k = 0; k < 2; ++k) {
                long numValue = 0;
                if (isSuccess && mGoundValues != null) {
                    numValue = mGoundValues[i][k];
                }
                ColumnValue value = new ColumnValue(numValue, colors[k]);
                value.setLabel(("" + numValue).toCharArray());
                values.add(value);
            }

            String month = months[i];
            // Multi-day labels are yyyy-MM-dd dates, shortened here to their MM-dd part; hourly
            // labels are used unchanged.
            if (!stateDate.equals(endDate)) {  // 时间不相等
                month = DateUtils.changeTimeFormat1ToFormat2(month, "yyyy-MM-dd", "MM-dd");
            }
            // X positions run 0, 1, 2 and so on in months order, matching each column's index.
            axisValues.add(new AxisValue(vIndex).setLabel(month.toCharArray()));
            vIndex++;

            Column column = new Column(values);
            column.setHasLabels(hasLabels);
            column.setHasLabelsOnlyForSelected(hasLabelForSelected);
            columns.add(column);

        }

        colData = new ColumnChartData(columns);

        if (hasAxes) {
            Axis axisX = new Axis(axisValues);
            Axis axisY = new Axis().setHasLines(true);
            if (hasAxesNames) {
                axisY.setName(getString(R.string.repeatcustomer103));
            }
            colData.setAxisXBottom(axisX);
            colData.setAxisYLeft(axisY);
        } else {
            colData.setAxisXBottom(null);
            colData.setAxisYLeft(null);
        }

        colData.setFillRatio(0.5f);

        colChart.setColumnChartData(colData);

        // 设置视图
        Viewport viewPort = new Viewport(-1, colChart.getMaximumViewport().height(),
                7, 0);

        colChart.setCurrentViewport(viewPort, false);

        List<ChartBean> list = new ArrayList<>();
        for (int p = 0; p < 2; p++) {
            ChartBean chartBean = new ChartBean();
            chartBean.content = legends[p];
            chartBean.color = colors[p];
            list.add(chartBean);
        }
        ChartAddGridUtils utils = new ChartAddGridUtils();
        utils.addChartGridView(this, lay_colmchart, list, 2, ChartAddGridUtils.TypeGravity.Left);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts the chart request and a first-page list request together.
     */
    private void requestHttpData() {
        requestCustomerNum();
        requestShopListDetailData(null);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Clearing mIsFirst stops further automatic refreshes from onWindowFocusChanged.
        mIsFirst = false;
        mIsRefresh = true;
        requestHttpData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mIsRefresh = false;
        // An empty next cursor means there are no further pages, so load-more ends at once with
        // state 6 and no request is sent.
        if (TextUtils.isEmpty(mListAdapter.getNextCursor())) {
            mRefreshLayout.loadmoreFinish(6);
        } else {
            requestShopListDetailData(mListAdapter.getNextCursor());
        }
    }

    private void requestCustomerNum() {
        // Equal start and end dates request hourly data (TYPE5) into hourListener; any other range
        // requests daily data (TYPE4) into dayListener. stateDate must not be null here.
        if (stateDate.equals(endDate)) {  // 时间相等 按小时
            CMemberManageManager.getInstance().requestFaceTradeanalys(storeids, stateDate, endDate, ComParams.CODE.TYPE5, null, null, null, null, hourListener);
        } else {// 时间不相等，按天
            CMemberManageManager.getInstance().requestFaceTradeanalys(storeids, stateDate, endDate, ComParams.CODE.TYPE4, null, null, null, null, dayListener);
        }

    }

    /**
     * The callbacks pass 0 on success and 1 on failure.
     */
    private void finishRefreshOrLoadmore(int state) {
        if (mIsRefresh) {
            mRefreshLayout.refreshFinish(state);
        } else {
            mRefreshLayout.loadmoreFinish(state);
        }
    }

    /**
     * Requests one page of detail entries sorted by the current field and direction. next is null
     * for the first page, or the adapter's cursor for load-more.
     */
    private void requestShopListDetailData(String next) {
        String sort_field = null, sort_direction = null;

        // 1消费总额，2消费总次数，3消费商品种类数，4消费商品总件数
        if (order_current == ORDER1) {
            sort_field = "all";
        } else if (order_current == ORDER2) {
            sort_field = "trade_count";
        } else if (order_current == ORDER3) {
            sort_field = "commodity_type_count";
        } else if (order_current == ORDER4) {
            sort_field = "commodity_count";
        }
        // State 2 sends asc and state 3 sends desc; any other state leaves sort_direction null.
        if (lay_current != null) {
            if (lay_current.getCurrentOrderState() == 2) {
                sort_direction = "asc";
            } else if (lay_current.getCurrentOrderState() == 3) {
                sort_direction = "desc";
            }
        }

        CMemberManageManager.getInstance().requestFaceTradeanalys(storeids, stateDate, endDate, ComParams.CODE.TYPE1, sort_field, sort_direction, next, COUNT, new MemberCallBackListener<MemeberBaseEntity>() {
            @Override
            public void onRequestSuccess(MemeberBaseEntity obj) {
                // The loading view is hidden only once the first refresh has begun.
                if (!mIsFirst) {
                    hideViewStubLoading();
                }
                PringLog.print("lbin", "tab2 请求消费详情==========" + (obj != null ? obj.isSuccess : "null"));
                if (obj != null && obj.isSuccess) {
                    if (obj instanceof FaceCustomerTradeanalysXfDetailListListEntity) {
                        FaceCustomerTradeanalysXfDetailListListEntity detailListListEntity = (FaceCustomerTradeanalysXfDetailListListEntity) obj;
                        FaceCustomerTradeanalysXfDetailListListEntity.FaceXfDetailData1 data1 = detailListListEntity.data;

                        // A missing or empty page changes nothing, even on refresh, so the
                        // previous list stays shown.
                        if (data1 != null && data1.data != null && data1.data.size() > 0) {
                            if (mIsRefresh) {
                                // Clearing only on refresh lets load-more pages append to the
                                // existing date groups.
                                linkedHashMap.clear();
                            }
                            for (FaceXfDetailBean subItem : data1.data
                                    ) {
                                // Every entry gets the page's total count and cursors, so any
                                // entry of the latest page holds the cursor for the next request.
                                subItem.allcount = data1.allcount;
                                subItem.current_cursor = data1.current_cursor;
                                subItem.next_cursor = data1.next_cursor;
                                // Entries without a date are dropped, and the rest are grouped by
                                // date in first-seen order. For example, entries dated A, B, A
                                // give group A with two items, then group B.
                                if (!TextUtils.isEmpty(subItem.date)){
                                    ArrayList<FaceXfDetailBean> values = null;
                                    if(linkedHashMap.containsKey(subItem.date)){
                                        values = linkedHashMap.get(subItem.date);
                                    }else{
                                        values = new ArrayList<FaceXfDetailBean>();
                                        linkedHashMap.put(subItem.date,values);
                                    }
                                    values.add(subItem);
                                }
                            }
                            // The whole map is handed over each time, after which every group is
                            // expanded.
                            mListAdapter.updateAdapter(linkedHashMap);

                            for (int i = 0, count = mListAdapter.getGroupCount(); i < count; i++) {
                                listview.expandGroup(i);
                            }
                        }

                    }

                    finishRefreshOrLoadmore(0);
                } else {
                    finishRefreshOrLoadmore(1);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity obj) {
                if (!mIsFirst) {
                    hideViewStubLoading();
                }
                finishRefreshOrLoadmore(1);
            }
        });
    }
    /**
     * Date groups shown in the list, keyed by date string in insertion order. It is cleared on
     * refresh and extended on load-more.
     */
    LinkedHashMap<String,ArrayList<FaceXfDetailBean>> linkedHashMap = new LinkedHashMap<String, ArrayList<FaceXfDetailBean>>();

    private void registListener() {
    }
}
