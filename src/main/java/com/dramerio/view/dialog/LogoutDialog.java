package com.dramerio.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.IntentAction;
import com.dramerio.model.user.db.bean.IUser;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.view.utils.ModuleMgrUtils;

/**
 * 退出登录对话框. Type 1 asks whether to log out; type 2 (after the password was changed) only
 * tells the user to log in again and cannot be cancelled. Committing logs the user out on the
 * server, unbinds push, keeps the account remembered in the logged-out state "2" (no automatic
 * login) and opens the login screen in place of every other screen.
 */
public class LogoutDialog extends BaseDialog implements View.OnClickListener {

    private int mType;

    public LogoutDialog(Context context) {
        this(context, 1);
    }

    public LogoutDialog(Context context, int type) {
        super(context, R.style.DialogDefaultStyle);
        mType = type;
        setBackKeyToDismiss(type != 2);
        setCanceledOnTouchOutside(type != 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the exit-app layout, like CleanCacheDialog.
        setContentView(R.layout.dialog_view_exitapp);
        Button btnCommit = (Button) findViewById(R.id.btn_dialog_exitapp_commit);
        Button btnCancel = (Button) findViewById(R.id.btn_dialog_exitapp_cancel);
        TextView tvInfo = (TextView) findViewById(R.id.tv_dialog_exitapp_info);
        btnCommit.setText(R.string.str_log_out);
        btnCancel.setText(R.string.info_dialog_logout_cancel);
        tvInfo.setText(mType == 2 ? R.string.str_password_changed_log_in_again : R.string.str_sure_to_log_out);
        btnCancel.setVisibility(mType == 2 ? View.GONE : View.VISIBLE);
        btnCommit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() != R.id.btn_dialog_exitapp_commit) {
            return;
        }
        IUser user = (IUser) AppMgrUtils.getInstance().getUser();
        if (user != null) {
            CUserManager.getInstance(mContext).addUser(user, String.valueOf(com.dramerio.view.utils.IntentAction.VALUE.LOGIN_STATE_LOGOUT));
            ModuleMgrUtils.getInstance().unbindJPushToModule(mContext, null);
            CUserManager.getInstance(mContext).createUser(user).logout(null);
        }
        Intent intent = ActivityStackUtils.setPackageName(new Intent(IntentAction.ACTION.LOGIN_PAGE), mContext);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("login_state", com.dramerio.view.utils.IntentAction.VALUE.LOGIN_STATE_LOGOUT);
        mContext.startActivity(intent);
        ActivityStackUtils.getInstance().finishAllActivity(mContext, false);
    }
}
