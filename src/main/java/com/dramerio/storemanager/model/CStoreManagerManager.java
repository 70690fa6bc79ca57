/*
 * Lazily created single ModelBaseManager instance, reachable only through getInstance because the
 * constructor is private; init takes a context and a string and does nothing.
 */
package com.dramerio.storemanager.model;

import android.content.Context;

import com.dramerio.model.thridpart.base.module.ModelBaseManager;

public class CStoreManagerManager extends ModelBaseManager {

	private static CStoreManagerManager instance = null;
	private CStoreManagerManager() {

	}

	public static CStoreManagerManager getInstance() {
		if(instance == null){
			instance = new CStoreManagerManager();
		}
		return instance;
	}

	public void init(Context context, String ulo){
	}

}
