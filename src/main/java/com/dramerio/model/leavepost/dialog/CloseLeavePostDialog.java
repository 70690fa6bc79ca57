/*
 * Asks the user to confirm closing one plan. The commit button calls the optional onDialogStart,
 * then asks CLeavePostManager to close the plan id given at construction, and the result goes to
 * the caller's ILeavePostCloseCallback. The cancel button calls onDialogCancel. Either button
 * dismisses the dialog. The IDialogCallback is optional and only reaches clicks made after
 * addCallback has set it.
 */
package com.dramerio.model.leavepost.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dramerio.library.model.leavepost.R;
import com.dramerio.model.leavepost.model.CLeavePostManager;
import com.dramerio.model.leavepost.model.interf.ILeavePostCloseCallback;
import com.dramerio.model.thridpart.dialog.BaseDialog;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;

public class CloseLeavePostDialog extends BaseDialog implements View.OnClickListener {
    private String mPlanID;
    /**
     * Passed unchanged to requestLeavePostClose; this dialog never calls it itself.
     */
    private ILeavePostCloseCallback<Void> mCallback;
    private IDialogCallback mDialogCallback;

    public CloseLeavePostDialog(Context context,String id, ILeavePostCloseCallback<Void> callback) {
        super(context, R.style.DialogDefaultStyle);
        mPlanID = id;
        mCallback = callback;
    }

    public void addCallback(IDialogCallback callback) {
        mDialogCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_leavepost_close);

        // When isAnyan holds for this context, the info text becomes the anyan string; otherwise
        // the layout's own text stays.
        if (OtherConfigUtils.getInstance().isAnyan(mContext)) {
            TextView title = (TextView) findViewById(R.id.tv_plan_delete_info);
            title.setText(R.string.leavepost_settings_info_changed_anyan);
        }

        findViewById(R.id.btn_plan_delete_commit).setOnClickListener(this);
        findViewById(R.id.btn_plan_delete_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_plan_delete_commit) {
            if (mDialogCallback != null) {
                mDialogCallback.onDialogStart();
            }
            // onDialogStart has already run by this point, so the listener's work there happens
            // before any close result can reach mCallback.
            CLeavePostManager.getInstance().requestLeavePostClose(mPlanID, mCallback);
        } else if (id == R.id.btn_plan_delete_cancel) {
            if (mDialogCallback != null) {
                mDialogCallback.onDialogCancel();
            }
        }
        // This sits outside both branches, so either button closes the dialog after its own
        // handling.
        dismiss();
    }

    public interface IDialogCallback {
        public void onDialogStart();

        public void onDialogCancel();
    }
}
