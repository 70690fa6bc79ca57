/*
 * EditText whose right compound drawable acts as a clear button. The constructor takes the XML
 * right drawable or a default one, hides it, registers the view as its own focus listener and adds
 * a TextWatcher, so the icon shows only while focused with non-empty text. A tap released inside
 * the icon's horizontal band clears the text and notifies OnClearListener.
 * setOnFocusChangeListener is redirected to a stored outer listener, so callers still see focus
 * changes without displacing the internal handler.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.dramerio.library.model.thridpart.R;

/**
 * 带清除按钮的输入框：有内容且获得焦点时右侧显示清除图标，点击清空并回调 OnClearListener
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener {
    private Drawable mClearDrawable;
    private boolean hasFoucs;
    private OnClearListener mOnClearListener;
    private OnFocusChangeListener mOuterFocusListener;

    public interface OnClearListener {
        void onClear();
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 2 is the right drawable, in left, top, right, bottom order.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) mClearDrawable = ContextCompat.getDrawable(context, R.drawable.button_remove);
        // Bounds are required because setCompoundDrawables uses the drawable's bounds as they are.
        if (mClearDrawable != null)
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // Calls super directly because the override below only stores an outer listener; this line
        // registers the view itself.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                // Changes the icon only while focused; edits made without focus leave it as it
                // was.
                if (hasFoucs) setClearIconVisible(s.length() > 0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnClearListener(OnClearListener listener) {
        mOnClearListener = listener;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Only stored; onFocusChange forwards to it after updating the icon.
        mOuterFocusListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Counts only on ACTION_UP while the icon is shown, with x between the icon's left edge
        // (width minus total right padding, which includes the drawable) and the plain right
        // padding. The vertical position is not checked.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
            // setText("") fires the TextWatcher, which hides the icon while the field has focus.
            setText("");
            if (mOnClearListener != null) mOnClearListener.onClear();
        }
        // The event still goes on to normal EditText handling.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        hasFoucs = hasFocus;
        setClearIconVisible(hasFocus && getText() != null && getText().length() > 0);
        if (mOuterFocusListener != null) mOuterFocusListener.onFocusChange(v, hasFocus);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // Keeps the other three drawables. Whether the right slot is null is what onTouchEvent
        // checks to tell if the icon is shown.
        setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
    }
}
