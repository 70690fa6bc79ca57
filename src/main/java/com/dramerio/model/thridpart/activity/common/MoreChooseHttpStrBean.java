/*
 * Serializable row model sent through intent extras, holding a display name, an id, an optional
 * value_type and an isChoose flag that the activity and adapter change in place on shared
 * instances.
 */
package com.dramerio.model.thridpart.activity.common;

import java.io.Serializable;

public class MoreChooseHttpStrBean implements Serializable {
    /**
     * Mutable choice state; toString reports it along with name and id.
     */
    public boolean isChoose;
    public String name;

    public String id;
    public String value_type;

    public MoreChooseHttpStrBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public MoreChooseHttpStrBean(String name, String id, String value_type) {
        this.name = name;
        this.id = id;
        this.value_type = value_type;
    }

    public MoreChooseHttpStrBean(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "SingleChooseStrBean{" +
                "name='" + name + '\'' +
                ", isChoose=" + isChoose +
                ", id='" + id + '\'' +
                '}';
    }
}
