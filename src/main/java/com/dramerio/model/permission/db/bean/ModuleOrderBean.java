/*
 * Holds one module entry of the module-order reply as public string fields, which Gson fills by
 * field name, plus a string check for whether the entry is hidden.
 */
package com.dramerio.model.permission.db.bean;

public class ModuleOrderBean {

    public String widget_id;
    public String widget;
    public String type_name;
    public String order;
    public String sort;
    public String recommend;
    public String open;
    public String deadline;
    public String reg_status;
    public String status;
    public String hide;
    public String widget_type_id;
    public String widget_e_name;

    /**
     * Only the first five fields are printed, so the status and flag fields do not show up in
     * logs.
     */
    @Override
    public String toString() {
        return "ModuleOrderBean{" +
                "widget_id='" + widget_id + '\'' +
                ", widget='" + widget + '\'' +
                ", type_name='" + type_name + '\'' +
                ", order='" + order + '\'' +
                ", sort='" + sort + '\'' +
                '}';
    }

    /**
     * Only the exact string "1" counts as hidden, so null, "0", " 1" or any other value returns
     * false.
     */
    public boolean isHide() {
        if ("1".equals(hide))
            return true;
        else
            return false;
    }

}
