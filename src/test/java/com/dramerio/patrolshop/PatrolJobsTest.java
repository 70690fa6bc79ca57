package com.dramerio.patrolshop;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dramerio.bulter.R;
import com.dramerio.model.AppInitial;
import com.dramerio.model.inspect.activity.InspectAddActivity;
import com.dramerio.model.inspect.activity.InspectAddChooseStoreActivity;
import com.dramerio.model.inspect.activity.InspectChooseZndjDeviceActivity;
import com.dramerio.model.inspect.activity.InspectMainActivity;
import com.dramerio.model.inspect.activity.InspectPtdjPicDetailActivity;
import com.dramerio.model.inspect.activity.SelectInspectContentActivity;
import com.dramerio.model.inspect.activity.SelectInspectContentPtdjSingleActivity;
import com.dramerio.model.inspect.activity.SelectInspectUserActivity;
import com.dramerio.model.inspect.fragment.news.DjsjSecendFragment;
import com.dramerio.model.patrolsysplan.CModulePatrolsysplan;
import com.dramerio.model.patrolsysplan.activity.PatrolSysPicsListActivity;
import com.dramerio.model.patrolsysplan.activity.PatrolSysPlanListActivity;
import com.dramerio.model.patrolsysplan.activity.PlanCreateActivity;
import com.dramerio.model.patrolsysplan.activity.PlanCreateTimeActivity;
import com.dramerio.model.patrolsysplan.db.bean.IPicsEvent;
import com.dramerio.model.patrolsysplan.db.bean.IPlanList;
import com.dramerio.model.patrolsysplan.db.bean.IPropertyList;
import com.dramerio.model.patrolsysplan.model.CPlanManager;
import com.dramerio.model.patrolsysplan.model.CPlanNetwork;
import com.dramerio.model.patrolsysplan.model.interf.IPicsEventCallback;
import com.dramerio.model.patrolsysplan.model.interf.IPicsListCallback;
import com.dramerio.model.patrolsysplan.model.interf.IPlanAddCallback;
import com.dramerio.model.patrolsysplan.model.interf.IPlanCloseCallback;
import com.dramerio.model.patrolsysplan.model.interf.IPlanDeleteCallback;
import com.dramerio.model.patrolsysplan.model.interf.IPlanListCallback;
import com.dramerio.model.patrolsysplan.model.interf.IPlanStartCallback;
import com.dramerio.model.patrolsysplan.model.interf.IPropertyListCallback;
import com.dramerio.model.permission.db.bean.IWidgetList;
import com.dramerio.model.permission.http.bean.ModuleOrderListEntity;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.permission.model.interf.IUserWidgetCallback;
import com.dramerio.model.shake.CModuleShake;
import com.dramerio.model.shake.activity.ShakePatrolActivity;
import com.dramerio.model.shake.db.bean.IShakePics;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.activity.ChooseCalendarActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseAssignorStoreIdsActivity;
import com.dramerio.model.thridpart.activity.common.CommChoosePostionActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.activity.common.LocationChooseStoreActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.inspect.InspectManager;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectDeviceYzwEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectDjsjSearchJcxListEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectOperatorSortEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectOperatorStatisticEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectPictureEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectPtRenwuDetailEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectPtdjListEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectPtdjPicListEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectUnqualifiedItemsSort;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectZndjPicListEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.AIPicCursorEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.EventAddEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.ModelListEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.MoveAiStoreSummaryEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.MoveSummaryEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopReportDetailsEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopReportEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopStatisticEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopViolationItemEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopWarningEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PicCollectEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlanCheckItemInfoEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlatrolPlanPicPageEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.ShareEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.SmartModelEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.YouxunPicCoordinatesEntity;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.view.DramerioRadioGroup;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.db.bean.CUser;
import com.dramerio.model.user.db.bean.CUserInfo;
import com.dramerio.model.util.AppStatusManager;
import com.dramerio.patrolshop.activity.AiTpjcActivity;
import com.dramerio.patrolshop.activity.AiTpjcDetailActivity;
import com.dramerio.patrolshop.activity.AiYdjcBjtjActivity;
import com.dramerio.patrolshop.activity.PatrolCheckActivity;
import com.dramerio.patrolshop.activity.PatrolCheckDetailActivity;
import com.dramerio.patrolshop.activity.PatrolDataActivity;
import com.dramerio.patrolshop.activity.PatrolDataDetailActivity;
import com.dramerio.patrolshop.activity.PatrolMoreActivity;
import com.dramerio.patrolshop.activity.PatrolPlanActivity;
import com.dramerio.patrolshop.activity.PatrolPlanDetailActivity;
import com.dramerio.patrolshop.activity.PatrolReportActivity;
import com.dramerio.patrolshop.activity.PatrolShopMainActivity;
import com.dramerio.patrolshop.activity.PatrolShopOtherActivity;
import com.dramerio.patrolshop.activity.ReportDetailsActivity;
import com.dramerio.patrolshop.activity.ReportTpDetailsActivity;
import com.dramerio.patrolshop.activity.ReportYdDetailsActivity;
import com.dramerio.patrolshop.pop.PhotoPinglunPopwidow;
import com.dramerio.patrolshop.view.PatrolShopFindView;
import com.dramerio.test.Await;
import com.dramerio.test.Screen;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static com.dramerio.test.Await.answered;
import static com.dramerio.test.Await.await;
import static com.dramerio.test.Await.into;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Patrol through the app's own classes, against the stand-in server: patrol statistics and
 * violation ranking, on-site patrols, reports, the picture library and favourites, picture checks and motion
 * alarms, sharing, snapshot plans (add, list, start, close, pictures, events, delete), spot-check tasks (on the
 * screen: enable, disable, delete; created and edited), their pictures and rankings, shake patrol, and the failures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")  // a tall screen, so that the lists lay out all their rows
@SuppressWarnings("unchecked")
public class PatrolJobsTest {

    private Context context;

    @BeforeClass
    public static void beforeNoon() {
        com.dramerio.test.Await.beforeNoon();  // the day's seeded moments meet the clock before noon
    }

    @Before
    public void logIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Await.router(RuntimeEnvironment.getApplication());
        String base = Await.server();
        AppInitial.getInstance().onCreate(context, context.getPackageName());
        String token = Await.token(base, "admin", "0192023a7bbd73250516f069df18b500");
        SharedPreferencesUtils.saveData(context, "currentLogin_token", token);
        CUser user = new CUser();  // the signed-in user and their profile (role 101), as the app keeps them
        user.setUserName("admin");
        user.setToken(token);
        user.setUser_id("100");
        AppMgrUtils.getInstance().setUser(user);
        CUserInfo info = new CUserInfo();
        info.setRoleID("101");
        info.setUserID("100");
        AppMgrUtils.getInstance().setUserInfo(info);
        AppStatusManager.getInstance().setAppStatus(1);
        new CModulePatrolShop().init(context, "admin", token);
        new com.dramerio.model.event.CModuleEvent().init(context, "admin", token);  // the event centre, where a picture's event opens
        CModulePatrolsysplan plans = new CModulePatrolsysplan();  // as ModuleMgrUtils joins the module
        plans.init(context, "admin", token);
        CStoreManager.getInstance().init(context, "admin");
        plans.setStoreFactory(CStoreManager.getInstance());
    }

    /** The account's widgets and functions, the company's modules and the stores, as the home screen loads them. */
    private void widgets() {
        AtomicReference<Object> mine = new AtomicReference<>(), all = new AtomicReference<>(), stores = new AtomicReference<>(), functions = new AtomicReference<>();
        CStoreManager.getInstance().requestStoreList(new IStoreListCallback<List<IStoreList>>() {
            public void onStoreListSuccess(List<IStoreList> l) { stores.set(l); }
            public void onStoreListFailed(VolleyEntity e) { stores.set(e); }
        });
        CPermissionManager.getInstance().init(context, "admin");
        CPermissionManager.getInstance().requestUserWidget(new IUserWidgetCallback() {
            public void onUserWidgetHTTPSuccess(List<IWidgetList> l) { mine.set(l); }
            public void onUserWidgetHTTPFailed(VolleyEntity e) { mine.set(e); }
        });
        CPermissionManager.getInstance().requestAllModuleOrder(new OnRequestListener<ModuleOrderListEntity>() {
            public void onRequestSuccess(int tag, ModuleOrderListEntity e) { all.set(e); }
            public void onRequestFailed(int tag, VolleyEntity e) { all.set(e); }
        });
        await(mine);
        CPermissionManager.getInstance().requestUserFunction(new com.dramerio.model.permission.model.interf.IUserFunctionCallback<String[]>() {
            public void onUserFunctionHTTPSuccess(String[] f) { functions.set(f); }
            public void onUserFunctionHTTPFailed(VolleyEntity e) { functions.set(e); }
        });
        await(functions);
        await(all);
        await(stores);
    }

    /** The store patrol home, opened from the module's tile. */
    private Activity patrolHome() {
        widgets();
        ((PatrolShopFindView) new CModulePatrolShop().getModuleView(context)).onModuleClick(null, true);  // the module's tile
        return open(PatrolShopMainActivity.class);
    }

    /** Runs the screen the app started last (by class or by action), as Android would, with the window focused. */
    private static <A extends Activity> A open(Class<A> type) {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", next);
        ComponentName c = next.getComponent() != null ? next.getComponent()
                : new ComponentName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertEquals(type.getName(), c.getClassName());
        return Robolectric.buildActivity(type, new Intent(next).setComponent(c)).setup().windowFocusChanged(true).get();
    }

    /** Runs the screen that caller started for a result, lets use act on it, and hands its result back. */
    private static <A extends Activity> A forResult(Activity caller, Class<A> type, java.util.function.Consumer<A> use) {
        Intent sent = Shadows.shadowOf(caller).peekNextStartedActivityForResult().intent;
        A a = open(type);
        use.accept(a);
        Shadows.shadowOf(caller).receiveResult(sent, Shadows.shadowOf(a).getResultCode(), Shadows.shadowOf(a).getResultIntent());
        return a;
    }

    /** Waits until the screen shows the text. */
    private static void see(Activity a, String text) {
        try {
            Await.until(() -> {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);  // lets lists lay out their rows
                return shown(a.getWindow().getDecorView()).contains(text);
            });
        } catch (AssertionError e) {
            throw new AssertionError(text + " not shown on " + a.getClass().getSimpleName() + ": " + shown(a.getWindow().getDecorView()));
        }
    }

    private static String shown(View v) {
        StringBuilder b = new StringBuilder(v instanceof TextView && v.isShown() ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(shown(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** The visible view whose text is text (the first, depth first), or null. */
    private static View text(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = text(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Puts a finger down and up at the middle of v through its own window (a popup's), once v lies wholly on that window. */
    private static void touchOn(View v) {
        ShadowLooper.idleMainLooper();  // the window laid out
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        assertTrue("not on its window: " + at[1] + "+" + v.getHeight() + " of " + root.getHeight(), v.isShown() && v.getHeight() > 0 && at[1] >= 0 && at[1] + v.getHeight() <= root.getHeight());
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Taps the text once the screen shows it, as a user does: the click reaches the nearest view that takes clicks, or the list row that holds it. */
    private static void tap(Activity a, String text) {
        see(a, text);
        View v = text(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView) && v.getParent() instanceof View) v = (View) v.getParent();
        if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int at = list.getPositionForView(v);
            list.performItemClick(v, at, list.getItemIdAtPosition(at));
        } else {
            v.performClick();
        }
    }

    /** Taps the list's row that shows the text. */
    private static void tapRow(ListView list, String text) {
        View row = text(list, text);
        assertNotNull(text + " not in the list", row);
        while (row.getParent() != list) row = (View) row.getParent();
        int at = list.getPositionForView(row);
        list.performItemClick(row, at, list.getItemIdAtPosition(at));
    }


    /** The day n days from today: the stand-in's data moves with the clock, its latest records are today's. */
    private static String day(int n) {
        return LocalDate.now().plusDays(n).toString();
    }

    private static NameValueUtils nvu(String... kv) {
        NameValueUtils n = new NameValueUtils();
        for (int i = 0; i < kv.length; i += 2) {
            n.put(kv[i], kv[i + 1]);
        }
        return n;
    }

    /** The statistics' month view draws the failed items of the period in their month, as the day view does by day; the AI figures follow the store filter. */
    @Test
    public void statisticsByDayAndByMonth() {
        patrolHome().findViewById(R.id.tv_census).performClick();
        PatrolShopOtherActivity a = open(PatrolShopOtherActivity.class);
        LineChartView chart = a.findViewById(R.id.linechartitem);
        Await.until(() -> failed(chart) > 0);
        see(a, context.getString(R.string.patrol_caption_reports) + "|");  // each figure under its caption
        Await.until(() -> shown(a.getWindow().getDecorView()).matches("(?s).*\\|Reports submitted\\|\\d+\\|.*\\|Violation item ranking\\|More\\|.*\\|Store ranking\\|More\\|.*"));  // the rankings come with their own answers
        float byDay = failed(chart);
        ((DramerioRadioGroup) a.findViewById(R.id.qualified_choose_date_uluRadio)).getRadioRight().performClick();
        String month = YearMonth.now().toString();
        Await.until(() -> chart.getLineChartData().getAxisXBottom().getValues().stream().anyMatch(v -> month.equals(new String(v.getLabel()))));
        assertEquals(byDay, failed(chart), 0f);
        TextView aiPictures = a.findViewById(R.id.ai_auto_handle);
        Await.until(() -> !aiPictures.getText().toString().isEmpty());
        String all = aiPictures.getText().toString();
        a.findViewById(R.id.lay_selectstore).performClick();  // one store: the AI figures count its pictures only
        forResult(a, CommChooseStoreActivity.class, picker -> tick(picker, "Tianhe Store"));
        Await.until(() -> !all.equals(aiPictures.getText().toString()));
    }

    private static float failed(LineChartView chart) {
        float sum = 0;
        for (PointValue p : chart.getLineChartData().getLines().get(0).getValues()) sum += p.getY();
        return sum;
    }

    /** The statistics' alarm button opens the patrol warnings, and their close icon closes them. */
    @Test
    public void patrolWarningsCloseFromTheirIcon() {
        patrolHome().findViewById(R.id.tv_census).performClick();
        open(PatrolShopOtherActivity.class).findViewById(R.id.fl_tab_content).findViewById(R.id.tv_viewstub_titlebar_right1).performClick();  // the alarm icon on the statistics' title
        android.widget.PopupWindow warnings = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(warnings.isShowing());
        touchOn(warnings.getContentView().findViewById(R.id.pop_close_iv));
        assertFalse(warnings.isShowing());
    }

    /** A pass/fail report scores its items, each template too, and names its store's group as the store tree does; each AI report opens the report of its kind. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void reportsScoreTheirItemsAndOpenByKind() {
        patrolHome().findViewById(R.id.tv_patrol).performClick();
        PatrolReportActivity list = open(PatrolReportActivity.class);
        see(list, "Tianhe Store");
        assertTrue(shown(row(list, "Tianhe Store")).contains("Template: Store basics|"));  // its plan's template
        tap(list, "Tianhe Store");  // 2 of its 4 items passed
        ReportDetailsActivity report = open(ReportDetailsActivity.class);
        see(report, "Passed|2/4|");
        View ring = report.findViewById(R.id.progressbar);  // the pass-rate ring, scrolled to
        Screen.onScreen(report, ring);
        ring.requestRectangleOnScreen(new android.graphics.Rect(0, 0, ring.getWidth(), ring.getHeight()), true);
        assertTrue(Screen.onScreen(report, ring));
        see(report, "Tianhe Store|--|Daily store patrol|");  // in no group, as in the store tree; its plan
        assertFalse(shown(report.getWindow().getDecorView()).contains("null"));  // each template's score
        tap(list, "Wangfujing Store");  // a North China store
        ReportDetailsActivity north = open(ReportDetailsActivity.class);
        see(north, "Wangfujing Store|North China|");
        View group = north.findViewById(R.id.report_sszz);
        Screen.onScreen(north, group);
        group.requestRectangleOnScreen(new android.graphics.Rect(0, 0, group.getWidth(), group.getHeight()), true);  // scrolled to, as a user scrolls
        assertTrue(Screen.onScreen(north, group));
        tap(list, "AI motion check");
        thumbnail(open(ReportYdDetailsActivity.class));
        tap(list, "AI picture check");
        ReportTpDetailsActivity pictures = open(ReportTpDetailsActivity.class);
        // its figures under their captions, counted from its two pictures, one failed; the failed-only switch with its caption
        see(pictures, "Unqualified only|Uniform check|More|Pictures: 2|Unqualified rate|50.0%|Qualified|1|Unqualified|1|");
        thumbnail(pictures);
        Screen.touch(pictures, pictures.findViewById(R.id.slip));  // failed only: the passed picture leaves the list
        see(pictures, "Pictures: 1|");
        RecyclerView rows = pictures.findViewById(R.id.rv_list);
        int thumbnails = 0;
        for (int i = 0; i < rows.getChildCount(); i++) if (rows.getChildAt(i).findViewById(R.id.content_logo_iv) != null) thumbnails++;
        assertEquals(1, thumbnails);
    }

    /** The screen's first row picture, laid out at the phone's width: a thumbnail that shows the picture and takes a finger. */
    private static View thumbnail(Activity a) {
        Await.until(() -> a.findViewById(R.id.content_logo_iv) != null);
        View v = a.findViewById(R.id.content_logo_iv);
        Screen.onScreen(a, v);
        assertTrue(v.getWidth() + "x" + v.getHeight(), v.getWidth() >= 60 && v.getHeight() >= 60);
        return v;
    }

    /** The picture library lists the company's photos by day; the Data tile lists the AI pictures; on a phone, an event is raised from one by tapping the Submit its popup shows. */
    @Test
    public void pictureLibraryListsPhotosByDay() {
        Activity home = patrolHome();
        home.findViewById(R.id.tv_image).performClick();
        PatrolShopOtherActivity photos = open(PatrolShopOtherActivity.class);
        see(photos, context.getString(R.string.user_list_picture) + "|");  // the screen's title
        see(photos, "Yesterday");
        View thumb = photos.findViewById(R.id.iv_itemview_picture);  // a picture at thumbnail size, its chosen mark drawn
        assertTrue(thumb.getHeight() + "x" + thumb.getWidth(), thumb.getHeight() >= 60 && thumb.getWidth() >= 60 && ((android.widget.ImageView) photos.findViewById(R.id.img_choose)).getDrawable() != null);
        see(photos, LocalDate.now().minusDays(2).toString());
        home.findViewById(R.id.tv_data).performClick();
        PatrolDataActivity data = open(PatrolDataActivity.class);
        see(data, LocalDate.now().toString());
        View shot = data.findViewById(R.id.iv_image);
        while (!(shot.getParent() instanceof RecyclerView)) shot = (View) shot.getParent();
        ((ViewGroup) shot.getParent()).getChildAt(1).findViewById(R.id.root).performClick();  // today's second picture (the favourites test raises an event on the newest)
        RuntimeEnvironment.setQualifiers("+h470dp");  // opened on a phone's screen
        PatrolDataDetailActivity picture = open(PatrolDataDetailActivity.class);
        see(picture, "Taken at " + LocalDate.now());
        see(picture, "Door|");  // its camera
        android.widget.ImageView photo = picture.findViewById(R.id.iv_image);
        Await.until(() -> photo.getDrawable() != null && Shadows.shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.image_default_picture_cache);  // the picture loaded
        String create = context.getString(R.string.info_event_create_title);
        assertTrue(Screen.onScreen(picture, create));  // below the picture, on the screen
        Screen.touch(picture, text(picture.getWindow().getDecorView(), create));
        Await.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(shown(pop), shown(pop).contains("|Assignee||Note||"));  // the assignee and note fields under their labels
        assertEquals(context.getString(R.string.patrol_event_assignee_hint), ((TextView) pop.findViewById(R.id.zpr_tv)).getHint().toString());
        pop.findViewById(R.id.zpr_tv).performClick();
        forResult(picture, CommChooseAssignorStoreIdsActivity.class, people -> {
            see(people, "Wang Admin");
            tap(people, "Wang Admin");
            tap(people, context.getString(R.string.comm_select_assignor2));
        });
        assertEquals("Wang Admin", ((TextView) pop.findViewById(R.id.zpr_tv)).getText().toString());
        touchOn(text(pop, context.getString(R.string.view_str_196)));  // the Submit the popup shows
        see(picture, "Event created|" + context.getString(R.string.words_view_details) + "|");  // the event's link in its row
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }  // what the screens started before (the location permission's request)
        tap(picture, context.getString(R.string.words_view_details));  // made with no note, the event opens with its card: store, type, priority, assignee
        Await.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        com.dramerio.model.event.activity.EventCenterDetailNewActivity event = open(com.dramerio.model.event.activity.EventCenterDetailNewActivity.class);
        TextView where = event.findViewById(R.id.tv_devicename);  // "store / camera" over the picture
        Await.until(() -> where.getText().length() > 0);
        ((android.widget.ListView) event.findViewById(R.id.paslv_comment_list)).setSelection(0);  // scrolled up to the timeline's first entry
        Await.until(() -> Screen.onScreen(event, where.getText().toString().split(" / ")[0]));  // the card's store
    }

    /** The favourites, turned on their side, list what they listed before, once. */
    @Test
    public void favouritesStayWhenTheScreenTurns() {
        Activity home = patrolHome();
        Await.until(() -> {  // the Data tile opens once the home knows its modules
            home.findViewById(R.id.tv_data).performClick();
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        tap(open(PatrolDataActivity.class), context.getString(R.string.patrolshop_string_collect));
        org.robolectric.android.controller.ActivityController<PatrolDataActivity> favourites = Robolectric.buildActivity(PatrolDataActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        answered();
        String before = shown(favourites.get().findViewById(R.id.rv_list));
        RuntimeEnvironment.setQualifiers("+land");
        favourites.configurationChange().visible().windowFocusChanged(true);  // the turned screen shown, as Android shows it
        answered();
        assertEquals(before, shown(favourites.get().findViewById(R.id.rv_list)));
    }

    /** Yesterday's out-of-place rates by store and model; a model's row opens its flagged pictures, a picture opens large. */
    @Test
    public void outOfPlaceRatesOpenTheirPictures() {
        patrolHome().findViewById(R.id.tv_ready).performClick();
        AiTpjcActivity rates = open(AiTpjcActivity.class);
        see(rates, "Xujiahui Store|Goods out of place|Alarm rate|100.0%|");  // its one picture yesterday is flagged
        tap(rates, "Goods out of place");
        AiTpjcDetailActivity pictures = open(AiTpjcDetailActivity.class);
        RecyclerView rows = pictures.findViewById(R.id.rv_list);
        Await.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        see(pictures, "Unqualified only|Xujiahui Store");
        Screen.touch(pictures, thumbnail(pictures));  // the flagged picture opens large
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Await.until(() -> ((ViewPager) pop.findViewById(R.id.viewPager)).getChildCount() > 0);
        assertNotNull(((ViewPager) pop.findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.img_details));
    }

    /** The picture check report lists each model's totals; a model's row opens its report, ready to share, its unqualified-rate ring on a phone's screen. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void pictureCheckReportOpensAModel() {
        patrolHome().findViewById(R.id.tv_check).performClick();
        PatrolCheckActivity models = open(PatrolCheckActivity.class);
        see(models, "Model|Stores|Days|Unqualified|Pictures|Unqualified rate|Uniform check|4|3|4|12|33.33%|");
        tap(models, "Uniform check");
        PatrolCheckDetailActivity report = open(PatrolCheckDetailActivity.class);
        see(report, "Unqualified: 4");
        assertTrue(Screen.onScreen(report, report.findViewById(R.id.pb_unqualified)));  // the ring drawn with the figures
    }

    /** The mouse and meeting tiles open yesterday's alarms of their model by store; an alarm on the offline camera ends in its words, a meeting alarm's video plays, yesterday's and today's latest. */
    @Test
    public void motionTilesOpenYesterdaysAlarms() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);  // the home asks for none
        Activity home = patrolHome();
        answered();  // the company's motion models, which the mouse and meeting tiles need
        home.findViewById(R.id.tv_mouse).performClick();
        AiYdjcBjtjActivity mice = open(AiYdjcBjtjActivity.class);
        see(mice, "Wangfujing Store|Alarms|1|");
        see(mice, "Stores linked|4|Cameras on|");  // the figures under their captions, then yesterday's alarms
        assertTrue(shown(mice.getWindow().getDecorView()).contains("|" + context.getString(R.string.patrolshop_string336)));
        tap(mice, "Tianhe Store");  // its door camera is offline
        tap(open(com.dramerio.patrolshop.activity.AiYdjcDetailActivity.class), context.getString(R.string.words_view_video));
        see(player(), "|" + context.getString(R.string.c4player_info_video_noonlice) + "|" + context.getString(R.string.c4player_btn_control_full_screen) + "|");  // over the player, its ratio button worded
        home.findViewById(R.id.tv_meeting).performClick();
        AiYdjcBjtjActivity meetings = open(AiYdjcBjtjActivity.class);
        tap(meetings, "Nanjing Road Store");
        tap(open(com.dramerio.patrolshop.activity.AiYdjcDetailActivity.class), context.getString(R.string.words_view_video));  // the meeting's video
        plays();
        tap(meetings, context.getString(R.string.words_latest_alarms));  // today's, each under its store
        Activity latest = open(com.dramerio.patrolshop.activity.AiYdjcDetailActivity.class);
        see(latest, "Wangfujing Store");
        RecyclerView rows = latest.findViewById(R.id.rv_list);
        rows.getChildAt(rows.indexOfChild(rows.findContainingItemView(text(rows, "Wangfujing Store"))) + 1).findViewById(R.id.tv_lookvideo).performClick();  // the store's alarm
        plays();
    }

    /** The player that a View video tapped starts. */
    private static com.dramerio.view.activity.StorePlayerActivity player() {
        Await.until(() -> {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);  // the player waits for the camera's channel
            return Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        return open(com.dramerio.view.activity.StorePlayerActivity.class);
    }

    /** The player that a View video tapped starts plays. */
    private static void plays() {
        com.dramerio.view.activity.StorePlayerActivity player = player();
        Await.until(() -> player.mIsPlaying);
    }

    /** A plan's row opens that plan; its switch turns it on or off, and the list shows the change; the pictures' Delete, on the screen, takes its tap. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // texts measured as on a phone
    public void snapshotPlanRowOpensItsPlanAndItsSwitchHolds() {
        PatrolSysPlanListActivity plans = Robolectric.buildActivity(PatrolSysPlanListActivity.class).setup().windowFocusChanged(true).get();
        see(plans, "Morning opening check");
        assertFalse(shown(plans.getWindow().getDecorView()), shown(plans.getWindow().getDecorView()).contains(context.getString(R.string.info_list_patrolsys_none)));  // no empty-state under the plans
        tap(plans, "Closing check");
        AtomicBoolean wasOn = new AtomicBoolean();
        RuntimeEnvironment.setQualifiers("+h470dp");  // the plan opened on a phone's screen
        forResult(plans, PatrolSysPicsListActivity.class, plan -> {
            see(plan, "Closing check");
            wasOn.set(shown(plan.getWindow().getDecorView()).contains("|On|"));
            plan.findViewById(R.id.csb_pics_patrolsys_slip).performClick();
            see(plan, wasOn.get() ? "|Off|" : "|On|");
            tap(plan, context.getString(R.string.user_picture_edit));
            see(plan, "Delete (0)|");
            assertTrue(Screen.onScreen(plan, "Delete (0)"));  // the bar below the pictures, on the screen
            Await.until(() -> {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);  // lets the list lay out its rows
                GridView g = plan.findViewById(R.id.gv_itemview_picture_grid);
                return g != null && g.getChildCount() >= 2;
            });
            GridView pictures = plan.findViewById(R.id.gv_itemview_picture_grid);
            for (int i = 0; i < 2; i++) assertTrue(Screen.onScreen(plan, pictures.getChildAt(i).findViewById(R.id.civ_itemview_pics_picture)));  // thumbnails side by side, on the screen
            Screen.touch(plan, text(plan.getWindow().getDecorView(), "Delete (0)"));
            assertEquals(context.getString(R.string.user_picture_choose_none), ShadowToast.getTextOfLatestToast());  // Delete takes the tap: a picture first
            plan.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        });
        see(plans, "Closing check|" + context.getString(R.string.plan_item_number_unit, "2") + "|21:00   |" + (wasOn.get() ? "Off" : "Running") + "|");
    }

    /** A smart picture of a later day, tapped, opens in the preview as itself. */
    @Test
    public void smartPictureOfLaterDayPreviewsItself() {
        new CModulePatrolsysplan().setPlayerFactory(com.dramerio.view.utils.ModuleMgrUtils.getInstance());  // as ModuleMgrUtils joins the module
        PatrolSysPlanListActivity plans = Robolectric.buildActivity(PatrolSysPlanListActivity.class).setup().windowFocusChanged(true).get();
        tap(plans, "Morning opening check");
        forResult(plans, PatrolSysPicsListActivity.class, plan -> {
            plan.findViewById(R.id.radiobutton_left).performClick();
            List<GridView> days = new java.util.ArrayList<>();
            Await.until(() -> {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);  // lets the list lay out its rows
                days.clear();
                grids(plan.getWindow().getDecorView(), days);
                return days.size() >= 2 && days.get(1).getChildCount() > 0;
            });
            GridView second = days.get(1);
            second.performItemClick(second.getChildAt(0), 0, 0);
            Intent preview = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            List<IShotPicture> all = preview.getParcelableArrayListExtra("ishot_pic_arraylist");
            assertEquals(((IShotPicture) second.getItemAtPosition(0)).getPicID(), all.get(preview.getIntExtra("ishot_pic_position", -1)).getPicID());
        });
    }

    /** The shown picture grids under v, one a day, top first. */
    private static void grids(View v, List<GridView> into) {
        if (v.getId() == R.id.gv_itemview_picture_grid && v.isShown()) into.add((GridView) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) grids(((ViewGroup) v).getChildAt(i), into);
    }

    /** Totals of the patrol reports in a period, and the violation items ranked most first. */
    @Test
    public void patrolStatisticsAndViolationRanking() throws Exception {
        AtomicReference<Object> total = new AtomicReference<>(), rank = new AtomicReference<>();
        PatrolshopManager.getInstance().youxunStatistic(nvu("start_time", day(-11), "end_time", day(0)), into(total));
        PatrolShopStatisticEntity.PatrolShopStatistic s = ((PatrolShopStatisticEntity) await(total)).data;
        assertEquals(7, s.commit_total);
        assertEquals(4, s.store_total);
        assertEquals(6, s.offline_total);
        PatrolshopManager.getInstance().youxunViolationItem(nvu("page", "1", "page_size", "10", "sort", "1", "start_time", day(-11), "end_time", day(0)), into(rank));
        List<PatrolShopViolationItemEntity.ViolationItem> items = ((PatrolShopViolationItemEntity) await(rank)).data.list;
        assertEquals("Shelves full", items.get(0).item_name);
        assertEquals(3, items.get(0).offline_total);
        assertTrue(items.get(0).offline_total >= items.get(items.size() - 1).offline_total);
    }

    /** A report from the list opens with its items; another company's report is refused. */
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

    /**
     * This host gives the location SDK no position (see the README), so the store is chosen in the picker; its plan's
     * on-site items are judged and submitted, and the report heads the store's reports.
     */
    @Test
    public void onSitePatrolOfAChosenStore() throws Exception {
        Activity home = patrolHome();
        home.findViewById(R.id.tv_more).performClick();
        PatrolMoreActivity more = open(PatrolMoreActivity.class);
        more.findViewById(R.id.tv_xyxd).performClick();
        assertEquals("Choose a store first.", ShadowToast.getTextOfLatestToast());
        PatrolPlanActivity plans = plansOfWangfujing(more);
        tap(plans, "Store basics");
        forResult(plans, PatrolPlanDetailActivity.class, form -> {
            see(form, "Shelves full");
            row(form, "Floor clean").findViewById(R.id.tv_hege).performClick();
            row(form, "Shelves full").findViewById(R.id.tv_buhege).performClick();
            assertEquals(0xFFFB8C00, chosen(row(form, "Floor clean").findViewById(R.id.tv_hege)));  // the choice shows
            assertEquals(0xFFFFFFFF, chosen(row(form, "Floor clean").findViewById(R.id.tv_buhege)));
            form.findViewById(R.id.tv_viewstub_titlebar_right).performClick();
            Await.until(form::isFinishing);
        });
        assertEquals(context.getString(R.string.patrolshop_str14), ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.tv_patrol).performClick();
        PatrolReportActivity reports = open(PatrolReportActivity.class);
        see(reports, "Wangfujing Store");  // today's report heads the list
        assertTrue(shown(row(reports, "Wangfujing Store")).contains(context.getString(R.string.patrolshop_str34)));
        tap(reports, "Wangfujing Store");
        ReportDetailsActivity report = open(ReportDetailsActivity.class);
        see(report, "Passed|1/2|");
        see(report, "Wangfujing Store|North China|Daily store patrol|");  // the store's group, the plan
        AtomicReference<Object> list = new AtomicReference<>();
        PatrolshopManager.getInstance().youxunReportList(nvu("page", "1", "page_size", "20", "store_id", "3"), into(list));
        PatrolShopReportEntity.ReportDataItem first = ((PatrolShopReportEntity) await(list)).data.list.get(0);
        assertEquals(LocalDate.now().toString(), first.create_time.substring(0, 10));
        assertEquals("1", first.pass_num);
        assertEquals("1", first.unpass_num);
    }

    /**
     * A plan item's note popup, closed while its smart-patrol pictures were still loading and opened again for an
     * item without them, shows no loading cover.
     */
    @Test
    public void notePopupOpenedAgainForAPlainItemShowsNoLoading() {
        Activity home = patrolHome();
        home.findViewById(R.id.tv_more).performClick();
        PatrolMoreActivity more = open(PatrolMoreActivity.class);
        PatrolPlanActivity plans = plansOfWangfujing(more);
        tap(plans, "Store basics");
        PatrolPlanDetailActivity form = open(PatrolPlanDetailActivity.class);
        see(form, "Shelves full");
        PhotoPinglunPopwidow note = new PhotoPinglunPopwidow(form);
        PlanCheckItemInfoEntity.ItemsBean smart = new PlanCheckItemInfoEntity.ItemsBean(), plain = new PlanCheckItemInfoEntity.ItemsBean();
        smart.check_type = "2";
        smart.items_id = "1";
        plain.check_type = "1";
        plain.items_id = "2";
        note.showPopupWindow();
        note.setItemBean(smart, "1", form, null, () -> { });
        View content = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        content.findViewById(R.id.img_back).performClick();  // closed before the pictures come
        answered();
        note.showPopupWindow();
        note.setItemBean(plain, "1", form, null, () -> { });
        ShadowLooper.idleMainLooper();
        assertTrue(note.isShowing());
        assertFalse(content.findViewById(R.id.rl_viewstub_common_loading).isShown());
    }

    /** From the patrol's More: Wangfujing Store chosen in the picker, then on-site patrol opens its plans. */
    private PatrolPlanActivity plansOfWangfujing(PatrolMoreActivity more) {
        more.findViewById(R.id.rel_storename).performClick();
        forResult(more, LocationChooseStoreActivity.class, picker -> {
            see(picker, "Wangfujing Store");
            ((View) text(picker.getWindow().getDecorView(), "Wangfujing Store").getParent()).findViewById(R.id.checkBox).performClick();
        });
        see(more, "Wangfujing Store");
        more.findViewById(R.id.tv_xyxd).performClick();
        return open(PatrolPlanActivity.class);
    }

    /** The colour a choice button shows. */
    private static int chosen(View v) {
        return ((android.graphics.drawable.GradientDrawable) v.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    /** The row of the screen's list that shows the text. */
    private static View row(Activity a, String text) {
        View v = text(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        return v;
    }

    /** The picture-check summary per model, and a share link for a model's report. */
    @Test
    public void pictureCheckSummaryAndShare() throws Exception {
        AtomicReference<Object> models = new AtomicReference<>(), share = new AtomicReference<>(), bad = new AtomicReference<>();
        PatrolshopManager.getInstance().youxunModelList(nvu("start_date", day(-2), "end_date", day(0)), into(models));
        ModelListEntity.ItemsBean m = ((ModelListEntity) await(models)).data.items.get(0);
        assertEquals("12", m.total_count);
        assertEquals(4f / 12f, m.unqualified_rate, 0.001f);
        PatrolshopManager.getInstance().share(nvu("type", "3", "model_id", m.model_id, "start_date", day(-2), "end_date", day(0)), into(share));
        assertTrue(((ShareEntity) await(share)).data.url.startsWith("https://"));
        PatrolshopManager.getInstance().share(nvu("type", "3", "model_id", "999"), into(bad));
        assertEquals("100003", ((VolleyEntity) await(bad)).getCode());
    }

    /** A new snapshot plan is listed, is closed, and plan pictures page by their last id. */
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

    /** On a picker: the row with this text ticked once it shows, then the title bar's confirm. */
    private static void tick(Activity picker, String row) {
        see(picker, row);
        ((View) text(picker.getWindow().getDecorView(), row).getParent()).findViewById(R.id.checkBox).performClick();
        picker.findViewById(R.id.tv_viewstub_titlebar_right1).performClick();
    }

    /** On the new plan's form: Xujiahui Store from the store picker, then its Door from the camera positions. */
    private static void xujiahuiDoor(PlanCreateActivity form) {
        form.findViewById(R.id.createStore).performClick();
        forResult(form, CommChooseStoreActivity.class, picker -> tick(picker, "Xujiahui Store"));
        form.findViewById(R.id.createPosition).performClick();
        forResult(form, CommChoosePostionActivity.class, positions -> tick(positions, "Door"));
    }

    /** A plan is made of a name, a store from the picker, a camera position and a time, and is listed. */
    @Test
    public void snapshotPlanIsCreatedOnScreen() {
        widgets();
        PatrolSysPlanListActivity plans = Robolectric.buildActivity(PatrolSysPlanListActivity.class).setup().windowFocusChanged(true).get();
        see(plans, "Morning opening check");
        plans.findViewById(R.id.tv_viewstub_titlebar_right1).performClick();
        forResult(plans, PlanCreateActivity.class, form -> {
            ((EditText) form.findViewById(R.id.createName)).setText("Noon walk");
            xujiahuiDoor(form);
            form.findViewById(R.id.createTime).performClick();
            forResult(form, PlanCreateTimeActivity.class, times -> {
                times.findViewById(R.id.tv_create_time_1).performClick();
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_popup_wheel_left).performClick();
                times.findViewById(R.id.btn_create_time_commit).performClick();
            });
            assertFalse(shown(form.getWindow().getDecorView()), shown(form.getWindow().getDecorView()).contains(context.getString(R.string.info_default)));  // each row shows its choice alone
            form.findViewById(R.id.createCommit).performClick();
            Await.until(form::isFinishing);
        });
        assertEquals(context.getString(R.string.info_plan_add_success), ShadowToast.getTextOfLatestToast());
        see(plans, "Noon walk|" + context.getString(R.string.plan_item_number_unit, "1") + "|");
    }

    /** A camera position of a store leaves the new plan when another store takes that store's place. */
    @Test
    public void snapshotPlanPositionLeavesWithItsStore() {
        widgets();
        PatrolSysPlanListActivity plans = Robolectric.buildActivity(PatrolSysPlanListActivity.class).setup().windowFocusChanged(true).get();
        see(plans, "Morning opening check");
        plans.findViewById(R.id.tv_viewstub_titlebar_right1).performClick();
        forResult(plans, PlanCreateActivity.class, form -> {
            xujiahuiDoor(form);
            see(form, "Door");
            form.findViewById(R.id.createStore).performClick();
            forResult(form, CommChooseStoreActivity.class, picker -> {  // Nanjing Road Store instead
                see(picker, "Nanjing Road Store");
                for (String store : new String[]{"Xujiahui Store", "Nanjing Road Store"}) ((View) text(picker.getWindow().getDecorView(), store).getParent()).findViewById(R.id.checkBox).performClick();
                picker.findViewById(R.id.tv_viewstub_titlebar_right1).performClick();
            });
            see(form, "Nanjing Road Store");
            assertFalse(shown(form.getWindow().getDecorView()), shown(form.findViewById(R.id.createPosition)).contains("Door"));
        });
    }

    /** A plan naming a store outside the caller's company is refused. */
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

    /** A spot-check task is closed, then listed as closed, then deleted; items rank most first. */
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
        InspectManager.getInstance().requestInspectUnqualifiedItemsSort("", day(-11), day(1), 10, "1", "1", into(rank));
        List<InspectUnqualifiedItemsSort.UnqualifiedItemsData.UnqualifiedItemSingle> r = ((InspectUnqualifiedItemsSort) await(rank)).data.items;
        assertTrue(Integer.parseInt(r.get(0).unqualified_pic) >= Integer.parseInt(r.get(r.size() - 1).unqualified_pic));
        assertFalse(r.get(0).unqualified_stores.isEmpty());
    }

    /** An ordinary spot-check task is created, opens with its devices and executors, takes its times on the device, and is edited; one without items is refused. */
    @Test
    public void spotCheckTaskIsCreatedAndEdited() throws Exception {
        NameValueUtils form = nvu("title", "Door check", "start_date", day(2), "end_date", day(19), "execute_week", "1,3", "execute_month", "",
                "items", "[{\"item_id\":\"9\",\"item_name\":\"Door clean\",\"category_id\":\"1\",\"template_id\":\"1\"}]",
                "yuzhiweis", "[{\"device_auto_id\":\"11\",\"channel_id\":\"1\",\"items\":[{\"name\":\"Door\",\"execute_times\":\"10:00,15:00\"}]}]",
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
        AtomicReference<Object> yzw = new AtomicReference<>(), items = new AtomicReference<>(), foreign = new AtomicReference<>();
        InspectManager.getInstance().requestInspectYzw("11", "1", into(yzw)); // the device's positions and the times tasks take
        InspectDeviceYzwEntity.DataBean y = ((InspectDeviceYzwEntity) await(yzw)).data.get(0);
        assertEquals("Entrance", y.yuzhiwes.get(0));
        assertTrue(y.execute_time.contains("15:00"));
        InspectManager.getInstance().requestInspectYzw("21", "1", into(foreign));
        assertEquals("100003", ((VolleyEntity) await(foreign)).getCode());
        InspectManager.getInstance().requestInspectptdjSearchjcx(new NameValueUtils(), into(items));
        assertTrue(((InspectDjsjSearchJcxListEntity) await(items)).data.stream().anyMatch(i -> "Door clean".equals(i.title)));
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

    /** The spot-check tasks' tab of the patrol screen, then its add button: the new task's form. */
    private InspectAddActivity newSpotCheckTask() {
        widgets();
        InspectMainActivity main = Robolectric.buildActivity(InspectMainActivity.class).setup().windowFocusChanged(true).get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        main.findViewById(R.id.tv_titlebar_right).performClick();
        return open(InspectAddActivity.class);
    }

    /** A spot-check task filled in from its pickers (days, weekdays, item, store with a camera and a time, executor) is listed. */
    @Test
    public void spotCheckTaskIsCreatedOnScreen() {
        InspectAddActivity form = newSpotCheckTask();
        ((EditText) form.findViewById(R.id.edt_task_name)).setText("Door check");
        form.findViewById(R.id.tv_selectdate).performClick();
        forResult(form, ChooseCalendarActivity.class, days -> {
            tap(days, String.valueOf(LocalDate.now().getDayOfMonth()));  // today, the first day the calendar offers
            days.findViewById(R.id.tv_viewstub_titlebar_right1).performClick();
        });
        form.findViewById(R.id.lay_weekadd).performClick();
        View when = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        when.findViewById(R.id.tv_all).performClick();  // every month
        for (int day : new int[]{R.id.week_1, R.id.week_2, R.id.week_3, R.id.week_4, R.id.week_5, R.id.week_6, R.id.week_7}) when.findViewById(day).performClick();
        when.findViewById(R.id.btn_ok).performClick();
        form.findViewById(R.id.tv_selectmuban).performClick();
        forResult(form, SelectInspectContentActivity.class, items -> tick(items, "Goods out of stock"));
        form.findViewById(R.id.tv_selectstore).performClick();
        forResult(form, InspectAddChooseStoreActivity.class, stores -> {
            tick(stores, "Xujiahui Store");
            forResult(stores, InspectChooseZndjDeviceActivity.class, cameras -> {
                see(cameras, "Xujiahui Store");
                GridView times = cameras.findViewById(R.id.gridview);  // its last cell adds a time
                times.performItemClick(times.getChildAt(times.getChildCount() - 1), times.getCount() - 1, 0);
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_popup_wheel_sure).performClick();
                tap(cameras, context.getString(R.string.str_add_camera));
                ListView devices = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_device);
                Await.until(() -> devices.getAdapter().getCount() > 0);
                devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);  // the store's camera
                see(cameras, "Door");
                String at = shown(times.getChildAt(0));  // the time just added for every camera
                Await.until(() -> {
                    ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                    return shown(cameras.findViewById(R.id.lv_device)).contains(at);  // the camera's models take it once the server answers
                });
                cameras.findViewById(R.id.tv_viewstub_titlebar_right1).performClick();
            });
        });
        form.findViewById(R.id.tv_selectzxr).performClick();
        forResult(form, SelectInspectUserActivity.class, users -> tick(users, "Wang Admin"));
        see(form, "Wang Admin|" + context.getString(R.string.inspect_str4) + 1);  // the executor's stores
        form.findViewById(R.id.tv_viewstub_titlebar_right1).performClick();
        Await.until(form::isFinishing);
        assertEquals(context.getString(R.string.inspect_str14), ShadowToast.getTextOfLatestToast());
        AtomicReference<Object> list = new AtomicReference<>();
        InspectManager.getInstance().requestInspectListPtdjPlan(nvu("count", "50", "page", "1", "type", "0"), into(list));
        assertTrue(((InspectPtdjListEntity) await(list)).data.items.stream().anyMatch(t -> "Door check".equals(t.title)));
    }

    /** Months picked before select-all are held once, so unticking one afterwards drops it from the task's schedule. */
    @Test
    public void spotCheckScheduleDropsMonthUntickedAfterSelectAll() {
        InspectAddActivity form = newSpotCheckTask();
        form.findViewById(R.id.lay_weekadd).performClick();
        View when = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        when.findViewById(R.id.month_1).performClick();
        when.findViewById(R.id.month_2).performClick();
        when.findViewById(R.id.tv_all).performClick();  // every month
        when.findViewById(R.id.month_1).performClick();  // all but January
        when.findViewById(R.id.week_1).performClick();
        when.findViewById(R.id.btn_ok).performClick();
        String schedule = ((TextView) form.findViewById(R.id.tv_weekdetail)).getText().toString();
        assertFalse(schedule, schedule.contains(context.getString(R.string.common_month_1)));
        String feb = context.getString(R.string.common_month_2);
        assertEquals(schedule, schedule.indexOf(feb), schedule.lastIndexOf(feb));
        assertTrue(schedule, schedule.contains(context.getString(R.string.common_month_12)));
    }

    /** On a phone, an untreated ordinary spot-check picture (at thumbnail size in the list) is judged unqualified by tapping Unqualified under it, its check item, a note and OK; among the checked ones it is marked, and reopens with its verdict, item and note; the checked ones' filter names what each row chooses and its Unqualified lists it; the event centre lists the event raised for its assignee. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // the pictures decoded at their size
    public void spotCheckPictureIsJudgedUnqualified() throws Exception {
        widgets();
        InspectMainActivity main = Robolectric.buildActivity(InspectMainActivity.class).setup().windowFocusChanged(true).get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        Fragment data = main.getSupportFragmentManager().getFragments().get(1);
        ViewPager kinds = data.getView().findViewById(R.id.childviewpager);
        kinds.setCurrentItem(kinds.getAdapter().getCount() - 1);  // the ordinary spot-check tab, the last
        Fragment ordinary = data.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof DjsjSecendFragment).findFirst().get();
        ordinary.getView().findViewById(R.id.rel_qbwj).performClick();  // all untreated pictures
        AtomicReference<GridView> shown = new AtomicReference<>();
        java.util.function.BooleanSupplier listed = () -> {  // the shown list asks for its pictures, then lays out its rows
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            ordinary.getChildFragmentManager().getFragments().stream().filter(Fragment::isVisible)
                    .forEach(list -> shown.set(list.getView().findViewById(R.id.gv_itemview_picture_grid)));
            return shown.get() != null && shown.get().getChildCount() > 0;
        };
        Await.until(listed);
        GridView pictures = shown.get();
        android.widget.ImageView thumb = pictures.getChildAt(0).findViewById(R.id.iv_itemview_picture);
        Await.until(() -> thumb.getDrawable() instanceof com.bumptech.glide.load.resource.drawable.GlideDrawable);  // its picture, not the placeholder
        Screen.onScreen(main, thumb);  // laid out at the phone's size
        assertTrue(thumb.getWidth() + "x" + thumb.getHeight(), thumb.getWidth() >= 60 && thumb.getHeight() >= 60 && thumb.getWidth() < 200);  // at thumbnail size
        assertTrue(ordinary.getView().findViewById(R.id.fragment_djsj_list).getHeight() > 2 * thumb.getHeight());  // the list takes the page's height left, rows of them
        String id = ((InspectPtdjPicListEntity.ItemsBean) ((InspectPictureEntity.PictureData) pictures.getAdapter().getItem(0)).obj).id;
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        InspectPtdjPicDetailActivity picture = open(InspectPtdjPicDetailActivity.class);
        assertTrue(((TextView) picture.findViewById(R.id.picdetail_addr)).getText().toString().endsWith(" Store/Door"));  // the store and its camera
        android.widget.ImageView shot = picture.findViewById(R.id.detailImg);
        Await.until(() -> shot.getDrawable() instanceof com.bumptech.glide.load.resource.drawable.GlideDrawable);  // the picture loaded
        answered();  // the task's items and the store's widget check, which a verdict needs
        String unqualified = context.getString(R.string.words_unqualified), ok = context.getString(R.string.comm_sure);
        assertTrue(Screen.onScreen(picture, unqualified) && Screen.onScreen(picture, context.getString(R.string.words_qualified)));  // under the picture, on the screen
        Screen.touch(picture, text(picture.getWindow().getDecorView(), unqualified));
        Screen.touch(picture, picture.findViewById(R.id.tv_task_content));
        assertEquals(context.getString(R.string.inspect_task24), ((TextView) picture.findViewById(R.id.tv_task_content)).getHint().toString());
        forResult(picture, SelectInspectContentPtdjSingleActivity.class, items -> tap(items, "Goods out of stock"));
        TextView score = picture.findViewById(R.id.edt_task_num), note = picture.findViewById(R.id.edt_task_info);
        assertEquals(context.getString(R.string.inspect_task64), score.getText().toString());  // a pass/fail item's score: Fail
        Screen.touch(picture, note);
        assertTrue(Screen.onScreen(picture, score) && Screen.onScreen(picture, note) && Screen.onScreen(picture, ok));
        note.setText("Shelf empty");
        String where = ((TextView) picture.findViewById(R.id.picdetail_addr)).getText().toString(), assignee = ((TextView) picture.findViewById(R.id.tv_task_zpr)).getText().toString();
        assertTrue(assignee, assignee.startsWith(context.getString(R.string.inspect_task88) + ":"));  // the store's manager, as the page fills it in
        Screen.touch(picture, text(picture.getWindow().getDecorView(), ok));
        Await.until(picture::isFinishing);
        assertEquals(context.getString(R.string.inspect_picDetail_suc), ShadowToast.getTextOfLatestToast());
        ordinary.getView().findViewById(R.id.rel_ydj).performClick();  // the checked pictures
        shown.set(null);
        Await.until(listed);
        GridView checked = shown.get();
        int at = 0;
        while (!id.equals(((InspectPtdjPicListEntity.ItemsBean) ((InspectPictureEntity.PictureData) checked.getAdapter().getItem(at)).obj).id)) at++;
        View mine = checked.getChildAt(at), mark = mine.findViewById(R.id.tv_line);
        Await.until(() -> {  // the refresh's header folds away
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return !Screen.onScreen(main, context.getString(R.string.refresh_succeed));
        });
        Screen.onScreen(main, mine);
        mine.requestRectangleOnScreen(new android.graphics.Rect(0, 0, mine.getWidth(), mine.getHeight()), true);  // scrolled to, as a user scrolls
        assertTrue(Screen.onScreen(main, mark) && mark.getBackground() instanceof android.graphics.drawable.ColorDrawable);  // marked unqualified, in red
        assertEquals(context.getColor(R.color.ulured_f03a3a), ((android.graphics.drawable.ColorDrawable) mark.getBackground()).getColor());
        assertFalse(checked.getChildAt(0).findViewById(R.id.tv_line).isShown());  // a qualified one is not
        checked.performItemClick(mine, at, 0);
        InspectPtdjPicDetailActivity again = open(InspectPtdjPicDetailActivity.class);
        assertEquals(context.getString(R.string.picdetail_disqualification), ((TextView) again.findViewById(R.id.picdetail_status)).getText().toString());
        assertEquals("Goods out of stock", ((TextView) again.findViewById(R.id.picdetail_content)).getText().toString());
        assertEquals("Shelf empty", ((TextView) again.findViewById(R.id.picdetail_description)).getText().toString());
        assertEquals(context.getString(R.string.picdetail_disqualification), ((TextView) again.findViewById(R.id.picdetail_dafen)).getText().toString());  // a pass/fail item's score
        assertFalse(again.findViewById(R.id.buttonSure).isShown() || again.findViewById(R.id.picdetail_0).isShown());  // judged: no judging form or verdict left
        main.findViewById(R.id.tv_titlebar_right).performClick();  // the checked pictures' filter: each row names what it chooses
        View filter = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int[][] rows = {{R.id.tv_selectstore, R.string.inspect_filter_stores_hint}, {R.id.tv_selectzhuantai, R.string.inspect_filter_result_hint},
                {R.id.tv_selectrenwu, R.string.inspect_filter_task_hint}, {R.id.tv_selectzxr, R.string.inspect_filter_operator_hint}, {R.id.tv_selectjcx, R.string.inspect_filter_item_hint}};
        for (int[] row : rows) {
            TextView t = filter.findViewById(row[0]);
            assertTrue(t.isShown() && t.getText().length() == 0 && context.getString(row[1]).equals(String.valueOf(t.getHint())));
        }
        touchOn(filter.findViewById(R.id.lay_selectzhuantai));
        forResult(main, com.dramerio.model.thridpart.activity.common.SingleChooseStrActivity.class, choice -> {
            see(choice, context.getString(R.string.words_qualified));
            tap(choice, context.getString(R.string.words_unqualified));
        });
        assertEquals(context.getString(R.string.words_unqualified), ((TextView) filter.findViewById(R.id.tv_selectzhuantai)).getText().toString());
        touchOn(filter.findViewById(R.id.tv_sure));
        Await.until(() -> {  // the unqualified ones, ours among them
            List<InspectPtdjPicListEntity.ItemsBean> now = new java.util.ArrayList<>();
            for (int i = 0, n = listed.getAsBoolean() ? shown.get().getAdapter().getCount() : 0; i < n; i++) now.add((InspectPtdjPicListEntity.ItemsBean) ((InspectPictureEntity.PictureData) shown.get().getAdapter().getItem(i)).obj);
            return now.stream().anyMatch(p -> id.equals(p.id)) && now.stream().noneMatch(InspectPtdjPicListEntity.ItemsBean::isHege);
        });
        com.dramerio.model.event.activity.EventCenterActivity_V3 centre = Robolectric.buildActivity(com.dramerio.model.event.activity.EventCenterActivity_V3.class).setup().get();
        see(centre, where.replace('/', '-'));  // the event raised for the assignee: the picture's store and camera
    }

    /** Operator totals of a task, and operators ranked by handled share (store manager by default, else the task's executor). */
    @Test
    public void spotCheckOperatorStatisticsAndRanking() throws Exception {
        AtomicReference<Object> total = new AtomicReference<>(), desc = new AtomicReference<>(), asc = new AtomicReference<>();
        InspectManager.getInstance().requestInspectOperatorStatistic("", "2", "", day(-3), day(-1), into(total));
        InspectOperatorStatisticEntity.OperatorStatisticData t = ((InspectOperatorStatisticEntity) await(total)).data;
        assertEquals("18", t.should_screenshot);
        assertEquals("16", t.handled);
        assertEquals("2", t.overdue);
        InspectManager.getInstance().requestInspectOperatorSort("", "3", "", "1", day(-3), day(-1), into(desc));
        List<InspectOperatorSortEntity.OperatorSortItem> d = ((InspectOperatorSortEntity) await(desc)).data;
        assertEquals("clerk", d.get(0).account);
        assertEquals("1", d.get(0).rank);
        assertEquals("Store manager", d.get(0).role);
        InspectManager.getInstance().requestInspectOperatorSort("", "3", "", "2", day(-3), day(-1), into(asc));
        assertEquals("admin", ((InspectOperatorSortEntity) await(asc)).data.get(0).account);
    }

    /** Smart spot-check pictures filter by judgement; a picture judged qualified leaves the unqualified list; a bad judgement is refused. */
    @Test
    public void smartPicturesAreJudged() throws Exception {
        AtomicReference<Object> open = new AtomicReference<>(), un = new AtomicReference<>(), judged = new AtomicReference<>(), after = new AtomicReference<>(), bad = new AtomicReference<>();
        InspectManager.getInstance().requestInspectZnPicList(nvu("count", "20", "page", "1", "start_date", day(-3), "end_date", day(-1), "plan_id", "3", "status", "0"), into(open));
        InspectZndjPicListEntity.ItemsBean p = ((InspectZndjPicListEntity) await(open)).data.items.get(0);
        assertEquals("49", p.pic_id);
        assertEquals("Uniform check", p.model_name);
        InspectManager.getInstance().requestInspectZnPicList(nvu("count", "20", "page", "1", "start_date", day(-3), "end_date", day(-1), "model_id", "101", "status", "2"), into(un));
        assertEquals("48", ((InspectZndjPicListEntity) await(un)).data.items.get(0).pic_id);
        InspectManager.getInstance().requestInspectPicHander(nvu("id", "48", "handle_status", "1", "item", "[]", "description", "fine"), into(judged));
        assertTrue(await(judged) instanceof BaseEntity);
        InspectManager.getInstance().requestInspectZnPicList(nvu("count", "20", "page", "1", "start_date", day(-3), "end_date", day(-1), "model_id", "101", "status", "2"), into(after));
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


    /** On the spot-check screen's task tab a closed task is enabled, disabled again and deleted from its row menu. */
    @Test
    public void spotCheckTaskIsSwitchedAndDeletedOnScreen() {
        String task = "Fitting room spot-check";
        widgets();
        InspectMainActivity a = Robolectric.buildActivity(InspectMainActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(2);
        ListView list = ((PullToRefreshListView) a.getSupportFragmentManager().getFragments().get(2).getChildFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.lv_list)).getListView();
        Await.until(() -> row(list, task) != null);
        assertEquals(context.getString(R.string.inspect_caption_runs), ((TextView) ((ViewGroup) row(list, task).findViewById(R.id.tv_zxr).getParent()).getChildAt(0)).getText().toString());  // its figures under their captions
        for (int menu : new int[]{R.id.tv_qiyong, R.id.tv_jinyong, R.id.tv_shanchu}) {
            row(list, task).findViewById(R.id.img_menu).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            String before = ((TextView) row(list, task).findViewById(R.id.tv_state)).getText().toString();
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(menu).performClick();
            if (menu == R.id.tv_shanchu) {
                ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_button_yes).performClick();
                Await.until(() -> row(list, task) == null);
            } else {
                Await.until(() -> !before.equals(((TextView) row(list, task).findViewById(R.id.tv_state)).getText().toString()));
            }
        }
        AtomicReference<Object> after = new AtomicReference<>();
        InspectManager.getInstance().requestInspectListPtdjPlan(nvu("count", "50", "page", "1", "type", "0"), into(after));
        Await.until(() -> after.get() != null);
        assertFalse(((InspectPtdjListEntity) after.get()).data.items.stream().anyMatch(i -> i.plan_id.equals("5")));
    }

    /** Of three new tasks, two deleted from their row menus, the second before the first's answer has come, both leave the list; every other row stays. */
    @Test
    public void twoSpotCheckTasksDeletedQuicklyBothLeaveTheList() {
        for (String title : new String[]{"Window check", "Till check", "Stock room check"}) {
            AtomicReference<Object> added = new AtomicReference<>();
            InspectManager.getInstance().requestInspectAddPtdjPlan(nvu("title", title, "start_date", day(2), "end_date", day(19), "execute_week", "2", "execute_month", "",
                    "items", "[{\"item_id\":\"9\",\"item_name\":\"Door clean\",\"category_id\":\"1\",\"template_id\":\"1\"}]",
                    "yuzhiweis", "[{\"device_auto_id\":\"11\",\"channel_id\":\"1\",\"items\":[{\"name\":\"Door\",\"execute_times\":\"11:00\"}]}]",
                    "users_by_stores", "[{\"user_id\":\"100\",\"stores\":[1]}]"), into(added));
            assertTrue(await(added) instanceof BaseEntity);
        }
        widgets();
        InspectMainActivity a = Robolectric.buildActivity(InspectMainActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(2);
        ListView list = ((PullToRefreshListView) a.getSupportFragmentManager().getFragments().get(2).getChildFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.lv_list)).getListView();
        Await.until(() -> titles(list).containsAll(List.of("Window check", "Till check", "Stock room check")));
        List<String> before = titles(list), mine = new java.util.ArrayList<>(before);
        mine.retainAll(List.of("Window check", "Till check"));  // the two in list order
        for (String task : mine) {  // no answer is handled between the two deletes
            row(list, task).findViewById(R.id.img_menu).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_shanchu).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_button_yes).performClick();
        }
        Await.until(() -> titles(list).size() <= before.size() - 2);
        answered();
        before.removeAll(mine);
        assertEquals(before, titles(list));
    }

    /** A running task disabled from its row menu, the screen left before the answer: the answer comes to the closed screen, no crash, and the task is disabled. */
    @Test
    public void spotCheckTaskDisabledThenScreenLeft() {
        AtomicReference<Object> added = new AtomicReference<>();
        InspectManager.getInstance().requestInspectAddPtdjPlan(nvu("title", "Entrance check", "start_date", day(2), "end_date", day(19), "execute_week", "2", "execute_month", "",
                "items", "[{\"item_id\":\"9\",\"item_name\":\"Door clean\",\"category_id\":\"1\",\"template_id\":\"1\"}]",
                "yuzhiweis", "[{\"device_auto_id\":\"11\",\"channel_id\":\"1\",\"items\":[{\"name\":\"Door\",\"execute_times\":\"11:00\"}]}]",
                "users_by_stores", "[{\"user_id\":\"100\",\"stores\":[1]}]"), into(added));
        assertTrue(await(added) instanceof BaseEntity);
        widgets();
        org.robolectric.android.controller.ActivityController<InspectMainActivity> screen = Robolectric.buildActivity(InspectMainActivity.class).setup();
        ((ViewPager) screen.get().findViewById(R.id.viewpager)).setCurrentItem(2);
        ListView list = ((PullToRefreshListView) screen.get().getSupportFragmentManager().getFragments().get(2).getChildFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.lv_list)).getListView();
        Await.until(() -> row(list, "Entrance check") != null);
        row(list, "Entrance check").findViewById(R.id.img_menu).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_jinyong).performClick();
        screen.pause().stop().destroy();  // left before the main looper runs again, so before the answer
        answered();
        AtomicReference<Object> after = new AtomicReference<>();
        InspectManager.getInstance().requestInspectListPtdjPlan(nvu("count", "50", "page", "1", "type", "0"), into(after));
        assertEquals("1", ((InspectPtdjListEntity) await(after)).data.items.stream().filter(i -> "Entrance check".equals(i.title)).findFirst().get().close_status);
    }

    private static List<String> titles(ListView list) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView t = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_plan_title);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    private static View row(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            TextView t = v.findViewById(R.id.tv_plan_title);
            if (t != null && title.contentEquals(t.getText())) return v;
        }
        return null;
    }

    /** Shaking the phone pulls snapshots of the caller's stores, each named after its store and showing its picture; a row's Live opens the store's player. */
    @Test
    public void shakePatrolPullsStoreSnapshots() {
        CModuleShake m = new CModuleShake(); // as ModuleMgrUtils joins a module
        m.init(context, "admin", SharedPreferencesUtils.getData(context, "currentLogin_token", "").toString());
        m.setStoreFactory(CStoreManager.getInstance());
        m.setPlayerFactory(com.dramerio.view.utils.ModuleMgrUtils.getInstance());
        widgets();
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Shadows.shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(acc);
        ShakePatrolActivity a = Robolectric.buildActivity(ShakePatrolActivity.class).setup().get();
        Shadows.shadowOf((SensorManager) a.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[]{20f, 3f, 9.8f}).build());
        Await.until(() -> a.findViewById(R.id.ll_shake_patrol_result).getVisibility() == View.VISIBLE);
        ListView l = a.findViewById(R.id.lv_shake_patrol_listview);
        assertTrue(l.getAdapter().getCount() > 0);
        IShakePics p = (IShakePics) l.getAdapter().getItem(0);
        assertTrue(List.of("1", "2", "3", "4").contains(p.getStoreID()));
        assertFalse(p.getStoreName().isEmpty());
        Await.until(() -> l.getChildCount() > 0 && ((android.widget.ImageView) l.getChildAt(0).findViewById(R.id.civ_itemview_shake_image)).getDrawable()
                instanceof com.bumptech.glide.load.resource.drawable.GlideDrawable);  // its snapshot, not the placeholder
        View snapshot = l.getChildAt(0).findViewById(R.id.civ_itemview_shake_image);
        Screen.onScreen(a, snapshot);
        assertTrue(snapshot.getWidth() + "x" + snapshot.getHeight(), snapshot.getWidth() >= 60 && snapshot.getHeight() >= 60);  // at thumbnail size
        Screen.touch(a, text(l.getChildAt(0), context.getString(R.string.words_live)));  // the row's Live opens the store's player
        Await.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName().endsWith("PlayerActivity"));
    }

    /** An unqualified library picture is made a favourite and listed among the favourites; an event raised from it shows on it; unmarked, it leaves them. */
    @Test
    public void pictureLibraryFavouriteAndEvent() throws Exception {
        NameValueUtils q = nvu("page", "1", "count", "20", "start_time", day(-11) + " 00:00:00", "end_time", day(1) + " 23:59:59", "ai_type", "2", "qualified_status", "0", "is_collection", "0");
        AtomicReference<Object> page = new AtomicReference<>(), fav = new AtomicReference<>(), favs = new AtomicReference<>(), ev = new AtomicReference<>(), again = new AtomicReference<>();
        PatrolshopManager.getInstance().youxunTukuPageV2(q, into(page));
        PlatrolPlanPicPageEntity.PicPageItem p = ((PlatrolPlanPicPageEntity) await(page)).data.items.get(0);
        assertEquals(day(0), DateUtils.getInstance().sec2ymd(p.create_time));
        PatrolshopManager.getInstance().youxunTukuCollect(nvu("plan_type", p.plan_type, "ids", p.main_id), into(fav));
        String collection = ((PicCollectEntity) await(fav)).data.add.get(0).collection_id;
        q.put("is_collection", "1");
        PatrolshopManager.getInstance().youxunTukuPageV2(q, into(favs));
        List<PlatrolPlanPicPageEntity.PicPageItem> l = ((PlatrolPlanPicPageEntity) await(favs)).data.items;
        assertEquals(1, l.size());
        assertEquals(collection, l.get(0).collection_id);
        PatrolshopManager.getInstance().eventAdd(nvu("store_id", p.store_id, "property_ids", p.model_id, "pic_info", "[{\"pic_id\":\"\",\"url\":\"" + p.url + "\"}]",
                "priority", "2", "event_type", "13", "ai_pic_id", p.pic_id, "user_ids", "100", "score", "{\"type\":1}", "event_description", "Shelf untidy", "template_id", "0"), into(ev));
        String event = ((EventAddEntity) await(ev)).data.event_id;
        PatrolshopManager.getInstance().youxunTukuPageV2(q, into(again));
        assertEquals(event, ((PlatrolPlanPicPageEntity) await(again)).data.items.get(0).event_id);
        AtomicReference<Object> unfav = new AtomicReference<>(), none = new AtomicReference<>();
        PatrolshopManager.getInstance().youxunTukuCollect(nvu("collection_ids", collection), into(unfav));
        assertTrue(((PicCollectEntity) await(unfav)).data.add.isEmpty());
        PatrolshopManager.getInstance().youxunTukuPageV2(q, into(none));
        assertTrue(((PlatrolPlanPicPageEntity) await(none)).data.items.isEmpty());
    }

    /** Motion models, a model's alarm total, its stores by alarms, its pictures page by cursor, and an alarm's boxes. */
    @Test
    public void motionAlarmsByModelAndStore() throws Exception {
        AtomicReference<Object> models = new AtomicReference<>(), sum = new AtomicReference<>(), stores = new AtomicReference<>(), box = new AtomicReference<>();
        PatrolshopManager.getInstance().youxunSmartModel(nvu("type", "1", "model_type", "5"), into(models));
        assertEquals("Mouse detection", ((SmartModelEntity) await(models)).data.get(0).model_name);
        PatrolshopManager.getInstance().youxunaistatistic_move_summary(nvu("model_ids", "22"), into(sum));
        assertEquals("12", ((MoveSummaryEntity) await(sum)).data.alarm_count);
        PatrolshopManager.getInstance().youxunaistatistic_moveai_store_summary(nvu("model_id", "22", "start_time", day(-1), "end_time", day(0), "page", "1", "page_size", "5", "sort", "1"), into(stores));
        List<MoveAiStoreSummaryEntity.MoveAiStoreSummaryItemsBean> s = ((MoveAiStoreSummaryEntity) await(stores)).data.items;
        assertEquals(4, s.size());
        assertEquals(8, s.stream().mapToInt(i -> Integer.parseInt(i.total)).sum());
        String cursor = "";
        java.util.Set<String> seen = new java.util.HashSet<>();
        do {
            AtomicReference<Object> page = new AtomicReference<>();
            PatrolshopManager.getInstance().youxunPicCursor(nvu("ai_type", "1", "model_ids", "22", "count", "5", "cursor", cursor), into(page));
            AIPicCursorEntity.AIPicCursorBean b = ((AIPicCursorEntity) await(page)).data;
            b.items.forEach(i -> assertTrue(seen.add(i.id)));
            cursor = b.next_cursor;
        } while (!cursor.isEmpty());
        assertEquals(12, seen.size());
        PatrolshopManager.getInstance().youxun_pic_coordinates(nvu("alarm_id", "1"), into(box));
        assertEquals("mouse", ((YouxunPicCoordinatesEntity) await(box)).data.coordinates.get(0).coordsclass);
    }

    /** A closed plan starts again; its smart pictures list; two timed pictures are deleted and leave the list; another company's picture is refused. */
    @Test
    public void planPicturesStartAndDelete() throws Exception {
        AtomicReference<Object> plans = new AtomicReference<>(), started = new AtomicReference<>(), smart = new AtomicReference<>(), time = new AtomicReference<>(),
                del = new AtomicReference<>(), after = new AtomicReference<>(), foreign = new AtomicReference<>();
        CPlanManager.getInstance().refrshPlanList(new IPlanListCallback<List<IPlanList>>() {
            public void onPlanListDBSuccess(List<IPlanList> what) { }
            public void onPlanListHTTPSuccess(List<IPlanList> what) { plans.set(what); }
            public void onPlanListHTTPFailed(VolleyEntity err) { plans.set(err); }
        });
        IPlanList plan = ((List<IPlanList>) await(plans)).stream().filter(p -> p.getPlanID().equals("2")).findFirst().get();
        assertEquals("1", plan.getStatus());
        CPlanManager.getInstance().startPlan(plan, new IPlanStartCallback<IPlanList>() {
            public void onPlanStartSuccess(IPlanList what) { started.set(what); }
            public void onPlanStartFailed(VolleyEntity err) { started.set(err); }
        });
        assertEquals("0", ((IPlanList) await(started)).getStatus());
        CPlanManager.getInstance().refreshIntelligent("2", "", "1", "20", pics(smart));
        assertEquals(6, ((List<?>) await(smart)).size());
        CPlanManager.getInstance().refreshPicsList("2", "", "20", pics(time));
        List<IShotPicture> l = (List<IShotPicture>) await(time);
        String gone = l.get(0).getPicID() + "," + l.get(1).getPicID();  // as the plan's picture list sends them
        CPlanManager.getInstance().requestDelImg("2", gone, voidInto(del));
        assertEquals("ok", await(del));
        CPlanManager.getInstance().refreshPicsList("2", "", "20", pics(after));
        assertEquals(l.size() - 2, ((List<?>) await(after)).size());
        CPlanManager.getInstance().requestDelImg("3", "P25", voidInto(foreign));
        assertFalse("ok".equals(await(foreign)));
    }

    /** An event is raised on a snapshot with a chosen role and properties, and shows among the picture's events; one on another company's snapshot is refused. */
    @Test
    public void eventIsRaisedOnSnapshot() throws Exception {
        AtomicReference<Object> time = new AtomicReference<>(), props = new AtomicReference<>(), added = new AtomicReference<>(), events = new AtomicReference<>();
        CPlanManager.getInstance().refreshPicsList("1", "", "20", pics(time));
        IShotPicture pic = ((List<IShotPicture>) await(time)).get(0);
        CPlanManager.getInstance().loadPropertyList(true, new IPropertyListCallback<List<IPropertyList>>() {
            public void onPropertyListDBSuccess(List<IPropertyList> what) { }
            public void onPropertyListHTTPSuccess(List<IPropertyList> what) { props.set(what); }
            public void onPropertyListHTTPFailed(String err) { props.set(err); }
        });
        IPropertyList prop = ((List<IPropertyList>) await(props)).get(1);
        Map<String, String> m = new HashMap<>();
        m.put("event_description", "Door left open");
        m.put("plan_pic_ids", "[" + pic.getID() + "]");
        m.put("role_ids", "[101]");
        m.put("property_ids", "[" + prop.getPropertyID() + "]");
        m.put("event_type", "0");
        CPlanManager.getInstance().addEvent(m, new com.dramerio.model.patrolsysplan.model.interf.BaseIF<BaseEntity>() {
            public void onSuccess(BaseEntity what) { added.set(what); }
            public void onFailed(String err) { added.set(String.valueOf(err)); }
        });
        assertEquals("0", ((BaseEntity) await(added)).getCode()); // the screen reads the answer's code
        CPlanManager.getInstance().loadPicsEvent(pic.getPicID(), new IPicsEventCallback<List<IPicsEvent>>() {
            public void onPicsEventSuccess(List<IPicsEvent> what) { events.set(what); }
            public void onPicsEventFailed(String err) { events.set(String.valueOf(err)); }
        });
        IPicsEvent e = ((List<IPicsEvent>) await(events)).stream().filter(x -> x.getPropertyName().contains(prop.getPropertyName())).findFirst().get();
        assertEquals(pic.getUrl(), e.getPicUrl());
        AtomicReference<Object> foreign = new AtomicReference<>();
        m.put("plan_pic_ids", "[25]"); // a snapshot of another company's plan
        CPlanManager.getInstance().addEvent(m, new com.dramerio.model.patrolsysplan.model.interf.BaseIF<BaseEntity>() {
            public void onSuccess(BaseEntity what) { foreign.set(what); }
            public void onFailed(String err) { foreign.set(String.valueOf(err)); }
        });
        assertEquals("100003", ((BaseEntity) await(foreign)).getCode());
    }

    /** A snapshot's details list its events, each named by its type: a device event (type 0) as a device event, any other as a store event. */
    @Test
    public void snapshotDetailNamesEachEventsType() throws Exception {
        AtomicReference<Object> time = new AtomicReference<>();
        CPlanManager.getInstance().refreshPicsList("1", "", "20", pics(time));
        IShotPicture pic = ((List<IShotPicture>) await(time)).get(0);
        try {
            for (String type : new String[] {"0", "1"}) {
                AtomicReference<Object> added = new AtomicReference<>();
                Map<String, String> m = new HashMap<>();
                m.put("event_description", "Event of type " + type);
                m.put("plan_pic_ids", "[" + pic.getID() + "]");
                m.put("role_ids", "[101]");
                m.put("event_type", type);
                CPlanManager.getInstance().addEvent(m, new com.dramerio.model.patrolsysplan.model.interf.BaseIF<BaseEntity>() {
                    public void onSuccess(BaseEntity what) { added.set(what); }
                    public void onFailed(String err) { added.set(String.valueOf(err)); }
                });
                assertEquals("0", ((BaseEntity) await(added)).getCode());
            }
            Activity detail = Robolectric.buildActivity(com.dramerio.model.patrolsysplan.activity.PlanPicDetailActivity.class,
                    new Intent(context, com.dramerio.model.patrolsysplan.activity.PlanPicDetailActivity.class).putExtra("pic_id", pic)).setup().get();
            see(detail, "|" + context.getString(R.string.info_pics_detail_eventtype, context.getString(R.string.patrolsyplan_str05)) + "|");
            see(detail, "|" + context.getString(R.string.info_pics_detail_eventtype, context.getString(R.string.event_str_01)) + "|");
        } finally {
            com.dramerio.stubserver.StubServer.db().delete("sp_events", "event_description", "Event of type 0");  // put back for the other tests
            com.dramerio.stubserver.StubServer.db().delete("sp_events", "event_description", "Event of type 1");
        }
    }

    private static IPicsListCallback<List<IShotPicture>> pics(AtomicReference<Object> ref) {
        return new IPicsListCallback<List<IShotPicture>>() {
            public void onPicsListDBSuccess(List<IShotPicture> what) { }
            public void onPicsListHTTPSuccess(List<IShotPicture> what) { ref.set(what); }
            public void onPicsListHTTPFailed(VolleyEntity err) { ref.set(err); }
        };
    }

    private static IPlanDeleteCallback<Void> voidInto(AtomicReference<Object> ref) {
        return new IPlanDeleteCallback<Void>() {
            public void onPlanDeleteSuccess(Void what) { ref.set("ok"); }
            public void onPlanDeleteFailed(String err) { ref.set(err == null ? "" : err); }
        };
    }

    private static IPlanDeleteCallback<IPlanList> deleteInto(AtomicReference<Object> ref) {
        return new IPlanDeleteCallback<IPlanList>() {
            public void onPlanDeleteSuccess(IPlanList what) { ref.set(what); }
            public void onPlanDeleteFailed(String err) { ref.set(err == null ? "" : err); }
        };
    }
}
