/*
 * Confirm and cancel dialog that reuses the exit-app layout with cache-clearing texts, and closes
 * on the back key or an outside touch. onCreate inflates the layout, sets default button and
 * message strings, and then wires both buttons. The text setters replace those defaults, so they
 * must be called after onCreate, where the views are looked up. Confirm dismisses and then
 * notifies the OnDialogListener. Cancel only dismisses and never calls onDialogCannel.
 */
package com.dramerio.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dramerio.library.view.R;

/**
 * 清除缓存提示对话框
 */
public class CleanCacheDialog extends BaseDialog implements View.OnClickListener {


    private Button mBtnCommit;
    private Button mBtnCancel;
    private TextView mTvOutInfo; // 更改显示信息

    private OnDialogListener mListener;

    public CleanCacheDialog(Context context) {
        this(context, R.style.DialogDefaultStyle);
    }

    public CleanCacheDialog(Context context, int theme) {
        super(context, theme);
        setBackKeyToDismiss(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_view_exitapp);

        initViews();

        registListener();
    }

    private void initViews() {
        mBtnCommit = (Button)findViewById(R.id.btn_dialog_exitapp_commit);
        mBtnCancel = (Button)findViewById(R.id.btn_dialog_exitapp_cancel);
        mTvOutInfo = (TextView)findViewById(R.id.tv_dialog_exitapp_info);

        mBtnCommit.setText(R.string.info_dialog_cache_commit);
        mBtnCancel.setText(R.string.info_dialog_logout_cancel);
        mTvOutInfo.setText(R.string.info_dialog_cache_info);
    }

    /**
     * "Left" here is the commit button, so this replaces the confirm text, not the cancel text.
     */
    public void setLeftBtnText(String str) {
        mBtnCommit.setText(str);
    }

    public void setRightBtnText(String str) {
        mBtnCancel.setText(str);
    }

    public void setContentText(String str) {
        mTvOutInfo.setText(str);
    }

    private void registListener() {
        mBtnCommit.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    public void setOnDialogListener(OnDialogListener l) {
        mListener = l;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_dialog_exitapp_cancel) {
            dismiss();
        } else if(v.getId() == R.id.btn_dialog_exitapp_commit) {
            // Dismisses before the callback, so the listener runs after dismiss has been called.
            // With no listener set, confirm just closes the dialog, the same as cancel.
            dismiss();
            if(null != mListener) {
                mListener.onDialogCommit();
            }
        }
    }
}
