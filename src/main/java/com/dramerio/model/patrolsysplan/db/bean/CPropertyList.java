/*
 * Holds one property as a string id and name, both null until set through the IPropertyList
 * setters.
 */
package com.dramerio.model.patrolsysplan.db.bean;

public class CPropertyList implements IPropertyList {

    private String property_id;
    private String property_name;

    @Override
    public void setPropertyID(String property_id) {
        this.property_id = property_id;
    }

    @Override
    public String getPropertyID() {
        return property_id;
    }

    @Override
    public void setPropertyName(String property_name) {
        this.property_name = property_name;
    }

    @Override
    public String getPropertyName() {
        return property_name;
    }
}
