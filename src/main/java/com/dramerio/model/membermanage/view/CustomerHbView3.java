/*
 * Compound RelativeLayout that inflates a six-row comparison layout and shows, for each row, a
 * current value and its percentage change against a previous period. setDefaultData should run
 * before setDataKeLiu because it stores isJzkl, which picks the row titles and the entity fields
 * that feed rows 3 and 4. Left and right clicks on the title button flip isHbOrTb, redraw the
 * period label from the stored ChooseTimeBean and then forward the click to an outside listener.
 * Rows 5 and 6 are ratios built from the entity's rate and trade_count fields, shown with a
 * percent unit.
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
import com.dramerio.model.thridpart.db.ChooseTimeBean;
import com.dramerio.model.thridpart.utils.LanguageUtils;
import com.dramerio.model.thridpart.view.ComItemTitleButton;

public class CustomerHbView3 extends RelativeLayout {
    ComItemTitleButton itemtitlebutton;
    TextView tv_compare_last;
    /**
     * Each row pairs a CompareTextView, which receives the change text, with a CompareTextView2 of
     * the same number, which receives the current value; the title views name each row.
     */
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
     * Tracks the title button's active side: true at start and after a left click, false after a
     * right click; ChooseTimeBean.text uses it to choose the period label.
     */
    boolean isHbOrTb = true;

    public boolean isHb() {
        return isHbOrTb;
    }

    /**
     * May be null; each click is forwarded only after this view has updated its own label.
     */
    private ComItemTitleButton.CustomerItemViewClicklistener mCustomerItemViewClicklistener;

    public void setCustomerItemViewClicklistener(ComItemTitleButton.CustomerItemViewClicklistener listener) {
        this.mCustomerItemViewClicklistener = listener;
    }

    public CustomerHbView3(Context context) {
        this(context, null);
    }

    public CustomerHbView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout's children directly to this view, so
        // every findViewById below depends on this call running first.
        LayoutInflater.from(context).inflate(R.layout.fragment_cus_jzkl_hb, this);
        itemtitlebutton = findViewById(R.id.itemtitlebutton);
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

        // The label is redrawn only once a ChooseTimeBean is stored; a click before that still
        // flips the flag, but the old text stays.
        itemtitlebutton.setCustomerItemViewClicklistener(new ComItemTitleButton.CustomerItemViewClicklistener() {

            @Override
            public void clickLeftBtn() {
                isHbOrTb = true;
                if (chooseTime != null) {
                    tv_compare_last.setText(chooseTime.text(isHbOrTb, getContext()));
                }
                if (mCustomerItemViewClicklistener != null) {
                    mCustomerItemViewClicklistener.clickLeftBtn();
                }
            }

            @Override
            public void clickRightBtn() {
                isHbOrTb = false;
                if (chooseTime != null) {
                    tv_compare_last.setText(chooseTime.text(isHbOrTb, getContext()));
                }
                if (mCustomerItemViewClicklistener != null) {
                    mCustomerItemViewClicklistener.clickRightBtn();
                }
            }
        });
    }

    /**
     * Set only by setDefaultData and false by default, so until that call setDataKeLiu fills rows
     * 3 and 4 from member and stay_avg.
     */
    boolean isJzkl;

    /**
     * Redraws the period label with the current isHbOrTb, then writes the six titles; only titles
     * 1, 3 and 4 differ between the two modes.
     */
    public void setDefaultData(boolean isJzkl, ChooseTimeBean chooseTimeBean) {
        this.isJzkl = isJzkl;
        setDefaultDate(chooseTimeBean, isHbOrTb);
        if (!isJzkl) {
            tv_compare_hb_title_1.setText(getContext().getString(R.string.membermanagement_str_jdkl));
            tv_compare_hb_title_2.setText(getContext().getString(R.string.gkfx_ketj5));
            tv_compare_hb_title_3.setText(getContext().getString(R.string.gkfx_ketj6));
            tv_compare_hb_title_4.setText(getContext().getString(R.string.gkfx_ketj7));
            tv_compare_hb_title_5.setText(getContext().getString(R.string.gkfx_ketj8));
            tv_compare_hb_title_6.setText(getContext().getString(R.string.gkfx_ketj9));
        } else {
            tv_compare_hb_title_1.setText(getContext().getString(R.string.gkfx_ketj4));
            tv_compare_hb_title_2.setText(getContext().getString(R.string.gkfx_ketj5));
            tv_compare_hb_title_3.setText(getContext().getString(R.string.jzkl_str5));
            tv_compare_hb_title_4.setText(getContext().getString(R.string.jzkl_str8));

            tv_compare_hb_title_5.setText(getContext().getString(R.string.gkfx_ketj8));
            tv_compare_hb_title_6.setText(getContext().getString(R.string.gkfx_ketj9));
        }
    }

    ChooseTimeBean chooseTime;

    /**
     * Private overload that also writes isHbOrTb; setDefaultData passes the field's own value, so
     * the flag keeps its state. A null bean shows a fixed string resource instead of a period
     * label.
     */
    private void setDefaultDate(ChooseTimeBean chooseTimeBean, boolean isHbOrTb) {
        this.isHbOrTb = isHbOrTb;
        this.chooseTime = chooseTimeBean;
        if (chooseTimeBean != null) {
            tv_compare_last.setText(chooseTimeBean.text(isHbOrTb, getContext()));
        } else {
            tv_compare_last.setText(getContext().getString(R.string.repeatcustomer5));
        }
    }

    /**
     * Replaces only the stored period and keeps the current tab, so later clicks render labels for
     * this bean.
     */
    public void setDefaultDate(ChooseTimeBean chooseTimeBean) {
        this.chooseTime = chooseTimeBean;
        if (chooseTimeBean != null) {
            tv_compare_last.setText(chooseTimeBean.text(isHbOrTb, getContext()));
        } else {
            tv_compare_last.setText(getContext().getString(R.string.repeatcustomer5));
        }
    }

    /**
     * Fills the rows from the current (jzklBean) and previous (lastBean) data. In jzkl mode,
     * isLast selects title 4 before the null check, so the title changes even when no data
     * follows.
     */
    public void setDataKeLiu(CustomerJzklOverviewEntity.DataBean jzklBean, CustomerJzklOverviewEntity.DataBean lastBean, boolean isLast) {
        if (isJzkl) {
            if (isLast) {
                tv_compare_hb_title_4.setText(getContext().getString(R.string.jzkl_str6));
            } else {
                tv_compare_hb_title_4.setText(getContext().getString(R.string.jzkl_str8));
            }
        }
        // When both beans are null, every row keeps what it showed before.
        if (jzklBean == null && lastBean == null) {
            return;
        }
        setTextViewComparePercent(getContext(), tv_compare1, tv_compare_hb_1, jzklBean.all, lastBean.all, "");
        setTextViewComparePercent(getContext(), tv_compare2, tv_compare_hb_2, jzklBean.pass_count, lastBean.pass_count, "");
        // An empty or zero current pass_count switches the row 2 value view to its setGdsbTip
        // state, after the normal text has been written.
        if (TextUtils.isEmpty(jzklBean.pass_count) || JUtils.stringToFloat(jzklBean.pass_count) == 0) {
            tv_compare_hb_2.setGdsbTip();
        }
        if (!isJzkl) {
            setTextViewComparePercent(getContext(), tv_compare3, tv_compare_hb_3, jzklBean.member, lastBean.member, "");
            setTextViewComparePercent(getContext(), tv_compare4, tv_compare_hb_4, jzklBean.stay_avg, lastBean.stay_avg, "");
            if (TextUtils.isEmpty(jzklBean.stay_avg) || JUtils.stringToFloat(jzklBean.stay_avg) == 0) {
                tv_compare_hb_4.setLdsbTip();
            }
        } else {
            //分别显示为员工业绩、店铺业绩
            setTextViewComparePercent(getContext(), tv_compare3, tv_compare_hb_3, jzklBean.staff_performance, lastBean.staff_performance, getContext().getString(R.string.gkfx_ketj174));
            setTextViewComparePercent(getContext(), tv_compare4, tv_compare_hb_4, jzklBean.store_performance, lastBean.store_performance, getContext().getString(R.string.gkfx_ketj174));
        }

        // The last_* locals hold jzklBean's values and the tradeRate_* locals hold lastBean's. Row
        // 5 is rate.all / rate.pass_count * 100 for each period; for example, rate.all 30 and
        // rate.pass_count 120 give "25.0".
        float last_tradeRate = StringUtils.strToFloat(jzklBean != null ? jzklBean.rate.pass_count : "0");
        float last_tradeRate_all = StringUtils.strToFloat(jzklBean != null ? jzklBean.rate.all : "0");
        float tradeRate_pass = StringUtils.strToFloat(lastBean != null ? lastBean.rate.pass_count : "0");
        float tradeRate_all = StringUtils.strToFloat(lastBean != null ? lastBean.rate.all : "0");
        String rate1 = "0";
        String rate2 = "0";
        // A zero divisor leaves "0". On the current side that reads as a 100% drop when the
        // previous value is positive; on the previous side it makes the change show "--".
        if (last_tradeRate != 0) {
            rate1 = String.valueOf(last_tradeRate_all / last_tradeRate * 100);
        }
        if (tradeRate_pass != 0) {
            rate2 = String.valueOf(tradeRate_all / tradeRate_pass * 100);
        }
        setTextViewComparePercent(getContext(), tv_compare5, tv_compare_hb_5, rate1, rate2, "%");
        // rate1 is never empty at this point, so the tip appears only when the current ratio is
        // zero, including the zero-divisor case.
        if (TextUtils.isEmpty(rate1) || JUtils.stringToFloat(rate1) == 0) {
            tv_compare_hb_5.setGdsbTip();
        }
        // Row 6 is trade_count / rate.all * 100, reusing the row 5 rate.all values as divisors;
        // for example, trade_count 6 and rate.all 30 give "20.0".
        float last_trade = StringUtils.strToFloat(jzklBean != null ? jzklBean.trade_count : "0");
        float tradeRate_trade = StringUtils.strToFloat(lastBean != null ? lastBean.trade_count : "0");
        String rate3 = "0";
        String rate4 = "0";
        if (last_tradeRate_all != 0) {
            rate3 = String.valueOf(last_trade / last_tradeRate_all * 100);
        }
        if (tradeRate_all != 0) {
            rate4 = String.valueOf(tradeRate_trade / tradeRate_all * 100);
        }
        setTextViewComparePercent(getContext(), tv_compare6, tv_compare_hb_6, rate3, rate4, "%");
    }

    /**
     * Writes current into the value view, scaled through JUtils.dataUnit with the unit appended,
     * or "--" when empty. Writes the change from last into the compare view. Example: current
     * "120" and last "100" give (120-100)*100/100 = 20, formatted with two string resources and
     * shown as rising; current "80" gives 20 shown as falling.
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
        // Without a positive previous value there is no base to divide by, so the change shows
        // "--". A non-positive current against a positive previous value is reported as a 100%
        // drop without any arithmetic.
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
