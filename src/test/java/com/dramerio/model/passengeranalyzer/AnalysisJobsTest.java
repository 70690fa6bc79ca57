package com.dramerio.model.passengeranalyzer;

import android.content.Context;

import com.dramerio.bulter.application.NewApplication;
import com.dramerio.model.AppInitial;
import com.dramerio.model.hotzoneanalysis.http.entity.HotDeviceListEntity;
import com.dramerio.model.hotzoneanalysis.http.entity.HotStoresEntity;
import com.dramerio.model.hotzoneanalysis.http.entity.HotZoneEntity;
import com.dramerio.model.hotzoneanalysis.http.entity.PeopleCountEntity;
import com.dramerio.model.hotzoneanalysis.model.CHotAnalysisManager;
import com.dramerio.model.passengeranalyzer.http.entity.PosCommitEntity;
import com.dramerio.model.passengeranalyzer.http.entity.PosListEntity;
import com.dramerio.model.passengeranalyzer.http.entity.PosListInfo;
import com.dramerio.model.passengeranalyzer.http.entity.klcx.KeliuStoreCompareEntity;
import com.dramerio.model.passengeranalyzer.http.entity.klcx.KeliuStoreTimeHourEntity;
import com.dramerio.model.passengeranalyzer.model.AnalyzeManager;
import com.dramerio.model.passengeranalyzer.view.PassengerAnalyzeFindView;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.datawarn.DataWarnManager;
import com.dramerio.model.thridpart.http.manager.datawarn.entity.WarnItemDetailEntity;
import com.dramerio.model.thridpart.http.manager.datawarn.entity.WarnMainEntity;
import com.dramerio.model.thridpart.http.manager.scanoverlay.ScanManager;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.Plate;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.PlateResponse;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayGood;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayGoodDetailResponse;
import com.dramerio.model.thridpart.http.manager.traffic.TrafficManager;
import com.dramerio.model.thridpart.http.manager.traffic.entity.MemberBqBean;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficRequestBean;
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
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Passenger-flow analysis and vehicle traffic (jobs 101, 104, 105) through the app's own classes against the
 * stand-in server: daily POS figures entered, listed and deleted, the custom passenger-flow query, the
 * heat-zone people per zone (job 107), scan-overlay goods (job 109), vehicle-flow store list, statistics and trend (job 105), licence-plate search and tags (job 106), data warnings (job 115), and the failures these rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewApplication.class)
public class AnalysisJobsTest {

    /** The server's parts this test calls (loaded by name, so named here for the compiler). */
    static final Class<?>[] PARTS = {com.dramerio.stubserver.StartApi.class, com.dramerio.stubserver.StoreApi.class, com.dramerio.stubserver.AnalysisApi.class};

    private Context context;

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
    }

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 300 && ref.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("no answer from the stand-in server", ref.get());
        return ref.get();
    }

    private static <T> BaseIF<T> into(AtomicReference<Object> ref) {
        return new BaseIF<T>() {
            @Override
            public void onSuccess(T t) {
                ref.set(t);
            }

            @Override
            public void onFailed(VolleyEntity e) {
                ref.set(e == null ? new VolleyEntity("", "") : e);
            }
        };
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

    @Test
    public void moduleGivesItsEntryView() {
        assertTrue(new CModulePassengerAnalyze().getModuleView(context) instanceof PassengerAnalyzeFindView);
    }

    /** Job 104: a day's POS figures are entered once, listed for the store and day, then deleted. */
    @Test
    public void posFiguresAreEnteredListedAndDeleted() throws Exception {
        PosCommitEntity added = (PosCommitEntity) posCall(() -> AnalyzeManager.getInstance().posDataAdd("2", "2026-12-05", "1200.5", "40", "18"));
        assertEquals("0", added.code);
        PosCommitEntity twice = (PosCommitEntity) posCall(() -> AnalyzeManager.getInstance().posDataAdd("2", "2026-12-05", "1", "1", "1"));
        assertFalse("0".equals(twice.code));

        PosListEntity list = (PosListEntity) posCall(() -> AnalyzeManager.getInstance().requestPosItemList("", 20, "2", "2026-12-05"));
        assertEquals("0", list.getCode());
        assertEquals(1, list.getData().getItems().size());
        PosListInfo row = list.getData().getItems().get(0);
        assertEquals("1200.50", row.getTotal_account());
        assertEquals("18", row.getTotal_invoice_count());

        PosListEntity deleted = (PosListEntity) posCall(() -> AnalyzeManager.getInstance().requestDeletePosById(row.getId(), 0));
        assertTrue(deleted.isDelPos);
        assertEquals("0", deleted.getCode());
        PosListEntity after = (PosListEntity) posCall(() -> AnalyzeManager.getInstance().requestPosItemList("", 20, "2", "2026-12-05"));
        assertTrue(after.getData().getItems().isEmpty());

        PosCommitEntity bad = (PosCommitEntity) posCall(() -> AnalyzeManager.getInstance().posDataAdd("2", "2026-12-06", "abc", "1", "1"));
        assertFalse("0".equals(bad.code));
    }

    /** Job 101: the custom query compares stores and splits a store's flow by hour. */
    @Test
    public void customQueryByStoreAndByHour() throws Exception {
        AtomicReference<Object> r = new AtomicReference<>();
        AnalyzeManager.getInstance().requestKeliuStoreQuery("1,2", "11,12", "2026-12-01", "2026-12-03", "10:00", "21:00", "2", into(r));
        KeliuStoreCompareEntity stores = (KeliuStoreCompareEntity) await(r);
        assertEquals(2, stores.data.size());
        assertTrue(Integer.parseInt(stores.data.get(0).enter_count) > 0);

        AtomicReference<Object> h = new AtomicReference<>();
        AnalyzeManager.getInstance().requestKeliuTimeHourQuery("1", "11", "2026-12-01", "2026-12-01", "12:00", "15:00", into(h));
        KeliuStoreTimeHourEntity hours = (KeliuStoreTimeHourEntity) await(h);
        assertEquals(Arrays.asList("12", "13", "14"), Arrays.asList(hours.data.get(0).hour, hours.data.get(1).hour, hours.data.get(2).hour));

        AtomicReference<Object> denied = new AtomicReference<>();
        AnalyzeManager.getInstance().requestKeliuStoreQuery("999", "", "2026-12-01", "2026-12-03", "", "", "2", into(denied));
        assertTrue(await(denied) instanceof VolleyEntity);
    }

    /** Job 105: the vehicle-flow screen starts from the stores that have vehicle-flow devices. */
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
        assertEquals(Arrays.asList("3"), ((PassengerStoreEntity) await(r)).data);
    }

    /** Job 115: data warnings filtered by date, stores and type, paged, then one warning's content. */
    @Test
    public void dataWarningsByDateStoreAndType() throws Exception {
        NameValueUtils nv = new NameValueUtils();
        nv.put("page", 1);
        nv.put("page_size", 4);
        nv.put("start", "2026-12-01");
        nv.put("end", "2026-12-05");
        nv.put("type", "1,2");
        nv.put("store_id", "1,2");
        AtomicReference<Object> r = new AtomicReference<>();
        DataWarnManager.pullDataMainList(nv, into(r));
        WarnMainEntity main = (WarnMainEntity) await(r);
        assertEquals("6", main.data.total);
        assertEquals(4, main.data.list.size());
        assertEquals("2026-12-04 09:00:00", main.data.list.get(0).push_date);

        NameValueUtils one = new NameValueUtils();
        one.put("id", main.data.list.get(0).id);
        AtomicReference<Object> d = new AtomicReference<>();
        DataWarnManager.pullDataMainListItem(one, into(d));
        assertTrue(((WarnItemDetailEntity) await(d)).data.content.contains("2026-12-04"));
    }

    /** Job 106: a new tag is added once, bound to a plate with an old one, and the plate search shows both. */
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

    /** Job 105: vehicle-flow totals for a store and dates, then its trend by day and by hour. */
    @Test
    public void vehicleFlowTotalsAndTrend() throws Exception {
        TrafficRequestBean req = new TrafficRequestBean();
        req.store_ids = "3";
        req.start_date = "2026-12-01";
        req.end_date = "2026-12-02";
        AtomicReference<Object> t = new AtomicReference<>();
        TrafficManager.getInstance().requestTotalData(req, into(t));
        TrafficTotalResponse.Total total = ((TrafficTotalResponse) await(t)).getData();
        assertEquals(Arrays.asList("3", "1", "4", "2325"), Arrays.asList(total.getFirst(), total.getFirstplus(), total.getAll(), total.getStay_time()));

        AtomicReference<Object> d = new AtomicReference<>();
        TrafficManager.getInstance().requestTrendData(req, false, into(d));
        TrafficTrendResponse.Trend day = ((TrafficTrendResponse) await(d)).data.items.get(1);
        assertEquals(Arrays.asList("2026-12-02", "3"), Arrays.asList(day.getDate(), day.getAll()));

        req.start_date = "2026-12-02";
        AtomicReference<Object> h = new AtomicReference<>();
        TrafficManager.getInstance().requestTrendData(req, true, into(h));
        TrafficTrendResponse.Trend ten = ((TrafficTrendResponse) await(h)).data.items.get(0);
        assertEquals(Arrays.asList("10", "1", "1"), Arrays.asList(ten.getHour(), ten.getFirst(), ten.getFirstplus()));
    }

    /** Job 107: a store with a heat-zone camera, its zones, and people and stops per zone over two days. */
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

        AtomicReference<Object> c = new AtomicReference<>();
        CHotAnalysisManager.getInstance().reqeustGetPeopleCount(sn, "5", "2026-12-01", "2026-12-02", into(c));
        PeopleCountEntity.PeopleCountBean entrance = ((PeopleCountEntity) await(c)).data.get(0);
        assertEquals(Arrays.asList("Entrance", "3", "2", "550"), Arrays.asList(entrance.area_name, entrance.keliu_count, entrance.stop_count, entrance.stop_time));
        AtomicReference<Object> none = new AtomicReference<>();
        CHotAnalysisManager.getInstance().reqeustGetPeopleCount("NOPE", "5", "2026-12-01", "2026-12-02", into(none));
        assertTrue(await(none) instanceof VolleyEntity);
    }

    /** Job 109: typed goods not yet on the overlay are added once for a store, then found with their pattern and size. */
    @Test
    public void scanOverlayGoodsAddedAndFound() throws Exception {
        NameValueUtils detail = new NameValueUtils();
        detail.put("commodity_id", "6900000000017");
        AtomicReference<Object> before = new AtomicReference<>();
        ScanManager.getInstance().requestDetail(detail, into(before));
        assertEquals(null, ((ScanOverlayGoodDetailResponse) await(before)).getData());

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
    }
}
