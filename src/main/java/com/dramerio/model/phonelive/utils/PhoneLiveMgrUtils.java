/*
 * Lazily created singleton for the phone-live module's utilities, adding nothing beyond
 * ModelBaseMgrUtils.
 */
package com.dramerio.model.phonelive.utils;

import com.dramerio.model.thridpart.base.module.ModelBaseMgrUtils;

public class PhoneLiveMgrUtils extends ModelBaseMgrUtils {

    private static PhoneLiveMgrUtils instance;

	private PhoneLiveMgrUtils() {

    }

    /**
     * Creates the instance on first call; no lock is taken here.
     */
    public static PhoneLiveMgrUtils getInstance() {
        if(instance == null) {
            instance = new PhoneLiveMgrUtils();
        }
        return instance;
    }

}
