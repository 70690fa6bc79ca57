/*
 * Callbacks for store, trend and distribution clicks, and for sort condition and sort type
 * choices.
 */
package com.dramerio.model.traffic.listener;

public interface TrafficStatisticsListener {
    void onAllStoreClick();

    void onTrendClick();

    void onDistributionClick();

    void onSortCondition(int sort_condition);

    void onSortTypeClick(int sort_type);
}
