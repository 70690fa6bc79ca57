/*
 * Builds a horizontal row of a stretching title followed by two tappable labels that act as a
 * two-way toggle, with one label selected at a time. Texts come from the layout attributes, and a
 * tap on the unselected label swaps the selection and colours, then notifies the listener set
 * through setCustomerItemViewClicklistener.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题栏加左右两个切换按钮（android:text 为标题，android:textOn / android:textOff 为左右按钮文字），
 * 点击时切换选中并回调 CustomerItemViewClicklistener
 */
public class ComItemTitleButton extends LinearLayout implements View.OnClickListener {
    private final TextView mTvTitle, mBtnLeft, mBtnRight;
    private CustomerItemViewClicklistener mListener;

    public interface CustomerItemViewClicklistener {
        void clickLeftBtn();

        void clickRightBtn();
    }

    public ComItemTitleButton(Context context) {
        this(context, null);
    }

    public ComItemTitleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Indexes follow this array: 0 is textOn for the left label, 1 is textOff for the right
        // label and 2 is text for the title, and attributes missing from the layout give null
        // text.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textOn, android.R.attr.textOff, android.R.attr.text});
        mTvTitle = new TextView(context);
        mTvTitle.setText(a.getText(2));
        mBtnLeft = new TextView(context);
        mBtnLeft.setText(a.getText(0));
        mBtnRight = new TextView(context);
        mBtnRight.setText(a.getText(1));
        a.recycle();
        // 8dp in pixels: labels get this on both sides and half of it above and below, e.g. 16px
        // and 8px at density 2.
        int pad = (int) (getResources().getDisplayMetrics().density * 8);
        // Zero width with weight 1 lets the title take whatever space the two labels leave.
        addView(mTvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        for (TextView btn : new TextView[]{mBtnLeft, mBtnRight}) {
            btn.setPadding(pad, pad / 2, pad, pad / 2);
            btn.setOnClickListener(this);
            addView(btn);
        }
        // The left label starts selected, so a first tap on it does nothing.
        select(true);
    }

    public void setCustomerItemViewClicklistener(CustomerItemViewClicklistener listener) {
        mListener = listener;
    }

    private void select(boolean left) {
        mBtnLeft.setSelected(left);
        mBtnRight.setSelected(!left);
        // The selected label turns blue and the other grey; colours are set directly here, not
        // through a selector.
        mBtnLeft.setTextColor(left ? 0xFF0084FF : 0xFF999999);
        mBtnRight.setTextColor(left ? 0xFF999999 : 0xFF0084FF);
    }

    @Override
    public void onClick(View v) {
        boolean left = v == mBtnLeft;
        // A tap on the label that is already selected is ignored, so the listener fires only when
        // the choice really changes.
        if (v.isSelected()) return;
        select(left);
        if (mListener == null) return;
        if (left) mListener.clickLeftBtn();
        else mListener.clickRightBtn();
    }
}
