/*
 * Carries only a success flag, set through the constructor.
 */
package com.dramerio.model.inspect.bean;

public class RefreshPtInspectListBean {
	public boolean isSuccess;//是否成功
	public RefreshPtInspectListBean(boolean isSuccess) {
		this.isSuccess = isSuccess;
		
	}
}
