/*
 * Builds full URLs for the user operation log endpoint by passing the same absolute address to the
 * inherited builderUrl with "1" or "2" as the second argument.
 */
package com.dramerio.model.thridpart.http.manager.useroperation;

import com.dramerio.model.thridpart.http.Common;

public class UserOperationCommon extends Common {

    public UserOperationCommon() {
        super();
    }

    public static String builderURL_USER_OPERATION_ACTION_ADD() {
        return builderUrl("https://standard-service.example/act/log/add?", "1");
    }

    /**
     * Same address as the method above; only the second argument to builderUrl differs.
     */
    public static String builderURL_USER_OPERATION_ACTION_ADD_V2() {
        return builderUrl("https://standard-service.example/act/log/add?", "2");
    }


    public static interface API {
        public static final String URL_USER_OPERATION_ACTION_ADD = "/act/log/add?";//用户操作记录接口
    }

}
