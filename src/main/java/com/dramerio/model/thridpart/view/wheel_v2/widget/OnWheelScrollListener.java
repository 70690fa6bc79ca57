package com.dramerio.model.thridpart.view.wheel_v2.widget;

/**
 *用于接口垂直轮滚动。
 * <p>
 * 用户开始/停止轮滚动时调用:
 * <li> 用户触摸滚动轮
 * <li> 用户修复轮中的单个项目
 */
public interface OnWheelScrollListener {
	
	/**
	 * 调用了回调方法，用于在滚动开始时设置垂直方向。
	 * @param wheel 其滚动已开始的轮视图
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 调用了回调方法，当滚动完成时使用此方法可重新放置项目。
	 * @param wheel 其滚动已完成的轮视图
	 */
	void onScrollingFinished(WheelView wheel);
}
