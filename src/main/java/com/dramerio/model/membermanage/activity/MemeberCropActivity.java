/*
 * Decodes the picture named in the intent extras at a size near the screen, turns camera files
 * upright from their EXIF orientation, and shows it in a CropImageView. On the commit button the
 * cropped bitmap is written as a timestamp-named jpg file and its absolute path is returned with
 * RESULT_OK. If the picture cannot be decoded, the screen shows a toast and closes at once without
 * setting a result, so the caller gets the default cancelled result.
 */
package com.dramerio.model.membermanage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.F;
import com.frame.lib.utils.BUtils;
import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.util.IntentAction;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.cropper1.CropImageView;

import java.io.File;
import java.io.InputStream;

/**
 * 会员头像裁剪：crop_type 8 从crop_uri读相册图片，9 从crop_path读拍照文件；
 * 裁剪后存为本地文件，文件路径以"crop_uri"返回。
 */
public class MemeberCropActivity extends BaseTitleBarActivity implements View.OnClickListener {

    private CropImageView mCropImageView;
    private Button mBtnCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventcenter_cropper);
        mBtnCommit = (Button) findViewById(R.id.btn_crop_commit);
        mCropImageView = (CropImageView) findViewById(R.id.civ_crop_cropimageview);
        mBtnCommit.setOnClickListener(this);
        // Decoding happens before the view gets its image; a null here covers an unknown crop
        // type, missing extras and any decode or I/O error alike.
        Bitmap bitmap = createBitmap();
        if (bitmap == null) {
            Toast.makeText(this, R.string.user_cropper_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mCropImageView.setImageBitmap(bitmap);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView mTvMid, TextView mTvRight1, TextView mTvRight2) {
        super.onChangedTitleBarStyle(mTvMid, mTvRight1, mTvRight2);
        mTvMid.setText(R.string.user_modify_cropper);
    }

    /**
     * Decodes in two passes: the first, with inJustDecodeBounds, only fills outWidth and
     * outHeight, and the second decodes the pixels using the sample size worked out from them. Any
     * exception is printed and turned into null.
     */
    private Bitmap createBitmap() {
        InputStream in = null;
        try {
            Bundle bundle = getIntent().getExtras();
            int type = bundle.getInt(IntentAction.KEY.KEY_CROP_TYPE);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            Uri uri = null;
            String path = null;
            if (type == IntentAction.CODE.USER_PHOTO) {
                uri = bundle.getParcelable(IntentAction.KEY.KEY_CROP_URI);
                in = getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(in, null, o);
                // The stream read through by the bounds pass is closed here, so the second pass
                // opens a new one from the same Uri.
                in.close();
            } else if (type == IntentAction.CODE.USER_CAMERA) {
                path = bundle.getString(IntentAction.KEY.KEY_CROP_PATH);
                BitmapFactory.decodeFile(path, o);
            } else {
                return null;
            }
            // 宽高都超过屏幕时按屏幕尺寸采样
            if (o.outWidth > mScreenWidth && o.outHeight > mScreenHeight) {
                // Example: a 4000x3000 photo on a 1080x1920 screen gives max(3, 1) = 3. Sampling
                // is set only when both sides exceed the screen, so a 4000x1000 panorama is
                // decoded at full size.
                o.inSampleSize = Math.max(o.outWidth / mScreenWidth, o.outHeight / mScreenHeight);
            }
            o.inJustDecodeBounds = false;
            Bitmap bitmap;
            if (uri != null) {
                in = getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(in, null, o);
            } else {
                // Rotation is applied only to camera files read by path; pictures from a Uri are
                // shown as decoded.
                bitmap = BitmapFactory.decodeFile(path, o);
                // An exception from reading EXIF reaches the catch below, so the whole method then
                // returns null even though the bitmap decoded.
                int degree = readPictureDegree(path);
                if (bitmap != null && degree != 0) {
                    Matrix m = new Matrix();
                    m.postRotate(degree);
                    // For 90 and 270 degrees the matrix swaps width and height, and the filter
                    // flag smooths the resampled pixels.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                }
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes the second-pass stream; close errors are ignored because the result is
            // already decided.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees; a missing tag reads as normal, and any
     * other value, including the mirrored ones, gives 0.
     */
    private int readPictureDegree(String path) throws Exception {
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_crop_commit) {
            Bitmap bitmap = mCropImageView.getCroppedBitmap();
            File file = F.createNewFile(F.getScreenShotFile(), DateUtils.getInstance().createTimeStrFileName() + ".jpg");
            // The checks run in order: no cropped bitmap, no file created, then a failed write. On
            // any of them the toast shows and the screen stays open, so the user can try again.
            if (bitmap == null || file == null || !BUtils.storePic(bitmap, file.getAbsolutePath(), false)) {
                Toast.makeText(this, R.string.user_cropper_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra(IntentAction.KEY.KEY_CROP_URI, file.getAbsolutePath()));
            finish();
        }
    }
}
