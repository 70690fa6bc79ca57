/*
 * Serializable record of one activity: id, start and end datetimes, name, image URL, creation time
 * and the list of group ids it applies to.
 */
package com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity;

import java.io.Serializable;
import java.util.List;

public class WechatVipPromotion implements Serializable {

    public String id;
    public String start_datetime;
    public String end_datetime;
    public String activity_name;
    public String activity_img_url;
    public List<String> fit_group_id;
    public String create_time;
}
