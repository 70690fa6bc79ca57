/*
 * Shows a six-column chart and a table of counts by age band for the stores and date range passed
 * in the launching Intent. A pull to refresh, the first window focus, or a tap on the empty-state
 * view posts message 1 to the handler, which asks CMemberManageManager for the summary with
 * ComParams.CODE.TYPE2. The CustomerNLFXEntity reply arrives through an EventBus onEventMainThread
 * handler. When its six counts sum above zero, the handler rebuilds the chart and sends a detail
 * request, whose CustomerNlfbDetailEntity reply refills the list. Both replies can only be
 * received between the EventBus registration in onCreate and the unregistration in onDestroy.
 */
package com.dramerio.model.membermanage.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.CusDDNLAdapter;
import com.dramerio.model.membermanage.bean.CusDDNL;
import com.dramerio.model.membermanage.http.ComParams;
import com.dramerio.model.membermanage.http.entity.CustomerNLFXEntity;
import com.dramerio.model.membermanage.http.entity.CustomerNlfbDetailEntity;
import com.dramerio.model.membermanage.listener.ColmChartTouchListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.view.NoAvailableView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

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

public class RepeatCustomerDDNLActivity extends BaseTitleBarActivity implements PullToRefreshLayout.OnRefreshListener {



    private PullableScrollView scrollview;
    NoAvailableView mNoAvailableView;
    /**
     * 下拉刷新组合控件
     */
    private PullToRefreshLayout mRefreshLayout;

    /**
     * Stays true until the first summary reply arrives, and while it is true each window focus
     * change starts another auto refresh. The initial load therefore begins once the window is
     * shown.
     */
    private boolean mIsFirst = true;

    /**
     * Chooses refreshFinish over loadmoreFinish in finishRefreshOrLoadmore; the summary handler
     * sets it to true before finishing.
     */
    private boolean mIsRefresh = true;


    private ColumnChartView colChart;

    private ColumnChartData colData;

    /**
     * Read from the Intent extras store_ids, mDateStrStart and mDateStrEnd, and passed unchanged
     * to both the summary and the detail request.
     */
    String storeids, stateDate, endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request can start so the replies reach the onEventMainThread
        // handlers; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.layout_repeatcustomer_ddnl);
        // Views are bound first because fillAdapter uses listview; initdata then fills months,
        // whose length sets the chart's column count.
        initViews();
        initdata();
        fillAdapter();
        listview.setFocusable(false);
        scrollview.smoothScrollTo(0, 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on gaining and on losing focus alike; the flag, cleared by the summary handler,
        // limits auto refresh to the time before the first reply.
        if (mIsFirst) {
            mRefreshLayout.autoRefresh();
        }
    }


    @Override
    protected void onChangedTitleBarStyle(TextView vTitleName, TextView vLeft, TextView vRight) {
        super.onChangedTitleBarStyle(vTitleName, vLeft, vRight);
        vTitleName.setText(R.string.repeatcustomer36);
    }


    private void initdata() {
        // One label per chart column, in band order; the summary handler maps index 0 to age10
        // through index 5 to age60plus, so this order must match that mapping.
        months = new String[]{getString(R.string.repeatcustomer78), getString(R.string.repeatcustomer79), getString(R.string.repeatcustomer80), getString(R.string.repeatcustomer81), getString(R.string.repeatcustomer82),getString(R.string.repeatcustomer83)};
        storeids = getIntent().getStringExtra("store_ids");
        stateDate =getIntent().getStringExtra("mDateStrStart");
        endDate = getIntent().getStringExtra("mDateStrEnd");
    }


    private void initViews() {
        mRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        mNoAvailableView = (NoAvailableView) findViewById(R.id.nav_noavailableview);
        // Places the empty-state text a quarter of the screen height down; for example, a 2000 px
        // screen gives y = 500.
        float y = ScreenUtils.getScreenHeight(this) * 2.0f / 8.0f;
        mNoAvailableView.measureDistanceToTextView(ScreenUtils.getScreenWidth(this), y);
        // Visible from the start and hidden only once a summary reply carries nonzero data.
        mNoAvailableView.setVisibility(View.VISIBLE);
        scrollview = (PullableScrollView) findViewById(R.id.scrollview);
        mRefreshLayout.setOnRefreshListener(this);
        listview = (ComListView) findViewById(R.id.listview);

        // A tap on the empty-state view goes through the same auto refresh as the pull gesture,
        // ending in message 1 on the handler.
        mNoAvailableView.executeClickRefreshToTextView(new NoAvailableView.OnClickRefreshCallback() {
            @Override
            public void onClickRefresh(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
        layout_2 = (LinearLayout) findViewById(R.id.lay_out);
        colChart = (ColumnChartView) findViewById(R.id.colChart);

        // Zoom is off, so the horizontal zoom type only matters if zoom is turned on; container
        // scrolling lets the chart sit inside the scroll view.
        colChart.setZoomEnabled(false);
        colChart.setZoomType(ZoomType.HORIZONTAL);
        colChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        colChart.setOnTouchListener(new ColmChartTouchListener(scrollview));
        // Uses the same flag as the per-column label setting, so selecting a column shows its
        // value label.
        colChart.setValueSelectionEnabled(hasLabelForSelected);
    }


    CusDDNLAdapter mListAdapter;
    ComListView listview;
    LinearLayout layout_2;
    /**
     * The adapter holds this same list instance; the detail handler clears and refills it in
     * place, so it must not be reassigned.
     */
    List<CusDDNL> list =new ArrayList<CusDDNL>();

    private void fillAdapter() {
        mListAdapter = new CusDDNLAdapter(this, list);
        listview.setAdapter(mListAdapter);
    }


    /**
     * Display switches read by initColmChartData: with hasLabels false and hasLabelForSelected
     * true, a value label shows only on the selected column, and hasAxesNames false skips the axis
     * names.
     */
    private boolean hasAxes = true;
    private boolean hasAxesNames = false;
    private boolean hasLabels = false;
    private boolean hasLabelForSelected = true;

    /**
     * Reused across rebuilds and cleared at the start of each initColmChartData call, so a second
     * refresh does not append a second set of columns.
     */
    List<AxisValue> axisValues = new ArrayList<AxisValue>();
    List<Column> columns = new ArrayList<Column>();
    public String[] months = new String[]{};

    /**
     * Builds one single-value column per months entry, with value temp[i], or 0 when flag is false
     * or temp is null; temp needs at least months.length entries. For example, temp {3, 7, 0, 0,
     * 0, 0} gives a first column of height 3 labeled "3" under months[0].
     */
    private void initColmChartData(boolean flag, long[] temp) {
        axisValues.clear();
        columns.clear();
        for (int i = 0; i < months.length; ++i) {
            List<ColumnValue> values = new ArrayList<ColumnValue>();
            // Runs once, so each column holds exactly one value.
            for (int j = 0; j < 1; ++j) {
                long end = 0L;
                if (flag) {
                    if(null != temp) {
                        end =  temp[i];
                    }
                }
                ColumnValue value = new ColumnValue(end, ChartUtils.COLOR_BLUE);
                value.setLabel((""+end).toCharArray());
                values.add(value);
            }
            // The column index i is the axis position, which ties label months[i] to the column
            // built in the same pass.
            axisValues.add(new AxisValue(i).setLabel(months[i].toCharArray()));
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
        colChart.setColumnChartData(colData);
        // Left -2, top at the full data height, right 8 and bottom 0: a 10-unit-wide window around
        // the columns at x 0 to 5 with every value in view, applied without animation.
        Viewport v = new Viewport(-2f, colChart.getMaximumViewport().height(), 8, 0);
        colChart.setCurrentViewport(v, false);
    }




    @Override
    protected void onDestroy() {
        // Drops any queued message 1 so no request starts after the activity is destroyed.
        hander.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Built while the activity is constructed on the main thread, so the no-argument Handler
     * constructor binds it to that thread's looper.
     */
    private final MyHandler hander = new MyHandler(this);

    /**
     * Static and holding only a weak reference, so a queued message does not keep the activity
     * alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<RepeatCustomerDDNLActivity> mActivity;

        public MyHandler(RepeatCustomerDDNLActivity activity) {
            mActivity = new WeakReference<RepeatCustomerDDNLActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RepeatCustomerDDNLActivity activity = mActivity.get();
            switch (msg.what) {
                case 1://刷新数据
                    // The only handled message; the summary request runs from the queue rather
                    // than inside onRefresh.
                    activity.requestHttpData();
                    break;

                default:
                    break;
            }
        }
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        hander.sendEmptyMessage(1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    /**
     * Status 0 follows a successful summary reply and 1 a missing or failed one; the refresh
     * layout receives it when its indicator ends.
     */
    private void finishRefreshOrLoadmore(int status) {
        if (mIsRefresh) {
            mRefreshLayout.refreshFinish(status);
        } else {
            mRefreshLayout.loadmoreFinish(status);
        }
    }

    private void requestHttpData() {
        // Summary request with type code TYPE2; the reply comes back as CustomerNLFXEntity, and
        // the detail request reuses the same stores, dates and code.
        CMemberManageManager.getInstance().requestReturnanalys(storeids, stateDate, endDate, ComParams.CODE.TYPE2);
    }


    /**
     * Fills the list from the detail reply. In each row, age30 and age40 are merged into one
     * column. For example, "12" and "8" give "20". Both values are normalized with
     * StringUtils.getIntStr first, as in the summary handler.
     */
    public void onEventMainThread(CustomerNlfbDetailEntity entity) {
        // A failed or null reply leaves the previous rows on screen; only a success clears and
        // rebuilds them.
        if (entity != null && entity.isSuccess) {
            list.clear();
            List<CustomerNlfbDetailEntity.NlfbDetailBean> nList = entity.data;
            if (nList != null) {
                for (CustomerNlfbDetailEntity.NlfbDetailBean bean : nList) {
                    CusDDNL ddnl = new CusDDNL(bean.group_name, bean.age10,bean.age20, String.valueOf(Long.parseLong(StringUtils.getIntStr(bean.age30))+Long.parseLong(StringUtils.getIntStr(bean.age40))), bean.age60,bean.age60plus);
                    list.add(ddnl);
                }
            }
            // Runs on every success, so a success with null data leaves the list empty.
            mListAdapter.notifyDataSetChanged();
        }
    }


    public void onEventMainThread(CustomerNLFXEntity entity) {
        // Any reply, successful or not, clears mIsFirst and so stops later focus changes from
        // refreshing.
        mIsFirst = false;
        mIsRefresh = true;
        PringLog.print("lbin", "年龄分析明细==========" + entity.isSuccess);
        if (entity != null && entity.isSuccess) {
            if (entity != null && entity.data != null) {
                // Hidden as soon as data exists, then shown again below if all six counts sum to
                // zero.
                mNoAvailableView.setVisibility(View.GONE);
                CustomerNLFXEntity.NLFXBean bean = entity.data;
                Float age10 = Float.parseFloat(StringUtils.getIntStr(bean.age10));
                Float age20 = Float.parseFloat(StringUtils.getIntStr(bean.age20));
                Float age30 = Float.parseFloat(StringUtils.getIntStr(bean.age30));
                Float age40 = Float.parseFloat(StringUtils.getIntStr(bean.age40));
                Float age60 = Float.parseFloat(StringUtils.getIntStr(bean.age60));
                Float age60plus = Float.parseFloat(StringUtils.getIntStr(bean.age60plus));

                // The sum only chooses between chart and empty state; six "0" values give 0, and
                // the chart keeps whatever it last drew.
                Float all = age10 + age20 + age30 + age40+age60+age60plus;

                if(all > 0){
                    // Sent only when there is data; its reply is handled by the
                    // CustomerNlfbDetailEntity method.
                    CMemberManageManager.getInstance().requestReturnanalysDetail(storeids, stateDate, endDate, ComParams.CODE.TYPE2,"1");
                    int int_length = months.length;

                    long temp[] = new long[int_length];
                    // Maps each index to a band, 0 to age10 and 1 to age20 up to 5 to age60plus;
                    // with six entries, i%6==0 holds only at 0. For example, age20 "12" sets
                    // temp[1] = 12.
                    for(int i=0; i<int_length;i++){

                        if((i)%6==0){
                            temp[i]=Long.parseLong(StringUtils.getIntStr(bean.age10));
                        } else if(i==1){
                            temp[i]=Long.parseLong(StringUtils.getIntStr(bean.age20));
                        } else if(i==2){
                            temp[i]=Long.parseLong(StringUtils.getIntStr(bean.age30));
                        } else if(i==3){
                            temp[i]=Long.parseLong(StringUtils.getIntStr(bean.age40));
                        } else if(i==4){
                            temp[i]=Long.parseLong(StringUtils.getIntStr(bean.age60));
                        } else if(i==5){
                            temp[i]=Long.parseLong(StringUtils.getIntStr(bean.age60plus));
                        }

                    }

                    // The chart is rebuilt only here, and it uses the counts parsed as longs
                    // rather than the Float values summed above.
                    initColmChartData(true, temp);
                }else{
                    mNoAvailableView.setVisibility(View.VISIBLE);
                }
            }



            // Ends with 0 even when the counts sum to zero; 1 is used only for a null or failed
            // reply.
            finishRefreshOrLoadmore(0);
        } else {
            finishRefreshOrLoadmore(1);
        }
    }
}
