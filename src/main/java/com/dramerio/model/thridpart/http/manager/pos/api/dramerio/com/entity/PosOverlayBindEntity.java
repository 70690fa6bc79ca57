/*
 * Holds binding records grouped by store: data is a list of Obj, each a store_id with its own
 * Bindings list. Every class here is Serializable, so the whole tree can go through Java
 * serialization.
 */
package com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PosOverlayBindEntity extends BaseEntity implements Serializable {
    /**
     * Both lists start empty rather than null when an entity is built in code.
     */
    public List<Obj> data = new ArrayList<>();

    public static class Bindings implements Serializable {
        public String id;
        public String user_id;
        public String store_id;
        public String pos_device_id;
        public String channel_id;
        public String camera_device_id;
        public String b_auto_id;
        public String create_time;
        public String last_update_time;
        public String alias;
    }

    public static class Obj implements Serializable {
        public String store_id;
        public List<Bindings> bindings = new ArrayList<>();
    }
}
