/*
 * Serializable record for one store, combining location, contact, status and ownership fields;
 * every field is a string except the list of extra phone numbers.
 */
package com.dramerio.model.thridpart.http.manager.usermanager.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnyanStoreInfo implements Serializable {

    public String city;//城市
    public String prov;//省份
    public String shopowner;//店长
    public String sort;//排序
    public String measure;//面积
    /**
     * Coordinates are strings, so they must be parsed before any numeric use.
     */
    public String lat;
    public String lng;
    public String store_phone;
    public String store_remarks;//备注
    public String store_status;
    public String latlng_flag;
    public String store_code;
    public String shopowner_phone;//店长电话
    public String create_time;
    public String last_uptime;
    public String branch_code;//编码
    /**
     * Starts as an empty list rather than null.
     */
    public List<String> more_phone = new ArrayList<>();//更多电话
    public String store_image;
    public String store_id;
    public String slogan;//主营
    public String user_name;//用户名称
    public String addr;//地址
    public String user_id;
    public String area;//区域
    public String store;//名称

}
