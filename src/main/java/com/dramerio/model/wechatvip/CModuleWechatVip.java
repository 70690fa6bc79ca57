/*
 * Connects the WeChat VIP feature to the host's IModule contract. init keeps the context, gives
 * CWechatVipManager a message ID derived from this class and the user token, and then initialises
 * the manager with the API URL. getModuleID later reads that ID back from the manager. The user,
 * store, player, permission and jump factories and the module config that the host passes in are
 * forwarded to the WechatVipMgrUtils singleton, where the feature's screens look them up.
 */
package com.dramerio.model.wechatvip;

import android.content.Context;
import android.view.View;

import com.dramerio.model.thridpart.module.IModule;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.factory.IJumpFactory;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserFactory;
import com.dramerio.model.wechatvip.model.CWechatVipManager;
import com.dramerio.model.wechatvip.utils.WechatVipMgrUtils;
import com.dramerio.model.wechatvip.view.WechatVipFindView;

public class CModuleWechatVip implements IModule {

    private Context mContext;

    @Override
    public String getModuleID() {
        // Returns whatever ID the manager holds, which init sets from this class, so call init
        // first.
        return CWechatVipManager.getInstance().getMessageID();
    }

    @Override
    public View getModuleView(Context context) {
        // Builds a new view on every call; nothing is cached here.
        return new WechatVipFindView(context);
    }

    @Override
    public void init(Context context, String apiurl, String userToken) {
        mContext = context;
        // The message ID and token go to the manager before its init runs with the API URL.
        CWechatVipManager.getInstance().setMessageID(this.getClass());
        CWechatVipManager.getInstance().setUserToken(userToken);
        CWechatVipManager.getInstance().init(context, apiurl);
    }

    @Override
    public void setUserFactory(IUserFactory factory) {
        WechatVipMgrUtils.getInstance().setUserFactory(factory);
    }

    @Override
    public void setStoreFactory(IStoreFactory factory) {
        WechatVipMgrUtils.getInstance().setStoreFactory(factory);
    }

    @Override
    public void setPlayerFactory(IPlayerFactory factory) {
        WechatVipMgrUtils.getInstance().setPlayerFactory(factory);
    }

    @Override
    public void setPermissionFactory(IPermissionFactory factory) {
        WechatVipMgrUtils.getInstance().setPermissionFactory(factory);
    }

    @Override
    public void setJumpFactory(IJumpFactory factory) {
        WechatVipMgrUtils.getInstance().setJumpFactory(factory);
    }

    @Override
    public void setModuleOtherConfigs(CModuleOtherConfigs otherConfigs) {
        // VIPAddToTagActivity reads moduleTitle from this config when it styles its title bar.
        WechatVipMgrUtils.getInstance().setModuleOtherConfigs(otherConfigs);
    }

    @Override
    public CModuleOtherConfigs getModuleOtherConfigs() {
        return WechatVipMgrUtils.getInstance().getModuleOtherConfigs();
    }

    @Override
    public void setShareFactory(IShareFactory factory) {

    }

}
