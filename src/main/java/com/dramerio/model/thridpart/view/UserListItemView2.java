/*
 * A variant settings row with an icon, a name, an info text, divider lines and a configurable
 * arrow, but no dot marker. Construction inflates its own layout and applies UserItemView
 * attributes, including icon visibility, info color and the arrow drawable. After that, callers
 * set the texts, show the info, toggle the arrow and the bottom line, and attach a click handler
 * to the info text.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;

public class UserListItemView2 extends RelativeLayout {

    private ImageView mIvIcon;
    private TextView mTvName, mTvInfo, mTvLineU, mTvLineD;
    private ImageView mTvArrow;
    private RelativeLayout mRlLayout, mRlIcon;

    public UserListItemView2(Context context) {
        this(context, null);
    }

    public UserListItemView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.itemview_user_center_item2, this);
        mIvIcon = (ImageView) findViewById(R.id.iv_user_center_icon);
        mTvName = (TextView) findViewById(R.id.tv_user_center_name);
        mTvInfo = (TextView) findViewById(R.id.tv_user_center_info);
        mTvLineU = (TextView) findViewById(R.id.tv_user_center_line_up);
        mTvLineD = (TextView) findViewById(R.id.tv_user_center_line_down);
        mRlLayout = (RelativeLayout) findViewById(R.id.rl_user_center_layout);
        mRlIcon = (RelativeLayout) findViewById(R.id.rl_user_center_icon);
        mTvArrow = (ImageView) findViewById(R.id.iv_user_center_allow);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserItemView);
        mIvIcon.setImageResource(typedArray.getResourceId(R.styleable.UserItemView_itemviewIcon, R.drawable.loading));
        // The icon becomes GONE and gives up its space when item_icon_visible is false, while the
        // lines and the arrow use INVISIBLE.
        mIvIcon.setVisibility(typedArray.getBoolean(R.styleable.UserItemView_item_icon_visible, true) ? View.VISIBLE : View.GONE);
        mTvName.setText(typedArray.getResourceId(R.styleable.UserItemView_name, R.string.info_default));
        mTvInfo.setText(typedArray.getResourceId(R.styleable.UserItemView_info, R.string.info_default));
        mTvLineU.setVisibility(typedArray.getBoolean(R.styleable.UserItemView_line_up, true) ? View.VISIBLE : View.INVISIBLE);
        mTvLineD.setVisibility(typedArray.getBoolean(R.styleable.UserItemView_line_down, true) ? View.VISIBLE : View.INVISIBLE);
        mTvArrow.setVisibility(typedArray.getBoolean(R.styleable.UserItemView_item_allow, true) ? View.VISIBLE : View.INVISIBLE);
        // The info color falls back to the parsed hex literal when info_color is not set, and the
        // arrow falls back to icon_user_center_allow.
        mTvInfo.setTextColor(typedArray.getColor(R.styleable.UserItemView_info_color, Color.parseColor("#8e8e8e")));
        mTvArrow.setImageResource(typedArray.getResourceId(R.styleable.UserItemView_arrow_icon,R.drawable.icon_user_center_allow));
        typedArray.recycle();

    }

    /**
     * Also forces the info text visible, whatever visibility it had before.
     */
    public void setInfo(String info){
        mTvInfo.setText(info);
        mTvInfo.setVisibility(VISIBLE);
    }

    /**
     * Expects a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public void setArrowVisible(int visible){
        mTvArrow.setVisibility(visible);
    }

    /**
     * The wrapper forwards each click on the info text to listener, so listener must not be null
     * by the time a click happens.
     */
    public void setInfoClick(final OnClickListener listener){
        mTvInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    public void showDownLine(boolean isShow) {
        mTvLineD.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }


    public void setText(String text) {
        mTvName.setText(text);
    }

    public String getText() {
        return mTvName.getText().toString();
    }
}
