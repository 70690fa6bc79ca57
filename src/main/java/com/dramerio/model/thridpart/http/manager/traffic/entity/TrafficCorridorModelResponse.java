/*
 * Holds the passage mode flag for a device; besides BaseEntity's fields it carries its own error
 * and reason, with switchVal inside data.
 */
package com.dramerio.model.thridpart.http.manager.traffic.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

/**
 * 设备是否为通道模式：error 为 "0" 成功，switchVal 为 "1" 表示开启
 */
public class TrafficCorridorModelResponse extends BaseEntity {
    public String error;
    public String reason;
    public Data data;

    public String getError() {
        return error;
    }

    public String getReason() {
        return reason;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public String switchVal;

        public String getSwitchVal() {
            return switchVal;
        }
    }
}
