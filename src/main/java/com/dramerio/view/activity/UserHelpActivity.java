/*
 * Shows help pages in a WebView with JavaScript, zoom, DOM storage and an app cache under the
 * app's cache directory. The page address depends on OtherConfigUtils.isAnyan and the language
 * from LanguageUtils. A loading view is shown from each page start until that page finishes. The
 * title bar's left button and the system back key both go through back, which steps back in web
 * history before closing the screen.
 */
package com.dramerio.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.utils.LanguageUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;

public class UserHelpActivity extends BaseTitleBarActivity {

    private WebView mWebView;
    private WebSettings mWebSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_help);
        initViews();
        initWebView();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView mTvMid, TextView mTvRight1, TextView mTvRight2) {
        super.onChangedTitleBarStyle(mTvMid, mTvRight1, mTvRight2);
        mTvMid.setText(R.string.info_user_center_help);
    }

    private void initViews() {
        mWebView = (WebView) findViewById(R.id.wv_user_help_view);
    }

    private void initWebView() {
        mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setLightTouchEnabled(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setDomStorageEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes, set before the cache path below.
        mWebSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        String cacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath();
        mWebSettings.setAppCachePath(cacheDir);
        mWebView.setHapticFeedbackEnabled(false);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown on every navigation, including in-page links, and hidden again in
                // onPageFinished.
                showViewStubLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideViewStubLoading();
            }

        });
        // Under isAnyan all three language branches load the same address. Otherwise "en" gets the
        // English page and every other language, not only "zh", gets the Chinese page.
        if (OtherConfigUtils.getInstance().isAnyan(this)) {
			if ("en".equals(LanguageUtils.getInstance().obtainLanguage())) {
				mWebView.loadUrl("https://help-alt.example/#/help");
			} else if ("zh".equals(LanguageUtils.getInstance().obtainLanguage())) {
				mWebView.loadUrl("https://help-alt.example/#/help");
			} else {
				mWebView.loadUrl("https://help-alt.example/#/help");
			}
        } else {
            if ("en".equals(LanguageUtils.getInstance().obtainLanguage())) {
                mWebView.loadUrl("https://help.example/#/help/en");
            } else if ("zh".equals(LanguageUtils.getInstance().obtainLanguage())) {
                mWebView.loadUrl("https://help.example/#/help/zh");
            } else {
                mWebView.loadUrl("https://help.example/#/help/zh");
            }
        }
    }

    @Override
    public void onTitleBarClickLeft(View v) {
        back();
    }

    @Override
    public void onBackPressed() {
        back();
    }

	/**
	 * Falls back to finish when the WebView is null or has no earlier page, so one back press is
	 * needed per history entry before leaving.
	 */
	private void back() {
		if (mWebView != null) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

}
