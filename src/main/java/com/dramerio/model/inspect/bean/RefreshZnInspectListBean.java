/*
 * Carries only a success flag, set through the constructor.
 */
package com.dramerio.model.inspect.bean;

public class RefreshZnInspectListBean {
	public boolean isSuccess;//是否成功
	public RefreshZnInspectListBean(boolean isSuccess) {
		this.isSuccess = isSuccess;
		
	}
}
