/*
 * Draws two labels on one line, a larger one on the left and a smaller one on the right, with a
 * rounded bar below them. To split the bar, the right colour fills the whole track and the left
 * colour is painted over it up to leftPercent out of 100. When both percentages are 0, a single
 * gray track is drawn instead. setCusProgressBean parses the bean's values, widens tiny nonzero
 * shares to a visible 2/98 split, and calls invalidate. setColor only stores colours. onMeasure
 * fills mWidth, which onDraw uses for every right-hand position.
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

public class CusPercentView2 extends View
{
    private int mWidth;

    private int mHeight;

    /**
     * "--" shows until a bean is set. onDraw calls leftInfo.length(), so this must stay non-null.
     */
    public String leftInfo = "--";

    public String rightInfo = "--";

    public float leftPercent = 0;

    /**
     * onDraw uses this only to choose between the gray track and the split bar. The split point
     * comes from leftPercent alone.
     */
    public float rigtPercent = 0;

    private final int defalut_gray_line_bg = Color.parseColor("#fff0f0f0");

    public int left_percent_bg = Color.parseColor("#ff589dda");

    public int right_percent_bg = Color.parseColor("#fff76360");

    public int left_tv_color = Color.parseColor("#ff589dda");

    public int right_tv_color = Color.parseColor("#fff76360");

    public final int lefttextsize = 15;

    public final int righttextsize = 12;

    public final int defaultHeight = 40;

    public final int defaultRectHeight = 10;

    private Paint mPaint;

    private Rect rect;

    public CusPercentView2(Context context)
    {
        this(context, null);
    }

    public CusPercentView2(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        rect = new Rect();
    }

    /**
     * Stores the colours without calling invalidate, so they show on the next draw.
     */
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

        int paddingleft = getPaddingLeft();
        int paddingright = getPaddingRight();

        if (modeWidth == MeasureSpec.EXACTLY)
        {
            mWidth = sizeWidth - paddingleft - paddingright;
        }
        else
        {
            // Any non-exact width falls back to the screen width minus horizontal padding.
            mWidth = getScreenWidth(getContext()) - paddingleft - paddingright;
        }

        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (modeHeight == MeasureSpec.EXACTLY)
        {
            // Padding is subtracted from the width but not from the height.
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
        // Both the margin and the bar height are 10dp, converted to pixels.
        float defaultMargin = dp2px(getContext(), 10);
        float defaultRectHeight = dp2px(getContext(), 10);

        mPaint.setTextSize(dp2px(getContext(), lefttextsize));
        // Bounds are measured at the left label's size. Both labels then share the baseline
        // derived from them.
        mPaint.getTextBounds(leftInfo, 0, leftInfo.length(), rect);
        // Baseline = half the text bounds height + half of (|ascent| - descent). Example: bounds
        // height 20, ascent -28, descent 7 gives 10 + 10.5 = 20.5.
        float mCenterTextY = rect.height() / 2f + ((Math.abs(mPaint.ascent()) - mPaint.descent()) / 2);
        mPaint.setColor(left_tv_color);
        mPaint.setTextSize(dp2px(getContext(), lefttextsize));
        mPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(leftInfo, defaultMargin, mCenterTextY, mPaint);

        mPaint.setColor(right_tv_color);
        mPaint.setTextSize(dp2px(getContext(), righttextsize));
        mPaint.setTextAlign(Paint.Align.RIGHT);
        // Right-aligned at mWidth minus the margin. mWidth already excludes padding.
        canvas.drawText(rightInfo, mWidth - defaultMargin, mCenterTextY, mPaint);

        // The bar starts one margin below the label baseline.
        float mTop = mCenterTextY + defaultMargin;
        // Both values are exactly 0 when no bean was parsed or parsing failed.
        if (leftPercent == 0 && rigtPercent == 0)
        {
            mPaint.setColor(defalut_gray_line_bg);
            canvas.drawRoundRect(defaultMargin, mTop, mWidth - defaultMargin * 1.0f, mTop + defaultRectHeight, dp2px(getContext(), 5), dp2px(getContext(), 5), mPaint);
        }
        else
        {
            mPaint.setColor(right_percent_bg);
            // The right colour covers the full track first, so whatever the left part does not
            // cover shows as the right share.
            canvas.drawRoundRect(defaultMargin, mTop, mWidth - defaultMargin * 1.0f, mTop + defaultRectHeight, dp2px(getContext(), 5), dp2px(getContext(), 5), mPaint);

            mPaint.setColor(left_percent_bg);
            // width - (defaultMargin + defaultMargin )=计算除掉左右边剩下的长度
            canvas.drawRoundRect(defaultMargin, mTop, defaultMargin + (mWidth - defaultMargin * 2) * leftPercent * 1.0f / 100.0f, mTop + defaultRectHeight, dp2px(getContext(), 5), dp2px(getContext(), 5), mPaint);
        }
    }

    public static int getScreenWidth(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // If no WindowManager is returned, the fresh DisplayMetrics is returned unfilled and
        // widthPixels is 0.
        if (wm != null)
        {
            wm.getDefaultDisplay().getMetrics(outMetrics);
        }
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (wm != null)
        {
            wm.getDefaultDisplay().getMetrics(outMetrics);
        }
        return outMetrics.heightPixels;
    }

    public static int dp2px(Context paramContext, float paramFloat)
    {
        // The int cast truncates the pixel value toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paramFloat, paramContext.getResources().getDisplayMetrics());
    }

    /**
     * 百分比在 0 到 2 之间时按 2 / 98 处理
     */
    public void setCusProgressBean(CusProgressBean pBean)
    {
        // A null bean is ignored and nothing is redrawn.
        if (pBean != null)
        {
            try
            {
                leftInfo = pBean.leftInfo;
                rightInfo = pBean.rightInfo;
                // Appending "" turns the bean value into a string first. Any value that does not
                // parse as a float lands in the catch block.
                leftPercent = Float.parseFloat(pBean.leftPercent + "");
                rigtPercent = Float.parseFloat(pBean.rigtPercent + "");
                // The second check runs after the first. For example, 1.5/98.5 becomes 2/98, and
                // 99/1 becomes 98/2. If both values are under 2, the first rule sets right to 98,
                // so 2/98 stays.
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
                // A parse failure resets both shares to 0, so the gray track is drawn. The labels
                // already assigned are kept.
                leftPercent = 0;
                rigtPercent = 0;
                e.printStackTrace();
            }
            // The view is redrawn whether parsing succeeded or not.
            invalidate();
        }
    }
}
