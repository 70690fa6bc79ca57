/*
 * Shows a web page whose address and title come from the launching intent's "h5_url" and
 * "h5_title" extras. A loading view is shown before the load and hidden when the page finishes or
 * an error is reported. When a page finishes, the WebView is resized to fill the activity below
 * the title bar and status bar. Caching is turned off, and the WebView is cleared and destroyed
 * with the activity.
 */
package com.dramerio.model.thridpart.activity.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;

public class CommonWebActivity extends BaseTitleBarActivity {

    private String url;
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        initData();
    }

    private void initData() {
        showViewStubLoading();
        url = getIntent().getStringExtra("h5_url");
        mWebView = findViewById(R.id.wv_term_service);
        // The client is set before loadUrl so that the finish and error callbacks of this first
        // load reach it and hide the loading view shown above.
        mWebView.setWebViewClient(new CustomWebViewClient());
        mWebView.getSettings().setBuiltInZoomControls(true); //是否展示放大缩小
        mWebView.getSettings().setDisplayZoomControls(false); //是否展示自带的缩放控件
        mWebView.getSettings().setJavaScriptEnabled(true); //支持JavasScript
        mWebView.getSettings().setDomStorageEnabled(true);
        // Together with LOAD_NO_CACHE below, this makes each visit fetch the page from the network
        // instead of serving it from a cache.
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);   //不允许file页面跨源访问资源
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        //设置缓存模式,LOAD_NO_CACHE,不使用缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.loadUrl(url);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
        tvTitle.setText(getIntent().getStringExtra("h5_title"));
    }

    /**
     * Gives the WebView the full activity width and the height left under the title bar and status
     * bar, e.g. 1920 - 144 - 72 = 1704 pixels; it runs after each finished page.
     */
    private void updateWebViewContent() {
        ViewGroup.LayoutParams params = mWebView.getLayoutParams();
        params.width = CommonWebActivity.this.getWidth();
        params.height = CommonWebActivity.this.getHeight() - getTitleBarHeight() - getTitleStatusHeight();
        mWebView.setLayoutParams(params);
    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideViewStubLoading();
            updateWebViewContent();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The loading view is also hidden on error, so it does not stay over a failed page.
            hideViewStubLoading();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.clearHistory();
            // After clearing and destroying, the field is set to null so no later call in this
            // class reaches the destroyed WebView.
            mWebView.destroy();
            mWebView = null;
        }
    }
}
