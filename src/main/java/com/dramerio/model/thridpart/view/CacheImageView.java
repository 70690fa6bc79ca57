/*
 * ImageView that hands loading to ImageLoaderUtils and remembers the last requested url or path in
 * mImageUrl. Placeholder and error images fall back in a chain: the view's own error id, else its
 * own placeholder id, else the app-wide picture from AppMgrUtils. getBitmap reads back whichever
 * drawable is currently shown.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.util.ImageLoaderUtils;

import java.io.File;

/**
 * 经 ImageLoaderUtils 加载网络/本地图片（带缓存）的 ImageView，可设置加载中和加载失败时的默认图
 */
public class CacheImageView extends AppCompatImageView {
    private String mImageUrl;
    private int mDefImageResId;
    private int mErrorImageResId;

    public CacheImageView(Context context) {
        this(context, null);
    }

    public CacheImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CacheImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Set after super, so every constructor gets center-crop and it overrides a scaleType
        // given in the layout.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setDefImageResId(int resId) {
        mDefImageResId = resId;
    }

    public void setErrorImageResId(int resId) {
        mErrorImageResId = resId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String url) {
        setImageUrl(url, 0, 0);
    }

    /** 按 width x height 解码网络图片（0 为按控件大小） */
    public void setImageUrl(String url, int width, int height) {
        mImageUrl = url;
        // The sized loader is used only when both sizes are positive; (url, 200, 0) falls through
        // to the view-sized load.
        if (width > 0 && height > 0) {
            ImageLoaderUtils.loadImageViewLoadingSize(getContext(), url, width, height, this, defRes(), errorRes());
        } else {
            ImageLoaderUtils.loadImageViewLoading(getContext(), url, this, defRes(), errorRes());
        }
    }

    /** 显示本地图片文件 */
    public void setFilePath(String path, boolean reload) {
        // Reloads only when forced, when the path is null, or when it differs from the last one,
        // so repeated binds of the same file do no work.
        if (reload || path == null || !path.equals(mImageUrl)) {
            mImageUrl = path;
            // A null path is passed to the loader as a File with an empty path rather than as
            // null.
            ImageLoaderUtils.loadImageViewFile(getContext(), new File(path == null ? "" : path), this, defRes(), errorRes());
        }
    }

    private int defRes() {
        // 0 means not set, since 0 is never a valid resource id.
        return mDefImageResId != 0 ? mDefImageResId : AppMgrUtils.getInstance().getCachePicture();
    }

    private int errorRes() {
        return mErrorImageResId != 0 ? mErrorImageResId : defRes();
    }

    /** 当前显示的图片 */
    public Bitmap getBitmap() {
        Drawable d = getDrawable();
        // GlideBitmapDrawable is checked first because it is not a BitmapDrawable subclass; any
        // other drawable, or none, gives null.
        if (d instanceof GlideBitmapDrawable) return ((GlideBitmapDrawable) d).getBitmap();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }
}
