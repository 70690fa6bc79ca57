/*
 * Carries a result with its own code, message, code_desc and js_url inside data, apart from the
 * code and message that BaseEntity exposes through getCode and getMsg.
 */
package com.dramerio.model.thridpart.http.manager.device.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class JsurlEntity extends BaseEntity {

    /**
     * data : {"code":"","message":"","code_desc":"","js_url":""}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * code :
         * message :
         * code_desc :
         * js_url :
         */
        public String code;

        public String message;

        public String code_desc;

        public String js_url;

    }
}
