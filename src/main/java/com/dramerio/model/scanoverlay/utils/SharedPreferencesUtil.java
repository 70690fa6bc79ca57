/*
 * Saves the search history as a single comma-joined string under "search_history" in the private
 * "scan_overlay" preferences, and reads it back as a list in the same order.
 */
package com.dramerio.model.scanoverlay.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;

public class SharedPreferencesUtil {

    public static ArrayList<String> getSearchHistory(Context context) {
        ArrayList<String> history = new ArrayList<>();
        SharedPreferences scan_overlay = context.getSharedPreferences("scan_overlay", Context.MODE_PRIVATE);
        String string = scan_overlay.getString("search_history", null);
        // A missing or empty value gives an empty list instead of one blank entry.
        if(!TextUtils.isEmpty(string)){
            String[] split = string.split(",");
            for(String title:split) {
                history.add(title);
            }
        }
        return history;
    }

    /**
     * Each title is followed by a comma, so ["a","b"] builds "a,b," before the last comma is cut
     * off.
     */
    public static void saveSearchHistory(Context context,ArrayList<String> history) {
        StringBuilder builder = new StringBuilder();
        for(String title:history) {
            builder.append(title).append(",");
        }
        // drop the trailing separator; an empty history is stored as ""
        String replace = builder.length() > 0 ? builder.toString().substring(0,builder.length() - 1) : "";

        SharedPreferences scan_overlay = context.getSharedPreferences("scan_overlay", Context.MODE_PRIVATE);
        // commit writes synchronously and blocks until the value is stored, unlike apply.
        scan_overlay.edit().putString("search_history",replace).commit();
    }
}
