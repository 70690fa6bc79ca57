/*
 * Lazily created singleton that routes image loading to a pluggable ImageLoader and opens the list
 * or camera selection screens for a result. init must be called before displayImage does anything.
 * The navigation methods accept either an Activity or an androidx Fragment as the caller.
 */
package com.dramerio.model.view.imgsel;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dramerio.model.view.imgsel.common.ImageLoader;
import com.dramerio.model.view.imgsel.config.ISCameraConfig;
import com.dramerio.model.view.imgsel.config.ISListConfig;
import com.dramerio.model.view.imgsel.ui.ISCameraActivity;
import com.dramerio.model.view.imgsel.ui.ISListActivity;

public class ISNav {

    private static ISNav instance;
    private ImageLoader loader;

    /**
     * Double-checked locking: the unsynchronized null check skips the lock once the instance
     * exists, and the second check inside the lock stops two threads from both creating it.
     */
    public static ISNav getInstance() {
        // 双重锁
        if (instance == null) {
            synchronized (ISNav.class) {
                if (instance == null) {
                    instance = new ISNav();
                }
            }
        }
        return instance;
    }

    public void init(ImageLoader loader) {
        this.loader = loader;
    }

    /**
     * Silently does nothing until init has supplied a loader.
     */
    public void displayImage(Context context, String requestPath, ImageView imageView) {
        if (loader != null) {
            loader.displayImage(context, requestPath, imageView);
        }
    }

    /**
     * The caller may be an Activity or an androidx Fragment so the result returns to it; any other
     * object, including null, is ignored without starting anything.
     */
    public void toListActivity(Object context, ISListConfig config, int requestCode) {
        if (context instanceof Activity) {
            ISListActivity.startForResult((Activity) context, config, requestCode);
        } else if (context instanceof Fragment) {
            ISListActivity.startForResult((Fragment) context, config, requestCode);
        }
    }

    public void toCameraActivity(Object context, ISCameraConfig config, int requestCode) {
        if (context instanceof Activity) {
            ISCameraActivity.startForResult((Activity) context, config, requestCode);
        } else if (context instanceof Fragment) {
            ISCameraActivity.startForResult((Fragment) context, config, requestCode);
        }
    }

}
