/*
 * Shows a bottom popup from popup_view_device_join_fail with one action button and a close icon.
 * The constructor inflates the layout, sizes the window below the title/status strip and registers
 * both views with onClick. The action button notifies the optional callback and then dismisses the
 * window, while the close icon only dismisses it.
 */
package com.dramerio.view.view.popup;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.popup.BasePopupWindow;

public class DeviceJoinFailPopupWindow extends BasePopupWindow implements View.OnClickListener {

    private IDeviceJoinFailCallback mCallback;
    private ImageView iv_device_enter_exit_ipc;

    public DeviceJoinFailPopupWindow(BaseActivity activity) {
        super(activity);
        initPopup(activity);
    }

    @Override
    protected void makePopupWindow(int width, int height, boolean isNone) {
        super.makePopupWindow(width, height, isNone);
        mPopupWindow.setAnimationStyle(R.style.CustomPopupWindoAnimStyeAlpha);
    }

    private void initPopup(BaseActivity activity) {
        mViewContent = View.inflate(mContext, R.layout.popup_view_device_join_fail, null);
        makePopupWindow(activity.mScreenWidth, activity.mScreenHeight - activity.getTitleStatusHeight(), false);
        mViewContent.findViewById(R.id.btn_device_enter_used_ipc).setOnClickListener(this);

        iv_device_enter_exit_ipc = mViewContent.findViewById(R.id.iv_device_enter_exit_ipc);
        iv_device_enter_exit_ipc.setOnClickListener(this);
    }

    public void addCallback(IDeviceJoinFailCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void showPopupWindow() {
        if(null != mPopupWindow) {
            if (!mPopupWindow.isShowing()) {
                mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }

    /**
     * The model argument is not read, so this overload behaves the same as showPopupWindow() and
     * only opens the window when it is not already showing.
     */
    public void showPopupWindow(String model) {
        if(null != mPopupWindow) {
            if (!mPopupWindow.isShowing()) {
                mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }

    @Override
    public void hidePopupWindow() {
        if(null != mPopupWindow) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Unlike the close icon below, this path calls onDeviceEnterResult before hiding, so the
        // callback runs while the window is still showing.
        if (v.getId() == R.id.btn_device_enter_used_ipc) {
            if(null != mCallback) {
                mCallback.onDeviceEnterResult();

            }
            hidePopupWindow();
        }

        if (v.getId() == R.id.iv_device_enter_exit_ipc) {
            hidePopupWindow();
        }

    }

    /**
     * Its one method is invoked only by the action button; closing through the icon produces no
     * callback.
     */
    public interface IDeviceJoinFailCallback {
        void onDeviceEnterResult();
    }

}
