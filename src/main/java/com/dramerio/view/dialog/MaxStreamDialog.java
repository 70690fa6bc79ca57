/*
 * Notice with a single confirm button. The text of the rate is kept in mRate, so updateRate works
 * whether it is called before or after onCreate.
 */
package com.dramerio.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dramerio.library.view.R;

/**
 * 设备取流路数已满的提示，显示改用的码率；只有一个确定按钮
 */
public class MaxStreamDialog extends BaseDialog implements View.OnClickListener {
    private TextView tv_remind_info;
    /**
     * Empty until updateRate runs; onCreate shows whatever value it holds then.
     */
    private String mRate = "";

    public MaxStreamDialog(Context context) {
        super(context, R.style.DialogDefaultStyle);
        setBackKeyToDismiss(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_com_choice_two_view_sure_r);
        ((TextView) findViewById(R.id.tv_remind_title)).setText(R.string.view_str_134);
        tv_remind_info = findViewById(R.id.tv_remind_info);
        tv_remind_info.setText(mRate);
        // Hiding the cancel button and the gap view leaves only the confirm button.
        findViewById(R.id.btn_com_cancel).setVisibility(View.GONE);
        findViewById(R.id.btn_gap_id).setVisibility(View.GONE);
        findViewById(R.id.btn_com_sure).setOnClickListener(this);
    }

    /**
     * 改用的码率名称
     */
    public void updateRate(String rate) {
        // A null rate becomes an empty string.
        mRate = rate == null ? "" : rate;
        if (tv_remind_info != null) {
            tv_remind_info.setText(mRate);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
