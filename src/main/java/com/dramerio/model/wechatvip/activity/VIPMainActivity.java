/*
 * Shows a membership dashboard: growth counts for day, week and month, a line chart of store
 * visits over the last seven days, and six action tiles that open other screens. On creation it
 * queries the store list, and only after that succeeds does it fill mStores and send the growth
 * and visitor requests, which carry those ids. Replies come back as EventBus events handled by the
 * onEventMainThread overloads, so they reach the screen only while it is registered, from onResume
 * until onStop. Visitor records flow through updateChartData, which builds the chart layers and
 * axes and then sets the visible window.
 */
package com.dramerio.model.wechatvip.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.frame.lib.log.L;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.WechatVipManager;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipVarianceEntity;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVisitorEntity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.wechatvip.R;
import com.dramerio.model.wechatvip.utils.WechatVipMgrUtils;
import com.dramerio.model.wechatvip.view.VIPMainActionView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ColumnValue;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;

import pub.devrel.easypermissions.EasyPermissions;

public class VIPMainActivity extends BaseTitleBarActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks{
    private Context mContext;
    /**
     * Store ids filled by the store-list callback in initData; empty until that reply arrives,
     * then sent both as the store_group_id request parameter and as the store_ids extra to the
     * screens opened from the tiles.
     */
    private ArrayList<String> mStores = new ArrayList<String>();
    private TextView mTxtAddDay,mTxtAddWeek,mTxtAddMonth;
    private TextView mTxtLoseDay,mTxtLoseWeek,mTxtLoseMonth;
    private TextView mTxtIncreaseDay,mTxtIncreaseWeek,mTxtIncreaseMonth;
    private VIPMainActionView mAction1,mAction2,mAction3,mAction4,mAction5,mAction6;
    // chart
    private ComboLineColumnChartView mChart;
    /**
     * X-axis labels, one per visitor record, rebuilt by generateLineData and read by
     * updateChartData; the line data must be generated before the axis is built for the labels to
     * match the points.
     */
    private List<AxisValue> axisXValues = new ArrayList<>();
    /**
     * Y-axis values rebuilt alongside the x labels, spaced by the step computed in
     * generateLineData.
     */
    private List<AxisValue> axisYValues = new ArrayList<>();
    /**
     * Number of y-axis values generated, and also the divisor used to find their step.
     */
    private int mMaxYLine = 6;
    /**
     * Column list shared by every chart update; generateColumnData clears it before each build.
     */
    private List<Column> columns1 = new ArrayList<>();
    private int mColorGray = 0;
    private int mColorWhite = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.wechatvip_main);
        // Views are bound and the chart configured before the store query starts, because the
        // replies it triggers write into those text views and the chart.
        initViews();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run again without onStop in between, after a pause alone, so the check
        // keeps the activity from being registered twice.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // From here until the next onResume, growth and chart replies are not delivered to this
        // screen.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Receives failure events from any of the requests; it only logs, so a failed request leaves
     * the numbers and chart as they were.
     */
    public void onEventMainThread(VolleyEntity errorInfo) {
        L.d("vipdebug", "查询失败，" + errorInfo.getMsg());
    }

    @Override
    protected void onChangedTitleBarStyle(TextView mTxtTitle, TextView mTxtTitleRight,
                                          TextView mTxtSecondTitle) {
        super.onChangedTitleBarStyle(mTxtTitle, mTxtTitleRight, mTxtSecondTitle);
        String titleName = WechatVipMgrUtils.getInstance().getModuleTitleName();
        titleName = TextUtils.isEmpty(titleName)? getString(R.string.str_vip_9):titleName;
        mTxtTitle.setText(titleName);
        mTxtTitle.setText(getString(R.string.str_vip_9));
    }

    private void initViews(){
        mColorGray = ContextCompat.getColor(this, R.color.ulu20_666666);
        mColorWhite = ContextCompat.getColor(this, R.color.white);
        mTxtAddDay = (TextView)findViewById(R.id.vipmain_txt_add_day);
        mTxtAddWeek = (TextView)findViewById(R.id.vipmain_txt_add_week);
        mTxtAddMonth = (TextView)findViewById(R.id.vipmain_txt_add_month);
        mTxtLoseDay = (TextView)findViewById(R.id.vipmain_txt_lose_day);
        mTxtLoseWeek = (TextView)findViewById(R.id.vipmain_txt_lose_week);
        mTxtLoseMonth = (TextView)findViewById(R.id.vipmain_txt_lose_month);
        mTxtIncreaseDay = (TextView)findViewById(R.id.vipmain_txt_increase_day);
        mTxtIncreaseWeek = (TextView)findViewById(R.id.vipmain_txt_increase_week);
        mTxtIncreaseMonth = (TextView)findViewById(R.id.vipmain_txt_increase_month);
        mAction1 = (VIPMainActionView)findViewById(R.id.vipmain_action_1);
        mAction1.setOnClickListener(this);
        mAction2 = (VIPMainActionView)findViewById(R.id.vipmain_action_2);
        mAction2.setOnClickListener(this);
        mAction3 = (VIPMainActionView)findViewById(R.id.vipmain_action_3);
        mAction3.setOnClickListener(this);
        mAction4 = (VIPMainActionView)findViewById(R.id.vipmain_action_4);
        mAction4.setOnClickListener(this);
        mAction5 = (VIPMainActionView)findViewById(R.id.vipmain_action_5);
        mAction5.setOnClickListener(this);
        mAction6 = (VIPMainActionView)findViewById(R.id.vipmain_action_6);
        mAction6.setOnClickListener(this);
        mChart = (ComboLineColumnChartView)findViewById(R.id.vipmain_chart_line);
        initLineChart();
    }
    private void initData(){
        // The store list is requested with an empty string argument; the growth and visitor
        // requests are sent only from the success callback, so if it fails the dashboard stays
        // empty and tiles 4 and 6 show the no-store message.
        CStoreManager.getInstance().queryStoreList("", new IStoreListCallback<List<IStoreList>>() {
            @Override
            public void onStoreListSuccess(List<IStoreList> list) {
                L.w("vipdebug","门店列表查询成功,店数:"+list.size());
                // Cleared first so a repeated success callback replaces the ids instead of
                // appending to them.
                mStores.clear();
                for(IStoreList store:list){
                    mStores.add(store.getStoreId());
                }
                requestWechatVipVariance();
                requestWechatVipVisitorGraph();
            }

            @Override
            public void onStoreListFailed(VolleyEntity volleyEntity) {
                L.w("vipdebug","门店列表查询失败");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        L.i("permdebug", "onRequestPermissionsResult");
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        L.i("permdebug", "onPermissionsGranted");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        L.i("permdebug", "onPermissionsDenied");
        Toast.makeText(this, getString(R.string.str_vip_79), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        // Each tile opens its own screen; tiles 3, 4, 5 and 6 pass the current store ids as the
        // store_ids extra, and only tiles 4 and 6 refuse to open while no ids are loaded.
        int id = view.getId();
        if (id == R.id.vipmain_action_1) {
            // The scanner needs the camera; without permission it is requested with code
            // RequectCodes.CAMERA, and the user has to tap again after granting because
            // onPermissionsGranted does not open the scanner.
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                EasyPermissions.requestPermissions(this, getString(R.string.str_vip_80), RequectCodes.CAMERA, Manifest.permission.CAMERA);
                return;
            } else {
                Intent scanIntent = new Intent(VIPMainActivity.this, WechatVipScanActivity.class);
                startActivity(scanIntent);
            }
            return;
        } else if (id == R.id.vipmain_action_2) {
            Intent promotionIntent = new Intent(VIPMainActivity.this,VIPPromotionEditActivity.class);
            startActivity(promotionIntent);
        } else if (id == R.id.vipmain_action_3) {
            Intent promotionListIntent = new Intent(VIPMainActivity.this,VIPPromotionListActivity.class);
            promotionListIntent.putStringArrayListExtra("store_ids", mStores);
            startActivity(promotionListIntent);
        } else if (id == R.id.vipmain_action_4) {
            if(mStores.size()<=0){
                Toast.makeText(mContext, R.string.str_vip_13, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent vipListIntent = new Intent(VIPMainActivity.this, VIPListActivity.class);
            vipListIntent.putStringArrayListExtra("store_ids", mStores);
            startActivity(vipListIntent);
        } else if (id == R.id.vipmain_action_5) {
            Intent trafficIntent = new Intent(VIPMainActivity.this, VIPTrafficActivity.class);
            trafficIntent.putStringArrayListExtra("store_ids", mStores);
            // Started for a result with code 1009; onActivityResult reloads the visitor chart when
            // it returns.
            startActivityForResult(trafficIntent, 1009);
        } else if (id == R.id.vipmain_action_6) {
            if(mStores.size()<=0){
                Toast.makeText(mContext, R.string.str_vip_13, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent vipListIntent = new Intent(VIPMainActivity.this, VIPStoresActivity.class);
            vipListIntent.putStringArrayListExtra("store_ids", mStores);
            startActivity(vipListIntent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request code and result, a cancelled child screen included, so returning
        // reloads the last seven days of visits.
        requestWechatVipVisitorGraph();
    }

    private void initLineChart(){
        // Gesture zoom is off but horizontal container scrolling is on, so the user pans along the
        // x axis when there are more points than the window set in updateChartData shows.
        mChart.setZoomEnabled(false);
        // The touch callbacks are empty; value selection still marks the tapped point, and because
        // line labels are shown only for the selected value, tapping a point reveals its date and
        // count.
        mChart.setOnValueTouchListener(new ComboLineColumnChartView.ComboLineColumnChartOnValueTouchListener() {
            @Override
            public void onColumnValueTouched(int i, int i1, ColumnValue columnValue, float v, float v1) {

            }

            @Override
            public void onNothingTouched() {

            }

            @Override
            public void onPointValueTouched(int i, int i1, PointValue pointValue, float v, float v1) {
            }

        });
        mChart.setInteractive(true);
        mChart.setValueSelectionEnabled(true);
        mChart.setZoomType(ZoomType.HORIZONTAL);
        mChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
    }

    private String getYMD(Calendar cal){
        // Formats the calendar's instant as a year-month-day string through the shared DateUtils.
        return DateUtils.getInstance().createDateToYMD(cal.getTimeInMillis());
    }

    private void requestWechatVipVariance(){
        NameValueUtils nameValueUtils = new NameValueUtils();
        // Sends the whole id list under one key; the reply arrives as a WechatVipVarianceEntity
        // event.
        nameValueUtils.put("store_group_id", mStores);
        WechatVipManager.getInstance().requestWechatVipVariance(nameValueUtils);
    }
    /**
     * Fills the nine counters: rows are added, lost and net growth (up_num, lose_num,
     * real_up_num), columns are today, week and month.
     */
    public void onEventMainThread(WechatVipVarianceEntity entity) {
        L.d("vipdebug", "会员增长情况查询成功");
        mTxtAddDay.setText(entity.data.today.up_num);
        mTxtAddWeek.setText(entity.data.week.up_num);
        mTxtAddMonth.setText(entity.data.month.up_num);
        mTxtLoseDay.setText(entity.data.today.lose_num);
        mTxtLoseWeek.setText(entity.data.week.lose_num);
        mTxtLoseMonth.setText(entity.data.month.lose_num);
        mTxtIncreaseDay.setText(entity.data.today.real_up_num);
        mTxtIncreaseWeek.setText(entity.data.week.real_up_num);
        mTxtIncreaseMonth.setText(entity.data.month.real_up_num);
    }

    private void requestWechatVipVisitorGraph(){
        Calendar endCal = Calendar.getInstance();
        Calendar startCal = Calendar.getInstance();
        // The start is exactly seven days back: 7*24*3600*1000 = 604,800,000 ms before now, so
        // start_date and end_date are seven calendar days apart.
        long startTime = endCal.getTimeInMillis()-(7*24*3600*1000L);
        startCal.setTimeInMillis(startTime);
        L.d("vipdebug", "用户到店统计");
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_group_id", mStores);
        nameValueUtils.put("start_date",getYMD(startCal));
        nameValueUtils.put("end_date",getYMD(endCal));
        WechatVipManager.getInstance().requestWechatVipVisitorGraph(nameValueUtils);
    }
    /**
     * Reply handler for the visitor request; passes its records straight to the chart.
     */
    public void onEventMainThread(WechatVisitorEntity entity) {
        L.d("vipdebug", "用户到店统计查询成功:记录数："+entity.data.size());
        updateChartData(entity.data);
    }

    private void updateChartData(List<WechatVisitorEntity.Obj> data){
        // Both layers are built before the x axis is created, since generateLineData refills the
        // axisXValues list that the axis reads.
        ComboLineColumnChartData comboLineColumnChartData = new ComboLineColumnChartData(generateColumnData(data), generateLineData(data));
        Axis axisX = new Axis(axisXValues);
        Axis axisY = new Axis().setHasLines(true);//y轴设置

        comboLineColumnChartData.setAxisXBottom(axisX);
        comboLineColumnChartData.setAxisYLeft(axisY);
        mChart.setComboLineColumnChartData(comboLineColumnChartData);
        // 初始值
        Viewport port = new Viewport(mChart.getMaximumViewport());
        port.left = -1;
        port.right = 7;
        port.top = mChart.getMaximumViewport().height();
        port.bottom = -1;
        mChart.setCurrentViewport(port,false);
    }

    private ColumnChartData generateColumnData(List<WechatVisitorEntity.Obj> data){
        //  柱状图
        columns1.clear();// 注意必须要加上，否则会在之前的基础上进行叠加
        return new ColumnChartData(columns1);
    }

    //折线图数据
    private LineChartData generateLineData(List<WechatVisitorEntity.Obj> data) {
        // With no records, null goes into the combo data as the line layer and the axis lists keep
        // their previous contents.
        if(null==data || data.size()<=0) return null;

        axisXValues.clear();
        axisYValues.clear();
        List<Line> lines = new ArrayList<>();
        List<PointValue> linePoints = new ArrayList<>();
        int maxValue = 0;
        for (int i = 0; i < data.size(); i++) {
            WechatVisitorEntity.Obj obj = data.get(i);
            // Counts are parsed as decimals, then truncated: "12.7" becomes 12 and a non-numeric
            // string throws NumberFormatException. The truncated value is written back into the
            // record so the label shows the whole number.
            int val = Double.valueOf(obj.num).intValue();
            if(val>maxValue){
                maxValue = val;
            }
            obj.num = ""+val;
            PointValue pointValue = new PointValue(i, val);
            // substring(5) drops the first five characters of the date, both for this label and
            // for the axis label below; a date shorter than five characters throws.
            pointValue.setLabel(getString(R.string.str_vip_33, obj.date.substring(5), obj.num).toCharArray());
            linePoints.add(pointValue);

            AxisValue axisValue = new AxisValue(i).setValue(i).setLabel(obj.date.substring(5).toCharArray());
            axisXValues.add(axisValue);
        }
        // Y step: start from max/6, then take the first multiple of 10 strictly above it, trying
        // only values below the max. For a max of 125, 125/6 = 20; the loop tries 0, 10, 20, then
        // 30, so step is 30 and the labels run 0 to 150. For a max of 5 the loop finds nothing,
        // step stays 0 and becomes 10.
        int MaxYItem = mMaxYLine;
        int step = maxValue/MaxYItem;
        for(int i=0;i<maxValue;i+=10){
            if(i>step){
                step = i;
                break;
            }
        }
        if(step<=0) step = 10;
        for (int i2 = 0; i2 < MaxYItem; i2++) {
            axisYValues.add(new AxisValue(i2).setValue(i2*step).setLabel(String.valueOf(i2*step).toCharArray()));
        }
        Line line = new Line(linePoints).setColor(ChartUtils.COLOR_CHART3);
        line.setCubic(false);
        line.setHasLabels(true);
        line.setHasLines(true);
        line.setHasPoints(true);
        line.setFilled(true);
        line.setPointRadius(3);
        line.setSolid(false);
        // Labels appear only for the selected point, which pairs with the value selection enabled
        // in initLineChart.
        line.setHasLabelsOnlyForSelected(true);
        lines.add(line);
        LineChartData lineData = new LineChartData(lines);
        lineData.setValueLabelBackgroundEnabled(true);
        lineData.setValueLabelBackgroundAuto(false);//不自动计算LABEL背景颜色
        return lineData;
    }

}
