/*
 * Models a response whose data holds a single status string and nothing else.
 */
package com.dramerio.model.thridpart.http.manager.huiting.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class AudioTransferEntity extends BaseEntity {
    public AudioTransferData data;

    public static class AudioTransferData{
        public String status;
    }
}
