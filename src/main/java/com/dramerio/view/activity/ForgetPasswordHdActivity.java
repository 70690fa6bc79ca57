/*
 * Drives a password-reset screen: the user enters an account email, asks the server for a
 * verification code, then submits that code with a new password typed twice. onCreate binds the
 * views and listeners and starts a background lookup of the public IP, which requestCode later
 * prefers as client_ip. Asking for a code may first go through a READ_PHONE_STATE permission
 * request, whose grant callback calls getCode again. A successful code request starts a one-second
 * countdown that disables the get-code button, and a successful reset shows a success layout whose
 * button returns the account and plain password to the caller.
 */
package com.dramerio.view.activity;

import android.Manifest;
import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.frame.lib.log.L;
import com.frame.lib.utils.FUtils;
import com.frame.lib.utils.MD5Util;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseNoNeedFigureAlarmReceiverTitleBarActivity;
import com.dramerio.model.thridpart.activity.VerifyPopupActivity;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.device.DeviceManager;
import com.dramerio.model.thridpart.http.manager.device.entity.JsurlEntity;
import com.dramerio.model.thridpart.http.manager.usermanager.UserManager;
import com.dramerio.model.thridpart.http.manager.usermanager.entity.VerifyCodeEntity;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.NetworkUtils;
import com.dramerio.model.util.StringUtils;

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
 * Acts as its own click listener for the three action views and as the EasyPermissions callback
 * target, so permission results come back into onPermissionsGranted and onPermissionsDenied.
 */
public class ForgetPasswordHdActivity extends BaseNoNeedFigureAlarmReceiverTitleBarActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Account field; getCode, forgetPwd and the go-login button all read it, and initViews fills
     * it from EXTRA_USERNAME.
     */
    private ClearEditText let_uesr_forgetpwd_account;
    private ClearEditText et_user_forgetpwd_code;
    private ClearEditText let_uesr_forgetpwd_pwd;
    private ClearEditText let_uesr_forgetpwd_pwd_two;
    /**
     * Clickable "get code" container; setCaptchaAttributes toggles its enabled state and
     * background during the countdown.
     */
    private LinearLayout ll_get_code_commit;
    private Button btn_user_login_commit;
    private TextView tv_code1;
    private TextView tv_code2;
    /**
     * Holds tv_code1, which shows the seconds left; it is visible only while the countdown runs,
     * and tv_code2 takes its place afterwards.
     */
    private LinearLayout ll_code;
    /**
     * Hidden until the reset succeeds; requestForgetPwd's success callback makes it visible.
     */
    LinearLayout lay_modify_success;

    Button btn_go_login;

    /**
     * Extras key used both to read the prefilled account from the starting intent and to return
     * the account in the result intent.
     */
    public static final String EXTRA_USERNAME = "extra_username";
    public static final String EXTRA_password = "extra_password";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fortgetpassword_hd);
        // initViews must run before registListener, because registListener dereferences the
        // buttons that initViews looks up.
        initViews();
        registListener();
        // The lookup is started early so that ipLine is likely filled by the time the user
        // requests a code; requestCode falls back when it is still empty.
        getIp();
    }

    /**
     * Stays empty until getIp's worker thread finds an IPv4 address in the response; requestCode
     * treats empty as "not known".
     */
    String ipLine = "";

    /**
     * Fetches a remote page on a new thread, so the network call stays off the main thread, and
     * keeps the first dotted IPv4 address found in the body.
     */
    private void getIp() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String httpUrl = "http://pv.sohu.com/cityjson?ie=utf-8";
                BufferedReader reader = null;
                StringBuilder stringBuilder;
                HttpURLConnection connection = null;
                InputStream in = null;
                try {
                    URL url = new URL(httpUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    // Only a 200 response is read; any other status leaves ipLine unchanged.
                    if (connection.getResponseCode() == 200) {
                        in = connection.getInputStream();
                        //对获取到的输入流进行读取
                        reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
                        stringBuilder = new StringBuilder();
                        String line = null;
                        // Each line gets a newline appended, so the regex scans the whole body as
                        // one string.
                        while ((line = reader.readLine()) != null) {
                            stringBuilder.append(line + "\n");
                        }
//在进行字符串截取
                        String ip = "((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))";
                        Pattern p = Pattern.compile(ip);
                        Matcher m = p.matcher(stringBuilder.toString());
                        // Only the first match is kept; without one, ipLine keeps its previous
                        // value.
                        if (m.find()) {
                            ipLine = m.group();
                        }

                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closes the stream and the connection on every path; exceptions thrown here
                    // are caught and printed, so the thread still reaches the log line.
                    try {
                        in.close();
                        connection.disconnect();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.e("getNetIp", ipLine);
            }
        }).start();
    }

    /**
     * Asks the server for a verification script URL with client_type "1" and opens it in
     * VerifyPopupActivity; the result comes back in onActivityResult under request code 1.
     */
    private void registerAuth() {
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("client_type", "1");
        DeviceManager.getInstance().requestjsurl(nameValueUtils, new BaseIF<JsurlEntity>() {
            @Override
            public void onSuccess(JsurlEntity jsurlEntity) {
                hideViewStubLoading();
                // All four checks must hold: an entity exists, its code is "0", it has data, and
                // js_url is non-empty. Anything else shows the same failure string as a network
                // failure.
                if (null != jsurlEntity && "0".equals(jsurlEntity.getCode()) && null != jsurlEntity.data && !TextUtils.isEmpty(jsurlEntity.data.js_url)) {
                    gotoVerifyPopupActivity(jsurlEntity.data.js_url);
                } else {
                    showContent(ForgetPasswordHdActivity.this, R.string.view_str_147);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                showContent(ForgetPasswordHdActivity.this, R.string.view_str_147);
            }
        });
    }

    private void gotoVerifyPopupActivity(String url) {
        try {
            Log.e("url=", url);
            Intent intent = new Intent(this, VerifyPopupActivity.class);
            intent.putExtra("jsurl", url);
            // Request code 1 must match the check in onActivityResult.
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the verify popup are handled; other request codes are ignored.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // 验证成功
                String ticket = data.getStringExtra("ticket");
                // ticket and randstr are read from the extras the popup sets when it returns
                // RESULT_OK.
                String randstr = data.getStringExtra("randstr");
                Log.e("onActivityResult", "verifysucc,ticket=" + ticket + ",randstr" + randstr);
                // The verification result is passed on to getCode, which still checks the account
                // field itself.
                getCode(ticket);
            } else {
                // Any result other than RESULT_OK, including back-out, shows a toast and requests
                // no code.
                Toast.makeText(this, R.string.view_str_148, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void registListener() {
        ll_get_code_commit.setOnClickListener(this);
        btn_user_login_commit.setOnClickListener(this);
        btn_go_login.setOnClickListener(this);
    }

    /**
     * Each text field gets its own MyTextWatcher so that its clear icon follows its own content.
     */
    private void initViews() {
        let_uesr_forgetpwd_account = (ClearEditText) findViewById(R.id.let_uesr_forgetpwd_account);
        let_uesr_forgetpwd_account.addTextChangedListener(new MyTextWatcher(let_uesr_forgetpwd_account));
        et_user_forgetpwd_code = (ClearEditText) findViewById(R.id.et_user_forgetpwd_code);
        et_user_forgetpwd_code.addTextChangedListener(new MyTextWatcher(et_user_forgetpwd_code));

        let_uesr_forgetpwd_pwd = (ClearEditText) findViewById(R.id.let_uesr_forgetpwd_pwd);
        let_uesr_forgetpwd_pwd.addTextChangedListener(new MyTextWatcher(let_uesr_forgetpwd_pwd));
        let_uesr_forgetpwd_pwd_two = (ClearEditText) findViewById(R.id.let_uesr_forgetpwd_pwd_two);
        let_uesr_forgetpwd_pwd_two.addTextChangedListener(new MyTextWatcher(let_uesr_forgetpwd_pwd_two));

        ll_get_code_commit = (LinearLayout) findViewById(R.id.ll_get_code_commit);
        lay_modify_success = (LinearLayout) findViewById(R.id.lay_modify_success);
        btn_go_login = (Button) findViewById(R.id.btn_go_login);
        lay_modify_success.setOnClickListener(this);
        tv_code1 = (TextView) findViewById(R.id.tv_code1);
        tv_code2 = (TextView) findViewById(R.id.tv_code2);
        btn_user_login_commit = (Button) findViewById(R.id.btn_user_login_commit);

        ll_code = (LinearLayout) findViewById(R.id.ll_code);


        // mTvCenter comes from the title-bar base class and is assumed to exist once
        // setContentView has run.
        mTvCenter.setText(getString(R.string.info_user_resetpassword));

        // If the starting intent has no EXTRA_USERNAME, getStringExtra returns null and the field
        // ends up empty.
        let_uesr_forgetpwd_account.setText(getIntent().getStringExtra(EXTRA_USERNAME));
    }

    @Override
    public void onTitleBarClickLeft(View v) {
        // Hides the keyboard before finishing so it does not stay open over the previous screen.
        closeKeybord(this);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Get-code path: the account must be non-empty and pass StringUtils.isEmail before any
        // permission check or request.
        if (v.getId() == R.id.ll_get_code_commit) {
            final String username = let_uesr_forgetpwd_account.getText().toString().trim();
            if (TextUtils.isEmpty(username)) {
                Toast.makeText(this, R.string.info_user_register_judge1_hd, Toast.LENGTH_SHORT).show();
            } else if (!StringUtils.isEmail(username)) {
                Toast.makeText(this, R.string.info_user_register_judge22_hd, Toast.LENGTH_SHORT).show();
            } else {
                // Without READ_PHONE_STATE, API 23 and above asks for it and the code request
                // waits for onPermissionsGranted. Below 23 it goes straight to getCode with an
                // empty value.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    int currentapiVersion = Build.VERSION.SDK_INT;
                    if (currentapiVersion >= 23) {
                        // Activity.requestPermissions exists only from API 23, which is why the
                        // SDK check comes first.
                        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, RequectCodes.READ_PHONE_STATE);
                    } else {
                        getCode("");
                    }
                } else {
                    getCode("");
                }
            }
        } else if (v.getId() == R.id.btn_user_login_commit) {
            // The submit button only validates here; the network call happens inside forgetPwd
            // once every check passes.
            forgetPwd();
        } else if (v.getId() == R.id.btn_go_login) {
            // The username is trimmed but the password is sent as typed, matching what forgetPwd
            // validated and sent.
            final String username = let_uesr_forgetpwd_account.getText().toString().trim();
            final String password = let_uesr_forgetpwd_pwd.getText().toString();

            Intent intent = new Intent();
            intent.putExtra(EXTRA_USERNAME, username);
            intent.putExtra(EXTRA_password, password);

            // RESULT_OK with both extras lets the caller fill its login form; finish() then
            // returns to it.
            setResult(RESULT_OK, intent);
            finish();
        } else if (v.getId() == R.id.lay_modify_success) {

        }
    }

    /**
     * Checks the account again because it can also be reached from onActivityResult and
     * onPermissionsGranted, which skip onClick's checks.
     */
    private void getCode(String ticket) {
        String username = let_uesr_forgetpwd_account.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, R.string.info_user_register_judge1_hd, Toast.LENGTH_SHORT).show();
        } else {
            requestCode(username, ticket);
        }
    }


    /**
     * Checks run in order and stop at the first failure with a toast, so the user sees one problem
     * at a time.
     */
    private void forgetPwd() {
        final String username = let_uesr_forgetpwd_account.getText().toString().trim();
        final String code = et_user_forgetpwd_code.getText().toString().trim();
        // Password fields are not trimmed, so leading and trailing spaces count toward the length
        // and must match in both fields.
        final String password = let_uesr_forgetpwd_pwd.getText().toString();
        final String password_two = let_uesr_forgetpwd_pwd_two.getText().toString();
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, R.string.info_user_register_judge1_hd, Toast.LENGTH_SHORT).show();
        } else if (!StringUtils.isEmail(username)) {
            Toast.makeText(this, R.string.info_user_register_judge22_hd, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, R.string.info_user_register_judge3, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.info_user_register_judge4, Toast.LENGTH_SHORT).show();
        } else if (password.length() < 6 || password.length() > 20) {
            Toast.makeText(this, R.string.info_user_register_judge5_hd, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password_two)) {
            Toast.makeText(this, R.string.info_user_resetpassword5, Toast.LENGTH_SHORT).show();
        } else if (!password_two.equals(password)) {
            Toast.makeText(this, R.string.info_user_resetpassword6, Toast.LENGTH_SHORT).show();
        } else {
            // Only reached when every check above has passed.
            requestForgetPwd(username, code, password, password_two);
        }
    }


    /**
     * Static and null-safe: it does nothing if the activity, the input manager, the focused view
     * or its window token is missing. Errors from hideSoftInputFromWindow are swallowed.
     */
    public static void closeKeybord(Activity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getApplicationWindowToken() != null) {
                    try {
                        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getApplicationWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);

                    } catch (Exception ex) {
                    }
                }
            }
        }
    }

    /**
     * Returns early when called before initViews has set the view.
     */
    public void setCaptchaAttributes(boolean sendCaptcha) {
        if (null == ll_get_code_commit) {
            return;
        }
        // The background is swapped together with the enabled state so that a disabled button also
        // looks disabled.
        ll_get_code_commit.setEnabled(sendCaptcha);
        if (sendCaptcha) {
            ll_get_code_commit.setBackgroundResource(R.drawable.btn_bg_hd);
        } else {
            ll_get_code_commit.setBackgroundResource(R.drawable.bg_user_login_button_disenable);
        }
    }

    /**
     * Countdown length in ticks; each tick is one handler message spaced 1000 ms apart.
     */
    private final int WAIT_INT = 60;
    /**
     * Counts down during the timer and is set back to WAIT_INT when it ends, so the next request
     * starts a full countdown.
     */
    private int waitTime = WAIT_INT;
    private final int WAIT_WHAT = 0;

    @Override
    public void onDestroy() {
        // Drops any pending countdown message so the handler does not update views after the
        // activity is destroyed.
        waitSMSHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Created with the no-argument Handler constructor while the activity is built on the main
     * thread, so handleMessage runs on the main looper and can touch views.
     */
    private Handler waitSMSHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WAIT_WHAT) {
                // Decrements before showing: starting from 60, the first tick shows 59, and the
                // last tick shown is 0.
                waitTime--;

                // The tick after 0 makes waitTime -1, which resets it to 60, re-enables the
                // button, shows the tv_code2 text and stops rescheduling.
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

                    // Each tick schedules the next one, so the countdown keeps itself going until
                    // the reset branch above.
                    waitSMSHandler.sendEmptyMessageDelayed(WAIT_WHAT, 1000);
                }
            }
        }
    };

    /**
     * Sends account, client IP, device UUID, a timestamp in seconds and an MD5 signature over them
     * to request a verification code.
     */
    private void requestCode(String username, String ticket) {
        showViewStubLoading();
        // IP priority: first ipLine from getIp, then the device-reported address, then the
        // loopback literal.
        String client_ip = NetworkUtils.getIPAddress(getApplicationContext());
        if (!TextUtils.isEmpty(ipLine)) {
            client_ip = ipLine;
        } else if (TextUtils.isEmpty(client_ip)) {
            client_ip = "127.0.0.1";
        }
        // Whole seconds: a clock reading of 1234567 ms gives 1234.
        long timestamp = System.currentTimeMillis() / 1000;
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("account", username);
        nameValueUtils.put("client_ip", client_ip);
        nameValueUtils.put("uuid", FUtils.getUUID(this));
        nameValueUtils.put("timestamp", String.valueOf(timestamp));
        String salt = "YOUR_SIGN_SALT";
        // The signed string joins the fields with no separators in a fixed order: username, UUID,
        // timestamp, IP, salt. The server must rebuild it in the same order for the MD5 to match.
        String sign = username + FUtils.getUUID(this) + timestamp + client_ip + salt;
        nameValueUtils.put("sign", MD5Util.MD5(sign));
        UserManager.getInstance().get_verify_code_v4(nameValueUtils, new BaseIF<VerifyCodeEntity>() {
            @Override
            public void onSuccess(VerifyCodeEntity verifyCodeEntity) {
                hideViewStubLoading();
                // The countdown starts only after the server accepts the request, so a failed
                // request leaves the button enabled.
                waitSMSHandler.sendEmptyMessage(WAIT_WHAT);
                String tel_flag = "";
                // tel_flag is formatted into the success toast and stays empty when the response
                // has no data or no value.
                if (null != verifyCodeEntity && null != verifyCodeEntity.data && !TextUtils.isEmpty(verifyCodeEntity.data.tel_flag)) {
                    tel_flag = verifyCodeEntity.data.tel_flag;
                }
                Toast.makeText(ForgetPasswordHdActivity.this, String.format(getString(R.string.view_str_151), tel_flag), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                // The code stays 0 when getCode() is not a number or volleyEntity is null, since
                // the exception is swallowed, and 0 falls to the default message.
                int ucode = 0;
                try {
                    ucode = Integer.parseInt(volleyEntity.getCode());
                } catch (Exception e) {
                }
                try {
                    // Each listed server code maps to its own string resource; any other code
                    // shows the generic failure message.
                    switch (ucode) {
                        case 301020:
                            Toast.makeText(ForgetPasswordHdActivity.this, R.string.info_user_register_judge18, Toast.LENGTH_SHORT).show();
                            break;
                        case 301018:
                            Toast.makeText(ForgetPasswordHdActivity.this, R.string.info_user_register_judge19, Toast.LENGTH_SHORT).show();
                            break;
                        case 301022:
                            Toast.makeText(ForgetPasswordHdActivity.this, R.string.info_user_register_judge2_hd, Toast.LENGTH_SHORT).show();
                            break;
                        case 301024:
                            Toast.makeText(ForgetPasswordHdActivity.this, R.string.info_user_resetpassword7_hd, Toast.LENGTH_SHORT).show();
                            break;
                        case 301029:
                            Toast.makeText(ForgetPasswordHdActivity.this, R.string.view_str_150, Toast.LENGTH_SHORT).show();
                            break;
                        case 701002:
                            Toast.makeText(ForgetPasswordHdActivity.this, R.string.info_user_register_judge23_hd, Toast.LENGTH_SHORT).show();
                            break;

                        case 301031:
                            Toast.makeText(ForgetPasswordHdActivity.this, R.string.info_user_resetpassword11, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(ForgetPasswordHdActivity.this, getString(R.string.info_user_register_judge10), Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Submits the reset: the new password is sent as its MD5 hash, the code goes in "verify", and
     * "type" is always "1".
     */
    private void requestForgetPwd(String username, String code, String password, String password_two) {
        showViewStubLoading();
        String company_id = "";
        try {
            if (username.contains("@"))
                company_id = username.split("@")[1];
        } catch (Exception e) {

        }
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("account", username);
        nameValueUtils.put("password", MD5Util.MD5(password));
        nameValueUtils.put("verify", code);
        // The domain parameter is omitted entirely when no part after "@" was found.
        if (!TextUtils.isEmpty(company_id))
            nameValueUtils.put("domain", company_id);
        nameValueUtils.put("type", "1");
        UserManager.getInstance().modify_ps_v2(nameValueUtils, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                hideViewStubLoading();
                Toast.makeText(ForgetPasswordHdActivity.this, getString(R.string.info_user_resetpassword8), Toast.LENGTH_SHORT).show();
                // Shows the success layout, whose go-login button hands the account and password
                // back to the caller.
                lay_modify_success.setVisibility(View.VISIBLE);
                KeyBoardUtils.hideSoftInput(ForgetPasswordHdActivity.this);

            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                // Same parsing as in requestCode: an unparseable or missing code becomes 0 and
                // shows the default reset-failure message.
                int ucode = 0;
                try {
                    ucode = Integer.parseInt(volleyEntity.getCode());
                } catch (Exception e) {
                }
                try {
                    switch (ucode) {
                        case 301022:
                            Toast.makeText(ForgetPasswordHdActivity.this, R.string.info_user_register_judge2_hd, Toast.LENGTH_SHORT).show();
                            break;
                        case 301024:
                            Toast.makeText(ForgetPasswordHdActivity.this, R.string.info_user_resetpassword7_hd, Toast.LENGTH_SHORT).show();
                            break;
                        case 301025:
                            Toast.makeText(ForgetPasswordHdActivity.this, R.string.info_user_register_judge5_hd, Toast.LENGTH_SHORT).show();
                            break;
                        case 301032:
                            Toast.makeText(ForgetPasswordHdActivity.this, R.string.info_user_register_judge24_hd, Toast.LENGTH_SHORT).show();
                            break;
                        case 301026:
                            Toast.makeText(ForgetPasswordHdActivity.this, R.string.info_user_register_judge12, Toast.LENGTH_SHORT).show();
                            break;
                        case 301027:
                            Toast.makeText(ForgetPasswordHdActivity.this, R.string.info_user_register_judge22_hd, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(ForgetPasswordHdActivity.this, R.string.info_user_resetpassword9, Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Inner class, so each instance keeps a reference to the activity as well as to the one field
     * it watches.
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
            // The clear icon is shown only while the field has text and is focusable; a
            // non-focusable field's icon is left alone.
            if (null != clearEditText && clearEditText.isFocusable()) {
                clearEditText.setClearIconVisible(s.length() > 0);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        L.i("dramerio", "onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        L.i("dramerio", "onPermissionsGranted");
        // A grant for READ_PHONE_STATE resumes the get-code flow that onClick paused, using an
        // empty value.
        if (requestCode == RequectCodes.READ_PHONE_STATE) {
            getCode("");
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        L.i("dramerio", "onPermissionsDenied");
        // On denial no code is requested; the user has to tap the get-code button again.
        if (requestCode == RequectCodes.READ_PHONE_STATE) {
            Toast.makeText(this, R.string.permission_camera_denied, Toast.LENGTH_SHORT).show();
        }
    }
}
