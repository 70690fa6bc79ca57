/*
 * Asks the user to confirm removing a shared device and, on confirm, sends the delete request. The
 * constructor stores the device id, status, message text and response callback, and onCreate shows
 * the message and wires both buttons to onClick. Confirm notifies the optional dialog callback,
 * passes the stored values to CShareDeviceManager and closes the dialog, while cancel only closes
 * it.
 */
package com.dramerio.model.sharedevice.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dramerio.model.sharedevice.R;
import com.dramerio.model.sharedevice.model.CShareDeviceManager;
import com.dramerio.model.thridpart.dialog.BaseDialog;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;

public class DeleteSharedeviceDialog extends BaseDialog implements View.OnClickListener{

    private String deviceId;
    private int status;
    private String info;
    private BaseIF<BaseEntity> mCallback;
    private IDialogCallback mDialogCallback;

    public DeleteSharedeviceDialog(Context context, String deviceId, int status, String info,BaseIF<BaseEntity> mCallback) {
        super(context, R.style.DialogDefaultStyle);
        setBackKeyToDismiss(true);
        this.deviceId = deviceId;
        this.status = status;
        this.info = info;
        this.mCallback = mCallback;
    }

    /**
     * Replaces any earlier callback; it has to be set before the confirm button is pressed to
     * receive onDialogStart.
     */
    public void addCallback(IDialogCallback callback){
        mDialogCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sharedevice_delete);
        findViewById(R.id.btn_plan_delete_commit).setOnClickListener(this);
        findViewById(R.id.btn_plan_delete_cancel).setOnClickListener(this);
        TextView tv_lable = (TextView) findViewById(R.id.sharedevice_delete_info);
        tv_lable.setText(info);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_plan_delete_commit) {
            if (mDialogCallback != null){
                mDialogCallback.onDialogStart();
            }
            // The request goes out with null as its first argument, and its outcome is delivered
            // to mCallback, not to this dialog.
            CShareDeviceManager.getInstance().requestSharedeviceDel(null, deviceId, status, mCallback);
            // The dialog closes right after the request is sent, without waiting for the response.
            dismiss();
        }else if(v.getId() == R.id.btn_plan_delete_cancel){
            dismiss();
        }
    }

    public interface IDialogCallback {
        void onDialogStart();
        void onDialogCancel();
    }
}
