/*
 * Groups string constants for the logger's HTTP calls: request parameter names in KEY, which
 * extends the shared BaseParams keys, empty CODE and VALUE groups, and the logger endpoint path in
 * URL.
 */
package com.dramerio.model.thridpart.logger.http;

import com.dramerio.model.thridpart.volley.BaseParams;

public interface ComParams {


    public static interface KEY extends BaseParams.KEY {

        static final String CHANNEL_INDEX = "channel_index";
        static final String CLOUD_NAME = "cloud_name";
        static final String CUTTING = "cutting";
        /**
         * Form field that ILoggerImpl.requestLogger fills with the caller's JSON log text.
         */
        static final String DATA = "data";
        static final String DEVICE_ID = "device_id";
        static final String FILE = "file";
        static final String F_NAME = "f_name";
        static final String IGNATURE = "ignature";
        static final String PFROM = "pfrom";
        static final String TYPE = "type";
        static final String USER_ID = "user_id";
    }

    public static interface CODE extends BaseParams.CODE {

    }

    public static interface VALUE {

    }

    static interface URL {
        static final String URL_LOGGER_INFO = "/act/add?";
    }
}
