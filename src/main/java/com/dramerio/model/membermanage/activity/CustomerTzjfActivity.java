/*
 * Builds a form for one member record: a store, a type picked from a popup list, a numeric amount
 * and an optional reason, and sends them to request_FACE_member_points_create. onCreate reads the
 * MemberBean and Member_info from the intent, binds the views, wires the clicks and starts a
 * background rules fetch. The chosen type sets maxJf, the cap that the amount field's text watcher
 * enforces while typing. The submit handler then checks the store, the type and the amount again
 * before sending. A store picked on another screen comes back through onActivityResult, and a
 * successful request shows a dialog that posts an event and closes the screen.
 */
package com.dramerio.model.membermanage.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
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
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.dialog.DialogBuilder;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.popup.SelectCommBaseWindow;
import com.dramerio.model.thridpart.popup.SelectCommStrListViewWindow;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.model.user.model.interf.IUserInfoCallback;

import java.util.ArrayList;

public class CustomerTzjfActivity extends BaseTitleBarActivity implements View.OnClickListener{

    /**
     * Intent key for the serialized Member_info, whose usable_points caps type "6"; the MemberBean
     * is read under the literal key "customerbean" instead.
     */
    public static final String EXTRA_member_info = "member_info";
    RelativeLayout rel_selectstore;
    RelativeLayout rel_selecttzjffs;
    TextView tv_selectstore;
    TextView tv_selecttzjffs;
    LinearLayout lay_user_commit;
    EditText edt_info;
    EditText edt_srjf;

    SelectCommStrListViewWindow mSelectWindow;
    SelectCommBaseWindow.SelectItemBean mSelectItemBean;
    MemberRulesGetListEntity.PointsRules rules;
    MemberBean customerBean;
    CustomerUserDetailEntity.Member_info member_info;
    /**
     * The type "4" cap and the starting value of maxJf; maxJf is the live upper bound the amount
     * watcher clamps to, and only setTzjffsText changes it.
     */
    final int default_jf_max = 100000;
    int maxJf = default_jf_max;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_tzjf);
        // Both extras are cast without checks, and initViews reads customerBean fields directly,
        // so this screen needs a MemberBean passed in.
        customerBean = (MemberBean) getIntent().getSerializableExtra("customerbean");
        member_info = (CustomerUserDetailEntity.Member_info) getIntent().getSerializableExtra(EXTRA_member_info);
        // initViews must run before registListener, which sets listeners on the views it binds;
        // requestAllLevel then fills rules in the background.
        initViews();
        registListener();
        requestAllLevel();
    }

    /**
     * Runs two chained requests: user info for the current account, then the rules list with type
     * argument "3", only when its BAutoId is non-empty; every branch, success or failure, hides
     * the loading view shown first.
     */
    private void requestAllLevel() {
        showViewStubLoading();
        CUserManager.getInstance(this).queryUserInfo(AppMgrUtils.getInstance().getAccount(), new IUserInfoCallback<IUserInfo>() {
            @Override
            public void onUserInfoSuccess(IUserInfo iUserInfo) {
                if(iUserInfo != null && !TextUtils.isEmpty(iUserInfo.getBAutoId())) {
                    CMemberManageManager.getInstance().requestURL_FACE_member_rules_get_list(iUserInfo.getBAutoId(), "3", new MemberCallBackListener<MemberRulesGetListEntity>() {
                        @Override
                        public void onRequestSuccess(MemberRulesGetListEntity entity) {
                            hideViewStubLoading();
                            // Each link of the chain is null-checked, so a partial response leaves
                            // rules as it was.
                            if(entity != null && entity.data != null && entity.data.points != null && entity.data.points.rules != null) {
                                rules = entity.data.points.rules;
                            }
                        }

                        @Override
                        public void onRequestFailed(VolleyEntity entity) {
                            hideViewStubLoading();
                        }
                    });
                }else {
                    hideViewStubLoading();
                }
            }

            @Override
            public void onUserInfoFailed(VolleyEntity entity) {
                hideViewStubLoading();
            }
        });
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tv_title, TextView tv_right_btn, TextView tv_right_btn2) {
        super.onChangedTitleBarStyle(tv_title, tv_right_btn, tv_right_btn2);
        tv_title.setText(R.string.repeatcustomer304);
    }

    private void registListener() {
        rel_selectstore.setOnClickListener(this);
        rel_selecttzjffs.setOnClickListener(this);
        lay_user_commit.setOnClickListener(this);
    }

    private void initViews() {
        rel_selectstore = (RelativeLayout) findViewById(R.id.rel_selectstore);
        rel_selecttzjffs = (RelativeLayout) findViewById(R.id.rel_selecttzjffs);
        tv_selectstore = (TextView) findViewById(R.id.tv_selectstore);
        tv_selecttzjffs = (TextView) findViewById(R.id.tv_selecttzjffs);
        lay_user_commit = (LinearLayout) findViewById(R.id.lay_user_commit);
        edt_info = (EditText) findViewById(R.id.edt_info);
        edt_srjf = (EditText) findViewById(R.id.edt_srjf);
        // Registers the amount watcher before any text or hint is set; the commit button starts
        // disabled and the watcher enables it once the field holds non-blank text.
        setJfEditTextRange(0);
        lay_user_commit.setEnabled(false);

        // A known arrival store is preselected, so submit can pass the store check without opening
        // the picker.
        if(!TextUtils.isEmpty(customerBean.arrive_store_id)){
            selectStoreId = customerBean.arrive_store_id;
        }
        if(!TextUtils.isEmpty(customerBean.arrive_store_name)){
            selectStoreName = customerBean.arrive_store_name;
            tv_selectstore.setText(customerBean.arrive_store_name);
        }
        // The hint is wrapped in a 14dp AbsoluteSizeSpan (the true flag means dip) so it can
        // differ in size from typed text; initTzjf, which runs next, replaces it with a plain
        // number when the first type's extra param is "4" or "6".
        SpannableString ess = new SpannableString(getString(R.string.gkfx_ketj238));
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        ess.setSpan(ass, 0, ess.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannedString spanStr = new SpannedString(ess);
        edt_srjf.setHint(spanStr);

        initTzjf();

    }

    /**
     * Preselects the first entry of the type list and applies its cap; with a null or empty list
     * mSelectItemBean stays null, and submit then reports that no type is chosen.
     */
    private void initTzjf() {
        ArrayList<SelectCommBaseWindow.SelectItemBean> selectStrs = SelectCommStrListViewWindow.getALl_TYPE_GKXQ_TZJFFS(CustomerTzjfActivity.this);
        if(selectStrs != null && selectStrs.size() > 0){
            mSelectItemBean = selectStrs.get(0);
            setTzjffsText();
        }
    }

    /**
     * An empty string means no store is chosen; submit refuses to send until the preselected
     * arrival store or a picker result fills it.
     */
    private String selectStoreId = "";
    private String selectStoreName = "";

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.rel_selectstore){
            ActivityRoute.getInstance().jumpToCustomerFaceStore(CustomerTzjfActivity.this,selectStoreId,false);
        }else if(v.getId() == R.id.rel_selecttzjffs){

            // The popup is built once and reused; its callback stores the pick and applies that
            // type's cap through setTzjffsText, and the keyboard is hidden so it does not cover
            // the list.
            if(mSelectWindow == null) {
                mSelectWindow = new SelectCommStrListViewWindow(CustomerTzjfActivity.this, 16);
            }
            mSelectWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectCommBaseWindow mPickerView, SelectCommBaseWindow.SelectItemBean selectItemBean) {
                    mSelectItemBean = selectItemBean;
                    setTzjffsText();
                }
            });
            mSelectWindow.showPopupWindow(mSelectItemBean);
            KeyBoardUtils.hideSoftInput(CustomerTzjfActivity.this);
        }else if(v.getId() == R.id.lay_user_commit){
            // Checks run in the order store, type, empty amount, non-positive amount, and each
            // shows its own message and stops at the first failure.
            if(TextUtils.isEmpty(selectStoreId)){
                showContent(CustomerTzjfActivity.this,R.string.repeatcustomer384);
                return;
            }
            if(mSelectItemBean == null){
                showContent(CustomerTzjfActivity.this,R.string.repeatcustomer392);
                return;
            }
            String pricestr = edt_srjf.getText().toString();
            if(TextUtils.isEmpty(pricestr)){
                showContent(CustomerTzjfActivity.this,R.string.repeatcustomer393);
                return;
            }
            // Parsed as a decimal, so a value kept with a point by the watcher, such as "1.5",
            // reaches the request.
            if(Float.parseFloat(pricestr) <= 0){
                showContent(CustomerTzjfActivity.this,R.string.repeatcustomer406);
                return;
            }
            String reason = edt_info.getText().toString().trim();

            // A type "6" amount may not exceed usable_points truncated to an int: with "35.8" the
            // limit is 35, so 36 is refused; a missing or unparsable value leaves the limit at 0,
            // so every positive amount is refused.
            if("6".equals(mSelectItemBean.getExtraParam())) {
                int usable_points = 0;
                try {
                    usable_points = (int) Float.parseFloat(member_info.usable_points);
                } catch (Exception e) {

                }
                if (Float.parseFloat(edt_srjf.getText().toString()) > usable_points) {
                    showContent(CustomerTzjfActivity.this, R.string.repeatcustomer394);
                    return;
                }
            }

            showViewStubLoading();
            // The amount is sent as the typed text, not as the parsed float, together with the
            // type's extra param and the trimmed reason.
            CMemberManageManager.getInstance().request_FACE_member_points_create(customerBean.id, selectStoreId, mSelectItemBean.getExtraParam(), pricestr, reason, new MemberCallBackListener<BaseEntity>() {
                @Override
                public void onRequestSuccess(BaseEntity entity) {
                    hideViewStubLoading();
                    // Only a response code of "0" counts as success; any other code, a null entity
                    // or a network failure shows the same error message.
                    if(entity != null && "0".equals(entity.getCode())){
                        showTiaozhengSuccess();
                    }else {
                        showContent(CustomerTzjfActivity.this,R.string.repeatcustomer388);
                    }
                }

                @Override
                public void onRequestFailed(VolleyEntity entity) {
                    hideViewStubLoading();
                    showContent(CustomerTzjfActivity.this,R.string.repeatcustomer388);
                }
            });
        }
    }

    /**
     * Shows the type's label and resets maxJf: "4" uses the 100000 default, and "6" uses
     * usable_points truncated to an int (0 if it cannot be parsed) and cuts any current entry
     * above it, so "50" becomes "35" for 35.8. Other extra params keep the previous cap.
     */
    private void setTzjffsText() {
        tv_selecttzjffs.setText(mSelectItemBean.showStr);
        if("4".equals(mSelectItemBean.getExtraParam())){
            maxJf =  default_jf_max;
            edt_srjf.setHint(String.valueOf(default_jf_max));
        }else if("6".equals(mSelectItemBean.getExtraParam())){
            try{
                maxJf = (int) Float.parseFloat(member_info.usable_points);
            }catch (Exception e){
                maxJf = 0;
            }
            edt_srjf.setHint(String.valueOf(maxJf));
            if(!TextUtils.isEmpty(edt_srjf.getText().toString())) {
                if(Float.parseFloat(edt_srjf.getText().toString()) > maxJf){
                    edt_srjf.setText(String.valueOf(maxJf));
                }
            }
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 0 and non-null data updates the store; the new id
        // and name replace the preselected ones that submit uses.
        if(resultCode == Activity.RESULT_OK){
            if(data != null && requestCode == 0){
                selectStoreId = data.getStringExtra("choose_store_id");
                selectStoreName = data.getStringExtra("choose_store_name");
                tv_selectstore.setText(selectStoreName);
            }
        }
    }


    /**
     * The confirm button dismisses the dialog, posts an empty MemberBean to EventBus subscribers
     * of that type and finishes this screen; cancelling the dialog leaves the screen open.
     */
    private void showTiaozhengSuccess() {
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.custom_dialog_layout_message4, null);
        TextView tv_message1 = (TextView) rootView.findViewById(R.id.tv_message1);
        TextView tv_message2 = (TextView) rootView.findViewById(R.id.tv_message2);
        tv_message1.setText(R.string.repeatcustomer353);
        tv_message2.setVisibility(View.GONE);
        new DialogBuilder(this, R.style.CustomDialog, rootView).sureText(getString(R.string.repeatcustomer338))
                .setCancelable(true)
                .setSureOnClickListener(new DialogBuilder.BtnClickListener() {
                    @Override
                    public void onclick(View v, Dialog mDialog) {
                        if(mDialog != null) {
                            mDialog.dismiss();
                            EventBus.getDefault().post(new MemberBean());
                            finish();
                        }
                    }
                }).build().show();
    }

    /**
     * 设置edittext 数据范围
     */
    private void setJfEditTextRange(final int mflag) {
        edt_srjf.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs only while the field is enabled; each setText below re-enters this method
                // with the new text, so the rules are applied again to the corrected value.
                if (edt_srjf.isEnabled()) {
                    if (!s.toString().isEmpty()) {
                        if (s.toString().contains(".")) {
                            // Keeps at most two decimals: for "12.345" the point is at index 2,
                            // and 6-1-2=3 is over 2, so the text becomes its first 5 chars,
                            // "12.34", with the cursor at the end.
                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                s = s.toString().subSequence(0,
                                        s.toString().indexOf(".") + 3);
                                edt_srjf.setText(s);
                                edt_srjf.setSelection(s.length());
                            }
                        }
                        // A lone "." becomes "0." with the cursor after it.
                        if (s.toString().trim().substring(0).equals(".")) {
                            s = "0" + s;
                            edt_srjf.setText(s);
                            edt_srjf.setSelection(2);
                        }

                        // A leading zero not followed by a point collapses to "0", so "05" becomes
                        // "0" while "0.5" stays.
                        if (s.toString().startsWith("0")
                                && s.toString().trim().length() > 1) {
                            if (!s.toString().substring(1, 2).equals(".")) {
                                edt_srjf.setText(s.subSequence(0, 1));
                                edt_srjf.setSelection(1);
                            }
                        }
                        // Clamps the value to 0..maxJf; with type "4", typing "200000" is replaced
                        // by "100000".
                        float setVal = Float.parseFloat(s.toString());
                        if(setVal < 0) {
                            edt_srjf.setText(String.valueOf(0));
                        } else if (setVal > maxJf) {
                            edt_srjf.setText(String.valueOf(maxJf));
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Commit is enabled only while the field holds non-blank text; the value itself is
                // checked again on submit.
                if(s != null && !TextUtils.isEmpty(s.toString().trim())) {
                    lay_user_commit.setEnabled(true);
                }else {
                    lay_user_commit.setEnabled(false);
                }
            }
        });
    }
}
