package com.dramerio.model.leavepost;

import android.content.Context;

import com.dramerio.library.model.leavepost.R;
import com.dramerio.model.AppInitial;
import com.dramerio.model.leavepost.db.bean.IGuardList;
import com.dramerio.model.leavepost.model.CLeavePostManager;
import com.dramerio.model.leavepost.model.interf.ILeavePostADDCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostCloseCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostDELCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostOpenCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostPicsCallback;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureSetEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.StoreMgrManager;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.AnalysisOverviewEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.AbnormalEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.AbnormalTypeEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.AnalysisDayEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.AnalysisHourEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.AnalysisStoreEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.CashierEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.CorrectEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.ReceiptDetailEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.StoreRankEntity;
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
 * Guard part through the app's own screens and managers against the
 * stand-in server: leave-post rules and pictures, humanoid alarms, their plans, managers and linkage,
 * abnormal cashier trades, receipts and loss-prevention analysis, rewards and penalties, store
 * recordings, and the attendance module.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardJobsTest {

    /** The manifest's application; named here so the harness compiles it. */
    static final Class<?> APP = com.dramerio.bulter.application.NewApplication.class;

    private Context context;
    private String token;

    @Before
    public void logIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        String base = StubServer.start();
        AppInitial.getInstance().onCreate(context, context.getPackageName());
        token = com.dramerio.test.Await.token(base, "admin", "0192023a7bbd73250516f069df18b500");
        SharedPreferencesUtils.saveData(context, "currentLogin_token", token);
        new CModuleLeavePost().init(context, "admin", token);
        new CModuleDramerioAttendance().init(context, "admin", token);
    }

    /** Screens a test opens; closed after it, so none stays subscribed to the EventBus for the next test. */
    private final List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    private <T extends android.app.Activity> T open(Class<T> screen, android.content.Intent in) {
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(screen, in).setup();
        opened.add(c);
        return c.get();
    }

    @org.junit.After
    public void closeScreens() {
        for (org.robolectric.android.controller.ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private static class Got<T> implements ILeavePostListCallback<List<IGuardList>>, ILeavePostADDCallback<Void>, ILeavePostCloseCallback<Void>, ILeavePostPicsCallback<List<IShotPicture>>, ILeavePostDELCallback<Void>, ILeavePostOpenCallback<Void>, BaseIF<T> {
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
        public void onGuardOpenHTTPSuccess(Void v) { r.set("ok"); }
        public void onGuardOpenHTTPFailed(VolleyEntity e) { r.set(e); }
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

    /** A rule for store 2 is made, listed with its time and each store's alarm count, switched off and on, deleted; a rule without cameras is refused. */
    @Test
    public void leavePostRuleIsMadeListedAndSwitchedOff() {
        Got<Void> add = new Got<>();
        CLeavePostManager.getInstance().requestLeavePostAdd("2", "[[\"10:00:00\",\"20:00:00\"]]", "[{\"device_auto_id\":\"12\",\"channel_id\":\"1\"}]", "101", add);
        assertEquals("ok", add.get());
        IGuardList p = of(plans(), "2");
        assertEquals("10:00:00", p.getStartTime());
        assertEquals(0, p.getGuardStatus());
        assertEquals(3, of(plans(), "1").getCounts());

        Got<Void> close = new Got<>();
        CLeavePostManager.getInstance().requestLeavePostClose(p.getPlanID(), close);
        assertEquals("ok", close.get());
        assertEquals(1, of(plans(), "2").getGuardStatus());
        Got<Void> open = new Got<>();
        CLeavePostManager.getInstance().requestLeavePostOpen(p.getPlanID(), open);
        assertEquals("ok", open.get());
        assertEquals(0, of(plans(), "2").getGuardStatus());
        Got<Void> del = new Got<>();
        CLeavePostManager.getInstance().requestLeavePostDel(p.getPlanID(), del);
        assertEquals("ok", del.get());
        assertTrue(plans().stream().noneMatch(x -> x.getPlanID().equals(p.getPlanID())));

        Got<Void> bad = new Got<>();
        CLeavePostManager.getInstance().requestLeavePostAdd("2", "[[\"10:00:00\",\"20:00:00\"]]", "[]", "", bad);
        assertEquals("100002", ((VolleyEntity) bad.get()).getCode());
    }

    /** A penalty at a preset level is recorded for one employee, found by name, changed to a custom amount, deleted; an unknown level is refused. */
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
        assertEquals("-100", item.amount);
        assertEquals("Wangfujing Store", item.store);
        NameValueUtils edit = new NameValueUtils();
        edit.put("record_id", item.record_id);
        edit.put("level_id", "0");
        edit.put("type", 2);
        edit.put("amount", "80");
        Got<BaseEntity> edited = new Got<>();
        RewardPunishManager.requestRewardInfoModify(edit, edited);
        edited.get();
        Got<com.dramerio.model.thridpart.http.manager.rewardpunish.entity.RewardDetailEntity> detail = new Got<>();
        RewardPunishManager.requestRewardInfoItem(edit, detail);
        assertEquals("-80", ((com.dramerio.model.thridpart.http.manager.rewardpunish.entity.RewardDetailEntity) detail.get()).data.amount);
        Got<BaseEntity> deleted = new Got<>();
        RewardPunishManager.requestRewardInfoDelete(edit, deleted);
        deleted.get();
        Got<RewardHistoryListEntity> after = new Got<>();
        RewardPunishManager.requestRewardInfoList(q, after);
        assertEquals(0, ((RewardHistoryListEntity) after.get()).data.items.size());

        add.put("level_id", 99);
        Got<BaseEntity> refused = new Got<>();
        RewardPunishManager.requestRewardInfoCreate(add, refused);
        Object o = refused.get();
        assertTrue(o instanceof VolleyEntity || !"0".equals(((BaseEntity) o).getCode()));
    }

    /** The content of the popup shown last (a type menu, a staff form). */
    private static android.view.View popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the view after a pause: the reward screens drop a tap that follows another within half a second. */
    private static void slowTap(android.view.View v) {
        long end = System.currentTimeMillis() + 550;
        Await.until(() -> System.currentTimeMillis() > end);
        v.performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The screen the last tap started, opened as Android would. */
    private static <T extends android.app.Activity> T next(Class<T> screen) {
        return Robolectric.buildActivity(screen, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    /** On screen: a penalty is added through its pickers (type, store, staff, level, date), saved and listed. */
    @Test
    public void penaltyAddedThroughItsPickersIsListed() {
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        com.dramerio.rewardpunish.activity.RewardPunishMainActivity main = Robolectric.buildActivity(com.dramerio.rewardpunish.activity.RewardPunishMainActivity.class).setup().get();
        slowTap(main.findViewById(com.dramerio.rewardpunish.R.id.tv_viewstub_titlebar_right2));
        assertTrue(Await.tap(popup(), "Add record"));
        com.dramerio.rewardpunish.activity.RewardDetailActivity d = next(com.dramerio.rewardpunish.activity.RewardDetailActivity.class);
        slowTap(d.findViewById(com.dramerio.rewardpunish.R.id.tv_viewstub_titlebar_right1));  // saved before anything is chosen: the type is marked
        android.widget.TextView type = d.findViewById(com.dramerio.rewardpunish.R.id.tv_select_type);
        assertEquals("Required", type.getHint().toString());
        assertEquals(0xFFFF3B30, type.getCurrentHintTextColor());
        slowTap(d.findViewById(com.dramerio.rewardpunish.R.id.tv_select_type));
        assertTrue(Await.tap(popup(), "Penalty"));
        slowTap(d.findViewById(com.dramerio.rewardpunish.R.id.tv_select_store));
        android.app.Activity stores = next(com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity.class);
        Await.until(() -> Await.tap(stores, "Wangfujing Store") && stores.isFinishing());
        Shadows.shadowOf(d).callOnActivityResult(10001, android.app.Activity.RESULT_OK, Shadows.shadowOf(stores).getResultIntent());
        slowTap(d.findViewById(com.dramerio.rewardpunish.R.id.tv_select_people));
        ((android.widget.EditText) popup().findViewById(com.dramerio.rewardpunish.R.id.et_name)).setText("Chen Jie");
        ((android.widget.EditText) popup().findViewById(com.dramerio.rewardpunish.R.id.et_code)).setText("E009");
        assertTrue(Await.tap(popup(), "Confirm"));
        slowTap(d.findViewById(com.dramerio.rewardpunish.R.id.tv_select_level));
        android.app.Activity levels = next(com.dramerio.rewardpunish.activity.SeclectLevelActivity.class);
        Await.until(() -> Await.tap(levels, "Left the post") && levels.isFinishing());
        Shadows.shadowOf(d).callOnActivityResult(10003, android.app.Activity.RESULT_OK, Shadows.shadowOf(levels).getResultIntent());
        slowTap(d.findViewById(com.dramerio.rewardpunish.R.id.tv_select_date));
        Shadows.shadowOf(d).callOnActivityResult(10002, android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("startTime", System.currentTimeMillis()));  // as the date screen returns today
        slowTap(d.findViewById(com.dramerio.rewardpunish.R.id.tv_viewstub_titlebar_right1));
        Await.until(d::isFinishing);
        assertEquals("Added.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Shadows.shadowOf(main).callOnActivityResult(10006, Shadows.shadowOf(d).getResultCode(), null);
        Await.until(() -> Await.shown(main, "Chen Jie") != null && Await.shown(main, "-100") != null);
        assertEquals(null, Await.shown(main, "You can choose up to 20."));  // shown in share mode only
    }

    /** On screen: on the levels tab a penalty level is added through its type picker, saved and listed with its sign. */
    @Test
    public void penaltyLevelAddedIsListed() {
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        com.dramerio.rewardpunish.activity.RewardPunishMainActivity main = Robolectric.buildActivity(com.dramerio.rewardpunish.activity.RewardPunishMainActivity.class).setup().get();
        assertTrue(Await.tap(main, "Levels"));
        Await.until(() -> Await.shown(main, "Good service") != null);
        slowTap(main.findViewById(com.dramerio.rewardpunish.R.id.tv_viewstub_titlebar_right2));
        com.dramerio.rewardpunish.activity.LevelDetailActivity l = next(com.dramerio.rewardpunish.activity.LevelDetailActivity.class);
        slowTap(l.findViewById(com.dramerio.rewardpunish.R.id.tv_level_type));
        assertTrue(Await.tap(popup(), "Penalty"));
        ((android.widget.EditText) l.findViewById(com.dramerio.rewardpunish.R.id.tv_level_name)).setText("No uniform");
        ((android.widget.EditText) l.findViewById(com.dramerio.rewardpunish.R.id.tv_level_amount)).setText("30");
        slowTap(l.findViewById(com.dramerio.rewardpunish.R.id.tv_viewstub_titlebar_right1));
        Await.until(l::isFinishing);
        Shadows.shadowOf(main).callOnActivityResult(10006, Shadows.shadowOf(l).getResultCode(), null);
        Await.until(() -> Await.shown(main, "No uniform") != null && Await.shown(main, "-30") != null);
    }

    /** On screen: an amount too long for a whole number is refused with a hint, and the form stays open with what was typed. */
    @Test
    public void levelWithTooLongAmountIsRefused() {
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        com.dramerio.rewardpunish.activity.RewardPunishMainActivity main = Robolectric.buildActivity(com.dramerio.rewardpunish.activity.RewardPunishMainActivity.class).setup().get();
        assertTrue(Await.tap(main, "Levels"));
        slowTap(main.findViewById(com.dramerio.rewardpunish.R.id.tv_viewstub_titlebar_right2));
        com.dramerio.rewardpunish.activity.LevelDetailActivity l = next(com.dramerio.rewardpunish.activity.LevelDetailActivity.class);
        slowTap(l.findViewById(com.dramerio.rewardpunish.R.id.tv_level_type));
        assertTrue(Await.tap(popup(), "Penalty"));
        ((android.widget.EditText) l.findViewById(com.dramerio.rewardpunish.R.id.tv_level_name)).setText("No uniform");
        android.widget.EditText amount = l.findViewById(com.dramerio.rewardpunish.R.id.tv_level_amount);
        amount.setText("99999999999");
        slowTap(l.findViewById(com.dramerio.rewardpunish.R.id.tv_viewstub_titlebar_right1));
        assertEquals("Please enter an amount", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!l.isFinishing());
        assertEquals("99999999999", amount.getText().toString());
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
        q.put("store_id", "4");
        q.put("is_deal", isDeal);
        Got<FigureEntity> g = new Got<>();
        FigureManager.getInstance().alarm_list(q, g);
        return (FigureEntity) g.get();
    }

    /** Alarm handling rules: the list's "handled" filter finds store 4's handled alarm, "not handled" does not; handling it again is refused. */
    @Test
    public void handledAlarmIsFilteredAndNotHandledAgain() {
        assertEquals("4", alarms("1").data.list.get(0).id);
        assertEquals(0, alarms("0").data.list.size());
        Deals deals = new Deals();
        EventBus.getDefault().register(deals);
        NameValueUtils deal = new NameValueUtils();
        deal.put("id", "4");
        deal.put("deal_way", 0); // handled offline, as HumanoidControlFragment sends it
        deal.put("contents", "Checked again");
        FigureManager.getInstance().alarm_deal(deal);
        Await.until(() -> deals.got.get() != null);
        EventBus.getDefault().unregister(deals);
        assertEquals("100002", ((VolleyEntity) deals.got.get()).getCode());
    }

    /** On screen: the week's recordings list by default; the search finds the device named with "price" and opens its recording. */
    @Test
    public void storeRecordingsListedAndSearchedOnScreen() {
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        com.dramerio.huiting.activity.HuitingMainActivity main = Robolectric.buildActivity(com.dramerio.huiting.activity.HuitingMainActivity.class).setup().get();
        main.onWindowFocusChanged(true);
        Await.until(() -> Await.shown(main, "Counter mic") != null && Await.shown(main, "Self-service price checker") != null);
        main.findViewById(com.dramerio.huiting.R.id.tv_viewstub_titlebar_right1).performClick();
        android.app.Activity search = Robolectric.buildActivity(com.dramerio.view.activity.HuitingSearchActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        Await.until(() -> !search.findViewById(com.dramerio.library.model.thridpart.R.id.rl_viewstub_common_loading).isShown());  // its loading cover, which takes taps, is gone: the recorders are in, and what is typed filters them
        ((android.widget.EditText) search.findViewById(com.dramerio.library.view.R.id.edtSearch)).setText("price");
        Await.until(() -> Await.tap(search, "Self-service price checker"));
        assertEquals(null, Await.shown(search, "Counter mic"));
        android.app.Activity found = next(com.dramerio.huiting.activity.HuitingSearchResultActivity.class);
        Await.until(() -> Await.shown(found, "Self-service price checker") != null && Await.shown(found, "Nanjing Road Store") != null);
    }

    /** A store recording is found by its device name and its transcript read; an unknown one is refused. */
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

    /** A store's leave-post pictures page by cursor, newest first; one is deleted and no longer listed; an unknown one is refused. */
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

    /** The visible text view of root that reads text, tapped as a user taps it. */
    private static void tap(android.view.View root, String text) {
        if (root.getVisibility() != android.view.View.VISIBLE) return;
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) root.performClick();
        else if (root instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) tap(((android.view.ViewGroup) root).getChildAt(i), text);
    }

    /** The leave-post list as its Discover tile opens it, the module joined and the stores loaded as ModuleLoadTask does. */
    private com.dramerio.model.leavepost.activity.LeavePostListActivity leavePostList() {
        CModuleLeavePost module = new CModuleLeavePost();
        module.setStoreFactory(com.dramerio.model.store.model.CStoreManager.getInstance());
        com.dramerio.model.store.model.CStoreManager.getInstance().init(context, "admin");
        AtomicReference<Object> stores = new AtomicReference<>(), owned = new AtomicReference<>();
        com.dramerio.model.store.model.interf.IStoreListCallback<List<com.dramerio.model.thridpart.module.bean.IStoreList>> into = new com.dramerio.model.store.model.interf.IStoreListCallback<List<com.dramerio.model.thridpart.module.bean.IStoreList>>() {
            public void onStoreListSuccess(List<com.dramerio.model.thridpart.module.bean.IStoreList> l) { (stores.get() == null ? stores : owned).set(l); }
            public void onStoreListFailed(VolleyEntity e) { (stores.get() == null ? stores : owned).set(e); }
        };
        com.dramerio.model.store.model.CStoreManager.getInstance().requestStoreList(into); // stores with their cameras
        Await.await(stores);
        com.dramerio.model.store.model.CStoreManager.getInstance().requestStoreListHasPermission(into);
        Await.await(owned);
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ((com.dramerio.model.thridpart.module.IModuleView) module.getModuleView(home)).onModuleClick(null, false);
        com.dramerio.model.leavepost.activity.LeavePostListActivity list = open(com.dramerio.model.leavepost.activity.LeavePostListActivity.class, Shadows.shadowOf(home).getNextStartedActivity());
        list.onWindowFocusChanged(true);
        Await.until(() -> count(list, R.id.ptrl_user_picture_layout) >= 2);
        return list;
    }

    private static android.widget.ListView rows(android.app.Activity a, int id) {
        return ((com.dramerio.model.thridpart.view.refresh.PullToRefreshListView) a.findViewById(id)).getListView();
    }

    /** The rows of the list's own adapter, without its header and footer. */
    private static int count(android.app.Activity a, int id) {
        android.widget.ListView l = rows(a, id);
        return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /** From the list Wangfujing's pictures open; Edit, Select all and the delete icon delete both; the settings list shows both plans. */
    @Test
    public void leavePostPicturesAreSelectedAndDeletedOnScreen() {
        com.dramerio.model.leavepost.activity.LeavePostListActivity list = leavePostList();
        android.widget.ListView plans = rows(list, R.id.ptrl_user_picture_layout);
        for (int i = 0; i < plans.getChildCount(); i++) {
            if ("Wangfujing Store".equals(((android.widget.TextView) plans.getChildAt(i).findViewById(R.id.tv_itemview_guard_name)).getText().toString())) plans.performItemClick(plans.getChildAt(i), i, i);
        }
        com.dramerio.model.leavepost.activity.LeavePostPicsActivity pics = open(com.dramerio.model.leavepost.activity.LeavePostPicsActivity.class, Shadows.shadowOf(list).getNextStartedActivity());
        pics.onWindowFocusChanged(true);
        Await.until(() -> count(pics, R.id.ptrl_user_picture_layout) == 2); // two days, one picture each
        android.view.View decor = pics.getWindow().getDecorView();
        tap(decor, "Edit");
        long next = System.currentTimeMillis() + 1100; // the title button takes one tap a second (NoDoubleClickListener)
        Await.until(() -> System.currentTimeMillis() > next);
        tap(decor, "Select all");
        android.widget.TextView count = pics.findViewById(R.id.tv_delete_picture);
        assertEquals("Delete (2)", count.getText().toString());
        assertTrue(count.isShown());
        pics.findViewById(R.id.iv_delete_picture).performClick();
        tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Delete 2 pictures");
        Await.until(() -> count(pics, R.id.ptrl_user_picture_layout) == 0 && !count.isShown());

        list.findViewById(R.id.tv_viewstub_titlebar_right1).performClick(); // the settings icon
        com.dramerio.model.leavepost.activity.LeavePostSettingsActivity settings = open(com.dramerio.model.leavepost.activity.LeavePostSettingsActivity.class, Shadows.shadowOf(list).getNextStartedActivity());
        settings.onWindowFocusChanged(true);
        android.widget.ListView rules = rows(settings, R.id.ptrl_guard_layout);
        Await.until(() -> rules.getChildCount() == 2);
        List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < rules.getChildCount(); i++) shown.add(((android.widget.TextView) rules.getChildAt(i).findViewById(R.id.guardsetName)).getText().toString());
        assertTrue(shown.containsAll(java.util.Arrays.asList("Nanjing Road Store", "Wangfujing Store")));
    }

    /** From the plans screen a rule is made for Tianhe: its store, hours, camera and receiver chosen on their screens; it is then listed. */
    @Test
    public void leavePostRuleIsMadeOnItsScreens() {
        com.dramerio.model.leavepost.activity.LeavePostListActivity list = leavePostList();
        list.findViewById(R.id.tv_viewstub_titlebar_right1).performClick();
        com.dramerio.model.leavepost.activity.LeavePostSettingsActivity settings = open(com.dramerio.model.leavepost.activity.LeavePostSettingsActivity.class, Shadows.shadowOf(list).getNextStartedActivity());
        settings.findViewById(R.id.btn_guard_create).performClick();
        com.dramerio.model.leavepost.activity.LeavePostCreateActivity create = open(com.dramerio.model.leavepost.activity.LeavePostCreateActivity.class, Shadows.shadowOf(settings).getNextStartedActivity());

        android.app.Activity stores = pick(create, R.id.createStore, com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity.class);
        Await.until(() -> Await.shown(stores.getWindow().getDecorView(), "Tianhe Store") != null);
        ((android.view.View) Await.shown(stores.getWindow().getDecorView(), "Tianhe Store").getParent()).findViewById(R.id.checkBox).performClick();
        done(create, stores, stores.findViewById(R.id.tv_viewstub_titlebar_right1));

        android.app.Activity hours = pick(create, R.id.createTime, com.dramerio.model.leavepost.activity.LeavePostCreateTimeActivity.class);
        hours.findViewById(R.id.tv_create_time_1).performClick();
        android.view.View wheels = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((com.dramerio.model.thridpart.view.wheel.WheelView) wheels.findViewById(R.id.wv_popup_time_hour1)).setCurrentItem(9);
        ((com.dramerio.model.thridpart.view.wheel.WheelView) wheels.findViewById(R.id.wv_popup_time_hour2)).setCurrentItem(18);
        wheels.findViewById(R.id.btn_popup_wheel_left).performClick();
        done(create, hours, hours.findViewById(R.id.btn_create_time_commit));

        android.app.Activity cameras = pick(create, R.id.createPosition, com.dramerio.model.thridpart.activity.common.CommChoosePostionActivity.class);
        Await.until(() -> Await.shown(cameras.getWindow().getDecorView(), "Door") != null);
        ((android.view.View) Await.shown(cameras.getWindow().getDecorView(), "Door").getParent()).findViewById(R.id.checkBox).performClick();
        done(create, cameras, cameras.findViewById(R.id.tv_viewstub_titlebar_right1));

        android.app.Activity people = pick(create, R.id.createReceiver, com.dramerio.model.leavepost.activity.LeavePostCreateReceiverActivity.class);
        Await.until(() -> Await.shown(people.getWindow().getDecorView(), "Wang Admin") != null);
        ((android.view.View) Await.shown(people.getWindow().getDecorView(), "Wang Admin").getParent()).performClick();
        done(create, people, people.findViewById(R.id.btn_confirm));

        create.findViewById(R.id.createCommit).performClick();
        Await.until(create::isFinishing);
        IGuardList made = of(plans(), "4");
        assertEquals("09:00:00", made.getStartTime());
        Got<Void> close = new Got<>(), del = new Got<>(); // put back as it was for the other tests
        CLeavePostManager.getInstance().requestLeavePostClose(made.getPlanID(), close);
        close.get();
        CLeavePostManager.getInstance().requestLeavePostDel(made.getPlanID(), del);
        del.get();
    }

    private android.content.Intent asked;

    /** The chooser a row of the create screen opens. */
    private android.app.Activity pick(android.app.Activity create, int row, Class<? extends android.app.Activity> chooser) {
        create.findViewById(row).performClick();
        asked = Shadows.shadowOf(create).getNextStartedActivity();
        return open(chooser, new android.content.Intent(asked));
    }

    /** Confirms a chooser and hands its result back to the create screen. */
    private void done(android.app.Activity create, android.app.Activity chooser, android.view.View confirm) {
        confirm.performClick();
        Shadows.shadowOf(create).receiveResult(asked, Shadows.shadowOf(chooser).getResultCode(), Shadows.shadowOf(chooser).getResultIntent());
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

    /** A reward level is added and listed first by amount, edited, deleted; a level without amount is refused. */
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
        public void onEventMainThread(com.dramerio.model.thridpart.http.manager.figure.entity.FigureHadAlarmEntity e) { got.set(e); }
        public void onEventMainThread(com.dramerio.model.thridpart.http.manager.figure.entity.FigureStoreEntity e) { got.set(e); }
        public void onEventMainThread(String s) { got.set(s); }
        public void onEventMainThread(VolleyEntity e) { got.set(e); }
        Object next(Runnable call) { got.set(null); call.run(); Await.until(() -> got.get() != null); return got.get(); }
    }

    /** A humanoid alarm plan is made for store 2 and listed with its cameras, store 2 then counts as having one; a running plan is stopped, then deleted; deleting a running one fails. */
    @Test
    public void alarmPlanIsMadeStoppedAndDeleted() {
        Plans bus = new Plans();
        EventBus.getDefault().register(bus);
        NameValueUtils set = new NameValueUtils();
        set.put("store_id", "2");
        set.put("source", "android");
        set.put("plan_status", 0);
        set.put("execute_time", "[{\"s_tm\":\"21:00\",\"e_tm\":\"07:00\"}]");
        set.put("devices", "[{\"device_auto_id\":\"15\",\"channel_id\":\"1\"}]");
        set.put("accept_user_id", "100,101");
        assertEquals("0", bus.next(() -> FigureManager.getInstance().set_store_alarm(set)));
        NameValueUtils list = new NameValueUtils();
        list.put("page_size", 20);
        list.put("page_num", 1);
        list.put("store_name", "");
        FigureSetEntity plans = (FigureSetEntity) bus.next(() -> FigureManager.getInstance().list_store_alarm(list));
        assertEquals("4", plans.data.total);
        assertEquals("Cashier", plans.data.list.get(3).devices.get(0).alias);
        assertEquals("21:00-07:00", plans.data.list.get(3).execute_time.get(0).getTime());
        NameValueUtils flag = new NameValueUtils();
        flag.put("flag", "1");
        assertTrue(((com.dramerio.model.thridpart.http.manager.figure.entity.FigureHadAlarmEntity) bus.next(() -> FigureManager.getInstance().getHadAlarm(flag))).data.contains("2"));
        assertEquals(4, ((com.dramerio.model.thridpart.http.manager.figure.entity.FigureStoreEntity) bus.next(() -> FigureManager.getInstance().visible_plan_stores())).data.size());
        NameValueUtils one = new NameValueUtils();
        one.put("plan_id", "1");
        one.put("is_del", 1);
        assertEquals("-11", bus.next(() -> FigureManager.getInstance().del_store_alarm(one)));
        one.put("plan_status", 1);
        assertEquals("1", bus.next(() -> FigureManager.getInstance().status_store_alarm(one)));
        assertEquals("11", bus.next(() -> FigureManager.getInstance().del_store_alarm(one)));
        assertEquals("3", ((FigureSetEntity) bus.next(() -> FigureManager.getInstance().list_store_alarm(list))).data.total);
        EventBus.getDefault().unregister(bus);
    }

    /** The linkage setting is changed and read back; an out-of-range setting is refused. */
    @Test
    public void alarmLinkageSettingIsSaved() {
        NameValueUtils set = new NameValueUtils();
        set.put("is_alarm_link", 0);
        set.put("link_times", "45");
        Got<BaseEntity> saved = new Got<>();
        FigureManager.getInstance().linkageSet(set, saved);
        assertTrue(saved.get() instanceof BaseEntity);
        Got<LinkageSettingEntity> got = new Got<>();
        FigureManager.getInstance().linkageGet(new NameValueUtils(), got);
        assertEquals("45", ((LinkageSettingEntity) got.get()).data.link_times);
        set.put("link_times", "601");
        Got<BaseEntity> bad = new Got<>();
        FigureManager.getInstance().linkageSet(set, bad);
        Object o = bad.get();
        assertTrue(o instanceof VolleyEntity || !"0".equals(((BaseEntity) o).getCode()));

        // on its screen, from the linkage list's settings icon: 601 is refused with the range its check takes, 600 is saved
        com.dramerio.model.figurewarming.activity.FigureWarmingActivity a = overview();
        a.findViewById(R.id.figure_open).performClick();
        android.app.Activity links = open(com.dramerio.model.figurewarming.activity.FigureLinkageActivity.class, Shadows.shadowOf(a).getNextStartedActivity());
        links.findViewById(R.id.tv_viewstub_titlebar_right1).performClick();
        android.app.Activity setting = open(com.dramerio.model.figurewarming.activity.LinkageSettingActivity.class, Shadows.shadowOf(links).getNextStartedActivity());
        android.widget.EditText num = setting.findViewById(R.id.et_num);
        Await.until(() -> "45".equals(num.getText().toString()));
        assertEquals("Alarm linkage|", com.dramerio.test.Screen.shown((android.view.View) setting.findViewById(R.id.sb_set).getParent()));  // the switch and the field say what they set
        assertEquals("Linkage repeats|45| times|", com.dramerio.test.Screen.shown((android.view.View) num.getParent()));
        num.setText("601");
        num.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals("Please enter a number from 1 to 600.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        num.setText("600");
        num.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        Await.until(() -> "600".equals(com.dramerio.stubserver.Db.s(StubServer.db().get("fw_link_config", "b_auto_id", "1"), "link_times")));
    }

    /** The loss-prevention overview counts the abnormal trades of the chosen stores and days by type. */
    @Test
    public void lossPreventionOverviewCountsByType() {
        NameValueUtils nv = new NameValueUtils();
        nv.put("start_date", java.time.LocalDate.now().minusDays(6).toString());
        nv.put("end_date", java.time.LocalDate.now().toString());
        nv.put("store_ids", "1,2");
        Got<AnalysisOverviewEntity> g = new Got<>();
        StoreMgrManager.getInstance().requestAnalyseOverview(nv, g);
        AnalysisOverviewEntity.AnalysisOverviewData d = ((AnalysisOverviewEntity) g.get()).data;
        assertEquals("1", d.unusual_rate_list.get(1).cnt); // a refund and a large discount (store 1's AI check may be corrected by another test)
        assertEquals("1", d.unusual_rate_list.get(2).cnt);
        nv.put("store_ids", "2");
        Got<AnalysisOverviewEntity> one = new Got<>();
        StoreMgrManager.getInstance().requestAnalyseOverview(nv, one);
        assertEquals("Large discount", ((AnalysisOverviewEntity) one.get()).data.most_unusual.name);
        assertEquals("100.00", ((AnalysisOverviewEntity) one.get()).data.unusual_rate_list.get(2).rate);
    }

    /** The humanoid-alarm overview as ActivityRoute opens it from the Home card, for a company of four stores. */
    private com.dramerio.model.figurewarming.activity.FigureWarmingActivity overview() {
        com.dramerio.model.thridpart.utils.Constant.totalStore = 4;
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get(); // the Home card's screen
        com.dramerio.model.thridpart.utils.ActivityRoute.getInstance().jumpFigureWarmingActivity(home);
        android.content.Intent in = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(com.dramerio.model.thridpart.utils.ActivityRoute.FigureWarmingActivity, in.getAction());
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        return open(com.dramerio.model.figurewarming.activity.FigureWarmingActivity.class, in);
    }

    /** A preset range chosen on FigureChooseTimeActivity, opened from the screen's time filter, as its result returns. */
    private void choose(android.app.Activity screen, int preset) {
        screen.findViewById(R.id.figurelist_time).performClick();
        android.content.Intent pick = Shadows.shadowOf(screen).getNextStartedActivity();
        android.app.Activity times = open(com.dramerio.model.figurewarming.activity.FigureChooseTimeActivity.class, pick);
        times.findViewById(preset).performClick();
        Shadows.shadowOf(screen).receiveResult(pick, android.app.Activity.RESULT_OK, Shadows.shadowOf(times).getResultIntent());
    }

    /** The humanoid-alarm overview shows the company's counts and alarms; one alarm's detail is read for playing; each alarm's row plays its clip. */
    @Test
    public void humanoidOverviewShowsCountsAndAlarms() {
        com.dramerio.test.Screen.home("admin", "100", token); // modules as after login
        com.dramerio.model.figurewarming.activity.FigureWarmingActivity a = overview();
        android.widget.TextView times = a.findViewById(R.id.figure_times);
        android.widget.ListView list = a.findViewById(R.id.figure_list);
        Await.until(() -> "3".equals(times.getText().toString()) && list.getAdapter().getCount() == 3);
        assertEquals("4", ((android.widget.TextView) a.findViewById(R.id.figure_storenum)).getText().toString());
        assertEquals("Alarms|3|", com.dramerio.test.Screen.shown((android.view.View) times.getParent())); // each figure named
        NameValueUtils id = new NameValueUtils();
        id.put("id", "2");
        AtomicReference<Object> got = new AtomicReference<>();
        FigureManager.getInstance().queryAlarmDetail(id, new com.dramerio.model.store.model.interf.IFigureAlarm<com.dramerio.model.thridpart.http.manager.figure.entity.FigureAlarmDetailEntity>() {
            public void onFigureAlarmSuccess(com.dramerio.model.thridpart.http.manager.figure.entity.FigureAlarmDetailEntity d) { got.set(d); }
            public void onFigureAlarmFailed(VolleyEntity e) { got.set(e); }
        });
        Await.until(() -> got.get() != null);
        assertEquals("Wangfujing Store", ((com.dramerio.model.thridpart.http.manager.figure.entity.FigureAlarmDetailEntity) got.get()).data.store_name);
        com.dramerio.test.Screen.laidOut(a);
        for (int i = 0; i < 3; i++) { // each alarm's row plays its clip, Tianhe's too
            list.performItemClick(list.getChildAt(i), i, i);
            Await.until(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
            com.dramerio.view.activity.StorePlayerActivity player = open(com.dramerio.view.activity.StorePlayerActivity.class, Shadows.shadowOf(a).getNextStartedActivity());
            Await.until(() -> player.mIsPlaying);
        }
    }

    /** The alarm list shows today's open alarm, "Last 7 days" yesterday's too, each marked "Not handled"; the newest is opened (its video above the alarm's panel), an event is made from its picture, and it is handled offline with a note, which its screen then shows. */
    @Test
    public void humanoidAlarmIsListedByRangeAndHandledOnItsScreen() throws Exception {
        com.dramerio.test.Screen.home("admin", "100", Await.token(StubServer.start(), "admin", "0192023a7bbd73250516f069df18b500")); // modules and picture store as after login
        com.dramerio.model.figurewarming.activity.FigureWarmingActivity a = overview();
        a.findViewById(R.id.figuredeployment_more).performClick();
        com.dramerio.model.figurewarming.activity.FigureListActivity alarms = open(com.dramerio.model.figurewarming.activity.FigureListActivity.class, Shadows.shadowOf(a).getNextStartedActivity());
        Await.until(() -> count(alarms, R.id.figureList_list) == 1);
        choose(alarms, R.id.vrp_week);
        Await.until(() -> count(alarms, R.id.figureList_list) == 2);
        assertEquals("Last 7 days", ((android.widget.TextView) alarms.findViewById(R.id.figurelist_time_text)).getText().toString());
        android.widget.ListView rows = rows(alarms, R.id.figureList_list);
        for (int i = 0; i < 2; i++) assertEquals(alarms.getString(R.string.figure_nodeal), com.dramerio.test.Screen.shown(rows.getChildAt(i).findViewById(R.id.figureitemview_deal)).replace("|", ""));
        // pictures loaded, both rows stay on the phone's screen with their times and markers; the store and camera named as the player names it
        Await.until(() -> com.dramerio.test.Screen.laidOut(alarms) != null && ((com.dramerio.model.thridpart.view.CacheImageView) rows.getChildAt(0).findViewById(R.id.figureitemview_pic)).getBitmap() != null);
        assertTrue(com.dramerio.test.Screen.onScreen(alarms, "Wangfujing Store-Door"));
        for (int i = 0; i < 2; i++) for (int id : new int[]{R.id.figureitemview_storetime, R.id.figureitemview_deal}) assertTrue(com.dramerio.test.Screen.onScreen(alarms, rows.getChildAt(i).findViewById(id)));
        com.dramerio.test.Screen.touch(alarms, alarms.findViewById(R.id.figurelist_store)); // the store filter offers the alarm's store; by it the alarm alone is listed
        Await.until(() -> Shadows.shadowOf(alarms).peekNextStartedActivity() != null);
        android.content.Intent pick = Shadows.shadowOf(alarms).getNextStartedActivity();
        android.app.Activity stores = open(com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity.class, pick);
        Await.until(() -> Await.tap(stores, "Wangfujing Store"));
        assertTrue(Await.tap(stores, stores.getString(R.string.sure_thridpart)) && stores.isFinishing());
        Shadows.shadowOf(alarms).receiveResult(pick, android.app.Activity.RESULT_OK, Shadows.shadowOf(stores).getResultIntent());
        Await.until(() -> count(alarms, R.id.figureList_list) == 1 && Await.shown(alarms, "Wangfujing Store-Door") != null);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Await.until(() -> Shadows.shadowOf(alarms).peekNextStartedActivity() != null);
        com.dramerio.view.activity.StorePlayerActivity player = open(com.dramerio.view.activity.StorePlayerActivity.class, Shadows.shadowOf(alarms).getNextStartedActivity());
        Await.until(() -> player.findViewById(R.id.humanoid_control_offline_disposal) != null && player.mBitmapHumanoid != null); // the alarm's picture, outlined
        videoShown(player, R.id.humanoid_control_create_event);
        player.findViewById(R.id.humanoid_control_create_event).performClick();
        Await.until(() -> Shadows.shadowOf(player).peekNextStartedActivity() != null);
        assertEquals(com.dramerio.model.event.activity.EventCenterCreateActivityV3.class.getName(), Shadows.shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        player.findViewById(R.id.humanoid_control_offline_disposal).performClick();
        android.view.View note = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((android.widget.EditText) note.findViewById(R.id.edit_popupwindow_input)).setText("Checked on site");
        note.findViewById(R.id.edit_popupwindow_comfirm).performClick();
        Await.until(() -> player.findViewById(R.id.humanoid_event_note) != null && player.findViewById(R.id.humanoid_event_note).isShown());
        assertEquals("Checked on site", ((android.widget.TextView) player.findViewById(R.id.humanoid_event_note)).getText().toString());
        assertEquals(player.getString(R.string.humanoid_14), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The linkage list shows the last 7 days' records, "Today" today's one; the running linkage is opened and stopped. */
    @Test
    public void alarmLinkageIsListedByRangeAndStoppedOnItsScreen() {
        com.dramerio.model.figurewarming.activity.FigureWarmingActivity a = overview();
        a.findViewById(R.id.figure_open).performClick();
        com.dramerio.model.figurewarming.activity.FigureLinkageActivity links = open(com.dramerio.model.figurewarming.activity.FigureLinkageActivity.class, Shadows.shadowOf(a).getNextStartedActivity());
        Await.until(() -> count(links, R.id.figureList_list) == 3);
        android.widget.ListView rows = rows(links, R.id.figureList_list);
        android.view.View running = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.widget.TextView store = rows.getChildAt(i).findViewById(R.id.figureitemview_storename);
            if (store != null && store.getText().toString().startsWith("Nanjing Road Store")) running = rows.getChildAt(i).findViewById(R.id.figureitemview_deal);
        }
        running.performClick();
        android.app.Activity detail = open(com.dramerio.model.figurewarming.activity.LinkageDetailActivity.class, Shadows.shadowOf(links).getNextStartedActivity());
        assertEquals("Status|Running, can be turned off|", com.dramerio.test.Screen.shown((android.view.View) detail.findViewById(R.id.tv_linkage_status).getParent()));
        detail.findViewById(R.id.tv_close).performClick();
        Await.until(() -> detail.getString(R.string.figurewarming_str15).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        choose(links, R.id.vrp_today);
        Await.until(() -> count(links, R.id.figureList_list) == 1);
    }

    /** From the overview's plans a store's plan opens with its store, receivers, hours and camera; SMS alerts are turned on and saved. */
    @Test
    public void alarmPlanOpensAndIsSaved() {
        com.dramerio.model.figurewarming.activity.FigureSetDetailActivity plan = nanjingRoadPlan();
        List<String> shown = new java.util.ArrayList<>();
        texts(plan.getWindow().getDecorView(), shown);
        assertTrue(shown.containsAll(java.util.Arrays.asList("Nanjing Road Store", "Wang Admin", "22:00 – 06:00", "Door")));
        plan.findViewById(R.id.dxtz_cb).performClick();
        plan.findViewById(R.id.setCommit).performClick();
        Await.until(plan::isFinishing);
        assertEquals("1", com.dramerio.stubserver.Db.s(StubServer.db().get("fw_plans", "id", "1"), "sms_phone_notice"));
    }

    /** On a plan that runs 22:00 – 06:00, adding 01:00 – 03:59, which those hours cover, is refused as an overlap. */
    @Test
    public void alarmPlanRefusesEarlyHoursInsideItsOvernightRange() {
        com.dramerio.model.figurewarming.activity.FigureSetDetailActivity plan = nanjingRoadPlan();
        Await.until(() -> Await.shown(plan.getWindow().getDecorView(), "22:00 – 06:00") != null);
        plan.findViewById(R.id.setTime).findViewById(R.id.iv_add).performClick();
        android.view.View wheels = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((com.dramerio.model.thridpart.view.wheel.WheelView) wheels.findViewById(R.id.wv_popup_time_hour1)).setCurrentItem(1);
        ((com.dramerio.model.thridpart.view.wheel.WheelView) wheels.findViewById(R.id.wv_popup_time_hour2)).setCurrentItem(3);
        wheels.findViewById(R.id.btn_popup_wheel_left).performClick();
        assertEquals("The time periods overlap.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** From the overview's plans icon, the plan of Nanjing Road Store (the list's first row). */
    private com.dramerio.model.figurewarming.activity.FigureSetDetailActivity nanjingRoadPlan() {
        com.dramerio.model.figurewarming.activity.FigureWarmingActivity a = overview();
        a.findViewById(R.id.tv_viewstub_titlebar_right1).performClick(); // the plans icon
        com.dramerio.model.figurewarming.activity.FigureSetListActivity plans = open(com.dramerio.model.figurewarming.activity.FigureSetListActivity.class, Shadows.shadowOf(a).getNextStartedActivity());
        plans.onWindowFocusChanged(true);
        Await.until(() -> count(plans, R.id.figuresetList) == 3);
        android.widget.ListView rows = rows(plans, R.id.figuresetList);
        rows.performItemClick(rows.getChildAt(0), 0, 0); // Nanjing Road Store
        return open(com.dramerio.model.figurewarming.activity.FigureSetDetailActivity.class, Shadows.shadowOf(plans).getNextStartedActivity());
    }

    private static void texts(android.view.View v, List<String> out) {
        if (v.getVisibility() != android.view.View.VISIBLE) return;
        if (v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) texts(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    private AbnormalEntity abnormal(String storeIds, String kw) {
        NameValueUtils q = new NameValueUtils();
        q.put("store_ids", storeIds);
        q.put("kw", kw);
        q.put("page_size", 10000);
        Got<AbnormalEntity> g = new Got<>();
        StoreMgrManager.getInstance().requestAbnormalList(q, g);
        return (AbnormalEntity) g.get();
    }

    /** An abnormal trade of store 3 is found by its trade number, its judgement corrected so it leaves the list; a second correction is refused. */
    @Test
    public void abnormalTradeIsSearchedAndCorrected() {
        Got<AbnormalTypeEntity> kinds = new Got<>();
        StoreMgrManager.getInstance().requestPosAbnormalList(kinds);
        assertEquals("Drawer opened without sale", ((AbnormalTypeEntity) kinds.get()).data.get(3).type_name);
        AbnormalEntity.AbnormalItem item = abnormal("3", "NO1004").data.list.get(0);
        assertEquals("Wangfujing Store", item.store_name);
        NameValueUtils id = new NameValueUtils();
        id.put("id", item.id);
        Got<CorrectEntity> ok = new Got<>();
        StoreMgrManager.getInstance().requestCorrect(id, ok);
        assertEquals("0", ((CorrectEntity) ok.get()).getCode());
        assertEquals("0", abnormal("3", "").data.total);
        Got<CorrectEntity> again = new Got<>();
        StoreMgrManager.getInstance().requestCorrect(id, again);
        Object o = again.get();
        assertTrue(o instanceof VolleyEntity || !"0".equals(((BaseEntity) o).getCode()));
    }

    private String keptStores;
    private int keptTotal = -1;

    /** Puts back the store list that lossPrevention cleared, for the screens later tests leave open. */
    @org.junit.After
    public void restoreStores() {
        if (keptTotal >= 0) {
            com.dramerio.model.thridpart.utils.Constant.storeIds = keptStores;
            com.dramerio.model.thridpart.utils.Constant.totalStore = keptTotal;
        }
    }

    /** Opens cash register monitoring as Discover's tile does and taps one of its tabs. */
    private com.dramerio.storemanager.activity.StoreManagerMainActivity lossPrevention(String tab) {
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        keptStores = com.dramerio.model.thridpart.utils.Constant.storeIds;  // another test may leave a one-store list: the screens ask for all the user's stores
        keptTotal = com.dramerio.model.thridpart.utils.Constant.totalStore;
        com.dramerio.test.Screen.home("admin", "100", token); // as after login (the player asks for the user's functions)
        com.dramerio.model.thridpart.utils.Constant.totalStore = 0;
        com.dramerio.model.thridpart.utils.Constant.storeIds = "";
        com.dramerio.storemanager.activity.StoreManagerMainActivity a = Robolectric.buildActivity(com.dramerio.storemanager.activity.StoreManagerMainActivity.class).setup().get();
        assertTrue(Await.tap(a, tab));
        return a;
    }

    /** The view of that id in the tab shown (each tab has its own title bar). */
    private static android.view.View inTab(androidx.fragment.app.FragmentActivity a, int id) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f.getView().findViewById(id);
        }
        return null;
    }

    /** Types the words into the search screen's field and presses the keyboard's search key. */
    private static android.app.Activity search(Class<? extends android.app.Activity> screen, String words) {
        android.app.Activity s = Robolectric.buildActivity(screen, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        android.widget.EditText field = s.findViewById(com.dramerio.storemanager.R.id.et_trade_no);
        field.setText(words);
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        return s;
    }

    /** Taps until the trade's clip opens in the player (the tab's POS-camera bindings may arrive after a first tap, which then says none was found). */
    private static android.content.Intent playsClip(Runnable tap) {
        org.robolectric.shadows.ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        org.robolectric.shadows.ShadowToast.reset();
        tap.run();
        Await.until(() -> {
            if (app.peekNextStartedActivity() != null) return true;
            if (org.robolectric.shadows.ShadowToast.getLatestToast() != null) {
                org.robolectric.shadows.ShadowToast.reset();
                tap.run();
            }
            return false;
        });
        android.content.Intent play = app.getNextStartedActivity();
        assertEquals("com.dramerio.view.activity.StorePlayerActivity", play.getComponent().getClassName());
        return play;
    }

    /** Opens the trade's player: it plays, its video shows on the phone's screen above the receipt, and the receipt's labels stand beside their values. */
    private com.dramerio.view.activity.StorePlayerActivity plays(android.content.Intent play) {
        com.dramerio.view.activity.StorePlayerActivity p = open(com.dramerio.view.activity.StorePlayerActivity.class, play);
        Await.until(() -> p.mIsPlaying);
        videoShown(p, R.id.pos_trade_view_trade_no_vertical);
        int[] label = new int[2], value = new int[2];
        p.findViewById(R.id.pos_trade_view_trade_no_vertical_title).getLocationInWindow(label);
        p.findViewById(R.id.pos_trade_view_trade_no_vertical).getLocationInWindow(value);
        assertTrue(label[0] < value[0] && Math.abs(label[1] - value[1]) < 10);
        return p;
    }

    /** The receipt's Savings as the player shows it beside its label, scrolled onto the phone's screen. */
    private static String savings(android.app.Activity player) {
        android.view.View value = inRow(player, player.getString(R.string.pos_receipt_benefit), R.id.pos_trade_view_total_benefit_account_vertical);
        com.dramerio.test.Screen.onScreen(player, value);
        value.requestRectangleOnScreen(new android.graphics.Rect(0, 0, value.getWidth(), value.getHeight()), true);
        assertTrue(com.dramerio.test.Screen.onScreen(player, value));
        return ((android.widget.TextView) value).getText().toString();
    }

    /** The player's video surface lies on the phone's screen, and the panel's view below it comes onto the screen under the video when the user scrolls to it. */
    private static void videoShown(android.app.Activity player, int inPanel) {
        android.view.View video = player.findViewById(R.id.c4player_surfaceLayout), line = player.findViewById(inPanel);
        assertTrue(com.dramerio.test.Screen.onScreen(player, video));
        line.requestRectangleOnScreen(new android.graphics.Rect(0, 0, line.getWidth(), line.getHeight()), true);
        assertTrue(com.dramerio.test.Screen.onScreen(player, video) && com.dramerio.test.Screen.onScreen(player, line));
    }

    /** The view of that id in the row (of the list, or its nested list) that shows the text. */
    private static android.view.View inRow(android.app.Activity a, String text, int id) {
        android.view.View row = Await.shown(a, text);
        while (row.findViewById(id) == null) row = (android.view.View) row.getParent();
        return row.findViewById(id);
    }

    /** On screen: the abnormal-trades tab lists yesterday's trades; the AI check's clip plays and its judgement is corrected from its player (Recognise); the search icon, shown, opens the search that finds a trade by its number; over the last 30 days today's trade at Wangfujing plays at its till's camera. */
    @Test
    public void abnormalTradesListedAndSearchedOnScreen() {
        com.dramerio.storemanager.activity.StoreManagerMainActivity a = lossPrevention("Abnormal");
        Await.until(() -> Await.shown(a, "Goods not scanned") != null);
        android.content.Intent clip = playsClip(() -> inRow(a, "Goods not scanned", com.dramerio.storemanager.R.id.icon_thumbnail).performClick());
        assertEquals("T1003", clip.getStringExtra("abnormal_trade_id"));
        com.dramerio.view.activity.StorePlayerActivity check = plays(clip);
        assertEquals("0", savings(check));  // nothing taken off this trade's price
        long later = System.currentTimeMillis() + 1100;  // OnMultiClickListener takes one tap a second across the app
        Await.until(() -> System.currentTimeMillis() > later);
        assertTrue(Await.tap(check, check.getString(R.string.words_recognise)));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_com_sure).performClick();
        Await.until(check::isFinishing);
        assertEquals("1", com.dramerio.stubserver.Db.s(StubServer.db().get("sm_abnormal", "id", "4"), "corrected"));
        android.view.View icon = inTab(a, com.dramerio.storemanager.R.id.tv_viewstub_titlebar_right1);
        assertTrue(icon.isShown());
        icon.performClick();
        android.app.Activity s = search(com.dramerio.storemanager.activity.SearchAbnormalActivity.class, "NO1002");
        Await.until(() -> Await.shown(s, "Large discount") != null);
        inTab(a, com.dramerio.storemanager.R.id.lay_selectdate).performClick();  // the last 30 days: today's trade at Wangfujing plays at its camera
        android.content.Intent pick = Shadows.shadowOf(a).getNextStartedActivity();
        android.app.Activity dates = open(com.dramerio.model.thridpart.activity.ChooseDateActivity.class, pick);
        com.dramerio.test.Screen.tap(dates.getWindow().getDecorView(), dates.getString(R.string.comm_date_month));
        Shadows.shadowOf(a).receiveResult(pick, Shadows.shadowOf(dates).getResultCode(), Shadows.shadowOf(dates).getResultIntent());
        long next = System.currentTimeMillis() + 1100;  // a second after the last tap
        Await.until(() -> Await.shown(a, "Drawer opened without a sale") != null && System.currentTimeMillis() > next);
        android.content.Intent drawer = playsClip(() -> inRow(a, "Drawer opened without a sale", com.dramerio.storemanager.R.id.icon_thumbnail).performClick());
        assertEquals("T1004", drawer.getStringExtra("abnormal_trade_id"));
        assertTrue(com.dramerio.test.Screen.onScreen(plays(drawer), "Wangfujing Store/Door"));  // its camera's title
    }

    /** On screen: the receipts tab lists yesterday's receipts, whose clip plays; its search finds one by its trade number. */
    @Test
    public void receiptsListedAndSearchedOnScreen() {
        com.dramerio.storemanager.activity.StoreManagerMainActivity a = lossPrevention("Cashier");
        Await.until(() -> Await.shown(a, "NO1003") != null && Await.shown(a, "NO1002") != null);
        android.content.Intent clip = playsClip(() -> Await.tap(a, "NO1003"));
        assertEquals("T1003", clip.getStringExtra("abnormal_trade_id"));
        android.widget.ListView goods = plays(clip).findViewById(R.id.pos_trade_view_trade_list_vertical);  // the receipt's goods: a cap, and what was paid for it
        Await.until(() -> goods.getChildCount() == 1);
        android.widget.TextView paid = goods.getChildAt(0).findViewById(R.id.pos_trade_view_discount_payment_vertical);
        assertTrue(paid.isShown() && "3500".contentEquals(paid.getText()));
        inTab(a, com.dramerio.storemanager.R.id.tv_viewstub_titlebar_right1).performClick();
        android.app.Activity s = search(com.dramerio.storemanager.activity.SearchCashierActivity.class, "NO1002");
        android.view.View found = s.findViewById(com.dramerio.storemanager.R.id.listview_id);  // the list, not the field that shows the words typed
        Await.until(() -> Await.shown(found, "NO1002") != null);
        assertEquals(null, Await.shown(s, "NO1003"));
        assertEquals("6000", savings(plays(playsClip(() -> Await.tap(found, "NO1002")))));  // half of its 12000 taken off
    }

    /** On screen: the analysis tab counts the week's trades and charts the abnormal ones of each store. */
    @Test
    public void lossPreventionAnalysisOnScreen() {
        com.dramerio.storemanager.activity.StoreManagerMainActivity a = lossPrevention("Analysis");
        Await.until(() -> Await.shown(a, "Transactions:4") != null);  // today's drawer opening at Wangfujing among them
        lecho.lib.hellocharts.view.ColumnChartView byStore = (lecho.lib.hellocharts.view.ColumnChartView) inTab(a, com.dramerio.storemanager.R.id.colchart_store_analysis_id);
        Await.until(() -> byStore.getColumnChartData().getColumns().size() == 4);
    }

    /** The phone turned on the receipts tab: the screen comes back with that one tab's page, no other page laid over it. */
    @Test
    public void lossPreventionTurnedShowsOneTab() {
        lossPrevention("Analysis");  // signed in, all the user's stores
        org.robolectric.android.controller.ActivityController<com.dramerio.storemanager.activity.StoreManagerMainActivity> c = Robolectric.buildActivity(com.dramerio.storemanager.activity.StoreManagerMainActivity.class).setup();
        assertTrue(Await.tap(c.get(), "Cashier"));
        c.recreate();
        Await.until(() -> Await.shown(c.get(), "NO1003") != null);
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().stream().filter(androidx.fragment.app.Fragment::isVisible).count());
    }

    /** Cashier receipts of two stores list newest first, filter by kind and trade number; a receipt's goods are read; an unknown one is refused. */
    @Test
    public void cashierReceiptsAreListedAndRead() {
        NameValueUtils q = new NameValueUtils();
        q.put("start_date", java.time.LocalDate.now().minusDays(6).toString());
        q.put("end_date", java.time.LocalDate.now().toString());
        q.put("store_ids", "1,2");
        q.put("trade_type", "0");
        Got<CashierEntity> all = new Got<>();
        StoreMgrManager.getInstance().requestCashierList(q, all);
        assertEquals("NO1003", ((CashierEntity) all.get()).data.list.get(0).trade_no);
        assertEquals("3", ((CashierEntity) all.get()).data.total);
        q.put("trade_type", "3");
        Got<CashierEntity> cancels = new Got<>();
        StoreMgrManager.getInstance().requestCashierList(q, cancels);
        assertEquals("T1001", ((CashierEntity) cancels.get()).data.list.get(0).trade_id);
        NameValueUtils kw = new NameValueUtils();
        kw.put("kw", "NO1002");
        kw.put("page_size", 10000);
        Got<CashierEntity> found = new Got<>();
        StoreMgrManager.getInstance().requestCashierList(kw, found);
        NameValueUtils t = new NameValueUtils();
        t.put("trade_id", ((CashierEntity) found.get()).data.list.get(0).trade_id);
        Got<ReceiptDetailEntity> receipt = new Got<>();
        StoreMgrManager.getInstance().requestReceiptDetail(t, receipt);
        assertEquals("Scarf", ((ReceiptDetailEntity) receipt.get()).data.commodities.get(1).commodity_title);
        t.put("trade_id", "T1001");
        Got<ReceiptDetailEntity> full = new Got<>();
        StoreMgrManager.getInstance().requestReceiptDetail(t, full);
        assertEquals("0", ((ReceiptDetailEntity) full.get()).data.total_benefit_account);  // NO1001's Savings: its 5900 paid in full
        t.put("trade_id", "T9");
        Got<ReceiptDetailEntity> none = new Got<>();
        StoreMgrManager.getInstance().requestReceiptDetail(t, none);
        Object o = none.get();
        assertTrue(o instanceof VolleyEntity || !"0".equals(((BaseEntity) o).getCode()));
    }

    /** The analysis by day, by hour and by store: store 4 without abnormal trades ranks last, or first in rising order. */
    @Test
    public void lossPreventionAnalysisByDayHourAndStore() {
        NameValueUtils nv = new NameValueUtils();
        nv.put("start_date", java.time.LocalDate.now().minusDays(3).toString());
        nv.put("end_date", java.time.LocalDate.now().toString());
        nv.put("store_ids", "1,2,4");
        Got<AnalysisDayEntity> days = new Got<>();
        StoreMgrManager.getInstance().requestAnalyseDaily(nv, days);
        AnalysisDayEntity.AnalysisDayData d = ((AnalysisDayEntity) days.get()).data.get(1);
        assertEquals(java.time.LocalDate.now().minusDays(2).toString(), d.day);
        assertEquals("1", d.unusual_list.get(1).cnt);
        Got<AnalysisHourEntity> hours = new Got<>();
        StoreMgrManager.getInstance().requestAnalyseHourly(nv, hours);
        assertEquals("1", ((AnalysisHourEntity) hours.get()).data.get(11).unusual_trade_cnt);
        nv.put("order", 0);
        Got<StoreRankEntity> rank = new Got<>();
        StoreMgrManager.getInstance().requestStoreRank(nv, rank);
        assertEquals("4", ((StoreRankEntity) rank.get()).data.list.get(2).store_id);
        nv.put("order", 1);
        Got<StoreRankEntity> rising = new Got<>();
        StoreMgrManager.getInstance().requestStoreRank(nv, rising);
        assertEquals("Tianhe Store", ((StoreRankEntity) rising.get()).data.list.get(0).store_name);
        nv.put("page", 1);
        nv.put("page_size", 30);
        Got<AnalysisStoreEntity> stores = new Got<>();
        StoreMgrManager.getInstance().requestAnalyseStore(nv, stores);
        assertEquals(3, ((AnalysisStoreEntity) stores.get()).data.list.size());
    }

    /** The managers called for store alarms: store 1's is listed, store 2 gets one of its visible users; a bad mobile number is refused. */
    @Test
    public void alarmStoreManagersAreListedAndSet() {
        NameValueUtils q = new NameValueUtils();
        q.put("store_ids", "1,2");
        Got<com.dramerio.model.thridpart.http.manager.figure.entity.FigureStoreManagerEntity> got = new Got<>();
        FigureManager.getInstance().get_store_manager(q, got);
        List<com.dramerio.model.thridpart.http.manager.figure.entity.FigureStoreManagerEntity.FigureStoreManagerItem> l = ((com.dramerio.model.thridpart.http.manager.figure.entity.FigureStoreManagerEntity) got.get()).data;
        assertEquals("Li Clerk", l.get(0).manager_name);
        assertEquals("", l.get(1).manager_id);
        NameValueUtils u = new NameValueUtils();
        u.put("store_id", "2");
        u.put("page_count", 20000);
        Got<com.dramerio.model.thridpart.http.manager.figure.entity.FigureVisibleUsers> users = new Got<>();
        FigureManager.getInstance().getVisibleUsers(u, users);
        com.dramerio.model.thridpart.http.manager.figure.entity.FigureVisibleUsers.VisibleUsersItem admin = ((com.dramerio.model.thridpart.http.manager.figure.entity.FigureVisibleUsers) users.get()).data.get(0);
        assertTrue(admin.isNormalUser());
        NameValueUtils set = new NameValueUtils();
        set.put("managers_json", "[{\"store_id\":\"2\",\"manager_id\":\"" + admin.user_id + "\",\"manager_account\":\"" + admin.username + "\",\"manager_mobile\":\"13800000001\"}]");
        Got<com.dramerio.model.thridpart.http.manager.figure.entity.FigureBatchStoreManager> saved = new Got<>();
        FigureManager.getInstance().batchEditStoreManager(set, saved);
        saved.get();
        Got<com.dramerio.model.thridpart.http.manager.figure.entity.FigureStoreManagerEntity> again = new Got<>();
        FigureManager.getInstance().get_store_manager(q, again);
        assertEquals("Wang Admin", ((com.dramerio.model.thridpart.http.manager.figure.entity.FigureStoreManagerEntity) again.get()).data.get(1).manager_name);
        set.put("managers_json", "[{\"store_id\":\"2\",\"manager_id\":\"100\",\"manager_mobile\":\"12345\"}]");
        Got<com.dramerio.model.thridpart.http.manager.figure.entity.FigureBatchStoreManager> bad = new Got<>();
        FigureManager.getInstance().batchEditStoreManager(set, bad);
        Object o = bad.get();
        assertTrue(o instanceof VolleyEntity || !"0".equals(((BaseEntity) o).getCode()));
    }

    /** For a one-store user: ActivityRoute opens the deployment screen, which shows the store's plan and its times. */
    @Test
    public void humanoidDeploymentShowsStorePlan() {
        com.dramerio.model.thridpart.utils.Constant.totalStore = 1;
        com.dramerio.model.thridpart.utils.Constant.storeIds = "4";
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.dramerio.model.thridpart.utils.ActivityRoute.getInstance().jumpFigureWarmingActivity(home);
        android.content.Intent in = Shadows.shadowOf(home).getNextStartedActivity();
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        com.dramerio.model.figurewarming.activity.FigureDeploymentActivity a = Robolectric.buildActivity(com.dramerio.model.figurewarming.activity.FigureDeploymentActivity.class, in).setup().get();
        android.widget.TextView store = a.findViewById(com.dramerio.model.figurewarming.R.id.figuredeployment_store);
        Await.until(() -> "Tianhe Store".equals(store.getText().toString()));
        assertEquals("20:00-08:00", ((android.widget.TextView) a.findViewById(com.dramerio.model.figurewarming.R.id.figuredeployment_time)).getText().toString());
    }

    /** On screen: the store filter lists the company's stores; a recording plays with its time moving and downloads to the end; its Details shows its transcript on the phone's screen, a line plays to its end; another recording is converted to text, and its transcript shows. */
    @Test
    public void storeRecordingFilteredDownloadedAndOpened() {
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        // the user's modules, as ModuleLoadTask keeps them (Details checks module 1000116)
        com.dramerio.model.permission.model.CPermissionManager.getInstance().init(context, "admin");
        AtomicReference<Object> widgets = new AtomicReference<>();
        com.dramerio.model.permission.model.CPermissionManager.getInstance().requestUserWidget(new com.dramerio.model.permission.model.interf.IUserWidgetCallback() {
            public void onUserWidgetHTTPSuccess(List<com.dramerio.model.permission.db.bean.IWidgetList> l) { widgets.set(l); }
            public void onUserWidgetHTTPFailed(VolleyEntity e) { widgets.set(e); }
        });
        Await.await(widgets);
        com.dramerio.huiting.activity.HuitingMainActivity main = open(com.dramerio.huiting.activity.HuitingMainActivity.class, new android.content.Intent());
        Await.until(() -> Await.shown(main, "Counter mic") != null);
        assertTrue(Await.shown(main, "Last 7 days") != null);  // the default range, six days back to today
        main.findViewById(com.dramerio.huiting.R.id.lay_selectstore).performClick();
        android.app.Activity stores = next(com.dramerio.model.thridpart.activity.common.PlugInUnitChooseStoreActivity.class);
        Await.until(() -> Await.shown(stores, "Nanjing Road Store") != null && Await.shown(stores, "Xujiahui Store") != null);
        main.findViewById(com.dramerio.huiting.R.id.lay_selectdate).performClick();
        assertTrue(Await.shown(next(com.dramerio.model.thridpart.activity.ChooseDateActivity.class), "Choose date") != null);
        inRow(main, "Counter mic", com.dramerio.huiting.R.id.play_tv).performClick();
        Await.until(() -> Await.shown(main, "00:00:01/00:05:00") != null);
        inRow(main, "Counter mic", com.dramerio.huiting.R.id.play_tv).performClick();  // paused
        inRow(main, "Counter mic", com.dramerio.huiting.R.id.download_iv).performClick();
        Await.until(() -> {  // the download library hands its progress to the screen in batches 10 ms apart
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            return "Download complete.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        });
        com.dramerio.huiting.activity.HuitingDetailsActivity d = details(main, "Counter mic");
        Await.until(() -> com.dramerio.test.Screen.onScreen(d, "Welcome, how can I help you?"));
        android.widget.ImageView line = (android.widget.ImageView) inRow(d, "Welcome, how can I help you?", com.dramerio.huiting.R.id.player_iv);
        line.performClick();  // plays 00:05 to 00:09, then stops
        java.util.function.IntPredicate shows = icon -> Await.shown(d, "Welcome, how can I help you?") != null && Shadows.shadowOf(line.getDrawable()).getCreatedFromResId() == icon;
        // the player's start and end reach the screen as messages, its end after 4 s of real time; a phone draws between
        // them, so the screen takes them one at a time and is looked at after each, however long the machine stalled
        org.robolectric.shadows.ShadowLooper looper = Shadows.shadowOf(android.os.Looper.getMainLooper());
        while (!shows.test(com.dramerio.huiting.R.drawable.icon_audio_small_pause) && !looper.isIdle()) looper.runOneTask();
        assertTrue(shows.test(com.dramerio.huiting.R.drawable.icon_audio_small_pause));
        Await.until(() -> shows.test(com.dramerio.huiting.R.drawable.icon_audio_small_play));
        android.app.Activity other = details(main, "Fitting room mic");
        // the screen asks the recording's status 50 ms after it opens; a user's tap comes once that answer is in
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        Await.answered();
        Await.until(() -> Await.tap(other, "Convert to text"));
        Await.until(() -> Await.shown(other, "Converting to text…") != null);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));  // the screen asks again five seconds later
        Await.until(() -> com.dramerio.test.Screen.onScreen(other, "Is there a larger size of this shirt?"));
    }

    /** The Details of the recording row showing text, opened as Android would; Details takes no tap within a second of another such tap. */
    private com.dramerio.huiting.activity.HuitingDetailsActivity details(android.app.Activity main, String text) {
        Await.until(() -> {
            inRow(main, text, com.dramerio.huiting.R.id.details_tv).performClick();
            return Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        return next(com.dramerio.huiting.activity.HuitingDetailsActivity.class);
    }
}
