/*
 * Response model whose data payload carries a list of file URL strings.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class BatchSignedEntity extends BaseEntity {
    public BatchSignedData data;
    public class BatchSignedData{
        public List<String> files_url;
    }
}
