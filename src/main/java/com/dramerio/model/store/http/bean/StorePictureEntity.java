/*
 * Holds a list of stores under a BaseEntity response, each store being an id with an array of
 * picture strings. The accessors only store and return values.
 */
package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class StorePictureEntity extends BaseEntity
{
    private List<StorePicture> data;

    public List<StorePicture> getData() {
        return data;
    }

    public void setData(List<StorePicture> data) {
        this.data = data;
    }

    public class StorePicture
    {
        private String store_id;

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String[] getPic_list() {
            return pic_list;
        }

        public void setPic_list(String[] pic_list) {
            this.pic_list = pic_list;
        }

        /**
         * The getter returns the same array reference, so changes a caller makes to it show up in
         * this object.
         */
        private String[] pic_list;


    }

}
