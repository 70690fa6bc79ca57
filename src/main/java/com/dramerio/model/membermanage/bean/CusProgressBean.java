/*
 * Carries the texts for a two-sided item: left and right info, plus left and right percentages.
 * All are kept as the strings passed in.
 */
package com.dramerio.model.membermanage.bean;

/**
 * 首次进入高清人脸，非首次进入高清人脸 组合控件
 */

public class CusProgressBean {

    public CusProgressBean(String leftInfo, String rightInfo, String leftPercent, String rigtPercent) {
        this.leftInfo = leftInfo;
        this.rightInfo = rightInfo;
        this.leftPercent = leftPercent;
        this.rigtPercent = rigtPercent;
    }

    public String leftInfo;
    public String rightInfo;
    public String leftPercent;
    public String rigtPercent;
}
