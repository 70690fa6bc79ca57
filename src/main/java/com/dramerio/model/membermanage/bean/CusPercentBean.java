/*
 * Carries the display data for one item: two info texts, a person count, a percentage and a
 * background colour int. All five are set through the single constructor.
 */
package com.dramerio.model.membermanage.bean;

/**
 * 顾客分布去到店  组合控件
 */

public class CusPercentBean {

    public CusPercentBean(String topLeftInfo, String bottomRightInfo, long personNum, float percent, int bgcolor) {
        this.topLeftInfo = topLeftInfo;
        this.bottomRightInfo = bottomRightInfo;
        this.personNum = personNum;
        this.percent = percent;
        this.bgcolor = bgcolor;
    }

    public String topLeftInfo;
    public String bottomRightInfo;
    public long personNum;//人数
    public float percent;//百分比
    public int bgcolor;
}
