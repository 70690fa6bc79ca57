/*
 * Reports keyboard show and hide by watching its own layout bottom: the first layout records the
 * height and reports INIT, a smaller bottom later reports SHOW, and a return to the largest bottom
 * seen reports HIDE.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 监听软键盘弹出/收起的布局：高度变小视为键盘弹出（-3），变回视为收起（-2）
 */
public class KeyboardLayout extends RelativeLayout {
    public static final int KEYBOARD_STATE_INIT = -1;
    public static final int KEYBOARD_STATE_HIDE = -2;
    public static final int KEYBOARD_STATE_SHOW = -3;
    private boolean mHasInit;
    private boolean mHasKeyboard;
    /**
     * Largest bottom seen so far, taken as the height with no keyboard.
     */
    private int mHeight;
    private onKeyboaddsChangeListener mListener;

    public interface onKeyboaddsChangeListener {
        void onKeyBoardStateChange(int state);
    }

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnkbdStateListener(onKeyboaddsChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!mHasInit) {
            mHasInit = true;
            mHeight = b;
            if (mListener != null) mListener.onKeyBoardStateChange(KEYBOARD_STATE_INIT);
        } else {
            // Keeps the maximum, so a later taller layout raises the reference height.
            mHeight = Math.max(mHeight, b);
        }
        // mHasKeyboard makes SHOW fire once per shrink, not on every layout while the view stays
        // short.
        if (mHeight > b && !mHasKeyboard) {
            mHasKeyboard = true;
            if (mListener != null) mListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
        }
        // HIDE only follows a SHOW and needs the bottom to equal the reference height again.
        if (mHasKeyboard && mHeight == b) {
            mHasKeyboard = false;
            if (mListener != null) mListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
        }
    }
}
