/*
 * Carries a success flag and a type string whose values are listed beside the field; the
 * constructor sets both.
 */
package com.dramerio.model.inspect.bean;

public class RefreshInspectPicBean {
	public boolean isSuccess;//是否成功
	public String type; //ZNZaiJian = "ai";普通="putong";零售云="lingshouyun";
	public RefreshInspectPicBean(boolean isSuccess,String type) {
		this.isSuccess = isSuccess;
		this.type = type;
	}
}
