/*
 * Getter and setter contract for push extras: arrival, group, user, rule result, store and examine
 * values as strings, and type, sub_type, widget and plan ids as ints, where CJPushExtras keeps
 * type and sub_type as strings.
 */
package com.dramerio.model.thridpart.module.jpush;

public interface IJPushExtras {

    String getArrive_id();

    void setArrive_id(String arrive_id);

    String getArrive_num();

    void setArrive_num(String arrive_num);

    String getArrive_time();

    void setArrive_time(String arrive_time);

    String getGroup_name();

    void setGroup_name(String group_name);

    String getUser_id();

    void setUser_id(String user_id);

    String getRule_result();

    void setRule_result(String rule_result);

    String getStore_id();

    void setStore_id(String store_id);

    int getType();

    void setType(int type);

    int getSubType();

    void setSubType(int sub_type);

    int getWidgetID();

    void setWidgetID(int widget_id);

    int getPlanID();

    void setPlanID(int plan_id);

    String getExamineId();

    void setExamineId(String examine_id);

    /** 点图数组 */
    String[] getArrayImage();

    void setArrayImage(String[] images);
}
