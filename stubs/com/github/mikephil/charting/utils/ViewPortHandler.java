// Stand-in for MPAndroidChart (a modified v2.x fork; not served: jitpack com.github.PhilJay:MPAndroidChart:v2.2.4).
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * 绘图区和横向缩放/平移: 缩放与平移存在 getMatrixTouch() 里 (只用 x 方向).
 */
public class ViewPortHandler {
    protected final Matrix mMatrixTouch = new Matrix();
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth, mChartHeight;
    private float mMinScaleX = 1f, mMaxScaleX = Float.MAX_VALUE;
    private final float[] mValues = new float[9];

    public void setChartDimens(float width, float height) {
        // This stub only stores the sizes, whereas the library also rebuilds the content rect from
        // its current offsets; here the rect stays as it was until restrainViewPort is called.
        mChartWidth = width;
        mChartHeight = height;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    public void setMinMaxScaleX(float minScaleX, float maxScaleX) {
        mMinScaleX = Math.max(1f, minScaleX);
        mMaxScaleX = Math.max(mMinScaleX, maxScaleX);
        limit();
    }

    public float getScaleX() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public float getTransX() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MTRANS_X];
    }

    /** 把缩放限制在 [min, max], 平移限制在内容之内 (平移 0..-(宽*(缩放-1))) */
    public void limit() {
        mMatrixTouch.getValues(mValues);
        float scale = Math.max(mMinScaleX, Math.min(mValues[Matrix.MSCALE_X], mMaxScaleX));
        float maxTrans = mContentRect.width() * (scale - 1);
        float trans = Math.min(0, Math.max(mValues[Matrix.MTRANS_X], -maxTrans));
        // This stub resets Y scale to 1 and Y translation to 0 on every call, whereas the library
        // clamps the Y values as well.
        mMatrixTouch.setScale(scale, 1f);
        mMatrixTouch.postTranslate(trans, 0);
    }

    public void translateX(float dx) {
        mMatrixTouch.postTranslate(dx, 0);
        limit();
    }

    public void zoomX(float scale, float pivotX) {
        mMatrixTouch.postScale(scale, 1f, pivotX - mContentRect.left, 0);
        limit();
    }
}
