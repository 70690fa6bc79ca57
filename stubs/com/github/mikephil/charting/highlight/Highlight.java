// Stand-in for MPAndroidChart (a modified v2.x fork; not served: jitpack com.github.PhilJay:MPAndroidChart:v2.2.4).
package com.github.mikephil.charting.highlight;

/** 被选中的值: x 序号, 第几组数据, 以及触摸的 y */
public class Highlight {
    private final int mXIndex;
    private float mValue = Float.NaN;
    private int mDataIndex = -1;
    private final int mDataSetIndex;
    private float mTouchY;
    private float mTouchYValue;

    public Highlight(int xIndex, int dataSetIndex) {
        mXIndex = xIndex;
        mDataSetIndex = dataSetIndex;
    }

    public Highlight(int xIndex, float value, int dataIndex, int dataSetIndex) {
        this(xIndex, dataSetIndex);
        mValue = value;
        mDataIndex = dataIndex;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public float getValue() {
        return mValue;
    }

    public int getDataIndex() {
        return mDataIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public float getTouchY() {
        return mTouchY;
    }

    public void setTouchY(float touchY) {
        mTouchY = touchY;
    }

    public float getTouchYValue() {
        return mTouchYValue;
    }

    public void setTouchYValue(float touchYValue) {
        mTouchYValue = touchYValue;
    }

    public boolean equalTo(Highlight h) {
        return h != null && h.mXIndex == mXIndex && h.mDataSetIndex == mDataSetIndex && h.mDataIndex == mDataIndex;
    }
}
