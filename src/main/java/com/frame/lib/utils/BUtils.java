/*
 * Bitmap helpers: decode a file with optional power-of-two downsampling, rescale by a ratio or to
 * a fixed size, and write a JPEG at quality 90.
 */
package com.frame.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片读取、缩放、保存
 */
public class BUtils {

    /**
     * 读取图片；maxSize > 0 时按采样缩到长边不超过 maxSize
     */
    public static Bitmap createBitmap(String path, int maxSize) {
        if (maxSize <= 0) return BitmapFactory.decodeFile(path);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // The loop doubles sample while the long side, divided by the next power of two, is still
        // at least maxSize. For 4000x3000 and maxSize 1000 it goes 1, 2, 4 and stops, decoding at
        // 1000x750.
        int sample = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= maxSize) sample *= 2;
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    public static Bitmap scale(Bitmap bitmap, float ratio) {
        // A null bitmap, or a ratio of zero or less, comes back unchanged.
        if (bitmap == null || ratio <= 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        return scale(bitmap, width, height);
    }

    public static boolean storePic(Bitmap bitmap, String path) {
        return storePic(bitmap, path, false);
    }

    /**
     * 保存为 JPEG；recycle 为 true 时保存后回收 bitmap
     */
    public static boolean storePic(Bitmap bitmap, String path, boolean recycle) {
        if (bitmap == null || path == null) return false;
        File file = new File(path);
        // Missing parent folders are created first so the output stream can open.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception e) {
            }
            // This runs in finally after compress has produced the return value, so with recycle
            // true the bitmap is recycled even when saving failed.
            if (recycle) bitmap.recycle();
        }
    }
}
