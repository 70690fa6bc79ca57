/*
 * Serializable pair of business ID and user ID strings.
 */
package com.dramerio.model.thridpart.common;

import java.io.Serializable;

public class Target implements Serializable {
	public String business_id;
	public String user_id;
}
