/*
 * Describes one device and its channels: data holds the device's id, type, sn, store_id and model
 * plus channel_list, and each NvrChannelList entry records one channel's id, alias, binding state,
 * publish state, property and upload_rate. All values are strings and the accessors pass them
 * through unchanged, so unset values read as null.
 */
package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;


public class NvrChannelListEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data and the NvrChannelList nested in it are both non-static, so an NvrChannelList can only
     * be created through a Data instance, which itself needs an enclosing NvrChannelListEntity.
     */
    public class Data {
        private String device_id;
        private String type;
        private String sn;
        private String store_id;
        private String model;
        /**
         * May be null; nothing here substitutes an empty list, so callers should check before
         * iterating.
         */
        private List<NvrChannelList> channel_list;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public List<NvrChannelList> getChannel_list() {
            return channel_list;
        }

        public void setChannel_list(List<NvrChannelList> channel_list) {
            this.channel_list = channel_list;
        }

        public class NvrChannelList {
            private String channel_id;
            private String alias;
            /**
             * is_bind and is_publish are Strings, not booleans, so tests against them are text
             * comparisons rather than boolean checks.
             */
            private String is_bind;
            private String is_publish;
            /**
             * bind_sn and bind_device_id match the parameter names of IStoreInfoDao.deviceBind and
             * deviceUnBind respectively.
             */
            private String bind_sn;
            private String bind_device_id;
            /**
             * property_id pairs with the propertyId argument of IStoreInfoDao.channelPublish and
             * channelEdit.
             */
            private String property_id;
            private String upload_rate;

            public String getChannel_id() {
                return channel_id;
            }

            public void setChannel_id(String channel_id) {
                this.channel_id = channel_id;
            }

            public String getIs_bind() {
                return is_bind;
            }

            public void setIs_bind(String is_bind) {
                this.is_bind = is_bind;
            }

            public String getIs_publish() {
                return is_publish;
            }

            public void setIs_publish(String is_publish) {
                this.is_publish = is_publish;
            }

            public String getBind_sn() {
                return bind_sn;
            }

            public void setBind_sn(String bind_sn) {
                this.bind_sn = bind_sn;
            }

            public String getBind_device_id() {
                return bind_device_id;
            }

            public void setBind_device_id(String bind_device_id) {
                this.bind_device_id = bind_device_id;
            }

            public String getProperty_id() {
                return property_id;
            }

            public void setProperty_id(String property_id) {
                this.property_id = property_id;
            }

            public String getAlias() {
                return alias;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            public String getUpload_rate() {
                return upload_rate;
            }

            public void setUpload_rate(String upload_rate) {
                this.upload_rate = upload_rate;
            }
        }
    }
}
