/*
 * A settings row that adds a hidden image holder on the right. setImageUrl makes the image visible
 * and passes the URL to the image holder for loading.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 设置行（图标、名称、信息、箭头），右侧可显示一张头像图片
 */
public class UserListItemModifyView extends UserListItemView {
    private final CacheImageView mIvImage;

    public UserListItemModifyView(Context context) {
        this(context, null);
    }

    public UserListItemModifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        mIvImage = new CacheImageView(context);
        mIvImage.setVisibility(View.GONE);
        // A 40dp square image, right-aligned, vertically centred, and set 36dp in from the right
        // edge.
        LayoutParams lp = new LayoutParams((int) (40 * d), (int) (40 * d));
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        lp.rightMargin = (int) (36 * d);
        addView(mIvImage, lp);
    }

    /**
     * Makes the image visible. No method here hides it again once a URL has been set.
     */
    public void setImageUrl(String url) {
        mIvImage.setVisibility(View.VISIBLE);
        mIvImage.setImageUrl(url);
    }
}
