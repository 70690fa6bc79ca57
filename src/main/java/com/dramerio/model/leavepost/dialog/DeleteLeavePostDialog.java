/*
 * Asks the user to confirm deleting one plan. The commit button calls the optional onDialogStart,
 * then has CLeavePostManager delete the plan id given at construction, and the outcome goes to the
 * caller's ILeavePostDELCallback. Cancel only dismisses. The dialog reuses
 * CloseLeavePostDialog.IDialogCallback for its start hook but never calls onDialogCancel, and
 * unlike the close dialog it passes true to BaseDialog's setBackKeyToDismiss.
 */
package com.dramerio.model.leavepost.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dramerio.library.model.leavepost.R;
import com.dramerio.model.leavepost.model.CLeavePostManager;
import com.dramerio.model.leavepost.model.interf.ILeavePostDELCallback;
import com.dramerio.model.thridpart.dialog.BaseDialog;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;

public class DeleteLeavePostDialog extends BaseDialog implements View.OnClickListener {
    private String mPlanID;
    private ILeavePostDELCallback<Void> mCallback;
    private CloseLeavePostDialog.IDialogCallback mDialogCallback;

    public DeleteLeavePostDialog(Context context, String id, ILeavePostDELCallback<Void> callback) {
        super(context, R.style.DialogDefaultStyle);
        setBackKeyToDismiss(true);
        mPlanID = id;
        mCallback = callback;
    }

    public void addCallback(CloseLeavePostDialog.IDialogCallback callback) {
        mDialogCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_leavepost_delete);

        // The same isAnyan switch as the close dialog, using the delete-specific anyan text; its
        // layout uses the same view ids.
        if (OtherConfigUtils.getInstance().isAnyan(mContext)) {
            TextView title = (TextView) findViewById(R.id.tv_plan_delete_info);
            title.setText(R.string.leavepost_settings_info_delete_anyan);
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
            // dismiss follows the request, so the dialog closes right after the delete is queued;
            // the result arrives later through mCallback.
            CLeavePostManager.getInstance().requestLeavePostDel(mPlanID, mCallback);
            dismiss();
        } else if (id == R.id.btn_plan_delete_cancel) {
            dismiss();
        }
    }

}
