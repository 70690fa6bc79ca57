/*
 * Describes a back token for a device channel. The channel ID goes in as a string but comes out as
 * an int, so implementations must parse it.
 */
package com.dramerio.model.store.db.bean;

public interface IStoreTokenBack {
    void setDeviceToken(String token);

    String getDeviceToken();

    void setDeviceID(String id);

    String getDeviceID();

    void setDevice_auto_id(String device_auto_id);

    String getDevice_auto_id();

    void setChannelID(String id);

    int getChannelID();

    void setPlayType(String type);

    String getPlayType();
}
