/*
 * Holds three trade counts in data, a total and two store counts, next to a Calendar field that
 * sits outside data.
 */
package com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.Calendar;

public class PosOverlayCountEntity extends BaseEntity {
    public Obj data;
    public Calendar calendar;
    public class Obj{
        public int tTotalNum;
        public int tUseTradeStore;
        public int tNoUseTradeStore;
    }
}
