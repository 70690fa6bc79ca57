/*
 * Eager singleton offering null-or-empty checks for strings, collections and maps, plus a helper
 * that turns null into an empty string.
 */
package com.dramerio.model.util;

import java.util.Collection;
import java.util.Map;

/**
 * 判空：null、空串、空集合都算空
 */
public class Empty {
    private static final Empty instance = new Empty();

    public static Empty getInstance() {
        return instance;
    }

    public boolean isEmpty(Object obj) {
        if (obj == null) return true;
        if (obj instanceof CharSequence) return ((CharSequence) obj).length() == 0;
        if (obj instanceof Collection) return ((Collection<?>) obj).isEmpty();
        if (obj instanceof Map) return ((Map<?, ?>) obj).isEmpty();
        // Any other non-null object counts as present, including an empty array or the number 0.
        return false;
    }

    public boolean notNullOrEmpty(Object obj) {
        return !isEmpty(obj);
    }

    public String getNotNullString(String s) {
        return s == null ? "" : s;
    }
}
