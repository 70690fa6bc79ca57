/*
 * Response entity whose data lists picture-recognition switches, each given as an integer type and
 * an integer status. This class gives neither code a meaning.
 */
package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.util.List;

/**
 * 图片智能识别开关状态
 */
public class IntelligentStatusEntity extends BaseEntity {
    public List<IntelligentStatus> data;

    public List<IntelligentStatus> getData() {
        return data;
    }

    public static class IntelligentStatus {
        public int type;
        public int status;

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }
    }
}
