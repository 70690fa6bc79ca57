/*
 * Lets the user pick gallery images, uploads the chosen ones to UPYun storage and returns their
 * remote URLs to the caller. startForResult passes the selection limit, and onCreate reads it.
 * After the storage permission check, a background thread queries MediaStore and the grid adapter
 * is built on the UI thread. Checks from the adapter arrive in onItemCheck and are kept in
 * selects. The confirm button fetches UPYun credentials if AppMgrUtils has none, starts one upload
 * per selected path, and finishes with RESULT_OK once every upload has reported back, carrying the
 * successful URLs under IMAGES.
 */
package com.dramerio.model.thridpart.activity.common;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.adapter.BenzMediaAdapter;
import com.dramerio.model.thridpart.bean.BenzMedia;
import com.dramerio.model.thridpart.module.bean.CShotPicture;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.module.bean.IUPYun;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.ypyun.UPYunUtils;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PicturePickerActivity extends BaseTitleBarActivity implements BenzMediaAdapter.OnItemClickListener {
    private GridView gridView;
    private BenzMediaAdapter myAdapter;
    private ArrayList<BenzMedia> allPhotosTemp;
    private ContentResolver contentResolver;
    /**
     * Intent extra keys: SELECT_COUNT carries the limit into this screen, and IMAGES carries the
     * uploaded URL list back out.
     */
    public static final String SELECT_COUNT = "canSelectCount";
    public static final String IMAGES = "images";
    private int canSelectCount;
    /**
     * Local file paths currently checked in the grid, in check order; they are added and removed
     * only through onItemCheck.
     */
    private ArrayList<String> selects = new ArrayList<>();
    /**
     * Remote URLs of uploads that succeeded, appended in the order their callbacks arrive, which
     * may differ from the order of selects.
     */
    private ArrayList<String> pictures = new ArrayList<>();

    /**
     * The caller receives the result in onActivityResult with the given requestCode;
     * canSelectCount is the most images that can be confirmed.
     */
    public static void startForResult(Activity activity, int canSelectCount, int requestCode) {
        Intent intent = new Intent(activity, PicturePickerActivity.class);
        intent.putExtra(SELECT_COUNT, canSelectCount);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_picker);
        // Order matters: the limit must be read and the grid found before initAfter may start the
        // photo query that fills it.
        initBundle();
        initView();
        initAfter();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tv_title, TextView img_back, TextView tv_left, TextView tv_right) {
        super.onChangedTitleBarStyle(tv_title, img_back, tv_left, tv_right);
        tv_title.setText(R.string.comm_choose_photo);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextColor(getResources().getColor(R.color.textcolorFF860D));
        tv_right.setText(R.string.comm_sure);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        // Only a count strictly above the limit is refused, so exactly canSelectCount images are
        // accepted; with a limit of 3, four checked items give the toast and three go on to
        // upload.
        if (selects.size() > canSelectCount) {
            Toast.makeText(this, getString(R.string.comm_most_choose) + canSelectCount + getString(R.string.comm_count_photo), Toast.LENGTH_SHORT).show();
        } else {
            upload();
        }
    }

    private void upload() {
        // Credentials are cached on AppMgrUtils after the first request, so later pickers skip the
        // network call.
        if (AppMgrUtils.getInstance().getUPYun() == null) {
            CStoreManager.getInstance().requestUPYun(new IStoreDefaultCallback<IUPYun>() {
                @Override
                public void onStoreDefaultSuccess(IUPYun entity) {
                    AppMgrUtils.getInstance().setUPYun(entity);
                    uploadImages();
                }

                @Override
                public void onStoreDefaultFailed(VolleyEntity entity) {
                    // Failing to get credentials ends the picker with RESULT_CANCELED and no data.
                    hideViewStubLoading();
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
        } else {
            uploadImages();
        }
    }

    /**
     * Counts finished uploads, successful or failed; it is compared with selects.size() to detect
     * the last callback.
     */
    private int uploadIndex;

    private void uploadImages() {
        showViewStubLoading();
        uploadIndex = 0;
        // With nothing selected no callback would fire, so the empty result is returned at once.
        if (selects.isEmpty()) {
            hideViewStubLoading();
            Intent intent = new Intent();
            intent.putStringArrayListExtra(IMAGES, pictures);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        for (String path : selects) {
            File localFile = new File(path);
            // The remote name is built from DateUtils' time string plus ".jpg"; the local file's
            // own name is not used.
            final String fileName = DateUtils.getInstance().createTimeStrFileName() + ".jpg";
            upload(localFile, fileName);
        }
    }

    private void upload(File localFile, final String fileName) {
        // Uses the UPYun credentials cached in AppMgrUtils, which upload() has set before this
        // point.
        final UPYunUtils instance = UPYunUtils.getInstance(AppMgrUtils.getInstance().getUPYun());
        final String filePath = localFile.getAbsolutePath();
        instance.uploadPic(filePath, fileName, new UPYunUtils.UploadPicCB() {
            @Override
            public void onSuccess() {
                IShotPicture cShotPicture = new CShotPicture();
                String path;
                // Private-cloud mode stores only the host part of UPYunUtils.URL (the text after
                // "//" up to and including ".com") and returns the base URL itself. Otherwise the
                // picture path is everything after "//", and the returned URL is the base URL plus
                // "/" and the generated file name.
                if (OtherConfigUtils.getInstance().isPrivateCloud(PicturePickerActivity.this)) {
                    cShotPicture.setPicPath(UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//")+2, UPYunUtils.URL.indexOf(".com")+4));
                    path = UPYunUtils.URL;
                } else {
                    cShotPicture.setPicPath(UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//")+2));
                    path = UPYunUtils.URL + "/" + fileName;
                }
                pictures.add(path);
                // Both callbacks advance the counter, so the activity finishes after the last
                // upload whichever way it ends; with three selected files and one failing, the
                // third callback finishes with two URLs.
                uploadIndex++;
                if (uploadIndex >= selects.size()) {
                    hideViewStubLoading();
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra(IMAGES, pictures);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onFail() {
                // A failed upload adds no URL but still counts, and the result is still RESULT_OK,
                // so the caller gets fewer URLs than images selected.
                uploadIndex++;
                if (uploadIndex >= selects.size()) {
                    hideViewStubLoading();
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra(IMAGES, pictures);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

    }

    protected void initBundle() {
        // A missing extra gives 0.
        canSelectCount = getIntent().getIntExtra(SELECT_COUNT, 0);
    }

    protected void initView() {
        gridView = findViewById(R.id.gridView);
    }

    protected void initAfter() {
        contentResolver = getContentResolver();
        requestPower();
    }

    public void requestPower() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 ties this to the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            getAllPhotos();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The gallery is loaded whether the permission was granted or denied; if denied, the query
        // may return nothing.
        if (requestCode == 1) {
            getAllPhotos();
        }
    }

    /**
     * This queries images only. It runs off the UI thread and hands the list to
     * the adapter back on the UI thread.
     */
    private void getAllPhotos() {
        showViewStubLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Rebuilt on each call, then handed to the adapter; the UI thread reads it only
                // after this thread posts initAdapter.
                allPhotosTemp = new ArrayList<BenzMedia>();
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Cursor mCursor = null;
                try {
                    mCursor = contentResolver.query(mImageUri, null,
                            MediaStore.Images.Media.MIME_TYPE + "=? or "
                                    + MediaStore.Images.Media.MIME_TYPE + "=?",
                            new String[]{"image/jpeg", "image/png"}, MediaStore.Images.ImageColumns.DATE_MODIFIED);
                } catch (SecurityException e) {
                    // Without the storage permission the query may be refused; the grid stays empty.
                }
                if (mCursor != null) {
                    while (mCursor.moveToNext()) {
                        // 获取图片的路径
                        String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        long time = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED));
                        // The second BenzMedia argument is always 0 here.
                        allPhotosTemp.add(new BenzMedia(path, 0, time));
                    }
                    mCursor.close();
                }
                // 排序
                Collections.sort(allPhotosTemp, new Comparator<BenzMedia>() {
                    @Override
                    public int compare(BenzMedia lhs, BenzMedia rhs) {
                        return (int) (lhs.mTime - rhs.mTime);
                    }
                });
                PicturePickerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideViewStubLoading();
                        initAdapter();
                    }
                });
            }
        }).start();
    }

    private void initAdapter() {
        // The adapter receives the same selects list object, so the grid's checks and the list
        // used for upload refer to one list.
        myAdapter = new BenzMediaAdapter(this, allPhotosTemp, selects, this);
        gridView.setAdapter(myAdapter);
        // Tells the adapter how many are checked and what the limit is; it is called again on
        // every check change.
        myAdapter.setSelectCount(selects.size(), canSelectCount);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Toast.makeText(PicturePickerActivity.this, getString(R.string.comm_click) + allPhotosTemp.get(i).mPath, Toast.LENGTH_SHORT).show();
            }
        });
        // Scrolls to the end of the grid, where the newest photos are after sorting.
        gridView.setSelection(allPhotosTemp.size());
    }

    @Override
    public void onItemCheck(String path, boolean isCheck) {
        // Each check appends the path and each uncheck removes its first equal entry. This method
        // does not enforce the limit; the confirm button does.
        if (isCheck) {
            selects.add(path);
        } else {
            selects.remove(path);
        }
        myAdapter.setSelectCount(selects.size(), canSelectCount);
        Log.e("benz", "已选：" + selects.size() + "，可选：" + canSelectCount);
    }
}
