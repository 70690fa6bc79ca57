/*
 * Serializable tag record of five strings and two boolean flags; its constructors set only the
 * name, or the tag id and the name.
 */
package com.dramerio.model.thridpart.http.manager.traffic.entity;

import java.io.Serializable;

public class MemberBqBean implements Serializable {

    /**
     * No constructor sets either flag, so both start false.
     */
    public boolean isMyTag;
    public boolean isDelVisble;

    public String id;
    public String tag_id;
    public String tag_name;
    public String status;
    public String type;

    public MemberBqBean(String tag_name) {
        this.tag_name = tag_name;
    }
    public MemberBqBean(String tag_id,String tag_name) {
        this.tag_name = tag_name;
        this.tag_id = tag_id;
    }

    public  MemberBqBean(){

    }
}
