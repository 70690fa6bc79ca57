/*
 * Gson target for the server-time reply; StatsManager reads data.time as its result.
 */
package com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class StatsSystemTimeEntity extends BaseEntity {
    public Data data;
    public class Data{
        public String time;
    }
}
