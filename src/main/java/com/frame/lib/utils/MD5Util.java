/*
 * Hex-encodes the MD5 of the string's UTF-8 bytes. Each byte is masked to 0–255 and printed as two
 * lowercase digits, so byte -1 becomes ff and the 16-byte digest gives 32 characters.
 */
package com.frame.lib.utils;

import java.security.MessageDigest;

public class MD5Util {

    /**
     * 32 位小写 MD5；输入为空时返回空串
     */
    public static String MD5(String s) {
        if (s == null) return "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
