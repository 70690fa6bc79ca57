/*
 * Shows a web page explaining that a service is not open, using a query string built from intent
 * extras. onCreate adds id when a module code is present, auth=1 when key_is_has_module is false
 * or missing and auth=0 when it is true, and a clientId parameter except when OtherConfigUtils
 * reports isHuidian or isHuidianAnyan. The result passes through LanguageUtils.getWebUrl before
 * loading. The WebView client shows and hides the loading stub around each page and hands mail,
 * map, phone and SMS links to system apps.
 */
package com.dramerio.model.thridpart.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.utils.LanguageUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.PringLog;

public class BusinessNotOpenActivityNew extends BaseTitleBarActivity {

    private WebView mWebView;
    private WebSettings mWebSettings;
    public String widget_id;
    /**
     * Base query that ends in "?", so each appended parameter can carry its own trailing "&".
     */
    String url = "https://service.vendor.example/pages/service/?";
    boolean isHasModule, isHasModulePermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_notopen_new);

        isHasModule = getIntent().getBooleanExtra("key_is_has_module", false);
        isHasModulePermission = getIntent().getBooleanExtra("key_is_has_permission", false);
        widget_id = getIntent().getStringExtra("key_is_has_molule_code");
        // Example: a code "A1" with key_is_has_module true on an isHuidian build gives
        // "?id=A1&auth=0&".
        if (!TextUtils.isEmpty(widget_id)) {
            url = url + "id=" + widget_id + "&";
        }
        if (!isHasModule) {
            url = url + "auth=1&";
        } else {
            url = url + "auth=0&";
        }

        if (!OtherConfigUtils.isHuidian(NewBaseApplication.getAppContext()) && !OtherConfigUtils.isHuidianAnyan(NewBaseApplication.getAppContext())) {
            url = url + "clientId=CLIENT_ID_PLACEHOLDER";
        }

        PringLog.print("lbin111", "url=" + url);
        initViews();
        initWebView();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvLeft, TextView tvCenter, TextView tvRight) {
        super.onChangedTitleBarStyle(tvLeft, tvCenter, tvRight);
        tvLeft.setText(R.string.businiessnotopentv1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is cleared and destroyed only after super.onDestroy has run, and the field
        // is then nulled.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.destroy();
        mWebView = null;
    }

    private void initViews() {
        mWebView = (WebView) findViewById(R.id.wv_view);
    }

    private void initWebView() {
        mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setDomStorageEnabled(true); // enable DOM Storage API
        mWebView.setHapticFeedbackEnabled(false);
        mWebSettings.setBuiltInZoomControls(false);// cancel zoom control
        mWebSettings.setSupportZoom(false);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Each page start shows the base loading view and each finish hides it, so
                // multiple loads toggle it in turn.
                showViewStubLoading();
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideViewStubLoading();
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mail, map, phone and sms links are handed to system apps
                if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:") || url.startsWith("smsto:")) {
                    Intent sysIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(sysIntent);
                    return true;
                }
                // Any other URL returns the default, so the WebView loads it itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebView.loadUrl(LanguageUtils.getWebUrl(url));
    }
}
