// Stand-in for the CJT2325 CameraView library (repackaged as com.library.camera), no Maven coordinate.
package com.library.camera.listener;

import android.graphics.Bitmap;

public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);
}
