/*
 * Bundles a live token part, a back token part, the channel they belong to and a customer string
 * into one object. Each part is set separately and nothing checks that all of them are present, so
 * any getter returns null until its setter has run. The channel is written by setChannel and read
 * back by getStoreChannel.
 */
package com.dramerio.model.store.db.bean;

import com.dramerio.model.thridpart.module.bean.IStoreChannel;

public class CStoreToken implements IStoreToken {
    private IStoreTokenLive mIStoreTokenLive;
    private IStoreTokenBack mIStoreTokenBack;
    private IStoreChannel iStoreChannel;
    private String customer;

    @Override
    public void setLive(IStoreTokenLive live) {
        mIStoreTokenLive = live;
    }

    @Override
    public IStoreTokenLive getLive() {
        return mIStoreTokenLive;
    }

    @Override
    public void setChannel(IStoreChannel channel) {
        iStoreChannel = channel;
    }

    @Override
    public IStoreChannel getStoreChannel() {
        return iStoreChannel;
    }

    @Override
    public void setBack(IStoreTokenBack back) {
        mIStoreTokenBack = back;
    }

    @Override
    public IStoreTokenBack getBack() {
        return mIStoreTokenBack;
    }

    @Override
    public String getCustomer() {
        return customer;
    }

    @Override
    public void setCustomer(String customer) {
        this.customer = customer;
    }
}
