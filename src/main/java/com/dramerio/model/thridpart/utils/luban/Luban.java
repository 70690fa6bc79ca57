/*
 * Builder-style image compressor. with() creates a fresh instance, the chained setters fill its
 * fields, and launch() runs compress() on a new thread, posting onStart and then onSuccess or
 * onError to the main looper. compress() hands back the source file unchanged when the filter
 * rejects it or it is no larger than ignoreBy KB. Otherwise it downsamples by powers of two and
 * writes a quality-60 JPEG into the target directory, or the cache directory when none is set.
 */
package com.dramerio.model.thridpart.utils.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片压缩：按长边采样缩小后存为 JPEG；小于 ignoreBy（KB）或被 filter 排除的图片不压缩
 */
public class Luban {
    private final Context mContext;
    private String mPath;
    /**
     * Threshold in KB: the default 100 leaves files of up to 102400 bytes untouched.
     */
    private int mIgnoreSize = 100;
    private String mTargetDir;
    private CompressionPredicate mPredicate;
    private OnCompressListener mListener;

    private Luban(Context context) {
        mContext = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        mPath = path;
        return this;
    }

    public Luban ignoreBy(int size) {
        mIgnoreSize = size;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        mTargetDir = targetDir;
        return this;
    }

    public Luban filter(CompressionPredicate predicate) {
        mPredicate = predicate;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    public void launch() {
        final Handler handler = new Handler(Looper.getMainLooper());
        // onStart is posted before the worker starts, and Handler posts run in order, so onStart
        // always reaches the main thread before the result.
        if (mListener != null) handler.post(mListener::onStart);
        new Thread(() -> {
            try {
                final File result = compress();
                if (mListener != null) handler.post(() -> mListener.onSuccess(result));
            } catch (final Throwable e) {
                if (mListener != null) handler.post(() -> mListener.onError(e));
            }
        }).start();
    }

    private File compress() throws Exception {
        File source = new File(mPath);
        // The size is computed as a long (100 * 1024L = 102400). A file that does not exist has
        // length 0 and is returned as the result.
        if ((mPredicate != null && !mPredicate.apply(mPath)) || source.length() <= mIgnoreSize * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mPath, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longSide / (sample * 2) >= 1280) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(mPath, options);
        // decodeFile returns null for unreadable or non-image data; the exception reaches the
        // caller through onError.
        if (bitmap == null) throw new IllegalArgumentException("cannot decode " + mPath);
        File dir = mTargetDir != null ? new File(mTargetDir) : mContext.getCacheDir();
        dir.mkdirs();
        // The name is the current millis plus a random 0-999 suffix, so two runs in the same
        // millisecond usually still get distinct files.
        File target = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        }
        // The pixel memory is freed only after the stream has closed and the bitmap is no longer
        // needed.
        bitmap.recycle();
        return target;
    }
}
