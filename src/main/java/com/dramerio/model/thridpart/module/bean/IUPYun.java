/*
 * Declares credential, bucket name and domain settings as string getters and setters.
 */
package com.dramerio.model.thridpart.module.bean;

public interface IUPYun {

	void setUsername(String username);
	String getUsername();
	
	void setPassword(String psw);
	String getPassword();
	
	void setBucketname(String bucketname);
	String getBucketname();
	
	void setDomian(String domain);
	String getDomian();
}
