/*
 * Popup menu built in code as a vertical white list of three text rows, in the order they are
 * added. showPopupWindow drops it below the anchor given to the constructor. onClick closes the
 * menu and then tells the caller which row was picked, by comparing the clicked view with the
 * three rows. updateShowAddCamera shows or removes the add-camera row.
 */
package com.dramerio.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.popup.BasePopupWindow;

/**
 * "More" menu of the store detail screen, dropped below its anchor: add a camera (only when the
 * user may), the store's repair records and the repair hotline. A choice closes the menu first.
 */
public class ShowStoreDetailMore extends BasePopupWindow implements View.OnClickListener {
    private final ImageView mAnchor;
    private final TextView mTvAddCamera, mTvRepairHistory, mTvHotline;
    private IMoreCallBack mMoreCallBack;

    public ShowStoreDetailMore(Context context, ImageView anchor) {
        super(context);
        mAnchor = anchor;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        mTvAddCamera = addItem(layout, R.string.str_add_camera);
        mTvRepairHistory = addItem(layout, R.string.str_repair_history);
        mTvHotline = addItem(layout, R.string.str_repair_hotline);
        mViewContent = layout;
        // Width and height wrap the rows.
        makePopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    private TextView addItem(LinearLayout layout, int text) {
        TextView textView = new TextView(mContext);
        // 12 dp in pixels, used as it is for top and bottom and doubled for left and right; at
        // density 2.0 this gives 24 px and 48 px.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        textView.setText(text);
        textView.setOnClickListener(this);
        layout.addView(textView);
        return textView;
    }

    public void setMoreCallBack(IMoreCallBack moreCallBack) {
        mMoreCallBack = moreCallBack;
    }

    public void updateShowAddCamera(boolean show) {
        // GONE takes the row out of the layout, so the menu shrinks to two rows.
        mTvAddCamera.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPopupWindow() {
        // Guarded so that showing an open menu again does nothing.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(mAnchor);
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
        // The menu closes before the callback and even when no callback is set.
        hidePopupWindow();
        if (mMoreCallBack == null) return;
        if (v == mTvAddCamera) {
            mMoreCallBack.onAddCameraClick();
        } else if (v == mTvRepairHistory) {
            mMoreCallBack.onBaoxiujilvClick();
        } else if (v == mTvHotline) {
            mMoreCallBack.onWeixiuRexianClick();
        }
    }

    public interface IMoreCallBack {
        void onAddCameraClick();

        void onBaoxiujilvClick();

        void onWeixiuRexianClick();
    }
}
