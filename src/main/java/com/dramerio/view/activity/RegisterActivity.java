/*
 * Drives phone-number registration: the user enters a phone number, asks for an SMS verification
 * code, then submits that code with a password to create an account. On creation a background
 * thread looks up the device's public IPv4 address into ipLine, which requestCode later prefers
 * over the local address when it builds and signs the SMS request. Tapping the get-code area
 * validates the number, may ask for the phone-state permission, and ends in getCode; a successful
 * send starts a 60-second countdown in waitSMSHandler that keeps the get-code area disabled. The
 * register button checks every field and the agreement toggle before handing off to the user
 * manager, and server error codes from either request are mapped to specific toasts.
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
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.frame.lib.log.L;
import com.frame.lib.utils.FUtils;
import com.frame.lib.utils.MD5Util;
import com.dramerio.library.view.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.activity.BaseNoNeedFigureAlarmReceiverTitleBarActivity;
import com.dramerio.model.thridpart.activity.VerifyPopupActivity;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.device.DeviceManager;
import com.dramerio.model.thridpart.http.manager.device.entity.JsurlEntity;
import com.dramerio.model.thridpart.http.manager.usermanager.UserManager;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.volley.BaseEntity;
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
 * Also receives permission results as EasyPermissions.PermissionCallbacks:
 * onRequestPermissionsResult forwards to EasyPermissions, which then calls onPermissionsGranted or
 * onPermissionsDenied below.
 */
public class RegisterActivity extends BaseNoNeedFigureAlarmReceiverTitleBarActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private ImageView imgBack, iv_user_register_pwd_see, btn_register_rule_check;
    private ClearEditText edtPhone, edtYzm, edtPwd;
    private Button btnRegister, btnSendCode;
    private TextView tv_register_rule, tv_code1, tv_code2;
    private LinearLayout ll_get_code_commit, ll_code;
    /**
     * Countdown length in seconds; waitTime is reset to this value each time the countdown runs
     * past zero.
     */
    private final int WAIT_INT = 60;//60秒倒计时
    /**
     * Seconds left, shown in tv_code1; the handler decrements before displaying, so the first tick
     * after a successful send shows 59.
     */
    private int waitTime = WAIT_INT;
    /**
     * Message code the countdown handler reacts to; messages with any other what value are
     * ignored.
     */
    private final int WAIT_WHAT = 0;

    /**
     * Public IPv4 address found by getIp, written on its background thread and read on the main
     * thread in requestCode; it stays empty while the lookup is still running or if it found
     * nothing, and requestCode then falls back to the local address.
     */
    String ipLine = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_v3);
        initViewV2();
        // Started at creation so the address is usually ready before the user asks for a code;
        // requestCode never waits for it.
        getIp();
    }

    /**
     * Fetches a page from an external HTTP lookup service on a new thread and keeps the first
     * dotted IPv4 address found in its body. Only a 200 response is parsed; any other status, an
     * IOException or a body with no match leaves ipLine unchanged.
     */
    private void getIp() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 1.创建URL对象
                HttpURLConnection urlConnection = null;
                InputStream is = null;
                try {
                    URL url = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
                    // 2.根据URL 打开连接
                    urlConnection = (HttpURLConnection) url.openConnection();
                    // 3.判断请求是否成功
                    if (urlConnection.getResponseCode() == 200) {
                        // 4.获取返回的数据
                        is = urlConnection.getInputStream();
                        // The whole body is joined into one string so the pattern below can search
                        // all of it at once.
                        BufferedReader br = new BufferedReader(
                                new InputStreamReader(is, "utf-8"));
                        StringBuilder builder = new StringBuilder();
                        String line = null;
                        while ((line = br.readLine()) != null) {
                            builder.append(line + "\n");
                        }
                        //从返回结果中提取IP地址
                        Pattern pattern = Pattern.compile("((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))");
                        Matcher matcher = pattern.matcher(builder.toString());
                        // find rather than matches, because the address sits inside larger text;
                        // only the first match is kept.
                        if (matcher.find()) {
                            ipLine = matcher.group();
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // 5.断开连接，释放资源
                    try {
                        // Runs in finally, so the stream and connection are released after
                        // exceptions too; the null checks cover failures that happen before either
                        // was opened.
                        if (is != null) {
                            is.close();
                        }
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Logs whatever ipLine holds at this point, which is empty when nothing was found.
                Log.e("getNetIp", ipLine);
            }
        }).start();
    }

    /**
     * Asks the device manager for a verification page URL with client_type 1. Only a response with
     * code "0" and a non-empty js_url opens VerifyPopupActivity; a null entity, any other code, a
     * missing URL or a failed request shows view_str_147. The loading overlay is hidden on every
     * path.
     */
    private void registerAuth() {
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("client_type", "1");
        DeviceManager.getInstance().requestjsurl(nameValueUtils, new BaseIF<JsurlEntity>() {
            @Override
            public void onSuccess(JsurlEntity jsurlEntity) {
                hideViewStubLoading();
                if (jsurlEntity != null && "0".equals(jsurlEntity.getCode()) && jsurlEntity.data != null && !TextUtils.isEmpty(jsurlEntity.data.js_url)) {
                    gotoVerifyPopupActivity(jsurlEntity.data.js_url);
                } else {
                    showContent(RegisterActivity.this, R.string.view_str_147);
                }

            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                showContent(RegisterActivity.this, R.string.view_str_147);
            }
        });
    }

    /**
     * Starts the popup with request code 1, the value onActivityResult checks; an exception while
     * starting it is only printed, so the user sees no message.
     */
    private void gotoVerifyPopupActivity(String jsurl) {
        try {
            Log.e("url=", jsurl);
            Intent intent = new Intent(this, VerifyPopupActivity.class);
            intent.putExtra("jsurl", jsurl);
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // On RESULT_OK the ticket extra is passed to getCode, which validates the phone field
            // again before requesting the SMS; any other result shows view_str_148.
            if (resultCode == RESULT_OK) {
                // 执行获取短信验证码逻辑
                String ticket = data.getStringExtra("ticket");
                String randstr = data.getStringExtra("randstr");
                Log.e("onActivityResult", "verifysucc,ticket=" + ticket + ",randstr" + randstr);
                getCode(ticket);
            } else {
                Toast.makeText(this, R.string.view_str_148, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Binds the views and routes every clickable one to onClick; mTvCenter comes from the base
     * title-bar activity and gets the register title.
     */
    private void initViewV2() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
        edtPhone = (ClearEditText) findViewById(R.id.edtPhone);
        edtYzm = (ClearEditText) findViewById(R.id.edtYzm);
        edtPwd = (ClearEditText) findViewById(R.id.edtPwd);
        // Each field gets its own watcher, so each clear icon tracks only that field's text.
        edtPhone.addTextChangedListener(new MyTextWatcher(edtPhone));
        edtYzm.addTextChangedListener(new MyTextWatcher(edtYzm));
        edtPwd.addTextChangedListener(new MyTextWatcher(edtPwd));
        btnRegister = (Button) findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(this);
        iv_user_register_pwd_see = (ImageView) findViewById(R.id.iv_user_register_pwd_see);
        iv_user_register_pwd_see.setOnClickListener(this);
        // Starts selected; in onClick, selected means the password is hidden now and the next tap
        // will reveal it.
        iv_user_register_pwd_see.setSelected(true);
        btn_register_rule_check = (ImageView) findViewById(R.id.btn_register_rule_check);
        btn_register_rule_check.setOnClickListener(this);
        tv_register_rule = (TextView) findViewById(R.id.tv_register_rule);
        tv_register_rule.setOnClickListener(this);
        ll_get_code_commit = (LinearLayout) findViewById(R.id.ll_get_code_commit);
        ll_get_code_commit.setOnClickListener(this);
        tv_code1 = (TextView) findViewById(R.id.tv_code1);
        tv_code2 = (TextView) findViewById(R.id.tv_code2);
        ll_code = (LinearLayout) findViewById(R.id.ll_code);
        mTvCenter.setText(getString(R.string.register_title));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBack) {
            closeKeybord(RegisterActivity.this);
            finish();
        } else if (v.getId() == R.id.ll_get_code_commit) {
            // The number is checked here as well as in getCode, so a bad number is reported before
            // any permission prompt appears.
            final String phone = edtPhone.getText().toString().trim();

            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(this, R.string.info_user_register_judge1, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!isCellphone(phone)) {
                Toast.makeText(this, R.string.info_user_register_judge2, Toast.LENGTH_SHORT).show();
                return;
            }

            // Without READ_PHONE_STATE on API 23 or later, the code request waits for the
            // permission result and resumes in onPermissionsGranted; below API 23 there is no
            // runtime prompt, so getCode runs at once.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, RequectCodes.READ_PHONE_STATE);
                } else {
                    getCode("");
                }
            } else {
                getCode("");
            }

        } else if (v.getId() == R.id.iv_user_register_pwd_see) {
            // Selected switches to a visible-password input and unselected back to a hidden one;
            // the flip after setSelection keeps selected meaning hidden for the next tap.
            if (iv_user_register_pwd_see.isSelected()) {
                edtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                edtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            //设置光标位置，否则显示隐藏密码后光标会移到最左侧
            edtPwd.setSelection(edtPwd.getText().toString().length());
            iv_user_register_pwd_see.setSelected(!iv_user_register_pwd_see.isSelected());
        } else if (v.getId() == R.id.tv_register_rule) {
            startActivity(ActivityStackUtils.setPackageName(new Intent("com.dramerio.view.activity.action.RegisterProtocolActivity"), this));
        } else if (v.getId() == R.id.btn_register_rule_check) {
            // The agreement checkbox is just this image's selected state, which register reads
            // before it submits anything.
            btn_register_rule_check.setSelected(!btn_register_rule_check.isSelected());
        } else if (v.getId() == R.id.btnRegister) {
            register();
        }
    }

    /**
     * Validates again because it is also reached from the permission and verification callbacks,
     * where the phone field may have changed since the tap; the ticket is handed on to
     * requestCode.
     */
    private void getCode(String ticket) {
        final String phone = edtPhone.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.info_user_register_judge1, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isCellphone(phone)) {
            Toast.makeText(this, R.string.info_user_register_judge2, Toast.LENGTH_SHORT).show();
            return;
        }

        requestCode(phone, ticket);
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast and stops: empty phone,
     * bad phone format, empty code, empty password, password length, unticked agreement. The
     * password is not trimmed, so spaces count toward its length.
     */
    private void register() {
        final String phone = edtPhone.getText().toString().trim();
        final String verifyCode = edtYzm.getText().toString().trim();
        final String pwd = edtPwd.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.info_user_register_judge1, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isCellphone(phone)) {
            Toast.makeText(this, R.string.info_user_register_judge2, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(this, R.string.info_user_register_judge3, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, R.string.info_user_register_judge4, Toast.LENGTH_SHORT).show();
            return;
        }
        // Bounds are inclusive: 6 and 16 characters pass, 5 and 17 fail.
        if (pwd.length() < 6 || pwd.length() > 16) {
            Toast.makeText(this, R.string.info_user_register_judge5, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!btn_register_rule_check.isSelected()) {
            Toast.makeText(this, R.string.info_user_register_judge6, Toast.LENGTH_SHORT).show();
            return;
        }

        requestRegister(phone, verifyCode, pwd);
    }

    // 手机号验证
    private boolean isCellphone(final String str) {
        // One followed by exactly ten digits; matches() needs the whole string, so "12345678901"
        // passes while the ten-digit "1234567890" or anything with a leading "+" fails.
        final String num = "1[0-9]{10}";
        final Pattern p = Pattern.compile(num);
        final Matcher m = p.matcher(str);
        if (m.matches()) {
            return true;
        }
        return false;
    }

    /**
     * Shows a field's clear icon only while that field has text and is focusable; the before and
     * after callbacks do nothing.
     */
    public class MyTextWatcher implements TextWatcher {
        ClearEditText clearEditText;

        public MyTextWatcher(ClearEditText clearEditText) {
            this.clearEditText = clearEditText;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Called on every edit, so deleting the last character hides the icon at once.
            if (clearEditText != null && clearEditText.isFocusable()) {
                clearEditText.setClearIconVisible(s.length() > 0);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void closeKeybord(Activity activity) {
        // A null activity, no input service, no focused view or no window token each return
        // without doing anything; exceptions thrown while hiding are swallowed.
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && activity.getCurrentFocus() != null && activity.getCurrentFocus().getApplicationWindowToken() != null) {
            try {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
            }
        }
    }

    public void setCaptchaAttributes(boolean enable) {
        // Returns early if the views are not bound yet; otherwise enabling and disabling also
        // swaps the background so the state is visible.
        if (ll_get_code_commit == null) return;
        ll_get_code_commit.setEnabled(enable);
        if (enable)
            ll_get_code_commit.setBackgroundResource(R.drawable.btn_bg);
        else
            ll_get_code_commit.setBackgroundResource(R.drawable.bg_user_login_button_disenable);

    }

    /**
     * Countdown loop: each WAIT_WHAT message decrements waitTime; while it is still 0 or more, the
     * get-code area stays disabled, ll_code shows the seconds and the next message is posted one
     * second later. When it drops below 0, waitTime resets to 60, the area is re-enabled and
     * tv_code2 shows the resend text. Trace: the first message shows 59 at once, 0 about 59
     * seconds later, and the reset happens about 60 seconds after the first message.
     */
    private Handler waitSMSHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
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
                    tv_code1.setText("" + waitTime);
                    waitSMSHandler.sendEmptyMessageDelayed(WAIT_WHAT, 1000);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Dropping every pending message stops the countdown from posting again and touching views
        // after the activity is destroyed.
        waitSMSHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Picks the client IP as ipLine first, then the local address, then 127.0.0.1. The sign is the
     * MD5 of phone, UUID, timestamp, IP and a fixed key joined with no separators in that order,
     * and the same phone, UUID, timestamp and IP are sent as fields, so changing any field also
     * changes the sign input.
     */
    private void requestCode(final String phone, final String ticket) {
        showViewStubLoading();
        IUser iUser = (IUser) AppMgrUtils.getInstance().getUser();
        String ip = NetworkUtils.getIPAddress(getApplicationContext());
        if (!TextUtils.isEmpty(ipLine)) {
            ip = ipLine;
        } else if (TextUtils.isEmpty(ip)) {
            ip = "127.0.0.1";//默认地址
        }
        // Seconds rather than milliseconds; integer division truncates, so 5,999 ms becomes 5.
        long timestamp = System.currentTimeMillis() / 1000;

        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("account", phone);
        nameValueUtils.put("client_ip", ip);
        nameValueUtils.put("uuid", FUtils.getUUID(this));
        nameValueUtils.put("timestamp", String.valueOf(timestamp));
        String sign = MD5Util.MD5(phone + FUtils.getUUID(this) + timestamp + ip + "YOUR_SMS_SIGN_KEY");
        nameValueUtils.put("sign", sign);
        // The type field is added only when this config check on the application context passes.
        if (OtherConfigUtils.getInstance().isAnyan(NewBaseApplication.getAppContext()))
            nameValueUtils.put("type", "1");
        UserManager.getInstance().get_sms_getvailno_v3(nameValueUtils, new BaseIF<BaseEntity>() {
            @Override public void onSuccess(BaseEntity baseEntity) {
                hideViewStubLoading();
                // The countdown starts only after a successful send, so a failed request leaves
                // the get-code area enabled.
                waitSMSHandler.sendEmptyMessage(WAIT_WHAT);
                Toast.makeText(RegisterActivity.this, getString(R.string.info_user_register_judge7), Toast.LENGTH_SHORT).show();
            }

            @Override public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                try {
                    // A non-numeric code throws here and is caught, so that failure shows no toast
                    // at all; known numeric codes get their own message and any other number shows
                    // the generic judge10 text.
                    int code = Integer.parseInt(volleyEntity.getCode());
                    switch (code) {
                        case 301019:
                            Toast.makeText(RegisterActivity.this, R.string.info_user_register_judge17, Toast.LENGTH_SHORT).show();
                            break;
                        case 301018:
                            Toast.makeText(RegisterActivity.this, R.string.info_user_register_judge19, Toast.LENGTH_SHORT).show();
                            break;
                        case 301020:
                            Toast.makeText(RegisterActivity.this, R.string.info_user_register_judge18, Toast.LENGTH_SHORT).show();
                            break;
                        case 301029:
                            Toast.makeText(RegisterActivity.this, R.string.view_str_150, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(RegisterActivity.this, getString(R.string.info_user_register_judge10), Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a user object from the current app user and delegates registration to CUserManager;
     * success shows judge8 and closes this screen, failure maps server codes to toasts.
     */
    private void requestRegister(final String phone, final String verifyCode, final String pwd) {
        showViewStubLoading();
        IUser iUser = (IUser) AppMgrUtils.getInstance().getUser();
        CUserManager.getInstance(this).createUser(iUser).register(phone, verifyCode, pwd, new IUserLoginCallback<IUser>() {
            @Override
            public void onUserLoginSuccess(IUser iUser) {
                hideViewStubLoading();
                Toast.makeText(RegisterActivity.this, getString(R.string.info_user_register_judge8), Toast.LENGTH_SHORT).show();
                RegisterActivity.this.finish();
            }

            @Override
            public void onUserLoginFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                try {
                    // As in requestCode, a code that does not parse as an integer is caught
                    // silently. Code 701004 reuses the same password-length message as the local
                    // check in register.
                    int code = Integer.parseInt(volleyEntity.getCode());
                    switch (code) {
                        case 301015:
                            Toast.makeText(RegisterActivity.this, R.string.info_user_register_judge11, Toast.LENGTH_SHORT).show();
                            break;
                        case 301016:
                            Toast.makeText(RegisterActivity.this, R.string.info_user_register_judge12, Toast.LENGTH_SHORT).show();
                            break;
                        case 701004:
                            Toast.makeText(RegisterActivity.this, R.string.info_user_register_judge5, Toast.LENGTH_SHORT).show();
                            break;
                        case 301019:
                            Toast.makeText(RegisterActivity.this, R.string.info_user_register_judge21, Toast.LENGTH_SHORT).show();
                            break;
                        case 301021:
                            Toast.makeText(RegisterActivity.this, R.string.info_user_register_judge20, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(RegisterActivity.this, R.string.info_user_register_judge14, Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        L.i("dramerio", "onRequestPermissionsResult");
        // Base handling runs first, then EasyPermissions sorts the results and calls back
        // onPermissionsGranted or onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @androidx.annotation.NonNull List<String> perms) {
        L.i("dramerio", "onPermissionsGranted");
        // Only the phone-state request code resumes the flow; getCode reads the phone field again
        // at this moment.
        if (requestCode == RequectCodes.READ_PHONE_STATE) {
            getCode("");
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @androidx.annotation.NonNull List<String> perms) {
        L.i("dramerio", "onPermissionsDenied");
        // On denial of the phone-state request the permission_camera_denied string is shown and no
        // code is requested.
        if (requestCode == RequectCodes.READ_PHONE_STATE) {
            Toast.makeText(this, R.string.permission_camera_denied, Toast.LENGTH_SHORT).show();
        }
    }
}
