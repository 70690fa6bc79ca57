/*
 * Activity that hands its launch intents to the WeChat open SDK and closes once a response
 * arrives. onCreate builds and registers the IWXAPI with the app ID read from config, then passes
 * it the starting intent. onNewIntent passes each later intent to the same api object.
 */
package com.dramerio.bulter.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dramerio.bulter.R;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app ID is looked up with the same key for creation and registration. The final false
        // turns off the SDK's signature check.
        api = WXAPIFactory.createWXAPI(this,
                OtherConfigUtils.getInstance().getPropertyValueByKey(WXEntryActivity.this, "weixin_appId"),
                false);
        api.registerApp(OtherConfigUtils.getInstance().getPropertyValueByKey(WXEntryActivity.this, "weixin_appId"));
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Reuses the api built in onCreate, so onCreate must run first.
        api.handleIntent(intent, this);
    }

    public void onReq(BaseReq req) {
    }

    public void onResp(BaseResp resp) {
        // Success and user cancel each show their own toast, while any other code shows nothing.
        // Every response ends by finishing the activity.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Toast.makeText(WXEntryActivity.this, getString(R.string.device_thirdshare9),
                        Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(WXEntryActivity.this, getString(R.string.device_thirdshare8),
                        Toast.LENGTH_SHORT).show();
                break;
        }
        finish();
    }
}
