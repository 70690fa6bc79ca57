/*
 * Shows a value either with an up or down arrow and matching colour, or in a neutral form with no
 * arrow. The constructor reads the size, colours and optional arrow drawables from styled
 * attributes. setText(boolean, String) and setDefaultText then apply one of the forms, each
 * resetting size, colour and left drawable, so a later call fully replaces an earlier one.
 */
package com.dramerio.model.membermanage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.thridpart.utils.DPUtils;

public class CompareTextView extends TextView {
    /**
     * These initial colours are replaced in the constructor, where the attribute fallbacks for up
     * and down differ from them.
     */
    public int down_color = Color.parseColor("#ff00cc00");
    public int up_color = Color.parseColor("#fff03a3a");
    public int default_color = Color.parseColor("#ff999999");
    private Drawable image_up, image_down;
    /**
     * Text size in dp until the constructor turns it into pixels, taken from the attribute or from
     * 10dp.
     */
    private int tv_size = 10;

    public CompareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.cusManagerHbTextStyle);
        tv_size = a.getDimensionPixelSize(R.styleable.cusManagerHbTextStyle_tvDefaultTextSize,
            DPUtils.dip2px(context, tv_size));
        image_up = a.getDrawable(R.styleable.cusManagerHbTextStyle_imageUp);
        image_down = a.getDrawable(R.styleable.cusManagerHbTextStyle_imageDown);
        down_color = a.getColor(R.styleable.cusManagerHbTextStyle_tvDownColor,
            Color.parseColor("#FF13C2C2"));
        up_color = a.getColor(R.styleable.cusManagerHbTextStyle_tvUpColor,
            Color.parseColor("#FFFF3B30"));
        default_color = a.getColor(R.styleable.cusManagerHbTextStyle_tvDefaultColor,
            Color.parseColor("#ff999999"));
        // The typed array must be recycled once all attributes are read.
        a.recycle();
    }

    public CompareTextView(Context context) {
        this(context, null);
    }

    public void setText(boolean up, String text) {
        if (up) {
            this.setText(text);
            // Size unit 0 is pixels, matching the pixel value read in the constructor.
            setTextSize(0, tv_size);// 默认字体
            setTextColor(up_color);
            // The local copy shadows the field, so a fallback arrow is loaded again on each call
            // and the field stays null.
            Drawable image_up = this.image_up;
            if (image_up == null) {
                image_up =
                    ContextCompat.getDrawable(getContext(), R.mipmap.img_cus_up_arrow2);
            }
            // Bounds must be set because setCompoundDrawables draws with the drawable's existing
            // bounds.
            image_up.setBounds(0, 0, image_up.getIntrinsicWidth(), image_up.getIntrinsicHeight());
            setCompoundDrawables(image_up, null, null, null);
            setCompoundDrawablePadding(DPUtils.dip2px(getContext(), 2f));// 设置图片和文字间距
        } else {
            this.setText(text);
            setTextSize(0, tv_size);// 默认字体
            setTextColor(down_color);
            Drawable image_down = this.image_down;
            if (image_down == null) {
                image_down =
                    ContextCompat.getDrawable(getContext(), R.mipmap.img_cus_down_arrow2);
            }
            image_down.setBounds(0, 0, image_down.getIntrinsicWidth(),
                image_down.getIntrinsicHeight());
            setCompoundDrawables(image_down, null, null, null);
            setCompoundDrawablePadding(DPUtils.dip2px(getContext(), 2f));// 设置图片和文字间距
        }
    }

    public void setDefaultText(String text) {
        setText(text);
        setTextColor(default_color);
        setTextSize(0, tv_size);
        // Removing drawables clears any arrow left by an earlier setText(boolean, String).
        setCompoundDrawables(null, null, null, null);
    }
}
