/*
 * Titled group of per-plate rows that the UI can expand or collapse; extend starts true, so each
 * group starts out expanded.
 */
package com.dramerio.model.traffic.utils;

import java.util.ArrayList;

public class DetailData {
    public String title;
    public String size;
    public boolean extend = true;  //展开/收起
    public ArrayList<Detail> list = new ArrayList<>();  //具体数据

    public static class Detail {
        public String time;      //次数
        public String first;     //首次
        public String many;      //多次
        public String car;       //车牌
        public String title;
    }
}
