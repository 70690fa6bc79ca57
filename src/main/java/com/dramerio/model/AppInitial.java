/*
 * One-shot process setup. The singleton's onCreate runs once and hands the application context to
 * AppMgrUtils. It then registers a global HTTP callback that opens the login page for any response
 * whose code isTokenContains accepts, and sets up the file downloader and push service.
 */
package com.dramerio.model;

import android.content.Context;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.dramerio.model.membermanage.util.ActivityUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.frame.lib.log.L;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * 用户同意隐私协议后的一次性初始化（启动页 startJumpActivity 调用）：
 * 全局 Context、登录失效时转到重新登录页的全局请求回调、页面路由、下载器、推送
 */
public class AppInitial {
    private static AppInitial instance;
    private boolean mInitialized;

    public static synchronized AppInitial getInstance() {
        if (instance == null) instance = new AppInitial();
        return instance;
    }

    public synchronized void onCreate(Context context, String packageName) {
        if (mInitialized) return;
        // Marked before the work starts, and the method is synchronized, so a second call from any
        // thread returns at once.
        mInitialized = true;
        // Only the application context is kept, so the callback does not hold on to the calling
        // activity.
        final Context appContext = context.getApplicationContext();
        AppMgrUtils.getInstance().initContext(appContext);
        HttpManager.getInstance().addCallback(new HttpManager.IHttpCallback() {
            @Override
            public void onRequestToResult(VolleyEntity volleyEntity) {
                if (volleyEntity != null && volleyEntity.isTokenContains(volleyEntity.getCode())) {
                    new ActivityUtils().startToLoginActivity(appContext);
                }
            }
        });
        FileDownloader.setup(appContext);
        PushServiceFactory.init(appContext);
        L.i("AppInitial", "initialized for " + packageName);
    }
}
