/*
 * Drives a pull-to-refresh statistics screen that charts passenger counts for a chosen set of
 * stores, date range, filters and group. Each refresh posts a delayed handler message; the handler
 * checks the store list and, when it has entries, fires the overview, daily and hourly
 * distribution and jdsyzhl loads, and shows a CustomerKeliuRankThreeListFragment child. Each
 * callback draws its own section: the comparison view, a combo column/line chart of counts and
 * change rates, and two line charts for the sex and age series. storelist, months, mIndex,
 * filterparams, group_id and group_type are shared state that every request reads. The date,
 * filter and store pickers rewrite that state in onActivityResult and then refresh again.
 */
package com.dramerio.model.membermanage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.activity.CustomerFilterActivity;
import com.dramerio.model.membermanage.activity.CustomerStoreKeliuJdsyzhlActivity;
import com.dramerio.model.membermanage.activity.CustomerStoreKeliuRankActivity;
import com.dramerio.model.membermanage.activity.JzklMainActivity;
import com.dramerio.model.membermanage.bean.ColmGktjKeliuBean;
import com.dramerio.model.membermanage.http.entity.CustomerJzklOverviewEntity;
import com.dramerio.model.membermanage.http.entity.CustomerPassengerDailyEntity;
import com.dramerio.model.membermanage.http.entity.CustomerPassengerEntity;
import com.dramerio.model.membermanage.http.entity.CustomerPassengerHourlyEntity;
import com.dramerio.model.membermanage.http.entity.CustomerWeatherEntity;
import com.dramerio.model.membermanage.listener.ColmChartTouchListener;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.membermanage.util.MemberManageMgrUtils;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.membermanage.view.CustomerJzklHbView;
import com.dramerio.model.membermanage.view.CustomerSelectDateViewNew;
import com.dramerio.model.membermanage.view.CustomerTJItemView;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.face.CusChooseGroupStoreDeviceActivity;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.manager.customer.entity.CusStoreList;
import com.dramerio.model.thridpart.popup.SelectCommBaseWindow;
import com.dramerio.model.thridpart.popup.SelectStartAndEndTimePopWindow;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.NoAvailableView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableScrollView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ChooseStoreUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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
import lecho.lib.hellocharts.view.ChartViewUtils;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 精准客流统计
 */
public class CustomerJzklFragment extends BaseFragment implements View.OnClickListener,
        CustomerSelectDateViewNew.CusCallBackListener, PullToRefreshLayout.OnRefreshListener {
    /**
     * Argument key. The value newInstance stores under it is read back in onCreate as the initial
     * group_id and is never used as a title.
     */
    public static final String TITLE = "title";

    private PullToRefreshLayout mRefreshLayout;
    CustomerSelectDateViewNew mCustomerSelectDateView;
    CustomerJzklHbView mCustomerHbView;
    /**
     * Stays true until the first onRefresh. While it is true, onStart seeds empty charts and loads
     * the store list, so later restarts of the fragment do not reset the screen or reload stores.
     */
    private boolean mIsFirst = true;
    /**
     * Chooses between refreshFinish and loadmoreFinish in finishRefreshOrLoadmore. onRefresh sets
     * it to true and onLoadMore does nothing, so here the refresh branch is always taken.
     */
    private boolean mIsRefresh = true;
    /**
     * Current group, passed with every request, to both detail activities and to the child
     * fragments. It starts from the TITLE argument and is replaced by the curentgroupid extra
     * after a store pick.
     */
    String group_id;
    /**
     * requestCustomerJdsyzhl tests this to decide whether the jdsyzhl child loads. The store
     * picker's result overwrites it.
     */
    String group_type = "1";

    // 客流时段分布
    ComboLineColumnChartView colchartkeliu;
    LinearLayout lay_colmchartkeliu;
    LinearLayout lay_empty_colmchartkeliu;
    /**
     * Date keys in yyyy-MM-dd form that define the x slots of the daily sex and age charts. Slot j
     * is filled only from entries whose date equals months[j]. A date pick replaces the array,
     * with a single element when start and end are the same day.
     */
    String[] months = CustomerSelectDateViewNew.getAxisValues(2, null, null);
    /**
     * Shared by all three charts. When false, the x and y axes, and the combo chart's right rate
     * axis, are set to null instead of being built.
     */
    private boolean hasColumnAxes = true;// 图表是否显示横竖轴
    private boolean hasColumnAxesNames = true;// 是否显示轴的名字
    private boolean hasColumnLabels = false;
    /**
     * Only the age chart's setValueSelectionEnabled call reads this flag; the sex and column
     * charts pass true directly.
     */
    private boolean hasColumnLabelForSelected = true;// false是所有点都显示数据，true是只有点击了才显示数据
    /**
     * Tapping this link hides it and reveals lay_expand_keliu (see onClick).
     */
    TextView tv_expand_keliu;
    LinearLayout lay_expand_keliu;

    /**
     * Placeholder that is visible from the start and whenever requestStoreNum finds no stores. Its
     * refresh link triggers the same pull refresh as a swipe.
     */
    NoAvailableView mNoAvailableView;
    private PullableScrollView scrollview;

    /**
     * Carries the deferred load from onRefresh back to the fragment. It holds only a
     * WeakReference, so a queued message does not keep the fragment reachable; onDestroy also
     * removes pending messages.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<CustomerJzklFragment> mActivity;
        public MyHandler(CustomerJzklFragment activity) {
            mActivity = new WeakReference<CustomerJzklFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CustomerJzklFragment activity = mActivity.get();
            // What 1 is the only message sent, by onRefresh with a 100 ms delay.
            if (msg.what == 1) {
                activity.requestStoreNum();
            }
        }
    }


    private final MyHandler hander = new MyHandler(this);

    /**
     * Puts the group id under the TITLE key. onCreate calls getArguments() without a null check,
     * so every instance needs arguments set, as this factory does.
     */
    public static CustomerJzklFragment newInstance(String title) {
        CustomerJzklFragment fragment = new CustomerJzklFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customer_jzkl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString with a null default leaves group_id null when the key is absent.
        group_id = getArguments().getString(TITLE, null);
    }

    /**
     * Stores currently selected. getSelectStoreIds and getSelectdeviceIds derive request
     * parameters from it at call time, so every request reflects its contents when fired. Only the
     * store-pick branch of onActivityResult clears it.
     */
    private List<CusStoreList> storelist = new ArrayList<>();

    /**
     * Appends the widest face-store selection from ChooseStoreUtils and asks the layout to
     * refresh; loading itself begins in onRefresh. It runs only on the first onStart, because it
     * adds to the list without clearing it.
     */
    private void initStoreList() {
        storelist.addAll(ChooseStoreUtils.getInstance().getMaxChooseFaceStoreList());
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);

        mRefreshLayout =  v.findViewById(R.id.refresh_layout);
        mNoAvailableView =  v.findViewById(R.id.nav_noavailableview);
        // Sets the placeholder text offset to 1.5/8 of the screen height. For example, a 1600 px
        // tall screen gives 1600 * 1.5 / 8 = 300 px.
        mNoAvailableView.measureDistanceToTextView(ScreenUtils.getScreenWidth(getActivity()), (ScreenUtils.getScreenHeight(getActivity())) * 1.5f / 8.0f);
        mNoAvailableView.setNoneText(getString(R.string.gkfx_ketj337), getString(R.string.gkfx_ketj338));
        // Shown until requestStoreNum confirms at least one store, so an empty screen never
        // appears blank.
        mNoAvailableView.setVisibility(View.VISIBLE);
        mNoAvailableView.executeClickRefreshToTextView(new NoAvailableView.OnClickRefreshCallback() {
            @Override
            public void onClickRefresh(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
        scrollview =  v.findViewById(R.id.scrollview);

        // onRefresh below is where every reload starts, whether from a swipe, the placeholder link
        // or an autoRefresh call after a picker returns.
        mRefreshLayout.setOnRefreshListener(this);
        mCustomerSelectDateView =  v.findViewById(R.id.itemview_selectdate);
        mCustomerSelectDateView.setStoreNum2(storelist);
        mCustomerSelectDateView.setCusCallBackListener(this);
        mCustomerHbView = (CustomerJzklHbView) v.findViewById(R.id.customerHbView);
        // Seeds the comparison view. requestCustomerGK later reads its last-period dates for the
        // second request, and a date pick replaces them through setLastSelectDayInfo.
        mCustomerHbView.setDefaultData();

        /*******************客流分析**begin***************************/
        tv_expand_keliu = v.findViewById(R.id.tv_expand_keliu);
        lay_expand_keliu = v.findViewById(R.id.lay_expand_keliu);
        tv_expand_keliu.setOnClickListener(this);
        customerTJItemView_KLFX =  v.findViewById(R.id.customerTJItemView_KLFX);
        customerTJItemView_XBFB =  v.findViewById(R.id.customerTJItemView_XBFB);
        customerTJItemView_NLFB =  v.findViewById(R.id.customerTJItemView_NLFB);
        // The three analysis toggles share one listener, so switching any of them reruns the whole
        // daily or hourly request. Each callback then redraws only the charts whose own toggle
        // matches that mode.
        customerTJItemView_KLFX.setCustomerItemViewClicklistener(mCustomerItemViewlistener);
        customerTJItemView_XBFB.setCustomerItemViewClicklistener(mCustomerItemViewlistener);
        customerTJItemView_NLFB.setCustomerItemViewClicklistener(mCustomerItemViewlistener);

        customerTJItemView_MDPH =  v.findViewById(R.id.customerTJItemView_MDPH);
        // This toggle only switches between the two cached child fragments. It sends no request
        // from this fragment and reuses a cached child when one exists.
        customerTJItemView_MDPH.setCustomerItemViewClicklistener(mCustomerItemViewMDPHlistener);
        // 客流时段分布
        lay_empty_colmchartkeliu =  v.findViewById(R.id.lay_empty_colmchartkeliu);
        lay_colmchartkeliu =  v.findViewById(R.id.lay_colmchartkeliu);
        colchartkeliu =  v.findViewById(R.id.colchartkeliu);
        // The column chart does not zoom; its window is fixed in setColmChartKeliuData2. It still
        // scrolls horizontally inside the scroll view through ColmChartTouchListener.
        colchartkeliu.setZoomEnabled(false);
        colchartkeliu.setZoomType(ZoomType.HORIZONTAL);
        //嵌套滑动
        colchartkeliu.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        colchartkeliu.setOnTouchListener(new ColmChartTouchListener(scrollview));
        colchartkeliu.setValueSelectionEnabled(true);

        // 男女比例分布
        linechartsex =  v.findViewById(R.id.linechartsex);
        lay_colmchartsex =  v.findViewById(R.id.lay_colmchartsex);
        // Unlike the column chart, the sex and age charts allow horizontal zoom as well as
        // horizontal scrolling inside the scroll view.
        linechartsex.setZoomEnabled(true);
        linechartsex.setZoomType(ZoomType.HORIZONTAL);
        linechartsex.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        linechartsex.setOnTouchListener(new ColmChartTouchListener(scrollview));
        linechartsex.setValueSelectionEnabled(true);

        // 年龄比例分布
        linechartage =  v.findViewById(R.id.linechartage);
        lay_colmchartage =  v.findViewById(R.id.lay_colmchartage);
        linechartage.setZoomEnabled(true);
        linechartage.setZoomType(ZoomType.HORIZONTAL);
        // 嵌套滑动
        linechartage.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        linechartage.setOnTouchListener(new ColmChartTouchListener(scrollview));
        linechartage.setValueSelectionEnabled(hasColumnLabelForSelected);

        rel_look_detail_jdsyzhl = v.findViewById(R.id.rel_look_detail_jdsyzhl);
        rel_look_detail_jdsyzhl.setOnClickListener(this);
        tv_all_rank = v.findViewById(R.id.tv_all_rank);
        tv_all_rank.setOnClickListener(this);
        /*******************客流分析**end***************************/
    }

    LineChartView linechartsex;
    LinearLayout lay_colmchartsex;

    /**
     * DAY mode uses one slot per entry of months; HOUR mode uses hours 0 to 23. Every slot starts
     * at zero in all three series. For each slot the method scans every SexBean and takes the
     * first info entry whose date or hour matches, routing it by type: "1" to boyPoints, "2" to
     * girlPoints and "100" to unkonwPoints; other types are ignored. With null, as onStart passes,
     * all series stay zero but the axes and tooltips are still built.
     */
    private void setLineChartSex(TypeDayOrHour dateType, List<CustomerPassengerEntity.SexBean> list) {

        ArrayList<AxisValue> axisValues = new ArrayList<AxisValue>();
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> boyPoints = new ArrayList<PointValue>();
        List<PointValue> girlPoints = new ArrayList<PointValue>();
        List<PointValue> unkonwPoints = new ArrayList<PointValue>();

        if (dateType == TypeDayOrHour.DAY) {
            for (int j = 0; j < months.length; j++) {

                boyPoints.add(new PointValue(j, 0));
                girlPoints.add(new PointValue(j, 0));
                unkonwPoints.add(new PointValue(j, 0));

                String monthstr = DateUtils.changeTimeFormat1ToFormat2(months[j], "yyyy-MM-dd", "MM-dd");
                axisValues.add(new AxisValue(j).setLabel(monthstr.toCharArray()));

                if (list != null) {

                    for (CustomerPassengerEntity.SexBean sexBean : list) {

                        List<CustomerPassengerEntity.InfoBean> info = sexBean.info;
                        if (info != null && info.size() > 0) {
                            for (CustomerPassengerEntity.InfoBean infobeans : info) {
                                String date = infobeans.date;
                                // Every info entry needs a non-null date here, since equals is
                                // called on it.
                                if (date.equals(months[j])) {
                                    if ("1".equals(sexBean.type)) {
                                        boyPoints.set(j, new PointValue(j, StringUtils.strToFloat(infobeans.value)));
                                        // Each break leaves only the info loop, so a SexBean
                                        // contributes at most one value per slot. If several beans
                                        // share a type, a later bean overwrites an earlier one for
                                        // that slot.
                                        break;
                                    } else if ("2".equals(sexBean.type)) {
                                        girlPoints.set(j, new PointValue(j, StringUtils.strToFloat(infobeans.value)));
                                        break;
                                    } else if ("100".equals(sexBean.type)) {
                                        unkonwPoints.set(j, new PointValue(j, StringUtils.strToFloat(infobeans.value)));
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }
            }

        } else if (dateType == TypeDayOrHour.HOUR) {
            // Hourly mode always has exactly 24 slots, whatever the reply holds.
            for (int j = 0; j < 24; j++) {
                boyPoints.add(new PointValue(j, 0));
                girlPoints.add(new PointValue(j, 0));
                unkonwPoints.add(new PointValue(j, 0));

                String hour = StringUtils.getFormerHour(String.valueOf(j));
                axisValues.add(new AxisValue(j).setLabel(hour.toCharArray()));

                if (list != null && list.size() > 0) {
                    for (CustomerPassengerEntity.SexBean sexBean : list) {
                        List<CustomerPassengerEntity.InfoBean> info = sexBean.info;
                        if (info != null && info.size() > 0) {
                            for (CustomerPassengerEntity.InfoBean infobeans : info) {
                                String hourstr = infobeans.hour;
                                // Hours are matched as plain decimal strings from String.valueOf.
                                // Slot 9 therefore needs an hour of "9"; a zero-padded "09" is
                                // never matched.
                                if (hourstr.equals(String.valueOf(j))) {
                                    if ("1".equals(sexBean.type)) {
                                        boyPoints.set(j, new PointValue(j, StringUtils.strToFloat(infobeans.value)));
                                        break;
                                    } else if ("2".equals(sexBean.type)) {
                                        girlPoints.set(j, new PointValue(j, StringUtils.strToFloat(infobeans.value)));
                                        break;
                                    } else if ("100".equals(sexBean.type)) {
                                        unkonwPoints.set(j, new PointValue(j, StringUtils.strToFloat(infobeans.value)));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }


        // The ternary binds loosest, so lines are drawn unless the list is null or its first bean
        // has exactly one info entry; in those cases only points show. Example: a single-day range
        // gives each bean one entry, so the series render as isolated points.
        Line line = getLine(boyPoints,
                ChartUtils.COLOR_CHART_BOY,
                list == null || list.size() > 0
                        && list.get(0).info != null
                        && list.get(0).info.size() == 1 ? false : true);
        lines.add(line);
        line = getLine(girlPoints,
                ChartUtils.COLOR_CHART_GIRL,
                list == null || list.size() > 0
                        && list.get(0).info != null
                        && list.get(0).info.size() == 1 ? false : true);
        // Only the two known series become lines. The "100" series appears only as text3 in the
        // touch tooltips.
        lines.add(line);

        LineChartData linecochartdata = new LineChartData(lines);

        if (hasColumnAxes) {
            Axis axisX = new Axis(axisValues);
            Axis axisY = new Axis().setHasLines(true);
            if (hasColumnAxesNames) {
                axisX.setName(getString(R.string.gkfx_ketj339));
                axisY.setName(getString(R.string.gkfx_ketj340));
            }
            linecochartdata.setAxisXBottom(axisX);
            linecochartdata.setAxisYLeft(axisY);
        } else {
            linecochartdata.setAxisXBottom(null);
            linecochartdata.setAxisYLeft(null);
        }
        linechartsex.setLineChartData(linecochartdata);

        // The visible window runs from x = -1 to 8, about nine slots, and scrolls for the rest.
        // Its top is the full data height plus 100 so peaks are not clipped, and bottom -1 leaves
        // room below zero. Example: a maximum viewport 40 high gives a top of 140.
        Viewport tempViewport = new Viewport(linechartsex.getMaximumViewport());
        tempViewport.left = -1;
        tempViewport.right = 8;

        tempViewport.top = linechartsex.getMaximumViewport().height() + 100;
        tempViewport.bottom = -1;
        linechartsex.setCurrentViewport(tempViewport, false);

        List<ChartBean> mChartValueList = new ArrayList<>();

        ChartBean chartBean = new ChartBean();
        chartBean.content = getString(R.string.customerphoto42);
        chartBean.color = ChartUtils.COLOR_CHART1;
        chartBean.drawable_res = R.drawable.img_sex_boy;
        mChartValueList.add(chartBean);

        ChartBean chartBean1 = new ChartBean();
        chartBean1.content = getString(R.string.customerphoto43);
        chartBean1.color = ChartUtils.COLOR_CHART1;
        chartBean1.drawable_res = R.drawable.img_sex_girl;
        mChartValueList.add(chartBean1);

        ChartAddGridUtils mChartAddGridUtils = new ChartAddGridUtils();
        // Rebuilds the two-item legend in lay_colmchartsex on each draw.
        mChartAddGridUtils.addChartGridView(getActivity(), lay_colmchartsex, mChartValueList, 2, ChartAddGridUtils.TypeGravity.Center);
        ArrayList<ChartViewUtils.ChartAboveViewBean> mChartAboveViewList = new ArrayList<>();
        // Builds one tooltip entry per x slot, in axisValues order, so the touch listener can look
        // entries up by slot. Counts are truncated to int for display.
        for (int i = 0; i < axisValues.size(); i++) {
            AxisValue axisValue = axisValues.get(i);
            ChartViewUtils.ChartAboveViewBean mChartAboveViewBean = new ChartViewUtils.ChartAboveViewBean();
            mChartAboveViewBean.title = String.valueOf(axisValue.getLabel());
            mChartAboveViewBean.text1 = getString(R.string.customerphoto42) + "：" + (int) boyPoints.get(i).getY();
            mChartAboveViewBean.text2 = getString(R.string.customerphoto43) + "：" + (int) girlPoints.get(i).getY();
            mChartAboveViewBean.text3 = getString(R.string.customerphoto43_1) + "：" + (int) unkonwPoints.get(i).getY();
            mChartAboveViewBean.color1 = ChartUtils.COLOR_CHART_BOY;
            mChartAboveViewBean.color2 = ChartUtils.COLOR_CHART_GIRL;
            mChartAboveViewList.add(mChartAboveViewBean);
        }
        ViewGroup mViewGroup = (ViewGroup) v.findViewById(R.id.linechart_sex_above_view);
        // Reattached on every draw. removeAllAboveView clears this overlay container before
        // refreshes and mode switches.
        ChartViewUtils.addOnValueTouchLineChartListener(linechartsex, mViewGroup, mChartAboveViewList);
    }

    /**
     * Maps age-group codes "1" to "11" to display strings; any other code returns the empty
     * string, which callers show as "--". A null type throws NullPointerException from equals,
     * which the callers also catch and show as "--".
     */
    private String getageValue(String type) {
        String value = "";
        if (type.equals("1")) {
            value = getString(R.string.comm_customer_age1);
        }
        if (type.equals("2")) {
            value = getString(R.string.comm_customer_age2);
        }

        if (type.equals("3")) {
            value = getString(R.string.comm_customer_age3);
        }

        if (type.equals("4")) {
            value = getString(R.string.comm_customer_age4);
        }

        if (type.equals("5")) {
            value = getString(R.string.comm_customer_age5);
        }

        if (type.equals("6")) {
            value = getString(R.string.comm_customer_age6);
        }

        if (type.equals("7")) {
            value = getString(R.string.comm_customer_age7);
        }

        if (type.equals("8")) {
            value = getString(R.string.comm_customer_age8);
        }

        if (type.equals("9")) {
            value = getString(R.string.comm_customer_age9);
        }

        if (type.equals("10")) {
            value = getString(R.string.comm_customer_age10);
        }

        if (type.equals("11")) {
            value = getString(R.string.comm_customer_age11);
        }
        return value;
    }

    LineChartView linechartage;
    LinearLayout lay_colmchartage;

    /**
     * The first three non-"100" AgeBeans, in list order, become series 1 to 3, and their types
     * become the legend labels via getageValue; further groups are dropped. In each slot, each
     * series takes the value of the first info entry whose date (DAY) or hour (HOUR) matches. If
     * StringUtils.strToFloat throws, that slot is set to zero.
     */
    private void setLineChartAge(TypeDayOrHour dateType, List<CustomerPassengerEntity.AgeBean> list) {
        ArrayList<AxisValue> axisValues = new ArrayList<AxisValue>();
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> age1value = new ArrayList<PointValue>();
        List<PointValue> age2value = new ArrayList<PointValue>();
        List<PointValue> age3value = new ArrayList<PointValue>();
        List<PointValue> unkonwPoints = new ArrayList<PointValue>();
        String age1str = null;
        String age2str = null;
        String age3str = null;
        if (dateType == TypeDayOrHour.DAY) {
            for (int j = 0; j < months.length; j++) {

                float age1 = 0f;
                float age2 = 0f;
                float age3 = 0f;
                float unkonw = 0f;
                age1value.add(new PointValue(j, age1));
                age2value.add(new PointValue(j, age2));
                age3value.add(new PointValue(j, age3));
                unkonwPoints.add(new PointValue(j, unkonw));
                String monthstr = DateUtils.changeTimeFormat1ToFormat2(months[j], "yyyy-MM-dd", "MM-dd");
                axisValues.add(new AxisValue(j).setLabel(monthstr.toCharArray()));
                if (list != null && list.size() > 0) {

                    // i counts only non-"100" groups, so an unknown group at the front does not
                    // use up one of the three series. Example: types 100, 3, 5, 7, 9 fill the
                    // series with 3, 5 and 7, and 9 is dropped.
                    int i = 0;
                    for (CustomerPassengerEntity.AgeBean agebeans : list) {
                        if (!"100".equals(agebeans.type)) {
                            if (i == 0) {
                                // The type strings are reassigned for every slot j, but the list
                                // order is fixed, so they end up the same each time.
                                age1str = agebeans.type;
                            }
                            if (i == 1) {
                                age2str = agebeans.type;
                            }
                            if (i == 2) {
                                age3str = agebeans.type;
                            }
                            // agebeans.info is iterated without a null check, so each non-"100"
                            // group in the reply must carry a list.
                            for (CustomerPassengerEntity.InfoBean infobeans : agebeans.info) {
                                String day = infobeans.date;
                                if (day.equals(months[j])) {
                                    if (i == 0) {

                                        try {
                                            age1value.set(j, new PointValue(j, StringUtils.strToFloat(infobeans.value)));
                                        } catch (Exception ex) {
                                            age1value.set(j, new PointValue(j, 0));
                                        }

                                    } else if (i == 1) {

                                        try {
                                            age2value.set(j, new PointValue(j, StringUtils.strToFloat(infobeans.value)));
                                        } catch (Exception ex) {
                                            age2value.set(j, new PointValue(j, 0));
                                        }

                                    } else if (i == 2) {
                                        try {
                                            age3value.set(j, new PointValue(j, StringUtils.strToFloat(infobeans.value)));
                                        } catch (Exception ex) {
                                            age3value.set(j, new PointValue(j, 0));
                                        }

                                    }
                                    break;
                                }
                            }
                            i++;
                            if (i >= 3)
                                break;
                        }
                    }

                    // 只取第一个未知年龄段
                    Loop:
                    for (CustomerPassengerEntity.AgeBean ageBeanList : list) {
                        // Only the first "100" group is read. break Loop exits as soon as a
                        // matching entry is found, and the plain break after the info loop exits
                        // when that group has no entry for this slot.
                        if ("100".equals(ageBeanList.type)) {
                            for (CustomerPassengerEntity.InfoBean infobeans : ageBeanList.info) {
                                String day = infobeans.date;
                                if (day.equals(months[j])) {
                                    try {
                                        unkonwPoints.set(j, new PointValue(j, StringUtils.strToFloat(infobeans.value)));
                                    } catch (Exception ex) {
                                        unkonwPoints.set(j, new PointValue(j, 0));
                                    }
                                    break Loop;
                                }
                            }
                            break;
                        }
                    }

                }
            }
        } else if (dateType == TypeDayOrHour.HOUR) {
            for (int j = 0; j < 24; j++) {
                float age1 = 0f;
                float age2 = 0f;
                float age3 = 0f;
                float unkonw = 0f;
                age1value.add(new PointValue(j, age1));
                age2value.add(new PointValue(j, age2));
                age3value.add(new PointValue(j, age3));
                unkonwPoints.add(new PointValue(j, unkonw));

                String hour = StringUtils.getFormerHour(String.valueOf(j));
                axisValues.add(new AxisValue(j).setLabel(hour.toCharArray()));
                if (list != null && list.size() > 0) {
                    int i = 0;
                    for (CustomerPassengerEntity.AgeBean agebeans : list) {
                        if (!("100".equals(agebeans.type))) {
                            if (i == 0) {
                                age1str = agebeans.type;
                            }
                            if (i == 1) {
                                age2str = agebeans.type;
                            }
                            if (i == 2) {
                                age3str = agebeans.type;
                            }
                            for (CustomerPassengerEntity.InfoBean infobeans : agebeans.info) {
                                String hourstr = infobeans.hour;
                                if (hourstr.equals(String.valueOf(j))) {
                                    if (i == 0) {

                                        try {
                                            age1value.set(j, new PointValue(j, StringUtils.strToFloat(infobeans.value)));
                                        } catch (Exception ex) {
                                            age1value.set(j, new PointValue(j, 0));
                                        }

                                    } else if (i == 1) {
                                        try {
                                            age2value.set(j, new PointValue(j, StringUtils.strToFloat(infobeans.value)));
                                        } catch (Exception ex) {
                                            age2value.set(j, new PointValue(j, 0));
                                        }

                                    } else if (i == 2) {
                                        try {
                                            age3value.set(j, new PointValue(j, StringUtils.strToFloat(infobeans.value)));
                                        } catch (Exception ex) {
                                            age3value.set(j, new PointValue(j, 0));
                                        }

                                    }
                                    break;
                                }
                            }
                            i++;
                            if (i >= 3)
                                break;
                        }
                    }

                    // 只取第一个未知年龄段
                    Loop:
                    for (CustomerPassengerEntity.AgeBean ageBeanList : list) {
                        // Same first-unknown-group rule as the daily branch, matching on the hour
                        // string instead of the date.
                        if ("100".equals(ageBeanList.type)) {
                            for (CustomerPassengerEntity.InfoBean infobeans : ageBeanList.info) {
                                String hourstr = infobeans.hour;
                                if (hourstr.equals(String.valueOf(j))) {
                                    try {
                                        unkonwPoints.set(j, new PointValue(j, StringUtils.strToFloat(infobeans.value)));
                                    } catch (Exception ex) {
                                        unkonwPoints.set(j, new PointValue(j, 0));
                                    }
                                    break Loop;
                                }
                            }
                            break;
                        }
                    }

                }
            }
        }

        // Decides whether each series is joined by lines. A null list gives points only; an empty
        // list, or a first bean with a null or empty info list, gives lines; a first bean with
        // exactly one entry gives points only. Example: a one-day range yields one entry, so only
        // points show.
        Line line = getLine(age1value,
                ChartUtils.COLOR_CHART_AGE1,
                list != null && (list.size() > 0
                        ? list.get(0).info == null || list.get(0).info.size() <= 0 ? true : list.get(0).info.size() == 1 ? false : true
                        : true));
        lines.add(line);
        line = getLine(age2value,
                ChartUtils.COLOR_CHART_AGE2,
                list != null && (list.size() > 0
                        ? list.get(0).info == null || list.get(0).info.size() <= 0 ? true : list.get(0).info.size() == 1 ? false : true
                        : true));
        lines.add(line);
        line = getLine(age3value,
                ChartUtils.COLOR_CHART_AGE3,
                list != null && (list.size() > 0
                        ? list.get(0).info == null || list.get(0).info.size() <= 0 ? true : list.get(0).info.size() == 1 ? false : true
                        : true));
        // The unknown series is not plotted. It appears only as text4 in the tooltips.
        lines.add(line);

        LineChartData linecochartdata = new LineChartData(lines);
        if (hasColumnAxes) {
            Axis axisX = new Axis(axisValues);
            Axis axisY = new Axis().setHasLines(true);

            if (hasColumnAxesNames) {
                axisX.setName(getString(R.string.gkfx_ketj339));
                axisY.setName(getString(R.string.gkfx_ketj340));
            }
            linecochartdata.setAxisXBottom(axisX);
            linecochartdata.setAxisYLeft(axisY);
        } else {
            linecochartdata.setAxisXBottom(null);
            linecochartdata.setAxisYLeft(null);
        }
        linechartage.setLineChartData(linecochartdata);

        Viewport tempViewport = new Viewport(linechartage.getMaximumViewport());
        tempViewport.left = -1;
        tempViewport.right = 8;
        tempViewport.top = linechartage.getMaximumViewport().height() + 100;
        tempViewport.bottom = -1;
        linechartage.setCurrentViewport(tempViewport, false);

        List<ChartBean> mChartValueList = new ArrayList<>();

        ChartBean chartBean = new ChartBean();
        try {
            // getageValue runs twice, once for the empty test and once for the label. age1str is
            // null when no non-"100" group came back, so the call throws and the legend shows
            // "--".
            chartBean.content = TextUtils.isEmpty(getageValue(age1str)) ? "--" : getageValue(age1str);
        } catch (Exception ex) {
            chartBean.content = "--";
        }
        chartBean.color = ChartUtils.COLOR_CHART_AGE1;
        chartBean.drawable_res = R.drawable.img_age10_17;
        mChartValueList.add(chartBean);

        ChartBean chartBean1 = new ChartBean();
        try {
            chartBean1.content = TextUtils.isEmpty(getageValue(age2str)) ? "--" : getageValue(age2str);
        } catch (Exception ex) {
            chartBean1.content = "--";
        }
        chartBean1.color = ChartUtils.COLOR_CHART_AGE2;
        chartBean1.drawable_res = R.drawable.img_age18_24;
        mChartValueList.add(chartBean1);

        ChartBean chartBeanage3 = new ChartBean();
        try {
            chartBeanage3.content = TextUtils.isEmpty(getageValue(age3str)) ? "--" : getageValue(age3str);
        } catch (Exception ex) {
            chartBeanage3.content = "--";
        }
        chartBeanage3.color = ChartUtils.COLOR_CHART_AGE3;
        chartBeanage3.drawable_res = R.drawable.img_age25_29;
        mChartValueList.add(chartBeanage3);

        ChartAddGridUtils mChartAddGridUtils = new ChartAddGridUtils();
        mChartAddGridUtils.addChartGridView(getActivity(), lay_colmchartage, mChartValueList, 3, ChartAddGridUtils.TypeGravity.Center);

        ArrayList<ChartViewUtils.ChartAboveViewBean> mChartAboveViewList = new ArrayList<>();
        for (int i = 0; i < axisValues.size(); i++) {
            AxisValue axisValue = axisValues.get(i);
            ChartViewUtils.ChartAboveViewBean mChartAboveViewBean = new ChartViewUtils.ChartAboveViewBean();
            mChartAboveViewBean.title = String.valueOf(axisValue.getLabel());
            // Tooltip labels reuse the legend text, so they read "--" for series that had no
            // matching group.
            mChartAboveViewBean.text1 = mChartValueList.get(0).content + "：" + (int) age1value.get(i).getY();
            mChartAboveViewBean.text2 = mChartValueList.get(1).content + "：" + (int) age2value.get(i).getY();
            mChartAboveViewBean.text3 = mChartValueList.get(2).content + "：" + (int) age3value.get(i).getY();
            mChartAboveViewBean.text4 = getString(R.string.customerphoto43_1) + "：" + (int) unkonwPoints.get(i).getY();
            mChartAboveViewBean.color1 = mChartValueList.get(0).color;
            mChartAboveViewBean.color2 = mChartValueList.get(1).color;
            mChartAboveViewBean.color3 = mChartValueList.get(2).color;
            mChartAboveViewList.add(mChartAboveViewBean);
        }
        ViewGroup mViewGroup = (ViewGroup) v.findViewById(R.id.linechart_age_above_view);
        ChartViewUtils.addOnValueTouchLineChartListener(linechartage, mViewGroup, mChartAboveViewList);
    }

    /**
     * Shorthand that always draws connecting segments between points.
     */
    private Line getLine(List<PointValue> points, int color) {
        return getLine(points, color, true);
    }

    /**
     * Builds a hollow, unfilled series with radius-3 points and no value labels. isCubic only
     * decides whether segments between points are drawn, through setHasLines; points are always
     * drawn and smoothing is off in both branches.
     */
    private Line getLine(List<PointValue> points, int color, boolean isCubic) {
        Line line = new Line(points);
        line.setColor(color);
        if (isCubic) {
            line.setCubic(false);// 曲线是否平滑
        } else {
            line.setCubic(false);
        }
        line.setHasLines(isCubic);
        line.setHasPoints(true);
        line.setFilled(false);
        line.setPointRadius(3);

        line.setSolid(false);// 小圆点是否是空心点
        line.setHasLabels(false);// 数据是否在图表上显示
        line.setHasLabelsOnlyForSelected(false);// 是否选择一个点显示具体数据
        return line;
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    /**
     * Runs only while mIsFirst holds. It draws empty daily sex and age charts so the axes appear
     * before data, scrolls to the top, then loads the store list, which requests the first
     * refresh.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mIsFirst) {
            setLineChartSex(TypeDayOrHour.DAY, null);
            setLineChartAge(TypeDayOrHour.DAY, null);
            scrollview.smoothScrollTo(0, 0);
            initStoreList();
        }
    }

    TextView tv_all_rank;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_all_rank) {
            // Both detail screens receive the same current selection: start and end date, store
            // and device id strings, mIndex, filterparams, group_id and group_type.
            CustomerStoreKeliuRankActivity.openRanckActivity(getActivity(), CustomerStoreKeliuRankActivity.class, mCustomerSelectDateView.getStartDate(), mCustomerSelectDateView.getEndDate(), getSelectStoreIds(), getSelectdeviceIds(), mIndex, filterparams, group_id, group_type);
        } else if (id == R.id.rel_look_detail_jdsyzhl) {
            CustomerStoreKeliuJdsyzhlActivity.openRanckActivity(getActivity(), CustomerStoreKeliuJdsyzhlActivity.class, mCustomerSelectDateView.getStartDate(), mCustomerSelectDateView.getEndDate(), getSelectStoreIds(), getSelectdeviceIds(), mIndex, filterparams, group_id, group_type);
        } else if (id == R.id.tv_expand_keliu) {
            tv_expand_keliu.setVisibility(View.GONE);
            lay_expand_keliu.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs from the handler 100 ms after onRefresh. With at least one store it hides the
     * placeholder and fires every request. With none it shows the placeholder and ends the refresh
     * at once with result 0, because no request would end it.
     */
    private void requestStoreNum() {
        if (storelist != null) {
            mCustomerSelectDateView.setStoreNum2(storelist);
        }
        if (storelist != null && storelist.size() > 0) {
            // 有门店
            mNoAvailableView.setVisibility(View.GONE);
            requestHttpData();
        } else {
            // 没有门店数据
            mNoAvailableView.setVisibility(View.VISIBLE);
            finishRefreshOrLoadmore(0);
        }
    }

    @Override
    public void onDestroy() {
        // Drops a pending load message so the handler cannot call into a destroyed fragment.
        hander.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mIsFirst = false;
        mIsRefresh = true;
        removeAllAboveView();
        hander.sendEmptyMessageDelayed(1, 100);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }


    /**
     * Result 0 is passed for success and for the no-store case; 1 is passed after a failed or
     * empty overview reply. In this class only requestStoreNum and the overview callbacks end the
     * refresh.
     */
    private void finishRefreshOrLoadmore(int resultType) {
        if (mIsRefresh) {
            mRefreshLayout.refreshFinish(resultType);
        } else {
            mRefreshLayout.loadmoreFinish(resultType);
        }
    }

    /**
     * Date-range mode given to the date picker, the detail activities and the child fragments. It
     * starts at 2 and is replaced by the picker's result.
     */
    private int mIndex = 2;

    @Override
    public void onclickDate() {
        // 日期选择
        Intent intent = new Intent(getContext(), ChooseDateActivity.class);
        // Request code 256 routes the result to the date branch of onActivityResult. It must stay
        // distinct from 0 and from FILTER_CHOOSE_REQUEST_CODE.
        intent.putExtra("mIndex", mIndex);
        intent.putExtra("mDateStrStart", mCustomerSelectDateView.getStartDate());
        intent.putExtra("mDateStrEnd", mCustomerSelectDateView.getEndDate());
        startActivityForResult(intent, 256);
    }

    /**
     * Passes the current filter selections so the filter screen opens with them set. The result
     * returns under FILTER_CHOOSE_REQUEST_CODE with the same keys plus extra_all_string.
     */
    public void startToFilterActivity() {
        Intent intent = new Intent(getActivity(), CustomerFilterActivity.class);
        intent.putExtra("extra_starttime", startTime);
        intent.putExtra("extra_endtime", endTime);
        intent.putExtra("extra_age", mSelectAgeBean);
        intent.putExtra("extra_sex", mSelectSexBean);
        intent.putExtra("extra_ddpc", mSelectDdpcBean);
        intent.putExtra("extra_xlgk", mSelectXlgkBean);
        intent.putExtra("extra_shenfen", mSelectShenfenBean);
        intent.putExtra("extra_filter_FLAG", 3);
        startActivityForResult(intent, FILTER_CHOOSE_REQUEST_CODE);
    }

    /**
     * 0x201 is 513, clear of the 0 and 256 codes used by the store and date pickers.
     */
    public static final int FILTER_CHOOSE_REQUEST_CODE = 0x00000201;
    SelectStartAndEndTimePopWindow.SelectTimeBean startTime;
    SelectStartAndEndTimePopWindow.SelectTimeBean endTime;
    SelectCommBaseWindow.SelectItemBean mSelectAgeBean;
    SelectCommBaseWindow.SelectItemBean mSelectSexBean;
    SelectCommBaseWindow.SelectItemBean mSelectDdpcBean;
    SelectCommBaseWindow.SelectItemBean mSelectXlgkBean;
    SelectCommBaseWindow.SelectItemBean mSelectShenfenBean;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with non-null data changes anything; a cancelled picker leaves selections
        // and charts as they were. Each handled branch updates shared state first, scrolls to the
        // top and then refreshes, so the new state reaches every request.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (data != null) {
                    switch (requestCode) {
                        case FILTER_CHOOSE_REQUEST_CODE:
                            // 筛选
                            startTime = (SelectStartAndEndTimePopWindow.SelectTimeBean) data.getSerializableExtra("extra_starttime");
                            endTime = (SelectStartAndEndTimePopWindow.SelectTimeBean) data.getSerializableExtra("extra_endtime");
                            mSelectAgeBean = (SelectCommBaseWindow.SelectItemBean) data.getSerializableExtra("extra_age");
                            mSelectSexBean = (SelectCommBaseWindow.SelectItemBean) data.getSerializableExtra("extra_sex");
                            mSelectDdpcBean = (SelectCommBaseWindow.SelectItemBean) data.getSerializableExtra("extra_ddpc");
                            mSelectXlgkBean = (SelectCommBaseWindow.SelectItemBean) data.getSerializableExtra("extra_xlgk");
                            mSelectShenfenBean = (SelectCommBaseWindow.SelectItemBean) data.getSerializableExtra("extra_shenfen");
                            // This map is passed to every request and child fragment. The cast is
                            // unchecked and trusts the filter screen to send a String-to-String
                            // map.
                            filterparams = (Map<String, String>) data.getSerializableExtra("extra_all_string");
                            scrollview.scrollTo(0, 0);
                            mRefreshLayout.autoRefresh();
                            break;
                        case 256: {
                            // 日期
                            CustomerSelectDateViewNew.ChooseDateInfo dateArray = mCustomerSelectDateView.getDateArray(data);
                            mIndex = dateArray.mIndex;
                            // A single-day range gets a one-element months array. Otherwise the
                            // picker's axisValues list drives the daily x-axis of the sex and age
                            // charts.
                            if (dateArray.mDataStr.equals(dateArray.mDataStrEnd))
                                months = new String[]{dateArray.mDataStr};
                            else
                                months = dateArray.axisValues;
                            // Supplies the previous-period dates that requestCustomerGK reads for
                            // the comparison request.
                            mCustomerHbView.setLastSelectDayInfo(dateArray.mLastSelectDayBean);
                            scrollview.scrollTo(0, 0);
                            mRefreshLayout.autoRefresh();
                            break;
                        }
                        case 0: {
                            // The list is refilled from ChooseStoreUtils rather than from the
                            // intent. A null result leaves it empty, which requestStoreNum turns
                            // into the placeholder.
                            storelist.clear();
                            List<CusStoreList> list = ChooseStoreUtils.getInstance().getAllPrePageSelectList();
                            if (list != null) {
                                storelist.addAll(list);
                            }
                            if (storelist != null) {
                                mCustomerSelectDateView.setStoreNum2(storelist);
                            }
                            // getStringExtra returns null for a missing extra, so group_id and
                            // group_type can become null here.
                            group_id = data.getStringExtra("curentgroupid");
                            group_type = data.getStringExtra("curentgrouptype");
                            scrollview.scrollTo(0, 0);
                            mRefreshLayout.autoRefresh();
                            break;
                        }
                        // Any other request code that returns OK with data just scrolls up and
                        // reloads.
                        default:
                            scrollview.scrollTo(0, 0);
                            mRefreshLayout.autoRefresh();
                            break;
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onclickStore() {
        // 跳转到门店列表页
        ChooseStoreUtils.getInstance().setPreSelectStoreList(storelist);
        Intent intent = new Intent(getContext(), CusChooseGroupStoreDeviceActivity.class);
        intent.putExtra("curentgroupid", group_id);
        startActivityForResult(intent, 0);
    }

    /**
     * Cached children for the two toggle states. fragmentcurrent is whichever one was shown last
     * and is hidden before the other is shown.
     */
    CustomerKeliuRankThreeListFragment fragment1;
    CustomerKeliuRankThreeListFragment fragment2;
    CustomerKeliuRankThreeListFragment fragmentcurrent;

    /**
     * Fires the overview, daily and hourly distribution requests and the jdsyzhl section together,
     * so their callbacks can finish in any order. Nulling fragment1 and fragment2 makes the next
     * show call build a child from the current stores, dates and filters instead of reshowing one
     * built for the old selection.
     */
    private void requestHttpData() {
        requestCustomerGK();
        requestCustomerGktjDay();
        requestCustomerGktjHour();

        requestCustomerJdsyzhl();

        fragment1 = null;
        fragment2 = null;
        if (customerTJItemView_MDPH.isLeftBtnSelect()) {
            showFirstFragment();
        } else if (customerTJItemView_MDPH.isRightBtnSelect()) {
            showSecendFragment();
        }
    }

    LinearLayout rel_empty_jindianshouyin;
    TextView tv_empty_jindianshouyin;
    TextView rel_look_detail_jdsyzhl;

    /**
     * The left button means daily and the right means hourly. The host must be a JzklMainActivity,
     * since the cast throws otherwise; the request callback hides the loading overlay again.
     */
    private CustomerTJItemView.CustomerItemViewClicklistener mCustomerItemViewlistener = new CustomerTJItemView.CustomerItemViewClicklistener() {

        @Override
        public void clickLeftBtn() {
            // 按天
            if (getActivity() != null) {
                ((JzklMainActivity) getActivity()).showViewStubLoading();
            }
            requestCustomerGktjDay();

            removeAllAboveView();
        }

        @Override
        public void clickRightBtn() {
            // 按小时
            if (getActivity() != null) {
                ((JzklMainActivity) getActivity()).showViewStubLoading();
            }
            requestCustomerGktjHour();
            removeAllAboveView();
        }
    };


    /**
     * Left shows the child created with false and right the one created with true. A cached child
     * is shown again without being rebuilt.
     */
    private CustomerTJItemView.CustomerItemViewClicklistener mCustomerItemViewMDPHlistener = new CustomerTJItemView.CustomerItemViewClicklistener() {

        @Override
        public void clickLeftBtn() {

            showFirstFragment();
        }

        @Override
        public void clickRightBtn() {

            showSecendFragment();
        }
    };

    /**
     * Only group types that MemberManageMgrUtils reports as JinDian or Shouyin groups load the
     * jdsyzhl child and show its detail link; other types get the repeatcustomer450 message. The
     * empty-panel views are looked up here on every call, and showCustomerJdsyzhlFragment relies
     * on them being set first.
     */
    private void requestCustomerJdsyzhl() {
        rel_empty_jindianshouyin = (LinearLayout) v.findViewById(R.id.rel_empty_jindianshouyin);
        tv_empty_jindianshouyin = (TextView) v.findViewById(R.id.tv_empty_jindianshouyin);
        if (MemberManageMgrUtils.isJinDianGroup(group_type) || MemberManageMgrUtils.isShouyinGroup(group_type)) {
            rel_look_detail_jdsyzhl.setVisibility(View.VISIBLE);
            rel_empty_jindianshouyin.setVisibility(View.GONE);
            showCustomerJdsyzhlFragment();
        } else {
            rel_look_detail_jdsyzhl.setVisibility(View.GONE);
            rel_empty_jindianshouyin.setVisibility(View.VISIBLE);
            tv_empty_jindianshouyin.setText(R.string.repeatcustomer450);
        }

    }

    private void showCustomerJdsyzhlFragment() {
        if (getActivity() == null) {
            return;
        }
        // replace drops the previous child, so each load holds one fragment built from current
        // state. commitAllowingStateLoss lets the commit go through even after the fragment's
        // state has been saved.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        CustomerKeliuJdsyzhlThreeListFragment fragment = CustomerKeliuJdsyzhlThreeListFragment.getInstance(getSelectStoreIds(),
                getSelectdeviceIds(), mCustomerSelectDateView.getStartDate(), mCustomerSelectDateView.getEndDate(), mIndex
                , filterparams, group_id, group_type);
        ft.replace(R.id.fragment_jdsyzhl, fragment);
        ft.commitAllowingStateLoss();
        rel_look_detail_jdsyzhl.setVisibility(View.VISIBLE);
        rel_empty_jindianshouyin.setVisibility(View.GONE);
        // When the child calls noJindian or noShouyin, the empty panel is shown with
        // repeatcustomer452 or repeatcustomer453, while the detail link stays visible.
        fragment.setNoJindianOrNoShouyinListener(new CustomerKeliuJdsyzhlThreeListFragment.NoJindianOrNoShouyinListener() {
            @Override
            public void noJindian() {
                rel_empty_jindianshouyin.setVisibility(View.VISIBLE);
                tv_empty_jindianshouyin.setText(R.string.repeatcustomer452);
            }

            @Override
            public void noShouyin() {
                rel_empty_jindianshouyin.setVisibility(View.VISIBLE);
                tv_empty_jindianshouyin.setText(R.string.repeatcustomer453);
            }
        });

    }

    Map<String, String> filterparams = new HashMap<>();

    /**
     * Joins store ids with commas and removes the trailing comma; stores 12 and 15 give "12,15".
     * It returns null, not an empty string, when no stores are selected.
     */
    public String getSelectStoreIds() {
        String ids = null;
        if (storelist == null || storelist.isEmpty()) {
            return ids;
        }
        StringBuilder mStringBuilder = new StringBuilder();
        for (CusStoreList store : storelist) {
            mStringBuilder.append(store.getStoreId() + ",");
        }
        mStringBuilder.deleteCharAt(mStringBuilder.length() - 1);
        ids = mStringBuilder.toString();
        return ids;
    }

    /**
     * Joins every device of every store as deviceautoid_channel, separated by commas; devices 7 on
     * channel 1 and 9 on channel 2 give "7_1,9_2". It returns null with no stores and an empty
     * string when the stores carry no devices, which is why the trailing-comma removal is guarded.
     */
    public String getSelectdeviceIds() {
        String ids = null;
        if (storelist == null || storelist.isEmpty()) {
            return ids;
        }
        StringBuilder mStringBuilder = new StringBuilder();
        for (CusStoreList store : storelist) {
            if (store.devicelist != null && store.devicelist.size() > 0) {
                for (CusStoreList.CusDeviceBean device : store.devicelist) {
                    mStringBuilder.append(device.deviceautoid + "_" + device.getChannel_id() + ",");
                }
            }
        }

        if (mStringBuilder.toString().length() > 0)
            mStringBuilder.deleteCharAt(mStringBuilder.length() - 1);
        ids = mStringBuilder.toString();
        return ids;
    }

    /**
     * Adds weather to the column chart tooltips when exactly one store is selected, then attaches
     * the touch listener through setColKeliuTouch. With two or more stores, or in hourly mode over
     * a multi-day range, weather is skipped and the listener is attached at once. With an empty
     * list nothing is attached, but requestStoreNum only loads when stores exist.
     */
    private void requestCustomerStoreWeather(final ArrayList<ChartViewUtils.ChartAboveViewBean> mChartAboveViewList) {
        if (mChartAboveViewList == null || storelist == null) {
            return;
        }
        if (storelist.size() < 2) {//门店个数小于2
            // Example: one store, hourly toggle, start date differing from end date goes to the
            // else branch with no weather. One store, hourly toggle, start equal to end requests
            // weather.
            if (!(storelist.size() == 1 && customerTJItemView_KLFX.isRightBtnSelect() && !mCustomerSelectDateView.getStartDate().equals(mCustomerSelectDateView.getEndDate()))) {
                if (!storelist.isEmpty() && storelist.size() == 1) {
                    CMemberManageManager.getInstance().requestCustomerStoreWeather(storelist.get(0).store_id, mCustomerSelectDateView.getStartDate(), mCustomerSelectDateView.getEndDate(), new MemberCallBackListener<CustomerWeatherEntity>() {

                        @Override
                        public void onRequestSuccess(CustomerWeatherEntity object) {
                            PringLog.print("lbin", "顾客统计-请求门店天气==========" + (object != null));
                            if (getActivity() == null) {
                                return;
                            }
                            if (object != null && object.data != null
                                    && object.data.size() != 0) {
                                for (ChartViewUtils.ChartAboveViewBean mChartAboveViewBean2 : mChartAboveViewList) {
                                    if (customerTJItemView_KLFX.isLeftBtnSelect()) {//按日
                                        for (CustomerWeatherEntity.CustomerWeatherBean customerWeatherBean : object.data) {
                                            // Daily tooltip titles are month-day labels, so a
                                            // weather add_date matches when it ends with that
                                            // label. Slots with no match keep hasWeather unset.
                                            if (customerWeatherBean.add_date.endsWith(mChartAboveViewBean2.title)) {
                                                mChartAboveViewBean2.weatherImgUrl = customerWeatherBean.url;
                                                mChartAboveViewBean2.temperature = customerWeatherBean.temperature;
                                                mChartAboveViewBean2.hasWeather = true;
                                                break;
                                            }
                                        }
                                    } else {
                                        // In hourly mode this request is made only for a
                                        // single-day range, so the first weather entry is applied
                                        // to every hour slot.
                                        mChartAboveViewBean2.weatherImgUrl = object.data.get(0).url;
                                        mChartAboveViewBean2.temperature = object.data.get(0).temperature;
                                        mChartAboveViewBean2.hasWeather = true;
                                    }
                                }
                                setColKeliuTouch(mChartAboveViewList);
                            } else {
                                setColKeliuTouch(mChartAboveViewList);
                            }
                        }

                        @Override
                        public void onRequestFailed(VolleyEntity entity) {
                            // A failed weather request still attaches the listener, so tooltips
                            // work without weather.
                            setColKeliuTouch(mChartAboveViewList);
                        }
                    });
                }

            } else {
                setColKeliuTouch(mChartAboveViewList);
            }
        } else {
            setColKeliuTouch(mChartAboveViewList);
        }

    }

    private void setColKeliuTouch(ArrayList<ChartViewUtils.ChartAboveViewBean> mChartAboveViewList) {
        ViewGroup mViewGroup = (ViewGroup) v.findViewById(R.id.colchart_above_view);
        ChartViewUtils.addOnValueTouchListener(colchartkeliu, mViewGroup, mChartAboveViewList);
    }

    /**
     * Hides the visible child, then shows fragment1, first creating it and adding it to
     * fragment_rank if requestHttpData has cleared it. Without a host activity nothing is done.
     */
    private void showFirstFragment() {
        if (getActivity() == null) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (fragmentcurrent != null) {
            ft.hide(fragmentcurrent);
        }
        if (fragment1 == null) {
            fragment1 = CustomerKeliuRankThreeListFragment.getInstance(getSelectStoreIds(),
                    getSelectdeviceIds(), mCustomerSelectDateView.getStartDate(), mCustomerSelectDateView.getEndDate(), mIndex
                    , false, filterparams, group_id, group_type);
            ft.add(R.id.fragment_rank, fragment1);
        } else {
            ft.show(fragment1);
        }
        fragmentcurrent = fragment1;
        ft.commitAllowingStateLoss();

    }

    /**
     * Mirror of showFirstFragment for the child created with true; the two share fragmentcurrent
     * and the fragment_rank container.
     */
    private void showSecendFragment() {
        if (getActivity() == null) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (fragmentcurrent != null) {
            ft.hide(fragmentcurrent);
        }
        if (fragment2 == null) {
            fragment2 = CustomerKeliuRankThreeListFragment.getInstance(getSelectStoreIds(),
                    getSelectdeviceIds(), mCustomerSelectDateView.getStartDate(), mCustomerSelectDateView.getEndDate(), mIndex
                    , true, filterparams, group_id, group_type);
            ft.add(R.id.fragment_rank, fragment2);
        } else {
            ft.show(fragment2);
        }
        fragmentcurrent = fragment2;
        ft.commitAllowingStateLoss();
    }

    /*客流分析**/
    CustomerTJItemView customerTJItemView_KLFX;
    CustomerTJItemView customerTJItemView_XBFB;
    CustomerTJItemView customerTJItemView_NLFB;
    // 门店排行
    CustomerTJItemView customerTJItemView_MDPH;

    /**
     * Requests the daily distribution for the current selection and hides the host's loading
     * overlay on both success and failure while attached. The reply feeds only charts whose toggle
     * is on the left button. A chart whose list comes back null or empty keeps its previous
     * drawing.
     */
    private void requestCustomerGktjDay() {

        CMemberManageManager.getInstance().requestfacePassengerflowDailyDistribute(getSelectStoreIds(), getSelectdeviceIds(), mCustomerSelectDateView.getStartDate(), mCustomerSelectDateView.getEndDate(), filterparams, group_id, new MemberCallBackListener<CustomerPassengerDailyEntity>() {
            @Override
            public void onRequestSuccess(CustomerPassengerDailyEntity object) {
                PringLog.print("lbin", "顾客统计-请求店均客流(日)==========" + (object != null));
                if (getActivity() == null) {
                    return;
                }
                if (getActivity() != null) {
                    ((JzklMainActivity) getActivity()).hideViewStubLoading();
                }
                if (object != null && object.data != null) {
                    // Each chart checks its own toggle. With the sex toggle on hourly, for
                    // example, the sex data in this daily reply is ignored and the hourly reply
                    // draws that chart.
                    if (customerTJItemView_KLFX.isLeftBtnSelect() && object.data.passengers != null && object.data.passengers.size() > 0)
                        setColmChartKeliuData(TypeDayOrHour.DAY, object.data.passengers);

                    if (customerTJItemView_XBFB.isLeftBtnSelect() && object.data.sex != null && object.data.sex.size() > 0)
                        setLineChartSex(TypeDayOrHour.DAY, object.data.sex);

                    if (customerTJItemView_NLFB.isLeftBtnSelect() && object.data.age != null && object.data.age.size() > 0)
                        setLineChartAge(TypeDayOrHour.DAY, object.data.age);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (getActivity() != null) {
                    ((JzklMainActivity) getActivity()).hideViewStubLoading();
                }
            }
        });
    }

    /**
     * Hourly counterpart of requestCustomerGktjDay, where only charts toggled to the right button
     * redraw. Both requests run on every refresh, so each chart is filled by one of them whichever
     * mode it is in.
     */
    private void requestCustomerGktjHour() {
        CMemberManageManager.getInstance().requestfacePassengerflowHourlyDistribute(getSelectStoreIds(), getSelectdeviceIds(), mCustomerSelectDateView.getStartDate(), mCustomerSelectDateView.getEndDate(), filterparams, group_id, new MemberCallBackListener<CustomerPassengerHourlyEntity>() {
            @Override
            public void onRequestSuccess(CustomerPassengerHourlyEntity object) {
                PringLog.print("lbin", "顾客统计-请求店均客流(时)==========" + (object != null));
                if (getActivity() == null) {
                    return;
                }
                if (getActivity() != null) {
                    ((JzklMainActivity) getActivity()).hideViewStubLoading();
                }

                if (object != null && object.data != null) {
                    if (customerTJItemView_KLFX.isRightBtnSelect() && object.data.passengers != null && object.data.passengers.size() > 0)
                        setColmChartKeliuData(TypeDayOrHour.HOUR, object.data.passengers);

                    if (customerTJItemView_XBFB.isRightBtnSelect() && object.data.sex != null && object.data.sex.size() > 0)
                        setLineChartSex(TypeDayOrHour.HOUR, object.data.sex);

                    if (customerTJItemView_NLFB.isRightBtnSelect() && object.data.age != null && object.data.age.size() > 0)
                        setLineChartAge(TypeDayOrHour.HOUR, object.data.age);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (getActivity() != null) {
                    ((JzklMainActivity) getActivity()).hideViewStubLoading();
                }
            }
        });
    }

    // 请求当前时段概况，成功后再请求上一时段做环比
    private void requestCustomerGK() {
        // Its callbacks are what end the pull refresh. On success it ends with result 0, then
        // requests the previous period with the dates held by mCustomerHbView and passes the
        // current data along for the comparison.
        CMemberManageManager.getInstance().requestFacePassengerflowOverviewJzkl(getSelectStoreIds(), getSelectdeviceIds(), mCustomerSelectDateView.getStartDate(), mCustomerSelectDateView.getEndDate(), filterparams, group_id, new MemberCallBackListener<CustomerJzklOverviewEntity>() {
            @Override
            public void onRequestSuccess(final CustomerJzklOverviewEntity object) {
                PringLog.print("lbin", "精准客流-请求顾客概况==========" + (object != null));
                if (getActivity() == null) {
                    return;
                }
                // A missing body ends the refresh with result 1, as a failed request does.
                if (object == null || object.data == null) {
                    finishRefreshOrLoadmore(1);
                    return;
                }
                finishRefreshOrLoadmore(0);
                // The comparison dates are read when the current overview arrives, so the previous
                // period follows whatever dates mCustomerHbView holds at that moment.
                requestCustomerLastGK(object.data, mCustomerHbView.getLastSelectDayBean().hbLastStartDate, mCustomerHbView.getLastSelectDayBean().hbLastEndDate);
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (getActivity() == null) {
                    return;
                }
                finishRefreshOrLoadmore(1);
            }
        });
    }

    /**
     * Sends the same stores, devices, filters and group with the previous-period dates and hands
     * both periods to mCustomerHbView. The last argument is true only when exactly one store is
     * selected. A failure or empty reply leaves the comparison view unchanged.
     */
    private void requestCustomerLastGK(final CustomerJzklOverviewEntity.DataBean nowData, String lastStartTime, String lastEndTime) {
        CMemberManageManager.getInstance().requestFacePassengerflowOverviewJzkl(getSelectStoreIds(), getSelectdeviceIds(), lastStartTime, lastEndTime, filterparams, group_id, new MemberCallBackListener<CustomerJzklOverviewEntity>() {
            @Override
            public void onRequestSuccess(CustomerJzklOverviewEntity dataLast) {
                PringLog.print("lbin", "精准客流-请求顾客概况==========" + (dataLast != null));
                if (getActivity() == null) {
                    return;
                }
                if (dataLast != null && dataLast.data != null)
                    mCustomerHbView.setDataKeLiu(nowData, dataLast.data, storelist == null || storelist.isEmpty() || storelist.size() != 1 ? false : true);
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
            }
        });
    }

    /**
     * Reused chart buffers. setColmChartKeliuData2 clears the axis and column lists, and
     * resetKeliuData clears valuesColmkeliu, before each rebuild.
     */
    List<AxisValue> axisValueskeliu = new ArrayList<>();
    List<Column> columnskeliu = new ArrayList<>();
    /**
     * Source for the columns, the rate line and both y scales. getMinValue, getMaxValue and the
     * right-axis formatter all read it, the formatter at draw time.
     */
    ArrayList<ColmGktjKeliuBean> valuesColmkeliu = new ArrayList<>();

    private void setColmChartKeliuData(TypeDayOrHour mTypeDayOrHour, List<CustomerPassengerEntity.PassengersBean> passengers) {
        resetKeliuData(mTypeDayOrHour, passengers);
    }

    // 重置重要信息
    private void resetKeliuData(TypeDayOrHour mTypeDayOrHour, List<CustomerPassengerEntity.PassengersBean> passengers) {
        // Turns each passenger bean into a ColmGktjKeliuBean holding current and last counts as
        // longs and the change rate as a percentage rounded by floatDecimal2. Example: current 120
        // and last 100 give (120 - 100) * 100 / 100 = 20. When last is zero the rate is not
        // computed and keeps the bean's default. The x label is the formatted hour or the
        // month-day form of current_date.
        valuesColmkeliu.clear();
        for (int j = 0; j < passengers.size(); j++) {
            CustomerPassengerEntity.PassengersBean bean = passengers.get(j);
            ColmGktjKeliuBean mColmGktjBean = new ColmGktjKeliuBean();
            mColmGktjBean.allnum = StringUtils.strToLong(bean.current_value);
            mColmGktjBean.allnum_last = StringUtils.strToLong(bean.last_value);
            if (mColmGktjBean.allnum_last > 0) {
                mColmGktjBean.allrate = StringUtils.floatDecimal2((mColmGktjBean.allnum - mColmGktjBean.allnum_last) * 100f / mColmGktjBean.allnum_last);
            }
            if (mTypeDayOrHour == TypeDayOrHour.HOUR) {
                mColmGktjBean.xValue = StringUtils.getFormerHour(bean.hour);
            } else if (mTypeDayOrHour == TypeDayOrHour.DAY) {
                mColmGktjBean.xValue = DateUtils.changeTimeFormat1ToFormat2(bean.current_date, "yyyy-MM-dd", "MM-dd");
            }
            valuesColmkeliu.add(mColmGktjBean);
        }
        setColmChartKeliuData2();
    }

    /**
     * Builds the combo chart. Each slot gets one column with the current and last counts side by
     * side. A line of change rates is rescaled onto the count axis so both share the left scale,
     * and a right axis reads the rates back. Tooltip entries are collected in slot order and
     * passed to requestCustomerStoreWeather, which attaches them.
     */
    private void setColmChartKeliuData2() {
        ArrayList<ChartViewUtils.ChartAboveViewBean> mChartAboveViewList = new ArrayList<>();
        axisValueskeliu.clear();
        columnskeliu.clear();
        int[] colmchartColors = {
                ChartUtils.COLOR_CHART1, ChartUtils.COLOR_CHART2, ChartUtils.COLOR_CHART3};
        String[] mTitles = {getString(R.string.customerphoto59), getString(R.string.customerphoto60), getString(R.string.customerphoto61)};
        List<ChartBean> mChartValueList = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            ChartBean mChartValueBean = new ChartBean();
            mChartValueBean.content = mTitles[i];
            mChartValueBean.color = colmchartColors[i];
            if (i == 2) {//环比
                mChartValueBean.drawable_res = R.drawable.icon_cus_zhl;
            }
            mChartValueList.add(mChartValueBean);
        }

        ChartAddGridUtils mChartAddGridUtils = new ChartAddGridUtils();
        // The three-item legend is rebuilt even when there is no data to chart.
        mChartAddGridUtils.addChartGridView(getActivity(), lay_colmchartkeliu, mChartValueList, 3, ChartAddGridUtils.TypeGravity.Center);

        if (valuesColmkeliu == null || valuesColmkeliu.isEmpty()) {
            lay_empty_colmchartkeliu.setVisibility(View.VISIBLE);
        } else {// 不为空
            lay_empty_colmchartkeliu.setVisibility(View.GONE);
            long mMaxValue = 0;
            for (int i = 0; i < valuesColmkeliu.size(); ++i) {
                ChartViewUtils.ChartAboveViewBean mChartAboveViewBean = new ChartViewUtils.ChartAboveViewBean();
                List<ColumnValue> values = new ArrayList<ColumnValue>();
                long kerysDay = valuesColmkeliu.get(i).allnum;
                long keryesDayLast = valuesColmkeliu.get(i).allnum_last;
                mChartAboveViewBean.text1 = getString(R.string.customerphoto59) + "：" + kerysDay;
                mChartAboveViewBean.text2 = getString(R.string.customerphoto60) + "：" + keryesDayLast;
                mChartAboveViewBean.text3 = getString(R.string.customerphoto61) + "：" + valuesColmkeliu.get(i).allrate + "%";
                mChartAboveViewBean.color1 = ChartUtils.COLOR_CHART1;
                mChartAboveViewBean.color2 = ChartUtils.COLOR_CHART2;
                mChartAboveViewBean.color3 = ChartUtils.COLOR_CHART3;
                // mMaxValue ends as the largest count of either period across all slots. It sets
                // the scale the rate line is mapped onto.
                if (kerysDay > mMaxValue) {
                    mMaxValue = kerysDay;
                }
                if (keryesDayLast > mMaxValue) {
                    mMaxValue = keryesDayLast;
                }

                ColumnValue mColumnValueFirst = new ColumnValue(kerysDay, colmchartColors[0]);
                mColumnValueFirst.setLabel(("" + kerysDay).toCharArray());
                values.add(mColumnValueFirst);
                ColumnValue mColumnValue = new ColumnValue(keryesDayLast, colmchartColors[1]);
                mColumnValue.setLabel(("" + keryesDayLast).toCharArray());
                values.add(mColumnValue);
                axisValueskeliu.add(new AxisValue(i).setLabel((valuesColmkeliu.get(i).xValue).toCharArray()));

                Column column = new Column(values);
                column.setHasLabels(false);
                column.setHasLabelsOnlyForSelected(false);
                columnskeliu.add(column);
                mChartAboveViewBean.title = valuesColmkeliu.get(i).xValue;
                mChartAboveViewList.add(mChartAboveViewBean);
            }

            // 右轴比例：环比区间映射到柱状图的数值区间
            final float mRatio = mMaxValue > 0 ? (getMaxValue() - getMinValue()) * 1.0f / mMaxValue : 1f;
            // mRatio is rate units per count unit. Example: counts up to 200 and rates from -10 to
            // 30 give min -10, max 30 and ratio 40 / 200 = 0.2. The 30% point then sits at (30 +
            // 10) / 0.2 = 200, level with the tallest column, and -10% sits at zero. With all
            // counts zero the ratio is 1 and no right axis is added.
            ColumnChartData data = new ColumnChartData(columnskeliu);
            // Columns take 40% of each slot's width.
            data.setFillRatio(0.4f);
            ComboLineColumnChartData comboData = null;
            if (mMaxValue > 0)
                comboData = new ComboLineColumnChartData(data, generateKeliuLineData(mMaxValue, mRatio));
            else {
                comboData = new ComboLineColumnChartData(data, generateKeliuLineData(mMaxValue, 1f));
            }
            if (hasColumnAxes) {
                Axis axisX = new Axis(axisValueskeliu);
                Axis axisY = new Axis().setHasLines(true);

                if (hasColumnAxesNames) {
                    axisX.setName(getString(R.string.gkfx_ketj339));
                    axisY.setName(getString(R.string.gkfx_ketj340));
                }

                comboData.setAxisXBottom(axisX);
                comboData.setAxisYLeft(axisY);
                if (mMaxValue > 0) {
                    Axis mAxisYRaight = new Axis();
                    mAxisYRaight.setTextColor(ChartUtils.COLOR_e3d3e3);
                    // The formatter maps left-axis values back to rates. With the example above,
                    // 200 * 0.2 + (-10) gives 30%.
                    mAxisYRaight.setFormatter(new RightValueFormater(mRatio, 0, null, new char[]{'%'}));
                    mAxisYRaight.setInside(false);
                    comboData.setAxisYRight(mAxisYRaight);
                }
            } else {
                comboData.setAxisXBottom(null);
                comboData.setAxisYLeft(null);
                comboData.setAxisYRight(null);
            }

            colchartkeliu.setComboLineColumnChartData(comboData);

            // Shows x from -1 to 7, about eight slots, and scrolls for the rest. The window spans
            // the full data height from 0.
            Viewport tempViewport = new Viewport(-1, colchartkeliu.getMaximumViewport().height(), 7, 0);
            colchartkeliu.setCurrentViewport(tempViewport, false);

            // Tooltips are attached only after this step decides whether to add weather, either in
            // the weather callback or at once.
            requestCustomerStoreWeather(mChartAboveViewList);

        }
    }

    /**
     * Returns the lowest change rate but never more than zero, because it starts at 0. Rates 5 and
     * 30 give 0; rates -10 and 30 give -10.
     */
    private float getMinValue() {
        float min = 0;
        if (valuesColmkeliu != null) {
            for (ColmGktjKeliuBean mBean : valuesColmkeliu) {
                if (mBean.allrate < min) {
                    min = mBean.allrate;
                }
            }
        }
        return min;
    }

    /**
     * Returns the highest change rate but never less than 20. Rates 5 and 12 give 20; rates -10
     * and 30 give 30. The local named min holds this maximum.
     */
    private float getMaxValue() {
        float min = 20;
        if (valuesColmkeliu != null) {
            float max = 0;
            for (ColmGktjKeliuBean mBean : valuesColmkeliu) {
                if (mBean.allrate > max) {
                    max = mBean.allrate;
                }
            }
            min = (max > 20 ? max : 20);
        }
        return min;
    }

    /**
     * Places each rate at (rate - min) / ratio on the count scale and labels it with the unscaled
     * rate, formatted by repeatcustomer102, plus "%". It returns null for an empty list, but the
     * chart builder only calls it when data exists.
     */
    private LineChartData generateKeliuLineData(long mMaxValue, float mMaxVaulePercent) {
        if (valuesColmkeliu == null || valuesColmkeliu.isEmpty()) {
            return null;
        }

        LineChartData data = null;
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = null;
        values = new ArrayList<PointValue>();
        for (int j = 0; j < valuesColmkeliu.size(); j++) {
            // getMinValue is recomputed for every point and gives the same value throughout the
            // loop.
            float rate = (valuesColmkeliu.get(j).allrate - getMinValue()) / mMaxVaulePercent;
            PointValue mPoint = new PointValue(j, rate).setLabel((String.format(getString(R.string.repeatcustomer102), valuesColmkeliu.get(j).allrate) + "%").toCharArray());
            values.add(mPoint);
        }
        Line line = new Line(values);

        line.setColor(ChartUtils.COLOR_CHART3);
        line.setCubic(false);// 曲线是否平滑
        line.setHasLines(true);
        line.setHasPoints(true);
        line.setFilled(true);
        line.setPointRadius(3);

        line.setSolid(false);// 小圆点是否是空心点
        line.setHasLabels(false);// 数据是否在图表上显示
        line.setHasLabelsOnlyForSelected(false);// 是否选择一个点显示具体数据

        lines.add(line);
        data = new LineChartData(lines);
        return data;
    }


    /**
     * Empties the three tooltip overlay containers. It is called before a refresh and before a
     * mode switch so tooltips built for old data do not stay on screen, and all three containers
     * must exist in the layout.
     */
    private void removeAllAboveView() {
        ViewGroup mViewGroup = (ViewGroup) v.findViewById(R.id.colchart_above_view);
        ViewGroup mViewGroup1 = (ViewGroup) v.findViewById(R.id.linechart_sex_above_view);
        ViewGroup mViewGroup2 = (ViewGroup) v.findViewById(R.id.linechart_age_above_view);
        mViewGroup.removeAllViews();
        mViewGroup1.removeAllViews();
        mViewGroup2.removeAllViews();
    }

    /**
     * Right-axis formatter that turns a left-axis value back into a rate with the inverse of the
     * line mapping, then appends the given suffix.
     */
    private class RightValueFormater extends SimpleValueFormatter {
        private float mRatio;

        public RightValueFormater(float ratio, int mDecimalDigitsNumber, char[] mPrependedText, char[] mAppendedText) {
            super(mDecimalDigitsNumber, true, mPrependedText, mAppendedText);
            this.mRatio = ratio;
        }

        @Override
        public int formatAutoValue(char[] formattedValue, float[] value, int digits) {
            // rightValue = leftValue * ratio + min
            value[value.length - 1] = value[value.length - 1] * mRatio + getMinValue();
            // The minimum is read from valuesColmkeliu when the axis is drawn, not stored, so it
            // matches the line only while that list holds the data the chart was built from. Only
            // the last element of the value array is rewritten.
            return super.formatAutoValue(formattedValue, value, digits);
        }

    }

    /**
     * Selects the slot layout for the chart builders: DAY uses the months array (or the passenger
     * dates for the column chart), and HOUR uses hours.
     */
    public enum TypeDayOrHour {
        DAY, HOUR
    }

}
