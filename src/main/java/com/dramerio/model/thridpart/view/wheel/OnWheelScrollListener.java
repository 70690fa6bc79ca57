package com.dramerio.model.thridpart.view.wheel;

/**
 * 垂直滚轮滚动监听器接口
 * <p>
 * 每当用户开始/完成滚轮滚动时，就会调用onScroll * ()方法:
 * <li> 用户触摸滚轮
 * <li> 用户修复单一项目的滚轮
 */
public interface OnWheelScrollListener {
	/**
     * 当滚轮滚动开始时调用回调方法
	 * 使用此方法可以设置垂直方向
	 * @param wheel 滚动轮
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
     * 当滚轮滚动完成时，调用回调方法
	 * 在此方法中使用可重新放置项目为偶数索引时非常有用
	 * @param wheel 滚动轮
	 */
	void onScrollingFinished(WheelView wheel);
}
