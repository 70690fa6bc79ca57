package com.dramerio.huiting.utils;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Helpers for the store audio screens.
 */
public class CHuidianUtils {

    /**
     * Splits a comma-separated store id string into a list; null or empty input gives an empty list.
     */
    public static ArrayList<String> getStoreIds(String storeIds) {
        ArrayList<String> mList = new ArrayList<>();
        if (!TextUtils.isEmpty(storeIds)) {
            for (String id : storeIds.split(",")) {
                if (!TextUtils.isEmpty(id)) {
                    mList.add(id);
                }
            }
        }
        return mList;
    }
}
