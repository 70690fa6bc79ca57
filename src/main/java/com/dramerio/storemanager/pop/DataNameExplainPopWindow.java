/*
 * Bottom-anchored explanation popup that dims the host window while shown and closes from its
 * acknowledge button. The constructor inflates the content and sizes the window from the screen,
 * then finds the button and registers its click. Each of these steps depends on the one before it.
 */
package com.dramerio.storemanager.pop;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.storemanager.R;

public class DataNameExplainPopWindow extends BasePopupWindow implements View.OnClickListener {
    private TextView i_know_tv;

    public DataNameExplainPopWindow(Context context) {
        super(context);
        initPopup();
        initView();
        registListener();
    }

    private void initPopup() {
        mViewContent = View.inflate(mContext, R.layout.pop_dataname_explain, null);
        // mContext must be an Activity for this cast. The popup spans the full screen width and
        // three fifths of the height, for example 1152 pixels on a screen 1920 pixels tall.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)mContext).getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        makePopupWindow(dm.widthPixels, dm.heightPixels*3/5, false);
        //添加pop窗口关闭事件
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restoring the alpha in the dismiss listener undoes the dimming however the popup
                // closes.
                backgroundAlpaha(mContext,1.0f);
            }
        });
    }

    private void initView() {
        i_know_tv = (TextView) mViewContent.findViewById(R.id.i_know_tv);
    }

    private void registListener() {
        i_know_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (R.id.i_know_tv == i) {
            hidePopupWindow();
        }
    }

    @Override
    public void showPopupWindow() {
        // The isShowing guard keeps a second call from dimming again or showing the popup twice.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            backgroundAlpaha(mContext,0.4f);
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void hidePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
