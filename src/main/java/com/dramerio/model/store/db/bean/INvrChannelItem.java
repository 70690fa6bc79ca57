/*
 * Describes one channel item whose bound and open flags are set as strings but read as booleans,
 * so each implementation decides which strings mean true. Extending Parcelable lets items be
 * passed in Android bundles and intents.
 */
package com.dramerio.model.store.db.bean;

import android.os.Parcelable;

public interface INvrChannelItem extends Parcelable {

    void setChannelID(String id);
    String getChannelID();
    void setAlias(String alias);
    String getAlias();
    void setIsBind(String isBind);
    boolean isBind();
    void setIsOpen(String isOpen);
    boolean isOpen();
    void setPropertyID(String pid);
    String getPropertyID();
    void setUploadRate(String rate);
    String getUploadRate();
    void setBindDeviceID(String id);
    String getBindDeviceID();
    void setSn(String sn);
    String getSn();


}
