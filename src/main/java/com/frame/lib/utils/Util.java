/*
 * Small checks and conversions: a video test by file suffix, numeric string tests, PNG encoding of
 * a bitmap, and little-endian 16-bit PCM decoding.
 */
package com.frame.lib.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

    /**
     * 按地址后缀判断是否为视频
     */
    public static boolean isVideo(String url) {
        if (url == null) return false;
        String u = url.toLowerCase();
        // The query string is cut off before the suffix test, so a/b.MP4?t=1 counts as video.
        int q = u.indexOf('?');
        if (q >= 0) u = u.substring(0, q);
        return u.endsWith(".mp4") || u.endsWith(".3gp") || u.endsWith(".mov") || u.endsWith(".avi")
                || u.endsWith(".flv") || u.endsWith(".mkv") || u.endsWith(".m3u8") || u.endsWith(".wmv");
    }

    public static boolean isDouble(String s) {
        if (s == null) return false;
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isLong(String s) {
        if (s == null) return false;
        try {
            Long.parseLong(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isNumber(String s) {
        // Only an optional minus sign and digits match, with no length limit, so a value too large
        // for long passes here but fails isLong.
        return s != null && s.matches("-?\\d+");
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) bmp.recycle();
        return output.toByteArray();
    }

    /**
     * 小端 16 位 PCM 字节转 short 数组
     */
    public static short[] getShorts(byte[] buf) {
        short[] shorts = new short[buf.length / 2];
        for (int i = 0; i < shorts.length; i++) {
            // The low byte is masked to avoid sign extension while the high byte keeps its sign:
            // bytes 0x34, 0x12 give 0x1234, and 0xFF, 0xFF give -1. An odd trailing byte is
            // ignored.
            shorts[i] = (short) ((buf[2 * i] & 0xff) | (buf[2 * i + 1] << 8));
        }
        return shorts;
    }
}
