/*
 * Holds the string constants the leavepost HTTP layer shares. The KEY names are used in query
 * strings and POST bodies, and the URL path suffixes are what HttpUrlBuilder appends to a host.
 * CODE and KEY extend the BaseParams interfaces, so the inherited constants are reachable through
 * these names too.
 */
package com.dramerio.model.leavepost.http;

import com.dramerio.model.thridpart.volley.BaseParams;

public interface ComParams {

    interface CODE extends BaseParams.CODE {
    }

    interface KEY extends BaseParams.KEY {
        String COUNT = "count";
        String CURSOR = "cursor";
        String PLAN_ID = "plan_id";
        String STORE_ID = "store_id";
        String STORE_NAME = "store_name";
        String EXECUTE_CYCLE = "execute_cycle";
        String STATUS = "status";
        String CREATE_TIME = "create_time";
        String PIC_UPLOAD_TIME = "pic_upload_time";
        String USER_ID = "user_id";
        String SCREENSHOT_TIME = "screenshot_time";
        String PIC_URL = "pic_url";
        String PIC_ID = "pic_id";
        String START_TIME = "start_time";
        String END_TIME = "end_time";
        String DEVICES = "devices";
        String USER_IDS = "user_ids";
        /**
         * The constant is named IMG_ID, but the key on the wire is alarm_ids; deletePicture sends
         * the image id under it.
         */
        String IMG_ID = "alarm_ids";
    }

    interface URL {
        String URL_LEAVEPOST_LIST = "/plan/all?";
        String URL_LEAVEPOST_PICS = "/plan/alarm/cursor?";
        String URL_LEAVEPOST_RECEIVER = "/plan/receiver/all?";
        String URL_LEAVEPOST_ADD = "/plan/add?";
        String URL_LEAVEPOST_EDIT = "/plan/edit?";
        String URL_LEAVEPOST_DEL = "/plan/destroy?";
        String URL_LEAVEPOST_OPEN = "/plan/open?";
        String URL_LEAVEPOST_CLOSE = "/plan/close?";
        String URL_LEAVEPOST_DEVICES = "/plan/device/all?";
        /**
         * Unlike the other paths, this one and the next have no trailing "?". They are used by
         * builderGetAllReceivePeopleUrl and builderUrlPictureDel.
         */
        String URL_GET_ALL_RECE_PEOPLE = "/user/user_list2";
        String URL_LEAVEPOST_DEL_GRARD_IMG = "/plan/alarm/destroy";
    }
}
