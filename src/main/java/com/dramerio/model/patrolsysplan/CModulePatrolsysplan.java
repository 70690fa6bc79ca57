/*
 * Connects the patrol-plan feature to the host's module framework. init configures the
 * CPlanManager singleton with the context, app key, user token and a message ID derived from this
 * class, and most factory setters pass the host's collaborators on to the PlanMgrUtils singleton.
 * updateMessage asks CPlanManager for plans and turns the database or HTTP outcome into a
 * CMessage, which it delivers through the callback registered by setCallBack. onJumpPatrolSystem
 * checks a widget permission and then starts either the plan list screen or a not-opened screen.
 * init must run before getModuleID, updateMessage, createMessageView or onJumpPatrolSystem,
 * because they read mContext or the manager's message ID.
 */
package com.dramerio.model.patrolsysplan;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dramerio.model.patrolsysplan.db.bean.IPlanList;
import com.dramerio.model.patrolsysplan.model.CPlanManager;
import com.dramerio.model.patrolsysplan.model.interf.IPlanListCallback;
import com.dramerio.model.patrolsysplan.utils.PlanMgrUtils;
import com.dramerio.model.patrolsysplan.view.PatrolSysFindView;
import com.dramerio.model.patrolsysplan.view.PatrolSysIndexNewView;
import com.dramerio.model.thridpart.module.IModule;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.factory.IJumpFactory;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserFactory;
import com.dramerio.model.thridpart.module.jump.IJumpPatrolSystemProvider;
import com.dramerio.model.thridpart.module.message.CMessage;
import com.dramerio.model.thridpart.module.message.IMessageCallback;
import com.dramerio.model.thridpart.module.message.IMessageProvider;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.List;

public class CModulePatrolsysplan implements IModule, IMessageProvider, IJumpPatrolSystemProvider {
    /**
     * Captured in init and used for string resources, the message view and starting activities, so
     * it stays null until init has run.
     */
    private Context mContext;
    /**
     * Set by setCallBack; every result path checks it for null, so results that arrive before a
     * callback is registered are dropped.
     */
    private IMessageCallback mIMessageCallback;

    @Override
    public void init(Context context, String appKey, String userToken) {
        mContext = context;
        CPlanManager.getInstance().init(context, appKey);
        CPlanManager.getInstance().setUserToken(userToken);
        // The message ID is keyed on this class, so getModuleID and the filter in
        // onJumpPatrolSystem compare against the same value.
        CPlanManager.getInstance().setMessageID(getClass());
    }

    @Override
    public String getModuleID() {
        return CPlanManager.getInstance().getMessageID();
    }

    @Override
    public View getModuleView(Context context) {
        return new PatrolSysFindView(context);
    }

    @Override
    public void setStoreFactory(IStoreFactory storeFactory) {
        PlanMgrUtils.getInstance().setStoreFactory(storeFactory);
    }

    @Override
    public void setJumpFactory(IJumpFactory jumpFactory) {
    }

    @Override
    public void setShareFactory(IShareFactory shareFactory) {
        PlanMgrUtils.getInstance().setShareFactory(shareFactory);
    }

    @Override
    public void setPermissionFactory(IPermissionFactory permissionFactory) {
        PlanMgrUtils.getInstance().setIPermissionFactory(permissionFactory);
    }

    @Override
    public void setPlayerFactory(IPlayerFactory playerFactory) {
        PlanMgrUtils.getInstance().setIPlayerFactory(playerFactory);
    }

    @Override
    public void setModuleOtherConfigs(CModuleOtherConfigs cModuleOtherConfigs) {
        PlanMgrUtils.getInstance().setModuleOtherConfigs(cModuleOtherConfigs);
    }

    @Override
    public CModuleOtherConfigs getModuleOtherConfigs() {
        return PlanMgrUtils.getInstance().getModuleOtherConfigs();
    }

    @Override
    public void setUserFactory(IUserFactory userFactory) {
    }

    @Override
    public void updateMessage(final boolean isDbCallBack ) {
        // The load can report a database result, an HTTP result or an HTTP failure, and each case
        // is turned into a message for the host.
        CPlanManager.getInstance().loadPlanList("3",
                new IPlanListCallback<List<IPlanList>>() {
                    @Override
                    public void onPlanListDBSuccess(List<IPlanList> bean) {
                        // Database results reach the host only when the caller passed
                        // isDbCallBack; the first plan's name and creation time become the message
                        // text and time, and the whole list is attached.
                        if( null != mIMessageCallback && isDbCallBack ) {
                            IPlanList item = bean.get(0);
                            mIMessageCallback.onUpdateMessage(
                                    new CMessage(getModuleID(),item.getPlan(),item.getCreateTime(),bean));
                        }
                    }

                    @Override
                    public void onPlanListHTTPSuccess(List<IPlanList> result) {
                        CMessage message = null;
                        // A null or empty HTTP result still produces a message, with the generic
                        // title string, a fixed timestamp and no list, so the host gets an update
                        // on every HTTP success.
                        if( null == result || 0 == result.size() ){
                            String content = mContext.getString(R.string.info_list_patrolsys_title);
                            message = new CMessage(getModuleID(),content,"1970-01-01 00:00:00",null);
                        }else {
                            IPlanList item = result.get(0);
                            message = new CMessage(getModuleID(),item.getPlan(),item.getCreateTime(),result);
                        }
                        if( null != mIMessageCallback ) {
                            mIMessageCallback.onUpdateMessage(message);
                        }
                    }

                    @Override
                    public void onPlanListHTTPFailed(VolleyEntity volley) {
                        // A failure sends the same generic message as an empty result.
                        if( null != mIMessageCallback ) {
                            String content = mContext.getString(R.string.info_list_patrolsys_title);
                            mIMessageCallback.onUpdateMessage(
                                    new CMessage(getModuleID(),content,"1970-01-01 00:00:00",null));
                        }
                    }
                });
    }

    @Override
    public void setCallBack(IMessageCallback callBack) {
        mIMessageCallback = callBack;
    }

    @Override
    public View createMessageView(Fragment fragment) {
        return new PatrolSysIndexNewView(mContext,fragment);
    }

    @Override
    public void onJumpPatrolSystem(String messageId) {
        // Jumps addressed to other modules are ignored, using the ID set in init.
        if( !CPlanManager.getInstance().getMessageID().equals(messageId) ) return;
        // Needs a permission factory supplied earlier through setPermissionFactory; the Boolean
        // result picks which activity action is launched.
        PlanMgrUtils.getInstance().getIPermissionFactory().checkUserWidget(
                "1000030", new IPermissionCallback<Boolean>() {
                    @Override
                    public void onPermissionResult(Boolean aBoolean) {
                        final String action = aBoolean ?
                                "com.dramerio.view.activity.action.PatrolSysPlanListActivity"
                                : "com.dramerio.view.activity.action.BusinessNotOpenActivity";
                        Intent intent = new Intent(action);
                        intent = ActivityStackUtils.setPackageName(intent, mContext);
                        // The stored Context need not be an Activity, and Android only lets a
                        // non-Activity context start an activity with FLAG_ACTIVITY_NEW_TASK.
                        mContext.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
    }


}
