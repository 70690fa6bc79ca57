/*
 * Input helpers for EditText. stringFilter cleans an existing string, the filter setters append
 * InputFilters that reject typed spaces or punctuation, and setEditTextRange clamps typed numbers
 * to a range while forwarding events to an optional watcher. Filters are appended, so existing
 * ones such as a length limit stay.
 */
package com.dramerio.model.thridpart.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 输入框限制：禁止空格、禁止特殊字符、数值范围
 */
public class EditTextUtils {
    /**
     * Matches ASCII and full-width punctuation; letters, digits, underscore, hyphen and space are
     * not in it.
     */
    private static final String SPECIAL = "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"]";

    /**
     * 去掉特殊字符
     */
    public static String stringFilter(String str) {
        if (str == null) return "";
        // Example: "a#b c!" becomes "ab c"; trim then removes only the outer spaces.
        return Pattern.compile(SPECIAL).matcher(str).replaceAll("").trim();
    }

    public static void setEditTextInhibitInputSpace(EditText editText) {
        // Blocks only a source that is exactly one space; a pasted "a b" still gets through.
        addFilter(editText, (source, start, end, dest, dstart, dend) -> " ".equals(source.toString()) ? "" : null);
    }

    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        addFilter(editText, (source, start, end, dest, dstart, dend) ->
                Pattern.compile(SPECIAL).matcher(source.toString()).find() ? "" : null);
    }

    /**
     * 禁止输入空格和特殊字符
     */
    public static void setEditTextFilter(EditText editText) {
        setEditTextInhibitInputSpace(editText);
        setEditTextInhibitInputSpeChat(editText);
    }

    private static void addFilter(EditText editText, InputFilter filter) {
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }

    /**
     * 数值限制在 [min, max]，超出时改为边界值；watcher 不为空时一并监听
     */
    public static void setEditTextRange(final EditText editText, final double min, final double max, final TextWatcher watcher) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (watcher != null) watcher.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (watcher != null) watcher.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // A lone '-' or '.' is left alone so the user can go on typing a negative or
                // decimal number.
                if (!TextUtils.isEmpty(text) && !"-".equals(text) && !".".equals(text)) {
                    try {
                        // Parse failures, e.g. "1-" or "--", leave the text as typed.
                        double value = Double.parseDouble(text);
                        if (value > max) {
                            // Whole bounds are written without a decimal point: max 100.0 writes
                            // 100, max 99.5 writes 99.5.
                            s.replace(0, s.length(), max == Math.floor(max) ? String.valueOf((long) max) : String.valueOf(max));
                        } else if (value < min) {
                            s.replace(0, s.length(), min == Math.floor(min) ? String.valueOf((long) min) : String.valueOf(min));
                        }
                    } catch (NumberFormatException e) {
                    }
                }
                // Because replace re-enters this method, the wrapped watcher gets afterTextChanged
                // twice for a clamped edit.
                if (watcher != null) watcher.afterTextChanged(s);
            }
        });
    }
}
