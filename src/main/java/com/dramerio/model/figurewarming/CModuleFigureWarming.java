/*
 * Plugs the figure warming feature into a host app through three module interfaces. init keeps the
 * context and hands the app id, the token and this class to the CModelManager singleton. The
 * factory and config setters forward to the FigureWarmingMgrUtils singleton, and the view methods
 * build new views on each call. init must run before createMessageView, because that view is built
 * from the stored context. getModuleID returns the ID that init set through CModelManager.
 */
package com.dramerio.model.figurewarming;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dramerio.model.figurewarming.model.CModelManager;
import com.dramerio.model.figurewarming.utils.FigureWarmingMgrUtils;
import com.dramerio.model.figurewarming.view.FigureIndexView;
import com.dramerio.model.figurewarming.view.FigurewarmingFindView;
import com.dramerio.model.figurewarming.view.FigurewarmingHomeItemView;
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
import com.dramerio.model.thridpart.module.message.IMessageProvider;
import com.dramerio.model.util.HomePageMenuType;

import java.util.List;

public class CModuleFigureWarming implements IModule, IMessageProvider, IHomeTabItemViewProvider {
    /**
     * Set only in init. createMessageView passes this context, not the fragment's own, so calling
     * it before init gives the view a null context.
     */
    private Context mContext;
    private IMessageCallback mIMessageCallback;

    @Override
    public void init(Context _context, String appId, String token) {
        mContext = _context;
        CModelManager.getInstance().init(_context, appId);
        CModelManager.getInstance().setUserToken(token);
        // getModuleID returns whatever CModelManager stored from this call, so the ID is unset
        // until init has run.
        CModelManager.getInstance().setMessageID(getClass());
    }

    @Override
    public String getModuleID() {
        return CModelManager.getInstance().getMessageID();
    }

    @Override
    public View getModuleView(Context context) {
        // Built from the caller's context rather than mContext, so this works even before init.
        return new FigurewarmingFindView(context);
    }

    @Override
    public void setStoreFactory(IStoreFactory factory) {
        FigureWarmingMgrUtils.getInstance().setStoreFactory(factory);
    }

    @Override
    public void setShareFactory(IShareFactory factory) {
        FigureWarmingMgrUtils.getInstance().setShareFactory(factory);
    }

    @Override
    public void setPermissionFactory(IPermissionFactory factory) {
        FigureWarmingMgrUtils.getInstance().setIPermissionFactory(factory);
    }

    @Override
    public void setPlayerFactory(IPlayerFactory factory) {
        FigureWarmingMgrUtils.getInstance().setIPlayerFactory(factory);
    }

    @Override
    public View createMessageView(Fragment fragment) {
        return new FigureIndexView(mContext, fragment);
    }

    @Override
    public void setModuleOtherConfigs(CModuleOtherConfigs configs) {
        // Stored on the shared singleton. getModuleOtherConfigs and createHomeTabItemView both
        // read it back from there.
        FigureWarmingMgrUtils.getInstance().setModuleOtherConfigs(configs);
    }

    @Override
    public CModuleOtherConfigs getModuleOtherConfigs() {
        return FigureWarmingMgrUtils.getInstance().getModuleOtherConfigs();
    }

    @Override
    public void setJumpFactory(IJumpFactory factory) {

    }

    @Override
    public void setUserFactory(IUserFactory factory) {

    }

    @Override
    public void setCallBack(IMessageCallback callback) {

    }

    @Override
    public void updateMessage(boolean clean) {

    }

    @Override
    public View createHomeTabItemView(Activity activity, List<SortJsonEntity> sort) {
        // The null check must come first, since the flag reads dereference the configs. If the
        // configs are missing, either flag is false, or the sort list lacks the entry, the method
        // returns null, and the host must cope with that.
        if (getModuleOtherConfigs() != null && getModuleOtherConfigs().hasPermission && getModuleOtherConfigs().hasModule) {
            // Looks up the entry keyed "108" in the host's sort list. A null result means it is
            // absent, and then no home item is built.
            SortJsonEntity hasModule = HomePageMenuType.hasHomeMouduleConfig(sort, "108");
            if (hasModule != null) {
                return new FigurewarmingHomeItemView(activity, getModuleOtherConfigs(), hasModule);
            }
        }
        return null;
    }
}
