/*
 * Dialog base that handles its own key events so subclasses can choose whether the back key closes
 * them. Back is blocked until setBackKeyToDismiss(true) is called.
 */
package com.dramerio.evaluation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * description : 自定义Diaog基类
 */
public class BaseDialog extends Dialog implements DialogInterface.OnKeyListener {
    /**
     * 是否按返回阶调用dismiss
     */
    private boolean mIsBackKeyDismiss = false;

    /** 上下文引用 */
    protected Context mContext;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        // Registering itself as key listener sends each key event through onKey before the
        // dialog's default handling.
        this.setOnKeyListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置是否按返回键是否需要dismiss对话框
     *
     * @param backkeydismiss 按返回键时是否关闭对话框
     */
    public void setBackKeyToDismiss(boolean backkeydismiss) {
        this.mIsBackKeyDismiss = backkeydismiss;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first event of a back press is checked; repeats and other keys return false and
        // go to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mIsBackKeyDismiss) {
                return false;
            } else {
                // Returning true consumes the back key, so the dialog stays open.
                return true;
            }
        }
        return false;
    }


    public interface OnDialogListener {
        void onDialogCommit(String where);

        void onDialogCannel();
    }
}
