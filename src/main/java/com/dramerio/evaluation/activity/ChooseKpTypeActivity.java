/*
 * Offers three choices, with remote, local and all at indexes 0, 1 and 2. It highlights the index
 * passed in "mIndex" (2 if absent) and finishes with RESULT_OK, returning the tapped choice's
 * index under that same key.
 */
package com.dramerio.evaluation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;

public class ChooseKpTypeActivity extends BaseTitleBarActivity {

	/**
	 * Parallel arrays: slot i in both holds the label and icon of the same choice, and initData
	 * selects matching slots.
	 */
	private TextView mTextViews[];
	private ImageView mImageViews[];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_kp_type);
		initUI();
		initData();
	}

	@Override
	protected void onChangedTitleBarStyle(TextView textView, TextView leftView, TextView rightView) {
		super.onChangedTitleBarStyle(textView, leftView, rightView);
		textView.setText(R.string.evaluation_str_kplx);
	}

	private void initUI() {
		mTextViews = new TextView[3];
		mTextViews[0] = (TextView) findViewById(R.id.kp_remote);
		mTextViews[1] = (TextView) findViewById(R.id.kp_local);
		mTextViews[2] = (TextView) findViewById(R.id.kp_all);

		mImageViews = new ImageView[3];
		mImageViews[0] = (ImageView) findViewById(R.id.iv_kp_remote);
		mImageViews[1] = (ImageView) findViewById(R.id.iv_kp_local);
		mImageViews[2] = (ImageView) findViewById(R.id.iv_kp_all);
	}

	private void initData() {
		// Callers must pass 0, 1 or 2, since the value indexes both three-element arrays directly.
		int index = getIntent().getIntExtra("mIndex", 2);
		for (TextView textView : mTextViews) {
			textView.setSelected(false);
		}
		mTextViews[index].setSelected(true);

		for (ImageView imageView : mImageViews) {
			imageView.setSelected(false);
		}
		mImageViews[index].setSelected(true);
	}

	private void activityForResult(int index) {
		Intent intent = new Intent();
		intent.putExtra("mIndex", index);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Maps the three label view ids to their indexes; any other view id does nothing.
	 */
	public void Onclick(View view) {
		int id = view.getId();
		if (R.id.kp_remote == id) {
			activityForResult(0);
		} else if (R.id.kp_local == id) {
			activityForResult(1);
		} else if (R.id.kp_all == id) {
			activityForResult(2);
		}
	}
}
