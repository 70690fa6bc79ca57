/*
 * Models the patrol picture list response as a BaseEntity carrying a data list. Each entry adds
 * image, storage, store, alias and time fields to the inherited device and channel ids. Gson fills
 * the fields by matching JSON keys to field names, so these snake_case names must match the
 * response.
 */
package com.dramerio.model.shake.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class ShakePicsEntity extends BaseEntity {

    /**
     * Stays null when the response has no data key; ComParams.KEY.DATA names the same key.
     */
    private List<ShakePics> data;
    /**
     * Device and channel ids come from ShakePicsData, so the fields below hold only image,
     * storage, store, alias and time values.
     */
    public class ShakePics extends ShakePicsData {

        private String image_name;
        private String image_size;
        private String cloud_storage_path;
        private String cloud_storage_type;
        private String store_id;
        private String alias;
        private String excute_time;
        private String upload_start_time;
        private String upload_end_time;

        public String getImage_name() {
            return image_name;
        }

        public void setImage_name(String image_name) {
            this.image_name = image_name;
        }

        public String getImage_size() {
            return image_size;
        }

        public void setImage_size(String image_size) {
            this.image_size = image_size;
        }

        public String getCloud_storage_path() {
            return cloud_storage_path;
        }

        public void setCloud_storage_path(String cloud_storage_path) {
            this.cloud_storage_path = cloud_storage_path;
        }

        public String getCloud_storage_type() {
            return cloud_storage_type;
        }

        public void setCloud_storage_type(String cloud_storage_type) {
            this.cloud_storage_type = cloud_storage_type;
        }

        public String getExcute_time() {
            return excute_time;
        }

        public void setExcute_time(String excute_time) {
            this.excute_time = excute_time;
        }

        public String getUpload_start_time() {
            return upload_start_time;
        }

        public void setUpload_start_time(String upload_start_time) {
            this.upload_start_time = upload_start_time;
        }

        public String getUpload_end_time() {
            return upload_end_time;
        }

        public void setUpload_end_time(String upload_end_time) {
            this.upload_end_time = upload_end_time;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getUrl() {
            return "http://" + cloud_storage_path + "/" + image_name;
        }

    }

    /**
     * Returns null when data was never set or parsed.
     */
    public List<ShakePics> getData() {
        return data;
    }

    public void setData(List<ShakePics> data) {
        this.data = data;
    }
}
