/*
 * Holds store and device counts in FigureCountData and turns two ratios of them into percentage
 * strings. Both getters read data directly, so data must be set before either is called. A zero in
 * either count gives "0%", and a ratio at or above one is capped at "100%".
 */
package com.dramerio.model.thridpart.http.manager.figure.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.text.DecimalFormat;

public class FigureCountEntity extends BaseEntity {
    public FigureCountData data;

    /**
     * Divides open stores by all stores. For example, 1 of 3 gives 33.333…, formatted as "33.33%",
     * and 1 of 2 gives "50%" because "0.##" drops trailing zeros. The zero check runs first, so
     * the division never sees a zero denominator.
     */
    public String getStore_percent() {
        if (data.count_store == 0 || data.open_store == 0 ) {
            return "0%";
        }
        if (data.open_store >= data.count_store) {
            return "100%";
        }
        double d = (Double.valueOf(data.open_store) / Double.valueOf(data.count_store)) * 100;
        String s = new DecimalFormat("0.##").format(d);
        return s + "%";
    }

    /**
     * Divides online devices by open devices in the same way. For example, 2 of 3 gives "66.67%".
     * The string fields store_percent and device_precent in data are not read here.
     */
    public String getDevice_precent() {
        if (data.online_device == 0 || data.open_device == 0) {
            return "0%";
        }
        if (data.online_device >= data.open_device) {
            return "100%";
        }
        double d = (Double.valueOf(data.online_device) / Double.valueOf(data.open_device)) * 100;
        String s = new DecimalFormat("0.##").format(d);
        return s + "%";
    }

    public static class FigureCountData {
        public int count_store;
        public int open_store;
        public int open_device;
        public int online_device;
        public String alarm_count;
        public String alarm_device;
        public String alarm_time_during;
        public String store_percent;
        public String device_precent;
    }
}
