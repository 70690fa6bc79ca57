/*
 * Shows passenger-flow conversion figures in a fragment: summary ratios, best and worst days, a
 * funnel with count tags, and a bar-and-line chart comparing the current period with an earlier
 * one. initUI binds the views and sets up the chart, and initData shows or hides the two sections
 * by module check, then starts requestPassengerZhl. That request fills the labels and funnel from
 * the current-period response and then chains requestLastPassengerZhl, which fetches the earlier
 * period and draws the chart from both responses. The shared state is mPassengerFlowParamsBean,
 * the isHbOrTb flag that picks the comparison range, and the label arrays contents1 and contents2
 * that the chart tooltip reads later. The title button's left and right clicks flip the flag and
 * rerun the whole chain.
 */
package com.dramerio.model.membermanage.fragment;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.lib.utils.JUtils;
import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.bean.PassengerFlowParamsBean;
import com.dramerio.model.membermanage.http.entity.PassengerInversionRateEntity;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.membermanage.util.MemberUtils;
import com.dramerio.model.membermanage.view.CompareTextView2;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.ComItemTitleButton;
import com.dramerio.model.thridpart.view.chart.BarBean;
import com.dramerio.model.thridpart.view.chart.BarLineChart;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.funnel.FunnelChart;
import com.dramerio.model.view.funnel.FunnelData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.ChartBean;
import lecho.lib.hellocharts.util.ChartAddGridUtils;
import lecho.lib.hellocharts.view.ChartViewUtils;

/**
 * Built through newInstance, which sets the parameter bean and isJzkl directly on the new instance
 * before it is attached.
 */
public class kltjZhlFragment extends BaseFragment {

    /**
     * Supplies store ids, device ids, dates, filters, group id and both earlier-period ranges to
     * the requests; when it is null, requestPassengerZhl returns without requesting.
     */
    PassengerFlowParamsBean mPassengerFlowParamsBean;
    /**
     * Values 1 and 4 are ratios computed here, and values 2, 3, 5 and 6 come from the response's
     * min and max statics; each is set with a "%" unit, or "--" when there is no data.
     */
    CompareTextView2 tv_zhl_compare1, tv_zhl_compare2, tv_zhl_compare3, tv_zhl_compare4, tv_zhl_compare5, tv_zhl_compare6;
    /**
     * Titles 2, 3, 5 and 6 get the matching statics date appended in parentheses on every
     * successful response.
     */
    TextView tv_zhl_detail_title1, tv_zhl_detail_title2, tv_zhl_detail_title3, tv_zhl_detail_title4, tv_zhl_detail_title5, tv_zhl_detail_title6;
    ComItemTitleButton itemtitlebutton;
    /**
     * True selects the hb earlier range and the "_1" legend strings; false selects the tb range
     * and the plain strings. It starts true, so the first load uses hb.
     */
    boolean isHbOrTb = true;
    private LinearLayout lay_all_ztzhl;
    private FunnelChart mFunnelChart;
    private LinearLayout ll_tag;
    private TextView tv_down_label;
    private BarLineChart zhlchart;
    private LinearLayout zhlchartLL;
    private LinearLayout lay_zhlchart;
    /**
     * Kept as fields because the tooltip click handler reads them by index after the request has
     * finished; both are rebuilt on each requestPassengerZhl call.
     */
    String[] contents1;
    String[] contents2;
    boolean isJzkl = false;

    /**
     * Exposes the current comparison flag, which the button clicks change.
     */
    public boolean isHb() {
        return isHbOrTb;
    }

    /**
     * Stores the arguments on the instance; initData later sends mPassengerFlowParamsBean through
     * requestData.
     */
    public static kltjZhlFragment newInstance(PassengerFlowParamsBean mPassengerFlowParamsBean, boolean isJzkl) {
        kltjZhlFragment fragment = new kltjZhlFragment();
        fragment.mPassengerFlowParamsBean = mPassengerFlowParamsBean;
        fragment.isJzkl = isJzkl;
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_kltj_zhl;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        // Binds every view from the inflated root v; all of these fields must be set before
        // initData triggers a request, because the callbacks write to them without null checks.
        tv_zhl_detail_title1 = (TextView) v.findViewById(R.id.tv_zhl_detail_title1);
        tv_zhl_detail_title2 = (TextView) v.findViewById(R.id.tv_zhl_detail_title2);
        tv_zhl_detail_title3 = (TextView) v.findViewById(R.id.tv_zhl_detail_title3);
        tv_zhl_detail_title4 = (TextView) v.findViewById(R.id.tv_zhl_detail_title4);
        tv_zhl_detail_title5 = (TextView) v.findViewById(R.id.tv_zhl_detail_title5);
        tv_zhl_detail_title6 = (TextView) v.findViewById(R.id.tv_zhl_detail_title6);
        tv_zhl_compare1 = (CompareTextView2) v.findViewById(R.id.tv_zhl_compare1);
        tv_zhl_compare2 = (CompareTextView2) v.findViewById(R.id.tv_zhl_compare2);
        tv_zhl_compare3 = (CompareTextView2) v.findViewById(R.id.tv_zhl_compare3);
        tv_zhl_compare4 = (CompareTextView2) v.findViewById(R.id.tv_zhl_compare4);
        tv_zhl_compare5 = (CompareTextView2) v.findViewById(R.id.tv_zhl_compare5);
        tv_zhl_compare6 = (CompareTextView2) v.findViewById(R.id.tv_zhl_compare6);
        itemtitlebutton = (ComItemTitleButton) v.findViewById(R.id.titlezlvqs);

        lay_all_ztzhl = v.findViewById(R.id.lay_all_ztzhl);
        mFunnelChart = v.findViewById(R.id.funnel);
        ll_tag = v.findViewById(R.id.ll_tag);
        tv_down_label = v.findViewById(R.id.tv_down_label);
        // Fills the summary label with "0","0" as a placeholder until setZtzhl can format the real
        // ratios.
        tv_down_label.setText(getString(R.string.gkfx_ketj80,"0","0"));
        mFunnelChart.setTouchListener(new FunnelChart.TouchListener() {
            @Override
            public void onEnd(FunnelData tempRenderData) {
            }
        });

        zhlchart = v.findViewById(R.id.zhlchart);
        zhlchartLL = v.findViewById(R.id.zhlchartLL);
        lay_zhlchart = v.findViewById(R.id.lay_zhlchart);
        // The chart settings must match the data built later: three bars per date (pass, all,
        // trade) in setKeliuZhl, three bar colours indexed by contents1, and four line colours
        // indexed by contents2 and the four line series. Changing one count without the others
        // breaks the colour lookups in the legend loops and in the tooltip.
        zhlchart.setLoading(false);
        zhlchart.setBarNum(3);
        zhlchart.setName("","","");
        zhlchart.setUnit(getString(R.string.gkfx_ketj172),"%");
        zhlchart.setLineColor(new int[]{0xffff5370,0xff20c953,0xfffacc14,0xff13c2c2});
        zhlchart.setBarColor(new int[]{0xffdddddd,0xff3aa0ff,0xff0084ff});
        zhlchart.setBaseLineAndText(true);
        // Each button sets the comparison flag first, so the rebuilt legend strings and the
        // chained earlier-period range both follow the new choice.
        itemtitlebutton.setCustomerItemViewClicklistener(new ComItemTitleButton.CustomerItemViewClicklistener() {
            @Override
            public void clickLeftBtn() {
                isHbOrTb = true;
                requestPassengerZhl();
            }

            @Override
            public void clickRightBtn() {
                isHbOrTb = false;
                requestPassengerZhl();
            }
        });
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Visibility is set before the request, so hidden sections still get filled but stay
        // hidden.
        setViewVisible();

        requestData(this.mPassengerFlowParamsBean);
    }

    private void setViewVisible() {
        // Each section appears only if MemberUtils reports its module id; the same two ids are
        // joined for the request below.
        lay_all_ztzhl.setVisibility(MemberUtils.getInstance().isHasModel("91") ? View.VISIBLE : View.GONE);
        lay_zhlchart.setVisibility(MemberUtils.getInstance().isHasModel("92") ? View.VISIBLE : View.GONE);
    }

    private void requestData(PassengerFlowParamsBean paramsBean) {
        // Saves the bean so that later button-triggered calls to requestPassengerZhl reuse the
        // same parameters.
        this.mPassengerFlowParamsBean = paramsBean;

        requestPassengerZhl();
    }

    /**
     * 请求客流转化率
     */
    private void requestPassengerZhl() {
        // Returns without requesting when there are no parameters or the fragment is detached,
        // since getString and getActivity are needed below.
        if (mPassengerFlowParamsBean == null || getActivity() == null) {
            return;
        }

        // Removes any tooltip left from the previous data before the legends and chart are
        // rebuilt.
        ChartViewUtils.removeView(zhlchartLL);
        // The order matters: index 0 current overall rate, 1 earlier overall rate, 2 current
        // in-store rate, 3 earlier in-store rate, matching line_datas and the line colours.
        // Indexes 1 and 3 change text with isHbOrTb.
        contents2 = new String[] {getString(R.string.gkfx_ketj47),
                getString(isHbOrTb ? R.string.gkfx_ketj48_1 : R.string.gkfx_ketj48),
                getString(R.string.gkfx_ketj49),
                getString(isHbOrTb ? R.string.gkfx_ketj50_1 : R.string.gkfx_ketj50)};
        // One legend entry per line series, coloured from the same index of the chart's line
        // colours and marked as a line.
        List<ChartBean> mG1 = new ArrayList<>();
        for (int i = 0; i < contents2.length; i++) {
            ChartBean g1 = new ChartBean();
            g1.content = contents2[i];
            g1.color = zhlchart.getLineColor()[i];
            g1.line = true;
            mG1.add(g1);
        }
        // Adds the line legend to lay_zhlchart; the bar legend below is added the same way but
        // with the final flag set to false.
        new ChartAddGridUtils().addChartGridView(getActivity(), lay_zhlchart, mG1, 4, ChartAddGridUtils.TypeGravity.Center, true);


        // Bar legend labels, in the same order as the three values added per date in setKeliuZhl.
        contents1 = new String[] {getString(R.string.gkfx_ketj44),
                getString(R.string.gkfx_ketj45),
                getString(R.string.gkfx_ketj46)};
        List<ChartBean> mG2 = new ArrayList<>();
        for (int i = 0; i < contents1.length; i++) {
            ChartBean g = new ChartBean();
            g.content = contents1[i];
            g.color = zhlchart.getBarColor()[i];
            g.line = false;
            mG2.add(g);
        }
        new ChartAddGridUtils().addChartGridView(getActivity(), lay_zhlchart, mG2, 4, ChartAddGridUtils.TypeGravity.Center, false);
        // The request sends whichever of the two module ids are available; if neither is, no
        // request is made, so neither callback nor the earlier-period request runs.
        String modelid2 = MemberUtils.getInstance().getModelIdStr(new String[]{"91", "92"});
        if (!TextUtils.isEmpty(modelid2))
            CMemberManageManager.getInstance().request_aggs_passengerflowaggs_inversion_rate(modelid2, mPassengerFlowParamsBean.selectStoreIds, mPassengerFlowParamsBean.selectdeviceIds, mPassengerFlowParamsBean.startDate, mPassengerFlowParamsBean.endDate,
                    mPassengerFlowParamsBean.filterparams, mPassengerFlowParamsBean.group_id, new MemberCallBackListener<PassengerInversionRateEntity>() {
                @Override
                public void onRequestSuccess(PassengerInversionRateEntity entity) {
                    // Ignores a response that arrives after the fragment has been detached, since
                    // every step below needs resources or the activity.
                    if (getActivity() == null) return;
                    setZhlzl(entity);
                    setZtzhl(entity);
                    // Chains the earlier-period request and passes this response along, so the
                    // chart is drawn once with both periods; on failure null is passed and
                    // setKeliuZhl draws an empty chart.
                    requestLastPassengerZhl(isHbOrTb, entity);
                }

                @Override
                public void onRequestFailed(VolleyEntity volleyError) {
                    requestLastPassengerZhl(isHbOrTb, null);
                }

                // Fills the six value views and four date titles; it returns without changes for a
                // null response or data, leaving earlier text in place.
                private void setZhlzl(PassengerInversionRateEntity entity){
                    if(entity == null || entity.data == null) return;
                    if (entity.data.overview != null) {
                        // JUtils.stringToFloat parses the counts; the divisions below are guarded
                        // so that a zero denominator shows "--" instead of a division result.
                        float all = JUtils.stringToFloat(entity.data.overview.all);
                        float pass = JUtils.stringToFloat(entity.data.overview.pass_count);
                        float trade = JUtils.stringToFloat(entity.data.overview.trade_count);

                        // The first ratio is all over pass: for example, pass 200 and all 50 give
                        // 50*100/200 = 25, formatted with the comm_str_float_2 pattern.
                        if (pass > 0) {
                            String s = String.format(getString(R.string.comm_str_float_2), all * 100 / pass);
                            tv_zhl_compare1.setText(s, "%");
                        } else {
                            tv_zhl_compare1.setText("--", "%");
                        }

                        // The fourth ratio is trade over all: for example, all 50 and trade 10
                        // give 10*100/50 = 20.
                        if (all > 0) {
                            String s = String.format(getString(R.string.comm_str_float_2), trade * 100 / all);
                            tv_zhl_compare4.setText(s, "%");
                        } else {
                            tv_zhl_compare4.setText("--", "%");
                        }
                    }

                    // Each min or max entry is checked on its own, so a missing or empty date or
                    // value shows "--" only in that slot; dates are converted by yyyymmddTommdd.
                    if (entity.data.statics != null) {
                        PassengerInversionRateEntity.StaticsBean.TradeMinBean trade_min = entity.data.statics.trade_min;
                        PassengerInversionRateEntity.StaticsBean.TradeMaxBean trade_max = entity.data.statics.trade_max;
                        PassengerInversionRateEntity.StaticsBean.PassMinBean pass_min = entity.data.statics.pass_min;
                        PassengerInversionRateEntity.StaticsBean.PassMaxBean pass_max = entity.data.statics.pass_max;

                        tv_zhl_detail_title2.setText(getString(R.string.gkfx_ketj38) + "(" + ((pass_max == null || TextUtils.isEmpty(pass_max.date)) ? "--" : DateUtils.getInstance().yyyymmddTommdd(pass_max.date)) + ")");
                        tv_zhl_compare2.setText((pass_max == null || TextUtils.isEmpty(pass_max.value)) ? "--" : pass_max.value, "%");
                        tv_zhl_detail_title3.setText(getString(R.string.gkfx_ketj39) + "(" + ((pass_min == null || TextUtils.isEmpty(pass_min.date)) ? "--" : DateUtils.getInstance().yyyymmddTommdd(pass_min.date)) + ")");
                        tv_zhl_compare3.setText((pass_min == null || TextUtils.isEmpty(pass_min.value)) ? "--" : pass_min.value, "%");

                        tv_zhl_detail_title5.setText(getString(R.string.gkfx_ketj41) + "(" + ((trade_max == null || TextUtils.isEmpty(trade_max.date)) ? "--" : DateUtils.getInstance().yyyymmddTommdd(trade_max.date)) + ")");
                        tv_zhl_compare5.setText((trade_max == null || TextUtils.isEmpty(trade_max.value)) ? "--" : trade_max.value, "%");
                        tv_zhl_detail_title6.setText(getString(R.string.gkfx_ketj42) + "(" + ((trade_min == null || TextUtils.isEmpty(trade_min.date)) ? "--" : DateUtils.getInstance().yyyymmddTommdd(trade_min.date)) + ")");
                        tv_zhl_compare6.setText((trade_min == null || TextUtils.isEmpty(trade_min.value)) ? "--" : trade_min.value, "%");
                    }
                }

                // Rebuilds the funnel and its three tag rows; ll_tag is cleared first so repeated
                // requests do not add rows again.
                private void setZtzhl(PassengerInversionRateEntity entity) {
                    ll_tag.removeAllViews();
                    List<FunnelData> funnelDatas = new ArrayList<>();
                    long pass = 0, all = 0, trade = 0;
                    // A stage is added to the funnel only when its count string is present and not
                    // exactly "0", so the funnel can hold from zero to three segments in pass,
                    // all, trade order.
                    if (entity != null && entity.data != null &&
                            entity.data.overview != null && entity.data.overview.pass_count != null &&
                            !TextUtils.equals(entity.data.overview.pass_count, "0")) {
                        FunnelData data = new FunnelData();
                        data.color = Color.parseColor("#1890FF");
                        // The count is kept in pass so the tag row below can show it; stages that
                        // are skipped leave their variable at 0.
                        pass = Long.parseLong(entity.data.overview.pass_count);
                        data.value = pass;

                        funnelDatas.add(data);
                    }
                    if (entity != null && entity.data != null &&
                            entity.data.overview != null && entity.data.overview.all != null &&
                            !TextUtils.equals(entity.data.overview.all, "0")) {
                        FunnelData data = new FunnelData();
                        data.color = Color.parseColor("#13C2C2");
                        all = Long.parseLong(entity.data.overview.all);
                        data.value = all;

                        funnelDatas.add(data);
                    }
                    if (entity != null && entity.data != null &&
                            entity.data.overview != null && entity.data.overview.trade_count != null &&
                            !TextUtils.equals(entity.data.overview.trade_count, "0")) {
                        FunnelData data = new FunnelData();
                        data.color = Color.parseColor("#20C953");
                        trade = Long.parseLong(entity.data.overview.trade_count);
                        data.value = trade;

                        funnelDatas.add(data);
                    }
                    // The funnel renders only the stages collected above.
                    mFunnelChart.renderData(funnelDatas);

                    // Three tag rows are always added, one per stage, with the same colour strings
                    // as the funnel segments and the counts gathered above, or 0 for skipped
                    // stages.
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_zhl_tag, null);
                    View tag = view.findViewById(R.id.tag);
                    TextView tv_tag_name = (TextView) view.findViewById(R.id.tag_name);
                    TextView tv_tag_num = (TextView) view.findViewById(R.id.tag_num);
                    tag.setBackgroundColor(Color.parseColor("#1890FF"));
                    tv_tag_name.setText(R.string.gkfx_ketj185);
                    tv_tag_num.setText(String.valueOf(pass));
                    ll_tag.addView(view);

                    View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_zhl_tag, null);
                    View tag2 = view2.findViewById(R.id.tag);
                    TextView tv_tag_name2 = (TextView) view2.findViewById(R.id.tag_name);
                    TextView tv_tag_num2 = (TextView) view2.findViewById(R.id.tag_num);
                    tag2.setBackgroundColor(Color.parseColor("#13C2C2"));
                    tv_tag_name2.setText(R.string.gkfx_ketj186);
                    tv_tag_num2.setText(String.valueOf(all));
                    ll_tag.addView(view2);

                    View view3 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_zhl_tag, null);
                    View tag3 = view3.findViewById(R.id.tag);
                    TextView tv_tag_name3 = (TextView) view3.findViewById(R.id.tag_name);
                    TextView tv_tag_num3 = (TextView) view3.findViewById(R.id.tag_num);
                    tag3.setBackgroundColor(Color.parseColor("#20C953"));
                    tv_tag_name3.setText(R.string.gkfx_ketj187);
                    tv_tag_num3.setText(String.valueOf(trade));
                    ll_tag.addView(view3);
                    // Uses the same two ratios as setZhlzl but shows "0" instead of "--" for a
                    // zero denominator; when overview is missing the label keeps its previous
                    // text, which starts as "0","0".
                    if (entity != null && entity.data != null && entity.data.overview != null) {
                        float allf = JUtils.stringToFloat(entity.data.overview.all);
                        float passf = JUtils.stringToFloat(entity.data.overview.pass_count);
                        float trade2 = JUtils.stringToFloat(entity.data.overview.trade_count);
                        String pass_all = passf > 0 ? String.format(getString(R.string.comm_str_float_2), allf * 100 / passf) : "0";
                        String trade_all = allf > 0 ? String.format(getString(R.string.comm_str_float_2), trade2 * 100 / allf) : "0";
                        tv_down_label.setText(getString(R.string.gkfx_ketj80,pass_all,trade_all));
                    }

                }
            });
    }


    /**
     * 请求 上一个周期的 客流转化率
     */
    private void requestLastPassengerZhl(boolean isHb, PassengerInversionRateEntity entity) {
        // Same guard as the first request: nothing is requested without parameters or an attached
        // activity.
        if (mPassengerFlowParamsBean != null && getActivity() != null) {
            // Starts with the hb earlier range and switches to the tb range when isHb is false;
            // the flag passed in is the value at the time the first response came back.
            String StartDate = mPassengerFlowParamsBean.hbLastStartDate;
            String EndDate = mPassengerFlowParamsBean.hbLastEndDate;
            if (!isHb) {
                StartDate = mPassengerFlowParamsBean.tbLastStartDate;
                EndDate = mPassengerFlowParamsBean.tbLastEndDate;
            }
            // Recomputes the module ids with the same two ids as the first request.
            String modelid2 = MemberUtils.getInstance().getModelIdStr(new String[]{"91", "92"});
            if (!TextUtils.isEmpty(modelid2))
                CMemberManageManager.getInstance().request_aggs_passengerflowaggs_inversion_rate(modelid2, mPassengerFlowParamsBean.selectStoreIds, mPassengerFlowParamsBean.selectdeviceIds, StartDate, EndDate,
                        mPassengerFlowParamsBean.filterparams, mPassengerFlowParamsBean.group_id, new MemberCallBackListener<PassengerInversionRateEntity>() {
                    @Override
                    public void onRequestSuccess(PassengerInversionRateEntity lastentity) {
                        // entity is the current-period response captured from the first callback;
                        // lastentity is this earlier-period response.
                        setKeliuZhl(entity, lastentity);
                    }

                    @Override
                    public void onRequestFailed(VolleyEntity volleyError) {
                        setKeliuZhl(entity, null);
                    }

                    // Builds the bar and line series and the tooltip; when data is missing it
                    // still calls setData with empty lists, so a stale chart is replaced.
                    private void setKeliuZhl(PassengerInversionRateEntity entity, PassengerInversionRateEntity lastentity) {
                        if (getActivity() == null) return;
                        // Hides the loading stub; on this path it happens after both requests have
                        // finished.
                        hideViewStubLoading();
                        List<List<BarBean>> column_datas = new ArrayList<>();
                        List<List<BarBean>> line_datas = new ArrayList<>();
                        List<String> date_datas = new ArrayList<>();
                        List<BarBean> zhl_zxl_naxt = new ArrayList<>();
                        List<BarBean> zhl_zxl_last = new ArrayList<>();
                        List<BarBean> zhl_zxl_ztzhl = new ArrayList<>();
                        List<BarBean> zhl_zxl_lastztzhl = new ArrayList<>();
                        // Both responses must have lists of the same non-zero size, because
                        // entries are paired by index i; otherwise every series stays empty.
                        if (lastentity != null && lastentity.data != null && entity != null
                                && entity.data != null) {
                            List<PassengerInversionRateEntity.ListBean> listBeenNext = entity.data.list;
                            List<PassengerInversionRateEntity.ListBean> listBeenlast = lastentity.data.list;
                            if (listBeenNext != null && listBeenNext.size() > 0 && listBeenlast != null && listBeenlast.size() > 0
                                    && listBeenNext.size() == listBeenlast.size()) {
                                // Each index gives one date: three bar values from the current
                                // period and four rate points, two current and two earlier.
                                for (int i = 0; i < listBeenNext.size(); i++) {
                                    List<BarBean> column_data = new ArrayList<>();
                                    float pass = JUtils.stringToFloat(listBeenNext.get(i).pass_count);
                                    float all = JUtils.stringToFloat(listBeenNext.get(i).all);
                                    float trade = JUtils.stringToFloat(listBeenNext.get(i).trade_count);
                                    float lastpass = JUtils.stringToFloat(listBeenlast.get(i).pass_count);
                                    float lastall = JUtils.stringToFloat(listBeenlast.get(i).all);
                                    float lasttrade = JUtils.stringToFloat(listBeenlast.get(i).trade_count);
                                    // The pass and all bars use the gkfx_ketj172 unit, which is
                                    // also the chart's first unit, and the trade bar uses
                                    // gkfx_ketj173.
                                    column_data.add(new BarBean(pass,getString(R.string.gkfx_ketj172)));
                                    column_data.add(new BarBean(all,getString(R.string.gkfx_ketj172)));
                                    column_data.add(new BarBean(trade,getString(R.string.gkfx_ketj173)));
                                    column_datas.add(column_data);

                                    // The x-axis labels come only from the current-period dates;
                                    // earlier-period dates are not shown.
                                    date_datas.add(DateUtils.getInstance().yyyymmddTommdd(listBeenNext.get(i).date));
                                    //[0] //本期 整体转化率
                                    String passz = pass > 0 ? String.format(Locale.US, getString(R.string.comm_str_float_2), all * 100 / pass) : "0";
                                    // The rate is formatted with Locale.US so that
                                    // Float.parseFloat can read the decimal point back; for
                                    // example, pass 120 and all 30 give 30*100/120 = 25. A zero
                                    // denominator gives "0".
                                    zhl_zxl_naxt.add(new BarBean(Float.parseFloat(passz), "%"));
                                    //[1] //上期 整体转化率
                                    String passy = lastpass > 0 ? String.format(Locale.US, getString(R.string.comm_str_float_2), lastall * 100 / lastpass) : "0";
                                    zhl_zxl_last.add(new BarBean(Float.parseFloat(passy), "%"));
                                    //[2] //本期 逛店转化率
                                    String all_trade = all > 0 ? String.format(Locale.US, getString(R.string.comm_str_float_2), trade * 100 / all) : "0";
                                    zhl_zxl_ztzhl.add(new BarBean(Float.parseFloat(all_trade), "%"));
                                    //[3] //上期 逛店转化率
                                    String lastall_trade = lastall > 0 ? String.format(Locale.US, getString(R.string.comm_str_float_2), lasttrade * 100 / lastall) : "0";
                                    zhl_zxl_lastztzhl.add(new BarBean(Float.parseFloat(lastall_trade), "%"));
                                }
                                // Adds the series in the same order as contents2 and the line
                                // colours, so a series, its legend text and its colour share one
                                // index.
                                line_datas.add(zhl_zxl_naxt);
                                line_datas.add(zhl_zxl_last);
                                line_datas.add(zhl_zxl_ztzhl);
                                line_datas.add(zhl_zxl_lastztzhl);
                            }
                        }
                        // date_datas must have one entry per column and per line point, which the
                        // loop above keeps by adding to all of them together.
                        zhlchart.setData(column_datas, line_datas, date_datas);
                        // The tooltip reads the lists built in this call by the tapped position:
                        // three bar values with their units, then the four rates with "%".
                        zhlchart.setBarClickLis(new BarLineChart.BarClickLis() {
                            @Override
                            public void onSelect(PointF mCurr, int position) {

                                List<BarBean> one = column_datas.get(position);

                                ChartViewUtils.ChartAboveViewBean ca = new ChartViewUtils.ChartAboveViewBean();
                                ca.title = date_datas.get(position);
                                List<ChartViewUtils.ColorTextBean> mS = new ArrayList<>();
                                ChartViewUtils.ColorTextBean s;
                                s = new ChartViewUtils.ColorTextBean();
                                s.color = zhlchart.getBarColor()[0];
                                // Bar values are cast to long, so a count of 123.0 shows as the
                                // label followed by 123 and its unit; rates keep their float form,
                                // for example 25.0.
                                s.text = contents1[0] + (long) one.get(0).getNum() + one.get(0).getName();
                                mS.add(s);
                                s = new ChartViewUtils.ColorTextBean();
                                s.color = zhlchart.getBarColor()[1];
                                s.text = contents1[1] + (long) one.get(1).getNum() + one.get(1).getName();
                                mS.add(s);
                                s = new ChartViewUtils.ColorTextBean();
                                s.color = zhlchart.getBarColor()[2];
                                s.text = contents1[2] + (long) one.get(2).getNum() + one.get(2).getName();
                                mS.add(s);

                                s = new ChartViewUtils.ColorTextBean();
                                s.color = zhlchart.getLineColor()[0];
                                s.text = contents2[0] + zhl_zxl_naxt.get(position).getNum() + zhl_zxl_naxt.get(position).getName();
                                mS.add(s);
                                s = new ChartViewUtils.ColorTextBean();
                                s.color = zhlchart.getLineColor()[1];
                                s.text = contents2[1] + zhl_zxl_last.get(position).getNum() + zhl_zxl_last.get(position).getName();
                                mS.add(s);
                                s = new ChartViewUtils.ColorTextBean();
                                s.color = zhlchart.getLineColor()[2];
                                s.text = contents2[2] + zhl_zxl_ztzhl.get(position).getNum() + zhl_zxl_ztzhl.get(position).getName();
                                mS.add(s);
                                s = new ChartViewUtils.ColorTextBean();
                                s.color = zhlchart.getLineColor()[3];
                                s.text = contents2[3] + zhl_zxl_lastztzhl.get(position).getNum() + zhl_zxl_lastztzhl.get(position).getName();
                                mS.add(s);

                                ca.colorTextList = mS;
                                // Draws the tooltip in zhlchartLL at the touch point, and
                                // requestPassengerZhl removes it when it reloads.
                                ChartViewUtils.addView2(zhlchartLL, mCurr.x, mCurr.y, ca);
                            }

                        });
                        // Any move on the chart removes the tooltip, so it never stays over a
                        // point that has scrolled away.
                        zhlchart.setBarMoveLis(new BarLineChart.BarMoveLis() {
                            @Override
                            public void onMove() {
                                ChartViewUtils.removeView(zhlchartLL);
                            }
                        });
                    }
                });
        }
    }

    /**
     * Only scrolls while the fragment is attached, because the scroll view is looked up from the
     * fragment's root view v.
     */
    public void scrollToTop() {
        if (isAdded()) {
            View mScrollview = v.findViewById(R.id.id_scrollview);
            mScrollview.scrollTo(0, 0);
        }
    }
}
