/*
 * Offers a one-step re-login. The confirm button swaps the prompt for a loading panel and logs in
 * again with the user held in AppMgrUtils, with this activity as the login callback. On success
 * the new user and token are stored and the current top activity is restarted; on failure a
 * message is shown. Every way out (cancel, back key or either login result) goes through
 * finishDialogActivity, which resets the shared show-dialog flag before the activity closes.
 */
package com.dramerio.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.db.bean.IUser;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.model.user.model.interf.IUserLoginCallback;
import com.dramerio.view.utils.ModuleMgrUtils;

public class DialogActivity extends BaseActivity implements View.OnClickListener,IUserLoginCallback<IUser> {

    private LinearLayout mLayoutActivite;
    private LinearLayout mLayoutLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        initViews();
        registListener();
    }

    private void initViews() {
        mLayoutActivite = (LinearLayout) findViewById(R.id.ll_dialog_activity_layout);
        mLayoutLoading = (LinearLayout) findViewById(R.id.ll_dialog_activity_loading);
    }

    private void registListener() {
        findViewById(R.id.btn_dialog_activity_commit).setOnClickListener(this);
        findViewById(R.id.btn_dialog_activity_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_dialog_activity_commit) {
            onekeyActivateToken();
        } else if (id == R.id.btn_dialog_activity_cancel) {
            finishDialogActivity();
        }
    }

    /**
     * Back is consumed by returning true, so the default finish is replaced by
     * finishDialogActivity, which also clears the shared dialog flag.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishDialogActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onUserLoginSuccess(IUser user) {
        Toast.makeText(this, R.string.view_str_141, Toast.LENGTH_SHORT).show();
        AppMgrUtils.getInstance().setUser(user);
        // The user is stored first, so updateToken runs while AppMgrUtils already holds the
        // freshly logged-in user.
        ModuleMgrUtils.getInstance().updateToken(this);
        // The top activity is finished and a new instance of the same class is started, so that
        // screen is rebuilt under the renewed login; when there is none, only this activity
        // closes.
        BaseActivity topActivity = AppMgrUtils.getInstance().getTopActivity();
        if (topActivity != null) {
            topActivity.finish();
            startActivity(new Intent(this,topActivity.getClass()));
        }
        finishDialogActivity();
    }

    @Override
    public void onUserLoginFailed(VolleyEntity error) {
        Toast.makeText(this, R.string.view_str_142, Toast.LENGTH_SHORT).show();
        finishDialogActivity();
    }

    private void onekeyActivateToken() {
        // The loading panel replaces the prompt until one of the login callbacks closes the
        // activity.
        mLayoutActivite.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.VISIBLE);
        IUser iUser = (IUser) AppMgrUtils.getInstance().getUser();
        CUserManager.getInstance(this).createUser(iUser).login(this);
    }

    private void finishDialogActivity() {
        // Each exit path calls this method, so the flag is reset on every close.
        AppMgrUtils.getInstance().setShowDialog(false);
        finish();
    }
}
