/*
 * Provides a text field with a right-side icon that is either a search or a delete image, and
 * reports taps through one listener. The host swaps the icon with addIconDrawable; onTouchEvent
 * decides from the icon shown whether a tap on it means search or delete, and treats any other
 * release as a plain click.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dramerio.library.model.thridpart.R;

public class SearchEditText extends EditText {

	public interface OnEditClickListener {
		void onEditClick(View v);

		void onEditDelete(View v);

		void onEditSearch(View v, String text);
	}

	private Drawable mDrawableSearch;

	private Drawable mDrawableDelete;

	private OnEditClickListener mSearchListener;

	public SearchEditText(Context context) {
		this(context, null);
	}

	public SearchEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		mDrawableSearch = getResources().getDrawable(R.drawable.icon_hometab_store_search);
		// Bounds must be set because setCompoundDrawables draws with each drawable's current
		// bounds.
		mDrawableSearch.setBounds(0, 0, mDrawableSearch.getIntrinsicWidth(), mDrawableSearch.getIntrinsicHeight());
		mDrawableDelete = getResources().getDrawable(R.drawable.icon_hometab_store_delete);
		mDrawableDelete.setBounds(0, 0, mDrawableDelete.getIntrinsicWidth(), mDrawableDelete.getIntrinsicHeight());
		setCompoundDrawables(null, null, mDrawableSearch, null);
	}

	public void addIconDrawable(boolean bSearch) {
		setCompoundDrawables(null, null, bSearch ? mDrawableSearch : mDrawableDelete, null);
	}

	public void setOnEditClickListener(OnEditClickListener listener) {
		mSearchListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Index 2 is the right drawable in left, top, right, bottom order.
		Drawable drawableRight = getCompoundDrawables()[2];
		if (null == drawableRight) {
			return super.onTouchEvent(event);
		}

		// The icon's hit area is everything right of this x, e.g. width 400, right padding 16 and
		// icon 48 give 336.
		int rightEdge = (getWidth() - getPaddingRight() - drawableRight.getIntrinsicWidth());
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (event.getX() > rightEdge) {
				if (null != mSearchListener) {
					// An identity check against the stored delete drawable tells which icon is
					// shown.
					if (drawableRight == mDrawableDelete) {
						mSearchListener.onEditDelete(this);
					} else {
						mSearchListener.onEditSearch(this, getText().toString());
					}
				}
				// Consumed even with no listener, so the text field does not handle taps on the
				// icon.
				return true;
			} else if (null != mSearchListener) {
				mSearchListener.onEditClick(this);
			}
		}
		return super.onTouchEvent(event);
	}

}
