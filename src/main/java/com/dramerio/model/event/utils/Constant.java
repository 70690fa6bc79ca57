/*
 * String codes to compare against event fields: three handling-status values, two
 * expiration-status values and five event type names.
 */
package com.dramerio.model.event.utils;

public class Constant {

    public static String EVENT_handle_status_DAICHULI = "0";
    public static String EVENT_handle_status_YICHULI = "1";
    public static String EVENT_handle_status_DAIYANSHOU = "2";

    public static String EVENT_expiration_status_NORMAL = "0";
    /**
     * Timeout is "2"; no expiration code "1" is defined among these values.
     */
    public static String EVENT_expiration_status_TIMEOUT = "2";


    public static String EVENT_TYPE_WAITING = "waiting";
    public static String EVENT_TYPE_CREATE = "created";
    public static String EVENT_TYPE_DESTROYED = "destroyed";
    public static String EVENT_TYPE_VISIBLE = "visible";
    public static String EVENT_TYPE_PIC = "pic";

}
