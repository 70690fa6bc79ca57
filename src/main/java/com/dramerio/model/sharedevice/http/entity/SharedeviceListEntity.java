/*
 * Defines the response shape for the shared-device list request: a BaseEntity whose data field
 * holds a list of Sharedevice items, each of which carries its own list of Apply records. All
 * three levels are plain holders with getters and setters, and nothing in them computes or checks
 * values.
 */
package com.dramerio.model.sharedevice.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class SharedeviceListEntity extends BaseEntity {

    /**
     * Null until setData is called; getData returns the stored reference unchanged, so callers
     * must handle null as well as an empty list.
     */
    private List<Sharedevice> data;

    public List<Sharedevice> getData() {
        return data;
    }

    public void setData(List<Sharedevice> data) {
        this.data = data;
    }

    /**
     * Declared as a non-static inner class, so creating one in Java code needs an enclosing
     * SharedeviceListEntity instance, as in outer.new Apply().
     */
    public class Apply implements Serializable {
        private String alias;
        /**
         * The underscore names carry over into the accessors, for example getB_auto_id and
         * setBind_store_id, so any code that looks up members by name must use this exact
         * spelling.
         */
        private String b_auto_id;
        private String bind_b_auto_id;
        private String bind_device_auto_id;
        private String bind_store_id;
        private String id;
        private String name;
        /**
         * The only non-String field in Apply; as a primitive int it reads 0 when never set, not
         * null.
         */
        private int status;
        private String store_id;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return this.id;
        }

        public void setB_auto_id(String b_auto_id) {
            this.b_auto_id = b_auto_id;
        }

        public String getB_auto_id() {
            return this.b_auto_id;
        }

        public void setBind_store_id(String bind_store_id) {
            this.bind_store_id = bind_store_id;
        }

        public String getBind_store_id() {
            return this.bind_store_id;
        }

        public void setBind_b_auto_id(String bind_b_auto_id) {
            this.bind_b_auto_id = bind_b_auto_id;
        }

        public String getBind_b_auto_id() {
            return this.bind_b_auto_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getStore_id() {
            return this.store_id;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getAlias() {
            return this.alias;
        }

        public void setBind_device_auto_id(String bind_device_auto_id) {
            this.bind_device_auto_id = bind_device_auto_id;
        }

        public String getBind_device_auto_id() {
            return this.bind_device_auto_id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return this.status;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }


    }
    /**
     * Also a non-static inner class, holding a list of Apply entries alongside its own scalar
     * fields.
     */
    public class Sharedevice implements Serializable {
        private String alias;
        /**
         * Holds the nested Apply records for this device; null unless setApply has been called.
         */
        private List<Apply> apply;
        private int have;
        private int isnew;
        /**
         * The three int fields max, have and isnew default to 0 when never set, so a zero here
         * cannot be told apart from a missing value.
         */
        private int max;
        private String sn;

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public int getHave() {
            return have;
        }

        public void setHave(int have) {
            this.have = have;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public int getIsnew() {
            return isnew;
        }

        public void setIsnew(int isnew) {
            this.isnew = isnew;
        }

        public List<Apply> getApply() {
            return apply;
        }

        public void setApply(List<Apply> apply) {
            this.apply = apply;
        }
    }
}
