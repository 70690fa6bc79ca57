/*
 * Image and file-size helpers: decode a bitmap from a path, cut a circular avatar from the largest
 * centered square, read a file's byte count and format a byte count with a unit. The methods are
 * static and independent; getFileSize and toFileSize can be chained to show a file's size.
 */
package com.dramerio.model.membermanage.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

public class BitmapMMUtils {

    public static Bitmap getBitmapByFile(String picture) {
        // Returns null when the file is missing or can't be decoded, so callers must check before
        // cropping.
        return BitmapFactory.decodeFile(picture);
    }

    public static Bitmap croppedBitmap(Bitmap srcBitmap) {
        final int width1 = srcBitmap.getWidth();
        final int height1 = srcBitmap.getHeight();

        // The square side is the shorter edge, centered on the longer one: a 400x300 source gives
        // side 300 and src rect (50, 0, 350, 300).
        int targetWidth = Math.min(width1, height1);
        int start1 = (width1 - targetWidth) / 2;
        int start2 = (height1 - targetWidth) / 2;
        // 剪裁出最大的正方形
        Rect src = new Rect(start1, start2, start1 + targetWidth, start2
                + targetWidth);
        Rect dst = new Rect(0, 0, targetWidth, targetWidth);

        // 作圆形头像
        Bitmap output = Bitmap.createBitmap(targetWidth, targetWidth,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true); // 设置抗锯齿
        paint.setFilterBitmap(true);// 对位图进行滤波处理
        paint.setDither(true);// 设置抖动
        canvas.drawARGB(0, 0, 0, 0);// 没有背景图片部分填充透明色
        RectF roundF = new RectF(dst);// RectF对象是float类型的
        // A corner radius of half the side makes the rounded rect a full circle; SRC_IN then keeps
        // source pixels only inside it, and ARGB_8888 keeps the corners transparent.
        canvas.drawRoundRect(roundF, targetWidth / 2, targetWidth / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 保留交集部分
        canvas.drawBitmap(srcBitmap, src, dst, paint);
        return output;
    }

    /**
     * 获取指定文件大小
     *
     * @param file
     * @return
     * @throws Exception
     */
    public static long getFileSize(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                // available() yields an int, so the result is what the stream reports readable, at
                // most Integer.MAX_VALUE; a missing file gives 0 and an open failure propagates.
                size = fis.available();
            }
        } else {
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /***
     * 转换文件大小
     *
     * @param filesize
     * @return
     */
    public static String toFileSize(long filesize) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Zero short-circuits to "0B" with no decimals; other sizes get two decimals, e.g. 1536
        // gives 1536 / 1024 = 1.5, so "1.50KB", and 500 gives "500.00B".
        if (filesize == 0) {
            return "0B";
        } else {
            if (filesize < 1024) {
                fileSizeString = df.format((double) filesize) + "B";
            } else if (filesize < 1048576) {
                fileSizeString = df.format((double) filesize / 1024) + "KB";
            } else if (filesize < 1073741824) {
                fileSizeString = df.format((double) filesize / 1048576) + "MB";
            } else {
                fileSizeString = df.format((double) filesize / 1073741824) + "GB";
            }
        }
        return fileSizeString;
    }
}
