/*
 * Shows one MembeDepositOrderBean, received under CustomerXfMoreActivity.EXTRA_ITEM_CLICK, as
 * read-only text fields on a white background. initView binds the views and then fills them at
 * once, so all text is set during onCreate.
 */
package com.dramerio.model.membermanage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.http.entity.MembeDepositOrderListEntity;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;

public class CustomerXfMoreCzDetailActivity extends BaseTitleBarActivity{

    TextView tv_bd_price;
    TextView tv_bdyy;
    TextView tv_czy;
    TextView tv_beizhu;
    TextView tv_czstore;
    TextView tv_cztime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_xf_more_cz_detail);
        setLayoutContentBackgroudColor(R.color.white);
        initView();
    }

    private void initView() {
        tv_bd_price = (TextView) findViewById(R.id.tv_bd_price);
        tv_bdyy = (TextView) findViewById(R.id.tv_bdyy);
        tv_czy = (TextView) findViewById(R.id.tv_czy);
        tv_beizhu = (TextView) findViewById(R.id.tv_beizhu);
        tv_czstore = (TextView) findViewById(R.id.tv_czstore);
        tv_cztime = (TextView) findViewById(R.id.tv_cztime);
        setData();
    }

    private void setData() {
        // A missing extra gives null, which skips the whole block and leaves every view with its
        // layout text.
        MembeDepositOrderListEntity.MembeDepositOrderBean bean = (MembeDepositOrderListEntity.MembeDepositOrderBean) getIntent().getSerializableExtra(CustomerXfMoreActivity.EXTRA_ITEM_CLICK);
        if(bean != null) {
            // change_amount is reformatted through StringUtils and prefixed with "-" when op is
            // "0", and with "+" for any other op, including a null one.
            if(!TextUtils.isEmpty(bean.change_amount)){
                String amount = StringUtils.floatDecimal(StringUtils.strToFloat(bean.change_amount));
                if("0".equals(bean.op)){
                    tv_bd_price.setText("-"+amount);
                }else {
                    tv_bd_price.setText("+"+amount);
                }
            }
            // Each null or empty field is skipped, so its view keeps the text from the layout.
            if(!TextUtils.isEmpty(bean.change_reason)){
                tv_bdyy.setText(bean.change_reason);
            }
            if(!TextUtils.isEmpty(bean.operator_name)){
                tv_czy.setText(bean.operator_name);
            }
            if(!TextUtils.isEmpty(bean.remark)){
                tv_beizhu.setText(bean.remark);
            }
            if(!TextUtils.isEmpty(bean.store_name)){
                tv_czstore.setText(bean.store_name);
            }
            if(!TextUtils.isEmpty(bean.create_time)){
                tv_cztime.setText(bean.create_time);
            }
        }
    }


    @Override
    protected void onChangedTitleBarStyle(TextView tv_title, TextView tv_right_btn, TextView tv_right_btn2) {
        super.onChangedTitleBarStyle(tv_title, tv_right_btn, tv_right_btn2);
        tv_title.setText(R.string.repeatcustomer361);
    }
}
