/*
 * Process-wide singleton. The holder class is loaded on the first getInstance call, and the JVM's
 * class initialisation makes that creation thread-safe. init has an empty body.
 */
package com.dramerio.model.university.model;

import android.content.Context;

import com.dramerio.model.thridpart.base.module.ModelBaseManager;

public class CUniversityManager extends ModelBaseManager {

    private static class CUniversityManagerHolder{
        private static final CUniversityManager mgr = new CUniversityManager();
    }
    public static CUniversityManager getInstance()
    {
        return CUniversityManagerHolder.mgr;
    }

    public void init(Context context, String str) {

    }

}
