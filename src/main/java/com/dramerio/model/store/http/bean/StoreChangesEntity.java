/*
 * Carries store changes: data holds a list of changed entries and a list of deleted entries, both
 * typed as StoreListEntity.StoreList, plus a last_uptime string.
 */
package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class StoreChangesEntity extends BaseEntity {

    private StoreChanges data;

    public StoreChanges getData() {
        return data;
    }

    public void setData(StoreChanges data) {
        this.data = data;
    }

    public class StoreChanges {
        private List<StoreListEntity.StoreList> changes;
        /**
         * Deleted entries reuse the full StoreList type, so they arrive in the same shape as
         * changed ones; either list stays null when unset.
         */
        private List<StoreListEntity.StoreList> delete;
        private String last_uptime;

        public List<StoreListEntity.StoreList> getChanges() {
            return changes;
        }

        public void setChanges(List<StoreListEntity.StoreList> changes) {
            this.changes = changes;
        }

        public List<StoreListEntity.StoreList> getDelete() {
            return delete;
        }

        public void setDelete(List<StoreListEntity.StoreList> delete) {
            this.delete = delete;
        }

        public String getLast_uptime() {
            return last_uptime;
        }

        public void setLast_uptime(String last_uptime) {
            this.last_uptime = last_uptime;
        }
    }
}
