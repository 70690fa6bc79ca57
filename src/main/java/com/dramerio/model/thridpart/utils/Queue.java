/*
 * Keeps a process-wide list of integer ids in a singleton, with every access synchronized on that
 * instance.
 */
package com.dramerio.model.thridpart.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 已显示的推送通知 id
 */
public class Queue {
    private static Queue instance;
    private final List<Integer> mIds = new ArrayList<>();

    public static synchronized Queue getInstance() {
        if (instance == null) instance = new Queue();
        return instance;
    }

    public synchronized void remove(int id) {
        // Integer.valueOf forces List.remove(Object), so the first entry equal to id is removed
        // rather than the element at index id; an absent id changes nothing.
        mIds.remove(Integer.valueOf(id));
    }
}
