/*
 * Bitmap helper that stretches an image to an exact size.
 */
package com.dramerio.play.support;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BUtils {
    /**
     * 缩放图片到指定宽高
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so the aspect ratio is not kept; e.g. 200x100 to 100x100
        // gives factors 0.5 and 1.0. The true flag turns on filtering.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
