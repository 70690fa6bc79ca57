/*
 * Dialog base whose back key can be switched off: the constructor makes the dialog its own key
 * listener, and onKey swallows the back key unless setBackKeyToDismiss(true) was called.
 */
package com.dramerio.model.inspect.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

public class BaseDialog extends Dialog implements DialogInterface.OnKeyListener {
    protected Context mContext;
    /**
     * False by default, so a new dialog ignores the back key.
     */
    private boolean mIsBackKeyDismiss = false;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        setOnKeyListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setBackKeyToDismiss(boolean pBackKeyToDismiss){
        mIsBackKeyDismiss = pBackKeyToDismiss;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the event, so with the flag false a back event with repeat count
        // 0 never reaches Dialog's own back handling; other keys, and back with the flag true,
        // fall through.
        return keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0 && !mIsBackKeyDismiss;
    }

    public interface OnDialogListener{
        public void onDialogCommit(String commitResult);
        public void onDialogCannel();
    }
}
