/*
 * Click callbacks for a store layer list; LevelContentRow reports taps on a row or its name
 * through onLayerClick with the row's layer bean.
 */
package com.dramerio.view.adapter.store.listener;

import com.dramerio.model.thridpart.http.manager.store.entity.StoreLayer;

import java.util.ArrayList;

public interface OnStoreItemClickListener {
    void onCall(ArrayList<String> list);
    void onLayerClick(StoreLayer.Data.LayersBean bean);
    void onItemVideoClick(String groupId);
    void onItemDataClick(String groupId);
    void onCollect(String groupId, boolean isCollect);
}
