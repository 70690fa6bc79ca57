/*
 * A single-field editor for the user's email, real name or mobile number, chosen by the
 * "edit_type" extra (11, 12, 13). updateView sets the title, prompt and hint from the cached user
 * info. On confirm, commitToEditSelf checks the input for that type and sends a one-entry map
 * through requestEditSelf. On success the cached info is updated and saved, and RESULT_OK is
 * returned to the caller.
 */
package com.dramerio.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.model.user.model.interf.IUserEditCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入修改业务页面
 */
public class UserModifyEditActivity extends BaseTitleBarActivity implements IUserEditCallback<Void> {

    /**
     * The whole input must be '1' followed by exactly ten digits. "12345678901" (11 characters)
     * matches; "2234567890" and "1234" do not.
     */
    private static final String PHONE_MATCHER = "[1]\\d{10}";
    private static final String EMAIL_MATCHER = "[a-zA-Z0-9-_.]+[@][a-zA-Z0-9-_.]+";

    private EditText mEtName;
    private Button confirm;
    private TextView mTvToast;

    /**
     * Defaults to 12 (real name) when the extra is absent.
     */
    private int mEditType;
    /**
     * This is the object held by AppMgrUtils, and onUserEditSuccess changes it in place.
     */
    private IUserInfo mIUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_modifyedit);
        initViews();
        updateView();
        registListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView mTvCenter, TextView mTvLeft, TextView mTvRight) {
        // The title text is set later, in updateView.
        super.onChangedTitleBarStyle(mTvCenter, mTvLeft, mTvRight);
    }

    private void initViews() {
        mEtName = (EditText) findViewById(R.id.change_et);
        confirm = (Button) findViewById(R.id.change_confirm);
        mTvToast = findViewById(R.id.change_tv);
    }

    private void updateView() {
        mIUserInfo = AppMgrUtils.getInstance().getUserInfo();
        // 11: email, 12: real name, 13: mobile
        mEditType = getIntent().getIntExtra("edit_type", 12);

        switch (mEditType) {
            case 12:
                mTvCenter.setText(R.string.user_edit_name);
                mTvToast.setText(R.string.user_edit_prompt_name);
                mEtName.setHint(mIUserInfo.getRealName());
                break;
            case 13:
                mTvCenter.setText(R.string.user_edit_phone);
                mTvToast.setText(R.string.user_edit_prompt_phone);
                mEtName.setHint(mIUserInfo.getMobile());
                break;

            case 11:
                mTvCenter.setText(R.string.user_edit_email);
                mTvToast.setText(R.string.user_edit_prompt_email);
                mEtName.setHint(mIUserInfo.getEmail());
                break;
            // For any other type the title and prompt stay as in the layout. commitToEditSelf then
            // sends an empty map.
            default:
                break;
        }
    }

    private void registListener() {
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitToEditSelf();
            }
        });
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Confirm is enabled only while the trimmed text is non-empty, so whitespace-only
                // input cannot be sent once typing has started.
                confirm.setEnabled(null != s && s.toString().trim().length() > 0);
            }
        });
    }

    private void commitToEditSelf() {
        // The text is not trimmed. A trailing space makes "a@b " fail the email pattern, and it is
        // sent as-is for a name.
        String name = mEtName.getText().toString();
        Map<String, String> map = new HashMap<>();

        switch (mEditType) {
            case 11:
                Pattern emailPattern = Pattern.compile(EMAIL_MATCHER);
                Matcher emailMatcher = emailPattern.matcher(name);
                // Both the pattern and a 60-character cap must pass. A 61-character valid address
                // is rejected.
                if (emailMatcher.matches()&&name.length()<=60) {
                    map.put("email", name);
                } else {
                    Toast.makeText(this, R.string.user_edit_error_email, Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case 12:
                // The limit is 19 characters: a 20-character name is rejected.
                if (name.length() >= 20) {
                     Toast.makeText(this, R.string.user_edit_error_name, Toast.LENGTH_SHORT).show();
                    return;
                }
                map.put("real_name", name);
                break;
            case 13:
                Pattern phonePattern = Pattern.compile(PHONE_MATCHER);
                Matcher phoneMatcher = phonePattern.matcher(name);
                // matches() covers the whole string, so a leading "+", spaces or dashes make the
                // number fail.
                if (phoneMatcher.matches()) {
                    map.put("mobile", name);
                } else {
                    Toast.makeText(this, R.string.user_edit_error_phone, Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
        }

        // The loading view stays up until one of the two callbacks hides it.
        showViewStubLoading();
        CUserManager.getInstance(this).requestEditSelf(map, UserModifyEditActivity.this);
    }

    @Override
    public void onUserEditSuccess(Void unused) {
        hideViewStubLoading();
        // The field is read again here, so the saved value is whatever the field holds when the
        // response arrives.
        String data = mEtName.getText().toString();
        switch (mEditType) {
            case 11:
                mIUserInfo.setEmail(data);
                Toast.makeText(this, R.string.user_edit_email_success, Toast.LENGTH_SHORT).show();
                break;
            case 12:
                mIUserInfo.setRealName(data);
                Toast.makeText(this, R.string.user_edit_realname_success, Toast.LENGTH_SHORT).show();
                break;
            case 13:
                mIUserInfo.setMobile(data);
                Toast.makeText(this, R.string.user_edit_mobile_success, Toast.LENGTH_SHORT).show();
                break;
        }
        // The value is cached and saved before RESULT_OK, because UserModifyActivity reads it from
        // AppMgrUtils on that result.
        AppMgrUtils.getInstance().setUserInfo(mIUserInfo);
        CUserManager.getInstance(this).addUserInfo(mIUserInfo);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onUserEditFailed(VolleyEntity entity) {
        hideViewStubLoading();
        // On failure the screen stays open with the input kept, so the user can retry.
        switch (mEditType) {
            case 11:
                Toast.makeText(this, R.string.user_edit_email_failed, Toast.LENGTH_SHORT).show();
                break;
            case 12:
                Toast.makeText(this, R.string.user_edit_realname_failed, Toast.LENGTH_SHORT).show();
                break;
            case 13:
                Toast.makeText(this, R.string.user_edit_mobile_failed, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
