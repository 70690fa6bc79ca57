/*
 * Declares extra data attached to a module: a message id, a widget id, the IModule itself, and a
 * read-only home page tag id.
 */
package com.dramerio.model.thridpart.module.bean;

import com.dramerio.model.thridpart.module.IModule;

public interface IModuleExtra {
	void setMessageID(String messageID);
	String getMessageID();
	void setMWidgetId(String mWidgetId);
	String getMWidgetId();
	void setModule(IModule module);
	IModule getModule();
	String getHomePageTagId();
}
