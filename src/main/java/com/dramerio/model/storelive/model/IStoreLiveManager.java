/*
 * Contract for the store-live operations: list, add, edit, delete, share and status change. Each
 * operation reports through its own callback rather than a return value. Add and edit take the
 * same store, device, channel and alias arguments. Delete, share and status are keyed by a record
 * id. Only the list callback is typed with data; the others are typed Void.
 */
package com.dramerio.model.storelive.model;

import com.dramerio.model.storelive.http.entity.StoreLiveListEntity;
import com.dramerio.model.storelive.model.interf.IStoreLiveAddCallback;
import com.dramerio.model.storelive.model.interf.IStoreLiveDelCallback;
import com.dramerio.model.storelive.model.interf.IStoreLiveEditCallback;
import com.dramerio.model.storelive.model.interf.IStoreLiveListCallback;
import com.dramerio.model.storelive.model.interf.IStoreLiveShareCallback;
import com.dramerio.model.storelive.model.interf.IStoreLiveStatusCallback;

public interface IStoreLiveManager {

    void requestStoreLiveList(final IStoreLiveListCallback<StoreLiveListEntity> callback);

    void requestStoreLiveAdd(String storeId, String storeName, String deviceAutoId, String channelId, String alias, final IStoreLiveAddCallback<Void> callback);

    /**
     * id names the record to change; the remaining arguments match requestStoreLiveAdd.
     */
    void requestStoreLiveEdit(String id, String storeId, String storeName, String deviceAutoId, String channelId, String alias, final IStoreLiveEditCallback<Void> callback);

    void requestStoreLiveDel(String id, final IStoreLiveDelCallback<Void> callback);

    void requestStoreLiveShare(String id, final IStoreLiveShareCallback<Void> callback);

    void requestStoreLiveStatus(String id, String status, final IStoreLiveStatusCallback<Void> callback);

}
