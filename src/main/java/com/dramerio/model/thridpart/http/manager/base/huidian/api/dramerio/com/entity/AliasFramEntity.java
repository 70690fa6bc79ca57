/*
 * A Gson response model whose data holds point entries, each with a point name and two ids. The
 * list starts empty rather than null.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class AliasFramEntity extends BaseEntity{
    public List<Data> data = new ArrayList<Data>();
    public class Data{
        public String point_name;
        public String b_auto_id;
        public String b_point_id;
    }
}
