/*
 * Shows a pair of strings in two text views, inflated from a layout into this container, with
 * sizes and colours from styled attributes. setText reapplies those attribute styles and removes
 * drawables. The two tip methods blank the left text and show a grey warning message with an icon
 * on the right. A later setText restores the normal look.
 */
package com.dramerio.model.membermanage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.thridpart.utils.DPUtils;

public class CompareTextView2 extends RelativeLayout {
    TextView tv_item_compare_left, tv_item_compare_right;

    public CompareTextView2(Context context) {
        this(context, null);
    }

    public CompareTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout's children directly to this view, so the
        // lookups below search them.
        View view = LayoutInflater.from(context).inflate(R.layout.item_compare_text_view, this);
        tv_item_compare_left = (TextView) view.findViewById(R.id.tv_item_compare_left);
        tv_item_compare_right = (TextView) view.findViewById(R.id.tv_item_compare_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.cusManagerTextStyle);
        // The field initialisers further down have already run, since they execute before the
        // constructor body, so their values serve as fallbacks here.
        left_tv_color = a.getColor(R.styleable.cusManagerTextStyle_tvLeftTextColor, left_tv_color);
        // The left size falls back to right_tv_size in dp. Without the attribute, both sides
        // default to 15dp and the initial 30 is replaced.
        left_tv_size = a.getDimensionPixelSize(R.styleable.cusManagerTextStyle_tvLeftTextSize,
            DPUtils.dip2px(context, right_tv_size));
        right_tv_color =
            a.getColor(R.styleable.cusManagerTextStyle_tvRightTextColor, left_tv_color);
        right_tv_size = a.getDimensionPixelSize(R.styleable.cusManagerTextStyle_tvRightTextSize,
            DPUtils.dip2px(context, right_tv_size));
        a.recycle();
        tv_item_compare_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, left_tv_size);
        tv_item_compare_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, right_tv_size);
        tv_item_compare_left.setTextColor(left_tv_color);
        tv_item_compare_right.setTextColor(right_tv_color);
        // The initial pair shows an empty left side and a placeholder on the right.
        setText("", "--");
    }

    /**
     * Sizes hold pixel values once initViews has read the attributes.
     */
    private int left_tv_size = 30;
    private int left_tv_color = 0xff333333;
    private int right_tv_size = 15;
    private int right_tv_color = 0xff333333;

    public void setText(String left, String right) {
        tv_item_compare_left.setText(left);
        tv_item_compare_right.setText(right);
        tv_item_compare_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, left_tv_size);
        tv_item_compare_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, right_tv_size);
        tv_item_compare_left.setTextColor(left_tv_color);
        tv_item_compare_right.setTextColor(right_tv_color);
        // Removing drawables undoes the warning icon set by the tip methods.
        tv_item_compare_left.setCompoundDrawables(null, null, null, null);
        tv_item_compare_right.setCompoundDrawables(null, null, null, null);
    }

    private int gray_tv_color = 0xff999999;

    public void setGdsbTip() {
        tv_item_compare_left.setText("");
        tv_item_compare_right.setText(R.string.gkfx_ketj175);
        tv_item_compare_right.setTextColor(gray_tv_color);
        // The size here is a fixed 28 pixels rather than the attribute size.
        tv_item_compare_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28);
        Drawable mDrable = ContextCompat.getDrawable(getContext(), R.mipmap.comm_icon_warn);
        mDrable.setBounds(0, 0, mDrable.getIntrinsicWidth(), mDrable.getIntrinsicHeight());
        tv_item_compare_right.setCompoundDrawables(mDrable, null, null, null);
        tv_item_compare_right.setCompoundDrawablePadding(DPUtils.dip2px(getContext(), 2f));// 设置图片和文字间距
    }

    /**
     * Same as setGdsbTip apart from the string resource shown.
     */
    public void setLdsbTip() {
        tv_item_compare_left.setText("");
        tv_item_compare_right.setText(R.string.gkfx_ketj176);
        tv_item_compare_right.setTextColor(gray_tv_color);
        tv_item_compare_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28);
        Drawable mDrable = ContextCompat.getDrawable(getContext(), R.mipmap.comm_icon_warn);
        mDrable.setBounds(0, 0, mDrable.getIntrinsicWidth(), mDrable.getIntrinsicHeight());
        tv_item_compare_right.setCompoundDrawables(mDrable, null, null, null);
        tv_item_compare_right.setCompoundDrawablePadding(DPUtils.dip2px(getContext(), 2f));// 设置图片和文字间距
    }

}
