package com.dramerio.model.thridpart.view.wheel;

/**
 * 点击监听
 */
public interface OnWheelClickedListener {
    
    /**
     * 用户点击了一个item
     * @param wheel 滚轮
     * @param itemIndex 当前项索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
    
}
