/*
 * Warning popup built around a DataWarnBean. The constructor inflates the layout into a
 * PopupWindow sized to the device width and height. showPopupWindow looks up the views, makes a
 * tap on the root dismiss the popup, shows it at the bottom and sets isShow. updateData then fills
 * the content and wires the acknowledge button. updateData uses views that are only looked up in
 * showPopupWindow, so it must be called after a show.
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
import com.dramerio.model.thridpart.common.DataWarnBean;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.DeviceUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;

/**
 * 预警弹窗
 */
public class DataWarnAlarmPopwindow {

    /** 是否已显示弹窗 */
    public boolean isShow = false;
    private BaseActivity context;
    private PopupWindow popupWindow;
    private TextView tvTitle,tv_content,tvKnow;
    private LinearLayout rootLayout;
    private View contentView;

    public DataWarnAlarmPopwindow(BaseActivity con) {
        this.context = con;
        contentView = LayoutInflater.from(con).inflate(R.layout.data_warn_popwindow, null);
        popupWindow = new PopupWindow(contentView, DeviceUtils.getInstance().getWidth(con), DeviceUtils.getInstance().getHeight(con));
    }

    /** 关闭弹窗 */
    public void close() {
        if(popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /** 更新弹窗数据 */
    public void updateData(final DataWarnBean warnBean) {
        // A null bean leaves the current text and button handler unchanged.
        if (warnBean == null) return;
        String content = warnBean.content;
        // Empty or missing content falls back to a default message string.
        tv_content.setText(TextUtil.isEmpty(content) ? context.getString(R.string.data_warn_str15) : content);
        if (warnBean.isIKnow) {
            tvKnow.setText(R.string.player_view_20);
        }
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShow = false;
                popupWindow.dismiss();
                // For an acknowledge-only warning the button just closes the popup; otherwise it
                // also opens the warning destination through ActivityRoute.
                if (warnBean.isIKnow) return;//直接关闭弹窗，什么也不干
                ActivityRoute.DataWarnJumpUtils.warnJump(context);
            }
        });
    }

    /**
     * 显示popupwindow
     */
    public void showPopupWindow() {
        if (popupWindow == null || contentView == null) return;

        // The views are looked up again on every show, replacing the previous root click listener.
        rootLayout = (LinearLayout)contentView.findViewById(R.id.root);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShow = false;
                popupWindow.dismiss();
            }
        });
        tvTitle = (TextView)contentView.findViewById(R.id.tv_title);
        tv_content = (TextView)contentView.findViewById(R.id.tv_content);
        tvKnow = (TextView)contentView.findViewById(R.id.tv_i_know);

        // The transparent background lets outside-touchable and focusable take effect, so outside
        // taps and back can close the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.CustomPopupWindoAnimStye);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        isShow = true;
    }
}
