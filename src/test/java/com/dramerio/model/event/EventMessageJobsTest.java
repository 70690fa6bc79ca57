package com.dramerio.model.event;

import android.app.Notification;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Event centre and message centre (jobs 44-51) through the app's own classes, against the
 * stand-in server: a new event reaches its handler as a message and a push, the message centre
 * lists it and marks it read; the rules and failures these rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class EventMessageJobsTest {

    private Context context;

    private String logIn(String account, String pwd) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(pwd.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : md5) {
            hex.append(String.format("%02x", b));
        }
        try (InputStream in = new URL(StubServer.start() + "/auth-service/access/login?account=" + account + "&pwd=" + hex).openStream()) {
            return JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        }
    }

    private void as(String account, String pwd) throws Exception {
        String token = logIn(account, pwd);
        SharedPreferencesUtils.saveData(context, "currentLogin_token", token);
        // as ModuleLoadTask joins the modules: init with the account and its token
        new CModuleMessage().init(context, account, token);
        new CModuleEvent().init(context, account, token);
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        StubServer.start();
        AppInitial.getInstance().onCreate(context, context.getPackageName());
        // AppInitial runs once a process; Robolectric gives each test a new Application
        PushServiceFactory.init(context);
        // past the start screen (EasyPermissionsActivity marks the app as running normally)
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        as("admin", "admin123");
    }

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 300 && ref.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("no answer from the stand-in server", ref.get());
        return ref.get();
    }

    private String create(String store, String handlers, AtomicReference<Object> failure) throws InterruptedException {
        Map<String, String> m = new HashMap<>();
        m.put("store_id", store);
        m.put("event_type", "2");
        m.put("event_description", "Floor wet at the door");
        m.put("user_ids", handlers);
        m.put("priority", "1");
        m.put("pic_info", "[{\"pic_id\":\"0\",\"url\":\"https://dramerio-pics.upyun.example/event/w.jpg\",\"device_auto_id\":\"11\",\"channel_id\":\"0\",\"screenshot_time\":\"2026-12-13 10:00:00\"}]");
        AtomicReference<Object> out = new AtomicReference<>();
        CEventManager.getInstance().requestEventCreate(m, new IEventCreateCallback<EventCreateEntity>() {
            public void onEventCreateSuccess(EventCreateEntity bean) { out.set(bean.data.event_id); }
            public void onEventCreateFailed(VolleyEntity bean) { out.set(bean); }
        });
        Object r = await(out);
        if (failure != null) {
            failure.set(r);
        }
        return r instanceof String ? (String) r : null;
    }

    private List<IEventList> events(String type) throws InterruptedException {
        QueryEventListParameterBean q = new QueryEventListParameterBean();
        q.type = type;
        q.count = 20;
        AtomicReference<List<IEventList>> out = new AtomicReference<>();
        CEventManager.getInstance().refreshEventListV2(q, new IEventListCallback<List<IEventList>>() {
            public void onEventListHTTPSuccess(List<IEventList> bean) { out.set(bean); }
            public void onEventListHTTPFailed(String err) { throw new AssertionError(err); }
        });
        return await(out);
    }

    private MessageFirstEntity first() throws InterruptedException {
        AtomicReference<MessageFirstEntity> out = new AtomicReference<>();
        CMessageManager.getInstance().requestMessageFirst(new IMessageFirstCallback<MessageFirstEntity>() {
            public void onMessageFirstHTTPSuccess(MessageFirstEntity e) { out.set(e); }
            public void onMessageFirstHTTPFailed(VolleyEntity error) { throw new AssertionError(error); }
        });
        return await(out);
    }

    /** Jobs 50, 48, 49, 44: create an event, its handler finds it waiting, sees the message and reads it. */
    @Test
    public void eventReachesItsHandlerAndTheMessageCentre() throws Exception {
        String id = create("1", "101", null);
        assertNotNull(id);
        assertTrue(events(Constant.EVENT_TYPE_CREATE).stream().anyMatch(e -> id.equals(e.getEventID())));

        as("clerk", "clerk123");
        assertTrue(events(Constant.EVENT_TYPE_WAITING).stream().anyMatch(e -> id.equals(e.getEventID())));
        AtomicReference<IEventDetail> detail = new AtomicReference<>();
        CEventManager.getInstance().requestEventDetail(id, new IEventDetailCallback<IEventDetail>() {
            public void onEventDetailSuccess(IEventDetail bean) { detail.set(bean); }
            public void onEventDetailFailed(VolleyEntity bean) { throw new AssertionError(bean); }
        });
        assertEquals("Nanjing Road Store", await(detail).getStoreName());
        assertEquals("0", detail.get().getEventStatus());
        assertEquals(1, detail.get().getPicInfoEventDetailListV31().size());

        assertEquals("2", first().data.event.unread_count);
        AtomicReference<List<MessageItemInfo>> items = new AtomicReference<>();
        CMessageManager.getInstance().requestMessageItemList("", 10, "event", new IMessageItemListCallback<List<MessageItemInfo>>() {
            public void onMessageItemListHTTPSuccess(List<MessageItemInfo> l, int count) { items.set(l); }
            public void onMessageItemListHTTPFailed(VolleyEntity e, int status) { throw new AssertionError(e); }
        });
        MessageItemInfo newest = await(items).get(0);
        assertEquals(id, newest.relation.event_id);
        AtomicReference<Object> read = new AtomicReference<>();
        CMessageManager.getInstance().requestUpdateMessageState(newest.message_id, 0, newest.widget_id, new BaseIF<BaseEntity>() {
            public void onSuccess(BaseEntity e) { read.set(e.getCode()); }
            public void onFailed(VolleyEntity e) { read.set(e); }
        });
        assertEquals("0", await(read));
        assertEquals("1", first().data.event.unread_count);
    }

    /** Job 44 and the push stand-in: a bound device gets the push, it is shown on the home card and as a notification. */
    @Test
    public void pushArrivesAndIsShown() throws Exception {
        AtomicReference<Boolean> bound = new AtomicReference<>();
        String device = PushServiceFactory.getCloudPushService().getDeviceId();
        new CModuleMessage().onUserBind(device, new IUserBindCallback() {
            public void onUserBindSuccess() { bound.set(true); }
            public void onUserBindFailed() { bound.set(false); }
        });
        assertTrue(await(bound));
        context.registerReceiver(new MyAlPushReceiver(), new IntentFilter("com.dramerio.www.mypush.intent.received"), Context.RECEIVER_NOT_EXPORTED);
        HomeCard home = new HomeCard();
        AtomicReference<RefreshHomeTabModuleBean> shown = home.shown;
        EventBus.getDefault().register(home);
        try {
            assertNotNull(create("1", "100", null));
            assertEquals("0", await(shown).newMessageSub_type);
            assertTrue(shown.get().newMessageContent.contains("Floor wet"));
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            List<Notification> all = shadowOf(nm).getAllNotifications();
            Intent open = shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent();
            assertEquals("com.dramerio.www.mypush.intent.open", open.getAction());
            assertTrue(open.getStringExtra("msg_json").contains("\"sub_type\":\"0\""));
        } finally {
            EventBus.getDefault().unregister(home);
        }
    }

    /**
     * Job 44 on screen: the message centre lists one row a kind with its unread count, tells the
     * home card the total and opens a kind's list; a push's notification, opened, routes to its event.
     */
    @Test
    public void messageCentreAndPushRouting() throws Exception {
        HomeCard home = new HomeCard();
        EventBus.getDefault().register(home);
        MessageListActivity screen;
        try {
            screen = Robolectric.buildActivity(MessageListActivity.class).setup().get();
            MessageFirstEntity.MessageFirst f = first().data;
            long unread = 0;
            for (MessageItemInfo i : new MessageItemInfo[]{f.event, f.alarm, f.pos_trade, f.face, f.share, f.examine}) {
                unread += i == null ? 0 : Long.parseLong(i.unread_count);
            }
            screen.onRefresh(null);
            assertTrue(await(home.shown).isFromMessageListActivityFlag);
            assertEquals(unread, home.shown.get().allNum);
        } finally {
            EventBus.getDefault().unregister(home);
        }
        android.widget.ListAdapter rows = null;
        int event = -1;
        android.widget.ListView list = findList(screen.getWindow().getDecorView());
        rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            Object item = rows.getItem(i);
            if (item instanceof MessageItemInfo && "event".equals(((MessageItemInfo) item).type)) {
                event = i;
            }
        }
        assertTrue(event >= 0);
        screen.onItemClick(null, null, event, 0);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IntentAction.ACTION.MESSAGE_ITEM_SYSTEM, opened.getAction());
        assertEquals("event", opened.getStringExtra(IntentAction.KEY.KEY_MESSAGE_TYPE));

        AtomicReference<Boolean> bound = new AtomicReference<>();
        new CModuleMessage().onUserBind(PushServiceFactory.getCloudPushService().getDeviceId(), new IUserBindCallback() {
            public void onUserBindSuccess() { bound.set(true); }
            public void onUserBindFailed() { bound.set(false); }
        });
        assertTrue(await(bound));
        context.registerReceiver(new MyAlPushReceiver(), new IntentFilter("com.dramerio.www.mypush.intent.open"), Context.RECEIVER_NOT_EXPORTED);
        String id = create("1", "100", null);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 300 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        List<Notification> all = shadowOf(nm).getAllNotifications();
        all.get(all.size() - 1).contentIntent.send();
        Intent routed = null;
        for (int i = 0; i < 100 && routed == null; i++) {
            ShadowLooper.idleMainLooper();
            routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("com.dramerio.model.event.activity.EventCenterDetailNewActivity", routed.getAction());
        assertEquals(id, routed.getStringExtra("event_id"));
    }

    /**
     * The app's own push client (private-cloud builds): PushService runs the native client under the
     * registration id, a message from the push server is broadcast, shown, and its notification opens the event.
     */
    @Test
    public void ownPushClientReceivesAndRoutes() throws Exception {
        Robolectric.buildActivity(MessageListActivity.class).setup();
        context.getSharedPreferences(UPushInterface.EXTRA_REGISTRATION_ID, Context.MODE_PRIVATE).edit()
                .putString(UPushInterface.EXTRA_REGISTRATION_ID, "100").commit();
        Robolectric.buildService(PushService.class, new Intent(context, PushService.class)).create().startCommand(0, 1);
        AtomicReference<Boolean> bound = new AtomicReference<>();
        new CModuleMessage().onUserBind("100", new IUserBindCallback() {
            public void onUserBindSuccess() { bound.set(true); }
            public void onUserBindFailed() { bound.set(false); }
        });
        assertTrue(await(bound));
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
        for (Notification x : shadowOf(nm).getAllNotifications()) {
            if (UPushInterface.ACTION_NOTIFICATION_OPENED.equals(shadowOf(x.contentIntent).getSavedIntent().getAction())) {
                n = x;
            }
        }
        assertNotNull(n);
        n.contentIntent.send();
        Intent routed = null;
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
        final AtomicReference<RefreshHomeTabModuleBean> shown = new AtomicReference<>();

        public void onEventMainThread(RefreshHomeTabModuleBean b) {
            shown.set(b);
        }
    }

    /** Rules: an event only for stores one may see, known types, handlers who see the store; lists need a token. */
    @Test
    public void rulesAndFailures() throws Exception {
        AtomicReference<Object> f = new AtomicReference<>();
        create("5", "101", f);
        assertEquals("100004", ((VolleyEntity) f.get()).getCode());
        create("3", "101", f);
        assertEquals("100002", ((VolleyEntity) f.get()).getCode());

        AtomicReference<Object> read = new AtomicReference<>();
        CMessageManager.getInstance().requestUpdateMessageState("99999", 0, "1000067", new BaseIF<BaseEntity>() {
            public void onSuccess(BaseEntity e) { read.set(e.getCode()); }
            public void onFailed(VolleyEntity e) { read.set(e.getCode()); }
        });
        assertEquals("100003", await(read));

        CMessageManager.getInstance().setUserToken("bad-token");
        AtomicReference<Object> out = new AtomicReference<>();
        CMessageManager.getInstance().requestMessageItemList("", 10, "event", new IMessageItemListCallback<List<MessageItemInfo>>() {
            public void onMessageItemListHTTPSuccess(List<MessageItemInfo> l, int count) { out.set(l); }
            public void onMessageItemListHTTPFailed(VolleyEntity e, int status) { out.set(e.getCode()); }
        });
        assertEquals("701002", await(out));
    }
}
