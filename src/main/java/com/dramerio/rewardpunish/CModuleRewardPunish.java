/*
 * Adapts the reward-punish feature to the IModule plugin interface. init registers this class as
 * the message source, passes the user token, and initializes the CRewardPunishManager singleton
 * with the language; getModuleID then reads that message id back. Each factory and the extra
 * configs are stored in the RewardPunishMgrUtls singleton, so all instances share them and the
 * last setter call wins.
 */
package com.dramerio.rewardpunish;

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
import com.dramerio.rewardpunish.model.CRewardPunishManager;
import com.dramerio.rewardpunish.utils.RewardPunishMgrUtls;
import com.dramerio.rewardpunish.view.RewardPunishFindView;

/**
 * 模块封装部分
 */
public class CModuleRewardPunish implements IModule {
    private Context mContext;

    @Override
    public String getModuleID() {
        // Before init runs, the value is whatever the manager already holds.
        return CRewardPunishManager.getInstance().getMessageID();
    }

    @Override
    public View getModuleView(Context context) {
        // A new view is built on every call.
        return new RewardPunishFindView(context);
    }

    @Override
    public void init(Context context, String lan, String token) {
        mContext = context;
        // The id and token are handed over before the manager's own init runs.
        CRewardPunishManager.getInstance().setMessageID(getClass());
        CRewardPunishManager.getInstance().setUserToken(token);
        CRewardPunishManager.getInstance().init(context, lan);
    }

    @Override
    public void setUserFactory(IUserFactory iuser) {
        // Stored in the shared singleton, not on this instance.
        RewardPunishMgrUtls.getInstance().setUserFactory(iuser);
    }

    @Override
    public void setStoreFactory(IStoreFactory istore) {
        RewardPunishMgrUtls.getInstance().setStoreFactory(istore);
    }

    @Override
    public void setPlayerFactory(IPlayerFactory cPlayerFactoyr) {
        RewardPunishMgrUtls.getInstance().setPlayerFactory(cPlayerFactoyr);
    }

    @Override
    public void setShareFactory(IShareFactory ishare) {
        RewardPunishMgrUtls.getInstance().setShareFactory(ishare);
    }

    @Override
    public void setPermissionFactory(IPermissionFactory iPermission) {
        RewardPunishMgrUtls.getInstance().setPermissionFactory(iPermission);
    }

    @Override
    public void setJumpFactory(IJumpFactory ijump) {
        RewardPunishMgrUtls.getInstance().setJumpFactory(ijump);
    }

    @Override
    public void setModuleOtherConfigs(CModuleOtherConfigs cModuleOtherConfigs) {
        RewardPunishMgrUtls.getInstance().setModuleOtherConfigs(cModuleOtherConfigs);
    }

    @Override
    public CModuleOtherConfigs getModuleOtherConfigs() {
        // Returns whatever setModuleOtherConfigs last stored, from any module instance.
        return RewardPunishMgrUtls.getInstance().getModuleOtherConfigs();
    }
}
