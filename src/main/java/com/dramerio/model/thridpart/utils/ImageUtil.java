/*
 * Draws watermarks onto bitmaps: text anchored at a bottom corner, a filled strip along the bottom
 * edge, or an icon at the top-right. Each method first passes the input through mutable() and
 * draws on a new Canvas. The bitmap it returns is the input itself when that was already mutable,
 * otherwise an ARGB_8888 copy, so callers must use the return value. Calls can be chained, for
 * example a bottom strip first and then text on it.
 */
package com.dramerio.model.thridpart.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 图片水印：文字（左下、右下）、底部半透明条、右上角图标
 */
public class ImageUtil {

    /**
     * Mutable inputs are drawn on in place; only immutable ones are copied.
     */
    private static Bitmap mutable(Bitmap bitmap) {
        return bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    private static Paint textPaint(int size, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(size);
        return paint;
    }

    /**
     * 文字画在左下角：距左 paddingLeft，文字底边距图片底边 paddingBottom
     */
    public static Bitmap drawTextToLeftBottom(Context context, Bitmap bitmap, String text, int size, int color, int paddingLeft, int paddingBottom) {
        Bitmap result = mutable(bitmap);
        // drawText's y is the text baseline: with a 1000 px high image and paddingBottom 20 the
        // baseline sits at y 980, and descenders reach below it.
        new Canvas(result).drawText(text, paddingLeft, result.getHeight() - paddingBottom, textPaint(size, color));
        return result;
    }

    public static Bitmap drawTextToRightBottom(Context context, Bitmap bitmap, String text, int size, int color, int paddingRight, int paddingBottom) {
        Bitmap result = mutable(bitmap);
        Paint paint = textPaint(size, color);
        Rect bounds = new Rect();
        // The tight ink bounds of the text give its width for right alignment.
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Example: image width 1080, text width 200, paddingRight 30 gives x = 850.
        new Canvas(result).drawText(text, result.getWidth() - bounds.width() - paddingRight, result.getHeight() - paddingBottom, paint);
        return result;
    }

    /**
     * 底部画一条高 height 的色条（文字水印的底色）
     */
    public static Bitmap drawRacttoBottom(Context context, Bitmap bitmap, int color, int height) {
        Bitmap result = mutable(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        // With height 60 on a 1000 px high image the rectangle spans y 940 to 1000 across the full
        // width.
        new Canvas(result).drawRect(0, result.getHeight() - height, result.getWidth(), result.getHeight(), paint);
        return result;
    }

    public static Bitmap createWaterMaskRightTop(Context context, Bitmap src, Bitmap watermark, int paddingRight, int paddingTop) {
        // A null source yields null; a null watermark returns the source (made mutable) without
        // drawing.
        if (src == null) return null;
        Bitmap result = mutable(src);
        if (watermark != null) {
            // x = image width − icon width − paddingRight; a null Paint draws the icon with
            // default settings.
            new Canvas(result).drawBitmap(watermark, result.getWidth() - watermark.getWidth() - paddingRight, paddingTop, null);
        }
        return result;
    }
}
