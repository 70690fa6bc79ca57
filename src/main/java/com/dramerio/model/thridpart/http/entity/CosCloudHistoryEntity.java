/*
 * Response listing cloud records, each with start and end values held as longs and an upload-info
 * string.
 */
package com.dramerio.model.thridpart.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class CosCloudHistoryEntity extends BaseEntity {
    public List<Cloud> data;

    public class Cloud {
        public long start_utc;
        public long end_utc;
        public String uploadinfo;
    }
}
