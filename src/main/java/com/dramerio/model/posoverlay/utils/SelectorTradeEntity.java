/*
 * Pairs a copied list of stores with a PosOverlayBindEntity in one Serializable object. The copy
 * is shallow, so the store objects are shared with the caller. The stores and the binding entity
 * must themselves be serializable for the object to serialize.
 */
package com.dramerio.model.posoverlay.utils;

import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayBindEntity;
import com.dramerio.model.thridpart.module.bean.IStoreList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectorTradeEntity implements Serializable {
    public List<IStoreList> mStoreList;
    public PosOverlayBindEntity mBindingEntity;

    public SelectorTradeEntity(List<IStoreList> list, PosOverlayBindEntity bindEntity) {
        mStoreList = new ArrayList<IStoreList>();
        mStoreList.clear();
        mStoreList.addAll(list);
        mBindingEntity = bindEntity;
    }
}
