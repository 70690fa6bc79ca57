/*
 * A store id and name pair whose equality and hash depend only on storeid, so sets and list
 * lookups treat two beans with the same id as one store.
 */
package com.dramerio.model.thridpart.http.manager.device.entity;

public class StoreInfoBean {
    public String storeid;
    public String storename;

    public StoreInfoBean(String storeid, String storename) {
        this.storeid = storeid;
        this.storename = storename;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StoreInfoBean that = (StoreInfoBean) o;

        // The name is ignored here: ("12","A") equals ("12","B"), and two null ids also count as
        // equal.
        if (storeid != null ? !storeid.equals(that.storeid) : that.storeid != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return storeid != null ? storeid.hashCode() : 0;
    }
}
