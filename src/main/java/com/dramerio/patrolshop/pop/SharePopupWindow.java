/*
 * Shows a bottom-anchored share sheet that sends a web link to the WX or DD share API, with a
 * title from resources, a description built from the name and the launcher icon as thumbnail. The
 * constructor builds the views, wires the clicks and registers both APIs with app IDs read from
 * OtherConfigUtils. setData must then supply the URL and name before a share item is tapped. A
 * share click checks that the target app is present, hides the popup, then builds and sends the
 * matching request. Showing the sheet dims the activity background, and every dismissal restores
 * it.
 */
package com.dramerio.patrolshop.pop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.frame.lib.utils.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.patrolshop.R;

public class SharePopupWindow extends BasePopupWindow implements View.OnClickListener {
    private ImageView mTvCancel;
    private TextView mTvOutside;
    private LinearLayout mWeChart;
    private LinearLayout mNail;
    private IWXAPI api;
    private IDDShareApi iddShareApi;
    private String mUrl;
    private Bitmap mBitmap;
    private String mName;
    /**
     * Selectors passed to startShare, which switches on them, so they only need to stay distinct.
     */
    public static final int DINGDING = 584;
    public static final int WX = 585;
    private boolean isisMultiple;

    private static final String ONLINE_APP_ID = "YOUR_DD_APP_ID";
    private static final String ONLINE_SIGNATURE = "YOUR_DD_SIGNATURE";
    private static final String ONLINE_PACKAGE_NAME = "com.dramerio.huidian";
    /**
     * Static, so it is shared by all instances; each construction overwrites it in initDD with the
     * configured dd_appId.
     */
    private static String CURRENT_USING_APP_ID = "";

    /**
     * Order matters: initPopup inflates and finds the views that registListener attaches listeners
     * to, so swapping the two calls would hit null fields.
     */
    public SharePopupWindow(Activity context, boolean isisMultiple) {
        super(context);
        initPopup(context);
        registListener();
        this.isisMultiple = isisMultiple;
        initWX();
        initDD();
    }

    /**
     * Must be called before a share item is clicked, because with no URL set SplicingUrl returns
     * null and both send methods return without sending.
     */
    public void setData(String url, String mName) {
        this.mUrl = url;
        this.mName = mName;
    }

    private void initWX() {
        // The same weixin_appId key is read both to create the API and to register the app, so
        // both calls use one ID.
        api = WXAPIFactory.createWXAPI(mContext, OtherConfigUtils.getInstance().getPropertyValueByKey(mContext, "weixin_appId"), false);
        api.registerApp(OtherConfigUtils.getInstance().getPropertyValueByKey(mContext, "weixin_appId"));
    }

    private void initDD() {
        CURRENT_USING_APP_ID = OtherConfigUtils.getInstance().getPropertyValueByKey(mContext, "dd_appId");
        iddShareApi = DDShareApiFactory.createDDShareApi(mContext, CURRENT_USING_APP_ID, true);
        iddShareApi.registerApp(CURRENT_USING_APP_ID);
    }

    private void initPopup(Activity context) {
        this.mViewContent = View.inflate(mContext, R.layout.popup_view_share_app, null);
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Sized to the full display width in pixels, with a height that fills the parent.
        makePopupWindow(metrics.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT, false, false);
        this.mTvCancel = (ImageView) mViewContent.findViewById(R.id.tv_modify_cancel);
        this.mWeChart = (LinearLayout) mViewContent.findViewById(R.id.tv_modify_camera);
        this.mNail = (LinearLayout) mViewContent.findViewById(R.id.tv_modify_photo);
        this.mTvOutside = (TextView) mViewContent.findViewById(R.id.tv_modify_outside);
        mPopupWindow.setClippingEnabled(false);

        // Restores full background opacity on every dismissal, whether it comes from a click or
        // another path, undoing the 0.5 dim set in showPopupWindow.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpaha(mContext, 1f);
            }
        });
    }

    private void registListener() {
        this.mTvCancel.setOnClickListener(this);
        this.mWeChart.setOnClickListener(this);
        this.mNail.setOnClickListener(this);
        this.mTvOutside.setOnClickListener(this);
    }

    private void share2Nail() {
        // Checks run in order: a missing app and an app whose API is unsupported each show their
        // own toast and stop the share, and onClick then hides the popup.
        if (!iddShareApi.isDDAppInstalled()) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.device_thirdshare14), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!iddShareApi.isDDSupportAPI()) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.device_thirdshare15), Toast.LENGTH_SHORT).show();
            return;
        }
        startShare(DINGDING);
    }

    private void share2Wechat() {
        // For WX only installation is checked; there is no API-support check before sending.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.device_thirdshare11), Toast.LENGTH_SHORT).show();
            return;
        }
        startShare(WX);
    }

    /**
     * The popup is hidden before any request is built; despite the parameter name it also takes
     * WX, and any other value only hides the popup.
     */
    private void startShare(int dingding) {
        hidePopupWindow();
        switch (dingding) {
            case DINGDING:
                sendWebPageMessage2DD();
                break;
            case WX:
                startShareToWX();
                break;
        }
    }

    private void sendWebPageMessage2DD() {
        DDWebpageMessage webpageObject = new DDWebpageMessage();
        webpageObject.mUrl = SplicingUrl();
        // Returns silently: startShare has already hidden the popup, so the user sees nothing
        // happen.
        if (webpageObject.mUrl == null) return;
        DDMediaMessage message = new DDMediaMessage();
        message.mMediaObject = webpageObject;
        message.mTitle = mContext.getString(R.string.patrolshop_string_share_tip2);
        // Title and description come from the same resources as in startShareToWX, with mName
        // formatted into the description.
        message.mContent = String.format(mContext.getString(R.string.patrolshop_string_share_tip1), mName);
        message.setThumbImage(BitmapFactory.decodeResource(mContext.getResources(), AppMgrUtils.getInstance().getIcLauncherResID()));
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = message;
        iddShareApi.sendReq(req);
    }

    /**
     * Both send methods read the link only through this method and return early when it gives
     * null.
     */
    private String SplicingUrl() {
        return mUrl;
    }

    private void startShareToWX() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = SplicingUrl();
        if (webpage.webpageUrl == null) return;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = mContext.getString(R.string.patrolshop_string_share_tip2);
        msg.description = String.format(mContext.getString(R.string.patrolshop_string_share_tip1), mName);
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), AppMgrUtils.getInstance().getIcLauncherResID());
        // WX receives the thumbnail as bytes produced by Util.bmpToByteArray rather than as a
        // Bitmap.
        msg.thumbData = Util.bmpToByteArray(bmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current time in milliseconds gives each request a distinct transaction
        // tag, unless two are sent in the same millisecond.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends the link to a chat session.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    @Override
    public void showPopupWindow() {
        // The isShowing guard stops a second dim and show while the sheet is visible; the
        // background dims to 0.5 before the sheet appears at bottom centre.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            this.backgroundAlpaha(mContext, 0.5f);
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void hidePopupWindow() {
        // Does nothing when the popup is already hidden, so onClick can call it after startShare
        // has dismissed it.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel and outside-area clicks fall straight through to the hide below, while share
        // items run their checks first; every click ends in hidePopupWindow.
        switch (v.getId()) {
            case R.id.tv_modify_cancel:
            case R.id.tv_modify_outside:
                break;
            case R.id.tv_modify_camera:
                share2Wechat();
                break;
            case R.id.tv_modify_photo:
                share2Nail();
                break;
        }
        hidePopupWindow();
    }
}
