/*
 * Serializable list of id and alias pairs. Both classes implement Serializable, so an instance can
 * be put into an Intent extra.
 */
package com.dramerio.model.wechatvip.http.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseListEntity implements Serializable {

    public List<Obj> list = new ArrayList<>();

    public static class Obj implements Serializable {
        public Obj(String id, String alias) {
            this.id = id;
            this.alias = alias;
        }

        public String id;
        public String alias;
    }
}
