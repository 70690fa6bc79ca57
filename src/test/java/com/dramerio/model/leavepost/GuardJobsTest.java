package com.dramerio.model.leavepost;

import android.content.Context;

import com.dramerio.model.AppInitial;
import com.dramerio.model.leavepost.db.bean.IGuardList;
import com.dramerio.model.leavepost.model.CLeavePostManager;
import com.dramerio.model.leavepost.model.interf.ILeavePostADDCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostCloseCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostListCallback;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.util.AppStatusManager;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.figure.FigureManager;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureEntity;
import com.dramerio.model.thridpart.http.manager.rewardpunish.RewardPunishManager;
import com.dramerio.model.thridpart.http.manager.rewardpunish.entity.RewardHistoryListEntity;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.stubserver.StubServer;
import com.dramerio.test.Await;
import com.dramerio.ulucuattendance.CModuleDramerioAttendance;
import com.dramerio.ulucuattendance.activity.DramerioAttendanceMainActivity;
import com.dramerio.ulucuattendance.view.DramerioAttendanceFindView;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Guard part (jobs 78-81, 110-111, attendance) through the app's own classes against the stand-in
 * server: modules as ModuleLoadTask joins them, a leave-post rule made, listed, switched off and
 * refused when malformed, a penalty recorded and found by search.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardJobsTest {

    private Context context;

    @Before
    public void logIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        String base = StubServer.start();
        AppInitial.getInstance().onCreate(context, context.getPackageName());
        String token;
        try (InputStream in = new URL(base + "/auth-service/access/login?account=admin&pwd=0192023a7bbd73250516f069df18b500").openStream()) {
            token = JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        }
        SharedPreferencesUtils.saveData(context, "currentLogin_token", token);
        new CModuleLeavePost().init(context, "admin", token);
        new CModuleDramerioAttendance().init(context, "admin", token);
    }

    private static class Got<T> implements ILeavePostListCallback<List<IGuardList>>, ILeavePostADDCallback<Void>, ILeavePostCloseCallback<Void>, BaseIF<T> {
        final AtomicReference<Object> r = new AtomicReference<>();
        public void onGuardListDBSuccess(List<IGuardList> l) { }
        public void onGuardListHTTPSuccess(List<IGuardList> l) { r.set(l); }
        public void onGuardListHTTPFailed(VolleyEntity e) { r.set(e); }
        public void onGuardADDHTTPSuccess(Void v) { r.set("ok"); }
        public void onGuardADDHTTPFailed(VolleyEntity e) { r.set(e); }
        public void onGuardCloseHTTPSuccess(Void v) { r.set("ok"); }
        public void onGuardCloseHTTPFailed(VolleyEntity e) { r.set(e); }
        public void onSuccess(T t) { r.set(t); }
        public void onFailed(VolleyEntity e) { r.set(e == null ? new VolleyEntity("", "") : e); }
        Object get() { Await.until(() -> r.get() != null); return r.get(); }
    }

    @SuppressWarnings("unchecked")
    private List<IGuardList> plans() {
        Got<Void> g = new Got<>();
        CLeavePostManager.getInstance().requestLeavePostList(g);
        return (List<IGuardList>) g.get();
    }

    private static IGuardList of(List<IGuardList> l, String store) {
        for (IGuardList p : l) if (store.equals(p.getStoreID())) return p;
        return null;
    }

    @Test
    /** Attendance: the module's entry view, and its main screen opening the sign-on address the server gives. */
    public void attendanceModuleOpensSignOnPage() {
        assertTrue(new CModuleDramerioAttendance().getModuleView(context) instanceof DramerioAttendanceFindView);
        assertEquals("com.dramerio.ulucuattendance.CModuleDramerioAttendance", new CModuleDramerioAttendance().getModuleID());
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL); // as the start screen sets it
        DramerioAttendanceMainActivity a = Robolectric.buildActivity(DramerioAttendanceMainActivity.class).setup().get();
        android.webkit.WebView web = a.findViewById(com.dramerio.ulucuattendance.R.id.attendance_webview);
        Await.until(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().startsWith("https://attendance.example/sso?user_id=100"));
    }

    /** Jobs 78, 80, 81: a rule for store 2 is made, listed with its time, switched off; a rule without cameras is refused. */
    @Test
    public void leavePostRuleIsMadeListedAndSwitchedOff() {
        Got<Void> add = new Got<>();
        CLeavePostManager.getInstance().requestLeavePostAdd("2", "[[\"10:00:00\",\"20:00:00\"]]", "[{\"device_auto_id\":\"12\",\"channel_id\":\"0\"}]", "101", add);
        assertEquals("ok", add.get());
        IGuardList p = of(plans(), "2");
        assertEquals("10:00:00", p.getStartTime());
        assertEquals(0, p.getGuardStatus());
        assertEquals(3, of(plans(), "1").getCounts());

        Got<Void> close = new Got<>();
        CLeavePostManager.getInstance().requestLeavePostClose(p.getPlanID(), close);
        assertEquals("ok", close.get());
        assertEquals(1, of(plans(), "2").getGuardStatus());

        Got<Void> bad = new Got<>();
        CLeavePostManager.getInstance().requestLeavePostAdd("2", "[[\"10:00:00\",\"20:00:00\"]]", "[]", "", bad);
        assertEquals("100002", ((VolleyEntity) bad.get()).getCode());
    }

    /** Jobs 110-111: a penalty at a preset level is recorded for one employee and found by name; an unknown level is refused. */
    @Test
    public void penaltyIsRecordedAndSearched() {
        NameValueUtils add = new NameValueUtils();
        add.put("store_id", "3");
        add.put("level_id", 3);
        add.put("employees", "[{\"employee_name\":\"Chen Jie\",\"employee_code\":\"E009\"}]");
        add.put("date", "2026-06-05");
        Got<BaseEntity> added = new Got<>();
        RewardPunishManager.requestRewardInfoCreate(add, added);
        assertTrue(added.get() instanceof BaseEntity);

        NameValueUtils q = new NameValueUtils();
        q.put("page", 1);
        q.put("count", 10);
        q.put("type", 2);
        q.put("employee_name", "Chen");
        Got<RewardHistoryListEntity> list = new Got<>();
        RewardPunishManager.requestRewardInfoList(q, list);
        RewardHistoryListEntity.ItemsBean item = ((RewardHistoryListEntity) list.get()).data.items.get(0);
        assertEquals("Left the post", item.name);
        assertEquals("100", item.amount);
        assertEquals("Wangfujing Store", item.store);

        add.put("level_id", 99);
        Got<BaseEntity> refused = new Got<>();
        RewardPunishManager.requestRewardInfoCreate(add, refused);
        Object o = refused.get();
        assertTrue(o instanceof VolleyEntity || !"0".equals(((BaseEntity) o).getCode()));
    }

    /** What FigureManager.alarm_deal posts on the EventBus (the screens subscribe the same way). */
    public static class Deals {
        final AtomicReference<Object> got = new AtomicReference<>();
        public void onEventMainThread(BaseEntity e) { got.set(e); }
        public void onEventMainThread(VolleyEntity e) { got.set(e); }
    }

    private FigureEntity alarms(String isDeal) {
        NameValueUtils q = new NameValueUtils();
        q.put("page_num", 1);
        q.put("page_size", 20);
        q.put("store_id", "1");
        q.put("is_deal", isDeal);
        Got<FigureEntity> g = new Got<>();
        FigureManager.getInstance().alarm_list(q, g);
        return (FigureEntity) g.get();
    }

    /** Jobs 82-83: an open humanoid alarm of store 1 is handled once, then lists as handled; a second handling is refused. */
    @Test
    public void humanoidAlarmIsHandledOnce() {
        assertEquals("1", alarms("0").data.list.get(0).id);
        Deals deals = new Deals();
        EventBus.getDefault().register(deals);
        NameValueUtils deal = new NameValueUtils();
        deal.put("id", "1");
        deal.put("deal_way", 2);
        deal.put("contents", "Checked on site");
        FigureManager.getInstance().alarm_deal(deal);
        Await.until(() -> deals.got.get() != null);
        assertTrue(deals.got.get() instanceof BaseEntity);
        assertEquals(0, alarms("0").data.list.size());
        assertEquals("2", alarms("2").data.list.get(0).is_deal);
        deals.got.set(null);
        FigureManager.getInstance().alarm_deal(deal);
        Await.until(() -> deals.got.get() != null);
        EventBus.getDefault().unregister(deals);
        assertEquals("100002", ((VolleyEntity) deals.got.get()).getCode());
    }
}
