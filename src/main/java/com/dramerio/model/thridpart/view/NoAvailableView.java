/*
 * Builds an empty-state panel from layout_view_none with a logo, a message, a refresh text and a
 * spacer view that can be resized. The logo is loaded through AppMgrUtils only outside the layout
 * editor, so in a preview mIvNoneLogo stays null, which updateNoneLogo checks for.
 * executeClickRefreshToTextView stores the callback for refresh() and also binds it to clicks on
 * the refresh text, so both paths end in onClickRefresh.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.lib.utils.DensityUtil;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.utils.AppMgrUtils;

public class NoAvailableView extends LinearLayout {

    private OnClickRefreshCallback callback;
    private ImageView mIvNoneLogo;
    private TextView mTv_none;
    private TextView mTvClick;
    private TextView mTvDistance;

    public NoAvailableView(Context context) {
        this(context, null);
    }

    public NoAvailableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.layout_view_none, this);
        mTvClick = (TextView) findViewById(R.id.tv_click);
        mTv_none = (TextView) findViewById(R.id.tv_none);
        mTvDistance = (TextView) findViewById(R.id.tv_distance);
        if (!isInEditMode()) {
            mIvNoneLogo = (ImageView) findViewById(R.id.iv_none);
            mIvNoneLogo.setImageResource(AppMgrUtils.getInstance().getNoneLogoID());
        }
    }

    public void setNoneText(String noneStr, String clickStr) {
        mTv_none.setText(noneStr);
        mTvClick.setText(clickStr);
    }

    public void setNoneText2(String noneStr) {
        mTv_none.setText(noneStr);
    }

    public void updateNoneTextVisibility(boolean isVisible) {
        mTv_none.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setmIvNoneLogo(int resID) {
        mIvNoneLogo.setImageResource(resID);
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) rather than a boolean.
     */
    public void setRefreshViewVisibility(int visibility) {
        mTvClick.setVisibility(visibility);
    }

    public void measureDistanceToTextView(float width, float height) {
        // LayoutParams here is LinearLayout's; the floats are truncated, so 12.9 becomes 12, and
        // any earlier margins or weight are replaced.
        mTvDistance.setLayoutParams(new LayoutParams((int) width, (int) height));
    }

    public void refresh() {
        // Fires the callback without a click, passing the refresh text; does nothing before
        // executeClickRefreshToTextView has run.
        if (callback != null) {
            callback.onClickRefresh(mTvClick);
        }
    }

    public void updateNoneLogo(int dp) {
        if (mIvNoneLogo != null) {
            // The cast needs the logo's params to be LinearLayout params, otherwise it throws
            // ClassCastException; only the bottom margin changes.
            LayoutParams layoutParams = (LayoutParams) mIvNoneLogo.getLayoutParams();
            layoutParams.bottomMargin = DensityUtil.dp2px(getContext(), dp);
            mIvNoneLogo.setLayoutParams(layoutParams);
        }
    }

    public interface OnClickRefreshCallback {
        /**
         * 点击刷新的回调
         *
         * @param view 触发点击事件的view
         */
        void onClickRefresh(View view);
    }

    public void executeClickRefreshToTextView(final OnClickRefreshCallback callback) {
        this.callback = callback;
        mTvClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check runs on each click, so registering null leaves a listener that
                // does nothing.
                if (callback != null) {
                    callback.onClickRefresh(v);
                }
            }
        });
    }
}
