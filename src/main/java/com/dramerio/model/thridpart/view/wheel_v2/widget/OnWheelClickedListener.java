package com.dramerio.model.thridpart.view.wheel_v2.widget;

/**
 * 每当用户点击项时，就会调用接口
 */
public interface OnWheelClickedListener {
    
    /**
     * 用户点击了一个item
     * @param wheel 滚动试图
     * @param itemIndex 当前项索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
    
}
