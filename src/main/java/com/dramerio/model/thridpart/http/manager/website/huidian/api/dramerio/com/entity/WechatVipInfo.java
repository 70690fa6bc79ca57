/*
 * Holds one user's nickname, user id, head image URL, creation time, remark name and a separate
 * id, all as strings.
 */
package com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity;

public class WechatVipInfo {

    public String wx_nickname;
    public String wx_user_id;
    public String wx_head_img_url;

    public String create_time;
    public String remark_name;
    public String id;
}
