/*
 * Process-wide camera holder for scanning. init() must run before get() returns non-null, and
 * openDriver opens the default camera on first use and binds the preview surface. startPreview and
 * stopPreview toggle the preview, and closeDriver stops it and releases the camera. mPreviewing
 * blocks a double start or stop and gates single-frame requests.
 */
package com.dramerio.model.thridpart.scan.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 扫码用的相机: 打开/关闭, 预览, 闪光灯, 取一帧预览数据. 没有相机时 getCamera() 为 null.
 */
public final class CameraManager {
    private static CameraManager sCameraManager;
    private final Context mContext;
    private Camera mCamera;
    private boolean mPreviewing;

    private CameraManager(Context context) {
        this.mContext = context;
    }

    public static void init(Context context) {
        if (sCameraManager == null) {
            // Holds the application context when one exists; any init call after the first is
            // ignored.
            sCameraManager = new CameraManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    public static CameraManager get() {
        return sCameraManager;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (mCamera == null) {
            try {
                // Camera.open() opens the first back-facing camera; a RuntimeException, such as
                // one for a camera in use, is rethrown as an IOException.
                mCamera = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException(e);
            }
            if (mCamera == null) {
                throw new IOException("no camera");
            }
        }
        // Calling again with another holder rebinds the preview without reopening the camera.
        if (holder != null) {
            mCamera.setPreviewDisplay(holder);
        }
    }

    public void closeDriver() {
        if (mCamera != null) {
            stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void startPreview() {
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
        }
    }

    public void stopPreview() {
        if (mCamera != null && mPreviewing) {
            // Clears any pending one-shot callback so no frame is delivered after the preview
            // stops.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mPreviewing = false;
        }
    }

    /** 打开/关闭闪光灯常亮 */
    public void torch(boolean on) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(parameters);
    }

    /** 预览中时, 下一帧交给 callback */
    public void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (mCamera != null && mPreviewing) {
            // The callback fires once, so continuous scanning must request again for each frame;
            // the request is ignored when there is no preview.
            mCamera.setOneShotPreviewCallback(callback);
        }
    }
}
