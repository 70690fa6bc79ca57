/*
 * Wraps the permission code array; the public field and the getter give the same array.
 */
package com.dramerio.model.permission.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

/**
 * 当前用户拥有的功能权限编码
 */
public class FunctionListEntity extends BaseEntity {
    public String[] data;

    public String[] getData() {
        return data;
    }
}
