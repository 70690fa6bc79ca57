/*
 * Response holding a list of role records, initialised to an empty list rather than null.
 */
package com.dramerio.model.thridpart.http.manager.usermanager.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class RoleEntity extends BaseEntity {
    public List<RoleInfo> data = new ArrayList<>();
}
