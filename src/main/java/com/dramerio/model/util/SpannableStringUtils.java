/*
 * Colours search matches in a piece of text by putting ForegroundColorSpan spans over them,
 * returning a styled copy and leaving the input strings unchanged. One method colours only the
 * first exact match, one colours every exact match, and one colours every match regardless of
 * letter case.
 */
package com.dramerio.model.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableStringUtils {
    // 搜索字符
    public static CharSequence matcherSearchText(int color, String text, String keyword) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Plain indexOf makes the match case-sensitive and colours only the first occurrence; with
        // no match the text comes back unstyled.
        int index = text.indexOf(keyword);
        if (index != -1) {
            builder.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * The keyword is matched literally, so characters like ( or * are plain text.
     */
    public static SpannableString matcherSearchTextAll(int color, String text, String keyword) {
        SpannableString matcherSpan = new SpannableString(text);

        // Pattern.quote makes the keyword a literal, so "a.b" matches only "a.b"; find resumes
        // after each match, so "aa" in "aaa" colours only 0..2.
        Pattern p = Pattern.compile(Pattern.quote(keyword));
        Matcher m = p.matcher(matcherSpan);
        while (m.find()) {
            int start = m.start();
            int end = m.end();

            matcherSpan.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        return matcherSpan;
    }

    public static SpannableString matcherSearchTextNoCaseSensitive(int color, String text, String keyword) {

        // Matching runs on lower-cased copies but the spans go on the original text, e.g. "APP" in
        // "Apple pie" matches 0..3 and colours "App"; the offsets line up only while lower-casing
        // keeps the text the same length.
        String matcherString = text.toLowerCase();
        String key = keyword.toLowerCase();

        Pattern p = Pattern.compile(Pattern.quote(key));
        Matcher m = p.matcher(matcherString);

        SpannableString matcherSpan = new SpannableString(text);
        while (m.find()) {
            int start = m.start();
            int end = m.end();

            matcherSpan.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return matcherSpan;
    }
}
