/*
 * Shows a web page in a WebView built in code, loading the URL and title passed through the
 * web_url and web_title extras that start() sets. Page loads show and hide the base class loading
 * stub, and each finished page calls changeStyle to recolor the title bar and pick its title from
 * substrings of the URL. http and https navigations first go through the Alipay PayTask
 * interceptor; a payment that yields a return URL loads it and sets canBackToHome, which back()
 * uses to open the home screen from the cloud storage list. onDestroy detaches and destroys the
 * WebView.
 */
package com.dramerio.model.thridpart.activity.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;

public class AppWebActivity extends BaseTitleBarActivity {

    private WebView webView;
    private FrameLayout webViewFrame;

    public final static String URL = "web_url";
    public final static String TITLE = "web_title";
    /**
     * mUrl starts as the launch URL and is replaced by each finished non-empty URL, so back()
     * decides on the page last shown.
     */
    private String mUrl = "", mTitle = "";
    /**
     * Set only from the payment callback and never reset, so it stays true for the rest of this
     * screen's life.
     */
    private boolean canBackToHome = false;

    /**
     * An empty title leaves the center text blank on pages where changeStyle falls back to mTitle.
     */
    public static void start(Context context,String url){
        start(context, url, "");
    }

    public static void start(Context context,String url,String title){
        Intent intent=new Intent(context,AppWebActivity.class);
        intent.putExtra(URL,url);
        intent.putExtra(TITLE,title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initView();
        loadUrl();
    }

    @Override
    public void onTitleBarClickLeft(View view) {
        back();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvLeft, TextView tvCenter, TextView tvRight) {
        super.onChangedTitleBarStyle(tvLeft, tvCenter, tvRight);
    }

    private void initView(){
        webViewFrame = (FrameLayout) findViewById(R.id.root);
        // The frame's layout params are replaced so it fills its parent in both directions.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webViewFrame.setLayoutParams(layoutParams);

        // The WebView is created with this activity as context and added by code, which is why
        // onDestroy removes and destroys it by hand.
        webView = new WebView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webViewFrame.addView(webView);

        // webView 自定义配置
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setAppCacheMaxSize(8 * 1024 * 1024); // 8MB
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        // Alpha 0 makes the WebView background transparent, so what lies behind it shows until the
        // page paints.
        webView.setBackgroundColor(Color.argb(0,0,0,0));
        webView.requestFocusFromTouch();

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showViewStubLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Styling is redone for every finished page, including ones reached by redirect,
                // before focus moves to the title bar's left view and the stub hides.
                changeStyle(url);
                mTvLeft.requestFocus();
                hideViewStubLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // A URL starting with https also starts with http, so both pass this test.
                if(url.startsWith("http") || url.startsWith("https")) {
                    PayTask task = new PayTask(AppWebActivity.this);
                    // The interceptor reports whether the payment SDK took over the URL; the
                    // callback posts loadUrl through runOnUiThread because WebView calls must run
                    // on the UI thread.
                    boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                        @Override
                        public void onPayResult(H5PayResultModel result) {
                            // 支付结果返回
                            final String url = result.getReturnUrl();
                            if(!TextUtils.isEmpty(url)) {
                                canBackToHome = true;
                                AppWebActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.loadUrl(url);
                                    }
                                });
                            }
                        }
                    });
                    if(!isIntercepted) {
                        view.loadUrl(url);
                    }
                    // True is returned because this code loads the URL itself when the SDK does
                    // not take it.
                    return true;
                }
                // Other schemes are also reported as handled, so the WebView does not load them
                // and nothing here opens them.
                return true;
            }
        });
    }

    /**
     * Checks are substring tests made in order, and the first title match wins: a URL with
     * cloud_storage/list gets default colors and title 45, one with cloud_storage/detail gets the
     * blue bar, a white back icon and no title, and an empty URL keeps mTitle on the default
     * background.
     */
    private void changeStyle(String url) {
        Drawable backImg;
        if(!TextUtils.isEmpty(url)) {
            mUrl = url;
            if (url.contains("cloud_storage")) {
                // Among cloud_storage pages, those containing list, service_package or protocol
                // anywhere in the URL keep the light style; any other such page gets the blue one.
                if (!url.contains("list") && !url.contains("service_package") && !url.contains("protocol")) {
                    titleBarView.setBackgroundResource(R.color.ulu30_3f87f2);
                    mTvSpaceLine.setBackgroundResource(R.color.ulu30_3f87f2);
                    setStatusBar(true, R.color.ulu30_3f87f2);
                    backImg = getResources().getDrawable(R.drawable.icon_default_titlebar_back_white);
                } else {
                    titleBarView.setBackgroundResource(R.color.ulu30_default_title_bgcolor);
                    mTvSpaceLine.setBackgroundResource(R.color.textcoloreeeeee);
                    setStatusBar(true);
                    backImg = getResources().getDrawable(R.drawable.icon_default_titlebar_back_new);
                }
            } else {
                titleBarView.setBackgroundResource(R.color.ulu30_default_title_bgcolor);
                mTvSpaceLine.setBackgroundResource(R.color.textcoloreeeeee);
                setStatusBar(true);
                backImg = getResources().getDrawable(R.drawable.icon_default_titlebar_back_new);
            }

            if (url.contains("cloud_storage/list")) {
                mTvCenter.setText(R.string.comm_thirdpart_str_45);
            } else if (url.contains("cloud_storage/service_package")) {
                mTvCenter.setText(R.string.comm_thirdpart_str_46);
            } else if (url.contains("cloud_storage")) {
                if (url.contains("protocol")) {
                    mTvCenter.setText(R.string.comm_thirdpart_str_47);
                } else {
                    mTvCenter.setText("");
                }
            } else if (url.contains("ms.dramerio.com/#/cloud/storage")) {
                mTvCenter.setText(R.string.comm_thirdpart_str_48);
            } else if (url.contains("buy/payment") || url.contains("alipay") || url.contains("wx.tenpay")) {
                mTvCenter.setText(R.string.comm_thirdpart_str_49);
            } else {
                mTvCenter.setText(mTitle!=null?mTitle:"");
            }
        } else {
            titleBarView.setBackgroundResource(R.color.ulu30_default_bg_color);
            mTvSpaceLine.setBackgroundResource(R.color.textcoloreeeeee);
            setStatusBar(true);
            backImg = getResources().getDrawable(R.drawable.icon_default_titlebar_back_new);
            mTvCenter.setText(mTitle!=null?mTitle:"");
        }
        // Every branch above assigns backImg, and its bounds must be set because
        // setCompoundDrawables draws nothing without them.
        backImg.setBounds(0, 0, backImg.getIntrinsicWidth(), backImg.getIntrinsicHeight());
        mTvLeft.setCompoundDrawables(backImg, null, null, null);
    }

    /**
     * The title shows at once so the bar is not blank while the first page loads; changeStyle may
     * replace it when the page finishes.
     */
    private void loadUrl(){
        mUrl = getIntent().getStringExtra(URL);
        mTitle = getIntent().getStringExtra(TITLE);

        mTvCenter.setText(mTitle);
        webView.loadUrl(mUrl);
    }

    /**
     * 返回逻辑比较麻烦,需要分情况
     * 1.支付成功后在云存储列表页返回时回到首页
     * 2.webView 可以后退时后退
     * 3.当前webView 不可以返回时关闭页面
     */
    private void back() {
        //支付成功后返回首页
        if(canBackToHome && mUrl.contains("cloud_storage/list")) {
            // The home intent carries to_index, and the checks below still run after this finish.
            Intent intent = ActivityStackUtils.getInstance().getHomeIntent(this);
            intent.putExtra("to_index", true);
            startActivity(intent);
            finish();
        }
        // Pages under /cloud/storage/ close the screen instead of stepping back through WebView
        // history.
        if (mUrl.contains("/cloud/storage/")){
            finish();
        }
        // webView is null only after onDestroy has run.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {

        // Teardown errors are printed and swallowed; the outer finally makes super.onDestroy run
        // even if a step throws.
        try {
            if(webView != null){
                // Clearing the decor view first detaches the whole view tree, including the frame
                // holding the WebView.
                ViewGroup ll = (ViewGroup) getWindow().getDecorView();
                if(ll != null) {
                    ll.removeAllViews();
                }
                webView.setVisibility(ViewGroup.GONE);
                // Passing true clears the disk cache files as well as the memory cache.
                webView.clearCache(true);
                webView.removeAllViews();
                // The decor view was already cleared, so the parent may be gone; the inner try
                // lets destroy() still run in its finally.
                try {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                } catch (Exception e){
                    e.printStackTrace();
                } finally {
                    webView.destroy();
                }
                // Nulling the field makes a later back() call just finish.
                webView= null;
                if(webViewFrame != null) {
                    webViewFrame.removeAllViews();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.onDestroy();
        }
    }
}
