/*
 * Pairs a colour int with a percentage, both set through the constructor.
 */
package com.dramerio.model.membermanage.bean;

/**
 * 会员转化-自定义
 */

public class RectInfo {

    public RectInfo(int color, float percent) {
        this.color = color;
        this.percent = percent;
    }
    public int color;
    public float percent;
}
