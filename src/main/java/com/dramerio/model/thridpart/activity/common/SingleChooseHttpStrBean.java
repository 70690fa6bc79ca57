/*
 * Serializable value passed between the pickers and their callers: a display name, an id string
 * and a flag saying whether it is the chosen entry.
 */
package com.dramerio.model.thridpart.activity.common;

import java.io.Serializable;

public class SingleChooseHttpStrBean implements Serializable {
    public String name;
    public boolean isChoose;
    public String id;

    @Override
    public String toString() {
        return "SingleChooseStrBean{" +
                "name='" + name + '\'' +
                ", isChoose=" + isChoose +
                ", id='" + id + '\'' +
                '}';
    }

    public SingleChooseHttpStrBean(String name, boolean isChoose, String id) {
        this.name = name;
        this.isChoose = isChoose;
        this.id = id;
    }

    /**
     * isChoose keeps Java's default false here and in the one-argument constructor, which also
     * leaves id null.
     */
    public SingleChooseHttpStrBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public SingleChooseHttpStrBean(String name) {
        this.name = name;
    }
}
