/*
 * Hosts a verification script in a transparent WebView and turns its callback into an activity
 * result. onCreate loads an HTML page built around the jsurl script. The page's cbfn sends the
 * script's result object as JSON through the jsBridge interface, JsBridge moves it to the UI
 * thread, and onVerifyResult sets the result and finishes.
 */
package com.dramerio.model.thridpart.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

/**
 * 图形验证码弹层: 入参 jsurl (验证码脚本地址). 页面里加载脚本并弹出验证, 验证结束由脚本回调
 * jsBridge.getData(json): ret 为 0 时返回 RESULT_OK 和 ticket/randstr, 否则 RESULT_CANCELED.
 */
public class VerifyPopupActivity extends Activity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String jsurl = getIntent().getStringExtra("jsurl");
        if (TextUtils.isEmpty(jsurl)) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        mWebView = new WebView(this);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.addJavascriptInterface(new JsBridge(), "jsBridge");
        setContentView(mWebView);
        // Using jsurl as the base URL makes the inline page load as if it came from that address,
        // so the script and any relative paths resolve there.
        mWebView.loadDataWithBaseURL(jsurl, buildHtml(jsurl), "text/html", "utf-8", null);
    }

    private static String buildHtml(String jsurl) {
        // The address is HTML-escaped before going into the src attribute, so quotes or angle
        // brackets in it cannot break out of the tag.
        String src = TextUtils.htmlEncode(jsurl);
        // If capInit throws, for example because the script did not load, the catch reports ret -1
        // through the same callback, which ends as RESULT_CANCELED.
        return "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<script src=\"" + src + "\"></script></head><body><div id=\"TCaptcha\"></div><script>"
                + "function cbfn(r){window.jsBridge.getData(JSON.stringify(r));}"
                + "try{capInit(document.getElementById('TCaptcha'),{callback:cbfn,showHeader:false});}"
                + "catch(e){cbfn({ret:-1,msg:String(e)});}"
                + "</script></body></html>";
    }

    private class JsBridge {
        @JavascriptInterface
        public void getData(final String json) {
            // JavaScript interface methods are called on a WebView background thread, so the
            // result is moved to the UI thread before the activity is touched.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onVerifyResult(json);
                }
            });
        }
    }

    private void onVerifyResult(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // Only ret equal to 0 counts as success. A missing ret defaults to -1 and bad JSON
            // lands in the catch, and both fall through to RESULT_CANCELED.
            if (obj.optInt("ret", -1) == 0) {
                Intent data = new Intent();
                data.putExtra("ticket", obj.optString("ticket"));
                data.putExtra("randstr", obj.optString("randstr"));
                setResult(RESULT_OK, data);
                finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
