/*
 * Shows a full-screen bottom prompt for one key person alert, with the text taken from a
 * RouteBlackBean. The go button dismisses the prompt and routes to the key-person screen with the
 * bean's user_id. The cancel button or a tap on the root layout only dismisses it. showPopupWindow
 * must run before updateData, because it assigns the view fields that updateData uses.
 */
package com.dramerio.model.thridpart.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.DeviceUtils;
import com.dramerio.model.thridpart.utils.routebean.RouteBlackBean;

public class KeyPersonPopwindow {
    private final PopupWindow popupWindow;
    private final View contentView;

    private TextView tvCancel;
    private TextView tvGo;
    private LinearLayout rootLayout;
    private TextView tvTitle;
    private TextView tv_content;

    public boolean isShow = false;//标记弹窗是否显示
    private final BaseActivity context;

    public KeyPersonPopwindow(BaseActivity context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.key_person_popwindow, null);
        popupWindow = new PopupWindow(contentView, DeviceUtils.getInstance().getWidth(context), DeviceUtils.getInstance().getHeight(context));
    }

    public void close() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * A null bean leaves the previous text and listeners in place. Otherwise the listeners are
     * replaced, so go uses the user_id of the latest bean.
     */
    public void updateData(RouteBlackBean mRouteBlackBean) {
        if (null == mRouteBlackBean) {
            return;
        }
        tv_content.setText(mRouteBlackBean.text);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShow = false;
                popupWindow.dismiss();
            }
        });
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShow = false;
                popupWindow.dismiss();

                // The popup is dismissed before the jump, and isShow is cleared.
                ActivityRoute.DataWarnJumpUtils.keyJump(context, mRouteBlackBean.user_id);
            }
        });
    }


    /**
     * 显示popupWindow
     */
    public void showPopupWindow() {
        // Any tap on the root layout dismisses the prompt, the same as cancel. The views are
        // looked up again on each show from the content view, which is inflated once.
        if (null != popupWindow && null != contentView) {
            rootLayout = (LinearLayout) contentView.findViewById(R.id.root);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShow = false;
                    popupWindow.dismiss();
                }
            });
            // tvTitle is looked up here but never set by this class.
            tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
            tv_content = (TextView) contentView.findViewById(R.id.tv_content);
            tvGo = (TextView) contentView.findViewById(R.id.tv_go);
            tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
            // A background drawable lets a touch outside the window or the back key dismiss it;
            // isShow is left unchanged on that path.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(R.style.CustomPopupWindoAnimStye);//设置弹窗的动画效果
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//设置popupWindow显示在底部的位置
            isShow = true;
        }
    }
}
