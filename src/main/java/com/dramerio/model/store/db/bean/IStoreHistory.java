package com.dramerio.model.store.db.bean;

/**
 * Describes one history entry for a store channel: store, channel and device IDs, names, an image
 * path, the last save time and an online flag. getModuleKey has no setter, so each implementation
 * supplies its own key.
 */
public interface IStoreHistory {
    String getModuleKey();
    void setStoreID(String id);
    String getStoreID();
    void setChannelID(String id);
    String getChannelID();
    void setDeviceAutoID(String id);
    String getDeviceAutoID();
    void setStoreName(String name);
    String getStoreName();
    void setStoreImage(String path);
    String getStoreImage();
    void setPropertyName(String name);
    String getPropertyName();
    void setLastSaveTime(String lastSaveTime);
    String getLastSaveTime();
    void setIsOnLine(boolean isOnLine);
    boolean isOnLine();
}
