/*
 * Click callbacks for the video store list; StoreVideoAdapter hands one instance to its filter and
 * content rows, and LevelTitleRow reports title taps through onLayerClick.
 */
package com.dramerio.view.adapter.store.listener;

import com.dramerio.model.thridpart.http.manager.store.entity.StoreLayer;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;

import java.util.ArrayList;

public interface OnStoreVideoItemClickListener {
    void onCall(ArrayList<String> list);
    void onLayerClick(String id, String name);
    void onFourDeviceVideoClick(StoreLayer.Data.StoresBean bean);
    void onAllLevelClick();
    void onAllStateClick();
    void onItemVideoClick(String groupId);
    void onDeviceVideoClick(IStoreChannel bean, ArrayList<String> list, String name);
    void onCollect(String groupId, boolean isCollect);
}
