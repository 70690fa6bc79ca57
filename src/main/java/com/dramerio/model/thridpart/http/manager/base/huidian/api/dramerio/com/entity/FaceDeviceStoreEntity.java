/*
 * A response model listing stores, each holding its own list of devices, with ids, alias and group
 * fields. Device entries add a selection flag and a channel getter that falls back to a default.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class FaceDeviceStoreEntity extends BaseEntity {

    public ArrayList<FaceStoreBean> data;

    public static class FaceStoreBean {
        public String store_name;
        public String store_id;

        public ArrayList<FaceDeviceBean> stores;
    }

    public static class FaceDeviceBean {
        public String device_id;
        public String alias;
        public String device_auto_id;
        /**
         * This field is private, unlike its neighbours, so code outside must read it through
         * getChannel_id and gets the fallback applied.
         */
        private String channel_id; //多路通道 加传 通道号，有的话用channel_id,没有就传 1
        public String group_id;

        public String group_type;

        public String store_id;


        /**
         * This is a primitive boolean, so it is false whenever the reply does not set it.
         */
        public boolean isSelect;

        /**
         * This returns "1" whenever TextUtil.isEmpty reports the stored channel empty. For
         * example, a device whose reply has no channel gives "1", while one with channel "3" gives
         * "3".
         */
        public String getChannel_id() {
            return TextUtil.isEmpty(channel_id)?"1":channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        /**
         * Converting a device to a string gives its alias, which is null if the reply carried
         * none.
         */
        @Override
        public String toString() {
            return alias;
        }
    }

}
