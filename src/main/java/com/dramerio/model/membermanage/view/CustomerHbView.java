/*
 * Shows a panel of four tiles with counts, a ratio and four rate figures. It inflates its layout,
 * sizes each tile to two-sevenths of the screen width and fills the tiles from a
 * ReturnCustomerInfoEntity.DataBean. Callers set the date label and tile titles with
 * setDefaultDataHtkfx and push the figures with setDataHtkfx. The tiles start disabled, so callers
 * must call setCanClick(true) before taps are handled. Tapping an enabled tile reports its index,
 * 0 to 3, to the OnclickCallBackListener and leaves only that tile selected.
 */
package com.dramerio.model.membermanage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.http.entity.ReturnCustomerInfoEntity;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.thridpart.db.ChooseTimeBean;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.ScreenUtil;

public class CustomerHbView extends RelativeLayout implements View.OnClickListener {

    ComHorizontalScrollView scrollview;

    TextView tv_compare_last;
    CompareTextView tv_compare1;
    CompareTextView tv_compare2;
    CompareTextView tv_compare3;
    CompareTextView tv_compare4;
    CompareTextView2 tv_compare_hb_1;
    CompareTextView2 tv_compare_hb_2;
    CompareTextView2 tv_compare_hb_3;
    CompareTextView2 tv_compare_hb_4;
    LinearLayout lay_compare_hb_1;
    LinearLayout lay_compare_hb_2;
    LinearLayout lay_compare_hb_3;
    LinearLayout lay_compare_hb_4;
    TextView tv_compare_hb_title_1;
    TextView tv_compare_hb_title_2;
    TextView tv_compare_hb_title_3;
    TextView tv_compare_hb_title_4;

    /**
     * These hold the last values passed in. chooseTime may be null, and then the date label shows
     * a fixed fallback string instead.
     */
    ChooseTimeBean chooseTime;
    ReturnCustomerInfoEntity.DataBean mDataBean;
    /**
     * This mirrors the last argument to setCanClick. Clicks are actually gated by each tile's
     * enabled state, not by reading this flag.
     */
    boolean isCanClick;
    private OnclickCallBackListener mOnclickCallBackListener;

    public CustomerHbView(Context context) {
        this(context, null);
    }

    public CustomerHbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Passing this as the root attaches the layout's children directly to this view. Every
        // findViewById below depends on this running first.
        LayoutInflater.from(context).inflate(R.layout.fragment_cus_hb, this);

        scrollview = (ComHorizontalScrollView) findViewById(R.id.scrollview);
        scrollview.setHorizontalScrollBarEnabled(false);

        tv_compare_last = findViewById(R.id.tv_compare_last);

        tv_compare1 = findViewById(R.id.tv_compare1);
        tv_compare2 = findViewById(R.id.tv_compare2);
        tv_compare3 = findViewById(R.id.tv_compare3);
        tv_compare4 = findViewById(R.id.tv_compare4);

        tv_compare_hb_1 = findViewById(R.id.tv_compare_hb_1);
        tv_compare_hb_2 = findViewById(R.id.tv_compare_hb_2);
        tv_compare_hb_3 = findViewById(R.id.tv_compare_hb_3);
        tv_compare_hb_4 = findViewById(R.id.tv_compare_hb_4);

        lay_compare_hb_1 = (LinearLayout) findViewById(R.id.lay_compare_hb_1);
        lay_compare_hb_2 = (LinearLayout) findViewById(R.id.lay_compare_hb_2);
        lay_compare_hb_3 = (LinearLayout) findViewById(R.id.lay_compare_hb_3);
        lay_compare_hb_4 = (LinearLayout) findViewById(R.id.lay_compare_hb_4);

        tv_compare_hb_title_1 = (TextView) findViewById(R.id.tv_compare_hb_title_1);
        tv_compare_hb_title_2 = (TextView) findViewById(R.id.tv_compare_hb_title_2);
        tv_compare_hb_title_3 = (TextView) findViewById(R.id.tv_compare_hb_title_3);
        tv_compare_hb_title_4 = (TextView) findViewById(R.id.tv_compare_hb_title_4);

        lay_compare_hb_1.setOnClickListener(this);
        lay_compare_hb_2.setOnClickListener(this);
        lay_compare_hb_3.setOnClickListener(this);
        lay_compare_hb_4.setOnClickListener(this);

        // A disabled view delivers no click events, so onClick stays silent until a caller passes
        // true.
        setCanClick(false);

        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) lay_compare_hb_1.getLayoutParams();
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) lay_compare_hb_2.getLayoutParams();
        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) lay_compare_hb_3.getLayoutParams();
        LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) lay_compare_hb_4.getLayoutParams();
        // The width uses integer arithmetic. On a 1080 px screen, 1080 * 2 / 7 = 2160 / 7 = 308 px
        // per tile, so the four tiles together take 1232 px, more than the screen width.
        lp1.width = ScreenUtil.getInstance(getContext()).getScreenWidth() * 2 / 7;
        lp2.width = ScreenUtil.getInstance(getContext()).getScreenWidth() * 2 / 7;
        lp3.width = ScreenUtil.getInstance(getContext()).getScreenWidth() * 2 / 7;
        lp4.width = ScreenUtil.getInstance(getContext()).getScreenWidth() * 2 / 7;
        // Setting the params back requests a new layout, which applies the changed widths.
        lay_compare_hb_1.setLayoutParams(lp1);
        lay_compare_hb_2.setLayoutParams(lp2);
        lay_compare_hb_3.setLayoutParams(lp3);
        lay_compare_hb_4.setLayoutParams(lp4);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch first reports the tile's zero-based index to the listener. It then clears
        // all four tiles and selects the tapped one, so only one tile stays selected. With no
        // listener set, a tap changes nothing.
        if (id == R.id.lay_compare_hb_1) {
            if (mOnclickCallBackListener != null) {
                mOnclickCallBackListener.callback(0);
                setAllLayUnSelect();
                lay_compare_hb_1.setSelected(true);
            }
        } else if (id == R.id.lay_compare_hb_2) {
            if (mOnclickCallBackListener != null) {
                mOnclickCallBackListener.callback(1);
                setAllLayUnSelect();
                lay_compare_hb_2.setSelected(true);
            }
        } else if (id == R.id.lay_compare_hb_3) {
            if (mOnclickCallBackListener != null) {
                mOnclickCallBackListener.callback(2);
                setAllLayUnSelect();
                lay_compare_hb_3.setSelected(true);
            }
        } else if (id == R.id.lay_compare_hb_4) {
            if (mOnclickCallBackListener != null) {
                mOnclickCallBackListener.callback(3);
                setAllLayUnSelect();
                lay_compare_hb_4.setSelected(true);
            }
        }
    }

    private void setAllLayUnSelect() {
        lay_compare_hb_1.setSelected(false);
        lay_compare_hb_2.setSelected(false);
        lay_compare_hb_3.setSelected(false);
        lay_compare_hb_4.setSelected(false);
    }

    public void setDefaultDate(ChooseTimeBean bean) {
        this.chooseTime = bean;
        // A null bean falls back to the repeatcustomer5 string and still leaves chooseTime as
        // null.
        if (this.chooseTime != null) {
            tv_compare_last.setText(chooseTime.text(true, getContext()));
        } else {
            tv_compare_last.setText(getContext().getString(R.string.repeatcustomer5));
        }
    }

    public void setCanClick(boolean b) {
        this.isCanClick = b;
        if (!b) {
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
     * This sets the date label through setDefaultDate, then fixed resource titles for the four
     * tiles. It leaves the tile figures untouched.
     */
    public void setDefaultDataHtkfx(ChooseTimeBean lastDay) {
        setDefaultDate(lastDay);

        tv_compare_hb_title_1.setText(getContext().getString(R.string.repeatcustomer114));
        tv_compare_hb_title_2.setText(getContext().getString(R.string.repeatcustomer116));
        tv_compare_hb_title_3.setText(getContext().getString(R.string.repeatcustomer117));
        tv_compare_hb_title_4.setText(getContext().getString(R.string.repeatcustomer21));
    }

    public void setDataHtkfx(ReturnCustomerInfoEntity.DataBean dataBean) {
        // A null bean returns early, keeping the previous text and the previous mDataBean.
        if (dataBean == null) {
            return;
        }
        this.mDataBean = dataBean;

        // The counts come from the bean's string fields after StringUtils.getIntStr.
        // Long.parseLong throws NumberFormatException if the returned string is not an integer.
        long newNum = Long.parseLong(StringUtils.getIntStr(dataBean.one));
        long oldNum = Long.parseLong(StringUtils.getIntStr(dataBean.more));
        long allNum = Long.parseLong(StringUtils.getIntStr(dataBean.total));

        // The total count is always shown, even when it is zero.
        tv_compare_hb_1.setText(String.valueOf(allNum), getContext().getString(R.string.repeat_hometab_tv6));

        // This guard prevents dividing by a zero total; in that case the other three tiles show 0.
        // For example, oldNum 30 and allNum 120 give 30 * 100f / 120 = 25.0, which is formatted by
        // the repeatcustomer102 pattern with "%" as the suffix. The 100f forces float division, so
        // 1 of 3 yields 33.33 rather than a truncated 33.
        if (allNum > 0) {
            tv_compare_hb_2.setText(String.valueOf(newNum), getContext().getString(R.string.repeat_hometab_tv6));
            tv_compare_hb_3.setText(String.valueOf(oldNum), getContext().getString(R.string.repeat_hometab_tv6));
            tv_compare_hb_4.setText(String.format(getContext().getString(R.string.repeatcustomer102), oldNum * 100f / allNum), "%");
        } else {
            tv_compare_hb_2.setText("0", getContext().getString(R.string.repeat_hometab_tv6));
            tv_compare_hb_3.setText("0", getContext().getString(R.string.repeat_hometab_tv6));
            tv_compare_hb_4.setText("0", "%");
        }
        // Each rate string is shown as received plus "%". Its parsed value only chooses which of
        // the three display calls is made.
        String allRate = dataBean.total_circle_rate;
        String newRate = dataBean.one_circle_rate;
        String oldRate = dataBean.more_circle_rate;
        String oldRate2 = dataBean.return_circle_rate;

        // For example, "-1.5" parses to -1.5 and calls setText(false, "-1.5%"). "0.00" parses to 0
        // and shows "0%" rather than "0.00%". A null or empty string shows "--". A non-empty,
        // non-numeric string makes Float.parseFloat throw NumberFormatException.
        if (!TextUtils.isEmpty(allRate)) {
            float allfloat = Float.parseFloat(allRate);
            if (allfloat > 0) {
                tv_compare1.setText(true, allRate + "%");
            } else if (allfloat == 0f) {
                tv_compare1.setDefaultText("0%");
            } else {
                tv_compare1.setText(false, allRate + "%");
            }
        } else {
            tv_compare1.setDefaultText("--");
        }

        // The same three-way rule applies to one_circle_rate, shown in tv_compare2.
        if (!TextUtils.isEmpty(newRate)) {
            float newfloat = Float.parseFloat(newRate);
            if (newfloat > 0) {
                tv_compare2.setText(true, newRate + "%");
            } else if (newfloat == 0f) {
                tv_compare2.setDefaultText("0%");
            } else {
                tv_compare2.setText(false, newRate + "%");
            }
        } else {
            tv_compare2.setDefaultText("--");
        }

        // The same rule applies to more_circle_rate, shown in tv_compare3.
        if (!TextUtils.isEmpty(oldRate)) {
            float oldfloat = Float.parseFloat(oldRate);
            if (oldfloat > 0) {
                tv_compare3.setText(true, oldRate + "%");
            } else if (oldfloat == 0f) {
                tv_compare3.setDefaultText("0%");
            } else {
                tv_compare3.setText(false, oldRate + "%");
            }
        } else {
            tv_compare3.setDefaultText("--");
        }

        // The same rule applies to return_circle_rate, shown in tv_compare4.
        if (!TextUtils.isEmpty(oldRate2)) {
            float newfloat = Float.parseFloat(oldRate2);
            if (newfloat > 0) {
                tv_compare4.setText(true, oldRate2 + "%");
            } else if (newfloat == 0f) {
                tv_compare4.setDefaultText("0%");
            } else {
                tv_compare4.setText(false, oldRate2 + "%");
            }
        } else {
            tv_compare4.setDefaultText("--");
        }

    }

    /**
     * Receives the tapped tile's index, 0 to 3, in the order lay_compare_hb_1 to lay_compare_hb_4.
     * It is called before the selection state changes.
     */
    public interface OnclickCallBackListener {
        void callback(int position);
    }
}
