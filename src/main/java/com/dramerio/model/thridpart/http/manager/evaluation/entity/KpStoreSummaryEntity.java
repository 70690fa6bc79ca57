/*
 * Holds a list of per-store rows, each giving store id and name plus ec, event_c, spc and spc_pct
 * as Strings.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class KpStoreSummaryEntity extends BaseEntity {

    public ArrayList<StoreSumaryData> data;

    public static class StoreSumaryData{
        public String ec;
        public String event_c;
        public String spc;
        public String spc_pct;
        public String store_id;
        public String store_name;

    }
}
