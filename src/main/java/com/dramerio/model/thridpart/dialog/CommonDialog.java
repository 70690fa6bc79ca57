/*
 * Single-message confirm/cancel dialog: the text given to setDialogText is stored and only put
 * into the view in onCreate, so it must be set before the first show, and later calls don't change
 * what is displayed. Both buttons notify the DialogIF, if one was added, and then dismiss.
 */
package com.dramerio.model.thridpart.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;

public class CommonDialog extends BaseDialog implements View.OnClickListener {
    private TextView dialogText;
    private DialogIF mCallback;
    private String text;

    public CommonDialog(Context context) {
        super(context, R.style.DialogDefaultStyle);
        setBackKeyToDismiss(true);
    }
    public void addCallback(DialogIF callback) {
        this.mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commondialog);
        dialogText = (TextView)findViewById(R.id.dialogText);
        dialogText.setText(text);

        findViewById(R.id.dialogConfirm).setOnClickListener(this);
        findViewById(R.id.dialogCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialogConfirm) {
            if(mCallback != null)
                mCallback.onConfirm();
            dismiss();
        } else if (id == R.id.dialogCancel) {
            if(mCallback != null)
                mCallback.onCancel();
            dismiss();
        }
    }

    public void setDialogText(String text){
        this.text = text;
    }

    /**
     * Abstract class rather than interface so callers implement only onConfirm; onCancel defaults
     * to doing nothing.
     */
    public static abstract class DialogIF{
        public abstract void onConfirm();
        public void onCancel() {}
    }
}
