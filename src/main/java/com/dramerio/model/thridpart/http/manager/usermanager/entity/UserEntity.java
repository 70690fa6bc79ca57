/*
 * Response carrying a list of user detail records; unlike the other lists here, it is not
 * initialised and starts null.
 */
package com.dramerio.model.thridpart.http.manager.usermanager.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class UserEntity extends BaseEntity implements Serializable {
    public List<UserDetailEntity> data;
}
