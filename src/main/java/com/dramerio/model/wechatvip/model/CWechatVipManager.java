/*
 * Holds one lazily created manager for the module. The instance is built on the first getInstance
 * call, and its constructor creates the HTTP helper used to cancel requests.
 */
package com.dramerio.model.wechatvip.model;

import android.content.Context;

import com.dramerio.model.thridpart.base.module.ModelBaseManager;
import com.dramerio.model.wechatvip.http.CWechatVipHttpImpl;

public class CWechatVipManager extends ModelBaseManager {

    private static CWechatVipManager instance;
    
    private CWechatVipManager() {
    	mIWechatVipHttpDao = new CWechatVipHttpImpl();
    }

    /**
     * The second null check is made while holding the class lock, so a thread that waited on the
     * lock does not build a second instance.
     */
    public static CWechatVipManager getInstance() {
        if (instance == null) {
            synchronized (CWechatVipManager.class) {
                if (instance == null) {
                    instance = new CWechatVipManager();
                }
            }
        }
        return instance;
    }

    private CWechatVipHttpImpl mIWechatVipHttpDao;

	public void init(Context context, String pkg) {
		
	}

}
