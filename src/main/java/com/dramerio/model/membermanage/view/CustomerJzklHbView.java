/*
 * Compound RelativeLayout that inflates the same six-row comparison layout as CustomerHbView3,
 * with a fixed row order and its own period label. setDefaultData takes a default previous-period
 * bean from CustomerSelectDateViewNew and writes the six titles. setDataKeLiu then fills the rows,
 * computing rows 3 and 6 as percentage ratios of trade_count, all and pass_count. Each row's value
 * and change go through setTextViewComparePercent, whose body matches the one in CustomerHbView3.
 */
package com.dramerio.model.membermanage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.frame.lib.utils.JUtils;
import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.http.entity.CustomerJzklOverviewEntity;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.thridpart.utils.LanguageUtils;

public class CustomerJzklHbView extends RelativeLayout {
    TextView tv_compare_last;
    CompareTextView tv_compare1;
    CompareTextView tv_compare2;
    CompareTextView tv_compare3;
    CompareTextView tv_compare4;
    CompareTextView tv_compare5;
    CompareTextView tv_compare6;
    CompareTextView2 tv_compare_hb_1;
    CompareTextView2 tv_compare_hb_2;
    CompareTextView2 tv_compare_hb_3;
    CompareTextView2 tv_compare_hb_4;
    CompareTextView2 tv_compare_hb_5;
    CompareTextView2 tv_compare_hb_6;

    LinearLayout lay_compare_hb_1;
    LinearLayout lay_compare_hb_2;
    LinearLayout lay_compare_hb_3;
    LinearLayout lay_compare_hb_4;
    LinearLayout lay_compare_hb_5;
    LinearLayout lay_compare_hb_6;

    TextView tv_compare_hb_title_1;
    TextView tv_compare_hb_title_2;
    TextView tv_compare_hb_title_3;
    TextView tv_compare_hb_title_4;
    TextView tv_compare_hb_title_5;
    TextView tv_compare_hb_title_6;

    /**
     * The period shown in the label, set through setLastSelectDayInfo; it may be null, and then a
     * fixed fallback string is shown.
     */
    CustomerSelectDateViewNew.LastSelectDayBean mLastSelectDayBean;

    public CustomerJzklHbView(Context context) {
        this(context, null);
    }

    public CustomerJzklHbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Attaches the layout's children to this view, and the lookups below depend on that.
        // Unlike CustomerHbView3, no click handling is set up here.
        LayoutInflater.from(context).inflate(R.layout.fragment_cus_jzkl_hb, this);
        tv_compare_last = findViewById(R.id.tv_compare_last);
        tv_compare1 = findViewById(R.id.tv_compare1);
        tv_compare2 = findViewById(R.id.tv_compare2);
        tv_compare3 = findViewById(R.id.tv_compare3);
        tv_compare4 = findViewById(R.id.tv_compare4);
        tv_compare5 = findViewById(R.id.tv_compare5);
        tv_compare6 = findViewById(R.id.tv_compare6);

        tv_compare_hb_1 = findViewById(R.id.tv_compare_hb_1);
        tv_compare_hb_2 = findViewById(R.id.tv_compare_hb_2);
        tv_compare_hb_3 = findViewById(R.id.tv_compare_hb_3);
        tv_compare_hb_4 = findViewById(R.id.tv_compare_hb_4);
        tv_compare_hb_5 = findViewById(R.id.tv_compare_hb_5);
        tv_compare_hb_6 = findViewById(R.id.tv_compare_hb_6);

        lay_compare_hb_1 = findViewById(R.id.lay_compare_hb_1);
        lay_compare_hb_2 = findViewById(R.id.lay_compare_hb_2);
        lay_compare_hb_3 = findViewById(R.id.lay_compare_hb_3);
        lay_compare_hb_4 = findViewById(R.id.lay_compare_hb_4);
        lay_compare_hb_5 = findViewById(R.id.lay_compare_hb_5);
        lay_compare_hb_6 = findViewById(R.id.lay_compare_hb_6);

        tv_compare_hb_title_1 = findViewById(R.id.tv_compare_hb_title_1);
        tv_compare_hb_title_2 = findViewById(R.id.tv_compare_hb_title_2);
        tv_compare_hb_title_3 = findViewById(R.id.tv_compare_hb_title_3);
        tv_compare_hb_title_4 = findViewById(R.id.tv_compare_hb_title_4);
        tv_compare_hb_title_5 = findViewById(R.id.tv_compare_hb_title_5);
        tv_compare_hb_title_6 = findViewById(R.id.tv_compare_hb_title_6);
    }

    public CustomerSelectDateViewNew.LastSelectDayBean getLastSelectDayBean() {
        return mLastSelectDayBean;
    }

    /**
     * Stores the bean and uses its toString as the label text.
     */
    public void setLastSelectDayInfo(CustomerSelectDateViewNew.LastSelectDayBean lastSelectDayBean) {
        this.mLastSelectDayBean = lastSelectDayBean;
        if (lastSelectDayBean != null) {
            tv_compare_last.setText(mLastSelectDayBean.toString());
        } else {
            tv_compare_last.setText(getContext().getString(R.string.repeatcustomer5));
        }
    }

    /**
     * Passes the day value with two null arguments to
     * CustomerSelectDateViewNew.getLastSelectDayBean and shows the result as the default period.
     */
    private void setDefaultDate(int day) {
        new CustomerSelectDateViewNew(getContext());
        CustomerSelectDateViewNew.LastSelectDayBean bean = CustomerSelectDateViewNew.getLastSelectDayBean(day, null, null, getContext());
        setLastSelectDayInfo(bean);
    }

    /**
     * Always uses day value 2 for the default period, then writes fixed titles. setDataKeLiu later
     * switches title 5 according to isLast.
     */
    public void setDefaultData() {
        setDefaultDate(2);
        tv_compare_hb_title_1.setText(getContext().getString(R.string.jzkl_str2));
        tv_compare_hb_title_2.setText(getContext().getString(R.string.jzkl_str3));
        tv_compare_hb_title_3.setText(getContext().getString(R.string.jzkl_str4));
        tv_compare_hb_title_4.setText(getContext().getString(R.string.jzkl_str5));
        tv_compare_hb_title_5.setText(getContext().getString(R.string.jzkl_str8));
        tv_compare_hb_title_6.setText(getContext().getString(R.string.jzkl_str9));
    }

    /**
     * isLast selects title 5 before the null check, so the title changes even when no data is
     * shown.
     */
    public void setDataKeLiu(CustomerJzklOverviewEntity.DataBean jzklBean, CustomerJzklOverviewEntity.DataBean lastBean, boolean isLast) {
        if (isLast) {
            tv_compare_hb_title_5.setText(getContext().getString(R.string.jzkl_str6));
        } else {
            tv_compare_hb_title_5.setText(getContext().getString(R.string.jzkl_str8));
        }
        // When both beans are null, the rows keep their earlier content.
        if (jzklBean == null && lastBean == null) {
            return;
        }
        setTextViewComparePercent(getContext(), tv_compare1, tv_compare_hb_1, jzklBean.all, lastBean.all, getContext().getString(R.string.gkfx_ketj172));
        setTextViewComparePercent(getContext(), tv_compare2, tv_compare_hb_2, jzklBean.trade_count, lastBean.trade_count, getContext().getString(R.string.gkfx_ketj173));
        // Row 3 is trade_count / all * 100 for each period; for example, 15 trades with all 60
        // give "25.0". A zero all leaves "0".
        float r1 = StringUtils.strToFloat(jzklBean.trade_count);
        float r2 = StringUtils.strToFloat(jzklBean.all);
        float r3 = StringUtils.strToFloat(lastBean.trade_count);
        float r4 = StringUtils.strToFloat(lastBean.all);
        String result1 = "0";
        String result2 = "0";
        if (r2 != 0) {
            result1 = String.valueOf(r1 / r2 * 100);
        }
        if (r4 != 0) {
            result2 = String.valueOf(r3 / r4 * 100);
        }
        setTextViewComparePercent(getContext(), tv_compare3, tv_compare_hb_3, result1, result2, "%");

        setTextViewComparePercent(getContext(), tv_compare4, tv_compare_hb_4, jzklBean.staff_performance, lastBean.staff_performance, getContext().getString(R.string.gkfx_ketj174));
        setTextViewComparePercent(getContext(), tv_compare5, tv_compare_hb_5, jzklBean.store_performance, lastBean.store_performance, getContext().getString(R.string.gkfx_ketj174));
        // Row 6 is all / pass_count * 100, reusing r2 and r4 from row 3; for example, all 60 and
        // pass_count 240 give "25.0". A zero pass_count leaves "0".
        float pass_count_result1 = StringUtils.strToFloat(jzklBean.pass_count);
        float pass_count_result2 = StringUtils.strToFloat(lastBean.pass_count);
        String pass_count_arg1 = "0";
        String pass_count_arg2 = "0";
        if (pass_count_result1 != 0) {
            pass_count_arg1 = String.valueOf(r2 / pass_count_result1 * 100);
        }
        if (pass_count_result2 != 0) {
            pass_count_arg2 = String.valueOf(r4 / pass_count_result2 * 100);
        }
        setTextViewComparePercent(getContext(), tv_compare6, tv_compare_hb_6, pass_count_arg1, pass_count_arg2, "%");
    }

    /**
     * Follows the same rules as CustomerHbView3.setTextViewComparePercent: an empty current shows
     * "--" with the unit, a non-positive last shows "--" as the change, and otherwise the change
     * is the difference times 100 over last. For example, 50 against 40 gives 25, shown as rising.
     */
    public static void setTextViewComparePercent(Context context, CompareTextView compareTextView, CompareTextView2 currentTextView, String current, String last, String unit) {
        if (!TextUtils.isEmpty(current)) {
            String strKeliu = JUtils.dataUnit(LanguageUtils.isZh(), JUtils.stringToFloat(current), context);
            currentTextView.setText(strKeliu, unit);
        }
        float r1 = 0;
        float r2 = 0;
        if (!TextUtils.isEmpty(current)) {
            r1 = com.dramerio.model.util.StringUtils.strToFloat(current);
        } else {
            currentTextView.setText("--", unit);
        }
        if (!TextUtils.isEmpty(last)) {
            r2 = com.dramerio.model.util.StringUtils.strToFloat(last);
        }
        // A non-positive current against a positive last is reported as a 100% drop without any
        // arithmetic.
        if (r2 > 0) {
            if (r1 > 0) {
                if (r1 >= r2) {
                    float result = (r1 - r2) * 100 / r2;
                    String strP = String.format(context.getString(com.dramerio.library.model.thridpart.R.string.comm_str_float_2), result);
                    strP = String.format(context.getString(com.dramerio.library.model.thridpart.R.string.comm_percent_str), strP);
                    compareTextView.setText(true, strP);//上升
                } else {
                    float result = (r2 - r1) * 100 / r2;
                    String strP = String.format(context.getString(com.dramerio.library.model.thridpart.R.string.comm_str_float_2), result);
                    strP = String.format(context.getString(com.dramerio.library.model.thridpart.R.string.comm_percent_str), strP);
                    compareTextView.setText(false, strP);//下降
                }
            } else {
                compareTextView.setText(false, "100%");//下降
            }
        } else {
            compareTextView.setDefaultText("--");
        }
    }

}
