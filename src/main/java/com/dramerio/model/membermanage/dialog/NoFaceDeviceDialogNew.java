/*
 * A themed dialog that shows the dialog_no_facedevice_new layout and closes when its close text or
 * close icon is tapped. The constructor also lets the back key and taps outside the dialog cancel
 * it.
 */
package com.dramerio.model.membermanage.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;

public class NoFaceDeviceDialogNew extends BaseDialog implements View.OnClickListener {

    TextView tv_close;
    ImageView img_close;
    LinearLayout lay_nodivicepop;

    public NoFaceDeviceDialogNew(Context context) {
        super(context, R.style.memeberManageDialogStyle);
        setBackKeyToDismiss(true);//返回键可以取消
        setCanceledOnTouchOutside(true);//点击dialog以外的区域可以取消Dialog
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_facedevice_new);

        initViews();
        registListener();
    }

    private void registListener() {
        tv_close.setOnClickListener(this);
        img_close.setOnClickListener(this);
        // The container gets a listener so its clicks reach onClick, but they match no branch
        // there and so do nothing.
        lay_nodivicepop.setOnClickListener(this);
    }

    private void initViews() {
        tv_close = (TextView) findViewById(R.id.tv_close);
        img_close = (ImageView) findViewById(R.id.img_close);
        lay_nodivicepop = (LinearLayout) findViewById(R.id.lay_nodivicepop);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_close || id == R.id.tv_close) {
            dismiss();
        }
    }
}
