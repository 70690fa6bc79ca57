package com.dramerio.model.membermanage;

import android.content.Context;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dramerio.model.AppInitial;
import com.dramerio.model.membermanage.activity.FaceShopMainActivity;
import com.dramerio.model.membermanage.fragment.DglbFragment;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Customers, members and shopping guides (jobs 86-99) through the app's own classes, against the
 * stand-in server: the modules as ModuleLoadTask joins them, a member's purchase, guide management,
 * and the rules and failures these rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MembersJobsTest {

    private Context context;

    @Before
    public void logIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        String base = StubServer.start();
        AppInitial.getInstance().onCreate(context, context.getPackageName());
        byte[] md5 = MessageDigest.getInstance("MD5").digest("admin123".getBytes(StandardCharsets.UTF_8));
        StringBuilder pwd = new StringBuilder();
        for (byte b : md5) {
            pwd.append(String.format("%02x", b));
        }
        String token;
        token = com.dramerio.test.Await.token(base, "admin", pwd.toString());
        SharedPreferencesUtils.saveData(context, "currentLogin_token", token);
        // as ModuleLoadTask joins the module: init with the account and its token
        new CModuleRepeatCustomer().init(context, "admin", token);
    }

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("no answer from the stand-in server", ref.get());
        return ref.get();
    }

    /** Answer of a BaseIF call: the entity on success, the VolleyEntity on failure. */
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
     * Job 94 from the Discover tile: the face-shopping module's view, tapped by a user who is no
     * guide, opens the guide management screen, whose guide list shows the company's guides.
     */
    @Test
    public void faceShopTileOpensTheGuideList() throws Exception {
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL); // as the launch path leaves it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IModuleView tile = (IModuleView) new CModuleFaceShoping().getModuleView(host);
        tile.onModuleClick(null, true);
        AtomicReference<Intent> next = new AtomicReference<>();
        for (int i = 0; i < 1000 && next.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            next.set(Shadows.shadowOf(host).getNextStartedActivity());
        }
        assertNotNull(next.get());
        assertEquals(FaceShopMainActivity.class.getName(), next.get().getComponent().getClassName());

        FaceShopMainActivity shop = Robolectric.buildActivity(FaceShopMainActivity.class, next.get()).setup().get();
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
    }

    /** Job 91: a member's purchase grants points by the company's rule and shows in the member's detail. */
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

    /** Job 94: a guide added to a store is listed for that store, and is gone after deletion. */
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

    /** Job 86: today store 2 saw one customer twice (a returning one); yesterday the same one came once. */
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
        assertEquals("1", d.last_one);
        assertEquals("0", d.last_more);
    }

    /** Job 93: precise passenger flow of store 2 today: two visits by one member who came before. */
    @Test
    public void jzklOverviewCountsVisitsAndCustomers() throws Exception {
        String today = java.time.LocalDate.now().toString();
        AtomicReference<Object> res = new AtomicReference<>();
        CMemberManageManager.getInstance().requestFacePassengerflowOverviewJzkl("2", null, today, today, null, null, listen(res));
        CustomerJzklOverviewEntity.DataBean d = ((CustomerJzklOverviewEntity) await(res)).data;
        assertEquals("2", d.all);
        assertEquals("1", d.pass_count);
        assertEquals("0", d.first);
        assertEquals("1", d.firstplus);
        assertEquals("1", d.member);
        assertEquals("83", d.stay_time);
        assertEquals("100", d.rate.all); // 2 visits against 1 the day before
        assertEquals("0", d.rate.pass_count);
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
}
