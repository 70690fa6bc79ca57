/*
 * Drives the app's store and video features under Robolectric, from the model managers up to the
 * activities a user taps through. Each test starts from logIn, which initialises the app and saves
 * an admin token. A test then either calls a manager singleton with a callback that writes into an
 * AtomicReference it waits on, or builds activities and taps their views. The private helpers
 * chain screens: home logs in through LoginActivity, storesTab and store open a store's detail,
 * next builds whatever screen the last one started, and playDoor builds the player for store 1's
 * Door channel. shown, onScreen and shownById lay the view tree out before they look, and tests
 * that change server rows (an alias, a POS trade, a scan setting) put them back for later tests.
 */
package com.dramerio.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import android.view.View;
import android.view.ViewGroup;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.dramerio.model.thridpart.utils.SharedUtils;
import com.dramerio.view.activity.LoginActivity;
import com.dramerio.view.activity.v3.HomeActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.INvrChannelItem;
import com.dramerio.model.store.db.bean.INvrChannelList;
import com.dramerio.model.store.db.bean.IStoreCollect;
import com.dramerio.model.store.db.bean.IStoreHistory;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.store.model.interf.IStoreCollectCallback;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.store.model.interf.IStoreCollectStateCallback;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.entity.DevicePlanGetEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.Gb28181BitmapQueryEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.Gb28181LossRateEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.Gb28181PlayVideoEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.Gb28181PtzCommonEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.MarkEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.MarkUploadEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.PTZEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.PresetEntity;
import com.dramerio.model.thridpart.http.manager.homepage.HomePageManager;
import com.dramerio.model.thridpart.http.manager.homepage.entity.DailySummaryEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.StaticsStoreRank;
import com.dramerio.model.thridpart.http.manager.homepage.entity.WeeklySummaryEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.PosManager;
import com.dramerio.model.thridpart.http.manager.store.entity.StoreLayer;
import com.dramerio.model.thridpart.http.manager.store.entity.StoreLayerData;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.uikit.PlayView;
import com.dramerio.model.thridpart.http.manager.homepage.entity.DeviceChannelList;
import com.dramerio.model.thridpart.http.manager.huiting.HuitingManager;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioDeviceListEntity;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioVideoBTEntity;
import com.dramerio.model.thridpart.http.manager.huiting.entity.BluetoothUnbindLogEntity;
import com.dramerio.view.entity.StoreDataParse;
import com.dramerio.model.store.http.bean.DeviceFunctionEntity;
import com.dramerio.model.thridpart.http.manager.device.TFCardManager;
import com.dramerio.model.thridpart.http.manager.device.entity.CheckUpEntity;
import com.dramerio.model.thridpart.http.manager.device.entity.CheckUpStatusEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayBindEntity;
import com.dramerio.model.thridpart.http.ParamsAssemble;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.view.activity.PlayerFourActivity;
import com.dramerio.view.activity.DeviceCloudStorageActivity;
import com.dramerio.view.fragment.PlayerPTZFragment;
import com.dramerio.view.view.popup.PlayerShareVideoPopupWindow;
import com.dramerio.bulter.application.NewApplication;
import com.dramerio.model.AppInitial;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.permission.model.interf.IUserFunctionCallback;
import com.dramerio.model.store.db.bean.IPictureList;
import com.dramerio.model.store.db.bean.IStoreCamera;
import com.dramerio.model.store.http.bean.DeviceChannelEntity;
import com.dramerio.model.store.http.bean.StoreCameraEntity;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreCameraCallback;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.store.model.interf.IStoreDeviceCallback;
import com.dramerio.model.store.model.interf.IUploadPicCallback;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.Store;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.AppStatusManager;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.test.Await;
import com.dramerio.view.activity.StorePlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.dramerio.test.Await.await;
import static com.dramerio.test.Await.into;
import static com.dramerio.test.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Stores and video through the app's own classes against the stand-in server: the Store tab's
 * list and metrics, the store survey, favourites, a store's cameras, the player reaching its playing state through
 * the SDK stand-in with its cloud timeline, four cameras, PTZ presets, sharing, recently watched, a bad SN refused,
 * device settings, NVR channels, SD card plan, POS tills, the album, audio devices and beacons, GB28181 cameras.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewApplication.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // words measured as on a phone
public class StoreJobsTest {

    /**
     * Set afresh before every test in logIn; the helpers read preferences, system services and
     * intents through it, so no test may run before logIn has assigned it.
     */
    private Context context;

    /**
     * Order matters here: the server address must be known before the token is requested, and
     * AppInitial must have run before the token is written to the preferences the app's model
     * layer uses, since every test's first request goes out straight after this method returns.
     */
    @Before
    public void logIn() {
        context = RuntimeEnvironment.getApplication();
        // The base address is used only to fetch the token on the line after next; the app itself
        // is not given it here.
        String base = Await.server();
        AppInitial.getInstance().onCreate(context, context.getPackageName());
        SharedPreferencesUtils.saveData(context, "currentLogin_token", Await.token(base, "admin", "0192023a7bbd73250516f069df18b500"));
        // Each Robolectric test gets a new application, but static fields survive within the same
        // JVM, so a tap made in one test could fall inside the next test's one-second window and
        // be ignored. setAccessible allows the write whatever the field's access, and null is
        // passed as the target because the field is static.
        try {  // a new app: no tap of an earlier test counts as just made (the taps' one-second guard is static)
            java.lang.reflect.Field last = com.dramerio.model.thridpart.view.OnMultiClickListener.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            // Wrapping the reflective failure in AssertionError stops the test at once instead of
            // letting it run with a stale tap time and fail later on a tap that seems to do
            // nothing.
            throw new AssertionError(e);
        }
    }

    /** A day relative to today as the stand-in data has it moved (yyyy-MM-dd). */
    private static String day(int days) {
        // Uses the JVM's default zone, as the app does for its own dates; for example day(-2)
        // gives the date two days back and day(0) today, each in ISO form with dashes.
        return LocalDate.now().plusDays(days).toString();
    }

    /** Opens the Door camera of store 1 as the store list does (user functions loaded, StorePlayerBuilder) and waits for playing. */
    private ActivityController<StorePlayerActivity> playDoor() {
        // The reference takes either the camera list or the VolleyEntity of a failure, so the wait
        // ends in both cases; a failure then surfaces as a ClassCastException at the cast two
        // statements down.
        AtomicReference<Object> got = new AtomicReference<>();
        CStoreManager.getInstance().requestStoreCamera("1", new IStoreCameraCallback<List<IStoreCamera>>() {
            public void onStoreCameraSuccess(List<IStoreCamera> d) { got.set(d); }
            public void onStoreCameraFailed(VolleyEntity e) { got.set(e); }
        });
        until(() -> got.get() != null);
        // Store 1's first camera is expected to carry the Door channel as its first channel; the
        // alias check below fails fast if the server's order changes, before any player is built
        // on the wrong channel.
        IStoreCamera camera = ((List<IStoreCamera>) got.get()).get(0);
        StoreCameraEntity.StoreCameraChannel door = camera.getChannel().get(0);
        assertEquals("Door", door.alias);
        IStoreChannel channel = new IStoreChannel();  // as StoreDetailNewActivity fills it
        channel.setStoreId("1");
        channel.setDeviceSN(camera.getDeviceSN());
        // The device, channel, type and upload rate are copied from the camera's channel, so the
        // builder receives the same key the store detail would pass when the row is tapped.
        channel.setDeviceAutoId(door.device_auto_id);
        channel.setChannelID(door.channel_id);
        channel.setDeviceType(door.device_type_id);
        channel.setUpLoadRate(door.upload_rate);
        channel.setOnLine(true);
        AtomicReference<Object> functions = new AtomicReference<>();  // the user's functions, as the log-in loads them
        // init must come before requestUserFunction; the player reads the user's functions, and
        // the wait below holds until they have arrived or failed.
        CPermissionManager.getInstance().init(context, "admin");
        CPermissionManager.getInstance().requestUserFunction(new IUserFunctionCallback<String[]>() {
            public void onUserFunctionHTTPSuccess(String[] f) { functions.set(f); }
            public void onUserFunctionHTTPFailed(VolleyEntity e) { functions.set(e); }
        });
        until(() -> functions.get() != null);
        AppStatusManager.getInstance().setAppStatus(1); // as the start screen marks a running app
        // A plain Activity serves as the launcher; its shadow records the intent
        // StorePlayerBuilder starts instead of opening a screen, which is how the player's intent
        // is recovered on the next lines.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        new StorePlayerBuilder(list).putPlayType(1).putExchangeCameraStatus(true).putPlayKey(channel).builder();
        // peekNextStartedActivity only looks, so the intent is still there for
        // getNextStartedActivity to take and hand to buildActivity, giving the player exactly the
        // extras the builder put in.
        until(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
        ActivityController<StorePlayerActivity> player = Robolectric.buildActivity(StorePlayerActivity.class,
                Shadows.shadowOf(list).getNextStartedActivity()).setup();
        // mIsPlaying is the player's own field; waiting on it means every caller receives a player
        // that has already reached playing.
        until(() -> player.get().mIsPlaying);
        // The controller is returned rather than the activity so a caller can drive a
        // configuration change and the pause, stop and destroy steps, as
        // fullScreenShowsTheTillsNewReceipt does.
        return player;
    }

    /** Logs in as admin on the login screen, as a user does, and opens the home screen it leads to. */
    private HomeActivity home() {
        SharedUtils.getInstance(context).putBoolean("Key_Privacy_First_v4.5.0", true);
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        // The login_state extra and the two preferences above are set before the screen is
        // created, since the screen reads them as it is built.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(context, LoginActivity.class).putExtra("login_state", 2)).setup().get();
        // Fields are found by their order in the decor view: the first EditText gets the user
        // name, the second the password, and the first Button is tapped to log in; a layout that
        // reorders them would put the password in the wrong field.
        List<View> edits = ShellJobsTest.views(login.getWindow().getDecorView(), EditText.class, new ArrayList<>());
        ((EditText) edits.get(0)).setText("admin");
        ((EditText) edits.get(1)).setText("admin123");
        ShellJobsTest.views(login.getWindow().getDecorView(), Button.class, new ArrayList<>()).get(0).performClick();
        until(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        // The home screen is built from the intent the login screen started, so it receives
        // whatever extras the login passed along.
        return Robolectric.buildActivity(HomeActivity.class, Shadows.shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** The Stores tab of a new home screen, its list loaded. */
    private HomeActivity storesTab() {
        HomeActivity home = home();
        home.findViewById(R.id.btn_main_store).performClick();
        // The Nanjing Road row appearing is the sign that the tab's store list has come back from
        // the server and been bound.
        until(() -> shown(home, "Nanjing Road Store") != null);
        return home;
    }

    /** A store's detail (its cameras) as a tap on its row in the Stores tab opens it. */
    private Activity store(String name) {
        HomeActivity home = storesTab();
        // From the matching text the walk climbs parent by parent until the view with id rl_title,
        // the row that carries the click listener; it assumes the store is listed and such an
        // ancestor exists.
        View row = shown(home, name);
        while (row.getId() != R.id.rl_title) row = (View) row.getParent();
        row.performClick();
        return next(home);
    }

    /** The screen that from started, built as Android builds it. */
    private static Activity next(Activity from) {
        until(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        Intent i = Shadows.shadowOf(from).getNextStartedActivity();
        // An explicit intent names its class; an implicit one is resolved through the package
        // manager, as Android would, to the activity that handles it.
        String screen = i.getComponent() != null ? i.getComponent().getClassName() : from.getPackageManager().resolveActivity(i, 0).activityInfo.name;
        try {
            // windowFocusChanged(true) is sent after setup because some screens start work only
            // when they gain focus.
            return Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), i).setup().windowFocusChanged(true).get();  // shown on top, it has the focus
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** As until, the clock moved 300 ms on each look: the player's builder looks again every 300 ms until the store's channels come, and a double tap counts once 250 ms pass with no third. */
    private static void later(java.util.function.BooleanSupplier done) {
        // Moving the main looper's clock on each look lets delayed posts fire: a builder that
        // retries every 300 ms advances one retry per look, and a double tap's 250 ms window has
        // passed after the first look.
        until(() -> {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            return done.getAsBoolean();
        });
    }

    /** The shown text view of the screen (or popup view) with this text, null when none; laid out first, as a frame would. */
    private static TextView shown(Object screen, String text) {
        // screen is either an Activity, whose decor view is searched, or a view such as a popup's
        // content; the first TextView in traversal order whose text equals text exactly wins.
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        // A 1080 px wide, 6000 px tall exact layout gives lists room to create rows far below a
        // phone's height, so text further down a long list is still found; onScreen uses the real
        // display size when a view must fit the screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        for (View v : ShellJobsTest.views(root, TextView.class, new ArrayList<>())) if (text.equals(((TextView) v).getText().toString())) return (TextView) v;
        return null;
    }

    /** Whether v shows whole on the phone's screen, its window laid out at the screen's size. */
    private static boolean onScreen(View v) {
        // Unlike shown, the window is laid out at the display's actual pixel size, so a view that
        // runs off the bottom or side reports a smaller visible rectangle.
        android.util.DisplayMetrics m = v.getResources().getDisplayMetrics();
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, m.widthPixels, m.heightPixels);
        android.graphics.Rect r = new android.graphics.Rect();
        // All four must hold: for example a 48 px tall button with only 30 px inside the screen
        // gives a visible rectangle 30 px high, which differs from getHeight, so it returns false.
        return v.isShown() && v.getGlobalVisibleRect(r) && r.height() == v.getHeight() && r.width() == v.getWidth();
    }

    /** The add-device screen, as a store's settings menu opens it (Add camera); the phone is on the shop's Wi-Fi. */
    private Activity addDevice(String store) {
        // Camera and both location permissions are granted before any screen asks, so no
        // permission prompt interrupts the add flow.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.net.wifi.WifiInfo wifi = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        Shadows.shadowOf(wifi).setSSID("ShopWiFi");
        // The SSID is set on the Wi-Fi manager's shadow before the add screen is opened, because
        // that screen reads the current connection when it starts.
        Shadows.shadowOf((android.net.wifi.WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        Activity detail = store(store);
        detail.findViewById(R.id.iv_store_detail_settings).performClick();
        // The settings icon opens a popup window, not an activity; its content view comes from the
        // latest popup the application's shadow recorded.
        View menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        until(() -> shown(menu, "Add camera") != null);
        shown(menu, "Add camera").performClick();
        // The add-device screen is built from the intent the store detail started when Add camera
        // was tapped.
        return next(detail);
    }

    /** Types the serial number into the add-device screen's field and taps its button, enabled once the number is well formed. */
    private static void enterSn(Activity add, String sn, int button) {
        // The tap opens the serial-number step; its field may arrive in a later fragment, hence
        // the wait for it to be shown.
        tap(add, R.id.iv_device_enter_right_scan);  // type the serial number
        until(() -> shownById(add.getWindow().getDecorView(), R.id.et_device_input_sn) != null);
        ((EditText) shownById(add.getWindow().getDecorView(), R.id.et_device_input_sn)).setText(sn);
        // The assert runs before the tap, so a malformed number stops the test here rather than at
        // a tap that silently does nothing.
        assertTrue(shownById(add.getWindow().getDecorView(), button).isEnabled());
        tap(add, button);
    }

    /** The rows of a store's camera list (StoreVideoListGridAdapter), each bound as the list draws it. */
    private static List<View> cameraRows(Activity store) {
        // Rows are made by creating and binding a holder for every adapter position, not by
        // reading the RecyclerView's children, so rows beyond what the list has laid out are
        // reached too.
        androidx.recyclerview.widget.RecyclerView list = store.findViewById(R.id.video_list_recyclerview);
        List<View> rows = new ArrayList<>();
        for (int k = 0; k < list.getAdapter().getItemCount(); k++) {
            // Each call makes new holders, so the views returned are detached copies; clicks on
            // them still reach the listeners the adapter sets while binding.
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(k));
            list.getAdapter().bindViewHolder(row, k);
            rows.add(row.itemView);
        }
        return rows;
    }

    /** The row of a store's camera list that shows this name. */
    private static View cameraRow(Activity store, String name) {
        // Waits until a bound row shows the name, then binds all rows once more and returns the
        // first match; findFirst().get() would throw if the row had vanished between the two
        // passes.
        until(() -> cameraRows(store).stream().anyMatch(r -> name.equals(((TextView) r.findViewById(R.id.item_name_tv)).getText().toString())));
        return cameraRows(store).stream().filter(r -> name.equals(((TextView) r.findViewById(R.id.item_name_tv)).getText().toString())).findFirst().get();
    }

    /** The audio-state icon of a store's row in the Stores tab. */
    private static View audioState(Activity home, String store) {
        // The walk climbs from the store name until an ancestor contains a huiting_status view,
        // and returns that icon from the store's own row rather than from another store.
        View row = shown(home, store);
        while (row.findViewById(R.id.huiting_status) == null) row = (View) row.getParent();
        return row.findViewById(R.id.huiting_status);
    }

    /** Taps the view of the screen once it is shown (a step's fragment comes in after the tap before). */
    private static void tap(Activity screen, int id) {
        // shownById skips views that are not shown, so a hidden view with the same id left by an
        // earlier step is never tapped in its place.
        until(() -> shownById(screen.getWindow().getDecorView(), id) != null);
        shownById(screen.getWindow().getDecorView(), id).performClick();
    }

    /**
     * Depth-first search: the view itself is returned if it has the id and isShown, otherwise each
     * child in order; a leaf that does not match yields null.
     */
    private static View shownById(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        // The instanceof test sits in the loop condition so a plain View ends the loop at once
        // without a cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shownById(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** A finger on v at (x, y) of v: down, or up when up is set. */
    private static void touch(View v, boolean up, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and event time are both now and the meta state 0; a tap is two calls, one down and
        // one up, with no move between.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, up ? MotionEvent.ACTION_UP : MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /** Draws v once, as the screen would; the time bar and the PTZ pad size themselves when drawn. */
    private static void draw(View v) {
        // Bitmap.createBitmap throws on a zero width or height, so a view not yet laid out is
        // drawn into a 1 by 1 bitmap instead.
        v.draw(new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /** The latest dialog's button with this text, tapped. */
    private static void tapInDialog(String text) {
        // Waits until the latest dialog exists and shows the text, since a dialog often appears
        // only after a server answer.
        until(() -> ShadowDialog.getLatestDialog() != null && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    /** Keeps the events the EventBus-reporting managers post (public, so EventBus may call it). */
    public static class Events {
        /**
         * Events are kept in delivery order; tests register an instance before the action and
         * unregister it after reading, so later tests do not keep filling it.
         */
        public final List<Object> got = new ArrayList<>();
        public void onEventMainThread(PTZEntity e) { got.add(e); }  // the bus delivers an event to its own class only
        public void onEventMainThread(MarkEntity e) { got.add(e); }
        <T> T first(Class<T> type) { for (Object e : got) if (e.getClass() == type) return type.cast(e); return null; }
    }

    @Test
    public void storeTabShowsAMetricPerLayerAndStore() {
        AtomicReference<Object> got = new AtomicReference<>();
        // An empty NameValueUtils asks for the whole hierarchy; into(got) stores either the parsed
        // StoreLayer or the failure, and the cast below fails on a failure.
        StoreManager.getInstance().getLayers(new NameValueUtils(), into(got));
        until(() -> got.get() != null);
        StoreLayer top = (StoreLayer) got.get();
        assertEquals("East China", top.data.layers.get(0).group_name);
        assertEquals("Tianhe Store", top.data.stores.get(0).group_name);  // the one store in no layer
        got.set(null);
        NameValueUtils nv = new NameValueUtils();
        nv.put("start_date", day(-2));
        nv.put("end_date", day(0));
        nv.put("type", "102001");
        // group_ids joins the first layer's id and the first unassigned store's id with a comma,
        // so one request answers for both and the response keeps that order in layers and stores.
        nv.put("group_ids", top.data.layers.get(0).group_id + "," + top.data.stores.get(0).group_id);
        StoreManager.getInstance().getLayersData(nv, into(got));
        until(() -> got.get() != null);
        StoreLayerData data = (StoreLayerData) got.get();
        // The layer's value is the sum of its stores over the three days, 673 plus 721 equals
        // 1394; the 0.01 delta is needed because value is compared as a floating-point number.
        assertEquals(673 + 721, data.data.layers.get(0).value, 0.01);  // Nanjing Road + Xujiahui visitors
        assertEquals(0, data.data.stores.get(0).value, 0.01);
    }

    @Test
    public void storeSurveyDrawsItsSeriesAndRank() {
        AtomicReference<Object> got = new AtomicReference<>();
        NameValueUtils nv = new NameValueUtils();
        nv.put("store_ids", "1");
        // The start is fixed far back and the end is yesterday, so the series covers every day the
        // server holds for store 1 up to today.
        nv.put("start_date", "2019-01-01");
        nv.put("end_date", day(-1));
        nv.put("types", "102001");
        HomePageManager.getInstance().requestStatisticDailySummary(nv, into(got));
        until(() -> got.get() != null);
        DailySummaryEntity.DailySummaryDataItem traffic = ((DailySummaryEntity) got.get()).data.items.get(0);
        // The daily series has two points, the second reading 228; both values are strings as the
        // server sends them.
        assertEquals(2, traffic.items.size());
        assertEquals("228", traffic.items.get(1).value);
        // Neither parse call's result is used: they pass if parsing the same data the fragment
        // charts does not throw.
        new StoreDataParse().parseDailyData(((DailySummaryEntity) got.get()).data);  // as StoreDataSurveyFragment charts it
        got.set(null);
        HomePageManager.getInstance().requestStatisticWeeklySummary(nv, into(got));  // the week tab
        int visitors = 0;  // the two days, in one week or two
        // Weekly values are summed because the two days can fall in one ISO week or straddle two;
        // with the daily 228 the other day must hold 215 for the total to reach 443.
        for (WeeklySummaryEntity.WeeklySummaryItem week : ((WeeklySummaryEntity) await(got)).data.items.get(0).items) visitors += Integer.parseInt(week.value);
        assertEquals(443, visitors);
        // The first weekly item holds the earlier of the two days, so its week is the ISO week of
        // two days ago as text; for example, if that day lies in ISO week 14 the item reads "14".
        assertEquals(LocalDate.now().minusDays(2).get(java.time.temporal.IsoFields.WEEK_OF_WEEK_BASED_YEAR) + "",
                ((WeeklySummaryEntity) got.get()).data.items.get(0).items.get(0).week);
        new StoreDataParse().parseWeeklyData(context, ((WeeklySummaryEntity) got.get()).data);
        NameValueUtils rank = new NameValueUtils();  // as requestStoreRankItem asks for one type
        rank.put("store_id", "1");
        rank.put("start_date", day(-2));
        rank.put("end_date", day(0));
        rank.put("sort_type", "102001");
        got.set(null);
        HomePageManager.getInstance().requestStaticsStoreRank(rank, into(got));
        StaticsStoreRank.StoreRankDataItem place = ((StaticsStoreRank) await(got)).data;
        // Joining the three fields into one string compares them in a single assert, so a failure
        // shows all three at once.
        assertEquals("673 2 0.50", place.value + " " + place.top + " " + place.exceed);  // behind Xujiahui, ahead of the two stores without counts
    }

    @Test
    public void favouriteThenUnfavouriteAStore() {
        AtomicReference<Object> got = new AtomicReference<>();
        // Each callback writes a distinct string ("added 1", "removed 2"), so a wait can tell
        // which of the two operations has answered.
        IStoreCollectStateCallback<String> state = new IStoreCollectStateCallback<String>() {
            public void onStoreCollectADDSuccess(String id) { got.set("added " + id); }
            public void onStoreCollectADDFailed(VolleyEntity e) { got.set(e); }
            public void onStoreCollectDELSuccess(String id) { got.set("removed " + id); }
            public void onStoreCollectDELFailed(VolleyEntity e) { got.set(e); }
        };
        IStoreCollectCallback<List<IStoreCollect>> list = new IStoreCollectCallback<List<IStoreCollect>>() {
            public void onStoreCollectSuccess(List<IStoreCollect> d) { List<String> ids = new ArrayList<>(); for (IStoreCollect c : d) ids.add(c.getStoreId()); got.set(ids); }
            public void onStoreCollectFailed(VolleyEntity e) { got.set(e); }
        };
        CStoreManager.getInstance().requestStoreCollectToADD("1", state);
        until(() -> "added 1".equals(got.get()));
        got.set(null);
        CStoreManager.getInstance().requestStoreCollect(list);
        until(() -> got.get() != null);
        // The list is compared in order: store 2, already a favourite in the server's data, comes
        // before store 1 just added.
        assertEquals(List.of("2", "1"), got.get());
        got.set(null);
        // Store 2 is removed rather than store 1, so the final list must hold only the store this
        // test added.
        CStoreManager.getInstance().requestStoreCollectToDEL("2", state);
        until(() -> "removed 2".equals(got.get()));
        got.set(null);
        CStoreManager.getInstance().requestStoreCollect(list);
        until(() -> got.get() != null);
        assertEquals(List.of("1"), got.get());
    }

    @Test
    public void fourCamerasPlayAtOnce() {
        AtomicReference<Object> stores = new AtomicReference<>();  // the store list the start (ModuleLoadTask) keeps
        CStoreManager.getInstance().requestStoreList(new IStoreListCallback<List<IStoreList>>() {
            public void onStoreListSuccess(List<IStoreList> d) { stores.set(d); }
            public void onStoreListFailed(VolleyEntity e) { stores.set(e); }
        });
        until(() -> stores.get() != null);
        AtomicReference<Object> chs = new AtomicReference<>();  // the four-camera picker asks for many stores' channels at once
        // A comma-separated id list asks for several stores' channels in one request.
        CStoreManager.getInstance().requestStoreChannel("1,3", new IStoreChannelCallback<List<IStoreChannel>>() {
            public void onStoreChannelSuccess(List<IStoreChannel> d) { chs.set(d); }
            public void onStoreChannelFailed(VolleyEntity e) { chs.set(e); }
        });
        until(() -> chs.get() != null);
        assertEquals(3, ((List<?>) chs.get()).size());  // store 1's two channels and store 3's one
        CPermissionManager.getInstance().init(context, "admin");
        AppStatusManager.getInstance().setAppStatus(1);
        // The player is opened for store 1 with no chosen devices, so it fills its cells from that
        // store's channels.
        Intent intent = new Intent(context, PlayerFourActivity.class).putExtra("store_id", "1").putExtra("play_type", 1);
        PlayerFourActivity four = Robolectric.buildActivity(PlayerFourActivity.class, intent).setup().get();
        // The cells are looked for after setup because the four-camera layout adds them once its
        // channel data has come.
        until(() -> four.findViewById(R.id.play_view_2) != null);
        for (int id : new int[]{R.id.play_view_1, R.id.play_view_2}) {
            PlayView cell = four.findViewById(id);
            until(() -> cell.mPlayerLoading.getVisibility() == View.GONE && cell.mImgSnap.getVisibility() == View.GONE);  // state 502
            // A top of 0 puts both cells in the grid's first row, and onScreen checks each is
            // whole on the display.
            assertTrue(onScreen(cell) && cell.getTop() == 0);  // side by side, the grid's first row
        }
        assertEquals(View.INVISIBLE, ((PlayView) four.findViewById(R.id.play_view_3)).getVisibility());  // store 1 has two cameras
    }

    @Test
    public void ptzPresetsSetTurnAndDelete() {
        AtomicReference<Object> got = new AtomicReference<>();
        // The second argument is "0"; the function list of device 11 must contain the code this
        // test needs before presets are tried.
        CStoreManager.getInstance().requestDeviceFunction("11", "0", into(got));
        until(() -> got.get() != null);
        assertTrue(((DeviceFunctionEntity) got.get()).getData().getModelinfo().getDevice_function().contains("10"));
        NameValueUtils nv = new NameValueUtils();
        nv.put("device_auto_id", "11");
        nv.put("channel_id", "1");
        nv.put("dot_id", "2");
        nv.put("dot_name", "Cashier");
        // The same parameters are used twice: step 0 sets preset 2 named Cashier and step 1 turns
        // the camera to it; each must answer with code "0".
        for (int step = 0; step < 2; step++) {
            got.set(null);
            if (step == 0) BaseManager.getInstance().requestSetPreset(nv, into(got)); else BaseManager.getInstance().requestMoveToPreset(nv, into(got));
            until(() -> got.get() != null);
            assertEquals("0", ((BaseEntity) got.get()).getCode());
        }
        got.set(null);
        BaseManager.getInstance().requestPresetList(nv, into(got));
        until(() -> got.get() != null);
        // parsePreset keeps presets of the Set kind; the device's existing Entrance comes before
        // the Cashier set above.
        List<PresetEntity.Obj> set = PlayerPTZFragment.parsePreset((PresetEntity) got.get(), PresetEntity.Set);
        assertEquals("Entrance", set.get(0).name);
        assertEquals("Cashier", set.get(1).name);
        Events events = new Events();  // a move right (type 4, as StorePlayerActivity.sendPTZ maps it) names who controls the camera
        EventBus.getDefault().register(events);
        // The same nv, now carrying type 4, is reused for the move, so the move is sent for device
        // 11's channel 1.
        nv.put("type", 4);
        // requestStartPTZ takes no callback; its answer arrives only as a PTZEntity on the
        // EventBus, which is why Events is registered first.
        BaseManager.getInstance().requestStartPTZ(nv);
        until(() -> events.first(PTZEntity.class) != null);
        assertEquals("100", events.first(PTZEntity.class).getData().getUser_id());
        EventBus.getDefault().unregister(events);
        got.set(null);
        // The delete reuses nv, so it removes dot 2, the Cashier preset set at the start.
        BaseManager.getInstance().requestDelPreset(nv, into(got));
        until(() -> got.get() != null);
        got.set(null);
        BaseManager.getInstance().requestMoveToPreset(nv, into(got));  // a deleted preset can't be turned to
        until(() -> got.get() != null);
        // The manager reports the refused turn through the failure path, so the reference holds a
        // VolleyEntity rather than a BaseEntity.
        assertTrue(got.get() instanceof VolleyEntity);
    }

    @Test
    public void recentlyWatchedListsTheCameraLastPlayed() {
        Activity store = store("Nanjing Road Store");
        // The click goes to item_parent_rl inside the row, the view the adapter binds for opening
        // the player.
        cameraRow(store, "Door").findViewById(R.id.item_parent_rl).performClick();
        StorePlayerActivity player = (StorePlayerActivity) next(store);
        until(() -> player.mIsPlaying);
        player.onBackPressed();  // leaving keeps the last frame as the channel's history
        Activity history = Robolectric.buildActivity(com.dramerio.view.activity.UserHistoryActivity.class).setup().windowFocusChanged(true).get();  // Me, Recently watched
        until(() -> shown(history, "Nanjing Road Store/Door") != null);
    }

    @Test
    public void nvrChannelBindsAndUnbindsACamera() {
        AtomicReference<Object> got = new AtomicReference<>();
        IStoreDeviceCallback<INvrChannelList> nvr = new IStoreDeviceCallback<INvrChannelList>() {
            public void onStoreDeviceSuccess(INvrChannelList d) { got.set(d); }
            public void onStoreDeviceFailed(VolleyEntity e) { got.set(e); }
        };
        IStoreDefaultCallback<Void> done = new IStoreDefaultCallback<Void>() {
            public void onStoreDefaultSuccess(Void v) { got.set("done"); }
            public void onStoreDefaultFailed(VolleyEntity e) { got.set(e); }
        };
        // Binding is checked through the NVR's channel list, since the bind callback returns no
        // data.
        CStoreManager.getInstance().requestDeviceBind("32", "31", "1", done);  // camera 32 into channel 1 of NVR 31
        until(() -> got.get() != null);
        assertEquals("done", got.get());
        got.set(null);
        CStoreManager.getInstance().requestDeviceNVRList("31", nvr);
        until(() -> got.get() != null);
        INvrChannelItem ch1 = ((INvrChannelList) got.get()).getChannelList().get(0);  // channels count from 1
        assertTrue(ch1.isBind());
        // The bound channel reports the camera's serial number, SN00042, not its device id 32.
        assertEquals("SN00042", ch1.getSn());
        got.set(null);
        // Unbinding names only the camera; the NVR and channel are not passed.
        CStoreManager.getInstance().requestDeviceUnBind("32", done);
        until(() -> "done".equals(got.get()));
        got.set(null);
        CStoreManager.getInstance().requestDeviceNVRList("31", nvr);
        until(() -> got.get() != null);
        assertFalse(((INvrChannelList) got.get()).getChannelList().get(0).isBind());
    }

    @Test
    public void sdCardRecordingPlanIsReadAndChanged() {
        AtomicReference<Object> got = new AtomicReference<>();
        NameValueUtils nv = new NameValueUtils();
        nv.put("device_sn", "SN00011");
        nv.put("channel_id", "1");
        // The plan is sent as a JSON string; the read-back below checks its week field came back
        // as 2.
        nv.put("period_list", "[{\"start\":\"00:00:00\",\"end\":\"12:00:00\",\"week\":2}]");
        TFCardManager.getInstance().devicePlanPeriodSet(nv, into(got));
        until(() -> got.get() != null);
        assertEquals("0", ((BaseEntity) got.get()).getCode());
        got.set(null);
        // The get reuses the same parameters, including period_list, which the set needed.
        TFCardManager.getInstance().devicePlanGet(nv, into(got));
        until(() -> got.get() != null);
        DevicePlanGetEntity.DevicePlanData plan = ((DevicePlanGetEntity) got.get()).data;
        assertEquals(2, plan.get_storage_plan_req.period_list.get(0).week);
        assertEquals("65536", plan.query_device_tfcard_info_req.total_vol);  // MB
    }

    @Test
    public void cloudStoragePageOpensForTheDevice() {
        AppStatusManager.getInstance().setAppStatus(1);
        Intent intent = new Intent(context, DeviceCloudStorageActivity.class).putExtra("store_id", "1").putExtra("device_id", "11")
                .putExtra("device_sn", "SN00011").putExtra("device_name", "Camera 11").putExtra("channel_id", "1");
        DeviceCloudStorageActivity page = Robolectric.buildActivity(DeviceCloudStorageActivity.class, intent).setup().get();
        // The WebView's shadow records the last URL the page loaded, so the URL can be checked
        // without any page loading.
        String url = Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_view)).getLastLoadedUrl();
        // The URL is also the assert's message so a failure shows it; the device name is
        // form-encoded, "Camera 11" becoming "Camera+11", and the current token sits between fixed
        // segments.
        assertTrue(url, url.startsWith("https://ms.cloudvendor.example/#/cloud/storage/android/")
                && url.endsWith("/t@" + AppMgrUtils.getInstance().getToken() + "/d@Camera+11/11"));
    }

    @Test
    public void audioDeviceIsBoundNamedAndUnbound() {
        // Registering the sound file's path with a 1000 ms duration and no preparation delay lets
        // the shadow media player accept it; without this registration the shadow player throws,
        // as soundThatCannotPlayLeavesSendReady relies on.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(new java.io.File(com.frame.lib.log.F.getVideoFile(), "sound_wave.wav").getAbsolutePath()), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));  // the phone plays the sound file
        Activity add = addDevice("Nanjing Road Store");
        tap(add, R.id.tv_device_enter_audio);
        enterSn(add, "AU00000000000003", R.id.btn_device_input_sn);
        // Each step's button is tapped through tap, which waits for it, because each step's
        // fragment is shown only after the tap before.
        tap(add, R.id.btn_device_network_reset);  // reset, its picture animating
        tap(add, R.id.btn_device_network_wifi);  // the shop's Wi-Fi
        until(() -> shown(add, "Send sound again") != null);  // the sound page, its tips naming the audio device
        assertTrue(shown(add, "Hold the phone near the audio device and turn up the volume.") != null && shown(add, "Hold the phone near the audio device to send the network by sound.") != null);
        assertTrue(shown(add, "Hold the phone near the camera and turn up the volume.") == null);
        View send = shown(add, "Send sound again");
        while (!send.isClickable()) send = (View) send.getParent();
        send.performClick();  // its centre picture animates while the sound is sent
        // Messages are run one at a time, at most 100, because the page's animation keeps posting
        // itself and fully idling the looper would not end.
        for (int i = 0; i < 100 && shown(add, "Sending sound…") == null; i++) Shadows.shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        assertTrue(shown(add, "Sending sound…") != null);
        shownById(add.getWindow().getDecorView(), R.id.btn_device_network_wave).performClick();  // the device joins the store
        until(() -> shownById(add.getWindow().getDecorView(), R.id.et_device_input_alias) != null);
        ((EditText) shownById(add.getWindow().getDecorView(), R.id.et_device_input_alias)).setText("Cashier audio");
        tap(add, R.id.btn_device_input_alias);
        // The success dialog must be confirmed before the add screen finishes.
        tapInDialog("Done");
        until(add::isFinishing);
        Activity store = store("Nanjing Road Store");
        store.findViewById(R.id.btn_tab_audio_device_detail).performClick();
        assertTrue(cameraRow(store, "Cashier audio") != null);  // listed in the store's audio devices
        AtomicReference<Object> got = new AtomicReference<>();
        NameValueUtils nv = new NameValueUtils();
        nv.put("sn", "AU00000000000003");
        nv.put("store_id", "1");
        NameValueUtils list = new NameValueUtils();
        list.put("store_id", "1");
        list.put("page_size", 100);
        // The device is unbound through the manager afterwards so the store's audio list is empty
        // again, as the total of "0" then shows.
        HuitingManager.getInstance().AudioUnbindStore(nv, into(got));
        until(() -> got.get() != null);
        got.set(null);
        HuitingManager.getInstance().GetAudioDeviceList(list, into(got));
        until(() -> got.get() != null);
        assertEquals("0", ((AudioDeviceListEntity) got.get()).data.total);
    }

    @Test
    public void bluetoothBeaconIsBoundToACameraThenUnbound() {
        Activity add = addDevice("Nanjing Road Store");
        tap(add, R.id.tv_device_enter_btbeacon);
        // A six-digit number enables the same input button the audio and camera flows use.
        enterSn(add, "100003", R.id.btn_device_input_sn);  // its six-digit number: it joins the store
        until(() -> shown(add, "Cashier") != null);  // the store's cameras
        View row = shown(add, "Cashier");
        while (row.getId() != R.id.item_bind_camera_ll) row = (View) row.getParent();
        row.performClick();
        tap(add, R.id.btn_device_next);
        until(add::isFinishing);
        AtomicReference<Object> got = new AtomicReference<>();
        NameValueUtils nv = new NameValueUtils();
        nv.put("sn", "100003");
        nv.put("store_id", "1");
        NameValueUtils cam = new NameValueUtils();
        cam.put("sn", "100003");
        cam.put("bind_sn", "SN00015");
        cam.put("channel_id", "1");
        HuitingManager.getInstance().GetAudioVideoBTList(nv, into(got));  // the store's video list marks that camera
        // await returns the value into stored; the first item is expected to be the camera just
        // bound.
        AudioVideoBTEntity.AudioVideoBTItem marked = ((AudioVideoBTEntity) await(got)).data.get(0);
        assertEquals("SN00015/1", marked.device_id + "/" + marked.channel_id);
        got.set(null);
        HuitingManager.getInstance().bluetoothUnbindVideo(cam, into(got));  // DeviceBTBeaconSetActivity's unbind
        // await is called for its wait only; the unbind answer's content is not checked.
        await(got);
        got.set(null);
        HuitingManager.getInstance().videoBluetoothUnbindLog(cam, into(got));
        assertEquals("Cashier", ((BluetoothUnbindLogEntity) await(got)).data.list.get(0).bind_alias);
        nv.put("store_id", "3");  // free again, it goes to Wangfujing, whose door camera has a beacon already
        got.set(null);
        HuitingManager.getInstance().bluetoothBindStore(nv, into(got));
        await(got);
        cam.put("bind_sn", "SN00013");
        cam.put("channel_id", "1");
        got.set(null);
        HuitingManager.getInstance().bluetoothBindVideo(cam, into(got));
        // The code is compared on the failure entity, so the bind to SN00013 must come back
        // through the failure path.
        assertEquals("5100003", ((VolleyEntity) await(got)).getCode());  // shown as "already bound to another device"
    }

    @Test
    public void gb28181CameraPlaysItsStream() {
        SharedPreferencesUtils.saveData(context, "current_user_id", "100");  // as the log-in keeps the user
        AppStatusManager.getInstance().setAppStatus(1);
        DeviceChannelList.DeviceChannelItem gb = new DeviceChannelList.DeviceChannelItem();  // as DeviceConditionActivity passes it
        gb.device_id = "GB00033";
        gb.device_auto_id = "33";
        gb.channel_id = "1";
        gb.store_id = "4";
        gb.alias = "GB28181 camera";
        Intent intent = new Intent(context, PlayerFourActivity.class).putExtra("store_id", "4").putExtra("play_type", 1)
                .putExtra("choosedevices", new ArrayList<>(List.of(gb)));
        PlayerFourActivity four = Robolectric.buildActivity(PlayerFourActivity.class, intent).setup().get();
        until(() -> four.findViewById(R.id.play_view_1) != null);
        PlayView cell = four.findViewById(R.id.play_view_1);
        // Both the loading view and the snapshot view hidden is taken as the cell playing.
        until(() -> cell.mPlayerLoading.getVisibility() == View.GONE && cell.mImgSnap.getVisibility() == View.GONE);
    }

    /** A scan camera's moment played back, its four-camera view, and a double tap on the camera opens it alone, played back at that moment. */
    @Test
    public void scanPlaybackCameraDoubleTappedInFourOpensAtItsMoment() {
        // home is called only for the login it performs; the returned screen is not used.
        home();  // the user the log-in keeps
        AtomicReference<Object> got = new AtomicReference<>();
        NameValueUtils nv = new NameValueUtils();  // the NVR's Front hall films the scans (its cash register settings)
        nv.put("device_auto_id", "31");
        nv.put("channel_id", "2");
        nv.put("scan_code_setting", "1");
        // The setting is switched on before the player is built, and switched off again before the
        // final assert, so a failing assert still leaves the NVR as other tests expect it.
        BaseManager.getInstance().deviceSet(nv, into(got));
        await(got);
        // The moment is yesterday at 14:40 in the default zone, in epoch milliseconds, the unit
        // putPlaybackTime receives here.
        long at = java.time.LocalDate.now().minusDays(1).atTime(14, 40).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();  // as the scan records list's View plays the store's scan camera
        new StorePlayerBuilder(list).putPlayType(6).putPlayDeviceAutoId("4", "31", "2").putPlaybackTime(at).builder();
        // later is needed rather than until because the builder retries on a 300 ms delay, which
        // only moves when the looper's clock is advanced.
        later(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
        StorePlayerActivity scan = (StorePlayerActivity) next(list);
        tap(scan, R.id.storeplayer_float_play);
        PlayerFourActivity four = (PlayerFourActivity) next(scan);
        until(() -> shown(four, "Front hall") != null);
        View cell = four.findViewById(R.id.play_view_1);
        // Two touches in a row form the double tap; the cell then waits 250 ms for a third before
        // acting, which later's 300 ms steps let pass.
        com.dramerio.test.Screen.touch(four, cell);
        com.dramerio.test.Screen.touch(four, cell);
        later(() -> Shadows.shadowOf(four).peekNextStartedActivity() != null);
        StorePlayerActivity one = (StorePlayerActivity) next(four);
        nv.put("scan_code_setting", "0");
        got.set(null);
        BaseManager.getInstance().deviceSet(nv, into(got));
        await(got);
        // The two fields added together must equal the moment in milliseconds: mSecondsDate is the
        // day and mSecondsTime the time within it.
        assertEquals(at, one.mSecondsDate + one.mSecondsTime);  // its date and time bars at the moment, not live now
    }

    @Test
    public void gb28181CameraShowsItsRecordingsPlaysThemBackAndTurns() {
        AtomicReference<Object> got = new AtomicReference<>();
        // Times in these requests are epoch seconds; the window covers the last hour up to now.
        long now = System.currentTimeMillis() / 1000;
        NameValueUtils nv = new NameValueUtils();  // as StorePlayerActivity asks for a GB28181 camera's recordings, then plays them
        nv.put("sn", "GB00033");
        nv.put("channel_id", "1");
        nv.put("start_time", String.valueOf(now - 3600));
        nv.put("end_time", String.valueOf(now));
        BaseManager.getInstance().requestGb28181_bitmap_query(nv, into(got));
        // The first record's b field must be a local date-time with a T separator and no zone,
        // which the pattern checks.
        assertTrue(((Gb28181BitmapQueryEntity) await(got)).data.list.get(0).b.matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d"));
        // client_id is added to the same parameters, so play_back asks for the same serial number,
        // channel and hour.
        nv.put("client_id", "100");
        got.set(null);
        BaseManager.getInstance().requestGb28181_play_back(nv, into(got));
        assertTrue(((Gb28181PlayVideoEntity) await(got)).data.url.startsWith("rtmp://"));
        nv.put("direction", 2);  // requestPTZStart: directions 0-4 turn, 5 and 6 zoom
        nv.put("speed", 5);
        got.set(null);
        // The direction request reuses nv, so it also carries the time window and client id set
        // above.
        BaseManager.getInstance().requestGb28181_direction_ctl(nv, into(got));
        assertEquals("100", ((Gb28181PtzCommonEntity) await(got)).data.user_id);
        NameValueUtils store = new NameValueUtils();
        store.put("store_id", "4");
        got.set(null);
        BaseManager.getInstance().requestGb28181_loss_rate_get(store, into(got));  // polled while a UDP stream plays
        // The loss-rate request takes only the store id; an is_warn of 1 is what the server holds
        // for store 4.
        assertEquals(1, ((Gb28181LossRateEntity) await(got)).data.is_warn);
        Activity tianhe = store("Tianhe Store");  // as a user: its GB28181 settings, then the live camera, its time bar dragged back to a recording
        cameraRow(tianhe, "GB28181 camera").findViewById(R.id.item_setting).performClick();
        Activity settings = next(tianhe);
        settings.findViewById(R.id.uciv_device_gb28181_set).performClick();
        Activity gb = next(settings);
        assertTrue(shown(gb, "GB00033 (channel 1)") != null && shown(gb, "Device type") == null);
        cameraRow(tianhe, "GB28181 camera").findViewById(R.id.item_parent_rl).performClick();
        StorePlayerActivity player = (StorePlayerActivity) next(tianhe);
        // Waiting on the SD and NVR arrays as well as playing ensures the bar has recordings to
        // land on before the drag.
        until(() -> player.mIsPlaying && !(player.SDArray.isEmpty() && player.NVRArray.isEmpty()));  // the day's recordings have come to the time bar
        View bar = player.findViewById(R.id.c4player_ulu_seektime);
        // Drawn once so the time bar computes its size and scale; before that it would take the
        // drag with no width.
        draw(bar);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // The finger moves 30 px every 20 ms for ten steps, from x 100 to 400, a 300 px drag
        // ending at 300 ms.
        for (int k = 1; k <= 10; k++) bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE, 100 + 30 * k, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 400, 10, 0));
        // The server's gb_streams table must hold exactly one stream whose live field is "0", the
        // playback stream the drag started.
        until(() -> player.mIsPlaying && com.dramerio.stubserver.StubServer.db().list("gb_streams", o -> "0".equals(com.dramerio.stubserver.Db.s(o, "live"))).size() == 1);  // a play_back stream
    }

    @Test
    public void markPicturesAreUploadedForAnnotation() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        MarkUploadEntity.MarkData pic = new MarkUploadEntity.MarkData();  // a chosen album picture, as UserMarkPictureFragment sends it
        pic.pic_id = "503";
        pic.store_id = "1";
        pic.pic_path = "https://img.vendor.example/shot/503.jpg";
        MarkUploadEntity marks = new MarkUploadEntity();
        marks.item_id = "7";
        marks.item_status = "1";
        marks.pic_list = List.of(pic);
        NameValueUtils nv = new NameValueUtils();
        // The whole upload is one JSON string under attachs, made with Gson from the entity's
        // fields.
        nv.put("attachs", new com.google.gson.Gson().toJson(marks));
        // mark_upload takes no callback; its answer comes only as a MarkEntity on the bus, which
        // is why events is registered first.
        BaseManager.getInstance().mark_upload(nv);
        until(() -> events.first(MarkEntity.class) != null);
        assertEquals("200", events.first(MarkEntity.class).code);
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void storeTabListsStoresThenCamerasThenPlays() {
        AtomicReference<Object> got = new AtomicReference<>();
        NameValueUtils nv = new NameValueUtils();
        nv.put("sort", "2");
        // The raw StoreManager call takes a BaseIF callback, unlike the CStoreManager calls that
        // use their own callback interfaces.
        StoreManager.getInstance().getStores(nv, new BaseIF<Store>() {
            public void onSuccess(Store s) { got.set(s); }
            public void onFailed(VolleyEntity e) { got.set(e); }
        });
        until(() -> got.get() != null);
        List<String> names = new ArrayList<>();
        for (Store.StoresBean s : ((Store) got.get()).data.items) names.add(s.store);
        // All four stores must come back on the first page, with Nanjing Road first under sort 2.
        assertEquals(4, names.size());
        assertEquals("Nanjing Road Store", names.get(0));

        // playDoor carries its own asserts, so the test passes once the player reaches playing.
        playDoor();
    }

    @Test
    public void badSerialNumberIsRefusedWithTheServersMessage() {
        AtomicReference<VolleyEntity> failed = new AtomicReference<>();
        CStoreManager.getInstance().requestDeviceVaild("NOSUCHSN", "1", new IStoreDeviceCallback<Void>() {
            // A success is turned into a VolleyEntity reading "accepted", so it ends the wait and
            // then fails the message assert with that word.
            public void onStoreDeviceSuccess(Void v) { failed.set(new VolleyEntity("0", "accepted")); }
            public void onStoreDeviceFailed(VolleyEntity e) { failed.set(e); }
        });
        until(() -> failed.get() != null);
        // The message is the assert's own message too, so a different server text is shown on
        // failure.
        assertTrue(failed.get().getMsg(), failed.get().getMsg().contains("NOSUCHSN does not belong to any device"));
    }

    @Test
    public void deviceSettingsRenameThenUnbind() {
        AtomicReference<Object> got = new AtomicReference<>();
        CStoreManager.getInstance().requestDeviceEditIpc("12", "Back office", new IStoreDefaultCallback<DeviceChannelEntity.DeviceChannel>() {
            public void onStoreDefaultSuccess(DeviceChannelEntity.DeviceChannel d) { got.set("renamed"); }
            public void onStoreDefaultFailed(VolleyEntity e) { got.set(e); }
        });
        until(() -> got.get() != null);
        assertEquals("renamed", got.get());
        got.set(null);
        // Device 12 is unbound only after the rename succeeded, so both steps are checked in one
        // flow.
        CStoreManager.getInstance().requestDeviceUnused("12", new IStoreDeviceCallback<Void>() {
            public void onStoreDeviceSuccess(Void v) { got.set("unbound"); }
            public void onStoreDeviceFailed(VolleyEntity e) { got.set(e); }
        });
        until(() -> got.get() != null);
        assertEquals("unbound", got.get());
        got.set(null);
        CStoreManager.getInstance().requestStoreCamera("2", new IStoreCameraCallback<List<IStoreCamera>>() {
            public void onStoreCameraSuccess(List<IStoreCamera> d) { got.set(d); }
            public void onStoreCameraFailed(VolleyEntity e) { got.set(e); }
        });
        until(() -> got.get() != null);
        // Store 2 lists no cameras once device 12 is unbound; String.valueOf shows the list or the
        // failure if it is not empty.
        assertTrue(String.valueOf(got.get()), ((List<?>) got.get()).isEmpty());
    }

    @Test
    public void albumListsSnapshotsByDayThenDeletesOne() {
        Activity album = Robolectric.buildActivity(com.dramerio.view.activity.UserPictureActivity.class).setup().get();  // as the player's snapshot opens it
        until(() -> shown(album, "Today") != null);
        // The grid is found from the Today heading's parent, so it is the grid of today's group
        // and not another day's.
        android.widget.GridView pics = ((View) shown(album, "Today").getParent()).findViewById(R.id.gv_itemview_picture_grid);  // today's snapshots
        until(() -> pics.getChildCount() > 0 && loaded(pics.getChildAt(0).findViewById(R.id.civ_itemview_user_picture)));  // a picture, not the 16 px mark
        // performItemClick passes the first child at position 0, as a tap on the first picture
        // would.
        pics.performItemClick(pics.getChildAt(0), 0, 0);
        Activity preview = next(album);
        until(() -> loaded(((android.view.ViewGroup) preview.findViewById(R.id.pic_vp)).findViewById(R.id.civ_picture)));
        preview.findViewById(R.id.pic_download).performClick();
        // A toast is asserted at once, so the save must finish within the click.
        assertEquals("Saved to the album.", ShadowToast.getTextOfLatestToast());
        shown(album, "Edit").performClick();
        until(() -> shown(album, "Select all") != null);
        AtomicReference<Object> got = new AtomicReference<>();
        IUploadPicCallback<List<IPictureList>> list = new IUploadPicCallback<List<IPictureList>>() {
            public void onUploadPicSuccess(List<IPictureList> d) { got.set(d); }
            public void onUploadPicFailed(VolleyEntity e) { got.set(e); }
        };
        CStoreManager.getInstance().requestPicList(1, 20, list);
        until(() -> got.get() != null);
        // The first group is today's, its date written with slashes: day(0) with each dash
        // replaced, for example yyyy/MM/dd.
        List<IPictureList> days = (List<IPictureList>) got.get();
        assertEquals(day(0).replace('-', '/'), days.get(0).getPictureTime());
        List<String> today = new ArrayList<>();  // 501 and 502, and a snapshot another test took today
        for (com.dramerio.model.thridpart.module.bean.IShotPicture p : days.get(0).getPictureList()) today.add(p.getPicID());
        assertTrue(today.toString(), today.containsAll(List.of("501", "502")));
        got.set(null);
        // Every picture of today is deleted, not only 501 and 502, so the next list must start at
        // yesterday.
        CStoreManager.getInstance().requestPictureDelete(String.join(",", today), new IStoreDefaultCallback<Void>() {
            public void onStoreDefaultSuccess(Void v) { got.set("deleted"); }
            public void onStoreDefaultFailed(VolleyEntity e) { got.set(e); }
        });
        until(() -> "deleted".equals(got.get()));
        got.set(null);
        CStoreManager.getInstance().requestPicList(1, 20, list);
        until(() -> got.get() != null);
        assertEquals(day(-1).replace('-', '/'), ((List<IPictureList>) got.get()).get(0).getPictureTime());
        // After the delete only yesterday's group is left.
        assertEquals(1, ((List<IPictureList>) got.get()).size());
    }
    private static boolean loaded(View v) {
        // A null view is taken as not loaded; otherwise the view must be a CacheImageView and its
        // bitmap wider than 16 px.
        Bitmap b = v == null ? null : ((com.dramerio.model.thridpart.view.CacheImageView) v).getBitmap();
        return b != null && b.getWidth() > 16;
    }

    @Test
    public void storesTabScreenOnlineReloadsTheList() {
        HomeActivity home = storesTab();
        // The Wangfujing row's audio icon must be shown, while the Nanjing Road row's stays hidden
        // on the next line.
        until(() -> shown(home, "Wangfujing Store") != null && audioState(home, "Wangfujing Store").isShown());  // its audio device is online
        assertFalse(audioState(home, "Nanjing Road Store").isShown());
        home.findViewById(R.id.ll_state).performClick();  // the sort popup: its options in words
        View sorts = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(shown(sorts, "Name A-Z") != null && shown(sorts, "Default order") != null && shown(sorts, "4") == null);
        ((ListView) sorts.findViewById(R.id.list_view)).performItemClick(null, 1, 1);
        until(() -> shown(home, "Newest first") != null && shown(home, "Tianhe Store") != null);
        home.findViewById(R.id.ll_screen).performClick();
        View screen = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The filter takes effect only once btn_ok is tapped after the online choice.
        screen.findViewById(R.id.online_1).performClick();
        screen.findViewById(R.id.btn_ok).performClick();
        until(() -> shown(home, "Nanjing Road Store") != null && shown(home, "Tianhe Store") == null);  // its door camera is offline
        assertTrue(shown(home, "Wangfujing Store") != null);
        home.findViewById(R.id.ll_state).performClick();  // by name: the stores under their letters, the letter bar beside them
        ((ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view)).performItemClick(null, 2, 2);
        until(() -> shown(home, "N") != null && shown(home, "Nanjing Road Store") != null);
        assertTrue(onScreen(shown(home, "Nanjing Road Store")));
        home.findViewById(R.id.ll_layer).performClick();  // the layer picker: both regions whole on the phone's screen
        // The layer picker is a separate activity, built from the intent the home screen started.
        Activity layers = next(home);
        until(() -> shown(layers, "East China") != null);
        TextView north = shown(layers, "North China");
        assertTrue(north != null && onScreen(north) && onScreen(shown(layers, "East China")));
    }

    @Test
    public void storeSearchHistoryIsCleared() {
        HomeActivity home = storesTab();
        home.findViewById(R.id.btn_search).performClick();
        Activity search = next(home);
        ((EditText) search.findViewById(R.id.edtSearch)).setText("Wangfujing");
        until(() -> shown(search, "Wangfujing Store") != null);
        View row = shown(search, "Wangfujing Store");
        while (row.getId() != R.id.root) row = (View) row.getParent();
        row.performClick();  // the store picked is kept as a history tag
        // The search screen is opened again from the same home screen, and must show the history
        // tag made by the pick.
        home.findViewById(R.id.btn_search).performClick();
        Activity again = next(home);
        assertTrue(shown(again, "Wangfujing Store") != null);
        again.findViewById(R.id.tv_clear).performClick();
        // After clearing, the tag must be gone at once, without reopening the screen.
        assertTrue(shown(again, "Wangfujing Store") == null);
    }

    @Test
    public void dataTabShowsEachLayersEntries() {
        HomeActivity home = storesTab();
        home.findViewById(R.id.rb_data).performClick();
        until(() -> shown(home, "East China") != null && shown(home, "474") != null);  // today's entries at Nanjing Road and Xujiahui
        assertTrue(shown(home, "Entering traffic") != null && shown(home, "people") != null);
        // Robolectric resets toasts for each test, so null means the data tab showed no toast,
        // such as an error, while loading.
        assertTrue(ShadowToast.getTextOfLatestToast() == null);
    }

    @Test
    public void storeSurveyWeekTabShowsThisWeek() {
        Activity store = store("Nanjing Road Store");
        store.findViewById(R.id.btn_tab_data_survey).performClick();
        // The store detail is cast to BaseActivity to read its loading state, the sign that the
        // tab's requests have answered.
        com.dramerio.model.thridpart.activity.BaseActivity survey = (com.dramerio.model.thridpart.activity.BaseActivity) store;
        until(() -> shown(store, "Face passenger flow") != null && !survey.isLoadingShow());  // the day's figures and ranking have come
        store.findViewById(R.id.btn_tab_week).performClick();  // the two charts' highlights no longer call each other
        // The Monday of the current week, in ISO form, must start the summary date; for example
        // any day from Monday to Sunday gives that week's Monday.
        String week = LocalDate.now().with(java.time.DayOfWeek.MONDAY).toString();
        until(() -> ((TextView) store.findViewById(R.id.summary_date)).getText().toString().startsWith(week) && !survey.isLoadingShow());  // the date shows at the tap; the week's answers end the loading
    }

    @Test
    public void storeDetailShowsItsRegionAndHotZoneCamera() {
        Activity store = store("Nanjing Road Store");
        // The region parts and street are joined with no separators, and the text must start with
        // that exact string.
        until(() -> ((TextView) store.findViewById(R.id.store_address)).getText().toString().startsWith("ShanghaiShanghaiHuangpuNanjing Road 100"));
        AtomicReference<Object> got = new AtomicReference<>();
        // Called directly with the application context and store 1, as the four-camera screen
        // would call it.
        com.dramerio.model.util.HotZoneDeviceUtils.requestHotZoneDevice(context, "1", into(got));  // as the four-camera screen asks
        assertEquals("HZ001", ((com.dramerio.model.thridpart.http.manager.device.entity.HotDeviceEntity) await(got)).data.hot_area.get(0).sn);
    }

    @Test
    public void playerFlipsThePicture() {
        StorePlayerActivity player = playDoor().get();
        com.dramerio.test.Screen.touch(player, player.findViewById(R.id.c4player_surfaceView));  // a tap on the video shows its controls over it
        // The 400 ms idle lets the controls' show animation and posted layout finish before they
        // are measured.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertTrue(onScreen(player.findViewById(R.id.c4player_tbtn_control_play)) && onScreen(player.findViewById(R.id.c4player_tbtn_control_zoom)));  // the row's first and last
        // Touching the rotation button opens a confirm dialog; its OK text is read from the app's
        // string resources.
        com.dramerio.test.Screen.touch(player, player.findViewById(R.id.c4player_tbtn_control_rotation));
        tapInDialog(player.getString(R.string.comm_sure));
        AtomicReference<Object> got = new AtomicReference<>();
        NameValueUtils nv = new NameValueUtils();
        nv.put("device_auto_id", "11");
        nv.put("channel", "1");
        // The mirror state is asked again on every look, since the device may report the new state
        // only some time after the confirm.
        until(() -> {
            com.dramerio.model.thridpart.http.manager.device.DeviceManager.getInstance().getVideoMirrorReq(nv, into(got));
            return "center".equals(((com.dramerio.model.thridpart.http.manager.device.entity.VideoMirrorEntity) await(got)).data.mirror);
        });
        // the resolution's words stand out from its button over the video, and so do its choices; FL is picked
        if (!player.findViewById(R.id.c4player_controlLayout).isShown()) com.dramerio.test.Screen.touch(player, player.findViewById(R.id.c4player_surfaceView));
        TextView rate = player.findViewById(R.id.c4player_btn_control_rate);
        // 4.5 is the contrast this test requires for normal text, checked against the button's own
        // background.
        assertTrue(readable(rate, rate, 4.5));
        com.dramerio.test.Screen.touch(player, rate);
        View choices = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView fl = shown(choices, "FL");
        // Both choices are compared with the background of FL's parent, the popup row they sit on.
        assertTrue(readable(fl, (View) fl.getParent(), 4.5) && readable(shown(choices, "HD"), (View) fl.getParent(), 4.5));
        com.dramerio.test.Screen.tap(choices, "FL");
        // Both the player's current rate field and the button's label must change after the
        // choice.
        until(() -> "700".equals(player.mCurrentRate) && "FL".contentEquals(rate.getText()));
    }

    /** Full screen, the Door's video shows the receipt of a sale its till uploads meanwhile, under the trade's own store name: the player is opened before the Stores tab has kept its store list. */
    @Test
    public void fullScreenShowsTheTillsNewReceipt() {
        ActivityController<StorePlayerActivity> controller = playDoor();
        StorePlayerActivity player = controller.get();
        com.dramerio.test.Screen.touch(player, player.findViewById(R.id.c4player_surfaceView));  // a tap on the video shows its controls, then full screen
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        com.dramerio.test.Screen.touch(player, player.findViewById(R.id.c4player_tbtn_control_zoom));
        // The qualifier change alone does not reach the activity; configurationChange applies it
        // to the running player as a rotation would.
        RuntimeEnvironment.setQualifiers("+land");  // the phone turns
        controller.configurationChange();
        // deepCopy leaves the stored P1 row unchanged; only the copy gets the new id, number,
        // store name and time.
        com.google.gson.JsonObject sale = com.dramerio.stubserver.StubServer.db().get("pos_trades", "trade_id", "P1").deepCopy();  // a new sale of the Front till, bound to the Door
        sale.addProperty("trade_id", "P9");
        sale.addProperty("trade_no", "NOP9");
        sale.addProperty("store_name", "Nanjing Road Store");
        // The upload time is set a minute ahead so the trade is newer than the player's first
        // request, which went out earlier.
        sale.addProperty("upload_time", java.time.LocalDateTime.now().plusMinutes(1).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));  // after the player's first ask, 10 s on
        com.dramerio.stubserver.StubServer.db().add("pos_trades", "trade_id", sale);
        until(() -> shown(player, "NOP9") != null);
        TextView store = player.findViewById(R.id.c4player_layout_cash).findViewById(R.id.pos_trade_view_store_name);  // the receipt beside the video
        assertTrue(onScreen(shown(player, "NOP9")) && onScreen(store) && "Nanjing Road Store".contentEquals(store.getText()));
        com.dramerio.stubserver.StubServer.db().delete("pos_trades", "trade_id", "P9");  // the data as it was for the other tests
        // Destroying the player unregisters it and stops its repeated POS requests before the next
        // test, which would otherwise still hear them.
        controller.pause().stop().destroy();  // off the EventBus, no more asking for the till's sales, before the next test
    }

    /** Whether the words of t, drawn over the colour of bg, stand out from it by the contrast given. */
    private static boolean readable(TextView t, View bg, double contrast) {
        android.graphics.drawable.Drawable d = bg.getBackground();
        // The background must be a ColorDrawable or a GradientDrawable; any other kind, or none,
        // throws here instead of returning a result.
        int back = d instanceof android.graphics.drawable.ColorDrawable ? ((android.graphics.drawable.ColorDrawable) d).getColor() : ((android.graphics.drawable.GradientDrawable) d).getColor().getDefaultColor();
        // The text colour is composited over the background first, since calculateContrast
        // requires an opaque colour; black on white gives 21, so it passes a threshold of 4.5.
        return androidx.core.graphics.ColorUtils.calculateContrast(androidx.core.graphics.ColorUtils.compositeColors(t.getCurrentTextColor(), back), back) >= contrast;
    }

    @Test
    public void playerGetsTheCamerasAudioAndATradesClip() {
        AtomicReference<Object> got = new AtomicReference<>();
        // Start of yesterday in the default zone, in epoch seconds.
        long day = LocalDate.now().minusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        NameValueUtils nv = new NameValueUtils();  // as the player asks for the day shown (yesterday)
        nv.put("start_time", String.valueOf(day));
        // 86398 seconds after midnight is 23:59:58, so the window covers the whole day but ends
        // two seconds short of the next.
        nv.put("end_time", String.valueOf(day + 86398));
        nv.put("bind_sn", "SN00013");
        nv.put("channel_id", "1");
        HuitingManager.getInstance().GetAudioVideoList(nv, into(got));
        assertEquals("902", ((com.dramerio.model.thridpart.http.manager.huiting.entity.AudioVideoEntiry) await(got)).data.list.get(0).id);
        NameValueUtils clip = new NameValueUtils();  // a loss-prevention trade played with the camera that filmed it
        clip.put("trade_id", "T1001");
        clip.put("device_auto_id", "11");
        got.set(null);
        // The clip request names the trade and the camera's auto id, not its serial number.
        com.dramerio.model.thridpart.http.manager.storemanager.StoreMgrManager.getInstance().requestPosDownloadGet(clip, into(got));
        com.dramerio.model.thridpart.http.manager.storemanager.entity.PosTradeDownloadGet.DataItem c =
                ((com.dramerio.model.thridpart.http.manager.storemanager.entity.PosTradeDownloadGet) await(got)).data.get(0);
        // The info field is a JSON string, so the duration is found by a plain text match.
        assertTrue(c.url.endsWith("T1001.mp4") && c.info.contains("\"video_duration\":\"60\""));
    }

    /** A camera that isn't playing, whose device refuses its link (no play token): its recordings query says it didn't start. */
    @Test
    public void recordingsOfACameraThatRefusesItsLinkAreNotQueried() {
        com.dramerio.play.struct.UluCamera camera = new com.dramerio.play.struct.UluCamera();
        // The camera is set up for channel 1 of SN00042 and never played, so no player holds a
        // link for it.
        camera.setCamera("SN00042", 1, 1);
        camera.setPlayInfo("Dramerio Demo Retail", "");
        java.util.Calendar from = java.util.Calendar.getInstance();
        from.add(java.util.Calendar.DAY_OF_MONTH, -1);
        // The callback does nothing: the call must return false when it cannot start, and no
        // records arrive.
        assertFalse(com.dramerio.play.UluVideoHistory.getInstance().queryVideoHistory(camera, from, java.util.Calendar.getInstance(),
                (sn, ch, rate, start, starts, ends) -> { }));
    }

    @Test
    public void recordedVideoPlaysFromThePointPicked() {
        StorePlayerActivity player = playDoor().get();
        android.widget.GridView days = ((com.dramerio.uikit.StorePlayDateView) player.findViewById(R.id.c4player_play_date)).getGridView();
        // Child 1 of the date grid is yesterday's tile, child 0 being today's.
        TextView tile = days.getChildAt(1).findViewById(R.id.c4player_tv_itemview_store_videoplay_date);  // yesterday's tile
        com.dramerio.test.Screen.touch(player, tile);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));  // a list takes a tap once its pressed state has shown
        assertTrue(tile.getWidth() >= tile.getPaint().measureText(tile.getText().toString()));  // wide enough for its date
        // Yesterday's local midnight in epoch milliseconds, the value mSecondsDate takes once that
        // day is chosen.
        long yesterday = java.time.ZonedDateTime.now().toLocalDate().minusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        until(() -> player.mSecondsDate == yesterday && !player.cloudArray.isEmpty());
        View bar = player.findViewById(R.id.c4player_ulu_seektime);
        draw(bar);
        // The target is 10:00, or 11:00 when the time shown is within half an hour of 10:00, so
        // the drag always moves at least half an hour.
        long to = Math.abs(player.mSecondsTime - 10 * 3600000L) < 1800000L ? 11 * 3600000L : 10 * 3600000L;  // in the 08:00-12:00 recording, away from the time shown
        // For example, 14:00 shown and 10:00 target give 14,400,000 ms, divided by 30,000 equals
        // 480 px to the right.
        float dx = (player.mSecondsTime - to) / 30000f;  // 30 s a pixel: drag right to go back
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // The drag is split into ten equal moves 20 ms apart, ending on the up event at the full
        // distance.
        for (int k = 1; k <= 10; k++) bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE, 100 + dx * k / 10, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100 + dx, 10, 0));
        until(() -> player.mIsPlaying);
        // A minute of tolerance covers where the bar rounds the drag and where the recording
        // starts.
        assertEquals(to, player.mSecondsTime, 60000);
        // The on-screen time is parsed as a local time and its second of the day compared with the
        // target's, within 60 s.
        assertEquals(to / 1000, java.time.LocalTime.parse(((TextView) player.findViewById(R.id.c4player_txt_play_time)).getText()).toSecondOfDay(), 60);
        // the speed's word shows whole on its dark button over the video, dimmed (a cloud recording has no speeds) yet seen
        if (!player.findViewById(R.id.c4player_controlLayout).isShown()) com.dramerio.test.Screen.touch(player, player.findViewById(R.id.c4player_surfaceView));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        TextView speed = player.findViewById(R.id.c4player_btn_control_speed);
        // A threshold of 2 is used here, lower than the 4.5 elsewhere, since the dimmed word only
        // needs to stay visible.
        assertTrue(onScreen(speed) && speed.getLineCount() == 1 && readable(speed, speed, 2));
    }

    @Test
    public void ptzTurnsTheCameraAndListsItsPresets() {
        home();  // the user the log-in keeps
        StorePlayerActivity player = playDoor().get();
        ((com.dramerio.uikit.PlayerActionView) player.findViewById(R.id.fragment_control_default_ptz)).cbx.performClick();
        until(() -> player.findViewById(R.id.cloud) != null);
        View pad = player.findViewById(R.id.cloud);
        draw(pad);
        Events events = new Events();
        EventBus.getDefault().register(events);
        // 85 % of the width at half height lands on the pad's right arrow; the down and up
        // together make one tap.
        touch(pad, false, pad.getWidth() * 0.85f, pad.getHeight() / 2f);  // the right arrow
        touch(pad, true, pad.getWidth() * 0.85f, pad.getHeight() / 2f);
        until(() -> events.first(PTZEntity.class) != null);
        EventBus.getDefault().unregister(events);
        assertEquals("100", events.first(PTZEntity.class).getData().getUser_id());
        // The controller banner stays hidden because the PTZ event named the current user.
        assertEquals(View.GONE, player.findViewById(R.id.controller).getVisibility());  // no one else holds the camera
        openPresets(player, pad);
    }

    @Test
    public void presetDeletedIsTheOneHeldLast() {
        home();
        // The second preset is set on the server before the player opens, so the player's list
        // holds both.
        NameValueUtils nv = new NameValueUtils();  // a second preset beside Entrance
        nv.put("device_auto_id", "11");
        nv.put("channel_id", "1");
        nv.put("dot_id", "2");
        nv.put("dot_name", "Cashier");
        AtomicReference<Object> got = new AtomicReference<>();
        BaseManager.getInstance().requestSetPreset(nv, into(got));
        await(got);
        StorePlayerActivity player = playDoor().get();
        ((com.dramerio.uikit.PlayerActionView) player.findViewById(R.id.fragment_control_default_ptz)).cbx.performClick();
        until(() -> player.findViewById(R.id.cloud) != null);
        View pad = player.findViewById(R.id.cloud);
        draw(pad);
        // The turn comes first because the presets open only after the device has been moved once.
        Events events = new Events();  // a turn first, as in ptzTurnsTheCameraAndListsItsPresets
        EventBus.getDefault().register(events);
        touch(pad, false, pad.getWidth() * 0.85f, pad.getHeight() / 2f);
        touch(pad, true, pad.getWidth() * 0.85f, pad.getHeight() / 2f);
        until(() -> events.first(PTZEntity.class) != null);
        EventBus.getDefault().unregister(events);
        openPresets(player, pad);
        hold(player, preset(player, "Entrance"));  // its delete bubble, closed by holding it again
        hold(player, preset(player, "Entrance"));
        hold(player, preset(player, "Cashier"));
        // The popup's Delete is tapped, then the same word on the confirm dialog.
        com.dramerio.test.Screen.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Delete");
        tapInDialog("Delete");
        List<PresetEntity.Obj> set = new ArrayList<>();
        // The list is asked again on every look until the delete has answered and one preset is
        // left.
        until(() -> {  // once the delete has answered, one preset is left
            got.set(null);
            BaseManager.getInstance().requestPresetList(nv, into(got));
            set.clear();
            set.addAll(PlayerPTZFragment.parsePreset((PresetEntity) await(got), PresetEntity.Set));
            return set.size() == 1;
        });
        // Entrance is left, so the deleted preset was Cashier, the one held last.
        assertEquals("Entrance", set.get(0).name);
    }

    /** The pad's centre tapped, again while it does nothing: it opens the presets once the device's list has come. */
    private static void openPresets(Activity player, View pad) {
        // A down on the pad's centre is sent on each look until Entrance appears; no up is sent,
        // and the pad opens the presets once the device's list has come.
        until(() -> {
            if (shown(player, "Entrance") != null) return true;
            touch(pad, false, pad.getWidth() / 2f, pad.getHeight() / 2f);
            return false;
        });
    }

    /** The cell of the player's preset grid that shows this name. */
    private static View preset(Activity player, String name) {
        // findFirst().get() throws when no cell shows the name, so a missing preset fails here.
        return ShellJobsTest.views(player.findViewById(R.id.player_v3_fragment_preset_gridview), TextView.class, new ArrayList<>()).stream()
                .filter(t -> name.contentEquals(((TextView) t).getText())).findFirst().get();
    }

    /** A finger held on v through the window past the long-press time, then lifted. */
    private static void hold(Activity a, View v) {
        com.dramerio.test.Screen.onScreen(a, v);
        // Scrolling the view into sight before the touch, so the window coordinates below land on
        // it.
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        com.dramerio.test.Screen.onScreen(a, v);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The point is the view's centre in window coordinates, the space the decor view receives
        // touches in.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The touch is sent to the decor view, not to v, so it passes through every parent as a
        // real finger's would.
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling past the long-press timeout by 300 ms lets the posted long-press check fire
        // before the finger lifts.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 300));
        // The up keeps the down's start time and takes the current time as its event time, so the
        // press lasts the whole idle.
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void talkShowsTheWaveWhileHeld() {
        // Recording needs this permission; without it the talk button would not start.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        StorePlayerActivity player = playDoor().get();
        CheckBox talk = ((com.dramerio.uikit.PlayerActionView) player.findViewById(R.id.fragment_control_default_talk)).cbx;
        // The button is enabled only once the user's functions and the camera's abilities have
        // come.
        until(talk::isEnabled);  // the user may talk and the camera has a speaker
        player.mLastSpeakDownCalendar.add(java.util.Calendar.SECOND, -2);  // presses closer than 1 s are refused
        touch(talk, false, 5, 5);
        assertTrue(player.mIsSpeakStart);  // recording through the SDK stand-in
        assertEquals(View.VISIBLE, player.findViewById(R.id.fragment_control_default_talk_anim).getVisibility());
        // held until the voice is recorded and sent: a release before the recorder has started is not seen by it
        until(() -> new java.io.File(com.frame.lib.log.F.getLogcatFile(), "sendVoice.acc").exists());
        touch(talk, true, 5, 5);
        // After the up the speak state must be cleared at once.
        assertFalse(player.mIsSpeakStart);
    }

    @Test
    public void talkEndsWhenThePressIsCancelled() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        StorePlayerActivity player = playDoor().get();
        CheckBox talk = ((com.dramerio.uikit.PlayerActionView) player.findViewById(R.id.fragment_control_default_talk)).cbx;
        until(talk::isEnabled);
        player.mLastSpeakDownCalendar.add(java.util.Calendar.SECOND, -2);
        touch(talk, false, 5, 5);
        assertTrue(player.mIsSpeakStart);
        until(() -> new java.io.File(com.frame.lib.log.F.getLogcatFile(), "sendVoice.acc").exists());
        long t = SystemClock.uptimeMillis();  // the system takes the press away (the finger slid off, a parent took it)
        // A cancel, not an up, ends the press; the wave must hide and the speak state clear just
        // the same.
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        assertFalse(player.mIsSpeakStart);
        assertEquals(View.GONE, player.findViewById(R.id.fragment_control_default_talk_anim).getVisibility());
    }

    @Test
    public void shareLiveVideoShowsItsQrCode() {
        StorePlayerActivity player = playDoor().get();
        player.findViewById(R.id.tv_viewstub_titlebar_right_share).performClick();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // The share popup appears after the click, so the wait checks both that one exists and
        // that it is showing.
        until(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing());
        app.getLatestPopupWindow().getContentView().findViewById(R.id.btn_popup_wheel_qrcode).performClick();
        Activity code = next(player);
        // A drawable on the image shows the QR code was made.
        assertTrue(((android.widget.ImageView) code.findViewById(R.id.img_code)).getDrawable() != null);
        assertTrue(shown(code, code.getString(R.string.share_qrcode_scan)) != null);
    }

    @Test
    public void addACameraByWifiSound() {
        AtomicReference<org.robolectric.shadows.ShadowMediaPlayer> player = new AtomicReference<>();  // the phone's player, playing the Wi-Fi sound file for a second
        // The listener records the shadow of the player the page creates, so its state can be read
        // after sending.
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener((p, shadow) -> player.set(shadow));
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(new java.io.File(com.frame.lib.log.F.getVideoFile(), "sound_wave.wav").getAbsolutePath()), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity add = addDevice("Tianhe Store");
        tap(add, R.id.tv_device_enter_ipc);
        // The input button here is the Wi-Fi entry, which for this camera is enabled once the
        // number is well formed.
        enterSn(add, "SN00000000000031", R.id.tv_device_neteork_wifi);  // by Wi-Fi
        tap(add, R.id.btn_device_network_reset);
        tap(add, R.id.btn_device_network_wifi);  // the shop's Wi-Fi
        tap(add, R.id.btn_device_network_near);
        until(() -> shown(add, "Send sound again") != null && shown(add, "Next") != null);  // the sound page's words
        View send = shown(add, "Send sound again");
        while (!send.isClickable()) send = (View) send.getParent();
        send.performClick();
        // one message at a time: while the sound plays, the page's animation re-posts itself at once
        for (int i = 0; i < 100 && shown(add, "Sending sound…") == null; i++) Shadows.shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        // The page must show Sending and its player must be in the STARTED state at the same time.
        assertTrue(shown(add, "Sending sound…") != null && player.get().getState() == org.robolectric.shadows.ShadowMediaPlayer.State.STARTED);
        shown(add, "Next").performClick();  // the device joins the store
        until(() -> shownById(add.getWindow().getDecorView(), R.id.et_device_input_alias) != null);  // and asks for its name
        ((EditText) shownById(add.getWindow().getDecorView(), R.id.et_device_input_alias)).setText("Back door");
        tap(add, R.id.btn_device_input_alias);
        // The wait holds until the success text is in the latest dialog, whose title is then
        // checked.
        until(() -> ShadowDialog.getLatestDialog() != null && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "The device was added to the store.") != null);
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Notice") != null);  // its title
        tapInDialog("Done");
        until(add::isFinishing);
        // The camera is found in Tianhe's list under the name typed, from a newly opened store
        // detail.
        assertTrue(cameraRow(store("Tianhe Store"), "Back door") != null);  // listed under the name given
    }

    @Test
    public void soundThatCannotPlayLeavesSendReady() {
        // No addMediaInfo is made in this test, unlike addACameraByWifiSound.
        Activity add = addDevice("Tianhe Store");  // the phone's player knows no sound file here, so playing it throws
        tap(add, R.id.tv_device_enter_ipc);
        enterSn(add, "SN00000000000031", R.id.tv_device_neteork_wifi);
        tap(add, R.id.btn_device_network_reset);
        tap(add, R.id.btn_device_network_wifi);
        tap(add, R.id.btn_device_network_near);
        until(() -> shown(add, "Send sound again") != null);
        View send = shown(add, "Send sound again");
        while (!send.isClickable()) send = (View) send.getParent();
        send.performClick();
        for (int i = 0; i < 100 && shown(add, "Sending sound…") == null; i++) Shadows.shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        // After the failed play the page is back to its resting text, so the sound can be sent
        // again.
        assertTrue(shown(add, "Sending sound…") == null && shown(add, "Send sound again") != null);  // not stuck sending: it can be sent again
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void deviceIsRenamedFromItsSettings() {
        Activity store = store("Nanjing Road Store");
        cameraRow(store, "Door").findViewById(R.id.item_setting).performClick();
        Activity settings = next(store);
        // Camera rows must be listed and rows for other device kinds absent.
        for (String row : new String[]{"Unbind camera", "SD card", "Cloud storage"}) assertTrue(row, shown(settings, row) != null);  // a camera's rows
        for (String row : new String[]{"Unbind DVR", "Sound", "Device details", "GB28181 settings"}) assertTrue(row, shown(settings, row) == null);
        settings.findViewById(R.id.uciv_device_name).performClick();
        Activity rename = next(settings);
        until(() -> shown(rename, "Entrance") != null && shown(rename, "Door") != null);  // its point
        ((EditText) rename.findViewById(R.id.set_device_editname)).setText("FrontDoor");
        shown(rename, "OK").performClick();
        // The toast is compared with the app's own string resource, so it holds in any language
        // the resources give.
        until(() -> rename.getString(R.string.device_enter_editipc_right).equals(ShadowToast.getTextOfLatestToast()));
        Activity list = store("Nanjing Road Store");
        // Both the new name and the store's other camera Cashier must be listed.
        assertTrue(cameraRow(list, "FrontDoor") != null && cameraRow(list, "Cashier") != null);  // listed as typed, beside the store's other camera
        com.dramerio.stubserver.StubServer.db().get("channels", "device_auto_id", "11").addProperty("alias", "Door");  // the store's Door again for the class's other tests
        // The settings screen built earlier is still used after the store list was reopened.
        settings.findViewById(R.id.uciv_device_info).performClick();
        Activity info = next(settings);
        for (String row : new String[]{"Serial number", "Device type", "Firmware version", "Wi-Fi", "IP address", "MAC address"}) assertTrue(row, shown(info, row) != null);
        assertTrue(shown(info, "SN00011") != null && shown(info, "Camera") != null);  // its serial number and its type
        settings.findViewById(R.id.uciv_device_wifi).performClick();  // Wi-Fi settings: reset the device, then the Wi-Fi details
        Activity wifi = next(settings);
        tap(wifi, R.id.btn_device_network_reset);
        // After the reset step the Wi-Fi button must appear; nothing further is entered.
        until(() -> shownById(wifi.getWindow().getDecorView(), R.id.btn_device_network_wifi) != null);
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void tianheListsItsGb28181CameraAndNvrChannels() {
        Activity store = store("Tianhe Store");
        assertTrue(cameraRow(store, "GB28181 camera") != null && cameraRow(store, "Stockroom camera") != null);
        // The NVR row is found by the app's own label for an NVR, read from resources.
        cameraRow(store, store.getString(R.string.device_detail_nvr)).findViewById(R.id.item_parent_rl).performClick();
        Activity nvr = next(store);
        nvr.findViewById(R.id.uciv_device_manager).performClick();
        Activity channels = next(nvr);
        ListView list = ((com.dramerio.model.thridpart.view.refresh.PullToRefreshListView) channels.findViewById(R.id.ptrflv_listview)).getmSwipeListView();
        // Four rows remain once the pull-to-refresh list's header and footer views are subtracted
        // from the adapter count.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 4);
        // The first data row sits at the header count, so this opens channel 1.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);  // channel 1
        Activity ch1 = next(channels);
        View loading = ch1.findViewById(R.id.c4player_nvrchannel_psb_loading);
        // The wait ends on playing or on the load-fail text, so a failed load is reported by the
        // assert below rather than by a timeout.
        until(() -> ((com.dramerio.view.activity.DeviceNvrChannelActivity) ch1).isPlaying() || shown(ch1, ch1.getString(R.string.c4player_info_video_load_fail)) != null);
        assertTrue(((com.dramerio.view.activity.DeviceNvrChannelActivity) ch1).isPlaying() && !loading.isShown());  // the channel's video plays, its loading view gone
        // The bind icon is looked up in the parent of the camera's name, the row of that camera.
        until(() -> shown(ch1, "GB28181 camera") != null);  // the store's cameras to bind
        ((View) shown(ch1, "GB28181 camera").getParent()).findViewById(R.id.iv_nvr_bindipc_icon).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK") != null);
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Bind this camera to the channel?") != null);  // both free
        tapInDialog("OK");
        until(() -> "Camera bound.".equals(ShadowToast.getTextOfLatestToast()) && shown(ch1, "GB28181 camera (channel 1)") != null);
        ListView ipcs = ((com.dramerio.model.thridpart.view.refresh.PullToRefreshListView) ch1.findViewById(R.id.ptrlv_listview)).getmSwipeListView();
        until(() -> {  // the list whole on the phone's screen once its Refreshed header closes, a second after the rows came
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return onScreen(ipcs);
        });
        // setSelection on the last row scrolls the list to its end.
        ipcs.setSelection(ipcs.getCount() - 1);  // scrolled to the list's end, where its button is
        until(() -> onScreen(ipcs) && shownById(ch1.getWindow().getDecorView(), R.id.btn_nvr_bindipc_open) != null);
        TextView publish = (TextView) shownById(ch1.getWindow().getDecorView(), R.id.btn_nvr_bindipc_open);
        assertTrue(onScreen(publish) && onScreen(ch1.findViewById(R.id.c4player_nvrchannel_surfaceView)));  // on the phone's screen, the player below the list whole
        assertTrue(readable(publish, publish, 4.5));  // its words read on its fill
        // The public state's fill colour is kept to compare with the private state's below.
        int published = ((android.graphics.drawable.GradientDrawable) publish.getBackground()).getColor().getDefaultColor();
        publish.performClick();  // make public, under a name
        until(() -> Shadows.shadowOf(ch1).peekNextStartedActivity() != null);
        Intent ask = Shadows.shadowOf(ch1).getNextStartedActivity();
        // The name screen is built from the channel screen's started intent.
        Activity name = Robolectric.buildActivity(com.dramerio.view.activity.DeviceEditNameActivity.class, ask).setup().get();
        ((EditText) name.findViewById(R.id.set_device_editname)).setText("SideDoor");
        shown(name, "OK").performClick();
        try {  // the name comes back to the channel screen as Android returns a result
            java.lang.reflect.Method back = ch1.getClass().getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            back.setAccessible(true);
            // The channel screen's onActivityResult is invoked reflectively with the name screen's
            // result code and intent, as Android would deliver them.
            back.invoke(ch1, 22, Shadows.shadowOf(name).getResultCode(), Shadows.shadowOf(name).getResultIntent());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        until(() -> "Channel made public.".equals(ShadowToast.getTextOfLatestToast()) && shown(ch1, "SideDoor") != null);  // its new name heads the screen
        TextView unpublish = (TextView) shownById(ch1.getWindow().getDecorView(), R.id.btn_nvr_bindipc_open);
        // The button must still be readable and have a fill different from the public state's.
        assertTrue(readable(unpublish, unpublish, 4.5) && ((android.graphics.drawable.GradientDrawable) unpublish.getBackground()).getColor().getDefaultColor() != published);  // told from the public state
        unpublish.performClick();  // and private again
        tapInDialog("OK");
        until(() -> "Channel made private.".equals(ShadowToast.getTextOfLatestToast()));
        // back hands channel 1's result to the channel list before the next row is opened.
        back(ch1, channels);  // channel 1 changed
        until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 4);
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);  // channel 2, left as it is
        // Channel 2's screen is opened and closed without changes.
        back(next(channels), channels);
        channels.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        // The list's result is still OK after channel 2 returned nothing, so channel 1's change is
        // not lost.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(channels).getResultCode());  // the device screen still hears of channel 1's change
    }

    /** Presses Back on the screen and hands its result to the screen that opened it, as Android does. */
    private static void back(Activity screen, Activity opener) {
        // Only a down key event is sent; the screen is expected to act on it.
        screen.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        // receiveResult matches the screen's intent to the request the opener started, then
        // delivers the result code and data.
        Shadows.shadowOf(opener).receiveResult(screen.getIntent(), Shadows.shadowOf(screen).getResultCode(), Shadows.shadowOf(screen).getResultIntent());
    }

    @Test
    public void sdCardShowsItsStateAndSpace() {
        Activity store = store("Tianhe Store");
        cameraRow(store, "Stockroom camera").findViewById(R.id.item_setting).performClick();
        Activity settings = next(store);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.localTFCard).getVisibility());  // an IPC has the memory card row
        settings.findViewById(R.id.localTFCard).performClick();
        Activity card = next(settings);
        until(() -> "Normal".equals(((TextView) card.findViewById(R.id.tvState)).getText().toString()));
        // The total is shown in GB with two decimals.
        assertEquals("Total: 32.00GB", ((TextView) card.findViewById(R.id.tvTotal)).getText().toString());
        assertTrue(((RadioButton) card.findViewById(R.id.plan_save)).isChecked());
        card.findViewById(R.id.plan_save_set).performClick();  // its weekly plan: all Monday
        Activity plan = next(card);
        until(() -> shown(plan, "Monday 00:00") != null && shown(plan, "24:00") != null);
        try {
            // A real one-second pause separates this tap from the one before.
            Thread.sleep(1000);  // taps a second apart: the button takes no quicker tap
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        plan.findViewById(R.id.save_btn).performClick();
        until(plan::isFinishing);  // kept by the device
    }

    @Test
    public void firmwareUpdateIsOfferedThenStarted() {
        Activity store = store("Nanjing Road Store");
        cameraRow(store, "Door").findViewById(R.id.item_setting).performClick();
        Activity settings = next(store);
        settings.findViewById(R.id.uciv_device_version).performClick();
        tapInDialog(settings.getString(R.string.humanoid_27));  // Update to V2.1.0
        tapInDialog(settings.getString(R.string.humanoid_30));  // the device is updating
        // The final dialog must offer OK.
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK") != null);
    }

    @Test
    public void cashRegisterIsBoundToTheCamera() {
        Activity store = store("Nanjing Road Store");
        cameraRow(store, "Door").findViewById(R.id.item_setting).performClick();
        Activity settings = next(store);
        settings.findViewById(R.id.uciv_device_cashsettings).performClick();
        Activity cash = next(settings);
        cash.findViewById(R.id.cashregistersettings_btn_confirm).performClick();
        Activity tills = next(cash);
        until(() -> shown(tills, "Back till") != null);
        // Await.answered is called for its wait; it takes no value.
        Await.answered();  // the user's role, which lets a row's tap tick it
        ((View) shown(tills, "Back till").getParent()).performClick();  // ticks it
        tills.findViewById(R.id.cashregistersettings_btn_add_confirm).performClick();
        Await.answered();  // the till bound before the list is asked again
        cash.findViewById(R.id.cashregistersettings_btn_confirm).performClick();
        Activity again = next(cash);
        // The till must be ticked in the newly opened list, read from the server after the bind.
        until(() -> shown(again, "Back till") != null && ((CheckBox) ((View) shown(again, "Back till").getParent()).findViewById(R.id.cashregistersettings_items_cbx_select_pos)).isChecked());
    }

    @Test
    public void audioTabListsTheStoresAudioDevice() {
        Activity store = store("Wangfujing Store");
        store.findViewById(R.id.btn_tab_audio_device_detail).performClick();
        cameraRow(store, "Front desk audio").findViewById(R.id.item_setting).performClick();
        Activity audio = next(store);
        // Both rows must be whole on the screen.
        assertTrue(onScreen(audio.findViewById(R.id.uciv_device_wifi)) && onScreen(audio.findViewById(R.id.uciv_device_unused)));
        audio.findViewById(R.id.uciv_device_unused).performClick();
        // The dialog is read at once after the click.
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Unbind this audio device from the store?") != null);
        tapInDialog("OK");
        until(() -> "Device unbound.".equals(ShadowToast.getTextOfLatestToast()));
        store.findViewById(R.id.btn_tab_all_device_detail).performClick();
        cameraRow(store, "BT00002").findViewById(R.id.item_setting).performClick();  // the beacon at the door camera
        Activity beacon = next(store);
        // The class is compared by name.
        assertEquals("com.dramerio.view.activity.DeviceBTBeaconSetActivity", beacon.getClass().getName());
        assertTrue(shown(beacon, "Device settings") != null && shown(beacon, "Audio device settings") == null);
        assertTrue(onScreen(beacon.findViewById(R.id.uciv_device_unused)));
    }

    /** Taps the button of the player's action whose label reads this. */
    private static void tapAction(StorePlayerActivity player, String label) {
        // The image in the label's parent is tapped only once it is enabled.
        until(() -> shown(player, label) != null && ((View) shown(player, label).getParent()).findViewById(R.id.player_v3_action_view_img).isEnabled());
        ((View) shown(player, label).getParent()).findViewById(R.id.player_v3_action_view_img).performClick();
    }

    @Test
    public void snapshotJoinsTheAlbumAndARecordingIsSaved() {
        Activity store = store("Nanjing Road Store");
        cameraRow(store, "Door").findViewById(R.id.item_parent_rl).performClick();
        StorePlayerActivity player = (StorePlayerActivity) next(store);
        until(() -> player.mIsPlaying);
        View preview = player.findViewById(R.id.c4player_vp_video_shotPicLine);
        assertFalse(preview.isShown());  // until a snapshot is taken
        tapAction(player, "Snapshot");
        until(() -> "Snapshot uploaded.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(preview.isShown() && shown(player, "Snapshot from live video") != null);
        // The first .jpg in the screenshot folder is taken; the folder is expected to hold the
        // snapshot just made.
        String shot = com.frame.lib.log.F.getScreenShotFile().list((dir, name) -> name.endsWith(".jpg"))[0];
        AtomicReference<Object> got = new AtomicReference<>();
        CStoreManager.getInstance().requestPicList(1, 20, new IUploadPicCallback<List<IPictureList>>() {
            public void onUploadPicSuccess(List<IPictureList> d) { got.set(d); }
            public void onUploadPicFailed(VolleyEntity e) { got.set(e); }
        });
        // The uploaded picture must be in today's group, found by its URL ending in that file
        // name.
        assertTrue(((List<IPictureList>) await(got)).get(0).getPictureList().stream().anyMatch(p -> p.getUrl().endsWith("/" + shot)));
        tapAction(player, "Record");
        java.io.File videos = com.frame.lib.log.F.getVideoFile(AppMgrUtils.getInstance().getUserID());
        // Exactly one clip is expected in the user's video folder once recording has started.
        until(() -> videos.list().length == 1);  // the clip the SDK writes
        String clip = new java.io.File(videos, videos.list()[0]).getAbsolutePath();
        // this host has no video decoder: the size, length and frame that Android's retriever reads from the clip
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "36");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // Frame time is in microseconds: 1,500,000 is 1.5 s, the middle of the 3000 ms clip.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(clip, 1500000, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        // Three seconds pass on the main looper so the recording timer moves.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // The recorded time must read under ten seconds.
        assertTrue(((TextView) player.findViewById(R.id.c4player_play_recodeTime)).getText().toString().startsWith("00:00:0"));  // the time recorded
        tapAction(player, "Record");
        until(() -> "Recording saved.".equals(ShadowToast.getTextOfLatestToast()));
        // The saved clip must not be empty.
        assertTrue(new java.io.File(clip).length() > 0);
        Activity album = Robolectric.buildActivity(com.dramerio.view.activity.UserPictureActivity.class).setup().get();  // Me, the album's videos: the clip plays
        album.findViewById(R.id.radiobutton_right).performClick();  // Videos
        until(() -> shown(album, "Today") != null);
        android.widget.GridView clips = ((View) shown(album, "Today").getParent()).findViewById(R.id.gv_itemview_picture_grid);  // today's clips
        clips.performItemClick(clips.getChildAt(0), 0, 0);
        Activity clipPlayer = next(album);
        // The clip is taken as playing once the album's video view says so.
        until(() -> ((android.widget.VideoView) clipPlayer.findViewById(R.id.videoView)).isPlaying());
    }
}
