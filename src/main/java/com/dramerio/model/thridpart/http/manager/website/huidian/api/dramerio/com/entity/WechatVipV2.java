/*
 * Serializable user record that repeats the nickname, id, head image, creation time and remark
 * fields of WechatVipInfo and adds a store list, collect state, last update time, and lists of tag
 * ids and tag names.
 */
package com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity;

import java.io.Serializable;
import java.util.List;

public class WechatVipV2 implements Serializable {

    public String wx_nickname;
    public String wx_user_id;
    public String wx_head_img_url;

    public String create_time;
    public String remark_name;
    public List<String> fit_store;

    public String collect_state;//是否收藏
    public String last_update_time;

    public List<String> fit_tag_id;
    public List<String> fit_tag_name;
}
