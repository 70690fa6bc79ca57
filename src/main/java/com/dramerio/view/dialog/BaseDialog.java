/*
 * Base dialog that lets a subclass decide whether the back key closes it. onCreate registers the
 * dialog as its own key listener. onKey then swallows the first back press unless
 * setBackKeyToDismiss(true) was called. Subclasses reach their context through mContext.
 */
package com.dramerio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * 提示信息对话框的基本配置
 */
public class BaseDialog extends Dialog implements DialogInterface.OnKeyListener {

    private boolean mIsBackKeyDismiss = false;

    protected Context mContext;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnKeyListener(this);
    }

    public void setBackKeyToDismiss(boolean isDismiss) {
        mIsBackKeyDismiss = isDismiss;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the key, so only a first back press with dismiss off is blocked.
        // Other keys and repeated presses get default handling.
        return (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && !mIsBackKeyDismiss) ? true : false;
    }

    public interface OnDialogListener {
        public void onDialogCommit();
        public void onDialogCannel();
    }
}
