/*
 * Holds one NVR device's identifying fields and its channels, which addNvrChannel collects in the
 * order they arrive. sort reorders that same list in place by numeric channel id, so any caller
 * already holding the list from getChannelList sees the new order.
 */
package com.dramerio.model.store.db.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * NVR 设备及其通道；sort 按通道号从小到大
 */
public class CNvrChannelList implements INvrChannelList {
    private String type;
    private String store_id;
    private String device_id;
    private String sn;
    private String model;
    private List<INvrChannelItem> channel_list = new ArrayList<>();

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setStoreID(String id) {
        this.store_id = id;
    }

    @Override
    public String getStoreID() {
        return store_id;
    }

    @Override
    public void setDeviceID(String id) {
        this.device_id = id;
    }

    @Override
    public String getDeviceID() {
        return device_id;
    }

    @Override
    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public String getSn() {
        return sn;
    }

    @Override
    public void setModel(String model) {
        this.model = model;
    }

    @Override
    public String getModel() {
        return model;
    }

    @Override
    public void addNvrChannel(INvrChannelItem channelItem) {
        channel_list.add(channelItem);
    }

    @Override
    public List<INvrChannelItem> getChannelList() {
        return channel_list;
    }

    @Override
    public void sort() {
        // Channel ids are compared as numbers, not strings: ids 10, 2 and x come out as 2, 10, x.
        // Collections.sort is stable, so channels with equal values keep the order they were added
        // in.
        Collections.sort(channel_list, (a, b) -> Long.compare(number(a.getChannelID()), number(b.getChannelID())));
    }

    /**
     * Any id that does not parse as a long, null included, maps to Long.MAX_VALUE, so those
     * channels sort after every numeric one.
     */
    private static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return Long.MAX_VALUE;
        }
    }
}
