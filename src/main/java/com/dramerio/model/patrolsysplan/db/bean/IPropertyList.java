/*
 * Defines access to a property's string id and name.
 */
package com.dramerio.model.patrolsysplan.db.bean;

public interface IPropertyList {

    void setPropertyID(String property_id);
    String getPropertyID();
    void setPropertyName(String property_name);
    String getPropertyName();
}
