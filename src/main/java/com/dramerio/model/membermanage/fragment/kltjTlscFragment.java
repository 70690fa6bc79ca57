/*
 * Shows passenger stay statistics as bar and line charts: one trend chart that compares the
 * selected period with an earlier one, plus several distribution and cross-tab charts. initUI
 * styles every chart, initListener wires the day/hour switch and the comparison toggle, and
 * initData hides panels whose module id is absent and then starts the requests. Three request
 * paths share mPassengerFlowParamsBean, isDay and isHbOrTb, and the trend path chains a second
 * request for the earlier period before it draws. Each response handler parses string fields into
 * BarBean lists, passes them to setData, and attaches tooltip, legend and percent views.
 */
package com.dramerio.model.membermanage.fragment;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.frame.lib.utils.JUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.bean.PassengerFlowParamsBean;
import com.dramerio.model.membermanage.http.entity.PassengerStayEntity;
import com.dramerio.model.membermanage.http.entity.PassengerStayMoreEntity;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.membermanage.util.MemberUtils;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.membermanage.view.CompareTextView2;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.LanguageUtils;
import com.dramerio.model.thridpart.view.ComItemTitleButton;
import com.dramerio.model.thridpart.view.CommPercentView;
import com.dramerio.model.thridpart.view.chart.BarBean;
import com.dramerio.model.thridpart.view.chart.BarLineChart;
import com.dramerio.model.thridpart.view.chart.utils.DensityUtil;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.ChartBean;
import lecho.lib.hellocharts.util.ChartAddGridUtils;
import lecho.lib.hellocharts.view.ChartViewUtils;

/**
 * Everything the charts need arrives through newInstance, which writes the params bean and flag
 * straight into fields. The request methods read those fields each time they run, so every chart
 * reflects the bean and toggles that are current when its request starts.
 */
public class kltjTlscFragment extends BaseFragment {

    /**
     * Its checked id, matched against R.id.btn_hour and R.id.btn_day in initListener, sets isDay
     * and triggers all three request paths.
     */
    private RadioGroup rg_btn_day_hour;
    private RadioButton btn1, btn2;
    /**
     * Title control whose left and right buttons set isHbOrTb to true and false and re-run only
     * the trend request.
     */
    ComItemTitleButton titletlscqs;
    /**
     * Show the max and min values computed in requestPassengerTlsc from the statics block, each
     * paired with the gkfx_ketj188 unit string.
     */
    CompareTextView2 tv_tlsc_compare1,tv_tlsc_compare2;
    /**
     * Outer panels. setViewVisible shows or hides each one from a module id, and after drawing
     * they are passed to ChartAddGridUtils as the containers for the legend grids.
     */
    private LinearLayout lay_tlscagechart, lay_tlscsexchart, lay_tlscchart, lay_tlscshenfenchart, lay_tlscnewoldchart, lay_tlscagesexchart, lay_tlscageshenfenchart,
            lay_tlscagenewoldchart, lay_tlscnewoldsexchart, lay_tlscshenfensexchart, lay_tlscfbchart;
    /**
     * Chart views configured once in initUI. Each response handler later replaces their data with
     * setData and swaps in new click and move listeners bound to the freshly built lists.
     */
    private BarLineChart tlscagechart, tlscsexchart, tlscshenfenchart, tlscnewoldchart, tlscagesexchart, tlscageshenfenchart,
            tlscagenewoldchart, tlscnewoldsexchart, tlscshenfensexchart, tlscfbchart;
    private BarLineChart tlscchart;
    /**
     * Holders for tooltip popups. ChartViewUtils.addView2 places a popup inside one of these at
     * the tapped point, and removeView clears it when the chart moves or its data is rebuilt.
     */
    private LinearLayout tlscagechartLL, tlscsexchartLL, tlscchartLL,
            tlscshenfenchartLL, tlscnewoldchartLL, tlscagesexchartLL,
            tlscageshenfenchartLL, tlscagenewoldchartLL, tlscnewoldsexchartLL, tlscshenfensexchartLL,tlscfbchartLL;
    /**
     * Summary bars under the sex, shenfen and newold charts. initUI fills them with "0" labels, a
     * gray drawable and progress 0, and the matching setters replace labels, drawable and progress
     * after each response of requestPassengerTlscOther.
     */
    private CommPercentView sexPercentView, shenfenPercentView, newoldPercentView;
    /**
     * Shared filter state: store and device ids, current dates, the hbLast and tbLast comparison
     * dates, filterparams and group_id. Every request method returns early while it is null.
     */
    PassengerFlowParamsBean mPassengerFlowParamsBean;
    boolean isJzkl;
    /**
     * Chooses the comparison period for the trend chart: true uses hbLastStartDate and
     * hbLastEndDate with legend label gkfx_ketj56, false uses the tbLast pair with gkfx_ketj57.
     */
    boolean isHbOrTb = true;
    /**
     * Granularity shared by every request and every x label: true sends "2" and builds labels from
     * date fields, false sends "1" and builds them from hour fields.
     */
    boolean isDay = true;
    /**
     * Legend labels of the trend chart, rebuilt on each requestPassengerTlsc call and read again
     * by the tooltip built in requestLastPassengerTlsc, so a tooltip always shows the labels of
     * the latest trend request.
     */
    String[] contents;
    /**
     * Hold the max and min captions, each a fixed label followed by the matching date or hour in
     * parentheses.
     */
    TextView tv_tlsc_detail_title1,tv_tlsc_detail_title2;

    /**
     * Builds the fragment and stores both arguments directly in fields; nothing is placed in a
     * Bundle, so the values exist only on this instance.
     */
    public static kltjTlscFragment newInstance(PassengerFlowParamsBean paramsBean, boolean isJzkl) {
        kltjTlscFragment fragment = new kltjTlscFragment();
        fragment.mPassengerFlowParamsBean = paramsBean;
        fragment.isJzkl = isJzkl;
        return fragment;
    }

    /**
     * Layout resource handed to the base class; it must contain every view id looked up in initUI
     * and in scrollToTop.
     */
    protected int getLayoutResId() {
        return R.layout.fragment_kltj_tlsc;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        rg_btn_day_hour = (RadioGroup) v.findViewById(R.id.rg_btn_day_hour);
        btn1 = (RadioButton) v.findViewById(R.id.btn1);
        btn2 = (RadioButton) v.findViewById(R.id.btn2);

        titletlscqs = (ComItemTitleButton) v.findViewById(R.id.titletlscqs);
        tv_tlsc_detail_title1 = (TextView) v.findViewById(R.id.tv_tlsc_detail_title1);
        tv_tlsc_detail_title2 = (TextView) v.findViewById(R.id.tv_tlsc_detail_title2);
        tv_tlsc_compare1 = (CompareTextView2) v.findViewById(R.id.tv_tlsc_compare1);
        tv_tlsc_compare2 = (CompareTextView2) v.findViewById(R.id.tv_tlsc_compare2);

        tlscchart = (BarLineChart) v.findViewById(R.id.tlscchart);
        tlscchartLL = (LinearLayout) v.findViewById(R.id.tlscchartLL);
        lay_tlscchart = (LinearLayout) v.findViewById(R.id.lay_tlscchart);
        tlscchart.setLoading(false);
        // Two bars per x position plus one line: bar 0 for the current period, bar 1 for the
        // comparison period, and the line for the percentage change, whose unit is "%".
        tlscchart.setBarNum(2);
        tlscchart.setName("", "", "");
        tlscchart.setUnit(getString(R.string.gkfx_ketj188), "%");
        // Only one line color is set; requestPassengerTlsc reads it back as the third legend color
        // and the tooltip uses it for the percentage row.
        tlscchart.setLineColor(new int[]{Color.parseColor("#FF5370")});
        tlscchart.setBarColor(new int[]{Color.parseColor("#3AA0FF"), Color.parseColor("#DDDDDD")});
        tlscchart.setBaseLineAndText(true);

        tlscfbchart = (BarLineChart) v.findViewById(R.id.tlscfbchart);
        tlscfbchartLL = (LinearLayout) v.findViewById(R.id.tlscfbchartLL);
        lay_tlscfbchart = (LinearLayout) v.findViewById(R.id.lay_tlscfbchart);
        tlscfbchart.setLoading(false);
        // Single series of bars, one per stay_distribute bucket, labelled with the gkfx_ketj172
        // unit rather than the duration unit used elsewhere.
        tlscfbchart.setBarNum(1);
        tlscfbchart.setName("", "", "");
        tlscfbchart.setUnit(getString(R.string.gkfx_ketj172), "");
        tlscfbchart.setBarColor(new int[]{Color.parseColor("#3AA0FF")});
        tlscfbchart.setBaseLineAndText(true);
        tlscfbchart.setDrawSingleLeftLine(true);
        // Bars start 40 dp apart, and the next call replaces that with 80 dp when LanguageUtils
        // reports a non-Chinese language.
        tlscfbchart.setBarItemSpace(DensityUtil.dip2px(getContext(),40));
        if(!LanguageUtils.isZh()){
            tlscfbchart.setBarItemSpace(DensityUtil.dip2px(getContext(),80));
        }

        tlscagechart = (BarLineChart) v.findViewById(R.id.tlscagechart);
        tlscagechartLL = (LinearLayout) v.findViewById(R.id.tlscagechartLL);
        lay_tlscagechart = (LinearLayout) v.findViewById(R.id.lay_tlscagechart);
        tlscagechart.setLoading(false);
        tlscagechart.setBarNum(1);
        tlscagechart.setName("", "", "");
        tlscagechart.setUnit(getString(R.string.gkfx_ketj188), "");
        tlscagechart.setBarColor(new int[]{Color.parseColor("#3AA0FF")});
        tlscagechart.setBaseLineAndText(true);
        tlscagechart.setDrawSingleLeftLine(true);
        // The age chart keeps the chart's default bar spacing in Chinese and gets 60 dp otherwise.
        if(!LanguageUtils.isZh()){
            tlscagechart.setBarItemSpace(DensityUtil.dip2px(getContext(),60));
        }

        sexPercentView = (CommPercentView) v.findViewById(R.id.sexPercentView);
        // Placeholder state before any response: both labels formatted with "0", gray drawable,
        // progress 0. setSexChart overwrites all of it once requestPassengerTlscOther answers.
        sexPercentView.setPercentView(getString(R.string.gkfx_ketj70,"0"),
                getString(R.string.gkfx_ketj71,"0"), R.drawable.comm_progressbar_gray, 0);
        tlscsexchart = (BarLineChart) v.findViewById(R.id.tlscsexchart);
        tlscsexchartLL = (LinearLayout) v.findViewById(R.id.tlscsexchartLL);
        lay_tlscsexchart = (LinearLayout) v.findViewById(R.id.lay_tlscsexchart);
        tlscsexchart.setLoading(false);
        tlscsexchart.setBarNum(1);
        tlscsexchart.setName("", "", "");
        tlscsexchart.setUnit(getString(R.string.gkfx_ketj188), "");
        // setBarNum(1) but two line colors: setSexChart supplies only zero-value bars as
        // placeholders and draws the real values as two lines, using colors 0 and 1 set here for
        // both lines and legend entries.
        tlscsexchart.setLineColor(new int[]{Color.parseColor("#3AA0FF"), Color.parseColor("#FF5370")});
        tlscsexchart.setBaseLineAndText(true);
        tlscsexchart.setDrawSingleLeftLine(true);

        shenfenPercentView = (CommPercentView) v.findViewById(R.id.shenfenPercentView);
        // Same placeholder setup as the sex pair; setShenfenChart overwrites it.
        shenfenPercentView.setPercentView(getString(R.string.gkfx_ketj72,"0"),
                getString(R.string.gkfx_ketj73,"0"), R.drawable.comm_progressbar_gray, 0);
        tlscshenfenchart = (BarLineChart) v.findViewById(R.id.tlscshenfenchart);
        tlscshenfenchartLL = (LinearLayout) v.findViewById(R.id.tlscshenfenchartLL);
        lay_tlscshenfenchart = (LinearLayout) v.findViewById(R.id.lay_tlscshenfenchart);
        tlscshenfenchart.setLoading(false);
        tlscshenfenchart.setBarNum(1);
        tlscshenfenchart.setName("", "", "");
        tlscshenfenchart.setUnit(getString(R.string.gkfx_ketj188), "");
        tlscshenfenchart.setLineColor(new int[]{Color.parseColor("#3AA0FF"), Color.parseColor("#FF5370")});
        tlscshenfenchart.setBaseLineAndText(true);
        tlscshenfenchart.setDrawSingleLeftLine(true);

        newoldPercentView = (CommPercentView) v.findViewById(R.id.newoldPercentView);
        // Same placeholder setup again; setNewoldChart overwrites it.
        newoldPercentView.setPercentView(getString(R.string.gkfx_ketj74,"0"),
                getString(R.string.gkfx_ketj75,"0"), R.drawable.comm_progressbar_gray, 0);
        tlscnewoldchart = (BarLineChart) v.findViewById(R.id.tlscnewoldchart);
        tlscnewoldchartLL = (LinearLayout) v.findViewById(R.id.tlscnewoldchartLL);
        lay_tlscnewoldchart = (LinearLayout) v.findViewById(R.id.lay_tlscnewoldchart);
        tlscnewoldchart.setLoading(false);
        tlscnewoldchart.setBarNum(1);
        tlscnewoldchart.setName("", "", "");
        tlscnewoldchart.setUnit(getString(R.string.gkfx_ketj188), "");
        tlscnewoldchart.setLineColor(new int[]{Color.parseColor("#3AA0FF"), Color.parseColor("#FF5370")});
        tlscnewoldchart.setBaseLineAndText(true);
        tlscnewoldchart.setDrawSingleLeftLine(true);

        tlscagesexchart = (BarLineChart) v.findViewById(R.id.tlscagesexchart);
        tlscagesexchartLL = (LinearLayout) v.findViewById(R.id.tlscagesexchartLL);
        lay_tlscagesexchart = (LinearLayout) v.findViewById(R.id.lay_tlscagesexchart);
        tlscagesexchart.setLoading(false);
        // Cross-tab charts from the second endpoint use two bars per category. Bar colors 0 and 1
        // are reused by their tooltips and two-entry legends, so both entries must stay.
        tlscagesexchart.setBarNum(2);
        tlscagesexchart.setName("", "", "");
        tlscagesexchart.setUnit(getString(R.string.gkfx_ketj188), "");
        tlscagesexchart.setBarColor(new int[]{Color.parseColor("#3AA0FF"), Color.parseColor("#FF5370")});
        tlscagesexchart.setBaseLineAndText(true);
        tlscagesexchart.setDrawSingleLeftLine(true);
        if(!LanguageUtils.isZh()){
            tlscagesexchart.setBarItemSpace(DensityUtil.dip2px(getContext(),60));
        }

        tlscageshenfenchart = (BarLineChart) v.findViewById(R.id.tlscageshenfenchart);
        tlscageshenfenchartLL = (LinearLayout) v.findViewById(R.id.tlscageshenfenchartLL);
        lay_tlscageshenfenchart = (LinearLayout) v.findViewById(R.id.lay_tlscageshenfenchart);
        tlscageshenfenchart.setLoading(false);
        tlscageshenfenchart.setBarNum(2);
        tlscageshenfenchart.setName("", "", "");
        tlscageshenfenchart.setUnit(getString(R.string.gkfx_ketj188), "");
        tlscageshenfenchart.setBarColor(new int[]{Color.parseColor("#3AA0FF"), Color.parseColor("#FF5370")});
        tlscageshenfenchart.setBaseLineAndText(true);
        tlscageshenfenchart.setDrawSingleLeftLine(true);
        if(!LanguageUtils.isZh()){
            tlscageshenfenchart.setBarItemSpace(DensityUtil.dip2px(getContext(),60));
        }

        tlscagenewoldchart = (BarLineChart) v.findViewById(R.id.tlscagenewoldchart);
        tlscagenewoldchartLL = (LinearLayout) v.findViewById(R.id.tlscagenewoldchartLL);
        lay_tlscagenewoldchart = (LinearLayout) v.findViewById(R.id.lay_tlscagenewoldchart);
        tlscagenewoldchart.setLoading(false);
        tlscagenewoldchart.setBarNum(2);
        tlscagenewoldchart.setName("", "", "");
        tlscagenewoldchart.setUnit(getString(R.string.gkfx_ketj188), "");
        tlscagenewoldchart.setBarColor(new int[]{Color.parseColor("#3AA0FF"), Color.parseColor("#FF5370")});
        tlscagenewoldchart.setBaseLineAndText(true);
        tlscagenewoldchart.setDrawSingleLeftLine(true);
        if(!LanguageUtils.isZh()){
            tlscagenewoldchart.setBarItemSpace(DensityUtil.dip2px(getContext(),60));
        }

        // Unlike the three age cross-tab charts, no wider bar spacing is set for non-Chinese
        // languages on this chart or on tlscshenfensexchart.
        tlscnewoldsexchart = (BarLineChart) v.findViewById(R.id.tlscnewoldsexchart);
        tlscnewoldsexchartLL = (LinearLayout) v.findViewById(R.id.tlscnewoldsexchartLL);
        lay_tlscnewoldsexchart = (LinearLayout) v.findViewById(R.id.lay_tlscnewoldsexchart);
        tlscnewoldsexchart.setLoading(false);
        tlscnewoldsexchart.setBarNum(2);
        tlscnewoldsexchart.setName("", "", "");
        tlscnewoldsexchart.setUnit(getString(R.string.gkfx_ketj188), "");
        tlscnewoldsexchart.setBarColor(new int[]{Color.parseColor("#3AA0FF"), Color.parseColor("#FF5370")});
        tlscnewoldsexchart.setBaseLineAndText(true);
        tlscnewoldsexchart.setDrawSingleLeftLine(true);

        tlscshenfensexchart = (BarLineChart) v.findViewById(R.id.tlscshenfensexchart);
        tlscshenfensexchartLL = (LinearLayout) v.findViewById(R.id.tlscshenfensexchartLL);
        lay_tlscshenfensexchart = (LinearLayout) v.findViewById(R.id.lay_tlscshenfensexchart);
        tlscshenfensexchart.setLoading(false);
        tlscshenfensexchart.setBarNum(2);
        tlscshenfensexchart.setName("", "", "");
        tlscshenfensexchart.setUnit(getString(R.string.gkfx_ketj188), "");
        tlscshenfensexchart.setBarColor(new int[]{Color.parseColor("#3AA0FF"), Color.parseColor("#FF5370")});
        tlscshenfensexchart.setBaseLineAndText(true);
        tlscshenfensexchart.setDrawSingleLeftLine(true);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        rg_btn_day_hour.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (!isAdded()) return;
                // Switching granularity re-runs all three request paths, because each sends
                // getDayOrHour and builds x labels from isDay. A checked id matching neither
                // branch changes nothing.
                if (checkedId == R.id.btn_hour) {
                    isDay = false;
                    requestPassengerTlsc();
                    requestPassengerTlscOther();
                    requestPassengerTlscMore();
                } else if (checkedId == R.id.btn_day) {
                    isDay = true;
                    requestPassengerTlsc();
                    requestPassengerTlscOther();
                    requestPassengerTlscMore();
                }
            }
        });
        titletlscqs.setCustomerItemViewClicklistener(new ComItemTitleButton.CustomerItemViewClicklistener() {
            @Override
            public void clickLeftBtn() {
                if (!isAdded()) return;
                isHbOrTb = true;
                requestPassengerTlsc();
            }

            @Override
            public void clickRightBtn() {
                if (!isAdded()) return;
                isHbOrTb = false;
                requestPassengerTlsc();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Visibility is set before requesting so panels for absent modules are hidden first;
        // requests whose getModelIdStr result is empty are skipped inside each request method.
        super.initData(savedInstanceState);
        setViewVisible();
        requestData(mPassengerFlowParamsBean);
    }

    private void setViewVisible() {
        // Each panel is tied to one module id checked by isHasModel. The same ids are passed to
        // getModelIdStr by the request that fills the panel: 121 for the trend, 120 and 122 to 125
        // for requestPassengerTlscOther, 126 to 130 for requestPassengerTlscMore.
        lay_tlscchart.setVisibility(MemberUtils.getInstance().isHasModel("121")?View.VISIBLE:View.GONE);
        lay_tlscfbchart.setVisibility(MemberUtils.getInstance().isHasModel("120")?View.VISIBLE:View.GONE);
        lay_tlscagechart.setVisibility(MemberUtils.getInstance().isHasModel("122")?View.VISIBLE:View.GONE);
        lay_tlscsexchart.setVisibility(MemberUtils.getInstance().isHasModel("123")?View.VISIBLE:View.GONE);
        lay_tlscshenfenchart.setVisibility(MemberUtils.getInstance().isHasModel("124")?View.VISIBLE:View.GONE);
        lay_tlscnewoldchart.setVisibility(MemberUtils.getInstance().isHasModel("125")?View.VISIBLE:View.GONE);

        lay_tlscagesexchart.setVisibility(MemberUtils.getInstance().isHasModel("129")?View.VISIBLE:View.GONE);
        lay_tlscageshenfenchart.setVisibility(MemberUtils.getInstance().isHasModel("130")?View.VISIBLE:View.GONE);
        lay_tlscagenewoldchart.setVisibility(MemberUtils.getInstance().isHasModel("128")?View.VISIBLE:View.GONE);
        lay_tlscnewoldsexchart.setVisibility(MemberUtils.getInstance().isHasModel("126")?View.VISIBLE:View.GONE);
        lay_tlscshenfensexchart.setVisibility(MemberUtils.getInstance().isHasModel("127")?View.VISIBLE:View.GONE);

    }

    private void requestData(PassengerFlowParamsBean mPassengerFlowParamsBean) {
        // Replaces the shared bean and starts the three independent request paths. Their callbacks
        // may arrive in any order, because each path writes only its own charts and views.
        this.mPassengerFlowParamsBean = mPassengerFlowParamsBean;
        requestPassengerTlsc();
        requestPassengerTlscOther();
        requestPassengerTlscMore();
    }

    private String getDayOrHour() {
        // Granularity code sent to the server: "2" while isDay is true, "1" otherwise.
        return isDay ? "2" : "1";
    }

    //停留时长趋势：
    private void requestPassengerTlsc() {
        // Bails out without a bean or when detached from an activity, because the steps below call
        // getString and pass getActivity to the legend builder.
        if (mPassengerFlowParamsBean == null) return;
        if (getActivity() == null) return;
        // Removes any tooltip left from the previous data before the chart is redrawn.
        ChartViewUtils.removeView(tlscchartLL);
        int[] colors = new int[]{tlscchart.getBarColor()[0], tlscchart.getBarColor()[1], tlscchart.getLineColor()[0]};
        // The middle label follows isHbOrTb, so the legend names the comparison period in use.
        contents = new String[]{getString(R.string.gkfx_ketj55), getString(isHbOrTb?R.string.gkfx_ketj56:R.string.gkfx_ketj57), getString(R.string.gkfx_ketj58)};
        List<ChartBean> chartBeanList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ChartBean chartBean = new ChartBean();
            chartBean.content = contents[i];
            chartBean.color = colors[i];
            // Only the third entry, the percentage line, is flagged as a line in the legend.
            if (i == 2) chartBean.line = true;
            chartBeanList.add(chartBean);
        }
        // The legend is built before the module check, so the panel gets its legend even when the
        // request below is skipped.
        new ChartAddGridUtils().addChartGridView(getActivity(), lay_tlscchart, chartBeanList, 3, ChartAddGridUtils.TypeGravity.Center);

        // getModelIdStr builds the module parameter from the listed ids; an empty result means
        // nothing is requested and the chart keeps its previous data.
        String modelStr = MemberUtils.getInstance().getModelIdStr(new String[]{"121"});
        if (TextUtils.isEmpty(modelStr)) return;

        // Current-period request. Its callback fills the max and min captions, then passes the
        // response on so the comparison request can draw both series together.
        CMemberManageManager.getInstance().request_aggs_passengerflowaggs_passenger_stay(modelStr, getDayOrHour(), mPassengerFlowParamsBean.selectStoreIds,
                mPassengerFlowParamsBean.selectdeviceIds, mPassengerFlowParamsBean.startDate, mPassengerFlowParamsBean.endDate, mPassengerFlowParamsBean.filterparams,
                mPassengerFlowParamsBean.group_id, new MemberCallBackListener<PassengerStayEntity>() {
                    @Override
                    public void onRequestSuccess(PassengerStayEntity response) {
                        // A response that arrives after the fragment left its activity is dropped,
                        // and the comparison request is then never made.
                        if (getActivity() == null) return;
                        if (response != null) {
                            if (response.data != null) {
                                PassengerStayEntity.StaticsBean staticsBean = response.data.statics;
                                if (staticsBean != null) {
                                    PassengerStayEntity.StaticsBean.MaxBean maxBean = staticsBean.max;
                                    PassengerStayEntity.StaticsBean.MinBean minBean = staticsBean.min;
                                    String maxtimeStr = "";
                                    // Day mode shows the date through yyyymmddTommdd, or "--" when
                                    // a max bean exists with an empty date; hour mode shows the
                                    // raw hour string. Without a max bean the parentheses stay
                                    // empty.
                                    if (isDay){
                                        if (maxBean != null) {
                                            maxtimeStr = "--";
                                            if (!TextUtils.isEmpty(maxBean.date)) {
                                                String maxdateint = maxBean.date;
                                                maxtimeStr = DateUtils.getInstance().yyyymmddTommdd(maxdateint);
                                            }
                                        }
                                    } else {
                                        if (maxBean != null) {
                                            maxtimeStr = maxBean.hour;
                                        }
                                    }

                                    tv_tlsc_detail_title1.setText(getResources().getString(R.string.gkfx_ketj53)+"("+maxtimeStr+")");

                                    // Same rules as the max caption, applied to the min bean.
                                    String mintimeStr = "";
                                    if (isDay){
                                        if (minBean != null) {
                                            mintimeStr = "--";
                                            if (!TextUtils.isEmpty(minBean.date)) {
                                                String mindate = minBean.date;
                                                mintimeStr = DateUtils.getInstance().yyyymmddTommdd(mindate);
                                            }
                                        }

                                    } else {
                                        if (minBean != null) {
                                            mintimeStr = minBean.hour;
                                        }
                                    }
                                    tv_tlsc_detail_title2.setText(getResources().getString(R.string.gkfx_ketj54)+"("+mintimeStr+")");

                                    // The all counts for max and min; a missing bean is treated as
                                    // "0", which then forces its displayed value to 0.
                                    float allmax = JUtils.stringToFloat(maxBean != null?maxBean.all:"0");
                                    float allmin = JUtils.stringToFloat(minBean != null?minBean.all:"0");

                                    // Value divided by 60 and then by all. Example: value "7200"
                                    // with all "4" gives 7200 / 60 = 120, then 120 / 4 = 30. An
                                    // all of 0 or less yields 0 instead of dividing.
                                    float maxvalue = allmax > 0 ? (JUtils.stringToFloat(maxBean != null?maxBean.value:"0") / 60) / allmax : 0;
                                    // dataUnit formats the number for the current language before
                                    // it is shown next to the gkfx_ketj188 unit.
                                    tv_tlsc_compare1.setText(JUtils.dataUnit(LanguageUtils.isZh(),maxvalue,getActivity()), getString(R.string.gkfx_ketj188));
                                    float minvalue = allmin > 0 ? (JUtils.stringToFloat(minBean != null?minBean.value:"0") / 60) / allmin : 0;
                                    tv_tlsc_compare2.setText(JUtils.dataUnit(LanguageUtils.isZh(),minvalue,getActivity()), getString(R.string.gkfx_ketj188));

                                }
                            }
                        }
                        // Runs for every response that reached this point, including null ones or
                        // ones without data; the comparison step decides whether there is enough
                        // to draw.
                        requestLastPassengerTlsc(isHbOrTb, response);
                    }

                    @Override
                    public void onRequestFailed(VolleyEntity errorResponse) {
                        // On failure the comparison request still runs with a null current entity,
                        // so the chart is redrawn with empty lists rather than left showing old
                        // bars.
                        requestLastPassengerTlsc(isHbOrTb, null);
                    }
                });
    }

    /**
     * Second step of the trend chart: fetches the comparison period with the same filters and
     * granularity, then merges it with nowEntity into bars and a percentage line. The isHbOrTb
     * parameter is the field value read when the first request's callback ran.
     */
    private void requestLastPassengerTlsc(boolean isHbOrTb, PassengerStayEntity nowEntity) {
        if (mPassengerFlowParamsBean == null) return;
        if (getActivity() == null) return;
        // hbLast dates by default; tbLast dates when isHbOrTb is false.
        String startDate = mPassengerFlowParamsBean.hbLastStartDate;
        String endDate = mPassengerFlowParamsBean.hbLastEndDate;
        if (!isHbOrTb) {
            startDate = mPassengerFlowParamsBean.tbLastStartDate;
            endDate = mPassengerFlowParamsBean.tbLastEndDate;
        }

        // Re-checks module 121 before the second request, with the same rule as
        // requestPassengerTlsc: an empty string stops here and nothing is drawn.
        String modelStr = MemberUtils.getInstance().getModelIdStr(new String[]{"121"});
        if (TextUtils.isEmpty(modelStr)) return;
        CMemberManageManager.getInstance().request_aggs_passengerflowaggs_passenger_stay(modelStr, getDayOrHour(), mPassengerFlowParamsBean.selectStoreIds,
                mPassengerFlowParamsBean.selectdeviceIds, startDate, endDate,
                mPassengerFlowParamsBean.filterparams, mPassengerFlowParamsBean.group_id, new MemberCallBackListener<PassengerStayEntity>() {
                    @Override
                    public void onRequestSuccess(PassengerStayEntity response) {
                        // Both outcomes go through setTlfbChart; a failure simply supplies a null
                        // comparison entity.
                        setTlfbChart(nowEntity, response);
                    }

                    @Override
                    public void onRequestFailed(VolleyEntity errorResponse) {
                        setTlfbChart(nowEntity, null);
                    }

                    // Builds three parallel lists: columnDatas with two bars per point, dateDatas
                    // with the x label, and lineDatas with one series of percentage changes. All
                    // stay empty unless both entities carry data.
                    private void setTlfbChart(PassengerStayEntity nowEntity, PassengerStayEntity response) {
                        if (getActivity() == null) return;
                        // Called on both outcomes before drawing, once the two-step trend load has
                        // finished.
                        hideViewStubLoading();
                        List<List<BarBean>> columnDatas = new ArrayList<>();
                        List<List<BarBean>> lineDatas = new ArrayList<>();
                        List<String> dateDatas = new ArrayList<>();
                        // Both responses are required: the current total list supplies bar 0 and
                        // the labels, the comparison total list supplies bar 1.
                        if (response != null && response.data != null)
                            if (nowEntity != null && nowEntity.data != null) {
                                PassengerStayEntity.DurationBean durationBean = nowEntity.data.duration;
                                PassengerStayEntity.DurationBean durationBianBean = response.data.duration;
                                List<PassengerStayEntity.DurationBean.TotalBean> durationList = new ArrayList<>();
                                List<PassengerStayEntity.DurationBean.TotalBean> generList = new ArrayList<>();
                                if (durationBean != null && durationBean.total != null) {
                                    durationList = durationBean.total;
                                }
                                if (durationBianBean != null && durationBianBean.total != null) {
                                    generList = durationBianBean.total;
                                }

                                // Points are paired by index, so both lists must be non-empty and
                                // of equal length. Example: 7 current entries against 6 comparison
                                // entries leaves every list empty and the chart blank.
                                if (durationList != null && durationList.size() > 0
                                        && generList != null && generList.size() > 0
                                        && durationList.size() == generList.size()) {
                                    List<BarBean> lineDataList = new ArrayList<>();
                                    for (int i = 0; i < durationList.size(); i++) {
                                        List<BarBean> columnListData = new ArrayList<>();
                                        // Raw value and all arrive as strings and are parsed with
                                        // strToFloat.
                                        float duration = StringUtils.strToFloat(durationList.get(i).value);
                                        float geners = StringUtils.strToFloat(generList.get(i).value);
                                        float durationall = StringUtils.strToFloat(durationList.get(i).all);
                                        float generall = StringUtils.strToFloat(generList.get(i).all);

                                        float durationt = 0;
                                        float generstr = 0;
                                        if (durationall > 0) {
                                            // Per-point figure is (value / all) / 60 rounded to
                                            // two decimals. Example: value 1800 with all 3 gives
                                            // 600 / 60 = 10.0. An all of 0 or less leaves the bar
                                            // at 0.
                                            durationt = JUtils.roundTwoDecimal((duration / durationall) / 60);
                                        }
                                        if (generall > 0) {
                                            generstr = JUtils.roundTwoDecimal((geners / generall) / 60);
                                        }
                                        columnListData.add(new BarBean(durationt, getString(R.string.gkfx_ketj188)));
                                        columnListData.add(new BarBean(generstr, getString(R.string.gkfx_ketj188)));
                                        columnDatas.add(columnListData);
                                        // Labels come only from the current period's entries,
                                        // formatted as date or hour according to isDay.
                                        if (isDay) {
                                            dateDatas.add(DateUtils.getInstance().yyyymmddTommdd(durationList.get(i).date));
                                        } else {
                                            // Hour mode passes the hour field through
                                            // getFormerHour before using it as the label.
                                            String hour = StringUtils.getFormerHour(durationList.get(i).hour);
                                            dateDatas.add(hour);
                                        }

                                        // Change of the current bar against the comparison bar, in
                                        // percent. Example: 12.5 against 10 gives (2.5 * 100) / 10
                                        // = 25.0. A comparison value of 0 gives 0 instead of
                                        // dividing by zero.
                                        float bili = generstr > 0 ? (durationt - generstr) * 100 / generstr : 0;
                                        lineDataList.add(new BarBean(JUtils.roundTwoDecimal(bili), "%"));
                                    }
                                    // lineDatas receives this single series only when the sizes
                                    // matched, which pairs it with the single line color.
                                    lineDatas.add(lineDataList);
                                }
                            }

                        // Drawn even when the lists are empty, which clears the previous trend.
                        tlscchart.setData(columnDatas, lineDatas, dateDatas);
                        tlscchart.setBarClickLis(new BarLineChart.BarClickLis() {
                            @Override
                            public void onSelect(PointF point, int selectPosition) {
                                // selectPosition indexes columnDatas, dateDatas and the line
                                // series at once, which holds because the loop appended to all
                                // three together.
                                List<BarBean> list = columnDatas.get(selectPosition);
                                ChartViewUtils.ChartAboveViewBean chartAboveViewBean = new ChartViewUtils.ChartAboveViewBean();
                                chartAboveViewBean.title = dateDatas.get(selectPosition);
                                List<ChartViewUtils.ColorTextBean> colorTextList = new ArrayList<>();
                                ChartViewUtils.ColorTextBean colorTextBean = new ChartViewUtils.ColorTextBean();
                                colorTextBean.color = tlscchart.getBarColor()[0];
                                // Each tooltip row joins the legend label, the number and the
                                // BarBean name without separators and takes the color of its
                                // series.
                                colorTextBean.text = contents[0] + list.get(0).getNum() + list.get(0).getName();
                                colorTextList.add(colorTextBean);
                                ChartViewUtils.ColorTextBean colorTextBean2 = new ChartViewUtils.ColorTextBean();
                                colorTextBean2.color = tlscchart.getBarColor()[1];
                                colorTextBean2.text = contents[1] + list.get(1).getNum() + list.get(0).getName();
                                colorTextList.add(colorTextBean2);
                                ChartViewUtils.ColorTextBean colorTextBean3 = new ChartViewUtils.ColorTextBean();
                                colorTextBean3.color = tlscchart.getLineColor()[0];
                                // The third row reads the percentage line at the same position.
                                colorTextBean3.text = contents[2] + lineDatas.get(0).get(selectPosition).getNum() + lineDatas.get(0).get(selectPosition).getName();
                                colorTextList.add(colorTextBean3);
                                chartAboveViewBean.colorTextList = colorTextList;
                                ChartViewUtils.addView2(tlscchartLL, point.x, point.y, chartAboveViewBean);
                            }
                        });
                        // Any movement of the chart removes the open tooltip, since its position
                        // came from an earlier tap.
                        tlscchart.setBarMoveLis(new BarLineChart.BarMoveLis() {
                            @Override
                            public void onMove() {
                                ChartViewUtils.removeView(tlscchartLL);
                            }
                        });
                    }
                });
    }

    private void requestPassengerTlscOther() {
        // One request for modules 120 and 122 to 125 feeds five charts from different lists of the
        // same PassengerStayEntity. It uses the current period dates only, and it is skipped when
        // getModelIdStr returns an empty string.
        if (mPassengerFlowParamsBean == null) return;
        if (getActivity() == null) return;

        String modelStr = MemberUtils.getInstance().getModelIdStr(new String[]{"120",
                "122","123","124","125"});
        if (TextUtils.isEmpty(modelStr)) return;

        CMemberManageManager.getInstance().request_aggs_passengerflowaggs_passenger_stay(modelStr, getDayOrHour(), mPassengerFlowParamsBean.selectStoreIds,
                mPassengerFlowParamsBean.selectdeviceIds, mPassengerFlowParamsBean.startDate, mPassengerFlowParamsBean.endDate, mPassengerFlowParamsBean.filterparams,
                mPassengerFlowParamsBean.group_id, new MemberCallBackListener<PassengerStayEntity>() {
                    @Override
                    public void onRequestSuccess(PassengerStayEntity response) {
                        // Each setter reads only its own part of response.data, so a missing list
                        // affects only its own chart.
                        if (getActivity() == null) return;
                        setTlscfbChart(response);
                        setAgeChart(response);
                        setSexChart(response);
                        setShenfenChart(response);
                        setNewoldChart(response);
                    }

                    @Override
                    public void onRequestFailed(VolleyEntity errorResponse) {
                        // With a null response, setTlscfbChart and setAgeChart return without
                        // touching their charts, while setSexChart, setShenfenChart and
                        // setNewoldChart redraw with empty lists and reset their percent views to
                        // zero labels on the gray drawable.
                        if (getActivity() == null) return;
                        setTlscfbChart(null);
                        setAgeChart(null);
                        setSexChart(null);
                        setShenfenChart(null);
                        setNewoldChart(null);
                    }

                    // Distribution chart: one bar per stay_distribute entry, its rounded value as
                    // height and its minutes field as x label. Nothing changes when
                    // stay_distribute is absent.
                    private void setTlscfbChart(PassengerStayEntity response) {
                        if (response != null) {
                            if (response.data != null) {
                                if (response.data.stay_distribute != null) {
                                    List<PassengerStayEntity.StayDistributeBean> stay_distribute = response.data.stay_distribute;
                                    List<List<BarBean>> columnDatas = new ArrayList<>();
                                    List<List<BarBean>> lineDatas = new ArrayList<>();
                                    List<String> dateDatas = new ArrayList<>();
                                    if (stay_distribute != null && stay_distribute.size() > 0) {
                                        for (int i = 0; i < stay_distribute.size(); i++) {
                                            List<BarBean> dataDatas = new ArrayList<>();
                                            float values = StringUtils.strToFloat(stay_distribute.get(i).value);
                                            // Values are only rounded, not divided by all or by 60
                                            // as in the duration charts.
                                            dataDatas.add(new BarBean(JUtils.roundTwoDecimal(values), getString(R.string.gkfx_ketj172)));
                                            columnDatas.add(dataDatas);
                                            dateDatas.add(stay_distribute.get(i).minutes);
                                        }
                                    }

                                    // Empty lineDatas: this chart draws bars only.
                                    tlscfbchart.setData(columnDatas, lineDatas, dateDatas);
                                    tlscfbchart.setBarClickLis(new BarLineChart.BarClickLis() {
                                        @Override
                                        public void onSelect(PointF point, int selectPosition) {
                                            List<BarBean> list = columnDatas.get(selectPosition);
                                            ChartViewUtils.ChartAboveViewBean chartAboveViewBean = new ChartViewUtils.ChartAboveViewBean();
                                            chartAboveViewBean.title = dateDatas.get(selectPosition);
                                            List<ChartViewUtils.ColorTextBean> colorTextList = new ArrayList<>();
                                            ChartViewUtils.ColorTextBean colorTextBean = new ChartViewUtils.ColorTextBean();
                                            colorTextBean.color = tlscfbchart.getBarColor()[0];
                                            // The tooltip casts the bar value to int, dropping any
                                            // fraction: 12.75 shows as 12.
                                            colorTextBean.text = getString(R.string.gkfx_ketj81) + (int)list.get(0).getNum() + list.get(0).getName();
                                            colorTextList.add(colorTextBean);
                                            chartAboveViewBean.colorTextList = colorTextList;
                                            ChartViewUtils.addView2(tlscfbchartLL, point.x, point.y, chartAboveViewBean);
                                        }
                                    });
                                    tlscfbchart.setBarMoveLis(new BarLineChart.BarMoveLis() {
                                        @Override
                                        public void onMove() {
                                            ChartViewUtils.removeView(tlscfbchartLL);
                                        }
                                    });
                                    //legend
                                    int[] colorsage = new int[]{tlscfbchart.getBarColor()[0]};
                                    String[] contentsage = new String[]{getString(R.string.gkfx_ketj189)};
                                    List<ChartBean> chartBeanList = new ArrayList<>();
                                    for (int i = 0; i < 1; i++) {
                                        ChartBean chartBean = new ChartBean();
                                        chartBean.content = contentsage[i];
                                        chartBean.color = colorsage[i];
                                        chartBeanList.add(chartBean);
                                    }
                                    // Legend count 1 matches the single chart bean built above.
                                    new ChartAddGridUtils().addChartGridView(getActivity(), lay_tlscfbchart, chartBeanList, 1, ChartAddGridUtils.TypeGravity.Center);
                                }
                            }
                        }
                    }

                    // Lines carry the data here. Each type "1" info item appends a zero-height
                    // placeholder column, an x label and a newline point, while each type "2" item
                    // appends only an oldline point. The tooltip reads both lines at one index, so
                    // the two types must list the same slots in the same order.
                    private void setNewoldChart(PassengerStayEntity response) {
                        List<List<BarBean>> columnDatas = new ArrayList<>();
                        List<List<BarBean>> lineDatas = new ArrayList<>();
                        List<String> dateDatas = new ArrayList<>();
                        List<BarBean> newline = new ArrayList<>();
                        List<BarBean> oldline = new ArrayList<>();
                        // Summary figures for the percent view; they stay 0 when no avg block is
                        // present.
                        float hynum = 0f , hybili = 0f ,gknum = 0f , gkbili = 0f;
                        if (response != null) {
                            if (response.data != null) {
                                if (response.data.old_new_distribute != null) {
                                    List<PassengerStayEntity.OldNewDistributeBean> old_new_distribute = response.data.old_new_distribute;

                                    if (old_new_distribute != null && old_new_distribute.size() > 0) {
                                        for (PassengerStayEntity.OldNewDistributeBean oldNewDistributeBean : old_new_distribute){
                                            if (oldNewDistributeBean.info != null){
                                                for (PassengerStayEntity.OldNewDistributeBean.InfoBeanXX infoBeanXX : oldNewDistributeBean.info){
                                                    float valueSum = StringUtils.strToFloat(infoBeanXX.value);
                                                    float allSum = StringUtils.strToFloat(infoBeanXX.all);
                                                    // Same per-slot figure as the trend bars: (value /
                                                    // all) / 60 rounded, or 0 when all is not positive.
                                                    float rateSum = allSum > 0?JUtils.roundTwoDecimal((valueSum/allSum)/60):0;
                                                    BarBean indexbar = new BarBean(rateSum ,getString(R.string.gkfx_ketj188));
                                                    if ("1".equals(oldNewDistributeBean.type)){
                                                        List<BarBean> columnDataList = new ArrayList<>();
                                                        // Zero-height column with the unit name, one per
                                                        // type "1" slot; it gives the chart an x position
                                                        // and a tap target for the line tooltip.
                                                        columnDataList.add(new BarBean(0.0f,getString(R.string.gkfx_ketj188)));
                                                        columnDatas.add(columnDataList);
                                                        if (isDay){
                                                            dateDatas.add(DateUtils.getInstance().yyyymmddTommdd(infoBeanXX.date));
                                                        } else {
                                                            dateDatas.add(StringUtils.getFormerHour(infoBeanXX.hour));
                                                        }

                                                        newline.add(indexbar);

                                                        // avg.num is divided by 60 and rounded; avg.rate is
                                                        // used as is. Both are reassigned for every info
                                                        // item of the bean, giving the same result each
                                                        // time.
                                                        if (oldNewDistributeBean.avg != null){
                                                            if (!TextUtils.isEmpty(oldNewDistributeBean.avg.num)){
                                                                hynum = JUtils.roundTwoDecimal(StringUtils.strToFloat(oldNewDistributeBean.avg.num)/60);
                                                            }
                                                            if (!TextUtils.isEmpty(oldNewDistributeBean.avg.rate)){
                                                                hybili = StringUtils.strToFloat(oldNewDistributeBean.avg.rate);
                                                            }
                                                        }

                                                    } else if ("2".equals(oldNewDistributeBean.type)){
                                                        oldline.add(indexbar);
                                                        if (oldNewDistributeBean.avg != null){
                                                            if (!TextUtils.isEmpty(oldNewDistributeBean.avg.num)){
                                                                gknum = JUtils.roundTwoDecimal(StringUtils.strToFloat(oldNewDistributeBean.avg.num)/60);
                                                            }
                                                            if (!TextUtils.isEmpty(oldNewDistributeBean.avg.rate)){
                                                                gkbili = StringUtils.strToFloat(oldNewDistributeBean.avg.rate);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // newline goes first so it takes line color 0 and label
                                        // gkfx_ketj34; oldline takes color 1 and gkfx_ketj35.
                                        lineDatas.add(newline);
                                        lineDatas.add(oldline);

                                    }

                                }
                            }
                        }

                        // Called even when nothing was parsed, which blanks the chart.
                        tlscnewoldchart.setData(columnDatas, lineDatas, dateDatas);
                        // Clears an open tooltip before new listeners replace those bound to the
                        // previous lists.
                        ChartViewUtils.removeView(tlscnewoldchartLL);
                        tlscnewoldchart.setBarClickLis(new BarLineChart.BarClickLis() {
                            @Override
                            public void onSelect(PointF point, int selectPosition) {
                                ChartViewUtils.ChartAboveViewBean chartAboveViewBean = new ChartViewUtils.ChartAboveViewBean();
                                chartAboveViewBean.title = dateDatas.get(selectPosition);
                                List<ChartViewUtils.ColorTextBean> colorTextList = new ArrayList<>();
                                ChartViewUtils.ColorTextBean colorTextBean1 = new ChartViewUtils.ColorTextBean();
                                colorTextBean1.color = tlscnewoldchart.getLineColor()[0];
                                // Both lines are read at the tapped position; the columns exist
                                // only to give the chart x positions.
                                colorTextBean1.text = getString(R.string.gkfx_ketj34) + newline.get(selectPosition).getNum() + newline.get(selectPosition).getName();
                                colorTextList.add(colorTextBean1);
                                ChartViewUtils.ColorTextBean colorTextBean2 = new ChartViewUtils.ColorTextBean();
                                colorTextBean2.color = tlscnewoldchart.getLineColor()[1];
                                colorTextBean2.text = getString(R.string.gkfx_ketj35) + oldline.get(selectPosition).getNum() + oldline.get(selectPosition).getName();
                                colorTextList.add(colorTextBean2);
                                chartAboveViewBean.colorTextList = colorTextList;
                                ChartViewUtils.addView2(tlscnewoldchartLL, point.x, point.y, chartAboveViewBean);
                            }
                        });
                        tlscnewoldchart.setBarMoveLis(new BarLineChart.BarMoveLis() {
                            @Override
                            public void onMove() {
                                ChartViewUtils.removeView(tlscnewoldchartLL);
                            }
                        });
                        //legend
                        String[] contentnewold = new String[]{getString(R.string.gkfx_ketj34), getString(R.string.gkfx_ketj35)};
                        // Two legend entries, both flagged as lines because the values are drawn
                        // as lines.
                        List<ChartBean> listnewold = new ArrayList<>();
                        for (int i = 0; i < 2; i++) {
                            ChartBean chartBean = new ChartBean();
                            chartBean.content = contentnewold[i];
                            chartBean.color = tlscnewoldchart.getLineColor()[i];
                            chartBean.line = true;
                            listnewold.add(chartBean);
                        }
                        new ChartAddGridUtils().addChartGridView(getActivity(), lay_tlscnewoldchart, listnewold, 2, ChartAddGridUtils.TypeGravity.Center);

                        // Gray drawable when neither avg rate was set or both are 0; otherwise
                        // comm_progressbar_blue_red with progress (int) hybili, which truncates
                        // 63.8 to 63.
                        if (hybili == 0 && gkbili == 0){
                            newoldPercentView.setPercentView(getString(R.string.gkfx_ketj74,String.valueOf(hynum)),
                                    getString(R.string.gkfx_ketj75,String.valueOf(gknum)), R.drawable.comm_progressbar_gray, (int) hybili);
                        } else {
                            newoldPercentView.setPercentView(getString(R.string.gkfx_ketj74,String.valueOf(hynum)),
                                    getString(R.string.gkfx_ketj75,String.valueOf(gknum)), R.drawable.comm_progressbar_blue_red, (int) hybili);
                        }
                    }

                    // Same scheme as setNewoldChart with different type codes: type "1" items add
                    // the placeholder column, the label and an hyline point; type "0" items add
                    // only gkline points.
                    private void setShenfenChart(PassengerStayEntity response) {
                        List<List<BarBean>> columnDatas = new ArrayList<>();
                        List<List<BarBean>> lineDatas = new ArrayList<>();
                        List<String> dateDatas = new ArrayList<>();
                        List<BarBean> hyline = new ArrayList<>();
                        List<BarBean> gkline = new ArrayList<>();
                        float hynum = 0f , hybili = 0f ,gknum = 0f , gkbili = 0f;
                        if (response != null) {
                            if (response.data != null) {
                                if (response.data.identiy_distribute != null) {
                                    List<PassengerStayEntity.IdentiyDistributeBean> identiy_distribute = response.data.identiy_distribute;

                                    if (identiy_distribute != null && identiy_distribute.size() > 0) {
                                        for (PassengerStayEntity.IdentiyDistributeBean identiyDistributeBean : identiy_distribute){
                                            if (identiyDistributeBean.info != null){
                                                for (PassengerStayEntity.IdentiyDistributeBean.InfoBeanX infoBeanX : identiyDistributeBean.info){
                                                    float valueSum = StringUtils.strToFloat(infoBeanX.value);
                                                    float allSum = StringUtils.strToFloat(infoBeanX.all);
                                                    float rateSum = allSum > 0?JUtils.roundTwoDecimal((valueSum/allSum)/60):0;
                                                    BarBean indexbar = new BarBean(rateSum ,getString(R.string.gkfx_ketj188));
                                                    if ("1".equals(identiyDistributeBean.type)){
                                                        List<BarBean> columnDataList = new ArrayList<>();
                                                        columnDataList.add(new BarBean(0.0f,getString(R.string.gkfx_ketj188)));
                                                        columnDatas.add(columnDataList);
                                                        if (isDay){
                                                            dateDatas.add(DateUtils.getInstance().yyyymmddTommdd(infoBeanX.date));
                                                        } else {
                                                            dateDatas.add(StringUtils.getFormerHour(infoBeanX.hour));
                                                        }

                                                        hyline.add(indexbar);

                                                        if (identiyDistributeBean.avg != null){
                                                            if (!TextUtils.isEmpty(identiyDistributeBean.avg.num)){
                                                                hynum = JUtils.roundTwoDecimal(StringUtils.strToFloat(identiyDistributeBean.avg.num)/60);
                                                            }
                                                            if (!TextUtils.isEmpty(identiyDistributeBean.avg.rate)){
                                                                hybili = StringUtils.strToFloat(identiyDistributeBean.avg.rate);
                                                            }
                                                        }

                                                    } else if ("0".equals(identiyDistributeBean.type)){
                                                        gkline.add(indexbar);
                                                        if (identiyDistributeBean.avg != null){
                                                            if (!TextUtils.isEmpty(identiyDistributeBean.avg.num)){
                                                                gknum = JUtils.roundTwoDecimal(StringUtils.strToFloat(identiyDistributeBean.avg.num)/60);
                                                            }
                                                            if (!TextUtils.isEmpty(identiyDistributeBean.avg.rate)){
                                                                gkbili = StringUtils.strToFloat(identiyDistributeBean.avg.rate);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // Order is reversed relative to the other two line charts:
                                        // gkline gets line color 0 and label gkfx_ketj31, hyline
                                        // gets color 1 and gkfx_ketj32.
                                        lineDatas.add(gkline);
                                        lineDatas.add(hyline);

                                    }

                                }
                            }
                        }

                        tlscshenfenchart.setData(columnDatas, lineDatas, dateDatas);
                        ChartViewUtils.removeView(tlscshenfenchartLL);
                        tlscshenfenchart.setBarClickLis(new BarLineChart.BarClickLis() {
                            @Override
                            public void onSelect(PointF point, int selectPosition) {
                                ChartViewUtils.ChartAboveViewBean chartAboveViewBean = new ChartViewUtils.ChartAboveViewBean();
                                chartAboveViewBean.title = dateDatas.get(selectPosition);
                                List<ChartViewUtils.ColorTextBean> colorTextList = new ArrayList<>();
                                ChartViewUtils.ColorTextBean colorTextBean1 = new ChartViewUtils.ColorTextBean();
                                colorTextBean1.color = tlscshenfenchart.getLineColor()[0];
                                colorTextBean1.text = getString(R.string.gkfx_ketj31) + gkline.get(selectPosition).getNum() + gkline.get(selectPosition).getName();
                                colorTextList.add(colorTextBean1);
                                ChartViewUtils.ColorTextBean colorTextBean2 = new ChartViewUtils.ColorTextBean();
                                colorTextBean2.color = tlscshenfenchart.getLineColor()[1];
                                colorTextBean2.text = getString(R.string.gkfx_ketj32) + hyline.get(selectPosition).getNum() + hyline.get(selectPosition).getName();
                                colorTextList.add(colorTextBean2);
                                chartAboveViewBean.colorTextList = colorTextList;
                                ChartViewUtils.addView2(tlscshenfenchartLL, point.x, point.y, chartAboveViewBean);
                            }
                        });
                        tlscshenfenchart.setBarMoveLis(new BarLineChart.BarMoveLis() {
                            @Override
                            public void onMove() {
                                ChartViewUtils.removeView(tlscshenfenchartLL);
                            }
                        });
                        //legend
                        String[] contentnewold = new String[]{getString(R.string.gkfx_ketj31), getString(R.string.gkfx_ketj32)};
                        List<ChartBean> listnewold = new ArrayList<>();
                        for (int i = 0; i < 2; i++) {
                            ChartBean chartBean = new ChartBean();
                            chartBean.content = contentnewold[i];
                            chartBean.color = tlscshenfenchart.getLineColor()[i];
                            chartBean.line = true;
                            listnewold.add(chartBean);
                        }
                        new ChartAddGridUtils().addChartGridView(getActivity(), lay_tlscshenfenchart, listnewold, 2, ChartAddGridUtils.TypeGravity.Center);

                        // The percent view here is driven by the type "0" figures: gknum heads the
                        // left label and (int) gkbili is the progress.
                        if (hybili == 0 && gkbili == 0){
                            shenfenPercentView.setPercentView(getString(R.string.gkfx_ketj72,String.valueOf(gknum)),
                                    getString(R.string.gkfx_ketj73,String.valueOf(hynum)), R.drawable.comm_progressbar_gray, (int) gkbili);
                        } else {
                            shenfenPercentView.setPercentView(getString(R.string.gkfx_ketj72,String.valueOf(gknum)),
                                    getString(R.string.gkfx_ketj73,String.valueOf(hynum)), R.drawable.comm_progressbar_blue_red, (int) gkbili);
                        }
                    }

                    // Same scheme again: type "1" items feed boyline together with the columns and
                    // labels, type "0" items feed girlline.
                    private void setSexChart(PassengerStayEntity response) {
                        List<List<BarBean>> columnDatas = new ArrayList<>();
                        List<List<BarBean>> lineDatas = new ArrayList<>();
                        List<String> dateDatas = new ArrayList<>();
                        List<BarBean> boyline = new ArrayList<>();
                        List<BarBean> girlline = new ArrayList<>();
                        float hynum = 0f , hybili = 0f ,gknum = 0f , gkbili = 0f;
                        if (response != null) {
                            if (response.data != null) {
                                if (response.data.sex_distribute != null) {
                                    List<PassengerStayEntity.SexDistributeBean> sex_distribute = response.data.sex_distribute;

                                    if (sex_distribute != null && sex_distribute.size() > 0) {
                                        for (PassengerStayEntity.SexDistributeBean sexDistributeBean : sex_distribute){
                                            if (sexDistributeBean.info != null){
                                                for (PassengerStayEntity.SexDistributeBean.InfoBean infoBean : sexDistributeBean.info){
                                                    float valueSum = StringUtils.strToFloat(infoBean.value);
                                                    float allSum = StringUtils.strToFloat(infoBean.all);
                                                    float rateSum = allSum > 0?JUtils.roundTwoDecimal((valueSum/allSum)/60):0;
                                                    BarBean indexbar = new BarBean(rateSum ,getString(R.string.gkfx_ketj188));
                                                    if ("1".equals(sexDistributeBean.type)){
                                                        List<BarBean> columnDataList = new ArrayList<>();
                                                        columnDataList.add(new BarBean(0.0f,getString(R.string.gkfx_ketj188)));
                                                        columnDatas.add(columnDataList);
                                                        if (isDay){
                                                            dateDatas.add(DateUtils.getInstance().yyyymmddTommdd(infoBean.date));
                                                        } else {
                                                            dateDatas.add(StringUtils.getFormerHour(infoBean.hour));
                                                        }

                                                        boyline.add(indexbar);

                                                        if (sexDistributeBean.avg != null){
                                                            if (!TextUtils.isEmpty(sexDistributeBean.avg.num)){
                                                                hynum = JUtils.roundTwoDecimal(StringUtils.strToFloat(sexDistributeBean.avg.num)/60);
                                                            }
                                                            if (!TextUtils.isEmpty(sexDistributeBean.avg.rate)){
                                                                hybili = StringUtils.strToFloat(sexDistributeBean.avg.rate);
                                                            }
                                                        }

                                                    } else if ("0".equals(sexDistributeBean.type)){
                                                        girlline.add(indexbar);
                                                        if (sexDistributeBean.avg != null){
                                                            if (!TextUtils.isEmpty(sexDistributeBean.avg.num)){
                                                                gknum = JUtils.roundTwoDecimal(StringUtils.strToFloat(sexDistributeBean.avg.num)/60);
                                                            }
                                                            if (!TextUtils.isEmpty(sexDistributeBean.avg.rate)){
                                                                gkbili = StringUtils.strToFloat(sexDistributeBean.avg.rate);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // boyline first, so it matches line color 0 and label
                                        // gkfx_ketj24.
                                        lineDatas.add(boyline);
                                        lineDatas.add(girlline);

                                    }

                                }
                            }
                        }

                        tlscsexchart.setData(columnDatas, lineDatas, dateDatas);
                        ChartViewUtils.removeView(tlscsexchartLL);
                        tlscsexchart.setBarClickLis(new BarLineChart.BarClickLis() {
                            @Override
                            public void onSelect(PointF point, int selectPosition) {
                                ChartViewUtils.ChartAboveViewBean chartAboveViewBean = new ChartViewUtils.ChartAboveViewBean();
                                chartAboveViewBean.title = dateDatas.get(selectPosition);
                                List<ChartViewUtils.ColorTextBean> colorTextList = new ArrayList<>();
                                ChartViewUtils.ColorTextBean colorTextBean1 = new ChartViewUtils.ColorTextBean();
                                colorTextBean1.color = tlscsexchart.getLineColor()[0];
                                colorTextBean1.text = getString(R.string.gkfx_ketj24) + boyline.get(selectPosition).getNum() + boyline.get(selectPosition).getName();
                                colorTextList.add(colorTextBean1);
                                ChartViewUtils.ColorTextBean colorTextBean2 = new ChartViewUtils.ColorTextBean();
                                colorTextBean2.color = tlscsexchart.getLineColor()[1];
                                colorTextBean2.text = getString(R.string.gkfx_ketj25) +girlline.get(selectPosition).getNum() + girlline.get(selectPosition).getName();
                                colorTextList.add(colorTextBean2);
                                chartAboveViewBean.colorTextList = colorTextList;
                                ChartViewUtils.addView2(tlscsexchartLL, point.x, point.y, chartAboveViewBean);
                            }
                        });
                        tlscsexchart.setBarMoveLis(new BarLineChart.BarMoveLis() {
                            @Override
                            public void onMove() {
                                ChartViewUtils.removeView(tlscsexchartLL);
                            }
                        });
                        //legend
                        int[] colorssex = new int[]{tlscsexchart.getLineColor()[0],tlscsexchart.getLineColor()[1]};
                        String[] contentssex = new String[]{getString(R.string.gkfx_ketj24), getString(R.string.gkfx_ketj25)};
                        List<ChartBean> listSex = new ArrayList<>();
                        for (int i = 0; i < 2; i++) {
                            ChartBean chartBean = new ChartBean();
                            chartBean.content = contentssex[i];
                            chartBean.color = colorssex[i];
                            chartBean.line = true;
                            listSex.add(chartBean);
                        }
                        new ChartAddGridUtils().addChartGridView(getActivity(), lay_tlscsexchart, listSex, 2, ChartAddGridUtils.TypeGravity.Center);

                        // Progress comes from the type "1" rate, hybili, truncated to int.
                        if (hybili == 0 && gkbili == 0){
                            sexPercentView.setPercentView(getString(R.string.gkfx_ketj70,String.valueOf(hynum)),
                                    getString(R.string.gkfx_ketj71,String.valueOf(gknum)), R.drawable.comm_progressbar_gray, (int) hybili);
                        } else {
                            sexPercentView.setPercentView(getString(R.string.gkfx_ketj70,String.valueOf(hynum)),
                                    getString(R.string.gkfx_ketj71,String.valueOf(gknum)), R.drawable.comm_progressbar_blue_red, (int) hybili);
                        }
                    }

                    // One bar per age_distribute entry, labelled with its ages field; the chart is
                    // left untouched when the list is missing.
                    private void setAgeChart(PassengerStayEntity response) {
                        if (response != null) {
                            if (response.data != null) {
                                if (response.data.age_distribute != null) {
                                    List<PassengerStayEntity.AgeDistributeBean> age_distribute = response.data.age_distribute;
                                    List<List<BarBean>> columnDatas = new ArrayList<>();
                                    List<List<BarBean>> lineDatas = new ArrayList<>();
                                    List<String> dateDatas = new ArrayList<>();
                                    if (age_distribute != null && age_distribute.size() > 0) {
                                        for (int i = 0; i < age_distribute.size(); i++) {
                                            List<BarBean> dataDatas = new ArrayList<>();
                                            float values = StringUtils.strToFloat(age_distribute.get(i).value);
                                            float alls = StringUtils.strToFloat(age_distribute.get(i).all);
                                            float tinme = 0;
                                            if (alls > 0){
                                                // Example: value 900 with all 5 gives 180 / 60 =
                                                // 3.0; an all of 0 keeps the bar at 0.
                                                tinme = JUtils.roundTwoDecimal((values/alls)/60);
                                            }
                                            dataDatas.add(new BarBean(tinme, getString(R.string.gkfx_ketj188)));
                                            columnDatas.add(dataDatas);
                                            dateDatas.add(age_distribute.get(i).ages);
                                        }
                                    }

                                    // The anonymous listeners capture this call's lists, so a tap
                                    // always reads the data currently drawn.
                                    tlscagechart.setData(columnDatas, lineDatas, dateDatas);
                                    tlscagechart.setBarClickLis(new BarLineChart.BarClickLis() {
                                        @Override
                                        public void onSelect(PointF point, int selectPosition) {
                                            List<BarBean> list = columnDatas.get(selectPosition);
                                            ChartViewUtils.ChartAboveViewBean chartAboveViewBean = new ChartViewUtils.ChartAboveViewBean();
                                            chartAboveViewBean.title = dateDatas.get(selectPosition);
                                            List<ChartViewUtils.ColorTextBean> colorTextList = new ArrayList<>();
                                            ChartViewUtils.ColorTextBean colorTextBean = new ChartViewUtils.ColorTextBean();
                                            colorTextBean.color = tlscagechart.getBarColor()[0];
                                            // The tooltip row uses gkfx_ketj69 as its label, while
                                            // the legend uses gkfx_ketj189.
                                            colorTextBean.text = getString(R.string.gkfx_ketj69) + list.get(0).getNum() + list.get(0).getName();
                                            colorTextList.add(colorTextBean);
                                            chartAboveViewBean.colorTextList = colorTextList;
                                            ChartViewUtils.addView2(tlscagechartLL, point.x, point.y, chartAboveViewBean);
                                        }
                                    });
                                    tlscagechart.setBarMoveLis(new BarLineChart.BarMoveLis() {
                                        @Override
                                        public void onMove() {
                                            ChartViewUtils.removeView(tlscagechartLL);
                                        }
                                    });
                                    //legend
                                    int[] colorsage = new int[]{tlscagechart.getBarColor()[0]};
                                    String[] contentsage = new String[]{getString(R.string.gkfx_ketj189)};
                                    List<ChartBean> chartBeanList = new ArrayList<>();
                                    for (int i = 0; i < 1; i++) {
                                        ChartBean chartBean = new ChartBean();
                                        chartBean.content = contentsage[i];
                                        chartBean.color = colorsage[i];
                                        chartBeanList.add(chartBean);
                                    }
                                    new ChartAddGridUtils().addChartGridView(getActivity(), lay_tlscagechart, chartBeanList, 1, ChartAddGridUtils.TypeGravity.Center);
                                }
                            }
                        }
                    }
                });
    }

    private void requestPassengerTlscMore() {
        // Second endpoint, for modules 126 to 130, returning PassengerStayMoreEntity with five
        // cross-tab lists. Each row of a list becomes one x position with two bars, and rows whose
        // type yields no label are dropped.
        if (mPassengerFlowParamsBean == null) return;
        if (getActivity() == null) return;

        String modelStr = MemberUtils.getInstance().getModelIdStr(new String[]{"126", "127",
                "128","129","130"});
        if (TextUtils.isEmpty(modelStr)) return;

        // Same filter fields, current dates and granularity as the other requests, sent to the
        // more_aggs endpoint.
        CMemberManageManager.getInstance().request_aggs_passengerflowaggs_passenger_stay_more_aggs(modelStr, getDayOrHour(), mPassengerFlowParamsBean.selectStoreIds,
                mPassengerFlowParamsBean.selectdeviceIds, mPassengerFlowParamsBean.startDate, mPassengerFlowParamsBean.endDate,
                mPassengerFlowParamsBean.filterparams, mPassengerFlowParamsBean.group_id, new MemberCallBackListener<PassengerStayMoreEntity>() {
                    @Override
                    public void onRequestSuccess(PassengerStayMoreEntity response) {
                        // Late responses after detachment are ignored.
                        if (getActivity() == null) return;
                        setAgeSexChart(response);
                        setAgeShenfenChart(response);
                        setAgeNewOldChart(response);
                        setNewOldSexChart(response);
                        setShenfenSexChart(response);
                    }

                    @Override
                    public void onRequestFailed(VolleyEntity errorResponse) {
                        // With null every setter below returns at once, so these charts keep
                        // whatever they showed before.
                        setAgeSexChart(null);
                        setAgeShenfenChart(null);
                        setAgeNewOldChart(null);
                        setNewOldSexChart(null);
                        setShenfenSexChart(null);
                    }

                    // Rows are labelled with getShenfenStr of the row type. Inside a row, the
                    // all_sex item of type "1" sets bar 0 and type "0" sets bar 1, whatever order
                    // they arrive in; a repeated type overwrites the earlier value.
                    private void setNewOldSexChart(PassengerStayMoreEntity response) {
                        if (response != null) {
                            if (response.data != null) {
                                if (response.data.new_old_aggs1gender_aggs != null) {
                                    List<PassengerStayMoreEntity.NewOldAggs1genderAggsBean> aggs1gender_aggs = response.data.new_old_aggs1gender_aggs;
                                    List<List<BarBean>> columnDatas = new ArrayList<>();
                                    List<List<BarBean>> lineDatas = new ArrayList<>();
                                    List<String> dateDatas = new ArrayList<>();
                                    if (aggs1gender_aggs != null && aggs1gender_aggs.size() > 0) {
                                        for (int i = 0; i < aggs1gender_aggs.size(); i++) {
                                            PassengerStayMoreEntity.NewOldAggs1genderAggsBean aggs1genderAggsBean = aggs1gender_aggs.get(i);
                                            List<BarBean> dataDatas = new ArrayList<>();
                                            float boynum = 0;
                                            float girlnum = 0;
                                            if (aggs1genderAggsBean != null && aggs1genderAggsBean.all_sex != null){
                                                for (PassengerStayMoreEntity.NewOldAggs1genderAggsBean.AllSexBean allSexBean : aggs1genderAggsBean.all_sex){
                                                    if ("1".equals(allSexBean.type)){
                                                        float duration = StringUtils.strToFloat(allSexBean.stay_time);
                                                        float generalall = StringUtils.strToFloat(allSexBean.value);
                                                        if (generalall > 0){
                                                            // stay_time divided by value, then by 60, rounded.
                                                            // Example: stay_time 5400 with value 3 gives 1800 /
                                                            // 60 = 30.0; a value of 0 keeps the bar at 0.
                                                            boynum = JUtils.roundTwoDecimal((duration / generalall) / 60);
                                                        }
                                                    }
                                                    if ("0".equals(allSexBean.type)){
                                                        float duration = StringUtils.strToFloat(allSexBean.stay_time);
                                                        float generalall = StringUtils.strToFloat(allSexBean.value);
                                                        if (generalall > 0){
                                                            girlnum = JUtils.roundTwoDecimal((duration / generalall) / 60);
                                                        }
                                                    }
                                                }
                                            }
                                            dataDatas.add(new BarBean(boynum, getString(R.string.gkfx_ketj188)));
                                            dataDatas.add(new BarBean(girlnum, getString(R.string.gkfx_ketj188)));
                                            // A row is kept only when its type maps to a non-empty
                                            // label. columnDatas and dateDatas are appended
                                            // together so that tooltip indexes stay aligned. A row
                                            // with a null all_sex still adds two zero bars
                                            // when its label exists.
                                            String sexStr = MemberUtils.getInstance().getShenfenStr(getActivity(), aggs1genderAggsBean.type);
                                            if (!TextUtils.isEmpty(sexStr)){
                                                columnDatas.add(dataDatas);
                                                dateDatas.add(sexStr);
                                            }
                                        }
                                    }

                                    // columnDatas and dateDatas grew together, so the tooltip can
                                    // index both with selectPosition.
                                    tlscnewoldsexchart.setData(columnDatas, lineDatas, dateDatas);
                                    tlscnewoldsexchart.setBarClickLis(new BarLineChart.BarClickLis() {
                                        @Override
                                        public void onSelect(PointF point, int selectPosition) {
                                            List<BarBean> list = columnDatas.get(selectPosition);
                                            ChartViewUtils.ChartAboveViewBean chartAboveViewBean = new ChartViewUtils.ChartAboveViewBean();
                                            chartAboveViewBean.title = dateDatas.get(selectPosition);
                                            List<ChartViewUtils.ColorTextBean> colorTextList = new ArrayList<>();
                                            ChartViewUtils.ColorTextBean colorTextBean = new ChartViewUtils.ColorTextBean();
                                            colorTextBean.color = tlscnewoldsexchart.getBarColor()[0];
                                            // Bar 0 is labelled gkfx_ketj24 and bar 1 gkfx_ketj25,
                                            // the same pair as the legend below.
                                            colorTextBean.text = getString(R.string.gkfx_ketj24) + list.get(0).getNum() + list.get(0).getName();
                                            colorTextList.add(colorTextBean);
                                            ChartViewUtils.ColorTextBean colorTextBean2 = new ChartViewUtils.ColorTextBean();
                                            colorTextBean2.color = tlscnewoldsexchart.getBarColor()[1];
                                            colorTextBean2.text = getString(R.string.gkfx_ketj25) + list.get(1).getNum() + list.get(1).getName();
                                            colorTextList.add(colorTextBean2);
                                            chartAboveViewBean.colorTextList = colorTextList;
                                            ChartViewUtils.addView2(tlscnewoldsexchartLL, point.x, point.y, chartAboveViewBean);
                                        }
                                    });
                                    tlscnewoldsexchart.setBarMoveLis(new BarLineChart.BarMoveLis() {
                                        @Override
                                        public void onMove() {
                                            ChartViewUtils.removeView(tlscnewoldsexchartLL);
                                        }
                                    });
                                    //legend
                                    String[] contentssexage = new String[]{getString(R.string.gkfx_ketj24), getString(R.string.gkfx_ketj25)};
                                    List<ChartBean> listagesex = new ArrayList<>();
                                    for (int i = 0; i < 2; i++) {
                                        ChartBean chartBean = new ChartBean();
                                        chartBean.content = contentssexage[i];
                                        chartBean.color = tlscnewoldsexchart.getBarColor()[i];
                                        listagesex.add(chartBean);
                                    }
                                    new ChartAddGridUtils().addChartGridView(getActivity(), lay_tlscnewoldsexchart, listagesex, 2, ChartAddGridUtils.TypeGravity.Center);
                                }
                            }
                        }
                    }

                    // Identity rows split by the same all_sex type codes and labelled with
                    // getHyStr. all_sex is not iterated directly but converted to text and parsed
                    // into AllSexBeanX objects first.
                    private void setShenfenSexChart(PassengerStayMoreEntity response) {
                        if (response != null) {
                            if (response.data != null) {
                                if (response.data.identity_aggs1gender_aggs != null) {
                                    List<PassengerStayMoreEntity.IdentityAggs1genderAggsBean> identity_aggs1gender_aggs = response.data.identity_aggs1gender_aggs;
                                    List<List<BarBean>> columnDatas = new ArrayList<>();
                                    List<List<BarBean>> lineDatas = new ArrayList<>();
                                    List<String> dateDatas = new ArrayList<>();
                                    if (identity_aggs1gender_aggs != null && identity_aggs1gender_aggs.size() > 0) {
                                        for (int i = 0; i < identity_aggs1gender_aggs.size(); i++) {
                                            PassengerStayMoreEntity.IdentityAggs1genderAggsBean identityAggs1genderAggsBean = identity_aggs1gender_aggs.get(i);
                                            List<BarBean> dataDatas = new ArrayList<>();
                                            float boynum = 0;
                                            float girlnum = 0;
                                            if (identityAggs1genderAggsBean != null && identityAggs1genderAggsBean.all_sex != null){
                                                List<PassengerStayMoreEntity.IdentityAggs1genderAggsBean.AllSexBeanX> allSexList;
                                                try {
                                                    Gson gson = new Gson();
                                                    // all_sex.toString() is parsed by Gson as a JSON
                                                    // list; if that throws, a list with one bean of type
                                                    // "1" and one of type "0", with no other fields set,
                                                    // takes its place.
                                                    allSexList = gson.fromJson(identityAggs1genderAggsBean.all_sex.toString(), new TypeToken<List<PassengerStayMoreEntity.IdentityAggs1genderAggsBean.AllSexBeanX>>() {
                                                    }.getType());
                                                } catch (Exception e) {
                                                    allSexList = new ArrayList<>();
                                                    PassengerStayMoreEntity.IdentityAggs1genderAggsBean.AllSexBeanX allSexBean = new PassengerStayMoreEntity.IdentityAggs1genderAggsBean.AllSexBeanX();
                                                    allSexBean.type = "1";
                                                    allSexList.add(allSexBean);
                                                    allSexBean = new PassengerStayMoreEntity.IdentityAggs1genderAggsBean.AllSexBeanX();
                                                    allSexBean.type = "0";
                                                    allSexList.add(allSexBean);
                                                }
                                                // Same bar rules as setNewOldSexChart: type "1" sets
                                                // bar 0, type "0" sets bar 1.
                                                for (PassengerStayMoreEntity.IdentityAggs1genderAggsBean.AllSexBeanX allSexBean : allSexList){
                                                    if ("1".equals(allSexBean.type)){
                                                        float duration = StringUtils.strToFloat(allSexBean.stay_time);
                                                        float generalall = StringUtils.strToFloat(allSexBean.value);
                                                        if (generalall > 0){
                                                            boynum = JUtils.roundTwoDecimal((duration / generalall) / 60);
                                                        }
                                                    }
                                                    if ("0".equals(allSexBean.type)){
                                                        float duration = StringUtils.strToFloat(allSexBean.stay_time);
                                                        float generalall = StringUtils.strToFloat(allSexBean.value);
                                                        if (generalall > 0){
                                                            girlnum = JUtils.roundTwoDecimal((duration / generalall) / 60);
                                                        }
                                                    }
                                                }
                                            }
                                            dataDatas.add(new BarBean(boynum, getString(R.string.gkfx_ketj188)));
                                            dataDatas.add(new BarBean(girlnum, getString(R.string.gkfx_ketj188)));
                                            // Rows whose type getHyStr cannot label are dropped
                                            // together with their bars.
                                            String sexStr = MemberUtils.getInstance().getHyStr(getActivity(), identityAggs1genderAggsBean.type);

                                            if (!TextUtils.isEmpty(sexStr)){
                                                columnDatas.add(dataDatas);
                                                dateDatas.add(sexStr);
                                            }
                                        }
                                    }

                                    tlscshenfensexchart.setData(columnDatas, lineDatas, dateDatas);
                                    tlscshenfensexchart.setBarClickLis(new BarLineChart.BarClickLis() {
                                        @Override
                                        public void onSelect(PointF point, int selectPosition) {
                                            List<BarBean> list = columnDatas.get(selectPosition);
                                            ChartViewUtils.ChartAboveViewBean chartAboveViewBean = new ChartViewUtils.ChartAboveViewBean();
                                            chartAboveViewBean.title = dateDatas.get(selectPosition);
                                            List<ChartViewUtils.ColorTextBean> colorTextList = new ArrayList<>();
                                            ChartViewUtils.ColorTextBean colorTextBean = new ChartViewUtils.ColorTextBean();
                                            colorTextBean.color = tlscshenfensexchart.getBarColor()[0];
                                            colorTextBean.text = getString(R.string.gkfx_ketj24) + list.get(0).getNum() + list.get(0).getName();
                                            colorTextList.add(colorTextBean);
                                            ChartViewUtils.ColorTextBean colorTextBean2 = new ChartViewUtils.ColorTextBean();
                                            colorTextBean2.color = tlscshenfensexchart.getBarColor()[1];
                                            colorTextBean2.text = getString(R.string.gkfx_ketj25) + list.get(1).getNum() + list.get(1).getName();
                                            colorTextList.add(colorTextBean2);
                                            chartAboveViewBean.colorTextList = colorTextList;
                                            ChartViewUtils.addView2(tlscshenfensexchartLL, point.x, point.y, chartAboveViewBean);
                                        }
                                    });
                                    tlscshenfensexchart.setBarMoveLis(new BarLineChart.BarMoveLis() {
                                        @Override
                                        public void onMove() {
                                            ChartViewUtils.removeView(tlscshenfensexchartLL);
                                        }
                                    });
                                    //legend
                                    String[] contentssexage = new String[]{getString(R.string.gkfx_ketj24), getString(R.string.gkfx_ketj25)};
                                    List<ChartBean> listagesex = new ArrayList<>();
                                    for (int i = 0; i < 2; i++) {
                                        ChartBean chartBean = new ChartBean();
                                        chartBean.content = contentssexage[i];
                                        chartBean.color = tlscshenfensexchart.getBarColor()[i];
                                        listagesex.add(chartBean);
                                    }
                                    new ChartAddGridUtils().addChartGridView(getActivity(), lay_tlscshenfensexchart, listagesex, 2, ChartAddGridUtils.TypeGravity.Center);
                                }
                            }
                        }
                    }

                    // Age rows split by new_old_ranges: type "1" sets bar 0 (hynum), type "2" sets
                    // bar 1 (gknum). Bars are added only when the ranges list exists, so a
                    // labelled row without it is kept with an empty bar list.
                    private void setAgeNewOldChart(PassengerStayMoreEntity response) {
                        if (response != null) {
                            if (response.data != null) {
                                if (response.data.age_aggs1new_old_aggs != null) {
                                    List<PassengerStayMoreEntity.AgeAggs1newOldAggsBean> age_aggs1new_old_aggs = response.data.age_aggs1new_old_aggs;
                                    List<List<BarBean>> columnDatas = new ArrayList<>();
                                    List<List<BarBean>> lineDatas = new ArrayList<>();
                                    List<String> dateDatas = new ArrayList<>();
                                    if (age_aggs1new_old_aggs != null && age_aggs1new_old_aggs.size() > 0) {
                                        for (int i = 0; i < age_aggs1new_old_aggs.size(); i++) {
                                            PassengerStayMoreEntity.AgeAggs1newOldAggsBean aggs1newOldAggsBean = age_aggs1new_old_aggs.get(i);
                                            List<BarBean> dataDatas = new ArrayList<>();
                                            float hynum = 0;
                                            float gknum = 0;
                                            if (aggs1newOldAggsBean != null && aggs1newOldAggsBean.new_old_ranges != null){
                                                for (PassengerStayMoreEntity.AgeAggs1newOldAggsBean.NewOldRangesBean newOldRangesBean : aggs1newOldAggsBean.new_old_ranges){
                                                    if ("1".equals(newOldRangesBean.type)){
                                                        float duration = StringUtils.strToFloat(newOldRangesBean.stay_time);
                                                        float generalall = StringUtils.strToFloat(newOldRangesBean.value);
                                                        if (generalall > 0){
                                                            hynum = JUtils.roundTwoDecimal((duration / generalall) / 60);
                                                        }
                                                    }
                                                    if ("2".equals(newOldRangesBean.type)){
                                                        float duration = StringUtils.strToFloat(newOldRangesBean.stay_time);
                                                        float generalall = StringUtils.strToFloat(newOldRangesBean.value);
                                                        if (generalall > 0){
                                                            gknum = JUtils.roundTwoDecimal((duration / generalall) / 60);
                                                        }
                                                    }
                                                }
                                                dataDatas.add(new BarBean(hynum, getString(R.string.gkfx_ketj188)));
                                                dataDatas.add(new BarBean(gknum, getString(R.string.gkfx_ketj188)));
                                            }
                                            // getAgeStr turns the row type into the x label; an
                                            // empty label drops the row.
                                            String ageStr = MemberUtils.getInstance().getAgeStr(getActivity(), aggs1newOldAggsBean.type);

                                            if (!TextUtils.isEmpty(ageStr)){
                                                columnDatas.add(dataDatas);
                                                dateDatas.add(ageStr);
                                            }
                                        }
                                    }

                                    tlscagenewoldchart.setData(columnDatas, lineDatas, dateDatas);
                                    tlscagenewoldchart.setBarClickLis(new BarLineChart.BarClickLis() {
                                        @Override
                                        public void onSelect(PointF point, int selectPosition) {
                                            List<BarBean> list = columnDatas.get(selectPosition);
                                            ChartViewUtils.ChartAboveViewBean chartAboveViewBean = new ChartViewUtils.ChartAboveViewBean();
                                            chartAboveViewBean.title = dateDatas.get(selectPosition);
                                            List<ChartViewUtils.ColorTextBean> colorTextList = new ArrayList<>();
                                            ChartViewUtils.ColorTextBean colorTextBean = new ChartViewUtils.ColorTextBean();
                                            colorTextBean.color = tlscagenewoldchart.getBarColor()[0];
                                            // Tooltip labels gkfx_ketj34 and gkfx_ketj35 match the
                                            // legend built below.
                                            colorTextBean.text = getString(R.string.gkfx_ketj34) + list.get(0).getNum() + list.get(0).getName();
                                            colorTextList.add(colorTextBean);
                                            ChartViewUtils.ColorTextBean colorTextBean2 = new ChartViewUtils.ColorTextBean();
                                            colorTextBean2.color = tlscagenewoldchart.getBarColor()[1];
                                            colorTextBean2.text = getString(R.string.gkfx_ketj35) + list.get(1).getNum() + list.get(1).getName();
                                            colorTextList.add(colorTextBean2);
                                            chartAboveViewBean.colorTextList = colorTextList;
                                            ChartViewUtils.addView2(tlscagenewoldchartLL, point.x, point.y, chartAboveViewBean);
                                        }
                                    });
                                    tlscagenewoldchart.setBarMoveLis(new BarLineChart.BarMoveLis() {
                                        @Override
                                        public void onMove() {
                                            ChartViewUtils.removeView(tlscagenewoldchartLL);
                                        }
                                    });
                                    //legend
                                    String[] contentssexage = new String[]{getString(R.string.gkfx_ketj34), getString(R.string.gkfx_ketj35)};
                                    List<ChartBean> listagesex = new ArrayList<>();
                                    for (int i = 0; i < 2; i++) {
                                        ChartBean chartBean = new ChartBean();
                                        chartBean.content = contentssexage[i];
                                        chartBean.color = tlscagenewoldchart.getBarColor()[i];
                                        listagesex.add(chartBean);
                                    }
                                    new ChartAddGridUtils().addChartGridView(getActivity(), lay_tlscagenewoldchart, listagesex, 2, ChartAddGridUtils.TypeGravity.Center);
                                }
                            }
                        }
                    }

                    // Age rows split by all_identity: type "1" sets bar 0 (hynum) and type "0"
                    // sets bar 1 (gknum), regardless of the order the items arrive in.
                    private void setAgeShenfenChart(PassengerStayMoreEntity response) {
                        if (response != null) {
                            if (response.data != null) {
                                if (response.data.age_aggs1identity_aggs != null) {
                                    List<PassengerStayMoreEntity.AgeAggs1identityAggsBean> age_aggs1identity_aggs = response.data.age_aggs1identity_aggs;
                                    List<List<BarBean>> columnDatas = new ArrayList<>();
                                    List<List<BarBean>> lineDatas = new ArrayList<>();
                                    List<String> dateDatas = new ArrayList<>();
                                    if (age_aggs1identity_aggs != null && age_aggs1identity_aggs.size() > 0) {
                                        for (int i = 0; i < age_aggs1identity_aggs.size(); i++) {
                                            PassengerStayMoreEntity.AgeAggs1identityAggsBean aggs1identityAggsBean = age_aggs1identity_aggs.get(i);
                                            List<BarBean> dataDatas = new ArrayList<>();
                                            float hynum = 0;
                                            float gknum = 0;
                                            if (aggs1identityAggsBean != null && aggs1identityAggsBean.all_identity != null){
                                                for (PassengerStayMoreEntity.AgeAggs1identityAggsBean.AllIdentityBean allIdentityBean : aggs1identityAggsBean.all_identity){
                                                    // A repeated type overwrites the earlier value, so
                                                    // the last matching item wins.
                                                    if ("0".equals(allIdentityBean.type)){
                                                        float duration = StringUtils.strToFloat(allIdentityBean.stay_time);
                                                        float generalall = StringUtils.strToFloat(allIdentityBean.value);
                                                        if (generalall > 0){
                                                            gknum = JUtils.roundTwoDecimal((duration / generalall) / 60);
                                                        }
                                                    }
                                                    if ("1".equals(allIdentityBean.type)){
                                                        float duration = StringUtils.strToFloat(allIdentityBean.stay_time);
                                                        float generalall = StringUtils.strToFloat(allIdentityBean.value);
                                                        if (generalall > 0){
                                                            hynum = JUtils.roundTwoDecimal((duration / generalall) / 60);
                                                        }
                                                    }
                                                }

                                                dataDatas.add(new BarBean(hynum, getString(R.string.gkfx_ketj188)));
                                                dataDatas.add(new BarBean(gknum, getString(R.string.gkfx_ketj188)));
                                            }
                                            String ageStr = MemberUtils.getInstance().getAgeStr(getActivity(), aggs1identityAggsBean.type);

                                            if (!TextUtils.isEmpty(ageStr)){
                                                columnDatas.add(dataDatas);
                                                dateDatas.add(ageStr);
                                            }
                                        }
                                    }

                                    tlscageshenfenchart.setData(columnDatas, lineDatas, dateDatas);
                                    tlscageshenfenchart.setBarClickLis(new BarLineChart.BarClickLis() {
                                        @Override
                                        public void onSelect(PointF point, int selectPosition) {
                                            List<BarBean> list = columnDatas.get(selectPosition);
                                            ChartViewUtils.ChartAboveViewBean chartAboveViewBean = new ChartViewUtils.ChartAboveViewBean();
                                            chartAboveViewBean.title = dateDatas.get(selectPosition);
                                            List<ChartViewUtils.ColorTextBean> colorTextList = new ArrayList<>();
                                            ChartViewUtils.ColorTextBean colorTextBean = new ChartViewUtils.ColorTextBean();
                                            colorTextBean.color = tlscageshenfenchart.getBarColor()[0];
                                            // Labels gkfx_ketj78 and gkfx_ketj79, in bar order,
                                            // the same pair as the legend.
                                            colorTextBean.text = getString(R.string.gkfx_ketj78) + list.get(0).getNum() + list.get(0).getName();
                                            colorTextList.add(colorTextBean);
                                            ChartViewUtils.ColorTextBean colorTextBean2 = new ChartViewUtils.ColorTextBean();
                                            colorTextBean2.color = tlscageshenfenchart.getBarColor()[1];
                                            colorTextBean2.text = getString(R.string.gkfx_ketj79) + list.get(1).getNum() + list.get(1).getName();
                                            colorTextList.add(colorTextBean2);
                                            chartAboveViewBean.colorTextList = colorTextList;
                                            ChartViewUtils.addView2(tlscageshenfenchartLL, point.x, point.y, chartAboveViewBean);
                                        }
                                    });
                                    tlscageshenfenchart.setBarMoveLis(new BarLineChart.BarMoveLis() {
                                        @Override
                                        public void onMove() {
                                            ChartViewUtils.removeView(tlscageshenfenchartLL);
                                        }
                                    });
                                    //legend
                                    String[] contentssexage = new String[]{getString(R.string.gkfx_ketj78), getString(R.string.gkfx_ketj79)};
                                    List<ChartBean> listagesex = new ArrayList<>();
                                    for (int i = 0; i < 2; i++) {
                                        ChartBean chartBean = new ChartBean();
                                        chartBean.content = contentssexage[i];
                                        chartBean.color = tlscageshenfenchart.getBarColor()[i];
                                        listagesex.add(chartBean);
                                    }
                                    new ChartAddGridUtils().addChartGridView(getActivity(), lay_tlscageshenfenchart, listagesex, 2, ChartAddGridUtils.TypeGravity.Center);
                                }
                            }
                        }
                    }

                    // Age rows split by all_sex: type "1" sets bar 0 and type "0" sets bar 1; rows
                    // are labelled with getAgeStr and dropped when it returns empty.
                    private void setAgeSexChart(PassengerStayMoreEntity response) {
                        if (response != null) {
                            if (response.data != null) {
                                if (response.data.age_aggs1gender_aggs != null) {
                                    List<PassengerStayMoreEntity.AgeAggs1genderAggsBean> age_aggs1gender_aggs = response.data.age_aggs1gender_aggs;
                                    List<List<BarBean>> columnDatas = new ArrayList<>();
                                    List<List<BarBean>> lineDatas = new ArrayList<>();
                                    List<String> dateDatas = new ArrayList<>();
                                    if (age_aggs1gender_aggs != null && age_aggs1gender_aggs.size() > 0) {
                                        for (int i = 0; i < age_aggs1gender_aggs.size(); i++) {
                                            PassengerStayMoreEntity.AgeAggs1genderAggsBean age1genderAggsBean = age_aggs1gender_aggs.get(i);
                                            List<BarBean> dataDatas = new ArrayList<>();
                                            float boynum = 0;
                                            float girlnum = 0;
                                            if (age1genderAggsBean != null && age1genderAggsBean.all_sex != null){
                                                for (PassengerStayMoreEntity.AgeAggs1genderAggsBean.AllSexBeanXX allSexBeanXX : age1genderAggsBean.all_sex){
                                                    if ("1".equals(allSexBeanXX.type)){
                                                        float duration = StringUtils.strToFloat(allSexBeanXX.stay_time);
                                                        float generalall = StringUtils.strToFloat(allSexBeanXX.value);
                                                        if (generalall > 0){
                                                            boynum = JUtils.roundTwoDecimal((duration / generalall) / 60);
                                                        }
                                                    }
                                                    if ("0".equals(allSexBeanXX.type)){
                                                        float duration = StringUtils.strToFloat(allSexBeanXX.stay_time);
                                                        float generalall = StringUtils.strToFloat(allSexBeanXX.value);
                                                        if (generalall > 0){
                                                            girlnum = JUtils.roundTwoDecimal((duration / generalall) / 60);
                                                        }
                                                    }
                                                }
                                            }
                                            dataDatas.add(new BarBean(boynum, getString(R.string.gkfx_ketj188)));
                                            dataDatas.add(new BarBean(girlnum, getString(R.string.gkfx_ketj188)));
                                            String ageStr = MemberUtils.getInstance().getAgeStr(getActivity(), age1genderAggsBean.type);
                                            // Only labelled rows are kept, with columnDatas and
                                            // dateDatas appended together so the tooltip indexes
                                            // stay aligned.
                                            if (!TextUtils.isEmpty(ageStr)){
                                                columnDatas.add(dataDatas);
                                                dateDatas.add(ageStr);
                                            }
                                        }
                                    }

                                    tlscagesexchart.setData(columnDatas, lineDatas, dateDatas);
                                    tlscagesexchart.setBarClickLis(new BarLineChart.BarClickLis() {
                                        @Override
                                        public void onSelect(PointF point, int selectPosition) {
                                            List<BarBean> list = columnDatas.get(selectPosition);
                                            ChartViewUtils.ChartAboveViewBean chartAboveViewBean = new ChartViewUtils.ChartAboveViewBean();
                                            chartAboveViewBean.title = dateDatas.get(selectPosition);
                                            List<ChartViewUtils.ColorTextBean> colorTextList = new ArrayList<>();
                                            ChartViewUtils.ColorTextBean colorTextBean = new ChartViewUtils.ColorTextBean();
                                            colorTextBean.color = tlscagesexchart.getBarColor()[0];
                                            colorTextBean.text = getString(R.string.gkfx_ketj24) + list.get(0).getNum() + list.get(0).getName();
                                            colorTextList.add(colorTextBean);
                                            ChartViewUtils.ColorTextBean colorTextBean2 = new ChartViewUtils.ColorTextBean();
                                            colorTextBean2.color = tlscagesexchart.getBarColor()[1];
                                            colorTextBean2.text = getString(R.string.gkfx_ketj25) + list.get(1).getNum() + list.get(1).getName();
                                            colorTextList.add(colorTextBean2);
                                            chartAboveViewBean.colorTextList = colorTextList;
                                            ChartViewUtils.addView2(tlscagesexchartLL, point.x, point.y, chartAboveViewBean);
                                        }
                                    });
                                    tlscagesexchart.setBarMoveLis(new BarLineChart.BarMoveLis() {
                                        @Override
                                        public void onMove() {
                                            ChartViewUtils.removeView(tlscagesexchartLL);
                                        }
                                    });
                                    //legend
                                    String[] contentssexage = new String[]{getString(R.string.gkfx_ketj24), getString(R.string.gkfx_ketj25)};
                                    List<ChartBean> listagesex = new ArrayList<>();
                                    for (int i = 0; i < 2; i++) {
                                        ChartBean chartBean = new ChartBean();
                                        chartBean.content = contentssexage[i];
                                        chartBean.color = tlscagesexchart.getBarColor()[i];
                                        listagesex.add(chartBean);
                                    }
                                    new ChartAddGridUtils().addChartGridView(getActivity(), lay_tlscagesexchart, listagesex, 2, ChartAddGridUtils.TypeGravity.Center);
                                }
                            }
                        }
                    }
                });
    }

    public void scrollToTop(){
        // Resets the scroll position of the view with id id_scrollview to the top; returns early
        // when the fragment is not added, since v is read from this fragment.
        if(!isAdded())return;
        v.findViewById(R.id.id_scrollview).scrollTo(0, 0);
    }
}
