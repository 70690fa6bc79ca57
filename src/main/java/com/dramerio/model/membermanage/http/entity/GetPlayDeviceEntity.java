/*
 * Response holding one GetPlayDeviceBean that carries a device identifier and a channel
 * identifier, both as strings.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class GetPlayDeviceEntity extends BaseEntity {


    /**
     "data": {
     "play_device_auto_id": "96BB9D4DED",//报警的设备id
     "play_channel_id": "4"  后续预览转发摄像机id使用//报警通道id
     }*/

    public GetPlayDeviceBean data;

    public class GetPlayDeviceBean {

        public String play_device_auto_id;
        public String play_channel_id;

    }
}
