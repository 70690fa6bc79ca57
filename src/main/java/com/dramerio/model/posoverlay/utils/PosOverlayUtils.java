/*
 * Converts store IDs between lists and comma-joined strings, and builds comma-joined store names.
 * Each join method puts a comma before every element and then removes the first comma, so the
 * result has no leading separator and an empty input yields an empty string.
 */
package com.dramerio.model.posoverlay.utils;

import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayGraphEntity;
import com.dramerio.model.thridpart.module.bean.IStoreList;

import java.util.ArrayList;
import java.util.List;

public class PosOverlayUtils {

    // 通过集合得到String的门店ID，多个以,分隔
    public static String getStoreIds(List<String> stores) {
        String str_ids = "";
        for (String storeId : stores) {
            // With ["a","b"] the loop builds ",a,b", which replaceFirst turns into "a,b".
            str_ids += "," + storeId;
        }
        str_ids = str_ids.replaceFirst(",", "");
        return str_ids;
    }

    // 通过String的门店ID得到集合
    public static ArrayList<String> getStoreIds(String ids) {
        ArrayList<String> stores_id = new ArrayList<String>();
        // "a,b" gives [a, b]; split drops trailing empty pieces, so "a,b," also gives two entries.
        String[] str_ids = ids.split(",");
        for (String str : str_ids) {
            stores_id.add(str);
        }
        return stores_id;
    }

    // 通过门店集合得到String的门店名字
    public static String getStoreNames(ArrayList<String> stores_id, List<IStoreList> mStoreList) {
        String str_names = "";
        for (String storeId : stores_id) {
            // Names follow the order of stores_id; IDs with no matching store are skipped, and
            // only the first match for each ID is used.
            for (IStoreList sInfo : mStoreList) {
                if (sInfo.getStoreId().equals(storeId)) {
                    str_names += "," + sInfo.getStoreName();
                    break;
                }
            }
        }
        str_names = str_names.replaceFirst(",", "");
        return str_names;
    }

    // 获取排序后门店ID集合的String
    public static String getSortStoreIds(List<PosOverlayGraphEntity.GraphStore> store_list) {
        String storeIds = "";
        for (PosOverlayGraphEntity.GraphStore sInfo : store_list) {
            storeIds += "," + sInfo.store_id;
        }
        storeIds = storeIds.replaceFirst(",", "");
        return storeIds;
    }
}
