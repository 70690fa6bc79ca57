/*
 * Serializable tag record: tag id, tag name and num, all strings.
 */
package com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity;

import java.io.Serializable;

public class WechatVipTag implements Serializable {

    public String tag_id;
    public String tag_name;
    public String num;
}
