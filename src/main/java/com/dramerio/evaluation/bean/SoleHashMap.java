/*
 * Wraps a private HashMap; put stores each pair, replacing any earlier value for an equal key.
 */
package com.dramerio.evaluation.bean;

import java.util.HashMap;

public class SoleHashMap<T, V> {
    private HashMap<T, V> has = new HashMap<>();

    public void put(T t, V v) {
        has.put(t, v);
    }
}
