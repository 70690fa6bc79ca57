/*
 * Age-distribution detail for returning customers, filtered by store ids, device ids, a date range
 * and a group id read from the launching Intent. The first window-focus event calls autoRefresh on
 * the pull-to-refresh layout; its onRefresh callback runs requestHttpData, which fetches the age
 * analysis. On success, that response fills a column chart with one bar per age band and then
 * chains requestHttpHtkfxListData, which fetches the detail list for a single day. The days come
 * from listTitle, which is shown in two horizontal RecyclerViews sharing one AgeRecyclerAdapter.
 * Choosing a day by tapping it or by picking it in the calendar dialog goes through
 * requestItemData, which selects the day, scrolls both lists to it and reloads the detail list.
 * The flags mIsFirst and mIsRefresh decide when to auto-refresh and which finish method closes the
 * refresh.
 */
package com.dramerio.model.membermanage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.AgeRecyclerAdapter;
import com.dramerio.model.membermanage.adapter.CMAgeListAdapter;
import com.dramerio.model.membermanage.http.entity.FaceGkAndHtkDetailBean;
import com.dramerio.model.membermanage.http.entity.ReturnCustomerAnalyseEntity;
import com.dramerio.model.membermanage.http.entity.ReturncustomerAgeDetailEntity;
import com.dramerio.model.membermanage.listener.ColmChartTouchListener;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.view.NoAvailableView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableScrollView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.dialog.ComCalendarDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ColumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * 年龄分析详情
 */
public class Customer_AgeDetailActivity extends BaseTitleBarActivity implements PullToRefreshLayout.OnRefreshListener, View.OnClickListener {

    private ColumnChartView colChart;
    private ColumnChartData colData;
    private PullToRefreshLayout mRefreshLayout;
    private PullableScrollView scrollview;
    /**
     * Stays true until onRefresh first runs. Until then, each window focus change triggers another
     * autoRefresh.
     */
    private boolean mIsFirst = true;
    /**
     * Selects between refreshFinish and loadmoreFinish in finishRefreshOrLoadmore, and gates
     * clearing linkedHashMap after a detail response.
     */
    private boolean mIsRefresh = true;

    NoAvailableView mNoAvailableView;
    /**
     * Chart options: axes are built, axis names are skipped, and labels show only on the selected
     * column, with value selection turned on.
     */
    private boolean hasAxes = true;
    private boolean hasAxesNames = false;
    private boolean hasLabels = false;
    private boolean hasLabelForSelected = true;

    /**
     * stateDate and endDate bound the chart request, the list of days in listTitle and the
     * calendar dialog's selectable range.
     */
    String storeids,deviceids,stateDate,endDate,groupid,grouptype;
    List<AxisValue> axisValues = new ArrayList<AxisValue>();
    List<Column> columns = new ArrayList<Column>();
    RecyclerView recyclerView,recyclerView2;
    ComCalendarDialog calendarDialog;
    ImageView img_select_date,img_select_date2;
    /**
     * Insertion-ordered, so getLinkHashMapItem can address entries by position. It is cleared on a
     * refreshing detail response.
     */
    LinkedHashMap<String,ArrayList<FaceGkAndHtkDetailBean>> linkedHashMap = new LinkedHashMap<>();
    /**
     * Day strings in display order. An index here equals the adapter position and the adapter's
     * selected item.
     */
    ArrayList<String> listTitle = new ArrayList<>();
    ComListView lv_age;
    CMAgeListAdapter ageListAdapter;
    LinearLayout lay_header,lay_top;
    LinearLayoutManager mLayoutManager,mLayoutManager2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age_detail);
        groupid = getIntent().getStringExtra("groupid");
        grouptype = getIntent().getStringExtra("grouptype");
        initViews();
        registListener();
        // Starts the page at the top before any data arrives.
        scrollview.smoothScrollTo(0,0);
        lay_header = (LinearLayout) findViewById(R.id.lay_header);
        lay_top = (LinearLayout) findViewById(R.id.lay_top);
        // Shows lay_header as a pinned copy once the scroll passes the bottom edge of lay_top. For
        // example, with top 100 and height 200 it appears at scrollY 300 and hides again below
        // that.
        scrollview.setScrollViewListener(new PullableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int l, int scrollY, int i2, int i3) {
                if(scrollY>=lay_top.getHeight()+lay_top.getTop()) {
                    lay_header.setVisibility(View.VISIBLE);
                }else{
                    lay_header.setVisibility(View.GONE);
                }

            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean isView) {
        super.onWindowFocusChanged(isView);
        // Only the first focus events auto-refresh; onRefresh sets mIsFirst to false, so later
        // focus changes don't reload.
        if(mIsFirst){
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
        tvTitle.setText(R.string.repeatcustomer2);
    }

    private void initViews() {
        storeids = getIntent().getStringExtra("store_ids");
        deviceids = getIntent().getStringExtra("device_ids");
        stateDate = getIntent().getStringExtra("mDateStrStart");
        endDate = getIntent().getStringExtra("mDateStrEnd");
        mRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        scrollview = (PullableScrollView) findViewById(R.id.scrollview);
        mRefreshLayout.setOnRefreshListener(this);
        mNoAvailableView = (NoAvailableView) findViewById(R.id.nav_noavailableview);
        // The empty view starts visible and stays until an analysis request succeeds. Tapping its
        // refresh text restarts the same refresh flow.
        mNoAvailableView.measureDistanceToTextView(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) * 2.0f / 8.0f);
        mNoAvailableView.setVisibility(View.VISIBLE);
        mNoAvailableView.executeClickRefreshToTextView(new NoAvailableView.OnClickRefreshCallback() {

            @Override
            public void onClickRefresh(View v) {
                mRefreshLayout.autoRefresh();
            }
        });


        colChart = (ColumnChartView) findViewById(R.id.colChart);
        // Zoom is off, but the chart scrolls horizontally inside its container. Its touch listener
        // is given the outer scroll view, as are the two day lists.
        colChart.setZoomEnabled(false);
        colChart.setZoomType(ZoomType.HORIZONTAL);
        colChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        colChart.setOnTouchListener(new ColmChartTouchListener(scrollview));
        colChart.setValueSelectionEnabled(hasLabelForSelected);
        // listTitle is filled once here from the Intent's range. A null result leaves it empty.
        String [] list1 = DateUtils.getAllDateBetweenDate1AndDateYMD(stateDate,endDate);
        if(list1!=null){
            for(String str:list1){
                listTitle.add(str);
            }
        }
        img_select_date = (ImageView) findViewById(R.id.img_select_date);
        img_select_date.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView2 = (RecyclerView) findViewById(R.id.recyclerView2);

        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager2 = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView2.setLayoutManager(mLayoutManager2);

        // Both RecyclerViews use this same adapter, so they show the same days and the same
        // selected item.
        mAdapter = new AgeRecyclerAdapter(Customer_AgeDetailActivity.this);
        mAdapter.setData(listTitle);

        recyclerView.setAdapter(mAdapter);
        recyclerView2.setAdapter(mAdapter);

        recyclerView.setOnTouchListener(new ColmChartTouchListener(scrollview));
        recyclerView2.setOnTouchListener(new ColmChartTouchListener(scrollview));

        // Tapping a day in either list loads the detail list for that day's position.
        mAdapter.setCallBackListener(new AgeRecyclerAdapter.CallbackListener() {
            @Override
            public void clickItem(int position) {
                requestItemData(position);

            }
        });
        img_select_date2 = (ImageView) findViewById(R.id.img_select_date2);
        img_select_date2.setOnClickListener(this);
        lv_age = (ComListView) findViewById(R.id.lv_age);

        ageListAdapter = new CMAgeListAdapter(Customer_AgeDetailActivity.this);
        lv_age.setAdapter(ageListAdapter);
        lv_age.setFocusable(false);

    }

    private AgeRecyclerAdapter mAdapter;

    @Override
    public void onClick(View view){
        int id = view.getId();
        // Both date icons open one dialog, created on first use with the range fixed to the
        // initial start and end dates.
        if (id == R.id.img_select_date || id == R.id.img_select_date2) {
            if(calendarDialog==null){
                calendarDialog = new ComCalendarDialog(Customer_AgeDetailActivity.this);
                calendarDialog.setStartAndEndDay(stateDate,endDate);
                calendarDialog.setmCalendarCallBackListener(new ComCalendarDialog.CalendarCallBackListener() {
                    @Override
                    public void callBack(Date date) {
                        // The picked Date is converted to YMD text and compared with each day in
                        // listTitle. The first match triggers requestItemData(i); if nothing
                        // matches, nothing happens.
                        if(listTitle!=null&&!listTitle.isEmpty()){
                            for(int i=0;i<listTitle.size();i++){
                                String str = listTitle.get(i);
                                if(str.equals(DateUtils.getInstance().createDateToYMD(date))){
                                    requestItemData(i);
                                    break;
                                }
                            }
                        }

                    }
                });
            }
            // Guards against calling show on a dialog that is already on screen.
            if(!calendarDialog.isShowing()){
                calendarDialog.show();
            }
        }
    }



    /**
     * Routes a list item click at a given position to the same per-day reload as a tap in the day
     * lists.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            requestItemData(position);

        }
    }

    /**
     * setSelectItem must come before the request, because requestHttpHtkfxListData reads the day
     * from mAdapter.getSelectItem(). The loading view is hidden again by that request's callbacks.
     */
    private void requestItemData(int position){
        showViewStubLoading();
        mAdapter.setSelectItem(position);
        recyclerView.smoothScrollToPosition(position);
        recyclerView2.smoothScrollToPosition(position);
        requestHttpHtkfxListData();
    }

    /**
     * 填充年龄分布柱状图数据.
     */
    private void initColmChartData(boolean isInit,List<ReturnCustomerAnalyseEntity.DistributeBeanXX>distribute) {
        // A null or empty distribute leaves the chart as it was. Otherwise the shared axis and
        // column lists are cleared and rebuilt.
        if(distribute!=null&&!distribute.isEmpty()){
            axisValues.clear();
            columns.clear();
            for (int i = 0; i < distribute.size(); ++i) {

                List<ColumnValue> values = new ArrayList<ColumnValue>();
                ReturnCustomerAnalyseEntity.DistributeBeanXX beanX = distribute.get(i);
                // This loop runs once, so each age band becomes a single-value column at x = i.
                for (int j = 0; j < 1; ++j) {
                    long val = 0;
                    // When isInit is false, every bar is drawn at 0. Otherwise the bar's height is
                    // total parsed with StringUtils.strToLong; for example "12" becomes a bar of
                    // 12 labelled "12".
                    if(isInit&&beanX!=null){
                        val = StringUtils.strToLong(beanX.total);
                    }
                    ColumnValue columnValue = new ColumnValue(val, ChartUtils.COLOR_CHART1);
                    String label = "" + val;
                    char[] labels = label.toCharArray();
                    columnValue.setLabel(labels);
                    values.add(columnValue);
                }
                // The x-axis label for column i is the band's ages text.
                axisValues.add(new AxisValue(i).setLabel(beanX.ages.toCharArray()));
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

                    axisX.setName("");
                    axisY.setName(getString(R.string.repeatcustomer103));
                }
                colData.setAxisXBottom(axisX);
                colData.setAxisYLeft(axisY);
            } else {
                colData.setAxisXBottom(null);
                colData.setAxisYLeft(null);
            }
            // Each column fills 30% of its slot, leaving gaps between bars.
            colData.setFillRatio(0.3f);

            colChart.setColumnChartData(colData);

            // The window spans x from -2 to 5 at full height. That shows about seven slots at
            // once, starting two slots left of the first column; further columns are reached by
            // horizontal scrolling.
            Viewport v = new Viewport(-2, colChart.getMaximumViewport().height(), 5, 0);
            colChart.setCurrentViewport(v, false);
        }

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Marks the first load as done and puts the finish logic in refresh mode.
        mIsFirst = false;
        mIsRefresh = true;
        requestHttpData();

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Only switches the mode, so a later finishRefreshOrLoadmore call ends with
        // loadmoreFinish.
        mIsRefresh = false;
    }

    private void requestHttpData() {
        requestHttpHtkfxData();
    }

    private void finishRefreshOrLoadmore(int result) {
        // The result is 0 for success and 1 for failure, as passed by the request callbacks.
        if (mIsRefresh) {
            mRefreshLayout.refreshFinish(result);
        } else {
            mRefreshLayout.loadmoreFinish(result);
        }
    }

    /**
     * 获取指定的LinkedHashMap数据
     */
    public List<FaceGkAndHtkDetailBean> getLinkHashMapItem(int position) {
        List<FaceGkAndHtkDetailBean> beans = null;
        // Copies the entries to a list so they can be indexed. A position outside 0..size-1 throws
        // IndexOutOfBoundsException.
        List<Map.Entry<String, ArrayList<FaceGkAndHtkDetailBean>>> list_Data = new ArrayList<Map.Entry<String, ArrayList<FaceGkAndHtkDetailBean>>>(linkedHashMap.entrySet());
        Map.Entry<String, ArrayList<FaceGkAndHtkDetailBean>> entry = list_Data.get(position);
        beans = entry.getValue();

        return beans;
    }

    /**
     * 请求回头客数据.
     */
    private void requestHttpHtkfxData() {
        // On success, the refresh is finished with 0, the empty view is hidden and the chart is
        // built when distribute is non-empty. On failure, only the refresh is finished, with 1.
        CMemberManageManager.getInstance().requestFaceReturncustomerAnalyse(storeids, deviceids, stateDate, endDate,groupid, new MemberCallBackListener<ReturnCustomerAnalyseEntity>() {
            @Override
            public void onRequestSuccess(ReturnCustomerAnalyseEntity entity) {
                PringLog.print("lbin", "tab3 请求年龄分析==========" + (entity != null));
                // 0: 刷新成功
                finishRefreshOrLoadmore(0);
                mNoAvailableView.setVisibility(View.GONE);
                // The detail list is requested only when the response and its data are non-null,
                // even if the age data is absent.
                if (entity != null && entity.data!=null) {
                    if(entity.data.ages!=null){
                            if(entity.data.ages.distribute!=null&&entity.data.ages.distribute.size()>0){
                                List<ReturnCustomerAnalyseEntity.DistributeBeanXX> distribute= entity.data.ages.distribute;
                                initColmChartData(true,distribute);
                            }
                    }
                    requestHttpHtkfxListData();
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                // 1: 刷新失败
                finishRefreshOrLoadmore(1);
            }
        });
    }

    /**
     * 请求选中日期的年龄详情列表.
     */
    private void requestHttpHtkfxListData() {
        // The selected day is passed as both start and end, so the detail covers that single day.
        String startAndEndDate = listTitle.get(mAdapter.getSelectItem());
        CMemberManageManager.getInstance().requestFaceReturncustomerAgeDetail(storeids, deviceids, startAndEndDate, startAndEndDate,groupid, new MemberCallBackListener<ReturncustomerAgeDetailEntity>() {

            @Override
            public void onRequestSuccess(ReturncustomerAgeDetailEntity entity) {
                hideViewStubLoading();
                PringLog.print("lbin", "tab3 请求年龄详情==========" + (entity != null));
                // Empty data clears the list on screen; the loading view is hidden either
                // way on success.
                if (entity != null && entity.data != null && entity.data.size() > 0) {
                    if (mIsRefresh) {
                        linkedHashMap.clear();
                    }
                    // A fresh adapter is installed on each response, so new rows replace the old
                    // list rather than being added to it.
                    ageListAdapter = new CMAgeListAdapter(Customer_AgeDetailActivity.this);
                    lv_age.setAdapter(ageListAdapter);
                    ageListAdapter.updateAdapter(entity.data);
                    lv_age.setFocusable(false);

                } else {
                    // An empty or null response clears the list by installing an empty adapter.
                    ageListAdapter = new CMAgeListAdapter(Customer_AgeDetailActivity.this);
                    lv_age.setAdapter(ageListAdapter);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                // On failure, the list keeps whatever it showed before; only the loading view is
                // hidden.
                hideViewStubLoading();
            }
        });
    }


    private void registListener() {

    }
}
