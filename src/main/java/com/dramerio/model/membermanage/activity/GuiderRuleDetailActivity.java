/*
 * Displays one push-message rule, passed in the intent as a serialized bean, as labelled text
 * lines, and offers an edit action. initData first fills every line with a placeholder, then
 * overwrites the lines that the bean and its rule_json supply. The right title button opens
 * GuideRuleEditActivity with the same bean and its store id. The activity registers on EventBus in
 * onCreate, unregisters in onDestroy, and finishes when a bean flagged isAddRuleSuccess is posted.
 */
package com.dramerio.model.membermanage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.manager.customer.entity.PushMessageRuleEntity;

public class GuiderRuleDetailActivity extends BaseTitleBarActivity
{
    /**
     * Intent keys also used when starting GuideRuleEditActivity, so this screen and the edit
     * screen must agree on them.
     */
    public static final String EXTRA_RULE_DETAIL = "extra_rule_detail";
    public static final String EXTRA_RULE_STOREID = "extra_rule_storeid";

    TextView tv_storename;
    TextView tv_szr;
    TextView tv_szsj;
    TextView tv_ybdtsgz;
    TextView tv_tuisongtiaojian;
    TextView tv_shenfen;
    TextView tv_sex;
    TextView tv_age;
    TextView tv_shoucidd;
    TextView tv_shangcidd;
    TextView tv_ddpc;
    LinearLayout lay_all_wbddggjts;

    /**
     * Null when the extra is missing; the screen then shows only placeholders, and the edit screen
     * gets a null bean and no store id.
     */
    PushMessageRuleEntity.ListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must stay paired with the unregister in onDestroy; onEventMainThread receives events
        // only while the activity is registered.
        EventBus.getDefault().register(this);

        bean = (PushMessageRuleEntity.ListBean) getIntent().getSerializableExtra(EXTRA_RULE_DETAIL);
        setContentView(R.layout.activity_guider_rule_detail);

        initView();

        initData();

    }

    private void initView() {
        tv_storename = findViewById(R.id.tv_storename);
        tv_szr = findViewById(R.id.tv_szr);
        tv_szsj = findViewById(R.id.tv_szsj);
        tv_ybdtsgz = findViewById(R.id.tv_ybdtsgz);
        tv_tuisongtiaojian = findViewById(R.id.tv_tuisongtiaojian);
        tv_shenfen = findViewById(R.id.tv_shenfen);
        tv_sex = findViewById(R.id.tv_sex);
        tv_age = findViewById(R.id.tv_age);
        tv_shoucidd = findViewById(R.id.tv_shoucidd);
        tv_shangcidd = findViewById(R.id.tv_shangcidd);
        tv_ddpc = findViewById(R.id.tv_ddpc);
        lay_all_wbddggjts = findViewById(R.id.lay_all_wbddggjts);
    }

    private void initData() {

        // Placeholder pass: every line gets the default text first, so a null bean or a null
        // rule_json still leaves each label filled. tv_age is not set here and keeps its layout
        // text unless rule_json is present.
        tv_storename.setText(getString(R.string.repeatcustomerfaceshop351, getDefault()));
        tv_szr.setText(getString(R.string.repeatcustomerfaceshop352, getDefault()));
        tv_szsj.setText(getString(R.string.repeatcustomerfaceshop353, getDefault()));
        tv_ybdtsgz.setText(getString(R.string.repeatcustomerfaceshop354, getDefault()));
        tv_tuisongtiaojian.setText(getDefault());
        tv_shenfen.setText(getString(R.string.repeatcustomerfaceshop357, getDefault()));
        tv_shoucidd.setText(getString(R.string.repeatcustomerfaceshop358, getDefault()));
        tv_shangcidd.setText(getString(R.string.repeatcustomerfaceshop359, getDefault()));
        tv_ddpc.setText(getString(R.string.repeatcustomerfaceshop360, getDefault()));

        if(bean != null) {
            // The store name is set raw, with no label and no fallback, so an empty name leaves
            // this line blank.
            tv_storename.setText(bean.store_name);

            if(!TextUtils.isEmpty(bean.last_update_user_name)) {
                tv_szr.setText(getString(R.string.repeatcustomerfaceshop352, getStr(bean.last_update_user_name)));
            } else {
                tv_szr.setText(getString(R.string.repeatcustomerfaceshop352, getDefault()));
            }

            if(!TextUtils.isEmpty(bean.last_update_date)) {
                tv_szsj.setText(getString(R.string.repeatcustomerfaceshop353, getStr(bean.last_update_date)));
            } else {
                tv_szsj.setText(getString(R.string.repeatcustomerfaceshop353, getDefault()));
            }

            String push_type = bean.push_type;
            // push_type "1" and "2" each select a specific text; any other value, including null,
            // shows the placeholder inside the label.
            if("1".equals(push_type)) {
                tv_ybdtsgz.setText(getString(R.string.repeatcustomerfaceshop354, getString(R.string.gkfx_ketj258)));
            } else if("2".equals(push_type)){
                tv_ybdtsgz.setText(getString(R.string.repeatcustomerfaceshop354, getString(R.string.gkfx_ketj259)));
            } else {
                tv_ybdtsgz.setText(getString(R.string.repeatcustomerfaceshop354, getString(R.string.repeatcustomerfaceshop383)));
            }

            String rule_type = bean.rule_type;
            // Same pattern for rule_type; anything other than "1" or "2" shows the bare
            // placeholder.
            if("1".equals(rule_type)) {
                tv_tuisongtiaojian.setText(R.string.repeatcustomerfaceshop356);
            } else if("2".equals(rule_type)) {
                tv_tuisongtiaojian.setText(R.string.repeatcustomerfaceshop356_1);
            } else {
                tv_tuisongtiaojian.setText(getDefault());
            }

            // Any push_state other than "1", including null, replaces the condition text just set
            // and hides the lay_all_wbddggjts section.
            if(!"1".equals(bean.push_state)) {
                tv_tuisongtiaojian.setText(R.string.gkfx_ketj260);
                lay_all_wbddggjts.setVisibility(View.GONE);
            }

            if(bean.rule_json != null) {
                PushMessageRuleEntity.RuleJsonBean ruleJsonBean = bean.rule_json;

                // isvip and sex are treated as comma-joined sets: "1", "0", or both in either
                // order ("0,1" or "1,0"). Any other value, such as "" or "1,1", falls back to the
                // placeholder.
                if("1".equals(ruleJsonBean.isvip)) {
                    tv_shenfen.setText(getString(R.string.repeatcustomerfaceshop357, getString(R.string.gkfx_ketj261)));
                } else if("0".equals(ruleJsonBean.isvip)) {
                    tv_shenfen.setText(getString(R.string.repeatcustomerfaceshop357, getString(R.string.gkfx_ketj262)));
                } else if("0,1".equals(ruleJsonBean.isvip) || "1,0".equals(ruleJsonBean.isvip)) {
                    tv_shenfen.setText(getString(R.string.repeatcustomerfaceshop357, getString(R.string.gkfx_ketj263)));
                } else {
                    tv_shenfen.setText(getString(R.string.repeatcustomerfaceshop357, getDefault()));
                }

                if("1".equals(ruleJsonBean.sex)) {
                    tv_sex.setText(getString(R.string.repeatcustomerfaceshop357_1, getString(R.string.gkfx_ketj264)));
                } else if("0".equals(ruleJsonBean.sex)) {
                    tv_sex.setText(getString(R.string.repeatcustomerfaceshop357_1, getString(R.string.gkfx_ketj265)));
                } else if("0,1".equals(ruleJsonBean.sex) || "1,0".equals(ruleJsonBean.sex)) {
                    tv_sex.setText(getString(R.string.repeatcustomerfaceshop357_1, getString(R.string.gkfx_ketj266)));
                } else {
                    tv_sex.setText(getString(R.string.repeatcustomerfaceshop357_1, getDefault()));
                }

                if(!TextUtils.isEmpty(ruleJsonBean.age)) {
                    // The unit text from gkfx_ketj267 is appended to the raw age, and the result
                    // goes into the age label.
                    tv_age.setText(getString(R.string.repeatcustomerfaceshop357_2, ruleJsonBean.age+getString(R.string.gkfx_ketj267)));
                } else {
                    tv_age.setText(getString(R.string.repeatcustomerfaceshop357_2, getDefault()));
                }

                // Only arrive_num "1" selects a specific text; every other value shows the
                // placeholder.
                if("1".equals(ruleJsonBean.arrive_num)) {
                    tv_shoucidd.setText(getString(R.string.repeatcustomerfaceshop358, getString(R.string.gkfx_ketj268)));
                } else {
                    tv_shoucidd.setText(getString(R.string.repeatcustomerfaceshop358, getDefault()));
                }

                if(!TextUtils.isEmpty(ruleJsonBean.last_arrive_time_now)) {
                    // last_arrive_time_now is inserted into the gkfx_ketj269 template, and the
                    // result is then wrapped in the label format.
                    tv_shangcidd.setText(getString(R.string.repeatcustomerfaceshop359, String.format(getString(R.string.gkfx_ketj269), ruleJsonBean.last_arrive_time_now)));
                } else {
                    tv_shangcidd.setText(getString(R.string.repeatcustomerfaceshop359, getDefault()));
                }


                // The frequency line is shown only when both arrive_frequency and arrive_day are
                // present. arrive_day and arrive_frequency are passed into the format string.
                if(!TextUtils.isEmpty(ruleJsonBean.arrive_frequency) && !TextUtils.isEmpty(ruleJsonBean.arrive_day)) {
                    // arrive_day is the first format argument and arrive_frequency the second, so
                    // the placeholders in gkfx_ketj270 must follow that order.
                    tv_ddpc.setText(getString(R.string.repeatcustomerfaceshop360, String.format(getString(R.string.gkfx_ketj270), ruleJsonBean.arrive_day, ruleJsonBean.arrive_frequency)));
                } else {
                    tv_ddpc.setText(getString(R.string.repeatcustomerfaceshop360, getDefault()));
                }
            }
        }
    }

    /**
     * getDefault and getStr use the same placeholder resource; getStr returns its input unchanged
     * when it is non-empty.
     */
    public String getDefault() {
        return getString(R.string.repeatcustomerfaceshop383);
    }

    public String getStr(String str) {
        if (TextUtils.isEmpty(str)) {
            str = getString(R.string.repeatcustomerfaceshop383);
        }
        return str;
    }

    @Override
    protected void onChangedTitleBarStyle(TextView leftView, TextView centerView, TextView rightView) {
        super.onChangedTitleBarStyle(leftView, centerView, rightView);
        leftView.setText(R.string.repeatcustomerfaceshop350);
        // The right button is made visible here; its clicks arrive at onTitleBarClickRight.
        rightView.setVisibility(View.VISIBLE);
        rightView.setText(R.string.repeatcustomerfaceshop9);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        Intent intent = new Intent(this, GuideRuleEditActivity.class);
        // The bean may be null; the store id is added only when a bean exists.
        intent.putExtra(EXTRA_RULE_DETAIL, bean);
        if (bean != null) {
            intent.putExtra(EXTRA_RULE_STOREID, bean.store_id);
        }
        startActivity(intent);
    }

    /**
     * EventBus calls this on the main thread for posted ListBean events. The parameter shadows the
     * field, so the check applies to the posted bean, and any posted bean with isAddRuleSuccess
     * set closes this screen.
     */
    public void onEventMainThread(PushMessageRuleEntity.ListBean bean) {
        if (bean != null && bean.isAddRuleSuccess) {
            this.finish();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops any further event from reaching an activity
        // that is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
