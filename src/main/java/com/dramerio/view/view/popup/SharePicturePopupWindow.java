/*
 * Builds a full-screen share sheet whose buttons send an image to WeChat chat or timeline, QQ or
 * Qzone, or open a QR-code web page. Each constructor stores its arguments, then inflates and
 * sizes the window, binds the buttons and sets up the QQ and WeChat SDK handles, in that order
 * because the views come from the inflated content. A share tap notifies the registered callback,
 * hides the window, then writes the bitmap to a JPEG file and reads it back for the chosen target.
 * Without a callback from addCallback, share taps do nothing.
 */
package com.dramerio.view.view.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.F;
import com.frame.lib.log.L;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.H5Activity;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.wheel.OnWheelScrollListener;
import com.dramerio.model.thridpart.view.wheel.WheelView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SharePicturePopupWindow extends com.dramerio.model.thridpart.popup.BasePopupWindow implements
        OnWheelScrollListener, View.OnClickListener {

    /**
     * Share target codes passed both to OnPopupWheelCallback.onPopupWheelResult and to the switch
     * in startShareTo.
     */
    public static final int WX = 0;
    public static final int WX_FRIEND = 1;
    public static final int QQ = 2;
    public static final int QZONE = 3;
    public static final int QRCODE = 4;
    private Context mContext;
    private OnPopupWheelCallback mCallback;
    private String mShareUrl = "";

    private String mH5Title = "";
    private String mStoreName = "";
    private String mSnapName = "";

    private TextView mTvOutSide;
    private TextView tv_popup_wheel_cacel;
    private Button btn_popup_wheel_wx;
    private Button btn_popup_wheel_wxfriend;
    private Button btn_popup_wheel_qq;
    private Button btn_popup_wheel_qzone;
    private Button btn_popup_wheel_qrcode;

    /**
     * Only the bitmap constructor sets this; with the other constructors it stays null and shotPic
     * writes no image data.
     */
    private Bitmap mBitmap;
    public SharePicturePopupWindow(Context context, String url) {
        super(context);
        this.mContext = context;
        this.mShareUrl = url;
        initPopup();
        initViews();
        fillAdapter();
        registListener();
        initQQ();
        initWX();
    }
    public SharePicturePopupWindow(Context context, String url, Bitmap bitmap) {
        super(context);
        this.mContext = context;
        this.mShareUrl = url;
        this.mBitmap = bitmap;
        initPopup();
        initViews();
        fillAdapter();
        registListener();
        initQQ();
        initWX();
    }
    public SharePicturePopupWindow(Context context, String url, String storeName, String snapName) {
        super(context);
        this.mContext = context;
        this.mShareUrl = url;
        this.mStoreName = storeName;
        this.mSnapName = snapName;
        initPopup();
        initViews();
        fillAdapter();
        registListener();
        initQQ();
        initWX();
    }

    /**
     * Both the API instance and its registration use the app id read from the "weixin_appId"
     * config key; api must exist before any WeChat button is tapped.
     */
    private void initWX() {
        api = WXAPIFactory.createWXAPI(mContext, OtherConfigUtils.getInstance().getPropertyValueByKey( mContext, "weixin_appId"), false);
        api.registerApp(OtherConfigUtils.getInstance().getPropertyValueByKey( mContext, "weixin_appId"));
    }
    private void initQQ() {
        // The SDK instance gets the application context, while sharing later still casts mContext
        // to Activity.
        mTencent = Tencent.createInstance(OtherConfigUtils.getInstance().getPropertyValueByKey( mContext, "qq_appid"), mContext.getApplicationContext());
    }
    private void initPopup() {
        mViewContent = LayoutInflater.from(mContext).inflate(
                R.layout.layout_share_picture_wheelview, null);
        // The context must be an Activity or the cast fails. The window spans the full display
        // width and the display height minus the status bar height.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        makePopupWindow(dm.widthPixels, dm.heightPixels-getStatusBarHeight(), false);
    }

    private void initViews() {
        mTvOutSide = (TextView) mViewContent.findViewById(R
                .id.tv_popup_wheel_outside);
        tv_popup_wheel_cacel = (TextView) mViewContent.findViewById(R
                .id.tv_popup_wheel_cacel);
        btn_popup_wheel_wx = (Button) mViewContent.findViewById(R.id.btn_popup_wheel_wx);
        btn_popup_wheel_wxfriend = (Button) mViewContent.findViewById(R.id.btn_popup_wheel_wxfriend);
        btn_popup_wheel_qq = (Button) mViewContent.findViewById(R.id.btn_popup_wheel_qq);
        btn_popup_wheel_qzone = (Button) mViewContent.findViewById(R.id.btn_popup_wheel_qzone);
        btn_popup_wheel_qrcode = (Button) mViewContent.findViewById(R.id.btn_popup_wheel_qrcode);
    }


    private void registListener() {
        mTvOutSide.setOnClickListener(this);
        tv_popup_wheel_cacel.setOnClickListener(this);
        btn_popup_wheel_wx.setOnClickListener(this);
        btn_popup_wheel_wxfriend.setOnClickListener(this);
        btn_popup_wheel_qq.setOnClickListener(this);
        btn_popup_wheel_qzone.setOnClickListener(this);
        btn_popup_wheel_qrcode.setOnClickListener(this);


    }


    private void fillAdapter() {

    }


    public void addCallback(OnPopupWheelCallback callback) {
        mCallback = callback;
    }

    @Override
    public void showPopupWindow() {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }

    @Override
    public void hidePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {


    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the area outside the sheet and tapping cancel both just hide the window.
        if (id == R.id.tv_popup_wheel_outside) {
            hidePopupWindow();
        } else if (id == R.id.btn_popup_wheel_wx) {
            // Both WeChat targets show a not-installed toast instead of sharing when the WeChat
            // app is missing; the QQ targets have no such check here.
            if (!api.isWXAppInstalled()) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.device_thirdshare11), Toast.LENGTH_SHORT).show();
            } else {
                startShare(WX);
            }
        } else if (id == R.id.btn_popup_wheel_wxfriend) {
            if (!api.isWXAppInstalled()) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.device_thirdshare11), Toast.LENGTH_SHORT).show();
            } else {
                startShare(WX_FRIEND);
            }
        } else if (id == R.id.btn_popup_wheel_qq) {
            startShare(QQ);
        } else if (id == R.id.btn_popup_wheel_qzone) {
            startShare(QZONE);
        } else if (id == R.id.tv_popup_wheel_cacel) {
            hidePopupWindow();
        } else if (id == R.id.btn_popup_wheel_qrcode) {
            startShare(QRCODE);
        }


    }

    private void startShare(int type) {
        // The caller learns the chosen type first, the sheet is hidden next, and only then is the
        // image written and sent.
        if (mCallback != null) {
            mCallback.onPopupWheelResult(type);
            hidePopupWindow();
            startShareTo(type);
        }
    }

    public interface OnPopupWheelCallback {

        public abstract void onPopupWheelResult(int type);

    }


    String alias;
    String channel_id;
    String device_auto_id;
    String[] allMin = new String[]{"00", "10", "20", "30", "40", "50"};

    private IWXAPI api;
    Tencent mTencent;

    String filename = "figurewarming";
    File file;


    /**
     * Writes mBitmap as a quality-100 JPEG into a file named filename plus ".jpg" in the image
     * directory from F. An IOException is printed and the file is still returned, so startShareTo
     * checks that it exists before decoding.
     */
    private File shotPic() {
        String str_filename = filename + ".jpg";
        File imgFile = F.getImageFile();
        File file = F.createNewFile(imgFile, str_filename);
        try {
            FileOutputStream out = new FileOutputStream(file);
            if (mBitmap != null) {
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }

            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file == null ? null : file;
    }


    /**
     * Compresses to JPEG at quality 100 into memory; recycling happens only after compress, so the
     * bytes are already captured when the bitmap is freed.
     */
    public byte[] bmpToByteArray(Bitmap bmp, boolean needRecycler) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycler) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private void startShareTo(int type) {
        Bitmap bmp = null;
        // The image goes through the file and back: bmp is decoded from the written JPEG, so it
        // stays null if the file is missing or holds no image.
        file = shotPic();
        String title = mContext.getResources().getString(R.string.device_thirdshare12);
        String desc = mContext.getResources().getString(R.string.device_thirdshare13);
        if (file != null && file.exists()) {
            bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
        }

        // The WeChat message is built for every type, including QQ, Qzone and QR code, though only
        // the two WeChat cases send it.
        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        if (bmp != null) {
            // The thumbnail is a 60x60 scaled copy; it is recycled while encoding because only its
            // bytes are kept in thumbData.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 60, 60, true);

            msg.thumbData = bmpToByteArray(thumbBmp, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag, "img" plus the current time in milliseconds, distinguishes this
        // request from earlier ones.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;

        switch (type) {
            case WX:
                // WXSceneSession sends to a chat, while WXSceneTimeline below posts to the user's
                // timeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
                break;
            case WX_FRIEND:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
                break;
            case QQ:
                Bundle params = new Bundle();
                // Both QQ cases pass the local JPEG path from file, so they rely on shotPic having
                // returned a file. This case hides the Qzone item in the QQ share screen, while
                // the Qzone case asks it to open Qzone automatically.
                String picPath = file.getAbsolutePath();
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, picPath);
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
                params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);
                mTencent.shareToQQ((Activity)mContext, params, new BaseUiListener());
                break;
            case QZONE:
                params = new Bundle();
                String pic_path = file.getAbsolutePath();
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, pic_path);
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
                params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
                mTencent.shareToQQ((Activity)mContext, params, new BaseUiListener());
                break;
            case QRCODE:
                // The QR-code case ignores the image and opens H5Activity on mShareUrl with
                // "/qrcode" appended, titled with the share title string.
                Intent intent = new Intent(mContext, H5Activity.class);
                intent.putExtra("h5_url", mShareUrl + "/qrcode");
                intent.putExtra("h5_title", title);
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * Reports each QQ share outcome as a short toast; errors are also logged.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.device_thirdshare9), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.device_thirdshare8), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError error) {
            // An error with message "fail", null detail and code 1 gives "fail,1"; a null error
            // logs an empty string.
            String tips = "";
            if(error!=null) {
                tips = error.errorMessage + (error.errorDetail != null ? error.errorDetail : "") + "," + error.errorCode;
            }
            L.i("lbin6666",tips);
            Toast.makeText(mContext, mContext.getResources().getString(R.string.device_thirdshare7), Toast.LENGTH_SHORT).show();
        }
    }
}
