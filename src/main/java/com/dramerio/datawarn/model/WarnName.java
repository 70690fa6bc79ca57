package com.dramerio.datawarn.model;

/**
 * One selectable name entry; NameAdapter flips isChoose on tap and collects the ids of chosen
 * entries.
 */
public class WarnName {
    public String id;
    public String name;
    public boolean isChoose;
    public WarnName(String id, String name, boolean isChoose){
        this.id = id;
        this.name = name;
        this.isChoose = isChoose;
    }
}
