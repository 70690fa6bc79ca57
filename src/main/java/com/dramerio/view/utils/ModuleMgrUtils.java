/*
 * Loads feature modules by reflection from a widget list, wires each one to shared factories and
 * managers, and keeps those that pass visibility and permission checks in a singleton list.
 * initModule must run first. It clears all state, then adds some modules at once and others later
 * from nested server-query callbacks, so the list can keep growing after the call returns. The
 * view builders, push binding, token refresh and jump methods all walk that list and act according
 * to which provider interfaces each module implements. This object is also the share, player and
 * jump factory injected into every module, so module requests to play video or open picture
 * previews come back through startPlayer and startPicturePreviewActivity.
 */
package com.dramerio.view.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.message.view.MessageHomeItemView;
import com.dramerio.model.permission.db.bean.IWidgetList;
import com.dramerio.model.permission.db.bean.ModuleOrderBean;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.permission.model.interf.IUserFunctionCallback;
import com.dramerio.model.store.db.bean.IStoreCameraState;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.thridpart.module.GlovalModuleUtil;
import com.dramerio.model.thridpart.module.IModule;
import com.dramerio.model.thridpart.module.bean.CModuleExtra;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.bean.IModuleExtra;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.module.bean.IStorePlayer;
import com.dramerio.model.thridpart.module.digram.IStoreDigramProvider;
import com.dramerio.model.thridpart.module.factory.IJumpFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.homeItemView.IHomeTabItemViewProvider;
import com.dramerio.model.thridpart.module.jpush.IJPushProvider;
import com.dramerio.model.thridpart.module.jpush.IUserBindCallback;
import com.dramerio.model.thridpart.module.jump.IJumpActivity;
import com.dramerio.model.thridpart.module.jump.IJumpDataWarnProvider;
import com.dramerio.model.thridpart.module.jump.IJumpEventCenterProvider;
import com.dramerio.model.thridpart.module.jump.IJumpEventCreateProvider;
import com.dramerio.model.thridpart.module.jump.IJumpGuardListProvider;
import com.dramerio.model.thridpart.module.jump.IJumpLeavePostProvider;
import com.dramerio.model.thridpart.module.jump.IJumpMessageListProvider;
import com.dramerio.model.thridpart.module.jump.IJumpPatrolSystemProvider;
import com.dramerio.model.thridpart.module.jump.IJumpSharedeviceListProvider;
import com.dramerio.model.thridpart.module.jump.IJumpStoreLiveProvider;
import com.dramerio.model.thridpart.module.jump.IJumpTIMCenterProvider;
import com.dramerio.model.thridpart.module.message.IMemeberProvider;
import com.dramerio.model.thridpart.module.message.IMessageProvider;
import com.dramerio.model.thridpart.module.message.IMessageView;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.LanguageUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.view.activity.PicturePreviewActivity;
import com.dramerio.view.entity.WidgetBean;
import com.dramerio.view.fragment.HomeTabIndexNewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the four factory interfaces so one instance can serve every module. Each dispatch
 * method below walks mListExtras in its current order.
 */
public class ModuleMgrUtils implements IJumpActivity, IPlayerFactory, IShareFactory, IJumpFactory {
    /**
     * Set by getInstance on the first call, then returned by every later call.
     */
    private static ModuleMgrUtils instance;
    /**
     * Modules accepted by initModule, in the order they were accepted. Entries added from
     * callbacks land in the order the server responses arrive, not in widget-list order. The list
     * is emptied at the start of each initModule, and this same list object is passed to
     * GlovalModuleUtil.
     */
    private List<IModuleExtra> mListExtras = new ArrayList<>();
    /**
     * Cache for getMessageProvider(). It is filled only while empty and cleared by initModule, so
     * modules accepted after the first fill stay out of it until the next initModule.
     */
    private List<IMessageProvider> mListProvider = new ArrayList<>();
    /**
     * Cache for getStoreDigramProvider(), keyed by message ID, with the same fill-while-empty
     * rule.
     */
    private Map<String, IStoreDigramProvider> mDigramMap = new HashMap<>();
    /**
     * Context from the last initModule call. getIModuleByClassName passes it to each module's
     * init, and the callbacks use it to load custom title strings.
     */
    Context mContext;

    private ModuleMgrUtils() {
    }

    public static ModuleMgrUtils getInstance() {
        if (instance == null) {
            instance = new ModuleMgrUtils();
        }
        return instance;
    }

    /**
     * Only widgets with a non-empty class name and widget ID are considered. Three fixed widget
     * IDs are accepted at once with both flags true; every other ID goes through two chained
     * server queries and is added only from inside the second callback. Example: for widgets
     * [10002, X], 10002 is in the list when this returns, while X appears later, and only if its
     * order bean exists, is not hidden, and the user-widget query succeeds.
     */
    public void initModule(Context context, List<WidgetBean> widgetBeans) {
        mContext = context;
        // Clearing all three collections together keeps the provider caches from holding modules
        // from a previous init.
        mDigramMap.clear();
        mListExtras.clear();
        mListProvider.clear();
        for (final WidgetBean item : widgetBeans) {
            final String packageclassname = item.packageclassname;
            final String widgetId = item.widgetId;
            final String homePageTagId = item.homePageTagId;
            // Entries missing either field are skipped without any log.
            if (TextUtils.isEmpty(packageclassname) || TextUtils.isEmpty(widgetId)) {
                continue;
            }
            // Returns null when the class cannot be loaded, instantiated or cast, in which case
            // the widget is skipped.
            final IModule iModule = getIModuleByClassName(packageclassname);
            if (null == iModule) continue;
            // This is the fresh config attached in getIModuleByClassName. The class name and
            // widget ID are stamped on it before the branch, so both paths carry them.
            final CModuleOtherConfigs moduleConfig = iModule.getModuleOtherConfigs();
            moduleConfig.packageclassname = packageclassname;
            moduleConfig.widget_id = widgetId;
            if (null == moduleConfig) continue;
            //以下模块默认开启，不需要判断是否有权限
            if (!"10002".equals(widgetId) && !"1000054".equals(widgetId) && !"20001".equals(widgetId)) {
                //查看模块是否存在
                CPermissionManager.getInstance().queryWidgetByWidgetId(widgetId, new BaseIF<ModuleOrderBean>() {
                    // The first query decides whether the widget is in the account's module order.
                    // A null bean or a hidden one drops the module and nothing is added.
                    @Override
                    public void onSuccess(final ModuleOrderBean moduleOrderBean) {
                        //模块不存在或隐藏，不显示该模块
                        if (moduleOrderBean == null) {
                            return;
                        }
                        if (moduleOrderBean.isHide()) {
                            return;
                        }
                        //查看账号模块是否有权限
                        CPermissionManager.getInstance().queryUserWidgetBean(widgetId, new IUserFunctionCallback<IWidgetList>() {
                            // A non-null IWidgetList means the user holds the widget. The module
                            // is still added when it is null, with hasPermission false, so readers
                            // such as getMessageIndex check that flag themselves.
                            @Override
                            public void onUserFunctionHTTPSuccess(IWidgetList iWidgetList) {
                                // Re-reads the module's config, so the fields stamped earlier are
                                // kept unless the server's widget ID replaces widget_id below.
                                final CModuleOtherConfigs config = iModule.getModuleOtherConfigs();
                                config.hasPermission = iWidgetList != null;
                                if (iWidgetList != null) {
                                    config.code = iWidgetList.getCode();
                                    config.widget_id = iWidgetList.getWidgetID();
                                    iModule.setModuleOtherConfigs(config);
                                }
                                PringLog.print("lbin_module", iModule.getClass().toString() + ",hasPermission=" + iModule.getModuleOtherConfigs().hasPermission);
                                // hasModule is true only when the order bean's open field is
                                // exactly "1". Any other value, including null, gives false.
                                config.hasModule = moduleOrderBean != null && "1".equals(moduleOrderBean.open);
                                // When the language is "en" the title comes from widget_e_name,
                                // otherwise from widget. Under the TianYanXun config, two widget
                                // IDs get fixed string resources instead. An empty widget field
                                // leaves the title as it was.
                                if (null != moduleOrderBean && !TextUtils.isEmpty(moduleOrderBean.widget)) {
                                    if ("en".equals(LanguageUtils.getInstance().obtainLanguage())) {
                                        config.moduleTitle = moduleOrderBean.widget_e_name;
                                    } else {
                                        config.moduleTitle = moduleOrderBean.widget;
                                        // 定制模块名称
                                            if (OtherConfigUtils.getInstance().isTianYanXun() && "1000055".equals(config.widget_id)) {
                                                config.moduleTitle = mContext.getString(R.string.comm_thirdpart_str_75);
                                            } else if (OtherConfigUtils.getInstance().isTianYanXun() && "1000089".equals(config.widget_id)) {
                                                config.moduleTitle = mContext.getString(R.string.comm_thirdpart_str_74);
                                            }
                                    }
                                }

                                // recommend falls back to "0" when the bean carries none, so later
                                // readers always find a value.
                                if (null != moduleOrderBean&&!TextUtil.isEmpty(moduleOrderBean.recommend)) {
                                    config.recommend = moduleOrderBean.recommend;
                                }else {
                                    config.recommend = "0";
                                }

                                PringLog.print("lbin_module", iModule.getClass().toString() + ",hasModule=" + iModule.getModuleOtherConfigs().hasModule);
                                iModule.setModuleOtherConfigs(config);

                                // isAnyan builds keep every module. Other builds drop three listed
                                // widget IDs here, after their config has already been written
                                // back.
                                boolean isAnyan = OtherConfigUtils.isAnyan(NewBaseApplication.getAppContext());
                                if(isAnyan){
                                    mListExtras.add(new CModuleExtra(packageclassname, iModule, widgetId, homePageTagId));
                                }else {
                                    //其他项目过滤部分模块
                                    if(!"1000055".equals(widgetId) && !"1000030".equals(widgetId) &&!"1000036".equals(widgetId)){
                                        mListExtras.add(new CModuleExtra(packageclassname, iModule, widgetId, homePageTagId));
                                    }
                                }


                            }

                            @Override
                            public void onUserFunctionHTTPFailed(VolleyEntity response) {

                            }
                        });
                    }

                    @Override
                    public void onFailed(VolleyEntity response) {

                    }
                });
            } else {
                // The fixed widgets skip both queries and are added synchronously, so they sit
                // ahead of every callback-added entry.
                moduleConfig.hasPermission = true;
                moduleConfig.hasModule = true;
                iModule.setModuleOtherConfigs(moduleConfig);
                mListExtras.add(new CModuleExtra(packageclassname, iModule, widgetId, homePageTagId));
            }
        }
        // At this moment the list holds only the synchronously added modules. Callbacks keep
        // appending to this same object afterwards.
        GlovalModuleUtil.getInstance().setmListExtras(mListExtras);
    }

    /**
     * Refreshes titles only for modules already in mListExtras when the response arrives. For each
     * order bean, the first module with the same widget ID is handled, then the inner loop stops.
     * "zh" and any language other than "en" take widget, while "en" takes widget_e_name. An empty
     * widget field leaves the title unchanged, even for English.
     */
    public void setModuleName() {
        CPermissionManager.getInstance().queryAllModuleOrder(new BaseIF<ArrayList<ModuleOrderBean>>() {
            @Override
            public void onSuccess(ArrayList<ModuleOrderBean> moduleOrderBeans) {
                if (null != moduleOrderBeans && moduleOrderBeans.size() > 0) {
                    for (ModuleOrderBean item : moduleOrderBeans) {
                        for (IModuleExtra itemModule : mListExtras) {
                            if (item.widget_id.equals(itemModule.getMWidgetId())) {
                                IModule module = itemModule.getModule();
                                if (!TextUtils.isEmpty(item.widget)) {
                                    CModuleOtherConfigs config = module.getModuleOtherConfigs();
                                    if ("zh".equals(LanguageUtils.getInstance().obtainLanguage())) {
                                        config.moduleTitle = item.widget;
                                        module.setModuleOtherConfigs(config);
                                        break;
                                    } else if ("en".equals(LanguageUtils.getInstance().obtainLanguage())) {
                                        config.moduleTitle = item.widget_e_name;
                                        module.setModuleOtherConfigs(config);
                                        break;
                                    } else {
                                        config.moduleTitle = item.widget;
                                        module.setModuleOtherConfigs(config);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity response) {

            }
        });
    }

    /**
     * Loads the class by name, calls its no-arg constructor, casts the result to IModule, then
     * runs init with the current account and token. It then injects this object as the share,
     * player and jump factory, plus the store, user and permission managers. It reads mContext,
     * which initModule sets before its loop. Any exception, such as a missing class, no accessible
     * no-arg constructor or a wrong type, is printed and yields null.
     */
    private IModule getIModuleByClassName(final String packageclassname) {
        Class<?> aClass = null;
        try {
            aClass = Class.forName(packageclassname);
            IModule module = (IModule) aClass.newInstance();
            module.init(mContext, AppMgrUtils.getInstance().getAccount(), AppMgrUtils.getInstance().getToken());
            module.setShareFactory(this);
            module.setPlayerFactory(this);
            module.setJumpFactory(this);
            module.setStoreFactory(CStoreManager.getInstance());
            module.setUserFactory(CUserManager.getInstance(mContext));
            module.setPermissionFactory(CPermissionManager.getInstance());
            // A fresh config is attached here, so every module starts with default flags that
            // initModule then fills in.
            module.setModuleOtherConfigs(new CModuleOtherConfigs());
            return module;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the live list, not a copy. Callers see later callback additions, and any change a
     * caller makes is seen by every other reader.
     */
    public List<IModuleExtra> getIModule() {
        return mListExtras;
    }

    /**
     * Linear search comparing the argument with each entry's getMessageID(). The first match wins,
     * and null is returned when there is none.
     */
    public IModuleExtra getIModuleByPackageclassname(final String packageclassname) {
        for (IModuleExtra item : mListExtras) {
            if (item.getMessageID().equals(packageclassname)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Builds the cache only while it is empty, so a later call returns the earlier result even if
     * more modules have arrived. An empty result is rebuilt on every call. hasPermission is not
     * checked here.
     */
    public List<IMessageProvider> getMessageProvider() {
        if (mListProvider.size() != 0) return mListProvider;
        for (IModuleExtra item : mListExtras) {
            IModule itemModule = item.getModule();
            if (itemModule instanceof IMessageProvider) {
                mListProvider.add((IMessageProvider) itemModule);
            }
        }
        return mListProvider;
    }

    /**
     * Creates new views on every call. Only IMessageProvider modules whose config has
     * hasPermission true contribute, and a returned view that is not an IMessageView, including
     * null, is dropped.
     */
    public List<View> getMessageIndex(Fragment fragment) {
        List<View> listView = new ArrayList<>();
        for (IModuleExtra item : mListExtras) {
            IModule itemModule = item.getModule();
            if (itemModule instanceof IMessageProvider && itemModule.getModuleOtherConfigs() != null && itemModule.getModuleOtherConfigs().hasPermission) {
                View view = ((IMessageProvider) itemModule).createMessageView(fragment);
                if (view instanceof IMessageView) {
                    listView.add(view);
                }
            }
        }
        return listView;
    }

    /**
     * Each IMemeberProvider module contributes exactly one entry, with no permission check and no
     * null filter, so the list size equals the number of such modules.
     */
    public List<View> getMemeberIndex(HomeTabIndexNewFragment fragment) {
        List<View> listView = new ArrayList<>();
        for (IModuleExtra item : mListExtras) {
            IModule itemModule = item.getModule();
            if (itemModule instanceof IMemeberProvider) {
                View view = ((IMemeberProvider) itemModule).createMemeberView(fragment);
                listView.add(view);
            }
        }
        return listView;
    }

    /**
     * Passes null as the config list. Message-type home items are left out here and fetched by
     * getMessageHometabItemIndex instead. A null activity gives an empty list.
     */
    public List<View> getHometabItemIndex(Activity activity) {
        List<View> listView = new ArrayList<>();
        for (IModuleExtra item : mListExtras) {
            IModule itemModule = item.getModule();
            if (itemModule instanceof IHomeTabItemViewProvider && activity != null) {
                View view = ((IHomeTabItemViewProvider) itemModule).createHomeTabItemView(activity, null);
                if (view != null && !(view instanceof MessageHomeItemView)) {
                    listView.add(view);
                }
            }
        }
        return listView;
    }

    /**
     * Output order follows homePageconfigs, not mListExtras. Example: configs tagged A (order
     * "2"), B (order "0") and C (order "1") give views for A then C, with B skipped. Only the
     * first module whose home-page tag matches is used, and a tag with no matching module adds
     * nothing.
     */
    public List<View> getHometabItemIndexByConfig(Activity activity, List<SortJsonEntity> homePageconfigs) {
        List<View> listView = new ArrayList<>();
        if (null != homePageconfigs && homePageconfigs.size() > 0) {
            for (SortJsonEntity entity : homePageconfigs) {
                if ("0".equals(entity.order)) {//当order=0时不显示
                    continue;
                }
                for (IModuleExtra item : mListExtras) {
                    if (entity.tag.equals(item.getHomePageTagId())) {
                        IModule itemModule = item.getModule();
                        if (itemModule instanceof IHomeTabItemViewProvider && activity != null) {
                            View view = ((IHomeTabItemViewProvider) itemModule).createHomeTabItemView(activity, homePageconfigs);
                            if (view != null && !(view instanceof MessageHomeItemView)) {
                                listView.add(view);
                            }
                        }
                        break;
                    }
                }
            }
        }
        return listView;
    }

    /**
     * Builds a home-tab view from each provider until one is a MessageHomeItemView and returns
     * that one. Views built for earlier modules are discarded. Returns null when none qualifies or
     * the activity is null.
     */
    public MessageHomeItemView getMessageHometabItemIndex(Activity activity) {
        for (IModuleExtra item : mListExtras) {
            IModule itemModule = item.getModule();
            if (itemModule instanceof IHomeTabItemViewProvider && activity != null) {
                View view = ((IHomeTabItemViewProvider) itemModule).createHomeTabItemView(activity, null);
                if (view != null && view instanceof MessageHomeItemView) {
                    return (MessageHomeItemView) view;
                }
            }
        }
        return null;
    }

    /**
     * Unlike the no-arg overload, this builds a new map on every call with no cache. If two
     * modules share a message ID, the later one in list order wins. There is no permission filter.
     */
    public Map<String, IMessageProvider> getMessageProvider(boolean ishome) {
        Map<String, IMessageProvider> map = new HashMap<>();
        for (IModuleExtra item : mListExtras) {
            IModule itemModule = item.getModule();
            if (itemModule instanceof IMessageProvider) {
                map.put(item.getMessageID(), ((IMessageProvider) itemModule));
            }
        }
        return map;
    }

    /**
     * Uses the same fill-while-empty caching as getMessageProvider(). On a key collision the later
     * module wins.
     */
    public Map<String, IStoreDigramProvider> getStoreDigramProvider() {
        if (mDigramMap.size() != 0) return mDigramMap;
        for (IModuleExtra item : mListExtras) {
            IModule itemModule = item.getModule();
            if (itemModule instanceof IStoreDigramProvider) {
                mDigramMap.put(item.getMessageID(), ((IStoreDigramProvider) itemModule));
            }
        }
        return mDigramMap;
    }

    /**
     * Shared by bind and unbind, and overwritten by each call before use. The bind success log
     * reads the field when the callback fires, which may be after a later overwrite.
     */
    String registrationID;

    /**
     * In either private-cloud mode the user ID is used as the registration ID; otherwise the cloud
     * push service's device ID is used. An empty ID binds nothing. Every IJPushProvider module is
     * bound, and bind failures are ignored.
     */
    public void bindJPushToModule(Context context) {
        if (OtherConfigUtils.getInstance().isPrivateCloud(context) || OtherConfigUtils.getInstance().isDxPrivateCloud(context)) {
            registrationID = AppMgrUtils.getInstance().getUserID();
            L.d("flin", "[private cloud]" + registrationID);
        } else {
            registrationID = PushServiceFactory.getCloudPushService().getDeviceId();
        }
        if (TextUtils.isEmpty(registrationID)) return;
        for (IModuleExtra item : mListExtras) {
            IModule itemModule = item.getModule();
            if (itemModule instanceof IJPushProvider) {
                ((IJPushProvider) itemModule).onUserBind(registrationID, new IUserBindCallback() {
                    @Override
                    public void onUserBindSuccess() {
                        PringLog.print("flin", "onUserBindSuccess," + registrationID);
                    }

                    @Override
                    public void onUserBindFailed() {

                    }
                });
            }
        }
    }

    /**
     * Chooses the ID the same way as bindJPushToModule. The caller's callback is handed to every
     * IJPushProvider, so it may fire once per provider, or never when the ID is empty.
     */
    public void unbindJPushToModule(Context context, IUserBindCallback callback) {
        if (OtherConfigUtils.getInstance().isPrivateCloud(context) || OtherConfigUtils.getInstance().isDxPrivateCloud(context)) {
            registrationID = AppMgrUtils.getInstance().getUserID();
            PringLog.print("flin", "[private cloud]" + registrationID);

        } else {
            registrationID = PushServiceFactory.getCloudPushService().getDeviceId();
        }
        if (TextUtils.isEmpty(registrationID)) return;
        for (IModuleExtra item : mListExtras) {
            IModule itemModule = item.getModule();
            if (itemModule instanceof IJPushProvider) {
                ((IJPushProvider) itemModule).onUserUnbind(registrationID, callback);
            }
        }
    }

    /**
     * Re-runs init on every listed module with the current account and token. Modules still
     * waiting on permission responses are not in the list yet, so they keep the credentials they
     * were created with.
     */
    public void updateToken(final Context context) {
        AppMgrUtils appMgrUtils = AppMgrUtils.getInstance();
        for (IModuleExtra item : mListExtras) {
            item.getModule().init(context, appMgrUtils.getAccount(), appMgrUtils.getToken());
        }
    }

    /**
     * Each jump method is a broadcast: every module implementing the matching provider is called
     * with its own message ID, and if no module matches nothing happens. Here the activity
     * argument is not passed on, only the shot picture.
     */
    @Override
    public void onJumpActivityToEventCreate(Activity activity, IShotPicture shotPicture) {
        for (IModuleExtra item : mListExtras) {
            IModule itemModule = item.getModule();
            if (itemModule instanceof IJumpEventCreateProvider) {
                ((IJumpEventCreateProvider) itemModule).onJumpEventCreate(item.getMessageID(), shotPicture);
            }
        }
    }

    /**
     * Passes true as the second argument to every event-center provider.
     */
    @Override
    public void onJumpActivityToEventCenter() {
        for (IModuleExtra item : mListExtras) {
            IModule itemModule = item.getModule();
            if (itemModule instanceof IJumpEventCenterProvider) {
                ((IJumpEventCenterProvider) itemModule).onJumpEventCenter(item.getMessageID(), true);
            }
        }
    }

    @Override
    public void onJumpActivityToMessageList() {
        for (IModuleExtra item : mListExtras) {
            IModule itemModule = item.getModule();
            if (itemModule instanceof IJumpMessageListProvider) {
                ((IJumpMessageListProvider) itemModule).onJumpMessageList(item.getMessageID());
            }
        }
    }

    @Override
    public void onJumpActivityToGuardList() {
        for (IModuleExtra item : mListExtras) {
            IModule itemModule = item.getModule();
            if (itemModule instanceof IJumpGuardListProvider) {
                ((IJumpGuardListProvider) itemModule).onJumpGuardList(item.getMessageID());
            }
        }
    }

    @Override
    public void onJumpActivityToSharedeviceList() {
        for (IModuleExtra item : mListExtras) {
            IModule itemModule = item.getModule();
            if (itemModule instanceof IJumpSharedeviceListProvider) {
                ((IJumpSharedeviceListProvider) itemModule).onJumpSharedeviceList(item.getMessageID());
            }
        }
    }

    @Override
    public void onJumpActivityToPatrolSysList() {
        for (IModuleExtra item : mListExtras) {
            IModule itemModule = item.getModule();
            if (itemModule instanceof IJumpPatrolSystemProvider) {
                ((IJumpPatrolSystemProvider) itemModule).onJumpPatrolSystem(item.getMessageID());
            }
        }
    }

    /**
     * Also reached through onJumpModule with code 1.
     */
    @Override
    public void onJumpActivityToTIMCenter() {
        for (IModuleExtra item : mListExtras) {
            IModule itemModule = item.getModule();
            if (itemModule instanceof IJumpTIMCenterProvider) {
                ((IJumpTIMCenterProvider) itemModule).onJumpTIMCenter(item.getMessageID());
            }
        }
    }

    @Override
    public void onJumpActivityToLeavepost() {
        for (IModuleExtra item : mListExtras) {
            IModule itemModule = item.getModule();
            if (itemModule instanceof IJumpLeavePostProvider) {
                ((IJumpLeavePostProvider) itemModule).onJumpLeavePost(item.getMessageID());
            }
        }
    }

    @Override
    public void onJumpActivityToStoreLive() {
        for (IModuleExtra item : mListExtras) {
            IModule itemModule = item.getModule();
            if (itemModule instanceof IJumpStoreLiveProvider) {
                ((IJumpStoreLiveProvider) itemModule).onJumpStoreLive(item.getMessageID());
            }
        }
    }

    @Override
    public void onJumpActivityToDataWarn() {
        for (IModuleExtra item : mListExtras) {
            IModule itemModule = item.getModule();
            if (itemModule instanceof IJumpDataWarnProvider) {
                ((IJumpDataWarnProvider) itemModule).onJumpDataWarn(item.getMessageID());
            }
        }
    }

    /**
     * Only shows a short toast of the content prefixed with "Share: ".
     */
    @Override
    public void startShare(Context context, String content) {
        Toast.makeText(context, "Share: " + content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Delegates with a null callback, so the outcome shows only as a toast or a player launch.
     */
    @Override
    public void startPlayer(Context context, IStorePlayer istorePaly) {
        startPlayer(context, istorePaly, null);
    }

    /**
     * Picks a function code from isRealtime, checks that the user holds that function, fetches the
     * store's channels, finds the one matching both the device auto ID and the channel ID, then
     * launches the player. The callback gets false on denial, a missing channel, a failed channel
     * or camera-status request, or a failed permission query (that case shows no toast). It gets
     * true just before launch. context must be an Activity, because it is cast for
     * StorePlayerBuilder.
     */
    public void startPlayer(Context context, IStorePlayer istorePaly, final BaseIF<Boolean> callback) {
        final boolean isBackUpFlow = !istorePaly.isRealtime();
        // Non-realtime requests use the first code, realtime requests the second.
        final String expert = isBackUpFlow ? "100010041004" : "100010041000";
        // 先判断有没有实时/回放的权限 没有的话直接弹toast 然后return
        CPermissionManager.getInstance().queryUserFunction(expert, new IUserFunctionCallback<Boolean>() {

            @Override
            public void onUserFunctionHTTPSuccess(Boolean aBoolean) {
                if (!aBoolean) {
                    Toast.makeText(context, R.string.permission_not_open, Toast.LENGTH_SHORT).show();
                    if(callback != null){
                        callback.onSuccess(false);
                    }
                    return;
                }
                CStoreManager.getInstance().requestStoreChannel(istorePaly.getStoreID(), new IStoreChannelCallback<List<IStoreChannel>>() {
                    @Override
                    public void onStoreChannelSuccess(List<IStoreChannel> list) {
                        Log.i("lbin", "请求设备列表-------ModuleMgrUtils-------- ");
                        IStoreChannel item = null;
                        // Linear scan; the first channel matching both IDs wins.
                        for (IStoreChannel it : list) {
                            if (it.getDeviceAutoId().equals(istorePaly.getDeviceAutoID()) && it.getChannelID().equals(istorePaly.getChannelID())) {
                                item = it;
                                break;
                            }
                        }

                        if (item == null) {
                            //根据当前门店设备通道无权限，提示
                            Toast.makeText(context, R.string.permission_not_open, Toast.LENGTH_SHORT).show();
                            if (callback != null) {
                                callback.onSuccess(false);
                            }
                        } else {
                            // Realtime requests fetch the camera status before launching with play
                            // type 1. Example of the conversion: a backTime of 1,600,000,000 is
                            // below 10,000,000,000, so it is treated as seconds and becomes
                            // 1,600,000,000,000. A value already that large is left alone. The
                            // conversion writes back into the caller's object.
                            if(istorePaly.isRealtime()){
                                if (istorePaly.getBackTime() < 10000000000l) {
                                    //秒级时间戳转换为毫秒
                                    istorePaly.setBackTime(istorePaly.getBackTime() * 1000);
                                }
                                // Captured after conversion, so the callback uses the millisecond
                                // value.
                                final long max = istorePaly.getBackTime();
                                IStoreChannel finalIStoreChannel = item;
                                CStoreManager.getInstance().requestStoreCameraStatus(item.getDeviceAutoId(), new IStoreDefaultCallback<IStoreCameraState>() {
                                    @Override
                                    public void onStoreDefaultSuccess(IStoreCameraState iStoreCameraState) {
                                        if (callback != null) {
                                            // True is reported before the player is built,
                                            // whatever the status. Only a status of exactly 1
                                            // marks the channel online.
                                            callback.onSuccess(true);
                                        }
                                        Log.i("fanlin", "设备在线情况：" + iStoreCameraState.getStatus());
                                        if (iStoreCameraState.getStatus() == 1) {
                                            finalIStoreChannel.setOnLine(true);
                                        } else {
                                            finalIStoreChannel.setOnLine(false);
                                        }
                                        finalIStoreChannel.setStoreName(istorePaly.getStoreName());
                                        new StorePlayerBuilder((Activity) context).putPlayType(1)
                                                .putPlaybackTime(max)
                                                .putPlayKey(finalIStoreChannel).builder();
                                    }

                                    @Override
                                    public void onStoreDefaultFailed(VolleyEntity volleyEntity) {
                                        if (callback != null) {
                                            callback.onSuccess(false);
                                        }
                                    }
                                });
                            } else {
                                // Non-realtime requests skip the status check, report true first,
                                // then launch with play type 0 after the same
                                // seconds-to-milliseconds conversion.
                                if (callback != null) {
                                    callback.onSuccess(true);
                                }
                                item.setStoreName(istorePaly.getStoreName());
                                if (istorePaly.getBackTime() < 10000000000l) {
                                    //秒级时间戳转换为毫秒
                                    istorePaly.setBackTime(istorePaly.getBackTime() * 1000);
                                }
                                StorePlayerBuilder paramBuilder = new StorePlayerBuilder((Activity) context);
                                paramBuilder.putPlayType(0).putPlaybackTime(istorePaly.getBackTime()).putPlayKey(item).builder();
                            }
                        }
                    }

                    @Override
                    public void onStoreChannelFailed(VolleyEntity volleyEntity) {
                        Toast.makeText(context, R.string.permission_not_open , Toast.LENGTH_SHORT).show();
                        if (callback != null) {
                            callback.onSuccess(false);
                        }
                    }
                });
            }

            @Override
            public void onUserFunctionHTTPFailed(VolleyEntity volleyEntity) {
                if(callback != null) {
                    callback.onSuccess(false);
                }
            }
        });
    }

    /**
     * Only module code 1 is mapped. Every other value does nothing.
     */
    @Override
    public void onJumpModule(int module) {
        switch (module) {
            case 1:
                onJumpActivityToTIMCenter();
                break;
        }
    }

    /**
     * Packs the position, picture type and picture list under fixed bundle keys and starts
     * PicturePreviewActivity from the given context.
     */
    @Override
    public void startPicturePreviewActivity(Context context, int position, int pictype, ArrayList<IShotPicture> arrayList) {
        Intent intent = new Intent(context, PicturePreviewActivity.class);
        Bundle b = new Bundle();
        b.putInt("ishot_pic_position", position);
        b.putInt("ishot_pic_type", pictype);
        b.putParcelableArrayList("ishot_pic_arraylist", arrayList);
        intent.putExtras(b);
        context.startActivity(intent);
    }
}
