/*
 * Shows a notice dialog with a title, a message and a single confirm button, in a one-button
 * pattern that matches the two-button dialog. Values set before the first show are applied in
 * onCreate through initView, initData and initEvent, in that order. The title is made visible only
 * when one has been set.
 */
package com.dramerio.model.thridpart.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;

public class CustomDialogNotice extends Dialog {
    private TextView mTxtTitle, mTxtMessage;
    private Button mBtnRight;
    private Context mContext;
    private AlertDialog.Builder mDialog;
    private String mStrTitle, mStrRight, mStrLeft, mStrMessage;
    private OnRightClickListener mOnRightClickListener;
    private DialogInterface.OnClickListener mClickListener;

    public CustomDialogNotice(Context context) {
        super(context, R.style.CustomAlertDialog);
    }

    /** 右按钮事件 */
    public void setOnRightClickListener(String text, OnRightClickListener l) {
        if (text != null) {
            mStrRight = text;
        }
        mOnRightClickListener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_notice);
        setCanceledOnTouchOutside(false); // 点击外部区域是否关闭
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mBtnRight = (Button) findViewById(R.id.custom_dialog_button_yes);
        mTxtMessage = (TextView) findViewById(R.id.custom_dialog_message);
        mTxtTitle = (TextView) findViewById(R.id.custom_dialog_title);
        // Lets a long title scroll inside its view, which only works with the fixed height the
        // layout provides.
        mTxtTitle.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void initData() {
        if (mStrMessage != null) {
            mTxtMessage.setText(mStrMessage);
        }
        // Without a title, the title view keeps the visibility set in the layout.
        if (mStrTitle != null) {
            mTxtTitle.setText(mStrTitle);
            mTxtTitle.setVisibility(View.VISIBLE);
        }
        if (mStrRight != null) {
            mBtnRight.setText(mStrRight);
        }
    }

    private void initEvent() {
        // 右按钮
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mOnRightClickListener != null) {
                    mOnRightClickListener.onClick();
                }
            }
        });
    }

    public void setTitle(String title) {
        mStrTitle = title;
    }

    public void setMessage(String message) {
        mStrMessage = message;
    }

    public interface OnRightClickListener {
        public void onClick();
    }
}
