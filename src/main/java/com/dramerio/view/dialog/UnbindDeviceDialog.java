package com.dramerio.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dramerio.library.view.R;

/**
 * Confirmation before a device is unbound. The text set by addDialogText is shown in the dialog;
 * only the commit button reaches the callback.
 */
public class UnbindDeviceDialog extends com.dramerio.model.thridpart.dialog.BaseDialog implements View.OnClickListener {

    private TextView mTextView;
    private int mTextResID;
    private IUnBindDeviceCallback mCallback;

    public UnbindDeviceDialog(Context context) {
        super(context, R.style.DialogDefaultStyle);
        setBackKeyToDismiss(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same two-button layout as BindDeviceDialog.
        setContentView(R.layout.dialog_view_binddevice);
        findViewById(R.id.btn_plan_delete_commit).setOnClickListener(this);
        findViewById(R.id.btn_plan_delete_cancel).setOnClickListener(this);
        mTextView = (TextView) findViewById(R.id.tv_plan_delete_info);
        if (mTextResID != 0) {
            mTextView.setText(mTextResID);
        }
    }

    public void addCallback(IUnBindDeviceCallback callback) {
        mCallback = callback;
    }

    /**
     * May be called before or after show(); before onCreate the text is kept until the view exists.
     */
    public void addDialogText(int resID) {
        mTextResID = resID;
        if (mTextView != null) {
            mTextView.setText(resID);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.btn_plan_delete_commit && mCallback != null) {
            mCallback.onUnbindDeviceCommit();
        }
    }

    public interface IUnBindDeviceCallback {
        void onUnbindDeviceCommit();
    }
}
