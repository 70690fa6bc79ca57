/*
 * Draws a horizontal progress bar: a light full-width track, a filled part whose length is percent
 * out of 100, and one line of text below it. Callers pass data through setCusPercentBean, which
 * copies the bean into the public fields and calls invalidate so onDraw repaints from them.
 * onMeasure sets the measured size, and onDraw reads it back through getMeasuredWidth to place the
 * bar. Every size constant is in dp and goes through dp2px before use.
 */
package com.dramerio.model.membermanage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.dramerio.model.membermanage.bean.CusPercentBean;

public class CusPercentView extends View
{
    private int mWidth;

    private int mHeight;

    public long num;

    public String topLeftInfo = "";

    public String bottomRightInfo = "";

    /**
     * onDraw reads this as a value out of 100, so 50 fills half of the track.
     */
    public float percent;

    /**
     * Colour of both the filled part and the text. setCusPercentBean replaces it with the bean's
     * bgcolor.
     */
    public int percent_bg = Color.parseColor("#FF40b2a9");

    public int default_bg = Color.parseColor("#FFeeeeee");

    /**
     * These four constants are dp values; each is converted with dp2px at measure or draw time.
     */
    public final int textsize = 12;

    public final int defaultHeight = 60;

    public final int defaultRectHeight = 20;

    public final int defaultMargin = 10;

    private Paint mPaint;

    public CusPercentView(Context context)
    {
        this(context, null);
    }

    public CusPercentView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Only an EXACTLY spec uses the parent's size. AT_MOST and UNSPECIFIED ignore sizeWidth
        // and fall back to the full screen width.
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
            mHeight = sizeHeight - getPaddingTop() - getPaddingBottom();
        }
        else
        {
            // Without an exact height the view is 60dp tall, minus vertical padding.
            mHeight = dp2px(getContext(), defaultHeight) - getPaddingTop() - getPaddingBottom();
        }

        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        int mTop = dp2px(getContext(), 10);
        mPaint.setColor(default_bg);
        // The track spans from the margin to the measured width minus the margin, and is 20dp tall
        // from the 10dp top offset.
        canvas.drawRect(dp2px(getContext(), defaultMargin), mTop, getMeasuredWidth() - dp2px(getContext(), defaultMargin), mTop + dp2px(getContext(), defaultRectHeight), mPaint);

        mPaint.setColor(percent_bg);
        // Fill end = margin + inner width * percent / 100. Example at density 1 with a measured
        // width of 400: the inner width is 400 - 20 = 380, so percent 25 ends the fill at 10 + 95
        // = 105.
        canvas.drawRect(dp2px(getContext(), defaultMargin), mTop, dp2px(getContext(), defaultMargin) + (getMeasuredWidth() - dp2px(getContext(), defaultMargin) * 2) * percent * 1.0f / 100.0f, mTop + dp2px(getContext(), defaultRectHeight), mPaint);

        // The baseline sits 10 + 20 + 2 * 10 = 50dp from the top. defaultMargin / 1 is integer
        // division, so it stays 10.
        int mTextY = mTop + dp2px(getContext(), defaultRectHeight) + dp2px(getContext(), defaultMargin / 1) * 2;

        mPaint.setTextSize(dp2px(getContext(), textsize));
        mPaint.setColor(percent_bg);
        mPaint.setTextAlign(Paint.Align.LEFT);
        // Of the text fields, only bottomRightInfo is drawn. It is left-aligned at the same margin
        // as the bar.
        canvas.drawText(bottomRightInfo, dp2px(getContext(), defaultMargin), mTextY, mPaint);
    }

    /**
     * Returns the default display's width in pixels; onMeasure uses it when the width is not
     * exact.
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

    /**
     * The int cast truncates. For example, 10dp at density 2.625 gives 26.25, which becomes 26px.
     */
    public static int dp2px(Context paramContext, float paramFloat)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paramFloat, paramContext.getResources().getDisplayMetrics());
    }

    public void setCusPercentBean(CusPercentBean pBean)
    {
        // A null bean is ignored and triggers no repaint.
        if (pBean != null)
        {
            num = pBean.personNum;
            percent = pBean.percent;
            topLeftInfo = pBean.topLeftInfo;
            bottomRightInfo = pBean.bottomRightInfo;
            percent_bg = pBean.bgcolor;

            invalidate();
        }
    }
}
