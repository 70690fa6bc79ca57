/*
 * Collects a new password, checks it locally, and hands it back to the caller in the "userpwd"
 * result extra; it sends no request itself. The bus is registered in onCreate and unregistered in
 * onStop, so these handlers run only until the screen first stops, for any BaseEntity or
 * VolleyEntity posted in that time.
 */
package com.dramerio.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class AnyanModifyPwdActivity extends BaseTitleBarActivity implements View.OnClickListener {

    private EditText etCurrentPwd;
    private EditText etNewPwd;
    private EditText etSurePwd;
    private Button btnModifyPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.anyan_rest_pwd);
        initView();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Closes without setting a result, so the caller gets RESULT_CANCELED and ignores any
     * password.
     */
    public void onEventMainThread(BaseEntity baseEntity) {
        hideViewStubLoading();
        Toast.makeText(this, R.string.anyan_pwd_modify_success, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * On failure it only shows a message, and the screen stays open.
     */
    public void onEventMainThread(VolleyEntity entity) {
        hideViewStubLoading();
        Toast.makeText(this, R.string.anyan_pwd_modify_error, Toast.LENGTH_SHORT).show();
    }

    private void initView() {
        etCurrentPwd = (EditText) findViewById(R.id.etCurrentPwd);
        etNewPwd = (EditText) findViewById(R.id.etNewPwd);
        etSurePwd = (EditText) findViewById(R.id.etSurePwd);
        btnModifyPwd = (Button) findViewById(R.id.btnModifyPwd);
        btnModifyPwd.setOnClickListener(this);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView btnLeft, TextView tvTitle, TextView tvRight) {
        super.onChangedTitleBarStyle(btnLeft, tvTitle, tvRight);
        tvTitle.setText(R.string.anyan_reset_pwd);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("");
    }

    /**
     * Applies the rules in a fixed order and stops at the first failure, showing that rule's
     * message. The new password must be non-blank, differ from the current-password field, be 6 to
     * 16 characters and not equal the logged-in account name. The confirmation must be non-blank
     * and equal the new password. For example, "abc12" fails the length rule with 5 characters.
     */
    private boolean check() {

        String account = AppMgrUtils.getInstance().getAccount();
        String oldPwd = etCurrentPwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();
        if (newPwd == null || newPwd.trim().length() == 0) {
            Toast.makeText(this, R.string.user_password_some_3, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.equals(newPwd, oldPwd)) {
            Toast.makeText(this, R.string.user_password_some_1, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Length is counted before trimming, so surrounding spaces count toward the 6–16 range.
        if (newPwd.length() < 6 || newPwd.length() > 16 || TextUtils.equals(account, newPwd)) {
            Toast.makeText(this, R.string.user_edit_error_password, Toast.LENGTH_SHORT).show();
            return false;
        }
        String surePwd = etSurePwd.getText().toString();
        if (surePwd == null || surePwd.trim().length() == 0) {
            Toast.makeText(this, R.string.user_password_some_4, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!TextUtils.equals(newPwd, surePwd)) {
            Toast.makeText(this, R.string.user_password_some_2, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnModifyPwd) {
            if (check()) {
                Intent intent = new Intent();
                // The confirmation equals the new password at this point; it is trimmed before
                // being returned.
                intent.putExtra("userpwd", etSurePwd.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

}
