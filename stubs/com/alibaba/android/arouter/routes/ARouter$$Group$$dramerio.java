/*
 * Stand-in for the route tables that arouter-compiler generates from @Route (this build runs no
 * annotation processor) and for the arouter-register plugin that loads them: arouter-api 1.5.2
 * finds generated tables by scanning the app's dex files, which do not exist on this host.
 * The table holds every path the app navigates (ActivityRoute); init() puts it and arouter-api's
 * own "arouter" group (interceptor and autowired services) into the router through
 * LogisticsCenter.addRouteGroupDynamic, then calls ARouter.init without the dex scan. The manifest
 * must carry versionCode and versionName (arouter-api keys its route cache by them).
 */
package com.alibaba.android.arouter.routes;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.PackageUtils;

import java.util.Map;

public class ARouter$$Group$$dramerio implements IRouteGroup {

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        put(atlas, "/dramerio/SplashActivity", "com.dramerio.bulter.activity.SplashActivity");
        put(atlas, "/dramerioView/userchargeactivity", "com.dramerio.view.activity.UserChargeActivity");
        put(atlas, "/dramerioPatrolshop/PatrolShopMainActivity", "com.dramerio.patrolshop.activity.PatrolShopMainActivity");
        put(atlas, "/dramerioPatrolshop/AiTpjcActivity", "com.dramerio.patrolshop.activity.AiTpjcActivity");
        put(atlas, "/dramerioStoreManager/StoreManagerMainActivity", "com.dramerio.storemanager.activity.StoreManagerMainActivity");
        put(atlas, "/dramerioMembermanagement/RepeatCustomerMainActivity", "com.dramerio.model.membermanage.activity.RepeatCustomerMainActivity");
        put(atlas, "/dramerioMembermanagement/JzklMainActivity", "com.dramerio.model.membermanage.activity.JzklMainActivity");
        put(atlas, "/dramerioMembermanagement/DaoGouDetailActivity", "com.dramerio.model.membermanage.activity.DaoGouDetailActivity");
        put(atlas, "/dramerioMassengeranalyzer/AnalyzerMainActivity", "com.dramerio.model.passengeranalyzer.activity.AnalyzerMainActivity");
        put(atlas, "/dramerioMassengeranalyzer/PassengerAnalyzerPosMainActivity", "com.dramerio.model.passengeranalyzer.activity.PassengerAnalyzerPosMainActivity");
        put(atlas, "/ulucutraffic/TrafficStatisticsActivity", "com.dramerio.model.traffic.activity.TrafficStatisticsActivity");
        put(atlas, "/ulucuevaluation/KPActivity", "com.dramerio.evaluation.activity.KpActivity");
        put(atlas, "/ulucuevaluation/KPManagerV2Activity", "com.dramerio.evaluation.activity.KPManagerV2Activity");
        put(atlas, "/ulucuevaluation/EvaluationDetailInfoActivity", "com.dramerio.evaluation.activity.EvaluationDetailInfoActivity");
        put(atlas, "/ulucuevaluation/EvaluationDetailNewInfoActivity", "com.dramerio.evaluation.activity.EvaluationDetailInfoNewActivity");
        put(atlas, "/ulucuinspect/InspectMainActivity", "com.dramerio.model.inspect.activity.InspectMainActivity");
        put(atlas, "/ulucupatrolsysplan/PatrolSysPlanListActivity", "com.dramerio.model.patrolsysplan.activity.PatrolSysPlanListActivity");
        put(atlas, "/ulucushake/ShakePatrolActivity", "com.dramerio.model.shake.activity.ShakePatrolActivity");
        put(atlas, "/dramerioRewardPunish/rewarddetail", "com.dramerio.rewardpunish.activity.RewardDetailActivity");
        put(atlas, "/dramerioEventCenter/eventcenterdetail", "com.dramerio.model.event.activity.EventCenterDetailNewActivity");
        put(atlas, "/dramerioEventCenter/EventCenterActivity_V3", "com.dramerio.model.event.activity.EventCenterActivity_V3");
    }

    /**
     * The group is the first path segment, as arouter-compiler writes it. Targets are named, so a
     * part left out of the build leaves only its own paths unrouted.
     */
    private static void put(Map<String, RouteMeta> atlas, String path, String className) {
        try {
            atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, Class.forName(className), path, path.substring(1, path.indexOf('/', 1)), null, -1, Integer.MIN_VALUE));
        } catch (ClassNotFoundException e) {
            // not in this build
        }
    }

    public static void init(Application application) {
        try {
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
            LogisticsCenter.addRouteGroupDynamic("dramerio", new ARouter$$Group$$dramerio());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // ARouter.init scans dex files only for a version it has not seen; marking this version
        // as seen makes it read its (empty) cached class list instead.
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            if (info.versionCode == 0 || info.versionName == null) {
                Log.e("ARouter", "not started: the manifest needs android:versionCode and android:versionName");
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (PackageUtils.isNewVersion(application)) {
            PackageUtils.updateVersion(application);
        }
        ARouter.init(application);
    }
}
