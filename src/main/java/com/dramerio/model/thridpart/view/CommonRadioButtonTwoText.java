/*
 * Draws a radio button that paints its own name/value label on top of the normal radio drawing,
 * centred horizontally. The label uses an accent colour when checked and an XML-configured colour
 * otherwise. The radio_valueDirection attribute chooses the layout: the value is appended in
 * parentheses on the same line, or drawn centred on a second line without them. setName and
 * setValue only store strings, and the label changes on the next draw.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.dramerio.library.model.thridpart.R;

public class CommonRadioButtonTwoText extends AppCompatRadioButton {
    private Paint mPaint;
    private Context mContext;
    private float mWidthViews;
    private String name;
    private int tvcolor;
    private String value;
    private int fontTotalHeight;
    private boolean radio_valueDirection;
    private LinearLayout radioTwo_ll;
    private RadioButton radioTwo_rb;
    private TextView radioTwo_tv;
    private boolean addValueFlag;

    public CommonRadioButtonTwoText(Context context) {
        super(context);
    }


    public CommonRadioButtonTwoText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPaint();
        initLis();
        obtainXml(context, attrs);
    }

    private void obtainXml(Context context, AttributeSet attrs) {
        TypedArray t = context.obtainStyledAttributes(attrs,
                R.styleable.CommonRadioButtonTwoText);
        // Defaults to false, which puts the value on a second line.
        radio_valueDirection = t.getBoolean(R.styleable.CommonRadioButtonTwoText_radio_valueDirection, false);
        // Colour of the unchecked label, black when the attribute is absent.
        tvcolor = t.getColor(R.styleable.CommonRadioButtonTwoText_radio_value_text_color, Color.BLACK);
        t.recycle();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getWidth() is divided as an int before being stored, so odd widths round down; e.g.
        // width 201 gives a centre of 100.
        mWidthViews = getWidth()/2;
        if(isChecked()){
            mPaint.setColor(getResources().getColor(R.color.yellowFF8F2E));
        } else {
            mPaint.setColor(tvcolor);
        }

        if (name != null && name.length() > 0) {
            mPaint.setTextSize(getResources().getDimension(R.dimen.textsize_dp_15));
            float startX;
            if (value != null && value.length() > 0) {
                // With a value present, the whole one-line text name(value) is measured so it can
                // be centred; e.g. width 200 and a measured width of 80 gives startX 100 - 40 =
                // 60. This start is also used for the name in two-line mode, so there the name
                // sits left of centre by half the width of "(value)".
                startX = mWidthViews - mPaint.measureText(name + "(" + value + ")")/2;
            } else {
                startX = mWidthViews - mPaint.measureText(name)/2;
            }
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // The full line height from the font metrics is used as the baseline y. The first
            // line's baseline sits one line height below the top, and the second line in two-line
            // mode sits at twice that.
            fontTotalHeight = (int) (fontMetrics.bottom - fontMetrics.top);
            String text_name = name;
            canvas.drawText(text_name, startX, fontTotalHeight, mPaint);
            if (value != null && value.length() > 0) {
                if(radio_valueDirection){
                    // In same-line mode the parenthesised value starts exactly where the name
                    // ends.
                    startX = startX + mPaint.measureText(name);
                    String text_value = "" + "(" + value + ")";
                    canvas.drawText(text_value, startX, fontTotalHeight, mPaint);
                }else {
                    // In two-line mode the value is centred on its own width rather than the
                    // name's.
                    startX = mWidthViews - mPaint.measureText(value)/2;
                    canvas.drawText(value, startX, fontTotalHeight*2, mPaint);
                }
            }
        }

    }


    /**
     * Only stores the text and does not call invalidate, so the new label appears on the next
     * redraw; setValue behaves the same way.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        addValueFlag = false;
        this.value = value;
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    public void initLis() {
    }
}
