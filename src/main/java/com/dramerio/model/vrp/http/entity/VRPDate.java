/*
 * Payload of the VRP reply: per-property statistics plus overall totals, filled by Gson from
 * matching field names.
 */
package com.dramerio.model.vrp.http.entity;

import java.util.List;

public class VRPDate {
    public List<VRPProperty> property_statistics;
    public VRPTotalStatistics total_statistics;
}
