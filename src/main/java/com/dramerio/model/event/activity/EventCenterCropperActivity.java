/*
 * Loads a picture chosen by the caller, shows it in a crop view, and on commit uploads the cropped
 * area and returns its details. onCreate decodes the picture once through cropBitmap. That method
 * reads the picture's size, EXIF rotation and a creation time into mDegree and mPictureTime, then
 * scales and rotates the bitmap. A tap on the commit button hands the view's cropped bitmap to
 * uploadPicToUPYun, which writes it to a JPEG file and uploads it through UPYunUtils. On success
 * it finishes with RESULT_OK and a CShotPicture under the extra "jump_extra"; the back key
 * finishes with RESULT_CANCELED instead.
 */
package com.dramerio.model.event.activity;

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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.F;
import com.frame.lib.utils.BUtils;
import com.dramerio.model.event.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.bean.CShotPicture;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.ypyun.UPYunUtils;
import com.dramerio.model.thridpart.view.cropper1.CropImageView;

import java.io.File;
import java.io.InputStream;

/**
 * 裁剪图片界面
 */
public class EventCenterCropperActivity extends BaseTitleBarActivity implements View.OnClickListener {

    private CropImageView mCropImageView;
    private Button mBtnCommit;
    /**
     * Scaled and rotated bitmap shown in the crop view; replaced by a bundled default picture when
     * loading throws.
     */
    private Bitmap mBitmap;
    /**
     * Set from EXIF data in cropBitmap and only ever 0, 90, 180 or 270.
     */
    private int mDegree = 0;   //照片旋转角度
    /**
     * Opened only for crop_type 4, used only for the bounds pass, and closed in cropBitmap's
     * finally block.
     */
    private InputStream mInputStream;


    /**
     * Filled from the media store's modified time for crop_type 4 or from DateUtils.createDate()
     * for crop_type 5, and sent as the picture's create time after upload.
     */
    private String mPictureTime;     //图片时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventcenter_cropper);
        initViews();
        // cropBitmap writes into mCropImageView, so initViews must run first.
        cropBitmap();
        registListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView centerTextView, TextView leftTextView, TextView rightTextView) {
        super.onChangedTitleBarStyle(centerTextView, leftTextView, rightTextView);
        centerTextView.setText(R.string.event_cropper_title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the caller receives RESULT_CANCELED rather than the default
        // result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {
        mBtnCommit = (Button) findViewById(R.id.btn_crop_commit);
        mCropImageView = (CropImageView) findViewById(R.id.civ_crop_cropimageview);
    }

    private void registListener() {
        mBtnCommit.setOnClickListener(this);
    }

    /**
     * 裁剪图片资源
     */
    private void cropBitmap() {
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // The first decode fills only outWidth and outHeight without allocating pixels, so the
            // sample size can be chosen before the real decode.
            opt.inJustDecodeBounds = true;
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bundle bundle = getIntent().getExtras();
            int cropType = bundle.getInt("crop_type");
            boolean isNotExceededMaxValue = false;
            String path = null;
            // crop_type 4 carries a content Uri that is resolved to a file path; crop_type 5
            // carries a file path directly. Any other value leaves path null.
            if (4 == cropType) {
                Uri uri = bundle.getParcelable("crop_uri");
                path = convertUriToPath(uri);
                // The stream feeds only the bounds pass; the full decode further down reads from
                // path for both types.
                mInputStream = getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(mInputStream, null, opt);
                mDegree = readPictureDegree(path);
            } else if (5 == cropType) {
                path = bundle.getString("crop_path");
                BitmapFactory.decodeFile(path, opt);
                mDegree = readPictureDegree(path);
                DateUtils dateUtils = DateUtils.getInstance();
                mPictureTime = dateUtils.createDate();
            }
            // Down-sampling applies only when both sides exceed the screen. Example: 4000x3000 on
            // a 1080x1920 screen gives ratios 3 and 1 by integer division, so inSampleSize is 3; a
            // 4000x1000 picture keeps 1 because its height fits.
            isNotExceededMaxValue = opt.outWidth > mScreenWidth && opt.outHeight > mScreenHeight;
            int inSampleSize = 1;
            //图片宽高都超过屏幕时按屏幕尺寸计算采样率
            if (isNotExceededMaxValue) {
                int widthRatio = opt.outWidth / mScreenWidth;
                int heightRatio = opt.outHeight / mScreenHeight;
                inSampleSize = Math.max(widthRatio, heightRatio);
            }
            opt.inSampleSize = inSampleSize;
            opt.inJustDecodeBounds = false;
            // With inJustDecodeBounds now false, this pass allocates the pixels at the chosen
            // sample size.
            mBitmap = BitmapFactory.decodeFile(path, opt);
            //旋转bitmap
            mBitmap = rotateHeaderImage(mDegree, mBitmap);
        } catch (Exception e) {
            // Any failure here, such as an empty media-store cursor or an unreadable file, shows
            // the bundled default picture instead.
            e.printStackTrace();
            mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_default_picture_cache_big);
        } finally {
            try {
                // Close errors are ignored; mInputStream is still null for crop_type 5.
                if (mInputStream != null) {
                    mInputStream.close();
                }
            } catch (Exception e) {

            }
        }
        mCropImageView.setImageBitmap(mBitmap);
    }

    /**
     * 转换Uri到文件路径
     */
    private String convertUriToPath(Uri uri) throws Exception {
        Cursor cursor = null;
        int column_index = -1;
        String filePath = null;
        String[] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED};
        // managedQuery ties the cursor to this activity, so stopManagingCursor is called before
        // close to keep the activity from touching it after it is closed.
        cursor = managedQuery(uri, proj, null, null, null);
        // Only the first row is read; if the query returns no rows, getString throws and
        // cropBitmap falls back to the default picture.
        cursor.moveToFirst();
        column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        filePath = cursor.getString(column_index);
        long modifiedTime = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
        // DATE_MODIFIED is in seconds, so it is multiplied by 1000 to get milliseconds. Setting
        // mPictureTime here is a side effect that the crop_type 4 branch relies on.
        mPictureTime = DateUtils.getInstance().createDate(modifiedTime * 1000);
        stopManagingCursor(cursor);
        cursor.close();
        return filePath;
    }

    /**
     * 旋转图片
     */
    private Bitmap rotateHeaderImage(final int orientationDegree, final Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(orientationDegree);
        // Builds a new bitmap through the rotation matrix with filtering on; a 90 or 270 degree
        // turn swaps width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 获取图片旋转角度
     */
    private int readPictureDegree(String path) throws Exception {
        // An empty path yields 0 without opening EXIF data.
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        int degree = 0;
        ExifInterface exifInterface = new ExifInterface(path);
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        // Only the three pure rotations are mapped; normal, missing and mirrored orientations give
        // 0, so flips are not undone.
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
     * 上传图片到又拍云
     */
    private void uploadPicToUPYun(final Bitmap bitmap) {
        showViewStubLoading();
        // The local copy and the uploaded object share this time-based file name.
        final String fileName = DateUtils.getInstance().createTimeStrFileName() + ".jpg";
        final File file = F.createNewFile(F.getScreenShotFile(), fileName);
        // The cropped bitmap is written to disk first because the upload takes a file path.
        BUtils.storePic(bitmap, file.getAbsolutePath(), false);
        UPYunUtils upYunUtils = UPYunUtils.getInstance(AppMgrUtils.getInstance().getUPYun());
        upYunUtils.uploadPic(file.getAbsolutePath(), fileName, new UPYunUtils.UploadPicCB() {
            @Override
            public void onSuccess() {
                hideViewStubLoading();
                Intent intent = new Intent();
                IShotPicture shotPicture = new CShotPicture();
                String url = null;
                // In the private-cloud case the picture path is the text after '//' through '.com'
                // and the URL stays the base URL. Otherwise the path is everything after '//' and
                // the URL gets '/' plus the file name.
                if (OtherConfigUtils.getInstance().isPrivateCloud(EventCenterCropperActivity.this)) {
                    shotPicture.setPicPath(UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2, UPYunUtils.URL.indexOf(".com") + 4));
                    url = UPYunUtils.URL;
                } else {
                    shotPicture.setPicPath(UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2));
                    url = UPYunUtils.URL + "/" + fileName;
                }
                shotPicture.setUrl(url);
                shotPicture.setCloudType("2");
                // The file's own length, divided into KB.
                shotPicture.setCapacity(file.length() / 1024 + "");
                shotPicture.setCreateTime(mPictureTime);
                shotPicture.setPicType("8");
                Bundle bundle = new Bundle();
                bundle.putParcelable("jump_extra", shotPicture);
                intent.putExtras(bundle);

                // finish runs only on success; on failure the activity stays open so commit can be
                // tapped again.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail() {
                hideViewStubLoading();
                Toast.makeText(EventCenterCropperActivity.this, R.string.event_cropper_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_crop_commit) {
            // The bitmap in the view is already rotated, and nothing after this point reads
            // mDegree.
            mDegree = 0;
            Bitmap croppedBitmap = mCropImageView.getCroppedBitmap();
            uploadPicToUPYun(croppedBitmap);
        }
    }
}
