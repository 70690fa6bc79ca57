/*
 * Shows a column chart of three counts (first, second and secondplus) and a table of per-group
 * rows for the stores and date range from the launching Intent. A pull to refresh, the first
 * window focus, or a tap on the empty-state view posts message 1 to the handler, which asks
 * CMemberManageManager for the summary with ComParams.CODE.TYPE1. The CustomerDDPCEntity reply
 * arrives through EventBus. When the three counts sum above zero, it rebuilds the chart and sends
 * a detail request, whose CustomerDdpcDetailEntity reply refills the list. Replies are received
 * only between registration in onCreate and unregistration in onDestroy.
 */
package com.dramerio.model.membermanage.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.CusDDPCAdapter;
import com.dramerio.model.membermanage.bean.CusDDPC;
import com.dramerio.model.membermanage.http.ComParams;
import com.dramerio.model.membermanage.http.entity.CustomerDDPCEntity;
import com.dramerio.model.membermanage.http.entity.CustomerDdpcDetailEntity;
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

public class RepeatCustomerDDPCActivity extends BaseTitleBarActivity implements PullToRefreshLayout.OnRefreshListener {



    private PullableScrollView scrollview;
    NoAvailableView mNoAvailableView;
    /**
     * 下拉刷新组合控件
     */
    private PullToRefreshLayout mRefreshLayout;

    /**
     * While true, each window focus change starts an auto refresh; the summary handler clears it
     * on the first reply.
     */
    private boolean mIsFirst = true;

    /**
     * Makes finishRefreshOrLoadmore call refreshFinish; the summary handler sets it to true before
     * finishing.
     */
    private boolean mIsRefresh = true;


    private ColumnChartView colChart;

    private ColumnChartData colData;

    /**
     * Taken from the extras store_ids, mDateStrStart and mDateStrEnd and passed unchanged to both
     * requests.
     */
    String storeids, stateDate, endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request can start so both reply types reach this activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.layout_repeatcustomer_ddpc);
        // Views must be bound before fillAdapter sets the adapter on listview; initdata then
        // supplies the six chart labels.
        initViews();
        initdata();
        fillAdapter();
        listview.setFocusable(false);
        scrollview.smoothScrollTo(0, 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fires on gaining and on losing focus; only before the first reply does it trigger a
        // refresh.
        if (mIsFirst) {
            mRefreshLayout.autoRefresh();
        }
    }


    @Override
    protected void onChangedTitleBarStyle(TextView vTitleName, TextView vLeft, TextView vRight) {
        super.onChangedTitleBarStyle(vTitleName, vLeft, vRight);
        vTitleName.setText(R.string.repeatcustomer34);
    }


    private void initdata() {
        // blank labels leave gaps between the three bars
        months = new String[]{getString(R.string.repeatcustomer60), " ", getString(R.string.repeatcustomer61), " ", getString(R.string.repeatcustomer62), " "};
        storeids = getIntent().getStringExtra("store_ids");
        stateDate =getIntent().getStringExtra("mDateStrStart");
        endDate = getIntent().getStringExtra("mDateStrEnd");
    }

    private void initViews() {
        mRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        mNoAvailableView = (NoAvailableView) findViewById(R.id.nav_noavailableview);
        // Puts the empty-state text a quarter of the screen height down; for example, a 1600 px
        // screen gives y = 400.
        float y = ScreenUtils.getScreenHeight(this) * 2.0f / 8.0f;
        mNoAvailableView.measureDistanceToTextView(ScreenUtils.getScreenWidth(this), y);
        // Shown until a summary reply arrives with a nonzero total.
        mNoAvailableView.setVisibility(View.VISIBLE);
        scrollview = (PullableScrollView) findViewById(R.id.scrollview);
        mRefreshLayout.setOnRefreshListener(this);
        listview = (ComListView) findViewById(R.id.listview);

        // A tap on the empty-state view reuses the pull-refresh path, ending in message 1 on the
        // handler.
        mNoAvailableView.executeClickRefreshToTextView(new NoAvailableView.OnClickRefreshCallback() {
            @Override
            public void onClickRefresh(View v) {
                mRefreshLayout.autoRefresh();
            }
        });


        listview = (ComListView) findViewById(R.id.listview);


        colChart = (ColumnChartView) findViewById(R.id.colChart);

        // Zoom stays off; horizontal container scrolling lets the chart sit inside the scroll
        // view.
        colChart.setZoomEnabled(false);
        colChart.setZoomType(ZoomType.HORIZONTAL);
        colChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        colChart.setOnTouchListener(new ColmChartTouchListener(scrollview));
        // Shares its flag with the per-column label setting, so a selected column shows its value.
        colChart.setValueSelectionEnabled(hasLabelForSelected);
    }


    CusDDPCAdapter mListAdapter;
    ComListView listview;
    /**
     * The adapter holds this instance; the detail handler refills it in place.
     */
    List<CusDDPC> list =new ArrayList<CusDDPC>();

    private void fillAdapter() {
        mListAdapter = new CusDDPCAdapter(this, list);
        listview.setAdapter(mListAdapter);
    }


    /**
     * With hasLabels false and hasLabelForSelected true, a value label appears only on the
     * selected column.
     */
    private boolean hasAxes = true;
    private boolean hasAxesNames = false;
    private boolean hasLabels = false;
    private boolean hasLabelForSelected = true;

    /**
     * Cleared at the start of each rebuild so columns do not accumulate across refreshes.
     */
    List<AxisValue> axisValues = new ArrayList<AxisValue>();
    List<Column> columns = new ArrayList<Column>();
    public String[] months = new String[]{};

    /**
     * Builds one single-value column per months entry from temp[i], or from 0 when flag is false
     * or temp is null; temp must be at least months.length long.
     */
    private void initColmChartData(boolean flag, long[] temp) {
        axisValues.clear();
        columns.clear();
        for (int i = 0; i < months.length; ++i) {
            List<ColumnValue> values = new ArrayList<ColumnValue>();
            // Runs once, giving exactly one value per column.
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
            // Column index i is the axis position, so blank labels sit under the gap columns.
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
        // Shows x from -2 to 8 over columns at 0 to 5, with the full data height in view, without
        // animation.
        Viewport v = new Viewport(-2f, colChart.getMaximumViewport().height(), 8, 0);
        colChart.setCurrentViewport(v, false);
    }




    @Override
    protected void onDestroy() {
        // Clears any pending message 1 so no request runs after destruction.
        hander.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private final MyHandler hander = new MyHandler(this);

    /**
     * Static with a weak reference, so a pending message does not keep the activity alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<RepeatCustomerDDPCActivity> mActivity;

        public MyHandler(RepeatCustomerDDPCActivity activity) {
            mActivity = new WeakReference<RepeatCustomerDDPCActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RepeatCustomerDDPCActivity activity = mActivity.get();
            switch (msg.what) {
                case 1://刷新数据
                    // Message 1 starts the summary request from the message queue.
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
     * Gets 0 after a successful reply and 1 otherwise, which ends the refresh indicator.
     */
    private void finishRefreshOrLoadmore(int status) {
        if (mIsRefresh) {
            mRefreshLayout.refreshFinish(status);
        } else {
            mRefreshLayout.loadmoreFinish(status);
        }
    }

    private void requestHttpData() {
        // Summary request with type code TYPE1; the detail request reuses this code with the same
        // stores and dates.
        CMemberManageManager.getInstance().requestReturnanalys(storeids, stateDate, endDate, ComParams.CODE.TYPE1);
    }


    public void onEventMainThread(CustomerDdpcDetailEntity entity) {
        // Only a successful reply replaces the rows; a failed one keeps the old list.
        if (entity != null && entity.isSuccess) {
            list.clear();
            List<CustomerDdpcDetailEntity.DdpcDetailBean> nList = entity.data;
            if (nList != null) {
                for (CustomerDdpcDetailEntity.DdpcDetailBean bean : nList) {
                    // Row fields are passed through as received, with no StringUtils
                    // normalization.
                    CusDDPC ddpc = new CusDDPC(bean.group_name, bean.first, bean.second, bean.secondplus);
                    list.add(ddpc);
                }
            }
            // Runs on every success, so null data leaves the list empty.
            mListAdapter.notifyDataSetChanged();
        }
    }


    public void onEventMainThread(CustomerDDPCEntity entity) {
        // Any reply clears mIsFirst, which ends the auto refresh on focus.
        mIsFirst = false;
        mIsRefresh = true;
        PringLog.print("lbin", "到点频次明细==========" + entity.isSuccess);
        if (entity != null && entity.isSuccess) {
            if (entity != null && entity.data != null) {

                CustomerDDPCEntity.DdpcBean bean = entity.data;
                Float first = Float.parseFloat(StringUtils.getIntStr(bean.first));
                Float second = Float.parseFloat(StringUtils.getIntStr(bean.second));
                Float secondplus = Float.parseFloat(StringUtils.getIntStr(bean.secondplus));
                Float all = Float.parseFloat(StringUtils.getIntStr(bean.all));

                // Sum of the three counts; for example, "0", "0" and "0" give 0, so the empty
                // state is shown and the chart keeps its last content.
                Float total = first + second + secondplus;
                if(total > 0) {
                    // Hidden only when there is something to draw.
                    mNoAvailableView.setVisibility(View.GONE);
                    // The detail request goes out only with a nonzero total; its reply fills the
                    // list.
                    CMemberManageManager.getInstance().requestReturnanalysDetail(storeids, stateDate, endDate, ComParams.CODE.TYPE1,"1");

                    int int_length = months.length;

                    long temp[] = new long[int_length];
                    // Only even indexes get counts: 0 gets first, 2 gets second and 4 gets
                    // secondplus, while odd slots keep the array's default 0 under the blank
                    // labels. For example, "5", "2" and "1" give {5, 0, 2, 0, 1, 0}.
                    for(int i=0; i<int_length;i++){

                        if(i==0){
                            temp[i]=Long.parseLong(StringUtils.getIntStr(bean.first));
                        } else if(i==2){
                            temp[i]=Long.parseLong(StringUtils.getIntStr(bean.second));
                        } else if(i==4){
                            temp[i]=Long.parseLong(StringUtils.getIntStr(bean.secondplus));
                        }

                    }

                    // The chart is rebuilt only here, from the long counts.
                    initColmChartData(true, temp);
                }else {
                    mNoAvailableView.setVisibility(View.VISIBLE);
                }
            }

            // A zero total still ends with status 0; only a null or failed reply uses 1.
            finishRefreshOrLoadmore(0);
        } else {
            finishRefreshOrLoadmore(1);
        }
    }
}
