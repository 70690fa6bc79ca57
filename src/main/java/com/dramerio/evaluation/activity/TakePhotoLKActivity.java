/*
 * Runs the screen for leaving a store visit: it shows the arrival record, lists items for this
 * store in pages, and sends a leave request with the ticked items and an optional photo URL. On
 * creation it loads the first page and starts location at the same time. The location result is
 * matched against nearby stores from the server, which either opens the photo section and the
 * camera or switches to the no-store layout. A captured photo is shrunk, rotated from its EXIF
 * data, saved, uploaded to UPYun, and its URL stored in arrive_imgurl, which the leave button
 * needs while the photo section is visible. nextpage, mIsRefresh and isLoadMore hold the paging
 * state shared by the refresh callbacks and the list request.
 */
package com.dramerio.evaluation.activity;

import android.Manifest;
import android.app.Activity;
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
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.frame.lib.log.F;
import com.frame.lib.log.L;
import com.frame.lib.utils.BUtils;
import com.frame.lib.utils.FileProviderUtils;
import com.dramerio.evaluation.adapter.KpTakePhotoAdapter;
import com.dramerio.evaluation.bean.CLockLeaveSuccessBean;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerEntity;
import com.dramerio.model.thridpart.module.bean.CShotPicture;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.module.bean.IUPYun;
import com.dramerio.model.thridpart.utils.AmapUtil;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.ypyun.UPYunUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ImageLoaderUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class TakePhotoLKActivity extends BaseTitleBarActivity implements View.OnClickListener, pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks, PullToRefreshListView.OnRefreshListener {

    /**
     * Intent extra keys; the same keys are reused as saved-state keys in onSaveInstanceState and
     * onRestoreInstanceState.
     */
    private static final String EXTRA_STOREID = "extra_storeid";
    private static final String EXTRA_arriveid = "extra_arriveid";
    private static final String EXTRA_arrivetime = "extra_arrivetime";
    private static final String EXTRA_arrivestorename = "extra_arrivestorename";
    private static final String BUNDLE_imageurl = "imageurl";
    private static final String BUNDLE_headerfile = "headerfile";
    TextView tv_nophoto;
    ImageView img_takephoto;
    RelativeLayout rel_takephoto;
    LinearLayout lay_daodian;
    RadioButton tv_daodian_left;
    RadioButton tv_daodian_right;
    TextView tv_arrivetime;
    TextView tv_leavetime;
    TextView tv_storename;
    LinearLayout lay_leavetime;
    LinearLayout lay_storename;

    LinearLayout lay_nostore;
    String storeid;
    String arriveid;
    String arrivetime;
    String arrivestorename;
    /**
     * Output file for the camera capture, kept across recreation so the result in onActivityResult
     * can still find it; it is deleted once the picture has been re-encoded for upload.
     */
    File mHeaderFile;
    /**
     * URL of the uploaded photo; set only after a successful upload, sent as leave_imgurl, and
     * required before leaving while the photo section is visible.
     */
    String arrive_imgurl;
    KpTakePhotoAdapter adapter;
    PullToRefreshListView pulllistview;
    /**
     * Page token sent as "page"; "1" restarts the list, and the server's next_page replaces it
     * after each non-empty page.
     */
    String nextpage = "1";
    /**
     * True for a pull-to-refresh (the adapter replaces its rows), false for load-more (rows are
     * appended); it also picks which finish call the list view gets.
     */
    boolean mIsRefresh;
    /**
     * Coordinates are stored as strings because they go straight into the nearby-store request
     * map.
     */
    private String lat;
    private String lng;

    /**
     * Cleared once the server returns an empty next_page, so later load-more pulls end at once
     * without a request.
     */
    private boolean isLoadMore = true;

    /**
     * The four strings are read back in onCreate; a missing store id makes leaveClock refuse with
     * a message.
     */
    public static void startActivity(Context context, String storeid,String arriveid, String arrivetime, String arrivestorename) {
        Intent intent = new Intent(context, TakePhotoLKActivity.class);
        intent.putExtra(EXTRA_STOREID, storeid);
        intent.putExtra(EXTRA_arriveid, arriveid);
        intent.putExtra(EXTRA_arrivetime, arrivetime);
        intent.putExtra(EXTRA_arrivestorename, arrivestorename);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before initView because initView writes the store name and arrival time
        // into their text views.
        storeid = getIntent().getStringExtra(EXTRA_STOREID);
        arriveid = getIntent().getStringExtra(EXTRA_arriveid);
        arrivetime = getIntent().getStringExtra(EXTRA_arrivetime);
        arrivestorename = getIntent().getStringExtra(EXTRA_arrivestorename);
        setContentView(R.layout.activity_takephotolk);
        initView();
        initLocation();
        // Runs after initView because onRefresh needs pulllistview and the adapter; the list
        // request and the location lookup then run in parallel.
        onRefresh(pulllistview);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tv_contentview, TextView tv_right, TextView tv_topright) {
        super.onChangedTitleBarStyle(tv_contentview, tv_right, tv_topright);
        tv_contentview.setText(R.string.evaluation_xdt_15);
    }

    private void initView() {
        tv_nophoto = findViewById(R.id.tv_nophoto);
        img_takephoto = findViewById(R.id.img_takephoto);
        rel_takephoto = findViewById(R.id.rel_takephoto);
        lay_daodian = findViewById(R.id.lay_daodian);
        tv_daodian_left = findViewById(R.id.tv_daodian_left);
        tv_daodian_right = findViewById(R.id.tv_daodian_right);
        tv_arrivetime = findViewById(R.id.tv_arrivetime);
        tv_leavetime = findViewById(R.id.tv_leavetime);
        tv_storename = findViewById(R.id.tv_storename);
        lay_leavetime = findViewById(R.id.lay_leavetime);
        lay_storename = findViewById(R.id.lay_storename);

        lay_nostore = findViewById(R.id.lay_nostore);
        pulllistview = findViewById(R.id.pulllistview);
        tv_daodian_left.setOnClickListener(this);
        tv_daodian_right.setOnClickListener(this);
        tv_storename.setText(arrivestorename);
        tv_arrivetime.setText(arrivetime);
        // The leave time shown is the time the screen opened, while each list request uses a fresh
        // current time as its end_time.
        tv_leavetime.setText(DateUtils.getInstance().createDateToYMDHMS());
        pulllistview.setOnRefreshListener(this);
        pulllistview.setCanPullUpAndDowm(true, true, true);
        adapter = new KpTakePhotoAdapter(this);
        pulllistview.setAdapter(adapter);
        // The photo slot starts with the default image until an upload replaces it.
        ImageLoaderUtils.loadImageViewRes(this, R.mipmap.icon_defalut_daodianphoto, img_takephoto);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When the photo section is shown, leaving needs an uploaded photo; when it is hidden
        // (location failed or store not nearby), leaving goes ahead without one.
        if (id == R.id.tv_daodian_right) {
            if (rel_takephoto.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(arrive_imgurl)) {
                    leaveClock();
                } else {
                    showContent(this, R.string.evaluation_xdt_38);
                }
            } else {
                leaveClock();
            }
        } else if (id == R.id.tv_daodian_left) {
            // Unchecking right away makes the radio button act as a plain button, so it can be
            // tapped again for a retake.
            tv_daodian_left.setChecked(false);
            initTakePhoto();
        }
    }

    /**
     * Builds the leave request from the current adapter rows and finishes the screen on success;
     * the photo URL and examine_ids are only added when present.
     */
    private void leaveClock() {
        if (TextUtils.isEmpty(storeid)) {
            showContent(this, R.string.evaluation_xdt_37);
            return;
        }
        NameValueUtils requestMap = new NameValueUtils();
        if (!TextUtils.isEmpty(arrive_imgurl)) {
            requestMap.put("leave_imgurl", arrive_imgurl);
        }
        requestMap.put("store_id", storeid);
        // Joins the ids of ticked rows with commas and drops the trailing comma, e.g. ticked ids
        // 12 and 15 give "12,15"; with nothing ticked the parameter is left out.
        StringBuffer examine_ids = new StringBuffer();
        List<EvaluationManagerEntity.Items> datas = adapter.getAllList();
        for (EvaluationManagerEntity.Items bean : datas) {
            if (bean.isCheck) {
                examine_ids.append(bean.examine_id).append(",");
            }
        }
        if (examine_ids.length() > 0) {
            examine_ids.deleteCharAt(examine_ids.length() - 1);
        }
        if (!TextUtils.isEmpty(examine_ids)) {
            requestMap.put("examine_ids", examine_ids.toString());
        }
        // arriveid links this leave to the arrival record passed in at launch.
        requestMap.put("unline_clock_id", arriveid);
        EvaluationManager.getInstance().reqeustKpClockLeave(requestMap, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                showContent(TakePhotoLKActivity.this, R.string.evaluation_xdt_127);
                // The event is posted before finish so listening screens can refresh after the
                // leave.
                EventBus.getDefault().post(new CLockLeaveSuccessBean());
                TakePhotoLKActivity.this.finish();
            }

            @Override
            public void onFailed(VolleyEntity errEntity) {
                showContent(TakePhotoLKActivity.this, R.string.evaluation_xdt_128);
                hideViewStubLoading();
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_STOREID, storeid);
        outState.putString(EXTRA_arriveid, arriveid);
        outState.putString(BUNDLE_imageurl, arrive_imgurl);
        if (mHeaderFile != null) {
            outState.putString(BUNDLE_headerfile, mHeaderFile.getAbsolutePath());
        }
        outState.putString(EXTRA_arrivetime, arrivetime);
        outState.putString(EXTRA_arrivestorename, arrivestorename);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        storeid = savedInstanceState.getString(EXTRA_STOREID);
        arriveid = savedInstanceState.getString(EXTRA_arriveid);
        arrive_imgurl = savedInstanceState.getString(BUNDLE_imageurl);
        String headerPath = savedInstanceState.getString(BUNDLE_headerfile);
        if (headerPath != null) {
            mHeaderFile = new File(headerPath);
        }
        arrivetime = savedInstanceState.getString(EXTRA_arrivetime);
        arrivestorename = savedInstanceState.getString(EXTRA_arrivestorename);
    }

    @Override
    public void onRefresh(PullToRefreshListView view) {
        nextpage = "1";
        mIsRefresh = true;
        isLoadMore = true;
        pulllistview.setCanPullUpAndDowm(true, true, true);
        requestModel();
    }

    @Override
    public void onLoadMore(PullToRefreshListView view) {
        // When isLoadMore is false, the load-more pull ends with code 2 without a request, the
        // same code used when a load-more page comes back empty.
        if (isLoadMore) {
            mIsRefresh = false;
            requestModel();
        } else {
            pulllistview.loadmoreFinish(2);
        }
    }

    /**
     * Requests 10 items per page for this store and this user, covering the time from arrival to
     * now.
     */
    private void requestModel() {
        NameValueUtils requestMap = new NameValueUtils();
        requestMap.put("page", nextpage);
        requestMap.put("count", "10");
        requestMap.put("store_ids", storeid);
        requestMap.put("start_time", arrivetime);
        requestMap.put("end_time", DateUtils.getInstance().createDateToYMDHMS());
        requestMap.put("user_id", AppMgrUtils.getInstance().getUserID());
        EvaluationManager.getInstance().kpmanageList(requestMap, new BaseIF<EvaluationManagerEntity>() {
            @Override
            public void onSuccess(EvaluationManagerEntity entity) {
                // A non-empty page updates the adapter and next_page; an empty next_page marks the
                // last page.
                if (entity.data != null && entity.data.items != null
                        && entity.data.items.size() > 0) {
                    List<EvaluationManagerEntity.Items> tempList = entity.data.items;
                    adapter.updateAdapter(tempList, mIsRefresh);
                    nextpage = entity.data.next_page;
                    finishRefreshOrLoadmore(0);
                    if (TextUtils.isEmpty(nextpage)) {
                        isLoadMore = false;
                    }
                } else {
                    // An empty refresh clears the list, while an empty load-more only ends the
                    // pull with code 2.
                    if (mIsRefresh) {
                        adapter.updateAdapter(new ArrayList<EvaluationManagerEntity.Items>(), mIsRefresh);
                        finishRefreshOrLoadmore(0);
                    } else {
                        pulllistview.loadmoreFinish(2);
                    }
                }
                // The list is hidden whenever the adapter has no rows, on success and on failure
                // alike.
                if (adapter.getCount() > 0) {
                    pulllistview.setVisibility(View.VISIBLE);
                } else {
                    pulllistview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(VolleyEntity errEntity) {
                // Code 1 is passed to whichever of refreshFinish or loadmoreFinish matches
                // mIsRefresh.
                finishRefreshOrLoadmore(1);
                if (adapter.getCount() > 0) {
                    pulllistview.setVisibility(View.VISIBLE);
                } else {
                    pulllistview.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Ends the pull animation that started the request, using the same status code for either
     * direction.
     */
    private void finishRefreshOrLoadmore(int type) {
        if (mIsRefresh) {
            pulllistview.refreshFinish(type);
        } else {
            pulllistview.loadmoreFinish(type);
        }
    }

    /**
     * Shows the photo section and leave time and hides the no-store views, the reverse of
     * locationFail, and then opens the camera once the permission is held.
     */
    private void initTakePhoto() {
        rel_takephoto.setVisibility(View.VISIBLE);
        lay_nostore.setVisibility(View.GONE);
        lay_storename.setVisibility(View.GONE);
        lay_leavetime.setVisibility(View.VISIBLE);
        tv_daodian_left.setVisibility(View.VISIBLE);

        // Request code RequectCodes.CAMERA is matched in the permission callbacks to open the
        // camera after the grant.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this, getString(R.string.evaluation_str37),
                    RequectCodes.CAMERA, Manifest.permission.CAMERA);
        } else {
            executeToOpenCamera();
        }
    }

    /**
     * The capture always goes to the same file name, so each new shot overwrites the last; request
     * code 5 is matched in onActivityResult, and failures are only printed, so no camera opens.
     */
    private void executeToOpenCamera() {
        try {
            File fileCameraFolder = F.getScreenShotFile();
            mHeaderFile = new File(fileCameraFolder, "lidiandaka.jpg");
            Intent intent = FileProviderUtils.getImageCaptureIntent(TakePhotoLKActivity.this, mHeaderFile);
            startActivityForResult(intent, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed capture with request code 5 is handled; a cancelled camera leaves the
        // earlier photo and URL in place.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            renderPicture(requestCode, data);
        }
    }

    /**
     * Decodes the picture in two passes, first for bounds only and then at reduced scale, rotates
     * it, and hands it to the upload; any exception hides the loading view and shows the failure
     * toast.
     */
    private void renderPicture(int requestCode, Intent data) {
        showViewStubLoading();
        try {
            String path = null;
            int degree = 0;
            Bundle extras = new Bundle();
            extras.putInt("crop_type", requestCode);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Request code 4 reads a content Uri from the intent and resolves it to a file path;
            // its degree stays 0, so only the capture branch is rotated from EXIF.
            if (requestCode == 4) {
                extras.putParcelable("crop_uri", data.getData());
                Uri imageUri = extras.getParcelable("crop_uri");
                path = convertUriToPath(imageUri);
                BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri),null, opts);
            } else if (requestCode == 5) {
                L.i("andy", "当前照片路径：" + mHeaderFile.getAbsolutePath());
                L.i("andy", "是否存在：" + mHeaderFile.exists());
                path = mHeaderFile.getAbsolutePath();
                // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no
                // pixels are loaded.
                BitmapFactory.decodeFile(path, opts);
                degree = readPictureDegree(path);
            }
            int width = opts.outWidth;
            int height = opts.outHeight;
            boolean widthLarger = width > mScreenWidth;
            boolean heightLarger = height > mScreenHeight;
            // Scaling only happens when both sides exceed the screen, e.g. 4000x3000 on a
            // 1080x1920 screen gives max(4000/1080, 3000/1920) = max(3, 1) = 3, while 4000x1500
            // stays at 1.
            boolean largerSize = widthLarger && heightLarger;
            int inSimpleSize = 1;
            if (!largerSize) {
                inSimpleSize = 1;
            } else {
                inSimpleSize = Math.max(width / mScreenWidth, height / mScreenHeight);
            }
            opts.inSampleSize = inSimpleSize;
            opts.inJustDecodeBounds = false;
            // The second decode reads from path, so the content Uri branch needs a file path that
            // can be read directly.
            Bitmap bmp = BitmapFactory.decodeFile(path, opts);
            bmp = rotateHeaderImage(degree, bmp);
            uploadPicToUPYun(bmp);
        } catch (Exception e) {
            e.printStackTrace();
            hideViewStubLoading();
            Toast.makeText(TakePhotoLKActivity.this, R.string.evaluation_xdt_41, Toast.LENGTH_SHORT).show();
        }

    }

    @SuppressWarnings("deprecation")
    private String convertUriToPath(Uri uri) throws Exception {
        String[] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED};
        String imagePath = null;
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        cursor.moveToFirst();
        imagePath = cursor
                .getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        cursor
                .getLong(cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
        stopManagingCursor(cursor);
        cursor.close();
        return imagePath;
    }

    /**
     * Rotates through a matrix into a new bitmap of the same source size; with degree 0 the matrix
     * leaves the pixels unchanged.
     */
    private Bitmap rotateHeaderImage(int degree, Bitmap bmp) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        return Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);
    }

    /**
     * Turns the EXIF orientation tag into a clockwise angle; a missing tag counts as normal, and
     * flipped or other values also give 0.
     */
    private int readPictureDegree(String path) throws Exception {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        int degree = 0;
        ExifInterface exifInterface = new ExifInterface(path);
        int orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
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
     * Re-encodes the bitmap into a new file named from the current time, deletes the raw capture,
     * and uploads; when no UPYun config is cached yet, it fetches and caches one first.
     */
    private void uploadPicToUPYun(Bitmap mHeaderImage) {
        showViewStubLoading();
        String name = "androidlk_" + DateUtils.getInstance().createTimeStrFileName() + ".jpg";
        File file = F.getScreenShotFile();
        file = F.createNewFile(file, name);

        BUtils.storePic(mHeaderImage, file.getAbsolutePath(), false);

        F.deleteFile(mHeaderFile);
        if (AppMgrUtils.getInstance().getUPYun() == null) {
            // Final copies let the callback reach the file and name after the config request
            // returns.
            final File finalFile = file;
            final String finalName = name;
            CStoreManager.getInstance().requestUPYun(new IStoreDefaultCallback<IUPYun>() {
                @Override
                public void onStoreDefaultSuccess(IUPYun entity) {
                    AppMgrUtils.getInstance().setUPYun(entity);
                    upload(finalFile, finalName);
                }

                @Override
                public void onStoreDefaultFailed(VolleyEntity errEntity) {
                    hideViewStubLoading();
                    Toast.makeText(TakePhotoLKActivity.this, R.string.evaluation_xdt_41, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            upload(file, name);
        }
    }

    private void upload(File fil, final String fileName) {
        // The upload uses the cached UPYun config, which uploadPicToUPYun makes sure is set before
        // calling here.
        UPYunUtils.getInstance(AppMgrUtils.getInstance().getUPYun()).uploadPic(fil.getAbsolutePath(), fileName, new UPYunUtils.UploadPicCB() {

            @Override
            public void onSuccess() {
                hideViewStubLoading();
                getIntent();
                IShotPicture shotPicture = new CShotPicture();
                String shotpicurl = "";
                // On a private cloud the stored path is the host part of UPYunUtils.URL up to
                // ".com" and the photo URL is URL itself; otherwise the path is URL without its
                // scheme and the photo URL adds "/" and the file name.
                if (OtherConfigUtils.getInstance().isPrivateCloud(TakePhotoLKActivity.this)) {
                    shotPicture.setPicPath(UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2, UPYunUtils.URL.indexOf(".com") + 4));
                    shotpicurl = UPYunUtils.URL;
                } else {
                    shotPicture.setPicPath(UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2));
                    shotpicurl = UPYunUtils.URL + "/" + fileName;
                }
                hideViewStubLoading();
                // Storing the URL here is what lets the leave button pass its photo check.
                arrive_imgurl = shotpicurl;
                ImageLoaderUtils.loadImageViewLoading(TakePhotoLKActivity.this, arrive_imgurl, img_takephoto,
                        R.mipmap.icon_defalut_daodianphoto, R.mipmap.icon_defalut_daodianphoto);
                tv_nophoto.setVisibility(View.GONE);
            }


            @Override
            public void onFail() {
                hideViewStubLoading();
                Toast.makeText(TakePhotoLKActivity.this, R.string.evaluation_xdt_41, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Location permissions checked by initLocation and requested with the GROUP_LOCATION code.
     */
    String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private void initLocation() {
        // Request code RequectCodes.GROUP_LOCATION re-runs initLocation once granted, which then
        // starts location.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.evaluation_str2),
                    RequectCodes.GROUP_LOCATION, perms);
        } else {
            // The loading view stays up until the location listener or the nearby-store request
            // hides it.
            showViewStubLoading();
            AmapUtil.getInstance().startLocation(new MyLocationListenner());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied with the same request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        L.i("lbin6666", "onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        L.i("lbin6666", "onPermissionsGranted");
        switch (requestCode) {
            case RequectCodes.CAMERA:
                executeToOpenCamera();
                break;
            case RequectCodes.GROUP_LOCATION:
                initLocation();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        L.i("lbin6666", "onPermissionsDenied");
        switch (requestCode) {
            // A camera refusal only shows a toast; the photo section stays visible, so onClick
            // still asks for a photo before leaving.
            case RequectCodes.CAMERA:
                Toast.makeText(this, getString(R.string.evaluation_xdt_129),
                        Toast.LENGTH_SHORT).show();
                break;
            case RequectCodes.GROUP_LOCATION:
                // A location refusal switches to the no-store layout, which lets the user leave
                // without a photo.
                locationFail();
                Toast.makeText(this, getString(R.string.evaluation_xdt_131),
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Handles location updates; location is stopped after the first non-null result, so only one
     * fix is used.
     */
    private class MyLocationListenner implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location == null) {
                locationFail();
                Toast.makeText(TakePhotoLKActivity.this, getString(R.string.evaluation_str54),
                        Toast.LENGTH_SHORT).show();
                hideViewStubLoading();
                return;
            }
            AmapUtil.getInstance().stopLocation();
            // A latitude or longitude of exactly 0.0 is treated as no fix and handled like a
            // failure.
            if (0.0 != location.getLatitude() && 0.0 != location.getLongitude()) {
                lat = String.valueOf(location.getLatitude());
                lng = String.valueOf(location.getLongitude());
                reqquestStore();
            } else {
                locationFail();
                Toast.makeText(TakePhotoLKActivity.this, getString(R.string.evaluation_str54),
                        Toast.LENGTH_SHORT).show();
                hideViewStubLoading();
            }
        }
    }

    /**
     * Hides the photo section and shows the no-store views; with the photo section hidden, onClick
     * allows leaving without a photo.
     */
    private void locationFail() {
        rel_takephoto.setVisibility(View.GONE);
        lay_nostore.setVisibility(View.VISIBLE);
        lay_storename.setVisibility(View.VISIBLE);
        lay_leavetime.setVisibility(View.GONE);
        tv_daodian_left.setVisibility(View.GONE);
    }

    /**
     * Sends the current coordinates to get nearby stores and decides from the reply whether a
     * photo is offered.
     */
    private void reqquestStore() {
        NameValueUtils requestMap = new NameValueUtils();
        showViewStubLoading();
        requestMap.put("lng", lng);
        requestMap.put("lat", lat);

        EvaluationManager.getInstance().builderUrlStore(requestMap, new BaseIF<EvaluationEntity>() {
            @Override
            public void onSuccess(EvaluationEntity entity) {
                hideViewStubLoading();
                // Photo upload is only offered when the current store is among the nearby stores
                boolean isTheStore = false;
                if (entity != null && entity.getData() != null) {
                    for (EvaluationEntity.Data entityDatas : entity.getData()) {
                        // storeid is the receiver here, so a matching row needs the same store_id
                        // as the store passed at launch.
                        if (storeid.equals(entityDatas.store_id)) {
                            isTheStore = true;
                            break;
                        }
                    }
                }
                if (isTheStore) {
                    initTakePhoto();
                } else {
                    locationFail();
                }
            }

            @Override
            public void onFailed(VolleyEntity errEntity) {
                hideViewStubLoading();
                // locationFail runs last, so the layout ends in the no-store state, while
                // initTakePhoto's camera permission request or camera launch still runs.
                initTakePhoto();
                locationFail();
            }
        });
    }
}
