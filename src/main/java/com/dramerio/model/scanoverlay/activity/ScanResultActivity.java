/*
 * Shows a scanned item's store and goods details, lets the user attach up to two photos, and
 * submits them to add the item to the store. Intent extras fill the labels on create. The add icon
 * opens a picture popup. Its camera or gallery result comes back through onActivityResult to
 * renderPicture, which decodes a downsampled, rotated bitmap, saves it to a file and uploads it.
 * Each successful upload appends a URL to imgs and redraws the two photo slots. The title-bar
 * submit button sends the ids, a JSON extra and the imgs list as JSON. Permission results go
 * through EasyPermissions back to the popup.
 */
package com.dramerio.model.scanoverlay.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.F;
import com.frame.lib.log.L;
import com.frame.lib.utils.BUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dramerio.model.scanoverlay.R;
import com.dramerio.model.scanoverlay.bean.Extra;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.dialog.CustomDialogCommon;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.scanoverlay.ScanManager;
import com.dramerio.model.thridpart.module.bean.CShotPicture;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.module.bean.IUPYun;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.IntentAction;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.ypyun.UPYunUtils;
import com.dramerio.model.thridpart.view.PictureSelectPopupWindow;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ImageLoaderUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 添加货品扫码页
 */
public class ScanResultActivity extends BaseTitleBarActivity implements
		View.OnClickListener, EasyPermissions.PermissionCallbacks {

	/**
	 * Detail labels, filled once from the intent extras; tvGoodName and tvTip are looked up but
	 * not written to in this class.
	 */
	private TextView tvStoreName, tvStoreId, tvGoodId, tvGoodName, tvGoodHuawen,
			tvGoodChicun, tvTip;
	private ImageView imgAdd;
	/**
	 * Two photo slots, each with a thumbnail whose tag holds its URL and a close icon that removes
	 * that URL.
	 */
	private RelativeLayout rlPic1, rlPic2;
	private ImageView imgClose1, imgClose2, imgPic1, imgPic2;
	// 拍照弹出框
	private PictureSelectPopupWindow popupWindow;

	/**
	 * Values copied from the launching intent; a missing extra stays null here and in the submit
	 * parameters.
	 */
	private String storeId, storeCode, storeName, commodity_id, patternName,
			sizeName;
	/**
	 * Uploaded picture URLs in display order; the add icon is hidden once the list holds two, so
	 * the slots show at most two.
	 */
	private ArrayList<String> imgs;

	/**
	 * Latest decoded and rotated bitmap, handed to the upload step.
	 */
	private Bitmap mBitmap;
	/**
	 * Image-loader settings for the thumbnails: cached in memory and on disk, EXIF-aware,
	 * subsampled by whole-number ratios and decoded as RGB_565, which uses half the bytes per
	 * pixel of ARGB_8888.
	 */
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);

		imgs = new ArrayList<String>();

		// initView must run before renderData, which writes into the views that initView looks up.
		initIntentData();
		initView();
		renderData();

		// Built after the views; it is first used by renderSelectPic, which only runs after an
		// upload or a close click.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	private void renderData() {
		tvStoreName.setText(storeName);
		tvGoodChicun.setText(sizeName);
		tvGoodHuawen.setText(patternName);
		tvGoodId.setText(commodity_id);
		tvStoreId.setText(storeCode);
	}

	/**
	 * Every extra is read as a String; a missing key yields null.
	 */
	private void initIntentData() {
		Intent intent = getIntent();
		storeId = intent.getStringExtra("storeId");
		storeCode = intent.getStringExtra("storeCode");
		storeName = intent.getStringExtra("storeName");
		commodity_id = intent.getStringExtra("commodity_id");
		patternName = intent.getStringExtra("patternName");
		sizeName = intent.getStringExtra("sizeName");
	}

	private void initView() {
		tvStoreName = (TextView) findViewById(R.id.tv_store_name);
		tvStoreId = (TextView) findViewById(R.id.tv_store_id);
		tvGoodId = (TextView) findViewById(R.id.tv_good_id);
		tvGoodName = (TextView) findViewById(R.id.tv_good_name);
		tvGoodHuawen = (TextView) findViewById(R.id.tv_good_huawen);
		tvGoodChicun = (TextView) findViewById(R.id.tv_good_chicun);

		tvTip = (TextView) findViewById(R.id.tv_tip);
		imgAdd = (ImageView) findViewById(R.id.img_add);
		rlPic1 = (RelativeLayout) findViewById(R.id.rl_pic1);
		imgClose1 = (ImageView) findViewById(R.id.img_close1);
		imgPic1 = (ImageView) findViewById(R.id.img_pic1);
		rlPic2 = (RelativeLayout) findViewById(R.id.rl_pic2);
		imgClose2 = (ImageView) findViewById(R.id.img_close2);
		imgPic2 = (ImageView) findViewById(R.id.img_pic2);

		// Only the add and close icons get this listener, and onClick tells them apart by view id.
		imgAdd.setOnClickListener(this);
		imgClose1.setOnClickListener(this);
		imgClose2.setOnClickListener(this);
	}

	@Override
	protected void onChangedTitleBarStyle(TextView book_back_btn,
			TextView tv_title_lift, TextView tv_title_right) {
		super.onChangedTitleBarStyle(book_back_btn, tv_title_lift, tv_title_right);
		// The back-button text serves as the page title, and the right-hand title text becomes the
		// submit action.
		book_back_btn.setText(R.string.scanoverlay_scan_result_title);
		tv_title_right.setText(R.string.scanoverlay_str_submit);
		tv_title_right.setTextColor(getResources().getColor(R.color.textcolorFF860D));
		tv_title_right.setVisibility(View.VISIBLE);
	}

	@Override
	public void onTitleBarClickRight(final View view) {
		super.onTitleBarClickRight(view);

		// Disabled until a callback arrives, so a second tap cannot send the same add request
		// again; both callbacks re-enable it.
		view.setEnabled(false);
		showViewStubLoading();
		ScanManager.getInstance().requestAdd(getParam(), new BaseIF<BaseEntity>() {
			@Override
			public void onSuccess(BaseEntity response) {
				ScanResultActivity.this.hideViewStubLoading();
				view.setEnabled(true);
				// Code "0" closes the page with RESULT_OK for the caller. 3000000 shows the
				// store-detail dialog and 3000001 shows a specific tip. Any other code shows a
				// generic error toast.
				if ("0".equals(response.getCode())) {
					ScanResultActivity.this.setResult(RESULT_OK);
					finish();
				} else if ("3000000".equals(response.getCode())) {
					showDialog();
				} else if ("3000001".equals(response.getCode())) {
					Toast.makeText(ScanResultActivity.this, R.string.scanoverlay_capture_tip_2, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ScanResultActivity.this, R.string.scanoverlay_http_error, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailed(VolleyEntity volleyEntity) {
				ScanResultActivity.this.hideViewStubLoading();
				view.setEnabled(true);
				// Transport failures show the message carried by the VolleyEntity.
				Toast.makeText(ScanResultActivity.this, volleyEntity.getMsg(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 弹框
	 */
	private void showDialog() {
		// Two-button dialog. The left button only dismisses. The right one dismisses and opens the
		// store detail for storeId and storeName, without finishing this page.
		final CustomDialogCommon dialog = new CustomDialogCommon(this);
		dialog.setMessage(getString(R.string.scanoverlay_submit_good_info_tip));
		dialog.setOnLeftClickListener(getString(R.string.scanoverlay_search_cancel), new CustomDialogCommon.OnLeftClickListener() {
			@Override
			public void onClick() {
				dialog.dismiss();
			}
		});
		dialog.setOnRightClickListener(getString(R.string.scanoverlay_submit_pop_confirm), new CustomDialogCommon.OnRightClickListener() {
			@Override
			public void onClick() {
				dialog.dismiss();
				ActivityRoute.getInstance().jumpToStoreDetail(storeId, storeName, ScanResultActivity.this, false);
			}
		});
		dialog.show();
	}

	/**
	 * Builds the add request; commodity_name is a fixed string resource, not a value taken from
	 * the scan.
	 */
	private NameValueUtils getParam() {
		NameValueUtils nameValueUtils = new NameValueUtils();
		nameValueUtils.put("store_id", storeId);
		nameValueUtils.put("commodity_id", commodity_id);
		nameValueUtils.put("commodity_name", getString(R.string.scanoverlay_str_good_name));

		// Pattern and size go into one JSON object that Gson serializes under its field names,
		// tread_pattern and tread_size.
		Extra extra = new Extra();
		extra.tread_pattern = patternName;
		extra.tread_size = sizeName;
		Gson gson = new Gson();
		String json = gson.toJson(extra);
		nameValueUtils.put("extra", json);

		// The images key is left out when no photo has been uploaded; otherwise it holds a JSON
		// array of the URLs.
		if (imgs != null && !imgs.isEmpty()) {
			String picJson = gson.toJson(imgs);
			nameValueUtils.put("images", picJson);
		}

		return nameValueUtils;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.img_add) {
			// 显示拍照弹出框
			if (popupWindow == null) {
				popupWindow = new PictureSelectPopupWindow(this);
			}
			popupWindow.showPopupWindow();
		} else if (id == R.id.img_close1) {
			rlPic1.setVisibility(View.GONE);
			// The slot's tag holds the URL that renderSelectPic set. remove(Object) drops the
			// first equal entry, and the redraw then moves a remaining second photo into slot one.
			imgs.remove(imgPic1.getTag().toString());
			renderSelectPic();
		} else if (id == R.id.img_close2) {
			rlPic2.setVisibility(View.GONE);
			imgs.remove(imgPic2.getTag().toString());
			renderSelectPic();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// USER_PHOTO is the gallery result and USER_CAMERA the camera result; both go to renderPicture
		// only with RESULT_OK.
		if (requestCode == IntentAction.CODE.USER_PHOTO && resultCode == RESULT_OK) {
			renderPicture(requestCode, data);
		} else if (requestCode == IntentAction.CODE.USER_CAMERA && resultCode == RESULT_OK) {
			renderPicture(requestCode, data);
		}
	}

	/**
	 * render图片
	 *
	 * @param requestCode
	 * @param data
	 */
	private void renderPicture(final int requestCode, Intent data) {
		// The loading view stays up until an upload callback or the catch block hides it.
		showViewStubLoading();
		Bundle extras = null;
		Uri uri = null;
		String path = null;
		int degree = 0;
		try {
			// The Bundle only carries the gallery URI and the request code within this method.
			extras = new Bundle();
			extras.putInt("crop_type", requestCode);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode pass fills in only the image dimensions, with no pixel allocation.
			options.inJustDecodeBounds = true;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			if (requestCode == IntentAction.CODE.USER_PHOTO) {
				// The gallery branch needs data.getData(); a null URI or a null path from the
				// query ends in the catch, which logs the error and hides the loading view.
				extras.putParcelable("crop_uri", data.getData());
				uri = extras.getParcelable("crop_uri");
				path = convertUriToPath(uri);
				BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);
			} else if (requestCode == IntentAction.CODE.USER_CAMERA) {
				// The camera writes to the popup's header file, so its EXIF orientation can be
				// read. The gallery branch leaves degree at 0.
				String filePath = popupWindow.getHeaderFile().getAbsolutePath();
				path = filePath;
				BitmapFactory.decodeFile(filePath, options);
				degree = readPictureDegree(filePath);
			}
			// Sampling applies only when both sides exceed the screen, and it then uses the larger
			// integer ratio. Example: a 4000x3000 image on a 1080x1920 screen gives ratioW 3 and
			// ratioH 1, so inSampleSize is 3. A 2000x1000 image gives 1 because its height fits.
			int ratioW = options.outWidth > mScreenWidth ? (options.outWidth / mScreenWidth) : 1;
			int ratioH = options.outHeight > mScreenHeight ? (options.outHeight / mScreenHeight) : 1;
			boolean isUseHeight = (options.outWidth > mScreenWidth && options.outHeight > mScreenHeight);
			int be = isUseHeight ? Math.max(ratioW, ratioH) : 1;// 根据屏幕分辨率计算，宽和高都大于屏幕时，取较大的比例
			options.inSampleSize = be;
			options.inJustDecodeBounds = false;
			// The second pass decodes pixels from the file path for both sources, which is why the
			// gallery URI is first resolved to a path.
			mBitmap = rotateHeaderImage(degree, BitmapFactory.decodeFile(path, options));//旋转角度
			uploadPicToUPYun(mBitmap);
		} catch (Exception e) {
			e.printStackTrace();
			hideViewStubLoading();
			Toast.makeText(ScanResultActivity.this, R.string.scanoverlay_kp_cropper_failed, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * convert uri to path
	 */
	private String convertUriToPath(Uri uri) throws Exception {
		// Queries the media provider and returns the DATA column of the first row. A null cursor,
		// a missing column or an empty result throws to the caller.
		String path = null;
		long dateTaken;
		String[] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.DATE_MODIFIED};
		String selection = null;
		Cursor cursor = managedQuery(uri, proj, selection, null, selection);
		cursor.moveToFirst();
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		int datemodifiedIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED);
		path = cursor.getString(column_index);
		dateTaken = cursor.getLong(datemodifiedIndex);
		return path;
	}

	/**
	 * 旋转裁剪的图片
	 *
	 * @param orientationDegree
	 * @param mBitmap
	 */
	private Bitmap rotateHeaderImage(int orientationDegree, Bitmap mBitmap) {
		// Rotating about the origin works here because createBitmap sizes the output to the
		// transformed bounds. At 90 or 270 degrees, width and height swap.
		Matrix matrix = new Matrix();
		matrix.postRotate(orientationDegree);
		mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
		return mBitmap;
	}

	/**
	 * 读取图片的旋转的角度
	 *
	 * @param path 图片绝对路径
	 * @return 图片的旋转角度
	 */
	private int readPictureDegree(String path) throws Exception {
		// Maps the EXIF orientation tag to degrees. Flipped, transposed, normal or absent
		// orientations all give 0.
		if (TextUtils.isEmpty(path)) {
			return 0;
		}
		int orientation = 0;
		int degree = 0;
		ExifInterface exifInterface = new ExifInterface(path);
		orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
		}
		return degree;
	}

	/**
	 * 上传图片又拍云
	 *
	 * @param bitmap
	 */
	private void uploadPicToUPYun(Bitmap bitmap) {
		// The bitmap is written to a new timestamp-named JPEG in the screenshot folder first,
		// because the uploader takes a file path.
		final String fileName = DateUtils.getInstance().createTimeStrFileName() + ".jpg";
		final File file = F.createNewFile(F.getScreenShotFile(), fileName);
		BUtils.storePic(bitmap, file.getAbsolutePath(), false);
		// The upload config is cached in AppMgrUtils. The first call fetches and stores it, and
		// later calls upload directly.
		if (AppMgrUtils.getInstance().getUPYun() == null) {
			CStoreManager.getInstance().requestUPYun(new IStoreDefaultCallback<IUPYun>() {

				@Override
				public void onStoreDefaultSuccess(IUPYun entity) {
					AppMgrUtils.getInstance().setUPYun(entity);
					upload(file, fileName);
				}

				@Override
				public void onStoreDefaultFailed(VolleyEntity volleyEntity) {
					hideViewStubLoading();
					Toast.makeText(ScanResultActivity.this, R.string.scanoverlay_kp_cropper_failed, Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			upload(file, fileName);
		}
	}

	/**
	 * Uploads the saved file under fileName; both callbacks hide the loading view that
	 * renderPicture showed.
	 */
	private void upload(File file, final String fileName) {
		// 上传图片
		UPYunUtils.getInstance(AppMgrUtils.getInstance().getUPYun()).uploadPic(file.getAbsolutePath(), fileName, new UPYunUtils.UploadPicCB() {
			@Override
			public void onSuccess() {
				IShotPicture mShot = new CShotPicture();
				String url = "";
				if (OtherConfigUtils.getInstance().isPrivateCloud(ScanResultActivity.this)) {
					mShot.setPicPath(UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + "//".length(), UPYunUtils.URL.indexOf(".com") + ".com".length()));
					url = UPYunUtils.URL;
				} else {
					mShot.setPicPath(UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + "//".length()));
					url = UPYunUtils.URL + "/" + fileName;
				}
				// Appending and then redrawing places the new photo in the next free slot.
				imgs.add(url);
				renderSelectPic();

				hideViewStubLoading();
				Toast.makeText(ScanResultActivity.this, R.string.scanoverlay_kp_cropper_success, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFail() {
				hideViewStubLoading();
				Toast.makeText(ScanResultActivity.this, R.string.scanoverlay_kp_cropper_failed, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 展示选择的图片
	 */
	private void renderSelectPic() {
		// The slot layout follows the list size. One URL fills slot one; two fill both slots and
		// hide the add icon; any other size hides both slots. Each tag is reset to its URL so the
		// close handlers remove the matching entry.
		if (imgs.size() == 1) {
			rlPic1.setVisibility(View.VISIBLE);
			rlPic2.setVisibility(View.GONE);
			ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).displayImage(imgs.get(0), imgPic1, options);
			imgPic1.setTag(imgs.get(0));
			imgAdd.setVisibility(View.VISIBLE);
		} else if (imgs.size() == 2) {
			rlPic1.setVisibility(View.VISIBLE);
			rlPic2.setVisibility(View.VISIBLE);
			ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).displayImage(imgs.get(0), imgPic1, options);
			imgPic1.setTag(imgs.get(0));
			ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).displayImage(imgs.get(1), imgPic2, options);
			imgPic2.setTag(imgs.get(1));
			imgAdd.setVisibility(View.GONE);
		} else {
			rlPic1.setVisibility(View.GONE);
			rlPic2.setVisibility(View.GONE);
			imgAdd.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		L.i("lbin6666", "onRequestPermissionsResult");
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes the result to EasyPermissions, which calls onPermissionsGranted or
		// onPermissionsDenied below.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> list) {
		L.i("lbin6666", "onPermissionsGranted");
		switch (requestCode) {
			// Request codes RequectCodes.CAMERA and RequectCodes.WRITE_EXTERNAL_STORAGE correspond to the
			// camera and to photo storage access, which are opened through the popup once permission is
			// granted.
			case RequectCodes.CAMERA:
				// Needs popupWindow, which is created by the add-icon tap.
				popupWindow.executeToOpenCamera();
				break;
			case RequectCodes.WRITE_EXTERNAL_STORAGE:
				popupWindow.executeToOpenPhoto();
				break;
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> list) {
		L.i("lbin6666", "onPermissionsDenied");
		switch (requestCode) {
			case RequectCodes.CAMERA:
				// A denial shows a toast for that permission and opens nothing.
				Toast.makeText(ScanResultActivity.this, R.string.scanoverlay_str3, Toast.LENGTH_SHORT).show();
				break;
			case RequectCodes.WRITE_EXTERNAL_STORAGE:
				Toast.makeText(ScanResultActivity.this, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
