/*
 * A dialog base that swallows the first back-key press unless a subclass opts in, and declares the
 * listener its subclasses report commit or cancel to. Registering itself as key listener in
 * onCreate is what puts the back-key rule into effect.
 */
package com.dramerio.model.patrolsysplan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dramerio.model.patrolsysplan.db.bean.IPlanList;

public class BaseDialog extends Dialog implements DialogInterface.OnKeyListener{

	private boolean mIsBackKeyDismiss = false;
	protected Context mContext;
	
	public BaseDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setOnKeyListener(this);
	}
	
	public void setBackKeyToDismiss(boolean isBackKeyToDismiss){
		mIsBackKeyDismiss = isBackKeyToDismiss;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true consumes the press so the dialog stays open; returning false lets the
		// default back handling dismiss it.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			if(mIsBackKeyDismiss){
				return false;
			}
			return true;
		}
		return false;
	}
	
	public interface OnDialogListener{
		void onDialogCommit(IPlanList iPlanList);
		void onDialogCannel();
	}
	
}
