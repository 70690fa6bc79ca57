/*
 * Shows a switch with three info lines and, while the switch is on, a row that opens a wheel popup
 * to pick one item, then returns that item to the caller. onCreate reads any item passed in,
 * initView binds the views and wires the switch and the row, and initData fills the texts and
 * matches the row's visibility to the switch. The picked item lives in mSelectPercentBean, which
 * the popup callback, the row label and the save button all share. Pressing the title bar's right
 * button either shows a message or finishes with RESULT_OK.
 */
package com.dramerio.model.membermanage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.popup.SelectCommBaseWindow;
import com.dramerio.model.thridpart.popup.SelectCommStrWindow;
import com.dramerio.model.thridpart.view.SlipButton;

public class TaskFzhyBindActivity extends BaseTitleBarActivity implements View.OnClickListener {
	/**
	 * Same key for reading the preselected item from the launching intent and for writing the
	 * chosen item into the result intent.
	 */
	public static final String EXTRA_BEAN = "extra_bean";
	SelectCommStrWindow mSelectPopWindow;
	/**
	 * Null until an item is passed in or picked; saving while the switch is on requires it to be
	 * set.
	 */
	SelectCommBaseWindow.SelectItemBean mSelectPercentBean;
	RelativeLayout rel_percent;
	TextView tv_percent, tv_info1, tv_info2, tv_info3;
	SlipButton sb_bind;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_bind);
		// Null when the caller passed no item, so the switch keeps its default state.
		mSelectPercentBean = (SelectCommBaseWindow.SelectItemBean) getIntent().getSerializableExtra(EXTRA_BEAN);

		initView();
		initData();
	}

	private void initData() {
		tv_info1.setText(R.string.repeatcustomerfaceshop430);
		tv_info2.setText(R.string.repeatcustomerfaceshop432);
		tv_info3.setText(R.string.repeatcustomerfaceshop431);
		// A passed-in item turns the switch on; the last line of initData then sets the row's
		// visibility from the switch either way.
		if (mSelectPercentBean!=null){
			sb_bind.setCheck(true);
			setVisibleRelPercent(true);
		}
		setPercentText();
		setVisibleRelPercent(sb_bind.isChecked());
	}

	private void setVisibleRelPercent(boolean b){
		rel_percent.setVisibility(b?View.VISIBLE:View.GONE);
	}

	private void initView(){
		tv_info1 = findViewById(R.id.tv_info1);
		tv_info2 = findViewById(R.id.tv_info2);
		tv_info3 = findViewById(R.id.tv_info3);
		rel_percent = findViewById(R.id.rel_sjhbd);
		tv_percent = findViewById(R.id.tv_sjhbd);
		sb_bind = findViewById(R.id.sb_phonebind);
		rel_percent.setOnClickListener(this);
		// Hiding the row does not clear the chosen item, but it is only returned while the switch
		// is on.
		sb_bind.SetOnChangedListener(new SlipButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean CheckState) {
				setVisibleRelPercent(CheckState);
			}
		});
	}

	@Override
	protected void onChangedTitleBarStyle(TextView titleText, TextView subTitleText, TextView rightTextView) {
		super.onChangedTitleBarStyle(titleText, subTitleText, rightTextView);
		titleText.setText(R.string.repeatcustomerfaceshop412);
		rightTextView.setText(R.string.repeatcustomerfaceshop14);
		rightTextView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onTitleBarClickRight(View v) {
		super.onTitleBarClickRight(v);
		// Switch on but nothing picked: a message is shown and the screen stays open.
		if (sb_bind.isChecked() && mSelectPercentBean == null) {
			showContent(this, R.string.repeatcustomerfaceshop423);
			return;
		}
		Intent mIntent = new Intent();
		// With the switch off the result carries no extra, so the caller reads null for
		// EXTRA_BEAN.
		if (sb_bind.isChecked()) {
			mIntent.putExtra(EXTRA_BEAN, mSelectPercentBean);
		}
		setResult(Activity.RESULT_OK, mIntent);
		finish();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.rel_sjhbd) {
			// The popup is created on the first tap and reused after that.
			if (mSelectPopWindow == null) {
				mSelectPopWindow = new SelectCommStrWindow(this, 21);
			}
			mSelectPopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {
				@Override
				public void onPopupWheelResult(SelectCommBaseWindow mPopupWindow, SelectCommBaseWindow.SelectItemBean mSelectBean) {
					mSelectPercentBean = mSelectBean;
					setPercentText();
				}
			});
			mSelectPopWindow.showPopupWindow(mSelectPercentBean);
		}
	}

	/**
	 * Leaves the label as the layout set it when nothing is picked.
	 */
	private void setPercentText() {
		if (mSelectPercentBean != null)
			tv_percent.setText(getString(R.string.repeatcustomerfaceshop414, mSelectPercentBean.showStr));
	}
}
