/*
 * Selectable entry that is either a store or a device channel. The constructor used decides which,
 * and toString shows the store name for a store and the device name otherwise. isSelect always
 * starts false.
 */
package com.dramerio.model.thridpart.http.entity;

import java.io.Serializable;

public class StoreChannelBean implements Serializable {
    public String store_id;
    public String store_name;
    public String device_auto_id;
    public String devcie_name;
    public String channel_id;
    public boolean isSelect;

    /**
     * Set only by the constructors and has no setter, so an entry never changes between store and
     * channel.
     */
    private boolean isStore;

    public StoreChannelBean(String store_id, String device_auto_id,
                            String channel_id, String store_name, String devcie_name) {
        this.store_id = store_id;
        this.device_auto_id = device_auto_id;
        this.channel_id = channel_id;
        this.store_name = store_name;
        this.devcie_name = devcie_name;
        this.isStore = false;

        this.isSelect = false;
    }

    /**
     * The store id and name are set to empty strings rather than left null.
     */
    public StoreChannelBean(String device_auto_id, String channel_id, String devcie_name) {
        this.device_auto_id = device_auto_id;
        this.channel_id = channel_id;
        this.devcie_name = devcie_name;
        this.store_id = "";
        this.store_name = "";
        this.isStore = false;

        this.isSelect = false;
    }

    /**
     * The device and channel fields stay null here, which is harmless because toString uses
     * store_name for a store entry.
     */
    public StoreChannelBean(String store_id, String store_name) {
        this.store_id = store_id;
        this.store_name = store_name;
        this.isStore = true;

        this.isSelect = false;
    }

    public boolean isStore() {
        return isStore;
    }

    @Override
    public String toString() {
        return isStore ? store_name : devcie_name;
    }
}
