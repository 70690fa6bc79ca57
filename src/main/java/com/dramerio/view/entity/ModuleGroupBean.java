/*
 * Group record identified by group_id: equals and hashCode compare only group_id, so groups with
 * the same id but different names or sort values are equal, and toString returns group_name for
 * display.
 */
package com.dramerio.view.entity;

public class ModuleGroupBean {
    public String group_id;
    public String group_name;
    public String sort;
    /**
     * Leaves sort null; only the three-argument constructor sets it.
     */
    public ModuleGroupBean(String group_id, String group_name) {
        this.group_id = group_id;
        this.group_name = group_name;
    }

    public ModuleGroupBean(String group_id, String group_name, String sort) {
        this.group_id = group_id;
        this.group_name = group_name;
        this.sort = sort;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModuleGroupBean itemBean = (ModuleGroupBean)o;

        if (group_id != null ? !group_id.equals(itemBean.group_id) : itemBean.group_id != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = group_id != null ? group_id.hashCode() : 0;
        return result;
    }

    /**
     * show name
     */
    @Override
    public String toString() {
        return group_name;
    }
}
