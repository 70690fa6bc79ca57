/*
 * Wraps a BaseEntity response whose data is a list of groups, each with an id and a name.
 */
package com.dramerio.model.thridpart.module.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class FaceStoreEntity extends BaseEntity {

    public List<FaceStoreBean> data;
    public class FaceStoreBean {
       public String group_id;
       public String group_name;
    }
}
