/*
 * Bottom sheet with reward, punish and cancel entries; a click reports the choice through
 * SelectCallback and then dismisses the sheet.
 */
package com.dramerio.rewardpunish.pop;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.rewardpunish.R;

/**
 * Bottom popup choosing the operation type of a record or level: reward or punishment.
 */
public class SelectTypePopupWindow extends BasePopupWindow implements View.OnClickListener {

    /**
     * May be null, in which case reward and punish just dismiss the sheet, like cancel.
     */
    private SelectCallback mSelectCallback;

    public SelectTypePopupWindow(Activity activity) {
        super(activity);
        mViewContent = View.inflate(mContext, R.layout.pop_reward_select_type, null);
        // Content is inflated first, then wrapped in a full-width, wrap-height popup by
        // BasePopupWindow.
        makePopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        ((TextView) mViewContent.findViewById(R.id.tv_type_reward)).setOnClickListener(this);
        ((TextView) mViewContent.findViewById(R.id.tv_type_punish)).setOnClickListener(this);
        ((TextView) mViewContent.findViewById(R.id.tv_type_cancel)).setOnClickListener(this);
    }

    public void setSelectCallback(SelectCallback callback) {
        mSelectCallback = callback;
    }

    @Override
    public void showPopupWindow() {
        // Shown at the bottom centre, and only when it is not already showing.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void hidePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The null check is part of each condition, so a missing callback falls through to
        // hidePopupWindow instead of throwing.
        if (id == R.id.tv_type_reward && mSelectCallback != null) {
            mSelectCallback.onRewardClick();
        } else if (id == R.id.tv_type_punish && mSelectCallback != null) {
            mSelectCallback.onPunishClick();
        }
        // Runs for every click, including cancel and any id not matched above.
        hidePopupWindow();
    }

    public interface SelectCallback {
        void onRewardClick();

        void onPunishClick();
    }
}
