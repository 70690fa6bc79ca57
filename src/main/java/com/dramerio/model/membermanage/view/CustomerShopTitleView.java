/*
 * A row of three tappable comparison blocks, each with a title and a numeric value. setXffxData
 * fills the titles and setDataXffx fills the values from a FaceCustomerRanalysGkZhlBean. A tap
 * reports the block's position 0, 1 or 2 to an OnclickCallBackListener and moves the selected
 * state to that block. The blocks start disabled, so setCanClick(true) is needed before any tap is
 * delivered, and initSelectPosition marks the first block for the starting state.
 */
package com.dramerio.model.membermanage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.http.entity.FaceCustomerRanalysGkZhlBean;
import com.dramerio.model.membermanage.util.StringUtils;

/**
 * 消费新增进店分析，展示按钮
 */
public class CustomerShopTitleView extends RelativeLayout implements View.OnClickListener {

    LinearLayout lay_compare_hb_1;
    LinearLayout lay_compare_hb_2;
    LinearLayout lay_compare_hb_3;

    CompareTextView2 tv_compare_hb_1;
    CompareTextView2 tv_compare_hb_2;
    CompareTextView2 tv_compare_hb_3;

    TextView tv_compare_hb_title_1, tv_compare_hb_title_2, tv_compare_hb_title_3;

    /**
     * Mirrors the enabled state last applied to all three blocks.
     */
    boolean isCanClick;

    /**
     * Holds the last non-null bean passed to setDataXffx.
     */
    FaceCustomerRanalysGkZhlBean nowXffxInfo;
    private OnclickCallBackListener mOnclickCallBackListener;

    public CustomerShopTitleView(Context context) {
        this(context, null);
    }

    public CustomerShopTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.item_shop_title_view, CustomerShopTitleView.this);
        tv_compare_hb_1 = (CompareTextView2) findViewById(R.id.tv_compare_hb_1);
        tv_compare_hb_2 = (CompareTextView2) findViewById(R.id.tv_compare_hb_2);
        tv_compare_hb_3 = (CompareTextView2) findViewById(R.id.tv_compare_hb_3);

        lay_compare_hb_1 = (LinearLayout) findViewById(R.id.lay_compare_hb_1);
        lay_compare_hb_2 = (LinearLayout) findViewById(R.id.lay_compare_hb_2);
        lay_compare_hb_3 = (LinearLayout) findViewById(R.id.lay_compare_hb_3);

        tv_compare_hb_title_1 = (TextView) findViewById(R.id.tv_compare_hb_title_1);
        tv_compare_hb_title_2 = (TextView) findViewById(R.id.tv_compare_hb_title_2);
        tv_compare_hb_title_3 = (TextView) findViewById(R.id.tv_compare_hb_title_3);

        lay_compare_hb_1.setOnClickListener(this);
        lay_compare_hb_2.setOnClickListener(this);
        lay_compare_hb_3.setOnClickListener(this);
        // All blocks start disabled, so taps do nothing until setCanClick(true) is called.
        setCanClick(false);//默认不可点击
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Selection only moves when a listener is set; with none, a tap changes nothing. The
        // callback runs before the selection update, so during it the previously chosen block
        // still reads as selected.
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
        }
    }

    /**
     * 初始化选中项
     */
    public void initSelectPosition() {
        // The other two blocks are not cleared, so calling this after a tap has selected another
        // block leaves two blocks selected.
        lay_compare_hb_1.setSelected(true);
    }

    private void setAllLayUnSelect() {
        lay_compare_hb_1.setSelected(false);
        lay_compare_hb_2.setSelected(false);
        lay_compare_hb_3.setSelected(false);
    }


    public void setOnclickCallBackListener(OnclickCallBackListener mOnclickCallBackListener) {
        this.mOnclickCallBackListener = mOnclickCallBackListener;
    }

    /**
     * 是否允许可以点击
     */
    public void setCanClick(boolean canClick) {
        // Applies the same enabled value to all three blocks; a disabled view does not dispatch
        // clicks, so onClick cannot fire.
        isCanClick = canClick;
        if (!isCanClick) {
            lay_compare_hb_1.setEnabled(false);
            lay_compare_hb_2.setEnabled(false);
            lay_compare_hb_3.setEnabled(false);
        } else {
            lay_compare_hb_1.setEnabled(true);
            lay_compare_hb_2.setEnabled(true);
            lay_compare_hb_3.setEnabled(true);
        }
    }

    public void setXffxData() {
        tv_compare_hb_title_1.setText(getContext().getString(R.string.repeatcustomer149));
        tv_compare_hb_title_2.setText(getContext().getString(R.string.repeatcustomer150));
        tv_compare_hb_title_3.setText(getContext().getString(R.string.repeatcustomer151));
    }

    public void setDataXffx(FaceCustomerRanalysGkZhlBean xffx_consume_count_out) {
        // A null bean leaves both the stored bean and the shown values unchanged.
        if (xffx_consume_count_out == null) {
            return;
        }
        nowXffxInfo = xffx_consume_count_out;
        // Each field is first passed through StringUtils.getIntStr and the result parsed as a
        // long; the + "" below turns it back into a digit string.
        long trade_count_all = Long.parseLong(StringUtils.getIntStr(nowXffxInfo.all));//交易人次
        long shop_plus_count = Long.parseLong(StringUtils.getIntStr(nowXffxInfo.first));//新增进店
        long trade_up = Long.parseLong(StringUtils.getIntStr(nowXffxInfo.firstplus));//老客户首次消费
        long trade_count = Long.parseLong(StringUtils.getIntStr(nowXffxInfo.trade_count));//新增交易次数
        long trade_money = Long.parseLong(StringUtils.getIntStr(nowXffxInfo.total_account));//消费总金额
        long commodity_count = Long.parseLong(StringUtils.getIntStr(nowXffxInfo.commodity_count));//商品数量
        long commodity_type_count = Long.parseLong(StringUtils.getIntStr(nowXffxInfo.commodity_type_count));//商品类数


        // Block 1 shows trade_count, block 2 commodity_type_count and block 3 commodity_count,
        // each passed with an empty second argument.
        tv_compare_hb_1.setText(trade_count + "", "");
        tv_compare_hb_2.setText(commodity_type_count + "", "");
        tv_compare_hb_3.setText(commodity_count + "", "");
    }

    /**
     * Receives the tapped block's position, 0 to 2 in layout order.
     */
    public interface OnclickCallBackListener {
        void callback(int position);
    }
}
