/*
 * A one-method contract through which a caller reads a selection count.
 */
package com.dramerio.view.adapter;

public interface UserAlbumIF {
	/**
	 * 返回当前已经选中的个数
	 */
	public int getChooseSize();
	
}
