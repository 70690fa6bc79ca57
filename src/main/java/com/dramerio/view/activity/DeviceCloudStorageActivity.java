/*
 * Loads a cloud storage web page for one device into a JavaScript-enabled WebView. The URL comes
 * from a fixed base followed by a brand segment, a language segment, the user's token, the
 * URL-encoded device name and the device id. An EditText acts as an address bar. It is refreshed
 * when a page title arrives and one second after a back navigation. A button loads whatever
 * address is typed into it. Both message codes go through a Handler created on the thread that
 * runs onCreate, so handleMessage touches the views on that thread.
 */
package com.dramerio.view.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.LanguageUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class DeviceCloudStorageActivity extends BaseTitleBarActivity implements View.OnClickListener, Handler.Callback {

    /**
     * Message codes dispatched in handleMessage.
     */
    private static final int CLEAR_WEB_HISTORY = 3;
    private static final int SET_WEBVIEW_TITLE = 4;
    /**
     * Maps a page URL to its title; a later title for the same URL replaces the earlier one.
     */
    private final HashMap<String, String> hashMap = new HashMap<>();
    private Button btn_sure;
    private EditText et_url;
    private WebView mWebView;
    private Handler mHandler;
    private String mDeviceID, mDeviceSN, mDeviceName, mChannelID, mStoreID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_cloud_storage);
        // The activity itself is the Handler callback, so messages arrive in handleMessage.
        mHandler = new Handler(this);
        mStoreID = getIntent().getStringExtra("store_id");
        mDeviceID = getIntent().getStringExtra("device_id");
        mDeviceSN = getIntent().getStringExtra("device_sn");
        mDeviceName = getIntent().getStringExtra("device_name");
        mChannelID = getIntent().getStringExtra("channel_id");
        initViews();
    }

    private void initViews() {
        mTvCenter.setText(getString(R.string.device_cloud_storage));
        btn_sure = (Button) findViewById(R.id.btn_sure);
        et_url = (EditText) findViewById(R.id.et_url);
        mWebView = (WebView) findViewById(R.id.wv_view);
        btn_sure.setOnClickListener(this);
        initWebView();
        initUrl();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setJavaScriptEnabled(true);// 设置使用够执行JS脚本
        mWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));// 设置背景颜色 透明
        mWebView.requestFocusFromTouch();// 支持获取手势焦点
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            //在 WebView 中而不是默认浏览器中显示页面
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

        });
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Back with WebView history goes back one page and then, 1000 ms later, sends
                // SET_WEBVIEW_TITLE to refresh the address bar. Without history it returns false,
                // so the activity handles back normally.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                        mWebView.goBack(); // goBack()表示返回WebView的上一页面
                        mWebView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mHandler.sendEmptyMessage(SET_WEBVIEW_TITLE);
                            }
                        }, 1000);
                        return true;
                    }
                }
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            //重写title
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title is stored only when both the title and the URL are non-empty, but the
                // address bar is updated regardless.
                if (view != null && view.getTitle() != null && !"".equals(view.getTitle())) {
                    if (view.getUrl() != null && !"".equals(view.getUrl())) {
                        hashMap.put(view.getUrl(), view.getTitle());
                    }
                }
                et_url.setText(view.getUrl());
            }
        });
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consumes long presses so the WebView's default long-press action never starts.
                return true;
            }
        });
    }

    private void initUrl() {
        StringBuilder url_str = new StringBuilder();
        url_str.append("https://ms.cloudvendor.example/#/cloud/storage/android");
        // Brand segment: "/anyan" or "/huidian" when the config reports that brand, otherwise
        // "/yunxundian".
        if (OtherConfigUtils.getInstance().isAnyan(this)) {
            url_str.append("/anyan");
        } else if (OtherConfigUtils.getInstance().isHuidian(this)) {
            url_str.append("/huidian");
        } else {
            url_str.append("/yunxundian");
        }
        String language = LanguageUtils.getInstance().obtainLanguage();
        // Only "en" yields "/en"; any other language, such as "fr", falls back to "/zh".
        if ("zh".equals(language)) {
            url_str.append("/zh");
        } else if ("en".equals(language)) {
            url_str.append("/en");
        } else {
            url_str.append("/zh");
        }
        url_str.append("/t@" + AppMgrUtils.getInstance().getToken());
        try {
            // Encodes the name for a path segment, so "Front Door" becomes "Front+Door"; if UTF-8
            // is reported unsupported, the raw name is used.
            url_str.append("/d@" + URLEncoder.encode(mDeviceName, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            url_str.append("/d@" + mDeviceName);
        }
        url_str.append("/" + mDeviceID);
        mWebView.loadUrl(url_str.toString());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sure) {
            // Loads the trimmed text exactly as typed, without adding a scheme.
            mWebView.loadUrl(et_url.getText().toString().trim());
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if(msg.what == CLEAR_WEB_HISTORY){
            // Passing true also clears the cached files on disk, not only the in-memory cache.
            mWebView.clearCache(true);
            mWebView.clearHistory();
        }else if(msg.what == SET_WEBVIEW_TITLE){
            et_url.setText(mWebView.getUrl());
        }
        // Returns true for every message, marking it handled even when its code matches neither
        // case.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null != mWebView){
            mHandler.sendEmptyMessage(CLEAR_WEB_HISTORY);
            mHandler.removeCallbacksAndMessages(null);
            mWebView.destroy();
        }
    }
}
