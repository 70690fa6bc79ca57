package com.dramerio.model.thridpart.view.wheel_v2.widget;

/**
 * Supplies the strings shown by a wheel, indexed from 0 to getItemsCount() - 1.
 */
public interface WheelAdapter {
	
	
	/**
	 * @return 所提供的项数
	 */
	int getItemsCount();
	
	/**
	 * 根据指定的索引，检索数据集中的项目。
	 * @param index 项索引
	 * @return 指定索引上的项
	 */
	String getItem(int index);

	/**
	 * 可以获得最大的项目长度。
	 * @return 项目的最大长度
	 */
	int getMaximumLength();

}
