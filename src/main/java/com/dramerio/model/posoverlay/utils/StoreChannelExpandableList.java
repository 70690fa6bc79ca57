/*
 * Groups one store's channels under its storeId for the store adapters. The channel list is copied
 * into a new ArrayList. overlayNum starts at 0 until a caller sets it, and PosOverlayStoresAdapter
 * shows it in the group header.
 */
package com.dramerio.model.posoverlay.utils;

import com.dramerio.model.thridpart.module.bean.IStoreChannel;

import java.util.ArrayList;
import java.util.List;

public class StoreChannelExpandableList {
    public String storeId;
    public List<IStoreChannel> channels;
    public int overlayNum;

    public StoreChannelExpandableList(String storeId, List<IStoreChannel> list) {
        this.channels = new ArrayList<IStoreChannel>();
        this.overlayNum = 0;
        this.storeId = storeId;
        this.channels.clear();
        this.channels.addAll(list);
    }
}
