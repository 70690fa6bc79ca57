/*
 * Holds a set of temporary credentials: a session token with an id and key pair, plus expiredTime.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class TxSignEntity extends BaseEntity {

    public Data data;

    public static class Data {

        public CredentialsBean credentials;
        /**
         * A primitive long, so a value that was never set reads as 0 rather than null.
         */
        public long expiredTime;


        public static class CredentialsBean {

            public String sessionToken;
            public String tmpSecretId;
            public String tmpSecretKey;

        }
    }
}
