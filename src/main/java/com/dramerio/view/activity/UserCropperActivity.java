/*
 * Lets the user pick a square region of a camera shot or gallery image, then uploads it and
 * returns its address to the caller. onCreate finds the views, then cropBitmap calls createBitmap.
 * createBitmap reads the "crop_type", "crop_path" and "crop_uri" extras, decodes a downsampled
 * bitmap, rotates it by the camera file's EXIF angle, and reports whether both sides exceed 320
 * pixels. Large images go to a CropImage on the CropImageView, and small ones are shown whole in
 * an ImageView. The commit button crops to 320 by 320 when a CropImage exists, saves a timestamped
 * JPEG and uploads it, ending with RESULT_OK and a "crop_uri" extra; the back key ends with
 * RESULT_CANCELED.
 */
package com.dramerio.view.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.F;
import com.frame.lib.utils.BUtils;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.ypyun.UPYunUtils;
import com.dramerio.model.thridpart.view.cropper.CropImage;
import com.dramerio.model.thridpart.view.cropper.CropImageView;
import com.dramerio.view.utils.IntentAction;

import java.io.File;
import java.io.InputStream;

public class UserCropperActivity extends BaseTitleBarActivity implements
		View.OnClickListener {

	private ImageView mIvImage;
	private CropImageView mCropImageView;
	private Button mBtnCommit;
	private CropImage mCropImage;
	private Bitmap mBitmap;

	private int mDegree = 0;
	private InputStream mInputStream;
	/**
	 * Passed to CropImage in cropBitmap; its handleMessage ignores every message.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_cropper);
		initViews();
		// Must run after initViews, since cropBitmap fills the views found there; it may finish
		// the activity before registListener runs.
		cropBitmap();
		registListener();
	}

	@Override
	protected void onChangedTitleBarStyle(TextView mTvMid, TextView mTvRight1,
			TextView mTvRight2) {
		super.onChangedTitleBarStyle(mTvMid, mTvRight1, mTvRight2);
		mTvMid.setText(R.string.user_modify_cropper);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always cancels here instead of going to the base class, so the caller gets
		// RESULT_CANCELED and no address.
		if(event.KEYCODE_BACK == keyCode){
			setResult(RESULT_CANCELED);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initViews() {
		mBtnCommit = (Button) findViewById(R.id.btn_crop_commit);
		mIvImage = (ImageView) findViewById(R.id.iv_crop_imageview);
		mCropImageView = (CropImageView) findViewById(R.id.civ_crop_cropimageview);
	}

	private void registListener() {
		mBtnCommit.setOnClickListener(this);
	}

	/**
	 * 根据图片大小选择裁剪或直接显示
	 */
	private void cropBitmap() {
		// createBitmap sets mBitmap as a side effect; its return value only picks the display
		// mode.
		boolean crop = createBitmap();
		// Every decode or rotation failure ends in a null mBitmap, so the screen closes instead of
		// showing nothing.
		if (mBitmap == null) {
			finish();
			return;
		}
		if (crop) {
			mIvImage.setVisibility(View.GONE);
			mCropImageView.setVisibility(View.VISIBLE);
			mCropImageView.clear();
			mCropImageView.setImageBitmap(mBitmap);
			mCropImageView.setImageBitmapResetBase(mBitmap, true);
			mCropImage = new CropImage(this, mCropImageView, mHandler);
			// 320 matches the output size passed to cropAndSave in onClick.
			mCropImage.setCropWidth(320);
			mCropImage.crop(mBitmap);

		} else {
			mIvImage.setVisibility(View.VISIBLE);
			mCropImageView.setVisibility(View.GONE);
			mIvImage.setImageBitmap(mBitmap);

		}
	}

	/**
	 * 生成Bitmap
	 */
	private boolean createBitmap() {
		boolean crop = false;
		String realfile = null;
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			// 先不执行完全解析图片,只是判断图片大小等信息
			o.inJustDecodeBounds = true;
			o.inPreferredConfig = Bitmap.Config.ARGB_8888;
			Bundle bundle = getIntent().getExtras();
			// A missing extras bundle throws here; the catch below turns that into a null bitmap,
			// and cropBitmap then closes the screen.
			int type = bundle.getInt("crop_type");
			switch (type) {
			case IntentAction.CODE.USER_CAMERA:
				String capture_file_path = bundle.getString("crop_path");
				BitmapFactory.decodeFile(capture_file_path, o);
				realfile = capture_file_path;
				// Only camera files get an EXIF angle; gallery picks keep mDegree at 0.
				mDegree = readPictureDegree(realfile);
				break;
			case IntentAction.CODE.USER_PHOTO:
				// 获取图片uri地址
				Uri imageuri = bundle.getParcelable("crop_uri");
				// May be null when the media query cannot resolve the URI; the second pass then
				// falls back to the stream.
				realfile = getRealFilePath(this, imageuri);
				// The stream is used for the bounds pass; the pixels are decoded later from the
				// resolved path, or from a fresh stream when that path gives nothing.
				mInputStream = getContentResolver().openInputStream(imageuri);
				BitmapFactory.decodeStream(mInputStream, null, o);

				break;
			// An unknown type leaves realfile null, so no pixels decode and the rotation below
			// throws into the catch.
			default:

				break;
			}

			int widthTmp = o.outWidth;
			int heightTmp = o.outHeight;
			// Example: a 4000 by 3000 image on a 1080 by 1920 screen exceeds the screen on both
			// sides, so inSampleSize is max(4000/1080, 3000/1920) = max(3, 1) = 3 with integer
			// division. If only one side exceeds the screen, the size stays 1. An image of 320
			// pixels or less on either side is decoded at full size and shown without cropping.
			if (widthTmp > 320
					&& heightTmp > 320) {
				boolean inSampleSizeFlag = (widthTmp > mScreenWidth && heightTmp > mScreenHeight);
				o.inSampleSize = inSampleSizeFlag ? Math.max(widthTmp
						/ mScreenWidth, heightTmp / mScreenHeight) : 1;
				crop = true;
			} else {
				crop = false;
				o.inSampleSize = 1;
			}
			// Second pass decodes the pixels from realfile, or from the uri stream when that
			// fails, with the sample size chosen above.
			o.inJustDecodeBounds = false;
			mBitmap = BitmapFactory.decodeFile(realfile, o);
			// The first stream was already read by the bounds pass, so it is closed and the URI
			// reopened for a fresh read.
			if (mBitmap == null && type == IntentAction.CODE.USER_PHOTO) {
				mInputStream.close();
				Uri streamuri = bundle.getParcelable("crop_uri");
				mInputStream = getContentResolver().openInputStream(streamuri);
				mBitmap = BitmapFactory.decodeStream(mInputStream, null, o);
			}
			// A null bitmap makes this call throw, and the catch reports that as a failure.
			mBitmap = rotateHeaderImage(mDegree, mBitmap);

		} catch (Exception e) {
			mBitmap = null;
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (mInputStream != null) {
					mInputStream.close();
				}
			} catch (Exception e) {
			}
		}
		return crop;
	}

	/**
	 * 根据uri 获取文件的真实路径
	 * 
	 * @param context
	 * @param uri
	 */
	public static String getRealFilePath(final Context context, final Uri uri) {
		// Returns null for a null URI or for a scheme other than file or content. A content URI
		// yields the DATA column of its first row, or null when there is no row or no such column.
		if (null == uri)
			return null;
		final String scheme = uri.getScheme();
		String data = null;
		if (scheme == null)
			data = uri.getPath();
		else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { ImageColumns.DATA }, null, null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(ImageColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				cursor.close();
			}
		}
		Log.i("aaaa", "filepath:" + data);
		return data;
	}

	private String convertUriToPath(Uri uri) throws Exception {
		String[] projection = { MediaColumns.DATA };

		Cursor cursor = managedQuery(uri, projection, null, null, null);
		cursor.moveToFirst();
		String path = cursor.getString(cursor
				.getColumnIndexOrThrow(MediaColumns.DATA));
		stopManagingCursor(cursor);
		cursor.close();
		return path;
	}

	/**
	 * 旋转图片
	 * 
	 * @param angle
	 * @param bitmap
	 */
	private Bitmap rotateHeaderImage(int angle, Bitmap bitmap) {
		// With angle 0 the matrix is the identity and the pixels keep their orientation.
		Matrix m = new Matrix();
		m.postRotate(angle);
		Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), m, true);
		return b;
	}

	/**
	 * Maps the EXIF orientation to a clockwise angle of 90, 180 or 270 for the matching rotation
	 * tags. It gives 0 for an empty path, a missing tag or any other value, such as a mirrored
	 * orientation. An unreadable file makes the ExifInterface constructor throw, which
	 * createBitmap treats as failure.
	 */
	private int readPictureDegree(String path) throws Exception {
		if (TextUtils.isEmpty(path)) {
			return 0;
		}
		int degree = 0;
		int orientation = new ExifInterface(path).getAttributeInt(
				ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

		if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
			degree = 90;
		} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
			degree = 180;
		} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
			degree = 270;
		}
		return degree;
	}

	/**
	 * Shows loading, writes the bitmap to a file named from the current time, and uploads it under
	 * that same name. On success the result is the service base URL, with "/" and the file name
	 * appended unless the private cloud setting is on, and the activity finishes. On failure it
	 * only hides loading and shows a toast, so the user can press commit again.
	 */
	private void uploadPicToUPYun(Bitmap bitmap) {
		showViewStubLoading();
		String uri_name = DateUtils.getInstance().createTimeStrFileName()
				+ ".jpg";
		File file = F.createNewFile(
				F.getScreenShotFile(), uri_name);
		BUtils.storePic(bitmap, file.getAbsolutePath(), false);
		UPYunUtils.getInstance(
				AppMgrUtils.getInstance().getUPYun()).uploadPic(file.getAbsolutePath(),
				uri_name, new UPYunUtils.UploadPicCB() {

					@Override
					public void onSuccess() {
						hideViewStubLoading();
						String img_path = UPYunUtils.URL;
						if (!OtherConfigUtils.getInstance().isPrivateCloud(UserCropperActivity.this)) {
							img_path +=  "/" + uri_name;
						}
						setResult(RESULT_OK,new Intent().putExtra("crop_uri", img_path));
						finish();
					}

					@Override
					public void onFail() {
						hideViewStubLoading();
						Toast.makeText(UserCropperActivity.this,
								R.string.user_cropper_failed, Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_crop_commit) {
			mDegree = 0;
			// Without a CropImage, when the image is small, the whole decoded bitmap is uploaded.
			Bitmap crop_capture = mBitmap;
			if (mCropImage != null) {
				// Crops the selected region to 320 by 320 pixels.
				crop_capture = mCropImage.cropAndSave(
						320,
						320);
			}
			uploadPicToUPYun(crop_capture);
		}
	}

}
