/*
 * A plain code-and-desc pair that, unlike the other models here, does not extend BaseEntity.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

public class MarkEntity {

    public String code;
    public String desc;
}
