/*
 * Bottom-anchored popup that collects a name and a code. Both must be non-empty after trimming
 * before they reach an AddStaffCallback. Construction inflates the views and then wires the click
 * listeners, in that order. Showing passes 0.5f to the base class's backgroundAlpaha, and the
 * dismiss listener passes 1f back. Hiding clears both fields so each show starts blank.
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
import com.dramerio.rewardpunish.utils.FormatUtil;

/**
 * 添加职员
 */
public class AddStaffPopupWindow extends BasePopupWindow implements View.OnClickListener {
    private Button btCancel;
    private Button btConfirm;
    AddStaffCallback mSelectCallback;
    private TextView mCode;
    private RelativeLayout mTvOutside;
    private TextView mName;

    public AddStaffPopupWindow(BaseActivity baseActivity) {
        super(baseActivity);
        initPopup(baseActivity);
        registListener();
    }

    /**
     * The dismiss listener is the only place the background alpha is set back to 1f, so any
     * dismissal restores it.
     */
    private void initPopup(BaseActivity baseActivity) {
        mViewContent = View.inflate(mContext, R.layout.popup_view_add_staff, null);
        makePopupWindow(baseActivity.mScreenWidth, ViewGroup.LayoutParams.MATCH_PARENT, false, false);
        mCode = (TextView) mViewContent.findViewById(R.id.et_code);
        mName = (TextView) mViewContent.findViewById(R.id.et_name);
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
        if (null != mPopupWindow && !mPopupWindow.isShowing()) {
            backgroundAlpaha(mContext, 0.5f);
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void hidePopupWindow() {
        // Fields are cleared only when the popup is actually showing. Calling this method while
        // the popup is hidden leaves their text untouched.
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mName.setText(null);
            mCode.setText(null);
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_modify_outside) {
            hidePopupWindow();
        } else if (id == R.id.bt_Cancel) {
            hidePopupWindow();
        } else if (id == R.id.bt_Confirm) {
            // Name is validated before code. If both are empty, only the name toast appears, and
            // the popup stays open for correction.
            String name = mName.getText().toString().trim();
            String code = mCode.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(mContext, R.string.reward_hint_detail_8, Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(mContext, R.string.reward_hint_detail_9, Toast.LENGTH_SHORT).show();
                return;
            }
            // Without a callback the input is discarded, yet the keyboard is still hidden and the
            // popup closed.
            if (null != mSelectCallback) {
                mSelectCallback.onAddStaff(name,code);
            }
            // The keyboard is hidden using the confirm button view before dismissal.
            FormatUtil.hideSoftKeyboard(mContext, view);

            hidePopupWindow();
        }
    }

    public void setAddStaffCallback(AddStaffCallback onClickListener) {
        mSelectCallback = onClickListener;
    }

    /**
     * Receives trimmed, non-empty name and code, in that order.
     */
    public interface AddStaffCallback {
        void onAddStaff(String name,String code);
    }
}
