/*
 * Plugs the evaluation feature into the host's module system. init must run first: it keeps the
 * context and registers a class-based message ID and the user token with the EvaluationModel
 * singleton, and getModuleID reads that ID back. Factory and config setters forward to the
 * EvaluationPostMgrUtils singleton, so these values are held process-wide rather than by this
 * instance. The home-tab view is built only when the stored configs grant both permission and
 * module and the sorted menu JSON holds an entry for "106".
 */
package com.dramerio.evaluation;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dramerio.evaluation.http.EvaluationModel;
import com.dramerio.evaluation.utils.EvaluationPostMgrUtils;
import com.dramerio.evaluation.view.EvaluationFindView;
import com.dramerio.evaluation.view.EvaluationHomeItemViewNew;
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
import com.dramerio.model.util.HomePageMenuType;

import java.util.List;

public class CModuleEvaluation implements IModule, IHomeTabItemViewProvider {

    private Context mContext;
    private IMessageCallback mIMessageCallback;

    @Override
    public void init(Context context, String account, String token) {
        this.mContext = context;
        // The ID is derived from this class object, so getModuleID depends on init having run.
        EvaluationModel.getInstance().setMessageID(getClass());
        EvaluationModel.getInstance().setUserToken(token);
    }

    @Override
    public String getModuleID() {
        return EvaluationModel.getInstance().getMessageID();
    }

    @Override
    public View getModuleView(Context context) {
        // A new view is created on every call; nothing is cached.
        return new EvaluationFindView(context);
    }

    @Override
    public void setStoreFactory(IStoreFactory storeFactory) {
        EvaluationPostMgrUtils.getInstance().setStoreFactory(storeFactory);
    }

    @Override
    public void setShareFactory(IShareFactory shareFactory) {
        EvaluationPostMgrUtils.getInstance().setShareFactory(shareFactory);
    }

    @Override
    public void setPlayerFactory(IPlayerFactory playerFactory) {
        EvaluationPostMgrUtils.getInstance().setPlayerFactory(playerFactory);
    }

    @Override
    public void setPermissionFactory(IPermissionFactory permissionFactory) {
        EvaluationPostMgrUtils.getInstance().setPermissionFactory(permissionFactory);
    }

    @Override
    public void setModuleOtherConfigs(CModuleOtherConfigs moduleOtherConfigs) {
        EvaluationPostMgrUtils.getInstance().setModuleOtherConfigs(moduleOtherConfigs);
    }

    @Override
    public CModuleOtherConfigs getModuleOtherConfigs() {
        return EvaluationPostMgrUtils.getInstance().getModuleOtherConfigs();
    }

    @Override
    public View createHomeTabItemView(Activity activity, List<SortJsonEntity> json) {
        // getModuleOtherConfigs reads the singleton on each call; a null config or either flag
        // false returns null, so no home tab item is added.
        if (getModuleOtherConfigs() != null && getModuleOtherConfigs().hasPermission && getModuleOtherConfigs().hasModule) {
            // hasHomeMouduleConfig searches json for the "106" entry; when it returns null, no
            // view is built.
            SortJsonEntity sje = HomePageMenuType.hasHomeMouduleConfig(json, "106");
            if (sje != null)
                return new EvaluationHomeItemViewNew(activity, getModuleOtherConfigs(), sje);
        }
        return null;
    }

    @Override
    public void setJumpFactory(IJumpFactory jumpFactory) {

    }

    @Override
    public void setUserFactory(IUserFactory userFactory) {

    }
}
