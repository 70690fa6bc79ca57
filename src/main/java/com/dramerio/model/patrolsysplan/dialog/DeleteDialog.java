/*
 * Asks the user to confirm deleting one plan, then runs the delete through the plan manager and
 * closes itself when the result arrives. onCreate fills the prompt with the plan's getPlan() value
 * and wires both buttons. Pressing commit swaps the visible layout before the asynchronous call
 * starts. The outcome goes to an optional listener: success as a commit carrying the plan, failure
 * as a cancel.
 */
package com.dramerio.model.patrolsysplan.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.patrolsysplan.db.bean.IPlanList;
import com.dramerio.model.patrolsysplan.model.CPlanManager;
import com.dramerio.model.patrolsysplan.model.interf.IPlanDeleteCallback;

public class DeleteDialog extends BaseDialog implements View.OnClickListener {

	/**
	 * Shadows the protected field of the same name in BaseDialog; the constructor chain sets both
	 * to the same context.
	 */
	private Context mContext;
	private TextView mTvInfo;
	private Button mBtnCommit;
	private Button mBtnCannel;
	private RelativeLayout mRelativeLayout;
	private RelativeLayout mLinearLayout;
	private IPlanList mIPlanList;
	private OnDialogListener mListener;
	
	public DeleteDialog(Context context, IPlanList iPlanList) {
		super(context,R.style.DialogDefaultStyle);
		//返回键可关闭对话框
		setBackKeyToDismiss(true);
		mContext = context;
		mIPlanList = iPlanList;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_delete_plan);
		mTvInfo = (TextView) findViewById(R.id.tv_plan_delete_info);
		mBtnCommit = (Button) findViewById(R.id.btn_plan_delete_commit);
		mBtnCannel = (Button) findViewById(R.id.btn_plan_delete_cancel);
		mLinearLayout = (RelativeLayout) findViewById(R.id.ll_plan_delete_layout);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_plan_delete_layout);
		// The second layout starts hidden and only appears once commit has sent the delete.
		mRelativeLayout.setVisibility(View.GONE);

		mTvInfo.setText(mContext.getString(R.string.info_plan_delete_content, mIPlanList.getPlan()));

		mBtnCommit.setOnClickListener(this);
		mBtnCannel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.btn_plan_delete_commit){
			deletePlan();
		}else if(id == R.id.btn_plan_delete_cancel){
			// Cancel closes the dialog without notifying the listener.
			dismiss();
		}
	}

	public void setOnDialogListener(OnDialogListener listener){
		mListener = listener;
	}

	private void deletePlan(){
		mLinearLayout.setVisibility(View.GONE);
		mRelativeLayout.setVisibility(View.VISIBLE);
		CPlanManager.getInstance().deletePlan(mIPlanList, new IPlanDeleteCallback<IPlanList>() {
			@Override
			public void onPlanDeleteSuccess(IPlanList iPlanList) {
				// The dialog is dismissed before the listener runs, so the listener sees it
				// already closed.
				dismiss();
				if(mListener != null){
					mListener.onDialogCommit(mIPlanList);
				}
			}

			@Override
			public void onPlanDeleteFailed(String error) {
				dismiss();
				if(mListener != null){
					mListener.onDialogCannel();
				}
			}
		});
	}

}
