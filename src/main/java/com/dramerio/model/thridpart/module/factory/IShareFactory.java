/*
 * Declares a single call that starts sharing for a device id.
 */
package com.dramerio.model.thridpart.module.factory;

import android.content.Context;

public interface IShareFactory {

    public void startShare(Context context, String device_id);

}
