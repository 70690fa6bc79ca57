/*
 * Holds one OperatorStatisticData with four counts, all kept as strings.
 */
package com.dramerio.model.thridpart.http.manager.inspect.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class InspectOperatorStatisticEntity extends BaseEntity {
    public OperatorStatisticData data;

    /**
     * This is a non-static inner class, so an instance needs an enclosing
     * InspectOperatorStatisticEntity.
     */
    public class OperatorStatisticData {

        public String should_screenshot;
        public String has_screenshot;
        public String overdue;
        public String handled;

    }
}
