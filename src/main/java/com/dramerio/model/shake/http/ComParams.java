/*
 * Groups the shake module's response code and key constants, adding the data key and the patrol
 * picture list path.
 */
package com.dramerio.model.shake.http;

public interface ComParams {

    interface CODE extends com.dramerio.model.thridpart.volley.BaseParams.CODE {
    }

    interface KEY extends com.dramerio.model.thridpart.volley.BaseParams.KEY {
        String DATA = "data";
    }

    interface URL {
        String URL_SHAKE_PICS = "/store/patrol_stores?";
    }
}
