package com.dramerio.model.passengeranalyzer;

import android.content.Context;

import com.dramerio.bulter.application.NewApplication;
import com.dramerio.model.AppInitial;
import com.dramerio.model.hotzoneanalysis.http.entity.BackImageEntity;
import com.dramerio.model.hotzoneanalysis.http.entity.HotDeviceListEntity;
import com.dramerio.model.hotzoneanalysis.http.entity.HotMapEntity;
import com.dramerio.model.hotzoneanalysis.http.entity.HotStoresEntity;
import com.dramerio.model.hotzoneanalysis.http.entity.HotZoneEntity;
import com.dramerio.model.hotzoneanalysis.http.entity.PeopleCountEntity;
import com.dramerio.model.hotzoneanalysis.model.CHotAnalysisManager;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerHourEntity;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerReq;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerStatisticsEntity;
import com.dramerio.model.passengeranalyzer.http.entity.PosCommitEntity;
import com.dramerio.model.passengeranalyzer.http.entity.PosListEntity;
import com.dramerio.model.passengeranalyzer.http.entity.PosListInfo;
import com.dramerio.model.passengeranalyzer.http.entity.klcx.KeliuStoreCompareEntity;
import com.dramerio.model.passengeranalyzer.http.entity.klcx.KeliuStoreTimeHourEntity;
import com.dramerio.model.passengeranalyzer.model.AnalyzeManager;
import com.dramerio.model.passengeranalyzer.view.PassengerAnalyzeFindView;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.TradeEnterEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.TradeListsEntity;
import com.dramerio.model.thridpart.http.manager.datawarn.DataWarnManager;
import com.dramerio.model.thridpart.http.manager.datawarn.entity.WarnItemDetailEntity;
import com.dramerio.model.thridpart.http.manager.datawarn.entity.WarnMainEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.PosManager;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayCountEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayGraphEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTradeByNumEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuFestivalEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuSortEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuStatisticsAllDateEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuStatisticsAllStoreEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuWeatherEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.PosModifyEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.passenger.PassengerManager;
import com.dramerio.model.thridpart.http.manager.scanoverlay.ScanManager;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.Plate;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.PlateResponse;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayGood;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanInfo;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayGoodDetailResponse;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayGoodListResponse;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayNumByDayResponse;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayNumByStoreResponse;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.StoreScanOverlay;
import com.dramerio.model.thridpart.http.manager.traffic.TrafficManager;
import com.dramerio.model.thridpart.http.manager.traffic.entity.MemberBqBean;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficDeviceDetailResponse;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficDistributionResponse;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficRankingResponse;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficRequestBean;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficStoreDetailResponse;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficTotalResponse;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficTrendResponse;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficTagResponse;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.traffic.http.entity.PassengerStoreEntity;
import com.dramerio.model.traffic.model.CPassengerManager;
import com.dramerio.model.traffic.model.interf.IPassengerStoreListCallback;
import com.dramerio.stubserver.StubServer;
import com.dramerio.test.Await;
import com.dramerio.test.Screen;
import com.dramerio.bulter.R;
import com.dramerio.model.passengeranalyzer.activity.AnalyzerMainActivity;
import com.dramerio.model.passengeranalyzer.activity.PassengerAnalyzerComparisonOptionsActivity;
import com.dramerio.model.util.AppStatusManager;
import com.dramerio.model.thridpart.module.IModuleView;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.dramerio.model.traffic.fragment.PlateFragment;
import android.widget.EditText;
import android.view.inputmethod.EditorInfo;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.traffic.activity.TrafficStatisticsActivity;
import com.dramerio.model.posoverlay.activity.PosOverlayMainActivity;
import com.dramerio.model.posoverlay.view.PosOverlayFindView;
import com.dramerio.view.activity.StorePlayerActivity;
import com.dramerio.model.scanoverlay.CModuleScanOverlay;
import com.dramerio.model.scanoverlay.activity.ScanOverlayMainActivity;
import com.dramerio.model.scanoverlay.activity.SearchGoodActivity;
import com.dramerio.model.scanoverlay.activity.CaptureActivity;
import com.dramerio.model.scanoverlay.activity.InputActivity;
import org.robolectric.shadows.ShadowToast;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import static com.dramerio.test.Await.await;
import static com.dramerio.test.Screen.open;
import static com.dramerio.test.Screen.shown;
import static com.dramerio.test.Await.into;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Analysis jobs through the app's own classes against the stand-in server: passenger-flow overview with weather and
 * festivals (100), the custom query (101), two stores compared (102), the store ranking (103), daily POS figures (104),
 * vehicle flow, ranking and detail (105), licence plates and tags (106), the heat map and people per zone (107), the POS
 * overlay dashboard (108), scan-overlay goods, records and statistics (109), data warnings (115), and the failures these rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewApplication.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the compare radar and bars drawn; one mode for the class, as the player's native library loads once
public class AnalysisJobsTest {

    private Context context;

    @BeforeClass
    public static void beforeNoon() {
        com.dramerio.test.Await.beforeNoon();  // the day's seeded moments meet the clock before noon
    }

    @Before
    public void logIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        String base = StubServer.start();
        AppInitial.getInstance().onCreate(context, context.getPackageName());
        String token;
        token = com.dramerio.test.Await.token(base, "admin", "0192023a7bbd73250516f069df18b500");
        SharedPreferencesUtils.saveData(context, "currentLogin_token", token);
        new CModulePassengerAnalyze().init(context, "admin", token);
        CPassengerManager.getInstance().setUserToken(token);
        CHotAnalysisManager.getInstance().setUserToken(token);
        this.token = token;
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL); // as the launch path leaves it
        Await.router(RuntimeEnvironment.getApplication());
    }

    private String token;

    /** From its tile, as opened from Discover after the home's load: the overview waits for the stores' counters. */
    private AnalyzerMainActivity analyzer() {
        Screen.home("admin", "100", token);
        ((IModuleView) new CModulePassengerAnalyze().getModuleView(context)).onModuleClick(null, true);
        AnalyzerMainActivity a = open(AnalyzerMainActivity.class);
        Await.until(() -> shown(Screen.laidOut(a).findViewById(R.id.analyzerFrag1)).contains("|1394|")); // the week's entries of counters 11 and 12
        return a;
    }

    /** The screen the Discover tiles sit on. */
    private static Activity discover() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Vehicle traffic from its tile, loaded: its stores' traffic shown. */
    private TrafficStatisticsActivity trafficPage() {
        Screen.home("admin", "100", token);
        ActivityRoute.getInstance().jumpToTrafficStatisticsActivity(context, 1);
        TrafficStatisticsActivity a = open(TrafficStatisticsActivity.class);
        Await.until(() -> shown(Screen.laidOut(a)).contains("|Wangfujing Store|"));
        return a;
    }

    /** The traffic statistics' plates page, its newest plate B67890 listed first. */
    private TrafficStatisticsActivity platesPage() {
        TrafficStatisticsActivity a = trafficPage();  // loaded: its stores came and turned its first tab on
        a.findViewById(R.id.rb_census).performClick();
        Await.until(() -> shown(plates(a)).startsWith("B67890|"));
        return a;
    }

    /** From its tile: on the plates page the newest plate's tags are opened, a tag is ticked and saved, and the plate then shows it. */
    @Test
    public void plateTagTickedIsSaved() {
        TrafficStatisticsActivity a = platesPage();
        assertTrue(Screen.onScreen(a, "All records"));  // the data button names what it lists before any choice
        Screen.tap(plates(a), a.getString(R.string.comm_thirdpart_str_61)); // B67890's tags, none yet
        Intent asked = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        com.dramerio.model.traffic.activity.LabelManageActivity tags = open(com.dramerio.model.traffic.activity.LabelManageActivity.class);
        Await.until(() -> shown(Screen.laidOut(tags).findViewById(R.id.all_tag_layout)).startsWith("VIP|Staff|"));
        Screen.tap(tags.findViewById(R.id.all_tag_layout), "Staff");
        tags.findViewById(R.id.tv_viewstub_titlebar_right1).performClick();
        Await.until(tags::isFinishing);
        Shadows.shadowOf(a).receiveResult(asked, Shadows.shadowOf(tags).getResultCode(), null);
        Await.until(() -> shown(plates(a)).startsWith("B67890|Wangfujing Store|Camera 13|") && shown(plates(a)).contains("|Staff|D11111|"));
        assertTrue(shown(plates(a)).startsWith("B67890|Wangfujing Store|Camera 13|Arrived|" + day(-1) + " 18:40:00|Left|" + day(-1) + " 19:00:00|")); // in, and out after its 20-minute stay
        played(((android.view.ViewGroup) plates(a)).getChildAt(0).findViewById(R.id.iv_img)); // its photo plays its clip

        Screen.tap(a.getWindow().getDecorView(), "All records"); // the data button, then Without repeats: each of the five plates once, at its latest record
        Screen.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Without repeats");
        Await.until(() -> ((android.view.ViewGroup) plates(a)).getChildCount() == 5);
        assertTrue(shown(plates(a)).contains("|A12345|Wangfujing Store|Camera 13|Arrived|" + day(-1) + " 10:05:00|"));
        assertTrue(Screen.onScreen(a, "Without repeats"));
    }

    /** A tag name added from another phone after the tags were listed, typed as new: the server's "exists" answer ticks that tag. */
    @Test
    public void plateTagAddedElsewhereIsTicked() {
        TrafficStatisticsActivity a = platesPage();
        Screen.tap(plates(a), a.getString(R.string.comm_thirdpart_str_61));
        com.dramerio.model.traffic.activity.LabelManageActivity tags = open(com.dramerio.model.traffic.activity.LabelManageActivity.class);
        Await.until(() -> shown(Screen.laidOut(tags).findViewById(R.id.all_tag_layout)).startsWith("VIP|Staff|"));
        NameValueUtils add = new NameValueUtils();
        add.put("tag_name", "Evening");
        AtomicReference<Object> elsewhere = new AtomicReference<>();
        TrafficManager.getInstance().requestTagAdd(add, into(elsewhere));
        assertFalse(await(elsewhere) instanceof VolleyEntity);
        EditText name = tags.findViewById(R.id.input_label);
        name.setText("Evening");
        ShadowToast.reset();
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Await.until(() -> ShadowToast.getLatestToast() != null || name.length() == 0 && shown(Screen.laidOut(tags).findViewById(R.id.tag_layout)).contains("Evening"));
        assertEquals(null, ShadowToast.getTextOfLatestToast()); // ticked as the plate's tag, with no failure message
    }

    /** Taps a record's play view: the camera's clip opens, with no message; the player's intent. */
    private static Intent played(View play) {
        ShadowToast.reset();
        play.performClick();
        Await.until(() -> {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the player's builder looks again every 300 ms until the store's channels come
            return Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null;
        });
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        Intent player = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StorePlayerActivity.class.getName(), player.getComponent().getClassName());
        return player;
    }

    /** The plates page's list, laid out. */
    private static View plates(TrafficStatisticsActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof PlateFragment) return Screen.laidOut(a) == null ? null : f.getView().findViewById(R.id.rv_list);
        }
        return null;
    }

    /** From its tile: yesterday's latest trade names its store and till, and its replay opens the till's camera. */
    @Test
    public void posTradeOfYesterdayIsReplayed() {
        Screen.home("admin", "100", token);
        new PosOverlayFindView(discover()).onModuleClick(null, true);
        PosOverlayMainActivity a = open(PosOverlayMainActivity.class);
        android.widget.ListView trades = a.findViewById(R.id.posoverlay_stores_list_moreorders);
        Await.until(() -> shown(Screen.laidOut(a).findViewById(R.id.posoverlay_stores_list_moreorders)).contains("|Nanjing Road Store - Front till|"));
        int[] at = new int[2];
        trades.getLocationInWindow(at);
        assertTrue(at[1] < 1500); // on the screen, under the chart, with room for its rows
        assertTrue(shown(a.findViewById(R.id.posoverlay_main_fbar_num)).startsWith("Transactions|6|"));
        assertTrue(shown(a.findViewById(R.id.posoverlay_main_fbar_store)).startsWith("Stores with transactions|2|"));
        assertTrue(shown(a.findViewById(R.id.posoverlay_main_fbar_store_zero)).startsWith("Stores without transactions|"));
        assertEquals("Total transactions|6|200.00%|", shown((View) a.findViewById(R.id.posoverlay_main_txt_num).getParent())); // against the day before's 2
        played(trades.getChildAt(0).findViewById(R.id.posoverlay_item_lv_order_play));

        a.findViewById(R.id.posoverlay_main_txt_date).performClick(); // a day with no trades: neither its trades nor the day before's are listed
        Intent asked = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        com.dramerio.model.posoverlay.activity.PosOverlaySelectorDateActivity pick = open(com.dramerio.model.posoverlay.activity.PosOverlaySelectorDateActivity.class);
        LocalDate quiet = LocalDate.now().minusDays(5);
        pick.onSelectedDayChange(pick.findViewById(R.id.posoverlay_selector_calendar), quiet.getYear(), quiet.getMonthValue() - 1, quiet.getDayOfMonth());
        Shadows.shadowOf(a).receiveResult(asked, Shadows.shadowOf(pick).getResultCode(), Shadows.shadowOf(pick).getResultIntent());
        Await.until(() -> shown(Screen.laidOut(a)).contains("|Transactions|0|") && !shown(a.getWindow().getDecorView()).contains("Front till"));
    }

    /** The goods-scan home, opened from its Discover tile, with the user's stores chosen. */
    private ScanOverlayMainActivity scanOverlayHome() {
        Screen.home("admin", "100", token);
        ((IModuleView) new CModuleScanOverlay().getModuleView(discover())).onModuleClick(null, true);
        ScanOverlayMainActivity a = open(ScanOverlayMainActivity.class);
        Await.until(() -> shown(a.findViewById(R.id.scanoverlay_main_store)).startsWith("Nanjing Road Store")); // the user's stores, chosen
        return a;
    }

    /** From its tile: goods searched by a code never added say so, and a code typed that is added already says that. */
    @Test
    public void goodsNotAddedAndAddedAgainAreTold() {
        ScanOverlayMainActivity a = scanOverlayHome();
        a.findViewById(R.id.scanoverlay_main_search).performClick();
        SearchGoodActivity search = open(SearchGoodActivity.class);
        EditText code = search.findViewById(R.id.et_good_id);
        code.setText("6900000000999");
        ShadowToast.reset();
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(search.getString(R.string.scanoverlay_http_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        a.findViewById(R.id.scanoverlay_main_scan).performClick();
        CaptureActivity scan = open(CaptureActivity.class);
        scan.findViewById(R.id.ll_input).performClick();
        InputActivity input = open(InputActivity.class);
        ((EditText) input.findViewById(R.id.et_good_id)).setText("6901234567892"); // on the overlay of store 1 already
        ShadowToast.reset();
        input.findViewById(R.id.iv_submit).performClick();
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(input.getString(R.string.scanoverlay_capture_tip_2), ShadowToast.getTextOfLatestToast());

        ((EditText) input.findViewById(R.id.et_good_id)).setText("6900000000017"); // a known barcode not yet added: its result, each value named
        input.findViewById(R.id.iv_submit).performClick();
        Await.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        com.dramerio.model.scanoverlay.activity.ScanResultActivity result = open(com.dramerio.model.scanoverlay.activity.ScanResultActivity.class);
        assertTrue(shown(result.getWindow().getDecorView()).contains("|Store|Nanjing Road Store|"));
        assertTrue(shown(result.getWindow().getDecorView()).contains("|Product code|6900000000017|Product name|Unnamed product|Tread pattern|HT02|Size|225/45R17|"));
        assertNotNull(((android.widget.ImageView) result.findViewById(R.id.img_add)).getDrawable()); // the photo's add button
    }

    /** On a scanned good's result, a gallery picture that cannot be read takes the loading away and says it was not saved. */
    @Test
    public void unreadableGalleryPictureOnScanResultIsTold() {
        ScanOverlayMainActivity a = scanOverlayHome();
        a.findViewById(R.id.scanoverlay_main_scan).performClick();
        CaptureActivity scan = open(CaptureActivity.class);
        scan.findViewById(R.id.ll_input).performClick();
        InputActivity input = open(InputActivity.class);
        ((EditText) input.findViewById(R.id.et_good_id)).setText("6900000000017"); // a known barcode not yet added
        input.findViewById(R.id.iv_submit).performClick();
        Await.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        com.dramerio.model.scanoverlay.activity.ScanResultActivity result = open(com.dramerio.model.scanoverlay.activity.ScanResultActivity.class);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        result.findViewById(R.id.img_add).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_modify_photo).performClick(); // the gallery
        Intent pick = Shadows.shadowOf(result).getNextStartedActivity();
        ShadowToast.reset();
        Shadows.shadowOf(result).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));
        assertEquals(result.getString(R.string.scanoverlay_kp_cropper_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(result.isLoadingShow());
    }

    /** From its tile: the scanned goods list each record at the time it was scanned, and a record's View replays the camera that filmed it, yesterday's and today's. */
    @Test
    public void scannedGoodsListedAtTheirTimesAndReplayed() {
        ScanOverlayMainActivity a = scanOverlayHome();
        // the statistics name their figures: the week's scans against the week before (none), and the stores' heading
        Await.until(() -> shown(Screen.laidOut(a).findViewById(R.id.scanoverlay_main_content)).startsWith("Scanned goods|6|Period on period: --|"));
        Await.until(() -> shown(Screen.laidOut(a).findViewById(R.id.scanoverlay_main_content)).contains("|Store|Scanned goods||Nanjing Road Store|"));
        a.findViewById(R.id.scanoverlay_main_rb_list).performClick();
        Await.until(() -> shown(Screen.laidOut(a).findViewById(R.id.scanoverlay_main_content)).contains("|Goods no.: 6901234567922|"));
        View row = (View) Await.shown(a, "Goods no.: 6901234567922").getParent();
        assertEquals("Goods no.: 6901234567922|View|Delete|Tyre|Tread pattern|WT05|Size|195/65R15|Time|" + day(-1) + " 14:40:00|Store code|SH001|", shown(row));
        // on the store's scan-overlay camera: the moment plays, with the day's count and the goods scanned then, captioned, under the video
        StorePlayerActivity player = Robolectric.buildActivity(StorePlayerActivity.class, played(row.findViewById(R.id.btn_look))).setup().get();
        Await.until(() -> {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // it plays two seconds after the day's goods come
            return player.mIsPlaying && shown(player.findViewById(R.id.plaer_v3_scanoverlay_fragment_detail_ly)).contains("|6901234567922|");
        });
        assertEquals("Total: 1|Store|Nanjing Road Store|Product code|6901234567922|Product name|Tyre|Tread pattern|WT05|Size|195/65R15|Time|" + day(-1) + " 14:40:00|Store code|SH001|Pause|Loop play|",
                shown(player.findViewById(R.id.plaer_v3_scanoverlay_fragment_detail_ly)));
        View today = (View) Await.shown(a, "Goods no.: 6901234567939").getParent();  // and the moment of a record of today
        StorePlayerActivity now = Robolectric.buildActivity(StorePlayerActivity.class, played(today.findViewById(R.id.btn_look))).setup().get();
        Await.until(() -> {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            return now.mIsPlaying;
        });
    }

    /** At phone size the overview's By store / By day and its indicators are each tapped and the chart redraws with the choice; the daily page of the first store shows each day's flow with its weather, the first day's under the chart. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void passengerFlowTileShowsTheWeekAndItsWeather() {
        AnalyzerMainActivity a = analyzer();
        assertTrue(a.findViewById(R.id.analyzerFrag1).getHeight() > 600); // the overview has room above the ranking
        assertEquals(null, ((android.widget.RadioButton) a.findViewById(R.id.radio1)).getButtonDrawable()); // the tabs' words are drawn alone
        androidx.recyclerview.widget.RecyclerView overview = a.findViewById(R.id.analyzerFrag1);
        Screen.onScreen(a, overview);
        overview.scrollToPosition(2); // down to the indicators and their chart
        Screen.onScreen(a, overview);
        com.dramerio.model.thridpart.view.DramerioRadioGroup segment = a.findViewById(R.id.analyzer_uluRadio);
        lecho.lib.hellocharts.view.ColumnChartView byStore = a.findViewById(R.id.analyzerfrag1_column);
        lecho.lib.hellocharts.view.LineChartView byDay = a.findViewById(R.id.analyzerfrag1_line);
        Await.until(() -> { // By store: a column a store; the segment answers once the stores' figures have come too
            tapOnScreen(a, segment.getRadioRight());
            return byStore.isShown();
        });
        assertEquals("Nan...|Xuj...|673.0|721.0|", columns(byStore));
        assertTrue(namedUnder(a, byStore, 0, 1)); // each store's name on the screen under its column, the segment above still shown
        tapOnScreen(a, a.findViewById(R.id.indicators_radio4)); // Unit price
        assertEquals("Nan...|Xuj...|39.2211|45.1456|", columns(byStore));
        TextView sixth = a.findViewById(R.id.indicators_radio6);
        assertEquals("Items per sale", sixth.getText().toString());
        tapOnScreen(a, sixth);
        assertEquals("Nan...|Xuj...|2.2039|1.8084|", columns(byStore));
        tapOnScreen(a, a.findViewById(R.id.indicators_radio8)); // Entry conversion rate, the last
        assertEquals(Arrays.asList(true, true, "Nan...|Xuj...|0.2128|0.2335|"), Arrays.asList(segment.getRadioRight().isChecked(), ((android.widget.RadioButton) a.findViewById(R.id.indicators_radio8)).isChecked(), columns(byStore)));
        tapOnScreen(a, segment.getRadioLeft()); // By day: a point a day
        StringBuilder days = new StringBuilder();
        for (lecho.lib.hellocharts.model.PointValue p : byDay.getLineChartData().getLines().get(0).getValues()) days.append(p.getY()).append('|');
        assertEquals(Arrays.asList(true, false, "0.2504|0.1906|0.2309|"), Arrays.asList(byDay.isShown(), byStore.isShown(), days.toString()));
        assertTrue(namedUnder(a, byDay, 0, 1, 2)); // and each day's date under its point (the last one's runs past the right edge, "12/1": left as found)
        a.findViewById(R.id.radio2).performClick();
        TextView weather = a.findViewById(R.id.selected_date_weather);
        Await.until(() -> weather.getText().toString().endsWith("℃"));
        assertTrue(shown(a.findViewById(R.id.analyzerFrag4_store_text)).startsWith("Nanjing Road Store"));
    }

    /** Whether the screen, drawn as laid out, shows the chart's bottom axis text under each of its values xs: something not white below the axis, within the chart. */
    private static boolean namedUnder(Activity a, lecho.lib.hellocharts.view.AbstractChartView chart, float... xs) {
        View screen = a.getWindow().getDecorView();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(b));
        int[] at = new int[2];
        chart.getLocationInWindow(at);
        for (float x : xs) {
            int cx = at[0] + (int) chart.computeRawX(x), top = at[1] + (int) chart.computeRawY(chart.getCurrentViewport().bottom) + 2;
            boolean seen = false;
            for (int y = top; y < Math.min(at[1] + chart.getHeight(), b.getHeight()); y++) {
                for (int px = Math.max(0, cx - 8); px <= Math.min(b.getWidth() - 1, cx + 8); px++) seen |= b.getPixel(px, y) != 0xFFFFFFFF;
            }
            if (!seen) return false;
        }
        return true;
    }

    /** Scrolls v onto the phone's screen as a user does and taps it there: it has a width and lies wholly on the screen. */
    private static void tapOnScreen(Activity a, View v) {
        Screen.touch(a, v);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        assertTrue(v.getWidth() > 0 && at[0] >= 0 && at[0] + v.getWidth() <= a.getResources().getDisplayMetrics().widthPixels);
    }

    /** The shown column chart's names under its columns, then its columns' values, each followed by "|". */
    private static String columns(lecho.lib.hellocharts.view.ColumnChartView chart) {
        StringBuilder b = new StringBuilder();
        assertTrue(chart.isShown());
        for (lecho.lib.hellocharts.model.AxisValue v : chart.getColumnChartData().getAxisXBottom().getValues()) b.append(v.getLabel()).append('|');
        for (lecho.lib.hellocharts.model.Column c : chart.getColumnChartData().getColumns()) b.append(c.getValues().get(0).getValue()).append('|');
        return b.toString();
    }

    /** The compare page offers the stores that count passengers; two picked are compared by their entries. */
    @Test
    public void twoStoresPickedAreCompared() {
        AnalyzerMainActivity a = analyzer();
        a.findViewById(R.id.radio3).performClick();
        assertEquals(Arrays.asList("Choose the first store", "Choose the second store"), Arrays.asList(((TextView) a.findViewById(R.id.analyzerpkVs_store1)).getHint().toString(),
                ((TextView) a.findViewById(R.id.analyzerpkVs_store2)).getHint().toString()));
        assertEquals("Last 7 days|", shown(a.findViewById(R.id.analyzerpk_vs_time_text)));
        for (String store : new String[]{"Nanjing Road Store", "Xujiahui Store"}) {
            a.findViewById(store.startsWith("N") ? R.id.analyzerpkVs_store1 : R.id.analyzerpkVs_store2).performClick();
            Intent asked = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            PassengerAnalyzerComparisonOptionsActivity pick = open(PassengerAnalyzerComparisonOptionsActivity.class);
            assertTrue(shown(pick.getWindow().getDecorView()).contains("|Xujiahui Store|"));
            Screen.tap(pick.getWindow().getDecorView(), store);
            pick.findViewById(R.id.createConfirm).performClick();
            Shadows.shadowOf(a).receiveResult(asked, Activity.RESULT_OK, Shadows.shadowOf(pick).getResultIntent());
        }
        Await.until(() -> shown(a.findViewById(R.id.analyzerpkVs_prog_enter_count)).contains("|673|721|"));
        assertEquals("Items per sale|2.2|1.81|", shown(a.findViewById(R.id.analyzerpkVs_prog_apr))); // the sixth figure names what it shows
        android.widget.ProgressBar bar = a.findViewById(R.id.analyzerpkVs_prog_enter_count).findViewById(R.id.analyzerPk_prog1);
        assertEquals(Arrays.asList(false, 673, 721), Arrays.asList(bar.isIndeterminate(), bar.getProgress(), bar.getMax())); // a bar of its value against the larger
        // scrolled down at phone size: the radar drawn, each store in its polygon's colour, told on its name and its bars
        View radar = a.findViewById(R.id.analyzerPK_rdv);
        Screen.touch(a, radar);
        assertTrue(radar.getHeight() > 0);
        int blue = 0xFF3E9DDF, orange = 0xFFFF7F00;
        assertTrue(drawn(radar).containsAll(Arrays.asList(blue, orange)));
        assertEquals(Arrays.asList(true, true, true, true), Arrays.asList(drawn(a.findViewById(R.id.analyzerPK_radarStore1)).contains(blue), drawn(bar).contains(blue),
                drawn(a.findViewById(R.id.analyzerPK_radarStore2)).contains(orange), drawn(((View) bar.getParent()).findViewById(R.id.analyzerPk_prog2)).contains(orange)));
    }

    /** The colours v draws where it is laid out. */
    private static java.util.Set<Integer> drawn(View v) {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(b));
        int[] px = new int[v.getWidth() * v.getHeight()];
        b.getPixels(px, 0, v.getWidth(), 0, 0, v.getWidth(), v.getHeight());
        return java.util.Arrays.stream(px).boxed().collect(java.util.stream.Collectors.toSet());
    }

    /** What AnalyzeManager posts on the EventBus (the POS screens subscribe the same way). */
    public static class Pos {
        final AtomicReference<Object> got = new AtomicReference<>();

        public void onEventMainThread(PosCommitEntity e) {
            got.set(e);
        }

        public void onEventMainThread(PosListEntity e) {
            got.set(e);
        }
    }

    private Object posCall(Runnable call) throws InterruptedException {
        Pos pos = new Pos();
        EventBus.getDefault().register(pos);
        try {
            call.run();
            return await(pos.got);
        } finally {
            EventBus.getDefault().unregister(pos);
        }
    }

    /** What the managers that answer on the EventBus post, of one type; the bus delivers an event to its own class's subscribers, as the screens subscribe. */
    public static class Bus {
        final Class<?> type;
        final AtomicReference<Object> got = new AtomicReference<>();

        Bus(Class<?> type) {
            this.type = type;
        }

        private void take(Object e) {
            if (type.isInstance(e)) got.set(e);
        }

        public void onEventMainThread(AnalyzerStatisticsEntity e) { take(e); }
        public void onEventMainThread(AnalyzerHourEntity e) { take(e); }
        public void onEventMainThread(KeliuStatisticsAllDateEntity e) { take(e); }
        public void onEventMainThread(KeliuStatisticsAllStoreEntity e) { take(e); }
        public void onEventMainThread(KeliuWeatherEntity e) { take(e); }
        public void onEventMainThread(KeliuFestivalEntity e) { take(e); }
        public void onEventMainThread(KeliuSortEntity e) { take(e); }
        public void onEventMainThread(PosModifyEntity e) { take(e); }
        public void onEventMainThread(PosOverlayCountEntity e) { take(e); }
        public void onEventMainThread(PosOverlayGraphEntity e) { take(e); }
        public void onEventMainThread(PosTradeByNumEntity e) { take(e); }
    }

    @SuppressWarnings("unchecked")
    private <T> T posted(Class<T> type, Runnable call) throws InterruptedException {
        Bus bus = new Bus(type);
        EventBus.getDefault().register(bus);
        try {
            call.run();
            return (T) await(bus.got);
        } finally {
            EventBus.getDefault().unregister(bus);
        }
    }

    /** The day n days from today: the seed data's days move with the clock (its 2026-12-10 is today). */
    private static String day(int n) {
        return LocalDate.now().plusDays(n).toString();
    }

    private static NameValueUtils dates(String start, String end) {
        NameValueUtils nv = new NameValueUtils();
        nv.put("start_date", start);
        nv.put("end_date", end);
        return nv;
    }

    /** The overview of two stores' counters over three days, one store's flow by day with each day's weather and by hour, and festivals and weekends. */
    @Test
    public void passengerFlowOverviewWithWeatherAndFestivals() throws Exception {
        AnalyzerReq req = new AnalyzerReq();
        req.setStart_time(day(-2));
        req.setEnd_time(day(0));
        req.setEntry_device_ids("11,12");
        AnalyzerStatisticsEntity sum = posted(AnalyzerStatisticsEntity.class, () -> AnalyzeManager.getInstance().analyzerStatistics(req));
        assertEquals(Arrays.asList("1394", "22537.15", "270"), Arrays.asList(sum.data.enter_count, sum.data.amount, sum.data.invoice_count));

        NameValueUtils nv = dates(day(-2), day(0));
        nv.put("store_id", "1");
        nv.put("store_ids", "1");
        KeliuStatisticsAllDateEntity days = posted(KeliuStatisticsAllDateEntity.class, () -> PassengerManager.getInstance().keliuStatisticsAllDate(nv));
        assertEquals(Arrays.asList(day(-1), "228"), Arrays.asList(days.data.items.get(1).date, days.data.items.get(1).enter_count));
        KeliuWeatherEntity weather = posted(KeliuWeatherEntity.class, () -> PassengerManager.getInstance().keliuWeather(nv));
        assertEquals(Arrays.asList(day(-1), "duoyun"), Arrays.asList(weather.data.items.get(0).weathers.get(1).add_date, weather.data.items.get(0).weathers.get(1).type));
        req.setStore_ids("1");
        req.setEntry_device_ids(null);
        AnalyzerHourEntity hours = posted(AnalyzerHourEntity.class, () -> AnalyzeManager.getInstance().analyzerHour(req));
        assertEquals(Arrays.asList("10", "25"), Arrays.asList(hours.getData().items.get(0).getHour(), hours.getData().items.get(0).getEnter_count()));

        KeliuFestivalEntity fest = posted(KeliuFestivalEntity.class, () -> PassengerManager.getInstance().keliuFestival(dates(day(9), day(15))));
        StringBuilder marks = new StringBuilder(), want = new StringBuilder();
        for (KeliuFestivalEntity.Items i : fest.data.items) marks.append(i.date).append(i.type).append(' ');
        for (int n = 9; n <= 15; n++) { // the seed's Christmas Eve and Christmas are 14 and 15 days on; weekends in between
            boolean festival = n >= 14, weekend = LocalDate.now().plusDays(n).getDayOfWeek().getValue() > 5;
            if (festival || weekend) want.append(day(n)).append(festival ? 1 : 2).append(' ');
        }
        assertEquals(want.toString(), marks.toString());
    }

    /** Two stores side by side over the same days; a store the user can't see is refused. */
    @Test
    public void compareTwoStores() throws Exception {
        NameValueUtils nv = dates(day(-2), day(0));
        nv.put("store_ids", "1,2");
        KeliuStatisticsAllStoreEntity both = posted(KeliuStatisticsAllStoreEntity.class, () -> PassengerManager.getInstance().keliuStatisticsAllStore(nv));
        assertEquals(2, both.data.items.size());
        KeliuStatisticsAllStoreEntity.Items two = both.data.items.get(1);
        assertEquals(Arrays.asList("2", "721", "0.2316"), Arrays.asList(two.store_id, two.enter_count, two.buy_rate));
        nv.put("store_ids", "1,999");
        assertEquals("-1", posted(KeliuStatisticsAllStoreEntity.class, () -> PassengerManager.getInstance().keliuStatisticsAllStore(nv)).getCode());
    }

    /** The stores ranked by people entering over the chosen days. */
    @Test
    public void storeRankingByEntries() throws Exception {
        NameValueUtils nv = dates(day(-2), day(0));
        nv.put("sort", "enter_count");
        KeliuSortEntity rank = posted(KeliuSortEntity.class, () -> PassengerManager.getInstance().keliuSort(nv));
        assertEquals(Arrays.asList("2", "1"), Arrays.asList(rank.data.items.get(0).store_id, rank.data.items.get(1).store_id));
        assertEquals("673", rank.data.items.get(1).enter_count);
        // the overview's More: each store's figures named
        Screen.tap(analyzer().getWindow().getDecorView(), "More");
        Activity ranking = open(com.dramerio.model.passengeranalyzer.activity.AnalyzerRankActivity.class);
        Await.until(() -> shown(ranking.getWindow().getDecorView()).contains("|Xujiahui Store|Entries|721|Deal rate|23.16%|"));
        // from the lowest: each row's rank is a number that stands out from its square
        Screen.tap(ranking.getWindow().getDecorView(), "Low to high");
        TextView first = (TextView) Await.shown(ranking, "1");
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(first.getCurrentTextColor(), ((android.graphics.drawable.GradientDrawable) first.getBackground()).getColor().getDefaultColor()) >= 4.5);
    }

    @Test
    public void moduleGivesItsEntryView() {
        assertTrue(new CModulePassengerAnalyze().getModuleView(context) instanceof PassengerAnalyzeFindView);
    }

    /** A day's POS figures are entered once, listed for the store and day, edited, then deleted. */
    @Test
    public void posFiguresAreEnteredListedAndDeleted() throws Exception {
        PosCommitEntity added = (PosCommitEntity) posCall(() -> AnalyzeManager.getInstance().posDataAdd("2", day(-5), "1200.5", "40", "18"));
        assertEquals("0", added.code);
        PosCommitEntity twice = (PosCommitEntity) posCall(() -> AnalyzeManager.getInstance().posDataAdd("2", day(-5), "1", "1", "1"));
        assertFalse("0".equals(twice.code));

        PosListEntity list = (PosListEntity) posCall(() -> AnalyzeManager.getInstance().requestPosItemList("", 20, "2", day(-5)));
        assertEquals("0", list.getCode());
        assertEquals(1, list.getData().getItems().size());
        PosListInfo row = list.getData().getItems().get(0);
        assertEquals("1200.50", row.getTotal_account());
        assertEquals("18", row.getTotal_invoice_count());
        NameValueUtils edit = new NameValueUtils();
        edit.put("pos_id", row.getId());
        edit.put("total_account", "1300");
        edit.put("total_invoice_count", "20");
        edit.put("total_commodity_count", "44");
        assertEquals("0", posted(PosModifyEntity.class, () -> PassengerManager.getInstance().posModify(edit)).getCode());
        PosListEntity edited = (PosListEntity) posCall(() -> AnalyzeManager.getInstance().requestPosItemList("", 20, "2", day(-5)));
        assertEquals("1300.00", edited.getData().getItems().get(0).getTotal_account());

        PosListEntity deleted = (PosListEntity) posCall(() -> AnalyzeManager.getInstance().requestDeletePosById(row.getId(), 0));
        assertTrue(deleted.isDelPos);
        assertEquals("0", deleted.getCode());
        PosListEntity after = (PosListEntity) posCall(() -> AnalyzeManager.getInstance().requestPosItemList("", 20, "2", day(-5)));
        assertTrue(after.getData().getItems().isEmpty());

        PosCommitEntity bad = (PosCommitEntity) posCall(() -> AnalyzeManager.getInstance().posDataAdd("2", day(-4), "abc", "1", "1"));
        assertFalse("0".equals(bad.code));
    }

    /** As the customer module enters figures: a store's day entered once (a second entry refused), listed, then edited. */
    @Test
    public void customerPosFiguresEnteredListedAndEdited() throws Exception {
        NameValueUtils add = new NameValueUtils();
        add.put("total_account", "860.0");
        add.put("commodity_count", "30");
        add.put("trade_count", "12");
        add.put("store_id", "1");
        add.put("date", day(-6));
        add.put("type", 1);
        AtomicReference<Object> a = new AtomicReference<>();
        CustomerManager.getInstance().tradeEnter(add, into(a));
        assertTrue(await(a) instanceof TradeEnterEntity);
        AtomicReference<Object> twice = new AtomicReference<>();
        CustomerManager.getInstance().tradeEnter(add, into(twice));
        assertEquals("3500001", ((VolleyEntity) await(twice)).getCode());

        NameValueUtils list = new NameValueUtils();
        list.put("store_id", "1");
        list.put("start_time", day(-6));
        list.put("end_time", day(-6));
        AtomicReference<Object> l = new AtomicReference<>();
        CustomerManager.getInstance().tradeList(list, into(l));
        TradeListsEntity.TradeListsItem row = ((TradeListsEntity) await(l)).data.list.get(0);
        assertEquals(Arrays.asList("Nanjing Road Store", "860.00", "Wang Admin"), Arrays.asList(row.group_name, row.total_account, row.real_name));

        add.put("id", row.id);
        add.put("total_account", "900");
        add.put("type", 2);
        AtomicReference<Object> e = new AtomicReference<>();
        CustomerManager.getInstance().tradeEnter(add, into(e));
        assertTrue(await(e) instanceof TradeEnterEntity);
        AtomicReference<Object> again = new AtomicReference<>();
        CustomerManager.getInstance().tradeList(list, into(again));
        assertEquals("900.00", ((TradeListsEntity) await(again)).data.list.get(0).total_account);
    }

    /** The custom query compares stores and splits a store's flow by hour. */
    @Test
    public void customQueryByStoreAndByHour() throws Exception {
        AtomicReference<Object> r = new AtomicReference<>();
        AnalyzeManager.getInstance().requestKeliuStoreQuery("1,2", "11,12", day(-2), day(0), "10:00", "21:00", "2", into(r));
        KeliuStoreCompareEntity stores = (KeliuStoreCompareEntity) await(r);
        assertEquals(2, stores.data.size());
        assertTrue(Integer.parseInt(stores.data.get(0).enter_count) > 0);

        AtomicReference<Object> h = new AtomicReference<>();
        AnalyzeManager.getInstance().requestKeliuTimeHourQuery("1", "11", day(-2), day(-2), "12:00", "15:00", into(h));
        KeliuStoreTimeHourEntity hours = (KeliuStoreTimeHourEntity) await(h);
        assertEquals(Arrays.asList("12", "13", "14"), Arrays.asList(hours.data.get(0).hour, hours.data.get(1).hour, hours.data.get(2).hour));

        AtomicReference<Object> denied = new AtomicReference<>();
        AnalyzeManager.getInstance().requestKeliuStoreQuery("999", "", day(-2), day(0), "", "", "2", into(denied));
        assertTrue(await(denied) instanceof VolleyEntity);
    }

    /** The vehicle-flow screen starts from the stores that have vehicle-flow devices. */
    @Test
    public void trafficStoreList() throws Exception {
        AtomicReference<Object> r = new AtomicReference<>();
        CPassengerManager.getInstance().passengerStoreList(new IPassengerStoreListCallback() {
            @Override
            public void onPassengerStoreListSuccess(PassengerStoreEntity response) {
                r.set(response);
            }

            @Override
            public void onPassengerStoreListFailed(VolleyEntity e) {
                r.set(e);
            }
        });
        assertEquals(Arrays.asList("3", "4"), ((PassengerStoreEntity) await(r)).data);
    }

    /** Data warnings filtered by date, stores and type, paged, then one warning's content. */
    @Test
    public void dataWarningsByDateStoreAndType() throws Exception {
        NameValueUtils nv = new NameValueUtils();
        nv.put("page", 1);
        nv.put("page_size", 4);
        nv.put("start", day(-4));
        nv.put("end", day(0));
        nv.put("type", "1,2");
        nv.put("store_id", "1,2");
        AtomicReference<Object> r = new AtomicReference<>();
        DataWarnManager.pullDataMainList(nv, into(r));
        WarnMainEntity main = (WarnMainEntity) await(r);
        assertEquals("6", main.data.total);
        assertEquals(4, main.data.list.size());
        assertEquals(day(-1) + " 09:00:00", main.data.list.get(0).push_date);
        assertEquals("Entry rate dropped", main.data.list.get(2).name);

        NameValueUtils one = new NameValueUtils();
        one.put("id", main.data.list.get(0).id);
        AtomicReference<Object> d = new AtomicReference<>();
        DataWarnManager.pullDataMainListItem(one, into(d));
        WarnMainEntity.ItemBean first = main.data.list.get(0);  // its text names the store as the list does
        assertTrue(((WarnItemDetailEntity) await(d)).data.content.startsWith(first.name + ": " + first.store_name + " on " + day(-1) + " "));
    }

    /** A new tag is added once, bound to a plate with an old one, and the plate search shows both. */
    @Test
    public void plateTagsAddedBoundAndSearched() throws Exception {
        NameValueUtils add = new NameValueUtils();
        add.put("tag_name", "Regular");
        AtomicReference<Object> a = new AtomicReference<>();
        TrafficManager.getInstance().requestTagAdd(add, into(a));
        assertFalse(await(a) instanceof VolleyEntity);
        AtomicReference<Object> twice = new AtomicReference<>();
        TrafficManager.getInstance().requestTagAdd(add, into(twice));
        assertEquals("706001", ((VolleyEntity) await(twice)).getCode());

        AtomicReference<Object> l = new AtomicReference<>();
        TrafficManager.getInstance().requestTagList(into(l));
        String id = null;
        for (MemberBqBean b : ((TrafficTagResponse) await(l)).getData()) if ("Regular".equals(b.tag_name)) id = b.id;
        NameValueUtils bind = new NameValueUtils();
        bind.put("tag_ids", "1," + id);
        bind.put("szCarPlate", "A12345");
        AtomicReference<Object> bound = new AtomicReference<>();
        TrafficManager.getInstance().requestTagBind(bind, into(bound));
        assertFalse(await(bound) instanceof VolleyEntity);

        NameValueUtils search = new NameValueUtils();
        search.put("szCarPlate", "a123");
        AtomicReference<Object> p = new AtomicReference<>();
        ScanManager.getInstance().requestPlate(search, into(p));
        Plate plate = ((PlateResponse) await(p)).getData().getData().get(0);
        assertEquals("A12345", plate.getSzCarPlate());
        assertEquals("Regular", plate.getTags().get(1).tag_name);
        assertEquals(2, plate.getTags().size());
    }

    /** Vehicle-flow totals for a store and dates, then its trend by day and by hour. */
    @Test
    public void vehicleFlowTotalsAndTrend() throws Exception {
        TrafficRequestBean req = new TrafficRequestBean();
        req.store_ids = "3";
        req.start_date = day(-2);
        req.end_date = day(-1);
        AtomicReference<Object> t = new AtomicReference<>();
        TrafficManager.getInstance().requestTotalData(req, into(t));
        TrafficTotalResponse.Total total = ((TrafficTotalResponse) await(t)).getData();
        assertEquals(Arrays.asList("3", "1", "4", "2325"), Arrays.asList(total.getFirst(), total.getFirstplus(), total.getAll(), total.getStay_time()));

        AtomicReference<Object> d = new AtomicReference<>();
        TrafficManager.getInstance().requestTrendData(req, false, into(d));
        TrafficTrendResponse.Trend day = ((TrafficTrendResponse) await(d)).data.items.get(1);
        assertEquals(Arrays.asList(day(-1), "3"), Arrays.asList(day.getDate(), day.getAll()));

        req.start_date = day(-1);
        AtomicReference<Object> h = new AtomicReference<>();
        TrafficManager.getInstance().requestTrendData(req, true, into(h));
        TrafficTrendResponse.Trend ten = ((TrafficTrendResponse) await(h)).data.items.get(0);
        assertEquals(Arrays.asList("10", "1", "1"), Arrays.asList(ten.getHour(), ten.getFirst(), ten.getFirstplus()));
    }

    /** Two stores' vehicle flow per store, ranked by stay (paged), and the detail by day and store and by camera. */
    @Test
    public void vehicleRankingBreakdownAndDetail() throws Exception {
        TrafficRequestBean req = new TrafficRequestBean();
        req.store_ids = "3,4";
        req.start_date = day(-2);
        req.end_date = day(-1);
        AtomicReference<Object> d = new AtomicReference<>();
        TrafficManager.getInstance().requestDistData(req, into(d));
        TrafficDistributionResponse.Distribution four = ((TrafficDistributionResponse) await(d)).getData().items.get(1);
        assertEquals(Arrays.asList("Tianhe Store", "3", "1", "1000"), Arrays.asList(four.getStore_name(), four.getAll(), four.getFirstplus(), four.getStay_time()));

        req.type = "5";
        req.sort = "stay_time";
        req.order = "asc";
        req.cursor = "0";
        req.count = "1";
        AtomicReference<Object> r = new AtomicReference<>();
        TrafficManager.getInstance().requestRankingData(req, into(r));
        TrafficRankingResponse.Data rank = ((TrafficRankingResponse) await(r)).getData();
        assertEquals(Arrays.asList("Tianhe Store", "0.28", "1", "2"), Arrays.asList(rank.getData().get(0).getGroup_name(), rank.getData().get(0).getStay_time(), rank.getNext_cursor(), rank.getAllcount()));

        req.type = "8";
        req.count = "20";
        AtomicReference<Object> s = new AtomicReference<>();
        TrafficManager.getInstance().requestStoreDetailData(req, into(s));
        TrafficStoreDetailResponse.StoreDetail day = ((TrafficStoreDetailResponse) await(s)).getData().getData().get(2);
        assertEquals(Arrays.asList(day(-1), "Wangfujing Store", "3", "4"), Arrays.asList(day.getDate(), day.getGroup_name(), day.getAll(), day.getDay_all()));
        req.type = "7";
        AtomicReference<Object> c = new AtomicReference<>();
        TrafficManager.getInstance().requestDeviceDetailData(req, into(c));
        TrafficDeviceDetailResponse.DeviceDetail cam = ((TrafficDeviceDetailResponse) await(c)).getData().getData().get(1);
        assertEquals(Arrays.asList("Camera 14", "3", "3"), Arrays.asList(cam.getAlias(), cam.getAll(), cam.getStore_all()));
    }

    /** A store with a heat-zone camera, its frame and zones, people and stops per zone over two days, and the heat map over them. */
    @Test
    public void heatZonePeoplePerZone() throws Exception {
        AtomicReference<Object> st = new AtomicReference<>();
        CHotAnalysisManager.getInstance().reqeustGetAllHotStores(into(st));
        assertEquals(Arrays.asList("1"), ((HotStoresEntity) await(st)).data);
        AtomicReference<Object> dv = new AtomicReference<>();
        CHotAnalysisManager.getInstance().reqeustGetAllHotDeviceByStoreId("1", into(dv));
        String sn = ((HotDeviceListEntity) await(dv)).data.get(0).sn;
        AtomicReference<Object> z = new AtomicReference<>();
        CHotAnalysisManager.getInstance().reqeustGetPointArea(sn, into(z));
        assertEquals(4, ((HotZoneEntity) await(z)).data.get(1).pointarea_coordinate.size());
        AtomicReference<Object> b = new AtomicReference<>();
        CHotAnalysisManager.getInstance().reqeustBackImage(sn, into(b));
        BackImageEntity.DataBean frame = ((BackImageEntity) await(b)).data;
        assertEquals(640, javax.imageio.ImageIO.read(new URL(frame.back_img)).getWidth());
        AtomicReference<Object> m = new AtomicReference<>();
        CHotAnalysisManager.getInstance().reqeustGetHotMap(sn, day(-2), day(-1), into(m));
        java.awt.image.BufferedImage heat = javax.imageio.ImageIO.read(new URL(((HotMapEntity) await(m)).data.url));
        assertTrue((heat.getRGB(100, 100) >>> 24) > (heat.getRGB(500, 100) >>> 24));
        assertEquals(0, heat.getRGB(100, 300) >>> 24);

        AtomicReference<Object> c = new AtomicReference<>();
        CHotAnalysisManager.getInstance().reqeustGetPeopleCount(sn, "5", day(-2), day(-1), into(c));
        PeopleCountEntity.PeopleCountBean entrance = ((PeopleCountEntity) await(c)).data.get(0);
        assertEquals(Arrays.asList("Entrance", "3", "2", "1100"), Arrays.asList(entrance.area_name, entrance.keliu_count, entrance.stop_count, entrance.stop_time));
        AtomicReference<Object> none = new AtomicReference<>();
        CHotAnalysisManager.getInstance().reqeustGetPeopleCount("NOPE", "5", day(-2), day(-1), into(none));
        assertTrue(await(none) instanceof VolleyEntity);
        // from its tile, the last seven days' zones, each figure named
        Screen.home("admin", "100", token);
        ((IModuleView) new com.dramerio.model.hotzoneanalysis.CModuleHotAnalysis().getModuleView(discover())).onModuleClick(null, true);
        Activity zones = open(com.dramerio.model.hotzoneanalysis.activity.HotAnalysisActivity.class);
        Await.until(() -> shown(zones.getWindow().getDecorView()).contains("|Entrance|Visitors|3|Stayed|2|Stay rate|66.67%|Average stay|366.67|")); // 400 + 700 s over 3
        Await.until(() -> zones.findViewById(R.id.img_hot_bg2).isShown());
        View store = zones.findViewById(R.id.framelayout_hot_bg); // sized to the store picture, the heat and the zones over it
        Screen.onScreen(zones, store);
        android.graphics.Rect picture = new android.graphics.Rect(), part = new android.graphics.Rect();
        assertTrue(store.getGlobalVisibleRect(picture) && picture.width() > 200);
        for (int id : new int[] {R.id.img_hot_bg, R.id.img_hot_bg2, R.id.view_hot_zone}) {
            assertTrue(zones.findViewById(id).getGlobalVisibleRect(part) && part.equals(picture));
        }
    }

    /** A tap on the Entrance zone picks it; once the camera's zones are taken away and the page loads today's figures, the picture shows no zone and a tap where the Entrance was picks none. */
    @Test
    public void heatZonesTakenAwayAreNoLongerPicked() {
        Screen.home("admin", "100", token);
        ((IModuleView) new com.dramerio.model.hotzoneanalysis.CModuleHotAnalysis().getModuleView(discover())).onModuleClick(null, true);
        Activity a = open(com.dramerio.model.hotzoneanalysis.activity.HotAnalysisActivity.class);
        com.dramerio.model.hotzoneanalysis.view.HotZoneView view = a.findViewById(R.id.view_hot_zone);
        java.util.List<String> picked = new java.util.ArrayList<>();
        view.setCallBackClickAreaIdListener(picked::add);  // the zones the taps pick
        Await.until(() -> entranceDrawn(a, view));
        tapEntrance(a, view);
        assertEquals(Arrays.asList("1"), picked);
        java.util.List<com.google.gson.JsonObject> kept = StubServer.db().list("hot_areas", o -> "HZ001".equals(com.dramerio.stubserver.Db.s(o, "sn")));
        StubServer.db().delete("hot_areas", "sn", "HZ001");  // the camera's zones taken away
        try {
            Screen.touch(a, a.findViewById(R.id.lay_selectdate));
            Intent asked = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            Activity dates = open(com.dramerio.model.thridpart.activity.ChooseDateActivity.class);
            Screen.tap(dates.getWindow().getDecorView(), dates.getString(R.string.comm_date_today));
            Shadows.shadowOf(a).receiveResult(asked, Shadows.shadowOf(dates).getResultCode(), Shadows.shadowOf(dates).getResultIntent());
            Await.until(() -> !entranceDrawn(a, view));
            tapEntrance(a, view);
            assertEquals(Arrays.asList("1"), picked);
        } finally {
            for (com.google.gson.JsonObject z : kept) StubServer.db().add("hot_areas", "id", z);  // put back for the other tests
        }
    }

    /** Lays the screen out at phone size and draws the zone view as the screen does: whether anything is drawn where the Entrance zone lies (the picture's top left quarter). */
    private static boolean entranceDrawn(Activity a, View v) {
        Screen.onScreen(a, v);
        if (v.getWidth() == 0 || v.getHeight() == 0) return false;
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(b));
        return (b.getPixel(v.getWidth() / 8, v.getHeight() / 6) >>> 24) != 0;
    }

    /** Once the page has stopped scrolling, scrolls the zone view onto the phone's screen and taps it through the window within the Entrance zone. */
    private static void tapEntrance(Activity a, View v) {
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));  // a page still scrolling takes a tap as a stop
        Screen.touch(a, v, 1 / 8f, 1 / 6f);
    }

    /** One day's POS overlay dashboard: trades and stores with and without trades, trades by hour and by store, the latest trades. */
    @Test
    public void posOverlayTradeDashboard() throws Exception {
        NameValueUtils nv = dates(day(-1), day(-1));
        nv.put("store_ids", "1,2,3");
        PosOverlayCountEntity count = posted(PosOverlayCountEntity.class, () -> PosManager.getInstance().requestPosQueryOverlayCount(nv, Calendar.getInstance()));
        assertEquals(Arrays.asList(6, 2, 1), Arrays.asList(count.data.tTotalNum, count.data.tUseTradeStore, count.data.tNoUseTradeStore));
        PosOverlayGraphEntity graph = posted(PosOverlayGraphEntity.class, () -> PosManager.getInstance().requestPosQueryOverlayGraph(nv));
        assertEquals(Arrays.asList("2", "9:00", "1", "3"), Arrays.asList(graph.data.item.get(9).num, graph.data.item.get(9).stats_time,
                graph.data.sort_by_store.get(0).store_id, graph.data.sort_by_store.get(2).store_id));

        NameValueUtils page = new NameValueUtils();
        page.put("count", 6);
        page.put("page", 1);
        page.put("store_ids", "1,2,3");
        page.put("start_time", day(-1) + " 00:00:00");
        page.put("end_time", day(-1) + " 23:59:59");
        PosTradeByNumEntity latest = posted(PosTradeByNumEntity.class, () -> PosManager.getInstance().requestPosQueryTradeByNum(page));
        assertEquals(Arrays.asList("6", "P6", "Nanjing Road Store"), Arrays.asList(latest.data.total_count, latest.data.items.get(0).trade_id, latest.data.items.get(0).store_name));
    }

    /** A typed barcode not yet on the overlay is looked up, its goods are added once for a store, then found with their pattern and size. */
    @Test
    public void scanOverlayGoodsAddedAndFound() throws Exception {
        NameValueUtils detail = new NameValueUtils();
        detail.put("commodity_id", "6900000000017");
        AtomicReference<Object> before = new AtomicReference<>();
        ScanManager.getInstance().requestDetail(detail, into(before));
        assertTrue(await(before) instanceof VolleyEntity); // not on the overlay yet: the screens take the failure as not found
        NameValueUtils code = new NameValueUtils();
        code.put("qrcode", "6900000000017");
        AtomicReference<Object> sc = new AtomicReference<>();
        ScanManager.getInstance().requestScan(code, into(sc));
        ScanInfo info = (ScanInfo) await(sc);
        assertEquals(Arrays.asList("0", "HT02", "225/45R17"), Arrays.asList(info.getErrCode(), info.getResult().getPatternName(), info.getResult().getSizeName()));

        NameValueUtils add = new NameValueUtils();
        add.put("store_id", "2");
        add.put("commodity_id", "6900000000017");
        add.put("commodity_name", "Tyre");
        add.put("extra", "{\"tread_pattern\":\"HT02\",\"tread_size\":\"225/45R17\"}");
        AtomicReference<Object> a = new AtomicReference<>();
        ScanManager.getInstance().requestAdd(add, into(a));
        assertEquals("0", ((BaseEntity) await(a)).getCode());
        AtomicReference<Object> twice = new AtomicReference<>();
        ScanManager.getInstance().requestAdd(add, into(twice));
        assertFalse("0".equals(((BaseEntity) await(twice)).getCode()));

        AtomicReference<Object> after = new AtomicReference<>();
        ScanManager.getInstance().requestDetail(detail, into(after));
        ScanOverlayGood good = ((ScanOverlayGoodDetailResponse) await(after)).getData();
        assertEquals(Arrays.asList("Xujiahui Store", "HT02"), Arrays.asList(good.getStore_name(), good.getExtra().getTread_pattern()));
        StubServer.db().delete("scan_goods", "commodity_id", "6900000000017");  // put back for the other tests
    }

    /** Two stores' overlay records over three days, newest first and paged, one cancelled; then scans by day against the days before, and by store. */
    @Test
    public void scanOverlayRecordsAndStatistics() throws Exception {
        NameValueUtils nv = new NameValueUtils();
        nv.put("count", 2);
        nv.put("store_ids", "1,2");
        nv.put("start_time", day(-2) + " 00:00:00");
        nv.put("end_time", day(0) + " 23:59:59");
        AtomicReference<Object> l = new AtomicReference<>();
        ScanManager.getInstance().requestList(nv, into(l));
        ScanOverlayGoodListResponse.Data page = ((ScanOverlayGoodListResponse) await(l)).getData();
        assertEquals(Arrays.asList("6901234567939", "2"), Arrays.asList(page.getItems().get(0).getCommodity_id(), page.getNext_cursor())); // today's 10:05
        com.google.gson.JsonObject kept = StubServer.db().get("scan_goods", "id", page.getItems().get(0).getId()).deepCopy();
        NameValueUtils cancel = new NameValueUtils();
        cancel.put("id", page.getItems().get(0).getId());
        AtomicReference<Object> c = new AtomicReference<>();
        ScanManager.getInstance().requestCancel(cancel, into(c));
        assertEquals("0", ((BaseEntity) await(c)).getCode());
        AtomicReference<Object> again = new AtomicReference<>();
        ScanManager.getInstance().requestList(nv, into(again));
        assertEquals("6901234567922", ((ScanOverlayGoodListResponse) await(again)).getData().getItems().get(0).getCommodity_id()); // yesterday's 14:40

        NameValueUtils days = dates(day(-2), day(0));
        days.put("store_ids", "1,2");
        AtomicReference<Object> d = new AtomicReference<>();
        ScanManager.getInstance().requestDaily(days, into(d));
        ScanOverlayNumByDayResponse.Data daily = ((ScanOverlayNumByDayResponse) await(d)).data;
        assertEquals(Arrays.asList("4", "1", "2"), Arrays.asList(daily.current_cycle_count, daily.previous_cycle_count, daily.list.get(1).count));
        AtomicReference<Object> s = new AtomicReference<>();
        ScanManager.getInstance().requestStore(days, into(s));
        StoreScanOverlay top = ((ScanOverlayNumByStoreResponse) await(s)).data.list.get(0);
        assertEquals(Arrays.asList("1", "3"), Arrays.asList(top.getStore_id(), String.valueOf(top.getCount())));
        StubServer.db().add("scan_goods", "id", kept);  // put back for the other tests
    }

    /** On screen: the week's warnings are drawn as rows; the store filter lists the stores and, one chosen, keeps its warnings only. */
    @Test
    public void dataWarningsShownAndFilteredByStoreOnScreen() {
        com.dramerio.model.util.AppStatusManager.getInstance().setAppStatus(com.dramerio.model.util.AppStatusManager.STATUS_NORMAL);
        android.app.Activity a = org.robolectric.Robolectric.buildActivity(com.dramerio.datawarn.activity.DataWarnMainActivity.class).setup().get();
        com.dramerio.test.Await.until(() -> com.dramerio.test.Await.shown(a, "Nanjing Road Store-Passenger flow dropped") != null);
        // the default range is yesterday, and each row tells when its warning was made
        assertTrue(com.dramerio.test.Await.shown(a, "Yesterday") != null);
        assertTrue(com.dramerio.test.Await.shown(a, day(-1) + " 09:00:00") != null);
        assertTrue(com.dramerio.test.Await.tap(a, "All stores"));
        android.app.Activity stores = org.robolectric.Robolectric.buildActivity(com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity.class,
                org.robolectric.Shadows.shadowOf(a).getNextStartedActivity()).setup().get();
        com.dramerio.test.Await.until(() -> com.dramerio.test.Await.tap(stores, "Xujiahui Store"));
        stores.findViewById(com.dramerio.library.model.thridpart.R.id.tv_viewstub_titlebar_right1).performClick();
        org.robolectric.Shadows.shadowOf(a).callOnActivityResult(20001, android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(stores).getResultIntent());
        com.dramerio.test.Await.until(() -> com.dramerio.test.Await.shown(a, "Xujiahui Store-Passenger flow dropped") != null
                && com.dramerio.test.Await.shown(a, "Nanjing Road Store-Passenger flow dropped") == null);
        assertTrue(com.dramerio.test.Await.tap(a, "All types"));  // the type filter: a type's name, tapped, is no longer chosen
        android.app.Activity types = org.robolectric.Robolectric.buildActivity(com.dramerio.datawarn.activity.ChooseNameActivity.class,
                org.robolectric.Shadows.shadowOf(a).getNextStartedActivity()).setup().get();
        com.dramerio.test.Await.until(() -> com.dramerio.test.Await.shown(types, "Passenger flow") != null);
        Screen.touch(types, com.dramerio.test.Await.shown(types, "Passenger flow"));
        types.findViewById(com.dramerio.library.model.thridpart.R.id.tv_viewstub_titlebar_right1).performClick();
        org.robolectric.Shadows.shadowOf(a).callOnActivityResult(20003, android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(types).getResultIntent());
        com.dramerio.test.Await.until(() -> com.dramerio.test.Await.shown(a, "Chosen: 4 types") != null
                && com.dramerio.test.Await.shown(a, "Xujiahui Store-Passenger flow dropped") == null);
    }

    /** From vehicle traffic's search: a plate typed finds its records, and a record's photo plays its clip. */
    @Test
    public void plateSearchedAndItsRecordPlayed() {
        Screen.home("admin", "100", token);
        ActivityRoute.getInstance().jumpToTrafficStatisticsActivity(context, 1);
        TrafficStatisticsActivity a = open(TrafficStatisticsActivity.class);
        assertNotNull(((android.widget.ImageView) a.findViewById(R.id.iv_back)).getDrawable());
        a.findViewById(R.id.iv_search).performClick();
        com.dramerio.model.traffic.activity.LicensePlateRecordActivity search = open(com.dramerio.model.traffic.activity.LicensePlateRecordActivity.class);
        EditText plate = search.findViewById(R.id.et_plate);
        plate.setText("D111");
        plate.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View list = search.findViewById(R.id.rv_search_list);
        Await.until(() -> shown(Screen.laidOut(search).findViewById(R.id.rv_search_list)).startsWith("D11111|Tianhe Store|Camera 14|Arrived|" + day(-1) + " 12:10:00|Left|" + day(-1) + " 12:25:00|"));
        played(((android.view.ViewGroup) list).getChildAt(0).findViewById(R.id.iv_img));
    }

    /** Vehicle flow's Choose time at phone size: the word Custom opens the calendar, and the day tapped there is drawn picked, not blank. */
    @Test
    public void vehicleTimeCustomDayShowsPicked() {
        Screen.home("admin", "100", token);
        ActivityRoute.getInstance().jumpToTrafficStatisticsActivity(context, 1);
        TrafficStatisticsActivity a = open(TrafficStatisticsActivity.class);
        Screen.touch(a, a.findViewById(R.id.fl_time_name));
        Activity dates = open(com.dramerio.model.thridpart.activity.ChooseDateActivity.class);
        Screen.touch(dates, Await.shown(dates, dates.getString(R.string.comm_date_custom)));
        Activity calendar = open(com.dramerio.model.thridpart.activity.CommonDateActivity.class);
        Screen.onScreen(calendar, calendar.getWindow().getDecorView());
        View day = null;
        for (View c : cells(calendar.getWindow().getDecorView(), new java.util.ArrayList<>())) {
            com.dramerio.library.timessquare.CalendarCellView cell = (com.dramerio.library.timessquare.CalendarCellView) c;
            if (cell.isSelectable() && !cell.isSelectedDay() && Screen.onScreen(calendar, cell)) day = cell;  // the last day on screen that can be picked and is not yet
        }
        int[] at = new int[2];
        day.getLocationInWindow(at);
        Screen.touch(calendar, day);
        View root = calendar.getWindow().getDecorView();
        Screen.onScreen(calendar, root);
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(drawn));
        assertTrue(drawn.getPixel(at[0] + 2, at[1] + 2) != android.graphics.Color.WHITE); // the day's cell coloured, its white number on it
    }

    /** The calendar's day cells under v. */
    private static java.util.List<View> cells(View v, java.util.List<View> out) {
        if (v instanceof com.dramerio.library.timessquare.CalendarCellView) out.add(v);
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) cells(((android.view.ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** From the Repeat customers tile: its Enter sales entry, a store chosen from the store field, a day's figures entered, then edited from the records, each field naming its figure. */
    @Test
    public void salesEnteredFromRepeatCustomersAndEdited() {
        Screen.home("admin", "100", token);
        ((IModuleView) new com.dramerio.model.membermanage.CModuleRepeatCustomer().getModuleView(context)).onModuleClick(null, true);
        Activity customers = open(com.dramerio.model.membermanage.activity.RepeatCustomerMainActivity.class);
        Screen.tap(customers.getWindow().getDecorView(), "Enter sales");
        com.dramerio.model.passengeranalyzer.activity.PassengerAnalyzerPosMainActivity enter = open(com.dramerio.model.passengeranalyzer.activity.PassengerAnalyzerPosMainActivity.class);
        TextView store = enter.findViewById(R.id.analyzer_storechoose);
        assertEquals("Choose store", store.getHint().toString());
        enter.findViewById(R.id.rel_select_store).performClick();
        Intent asked = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity pick = open(com.dramerio.model.passengeranalyzer.activity.RankCreateStoreActivity.class);
        Await.until(() -> shown(pick.getWindow().getDecorView()).contains("|Nanjing Road Store|"));
        Screen.tap(pick.getWindow().getDecorView(), "Nanjing Road Store");
        pick.findViewById(R.id.createConfirm).performClick();
        Shadows.shadowOf(enter).receiveResult(asked, Activity.RESULT_OK, Shadows.shadowOf(pick).getResultIntent());
        assertEquals("Nanjing Road Store", store.getText().toString());
        ((EditText) enter.findViewById(R.id.analyzer_total)).setText("860");
        ((EditText) enter.findViewById(R.id.analyzer_count)).setText("7");
        ((EditText) enter.findViewById(R.id.analyzer_piece)).setText("19");
        enter.findViewById(R.id.analyzer_confirm).performClick();
        Await.until(() -> store.getText().length() == 0); // entered: the form is cleared

        Screen.tap(enter.getWindow().getDecorView(), enter.getString(R.string.analyzer_pos2));
        Activity records = open(com.dramerio.model.passengeranalyzer.activity.PassengerAnalyzerPosListActivity.class);
        records.onWindowFocusChanged(true); // its list loads once the window has focus
        Await.until(() -> rowOf(Screen.laidOut(records), day(0) + "|Nanjing Road Store|") != null);
        assertEquals(day(0) + "|Nanjing Road Store|Sales amount|860.00|Number of deals|7|Number of items|19|Edit|", shown(rowOf(records.getWindow().getDecorView(), day(0) + "|Nanjing Road Store|")));
        assertTrue(records.findViewById(R.id.analyzer_pos_history_lv).getHeight() > 1920 / 2); // the list fills the screen
        assertEquals(Arrays.asList("Choose store", "Choose date"), Arrays.asList(((TextView) records.findViewById(R.id.et_pos_search)).getHint().toString(),
                ((TextView) records.findViewById(R.id.analyzer_pos_time)).getHint().toString())); // the filters say what they pick
        rowOf(records.getWindow().getDecorView(), day(0) + "|Nanjing Road Store|").findViewById(R.id.analyzer_modify).performClick();
        Activity edit = open(com.dramerio.model.passengeranalyzer.activity.PassengerAnalyzerPosModifyActivity.class);
        assertEquals(Arrays.asList("Number of deals7", "Number of items19"), Arrays.asList(((EditText) edit.findViewById(R.id.posmodify_bishu)).getHint().toString(),
                ((EditText) edit.findViewById(R.id.posmodify_jianshu)).getHint().toString()));
    }

    /** The POS figures' edit screen: a figure selected and typed over by the keyboard reads the new figure alone. */
    @Test
    public void salesFigureTypedOverItsSelectionIsReplaced() {
        Activity edit = Robolectric.buildActivity(com.dramerio.model.passengeranalyzer.activity.PassengerAnalyzerPosModifyActivity.class,
                new Intent(context, com.dramerio.model.passengeranalyzer.activity.PassengerAnalyzerPosModifyActivity.class).putExtra("posEntity", new PosListInfo())).setup().get();
        EditText price = edit.findViewById(R.id.posmodify_price);
        price.setText("860");
        price.selectAll();
        price.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("9", 1);
        assertEquals("9", price.getText().toString());
    }

    /** The records' row whose texts start with start. */
    private static View rowOf(View v, String start) {
        if (v.findViewById(R.id.tv_date) != null && v.findViewById(R.id.tv_date).getParent() == v && shown(v).startsWith(start)) return v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View r = rowOf(((android.view.ViewGroup) v).getChildAt(i), start);
            if (r != null) return r;
        }
        return null;
    }

    /** From vehicle traffic: scrolled down, the Distribution pie and its legend come on screen; its ranking, all stores: the left order lists the store with most cars first, the right one last, as their words say, and only the tapped one is checked; today chosen, the page's ranking lists each store with no cars, both rows within its pager at phone size. */
    @Test
    public void vehicleRankingOrdersAsItsButtonsSay() {
        TrafficStatisticsActivity a = trafficPage();
        Screen.onScreen(a, a.getWindow().getDecorView()); // at phone size, the page scrolled down to the Distribution pie's row
        View pie = a.findViewById(R.id.pie_chart), row = pie == null ? null : (View) pie.getParent();
        assertNotNull(row);
        row.requestRectangleOnScreen(new android.graphics.Rect(0, 0, row.getWidth(), row.getHeight()), true);
        assertTrue(Screen.onScreen(a, pie) && Screen.onScreen(a, "Tianhe Store: 3")); // the pie and its legend
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.dramerio.model.traffic.fragment.StatisticsFragment) ((com.dramerio.model.traffic.fragment.StatisticsFragment) f).onAllStoreClick(); // as its all-stores row, shown with more than three stores
        }
        Activity ranking = open(com.dramerio.model.traffic.activity.TrafficStatisticsStoreActivity.class);
        android.widget.RadioButton left = ranking.findViewById(R.id.ulucuradiogroup_left), right = ranking.findViewById(R.id.ulucuradiogroup_right);
        assertEquals(Arrays.asList("High to low", "Low to high"), Arrays.asList(left.getText().toString(), right.getText().toString()));
        Await.until(() -> first(ranking).equals("Wangfujing Store")); // 3 cars against Tianhe's 2
        Screen.touch(ranking, right);
        Await.until(() -> first(ranking).equals("Tianhe Store"));
        assertEquals(Arrays.asList(false, true), Arrays.asList(left.isChecked(), right.isChecked())); // only the tapped order is checked
        Screen.touch(ranking, left);
        Await.until(() -> first(ranking).equals("Wangfujing Store"));
        assertEquals(Arrays.asList(true, false), Arrays.asList(left.isChecked(), right.isChecked()));

        Screen.touch(a, a.findViewById(R.id.fl_time_name)); // back on the page, today instead: no cars yet, and the ranking says so for each store
        Intent asked = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity dates = open(com.dramerio.model.thridpart.activity.ChooseDateActivity.class);
        Screen.tap(dates.getWindow().getDecorView(), dates.getString(R.string.comm_date_today));
        Shadows.shadowOf(a).receiveResult(asked, Shadows.shadowOf(dates).getResultCode(), Shadows.shadowOf(dates).getResultIntent());
        Await.until(() -> shown(Screen.laidOut(a)).contains("|Distribution (total 0)|"));
        Await.until(() -> shown(a.findViewById(R.id.fl_ranking)).contains("|Wangfujing Store|0 vehicles|Tianhe Store|0 vehicles|")); // not last week's 4 and 3
        View pager = a.findViewById(R.id.vp_content); // the ranking's pager, 50 dp a row, scrolled on screen at phone size: both stores' rows in it
        Screen.onScreen(a, pager);
        pager.requestRectangleOnScreen(new android.graphics.Rect(0, 0, pager.getWidth(), pager.getHeight()), true);
        assertTrue(Screen.onScreen(a, pager) && whole(pager, "Wangfujing Store") && whole(pager, "Tianhe Store"));
    }

    /** Vehicle flow's store ranking turned with the phone: one ranking again, with its sort buttons and rows. */
    @Test
    public void vehicleRankingTurnedShowsOneRanking() {
        TrafficStatisticsActivity a = trafficPage();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.dramerio.model.traffic.fragment.StatisticsFragment) ((com.dramerio.model.traffic.fragment.StatisticsFragment) f).onAllStoreClick();
        }
        org.robolectric.android.controller.ActivityController<com.dramerio.model.traffic.activity.TrafficStatisticsStoreActivity> c = Screen.run(com.dramerio.model.traffic.activity.TrafficStatisticsStoreActivity.class);
        Await.until(() -> first(c.get()).equals("Wangfujing Store"));
        c.recreate();
        Activity turned = c.get();
        Await.until(() -> first(turned).equals("Wangfujing Store"));
        String s = shown(Screen.laidOut(turned));
        assertEquals(s.indexOf("|High to low|Low to high|"), s.lastIndexOf("|High to low|Low to high|")); // one ranking, not a restored one under a new one
        assertTrue(s.contains("|High to low|Low to high|"));
    }

    /** Vehicle traffic turned with the phone on its first tab: one page again, with its stores' week, not an empty one. */
    @Test
    public void vehicleTrafficTurnedShowsItsWeek() {
        Screen.home("admin", "100", token);
        ActivityRoute.getInstance().jumpToTrafficStatisticsActivity(context, 1);
        org.robolectric.android.controller.ActivityController<TrafficStatisticsActivity> c = Screen.run(TrafficStatisticsActivity.class);
        Await.until(() -> shown(Screen.laidOut(c.get())).contains("|Wangfujing Store: 4|"));
        c.recreate();
        Await.until(() -> shown(Screen.laidOut(c.get())).contains("|Wangfujing Store: 4|")); // the week's distribution again
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).count());
    }

    /** Whether a shown text under v reads text and is seen whole on the window, not cut off by the views around it. */
    private static boolean whole(View v, String text) {
        android.graphics.Rect r = new android.graphics.Rect();
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v.getGlobalVisibleRect(r) && r.width() == v.getWidth() && r.height() == v.getHeight();
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (whole(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Of the two stores, the one named first on the ranking's page. */
    private static String first(Activity ranking) {
        String s = shown(Screen.laidOut(ranking));
        int w = s.indexOf("|Wangfujing Store|"), t = s.indexOf("|Tianhe Store|");
        return w < 0 || t < 0 ? "" : w < t ? "Wangfujing Store" : "Tianhe Store";
    }
}
