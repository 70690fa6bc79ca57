/*
 * Holds shared process-wide state behind a lazily created, synchronized singleton: a public list
 * of picture page items, a current position starting at 0, and a string-to-string map named
 * collects.
 */
package com.dramerio.patrolshop.utils;

import androidx.collection.ArrayMap;

import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlatrolPlanPicPageEntity;

import java.util.ArrayList;

public class DataUtils {

    private static DataUtils instance;
    public ArrayList<PlatrolPlanPicPageEntity.PicPageItem> items;
    public int position = 0;
    public ArrayMap<String, String> collects = new ArrayMap<>();

    public DataUtils() {
    }

    public static synchronized DataUtils getInstance() {
        if (instance == null) {
            instance = new DataUtils();
        }
        return instance;
    }

}
