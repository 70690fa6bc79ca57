/*
 * Declares get and set pairs for a widget record's code, widget ID and widget class string, as
 * CWidgetList implements them.
 */
package com.dramerio.model.permission.db.bean;

public interface IWidgetList {
    public void setCode(String code);

    public String getCode();

    public void setWidgetID(String widget_id);

    public String getWidgetID();

    public void setWidgetClass(String widget_class);

    public String getWidgetClass();
}
