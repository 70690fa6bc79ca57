/*
 * Lists pictures tied to devices: each entry holds a device_id, a pic_path, a create_time string
 * and a b_auto_id, with accessors that store and return values unchanged.
 */
package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class StoreDevicePictureEntity extends BaseEntity {


    private List<StoreDevicePicture> data;

    public List<StoreDevicePicture> getData() {
        return data;
    }

    public void setData(List<StoreDevicePicture> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so creating one in code needs an enclosing StoreDevicePictureEntity.
     */
    public class StoreDevicePicture {
        private String device_id;
        private String pic_path;
        private String create_time;
        /**
         * b_auto_id matches the parameter name of IStoreInfoDao.deletePicture.
         */
        private String b_auto_id;


        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getB_auto_id() {
            return b_auto_id;
        }

        public void setB_auto_id(String b_auto_id) {
            this.b_auto_id = b_auto_id;
        }
    }

}
