/*
 * Carries only a success flag, set through the constructor.
 */
package com.dramerio.model.inspect.bean;

public class RefreshInspectListBean {
	public boolean isSuccess;//是否成功
	public RefreshInspectListBean(boolean isSuccess) {
		this.isSuccess = isSuccess;
		
	}
}
