/*
 * Attendance page hosted in a WebView. onCreate configures the view and immediately asks
 * AttendanceManager for a single sign-on URL. A reply with a non-empty URL shows the WebView and
 * loads it. A failure or an empty reply hides the WebView and shows the tip, and tapping the tip
 * repeats the request. Back moves through the WebView history before leaving.
 */
package com.dramerio.ulucuattendance.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.ulucuattendance.AttendanceManager;
import com.dramerio.model.thridpart.http.manager.ulucuattendance.entity.AttendanceGetSsoEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.ulucuattendance.R;

/**
 * 考勤打卡：请求考勤应用的单点登录地址，在页面内打开；失败时显示提示，点击重试。
 */
public class DramerioAttendanceMainActivity extends BaseTitleBarActivity implements View.OnClickListener {
    private WebView mWebView;
    private TextView mTvTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dramerio_attendance_main);
        mWebView = (WebView) findViewById(R.id.attendance_webview);
        mTvTip = (TextView) findViewById(R.id.attendance_tip);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mTvTip.setOnClickListener(this);
        requestSso();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvCenter, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvCenter, tvLeft, tvRight);
        tvCenter.setText(R.string.attendance_main_title);
    }

    private void requestSso() {
        // Hides the tip at the start of each attempt, retries included.
        mTvTip.setVisibility(View.GONE);
        AttendanceManager.getInstance().requestAttendanceSso(new NameValueUtils(), new BaseIF<AttendanceGetSsoEntity>() {
            @Override
            public void onSuccess(AttendanceGetSsoEntity entity) {
                // The reply may arrive after the activity has started finishing, and then the
                // views are left alone.
                if (isFinishing()) return;
                if (entity.data == null || entity.data.url == null || entity.data.url.isEmpty()) {
                    // A missing or empty URL is treated as a failure by calling onFailed directly
                    // with null.
                    onFailed(null);
                    return;
                }
                mWebView.setVisibility(View.VISIBLE);
                mWebView.loadUrl(entity.data.url);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                if (isFinishing()) return;
                mWebView.setVisibility(View.GONE);
                mTvTip.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.attendance_tip) {
            requestSso();
        }
    }

    @Override
    public void onBackPressed() {
        // While the WebView has earlier pages, back goes to them; the activity closes only from
        // the first page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
