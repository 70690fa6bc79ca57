/*
 * Runs a store arrival check-in: on entry it makes sure camera permission is held and launches the
 * camera, which writes to a fixed file under the screenshot folder. The returned photo is decoded
 * with downsampling, turned upright from its EXIF orientation, saved again under a time-stamped
 * name and uploaded with UPYunUtils, and the resulting remote URL is shown in the preview. The
 * right radio button sends that URL and the store id as the arrival record; on success the mission
 * locations are fetched, KpStartActivity is opened and this screen finishes. mHeaderFile and
 * arrive_imgurl carry state between these asynchronous steps and are kept across activity
 * recreation.
 */
package com.dramerio.evaluation.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.F;
import com.frame.lib.log.L;
import com.frame.lib.utils.BUtils;
import com.frame.lib.utils.FileProviderUtils;
import com.dramerio.evaluation.bean.CLockArriveSuccessBean;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.dialog.DialogBuilder;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationClockListEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionLoactionEntity;
import com.dramerio.model.thridpart.module.bean.CShotPicture;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.module.bean.IUPYun;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.ypyun.UPYunUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ImageLoaderUtils;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class TakePhotoDkActivity extends BaseTitleBarActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Bundle key under which arrive_imgurl is saved and restored.
     */
    private final static String imageurl = "imageurl";
    private static final String EXTRA_STOREID = "extra_storeid";
    private static final String EXTRA_STORENAME = "extra_storename";
    /**
     * The key text matches the extra name that evalulation() passes on to KpStartActivity, so the
     * value is forwarded under the same name it arrived with.
     */
    private static final String EXTRA_BKHYH = "assess_user_ids";
    private static final String BUNDLE_headerfile = "headerfile";
    String storeid;
    String storename;
    /**
     * Remote URL of the uploaded photo, set only by a successful upload; arriveClock() refuses to
     * submit while it is empty.
     */
    String arrive_imgurl;
    private String bkhyh;
    ImageView img_takephoto;
    TextView tv_nophoto;
    RadioButton tv_daodian_left;
    RadioButton tv_daodian_right;
    LinearLayout lay_daodian;
    /**
     * Camera output file; renderPicture() reads it and uploadPicToUPYun() deletes it once the
     * re-encoded copy has been written.
     */
    File mHeaderFile;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before any view or request code runs, because requestTaskList() and the
        // later steps use storeid.
        storeid = getIntent().getStringExtra(EXTRA_STOREID);
        storename = getIntent().getStringExtra(EXTRA_STORENAME);
        bkhyh = getIntent().getStringExtra(EXTRA_BKHYH);
        setContentView(R.layout.activity_takephotodk);

        initView();
        // The camera opens as soon as the screen is created, so the user starts by taking a photo.
        initTakePhoto();

        requestTaskList();
    }

    public static void startToActivity(Context context, String storeId, String storeName, String bkhyh) {
        Intent intent = new Intent(context, TakePhotoDkActivity.class);
        intent.putExtra(EXTRA_STOREID, storeId);
        intent.putExtra(EXTRA_STORENAME, storeName);
        intent.putExtra(EXTRA_BKHYH, bkhyh);
        context.startActivity(intent);
    }

    /**
     * Asks for the first page of five clock-in records for this store; neither callback acts on
     * the result.
     */
    private void requestTaskList() {
        NameValueUtils params = new NameValueUtils();
        params.put("store_id", storeid);
        params.put("page", "1");
        params.put("count", "5");
        EvaluationManager.getInstance().reqeustKpClockList(params, new BaseIF<EvaluationClockListEntity>() {
            @Override
            public void onSuccess(EvaluationClockListEntity response) {
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
            }
        });
    }

    @Override
    protected void onChangedTitleBarStyle(TextView leftView, TextView centerView, TextView rightView) {
        super.onChangedTitleBarStyle(leftView, centerView, rightView);
        leftView.setText(R.string.evaluation_xdt_14);
    }

    private void initView() {
        img_takephoto = (ImageView) findViewById(R.id.img_takephoto);
        tv_nophoto = (TextView) findViewById(R.id.tv_nophoto);
        lay_daodian = (LinearLayout) findViewById(R.id.lay_daodian);
        tv_daodian_left = (RadioButton) findViewById(R.id.tv_daodian_left);
        tv_daodian_right = (RadioButton) findViewById(R.id.tv_daodian_right);
        tv_daodian_left.setOnClickListener(this);
        tv_daodian_right.setOnClickListener(this);
        ImageLoaderUtils.loadImageViewRes(this, R.mipmap.icon_defalut_daodianphoto, img_takephoto);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_daodian_right) {
            arriveClock();
        } else if (id == R.id.tv_daodian_left) {
            tv_daodian_left.setChecked(false);
            initTakePhoto();
        }
    }

    /**
     * Called only after a successful arrival submission; it hides the loading view in both
     * callbacks, and on success replaces this screen with KpStartActivity.
     */
    private void evalulation() {
        showViewStubLoading();
        NameValueUtils params = new NameValueUtils();
        params.put("store_id", storeid);
        params.put("is_site", "2");
        EvaluationManager.getInstance().missionAllLoation(params, new BaseIF<EvaluationMissionLoactionEntity>() {
            @Override
            public void onSuccess(EvaluationMissionLoactionEntity response) {
                hideViewStubLoading();
                Intent intent = new Intent(TakePhotoDkActivity.this, KpStartActivity.class);
                intent.putExtra("storeName", storename);
                intent.putExtra("storeId", storeid);
                intent.putExtra("positionType", 32);
                // kpType is 0 when at least one location item comes back; a null data, a null list
                // or an empty list gives 24.
                if (response.data != null && response.data.items != null && response.data.items.size() > 0) {
                    intent.putExtra("kpType", 0);
                } else {
                    intent.putExtra("kpType", 24);
                }
                if (!TextUtils.isEmpty(bkhyh)) {
                    intent.putExtra("assess_user_ids", bkhyh);
                }
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
            }
        });

    }

    /**
     * Both the store id and an uploaded photo URL are required; each missing value shows its own
     * message and sends no request.
     */
    private void arriveClock() {
        if (TextUtils.isEmpty(storeid)) {
            showContent(this, R.string.evaluation_xdt_37);
            return;
        }
        if (TextUtils.isEmpty(arrive_imgurl)) {
            showContent(this, R.string.evaluation_xdt_38);
            return;
        }
        NameValueUtils params = new NameValueUtils();
        params.put("arrive_imgurl", arrive_imgurl);
        params.put("store_id", storeid);
        showViewStubLoading();
        EvaluationManager.getInstance().reqeustKpClockArrive(params, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity response) {
                // The next screen opens only after the location lookup succeeds; on its failure
                // the loading view is hidden.
                showContent(TakePhotoDkActivity.this, R.string.evaluation_xdt_39);
                evalulation();
                // Posted after evalulation() has sent its request, so other subscribers learn of
                // the check-in while the location lookup is still running.
                EventBus.getDefault().post(new CLockArriveSuccessBean());
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                showContent(TakePhotoDkActivity.this, R.string.evaluation_xdt_40);
                // On failure the loading view is hidden and arrive_imgurl is kept, so the user can
                // press the button again without retaking the photo.
                hideViewStubLoading();

            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_STOREID, storeid);
        outState.putString(EXTRA_STORENAME, storename);
        outState.putString(imageurl, arrive_imgurl);
        if (mHeaderFile != null) {
            outState.putString(BUNDLE_headerfile, mHeaderFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        storeid = savedInstanceState.getString(EXTRA_STOREID);
        storename = savedInstanceState.getString(EXTRA_STORENAME);
        arrive_imgurl = savedInstanceState.getString(imageurl);
        String headerPath = savedInstanceState.getString(BUNDLE_headerfile);
        // The path is only saved when a camera file existed, so a missing key leaves mHeaderFile
        // unchanged.
        if (headerPath != null) {
            mHeaderFile = new File(headerPath);
        }
    }

    /**
     * With camera permission held the camera opens at once; otherwise it opens from
     * onPermissionsGranted, which uses the same request code RequectCodes.CAMERA.
     */
    private void initTakePhoto() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            executeToOpenCamera();
        } else {
            checkPermission(getString(R.string.evaluation_str37), RequectCodes.CAMERA, Manifest.permission.CAMERA);
        }
    }

    private void executeToOpenCamera() {
        try {
            // The same file name is used for every shot, so a new capture overwrites any earlier
            // one left in the folder.
            mHeaderFile = new File(F.getScreenShotFile(),
                    "daodiandaka.jpg");
            // Request code 5 is checked in onActivityResult and then reused by renderPicture() as
            // its source type.
            startActivityForResult(FileProviderUtils.getImageCaptureIntent(this, mHeaderFile), 5);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures or other request codes are ignored, leaving the earlier photo and URL
        // as they were.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            renderPicture(requestCode, data);
        }

    }

    /**
     * Decodes in two passes: first only the bounds, to choose a sample size, and then the pixels.
     * Any exception hides the loading view and shows the same failure toast as a failed upload.
     */
    private void renderPicture(int requestCode, Intent data) {
        showViewStubLoading();
        try {
            BitmapFactory.Options options;
            Bundle param = new Bundle();
            int cropType = requestCode;
            Bitmap bitmap;
            param.putInt("crop_type", cropType);
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            String picPath = null;
            int degree = 0;
            // Source type 4 reads a content Uri through MediaStore to get a file path, with no
            // rotation; type 5 reads the camera file and takes its rotation from EXIF.
            if (cropType == 4) {
                param.putParcelable("crop_uri", data.getData());
                Uri uri = (Uri) param.getParcelable("crop_uri");
                picPath = convertUriToPath(uri);
                BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);
            } else if (cropType == 5) {
                L.i("andy", "当前照片路径：" + mHeaderFile.getAbsolutePath());
                L.i("andy", "是否存在：" + mHeaderFile.exists());
                picPath = mHeaderFile.getAbsolutePath();
                BitmapFactory.decodeFile(picPath, options);
                degree = readPictureDegree(picPath);
            }

            // Downsampling happens only when both sides exceed the screen. Example: a 4000x3000
            // photo on a 1080x1920 screen gives max(4000/1080, 3000/1920) = max(3, 1) = 3, and the
            // decoder rounds that down to a power of two, 2. A 4000x1000 photo keeps 1 because its
            // height fits.
            int inSampleSize = (options.outWidth > mScreenWidth && options.outHeight > mScreenHeight) ? 0 : 1;
            options.inSampleSize = (inSampleSize == 0) ? Math.max(options.outWidth / mScreenWidth, options.outHeight / mScreenHeight) : 1;
            options.inJustDecodeBounds = false;
            // The second pass always decodes from picPath, so both source types need a readable
            // file path.
            bitmap = BitmapFactory.decodeFile(picPath, options);
            bitmap = rotateHeaderImage(degree, bitmap);
            uploadPicToUPYun(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            hideViewStubLoading();
            Toast.makeText(TakePhotoDkActivity.this, R.string.evaluation_xdt_41, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up the file path and modified date of the image behind the Uri; the cursor is moved to
     * its first row without a check, so a Uri with no matching row throws, which renderPicture()
     * catches.
     */
    private String convertUriToPath(Uri uri) throws Exception {
        String[] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED};
        Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
        int actual_image_column_index = actualimagecursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        int datecol = actualimagecursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);
        actualimagecursor.moveToFirst();
        String string = actualimagecursor.getString(actual_image_column_index);
        Long date = actualimagecursor.getLong(datecol);
        stopManagingCursor(actualimagecursor);
        actualimagecursor.close();
        return string;
    }

    /**
     * The bitmap is rebuilt through a rotation matrix with filtering on; for 90 or 270 degrees the
     * width and height are swapped in the result.
     */
    private Bitmap rotateHeaderImage(int paramInt, Bitmap paramBitmap) {
        Matrix localMatrix = new Matrix();
        localMatrix.postRotate(paramInt);
        return Bitmap.createBitmap(paramBitmap, 0, 0,
                paramBitmap.getWidth(),
                paramBitmap.getHeight(), localMatrix, true);
    }

    /**
     * Maps the EXIF orientation to a clockwise angle. Only the three plain rotations are handled;
     * normal, missing, flipped and transposed values all give 0.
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

    private void uploadPicToUPYun(Bitmap bitmap) {
        showViewStubLoading();
        // The time-based name keeps uploads apart on the server and is also the remote file name
        // passed to upload().
        String exStr = "androiddk_" + DateUtils.getInstance().createTimeStrFileName() + ".jpg";
        final File file = F.createNewFile(F.getScreenShotFile(), exStr);
        // The photo is saved again as a new file before the camera file is deleted, so the upload
        // always reads the downscaled, rotated copy.
        BUtils.storePic(bitmap, file.getAbsolutePath(), false);
        F.deleteFile(mHeaderFile);
        // UPYun settings are fetched once and kept in AppMgrUtils; later uploads reuse them. If
        // the fetch fails, nothing is uploaded and the user sees the failure toast.
        if (AppMgrUtils.getInstance().getUPYun() == null) {
            CStoreManager.getInstance().requestUPYun(new IStoreDefaultCallback<IUPYun>() {
                @Override
                public void onStoreDefaultSuccess(IUPYun response) {
                    AppMgrUtils.getInstance().setUPYun(response);
                    upload(file, exStr);
                }

                @Override
                public void onStoreDefaultFailed(VolleyEntity volleyEntity) {
                    hideViewStubLoading();
                    Toast.makeText(TakePhotoDkActivity.this, R.string.evaluation_xdt_41, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            upload(file, exStr);
        }

    }

    /**
     * The URL stored in arrive_imgurl is built in two ways. On a private cloud it is
     * UPYunUtils.URL itself, and the picture path is the text between "//" and the end of ".com".
     * Otherwise it is UPYunUtils.URL plus "/" and the file name, and the picture path is
     * everything after "//".
     */
    private void upload(File file, final String name) {
        UPYunUtils.getInstance(AppMgrUtils.getInstance().getUPYun()).uploadPic(
                file.getAbsolutePath(), name, new UPYunUtils.UploadPicCB() {
                    @Override
                    public void onSuccess() {
                        hideViewStubLoading();
                        Intent intent = getIntent();
                        IShotPicture iShotPicture = new CShotPicture();
                        String path = null;
                        if (OtherConfigUtils.getInstance().isPrivateCloud(TakePhotoDkActivity.this)) {
                            iShotPicture.setPicPath(UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2, UPYunUtils.URL.indexOf(".com") + 4));
                            path = UPYunUtils.URL;
                        } else {
                            iShotPicture.setPicPath(UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2));
                            path = UPYunUtils.URL + "/" + name;
                        }
                        hideViewStubLoading();
                        // Only a successful upload sets arrive_imgurl, which allows arriveClock()
                        // to submit; the preview then loads from the remote URL and the no-photo
                        // hint is hidden.
                        arrive_imgurl = path;
                        ImageLoaderUtils.loadImageViewLoading(TakePhotoDkActivity.this, arrive_imgurl, img_takephoto, R.mipmap.icon_defalut_daodianphoto, R.mipmap.icon_defalut_daodianphoto);
                        tv_nophoto.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFail() {
                        hideViewStubLoading();
                        Toast.makeText(TakePhotoDkActivity.this, R.string.evaluation_xdt_41, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        L.i("lbin6666", "onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        L.i("lbin6666", "onPermissionsGranted");
        // Only the camera request code opens the camera, matching the code used in
        // initTakePhoto().
        if (requestCode == RequectCodes.CAMERA) {
            executeToOpenCamera();
        }

    }

    /**
     * EasyPermissions shows the title as its rationale text if it decides to explain the request
     * before asking again.
     */
    private void checkPermission(String title, int flag, String... permissions) {
        EasyPermissions.requestPermissions(
                this,
                title,
                flag,
                permissions);
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        L.i("lbin6666", "onPermissionsDenied");
        if (requestCode == RequectCodes.CAMERA) {
            // A camera denial leaves the screen without a photo; the dialog offers a way to grant
            // the permission in system settings.
            showPermissionToast(getString(R.string.evaluation_xdt_130));
        }
    }


    private void showPermissionToast(String text) {
        // The sure button opens this app's details page in system settings; if no activity handles
        // that intent the exception is only logged. The cancel button just dismisses the dialog.
        dialog = new DialogBuilder(this).title(getString(R.string.evaluation_xdt_76)).
                sureText(getString(R.string.evaluation_xdt_77))
                .message(text).setCancelable(true).setSureOnClickListener(new DialogBuilder.BtnClickListener() {
                    @Override
                    public void onclick(View v, Dialog d) {
                        if (d != null) {
                            d.dismiss();
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                // NEW_TASK starts the settings page in its own task, apart from
                                // this activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                L.i("scliang8888", "跳到应用设置界面Exception:" + e.getMessage());
                            }
                        }
                    }
                }).setCancelOnClickListener(new DialogBuilder.BtnClickListener() {
                    @Override
                    public void onclick(View v, Dialog d) {
                        if (d != null) {
                            d.dismiss();
                        }
                    }
                }).build();

        dialog.show();
    }
}
