/*
 * Entry point of the message module, which a host wires in through factories and provider
 * callbacks. Call init first: it stores the context and gives the CMessageManager singleton a
 * module ID taken from this class, plus the user token and app. Player, permission and jump
 * factories go to the MessageMgrUtils singleton, while share, user and store factories are
 * ignored. Push bind and unbind requests and the other configs go to CMessageManager. Opening the
 * message list needs the stored context, and the home tab view is built from the stored other
 * configs.
 */
package com.dramerio.model.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dramerio.model.message.model.CMessageManager;
import com.dramerio.model.message.utils.MessageMgrUtils;
import com.dramerio.model.message.view.MessageFindView;
import com.dramerio.model.message.view.MessageHomeItemView;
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
import com.dramerio.model.thridpart.module.jpush.IJPushProvider;
import com.dramerio.model.thridpart.module.jpush.IUserBindCallback;
import com.dramerio.model.thridpart.module.jump.IJumpMessageListProvider;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;

import java.util.List;

public class CModuleMessage implements IModule, IJPushProvider, IJumpMessageListProvider, IHomeTabItemViewProvider {
    /**
     * Set only in init; onJumpMessageList starts its activity through it, so that call before init
     * fails.
     */
    private Context mContext;

    @Override
    public void init(Context context, String app, String token) {
        this.mContext = context;
        // The class-based ID becomes the module ID that getModuleID returns and onJumpMessageList
        // checks.
        CMessageManager.getInstance().setMessageID(getClass());
        CMessageManager.getInstance().setUserToken(token);
        CMessageManager.getInstance().init(context, app);
    }

    @Override
    public String getModuleID() {
        return CMessageManager.getInstance().getMessageID();
    }

    @Override
    public View getModuleView(Context context) {
        return new MessageFindView(context);
    }

    @Override
    public void setPlayerFactory(IPlayerFactory result) {
        MessageMgrUtils.getInstance().setPlayerFactory(result);
    }

    /**
     * Share, user and store factories are accepted and dropped, since this module keeps no use for
     * them.
     */
    @Override
    public void setShareFactory(IShareFactory result) {

    }

    @Override
    public void setUserFactory(IUserFactory result) {

    }

    @Override
    public void setStoreFactory(IStoreFactory result) {

    }

    @Override
    public void setPermissionFactory(IPermissionFactory result) {
        MessageMgrUtils.getInstance().setPermissionFactory(result);
    }

    @Override
    public void setJumpFactory(IJumpFactory factory) {
        MessageMgrUtils.getInstance().setJumpFactory(factory);
    }

    @Override
    public void setModuleOtherConfigs(CModuleOtherConfigs otherConfigs) {
        CMessageManager.getInstance().setModuleOtherConfigs(otherConfigs);
    }

    @Override
    public CModuleOtherConfigs getModuleOtherConfigs() {
        return CMessageManager.getInstance().getModuleOtherConfigs();
    }

    /**
     * Binding is handed to CMessageManager, which reports back through the given callback.
     */
    @Override
    public void onUserBind(String userId, IUserBindCallback result) {
        CMessageManager.getInstance().requestUserBind(userId, result);
    }

    @Override
    public void onUserUnbind(String userId, IUserBindCallback result) {
        CMessageManager.getInstance().requestUserUnbind(userId, result);
    }

    @Override
    public void onJumpMessageList(String moduleId) {
        // Requests for any other module ID are ignored, so only a matching ID opens the list.
        if (!CMessageManager.getInstance().getMessageID().equals(moduleId)) {
            return;
        }
        // The activity is found by its action string, then ActivityStackUtils.setPackageName is
        // applied with the stored context.
        Intent intent = new Intent("com.dramerio.view.activity.action.MessageListActivity");
        intent = ActivityStackUtils.setPackageName(intent, mContext);
        // NEW_TASK is needed because the stored context may not be an Activity, and Android
        // requires that flag when starting from one.
        mContext.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public View createHomeTabItemView(Activity activity, List<SortJsonEntity> items) {
        // With no activity nothing is built and null is returned, and the items list is never
        // read.
        if (activity == null) {
            return null;
        }
        return new MessageHomeItemView(activity, getModuleOtherConfigs());
    }

}
