/*
 * Holds the result of collecting pictures: data.add lists pairs of a collection_id and a picture
 * id.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class PicCollectEntity extends BaseEntity {

    public Data data;

    public static class Data {
        public ArrayList<Add> add;
    }

    public static class Add {
        public String collection_id;
        public String id;
    }

}
