/*
 * Bottom-anchored popup that lets the user choose between taking a photo and picking from the
 * gallery. The outside area and the cancel button only hide it. The photo and gallery buttons hide
 * it first and then forward the choice through CallBackListener, if one is set. The caller sets
 * the listener after construction, as PhotoPinglunPopwidow does after showing it.
 */
package com.dramerio.patrolshop.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.patrolshop.R;

public class PhotoSelectPopwidow extends BasePopupWindow implements View.OnClickListener {

	TextView tv_popup_outside,tv_takephoto,tv_tuku,tv_cancel;
	/**
	 * This field is public and can also be replaced through setCallBackListener. When it is null,
	 * the choice buttons still close the popup but nothing else happens.
	 */
	public CallBackListener listener;

	public interface CallBackListener {

		void takephoto();

		void tuku();

	}

	public PhotoSelectPopwidow(Context context) {
		super(context);
		this.mContext = context;
		// The content view must be inflated before initViews looks up its buttons.
		initPopup();
		initViews();
	}

	private void initPopup() {
		mViewContent = LayoutInflater.from(mContext).inflate(
				R.layout.popwidow_select_photo, null);
		makePopupWindow(ScreenUtils.getScreenWidth(mContext),
				LinearLayout.LayoutParams.MATCH_PARENT, false, false);
	}

	private void initViews() {
		tv_popup_outside = mViewContent.findViewById(R.id.tv_popup_outside);
		tv_takephoto = mViewContent.findViewById(R.id.tv_takephoto);
		tv_tuku= mViewContent.findViewById(R.id.tv_tuku);
		tv_cancel= mViewContent.findViewById(R.id.tv_cancel);

		tv_popup_outside.setOnClickListener(this);
		tv_takephoto.setOnClickListener(this);
		tv_tuku.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_popup_outside) {
			hidePopupWindow();
		} else if (id == R.id.tv_cancel) {
			hidePopupWindow();
		} else if (id == R.id.tv_takephoto) {
			// The popup is hidden before the callback runs, so the caller can open a camera or
			// gallery screen without this popup still showing.
			hidePopupWindow();
			if(listener!=null){
				listener.takephoto();
			}

		} else if (id == R.id.tv_tuku) {
			hidePopupWindow();
			if(listener!=null){
				listener.tuku();
			}

		}
	}

	@Override
	public void showPopupWindow() {
		if (mPopupWindow != null && !mPopupWindow.isShowing()) {
			// Shown at the bottom and horizontally centred, and only if not already showing.
			mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	@Override
	public void hidePopupWindow() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	public void setCallBackListener(CallBackListener listener) {
		this.listener=listener;
	}

}
