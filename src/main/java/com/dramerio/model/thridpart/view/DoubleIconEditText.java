/*
 * Builds an input row with an EditText between a left and a right icon, taking the hint and both
 * images from XML attributes. Taps on either icon go through onClick to a single registered
 * callback. The callback receives this view, so the handler can reach the typed text through
 * getEditText.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dramerio.library.model.thridpart.R;

public class DoubleIconEditText extends RelativeLayout implements View.OnClickListener {

    private ImageView mIvLeft;
    private ImageView mIvRight;
    private EditText mEtCenter;

    public DoubleIconEditText(Context context) {
        // Both shorter constructors chain into the three-argument one, so init runs exactly once
        // whichever constructor is used.
        this(context,null);
    }

    public DoubleIconEditText(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DoubleIconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        View.inflate(context, R.layout.layout_view_doubleicon_edittext,this);
        mIvLeft = findViewById(R.id.iv_edittext_icon_left);
        mIvRight = findViewById(R.id.iv_edittext_icon_right);
        mEtCenter = findViewById(R.id.et_edittext_text_center);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DoubleIconEditText);
        // The hint falls back to a default string resource; the icons fall back to resource id 0,
        // which leaves the ImageView without an image.
        mEtCenter.setHint(ta.getResourceId(R.styleable.DoubleIconEditText_hint_center, R.string.info_default));
        mIvLeft.setImageResource(ta.getResourceId(R.styleable.DoubleIconEditText_icon_left, 0));
        mIvRight.setImageResource(ta.getResourceId(R.styleable.DoubleIconEditText_icon_right, 0));
        ta.recycle();

        // Only the two icons are clickable through this class; text input is left entirely to the
        // EditText.
        mIvLeft.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
    }



    public interface IDoubleIconCallback {
        void onDoubleIconLeft(DoubleIconEditText view);
        void onDoubleIconRight(DoubleIconEditText view);
    }
    private IDoubleIconCallback mCallback;
    /**
     * Keeps a single callback; a second call replaces the first one.
     */
    public void addIconCallback(IDoubleIconCallback callback){
        mCallback = callback;
    }


    public EditText getEditText(){
        return this.mEtCenter;
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id. Clicks from any other view are ignored, and nothing happens while
        // no callback is set.
        int id = v.getId();
        if (id == R.id.iv_edittext_icon_left) {
            if (null != mCallback) {
                mCallback.onDoubleIconLeft(this);
            }
        } else if (id == R.id.iv_edittext_icon_right) {
            if (null != mCallback) {
                mCallback.onDoubleIconRight(this);
            }
        }
    }
}
