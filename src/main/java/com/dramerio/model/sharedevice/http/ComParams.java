/*
 * Names the query keys and endpoint paths for share-device requests. HttpUrlBuilder appends each
 * path to the service host and adds these keys as parameters.
 */
package com.dramerio.model.sharedevice.http;

import com.dramerio.model.thridpart.volley.BaseParams;

public class ComParams {

    public interface KEY extends BaseParams.KEY {
        String store_id = "store_id";
        String device_auto_id = "device_auto_id";
        /**
         * The constant name differs from the key sent: the server sees alias.
         */
        String device_alias = "alias";
    }

    public interface CODE extends BaseParams.CODE {


    }

    public interface URL {
        String URL_Sharedevice_LIST = "/device/share_apply_list?";
        String URL_Sharecheckdevice = "/device/share_check_device?";
        String URL_Sharedeviceadd = "/device/share_apply";
        String URL_Shareapplystatus ="/device/share_apply_status";

    }


}
