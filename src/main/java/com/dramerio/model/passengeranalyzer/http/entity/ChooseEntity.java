/*
 * A mutable holder for one chosen comparison target; all fields are public, and the no-argument
 * constructor leaves them null and 0.
 */
package com.dramerio.model.passengeranalyzer.http.entity;

/**
 * 对比选项中选中的一项：type 1 门店，2 设备
 */
public class ChooseEntity {
    public String id;
    public String name;
    public int type;

    public ChooseEntity() {
    }

    public ChooseEntity(String id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }
}
