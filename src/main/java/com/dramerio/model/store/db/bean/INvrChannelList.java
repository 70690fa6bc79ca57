/*
 * Describes a device's channel list: device identity fields plus channel items added one at a time
 * and returned as a list. sort takes no arguments, so the ordering rule belongs to the
 * implementation.
 */
package com.dramerio.model.store.db.bean;

import java.util.List;

public interface INvrChannelList{
    void setType(String type);
    String getType();
    void setStoreID(String id);
    String getStoreID();
    void setDeviceID(String id);
    String getDeviceID();
    void setSn(String sn);
    String getSn();
    void setModel(String model);
    String getModel();
    void addNvrChannel(INvrChannelItem channelItem);
    List<INvrChannelItem> getChannelList();
    void sort();
}
