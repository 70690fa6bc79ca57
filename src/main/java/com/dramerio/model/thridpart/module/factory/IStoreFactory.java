/*
 * Declares asynchronous store queries: lists by property or parent id, a map of stores, store
 * users, names by id, and stores with face devices. IStoreCallback delivers a single result.
 * IUserListCallback splits database and HTTP results and also reports HTTP failure. BaseIF carries
 * the name lookups.
 */
package com.dramerio.model.thridpart.module.factory;

import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.FaceDeviceStoreEntity;
import com.dramerio.model.thridpart.module.bean.CUserList;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.IStoreUser;
import com.dramerio.model.thridpart.volley.BaseIF;

import java.util.List;
import java.util.Map;

public interface IStoreFactory {

    public void deliveryStoreProperty(String strProperty, IStoreCallback<List<IStoreList>> iStoreCallback);

    public void deliveryStoreList(String parent_id, IStoreCallback<List<IStoreList>> iStoreCallback);

    /**
     * Unlike the parent_id overloads, this delivers a Map keyed by String instead of a List.
     */
    public void deliveryStoreList(IStoreCallback<Map<String, IStoreList>> iStoreCallback);

    public void deliveryStoreListHasPermission(String parent_id, IStoreCallback<List<IStoreList>> iStoreCallback);

    /**
     * Its callback is an IUserListCallback, but the delivered type is IStoreList rather than a
     * user list.
     */
    public void deliveryStoreUser(String store_id, IUserListCallback<IStoreList> iStoreCallback);
    public void deliveryStoreUserList(IUserListCallback<List<CUserList>> iStoreCallback);

    public void deliveryStoreUserList(String store_id, IUserListCallback<List<IStoreUser>> iStoreCallback);

    /**
     * 根据门店id 查询门店name
     * @param store_id  门店id
     * @param call  门店name 回调
     */
    void queryStoreNameByStoreId(String store_id, BaseIF<String> call);

    /**
     * 根据门店id列表 查询门店id对应的名称回调
     * @param store_ids
     * @param call
     */
    void queryStoreNamesByStoreIds(List<String> store_ids, BaseIF<Map<String, String>> call);

    /**
     * 人脸设备门店列表
     * @param iStoreCallback
     */
    public void requestFaceStoreList(IStoreCallback<List<FaceDeviceStoreEntity.FaceStoreBean>> iStoreCallback);
}
