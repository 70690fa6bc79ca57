/*
 * Lets the user take a photo or pick one from the gallery, then scales, rotates and saves it as a
 * JPEG and uploads it through UPYun. It returns a picture record and its URL to the caller. A
 * camera or gallery tap first names mHeaderFile from the current time. The camera writes its
 * capture there, and a gallery pick is copied there when no file path can be resolved.
 * onActivityResult hands both results (request codes 5 and 4) to openChooseStoreToEvent, which
 * decodes the image and calls uploadPicToUPYun. That method first fetches UPYun credentials when
 * AppMgrUtils holds none. Any other tap cancels.
 */
package com.dramerio.evaluation.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.frame.lib.log.F;
import com.frame.lib.log.L;
import com.frame.lib.utils.BUtils;
import com.frame.lib.utils.FileProviderUtils;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.module.bean.CShotPicture;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.module.bean.IUPYun;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.ypyun.UPYunUtils;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ChoosePicActivity extends Activity implements View.OnClickListener {
    private TextView mTvCancel, mTvCamera, mTvPhoto, mTvOutside;
    /**
     * Target file for the camera capture and for gallery copies; it is kept in the saved state so
     * a recreated activity still knows where the capture went.
     */
    private File mHeaderFile;
    /**
     * Screen size in pixels, used as the required size when picking a sample size for the full
     * decode.
     */
    public int mScreenWidth;
    public int mScreenHeight;
    private RelativeLayout mLayoutLoading;
    private Bitmap mBitmap;
    /**
     * Set only in the camera branch, so for a gallery pick the returned create time stays null
     * unless an earlier capture in this instance set it.
     */
    private String mPictureTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kp_choosepic);

        DisplayMetrics displaysMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
        mScreenWidth = displaysMetrics.widthPixels;
        mScreenHeight = displaysMetrics.heightPixels;

        // Restores the capture target saved by onSaveInstanceState before any camera result is
        // handled.
        if (savedInstanceState != null && savedInstanceState.getString("header_file") != null) {
            mHeaderFile = new File(savedInstanceState.getString("header_file"));
        }

        initView();
        registListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mHeaderFile != null) {
            outState.putString("header_file", mHeaderFile.getAbsolutePath());
        }
    }

    private void initView() {
        mTvCancel = (TextView) findViewById(R.id.tv_modify_cancel);
        mTvCamera = (TextView) findViewById(R.id.tv_modify_camera);
        mTvPhoto = (TextView) findViewById(R.id.tv_modify_photo);
        mTvOutside = (TextView) findViewById(R.id.tv_modify_outside);
    }

    private void registListener() {
        mTvCancel.setOnClickListener(this);
        mTvCamera.setOnClickListener(this);
        mTvPhoto.setOnClickListener(this);
        mTvOutside.setOnClickListener(this);
    }

    public File getHeaderFile() {
        return mHeaderFile;
    }

    private void executeToOpenPhoto() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setType("image/*");
            // Request code 4 routes the pick into the gallery branch of openChooseStoreToEvent.
            startActivityForResult(intent, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void executeToOpenCamera() {
        // Both camera and storage write permissions are needed. If either is missing, API 23+ asks
        // for both and re-enters this method from onRequestPermissionsResult; on older versions
        // this branch does nothing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            try {
                Intent intent = FileProviderUtils.getImageCaptureIntent(this, mHeaderFile);
                startActivityForResult(intent, 5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, RequectCodes.CAMERA);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RequectCodes.CAMERA) {
            // Both grants are required; retrying launches the camera with the same mHeaderFile
            // chosen before the prompt.
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                executeToOpenCamera();
            } else {
                Toast.makeText(ChoosePicActivity.this, getString(R.string.evaluation_str1), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_modify_camera) {
            // The file must be named before executeToOpenCamera, because the capture intent is
            // built around it; spaces in the timestamp become hyphens.
            mHeaderFile = new File(F.getScreenShotFile(), DateUtils.getInstance().createDateToYMDHMSV2().replace(" ", "-") + "choose.jpg");
            executeToOpenCamera();
        } else if (id == R.id.tv_modify_photo) {
            // For a gallery pick this file is only used when the URI cannot be turned into a file
            // path.
            mHeaderFile = new File(F.getScreenShotFile(), DateUtils.getInstance().createDateToYMDHMSV2().replace(" ", "-") + "choose.jpg");
            executeToOpenPhoto();
        } else {
            // Cancel, the outside area and any other view end the activity with RESULT_CANCELED.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    public void showViewStubLoading() {
        if (mLayoutLoading == null) {
            mLayoutLoading = (RelativeLayout) findViewById(R.id.choosepic_loading_rl);
            // Passing a null listener still makes the overlay clickable, so while it is shown it
            // absorbs taps meant for the views beneath it.
            mLayoutLoading.setOnClickListener(null);
        }
        mLayoutLoading.setVisibility(View.VISIBLE);
    }

    public void hideViewStubLoading() {
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results match neither branch, leaving the activity open for another
        // choice.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            openChooseStoreToEvent(requestCode, data);
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            openChooseStoreToEvent(requestCode, data);
        }
    }

    private void openChooseStoreToEvent(int requestCode, Intent data) {
        showViewStubLoading();
        Bundle bundle;
        BitmapFactory.Options options;
        Bitmap bitmap = null;
        String path = null;
        int digress = 0;
        try {
            bundle = new Bundle();
            bundle.putInt("crop_type", requestCode);
            options = new BitmapFactory.Options();
            // The first decode reads only the image size into options; no pixels are loaded until
            // inJustDecodeBounds is cleared below.
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            if (requestCode == 4) {
                Uri originUri = data.getData();
                bundle.putParcelable("crop_uri", originUri);
                Uri uri = (Uri) bundle.getParcelable("crop_uri");
                try {
                    // A MediaStore lookup that throws or yields no path falls back to copying the
                    // stream into mHeaderFile, so path ends up as a readable file either way.
                    path = convertUriToPath(uri);
                } catch (Exception e) {
                    path = null;
                }
                if (TextUtils.isEmpty(path)) {
                    path = copyUriToHeaderFile(uri);
                }
                // Bounds are read from the URI stream here, while the full decode below reads the
                // resolved file path.
                InputStream input = getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(input, null, options);
            } else if (requestCode == 5) {
                L.i("andy", "当前照片路径：" + mHeaderFile.getAbsolutePath());
                L.i("andy", "是否存在：" + mHeaderFile.exists());
                path = mHeaderFile.getAbsolutePath();
                BitmapFactory.decodeFile(path, options);
                // Only camera captures are checked for EXIF rotation; gallery images keep digress
                // at 0.
                digress = readPictureDegree(path);
                mPictureTime = DateUtils.getInstance().createDate();
            }
            // Downsample only when the image exceeds the screen in both dimensions
            boolean bool = true;
            int reqWidth = mScreenWidth;
            int reqHeight = mScreenHeight;
            int width = options.outWidth;
            int height = options.outHeight;
            if (width <= reqWidth || height <= reqHeight) {
                bool = false;
            }
            int inSampleSize = 1;
            if (bool) {
                // Integer division per side: a 4000x3000 image on a 1080x1920 screen gives max(3,
                // 1) = 3, while 3000x1500 on that screen keeps 1 because its height fits.
                inSampleSize = Math.max(width / reqWidth, height / reqHeight);
            }
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            // Any failure here, such as a null path or a failed decode, is caught below. The
            // loading overlay is then hidden and a failure message is shown.
            bitmap = BitmapFactory.decodeFile(path, options);
            // Rotates by the EXIF angle so the uploaded image is upright; with 0 degrees the
            // pixels are unchanged.
            bitmap = rotateHeaderImage(digress, bitmap);
            mBitmap = bitmap;
            uploadPicToUPYun(mBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            hideViewStubLoading();
            Toast.makeText(ChoosePicActivity.this, R.string.kp_cropper_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Streams the content in 8 KB chunks into mHeaderFile, overwriting it, and needs mHeaderFile
     * set by onClick beforehand.
     */
    private String copyUriToHeaderFile(Uri uri) throws Exception {
        InputStream in = getContentResolver().openInputStream(uri);
        FileOutputStream out = new FileOutputStream(mHeaderFile);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
            if (in != null) {
                in.close();
            }
        }
        return mHeaderFile.getAbsolutePath();
    }

    /**
     * Returns null when the resolver gives no cursor. A missing column throws from
     * getColumnIndexOrThrow, which the caller catches before falling back to a copy.
     */
    private String convertUriToPath(Uri uri) throws Exception {
        String path = null;
        String[] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            cursor.moveToFirst();
            int pathColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int dateColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);
            path = cursor.getString(pathColumnIndex);
            cursor.getLong(dateColumnIndex);
        } finally {
            cursor.close();
        }
        return path;
    }

    private Bitmap rotateHeaderImage(int digress, Bitmap bitmap) {
        Matrix postMatrix = new Matrix();
        postMatrix.postRotate(digress);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), postMatrix, true);
    }

    /**
     * Turns the EXIF orientation tag into 90, 180 or 270 degrees; an empty path, a missing tag and
     * any other orientation value all give 0.
     */
    private int readPictureDegree(String path) throws Exception {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        int degree = 0;
        ExifInterface exifInterface = new ExifInterface(path);
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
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
     * Saves the bitmap to a new timestamped file in the screenshot folder and uploads that file,
     * not the source image. Fetched credentials are cached in AppMgrUtils, so later uploads skip
     * the request.
     */
    private void uploadPicToUPYun(Bitmap bitmap) {
        showViewStubLoading();
        String fileName = DateUtils.getInstance().createTimeStrFileName() + ".jpg";
        File file = F.createNewFile(F.getScreenShotFile(), fileName);
        BUtils.storePic(bitmap, file.getAbsolutePath(), false);
        if (AppMgrUtils.getInstance().getUPYun() == null) {
            CStoreManager.getInstance().requestUPYun(new IStoreDefaultCallback<IUPYun>() {
                @Override
                public void onStoreDefaultSuccess(IUPYun iUPYun) {
                    AppMgrUtils.getInstance().setUPYun(iUPYun);
                    upload(file, fileName);
                }

                @Override
                public void onStoreDefaultFailed(VolleyEntity volleyEntity) {
                    hideViewStubLoading();
                    Toast.makeText(ChoosePicActivity.this, R.string.kp_cropper_failed, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            upload(file, fileName);
        }
    }

    private void upload(final File file, final String fileName) {
        // Uses the UPYun credentials cached in AppMgrUtils, which uploadPicToUPYun ensures are set
        // before calling here.
        UPYunUtils.getInstance(AppMgrUtils.getInstance().getUPYun()).uploadPic(file.getAbsolutePath(), fileName, new UPYunUtils.UploadPicCB() {
            @Override
            public void onSuccess() {
                hideViewStubLoading();
                // The result reuses the launching intent, so the caller gets its own extras back
                // along with "jump_extra" and "url".
                Intent intent = getIntent();
                String url = "";
                IShotPicture mShotPicture = new CShotPicture();
                // On a private cloud the path is the text after "//" up to and including ".com",
                // and the URL is returned without the file name. Otherwise the path is everything
                // after "//" and the URL has "/" plus the file name appended.
                if (OtherConfigUtils.getInstance().isPrivateCloud(ChoosePicActivity.this)) {
                    mShotPicture.setPicPath(UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2, UPYunUtils.URL.indexOf(".com") + 4));
                    url = UPYunUtils.URL;
                } else {
                    mShotPicture.setPicPath(UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2));
                    url = UPYunUtils.URL + "/" + fileName;
                }
                mShotPicture.setUrl(url);
                mShotPicture.setCloudType("2");
                // The size of the uploaded file itself, reported here in KB.
                mShotPicture.setCapacity(file.length() / 1024 + "");
                mShotPicture.setCreateTime(mPictureTime);
                mShotPicture.setPicType("8");
                Bundle bundle = new Bundle();
                bundle.putParcelable("jump_extra", mShotPicture);
                hideViewStubLoading();
                intent.putExtras(bundle);
                intent.putExtra("url", url);
                setResult(RESULT_OK, intent);
                finish();
                Toast.makeText(ChoosePicActivity.this, R.string.kp_cropper_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail() {
                hideViewStubLoading();
                Toast.makeText(ChoosePicActivity.this, R.string.kp_cropper_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
