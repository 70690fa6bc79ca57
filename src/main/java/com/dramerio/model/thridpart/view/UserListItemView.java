/*
 * Draws one settings row: an icon, a name, an info text, top and bottom divider lines, a red-dot
 * marker and a trailing arrow. All of these are set once from UserItemView XML attributes at
 * construction. After that, callers can change the texts and visibility, and switch the row and
 * icon between a big and a small size. Both size methods follow the same pattern: they make the
 * icon container square, then replace the row's layout params with a fixed height.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;

public class UserListItemView extends RelativeLayout {

    private ImageView mIvIcon;
    private TextView mTvName, mTvInfo, mTvLineU, mTvLineD, mTvPoint;
    private ImageView mTvArrow;
    private RelativeLayout mRlLayout, mRlIcon;

    public UserListItemView(Context context) {
        this(context, null);
    }

    public UserListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors end up here, so the views are bound before any public setter can be
        // called.
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.itemview_user_center_item, this);
        mIvIcon = (ImageView) findViewById(R.id.iv_user_center_icon);
        mTvName = (TextView) findViewById(R.id.tv_user_center_name);
        mTvInfo = (TextView) findViewById(R.id.tv_user_center_info);
        mTvLineU = (TextView) findViewById(R.id.tv_user_center_line_up);
        mTvLineD = (TextView) findViewById(R.id.tv_user_center_line_down);
        mRlLayout = (RelativeLayout) findViewById(R.id.rl_user_center_layout);
        mRlIcon = (RelativeLayout) findViewById(R.id.rl_user_center_icon);
        mTvPoint = (TextView) findViewById(R.id.tv_user_center_point);
        mTvArrow = (ImageView) findViewById(R.id.iv_user_center_allow);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserItemView);
        // When attributes are absent the icon uses the loading drawable, the name and info use
        // info_default, the lines and arrow are visible and the dot is hidden.
        mIvIcon.setImageResource(typedArray.getResourceId(R.styleable.UserItemView_itemviewIcon, R.drawable.loading));
        mTvName.setText(typedArray.getResourceId(R.styleable.UserItemView_name, R.string.info_default));
        mTvInfo.setText(typedArray.getResourceId(R.styleable.UserItemView_info, R.string.info_default));
        // INVISIBLE rather than GONE keeps each hidden element's space, so toggling them does not
        // shift the rest of the row.
        mTvLineU.setVisibility(typedArray.getBoolean(R.styleable.UserItemView_line_up, true) ? View.VISIBLE : View.INVISIBLE);
        mTvLineD.setVisibility(typedArray.getBoolean(R.styleable.UserItemView_line_down, true) ? View.VISIBLE : View.INVISIBLE);
        mTvPoint.setVisibility(typedArray.getBoolean(R.styleable.UserItemView_point, false) ? View.VISIBLE : View.INVISIBLE);
        mTvArrow.setVisibility(typedArray.getBoolean(R.styleable.UserItemView_item_allow, true) ? View.VISIBLE : View.INVISIBLE);
        typedArray.recycle();

    }

    /**
     * Sets the icon container's width from find_module_height_icon_big and copies it to the height
     * to make a square. It then gives the row match-parent width and find_module_height_big
     * height. The cast assumes the container holds RelativeLayout params. Any exception is
     * swallowed, and the remaining steps are skipped.
     */
    public void measureLayoutHeight() {
        try {
            LayoutParams layoutParams = (LayoutParams) mRlIcon.getLayoutParams();
            layoutParams.width = (int) getResources().getDimension(R.dimen.find_module_height_icon_big);
            layoutParams.height = layoutParams.width;
            mRlIcon.setLayoutParams(layoutParams);
            float dimen = getResources().getDimension(R.dimen.find_module_height_big);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) dimen);
            mRlLayout.setLayoutParams(lp);
        } catch (Exception e) {
        }

    }

    /**
     * Same steps as measureLayoutHeight, using the small icon and row dimensions.
     */
    public void measureLayoutHeightSmall() {
        try {
            LayoutParams layoutParams = (LayoutParams) mRlIcon.getLayoutParams();
            layoutParams.width = (int) getResources().getDimension(R.dimen.find_module_height_icon_small);
            layoutParams.height = layoutParams.width;
            mRlIcon.setLayoutParams(layoutParams);
            float dimen = getResources().getDimension(R.dimen.find_module_height_small);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) dimen);
            mRlLayout.setLayoutParams(lp);
        } catch (Exception e) {
        }

    }


    public void showItemInfo(String info) {
        mTvInfo.setText(info);
    }

    public void showDownLine(boolean isShow) {
        mTvLineD.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Toggles the dot marker, which is hidden unless the point attribute is true.
     */
    public void showRedPointer(boolean isShow) {
        mTvPoint.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void setText(String text) {
        mTvName.setText(text);
    }

    public String getText() {
        return mTvName.getText().toString();
    }

    public void setTextInfo(String text) {
        mTvInfo.setText(text);
    }

    /**
     * GONE removes the icon container and its space, unlike the INVISIBLE used for the lines, dot
     * and arrow; no method here shows it again.
     */
    public void setNoIcon() {
        mRlIcon.setVisibility(GONE);
    }
}
