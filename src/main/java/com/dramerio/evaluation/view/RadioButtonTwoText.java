/*
 * Draws a radio button with two horizontally centred text lines on top of the normal button, a
 * smaller name line and a larger value line below it. setName and setValue store the strings and
 * onDraw paints them. The text is white while checked and grey otherwise. Both lines shrink when
 * LanguageUtils.isZh() is false. A checked-change listener installed by each constructor forces a
 * redraw on every toggle, so the colour follows the checked state.
 */
package com.dramerio.evaluation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.LanguageUtils;

public class RadioButtonTwoText extends RadioButton
{
    /**
     * One Paint is reused for both lines; onDraw resets its colour and size before each line.
     */
    private Paint mPaint;
    private String name;
    private String value;
    /**
     * Set by the name line and reused to place the value line; it stays 0, or keeps its last
     * value, when name is empty.
     */
    private int fontTotalHeight;
    private float mWidthViews;
    private Context mContext;
    private LinearLayout radioTwo_ll;
    private TextView radioTwo_tv;
    private RadioButton radioTwo_rb;

    public RadioButtonTwoText(Context context)
    {
        super(context);
        mContext = context;
        initPaint();
        initLis();
    }

    public RadioButtonTwoText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        initPaint();
        initLis();
    }

    private void initPaint()
    {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Half the width is the centre point; each line starts at centre minus half its measured
        // width.
        mWidthViews = getWidth() / 2;

        if (isChecked())
        {
            mPaint.setColor(getResources().getColor(R.color.white));
        }
        else
        {
            mPaint.setColor(getResources().getColor(R.color.textcolor_666666));
        }
        if (null != name && name.length() > 0)
        {
            mPaint.setTextSize(getResources().getDimension(R.dimen.textsize_dp_12));
            if(!LanguageUtils.isZh())
            {
                mPaint.setTextSize(getResources().getDimension(R.dimen.textsize_dp_9));
            }
            float x = mWidthViews - mPaint.measureText(name) / 2;
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // For example, if bottom minus top is 16px and 6dp is 12px, the name baseline lands at
            // y = 28.
            fontTotalHeight = (int) (fm.bottom - fm.top);
            int fontTotalHeightbb = DPUtils.dp2px(getContext(),6);
            int y = fontTotalHeight + fontTotalHeightbb;
            canvas.drawText(name, x, y, mPaint);
        }

        if (null != value && value.length() > 0)
        {
            mPaint.setTextSize(getResources().getDimension(R.dimen.textsize_dp_18));
            if(!LanguageUtils.isZh())
            {
                mPaint.setTextSize(getResources().getDimension(R.dimen.textsize_dp_13));
            }
            float x = mWidthViews - mPaint.measureText(value) / 2;
            // Uses the name line's height, not the value font's own; with 16px and 8dp = 16px the
            // value baseline is at 48.
            int y = fontTotalHeight * 2 + DPUtils.dp2px(getContext(),8);
            canvas.drawText(value, x, y, mPaint);
        }
    }

    /**
     * CompoundButton keeps a single listener, so a later setOnCheckedChangeListener call replaces
     * this redraw hook.
     */
    public void initLis()
    {
        setOnCheckedChangeListener(new OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                invalidate();
            }
        });
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
