/*
 * Converts between lists of store ids and comma-joined strings, and turns chosen store ids into a
 * comma-joined list of store names.
 */
package com.dramerio.model.scanoverlay.utils;

import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayGraphEntity;
import com.dramerio.model.thridpart.module.bean.IStoreList;

import java.util.ArrayList;
import java.util.List;

public class ScanOverlayUtils {


    /**
     * Puts a comma before each id and then removes the first comma, so ["3","7"] becomes ",3,7"
     * and then "3,7". An empty list gives "".
     */
    public static String getStoreIds(List<String> mStoreIDs) {
        String ids = "";
        for(String sid:mStoreIDs) {
            ids += "," + sid;
        }
        return ids.replaceFirst(",","");
    }

    /**
     * Splits on commas, so "3,7" gives [3, 7]. An empty string gives one empty entry, because
     * String.split returns the whole input when no comma is present.
     */
    public static ArrayList<String> getStoreIds(String saveStoreIDs) {
        ArrayList<String> storeIds = new ArrayList<>();
        String[] split = saveStoreIDs.split(",");
        for(String sid:split) {
            storeIds.add(sid);
        }
        return storeIds;
    }

    /**
     * For each chosen id, takes the name of the first store with an equal id and then stops
     * searching. Ids with no match are skipped, so there may be fewer names than ids.
     */
    public static String getStoreNames(ArrayList<String> choose_store_ids, List<IStoreList> listData) {
        String names = "";
        for(String sid:choose_store_ids) {
            for(IStoreList storeList:listData) {
                if(storeList.getStoreId().equals(sid)) {
                    names += "," + storeList.getStoreName();
                    break;
                }
            }
        }
        return names.replaceFirst(",","");
    }

    /**
     * Uses the same prefix-then-strip joining as getStoreIds and keeps the order of the graph
     * store list.
     */
    public static String getSortStoreIds(List<PosOverlayGraphEntity.GraphStore> graphStoreList) {
        String ids = "";
        for(PosOverlayGraphEntity.GraphStore graphStore:graphStoreList) {
            ids += "," + graphStore.store_id;
        }
        return ids.replaceFirst(",","");
    }
}
