/*
 * Process-wide holder of two store lists: the full list and the chosen subset. It is created
 * lazily through the holder-class idiom, so the JVM builds it once on first getInstance. The
 * setters copy the given list's contents into fixed internal lists. The getters return those same
 * internal lists, so changes made through them are seen by every caller.
 */
package com.dramerio.model.passengeranalyzer.utils;

import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerDeviceEntity;

import java.util.ArrayList;
import java.util.List;

public class ChooseDeviceUtil {
    private List<AnalyzerDeviceEntity.Stores> mChooseList = new ArrayList<>();
    private List<AnalyzerDeviceEntity.Stores> mAllList = new ArrayList<>();

    private ChooseDeviceUtil() {
    }

    private static class ChooseDeviceUtilHolder {
        private final static ChooseDeviceUtil mgr = new ChooseDeviceUtil();
    }

    public static ChooseDeviceUtil getInstance() {
        return ChooseDeviceUtilHolder.mgr;
    }

    public void setChooseList(List<AnalyzerDeviceEntity.Stores> list) {
        // Clearing before addAll replaces the list rather than appending; passing null throws from
        // addAll after the clear.
        mChooseList.clear();
        mChooseList.addAll(list);
    }

    public void setAllList(List<AnalyzerDeviceEntity.Stores> list) {
        mAllList.clear();
        mAllList.addAll(list);
    }

    public List<AnalyzerDeviceEntity.Stores> getChooseList() {
        return mChooseList;
    }

    public List<AnalyzerDeviceEntity.Stores> getAllList() {
        return mAllList;
    }
}
