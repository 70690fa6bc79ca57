/*
 * A password change form with old, new and confirmation fields. onClick runs its checks in order:
 * old non-blank, new non-blank, new differs from old, strength, confirmation non-blank,
 * confirmation equal to new. The first check that fails shows a message and stops. The strength
 * rule is chosen from OtherConfigUtils.isXD and isSafeSenior, and onCreate uses the same choice to
 * pick the tip text. On success, or on server code 301018, the new password is saved into the
 * stored user and a LogoutDialog is shown.
 */
package com.dramerio.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.db.bean.IUser;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.model.user.model.interf.IUserEditCallback;
import com.dramerio.view.dialog.LogoutDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserModifyPassWordActivity extends BaseTitleBarActivity implements View.OnClickListener, IUserEditCallback<Void> {

    /**
     * Index 0 is the old password, 1 the new one, 2 the confirmation. showLogout reads index 2.
     */
    private EditText[] mEditTexts;
    private Button mButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_password);

        mEditTexts = new EditText[3];
        mEditTexts[0] = (EditText) findViewById(R.id.et_password_old);
        mEditTexts[1] = (EditText) findViewById(R.id.et_password_new_1);
        mEditTexts[2] = (EditText) findViewById(R.id.et_password_new_2);
        mButton = (Button) findViewById(R.id.btn_password_commit);
        mButton.setOnClickListener(this);

        //密码强度要求
        TextView passwordTip = findViewById(R.id.change_tv);
        // The tip shows the stricter rule's text only when isXD is false and isSafeSenior is true,
        // which is the same case in which onClick applies the stricter check.
        if(OtherConfigUtils.isXD(this)){//小迪的密码强度要求
            passwordTip.setText(R.string.user_edit_error_password);
        }else {//监控的密码强度要求
            if(AppMgrUtils.getInstance().isSafeSenior())
                passwordTip.setText(R.string.user_edit_prompt_new_password);
            else
                passwordTip.setText(R.string.user_edit_error_password);
        }


    }

    @Override
    protected void onChangedTitleBarStyle(TextView mTvCenter, TextView mTvLeft, TextView mTvRight) {
        super.onChangedTitleBarStyle(mTvCenter, mTvLeft, mTvRight);
        mTvCenter.setText(R.string.user_modify_password);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_password_commit) {
            String oldPass = mEditTexts[0].getText().toString();
            // Blank means empty or spaces only. A password with surrounding spaces is kept and
            // sent as typed.
            if (null == oldPass || oldPass.trim().length() == 0) {
                Toast.makeText(this, R.string.user_password_some_5, Toast.LENGTH_SHORT).show();
                return;
            }
            String newPassword1 = mEditTexts[1].getText().toString();
            if (null == newPassword1 || newPassword1.trim().length() == 0) {
                Toast.makeText(this, R.string.user_password_some_3, Toast.LENGTH_SHORT).show();
                return;
            }
            // This is an exact, case-sensitive comparison, so "Abc123" versus "abc123" counts as a
            // change.
            if (TextUtils.equals(newPassword1, oldPass)) {
                Toast.makeText(this, R.string.user_password_some_1, Toast.LENGTH_SHORT).show();
                return;
            }
            //密码强度校验
            boolean safePassword;
            int passwordTip;
            if(OtherConfigUtils.isXD(this)){//小迪的密码强度校验
                // Passing true selects the basic 6 to 16 character rule.
                safePassword = isSafePassword(newPassword1,true);
                passwordTip = R.string.user_edit_error_password;
            }else{//监控的密码强度校验
                if(AppMgrUtils.getInstance().isSafeSenior()){
                    safePassword = isSafePassword(newPassword1,false);
                    passwordTip = R.string.user_edit_prompt_new_password;
                }else{
                    safePassword = isSafePassword(newPassword1,true);
                    passwordTip = R.string.user_edit_error_password;
                }
            }
            // Strength is checked before the confirmation, so a weak new password is reported even
            // while the confirmation is empty.
            if (!safePassword) {
                Toast.makeText(this, passwordTip, Toast.LENGTH_SHORT).show();
                return;
            }
            String newPassword2 = mEditTexts[2].getText().toString();
            if (null == newPassword2 || newPassword2.trim().length() == 0) {
                Toast.makeText(this, R.string.user_password_some_4, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!TextUtils.equals(newPassword1, newPassword2)) {
                Toast.makeText(this, R.string.user_password_some_2, Toast.LENGTH_SHORT).show();
                return;
            }
            showViewStubLoading();
            // At this point newPassword2 equals newPassword1, so either could be sent.
            CUserManager.getInstance(this).requestEditPassword(oldPass,newPassword2,UserModifyPassWordActivity.this);
        }
    }


    /**
     * 密码强度校验：基本校验要求6-16位数字和字母组合，升级校验要求8-20位字母+数字+符号组合
     */
    public boolean isSafePassword(String psd, boolean basicSafe) {
        String regex;
        if(basicSafe){//基本密码校验，小迪需要
            //只要求有数字和字母，长度6~16
            regex = "^(?=.*\\d)(?=.*[a-zA-Z]).{6,16}$";
        }else{//升级密码校验
            //密码必须是字母+数字+符号的组合，长度8-20
            regex = "^(?=.*\\d)(?=.*[a-zA-Z])(?=.*[\\(\\)\\`\\~\\!\\@\\#\\$\\%\\^\\&\\*\\-\\+\\=\\|\\\\\\{\\}\\[\\]\\:\\;\\\"\\'\\<\\>\\,\\.\\?\\/])[a-zA-Z0-9\\(\\)\\`\\~\\!\\@\\#\\$\\%\\^\\&\\*\\-\\+\\=\\|\\\\\\{\\}\\[\\]\\:\\;\\\"\\'\\<\\>\\,\\.\\?\\/]{8,20}$";
        }
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(psd);
        boolean result = matcher.matches();
        // The match result is only logged, not shown to the user.
        L.d("jdoe","isSafePassword: 是否密码正则匹配" + result);
        return result;
    }

    @Override
    public void onUserEditSuccess(Void unused) {
        hideViewStubLoading();
        showLogout();
    }


    private void showLogout() {

        // The stored user record gets the new password before the dialog opens, using the
        // confirmation field's text.
        IUser iUser = (IUser) AppMgrUtils.getInstance().getUser();
        iUser.setPassWord(mEditTexts[2].getText().toString());
        CUserManager.getInstance(UserModifyPassWordActivity.this).addUser(iUser);


        LogoutDialog logoutDialog = new LogoutDialog(this, 2);
        logoutDialog.show();

    }

    @Override
    public void onUserEditFailed(VolleyEntity entity) {
        hideViewStubLoading();
        int type;
        // The code must not be null, because a switch on a null String throws
        // NullPointerException.
        String code = entity.getCode();
        switch (code) {
            case "301001":
                type = 0;
                break;
            case "304008":
                type = 1;
                break;
            case "304014":
                type = 2;
                break;
            case "304015":
                type = 3;
                break;
            // Code 301018 takes the same path as success: the password is saved locally and the
            // logout dialog is shown.
            case "301018":
                type = 4;
                break;
            case "301004":
                type = 5;
                break;
            default:
                type = -1;
                break;
        }
        switch (type) {
            case 0:
                Toast.makeText(this, R.string.user_password_failed_1, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(this, R.string.user_password_failed_4, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this, R.string.user_password_failed_3, Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(this, R.string.user_password_failed_2, Toast.LENGTH_SHORT).show();
                break;
            case 4:
                showLogout();
                break;
            case 5:
                Toast.makeText(this, R.string.user_password_failed_5, Toast.LENGTH_SHORT).show();
                break;
            // Any code not listed above, type -1, gets the generic failure message.
            default:
                Toast.makeText(this, R.string.user_password_failed, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
