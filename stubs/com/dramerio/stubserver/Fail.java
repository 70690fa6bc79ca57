// Part of the stand-in for the app's HTTP API server: a handler throws Fail to answer
// {"code":code,"msg":msg,"data":null} (a non-"0" code the app reads as failure).
package com.dramerio.stubserver;

public class Fail extends Exception {
    /** 100000 server error, 100001 missing parameter, 100002 bad parameter, 100003 not found, 100004 no permission */
    public static final String ERROR = "100000", MISSING = "100001", BAD = "100002", NOT_FOUND = "100003", DENIED = "100004";
    /** wrong account or password (same code the app shows as a password failure) */
    public static final String LOGIN = "701003";
    /** token missing, unknown or logged out (VolleyEntity.TOKEN_INVALID) */
    public static final String TOKEN = "701002";

    public final String code;

    public Fail(String code, String msg) {
        super(msg);
        this.code = code;
    }
}
