/*
 * Shows the account registration agreement in a WebView and picks the page by the app's current
 * language. onCreate inflates the layout, looks up the WebView, sets the title, lets initWebView
 * configure the view, and only then loads a page. "en" loads the English page; "zh" and any other
 * value load the Chinese one. While the page has history, the back key steps back through it. Long
 * presses are consumed.
 */
package com.dramerio.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseNoNeedFigureAlarmReceiverTitleBarActivity;
import com.dramerio.model.thridpart.utils.LanguageUtils;

/**
 * RegisterProtocolActivity  账号协议
 */
public class RegisterProtocolActivity extends BaseNoNeedFigureAlarmReceiverTitleBarActivity {
    //账号协议
    private WebView register_clause_web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_protocol);
        // This must be assigned before initWebView runs, because initWebView uses the field
        // straight away.
        register_clause_web = (WebView) findViewById(R.id.register_clause_web);
        mTvCenter.setText(getString(R.string.info_user_register_judge15));
        initWebView();
        // obtainLanguage is called once per branch checked. The "en".equals form is false for a
        // null language, so null falls through to the last branch, the same as any unknown code.
        if ("en".equals(LanguageUtils.getInstance().obtainLanguage())) {
            register_clause_web.loadUrl("https://agreement.example/#/agreement/registration/app/en");
        } else if ("zh".equals(LanguageUtils.getInstance().obtainLanguage())) {
            register_clause_web.loadUrl("https://agreement.example/#/agreement/registration/app/zh");
        } else {
            register_clause_web.loadUrl("https://agreement.example/#/agreement/registration/app/zh");
        }
    }

    private void initWebView() {
        // Clearing the cache, including disk files, and the history before the first load means
        // each visit fetches the page again, and back navigation starts with nothing to go back
        // to.
        register_clause_web.clearCache(true);
        register_clause_web.clearHistory();
        WebSettings settings = register_clause_web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setLightTouchEnabled(true);
        settings.setSupportZoom(true);
        register_clause_web.setHapticFeedbackEnabled(false);
        register_clause_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        register_clause_web.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of back is handled. Key-up and every other key return false,
                // so the default handling still gets them.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {// back按键点击事件
                    // 接管WebView后退事件
                    if (register_clause_web.canGoBack()) {
                        register_clause_web.goBack();
                        return true;// 不在执行后面操作
                    }
                }
                // With no page history, back is not consumed, so the activity's normal back
                // handling closes the screen.
                return false;
            }
        });

        /**
         * 长按事件
         */
        register_clause_web.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's own long-press
                // behaviour, such as text selection, never starts.
                return true;
            }
        });
    }
}
