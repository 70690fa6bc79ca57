/*
 * Pairs a title resource id with an icon resource id; the popups fill it with string and drawable
 * resources.
 */
package com.dramerio.storemanager.bean;

public class PopAbnormalBean {
    private int titleId, resId;

    public PopAbnormalBean(int titleId, int resId) {
        this.titleId = titleId;
        this.resId = resId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getResId() {
        return resId;
    }
}
