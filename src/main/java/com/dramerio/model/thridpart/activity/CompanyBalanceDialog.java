/*
 * Shows an admin-only billing alert whose title and message depend on flags read from
 * SharedPreferencesUtils. showDialog decides whether to show it. onCreate picks the texts and
 * decides whether the button to the charge screen appears. Every flag is read fresh at each call,
 * and the button's click goes through onClick.
 */
package com.dramerio.model.thridpart.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.dialog.BaseDialog;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;

//余额提醒dialog
public class CompanyBalanceDialog extends BaseDialog implements View.OnClickListener {
    TextView tv_title;
    TextView tv_info;
    TextView tv_commit;

    public static final int TYPE_LOGIN_TO_HOME = 1;
    public static final int TYPE_OTHER = 2;
    /**
     * Static, so it holds the value passed to the latest showDialog call, even a call that
     * returned early.
     */
    private static int type_from = TYPE_OTHER;

    public static void showDialog(Context context, int type_from) {
        CompanyBalanceDialog.type_from = type_from;
        if (!SharedPreferencesUtils.isOpenBill()) {
            //如果不开启计费，则不弹
            return;
        }
        boolean isAdmin = SharedPreferencesUtils.isAdmin();
        if(!isAdmin) {
            return;
        }
        // Falls back to the top activity from ActivityStackUtils when the given context is not an
        // Activity.
        Activity activity = context instanceof Activity ? (Activity) context : ActivityStackUtils.getInstance().topActivity();
        // Since isAdmin is already true here, this reduces to three conditions. type_from must be
        // TYPE_LOGIN_TO_HOME, isKa or isAffiliatedCompany must hold, and at least one of isYujing,
        // isGaojing, isBuguangbi or isGuangbi must be true. TYPE_OTHER never shows the dialog.
        if (type_from == TYPE_LOGIN_TO_HOME && (((isAdmin&&SharedPreferencesUtils.isKa()) || (isAdmin&&!SharedPreferencesUtils.isKa()&&SharedPreferencesUtils.isAffiliatedCompany()))&&(SharedPreferencesUtils.isYujing() || SharedPreferencesUtils.isGaojing()||SharedPreferencesUtils.isBuguangbi()||SharedPreferencesUtils.isGuangbi()))) {
            new CompanyBalanceDialog(activity).show();
        }
    }

    public CompanyBalanceDialog(Context mContext) {
        super(mContext, R.style.DialogDefaultStyle);
        // Tapping outside the dialog cancels it.
        setBackKeyToDismiss(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isAdmin is read again because the constructor is public, so the dialog can be shown
        // without going through showDialog.
        boolean isAdmin = SharedPreferencesUtils.isAdmin();
        setContentView(R.layout.activity_company_balance);
        this.tv_info = (TextView)this.findViewById(R.id.tv_info);
        this.tv_commit = (TextView)this.findViewById(R.id.tv_commit);
        this.tv_title = (TextView)this.findViewById(R.id.tv_title);
        registListener();
        // The branches are checked in order: isYujing wins over isGaojing, which wins over
        // isBuguangbi and isGuangbi. The yujing message is formatted with the payment due time.
        if (SharedPreferencesUtils.isYujing()) {
            tv_title.setText(mContext.getString(R.string.jifei_libstr_new5));
            tv_info.setText(mContext.getString(R.string.jifei_libstr_new6, SharedPreferencesUtils.getPayment_due_time()));
        } else if (SharedPreferencesUtils.isGaojing()) {
            tv_title.setText(mContext.getString(R.string.jifei_libstr_new7));
            if(isAdmin) {
                if(!SharedPreferencesUtils.isAffiliatedCompany()) {
                    tv_info.setText(mContext.getString(R.string.jifei_libstr_new8_noadmin));
                }else {
                    tv_info.setText(mContext.getString(R.string.jifei_libstr_new8_admin));
                }
            }else {
                tv_info.setText(mContext.getString(R.string.jifei_libstr_new8_noadmin));
            }
        }else if (SharedPreferencesUtils.isBuguangbi()||SharedPreferencesUtils.isGuangbi()) {
            tv_title.setText(mContext.getString(R.string.jifei_libstr_new7));
            if(isAdmin) {
                if(!SharedPreferencesUtils.isAffiliatedCompany()) {
                    tv_info.setText(mContext.getString(R.string.jifei_libstr_new8_noadmin));
                }else {
                    tv_info.setText(mContext.getString(R.string.jifei_libstr_new11_admin));
                }
            }else {
                tv_info.setText(mContext.getString(R.string.jifei_libstr_new11_noadmin));
            }
        } else {
            tv_title.setText(mContext.getString(R.string.jifei_libstr_new7));
            if(isAdmin) {
                if(!SharedPreferencesUtils.isAffiliatedCompany()) {
                    tv_info.setText(mContext.getString(R.string.jifei_libstr_new8_noadmin));
                }else {
                    tv_info.setText(mContext.getString(R.string.jifei_libstr_new8_admin));
                }
            }else {
                tv_info.setText(mContext.getString(R.string.jifei_libstr_new8_noadmin));
            }
        }
        // The charge button appears only for admins of an affiliated company, the same case that
        // gets the admin messages in the branches after the yujing one.
        if(isAdmin&&SharedPreferencesUtils.isAffiliatedCompany()) {
            tv_commit.setVisibility(View.VISIBLE);
        }else {
            tv_commit.setVisibility(View.GONE);
        }
    }
    private void registListener() {
        tv_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            ActivityRoute.getInstance().jumpToMainMeUserChargeActivity();
        }
    }
}
