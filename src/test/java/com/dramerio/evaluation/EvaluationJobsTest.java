package com.dramerio.evaluation;

import android.content.Context;

import com.dramerio.evaluation.view.EvaluationFindView;
import com.dramerio.model.AppInitial;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationClockListEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDraftEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionCommitEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationSaveDraftEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.KpDelBean;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.stubserver.StubServer;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Store evaluation (jobs 52-61) through the app's own classes, against the stand-in server: the module as
 * ModuleLoadTask joins it, an evaluation by task that waits for audit, is audited and deleted, drafts,
 * clocking in and out at a store, and the failures these rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationJobsTest {

    private Context context;

    @Before
    public void logIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        String base = StubServer.start();
        AppInitial.getInstance().onCreate(context, context.getPackageName());
        String token;
        token = com.dramerio.test.Await.token(base, "admin", "0192023a7bbd73250516f069df18b500");
        SharedPreferencesUtils.saveData(context, "currentLogin_token", token);
        new CModuleEvaluation().init(context, "admin", token);
    }

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 200 && ref.get() == null; i++) {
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

    /** What EvaluationManager posts on the EventBus after a commit (the screens subscribe the same way). */
    public static class Commits {
        final AtomicReference<Object> got = new AtomicReference<>();

        public void onEventMainThread(EvaluationMissionCommitEntity e) {
            got.set(e);
        }

        public void onEventMainThread(VolleyEntity e) {
            got.set(e);
        }
    }

    private EvaluationManagerEntity list(NameValueUtils nvu) throws InterruptedException {
        AtomicReference<Object> r = new AtomicReference<>();
        EvaluationManager.getInstance().kpmanageList(nvu, into(r));
        return (EvaluationManagerEntity) await(r);
    }

    @Test
    public void moduleGivesItsEntryView() {
        assertTrue(new CModuleEvaluation().getModuleView(context) instanceof EvaluationFindView);
    }

    /** Jobs 53, 56, 57: an evaluation by task is scored, waits for audit, is passed by the auditor once, then deleted. */
    @Test
    public void taskEvaluationIsScoredAuditedAndDeleted() throws Exception {
        Commits commits = new Commits();
        EventBus.getDefault().register(commits);
        NameValueUtils add = new NameValueUtils();
        add.put("mission_id", "1");
        add.put("store_id", "4");
        add.put("items", "[{\"items_id\":\"101\",\"score\":\"6\",\"ignore\":0},{\"items_id\":\"102\",\"score\":\"10\",\"ignore\":0},{\"items_id\":\"105\",\"ignore\":1}]");
        EvaluationManager.getInstance().missionAdd(add);
        String id = ((EvaluationMissionCommitEntity) await(commits.got)).data;
        EventBus.getDefault().unregister(commits);

        NameValueUtils q = new NameValueUtils();
        q.put("page", "1");
        q.put("count", "10");
        q.put("store_ids", "4");
        q.put("audit_status", "0");
        EvaluationManagerEntity.Items item = list(q).data.items.get(0);
        assertEquals(id, item.examine_id);
        assertEquals("16", item.score);
        assertEquals("60", item.total_score);
        assertEquals("1", item.ignore_item_count);

        NameValueUtils audit = new NameValueUtils();
        audit.put("examine_id", id);
        audit.put("audit_status", "1");
        AtomicReference<Object> passed = new AtomicReference<>(), again = new AtomicReference<>();
        EvaluationManager.getInstance().kpaudit(audit, into(passed));
        assertTrue(await(passed) instanceof BaseEntity);
        EvaluationManager.getInstance().kpaudit(audit, into(again));
        assertEquals("100002", ((VolleyEntity) await(again)).getCode());
        assertEquals(0, list(q).data.items.size());

        NameValueUtils del = new NameValueUtils();
        del.put("examine_id", id);
        AtomicReference<Object> deleted = new AtomicReference<>();
        EvaluationManager.getInstance().kpDel(del, into(deleted));
        assertTrue(await(deleted) instanceof KpDelBean);
        q.put("audit_status", "");
        assertEquals(0, list(q).data.items.size());
    }

    /** Job 56: a saved draft shows in the draft list until it is deleted; a draft for an unknown store is refused. */
    @Test
    public void draftIsListedAndDeleted() throws Exception {
        NameValueUtils save = new NameValueUtils();
        save.put("templates_id", "2");
        save.put("store_id", "3");
        save.put("items", "[{\"items_id\":\"201\",\"score\":\"20\"}]");
        AtomicReference<Object> saved = new AtomicReference<>();
        EvaluationManager.getInstance().kpSavaDraft(save, "3", into(saved));
        String draftId = ((EvaluationSaveDraftEntity) await(saved)).data;

        NameValueUtils page = new NameValueUtils();
        page.put("page", "1");
        page.put("count", "20");
        page.put("store_ids", "3");
        AtomicReference<Object> drafts = new AtomicReference<>();
        EvaluationManager.getInstance().kpmanagedraftList(page, into(drafts));
        EvaluationManagerDraftEntity.Items d = ((EvaluationManagerDraftEntity) await(drafts)).data.items.get(0);
        assertEquals(draftId, d.draft_id);
        assertEquals("20", d.score);

        NameValueUtils del = new NameValueUtils();
        del.put("draft_id", draftId);
        AtomicReference<Object> deleted = new AtomicReference<>(), after = new AtomicReference<>();
        EvaluationManager.getInstance().kpmanagedraftDel(del, into(deleted));
        await(deleted);
        EvaluationManager.getInstance().kpmanagedraftList(page, into(after));
        assertEquals(0, ((EvaluationManagerDraftEntity) await(after)).data.items.size());

        save.put("store_id", "99");
        AtomicReference<Object> refused = new AtomicReference<>();
        EvaluationManager.getInstance().kpSavaDraft(save, "3", into(refused));
        assertEquals("100002", ((VolleyEntity) await(refused)).getCode());
    }

    /** Job 55: clocking in opens a visit, a second clock-in is refused until the visit is closed by clocking out. */
    @Test
    public void clockInAndOut() throws Exception {
        NameValueUtils in = new NameValueUtils();
        in.put("store_id", "2");
        in.put("arrive_imgurl", "https://dramerio-pics.upyun.example/clock/a.jpg");
        AtomicReference<Object> arrived = new AtomicReference<>(), twice = new AtomicReference<>();
        EvaluationManager.getInstance().reqeustKpClockArrive(in, into(arrived));
        assertTrue(await(arrived) instanceof BaseEntity);
        EvaluationManager.getInstance().reqeustKpClockArrive(in, into(twice));
        assertEquals("100002", ((VolleyEntity) await(twice)).getCode());

        NameValueUtils page = new NameValueUtils();
        page.put("page", "1");
        page.put("count", "5");
        AtomicReference<Object> clocks = new AtomicReference<>();
        EvaluationManager.getInstance().reqeustKpClockList(page, into(clocks));
        EvaluationClockListEntity.ClockItemBean open = ((EvaluationClockListEntity) await(clocks)).data.items.get(0);
        assertEquals("2", open.store_id);
        assertEquals("", open.leave_time);

        NameValueUtils out = new NameValueUtils();
        out.put("unline_clock_id", open.id);
        out.put("leave_imgurl", "https://dramerio-pics.upyun.example/clock/l.jpg");
        AtomicReference<Object> left = new AtomicReference<>(), after = new AtomicReference<>();
        EvaluationManager.getInstance().reqeustKpClockLeave(out, into(left));
        assertTrue(await(left) instanceof BaseEntity);
        EvaluationManager.getInstance().reqeustKpClockList(page, into(after));
        assertTrue(((EvaluationClockListEntity) await(after)).data.items.get(0).leave_time.length() > 0);
    }
}
