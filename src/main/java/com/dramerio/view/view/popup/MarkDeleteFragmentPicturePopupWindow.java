/*
 * Confirms deletion of selected pictures or videos in a bottom popup from
 * popup_view_deletepicture. The caller fills the prompt and the commit label from an adapter's
 * selection count through showTextView, then shows the window. Commit dismisses the window and
 * calls onDeletePicture, while cancel or the outside area only dismisses it.
 */
package com.dramerio.view.view.popup;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.patrolsysplan.adapter.PlanPictureListAdapter;
import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.view.activity.MarkFairwhalePatrolsysPicsListActivity;
import com.dramerio.view.activity.MarkFairwhalePictureActivity;
import com.dramerio.view.adapter.UserPictureListAdapter;

public class MarkDeleteFragmentPicturePopupWindow extends BasePopupWindow implements View.OnClickListener {

	private TextView mTvInfo, mTextView;
	private IDeletePictureCallback mCallback;
	private MarkFairwhalePatrolsysPicsListActivity mActivity;

	public MarkDeleteFragmentPicturePopupWindow(MarkFairwhalePictureActivity activity) {
		super(activity);
		mViewContent = View.inflate(mContext, R.layout.popup_view_deletepicture, null);
		// Both the status and title bar heights are subtracted, e.g. a 1920 screen with 72 and 144
		// gives 1704, so the window covers only the area below both bars.
		int titleHeight = activity.getTitleStatusHeight() + activity.getTitleBarHeight();
		makePopupWindow(activity.mScreenWidth, activity.mScreenHeight - titleHeight, false);
		mTextView = mViewContent.findViewById(R.id.tv_commit);
		mTextView.setOnClickListener(this);
		mTvInfo = mViewContent.findViewById(R.id.tv_delete);
		mViewContent.findViewById(R.id.tv_cannel).setOnClickListener(this);
		mViewContent.findViewById(R.id.tv_outside).setOnClickListener(this);
	}

	@Override
	protected void makePopupWindow(int width, int height, boolean isNone) {
		super.makePopupWindow(width, height, isNone);
		mPopupWindow.setAnimationStyle(R.style.CustomPopupWindoAnimStyeAlpha);
	}

	@Override
	public void showPopupWindow() {
		if (null != mPopupWindow) {
			if (!mPopupWindow.isShowing()) {
				mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		}
	}

	@Override
	public void hidePopupWindow() {
		if (null != mPopupWindow) {
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
		}

	}

	public void addCallback(IDeletePictureCallback mDeletePictureCallback) {
		this.mCallback = mDeletePictureCallback;
	}


	/**
	 * The count is the size of the adapter's getChoose() collection and is formatted into the
	 * commit label, e.g. 3 chosen items give user_commit_picture with 3, and with nothing chosen
	 * it shows 0. Call this before showing so the labels match the current selection.
	 */
	public void showTextView(boolean ispicture, PlanPictureListAdapter adapter) {
		int count = adapter.getChoose().size();
		if (ispicture) {
			mTvInfo.setText(R.string.user_delete_picture);
			mTextView.setText(mContext.getString(R.string.user_commit_picture, count));
		} else {
			mTvInfo.setText(R.string.user_delete_video);
			mTextView.setText(mContext.getString(R.string.user_commit_video, count));
		}
	}

	/**
	 * Same text logic for the other adapter type; Java picks the overload from the argument's
	 * type.
	 */
	public void showTextView(boolean ispicture, UserPictureListAdapter adapter) {
		int count = adapter.getChoose().size();
		if (ispicture) {
			mTvInfo.setText(R.string.user_delete_picture);
			mTextView.setText(mContext.getString(R.string.user_commit_picture, count));
		} else {
			mTvInfo.setText(R.string.user_delete_video);
			mTextView.setText(mContext.getString(R.string.user_commit_video, count));
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Commit dismisses the window before notifying, so the callback runs with the popup
		// closed; any other id is ignored.
		if (id == R.id.tv_outside || id == R.id.tv_cannel) {
			hidePopupWindow();
		} else if (id == R.id.tv_commit) {
			hidePopupWindow();
			if (null != mCallback) {
				mCallback.onDeletePicture();
			}
		}

	}

	public interface IDeletePictureCallback {
		void onDeletePicture();
	}

}
