/*
 * Gson target for the payment-deadline reply, which StatsManager also saves through
 * SharedPreferencesUtils when the code is "0".
 */
package com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class PaymentDeadlineEntity extends BaseEntity {

    public DataBean data;

    public static class DataBean {
        public String b_auto_id;
        public String payment_due_time;
        public String status;
        public String is_ka;
    }

}
