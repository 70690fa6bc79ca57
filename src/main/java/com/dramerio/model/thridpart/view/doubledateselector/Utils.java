/*
 * Small helpers for the date selector. ScreenUtil is a lazily created, process-wide singleton that
 * reads the current screen size in pixels, and TextUtil checks for null or empty text.
 */
package com.dramerio.model.thridpart.view.doubledateselector;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 日期选择器用到的工具：屏幕尺寸、字符串判空
 */
public class Utils {

    public static class ScreenUtil {
        private static ScreenUtil instance;
        private final Context mContext;

        private ScreenUtil(Context context) {
            // Keeps the application context when one exists, so the singleton does not hold on to
            // the context it was first given.
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /**
         * Synchronized lazy creation; the context from the first call is the one kept, and later
         * arguments are ignored.
         */
        public static synchronized ScreenUtil getInstance(Context context) {
            if (instance == null) instance = new ScreenUtil(context);
            return instance;
        }

        public int getScreenWidth() {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            // Read on every call, so the values follow the current display metrics, such as after
            // rotation.
            return dm.widthPixels;
        }

        public int getScreenHeight() {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            return dm.heightPixels;
        }
    }

    public static class TextUtil {
        /** null 或长度为 0 */
        public static boolean isEmpty(CharSequence str) {
            return str == null || str.length() == 0;
        }
    }
}
