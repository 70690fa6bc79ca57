/*
 * Dialog showing an account title, an account number and a price text, closed by the tv_i_know
 * button, the back key or an outside touch. onCreate inflates the layout and looks up the three
 * text views. setInfo must therefore be called after the dialog has been created. setInfo fills
 * the account fields from the entity and picks the price string from stored preference flags.
 */
package com.dramerio.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com.entity.AccountBankNoEntity;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;

public class ChargeDialog extends BaseDialog implements View.OnClickListener{

    public ChargeDialog(Context context) {
        this(context, R.style.DialogDefaultStyle2);
    }

    public ChargeDialog(Context context, int theme) {
        super(context, theme);
        setBackKeyToDismiss(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_charge);

        initViews();

        registListener();
    }

    TextView accountTitle;
    TextView accountNo;

    TextView tv_price;

    private void initViews() {
        findViewById(R.id.tv_i_know).setOnClickListener(
                (v) -> dismiss()
        );

        accountTitle = (TextView) findViewById(R.id.tv_account_title);
        accountNo = (TextView) findViewById(R.id.tv_account_no);

        tv_price = (TextView) findViewById(R.id.tv_price);
    }

    public void setInfo(AccountBankNoEntity entity) {
        // Placeholders are set first, so a null entity or null data shows "--" rather than text
        // left from an earlier call.
        accountTitle.setText("--");
        accountNo.setText("--");
        if(entity != null) {
            if (entity.data != null) {
                accountTitle.setText(entity.data.account);
                accountNo.setText(entity.data.bank_no);
            }
        }

        // Checks run in order: isGaojing first, then isBuguangbi or isGuangbi, and each picks an
        // admin or a non-admin string by isAdmin. If neither check holds, one string is shown
        // whatever the admin flag.
        boolean isAdmin = SharedPreferencesUtils.isAdmin();
        if(SharedPreferencesUtils.isGaojing()){
            if(isAdmin){
                tv_price.setText(mContext.getString(R.string.jifei_libstr_new8_admin));
            }else{
                tv_price.setText(mContext.getString(R.string.jifei_libstr_new8_noadmin));
            }
        }else if(SharedPreferencesUtils.isBuguangbi()||SharedPreferencesUtils.isGuangbi()){
            if(isAdmin){
                tv_price.setText(mContext.getString(R.string.jifei_libstr_new11_admin));
            }else{
                tv_price.setText(mContext.getString(R.string.jifei_libstr_new11_noadmin));
            }
        }else{
            tv_price.setText(R.string.jifei_libstr_new10);
        }
    }

    private void registListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
