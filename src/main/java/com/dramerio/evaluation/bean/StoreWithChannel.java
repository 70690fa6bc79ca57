/*
 * Groups a store's name and id with its IStoreChannel list, which starts empty rather than null.
 */
package com.dramerio.evaluation.bean;

import com.dramerio.model.thridpart.module.bean.IStoreChannel;

import java.util.ArrayList;
import java.util.List;

public class StoreWithChannel {
    public List<IStoreChannel> channels = new ArrayList<>();
    public String storeName;
    public String storeId;
}
