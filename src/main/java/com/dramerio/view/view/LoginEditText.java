/*
 * The view registers itself as its own text watcher and editor-action listener in the constructor.
 * onTextChanged adds or removes the right compound drawable, onTouchEvent tests releases against
 * that drawable's position, and onEditorAction handles the IME key. Click, delete and search
 * events all go to the single listener set with setOnEditClickListener.
 */
package com.dramerio.view.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dramerio.library.view.R;

/**
 * Input of the login screen: the right compound drawable is a delete icon, shown only while there
 * is text. A tap on it clears the text, the IME action reports the text as a search.
 */
public class LoginEditText extends EditText implements TextWatcher, TextView.OnEditorActionListener {
    private Drawable mDrawableDelete;
    private OnEditClickListener mListener;

    public LoginEditText(Context context) {
        this(context, null);
    }

    public LoginEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public LoginEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDrawableDelete = getResources().getDrawable(R.drawable.icon_hometab_store_delete);
        // setCompoundDrawables draws a drawable at its existing bounds, so the bounds are set once
        // here to the icon's own size.
        mDrawableDelete.setBounds(0, 0, mDrawableDelete.getIntrinsicWidth(), mDrawableDelete.getIntrinsicHeight());
        addTextChangedListener(this);
        setOnEditorActionListener(this);
    }

    public void setOnEditClickListener(OnEditClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, in left, top, right, bottom order.
        Drawable drawable = getCompoundDrawables()[2];
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only a tap right of the icon's left edge counts as a tap on the delete icon.
            if (drawable != null && event.getX() > getWidth() - getPaddingRight() - drawable.getIntrinsicWidth()) {
                // Clearing the text fires onTextChanged, which removes the icon; returning true
                // keeps this release away from the normal EditText handling.
                setText("");
                if (mListener != null) mListener.onEditDelete(this);
                return true;
            }
            // Any other release, such as the end of a drag, reports a click and is then passed on
            // to EditText.
            if (mListener != null) mListener.onEditClick(this);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other actions return false and keep their default behaviour.
        if (mListener != null && (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE)) {
            mListener.onEditSearch(this, getText().toString());
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the other three drawables as they are.
        setCompoundDrawables(drawables[0], drawables[1], s.length() > 0 ? mDrawableDelete : null, drawables[3]);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public interface OnEditClickListener {

        void onEditClick(View v);

        void onEditSearch(View v, String key);

        void onEditDelete(View v);
    }
}
