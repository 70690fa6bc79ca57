/*
 * Shows a clear button as the right compound drawable of an edit field and empties the text when
 * an up event lands on it. init takes the drawable given in the layout, or a bundled fallback,
 * hides it, and registers the view as its own focus listener. onFocusChange then shows or hides
 * the button from the current text, and onTouchEvent clears only while the button is present.
 */
package com.dramerio.model.membermanage.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;

/**
 * 带有清除按钮的EditText
 */
public class ClearEditText extends EditText
    implements TextView.OnEditorActionListener, View.OnFocusChangeListener {
    private Drawable mClearDrawable;//x图片

    private boolean hasFoucs;

    public boolean isHasFoucs() {
        return hasFoucs;
    }

    public void setHasFoucs(boolean hasFoucs) {
        this.hasFoucs = hasFoucs;
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 of the compound drawables is the right one. It is kept in a field because
        // setClearIconVisible(false) removes it from the view just after.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.button_remove);
        }
        // Bounds are required because setCompoundDrawables draws with whatever bounds the drawable
        // already has.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
            mClearDrawable.getIntrinsicHeight());
        //设置默认不可见
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A hidden icon leaves the right slot null, so taps there act as normal text taps.
            if (getCompoundDrawables()[2] == null) {
                return super.onTouchEvent(event);
            }
            // The hit zone lies between the inner edge of the right padding area and the view's
            // own right padding. For example, with width 400, total right padding 60 and padding
            // 10, an up at x between 340 and 390 clears the text.
            boolean isInnerWidth = (event.getX() > getWidth() - getTotalPaddingRight()) && (event.getX()
                < getWidth() - getPaddingRight());
            if (isInnerWidth) {
                this.setText("");
            }
        }
        // The event still goes to the parent class after clearing, so normal cursor and focus
        // handling stays.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View view, boolean hasFoucs) {
        this.hasFoucs = hasFoucs;
        if (hasFoucs) {
            // With focus, any character, even a space, shows the icon; without focus,
            // whitespace-only text hides it.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(getText().toString().trim().length() > 0);
        }
    }

    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // Only the right slot is replaced; the left, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right,
            getCompoundDrawables()[3]);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return false;
    }
}
