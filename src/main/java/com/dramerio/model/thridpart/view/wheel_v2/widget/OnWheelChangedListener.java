package com.dramerio.model.thridpart.view.wheel_v2.widget;

/**
 * Wheel changed listener interface.
 * <p>
 * {@link #onChanged(WheelView, int, int)} 方法将在当前滚轮位置改变时被调用:
 * <li> 设置了新的Wheel位置
 * <li> 滚轮视图滚动
 */
public interface OnWheelChangedListener {
    
    /**
     * 回调方法，在当前项更改时调用
     * @param wheel 其状态已更改的轮视图
     * @param oldValue 当前项目的old值
     * @param newValue 当前项目的新值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
