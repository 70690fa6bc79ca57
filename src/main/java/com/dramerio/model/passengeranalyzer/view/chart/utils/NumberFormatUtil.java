package com.dramerio.model.passengeranalyzer.view.chart.utils;

import java.text.NumberFormat;

/**
 * * NumberFormat类的实例可以按照基于本地方式的格式来格式化数字。例如：数字123456.789在美国，法国和德国的格式如下： United States
 * 123,456.789 France: 123 456,789 Germany: 123.456,789 这个规则不仅影响到数字的分格符号和小数点，
 * 在有些本地方式中，数字的数位分组是以每四个数字作为分组的。例如：在日本的四位数是： 1,2345.678。 同样的，数字表达的方式也是可以改变的。
 * 例如：在泰国阿拉伯语数字的表达为：๐, ๑, ๒, ๓, ๔, ๕, ๖, ๗, ๘, ๙。
 * NumberFormat类可以处理数以亿计的数字，如果NumberFormat实例无法处理，我们可以简单的使用 toString()方法来显示它。
 * 不同的本地方式包括Europe, Asia, and the Americas中不同的国家。
 *
 */
public class NumberFormatUtil {
    /**
     * 将小數转为百分比
     */
    public static String formattedDecimalToPercentage(double decimal) {
        // The percent instance multiplies by 100 and uses the default locale, so 0.1234 gives
        // "12.34%" in the US but a different separator elsewhere.
        NumberFormat format = NumberFormat.getPercentInstance();
        // Only the minimum is raised; the maximum fraction digits stays as the instance set it, so
        // extra digits may be rounded away.
        format.setMinimumFractionDigits(2);// 百分比小数点后的位数
        return format.format(decimal);
    }

}
