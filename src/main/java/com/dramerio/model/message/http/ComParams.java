/*
 * Groups the string constants of the message HTTP layer: two base hosts with relative request
 * paths, request parameter names, and a code group with no members of its own.
 */
package com.dramerio.model.message.http;

import com.dramerio.model.thridpart.volley.BaseParams;

public interface ComParams {
    /**
     * Interface fields are implicitly public, static and final; each path ends in a question mark
     * and is relative to a host.
     */
    public interface URL {
        public static final String HOSTURL_BASE = "https://base-service.example/";
        public static final String HOSTURL_MESSAGE = "https://message-service.example/";

        public static final String URL_USER_BIND = "client/bind?";
        public static final String URL_USER_UNBIND = "client/unbind?";
        public static final String URL_MESSAGE_FIRST = "user/message/first?";
        public static final String URL_MESSAGE = "user/message/cursor?";
        public static final String URL_MESSAGE_SETTINGS = "user/unpush_list?";
        public static final String URL_MESSAGE_SETTING_UPDATE = "user/unpush?";
        public static final String URL_MESSAGE_UPDATESTATE = "user/message/updateState?";
    }

    /**
     * Extends BaseParams.KEY, so the shared names are also reachable through this interface;
     * CMessageHttpImpl uses APP_KEY, REGISTRATION_ID, MESSAGE_ID, MESSAGE_SUB_TYPE and WIDGET_ID
     * as POST form keys.
     */
    public interface KEY extends BaseParams.KEY {
        public static final String APP_KEY = "app_key";
        public static final String REGISTRATION_ID = "registration_id";
        public static final String CURSOR = "cursor";
        public static final String COUNT = "count";
        /**
         * The constant name is singular while its value is plural; the value is what gets sent.
         */
        public static final String MESSAGE_GROUP_ID = "message_group_ids";
        public static final String MESSAGE_ID = "message_id";
        public static final String MESSAGE_SUB_TYPE = "sub_type";
        public static final String WIDGET_ID = "widget_id";

    }

    /**
     * Declares nothing itself and only inherits from BaseParams.CODE.
     */
    public interface CODE extends BaseParams.CODE {
    }
}
