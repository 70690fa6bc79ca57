/*
 * Free-ratio variant of the crop view: resizing is not forced square, and every new bitmap gets a
 * default box covering its central four-fifths. getCroppedBitmap cuts the boxed region at the
 * bitmap's own resolution without scaling.
 */
package com.dramerio.model.thridpart.view.cropper1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 自由比例裁剪控件：设置图片后默认裁剪框为居中的 4/5 区域，拖动移动、拖右下角改变大小
 */
public class CropImageView extends com.dramerio.model.thridpart.view.cropper.CropImageView {

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the bottom-right drag change width and height independently.
        setFixedSquare(false);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (bm != null) {
            float w = bm.getWidth(), h = bm.getHeight();
            // A 1000x500 bitmap gets the box 100,50 to 900,450. This also applies to bitmaps
            // passed through setImageBitmapResetBase, whatever its reset flag.
            setCropRect(new RectF(w / 10, h / 10, w * 9 / 10, h * 9 / 10));
        }
    }

    /** 裁剪框内的图片（原图分辨率） */
    public Bitmap getCroppedBitmap() {
        Bitmap bitmap = getBitmap();
        RectF r = getCropRect();
        if (bitmap == null || r == null) return bitmap;
        Rect src = new Rect();
        r.round(src);
        // Keeps the rounded box inside the bitmap; the minimum of 1 below avoids a zero-sized
        // createBitmap call.
        src.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, src.left, src.top, Math.max(1, src.width()), Math.max(1, src.height()));
    }
}
