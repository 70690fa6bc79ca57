/*
 * Holds one user's nickname, id, head image URL and wx_user_browse_group_num, all as public
 * strings.
 */
package com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity;

public class WechatVip {

    public String wx_nickname;
    public String wx_user_id;
    public String wx_head_img_url;
    public String wx_user_browse_group_num;
}
