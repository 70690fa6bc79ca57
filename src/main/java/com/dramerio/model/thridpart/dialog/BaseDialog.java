/*
 * Dialog base that keeps its Context for subclasses and installs itself as key listener in
 * onCreate, so the back key is swallowed unless setBackKeyToDismiss(true) was called. Subclasses
 * that override onCreate must call super for this to take effect.
 */
package com.dramerio.model.thridpart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import java.lang.reflect.Field;

public class BaseDialog extends Dialog implements DialogInterface.OnKeyListener{
    protected Context mContext;
    private boolean mIsBackKeyDismiss = false;
    public BaseDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnKeyListener(this);
    }

    public void setBackKeyToDismiss(boolean isBackKeyDismiss){
        mIsBackKeyDismiss = isBackKeyDismiss;
    }
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){
        // Returning true consumes back events with repeat count 0, which covers the press and its
        // release, so the dialog is not cancelled; false lets normal key handling run.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && !mIsBackKeyDismiss){
            return true;
        }else{
            return false;
        }
    }
    protected int getStatusBarHeight(){
        try{
            // Reads the platform's internal status_bar_height resource id through reflection and
            // converts it to pixels; any failure returns 0.
            Class<?> cls = Class.forName("com.android.internal.R$dimen");
            Field field = cls.getField("status_bar_height");
            Object obj =  cls.newInstance();
            int x = Integer.parseInt(field.get(obj).toString());
            return mContext.getResources().getDimensionPixelSize(x);
        }catch(Exception e){
            e.printStackTrace();
        }
        return 0;
    }
}
