/*
 * Bottom-anchored popup with one text field and a label set to the constructor's type string.
 * Confirming with non-empty trimmed text passes that text to an AddStaffCallback and closes the
 * popup. The constructor must run initPopup before registListener, because registListener uses the
 * buttons that initPopup looks up. Showing passes 0.5f to the base class's backgroundAlpaha, and
 * the dismiss listener passes 1f. Every close path therefore restores the background the same way,
 * whether it is cancel, confirm or a tap on the outer layout.
 */
package com.dramerio.rewardpunish.pop;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.rewardpunish.R;

public class AddLevelPopupWindow extends BasePopupWindow implements View.OnClickListener {
    private Button btCancel;
    private Button btConfirm;
    private TextView mAmount;
    AddStaffCallback mSelectCallback;
    private String type;
    private RelativeLayout mTvOutside;
    private TextView tv_sign;

    public AddLevelPopupWindow(BaseActivity baseActivity,String type) {
        super(baseActivity);
        this.type=type;
        initPopup(baseActivity);
        registListener();
    }

    /**
     * mViewContent is inflated before makePopupWindow, and mPopupWindow is touched only after that
     * call. The label text comes from the type field, so the constructor assigns type before
     * calling this method.
     */
    private void initPopup(BaseActivity baseActivity) {
        mViewContent = View.inflate(mContext, R.layout.popup_view_add_level, null);
        makePopupWindow(baseActivity.mScreenWidth, ViewGroup.LayoutParams.MATCH_PARENT, false, false);
        tv_sign=(TextView) mViewContent.findViewById(R.id.tv_sign);
        tv_sign.setText(type);
        mAmount = (TextView) mViewContent.findViewById(R.id.et_amount);
        btCancel = (Button) mViewContent.findViewById(R.id.bt_Cancel);
        btConfirm = (Button) mViewContent.findViewById(R.id.bt_Confirm);
        mTvOutside = (RelativeLayout) mViewContent.findViewById(R.id.tv_modify_outside);
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpaha(mContext, 1f);
            }
        });
    }

    private void registListener() {
        btCancel.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
        mTvOutside.setOnClickListener(this);
    }

    @Override
    public void showPopupWindow() {
        // The isShowing guard makes a repeated call a no-op, so the background alpha is not
        // lowered again while the popup is already up.
        if (null != mPopupWindow && !mPopupWindow.isShowing()) {
            backgroundAlpaha(mContext, 0.5f);
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void hidePopupWindow() {
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The outer layout and the cancel button behave the same way: both only close the popup.
        if (id == R.id.tv_modify_outside) {
            hidePopupWindow();
        } else if (id == R.id.bt_Cancel) {
            hidePopupWindow();
        } else if (id == R.id.bt_Confirm) {
            // Whitespace-only input trims to empty, so it is rejected with a toast and the popup
            // stays open. The field is not cleared on hide, so earlier text is still there at the
            // next show.
            String code = mAmount.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(mContext, R.string.reward_hint_detail_11, Toast.LENGTH_SHORT).show();
                return;
            }
            // With no callback set, confirm still closes the popup and the entered text goes
            // nowhere.
            if (null != mSelectCallback) {
                mSelectCallback.onAddStaff(code);
            }
            hidePopupWindow();
        }
    }

    public void setAddStaffCallback(AddStaffCallback onClickListener) {
        mSelectCallback = onClickListener;
    }

    /**
     * Receives the trimmed, non-empty field text. It is called before the popup closes.
     */
    public interface AddStaffCallback {
        void onAddStaff(String code);
    }
}
