/*
 * Process-wide holder for factories that the message module is handed from outside. getInstance
 * creates the single instance on first use and returns it after that. Setters store each factory
 * on that instance, and getPlayerFactory returns the last player factory set, or null if none was
 * set yet.
 */
package com.dramerio.model.message.utils;

import com.dramerio.model.thridpart.module.factory.IJumpFactory;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;

public class MessageMgrUtils {

    private static MessageMgrUtils instance = null;
    private IPlayerFactory mIPlayerFactory;
    private IPermissionFactory mIPermissionFactory;
    private IJumpFactory mIJumpFactory;

    private MessageMgrUtils() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MessageMgrUtils getInstance() {
        if (instance == null)
            instance = new MessageMgrUtils();
        return instance;
    }

    /**
     * Replaces any earlier player factory; passing null clears it.
     */
    public void setPlayerFactory(IPlayerFactory mIPlayerFactory) {
        this.mIPlayerFactory = mIPlayerFactory;
    }

    public IPlayerFactory getPlayerFactory() {
        return this.mIPlayerFactory;
    }

    public void setPermissionFactory(IPermissionFactory mIPermissionFactory) {
        this.mIPermissionFactory = mIPermissionFactory;
    }

    public void setJumpFactory(IJumpFactory mIJumpFactory) {
        this.mIJumpFactory = mIJumpFactory;
    }
}
