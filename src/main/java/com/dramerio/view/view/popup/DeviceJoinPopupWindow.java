/*
 * Displays a bottom popup from popup_view_devicejoin whose message and retry button depend on a
 * numeric type and a model string, then routes each of three kinds of tap to a matching callback
 * method. showPopupWindow(int, String) stores the type in mType, fills the ipc or nvr frame and
 * opens the window. onClick later passes that same mType back, so the listener can tell which case
 * the user answered. Each tap notifies the optional callback first and dismisses the window
 * afterwards.
 */
package com.dramerio.view.view.popup;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.popup.BasePopupWindow;

public class DeviceJoinPopupWindow extends BasePopupWindow implements View.OnClickListener{

    /**
     * Type values understood by showPopupWindow(int, String); any other value leaves the message
     * text and retry button as they were after the previous call.
     */
    public static final int TYPE_ADD_EXIST = 2;
    public static final int TYPE_ADD_ERROR = 3;

    private IDeviceEnterCallback mCallback;
    private RelativeLayout mLayoutIpc,mLayoutNvr;
    /**
     * Last type passed to showPopupWindow(int, String), echoed to every callback; it stays 0 if
     * only the no-argument show was used.
     */
    private int mType;
    private Button mBtnTryIpc,mBtnExitIpc,mBtnTryNvr,mBtnExitNvr;
    private TextView mTvInfoIpc,mTvInfoNvr;

    public DeviceJoinPopupWindow(BaseActivity activity) {
        super(activity);
        initPopup(activity);
    }

    @Override
    protected void makePopupWindow(int width, int height, boolean isNone) {
        super.makePopupWindow(width, height, isNone);
        mPopupWindow.setAnimationStyle(R.style.CustomPopupWindoAnimStyeAlpha);
    }

    /**
     * Looks up the message, retry button, exit button and frame for each of the two variants, and
     * wires the retry buttons, exit buttons and both close icons to onClick.
     */
    private void initPopup(BaseActivity activity) {
        mViewContent = View.inflate(mContext, R.layout.popup_view_devicejoin, null);
        makePopupWindow(activity.mScreenWidth, activity.mScreenHeight - activity.getTitleStatusHeight(), false);
        mTvInfoIpc = mViewContent.findViewById(R.id.tv_device_enter_name_ipc);
        mBtnTryIpc = mViewContent.findViewById(R.id.btn_device_enter_used_ipc);
        mBtnExitIpc = mViewContent.findViewById(R.id.btn_device_enter_exit_ipc);
        mLayoutIpc = mViewContent.findViewById(R.id.rl_device_enter_frame_ipc);

        mTvInfoNvr = mViewContent.findViewById(R.id.tv_device_enter_name_nvr);
        mBtnTryNvr = mViewContent.findViewById(R.id.btn_device_enter_used_nvr);
        mBtnExitNvr = mViewContent.findViewById(R.id.btn_device_enter_exit_nvr);
        mLayoutNvr = mViewContent.findViewById(R.id.rl_device_enter_frame_nvr);
        mBtnTryIpc.setOnClickListener(this);
        mBtnExitIpc.setOnClickListener(this);
        mBtnTryNvr.setOnClickListener(this);
        mBtnExitNvr.setOnClickListener(this);

        mViewContent.findViewById(R.id.iv_device_enter_exit_ipc).setOnClickListener(this);
        mViewContent.findViewById(R.id.iv_device_enter_exit_nvr).setOnClickListener(this);
    }

    public void addCallback(IDeviceEnterCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Trace: type 2 with model "3" sets the ipc text to device_enter_add_exist, hides the ipc
     * retry button, shows the ipc frame and hides nvr. Type 3 with model "2" sets
     * device_enter_add_info1, shows the nvr retry button labelled device_enter_add and shows only
     * the nvr frame. Views are updated before showAtLocation, so the window opens with the new
     * content.
     */
    public void showPopupWindow(int type,String model) {
        mType = type;
        if("3".equals(model)){
            switch (mType) {
                case TYPE_ADD_EXIST:
                    mTvInfoIpc.setText(R.string.device_enter_add_exist);
                    mBtnTryIpc.setVisibility(View.GONE);
                    break;
                case TYPE_ADD_ERROR:
                    mTvInfoIpc.setText(R.string.device_enter_add_info);
                    mBtnTryIpc.setVisibility(View.VISIBLE);
                    mBtnTryIpc.setText(R.string.device_enter_add);
                    break;
            }
            mLayoutIpc.setVisibility(View.VISIBLE);
            mLayoutNvr.setVisibility(View.GONE);
        }else if("2".equals(model)){
            switch (mType) {
                case TYPE_ADD_EXIST:
                    mTvInfoNvr.setText(R.string.device_enter_add_exist1);
                    mBtnTryNvr.setVisibility(View.GONE);
                    break;
                case TYPE_ADD_ERROR:
                    mTvInfoNvr.setText(R.string.device_enter_add_info1);
                    mBtnTryNvr.setVisibility(View.VISIBLE);
                    mBtnTryNvr.setText(R.string.device_enter_add);
                    break;
            }
            mLayoutIpc.setVisibility(View.GONE);
            mLayoutNvr.setVisibility(View.VISIBLE);
        }
        if(null != mPopupWindow) {
            if (!mPopupWindow.isShowing()) {
                mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }

    @Override
    public void showPopupWindow() {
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
        // Retry buttons map to onDeviceEnterJoinTry, exit buttons to onDeviceEnterJoinExit and
        // close icons to onDeviceEnterJoinCancel; the three branches test different ids, so at
        // most one fires per tap.
        if (v.getId() == R.id.btn_device_enter_used_ipc || v.getId() == R.id.btn_device_enter_used_nvr) {
            if(null != mCallback) {
                mCallback.onDeviceEnterJoinTry(mType);
            }
            hidePopupWindow();
        }
        if (v.getId() == R.id.btn_device_enter_exit_ipc || v.getId() == R.id.btn_device_enter_exit_nvr) {
            if(null != mCallback) {
                mCallback.onDeviceEnterJoinExit(mType);
            }
            hidePopupWindow();
        }
        if (v.getId() == R.id.iv_device_enter_exit_ipc || v.getId() == R.id.iv_device_enter_exit_nvr) {
            if(null != mCallback) {
                mCallback.onDeviceEnterJoinCancel(mType);
            }
            hidePopupWindow();
        }
    }

    /**
     * Each method receives the stored mType, letting the listener tell the exist case from the
     * error case.
     */
    public interface IDeviceEnterCallback {
        void onDeviceEnterJoinTry(int type);
        void onDeviceEnterJoinExit(int type);
        void onDeviceEnterJoinCancel(int type);
    }

}
