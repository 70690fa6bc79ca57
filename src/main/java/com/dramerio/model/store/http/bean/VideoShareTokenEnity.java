/*
 * Holds a response with a single share token. It offers getters but no setters for both the
 * response data and the token.
 */
package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class VideoShareTokenEnity extends BaseEntity {
    public ShareToken getData() {
        return data;
    }

    private ShareToken data;

    public class ShareToken
    {
        private String share_token;

        public String getShare_token() {
            return share_token;
        }
    }


}
