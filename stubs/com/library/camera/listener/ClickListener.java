// Stand-in for the CJT2325 CameraView library (repackaged as com.library.camera), no Maven coordinate.
package com.library.camera.listener;

public interface ClickListener {
    void onClick();
}
