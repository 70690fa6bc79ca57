/*
 * Gson target for the module-order reply: a list of module types, each with its type id, name,
 * sort value and the ModuleOrderBean entries under it.
 */
package com.dramerio.model.permission.http.bean;

import com.dramerio.model.permission.db.bean.ModuleOrderBean;
import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class ModuleOrderListEntity extends BaseEntity {

    public ArrayList<ModuleItem> data;

    public class ModuleItem{
        public String widget_type_id;
        public String type_name;
        public String sort;
        public ArrayList<ModuleOrderBean> detail;
    }
}
