package com.dramerio.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import android.view.View;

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
 * Stores and video (jobs 21-43) through the app's own classes against the stand-in server: the Store tab's
 * list and metrics, the store survey, favourites, a store's cameras, the player reaching its playing state through
 * the SDK stand-in with its cloud timeline, four cameras, PTZ presets, sharing, recently watched, a bad SN refused,
 * device settings, NVR channels, SD card plan, POS tills, the album, audio devices and beacons, GB28181 cameras.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewApplication.class)
public class StoreJobsTest {

    private Context context;

    @Before
    public void logIn() {
        context = RuntimeEnvironment.getApplication();
        String base = Await.server();
        AppInitial.getInstance().onCreate(context, context.getPackageName());
        SharedPreferencesUtils.saveData(context, "currentLogin_token", Await.token(base, "admin", "0192023a7bbd73250516f069df18b500"));
    }

    /** Opens the Door camera of store 1 as the store list does (user functions loaded, StorePlayerBuilder) and waits for playing. */
    private ActivityController<StorePlayerActivity> playDoor() {
        AtomicReference<Object> got = new AtomicReference<>();
        CStoreManager.getInstance().requestStoreCamera("1", new IStoreCameraCallback<List<IStoreCamera>>() {
            public void onStoreCameraSuccess(List<IStoreCamera> d) { got.set(d); }
            public void onStoreCameraFailed(VolleyEntity e) { got.set(e); }
        });
        until(() -> got.get() != null);
        IStoreCamera camera = ((List<IStoreCamera>) got.get()).get(0);
        StoreCameraEntity.StoreCameraChannel door = camera.getChannel().get(0);
        assertEquals("Door", door.alias);
        IStoreChannel channel = new IStoreChannel();  // as StoreDetailNewActivity fills it
        channel.setStoreId("1");
        channel.setDeviceSN(camera.getDeviceSN());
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
        ActivityController<StorePlayerActivity> player = Robolectric.buildActivity(StorePlayerActivity.class,
                Shadows.shadowOf(list).getNextStartedActivity()).setup();
        until(() -> player.get().mIsPlaying);
        return player;
    }

    /** Keeps the events the EventBus-reporting managers post (public, so EventBus may call it). */
    public static class Events {
        public final List<Object> got = new ArrayList<>();
        public void onEventMainThread(Object e) { got.add(e); }
        <T> T first(Class<T> type) { for (Object e : got) if (e.getClass() == type) return type.cast(e); return null; }
    }

    @Test
    public void storeTabShowsAMetricPerLayerAndStore() {
        AtomicReference<Object> got = new AtomicReference<>();
        StoreManager.getInstance().getLayers(new NameValueUtils(), into(got));
        until(() -> got.get() != null);
        StoreLayer top = (StoreLayer) got.get();
        assertEquals("East China", top.data.layers.get(0).group_name);
        assertEquals("Tianhe Store", top.data.stores.get(0).group_name);  // the one store in no layer
        got.set(null);
        NameValueUtils nv = new NameValueUtils();
        nv.put("start_date", "2026-12-01");
        nv.put("end_date", "2026-12-03");
        nv.put("type", "102001");
        nv.put("group_ids", top.data.layers.get(0).group_id + "," + top.data.stores.get(0).group_id);
        StoreManager.getInstance().getLayersData(nv, into(got));
        until(() -> got.get() != null);
        StoreLayerData data = (StoreLayerData) got.get();
        assertEquals(673 + 721, data.data.layers.get(0).value, 0.01);  // Nanjing Road + Xujiahui visitors
        assertEquals(0, data.data.stores.get(0).value, 0.01);
    }

    @Test
    public void storeSurveyDrawsItsSeriesAndRank() {
        AtomicReference<Object> got = new AtomicReference<>();
        NameValueUtils nv = new NameValueUtils();
        nv.put("store_ids", "1");
        nv.put("start_date", "2019-01-01");
        nv.put("end_date", "2026-12-02");
        nv.put("types", "102001");
        HomePageManager.getInstance().requestStatisticDailySummary(nv, into(got));
        until(() -> got.get() != null);
        DailySummaryEntity.DailySummaryDataItem traffic = ((DailySummaryEntity) got.get()).data.items.get(0);
        assertEquals(2, traffic.items.size());
        assertEquals("228", traffic.items.get(1).value);
        new StoreDataParse().parseDailyData(((DailySummaryEntity) got.get()).data);  // as StoreDataSurveyFragment charts it
        got.set(null);
        HomePageManager.getInstance().requestStatisticWeeklySummary(nv, into(got));  // the week tab
        WeeklySummaryEntity.WeeklySummaryItem week = ((WeeklySummaryEntity) await(got)).data.items.get(0).items.get(0);
        assertEquals("2026/49/443", week.year + "/" + week.week + "/" + week.value);  // 1 and 2 December
        new StoreDataParse().parseWeeklyData(context, ((WeeklySummaryEntity) got.get()).data);
        NameValueUtils rank = new NameValueUtils();  // as requestStoreRankItem asks for one type
        rank.put("store_id", "1");
        rank.put("start_date", "2026-12-01");
        rank.put("end_date", "2026-12-03");
        rank.put("sort_type", "102001");
        got.set(null);
        HomePageManager.getInstance().requestStaticsStoreRank(rank, into(got));
        StaticsStoreRank.StoreRankDataItem place = ((StaticsStoreRank) await(got)).data;
        assertEquals("673 2 0.50", place.value + " " + place.top + " " + place.exceed);  // behind Xujiahui, ahead of the two stores without counts
    }

    @Test
    public void favouriteThenUnfavouriteAStore() {
        AtomicReference<Object> got = new AtomicReference<>();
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
        assertEquals(List.of("2", "1"), got.get());
        got.set(null);
        CStoreManager.getInstance().requestStoreCollectToDEL("2", state);
        until(() -> "removed 2".equals(got.get()));
        got.set(null);
        CStoreManager.getInstance().requestStoreCollect(list);
        until(() -> got.get() != null);
        assertEquals(List.of("1"), got.get());
    }

    @Test
    public void recordedVideoTimelineShowsTheCloudRecordings() {
        StorePlayerActivity player = playDoor().get();
        until(() -> !player.cloudArray.isEmpty());
        assertEquals(0, player.cloudArray.size() % 2);  // start, end pairs in ms of the day
        assertTrue(player.cloudArray.get(0) >= 0 && player.cloudArray.get(1) > player.cloudArray.get(0));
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
        CStoreManager.getInstance().requestStoreChannel("1,3", new IStoreChannelCallback<List<IStoreChannel>>() {
            public void onStoreChannelSuccess(List<IStoreChannel> d) { chs.set(d); }
            public void onStoreChannelFailed(VolleyEntity e) { chs.set(e); }
        });
        until(() -> chs.get() != null);
        assertEquals(3, ((List<?>) chs.get()).size());  // store 1's two channels and store 3's one
        CPermissionManager.getInstance().init(context, "admin");
        AppStatusManager.getInstance().setAppStatus(1);
        Intent intent = new Intent(context, PlayerFourActivity.class).putExtra("store_id", "1").putExtra("play_type", 1);
        PlayerFourActivity four = Robolectric.buildActivity(PlayerFourActivity.class, intent).setup().get();
        until(() -> four.findViewById(R.id.play_view_2) != null);
        for (int id : new int[]{R.id.play_view_1, R.id.play_view_2}) {
            PlayView cell = four.findViewById(id);
            until(() -> cell.mPlayerLoading.getVisibility() == View.GONE && cell.mImgSnap.getVisibility() == View.GONE);  // state 502
        }
        assertEquals(View.INVISIBLE, ((PlayView) four.findViewById(R.id.play_view_3)).getVisibility());  // store 1 has two cameras
    }

    @Test
    public void ptzPresetsSetTurnAndDelete() {
        AtomicReference<Object> got = new AtomicReference<>();
        CStoreManager.getInstance().requestDeviceFunction("11", "0", into(got));
        until(() -> got.get() != null);
        assertTrue(((DeviceFunctionEntity) got.get()).getData().getModelinfo().getDevice_function().contains("10"));
        NameValueUtils nv = new NameValueUtils();
        nv.put("device_auto_id", "11");
        nv.put("channel_id", "1");
        nv.put("dot_id", "2");
        nv.put("dot_name", "Cashier");
        for (int step = 0; step < 2; step++) {
            got.set(null);
            if (step == 0) BaseManager.getInstance().requestSetPreset(nv, into(got)); else BaseManager.getInstance().requestMoveToPreset(nv, into(got));
            until(() -> got.get() != null);
            assertEquals("0", ((BaseEntity) got.get()).getCode());
        }
        got.set(null);
        BaseManager.getInstance().requestPresetList(nv, into(got));
        until(() -> got.get() != null);
        List<PresetEntity.Obj> set = PlayerPTZFragment.parsePreset((PresetEntity) got.get(), PresetEntity.Set);
        assertEquals("Entrance", set.get(0).name);
        assertEquals("Cashier", set.get(1).name);
        Events events = new Events();  // a move right (type 4, as StorePlayerActivity.sendPTZ maps it) names who controls the camera
        EventBus.getDefault().register(events);
        nv.put("type", 4);
        BaseManager.getInstance().requestStartPTZ(nv);
        until(() -> events.first(PTZEntity.class) != null);
        assertEquals("100", events.first(PTZEntity.class).getData().getUser_id());
        EventBus.getDefault().unregister(events);
        got.set(null);
        BaseManager.getInstance().requestDelPreset(nv, into(got));
        until(() -> got.get() != null);
        got.set(null);
        BaseManager.getInstance().requestMoveToPreset(nv, into(got));  // a deleted preset can't be turned to
        until(() -> got.get() != null);
        assertTrue(got.get() instanceof VolleyEntity);
    }

    @Test
    public void shareLiveVideoOpensTheShareSheet() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerShareVideoPopupWindow share = new PlayerShareVideoPopupWindow(screen);
        share.setDevice_auto_id("11");
        share.setChannel_id("1");
        share.setAlias("Door");
        share.showPopupWindow(400);
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        until(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing());
    }

    @Test
    public void recentlyWatchedListsTheCameraLastPlayed() {
        ActivityController<StorePlayerActivity> player = playDoor();
        player.get().onBackPressed();  // leaving keeps the last frame as the channel's history
        AtomicReference<List<IStoreHistory>> got = new AtomicReference<>();
        until(() -> {
            CStoreManager.getInstance().queryStoreHistry(got::set);
            return got.get() != null && !got.get().isEmpty();
        });
        assertEquals("11", got.get().get(0).getDeviceAutoID());
        assertEquals("1", got.get().get(0).getChannelID());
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
        CStoreManager.getInstance().requestDeviceBind("32", "31", "1", done);  // camera 32 into channel 1 of NVR 31
        until(() -> got.get() != null);
        assertEquals("done", got.get());
        got.set(null);
        CStoreManager.getInstance().requestDeviceNVRList("31", nvr);
        until(() -> got.get() != null);
        INvrChannelItem ch1 = ((INvrChannelList) got.get()).getChannelList().get(0);  // channels count from 1
        assertTrue(ch1.isBind());
        assertEquals("SN00042", ch1.getSn());
        got.set(null);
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
        nv.put("period_list", "[{\"start\":\"0\",\"end\":\"43200\",\"week\":2}]");
        TFCardManager.getInstance().devicePlanPeriodSet(nv, into(got));
        until(() -> got.get() != null);
        assertEquals("0", ((BaseEntity) got.get()).getCode());
        got.set(null);
        TFCardManager.getInstance().devicePlanGet(nv, into(got));
        until(() -> got.get() != null);
        DevicePlanGetEntity.DevicePlanData plan = ((DevicePlanGetEntity) got.get()).data;
        assertEquals(2, plan.get_storage_plan_req.period_list.get(0).week);
        assertEquals("64", plan.query_device_tfcard_info_req.total_vol);
    }

    @Test
    public void posTillIsBoundToACamera() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        NameValueUtils bind = new NameValueUtils();
        bind.put("store_id", "1");
        bind.put("camera_device_id", "11");
        bind.put("channel_id", "1");
        bind.put("pos_device_id", "pos2");
        PosManager.getInstance().requestPosBind(bind);
        until(() -> events.first(BaseEntity.class) != null);
        assertEquals("0", events.first(BaseEntity.class).getCode());
        PosManager.getInstance().requestPosQueryOverlayBindList(ParamsAssemble.getInstance().paramsPosQueryBindMachine(AppMgrUtils.getInstance().getToken(), "1"));
        until(() -> events.first(PosOverlayBindEntity.class) != null);
        List<String> tills = new ArrayList<>();
        for (PosOverlayBindEntity.Bindings b : events.first(PosOverlayBindEntity.class).data.get(0).bindings) {
            if (b.camera_device_id.equals("11") && b.channel_id.equals("1")) tills.add(b.pos_device_id);
        }
        assertEquals(List.of("pos1", "pos2"), tills);
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void talkThroughTheCamera() {
        StorePlayerActivity player = playDoor().get();
        until(() -> player.mAudioPermission);  // the user's talk function, as the player asks for it
        player.mLastSpeakDownCalendar.add(java.util.Calendar.SECOND, -2);  // presses closer than 1 s are refused
        player.clickSpeakDown();
        assertTrue(player.mIsSpeakStart);  // recording through the SDK stand-in
        player.clickSpeakUp();
        assertFalse(player.mIsSpeakStart);
    }

    @Test
    public void firmwareUpdateIsOfferedThenApplied() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        NameValueUtils nv = new NameValueUtils();
        nv.put("device_auto_id", "11");
        TFCardManager.getInstance().check_xd_update(nv);
        until(() -> events.first(CheckUpEntity.class) != null);
        CheckUpEntity.upInfo up = events.first(CheckUpEntity.class).data;
        assertEquals(1, up.needUpdate);
        nv.put("algorithm", up.algorithm);  // as DeviceSettingsActivity.up() sends it
        nv.put("file_hash", up.file_hash);
        nv.put("file_size", up.file_size);
        nv.put("file_url", up.file_url);
        nv.put("update_version", up.updateVersion);
        nv.put("current_version", up.currentVersion);
        TFCardManager.getInstance().xd_update(nv);
        until(() -> events.got.contains("0"));
        TFCardManager.getInstance().check_xd_update_status(nv);
        until(() -> events.first(CheckUpStatusEntity.class) != null);
        assertEquals(0, events.first(CheckUpStatusEntity.class).data.status);
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void cloudStoragePageOpensForTheDevice() {
        AppStatusManager.getInstance().setAppStatus(1);
        Intent intent = new Intent(context, DeviceCloudStorageActivity.class).putExtra("store_id", "1").putExtra("device_id", "11")
                .putExtra("device_sn", "SN00011").putExtra("device_name", "Camera 11").putExtra("channel_id", "1");
        DeviceCloudStorageActivity page = Robolectric.buildActivity(DeviceCloudStorageActivity.class, intent).setup().get();
        String url = Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://ms.cloudvendor.example/#/cloud/storage/android/")
                && url.endsWith("/t@" + AppMgrUtils.getInstance().getToken() + "/d@Camera+11/11"));
    }

    @Test
    public void audioDeviceIsBoundNamedAndUnbound() {
        AtomicReference<Object> got = new AtomicReference<>();
        NameValueUtils nv = new NameValueUtils();
        nv.put("sn", "AU00001");
        nv.put("store_id", "1");
        HuitingManager.getInstance().AudioBindStore(nv, into(got));  // as DeviceEnterNetJoinFragment binds it
        until(() -> got.get() != null);
        got.set(null);
        nv.put("alias", "Cashier audio");
        HuitingManager.getInstance().AudioAlias(nv, into(got));
        until(() -> got.get() != null);
        NameValueUtils list = new NameValueUtils();
        list.put("store_id", "1");
        list.put("page_size", 100);
        got.set(null);
        HuitingManager.getInstance().GetAudioDeviceList(list, into(got));
        until(() -> got.get() != null);
        assertEquals("Cashier audio", ((AudioDeviceListEntity) got.get()).data.list.get(0).alias);
        got.set(null);
        HuitingManager.getInstance().AudioUnbindStore(nv, into(got));
        until(() -> got.get() != null);
        got.set(null);
        HuitingManager.getInstance().GetAudioDeviceList(list, into(got));
        until(() -> got.get() != null);
        assertEquals("0", ((AudioDeviceListEntity) got.get()).data.total);
    }

    @Test
    public void bluetoothBeaconIsBoundToACameraThenUnbound() {
        AtomicReference<Object> got = new AtomicReference<>();
        NameValueUtils nv = new NameValueUtils();
        nv.put("sn", "BT00001");
        nv.put("store_id", "1");
        HuitingManager.getInstance().bluetoothBindStore(nv, into(got));  // as DeviceEnterInputSNFagment adds a type 8 device
        assertEquals("0", ((BaseEntity) await(got)).getCode());
        NameValueUtils cam = new NameValueUtils();  // as DeviceEnterBindCameraFragment binds the chosen camera channel
        cam.put("sn", "BT00001");
        cam.put("bind_sn", "SN00011");
        cam.put("channel_id", "2");
        got.set(null);
        HuitingManager.getInstance().bluetoothBindVideo(cam, into(got));
        assertEquals("0", ((BaseEntity) await(got)).getCode());
        got.set(null);
        HuitingManager.getInstance().GetAudioVideoBTList(nv, into(got));  // the store's video list marks that camera
        AudioVideoBTEntity.AudioVideoBTItem marked = ((AudioVideoBTEntity) await(got)).data.get(0);
        assertEquals("SN00011/2", marked.device_id + "/" + marked.channel_id);
        got.set(null);
        HuitingManager.getInstance().bluetoothUnbindVideo(cam, into(got));  // DeviceBTBeaconSetActivity's unbind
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
        until(() -> cell.mPlayerLoading.getVisibility() == View.GONE && cell.mImgSnap.getVisibility() == View.GONE);
    }

    @Test
    public void gb28181CameraShowsItsRecordingsPlaysThemBackAndTurns() {
        AtomicReference<Object> got = new AtomicReference<>();
        long now = System.currentTimeMillis() / 1000;
        NameValueUtils nv = new NameValueUtils();  // as StorePlayerActivity asks for a GB28181 camera's recordings, then plays them
        nv.put("sn", "GB00033");
        nv.put("channel_id", "1");
        nv.put("start_time", String.valueOf(now - 3600));
        nv.put("end_time", String.valueOf(now));
        BaseManager.getInstance().requestGb28181_bitmap_query(nv, into(got));
        assertTrue(((Gb28181BitmapQueryEntity) await(got)).data.list.get(0).b.matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d"));
        nv.put("client_id", "100");
        got.set(null);
        BaseManager.getInstance().requestGb28181_play_back(nv, into(got));
        assertTrue(((Gb28181PlayVideoEntity) await(got)).data.url.startsWith("rtmp://"));
        nv.put("direction", 2);  // requestPTZStart: directions 0-4 turn, 5 and 6 zoom
        nv.put("speed", 5);
        got.set(null);
        BaseManager.getInstance().requestGb28181_direction_ctl(nv, into(got));
        assertEquals("100", ((Gb28181PtzCommonEntity) await(got)).data.user_id);
        NameValueUtils store = new NameValueUtils();
        store.put("store_id", "4");
        got.set(null);
        BaseManager.getInstance().requestGb28181_loss_rate_get(store, into(got));  // polled while a UDP stream plays
        assertEquals(1, ((Gb28181LossRateEntity) await(got)).data.is_warn);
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
        nv.put("attachs", new com.google.gson.Gson().toJson(marks));
        BaseManager.getInstance().mark_upload(nv);
        until(() -> events.first(MarkEntity.class) != null);
        assertEquals("200", events.first(MarkEntity.class).code);
        EventBus.getDefault().unregister(events);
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

        playDoor();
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
