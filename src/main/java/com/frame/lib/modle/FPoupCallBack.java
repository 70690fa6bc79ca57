/*
 * Popup button callbacks with empty bodies; subclasses override only the buttons they handle.
 */
package com.frame.lib.modle;

/**
 * 弹窗按钮回调：按需重写对应按钮
 */
public abstract class FPoupCallBack {
    public void bnt1() {
    }

    public void bnt2() {
    }

    public void bnt3() {
    }

    public void bnt4() {
    }
}
