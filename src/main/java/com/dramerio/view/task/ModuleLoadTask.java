/*
 * Loads the per-user home-screen setup as one singleton task. executeHomeTask starts eight tracked
 * requests in parallel, and each one raises its own boolean flag on success or failure before
 * calling onLoadModuleTaskFinish. Only when all eight flags are true are they reset, the widget
 * list rebuilt, modules initialised from it, JPush bound, and the stored callback fired once and
 * cleared. The same call also starts untracked requests whose results never hold up that gate.
 * These are evaluation config, the store list, the permission store list, POS config and UPYun.
 * The store list response records the store count and comma-joined ids, then starts
 * StoreInfoLoadTask on its own path.
 */
package com.dramerio.view.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.frame.lib.log.L;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.permission.db.bean.IWidgetList;
import com.dramerio.model.permission.http.bean.ModuleOrderListEntity;
import com.dramerio.model.permission.http.bean.SortSettingEntity;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.permission.model.interf.IUserFunctionCallback;
import com.dramerio.model.permission.model.interf.IUserWidgetCallback;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.StoreSafeEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.UserInfoEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationSetEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.PosManager;
import com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com.StatsManager;
import com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com.entity.PaymentDeadlineEntity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.IUPYun;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.module.jpush.JPushManager;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.utils.SharedUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.db.bean.IUser;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.model.user.model.interf.IUserInfoCallback;
import com.dramerio.model.util.originalRatio.OriginalRatioManager;
import com.dramerio.play.UluListenerManager;
import com.dramerio.play.support.SystemUtils;
import com.dramerio.view.entity.WidgetBean;
import com.dramerio.view.utils.ModuleMgrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the store-list callback itself, so the store list result arrives in
 * onStoreListSuccess or onStoreListFailed on this same instance rather than in an anonymous
 * listener.
 */
public class ModuleLoadTask implements IStoreListCallback<List<IStoreList>>{
    /**
     * Held only for the current run: onLoadModuleTaskFinish invokes it once and then sets it to
     * null, so a later finish with no new executeHomeTask call notifies nobody.
     */
    private IModuleTaskCallback mCallback;
    private Context mContext;
    /**
     * The eight flags below together form the completion gate; each is set true by exactly one
     * request's success and failure callbacks, and all are reset to false together once the gate
     * opens.
     */
    private boolean isrequestStoresConfigDetail = false;
    private boolean isRequestAllModuleOrder = false;
    private boolean isRequestHomeSetingSort = false;
    private boolean isRequestUserWidget = false;
    private boolean isRequest_is_affiliated_company = false;
    private boolean isRequestPaymentDeadline = false;
    private boolean isRequestUserInfo = false;
    private boolean isRequestUserFunction = false;
    /**
     * Field initialisers run before the constructor body, so this user is already set when the
     * constructor reads its user name; it is assigned once and not reassigned here.
     */
    private IUser mIUser = (IUser) AppMgrUtils.getInstance().getUser();

    /**
     * Holder idiom: the singleton, and with it the captured user and the manager init calls, is
     * created lazily on the first getInstance call.
     */
    private static class Holder {
        private final static ModuleLoadTask mTask = new ModuleLoadTask();
    }

    public static ModuleLoadTask getInstance() {
        return Holder.mTask;
    }

    /**
     * Each manager is initialised with the captured user's name before any request method can run,
     * since requests are only issued from executeHomeTask on this instance.
     */
    private ModuleLoadTask() {
        mContext = NewBaseApplication.getInstance();
        CStoreManager.getInstance().init(mContext, mIUser.getUserName());
        CPermissionManager.getInstance().init(mContext, mIUser.getUserName());
        OriginalRatioManager.getInstance().init(mContext, mIUser.getUserName());
    }

    /**
     * A second call before the first run finishes replaces the stored callback, so only the latest
     * caller is notified.
     */
    public void executeHomeTask(IModuleTaskCallback mCallback) {
        this.mCallback = mCallback;
        requestUserInfo();
        requestUserFunction();
        requestStoresConfigDetail();
        requestAllModuleOrder();
        requestHomeSettingSort();
        requestUserWIdget();
        request_is_affiliated_company();
        requestPaymentDeadline();
        //评估配置
        reqeustKpSet();

        //回调接口
        CStoreManager.getInstance().requestStoreList(this);
        // No callback object is passed to either of these two requests, and neither one affects
        // the completion gate.
        CStoreManager.getInstance().requestStoreListHasPermission(null);
        PosManager.getInstance().requestPosConfigPlay(null);
        //请求又拍云信息
        CStoreManager.getInstance().requestUPYun(new IStoreDefaultCallback<IUPYun>() {
            @Override
            public void onStoreDefaultSuccess(IUPYun iupYun) {
                // The UPYun info is stored globally for later use; a failure is ignored and leaves
                // whatever value was set before.
                AppMgrUtils.getInstance().setUPYun(iupYun);
            }

            @Override
            public void onStoreDefaultFailed(VolleyEntity volleyEntity) {

            }
        });
    }

    /**
     * Copies store security and account settings into global state; a null data block leaves all
     * of them untouched, but the flag is still raised.
     */
    private void requestStoresConfigDetail() {
        BaseManager.getInstance().requestStoresConfigDetail(new BaseIF<StoreSafeEntity>() {
            @Override
            public void onSuccess(StoreSafeEntity storeSafeEntity) {
                if (storeSafeEntity.data != null) {
                    // Any password_level other than "2", including null, turns senior safety off,
                    // so this value is always overwritten when data exists.
                    if ("2".equals(storeSafeEntity.data.password_level))
                        AppMgrUtils.getInstance().setSafeSenior(true);
                    else
                        AppMgrUtils.getInstance().setSafeSenior(false);
                    // The three settings below are written only when non-empty, so an empty or
                    // missing field keeps the value from an earlier run.
                    if(!TextUtils.isEmpty(storeSafeEntity.data.is_ka)){
                        NewBaseApplication.getInstance().setIs_ka(storeSafeEntity.data.is_ka);
                    }
                    if(!TextUtils.isEmpty(storeSafeEntity.data.is_authed)){
                        NewBaseApplication.getInstance().setIsAuthed(storeSafeEntity.data.isAuthed());
                    }
                    if(!TextUtils.isEmpty(storeSafeEntity.data.is_watermark)){
                        // The watermark is on only for the exact string "1"; any other non-empty
                        // value turns it off.
                        NewBaseApplication.getInstance().setWatermark("1".equals(storeSafeEntity.data.is_watermark));
                    }
                }
                isrequestStoresConfigDetail = true;
                onLoadModuleTaskFinish();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                isrequestStoresConfigDetail = true;
                onLoadModuleTaskFinish();
            }
        });
    }

    /**
     * Only completion matters here; the response body is not read, so success and failure raise
     * the flag the same way.
     */
    private void requestAllModuleOrder() {
        CPermissionManager.getInstance().requestAllModuleOrder(new OnRequestListener<ModuleOrderListEntity>() {
            @Override
            public void onRequestSuccess(int i, ModuleOrderListEntity moduleOrderListEntity) {
                isRequestAllModuleOrder = true;
                onLoadModuleTaskFinish();
            }

            @Override
            public void onRequestFailed(int i, VolleyEntity volleyEntity) {
                isRequestAllModuleOrder = true;
                onLoadModuleTaskFinish();
            }
        });
    }

    /**
     * Stores the home module sort order; failure and a missing data chain both store an empty
     * string, so an order from an earlier run is not kept.
     */
    private void requestHomeSettingSort() {
        CPermissionManager.getInstance().getHomeSettingSort(new OnRequestListener<SortSettingEntity>() {
            @Override
            public void onRequestSuccess(int i, SortSettingEntity sortSettingEntity) {
                if (sortSettingEntity != null && sortSettingEntity.data != null && sortSettingEntity.data.home_app_module != null) {
                    NewBaseApplication.getInstance().setHomeAppModule(sortSettingEntity.data.home_app_module);
                    L.d("aaaaaaaaa", "动态排序请求1:" + sortSettingEntity.data.home_app_module);
                } else {
                    NewBaseApplication.getInstance().setHomeAppModule("");
                    L.d("aaaaaaaaa", "动态排序请求1:");
                }

                isRequestHomeSetingSort = true;
                onLoadModuleTaskFinish();
            }

            @Override
            public void onRequestFailed(int i, VolleyEntity volleyEntity) {
                L.d("aaaaaaaaa", "动态排序请求1:onRequestFailed");
                NewBaseApplication.getInstance().setHomeAppModule("");
                isRequestHomeSetingSort = true;
                onLoadModuleTaskFinish();
            }
        });
    }

    /**
     * Like the module order request, the returned widget list is not read here; only completion is
     * tracked.
     */
    private void requestUserWIdget() {
        CPermissionManager.getInstance().requestUserWidget(new IUserWidgetCallback() {
            @Override
            public void onUserWidgetHTTPSuccess(List<IWidgetList> list) {
                isRequestUserWidget = true;
                onLoadModuleTaskFinish();
            }

            @Override
            public void onUserWidgetHTTPFailed(VolleyEntity volleyEntity) {
                isRequestUserWidget = true;
                onLoadModuleTaskFinish();
            }
        });
    }

    /**
     * The stored company, bill and admin values and the payment deadline are cleared before the
     * request. This way a failed or partial response leaves blank or false values rather than a
     * previous run's values.
     */
    private void request_is_affiliated_company() {
        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), "current_is_affiliated_company", "");
        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), "current_is_bill", "");
        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), "current_is_admin", false);
        //清空抵扣券是否到期
        SharedPreferencesUtils.savePaymentDeadline(null);
        NameValueUtils _userNameValueUtils = new NameValueUtils();
        // The user id comes from the current global user at call time, not from the mIUser
        // captured when the singleton was built.
        _userNameValueUtils.put("user_id", AppMgrUtils.getInstance().getUser().getUser_id());
        BaseManager.getInstance().requestUserInfo(_userNameValueUtils, new BaseIF<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity entity) {
                // Each of the two string fields is saved only when present and non-empty;
                // otherwise the blank written before the request stays.
                if (entity != null && entity.data != null && !TextUtils.isEmpty(entity.data.is_affiliated_company)) {
                    SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), "current_is_affiliated_company", entity.data.is_affiliated_company);
                }
                if (entity != null && entity.data != null && !TextUtils.isEmpty(entity.data.is_bill)) {
                    SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), "current_is_bill", entity.data.is_bill);
                }
                // A response whose data has no role_list skips this block. Admin is set true as
                // soon as any role has id "101"; otherwise it keeps the false written above.
                if (entity != null && entity.data != null && entity.data.role_list != null && entity.data.role_list.size() > 0) {
                    for (UserInfoEntity.UserBean rolesBean : entity.data.role_list) {
                        if ("101".equals(rolesBean.role_id)) {
                            SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), "current_is_admin", true);
                            break;
                        }
                    }
                }
                isRequest_is_affiliated_company = true;
                onLoadModuleTaskFinish();

            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                isRequest_is_affiliated_company = true;
                onLoadModuleTaskFinish();
            }
        });
    }

    /**
     * The response is not read here; this request only contributes its flag to the gate.
     */
    private void requestPaymentDeadline() {
        StatsManager.getInstance().requestPaymentDeadline(new BaseIF<PaymentDeadlineEntity>() {
            @Override
            public void onSuccess(PaymentDeadlineEntity paymentDeadlineEntity) {
                isRequestPaymentDeadline = true;
                onLoadModuleTaskFinish();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                isRequestPaymentDeadline = true;
                onLoadModuleTaskFinish();
            }
        });
    }

    /**
     * Fetches user info for the captured user and spreads it into several global stores; the flag
     * is set before that work, and the gate check comes last.
     */
    private void requestUserInfo() {
        CUserManager.getInstance(mContext).createUser(mIUser).userInfo(new IUserInfoCallback<IUserInfo>() {
            @Override
            public void onUserInfoSuccess(IUserInfo userInfo) {
                isRequestUserInfo = true;
                // Push registration happens here only for the two private-cloud configurations;
                // other setups skip JPush init in this callback.
                if (OtherConfigUtils.getInstance().isPrivateCloud(mContext) || OtherConfigUtils.getInstance().isDxPrivateCloud(mContext)) {
                    JPushManager.getInstance().init(mContext, userInfo.getUserId(), true);
                }
                //保存个人信息
                SharedPreferencesUtils.saveUserInfo(userInfo);
                UluListenerManager.getInstance().initLogReport(SystemUtils.getAppVersion(mContext), userInfo.getUserId());
                // Builds a per-user key by appending a fixed suffix to the user id, so user id
                // "42" gives "42wechat_default_store".
                SharedUtils.KEY_WechatVip_default_Store_FLAG=userInfo.getUserId()+"wechat_default_store";
                AppMgrUtils.getInstance().setUserInfo(userInfo);
                CUserManager.getInstance(mContext).addUserInfo(userInfo);
                onLoadModuleTaskFinish();
            }

            @Override
            public void onUserInfoFailed(VolleyEntity volleyEntity) {
                isRequestUserInfo = true;
                onLoadModuleTaskFinish();
            }
        });
    }

    /**
     * The returned function list is not read here; only completion is tracked.
     */
    private void requestUserFunction() {
        CPermissionManager.getInstance().requestUserFunction(new IUserFunctionCallback<String[]>() {
            @Override
            public void onUserFunctionHTTPSuccess(String[] strings) {
                isRequestUserFunction = true;
                onLoadModuleTaskFinish();
            }

            @Override
            public void onUserFunctionHTTPFailed(VolleyEntity volleyEntity) {
                isRequestUserFunction = true;
                onLoadModuleTaskFinish();
            }
        });
    }

    /**
     * Called after every tracked callback; it does nothing until the last of the eight has
     * reported, whichever order they arrive in.
     */
    private void onLoadModuleTaskFinish() {
        if (isrequestStoresConfigDetail && isRequestAllModuleOrder && isRequestHomeSetingSort && isRequestUserWidget && isRequest_is_affiliated_company && isRequestPaymentDeadline && isRequestUserInfo && isRequestUserFunction) {
            //恢复初始为false
            isrequestStoresConfigDetail = false;
            isRequestAllModuleOrder = false;
            isRequestHomeSetingSort = false;
            isRequestUserWidget = false;
            isRequest_is_affiliated_company = false;
            isRequestPaymentDeadline = false;
            isRequestUserInfo = false;
            isRequestUserFunction = false;
            // The list must be rebuilt before initModule, which reads mList; resetting the flags
            // first lets the next executeHomeTask start a fresh gate.
            initBasisAndCustomWidgetList();
            //初始化module对象
            ModuleMgrUtils.getInstance().initModule(mContext, mList);
            //绑定jpush到module对象
            ModuleMgrUtils.getInstance().bindJPushToModule(mContext);

            // Nulling the callback after calling it makes each stored callback fire at most once.
            if (mCallback != null) {
                mCallback.onLoadModuleTaskFinish();
                mCallback = null;
            }
        }
    }

    /**
     * Public and rebuilt in place on each completed run, so holders of this reference see the list
     * cleared and refilled.
     */
    public List<WidgetBean> mList = new ArrayList<>();

    /**
     * Clears and refills the list with one of two fixed module sets. The third WidgetBean argument
     * is null for most entries. In the non-Anyan set it is "100" through "108" for the consecutive
     * entries after the message module, and "109" for one later entry.
     */
    public void initBasisAndCustomWidgetList() {
        mList.clear();
        // The Anyan branch adds 8 entries and the other branch adds 24; the message module with id
        // "10002" appears in both.
        if (OtherConfigUtils.getInstance().isAnyan(mContext)){

            mList.add(new WidgetBean("com.dramerio.model.sharedevice.CModuleShareDevice", "1000054",null)); //设备分享
            mList.add(new WidgetBean("com.dramerio.model.storelive.CModuleStoreLive", "1000058",null)); //门店直播
            mList.add(new WidgetBean("com.dramerio.model.message.CModuleMessage", "10002",null)); //消息中心
            //微信联动
            mList.add(new WidgetBean("com.dramerio.model.wechatvip.CModuleWechatVip","1000059",null));
            //人脸报警
            mList.add(new WidgetBean("com.dramerio.model.figurewarming.CModuleFigureWarming","1000063",null));
            //手机直播
            mList.add(new WidgetBean("com.dramerio.model.phonelive.CModulePhoneLive","1000060",null));
            mList.add(new WidgetBean("com.dramerio.model.patrolsysplan.CModulePatrolsysplan", "1000030",null));
            mList.add(new WidgetBean("com.dramerio.model.cloudstorage.CModuleCloudStorage", "20001",null));//云存储

        }else{
            mList.add(new WidgetBean("com.dramerio.model.message.CModuleMessage", "10002",null)); //消息中心
            mList.add(new WidgetBean("com.dramerio.model.membermanage.CModuleFaceShoping", "1000062", "100"));
            mList.add(new WidgetBean("com.dramerio.model.membermanage.CModuleRepeatCustomer", "1000066", "101"));
            mList.add(new WidgetBean("com.dramerio.model.passengeranalyzer.CModulePassengerAnalyze", "1000046", "102")); //客流统计
            mList.add(new WidgetBean("com.dramerio.patrolshop.CModulePatrolShop", "1000089", "103")); //巡店通
            mList.add(new WidgetBean("com.dramerio.storemanager.CModuleStoreManager", "1000094", "104"));
            mList.add(new WidgetBean("com.dramerio.model.traffic.CModuleTraffic", "1000044", "105"));
            mList.add(new WidgetBean("com.dramerio.evaluation.CModuleEvaluation", "1000034", "106")); //评估
            mList.add(new WidgetBean("com.dramerio.model.event.CModuleEvent", "1000067", "107")); //事件告警
            mList.add(new WidgetBean("com.dramerio.model.figurewarming.CModuleFigureWarming","1000063", "108"));//人脸报警

            mList.add(new WidgetBean("com.dramerio.model.phonelive.CModulePhoneLive","1000060",null)); //手机直播

            mList.add(new WidgetBean("com.dramerio.model.posoverlay.CModulePosOverlay", "1000032",null));
            mList.add(new WidgetBean("com.dramerio.model.scanoverlay.CModuleScanOverlay", "1000070",null));
            mList.add(new WidgetBean("com.dramerio.model.hotzoneanalysis.CModuleHotAnalysis", "1000071",null)); // 热区分析
            mList.add(new WidgetBean("com.dramerio.model.university.CModuleUniversity", "1000087",null));
            mList.add(new WidgetBean("com.dramerio.model.inspect.CModuleInspect", "1000055",null)); //品牌巡查
            mList.add(new WidgetBean("com.dramerio.model.patrolsysplan.CModulePatrolsysplan", "1000030",null));
            mList.add(new WidgetBean("com.dramerio.model.shake.CModuleShake", "1000036",null));
            mList.add(new WidgetBean("com.dramerio.model.leavepost.CModuleLeavePost", "1000037",null));

            mList.add(new WidgetBean("com.dramerio.ulucuattendance.CModuleDramerioAttendance","1000090",null)); //考勤打卡

            mList.add(new WidgetBean("com.dramerio.rewardpunish.CModuleRewardPunish","1000099",null)); //奖惩
            mList.add(new WidgetBean("com.dramerio.datawarn.CModuleDataWarn", "1000101",null));
            mList.add(new WidgetBean("com.dramerio.model.membermanage.CModuleJingZhunKeliu", "1000103", "109"));//精准客流

            mList.add(new WidgetBean("com.dramerio.huiting.CModuleHuiting", "1000115", null)); //汇厅

        }

    }

    @Override
    public void onStoreListSuccess(List<IStoreList> lst) {
        // A null list is routed to the failure handler so StoreInfoLoadTask still starts, and the
        // Constant fields are left unchanged.
        if (lst == null) {
            onStoreListFailed(new VolleyEntity("store list null"));
            return;
        }
        // The store count includes stores whose id is empty, while the id string below skips them,
        // so the count can exceed the number of ids.
        Constant.totalStore = lst.size();
        long startTime = System.currentTimeMillis();
        String strStoreIds = getAllStoreId(lst);
        Constant.storeIds = strStoreIds;
        long endTime = System.currentTimeMillis();
        Log.e("benz", "门店拼接耗时：" + (endTime - startTime));
        new StoreInfoLoadTask().executeTask();
    }

    /**
     * Joins non-empty store ids with commas and trims the trailing comma. For ids "3", "" and "7",
     * the builder holds "3,7," and the result is "3,7". An empty or null list, or one with only
     * empty ids, gives "".
     */
    private String getAllStoreId(List<IStoreList> storeList) {
        if (storeList == null || storeList.size() == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (IStoreList store : storeList) {
            if (!TextUtils.isEmpty(store.getStoreId())) {
                stringBuilder.append(store.getStoreId());
                stringBuilder.append(",");
            }
        }
        if (stringBuilder.length() > 0)
            return stringBuilder.substring(0, stringBuilder.length() - 1);
        else
            return "";
    }

    /**
     * Starts the same follow-up task as success, so store info loading runs either way;
     * Constant.totalStore and storeIds keep their earlier values.
     */
    @Override
    public void onStoreListFailed(VolleyEntity volleyEntity) {
        new StoreInfoLoadTask().executeTask();


    }

    /**
     * Implemented by callers of executeHomeTask; it is invoked only after all eight tracked
     * requests have completed, whether they succeeded or failed.
     */
    public interface IModuleTaskCallback {
        public void onLoadModuleTaskFinish();
    }

    /**
     * Writes defaults to the evaluation preference file first, so a failed, empty or config-less
     * response leaves "2" for the flags and "1,2" for source type.
     */
    private void reqeustKpSet() {
        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), "dramerio_sharedpreference_kp", "key_is_arrive_clock", "2");
        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), "dramerio_sharedpreference_kp", "key_is_store_sign", "2");
        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), "dramerio_sharedpreference_kp", "key_is_up_source", "2");
        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), "dramerio_sharedpreference_kp", "key_source_type", "1,2");
        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), "dramerio_sharedpreference_kp", "key_source_watemark", "2");
        EvaluationManager.getInstance().reqeustKpSet(new NameValueUtils(), new BaseIF<EvaluationSetEntity>() {
            @Override
            public void onSuccess(EvaluationSetEntity kpSetInfoEntity) {
                // Only the first element of data is read; an empty list or null config returns
                // early and keeps the defaults.
                if (kpSetInfoEntity == null || kpSetInfoEntity.data == null || kpSetInfoEntity.data.size() <= 0) {
                    return;
                } else {
                    try {
                        EvaluationSetEntity.EvaluationConfigBean examine_config = kpSetInfoEntity.data.get(0).examine_config;
                        if (examine_config == null) return;
                        // Each setting is overwritten with the server value as given, even when
                        // that value is null or empty.
                        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), "dramerio_sharedpreference_kp", "key_is_arrive_clock", examine_config.is_arrive_clock);
                        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), "dramerio_sharedpreference_kp", "key_is_store_sign", examine_config.is_store_sign);
                        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), "dramerio_sharedpreference_kp", "key_is_up_source", examine_config.is_up_source);
                        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), "dramerio_sharedpreference_kp", "key_source_type", examine_config.source_type);
                        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), "dramerio_sharedpreference_kp", "key_source_watemark", examine_config.source_watermark);
                    } catch (Exception e) {
                        // Any exception while reading or saving the config is logged and dropped.
                        // Settings already written by then stay, and the rest keep their defaults.
                        Log.i("XDTFragment1", e.getMessage());
                    }
                }
            }

            // Failure is ignored; the defaults written before the request remain in place.
            @Override
            public void onFailed(VolleyEntity volleyEntity) {

            }
        });
    }

}
