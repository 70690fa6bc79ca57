/*
 * Exposes the repeat-customer feature as a host module and home tab provider. init sets up the
 * shared CMemberManageManager with the context, account and token, and registers this class in the
 * repeat-customer ID slot. getModuleID reads that slot back, so it only returns this module's ID
 * after init. The factory setters go to the MemberManageMgrUtils singleton that the other member
 * modules also fill. The other-configs pair keeps its own repeat-customer slot.
 * createHomeTabItemView returns a RepeatCustomerHomeItemView only when the configs permit and
 * enable the module and the list contains key "101".
 */
package com.dramerio.model.membermanage;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.membermanage.util.MemberManageMgrUtils;
import com.dramerio.model.membermanage.view.RepeatCustomerFindView;
import com.dramerio.model.membermanage.view.RepeatCustomerHomeItemView;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.thridpart.module.IModule;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.factory.IJumpFactory;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserFactory;
import com.dramerio.model.thridpart.module.homeItemView.IHomeTabItemViewProvider;
import com.dramerio.model.util.HomePageMenuType;

import java.util.List;

public class CModuleRepeatCustomer implements IModule, IHomeTabItemViewProvider {

    private Context mContext;

    @Override
    public void init(Context context, String hs_account, String userToken) {
        this.mContext = context;
        // This is the same init call the sibling modules make on the shared manager, with
        // whichever context and account each is given.
        CMemberManageManager.getInstance().init(context, hs_account);
        // The repeat-customer slot is separate from the shop and JingZhunKeLiu slots, so each
        // module's ID is stored apart.
        CMemberManageManager.getInstance().setmMessageRepeatCustomerID(getClass());
        CMemberManageManager.getInstance().setUserToken(userToken);
    }

    @Override
    public String getModuleID() {
        return CMemberManageManager.getInstance().getmMessageRepeatCustomerID();
    }

    @Override
    public View getModuleView(Context context) {
        // Returns a new RepeatCustomerFindView each time it is called.
        return new RepeatCustomerFindView(context);
    }

    @Override
    public void setUserFactory(IUserFactory userFactory) {
        MemberManageMgrUtils.getInstance().setUserFactory(userFactory);
    }

    @Override
    public void setStoreFactory(IStoreFactory storeFactory) {
        MemberManageMgrUtils.getInstance().setStoreFactory(storeFactory);
    }

    @Override
    public void setPlayerFactory(IPlayerFactory playerFactory) {
        MemberManageMgrUtils.getInstance().setPlayerFactory(playerFactory);
    }

    @Override
    public void setShareFactory(IShareFactory shareFactory) {
        MemberManageMgrUtils.getInstance().setShareFactory(shareFactory);
    }

    @Override
    public void setPermissionFactory(IPermissionFactory iPermissionFactory) {
        // The setter on the singleton is setIPermissionFactory, not setPermissionFactory, which
        // matches the sibling modules.
        MemberManageMgrUtils.getInstance().setIPermissionFactory(iPermissionFactory);
    }

    @Override
    public void setJumpFactory(IJumpFactory iJumpFactory) {
        MemberManageMgrUtils.getInstance().setJumpFactory(iJumpFactory);
    }


    @Override
    public void setModuleOtherConfigs(CModuleOtherConfigs configs) {
        // Stored under the repeat-customer config slot, which getModuleOtherConfigs below reads
        // from.
        MemberManageMgrUtils.getInstance().setModuleMessageRepeatCustomerOtherConfigs(configs);
    }

    @Override
    public CModuleOtherConfigs getModuleOtherConfigs() {
        return MemberManageMgrUtils.getInstance().getModuleMessageRepeatCustomerOtherConfigs();
    }

    @Override
    public View createHomeTabItemView(Activity activity, List<SortJsonEntity> entitys) {
        // Checks that the configs are non-null, have permission and have the module enabled. If
        // any check fails, no home item is created.
        if (getModuleOtherConfigs() != null && getModuleOtherConfigs().hasPermission && getModuleOtherConfigs().hasModule) {
            // Searches entitys for the entry with key "101". A null result means no home entry is
            // set up for this module.
            SortJsonEntity entity=HomePageMenuType.hasHomeMouduleConfig(entitys, "101");
            if(entity != null){//只有当入口有配置，并且需要显示才返回
                return new RepeatCustomerHomeItemView(activity,getModuleOtherConfigs(),entity);
            }
        }
        // Null means this module contributes no view to the home tab.
        return null;
    }
}
