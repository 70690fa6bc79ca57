package com.dramerio.model.passengeranalyzer;

import android.content.Context;

import com.dramerio.bulter.application.NewApplication;
import com.dramerio.model.AppInitial;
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
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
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
 * vehicle-flow store list, data warnings (job 115), and the failures these rest on.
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
        try (InputStream in = new URL(base + "/auth-service/access/login?account=admin&pwd=0192023a7bbd73250516f069df18b500").openStream()) {
            token = JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        }
        SharedPreferencesUtils.saveData(context, "currentLogin_token", token);
        new CModulePassengerAnalyze().init(context, "admin", token);
        CPassengerManager.getInstance().setUserToken(token);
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
}
