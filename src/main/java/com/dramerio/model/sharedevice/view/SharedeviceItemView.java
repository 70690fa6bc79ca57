/*
 * Reusable row view that inflates a row layout into itself and fills the icon, title and bottom
 * divider from XML attributes of the UserItemView styleable. It also offers setters for the title
 * and the right-hand side. The right side holds three views: setImg_right and setTv_right each
 * show their own view and hide the default indicator, while setAllowVisibility controls that
 * default indicator directly.
 */
package com.dramerio.model.sharedevice.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.sharedevice.R;

public class SharedeviceItemView extends RelativeLayout {

    private ImageView mIvIcon;
    private TextView mTvName;
    private TextView mTvLineU;//不用
    private TextView mTvLineD;
    private ImageView sharedeviceItem_new;
    private ImageView iv_user_center_allow_iv;
    private TextView iv_user_center_allow_tv;
    private ImageView iv_user_center_allow;
    private RelativeLayout mRlLayout;

    public SharedeviceItemView(Context context) {
        this(context, null);
    }

    public SharedeviceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_user_center_item, this);
        mIvIcon = findViewById(R.id.shareview_icon);
        mTvName = findViewById(R.id.shareview_name);
        mTvLineU = findViewById(R.id.shareview_line_up);
        mTvLineD = findViewById(R.id.shareview_line_down);
        sharedeviceItem_new = findViewById(R.id.shareview_new);
        iv_user_center_allow_iv = findViewById(R.id.shareview_allow_iv);
        iv_user_center_allow_tv = findViewById(R.id.shareview_allow_tv);
        iv_user_center_allow = findViewById(R.id.shareview_allow);

        // attrs is null when the view is built in code, so every attribute falls back to its
        // default: the loading drawable, the info_default string and a visible divider.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserItemView);
        int IconDrawable = typedArray.getResourceId(R.styleable.UserItemView_itemviewIcon, R.drawable.loading);
        // Holds a string resource id, not text, and setText(int) below resolves it.
        int throw_err = typedArray.getResourceId(R.styleable.UserItemView_name, R.string.info_default);
        boolean line_down = typedArray.getBoolean(R.styleable.UserItemView_line_down, true);
        mIvIcon.setImageResource(IconDrawable);
        mTvName.setText(throw_err);
        mTvLineD.setVisibility(line_down ? View.VISIBLE : View.INVISIBLE);
        // Recycled only after all values have been read; the TypedArray must not be used
        // afterwards.
        typedArray.recycle();
    }

    public void measureLayoutHeight() {
    }

    public void measureLayoutHeightSmall(){
    }

    /**
     * INVISIBLE keeps the divider's space in the layout, so hiding it does not change the row
     * height.
     */
    public void showDownLine(boolean isShow) {
        mTvLineD.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void setText(String name) {
        mTvName.setText(name);
    }

    public String getText() {
        return mTvName.getText().toString();
    }

    public void setTvName(String text) {
        mTvName.setText(text);
    }

    /**
     * The default indicator is set to GONE rather than INVISIBLE, so it gives up its space to the
     * custom image.
     */
    public void setImg_right(int img_right) {
        iv_user_center_allow_iv.setVisibility(VISIBLE);
        iv_user_center_allow_iv.setImageResource(img_right);
        iv_user_center_allow.setVisibility(GONE);
    }

    public void setImg_new(int img_new) {
        // Takes a View visibility constant such as VISIBLE or GONE, not a drawable id.
        sharedeviceItem_new.setVisibility(img_new);
    }

    public void setTv_right(String tv_right) {
        iv_user_center_allow_tv.setVisibility(VISIBLE);
        iv_user_center_allow_tv.setText(tv_right);
        iv_user_center_allow.setVisibility(GONE);
    }

    public void setAllowVisibility(int visibility) {
        iv_user_center_allow.setVisibility(visibility);
    }

}
