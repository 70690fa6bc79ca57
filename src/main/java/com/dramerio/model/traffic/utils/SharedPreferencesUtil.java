/*
 * Keeps the search history as one comma-joined string under "search_history" in the private
 * "traffic" preferences file. Saving ["a","b"] stores "a,b", and reading splits it back into the
 * same list.
 */
package com.dramerio.model.traffic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class SharedPreferencesUtil {

    public static ArrayList<String> getSearchHistory(Context context) {
        ArrayList<String> history = new ArrayList<>();

        SharedPreferences traffic = context.getSharedPreferences("traffic", Context.MODE_PRIVATE);
        String search_history = traffic.getString("search_history", null);

        // Both a missing key and a saved empty list read back as an empty list.
        if (!TextUtils.isEmpty(search_history)) {
            history.addAll(Arrays.asList(search_history.split(",")));
        }

        return history;
    }

    public static void saveSearchHistory(Context context, ArrayList<String> history) {
        StringBuilder sb = new StringBuilder();
        for (String s : history) {
            sb.append(s);
            sb.append(",");
        }

        // drop the trailing separator, if any
        String data = sb.length() > 0 ? sb.toString().substring(0, sb.length() - 1) : "";

        SharedPreferences traffic = context.getSharedPreferences("traffic", Context.MODE_PRIVATE);
        // apply writes to disk in the background, though later reads in this process already see
        // the new value.
        traffic.edit().putString("search_history", data).apply();
    }
}
