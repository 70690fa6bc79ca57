package com.dramerio.model.membermanage;

import android.content.Context;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dramerio.model.AppInitial;
import com.dramerio.bulter.R;
import com.dramerio.model.membermanage.activity.CustomerHYDetailActivity;
import com.dramerio.model.membermanage.bean.MemberBean;
import com.dramerio.model.membermanage.http.entity.FaceCustomerRanalysGkZhlEntity;
import com.dramerio.model.membermanage.http.entity.FaceLikeEntity;
import com.dramerio.model.membermanage.http.entity.FacereturnGetEntity;
import com.dramerio.model.membermanage.http.entity.LabelAllEntity;
import com.dramerio.model.membermanage.http.entity.MemberLabelAddLabelEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.GuideGuiderRankEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.GuideTaskDetailEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.GuideTaskEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuideDetailEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuiderCustomerBean;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuiderCustomerEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.KaoqinMyScheduleEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.PushMessageRuleEntity;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.routebean.RouteCustomerBean;
import com.dramerio.test.Await;
import com.dramerio.test.Screen;
import com.dramerio.model.membermanage.activity.Customer_ShopDetailActivity;
import com.dramerio.model.membermanage.activity.LabelManageActivity;
import org.robolectric.shadows.ShadowToast;
import com.dramerio.model.membermanage.activity.FaceShopMainActivity;
import com.dramerio.model.membermanage.fragment.DglbFragment;
import com.dramerio.model.membermanage.fragment.TsgzFragment;
import com.dramerio.model.membermanage.http.entity.CustomerJzklOverviewEntity;
import com.dramerio.model.membermanage.http.entity.CustomerUserDetailEntity;
import com.dramerio.model.membermanage.http.entity.RequestSuccessBackEntity;
import com.dramerio.model.membermanage.http.entity.ReturnCustomerInfoEntity;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.membermanage.view.JingZhunKeLiuFindView;
import com.dramerio.model.membermanage.view.RepeatCustomerFindView;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuideListEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuiderBean;
import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.AppStatusManager;
import com.dramerio.stubserver.StubServer;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import static com.dramerio.test.Await.await;
import static com.dramerio.test.Await.into;
import static com.dramerio.test.Screen.open;
import static com.dramerio.test.Screen.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Customers, members and shopping guides through the app's own classes, against the
 * stand-in server: the modules' tiles and the screens they open, customers' records, registration,
 * tags and merging, a member's purchase, guides, their tasks, rankings, push rules and schedules,
 * and the rules and failures these rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MembersJobsTest {

    private Context context;
    private String token;

    @Before
    public void logIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        String base = StubServer.start();
        AppInitial.getInstance().onCreate(context, context.getPackageName());
        token = com.dramerio.test.Await.token(base, "admin", md5("admin123"));
        SharedPreferencesUtils.saveData(context, "currentLogin_token", token);
        // as ModuleLoadTask joins the module: init with the account and its token
        new CModuleRepeatCustomer().init(context, "admin", token);
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL); // as the launch path leaves it
        Await.router(RuntimeEnvironment.getApplication());
    }

    private static String md5(String password) throws Exception {
        StringBuilder pwd = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8))) {
            pwd.append(String.format("%02x", b));
        }
        return pwd.toString();
    }

    private static <T> MemberCallBackListener<T> listen(AtomicReference<Object> ref) {
        return new MemberCallBackListener<T>() {
            @Override
            public void onRequestSuccess(T jo) {
                ref.set(jo);
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                ref.set(entity == null ? new VolleyEntity("", "") : entity);
            }
        };
    }

    @Test
    public void modulesGiveTheirEntryViews() {
        assertTrue(new CModuleRepeatCustomer().getModuleView(context) instanceof RepeatCustomerFindView);
        assertTrue(new CModuleJingZhunKeliu().getModuleView(context) instanceof JingZhunKeLiuFindView);
    }

    /**
     * From the Discover tile: the face-shopping module's view, tapped by a user who is no
     * guide, opens the guide management screen, whose guide list shows the company's guides; one
     * removed from its row's menu is confirmed, and adding from the staff lists those who are no guides.
     */
    @Test
    public void faceShopTileOpensTheGuideList() throws Exception {
        NameValueUtils add = new NameValueUtils();
        add.put("store_id", "4");
        add.put("name", "Leaving Guide");
        add.put("mobile", "13955550001");
        AtomicReference<Object> added = new AtomicReference<>();
        CustomerManager.getInstance().addGuider(add, into(added));
        await(added);
        FaceShopMainActivity shop = faceShop();
        assertTrue(shown(shop.getWindow().getDecorView()).contains("|" + shop.getString(R.string.members_per_assistant) + "|")); // the data tab's figures, named
        assertTrue(shown(shop.getWindow().getDecorView()).contains("|Last 7 days|All stores|")); // and its pickers, what they pick
        DglbFragment list = null;
        for (Fragment f : shop.getSupportFragmentManager().getFragments()) {
            if (f instanceof DglbFragment) {
                list = (DglbFragment) f;
            }
        }
        assertNotNull(list);
        java.lang.reflect.Field all = DglbFragment.class.getDeclaredField("mAllList");
        all.setAccessible(true);
        List<?> guides = (List<?>) all.get(list);
        for (int i = 0; i < 1000 && guides.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(guides.stream().anyMatch(g -> "Xu Na".equals(((GuiderBean) g).name)));

        tapRowMenu(list.getView(), "Leaving Guide"); // a guide removed from its row's menu
        popup(list, "pop").findViewById(R.id.tv_menu2).performClick(); // Link account: the store's accounts to choose from
        Intent asked = Shadows.shadowOf(shop).peekNextStartedActivity();
        Activity accounts = open(com.dramerio.model.thridpart.activity.common.CommChooseAssignorActivity.class);
        Await.until(() -> Await.tap(accounts, "Wang Admin"));
        ShadowToast.reset();
        Shadows.shadowOf(shop).receiveResult(asked, Activity.RESULT_OK, Shadows.shadowOf(accounts).getResultIntent());
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Account linked.", ShadowToast.getTextOfLatestToast());
        tapRowMenu(list.getView(), "Leaving Guide");
        popup(list, "pop").findViewById(R.id.tv_menu3).performClick(); // Remove
        ShadowToast.reset();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_button_yes).performClick();
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Deleted.", ShadowToast.getTextOfLatestToast());

        Screen.home("admin", "100", token); // the stores the staff list picks from, loaded by the home after login
        Screen.tap(shop.getWindow().getDecorView(), shop.getString(R.string.repeatcustomerfaceshop2)); // the assistants tab, whose add button
        shop.findViewById(R.id.tv_viewstub_titlebar_right2).performClick(); // chooses from the staff who are no assistants
        popup(list, "mShowShopingAddMenuPopwindow").findViewById(R.id.tv_menu2).performClick();
        Activity staff = open(com.dramerio.model.membermanage.activity.CustomerDyListActivity.class);
        Await.until(() -> shown(Screen.laidOut(staff)).contains("|Ma Li|"));
    }

    /** The guide data tab draws its task-completion circles with the share done in the period chosen, and its binding trend the day's visitors and bound customers; tapped, task details give each store's share done in the week, in %. */
    @Test
    public void guideDataShowsEachStoresTaskCompletion() {
        FaceShopMainActivity shop = faceShop();
        android.view.View circle = shop.findViewById(R.id.progressbar_dgbd);
        assertTrue(Screen.onScreen(shop, shop.getWindow().getDecorView()) && circle.getWidth() > 0 && circle.getHeight() > 0);
        String caption = "|" + shop.getString(R.string.repeatcustomerfaceshop471) + "|";
        Await.until(() -> drawn(circle).equals("20.0%" + caption)); // this week Xu Na won 2 of the 10 customers
        lecho.lib.hellocharts.view.LineChartView trend = shop.findViewById(R.id.linechartbdqs); // the binding trend, scrolled to: today's point, tapped, reads the day's 5 visitors, 2 of them bound
        Await.until(() -> {
            Screen.onScreen(shop, trend);
            trend.requestRectangleOnScreen(new android.graphics.Rect(0, 0, trend.getWidth(), trend.getHeight()), true);
            Screen.onScreen(shop, trend);
            drawn(trend); // drawn as on screen, where its points lie
            List<lecho.lib.hellocharts.model.PointValue> bound = trend.getLineChartData().getLines().get(1).getValues();
            lecho.lib.hellocharts.model.PointValue today = bound.get(bound.size() - 1);
            int[] at = new int[2];
            trend.getLocationInWindow(at);
            float x = at[0] + trend.computeRawX(today.getX()), y = at[1] + trend.computeRawY(today.getY());
            shop.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            shop.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            return shown(shop.findViewById(R.id.linechart_bdqs_above_view)).contains("|Visitors：5|Bound customers：2|");
        });
        Screen.tap(shop.getWindow().getDecorView(), shop.getString(R.string.words_task_completion));
        Activity detail = open(com.dramerio.model.membermanage.activity.DssjTaskDetailActivity.class); // and 2 of the 5 members
        detail.onWindowFocusChanged(true); // its window shown, as Android tells it
        Await.until(() -> shown(Screen.laidOut(detail)).contains("|Nanjing Road Store|20%|40%|--|"));

        Screen.touch(shop, shop.findViewById(R.id.lay_selectdate)); // the period, today instead
        Intent asked = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity dates = open(com.dramerio.model.thridpart.activity.ChooseDateActivity.class);
        Screen.tap(dates.getWindow().getDecorView(), dates.getString(R.string.comm_date_today));
        Shadows.shadowOf(shop).receiveResult(asked, Shadows.shadowOf(dates).getResultCode(), Shadows.shadowOf(dates).getResultIntent());
        Await.until(() -> {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the tab asks again a moment later
            return drawn(circle).equals("0.0%" + caption); // none won today
        });
    }

    /** The texts a view draws, each followed by "|". */
    private static String drawn(android.view.View v) {
        android.graphics.Canvas c = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        v.draw(c);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < Shadows.shadowOf(c).getTextHistoryCount(); i++) {
            b.append(Shadows.shadowOf(c).getDrawnTextEvent(i).text).append('|');
        }
        return b.toString();
    }

    /** The guide management screen, opened by the face-shopping tile as a user who is no guide taps it. */
    private FaceShopMainActivity faceShop() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IModuleView tile = (IModuleView) new CModuleFaceShoping().getModuleView(host);
        tile.onModuleClick(null, true);
        AtomicReference<Intent> next = new AtomicReference<>();
        Await.until(() -> next.updateAndGet(n -> n != null ? n : Shadows.shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(FaceShopMainActivity.class.getName(), next.get().getComponent().getClassName());
        return Robolectric.buildActivity(FaceShopMainActivity.class, next.get()).setup().get();
    }

    /** A member's purchase grants points by the company's rule and shows in the member's detail. */
    @Test
    public void memberPurchaseIsRecordedAndGrantsPoints() throws Exception {
        AtomicReference<Object> before = new AtomicReference<>();
        CMemberManageManager.getInstance().requestMemeberUserDetail("2", null, "1", listen(before));
        CustomerUserDetailEntity d0 = (CustomerUserDetailEntity) await(before);
        int orders = Integer.parseInt(d0.data.consumption_ability.order_count);

        AtomicReference<Object> created = new AtomicReference<>();
        CMemberManageManager.getInstance().requestURL_FACE_member_consume_order_create("2", "2", "100", null, "0", "0", "0", listen(created));
        RequestSuccessBackEntity r = (RequestSuccessBackEntity) await(created);
        assertEquals("0", r.getCode());
        assertEquals("10", r.data.present_points); // 1 point for each full 10 spent

        AtomicReference<Object> after = new AtomicReference<>();
        CMemberManageManager.getInstance().requestMemeberUserDetail("2", null, "1", listen(after));
        CustomerUserDetailEntity d1 = (CustomerUserDetailEntity) await(after);
        assertEquals(String.valueOf(orders + 1), d1.data.consumption_ability.order_count);
        assertEquals(Integer.parseInt(d0.data.member_info.usable_points) + 10, Integer.parseInt(d1.data.member_info.usable_points));
    }

    /** Taking away more points than the member has is refused. */
    @Test
    public void pointsCannotGoBelowZero() throws Exception {
        AtomicReference<Object> res = new AtomicReference<>();
        CMemberManageManager.getInstance().request_FACE_member_points_create("2", "2", "6", "999999", "too many", listen(res));
        Object o = await(res);
        String code = o instanceof BaseEntity ? ((BaseEntity) o).getCode() : ((VolleyEntity) o).getCode();
        assertFalse("0".equals(code));
    }

    /** Points given with a decimal amount, which the points field keeps (two places), are saved on Submit. */
    @Test
    public void pointsAreGivenWithADecimalAmount() throws Exception {
        AtomicReference<Object> before = new AtomicReference<>();
        CMemberManageManager.getInstance().requestMemeberUserDetail("2", null, null, listen(before));
        CustomerUserDetailEntity.Data d0 = ((CustomerUserDetailEntity) await(before)).data;
        d0.base_info.arrive_store_id = "2"; // as the detail screen sets it from the arrival's store
        Activity adjust = Robolectric.buildActivity(com.dramerio.model.membermanage.activity.CustomerTzjfActivity.class,
                new Intent(context, com.dramerio.model.membermanage.activity.CustomerTzjfActivity.class)
                        .putExtra("customerbean", d0.base_info).putExtra("member_info", d0.member_info)).setup().get(); // as the detail screen opens it
        ((android.widget.EditText) adjust.findViewById(R.id.edt_srjf)).setText("1.5");
        Screen.tap(adjust.getWindow().getDecorView(), "Submit");
        Await.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && shown(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith(adjust.getString(R.string.repeatcustomer353) + "|"));
        AtomicReference<Object> after = new AtomicReference<>(), back = new AtomicReference<>();
        CMemberManageManager.getInstance().requestMemeberUserDetail("2", null, null, listen(after));
        assertEquals(Float.parseFloat(d0.member_info.usable_points) + 1.5f, Float.parseFloat(((CustomerUserDetailEntity) await(after)).data.member_info.usable_points), 0.001f);
        CMemberManageManager.getInstance().request_FACE_member_points_create("2", "2", "6", "1.5", "put back", listen(back)); // as it was for the other tests
        assertEquals("0", ((BaseEntity) await(back)).getCode());
    }

    /** A guide added to a store is listed for that store, and is gone after deletion. */
    @Test
    public void guidesAreAddedListedAndDeleted() throws Exception {
        NameValueUtils add = new NameValueUtils();
        add.put("store_id", "2");
        add.put("name", "Test Guide");
        add.put("sex", "1");
        add.put("age", "30");
        add.put("mobile", "13955550000");
        add.put("is_authed", "1");
        AtomicReference<Object> added = new AtomicReference<>();
        CustomerManager.getInstance().addGuider(add, into(added));
        assertTrue(await(added) instanceof BaseEntity);

        String id = null;
        for (GuiderBean g : list("2").data.list) {
            if ("Test Guide".equals(g.name)) {
                id = g.user_id;
            }
        }
        assertNotNull(id);
        assertTrue(list("1").data.list.stream().noneMatch(g -> "Test Guide".equals(g.name)));

        NameValueUtils del = new NameValueUtils();
        del.put("user_id", id);
        AtomicReference<Object> deleted = new AtomicReference<>();
        CustomerManager.getInstance().deleteGuider(del, into(deleted));
        assertTrue(await(deleted) instanceof BaseEntity);
        assertTrue(list("2").data.list.stream().noneMatch(g -> "Test Guide".equals(g.name)));
    }

    /** A customer picked on the import screen becomes a guide of the customer's store. */
    @Test
    public void customerIsImportedAsAGuide() throws Exception {
        NameValueUtils p = new NameValueUtils();
        p.put("user_ids", "3");
        AtomicReference<Object> res = new AtomicReference<>();
        CustomerManager.getInstance().guiderImport(p, into(res));
        assertTrue(await(res) instanceof BaseEntity);
        assertTrue(list("3").data.list.stream().anyMatch(g -> "Zhang Wei".equals(g.name)));
    }

    /** A guide's own page, opened by its ARouter path, lists the customers bound to the guide. */
    @Test
    public void guidesOwnPageListsTheBoundCustomers() {
        ActivityRoute.getInstance().jumpToDaoGouDetailActivity(context, "9", false, true);
        Activity a = open(com.dramerio.model.membermanage.activity.DaoGouDetailActivity.class);
        Await.until(() -> shown(a.getWindow().getDecorView()).contains("|Chen Jing|"));
        assertTrue(shown(a.getWindow().getDecorView()).contains("|Zhao Lei|"));
    }

    /** As a sales assistant: clerk, bound to Xu Na, taps the face-shopping tile on Discover and reaches her own page and its tasks. */
    @Test
    public void assistantsTileOpensTheirOwnPage() throws Exception {
        String clerk = Await.token(StubServer.start(), "clerk", md5("clerk123"));
        SharedPreferencesUtils.saveData(context, "currentLogin_token", clerk);
        Screen.home("clerk", "101", clerk);
        Activity home = Robolectric.buildActivity(com.dramerio.view.activity.v3.HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_main_discover).performClick();
        Await.until(() -> Await.tap(home, "Face shopping guide"));
        Await.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null); // once the account is found a guide
        Activity page = open(com.dramerio.model.membermanage.activity.DaoGouDetailActivity.class);
        Await.until(() -> shown(page.getWindow().getDecorView()).contains("|Xu Na，Female, 38 years|"));
        Screen.tap(page.getWindow().getDecorView(), page.getString(R.string.repeatcustomerfaceshop36)); // her stand-in: a colleague of her store, chosen and saved
        Activity set = open(com.dramerio.model.membermanage.activity.GuiderAgentSetActivity.class);
        if (!set.findViewById(R.id.lay_below).isShown()) {
            Screen.touch(set, set.findViewById(R.id.guardsetSlip)); // on, where it is off
        }
        Await.until(() -> Await.shown(set, "Song Yu") != null);
        Screen.touch(set, Await.shown(set, "Song Yu"));
        Screen.touch(set, set.findViewById(R.id.tv_viewstub_titlebar_right1));
        Await.until(set::isFinishing);
        Await.until(() -> shown(page.findViewById(R.id.rel_agent)).contains("|Song Yu|"));
        Await.tap(page, page.getString(R.string.repeatcustomerfaceshop501)); // Tasks
        Await.until(() -> shown(Screen.laidOut(page)).contains("|Customers with an assistant: 10% (18-60 yearsMostly men)|"));
    }

    /** A guide's mobile must be digits; the server's failure reaches the caller as a failure. */
    @Test
    public void badGuideMobileIsRefused() throws Exception {
        NameValueUtils add = new NameValueUtils();
        add.put("store_id", "2");
        add.put("name", "Bad Mobile");
        add.put("mobile", "call me");
        AtomicReference<Object> res = new AtomicReference<>();
        CustomerManager.getInstance().addGuider(add, into(res));
        assertTrue(await(res) instanceof VolleyEntity);
    }

    /** Today store 2 saw one customer twice, one who had come before (a returning one); yesterday the same one, returning too. */
    @Test
    public void repeatCustomerOverviewCountsReturningCustomers() throws Exception {
        String today = java.time.LocalDate.now().toString();
        AtomicReference<Object> res = new AtomicReference<>();
        CMemberManageManager.getInstance().requestFaceReturncustomerOverview("2", null, today, today, null, listen(res));
        ReturnCustomerInfoEntity.DataBean d = ((ReturnCustomerInfoEntity) await(res)).data;
        assertEquals("1", d.total);
        assertEquals("0", d.one);
        assertEquals("1", d.more);
        assertEquals("100", d.return_rate);
        assertEquals("0", d.last_one);
        assertEquals("1", d.last_more);
    }

    /** Precise passenger flow of store 2 today: two visits by one member who came before, of 14 who passed the door; no sales. */
    @Test
    public void jzklOverviewCountsVisitsAndCustomers() throws Exception {
        String today = java.time.LocalDate.now().toString();
        AtomicReference<Object> res = new AtomicReference<>();
        CMemberManageManager.getInstance().requestFacePassengerflowOverviewJzkl("2", null, today, today, null, null, listen(res));
        CustomerJzklOverviewEntity.DataBean d = ((CustomerJzklOverviewEntity) await(res)).data;
        assertEquals("2", d.all);
        assertEquals("14", d.pass_count); // the 2 who came in and 12 who walked on
        assertEquals("0", d.first);
        assertEquals("1", d.firstplus);
        assertEquals("1", d.member);
        assertEquals("83", d.stay_time);
        assertEquals("2", d.rate.all); // the counts the entry rate divides
        assertEquals("14", d.rate.pass_count);
    }

    /** The arrival records tab's query (its fixed filters), newest first, paged by cursor. */
    @Test
    public void arrivalRecordsPageByCursor() throws Exception {
        java.util.Map<String, String> f = new java.util.HashMap<>();
        f.put("group_id", "1");
        f.put("status", "0,3");
        String from = java.time.LocalDate.now().minusDays(30).toString(), to = java.time.LocalDate.now().toString();
        AtomicReference<Object> r1 = new AtomicReference<>(), r2 = new AtomicReference<>();
        CMemberManageManager.getInstance().requestFaceGet(from, to, "1", null, "2", null, "0,1,4", null, null, f, listen(r1));
        FacereturnGetEntity p1 = (FacereturnGetEntity) await(r1);
        assertTrue(p1.isSuccess);
        assertEquals(2, p1.data.data.size());
        assertEquals("2", p1.data.next_cursor);
        CMemberManageManager.getInstance().requestFaceGet(from, to, "1", null, "2", p1.data.next_cursor, "0,1,4", null, null, f, listen(r2));
        FacereturnGetEntity p2 = (FacereturnGetEntity) await(r2);
        assertEquals(p1.data.allcount, p2.data.allcount);
        assertTrue(p2.data.data.get(0).arrive_time.compareTo(p1.data.data.get(1).arrive_time) <= 0);
        for (FacereturnGetEntity.FacereturnCutomerBean b : p2.data.data) {
            assertEquals("1", b.store_id);
        }
    }

    /** An arrival opens the customer's detail screen as ActivityRoute starts it (name, spending), and its records screen (purchases, points). */
    @Test
    public void customerDetailScreenShowsTheMember() throws Exception {
        RouteCustomerBean b = new RouteCustomerBean();
        b.arrive_id = "3";
        ActivityRoute.getInstance().jumpToCustomerDetail(b, context);
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<CustomerHYDetailActivity> c = Robolectric.buildActivity(CustomerHYDetailActivity.class, next).setup();
        c.windowFocusChanged(true);
        android.widget.TextView name = c.get().findViewById(R.id.tv_name), spent = c.get().findViewById(R.id.tv_ljxf);
        Await.until(() -> "Chen Jing".equals(name.getText().toString()));
        assertEquals("¥268", spent.getText().toString());
        assertTrue(shown(c.get().getWindow().getDecorView()).contains("|" + c.get().getString(R.string.members_total_spent) + "|¥268|")); // the total, named
        c.get().findViewById(R.id.tv_yxbz).performClick(); // the note, written and saved
        ShadowLooper.idleMainLooper(); // the popup up, its field filled with the present note
        android.view.View note = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((android.widget.EditText) note.findViewById(R.id.edt_text)).setText("Prefers green tea");
        note.findViewById(R.id.tv_sure).performClick();
        Await.until(() -> "Saved.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(c.get().getWindow().getDecorView()).matches(".*\\|Prefers green tea\\|\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d  Wang Admin\\|.*")); // by whom and when
        c.get().findViewById(R.id.tv_look_ddjl_xfjl).performClick();
        Activity more = open(com.dramerio.model.membermanage.activity.CustomerXfMoreActivity.class); // the member's records
        Await.until(() -> shown(more.getWindow().getDecorView()).contains("|268.00|") && shown(more.getWindow().getDecorView()).contains("|+26|")); // the purchase and its points
        androidx.viewpager.widget.ViewPager pager = more.findViewById(R.id.viewpager);
        Screen.tap(more.findViewById(R.id.tabs), "Purchases");
        Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(shown(page.getView()).contains("|268.00|")); // the tab so named lists the purchase
    }

    /** For a customer with no sales assistant and no purchases: the detail says there is no assistant, the empty purchases tab that there is nothing. */
    @Test
    public void detailOfACustomerWithoutAssistantOrPurchases() {
        RouteCustomerBean b = new RouteCustomerBean();
        b.user_id = "3"; // Zhang Wei
        ActivityRoute.getInstance().jumpToCustomerDetail(b, context);
        org.robolectric.android.controller.ActivityController<CustomerHYDetailActivity> c = Robolectric.buildActivity(CustomerHYDetailActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        c.windowFocusChanged(true);
        android.widget.TextView assistant = c.get().findViewById(R.id.tv_ssdg);
        Await.until(() -> assistant.getText().length() > 0);
        assertEquals("No sales assistant", assistant.getText().toString());
        c.get().findViewById(R.id.tv_look_ddjl_xfjl).performClick();
        Activity more = open(com.dramerio.model.membermanage.activity.CustomerXfMoreActivity.class);
        Screen.tap(more.findViewById(R.id.tabs), "Purchases");
        androidx.viewpager.widget.ViewPager pager = more.findViewById(R.id.viewpager);
        android.view.View page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        Await.until(() -> {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the list ends its refresh a moment later
            return page.findViewById(R.id.nav_noavailableview).getVisibility() == android.view.View.VISIBLE;
        });
        assertTrue(shown(page).contains("|No data|"));
    }

    /** For a member kept in the company's own member system: the detail screen shows that system's record and level. */
    @Test
    public void detailOfACustomizedMemberShowsItsOwnSystemsRecord() {
        RouteCustomerBean b = new RouteCustomerBean();
        b.user_id = "11";
        ActivityRoute.getInstance().jumpToCustomerDetail(b, context);
        org.robolectric.android.controller.ActivityController<CustomerHYDetailActivity> c = Robolectric.buildActivity(CustomerHYDetailActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        c.windowFocusChanged(true);
        android.widget.TextView title = c.get().findViewById(R.id.tv_include_titlebar_title);
        Await.until(() -> c.get().getString(R.string.gkfx_ketj222).equals(title.getText().toString()));
        assertEquals("Gao Yan", ((android.widget.TextView) c.get().findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Silver" + c.get().getString(R.string.repeatcustomer387), ((android.widget.TextView) c.get().findViewById(R.id.tv_shengfen)).getText().toString());
    }

    /** A visitor registered as a member is a member with a card from then on. */
    @Test
    public void visitorIsRegisteredAsMember() throws Exception {
        MemberBean m = new MemberBean();
        m.id = "4";
        m.realname = "Wang Fang";
        m.isvip = "1";
        m.vipcard = "VIP0004";
        m.mobile = "13900000004";
        m.is_authed = "1";
        AtomicReference<Object> saved = new AtomicReference<>(), detail = new AtomicReference<>();
        CMemberManageManager.getInstance().requestModifyMemberInfo(m, listen(saved));
        assertEquals("0", ((BaseEntity) await(saved)).getCode());
        CMemberManageManager.getInstance().requestMemeberUserDetail("4", null, null, listen(detail));
        MemberBean info = ((CustomerUserDetailEntity) await(detail)).data.base_info;
        assertEquals("1", info.isvip);
        assertEquals("VIP0004", info.vipcard);
    }

    /** A visitor put on the blacklist, as AddHmdCustomerClerkActivity sends it (multipart), is blacklisted with the reason. */
    @Test
    public void visitorIsBlacklisted() throws Exception {
        java.util.Map<String, String> m = new java.util.HashMap<>();
        m.put("user_id", "7");
        m.put("isvip", "4");
        m.put("mark", "Shoplifting");
        m.put("is_authed", "1");
        AtomicReference<Object> saved = new AtomicReference<>(), detail = new AtomicReference<>();
        CMemberManageManager.getInstance().requestAddMemberInfo(m, null, "https://dramerio-pics.upyun.example/face/u7.jpg", listen(saved));
        assertEquals("0", ((BaseEntity) await(saved)).getCode());
        CMemberManageManager.getInstance().requestMemeberUserDetail("7", null, null, listen(detail));
        MemberBean info = ((CustomerUserDetailEntity) await(detail)).data.base_info;
        assertEquals("4", info.isvip);
        assertEquals("Shoplifting", info.mark);
    }

    /** A look-alike face offered for a customer is merged into it and is then no longer offered. */
    @Test
    public void lookAlikeFaceIsMergedIntoTheCustomer() throws Exception {
        AtomicReference<Object> like = new AtomicReference<>(), after = new AtomicReference<>();
        CMemberManageManager.getInstance().requestFaceLikeUser("3", "https://dramerio-pics.upyun.example/arrive/13.jpg", into(like));
        FaceLikeEntity l = (FaceLikeEntity) await(like);
        assertEquals("12", l.data.get(0).uid);
        RouteCustomerBean b = new RouteCustomerBean();
        b.user_id = "3";
        b.arrive_imgurl = "https://dramerio-pics.upyun.example/arrive/13.jpg";
        b.arrive_id = "13";
        Activity merge = Robolectric.buildActivity(com.dramerio.model.membermanage.activity.HebingFaceActivity.class,
                new Intent(context, com.dramerio.model.membermanage.activity.HebingFaceActivity.class).putExtra("key_current_customer", b)).setup().get(); // as the photo comparison opens it
        Await.until(() -> shown(merge.getWindow().getDecorView()).contains("|" + merge.getString(R.string.gkfx_ketj298) + "93.50%|"));
        merge.findViewById(R.id.tv_right).performClick(); // Merge, confirmed
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Notice", ((android.widget.TextView) confirm.findViewById(R.id.title)).getText().toString());
        confirm.findViewById(R.id.sure).performClick();
        Await.until(merge::isFinishing);
        CMemberManageManager.getInstance().requestFaceLikeUser("3", null, into(after));
        Object o = await(after);
        assertTrue(o instanceof VolleyEntity || ((FaceLikeEntity) o).data == null || ((FaceLikeEntity) o).data.isEmpty());
    }

    /** A new tag is listed with the company's tags and, given to a customer, shows on the customer. */
    @Test
    public void tagIsCreatedAndGivenToACustomer() throws Exception {
        AtomicReference<Object> added = new AtomicReference<>(), all = new AtomicReference<>(), given = new AtomicReference<>(), detail = new AtomicReference<>();
        CMemberManageManager.getInstance().requestLabelAdd("Bought twice", listen(added));
        String id = ((MemberLabelAddLabelEntity) await(added)).data.get(0).tag_id;
        CMemberManageManager.getInstance().requestLabelALl(listen(all));
        assertTrue(((LabelAllEntity) await(all)).data.stream().anyMatch(t -> "Bought twice".equals(t.tag_name)));
        CMemberManageManager.getInstance().requestUserLabelAdd(id, "6", listen(given)); // tag ids first, as LabelManageActivity calls it
        assertEquals("0", ((BaseEntity) await(given)).getCode());
        CMemberManageManager.getInstance().requestMemeberUserDetail("6", null, null, listen(detail));
        assertTrue(((CustomerUserDetailEntity) await(detail)).data.base_info.tag.stream().anyMatch(t -> id.equals(t.tag_id)));
    }

    /** Store 1's consumption overview of the last two days: two trades, their total and goods. */
    @Test
    public void consumptionOverviewCountsTradesAndGoods() throws Exception {
        String from = java.time.LocalDate.now().minusDays(2).toString(), to = java.time.LocalDate.now().minusDays(1).toString();
        AtomicReference<Object> res = new AtomicReference<>();
        CMemberManageManager.getInstance().requestFaceTradeanalys("1", from, to, "3", null, null, null, null, listen(res));
        com.dramerio.model.membermanage.http.entity.FaceCustomerRanalysGkZhlBean d = ((FaceCustomerRanalysGkZhlEntity) await(res)).data;
        assertEquals("2", d.trade_count);
        assertEquals("116700", d.total_account); // in fen
        assertEquals("4", d.commodity_count);
        assertEquals("3", d.commodity_type_count);
    }

    /** A guide task as the edit screen sends it is listed, shown in detail, and gone after deletion. */
    @Test
    public void guideTaskIsAddedListedAndDeleted() throws Exception {
        NameValueUtils t = new NameValueUtils();
        t.put("task_name", "Mobile drive");
        t.put("start_date", java.time.LocalDate.now().toString());
        t.put("end_date", java.time.LocalDate.now().plusDays(9).toString());
        t.put("store_ids", "2");
        t.put("task_types", "3");
        t.put("task_amount", "{\"no_mobile_customers\":\"10\"}");
        t.put("task_rule", "{\"sex\":\"0,1\",\"age\":{\"min\":\"0\",\"max\":\"99\"}}");
        AtomicReference<Object> added = new AtomicReference<>();
        CustomerManager.getInstance().faceShoppingGuideAddTask(t, into(added));
        assertTrue(await(added) instanceof BaseEntity);
        GuideTaskEntity.GuideTaskBean task = tasks().data.list.get(0);
        assertEquals("Mobile drive", task.task_name);
        NameValueUtils id = new NameValueUtils();
        id.put("task_id", task.task_id);
        AtomicReference<Object> detail = new AtomicReference<>(), deleted = new AtomicReference<>();
        CustomerManager.getInstance().faceShoppingGuideTaskDetail(id, into(detail));
        assertEquals("10", ((GuideTaskDetailEntity) await(detail)).data.task_amount.no_mobile_customers);
        CustomerManager.getInstance().faceShoppingGuideDeleteTask(id, into(deleted));
        assertTrue(await(deleted) instanceof BaseEntity);
        assertTrue(tasks().data.list.stream().noneMatch(x -> task.task_id.equals(x.task_id)));
    }

    /** Guides ranked by the customers bound to them in the period, most first or, asked so, fewest first. */
    @Test
    public void guidesAreRankedByBoundCustomers() throws Exception {
        for (String sort : new String[]{"", "1"}) {
            NameValueUtils p = new NameValueUtils();
            p.put("start_date", java.time.LocalDate.now().minusDays(30).toString());
            p.put("end_date", java.time.LocalDate.now().toString());
            p.put("store_ids", "1,2");
            p.put("page", "1");
            p.put("page_size", "20");
            p.put("sort", sort);
            AtomicReference<Object> res = new AtomicReference<>();
            CustomerManager.getInstance().faceShoppingGuideGuidersRank(p, into(res));
            List<GuideGuiderRankEntity.GuideGuiderBean> l = ((GuideGuiderRankEntity) await(res)).data.list;
            String order = l.get(0).realname + " " + l.get(0).bind_customer + ", " + l.get(1).realname + " " + l.get(1).bind_customer;
            assertEquals(sort.isEmpty() ? "Xu Na 2, Hu Jun 1" : "Lin Tao 0, Song Yu 0", order);
        }
    }

    /** A guide's own page: the bound customers, and switching the agent on shows in the guide's detail. */
    @Test
    public void guidePageShowsCustomersAndAgentState() throws Exception {
        NameValueUtils p = new NameValueUtils();
        p.put("page", "1");
        p.put("user_id", "9");
        p.put("page_size", "20");
        AtomicReference<Object> cus = new AtomicReference<>(), sw = new AtomicReference<>(), detail = new AtomicReference<>();
        CustomerManager.getInstance().getGuideCustomerList(p, into(cus));
        List<GuiderCustomerBean> l = ((GuiderCustomerEntity) await(cus)).data.list;
        assertEquals(2, l.size());
        assertTrue(l.stream().anyMatch(c -> "Zhao Lei".equals(c.realname)));
        NameValueUtils on = new NameValueUtils();
        on.put("user_id", "9");
        on.put("state", "1");
        CustomerManager.getInstance().agentSwitch(on, into(sw));
        assertTrue(await(sw) instanceof BaseEntity);
        NameValueUtils id = new NameValueUtils();
        id.put("user_id", "9");
        CustomerManager.getInstance().getGuideDetail(id, into(detail));
        GuideDetailEntity.GuiderDetailBean g = ((GuideDetailEntity) await(detail)).data;
        assertEquals("1", g.agent_state);
        assertEquals("2", g.total_bind_customers);
    }

    /** A store's push rule as the rule screen sends it is listed for that store. */
    @Test
    public void pushRuleIsSavedAndListed() throws Exception {
        NameValueUtils p = new NameValueUtils();
        p.put("store_id", "2");
        p.put("push_type", "2");
        p.put("push_state", "1");
        p.put("rule_type", "1");
        p.put("rule_json", "{\"arrive_num\":\"1\"}");
        AtomicReference<Object> set = new AtomicReference<>(), list = new AtomicReference<>();
        CustomerManager.getInstance().setPushMessage(p, into(set));
        assertTrue(await(set) instanceof BaseEntity);
        NameValueUtils q = new NameValueUtils();
        q.put("page", "1");
        q.put("page_size", "1");
        q.put("store_ids", "2");
        CustomerManager.getInstance().getPushMessageList(q, into(list));
        PushMessageRuleEntity.ListBean r = ((PushMessageRuleEntity) await(list)).data.list.get(0);
        assertEquals("2", r.store_id);
        assertEquals("2", r.push_type);
        assertEquals("1", r.rule_json.arrive_num);
    }

    /** A guide's weekly schedule as the set screen sends it is shown and can be synced; syncing none set is refused. */
    @Test
    public void guideScheduleIsSetShownAndSynced() throws Exception {
        NameValueUtils p = new NameValueUtils();
        p.put("form_type", "1");
        p.put("user_ids", "10");
        p.put("allow_official_holiday", "1");
        p.put("arrangement", "0,1,1,1,1,1,0");
        p.put("works", "[{\"work_start_time\":\"09:00\",\"work_end_time\":\"18:00\"}]");
        AtomicReference<Object> set = new AtomicReference<>(), mine = new AtomicReference<>(), sync = new AtomicReference<>();
        CustomerManager.getInstance().faceShoppingGuideSetSchedule(p, into(set));
        assertTrue(await(set) instanceof BaseEntity);
        NameValueUtils u = new NameValueUtils();
        u.put("user_id", "10");
        CustomerManager.getInstance().faceShoppingGuideMySchedule(u, into(mine));
        KaoqinMyScheduleEntity.KaoqinMyScheduleBean s = ((KaoqinMyScheduleEntity) await(mine)).data;
        assertEquals("09:00-18:00", s.schedule);
        assertEquals(7, s.arrangement.length);
        NameValueUtils none = new NameValueUtils();
        none.put("user_ids", "9");
        CustomerManager.getInstance().faceShoppingGuideSyncSchedule(none, into(sync));
        assertTrue(await(sync) instanceof VolleyEntity);
    }

    /** From its tile: the precise passenger flow screen opens by its ARouter path and shows the last 7 days' visits of all stores. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a phone
    public void jzklTileOpensTheWeeksOverview() throws Exception {
        String visits = weekVisits();
        ((IModuleView) new CModuleJingZhunKeliu().getModuleView(context)).onModuleClick(null, true);
        Activity a = open(com.dramerio.model.membermanage.activity.JzklMainActivity.class);
        Await.until(() -> shown(a.findViewById(R.id.tv_compare_hb_1)).equals(visits + "||"));
        // each figure under its name: staff sales at least the week's 268 + 899 + 120 yuan of customers with an assistant; entries a share of passers-by
        assertTrue(shown(a.findViewById(R.id.lay_compare_hb_3)).matches(a.getString(R.string.jzkl_str5) + "\\|1\\.[2-9]\\dK\\|yuan\\|.*"));
        float entryRate = Float.parseFloat(((android.widget.TextView) a.findViewById(R.id.lay_compare_hb_5).findViewById(R.id.tv_item_compare_left)).getText().toString());
        assertTrue(entryRate > 0 && entryRate < 100);
        android.view.View conversion = Await.shown(a, a.getString(R.string.gkfx_ketj11)), chart = a.findViewById(R.id.keliuchart);
        Screen.onScreen(a, chart);
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue(conversion.getGlobalVisibleRect(seen) && seen.height() == conversion.getHeight() && chart.getHeight() > 0); // the tabs on the first screen; the distribution drawn
        android.view.View sex = a.findViewById(R.id.keliusexchart), told = a.findViewById(R.id.keliusexchartLL); // the sex chart: a day tapped tells its men and women; the Women line drawn
        android.view.View page = sex; // the chart's place on the page, whatever the scrolling
        while (!(page.getParent() instanceof androidx.core.widget.NestedScrollView)) page = (android.view.View) page.getParent();
        Screen.onScreen(a, sex);
        int placed = inWindow(sex).top - inWindow(page).top;
        Await.until(() -> { painted(sex); Screen.touch(a, sex); return shown(told).contains("|" + a.getString(R.string.gkfx_ketj25)); });
        assertTrue(shown(told), shown(told).matches(".*\\|" + a.getString(R.string.gkfx_ketj25) + "[1-9]\\d*" + a.getString(R.string.gkfx_ketj172) + "\\|.*"));
        Screen.onScreen(a, sex); // the popup over the chart, which stays in its place; its words stand out from what is behind them
        assertTrue(inWindow(sex).top - inWindow(page).top == placed && inWindow(sex).contains(inWindow(told.findViewById(R.id.lay_keliufenxi))));
        assertTrue(readable(a, (android.widget.TextView) ((android.view.ViewGroup) told.findViewById(R.id.lay_all_colortext)).getChildAt(1)));
        int[] px = new int[sex.getWidth() * sex.getHeight()];
        painted(sex).getPixels(px, 0, sex.getWidth(), 0, 0, sex.getWidth(), sex.getHeight());
        assertTrue(java.util.Arrays.stream(px).anyMatch(c -> c == ((com.dramerio.model.thridpart.view.chart.BarLineChart) sex).getLineColor()[1])); // in the Women line's colour
        Screen.touch(a, conversion); // its rows: each title with its rate, the entry rates a share of passers-by
        android.view.View best = (android.view.View) a.findViewById(R.id.tv_zhl_detail_title2).getParent();
        Await.until(() -> shown(best).matches(a.getString(R.string.gkfx_ketj38) + "\\(\\d\\d/\\d\\d\\)\\|[\\d.]+\\|%\\|"));
        float rate = Float.parseFloat(shown((android.view.View) a.findViewById(R.id.tv_zhl_compare1).getParent()).split("\\|")[1]), top = Float.parseFloat(shown(best).split("\\|")[1]);
        assertTrue(rate == entryRate && top >= rate && top < 100 && a.findViewById(R.id.funnel).getHeight() > 0);
        Await.until(() -> Await.tap(a, a.getString(R.string.gkfx_ketj13))); // the store ranking tab
        Await.until(() -> Await.tap(a.findViewById(R.id.lay_flowrank), a.getString(R.string.words_show_all)));
        Activity rank = open(com.dramerio.model.membermanage.activity.PassengerRankActivity.class); // most visits first
        Await.until(() -> shown(Screen.laidOut(rank)).contains("|1|Tianhe Store|11|2|Nanjing Road Store|7|3|Xujiahui Store|6|4|Wangfujing Store|4|"));
        assertTrue(shown(rank.getWindow().getDecorView()).contains("|Passenger flow ranking|"));
    }

    /** Where v lies in its window. */
    private static android.graphics.Rect inWindow(android.view.View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** Whether the words of t stand out from the colour drawn most behind them on the screen. */
    private static boolean readable(Activity a, android.widget.TextView t) {
        android.view.View root = a.getWindow().getDecorView();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(b));
        android.graphics.Rect r = inWindow(t);
        if (!new android.graphics.Rect(0, 0, b.getWidth(), b.getHeight()).contains(r)) return false; // not even on the screen
        int[] px = new int[r.width() * r.height()];
        b.getPixels(px, 0, r.width(), r.left, r.top, r.width(), r.height());
        int back = java.util.Arrays.stream(px).boxed().collect(java.util.stream.Collectors.groupingBy(c -> c, java.util.stream.Collectors.counting()))
                .entrySet().stream().max(java.util.Map.Entry.comparingByValue()).get().getKey();
        return androidx.core.graphics.ColorUtils.calculateContrast(t.getCurrentTextColor(), back) >= 4.5;
    }

    /** The chart as it shows once drawn: its lines grow in over a second after the first draw. */
    private static android.graphics.Bitmap painted(android.view.View chart) {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        chart.draw(new android.graphics.Canvas(b));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        chart.draw(new android.graphics.Canvas(b));
        return b;
    }

    /** From its tile, after the home's load: the customer analysis screen with the tabs the user's widgets allow; the photo tab counts the week's visits. */
    @Test
    public void repeatCustomerTileOpensTheAnalysisTabs() throws Exception {
        String visits = weekVisits();
        Activity a = analysisTabs();
        Await.until(() -> shown(a.getWindow().getDecorView()).contains("|" + visits + " people|"));
        assertTrue(shown(a.getWindow().getDecorView()).contains("Customer photos|Passenger statistics|Returning-customer analysis|Arrival records|Consumption analysis|"));
        android.widget.TextView mostly = a.findViewById(R.id.tv_desc);
        Await.until(() -> mostly.getText().toString().matches(".+/\\d+-\\d+" + a.getString(R.string.gkfx_ketj358) + "/.+")); // the commonest age range, in years
        tapsDateAndStore(a, com.dramerio.model.membermanage.fragment.CustomerPhotoFragment.class);
        Await.until(() -> Await.tap(a, "Returning-customer analysis"));
        Activity picker = tapsDateAndStore(a, com.dramerio.model.membermanage.fragment.CustomerAnalysisFragment.class);
        android.view.View tree = ((androidx.fragment.app.FragmentActivity) picker).getSupportFragmentManager().getFragments().get(0).getView(); // Xujiahui alone picked: Deselect all, then its box
        tree.findViewById(R.id.tv_select_all).performClick();
        android.view.View store = Await.shown(tree, "Xujiahui Store");
        while (store.findViewById(R.id.checkBox) == null) store = (android.view.View) store.getParent();
        store.findViewById(R.id.checkBox).performClick();
        picker.findViewById(R.id.tv_viewstub_titlebar_right1).performClick();
        Shadows.shadowOf(a).receiveResult(picker.getIntent(), Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        android.view.View page = ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof com.dramerio.model.membermanage.fragment.CustomerAnalysisFragment).findFirst().get().getView();
        android.view.View boxes = page.findViewById(R.id.customerHbView), bar = page.findViewById(R.id.cusnewoldview);
        Await.until(() -> shown(boxes).contains("|Visitors|3|people|") && drawn(bar).contains("|Returning 3 (")); // its 3 customers of the week (11 in all stores), all of whom came before
        assertTrue(shown(boxes), shown(boxes).contains("|New customers|0|people|") && shown(boxes).contains("|Returning customers|3|people|")); // the boxes count them as the bar does
        Await.until(() -> Await.tap(a, "Passenger statistics"));
        Await.until(() -> Await.tap(a, a.getString(R.string.gkfx_ketj12))); // its stay time: the longest day's title with its minutes, the trend drawn
        android.view.View longest = (android.view.View) a.findViewById(R.id.tv_tlsc_detail_title1).getParent();
        Await.until(() -> shown(longest).matches(a.getString(R.string.gkfx_ketj53) + "\\(\\d\\d/\\d\\d\\)\\|[\\d.]+\\|" + a.getString(R.string.gkfx_ketj188) + "\\|"));
        assertTrue(Screen.laidOut(a).findViewById(R.id.tlscchart).getHeight() > 0);
        Await.until(() -> Await.tap(a, a.getString(R.string.gkfx_ketj13))); // its store ranking: the longest average stay, in minutes, first
        Await.until(() -> shown(Screen.laidOut(a).findViewById(R.id.lay_stayrank)).contains("|1|Nanjing Road Store|34.86|2|Wangfujing Store|34.5|"));
        Await.until(() -> Await.tap(a, "Arrival records")); // each visit's photo beside its words, many visits a screen
        android.view.View records = ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.dramerio.model.membermanage.fragment.CustomerDdjlFragment).findFirst().get().getView();
        Await.until(() -> Screen.laidOut(a) != null && records.findViewById(R.id.img_detail) != null);
        android.view.View photo = records.findViewById(R.id.img_detail), row = (android.view.View) records.findViewById(R.id.lay_out).getParent();
        int[] at = new int[2], words = new int[2];
        photo.getLocationInWindow(at);
        records.findViewById(R.id.tv_sf).getLocationInWindow(words);
        assertTrue(at[0] + photo.getWidth() <= words[0] && row.getHeight() < 1920 / 6);
        tapsDateAndStore(a, com.dramerio.model.membermanage.fragment.CustomerDdjlFragment.class); // the arrival records screen
    }

    /** Taps the tab's shown period (the last 7 days) and stores (admin's 4), at the top of the tab, as a user; each opens its picker; the store picker, its groups opened, offers every store. */
    private static Activity tapsDateAndStore(Activity a, Class<? extends Fragment> tab) {
        android.view.View page = ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments().stream().filter(tab::isInstance).findFirst().get().getView();
        String days = java.time.LocalDate.now().minusDays(6) + "\n" + java.time.LocalDate.now();
        Await.until(() -> Await.shown(page, days) != null && Await.shown(page, "4 stores") != null);
        Await.until(() -> { Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); a.getWindow().getDecorView().draw(new android.graphics.Canvas()); page.requestLayout(); Screen.onScreen(a, page); return inWindow(page).left == 0; }); // the tab slides in as frames are drawn
        assertTrue(Screen.onScreen(a, Await.shown(page, days)));
        Screen.touch(a, Await.shown(page, days));
        open(com.dramerio.model.thridpart.activity.ChooseDateActivity.class);
        Screen.touch(a, Await.shown(page, "4 stores"));
        Activity picker = open(com.dramerio.model.thridpart.activity.common.face.CusChooseGroupStoreDeviceActivity.class);
        Await.until(() -> { Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); return Await.tap(picker, "East China"); }); // the tree is built a moment later
        Await.tap(picker, "North China");
        Await.until(() -> shown(Screen.laidOut(picker)).contains("|East China||Nanjing Road Store||Xujiahui Store||North China||Wangfujing Store||Tianhe Store|"));
        return picker;
    }

    /** The customer analysis screen from its tile after the home's load. */
    private Activity analysisTabs() {
        Screen.home("admin", "100", token);
        ((IModuleView) new CModuleRepeatCustomer().getModuleView(context)).onModuleClick(null, true);
        return open(com.dramerio.model.membermanage.activity.RepeatCustomerMainActivity.class);
    }

    /** From the consumption tab: the stores' spending detail lists each day, its stores under it. */
    @Test
    public void shopSpendingDetailListsTheDays() {
        // a user taps the screen: in touch mode the list keeps no selection, so it opens at its first row
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Activity a = analysisTabs();
        Await.until(() -> Await.tap(a.getWindow().getDecorView(), "Consumption analysis"));
        Await.until(() -> a.findViewById(R.id.itemview_detail2) != null && a.findViewById(R.id.itemview_detail2).isShown());
        android.view.View figures = a.findViewById(R.id.customershoptitleView); // the week's figures, named
        Await.until(() -> shown(figures).matches("Deals\\|\\d+\\|\\|Goods kinds\\|\\d+\\|\\|Items sold\\|\\d+\\|\\|"));
        tapsDateAndStore(a, com.dramerio.model.membermanage.fragment.ConsumptionAnalysisFragment.class);
        a.findViewById(R.id.itemview_detail2).performClick();
        org.robolectric.android.controller.ActivityController<Customer_ShopDetailActivity> c = Robolectric.buildActivity(Customer_ShopDetailActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        c.windowFocusChanged(true);
        String day = java.time.LocalDate.now().minusDays(1).toString();
        Await.until(() -> shown(c.get().findViewById(R.id.lv_list)).contains("|" + day + "|"));
        a.findViewById(R.id.itemview_detail1).performClick(); // the customers' spending detail, sorted by the named headers
        org.robolectric.android.controller.ActivityController<com.dramerio.model.membermanage.activity.Customer_Xfzhl_detailActivity> x = Robolectric.buildActivity(com.dramerio.model.membermanage.activity.Customer_Xfzhl_detailActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        x.windowFocusChanged(true);
        android.view.View list = x.get().findViewById(R.id.listview);
        Await.until(() -> shown(Screen.laidOut(x.get())).contains("|Nanjing Road Store|")); // a store's row under its day
        assertTrue(list.getHeight() > 0);
        // by total sales, highest first: yesterday's 899.00 sale (1 visitor, 1 trade, all bought), then the day before's 268.00
        String rows = shown(Screen.laidOut(x.get())), top = "|" + day + "|Nanjing Road Store|1|1|899.00|100.00%|899.00|1.00|View store|";
        assertTrue(rows, rows.contains(top) && rows.indexOf(top) < rows.indexOf("|" + java.time.LocalDate.now().minusDays(2) + "|Nanjing Road Store|1|1|268.00|"));
        String heads = "|" + x.get().getString(R.string.repeatcustomer131) + "|" + x.get().getString(R.string.repeatcustomer149) + "|" + x.get().getString(R.string.repeatcustomer146) + "|";
        assertTrue(shown(x.get().getWindow().getDecorView()).contains(heads));
    }

    /** From a customer's detail: a tag typed and saved joins the customer's tag, which stays. */
    @Test
    public void typedTagJoinsTheCustomersTag() {
        RouteCustomerBean b = new RouteCustomerBean();
        b.user_id = "5"; // Zhao Lei, a high spender
        ActivityRoute.getInstance().jumpToCustomerDetail(b, context);
        org.robolectric.android.controller.ActivityController<CustomerHYDetailActivity> c = Robolectric.buildActivity(CustomerHYDetailActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        c.windowFocusChanged(true);
        android.view.View tags = c.get().findViewById(R.id.mm_tabs);
        Await.until(() -> shown(tags).startsWith("High spender|"));
        c.get().findViewById(R.id.tv_no_biaoqian).performClick();
        LabelManageActivity edit = open(LabelManageActivity.class);
        Await.until(() -> shown(edit.findViewById(R.id.all_tag_layout)).startsWith("High spender|"));
        android.widget.EditText input = edit.findViewById(R.id.edtSearch);
        input.setText("Parks outside");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        edit.findViewById(R.id.tv_viewstub_titlebar_right1).performClick();
        Await.until(edit::isFinishing);
        Await.until(() -> shown(tags).startsWith("High spender|Parks outside|"));
    }

    /** The guide list, narrowed to a store without guides and then pulled up for more, ends the load instead of crashing. */
    @Test
    public void guideListOfAStoreWithoutGuidesPullsUpForMore() {
        FaceShopMainActivity shop = faceShop();
        DglbFragment list = (DglbFragment) shop.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DglbFragment).findFirst().get();
        android.view.View page = list.getView();
        Await.until(() -> Await.shown(page, "Xu Na") != null);
        page.findViewById(R.id.tv_selectstore).performClick();
        Intent asked = Shadows.shadowOf(shop).peekNextStartedActivity();
        Shadows.shadowOf(shop).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("choose_store_id", "3"));
        Await.until(() -> Await.shown(page, "Xu Na") == null);
        ((com.dramerio.model.thridpart.view.refresh.PullToRefreshListView) page.findViewById(R.id.lv_list)).autoLoad();
        assertTrue(Await.shown(page, "Xu Na") == null);
    }

    /** From the push rules tab: a store's rule gets a gender, is saved, and its detail then reads that gender. */
    @Test
    public void pushRuleGenderIsSavedAndShown() {
        FaceShopMainActivity shop = faceShop();
        Screen.tap(shop.getWindow().getDecorView(), shop.getString(R.string.repeatcustomerfaceshop3));
        android.view.View rules = shop.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TsgzFragment).findFirst().get().getView();
        android.widget.ListView list = ((com.dramerio.model.thridpart.view.refresh.PullToRefreshListView) rules.findViewById(R.id.lv_list)).getListView();
        Await.until(() -> list.getCount() > 1);
        list.setSelection(0);  // the host is not in touch mode and keeps the footer selected; a user sees the list from its top
        Await.until(() -> shown(rules).contains("|Nanjing Road Store|"));
        Object before = list.getItemAtPosition(list.getHeaderViewsCount());
        Screen.tap(rules, "Nanjing Road Store");
        Activity detail = open(com.dramerio.model.membermanage.activity.GuiderRuleDetailActivity.class);
        detail.findViewById(R.id.tv_viewstub_titlebar_right1).performClick();
        Activity edit = open(com.dramerio.model.membermanage.activity.GuideRuleEditActivity.class);
        android.view.View bound = Await.shown(edit, edit.getString(R.string.members_rule_bound)), to = edit.findViewById(R.id.tv_bangdingdaogou);
        assertTrue(bound.getRight() <= to.getLeft()); // the caption is not drawn over its value
        edit.findViewById(R.id.slip_wbd_xb_push).performClick();
        Screen.tap(edit.getWindow().getDecorView(), edit.getString(R.string.gkfx_ketj278)); // Male
        ShadowToast.reset();
        edit.findViewById(R.id.tv_viewstub_titlebar_right1).performClick();
        Await.until(edit::isFinishing);
        assertEquals(edit.getString(R.string.gkfx_ketj212), ShadowToast.getTextOfLatestToast());
        Await.until(() -> detail.isFinishing() && list.getItemAtPosition(list.getHeaderViewsCount()) != before); // the list reloaded
        list.setSelection(0);
        Screen.tap(rules, "Nanjing Road Store");
        Activity again = open(com.dramerio.model.membermanage.activity.GuiderRuleDetailActivity.class);
        assertEquals(again.getString(R.string.repeatcustomerfaceshop357_1, again.getString(R.string.gkfx_ketj264)), shown(again.findViewById(R.id.tv_sex)).replace("|", ""));
    }

    /** From a guide's own page: a weekly schedule on every day is set and saved, which the screen confirms. */
    @Test
    public void guideScheduleIsSetFromThePage() {
        ActivityRoute.getInstance().jumpToDaoGouDetailActivity(context, "10", false, true);
        Activity page = open(com.dramerio.model.membermanage.activity.DaoGouDetailActivity.class);
        page.findViewById(R.id.rel_kaoqin).performClick();
        open(com.dramerio.model.membermanage.activity.KaoqinRuleDetailActivity.class).findViewById(R.id.tv_szkq).performClick();
        Activity set = open(com.dramerio.model.membermanage.activity.KaoqinRuleSetActivity.class);
        assertTrue(shown(set.getWindow().getDecorView()).contains("|" + set.getString(R.string.members_work_start) + "|09:00|")); // the times, named
        set.findViewById(R.id.rel_kqrq).performClick();
        Intent asked = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity week = open(com.dramerio.model.thridpart.activity.CommSelectWeekActivity.class);
        week.findViewById(R.id.tv_select_all).performClick();
        week.findViewById(R.id.tv_viewstub_titlebar_right1).performClick();
        Shadows.shadowOf(set).receiveResult(asked, Activity.RESULT_OK, Shadows.shadowOf(week).getResultIntent());
        ShadowToast.reset();
        set.findViewById(R.id.tv_viewstub_titlebar_right1).performClick();
        Await.until(set::isFinishing);
        assertEquals(set.getString(R.string.gkfx_ketj212), ShadowToast.getTextOfLatestToast());
    }

    /** Per-day schedule: reopened from the rule screen, the cycle shows the day types chosen before, not the defaults. */
    @Test
    public void perDayScheduleReopensAsChosen() {
        com.dramerio.model.thridpart.popup.SelectCommBaseWindow.SelectItemBean rest = com.dramerio.model.thridpart.popup.SelectCommBaseWindow.getKaoQinPbzqXxType(context),
                work = com.dramerio.model.thridpart.popup.SelectCommBaseWindow.getKaoQinPbzqSbType(context);
        java.util.ArrayList<com.dramerio.model.membermanage.adapter.KaoqinPaibanDayAdapter.DayBean> days = new java.util.ArrayList<>();
        days.add(new com.dramerio.model.membermanage.adapter.KaoqinPaibanDayAdapter.DayBean("1", rest.getExtraParam(), rest.showStr)); // day 1 made a rest day
        days.add(new com.dramerio.model.membermanage.adapter.KaoqinPaibanDayAdapter.DayBean("2", work.getExtraParam(), work.showStr));
        Intent again = new Intent(context, com.dramerio.model.membermanage.activity.KaoqinPaiBanSetingActivity.class)
                .putExtra("extra_pb_days_list", days).putExtra("extra_pb_start_day", "2026-05-04")
                .putExtra("extra_pb_day_nums", new com.dramerio.model.thridpart.popup.SelectCommBaseWindow.SelectItemBean(0, "2", "2" + context.getString(R.string.com_select_day_alias)));
        Activity pb = Robolectric.buildActivity(com.dramerio.model.membermanage.activity.KaoqinPaiBanSetingActivity.class, again).setup().get(); // as KaoqinRuleSetActivity opens it
        assertTrue(shown(Screen.laidOut(pb)).contains("|Rest day|Day 1|Work day|Day 2|"));
    }

    /** The blacklist screen, as the arrival records' menu opens it for a visitor, saves a reason given and confirms it. */
    @Test
    public void visitorBlacklistedWithAReasonIsConfirmed() {
        com.dramerio.model.membermanage.http.entity.FacereturnGetEntity.FacereturnCutomerBean visitor = new com.dramerio.model.membermanage.http.entity.FacereturnGetEntity.FacereturnCutomerBean();
        visitor.user_id = "7";
        visitor.store_id = "1";
        visitor.arrive_imgurl = "https://dramerio-pics.upyun.example/face/u7.jpg";
        Activity add = Robolectric.buildActivity(com.dramerio.model.membermanage.activity.AddHmdCustomerClerkActivity.class,
                new Intent(context, com.dramerio.model.membermanage.activity.AddHmdCustomerClerkActivity.class).putExtra("customerbean", visitor)).setup().get(); // as CustomerDdjlFragment opens it
        assertEquals("Enter a note", ((android.widget.EditText) add.findViewById(R.id.edt_sf)).getHint().toString());
        ((android.widget.EditText) add.findViewById(R.id.edt_sf)).setText("Shoplifting");
        ShadowToast.reset();
        add.findViewById(R.id.tv_viewstub_titlebar_right1).performClick();
        Await.until(add::isFinishing);
        assertEquals(add.getString(R.string.info_module_name_membermanage66), ShadowToast.getTextOfLatestToast());
    }

    /** From the tasks tab: a task's detail gives its valid days, first to last. */
    @Test
    public void taskDetailGivesItsValidDays() {
        FaceShopMainActivity shop = faceShop();
        Screen.tap(shop.getWindow().getDecorView(), shop.getString(R.string.repeatcustomerfaceshop385));
        android.view.View tasks = shop.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof com.dramerio.model.membermanage.fragment.DgrwFragment).findFirst().get().getView();
        Await.until(() -> shown(tasks).contains("|Spring member drive|"));
        shop.findViewById(R.id.tv_viewstub_titlebar_right2).performClick(); // the New task form names its fields
        Activity form = open(com.dramerio.model.membermanage.activity.GuideTaskEditActivity.class);
        assertEquals(form.getString(R.string.words_task_name), ((android.widget.TextView) form.findViewById(R.id.tv_taskname)).getHint().toString());
        assertTrue(shown(form.getWindow().getDecorView()).contains("|" + form.getString(R.string.members_task_period) + "|"));
        Screen.tap(tasks, "Spring member drive");
        Activity detail = open(com.dramerio.model.membermanage.activity.GuiderTaskDetailActivity.class);
        String valid = detail.getString(R.string.repeatcustomerfaceshop397, java.time.LocalDate.now().minusDays(7) + " to " + java.time.LocalDate.now().plusDays(20));
        Await.until(() -> shown(detail.getWindow().getDecorView()).contains("|" + valid + "|"));
    }

    /** From the tasks tab's search: a row's menu Edit opens the edit form on that task, its name filled in. */
    @Test
    public void searchedTaskOpensForEditingFromItsMenu() {
        FaceShopMainActivity shop = faceShop();
        Screen.tap(shop.getWindow().getDecorView(), shop.getString(R.string.repeatcustomerfaceshop385));
        shop.findViewById(R.id.tv_viewstub_titlebar_right1).performClick(); // search
        Activity search = open(com.dramerio.model.membermanage.activity.GuideTaskSearchActivity.class);
        tapRowMenu(search.getWindow().getDecorView(), "Spring member drive");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_menu1).performClick(); // Edit
        Activity edit = open(com.dramerio.model.membermanage.activity.GuideTaskEditActivity.class);
        Await.until(() -> "Spring member drive".equals(((android.widget.TextView) edit.findViewById(R.id.tv_taskname)).getText().toString()));
    }

    /** From a guide's own page: the stand-in, on, is switched off and saved; the page then says it is off. */
    @Test
    public void guideSwitchesTheStandInOff() throws Exception {
        NameValueUtils on = new NameValueUtils();
        on.put("user_id", "10");
        on.put("state", "1");
        AtomicReference<Object> sw = new AtomicReference<>();
        CustomerManager.getInstance().agentSwitch(on, into(sw));
        await(sw);
        ActivityRoute.getInstance().jumpToDaoGouDetailActivity(context, "10", false, true);
        Activity page = open(com.dramerio.model.membermanage.activity.DaoGouDetailActivity.class);
        Await.until(() -> shown(page.findViewById(R.id.rel_agent)).contains("|" + page.getString(R.string.repeatcustomerfaceshop33) + "|"));
        assertTrue(shown(page.getWindow().getDecorView()).contains("|Hu Jun，Male, 27 years|"));
        page.findViewById(R.id.rel_agent).performClick();
        Activity set = open(com.dramerio.model.membermanage.activity.GuiderAgentSetActivity.class);
        Await.until(() -> shown(Screen.laidOut(set)).contains("|Lin Tao|")); // a colleague of the same store who can stand in
        set.findViewById(R.id.guardsetSlip).performClick();
        ShadowToast.reset();
        set.findViewById(R.id.tv_viewstub_titlebar_right1).performClick();
        Await.until(set::isFinishing);
        assertEquals(set.getString(R.string.gkfx_ketj212), ShadowToast.getTextOfLatestToast());
        Await.until(() -> shown(page.findViewById(R.id.rel_agent)).contains("|" + page.getString(R.string.repeatcustomerfaceshop32) + "|"));
    }

    /** All stores' visits of the last 7 days (the screens' default range), as the overview answers them. */
    private String weekVisits() throws Exception {
        AtomicReference<Object> res = new AtomicReference<>();
        CMemberManageManager.getInstance().requestFacePassengerflowOverviewJzkl(null, null, java.time.LocalDate.now().minusDays(6).toString(), java.time.LocalDate.now().toString(), null, null, listen(res));
        String all = ((CustomerJzklOverviewEntity) await(res)).data.all;
        assertTrue(Integer.parseInt(all) > 0);
        return all;
    }


    /** A task that ends before it starts is refused, and the failure reaches the edit screen's callback. */
    @Test
    public void guideTaskEndingBeforeItStartsIsRefused() throws Exception {
        NameValueUtils t = new NameValueUtils();
        t.put("task_name", "Backwards");
        t.put("start_date", java.time.LocalDate.now().toString());
        t.put("end_date", java.time.LocalDate.now().minusDays(1).toString());
        t.put("store_ids", "2");
        t.put("task_types", "1");
        AtomicReference<Object> res = new AtomicReference<>();
        CustomerManager.getInstance().faceShoppingGuideAddTask(t, into(res));
        assertTrue(await(res) instanceof VolleyEntity);
        assertTrue(tasks().data.list.stream().noneMatch(x -> "Backwards".equals(x.task_name)));
    }

    /** A face of another company is never merged into one of ours. */
    @Test
    public void faceOfAnotherCompanyIsNotMerged() throws Exception {
        AtomicReference<Object> res = new AtomicReference<>();
        CMemberManageManager.getInstance().requestMergeUser("13", "1", null, into(res));
        Object o = await(res); // HebingFaceActivity takes only code "0" as merged
        assertFalse(o instanceof BaseEntity && "0".equals(((BaseEntity) o).getCode()));
    }

    private GuideTaskEntity tasks() throws Exception {
        NameValueUtils p = new NameValueUtils();
        p.put("page", "1");
        p.put("page_size", "20");
        AtomicReference<Object> res = new AtomicReference<>();
        CustomerManager.getInstance().faceShoppingGuideListTask(p, into(res));
        return (GuideTaskEntity) await(res);
    }

    private GuideListEntity list(String storeIds) throws Exception {
        NameValueUtils p = new NameValueUtils();
        p.put("page", "1");
        p.put("page_size", "50");
        p.put("store_ids", storeIds);
        AtomicReference<Object> res = new AtomicReference<>();
        CustomerManager.getInstance().getGuideList(p, into(res));
        return (GuideListEntity) await(res);
    }

    /** The content of the guide list's menu popup kept in the named field, which is showing. */
    /** Once the row showing text is on the page, touches that row's menu button. */
    private static void tapRowMenu(android.view.View page, String text) {
        Await.until(() -> Await.shown(page, text) != null);
        android.view.View row = Await.shown(page, text);
        while (!(row.getParent() instanceof android.widget.AbsListView)) {
            row = (android.view.View) row.getParent();
        }
        android.view.View menu = row.findViewById(R.id.lay_menu);
        menu.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        menu.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static android.view.View popup(DglbFragment list, String field) throws Exception {
        java.lang.reflect.Field f = DglbFragment.class.getDeclaredField(field);
        f.setAccessible(true);
        android.widget.PopupWindow menu = (android.widget.PopupWindow) f.get(list);
        assertTrue(menu.isShowing());
        return menu.getContentView();
    }
}
