/*
 * Collects request parameters as string name/value pairs in a HashMap and renders them as a query
 * string. The put overloads normalise their input: a null name is ignored, a null value becomes
 * "", an int becomes decimal text, and arrays or lists are joined with commas. A later put with
 * the same name replaces the earlier value. Because the map is a HashMap, the order of pairs in
 * the output is not fixed.
 */
package com.dramerio.model.thridpart.http.base;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NameValueUtils {
    /**
     * Public, so callers can read or change it directly; toString returns "" if it has been set to
     * null.
     */
    public Map<String, String> params;

    public NameValueUtils() {
        params = new HashMap<String, String>();
    }

    // 添加Map
    public void putAll(Map<String, String> parems) {
        // Unlike put, this copies the values unchanged, so null values are not turned into empty
        // strings.
        if (parems == null || parems.isEmpty())
            return;
        params.putAll(parems);
    }

    // 添加普通属性
    public void put(String name, String value) {
        if (name == null)
            return;

        if (value == null)
            value = "";

        params.put(name, value);
    }

    // 添加int属性
    public void put(String name, int value) {
        if (name == null)
            return;

        params.put(name, String.valueOf(value));
    }

    // 添加字符串数组
    public void put(String name, String... values) {
        if (name == null)
            return;

        if (values == null) {
            // A null array stores an empty string, the same result as an empty array.
            put(name, "");
        } else {
            params.put(name, valueListToString(values));
        }
    }

    // 添加字符串列表
    public void put(String name, List<String> values) {
        if (name == null)
            return;

        if (values == null) {
            put(name, "");
        } else {
            params.put(name, valueListToString(values));
        }
    }

    // 按照URL方式构造String
    public String toString(boolean isClassPropertyEncode) {
        StringBuilder buffer = new StringBuilder();
        if (params == null) {
            return buffer.toString();
        }

        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (isClassPropertyEncode) {
                    buffer.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8")).append("&");
                } else {
                    buffer.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    @Override
    public String toString() {
        boolean isClassPropertyEncode = true;
        return toString(isClassPropertyEncode);
    }

    /**
     * value数组转换成以逗号隔开的字符串
     */
    private String valueListToString(String... values) {
        // The capacity is only a size hint; the builder grows as needed.
        StringBuilder builder = new StringBuilder(values.length);
        for (String value : values) {
            if (value != null && value.length() > 0) {
                // The first non-empty value is written bare and later ones get a leading comma,
                // e.g. {"a", null, "", "b"} gives "a,b". Null or empty items never add a
                // separator.
                if (builder.toString().length() <= 0)
                    builder.append(value);
                else
                    builder.append("," + value);
            }
        }
        return builder.toString();
    }

    /**
     * value列表转换成以逗号隔开的字符串
     */
    private String valueListToString(List<String> values) {
        // Follows the same joining rules as the array version, so a list and an array with equal
        // items give the same string.
        StringBuilder builder = new StringBuilder(values.size());
        for (String value : values) {
            if (value != null && value.length() > 0) {
                if (builder.toString().length() <= 0)
                    builder.append(value);
                else
                    builder.append("," + value);
            }
        }
        return builder.toString();
    }
}
