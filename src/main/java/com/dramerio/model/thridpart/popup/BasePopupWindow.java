/*
 * Common base for popups. The constructor reads the screen size in pixels once, makePopupWindow
 * wraps the subclass's content view in a PopupWindow, and dismiss() forwards to the subclass's
 * hidePopupWindow().
 */
package com.dramerio.model.thridpart.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗基类: 子类填 mViewContent, 调 makePopupWindow 建 mPopupWindow, 再实现显示/隐藏.
 */
public abstract class BasePopupWindow {

    protected Context mContext;
    protected View mViewContent;
    protected PopupWindow mPopupWindow;
    protected int mScreenWidth;
    protected int mScreenHeight;

    public BasePopupWindow(Context context) {
        this.mContext = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    public BasePopupWindow(View view) {
        this(view.getContext());
    }

    protected void makePopupWindow(int width, int height, boolean focusable) {
        makePopupWindow(width, height, focusable, true);
    }

    protected void makePopupWindow(int width, int height, boolean focusable, boolean outsideTouchable) {
        // mViewContent must already be set; the window wraps whatever view it holds at this
        // moment.
        mPopupWindow = new PopupWindow(mViewContent, width, height, focusable);
        // Fully transparent, but non-null, so outside touches can dismiss the window on older
        // Android releases.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(outsideTouchable);
        mPopupWindow.setTouchable(true);
    }

    public boolean isShowing() {
        // False before makePopupWindow has run, because mPopupWindow is still null.
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        hidePopupWindow();
    }

    /** 背景变暗/恢复: alpha 1.0 为不变暗 */
    public void backgroundAlpaha(Context context, float bgAlpha) {
        // Only an Activity has a window to dim; any other context is ignored without effect.
        if (!(context instanceof Activity)) return;
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        // This is the alpha of the whole activity window, from 0 to 1; after dismissing, the
        // caller must pass 1.0 again to restore it.
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(lp);
    }

    protected int getStatusBarHeight() {
        // Looks up the platform's status bar height resource by name and returns 0 when that
        // resource does not exist.
        int id = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? mContext.getResources().getDimensionPixelSize(id) : 0;
    }

    public abstract void showPopupWindow();

    public abstract void hidePopupWindow();
}
