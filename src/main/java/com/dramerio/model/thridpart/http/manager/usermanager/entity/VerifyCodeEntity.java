/*
 * Response wrapping a nested bean whose only field is a flag string; data starts null.
 */
package com.dramerio.model.thridpart.http.manager.usermanager.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class VerifyCodeEntity extends BaseEntity {

    public VerifyCodeBean data;

    public static class VerifyCodeBean {

        public String tel_flag;

    }
}
