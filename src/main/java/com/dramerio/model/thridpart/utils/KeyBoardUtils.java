/*
 * Shows and hides the soft keyboard through the system InputMethodManager, either for a given
 * EditText or for whichever view holds focus in an Activity.
 */
package com.dramerio.model.thridpart.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {

    /**
     * 打开软键盘
     */
    public static void openKeybord(EditText mEditText, Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly; the following toggle
        // call acts on the keyboard's current state rather than on the given field.
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 关闭软键盘
     */
    public static void closeKeybord(EditText mEditText, Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the field's window token, so the field must be attached to a window for
        // this call to have any effect.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        if (activity != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Does nothing when the activity is null, the input method is inactive, or no view has
            // focus, because the focused view supplies the window token.
            if (mInputMethodManager.isActive()) {
                View localView = activity.getCurrentFocus();
                if (localView != null && mInputMethodManager != null) {
                    mInputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
                }
            }
        }
    }

}
