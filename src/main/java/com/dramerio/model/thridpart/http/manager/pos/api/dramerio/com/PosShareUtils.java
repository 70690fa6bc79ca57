/*
 * Keeps POS configuration values in one private SharedPreferences file named by POS_FILE_NAME,
 * reading and writing them through the inherited saveData and getData helpers. The values are
 * per-field show flags, field labels and an advance time. The constants are keys into that file:
 * one group for each trade field and a second group, suffixed _title, for that field's label.
 * isShow and getPosDataAboutBackTime each read a single value with a fallback and cast it, and
 * clearData empties the whole file.
 */
package com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com;

import android.content.Context;
import android.content.SharedPreferences;

import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;

public class PosShareUtils extends SharedPreferencesUtils {
    public static final String POS_FILE_NAME = "dramerio_sharedpreference_posconfig";
    public static final String POS_KEY_device_sn = "posconfig_device_sn";
    public static final String POS_KEY_trade_no = "posconfig_trade_no";
    public static final String POS_KEY_pay_type = "posconfig_pay_type";
    public static final String POS_KEY_cashier_name = "posconfig_cashier_name";
    public static final String POS_KEY_salesman_name = "posconfig_salesman_name";
    public static final String POS_KEY_commodities_commodity_title = "posconfig_commodities_commodity_title";
    public static final String POS_KEY_commodities_standard_price = "posconfig_commodities_standard_price";
    public static final String POS_KEY_commodities_commodity_discount = "posconfig_commodities_commodity_discount";
    public static final String POS_KEY_commodities_discount_payment = "posconfig_commodities_discount_payment";
    public static final String POS_KEY_commodities_count = "posconfig_commodities_count";
    public static final String POS_KEY_promotions = "posconfig_promotions";
    public static final String POS_KEY_vip_code = "posconfig_vip_code";
    public static final String POS_KEY_vip_balance = "posconfig_vip_balance";
    /**
     * The stored key string reads posconfig_ip_score, not posconfig_vip_score. Changing any key
     * string here leaves values already saved under the old string unreachable.
     */
    public static final String POS_KEY_vip_score = "posconfig_ip_score";
    public static final String POS_KEY_settlements = "posconfig_settlements";
    public static final String POS_KEY_total_count = "posconfig_total_count";
    public static final String POS_KEY_trade_time = "posconfig_trade_time";
    public static final String POS_KEY_trade_type = "posconfig_trade_type";
    public static final String POS_KEY_trade_places = "posconfig_trade_places";
    public static final String POS_KEY_pay_card = "posconfig_pay_card";
    public static final String POS_KEY_coupon = "posconfig_coupon";
    public static final String POS_KEY_advance_time = "posconfig_advance_time";
    public static final String POS_KEY_original_trade_no1 = "posconfig_original_trade_no1";
    public static final String POS_KEY_ship_tel = "posconfig_ship_tel";
    public static final String POS_KEY_ship_address = "posconfig_ship_address";
    //title
    public static final String POS_KEY_device_sn_title = "posconfig_device_sn_title";
    public static final String POS_KEY_trade_no_title = "posconfig_trade_no_title";
    public static final String POS_KEY_trade_time_title = "posconfig_trade_time_title";
    public static final String POS_KEY_pay_type_title = "posconfig_pay_type_title";
    public static final String POS_KEY_cashier_name_title = "posconfig_cashier_name_title";
    public static final String POS_KEY_salesman_name_title = "posconfig_salesman_name_title";
    public static final String POS_KEY_commodities_commodity_title_title = "posconfig_commodities_commodity_title_title";
    public static final String POS_KEY_commodities_standard_price_title = "posconfig_commodities_standard_price_title";
    public static final String POS_KEY_commodities_commodity_discount_title = "posconfig_commodities_commodity_discount_title";
    public static final String POS_KEY_commodities_discount_payment_title = "posconfig_commodities_discount_payment_title";
    public static final String POS_KEY_commodities_count_title = "posconfig_commodities_count_title";
    public static final String POS_KEY_promotions_title = "posconfig_promotions_title";
    public static final String POS_KEY_vip_code_title = "posconfig_vip_code_title";
    public static final String POS_KEY_vip_balance_title = "posconfig_vip_balance_title";
    public static final String POS_KEY_vip_score_title = "posconfig_ip_score_title";
    public static final String POS_KEY_settlements_title = "posconfig_settlements_title";
    public static final String POS_KEY_total_count_title = "posconfig_total_count_title";
    public static final String POS_KEY_pay_card_title = "posconfig_pay_card_title";
    public static final String POS_KEY_coupon_title = "posconfig_coupon_title";
    /**
     * This key drops the _no part used by POS_KEY_original_trade_no1, so the two names do not pair
     * by simple suffixing.
     */
    public static final String POS_KEY_original_trade_title = "posconfig_original_trade_title";
    public static final String POS_KEY_ship_tel_title = "posconfig_ship_tel_title";
    public static final String POS_KEY_ship_address_title = "posconfig_ship_address_title";
    public static final String POS_KEY_trade_type_title = "posconfig_trade_type_title";
    public static final String POS_KEY_trade_places_title = "posconfig_trade_places_title";

    /**
     * Every read and write goes through POS_FILE_NAME, which keeps these entries apart from any
     * other file that SharedPreferencesUtils writes.
     */
    public static void savePosData(Context context, String key, Object object) {
        saveData(context, POS_FILE_NAME, key, object);
    }

    public static Object getPosData(Context context, String key, Object defaultObject) {
        return getData(context, POS_FILE_NAME, key, defaultObject);
    }

    /**
     * The cast unboxes to int, so the value getPosData returns must be an Integer. Any other type
     * throws ClassCastException, and a null result throws NullPointerException, which also makes a
     * non-Integer defaultObject fail when nothing is stored.
     */
    public static int getPosDataAboutBackTime(Context context, Object defaultObject) {
        return (int) getPosData(context, POS_KEY_advance_time, defaultObject);
    }

    /**
     * Returns true when nothing has been saved under key, because the fallback is true. For
     * example, a key never written reads true, and one saved as false reads false. A null context
     * returns false before any read, and the cast needs a Boolean under the key.
     */
    public static boolean isShow(Context context, String key) {
        if (null == context) {
            return false;
        }
        Object defaultObject = true;
        Object result = getPosData(context, key, defaultObject);
        return (boolean) result;
    }

    /***
     * 清理pos数据
     *
     * @param context
     */
    public static void clearData(Context context) {
        // Clears every key in the file, titles and advance time included. commit writes
        // synchronously before returning, and its success flag is not checked. Unlike isShow, this
        // method does not check for a null context, so a null context fails at
        // getSharedPreferences.
        SharedPreferences sp = context.getSharedPreferences(POS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }
}
