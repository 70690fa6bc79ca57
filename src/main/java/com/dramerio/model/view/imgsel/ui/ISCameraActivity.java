/*
 * Trampoline activity with no layout. onCreate picks a cache file and launches the camera for it,
 * and onActivityResult returns that file's path under ISListActivity.INTENT_RESULT. Saved state
 * keeps the path, so a recreated activity still finds the photo. If no camera app resolves the
 * intent or the capture fails, it finishes without setting a result, and the caller sees
 * RESULT_CANCELED.
 */
package com.dramerio.model.view.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dramerio.model.view.imgsel.config.ISCameraConfig;
import com.frame.lib.utils.FileProviderUtils;

import java.io.File;

/**
 * 拍照取图：打开相机拍一张照片，返回 Intent 中 "result" 为照片文件路径
 */
public class ISCameraActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;
    private File mFile;

    public static void startForResult(Activity activity, ISCameraConfig config, int requestCode) {
        Intent intent = new Intent(activity, ISCameraActivity.class);
        intent.putExtra("config", config);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Fragment fragment, ISCameraConfig config, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ISCameraActivity.class);
        intent.putExtra("config", config);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated while the camera is open: restore the path and wait for onActivityResult
        // instead of launching the camera a second time.
        if (savedInstanceState != null && savedInstanceState.getString("file") != null) {
            mFile = new File(savedInstanceState.getString("file"));
            return;
        }
        // Uses the external cache when available and the internal cache otherwise; the timestamp
        // in the name keeps successive shots apart.
        mFile = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        Intent intent = FileProviderUtils.getImageCaptureIntent(this, mFile);
        if (intent.resolveActivity(getPackageManager()) == null) {
            finish();
            return;
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mFile != null) {
            outState.putString("file", mFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The exists check keeps an OK result with no file from being reported.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && mFile.exists()) {
            setResult(RESULT_OK, new Intent().putExtra(ISListActivity.INTENT_RESULT, mFile.getAbsolutePath()));
        }
        finish();
    }
}
