/*
 * Builds a title row showing a name, an info text, up to two optional icons, top and bottom
 * divider lines, a right arrow and an info icon. Everything is first configured from the
 * UserItemView XML attributes when the layout is inflated. Afterwards, setters change the texts
 * and visibilities, and taps on the arrow are forwarded to an optional listener.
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

public class HomeModuleItemTitleView extends RelativeLayout {
    private RelativeLayout mRlLayout;
    private ImageView mRlIcon;
    private ImageView mRlIcon2;
    private TextView mTvName;
    private TextView mTvLineU;
    private TextView mTvLineD;
    private TextView mTvInfo;
    private ImageView mTvArrow;
    private ImageView img_info_icon;

    public HomeModuleItemTitleView(Context context) {
        this(context,null);
    }

    public HomeModuleItemTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.item_home_module_title, this);
        mTvName = findViewById(R.id.tv_user_center_name);
        mTvInfo = findViewById(R.id.tv_user_center_info);
        mRlIcon = findViewById(R.id.rl_user_center_icon);
        mRlIcon2 = findViewById(R.id.rl_user_center_icon2);
        mTvLineU = findViewById(R.id.tv_user_center_line_up);
        mTvLineD = findViewById(R.id.tv_user_center_line_down);
        mRlLayout = findViewById(R.id.rl_user_center_layout);
        mTvArrow = findViewById(R.id.iv_user_center_allow);
        img_info_icon = findViewById(R.id.img_info_icon);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UserItemView);
        // Name and info fall back to a default string resource when the attribute is missing.
        mTvName.setText(ta.getResourceId(R.styleable.UserItemView_name, R.string.info_default));
        mTvInfo.setText(ta.getResourceId(R.styleable.UserItemView_info, R.string.info_default));
        // Hidden lines and the arrow use INVISIBLE, so they keep their space and the row height
        // does not change.
        mTvLineU.setVisibility(ta.getBoolean(R.styleable.UserItemView_line_up, true) ? View.VISIBLE : View.INVISIBLE);
        mTvLineD.setVisibility(ta.getBoolean(R.styleable.UserItemView_line_down, true) ? View.VISIBLE : View.INVISIBLE);
        mTvArrow.setVisibility(ta.getBoolean(R.styleable.UserItemView_item_allow, true) ? View.VISIBLE : View.INVISIBLE);
        // Info text defaults to a mid grey.
        mTvInfo.setTextColor(ta.getColor(R.styleable.UserItemView_info_color, Color.parseColor("#8e8e8e")));
        mTvArrow.setImageResource(ta.getResourceId(R.styleable.UserItemView_arrow_icon, R.drawable.icon_user_center_allow));

        // The loading drawable doubles as the "no icon" marker. When the attribute is absent the
        // icon is GONE, and so is an icon that is explicitly set to that same drawable; the second
        // icon follows the same rule.
        int draw = ta.getResourceId(R.styleable.UserItemView_itemviewIcon, R.drawable.loading);
        mRlIcon.setImageResource(draw);
        mRlIcon.setVisibility(draw == R.drawable.loading ? View.GONE : View.VISIBLE);

        int draw2 = ta.getResourceId(R.styleable.UserItemView_itemviewIcon2, R.drawable.loading);
        mRlIcon2.setImageResource(draw2);
        mRlIcon2.setVisibility(draw2 == R.drawable.loading ? View.GONE : View.VISIBLE);

        // The lambda reads listener at click time, so a listener set after construction still
        // receives taps; with none set the tap is ignored.
        mTvArrow.setOnClickListener(v -> {
            if(listener!= null){
                listener.rightClick(v);
            }
        });
        ta.recycle();
    }


    /**
     * Uses INVISIBLE, matching the XML setting, so toggling does not shift the layout.
     */
    public void showDownLine(boolean isShow){
        mTvLineD.setVisibility(isShow?View.VISIBLE:View.INVISIBLE);
    }


    public void setText(String text) {
        mTvName.setText(text);
    }

    public void setInfoText(String str) {
        mTvInfo.setText(str);
    }

    /**
     * Returns whatever the name view currently holds, whether from XML or from setText.
     */
    public String getText() {
        return mTvName.getText().toString();
    }

    TItleArrowImgCLickListener listener;
    public void setArrowImgClickListener(TItleArrowImgCLickListener listener){
        this.listener = listener;
    }

    public interface TItleArrowImgCLickListener{
        void rightClick(View view);
    }

    /**
     * Unlike the lines, the info icon is removed from the layout with GONE when hidden.
     */
    public void showInfoIcon(boolean flag){
        img_info_icon.setVisibility(flag ? View.VISIBLE : View.GONE);
    }
}
