/*
 * Keeps three process-wide caches of check-item lists and one cache of picture id lists, each
 * keyed by a KeyGroupBean built from a store id, query type and item id. Callers store a list with
 * an add method and read it back with the matching get method. remove drops one key from all four
 * maps, while removeAll and removeDeletePics clear everything. The maps are plain static
 * LinkedHashMaps with no locking, so all callers share their state for the life of the process.
 */
package com.dramerio.model.util;

import android.text.TextUtils;

import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlanCheckItemInfoEntity.PlanCheckItemInfoBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PatrolPlanConstantData {
    public static LinkedHashMap<KeyGroupBean, ArrayList<PlanCheckItemInfoBean>> linkedHashMapXXXC = new LinkedHashMap<>();// 信息巡查
    public static LinkedHashMap<KeyGroupBean, ArrayList<PlanCheckItemInfoBean>> linkedHashMapZDJT = new LinkedHashMap<>();// 重点监听
    public static LinkedHashMap<KeyGroupBean, ArrayList<PlanCheckItemInfoBean>> linkedHashMapZNXD = new LinkedHashMap<>();// 智能巡店
    /**
     * Holds lists of picture id strings under the same keys as the three item maps, so remove and
     * removeAll clear it along with them.
     */
    public static LinkedHashMap<KeyGroupBean, ArrayList<String>> picDeletePicIdsZNXD = new LinkedHashMap<>();// 智能巡店删除图片

    /**
     * 移除计划
     */
    public static void remove(String storeId, String queryType, String itemId) {
        // Null or empty arguments do nothing, which also keeps a null field out of
        // KeyGroupBean.hashCode.
        if (TextUtils.isEmpty(storeId) || TextUtils.isEmpty(queryType) || TextUtils.isEmpty(itemId)) return;
        linkedHashMapXXXC.remove(new KeyGroupBean(storeId, queryType, itemId));
        linkedHashMapZDJT.remove(new KeyGroupBean(storeId, queryType, itemId));
        linkedHashMapZNXD.remove(new KeyGroupBean(storeId, queryType, itemId));
        picDeletePicIdsZNXD.remove(new KeyGroupBean(storeId, queryType, itemId));
    }

    public static void removeAll() {
        linkedHashMapXXXC.clear();
        linkedHashMapZDJT.clear();
        linkedHashMapZNXD.clear();
        picDeletePicIdsZNXD.clear();
    }

    /**
     * All three arguments must be non-null because the lookup hashes each field; a key that was
     * never added returns null.
     */
    public static ArrayList<PlanCheckItemInfoBean> getXXXC(String storeId, String queryType, String itemId) {
        return linkedHashMapXXXC.get(new KeyGroupBean(storeId, queryType, itemId));
    }

    public static ArrayList<PlanCheckItemInfoBean> getZDJT(String storeId, String queryType, String itemId) {
        return linkedHashMapZDJT.get(new KeyGroupBean(storeId, queryType, itemId));
    }

    public static ArrayList<PlanCheckItemInfoBean> getZNXD(String storeId, String queryType, String itemId) {
        return linkedHashMapZNXD.get(new KeyGroupBean(storeId, queryType, itemId));
    }

    public static void addXXXC(String storeId, String queryType, String itemId, ArrayList<PlanCheckItemInfoBean> waitPlanBeanList) {
        // A null list or any empty id is dropped silently; otherwise the caller's own list object
        // is stored, so later changes to it show up in getXXXC.
        if (TextUtils.isEmpty(storeId) || TextUtils.isEmpty(queryType) || TextUtils.isEmpty(itemId) || waitPlanBeanList == null) return;
        linkedHashMapXXXC.put(new KeyGroupBean(storeId, queryType, itemId), waitPlanBeanList);
    }

    public static void addZDJT(String storeId, String queryType, String itemId, ArrayList<PlanCheckItemInfoBean> waitPlanBeanList) {
        if (TextUtils.isEmpty(storeId) || TextUtils.isEmpty(queryType) || TextUtils.isEmpty(itemId) || waitPlanBeanList == null) return;
        linkedHashMapZDJT.put(new KeyGroupBean(storeId, queryType, itemId), waitPlanBeanList);
    }

    public static void addZNXD(String storeId, String queryType, String itemId, ArrayList<PlanCheckItemInfoBean> waitPlanBeanList) {
        if (TextUtils.isEmpty(storeId) || TextUtils.isEmpty(queryType) || TextUtils.isEmpty(itemId) || waitPlanBeanList == null) return;
        linkedHashMapZNXD.put(new KeyGroupBean(storeId, queryType, itemId), waitPlanBeanList);
    }

    public static void addZDJTDeletePics(String storeId, String queryType, String itemId, String picItemId) {
        if (TextUtils.isEmpty(storeId) || TextUtils.isEmpty(queryType) || TextUtils.isEmpty(itemId) || TextUtils.isEmpty(picItemId))
            return;
        // Creates an empty list the first time a key is seen, so the append below always has a
        // list; a picture id already in the list is added again rather than skipped.
        if (!picDeletePicIdsZNXD.containsKey(new KeyGroupBean(storeId, queryType, itemId))) {
            ArrayList<String> list = new ArrayList<>();
            picDeletePicIdsZNXD.put(new KeyGroupBean(storeId, queryType, itemId), list);
        }
        getZDJTDeletePics(storeId, queryType, itemId).add(picItemId);
    }

    public static ArrayList<String> getZDJTDeletePics(String storeId, String queryType, String itemId) {
        if (!picDeletePicIdsZNXD.containsKey(new KeyGroupBean(storeId, queryType, itemId))) return null;
        return picDeletePicIdsZNXD.get(new KeyGroupBean(storeId, queryType, itemId));
    }

    /**
     * Only checks that storeId is non-empty; its value is not used, and every entry in all four
     * maps is cleared.
     */
    public static void removeDeletePics(String storeId) {
        if (TextUtils.isEmpty(storeId)) return;
        removeAll();
    }

    /**
     * Map key of three strings; equals compares each one case-sensitively and treats two nulls as
     * equal.
     */
    public static class KeyGroupBean {
        public String plan_id;
        public String templates_id;
        public String storeid;

        /**
         * Arguments are stored in the order given; callers in this class pass storeId, queryType
         * and itemId, which land in plan_id, templates_id and storeid in that order.
         */
        public KeyGroupBean(String plan_id, String templates_id, String storeid) {
            this.plan_id = plan_id;
            this.templates_id = templates_id;
            this.storeid = storeid;
        }
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            KeyGroupBean that = (KeyGroupBean) o;

            if (storeid != null ? !storeid.equals(that.storeid) : that.storeid != null)
                return false;
            if (plan_id != null ? !plan_id.equals(that.plan_id) : that.plan_id != null)
                return false;
            return templates_id != null ? templates_id.equals(that.templates_id) : that.templates_id == null;

        }
        @Override
        public int hashCode() {
            // Upper-cases each field before hashing, so keys that differ only in case share a hash
            // but still differ by equals, and keys that are equal always hash alike; a null field
            // throws NullPointerException here.
            return plan_id.toUpperCase().hashCode() + templates_id.toUpperCase().hashCode() +
                    storeid.toUpperCase().hashCode();
        }

    }
}
