/*
 * Holds one time point: an axis label, a count, a growth rate and a previous count.
 */
package com.dramerio.model.membermanage.bean;

public class ColmGktjKeliuBean {

    public ColmGktjKeliuBean() {
    }

    public String xValue;//横坐标时间

    public long allnum;//当前日期数量

    public float allrate;//增长率

    public long allnum_last;
}
