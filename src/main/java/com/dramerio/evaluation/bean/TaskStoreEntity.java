/*
 * Extends BaseEntity with a success flag and data whose TaskStoreInfoBean items list starts empty;
 * Obj is a non-static inner class.
 */
package com.dramerio.evaluation.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskStoreEntity extends BaseEntity implements Serializable {
    public boolean isSuccess;
    public Obj data;

    public class Obj implements Serializable {
        public List<TaskStoreInfoBean> items = new ArrayList<>();
    }
}
