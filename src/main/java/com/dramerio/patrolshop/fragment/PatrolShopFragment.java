/*
 * Runs a patrol-shop statistics screen with filter rows for date range, plan, store and inspector,
 * summary counts, AI counts, a one-series trend line chart and two short ranking lists. The filter
 * state lives in fields: three ID strings, a preset index and start and end dates. Every request
 * sends this state, and each chooser screen returns new values through onActivityResult. A
 * pull-to-refresh, started on the first initData and again after each accepted chooser result,
 * calls onRefresh, which fires five independent requests. Each callback fills only its own views.
 * The day/month toggle re-requests only the trend chart. initUI must run before initData and
 * initListener because both use the views it looks up.
 */
package com.dramerio.patrolshop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.frame.lib.log.L;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopAIStatisticEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopStatisticEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopStatisticStoretrendEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopViolationItemEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopViolationStoreEntity;
import com.dramerio.model.thridpart.listener.ScrollViewTouchListener;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.view.NoAvailableView;
import com.dramerio.model.thridpart.view.DramerioRadioGroup;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableScrollView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.activity.ChoosePlanActivity;
import com.dramerio.patrolshop.activity.ChooseUserActivity;
import com.dramerio.patrolshop.activity.PatrolStoreSortActivity;
import com.dramerio.patrolshop.activity.ViolationItemSortActivity;
import com.dramerio.patrolshop.adapter.PatrolStoreSortAdapter;
import com.dramerio.patrolshop.adapter.ViolationAdapter;
import com.dramerio.patrolshop.pop.PatrolWarningPopWindow;
import com.dramerio.patrolshop.utils.PatrolShopUtls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.ChartBean;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ChartViewUtils;
import lecho.lib.hellocharts.view.LineChartView;

public class PatrolShopFragment extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    /**
     * Shared instance handed out by getInstances; once created, the same fragment object is
     * returned on every later call.
     */
    private static PatrolShopFragment mInstances;
    /**
     * 最多显示几条数据
     */
    private static final int MAX_SHOW_ITEMS = 5;
    /**
     * 真实显示几条数据
     */
    private static final int REAL_SHOW_ITEMS = 1;

    /**
     * Sent as the "type" parameter of the trend request, and picks getAxisValues (day) or
     * getAxisValuesByMonth (month) for the x axis.
     */
    static final int type_day = 0;
    static final int type_month = 1;

    /**
     * True until the first onRefresh; initData auto-refreshes only while it is true, so a later
     * initData on the reused instance does not start another load.
     */
    private boolean mIsFirst = true;
    /**
     * True for a pull-refresh and false after onLoadMore; list callbacks clear old rows only when
     * true, and finishRefreshOrLoadmore uses it to pick which indicator to close.
     */
    private boolean mIsRefresh = true;

    /**
     * 日期选择器
     */
    LinearLayout lay_selectdate;
    TextView tv_selectdate;
    LinearLayout lay_selectplan;
    TextView tv_selectplan;
    LinearLayout lay_selectstore;
    TextView tv_selectstore;
    LinearLayout lay_selectinspector;
    TextView tv_selectinspector;

    /**
     * 顶部的统计数量
     */
    TextView store_violation_total_count;
    TextView store_violation_type_total_count;
    TextView patrol_choose_store_total_count;
    TextView patrol_user_total_count;
    TextView reports_submitted_count;

    /**
     * 标题栏的标题
     */
    private EditText centerTitle;
    /**
     * 右上角按钮文本
     */
    private TextView rightTitle;
    /**
     * 左上角按钮text
     */
    private TextView leftTitle;
    /**
     * 小标题
     */
    private TextView smallCenterTitle;

    private PullToRefreshLayout mRefreshLayout;

    /**
     * 没有数据
     */
    NoAvailableView mNoAvailableView;

    private PullableScrollView scrollview;

    /**
     * Backing lists handed to the adapters in initData; callbacks change them in place and then
     * notify, so reassigning either field would detach it from its adapter.
     */
    List<PatrolShopViolationStoreEntity.ViolationStore> mStoreSortListData = new ArrayList<PatrolShopViolationStoreEntity.ViolationStore>();
    List<PatrolShopViolationItemEntity.ViolationItem> mViolationListData = new ArrayList<PatrolShopViolationItemEntity.ViolationItem>();

    ViolationAdapter mViolationAdapter;
    PatrolStoreSortAdapter mStoreSortAdapter;

    /**
     * Page 1, page size 3 and sort 1 are sent with both ranking requests, so each list shows at
     * most three rows per page; mDefaultType is switched by the day/month toggle.
     */
    int mDefaultPage = 1;
    int mDefaultPageSize = 3;
    int mDefaultSort = 1;
    int mDefaultType = type_day;

    ComListView violationItem_sort_listview;
    ComListView store_sort_listview;

    private TextView mViolationItemSortMore;
    private TextView mStoreSortMore;

    // Chart显示
    private boolean hasColumnAxes = true;// 是否显示坐标轴
    private boolean hasColumnAxesNames = true;// 是否显示X轴下面，Y轴左边的说明文字
    private boolean hasColumnLabels = false;// 是否显示柱子上标注数值
    private boolean hasColumnLabelForSelected = true;// 是否选择柱子显示数值
    /**
     * Chart set up once by initLineChartView and redrawn by every setLineChartView call.
     */
    private LineChartView linechartItem;
    private LinearLayout lay_colmchartitem;

    /**
     * Anchor view for the warning popup opened from the title bar's right button.
     */
    LinearLayout mRootView;

    /**
     * Created lazily on the first tap of the right title button, then reused.
     */
    PatrolWarningPopWindow mWarningPopWindow;

    private DramerioRadioGroup qualified_choose_date_uluRadio;

    /**
     * 智能报告
     **/
    TextView ai_auto_handle;//自动处理截图
    TextView ai_auto_judge_violation;//自动判定违规项
    TextView ai_auto_monitor;//自动监管门店
    TextView ai_auto_testing_evaluation;//自动考试评估

    /**
     * Creates the fragment on the first call and returns the stored instance after that.
     */
    public static PatrolShopFragment getInstances() {
        if (mInstances == null)
            mInstances = new PatrolShopFragment();
        return mInstances;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.main_fragment_patrolshop_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Looks up every view and attaches click and refresh listeners; the later setup steps rely on
     * these fields being set.
     */
    @Override
    public void initUI(Bundle bundle) {
        super.initUI(bundle);
        centerTitle = v.findViewById(R.id.tv_viewstub_titlebar_title);
        rightTitle = v.findViewById(R.id.tv_viewstub_titlebar_right1);
        leftTitle = v.findViewById(R.id.tv_viewstub_titlebar_left);
        smallCenterTitle = v.findViewById(R.id.tv_viewstub_titlebar_title_small);

        mRootView = v.findViewById(R.id.root_ll);

        lay_selectdate = v.findViewById(R.id.lay_selectdate);
        tv_selectdate = v.findViewById(R.id.tv_selectdate);
        lay_selectdate.setOnClickListener(this);

        lay_selectplan = v.findViewById(R.id.lay_selectplan);
        tv_selectplan = v.findViewById(R.id.tv_selectplan);
        lay_selectplan.setOnClickListener(this);

        lay_selectstore = v.findViewById(R.id.lay_selectstore);
        tv_selectstore = v.findViewById(R.id.tv_selectstore);
        lay_selectstore.setOnClickListener(this);

        lay_selectinspector = v.findViewById(R.id.lay_selectuser);
        tv_selectinspector = v.findViewById(R.id.tv_selectuser);
        lay_selectinspector.setOnClickListener(this);

        store_violation_total_count = v.findViewById(R.id.store_violation_total_count);
        store_violation_type_total_count = v.findViewById(R.id.store_violation_type_total_count);
        patrol_choose_store_total_count = v.findViewById(R.id.patrol_choose_store_total_count);
        patrol_user_total_count = v.findViewById(R.id.patrol_user_total_count);
        reports_submitted_count = v.findViewById(R.id.reports_submitted_count);
        //智能报告
        ai_auto_handle = v.findViewById(R.id.ai_auto_handle);
        ai_auto_judge_violation = v.findViewById(R.id.ai_auto_judge_violation);
        ai_auto_monitor = v.findViewById(R.id.ai_auto_monitor);
        ai_auto_testing_evaluation = v.findViewById(R.id.ai_auto_testing_evaluation);

        qualified_choose_date_uluRadio = v.findViewById(R.id.qualified_choose_date_uluRadio);
        qualified_choose_date_uluRadio.setText(getString(R.string.com_select_day), getString(R.string.com_select_month));

        violationItem_sort_listview = v.findViewById(R.id.patrol_store_violation_item_lv);
        store_sort_listview = v.findViewById(R.id.patrol_store_sort_listview);

        mRefreshLayout = v.findViewById(R.id.refresh_layout);

        scrollview = v.findViewById(R.id.scrollview);

        mRefreshLayout.setOnRefreshListener(this);

        mNoAvailableView = v.findViewById(R.id.nav_noavailableview);
        // Passes the screen width and half the screen height, as a float, to place the empty-state
        // view's text.
        mNoAvailableView.measureDistanceToTextView(ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()) * 1.0f / 2);
        mNoAvailableView.setVisibility(View.GONE);

        mNoAvailableView.executeClickRefreshToTextView(new NoAvailableView.OnClickRefreshCallback() {
            @Override
            public void onClickRefresh(View view) {
                // Tapping refresh on the empty-state view starts the same pull-to-refresh path as
                // a manual pull.
                mRefreshLayout.autoRefresh();
            }
        });
        linechartItem = v.findViewById(R.id.linechartitem);
        lay_colmchartitem = v.findViewById(R.id.lay_colmchartitem);

        // The chart is configured first and then drawn with a null list, which gives axes and
        // all-zero points for the default seven-day range before any data arrives.
        initLineChartView(linechartItem);
        setLineChartView(null);

        mViolationItemSortMore = v.findViewById(R.id.store_violation_sort_more);
        mViolationItemSortMore.setOnClickListener(this);

        mStoreSortMore = v.findViewById(R.id.store_sort_more);
        mStoreSortMore.setOnClickListener(this);

        scrollview.smoothScrollTo(0, 0);

    }

    /**
     * Sets the title bar, binds the two ranking adapters, shows the default range and starts the
     * first load.
     */
    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);

        // A configuration check on the application context chooses between two title strings.
        if (OtherConfigUtils.isHuidian(NewBaseApplication.getAppContext())) {
            centerTitle.setText(R.string.patrolshop_string_statistics);
        } else {
            centerTitle.setText(R.string.patrolshop_string_statistics_yxd);
        }
        smallCenterTitle.setVisibility(View.GONE);
        Drawable top_logout = ContextCompat.getDrawable(getActivity(), R.drawable.patrolshop_alarm);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the icon's
        // intrinsic size is set first.
        top_logout.setBounds(0, 0, top_logout.getIntrinsicWidth(), top_logout.getIntrinsicHeight());
        rightTitle.setCompoundDrawables(top_logout, null, null, null);
        // Text is cleared so the right button shows only the alarm icon.
        rightTitle.setText("");

        mViolationAdapter = new ViolationAdapter(getActivity(), mViolationListData);
        violationItem_sort_listview.setAdapter(mViolationAdapter);

        mStoreSortAdapter = new PatrolStoreSortAdapter(getActivity(), mStoreSortListData);
        store_sort_listview.setAdapter(mStoreSortAdapter);

        // Shows the defaults from the field initializers: startDate is createDateToYMD(6), the
        // same value getAxisValues gives as its first label for the default mIndex 2.
        tv_selectdate.setText(startDate + "~" + endDate);

        // Only the first initData starts a load; after onRefresh has cleared mIsFirst, a reload
        // needs a pull, a chooser result or the empty-state button.
        if (mIsFirst)
            mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener(Bundle bundle) {
        super.initListener(bundle);
        leftTitle.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        // The left option selects daily points and the right one monthly points; the center option
        // does nothing. Each choice shows the loading view unless it is already shown, then
        // reloads only the trend chart. The trend callbacks hide the loading view on both success
        // and failure.
        qualified_choose_date_uluRadio.setLis(new DramerioRadioGroup.RadiogroupClickLis() {
            @Override
            public void onLeft() {
                mDefaultType = type_day;

                if (!act.isLoadingShow()) {
                    showViewStubLoading();
                }
                requestStatisticStoretrendData();
            }

            @Override
            public void onCenter() {

            }

            @Override
            public void onRight() {
                mDefaultType = type_month;
                if (!act.isLoadingShow()) {
                    showViewStubLoading();
                }
                requestStatisticStoretrendData();
            }
        });

    }

    /**
     * Preset code for the date range, passed to the axis builders, the date chooser and both
     * ranking screens; 2 selects the seven-day branch of getAxisValues, matching the default
     * dates.
     */
    private int mIndex = 2;

    /**
     * Both dates are computed once, when the fragment is constructed; afterwards only the date
     * chooser result changes them.
     */
    String startDate = DateUtils.getInstance().createDateToYMD(6);
    String endDate = DateUtils.getInstance().createDateToYMD();

    /**
     * Turns off zooming and lets the chart scroll horizontally inside its container. A
     * ScrollViewTouchListener built on the page's scroll view handles touches. Tapping a value
     * selects it, and the Y axis uses whole numbers.
     */
    private void initLineChartView(LineChartView lineChartView) {
        lineChartView.setZoomEnabled(false);
        lineChartView.setZoomType(ZoomType.HORIZONTAL);
        lineChartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        ScrollViewTouchListener scrollViewTouchListener = new ScrollViewTouchListener(scrollview);
        lineChartView.setOnTouchListener(scrollViewTouchListener);
        lineChartView.setValueSelectionEnabled(hasColumnLabelForSelected);
        lineChartView.SetYShowInteger(true);
    }

    /**
     * Builds one point per x label. Each label is matched by exact string equality against each
     * item's stattime, and that item's offline_total becomes the Y value. Labels with no matching
     * item get 0. Example: seven day labels and a list holding entries for two of those days give
     * a series with their offline_total at those two x positions and 0 at the other five. A null
     * or empty list gives an all-zero series with a "--" legend.
     */
    private void setLineChartView(List<PatrolShopStatisticStoretrendEntity.StoretrendItem> list) {
        List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();
        List<Line> mLines = new ArrayList<Line>();

        List<List<PointValue>> mPointValues1 = new ArrayList<List<PointValue>>();

        for (int i = 0; i < MAX_SHOW_ITEMS; i++) {
            mPointValues1.add(new ArrayList<PointValue>());
        }

        // Legend text per slot; a slot is filled only when the list has data, and an empty slot
        // later becomes "--".
        String[] itemstr = new String[MAX_SHOW_ITEMS];
        for (int i = 0; i < itemstr.length; i++) {
            itemstr[i] = null;
        }

        // One color and one marker drawable per slot, indexed by the same k as mPointValues1.
        int[] colors = new int[]{ChartUtils.COLOR_CHART1, ChartUtils.COLOR_CHART2, ChartUtils.COLOR_CHART3, ChartUtils.COLOR_CHART4, ChartUtils.COLOR_CHART5};
        int[] flag_res = new int[]{R.drawable.img_com_one, R.drawable.img_com_two, R.drawable.img_com_three, R.drawable.img_com_four, R.drawable.img_com_five};

        // Month mode gives "yyyy-MM" labels, so the server's stattime must use the same format for
        // values to match.
        String[] x_labels = mDefaultType == type_day ? getAxisValues(mIndex, startDate, endDate) : getAxisValuesByMonth(mIndex, startDate, endDate);

        // Reset for every label; flags[k] records whether slot k already got a point at this x.
        boolean[] flags = new boolean[MAX_SHOW_ITEMS];
        for (int i = 0; i < x_labels.length; i++) {
            String temp = DateUtils.changeTimeFormat1ToFormat2(x_labels[i], "yyyy-MM-dd", "MM-dd");
            mAxisXValues.add(new AxisValue(i).setLabel(temp.toCharArray()));

            for (int m = 0; m < MAX_SHOW_ITEMS; m++) {
                flags[m] = false;
            }

            // For each drawn slot, the first item whose stattime equals the label supplies the
            // value and the scan stops. Any exception while building that point adds 0 instead, so
            // the slot still gets exactly one point for this x.
            if (list != null && list.size() > 0) {
                for (int k = 0; k < REAL_SHOW_ITEMS; k++) {
                    itemstr[k] = getString(R.string.patrolshop_str69);
                    for (PatrolShopStatisticStoretrendEntity.StoretrendItem item : list) {
                        if (item.stattime.equals(x_labels[i])) {
                            try {
                                mPointValues1.get(k).add(new PointValue(i, item.offline_total));
                            } catch (Exception e) {
                                mPointValues1.get(k).add(new PointValue(i, 0));
                            }
                            flags[k] = true;
                            break;
                        }
                    }
                }
            }

            // Fills a 0 into every slot without a match, so every slot ends with exactly one point
            // per x label. That keeps point index i aligned with mAxisXValues index i, which the
            // tooltip loop below relies on.
            for (int k = 0; k < MAX_SHOW_ITEMS; k++) {
                if (!flags[k])
                    mPointValues1.get(k).add(new PointValue(i, 0));
            }
        }

        // 如果只有一个点 再增加一个x轴值 并且补一个点
        if (1 == mPointValues1.get(0).size()) {
            mAxisXValues.add(new AxisValue(1).setLabel(mAxisXValues.get(0).getLabel()));
            mAxisXValues.add(new AxisValue(2).setLabel("".toCharArray()));
            mAxisXValues.set(0, new AxisValue(0).setLabel("".toCharArray()));
            for (int i = 0; i < mPointValues1.size(); i++) {
                mPointValues1.get(i).add(new PointValue(1, mPointValues1.get(i).get(0).getY()));
                mPointValues1.get(i).add(new PointValue(2, 0));
                // 同时修改第一个点 替换为 0
                mPointValues1.get(i).set(0, new PointValue(0, 0));
            }
        }
        for (int i = 0; i < REAL_SHOW_ITEMS; ++i) {
            // When start and end dates are equal, the line segments are hidden and only the points
            // are drawn.
            boolean hasLines = !startDate.equals(endDate);
            Line line = getLine(mPointValues1.get(i), colors[i], hasLines);
            mLines.add(line);
        }

        LineChartData data = new LineChartData(mLines);
        // hasColumnAxes is initialized true and never changed here, so the axis branch is the one
        // taken.
        if (hasColumnAxes) {
            Axis axisX = new Axis(mAxisXValues);
            Axis axisY = new Axis().setHasLines(true);
            if (hasColumnAxesNames) {
                axisX.setName(getString(R.string.patrolshop_str70));
                axisY.setName(getString(R.string.patrolshop_str71));
            }
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        // The data is set before the viewport is read so that getMaximumViewport reflects the new
        // values. X runs from -1 to 6, so x positions 0 to 6 fit on screen and longer ranges
        // scroll horizontally. The top is raised by 100 above the maximum viewport's height: a
        // height of 20 gives a top of 120.
        linechartItem.setLineChartData(data);
        Viewport viewport = new Viewport(linechartItem.getMaximumViewport());
        viewport.left = -1;
        viewport.right = 6;
        viewport.top = linechartItem.getMaximumViewport().height() + 100;
        viewport.bottom = -1;
        linechartItem.setCurrentViewport(viewport, false);

        // 设置 详情数据
        List<ChartBean> chart_list = new ArrayList<ChartBean>();
        for (int k = 0; k < REAL_SHOW_ITEMS; k++) {
            ChartBean bean = new ChartBean();
            try {
                bean.content = TextUtils.isEmpty(itemstr[k]) ? "--" : itemstr[k];
            } catch (Exception e) {
                bean.content = "--";
            }
            bean.color = colors[k];
            bean.drawable_res = flag_res[k];
            chart_list.add(bean);
        }

        // One tooltip bean per x axis value: the axis label as title and "legend：value" with Y
        // truncated to int. In the single-point case there are three axis values and three points,
        // so get(i) stays in range.
        List<ChartViewUtils.ChartAboveViewBean> views_list = new ArrayList<ChartViewUtils.ChartAboveViewBean>();
        for (int i = 0; i < mAxisXValues.size(); i++) {
            AxisValue xvalue = mAxisXValues.get(i);
            ChartViewUtils.ChartAboveViewBean bean = new ChartViewUtils.ChartAboveViewBean();
            bean.title = String.valueOf(xvalue.getLabel());
            bean.text1 = chart_list.get(0).content + "：" + (int) mPointValues1.get(0).get(i).getY();
            bean.color1 = chart_list.get(0).color;
            views_list.add(bean);
        }
        // Beans are attached to the linechartitem_above_view container; removeAllAboveView clears
        // that container before each new trend request.
        ChartViewUtils.addOnValueTouchLineChartListener(linechartItem, (ViewGroup) v.findViewById(R.id.linechartitem_above_view), views_list);

    }

    /**
     * Straight, unfilled segments with visible points of radius 3 and no value labels; hasLines
     * decides whether the points are joined.
     */
    private Line getLine(List<PointValue> pointValues, int color_id, boolean hasLines) {
        Line line = new Line(pointValues);
        line.setColor(color_id);
        line.setCubic(false);
        line.setHasLines(hasLines);
        line.setHasPoints(true);// 是否显示圆点
        line.setFilled(false);// 是否填充曲线的面积
        line.setPointRadius(3);
        line.setSolid(false);
        line.setHasLabels(false);// 曲线的数据坐标是否加上备注
        line.setHasLabelsOnlyForSelected(false);// 点击数据坐标提示数据
        return line;
    }

    /**
     * 根据天数生成x轴的值
     *
     * @param index
     * @return
     */
    public static String[] getAxisValues(int index, String mDateStrStart, String mDateStrEnd) {
        String[] axisValues = null;
        switch (index) {
            case 0:
                axisValues = DateUtils.getAllDateBetweenDate1AndDateYMD(mDateStrStart, mDateStrEnd);
                break;
            case 2: //近7天
                axisValues = new String[7];
                for (int i = 0; i < axisValues.length; i++) {
                    axisValues[i] = DateUtils.getInstance().createDateToYMD(axisValues.length - i - 1);
                }
                break;
            case 3: //近30天
                axisValues = new String[30];
                for (int i = 0; i < axisValues.length; i++) {
                    axisValues[i] = DateUtils.getInstance().createDateToYMD(axisValues.length - i - 1);
                }
                break;
            case 4: //上个月
                // Moves back one month, then sets the day field from 1 up to that month's actual
                // maximum; a 30-day month yields 30 entries in order.
                Calendar instance = Calendar.getInstance();
                instance.add(Calendar.MONTH, -1);
                int dataEnd = instance.getActualMaximum(Calendar.DATE);
                axisValues = new String[dataEnd];

                for (int i = 0; i < axisValues.length; i++) {
                    instance.set(Calendar.DATE, i + 1);
                    axisValues[i] = DateUtils.getInstance().createDateToYMD(instance.getTime());
                }

                break;
            case 5: //自定义
                if (!TextUtils.isEmpty(mDateStrStart) && !TextUtils.isEmpty(mDateStrEnd)) {
                    axisValues = DateUtils.getAllDateBetweenDate1AndDateYMD(mDateStrStart, mDateStrEnd);
                }
                break;
            case 6: //近90天
                axisValues = new String[90];
                for (int i = 0; i < axisValues.length; i++) {
                    axisValues[i] = DateUtils.getInstance().createDateToYMD(axisValues.length - i - 1);
                }
                break;
            case 7:
                axisValues = new String[180];
                for (int i = 0; i < axisValues.length; i++) {
                    axisValues[i] = DateUtils.getInstance().createDateToYMD(axisValues.length - i - 1);
                }
                break;
            default:
                break;
        }
        return axisValues;
    }

    /**
     * 获取每月的日期列表
     *
     * @param index
     * @return
     */
    public static String[] getAxisValuesByMonth(int index, String mDateStrStart, String mDateStrEnd) {
        String[] axisValues = null;
        switch (index) {
            case 0:
                axisValues = getCurrectMonth(1);
                break;
            case 2:
                axisValues = getCurrectMonth(7);
                break;
            case 3:
                axisValues = getCurrectMonth(30);
                break;
            case 4:
                Calendar instance = Calendar.getInstance();
                instance.add(Calendar.MONTH, -1);
                axisValues = getCurrectMonth(instance.getActualMaximum(Calendar.DATE));
                break;
            case 5:
                if (!TextUtils.isEmpty(mDateStrStart) && !TextUtils.isEmpty(mDateStrEnd)) {
                    axisValues = getCurrectMonth(mDateStrStart, mDateStrEnd);
                } else {
                    axisValues = new String[1];
                }
                break;
            case 6:
                axisValues = getCurrectMonth(90);
                break;
            case 7:
                axisValues = getCurrectMonth(180);
                break;
            default:
                break;
        }
        return axisValues;

    }


    /**
     * days * 24 * 60 * 60 is evaluated as int before the 1000L factor promotes it to long; for 180
     * days that is 15,552,000, well within int range.
     */
    private static String[] getCurrectMonth(int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        String monthEnd = format.format(new Date());
        String monthStart = format.format(new Date(System.currentTimeMillis() - days * 24 * 60 * 60 * 1000L));
        return getCurrectMonth(monthStart, monthEnd);
    }

    /**
     * Both strings are parsed as "yyyy-MM", giving the first of each month. The loop adds each
     * month from the start while it is still before the end, then the end month is appended if
     * missing. Example: start M and end M+2 give M and M+1 from the loop, then M+2. A start after
     * the end gives only the end month. A parse failure returns whatever was collected before it,
     * possibly an empty array.
     */
    private static String[] getCurrectMonth(String monthStart, String monthEnd) {
        List<String> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        try {
            Date end = format.parse(monthEnd);
            Date start = format.parse(monthStart);
            String monthForEnd = format.format(end);
            Calendar startcal = Calendar.getInstance();
            startcal.setTime(start);

            while (startcal.getTime().before(end)) {
                list.add(format.format(startcal.getTime()));
                startcal.add(Calendar.MONTH, 1);
            }
            if (!list.contains(monthForEnd)) {
                list.add(monthForEnd);
            }
        } catch (Exception e) {

        }
        return list.toArray(new String[list.size()]);
    }

    //统计
    private void requestStatisticData() {
        final NameValueUtils nameValue = new NameValueUtils();
        nameValue.put("store_id", mStoreIDS);
        nameValue.put("plan_id", mPlanIDS);
        nameValue.put("user_id", mUserIDS);
        nameValue.put("start_time", startDate);
        nameValue.put("end_time", endDate);

        PatrolshopManager.getInstance().youxunStatistic(nameValue, new BaseIF<PatrolShopStatisticEntity>() {

            @Override
            public void onSuccess(PatrolShopStatisticEntity responseInfo) {
                mNoAvailableView.setVisibility(View.GONE);
                if (null != responseInfo.data) {
                    updateStatisticValue(responseInfo.data);
                }
            }

            @Override
            public void onFailed(VolleyEntity responseInfo) {

            }
        });
    }

    //根据返回值 更新提交报告等
    private void updateStatisticValue(final PatrolShopStatisticEntity.PatrolShopStatistic statistic) {
        store_violation_total_count.setText(PatrolShopUtls.getCorrectNumInt(act, statistic.offline_total));
        store_violation_type_total_count.setText(PatrolShopUtls.getCorrectNumInt(act, statistic.offline_item_total));
        patrol_choose_store_total_count.setText(PatrolShopUtls.getCorrectNumInt(act, statistic.store_total));
        patrol_user_total_count.setText(PatrolShopUtls.getCorrectNumInt(act, statistic.user_total));
        reports_submitted_count.setText(PatrolShopUtls.getCorrectNumInt(act, statistic.commit_total));
    }

    /**
     * Same filters as the summary request. This callback does not touch the empty-state view, the
     * loading view or the refresh indicator.
     */
    private void requestAIStatisticData() {
        final NameValueUtils nameValue = new NameValueUtils();
        nameValue.put("store_id", mStoreIDS);
        nameValue.put("plan_id", mPlanIDS);
        nameValue.put("user_id", mUserIDS);
        nameValue.put("start_time", startDate);
        nameValue.put("end_time", endDate);

        PatrolshopManager.getInstance().youxunAIStatistic(nameValue, new BaseIF<PatrolShopAIStatisticEntity>() {

            @Override
            public void onSuccess(PatrolShopAIStatisticEntity responseInfo) {
                if (null != responseInfo.data) {
                    updateAIStatisticValue(responseInfo.data);
                }
            }

            @Override
            public void onFailed(VolleyEntity responseInfo) {

            }
        });
    }

    //更新ai智能分析
    private void updateAIStatisticValue(final PatrolShopAIStatisticEntity.PatrolShopAIStatistic statistic) {
        ai_auto_handle.setText(PatrolShopUtls.getCorrectNumInt(act, statistic.screenshot_total));
        ai_auto_judge_violation.setText(PatrolShopUtls.getCorrectNumInt(act, statistic.judge_total));
        ai_auto_monitor.setText(PatrolShopUtls.getCorrectNumInt(act, statistic.store_total));
        ai_auto_testing_evaluation.setText(PatrolShopUtls.getCorrectNumInt(act, statistic.items_total));
    }

    //违规项统计排序
    private void requestViolationItemData() {

        final NameValueUtils nameValue = new NameValueUtils();
        nameValue.put("page", mDefaultPage);
        nameValue.put("page_size", mDefaultPageSize);
        nameValue.put("store_id", mStoreIDS);
        nameValue.put("plan_id", mPlanIDS);
        nameValue.put("user_id", mUserIDS);
        nameValue.put("start_time", startDate);
        nameValue.put("end_time", endDate);
        nameValue.put("sort", mDefaultSort);
        PatrolshopManager.getInstance().youxunViolationItem(nameValue, new BaseIF<PatrolShopViolationItemEntity>() {

            @Override
            public void onSuccess(PatrolShopViolationItemEntity responseInfo) {

                mNoAvailableView.setVisibility(View.GONE);

                if (null != responseInfo.data && null != responseInfo.data.list) {
                    if (mIsRefresh) {
                        mViolationListData.clear();
                    }
                    mViolationListData.addAll(responseInfo.data.list);
                    mViolationAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailed(VolleyEntity responseInfo) {
                if (act.isLoadingShow()) hideViewStubLoading();
                finishRefreshOrLoadmore(1);
            }
        });
    }

    /**
     * Same page, sort and filters as the item ranking. On success it closes the refresh indicator
     * with state 0, refills the list the same way and hides the loading view. On failure it hides
     * the loading view and closes the indicator with state 1.
     */
    private void requestViolationStoreData() {
        final NameValueUtils nameValue = new NameValueUtils();
        nameValue.put("page", mDefaultPage);
        nameValue.put("page_size", mDefaultPageSize);
        nameValue.put("store_id", mStoreIDS);
        nameValue.put("plan_id", mPlanIDS);
        nameValue.put("user_id", mUserIDS);
        nameValue.put("start_time", startDate);
        nameValue.put("end_time", endDate);
        nameValue.put("sort", mDefaultSort);

        PatrolshopManager.getInstance().youxunViolationStore(nameValue, new BaseIF<PatrolShopViolationStoreEntity>() {

            @Override
            public void onSuccess(PatrolShopViolationStoreEntity responseInfo) {

                finishRefreshOrLoadmore(0);
                if (null != responseInfo.data && null != responseInfo.data.list) {
                    if (mIsRefresh) {
                        mStoreSortListData.clear();
                    }
                    mStoreSortListData.addAll(responseInfo.data.list);
                    mStoreSortAdapter.notifyDataSetChanged();
                }
                if (act.isLoadingShow()) hideViewStubLoading();
            }

            @Override
            public void onFailed(VolleyEntity responseInfo) {
                if (act.isLoadingShow()) hideViewStubLoading();
                finishRefreshOrLoadmore(1);
            }
        });
    }

    //统计趋势
    private void requestStatisticStoretrendData() {
        removeAllAboveView();

        final NameValueUtils nameValue = new NameValueUtils();
        nameValue.put("type", mDefaultType);
        nameValue.put("store_id", mStoreIDS);
        nameValue.put("plan_id", mPlanIDS);
        nameValue.put("user_id", mUserIDS);
        nameValue.put("start_time", startDate);
        nameValue.put("end_time", endDate);

        PatrolshopManager.getInstance().youxunStatisticStoretrend(nameValue, new BaseIF<PatrolShopStatisticStoretrendEntity>() {

            @Override
            public void onSuccess(PatrolShopStatisticStoretrendEntity responseInfo) {
                mNoAvailableView.setVisibility(View.GONE);
                hideViewStubLoading();
                if (null != responseInfo.data) {
                    setLineChartView(responseInfo.data);
                }
                scrollview.smoothScrollTo(0, 0);
            }

            @Override
            public void onFailed(VolleyEntity responseInfo) {
                hideViewStubLoading();
            }
        });
    }

    /**
     * Dispatches by view id. The left title button simulates a back key press, and the right one
     * opens the warning popup.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_viewstub_titlebar_left == id) {
            PatrolShopUtls.simulateKey(KeyEvent.KEYCODE_BACK);
        } else if (R.id.tv_viewstub_titlebar_right1 == id) {
            clickRightBtn();
        } else if (R.id.lay_selectstore == id) {
            openSelectStore();
        } else if (R.id.lay_selectdate == id) {
            openSelectDate();
        } else if (R.id.lay_selectplan == id) {
            openSelectPlan();
        } else if (R.id.lay_selectuser == id) {
            openSelectUser();
        } else if (R.id.store_violation_sort_more == id) {//违规项排行
            GotoViolationItemSortScreen();
        } else if (R.id.store_sort_more == id) {//门店排行
            GotoAveQualitySortScreen();
        }

    }

    /**
     * Both ranking screens receive the current plan, user and store IDs and the date range under
     * the same extra keys the chooser screens use.
     */
    private void GotoViolationItemSortScreen() {
        Intent intent = new Intent(getActivity(), ViolationItemSortActivity.class);
        intent.putExtra("plan_id", mPlanIDS);
        intent.putExtra("USERIDS", mUserIDS);
        intent.putExtra("choose_store_id", mStoreIDS);
        intent.putExtra("mIndex", mIndex);
        intent.putExtra("mDateStrStart", startDate);
        intent.putExtra("mDateStrEnd", endDate);
        startActivity(intent);
    }

    private void GotoAveQualitySortScreen() {
        Intent intent = new Intent(getActivity(), PatrolStoreSortActivity.class);
        intent.putExtra("plan_id", mPlanIDS);
        intent.putExtra("USERIDS", mUserIDS);
        intent.putExtra("choose_store_id", mStoreIDS);
        intent.putExtra("mIndex", mIndex);
        intent.putExtra("mDateStrStart", startDate);
        intent.putExtra("mDateStrEnd", endDate);
        startActivity(intent);
    }

    /**
     * The popup is built once and then reused, and is always shown against the root layout.
     */
    private void clickRightBtn() {
        if (mWarningPopWindow == null) {
            mWarningPopWindow = new PatrolWarningPopWindow(getActivity());
        }
        mWarningPopWindow.showPopupWindow(mRootView);
    }

    private void removeAllAboveView() {
        ((ViewGroup) v.findViewById(R.id.linechartitem_above_view)).removeAllViews();
    }

    /**
     * Clears mIsFirst so later initData calls skip the auto-load, switches to refresh mode and
     * reloads all five sections.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mIsFirst = false;
        mIsRefresh = true;
        requestHttpData();
    }

    /**
     * Only switches to load-more mode, so later list callbacks append rows and close the load-more
     * indicator.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mIsRefresh = false;
    }


    /**
     * Callers pass 0 after a successful reply and 1 after a failure; the indicator closed depends
     * on mIsRefresh.
     */
    private void finishRefreshOrLoadmore(int state) {
        if (mIsRefresh) {
            mRefreshLayout.refreshFinish(state);
        } else {
            mRefreshLayout.loadmoreFinish(state);
        }
    }

    /**
     * The five requests are issued together with no ordering, so their callbacks may arrive in any
     * order; each updates only its own section.
     */
    private void requestHttpData() {
        requestStatisticData();
        requestStatisticStoretrendData();
        requestViolationItemData();
        requestViolationStoreData();
        requestAIStatisticData();
    }

    /**
     * The user chooser receives the current user and store selections; the chosen users come back
     * under "USERIDS" in onActivityResult.
     */
    public void openSelectUser() {
        Intent intent = new Intent(getActivity(), ChooseUserActivity.class);
        intent.putExtra("USERIDS", mUserIDS);//已经选中的用户ID
        intent.putExtra("choose_store_id", mStoreIDS);//已经选中的门店ID
        startActivityForResult(intent, PatrolShopUtls.REQUEST_CODE_SELECT_USER);
    }

    public void openSelectPlan() {
        Intent intent = new Intent(getActivity(), ChoosePlanActivity.class);
        intent.putExtra("plan_id", mPlanIDS);//已经选中的计划ID
        startActivityForResult(intent, PatrolShopUtls.REQUEST_CODE_SELECT_PLAN);
    }

    /**
     * Lets the store chooser return several stores; the result comes back under "choose_store_id".
     */
    public void openSelectStore() {
        Intent intent = new Intent(getActivity(), CommChooseStoreActivity.class);
        intent.putExtra("choose_store_id", mStoreIDS);//已经选中的门店ID
        intent.putExtra("issupportmorestore", true);
        startActivityForResult(intent, PatrolShopUtls.REQUEST_CODE_SELECT_STORE);
    }

    /**
     * Scrolls to the top for any result, but applies changes only for RESULT_OK. Each request code
     * replaces its ID string, rebuilds the parsed list and shows its size in the filter label. The
     * date result replaces mIndex and both dates. After any accepted result, autoRefresh reloads
     * every section with the new filters.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        scrollview.smoothScrollTo(0, 0);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PatrolShopUtls.REQUEST_CODE_SELECT_STORE) {//选择门店
                String choose_store_id = data.getStringExtra("choose_store_id");
                L.i("lbin6666", "onActivityResult:" + choose_store_id);
                mStoreIDS = choose_store_id;
                mChooseStores.clear();
                mChooseStores.addAll(PatrolShopUtls.getStoreIds(choose_store_id));
                // The label shows how many IDs were parsed; three returned IDs put 3 into the
                // format string.
                tv_selectstore.setText(String.format(getString(R.string.patrolshop_str72), mChooseStores.size()));
            } else if (requestCode == PatrolShopUtls.REQUEST_CODE_SELECT_DATE) {
                ChooseDateActivity.ChooseDateInfo mChooseDateInfo = ChooseDateActivity.getDateArray(data);
                mIndex = mChooseDateInfo.mIndex;
                startDate = mChooseDateInfo.mDataStr;
                endDate = mChooseDateInfo.mDataStrEnd;
                tv_selectdate.setText(startDate + "~" + endDate);
            } else if (requestCode == PatrolShopUtls.REQUEST_CODE_SELECT_PLAN) {
                String plan_id = data.getStringExtra("plan_id");
                L.i("lbin6666", "onActivityResult:" + plan_id);
                mPlanIDS = plan_id;
                mChoosePlan.clear();
                mChoosePlan.addAll(PatrolShopUtls.getStoreIds(plan_id));
                tv_selectplan.setText(String.format(getString(R.string.patrolshop_str73), mChoosePlan.size()));
            } else if (requestCode == PatrolShopUtls.REQUEST_CODE_SELECT_USER) {
                String use_id = data.getStringExtra("USERIDS");
                L.i("lbin6666", "onActivityResult:" + use_id);
                mUserIDS = use_id;
                mChooseUser.clear();
                mChooseUser.addAll(PatrolShopUtls.getStoreIds(use_id));
                tv_selectinspector.setText(String.format(getString(R.string.patrolshop_str74), mChooseUser.size()));
            }
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * The date chooser receives the current preset and both dates; its reply is read with
     * ChooseDateActivity.getDateArray.
     */
    public void openSelectDate() {
        Intent intent = new Intent(getActivity(), ChooseDateActivity.class);
        intent.putExtra("mIndex", mIndex);
        intent.putExtra("mDateStrStart", startDate);
        intent.putExtra("mDateStrEnd", endDate);
        startActivityForResult(intent, PatrolShopUtls.REQUEST_CODE_SELECT_DATE);
    }

    /**
     * Filters start as empty strings and are sent that way until a chooser returns. The matching
     * lists are rebuilt from the strings and used here only to show counts.
     */
    private String mUserIDS = "";
    public ArrayList<String> mChooseUser = new ArrayList<>();
    private String mPlanIDS = "";
    public ArrayList<String> mChoosePlan = new ArrayList<>();
    private String mStoreIDS = "";
    public ArrayList<String> mChooseStores = new ArrayList<>();
}
