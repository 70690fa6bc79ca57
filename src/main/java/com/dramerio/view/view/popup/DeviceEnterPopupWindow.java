/*
 * Builds a full-width bottom popup from popup_view_deviceenter that shows one of two frames, ipc
 * or nvr, and reports a tap on any of its buttons or close icons through a single callback. The
 * constructor inflates the content, sizes the window and wires four clickable views to onClick.
 * addCallback sets the listener, showPopupWindow(String) opens the window and picks the frame, and
 * onClick dismisses the window before notifying. The callback is optional, so taps still dismiss
 * the window when none was registered.
 */
package com.dramerio.view.view.popup;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.popup.BasePopupWindow;

public class DeviceEnterPopupWindow extends BasePopupWindow implements View.OnClickListener{

    private IDeviceEnterCallback mCallback;
    private RelativeLayout mLayoutIpc,mLayoutNvr;
    private ImageView iv_device_enter_exit_ipc,iv_device_enter_exit_nvr;

    public DeviceEnterPopupWindow(BaseActivity activity) {
        super(activity);
        initPopup(activity);
    }

    /**
     * Runs the base window setup first and then sets a fade animation style; this relies on the
     * base call having assigned mPopupWindow, because it is dereferenced right after.
     */
    @Override
    protected void makePopupWindow(int width, int height, boolean isNone) {
        super.makePopupWindow(width, height, isNone);
        mPopupWindow.setAnimationStyle(R.style.CustomPopupWindoAnimStyeAlpha);
    }

    private void initPopup(BaseActivity activity) {
        mViewContent = View.inflate(mContext, R.layout.popup_view_deviceenter, null);
        // Height excludes the title/status height, e.g. a 1920 screen minus 72 gives 1848, so the
        // window fills the screen below that strip.
        makePopupWindow(activity.mScreenWidth, activity.mScreenHeight - activity.getTitleStatusHeight(), false);
        mViewContent.findViewById(R.id.btn_device_enter_used_ipc).setOnClickListener(this);
        mLayoutIpc = mViewContent.findViewById(R.id.rl_device_enter_frame_ipc);
        mViewContent.findViewById(R.id.btn_device_enter_used_nvr).setOnClickListener(this);
        mLayoutNvr = mViewContent.findViewById(R.id.rl_device_enter_frame_nvr);

        iv_device_enter_exit_nvr = mViewContent.findViewById(R.id.iv_device_enter_exit_nvr);
        iv_device_enter_exit_ipc = mViewContent.findViewById(R.id.iv_device_enter_exit_ipc);
        iv_device_enter_exit_nvr.setOnClickListener(this);
        iv_device_enter_exit_ipc.setOnClickListener(this);
    }

    public void addCallback(IDeviceEnterCallback callback) {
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
     * Opens the window first if needed, then toggles frames: "3" shows ipc and hides nvr, "2" does
     * the reverse, and any other value, including null, leaves the previous visibility unchanged.
     */
    public void showPopupWindow(String model) {
        if(null != mPopupWindow) {
            if (!mPopupWindow.isShowing()) {
                mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }

        if("3".equals(model)){
            mLayoutIpc.setVisibility(View.VISIBLE);
            mLayoutNvr.setVisibility(View.GONE);
        }else if("2".equals(model)){
            mLayoutIpc.setVisibility(View.GONE);
            mLayoutNvr.setVisibility(View.VISIBLE);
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
        // All four views are handled alike: the popup is dismissed before the callback fires, so
        // the callback sees it already closed.
        if (v.getId() == R.id.btn_device_enter_used_ipc || v.getId() == R.id.btn_device_enter_used_nvr || v.getId() == R.id.iv_device_enter_exit_nvr || v.getId() == R.id.iv_device_enter_exit_ipc) {
            hidePopupWindow();
            if(null != mCallback) {
                mCallback.onDeviceEnterResult();
            }
        }
    }

    public interface IDeviceEnterCallback {
        void onDeviceEnterResult();
    }

}
