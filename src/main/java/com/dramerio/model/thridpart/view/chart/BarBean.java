/*
 * One chart data point: a value, a label, an optional bitmap, and a hit region filled in after
 * drawing.
 */
package com.dramerio.model.thridpart.view.chart;

import android.graphics.Bitmap;
import android.graphics.Region;

/**
 * 柱状/折线图的一个数据：数值、名称，可带一张显示在柱子上方的小图；region 为绘制后的可点击区域
 */
public class BarBean {
    private float num;
    private String name;
    private Bitmap bit;
    /**
     * Null until the chart code stores a region, for example to hit-test taps.
     */
    private Region region;

    public BarBean(float num, String name) {
        this.num = num;
        this.name = name;
    }

    public float getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public Bitmap getBit() {
        return bit;
    }

    public void setBit(Bitmap bit) {
        this.bit = bit;
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }
}
