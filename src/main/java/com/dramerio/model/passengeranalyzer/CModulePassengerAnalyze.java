/*
 * Links a store-visitor counting feature into the app's module framework by answering module
 * lifecycle calls, showing a store's entry count in a given view and supplying a home tab card.
 * init must run first, because it sets up the AnalyzeManager singleton whose message ID
 * getModuleID returns. Factories and extra configs go to the AnalyzerMgrUtils singleton, and
 * createHomeTabItemView reads the configs back to decide whether to build its card.
 */
package com.dramerio.model.passengeranalyzer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dramerio.model.passengeranalyzer.model.AnalyzeManager;
import com.dramerio.model.passengeranalyzer.utils.AnalyzerMgrUtils;
import com.dramerio.model.passengeranalyzer.view.PassengerAnalyzeFindView;
import com.dramerio.model.passengeranalyzer.view.PassengerAnalyzeHomeItemView;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.PassengerEntity;
import com.dramerio.model.thridpart.module.IModule;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.digram.IStoreDigramProvider;
import com.dramerio.model.thridpart.module.factory.IJumpFactory;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserFactory;
import com.dramerio.model.thridpart.module.homeItemView.IHomeTabItemViewProvider;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.HomePageMenuType;

import java.util.List;

public class CModulePassengerAnalyze implements IModule, IStoreDigramProvider, IHomeTabItemViewProvider {
    private Context mContext;
    @Override
    public void init(Context context, String app_key, String app_secret) {
        this.mContext = context;
        // The manager is set up with the app key first, then receives app_secret as its user token
        // and this class as the source of its message ID.
        AnalyzeManager.getInstance().init(context, app_key);
        AnalyzeManager.getInstance().setUserToken(app_secret);
        AnalyzeManager.getInstance().setMessageID(this.getClass());
    }

    @Override
    public String getModuleID() {
        return AnalyzeManager.getInstance().getMessageID();
    }

    @Override
    public View getModuleView(Context context) {
        return new PassengerAnalyzeFindView(context);
    }

    @Override
    public void setStoreFactory(IStoreFactory factory) {
        AnalyzerMgrUtils.getInstance().setStoreFactory(factory);
    }

    /**
     * The jump, user and player factories are accepted but ignored; only the store, share and
     * permission factories are kept.
     */
    @Override
    public void setJumpFactory(IJumpFactory factory) {

    }

    @Override
    public void setShareFactory(IShareFactory factory) {
        AnalyzerMgrUtils.getInstance().setShareFactory(factory);
    }

    @Override
    public void setPermissionFactory(IPermissionFactory factory) {
        AnalyzerMgrUtils.getInstance().setIPermissionFactory(factory);
    }

    @Override
    public void setUserFactory(IUserFactory factory) {

    }

    @Override
    public void setPlayerFactory(IPlayerFactory factory) {

    }

    @Override
    public void setModuleOtherConfigs(CModuleOtherConfigs mModuleOtherConfigs) {
        AnalyzerMgrUtils.getInstance().setModuleOtherConfigs(mModuleOtherConfigs);
    }

    @Override
    public CModuleOtherConfigs getModuleOtherConfigs() {
        return AnalyzerMgrUtils.getInstance().getModuleOtherConfigs();
    }

    @Override
    public View getStoreDigramView(Context context, String storeCode, final View view) {
        // Both date arguments come from createDateToYMD, so start and end are the same day. The
        // request is asynchronous, and the count reaches the passed view later.
        BaseManager.getInstance().passengerDetail(storeCode, DateUtils.getInstance().createDateToYMD(), DateUtils.getInstance().createDateToYMD(), new BaseIF<PassengerEntity>() {
            @Override
            public void onSuccess(PassengerEntity response) {
                List<PassengerEntity.Data.ListBean> data = response.getData().getList();
                // A missing or empty list shows 0. Otherwise only the first entry's count is
                // shown; a first item with 37 entries shows 37.
                boolean hasData = data != null && data.size() != 0;
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.setText(hasData ? data.get(0).getEnter_count()+"" : "0");
                }
            }

            @Override
            public void onFailed(VolleyEntity error) {

            }
        });
        // Always null: the result is delivered by writing into the given view, and a failure
        // leaves that view's text as it was.
        return null;
    }

    @Override
    public View createHomeTabItemView(Activity context, List<SortJsonEntity> models) {
        // Needs configs set through setModuleOtherConfigs plus both the permission and module
        // flags; if any of these is missing, no card is built.
        if(getModuleOtherConfigs() != null && getModuleOtherConfigs().hasPermission && getModuleOtherConfigs().hasModule) {
            // Only the sort entry matching "102" yields a card; if none matches, null is returned.
            SortJsonEntity model = HomePageMenuType.hasHomeMouduleConfig(models, "102");
            if (model != null) {
                return new PassengerAnalyzeHomeItemView(context, getModuleOtherConfigs(), model);
            }
        }
        return null;
    }

}
