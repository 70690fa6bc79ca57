/*
 * Shows one MemberGrowthBean, received under CustomerXfMoreActivity.EXTRA_ITEM_CLICK, as read-only
 * text on a white background, filling the views right after binding them in onCreate.
 */
package com.dramerio.model.membermanage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.http.entity.MemberGrowthListEntity;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;

public class CustomerXfMoreCzzDetailActivity extends BaseTitleBarActivity{
    TextView tv_bd_chengzhangzhi;
    TextView tv_bdyy;
    TextView tv_czy;
    TextView tv_czstore;
    TextView tv_cztime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_xf_more_czz_detail);
        setLayoutContentBackgroudColor(R.color.white);
        initView();
    }

    private void initView() {
        tv_bd_chengzhangzhi = (TextView) findViewById(R.id.tv_bd_chengzhangzhi);
        tv_bdyy = (TextView) findViewById(R.id.tv_bdyy);
        tv_czy = (TextView) findViewById(R.id.tv_czy);
        tv_czstore = (TextView) findViewById(R.id.tv_czstore);
        tv_cztime = (TextView) findViewById(R.id.tv_cztime);
        setData();
    }

    private void setData() {
        MemberGrowthListEntity.MemberGrowthBean bean = (MemberGrowthListEntity.MemberGrowthBean) getIntent().getSerializableExtra(CustomerXfMoreActivity.EXTRA_ITEM_CLICK);
        if(bean != null) {
            // growth_value is shown as received, without reformatting, with "-" when op is "0" and
            // "+" for any other op.
            if(!TextUtils.isEmpty(bean.growth_value)){
                if("0".equals(bean.op)){
                    tv_bd_chengzhangzhi.setText("-"+bean.growth_value);
                }else {
                    tv_bd_chengzhangzhi.setText("+"+bean.growth_value);
                }
            }
            // Null or empty fields are skipped and keep their layout text; remark fills tv_bdyy,
            // the view the deposit detail screen uses for change_reason.
            if(!TextUtils.isEmpty(bean.remark)){
                tv_bdyy.setText(bean.remark);
            }
            if(!TextUtils.isEmpty(bean.operator_name)){
                tv_czy.setText(bean.operator_name);
            }
            if(!TextUtils.isEmpty(bean.store_name)){
                tv_czstore.setText(bean.store_name);
            }
            if(!TextUtils.isEmpty(bean.operator_time)){
                tv_cztime.setText(bean.operator_time);
            }
        }
    }


    @Override
    protected void onChangedTitleBarStyle(TextView tv_title, TextView tv_right_btn, TextView tv_right_btn2) {
        super.onChangedTitleBarStyle(tv_title, tv_right_btn, tv_right_btn2);
        tv_title.setText(R.string.repeatcustomer363);
    }
}
