/*
 * Confirm dialog with two buttons and the title hidden. setMsg only writes once onCreate has found
 * the text view. The sure button calls onSureClick; any other clicked view calls onCancelClick.
 * The dialog closes after either button, even with no callback set.
 */
package com.dramerio.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dramerio.library.view.R;

/**
 * 确定/取消两个按钮的提示框；setMsg 须在 show() 之后调用
 */
public class ComChoiceTwoDialog extends BaseDialog implements View.OnClickListener {
    private TextView tv_remind_info;
    private IchoiceCallback callback;

    public ComChoiceTwoDialog(Context context) {
        super(context, R.style.DialogDefaultStyle);
        setBackKeyToDismiss(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_com_choice_two_view_sure_r);
        tv_remind_info = findViewById(R.id.tv_remind_info);
        findViewById(R.id.tv_remind_title).setVisibility(View.GONE);
        findViewById(R.id.btn_com_sure).setOnClickListener(this);
        findViewById(R.id.btn_com_cancel).setOnClickListener(this);
    }

    public void setMsg(String msg) {
        if (tv_remind_info != null) {
            tv_remind_info.setText(msg);
        }
    }

    @Override
    public void onClick(View v) {
        // With no callback the click still reaches dismiss() below.
        if (callback != null) {
            if (v.getId() == R.id.btn_com_sure) {
                callback.onSureClick();
            } else {
                callback.onCancelClick();
            }
        }
        dismiss();
    }

    public void setChoiceCallback(IchoiceCallback callback) {
        this.callback = callback;
    }

    public interface IchoiceCallback {
        void onSureClick();

        void onCancelClick();
    }
}
