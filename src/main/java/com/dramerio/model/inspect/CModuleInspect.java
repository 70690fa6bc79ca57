/*
 * Adapts the inspection feature to the host's module contract by forwarding every call to two
 * singletons. CModelManager is set up in init with the context, the local key, the api_domain
 * value (handed to setUserToken) and a message ID taken from this class. InspectMgrUtils keeps the
 * injected store, share, permission and player factories and the extra configs, so
 * setModuleOtherConfigs and getModuleOtherConfigs round-trip through it. getModuleID reads the ID
 * that init stores, so init must run first.
 */
package com.dramerio.model.inspect;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dramerio.model.inspect.model.CModelManager;
import com.dramerio.model.inspect.utils.InspectMgrUtils;
import com.dramerio.model.inspect.view.InspectFindView;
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
import com.dramerio.model.thridpart.module.message.IMessageCallback;

import java.util.List;

public class CModuleInspect implements IModule,IHomeTabItemViewProvider {

    private IMessageCallback mIMessageCallback;
    /**
     * Kept from init; the manager singleton receives the same context.
     */
    private Context mContext;

    public CModuleInspect() {
    }

    @Override
    public void init(Context context, String localKey, String api_domain) {
        mContext = context;
        CModelManager.getInstance().init(context, localKey);
        CModelManager.getInstance().setUserToken(api_domain);
        // The module ID comes from this class object, so every instance of this module reports the
        // same ID.
        CModelManager.getInstance().setMessageID(this.getClass());
    }

    @Override
    public String getModuleID() {
        return CModelManager.getInstance().getMessageID();
    }

    @Override
    public View getModuleView(Context context) {
        // Builds a new view on each call; no view is cached here.
        return new InspectFindView(context);
    }

    @Override
    public void setStoreFactory(IStoreFactory IStoreFactory) {
        InspectMgrUtils.getInstance().setStoreFactory(IStoreFactory);
    }

    @Override
    public void setUserFactory(IUserFactory IUserFactory) {

    }

    @Override
    public void setShareFactory(IShareFactory IShareFactory) {
        InspectMgrUtils.getInstance().setShareFactory(IShareFactory);
    }

    @Override
    public void setPermissionFactory(IPermissionFactory iPermissionFactory) {
        InspectMgrUtils.getInstance().setIPermissionFactory(iPermissionFactory);
    }

    @Override
    public void setPlayerFactory(IPlayerFactory iPlayerFactory) {
        InspectMgrUtils.getInstance().setIPlayerFactory(iPlayerFactory);
    }

    @Override
    public void setJumpFactory(IJumpFactory iJumpFactory) {

    }

    @Override
    public void setModuleOtherConfigs(CModuleOtherConfigs moduleOtherConfigs) {
        // Stored in the InspectMgrUtils singleton, which is what getModuleOtherConfigs reads back.
        InspectMgrUtils.getInstance().setModuleOtherConfigs(moduleOtherConfigs);
    }

    @Override
    public CModuleOtherConfigs getModuleOtherConfigs() {
        return InspectMgrUtils.getInstance().getModuleOtherConfigs();
    }

    @Override
    public View createHomeTabItemView(Activity context, List<SortJsonEntity> entitys) {
        // No home tab view is offered, so callers receive null for any list of entries.
        return null;
    }
}
