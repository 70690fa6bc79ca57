/*
 * Runs the password reset screen: the user enters a phone number, asks for an SMS code, then
 * submits that code with a new password typed twice. At start it looks up the device's public IP
 * on a background thread and stores it in ipLine, which requestCode later sends in a signed code
 * request. A get-code click passes phone-format and READ_PHONE_STATE checks, and the permission
 * answer comes back through EasyPermissions to getCode, which checks the phone again and calls
 * requestCode. A successful code request starts waitSMSHandler's one-second countdown, which keeps
 * the get-code control disabled. The submit button runs forgetPwd's checks, and requestForgetPwd
 * closes the screen when the reset succeeds.
 */
package com.dramerio.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.frame.lib.log.L;
import com.frame.lib.utils.FUtils;
import com.frame.lib.utils.MD5Util;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseNoNeedFigureAlarmReceiverTitleBarActivity;
import com.dramerio.model.thridpart.activity.VerifyPopupActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.device.DeviceManager;
import com.dramerio.model.thridpart.http.manager.device.entity.JsurlEntity;
import com.dramerio.model.thridpart.http.manager.usermanager.UserManager;
import com.dramerio.model.thridpart.http.manager.usermanager.entity.VerifyCodeEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.db.bean.IUser;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.model.user.model.interf.IUserLoginCallback;
import com.dramerio.model.util.NetworkUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @Description 忘记密码界面
 */
public class ForgetPasswordActivity extends BaseNoNeedFigureAlarmReceiverTitleBarActivity
                    implements View.OnClickListener, EasyPermissions.PermissionCallbacks{
    /**
     * Views are bound in initViews, so onCreate must call it before registListener, which
     * dereferences the two clickable ones.
     */
    private LinearLayout ll_get_code_commit;
    private TextView tv_code1, tv_code2;
    private Button btn_user_login_commit;
    private ClearEditText let_uesr_forgetpwd_account, let_uesr_forgetpwd_pwd, let_uesr_forgetpwd_pwd_two;
    private ClearEditText et_user_forgetpwd_code;
    private LinearLayout ll_code;
    /* 验证码的等待时间 */
    private final int WAIT_INT = 60;
    /**
     * Seconds left in the countdown; waitSMSHandler lowers it by one per message and resets it to
     * WAIT_INT once it drops below zero.
     */
    private int waitTime = WAIT_INT;
    /* 等待语句 */
    private final int WAIT_WHAT = 0;
    /**
     * Public IP found by getIp. It is written on the worker thread and read by requestCode, and it
     * stays empty if the lookup fails or has not finished, in which case requestCode uses other
     * addresses.
     */
    String ipLine = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views, and the IP lookup starts here so
        // it has time to finish before the user asks for a code.
        setContentView(R.layout.activity_fortgetpassword_v2);
        initViews();
        registListener();
        getIp();
    }
    /**
     * 获取外网ip
     */
    private void getIp() {
        // Network I/O stays off the main thread, and the result reaches the request only through
        // ipLine, so no view is touched from this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                InputStream in = null;
                try {
                    URL url = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
                    connection = (HttpURLConnection) url.openConnection();
                    // Any status other than 200 leaves ipLine unchanged.
                    if(connection.getResponseCode() == HttpURLConnection.HTTP_OK){
                        in = connection.getInputStream();
                        BufferedReader br = new BufferedReader(new InputStreamReader(in,"utf-8"));
                        StringBuilder sb = new StringBuilder();
                        String line;
                        while((line = br.readLine()) != null){
                            sb.append(line+"\n");
                        }
                        //获取ip地址的正则表达式
                        String ipRegx = "((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))";
                        Pattern pattern = Pattern.compile(ipRegx);
                        Matcher matcher = pattern.matcher(sb.toString());
                        if(matcher.find()) {
                            ipLine = matcher.group();
                        }
                    }
                }catch (MalformedURLException e){
                    e.printStackTrace();
                }catch (IOException e){
                    e.printStackTrace();
                }finally {
                    // The stream and connection are released whether or not the read succeeded,
                    // and errors while closing are only logged.
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }catch (IOException e){
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                Log.e("getNetIp",ipLine);
            }
        }).start();
    }

    private void registerAuth() {
        showViewStubLoading();
        final NameValueUtils nameValues = new NameValueUtils();
        nameValues.put("client_type", "1");
        DeviceManager.getInstance().requestjsurl(nameValues, new BaseIF<JsurlEntity>() {
            @Override
            public void onSuccess(JsurlEntity entity) {
                hideViewStubLoading();
                if (entity != null && "0".equals(entity.getCode())) {
                    if (entity.data != null && !TextUtils.isEmpty(entity.data.js_url)) {
                        gotoVerifyPopupActivity(entity.data.js_url);
                    }else{
                        showContent(ForgetPasswordActivity.this, R.string.view_str_147);
                        return;
                    }
                }
                else{
                    showContent(ForgetPasswordActivity.this, R.string.view_str_147);
                    return;
                }
            }

            @Override
            public void onFailed(VolleyEntity error) {
                hideViewStubLoading();
                showContent(ForgetPasswordActivity.this, R.string.view_str_147);
                return;
            }
        });
    }
    private void gotoVerifyPopupActivity(String url) {
        try {
            Log.e("url=", url);
                    Intent intent = new Intent(this, VerifyPopupActivity.class);
                    intent.putExtra("jsurl", url);
                    startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the one VerifyPopupActivity is started with. On RESULT_OK its
        // ticket extra is passed to getCode, and any other result only shows a message.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    String ticket = data.getStringExtra("ticket");
                    String randstr = data.getStringExtra("randstr");
                    Log.e("onActivityResult", "verifysucc,ticket=" + ticket + ",randstr" + randstr);
                    getCode(ticket);
                }else {
                    Toast.makeText(this, R.string.view_str_148, Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    private void registListener() {
        // Both clickable controls share this activity's onClick, which tells them apart by view
        // id.
        ll_get_code_commit.setOnClickListener(ForgetPasswordActivity.this);
        btn_user_login_commit.setOnClickListener(ForgetPasswordActivity.this);
    }

    private void initViews() {
        let_uesr_forgetpwd_account = (ClearEditText) findViewById(R.id.let_uesr_forgetpwd_account);
        // Each field gets its own MyTextWatcher, so its clear icon follows only its own content.
        let_uesr_forgetpwd_account.addTextChangedListener(new MyTextWatcher(let_uesr_forgetpwd_account));
        et_user_forgetpwd_code = (ClearEditText) findViewById(R.id.et_user_forgetpwd_code);
        et_user_forgetpwd_code.addTextChangedListener(new MyTextWatcher(et_user_forgetpwd_code));
        let_uesr_forgetpwd_pwd = (ClearEditText) findViewById(R.id.let_uesr_forgetpwd_pwd);
        let_uesr_forgetpwd_pwd.addTextChangedListener(new MyTextWatcher(let_uesr_forgetpwd_pwd));
        let_uesr_forgetpwd_pwd_two = (ClearEditText) findViewById(R.id.let_uesr_forgetpwd_pwd_two);
        let_uesr_forgetpwd_pwd_two.addTextChangedListener(new MyTextWatcher(let_uesr_forgetpwd_pwd_two));

        ll_get_code_commit = (LinearLayout) findViewById(R.id.ll_get_code_commit);
        tv_code1 = (TextView) findViewById(R.id.tv_code1);
        tv_code2 = (TextView) findViewById(R.id.tv_code2);
        btn_user_login_commit = (Button) findViewById(R.id.btn_user_login_commit);
        ll_code = (LinearLayout) findViewById(R.id.ll_code);

        // mTvCenter comes from the title-bar base class and carries the screen title.
        mTvCenter.setText(getString(R.string.info_user_resetpassword));
    }

    @Override
    public void onTitleBarClickLeft(View v) {
        // The keyboard is hidden while the focused view still exists, before finish() tears the
        // screen down.
        closeKeybord(ForgetPasswordActivity.this);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The get-code branch checks the phone first, so an empty or malformed number stops here
        // and never reaches the permission request.
        if (v.getId() == R.id.ll_get_code_commit) {//获取验证码
            String phone = let_uesr_forgetpwd_account.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(this,R.string.info_user_register_judge1, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!isCellphone(phone)) {
                Toast.makeText(this,R.string.info_user_register_judge2, Toast.LENGTH_SHORT).show();
                return;
            }
            // Without READ_PHONE_STATE on API 23 or later, the system is asked under code 116, and
            // getCode runs only from onPermissionsGranted. Below API 23, permissions are granted
            // at install, so the code is requested at once.
            if (ContextCompat.checkSelfPermission(this,Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int PERMISSION_REQUEST_CODE = 116;
                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
                }else {
                    getCode("");
                }
            } else {
                getCode("");
            }
        } else if (v.getId() == R.id.btn_user_login_commit) {
            forgetPwd();
        }
    }
    /**
     * Reads and checks the phone again because this can run later, from the permission or
     * verification callbacks, after the field may have changed. The plain path passes an empty
     * ticket.
     */
    private void getCode(String ticket){
        final String phone = let_uesr_forgetpwd_account.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this,R.string.info_user_register_judge1, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isCellphone(phone)) {
            Toast.makeText(this,R.string.info_user_register_judge2, Toast.LENGTH_SHORT).show();
            return;
        }
        requestCode(phone,ticket);
    }
    private void forgetPwd() {
        // Phone and code are trimmed but passwords are not, so leading or trailing spaces count
        // toward the password length and the match check.
        String phone = let_uesr_forgetpwd_account.getText().toString().trim();
        String codes = et_user_forgetpwd_code.getText().toString().trim();
        String pwd = let_uesr_forgetpwd_pwd.getText().toString();
        String pwdTwo = let_uesr_forgetpwd_pwd_two.getText().toString();
        // Checks run in a fixed order and stop at the first failure, so the user sees one message
        // at a time.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this,R.string.info_user_register_judge1, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isCellphone(phone)) {
            Toast.makeText(this,R.string.info_user_register_judge2, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(codes)) {
            Toast.makeText(this,R.string.info_user_register_judge3, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this,R.string.info_user_register_judge4, Toast.LENGTH_SHORT).show();
            return;
        }
        // Length must be 6 to 16 inclusive: 5 characters are rejected, 6 and 16 pass, and 17 are
        // rejected.
        if (pwd.length() < 6 || pwd.length() > 16) {
            Toast.makeText(this,R.string.info_user_register_judge5, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pwdTwo)) {
            Toast.makeText(this,R.string.info_user_resetpassword5, Toast.LENGTH_SHORT).show();
            return;
        }
        // Comparison happens only after both fields are known to be non-empty, so a mismatch
        // message never appears for a blank second field.
        if (!pwdTwo.equals(pwd)) {
            Toast.makeText(this,R.string.info_user_resetpassword6, Toast.LENGTH_SHORT).show();
            return;
        }
        // Both passwords are passed on even though they are already known to be equal.
        requestForgetPwd(phone, codes, pwd, pwdTwo);
    }

    /**
     * 判断手机号码是否合理
     *
     * @param phoneNums
     */
    private boolean isCellphone(String phoneNums) {// 方向合法的11位手机号码
        // matches() requires the whole string to fit: exactly eleven digits with a leading 1. So
        // "12345678901" passes, while ten digits, a "+" prefix or inner spaces fail.
        Pattern p = Pattern.compile("1[0-9]{10}");
        Matcher m = p.matcher(phoneNums);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hides the soft keyboard only when the activity has a focused view with a window token,
     * because the input method manager needs that token.
     */
    public static void closeKeybord(Activity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(null != imm && null != activity.getCurrentFocus() && null != activity.getCurrentFocus().getApplicationWindowToken()){
                try {
                    // Any exception from the input method manager is ignored, so leaving the
                    // screen does not depend on it.
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                }catch (Exception e){
                }
            }
        }
    }
    /**
     * Shows or hides a ClearEditText's clear icon as its text changes. Only onTextChanged does any
     * work.
     */
    public class MyTextWatcher implements TextWatcher {

        ClearEditText clearEditText;

        public MyTextWatcher(ClearEditText clearEditText) {
            this.clearEditText = clearEditText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The icon is shown only for a focusable field holding at least one character; with a
            // null field the watcher does nothing.
            if (clearEditText != null)
            if(clearEditText.isFocusable())
            clearEditText.setClearIconVisible(s.length() > 0);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 验证码等待handler
     */
    private Handler waitSMSHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Countdown trace: the first message lowers 60 to 59 and shows 59, and each later
            // message one second apart shows 58, 57, down to 0. The next message makes it -1,
            // resets it to 60, re-enables the control and stops rescheduling, so the lock lasts
            // about sixty seconds.
            if (msg.what == WAIT_WHAT) {
                waitTime--;
                if (waitTime < 0) {
                    waitTime = WAIT_INT;
                    setCaptchaAttributes(true);
                    ll_code.setVisibility(View.GONE);
                    tv_code2.setVisibility(View.VISIBLE);
                    tv_code2.setText(getString(R.string.info_user_register_judge9));
                } else {
                    setCaptchaAttributes(false);
                    ll_code.setVisibility(View.VISIBLE);
                    tv_code2.setVisibility(View.GONE);
                    tv_code1.setText(waitTime + "");
                    // Sending itself a message every 1000 ms keeps the countdown running until the
                    // reset branch above, or until onDestroy clears the queue.
                    waitSMSHandler.sendEmptyMessageDelayed(WAIT_WHAT, 1000);
                }
            }
        }

    };

    /**
     * 设置获取验证码按钮是否可点击及其背景
     */
    public void setCaptchaAttributes(boolean enabled) {
        // A null guard lets this be called before initViews has bound the view.
        if(ll_get_code_commit==null)return;
        ll_get_code_commit.setEnabled(enabled);
        if (enabled){
            ll_get_code_commit.setBackgroundResource(R.drawable.btn_bg);
        }else{
            ll_get_code_commit.setBackgroundResource(R.drawable.bg_user_login_button_disenable);
        }
    }

    @Override
    public void onDestroy() {
        // Pending countdown messages are removed so the handler does not update the views of a
        // destroyed activity.
        waitSMSHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void requestCode(String phone, String ticket) {
        showViewStubLoading();
        // IP fallback order: the public address from getIp if found, otherwise the device's own
        // address, otherwise the loopback literal.
        String ip = NetworkUtils.getIPAddress(getApplicationContext());
        if(!TextUtils.isEmpty(ipLine)){
            ip = ipLine;
        }else if(TextUtils.isEmpty(ip)){
            ip = "127.0.0.1";
        }
        // The timestamp is in whole seconds, so 12,345,678 ms becomes 12345. The same value is
        // sent and used in the signature.
        long currentTimeMillis = System.currentTimeMillis() / 1000L;
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("account", phone);
        nameValueUtils.put("client_ip", ip);
        nameValueUtils.put("uuid", FUtils.getUUID(this));
        nameValueUtils.put("timestamp", String.valueOf(currentTimeMillis));
        // The signature is the MD5 of phone, device UUID, seconds timestamp, chosen IP and a fixed
        // suffix joined in that order, so it covers the same values sent in the other fields.
        nameValueUtils.put("sign", MD5Util.MD5(phone + FUtils.getUUID(this) + currentTimeMillis + ip + "YOUR_SIGN_SALT"));
        UserManager.getInstance().get_verify_code_v4(nameValueUtils, new BaseIF<VerifyCodeEntity>() {
            @Override
            public void onSuccess(VerifyCodeEntity baseEntity) {
                hideViewStubLoading();
                // The countdown starts only after the server accepts the request; a failure leaves
                // the control enabled for another try.
                waitSMSHandler.sendEmptyMessage(WAIT_WHAT);
                Toast.makeText(ForgetPasswordActivity.this, getString(R.string.info_user_register_judge7), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(VolleyEntity error) {
                hideViewStubLoading();
                try {
                    // A missing or non-numeric error code throws here and is caught below, so in
                    // that case no message is shown at all.
                    int code = Integer.parseInt(error.getCode());
                    switch (code) {
                        case 301018:
                            Toast.makeText(ForgetPasswordActivity.this, R.string.info_user_register_judge19, Toast.LENGTH_SHORT).show();
                            break;
                        case 301020:
                            Toast.makeText(ForgetPasswordActivity.this, R.string.info_user_register_judge18, Toast.LENGTH_SHORT).show();
                            break;
                        case 301022:
                            Toast.makeText(ForgetPasswordActivity.this, R.string.info_user_register_judge2, Toast.LENGTH_SHORT).show();
                            break;
                        case 301024:
                            Toast.makeText(ForgetPasswordActivity.this, R.string.info_user_resetpassword7, Toast.LENGTH_SHORT).show();
                            break;
                        case 301029:
                            Toast.makeText(ForgetPasswordActivity.this, R.string.view_str_150, Toast.LENGTH_SHORT).show();
                            break;
                        // Any numeric code not listed gets a generic failure message.
                        default:
                            Toast.makeText(ForgetPasswordActivity.this, getString(R.string.info_user_register_judge10), Toast.LENGTH_SHORT).show();
                            break;
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }
    private void requestForgetPwd(String account, String code, final String new_pwd, String new_pwd_agin) {
        showViewStubLoading();
        // Builds a user object from the currently stored user and sends the reset through it. The
        // loading view stays until one of the two callbacks hides it.
        CUserManager.getInstance(ForgetPasswordActivity.this).createUser((IUser)AppMgrUtils.getInstance().getUser()).forgetPwd(account, code, new_pwd, new_pwd_agin, new IUserLoginCallback<IUser>() {
            @Override
            public void onUserLoginSuccess(IUser datas) {
                hideViewStubLoading();
                Toast.makeText(ForgetPasswordActivity.this, getString(R.string.info_user_resetpassword8), Toast.LENGTH_SHORT).show();
                // On success the screen closes, returning to whichever screen opened it.
                finish();
            }

            @Override
            public void onUserLoginFailed(VolleyEntity error) {
                hideViewStubLoading();
                try {
                    // As in requestCode, a code that cannot be parsed shows no message and is only
                    // logged.
                    int code = Integer.parseInt(error.getCode());
                    switch (code) {
                        case 301024:
                            Toast.makeText(ForgetPasswordActivity.this, R.string.info_user_resetpassword7, Toast.LENGTH_SHORT).show();
                            break;
                        case 301025:
                            Toast.makeText(ForgetPasswordActivity.this, R.string.info_user_register_judge5, Toast.LENGTH_SHORT).show();
                            break;
                        case 301022:
                            Toast.makeText(ForgetPasswordActivity.this, R.string.info_user_register_judge21, Toast.LENGTH_SHORT).show();
                            break;
                        case 301023:
                            Toast.makeText(ForgetPasswordActivity.this, R.string.info_user_resetpassword6, Toast.LENGTH_SHORT).show();
                            break;
                        case 301026:
                            Toast.makeText(ForgetPasswordActivity.this, R.string.info_user_register_judge12, Toast.LENGTH_SHORT).show();
                            break;
                        case 301032:
                            Toast.makeText(ForgetPasswordActivity.this, R.string.info_user_register_judge24_hd, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(ForgetPasswordActivity.this, R.string.info_user_resetpassword9, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        L.i("dramerio","onRequestPermissionsResult");
        // The result is forwarded to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity with the same request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        L.i("dramerio","onPermissionsGranted");

        // Only code 116, the one used in onClick, resumes the code request, so other permission
        // grants do not send an SMS.
        if (requestCode == 116) {
            getCode("");
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        L.i("dramerio","onPermissionsDenied");

        // A denial for code 116 only shows a message, and the code is not requested.
        if (requestCode == 116) {
            Toast.makeText(this, R.string.permission_camera_denied,Toast.LENGTH_SHORT).show();
        }
    }
}
