/*
 * Response model listing templates, each with an ID, a title and a value type. Data and Item are
 * non-static inner classes, so each instance needs an enclosing EvaluationFreeEntity.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class EvaluationFreeEntity extends BaseEntity {
    public Data data;

    public class Data {
        public List<Item> items;
    }

    public class Item {
        public String templates_id;// 模板ID
        public String value_type;// 模板类型  0：百分制 1：正常 2：红线
        public String title;// 模板名称
    }
}
