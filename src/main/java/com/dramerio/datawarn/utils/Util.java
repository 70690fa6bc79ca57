/*
 * Turns a comma-separated ID string into a list.
 */
package com.dramerio.datawarn.utils;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 数据预警的工具
 */
public class Util {

    // 通过逗号分隔的门店ID得到集合，空串得到空集合
    public static ArrayList<String> getStoreIds(String ids) {
        // Each piece is trimmed and blank pieces are skipped; " 12, ,34," gives [12, 34], and null
        // or empty input gives an empty list.
        ArrayList<String> stores_id = new ArrayList<String>();
        if (TextUtils.isEmpty(ids)) {
            return stores_id;
        }
        for (String str : ids.split(",")) {
            if (str.trim().length() > 0) {
                stores_id.add(str.trim());
            }
        }
        return stores_id;
    }
}
