package com.dramerio.evaluation;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.dramerio.bulter.application.NewApplication;
import com.dramerio.evaluation.activity.ChooseKpTypeActivity;
import com.dramerio.evaluation.activity.EvaluationDetailInfoActivity;
import com.dramerio.evaluation.activity.EvaluationDetailInfoNewActivity;
import com.dramerio.evaluation.activity.KPManagerV2Activity;
import com.dramerio.evaluation.activity.KpActivity;
import com.dramerio.evaluation.activity.KpCreateEventActivity;
import com.dramerio.evaluation.activity.KpLoactionActivity;
import com.dramerio.evaluation.activity.KpMyMissionActivity;
import com.dramerio.evaluation.activity.KpRelevanceEventActivity;
import com.dramerio.evaluation.activity.KpRemoteChooseCameraActivity;
import com.dramerio.evaluation.activity.KpStartActivity;
import com.dramerio.evaluation.activity.MissionMoreActivity;
import com.dramerio.evaluation.activity.MissionDetailActivity;
import com.dramerio.evaluation.activity.MissionTodayActivity;
import com.dramerio.evaluation.activity.SelfCheckingActivity;
import com.dramerio.evaluation.activity.StoreMissionActivity;
import com.dramerio.evaluation.activity.TakePhotoDkActivity;
import com.dramerio.evaluation.activity.TakePhotoLKActivity;
import com.dramerio.evaluation.adapter.KpCreateEventAdapter;
import com.dramerio.evaluation.adapter.MissionTodayAdapter;
import com.dramerio.evaluation.fragment.KpManagerKpbgFrament;
import com.dramerio.evaluation.fragment.KpManagerKpcgFrament;
import com.dramerio.evaluation.fragment.KpManagerKpshFrament;
import com.dramerio.evaluation.fragment.KpManagerKpMyFrament;
import com.dramerio.evaluation.fragment.KpManagerZjglFrament;
import com.dramerio.evaluation.fragment.KpManagerZjshFrament;
import com.dramerio.evaluation.view.EvaluationFindView;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.AppInitial;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationClockListEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationInspectMissionCommitEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDraftEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionCommitEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationSaveDraftEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.ExamineMissionSummaryEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.ExamineStoreSummaryEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.ExamineUserStoreDetailEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.ExamineUserSummaryEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.InspectionMissionListEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.KPCreateEventEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.KpDelBean;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.activity.common.CommCameraActivity;
import com.dramerio.model.thridpart.activity.common.MoreChooseHttpStrActivity;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.view.CacheImageView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.db.bean.CUser;
import com.dramerio.model.util.AppStatusManager;
import com.dramerio.stubserver.StubServer;
import com.dramerio.view.activity.StorePlayerActivity;
import com.dramerio.view.task.ModuleLoadTask;
import com.dramerio.view.utils.HomePageUtils;
import com.dramerio.test.Await;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

import static com.dramerio.test.Await.await;
import static com.dramerio.test.Await.into;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Store evaluation through the app's own classes, against the stand-in server: the home from the
 * module's tile, an evaluation by task that waits for audit, is audited and deleted, drafts, remote evaluation
 * through a store's cameras, clocking in and out at the nearest store, an evaluation's detail, my, today's and
 * self-inspection tasks, statistics, events raised from an evaluation, and the failures these rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewApplication.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // words measured as on a phone
public class EvaluationJobsTest {

    private Context context;

    @Before
    public void logIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Await.router(RuntimeEnvironment.getApplication());  // the router keeps the first test's application
        String base = StubServer.start();
        AppInitial.getInstance().onCreate(context, context.getPackageName());
        String token = Await.token(base, "admin", "0192023a7bbd73250516f069df18b500");
        SharedPreferencesUtils.saveData(context, "currentLogin_token", token);
        SharedPreferencesUtils.saveData(context, "current_user_id", "100");  // as the log-in keeps the user
        CUser user = new CUser();  // the signed-in user, as LoginActivity keeps it
        user.setUserName("admin");
        user.setToken(token);
        user.setUser_id("100");
        AppMgrUtils.getInstance().setUser(user);
        AppStatusManager.getInstance().setAppStatus(1);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Shadows.shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        new CModuleEvaluation().init(context, "admin", token);
        AtomicBoolean loaded = new AtomicBoolean();
        ModuleLoadTask.getInstance().executeHomeTask(() -> loaded.set(true));  // what login loads: widgets, the evaluation settings
        Await.until(loaded::get);
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens an earlier test left started
        }
    }

    /** The evaluation home, opened from the module's tile as the Home card and Discover tile do. */
    private KpActivity home() {
        ((EvaluationFindView) new CModuleEvaluation().getModuleView(context)).onModuleClick(null, true);
        return open(KpActivity.class);
    }

    /** Runs the screen the app starts next, as Android would (its window gains the focus). */
    private static <A extends Activity> A open(Class<A> type) {
        until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(next.toString(), type.getName(), String.valueOf(next.getComponent() == null ? null : next.getComponent().getClassName()));
        return Robolectric.buildActivity(type, next).setup().windowFocusChanged(true).get();
    }

    /** Waits, letting time pass on the main looper, until the condition holds. */
    private static void until(BooleanSupplier done) {
        Await.until(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);  // lets lists lay out their rows
            return done.getAsBoolean();
        });
    }

    /** Waits until the screen shows the text. */
    private static void see(Activity a, String text) {
        try {
            until(() -> shown(a.getWindow().getDecorView()).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(text + " not shown on " + a.getClass().getSimpleName() + ": " + shown(a.getWindow().getDecorView()));
        }
    }

    /** Taps the text where the screen (or a part of it) shows it: the view around the text that takes the tap. */
    private static void tap(View screen, String text) {
        AtomicReference<View> v = new AtomicReference<>();
        until(() -> v.updateAndGet(none -> shownIn(screen, text)) != null);
        View target = v.get();
        while (!target.hasOnClickListeners()) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    private static View shownIn(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shownIn(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The camera app: saves a photo where the screen asked for one and returns to it. */
    private static void takePhoto(Activity a) throws Exception {
        Intent shot;
        do {
            shot = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(shot.getAction()));
        try (OutputStream out = a.getContentResolver().openOutputStream(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(a).receiveResult(shot, Activity.RESULT_OK, null);
    }

    private static String message(Dialog d) {
        return ((TextView) d.findViewById(R.id.message)).getText().toString();
    }

    private static String shown(View v) {
        StringBuilder b = new StringBuilder(v instanceof TextView && v.isShown() ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(shown(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** The texts a row shows, the row not being on a screen. */
    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** A row of a pull-to-refresh list as its adapter draws it. */
    private static View row(PullToRefreshListView list, int position) {
        View row = rows(list).getView(position, null, list.getListView());
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        return row;
    }

    /** The screen's own rows of a pull-to-refresh list (without its header, footer and swipe menus). */
    private static ListAdapter rows(PullToRefreshListView list) {
        ListAdapter a = list.getListView().getAdapter();
        while (a instanceof WrapperListAdapter) {
            a = ((WrapperListAdapter) a).getWrappedAdapter();
        }
        return a;
    }

    /** One manager request and its answer (failures fail the test). */
    @SuppressWarnings("unchecked")
    private static <T> T get(BiConsumer<NameValueUtils, BaseIF<T>> request, NameValueUtils nvu) throws InterruptedException {
        AtomicReference<Object> r = new AtomicReference<>();
        request.accept(nvu, into(r));
        assertTrue(String.valueOf(await(r)), !(r.get() instanceof VolleyEntity));
        return (T) r.get();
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

        public void onEventMainThread(KPCreateEventEntity e) {
            got.set(e);
        }

        public void onEventMainThread(EvaluationInspectMissionCommitEntity e) {
            got.set(e);
        }
    }

    /** Submits an evaluation by task 1 at Tianhe Store with the items' scores, as the form does; its examine id. */
    private static String evaluateTianhe(String items) throws InterruptedException {
        Commits commits = new Commits();
        EventBus.getDefault().register(commits);
        NameValueUtils add = new NameValueUtils();
        add.put("mission_id", "1");
        add.put("store_id", "4");
        add.put("items", items);
        EvaluationManager.getInstance().missionAdd(add);
        String id = ((EvaluationMissionCommitEntity) await(commits.got)).data;
        EventBus.getDefault().unregister(commits);
        return id;
    }

    private EvaluationManagerEntity list(NameValueUtils nvu) throws InterruptedException {
        AtomicReference<Object> r = new AtomicReference<>();
        EvaluationManager.getInstance().kpmanageList(nvu, into(r));
        return (EvaluationManagerEntity) await(r);
    }

    /** The module's tile opens the evaluation home, which counts what waits for my audit and my tasks. */
    @Test
    public void moduleTileOpensHomeWithMyCounts() {
        KpActivity home = home();
        TextView waiting = home.findViewById(R.id.evaluation_deal).findViewById(R.id.kpText_value);
        Await.until(() -> "3".equals(waiting.getText().toString()));
        see(home, "2" + home.getString(R.string.kp_ge));
    }

    /** Remote evaluation of one of today's tasks lists that store's cameras and plays the chosen store's camera for the task. */
    @Test
    public void remoteEvaluationOfATaskListsTheStoresCameras() {
        home().findViewById(R.id.evaluation_today).performClick();
        MissionTodayActivity today = open(MissionTodayActivity.class);
        see(today, "Nanjing Road Store");
        today.clickItem(0, 1);
        KpRemoteChooseCameraActivity remote = open(KpRemoteChooseCameraActivity.class);
        ExpandableListView stores = remote.findViewById(R.id.kpremotecamera_expandlistview);
        Await.until(() -> stores.getExpandableListAdapter().getGroupCount() == 1 && stores.getExpandableListAdapter().getChildrenCount(0) > 0);
        assertEquals("1", ((IStoreChannel) stores.getExpandableListAdapter().getChild(0, 0)).getStoreId());
        ShadowSettings.setCanDrawOverlays(true);  // the user's grant: the player floats over the evaluation
        remote.onGroupClick(stores, null, 0, 0);
        Await.until(() -> Shadows.shadowOf(remote).peekNextStartedActivity() != null);
        Intent player = Shadows.shadowOf(remote).getNextStartedActivity();
        assertEquals("com.dramerio.view.activity.StorePlayerActivity", player.getComponent().getClassName());
        assertEquals("1/1", player.getStringExtra("storeId") + "/" + player.getStringExtra("missionId"));
        // the player shows the evaluation's buttons under the video once its window has the focus
        Activity play = Robolectric.buildActivity(StorePlayerActivity.class, player).setup().windowFocusChanged(true).get();
        see(play, play.getString(R.string.words_save_draft));
    }

    /** An evaluation's detail opens by its route and shows its store, evaluator and score, and its top right Report details opens the full review page, whose top right Close closes it; my evaluation still to review opens from My evaluations and lists its items with score, full score and photo, and no event badge on an item no event was raised from; a self-check approved from Self-check review, with an event raised for its lost item, counts that event on its details and review page. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void evaluationDetailShowsStoreEvaluatorAndScore() {
        ActivityRoute.getInstance().jumpToEvaluationDetailInfoActivity(context, "1", ActivityRoute.TYPE_TYPE_KP_MANAGE_EVALUATION, true);
        EvaluationDetailInfoNewActivity detail = open(EvaluationDetailInfoNewActivity.class);
        see(detail, "Nanjing Road Store");
        see(detail, "Li Clerk");
        see(detail, "66|/ 70 points");
        assertFalse(shown(detail.getWindow().getDecorView()).contains("null"));
        tap(detail.getWindow().getDecorView(), detail.getString(R.string.patrolshop_string_report_details));  // the top right word
        EvaluationDetailInfoActivity report = open(EvaluationDetailInfoActivity.class);  // the full review page
        tap(report.getWindow().getDecorView(), "Close");  // its top right word closes it, back to the record's details
        assertTrue(report.isFinishing() && !detail.isFinishing());
        String check = selfCheck("2", "[{\"items_id\":\"201\",\"score\":\"20\",\"pic_list\":[{\"url\":\"https://dramerio-pics.upyun.example/inspection/exits.jpg\"}]},{\"items_id\":\"202\",\"score\":\"25\"},{\"items_id\":\"203\",\"score\":\"25\"},{\"items_id\":\"204\",\"score\":\"25\"}]");  // at Xujiahui Store, its fire exits lost, with a photo
        View mine = managed(R.string.kp_myrecord, KpManagerKpMyFrament.class);  // my task evaluation at Xujiahui Store still to review
        until(() -> Await.tap(mine.findViewById(R.id.kpmana_refresh), "Xujiahui Store"));
        EvaluationDetailInfoActivity review = open(EvaluationDetailInfoActivity.class);
        see(review, review.getString(R.string.store_kp));
        RecyclerView rows = review.findViewById(R.id.rv_list);
        until(() -> {  // scrolled down to the first item's photo
            rows.scrollBy(0, 40);
            return picture(rows) != null;
        });
        View title = shownIn(rows, "Entrance clean and unobstructed"), score = shownIn(rows, "8 points"), full = shownIn(rows, "(Range 10 points)");
        assertEquals(score.getTop(), full.getTop());  // its score and full score on one line, under its title, then the photo
        int[] at = new int[2], line = new int[2], photo = new int[2];
        title.getLocationOnScreen(at);
        score.getLocationOnScreen(line);
        picture(rows).getLocationOnScreen(photo);
        assertTrue(at[1] < line[1] && line[1] < photo[1]);
        assertNull(shownIn(rows, review.getString(R.string.evaluation_str26)));  // no event was raised from its items
        View checks = managed(R.string.evaluation_xdt_29, KpManagerZjshFrament.class);  // Self-check review: the self-check approved, an event raised for its lost item
        until(() -> Await.tap(checks.findViewById(R.id.kpmana_refresh), "Xujiahui Store"));
        KpStartActivity form = open(KpStartActivity.class);
        see(form, "Fire exits clear");
        form.findViewById(R.id.kpstart_pass).performClick();
        raiseTheOfferedEvent(open(KpCreateEventActivity.class));
        View approved = managed(R.string.evaluation_xdt_28, KpManagerZjglFrament.class);  // Self-check management: its details
        until(() -> Await.tap(approved.findViewById(R.id.kpmana_refresh), "Xujiahui Store"));
        EvaluationDetailInfoNewActivity details = open(EvaluationDetailInfoNewActivity.class);
        String linked = details.getString(R.string.evaluation_xdt_118, "1");
        see(details, details.getString(R.string.evaluation_detail_events) + "|" + linked + "|");
        tap(details.getWindow().getDecorView(), details.getString(R.string.patrolshop_string_report_details));
        see(open(EvaluationDetailInfoActivity.class), "|" + linked + "|");
        removeSelfChecks(check);
    }

    /** An evaluation's detail, the phone turned (Android makes the screen anew from its saved state): it opens again with its store and its items on the tabs. */
    @Test
    public void evaluationDetailTurned() {
        ActivityRoute.getInstance().jumpToEvaluationDetailInfoActivity(context, "1", ActivityRoute.TYPE_TYPE_KP_MANAGE_EVALUATION, true);
        until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        org.robolectric.android.controller.ActivityController<EvaluationDetailInfoNewActivity> detail = Robolectric.buildActivity(EvaluationDetailInfoNewActivity.class, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        see(detail.get(), "Entrance clean and unobstructed");
        detail.recreate();
        see(detail.get(), "Nanjing Road Store|");
        see(detail.get(), "All items|Failed items|Deducted items|Not applicable|Store front|20.0|18.0|Entrance clean and unobstructed|");
    }

    /** The home's My evaluations: the list of the evaluations I made. */
    private PullToRefreshListView myEvaluations() {
        return managed(R.string.kp_myrecord, KpManagerKpMyFrament.class).findViewById(R.id.kpmana_refresh);
    }

    /** The home's evaluation management on the tab of that name: the tab's page. */
    private View managed(int tab, Class<?> page) {
        home().findViewById(R.id.evaluation_deal).performClick();
        KPManagerV2Activity manage = open(KPManagerV2Activity.class);
        until(() -> Await.tap(manage, manage.getString(tab)));
        return manage.getSupportFragmentManager().getFragments().stream().filter(page::isInstance).findFirst().get().getView();
    }

    /** My tasks list the running tasks (overdue ones hidden); today's tasks list each store of them. */
    @Test
    public void myTasksAndTodaysTasks() {
        KpActivity home = home();
        home.findViewById(R.id.kp_progressLL).performClick();
        KpMyMissionActivity mine = open(KpMyMissionActivity.class);
        see(mine, "Monthly store evaluation");
        assertTrue(!shown(mine.getWindow().getDecorView()).contains("Spring campaign check"));
        home.findViewById(R.id.evaluation_today).performClick();
        MissionTodayActivity today = open(MissionTodayActivity.class);
        see(today, "Nanjing Road Store");
        assertEquals(3, ((RecyclerView) today.findViewById(R.id.rv_mission)).getAdapter().getItemCount());  // its stores 1, 2, 3
        // the monthly task's progress counts this month's evaluations: Xujiahui Store's of two days ago, unless last month
        String progress = (LocalDate.now().minusDays(2).getMonth() == LocalDate.now().getMonth() ? "1" : "0") + "/1";
        String row = texts(taskRow(today, "Xujiahui Store"));
        assertTrue(row, row.contains("|" + progress + "|" + today.getString(R.string.evaluation_xdt_mission_progress3) + "|"));
        assertTrue(row, row.contains(today.getString(R.string.words_view_records)) == progress.startsWith("1"));  // its records, named for an admin too
        assertTrue(row, row.contains("|Time: Monthly " + LocalDate.now().lengthOfMonth() + ", at 23:59|"));  // due by the month's last day
    }

    /** My tasks left as they open, before the list answers, and come back to: the tasks are there, and Expired tasks shows the overdue one. */
    @Test
    public void myTasksLeftWhileLoading() {
        home().findViewById(R.id.kp_progressLL).performClick();
        until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        org.robolectric.android.controller.ActivityController<KpMyMissionActivity> mine = Robolectric.buildActivity(KpMyMissionActivity.class, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        PullToRefreshListView list = mine.get().findViewById(R.id.kpMymisson_listview);
        mine.pause().stop();
        until(() -> rows(list).getCount() > 0);  // the answer comes while the screen is away
        mine.restart().resume();
        see(mine.get(), "Monthly store evaluation");
        until(() -> !list.isRefreshing());
        tap(mine.get().getWindow().getDecorView(), mine.get().getString(R.string.evaluation_gqrw));
        see(mine.get(), "Spring campaign check");
    }

    /** The row of today's tasks for the store, brought into view as the user scrolls to it. */
    private static View taskRow(MissionTodayActivity today, String store) {
        RecyclerView rows = today.findViewById(R.id.rv_mission);
        MissionTodayAdapter tasks = (MissionTodayAdapter) rows.getAdapter();
        until(() -> tasks.getItemCount() > 0);  // the day's tasks have come
        int at = 0;
        while (!store.equals(tasks.getItemByPosition(at).store_name)) {
            at++;
        }
        int position = at;
        rows.scrollToPosition(position);
        until(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** With on-site evaluation among the company's widgets, the Home evaluation card offers today's self-inspections: the running self-inspection task. */
    @Test
    public void homeCardOpensTodaysSelfInspections() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<List<SortJsonEntity>> cards = new AtomicReference<>();
        HomePageUtils.getHomeModuleDefaultList(cards::set);  // the Home tab's cards
        until(() -> cards.get() != null);
        main.setContentView(new CModuleEvaluation().createHomeTabItemView(main, cards.get()));
        tap(main.getWindow().getDecorView(), main.getString(R.string.evaluation_xdt_199));
        PullToRefreshListView tasks = open(SelfCheckingActivity.class).findViewById(R.id.pulllistview);
        until(() -> texts(tasks).contains("Weekly safety self-check"));  // the row as the list draws it
        // this week's self-checks: yesterday's at Nanjing Road Store (85 of 100, passed) unless today is Monday; last week's at Xujiahui Store not
        boolean monday = LocalDate.now().getDayOfWeek() == java.time.DayOfWeek.MONDAY;
        String week = "|" + main.getString(R.string.evaluation_caption_progress) + (monday ? "|0/2|" : "|1/2|") + main.getString(R.string.words_pass_rate) + (monday ? "|0%|" : "|100.0%|");
        assertTrue(texts(tasks), texts(tasks).contains(week));
        until(() -> Await.tap(tasks, main.getString(R.string.words_automatic)));  // the admin is among its users
        KpLoactionActivity stores = open(KpLoactionActivity.class);
        String listed = locatedAt(stores, 31.2352, 121.4737, "Xujiahui Store");
        assertFalse(listed, listed.contains("Wangfujing Store"));  // the task's stores 1 and 2 only
        assertFalse(listed, listed.contains(main.getString(R.string.words_evaluated)));  // no evaluated / not evaluated choice here
        Await.tap(stores, "Nanjing Road Store");
        KpStartActivity form = open(KpStartActivity.class);
        see(form, "Safety");  // the first group of the self-check's template
        TextView note = form.findViewById(R.id.tv_benzhu);  // the first item's note, and its label
        assertEquals("Self-check note|Tap to add a note", ((TextView) form.findViewById(R.id.tv_benzhu_left)).getText() + "|" + note.getHint());
        String full = "[{\"items_id\":\"201\",\"score\":\"25\"},{\"items_id\":\"202\",\"score\":\"25\"},{\"items_id\":\"203\",\"score\":\"25\"},{\"items_id\":\"204\",\"score\":\"25\"}]";
        String made = selfCheck("1", full) + "," + selfCheck("1", full);  // two more self-checks there this week, passed: the task counts one a store, its pass rate stays 100%
        tap(main.getWindow().getDecorView(), main.getString(R.string.evaluation_xdt_199));
        PullToRefreshListView again = open(SelfCheckingActivity.class).findViewById(R.id.pulllistview);
        String counted = "|" + main.getString(R.string.evaluation_caption_progress) + "|1/2|" + main.getString(R.string.words_pass_rate) + "|100.0%|";
        until(() -> texts(again).contains(counted));
        removeSelfChecks(made);
    }

    /** Submits a self-check by task 2 at the store with the items' scores, as the form does; its examine id. */
    private static String selfCheck(String store, String items) {
        Commits commits = new Commits();
        EventBus.getDefault().register(commits);
        NameValueUtils check = new NameValueUtils();
        check.put("mission_id", "2");
        check.put("store_id", store);
        check.put("items", items);
        EvaluationManager.getInstance().inspectMissionAdd(check);
        String id = ((EvaluationInspectMissionCommitEntity) await(commits.got)).data;
        EventBus.getDefault().unregister(commits);
        return id;
    }

    /** Removes the self-checks again: the statistics count the self-checks. */
    private static void removeSelfChecks(String ids) {
        NameValueUtils del = new NameValueUtils();
        del.put("examine_id", ids);
        AtomicReference<Object> removed = new AtomicReference<>();
        EvaluationManager.getInstance().kpInspectDel(del, into(removed));
        assertTrue(await(removed) instanceof KpDelBean);
    }

    /** Statistics by store, template, mission and employee count the evaluations of the chosen days. */
    @Test
    public void statisticsByStoreTemplateMissionAndEmployee() throws Exception {
        String from = LocalDate.now().minusDays(9).toString(), to = LocalDate.now().minusDays(2).toString();
        NameValueUtils days = new NameValueUtils();  // evaluations 1 (store 1, 66 of 70) and 2 (store 2, 43 of 70, passed at 60%); 3 is today's
        days.put("start_date", from);
        days.put("end_date", to);
        EvaluationManager m = EvaluationManager.getInstance();
        Map<String, String> byStore = new HashMap<>();
        for (ExamineStoreSummaryEntity.ExamineStoreSummaryItem i : get(m::examineStoreSummary, days).data) {
            byStore.put(i.store_id, i.ec + "/" + i.spc);
        }
        assertEquals("1/1", byStore.get("1"));
        assertEquals("1/1", byStore.get("2"));
        assertEquals("0/0", byStore.get("3"));
        assertEquals(2, get(m::kpTemplateSumary, days).data.get(0).examine_list.size());
        MissionMoreActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), from, to, 2);
        MissionMoreActivity byMission = open(MissionMoreActivity.class);
        see(byMission, "Monthly store evaluation");
        see(byMission, "66.67%");  // 2 of its 3 stores evaluated
        ExamineUserSummaryEntity.ExamineUserSummaryItem top = get(m::examineUserSummary, days).data.get(0);
        assertEquals("101/2", top.user_id + "/" + top.sc);
        days.put("user_id", "101");
        List<ExamineUserStoreDetailEntity.ExamineUserStoreDetailItem> byDay = get(m::examineUserStoreDetail, days).data;
        assertEquals(to + ":2", byDay.get(0).date + ":" + byDay.get(0).store_id_str);
        assertEquals(2, byDay.size());
    }

    /** From the home: the Statistics tab counts the task evaluations of its last 30 days with their pass rate, none of them remote; the store tasks list every store. */
    @Test
    public void statisticsTabAndStoreTasks() throws Exception {
        NameValueUtils days = new NameValueUtils();
        days.put("start_date", LocalDate.now().minusDays(29).toString());
        days.put("end_date", LocalDate.now().toString());
        int evaluations = 0;
        for (ExamineMissionSummaryEntity.ExamineMissionSummaryItem i : get(EvaluationManager.getInstance()::examineMissionSummary, days).data) {
            evaluations += Integer.parseInt(i.ec);
        }
        KpActivity home = home();
        tap(home.getWindow().getDecorView(), home.getString(R.string.evaluation_xdt_02));
        TextView count = home.findViewById(R.id.kp_count), rate = home.findViewById(R.id.kp_hegelv);
        String counted = String.valueOf(evaluations);
        until(() -> counted.equals(count.getText().toString()));
        assertTrue(rate.getText().toString(), rate.getText().toString().matches("\\d+(\\.\\d+)?%"));
        see(home, home.getString(R.string.comm_date_month) + "|" + home.getString(R.string.evaluation_str_kptype_all) + "|");
        see(home, home.getString(R.string.words_evaluation_times) + "|" + counted + "|" + home.getString(R.string.words_pass_rate) + "|");
        see(home, home.getString(R.string.words_self_checks) + "|2|" + home.getString(R.string.evaluation_stats_audit_rate) + "|50%|");  // of the two self-checks one is audited
        View legendRow = home.findViewById(R.id.lay_colmchartitem);  // the tasks' pass rate by day names a line for each task, none for free evaluations
        until(() -> shown(legendRow).contains("Monthly store evaluation|"));
        assertFalse(shown(legendRow), shown(legendRow).contains("--"));
        ViewGroup legend = legendRow.findViewById(R.id.id_chart_gridview);  // each legend square is its line's colour
        List<Line> lines = ((LineChartView) home.findViewById(R.id.linechartitem)).getLineChartData().getLines();
        for (int i = 0; i < legend.getChildCount(); i++) {
            ImageView square = (ImageView) ((ViewGroup) ((ViewGroup) legend.getChildAt(i)).getChildAt(0)).getChildAt(0);
            assertEquals(Integer.toHexString(lines.get(i).getColor()), Integer.toHexString(((GradientDrawable) square.getDrawable()).getColor().getDefaultColor()));
        }
        Await.tap(home, home.getString(R.string.evaluation_str_kptype_all));  // the type picker returns the tapped type
        Intent asked = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        ChooseKpTypeActivity types = open(ChooseKpTypeActivity.class);
        Await.tap(types, types.getString(R.string.kp_remote));
        assertTrue(types.isFinishing());
        Shadows.shadowOf(home).receiveResult(asked, Shadows.shadowOf(types).getResultCode(), Shadows.shadowOf(types).getResultIntent());
        see(home, home.getString(R.string.evaluation_str_kptype_remote));
        until(() -> "0".equals(count.getText().toString()));  // every evaluation was made on site
        NameValueUtils made = new NameValueUtils();  // a failed evaluation of today at Tianhe Store, which Xujiahui Store has none of
        made.put("examine_id", evaluateTianhe("[{\"items_id\":\"101\",\"score\":\"2\",\"ignore\":0}]"));
        home.findViewById(R.id.evaluation_store).performClick();
        StoreMissionActivity tasks = open(StoreMissionActivity.class);
        PullToRefreshListView stores = tasks.findViewById(R.id.pulllistview);
        until(() -> rows(stores).getCount() == 4);
        tap(tasks.getWindow().getDecorView(), tasks.getString(R.string.str_filter));  // sorted by evaluations, Tianhe Store comes before Xujiahui Store
        assertTrue(Await.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), tasks.getString(R.string.words_evaluations)));
        until(() -> texts(stores).matches(".*Tianhe Store.*Xujiahui Store.*"));
        AtomicReference<Object> removed = new AtomicReference<>();
        EvaluationManager.getInstance().kpDel(made, into(removed));  // removed again: the other tests count the task's evaluations
        assertTrue(await(removed) instanceof KpDelBean);
        // the date filter names its period on the phone's screen, above the stores, and opens the date picker
        assertTrue(com.dramerio.test.Screen.onScreen(tasks, tasks.getString(R.string.comm_date_today)));
        View date = tasks.findViewById(R.id.tv_date);
        int[] at = new int[2], list = new int[2];
        date.getLocationInWindow(at);
        stores.getLocationInWindow(list);
        assertTrue(at[1] < list[1]);
        com.dramerio.test.Screen.touch(tasks, date);
        open(com.dramerio.model.thridpart.activity.ChooseDateActivity.class);
    }

    /** From an evaluation's detail, its lost items with photos are offered for rectification; the ticked one becomes an event linked to the evaluation, and on either detail page the item wears the new event's badge and links to it. */
    @Test
    public void rectificationIsRaisedFromAnEvaluationsDetail() throws Exception {
        ActivityRoute.getInstance().jumpToEvaluationDetailInfoActivity(context, "1", ActivityRoute.TYPE_TYPE_KP_MANAGE_EVALUATION, true);
        EvaluationDetailInfoNewActivity detail = open(EvaluationDetailInfoNewActivity.class);
        tap(detail.getWindow().getDecorView(), detail.getString(R.string.evaluation_xdt_112));
        KpCreateEventActivity rectify = open(KpCreateEventActivity.class);
        PullToRefreshListView items = rectify.findViewById(R.id.kpCreateEvent_listview);
        until(() -> rows(items).getCount() == 2);  // 8 of 10 and 18 of 20
        assertEquals("Signboard lit during opening hours", ((KpCreateEventAdapter) rows(items)).mList.get(0).name);
        row(items, 0).findViewById(R.id.kpCreateEvent_Check).performClick();
        rectify.findViewById(R.id.tv_sure).performClick();
        until(rectify::isFinishing);
        assertEquals(rectify.getString(R.string.kpevent_createNum, "1", "0"), ShadowToast.getTextOfLatestToast());
        NameValueUtils q = new NameValueUtils();
        q.put("store_ids", "1");
        q.put("audit_status", "1");
        EvaluationManagerEntity.Items linked = list(q).data.items.stream().filter(i -> "1".equals(i.examine_id)).findFirst().get();
        assertEquals(1, linked.link_event.size());
        eventOnItem("1", linked.link_event.get(0).event_id);
    }

    /** On either detail page of the evaluation an item wears the event's badge, and its link opens that event. */
    private void eventOnItem(String examineId, String eventId) {
        for (boolean newPage : new boolean[]{true, false}) {
            ActivityRoute.getInstance().jumpToEvaluationDetailInfoActivity(context, examineId, ActivityRoute.TYPE_TYPE_KP_MANAGE_EVALUATION, newPage);
            Activity again = newPage ? open(EvaluationDetailInfoNewActivity.class) : open(EvaluationDetailInfoActivity.class);
            String badge = again.getString(newPage ? R.string.evaluation_xdt_188 : R.string.evaluation_str29), link = newPage ? badge : again.getString(R.string.player_view_58);
            View list = again.findViewById(R.id.rv_list);
            until(() -> {  // scrolled down to them, as a user scrolls
                if (list != null) {
                    list.scrollBy(0, 40);
                }
                return shown(again.getWindow().getDecorView()).contains("|" + badge + "|") && shownIn(again.getWindow().getDecorView(), link) != null;
            });
            tap(again.getWindow().getDecorView(), link);
            assertEquals(eventId, com.dramerio.test.Screen.open(com.dramerio.model.event.activity.EventCenterDetailNewActivity.class).getIntent().getStringExtra("event_id"));
        }
    }

    /** An event raised from an evaluation is linked to it and shows in the evaluation and in its item's event list; one raised on submitting a task's evaluation names its item. */
    @Test
    public void eventRaisedFromAnEvaluationIsLinked() throws Exception {
        Commits bus = new Commits();
        EventBus.getDefault().register(bus);
        NameValueUtils event = new NameValueUtils();  // the fields KpCreateEventActivity sends
        event.put("store_id", "3");
        event.put("event_type", "11");
        event.put("user_ids", "100");
        event.put("property_ids", "103");  // the item "Shelves fully stocked"
        event.put("template_id", "1");
        event.put("event_description", "Price tags missing");
        EvaluationManager.getInstance().relevanceEventAdd(event);
        KPCreateEventEntity made = (KPCreateEventEntity) await(bus.got);
        EventBus.getDefault().unregister(bus);
        assertEquals("0", made.getCode());

        NameValueUtils link = new NameValueUtils();
        link.put("examine_id", "3");
        link.put("event_id", made.data.event_id);
        get(EvaluationManager.getInstance()::eventLink, link);
        NameValueUtils q = new NameValueUtils();
        q.put("store_ids", "3");
        assertEquals(made.data.event_id, list(q).data.items.get(0).link_event.get(0).event_id);
        link.put("event_id", "999");
        AtomicReference<Object> refused = new AtomicReference<>();
        EvaluationManager.getInstance().eventLink(link, into(refused));
        assertEquals("100003", ((VolleyEntity) await(refused)).getCode());

        home().findViewById(R.id.evaluation_today).performClick();  // the store's task evaluated on site: the item offers its events
        MissionTodayActivity today = open(MissionTodayActivity.class);
        see(today, "Nanjing Road Store");
        Await.tap(taskRow(today, "Wangfujing Store"), today.getString(R.string.kp_locale));
        KpLoactionActivity near = open(KpLoactionActivity.class);
        locatedAt(near, 31.2397, 121.5055, "Wangfujing Store");
        Await.tap(near, "Wangfujing Store");
        KpStartActivity form = open(KpStartActivity.class);
        see(form, "Store front");
        Await.tap(form, "Store front");  // folds the first group
        until(() -> Await.tap(form, "Sales floor"));
        String linkText = form.getString(R.string.kpevent_eventcount, "1");
        until(() -> Await.tap(form, linkText));
        PullToRefreshListView events = open(KpRelevanceEventActivity.class).findViewById(R.id.kpCreateEvent_listview);
        Await.until(() -> rows(events).getCount() > 0);
        assertEquals(made.data.event_id, ((KpCreateEventAdapter) rows(events)).mList.get(0).id);
        assertEquals("Shelves fully stocked", ((KpCreateEventAdapter) rows(events)).mList.get(0).name);

        fill(form, R.id.tv_maxvalue);  // the evaluation submitted with the shelves at 12 of 20, an event raised for them: it names the item
        View shelves = Await.shown(form, "Shelves fully stocked");
        while (shelves.findViewById(R.id.kpstart_score) == null) {
            shelves = (View) shelves.getParent();
        }
        ((TextView) shelves.findViewById(R.id.kpstart_score)).setText("12");
        photo(form, shelves);  // a lost item's photo
        submitRaisingAnEvent(form);  // the shelves, offered ticked
        q.put("mission_id", "1");
        String done = list(q).data.items.get(0).examine_id;
        ActivityRoute.getInstance().jumpToEvaluationDetailInfoActivity(context, done, ActivityRoute.TYPE_TYPE_KP_MANAGE_EVALUATION, true);
        EvaluationDetailInfoNewActivity detail = open(EvaluationDetailInfoNewActivity.class);
        until(() -> Await.tap(detail, detail.getString(R.string.evaluation_xdt_188)));
        see(com.dramerio.test.Screen.run(com.dramerio.model.event.activity.EventCenterDetailNewActivity.class).windowFocusChanged(true).get(), detail.getString(R.string.create_ecent_property) + "|Shelves fully stocked|");
        NameValueUtils del = new NameValueUtils();
        del.put("examine_id", done);
        AtomicReference<Object> removed = new AtomicReference<>();
        EvaluationManager.getInstance().kpDel(del, into(removed));  // removed again: the other tests count the task's evaluations
        assertTrue(await(removed) instanceof KpDelBean);
    }

    /** An evaluation by task is scored, waits for audit, is passed by the auditor once, then deleted. */
    @Test
    public void taskEvaluationIsScoredAuditedAndDeleted() throws Exception {
        String id = evaluateTianhe("[{\"items_id\":\"101\",\"score\":\"6\",\"ignore\":0},{\"items_id\":\"102\",\"score\":\"10\",\"ignore\":0},{\"items_id\":\"105\",\"ignore\":1}]");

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

    /** The evaluation records filter by submitter: the picker lists the company's evaluators, the records keep the chosen one's. */
    @Test
    public void evaluationRecordsFilterBySubmitter() {
        home().findViewById(R.id.evaluation_deal).performClick();
        KPManagerV2Activity manage = open(KPManagerV2Activity.class);
        View records = manage.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof KpManagerKpbgFrament).findFirst().get().getView();
        PullToRefreshListView list = records.findViewById(R.id.kpmana_refresh);
        until(() -> rows(list).getCount() > 0 && texts(list).contains("Li Clerk"));
        for (int id : new int[]{R.id.tv_shr, R.id.tv_tjr}) {  // reviewer and submitter read whole in their cells on the phone's screen
            TextView filter = records.findViewById(id);
            com.dramerio.test.Screen.onScreen(manage, filter);
            for (int line = 0; line < filter.getLineCount() - 1; line++) assertEquals(' ', filter.getText().charAt(filter.getLayout().getLineEnd(line) - 1));
            assertTrue(filter.getText().toString(), filter.getLayout().getHeight() <= filter.getHeight() - filter.getTotalPaddingTop() - filter.getTotalPaddingBottom()
                    && filter.getBottom() <= ((View) filter.getParent()).getHeight());
        }
        tap(records, manage.getString(R.string.evaluation_filter_submitter));
        Intent asked = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        MoreChooseHttpStrActivity people = open(MoreChooseHttpStrActivity.class);
        see(people, "Li Clerk");
        until(() -> Await.tap(people, "Wang Admin"));
        Await.tap(people, people.getString(R.string.sure_thridpart));
        Shadows.shadowOf(manage).receiveResult(asked, Shadows.shadowOf(people).getResultCode(), Shadows.shadowOf(people).getResultIntent());
        until(() -> texts(list).contains("Wang Admin") && !texts(list).contains("Li Clerk"));  // once the chosen one's records are in
    }

    /** A saved draft shows in the draft list until it is deleted; a draft for an unknown store is refused; a photo taken in a continued draft shows in the evaluation's detail. */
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

        save.put("mission_id", "1");  // a task's draft at Tianhe Store, each item scored, continued from the drafts tab and submitted with its score
        save.put("store_id", "4");
        save.put("items", "[{\"items_id\":\"101\",\"score\":\"10\"},{\"items_id\":\"102\",\"score\":\"10\"},{\"items_id\":\"103\",\"score\":\"20\"},"
                + "{\"items_id\":\"104\",\"score\":\"20\"},{\"items_id\":\"105\",\"score\":\"10\"}]");
        AtomicReference<Object> task = new AtomicReference<>();
        EvaluationManager.getInstance().kpSavaDraft(save, "4", into(task));
        await(task);
        NameValueUtils check = new NameValueUtils();  // and a self-check draft at Nanjing Road Store
        check.put("mission_id", "2");
        check.put("store_id", "1");
        check.put("is_inspection", "1");
        AtomicReference<Object> selfCheck = new AtomicReference<>();
        EvaluationManager.getInstance().kpSavaDraft(check, "3", into(selfCheck));
        check.put("draft_id", ((EvaluationSaveDraftEntity) await(selfCheck)).data);
        home().findViewById(R.id.evaluation_deal).performClick();
        KPManagerV2Activity manage = open(KPManagerV2Activity.class);
        until(() -> Await.tap(manage, manage.getString(R.string.kp_drafts)));
        View tab = manage.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof KpManagerKpcgFrament).findFirst().get().getView();
        View listed = tab.findViewById(R.id.kpmana_refresh);
        for (String[] kind : new String[][]{{manage.getString(R.string.evaluation_xdt_94), "Nanjing Road Store", "Tianhe Store"}, {manage.getString(R.string.evaluation_xdt_93), "Tianhe Store", "Nanjing Road Store"}}) {
            tap(tab, ((TextView) tab.findViewById(R.id.tv_caogaotype)).getText().toString());  // the drafts' type lists its own drafts only
            assertTrue(Await.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), kind[0]));
            until(() -> texts(listed).contains(kind[1]) && !texts(listed).contains(kind[2]));
        }
        until(() -> Await.tap(tab, "Tianhe Store"));
        KpStartActivity form = open(KpStartActivity.class);
        see(form, "Store front");
        assertNotEquals(form.getString(R.string.kp_nomd5), ShadowToast.getTextOfLatestToast());  // the template is whole
        String storeFront = form.getString(R.string.kp_category_score_total_tip, "20.0");  // the group's total under its items
        until(() -> Await.shown(form, storeFront) != null);
        fill(form, R.id.tv_maxvalue);
        assertEquals(form.getString(R.string.kp_commit) + "(70.0/70.0)", ((TextView) form.findViewById(R.id.kpstart_commit)).getText().toString());
        photo(form, form.getWindow().getDecorView());  // of the first item, shown from its uploaded address, at a size to see
        submit(form);
        page.put("store_ids", "4");
        page.put("mission_id", "1");
        EvaluationManagerEntity.Items done = list(page).data.items.get(0);
        assertEquals("70/70", done.score + "/" + done.total_score);
        ActivityRoute.getInstance().jumpToEvaluationDetailInfoActivity(context, done.examine_id, ActivityRoute.TYPE_TYPE_KP_MANAGE_EVALUATION, true);
        EvaluationDetailInfoNewActivity detail = open(EvaluationDetailInfoNewActivity.class);
        until(() -> picture(detail.getWindow().getDecorView()) != null);  // and again in the evaluation's detail
        int[] title = new int[2], photo = new int[2];
        shownIn(detail.getWindow().getDecorView(), "Entrance clean and unobstructed").getLocationOnScreen(title);
        picture(detail.getWindow().getDecorView()).getLocationOnScreen(photo);
        assertTrue(title[1] < photo[1]);  // under its item's title
        assertTrue(shown(detail.getWindow().getDecorView()).contains("|Entrance clean and unobstructed|10|/|10|"));  // its score out of its full score
        AtomicReference<Object> left = new AtomicReference<>(), removed = new AtomicReference<>();
        EvaluationManager.getInstance().kpmanagedraftList(page, into(left));
        assertEquals(0, ((EvaluationManagerDraftEntity) await(left)).data.items.size());  // the draft became the evaluation
        del.put("examine_id", done.examine_id);
        EvaluationManager.getInstance().kpDel(del, into(removed));  // which is removed again: the task's other tests count its stores
        await(removed);
        AtomicReference<Object> gone = new AtomicReference<>();
        EvaluationManager.getInstance().kpmanagedraftDel(check, into(gone));  // as is the self-check draft
        await(gone);
    }

    /** A photo of the item (the first under item), taken with the app's camera from its photo button, shown on the form. */
    private static void photo(Activity form, View item) {
        item.findViewById(R.id.check_add_iv).performClick();
        assertTrue(Await.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), form.getString(R.string.patrolshop_str20)));
        Intent shoot = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        CommCameraActivity camera = open(CommCameraActivity.class);
        assertTrue(Await.tap(camera, "\u25CF"));
        Shadows.shadowOf(form).receiveResult(shoot, Shadows.shadowOf(camera).getResultCode(), Shadows.shadowOf(camera).getResultIntent());
        until(() -> picture(form.getWindow().getDecorView()) != null);
    }

    /** The form submitted (Submit, confirmed): the screen offering events for its lost items with photos. */
    private static KpCreateEventActivity submit(Activity form) {
        form.findViewById(R.id.kpstart_commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_com_sure).performClick();
        return open(KpCreateEventActivity.class);
    }

    /** The form submitted; the lost item with its photo is offered ticked for an event, which OK raises. */
    private static void submitRaisingAnEvent(Activity form) {
        raiseTheOfferedEvent(submit(form));
    }

    /** The lost item with its photo is offered ticked for an event, which OK raises. */
    private static void raiseTheOfferedEvent(KpCreateEventActivity raise) {
        PullToRefreshListView lost = raise.findViewById(R.id.kpCreateEvent_listview);
        until(() -> rows(lost).getCount() == 1);
        raise.findViewById(R.id.tv_sure).performClick();
        until(raise::isFinishing);
    }

    /** The picture loaded from its address (not a placeholder) shown under v, at least 48 dp wide, or null. */
    private static View picture(View v) {
        if (v instanceof CacheImageView && v.isShown() && ((CacheImageView) v).getDrawable() instanceof GlideDrawable && v.getWidth() >= 48 * v.getResources().getDisplayMetrics().density) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = picture(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The device reports a GPS fix (the user allowed location, see logIn) until the screen shows the text; what it shows then. */
    private String locatedAt(Activity screen, double lat, double lng, String text) {
        locatedAt(lat, lng, () -> shown(screen.getWindow().getDecorView()).contains(text));
        return shown(screen.getWindow().getDecorView());
    }

    private void locatedAt(double lat, double lng, BooleanSupplier done) {
        LocationManager gps = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Await.until(() -> {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            Shadows.shadowOf(gps).simulateLocation(fix);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    /** The evaluation form's "Fill in all" menu: the chosen fill, confirmed. */
    private static void fill(Activity form, int choice) {
        form.findViewById(R.id.kpstart_cancel).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(choice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
    }

    /**
     * One of today's tasks evaluated on site at the store found by GPS: the form takes each item's full mark from the
     * task's template; lowest scores are refused, the dialog saying that lost items need photos; full marks but one lost item with
     * its photo are submitted, and an event is raised for that item. The auditor finds it among the evaluations to review, each
     * row dated by its own submission, and passes it: on both detail pages the item still wears its event's badge and link.
     */
    @Test
    public void onSiteEvaluationIsSubmittedThenPassedByTheAuditor() throws Exception {
        home().findViewById(R.id.evaluation_today).performClick();
        MissionTodayActivity today = open(MissionTodayActivity.class);
        see(today, "Nanjing Road Store");
        today.clickItem(0, 2);
        KpLoactionActivity near = open(KpLoactionActivity.class);
        locatedAt(near, 31.2352, 121.4737, "Nanjing Road Store");
        assertNotEquals(near.getString(R.string.evaluation_str54), ShadowToast.getTextOfLatestToast());  // the first fix had a position
        ((ListView) near.findViewById(R.id.kplocation_listview)).performItemClick(null, 0, 0);
        KpStartActivity form = open(KpStartActivity.class);
        see(form, "Store front");  // the first group of the task's template
        until(() -> Await.shown(form, form.getString(R.string.kpstart_scoreStandard, "10")) != null && form.findViewById(R.id.kpstart_score).isShown());  // each item takes a score under its title
        fill(form, R.id.tv_minvalue);
        see(form, "Out of 70.0 points");  // its items' full marks: 10, 10, 20, 20, 10
        form.findViewById(R.id.kpstart_commit).performClick();
        assertEquals(form.getString(R.string.evaluation_xdt_100), message(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        fill(form, R.id.tv_maxvalue);
        ((TextView) form.findViewById(R.id.kpstart_score)).setText("8");  // but the first item, lost, with its photo
        photo(form, form.getWindow().getDecorView());
        submitRaisingAnEvent(form);  // events for lost items come next: one raised for it
        NameValueUtils q = new NameValueUtils();
        q.put("store_ids", "1");
        q.put("audit_status", "0");
        EvaluationManagerEntity.Items waiting = list(q).data.items.get(0);
        assertEquals(1, waiting.link_event.size());

        KpActivity home = home();
        home.findViewById(R.id.evaluation_deal).performClick();
        KPManagerV2Activity audits = open(KPManagerV2Activity.class);
        see(audits, audits.getString(R.string.evaluation_all_dates));  // the filters above the list
        PullToRefreshListView toReview = audits.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof KpManagerKpshFrament).findFirst().get().getView().findViewById(R.id.kpmana_refresh);
        until(() -> rows(toReview).getCount() == 4);  // rows as the list draws them: this one, evaluation 2 of two days ago, evaluation 1 passed, my evaluation 6 of last month
        View mine = row(toReview, 0);
        String theirs = texts(row(toReview, 1)), ours = texts(mine);
        assertTrue(theirs, theirs.contains("Xujiahui Store|Li Clerk|" + LocalDate.now().minusDays(2) + " 15:05:00|"));
        assertTrue(ours, ours.contains("Nanjing Road Store|Wang Admin|" + LocalDate.now() + " "));
        mine.performClick();
        KpStartActivity audit = open(KpStartActivity.class);
        see(audit, "Store front");
        audit.findViewById(R.id.kpstart_pass).performClick();
        until(audit::isFinishing);
        assertEquals(audit.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(q).data.items.size());
        eventOnItem(waiting.examine_id, waiting.link_event.get(0).event_id);  // the passed evaluation's item keeps its event
    }

    /**
     * A task evaluated in the store from My tasks (one lost item, with its photo) is rejected by its auditor; one of the
     * task's people taps it in My evaluations and gets the form again with its scores, submits it, and it waits for review again: its auditor
     * taps Review on it in the task's records of today's tasks and gets the audit form.
     */
    @Test
    public void rejectedEvaluationIsEvaluatedAgain() throws Exception {
        home().findViewById(R.id.kp_progressLL).performClick();
        KpMyMissionActivity tasks = open(KpMyMissionActivity.class);
        until(() -> Await.tap(tasks, tasks.getString(R.string.kp_locale)));  // the admin is among the monthly task's people, and its auditor
        KpLoactionActivity near = open(KpLoactionActivity.class);
        locatedAt(near, 31.2352, 121.4737, "Nanjing Road Store");
        Await.tap(near, "Nanjing Road Store");
        KpStartActivity form = open(KpStartActivity.class);
        see(form, "Store front");
        fill(form, R.id.tv_maxvalue);
        ((TextView) form.findViewById(R.id.kpstart_score)).setText("8");  // the first item lost, with its photo
        photo(form, form.getWindow().getDecorView());
        submit(form);  // no event raised

        View toReview = managed(R.string.kp_check, KpManagerKpshFrament.class);  // rejected from To review
        until(() -> Await.tap(toReview.findViewById(R.id.kpmana_refresh), "Nanjing Road Store"));  // newest first
        KpStartActivity audit = open(KpStartActivity.class);
        see(audit, "Store front");
        audit.findViewById(R.id.kpstart_nopass).performClick();
        until(audit::isFinishing);

        PullToRefreshListView mine = myEvaluations();
        until(() -> texts(mine).contains(audit.getString(R.string.kp_manadetail_passno) + "|Standard store evaluation|Nanjing Road Store|"));
        Await.tap(mine, "Nanjing Road Store");
        KpStartActivity again = open(KpStartActivity.class);  // the form, with its scores
        see(again, "Store front");
        until(() -> "8".equals(((TextView) again.findViewById(R.id.kpstart_score)).getText().toString()) && picture(again.getWindow().getDecorView()) != null);
        submit(again);

        PullToRefreshListView after = myEvaluations();
        until(() -> texts(after).contains("Nanjing Road Store|"));
        assertEquals(texts(after), 2, texts(after).split("Nanjing Road Store").length);  // the one evaluation there
        assertTrue(texts(row(after, 0)), texts(row(after, 0)).startsWith(audit.getString(R.string.kp_toaudit) + "|"));  // to review again
        home().findViewById(R.id.evaluation_today).performClick();  // the task's auditor reviews it from the task's records
        MissionTodayActivity today = open(MissionTodayActivity.class);
        tap(taskRow(today, "Nanjing Road Store"), today.getString(R.string.words_view_records));
        MissionDetailActivity records = open(MissionDetailActivity.class);
        tap(records.getWindow().getDecorView(), records.getString(R.string.words_review));
        KpStartActivity review = open(KpStartActivity.class);
        see(review, "Store front");
        assertEquals(18, review.getIntent().getIntExtra("dataType", 0));  // the audit form
        NameValueUtils del = new NameValueUtils();
        del.put("examine_id", list(new NameValueUtils()).data.items.get(0).examine_id);
        AtomicReference<Object> removed = new AtomicReference<>();
        EvaluationManager.getInstance().kpDel(del, into(removed));  // removed again: the other tests count the task's evaluations
        assertTrue(await(removed) instanceof KpDelBean);
    }

    /** Clocking in at a store lists the stores nearest to the device's position first (a GPS fix, through AMap's client). */
    @Test
    public void clockInListsTheNearestStoresFirst() {
        KpLoactionActivity.startActivity(home(), KpLoactionActivity.FROM_PAGE_CLOCKSTORE);
        KpLoactionActivity near = open(KpLoactionActivity.class);
        String stores = locatedAt(near, 31.2200, 121.4445, "Nanjing Road Store");  // at Xujiahui Store
        assertTrue(stores, stores.indexOf("Xujiahui Store") < stores.indexOf("Nanjing Road Store"));
    }

    /** Clocking in for the evaluated people, the phone turned while they are picked (Android makes the screen anew): the picked store's photo clock-in opens. */
    @Test
    public void clockInTurnedWhilePickingPeople() {
        KpLoactionActivity.startActivity(home(), KpLoactionActivity.FROM_PAGE_CLOCKSTORE);
        until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        org.robolectric.android.controller.ActivityController<KpLoactionActivity> near = Robolectric.buildActivity(KpLoactionActivity.class, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        locatedAt(near.get(), 31.2200, 121.4445, "Xujiahui Store");
        near.get().findViewById(R.id.kh_rb).performClick();
        ((ListView) near.get().findViewById(R.id.kplocation_listview)).performItemClick(null, 0, 0);
        Intent asked = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();  // the people picker
        near.recreate();
        Shadows.shadowOf(near.get()).receiveResult(asked, Activity.RESULT_OK, new Intent());
        assertEquals("Xujiahui Store", open(TakePhotoDkActivity.class).getIntent().getStringExtra("extra_storename"));
    }

    /** The home's tile clocks in at the store found by GPS with a photo, then opens that store's evaluation; the tile then clocks out there with a second photo. */
    @Test
    public void clockInAndOutFromTheHomeTile() throws Exception {
        KpActivity home = home();
        tap(home.getWindow().getDecorView(), home.getString(R.string.evaluation_xdt_14));
        KpLoactionActivity near = open(KpLoactionActivity.class);
        locatedAt(near, 31.2200, 121.4445, "Xujiahui Store");
        ((ListView) near.findViewById(R.id.kplocation_listview)).performItemClick(null, 0, 0);
        TakePhotoDkActivity in = open(TakePhotoDkActivity.class);  // which opens the camera
        takePhoto(in);
        until(() -> !in.findViewById(R.id.tv_nophoto).isShown());  // the photo is uploaded
        in.findViewById(R.id.tv_daodian_right).performClick();
        see(open(KpStartActivity.class), "Xujiahui Store");
        assertEquals(in.getString(R.string.evaluation_xdt_39), ShadowToast.getTextOfLatestToast());

        KpActivity again = home();
        tap(again.getWindow().getDecorView(), again.getString(R.string.evaluation_xdt_15));
        TakePhotoLKActivity out = open(TakePhotoLKActivity.class);  // which opens the camera when the store is near
        locatedAt(31.2200, 121.4445, () -> {
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction());
        });
        takePhoto(out);
        until(() -> !out.findViewById(R.id.tv_nophoto).isShown());
        assertTrue(Await.tap(out, out.getString(R.string.words_check_out)));
        until(out::isFinishing);
        assertEquals(out.getString(R.string.evaluation_xdt_127), ShadowToast.getTextOfLatestToast());
    }

    /** Clocking in opens a visit, a second clock-in is refused until the visit is closed by clocking out. */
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
