/*
 * Shows member traffic for the stores passed in the intent: a line chart of daily visitor counts
 * over a chosen date range, above a paged list of visiting users. Requests go out through
 * WechatVipManager, and results come back as EventBus events handled by the onEventMainThread
 * overloads, which are registered only between onResume and onStop. List paging is driven by
 * mCursor, mQuerying, mIsFirst and mIsLoadEnd, which the refresh listener, the browse request and
 * its result handler share. mHandler turns each page result into finish calls on the
 * pull-to-refresh view.
 */
package com.dramerio.model.wechatvip.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.WechatVipManager;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipBrowseListEntity;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipTagsEntity;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVisitorEntity;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.doubledateselector.DoubleDateSelector;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.wechatvip.R;
import com.dramerio.model.wechatvip.adapter.VipTrafficListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

// 会员统计
public class VIPTrafficActivity extends BaseTitleBarActivity {

	private PullToRefreshListView mRefreshListView;
	private LineChartView mChart;
	private Context mContext;
	private VipTrafficListAdapter mAdapter;
	/**
	 * Replaced in initData by the "store_ids" intent extra, and sent as store_group_id with every
	 * request.
	 */
	private ArrayList<String> mStores = new ArrayList<>();
	private TextView mTxtDate;
	private DoubleDateSelector mDateeSelector;
	/**
	 * Outer bounds handed to the date selector; the selected range lives in the two fields below
	 * them.
	 */
	private Calendar mStartCalendar;
	private Calendar mEndCalendar;
	/**
	 * Currently selected range, seven days back to now by default; it feeds both the date label
	 * and the graph request.
	 */
	private Calendar mLeftSelectCalender;
	private Calendar mRightSelectCalender;

	private WechatVipTagsEntity mVipTags;
	/**
	 * An empty cursor asks for the first page; after each page it becomes that page's next_cursor.
	 */
	private String mCursor = "";
	/**
	 * Set by mHandler when a page comes back with no next_cursor; only a pull-down refresh clears
	 * it.
	 */
	private boolean mIsLoadEnd = false;
	private boolean mQuerying = false; // 查询中的标记，保证一次只查一个,丢弃查的更多的
	/**
	 * True only between a pull-down refresh and the arrival of its first page; it tells the
	 * adapter and the finish logic that this page starts a new list.
	 */
	private boolean mIsFirst = false;

	/**
	 * Both axis lists are cleared and rebuilt on every graph result.
	 */
	private List<AxisValue> axisXValues = new ArrayList<AxisValue>();     //X轴刻度
	private List<AxisValue> axisYValues = new ArrayList<AxisValue>();
	private final static int date_update = 1;
	private final static int date_updateAdapter = 2;
	/**
	 * Number of Y ticks, also the divisor used to pick the tick step.
	 */
	private int mMaxYLine = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.wechatvip_traffic);
		initViews();
		initData();

	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume runs on every return to the screen, so registration is guarded to happen once.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onStop() {
		// Events posted while stopped are not delivered here.
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	/**
	 * A failed request resets mQuerying and finishes the refresh view.
	 */
	public void onEventMainThread(VolleyEntity entity) {
		L.d("fanlin","查询失败，"+entity.getMsg());
		mQuerying = false;
		// The refresh header is finished too only while a refresh is pending; the footer gets code
		// 1, the same as "no more pages".
		onFinishRefreshOrLoad(mIsFirst, false);
	}

	@Override
	protected void onChangedTitleBarStyle(TextView centerTextView, TextView rightTextView, TextView rightTextView2) {
		super.onChangedTitleBarStyle(centerTextView, rightTextView, rightTextView2);
		centerTextView.setText(getString(R.string.str_vip_10));
	}

	private void initViews() {
		mTxtDate = (TextView) findViewById(R.id.viptraffic_date);
		mTxtDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new selector is built on each click, seeded with the bounds and the current
				// selection, so it opens on the range now shown.
				mDateeSelector = new DoubleDateSelector(mContext,
						new DoubleDateSelector.ResultHandler() {
							@Override
							public void handle(String time, String timeEnd) {

							}

							@Override
							public void handle(Calendar startCal, Calendar endCal) {
								// Only the graph is requested again, because the browse-list
								// request carries no dates.
								mLeftSelectCalender = startCal;
								mRightSelectCalender = endCal;
								mHandler.sendEmptyMessage(date_update);
								requestWechatVipVisitorGraph();
							}
						}, mStartCalendar, mEndCalendar, mLeftSelectCalender, mRightSelectCalender);
				mDateeSelector.show();
			}
		});
		mChart = (LineChartView) findViewById(R.id.viptraffic_chart);
		initLineChart();
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.viptraffic_listview);
		mRefreshListView.setCanPullUpAndDowm(true, true, true);
		mRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshListView listview) {
				// Clearing mQuerying lets a refresh go out even while an older page is still
				// pending.
				mCursor = "";
				mQuerying = false;
				mIsFirst = true;
				mIsLoadEnd = false;
				requestWechatVipBrowseList();
			}

			@Override
			public void onLoadMore(PullToRefreshListView listview) {
				// Once the end is reached, the footer is finished with code 2 and no request is
				// sent.
				if (!mIsLoadEnd) {
					requestWechatVipBrowseList();
				} else {
					mRefreshListView.loadmoreFinish(2);
				}
			}
		});
		mAdapter = new VipTrafficListAdapter(this);
		mRefreshListView.setAdapter(mAdapter);
	}

	private void initLineChart() {
		mChart.setZoomEnabled(false);
		mChart.setOnValueTouchListener(new LineChartView.LineChartOnValueTouchListener() {
			@Override
			public void onValueTouched(int i, int i1, PointValue pointValue, float v, float v1) {

			}

			@Override
			public void onNothingTouched() {

			}
		});
		mChart.setInteractive(true);
		mChart.setValueSelectionEnabled(true);//可选
		mChart.setZoomType(ZoomType.HORIZONTAL);
		// Horizontal drags scroll the chart's own viewport inside its scrolling parent.
		mChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
	}

	private void initData() {
		mStores = getIntent().getStringArrayListExtra("store_ids");
		mEndCalendar = Calendar.getInstance();
		mStartCalendar = Calendar.getInstance();
		// Calendar months are zero-based, so this sets 1 February 2000 as the earliest selectable
		// date.
		mStartCalendar.set(2000, 1, 1);
		mRightSelectCalender = Calendar.getInstance();
		mLeftSelectCalender = Calendar.getInstance();
		// 24*3600*1000*7 is 604,800,000 ms, which still fits in an int, so the start is exactly
		// seven days before now.
		mLeftSelectCalender.setTimeInMillis(mRightSelectCalender.getTimeInMillis() - 24 * 3600 * 1000 * 7);
		updateTextDate();
		requestWechatVipVisitorGraph();
		mRefreshListView.autoRefresh();
	}

	// 下拉、上拉需要刷新
	private void onFinishRefreshOrLoad(boolean isFrist, boolean isHasNextCursor) {
		if (isFrist) {
			// Code 0 means more pages remain and 1 means none; after a first page both header and
			// footer are finished.
			mRefreshListView.refreshFinish(isHasNextCursor ? 0 : 1);
			mRefreshListView.loadmoreFinish(isHasNextCursor ? 0 : 1);
		} else {
			mRefreshListView.loadmoreFinish(isHasNextCursor ? 0 : 1);
		}
	}

	private void updateTextDate() {
		String date = getString(R.string.str_vip_35, getYMD(mLeftSelectCalender), getYMD(mRightSelectCalender));
		mTxtDate.setText(date);
	}

	private String getYMD(Calendar calendar) {
		return DateUtils.getInstance().createDateToYMD(calendar.getTimeInMillis());
	}

	//以下为数据查询操作
	private void requestWechatVipStoreTags() {
		L.d("fanlin", "查询标签列表");
		NameValueUtils nameValueUtils = new NameValueUtils();
		nameValueUtils.put("store_group_id", mStores);
		WechatVipManager.getInstance().requestWechatVipStoreTags(nameValueUtils);
	}

	/**
	 * Only code "0" is accepted; any other code leaves the tags unchanged and sends no browse
	 * request.
	 */
	public void onEventMainThread(WechatVipTagsEntity entity) {
		L.d("fanlin", "查询标签列表成功");
		if (entity.getCode().equals("0")) { // 成功
			mVipTags = entity;
			mAdapter.updateTags(mVipTags.data);
			requestWechatVipBrowseList();  //顺延
		}
	}

	private void requestWechatVipBrowseList() { //需要判断
		// At most one page request is in flight, so a load-more that fires while a page is pending
		// cannot fetch the same cursor twice.
		if (mQuerying) {
			L.d("fanlin", "前一请求未结束，抛弃");
			return;
		}
		L.d("fanlin", "用户到店列表,游标：" + mCursor);
		NameValueUtils nameValueUtils = new NameValueUtils();
		nameValueUtils.put("store_group_id", mStores);
		nameValueUtils.put("cursor", mCursor);
		mQuerying = true;
		WechatVipManager.getInstance().requestWechatVipBrowseList(nameValueUtils);
	}

	public void onEventMainThread(WechatVipBrowseListEntity entity) {
		L.d("fanlin", "用户到店列表查询成功");
		// mIsFirst is read here and for arg2 before it is reset below.
		mAdapter.updateAdapter(entity.data.user_list, mIsFirst);
		Message msg = new Message();
		msg.what = date_updateAdapter;
		// arg1 is 1 when a next page exists, and 0 when next_cursor is empty.
		msg.arg1 = entity.data.next_cursor.isEmpty() ? 0 : 1; // 判断是否结束
		msg.arg2 = mIsFirst ? 1 : 0; //  是否第一次
		mHandler.sendMessage(msg);
		mQuerying=false;
		mIsFirst=false;
		// An empty next_cursor puts the cursor back to the first page, but mIsLoadEnd then blocks
		// load-more until a refresh.
		mCursor = entity.data.next_cursor;
	}

	private void requestWechatVipVisitorGraph() {
		L.d("fanlin", "用户到店统计");
		NameValueUtils nameValueUtils = new NameValueUtils();
		nameValueUtils.put("store_group_id", mStores);
		nameValueUtils.put("start_date", DateUtils.getInstance().createDateToYMD(mLeftSelectCalender.getTimeInMillis()));
		nameValueUtils.put("end_date", DateUtils.getInstance().createDateToYMD(mRightSelectCalender.getTimeInMillis()));
		WechatVipManager.getInstance().requestWechatVipVisitorGraph(nameValueUtils);
	}

	public void onEventMainThread(WechatVisitorEntity entity) {
		L.d("fanlin", "用户到店统计查询成功:记录数：" + entity.data.size());
		updateChartData(entity.data);
	}

	// 图表数据更新
	private void updateChartData(List<WechatVisitorEntity.Obj> chartlist) {
		LineChartData chartData = new LineChartData(generateLineData(chartlist));
		Axis axisX = new Axis(axisXValues);     //x轴
		Axis axisY = new Axis().setHasLines(true);  //y轴
		chartData.setAxisXBottom(axisX);        //x轴放到chartdata里
		chartData.setAxisYLeft(axisY);  //y轴也放到chartdata

		mChart.setLineChartData(chartData); //图标View也设置图标的chartdata

		//折线图可以看到的区域(可视区域)
		Viewport port = new Viewport( mChart.getMaximumViewport());
		port.left = -1;
		port.right =7;
		port.top = mChart.getMaximumViewport().height() + 100;
		port.bottom = -1;
		mChart.setCurrentViewport(port, false);
	}

	private LineChartData generateLineData(List<WechatVisitorEntity.Obj> list) {

		if (list != null && list.size() > 0) {
			axisXValues.clear();
			axisYValues.clear();

			int color = ChartUtils.COLOR_CHART3;        //线颜色
			List<Line> lines = new ArrayList<Line>();       //线的集合
			List<PointValue> values = new ArrayList<>();    //点的集合

			int max = 0;
			for (int i = 0; i < list.size(); i++) {
				WechatVisitorEntity.Obj obj = list.get(i);
				// num is parsed as a double and truncated, so "12.7" becomes 12. It is written
				// back to obj.num so the label shows the integer.
				int num = Double.valueOf(obj.num).intValue();
				if (num > max) {
					max = num;
				}
				obj.num=num+"";
				PointValue pointValue = new PointValue(i, num);
				// substring(5) drops the first five characters of date for both labels, so a date
				// shorter than five characters throws StringIndexOutOfBoundsException.
				pointValue.setLabel(getString(R.string.str_vip_33, obj.date.substring(5), obj.num).toCharArray());
				values.add(pointValue);
				axisXValues.add(new AxisValue(i).setValue(i).setLabel(obj.date.substring(5).toCharArray()));
			}

			// The step H is the first multiple of 10 above max/6 that is below max. For max 130, h
			// is 21, i runs 0, 10, 20, 30, and H is 30. For max 15, H is 10. For max 5, no i
			// qualifies, H stays 0 and is then set to 10.
			int h = max / mMaxYLine;
			int H = h;
			for (int i = 0; i < max; i += 10) {
				if (i > h) {
					H = i;
					break;
				}
			}
			// This also covers max 0, where the loop never runs.
			if (H <= 0)
				H = 10;
			for (int i = 0; i < mMaxYLine; i++) {
				// This gives six ticks, 0 through 5*H; for H 30 they are 0, 30 … 150.
				axisYValues.add(new AxisValue(i).setValue(i * H).setLabel(String.valueOf(i * H).toCharArray()));
			}

			Line line = new Line(values).setColor(color);
			line.setCubic(false);                   //曲线是否平滑，即是曲线还是折线
			line.setHasLabels(true);                //曲线的数据坐标是否需要显示

			line.setHasLines(true);                 //是否用线显示。如果为false 则没有曲线只有点显示
			line.setHasPoints(true);                //是否显示圆点 如果为false 则没有原点只有点显示
			line.setFilled(true);                  //是否曲线是否填充颜色
			line.setPointRadius(3);                 //数据点径大小
			line.setSolid(false);                   //设置线是实线还是虚线
			// Together with setValueSelectionEnabled, a point's label appears only when it is
			// tapped.
			line.setHasLabelsOnlyForSelected(true); //选中显示数据
			lines.add(line);
			LineChartData data = new LineChartData(lines);      //数据放在lineChartData里
			data.setValueLabelBackgroundEnabled(true);
			data.setValueLabelBackgroundAuto(false);
			return data;
		}
		// An empty or null list yields empty chart data with no axis values.
		axisXValues.clear();
		axisYValues.clear();
		return new LineChartData();
	}

	/**
	 * The handler is created with the activity, so messages run on the main thread after the
	 * current event handler returns.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case date_update:
					updateTextDate();
					break;
				case date_updateAdapter:
					if (msg.arg1 == 1) { // next_cursor 不为空，还有数据
						if (msg.arg2 == 1) {    // 刷新操作
							onFinishRefreshOrLoad(true,true);
						} else {  // 加载更多
							onFinishRefreshOrLoad(false,true);
						}
					} else { // 数据已经结束
						// When the list has ended, the header is finished with 0 only on a
						// refresh, while the footer always gets 2, the same code onLoadMore uses.
						mIsLoadEnd = true;
						if (msg.arg2 == 1) {
							mRefreshListView.refreshFinish(0);
						}
						mRefreshListView.loadmoreFinish(2);
					}
					break;
			}
		}
	};
}
