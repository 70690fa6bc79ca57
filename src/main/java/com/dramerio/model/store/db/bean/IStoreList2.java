/*
 * Extends the third-party store list interface with accessors for the store's channel list;
 * CStoreList implements it.
 */
package com.dramerio.model.store.db.bean;

import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.module.bean.IStoreList;

import java.util.List;

public interface IStoreList2 extends IStoreList{
    void setChannelList(List<IStoreChannel> list);
    List<IStoreChannel> getChannelList();
}
