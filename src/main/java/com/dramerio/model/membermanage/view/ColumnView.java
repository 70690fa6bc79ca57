/*
 * Draws one vertical bar: a grey track, a coloured fill whose height is proportional to data over
 * MAX, the count above the track and a label centred along the bottom. setData stores the three
 * values and requests a redraw. draw recomputes all geometry from the current view size, text
 * sizes and colour resources each time.
 */
package com.dramerio.model.membermanage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.thridpart.utils.DPUtils;

public class ColumnView extends View {
    Context mContext;

    public ColumnView(Context context) {
        super(context);
        mContext = context;
        initPaint();
    }

    public ColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPaint();
    }

    public ColumnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initPaint();
    }

    /**
     * Denominator for scaling data into the track height; setData replaces it.
     */
    long MAX = 100;
    int corner = 1;// 直线圆角 单位dp
    Paint mPaint;

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    long data = 0;
    /**
     * Minimum fill height in dp, used for zero data and as a floor for small values. At 0, a zero
     * value draws no fill.
     */
    long default_zero = 0;// 0显示的数据值
    int textPadding = 5;//单位dp 字和数据距离
    int textsize = 12;// 单位dp
    int mColor;
    String value = "--";

    @Override
    public void draw(Canvas canvas) {
        // Drawing after super.draw puts the bar and text over the view's background.
        super.draw(canvas);
        mPaint.setTextSize(DPUtils.dp2px(mContext, textsize));
        mColor = ContextCompat.getColor(mContext, R.color.textcolor333333);
        mPaint.setColor(mColor);
        Rect rect = new Rect();
        mPaint.getTextBounds(value, 0, value.length(), rect);
        float text_height = rect.height();
        float text_width = rect.width();
        float baseline = text_height / 2 + (Math.abs(mPaint.ascent()) - mPaint.descent()) / 2;
        // The label is centred horizontally, and its baseline sits near the bottom edge.
        canvas.drawText(value, (getWidth() - text_width) / 2, getHeight() - (text_height - baseline), mPaint);

        Rect rect_data = new Rect();
        String data_value = data + "";
        mPaint.getTextBounds(data_value, 0, data_value.length(), rect_data);
        float data_height = rect_data.height();
        float data_width = rect_data.width();
        long cell = DPUtils.dp2px(mContext, textPadding);
        // From the bottom up, the space goes to the label, a gap of two paddings, the track, one
        // padding and the count text; the track gets what is left. For example, height 300, label
        // 30, padding 10 and count 30 give 300 - 30 - 20 - 30 - 10 = 210.
        float viewNeededH = getHeight() - text_height - 2 * cell - data_height - cell;

        float dataHeight = 0;
        if (data == 0) {
            dataHeight = DPUtils.dp2px(mContext, default_zero);
        } else {
            // For example, data 50 of MAX 100 with a 210 track gives a fill 105 tall.
            dataHeight = (data * 1.0f / MAX) * viewNeededH;
            if (dataHeight < DPUtils.dp2px(mContext, default_zero)) {
                dataHeight = DPUtils.dp2px(mContext, default_zero);
            }
        }
        // Bottom of both track and fill. In the example above it is 300 - 30 - 20 = 250, so the
        // track spans 40 to 250 and a 105 fill starts at 145.
        float startY = getHeight() - text_height - 2 * cell;
        mColor = ContextCompat.getColor(mContext, R.color.textcoloreeeeee);
        mPaint.setColor(mColor);
        canvas.drawRoundRect(new RectF(0, startY - viewNeededH, getWidth(), startY),
            DPUtils.dp2px(mContext, corner), DPUtils.dp2px(mContext, corner), mPaint);
        mColor = ContextCompat.getColor(mContext, R.color.textcolor589dd5);
        mPaint.setColor(mColor);
        canvas.drawRoundRect(new RectF(0, startY - dataHeight, getWidth(), startY),
            DPUtils.dp2px(mContext, corner), DPUtils.dp2px(mContext, corner), mPaint);
        mColor = ContextCompat.getColor(mContext, R.color.textcolor666666);
        mPaint.setColor(mColor);
        float data_base_line = data_height / 2 + (Math.abs(mPaint.ascent()) - mPaint.descent()) / 2;
        // The count's baseline is measured from the top, which places it above the track.
        canvas.drawText(data_value, (getWidth() - data_width) / 2, data_base_line, mPaint);
    }

    public void setData(long data_inner, long MAX_inner, String value_inner) {
        this.data = data_inner;
        this.MAX = MAX_inner;
        this.value = value_inner;
        // postInvalidate lets callers on a non-UI thread request the redraw.
        postInvalidate();
    }

}
