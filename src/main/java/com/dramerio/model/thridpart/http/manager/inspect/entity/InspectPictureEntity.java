/*
 * Holds one page of pictures in piclist, together with paging fields and a date kept as strings.
 * Unlike the other entities here, it does not extend BaseEntity.
 */
package com.dramerio.model.thridpart.http.manager.inspect.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class InspectPictureEntity {

    /**
     * Starts as an empty list, so it is non-null unless it is reassigned.
     */
    public ArrayList<PictureData> piclist=new ArrayList<PictureData>();
    public String current_count;
    public Object prev_page;
    public String page_count;
    public String next_page;
    public String current_page;
    public String total_count;
    public String date;

    public  static class PictureData implements Serializable {
        public String url;
        public String date;
        /**
         * An untyped slot that is filled through setObject.
         */
        public Object obj;

        public void setObject(Object obj) {
            this.obj = obj;
        }

    }

}
