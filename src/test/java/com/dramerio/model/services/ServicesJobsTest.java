package com.dramerio.model.services;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.dramerio.model.AppInitial;
import com.dramerio.model.cloudstorage.activity.CloudStorageActivity;
import com.dramerio.model.cloudstorage.data.PayMethodNode;
import com.dramerio.model.sharedevice.CModuleShareDevice;
import com.dramerio.model.sharedevice.http.entity.ShareCheckDeviceEntity;
import com.dramerio.model.sharedevice.http.entity.SharedeviceListEntity;
import com.dramerio.model.sharedevice.model.CShareDeviceManager;
import com.dramerio.model.sharedevice.model.interf.IShareCheckDeviceCallback;
import com.dramerio.model.sharedevice.model.interf.IShareDeviceDefaultCallback;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.cloudstorage.CloudStorageManager;
import com.dramerio.model.thridpart.http.manager.cloudstorage.entity.StoreUPYunBuyEntity;
import com.dramerio.model.thridpart.http.manager.cloudstorage.entity.StoreUPYunCommodityEntity;
import com.dramerio.model.thridpart.http.manager.cloudstorage.entity.StoreUPYunDetailEntity;
import com.dramerio.model.thridpart.http.manager.cloudstorage.entity.StoreUPYunPurchaseHistoryV2Entity;
import com.dramerio.model.thridpart.http.manager.university.UniversityManager;
import com.dramerio.model.thridpart.http.manager.university.entity.CommentsListEntity;
import com.dramerio.model.thridpart.http.manager.university.entity.CourseResponse;
import com.dramerio.model.thridpart.http.manager.university.entity.CreateCommentEntity;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.university.utils.EmojiUtil;
import com.dramerio.model.util.AppStatusManager;
import com.dramerio.stubserver.ServicesApi;
import com.dramerio.stubserver.StubServer;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Services part (jobs 117-126) through the app's own managers against the stand-in server: sharing a
 * device between two companies, buying cloud storage (unpaid until the test's own payment call), and
 * browsing and commenting on courses.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesJobsTest {

    private Context context;
    private String base;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        base = StubServer.start();
        AppInitial.getInstance().onCreate(context, context.getPackageName());
    }

    private void logIn(String account, String pwdMd5) throws Exception {
        try (InputStream in = new URL(base + "/auth-service/access/login?account=" + account + "&pwd=" + pwdMd5).openStream()) {
            String token = JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
            SharedPreferencesUtils.saveData(context, "currentLogin_token", token);
            new CModuleShareDevice().init(context, account, token);
        }
    }

    private static <T> BaseIF<T> into(AtomicReference<Object> ok) {
        return new BaseIF<T>() {
            public void onSuccess(T t) { ok.set(t); }
            public void onFailed(VolleyEntity e) { ok.set(e); }
        };
    }

    private static Object await(AtomicReference<Object> ref) throws InterruptedException {
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        Object o = ref.get();
        assertNotNull("no answer from the stand-in server", o);
        ref.set(null);
        return o;
    }

    @Test
    public void shareDevice_applyAndGrant() throws Exception {
        logIn("boss", md5("boss123"));
        AtomicReference<Object> r = new AtomicReference<>();
        CShareDeviceManager.getInstance().requestShareCheckDevice("11", new IShareCheckDeviceCallback<ShareCheckDeviceEntity.ShareCheckDevice>() {
            public void onShareCheckDeviceSuccess(ShareCheckDeviceEntity.ShareCheckDevice d) { r.set(d); }
            public void onShareCheckDeviceFailed(VolleyEntity e) { r.set("failed"); }
        });
        assertEquals("Camera 11", ((ShareCheckDeviceEntity.ShareCheckDevice) await(r)).getAlias());
        CShareDeviceManager.getInstance().requestAddShareDevice("5", "11", "Door of partner", new IShareDeviceDefaultCallback<BaseEntity>() {
            public void onShareDeviceAddSuccess(BaseEntity e) { r.set("added"); }
            public void onShareDeviceAddFailed(VolleyEntity e) { r.set("failed " + (e == null ? null : e.getCode())); }
        });
        assertEquals("added", await(r));

        logIn("admin", md5("admin123"));
        CShareDeviceManager.getInstance().requestShareCheckDevice("11", new IShareCheckDeviceCallback<ShareCheckDeviceEntity.ShareCheckDevice>() {
            public void onShareCheckDeviceSuccess(ShareCheckDeviceEntity.ShareCheckDevice d) { r.set(d); }
            public void onShareCheckDeviceFailed(VolleyEntity e) { r.set("own device"); }
        });
        assertEquals("own device", await(r));
        OnRequestListener<SharedeviceListEntity> list = new OnRequestListener<SharedeviceListEntity>() {
            public void onRequestSuccess(int tag, SharedeviceListEntity e) { r.set(e); }
            public void onRequestFailed(int tag, VolleyEntity e) { r.set("failed"); }
        };
        CShareDeviceManager.getInstance().requestSharedeviceList(list);
        SharedeviceListEntity.Sharedevice dev = ((SharedeviceListEntity) await(r)).getData().get(0);
        assertEquals(1, dev.getIsnew());
        assertEquals(0, dev.getApply().get(0).getStatus());
        CShareDeviceManager.getInstance().requestSharedeviceDel("", dev.getApply().get(0).getId(), 1, into(r));
        assertEquals("0", ((BaseEntity) await(r)).getCode());
        CShareDeviceManager.getInstance().requestSharedeviceList(list);
        dev = ((SharedeviceListEntity) await(r)).getData().get(0);
        assertEquals(1, dev.getHave());
        assertEquals(1, dev.getApply().get(0).getStatus());
    }

    @Test
    public void cloudStorage_buyStaysUnpaidUntilPaid() throws Exception {
        logIn("admin", md5("admin123"));
        AtomicReference<Object> r = new AtomicReference<>();
        CloudStorageManager.getInstance().StoreUPYunCommodity(into(r));
        StoreUPYunCommodityEntity.StoreCommodity c = ((StoreUPYunCommodityEntity) await(r)).getData().get(1);
        NameValueUtils p = new NameValueUtils();
        p.put("order_no", "12_test");
        p.put("device_ids", "12");
        p.put("cloud_cycle", c.getCloud_cycle());
        p.put("duration", c.getDuration());
        p.put("sold_price", "1");
        CloudStorageManager.getInstance().StoreUPYunBuy(p, into(r));
        assertEquals("3200001", ((StoreUPYunBuyEntity) await(r)).getCode());
        p.put("sold_price", c.getSold_price());
        CloudStorageManager.getInstance().StoreUPYunBuy(p, into(r));
        assertEquals("0", ((StoreUPYunBuyEntity) await(r)).getCode());
        CloudStorageManager.getInstance().StoreUPYunBuyDetail("12_test", into(r));
        assertEquals("", ((StoreUPYunDetailEntity) await(r)).getData().getDevices().get(0).start_time);
        CloudStorageManager.getInstance().StoreUPYunPurchaseHistoryV2("12", into(r));
        assertNull(((StoreUPYunPurchaseHistoryV2Entity) await(r)).data.items.get(0).effective_order);

        ServicesApi.pay("12_test");
        CloudStorageManager.getInstance().StoreUPYunPurchaseHistoryV2("12", into(r));
        assertNotNull(((StoreUPYunPurchaseHistoryV2Entity) await(r)).data.items.get(0).effective_order);
        assertEquals(7, new PayMethodNode(7, 8).getIcon_id());
    }

    @Test
    public void courses_searchAndComment() throws Exception {
        logIn("admin", md5("admin123"));
        AtomicReference<Object> r = new AtomicReference<>();
        NameValueUtils p = new NameValueUtils();
        p.put("page", 1);
        p.put("page_size", 25);
        p.put("keyword", "shelf");
        UniversityManager.getInstance().requestCourseList(p, into(r));
        CourseResponse list = (CourseResponse) await(r);
        assertEquals(1, list.data.list.size());
        String id = list.data.list.get(0).id;
        String text = "Nice \uD83D\uDE00";
        UniversityManager.getInstance().requestCreateComment(EmojiUtil.stringToUnicode(text), id, into(r));
        assertNotNull(((CreateCommentEntity) await(r)).data.id);
        UniversityManager.getInstance().requestCommentList(id, 1, 10, into(r));
        CommentsListEntity comments = (CommentsListEntity) await(r);
        assertEquals(text, EmojiUtil.unicodeToString(comments.data.list.get(0).text));
        assertTrue(comments.data.total >= 1);
    }

    @Test
    public void cloudStorage_screenBuysForItsDevice() throws Exception {
        logIn("admin", md5("admin123"));
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL); // as the launch path leaves it
        Intent in = new Intent("com.dramerio.model.cloudstorage.activity.CloudStorageActivity").putExtra("device_id", "13").putExtra("device_name", "Camera 13");
        CloudStorageActivity a = Robolectric.buildActivity(CloudStorageActivity.class, in).setup().get();
        ListView packages = a.findViewById(com.dramerio.model.cloudstorage.R.id.lv_commodity);
        for (int i = 0; i < 1000 && packages.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(4, packages.getAdapter().getCount());
        packages.performItemClick(null, 2, 2);
        a.findViewById(com.dramerio.model.cloudstorage.R.id.btn_buy).performClick();
        Intent next = null;
        for (int i = 0; i < 1000 && next == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(a).getNextStartedActivity();
        }
        assertEquals("com.dramerio.model.cloudstorage.activity.BuyDetailActivity", next.getAction());
        String orderNo = a.getSharedPreferences("dramerio_cloudstorage_Preferences", 0).getString("sp_order_no", "");
        com.google.gson.JsonObject order = StubServer.db().get("cs_orders", "order_no", orderNo);
        assertEquals("0", com.dramerio.stubserver.Db.s(order, "status"));
        assertEquals("60", com.dramerio.stubserver.Db.s(order, "sold_price"));
    }

    private static String md5(String s) {
        return com.dramerio.stubserver.Db.md5(s);
    }
}
