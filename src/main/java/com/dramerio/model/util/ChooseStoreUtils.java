/*
 * A single shared instance holds two store lists: the full candidate list and the selection
 * carried over from a previous page. The setters clear the list and copy the argument in, so the
 * list the caller passes is not kept. getMaxChooseFaceStoreList limits the full list to
 * MaxChooseFaceStore entries.
 */
package com.dramerio.model.util;

import com.dramerio.model.thridpart.http.manager.customer.entity.CusStoreList;

import java.util.ArrayList;
import java.util.List;

public class ChooseStoreUtils {
    public static final int MaxChooseFaceStore=10000;

    /**
     * The holder class is initialised the first time getInstance runs, so the instance is created
     * lazily, and class loading makes that creation thread-safe.
     */
    private static class ChooseStoreUtilHolder {
        private static final ChooseStoreUtils mgr = new ChooseStoreUtils();
    }

    public static ChooseStoreUtils getInstance() {
        return ChooseStoreUtilHolder.mgr;
    }

    private List<CusStoreList> storelist = new ArrayList<CusStoreList>();
    private List<CusStoreList> prePageSelectList = new ArrayList<>();

    public void setAllList(List<CusStoreList> list) {
        storelist.clear();
        storelist.addAll(list);
    }

    public List<CusStoreList> getMaxChooseFaceStoreList(){
        List<CusStoreList> datas = new ArrayList<>();
        if(storelist!=null && storelist.size()>0){
            // At or under the limit, the internal list itself is returned, so caller edits change
            // storelist; with 10001 stores, a new list holding the first 10000 comes back instead.
            if(storelist.size()<=MaxChooseFaceStore){
                return storelist;
            }else{
                for(int i=0;i<MaxChooseFaceStore;i++){
                    datas.add(storelist.get(i));
                }
                return datas;
            }
        }else{
            return datas;
        }
    }

    public void clearAllList() {
        storelist.clear();
    }

    public void setPreSelectStoreList(List<CusStoreList> list) {
        prePageSelectList.clear();
        prePageSelectList.addAll(list);
    }

    /**
     * Returns the live internal list, so clearAllPrePageSelectList also empties any reference a
     * caller still holds.
     */
    public List<CusStoreList> getAllPrePageSelectList() {
        return prePageSelectList;
    }

    public void clearAllPrePageSelectList() {
        prePageSelectList.clear();
    }

}
