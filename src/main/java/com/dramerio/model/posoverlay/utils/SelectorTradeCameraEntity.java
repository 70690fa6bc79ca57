/*
 * Bundles a list of store channels with a PosTrade so both can travel as one Serializable object.
 * The constructor copies the list into its own ArrayList. Serializing still needs the channel and
 * trade objects themselves to be serializable.
 */
package com.dramerio.model.posoverlay.utils;

import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTrade;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectorTradeCameraEntity implements Serializable{
    public List<IStoreChannel> mChannelList;
    public PosTrade mTrade;

    public SelectorTradeCameraEntity(List<IStoreChannel> list, PosTrade t) {
        mChannelList = new ArrayList<IStoreChannel>();
        mChannelList.clear();
        mChannelList.addAll(list);
        mTrade = t;
    }
}
