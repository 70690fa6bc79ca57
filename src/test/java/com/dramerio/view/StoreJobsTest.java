package com.dramerio.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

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
import com.dramerio.stubserver.StubServer;
import com.dramerio.view.activity.StorePlayerActivity;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Stores and video (jobs 21-43) through the app's own classes against the stand-in server: the Store tab's
 * list, a store's cameras, the player reaching its playing state through the SDK stand-in, a bad SN refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewApplication.class)
public class StoreJobsTest {

    /** The server's parts this test calls (loaded by name, so named here for the compiler). */
    static final Class<?>[] PARTS = {com.dramerio.stubserver.StartApi.class, com.dramerio.stubserver.StoreApi.class};

    private Context context;

    @Before
    public void logIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        String base = StubServer.start();
        AppInitial.getInstance().onCreate(context, context.getPackageName());
        try (InputStream in = new URL(base + "/auth-service/access/login?account=admin&pwd=0192023a7bbd73250516f069df18b500").openStream()) {
            SharedPreferencesUtils.saveData(context, "currentLogin_token", JsonParser.parseString(new Scanner(in, "UTF-8")
                    .useDelimiter("\\A").next()).getAsJsonObject().getAsJsonObject("data").get("token").getAsString());
        }
    }

    /** Runs the main looper until the condition holds (HttpRequest posts its results there). */
    private static void until(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); ) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    @Test
    public void storeTabListsStoresThenCamerasThenPlays() {
        AtomicReference<Object> got = new AtomicReference<>();
        NameValueUtils nv = new NameValueUtils();
        nv.put("sort", "3");
        StoreManager.getInstance().getStores(nv, new BaseIF<Store>() {
            public void onSuccess(Store s) { got.set(s); }
            public void onFailed(VolleyEntity e) { got.set(e); }
        });
        until(() -> got.get() != null);
        List<String> names = new ArrayList<>();
        for (Store.StoresBean s : ((Store) got.get()).data.items) names.add(s.store);
        assertEquals(4, names.size());
        assertEquals("Nanjing Road Store", names.get(0));

        got.set(null);
        CStoreManager.getInstance().requestStoreCamera("1", new IStoreCameraCallback<List<IStoreCamera>>() {
            public void onStoreCameraSuccess(List<IStoreCamera> d) { got.set(d); }
            public void onStoreCameraFailed(VolleyEntity e) { got.set(e); }
        });
        until(() -> got.get() != null);
        List<IStoreCamera> cams = (List<IStoreCamera>) got.get();
        StoreCameraEntity.StoreCameraChannel door = cams.get(0).getChannel().get(0);
        assertEquals("Door", door.alias);

        IStoreChannel channel = new IStoreChannel();
        channel.setStoreId("1");
        channel.setDeviceAutoId(door.device_auto_id);
        channel.setChannelID(door.channel_id);
        channel.setDeviceType(door.device_type_id);
        channel.setUpLoadRate(door.upload_rate);
        channel.setOnLine(true);
        AtomicReference<Object> functions = new AtomicReference<>();  // the user's functions, as the log-in loads them
        CPermissionManager.getInstance().init(context, "admin");
        CPermissionManager.getInstance().requestUserFunction(new IUserFunctionCallback<String[]>() {
            public void onUserFunctionHTTPSuccess(String[] f) { functions.set(f); }
            public void onUserFunctionHTTPFailed(VolleyEntity e) { functions.set(e); }
        });
        until(() -> functions.get() != null);
        AppStatusManager.getInstance().setAppStatus(1); // as the start screen marks a running app
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        new StorePlayerBuilder(list).putPlayType(1).putExchangeCameraStatus(true).putPlayKey(channel).builder();
        until(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
        Intent start = Shadows.shadowOf(list).getNextStartedActivity();
        StorePlayerActivity player = Robolectric.buildActivity(StorePlayerActivity.class, start).setup().get();
        until(() -> player.mIsPlaying);
    }

    @Test
    public void badSerialNumberIsRefusedWithTheServersMessage() {
        AtomicReference<VolleyEntity> failed = new AtomicReference<>();
        CStoreManager.getInstance().requestDeviceVaild("NOSUCHSN", "1", new IStoreDeviceCallback<Void>() {
            public void onStoreDeviceSuccess(Void v) { failed.set(new VolleyEntity("0", "accepted")); }
            public void onStoreDeviceFailed(VolleyEntity e) { failed.set(e); }
        });
        until(() -> failed.get() != null);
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
        assertTrue(String.valueOf(got.get()), ((List<?>) got.get()).isEmpty());
    }

    @Test
    public void albumListsSnapshotsByDayThenDeletesOne() {
        AtomicReference<Object> got = new AtomicReference<>();
        IUploadPicCallback<List<IPictureList>> list = new IUploadPicCallback<List<IPictureList>>() {
            public void onUploadPicSuccess(List<IPictureList> d) { got.set(d); }
            public void onUploadPicFailed(VolleyEntity e) { got.set(e); }
        };
        CStoreManager.getInstance().requestPicList(1, 20, list);
        until(() -> got.get() != null);
        List<IPictureList> days = (List<IPictureList>) got.get();
        assertEquals("2026-06-02", days.get(0).getPictureTime());
        assertEquals(2, days.get(0).getPictureList().size());
        got.set(null);
        CStoreManager.getInstance().requestPictureDelete("501,502", new IStoreDefaultCallback<Void>() {
            public void onStoreDefaultSuccess(Void v) { got.set("deleted"); }
            public void onStoreDefaultFailed(VolleyEntity e) { got.set(e); }
        });
        until(() -> "deleted".equals(got.get()));
        got.set(null);
        CStoreManager.getInstance().requestPicList(1, 20, list);
        until(() -> got.get() != null);
        assertEquals("2026-06-01", ((List<IPictureList>) got.get()).get(0).getPictureTime());
        assertEquals(1, ((List<IPictureList>) got.get()).size());
    }
}
