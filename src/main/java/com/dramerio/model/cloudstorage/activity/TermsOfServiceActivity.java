/*
 * Shows the cloud storage terms of service in a WebView loaded from a fixed web address. A loading
 * view covers the screen from setup until the page either finishes or reports an error. When the
 * page finishes, the WebView is also resized to the space under the title and status bars. The
 * WebView is destroyed along with the activity.
 */
package com.dramerio.model.cloudstorage.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dramerio.model.cloudstorage.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;

public class TermsOfServiceActivity extends BaseTitleBarActivity {
    WebView mWebView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_of_service_activity);
        initData();
    }

    private void initData() {
        showViewStubLoading();
        mWebView = (WebView) findViewById(R.id.wv_term_service);
        mWebView.setWebViewClient(new CustomWebViewClient());
        //启用缩放，但不显示缩放控件
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);

        // Scripts and DOM storage are on for the page, while the app cache and universal access
        // from file URLs are off.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        url = "https://terms.vendor.example/#/protocol/cloud_storage_service";
        mWebView.loadUrl(url);
    }

    private void updateWebViewContent() {
        ViewGroup.LayoutParams llParams = mWebView.getLayoutParams();
        llParams.width = getWidth();
        llParams.height = getHeight() - getTitleBarHeight() - getTitleStatusHeight();
        mWebView.setLayoutParams(llParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView after the base teardown; mWebView is set in initData, which
        // onCreate always calls.
        mWebView.destroy();
    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs on each finished page load; until the first one, the WebView keeps its layout
            // size.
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
            // An error only hides the loading view; the WebView is not resized on this path.
            hideViewStubLoading();
        }
    }


    @Override
    protected void onChangedTitleBarStyle(TextView titleTv, TextView leftBtn, TextView rightBtn) {
        super.onChangedTitleBarStyle(titleTv, leftBtn, rightBtn);
        titleTv.setText(R.string.terms_of_service);
    }
}
