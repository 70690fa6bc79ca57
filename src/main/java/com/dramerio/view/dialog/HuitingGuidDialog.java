package com.dramerio.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.dialog.BaseDialog;

/**
 * Full-screen guide that introduces the Huiting module on the home screen. tv_next opens the
 * module through the callback, a tap on the picture only closes the guide.
 */
public class HuitingGuidDialog extends BaseDialog implements View.OnClickListener {

    private iCallback mCallback;

    public HuitingGuidDialog(Context context) {
        super(context, R.style.fullscreendialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_guide_layout);
        findViewById(R.id.tv_next).setOnClickListener(this);
        findViewById(R.id.img_bg).setOnClickListener(this);
    }

    public void setCallback(iCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_next && mCallback != null) {
            mCallback.onJump();
        }
    }

    public interface iCallback {
        void onJump();
    }
}
