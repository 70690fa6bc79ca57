/*
 * Builds an item row from layout_view_module_find holding an icon, a name and an info line, fills
 * them at construction from UserItemView attributes with fallbacks, and lets the setters change
 * them later. All constructors chain to the three-argument one, so inflation happens once.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;

public class ModuleFindView extends LinearLayout {

    private ImageView mIvIcon;
    private TextView mTvName;
    private TextView tv_user_center_info;

    public ModuleFindView(Context context) {
        this(context, null);
    }

    public ModuleFindView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModuleFindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.layout_view_module_find, this);
        mIvIcon = (ImageView) findViewById(R.id.iv_user_center_icon);
        mTvName = (TextView) findViewById(R.id.tv_user_center_name);
        tv_user_center_info = (TextView) findViewById(R.id.tv_user_center_info);

        // With a null attrs from the one-argument constructor, every lookup below falls back to
        // its default resource.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserItemView);
        int iconID = typedArray.getResourceId(R.styleable.UserItemView_itemviewIcon, R.drawable.loading);
        int nameID = typedArray.getResourceId(R.styleable.UserItemView_name, R.string.info_default);
        int infoID = typedArray.getResourceId(R.styleable.UserItemView_info, R.string.info_default);

        // The icon is set as the background, not the image source.
        mIvIcon.setBackgroundResource(iconID);
        mTvName.setText(nameID);
        tv_user_center_info.setText(infoID);

        // Returns the array to the framework; it must not be read after this.
        typedArray.recycle();
    }

    public void setTvName(String tvName) {
        // Null or empty names are ignored, keeping the current text.
        if (!TextUtils.isEmpty(tvName)) {
            mTvName.setText(tvName);
        }


    }

    public void setInfoVisible(boolean isVisible) {
        tv_user_center_info.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void updateInfo(int iconId, int nameId, int infoId) {
        mIvIcon.setBackgroundResource(iconId);
        mTvName.setText(nameId);
        tv_user_center_info.setText(infoId);
        // Unlike the two-argument overload, this also shows the info line again after
        // setInfoVisible(false).
        tv_user_center_info.setVisibility(VISIBLE);
    }

    public void updateInfo(int iconId, int nameId) {
        mIvIcon.setBackgroundResource(iconId);
        mTvName.setText(nameId);
    }

    /**
     * Takes a colour value, not a resource id; nothing here restores the normal typeface
     * afterwards.
     */
    public void updateTextInfo(int color) {
        mTvName.setTextColor(color);
        mTvName.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
