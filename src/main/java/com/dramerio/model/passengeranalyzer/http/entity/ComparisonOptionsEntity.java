/*
 * Serializable pair of ids and names for a left and right comparison; type starts at 1.
 */
package com.dramerio.model.passengeranalyzer.http.entity;

import java.io.Serializable;

public class ComparisonOptionsEntity implements Serializable {
    public int type = 1;
    public String id_left;//门店ID、左边的
    public String id_right;//门店ID、右边的
    public String name_left;//名称、左边的
    public String name_right;//名称、右边的
}
