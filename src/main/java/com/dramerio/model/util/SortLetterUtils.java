/*
 * Converts Chinese text to lowercase ASCII pinyin with spaces removed, using one lazily built ICU
 * Transliterator, to give keys that sort by letter.
 */
package com.dramerio.model.util;

import android.icu.text.Transliterator;
import android.text.TextUtils;

/**
 * 汉字转拼音（小写、无空格），用于按首字母排序
 */
public class SortLetterUtils {
    private static SortLetterUtils instance;
    private Transliterator mTransliterator;

    public static synchronized SortLetterUtils getInstance() {
        if (instance == null) instance = new SortLetterUtils();
        return instance;
    }

    public synchronized String parserWordsToPinyin(String words) {
        if (words == null) return "";
        if (mTransliterator == null) {
            // Built on first use inside the synchronized method, so only one instance is created
            // and calls through it run one at a time. The chain strips tone marks and lowercases,
            // and the replace then removes the spaces between syllables.
            mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return mTransliterator.transliterate(words).replace(" ", "");
    }

    /**
     * words 为空时返回 def
     */
    public String parserWordsToPinyin(String words, String def) {
        if (TextUtils.isEmpty(words)) return def;
        String pinyin = parserWordsToPinyin(words);
        return TextUtils.isEmpty(pinyin) ? def : pinyin;
    }
}
