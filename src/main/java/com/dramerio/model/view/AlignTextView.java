/*
 * Draws its own text on at most two lines once the layout needs two or more, cutting the second
 * line short with "..." when the rest does not fit. onDraw works out the line height and hands off
 * to measureText, which asks getOneLine how much fits on the first line and getTwoLine to trim
 * what remains. Text that the layout keeps on one line goes through the normal TextView drawing.
 */
package com.dramerio.model.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 最多显示两行内容，超出的部分以"..."代替
 */
public class AlignTextView extends AppCompatTextView {

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlignTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // With no layout yet, for example before the first measure pass, nothing is drawn for this
        // frame.
        if (layout == null) {
            return;
        }
        int lineCount = layout.getLineCount();
        if (lineCount < 2) {
            super.onDraw(canvas);
            return;
        }

        TextPaint paint = this.getPaint();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // 计算行高
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        // Example: descent 5.2 and ascent -18.6 give ceil(23.8) = 24; with multiplier 1.2 and add
        // 2 that becomes (int) 30.8 = 30 px between baselines.
        textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

        int width = this.getMeasuredWidth();
        CharSequence st = this.getText();

        this.measureText(width, st, textHeight, canvas);

    }

    /**
     * Despite its name, this draws as well as measures. Both lines start at x = 0, and the first
     * baseline sits at the text size rather than the font ascent.
     */
    public void measureText(int width, CharSequence st, int textHeight, Canvas canvas) {

        TextPaint paint = this.getPaint();
        // The paint is shared with the TextView, so the current text color and drawable state are
        // copied onto it before each draw.
        paint.setColor(this.getCurrentTextColor());
        paint.drawableState = getDrawableState();

        float num = StaticLayout.getDesiredWidth(st, paint);

        int len = st.length();

        float start = paint.getTextSize();
        // The width check uses the whole text, so text narrower than the view is drawn as a single
        // line even if the layout wrapped it.
        if (num < width) {
            canvas.drawText(st, 0, len, 0, start, paint);
        } else {
            CharSequence firstLine = getOneLine(width, st, paint);
            int end = firstLine.length();
            canvas.drawText(firstLine, 0, end, 0, start, paint);

            // If the first line took every character, no second line is drawn.
            if (end < len) {
                CharSequence lo = st.subSequence(end, len);
                CharSequence secondLine = getTwoLine(width, lo, paint);
                start = start + textHeight;
                canvas.drawText(secondLine, 0, secondLine.length(), 0, start, paint);
            }
        }
    }

    //最后一行后面需要拼上...
    public CharSequence getTwoLine(int width, CharSequence cs, TextPaint paint) {

        int len = cs.length();
        float w_three = StaticLayout.getDesiredWidth("...", paint);
        CharSequence str = cs;
        for (int j = 0; j < len; j++) {
            CharSequence ss = cs.subSequence(0, j);
            float width_selected = StaticLayout.getDesiredWidth(ss, paint);
            if (width_selected + w_three > width) {
                str = cs.subSequence(0, j - 1) + "...";
                break;
            }
        }
        return str;
    }

    //第一行需要判断如果超过一行，需要舍弃最后一个字符
    public CharSequence getOneLine(int width, CharSequence cs, TextPaint paint) {
        int len = cs.length();
        float start = 0;
        CharSequence str = null;
        for (int i = 0; i < len; i++) {
            str = cs.subSequence(0, i);
            start = StaticLayout.getDesiredWidth(str, paint);
            if (start >= width) {

                float overflow = start - width;
                //多分割的长度
                CharSequence pr = cs.subSequence(i - 1, i);
                float lastCharWidth = StaticLayout.getDesiredWidth(pr, paint);
                if (overflow < lastCharWidth) {
                    //舍弃一位
                    str = cs.subSequence(0, i - 1);
                }
                break;
            }
        }
        return str;
    }
}
