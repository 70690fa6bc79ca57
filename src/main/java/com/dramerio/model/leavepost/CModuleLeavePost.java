/*
 * Connects the leave-post module to the host app. Most factory setters pass their factory into the
 * LeavePostMgrUtils singleton, while the jump and share factories are ignored. init stores the
 * context and sets up CLeavePostManager with the app key, a message ID built from this class, and
 * the user token. onJumpLeavePost depends on that state: it compares the requested module ID with
 * the stored one, runs a permission check, and starts one of two activities by intent action.
 */
package com.dramerio.model.leavepost;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dramerio.model.leavepost.model.CLeavePostManager;
import com.dramerio.model.leavepost.utils.LeavePostMgrUtils;
import com.dramerio.model.leavepost.view.LeavePostFindView;
import com.dramerio.model.thridpart.module.IModule;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.factory.IJumpFactory;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserFactory;
import com.dramerio.model.thridpart.module.jump.IJumpLeavePostProvider;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;

public class CModuleLeavePost implements IModule, IJumpLeavePostProvider {
    /**
     * Set only in init; it starts activities from the permission callback, so init must run before
     * onJumpLeavePost.
     */
    private Context mContext;

    @Override
    public void setUserFactory(IUserFactory userFactory) {
        LeavePostMgrUtils.getInstance().setUserFactory(userFactory);
    }

    @Override
    public void setStoreFactory(IStoreFactory storeFactory) {
        LeavePostMgrUtils.getInstance().setStoreFactory(storeFactory);
    }

    @Override
    public void setPlayerFactory(IPlayerFactory playerFactory) {
        LeavePostMgrUtils.getInstance().setPlayerFactory(playerFactory);
    }

    @Override
    public void setJumpFactory(IJumpFactory commonJumpFactory) {

    }

    @Override
    public void setShareFactory(IShareFactory shareFactory) {

    }

    @Override
    public void setPermissionFactory(IPermissionFactory permissionFactory) {
        LeavePostMgrUtils.getInstance().setPermissionFactory(permissionFactory);
    }

    @Override
    public void setModuleOtherConfigs(CModuleOtherConfigs cModuleOtherConfigs) {
        LeavePostMgrUtils.getInstance().setModuleOtherConfigs(cModuleOtherConfigs);
    }

    @Override
    public CModuleOtherConfigs getModuleOtherConfigs() {
        return LeavePostMgrUtils.getInstance().getModuleOtherConfigs();
    }

    @Override
    public void init(Context context, String appkey, String usertoken) {
        mContext = context;
        CLeavePostManager.getInstance().init(context, appkey);
        // The ID built from this class is what getModuleID returns and what onJumpLeavePost
        // compares incoming IDs against.
        CLeavePostManager.getInstance().setMessageID(getClass());
        CLeavePostManager.getInstance().setUserToken(usertoken);
    }

    @Override
    public String getModuleID() {
        return CLeavePostManager.getInstance().getMessageID();
    }

    @Override
    public View getModuleView(Context context) {
        return new LeavePostFindView(context);
    }

    @Override
    public void onJumpLeavePost(String moduleId) {
        // A jump request for another module is ignored. Because this calls equals on the stored
        // ID, the ID must already be set by init.
        if (!CLeavePostManager.getInstance().getMessageID().equals(moduleId)) {
            return;
        }
        // Depends on setPermissionFactory having supplied the factory earlier; the result arrives
        // asynchronously through the callback.
        LeavePostMgrUtils.getInstance().getPermissionFactory().checkUserWidget("1000037", new IPermissionCallback<Boolean>() {

            @Override
            public void onPermissionResult(Boolean result) {
                // A true result opens the leave-post list and false opens the not-opened page.
                // FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an
                // Activity.
                mContext.startActivity(ActivityStackUtils.setPackageName(new Intent(result ? "com.dramerio.view.activity.action.LeavePostListActivity" : "com.dramerio.view.activity.action.BusinessNotOpenActivity"), mContext).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

    }
}
