package com.dramerio.view.view.checkbox;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Check box with a third, half-selected state: setState(null). The state is reported as true,
 * false or null to the listener; the half-selected look is the box drawn unchecked and faded.
 */
public class IndeterminateCheckBox extends AppCompatCheckBox {
    private boolean mIndeterminate;
    private OnStateChangedListener mListener;

    public IndeterminateCheckBox(Context context) {
        super(context);
    }

    public IndeterminateCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    /**
     * true or false checks or clears the box; null makes it half-selected.
     */
    public void setState(Boolean state) {
        if (state != null) {
            setChecked(state);
            return;
        }
        if (!mIndeterminate) {
            mIndeterminate = true;
            super.setChecked(false);
            setAlpha(0.5f);
            if (mListener != null) mListener.onStateChanged(this, null);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = mIndeterminate || checked != isChecked();
        mIndeterminate = false;
        setAlpha(1f);
        super.setChecked(checked);
        if (changed && mListener != null) mListener.onStateChanged(this, checked);
    }

    /**
     * A tap on a half-selected box checks it.
     */
    @Override
    public void toggle() {
        setChecked(mIndeterminate || !isChecked());
    }

    public interface OnStateChangedListener {
        void onStateChanged(IndeterminateCheckBox checkBox, Boolean state);
    }
}
