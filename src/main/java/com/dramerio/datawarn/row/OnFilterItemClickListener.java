package com.dramerio.datawarn.row;

import com.dramerio.model.thridpart.http.manager.datawarn.entity.WarnMainEntity;

/**
 * Forwards taps to the screen: the item is passed for a list row, while the filter bar sends a
 * separate call for each of its three buttons.
 */
public interface OnFilterItemClickListener {
    void onAdapterItemClick(WarnMainEntity.ItemBean item);

    void onFilterTimeClick();

    void onFilterStoreClick();

    void onFilterTypeClick();
}
