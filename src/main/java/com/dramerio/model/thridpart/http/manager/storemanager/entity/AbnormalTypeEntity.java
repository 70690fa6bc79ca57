/*
 * Parsed list of abnormal types. select is transient, so neither Java serialization nor Gson by
 * default carries it, and it starts false after parsing.
 */
package com.dramerio.model.thridpart.http.manager.storemanager.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class AbnormalTypeEntity extends BaseEntity {
    public List<AbnormalTypeItem> data;

    public static class AbnormalTypeItem implements Serializable {
        public String abnormal_type;
        public String type_name;

        public transient boolean select;
    }
}
