/*
 * Shows a fixed dialog layout whose single button dismisses it. Nothing is reported to the caller
 * when it closes.
 */
package com.dramerio.evaluation.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.dialog.BaseDialog;

public class TaskCompleteDialog extends BaseDialog implements View.OnClickListener {
    TextView sureBtn;

    public TaskCompleteDialog(Context context) {
        super(context, R.style.DialogDefaultStyle);
        setBackKeyToDismiss(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task_complete);
        sureBtn = (TextView) findViewById(R.id.btn_com_sure);
        // The button exists only after setContentView, so the listener has to be attached here
        // rather than in the constructor.
        sureBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_com_sure) {
            dismiss();
        }
    }
}
