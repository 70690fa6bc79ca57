/*
 * Builds every endpoint URL that UserManager calls by joining one of two service hosts with a path
 * from API. Each method passes the result, with a version string, to builderUrl or builderUrl_V2
 * inherited from Common.
 */
package com.dramerio.model.thridpart.http.manager.usermanager;

import com.dramerio.model.thridpart.http.Common;

public class UserManagerCommon extends Common {

    public static String getUserListUrl() {
        // The second argument is the version string; every endpoint on this first host uses "1".
        return builderUrl("https://base-service.example" + API.USER_LIST_URL, "1");
    }

    public static String addUserUrl() {
        // The only endpoint built with builderUrl_V2 instead of builderUrl; UserManager.addUser
        // sends to it by POST.
        return builderUrl_V2("https://base-service.example" + API.ADD_USER_URL, "1");
    }

    public static String delUser() {
        return builderUrl("https://base-service.example" + API.DEL_USER_URL, "1");
    }

    public static String editUser() {
        return builderUrl("https://base-service.example" + API.EDIT_USER_URL, "1");
    }

    public static String getRoleListUrl() {
        return builderUrl("https://base-service.example" + API.GET_ROLE_LIST_URL, "1");
    }

    public static String getModifyPwdUrl() {
        return builderUrl("https://base-service.example" + API.MODIFY_PWD, "1");
    }

    public static String getStoreListURL() {
        return builderUrl("https://base-service.example" + API.STORE_LIST_URL, "1");
    }


    public static String getAddStoreURL() {
        return builderUrl("https://base-service.example" + API.ADD_STORE_URL, "1");
    }


    public static String getDelStoreURL() {
        return builderUrl("https://base-service.example" + API.DEL_STORE_URL, "1");
    }

    public static String getEditStoreURL() {
        return builderUrl("https://base-service.example" + API.EDIT_STORE_URL, "1");
    }

    public static String getRestPwd() {
        return builderUrl("https://base-service.example" + API.RESET_PWD, "1");
    }

    public static String get_sms_getvailno_v3(){
        // The three endpoints on the second host pass the version that matches their method's
        // suffix, so this "3" goes with the _v3 method.
        return builderUrl("https://website-service.example" + API.sms_getvailno, "3");
    }

    public static String get_verify_code_v4(){
        // Version "4" pairs with UserManager.get_verify_code_v4.
        return builderUrl("https://website-service.example" + API.get_verify_code, "4");
    }

    public static String get_modify_ps_v2(){
        // Version "2" pairs with UserManager.modify_ps_v2.
        return builderUrl("https://website-service.example" + API.get_modify_ps_v2, "2");
    }

    /**
     * Fields of an interface are implicitly public static final constants. Every path ends in "?",
     * so GET callers can append a NameValueUtils query string directly; the POST endpoints keep
     * the trailing "?" too.
     */
    public interface API {
        String USER_LIST_URL = "/user/user_list?";
        /** 新增用户 */
        String ADD_USER_URL = "/user/add?";
        /** 删除用户 */
        String DEL_USER_URL = "/user/del?";
        /** 编辑用户 */
        String EDIT_USER_URL = "/user/edit?";

        String GET_ROLE_LIST_URL = "/role/roles?";

        /**
         * 修改密码
         **/
        String MODIFY_PWD = "/user/change_pwd?";
        /**
         * 重置密码
         **/
        String RESET_PWD = "/user/reset_pwd?";

        /** ********门店管理 st******************* */

        /**
         * 获取门店列表
         */
        String STORE_LIST_URL = "/store/visible_stores?";
        /**
         * 新增门店
         */
        String ADD_STORE_URL = "/store/add_store?";
        /**
         * 删除门店
         */
        String DEL_STORE_URL = "/store/del_store?";
        /**
         * 编辑
         */
        String EDIT_STORE_URL = "/store/edit_store?";

        /*验证码*/
        String sms_getvailno = "/sms/getvailno?";

        /*获取验证码*/
        String get_verify_code = "/retrieve/get_verify_code?";

        /*修改密码*/
        String get_modify_ps_v2 = "/retrieve/modify_ps?";
    }
}
