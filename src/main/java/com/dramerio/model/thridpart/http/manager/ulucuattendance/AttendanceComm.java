/*
 * Supplies the attendance single sign-on request URL by passing the standard host plus the API
 * path to the inherited builderUrl with "1".
 */
package com.dramerio.model.thridpart.http.manager.ulucuattendance;

import com.dramerio.model.thridpart.http.Common;

public class AttendanceComm extends Common {

    public interface API {

        /**
         * Ends in "?" so query parameters attach straight after it.
         */
        String URL_attendance_coho_auth_sso = "/attendance/coho_auth/sso?";
    }

    /**
     * Builds the attendance single sign-on URL, the same endpoint AttendanceManager requests.
     */
    public static String builderUrlAttendanceSso() {
        return builderUrl("https://standard-service.example" + API.URL_attendance_coho_auth_sso, "1");
    }
    public static final String Jindian = "1";
    public static final String Lidian = "2";
    public static final String Shouyin = "3";

}
