/*
 * A Serializable tag entry holding type, name, ids and status. The three constructors set only the
 * name, both id and name, or nothing. Other fields stay null and both flags stay false.
 */
package com.dramerio.model.membermanage.bean;

import java.io.Serializable;

public class MemberBqBean implements Serializable {
    public String type;
    public String tag_name;
    public String tag_id;

    public String id;
    public String status;//1是新增标签，0 系统虚拟标签，已经存在该标签，不需要在创建
    public boolean isDelVisble = false;//默认不可以删除
    public boolean isMyTag = false;//默认不是自己的标签
    public MemberBqBean(String tag_name) {
        this.tag_name = tag_name;
    }
    /**
     * The id comes before the name here, so swapping the arguments silently stores them in the
     * wrong fields.
     */
    public MemberBqBean(String tag_id,String tag_name) {
        this.tag_name = tag_name;
        this.tag_id = tag_id;
    }
    public MemberBqBean() {
    }


}
