/*
 * Holds the settings list, with one MessageSettingInfo per entry giving its id, title and integer
 * status. Both classes are Serializable, so they can be written with Java serialization.
 */
package com.dramerio.model.message.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class MessageSettingsEntity extends BaseEntity implements Serializable {

    /**
     * data : [{"id":"2","title":"商户巡检","status":1}]
     */

    public List<MessageSettingInfo> data;

    public static class MessageSettingInfo implements Serializable {
        /**
         * id : 2
         * title : 商户巡检
         * status : 1
         */

        public String id;
        public String title;
        public int status;
    }

}
