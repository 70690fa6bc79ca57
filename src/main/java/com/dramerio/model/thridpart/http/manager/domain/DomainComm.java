/*
 * Builds the request URL for the domain list and names the service keys used with it. The URL_
 * constants are short names of the kind DomainManager stores as keys when it caches each returned
 * short_name to domain pair. URL_domain_get_list joins a fixed host, the API path and a platform
 * parameter.
 */
package com.dramerio.model.thridpart.http.manager.domain;

import com.dramerio.model.thridpart.http.Common;
import com.dramerio.model.thridpart.http.base.NameValueUtils;

public class DomainComm extends Common {

    /**
     * Each value is a lookup key, not a full address; DomainEntity's sample short_name "keliu"
     * matches URL_keliu.
     */
    public static final String URL_admin = "admin";
    public static final String URL_public = "public";
    public static final String URL_message = "message";
    public static final String URL_base = "base";
    public static final String URL_op = "op";
    public static final String URL_pic = "pic";
    public static final String URL_event = "event";
    public static final String URL_stats = "stats";
    public static final String URL_report = "report";
    public static final String URL_statgin = "statgin";
    public static final String URL_standard = "standard";
    public static final String URL_website = "website";
    public static final String URL_discovery = "discovery";
    public static final String URL_cheliu = "cheliu";
    public static final String URL_middleware = "middleware";
    public static final String URL_keliu = "keliu";
    public static final String URL_pos = "pos";
    public static final String URL_faceboxapi = "faceboxapi";
    public static final String URL_m3u8api = "m3u8api";
    public static final String URL_faceboxapi_checkin = "faceboxapi_checkin";
    public static final String URL_auth = "auth";
    public static final String URL_examine = "examine";
    public static final String URL_inspect = "inspect";
    public static final String URL_config = "config";
    public static final String URL_client_update = "client_update";
    public static final String URL_exhibition = "exhibition";
    public static final String URL_tuogang = "tuogang";

    public static String URL_domain_get_list() {
        // A fresh NameValueUtils is built on every call with platform set to android, and its
        // toString(false) rendering follows the path, whose trailing ? opens the query.
        NameValueUtils requestvalues = new NameValueUtils();
        requestvalues.put("platform", "android");
        return "https://domain-service.example" + API.URL_domain_get_list + requestvalues.toString(false);
    }

    public interface API {
        String URL_domain_get_list = "/domain/get_list?";
    }
}
