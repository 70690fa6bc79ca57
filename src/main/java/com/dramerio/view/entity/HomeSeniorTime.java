/*
 * Named option keyed by id with a mutable selection flag; equals and hashCode compare only id, so
 * toggling isSelected or renaming never changes equality, and toString returns name.
 */
package com.dramerio.view.entity;

public class HomeSeniorTime {
    public String id;
    public String name;
    /**
     * Starts false and plays no part in equality.
     */
    public boolean isSelected;

    public HomeSeniorTime(int id, String name) {
        this.id = id + "";
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HomeSeniorTime itemBean = (HomeSeniorTime)o;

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
