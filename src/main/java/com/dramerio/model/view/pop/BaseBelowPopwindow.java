/*
 * Base for popups that fill the space under an anchor view, backed by a half-transparent black
 * drawable. Its hooks run from the constructor in the same order as the full-screen variant,
 * before subclass field initializers have run. The height is recomputed on every show from the
 * anchor's current visible position.
 */
package com.dramerio.model.view.pop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 显示在 parentView 下方、占满其下方区域的弹出窗口。子类在 initPop 中创建内容（setMyContentView），
 * initView 取子控件，registListener 设置监听。
 */
public abstract class BaseBelowPopwindow extends PopupWindow {
    protected Context mContext;
    protected View mViewContent;
    protected View parentView;

    public BaseBelowPopwindow(Context context, View parentView) {
        super(context);
        mContext = context;
        this.parentView = parentView;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // With a background drawable set, an outside touch dismisses the popup, and because it is
        // focusable the back key does too.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        initPop();
        initView();
        registListener();
    }

    protected void setMyContentView(View view) {
        mViewContent = view;
        setContentView(view);
    }

    /** 在 parentView 下方显示 */
    public void showPopupWindow() {
        if (isShowing()) return;
        Rect rect = new Rect();
        parentView.getGlobalVisibleRect(rect);
        int screenHeight = parentView.getResources().getDisplayMetrics().heightPixels;
        // The popup's height is the screen height minus the bottom of the anchor's visible rect.
        // E.g. 1920 px screen height with the anchor bottom at 300 gives 1620 px. The height is
        // clamped at 0 if the bottom lies past the screen height.
        setHeight(Math.max(0, screenHeight - rect.bottom));
        showAsDropDown(parentView);
    }

    protected abstract void initPop();

    protected abstract void initView();

    protected abstract void registListener();
}
