/*
 * Same shape as AudioTransferEntity: data holds one status string and no other field.
 */
package com.dramerio.model.thridpart.http.manager.huiting.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class AudioTransferStatusEntity extends BaseEntity {
    public AudioTransferStatusData data;

    public static class AudioTransferStatusData {
        public String status;
    }
}
