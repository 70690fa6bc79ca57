/*
 * A compound bar inflated from item_formsbar that shows a name, two number fields and a change
 * value, with starting texts read from the FormsBar XML attributes. After construction, setNums
 * replaces the first number, and setChange rewrites the change text and picks its color and
 * trailing arrow from that text.
 */
package com.dramerio.model.posoverlay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import demo.ulucu.com.posoverlay.R;

public class FormsBar extends RelativeLayout {

    private TextView mTvName, mTvChange;
    private TextView mTvNums, mTvNums1;

    public Drawable mDrawableUp;
    public Drawable mDrawableDown;


    public FormsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // Bounds are set here because setCompoundDrawables draws a drawable with the bounds it
        // already has, unlike the intrinsic-bounds variant; without them the arrows would have
        // zero size.
        mDrawableUp = getResources().getDrawable(R.drawable.icon_arrow_up);
        mDrawableUp.setBounds(0, 0, mDrawableUp.getIntrinsicWidth(), mDrawableUp.getIntrinsicHeight());
        mDrawableDown = getResources().getDrawable(R.drawable.icon_arrow_down);
        mDrawableDown.setBounds(0, 0, mDrawableDown.getIntrinsicWidth(), mDrawableDown.getIntrinsicHeight());

        // The layout must be inflated into this view before the findViewById calls below, or they
        // would find nothing.
        View.inflate(context, R.layout.item_formsbar, this);
        mTvName = (TextView) findViewById(R.id.po_formsbar_name);
        mTvNums = (TextView) findViewById(R.id.po_formsbar_nums);
        mTvNums1 = (TextView) findViewById(R.id.po_formsbar_nums1);
        mTvChange = (TextView) findViewById(R.id.po_formsbar_change);

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.FormsBar);
        mTvName.setText(mTypedArray.getString(R.styleable.FormsBar_formsbarName));
        mTvNums.setText(mTypedArray.getString(R.styleable.FormsBar_formsbarNums));
        mTvNums1.setText(mTypedArray.getString(R.styleable.FormsBar_formsbarNums1));
        mTvChange.setText(mTypedArray.getString(R.styleable.FormsBar_formsbarChange));
        // 给TextView 设置图片
        mTvChange.setCompoundDrawables(null, null, mDrawableUp, null);
        // The TypedArray is recycled only after all four strings are read, and it must not be used
        // afterwards.
        mTypedArray.recycle();

    }

    public void setNums(int nums){
        mTvNums.setText(String.valueOf(nums));
    }

    /**
     * The branch is chosen from the text itself. Any '-' anywhere, e.g. "-3.5%", gives the down
     * arrow. Exactly "0%" or the str_posoverlay_31 string gives no arrow. Anything else, e.g.
     * "12%", gives the up arrow and the ulured_f03a3a color. The first two cases share one fixed
     * color. change must be non-null, since indexOf is called on it.
     */
    public void setChange(String change){
        mTvChange.setText(change);
        if(change.indexOf("-") >= 0){
            mTvChange.setTextColor(Color.parseColor("#ff00cc00"));
            mTvChange.setCompoundDrawables(null, null, mDrawableDown, null);
            mTvChange.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.textsize_dp_2));
        }else if(change.equals("0%") || change.equals(getResources().getString(R.string.str_posoverlay_31))){
            mTvChange.setTextColor(Color.parseColor("#ff00cc00"));
            mTvChange.setCompoundDrawables(null, null, null, null);
            mTvChange.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.textsize_dp_2));
        }else{
            mTvChange.setTextColor(getResources().getColor(R.color.ulured_f03a3a));
            mTvChange.setCompoundDrawables(null, null, mDrawableUp, null);
            mTvChange.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.textsize_dp_2));
        }
    }
}
