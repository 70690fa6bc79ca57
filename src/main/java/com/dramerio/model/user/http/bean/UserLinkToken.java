/*
 * Bean whose data payload holds a single token string inside RefreshToken.
 */
package com.dramerio.model.user.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class UserLinkToken extends BaseEntity {
    public RefreshToken data;

    public static class RefreshToken {
        public String token;
    }
}
