/*
 * Shows a value in an up, down or neutral style. setText(boolean, String) applies the up or down
 * color with a left arrow drawable, and setDefaultText shows neutral-colored text with no
 * drawable. The constructor reads the colors, arrows and text size from styled attributes, and
 * both setters apply those stored fields on every call.
 */
package com.dramerio.model.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.play.support.DPUtils;

public class CommCompareTextView extends AppCompatTextView {

    /**
     * Public color fields are read each time a setter runs, so changing one after construction
     * affects the next setText or setDefaultText call.
     */
    public int down_color = Color.parseColor("#ff00cc00");
    private Drawable image_down;

    public int up_color = Color.parseColor("#fff03a3a");
    private Drawable image_up;

    public int default_color = Color.parseColor("#ff999999");

    /**
     * Holds 14 as a dp value only until the constructor runs; after that it is a pixel size, which
     * is why the setters pass COMPLEX_UNIT_PX.
     */
    private int tv_size = 14;


    public CommCompareTextView(Context context) {
        this(context, null);
    }

    public CommCompareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Each attribute falls back to the same value as its field initializer, so a view without
        // these attributes keeps the built-in colors and 14 dp.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommCompareTextViewHbTextStyle);

        tv_size = a.getDimensionPixelSize(R.styleable.CommCompareTextViewHbTextStyle_tvDefaultTextSize, DPUtils.dip2px(context, tv_size));
        image_up = a.getDrawable(R.styleable.CommCompareTextViewHbTextStyle_imageUp);
        image_down = a.getDrawable(R.styleable.CommCompareTextViewHbTextStyle_imageDown);
        down_color = a.getColor(R.styleable.CommCompareTextViewHbTextStyle_tvDownColor, Color.parseColor("#ff00cc00"));
        up_color = a.getColor(R.styleable.CommCompareTextViewHbTextStyle_tvUpColor, Color.parseColor("#fff03a3a"));
        default_color = a.getColor(R.styleable.CommCompareTextViewHbTextStyle_tvDefaultColor, Color.parseColor("#ff999999"));
        // The TypedArray must be recycled only after the last attribute read.
        a.recycle();

    }


    /**
     * true selects the up color and arrow; false selects the down ones. Every call replaces the
     * text, size, color and drawable.
     */
    public void setText(boolean upordown, String text) {
        if (upordown) {
            super.setText(text);
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_size);
            super.setTextColor(up_color);

            Drawable drawable = image_up;
            if (image_up == null) {
                // A missing imageUp attribute falls back to the bundled up-arrow image.
                drawable = ContextCompat.getDrawable(getContext(), R.mipmap.comm_img_cus_up_arrow);
            }
            // setCompoundDrawables draws a drawable at its existing bounds, so they are set to the
            // intrinsic size first or the arrow would not appear at its natural size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            super.setCompoundDrawables(drawable, null, null, null);
            super.setCompoundDrawablePadding(DPUtils.dip2px(getContext(), 2));
        } else {
            super.setText(text);
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_size);
            super.setTextColor(down_color);

            Drawable drawable = image_down;
            if (image_down == null) {
                drawable = ContextCompat.getDrawable(getContext(), R.mipmap.comm_img_cus_down_arrow);
            }
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            super.setCompoundDrawables(drawable, null, null, null);
            super.setCompoundDrawablePadding(DPUtils.dip2px(getContext(), 2));
        }
    }

    /**
     * Clears any arrow set by an earlier setText, so a view can switch between the styles either
     * way.
     */
    public void setDefaultText(String text) {
        super.setText(text);
        super.setTextColor(default_color);
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_size);
        super.setCompoundDrawables(null, null, null, null);
    }
}
