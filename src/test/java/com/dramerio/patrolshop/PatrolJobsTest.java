package com.dramerio.patrolshop;

import android.content.Context;

import com.dramerio.model.AppInitial;
import com.dramerio.model.patrolsysplan.CModulePatrolsysplan;
import com.dramerio.model.patrolsysplan.db.bean.IPlanList;
import com.dramerio.model.patrolsysplan.model.CPlanNetwork;
import com.dramerio.model.patrolsysplan.model.interf.IPicsListCallback;
import com.dramerio.model.patrolsysplan.model.interf.IPlanAddCallback;
import com.dramerio.model.patrolsysplan.model.interf.IPlanCloseCallback;
import com.dramerio.model.patrolsysplan.model.interf.IPlanDeleteCallback;
import com.dramerio.model.patrolsysplan.model.interf.IPlanListCallback;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.inspect.InspectManager;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectOperatorSortEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectOperatorStatisticEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectPtRenwuDetailEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectZndjPicListEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectPtdjListEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectUnqualifiedItemsSort;
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.ModelListEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopReportDetailsEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlanCheckitemsEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopReportEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopStatisticEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopViolationItemEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.ShareEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopWarningEntity;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.AppStatusManager;
import com.dramerio.model.patrolsysplan.activity.PatrolSysPlanListActivity;
import com.dramerio.model.shake.activity.ShakePatrolActivity;
import com.dramerio.patrolshop.view.PatrolShopFindView;
import com.dramerio.stubserver.StubServer;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Patrol (jobs 62-77) through the app's own classes, against the stand-in server: patrol statistics and
 * violation ranking, reports and their detail, picture-check summary and sharing, snapshot plans (add, list,
 * close, pictures, delete), spot-check tasks (close, list, delete) and their rankings, and the failures.
 */
@RunWith(RobolectricTestRunner.class)
public class PatrolJobsTest {

    static final Class<?> APP = com.dramerio.bulter.application.NewApplication.class;
    static final Class<?>[] PARTS = {com.dramerio.stubserver.StartApi.class, com.dramerio.stubserver.StoreApi.class, com.dramerio.stubserver.PatrolApi.class};

    private Context context;

    @Before
    public void logIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        String base = StubServer.start();
        AppInitial.getInstance().onCreate(context, context.getPackageName());
        String token;
        token = com.dramerio.test.Await.token(base, "admin", "0192023a7bbd73250516f069df18b500");
        SharedPreferencesUtils.saveData(context, "currentLogin_token", token);
        new CModulePatrolShop().init(context, "admin", token);
        new CModulePatrolsysplan().init(context, "admin", token);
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
            public void onFailed(VolleyEntity volleyEntity) {
                ref.set(volleyEntity == null ? new VolleyEntity("", "") : volleyEntity);
            }
        };
    }

    private static NameValueUtils nvu(String... kv) {
        NameValueUtils n = new NameValueUtils();
        for (int i = 0; i < kv.length; i += 2) {
            n.put(kv[i], kv[i + 1]);
        }
        return n;
    }

    @Test
    public void moduleGivesItsEntryView() {
        assertTrue(new CModulePatrolShop().getModuleView(context) instanceof PatrolShopFindView);
    }

    /** Job 62: totals of the patrol reports in a period, and the violation items ranked most first. */
    @Test
    public void patrolStatisticsAndViolationRanking() throws Exception {
        AtomicReference<Object> total = new AtomicReference<>(), rank = new AtomicReference<>();
        PatrolshopManager.getInstance().youxunStatistic(nvu("start_time", "2026-12-01", "end_time", "2026-12-12"), into(total));
        PatrolShopStatisticEntity.PatrolShopStatistic s = ((PatrolShopStatisticEntity) await(total)).data;
        assertEquals(7, s.commit_total);
        assertEquals(4, s.store_total);
        assertEquals(6, s.offline_total);
        PatrolshopManager.getInstance().youxunViolationItem(nvu("page", "1", "page_size", "10", "sort", "1", "start_time", "2026-12-01", "end_time", "2026-12-12"), into(rank));
        List<PatrolShopViolationItemEntity.ViolationItem> items = ((PatrolShopViolationItemEntity) await(rank)).data.list;
        assertEquals("Shelves full", items.get(0).item_name);
        assertEquals(3, items.get(0).offline_total);
        assertTrue(items.get(0).offline_total >= items.get(items.size() - 1).offline_total);
    }

    /** Job 64: a report from the list opens with its items; another company's report is refused. */
    @Test
    public void reportListAndDetail() throws Exception {
        AtomicReference<Object> list = new AtomicReference<>(), detail = new AtomicReference<>(), foreign = new AtomicReference<>();
        PatrolshopManager.getInstance().youxunReportList(nvu("page", "1", "page_size", "20", "store_id", "2"), into(list));
        PatrolShopReportEntity.ReportDataItem item = ((PatrolShopReportEntity) await(list)).data.list.get(0);
        PatrolshopManager.getInstance().youxunReportDetails(nvu("commit_id", item.commit_id), into(detail));
        PatrolShopReportDetailsEntity.ReportDetailsData d = ((PatrolShopReportDetailsEntity) await(detail)).data;
        assertEquals("Xujiahui Store", d.store_name);
        assertFalse(d.content.isEmpty());
        PatrolshopManager.getInstance().youxunReportDetails(nvu("commit_id", "6"), into(foreign));
        assertEquals("100003", ((VolleyEntity) await(foreign)).getCode());
    }

    /** Job 63: an on-site patrol of a plan's template is submitted and heads the store's reports; an unknown template is refused. */
    @Test
    public void onSitePatrolIsSubmitted() throws Exception {
        AtomicReference<Object> items = new AtomicReference<>(), sent = new AtomicReference<>(), list = new AtomicReference<>(), bad = new AtomicReference<>();
        PatrolshopManager.getInstance().youxunPlanCheckitems(nvu("store_id", "3"), into(items));
        PlanCheckitemsEntity.PlanCheckitemsBean t = ((PlanCheckitemsEntity) await(items)).data.get(0);
        String json = "[{\"templates_id\":\"" + t.templates_id + "\",\"plan_id\":\"" + t.plan_id + "\",\"title\":\"" + t.title
                + "\",\"items\":[{\"items_id\":\"1\",\"title\":\"Floor clean\",\"value_type\":\"1\",\"score\":\"1\",\"real_score\":\"1\"},"
                + "{\"items_id\":\"2\",\"title\":\"Shelves full\",\"value_type\":\"1\",\"score\":\"1\",\"real_score\":\"0\"}]}]";
        PatrolshopManager.getInstance().youxunPlanCommit(nvu("store_id", "3", "items", json), into(sent));
        assertTrue(await(sent) instanceof BaseEntity);
        PatrolshopManager.getInstance().youxunReportList(nvu("page", "1", "page_size", "20", "store_id", "3"), into(list));
        PatrolShopReportEntity.ReportDataItem first = ((PatrolShopReportEntity) await(list)).data.list.get(0);
        assertEquals("1", first.pass_num);
        assertEquals("1", first.unpass_num);
        PatrolshopManager.getInstance().youxunPlanCommit(nvu("store_id", "3", "items", json.replace("\"templates_id\":\"" + t.templates_id, "\"templates_id\":\"99")), into(bad));
        assertEquals("100003", ((VolleyEntity) await(bad)).getCode());
    }

    /** Jobs 66, 68: the picture-check summary per model, and a share link for a model's report. */
    @Test
    public void pictureCheckSummaryAndShare() throws Exception {
        AtomicReference<Object> models = new AtomicReference<>(), share = new AtomicReference<>(), bad = new AtomicReference<>();
        PatrolshopManager.getInstance().youxunModelList(nvu("start_date", "2026-12-10", "end_date", "2026-12-12"), into(models));
        ModelListEntity.ItemsBean m = ((ModelListEntity) await(models)).data.items.get(0);
        assertEquals("12", m.total_count);
        assertEquals(4f / 12f, m.unqualified_rate, 0.001f);
        PatrolshopManager.getInstance().share(nvu("type", "3", "model_id", m.model_id, "start_date", "2026-12-10", "end_date", "2026-12-12"), into(share));
        assertTrue(((ShareEntity) await(share)).data.url.startsWith("https://"));
        PatrolshopManager.getInstance().share(nvu("type", "3", "model_id", "999"), into(bad));
        assertEquals("100003", ((VolleyEntity) await(bad)).getCode());
    }

    /** Jobs 69-71: a new snapshot plan is listed, is closed, and plan pictures page by their last id. */
    @Test
    public void snapshotPlanIsAddedClosedAndPaged() throws Exception {
        CPlanNetwork net = new CPlanNetwork();
        Map<String, String> add = new HashMap<>();
        add.put("plan", "Noon check");
        add.put("exec_time", "12:00   13:00");
        add.put("plan_order", "[{\"store_id\":3,\"device\":[]}]");
        AtomicReference<Object> added = new AtomicReference<>();
        net.addPlan(add, new IPlanAddCallback<IPlanList>() {
            public void onPlanAddSuccess(IPlanList what) { added.set(what); }
            public void onPlanAddFailed(VolleyEntity err) { added.set(err); }
        });
        IPlanList plan = (IPlanList) await(added);
        assertEquals("0", plan.getStatus());

        AtomicReference<Object> closed = new AtomicReference<>();
        net.requestClosePlan(plan, new IPlanCloseCallback<IPlanList>() {
            public void onPlanCloseSuccess(IPlanList what) { closed.set(what); }
            public void onPlanCloseFailed(String err) { closed.set(err); }
        });
        assertTrue(await(closed) instanceof IPlanList);
        AtomicReference<Object> listed = new AtomicReference<>();
        net.requestPlanList(new IPlanListCallback<List<IPlanList>>() {
            public void onPlanListDBSuccess(List<IPlanList> what) { }
            public void onPlanListHTTPSuccess(List<IPlanList> what) { listed.set(what); }
            public void onPlanListHTTPFailed(VolleyEntity err) { listed.set(err); }
        });
        boolean found = false;
        for (Object o : (List<?>) await(listed)) {
            IPlanList p = (IPlanList) o;
            if (p.getPlanID().equals(plan.getPlanID())) {
                found = true;
                assertEquals("1", p.getStatus());
            }
        }
        assertTrue(found);

        AtomicReference<Object> page1 = new AtomicReference<>(), page2 = new AtomicReference<>();
        net.requestPicsList("1", "", "2", pics(page1));
        List<?> first = (List<?>) await(page1);
        assertEquals(2, first.size());
        net.requestPicsList("1", ((IShotPicture) first.get(1)).getID(), "2", pics(page2));
        IShotPicture next = (IShotPicture) ((List<?>) await(page2)).get(0);
        assertTrue(Long.parseLong(next.getID()) < Long.parseLong(((IShotPicture) first.get(1)).getID()));

        AtomicReference<Object> deleted = new AtomicReference<>(), refused = new AtomicReference<>();
        net.requestDeletePlan(plan, deleteInto(deleted));
        assertTrue(await(deleted) instanceof IPlanList);
        net.requestDeletePlan(plan, deleteInto(refused));
        assertTrue(await(refused) instanceof String);
    }

    /** Job 70: a plan naming a store outside the caller's company is refused. */
    @Test
    public void snapshotPlanForForeignStoreIsRefused() throws Exception {
        Map<String, String> add = new HashMap<>();
        add.put("plan", "Foreign");
        add.put("exec_time", "12:00");
        add.put("plan_order", "[{\"store_id\":5,\"device\":[]}]");
        AtomicReference<Object> r = new AtomicReference<>();
        new CPlanNetwork().addPlan(add, new IPlanAddCallback<IPlanList>() {
            public void onPlanAddSuccess(IPlanList what) { r.set(what); }
            public void onPlanAddFailed(VolleyEntity err) { r.set(err); }
        });
        assertEquals("100002", ((VolleyEntity) await(r)).getCode());
    }

    /** Jobs 73, 76: a spot-check task is closed, then listed as closed, then deleted; items rank most first. */
    @Test
    public void spotCheckTaskAndRanking() throws Exception {
        AtomicReference<Object> closed = new AtomicReference<>(), list = new AtomicReference<>(), gone = new AtomicReference<>(), after = new AtomicReference<>();
        InspectManager.getInstance().requestInspectClosePlan(nvu("plan_id", "1"), false, into(closed));
        assertTrue(await(closed) instanceof BaseEntity);
        InspectManager.getInstance().requestInspectListPtdjPlan(nvu("count", "10", "page", "1", "type", "0", "close_status", "1"), into(list));
        List<InspectPtdjListEntity.ItemsBean> items = ((InspectPtdjListEntity) await(list)).data.items;
        assertTrue(items.stream().anyMatch(i -> i.plan_id.equals("1")));
        InspectManager.getInstance().requestInspectDeletePlan(nvu("plan_id", "1"), false, into(gone));
        assertTrue(await(gone) instanceof BaseEntity);
        InspectManager.getInstance().requestInspectListPtdjPlan(nvu("count", "10", "page", "1", "type", "0", "close_status", "1"), into(after));
        assertFalse(((InspectPtdjListEntity) await(after)).data.items.stream().anyMatch(i -> i.plan_id.equals("1")));

        AtomicReference<Object> rank = new AtomicReference<>();
        InspectManager.getInstance().requestInspectUnqualifiedItemsSort("", "2026-12-01", "2026-12-13", 10, "1", "1", into(rank));
        List<InspectUnqualifiedItemsSort.UnqualifiedItemsData.UnqualifiedItemSingle> r = ((InspectUnqualifiedItemsSort) await(rank)).data.items;
        assertTrue(Integer.parseInt(r.get(0).unqualified_pic) >= Integer.parseInt(r.get(r.size() - 1).unqualified_pic));
        assertFalse(r.get(0).unqualified_stores.isEmpty());
    }

    /** Job 74: an ordinary spot-check task is created, opens with its devices and executors, and is edited; one without items is refused. */
    @Test
    public void spotCheckTaskIsCreatedAndEdited() throws Exception {
        NameValueUtils form = nvu("title", "Door check", "start_date", "2026-12-14", "end_date", "2026-12-31", "execute_week", "1,3", "execute_month", "",
                "items", "[{\"item_id\":\"1\",\"item_name\":\"Door clean\",\"category_id\":\"1\",\"template_id\":\"1\"}]",
                "yuzhiweis", "[{\"device_auto_id\":\"11\",\"channel_id\":\"0\",\"items\":[{\"name\":\"Door\",\"execute_times\":\"10:00,15:00\"}]}]",
                "users_by_stores", "[{\"user_id\":\"100\",\"stores\":[1]}]");
        AtomicReference<Object> added = new AtomicReference<>(), list = new AtomicReference<>(), info = new AtomicReference<>(), edited = new AtomicReference<>(),
                again = new AtomicReference<>(), bad = new AtomicReference<>();
        InspectManager.getInstance().requestInspectAddPtdjPlan(form, into(added));
        assertTrue(await(added) instanceof BaseEntity);
        InspectManager.getInstance().requestInspectListPtdjPlan(nvu("count", "50", "page", "1", "type", "0"), into(list));
        String id = ((InspectPtdjListEntity) await(list)).data.items.stream().filter(i -> "Door check".equals(i.title)).findFirst().get().plan_id;
        InspectManager.getInstance().requestInspectPtRenwuDetail(nvu("plan_id", id, "type", "0"), into(info));
        InspectPtRenwuDetailEntity.DataBean d = ((InspectPtRenwuDetailEntity) await(info)).data;
        assertEquals("15:00", d.devices.get(0).items.get(0).execute_times.get(1));
        assertEquals("Nanjing Road Store", d.users_by_stores.get(0).stores.get(0).store_name);
        form.put("plan_id", id);
        form.put("title", "Door and window check");
        InspectManager.getInstance().requestInspectUpdatePtdjPlan(form, into(edited));
        assertTrue(await(edited) instanceof BaseEntity);
        InspectManager.getInstance().requestInspectPtRenwuDetail(nvu("plan_id", id, "type", "0"), into(again));
        assertEquals("Door and window check", ((InspectPtRenwuDetailEntity) await(again)).data.title);
        form.put("items", "[]");
        InspectManager.getInstance().requestInspectUpdatePtdjPlan(form, into(bad));
        assertEquals("100002", ((VolleyEntity) await(bad)).getCode());
    }

    /** Job 76: operator totals of a task, and operators ranked by handled share (store manager by default, else the task's executor). */
    @Test
    public void spotCheckOperatorStatisticsAndRanking() throws Exception {
        AtomicReference<Object> total = new AtomicReference<>(), desc = new AtomicReference<>(), asc = new AtomicReference<>();
        InspectManager.getInstance().requestInspectOperatorStatistic("", "2", "", "2026-12-09", "2026-12-11", into(total));
        InspectOperatorStatisticEntity.OperatorStatisticData t = ((InspectOperatorStatisticEntity) await(total)).data;
        assertEquals("18", t.should_screenshot);
        assertEquals("16", t.handled);
        assertEquals("2", t.overdue);
        InspectManager.getInstance().requestInspectOperatorSort("", "3", "", "1", "2026-12-09", "2026-12-11", into(desc));
        List<InspectOperatorSortEntity.OperatorSortItem> d = ((InspectOperatorSortEntity) await(desc)).data;
        assertEquals("clerk", d.get(0).account);
        assertEquals("1", d.get(0).rank);
        assertEquals("Store manager", d.get(0).role);
        InspectManager.getInstance().requestInspectOperatorSort("", "3", "", "2", "2026-12-09", "2026-12-11", into(asc));
        assertEquals("admin", ((InspectOperatorSortEntity) await(asc)).data.get(0).account);
    }

    /** Job 75: smart spot-check pictures filter by judgement; a picture judged qualified leaves the unqualified list; a bad judgement is refused. */
    @Test
    public void smartPicturesAreJudged() throws Exception {
        AtomicReference<Object> open = new AtomicReference<>(), un = new AtomicReference<>(), judged = new AtomicReference<>(), after = new AtomicReference<>(), bad = new AtomicReference<>();
        InspectManager.getInstance().requestInspectZnPicList(nvu("count", "20", "page", "1", "start_date", "2026-12-09", "end_date", "2026-12-11", "plan_id", "3", "status", "0"), into(open));
        InspectZndjPicListEntity.ItemsBean p = ((InspectZndjPicListEntity) await(open)).data.items.get(0);
        assertEquals("49", p.pic_id);
        assertEquals("Uniform check", p.model_name);
        InspectManager.getInstance().requestInspectZnPicList(nvu("count", "20", "page", "1", "start_date", "2026-12-09", "end_date", "2026-12-11", "model_id", "101", "status", "2"), into(un));
        assertEquals("48", ((InspectZndjPicListEntity) await(un)).data.items.get(0).pic_id);
        InspectManager.getInstance().requestInspectPicHander(nvu("id", "48", "handle_status", "1", "item", "[]", "description", "fine"), into(judged));
        assertTrue(await(judged) instanceof BaseEntity);
        InspectManager.getInstance().requestInspectZnPicList(nvu("count", "20", "page", "1", "start_date", "2026-12-09", "end_date", "2026-12-11", "model_id", "101", "status", "2"), into(after));
        assertTrue(((InspectZndjPicListEntity) await(after)).data.items.isEmpty());
        InspectManager.getInstance().requestInspectPicHander(nvu("id", "48", "handle_status", "5"), into(bad));
        assertEquals("100002", ((VolleyEntity) await(bad)).getCode());
    }

    /** Patrol warnings: reports with a failed item page newest first. */
    @Test
    public void patrolWarningsPage() throws Exception {
        AtomicReference<Object> w = new AtomicReference<>();
        PatrolshopManager.getInstance().youxunWarningList(nvu("page", "1", "page_size", "2"), into(w));
        PatrolShopWarningEntity.PatrolShopWarning d = ((PatrolShopWarningEntity) await(w)).data;
        assertEquals(2, d.list.size());
        assertTrue(d.total >= 2);
        assertTrue(d.list.get(0).create_time.compareTo(d.list.get(1).create_time) >= 0);
        assertFalse(d.list.get(0).store_name.isEmpty());
    }

    /** Entry screens of snapshot plans and shake patrol open. */
    @Test
    public void entryScreensOpen() {
        AppStatusManager.getInstance().setAppStatus(1);
        for (Class<? extends android.app.Activity> c : List.of(PatrolSysPlanListActivity.class, ShakePatrolActivity.class)) {
            android.app.Activity a = Robolectric.buildActivity(c).setup().get();
            ShadowLooper.idleMainLooper();
            assertFalse(c.getSimpleName(), a.isFinishing());
        }
    }

    private static IPicsListCallback<List<IShotPicture>> pics(AtomicReference<Object> ref) {
        return new IPicsListCallback<List<IShotPicture>>() {
            public void onPicsListDBSuccess(List<IShotPicture> what) { }
            public void onPicsListHTTPSuccess(List<IShotPicture> what) { ref.set(what); }
            public void onPicsListHTTPFailed(VolleyEntity err) { ref.set(err); }
        };
    }

    private static IPlanDeleteCallback<IPlanList> deleteInto(AtomicReference<Object> ref) {
        return new IPlanDeleteCallback<IPlanList>() {
            public void onPlanDeleteSuccess(IPlanList what) { ref.set(what); }
            public void onPlanDeleteFailed(String err) { ref.set(err == null ? "" : err); }
        };
    }
}
