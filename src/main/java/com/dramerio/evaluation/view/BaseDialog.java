/*
 * A dialog base class that is its own key listener, so it consumes the back key unless a caller
 * enables back-key dismissal. It also declares a listener interface that reports cancel or commit
 * with text.
 */
package com.dramerio.evaluation.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

public class BaseDialog extends Dialog implements DialogInterface.OnKeyListener {
    private boolean mIsBackKeyDismiss = false;
    protected Context mContext;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        // Registering in the constructor gives every subclass this back-key handling; a later
        // setOnKeyListener call would replace it.
        setOnKeyListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setBackKeyToDismiss(boolean flag) {
        mIsBackKeyDismiss = flag;
    }

    // Swallows the back key unless back-key dismissal has been enabled.
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the initial press is consumed; repeat events and all other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && !mIsBackKeyDismiss) {
            return true;
        }
        return false;
    }

    public interface OnDialogListener {
        void onDialogCannel();

        void onDialogCommit(String text);
    }
}
