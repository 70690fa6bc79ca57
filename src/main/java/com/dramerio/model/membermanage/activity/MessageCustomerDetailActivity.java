/*
 * Shows one customer's detail screen from four Intent extras: customer id, arrival image URL, a
 * push-rule JSON and a store id. onCreate stores the extras and inflates the layout. initViews
 * then binds the views and starts two independent network requests: the member detail request,
 * whose success fills the profile block through setDetail, and, only when a store id is present,
 * the push-config request, which fills the rule-condition rows. initRuleJson fills the *_right
 * text views from the JSON carried in the Intent. The activity stays registered with EventBus from
 * onCreate to onDestroy, and a non-null MemberBean reaching onEventMainThread reloads the detail.
 */
package com.dramerio.model.membermanage.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.bean.MemberBean;
import com.dramerio.model.membermanage.bean.MemberBqBean;
import com.dramerio.model.membermanage.http.entity.CustomerUserDetailEntity;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.manager.message.MessageManager;
import com.dramerio.model.thridpart.http.manager.message.entity.CustomerMessagePushConfigEntity;
import com.dramerio.model.thridpart.http.manager.message.entity.MessageRuleJsonBean;
import com.dramerio.model.thridpart.popup.SelectCommBaseWindow;
import com.dramerio.model.thridpart.popup.SelectCommStrWindow;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ImageLoaderUtils;

import java.text.ParseException;

/**
 * Profile fields come from the server, and rule rows come from the Intent JSON and the store's
 * push config; taps on the tag row and the edit text open other screens.
 */
public class MessageCustomerDetailActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * Read from the Intent in onCreate; sent with the detail request and passed on to the label
     * screen.
     */
    String userid;
    String arriveimgurl;
    ImageView img_detail;
    TextView tv_name;
    TextView tv_sex_boy;
    TextView tv_sex_girl;
    TextView tv_age;
    TextView tv_shengfen;
    TextView tv_birthday;
    TextView tv_phone;
    TextView tv_bianji;
    RelativeLayout rel_come_bq;
    TextView tv_sf;
    TextView tv_sex;
    TextView tv_age2;
    TextView tv_ddji;
    TextView tv_ddpc;
    RelativeLayout rel_sf;
    RelativeLayout rel_sex;
    RelativeLayout rel_age2;
    RelativeLayout rel_ddji;
    RelativeLayout rel_ddpc;
    TextView tv_sf_right;
    TextView tv_sex_right;
    TextView tv_age2_right;
    TextView tv_ddji_right;
    TextView tv_ddpc_right;
    TextView tv_come_bq;
    LinearLayout lay_push_rule_setting;

    LinearLayout lay_guke_huiyuan_show;

    /**
     * Null until a detail response carries base_info; setDetail does nothing while it is null, and
     * it is later replaced only by a response that carries base_info again.
     */
    MemberBean mMemberBean;
    /**
     * Kept from the last response that had member_info; setDetail reads only its level_name, and
     * only when isvip is "1".
     */
    CustomerUserDetailEntity.Member_info member_info;
    // 当前门店id
    String storeid;

    /**
     * Gson-parsed into MessageRuleJsonBean by initRuleJson; an empty or missing extra skips that
     * method entirely.
     */
    String faceRuleJson;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the activity receives events only while it
        // exists.
        EventBus.getDefault().register(this);
        userid = getIntent().getStringExtra("key_current_customer_userid");
        arriveimgurl = getIntent().getStringExtra("key_current_customer_user_arrive_imageurl");
        faceRuleJson = getIntent().getStringExtra("key_current_customer_faceRuleJson");
        storeid = getIntent().getStringExtra("key_current_customer_storeid");
        // Must run before initViews, whose findViewById calls need the inflated layout.
        setContentView(R.layout.activity_message_customer_detail);
        initViews();
        // Runs after initViews because it writes into the *_right text views bound there.
        initRuleJson();
    }

    /**
     * Each rule field is applied only when non-empty, and only the listed codes change text: isvip
     * and sex accept "1" or "0", and any other value leaves the view as the layout set it.
     */
    private void initRuleJson() {
        if (!TextUtils.isEmpty(faceRuleJson)) {
            MessageRuleJsonBean bean = new Gson().fromJson(faceRuleJson, MessageRuleJsonBean.class);
            if (!TextUtils.isEmpty(bean.isvip)) {
                if ("1".equals(bean.isvip)) {
                    tv_sf_right.setText(R.string.repeatcustomer267);
                } else if ("0".equals(bean.isvip)) {
                    tv_sf_right.setText(R.string.repeatcustomer266);
                }
            }
            if (!TextUtils.isEmpty(bean.sex)) {
                if ("1".equals(bean.sex)) {
                    tv_sex_right.setText(R.string.info_module_name_membermanage49);
                } else if ("0".equals(bean.sex)) {
                    tv_sex_right.setText(R.string.info_module_name_membermanage50);
                }
            }
            if (!TextUtils.isEmpty(bean.age)) {
                // The age text is shown as given with a unit suffix, so "18-30" becomes "18-30"
                // plus that suffix.
                tv_age2_right.setText(bean.age + getString(R.string.info_module_name_membermanage60));
            }
            if (!TextUtils.isEmpty(bean.last_arrive_time_now)) {
                try {
                    // The value is treated as a date string; DateUtils.daysFromToday turns it into
                    // a day count, and a ParseException shows "--" instead.
                    tv_ddji_right.setText(String.valueOf(DateUtils.daysFromToday(bean.last_arrive_time_now)));
                } catch (ParseException e) {
                    e.printStackTrace();
                    tv_ddji_right.setText("--");
                }
            }
            if (!TextUtils.isEmpty(bean.arrive_frequency)) {
                tv_ddpc_right.setText(bean.arrive_frequency + getString(R.string.repeatcustomer292));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy ensures no event reaches an activity that is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only delegates to the superclass; no focus handling is added here.
        super.onWindowFocusChanged(hasFocus);
    }

    private void initViews() {
        img_detail = (ImageView) findViewById(R.id.img_detail);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex_boy = (TextView) findViewById(R.id.tv_sex_boy);
        tv_sex_girl = (TextView) findViewById(R.id.tv_sex_girl);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_shengfen = (TextView) findViewById(R.id.tv_shengfen);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_bianji = (TextView) findViewById(R.id.tv_bianji);
        rel_come_bq = (RelativeLayout) findViewById(R.id.rel_come_bq);
        tv_sf = (TextView) findViewById(R.id.tv_sf);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_age2 = (TextView) findViewById(R.id.tv_age2);
        tv_ddji = (TextView) findViewById(R.id.tv_ddji);
        tv_ddpc = (TextView) findViewById(R.id.tv_ddpc);
        rel_sf = (RelativeLayout) findViewById(R.id.rel_sf);
        rel_sex = (RelativeLayout) findViewById(R.id.rel_sex);
        rel_age2 = (RelativeLayout) findViewById(R.id.rel_age2);
        rel_ddji = (RelativeLayout) findViewById(R.id.rel_ddji);
        rel_ddpc = (RelativeLayout) findViewById(R.id.rel_ddpc);
        tv_sf_right = (TextView) findViewById(R.id.tv_sf_right);
        tv_sex_right = (TextView) findViewById(R.id.tv_sex_right);
        tv_age2_right = (TextView) findViewById(R.id.tv_age2_right);
        tv_ddji_right = (TextView) findViewById(R.id.tv_ddji_right);
        tv_ddpc_right = (TextView) findViewById(R.id.tv_ddpc_right);
        tv_come_bq = (TextView) findViewById(R.id.tv_come_bq);
        lay_push_rule_setting = findViewById(R.id.lay_push_rule_setting);

        lay_guke_huiyuan_show = findViewById(R.id.lay_guke_huiyuan_show);
        // The membership block stays hidden until setDetail sees an isvip of "0" or "1".
        lay_guke_huiyuan_show.setVisibility(View.GONE);

        rel_come_bq.setOnClickListener(this);
        tv_bianji.setOnClickListener(this);
        // With a URL, the cached picture serves as both placeholder and error image; without one,
        // the cached picture is shown directly.
        if (!TextUtils.isEmpty(arriveimgurl))
            ImageLoaderUtils.loadImageViewLoading(getApplicationContext(), arriveimgurl, img_detail, AppMgrUtils.getInstance().getCachePicture(), AppMgrUtils.getInstance().getCachePicture());
        else
            ImageLoaderUtils.loadImageViewRes(getApplicationContext(), AppMgrUtils.getInstance().getCachePicture(), img_detail);

        // Both requests are started here, so each call to initViews issues them again.
        requestUserInfo();

        requestMessageRuleSet();
    }

    private void requestMessageRuleSet() {
        // 获取规则
        if (TextUtils.isEmpty(storeid)) {
            return;
        }
        MessageManager.requestCustomerMessagePushConfig(storeid, new BaseIF<CustomerMessagePushConfigEntity>() {
            @Override
            public void onSuccess(CustomerMessagePushConfigEntity o) {
                // The panel is shown first and then hidden on any rejected case: a null response,
                // a code other than "0", empty data, or a rule_json that parses to null.
                lay_push_rule_setting.setVisibility(View.VISIBLE);
                if (o == null || !"0".equals(o.getCode()) || o.data == null || o.data.size() <= 0) {
                    lay_push_rule_setting.setVisibility(View.GONE);
                    return;
                }
                // Only the first config entry is used; it is kept in
                // mCustomerMessagePushConfigBean.
                mCustomerMessagePushConfigBean = o.data.get(0);
                String rule_jsonStr = mCustomerMessagePushConfigBean.rule_json;
                MessageRuleJsonBean customer_type_rule_json = new Gson().fromJson(rule_jsonStr, MessageRuleJsonBean.class);
                if (customer_type_rule_json == null) {
                    lay_push_rule_setting.setVisibility(View.GONE);
                    return;
                }
                // Each condition row is visible only when its field in rule_json is non-empty.
                rel_sf.setVisibility(TextUtils.isEmpty(customer_type_rule_json.isvip) ? View.GONE : View.VISIBLE);
                java.util.List<SelectCommBaseWindow.SelectItemBean> alllist = SelectCommStrWindow.getALl_Push_info_shengfen(MessageCustomerDetailActivity.this);
                for (SelectCommBaseWindow.SelectItemBean itembean : alllist) {
                    if (customer_type_rule_json != null && !TextUtils.isEmpty(customer_type_rule_json.isvip)) {
                        // The label is chosen by matching each option's extra param to the isvip
                        // code; with no match, tv_sf keeps its previous text.
                        if (itembean.getExtraParam().equals(customer_type_rule_json.isvip)) {
                            tv_sf.setText(itembean.showStr);
                            break;
                        }
                    }
                }
                rel_sex.setVisibility(TextUtils.isEmpty(customer_type_rule_json.sex) ? View.GONE : View.VISIBLE);
                java.util.List<SelectCommBaseWindow.SelectItemBean> alllist_sex = SelectCommStrWindow.getALl_Push_info_sex(MessageCustomerDetailActivity.this);
                for (SelectCommBaseWindow.SelectItemBean itembean : alllist_sex) {
                    if (customer_type_rule_json != null && !TextUtils.isEmpty(customer_type_rule_json.sex)) {
                        // Same lookup as the identity row, this time against the sex options.
                        if (itembean.getExtraParam().equals(customer_type_rule_json.sex)) {
                            tv_sex.setText(itembean.showStr);
                            break;
                        }
                    }
                }
                rel_age2.setVisibility(TextUtils.isEmpty(customer_type_rule_json.age) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(customer_type_rule_json.age)) {
                    // Only values containing "-" are written. Splitting with limit -1 keeps a
                    // trailing empty part, so "18-" gives ["18", ""] and ages[1] always exists; a
                    // value without "-" leaves the row visible with its old text.
                    if (customer_type_rule_json.age.contains("-")) {
                        String[] ages = customer_type_rule_json.age.split("-", -1);
                        int minage = strToInt(ages[0]);
                        int maxage = strToInt(ages[1]);
                        tv_age2.setText(customer_type_rule_json.age + getString(R.string.comm_message_info_11));
                    }
                }
                rel_ddji.setVisibility(TextUtils.isEmpty(customer_type_rule_json.last_arrive_time_now) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(customer_type_rule_json.last_arrive_time_now)) {
                    // Same range handling as age. For example, "3-7" is shown as "3-7" followed by
                    // the day-unit string.
                    if (customer_type_rule_json.last_arrive_time_now.contains("-")) {
                        String[] last_arrive_time_nows = customer_type_rule_json.last_arrive_time_now.split("-", -1);
                        int arrive_day1 = strToInt(last_arrive_time_nows[0]);
                        int arrive_day2 = strToInt(last_arrive_time_nows[1]);
                        tv_ddji.setText(customer_type_rule_json.last_arrive_time_now + getString(R.string.comm_message_info_9));
                    }
                }
                rel_ddpc.setVisibility(TextUtils.isEmpty(customer_type_rule_json.arrive_frequency) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(customer_type_rule_json.arrive_frequency)) {
                    // Same range handling for visit frequency, with its own suffix.
                    if (customer_type_rule_json.arrive_frequency.contains("-")) {
                        String[] arrive_frequencys = customer_type_rule_json.arrive_frequency.split("-", -1);
                        int arrive_frequency1 = strToInt(arrive_frequencys[0]);
                        int arrive_frequency2 = strToInt(arrive_frequencys[1]);
                        tv_ddpc.setText(customer_type_rule_json.arrive_frequency + getString(R.string.comm_message_info_10));
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                // A failed request hides the whole rule panel.
                lay_push_rule_setting.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns 0 for null, empty or non-numeric text. Integer.parseInt does not trim and rejects
     * values beyond int range, so " 12" and "99999999999" also give 0.
     */
    public static int strToInt(String str) {
        int res = 0;
        if (!TextUtil.isEmpty(str)) {
            try {
                res = Integer.parseInt(str);
            } catch (Exception e) {
            }
        }
        return res;
    }

    private void requestUserInfo() {
        // The loader is hidden on both success and failure, so it can't stay on screen after the
        // request ends.
        showViewStubLoading();
        CMemberManageManager.getInstance().requestMemeberUserDetail(userid, null, null, new MemberCallBackListener<CustomerUserDetailEntity>() {
            @Override
            public void onRequestSuccess(CustomerUserDetailEntity entity) {
                hideViewStubLoading();
                // setDetail runs whenever data is present, even if base_info is missing; in that
                // case it redraws from the previous mMemberBean, or does nothing if none exists
                // yet.
                if (entity != null && entity.data != null) {
                    if (entity.data.base_info != null) {
                        mMemberBean = entity.data.base_info;
                    }
                    if (entity.data.member_info != null) {
                        member_info = entity.data.member_info;
                    }
                    setDetail();
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                hideViewStubLoading();
            }
        });
    }

    /**
     * setCompoundDrawables uses the bounds set on the drawable, so the icon is sized explicitly to
     * 12×12 dp.
     */
    private void setBoySelect() {
        Drawable nan_selected = ContextCompat.getDrawable(MessageCustomerDetailActivity.this, R.drawable.icon_man_unselect);
        nan_selected.setBounds(0, 0, DPUtils.dip2px(MessageCustomerDetailActivity.this, 12), DPUtils.dip2px(MessageCustomerDetailActivity.this, 12));
        tv_sex_boy.setCompoundDrawables(nan_selected, null, null, null);
    }

    private void setGirlSelect() {
        Drawable nv_selected = ContextCompat.getDrawable(MessageCustomerDetailActivity.this, R.drawable.icon_woman_unselect);
        // The female icon is sized 9 dp wide by 12 dp high.
        nv_selected.setBounds(0, 0, DPUtils.dip2px(MessageCustomerDetailActivity.this, 9), DPUtils.dip2px(MessageCustomerDetailActivity.this, 12));
        tv_sex_girl.setCompoundDrawables(nv_selected, null, null, null);
    }

    private void setDetail() {
        if (null == mMemberBean) {
            return;
        }
        if (!TextUtils.isEmpty(mMemberBean.realname)) {
            tv_name.setText(mMemberBean.realname);
        } else {
            tv_name.setText("--");
        }
        // Both icons are set on every call; the sex code below only picks which of the two views
        // is visible.
        setBoySelect();
        setGirlSelect();
        // "1" shows the male view, any other non-empty code shows the female view, and an empty
        // code leaves both views as they were.
        if (!TextUtils.isEmpty(mMemberBean.sex)) {
            if ("1".equals(mMemberBean.sex)) {
                tv_sex_boy.setVisibility(View.VISIBLE);
                tv_sex_girl.setVisibility(View.GONE);
            } else {
                tv_sex_boy.setVisibility(View.GONE);
                tv_sex_girl.setVisibility(View.VISIBLE);
            }
        }

        // Age is written on every call, followed by a space and the unit string.
        tv_age.setText(StringUtils.getIntStr(mMemberBean.age) + " " + getString(R.string.info_module_name_membermanage60));

        if (!TextUtils.isEmpty(mMemberBean.birthday)) {
            tv_birthday.setText(StringUtils.getBirthDay(mMemberBean.birthday));
        }

        if (!TextUtils.isEmpty(mMemberBean.mobile)) {
            tv_phone.setText(mMemberBean.mobile);
        } else {
            tv_phone.setText("--");
        }

        // Non-empty tag names are joined with a full-width semicolon; the last separator is then
        // removed, so tags A and B become "A；B", and no tags give an empty string.
        StringBuilder sb = new StringBuilder();
        if (null != mMemberBean.tag) {
            for (MemberBqBean bqBean : mMemberBean.tag) {
                if (!TextUtils.isEmpty(bqBean.tag_name)) {
                    sb.append(bqBean.tag_name + "；");
                }
            }
        }
        if (sb.toString().length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        tv_come_bq.setText(sb.toString());

        // Order matters here. "5" first receives a fixed label, which the mark then overwrites
        // below. "4" gets only the mark. For "1", a non-empty level_name replaces the fixed label.
        if ("0".equals(mMemberBean.isvip)) {
            tv_shengfen.setText(R.string.repeatcustomer266);
        } else if ("5".equals(mMemberBean.isvip)) {
            tv_shengfen.setText(R.string.repeatcustomer270);
        } else if ("2".equals(mMemberBean.isvip)) {
            tv_shengfen.setText(R.string.repeatcustomer268);
        } else if ("1".equals(mMemberBean.isvip)) {
            tv_shengfen.setText(R.string.repeatcustomer267);
        }
        if ("4".equals(mMemberBean.isvip) || "5".equals(mMemberBean.isvip)) {
            tv_shengfen.setText(mMemberBean.mark);
        }
        // The level name is used only when member_info exists and the customer's isvip is "1".
        if (null != member_info && "1".equals(mMemberBean.isvip)) {
            if (!TextUtils.isEmpty(member_info.level_name)) {
                tv_shengfen.setText(member_info.level_name + getString(R.string.repeatcustomer387));
            }
        }

        // Only codes "0" and "1" show the membership block; every other value, including null,
        // hides it.
        if ("0".equals(mMemberBean.isvip) || "1".equals(mMemberBean.isvip)) {
            lay_guke_huiyuan_show.setVisibility(View.VISIBLE);
        } else {
            lay_guke_huiyuan_show.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView textView, TextView left_btn, TextView right_btn) {
        super.onChangedTitleBarStyle(textView, left_btn, right_btn);
        // The title is set after super, so it replaces any text the base class puts there.
        textView.setText(R.string.repeatcustomer256);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The tag list is attached only when it is non-empty; the user id is always passed so the
        // label screen knows which customer it is editing.
        if (id == R.id.rel_come_bq) {
            Intent mIntent = new Intent(MessageCustomerDetailActivity.this, LabelManageActivity.class);
            if (null != mMemberBean && null != mMemberBean.tag && mMemberBean.tag.size() > 0) {
                mIntent.putExtra("key_current_customer_label", mMemberBean.tag);
            }
            mIntent.putExtra("key_current_customer_userid", userid);
            startActivity(mIntent);
        } else if (id == R.id.tv_bianji) {
            Intent mIntent2 = new Intent(MessageCustomerDetailActivity.this, ModifyCustomerActivity.class);
            // Passes whatever mMemberBean holds when tapped, including null before the first
            // detail response.
            mIntent2.putExtra("key_current_customer", mMemberBean);
            startActivity(mIntent2);
        }
    }

    /**
     * Set by the push-config callback to the first config entry returned for the store.
     */
    CustomerMessagePushConfigEntity.CustomerMessagePushConfigBean mCustomerMessagePushConfigBean;

    /**
     * A non-null MemberBean starts a fresh server request; the received bean's own fields are not
     * copied onto the screen.
     */
    public void onEventMainThread(MemberBean bean) {
        if (null != bean) {
            requestUserInfo();
        }
    }

}
