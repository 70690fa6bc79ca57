/*
 * Dialog base that keeps its context and acts as its own key listener to decide whether the back
 * key may dismiss it.
 */
package com.dramerio.model.passengeranalyzer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

public class BaseDialog extends Dialog implements DialogInterface.OnKeyListener {
	protected Context mContext;

	public BaseDialog(Context context, int themeRes_id) {
		super(context, themeRes_id);
		this.mContext = context;
		setOnKeyListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * False by default, so back presses are swallowed unless a subclass or caller enables
	 * dismissal.
	 */
	private boolean mIsBackKeyDismiss = false;

	public void setBackKeyToDismiss(boolean isTrue) {
		mIsBackKeyDismiss = isTrue;
	}

	/**
	 * Returning true consumes the first back press when dismissal is off; repeated key events and
	 * other keys return false and go to the default handling.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (!mIsBackKeyDismiss) {
				return true;
			}
		}
		return false;
	}
}
