/*
 * Item whose identity is its id alone: equals and hashCode ignore name, so items with equal ids
 * but different names match in sets and lists, and toString gives the name for display.
 */
package com.dramerio.view.entity;

public class HomeSeniorItemBean {
    public String id;
    public String name;

    public HomeSeniorItemBean(int id, String name) {
        // Stored as decimal text, e.g. 7 becomes "7".
        this.id = id + "";
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HomeSeniorItemBean itemBean = (HomeSeniorItemBean)o;

        if (id != null ? !id.equals(itemBean.id) : itemBean.id != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        return result;
    }

    /**
     * show name
     */
    @Override
    public String toString() {
        return name;
    }
}
