/*
 * Wraps a promotion record with a display type and offers getters for its creation year and month,
 * activity name and image URL. Each getter returns an empty string when no promotion is set.
 */
package com.dramerio.model.wechatvip.http.entity;

import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipPromotion;
import com.dramerio.model.thridpart.utils.DateUtils;

import java.util.Calendar;

public class PromotionEntity {

    public enum Type {
        Month, Year, Default
    }

    public Type type = Type.Default;

    public WechatVipPromotion promotion;

    /**
     * Converts create_time to milliseconds through DateUtils, reads the year from a Calendar in
     * the device's default time zone, and then appends the given suffix.
     */
    public String getYear(String append) {

        String result = "";
        if (promotion != null) {
            String timestr = promotion.create_time;
            Calendar ca_date =  Calendar.getInstance();
            ca_date.setTimeInMillis(DateUtils.getInstance().convertoDate(timestr));
            result = ca_date.get(Calendar.YEAR) + append;
        }
        return result;
    }

    public String getMonth(String append) {
        String result = "";
        if (promotion != null) {
            String timestr = promotion.create_time;
            Calendar ca_date = Calendar.getInstance();
            ca_date.setTimeInMillis(DateUtils.getInstance().convertoDate(timestr));
            // Calendar.MONTH counts from zero, so one is added: a January time reads 0 and is
            // shown as 1.
            int month = ca_date.get(Calendar.MONTH) + 1;
            result = month + append;
        }
        return result;
    }

    public String getNote() {
        String result = "";
        if (promotion != null) {
            result = promotion.activity_name;
        }
        return result;
    }

    public String getImageUrl() {
        String result = "";
        if (promotion != null) {
            result = promotion.activity_img_url;
        }
        return result;
    }
}
