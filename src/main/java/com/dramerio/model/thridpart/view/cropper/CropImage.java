/*
 * Places a centered square crop box on a CropImageView and cuts the boxed region out of the
 * bitmap. crop stores the bitmap and hands the view the starting box in bitmap pixel coordinates.
 * The user may then move or resize the box in the view, and cropAndSave reads the view's current
 * box back, cuts that region out and scales it. crop must run before cropAndSave; otherwise there
 * is no bitmap and cropAndSave returns null.
 */
package com.dramerio.model.thridpart.view.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;

/**
 * 正方形裁剪：在 CropImageView 上放一个居中的正方形裁剪框，cropAndSave 取出框内图片并缩放到指定大小
 */
public class CropImage {
    private final CropImageView mCropImageView;
    private int mCropWidth;
    private Bitmap mBitmap;

    public CropImage(Context context, CropImageView imageView, Handler handler) {
        mCropImageView = imageView;
    }

    /** 裁剪框的边长（图片像素），0 为图片短边的 4/5 */
    public void setCropWidth(int cropWidth) {
        mCropWidth = cropWidth;
    }

    public void crop(Bitmap bitmap) {
        mBitmap = bitmap;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // The side is the smaller of the bitmap's short side and the requested width, so an
        // oversized width is cut down. With a 1000x600 bitmap and width 0, the side is 600*4/5 =
        // 480 and the box spans 260..740 across and 60..540 down.
        int side = Math.min(Math.min(w, h), mCropWidth > 0 ? mCropWidth : Math.min(w, h) * 4 / 5);
        float left = (w - side) / 2f, top = (h - side) / 2f;
        mCropImageView.setCropRect(new RectF(left, top, left + side, top + side));
    }

    /** 取出裁剪框内的图片，缩放为 outWidth x outHeight */
    public Bitmap cropAndSave(int outWidth, int outHeight) {
        RectF r = mCropImageView.getCropRect();
        // Without a bitmap or a box, the stored bitmap comes back unscaled and may be null.
        if (mBitmap == null || r == null) return mBitmap;
        Rect src = new Rect();
        r.round(src);
        // Rounding and intersecting keep the source rectangle inside the bitmap, and the minimum
        // of 1 below keeps createBitmap from getting a zero width or height.
        src.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        Bitmap cut = Bitmap.createBitmap(mBitmap, src.left, src.top, Math.max(1, src.width()), Math.max(1, src.height()));
        return Bitmap.createScaledBitmap(cut, outWidth, outHeight, true);
    }
}
