/*
 * Holds one page of picture-library entries: page, page_size and total are strings beside an int
 * currentpage and a date, and list starts empty so it can be read or added to before filling.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PlatrolPlanTukuList {

    public String page;
    public String page_size;
    public String total;
    public int currentpage;
    public String date;

    public ArrayList<PlatrolPlanTukuBean> list = new ArrayList<>();

    public static class PlatrolPlanTukuBean implements Serializable {

        public String pic_id;
        public String url;
        public String create_time;
        public String store_id;
        public String store_addr;
        public String provinces;
        public boolean choose;
    }

}
