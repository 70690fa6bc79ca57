/*
 * Shows a full-screen popup anchored at the bottom for picking a sex, and reports the choice
 * through SexCallbackListener. A boy or girl tap passes BOY or GIRL to the listener when one is
 * set, while cancel and the outside area report nothing. Every tap on any of the four views ends
 * by dismissing the popup.
 */
package com.dramerio.model.membermanage.view;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.popup.BasePopupWindow;

public class ModifySexPopupWindow extends BasePopupWindow implements View.OnClickListener {

    private TextView mTvCancel;
    private TextView mTvBoy;
    private TextView mTvGirl;
    private TextView mTvOutside;

    /**
     * Values passed to SexCallbackListener.callback. Only these two are ever sent.
     */
    public static final int BOY = 0;
    public static final int GIRL = 1;

    public ModifySexPopupWindow(BaseActivity context) {
        super(context);
        initPopup(context);
        registListener();
    }

    private void initPopup(BaseActivity context) {
        mViewContent = View.inflate(mContext, R.layout.member_view_modifysex, null);
        int statuHeight = context.getTitleStatusHeight();
        // Width is the full screen width. Height is the host's screen height minus its
        // title/status height.
        makePopupWindow(context.mScreenWidth, context.mScreenHeight - statuHeight, false);
        mTvCancel = (TextView) mViewContent.findViewById(R.id.tv_modify_cancel);
        mTvBoy = (TextView) mViewContent.findViewById(R.id.tv_modify_boy);
        mTvGirl = (TextView) mViewContent.findViewById(R.id.tv_modify_girl);
        mTvOutside = (TextView) mViewContent.findViewById(R.id.tv_modify_outside);
    }

    private void registListener() {
        mTvCancel.setOnClickListener(this);
        mTvBoy.setOnClickListener(this);
        mTvGirl.setOnClickListener(this);
        mTvOutside.setOnClickListener(this);
    }

    @Override
    public void showPopupWindow() {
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
        // Cancel and outside send no callback and fall through to the dismiss below.
        if (R.id.tv_modify_cancel == id) {
        } else if (R.id.tv_modify_outside == id) {
        } else if (R.id.tv_modify_boy == id) {
            if (mSexCallbackListener != null) {
                mSexCallbackListener.callback(BOY);
            }
        } else if (R.id.tv_modify_girl == id) {
            if (mSexCallbackListener != null) {
                mSexCallbackListener.callback(GIRL);
            }
        }
        // Runs for every click after any callback, so the listener receives the choice before the
        // popup closes.
        hidePopupWindow();
    }

    public interface SexCallbackListener {
        void callback(int sex);
    }

    /**
     * Optional. While it is null, boy and girl taps only close the popup.
     */
    public SexCallbackListener mSexCallbackListener;

    public void setmSexCallbackListener(SexCallbackListener listener) {
        this.mSexCallbackListener = listener;
    }
}
