/*
 * Holds a device check-up result: data carries the current and offered version, a needUpdate flag,
 * and the file's url, hash, algorithm and size, all as public fields.
 */
package com.dramerio.model.thridpart.http.manager.device.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;

public class CheckUpEntity extends BaseEntity implements Serializable {
    public upInfo data;
    public class upInfo implements Serializable{
        public String algorithm;
        public String currentVersion;
        public int needUpdate;
        public String updateVersion;
        public String file_url;
        public String file_hash;
        public int file_size;
    }
}
