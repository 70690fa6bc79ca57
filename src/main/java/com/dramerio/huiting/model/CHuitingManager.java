/*
 * Lazily created singleton manager; its init method has an empty body, so calling it does nothing
 * with the context or tag.
 */
package com.dramerio.huiting.model;

import android.content.Context;

import com.dramerio.model.thridpart.base.module.ModelBaseManager;

public class CHuitingManager extends ModelBaseManager {
    private static CHuitingManager instance = null;

    private CHuitingManager() {

    }

    public static CHuitingManager getInstance() {
        if (instance == null) {
            instance = new CHuitingManager();
        }
        return instance;
    }

    public void init(Context context, String tag) {

    }
}
