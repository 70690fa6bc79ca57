/*
 * A compound view that shows four metric panels for a current period and the change against a
 * previous period. setDataXffx reads counts from two beans and derives four values: trade_count as
 * a percentage of all, total_account/100 per trade, commodity_count per trade, and
 * total_account/100. It writes each value into a CompareTextView2 and each percentage change into
 * a CompareTextView. Clicking a panel reports its index 0–3 to OnclickCallBackListener and moves
 * the selected state to that panel. Panels start disabled until setCanClick(true) is called, while
 * the img_nopos click goes to a separate listener.
 */
package com.dramerio.model.membermanage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.http.entity.FaceCustomerRanalysGkZhlBean;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.thridpart.db.ChooseTimeBean;

import java.util.Locale;

public class CustomerHbView2 extends RelativeLayout implements View.OnClickListener {

    TextView tv_compare_last;
    CompareTextView tv_compare1,tv_compare2,tv_compare3,tv_compare4;
    CompareTextView2 tv_compare_hb_1, tv_compare_hb_2, tv_compare_hb_3, tv_compare_hb_4;
    LinearLayout lay_compare_hb_1, lay_compare_hb_2, lay_compare_hb_3, lay_compare_hb_4;
    TextView tv_compare_hb_title_1, tv_compare_hb_title_2, tv_compare_hb_title_3, tv_compare_hb_title_4;

    ChooseTimeBean chooseTime;
    /**
     * Hold the beans from the last setDataXffx call; they are assigned only when both arguments
     * are non-null.
     */
    FaceCustomerRanalysGkZhlBean nowXffxInfo,lastXffxInfo;
    LinearLayout lay_compare_hb_nopos;
    ImageView img_nopos;

    /**
     * Records the value last passed to setCanClick; the enabling itself is applied directly to the
     * four panels.
     */
    boolean isCanClick;

    private OnclickCallBackListener mOnclickCallBackListener;
    private OnclickNoPosCallBackListener mOnclickNoPosCallBackListener;

    public CustomerHbView2(Context context) {
        this(context, null);
    }

    public CustomerHbView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    /**
     * Inflating with this as root attaches the layout's children, so the findViewById calls that
     * follow can find them; the views must exist before any setter here is called.
     */
    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.fragment_cus_hb2, this);
        tv_compare_last = (TextView) findViewById(R.id.tv_compare_last);
        tv_compare1 = (CompareTextView) findViewById(R.id.tv_compare1);
        tv_compare2 = (CompareTextView) findViewById(R.id.tv_compare2);
        tv_compare3 = (CompareTextView) findViewById(R.id.tv_compare3);
        tv_compare4 = (CompareTextView) findViewById(R.id.tv_compare4);
        tv_compare_hb_1 = (CompareTextView2) findViewById(R.id.tv_compare_hb_1);
        tv_compare_hb_2 = (CompareTextView2) findViewById(R.id.tv_compare_hb_2);
        tv_compare_hb_3 = (CompareTextView2) findViewById(R.id.tv_compare_hb_3);
        tv_compare_hb_4 = (CompareTextView2) findViewById(R.id.tv_compare_hb_4);
        lay_compare_hb_1 = (LinearLayout) findViewById(R.id.lay_compare_hb_1);
        lay_compare_hb_2 = (LinearLayout) findViewById(R.id.lay_compare_hb_2);
        lay_compare_hb_3 = (LinearLayout) findViewById(R.id.lay_compare_hb_3);
        lay_compare_hb_4 = (LinearLayout) findViewById(R.id.lay_compare_hb_4);
        tv_compare_hb_title_1 = (TextView) findViewById(R.id.tv_compare_hb_title_1);
        tv_compare_hb_title_2 = (TextView) findViewById(R.id.tv_compare_hb_title_2);
        tv_compare_hb_title_3 = (TextView) findViewById(R.id.tv_compare_hb_title_3);
        tv_compare_hb_title_4 = (TextView) findViewById(R.id.tv_compare_hb_title_4);
        lay_compare_hb_nopos = (LinearLayout) findViewById(R.id.lay_compare_hb_nopos);
        img_nopos = (ImageView) findViewById(R.id.img_nopos);
        lay_compare_hb_1.setOnClickListener(this);
        lay_compare_hb_2.setOnClickListener(this);
        lay_compare_hb_3.setOnClickListener(this);
        lay_compare_hb_4.setOnClickListener(this);
        img_nopos.setOnClickListener(this);
        // Only the four panels are disabled; img_nopos stays clickable regardless of setCanClick.
        setCanClick(false);
    }

    @Override
    public void onClick(View v) {
        // Each panel passes its zero-based index to the listener, then clears all panels and
        // selects itself. With no listener set, a click neither notifies anyone nor changes the
        // selection. The callback runs before the selection update, so it still sees the previous
        // panel selected.
        int viewId = v.getId();
        if (viewId == R.id.lay_compare_hb_1) {
            if (mOnclickCallBackListener != null) {
                mOnclickCallBackListener.callback(0);
                setAllLayUnSelect();
                lay_compare_hb_1.setSelected(true);
            }
        } else if (viewId == R.id.lay_compare_hb_2) {
            if (mOnclickCallBackListener != null) {
                mOnclickCallBackListener.callback(1);
                setAllLayUnSelect();
                lay_compare_hb_2.setSelected(true);
            }
        } else if (viewId == R.id.lay_compare_hb_3) {
            if (mOnclickCallBackListener != null) {
                mOnclickCallBackListener.callback(2);
                setAllLayUnSelect();
                lay_compare_hb_3.setSelected(true);
            }
        } else if (viewId == R.id.lay_compare_hb_4) {
            if (mOnclickCallBackListener != null) {
                mOnclickCallBackListener.callback(3);
                setAllLayUnSelect();
                lay_compare_hb_4.setSelected(true);
            }
        } else if (viewId == R.id.img_nopos) {
            if (mOnclickNoPosCallBackListener != null) {
                mOnclickNoPosCallBackListener.callback(v);
            }
        }
    }

    /**
     * Selects the first panel without clearing the others or notifying the listener, so it suits
     * only the initial state.
     */
    public void initSelectPosition() {
        lay_compare_hb_1.setSelected(true);
    }

    private void setAllLayUnSelect() {
        lay_compare_hb_1.setSelected(false);
        lay_compare_hb_2.setSelected(false);
        lay_compare_hb_3.setSelected(false);
        lay_compare_hb_4.setSelected(false);
    }

    /**
     * A null date shows the fallback string resource instead of the bean's formatted text.
     */
    public void setDefaultDate(ChooseTimeBean date) {
        chooseTime = date;
        if (date != null) {
            tv_compare_last.setText(chooseTime.text(true, getContext()));
        } else {
            tv_compare_last.setText(getContext().getString(R.string.repeatcustomer5));
        }
    }

    public void setOnclickCallBackListener(OnclickCallBackListener onclickCallBackListener) {
        this.mOnclickCallBackListener = onclickCallBackListener;
    }

    public void setOnclickNoPosCallBackListener(OnclickNoPosCallBackListener onclickNoPosCallBackListener) {
        this.mOnclickNoPosCallBackListener = onclickNoPosCallBackListener;
    }

    /**
     * Only true has an effect: it shows the nopos layout and removes the second panel. False
     * leaves the current visibility as it is.
     */
    public void setPosViewVisible(boolean isVisible) {
        if (isVisible) {
            lay_compare_hb_nopos.setVisibility(VISIBLE);
            lay_compare_hb_2.setVisibility(GONE);
        }
    }

    public void setCanClick(boolean isCanClick) {
        this.isCanClick = isCanClick;
        if (!isCanClick) {
            lay_compare_hb_1.setEnabled(false);
            lay_compare_hb_2.setEnabled(false);
            lay_compare_hb_3.setEnabled(false);
            lay_compare_hb_4.setEnabled(false);
        } else {
            lay_compare_hb_1.setEnabled(true);
            lay_compare_hb_2.setEnabled(true);
            lay_compare_hb_3.setEnabled(true);
            lay_compare_hb_4.setEnabled(true);
        }
    }

    /**
     * Sets the period label through setDefaultDate and fills the four panel titles from string
     * resources; the panel values come separately from setDataXffx.
     */
    public void setXffxData(ChooseTimeBean timeBean) {
        setDefaultDate(timeBean);
        tv_compare_hb_title_1.setText(getContext().getString(R.string.repeatcustomer143));
        tv_compare_hb_title_2.setText(getContext().getString(R.string.repeatcustomer144));
        tv_compare_hb_title_3.setText(getContext().getString(R.string.repeatcustomer145));
        tv_compare_hb_title_4.setText(getContext().getString(R.string.repeatcustomer146));
    }

    /**
     * If either bean is null, the method returns before touching any view, so the previously shown
     * numbers remain. Fields pass through StringUtils.getIntStr and then Long.parseLong or
     * Float.parseFloat, which throw NumberFormatException on non-numeric text.
     */
    public void setDataXffx(FaceCustomerRanalysGkZhlBean lPosInfo, FaceCustomerRanalysGkZhlBean nPosInfo) {
        if (nPosInfo == null || lPosInfo == null) return;
        nowXffxInfo = nPosInfo;
        lastXffxInfo = lPosInfo;
        long nAll = Long.parseLong(StringUtils.getIntStr(nowXffxInfo.all));
        long nTrade_count = Long.parseLong(StringUtils.getIntStr(nowXffxInfo.trade_count));
        // total_account is divided by 100 before use, e.g. 12345 becomes 123.45.
        float nTotal_account = Float.parseFloat(StringUtils.getIntStr(nowXffxInfo.total_account)) / 100;
        long nCommodity_count = Long.parseLong(StringUtils.getIntStr(nowXffxInfo.commodity_count));
        // First metric: trade_count as a percentage of all, e.g. 50 of 200 gives 25. A zero all
        // shows "0" to avoid dividing by zero.
        if (nAll > 0) {
            tv_compare_hb_1.setText(String.format(getContext().getString(R.string.repeatcustomer102), (nTrade_count * 100f) / nAll), "%");
        } else {
            tv_compare_hb_1.setText("0", "%");
        }
        if (nTrade_count > 0) {
            // Second metric: amount per trade, e.g. 123.45 over 5 trades gives 24.69. The second
            // and third metrics both guard on trade_count being greater than 0.
            tv_compare_hb_2.setText(String.format(getContext().getString(R.string.repeatcustomer102), (nTotal_account * 1f) / nTrade_count), getContext().getString(R.string.repeatcustomer191));
        } else {
            tv_compare_hb_2.setText("0" , getContext().getString(R.string.repeatcustomer191));
        }
        if (nTrade_count > 0) {
            tv_compare_hb_3.setText(String.format(getContext().getString(R.string.repeatcustomer102), (nCommodity_count * 1f) / nTrade_count), "");
        } else {
            tv_compare_hb_3.setText("0", "");
        }
        // Fourth metric is the total amount itself, with no division and so no zero guard.
        tv_compare_hb_4.setText("" + String.format(getContext().getString(R.string.repeatcustomer102), nTotal_account), getContext().getString(R.string.repeatcustomer191));
        long oAll = Long.parseLong(StringUtils.getIntStr(lastXffxInfo.all));
        long oTrade_count = Long.parseLong(StringUtils.getIntStr(lastXffxInfo.trade_count));
        float oTotal_account = Float.parseFloat(StringUtils.getIntStr(lastXffxInfo.total_account)) / 100;
        long oCommodity_count = Long.parseLong(StringUtils.getIntStr(lastXffxInfo.commodity_count));
        // Each change block follows the same rule. If the previous period lacks a base, it shows
        // "--". If the previous base exists but the current one doesn't, it shows "-100%".
        // Otherwise it shows (new - old) * 100 / old, e.g. an old rate of 25 and a new rate of 30
        // give 20.
        if (oAll > 0 && oTrade_count > 0) {
            if (nAll > 0 && nTrade_count > 0) {
                float oldxf = oTrade_count * 100f / oAll;
                // Locale.US makes the formatted number use '.' so Float.parseFloat can read it
                // back. The sign test runs on the rounded text, so a change that rounds to zero
                // shows "0%" instead of a signed value.
                String value = String.format(Locale.US, getContext().getString(R.string.repeatcustomer102), ((((nTrade_count * 100f / nAll)) - oldxf) * 100f / oldxf));
                float tempValue = Float.parseFloat(value);
                if (tempValue > 0) {
                    // The boolean passed to CompareTextView.setText is true for an increase and
                    // false for a decrease; the text itself is value wrapped in the
                    // repeatcustomer118 format.
                    tv_compare1.setText(true, String.format(getContext().getString(R.string.repeatcustomer118), value));
                } else if (tempValue == 0) {
                    tv_compare1.setDefaultText("0%");
                } else {
                    tv_compare1.setText(false, String.format(getContext().getString(R.string.repeatcustomer118), value));
                }
            } else {
                tv_compare1.setText(false, "-100%");
            }
        } else {
            tv_compare1.setDefaultText("--");
        }
        // Per-trade amount change, e.g. old 20.00 and new 24.69 give (24.69 - 20) * 100 / 20 =
        // 23.45.
        if (oTrade_count > 0 && oTotal_account > 0) {
            if (nTrade_count > 0 && nTotal_account > 0) {
                float oldkd = oTotal_account * 1f / oTrade_count;
                String value = String.format(Locale.US, getContext().getString(R.string.repeatcustomer102), ((((nTotal_account * 1f / nTrade_count)) - oldkd) * 100f / oldkd));
                float tempValue = Float.parseFloat(value);
                if (tempValue > 0) {
                    tv_compare2.setText(true, String.format(getContext().getString(R.string.repeatcustomer118), value));
                } else if (tempValue == 0) {
                    tv_compare2.setDefaultText("0%");
                } else {
                    tv_compare2.setText(false, String.format(getContext().getString(R.string.repeatcustomer118), value));
                }
            } else {
                tv_compare2.setText(false, "-100%");
            }
        } else {
            tv_compare2.setDefaultText("--");
        }
        // Items-per-trade change, e.g. old 2 items per trade and new 3 give 50. It requires both
        // commodity_count and trade_count to be positive in each period.
        if (oCommodity_count > 0 && oTrade_count > 0) {
            if (nTrade_count > 0 && nCommodity_count > 0) {
                float oldpj = oCommodity_count * 1f / oTrade_count;
                String value = String.format(Locale.US, getContext().getString(R.string.repeatcustomer102), ((((nCommodity_count * 1f / nTrade_count)) - oldpj) * 100f / oldpj));
                float tempValue = Float.parseFloat(value);
                if (tempValue > 0) {
                    tv_compare3.setText(true, String.format(getContext().getString(R.string.repeatcustomer118), value));
                } else if (tempValue == 0) {
                    tv_compare3.setDefaultText("0%");
                } else {
                    tv_compare3.setText(false, String.format(getContext().getString(R.string.repeatcustomer118), value));
                }
            } else {
                tv_compare3.setText(false, "-100%");
            }
        } else {
            tv_compare3.setDefaultText("--");
        }
        // Total amount change compares the two totals directly, e.g. 100.00 to 80.00 gives -20,
        // shown with the false (decrease) flag.
        if (oTotal_account > 0) {
            if (nTotal_account > 0) {
                String value = String.format(Locale.US, getContext().getString(R.string.repeatcustomer102), (((nTotal_account - oTotal_account) * 100f / oTotal_account)));
                float tempValue = Float.parseFloat(value);
                if (tempValue > 0) {
                    tv_compare4.setText(true, String.format(getContext().getString(R.string.repeatcustomer118), value));
                } else if (tempValue == 0) {
                    tv_compare4.setDefaultText("0%");
                } else {
                    tv_compare4.setText(false, String.format(getContext().getString(R.string.repeatcustomer118), value));
                }
            } else {
                tv_compare4.setText(false, "-100%");
            }
        } else {
            tv_compare4.setDefaultText("--");
        }
    }

    /**
     * Receives the zero-based index of the panel that was clicked.
     */
    public interface OnclickCallBackListener {
        void callback(int pos);
    }

    /**
     * Receives the clicked img_nopos view itself.
     */
    public interface OnclickNoPosCallBackListener {
        void callback(View v);
    }
}
