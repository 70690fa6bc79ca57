/*
 * Shows a cloud-storage purchase page in a WebView, with the page title in the title bar and the
 * page address in an editable field. onCreate reads a store id from the intent, sets up the
 * WebView, then asks CStoreManager for the store list. When the list arrives, the page address is
 * built from the first store's id, a segment chosen by OtherConfigUtils and the app token, and
 * then loaded. Titles reported by the page are cached per URL in hashMap. After a back navigation,
 * a delayed Handler message reads that cache to restore the title.
 */
package com.dramerio.view.activity;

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
import com.dramerio.model.store.db.bean.IStoreList2;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.HashMap;
import java.util.List;

public class DeviceCloudStorageBuyActivity extends BaseTitleBarActivity implements View.OnClickListener,Handler.Callback{

    private WebView mWebView;
    private EditText et_url;
    private Button btn_sure;
    /**
     * Created on the main thread with this activity as its callback, so every message it carries
     * is handled by handleMessage.
     */
    private Handler mHandler;
    private static final int CLEAR_WEB_HISTORY = 3;
    private static final int SET_WEBVIEW_TITLE = 4;
    private String mStoreID;
    /**
     * Maps a page URL to the last title reported for it; a repeated URL overwrites its earlier
     * title. Filled in onReceivedTitle and read in handleMessage after going back.
     */
    private HashMap<String, String> hashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_cloud_storage_buy);
        mHandler = new Handler(this);

        // Only a starting value: initUrl replaces it with the first store's id once the store list
        // arrives.
        mStoreID = getIntent().getStringExtra("store_id");

        initViews();
    }

    private void initViews() {
        mTvCenter.setText(getString(R.string.device_cloud_storage));
        btn_sure = (Button) findViewById(R.id.btn_sure);
        et_url = (EditText) findViewById(R.id.et_url);
        mWebView = (WebView) findViewById(R.id.wv_view);

        btn_sure.setOnClickListener(this);
        initWebView();

        // Runs after initWebView so the WebView is fully configured before the asynchronous load
        // can reach it.
        initUrl();
    }

    private void initWebView() {
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A fully transparent background lets the layout show through while the page is still
        // empty.
        mWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        mWebView.requestFocusFromTouch();
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView, and returning true stops the system
                // from handing the URL to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
        mWebView.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only the key-down of Back is consumed, and only while the WebView has history.
                // Otherwise false lets the activity handle Back as usual.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_BACK)
                        && mWebView.canGoBack()) {
                    mWebView.goBack();
                    // Refresh the title once the previous page has been restored
                    mWebView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // After the 1000 ms delay, handleMessage looks up the now-current URL
                            // in hashMap.
                            mHandler.sendEmptyMessage(SET_WEBVIEW_TITLE);
                        }
                    }, 1000);
                    return true;
                }
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (null != view) {
                    // Title and URL must both be non-empty, so this path never stores empty keys
                    // or titles.
                    if (null != view.getTitle() && !"".equals(view.getTitle())) {
                        if (null != view.getUrl() && !"".equals(view.getUrl())) {
                            hashMap.put(view.getUrl(), view.getTitle());
                            mTvCenter.setText(view.getTitle());
                            et_url.setText(view.getUrl());
                        }
                    }
                }
            }
        });

        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming the long press keeps the WebView's own long-press handling from
                // starting.
                return true;
            }
        });

    }

    private void initUrl() {
        CStoreManager.getInstance().queryStoreListWithChannel(null, null, false, "", new IStoreListCallback<List<IStoreList2>>() {
            @Override
            public void onStoreListSuccess(List<IStoreList2> mStoreLst2) {
                // A null or empty list loads nothing, and the failure callback does nothing
                // either, so the page stays blank in both cases.
                if (mStoreLst2 != null && !mStoreLst2.isEmpty()) {
                    mStoreID = mStoreLst2.get(0).getStoreId();

                    StringBuilder sb = new StringBuilder();
                    sb.append("https://ms.storefront.example/#/cloud/storage");
                    // The segment depends on isAnyan. For example, with it false, store id 12 and
                    // token abc, the path ends in /huidian/s@12/t@abc.
                    if (OtherConfigUtils.getInstance().isAnyan(DeviceCloudStorageBuyActivity.this)) {
                        sb.append( "/anyan");
                    } else {
                        sb.append("/huidian");
                    }
                    sb.append("/s@" + mStoreID)
                            .append("/t@" + AppMgrUtils.getInstance().getToken());
                    mWebView.loadUrl(sb.toString());
                }
            }

            @Override
            public void onStoreListFailed(VolleyEntity entity) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sure) {
            // Whatever is typed is loaded as-is after trimming spaces.
            mWebView.loadUrl(et_url.getText().toString().trim());
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case CLEAR_WEB_HISTORY:
                // Passing true also clears the cache files on disk, not just memory.
                mWebView.clearCache(true);
                mWebView.clearHistory();

                break;
            case SET_WEBVIEW_TITLE:
                // If the URL was never cached, get returns null, and setText(null) shows empty
                // text.
                mTvCenter.setText(hashMap.get(mWebView.getUrl()));
                et_url.setText(mWebView.getUrl());
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mWebView) {
            mHandler.sendEmptyMessage(CLEAR_WEB_HISTORY);
            mHandler.removeCallbacksAndMessages(null);
            mWebView.destroy();
        }
    }
}
