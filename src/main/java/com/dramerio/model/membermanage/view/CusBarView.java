/*
 * Draws a horizontal bar between two text labels: the left label, a filled rectangle whose length
 * is value over maxValue of the free width, and the right label placed just after the bar's end.
 * onMeasure stores the content size in mWidth and mHeight, which onDraw uses for all layout.
 * setInfo replaces labels and values and invalidates. Margins, bar height and text size are dp
 * constants converted with dp2px on each draw.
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

import com.dramerio.model.thridpart.utils.PringLog;

import lecho.lib.hellocharts.util.ChartUtils;

public class CusBarView extends View {
    private Paint mPaint;
    private Rect rect1;
    private Rect rect2;

    public CusBarView(Context context) {
        this(context, null);
    }

    public CusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        rect1 = new Rect();
        rect2 = new Rect();
    }

    public String labelLeft = "--", labelRight = "--";
    public int text_color = Color.parseColor("#FF333333");
    /**
     * Fill colour of the bar; text_color is used for both labels.
     */
    public int percent_bg = ChartUtils.COLOR_CHART1;
    public final int textsize = 12;
    /**
     * Height in dp used when the height is not given exactly.
     */
    public final float defaultHeight = 24;
    public final float defaultRectHeight = 14;
    public final float defaultMargin = 5;
    public long maxValue = 100;
    public long value = 0;
    private int mWidth, mHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            // Only EXACTLY uses the given size. Other modes ignore it and fall back to the screen
            // width or to defaultHeight.
            mWidth = widthSize - getPaddingLeft() - getPaddingRight();
        } else {
            mWidth = getScreenWidth(getContext()) - getPaddingLeft() - getPaddingRight();
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize - getPaddingTop() - getPaddingBottom();
        } else {
            mHeight =
                dp2px(getContext(), defaultHeight) - getPaddingTop() - getPaddingBottom();
        }
        // The measured size is the padding-reduced value, the same size onDraw lays out against.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(text_color);
        mPaint.setTextSize(dp2px(getContext(), textsize));
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.getTextBounds(labelLeft, 0, labelLeft.length(), rect1);
        float text_height = rect1.height();
        float text_width = rect1.width();
        float baseline = text_height / 2 + (Math.abs(mPaint.ascent()) - mPaint.descent()) / 2;
        // The labels' baseline sits a third of the way down, plus the centring offset.
        canvas.drawText(labelLeft, dp2px(getContext(), defaultMargin),
            mHeight / 3.0f + baseline, mPaint);

        mPaint.getTextBounds(labelRight, 0, labelRight.length(), rect2);
        float rect2_text_width = rect2.width();

        // The free width is what remains after the left label, the right label and four margins,
        // so a full bar still leaves room for the right label. For example, at 3x density each
        // margin is 15px, and with width 1000, left label 60 and right label 90 this gives 1000 -
        // 30 - 60 - 90 - 30 = 790.
        float viewNeededW = mWidth - 2 * dp2px(getContext(),
            defaultMargin) - text_width - rect2_text_width - 2 * dp2px(getContext(), defaultMargin);
        mPaint.setColor(percent_bg);
        // The bar length is held in dataHeight; value 25 of 100 gives 197.5 in the example.
        float dataHeight = (value * 1.0f / maxValue) * viewNeededW * 1.0f;
        // The bar starts one margin after the left label, at 15 + 60 + 15 = 90 in the example, and
        // runs from 5dp to 19dp vertically.
        float left = dp2px(getContext(), defaultMargin) + text_width + dp2px(getContext(), defaultMargin);
        canvas.drawRect(left, dp2px(getContext(), defaultMargin),
            dataHeight + left, dp2px(getContext(), defaultMargin + defaultRectHeight), mPaint);

        PringLog.print("devtag", "mWidth=" + mWidth);

        // The right label starts one margin after the bar's end, at 90 + 197.5 + 15 = 302.5. A
        // full bar puts it at 895, ending 15px before the edge.
        float x = dp2px(getContext(), defaultMargin) + dataHeight + left;

        mPaint.setColor(text_color);

        canvas.drawText(labelRight, x, mHeight / 3.0f + baseline, mPaint);
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm =
            (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Without a WindowManager the metrics stay at their defaults, and 0 is returned.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(outMetrics);
        }
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm =
            (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(outMetrics);
        }
        return outMetrics.heightPixels;
    }

    public static int dp2px(Context context, float dpValue) {
        // The result is truncated toward zero; for example, 5dp at 2.75x density gives 13.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
            context.getResources().getDisplayMetrics());
    }

    /**
     * The view is invalidated, so the new values show at once on a bar already drawn.
     */
    public void setInfo(String labelLeft, String labelRight, long maxValue, long value) {
        this.labelLeft = labelLeft;
        this.labelRight = labelRight;
        this.value = value;
        this.maxValue = maxValue;
        invalidate();
    }

}
