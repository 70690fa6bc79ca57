/*
 * Fields common to list and share records; every id, including store_id and channel_id, stays a
 * string, while plan_status is an int.
 */
package com.dramerio.model.storelive.http.entity;

public class StoreLiveBaseEntity {
    public String id;
    public String user_id;
    public String store_id;
    public String create_time;
    public String last_update_time;
    public String b_auto_id;


    public String store_name;
    public String device_auto_id;
    public String channel_id;
    public String device_id;
    public String alias;
    public String open_time;
    public int   plan_status;
}
