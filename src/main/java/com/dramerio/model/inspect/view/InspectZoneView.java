/*
 * Draws stroked rectangles over an image area, one per region in datas, with each region given in
 * the source image's pixel coordinates and scaled to this view's size. setDatas replaces the
 * regions, stores the source image's width and height plus a flag that picks the stroke colour,
 * then invalidates. onMeasure fixes mWidth and mHeight, and onDraw uses them as the target size
 * when scaling. If a dimension is not given exactly, the width is the screen width minus 15dp on
 * each side, and the height is three quarters of that width.
 */
package com.dramerio.model.inspect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectZndjPicListEntity;
import com.dramerio.model.thridpart.utils.DPUtils;

import java.util.ArrayList;

public class InspectZoneView extends View {

    private int mWidth;
    private int mHeight;
    int imgwidth;
    int imgheight;
    private Paint mPaint;
    public final int textsize = 12;
    public int defaultHeight = 250;
    /**
     * Regions in source-image pixels, held as strings; setDatas clears and refills this list, so
     * the view keeps its own list apart from the caller's.
     */
    ArrayList<InspectZndjPicListEntity.PointXY> datas = new ArrayList<>();

    /**
     * Picks the stroke colour in onDraw: green when true, red otherwise.
     */
    boolean ishege = false;

    public InspectZoneView(Context context) {
        this(context, null);
    }

    public InspectZoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        //明确指定 EXACTLY，界面的宽度就为该值
        //否则取屏幕宽度减去左右各15dp
        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        } else {
            mWidth = getScreenWidth(getContext()) - DPUtils.dp2px(getContext(), 15) * 2;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //明确指定 EXACTLY，界面的高度就为该值
        //否则按上述默认宽度的4:3比例计算默认高度
        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        } else {
            // Example: a screen 1080px wide at density 3 gives 15dp = 45px, so 1080 - 90 = 990,
            // and 990 / 4 * 3 = 742.5, which is truncated to 742.
            defaultHeight = (int) ((getScreenWidth(getContext()) - DPUtils.dp2px(getContext(), 15) * 2) * 1.0f / 4.0f * 3);
            mHeight = defaultHeight;
        }

        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {


        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        mPaint.setAlpha(255);
        if (ishege) {
            mPaint.setColor(Color.parseColor("#00db70"));
        } else {
            mPaint.setColor(Color.parseColor("#fa3d3d"));
        }
        if (datas != null && !datas.isEmpty()) {

            for (InspectZndjPicListEntity.PointXY pointXY : datas) {
                if (pointXY != null) {
                    float x = getFloat(pointXY.x);
                    float y = getFloat(pointXY.y);
                    float w = getFloat(pointXY.width);
                    float h = getFloat(pointXY.height);
                    // getFloat yields 0 for unparseable values, so a region with a missing, bad or
                    // non-positive size is skipped rather than drawn.
                    if (w > 0 && h > 0) {
                        // Each value is rescaled from image space to view space, e.g. x = 100 in
                        // an image 400px wide, drawn in a view 990px wide, lands at 100 / 400 *
                        // 990 = 247.5.
                        x = x * 1.0f / imgwidth * mWidth;
                        y = y * 1.0f / imgheight * mHeight;
                        w = w * 1.0f / imgwidth * mWidth;
                        h = h * 1.0f / imgheight * mHeight;
                        canvas.drawRect(x, y, x + w, y + h, mPaint);
                    }
                }
            }

        }

    }

    /**
     * Returns 0 for null or non-numeric text, because Float.parseFloat throws and the exception is
     * swallowed.
     */
    private float getFloat(String str) {
        float xx = 0;
        try {
            xx = Float.parseFloat(str);
        } catch (Exception e) {
        }
        return xx;
    }


    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Converts dp to pixels with the current display density, truncating toward zero.
     */
    public static int dp2px(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * The argument order is height before width. A null or empty list leaves no regions, so the
     * next draw shows nothing.
     */
    public void setDatas(ArrayList<InspectZndjPicListEntity.PointXY> stringList, int imgheight, int imgwidth, boolean ishege) {
        datas.clear();
        this.imgheight = imgheight;
        this.imgwidth = imgwidth;
        this.ishege = ishege;
        if (stringList != null && stringList.size() > 0) {
            datas.addAll(stringList);
        }
        invalidate();

    }
}
