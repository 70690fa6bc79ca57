/*
 * Hosts a full-screen camera view that either takes a photo or records a video, based on two
 * boolean intent extras, and returns the saved file paths to the caller. onCreate sets up the view
 * and registers the listeners. Each capture is saved as a timestamp-named JPEG, and its path goes
 * back through setResult with RESULT_OK before the activity finishes. The activity's onResume and
 * onPause are passed on to the camera view, which is why the view must be assigned in onCreate
 * first.
 */
package com.dramerio.model.thridpart.activity.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.frame.lib.log.F;
import com.frame.lib.utils.BUtils;
import com.library.camera.JCameraView;
import com.library.camera.listener.ClickListener;
import com.library.camera.listener.JCameraListener;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.utils.DateUtils;

import java.io.File;

public class CommCameraActivity extends BaseActivity {
    public static final String EXTRA_STATE_CAPTURE = "EXTRA_STATE_CAPTURE";
    public static final String BUTTON_STATE_RECORDER = "BUTTON_STATE_RECORDER";
    private JCameraView jCameraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_main);
        jCameraView = (JCameraView) findViewById(R.id.jcameraview);
        // Both extras default to false. Recorder only gives 258 with the long-press tip. Capture
        // only, or neither extra, gives 257 with the tap tip. Both true gives 259, and no tip is
        // set here. For example, an intent carrying only EXTRA_STATE_CAPTURE=true lands in the
        // second branch.
        if (getIntent().getBooleanExtra(BUTTON_STATE_RECORDER, false) && !getIntent().getBooleanExtra(EXTRA_STATE_CAPTURE, false)) {
            jCameraView.setFeatures(258);
            jCameraView.setTip("长按录像");
        } else if (getIntent().getBooleanExtra(EXTRA_STATE_CAPTURE, false) && !getIntent().getBooleanExtra(BUTTON_STATE_RECORDER, false)) {
            jCameraView.setFeatures(257);
            jCameraView.setTip("轻触拍照");
        } else if (!getIntent().getBooleanExtra(EXTRA_STATE_CAPTURE, false) && !getIntent().getBooleanExtra(BUTTON_STATE_RECORDER, false)) {
            jCameraView.setFeatures(257);
            jCameraView.setTip("轻触拍照");
        } else {
            jCameraView.setFeatures(259);
        }
        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // Finishing here sets no result, so the caller gets Android's default
                // RESULT_CANCELED.
                CommCameraActivity.this.finish();
            }
        });
        //设置视频保存路径
        jCameraView.setSaveVideoPath(getExternalFilesDir("").getAbsolutePath() + File.separator + "JCamera");
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                Log.i("JCameraView", "bitmap = " + bitmap.getWidth());
                // The file goes in the directory returned by F.getScreenShotFile(), and its
                // absolute path is what the caller reads from "photoUrl".
                String picName = DateUtils.getInstance().createTimeStrFileName() + "_jcamera.jpg";
                File cacheFile = F.createNewFile(F.getScreenShotFile(), picName);
                BUtils.storePic(bitmap, cacheFile.getAbsolutePath(), false);
                Intent intent = new Intent();
                intent.putExtra("photoUrl", cacheFile.getAbsolutePath());
                // With "isPhoto" true, no "videoUrl" extra is added, so the caller should check
                // this flag first.
                intent.putExtra("isPhoto", true);
                setResult(RESULT_OK, intent);
                CommCameraActivity.this.finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                //获取视频路径
                Log.i("JCameraView", "url = " + url);
                // For a recording, the first frame is stored as a JPEG thumbnail under "photoUrl".
                // "videoUrl" carries the path the camera view reports for the video.
                String picName = DateUtils.getInstance().createTimeStrFileName() + "_jcamera.jpg";
                File cacheFile = F.createNewFile(F.getScreenShotFile(), picName);
                BUtils.storePic(firstFrame, cacheFile.getAbsolutePath(), false);
                Intent intent = new Intent();
                intent.putExtra("photoUrl", cacheFile.getAbsolutePath());
                intent.putExtra("isPhoto", false);
                intent.putExtra("videoUrl", url);
                setResult(RESULT_OK, intent);
                CommCameraActivity.this.finish();
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    protected void onStart() {
        super.onStart();
        // API 19 is Android 4.4, which supports sticky immersive mode. These flags hide the status
        // and navigation bars and lay the content out behind them, while older versions only hide
        // the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            //判断当前版本大于等于4.4
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(flag);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera view is told about each resume and pause here and in onPause, so its own
        // state follows the activity's visibility.
        jCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jCameraView.onPause();
    }
}
