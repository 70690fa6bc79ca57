/*
 * Wraps an upgrade check response: the inherited BaseEntity part plus a data object with the
 * version, strategy, message and link.
 */
package com.dramerio.model.user.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.io.Serializable;

/**
 * 版本升级信息：strategy 为 0 不升级，1 强制升级，其他为可选升级
 */
public class AppUpgradeEntity extends BaseEntity {
    public AppUpgrade data;

    public AppUpgrade getData() {
        return data;
    }

    public static class AppUpgrade implements Serializable {
        public String version;
        /**
         * This is a string, so the strategy cases from the class comment are compared as text,
         * such as "0" and "1".
         */
        public String strategy;
        public String info;
        public String link;

        public String getVersion() {
            return version;
        }

        public String getStrategy() {
            return strategy;
        }

        public String getInfo() {
            return info;
        }

        public String getLink() {
            return link;
        }
    }
}
