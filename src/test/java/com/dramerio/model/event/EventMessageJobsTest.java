/*
 * Drives the event centre and the message centre end to end under Robolectric: the app's managers
 * and activities talk over HTTP to the StubServer that setUp starts, and screens are built with
 * Robolectric controllers and read through their list adapters. Each test begins signed in as
 * admin (user 100); as() switches users by logging in, saving the token and user id, loading
 * permissions and initialising the message and event modules. Callback APIs are wrapped by helpers
 * that store the answer in an AtomicReference and block in Await.await until it is set. Push tests
 * register receivers and EventBus subscribers, removing the subscribers in finally blocks.
 */
package com.dramerio.model.event;

import android.app.Notification;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dramerio.model.event.activity.EventCenterActivity_V3;
import com.dramerio.model.event.activity.EventCenterCreateActivityV3;
import com.dramerio.model.event.activity.EventCenterCreateStoreActivity_V3;
import com.dramerio.model.event.activity.EventCenterDetailNewActivity;
import com.dramerio.model.event.activity.StoreEventCountDetailActivity;
import com.dramerio.model.event.bean.StoreEventCountBean;
import com.dramerio.model.message.activity.MessageKeyPersonActivity;
import com.dramerio.model.message.activity.MessageShopKeeperActivity;
import com.dramerio.model.message.activity.MessageKeyPersonDetailActivity;
import com.dramerio.model.message.activity.MessageSettingsActivity;
import com.dramerio.model.message.http.entity.MessageSettingsEntity;
import com.dramerio.model.message.model.interf.IMessageSettingCallback;
import com.dramerio.model.message.model.interf.IMessageSettingsCallback;
import com.dramerio.model.thridpart.module.bean.CShotPicture;
import com.dramerio.model.view.treeview.bean.TreeBean;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.test.Await;
import com.dramerio.test.Screen;
import org.robolectric.android.controller.ActivityController;
import java.util.ArrayList;
import java.util.Arrays;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.dramerio.model.AppInitial;
import com.dramerio.model.event.db.bean.IEventDetail;
import com.dramerio.model.event.db.bean.IEventList;
import com.dramerio.model.event.db.bean.QueryEventListParameterBean;
import com.dramerio.model.event.model.CEventManager;
import com.dramerio.model.event.model.interf.IEventCreateCallback;
import com.dramerio.model.event.model.interf.IEventDetailCallback;
import com.dramerio.model.event.model.interf.IEventListCallback;
import com.dramerio.model.event.utils.Constant;
import com.dramerio.model.message.CModuleMessage;
import com.dramerio.model.message.activity.MessageListActivity;
import com.dramerio.model.message.utils.IntentAction;
import com.dramerio.model.message.http.entity.MessageFirstEntity;
import com.dramerio.model.message.model.CMessageManager;
import com.dramerio.model.message.model.interf.IMessageFirstCallback;
import com.dramerio.model.message.model.interf.IMessageItemListCallback;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.manager.event.Inspect.entity.EventCreateEntity;
import com.dramerio.model.thridpart.http.manager.message.entity.MessageItemInfo;
import com.dramerio.model.thridpart.module.bean.RefreshHomeTabModuleBean;
import com.dramerio.model.thridpart.module.jpush.IUserBindCallback;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.AppStatusManager;
import com.dramerio.stubserver.StubServer;
import com.dramerio.view.alipush.MyAlPushReceiver;
import com.dramerio.view.upush.UPushReceiver;

import www.dramerio.com.push.UPushInterface;
import www.dramerio.com.push.base.PushService;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import static com.dramerio.test.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Event centre and message centre through the app's own classes, against the
 * stand-in server: a new event reaches its handler as a message and a push, the message centre
 * lists it and marks it read; the rules and failures these rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.dramerio.bulter.application.NewApplication.class)
public class EventMessageJobsTest {

    /**
     * Set in setUp to the Application of the running test; preferences, receivers and system
     * services are all reached through it.
     */
    private Context context;

    /**
     * Logs in over HTTP and returns the token found at data.token in the JSON answer; the password
     * is sent as its MD5 digest in lowercase hex.
     */
    private String logIn(String account, String pwd) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(pwd.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : md5) {
            // %02x writes each byte as two lowercase hex digits, zero-padded and unsigned, so byte
            // 0x0a gives 0a and byte -1 gives ff; the 16-byte digest becomes 32 characters.
            hex.append(String.format("%02x", b));
        }
        // StubServer.start() supplies the base URL the path is appended to; try-with-resources
        // closes the stream even when parsing throws.
        try (InputStream in = new URL(StubServer.start() + "/auth-service/access/login?account=" + account + "&pwd=" + hex).openStream()) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // body as one token.
            return JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        }
    }

    /**
     * Each permission request is awaited before the next one starts, and each failure callback
     * stores its VolleyEntity, so await returns either way; failures are not checked here and only
     * show up later in the calling test.
     */
    private void as(String account, String pwd) throws Exception {
        String token = logIn(account, pwd);
        SharedPreferencesUtils.saveData(context, "currentLogin_token", token);
        // as ModuleLoadTask keeps the user's id and loads the user's modules
        SharedPreferencesUtils.saveData(context, "current_user_id", "admin".equals(account) ? "100" : "101");
        com.dramerio.model.user.db.bean.CUserInfo me = new com.dramerio.model.user.db.bean.CUserInfo();  // the profile it keeps; comment rows are placed by its id
        // Only admin maps to 100; every other account, clerk included, maps to 101, the id the
        // tests pass when the clerk is the handler.
        me.setUserID("admin".equals(account) ? "100" : "101");
        com.dramerio.model.thridpart.utils.AppMgrUtils.getInstance().setUserInfo(me);
        // The singleton is given the account before the three requests below, which all go through
        // it.
        CPermissionManager.getInstance().init(context, account);
        AtomicReference<Object> order = new AtomicReference<>(), widgets = new AtomicReference<>();
        CPermissionManager.getInstance().requestAllModuleOrder(new com.dramerio.model.thridpart.volley.OnRequestListener<com.dramerio.model.permission.http.bean.ModuleOrderListEntity>() {
            public void onRequestSuccess(int w, com.dramerio.model.permission.http.bean.ModuleOrderListEntity e) { order.set(e); }
            public void onRequestFailed(int w, VolleyEntity e) { order.set(e); }
        });
        await(order);
        CPermissionManager.getInstance().requestUserWidget(new com.dramerio.model.permission.model.interf.IUserWidgetCallback() {
            public void onUserWidgetHTTPSuccess(List<com.dramerio.model.permission.db.bean.IWidgetList> l) { widgets.set(l); }
            public void onUserWidgetHTTPFailed(VolleyEntity e) { widgets.set(e); }
        });
        await(widgets);
        AtomicReference<Object> functions = new AtomicReference<>();
        CPermissionManager.getInstance().requestUserFunction(new com.dramerio.model.permission.model.interf.IUserFunctionCallback<String[]>() {
            public void onUserFunctionHTTPSuccess(String[] f) { functions.set(f); }
            public void onUserFunctionHTTPFailed(VolleyEntity e) { functions.set(e); }
        });
        await(functions);
        // as ModuleLoadTask / ModuleMgrUtils join the modules: init with the account and its token, and the app's factories
        new CModuleMessage().init(context, account, token);
        // A fresh CModuleEvent gets the same account and token, then the store and permission
        // singletons as its factories.
        CModuleEvent event = new CModuleEvent();
        event.init(context, account, token);
        event.setStoreFactory(com.dramerio.model.store.model.CStoreManager.getInstance());
        event.setPermissionFactory(CPermissionManager.getInstance());
    }

    @BeforeClass
    public static void beforeNoon() {
        com.dramerio.test.Await.beforeNoon();  // the day's seeded moments meet the clock before noon
    }

    /**
     * Order matters: context, server, AppInitial, push service and app status come first, and only
     * then the sign-in, whose requests need the server up and the app initialised.
     */
    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        StubServer.start();
        AppInitial.getInstance().onCreate(context, context.getPackageName());
        // AppInitial runs once a process; Robolectric gives each test a new Application
        PushServiceFactory.init(context);
        // past the start screen (EasyPermissionsActivity marks the app as running normally)
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        // Every test therefore starts as admin, user 100; tests that need the handler's view
        // switch to clerk, user 101.
        as("admin", "admin123");
    }

    /**
     * Posts a new event with fixed fields (type 2, priority 1, property 1, one picture) for the
     * given store and handler ids, and returns its id, or null when the server refuses it.
     */
    private String create(String store, String handlers, AtomicReference<Object> failure) throws InterruptedException {
        Map<String, String> m = new HashMap<>();
        m.put("store_id", store);
        m.put("event_type", "2");
        m.put("event_description", "Floor wet at the door");
        m.put("user_ids", handlers);
        m.put("priority", "1");
        m.put("property_ids", "1");
        m.put("pic_info", "[{\"pic_id\":\"0\",\"url\":\"https://dramerio-pics.upyun.example/event/w.jpg\",\"device_auto_id\":\"11\",\"channel_id\":\"1\",\"screenshot_time\":\"2026-12-13 10:00:00\"}]");
        // Success stores the event id as a String and failure stores the VolleyEntity, so the type
        // of the awaited value tells which callback ran.
        AtomicReference<Object> out = new AtomicReference<>();
        CEventManager.getInstance().requestEventCreate(m, new IEventCreateCallback<EventCreateEntity>() {
            public void onEventCreateSuccess(EventCreateEntity bean) { out.set(bean.data.event_id); }
            public void onEventCreateFailed(VolleyEntity bean) { out.set(bean); }
        });
        Object r = await(out);
        // failure receives whatever came back, including the id on success; callers cast it to
        // VolleyEntity only where creation is expected to fail.
        if (failure != null) {
            failure.set(r);
        }
        return r instanceof String ? (String) r : null;
    }

    /**
     * Lists events of the given type created today; the range runs from 00:00:00 to 23:59:59 of
     * LocalDate.now(), so it follows the test machine's zone and day.
     */
    private List<IEventList> events(String type) throws InterruptedException {
        QueryEventListParameterBean q = new QueryEventListParameterBean();
        q.type = type;
        // At most 100 events are requested; tests look for their own ids among them.
        q.count = 100;
        q.start_time = java.time.LocalDate.now() + " 00:00:00";
        q.end_time = java.time.LocalDate.now() + " 23:59:59";
        AtomicReference<List<IEventList>> out = new AtomicReference<>();
        CEventManager.getInstance().refreshEventListV2(q, new IEventListCallback<List<IEventList>>() {
            public void onEventListHTTPSuccess(List<IEventList> bean) { out.set(bean); }
            // A failed list throws from the callback instead of storing a value.
            public void onEventListHTTPFailed(String err) { throw new AssertionError(err); }
        });
        return await(out);
    }

    /**
     * Fetches one event's detail; a failure throws from the callback.
     */
    private IEventDetail detail(String id) throws InterruptedException {
        AtomicReference<IEventDetail> detail = new AtomicReference<>();
        CEventManager.getInstance().requestEventDetail(id, new IEventDetailCallback<IEventDetail>() {
            public void onEventDetailSuccess(IEventDetail bean) { detail.set(bean); }
            public void onEventDetailFailed(VolleyEntity bean) { throw new AssertionError(bean); }
        });
        return await(detail);
    }

    /** The ids of the events the screen's list shows. */
    private static List<String> eventIds(android.app.Activity a) {
        // Takes the first ListView in the window; with no list or no adapter the loop never runs
        // and the result is empty.
        List<String> ids = new ArrayList<>();
        android.widget.ListView l = findList(a.getWindow().getDecorView());
        for (int i = 0; l != null && l.getAdapter() != null && i < l.getAdapter().getCount(); i++) {
            // Only IEventList items count, so items of any other type are skipped.
            if (l.getAdapter().getItem(i) instanceof IEventList) {
                ids.add(((IEventList) l.getAdapter().getItem(i)).getEventID());
            }
        }
        return ids;
    }

    /** The status column of the event's row in the screen's list. */
    private static String statusShown(android.app.Activity a, String id) {
        // Unlike eventIds this expects the list and its adapter to exist.
        android.widget.ListView l = findList(a.getWindow().getDecorView());
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            if (l.getAdapter().getItem(i) instanceof IEventList && id.equals(((IEventList) l.getAdapter().getItem(i)).getEventID())) {
                // getView with no recycled view builds a fresh row for the item, and the status
                // text is read from that row; null is returned when the id is not listed.
                return ((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.tvHandleEventStatus)).getText().toString();
            }
        }
        return null;
    }

    /** The handler's message about the event (the newest created one when id is null). */
    private MessageItemInfo eventMessage(String id) throws InterruptedException {
        // Asks for up to 50 messages of kind event and keeps those that point at an event, and
        // only at the given one when id is set.
        AtomicReference<List<MessageItemInfo>> items = new AtomicReference<>();
        CMessageManager.getInstance().requestMessageItemList("", 50, "event", new IMessageItemListCallback<List<MessageItemInfo>>() {
            public void onMessageItemListHTTPSuccess(List<MessageItemInfo> l, int count) { items.set(l); }
            public void onMessageItemListHTTPFailed(VolleyEntity e, int status) { throw new AssertionError(e); }
        });
        // max compares event ids as numbers, so ids 7 and 12 pick 12 where a text comparison would
        // pick 7; get() throws when nothing matches.
        return await(items).stream().filter(m -> m.relation != null && m.relation.event_id != null && (id == null || id.equals(m.relation.event_id)))
                .max(java.util.Comparator.comparingLong(m -> Long.parseLong(m.relation.event_id))).get();
    }

    /**
     * Fetches the message centre's first page, one summary per kind with its unread count as a
     * string; a failure throws.
     */
    private MessageFirstEntity first() {
        AtomicReference<MessageFirstEntity> out = new AtomicReference<>();
        CMessageManager.getInstance().requestMessageFirst(new IMessageFirstCallback<MessageFirstEntity>() {
            public void onMessageFirstHTTPSuccess(MessageFirstEntity e) { out.set(e); }
            public void onMessageFirstHTTPFailed(VolleyEntity error) { throw new AssertionError(error); }
        });
        return await(out);
    }

    /** Create an event, its handler finds it waiting, sees the message and reads it. */
    @Test
    public void eventReachesItsHandlerAndTheMessageCentre() throws Exception {
        // Created by admin with the clerk, user 101, as handler; admin's list of created events
        // must contain it.
        String id = create("1", "101", null);
        assertNotNull(id);
        assertTrue(events(Constant.EVENT_TYPE_CREATE).stream().anyMatch(e -> id.equals(e.getEventID())));

        // After switching to the clerk, the same event waits in the handler's list, and its detail
        // carries status 0 and the one picture sent in pic_info.
        as("clerk", "clerk123");
        assertTrue(events(Constant.EVENT_TYPE_WAITING).stream().anyMatch(e -> id.equals(e.getEventID())));
        AtomicReference<IEventDetail> detail = new AtomicReference<>(detail(id));
        assertEquals("Nanjing Road Store", detail.get().getStoreName());
        assertEquals("0", detail.get().getEventStatus());
        assertEquals(1, detail.get().getPicInfoEventDetailListV31().size());

        // Read before marking, so the last check proves that reading the message lowers the count
        // by exactly one.
        long unread = Long.parseLong(first().data.event.unread_count);
        assertTrue(unread >= 1);
        MessageItemInfo newest = eventMessage(id);
        AtomicReference<Object> read = new AtomicReference<>();
        // State 0 with the message's own id and widget id marks it read; the awaited value is the
        // code on success or the VolleyEntity on failure, and only code 0 passes.
        CMessageManager.getInstance().requestUpdateMessageState(newest.message_id, 0, newest.widget_id, new BaseIF<BaseEntity>() {
            public void onSuccess(BaseEntity e) { read.set(e.getCode()); }
            public void onFailed(VolleyEntity e) { read.set(e); }
        });
        assertEquals("0", await(read));
        assertEquals(String.valueOf(unread - 1), first().data.event.unread_count);
    }

    /** The message centre and the push stand-in: a bound device gets the push, it is shown on the home card and as a notification. */
    @Test
    public void pushArrivesAndIsShown() throws Exception {
        // Binds the current user to the platform push service's device id, so the server's push
        // for this user reaches this device.
        bind(PushServiceFactory.getCloudPushService().getDeviceId());
        // Registered at runtime, not exported, for the received action only.
        context.registerReceiver(new MyAlPushReceiver(), new IntentFilter("com.dramerio.www.mypush.intent.received"), Context.RECEIVER_NOT_EXPORTED);
        // The card is registered before the event is created so its post cannot be missed.
        HomeCard home = new HomeCard();
        AtomicReference<RefreshHomeTabModuleBean> shown = home.shown;
        EventBus.getDefault().register(home);
        try {
            // The handler is admin, user 100, the user bound above, so the push targets this
            // device.
            assertNotNull(create("1", "100", null));
            assertEquals("0", await(shown).newMessageSub_type);
            assertTrue(shown.get().newMessageContent.contains("Floor wet"));
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification is posted asynchronously, so the test waits for one that opens with
            // the open action before reading its intent.
            Await.until(() -> latest(nm, "com.dramerio.www.mypush.intent.open") != null);
            Intent open = shadowOf(latest(nm, "com.dramerio.www.mypush.intent.open").contentIntent).getSavedIntent();
            assertEquals("com.dramerio.www.mypush.intent.open", open.getAction());
            // The open intent carries the push as JSON in msg_json, which must hold sub_type 0,
            // the same kind the home card received.
            assertTrue(open.getStringExtra("msg_json").contains("\"sub_type\":\"0\""));
        } finally {
            // Unregistering in finally keeps the card on the EventBus default instance only for
            // this test, even when an assertion fails.
            EventBus.getDefault().unregister(home);
        }
    }

    /**
     * On screen: the message centre lists one row a kind with its unread count, tells the
     * home card the total and opens a kind's list; a push's notification, opened, routes to its event.
     */
    @Test
    public void messageCentreAndPushRouting() throws Exception {
        HomeCard home = new HomeCard();
        EventBus.getDefault().register(home);
        MessageListActivity screen;
        try {
            // setup() takes the activity through create, start and resume, as when the screen is
            // opened.
            screen = Robolectric.buildActivity(MessageListActivity.class).setup().get();
            MessageFirstEntity.MessageFirst f = first().data;
            long unread = 0;
            // Sums the unread counts of the seven kinds on the first page; a kind missing from the
            // answer counts 0.
            for (MessageItemInfo i : new MessageItemInfo[]{f.event, f.alarm, f.pos_trade, f.face, f.share, f.examine, f.import_user}) {
                unread += i == null ? 0 : Long.parseLong(i.unread_count);
            }
            // Refreshing makes the screen post a bean to EventBus flagged as coming from the
            // message list, whose allNum must equal the sum above.
            screen.onRefresh(null);
            assertTrue(await(home.shown).isFromMessageListActivityFlag);
            assertEquals(unread, home.shown.get().allNum);
        } finally {
            EventBus.getDefault().unregister(home);
        }
        android.widget.ListAdapter rows = null;
        int event = -1;
        // No null check here, so the screen must contain a ListView.
        android.widget.ListView list = findList(screen.getWindow().getDecorView());
        rows = list.getAdapter();
        // The loop does not break, so if several rows are of kind event the last one is clicked.
        for (int i = 0; i < rows.getCount(); i++) {
            Object item = rows.getItem(i);
            if (item instanceof MessageItemInfo && "event".equals(((MessageItemInfo) item).type)) {
                event = i;
            }
        }
        assertTrue(event >= 0);
        // Parent and view are passed as null and id as 0; the row is chosen by position.
        screen.onItemClick(null, null, event, 0);
        // getNextStartedActivity removes the intent it returns, so later reads see only later
        // starts.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IntentAction.ACTION.MESSAGE_ITEM_SYSTEM, opened.getAction());
        assertEquals("event", opened.getStringExtra(IntentAction.KEY.KEY_MESSAGE_TYPE));

        bind(PushServiceFactory.getCloudPushService().getDeviceId());
        // This receiver listens for the open action, so sending the notification's content intent
        // reaches it.
        context.registerReceiver(new MyAlPushReceiver(), new IntentFilter("com.dramerio.www.mypush.intent.open"), Context.RECEIVER_NOT_EXPORTED);
        String id = create("1", "100", null);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Await.until(() -> latest(nm, "com.dramerio.www.mypush.intent.open") != null);
        // Sending the content intent acts as tapping the notification.
        latest(nm, "com.dramerio.www.mypush.intent.open").contentIntent.send();
        Intent routed = null;
        // Routing runs through the main looper, so the looper is idled up to 100 times until a
        // started activity appears.
        for (int i = 0; i < 100 && routed == null; i++) {
            ShadowLooper.idleMainLooper();
            routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("com.dramerio.model.event.activity.EventCenterDetailNewActivity", routed.getAction());
        // The detail screen is opened by action, with the new event's id as an extra.
        assertEquals(id, routed.getStringExtra("event_id"));
    }

    /** The message centre's event row opens its messages; a message's text tapped opens its event and reads it. */
    @Test
    public void messageTextOpensItsEvent() throws Exception {
        String id = create("1", "100", null);
        MessageListActivity centre = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        centre.onRefresh(null);
        // Await.until retries the tap until the row exists and the tap succeeds.
        Await.until(() -> Await.tap(centre, "Event messages"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IntentAction.ACTION.MESSAGE_ITEM_SYSTEM, opened.getAction());
        // Read before the list is opened; the last line waits for it to drop by one after the
        // message is tapped.
        long unread = Long.parseLong(first().data.event.unread_count);
        // a user taps the screen: in touch mode the list keeps no selection (else its load-more footer stays selected and scrolls the newest rows off)
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // The system-message list is built from the same intent the centre started.
        Activity list = Robolectric.buildActivity(com.dramerio.model.message.activity.MessageListSystemActivity.class, opened).setup().get();
        list.onWindowFocusChanged(true);
        // The row is found by its full text, the fixed prefix followed by the event's description.
        Await.until(() -> Await.tap(list, "A new event for you to handle: Floor wet at the door"));
        Intent event = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.dramerio.model.event.activity.EventCenterDetailNewActivity", event.getAction());
        assertEquals(id, event.getStringExtra("event_id"));
        // The message is marked read after the tap without the test waiting on it, so the count is
        // polled until it has dropped by one.
        Await.until(() -> Long.parseLong(first().data.event.unread_count) == unread - 1);
    }

    /** From a data-warning push: its list tells the warning once; closed, it does not come back when the list is pulled to refresh. */
    @Test
    public void dataWarningIsToldOnceInItsList() {
        // Built the way the push's tap builds it: the title resource, the warning text under
        // key_message_detail and type data_warning.
        Intent opened = new Intent(IntentAction.ACTION.MESSAGE_ITEM_SYSTEM).putExtra(IntentAction.KEY.KEY_MESSAGE_TITLE, com.dramerio.library.model.message.R.string.message_list_title_data_warn)
                .putExtra("key_message_detail", "Visits of Nanjing Road Store fell by half").putExtra(IntentAction.KEY.KEY_MESSAGE_TYPE, "data_warning"); // as the push's tap opens it
        com.dramerio.model.message.activity.MessageListSystemActivity list = Robolectric.buildActivity(com.dramerio.model.message.activity.MessageListSystemActivity.class, opened).setup().get();
        list.onWindowFocusChanged(true);
        // The warning comes up as a popup window; the test waits until it both exists and is
        // showing.
        Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        android.widget.PopupWindow told = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(Await.tap(told.getContentView(), "Visits of Nanjing Road Store fell by half")); // read and closed
        assertFalse(told.isShowing());
        // A DataSetObserver on the inner list's adapter flags the reload, so the final check runs
        // after the refresh has replaced the rows, not before.
        AtomicReference<Boolean> reloaded = new AtomicReference<>();
        ((com.dramerio.model.thridpart.view.refresh.PullToRefreshListView) list.findViewById(com.dramerio.library.model.message.R.id.ptrlv_message_list_system)).getListView().getAdapter()
                .registerDataSetObserver(new android.database.DataSetObserver() { public void onChanged() { reloaded.set(true); } });
        // The pull-down refresh is triggered directly, with no view.
        list.onRefresh(null);
        await(reloaded);
        // Idling runs anything posted after the reload, where the warning could have been shown
        // again.
        ShadowLooper.idleMainLooper();
        assertFalse(told.isShowing());
    }

    /**
     * The app's own push client (private-cloud builds): PushService runs the native client under the
     * registration id, a message from the push server is broadcast, shown, and its notification opens the event.
     */
    @Test
    public void ownPushClientReceivesAndRoutes() throws Exception {
        Robolectric.buildActivity(MessageListActivity.class).setup();
        // The preferences file and the key share the name EXTRA_REGISTRATION_ID; id 100 is also
        // the device id that bind ties the user to below.
        context.getSharedPreferences(UPushInterface.EXTRA_REGISTRATION_ID, Context.MODE_PRIVATE).edit()
                .putString(UPushInterface.EXTRA_REGISTRATION_ID, "100").commit();
        // create and then startCommand with flags 0 and start id 1, as the system starts the
        // service.
        Robolectric.buildService(PushService.class, new Intent(context, PushService.class)).create().startCommand(0, 1);
        bind("100");
        // Receivers for the opened and the received actions are both registered before the event
        // is created, so neither broadcast is missed.
        context.registerReceiver(new UPushReceiver(), new IntentFilter(UPushInterface.ACTION_NOTIFICATION_OPENED), Context.RECEIVER_NOT_EXPORTED);
        HomeCard home = new HomeCard();
        EventBus.getDefault().register(home);
        context.registerReceiver(new UPushReceiver(), new IntentFilter(UPushInterface.ACTION_NOTIFICATION_RECEIVED), Context.RECEIVER_NOT_EXPORTED);
        String id;
        try {
            id = create("1", "100", null);
            assertEquals("0", await(home.shown).newMessageSub_type);
        } finally {
            EventBus.getDefault().unregister(home);
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = null;
        // Keeps the last notification whose content intent carries the opened action, as latest()
        // does.
        for (Notification x : shadowOf(nm).getAllNotifications()) {
            if (UPushInterface.ACTION_NOTIFICATION_OPENED.equals(shadowOf(x.contentIntent).getSavedIntent().getAction())) {
                n = x;
            }
        }
        assertNotNull(n);
        n.contentIntent.send();
        Intent routed = null;
        // Other activities may start first, so any start that is not the event detail is dropped
        // and polling goes on, up to 100 idles.
        for (int i = 0; i < 100 && routed == null; i++) {
            ShadowLooper.idleMainLooper();
            routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (routed != null && !"com.dramerio.model.event.activity.EventCenterDetailNewActivity".equals(routed.getAction())) {
                routed = null;
            }
        }
        assertNotNull(routed);
        assertEquals(id, routed.getStringExtra("event_id"));
    }

    /** PushService stopped and started again (as a sign-in under a new registration id restarts it): its client runs again, and a new event's push shows. */
    @Test
    public void ownPushClientRunsAgainAfterRestart() throws Exception {
        context.getSharedPreferences(UPushInterface.EXTRA_REGISTRATION_ID, Context.MODE_PRIVATE).edit()
                .putString(UPushInterface.EXTRA_REGISTRATION_ID, "100").commit();
        // The first service instance is created, started and destroyed; the second is a new
        // instance started under the same id, and the push must come through it.
        Robolectric.buildService(PushService.class, new Intent(context, PushService.class)).create().startCommand(0, 1).destroy();
        Robolectric.buildService(PushService.class, new Intent(context, PushService.class)).create().startCommand(0, 1);
        bind("100");
        assertNotNull(create("1", "100", null));
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only a notification opened by the own client's action counts; the platform client's
        // notifications open by a different action.
        Await.until(() -> latest(nm, UPushInterface.ACTION_NOTIFICATION_OPENED) != null);
    }

    /** Binds the signed-in user to the push device id, as the log-in does. */
    private static void bind(String device) {
        // A new CModuleMessage binds the user; assertTrue fails the test here when binding fails,
        // not later when no push arrives.
        AtomicReference<Boolean> bound = new AtomicReference<>();
        new CModuleMessage().onUserBind(device, new IUserBindCallback() {
            public void onUserBindSuccess() { bound.set(true); }
            public void onUserBindFailed() { bound.set(false); }
        });
        assertTrue(await(bound));
    }

    /** Which pushes to receive: the event kind switched off is no longer pushed (still listed), then on again. */
    @Test
    public void choosesWhichPushesToReceive() throws Exception {
        bind(PushServiceFactory.getCloudPushService().getDeviceId());
        context.registerReceiver(new MyAlPushReceiver(), new IntentFilter("com.dramerio.www.mypush.intent.received"), Context.RECEIVER_NOT_EXPORTED);
        // The event kind starts switched on.
        assertEquals(MessageSettingsActivity.OPEN, kind("event").status);
        AtomicReference<Object> set = new AtomicReference<>();
        // One callback serves both switches: success stores true and failure stores the message,
        // so a failure breaks the equality checks.
        IMessageSettingCallback done = new IMessageSettingCallback() {
            public void onMessageSettingHTTPSuccess() { set.set(true); }
            public void onMessageSettingHTTPFailed(String m) { set.set(m); }
        };
        // Sent with the event kind's id, the setting leaves the event kind CLOSE, as the next
        // check shows.
        CMessageManager.getInstance().requestMessageSetting(kind("event").id, done);
        assertEquals(true, await(set));
        assertEquals(MessageSettingsActivity.CLOSE, kind("event").status);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications already shown are counted, so the check below compares against this count
        // rather than against zero.
        int shown = shadowOf(nm).getAllNotifications().size();
        long unread = Long.parseLong(first().data.event.unread_count);
        create("1", "100", null);
        // One idle runs whatever the push posted to the main thread before the count is compared
        // again.
        ShadowLooper.idleMainLooper();
        assertEquals(shown, shadowOf(nm).getAllNotifications().size());
        // The message is still listed: the unread count grows by one though nothing new is shown.
        assertEquals(unread + 1, Long.parseLong(first().data.event.unread_count));
        // Reset so that await waits for the second switch's answer instead of returning the first
        // one's true at once.
        set.set(null);
        // Sent with an empty id, the setting turns the event kind OPEN again.
        CMessageManager.getInstance().requestMessageSetting("", done);
        assertEquals(true, await(set));
        assertEquals(MessageSettingsActivity.OPEN, kind("event").status);
    }

    /** On screen: System's switch tapped off, then on again, is as it was left each time the screen is reopened. */
    @Test
    public void pushSettingsStayAsLeftOnReopening() {
        // The first call only opens the screen; the second taps and reopens, and the third taps
        // again and reopens, so each check sees what a freshly opened screen shows.
        assertTrue(systemSwitch(false).isChecked());
        assertTrue(!systemSwitch(true).isChecked());
        assertTrue(systemSwitch(true).isChecked());
    }

    /** Opens the push settings; taps System's switch when asked (waiting for "Settings saved."); returns the switch of the screen opened afresh. */
    private com.dramerio.model.thridpart.view.SlipButton systemSwitch(boolean tap) {
        // Built afresh on each call, so the returned switch shows what the screen loaded, not what
        // was tapped.
        MessageSettingsActivity a = Robolectric.buildActivity(MessageSettingsActivity.class).setup().get();
        a.onWindowFocusChanged(true);
        // Rows come from the server, so the test waits for them; the first row must be the system
        // kind.
        Await.until(() -> !rowViews(a).isEmpty());
        View row = rowViews(a).get(0);
        assertEquals("System messages", ((TextView) row.findViewById(R.id.tv_itemview_message_name)).getText().toString());
        if (!tap) {
            return row.findViewById(R.id.guardsetSlip);
        }
        // Toasts are cleared so the wait below sees this tap's toast, not one left from an earlier
        // tap.
        org.robolectric.shadows.ShadowToast.reset();
        View slip = row.findViewById(R.id.guardsetSlip);
        // A down and an up at the same point, (1, 1), with zero times make a tap on the
        // SlipButton.
        slip.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        slip.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        Await.until(() -> "Settings saved.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // After the save, the screen is opened again without a tap and its switch is returned.
        return systemSwitch(false);
    }

    /**
     * Returns the settings entry with the given title, or null when none has it; a failure throws.
     */
    private MessageSettingsEntity.MessageSettingInfo kind(String title) throws InterruptedException {
        AtomicReference<List<MessageSettingsEntity.MessageSettingInfo>> out = new AtomicReference<>();
        CMessageManager.getInstance().requestMessageSettings(new IMessageSettingsCallback<List<MessageSettingsEntity.MessageSettingInfo>>() {
            public void onMessageSettingsHTTPSuccess(List<MessageSettingsEntity.MessageSettingInfo> l) { out.set(l); }
            public void onMessageSettingsHTTPFailed(String m) { throw new AssertionError(m); }
        });
        return await(out).stream().filter(i -> title.equals(i.title)).findFirst().orElse(null);
    }

    /** On the create screen: a video snapshot with its store, kind of fault and handler becomes an event the handler is told of. */
    @Test
    public void eventCreatedOnTheCreateScreen() throws Exception {
        CShotPicture snap = new CShotPicture();  // as the player hands its snapshot over
        snap.setUrl("https://dramerio-pics.upyun.example/snap/door.jpg");
        snap.setStoreID("1");
        snap.setStoreName("Nanjing Road Store");
        snap.setChannelName("Door");
        snap.setDeviceAutoID("11");
        snap.setChannel("1");
        snap.setCreateTime(java.time.LocalDate.now() + " 09:30:00");
        snap.setPicType("5");
        Bundle b = new Bundle();
        // The snapshot goes in as a Parcelable under jump_extra.
        b.putParcelable("jump_extra", snap);
        EventCenterCreateActivityV3 c = Robolectric.buildActivity(EventCenterCreateActivityV3.class, new Intent().putExtras(b)).setup().get();
        // Results go straight to onActivityResult: request code 6 carries the picked property's id
        // and name, then code 2 carries the handlers as a TreeBean list under EXTRA_LIST.
        c.onActivityResult(6, Activity.RESULT_OK, new Intent().putExtra("key_property_id", "2").putExtra("key_property_name", "Cleanliness"));
        ArrayList<TreeBean> who = new ArrayList<>(Arrays.asList(new TreeBean("101", "Li Clerk")));
        c.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("EXTRA_LIST", who));
        ((EditText) c.findViewById(R.id.edtBz)).setText("Broken glass at the door");
        // The right title-bar button submits, and the test waits until the screen finishes.
        c.onTitleBarClickRight(null);
        Await.until(c::isFinishing);

        // Switches to the clerk, the handler, whose newest event message points at the event just
        // created.
        as("clerk", "clerk123");
        IEventDetail e = detail(eventMessage(null).relation.event_id);
        assertEquals("Broken glass at the door", e.getEventDescription());
        assertEquals("Nanjing Road Store", e.getStoreName());
        assertEquals("0", e.getEventStatus());
        // device_auto_id 11 is the snapshot's, so the event's picture was built from the snapshot.
        assertEquals("11", e.getPicInfoEventDetailListV31().get(0).device_auto_id);
    }

    /** From the event centre: a photo taken, the store and the kind of fault picked, the event is created for the store's handler. */
    @Test
    public void eventCreatedFromTheEventCentre() throws Exception {
        AtomicReference<Object> upload = new AtomicReference<>();  // as ModuleLoadTask keeps the picture store's settings at log-in
        com.dramerio.model.store.model.CStoreManager.getInstance().requestUPYun(new com.dramerio.model.store.model.interf.IStoreDefaultCallback<com.dramerio.model.thridpart.module.bean.IUPYun>() {
            // The settings are stored in AppMgrUtils and in upload so that await returns; a
            // failure is stored too and not checked.
            public void onStoreDefaultSuccess(com.dramerio.model.thridpart.module.bean.IUPYun u) { com.dramerio.model.thridpart.utils.AppMgrUtils.getInstance().setUPYun(u); upload.set(u); }
            public void onStoreDefaultFailed(VolleyEntity e) { upload.set(e); }
        });
        await(upload);
        EventCenterActivity_V3 centre = Robolectric.buildActivity(EventCenterActivity_V3.class).setup().get();
        // Clicking waits until the add button is shown.
        Await.until(() -> centre.findViewById(R.id.imgAddEvent).isShown());
        centre.findViewById(R.id.imgAddEvent).performClick();
        // The create screen is built from the same intent the centre started for result.
        EventCenterCreateActivityV3 c = Robolectric.buildActivity(EventCenterCreateActivityV3.class, shadowOf(centre).getNextStartedActivityForResult().intent).setup().get();
        // CAMERA is granted before the camera choice is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        c.findViewById(R.id.layCamera).performClick();
        assertTrue(Await.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Take photo"));
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(c).getNextStartedActivityForResult().intent.getAction());
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);  // the camera writes its photo
        // The JPEG is written under F's screenshot directory as event_head_image.jpg, where the
        // screen picks up the captured photo.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(com.frame.lib.log.F.getScreenShotFile(), "event_head_image.jpg"))) {
            shot.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Request code 5 with RESULT_OK and an empty intent, as the camera returns; the photo
        // itself is the file written above.
        shadowOf(c).callOnActivityResult(5, Activity.RESULT_OK, new Intent());
        // The picture pager shows once the photo has been loaded.
        Await.until(() -> c.findViewById(R.id.imagViewpage).isShown());
        c.findViewById(R.id.relSelectStore).performClick();
        Activity stores = Robolectric.buildActivity(com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity.class, shadowOf(c).getNextStartedActivityForResult().intent).setup().get();
        // The tap on the store name is retried until it lands and the picker finishes with its
        // result.
        Await.until(() -> Await.tap(stores, "Nanjing Road Store") && stores.isFinishing());
        // The picker's own result intent is delivered under request code 17.
        shadowOf(c).callOnActivityResult(17, Activity.RESULT_OK, shadowOf(stores).getResultIntent());
        assertEquals("Nanjing Road Store", ((TextView) c.findViewById(R.id.tvSelectEventStore)).getText().toString());
        c.findViewById(R.id.relEventType).performClick();
        Activity types = Robolectric.buildActivity(com.dramerio.model.event.activity.EventTypeActivityV31.class, shadowOf(c).getNextStartedActivityForResult().intent).setup().get();
        // The type picker is three levels deep; each level's row is tapped in turn once it
        // appears.
        for (String row : new String[]{"Store standard", "Display", "Goods out of stock"}) {
            Await.until(() -> Await.tap(types, row));
        }
        // The type picker's own result code and intent are passed on under request code 6,
        // whatever they are.
        shadowOf(c).callOnActivityResult(6, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("Goods out of stock", ((TextView) c.findViewById(R.id.tvSelectEventType)).getText().toString());
        ArrayList<TreeBean> who = new ArrayList<>(Arrays.asList(new TreeBean("101", "Li Clerk")));  // as the handler picker returns
        c.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("EXTRA_LIST", who));
        ((EditText) c.findViewById(R.id.edtBz)).setText("Freezer light flickers");
        c.onTitleBarClickRight(null);
        Await.until(c::isFinishing);

        as("clerk", "clerk123");
        IEventDetail e = detail(eventMessage(null).relation.event_id);
        assertEquals("Freezer light flickers", e.getEventDescription());
        assertEquals("Nanjing Road Store", e.getStoreName());
        // The picture address starts with https, so the photo was uploaded and its remote address
        // stored, not a local path.
        assertTrue(e.getPicInfoEventDetailListV31().get(0).pic_url.startsWith("https://"));
    }

    /** The event centre lists today's events; the store filter, then the pending type, narrow the list. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // texts measured as on a phone
    public void eventCentreListsWithFilters() throws Exception {
        // Three events: stores 1 and 2 with the clerk as handler, and one in store 2 with admin as
        // handler.
        String one = create("1", "101", null), two = create("2", "101", null), mine = create("2", "100", null);
        EventCenterActivity_V3 a = Robolectric.buildActivity(EventCenterActivity_V3.class).setup().get();
        // The list loads asynchronously, so the test waits for all three ids.
        Await.until(() -> eventIds(a).containsAll(Arrays.asList(one, two, mine)));
        assertEquals("To handle", statusShown(a, one));
        assertTrue(Screen.onScreen(a, "Xujiahui Store-Door"));  // the next event's row on the phone's screen too
        a.findViewById(R.id.imgFilterEvent).performClick();
        // The filter button opens the store filter screen for result.
        assertEquals(EventCenterCreateStoreActivity_V3.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The filter answers store 2 under request code 2; the store 1 event must then leave the
        // list.
        shadowOf(a).callOnActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("store_id", "2").putExtra("store_name", "Xujiahui Store"));
        Await.until(() -> eventIds(a).containsAll(Arrays.asList(two, mine)) && !eventIds(a).contains(one));
        a.findViewById(R.id.layEventCategroy).performClick();
        // The category result, eventType 3 under request code 9, keeps only the admin-handled
        // event of the two in store 2.
        shadowOf(a).callOnActivityResult(9, Activity.RESULT_OK, new Intent().putExtra("eventType", 3));
        Await.until(() -> eventIds(a).contains(mine) && !eventIds(a).contains(two));
    }

    /** A store and a model picked on the centre's filter stay picked when the filter is reopened and confirmed without opening their tabs. */
    @Test
    public void eventCentreFilterKeepsItsModel() throws Exception {
        EventCenterActivity_V3 a = Robolectric.buildActivity(EventCenterActivity_V3.class).setup().get();
        Await.until(() -> a.findViewById(R.id.imgAddEvent).isShown() && !eventIds(a).isEmpty());  // the stores have come and their events are listed
        a.findViewById(R.id.imgFilterEvent).performClick();
        shadowOf(a).callOnActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("store_id", "2").putExtra("key_ai_property_id", "7"));  // as the filter returns a store and a model picked on their tabs
        a.findViewById(R.id.imgFilterEvent).performClick();
        // The reopened filter gets the intent the centre builds, which must carry the store and
        // model picked before.
        EventCenterCreateStoreActivity_V3 f = Robolectric.buildActivity(EventCenterCreateStoreActivity_V3.class, shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        // Confirming at once, without opening the tabs, must return both values unchanged.
        f.findViewById(R.id.tvSure).performClick();
        assertEquals("7", shadowOf(f).getResultIntent().getStringExtra("key_ai_property_id"));
        assertEquals("2", shadowOf(f).getResultIntent().getStringExtra("store_id"));
    }

    /**
     * Over the last 7 days, the status picker's "Overdue" then "To handle" returns to the list, which keeps the overdue event only;
     * an event type picked on the create screen (+) and left, the centre, filtered by the types of the template from then on, keeps it.
     */
    @Test
    public void eventCentreListsOverdueEvents() throws Exception {
        String fresh = create("1", "100", null);
        EventCenterActivity_V3 a = Robolectric.buildActivity(EventCenterActivity_V3.class).setup().get();
        Await.until(() -> eventIds(a).contains(fresh));  // today's list, which the centre's own pull-down refresh loads, is in before a filter is picked
        a.findViewById(R.id.laySelectTime).performClick();
        // Kept so that the date picker's result goes back through receiveResult to this same
        // intent.
        Intent when = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity dates = Robolectric.buildActivity(com.dramerio.model.thridpart.activity.ChooseDateActivity.class, when).setup().get();
        Screen.tap(dates.getWindow().getDecorView(), "Last 7 days");
        shadowOf(a).receiveResult(when, shadowOf(dates).getResultCode(), shadowOf(dates).getResultIntent());
        assertEquals("Last 7 days", ((TextView) a.findViewById(R.id.tvTimeTag)).getText().toString());  // the tag names what was chosen
        // With the wider range the list holds both today's event and the seeded event 6.
        Await.until(() -> eventIds(a).containsAll(Arrays.asList(fresh, "6")));
        Await.until(() -> a.findViewById(R.id.imgAddEvent).isShown());
        a.findViewById(R.id.imgAddEvent).performClick();
        EventCenterCreateActivityV3 c = Robolectric.buildActivity(EventCenterCreateActivityV3.class, shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        c.findViewById(R.id.relEventType).performClick();
        Activity types = Robolectric.buildActivity(com.dramerio.model.event.activity.EventTypeActivityV31.class, shadowOf(c).getNextStartedActivityForResult().intent).setup().get();
        for (String row : new String[]{"Store standard", "Display", "Goods out of stock"}) {
            Await.until(() -> Await.tap(types, row));
        }
        shadowOf(c).callOnActivityResult(6, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        c.findViewById(R.id.tv_viewstub_titlebar_left).performClick();  // back to the centre, nothing created
        assertTrue(c.isFinishing());
        // The create screen's own result code and intent, under request code 14, so the centre
        // takes the type picked there.
        shadowOf(a).callOnActivityResult(14, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        a.findViewById(R.id.layEventProy).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        com.dramerio.model.event.activity.EventStatusActivity s = Robolectric.buildActivity(com.dramerio.model.event.activity.EventStatusActivity.class, pick).setup().get();
        // The To handle row stays hidden until Overdue is picked.
        View toHandle = s.findViewById(R.id.relDcl);
        assertTrue(!toHandle.isShown());
        s.findViewById(R.id.tvTimeOut).performClick();
        assertTrue(toHandle.isShown());
        assertEquals("To handle", ((TextView) toHandle.findViewById(R.id.tvdcl)).getText().toString());
        // Tapping it returns the picks and finishes the picker.
        toHandle.performClick();
        assertTrue(s.isFinishing());
        shadowOf(a).callOnActivityResult(18, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        // The label joins both picks with no separator.
        assertEquals("OverdueTo handle", ((TextView) a.findViewById(R.id.txtEventType)).getText().toString());
        // The list then keeps event 6, the overdue one, and drops today's event.
        Await.until(() -> eventIds(a).contains("6") && !eventIds(a).contains(fresh));
    }

    /**
     * On the detail screen: the handler takes the event, comments, forwards it to a colleague,
     * sends the photo of the fix and submits it; the creator accepts it and the event is done. The day's seeded event opens with its card.
     */
    @Test
    public void eventHandledOnItsDetailScreen() throws Exception {
        // Created with the clerk as handler; the clerk handles it below and admin, its creator,
        // accepts it.
        String id = create("1", "101", null);
        as("clerk", "clerk123");
        EventCenterDetailNewActivity seeded = Robolectric.buildActivity(EventCenterDetailNewActivity.class, new Intent().putExtra("event_id", "1")).setup().get();  // the day's event 1, read now
        // onRefresh loads the detail; the device name filling in shows that it has arrived.
        seeded.onRefresh(null);
        Await.until(() -> ((TextView) seeded.findViewById(R.id.tv_devicename)).getText().length() > 0);
        ((android.widget.ListView) seeded.findViewById(R.id.paslv_comment_list)).setSelection(0);
        assertTrue(Screen.onScreen(seeded, "Nanjing Road Store"));  // its comments open with its card too
        // The controller is kept so that this screen can be paused, stopped and destroyed before
        // the user switches.
        ActivityController<EventCenterDetailNewActivity> c = Robolectric.buildActivity(EventCenterDetailNewActivity.class, new Intent().putExtra("event_id", id)).setup();
        EventCenterDetailNewActivity d = c.get();
        TextView shown = d.findViewById(R.id.tv_devicename);
        d.onRefresh(null);
        Await.until(() -> shown.getText().length() > 0);
        // For the handler, the take button shows and the accept bar does not.
        assertTrue(d.findViewById(R.id.btn_deal).isShown());
        assertFalse(d.findViewById(R.id.layAccept).isShown());
        // on the phone's screen: the photo, the comments, the comment field and Send; scrolled up, the comments open with the event's card
        Await.until(() -> ((com.dramerio.model.thridpart.view.CacheImageView) d.findViewById(R.id.detailImg)).getBitmap() != null);
        assertTrue(Screen.onScreen(d, d.findViewById(R.id.imagViewpage)) && Screen.onScreen(d, d.findViewById(R.id.let_uesr_eventdetail_text)) && Screen.onScreen(d, "Send"));
        // The pull-to-refresh layout must have been laid out with a height.
        assertTrue(d.findViewById(R.id.refresh_layout).getHeight() > 0);
        ((android.widget.ListView) d.findViewById(R.id.paslv_comment_list)).setSelection(0);
        assertTrue(Screen.onScreen(d, "Nanjing Road Store"));
        // Taking the event locks it to the clerk, user 101, and adds the fixed comment; both are
        // checked on the server's detail.
        d.findViewById(R.id.btn_deal).performClick();
        until(id, e -> "101".equals(e.getLockUserId()));
        until(id, e -> e.getEventCommentMain().stream().anyMatch(m -> "I am handling this event.".equals(m.getContent())));
        ((EditText) d.findViewById(R.id.let_uesr_eventdetail_text)).setText("Mopped the floor");
        // Send posts the typed comment.
        d.findViewById(R.id.tv_user_eventdetail_send).performClick();
        until(id, e -> e.getEventCommentMain().stream().anyMatch(m -> "Mopped the floor".equals(m.getContent())));
        // Forwarding: the picked person, admin 100, arrives under request code 13, and the event's
        // users must then include 100.
        shadowOf(d).callOnActivityResult(13, Activity.RESULT_OK, new Intent().putExtra("event_detail_person", "100").putExtra("event_detail_person_name", "Wang Admin"));
        until(id, e -> e.getEventUserList().stream().anyMatch(u -> "100".equals(u.getUserID())));
        // the photo comes once the screen has taken the forward's answers: a reload asked before the photo was kept
        // and answered after the photo's own reloads would show the event without it, Submit hidden
        Await.answered();
        CShotPicture fix = new CShotPicture();  // as the cropper returns the uploaded photo
        fix.setUrl("https://dramerio-pics.upyun.example//event/fix.jpg");
        // Path and time as the cropper hands them; the photo goes in as a Parcelable under
        // jump_extra with request code 7.
        fix.setPicPath("dramerio-pics/");
        fix.setCreateTime("2026-12-13 11:00:00");
        Bundle b = new Bundle();
        b.putParcelable("jump_extra", fix);
        shadowOf(d).callOnActivityResult(7, Activity.RESULT_OK, new Intent().putExtras(b));
        // One audit entry appears once the fix photo is kept, and the submit button then shows.
        until(id, e -> e.getAuditInfo().size() == 1);
        Await.until(() -> d.findViewById(R.id.btnOk).isShown());
        d.findViewById(R.id.btnOk).performClick();
        // Once submitted, the status becomes 2.
        until(id, e -> "2".equals(e.getEventStatus()));
        // The handler's screen is closed before switching back to admin.
        c.pause().stop().destroy();

        as("admin", "admin123");
        EventCenterDetailNewActivity a = Robolectric.buildActivity(EventCenterDetailNewActivity.class, new Intent().putExtra("event_id", id)).setup().get();
        TextView loaded = a.findViewById(R.id.tv_devicename);
        a.onRefresh(null);
        Await.until(() -> loaded.getText().length() > 0);
        // For the creator, the accept bar shows.
        assertTrue(a.findViewById(R.id.layAccept).isShown());
        a.findViewById(R.id.relAccept).performClick();
        // Once accepted, the status becomes 1.
        until(id, e -> "1".equals(e.getEventStatus()));
        // Clears the profile kept in AppMgrUtils.
        com.dramerio.model.thridpart.utils.AppMgrUtils.getInstance().setUserInfo(null);
    }

    /** A photo picked from the gallery for a comment, shot with the phone on its side, opens upright in the cropper. */
    @Test
    public void galleryPhotoOpensUprightInTheCropper() throws Exception {
        // The static field hands the file to the provider instance that Robolectric creates.
        Gallery.photo = new java.io.File(com.frame.lib.log.F.getScreenShotFile(), "gallery.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(Gallery.photo)) {
            // A 64 wide, 48 high JPEG.
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        android.media.ExifInterface exif = new android.media.ExifInterface(Gallery.photo.getPath());
        // EXIF marks it for a 90 degree turn, as for a photo taken with the phone on its side.
        exif.setAttribute(android.media.ExifInterface.TAG_ORIENTATION, String.valueOf(android.media.ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // Registers Gallery for the media authority, so the content URI below resolves to it.
        Robolectric.setupContentProvider(Gallery.class, "media");
        EventCenterDetailNewActivity d = Robolectric.buildActivity(EventCenterDetailNewActivity.class, new Intent().putExtra("event_id", "1")).setup().get();
        // Request code 4 with the picked photo's URI; the detail screen opens the cropper for it.
        shadowOf(d).callOnActivityResult(4, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));  // as the gallery returns the picked photo
        Activity crop = Robolectric.buildActivity(com.dramerio.model.event.activity.EventCenterCropperActivity.class, shadowOf(d).getNextStartedActivityForResult().intent).setup().get();
        android.graphics.Bitmap shown = ((com.dramerio.model.thridpart.view.cropper1.CropImageView) crop.findViewById(R.id.civ_crop_cropimageview)).getBitmap();
        // Turned upright by 90 degrees, the 64 by 48 image shows as 48 wide and 64 high.
        assertEquals(48 + "x" + 64, shown.getWidth() + "x" + shown.getHeight());
    }

    /** Rules of handling: only a handler submits, and only with a rectification photo taken; other users do not see the event. */
    @Test
    public void handlingRules() throws Exception {
        // Admin commits first, then the clerk commits on the same event, then on event 5; each
        // code is compared exactly as it came back.
        String id = create("1", "101", null);
        assertEquals("100004", commit(id));
        as("clerk", "clerk123");
        assertEquals("100002", commit(id));
        assertEquals("100003", commit("5"));
    }

    /**
     * Both callbacks store the code, so await returns on success and on failure alike.
     */
    private String commit(String id) throws InterruptedException {
        AtomicReference<String> code = new AtomicReference<>();
        CEventManager.getInstance().requestEventCommit(id, new com.dramerio.model.thridpart.volley.OnRequestListener<BaseEntity>() {
            public void onRequestSuccess(int w, BaseEntity e) { code.set(e.getCode()); }
            public void onRequestFailed(int w, VolleyEntity e) { code.set(e.getCode()); }
        });
        return await(code);
    }

    /** Polls the event's detail until it matches (the screens' requests run meanwhile). */
    private IEventDetail until(String id, java.util.function.Predicate<IEventDetail> p) throws InterruptedException {
        // Each round is a full detail request, up to 100 rounds 20 ms apart; the first matching
        // detail is returned, otherwise an AssertionError names the id.
        for (int i = 0; i < 100; i++) {
            IEventDetail e = detail(id);
            if (p.test(e)) {
                return e;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("event " + id + " never came to the expected state");
    }

    /** The statistics tab counts today's events of the user's stores and opens the per-store counts. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // texts measured as on a phone
    public void eventStatistics() throws Exception {
        // One more event today in store 3 with admin as handler; today's visible list, read now,
        // is what the counts are compared against.
        create("3", "100", null);
        List<IEventList> today = events(Constant.EVENT_TYPE_VISIBLE);
        EventCenterActivity_V3 a = Robolectric.buildActivity(EventCenterActivity_V3.class).setup().get();
        Await.until(() -> a.findViewById(R.id.tvsjzsNUM) != null);
        // Opens the statistics tab.
        a.findViewById(R.id.layEventCount).performClick();
        TextView total = a.findViewById(R.id.tvsjzsNUM), waiting = a.findViewById(R.id.tvdclNum);
        // Waits until the total is a plain number.
        Await.until(() -> total.getText().toString().matches("\\d+"));
        View page = a.findViewById(R.id.scrollview), w = a.getWindow().getDecorView();
        // A canvas the size of the window that frames are drawn into.
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(w.getWidth(), w.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        Await.until(() -> { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); w.draw(frame); int[] at = new int[2]; page.getLocationInWindow(at); return at[0] == 0; });  // the page slides in as frames are drawn
        for (int i = 0; i < 5 && !Screen.onScreen(a, total); i++) {  // at phone size the totals lie below the chart: the user drags the page up to them
            dragUp(a);
        }
        assertTrue(Screen.onScreen(a, total) && Screen.onScreen(a, a.getString(R.string.str_store_data_shijianzongshu)));  // with its caption
        // The total must equal today's visible events, and the waiting count the ones with status
        // 0.
        assertEquals(String.valueOf(today.size()), total.getText().toString());
        assertEquals(String.valueOf(today.stream().filter(e -> "0".equals(e.getEventStatus())).count()), waiting.getText().toString());
        TextView byType = a.findViewById(R.id.tvEventTitle);  // the per-store counts come with the chart of events by type
        // The chart's caption is a count followed by events.
        Await.until(() -> byType.getText().toString().matches("\\d+ events"));
        // the last 30 days (the seeded events of the weeks before too): the chart by type counts every event, and each store's count is the sum of its rows by type
        String todayTotal = total.getText().toString(), todayByType = byType.getText().toString();
        // Opens the range picker for result.
        a.findViewById(R.id.laySelectTimeCount).performClick();
        Activity range = Robolectric.buildActivity(com.dramerio.model.thridpart.activity.ChooseDateActivity.class, shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        // The month choice, passed back under request code 10.
        range.findViewById(R.id.rel_data_month).performClick();
        shadowOf(a).callOnActivityResult(10, shadowOf(range).getResultCode(), shadowOf(range).getResultIntent());
        // Both texts must differ from today's before the 30-day counts are read.
        Await.until(() -> !total.getText().toString().equals(todayTotal) && !byType.getText().toString().equals(todayByType));
        // Total and chart caption agree: a total of 12 reads 12 events.
        assertEquals(total.getText() + " events", byType.getText().toString());
        assertTrue(Screen.onScreen(a, a.findViewById(R.id.tvDetail)));
        Screen.touch(a, a.findViewById(R.id.tvDetail));
        Intent perStore = shadowOf(a).getNextStartedActivity();
        assertEquals(StoreEventCountDetailActivity.class.getName(), perStore.getComponent().getClassName());
        // The per-store counts travel as a serializable list; store 3 must be among them.
        List<StoreEventCountBean> stores = (List<StoreEventCountBean>) perStore.getSerializableExtra("storeeventcount");
        assertTrue(stores.stream().anyMatch(st -> "3".equals(st.storeId)));
        StoreEventCountDetailActivity d = Robolectric.buildActivity(StoreEventCountDetailActivity.class, perStore).setup().get();
        android.widget.ExpandableListView l = d.findViewById(R.id.chooseEvent);
        android.widget.ExpandableListAdapter rows = l.getExpandableListAdapter();
        java.util.function.IntFunction<String> count = g -> ((TextView) rows.getGroupView(g, true, null, l).findViewById(R.id.tvNum)).getText().toString();
        Await.until(() -> count.apply(rows.getGroupCount() - 1).startsWith("("));  // the stores' counts arrived
        // For each store group the row counts by type are summed and compared with the group's
        // text: rows of 2 and 3 must read (5 events).
        for (int g = 0; g < rows.getGroupCount(); g++) {
            int sum = 0;
            for (int c = 0; c < rows.getChildrenCount(g); c++) {
                sum += Integer.parseInt(((TextView) rows.getChildView(g, c, false, null, l).findViewById(R.id.tvEventTotal_1)).getText().toString().trim());
            }
            assertEquals(((TextView) rows.getGroupView(g, true, null, l).findViewById(R.id.tvGroup)).getText().toString(), "(" + sum + " events)", count.apply(g));
        }
    }

    /** A finger drawn slowly up the screen's lower part (too slowly to fling). */
    private static void dragUp(Activity a) {
        View w = a.getWindow().getDecorView();
        long t = android.os.SystemClock.uptimeMillis();
        // Down at (300, 440), then 50 moves 100 ms apart, each 4 px higher, reaching 240 after 5
        // s: 200 px at 40 px a second.
        w.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 300, 440, 0));
        for (int i = 1; i <= 50; i++) {
            w.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 100, android.view.MotionEvent.ACTION_MOVE, 300, 440 - i * 4, 0));
        }
        // The up comes 100 ms after the last move, at the same height.
        w.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 5100, android.view.MotionEvent.ACTION_UP, 300, 240, 0));
        // Idling lets the page settle before the next check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The shop-keeper's POS messages; one opened plays back its trade on the camera bound to the POS and is read. */
    @Test
    public void shopKeeperMessagePlaysItsTrade() throws Exception {
        Screen.home("admin", "100", (String) SharedPreferencesUtils.getData(context, "currentLogin_token", ""));  // as after login (the player reads the stores it keeps)
        // Opened for the pos_trade kind and refreshed; exactly one message row is expected.
        MessageShopKeeperActivity a = Robolectric.buildActivity(MessageShopKeeperActivity.class, new Intent().putExtra("key_message_type", "pos_trade")).setup().get();
        a.onRefresh(null);
        Await.until(() -> rowViews(a).size() == 1);
        // Read before the tap, so the last check shows that opening the message reads it.
        long unread = Long.parseLong(first().data.pos_trade.unread_count);
        long end = System.currentTimeMillis() + 300;  // the POS-camera bindings the screen asked for on opening arrive meanwhile
        // A 300 ms wall-clock wait, polled by Await.until.
        Await.until(() -> System.currentTimeMillis() > end);
        assertTrue(Await.tap(a, "Nanjing Road Store"));
        // The player is started asynchronously after the tap.
        Await.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals("com.dramerio.view.activity.StorePlayerActivity", play.getComponent().getClassName());
        // The trade id travels as abnormal_trade_id.
        assertEquals("9001", play.getStringExtra("abnormal_trade_id"));
        // the trade is before today, so the player plays it at whatever hour (a time later than now it refuses)
        com.dramerio.view.activity.StorePlayerActivity player = Robolectric.buildActivity(com.dramerio.view.activity.StorePlayerActivity.class, play).setup().get();
        // mIsPlaying is read straight from the player.
        Await.until(() -> player.mIsPlaying);
        // The playback time is in epoch milliseconds and must fall before the start of today in
        // the default zone.
        assertTrue(play.getLongExtra("playback_time", 0) < java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        // the receipt the player shows over the clip: paid in cash, a return
        com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTrade trade = (com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTrade) play.getSerializableExtra("extra_trade_details");
        // Pay type and trade type are turned into labels through ConstantUtils, with the screen as
        // context.
        assertEquals("Cash", com.dramerio.view.utils.ConstantUtils.getPayType(a, trade.pay_type));
        assertEquals("Return", com.dramerio.view.utils.ConstantUtils.getTradeType(a, trade.trade_type));
        assertEquals(String.valueOf(unread - 1), first().data.pos_trade.unread_count);
    }

    /** The message centre's key-people row opens the key persons seen in the last week (a row a visit) and, opened, a person's visits over the year. */
    @Test
    public void keyPersonsAndTheirVisits() {
        MessageListActivity centre = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        centre.onRefresh(null);
        // Retries the tap on the key-people row until the row is there.
        Await.until(() -> Await.tap(centre, "Key people"));
        Intent keyPeople = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The key-person screen is started by an action equal to its class name.
        assertEquals(MessageKeyPersonActivity.class.getName(), keyPeople.getAction());
        MessageKeyPersonActivity list = Robolectric.buildActivity(MessageKeyPersonActivity.class, keyPeople).setup().get();
        list.onRefresh(null);
        // Two rows, one for each visit.
        Await.until(() -> rowViews(list).size() == 2);
        View row = rowViews(list).get(0);
        assertEquals("Ma Li", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Female", ((TextView) row.findViewById(R.id.tv_sex)).getText().toString());
        // Clicking the row's root opens the person's detail with their user id.
        row.findViewById(R.id.root).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("k1", open.getStringExtra("user_id"));
        MessageKeyPersonDetailActivity d = Robolectric.buildActivity(MessageKeyPersonDetailActivity.class, open).setup().get();
        d.onWindowFocusChanged(true);
        TextView name = d.findViewById(R.id.tv_name);
        // The detail must show the same name and three visits.
        Await.until(() -> "Ma Li".equals(name.getText().toString()) && rowViews(d).size() == 3);
        assertEquals("Female", ((TextView) d.findViewById(R.id.tv_sex)).getText().toString());
    }

    /** The row views of the screen's (first) list, made by its adapter. */
    private static List<View> rowViews(Activity a) {
        List<View> out = new ArrayList<>();
        android.widget.ListView l = findList(a.getWindow().getDecorView());
        android.widget.ListAdapter ad = l == null ? null : l.getAdapter();
        // A list with headers or footers wraps its adapter; unwrapping counts only the data rows.
        if (ad instanceof android.widget.HeaderViewListAdapter) {
            ad = ((android.widget.HeaderViewListAdapter) ad).getWrappedAdapter();
        }
        for (int i = 0; ad != null && i < ad.getCount(); i++) {
            // Each row is built fresh, with no recycled view.
            out.add(ad.getView(i, null, l));
        }
        return out;
    }

    /** The newest notification that opens by the given action, or null (the Aliyun and the own push client both show theirs). */
    private static Notification latest(NotificationManager nm, String action) {
        Notification n = null;
        for (Notification x : shadowOf(nm).getAllNotifications()) {
            // n is overwritten on each match, so the last match in the shadow's list wins.
            if (action.equals(shadowOf(x.contentIntent).getSavedIntent().getAction())) {
                n = x;
            }
        }
        return n;
    }

    /**
     * Searches depth-first in child order: returns the view itself when it is a ListView, without
     * looking inside it; otherwise the first ListView found beneath it, or null.
     */
    private static android.widget.ListView findList(android.view.View v) {
        if (v instanceof android.widget.ListView) {
            return (android.widget.ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** Stands for the home screen's message card, which EventBus feeds with each push that arrives. */
    public static class HomeCard {
        /**
         * Holds the last bean received; await returns on the first non-null value, so each test
         * waits on a new card.
         */
        final AtomicReference<RefreshHomeTabModuleBean> shown = new AtomicReference<>();

        /**
         * Each bean posted while the card is registered replaces the one before.
         */
        public void onEventMainThread(RefreshHomeTabModuleBean b) {
            shown.set(b);
        }
    }

    /** Stands for the phone's gallery: a picked photo's file and when it was changed, and its bytes. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Set by the test before the provider is registered; static because Robolectric creates
         * the instance itself.
         */
        static java.io.File photo;

        public boolean onCreate() { return true; }
        /**
         * Every query, whatever the URI or selection, answers one row for the photo; the caller
         * must ask for exactly the two columns that row fills.
         */
        public android.database.Cursor query(android.net.Uri u, String[] columns, String s, String[] a, String o) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(columns);  // _data, date_modified
            // date_modified is in seconds, hence the division of lastModified's milliseconds: 1500
            // ms gives 1.
            c.addRow(new Object[]{photo.getPath(), photo.lastModified() / 1000});
            return c;
        }
        public android.os.ParcelFileDescriptor openFile(android.net.Uri u, String mode) throws java.io.FileNotFoundException {
            // Opened read-only whatever mode is asked for.
            return android.os.ParcelFileDescriptor.open(photo, android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }
        public String getType(android.net.Uri u) { return "image/jpeg"; }
        /**
         * Insert, delete and update change nothing.
         */
        public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
        public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** Rules: an event only for stores one may see, known types, handlers who see the store; lists need a token. */
    @Test
    public void rulesAndFailures() throws Exception {
        AtomicReference<Object> f = new AtomicReference<>();
        // Store 5 with the clerk as handler; f then holds the VolleyEntity of the refusal.
        create("5", "101", f);
        assertEquals("100004", ((VolleyEntity) f.get()).getCode());
        // Store 3 with the clerk is refused with a different code.
        create("3", "101", f);
        assertEquals("100002", ((VolleyEntity) f.get()).getCode());

        AtomicReference<Object> read = new AtomicReference<>();
        // Marks as read a message id that does not exist.
        CMessageManager.getInstance().requestUpdateMessageState("99999", 0, "1000067", new BaseIF<BaseEntity>() {
            public void onSuccess(BaseEntity e) { read.set(e.getCode()); }
            public void onFailed(VolleyEntity e) { read.set(e.getCode()); }
        });
        assertEquals("100003", await(read));

        // A bad token set on the CMessageManager singleton makes the list request fail, and its
        // code is compared.
        CMessageManager.getInstance().setUserToken("bad-token");
        AtomicReference<Object> out = new AtomicReference<>();
        CMessageManager.getInstance().requestMessageItemList("", 10, "event", new IMessageItemListCallback<List<MessageItemInfo>>() {
            public void onMessageItemListHTTPSuccess(List<MessageItemInfo> l, int count) { out.set(l); }
            public void onMessageItemListHTTPFailed(VolleyEntity e, int status) { out.set(e.getCode()); }
        });
        assertEquals("701002", await(out));
    }
}
