/*
 * Keeps one lazily created registry of collaborators supplied from outside: factory interfaces for
 * sharing, stores, a player, users, permissions and jumps, plus per-module config objects. Each
 * field is filled only by its setter and read by its getter, so a getter returns null until its
 * setter has run, and setup code must register them first. The static group checks stand apart and
 * use no state.
 */
package com.dramerio.model.membermanage.util;

import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.factory.IJumpFactory;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserFactory;

public class MemberManageMgrUtils {

    /**
     * Created on the first getInstance call and kept for the process; the private constructor
     * means no other instance is made.
     */
    private static MemberManageMgrUtils instance;

    private IShareFactory mIShareFactory;
    private IStoreFactory mIStoreFactory;
    private IPlayerFactory mIPlayerFactory;
    private IUserFactory mUserFactory;
    private IPermissionFactory mPermissionFactory;

    private IJumpFactory mIJumpFactory;
    /**
     * Public and set directly, with no setter; nothing in this class reads it.
     */
    public CModuleOtherConfigs otherConfigs;

    /**
     * Package-private, set and read through the setter and getter pairs below.
     */
    CModuleOtherConfigs moduleJzklOtherConfigs;
    CModuleOtherConfigs moduleShopOtherConfigs;
    CModuleOtherConfigs moduleRepeatCustomerOtherConfigs;


    public IPlayerFactory getPlayerFactory() {
        return mIPlayerFactory;
    }

    public void setPlayerFactory(IPlayerFactory playerFactory) {
        mIPlayerFactory = playerFactory;
    }

    private MemberManageMgrUtils() {

    }

    public static MemberManageMgrUtils getInstance() {
        if (instance == null) {
            instance = new MemberManageMgrUtils();
        }
        return instance;
    }

    public void setShareFactory(IShareFactory shareFactory) {
        mIShareFactory = shareFactory;
    }

    public IShareFactory getShareFactory() {
        return mIShareFactory;
    }

    public void setStoreFactory(IStoreFactory storeFactory) {
        mIStoreFactory = storeFactory;
    }

    public IStoreFactory getStoreFactory() {
        return mIStoreFactory;
    }

    public IPermissionFactory getIPermissionFactory() {
        return mPermissionFactory;
    }

    public void setIPermissionFactory(IPermissionFactory mPermissionFactory) {
        this.mPermissionFactory = mPermissionFactory;
    }

    public IUserFactory getUserFactory() {
        return mUserFactory;
    }

    public void setUserFactory(IUserFactory userFactory) {
        mUserFactory = userFactory;
    }

    public void setJumpFactory(IJumpFactory jumpFactory) {
        mIJumpFactory = jumpFactory;
    }

    public IJumpFactory getJumpFactory() {
        return mIJumpFactory;
    }

    /***
     * 尖调客流
     *
     * @param moduleJzkl
     */
    public void setModuleJzklOtherConfigs(CModuleOtherConfigs moduleJzkl) {
        moduleJzklOtherConfigs = moduleJzkl;
    }

    public CModuleOtherConfigs getModuleJzklOtherConfigs() {
        return moduleJzklOtherConfigs;
    }

    /*****
     * 商铺头像
     *
     * @param moduleJzkl
     */
    public void setModuleShopOtherConfigs(CModuleOtherConfigs moduleJzkl) {
        moduleShopOtherConfigs = moduleJzkl;
    }

    public CModuleOtherConfigs getModuleShopOtherConfigs() {
        return moduleShopOtherConfigs;
    }

    /**
     * The method names say Message but store into moduleRepeatCustomerOtherConfigs, paired with
     * the getter below.
     */
    public void setModuleMessageRepeatCustomerOtherConfigs(CModuleOtherConfigs moduleRepeatCustomer) {
        moduleRepeatCustomerOtherConfigs = moduleRepeatCustomer;
    }

    public CModuleOtherConfigs getModuleMessageRepeatCustomerOtherConfigs() {
        return moduleRepeatCustomerOtherConfigs;
    }


    /**
     * Each check calls equals on the literal, so a null group gives false instead of throwing;
     * "1", "2" and "3" pick the three groups.
     */
    public static boolean isJinDianGroup(String group){
        return  "1".equals(group);
    }

    public static boolean isLidianGroup(String group){
        return  "2".equals(group);
    }

    public static boolean isShouyinGroup(String group){
        return  "3".equals(group);
    }
}
