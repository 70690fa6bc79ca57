/*
 * Custom view that draws a captioned horizontal progress bar in three bands: a top-left caption, a
 * bar whose filled left part is leftPercent of the measured width with the percentage text on it,
 * and two captions below, aligned left and right. setProgressBean copies the captions, parses the
 * percentages and invalidates. onDraw then recomputes every position from text bounds and dp sizes
 * on each pass. When both percentages are 0, only a gray bar is drawn.
 */
package com.dramerio.model.inspect.view;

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

import com.dramerio.model.thridpart.utils.DPUtils;

public class InspectHomeProgressView extends View {

    private Paint mPaint;

    /**
     * Captions drawn by onDraw; they read "label" until setProgressBean overwrites them.
     */
    public String topLeftInfo = "label";
    public String downleftInfo = "label";
    public String downRightInfo = "label";

    /**
     * Percentages on a 0 to 100 scale. Both start at 0, so the plain gray bar shows until a bean
     * with a nonzero value arrives.
     */
    public float leftPercent = 0;
    public float rigtPercent = 0;

    public static final int left_percent_bg = Color.parseColor("#ffff860d");
    public static final int right_percent_bg = Color.parseColor("#ffeeeeee");
    public static final int center_left_tv_color = Color.parseColor("#ffffffff");
    public static final int center_right_tv_color = Color.parseColor("#ffff860d");

    public static final int top_tv_color = Color.parseColor("#ff666666");
    public static final int down_tv_color = Color.parseColor("#ff333333");

    private final int defalut_gray_line_bg = Color.parseColor("#ffeeeeee");

    /**
     * Text sizes and textMargin are dp values, converted with DPUtils.dp2px at draw time.
     */
    public final int texttopsize = 12;
    public final int textcentersize = 10;
    public final int textbottomsize = 10;

    public final int defaultHeight = 80; // 默认高度为80dp
    public final int defaultRectHeight = 20; // 中间进度图矩形的高度为20dp

    public final int textMargin = 10;

    public InspectHomeProgressView(Context context) {
        this(context, null);
    }

    public InspectHomeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }


    private int mWidth;
    private int mHeight;


    /**
     * Width is the exact spec size, or the full screen width for any other mode, minus left and
     * right padding. Without an exact height, the height is defaultHeight converted by dp2px minus
     * top and bottom padding. For example, at density 2 with 20px of vertical padding this gives
     * 160 − 20 = 140px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int mSpecWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (mWidthMode == MeasureSpec.EXACTLY) {
            // 明确指定了
            mWidth = mSpecWidth - getPaddingLeft() - getPaddingRight();
        } else {
            mWidth = getScreenWidth(getContext()) - getPaddingLeft()
                    - getPaddingRight();

        }


        int mHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int mSpecHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (mHeightMode == MeasureSpec.EXACTLY) {
            // 明确指定了，就设置这个自定义view大小（总高度）为用户指定的
            mHeight = mSpecHeight - getPaddingLeft() - getPaddingRight();
        } else {
            // 使用默认大小
            // 总大小的高度
            mHeight = dp2px(getContext(), defaultHeight) - getPaddingTop()
                    - getPaddingBottom();
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        float centerViewTop = 0; // 中间进度条距离顶部的距离
        float centerViewHeight = 0;// 中间进度条距离的高度

        float centertextPadding = DPUtils.dp2px(getContext(), textMargin);

        // 绘制topleftinfo
        mPaint.setColor(top_tv_color);
        mPaint.setTextSize(DPUtils.dp2px(getContext(), texttopsize));
        mPaint.setTextAlign(Paint.Align.LEFT);
        Rect rect = new Rect();
        mPaint.getTextBounds(topLeftInfo, 0, topLeftInfo.length(), rect);
        // (|ascent| − descent)/2 is the offset from the font's vertical centre to its baseline.
        // Adding half the measured caption height yields a baseline that fits the caption in a
        // band of rect.height(), and the padding then moves it down by textMargin.
        float textTop = rect.height() / 2.0f
                + ((Math.abs(mPaint.ascent()) - mPaint.descent()) / 2);
        canvas.drawText(topLeftInfo, 0, textTop + centertextPadding, mPaint);
        // 以上完成topleftinfo内容的绘制

        mPaint.setTextSize(DPUtils.dp2px(getContext(), textcentersize));
        // The bar starts below the caption height plus textMargin twice, and it is
        // defaultRectHeight dp tall.
        centerViewTop = rect.height() + centertextPadding + centertextPadding;
        centerViewHeight = DPUtils.dp2px(getContext(), defaultRectHeight);
        // Only an exact 0 for both values gives the plain gray bar. The zero state sent by
        // InspectHomeItemView is 0 and 100, so it takes the other branch and shows "0.0%" on the
        // right.
        if (leftPercent == 0 && rigtPercent == 0) {
            // 表示没有进度信息， 全绘制灰色条
            mPaint.setColor(defalut_gray_line_bg);
            canvas.drawRect(0, centerViewTop, getMeasuredWidth() * 1.0f,
                    centerViewTop + centerViewHeight, mPaint);

        } else {
            mPaint.setColor(right_percent_bg);
            // 绘制右边百分比
            canvas.drawRect(0, centerViewTop, getMeasuredWidth(), centerViewTop
                    + centerViewHeight, mPaint);
            // 绘制左边百分比
            mPaint.setColor(left_percent_bg);
            // Fill width scales with the percentage: a measured width of 600px and leftPercent 75
            // give 450px of fill over the full-width background.
            float leftPercentWidth = getMeasuredWidth() * leftPercent * 1.0f
                    / 100;
            canvas.drawRect(0, centerViewTop, leftPercentWidth, centerViewTop
                    + centerViewHeight, mPaint);

            // 绘制百分比文字
            String member = leftPercent + "%";
            Rect rect2 = new Rect();
            mPaint.getTextBounds(member, 0, member.length(), rect2);// 返回该文字的外接矩形
            float memberheight = rect2.height();
            // At 50 or more the text is centred inside the filled part; below that it is centred
            // in the unfilled part.
            if (leftPercent >= 50) {
                // 文字白色
                mPaint.setColor(center_left_tv_color);
                // 绘制文字
                mPaint.setTextSize(DPUtils.dp2px(getContext(), textcentersize));
                mPaint.setTextAlign(Paint.Align.CENTER);
                // Uses the same baseline rule as the caption, which centres the text vertically
                // inside the bar.
                canvas.drawText(
                        member,
                        leftPercentWidth / 2.0f,
                        centerViewTop
                                + ((centerViewHeight - memberheight) / 2)
                                + (memberheight / 2.0f + ((Math.abs(mPaint
                                .ascent()) - mPaint.descent()) / 2)),
                        mPaint);

            } else {
                // 文字橙色色，绘制在右边
                mPaint.setColor(center_right_tv_color);
                // 绘制文字
                mPaint.setTextSize(DPUtils.dp2px(getContext(), textcentersize));
                mPaint.setTextAlign(Paint.Align.CENTER);

                // Midpoint of the unfilled span: width 600 and leftPercent 30 give a fill of 180
                // and a text x of 180 + 420/2 = 390.
                float drawtextx = leftPercentWidth
                        + (getMeasuredWidth() - leftPercentWidth) / 2.0f;
                float drawtexty = centerViewTop
                        + ((centerViewHeight - memberheight) / 2)
                        + (memberheight / 2.0f + ((Math.abs(mPaint.ascent()) - mPaint
                        .descent()) / 2));
                canvas.drawText(member, drawtextx, drawtexty, mPaint);
            }

        }

        // 绘制底部文本信息
        float bottomInfoTop = (centerViewTop + centerViewHeight + centertextPadding);
        // 绘制左边文字
        mPaint.setColor(down_tv_color);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTextSize(DPUtils.dp2px(getContext(), textbottomsize));
        Rect bottomLeftRect = new Rect();
        mPaint.getTextBounds(downleftInfo, 0, downleftInfo.length(),
                bottomLeftRect);
        // Lower captions start one textMargin below the bar's bottom edge and use the same
        // baseline rule as the top caption.
        float bottomLefty = bottomInfoTop
                + (bottomLeftRect.height() / 2.0f + ((Math.abs(mPaint.ascent()) - mPaint
                .descent()) / 2));
        canvas.drawText(downleftInfo, 0, bottomLefty, mPaint);

        // 绘制右边文字
        mPaint.setTextAlign(Paint.Align.RIGHT);
        Rect bottomRightRect = new Rect();
        mPaint.getTextBounds(downRightInfo, 0, downRightInfo.length(),
                bottomRightRect);
        float bottomRightY = bottomInfoTop
                + (bottomRightRect.height() / 2.0f + ((Math.abs(mPaint.ascent()) - mPaint
                .descent()) / 2));
        // With RIGHT alignment the x coordinate marks the text's right edge, so the caption ends
        // flush with the measured width.
        canvas.drawText(downRightInfo, getMeasuredWidth(), bottomRightY, mPaint);
    }

    /**
     * 获取屏幕宽度
     *
     * @param context Context对象
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // Reads the default display's metrics, so the result is the whole display's pixel width,
        // not the parent's width.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     *
     * @param context Context对象
     * @return 屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * applyDimension multiplies by the display density and the cast truncates, so 15dp at density
     * 1.5 gives 22.5 and then 22px.
     */
    public static int dp2px(Context context, float dpValue) {
        // 公式： px = dp * (dpi / 160)
        // (density是屏幕像素密度)= dpi / 160
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, metrics);
    }

    /**
     * A null bean is ignored and nothing is redrawn. Captions are copied first and the percentages
     * are parsed afterward. "" + null yields "null", which parseFloat rejects, so a missing or
     * non-numeric percentage resets both values to 0 and the bar turns gray, while the copied
     * captions are kept.
     */
    public void setProgressBean(InspectHomeProgressBean progressInfo) {
        if (progressInfo != null) {
            try {
                this.topLeftInfo = progressInfo.topleftInfo;
                this.downleftInfo = progressInfo.downleftInfo;
                this.downRightInfo = progressInfo.downrightInfo;
                this.leftPercent = Float.parseFloat("" + progressInfo.leftPercent);
                this.rigtPercent = Float.parseFloat("" + progressInfo.rigtPercent);
            } catch (Exception e) {
                this.leftPercent = 0;
                this.rigtPercent = 0;
                e.printStackTrace();
            }
            invalidate();
        }
    }
}
