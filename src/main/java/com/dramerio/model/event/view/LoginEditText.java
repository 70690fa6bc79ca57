/*
 * EditText that reports each finished touch to an optional listener while keeping normal editing.
 * On construction it sizes the left compound drawable to its intrinsic bounds.
 */
package com.dramerio.model.event.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class LoginEditText extends EditText {

    private Drawable mDrawableIcon;
    private OnEditClickListener mEditClickListener;

    public LoginEditText(Context context) {
        this(context, null, android.R.attr.editTextStyle);
    }

    public LoginEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public LoginEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 0 of getCompoundDrawables is the left drawable. It is null when none is set, and
        // in that case bounds are skipped.
        mDrawableIcon = getCompoundDrawables()[0];

        if (null != mDrawableIcon) {
            int intrinsicWidth = mDrawableIcon.getIntrinsicWidth();
            int intrinsicHeight = mDrawableIcon.getIntrinsicHeight();
            mDrawableIcon.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        }
    }

    public interface OnEditClickListener {

        void onEditClick(View v);

        void onEditSearch(View v, String key);
    }

    public void setOnEditClickListener(OnEditClickListener listener) {
        this.mEditClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // The listener is told on every finger lift, including lifts that end a drag, since no
            // tap test is made.
            case MotionEvent.ACTION_UP:
                if (null != mEditClickListener) {
                    mEditClickListener.onEditClick(this);
                }
                break;
        }
        // The event is always passed to EditText as well, so focus, the cursor and the keyboard
        // still respond.
        return super.onTouchEvent(event);
    }
}
