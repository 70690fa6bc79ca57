/*
 * Draws a red rectangle outline at the given position on an ARGB_8888 copy of a bitmap, so the
 * input stays untouched; the line width grows with image width.
 */
package com.dramerio.model.thridpart.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 在图片上画识别框
 */
public class ImageUtils {

    /**
     * 在 (x, y, width, height) 画红色矩形框，返回新图
     */
    public static Bitmap drawNewBitmap(Bitmap bitmap, float x, float y, float width, float height) {
        if (bitmap == null) return null;
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is at least 2 px, otherwise width/300: a 1080 px image gets 3.6 px, and a 450
        // px image gets 1.5, which is raised to 2.
        paint.setStrokeWidth(Math.max(2f, result.getWidth() / 300f));
        canvas.drawRect(x, y, x + width, y + height, paint);
        return result;
    }
}
