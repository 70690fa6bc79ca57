/*
 * A Dialog that by default swallows the first Back key press, so the dialog stays open. Calling
 * setBackKeyToDismiss(true) lets Back through to the normal Dialog handling.
 */
package com.dramerio.model.membermanage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

public class BaseDialog extends Dialog implements DialogInterface.OnKeyListener{
    public interface OnDialogListener{
        public void onDialogCommit(String msg);
        public void onDialogCannel();
    }
    protected Context mContext;
    private boolean mIsBackKeyDismiss = false;
    public BaseDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        this.setOnKeyListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setBackKeyToDismiss(boolean backKeyDismiss){
        mIsBackKeyDismiss = backKeyDismiss;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes only the first Back event (repeat count 0) while dismissal is
        // disabled. Repeated events, other keys and the enabled case return false for default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && !mIsBackKeyDismiss){
            return true;
        } else {
            return false;
        }
    }

}
