/*
 * Small helpers that give the current time as a formatted string, trim a numeric string to zero,
 * one or two decimals, and map a template type to a display string.
 */
package com.dramerio.evaluation.utils;

import android.content.Context;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionDetailEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    //获取现在时间
    public static String getCurrentTime(String strFormat) {
        Date curDate = new Date();//获取当前时间
        // Formats in the default locale; a malformed pattern throws IllegalArgumentException.
        SimpleDateFormat formatter = new SimpleDateFormat(strFormat,
                Locale.getDefault());
        return formatter.format(curDate);

    }

    //获取现在时间
    public static String getCurrentTime() {
        // The default pattern puts two spaces between the date and the time.
        return getCurrentTime("yyyy-MM-dd  HH:mm:ss");

    }

    /**
     * Rounds the fraction to hundredths to choose the decimals: 3.50 gives 50 and prints 3.5, 2.00
     * gives 0 and prints 2, 1.25 prints 1.25, and 2.999 rounds to 100 so it prints 3; null or
     * non-numeric input throws.
     */
    public static String getFloatValue(String count) {
        Float score = Float.valueOf(count);
        int distance = Math.round((score - score.intValue()) * 100);
        String scoreString = "";
        if (distance % 100 == 0) {
            scoreString = String.format("%.0f", score);
        } else {
            if (distance % 10 == 0) {
                scoreString = String.format("%.1f", score);
            } else {
                scoreString = String.format("%.2f", score);
            }
        }
        return scoreString;
    }


    /**
     * Tests the template kinds in order and falls back to evaluation_xdt_56 for any type none of
     * them accept.
     */
    public static String getTempleTypeName(Context mContext, String templeType) {
        if (EvaluationMissionDetailEntity.Template.isZonghe(templeType))
            return mContext.getString(R.string.evaluation_xdt_53);
        else if (EvaluationMissionDetailEntity.Template.isziYouFenzhi(templeType))
            return mContext.getString(R.string.evaluation_xdt_54);
        else if (EvaluationMissionDetailEntity.Template.isPanduan(templeType))
            return mContext.getString(R.string.evaluation_xdt_55);
        else
            return mContext.getString(R.string.evaluation_xdt_56);
    }

}
