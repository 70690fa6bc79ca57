package com.dramerio.model.leavepost;

import android.content.Context;

import com.dramerio.model.AppInitial;
import com.dramerio.model.leavepost.db.bean.IGuardList;
import com.dramerio.model.leavepost.model.CLeavePostManager;
import com.dramerio.model.leavepost.model.interf.ILeavePostADDCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostCloseCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostDELCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostPicsCallback;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureSetEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.StoreMgrManager;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.AnalysisOverviewEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.LinkageEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.LinkageSettingEntity;
import com.dramerio.model.thridpart.http.manager.rewardpunish.entity.RewardLevelEntity;
import com.dramerio.model.leavepost.model.interf.ILeavePostListCallback;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.util.AppStatusManager;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.figure.FigureManager;
import com.dramerio.model.thridpart.http.manager.huiting.HuitingManager;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioContentEntiry;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioListEntity;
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

    /** The manifest's application; named here so the harness compiles it. */
    static final Class<?> APP = com.dramerio.bulter.application.NewApplication.class;

    private Context context;

    @Before
    public void logIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        String base = StubServer.start();
        AppInitial.getInstance().onCreate(context, context.getPackageName());
        String token;
        token = com.dramerio.test.Await.token(base, "admin", "0192023a7bbd73250516f069df18b500");
        SharedPreferencesUtils.saveData(context, "currentLogin_token", token);
        new CModuleLeavePost().init(context, "admin", token);
        new CModuleDramerioAttendance().init(context, "admin", token);
    }

    private static class Got<T> implements ILeavePostListCallback<List<IGuardList>>, ILeavePostADDCallback<Void>, ILeavePostCloseCallback<Void>, ILeavePostPicsCallback<List<IShotPicture>>, ILeavePostDELCallback<Void>, BaseIF<T> {
        final AtomicReference<Object> r = new AtomicReference<>();
        public void onGuardListDBSuccess(List<IGuardList> l) { }
        public void onGuardListHTTPSuccess(List<IGuardList> l) { r.set(l); }
        public void onGuardListHTTPFailed(VolleyEntity e) { r.set(e); }
        public void onGuardADDHTTPSuccess(Void v) { r.set("ok"); }
        public void onGuardADDHTTPFailed(VolleyEntity e) { r.set(e); }
        public void onGuardCloseHTTPSuccess(Void v) { r.set("ok"); }
        public void onGuardCloseHTTPFailed(VolleyEntity e) { r.set(e); }
        public void onGuardPicsHTTPSuccess(List<IShotPicture> l) { r.set(l); }
        public void onGuardPicsHTTPFailed(VolleyEntity e) { r.set(e); }
        public void onGuardDELHTTPSuccess(Void v) { r.set("ok"); }
        public void onGuardDELHTTPFailed(VolleyEntity e) { r.set(e); }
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

    /** Attendance: the module's entry view, and its main screen opening the sign-on address the server gives. */
    @Test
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

    /** Job 116: a store recording is found by its device name and its transcript read; an unknown one is refused. */
    @Test
    public void storeRecordingIsSearchedAndTranscribed() {
        NameValueUtils q = new NameValueUtils();
        q.put("alias", "Counter");
        q.put("page_size", 100);
        Got<AudioListEntity> list = new Got<>();
        HuitingManager.getInstance().GetAudioList(q, list);
        AudioListEntity.AudioListItem item = ((AudioListEntity) list.get()).data.list.get(0);
        assertEquals("Nanjing Road Store", item.store_name);
        NameValueUtils c = new NameValueUtils();
        c.put("record_id", item.id);
        Got<AudioContentEntiry> text = new Got<>();
        HuitingManager.getInstance().GetAudioContent(c, text);
        assertEquals(2, ((AudioContentEntiry) text.get()).data.list.size());
        c.put("record_id", "99");
        Got<AudioContentEntiry> none = new Got<>();
        HuitingManager.getInstance().GetAudioContent(c, none);
        assertEquals("100003", ((VolleyEntity) none.get()).getCode());
    }

    @SuppressWarnings("unchecked")
    private List<IShotPicture> pics(String cursor) {
        Got<Void> g = new Got<>();
        CLeavePostManager.getInstance().requestLeavePostPics("1", "2", cursor, g); // as LeavePostPicsActivity: limit, then cursor
        return (List<IShotPicture>) g.get();
    }

    /** Job 79: a store's leave-post pictures page by cursor, newest first; one is deleted and no longer listed; an unknown one is refused. */
    @Test
    public void leavePostPicturesPageAndDelete() {
        List<IShotPicture> first = pics("");
        assertEquals("3", first.get(0).getDelId());
        assertEquals("1", pics(first.get(1).getID()).get(0).getDelId());
        Got<Void> del = new Got<>();
        CLeavePostManager.getInstance().requestDelLeavePostPicture("1", "3", del);
        assertEquals("ok", del.get());
        assertEquals("2", pics("").get(0).getDelId());
        Got<Void> again = new Got<>();
        CLeavePostManager.getInstance().requestDelLeavePostPicture("1", "3", again);
        assertEquals("100003", ((VolleyEntity) again.get()).getCode());
    }

    private RewardLevelEntity levels(int type) {
        NameValueUtils q = new NameValueUtils();
        q.put("page", 1);
        q.put("count", 10);
        q.put("type", type);
        q.put("sort", 2);
        Got<RewardLevelEntity> g = new Got<>();
        RewardPunishManager.pullRewardLevelList(q, g);
        return (RewardLevelEntity) g.get();
    }

    /** Job 112: a reward level is added and listed first by amount, edited, deleted; a level without amount is refused. */
    @Test
    public void rewardLevelIsAddedEditedAndDeleted() {
        NameValueUtils add = new NameValueUtils();
        add.put("type", 1);
        add.put("title", "Top seller");
        add.put("amount", 200);
        add.put("description", "Best sales of the month");
        Got<BaseEntity> added = new Got<>();
        RewardPunishManager.requestRewardLevelCreate(add, added);
        assertTrue(added.get() instanceof BaseEntity);
        RewardLevelEntity.ItemBean top = levels(1).data.items.get(0);
        assertEquals("Top seller", top.title);
        NameValueUtils edit = new NameValueUtils();
        edit.put("level_id", top.level_id);
        edit.put("type", 1);
        edit.put("title", "Top seller");
        edit.put("amount", 300);
        Got<BaseEntity> edited = new Got<>();
        RewardPunishManager.requestRewardLevelModify(edit, edited);
        edited.get();
        assertEquals("300", levels(1).data.items.get(0).amount);
        NameValueUtils del = new NameValueUtils();
        del.put("level_id", top.level_id);
        Got<BaseEntity> deleted = new Got<>();
        RewardPunishManager.requestRewardLevelDelete(del, deleted);
        deleted.get();
        assertEquals(1, levels(1).data.total_count);
        add.put("amount", 0);
        Got<BaseEntity> bad = new Got<>();
        RewardPunishManager.requestRewardLevelCreate(add, bad);
        Object o = bad.get();
        assertTrue(o instanceof VolleyEntity || !"0".equals(((BaseEntity) o).getCode()));
    }

    /** What FigureManager's plan calls post on the EventBus, as FigureSetListActivity subscribes. */
    public static class Plans {
        final AtomicReference<Object> got = new AtomicReference<>();
        public void onEventMainThread(FigureSetEntity e) { got.set(e); }
        public void onEventMainThread(LinkageEntity e) { got.set(e); }
        public void onEventMainThread(String s) { got.set(s); }
        public void onEventMainThread(VolleyEntity e) { got.set(e); }
        Object next(Runnable call) { got.set(null); call.run(); Await.until(() -> got.get() != null); return got.get(); }
    }

    /** Job 85: a humanoid alarm plan is made for store 2 and listed with its cameras; a running plan is stopped, then deleted; deleting a running one fails. */
    @Test
    public void alarmPlanIsMadeStoppedAndDeleted() {
        Plans bus = new Plans();
        EventBus.getDefault().register(bus);
        NameValueUtils set = new NameValueUtils();
        set.put("store_id", "2");
        set.put("source", "android");
        set.put("plan_status", 0);
        set.put("execute_time", "[{\"s_tm\":\"21:00\",\"e_tm\":\"07:00\"}]");
        set.put("devices", "[{\"device_auto_id\":\"11\",\"channel_id\":\"1\"}]");
        set.put("accept_user_id", "100,101");
        assertEquals("0", bus.next(() -> FigureManager.getInstance().set_store_alarm(set)));
        NameValueUtils list = new NameValueUtils();
        list.put("page_size", 20);
        list.put("page_num", 1);
        list.put("store_name", "");
        FigureSetEntity plans = (FigureSetEntity) bus.next(() -> FigureManager.getInstance().list_store_alarm(list));
        assertEquals("2", plans.data.total);
        assertEquals("Cashier", plans.data.list.get(1).devices.get(0).alias);
        assertEquals("21:00-07:00", plans.data.list.get(1).execute_time.get(0).getTime());
        NameValueUtils one = new NameValueUtils();
        one.put("plan_id", "1");
        one.put("is_del", 1);
        assertEquals("-11", bus.next(() -> FigureManager.getInstance().del_store_alarm(one)));
        one.put("plan_status", 1);
        assertEquals("1", bus.next(() -> FigureManager.getInstance().status_store_alarm(one)));
        assertEquals("11", bus.next(() -> FigureManager.getInstance().del_store_alarm(one)));
        assertEquals("1", ((FigureSetEntity) bus.next(() -> FigureManager.getInstance().list_store_alarm(list))).data.total);
        EventBus.getDefault().unregister(bus);
    }

    /** Job 85: the linkage setting is changed and read back; a running linkage of store 1 is listed and stopped; an out-of-range setting is refused. */
    @Test
    public void alarmLinkageIsSetListedAndStopped() {
        NameValueUtils set = new NameValueUtils();
        set.put("is_alarm_link", 0);
        set.put("link_times", "45");
        Got<BaseEntity> saved = new Got<>();
        FigureManager.getInstance().linkageSet(set, saved);
        assertTrue(saved.get() instanceof BaseEntity);
        Got<LinkageSettingEntity> got = new Got<>();
        FigureManager.getInstance().linkageGet(new NameValueUtils(), got);
        assertEquals("45", ((LinkageSettingEntity) got.get()).data.link_times);
        Plans bus = new Plans();
        EventBus.getDefault().register(bus);
        NameValueUtils q = new NameValueUtils();
        q.put("page_size", 20);
        q.put("page", 1);
        q.put("start_date", "2026-06-03");
        q.put("end_date", "2026-06-04");
        LinkageEntity.Linkage l = ((LinkageEntity) bus.next(() -> FigureManager.getInstance().linkage_list(q))).data.list.get(0);
        assertEquals(3, l.closed_status);
        NameValueUtils stop = new NameValueUtils();
        stop.put("link_id", l.id);
        Got<BaseEntity> stopped = new Got<>();
        FigureManager.getInstance().linkageClose(stop, stopped);
        stopped.get();
        assertEquals(1, ((LinkageEntity) bus.next(() -> FigureManager.getInstance().linkage_list(q))).data.list.get(0).closed_status);
        EventBus.getDefault().unregister(bus);
        set.put("link_times", "601");
        Got<BaseEntity> bad = new Got<>();
        FigureManager.getInstance().linkageSet(set, bad);
        Object o = bad.get();
        assertTrue(o instanceof VolleyEntity || !"0".equals(((BaseEntity) o).getCode()));
    }

    /** Job 84: the loss-prevention overview counts the abnormal trades of the chosen stores and days by type. */
    @Test
    public void lossPreventionOverviewCountsByType() {
        NameValueUtils nv = new NameValueUtils();
        nv.put("start_date", "2026-06-01");
        nv.put("end_date", "2026-06-05");
        nv.put("store_ids", "1,2");
        Got<AnalysisOverviewEntity> g = new Got<>();
        StoreMgrManager.getInstance().requestAnalyseOverview(nv, g);
        AnalysisOverviewEntity.AnalysisOverviewData d = ((AnalysisOverviewEntity) g.get()).data;
        assertEquals("2", d.total_unusual_cnt);
        assertEquals("50.00", d.unusual_rate_list.get(1).rate);
        nv.put("store_ids", "2");
        Got<AnalysisOverviewEntity> one = new Got<>();
        StoreMgrManager.getInstance().requestAnalyseOverview(nv, one);
        assertEquals("Merge", ((AnalysisOverviewEntity) one.get()).data.most_unusual.name);
    }
}
