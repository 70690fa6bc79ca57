/*
 * Bottom-anchored share menu that sends a link, a title, a summary built from the store name, and
 * a picture to WeChat chat, WeChat timeline, QQ, Qzone, or a QR-code screen. Construction inflates
 * the full-screen popup, finds and wires its views, then creates the Tencent and IWXAPI clients. A
 * button tap goes through onClick to startShare, which tells the registered callback which target
 * was chosen, hides the popup, writes the picture to a file with shotPic and hands that file to
 * startShareTo. startShareTo builds the request for that target; QQ and Qzone outcomes come back
 * through BaseUiListener as toasts.
 */
package com.dramerio.model.storelive.popup;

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
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dramerio.model.storelive.R;
import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.view.wheel.OnWheelScrollListener;
import com.dramerio.model.thridpart.view.wheel.WheelView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SharePopupWindow extends BasePopupWindow implements OnWheelScrollListener,View.OnClickListener {
	private TextView mTvOutSide; // shadow布局
	private TextView tv_popup_wheel_cacel;
	private Button btn_popup_wheel_wx,btn_popup_wheel_wxfriend,btn_popup_wheel_qq,btn_popup_wheel_qzone,btn_popup_wheel_qrcode;
	private OnPopupWheelCallback mCallback;
	private Context mContext;
	/**
	 * Share target codes; these values are passed to OnPopupWheelCallback and select the branch in
	 * startShareTo.
	 */
	public static final int WX = 0;
	public static final int WX_FRIEND = 1;
	public static final int QQ = 2;
	public static final int QZONE = 3;
	public static final int QRCODE = 4;
	/**
	 * Start empty, so the URL-only constructor leaves the store name out of the summary and gives
	 * no snapshot path.
	 */
	private String mShareUrl = "";
	private String mStoreName = "";
	private String mSnapName = "";
	private IWXAPI api;

	Tencent mTencent;
	
	/**
	 * mContext is assigned before the init steps because initPopup and the client setup read it;
	 * views must be found before registListener attaches click handlers to them.
	 */
	public SharePopupWindow(Context context,String url) {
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

	public SharePopupWindow(Context context,String url,String store_name,String snap_name) {
		super(context);
		this.mContext = context;
		this.mShareUrl = url;
		this.mStoreName = store_name;
		this.mSnapName = snap_name;
		initPopup();
		initViews();
		fillAdapter();
		registListener();
		
		initQQ();
		
		initWX();
	}
	
	/**
	 * Creates the IWXAPI client with the app id from configuration and registers it; onClick needs
	 * this client for the installed check before either WeChat share.
	 */
	private void initWX() {
		api = WXAPIFactory.createWXAPI(mContext, OtherConfigUtils.getInstance().getPropertyValueByKey(mContext,"weixin_appId"), false);
		api.registerApp(OtherConfigUtils.getInstance().getPropertyValueByKey(mContext,"weixin_appId"));
	}

	private void initQQ(){
		// The QQ client is built on the application context, while the share calls later pass the
		// Activity itself.
		mTencent = Tencent.createInstance(OtherConfigUtils.getInstance().getPropertyValueByKey(mContext,"qq_appid"), mContext.getApplicationContext());
	}
	
	/**
	 * The context must be an Activity; the popup covers the full screen width and the screen
	 * height less the status bar.
	 */
	private void initPopup() {
		mViewContent = LayoutInflater.from(mContext).inflate(
				R.layout.layout_share_wheelview, null);

		DisplayMetrics metrics = new DisplayMetrics();
		Activity activity = (Activity) mContext;
		activity.getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		makePopupWindow(metrics.widthPixels, metrics.heightPixels-getStatusBarHeight(), false);
	}

	private void initViews() {
		mTvOutSide = (TextView) mViewContent
				.findViewById(R.id.tv_popup_wheel_outside);
		tv_popup_wheel_cacel = (TextView) mViewContent
				.findViewById(R.id.tv_popup_wheel_cacel);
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
		btn_popup_wheel_qrcode.setOnClickListener(this);
	}

	public void addCallback(OnPopupWheelCallback callback) {
		this.mCallback = callback;
	}

	@Override
	public void showPopupWindow() {
		if (mPopupWindow != null && !mPopupWindow.isShowing()) {
			mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM
					| Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	@Override
	public void hidePopupWindow() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_popup_wheel_outside) {
			hidePopupWindow();
		} else if (id == R.id.btn_popup_wheel_wx) {
			if(!api.isWXAppInstalled()){
				Toast.makeText(mContext, mContext.getResources().getString(R.string.device_thirdshare11), Toast.LENGTH_SHORT).show();
				return ;
			}
			startShare(WX);
		} else if (id == R.id.btn_popup_wheel_wxfriend) {
			if(!api.isWXAppInstalled()){
				Toast.makeText(mContext, mContext.getResources().getString(R.string.device_thirdshare11), Toast.LENGTH_SHORT).show();
				return ;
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

	/**
	 * Nothing happens unless a callback has been set with addCallback. The callback hears the
	 * target before the popup hides and before the picture is written, and the file is made even
	 * for QRCODE, whose branch does not use it.
	 */
	private void startShare(int way) {
		if (mCallback != null) {
			mCallback.onPopupWheelResult(way);
			hidePopupWindow();
			startShareTo(way,shotPic());
		}
	}

	/**
	 * Writes the picture to share as a JPEG at quality 100, named after the package in the
	 * directory from F.getImageFile, replacing the previous file each call. When mSnapName does
	 * not decode to a bitmap, the bundled def_share_no drawable is written instead.
	 */
	private File shotPic() {
		String photo =  mContext.getApplicationInfo().packageName + ".jpg";
		File photo_file = F.getImageFile();
		File fileName = F.createNewFile(photo_file , photo);
		Bitmap bitmap = BitmapFactory.decodeFile(mSnapName);
		if(bitmap == null){
			Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.def_share_no);
			FileOutputStream out;
			try {
				out = new FileOutputStream(fileName);
				bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			FileOutputStream out;
			try {
				out = new FileOutputStream(fileName);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return (fileName == null ? null : fileName);
	}
	
	/**
	 * Compresses to JPEG at quality 100 in memory; recycling right after compress is fine because
	 * the bytes are already in the stream.
	 */
	public byte[] bmpToByteArray(final Bitmap bmp , final boolean needRecycle){
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
		if(needRecycle){
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try{
			output.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	private void startShareTo(int type , File file) {	
		
		// Filled only by the QQ and Qzone branches.
		Bundle params = new Bundle();
		String title = mContext.getResources().getString(R.string.device_thirdshare12);
		// The summary is the store name followed by a fixed resource string.
		String sumarry =  mStoreName + mContext.getResources().getString(R.string.device_thirdshare13);

		switch(type){
		case WX:
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = mShareUrl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = sumarry;
			if(file != null && file.getAbsolutePath() != null && file.exists()){
				Bitmap thumb = BitmapFactory.decodeFile(file.getAbsolutePath());
				if(thumb != null){
					// The thumbnail is forced to 60 by 60 pixels whatever the aspect ratio, and
					// the scaled copy is recycled once its bytes are taken.
					Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 60, 60, true);
					msg.thumbData = bmpToByteArray(thumbBmp, true);
				}
			}
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// Tags the request with the current time in milliseconds.
			req.transaction = "webpage" + System.currentTimeMillis();
			req.message = msg;
			// Sends to a chat; the WX_FRIEND branch below builds the same message and differs only
			// in using WXSceneTimeline.
			req.scene = SendMessageToWX.Req.WXSceneSession;
			api.sendReq(req);
			
			break;
			
		case WX_FRIEND:
			WXWebpageObject webpage1 = new WXWebpageObject();
			webpage1.webpageUrl = mShareUrl;
			WXMediaMessage msg1 = new WXMediaMessage(webpage1);
			msg1.title = title;
			msg1.description = sumarry;
			if(file != null && file.getAbsolutePath() != null && file.exists()){
				Bitmap thumb = BitmapFactory.decodeFile(file.getAbsolutePath());
				if(thumb != null){
					Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 60, 60, true);
					msg1.thumbData = bmpToByteArray(thumbBmp, true);
				}
			}
			
			SendMessageToWX.Req req1 = new SendMessageToWX.Req();
			req1.transaction = "webpage" + System.currentTimeMillis();
			req1.message = msg1;
			req1.scene = SendMessageToWX.Req.WXSceneTimeline;
			api.sendReq(req1);
			break;
		case QQ:
			params.putInt("req_type", 1);
			params.putString("title", title);
			params.putString("summary", sumarry);
			params.putString("targetUrl", mShareUrl);
			if(file != null && file.getAbsolutePath() != null && file.exists()){
				// QQ takes the image as one path string, while the Qzone branch passes it as a
				// list of paths.
				params.putString("imageUrl", file.getAbsolutePath());
			}

			mTencent.shareToQQ((Activity) mContext, params, new BaseUiListener());
			break;
		case QZONE:
			params.putInt("req_type", 1);
			params.putString("title", title);
			params.putString("summary", sumarry);
			params.putString("targetUrl", mShareUrl);
			if(file != null && file.getAbsolutePath() != null && file.exists()){
				ArrayList<String> list = new ArrayList<String>();
				list.add(file.getAbsolutePath());
				params.putStringArrayList("imageUrl", list);
			}

			mTencent.shareToQzone((Activity) mContext, params, new BaseUiListener());
			break;
		case QRCODE:
			
			// Opens the QR-code screen by action name, with the package set through
			// ActivityStackUtils; it carries the URL and title but not the picture file.
			Intent intent = new Intent("com.dramerio.view.activity.action.ShareQrCodeActivity");	
			intent.putExtra("share_url", mShareUrl);
			intent.putExtra("share_title",title);
			mContext.startActivity(ActivityStackUtils.setPackageName(intent, mContext));
			break;
		}
	}

	/**
	 * Turns the QQ and Qzone share outcome into a toast; on error it also logs the code, detail
	 * and message when the error object is present.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onCancel() {
			Toast.makeText(mContext, mContext.getResources().getString(R.string.device_thirdshare8), Toast.LENGTH_SHORT).show();

		}

		@Override
		public void onComplete(Object response) {
			Toast.makeText(mContext, mContext.getResources().getString(R.string.device_thirdshare9), Toast.LENGTH_SHORT).show();
			
		}

		@Override
		public void onError(UiError e) {
			if(e != null){
				PringLog.print("lbinqqqqqq", e.errorCode+","+e.errorDetail+","+e.errorMessage);
			}
			Toast.makeText(mContext, mContext.getResources().getString(R.string.device_thirdshare7), Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Both wheel scroll hooks are left empty.
	 */
	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
	}

	/**
	 * Receives the chosen target code, WX through QRCODE, before the share starts.
	 */
	public interface OnPopupWheelCallback {
		void onPopupWheelResult(int cont);
	}
}
