/*
 * Turns raw values into display text for the reward-punish screens. formatUnit scales a count into
 * a tier, divides it by that tier's power of ten, and appends the tier's string resource and the
 * caller's unit. The other helpers split and join separator lists, convert between dp and px, show
 * a short toast, hide the soft keyboard, and round a numeric string to two decimals. Every method
 * is static and shares no state.
 */
package com.dramerio.rewardpunish.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dramerio.rewardpunish.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FormatUtil {
    /**
     * 转换不同单位 提示用户
     *
     * @param num
     * @param unit
     * @return
     */
    public static String formatUnit(Context context, float num, String unit) {

        StringBuilder builder = new StringBuilder();
        //保留两位小数

        NumberFormat format = NumberFormat.getNumberInstance();
        // At most two fraction digits, rounded half-even by NumberFormat's default. Grouping and
        // the decimal mark follow the device's default locale, so 12340 scaled to 1.234 prints as
        // 1.23.
        format.setMaximumFractionDigits(2);

        Resources resources = context.getResources();

        // Values below 10000, negatives included, are appended unscaled through Float.toString, so
        // 1234f reads "1234.0 " plus the unit, with no tier string.
        if (num < 10000) {
            builder.append(num);
            builder.append(" ");
            builder.append(unit);
        } else if (num < 100000 && num >= 10000) {
            // Each tier divides by its own lower bound. For example, 25000 becomes 2.5 and prints
            // as "2.5 ", then the reward_punish_unit_wan text, then the unit with no space between
            // them.
            num = num * 1.0f / 10000;
            builder.append(format.format(num));
            builder.append(" ");
            builder.append(resources.getString(R.string.reward_punish_unit_wan));
            builder.append(unit);
        } else if (num < 1000000 && num >= 100000) {
            num = num * 1.0f / 100000;
            builder.append(format.format(num));
            builder.append(" ");
            builder.append(resources.getString(R.string.reward_punish_unit_shiwan));
            builder.append(unit);
        } else if (num < 10000000 && num >= 1000000) {
            num = num * 1.0f / 1000000;
            builder.append(format.format(num));
            builder.append(" ");
            builder.append(resources.getString(R.string.reward_punish_unit_baiwan));
            builder.append(unit);
        } else if (num < 100000000 && num >= 10000000) {
            num = num * 1.0f / 10000000;
            builder.append(format.format(num));
            builder.append(" ");
            builder.append(resources.getString(R.string.reward_punish_unit_qianwan));
            builder.append(unit);
        } else if (num < 1000000000 && num >= 100000000) {
            num = num * 1.0f / 100000000;
            builder.append(format.format(num));
            builder.append(" ");
            builder.append(resources.getString(R.string.reward_punish_unit_yi));
            builder.append(unit);
        } else {
            // Everything from 1e9 upward lands here, and so does NaN, because every comparison
            // above is false for it.
            num = num * 1.0f / 1000000000;
            builder.append(format.format(num));
            builder.append(" ");
            builder.append(resources.getString(R.string.reward_punish_unit_shiyi));
            builder.append(unit);
        }

        return builder.toString();
    }


    /**
     * Uses the same tiers as the float overload, but a value below 10000 is appended as a plain
     * integer, so 1234 reads "1234 " plus the unit. An int tops out near 2.15e9, so the last tier
     * shows at most about 2.15.
     */
    public static String formatUnit(Context context, int num, String unit) {

        StringBuilder builder = new StringBuilder();
        //保留两位小数

        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(2);

        Resources resources = context.getResources();

        if (num < 10000) {
            builder.append(num);
            builder.append(" ");
            builder.append(unit);
        } else if (num < 100000 && num >= 10000) {
            float number = num * 1.0f / 10000;
            builder.append(format.format(number));
            builder.append(" ");
            builder.append(resources.getString(R.string.reward_punish_unit_wan));
            builder.append(unit);
        } else if (num < 1000000 && num >= 100000) {
            float number = num * 1.0f / 100000;
            builder.append(format.format(number));
            builder.append(" ");
            builder.append(resources.getString(R.string.reward_punish_unit_shiwan));
            builder.append(unit);
        } else if (num < 10000000 && num >= 1000000) {
            float number = num * 1.0f / 1000000;
            builder.append(format.format(number));
            builder.append(" ");
            builder.append(resources.getString(R.string.reward_punish_unit_baiwan));
            builder.append(unit);
        } else if (num < 100000000 && num >= 10000000) {
            float number = num * 1.0f / 10000000;
            builder.append(format.format(number));
            builder.append(" ");
            builder.append(resources.getString(R.string.reward_punish_unit_qianwan));
            builder.append(unit);
        } else if (num < 1000000000 && num >= 100000000) {
            float number = num * 1.0f / 100000000;
            builder.append(format.format(number));
            builder.append(" ");
            builder.append(resources.getString(R.string.reward_punish_unit_yi));
            builder.append(unit);
        } else {
            float number = num * 1.0f / 1000000000;
            builder.append(format.format(number));
            builder.append(" ");
            builder.append(resources.getString(R.string.reward_punish_unit_shiyi));
            builder.append(unit);
        }

        return builder.toString();
    }


    /**
     * 将字符串分割
     * @param stringIds
     * @return
     */
    public static ArrayList<String> getStoreIds(String stringIds){
        ArrayList<String> selectStoreList = new ArrayList<>();
        // Null or empty input returns an empty list rather than a list holding one empty string.
        if(TextUtils.isEmpty(stringIds)){
            return selectStoreList;
        }
        // String.split drops trailing empty pieces and does not trim, so "1,2," gives [1, 2] while
        // "1, 2" keeps " 2" with its space.
        String[] ids = stringIds.split(",");
        for (String id : ids){
            selectStoreList.add(id);
        }
        return selectStoreList;
    }


    /**
     * 按照分隔符拼接，去掉末尾一个字符
     * @param list
     * @return
     */
    public static String listToString(List list, String splitFlag) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            sb.append(splitFlag);
        }

        if (list.isEmpty()) {
            return "";
        }

        // Only the last character is cut, which removes the whole trailing flag when it is one
        // character: [a, b] joined with "," yields "a,b".
        return sb.toString().substring(0, (sb.toString().length() - 1));
    }

    /**
     * 将dp转化为px
     * @param context
     * @param dp
     * @return
     */
    public static int dp2px(Context context, float dp) {
        // applyDimension returns dp times the display density, and the int cast truncates, so
        // 10.3dp at density 2.0 gives 20 (from 20.6).
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * 将px转化为dip
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results to the nearest integer: 100px at
        // density 3.0 is 33.33 and yields 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 提示信息
     * @param context
     * @param msg
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * 隐藏键盘
     */
    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        // The view's window token picks which window's input method is hidden, and flag 0 adds no
        // extra hide conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    public static double stringToDouble(String str){
        double result;
        if(str == null){
            // Null maps to 0, while a non-numeric string makes Double.valueOf throw
            // NumberFormatException.
            return 0;
        }
        result =  Double.valueOf(str);
        // US symbols keep '.' as the decimal mark, so the text parses back with Double.valueOf
        // under any device locale. "#.00" rounds half-even, so "3.14159" becomes "3.14", and 0.5
        // becomes ".50", which parses as 0.5.
        String currentF = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(result);
        result = Double.valueOf(currentF);
        return result;
    }
}
