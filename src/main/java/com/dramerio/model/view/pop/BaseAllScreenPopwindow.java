/*
 * Base for popups covering the whole window over a half-transparent black backdrop. The
 * constructor fixes size, focus and backdrop, then runs the three subclass hooks. Because the
 * hooks run inside the superclass constructor, subclass fields with initializers are not yet
 * assigned when they execute.
 */
package com.dramerio.model.view.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 铺满全屏的弹出窗口（半透明背景）。子类在 initPop 中创建内容（setMyContentView），
 * initView 取子控件，registListener 设置监听。
 */
public abstract class BaseAllScreenPopwindow extends PopupWindow {
    protected Context mContext;
    protected View mViewContent;

    public BaseAllScreenPopwindow(Context context) {
        super(context);
        mContext = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // With clipping off, the window may extend past the screen edges instead of being pushed
        // back inside them.
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        initPop();
        initView();
        registListener();
    }

    protected void setMyContentView(View view) {
        mViewContent = view;
        setContentView(view);
    }

    /** 以 v 所在窗口为父窗口全屏显示 */
    public void showPopupWindow(View v) {
        // The isShowing guard stops a second show on repeated calls. Any view in the target window
        // works as the anchor, and the offsets are 0,0.
        if (!isShowing()) showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
    }

    /** 关闭弹出窗口 */
    public void hidePopupWindow() {
        if (isShowing()) dismiss();
    }

    protected abstract void initPop();

    protected abstract void initView();

    protected abstract void registListener();
}
