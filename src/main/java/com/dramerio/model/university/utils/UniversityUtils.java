/*
 * Extends COtherConfigs with one shared instance that holds device serial and id values plus a
 * flag. It also caps displayed counts.
 */
package com.dramerio.model.university.utils;

import android.content.Context;

import com.dramerio.model.thridpart.module.bean.COtherConfigs;
import com.dramerio.model.university.R;

public class UniversityUtils extends COtherConfigs {

    private static UniversityUtils instance;

    private UniversityUtils() {
    }

    /**
     * The instance is created on the first call and reused after that.
     */
    public static UniversityUtils getInstance() {
        if (instance == null) {
            instance = new UniversityUtils();
        }
        return instance;
    }

    /**
     * Set only through setSetSn; nothing here changes it when device_sn is assigned.
     */
    private boolean isSetSn = false;
    private String device_sn;
    private String device_auto_id;

    public boolean isSetSn() {
        return isSetSn;
    }

    public void setSetSn(boolean setSn) {
        isSetSn = setSn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public void setDevice_auto_id(String device_auto_id) {
        this.device_auto_id = device_auto_id;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public String getDevice_auto_id() {
        return device_auto_id;
    }




    /**
     * Counts above 9999 show the large-number string resource instead of digits: 10000 gives that
     * text, while 9999 gives "9999".
     */
    public static String getCorrectNum(Context context, int num) {
        if (num > 9999) {
            return context.getString(R.string.university_string_large_number);
        }
        return num + "";
    }
}
