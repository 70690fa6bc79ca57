/*
 * Lazily created single instance of the shared base manager utilities; getInstance builds it on
 * the first call and returns that same object afterwards.
 */
package com.dramerio.storemanager.utils;

import com.dramerio.model.thridpart.base.module.ModelBaseMgrUtils;

public class StoreManagerMgrUtls extends ModelBaseMgrUtils{
        private static StoreManagerMgrUtls instance;
        private StoreManagerMgrUtls(){}
        public static StoreManagerMgrUtls getInstance(){
            if(instance == null)
                instance = new StoreManagerMgrUtls();
            return instance;
        }

}
