/*
 * A BaseEntity that carries one flag, refresh, which starts as true.
 */
package com.dramerio.model.wechatvip.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class JumpVipListAndRefreshEntity extends BaseEntity {

    public boolean refresh = true;

}
