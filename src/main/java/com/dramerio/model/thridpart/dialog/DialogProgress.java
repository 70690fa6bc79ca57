/*
 * Shows a loading dialog whose message can be set before or after its views exist: setMsg either
 * writes to the view or keeps the text for initViews to show when onCreate runs.
 */
package com.dramerio.model.thridpart.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;

/**
 * 等待提示框
 */
public class DialogProgress extends BaseDialog {
    private TextView dialog_progress_text;
    private String text;

    public DialogProgress(Context context) {
        super(context, R.style.dialogStyleBgTransparent);
        setBackKeyToDismiss(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        initViews();
    }

    private void initViews() {
        dialog_progress_text = (TextView) findViewById(R.id.dialog_progress_text);
        // 显示在视图创建前设置的文字
        if (dialog_progress_text != null && text != null) {
            dialog_progress_text.setText(text);
        }
    }

    public void setMsg(String msg) {
        // Once the view exists, a null msg is not shown; it only clears the stored text.
        if (dialog_progress_text != null && msg != null) {
            dialog_progress_text.setText(msg);
        } else {
            text = msg;
        }
    }
}
