/*
 * Implements IModule for attendance. Factories and extra configs from the host are stored on the
 * DramerioAttendanceMgrUtils singleton, while the module id, token and user id go to the
 * CDramerioAttendanceManager singleton. init registers the module id from this class, and
 * getModuleID reads it back from that same manager. Because all state lives in the singletons,
 * every instance of this class shares it.
 */
package com.dramerio.ulucuattendance;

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
import com.dramerio.ulucuattendance.model.CDramerioAttendanceManager;
import com.dramerio.ulucuattendance.utils.DramerioAttendanceMgrUtils;
import com.dramerio.ulucuattendance.view.DramerioAttendanceFindView;

/**
 * 考勤打卡模块入口：工厂与配置交给 DramerioAttendanceMgrUtils 单例保存。
 */
public class CModuleDramerioAttendance implements IModule {

    @Override
    public String getModuleID() {
        return CDramerioAttendanceManager.getInstance().getMessageID();
    }

    @Override
    public View getModuleView(Context context) {
        // Returns a new view on each call; nothing here caches it.
        return new DramerioAttendanceFindView(context);
    }

    @Override
    public void init(Context context, String user_ID, String user_token) {
        // Order: the message id and the token are stored before init(context, user_ID) runs.
        CDramerioAttendanceManager.getInstance().setMessageID(getClass());
        CDramerioAttendanceManager.getInstance().setUserToken(user_token);
        CDramerioAttendanceManager.getInstance().init(context, user_ID);
    }

    @Override
    public void setUserFactory(IUserFactory userFactory) {
        // Only forwards to the shared singleton, so a factory set through any instance is visible
        // to all.
        DramerioAttendanceMgrUtils.getInstance().setUserFactory(userFactory);
    }

    @Override
    public void setStoreFactory(IStoreFactory iStoreFactory) {
        DramerioAttendanceMgrUtils.getInstance().setStoreFactory(iStoreFactory);
    }

    @Override
    public void setPlayerFactory(IPlayerFactory playerFactory) {
        DramerioAttendanceMgrUtils.getInstance().setPlayerFactory(playerFactory);
    }

    @Override
    public void setShareFactory(IShareFactory shareFactory) {
        DramerioAttendanceMgrUtils.getInstance().setShareFactory(shareFactory);
    }

    @Override
    public void setPermissionFactory(IPermissionFactory permissionFactory) {
        DramerioAttendanceMgrUtils.getInstance().setPermissionFactory(permissionFactory);
    }

    @Override
    public void setJumpFactory(IJumpFactory iJumpFactory) {
        DramerioAttendanceMgrUtils.getInstance().setJumpFactory(iJumpFactory);
    }

    @Override
    public void setModuleOtherConfigs(CModuleOtherConfigs moduleOtherConfigs) {
        DramerioAttendanceMgrUtils.getInstance().setModuleOtherConfigs(moduleOtherConfigs);
    }

    @Override
    public CModuleOtherConfigs getModuleOtherConfigs() {
        // Reads from the singleton, so it returns whatever was last set through any instance.
        return DramerioAttendanceMgrUtils.getInstance().getModuleOtherConfigs();
    }
}
