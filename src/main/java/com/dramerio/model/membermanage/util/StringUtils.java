/*
 * Static helpers that turn loosely formatted server strings into safe defaults and numbers, format
 * amounts, hours, birthdays and zero-padded codes, and load a language-specific raw text resource
 * into a list of lines. The parsing helpers return 0 or an empty string instead of throwing, and
 * miniuteFomate builds on getIntStr and floatDecimal to produce a scaled display string. Apart
 * from getKaoqinjiyu, which needs an Activity, the methods are pure.
 */
package com.dramerio.model.membermanage.util;

import android.app.Activity;
import android.text.TextUtils;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.utils.LanguageUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Treats null or the literal text "null" as "0" and strips every comma, so "1,234" becomes
     * "1234"; the result is not checked to be a valid integer.
     */
    public static String getIntStr(String str) {
        if (str == null || str.equals("null")) {
            str = "0";
        } else {
            if (str.contains(",")) {
                str = str.replaceAll(",", "");
            }
        }
        // An empty input, or one made only of commas such as ",", ends up empty here and becomes
        // "0".
        if (TextUtils.isEmpty(str)) {
            str = "0";
        }
        return str;
    }

    public static String getStrStr(String str) {
        if (str == null || str.equals("null")) {
            str = "";
        }
        return str;
    }

    /**
     * 将数字字符串转换成int
     */
    public static int strToInt(String num) {
        int intNum = 0;
        // Any parse failure gives 0, including decimals ("12.5") and values beyond int range
        // ("3000000000").
        if (!TextUtil.isEmpty(num)) {
            try {
                intNum = Integer.parseInt(num);
            } catch (Exception e) {
                intNum = 0;
            }
        }

        return intNum;
    }

    /**
     * 将数字字符串转换成long
     */
    public static long strToLong(String num) {
        long longnum = 0;
        if (!TextUtil.isEmpty(num)) {
            try {
                longnum = Long.parseLong(num);
            } catch (Exception e) {
                longnum = 0;
            }
        }

        return longnum;
    }

    /**
     * 将数字字符串转换成float
     */
    public static float strToFloat(String num) {
        float intNum = 0;
        if (!TextUtil.isEmpty(num)) {
            try {
                intNum = Float.parseFloat(num);
            } catch (Exception e) {
                intNum = 0;
            }
        }

        return intNum;
    }

    /**
     * Rounds half up to two places: 3.14159 gives round(314.159) = 314, then 3.14;
     * Math.round(float) returns an int, so very large inputs saturate.
     */
    public static float floatDecimal2(float fnumber) {
        return Math.round(fnumber * 100) / (float) 100;
    }

    /**
     * Same rounding, then always prints two decimals, so 2.5 gives "2.50"; the separator follows
     * the default locale.
     */
    public static String floatDecimal(float fnumber) {
        float f = Math.round(fnumber * 100) / (float) 100;
        return String.format("%.2f", f);
    }

    /**
     * Prints the results of float and BigDecimal rounding on sample values.
     */
    public static void main(String[] args) {

        float sum = Float.parseFloat("88.24f") + Float.parseFloat("0.02f");
        System.out.println(sum);

        float f = Math.round((88.30f) * 100) / 100f;
        System.out.println(f);
        System.out.println(88.30);

        BigDecimal bd = new BigDecimal(88.3);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        double db = bd.doubleValue();
        System.out.println(db);

    }

    /**
     * Always rounds up to two places: 1.231 gives ceil(123.1) = 124, then 1.24.
     */
    public static float getFloat2(float num) {
        return (float) Math.ceil(num * 100) / 100;
    }

    /**
     * Pads single-digit hours, so "7" gives "07:00" and "12" gives "12:00"; non-numeric input
     * throws NumberFormatException.
     */
    public static String getFormerHour(String hour) {
        int temInt = Integer.parseInt(hour);
        if (temInt >= 10) {
            return String.valueOf(temInt) + ":00";
        } else {
            return "0" + String.valueOf(temInt) + ":00";
        }
    }

    public static boolean isCellphone(String str) {
        // matches() needs the whole string to be exactly 11 digits starting with 1.
        Pattern p = Pattern.compile("1[0-9]{10}");
        Matcher m = p.matcher(str);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    //获得生日
    public static String getBirthDay(String birthday) {
        String birth = null;
        if (!TextUtils.isEmpty(birthday)) {
            // Keeps the text before the first space, so "1990-01-01 00:00:00" gives "1990-01-01";
            // an empty input returns null.
            String temp[] = birthday.split(" ");
            birth = temp[0];
            if (birthday.length() == 10) {
                birth = birthday;
            }
        }
        return birth;
    }

    public static String autoGenericCode(int code, int num) {
        String result = "";
        // Builds a format such as "%05d", so (42, 5) gives "00042"; longer codes are not
        // truncated.
        result = String.format("%0" + num + "d", code);
        return result;
    }


    public static String miniuteFomate(String miniute) {
        String dis = "";
        if (!TextUtils.isEmpty(miniute)) {
            // Commas are stripped first, but text that is still non-numeric makes parseFloat
            // throw.
            float time = Float.parseFloat(getIntStr(miniute));
            if (time >= 0 && time <= 9999) {
                // Small values print as floats, so "500" gives "500.0"; negative values leave the
                // result empty.
                dis = String.valueOf(time);
            } else if (time >= 10000 && time <= 100000000) {
                // Scales into units of ten thousand: 12345 gives 1.2345, then "1.23万".
                dis = floatDecimal(time * 1.0f / 10000) + "万";
            } else if (time >= 100000000) {
                dis = floatDecimal(time * 1.0f / 100000000) + "亿";
            }
        }
        return dis;
    }

    /*
     * 获取考勤技语list
     */
    public static ArrayList<String> getKaoqinjiyu(Activity context) {
        ArrayList<String> list = new ArrayList<>();
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            int id = 0;
            // The resource name comes from LanguageUtils and is looked up as a raw resource in the
            // app's own package.
            String languries = LanguageUtils.getKaoqinjiyu();
            id = context.getApplicationContext().getResources().getIdentifier(languries, "raw", context.getApplicationContext().getPackageName());
            InputStream inputStream = context.getApplicationContext().getResources().openRawResource(id);
            isr = new InputStreamReader(inputStream);
            br = new BufferedReader(isr);
            String line = null;
            int index = 0;
            // Blank lines are skipped, and each kept line contributes only the text before its
            // first '+'.
            while ((line = br.readLine()) != null) {
                if (!"".equals(line)) {
                    list.add(index, line.split("\\+")[0]);
                    index++;
                }
            }
        } catch (Exception e) {
            L.i("lbin6666", "读取kaoqinjiyu文件失败。" + e.getMessage());
        } finally {
            try {
                if (isr != null) {
                    isr.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
            }
        }

        return list;
    }
}
