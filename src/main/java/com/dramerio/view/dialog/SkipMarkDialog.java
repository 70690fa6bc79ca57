/*
 * Two-button dialog that reuses the exit-app layout with its own texts. Commit opens
 * CommonWebActivity on the marking host. Cancel, the back key or a touch outside only closes it.
 * Both buttons close the dialog first.
 */
package com.dramerio.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.common.CommonWebActivity;
import com.dramerio.model.thridpart.http.Common;

/**
 * Shown after pictures were uploaded for marking: committing opens the marking site
 * (Common.URL.HOST_mark) in the web screen, cancel only closes the dialog.
 */
public class SkipMarkDialog extends BaseDialog implements View.OnClickListener {

    public SkipMarkDialog(Context context) {
        super(context, R.style.DialogDefaultStyle);
        setBackKeyToDismiss(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same two-button layout as ExitAppDialog, with its own texts.
        setContentView(R.layout.dialog_view_exitapp);
        Button btnCommit = (Button) findViewById(R.id.btn_dialog_exitapp_commit);
        Button btnCancel = (Button) findViewById(R.id.btn_dialog_exitapp_cancel);
        ((TextView) findViewById(R.id.tv_dialog_exitapp_info)).setText(R.string.str_mark_upload_success_open_marking_site);
        btnCommit.setText(R.string.str_go_marking);
        btnCancel.setText(R.string.cancel);
        btnCommit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click closes the dialog before the commit button is checked.
        dismiss();
        if (v.getId() == R.id.btn_dialog_exitapp_commit) {
            Intent intent = new Intent(mContext, CommonWebActivity.class);
            // h5_url and h5_title are the extras CommonWebActivity is given for the page and its
            // title.
            intent.putExtra("h5_url", Common.URL.HOST_mark);
            // The web screen's title uses the same text as the commit button.
            intent.putExtra("h5_title", mContext.getString(R.string.str_go_marking));
            mContext.startActivity(intent);
        }
    }
}
