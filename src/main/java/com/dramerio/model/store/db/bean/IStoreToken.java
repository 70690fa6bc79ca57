/*
 * Combines a live part, a back part, a channel and a customer string into one token. setChannel
 * and getStoreChannel form one pair despite their different names.
 */
package com.dramerio.model.store.db.bean;

import com.dramerio.model.thridpart.module.bean.IStoreChannel;

public interface IStoreToken {
    void setLive(IStoreTokenLive live);

    IStoreTokenLive getLive();

    void setChannel(IStoreChannel channel);

    IStoreChannel getStoreChannel();

    void setBack(IStoreTokenBack back);

    IStoreTokenBack getBack();

    String getCustomer();

    void setCustomer(String customer);
}
