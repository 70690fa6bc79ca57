/*
 * An EditText with a search or delete icon at its right edge that turns taps into listener
 * callbacks. init loads both icons and shows the search one, and addIconDrawable swaps between
 * them. On ACTION_UP, onTouchEvent checks whether the tap landed on the icon strip; the icon now
 * showing decides between onEditDelete and onEditSearch with the current text, and any other tap
 * reports onEditClick.
 */
package com.dramerio.view.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dramerio.library.view.R;

public class SearchEditText extends EditText {
    private Drawable mDrawableDelete;
    private Drawable mDrawableSearch;
    private LoginEditText.OnEditClickListener mSearchListener;

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        // Passes the platform's default EditText style, so this view looks like a plain EditText
        // unless a style overrides it.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mDrawableSearch = getResources().getDrawable(R.drawable.icon_hometab_store_search);
        // setCompoundDrawables draws only within bounds the drawable already has, so each icon
        // gets its intrinsic size here.
        mDrawableSearch.setBounds(0, 0, mDrawableSearch.getIntrinsicWidth(), mDrawableSearch.getIntrinsicHeight());
        mDrawableDelete = getResources().getDrawable(R.drawable.icon_hometab_store_delete);
        mDrawableDelete.setBounds(0, 0, mDrawableDelete.getIntrinsicWidth(), mDrawableDelete.getIntrinsicHeight());
        setCompoundDrawables(null, null, mDrawableSearch, null);
    }

    /**
     * True shows the search icon and false the delete icon; onTouchEvent picks its callback by
     * which of the two is showing.
     */
    public void addIconDrawable(boolean isSearch) {
        setCompoundDrawables(null, null, isSearch ? mDrawableSearch : mDrawableDelete, null);
    }

    public void setOnEditClickListener(LoginEditText.OnEditClickListener listener) {
        mSearchListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right-hand drawable.
        Drawable drawable = getCompoundDrawables()[2];
        if (drawable == null) {
            return super.onTouchEvent(event);
        }
        // Left edge of the icon's touch strip; for example, width 500, right padding 20 and icon
        // 40 give 440.
        int x = getWidth() - getPaddingRight() - drawable.getIntrinsicWidth();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (event.getX() > x) {
                if (mSearchListener != null) {
                    // Compares identity, so only the exact delete Drawable loaded in init counts
                    // as delete.
                    if (drawable == mDrawableDelete) {
                        mSearchListener.onEditDelete(this);
                    } else {
                        mSearchListener.onEditSearch(this, getText().toString());
                    }
                }
                // Consumes the icon tap so the base EditText does not also handle it.
                return true;
            }
            // Taps on the text area still fall through to super, so normal cursor and focus
            // handling continues.
            if (mSearchListener != null) {
                mSearchListener.onEditClick(this);
            }
        }
        return super.onTouchEvent(event);
    }
}
