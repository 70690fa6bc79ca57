/*
 * Lets comment text with emoji travel as plain ASCII escapes and be turned back for display.
 * Encoding and decoding are meant to be used as a pair, with stringToUnicode before sending and
 * unicodeToString after receiving.
 */
package com.dramerio.model.university.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 评论中的表情：发送前把表情(代理对)转成 \\uXXXX 文本，显示前再转回字符
 */
public class EmojiUtil {

    /**
     * Matches a literal backslash, 'u' and exactly four hex digits, capturing the digits.
     */
    private static final Pattern UNICODE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    public static String stringToUnicode(String str) {
        if (str == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.isSurrogate(c)) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String unicodeToString(String str) {
        if (str == null) return null;
        Matcher m = UNICODE.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // Each match becomes one char, so the two escapes of a pair rebuild the original
            // surrogate pair; quoteReplacement keeps a decoded '$' or '\' from being read as a
            // group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
