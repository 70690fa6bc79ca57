/*
 * Two-button dialog that, on commit, asks ActivityStackUtils to finish every activity; the cancel
 * button, the back key or a touch outside only closes it.
 */
package com.dramerio.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;

/**
 * 退出应用对话框: committing closes every screen of the app; cancel only closes the dialog.
 */
public class ExitAppDialog extends BaseDialog implements View.OnClickListener {

    public ExitAppDialog(Context context) {
        super(context, R.style.DialogDefaultStyle);
        setBackKeyToDismiss(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_view_exitapp);
        findViewById(R.id.btn_dialog_exitapp_commit).setOnClickListener(this);
        findViewById(R.id.btn_dialog_exitapp_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the activities are finished.
        dismiss();
        if (v.getId() == R.id.btn_dialog_exitapp_commit) {
            ActivityStackUtils.getInstance().finishAllActivity(mContext, true);
        }
    }
}
