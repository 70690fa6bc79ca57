/*
 * Shows a bottom share popup whose buttons send an image to a WeChat chat, the WeChat timeline, QQ
 * or Qzone, or open a QR-code web page. Each constructor inflates the full-screen layout, finds
 * and wires the buttons, and creates the QQ and WeChat clients with app ids read from
 * OtherConfigUtils. A share click reports the chosen type to the OnPopupWheelCallback and hides
 * the popup. It then writes mBitmap to a JPEG file in the app's image directory and hands that
 * file to startShareTo, which dispatches by type. Without a registered callback, a share click
 * does nothing beyond the WeChat installation check.
 */
package com.dramerio.model.wechatvip.view.popup;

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

import com.frame.lib.log.AppStorageUtils;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dramerio.model.thridpart.activity.H5Activity;
import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.view.wheel.OnWheelScrollListener;
import com.dramerio.model.thridpart.view.wheel.WheelView;
import com.dramerio.model.wechatvip.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SharePicturePopupWindow extends BasePopupWindow implements OnWheelScrollListener, View.OnClickListener {

    /**
     * Holds the file of the most recent share; startShareTo overwrites it on each call.
     */
    File file;

    private Context mContext;
    Tencent mTencent;
    private    IWXAPI api;
    /**
     * Set through addCallback; while it is null, startShare returns at once.
     */
    private OnPopupWheelCallback mCallback;
    private Bitmap mBitmap;

    private TextView mTvOutSide;
    private TextView tv_popup_wheel_cacel;
    private Button btn_popup_wheel_wx;
    private Button btn_popup_wheel_wxfriend;
    private Button btn_popup_wheel_qq;
    private Button btn_popup_wheel_qzone;
    private Button btn_popup_wheel_qrcode;


    /**
     * Share type codes, passed to the callback and selected in the switch in startShareTo.
     */
    public static final int WX = 0;
    public static final int WX_FRIEND = 1;
    public static final int QQ = 2;
    public static final int QZONE = 3;
    public static final int QRCODE = 4;
    private String mShareUrl = "";
    private String mStoreName = "";

    String[] allMin = {"00","10", "20", "30", "40", "50"};
    String filename = "wechatvip";


    /**
     * Without a bitmap, shotPic still opens and closes the image file and writes nothing to it.
     * WeChat then gets no decoded image, and QQ receives the path of an empty file.
     */
    public SharePicturePopupWindow(Context context,  String shareUrl) {
        super(context);
        mContext = context;
        mShareUrl = shareUrl;

        initPopup();
        initViews();
        fillAdapter();
        registListener();
        initQQ();
        initWX();
    }


    /**
     * Only this constructor sets mBitmap; with the others shotPic skips compressing.
     */
    public SharePicturePopupWindow(Context context,  String shareUrl,  Bitmap bitmap ) {
        super(context);
        mContext = context;
        mShareUrl = shareUrl;
        mBitmap = bitmap;

        initPopup();
        initViews();
        fillAdapter();
        registListener();
        initQQ();
        initWX();
    }


    /**
     * Keeps storeName in mStoreName; like the first constructor, it leaves mBitmap null.
     */
    public SharePicturePopupWindow(Context con,  String shareUrl,  String storeName, String bgBitmap ) {
        super(con);
        mContext = con;
        mShareUrl = shareUrl;
        mStoreName = storeName;
        initPopup();
        initViews();
        fillAdapter();
        registListener();
        initQQ();
        initWX();
    }


    private void initWX(){
        // The third argument false turns off the app signature check; registerApp then uses the
        // same configured id.
        api = WXAPIFactory.createWXAPI(mContext, OtherConfigUtils.getInstance().getPropertyValueByKey(mContext,"weixin_appId"), false);
        // 将该app注册到微信
        api.registerApp(OtherConfigUtils.getInstance().getPropertyValueByKey(mContext,"weixin_appId"));
    }

    private void initQQ() {
        mTencent = Tencent.createInstance( OtherConfigUtils.getInstance().getPropertyValueByKey(mContext,"qq_appid"), mContext.getApplicationContext());
    }

    private void initPopup() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.layout_share_picture_wheelview_vip,
                null);
        DisplayMetrics dis = new DisplayMetrics();
        ((Activity)mContext).getWindow().getWindowManager().getDefaultDisplay().getMetrics(dis);
        // Sized to the full display width and to the display height minus the status bar.
        makePopupWindow(dis.widthPixels, dis.heightPixels - getStatusBarHeight(), false);
    }

    private void initViews() {

        mTvOutSide = (TextView) mViewContent.findViewById(R.id.tv_popup_wheel_outside);
        tv_popup_wheel_cacel = (TextView) mViewContent.findViewById(R.id.tv_popup_wheel_cacel);
        btn_popup_wheel_wx = (Button) mViewContent.findViewById(R.id.btn_popup_wheel_wx);
        btn_popup_wheel_wxfriend = (Button) mViewContent.findViewById(R.id.btn_popup_wheel_wxfriend);
        btn_popup_wheel_qq = (Button) mViewContent.findViewById(R.id.btn_popup_wheel_qq);
        btn_popup_wheel_qzone = (Button) mViewContent.findViewById(R.id.btn_popup_wheel_qzone);
        btn_popup_wheel_qrcode = (Button) mViewContent.findViewById(R.id.btn_popup_wheel_qrcode);

    }

    private void fillAdapter() {

    }

    private void registListener() {
        mTvOutSide.setOnClickListener(this);
        tv_popup_wheel_cacel.setOnClickListener(this);
        btn_popup_wheel_wx.setOnClickListener(this);
        btn_popup_wheel_wxfriend.setOnClickListener(this);
        btn_popup_wheel_qq.setOnClickListener(this);
        btn_popup_wheel_qzone.setOnClickListener(this);
        // Every clickable view found in initViews is routed to onClick.
        btn_popup_wheel_qrcode.setOnClickListener(this);
    }


    /**
     * Replaces any previous callback, so only one listener is kept.
     */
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
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_popup_wheel_outside) {
            hidePopupWindow();
        } else if (id == R.id.btn_popup_wheel_wx) {
            // Only the two WeChat buttons check for the installed app. When it is missing, a toast
            // is shown and no callback or file work happens.
            if(!api.isWXAppInstalled()){
                Toast.makeText(mContext, mContext.getResources().getString(R.string.device_thirdshare11), Toast.LENGTH_SHORT).show();
                return;
            }
            startShare(WX);
        } else if (id == R.id.btn_popup_wheel_wxfriend) {
            if(!api.isWXAppInstalled()){
                Toast.makeText(mContext, mContext.getResources().getString(R.string.device_thirdshare11), Toast.LENGTH_SHORT).show();
                return;
            }
            startShare(WX_FRIEND);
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
        // The callback hears the type before the popup closes and before the image file is written
        // and shared.
        if (mCallback != null) {
            mCallback.onPopupWheelResult(type);
            hidePopupWindow();
            File file = shotPic();
            startShareTo(type, file);
        }
    }

    private File shotPic() {
        filename = filename + ".jpg";
        File fil = AppStorageUtils.createNewFile(AppStorageUtils.getImageFile(), filename);
        try {
            // Opening the stream truncates any existing file; without mBitmap it is closed with
            // nothing written.
            FileOutputStream fos = new FileOutputStream(fil);
            if (mBitmap != null) {
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
            fos.close();
        } catch (IOException ioe) {
            // An IOException is only printed, and the file is still returned to the caller.
            ioe.printStackTrace();
        }
        return fil != null ? fil : null;
    }

    /**
     * 将Bitmap转换成byte字节数组，按需对bitmap进行回收处理
     *
     * @param bmp 要转换的Bitmap
     * @param needRecycle 是否需要回收
     * @return 转换后的byte字节数组
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        // toByteArray returns a copy, so the bytes stay valid after close; closing a
        // ByteArrayOutputStream has no effect.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void startShareTo(int type, final File file) {
        this.file = file;
        final String title = mContext.getResources().getString(R.string.device_thirdshare12);

        final String summary_ = mContext.getResources().getString(R.string.device_thirdshare13);


        Bitmap bm = null;
        // The file is decoded back only when it exists. Otherwise bm stays null, the image object
        // carries no bitmap and the thumbnail is skipped.
        if (file!=null && file.exists()) {
            bm = BitmapFactory.decodeFile(file.getAbsolutePath());
        }


        WXImageObject imageObject = new WXImageObject(bm);
        WXMediaMessage msg = new WXMediaMessage(imageObject);
        if (bm != null) {
            // Example: a 1080 by 1920 image becomes a 60 by 60 thumbnail, ignoring aspect ratio.
            // That scaled copy is compressed to JPEG bytes and recycled, while bm itself is kept
            // for the image object.
            Bitmap bmp = Bitmap.createScaledBitmap(bm, 60, 60, true);
            msg.thumbData = bmpToByteArray(bmp, true);  // 设置缩略图
        }


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request a new transaction tag, unless two
        // requests fall in the same millisecond.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;


        // Both WeChat cases send the same request and differ only in scene. QQ and Qzone build the
        // same local-image bundle and differ only in the extra flag, and QRCODE ignores the file.
        switch (type) {
            case WX:
                // 朋友
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
                break;
            case WX_FRIEND:
                // 朋友圈
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
                break;
            case QQ:
                final Bundle params1 = new Bundle();
                // file is dereferenced here without a null check, unlike on the WeChat path, so
                // shotPic must have produced a file.
                params1.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL,  file.getAbsolutePath());
                params1.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
                // This flag hides the Qzone entry on the QQ share screen, whereas the Qzone case
                // asks for Qzone to open automatically.
                params1.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);
                mTencent.shareToQQ((Activity) mContext, params1, new BaseUiListener());
                break;
            case QZONE:

                final Bundle params2 = new Bundle();
                params2.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL,  file.getAbsolutePath());
                params2.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
                params2.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
                mTencent.shareToQQ((Activity) mContext, params2, new BaseUiListener());

                break;
            case QRCODE:
                Intent intent = new Intent(mContext, H5Activity.class);
                // The page address is the share URL with "/qrcode" appended, and the title is the
                // share title string read above.
                intent.putExtra("h5_url",mShareUrl+"/qrcode");
                intent.putExtra("h5_title", title);
                mContext.startActivity(intent);

                break;
        }
    }



    /**
     * Reports the QQ share outcome to the user with one toast each for completion, error and
     * cancellation. On error, the code, detail and message are also logged when present.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.device_thirdshare9), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError e) {
            if (e != null)
                PringLog.print("qqshareqqqqqq", e.errorCode + "," + e.errorDetail + "," + e.errorMessage);
            Toast.makeText(mContext, mContext.getResources().getString(R.string.device_thirdshare7), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.device_thirdshare8), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives one of the WX to QRCODE constants when a share button is tapped, before the share
     * itself starts.
     */
    public interface OnPopupWheelCallback {
        public void onPopupWheelResult(int result);
    }



}
