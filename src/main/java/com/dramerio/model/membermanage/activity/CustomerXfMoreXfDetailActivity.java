/*
 * Shows one member consumption record, passed in the launching Intent under "extra_item_click" as
 * a MemberConsumeOrderListEntity.MemberConsumeOrderBean. onCreate sets the layout and a white
 * background, then initview binds eight TextViews and calls setData. Each of the five amount
 * fields is turned into a float with StringUtils.strToFloat and formatted back to text with
 * StringUtils.floatDecimal before display. The order number, store name and creation time are
 * shown as received. A field that is empty or null is skipped, so its view keeps the layout's
 * text.
 */
package com.dramerio.model.membermanage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.http.entity.MemberConsumeOrderListEntity;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;

/**
 * 会员管理   会员详情  会员消费记录详情
 */
public class CustomerXfMoreXfDetailActivity extends BaseTitleBarActivity{

    TextView tv_sf_price;
    TextView tv_ddje_price;
    TextView tv_hyzk_price;
    TextView tv_jfdk_price;
    TextView tv_yezf_price;
    TextView tv_xforder;
    TextView tv_xfstore;
    TextView tv_xftime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_xf_more_xf_detail);
        setLayoutContentBackgroudColor(R.color.white);
        initview();
    }

    private void initview() {
        tv_sf_price=(TextView)findViewById(R.id.tv_sf_price);
        tv_ddje_price=(TextView)findViewById(R.id.tv_ddje_price);
        tv_hyzk_price=(TextView)findViewById(R.id.tv_hyzk_price);
        tv_jfdk_price=(TextView)findViewById(R.id.tv_jfdk_price);
        tv_yezf_price=(TextView)findViewById(R.id.tv_yezf_price);
        tv_xforder=(TextView)findViewById(R.id.tv_xforder);
        tv_xfstore=(TextView)findViewById(R.id.tv_xfstore);
        tv_xftime=(TextView)findViewById(R.id.tv_xftime);
        // setData must run after every view is bound, since it writes into all eight fields.
        setData();
    }
    private void setData(){
        // A missing extra yields null and leaves the screen unfilled. A bean of another
        // Serializable type throws ClassCastException on this cast.
        MemberConsumeOrderListEntity.MemberConsumeOrderBean memberConsumeOrderListEntity=(MemberConsumeOrderListEntity.MemberConsumeOrderBean)getIntent().getSerializableExtra("extra_item_click");
        if(memberConsumeOrderListEntity!=null){
            if(!TextUtils.isEmpty(memberConsumeOrderListEntity.actual_pay_amount)){
                // The actual-paid amount is shown without the "¥" prefix that the other four
                // amounts below get.
                float actualFloat= StringUtils.strToFloat(memberConsumeOrderListEntity.actual_pay_amount);
                String actualPrice=StringUtils.floatDecimal(actualFloat);
                tv_sf_price.setText(actualPrice);
            }
            if(!TextUtils.isEmpty(memberConsumeOrderListEntity.order_amount)){

                float oderFloat= StringUtils.strToFloat(memberConsumeOrderListEntity.order_amount);
                String oderPrice=StringUtils.floatDecimal(oderFloat);
                // The order amount, member discount, points deduction and balance payment all
                // follow the same parse-format-prefix pattern, e.g. "¥" plus the floatDecimal text
                // of the parsed value.
                tv_ddje_price.setText("¥"+oderPrice);
            }
            if(!TextUtils.isEmpty(memberConsumeOrderListEntity.discount_amount)){

                float discountFloat= StringUtils.strToFloat(memberConsumeOrderListEntity.discount_amount);
                String discountPrice=StringUtils.floatDecimal(discountFloat);
                tv_hyzk_price.setText("¥"+discountPrice);
            }
            if(!TextUtils.isEmpty(memberConsumeOrderListEntity.points_deduction_amount)){

                float pointsFloat= StringUtils.strToFloat(memberConsumeOrderListEntity.points_deduction_amount);
                String pointsPrice=StringUtils.floatDecimal(pointsFloat);
                tv_jfdk_price.setText("¥"+pointsPrice);
            }
            if(!TextUtils.isEmpty(memberConsumeOrderListEntity.balance_pay_amount)){

                float balanceFloat= StringUtils.strToFloat(memberConsumeOrderListEntity.balance_pay_amount);
                String balancePrice=StringUtils.floatDecimal(balanceFloat);
                tv_yezf_price.setText("¥"+balancePrice);
            }
            if(!TextUtils.isEmpty(memberConsumeOrderListEntity.bh)){
                tv_xforder.setText(memberConsumeOrderListEntity.bh);
            }
            if(!TextUtils.isEmpty(memberConsumeOrderListEntity.store_name)){
                tv_xfstore.setText(memberConsumeOrderListEntity.store_name);
            }
            if(!TextUtils.isEmpty(memberConsumeOrderListEntity.create_time)){
                tv_xftime.setText(memberConsumeOrderListEntity.create_time);
            }
        }
    }
    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
        tvTitle.setText(R.string.repeatcustomer360);
    }
}
