/*
 * Shows two list fragments in one container and switches between them with a radio group, while
 * the title bar drives an edit mode for the picture list. onCreate sets the listener, re-finds any
 * restored fragments by tag and hides them, then checks a button; that check runs
 * onCheckedChanged, which hides the old fragment and adds or shows the new one. The right title
 * text doubles as the edit state, and its clicks reach only a UserMarkPictureFragment through
 * mFragmentCurrent. The "recode" intent extra picks the starting tab.
 */
package com.dramerio.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.view.fragment.UserMarkPatrolsysFragment;
import com.dramerio.view.fragment.UserMarkPictureFragment;
import com.dramerio.view.fragment.UserVideoFragment;

public class MarkFairwhalePictureActivity extends BaseTitleBarActivity implements RadioGroup.OnCheckedChangeListener {

	public final static int COUNT_LIMIT = 20;
	/**
	 * These tags let onCreate find the fragments again after recreation, so changing them breaks
	 * restore.
	 */
	private static final String TAG_PICTURE = "mark_picture";
	private static final String TAG_VIDEO = "mark_patrolsys";
	private RadioGroup mRadioGroup;
	private BaseFragment mFragmentPicture;
	private BaseFragment mFragmentVideo;
	/**
	 * The visible fragment is null until the first check; edit actions branch on its runtime type.
	 */
	private BaseFragment mFragmentCurrent;
	private Drawable mDrawable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mark_picture);

		mRadioGroup = (RadioGroup) findViewById(R.id.radiogroup_select);
		// The listener is set before the setChecked calls below so that the first check goes
		// through onCheckedChanged and creates the first fragment.
		mRadioGroup.setOnCheckedChangeListener(this);

		// After recreation, reuse the restored fragments and hide them until a tab is chosen.
		if (savedInstanceState != null) {
			mFragmentPicture = (BaseFragment) getSupportFragmentManager().findFragmentByTag(TAG_PICTURE);
			mFragmentVideo = (BaseFragment) getSupportFragmentManager().findFragmentByTag(TAG_VIDEO);
			FragmentTransaction restoreTransaction = getSupportFragmentManager().beginTransaction();
			if (mFragmentPicture != null) {
				restoreTransaction.hide(mFragmentPicture);
			}
			if (mFragmentVideo != null) {
				restoreTransaction.hide(mFragmentVideo);
			}
			restoreTransaction.commit();
		}

		// When true, the right tab opens first; when missing or false, the left one does.
		boolean bRecode = getIntent().getBooleanExtra("recode", false);

		if (bRecode) {
			RadioButton button = ((RadioButton) findViewById(R.id.radiobutton_right));
			button.setChecked(true);
		} else {
			RadioButton button = (RadioButton) findViewById(R.id.radiobutton_left);
			button.setChecked(true);
		}

	}

	@Override
	protected void onChangedTitleBarStyle(TextView tv_left,
			TextView tv_center, TextView tv_right) {
		super.onChangedTitleBarStyle(tv_left, tv_center, tv_right);
		tv_left.setText(R.string.info_user_center_picture);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText(R.string.user_picture_edit);
		tv_right.setCompoundDrawables(null, null, null, null);

		mDrawable = getResources().getDrawable(
				R.drawable.icon_default_titlebar_back);
		// setCompoundDrawables uses the drawable's bounds as given, so bounds are set here for
		// when changedIconEditOrDelete attaches it.
		mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(),
				mDrawable.getMinimumHeight());
	}

	@Override
	public void onTitleBarClickRight(View v) {
		// The label is the state: edit opens the delete view and becomes all, all selects every
		// item and becomes noall, and noall clears the selection and goes back to all.
		if (getString(R.string.user_picture_edit).equals(
				mTvRight.getText().toString())) {
			showBottomDeleteView(false);
			mTvRight.setText(R.string.user_picture_all);
		} else if (getString(R.string.user_picture_all).equals(
				mTvRight.getText().toString())) {
			updateChooseAll(true);
			mTvRight.setText(R.string.user_picture_noall);
		} else if (getString(R.string.user_picture_noall).equals(
				mTvRight.getText().toString())) {
			updateChooseAll(false);
			mTvRight.setText(R.string.user_picture_all);
		}
	}

	@Override
	public void onTitleBarClickLeft(View v) {
		// Empty left text acts as plain back; any other text means edit mode, which is left by
		// hiding the delete view and resetting the right label.
		if ("".equals(mTvLeft.getText().toString())) {
			super.onTitleBarClickLeft(v);
		} else {
			showBottomDeleteView(true);
			mTvRight.setText(R.string.user_picture_edit);
		}
	}

	/**
	 * true hides the delete view and false shows it; only the picture fragment reacts.
	 */
	public void showBottomDeleteView(boolean bHide) {
		if (mFragmentCurrent instanceof UserMarkPictureFragment) {
			((UserMarkPictureFragment) mFragmentCurrent)
					.showDeleteView(bHide);
		} else if (mFragmentCurrent instanceof UserVideoFragment) {
		}
	}

	private void updateChooseAll(boolean bAll) {
		if (mFragmentCurrent instanceof UserMarkPictureFragment) {
			((UserMarkPictureFragment) mFragmentCurrent).updateAdapter(bAll);
		}
	}

	/**
	 * In edit mode the left text shows cancel with no icon; otherwise the back icon and default
	 * text return.
	 */
	public void changedIconEditOrDelete(boolean bEdit) {
		mTvLeft.setCompoundDrawables(bEdit ? null : mDrawable, null, null, null);
		mTvLeft.setText(bEdit ? R.string.user_modify_cancel
				: R.string.index_item_default);
	}

	public void changedRightText() {
		mTvRight.setText(R.string.user_picture_edit);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// The outgoing fragment leaves edit mode first so its delete view and label do not stay
		// open.
		if (mFragmentCurrent != null) {
			showBottomDeleteView(true);
			mTvRight.setText(R.string.user_picture_edit);
			transaction.hide(mFragmentCurrent);
		}
		if (checkedId == R.id.radiobutton_left) {
			// Fragments are made once and then hidden or shown, so each keeps its state across tab
			// switches.
			if (mFragmentPicture == null) {
				mFragmentPicture = new UserMarkPictureFragment();
				transaction.add(R.id.framelayout_list, mFragmentPicture, TAG_PICTURE);
			} else {
				transaction.show(mFragmentPicture);
			}
			mFragmentCurrent = mFragmentPicture;
			mTvRight.setVisibility(View.VISIBLE);
		} else if (checkedId == R.id.radiobutton_right) {
			if (mFragmentVideo == null) {
				mFragmentVideo = new UserMarkPatrolsysFragment();
				transaction.add(R.id.framelayout_list, mFragmentVideo, TAG_VIDEO);
			} else {
				transaction.show(mFragmentVideo);
			}
			mFragmentCurrent = mFragmentVideo;
			// The edit controls act only on the picture fragment, so the right title is hidden on
			// this tab.
			mTvRight.setVisibility(View.GONE);
		}
		// Allowing state loss avoids an exception if a check arrives after state is saved; the
		// switch may then be lost.
		transaction.commitAllowingStateLoss();
	}

}
