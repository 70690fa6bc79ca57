/*
 * Describes one channel by its ID, its name and a bound flag, each with a setter and a matching
 * getter.
 */
package com.dramerio.model.store.db.bean;

public interface IDeviceNvrChannel {
    public void setChannelID(String id);
    public String getChannelID();
    public void setChannelName(String name);
    public String getChannelName();
    public void setBindChannel(boolean isBindChannel);
    public boolean isBindChannel();
}
