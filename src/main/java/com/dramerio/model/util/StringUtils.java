/*
 * Static helpers that escape strings, parse numbers, booleans and timestamps, and check email and
 * mobile number formats. None of them keep state, and the number parsers return 0 rather than
 * throwing on bad input.
 */
package com.dramerio.model.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 将字符串中的/，' ，[，]，%, & ，_ ， （， ）字符转换
     */
    public static String getSpecialCharacter(String paramString) {
        if (!TextUtils.isEmpty(paramString)) {
            // The slash is doubled first because the later replaces add it as an escape prefix;
            // done later, it would double those prefixes too. Example: "a_b/c" becomes "a/_b//c".
            paramString = paramString.replace("/", "//");
            paramString = paramString.replace("'", "''");
            paramString = paramString.replace("[", "/[");
            paramString = paramString.replace("]", "/]");
            paramString = paramString.replace("%", "/%");
            paramString = paramString.replace("&", "/&");
            paramString = paramString.replace("_", "/_");
            paramString = paramString.replace("(", "/(");
            paramString = paramString.replace(")", "/)");
            return paramString;
        } else
            return paramString;
    }

    /**
     * 将字符串中的'字符转换
     */
    public static String getSpecialCharacter2(String paramString) {
        if (!TextUtils.isEmpty(paramString)) {
            paramString = paramString.replace("'", "''");
            return paramString;
        } else
            return paramString;
    }

    /**
     * 判断email格式是否正确
     */
    public static boolean isEmail(String email) {
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(email.trim())) {
            return false;
        }
        int indexEmail = email.lastIndexOf("@");
        int indexPointCom = email.lastIndexOf(".");

        // The last '@' must have something before and after it, and the last '.' must be neither
        // the first nor the last character.
        if (indexEmail <= 0 || indexEmail == (email.length() - 1)
                || indexPointCom == 0 || indexPointCom == (email.length() - 1)) {
            return false;
        }
        if ((indexPointCom - indexEmail) < 2) {
            return false;
        }

        return true;
    }

    /**
     * Turns null, the text "null" or an empty string into "0" and strips thousands separators, so
     * "1,234" becomes "1234" and "," becomes "0"; other characters are left as they are.
     */
    public static String getIntStr(String str){
        if (str == null || str.equals("null")) {
            str = "0";
        }else if(str.contains(",")){
            str = str.replaceAll(",", "");
        }

        if(TextUtils.isEmpty(str)) {
            str = "0";
        }
        return str;
    }
    public static int strToInt(String str) {
        int intVal = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                // Any parse failure, including "1,234" or an out-of-range value such as
                // "3000000000", is swallowed and 0 is returned.
                intVal = Integer.parseInt(str);
            } catch (Exception e) {
            }
        }
        return intVal;
    }

    public static long strToLong(String str) {
        long longVal = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                longVal = Long.parseLong(str);
            } catch (Exception e) {
            }
        }
        return longVal;
    }
    public static float strToFloat(String str) {
        float floatVal = 0.0f;
        if (!TextUtils.isEmpty(str)) {
            try {
                floatVal = Float.parseFloat(str);
            } catch (Exception e) {
            }
        }
        return floatVal;
    }

    public static boolean scoreIsHeGe(String str) {
        boolean isHeGe = false;
        try {
            // True only when the text parses to exactly 1, such as "1" or "1.0"; null or
            // non-numeric text throws inside and yields false.
            isHeGe = (1 == Float.parseFloat(str));
        } catch (Exception e) {
        }
        return isHeGe;
    }

    public static boolean scoreIsNoHeGe(String str) {
        boolean isNoHeGe = false;
        try {
            isNoHeGe = (0 == Float.parseFloat(str));
        } catch (Exception e) {
        }
        return isNoHeGe;
    }

    public static String getStrTime(String stamp) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The stamp is read as whole seconds and scaled to milliseconds; the result is
            // formatted in the device's default time zone, and a non-integer stamp returns "".
            long longTime = Long.valueOf(stamp).longValue() * 1000l;
            return format.format(new Date(longTime));
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isInputCellphone(String paramPhone) {
        // Accepts a 1 followed by up to ten digits, so partial input from "1" up to a full
        // 11-digit number matches.
        String s = "1[0-9]{0,10}";
        Pattern p = Pattern.compile(s);
        Matcher m = p.matcher(paramPhone);
        return m.matches();
    }

    /**
     * 验证手机号是否正确
     */
    public static boolean isCellphone(String phone) {
        // Exactly 11 digits with a leading 1.
        String s = "1[0-9]{10}";
        Pattern p = Pattern.compile(s);
        Matcher m = p.matcher(phone);
        return m.matches();
    }
}
