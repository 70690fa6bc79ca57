/*
 * Lets staff add to or reduce a member's stored balance at a chosen store, and shows the bonus a
 * deposit would earn. onCreate reads the member extras, builds the views, then fetches the current
 * user and, from its id, the deposit rules, which it keeps in rule. Typing an amount runs
 * czjeTextWatcher, which matches the amount against rule to fill the bonus tip line. The mode
 * picker and setXzfsText switch between the add and reduce panels. Commit checks store, mode and
 * amount, and for a reduction the balance, then sends one deposit order whose success dialog
 * finishes the screen.
 */
package com.dramerio.model.membermanage.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.bean.MemberBean;
import com.dramerio.model.membermanage.http.entity.CustomerUserDetailEntity;
import com.dramerio.model.membermanage.http.entity.MemberRulesGetListEntity;
import com.dramerio.model.membermanage.http.entity.RequestSuccessBackEntity;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.dialog.DialogBuilder;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.popup.SelectCommBaseWindow;
import com.dramerio.model.thridpart.popup.SelectCommStrListViewWindow;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.EditTextUtils;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.model.user.model.interf.IUserInfoCallback;

import java.util.Collections;
import java.util.Comparator;

/**
 * Holds the views, the loaded deposit rule, the chosen mode and the chosen store, all shared
 * between the watchers, click handling and network callbacks on this screen.
 */
public class CustomerCzjeActivity extends BaseTitleBarActivity implements View.OnClickListener {

    LinearLayout lay_user_commit, lay_ttip, lay_all_jishaoyue, lay_all_chongzhi;
    EditText edt_czje, edt_jsscje;

    EditText edt_task_info;
    RelativeLayout rel_selectstore, rel_selectczfs;
    TextView tv_selectstore, tv_selectczfs, tv_dqye, tv_tstip,rb_first,rb_last;
    /**
     * Read from the "customerbean" extra in onCreate; its id goes into every order request, and
     * its arrive_store fields preset the store.
     */
    MemberBean customerBean;
    /**
     * Intent key under which callers pass the member's balance details read into member_info.
     */
    public static final String EXTRA_member_info = "member_info";
    CustomerUserDetailEntity.Member_info member_info;

    /**
     * Currently chosen mode: index 0 sends an add order and index 1 sends a reduce order on
     * commit, while getExtraParam "0" or "1" picks which input panel is shown.
     */
    SelectCommBaseWindow.SelectItemBean mSelectItemBean;
    SelectCommStrListViewWindow mSelectWindow;
    /**
     * Stays null until the rules request succeeds with a complete chain; while null, the watcher
     * leaves the tip at zeros and the tip dialog shows only a message.
     */
    MemberRulesGetListEntity.DepositRuleBean rule;

    /**
     * Sent as the order type string: JIAZHI for adding, and JIANSHAO_SHICHONG or JIANSHAO_ZENGSONG
     * for reducing, chosen by which of rb_first or rb_last is selected.
     */
    final int JIAZHI = 1;
    final int JIANSHAO_SHICHONG = 3;
    final int JIANSHAO_ZENGSONG = 4;


    /**
     * Watches the add-amount field, keeps the commit button in step with it and recomputes the
     * bonus tip from rule on every change.
     */
    private TextWatcher czjeTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable edt) {
            // A field holding only spaces counts as empty and keeps commit disabled.
            lay_user_commit.setEnabled(edt != null && !TextUtils.isEmpty(edt.toString().trim()));
            // The tip is reset to zeros first, so any path below that finds no matching tier
            // leaves zeros rather than the previous amount's bonus.
            tv_tstip.setText(String.format(getString(R.string.repeatcustomer334), "0", "0", "0"));
            if (edt != null && !TextUtils.isEmpty(edt.toString()) && rule != null) {
                // Type "1" is a tier table: the bonus is taken whole from the highest
                // deposit_amount the input reaches, without multiplying.
                if ("1".equals(rule.type)) {
                    if (rule.content != null && rule.content.size() > 0) {
                        // Sorts rule.content in place by deposit_amount, largest first, so the
                        // first tier the input reaches is the highest one. Because the shared list
                        // is reordered, the tip dialog also lists tiers in this order after any
                        // typing.
                        Collections.sort(rule.content, new Comparator<MemberRulesGetListEntity.DepositRuleBean.ContentBean>() {
                            @Override
                            public int compare(MemberRulesGetListEntity.DepositRuleBean.ContentBean lhs, MemberRulesGetListEntity.DepositRuleBean.ContentBean rhs) {
                                return (int) (StringUtils.strToFloat(rhs.deposit_amount) - StringUtils.strToFloat(lhs.deposit_amount));
                            }
                        });
                        for (MemberRulesGetListEntity.DepositRuleBean.ContentBean bean : rule.content) {
                            float ev = StringUtils.strToFloat(bean.deposit_amount);
                            float inputev = StringUtils.strToFloat(edt_czje.getText().toString());
                            // Example: tiers at 500, 200 and 100 with input 250 skip 500 and stop
                            // at 200, showing that tier's add values. An input below every tier
                            // leaves the zeros.
                            if (inputev >= ev && bean.add != null && bean.max != null) {
                                tv_tstip.setText(String.format(getString(R.string.repeatcustomer334), !TextUtils.isEmpty(bean.add.balance) ? bean.add.balance : "0.00", !TextUtils.isEmpty(bean.add.points) ? bean.add.points : "0.00", !TextUtils.isEmpty(bean.add.growth) ? bean.add.growth : "0.00"));
                                break;
                            }
                        }
                    }
                } else if ("2".equals(rule.type)) {
                    if (rule.content != null && rule.content.size() > 0) {
                        MemberRulesGetListEntity.DepositRuleBean.ContentBean bean = rule.content.get(0);
                        float ev = StringUtils.strToFloat(bean.deposit_amount);
                        float inputev = StringUtils.strToFloat(edt_czje.getText().toString());

                        // As in the type "1" branch, an entry without add or max leaves the zeros
                        // showing.
                        if (null == bean.add || null == bean.max) {
                            return;
                        }
                        float aba = StringUtils.strToFloat(bean.add.balance);
                        long abp = (long) StringUtils.strToFloat(bean.add.points);
                        long abg = (long) StringUtils.strToFloat(bean.add.growth);

                        float mba = StringUtils.strToFloat(bean.max.balance);
                        long mbp = (long) StringUtils.strToFloat(bean.max.points);
                        long mbg = (long) StringUtils.strToFloat(bean.max.growth);

                        // Whole number of units the input covers, truncated by the long cast:
                        // input 250 with a deposit_amount of 100 gives 2.
                        long smut = (long) (inputev / ev);
                        // Below one unit nothing is set, so the zeros remain. For each part, a max
                        // of "-1" means no cap. Otherwise the product is replaced by the max
                        // string when it exceeds it: with add.balance 10, max.balance 15 and two
                        // units, 20 exceeds 15, so "15" is shown.
                        if (inputev >= ev) {
                            tv_tstip.setText(String.format(getString(R.string.repeatcustomer334),
                                    "-1".equals(bean.max.balance) ? StringUtils.floatDecimal(smut * aba) : smut * aba > mba ? bean.max.balance : StringUtils.floatDecimal(smut * aba),
                                    "-1".equals(bean.max.points) ? String.valueOf(smut * abp) : smut * abp > mbp ? bean.max.points : String.valueOf(smut * abp),
                                    "-1".equals(bean.max.growth) ? String.valueOf(smut * abg) : smut * abg > mbg ? bean.max.growth : String.valueOf(smut * abg)));
                        }
                    }
                }
            }
        }

        public void beforeTextChanged(CharSequence edt, int start, int before, int count) {
        }

        public void onTextChanged(CharSequence edt, int start, int before, int count) {
        }
    };

    /**
     * Watches the reduce-amount field, where only the commit button's state depends on the text
     * and no bonus is computed.
     */
    private TextWatcher czjeTextWatcher2 = new TextWatcher() {

        public void afterTextChanged(Editable edt) {
            lay_user_commit.setEnabled(edt != null && !TextUtils.isEmpty(edt.toString().trim()));
        }

        public void beforeTextChanged(CharSequence edt, int start, int before, int count) {
        }

        public void onTextChanged(CharSequence edt, int start, int before, int count) {
        }
    };

    /**
     * initViews reads customerBean and member_info, so both extras are read before it runs.
     * registListener needs the views found by initViews, and the rules request starts last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_czje);
        customerBean = (MemberBean) getIntent().getSerializableExtra("customerbean");
        // member_info may be absent. The balance line then shows zeros, and the reduce path on
        // commit treats both balances as zero.
        member_info = (CustomerUserDetailEntity.Member_info) getIntent().getSerializableExtra(EXTRA_member_info);
        initViews();
        registListener();
        requestAllRules();
    }

    /**
     * 请求所有充值规则
     */
    private void requestAllRules() {
        // The loading view is hidden on every outcome below: success, failed request, missing user
        // id and failed user lookup.
        showViewStubLoading();
        CUserManager.getInstance(this).queryUserInfo(AppMgrUtils.getInstance().getAccount(), new IUserInfoCallback<IUserInfo>() {

            @Override
            public void onUserInfoSuccess(IUserInfo entity) {
                // The rules request needs the user's BAutoId; without one it is skipped, and rule
                // stays null.
                if (null != entity && !TextUtils.isEmpty(entity.getBAutoId())) {
                    CMemberManageManager.getInstance().requestURL_FACE_member_rules_get_list(entity.getBAutoId(), "4", new MemberCallBackListener<MemberRulesGetListEntity>() {
                        @Override
                        public void onRequestSuccess(MemberRulesGetListEntity entity) {
                            hideViewStubLoading();
                            // rule is replaced only when every level down to deposit_rule is
                            // present; a partial response keeps whatever rule held before.
                            if (null != entity && null != entity.data && null != entity.data.deposit && null != entity.data.deposit.rules && null != entity.data.deposit.rules.deposit_rule) {
                                rule = entity.data.deposit.rules.deposit_rule;
                            }
                            // switch_state "1" shows the tip row; any other value, or none, hides
                            // it. Without a rules object the row keeps its state from initViews,
                            // which is hidden.
                            if (null != entity && null != entity.data && null != entity.data.deposit && null != entity.data.deposit.rules) {
                                if ("1".equals(entity.data.deposit.rules.switch_state)) {
                                    lay_ttip.setVisibility(View.VISIBLE);
                                } else {
                                    lay_ttip.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onRequestFailed(VolleyEntity response) {
                            hideViewStubLoading();
                        }
                    });
                } else {
                    hideViewStubLoading();
                }
            }

            @Override
            public void onUserInfoFailed(VolleyEntity error) {
                hideViewStubLoading();
            }
        });
    }


    /**
     * 充值成功弹出框
     */
    private void showChongZhiSuccess(RequestSuccessBackEntity entity) {
        // Success dialog for an add order, showing the bonus amount, points and growth the
        // response reports, each defaulting to "0" when empty.
        ViewGroup viewMain = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.custom_dialog_layout_message4, null);
        TextView tv_message1 = (TextView) viewMain.findViewById(R.id.tv_message1);
        TextView tv_message2 = (TextView) viewMain.findViewById(R.id.tv_message2);
        tv_message1.setText(R.string.repeatcustomer351);
        if (null != entity && null != entity.data) {
            tv_message2.setText(String.format(getString(R.string.repeatcustomer352), TextUtils.isEmpty(entity.data.present_amount) ? "0" : entity.data.present_amount, TextUtils.isEmpty(entity.data.present_points) ? "0" : entity.data.present_points, !TextUtils.isEmpty(entity.data.present_growth) ? entity.data.present_growth : "0"));
        }

        DialogBuilder builder = new DialogBuilder(this, R.style.CustomDialog, viewMain);
        builder.sureText(getString(R.string.repeatcustomer338));
        builder.setCancelable(true).setSureOnClickListener(new DialogBuilder.BtnClickListener() {
            @Override
            public void onclick(View v, Dialog dialog) {
                // Confirming closes the dialog, finishes this screen and posts a new, empty
                // MemberBean on EventBus for whatever listens for member changes.
                if (dialog != null) {
                    dialog.dismiss();
                    finish();
                    EventBus.getDefault().post(new MemberBean());
                }

            }
        });
        builder.build().show();
    }

    /**
     * 修改成功弹出框
     */
    private void showTiaozhengSuccess() {
        // Same dialog shape as the add-success dialog, but with the second message line hidden,
        // since a reduction reports no bonus.
        ViewGroup viewMain = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.custom_dialog_layout_message4, null);
        TextView tv_message1 = (TextView) viewMain.findViewById(R.id.tv_message1);
        TextView tv_message2 = (TextView) viewMain.findViewById(R.id.tv_message2);
        tv_message1.setText(R.string.repeatcustomer353);
        tv_message2.setVisibility(View.GONE);

        DialogBuilder builder = new DialogBuilder(this, R.style.CustomDialog, viewMain);
        builder.sureText(getString(R.string.repeatcustomer338));
        builder.setCancelable(true).setSureOnClickListener(new DialogBuilder.BtnClickListener() {
            @Override
            public void onclick(View v, Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                    finish();
                    EventBus.getDefault().post(new MemberBean());
                }

            }
        });
        builder.build().show();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
        tvTitle.setText(R.string.repeatcustomer302);
    }

    private void registListener() {
        rel_selectstore.setOnClickListener(this);
        rel_selectczfs.setOnClickListener(this);
        lay_user_commit.setOnClickListener(this);
        tv_tstip.setOnClickListener(this);
    }

    private void initViews() {
        edt_czje = (EditText) findViewById(R.id.edt_czje);
        edt_task_info = (EditText) findViewById(R.id.edt_task_info);
        rel_selectstore = (RelativeLayout) findViewById(R.id.rel_selectstore);
        rel_selectczfs = (RelativeLayout) findViewById(R.id.rel_selectczfs);
        tv_selectstore = (TextView) findViewById(R.id.tv_selectstore);
        tv_selectczfs = (TextView) findViewById(R.id.tv_selectczfs);
        lay_user_commit = (LinearLayout) findViewById(R.id.lay_user_commit);
        tv_dqye = (TextView) findViewById(R.id.tv_dqye);
        tv_tstip = (TextView) findViewById(R.id.tv_tstip);
        lay_ttip = (LinearLayout) findViewById(R.id.lay_ttip);
        lay_all_jishaoyue = (LinearLayout) findViewById(R.id.lay_all_jishaoyue);
        lay_all_chongzhi = (LinearLayout) findViewById(R.id.lay_all_chongzhi);

        edt_jsscje = (EditText) findViewById(R.id.edt_jsscje);

        rb_first = (TextView) findViewById(R.id.rb_first);
        rb_last = (TextView) findViewById(R.id.rb_last);


        // Commit starts disabled until the visible amount field has non-blank text.
        lay_user_commit.setEnabled(false);
        // A store from the customer preselects it; otherwise selectStoreId stays empty and commit
        // asks for a store.
        if (!TextUtils.isEmpty(customerBean.arrive_store_id)) {
            selectStoreId = customerBean.arrive_store_id;
        }
        if (!TextUtils.isEmpty(customerBean.arrive_store_name)) {
            selectStoreName = customerBean.arrive_store_name;
            tv_selectstore.setText(customerBean.arrive_store_name);
        }
        // The first mode from SelectCommBaseWindow is chosen up front, and setXzfsText shows the
        // panel that matches it.
        mSelectItemBean = SelectCommBaseWindow.getFirstCzfsBean(this);
        setXzfsText();
        // Zeros are set first so the balance line has values even when member_info is absent; each
        // missing field below also falls back to "0.00".
        tv_dqye.setText(String.format(getString(R.string.repeatcustomer331), "0.00", "0.00", "0.00"));
        if (null != member_info) {
            tv_dqye.setText(String.format(getString(R.string.repeatcustomer331), !TextUtils.isEmpty(member_info.usable_balance) ? member_info.usable_balance : "0.00", !TextUtils.isEmpty(member_info.deposit_amount) ? member_info.deposit_amount : "0.00", !TextUtils.isEmpty(member_info.present_amount) ? member_info.present_amount : "0.00"));
        }
        tv_tstip.setText(String.format(getString(R.string.repeatcustomer334), "0", "0", "0"));


        lay_ttip.setVisibility(View.GONE);
        // Both amount fields get the same 0 to 100000 range through EditTextUtils, each with its
        // own watcher.
        EditTextUtils.setEditTextRange(edt_czje, 0, 100000, czjeTextWatcher);
        EditTextUtils.setEditTextRange(edt_jsscje, 0, 100000, czjeTextWatcher2);


        // The add panel is shown by default; setXzfsText just above may already have set this, and
        // these lines set it again.
        lay_all_jishaoyue.setVisibility(View.GONE);
        lay_all_chongzhi.setVisibility(View.VISIBLE);


        // rb_first and rb_last work as a pair of radio buttons through their selected state, which
        // onClick keeps exclusive; rb_first starts selected.
        rb_first.setSelected(true);
        rb_first.setOnClickListener(this);
        rb_last.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Checks run in order, store, then mode, then amount, and each failure shows one message
        // and stops before any request.
        if (id == R.id.lay_user_commit) {
            if (TextUtils.isEmpty(selectStoreId)) {
                showContent(this, R.string.repeatcustomer384);
                return;
            }
            if (null == mSelectItemBean) {
                showContent(this, R.string.repeatcustomer399);
                return;
            }

            if (0 == mSelectItemBean.index) {
                String czje = edt_czje.getText().toString();
                if (TextUtils.isEmpty(czje)) {
                    showContent(this, R.string.repeatcustomer385);
                    return;
                }
                // Text that parses to zero or less, such as "0", is refused before any request is
                // sent.
                if (StringUtils.strToFloat(czje) <= 0) {
                    showContent(this, R.string.repeatcustomer400);
                    return;
                }

                String getTaskinfo = edt_task_info.getText().toString().trim();

                showViewStubLoading();

                // Only response code "0" counts as success. Any other code shows a failure
                // message, and a failed request just hides the loading view, leaving the screen
                // open for another try.
                CMemberManageManager.getInstance().requestURL_FACEmember_deposit_order_create(customerBean.id, selectStoreId, String.valueOf(JIAZHI), czje, getTaskinfo, new MemberCallBackListener<RequestSuccessBackEntity>() {
                    @Override
                    public void onRequestSuccess(RequestSuccessBackEntity entity) {
                        hideViewStubLoading();
                        if (null != entity && "0".equals(entity.getCode())) {
                            showChongZhiSuccess(entity);
                        } else {
                            showContent(CustomerCzjeActivity.this, R.string.repeatcustomer401);
                        }
                    }

                    @Override
                    public void onRequestFailed(VolleyEntity response) {
                        hideViewStubLoading();
                    }
                });

            } else if (1 == mSelectItemBean.index) {
                // The reduce amount comes from edt_jsscje, not edt_czje, since each mode has its
                // own input panel.
                String czje = edt_jsscje.getText().toString();
                if (TextUtils.isEmpty(czje)) {
                    showContent(this, R.string.repeatcustomer385);
                    return;
                }
                float zjesavefloat = StringUtils.strToFloat(czje);
                if (zjesavefloat <= 0) {
                    showContent(this, R.string.repeatcustomer400);
                    return;
                }
                String getTaskinfo = edt_task_info.getText().toString().trim();

                if (rb_first.isSelected()) {
                    // A reduction cannot exceed the balance it draws from: deposit_amount when
                    // rb_first is selected, present_amount otherwise. A missing member_info
                    // counts as a zero balance.
                    if (zjesavefloat > (null != member_info ? StringUtils.strToFloat(member_info.deposit_amount) : 0)) {
                        showContent(this, R.string.repeatcustomer402);
                        return;
                    }
                } else {
                    if (zjesavefloat > (null != member_info ? StringUtils.strToFloat(member_info.present_amount) : 0)) {
                        showContent(this, R.string.repeatcustomer403);
                        return;
                    }
                }

                showViewStubLoading();

                // The order type follows the same radio choice that picked the balance checked
                // above, so the check and the request always agree.
                int crtyp = rb_first.isSelected() ? JIANSHAO_SHICHONG : JIANSHAO_ZENGSONG;

                // On success the screen closes through the adjustment dialog; a non-zero code
                // shows a different failure message from the add path.
                CMemberManageManager.getInstance().requestURL_FACEmember_deposit_order_create(customerBean.id, selectStoreId, String.valueOf(crtyp), czje, getTaskinfo, new MemberCallBackListener<RequestSuccessBackEntity>() {
                    @Override
                    public void onRequestSuccess(RequestSuccessBackEntity entity) {
                        hideViewStubLoading();
                        if (null != entity && "0".equals(entity.getCode())) {
                            showTiaozhengSuccess();
                        } else {
                            showContent(CustomerCzjeActivity.this, R.string.repeatcustomer388);
                        }
                    }

                    @Override
                    public void onRequestFailed(VolleyEntity response) {
                        hideViewStubLoading();
                    }
                });
            }
        } else if (id == R.id.tv_tstip) {
            showTipDialog();
        } else if (id == R.id.rel_selectstore) {
            // The current store id is handed to the store picker, whose choice returns through
            // onActivityResult.
            ActivityRoute.getInstance().jumpToCustomerFaceStore(this, selectStoreId, false);
        } else if (id == R.id.rel_selectczfs) {
            // The picker window is created once and reused, and each time it is opened it receives
            // a callback that stores the choice and refreshes the panel.
            if (mSelectWindow == null) {
                mSelectWindow = new SelectCommStrListViewWindow(this, 15);
            }
            mSelectWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {

                @Override
                public void onPopupWheelResult(SelectCommBaseWindow current,
                                               SelectCommBaseWindow.SelectItemBean selectRet) {
                    mSelectItemBean = selectRet;
                    setXzfsText();
                }
            });
            mSelectWindow.showPopupWindow(mSelectItemBean);
            // The soft keyboard is hidden so it does not cover the picker popup.
            KeyBoardUtils.hideSoftInput(this);
        } else if (id == R.id.rb_first) {
            // Selecting one balance option clears the other, so exactly one stays selected for the
            // commit check and the order type.
            rb_first.setSelected(true);
            rb_last.setSelected(false);
        } else if (id == R.id.rb_last) {
            rb_first.setSelected(false);
            rb_last.setSelected(true);
        }
    }

    /**
     * 赠送详情提示弹出框
     */
    private void showTipDialog() {
        // Builds a tip dialog that matches rule.type: a list of tiers for "1" and a single
        // sentence for "2". Any other type shows nothing.
        if (null != rule) {
            if ("1".equals(rule.type)) {
                ViewGroup viewMain = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.custom_dialog_layout_message3, null);
                LinearLayout lay_out = (LinearLayout) viewMain.findViewById(R.id.lay_out);

                if (null != rule.content && rule.content.size() > 0) {
                    // Removes the layout's own children so only the rows built below appear.
                    lay_out.removeAllViews();

                    for (MemberRulesGetListEntity.DepositRuleBean.ContentBean cb : rule.content) {
                        if (null != cb && null != cb.add) {
                            TextView textView = new TextView(this);
                            // Each tier with an add part gets its own centered row. Tiers without
                            // one are skipped, as in the watcher.
                            textView.setText(String.format(getString(R.string.repeatcustomer336), cb.deposit_amount, cb.add.balance, cb.add.points, cb.add.growth));

                            // Padding is given in dp and converted to pixels so rows keep the same
                            // spacing at any screen density.
                            textView.setPadding(DPUtils.dp2px(this, 8), DPUtils.dp2px(this, 8), DPUtils.dp2px(this, 8), DPUtils.dp2px(this, 8));
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            textView.setTextColor(Color.parseColor("#333333"));
                            textView.setGravity(Gravity.CENTER);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.gravity = Gravity.CENTER;
                            textView.setLayoutParams(layoutParams);
                            lay_out.addView(textView);
                        }
                    }
                }


                DialogBuilder builder = new DialogBuilder(this, R.style.CustomDialog, viewMain);
                builder.title(getString(R.string.repeatcustomer335));
                builder.sureText(getString(R.string.repeatcustomer338));
                // Both the confirm and cancel buttons only dismiss the dialog; neither changes any
                // state.
                builder.setCancelable(true).setSureOnClickListener(new DialogBuilder.BtnClickListener() {
                    @Override
                    public void onclick(View v, Dialog dialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }).setCancelOnClickListener(new DialogBuilder.BtnClickListener() {
                    @Override
                    public void onclick(View v, Dialog dialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.build().show();

            } else if ("2".equals(rule.type)) {
                // With an empty content list no dialog is shown at all.
                if (null != rule.content && rule.content.size() > 0) {
                    MemberRulesGetListEntity.DepositRuleBean.ContentBean bean = rule.content.get(0);
                    // If the first entry lacks add or max, the dialog still opens with an empty
                    // message.
                    String text = "";
                    if (null != bean && null != bean.add && null != bean.max) {
                        // Each cap reads as the unlimited text when max is "-1"; otherwise the max
                        // value is followed by its unit string.
                        text = String.format(getString(R.string.repeatcustomer337), bean.deposit_amount, bean.add.balance, "-1".equals(bean.max.balance) ? getString(R.string.repeatcustomer395) : (bean.max.balance + getString(R.string.repeatcustomer396)), bean.add.points, "-1".equals(bean.max.points) ? getString(R.string.repeatcustomer395) : (bean.max.points + getString(R.string.repeatcustomer397)), bean.add.growth, "-1".equals(bean.max.growth) ? getString(R.string.repeatcustomer395) : (bean.max.growth + getString(R.string.repeatcustomer398)));
                    }

                    DialogBuilder builder = new DialogBuilder(this, R.style.CustomDialog, R.layout.custom_dialog_layout_message5);
                    builder.title(getString(R.string.repeatcustomer335));
                    builder.sureText(getString(R.string.repeatcustomer338)).message(text);
                    builder.setCancelable(true).setSureOnClickListener(new DialogBuilder.BtnClickListener() {
                        @Override
                        public void onclick(View v, Dialog dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }).setCancelOnClickListener(new DialogBuilder.BtnClickListener() {
                        @Override
                        public void onclick(View v, Dialog dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.build().show();
                }
            }
        } else {
            // Shown when the rules have not loaded, either because the request is still running or
            // because it failed.
            showContent(this, R.string.repeatcustomer404);
        }
    }

    /**
     * Shows the chosen mode's label and the matching input panel. The commit button is then
     * re-enabled from that panel's own field, so switching modes never carries over the other
     * field's state.
     */
    private void setXzfsText() {
        if (null != mSelectItemBean) {
            tv_selectczfs.setText(mSelectItemBean.showStr);
            if ("0".equals(mSelectItemBean.getExtraParam())) {
                lay_all_jishaoyue.setVisibility(View.GONE);
                lay_all_chongzhi.setVisibility(View.VISIBLE);
                lay_user_commit.setEnabled(!TextUtils.isEmpty(edt_czje.getText().toString().trim()));
            } else if ("1".equals(mSelectItemBean.getExtraParam())) {
                lay_all_jishaoyue.setVisibility(View.VISIBLE);
                lay_all_chongzhi.setVisibility(View.GONE);
                lay_user_commit.setEnabled(!TextUtils.isEmpty(edt_jsscje.getText().toString().trim()));
            }
        }
    }

    /**
     * Field initializers run before onCreate, so the store id that initViews takes from
     * customerBean is not overwritten by this empty default.
     */
    private String selectStoreId = "";
    private String selectStoreName = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed result with data for request code 0 is used; cancelling the picker
        // keeps the previous store.
        if (RESULT_OK == resultCode && null != data) {
            if (0 == requestCode) {
                // If the result lacks these extras the id becomes null, and TextUtils.isEmpty then
                // treats it as no store, so commit asks for one again.
                selectStoreId = data.getStringExtra("choose_store_id");
                selectStoreName = data.getStringExtra("choose_store_name");
                tv_selectstore.setText(selectStoreName);
            }
        }
    }
}
