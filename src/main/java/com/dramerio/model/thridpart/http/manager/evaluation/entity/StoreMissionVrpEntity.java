/*
 * Per-store rows with the same six String fields as KpStoreSummaryEntity.StoreSumaryData, but as a
 * separate type, so the two do not interchange.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class StoreMissionVrpEntity extends BaseEntity {
    public ArrayList<StoreMissionVrpBean> data;

    public static class StoreMissionVrpBean{
        public String ec;
        public String event_c;
        public String spc;
        public String spc_pct;
        public String store_id;
        public String store_name;

    }
}
