/*
 * Base activity that adds each instance to the shared ActivityStackUtils stack in onCreate and
 * removes it in onDestroy. It also keeps at most one loading dialog at a time: every showDialog
 * call dismisses the previous dialog before building and showing a new one.
 */
package com.dramerio.model.membermanage.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.thridpart.dialog.DialogProgress;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;

public class BaseAppCompatActivity extends AppCompatActivity {
    /**
     * Null until the first showDialog call; afterwards it holds the most recent dialog.
     */
    protected DialogProgress dialogProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackUtils.getInstance().pushActivity(this);
    }

    /**
     * Dismisses the dialog but keeps the reference, so a later call is harmless.
     */
    public void cancelDialog() {
        if (dialogProgress != null) {
            dialogProgress.dismiss();
        }
    }

    /**
     * A new dialog replaces the field on each call; an earlier one still showing is dismissed
     * first.
     */
    public void showDialog(boolean isOnTouch) {
        cancelDialog();
        dialogProgress = new DialogProgress(this);
        dialogProgress.setMsg(getResources().getString(R.string.loading));
        setDialogIsOnTouch(isOnTouch);
        if (dialogProgress != null && !dialogProgress.isShowing()) {
            dialogProgress.show();
        }
    }

    /**
     * Same as the other overload, but shows the caller's message instead of the loading string.
     */
    public void showDialog(boolean isOnTouch, String msg) {
        cancelDialog();
        dialogProgress = new DialogProgress(this);
        dialogProgress.setMsg(msg);
        setDialogIsOnTouch(isOnTouch);
        if (dialogProgress != null && !dialogProgress.isShowing()) {
            dialogProgress.show();
        }
    }

    private void setDialogIsOnTouch(boolean isOnTouch) {
        if (dialogProgress != null) {
            // When true, touching outside the dialog cancels it.
            dialogProgress.setCanceledOnTouchOutside(isOnTouch);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackUtils.getInstance().finishActivity(this);
    }
}
