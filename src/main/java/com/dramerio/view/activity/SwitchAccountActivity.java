/*
 * Reuses the login screen to switch accounts: on creation it immediately runs the login-success
 * path for the current user with auto-login off. Update checks and last-user loading are disabled.
 * After success the user name is stored as the account, the saved password is cleared, and
 * finishing plays no transition.
 */
package com.dramerio.view.activity;

import android.os.Bundle;

import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.user.db.bean.IUser;

public class SwitchAccountActivity extends LoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.loginSuccessInter((IUser) AppMgrUtils.getInstance().getUser(), false);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void checkAppUpdate() {
    }

    @Override
    public void loadUserLast() {

    }

    @Override
    public void loginSuccessInter(IUser user, boolean isAutoLogin) {
        super.loginSuccessInter(user, isAutoLogin);
        AppMgrUtils.getInstance().setAccount(user.getUserName());
        AppMgrUtils.getInstance().setPassword(null);
    }
}
