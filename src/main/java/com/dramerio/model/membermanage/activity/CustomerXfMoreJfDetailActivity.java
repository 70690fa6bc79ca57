/*
 * Shows one member points-change record, passed in the launching Intent under "extra_item_click"
 * as a MemberPointListEntity.MemberPointBean. onCreate sets the layout and a white background,
 * then initView binds five TextViews and calls setData, which copies each non-empty bean field
 * into its view. Empty fields leave the layout's text in place. The title bar text is set in
 * onChangedTitleBarStyle.
 */
package com.dramerio.model.membermanage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.http.entity.MemberPointListEntity;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;

/**
 * 会员管理   会员详情  会员积分记录详情
 */
public class CustomerXfMoreJfDetailActivity extends BaseTitleBarActivity{

    TextView tv_bd_jifen;
    TextView tv_bdyy;
    TextView tv_czy;
    TextView tv_czstore;
    TextView tv_cztime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_xf_more_jf_detail);
        setLayoutContentBackgroudColor(R.color.white);
        initView();
    }

    private void initView() {
        tv_bd_jifen=(TextView)findViewById(R.id.tv_bd_jifen);
        tv_bdyy=(TextView)findViewById(R.id.tv_bdyy);
        tv_czy=(TextView)findViewById(R.id.tv_czy);
        tv_czstore=(TextView)findViewById(R.id.tv_czstore);
        tv_cztime=(TextView)findViewById(R.id.tv_cztime);
        // setData must run after the findViewById calls above, because it writes to these fields.
        setData();
    }
    private void setData(){
        // The extra must be a MemberPointBean, or the cast throws ClassCastException. A missing
        // extra gives null, and then no view is filled.
        MemberPointListEntity.MemberPointBean memberPointListEntity=(MemberPointListEntity.MemberPointBean)getIntent().getSerializableExtra("extra_item_click");
        if(memberPointListEntity!=null){
            if(!TextUtils.isEmpty(memberPointListEntity.points)){
                // Only an op of exactly "0" shows a minus sign; any other op, including null,
                // shows a plus. For example, points "20" with op "0" shows "-20", and with op "1"
                // shows "+20".
                if("0".equals(memberPointListEntity.op)){
                    tv_bd_jifen.setText("-"+memberPointListEntity.points);
                }else{
                    tv_bd_jifen.setText("+"+memberPointListEntity.points);
                }

            }
            if(!TextUtils.isEmpty(memberPointListEntity.remark)){
                tv_bdyy.setText(memberPointListEntity.remark);
            }
            if(!TextUtils.isEmpty(memberPointListEntity.operator_name)){
                tv_czy.setText(memberPointListEntity.operator_name);
            }
            if(!TextUtils.isEmpty(memberPointListEntity.store_name)){
                tv_czstore.setText(memberPointListEntity.store_name);
            }
            if(!TextUtils.isEmpty(memberPointListEntity.operator_time)){
                tv_cztime.setText(memberPointListEntity.operator_time);
            }
        }
    }
    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
        tvTitle.setText(R.string.repeatcustomer362);
    }
}
