/*
 * Serializable warning text plus an isIKnow flag that starts false.
 */
package com.dramerio.model.thridpart.common;

import java.io.Serializable;

public class DataWarnBean implements Serializable {
	public boolean isIKnow;
	public String content;
	public DataWarnBean(String content) {
		this.content=content;
	}
}
