/*
 * Records a spend for a customer. For members, it recomputes the amount to pay whenever the
 * amount, the extra deduction or one of the level-discount, points and stored-balance switches
 * changes. onCreate reads the customer and member detail from the intent, binds and hides views,
 * wires listeners, and then fetches the account's user info and after it the member rules. The
 * rules decide which deduction rows appear and provide the points ratio. initMemberLayout is the
 * one recompute routine, called by the text watchers, switch listeners, rules callback and
 * EventBus updates. Submitting creates the order, and a success dialog finishes the screen and
 * posts a MemberBean on EventBus.
 */
package com.dramerio.model.membermanage.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.bean.MemberBean;
import com.dramerio.model.membermanage.http.entity.CustomerUserDetailEntity;
import com.dramerio.model.membermanage.http.entity.FacereturnGetEntity;
import com.dramerio.model.membermanage.http.entity.MemberRulesGetListEntity;
import com.dramerio.model.membermanage.http.entity.RequestSuccessBackEntity;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.dialog.DialogBuilder;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.EditTextUtils;
import com.dramerio.model.thridpart.view.SlipButton;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.model.user.model.interf.IUserInfoCallback;

//消费入账
public class CustomerXflrActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * Intent extra key for the member detail that supplies level discount, usable points and
     * usable balance. When the extra is absent, member_info stays null and initMemberLayout hides
     * all three deduction rows.
     */
    public static final String EXTRA_member_info = "member_info";

    /**
     * Read from the "customerbean" extra. initViews, onClick and the watchers use it without a
     * null check, so the launching intent must supply it. Its isvip value "1" selects the member
     * flow, and onEventMainThread can replace that value.
     */
    MemberBean customerBean;
    /**
     * Store sent with the order. It is seeded from the customer's arrive store and replaced by the
     * picker result in onActivityResult. An empty id blocks submission in both flows.
     */
    private String selectStoreId = "", selectStoreName = "";
    EditText edt_xfje, edt_bcyyhje;
    SlipButton btn_bcyyhje, btn_ddzk, btn_jfzk, btn_kyye;
    RelativeLayout rel_ddzk, rel_jfzk, rel_kyye, rel_selectstore;
    TextView tv_ddzk, tv_ddzk_info, tv_jfzk, tv_jfzk_info, tv_kyye, tv_kyye_info, tv_be_huiyuan;
    LinearLayout lay_bcyje, lay_user_commit, lay_not_huiyuan_show, lay_huiyuan_show;
    TextView tv_selectstore, tv_comit_pay;

    /**
     * Points deduction rule from the rules request. It stays null until that request succeeds, and
     * while it is null the points row only shows zero amounts.
     */
    MemberRulesGetListEntity.DeductRuleBean.RuleBean rule;

    CustomerUserDetailEntity.Member_info member_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so onEventMainThread receives MemberBean posts
        // only while the screen exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_customer_xflr);
        // Both extras are read before initViews, which dereferences customerBean immediately.
        customerBean = (MemberBean) getIntent().getSerializableExtra("customerbean");
        member_info = (CustomerUserDetailEntity.Member_info)
                getIntent().getSerializableExtra(EXTRA_member_info);
        initViews();
        registListener();

        // Runs last so the rules callbacks can toggle rows that initViews has already bound and
        // hidden.
        requestAllRules();
    }

    private void requestAllRules() {
        // The loading view is hidden on every exit path below: missing b_autoid, rules success,
        // rules failure and user-info failure.
        showViewStubLoading();
        CUserManager.getInstance(this).queryUserInfo(AppMgrUtils.getInstance().getAccount(), new IUserInfoCallback<IUserInfo>() {


            // 获取用户信息成功之后走该回调
            @Override
            public void onUserInfoSuccess(IUserInfo iUserInfo) {
                // Without a b_autoid the rules cannot be requested, so every deduction row stays
                // hidden and rule stays null.
                if (iUserInfo == null || TextUtils.isEmpty(iUserInfo.getBAutoId())) {
                    hideViewStubLoading();
                    return;
                }

                String b_autoid = iUserInfo.getBAutoId();

                CMemberManageManager.getInstance().requestURL_FACE_member_rules_get_list(b_autoid, null, new MemberCallBackListener<MemberRulesGetListEntity>() {
                    @Override
                    public void onRequestSuccess(MemberRulesGetListEntity data) {
                        hideViewStubLoading();

                        if (data != null && data.data != null) {

                            //积分规则
                            if(data.data.points != null && data.data.points.rules != null && data.data.points.rules.deduct_rule!= null){
                                // This sets the points row from the nested deduct switch. The
                                // outer switch_state check below runs next whenever rules exists,
                                // so its result is the visibility that remains.
                                if("1".equals(data.data.points.rules.deduct_rule.switch_state)){
                                    rel_jfzk.setVisibility(View.VISIBLE);
                                }else{
                                    rel_jfzk.setVisibility(View.GONE);
                                }
                            }

                            if (data.data.points != null && data.data.points.rules != null) {
                                if ("1".equals(data.data.points.rules.switch_state)) {
                                    rel_jfzk.setVisibility(View.VISIBLE);
                                } else {
                                    rel_jfzk.setVisibility(View.GONE);
                                }

                                // The rule is stored only when the whole chain is present;
                                // otherwise rule keeps its null start value.
                                if (data.data.points.rules.deduct_rule != null && data.data.points.rules.deduct_rule.rule != null) {
                                    rule = data.data.points.rules.deduct_rule.rule;
                                }
                            }

                            //储值规则
                            if (data.data.deposit != null && data.data.deposit.rules != null) {
                                if ("1".equals(data.data.deposit.rules.switch_state)) {
                                    rel_kyye.setVisibility(View.VISIBLE);
                                } else {
                                    rel_kyye.setVisibility(View.GONE);
                                }
                            }

                        }

                        // Runs even when data or its data field is null, so the member figures are
                        // drawn with whatever rows are visible at that point.
                        initMemberLayout();

                    }

                    @Override
                    public void onRequestFailed(VolleyEntity volleyEntity) {
                        hideViewStubLoading();
                    }
                });
            }

            @Override
            public void onUserInfoFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
            }
        });
    }

    private void initViews() {
        edt_xfje = (EditText) findViewById(R.id.edt_xfje);
        edt_bcyyhje = (EditText) findViewById(R.id.edt_bcyyhje);
        btn_bcyyhje = (SlipButton) findViewById(R.id.btn_bcyyhje);
        btn_ddzk = (SlipButton) findViewById(R.id.btn_ddzk);
        btn_jfzk = (SlipButton) findViewById(R.id.btn_jfzk);
        btn_kyye = (SlipButton) findViewById(R.id.btn_kyye);
        rel_ddzk = (RelativeLayout) findViewById(R.id.rel_ddzk);
        rel_jfzk = (RelativeLayout) findViewById(R.id.rel_jfzk);
        rel_kyye = (RelativeLayout) findViewById(R.id.rel_kyye);
        tv_ddzk = (TextView) findViewById(R.id.tv_ddzk);
        tv_ddzk_info = (TextView) findViewById(R.id.tv_ddzk_info);
        tv_jfzk = (TextView) findViewById(R.id.tv_jfzk);
        tv_jfzk_info = (TextView) findViewById(R.id.tv_jfzk_info);
        tv_kyye = (TextView) findViewById(R.id.tv_kyye);
        tv_kyye_info = (TextView) findViewById(R.id.tv_kyye_info);
        lay_bcyje = (LinearLayout) findViewById(R.id.lay_bcyje);
        lay_user_commit = (LinearLayout) findViewById(R.id.lay_user_commit);
        lay_not_huiyuan_show = (LinearLayout) findViewById(R.id.lay_not_huiyuan_show);
        lay_huiyuan_show = (LinearLayout) findViewById(R.id.lay_huiyuan_show);
        tv_be_huiyuan = (TextView) findViewById(R.id.tv_be_huiyuan);
        rel_selectstore = (RelativeLayout) findViewById(R.id.rel_selectstore);
        tv_selectstore = (TextView) findViewById(R.id.tv_selectstore);
        tv_comit_pay = (TextView) findViewById(R.id.tv_comit_pay);
        // The watchers are field initializers, which run when the instance is constructed, before
        // onCreate, so they are non-null here. Both fields accept 0 to 100000 as set by
        // EditTextUtils.
        EditTextUtils.setEditTextRange(edt_xfje, 0, 100000, textWatcher);
        EditTextUtils.setEditTextRange(edt_bcyyhje, 0, 100000, textWatcher2);
        // Submit stays disabled until a spend amount is entered; the first watcher re-enables it.
        lay_user_commit.setEnabled(false);
        lay_bcyje.setVisibility(View.GONE);
        tv_ddzk_info.setVisibility(View.GONE);
        tv_jfzk_info.setVisibility(View.GONE);
        tv_kyye_info.setVisibility(View.GONE);
        // All three deduction rows start hidden; the rules callback and initMemberLayout reveal
        // the ones that apply.
        rel_ddzk.setVisibility(View.GONE);
        rel_kyye.setVisibility(View.GONE);
        rel_jfzk.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(customerBean.arrive_store_id)) {
            selectStoreId = customerBean.arrive_store_id;
        }
        if (!TextUtils.isEmpty(customerBean.arrive_store_name)) {
            selectStoreName = customerBean.arrive_store_name;
            tv_selectstore.setText(customerBean.arrive_store_name);
        }
        // lay_not_huiyuan_show is set to GONE just after this branch either way, so non-members
        // end with both panels hidden, the same result initMemberLayout gives them.
        if ("1".equals(customerBean.isvip)) {
            lay_huiyuan_show.setVisibility(View.VISIBLE);
            lay_not_huiyuan_show.setVisibility(View.GONE);
        } else {
            lay_huiyuan_show.setVisibility(View.GONE);
            lay_not_huiyuan_show.setVisibility(View.VISIBLE);
        }
        lay_not_huiyuan_show.setVisibility(View.GONE);
    }

    private void registListener() {
        lay_user_commit.setOnClickListener(this);
        tv_be_huiyuan.setOnClickListener(this);
        rel_selectstore.setOnClickListener(this);
        // Each switch listener recomputes the totals first and then shows or hides its own detail
        // view to match the new state.
        btn_bcyyhje.SetOnChangedListener(new SlipButton.OnChangedListener() {

            @Override
            public void OnChanged(boolean CheckState) {
                initMemberLayout();
                lay_bcyje.setVisibility(CheckState ? View.VISIBLE : View.GONE);
            }
        });
        btn_ddzk.SetOnChangedListener(new SlipButton.OnChangedListener() {

            @Override
            public void OnChanged(boolean CheckState) {
                initMemberLayout();
                tv_ddzk_info.setVisibility(CheckState ? View.VISIBLE : View.GONE);
            }
        });
        btn_jfzk.SetOnChangedListener(new SlipButton.OnChangedListener() {

            @Override
            public void OnChanged(boolean CheckState) {
                initMemberLayout();
                tv_jfzk_info.setVisibility(CheckState ? View.VISIBLE : View.GONE);
            }
        });
        btn_kyye.SetOnChangedListener(new SlipButton.OnChangedListener() {

            @Override
            public void OnChanged(boolean CheckState) {
                initMemberLayout();
                tv_kyye_info.setVisibility(CheckState ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void initMemberLayout() {

        // Non-members skip all deduction math; for them textWatcher sets the payable figure
        // directly from the spend.
        if ("1".equals(customerBean.isvip)) {
            lay_huiyuan_show.setVisibility(View.VISIBLE);
            lay_not_huiyuan_show.setVisibility(View.GONE);

            float xfje = 0;
            float bcyyhje = 0;
            long points = 0;
            long jfxh = 0;
            float kyyeje = 0;

            float ddzk = 0;
            float tf = 0;
            float xfzzje = 0;

            //消费金额
            xfje = StringUtils.strToFloat(edt_xfje.getText().toString());
            //本次抵扣
            if (btn_bcyyhje.isChecked()) {
                bcyyhje = StringUtils.strToFloat(edt_bcyyhje.getText().toString());
            }

            // If the extra deduction exceeds the spend, every detail resets to zero, payable shows
            // 0.00 and submit is disabled until the input is corrected. Example: spend 50 with
            // deduction 60 shows the toast and returns here.
            if (!TextUtils.isEmpty(edt_bcyyhje.getText().toString().trim()) && bcyyhje > xfje) {
                Toast.makeText(this, R.string.repeatcustomer409, Toast.LENGTH_SHORT).show();
                tv_ddzk_info.setText("-" + StringUtils.floatDecimal(ddzk));
                tv_jfzk_info.setText("-" + String.valueOf(points));
                tv_kyye_info.setText("-" + StringUtils.floatDecimal(kyyeje));
                tv_comit_pay.setText("0.00");
                lay_user_commit.setEnabled(false);
                return;
            } else {
                lay_user_commit.setEnabled(!TextUtils.isEmpty(edt_xfje.getText().toString()));
            }

            // Without member detail, the row views are hidden and ddzk, points and xfzzje stay 0,
            // so the payable figure equals the spend even if a switch is on.
            if (member_info == null) {
                rel_ddzk.setVisibility(View.GONE);
                rel_jfzk.setVisibility(View.GONE);
                rel_kyye.setVisibility(View.GONE);
            } else {

                //等级折扣
                if (!TextUtils.isEmpty(member_info.level_name) && !TextUtils.isEmpty(member_info.level_discount)) {
                    rel_ddzk.setVisibility(View.VISIBLE);

                    // level_discount is a fraction of the price; the label shows it multiplied by
                    // 10, so "0.8" shows as 8.
                    float member_level = StringUtils.strToFloat(member_info.level_discount);
                    tv_ddzk.setText(String.format(getString(R.string.repeatcustomer322), member_info.level_name, StringUtils.floatDecimal(member_level * 10)));
                    if (btn_ddzk.isChecked()) {
                        // The level discount applies to the spend minus the extra deduction, using
                        // the cut of 100 minus the discount in hundredths. Example: spend 100,
                        // extra 20, discount "0.8" gives (int)(0.8*100)=80, so 80*(100-80)/100=16
                        // before StringUtils.getFloat2. With the switch off, ddzk stays 0 and the
                        // detail shows that zero.
                        ddzk = StringUtils.getFloat2((xfje - bcyyhje) * (100 - (int) (member_level * 100)) / 100);
                    }
                    tv_ddzk_info.setText("-" + StringUtils.floatDecimal(ddzk));
                } else {
                    rel_ddzk.setVisibility(View.GONE);
                }

                //积分抵扣
                //当前积分
                long usable_points = StringUtils.strToLong(member_info.usable_points);
                if (rule != null && !TextUtils.isEmpty(rule.number) && !TextUtils.isEmpty(rule.value)) {
                    // rule.number points are worth rule.value money units. Both are parsed as
                    // whole numbers, so the ratio below uses integer division.
                    long will_deduct_points = StringUtils.strToLong(rule.number);
                    long will_deduct_value = StringUtils.strToLong(rule.value);

                    //每抵扣一个单位所需的积分
                    long dikou_kuaisu = will_deduct_value > 0 ? will_deduct_points / will_deduct_value : 0;
                    //可以抵扣的金额
                    long number = dikou_kuaisu > 0 ? usable_points / dikou_kuaisu : 0;
                    //可以抵扣的积分数量
                    jfxh = dikou_kuaisu * number;

                    //积分转出
                    if (btn_jfzk.isChecked()) {

                        // tf is what remains after the extra deduction and level discount; the
                        // points deduction may not exceed it.
                        tf = xfje - bcyyhje - ddzk;

                        //剩余金额小于可抵扣金额,则按剩余金额抵扣
                        if (tf < number) {
                            number = (long) tf;
                            if (number > 0) {
                                jfxh = number * dikou_kuaisu;
                            } else {
                                jfxh = 0;
                            }
                        }

                        // points holds money units deducted, not a point count; it is subtracted
                        // from both the balance base and the payable total below.
                        points = number;

                        tv_jfzk_info.setText("-" + String.valueOf(points));
                        tv_jfzk.setText(String.format(getString(R.string.repeatcustomer407), String.valueOf(jfxh), String.valueOf(number)));

                    } else {
                        tv_jfzk.setText(String.format(getString(R.string.repeatcustomer323), String.valueOf(jfxh), String.valueOf(number)));
                    }

                } else {
                    //积分转出
                    if (btn_jfzk.isChecked()) {
                        // With no usable rule, points and jfxh are still 0, so the row shows zero
                        // amounts in either switch state.
                        tv_jfzk_info.setText("-" + String.valueOf(points));
                        tv_jfzk.setText(String.format(getString(R.string.repeatcustomer407), String.valueOf(jfxh), String.valueOf(points)));
                    } else {
                        tv_jfzk.setText(String.format(getString(R.string.repeatcustomer323), String.valueOf(jfxh), String.valueOf(points)));
                    }
                }

                //储值抵扣
                if (!TextUtils.isEmpty(member_info.usable_balance)) {
                    kyyeje = StringUtils.strToFloat(member_info.usable_balance);

                    //储值转出
                    if (btn_kyye.isChecked()) {

                        // The balance covers the spend minus level discount and points, capped at
                        // the usable balance. Example: spend 100, ddzk 16, points 3 gives 81, and
                        // a balance of 50 caps it at 50.
                        xfzzje = xfje - ddzk - points;
                        if (xfzzje >= kyyeje) {
                            xfzzje = kyyeje;
                        }

                        tv_kyye_info.setText("-" + StringUtils.floatDecimal(xfzzje));
                        tv_kyye.setText(String.format(getString(R.string.repeatcustomer408), StringUtils.floatDecimal(xfzzje)));

                    } else {

                        tv_kyye.setText(String.format(getString(R.string.repeatcustomer324), StringUtils.floatDecimal(kyyeje)));
                    }
                } else {
                    // An empty usable_balance leaves kyyeje and xfzzje at 0, so the balance switch
                    // deducts nothing.
                    tv_kyye.setText(String.format(getString(R.string.repeatcustomer324), "0.00"));
                }
            }

            //优惠策略应付金额
            float yf = xfje;
            // The payable figure starts from the full spend and subtracts only the deductions
            // whose switches are on. Both display branches clamp a negative result to 0.00.
            // Example: 100 - 16 - 3 - 50 = 31.
            if (btn_ddzk.isChecked()) {
                yf -= ddzk;
            }
            if (btn_jfzk.isChecked()) {
                yf -= points;
            }
            if (btn_kyye.isChecked()) {

                yf -= xfzzje;

                if(yf < 0){
                    tv_comit_pay.setText("0.00");
                }else{
                    tv_comit_pay.setText(StringUtils.floatDecimal(yf));
                }

            } else {
                if(yf < 0){
                    tv_comit_pay.setText("0.00");
                }else{
                    tv_comit_pay.setText(StringUtils.floatDecimal(yf));
                }
            }
        } else {
            // Reached after onEventMainThread or the rules callback when the customer is not a
            // member; both panels hide and no totals are computed.
            lay_huiyuan_show.setVisibility(View.GONE);
            lay_not_huiyuan_show.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tv_title, TextView tv_sub_title, TextView tv_title_btn) {
        super.onChangedTitleBarStyle(tv_title, tv_sub_title, tv_title_btn);
        tv_title.setText(R.string.repeatcustomer301);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both flows require a store and a spend amount; only the non-member flow also rejects an
        // amount of 0 or less.
        if (id == R.id.lay_user_commit) {
            if ("1".equals(customerBean.isvip)) {
                if (TextUtils.isEmpty(selectStoreId)) {
                    showContent(CustomerXflrActivity.this, R.string.repeatcustomer384);
                    return;
                }
                if (TextUtils.isEmpty(edt_xfje.getText().toString())) {
                    showContent(CustomerXflrActivity.this, R.string.repeatcustomer385);
                    return;
                }

                showViewStubLoading();
                // Member orders send the raw spend text, the extra deduction text only when its
                // switch is on, and each discount switch as "1" or "0". The amounts computed on
                // screen are not sent.
                CMemberManageManager.getInstance().requestURL_FACE_member_consume_order_create(customerBean.id, selectStoreId, edt_xfje.getText().toString(),
                        btn_bcyyhje.isChecked() ? edt_bcyyhje.getText().toString() : null,
                        btn_ddzk.isChecked() ? "1" : "0", btn_jfzk.isChecked() ? "1" : "0", btn_kyye.isChecked() ? "1" : "0", new MemberCallBackListener<RequestSuccessBackEntity>() {

                    @Override
                    public void onRequestSuccess(RequestSuccessBackEntity data) {
                        hideViewStubLoading();
                        // Only a response code of "0" counts as success; a null body or any other
                        // code shows the same toast as a network failure.
                        if (data != null && "0".equals(data.getCode())) {
                            showXiaofeiSuccess1(data);
                        } else {
                            Toast.makeText(CustomerXflrActivity.this, R.string.repeatcustomer383, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onRequestFailed(VolleyEntity volleyEntity) {
                        hideViewStubLoading();
                        Toast.makeText(CustomerXflrActivity.this, R.string.repeatcustomer383, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                if (TextUtils.isEmpty(selectStoreId)) {
                    showContent(CustomerXflrActivity.this, R.string.repeatcustomer384);
                    return;
                }
                if (TextUtils.isEmpty(edt_xfje.getText().toString())) {
                    showContent(CustomerXflrActivity.this, R.string.repeatcustomer385);
                    return;
                }
                if (StringUtils.strToFloat(edt_xfje.getText().toString()) <= 0) {
                    showContent(CustomerXflrActivity.this, R.string.repeatcustomer386);
                    return;
                }

                showViewStubLoading();
                // Non-member orders send only the customer, store and spend; the four option
                // arguments are null.
                CMemberManageManager.getInstance().requestURL_FACE_member_consume_order_create(customerBean.id, selectStoreId, edt_xfje.getText().toString(),
                        null, null, null, null, new MemberCallBackListener<RequestSuccessBackEntity>() {

                    @Override
                    public void onRequestSuccess(RequestSuccessBackEntity data) {
                        hideViewStubLoading();
                        if (data != null && "0".equals(data.getCode())) {
                            showXiaofeiSuccess2();
                        } else {
                            Toast.makeText(CustomerXflrActivity.this, R.string.repeatcustomer383, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onRequestFailed(VolleyEntity volleyEntity) {
                        hideViewStubLoading();
                        Toast.makeText(CustomerXflrActivity.this, R.string.repeatcustomer383, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else if (id == R.id.tv_be_huiyuan) {
            // Copies the customer's profile into a FacereturnCutomerBean so AddCustomerHyActivity
            // receives it under the same "customerbean" key, with user_id set to the customer id.
            FacereturnGetEntity.FacereturnCutomerBean bb = new FacereturnGetEntity.FacereturnCutomerBean();
            bb.arrive_imgurl = customerBean.imgurl;
            bb.sex = customerBean.sex;
            bb.realname = customerBean.realname;
            bb.birthday = customerBean.birthday;
            bb.age = customerBean.age;
            bb.mobile = customerBean.mobile;
            bb.vipcard = customerBean.vipcard;
            bb.user_id = customerBean.id;
            Intent intent1 = new Intent(new Intent(CustomerXflrActivity.this,
                    AddCustomerHyActivity.class));
            intent1.putExtra("customerbean", bb);
            startActivity(intent1);
        } else if (id == R.id.rel_selectstore) {
            // Passes the current selection to the picker; the chosen store comes back through
            // onActivityResult.
            ActivityRoute.getInstance().jumpToCustomerFaceStore(CustomerXflrActivity.this, selectStoreId, false);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // For members, submit follows whether the spend text is empty and the totals are
            // recomputed. For non-members, the payable figure simply mirrors the parsed spend, or
            // 0.00 when it is empty.
            if ("1".equals(customerBean.isvip)) {
                lay_user_commit.setEnabled(true);
                if (!TextUtils.isEmpty(s.toString())) {
                    lay_user_commit.setEnabled(true);
                    initMemberLayout();
                } else {
                    lay_user_commit.setEnabled(false);
                    initMemberLayout();
                }
            } else {
                if (!TextUtils.isEmpty(s.toString())) {
                    lay_user_commit.setEnabled(true);
                    tv_comit_pay.setText(StringUtils.floatDecimal(StringUtils.strToFloat(edt_xfje.getText().toString())));
                } else {
                    lay_user_commit.setEnabled(false);
                    tv_comit_pay.setText("0.00");
                }
            }
        }
    };

    private TextWatcher textWatcher2 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The extra deduction only enters the member math, so non-members ignore edits to it.
            if ("1".equals(customerBean.isvip)) {
                initMemberLayout();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with data and request code 0 changes the store; other results keep the
        // current selection.
        switch (resultCode) {
            case RESULT_OK:
                if (data == null) {
                    return;
                }
                switch (requestCode) {
                    case 0:
                        // The picker's result carries the chosen id and name under these keys; a
                        // missing key yields null and replaces the previous value.
                        selectStoreId = data.getStringExtra("choose_store_id");
                        selectStoreName = data.getStringExtra("choose_store_name");
                        tv_selectstore.setText(selectStoreName);
                        break;
                }
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so this screen receives no further MemberBean
        // posts.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Invoked through EventBus for posted MemberBean objects. Beans without a nested customer bean
     * are ignored. A non-empty isvip from it replaces the local flag before the recompute, which
     * can switch the screen between the member and non-member layouts and the submit flow.
     */
    public void onEventMainThread(MemberBean bean) {
        if (bean != null && bean.mFacereturnCutomerBean != null) {
            if (!TextUtils.isEmpty(bean.mFacereturnCutomerBean.getUser_isvip())) {
                customerBean.isvip = bean.mFacereturnCutomerBean.getUser_isvip();
            }
            initMemberLayout();
        }
    }

    private void showXiaofeiSuccess1(RequestSuccessBackEntity data) {
        // The dialog content is inflated without a parent, so the layout's own root sizing is left
        // to DialogBuilder.
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.custom_dialog_layout_message4, null);
        TextView tv_message1 = (TextView) contentView.findViewById(R.id.tv_message1);
        TextView tv_message2 = (TextView) contentView.findViewById(R.id.tv_message2);

        tv_message1.setText(R.string.repeatcustomer355);
        if (data != null && data.data != null) {
            // Empty present_points or present_growth values fall back to "0" in the reward
            // message.
            tv_message2.setText(String.format(getString(R.string.repeatcustomer354), TextUtils.isEmpty(data.data.present_points) ? "0" : data.data.present_points, TextUtils.isEmpty(data.data.present_growth) ? "0" : data.data.present_growth));
        }

        new DialogBuilder(this, R.style.CustomDialog, contentView)
                .sureText(getString(R.string.repeatcustomer338)).setCancelable(true)
                .setSureOnClickListener(new DialogBuilder.BtnClickListener() {
                    @Override
                    public void onclick(View v, Dialog dialog) {
                        // Dismisses, finishes and then posts a MemberBean with isRefreshXflr set
                        // for EventBus subscribers. finish only schedules destruction, so this
                        // screen is still registered when the post goes out.
                        if (dialog != null) {
                            dialog.dismiss();
                            CustomerXflrActivity.this.finish();
                            MemberBean bean = new MemberBean();
                            bean.isRefreshXflr = true;
                            EventBus.getDefault().post(bean);
                        }
                    }
                })
                .build().show();
    }

    private void showXiaofeiSuccess2() {
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.custom_dialog_layout_message4, null);
        TextView tv_message1 = (TextView) contentView.findViewById(R.id.tv_message1);
        TextView tv_message2 = (TextView) contentView.findViewById(R.id.tv_message2);

        tv_message1.setText(R.string.repeatcustomer355);
        // The non-member success dialog hides the second line, since the response is not read
        // here.
        tv_message2.setVisibility(View.GONE);

        new DialogBuilder(this, R.style.CustomDialog, contentView)
                .sureText(getString(R.string.repeatcustomer338)).setCancelable(true)
                .setSureOnClickListener(new DialogBuilder.BtnClickListener() {
                    @Override
                    public void onclick(View v, Dialog dialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                            CustomerXflrActivity.this.finish();
                            // Same closing sequence as the member dialog, but it posts a new
                            // MemberBean without setting isRefreshXflr.
                            EventBus.getDefault().post(new MemberBean());
                        }
                    }
                })
                .build().show();
    }

}
