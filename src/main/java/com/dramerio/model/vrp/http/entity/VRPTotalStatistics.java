/*
 * Response entity with an overall total count and handled count, exposed by getters only.
 */
package com.dramerio.model.vrp.http.entity;

/**
 * 全部事件数及已处理数
 */
public class VRPTotalStatistics {
    private int total_count;
    private int handle_count;

    public int getTotal_count() {
        return total_count;
    }

    public int getHandle_count() {
        return handle_count;
    }
}
