/*
 * Holds the current inspection item and the per-upload picture limit in mutable statics shared
 * across screens; isValid checks only that item_id is non-empty.
 */
package com.dramerio.model.thridpart.utils;

/**
 * 标记图片上传时的当前检查项（item_id / item_status，item_id 有值时有效）与一次最多上传张数
 */
public class StaticUtil {
    public static String item_id;
    public static String item_status;
    public static int pic_count = 9;

    public static boolean isValid() {
        return item_id != null && item_id.length() > 0;
    }
}
