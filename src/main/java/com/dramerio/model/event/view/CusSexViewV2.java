/*
 * Draws one horizontal bar split into two colored parts, or an all-gray bar when both percentages
 * are zero. setCusSexBean parses the two percentages from a CusSexBean, raises a small nonzero
 * share so it stays visible, and requests a redraw. onMeasure sets mWidth and mHeight, and onDraw
 * reads the measured width and mHeight to lay out the bar. Only leftPercent places the split
 * point, and the right color fills whatever remains.
 */
package com.dramerio.model.event.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.dramerio.model.event.bean.CusSexBean;

import lecho.lib.hellocharts.util.ChartUtils;

public class CusSexViewV2 extends View {

    /**
     * Percentages on a 0 to 100 scale; onDraw reads rigtPercent only to detect the all-zero case.
     */
    public float leftPercent = 0f;
    public float rigtPercent = 0f;
    private Paint mPaint;
    private int mWidth;
    private int mHeight;

    /**
     * 默认高度
     */
    public final int defaultHeight = 20;
    private final int defalut_gray_line_bg = Color.parseColor("#ffcccccc");
    /**
     * 左颜色
     */
    private final int LEFT_RECT_COLOR = ChartUtils.COLOR_RECT_LEFT;
    /**
     * 右颜色
     */
    private final int RIGHT_RECT_COLOR = ChartUtils.COLOR_RECT_RIGHT;

    public CusSexViewV2(Context context) {
        this(context, null);
    }

    public CusSexViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //处理如果是warp_content的情况
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            // The padding is subtracted and the remainder becomes the measured size itself, so the
            // view comes out narrower than the exact spec by its horizontal padding.
            mWidth = widthSize - getPaddingLeft() - getPaddingRight();
        } else {
            // Any mode other than EXACTLY, including AT_MOST, falls back to the full screen width
            // minus padding.
            mWidth = getScreenWidth(getContext()) - getPaddingLeft() - getPaddingRight();
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize - getPaddingTop() - getPaddingBottom();
        } else {
            // Falls back to 20dp, for example 60px at a density of 3, minus vertical padding.
            mHeight = dp2px(getContext(), defaultHeight) - getPaddingTop() - getPaddingBottom();
        }

        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Fixed 30px inset on each side that is not scaled by density; on a 300px-wide view the
        // bar spans 240px, from x=30 to x=270.
        float spacx = 30f;
        float ttal_length = (getMeasuredWidth() - spacx * 2) * 1.0f;
        float eachH = mHeight;
        if (leftPercent == 0f && rigtPercent == 0f) {
            mPaint.setColor(defalut_gray_line_bg);
            canvas.drawRect(spacx, 0, spacx + ttal_length, eachH, mPaint);
        } else {
            mPaint.setColor(LEFT_RECT_COLOR);
            // Example: a 240px bar with leftPercent 25 gives left = 60, so the left part ends at x
            // = 90.
            float left = (ttal_length * leftPercent * 1.0f / 100f);
            canvas.drawRect(spacx, 0, spacx + (left), eachH, mPaint);

            mPaint.setColor(RIGHT_RECT_COLOR);
            float right = getMeasuredWidth() - spacx;
            float s_left = spacx + (left);
            // The right part always runs to the bar's end, so the two percentages need not add up
            // to 100. When leftPercent is 0, the right color fills the whole bar.
            canvas.drawRect((leftPercent == 0f ? spacx : s_left), 0, right, eachH, mPaint);
        }
    }

    /**
     * Pixel width of the default display; used as the fallback width in onMeasure.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Converts dp to pixels with the resources' density and truncates toward zero when casting to
     * int.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

    public void setCusSexBean(CusSexBean cusSexBean) {

        if (cusSexBean != null) {
            try {
                // Concatenation turns the field into text whatever its type; a null field becomes
                // "null", which Float.parseFloat rejects, so control jumps to the catch.
                leftPercent = Float.parseFloat("" + cusSexBean.leftPercent);
                rigtPercent = Float.parseFloat("" + cusSexBean.rigtPercent);
                // A nonzero share under 2 is raised to 2 and the other is set to 98, so 1.5 and
                // 98.5 become 2 and 98. If both start between 0 and 2, this first rule wins and
                // the second check no longer fires, giving 2 and 98.
                if (leftPercent < 2f && leftPercent > 0f) {
                    leftPercent = 2f;
                    rigtPercent = 98f;
                }
                if (rigtPercent < 2f && rigtPercent > 0f) {
                    leftPercent = 98f;
                    rigtPercent = 2f;
                }
            } catch (Exception e) {
                // Any parse failure resets both values to zero, which onDraw shows as the gray
                // bar.
                leftPercent = 0f;
                rigtPercent = 0f;
                e.printStackTrace();
            }
            // Redraws for every non-null bean, even after a failed parse; a null bean leaves the
            // old values and picture in place.
            invalidate();
        }
    }


}
