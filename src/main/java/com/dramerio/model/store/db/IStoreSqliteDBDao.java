/*
 * Declares the store data operations. Lookups return a store's name, phone, owner or collected
 * state by id, and store lists filtered by property, area, channel, permission or search text.
 * Writes replace or update store lists, collect flags, browsing history, search terms, areas and
 * the last opened store.
 */
package com.dramerio.model.store.db;

import com.dramerio.model.store.db.bean.IStoreArea;
import com.dramerio.model.store.db.bean.IStoreCollect;
import com.dramerio.model.store.db.bean.IStoreHistory;
import com.dramerio.model.store.db.bean.IStoreList2;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.Shopowner;

import java.util.List;
import java.util.Map;

public interface IStoreSqliteDBDao {

    String queryStoreNameByStoreId(String storeId);

    String queryPhoneNumByStoreId(String storeId);

    IStoreList queryStoreCollectByStoreID(String storeId);

    IStoreList queryStoreUserByEvent(String storeId);

    Shopowner queryStoreShopowner(String storeId);

    List<IStoreList> queryStoreListForProperty(String property);

    List<IStoreList> queryStoreListByCollect();

    /**
     * The V2 and V3 variants below take an extra name argument besides area, filter,
     * central-control flag and user id.
     */
    List<IStoreList2> queryStoreListWithChannel(String area,String filter,boolean iscentralcontrol,String user_id);

    List<IStoreList2> queryStoreListWithChannelV2(String area,String filter,String name,boolean iscentralcontrol,String user_id);

    List<IStoreList2> queryStoreListWithChannelV3(String area,String filter,String name,boolean iscentralcontrol,String user_id);


    void updateStoreCollect(String storeId,int isCollect);

    void replaceStoreHistory(IStoreChannel bean,String key);

    List<IStoreHistory> queryStoreHistory();

    /**
     * queryStoreList is overloaded: given a property name it returns a list, given a boolean it
     * returns an int array, and with no arguments it returns a map keyed by String.
     */
    List<IStoreList> queryStoreList(String propName);

    void replaceStoreList(List<IStoreList> lists);

    void updateStoreList(List<IStoreCollect> list);

    void deleteStoreSearch();

    void replaceStoreSearch(String name);

    /**
     * The no-argument form returns stored search strings, while the String form returns store
     * records.
     */
    List<String> queryStoreSearch();

    List<IStoreList> queryStoreSearch(String storeName);

    void replaceStoreArea(List<IStoreArea> list);

    List<IStoreArea> queryStoreArea(String parentAreaId,String level);

    List<IStoreArea> queryStoreAreaByStoreAnyan(String filter,int level);

    void replaceStoreLast(IStoreList info);

    int[] queryStoreList(boolean isCollect);

    Map<String, IStoreList> queryStoreList();

    List<IStoreList> queryStoreListHasPermission(String propName);

    void replaceStoreListHasPermission(List<IStoreList> lists);

    List<String> queryStoreNameBySearch(String name);

    Map<String,String> queryStoreNamesByStoreIds(List<String> storeIds);

}
