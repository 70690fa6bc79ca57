/*
 * Lets the user move one member to a different level. onCreate reads the member bean and current
 * member info from the intent and fills the growth value and current level labels. It then fetches
 * the logged-in user and, with that user's BAutoId, the level rule list, turning each rule into a
 * popup item. Picking the member's current level in the popup is refused, while any other choice
 * is shown and enables commit. Commit sends the update, and a response code of "0" opens a success
 * dialog whose confirm button closes the screen and posts an EventBus event.
 */
package com.dramerio.model.membermanage.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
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
import com.dramerio.model.membermanage.http.entity.MemberRulesGetListEntity;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.dialog.DialogBuilder;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.popup.SelectCommBaseWindow;
import com.dramerio.model.thridpart.popup.SelectCommStrWindow;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.model.user.model.interf.IUserInfoCallback;

import java.util.ArrayList;
import java.util.List;

/************************************
 * 调整等级页面
 ************************************/

public class CustomerTzdjActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * Intent key for member_info; the member bean arrives under the literal key customerbean.
     */
    public static final String EXTRA_member_info = "member_info";
    CustomerUserDetailEntity.Member_info member_info;
    RelativeLayout rel_selectdj;
    TextView tv_selectdj, tv_chengzhangzhi, tv_currentjd;
    EditText edt_info;
    LinearLayout lay_user_commit;
    SelectCommBaseWindow.SelectItemBean mSelectDjBean;
    SelectCommStrWindow mSelectDjPopWindow;
    MemberBean customerBean;
    /**
     * levels keeps the raw rules from the response; listLevel holds one popup item per rule in the
     * same order and stays empty until that response arrives.
     */
    List<MemberRulesGetListEntity.LevelRuleBean> levels;
    ArrayList<SelectCommBaseWindow.SelectItemBean> listLevel = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_tzdj);
        customerBean = (MemberBean) getIntent().getSerializableExtra("customerbean");
        member_info = (CustomerUserDetailEntity.Member_info) getIntent().getSerializableExtra(EXTRA_member_info);
        initViews();
        registListener();
        requestAllLevel();
    }

    /*****************************************************
     * 获取所有等级列表
     *****************************************************/
    private void requestAllLevel() {
        // The loading view is hidden on every outcome below: rules loaded, rules request failed,
        // user info without a BAutoId, and user info failure.
        showViewStubLoading();
        /*****************************************************
         * 获取用户登录信息
         *****************************************************/
        CUserManager.getInstance(this).queryUserInfo(AppMgrUtils.getInstance().getAccount(), new IUserInfoCallback<IUserInfo>() {
            @Override
            public void onUserInfoSuccess(IUserInfo iUserInfo) {
                if (iUserInfo != null && !TextUtils.isEmpty(iUserInfo.getBAutoId())) {
                    // The rule request only starts once user info has succeeded, so the two calls
                    // run in sequence; "2" is sent as-is alongside the business id.
                    CMemberManageManager.getInstance().requestURL_FACE_member_rules_get_list(iUserInfo.getBAutoId(), "2", new MemberCallBackListener<MemberRulesGetListEntity>() {
                        @Override
                        public void onRequestSuccess(MemberRulesGetListEntity memberRulesGetListEntity) {
                            hideViewStubLoading();
                            // If any link in data.level.rules.level_rule is null, listLevel stays
                            // empty and the selector later shows the repeatcustomer391 message
                            // instead of opening.
                            if (memberRulesGetListEntity != null && memberRulesGetListEntity.data != null && memberRulesGetListEntity.data.level != null && memberRulesGetListEntity.data.level.rules != null && memberRulesGetListEntity.data.level.rules.level_rule != null) {

                                levels = memberRulesGetListEntity.data.level.rules.level_rule;
                                for (int i = 0; i < levels.size(); i++) {
                                    MemberRulesGetListEntity.LevelRuleBean levelRuleBean = levels.get(i);

                                    // Each item takes the rule's list index plus its level and
                                    // name; for example the third rule becomes item 2.
                                    listLevel.add(new SelectCommBaseWindow.SelectItemBean(i, levelRuleBean.level, levelRuleBean.name));
                                }
                            }
                        }

                        @Override
                        public void onRequestFailed(VolleyEntity volleyEntity) {
                            hideViewStubLoading();
                        }
                    });
                } else {
                    hideViewStubLoading();
                }
            }

            @Override
            public void onUserInfoFailed(VolleyEntity s) {
                hideViewStubLoading();
            }
        });

    }

    @Override
    protected void onChangedTitleBarStyle(TextView viewLeft, TextView viewCenter, TextView viewRight) {
        super.onChangedTitleBarStyle(viewLeft, viewCenter, viewRight);
        viewLeft.setText(R.string.repeatcustomer303);
    }

    private void registListener() {
        rel_selectdj.setOnClickListener(this);
        lay_user_commit.setOnClickListener(this);
    }

    private void initViews() {
        rel_selectdj = (RelativeLayout) findViewById(R.id.rel_selectdj);
        tv_selectdj = (TextView) findViewById(R.id.tv_selectdj);
        tv_chengzhangzhi = (TextView) findViewById(R.id.tv_chengzhangzhi);
        edt_info = (EditText) findViewById(R.id.edt_info);
        lay_user_commit = (LinearLayout) findViewById(R.id.lay_user_commit);
        tv_currentjd = (TextView) findViewById(R.id.tv_currentjd);

        // Commit stays disabled until the popup callback accepts a level different from the
        // current one.
        lay_user_commit.setEnabled(false);
        // Growth value shows 0 unless member_info carries a non-empty growth_value.
        tv_chengzhangzhi.setText(String.format(getString(R.string.repeatcustomer350), "0"));
        if (member_info != null) {
            if (!TextUtils.isEmpty(member_info.growth_value))
                tv_chengzhangzhi.setText(String.format(getString(R.string.repeatcustomer350), member_info.growth_value));
            if (!TextUtils.isEmpty(member_info.level_name))
                tv_currentjd.setText(member_info.level_name + getString(R.string.repeatcustomer387));
        }
        SpannableString ss = new SpannableString(getString(R.string.repeatcustomer348));//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);//设置字体大小 true表示单位是dip
        // The span covers the whole hint string, so the entire placeholder uses that size
        // regardless of tv_selectdj's own text size.
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_selectdj.setHint(ss);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rel_selectdj) {
            if (listLevel == null || listLevel.isEmpty()) {
                showContent(CustomerTzdjActivity.this, R.string.repeatcustomer391);
                return;
            }

            // The popup is built once from listLevel and reused; showPopupWindow receives the
            // previous selection, null on the first open.
            if (null == mSelectDjPopWindow)
                mSelectDjPopWindow = new SelectCommStrWindow(CustomerTzdjActivity.this, listLevel);
            // With auto-hide off the popup stays open after confirm until the callback calls
            // hidePopupWindow, so a rejected choice leaves it showing.
            mSelectDjPopWindow.setClickSureBtnHidePop(false);
            mSelectDjPopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectCommBaseWindow single, SelectCommBaseWindow.SelectItemBean bean) {
                    // Choosing the level the member already has shows a toast and returns without
                    // hiding the popup, storing the choice or enabling commit.
                    if (bean.getExtraParam().equals(member_info.level)) {
                        Toast.makeText(CustomerTzdjActivity.this, R.string.gkfx_ketj237, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mSelectDjBean = bean;
                    tv_selectdj.setText(mSelectDjBean.showStr);
                    lay_user_commit.setEnabled(true);
                    mSelectDjPopWindow.hidePopupWindow();
                }
            });
            mSelectDjPopWindow.showPopupWindow(mSelectDjBean);
        } else if (id == R.id.lay_user_commit) {
            if (null == mSelectDjBean) {
                showContent(this, R.string.repeatcustomer390);
                return;
            }
            String info = edt_info.getText().toString().trim();
            showViewStubLoading();

            // The value from getExtraParam is the same one compared with member_info.level above,
            // sent here as the new level with the customer id, arrive_store_id and trimmed note.
            CMemberManageManager.getInstance().requestMemberLevelUpdate(customerBean.id, customerBean.arrive_store_id, mSelectDjBean.getExtraParam(), info, new MemberCallBackListener<BaseEntity>() {
                @Override
                public void onRequestSuccess(BaseEntity memberLevelUpdateEntity) {
                    hideViewStubLoading();
                    // Only a non-null response with code "0" counts as success; any other code
                    // gets the same repeatcustomer388 message as a network failure.
                    if (null != memberLevelUpdateEntity && "0".equals(memberLevelUpdateEntity.getCode())) {
                        showTiaozhengSuccess();
                    } else
                        showContent(CustomerTzdjActivity.this, R.string.repeatcustomer388);
                }

                @Override
                public void onRequestFailed(VolleyEntity s) {
                    hideViewStubLoading();
                    showContent(CustomerTzdjActivity.this, R.string.repeatcustomer388);
                }
            });
        }
    }

    /*****************************************************
     * 调整成功
     *****************************************************/
    private void showTiaozhengSuccess() {
        ViewGroup view = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.custom_dialog_layout_message4, null);
        TextView tv_message1 = (TextView) view.findViewById(R.id.tv_message1);
        TextView tv_message2 = (TextView) view.findViewById(R.id.tv_message2);
        tv_message1.setText(R.string.repeatcustomer353);
        // Hiding the second line leaves only the success text in the dialog.
        tv_message2.setVisibility(View.GONE);

        DialogBuilder builder = new DialogBuilder(this, R.style.CustomDialog, view)
                .sureText(getString(R.string.repeatcustomer338))
                .setCancelable(true)
                .setSureOnClickListener(new DialogBuilder.BtnClickListener() {
                    @Override
                    public void onclick(View v, Dialog dialog) {
                        // The screen finishes before the event is posted, and the event is a
                        // freshly constructed LevelRuleBean, so subscribers get nothing from it
                        // about the chosen level.
                        if (dialog != null) {
                            dialog.dismiss();
                            finish();
                            EventBus.getDefault().post(new MemberRulesGetListEntity.LevelRuleBean());
                        }
                    }
                });
        builder.build().show();
    }

}
