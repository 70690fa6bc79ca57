/*
 * Shows a notice layout in the analyzer dialog style and reports taps on its OK view to an
 * optional listener. The back key and outside taps both dismiss it, through BaseDialog's flag and
 * the cancel-on-touch setting.
 */
package com.dramerio.model.passengeranalyzer.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dramerio.library.model.passengeranalyzer.R;

public class AnalyzerNoticeDialog extends BaseDialog {
	public AnalyzerNoticeDialog(Context context) {
		super(context, R.style.analyzerDialogStyle);
		setBackKeyToDismiss(true);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * May be null; set it before the user taps OK in order to receive the event.
	 */
	private OnOkClickListener mOkClickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_analyzer_notice);
		initViews();
	}

	private void initViews() {
		// The OK tap only notifies the listener and does not dismiss the dialog; the listener must
		// do that if needed.
		findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOkClickListener != null) {
					mOkClickListener.onOkClick();
				}
			}
		});
	}

	public void setOkClickListener(OnOkClickListener okClickListener) {
		this.mOkClickListener = okClickListener;
	}

	public interface OnOkClickListener {
		void onOkClick();
	}
}
