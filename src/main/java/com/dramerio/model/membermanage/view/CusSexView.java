/*
 * Draws a two-way split: the left label above, a flat bar divided between two colours at
 * leftPercent out of 100, and the right label below, aligned right. When both percentages are 0,
 * both labels use a gray text colour and the bar is a single gray track. setCusProgressBean parses
 * and adjusts the two percentages, then calls invalidate. setColor swaps the instance colours
 * without a redraw. Horizontal positions use a fixed 20dp side inset and the measured width.
 */
package com.dramerio.model.membermanage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.dramerio.model.membermanage.bean.CusProgressBean;

public class CusSexView extends View
{
    private int mWidth;

    private int mHeight;

    /**
     * The empty default measures to empty bounds, so the bounds-height part of the baseline is 0
     * until text is set.
     */
    public String leftInfo = "";

    public String rightInfo = "";

    public float leftPercent = 0;

    public float rigtPercent = 0;

    /**
     * The gray track and gray text colour below are used only when both percentages are 0.
     */
    private final int defalut_gray_line_bg = Color.parseColor("#ffcccccc");

    private final int defalut_gray_tv_color = Color.parseColor("#ff999999");

    public int left_percent_bg = Color.parseColor("#ff589dda");

    public int right_percent_bg = Color.parseColor("#fff76360");

    public int left_tv_color = Color.parseColor("#ff589dda");

    public int right_tv_color = Color.parseColor("#fff76360");


    /**
     * These four colours are static, so every instance shares them. onDraw reads only the instance
     * colour fields.
     */
    public static int left_percent_bg2 = Color.parseColor("#ff5ac0bb");

    public static int right_percent_bg2 = Color.parseColor("#fff1b447");

    public static int left_tv_color2 = Color.parseColor("#ff5ac0bb");

    public static int right_tv_color2 = Color.parseColor("#fff1b447");

    public final int textsize = 12;

    public final int defaultHeight = 65;

    public final int defaultRectHeight = 20;

    /**
     * onDraw declares a local float of the same name in pixels, which hides this dp constant
     * there.
     */
    public final int defaultMargin = 10;

    private Paint mPaint;

    private Rect rect;

    public CusSexView(Context context)
    {
        this(context, null);
    }

    public CusSexView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        rect = new Rect();
    }

    public void setColor(int pLeft_percent_bg, int pRight_percent_bg, int pLeft_tv_color, int pRight_tv_color)
    {
        left_percent_bg = pLeft_percent_bg;
        right_percent_bg = pRight_percent_bg;

        left_tv_color = pLeft_tv_color;
        right_tv_color = pRight_tv_color;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

        if (modeWidth == MeasureSpec.EXACTLY)
        {
            mWidth = sizeWidth - getPaddingLeft() - getPaddingRight();
        }
        else
        {
            mWidth = getScreenWidth(getContext()) - getPaddingLeft() - getPaddingRight();
        }

        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (modeHeight == MeasureSpec.EXACTLY)
        {
            // An exact height is used as is, without subtracting padding.
            mHeight = sizeHeight;
        }
        else
        {
            mHeight = dp2px(getContext(), defaultHeight);
        }

        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The side inset sets where the labels and the bar start and end on both sides.
        float side = dp2px(getContext(), 20);
        float defaultMargin = dp2px(getContext(), 10);
        float defaultRectHeight = dp2px(getContext(), 20);

        // Text size is set before bounds are measured, so they match the drawn label.
        mPaint.setTextSize(dp2px(getContext(), textsize));
        mPaint.getTextBounds(leftInfo, 0, leftInfo.length(), rect);
        // Same baseline rule as the bar views: half the bounds height + half of (|ascent| -
        // descent).
        float mCenterTextY = rect.height() / 2f + ((Math.abs(mPaint.ascent()) - mPaint.descent()) / 2);

        // A gray label marks the no-data state, matching the gray track below.
        if (leftPercent == 0 && rigtPercent == 0)
        {
            mPaint.setColor(defalut_gray_tv_color);
        }
        else
        {
            mPaint.setColor(left_tv_color);
        }
        mPaint.setTextSize(dp2px(getContext(), textsize));
        mPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(leftInfo, side, mCenterTextY, mPaint);

        float mTop = mCenterTextY + defaultMargin;
        if (leftPercent == 0 && rigtPercent == 0)
        {
            mPaint.setColor(defalut_gray_line_bg);
            // Without data, one gray rectangle spans from the side inset to the measured width
            // minus the inset.
            canvas.drawRect(side, mTop, getMeasuredWidth() - side * 1.0f, mTop + defaultRectHeight, mPaint);
        }
        else
        {
            mPaint.setColor(left_percent_bg);
            // width - (side + side )=计算除掉左右边剩下的长度
            canvas.drawRect(side, mTop, side + (getMeasuredWidth() - side * 2) * leftPercent * 1.0f / 100.0f, mTop + defaultRectHeight, mPaint);

            mPaint.setColor(right_percent_bg);
            // The right part begins where the left part ends and runs to the right inset. At
            // leftPercent 0 it starts at the inset and fills the whole track.
            canvas.drawRect(leftPercent == 0 ? side : side + (getMeasuredWidth() - side * 2) * leftPercent * 1.0f / 100.0f, mTop, getMeasuredWidth() - side, mTop + defaultRectHeight, mPaint);
        }

        // The right label's baseline sits one margin below the bar, plus the same baseline offset
        // used above.
        float mBottomY = mTop + defaultRectHeight + defaultMargin + mCenterTextY;
        if (leftPercent == 0 && rigtPercent == 0)
        {
            mPaint.setColor(defalut_gray_tv_color);
        }
        else
        {
            mPaint.setColor(right_tv_color);
        }
        // The text size is still the one set earlier in this method.
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(rightInfo, getMeasuredWidth() - side, mBottomY, mPaint);
    }

    /**
     * Unlike CusPercentView2, this version calls getDefaultDisplay without a null check on the
     * WindowManager.
     */
    public static int getScreenWidth(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int dp2px(Context paramContext, float paramFloat)
    {
        // The int cast truncates, for example 12dp at density 1.5 gives exactly 18px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paramFloat, paramContext.getResources().getDisplayMetrics());
    }

    // 百分比在 0 到 2 之间时按 2 / 98 处理
    public void setCusProgressBean(CusProgressBean pBean)
    {
        // A null bean leaves every field unchanged and requests no redraw.
        if (pBean != null)
        {
            try
            {
                leftInfo = pBean.leftInfo;
                rightInfo = pBean.rightInfo;
                leftPercent = Float.parseFloat(pBean.leftPercent + "");
                rigtPercent = Float.parseFloat(pBean.rigtPercent + "");
                // Tiny nonzero shares widen to 2/98 so the smaller colour stays visible. The
                // right-side rule runs second and wins when it applies.
                if (leftPercent < 2 && leftPercent > 0)
                {
                    leftPercent = 2;
                    rigtPercent = 98;
                }
                if (rigtPercent < 2 && rigtPercent > 0)
                {
                    leftPercent = 98;
                    rigtPercent = 2;
                }
            }
            catch (Exception e)
            {
                // After a parse failure both shares are 0, so the next draw shows gray labels and
                // a gray track.
                leftPercent = 0;
                rigtPercent = 0;
                e.printStackTrace();
            }
            invalidate();
        }
    }
}
