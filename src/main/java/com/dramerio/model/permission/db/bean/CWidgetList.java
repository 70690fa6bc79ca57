/*
 * Holds one widget record as three strings (a code, a widget ID and a widget class name) behind
 * the IWidgetList getters and setters. The one-argument constructor sets only the class name and
 * leaves the other two null.
 */
package com.dramerio.model.permission.db.bean;

public class CWidgetList implements IWidgetList{

    private String code;  //标识码
    private String widget_id;    //模块ID、功能ID
    private String widget_class; //模块当前版本对应的class

    public CWidgetList(){}

    public CWidgetList(String widget_class) {
        this.widget_class = widget_class;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getCode(){
        return code;
    }

    @Override
    public void setWidgetID(String widget_id) {
        this.widget_id = widget_id;
    }

    @Override
    public String getWidgetID(){
        return widget_id;
    }

    @Override
    public void setWidgetClass(String widget_class) {
        this.widget_class = widget_class;
    }

    @Override
    public String getWidgetClass() {
        return widget_class;
    }

    /**
     * widget_class is left out of this string, so two records that differ only in class print the
     * same.
     */
    @Override
    public String toString() {
        return "CWidgetList{" +
                "code='" + code + '\'' +
                ", widget_id='" + widget_id + '\'' +
                '}';
    }
}
