/*
 * Shows passenger-flow statistics for a selected scope as five bar/line charts and three summary
 * figures, each fetched through
 * CMemberManageManager.request_aggs_passengerflowaggs_passenger_flow. initData sets per-model
 * visibility and calls requestData, which starts two independent chains. In the first,
 * requestPassengerFlow fetches the current period and fills the average/max/min texts, then on
 * success or failure calls requestLastPassengerFlow for the comparison period, whose callback
 * merges both into the main chart. In the second, requestPassengerFlowOther makes one request
 * whose response feeds the sex, age, identity and old/new chart builders. The fields isDay and
 * isHbOrTb are switched by the radio group and the title buttons, and are read each time a
 * request, label or popup is built.
 */
package com.dramerio.model.membermanage.fragment;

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
import com.dramerio.model.membermanage.http.entity.PassengerFlowEntity;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.membermanage.util.MemberUtils;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.membermanage.view.CompareTextView2;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.LanguageUtils;
import com.dramerio.model.thridpart.view.ComItemTitleButton;
import com.dramerio.model.thridpart.view.chart.BarBean;
import com.dramerio.model.thridpart.view.chart.BarLineChart;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.ChartBean;
import lecho.lib.hellocharts.util.ChartAddGridUtils;
import lecho.lib.hellocharts.view.ChartViewUtils;

/**
 * Lifecycle hooks inherited from BaseFragment run here as initUI (view lookup and chart setup),
 * initListener (switch handlers) and initData (first load), and the handlers assume the views
 * found in initUI are already bound.
 */
public class kltjKlfbFragment extends BaseFragment {

    /**
     * Day/hour switch; its checked id decides isDay and triggers both request chains again.
     */
    private RadioGroup rg_btn_day_hour;
    private RadioButton btn1, btn2;
    /**
     * Title control whose left and right buttons choose between the two comparison modes for the
     * main chart only.
     */
    ComItemTitleButton titleklztqs;
    /**
     * Headings for the average, maximum and minimum figures; the max and min headings get the date
     * or hour of the extreme appended in parentheses.
     */
    TextView tv_kl_detail_title1, tv_kl_detail_title2, tv_kl_detail_title3;
    /**
     * Formatted values for the same three figures, filled from the static block of the
     * current-period response.
     */
    CompareTextView2 tv_kl_compare1, tv_kl_compare2, tv_kl_compare3;

    /**
     * Each chart is paired with an ...LL layout that hosts its tap popup through
     * ChartViewUtils.addView2/removeView, and a lay_... layout used for its visibility and as the
     * parent of its legend grid.
     */
    private BarLineChart keliuchart, keliusexchart, keliuagechart, keliushenfenchart,
            keliuoldnewchart;

    private LinearLayout keliuchartLL, keliusexchartLL, keliuagechartLL, keliushenfenchartLL, keliuoldnewchartLL;
    private LinearLayout lay_keliuchart, lay_keliusexchart, lay_keliuagechart, lay_keliushenfenchart, lay_keliuoldnewchart;
    /**
     * Only read by setViewVisible, where true hides the identity chart whatever the model check
     * says.
     */
    boolean isJzkl;
    /**
     * True selects the hb comparison dates and the gkfx_ketj21 label, false the tb dates and the
     * gkfx_ketj22 label; set by the title buttons before the main chart is requested again.
     */
    boolean isHbOrTb = true;
    /**
     * Exposes the current comparison mode to other classes; true means the hb dates are in use.
     */
    public boolean isHb() {
        return isHbOrTb;
    }
    /**
     * True asks the server for day granularity and labels the x axis with dates; false asks for
     * hours and labels it with hour strings.
     */
    boolean isDay = true;
    /**
     * Supplies store ids, device ids, current and comparison date ranges, filter params and group
     * id to every request; while it is null each request method returns before doing anything.
     */
    PassengerFlowParamsBean mPassengerFlowParamsBean;
    /**
     * Stores the params bean and flag straight on the new instance's fields rather than in an
     * arguments Bundle; initData reads them on first load.
     */
    public static kltjKlfbFragment newInstance(PassengerFlowParamsBean passengerFlowParamsBean, boolean isJzkl) {
        kltjKlfbFragment fragment = new kltjKlfbFragment();
        fragment.mPassengerFlowParamsBean = passengerFlowParamsBean;
        fragment.isJzkl = isJzkl;
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        // Layout must contain every id looked up in initUI and id_scrollview used by scrollToTop.
        return R.layout.fragment_kltj_klfb;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        rg_btn_day_hour = (RadioGroup) v.findViewById(R.id.rg_btn_day_hour);
        btn1 = (RadioButton) v.findViewById(R.id.btn1);
        btn2 = (RadioButton) v.findViewById(R.id.btn2);
        titleklztqs = (ComItemTitleButton) v.findViewById(R.id.titleklztqs);

        tv_kl_detail_title1 = (TextView) v.findViewById(R.id.tv_kl_detail_title1);
        tv_kl_detail_title2 = (TextView) v.findViewById(R.id.tv_kl_detail_title2);
        tv_kl_detail_title3 = (TextView) v.findViewById(R.id.tv_kl_detail_title3);
        tv_kl_compare1 = (CompareTextView2) v.findViewById(R.id.tv_kl_compare1);
        tv_kl_compare2 = (CompareTextView2) v.findViewById(R.id.tv_kl_compare2);
        tv_kl_compare3 = (CompareTextView2) v.findViewById(R.id.tv_kl_compare3);

        // Main chart: current and comparison values as two bars per slot, with the percentage
        // change drawn as one line.
        keliuchart = (BarLineChart) v.findViewById(R.id.keliuchart);
        keliuchartLL = (LinearLayout) v.findViewById(R.id.keliuchartLL);
        lay_keliuchart = (LinearLayout) v.findViewById(R.id.lay_keliuchart);
        keliuchart.setLoading(false);
        // Two bars per slot matches the two-element column lists built in setKeliuFlow.
        keliuchart.setBarNum(2);
        keliuchart.setName("", "", "");
        // The second unit is "%" because this chart's line holds percentage change, unlike the
        // other charts whose lines hold counts.
        keliuchart.setUnit(getString(R.string.gkfx_ketj172), "%");
        keliuchart.setLineColor(new int[]{0xFFFF5370});
        keliuchart.setBarColor(new int[]{0xFF3AA0FF, 0xFFDDDDDD});
        keliuchart.setBaseLineAndText(true);

        // Sex chart: one placeholder zero bar per slot so the x axis has entries, with the real
        // counts drawn as lines.
        keliusexchart = (BarLineChart) v.findViewById(R.id.keliusexchart);
        keliusexchartLL = (LinearLayout) v.findViewById(R.id.keliusexchartLL);
        lay_keliusexchart = (LinearLayout) v.findViewById(R.id.lay_keliusexchart);
        keliusexchart.setLoading(false);
        keliusexchart.setBarNum(1);
        keliusexchart.setName("", "", "");
        keliusexchart.setUnit(getString(R.string.gkfx_ketj172), "");
        keliusexchart.setLineColor(new int[]{0xFF3AA0FF, 0xFFFF5370, 0xFF13C2C2});
        keliusexchart.setBaseLineAndText(true);
        keliusexchart.setDrawSingleLeftLine(true);

        // Age chart: line colour index i goes to the i-th age line after sorting, and the next
        // index after the last drawn line colours the extra popup row.
        keliuagechart = (BarLineChart) v.findViewById(R.id.keliuagechart);
        keliuagechartLL = (LinearLayout) v.findViewById(R.id.keliuagechartLL);
        lay_keliuagechart = (LinearLayout) v.findViewById(R.id.lay_keliuagechart);
        keliuagechart.setLoading(false);
        keliuagechart.setBarNum(1);
        keliuagechart.setName("", "", "");
        keliuagechart.setUnit(getString(R.string.gkfx_ketj172), "");
        keliuagechart.setLineColor(new int[]{0xFF1890FF, 0xFFFF5370, 0xFF13C2C2, 0xFF20C953, 0xFFFACC14, 0xFFFA8314, 0xFF1825FF,
                0xFFFF53B8, 0xFF7A7A7A, 0xFF19F2FF, 0xFFFF1919, 0xFFABAD6B, 0xFF1890FF, 0xFFFF5370, 0xFF13C2C2, 0xFF20C953, 0xFFFACC14, 0xFFFA8314, 0xFF1825FF,
                0xFFFF53B8, 0xFF7A7A7A, 0xFF19F2FF, 0xFFFF1919, 0xFFABAD6B});
        keliuagechart.setBaseLineAndText(true);
        keliuagechart.setDrawSingleLeftLine(true);

        // Identity chart: draws its data as two bars per slot, so it sets bar colours and no line
        // colours; the third bar colour is used only in the popup row.
        keliushenfenchart = (BarLineChart) v.findViewById(R.id.keliushenfenchart);
        keliushenfenchartLL = (LinearLayout) v.findViewById(R.id.keliushenfenchartLL);
        lay_keliushenfenchart = (LinearLayout) v.findViewById(R.id.lay_keliushenfenchart);
        keliushenfenchart.setLoading(false);
        keliushenfenchart.setBarNum(2);
        keliushenfenchart.setName("", "", "");
        keliushenfenchart.setUnit(getString(R.string.gkfx_ketj172), "");
        keliushenfenchart.setBarColor(new int[]{0xFFFF5370, 0xFF3AA0FF, 0xFF13C2C2});
        keliushenfenchart.setBaseLineAndText(true);
        keliushenfenchart.setDrawSingleLeftLine(true);

        // Old/new chart is still built and filled by setKeliuOldNewFlow on each response even
        // though its container is hidden below.
        keliuoldnewchart = (BarLineChart) v.findViewById(R.id.keliuoldnewchart);
        keliuoldnewchartLL = (LinearLayout) v.findViewById(R.id.keliuoldnewchartLL);
        lay_keliuoldnewchart = (LinearLayout) v.findViewById(R.id.lay_keliuoldnewchart);
        keliuoldnewchart.setLoading(false);
        keliuoldnewchart.setBarNum(1);
        keliuoldnewchart.setName("", "", "");
        keliuoldnewchart.setUnit(getString(R.string.gkfx_ketj172), "");
        keliuoldnewchart.setLineColor(new int[]{0xFFFF5370, 0xFF3AA0FF, 0xFF13C2C2});
        keliuoldnewchart.setBaseLineAndText(true);
        keliuoldnewchart.setDrawSingleLeftLine(true);
        lay_keliuoldnewchart.setVisibility(View.GONE);//新老顾客图表隐藏

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        rg_btn_day_hour.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Checked changes that arrive after the fragment is detached are ignored, because
                // the request methods call getString and getActivity.
                if (!isAdded()) return;
                if (i == R.id.btn_hour) {
                    isDay = false;
                    // Both chains run again because granularity affects the main chart and all
                    // four secondary charts.
                    requestPassengerFlow();
                    requestPassengerFlowOther();
                } else if (i == R.id.btn_day) {
                    isDay = true;
                    requestPassengerFlow();
                    requestPassengerFlowOther();
                }
            }
        });
        titleklztqs.setCustomerItemViewClicklistener(new ComItemTitleButton.CustomerItemViewClicklistener() {
            @Override
            public void clickLeftBtn() {
                if (!isAdded()) return;
                isHbOrTb = true;
                // Only the main chart depends on the comparison mode, so the secondary request is
                // not repeated.
                requestPassengerFlow();
            }

            @Override
            public void clickRightBtn() {
                if (!isAdded()) return;
                isHbOrTb = false;
                requestPassengerFlow();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Visibility is applied before requesting so charts for models the user lacks stay hidden
        // while their data loads.
        setViewVisible();
        requestData(mPassengerFlowParamsBean);
    }

    private void setViewVisible() {
        // Each container's visibility follows MemberUtils.isHasModel for its model id; the same
        // ids are passed to getModelIdStr when requesting.
        lay_keliuchart.setVisibility(MemberUtils.getInstance().isHasModel("1") ? View.VISIBLE : View.GONE);
        lay_keliusexchart.setVisibility(MemberUtils.getInstance().isHasModel("2") ? View.VISIBLE : View.GONE);
        lay_keliuagechart.setVisibility(MemberUtils.getInstance().isHasModel("3") ? View.VISIBLE : View.GONE);
        // Reverse form of the checks above: hidden if isJzkl is set or model "4" is missing, shown
        // otherwise.
        lay_keliushenfenchart.setVisibility(isJzkl || !MemberUtils.getInstance().isHasModel("4") ? View.GONE : View.VISIBLE);

    }

    /**
     * Replaces the stored params and reloads everything; both chains read mPassengerFlowParamsBean
     * when they run, so it must be set first.
     */
    private void requestData(PassengerFlowParamsBean passengerFlowParamsBean) {
        this.mPassengerFlowParamsBean = passengerFlowParamsBean;
        requestPassengerFlow();
        requestPassengerFlowOther();
    }

    private String getDayOrHour() {
        // Granularity code sent to the server, for example isDay true gives "2" and false gives
        // "1".
        return isDay ? "2" : "1";
    }

    //客流统计：按天、小时
    private void requestPassengerFlow() {
        if (mPassengerFlowParamsBean == null) return;
        if (getActivity() == null) return;
        //添加说明
        ChartViewUtils.removeView(keliuchartLL);
        // Legend colours are read back from the chart so the legend always matches the bars
        // (indexes 0 and 1) and the line (index 0 of the line colours).
        int[] colors = new int[]{keliuchart.getBarColor()[0], keliuchart.getBarColor()[1], keliuchart.getLineColor()[0]};
        // Middle label depends on isHbOrTb, so the legend is rebuilt on every call to reflect the
        // current comparison mode.
        String[] types = new String[]{getString(R.string.gkfx_ketj20), isHbOrTb ? getString(R.string.gkfx_ketj21) : getString(R.string.gkfx_ketj22), getString(R.string.gkfx_ketj23)};
        List<ChartBean> chartlist = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ChartBean chartBean = new ChartBean();
            chartBean.content = types[i];
            chartBean.color = colors[i];
            // Only the third entry, the percentage change, is drawn in the legend as a line.
            if (i == 2) chartBean.line = true;
            chartlist.add(chartBean);
        }
        ChartAddGridUtils chartAddGridUtils = new ChartAddGridUtils();
        // The legend is added before the model check below, so it is built even when no request
        // follows.
        chartAddGridUtils.addChartGridView(getActivity(), lay_keliuchart, chartlist, 3, ChartAddGridUtils.TypeGravity.Center);
        String modelIdStr = MemberUtils.getInstance().getModelIdStr(new String[]{"1"});
        // Without model "1" nothing is requested and the summary texts and chart keep their
        // previous content.
        if (TextUtils.isEmpty(modelIdStr)) return;
        //设备客流统计
        CMemberManageManager.getInstance().request_aggs_passengerflowaggs_passenger_flow(modelIdStr, getDayOrHour(),
                mPassengerFlowParamsBean.selectStoreIds, mPassengerFlowParamsBean.selectdeviceIds,
                mPassengerFlowParamsBean.startDate, mPassengerFlowParamsBean.endDate,
                mPassengerFlowParamsBean.filterparams, mPassengerFlowParamsBean.group_id, new MemberCallBackListener<PassengerFlowEntity>() {

                    @Override
                    public void onRequestSuccess(PassengerFlowEntity requestEntity) {
                        // Guards against responses that arrive after the fragment has left its
                        // activity, since getResources and getActivity are used below.
                        if (getActivity() == null) return;

                        if (requestEntity != null && requestEntity.data != null) {
                            PassengerFlowEntity.StaticBean staticBean = requestEntity.data.staticX;
                            // Without a static block the summary texts are left as they were, but
                            // the comparison request still follows.
                            if (requestEntity.data.staticX != null) {

                                tv_kl_detail_title1.setText(getResources().getString(R.string.gkfx_ketj17));//"平均/日"

                                PassengerFlowEntity.StaticBean.MaxBean maxBeanvv = null;
                                PassengerFlowEntity.StaticBean.MinBean minBean = null;
                                if (staticBean.max != null) {
                                    try {
                                        // max is turned back into text with toString and parsed as
                                        // MaxBean; any parse exception is swallowed, leaving
                                        // maxBeanvv null so the texts fall back to "" and "0".
                                        maxBeanvv = new Gson().fromJson(staticBean.max.toString(), new TypeToken<PassengerFlowEntity.StaticBean.MaxBean>() {
                                        }.getType());
                                    } catch (Exception e) {
                                    }
                                }
                                if (staticBean.min != null) {
                                    try {
                                        minBean = new Gson().fromJson(staticBean.min.toString(), new TypeToken<PassengerFlowEntity.StaticBean.MinBean>() {
                                        }.getType());
                                    } catch (Exception e) {
                                    }
                                }
                                String kl_detail_title2 = "", kl_detail_title3 = "";
                                if (isDay) {
                                    // Day mode: a parsed bean with an empty date shows "--"; no
                                    // parsed bean shows "", giving empty parentheses in the
                                    // heading.
                                    kl_detail_title2 = maxBeanvv != null ? (maxBeanvv == null || TextUtils.isEmpty(maxBeanvv.date) ? "--" : DateUtils.getInstance().yyyymmddTommdd4(maxBeanvv.date)) : "";
                                    kl_detail_title3 = minBean != null ? (minBean == null || TextUtils.isEmpty(minBean.date) ? "--" : DateUtils.getInstance().yyyymmddTommdd4(minBean.date)) : "";
                                } else {
                                    // Hour mode shows the bean's hour as it comes from the server,
                                    // or "" when nothing was parsed.
                                    kl_detail_title2 = maxBeanvv != null ? maxBeanvv.hour : "";
                                    kl_detail_title3 = minBean != null ? minBean.hour : "";
                                }
                                tv_kl_detail_title2.setText(getResources().getString(R.string.gkfx_ketj18) + "(" + kl_detail_title2 + ")");//"最多/日"
                                tv_kl_detail_title3.setText(getResources().getString(R.string.gkfx_ketj19) + "(" + kl_detail_title3 + ")");//"最少/日"

                                //格式化k m w
                                tv_kl_compare1.setText(JUtils.dataUnit(LanguageUtils.isZh(), JUtils.stringToFloat(staticBean.average), getActivity()), "");
                                // A missing max or min becomes "0", so the figure displays as zero
                                // instead of blank.
                                tv_kl_compare2.setText(JUtils.dataUnit(LanguageUtils.isZh(), JUtils.stringToFloat(maxBeanvv != null ? maxBeanvv.value : "0"), getActivity()), "");
                                tv_kl_compare3.setText(JUtils.dataUnit(LanguageUtils.isZh(), JUtils.stringToFloat(minBean != null ? minBean.value : "0"), getActivity()), "");
                            }
                        }
                        // Passes the fresh response along so the comparison callback can pair it
                        // with the previous period; the field value of isHbOrTb at this moment
                        // picks the dates.
                        requestLastPassengerFlow(isHbOrTb, requestEntity);
                    }

                    @Override
                    public void onRequestFailed(VolleyEntity requestCode) {
                        // A failed current request still fetches the comparison period;
                        // setKeliuFlow then gets a null current entity and draws an empty chart,
                        // which also ends the loading view.
                        requestLastPassengerFlow(isHbOrTb, null);
                    }
                });
    }

    /**
     * The parameter shadows the field of the same name, so the dates come from the value captured
     * when the current response arrived.
     */
    private void requestLastPassengerFlow(boolean isHbOrTb, final PassengerFlowEntity entity) {
        if (mPassengerFlowParamsBean == null) return;
        if (getActivity() == null) return;
        // Defaults to the hb range and switches to the tb range when the flag is false.
        String startDate = mPassengerFlowParamsBean.hbLastStartDate, endDate = mPassengerFlowParamsBean.hbLastEndDate;
        if (!isHbOrTb) {
            startDate = mPassengerFlowParamsBean.tbLastStartDate;
            endDate = mPassengerFlowParamsBean.tbLastEndDate;
        }
        String modelIdStr = MemberUtils.getInstance().getModelIdStr(new String[]{"1"});
        // Same model gate as requestPassengerFlow; returning here leaves the main chart unchanged
        // and hideViewStubLoading uncalled.
        if (TextUtils.isEmpty(modelIdStr)) return;
        //设备客流统计
        CMemberManageManager.getInstance().request_aggs_passengerflowaggs_passenger_flow(modelIdStr, getDayOrHour(),
                mPassengerFlowParamsBean.selectStoreIds, mPassengerFlowParamsBean.selectdeviceIds,
                startDate, endDate,
                mPassengerFlowParamsBean.filterparams, mPassengerFlowParamsBean.group_id, new MemberCallBackListener<PassengerFlowEntity>() {

                    @Override
                    public void onRequestSuccess(PassengerFlowEntity requestEntity) {
                        setKeliuFlow(entity, requestEntity);
                    }

                    @Override
                    public void onRequestFailed(VolleyEntity requestCode) {
                        // A failed comparison request is treated like missing data: setKeliuFlow
                        // sees a null previous entity and sets empty lists.
                        setKeliuFlow(entity, null);
                    }

                    // Merges the current and previous responses into bars, labels and a
                    // percentage-change line, then installs the tap popup that reads those same
                    // lists by slot index.
                    private void setKeliuFlow(PassengerFlowEntity nowEntity, PassengerFlowEntity beforeEntity) {
                        if (getActivity() == null) return;
                        // In this file hideViewStubLoading is called only here, after both
                        // main-chart requests have answered or failed.
                        hideViewStubLoading();
                        List<List<BarBean>> columnDatas = new ArrayList<>();
                        List<List<BarBean>> lineDatas = new ArrayList<>();
                        List<String> dateDatas = new ArrayList<>();
                        // If either side is missing, all three lists stay empty and the chart is
                        // set with no data.
                        if (beforeEntity == null || beforeEntity.data == null || nowEntity == null || nowEntity.data == null) {
                        } else {
                            List<PassengerFlowEntity.PassengersBean> nowPassengers = nowEntity.data.passengers;
                            List<PassengerFlowEntity.PassengersBean> beforePassengers = beforeEntity.data.passengers;
                            // Current and previous series are paired by index, so they must both
                            // be non-empty and the same length; otherwise the lists again stay
                            // empty.
                            if (nowPassengers != null && nowPassengers.size() > 0 && beforePassengers != null && beforePassengers.size() > 0 && nowPassengers.size() == beforePassengers.size()) {
                                // hb:环比/tb;同比

                                List<BarBean> lineDatas1 = new ArrayList<>();
                                // Each slot i gets one column [current, previous], one axis label
                                // taken from the current series, and one change point.
                                for (int i = 0; i < nowPassengers.size(); i++) {
                                    List<BarBean> barBeanList1 = new ArrayList<>();
                                    float nowv = StringUtils.strToFloat(nowPassengers.get(i).current_value);
                                    float beforev = StringUtils.strToFloat(beforePassengers.get(i).current_value);
                                    barBeanList1.add(new BarBean(nowv, ""));//当前的:蓝色
                                    barBeanList1.add(new BarBean(beforev, ""));//对比的:灰色

                                    columnDatas.add(barBeanList1);
                                    if (isDay)
                                        dateDatas.add(DateUtils.getInstance().yyyymmddTommdd(nowPassengers.get(i).current_date));
                                    else
                                        dateDatas.add(StringUtils.getFormerHour(nowPassengers.get(i).hour));//获取前一个小时
                                    // Change relative to the previous value, in percent: now 120
                                    // and before 100 gives (120-100)*100/100 = 20; a previous
                                    // value of 0 or less yields 0 to avoid dividing by it.
                                    float lineNum = beforev <= 0 ? 0 : (nowv - beforev) * 100 / beforev;
                                    // The change is formatted through a two-decimal pattern
                                    // with a fixed locale and then parsed back, so the line point
                                    // holds the rounded value the popup shows and always uses a
                                    // decimal point.
                                    String lineNumStr = String.format(Locale.US, getString(R.string.comm_str_float_2), lineNum);
                                    lineDatas1.add(new BarBean(Float.parseFloat(lineNumStr), ""));//百分比曲线
                                }
                                // The change points form a single line, which is why the popup
                                // reads lineDatas.get(0).
                                lineDatas.add(lineDatas1);

                            }

                        }
                        // columnDatas, lineDatas and dateDatas are captured by the listener below,
                        // so each tap reads the data set in this call.
                        keliuchart.setData(columnDatas, lineDatas, dateDatas);
                        keliuchart.setBarClickLis(new BarLineChart.BarClickLis() {
                            @Override
                            public void onSelect(PointF point, int position) {
                                // The tapped position indexes columnDatas, dateDatas and the
                                // change line together, as they were filled in step.
                                List<BarBean> zuList = columnDatas.get(position);
                                ChartViewUtils.ChartAboveViewBean chartAboveViewBean = new ChartViewUtils.ChartAboveViewBean();
                                chartAboveViewBean.title = dateDatas.get(position);
                                List<ChartViewUtils.ColorTextBean> colorTextBeanList = new ArrayList<>();
                                ChartViewUtils.ColorTextBean colorTextBean = new ChartViewUtils.ColorTextBean();
                                colorTextBean.color = keliuchart.getBarColor()[0];//当前客流
                                // Counts are cast to long for display, which truncates: 12.9 shows
                                // as 12.
                                colorTextBean.text = getString(R.string.gkfx_ketj20) + (long) zuList.get(0).getNum() + getString(R.string.gkfx_ketj172);
                                colorTextBeanList.add(colorTextBean);
                                colorTextBean = new ChartViewUtils.ColorTextBean();
                                colorTextBean.color = keliuchart.getBarColor()[1];//对比客流
                                colorTextBean.text = (isHbOrTb ? getString(R.string.gkfx_ketj21) : getString(R.string.gkfx_ketj22)) + (long) zuList.get(1).getNum() + getString(R.string.gkfx_ketj172);
                                colorTextBeanList.add(colorTextBean);
                                colorTextBean = new ChartViewUtils.ColorTextBean();
                                colorTextBean.color = keliuchart.getLineColor()[0];//曲线:百分比
                                // The change is shown as the float value, for example 20.0,
                                // followed by "%".
                                colorTextBean.text = getString(R.string.gkfx_ketj23) + (lineDatas.get(0).get(position)).getNum() + "%";
                                colorTextBeanList.add(colorTextBean);
                                chartAboveViewBean.colorTextList = colorTextBeanList;
                                ChartViewUtils.addView2(keliuchartLL, point.x, point.y, chartAboveViewBean);
                            }
                        });
                        // Any drag or scroll of the chart removes the popup so it does not float
                        // over moved bars.
                        keliuchart.setBarMoveLis(new BarLineChart.BarMoveLis() {
                            @Override
                            public void onMove() {
                                ChartViewUtils.removeView(keliuchartLL);
                            }
                        });
                    }
                });

    }

    //性别分布、年龄段统计、身份统计、新老顾客比例
    private void requestPassengerFlowOther() {
        if (mPassengerFlowParamsBean == null) return;
        if (getActivity() == null) return;

        // One request covers models "2" to "5"; without any of them nothing is fetched and the
        // four secondary charts keep their content.
        String modelIdStr = MemberUtils.getInstance().getModelIdStr(new String[]{"2", "3", "4", "5"});
        if (TextUtils.isEmpty(modelIdStr)) return;
        //设备客流统计
        CMemberManageManager.getInstance().request_aggs_passengerflowaggs_passenger_flow(modelIdStr, getDayOrHour(),
                mPassengerFlowParamsBean.selectStoreIds, mPassengerFlowParamsBean.selectdeviceIds,
                mPassengerFlowParamsBean.startDate, mPassengerFlowParamsBean.endDate,
                mPassengerFlowParamsBean.filterparams, mPassengerFlowParamsBean.group_id, new MemberCallBackListener<PassengerFlowEntity>() {

                    @Override
                    public void onRequestSuccess(PassengerFlowEntity requestEntity) {
                        if (getActivity() == null) return;
                        // All four builders read from the same response and each one sets only its
                        // own chart, so their order does not matter.
                        setKeliuSexFlow(requestEntity);
                        setKeliuAgeFlow(requestEntity);
                        setKeliuShenfenFlow(requestEntity);
                        setKeliuOldNewFlow(requestEntity);
                    }

                    @Override
                    public void onRequestFailed(VolleyEntity requestCode) {
                        // On failure each builder runs with null, which sets its chart with empty
                        // lists and rebuilds its legend.
                        setKeliuSexFlow(null);
                        setKeliuAgeFlow(null);
                        setKeliuShenfenFlow(null);
                        setKeliuOldNewFlow(null);
                    }

                    /*
                      * 性别占比
                      * */
                    private void setKeliuSexFlow(PassengerFlowEntity requestEntity) {
                        if (getActivity() == null) return;
                        List<List<BarBean>> columnDatas = new ArrayList<>();
                        List<List<BarBean>> lineDatas = new ArrayList<>();
                        List<String> dateDatas = new ArrayList<>();
                        List<BarBean> boyLineDatas = new ArrayList<>();
                        List<BarBean> girlLineDatas = new ArrayList<>();
                        List<BarBean> rxLineDatas = new ArrayList<>();
                        // Series are grouped by SexBean.type; the x axis and labels come only from
                        // type "1" entries, and the other two series are matched to them by index.
                        if (requestEntity != null && requestEntity.data != null) {
                            List<PassengerFlowEntity.SexBean> sex = requestEntity.data.sex;
                            if (sex != null && sex.size() > 0) {
                                for (PassengerFlowEntity.SexBean sexBean : sex) {
                                    if (sexBean.info != null) {
                                        for (PassengerFlowEntity.SexBean.InfoBeanX bean : sexBean.info) {
                                            // A null or non-numeric value is read through
                                            // StringUtils.strToFloat instead of failing.
                                            BarBean curveBarBean = new BarBean(StringUtils.strToFloat(bean.value), getString(R.string.gkfx_ketj172));//曲线
                                            // Only type "1" entries add a placeholder zero column
                                            // and an axis label, so the slot count equals that
                                            // series' length.
                                            if ("1".equals(sexBean.type)) {
                                                List<BarBean> boyColumn = new ArrayList<>();
                                                boyColumn.add(new BarBean(0, ""));
                                                columnDatas.add(boyColumn);
                                                if (isDay)
                                                    dateDatas.add(DateUtils.getInstance().yyyymmddTommdd(bean.date));
                                                else
                                                    dateDatas.add(StringUtils.getFormerHour(bean.hour));
                                                boyLineDatas.add(curveBarBean);
                                            } else if ("0".equals(sexBean.type)) {
                                                girlLineDatas.add(curveBarBean);
                                            } else if ("100".equals(sexBean.type)) {
                                                rxLineDatas.add(curveBarBean);
                                            }
                                        }
                                    }
                                }
                                // Only the first two series are drawn; the type "100" series is
                                // kept solely for the third popup row.
                                lineDatas.add(boyLineDatas);
                                lineDatas.add(girlLineDatas);
                            }
                        }
                        keliusexchart.setData(columnDatas, lineDatas, dateDatas);
                        // The old popup is removed after new data is set, because its contents
                        // came from the previous lists.
                        ChartViewUtils.removeView(keliusexchartLL);
                        keliusexchart.setBarClickLis(new BarLineChart.BarClickLis() {
                            @Override
                            public void onSelect(PointF point, int position) {

                                ChartViewUtils.ChartAboveViewBean chartAboveViewBean = new ChartViewUtils.ChartAboveViewBean();
                                chartAboveViewBean.title = dateDatas.get(position);
                                List<ChartViewUtils.ColorTextBean> colorTextBeanList = new ArrayList<>();
                                ChartViewUtils.ColorTextBean colorTextBean = new ChartViewUtils.ColorTextBean();
                                colorTextBean.color = keliusexchart.getLineColor()[0];
                                // getBarNum returns 0 when a series is shorter than the axis, so a
                                // missing point shows as zero instead of throwing.
                                colorTextBean.text = getString(R.string.gkfx_ketj24) + (long) getBarNum(boyLineDatas, position) + getString(R.string.gkfx_ketj172);
                                colorTextBeanList.add(colorTextBean);
                                colorTextBean = new ChartViewUtils.ColorTextBean();
                                colorTextBean.color = keliusexchart.getLineColor()[1];
                                colorTextBean.text = getString(R.string.gkfx_ketj25) + (long) getBarNum(girlLineDatas, position) + getString(R.string.gkfx_ketj172);
                                colorTextBeanList.add(colorTextBean);
                                colorTextBean = new ChartViewUtils.ColorTextBean();
                                colorTextBean.color = keliusexchart.getLineColor()[2];
                                colorTextBean.text = getString(R.string.gkfx_ketj26) + (long) getBarNum(rxLineDatas, position) + getString(R.string.gkfx_ketj172);
                                colorTextBeanList.add(colorTextBean);
                                chartAboveViewBean.colorTextList = colorTextBeanList;

                                ChartViewUtils.addView2(keliusexchartLL, point.x, point.y, chartAboveViewBean);
                            }
                        });
                        keliusexchart.setBarMoveLis(new BarLineChart.BarMoveLis() {
                            @Override
                            public void onMove() {
                                ChartViewUtils.removeView(keliusexchartLL);
                            }
                        });
                        // The legend has two entries although the popup shows three rows, matching
                        // the two drawn lines.
                        String[] types = new String[]{getString(R.string.gkfx_ketj24), getString(R.string.gkfx_ketj25)};
                        List<ChartBean> chartlist = new ArrayList<>();
                        for (int i = 0; i < 2; i++) {
                            ChartBean chartBean = new ChartBean();
                            chartBean.content = types[i];
                            chartBean.color = keliusexchart.getLineColor()[i];
                            chartBean.line = true;
                            chartlist.add(chartBean);
                        }
                        ChartAddGridUtils chartAddGridUtils = new ChartAddGridUtils();
                        chartAddGridUtils.addChartGridView(getActivity(), lay_keliusexchart, chartlist, 2, ChartAddGridUtils.TypeGravity.Center);
                    }

                    /*
                     * 客流年龄段统计
                     * */
                    private void setKeliuAgeFlow(PassengerFlowEntity requestEntity) {
                        if (getActivity() == null) return;
                        List<List<BarBean>> columnDatas = new ArrayList<>();
                        List<String> dateDatas = new ArrayList<>();
                        List<List<BarBean>> lineDatasRenxing = new ArrayList<>();
                        List<List<BarBean>> lineDatas = new ArrayList<>();
                        // The axis labels and placeholder columns are built only from the first
                        // age group that has info, after sorting.
                        boolean isFirst = true;
                        if (requestEntity != null && requestEntity.data != null) {
                            List<PassengerFlowEntity.AgeBean> age = requestEntity.data.age;
                            if (age != null && age.size() > 0) {
                                // Groups are sorted by numeric type so lines and colours appear in
                                // a stable order, for example types "3","1","100" become
                                // "1","3","100".
                                Collections.sort(age, new Comparator<PassengerFlowEntity.AgeBean>() {
                                    @Override
                                    public int compare(PassengerFlowEntity.AgeBean o1, PassengerFlowEntity.AgeBean o2) {
                                        return StringUtils.strToInt(o1.type) - StringUtils.strToInt(o2.type);
                                    }
                                });
                                for (PassengerFlowEntity.AgeBean ageBean : age) {
                                    // Groups with no info are skipped entirely, so each kept line
                                    // has at least one point and later get(0) calls on lines have
                                    // an entry.
                                    if (ageBean.info != null && ageBean.info.size() > 0) {
                                        List<BarBean> lineData = new ArrayList<>();
                                        for (PassengerFlowEntity.AgeBean.InfoBean bean : ageBean.info) {
                                            if (isFirst) {
                                                List<BarBean> ageColumn = new ArrayList<>();
                                                ageColumn.add(new BarBean(0, ""));
                                                columnDatas.add(ageColumn);
                                                if (isDay)
                                                    dateDatas.add(DateUtils.getInstance().yyyymmddTommdd(bean.date));
                                                else
                                                    dateDatas.add(StringUtils.getFormerHour(bean.hour));
                                            }
                                            // Each point carries the age label from
                                            // MemberUtils.getAgeStr, used by both the popup rows
                                            // and the legend.
                                            lineData.add(new BarBean(StringUtils.strToFloat(bean.value), MemberUtils.getInstance().getAgeStr(getActivity(), ageBean.type)));//曲线
                                        }
                                        // Type "100" is kept apart from the drawn lines and shown
                                        // only as the last popup row.
                                        if ("100".equals(ageBean.type))
                                            lineDatasRenxing.add(lineData);
                                        else
                                            lineDatas.add(lineData);
                                        isFirst = false;
                                    }
                                }
                            }
                        }
                        keliuagechart.setData(columnDatas, lineDatas, dateDatas);
                        ChartViewUtils.removeView(keliuagechartLL);
                        keliuagechart.setBarClickLis(new BarLineChart.BarClickLis() {
                            @Override
                            public void onSelect(PointF point, int position) {

                                ChartViewUtils.ChartAboveViewBean chartAboveViewBean = new ChartViewUtils.ChartAboveViewBean();
                                chartAboveViewBean.title = dateDatas.get(position);
                                List<ChartViewUtils.ColorTextBean> colorTextBeanList = new ArrayList<>();
                                // One popup row per drawn age line, coloured with the same index
                                // as its line; lines are assumed to have a point at the tapped
                                // position.
                                for (int i = 0; i < lineDatas.size(); i++) {
                                    BarBean bean = lineDatas.get(i).get(position);
                                    ChartViewUtils.ColorTextBean colorTextBean = new ChartViewUtils.ColorTextBean();
                                    colorTextBean.color = keliuagechart.getLineColor()[i];
                                    colorTextBean.text = bean.getName() + ":" + (long) bean.getNum() + getString(R.string.gkfx_ketj172);
                                    colorTextBeanList.add(colorTextBean);
                                }

                                // Defaults to 0 when no type "100" group was present or it has no
                                // point at this position.
                                float numrx = 0;
                                if (lineDatasRenxing != null && lineDatasRenxing.size() > 0) {
                                    List<BarBean> datas = lineDatasRenxing.get(0);
                                    numrx = getBarNum(datas, position);
                                }
                                ChartViewUtils.ColorTextBean colorTextBean = new ChartViewUtils.ColorTextBean();
                                // The extra row takes the colour right after the age lines, for
                                // example index 5 when five age lines were shown.
                                colorTextBean.color = keliuagechart.getLineColor()[colorTextBeanList.size()];
                                colorTextBean.text = getString(R.string.gkfx_ketj26) + ":" + (long) numrx + getString(R.string.gkfx_ketj172);
                                colorTextBeanList.add(colorTextBean);

                                chartAboveViewBean.colorTextList = colorTextBeanList;
                                ChartViewUtils.addView2(keliuagechartLL, point.x, point.y, chartAboveViewBean);
                            }
                        });
                        keliuagechart.setBarMoveLis(new BarLineChart.BarMoveLis() {
                            @Override
                            public void onMove() {
                                ChartViewUtils.removeView(keliuagechartLL);
                            }
                        });
                        List<ChartBean> chartlist = new ArrayList<>();
                        for (int i = 0; i < lineDatas.size(); i++) {
                            // The legend name comes from the first point of each line, since every
                            // point in a line shares its group's label.
                            BarBean bean = lineDatas.get(i).get(0);
                            ChartBean chartBean = new ChartBean();
                            chartBean.content = bean.getName();
                            chartBean.color = keliuagechart.getLineColor()[i];
                            chartBean.line = true;
                            chartlist.add(chartBean);
                        }
                        ChartAddGridUtils chartAddGridUtils = new ChartAddGridUtils();
                        // Four legend columns per row here, since the number of age lines varies
                        // with the response.
                        chartAddGridUtils.addChartGridView(getActivity(), lay_keliuagechart, chartlist, 4, ChartAddGridUtils.TypeGravity.Center);

                    }

                    /*
                    * 身份统计
                    * */
                    private void setKeliuShenfenFlow(PassengerFlowEntity requestEntity) {
                        if (getActivity() == null) return;
                        List<List<BarBean>> lineDatas1 = new ArrayList<>();
                        List<List<BarBean>> lineDatas2 = new ArrayList<>();
                        List<String> dateDatas = new ArrayList<>();
                        //单柱
                        List<List<BarBean>> lineDatasRenxing = new ArrayList<>();

                        //各身份数据
                        List<PassengerFlowEntity.IdentityBean.InfoBeanXX> keyuanLine = new ArrayList<>();
                        List<PassengerFlowEntity.IdentityBean.InfoBeanXX> guakeLine = new ArrayList<>();
                        List<PassengerFlowEntity.IdentityBean.InfoBeanXX> rxLine = new ArrayList<>();

                        if (requestEntity != null && requestEntity.data != null) {
                            List<PassengerFlowEntity.IdentityBean> identity = requestEntity.data.identity;
                            if (identity != null && identity.size() > 0) {
                                for (PassengerFlowEntity.IdentityBean bean : identity) {
                                    if (bean.info != null) {
                                        // A later entry with the same type replaces an earlier
                                        // one; entries with null info are skipped.
                                        if ("0".equals(bean.type)) {//客源
                                            keyuanLine = bean.info;
                                        }
                                        if ("1".equals(bean.type)) {//挂客
                                            guakeLine = bean.info;
                                        }
                                        if ("100".equals(bean.type)) {//人型
                                            rxLine = bean.info;
                                        }
                                    }
                                }
                            }
                            // The series of type "0" drives the axis; the other two are read at
                            // the same index and fall back to 0 when shorter, for example 7 and 5
                            // entries leave slots 6 and 7 with 0.
                            for (int i = 0; i < keyuanLine.size(); i++) {
                                if (isDay)
                                    dateDatas.add(DateUtils.getInstance().yyyymmddTommdd(keyuanLine.get(i).date));
                                else
                                    dateDatas.add(StringUtils.getFormerHour(keyuanLine.get(i).hour));

                                List<BarBean> linedata1 = new ArrayList<>();
                                float key1 = StringUtils.strToFloat(keyuanLine.get(i).value);
                                float key2 = guakeLine != null && guakeLine.size() > i ? StringUtils.strToFloat(guakeLine.get(i).value) : 0;
                                // Each slot holds two bars, matching setBarNum(2) on this chart.
                                linedata1.add(new BarBean(key1, getString(R.string.gkfx_ketj31_3)));//粉色
                                linedata1.add(new BarBean(key2, getString(R.string.gkfx_ketj32)));//蓝色
                                lineDatas1.add(linedata1);

                                List<BarBean> linedatarx = new ArrayList<>();
                                float rxkey = rxLine != null && rxLine.size() > i ? StringUtils.strToFloat(rxLine.get(i).value) : 0;
                                // The type "100" value is stored per slot but not drawn; it feeds
                                // only the third popup row.
                                linedatarx.add(new BarBean(rxkey, getString(R.string.gkfx_ketj26)));//单柱
                                lineDatasRenxing.add(linedatarx);

                            }

                        }
                        // The two-bar lists are passed as column data and lineDatas2 stays empty,
                        // so this chart draws bars only.
                        keliushenfenchart.setData(lineDatas1, lineDatas2, dateDatas);
                        ChartViewUtils.removeView(keliushenfenchartLL);
                        keliushenfenchart.setBarClickLis(new BarLineChart.BarClickLis() {
                            @Override
                            public void onSelect(PointF point, int position) {

                                ChartViewUtils.ChartAboveViewBean chartAboveViewBean = new ChartViewUtils.ChartAboveViewBean();
                                chartAboveViewBean.title = dateDatas.get(position);
                                List<ChartViewUtils.ColorTextBean> colorTextBeanList = new ArrayList<>();
                                ChartViewUtils.ColorTextBean colorTextBean = new ChartViewUtils.ColorTextBean();
                                colorTextBean.color = keliushenfenchart.getBarColor()[0];
                                // Here getBarNum picks a bar inside the tapped slot, index 0 or 1,
                                // rather than a slot in a series.
                                colorTextBean.text = getString(R.string.gkfx_ketj31_3) + (long) getBarNum(lineDatas1.get(position), 0) + getString(R.string.gkfx_ketj172);
                                colorTextBeanList.add(colorTextBean);
                                colorTextBean = new ChartViewUtils.ColorTextBean();
                                colorTextBean.color = keliushenfenchart.getBarColor()[1];
                                colorTextBean.text = getString(R.string.gkfx_ketj32) + (long) getBarNum(lineDatas1.get(position), 1) + getString(R.string.gkfx_ketj172);
                                colorTextBeanList.add(colorTextBean);

                                colorTextBean = new ChartViewUtils.ColorTextBean();
                                colorTextBean.color = keliushenfenchart.getBarColor()[2];
                                colorTextBean.text = getString(R.string.gkfx_ketj26) + (long) getBarNum(lineDatasRenxing.get(position), 0) + getString(R.string.gkfx_ketj172);
                                colorTextBeanList.add(colorTextBean);
                                chartAboveViewBean.colorTextList = colorTextBeanList;
                                ChartViewUtils.addView2(keliushenfenchartLL, point.x, point.y, chartAboveViewBean);
                            }
                        });
                        keliushenfenchart.setBarMoveLis(new BarLineChart.BarMoveLis() {
                            @Override
                            public void onMove() {
                                ChartViewUtils.removeView(keliushenfenchartLL);
                            }
                        });
                        String[] types = new String[]{getString(R.string.gkfx_ketj31_3), getString(R.string.gkfx_ketj32)};//"客源","挂客"
                        List<ChartBean> chartlist = new ArrayList<>();
                        for (int i = 0; i < 2; i++) {
                            ChartBean chartBean = new ChartBean();
                            chartBean.content = types[i];
                            chartBean.color = keliushenfenchart.getBarColor()[i];
                            // Legend entries are drawn as bars to match this chart.
                            chartBean.line = false;
                            chartlist.add(chartBean);
                        }
                        ChartAddGridUtils chartAddGridUtils = new ChartAddGridUtils();
                        chartAddGridUtils.addChartGridView(getActivity(), lay_keliushenfenchart, chartlist, 2, ChartAddGridUtils.TypeGravity.Center);
                    }

                    /*
                   * 新老顾客比例
                   * */
                    private void setKeliuOldNewFlow(PassengerFlowEntity requestEntity) {
                        if (getActivity() == null) return;
                        List<List<BarBean>> columnDatas = new ArrayList<>();
                        List<List<BarBean>> lineDatas = new ArrayList<>();
                        List<String> dateDatas = new ArrayList<>();
                        List<BarBean> lineDatas1 = new ArrayList<>();
                        List<BarBean> lineDatas2 = new ArrayList<>();
                        List<BarBean> lineDatas3 = new ArrayList<>();
                        if (requestEntity != null && requestEntity.data != null) {
                            PassengerFlowEntity.OldNewBean old_new = requestEntity.data.old_new;
                            if (old_new != null) {

                                // The old_man series drives the placeholder columns and axis
                                // labels; new_man and human are matched to it by index in the
                                // popup.
                                if (old_new.old_man != null) {
                                    for (PassengerFlowEntity.OldNewBean.OldManBean bean : old_new.old_man) {
                                        BarBean b = new BarBean(StringUtils.strToFloat(bean.value), getString(R.string.gkfx_ketj35));//"老顾客"
                                        List<BarBean> lineData1 = new ArrayList<>();
                                        lineData1.add(new BarBean(0, ""));//肯定是0,只是为了占位子
                                        columnDatas.add(lineData1);
                                        if (isDay)
                                            dateDatas.add(DateUtils.getInstance().yyyymmddTommdd(bean.date));
                                        else
                                            dateDatas.add(StringUtils.getFormerHour(bean.hour));
                                        lineDatas1.add(b);//"老顾客"
                                    }
                                }
                                if (old_new.new_man != null) {
                                    for (PassengerFlowEntity.OldNewBean.NewManBean bean : old_new.new_man) {
                                        BarBean b = new BarBean(StringUtils.strToFloat(bean.value), getString(R.string.gkfx_ketj34));//"新顾客"
                                        lineDatas2.add(b);//"新顾客"
                                    }
                                }
                                if (old_new.human != null) {
                                    for (PassengerFlowEntity.OldNewBean.HumanBean bean : old_new.human) {
                                        BarBean b = new BarBean(StringUtils.strToFloat(bean.value), getString(R.string.gkfx_ketj26));//"人型"
                                        lineDatas3.add(b);//"人型"
                                    }
                                }
                                // Only the old and new series are drawn; the human series appears
                                // only in the popup.
                                lineDatas.add(lineDatas1);
                                lineDatas.add(lineDatas2);
                            }

                        }
                        keliuoldnewchart.setData(columnDatas, lineDatas, dateDatas);
                        ChartViewUtils.removeView(keliuoldnewchartLL);
                        keliuoldnewchart.setBarClickLis(new BarLineChart.BarClickLis() {
                            @Override
                            public void onSelect(PointF point, int position) {

                                ChartViewUtils.ChartAboveViewBean chartAboveViewBean = new ChartViewUtils.ChartAboveViewBean();
                                chartAboveViewBean.title = dateDatas.get(position);
                                List<ChartViewUtils.ColorTextBean> colorTextBeanList = new ArrayList<>();
                                ChartViewUtils.ColorTextBean colorTextBean = new ChartViewUtils.ColorTextBean();
                                colorTextBean.color = keliuoldnewchart.getLineColor()[0];
                                // Missing points in any series show as 0 through getBarNum.
                                colorTextBean.text = getString(R.string.gkfx_ketj35) + (long) getBarNum(lineDatas1, position) + getString(R.string.gkfx_ketj172);
                                colorTextBeanList.add(colorTextBean);
                                colorTextBean = new ChartViewUtils.ColorTextBean();
                                colorTextBean.color = keliuoldnewchart.getLineColor()[1];
                                colorTextBean.text = getString(R.string.gkfx_ketj34) + (long) getBarNum(lineDatas2, position) + getString(R.string.gkfx_ketj172);
                                colorTextBeanList.add(colorTextBean);
                                colorTextBean = new ChartViewUtils.ColorTextBean();
                                colorTextBean.color = keliuoldnewchart.getLineColor()[2];
                                colorTextBean.text = getString(R.string.gkfx_ketj26) + (long) getBarNum(lineDatas3, position) + getString(R.string.gkfx_ketj172);
                                colorTextBeanList.add(colorTextBean);
                                chartAboveViewBean.colorTextList = colorTextBeanList;
                                ChartViewUtils.addView2(keliuoldnewchartLL, point.x, point.y, chartAboveViewBean);
                            }
                        });
                        keliuoldnewchart.setBarMoveLis(new BarLineChart.BarMoveLis() {
                            @Override
                            public void onMove() {
                                ChartViewUtils.removeView(keliuoldnewchartLL);
                            }
                        });
                        String[] types = new String[]{getString(R.string.gkfx_ketj35), getString(R.string.gkfx_ketj34)};
                        List<ChartBean> chartlist = new ArrayList<>();
                        for (int i = 0; i < 2; i++) {
                            ChartBean chartBean = new ChartBean();
                            chartBean.content = types[i];
                            chartBean.color = keliuoldnewchart.getLineColor()[i];
                            chartBean.line = true;
                            chartlist.add(chartBean);
                        }
                        ChartAddGridUtils chartAddGridUtils = new ChartAddGridUtils();
                        chartAddGridUtils.addChartGridView(getActivity(), lay_keliuoldnewchart, chartlist, 2, ChartAddGridUtils.TypeGravity.Center);
                    }

                });
    }

    /**
     * Returns the number at position, or 0 when the list is null, position is negative or past the
     * end, or the element is null; for example a list of 3 and position 5 gives 0.
     */
    private float getBarNum(List<BarBean> lineDatas1, int position) {
        if (lineDatas1 == null || lineDatas1.size() <= position || position < 0 || lineDatas1.get(position) == null)
            return 0;
        return lineDatas1.get(position).getNum();
    }

    /**
     * Scrolls the container back to the top, ignored when the fragment is not attached.
     */
    public void scrollToTop() {
        if (!isAdded()) return;
        v.findViewById(R.id.id_scrollview).scrollTo(0, 0);
    }
}
