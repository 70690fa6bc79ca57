/*
 * Shows event statistics for the stores, time range and properties held in eventCountParam, so
 * setEventCountParam must run before either request method. requestCountData sends a count request
 * through CEventManager; the reply posted on the EventBus reaches onEventMainThread, which fills
 * six count labels. requestVRP fetches per-property statistics; formatData regroups them per store
 * for the detail screen, and handlerData builds the pie chart, its legend grid, the two-bar column
 * chart and the handled percentage from the same response. Clicks open list screens carrying the
 * same filter values. The pies, maxSize, months and chartGridView fields carry state from
 * handlerData to the click handlers.
 */
package com.dramerio.model.event.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dramerio.model.event.R;
import com.dramerio.model.event.activity.EventCenterActivity_V3;
import com.dramerio.model.event.activity.EventCountCenterActivity;
import com.dramerio.model.event.activity.StoreEventCountDetailActivity;
import com.dramerio.model.event.bean.CusSexBean;
import com.dramerio.model.event.bean.StoreEventCountBean;
import com.dramerio.model.event.bean.StoreEventInfo;
import com.dramerio.model.event.db.bean.EventCountParam;
import com.dramerio.model.event.view.CusSexViewV2;
import com.dramerio.model.event.view.vrpview.PieChartView;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.event.CEventManager;
import com.dramerio.model.thridpart.http.manager.event.entity.CountEventV3_1;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.vrp.http.entity.VRPDate;
import com.dramerio.model.vrp.http.entity.VRPProperty;
import com.dramerio.model.vrp.http.entity.VRPStore;
import com.dramerio.model.vrp.model.CVRPManager;
import com.dramerio.model.vrp.model.interf.IEventPropertyCallback;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.ArcValue;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ColumnValue;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartAddGridUtils;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ChartGridView;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * The class is its own click listener for the detail and six count rows; the expand toggle and the
 * legend grid use separate listeners.
 */
public class EventCountFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout vrp_linear;
    private LinearLayout layZzt;
    private ColumnChartData colData2;
    private ColumnChartView colChart2;
    private CusSexViewV2 cusSexView;
    private lecho.lib.hellocharts.view.PieChartView chartView;
    /**
     * One entry per property from the latest non-empty VRP response, in response order;
     * renderPieChartView reads it by index and mOnItemClickListener by grid position.
     */
    private ArrayList<PieChartView.Pie> pies = new ArrayList<>();
    private TextView tvEventTotal;

    private EventCountParam eventCountParam;
    private ScrollView scrollview;

    private TextView tvOpen;
    private TextView tvDetail,tvEventTitle;

    /**
     * X-axis labels for the column chart, replaced in handlerData with one shortened property name
     * per property; its length sets how many columns initColmChartData2 builds.
     */
    String[] months = {};
    private TextView tvdclNum;
    private TextView tvdysNum;
    private TextView tvyclNum;
    private TextView tvygqNum;
    private TextView tvdyscNum;
    private TextView tvsjzsNUM;

    private LinearLayout layTxt;
    /**
     * Pie slices take these ten colors in order; any slice after the tenth gets a random color
     * instead.
     */
    protected static final String color1 = "#ff589dda";// 589dda
    protected static final String color2 = "#ff5ac0bb";// 5ac0bb
    protected static final String color3 = "#fff1b447";// f1b447
    protected static final String color4 = "#fff76360";// f76360
    protected static final String color5 = "#fff5e575";// f5e575
    protected static final String color6 = "#ff8886e2";// 8886e2
    protected static final String color7 = "#ffe8bf92";// e8bf92
    protected static final String color8 = "#ffd978a5";// d978a5
    protected static final String color9 = "#ffb0ca63";// b0ca63
    protected static final String color10 = "#ffeec8c3";// eec8c3


    public void setEventCountParam(EventCountParam eventCountParam) {
        this.eventCountParam = eventCountParam;
    }

    /**
     * Per-store regrouping built by formatData; it stays null until a VRP response with statistics
     * arrives, and the detail click passes it as it is.
     */
    List<StoreEventCountBean> storeEventCountDetailList;

    /**
     * Reused for every column chart build and cleared at its start, so old columns never mix with
     * new ones.
     */
    List<AxisValue> axisValues2 = new ArrayList<AxisValue>();
    List<Column> columns2 = new ArrayList<Column>();

    /**
     * These flags are fixed here: axes are drawn, the Y axis gets no name, and value labels appear
     * only on the selected column.
     */
    private boolean hasColumnAxes = true;
    private boolean hasColumnAxesNames = false;
    private boolean hasColumnLabels = false;
    private boolean hasColumnLabelForSelected = true;
    public String eventType = "";
    private RelativeLayout relDetail;
    private TextView tvHandleEvent;
    private TextView tvPendingTotal;
    private TextView tvDelEvent;
    private TextView tvEventTypeNum;
    private RelativeLayout relDcl;
    private RelativeLayout relDys;
    private RelativeLayout relYcl;
    private RelativeLayout relygq;
    private RelativeLayout relysc;
    private RelativeLayout relsjzs;
    private TextView tvTimeOutEvent;
    /**
     * Legend grid created by renderPieChartView; it is null until the first non-empty response has
     * been drawn.
     */
    private ChartGridView chartGridView;
    /**
     * Number of properties in the last non-empty response; the collapsed legend grid shows at most
     * 6 of them.
     */
    private int maxSize = 0;
    /**
     * Expanded state of the legend grid, kept across refreshes so handlerData can reapply it.
     */
    private boolean isOpen = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.event_count_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and again in onStart only if not yet registered; onStop unregisters, so
        // count replies are received only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    public void requestCountData() {
        // The loading view is shown before the parameter check, and onEventMainThread is what
        // hides it.
        if (this.act != null)
            this.act.showViewStubLoading();
        if (eventCountParam != null) {
            NameValueUtils nameValueUtils = new NameValueUtils();
            nameValueUtils.params.put("store_ids", eventCountParam.store_ids);
            nameValueUtils.params.put("start_time", eventCountParam.start_time);
            nameValueUtils.params.put("end_time", eventCountParam.end_time);
            // property_ids is sent only when non-empty; store ids and the time range are always
            // sent.
            if (!TextUtils.isEmpty(eventCountParam.property_ids)) {
                nameValueUtils.params.put("property_ids", eventCountParam.property_ids);
            }
            CEventManager.getInstance().getEventCountV3_1(nameValueUtils);
        }
    }

    /**
     * Loading is hidden before the result is checked; on failure or a missing body the labels keep
     * their previous numbers.
     */
    public void onEventMainThread(CountEventV3_1 value) {
        act.hideViewStubLoading();
        if (value != null && value.isSuccess && value.data != null) {
            // Mapping: waiting-to-handle, audit, handled, overdue, deleted and total counts go to
            // the six labels in that order, set as text without conversion.
            tvdclNum.setText(value.data.waitHandleCount);
            tvdysNum.setText(value.data.auditCount);
            tvyclNum.setText(value.data.handleCount);
            tvygqNum.setText(value.data.overdue);
            tvdyscNum.setText(value.data.delCount);
            tvsjzsNUM.setText(value.data.eventsCount);
        }
    }


    private void initView() {

        tvdclNum = (TextView) v.findViewById(R.id.tvdclNum);
        tvdysNum = (TextView) v.findViewById(R.id.tvdysNum);
        tvyclNum = (TextView) v.findViewById(R.id.tvyclNum);
        tvygqNum = (TextView) v.findViewById(R.id.tvygqNum);
        tvdyscNum = (TextView) v.findViewById(R.id.tvdyscNum);
        tvsjzsNUM = (TextView) v.findViewById(R.id.tvsjzsNUM);

        cusSexView = (CusSexViewV2) v.findViewById(R.id.cussexview);
        vrp_linear = (LinearLayout) v.findViewById(R.id.vrp_linear);
        layZzt = (LinearLayout) v.findViewById(R.id.layZzt);
        layTxt = (LinearLayout) v.findViewById(R.id.layTxt);
        scrollview = (ScrollView) v.findViewById(R.id.scrollview);
        tvEventTitle = (TextView) v.findViewById(R.id.tvEventTitle);
        tvDetail = (TextView) v.findViewById(R.id.tvDetail);
        relDetail = (RelativeLayout) v.findViewById(R.id.relDetail);
        relDetail.setOnClickListener(this);
        tvDetail.setOnClickListener(this);
        relDcl = (RelativeLayout) v.findViewById(R.id.relDcl);
        relDcl.setOnClickListener(this);

        relDys = (RelativeLayout) v.findViewById(R.id.relDys);
        relDys.setOnClickListener(this);
        relYcl = (RelativeLayout) v.findViewById(R.id.relYcl);
        relYcl.setOnClickListener(this);

        relygq = (RelativeLayout) v.findViewById(R.id.relygq);
        relygq.setOnClickListener(this);

        relysc = (RelativeLayout) v.findViewById(R.id.relysc);
        relysc.setOnClickListener(this);

        relsjzs = (RelativeLayout) v.findViewById(R.id.relsjzs);
        relsjzs.setOnClickListener(this);


        chartView = (lecho.lib.hellocharts.view.PieChartView) v.findViewById(R.id.pie_chart);
        tvOpen = (TextView) v.findViewById(R.id.tv_open);
        chartView.setValueSelectionEnabled(false);// 设置饼图是否可以选择
        chartView.setChartRotationEnabled(false);// 是否能旋转
        chartView.setCircleFillRatio(1);
        // The toggle does nothing with 6 or fewer properties, since the collapsed grid already
        // shows them all; otherwise it flips isOpen, shows all items or only 6, and swaps the
        // arrow icon.
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (maxSize <= 6) {
                    return;
                }
                isOpen = !isOpen;
                Drawable drawable = null;
                if (isOpen) {
                    drawable = getResources().getDrawable(R.drawable.huisexiangshangjiantiou);
                    chartGridView.setMaxSize(maxSize);
                } else {
                    drawable = getResources().getDrawable(R.drawable.xiangxiazhankaijiantou);
                    chartGridView.setMaxSize(6);
                }
                // setCompoundDrawables draws using the drawable's bounds, so they are set to its
                // natural size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvOpen.setCompoundDrawables(null, null, drawable, null);
            }
        });
    }


    /**
     * Zoom is off, but horizontal container scrolling is on; the touch listener gets the
     * ScrollView so that sideways drags on the chart are not taken by the page scroll.
     */
    private void initCharView() {
        colChart2 = (ColumnChartView) v.findViewById(R.id.colmchart2);

        colChart2.setZoomEnabled(false);
        colChart2.setZoomType(ZoomType.HORIZONTAL);
        colChart2.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        colChart2.setOnTouchListener(new ColmChartTouchListener(scrollview));
        colChart2.setValueSelectionEnabled(hasColumnLabelForSelected);
    }


    /**
     * Nothing happens without eventCountParam; on failure the callback is empty, so the charts
     * keep showing the previous response.
     */
    public void requestVRP() {
        if (eventCountParam != null) {
            CVRPManager.getInstance().requestVRP(eventCountParam.property_ids, eventCountParam.store_ids, eventCountParam.start_time, eventCountParam.end_time,
            new IEventPropertyCallback<VRPDate>() {
                @Override
                public void onEventPropertyHTTPSuccess(VRPDate eventProperty) {
                    if (eventProperty != null) {
                        // formatData runs before handlerData so the detail screen receives data
                        // from the same response the charts show.
                        storeEventCountDetailList = formatData(eventProperty);
                        handlerData(eventProperty);
                    }
                }

                @Override
                public void onEventPropertyHTTPFailed(VolleyEntity mVolleyEntity) {
                }
            });
        }
    }

    /**
     * Turns the property-to-stores lists into store-to-properties lists. Example: property A with
     * stores S1 and S2 plus property B with S1 gives two beans, S1 with [A, B] and S2 with [A], in
     * order of first appearance. Returns null when there are no statistics and skips properties
     * with no stores.
     */
    private List<StoreEventCountBean> formatData(VRPDate eventProperty) {
        List<StoreEventCountBean> storeEventCountList = null;
        if (eventProperty != null && eventProperty.property_statistics != null && eventProperty.property_statistics.size() > 0) {
            storeEventCountList = new ArrayList<>();
            for (VRPProperty vrpProperty : eventProperty.property_statistics) {
                if (vrpProperty.getStores() != null && vrpProperty.getStores().size() > 0) {
                    for (VRPStore vrpStore : vrpProperty.getStores()) {
                        // Looked up before the new info is built, so a store already seen under an
                        // earlier property gets this property added to its list instead of a
                        // second bean.
                        StoreEventCountBean countBean = isExist(storeEventCountList, vrpStore);
                        StoreEventInfo storeEventInfo = new StoreEventInfo();
                        storeEventInfo.propertyId = vrpProperty.getProperty_id();
                        storeEventInfo.propertyName = vrpProperty.getProperty_name();
                        storeEventInfo.handleCount = vrpStore.getHandle_count();
                        storeEventInfo.totalCount = vrpStore.getTotal_count();
                        if (countBean == null) {
                            countBean = new StoreEventCountBean();
                            countBean.propertyList = new ArrayList<>();
                            countBean.storeId = vrpStore.getStore_id();
                            countBean.storeName = vrpStore.getStore_name();
                            countBean.propertyList.add(storeEventInfo);
                            storeEventCountList.add(countBean);
                        } else {
                            countBean.propertyList.add(storeEventInfo);
                        }
                    }
                }
            }
        }
        return storeEventCountList;
    }

    /**
     * Linear search by store id with surrounding spaces trimmed on both sides; it returns the
     * first match, or null when none matches or either argument is null.
     */
    private StoreEventCountBean isExist(List<StoreEventCountBean> storeEventCountList, VRPStore vrpStore) {
        StoreEventCountBean storeEventCountBean = null;
        if (storeEventCountList == null || vrpStore == null) {
            return storeEventCountBean;
        }
        for (StoreEventCountBean countBean : storeEventCountList) {
            if (countBean.storeId.trim().equals(vrpStore.getStore_id().trim())) {
                storeEventCountBean = countBean;
                break;
            }
        }
        return storeEventCountBean;
    }

    /**
     * Leaves early when the host activity is gone or finishing, so the views are not touched after
     * it closes.
     */
    private void handlerData(VRPDate eventProperty) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Empty response: hides the detail row, text block and column chart, clears the pie, and
        // removes the legend grid from vrp_linear, once by its library id and then the last
        // ChartGridView child found scanning from the end.
        if (eventProperty == null || eventProperty.property_statistics == null || eventProperty.property_statistics.size() <= 0) {
            relDetail.setVisibility(View.GONE);
            layTxt.setVisibility(View.GONE);
            layZzt.setVisibility(View.GONE);
            chartView.setPieChartData(new PieChartData());
            View view = vrp_linear.findViewById(lecho.lib.hellocharts.R.id.comm_id_layout_chart_gridview);
            if (view != null) {
                vrp_linear.removeView(view);
            }
            for (int i = vrp_linear.getChildCount() - 1; i >= 0; i--) {
                if (vrp_linear.getChildAt(i) instanceof ChartGridView) {
                    vrp_linear.removeView(vrp_linear.getChildAt(i));
                    break;
                }
            }
            vrp_linear.setVisibility(View.GONE);
            return;
        } else {
            layZzt.setVisibility(View.VISIBLE);
            layTxt.setVisibility(View.VISIBLE);
            relDetail.setVisibility(View.VISIBLE);
            vrp_linear.setVisibility(View.VISIBLE);
        }
        List<VRPProperty> property_list = eventProperty.property_statistics;
        String[] mltem = new String[property_list.size()];
        months = mltem;
        long[][] mlActivities = new long[mltem.length][2];
        pies.clear();
        // These request-wide totals feed only the handled percentage; the pie percentages and the
        // title use allEvent, the sum of the per-property totals, instead.
        float totalEventNumbers = eventProperty.total_statistics.getTotal_count();
        float totalHandleEventNumbers = eventProperty.total_statistics.getHandle_count();
        maxSize = property_list.size();
        float allEvent = 0;
        for (VRPProperty data : property_list) {
            allEvent += data.getTotal_count();
        }
        for (int i = 0; i < property_list.size(); i++) {
            VRPProperty data = property_list.get(i);
            PieChartView.Pie pie = new PieChartView.Pie();
            // Names longer than 6 characters keep their first 5 plus "...": an 8-character name
            // becomes 5 characters and "...", while a 6-character name stays whole.
            String tmpName = data.getProperty_name().length() > 6 ? data.getProperty_name().substring(0, 5) + "..." : data.getProperty_name();
            // Full name with its count becomes the pie content, shown in the legend grid, while
            // the short name labels the column axis.
            pie.setType(data.getProperty_name() + "(" + data.getTotal_count() + getString(R.string.event_str_29) + ")");
            months[i] = tmpName;
            // Two bars per property, handled and the rest: total 10 with 4 handled gives [4, 6].
            mlActivities[i][0] = data.getHandle_count();
            mlActivities[i][1] = data.getTotal_count() - data.getHandle_count();
            pie.setNum(data.getTotal_count());
            float percent = data.getTotal_count() / allEvent * 100;
            pie.setPercent(percent);
            pie.setStores(data.getStores());
            // The request's time range is stored on each pie so a legend click reopens exactly the
            // range that was charted.
            pie.setStartTime(eventCountParam.start_time);
            pie.setEndTime(eventCountParam.end_time);
            pie.setProperty_id(data.getProperty_id());
            pies.add(pie);
        }
        tvEventTitle.setText(String.format(act.getString(R.string.vrp_typepic), "" + (int) allEvent));
        renderPieChartView();
        Drawable drawable = null;
        // With 6 or fewer properties the toggle shows no arrow; otherwise the saved isOpen state
        // is reapplied to the freshly built grid, which renderPieChartView has just created.
        if (maxSize <= 6) {
            tvOpen.setCompoundDrawables(null, null, drawable, null);
        } else {
            if (isOpen) {
                drawable = getResources().getDrawable(R.drawable.huisexiangshangjiantiou);
                chartGridView.setMaxSize(maxSize);
            } else {
                drawable = getResources().getDrawable(R.drawable.xiangxiazhankaijiantou);
                chartGridView.setMaxSize(6);
            }
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvOpen.setCompoundDrawables(null, null, drawable, null);
        }
        // hasCount is true, so the bars take the real values from mlActivities rather than zeros.
        initColmChartData2(true, mlActivities);
        // dclE is the handled share and yclE the remainder, each rounded on its own: 15 handled of
        // 20 gives 75 and 25, while 1 handled of 8 gives round(12.5)=13 and round(87.5)=88. With a
        // zero total both are "0".
        if (totalEventNumbers > 0) {
            int dclE = Math.round(totalHandleEventNumbers / totalEventNumbers * 100);
            int yclE = Math.round((totalEventNumbers - totalHandleEventNumbers) / totalEventNumbers * 100);
            initPercent("" + dclE, "" + yclE);
        } else {
            initPercent("0", "0");
        }
    }

    /**
     * Gives each pie a color and a one-decimal percentage label, hands the arcs to the pie view,
     * and builds the legend grid in vrp_linear from the same arcs, with clicks going to
     * mOnItemClickListener.
     */
    private void renderPieChartView() {
        ArrayList<ArcValue> arcItems = new ArrayList<>();
        ArrayList<Integer> tmpNum = new ArrayList<>();
        ArrayList<Integer> tmpColor = new ArrayList<>();
        ArrayList<String> colorList = new ArrayList<>();
        int count = 0;
        colorList.add(color1);
        colorList.add(color2);
        colorList.add(color3);
        colorList.add(color4);
        colorList.add(color5);
        colorList.add(color6);
        colorList.add(color7);
        colorList.add(color8);
        colorList.add(color9);
        colorList.add(color10);

        // The local copy shadows the field, so the loops cover exactly the pies built for this
        // response.
        int maxSize = this.maxSize;
        for (int i = 0; i < maxSize; i++) {
            int num = pies.get(i).getNum();
            tmpNum.add(num);
            count += num;
            if (i < colorList.size()) {
                tmpColor.add(Color.parseColor(colorList.get(i)));
            } else {
                // Past the tenth slice a random color is chosen that differs from every color
                // already in tmpColor.
                tmpColor.add(getRandomColor(tmpColor));
            }
        }
        // With all counts zero, count becomes 1 so the division below gives 0.0% labels.
        if (count == 0) {
            count = 1;
        }

        for (int i = 0; i < maxSize; i++) {
            // Percentages are worked out again from the slice counts; the value stored on each pie
            // is not used here.
            double percent = tmpNum.get(i) * 1.0 / count * 100;
            BigDecimal bg = new BigDecimal(percent);
            ArcValue arcValue = new ArcValue(tmpNum.get(i), tmpColor.get(i));
            // Half-up rounding to one decimal: 1 of 3 is 33.333… and becomes the label "33.3%".
            double p2 = bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            String label = p2 + "%";
            arcValue.setLabel(label.toCharArray());
            arcValue.setContent(pies.get(i).getType());
            arcItems.add(arcValue);
        }

        PieChartData pieData = new PieChartData(arcItems);
        pieData.setHasLabels(true);// 是否显示饼图上面的数值
        pieData.setHasLabelsOnlyForSelected(false);
        pieData.setHasLabelsOutside(false);// 是否数据呈现在饼图外面
        chartView.setPieChartData(pieData);// 饼图将要呈现的数据
        ChartAddGridUtils chartAddGridUtils = new ChartAddGridUtils();
        chartGridView = chartAddGridUtils.addPieChartGridView(getActivity(), vrp_linear, arcItems, 2, true, mOnItemClickListener, ChartAddGridUtils.TypeGravity.Left);
    }

    /**
     * Joins the pie's store ids with commas and drops the trailing comma, so stores S1 and S2 give
     * "S1,S2"; a pie with no stores gives "".
     */
    private String getStoreIds(PieChartView.Pie pie) {
        if (pie == null || pie.getStores() == null || pie.getStores().size() <= 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();

        for (VRPStore store : pie.getStores()) {
            stringBuilder.append(store.getStore_id() + ",");
        }
        if (stringBuilder.length() > 0) {
            return stringBuilder.substring(0, stringBuilder.length() - 1);
        }
        return "";
    }

    /**
     * Recursion repeats the draw until the color is not yet used; with about 16.7 million possible
     * colors, repeats are rare.
     */
    private int getRandomColor(ArrayList<Integer> tmpColor) {
        int color = Color.parseColor(randomColor());
        if (tmpColor.contains(color)) {
            return getRandomColor(tmpColor);
        } else {
            return color;
        }
    }

    /**
     * Builds an opaque ARGB string "#ff" plus two upper-case hex digits per channel; single digits
     * get a leading zero, so 10 becomes "0A" and not "A".
     */
    protected String randomColor() {
        StringBuffer sb = new StringBuffer();
        Random random = new Random();
        String sRed = Integer.toHexString(random.nextInt(256)).toUpperCase();
        String sGreen = Integer.toHexString(random.nextInt(256)).toUpperCase();
        String sBlue = Integer.toHexString(random.nextInt(256)).toUpperCase();
        sRed = sRed.length() == 1 ? "0" + sRed : sRed;
        sGreen = sGreen.length() == 1 ? "0" + sGreen : sGreen;
        sBlue = sBlue.length() == 1 ? "0" + sBlue : sBlue;
        sb.append("#ff");
        sb.append(sRed);
        sb.append(sGreen);
        sb.append(sBlue);
        return sb.toString();
    }

    /**
     * handlerData passes the handled share first and the remainder second; both go into the bean
     * in that order, and the label shows the second value with a percent sign.
     */
    public void initPercent(String dcl, String ycl) {
        String fhigh = String.valueOf(dcl);
        String flow = String.valueOf(ycl);
        CusSexBean cusSexBean = new CusSexBean(fhigh, flow);
        cusSexView.setCusSexBean(cusSexBean);
        TextView textView = (TextView) v.findViewById(R.id.tv_dcl_percent);
        textView.setText(ycl + "%");
    }

    @Override
    public void initUI(Bundle bundle) {
        super.initUI(bundle);
        initView();
        initCharView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop so no reply arrives once the fragment is stopped;
        // onStart registers again.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Builds one column per entry of months with two bars colored COLOR_CHART1 and #F1B447;
     * mlActivities has the same length because both arrays come from the same property list. With
     * hasCount false or no array, every bar is 0.
     */
    private void initColmChartData2(boolean hasCount, long[][] mlActivities) {
        axisValues2.clear();
        columns2.clear();
        int numColumns = months.length;
        int orginColor = ChartUtils.COLOR_CHART1;
        int orginColor2 = Color.parseColor("#F1B447");
        int[] data = {orginColor, orginColor2};
        int numSubcolumns = 2;
        for (int i = 0; i < numColumns; ++i) {
            List<ColumnValue> values = new ArrayList<ColumnValue>();
            for (int j = 0; j < numSubcolumns; ++j) {
                long val = 0;
                if (hasCount) {
                    if (mlActivities != null) {
                        val = mlActivities[i][j];
                    }
                }
                ColumnValue columnValue = new ColumnValue(val, data[j]);
                // Each bar carries its value as a label, but since hasColumnLabels is false it
                // only shows when its column is selected.
                columnValue.setLabel((val + "").toCharArray());
                values.add(columnValue);
            }
            String month = months[i];
            axisValues2.add(new AxisValue(i).setLabel(month.toCharArray()));
            Column column = new Column(values);
            column.setHasLabels(hasColumnLabels);
            column.setHasLabelsOnlyForSelected(hasColumnLabelForSelected);
            columns2.add(column);
        }

        colData2 = new ColumnChartData(columns2);

        if (hasColumnAxes) {
            Axis axisX = new Axis(axisValues2);
            Axis axisY = new Axis().setHasLines(true);
            if (hasColumnAxesNames) {
                axisY.setName("");
            }
            colData2.setAxisXBottom(axisX);
            colData2.setAxisYLeft(axisY);
        } else {
            colData2.setAxisXBottom(null);
            colData2.setAxisYLeft(null);
        }

        colChart2.setColumnChartData(colData2);
        // The view shows x from -1 to 4 at full data height, so only the first few columns fit at
        // once and the rest are reached by scrolling sideways.
        Viewport v = new Viewport(-1, colChart2.getMaximumViewport().height(), 4, 0);
        colChart2.setCurrentViewport(v, false);
    }

    /**
     * Adds up the absolute movement on each axis since the finger went down. While the horizontal
     * sum leads, the ScrollView is asked not to intercept, so the chart can scroll; otherwise the
     * ScrollView may take the drag as a vertical scroll. Returning false leaves the event for the
     * chart itself.
     */
    public class ColmChartTouchListener implements View.OnTouchListener {

        private ScrollView scrollview;
        private float xLast;
        private float yLast;
        private float xDistance;
        private float yDistance;

        public ColmChartTouchListener(ScrollView scrollview) {
            this.scrollview = scrollview;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    xDistance = yDistance = 0f;
                    xLast = event.getX();
                    yLast = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float curX = event.getX();
                    final float curY = event.getY();

                    xDistance += Math.abs(curX - xLast);
                    yDistance += Math.abs(curY - yLast);
                    xLast = curX;
                    yLast = curY;
                    if (xDistance > yDistance) {
                        scrollview.requestDisallowInterceptTouchEvent(true);
                    } else {
                        scrollview.requestDisallowInterceptTouchEvent(false);
                    }
            }
            return false;
        }
    }


    /**
     * Each row opens a list screen with the current store, property and time filters. Every branch
     * but the deleted one casts the host to EventCenterActivity_V3 to copy its event type into the
     * static Constant.eventType before launch. The detail branch sends storeEventCountDetailList,
     * which is null before any VRP data.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvDetail || v.getId() == R.id.relDetail) {
            Intent intent = new Intent(act, StoreEventCountDetailActivity.class);
            intent.putExtra("storeeventcount", (Serializable) storeEventCountDetailList);
            intent.putExtra("startTime", eventCountParam.start_time);
            intent.putExtra("endTime", eventCountParam.end_time);
            intent.putExtra("event_property_id", eventCountParam.property_ids);
            startActivity(intent);
        } else if (v.getId() == R.id.relDcl) {
            Intent intent = new Intent(act, EventCountCenterActivity.class);
            Constant.eventType = ((EventCenterActivity_V3) act).getEventType();
            intent.putExtra("event_handle_status", com.dramerio.model.event.utils.Constant.EVENT_handle_status_DAICHULI);
            intent.putExtra("event_store_id", eventCountParam.store_ids);
            intent.putExtra("event_property_id", eventCountParam.property_ids);
            intent.putExtra("startTime", eventCountParam.start_time);
            intent.putExtra("endTime", eventCountParam.end_time);
            intent.putExtra("event_handle_NAME", this.getString(R.string.event_str_19));
            startActivity(intent);
        } else if (v.getId() == R.id.relDys) {
            Constant.eventType = ((EventCenterActivity_V3) act).getEventType();
            Intent intent = new Intent(act, EventCountCenterActivity.class);
            intent.putExtra("event_handle_status", com.dramerio.model.event.utils.Constant.EVENT_handle_status_DAIYANSHOU);
            intent.putExtra("event_handle_NAME", this.getString(R.string.event_str_20));
            intent.putExtra("event_store_id", eventCountParam.store_ids);
            intent.putExtra("event_property_id", eventCountParam.property_ids);
            intent.putExtra("startTime", eventCountParam.start_time);
            intent.putExtra("endTime", eventCountParam.end_time);
            startActivity(intent);
        } else if (v.getId() == R.id.relYcl) {
            Constant.eventType = ((EventCenterActivity_V3) act).getEventType();
            Intent intent = new Intent(act, EventCountCenterActivity.class);
            intent.putExtra("event_handle_status", com.dramerio.model.event.utils.Constant.EVENT_handle_status_YICHULI);
            intent.putExtra("event_handle_NAME", this.getString(R.string.event_str_21));
            intent.putExtra("event_store_id", eventCountParam.store_ids);
            intent.putExtra("event_property_id", eventCountParam.property_ids);
            intent.putExtra("startTime", eventCountParam.start_time);
            intent.putExtra("endTime", eventCountParam.end_time);
            startActivity(intent);
        } else if (v.getId() == R.id.relygq) {
            Constant.eventType = ((EventCenterActivity_V3) act).getEventType();
            Intent intent = new Intent(act, EventCountCenterActivity.class);
            // The overdue row filters by expiration status instead of handle status.
            intent.putExtra("event_expiration_status", com.dramerio.model.event.utils.Constant.EVENT_expiration_status_TIMEOUT);
            intent.putExtra("event_handle_NAME", this.getString(R.string.event_str_22));
            intent.putExtra("event_store_id", eventCountParam.store_ids);
            intent.putExtra("event_property_id", eventCountParam.property_ids);
            intent.putExtra("startTime", eventCountParam.start_time);
            intent.putExtra("endTime", eventCountParam.end_time);
            startActivity(intent);
        } else if (v.getId() == R.id.relysc) {
            Intent intent = new Intent(act, EventCountCenterActivity.class);
            // The deleted row sets a fixed event type and sends no status extra.
            Constant.eventType = com.dramerio.model.event.utils.Constant.EVENT_TYPE_DESTROYED;
            intent.putExtra("event_handle_NAME", this.getString(R.string.event_str_23));
            intent.putExtra("event_store_id", eventCountParam.store_ids);
            intent.putExtra("event_property_id", eventCountParam.property_ids);
            intent.putExtra("startTime", eventCountParam.start_time);
            intent.putExtra("endTime", eventCountParam.end_time);
            startActivity(intent);
        } else if (v.getId() == R.id.relsjzs) {
            // The total row sends no status extra, only the shared filters.
            Constant.eventType = ((EventCenterActivity_V3) act).getEventType();
            Intent intent = new Intent(act, EventCountCenterActivity.class);
            intent.putExtra("event_store_id", eventCountParam.store_ids);
            intent.putExtra("event_property_id", eventCountParam.property_ids);
            intent.putExtra("startTime", eventCountParam.start_time);
            intent.putExtra("endTime", eventCountParam.end_time);
            startActivity(intent);
        }
    }

    /**
     * The grid position indexes pies, and positions outside the list are ignored. Each launch uses
     * that pie's own store ids, property id and stored time range, and sets the fixed visible
     * event type.
     */
    ChartAddGridUtils.OnItemClickListener mOnItemClickListener = new ChartAddGridUtils.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (pies != null && !pies.isEmpty() && position < pies.size()) {
                Intent intent = new Intent(getContext(), EventCountCenterActivity.class);
                Constant.eventType = com.dramerio.model.event.utils.Constant.EVENT_TYPE_VISIBLE;
                intent.putExtra("event_store_id", getStoreIds(pies.get(position)));
                intent.putExtra("event_property_id", pies.get(position).getProperty_id());
                intent.putExtra("startTime", pies.get(position).getStartTime());
                intent.putExtra("endTime", pies.get(position).getEndTime());
                getContext().startActivity(intent);
            }
        }
    };
}
