/*
 * Exercises the app's service features end to end under Robolectric, against the local StubServer,
 * through the app's own managers, screens and database rows. Most tests log in first, then call a
 * manager or build an activity and wait for its answer. Manager answers land in an AtomicReference
 * that await polls while idling the main looper, and await clears it, so one reference serves a
 * whole chain of requests. Some tests read the StubServer database to check what a screen sent,
 * and delete or reset the rows they added. A few point the server-address system property at a
 * port where nothing answers, and restore it in a finally block.
 */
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
import com.dramerio.stubserver.Db;
import com.dramerio.stubserver.ServicesApi;
import com.dramerio.stubserver.StubServer;
import com.google.gson.JsonObject;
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

import static com.dramerio.test.Await.into;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Services part through the app's own screens and managers against the stand-in server:
 * courses browsed, watched, collected, made and hosted live; this phone bound as a store camera; sharing
 * a device between two companies; store live plans; WeChat VIP members, tags, promotions and store codes;
 * buying cloud storage (unpaid until the test's own payment call).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the time wheels' words drawn; one mode for the class, as the player's native library loads once
public class ServicesJobsTest {

    /**
     * The Robolectric application, set again before each test; it is used for preferences, module
     * init, intents and broadcasts.
     */
    private Context context;
    /**
     * Root URL returned by StubServer.start. logIn appends the login path to it, and Await.token
     * is handed it to fetch other users' tokens.
     */
    private String base;

    /**
     * JUnit runs this before every test, so each test gets the application again, a base read from
     * StubServer.start, and the app's start-up init run with the application context and its
     * package name.
     */
    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        base = StubServer.start();
        AppInitial.getInstance().onCreate(context, context.getPackageName());
    }

    /**
     * Logs a user in over plain HTTP, not through the app, and gives the token to the app the way
     * a real login leaves it. It is called again in some tests to switch user.
     * shareDevice_applyAndGrant goes from boss to admin, and the module inits below then run a
     * second time with the new account and token.
     */
    private void logIn(String account, String pwdMd5) throws Exception {
        // The account and password are put into the query string without URL encoding, so both
        // must already be URL-safe, as the letters and digits passed here are. Try-with-resources
        // closes the stream even when parsing throws.
        try (InputStream in = new URL(base + "/auth-service/access/login?account=" + account + "&pwd=" + pwdMd5).openStream()) {
            // The Scanner delimiter \A matches only at the input's start, so next() returns the
            // whole body as one token. The token is read from data.token, and a body without that
            // path makes Gson or the chained calls throw, which fails the test.
            String token = JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
            // Saved under currentLogin_token, the same key later tests overwrite to act as the
            // clerk and then as the teacher again.
            SharedPreferencesUtils.saveData(context, "currentLogin_token", token);
            // The share-device, phone-live and store-live modules each get the account and the new
            // token. Managers from these modules, used later, run with whichever user logged in
            // last.
            new CModuleShareDevice().init(context, account, token);
            new com.dramerio.model.phonelive.CModulePhoneLive().init(context, account, token);
            new com.dramerio.model.storelive.CModuleStoreLive().init(context, account, token);
        }
    }


    /**
     * Blocks until a callback has put an answer into ref, or about ten seconds pass: 1000 rounds
     * of a 10 ms sleep plus a looper idle. It returns that answer and leaves ref empty.
     */
    private static Object await(AtomicReference<Object> ref) throws InterruptedException {
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            Thread.sleep(10);
            // Runs the tasks waiting on the main looper, so callbacks and bus events delivered
            // there can fill ref during the wait.
            ShadowLooper.idleMainLooper();
        }
        Object o = ref.get();
        // A callback that sets null cannot be told apart from no answer. For that reason every
        // callback in this class sets a non-null value, even on failure.
        assertNotNull("no answer from the stand-in server", o);
        // Clearing ref lets the next request's await wait for its own answer instead of returning
        // this one. That is why a test can reuse one reference for a chain of calls.
        ref.set(null);
        return o;
    }

    /**
     * Boss applies to share camera 11 with company 5; admin, who owns it, then sees the
     * application as new and pending, and grants it.
     */
    @Test
    public void shareDevice_applyAndGrant() throws Exception {
        logIn("boss", md5("boss123"));
        AtomicReference<Object> r = new AtomicReference<>();
        // Checked as boss, camera 11 is not his own, so the success callback fires with the
        // device, whose alias the next line checks.
        CShareDeviceManager.getInstance().requestShareCheckDevice("11", new IShareCheckDeviceCallback<ShareCheckDeviceEntity.ShareCheckDevice>() {
            public void onShareCheckDeviceSuccess(ShareCheckDeviceEntity.ShareCheckDevice d) { r.set(d); }
            public void onShareCheckDeviceFailed(VolleyEntity e) { r.set("failed"); }
        });
        // The failed callback sets a String, so on failure this cast throws ClassCastException
        // instead of failing the equality check.
        assertEquals("Camera 11", ((ShareCheckDeviceEntity.ShareCheckDevice) await(r)).getAlias());
        // Asks to share camera 11 with "5" under the given note. The failed callback records the
        // answer's code, or null when no entity came, so a refusal shows its reason in the failure
        // message.
        CShareDeviceManager.getInstance().requestAddShareDevice("5", "11", "Door of partner", new IShareDeviceDefaultCallback<BaseEntity>() {
            public void onShareDeviceAddSuccess(BaseEntity e) { r.set("added"); }
            public void onShareDeviceAddFailed(VolleyEntity e) { r.set("failed " + (e == null ? null : e.getCode())); }
        });
        assertEquals("added", await(r));

        // From here on every manager call runs as admin, the camera's owner.
        logIn("admin", md5("admin123"));
        // For the owner the check is expected to fail. The failed callback sets "own device", so
        // the success path would fail the next assertion.
        CShareDeviceManager.getInstance().requestShareCheckDevice("11", new IShareCheckDeviceCallback<ShareCheckDeviceEntity.ShareCheckDevice>() {
            public void onShareCheckDeviceSuccess(ShareCheckDeviceEntity.ShareCheckDevice d) { r.set(d); }
            public void onShareCheckDeviceFailed(VolleyEntity e) { r.set("own device"); }
        });
        assertEquals("own device", await(r));
        // One listener serves both list requests below; each list is read by its own await, since
        // await empties r in between.
        OnRequestListener<SharedeviceListEntity> list = new OnRequestListener<SharedeviceListEntity>() {
            public void onRequestSuccess(int tag, SharedeviceListEntity e) { r.set(e); }
            public void onRequestFailed(int tag, VolleyEntity e) { r.set("failed"); }
        };
        CShareDeviceManager.getInstance().requestSharedeviceList(list);
        // Takes the first shared device of the list. Before granting, isnew is 1 and its first
        // application's status is 0.
        SharedeviceListEntity.Sharedevice dev = ((SharedeviceListEntity) await(r)).getData().get(0);
        assertEquals(1, dev.getIsnew());
        assertEquals(0, dev.getApply().get(0).getStatus());
        // With an empty first argument, the application's id and 1, this call grants rather than
        // deletes. The next list shows the application at status 1 and the device with have equal
        // to 1.
        CShareDeviceManager.getInstance().requestSharedeviceDel("", dev.getApply().get(0).getId(), 1, into(r));
        assertEquals("0", ((BaseEntity) await(r)).getCode());
        CShareDeviceManager.getInstance().requestSharedeviceList(list);
        dev = ((SharedeviceListEntity) await(r)).getData().get(0);
        assertEquals(1, dev.getHave());
        assertEquals(1, dev.getApply().get(0).getStatus());
    }

    /** A shared device's detail and its accredited people, made anew by Android in a new process (the device list not loaded again): each closes back to the list. */
    @Test
    public void shareDevice_screensRestoredInANewProcessClose() {
        // The static device list is left empty, as it is when Android restores the screens in a
        // fresh process without the list screen having loaded.
        com.dramerio.model.sharedevice.activity.SharedeviceListActivity.sharedevices = null; // as in a new process
        // Passing a Bundle to setup hands onCreate a non-null saved state, as a restore does. Each
        // screen must then finish itself, and isFinishing reports that it did.
        assertTrue(Robolectric.buildActivity(com.dramerio.model.sharedevice.activity.SharedeviceDetailActivity.class).setup(new android.os.Bundle()).get().isFinishing());
        assertTrue(Robolectric.buildActivity(com.dramerio.model.sharedevice.activity.SharedeviceAccreditActivity.class).setup(new android.os.Bundle()).get().isFinishing());
    }

    /**
     * A cloud-storage order is refused at the wrong price, accepted at the package's price, and
     * then stays unpaid. Recording the camera's cloud period fails until ServicesApi.pay marks the
     * order paid.
     */
    @Test
    public void cloudStorage_buyStaysUnpaidUntilPaid() throws Exception {
        logIn("admin", md5("admin123"));
        AtomicReference<Object> r = new AtomicReference<>();
        CloudStorageManager.getInstance().StoreUPYunCommodity(into(r));
        // Index 1 is the second package in the list; its cycle, duration and price are reused for
        // the order.
        StoreUPYunCommodityEntity.StoreCommodity c = ((StoreUPYunCommodityEntity) await(r)).getData().get(1);
        // The order is for camera 12 under order number 12_test, the number later passed to the
        // detail request and to ServicesApi.pay.
        NameValueUtils p = new NameValueUtils();
        p.put("order_no", "12_test");
        p.put("device_ids", "12");
        p.put("cloud_cycle", c.getCloud_cycle());
        p.put("duration", c.getDuration());
        p.put("sold_price", "1");
        CloudStorageManager.getInstance().StoreUPYunBuy(p, into(r));
        // A sold price of "1" matches no package's price, so the server refuses the order with
        // this code and no order is made.
        assertEquals("3200005", ((StoreUPYunBuyEntity) await(r)).getCode()); // no such package
        // With the package's own sold price, the same parameters describe a real package and the
        // order is made.
        p.put("sold_price", c.getSold_price());
        CloudStorageManager.getInstance().StoreUPYunBuy(p, into(r));
        assertEquals("0", ((StoreUPYunBuyEntity) await(r)).getCode());
        // Detail is asked before payment, so the answer carries the unpaid code rather than the
        // order.
        CloudStorageManager.getInstance().StoreUPYunBuyDetail("12_test", into(r));
        assertEquals("3200011", ((StoreUPYunDetailEntity) await(r)).getCode()); // not paid
        // The camera's first history item has no effective order while unpaid; after payment the
        // same request returns one.
        CloudStorageManager.getInstance().StoreUPYunPurchaseHistoryV2("12", into(r));
        assertNull(((StoreUPYunPurchaseHistoryV2Entity) await(r)).data.items.get(0).effective_order);
        // The failure arrives as a VolleyEntity, so this cast and the code check both rely on the
        // failure path. The values are passed as the create screen passes them.
        UniversityManager.getInstance().setDeviceCloud("12", "2026-01-01 00:00:00", "2027-01-01 00:00:00", 15552000, 0, 1, "", "", into(r)); // as CreateFragment
        assertEquals("100003", ((VolleyEntity) await(r)).getCode());

        // Marks 12_test paid directly in the StubServer, outside the app, as a payment service
        // would.
        ServicesApi.pay("12_test");
        CloudStorageManager.getInstance().StoreUPYunPurchaseHistoryV2("12", into(r));
        assertNotNull(((StoreUPYunPurchaseHistoryV2Entity) await(r)).data.items.get(0).effective_order);
        UniversityManager.getInstance().setDeviceCloud("12", "2026-01-01 00:00:00", "2027-01-01 00:00:00", 15552000, 0, 1, "", "", into(r));
        // After payment the success callback hands over a BaseEntity with code 0; the same call
        // answered with a failure before the order was paid.
        assertEquals("0", ((BaseEntity) await(r)).getCode());
        // The first constructor argument is what getIcon_id returns: with (7, 8) it returns 7, not
        // 8.
        assertEquals(7, new PayMethodNode(7, 8).getIcon_id());
    }

    /**
     * A keyword search finds a single course, and a comment containing an emoji comes back
     * unchanged after the round trip through EmojiUtil.
     */
    @Test
    public void courses_searchAndComment() throws Exception {
        logIn("admin", md5("admin123"));
        AtomicReference<Object> r = new AtomicReference<>();
        NameValueUtils p = new NameValueUtils();
        // Page 1 of 25 with keyword "shelf"; the StubServer has exactly one course matching it, so
        // the list size is 1.
        p.put("page", 1);
        p.put("page_size", 25);
        p.put("keyword", "shelf");
        UniversityManager.getInstance().requestCourseList(p, into(r));
        CourseResponse list = (CourseResponse) await(r);
        assertEquals(1, list.data.list.size());
        String id = list.data.list.get(0).id;
        String text = "Nice \uD83D\uDE00";
        // The text is encoded by stringToUnicode before sending and decoded by unicodeToString
        // when read back. The assertion below holds only if the two are exact inverses for this
        // string.
        UniversityManager.getInstance().requestCreateComment(EmojiUtil.stringToUnicode(text), id, into(r));
        assertNotNull(((CreateCommentEntity) await(r)).data.id);
        UniversityManager.getInstance().requestCommentList(id, 1, 10, into(r));
        CommentsListEntity comments = (CommentsListEntity) await(r);
        // The new comment is expected at index 0 of page 1, ahead of any comments the course
        // already had.
        assertEquals(text, EmojiUtil.unicodeToString(comments.data.list.get(0).text));
        // At least one, not exactly one, since the course may already hold other comments.
        assertTrue(comments.data.total >= 1);
    }

    /**
     * Opens the cloud-storage screen for one camera and waits until its package list shows all
     * four packages, so a caller can click any position from 0 to 3 right away.
     */
    private CloudStorageActivity cloudStorage(String device) throws Exception {
        // The intent is built from the action name alone, with device_id and device_name extras;
        // the name becomes "Camera " followed by the id, e.g. "Camera 13".
        Intent in = new Intent("com.dramerio.model.cloudstorage.activity.CloudStorageActivity").putExtra("device_id", device).putExtra("device_name", "Camera " + device); // as DeviceSettingsActivity opens it
        CloudStorageActivity a = Robolectric.buildActivity(CloudStorageActivity.class, in).setup().get();
        ListView packages = a.findViewById(com.dramerio.model.cloudstorage.R.id.lv_commodity);
        // The list fills only after the package request answers, hence the wait for the count of
        // 4.
        com.dramerio.test.Await.until(() -> packages.getAdapter().getCount() == 4);
        return a;
    }

    /** A package is bought for camera 13; the pay page answers unpaid, so no purchase is complete until the test pays; then the order's detail lists the camera. An unknown camera is refused. */
    @Test
    public void cloudStorage_screenBuysForItsDevice() throws Exception {
        logIn("admin", md5("admin123"));
        // STATUS_NORMAL is set first; without it the screens may not treat the app as started
        // normally.
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL); // as the launch path leaves it
        CloudStorageActivity a = cloudStorage("13");
        ((ListView) a.findViewById(com.dramerio.model.cloudstorage.R.id.lv_commodity)).performItemClick(null, 2, 2);
        // Position 2 is the third of the four packages; Buy then starts the pay page for it.
        a.findViewById(com.dramerio.model.cloudstorage.R.id.btn_buy).performClick();
        // peekNextStartedActivity does not consume the intent, so the wait can poll it;
        // getNextStartedActivity below then takes it off the queue.
        com.dramerio.test.Await.until(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        // Taking the intent here lets the null check after the cancelled result prove that nothing
        // new was started.
        Intent pay = Shadows.shadowOf(a).getNextStartedActivity();
        // The order number comes from the screen's own preferences (mode 0 is private). It must
        // match the one in the pay URL and in the StubServer's order row.
        String orderNo = a.getSharedPreferences("dramerio_cloudstorage_Preferences", 0).getString("sp_order_no", "");
        assertTrue(pay.getStringExtra(com.dramerio.model.thridpart.activity.common.AppWebActivity.URL).contains("buy/payment?order_no=" + orderNo));
        // The third package's order is stored with sold price "60", so the screen sent the chosen
        // package's price.
        assertEquals("60", Db.s(StubServer.db().get("cs_orders", "order_no", orderNo), "sold_price"));

        // Resetting the toasts first makes sure the toast checked next comes from the cancelled
        // result, not from an earlier step.
        org.robolectric.shadows.ShadowToast.reset();
        // RESULT_CANCELED comes back from the pay page while the order is still unpaid; the screen
        // must check the order and show error11.
        Shadows.shadowOf(a).receiveResult(pay, android.app.Activity.RESULT_CANCELED, null); // back from the pay page, unpaid
        com.dramerio.test.Await.until(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals(a.getString(com.dramerio.model.cloudstorage.R.string.cloudstorage_error11), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Nothing is started after the unpaid answer: no detail page opens.
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());

        // Paid now, so the next result from the same pay intent finds the order complete.
        ServicesApi.pay(orderNo); // the test's own payment call
        // The same pay intent is answered again, this time with RESULT_OK, and the screen then
        // opens the order's detail.
        Shadows.shadowOf(a).receiveResult(pay, android.app.Activity.RESULT_OK, null);
        com.dramerio.test.Await.until(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        // The detail screen is built from the intent the cloud-storage screen started, so it
        // receives that screen's extras.
        com.dramerio.model.cloudstorage.activity.BuyDetailActivity done = Robolectric.buildActivity(com.dramerio.model.cloudstorage.activity.BuyDetailActivity.class, Shadows.shadowOf(a).getNextStartedActivity()).setup().get();
        ListView devices = done.findViewById(com.dramerio.model.cloudstorage.R.id.detail_list);
        // One row, the one camera the order was for.
        com.dramerio.test.Await.until(() -> devices.getAdapter().getCount() == 1);
        // Asks the adapter for a fresh row view (null convertView), so its fields can be read
        // without the list being laid out.
        android.view.View row = devices.getAdapter().getView(0, null, devices);
        assertEquals("Camera 13", ((android.widget.TextView) row.findViewById(com.dramerio.model.cloudstorage.R.id.device_name_content)).getText().toString());
        // LocalDate.toString gives yyyy-MM-dd, so the row's duration must begin on today's date:
        // the period starts on the day of payment.
        assertTrue(((android.widget.TextView) row.findViewById(com.dramerio.model.cloudstorage.R.id.history_duration_content)).getText().toString().startsWith(java.time.LocalDate.now().toString()));

        CloudStorageActivity unknown = cloudStorage("999");
        // Buy is pressed without a package being chosen, for camera 999, which the StubServer does
        // not know; the screen answers with error1.
        unknown.findViewById(com.dramerio.model.cloudstorage.R.id.btn_buy).performClick();
        // Await.until repeats the toast check until error1 is the latest toast text, so a toast
        // from the earlier part of this test cannot satisfy it.
        com.dramerio.test.Await.until(() -> unknown.getString(com.dramerio.model.cloudstorage.R.string.cloudstorage_error1).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** A recorded course is opened, its video signed for playing, a view counted and the course collected; a missing course is refused. */
    @Test
    public void course_watchAndCollect() throws Exception {
        // Course 2 is read, its video signed, a view counted and the course collected, then read
        // again. Course 99 does not exist.
        logIn("admin", md5("admin123"));
        AtomicReference<Object> r = new AtomicReference<>();
        NameValueUtils id = new NameValueUtils();
        id.put("id", "2");
        UniversityManager.getInstance().requestCourseDetail(id, into(r));
        com.dramerio.model.thridpart.http.manager.university.entity.CourseDetailResponse.CustCourse c = ((com.dramerio.model.thridpart.http.manager.university.entity.CourseDetailResponse) await(r)).data;
        // 0 before collecting; after the collect call the same field reads 2.
        assertEquals(0, c.is_colleted);
        NameValueUtils video = new NameValueUtils();
        // The first video's URL is sent for signing; the signed URL must carry a sign= parameter.
        video.put("video_url", c.video_info.get(0).url);
        UniversityManager.getInstance().requestSignedUrl(video, into(r));
        assertTrue(((com.dramerio.model.thridpart.http.manager.university.entity.SignedUrlResponse) await(r)).data.video_url.contains("sign="));
        NameValueUtils view = new NameValueUtils();
        view.put("course_id", "2");
        // is_live 0 counts a view of a recorded course; view_count must go up by exactly one.
        view.put("is_live", 0);
        UniversityManager.getInstance().requestView(view, into(r));
        // The answer is not checked; await still makes sure one arrived and clears r, so the
        // collect answer below is not mistaken for it.
        await(r);
        // The collect request sends "1", yet the detail read afterwards reports 2: the value sent
        // and the value read back differ.
        UniversityManager.getInstance().requestUpdateCollegeCollect("2", "1", into(r));
        await(r);
        UniversityManager.getInstance().requestCollegeCollectList(1, 10, into(r));
        // Course 2 is first in the collected list.
        assertEquals("2", ((com.dramerio.model.thridpart.http.manager.university.entity.CourseCollectEntity) await(r)).data.list.get(0).id);
        UniversityManager.getInstance().requestCourseDetail(id, into(r));
        com.dramerio.model.thridpart.http.manager.university.entity.CourseDetailResponse.CustCourse again = ((com.dramerio.model.thridpart.http.manager.university.entity.CourseDetailResponse) await(r)).data;
        assertEquals(2, again.is_colleted); // 2: collected
        // Worked: if view_count was 5, it must now be 6, one more for the single requestView
        // above.
        assertEquals(c.view_count + 1, again.view_count);
        // A missing course answers through the failure path, so r holds a VolleyEntity.
        UniversityManager.getInstance().requestCollegeDetails("99", into(r));
        assertTrue(await(r) instanceof VolleyEntity);
    }

    /** A live course is made, bound to this phone's camera, hosted (live, attendance) and ended; it is in my courses until deleted. */
    @Test
    public void liveCourse_createHostAndDelete() throws Exception {
        // A live course is made, and its status moves through 3 (refused without a camera), 1, 3
        // and 4 with this phone's camera. Its attendance is read, and it is then deleted from my
        // courses.
        logIn("admin", md5("admin123"));
        AtomicReference<Object> r = new AtomicReference<>();
        NameValueUtils add = new NameValueUtils();
        add.put("title", "Opening checklist");
        add.put("teacher_name", "Wang Admin");
        // type 2 makes the course a live one; is_public 1 makes it public.
        add.put("type", 2);
        add.put("is_public", 1);
        add.put("intro", "");
        UniversityManager.getInstance().requestCourseAdd(add, into(r));
        String id = ((com.dramerio.model.thridpart.http.manager.university.entity.CourseAddResponse) await(r)).getData().id;
        // Status 3 with an empty sn and device id is refused, since no camera is bound to the
        // course yet.
        UniversityManager.getInstance().requestUpdateCourseStatus(id, "3", "", "", into(r));
        assertTrue(await(r) instanceof VolleyEntity); // no camera yet
        // Gets this phone's camera number and device id, which the status changes below send
        // along.
        com.dramerio.model.phonelive.http.entity.PhoneSNEntity.Data sn = phoneSn(r);
        // The order matters: status 1 with the camera, then 3 while hosting, then 4, the status
        // that my courses reports afterwards. These answers are awaited but not checked.
        UniversityManager.getInstance().requestUpdateCourseStatus(id, "1", sn.sn, sn.device_auto_id, into(r));
        await(r);
        UniversityManager.getInstance().requestUpdateCourseStatus(id, "3", sn.sn, sn.device_auto_id, into(r));
        await(r);
        UniversityManager.getInstance().requestGetAttendence(id, into(r));
        // total is a String in this entity, so it is compared with "2", not 2.
        assertEquals("2", ((com.dramerio.model.thridpart.http.manager.university.entity.CourseLiveAttendenceEntity) await(r)).data.total);
        UniversityManager.getInstance().requestUpdateCourseStatus(id, "4", sn.sn, sn.device_auto_id, into(r));
        await(r);
        UniversityManager.getInstance().requestMyCourse("1", 10, into(r));
        com.dramerio.model.thridpart.http.manager.university.entity.CourseEntity.CourseItem mine = ((com.dramerio.model.thridpart.http.manager.university.entity.CourseEntity) await(r)).data.list.get(0);
        assertEquals(id, mine.id);
        // The course keeps status "4" and is still listed in my courses until it is deleted.
        assertEquals("4", mine.state);
        UniversityManager.getInstance().requestDeleteCourse(id, into(r));
        await(r);
        UniversityManager.getInstance().requestMyCourse("1", 10, into(r));
        // noneMatch over the whole first page: the deleted id is gone, even if other courses
        // remain.
        assertTrue(((com.dramerio.model.thridpart.http.manager.university.entity.CourseEntity) await(r)).data.list.stream().noneMatch(x -> id.equals(x.id)));
    }

    /**
     * Asks the server for this phone's camera number. A failure puts a VolleyEntity into r, so the
     * cast below throws rather than returning null data.
     */
    private com.dramerio.model.phonelive.http.entity.PhoneSNEntity.Data phoneSn(AtomicReference<Object> r) throws Exception {
        com.dramerio.model.phonelive.model.CPhoneLiveManager.getInstance().requestPhoneCreateSN(new com.dramerio.model.phonelive.model.interf.IPhoneLiveCreateSNCallback<com.dramerio.model.phonelive.http.entity.PhoneSNEntity>() {
            public void onPhoneLiveCreateSNHTTPSuccess(com.dramerio.model.phonelive.http.entity.PhoneSNEntity d) { r.set(d); }
            public void onPhoneLiveCreateSNHTTPFailed(VolleyEntity e) { r.set(e); }
        });
        return ((com.dramerio.model.phonelive.http.entity.PhoneSNEntity) await(r)).data;
    }

    /** From its Discover tile this phone gets its camera number, is named, bound to store 2 on the store screen and streams; it then lists among the company's phone cameras. */
    @Test
    public void phoneLive_createSnAndBindStore() throws Exception {
        // The phone-live flow from the Discover tile through the create and bind screens; this
        // phone ends up bound to store 2 and streaming.
        logIn("admin", md5("admin123"));
        // Loads the store list and store settings as after login, before the bind screen lists
        // stores.
        loadStores();
        AtomicReference<Object> r = new AtomicReference<>();
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        // A bare Activity hosts the Discover tile's view, so the intent the tile starts can be
        // read from this activity's shadow.
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Calls the tile's click handler directly with a null view and true.
        new com.dramerio.model.phonelive.view.PhoneLiveFindView(home).onModuleClick(null, true);
        Intent create = null;
        // getNextStartedActivity consumes, so the loop stops on the first intent found. At 1000
        // rounds of 10 ms it waits about ten seconds at most.
        for (int i = 0; i < 1000 && create == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            create = Shadows.shadowOf(home).getNextStartedActivity();
        }
        // The create screen is started with flag 17; -1 is the default returned when the extra is
        // absent.
        assertEquals(17, create.getIntExtra("phonelive_flag", -1));
        // Camera and microphone permissions are granted before the create screen is built, so it
        // does not stop to ask for them.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        com.dramerio.model.phonelive.activity.PhoneLiveCreateActivity c = Robolectric.buildActivity(com.dramerio.model.phonelive.activity.PhoneLiveCreateActivity.class, create).setup().get();
        android.widget.EditText name = c.findViewById(com.dramerio.model.phonelive.R.id.tv_user_center_name);
        // The name field only becomes clickable once the camera number is known and the phone is
        // not yet bound, so the loop waits for that state.
        for (int i = 0; i < 1000 && !name.isClickable(); i++) { // SN known, not bound yet
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        name.setText("Counter phone");
        // The title bar's right button, called directly, starts the bind screen with the name just
        // typed.
        c.onTitleBarClickRight(null);
        Intent bind = Shadows.shadowOf(c).getNextStartedActivity();
        com.dramerio.model.phonelive.activity.PhoneLiveBindStoreActivity b = Robolectric.buildActivity(com.dramerio.model.phonelive.activity.PhoneLiveBindStoreActivity.class, bind).setup().get();
        ListView stores = b.findViewById(com.dramerio.model.phonelive.R.id.create_list);
        // The bind screen's store list fills once its request answers; the loop waits for the
        // first row.
        for (int i = 0; i < 1000 && stores.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Every row whose store id is "2" gets a fresh view from the adapter, and that view is
        // clicked. This picks store 2 without the list being laid out.
        for (int i = 0; i < stores.getAdapter().getCount(); i++) {
            if ("2".equals(((com.dramerio.model.thridpart.module.bean.IStoreList) stores.getAdapter().getItem(i)).getStoreId())) stores.getAdapter().getView(i, null, stores).performClick();
        }
        // Confirm binds the phone to the chosen store and then starts the live page, which the
        // loop below waits for.
        b.findViewById(com.dramerio.model.phonelive.R.id.createConfirm).performClick();
        Intent live = null;
        for (int i = 0; i < 1000 && live == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            live = Shadows.shadowOf(b).getNextStartedActivity();
        }
        assertEquals(com.dramerio.model.phonelive.activity.PhoneLiveActivity.class.getName(), live.getComponent().getClassName());
        // The StubServer row is found by the device_sn extra the create screen passed to the bind
        // screen. Its store_id proves the binding reached the server.
        JsonObject dev = StubServer.db().get("devices", "device_id", bind.getStringExtra("device_sn"));
        assertEquals("2", Db.s(dev, "store_id"));
        com.dramerio.model.phonelive.model.CPhoneLiveManager.getInstance().requestPhoneList(new com.dramerio.model.phonelive.model.interf.IPhoneLiveListCallback<com.dramerio.model.phonelive.http.entity.PhoneListEntity>() {
            public void onPhoneLiveListHTTPSuccess(com.dramerio.model.phonelive.http.entity.PhoneListEntity d) { r.set(d); }
            public void onPhoneLiveListHTTPFailed(VolleyEntity e) { r.set(e); }
        });
        // The company's phone list contains this phone's device_auto_id.
        assertTrue(((com.dramerio.model.phonelive.http.entity.PhoneListEntity) await(r)).data.contains(Db.s(dev, "device_auto_id")));
    }

    /** This phone, bound to store 2 and opened from its Discover tile, shows its name; left and come back to as the phone goes offline, its page stops loading when the phone's channel cannot be fetched. */
    @Test
    public void phoneLive_boundPhoneComeBackToOffline() throws Exception {
        // This phone is bound to store 2 first through the store manager. The phone page is opened
        // from the tile, left, and resumed with nothing answering, and must then stop showing its
        // loading state.
        logIn("admin", md5("admin123"));
        loadStores();
        AtomicReference<Object> r = new AtomicReference<>();
        com.dramerio.model.phonelive.http.entity.PhoneSNEntity.Data sn = phoneSn(r);
        // Binds the camera into store 2 under the name the page must later show. The failure
        // callback also fills r, so the await passes either way.
        com.dramerio.model.store.model.CStoreManager.getInstance().requestDeviceAdd("2", sn.sn, "Counter phone", "512", new com.dramerio.model.store.model.interf.IStoreDefaultCallback<Void>() {
            public void onStoreDefaultSuccess(Void v) { r.set("bound"); }
            public void onStoreDefaultFailed(VolleyEntity e) { r.set(e); } // refused if Phone live bound it already
        }); // into store 2, as its bind screen binds it
        await(r);
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The tile starts the create page; Await.until peeks at the intent without consuming it,
        // so the build below can take it.
        new com.dramerio.model.phonelive.view.PhoneLiveFindView(home).onModuleClick(null, true);
        com.dramerio.test.Await.until(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        // The controller is kept, not just the activity, so the page can be paused, stopped,
        // restarted and resumed below.
        org.robolectric.android.controller.ActivityController<com.dramerio.model.phonelive.activity.PhoneLiveCreateActivity> c = Robolectric.buildActivity(com.dramerio.model.phonelive.activity.PhoneLiveCreateActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup();
        android.widget.EditText name = c.get().findViewById(com.dramerio.model.phonelive.R.id.tv_user_center_name);
        // Waits until the page has loaded the bound phone: the name shows and the loading state is
        // gone.
        com.dramerio.test.Await.until(() -> "Counter phone".contentEquals(name.getText()) && !c.get().isLoadingShow());
        // the user leaves the page and comes back to it: it asks again whether the phone is bound, and then the phone goes offline
        c.pause().stop().restart();
        // The current address is saved so the finally block can put it back; every later test
        // depends on it.
        String server = System.getProperty(StubServer.KEY_SERVER);
        // Port 1 on the loopback address, where nothing answers, so the next requests fail to
        // connect. It is switched after restart and before resume, so the bind check that resume
        // sends fails.
        System.setProperty(StubServer.KEY_SERVER, "http://127.0.0.1:1");
        try {
            // Resuming makes the page ask again whether the phone is bound; with the address
            // unreachable, that request fails.
            c.resume();
            com.dramerio.test.Await.until(() -> !c.get().isLoadingShow());
        } finally {
            // Restored even if the wait throws, so a failure here does not leave later tests
            // without a server.
            System.setProperty(StubServer.KEY_SERVER, server);
        }
        c.pause().stop().destroy();
        // The camera's device_auto_id is looked up by its camera number. Its device and channel
        // rows are then deleted by that id, so later tests start without this binding.
        String camera = Db.s(StubServer.db().get("devices", "device_id", sn.sn), "device_auto_id"); // put back as it was for the other tests
        StubServer.db().delete("devices", "device_auto_id", camera);
        StubServer.db().delete("channels", "device_auto_id", camera);
    }

    /** Answers of the store-live manager. */
    private static class Live implements com.dramerio.model.storelive.model.interf.IStoreLiveListCallback<com.dramerio.model.storelive.http.entity.StoreLiveListEntity>,
            com.dramerio.model.storelive.model.interf.IStoreLiveAddCallback<Void>, com.dramerio.model.storelive.model.interf.IStoreLiveDelCallback<Void>,
            com.dramerio.model.storelive.model.interf.IStoreLiveStatusCallback<Void>, com.dramerio.model.storelive.model.interf.IStoreLiveShareCallback<Void> {
        /**
         * Shared by all ten callbacks: successes put "ok", failures put the VolleyEntity, and
         * plan's list answer puts the entity. Only one request may be pending at a time.
         */
        final AtomicReference<Object> r = new AtomicReference<>();
        public void onStoreLiveListHTTPSuccess(com.dramerio.model.storelive.http.entity.StoreLiveListEntity e) { r.set(e); }
        public void onStoreLiveListHTTPFailed(VolleyEntity e) { r.set(e); }
        public void onStoreLiveAddHTTPSuccess(Void v) { r.set("ok"); }
        public void onStoreLiveAddHTTPFailed(VolleyEntity e) { r.set(e); }
        public void onStoreLiveDelHTTPSuccess(Void v) { r.set("ok"); }
        public void onStoreLiveDelHTTPFailed(VolleyEntity e) { r.set(e); }
        public void onStoreLiveStatusHTTPSuccess(Void v) { r.set("ok"); }
        public void onStoreLiveStatusHTTPFailed(VolleyEntity e) { r.set(e); }
        public void onStoreLiveShareHTTPSuccess(Void v) { r.set("ok"); }
        public void onStoreLiveShareHTTPFailed(VolleyEntity e) { r.set(e); }
        /**
         * Lists all store-live plans and returns the first plan of the given store, or null when
         * that store has none. It reads r with await, so r must be empty when it is called.
         */
        com.dramerio.model.storelive.http.entity.StoreLiveListEntity.StoreLive plan(String store) throws Exception {
            com.dramerio.model.storelive.model.CStoreLiveManager.getInstance().requestStoreLiveList(this);
            // store.equals(...) rather than the reverse, so a plan with a null store_id is simply
            // skipped.
            for (com.dramerio.model.storelive.http.entity.StoreLiveListEntity.StoreLive p : ((com.dramerio.model.storelive.http.entity.StoreLiveListEntity) await(r)).data) if (store.equals(p.store_id)) return p;
            return null;
        }
    }

    /** A live broadcast of store 2's camera is planned, started, shared and deleted; a camera of another store is refused. */
    @Test
    public void storeLive_planStartShareDelete() throws Exception {
        // Plans for store 2: camera 11 is refused, camera 12 is accepted; the plan is then
        // started, shared and deleted, and each step is read back through plan.
        logIn("admin", md5("admin123"));
        Live l = new Live();
        com.dramerio.model.storelive.model.CStoreLiveManager m = com.dramerio.model.storelive.model.CStoreLiveManager.getInstance();
        // Camera 11 is not in store 2, so the add fails and r receives a VolleyEntity.
        m.requestStoreLiveAdd("2", "Xujiahui Store", "11", "1", "Door", l);
        assertTrue(await(l.r) instanceof VolleyEntity);
        m.requestStoreLiveAdd("2", "Xujiahui Store", "12", "1", "Cashier", l);
        assertEquals("ok", await(l.r));
        // The plan just added is found by its store; status 0 means planned, not started.
        com.dramerio.model.storelive.http.entity.StoreLiveListEntity.StoreLive p = l.plan("2");
        assertEquals(0, p.status);
        // Status "1" starts it; plan reads the list again and finds status 1.
        m.requestStoreLiveStatus(p.id, "1", l);
        assertEquals("ok", await(l.r));
        assertEquals(1, l.plan("2").status);
        m.requestStoreLiveShare(p.id, l);
        assertEquals("ok", await(l.r));
        // The same plan id is deleted, after which plan finds no plan for store 2.
        m.requestStoreLiveDel(p.id, l);
        assertEquals("ok", await(l.r));
        assertNull(l.plan("2"));
    }

    /** What WechatVipManager posts on the EventBus, as the VIP screens subscribe: the bus delivers an event to its own class only. */
    public static class Vip {
        /**
         * Filled by whichever handler below the bus calls. next reads it through await, so one
         * pending request at a time.
         */
        final AtomicReference<Object> r = new AtomicReference<>();
        /**
         * One handler per entity type the manager posts, since the bus delivers an event only to a
         * method taking that exact class.
         */
        public void onEventMainThread(com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipNumEntity o) { r.set(o); }
        public void onEventMainThread(com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipTagEntity o) { r.set(o); }
        public void onEventMainThread(com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipListEntityV2 o) { r.set(o); }
        public void onEventMainThread(com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipPromotionListEntity o) { r.set(o); }
        public void onEventMainThread(com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipStoresEntity o) { r.set(o); }
        public void onEventMainThread(com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipCheckEntity o) { r.set(o); }
        /**
         * BaseEntity and VolleyEntity catch plain answers and failures, so requests whose answer
         * is not checked still end await.
         */
        public void onEventMainThread(BaseEntity o) { r.set(o); }
        public void onEventMainThread(VolleyEntity o) { r.set(o); }
        /**
         * Sends the request, then waits for its event. await idles the main looper, which is where
         * main-thread deliveries run.
         */
        Object next(Runnable call) throws Exception { call.run(); return await(r); }
    }

    /** The members of two stores are counted; a member tag is made and given to a member, who is then found by it; a promotion is made and listed; a store's QR code and a member's scan check. */
    @Test
    public void wechatVip_tagsPromotionsAndStoreCode() throws Exception {
        // Member counts, a new tag given to member w1, a promotion for store 2, store 1's QR code,
        // and member scans by self_token, all through the manager's bus events.
        logIn("admin", md5("admin123"));
        com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.WechatVipManager m = com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.WechatVipManager.getInstance();
        Vip bus = new Vip();
        // Registered before the first request so no event is missed; it is unregistered near the
        // end.
        com.dramerio.model.thridpart.eventbus.EventBus.getDefault().register(bus);
        NameValueUtils stores = new NameValueUtils();
        // Several stores as a comma-separated list; stores 1 and 2 count one member.
        stores.put("store_group_id", "1,2");
        assertEquals("1", ((com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipNumEntity) bus.next(() -> m.requestWechatVipNum(stores))).data.total_user_num);
        NameValueUtils tag = new NameValueUtils();
        tag.put("tag_name", "Weekend buyers");
        // The new tag's id is read from the answer and sent in the two requests below.
        String tagId = ((com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipTagEntity) bus.next(() -> m.requestWechatVipTagAdd(tag))).data.tag_id;
        NameValueUtils give = new NameValueUtils();
        give.put("user_id_str", "w1");
        give.put("tag_id_str", tagId);
        // Adds tag tagId to member w1; the answer is awaited but not checked.
        bus.next(() -> m.requestWechatVipTagUserEdit(give, com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.WechatVipManager.InterfaceType.Add));
        NameValueUtils byTag = new NameValueUtils();
        byTag.put("tag_id", tagId);
        com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipListEntityV2 found = (com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipListEntityV2) bus.next(() -> m.requestWechatVipListByTag(byTag));
        assertEquals("w1", found.data.user_list.get(0).wx_user_id);
        // The member's tag names also include a tag it had before, "Frequent", so the list returns
        // all its tags, not just the one searched for.
        assertTrue(found.data.user_list.get(0).fit_tag_name.contains("Frequent"));
        NameValueUtils promo = new NameValueUtils();
        promo.put("activity_name", "Weekend tea");
        promo.put("fit_store_group_id", "2");
        promo.put("start_datetime", "2026-07-01");
        promo.put("end_datetime", "2026-07-03");
        // Adds a promotion for store 2 from July 1 to 3; the answer is not checked.
        bus.next(() -> m.requestWechatVipPromotionEdit(promo));
        NameValueUtils list = new NameValueUtils();
        list.put("store_group_id", "2");
        // Count "2": the new promotion plus one store 2 already had.
        assertEquals("2", ((com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipPromotionListEntity) bus.next(() -> m.requestWechatVipPromotionList(list))).data.count);
        NameValueUtils store = new NameValueUtils();
        store.put("store_group_id", "1");
        // The QR-code answer echoes the store id it was asked for, "1", with one code in data.
        com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipStoresEntity code = (com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipStoresEntity) bus.next(() -> m.requestWechatVipStoresQRCode(store));
        assertEquals("1", code.storeId);
        assertEquals(1, code.data.size());
        // self_token is added to the same parameters, so the scan is checked against store 1.
        store.put("self_token", "QR-W1");
        assertEquals("w1", ((com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipCheckEntity) bus.next(() -> m.requestWechatVipCheck(store))).data.get(0).wx_user_id);
        store.put("self_token", "QR-W2"); // a member of store 3 only
        Object scan = bus.next(() -> m.requestWechatVipCheck(store));
        // Unregistered before the last assertion, so even if that check fails the bus no longer
        // holds this subscriber.
        com.dramerio.model.thridpart.eventbus.EventBus.getDefault().unregister(bus);
        // A scan by a member of another store answers with an empty list, not a failure: the cast
        // to the check entity succeeds.
        assertTrue(((com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipCheckEntity) scan).data.isEmpty());
    }

    /** A member-club screen of stores 1 and 3, opened by the admin. */
    private <A extends android.app.Activity> org.robolectric.android.controller.ActivityController<A> vipScreen(Class<A> type) throws Exception {
        // Logs admin in and sets the normal app status before building, so each VIP screen test
        // starts from the same state.
        logIn("admin", md5("admin123"));
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        // store_ids carries stores 1 and 3 as a string ArrayList extra.
        return Robolectric.buildActivity(type, new Intent(context, type).putStringArrayListExtra("store_ids", new java.util.ArrayList<>(java.util.Arrays.asList("1", "3")))).setup();
    }

    /** Members are chosen twice for a new tag; the tag goes to the second choice alone. */
    @Test
    public void wechatVip_newTagGoesToTheMembersLastChosen() throws Exception {
        // Members are picked twice on the new-tag screen; only the second pick gets the tag.
        org.robolectric.android.controller.ActivityController<com.dramerio.model.wechatvip.activity.VIPNewTagActivity> screen = vipScreen(com.dramerio.model.wechatvip.activity.VIPNewTagActivity.class);
        // First pick: Xiao Mei.
        chooseMember(screen, "Xiao Mei");
        chooseMember(screen, "VIP Zhang（Lao Zhang）"); // chosen again: Lao Zhang instead
        ((android.widget.EditText) screen.get().findViewById(com.dramerio.model.wechatvip.R.id.vipnewtag_edit_tagname)).setText("Regulars");
        // The title bar's right button saves the tag; the StubServer then shows which members
        // carry it.
        screen.get().findViewById(com.dramerio.model.wechatvip.R.id.tv_viewstub_titlebar_right1).performClick();
        // Polls the database until w2 carries Regulars; w1, the first pick, must not.
        com.dramerio.test.Await.until(() -> hasTag("w2", "Regulars"));
        assertTrue(!hasTag("w1", "Regulars"));
        // Destroyed so the screen leaves nothing registered for the next test.
        screen.pause().stop().destroy();
    }

    /** From the new tag screen: Add members, tick the member shown by that name, Save. */
    private static void chooseMember(org.robolectric.android.controller.ActivityController<? extends android.app.Activity> tag, String name) {
        // Add starts the member picker; its intent is taken so the pick result can be answered to
        // it.
        tag.get().findViewById(com.dramerio.model.wechatvip.R.id.vipnewtag_layout_add).performClick();
        Intent asked = Shadows.shadowOf(tag.get()).getNextStartedActivity();
        // Paused, as Android pauses a screen when another opens over it; it is resumed after the
        // result arrives.
        tag.pause();
        org.robolectric.android.controller.ActivityController<com.dramerio.model.wechatvip.activity.VIPAddToTagActivity> pick = Robolectric.buildActivity(com.dramerio.model.wechatvip.activity.VIPAddToTagActivity.class, asked).setup();
        // Retried until a row with that name is shown and tapped, since the picker's list fills
        // only after its request answers.
        com.dramerio.test.Await.until(() -> com.dramerio.test.Await.tap(pick.get(), name));
        pick.get().findViewById(com.dramerio.model.wechatvip.R.id.tv_viewstub_titlebar_right1).performClick();
        pick.pause().stop().destroy();
        // The result is delivered before resume, the order Android uses. The picker's result
        // intent is still held by its shadow after destroy.
        Shadows.shadowOf(tag.get()).receiveResult(asked, android.app.Activity.RESULT_OK, Shadows.shadowOf(pick.get()).getResultIntent());
        tag.resume();
    }

    /**
     * True when a tag with that name exists and the member's fit_tag_id array holds its id.
     */
    private static boolean hasTag(String member, String tagName) {
        JsonObject tag = StubServer.db().get("wx_tags", "tag_name", tagName);
        // The id is matched inside quotes, so tag "1" matches ["1"] but not ["12"]. This holds
        // only while ids are stored as JSON strings; an id stored as a number would never match.
        return tag != null && StubServer.db().get("wx_users", "wx_user_id", member).getAsJsonArray("fit_tag_id").toString().contains("\"" + Db.s(tag, "tag_id") + "\"");
    }

    /** The training screen, opened by the admin. */
    private com.dramerio.model.university.activity.UniversityMainActivity trainingScreen() throws Exception {
        // Logs admin in and sets the normal status before building the training screen with setup.
        logIn("admin", md5("admin123"));
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        return Robolectric.buildActivity(com.dramerio.model.university.activity.UniversityMainActivity.class).setup().get();
    }

    /** The home key pressed on a live course's page (a player page that sets no home listener) leaves the page open, no crash. */
    @Test
    public void courses_homeKeyOnLiveCoursePage() throws Exception {
        // A live course's page must survive the broadcast Android sends when the home key is
        // pressed.
        com.dramerio.model.university.activity.UniversityMainActivity a = trainingScreen();
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(com.dramerio.model.university.R.id.rv_list);
        // Waits for the live course's row to appear in the list before touching it.
        com.dramerio.test.Await.until(() -> com.dramerio.test.Await.shown(list, "Weekly store meeting (live)") != null);
        com.dramerio.test.Screen.touch(a, com.dramerio.test.Await.shown(list, "Weekly store meeting (live)"));
        android.app.Activity live = com.dramerio.test.Screen.open(com.dramerio.model.university.activity.LiveCourseActivity.class);
        com.dramerio.test.Await.until(() -> com.dramerio.test.Await.shown(live, "Weekly store meeting (live)") != null);
        // reason homekey is the extra Android puts on this broadcast for the home key.
        context.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey")); // as Android says when home is pressed
        // Robolectric delivers the broadcast through the main looper, so receivers run here,
        // before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(!live.isFinishing());
        assertNotNull(com.dramerio.test.Await.shown(live, "Weekly store meeting (live)"));
    }

    /** The teacher starts the live course to come as the phone goes offline: its details came, marking it live fails, and the teacher's page says so. */
    @Test
    public void courses_liveStartedAsThePhoneGoesOffline() throws Exception {
        logIn("admin", md5("admin123"));
        // Sets up the home as admin with user id "100", the course's teacher.
        com.dramerio.test.Screen.home("admin", "100", com.dramerio.test.Await.token(base, "admin", md5("admin123"))); // the course's teacher
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        com.dramerio.model.university.activity.UniversityMainActivity a = Robolectric.buildActivity(com.dramerio.model.university.activity.UniversityMainActivity.class).setup().get();
        // Both must hold before touching: the phone's camera number is set, and the live course is
        // listed.
        com.dramerio.test.Await.until(() -> com.dramerio.model.university.utils.UniversityUtils.getInstance().isSetSn() && com.dramerio.test.Await.shown(a, "Weekly store meeting (live)") != null); // this phone's camera number, and the course
        com.dramerio.test.Screen.touch(a, com.dramerio.test.Await.shown(a, "Weekly store meeting (live)"));
        android.app.Activity course = com.dramerio.test.Screen.open(com.dramerio.model.university.activity.LiveCourseActivity.class);
        // Start live is tapped on the course page, which starts the teacher's page from the
        // application.
        com.dramerio.test.Await.until(() -> com.dramerio.test.Await.tap(course, "Start live"));
        // Android starts the teacher's page, which asks for the course's details; then the phone goes offline
        org.robolectric.android.controller.ActivityController<com.dramerio.model.university.activity.TeacherLivingCourseActivity> teacher = Robolectric.buildActivity(com.dramerio.model.university.activity.TeacherLivingCourseActivity.class, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create().start();
        // create() and start() ran with the real address, so the details request went out first.
        // The address is switched only now, before resume.
        String server = System.getProperty(StubServer.KEY_SERVER);
        System.setProperty(StubServer.KEY_SERVER, "http://127.0.0.1:1");
        try {
            // With nothing answering, marking the course live fails, and the page must show the
            // toast below.
            teacher.postCreate(null).resume().visible();
            com.dramerio.test.Await.until(() -> "Could not connect to the live course.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty(StubServer.KEY_SERVER, server);
        }
        // Destroyed after the address is restored, so nothing left running still points at the
        // dead port.
        teacher.pause().stop().destroy();
    }

    /** The training screen, its My school tab opened, turned (Android makes it anew from its saved state): it opens again, the course tab alone shown. */
    @Test
    public void courses_trainingScreenTurned() throws Exception {
        // Called only to log in and set the status; the screen it returns is unused, and a second
        // one is built below.
        trainingScreen();
        org.robolectric.android.controller.ActivityController<com.dramerio.model.university.activity.UniversityMainActivity> screen = Robolectric.buildActivity(com.dramerio.model.university.activity.UniversityMainActivity.class).setup();
        // indicators_radio3 opens the My school tab before the screen is turned.
        screen.get().findViewById(com.dramerio.model.university.R.id.indicators_radio3).performClick();
        ShadowLooper.idleMainLooper();
        // recreate saves the state and builds the activity again, as a configuration change does.
        screen.recreate();
        ShadowLooper.idleMainLooper();
        java.util.List<String> shown = new java.util.ArrayList<>();
        // Only fragments in the content container that are visible are counted, so hidden ones
        // left in the manager do not count.
        for (androidx.fragment.app.Fragment f : screen.get().getSupportFragmentManager().getFragments()) if (f.getId() == com.dramerio.model.university.R.id.content && f.isVisible()) shown.add(f.getClass().getSimpleName());
        // After the turn, the course tab alone shows, not the My school tab that was open.
        assertEquals(java.util.Arrays.asList("CourseFragment"), shown);
    }

    /** The training screen left before its lists answer, nothing answering at the server's address (the phone offline): the failures come to the closed screen, no crash. */
    @Test
    public void courses_trainingScreenLeftBeforeItsListsFail() throws Exception {
        logIn("admin", md5("admin123"));
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        String server = System.getProperty(StubServer.KEY_SERVER);
        // Set before the screen is built, so its list requests go to the dead port from the start.
        System.setProperty(StubServer.KEY_SERVER, "http://127.0.0.1:1");
        try {
            // Built with create, start and resume only, so no looper idle runs before the pause
            // below.
            org.robolectric.android.controller.ActivityController<com.dramerio.model.university.activity.UniversityMainActivity> screen = Robolectric.buildActivity(com.dramerio.model.university.activity.UniversityMainActivity.class).create().start().resume();
            // The loading state is already shown while the list requests are pending.
            assertTrue(screen.get().isLoadingShow());
            // Destroyed before the main looper runs again, so the failures can only reach the
            // closed screen.
            screen.pause().stop().destroy();  // left before the main looper runs again, so before the lists' answers
            // The loading state clears once both list requests have failed, with no crash.
            com.dramerio.test.Await.until(() -> !screen.get().isLoadingShow());  // both lists failed
        } finally {
            System.setProperty(StubServer.KEY_SERVER, server);
        }
    }

    /** The training screen's course tab shows the banner and the courses the user may see; its "all" list shows them too. */
    @Test
    public void courses_mainScreenListsCourses() throws Exception {
        // The course tab, the "all" list, a recorded course with its favourite box and comments,
        // and the live course's start text. The teacher then starts the live course, and the clerk
        // opens it from Discover, watches and comments.
        com.dramerio.model.university.activity.UniversityMainActivity a = trainingScreen();
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(com.dramerio.model.university.R.id.rv_list);
        // Waits while the adapter is missing or short of 9 rows, about ten seconds at most.
        for (int i = 0; i < 1000 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 9); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // 1 banner + 1 header + 3 courses × 2 (row and spacer) + 1 end spacer = 9.
        assertEquals(1 + 1 + 3 * 2 + 1, list.getAdapter().getItemCount()); // banner, "all" header, 3 courses with spacers, end spacer
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            // onAllClick is called on every CourseFragment found; the header's click starts the
            // "all" list screen.
            if (f instanceof com.dramerio.model.university.fragment.CourseFragment) ((com.dramerio.model.university.fragment.CourseFragment) f).onAllClick(); // the "all" header
        }
        com.dramerio.model.university.activity.UniversityCourseListActivity all = Robolectric.buildActivity(com.dramerio.model.university.activity.UniversityCourseListActivity.class, Shadows.shadowOf(a).getNextStartedActivity()).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = all.findViewById(com.dramerio.model.university.R.id.rv_list);
        // 7 rows expected: 3 courses with spacers plus the end spacer.
        for (int i = 0; i < 1000 && rows.getAdapter().getItemCount() < 7; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3 * 2 + 1, rows.getAdapter().getItemCount()); // 3 courses with spacers, end spacer

        // The course opens from its row; the player shows the part's title, not its address
        android.view.View row = com.dramerio.test.Await.shown(list, "Greeting customers at the door");
        while (row.getId() != com.dramerio.model.university.R.id.root) row = (android.view.View) row.getParent();
        // The title's view is climbed up to the row's root, which holds the click listener.
        row.performClick();
        com.dramerio.model.university.activity.NormalCourseActivity course = Robolectric.buildActivity(com.dramerio.model.university.activity.NormalCourseActivity.class, Shadows.shadowOf(a).getNextStartedActivity()).setup().get();
        android.view.View player = course.findViewById(com.dramerio.model.university.R.id.main_super_player_view);
        // The player shows the part's title, "Part 1", rather than the video's address.
        com.dramerio.test.Await.until(() -> com.dramerio.test.Await.shown(player, "Part 1") != null);
        // The title shown below the player is the course's own.
        assertEquals("Greeting customers at the door", ((android.widget.TextView) course.findViewById(com.dramerio.model.university.R.id.tv_title2)).getText().toString());

        // the favourite box, ticked, stays ticked when the course opens again, and unticked when untapped
        for (int i = 0; i < 2; i++) {
            // The box is looked up again on each pass, since course is replaced by a freshly
            // opened screen.
            android.widget.CheckBox box = course.findViewById(com.dramerio.model.university.R.id.rb_collect);
            // was is the state before the click; the reopened screen must show the opposite.
            boolean was = box.isChecked();
            box.performClick();
            // Worked: first pass, was is false, so the wait ends when course 1's collect row
            // exists (non-empty course_id). Second pass, was is true, so it ends when the row is
            // gone.
            com.dramerio.test.Await.until(() -> Db.s(StubServer.db().get("course_collects", "course_id", "1"), "course_id").isEmpty() == was);
            // Built from the same intent, as opening the course again would be.
            com.dramerio.model.university.activity.NormalCourseActivity reopened = Robolectric.buildActivity(com.dramerio.model.university.activity.NormalCourseActivity.class, course.getIntent()).setup().get();
            com.dramerio.test.Await.until(() -> "Greeting customers at the door".contentEquals(((android.widget.TextView) reopened.findViewById(com.dramerio.model.university.R.id.tv_title2)).getText()));
            assertEquals(!was, ((android.widget.CheckBox) reopened.findViewById(com.dramerio.model.university.R.id.rb_collect)).isChecked());
            // The next pass, and the comment steps, act on the reopened screen.
            course = reopened;
        }
        // on the phone's screen: the video, and Comments opens the comments with their field and Send; a comment sent is listed
        com.dramerio.model.university.activity.NormalCourseActivity c = course;
        // Both the player and the Comments label are inside the visible screen area, not just in
        // the layout.
        assertTrue(com.dramerio.test.Screen.onScreen(c, c.findViewById(com.dramerio.model.university.R.id.main_super_player_view)) && com.dramerio.test.Screen.onScreen(c, "Comments"));
        // Tapping Comments opens the comments, with their input field and Send button on screen.
        assertTrue(com.dramerio.test.Await.tap(c, "Comments"));
        assertTrue(com.dramerio.test.Screen.onScreen(c, c.findViewById(com.dramerio.model.university.R.id.live_comment_input_et)) && com.dramerio.test.Screen.onScreen(c, "Send"));
        ((android.widget.EditText) c.findViewById(com.dramerio.model.university.R.id.live_comment_input_et)).setText("Smile and greet first");
        // Send posts the comment; the wait below needs it to be listed on the page.
        assertTrue(com.dramerio.test.Await.tap(c, "Send"));
        com.dramerio.test.Await.until(() -> com.dramerio.test.Await.shown(c, "Smile and greet first") != null);

        // the live course to come, opened from its row in the "all" list, says when it starts
        assertTrue(com.dramerio.test.Await.tap(rows, "Weekly store meeting (live)"));
        // Built from the intent the "all" list started when its live-course row was tapped.
        android.app.Activity l = Robolectric.buildActivity(com.dramerio.model.university.activity.LiveCourseActivity.class, Shadows.shadowOf(all).getNextStartedActivity()).setup().get();
        // Month and day, two digits each and separated by a slash, followed by 09:00, for ten days
        // from today.
        String when = java.time.LocalDate.now().plusDays(10).format(java.time.format.DateTimeFormatter.ofPattern("MM/dd")) + " 09:00";
        com.dramerio.test.Await.until(() -> com.dramerio.test.Await.shown(l, "The live course starts at " + when + ".") != null);
        // and from the home screen: a finger on the live course's banner (its picture, its title) and on its row opens its page saying when it starts
        android.view.View liveRow = null;
        // Finds the list child that has a root view and shows the live course's title; its whole
        // row is the third touch target.
        for (int r = 0; r < list.getChildCount(); r++) if (list.getChildAt(r).findViewById(com.dramerio.model.university.R.id.root) != null && com.dramerio.test.Await.shown(list.getChildAt(r), "Weekly store meeting (live)") != null) liveRow = list.getChildAt(r);
        // Banner, title text and row each open the live page, and each page shows the start time.
        for (android.view.View at : new android.view.View[]{a.findViewById(com.dramerio.model.university.R.id.bp_banner), com.dramerio.test.Await.shown(list, "Weekly store meeting (live)"), liveRow}) {
            com.dramerio.test.Screen.touch(a, at);
            android.app.Activity live = com.dramerio.test.Screen.open(com.dramerio.model.university.activity.LiveCourseActivity.class);
            com.dramerio.test.Await.until(() -> com.dramerio.test.Await.shown(live, "The live course starts at " + when + ".") != null);
        }

        // the teacher starts it on this phone's camera; the clerk it is for opens it from the home's Discover tab, watches it and comments
        AtomicReference<Object> r = new AtomicReference<>();
        // The camera the teacher starts the live course on.
        com.dramerio.model.phonelive.http.entity.PhoneSNEntity.Data sn = phoneSn(r);
        // Added to store 91, the company's store for course cameras; either answer ends the await.
        com.dramerio.model.store.model.CStoreManager.getInstance().requestDeviceAdd("91", sn.sn, "Weekly store meeting (live)", "512", new com.dramerio.model.store.model.interf.IStoreDefaultCallback<Void>() {
            public void onStoreDefaultSuccess(Void v) { r.set("bound"); }
            public void onStoreDefaultFailed(VolleyEntity e) { r.set(e); } // refused if Phone live bound it already
        }); // into the company's store for course cameras, as CreateFragment binds it
        await(r);
        // Course 3 is set to status 3, live, with this phone's camera, as the teacher starting it
        // would.
        UniversityManager.getInstance().requestUpdateCourseStatus("3", "3", sn.sn, sn.device_auto_id, into(r));
        await(r);
        // The clerk's token comes from the StubServer's login, then is saved as the current login
        // so the screens act as the clerk.
        String clerk = com.dramerio.test.Await.token(base, "clerk", md5("clerk123"));
        SharedPreferencesUtils.saveData(context, "currentLogin_token", clerk);
        com.dramerio.test.Screen.home("clerk", "101", clerk);
        android.app.Activity home = Robolectric.buildActivity(com.dramerio.view.activity.v3.HomeActivity.class).setup().get();
        // The home's Discover button is touched through Screen.touch, not clicked, so it goes
        // through the screen's touch handling.
        com.dramerio.test.Screen.touch(home, home.findViewById(com.dramerio.bulter.R.id.btn_main_discover));
        // Retried until the University tile is shown and tapped.
        com.dramerio.test.Await.until(() -> com.dramerio.test.Await.tap(home, "University"));
        android.app.Activity school = com.dramerio.test.Screen.open(com.dramerio.model.university.activity.UniversityMainActivity.class);
        com.dramerio.test.Await.until(() -> com.dramerio.test.Await.shown(school, "Weekly store meeting (live)") != null);
        com.dramerio.test.Screen.touch(school, com.dramerio.test.Await.shown(school, "Weekly store meeting (live)"));
        android.app.Activity w = com.dramerio.test.Screen.open(com.dramerio.model.university.activity.LiveCourseActivity.class);
        com.dramerio.test.Await.until(() -> com.dramerio.test.Await.shown(w, "Weekly store meeting (live)") != null);
        // The player's surface is inside the visible screen area.
        assertTrue(com.dramerio.test.Screen.onScreen(w, w.findViewById(com.dramerio.model.university.R.id.c4player_surfaceView)));
        // mIsPlaying is read straight from the activity, as set when its player reports playing.
        com.dramerio.test.Await.until(() -> ((com.dramerio.model.university.activity.LiveCourseActivity) w).mIsPlaying); // its video starts, as the player reports
        com.dramerio.test.Screen.touch(w, com.dramerio.test.Await.shown(w, "Comments"));
        android.widget.EditText say = w.findViewById(com.dramerio.model.university.R.id.live_comment_input_et);
        assertTrue(com.dramerio.test.Screen.onScreen(w, say) && com.dramerio.test.Screen.onScreen(w, "Send"));
        say.setText("Heard you well");
        com.dramerio.test.Screen.touch(w, com.dramerio.test.Await.shown(w, "Send"));
        com.dramerio.test.Await.until(() -> com.dramerio.test.Await.shown(w, "Heard you well") != null);
        // Course 3's row is edited back to its starting values, and the phone's device and channel
        // rows are deleted.
        JsonObject meeting = StubServer.db().get("courses", "id", "3"); // put back as it was for the other tests
        meeting.addProperty("state", "1");
        meeting.addProperty("sn", "PHONE100001");
        meeting.addProperty("device_auto_id", "");
        meeting.addProperty("real_start_time", "");
        StubServer.db().delete("devices", "device_auto_id", sn.device_auto_id);
        StubServer.db().delete("channels", "device_auto_id", sn.device_auto_id);
    }

    /** The store list and picture store settings, as ModuleLoadTask loads them after login. */
    private void loadStores() throws Exception {
        // Loads the store list, then the stored picture settings, one after the other, each
        // awaited.
        AtomicReference<Object> r = new AtomicReference<>();
        // The store manager is initialised for "admin", so this suits tests logged in as admin.
        com.dramerio.model.store.model.CStoreManager.getInstance().init(context, "admin");
        com.dramerio.model.store.model.CStoreManager.getInstance().requestStoreList(new com.dramerio.model.store.model.interf.IStoreListCallback<java.util.List<com.dramerio.model.thridpart.module.bean.IStoreList>>() {
            public void onStoreListSuccess(java.util.List<com.dramerio.model.thridpart.module.bean.IStoreList> l) { r.set(l); }
            public void onStoreListFailed(VolleyEntity e) { r.set(e); }
        });
        await(r);
        com.dramerio.model.store.model.CStoreManager.getInstance().requestUPYun(new com.dramerio.model.store.model.interf.IStoreDefaultCallback<com.dramerio.model.thridpart.module.bean.IUPYun>() {
            // The settings are handed to AppMgrUtils before r is set, so they are in place once
            // await returns.
            public void onStoreDefaultSuccess(com.dramerio.model.thridpart.module.bean.IUPYun u) { com.dramerio.model.thridpart.utils.AppMgrUtils.getInstance().setUPYun(u); r.set(u); }
            public void onStoreDefaultFailed(VolleyEntity e) { r.set(e); }
        });
        await(r);
    }

    /** A live course is published now on the create tab and its teacher ends it; a second on the same form (cover photographed and cropped, title, teacher, intro) is set for tomorrow on the wheels; it is in my courses, says when it starts, its teacher starts it, a clerk watches and leaves (off the watching tab), and the teacher ends it, the figures counting the clerk. */
    @Test
    public void liveCourse_madeOnScreenIsInMyCourses() throws Exception {
        // Two courses are made on the create tab: one published now and ended by its teacher, one
        // set for tomorrow and hosted. A clerk watches the second, and the end figures count the
        // clerk.
        logIn("admin", md5("admin123"));
        // Kept to switch back to the teacher's phone after the clerk leaves.
        String admin = com.dramerio.test.Await.token(base, "admin", md5("admin123"));
        com.dramerio.test.Screen.home("admin", "100", admin); // as after login: the user is the course's teacher
        loadStores();
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        org.robolectric.android.controller.ActivityController<com.dramerio.model.university.activity.UniversityMainActivity> screen = Robolectric.buildActivity(com.dramerio.model.university.activity.UniversityMainActivity.class).setup();
        com.dramerio.model.university.activity.UniversityMainActivity a = screen.get();
        // indicators_radio2 is the create tab.
        a.findViewById(com.dramerio.model.university.R.id.indicators_radio2).performClick();
        ShadowLooper.idleMainLooper();
        // radio1 unticked: only the create tab is selected.
        assertTrue(!((android.widget.RadioButton) a.findViewById(com.dramerio.model.university.R.id.indicators_radio1)).isChecked()); // one tab selected
        android.view.View ok = a.findViewById(com.dramerio.model.university.R.id.btn_ok);
        // OK starts disabled on the untouched form.
        assertTrue(!ok.isEnabled()); // greyed on the untouched form
        fillCourse(a, "Opening now");
        // The course is made visible to all users.
        a.findViewById(com.dramerio.model.university.R.id.all_visible_user).performClick();
        assertTrue(com.dramerio.test.Await.tap(a, "Publish now"));
        // OK is enabled only once the cover upload has finished.
        com.dramerio.test.Await.until(ok::isEnabled); // once the cover is uploaded
        ok.performClick();
        // idleMainLooper(100 ms) moves the looper's clock 100 ms per poll, so a step delayed by
        // three seconds runs after about 30 polls.
        com.dramerio.test.Await.until(() -> { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); return ((android.widget.EditText) a.findViewById(com.dramerio.model.university.R.id.et_title)).length() == 0; }); // three seconds after the course is made
        // published now, its teacher's live page opens; the teacher sees the end button and ends the live
        android.app.Activity first = com.dramerio.test.Screen.open(com.dramerio.model.university.activity.TeacherLivingCourseActivity.class);
        // live_time_tv filling up means the live clock has started.
        com.dramerio.test.Await.until(() -> ((android.widget.TextView) first.findViewById(com.dramerio.model.university.R.id.live_time_tv)).length() > 0);
        android.widget.ImageView end = first.findViewById(com.dramerio.model.university.R.id.live_close_iv);
        // The end button is both visible and drawn with an image.
        assertTrue(com.dramerio.test.Screen.onScreen(first, end) && end.getDrawable() != null);
        com.dramerio.test.Screen.touch(first, end);
        // The confirmation popup's OK ends the live course.
        assertTrue(com.dramerio.test.Await.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "OK")); // End the live course?
        // The popup of figures replaces it once the course has ended.
        com.dramerio.test.Await.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(com.dramerio.model.university.R.id.teache_pop_live_time_tv) != null); // its figures once ended

        // a second course on the same form, set for tomorrow on the time wheels
        a.findViewById(com.dramerio.model.university.R.id.indicators_radio2).performClick();
        // The create tab is opened again, for the second course on the same form.
        ShadowLooper.idleMainLooper();
        fillCourse(a, "Closing checklist");
        // Choose time opens the time-wheel popup, starting at today and the current hour and
        // minute.
        assertTrue(com.dramerio.test.Await.tap(a, "Choose time"));
        android.view.View wheels = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(); // today at this hour and minute
        com.dramerio.model.thridpart.view.wheel.WheelView day = wheels.findViewById(com.dramerio.model.university.R.id.wv_popup_time_day), hour = wheels.findViewById(com.dramerio.model.university.R.id.wv_popup_time_hour), minute = wheels.findViewById(com.dramerio.model.university.R.id.wv_popup_time_minute);
        // Idled so the popup's wheels get laid out, giving them real positions and sizes for the
        // checks and drawing below.
        ShadowLooper.idleMainLooper();
        // Day, hour and minute wheels stand left to right without overlap, with the same top edge.
        assertTrue(day.getRight() <= hour.getLeft() && hour.getRight() <= minute.getLeft() && day.getTop() == minute.getTop()); // side by side
        // ink needs a non-zero width and height, since createBitmap throws for zero; the layout
        // above provides them.
        assertTrue(ink(day) > 0 && ink(hour) > 0 && ink(minute) > 0); // each shows its items
        long t = android.os.SystemClock.uptimeMillis();
        // row is a fifth of the wheel's height, taken as one item, dragged from the middle.
        float x = day.getWidth() / 2f, y = day.getHeight() / 2f, row = day.getHeight() / 5f;
        // Down at t, move one row up at t + 500 ms, up at t + 1000 ms. Slow enough that the wheel
        // settles one item on, tomorrow, rather than flinging.
        day.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0)); // dragged up a row, slowly: tomorrow
        day.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 500, android.view.MotionEvent.ACTION_MOVE, x, y - row, 0));
        day.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, x, y - row, 0));
        assertTrue(com.dramerio.test.Await.tap(wheels, "OK"));
        // The chosen time reads yyyy-MM-dd HH:mm:00.
        String chosen = ((android.widget.TextView) a.findViewById(com.dramerio.model.university.R.id.tv_select_time)).getText().toString(); // yyyy-MM-dd HH:mm:00
        // 86400000 ms is 24 × 60 × 60 × 1000, one day. The date part must equal tomorrow's.
        assertTrue(chosen, chosen.startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L))));
        // Choosing a time unticks Publish now.
        assertTrue(!((android.widget.RadioButton) a.findViewById(com.dramerio.model.university.R.id.rb_now)).isChecked()); // only Choose time ticked
        com.dramerio.test.Await.until(ok::isEnabled); // once the cover is uploaded
        com.dramerio.test.Screen.laidOut(a);
        // OK sits below the audience choice once the screen is laid out.
        assertTrue(ok.getTop() >= a.findViewById(com.dramerio.model.university.R.id.select_visible_user).getBottom()); // OK below the audience choice
        ok.performClick();
        // The form clears once the course and its camera are made.
        com.dramerio.test.Await.until(() -> ((android.widget.EditText) a.findViewById(com.dramerio.model.university.R.id.et_title)).length() == 0); // the form is cleared once the course and its camera are made
        // A course set for later opens no live page.
        assertNull(Shadows.shadowOf(a).getNextStartedActivity()); // no live page for a course set for later

        // indicators_radio3 opens My school, whose my-courses entry is clicked next.
        a.findViewById(com.dramerio.model.university.R.id.indicators_radio3).performClick();
        ShadowLooper.idleMainLooper();
        a.findViewById(com.dramerio.model.university.R.id.ll_course).performClick();
        com.dramerio.model.university.activity.UniversityMyCourseActivity mine = Robolectric.buildActivity(com.dramerio.model.university.activity.UniversityMyCourseActivity.class, Shadows.shadowOf(a).getNextStartedActivity()).setup().get();
        // Focus is given by hand before waiting for the list.
        mine.onWindowFocusChanged(true);
        com.dramerio.test.Await.until(() -> com.dramerio.test.Await.shown(mine.getWindow().getDecorView(), "Closing checklist") != null);
        // The remind bar is not shown.
        assertTrue(!mine.findViewById(com.dramerio.model.university.R.id.remind_rl).isShown());
        // opened from my courses it says when it starts; its teacher starts it, and the clerk then watches it
        assertTrue(com.dramerio.test.Await.tap(mine, "Closing checklist"));
        android.app.Activity course = com.dramerio.test.Screen.open(com.dramerio.model.university.activity.LiveCourseActivity.class);
        // Worked: from "2030-05-06 14:20:00", substring(5, 10) is "05-06", which becomes "05/06".
        // substring(10, 16) is " 14:20", leading space included, giving "05/06 14:20".
        com.dramerio.test.Await.until(() -> com.dramerio.test.Await.shown(course, "The live course starts at " + chosen.substring(5, 10).replace('-', '/') + chosen.substring(10, 16) + ".") != null);
        assertTrue(com.dramerio.test.Await.tap(course, "Start live"));
        android.app.Activity teacher = com.dramerio.test.Screen.open(com.dramerio.model.university.activity.TeacherLivingCourseActivity.class);
        // live_time_tv fills once the course is live.
        com.dramerio.test.Await.until(() -> ((android.widget.TextView) teacher.findViewById(com.dramerio.model.university.R.id.live_time_tv)).length() > 0); // its clock runs once it is live
        // The clerk logs in through the StubServer; the current-login token and home then switch
        // to the clerk.
        String clerk = com.dramerio.test.Await.token(base, "clerk", md5("clerk123"));
        SharedPreferencesUtils.saveData(context, "currentLogin_token", clerk);
        com.dramerio.test.Screen.home("clerk", "101", clerk);
        android.app.Activity school = Robolectric.buildActivity(com.dramerio.model.university.activity.UniversityMainActivity.class).setup().get();
        com.dramerio.test.Await.until(() -> com.dramerio.test.Await.tap(school, "Closing checklist"));
        // Screen.run hands back a controller, so the watching page can be destroyed later.
        org.robolectric.android.controller.ActivityController<com.dramerio.model.university.activity.LiveCourseActivity> watch = com.dramerio.test.Screen.run(com.dramerio.model.university.activity.LiveCourseActivity.class);
        com.dramerio.model.university.activity.LiveCourseActivity w = watch.get();
        com.dramerio.test.Await.until(() -> w.mIsPlaying);
        android.widget.TextView people = teacher.findViewById(com.dramerio.model.university.R.id.live_people_tv);
        // The head count is polled, so the looper clock is moved 100 ms per try until it reads "1
        // people".
        com.dramerio.test.Await.until(() -> { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); return "1 people".contentEquals(people.getText()); }); // the teacher's head count (polled) once the clerk's page reports watching
        // Touching the count opens who is watching.
        com.dramerio.test.Screen.touch(teacher, people); // the teacher opens who is watching: the clerk alone
        android.view.View watching = teacher.findViewById(com.dramerio.model.university.R.id.gridview_online_details);
        com.dramerio.test.Await.until(() -> com.dramerio.test.Await.shown(watching, "Li Clerk") != null);
        // The exact string pins the grid to the clerk's one name and nothing else.
        assertEquals("Li Clerk|", com.dramerio.test.Screen.shown(watching));
        // the clerk leaves with the back arrow (the page then ends, as Android ends a finished screen); the teacher's count falls to 0 and the watching tab, tapped afresh, lists no one
        w.findViewById(com.dramerio.model.university.R.id.back_iv).performClick();
        // The back arrow finishes the page.
        assertTrue(w.isFinishing());
        // Destroyed as Android would destroy a finished page, which tells the server the clerk
        // left.
        watch.pause().stop().destroy();
        // The teacher's token and home again, so the polls below run as the teacher.
        SharedPreferencesUtils.saveData(context, "currentLogin_token", admin); // the teacher's phone again
        com.dramerio.test.Screen.home("admin", "100", admin);
        com.dramerio.test.Await.until(() -> { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); return "0 people".contentEquals(people.getText()); });
        // The watching tab, tapped afresh, reloads its list, which no longer holds the clerk.
        com.dramerio.test.Screen.touch(teacher, teacher.findViewById(com.dramerio.model.university.R.id.live_looking_people_tv));
        com.dramerio.test.Await.until(() -> com.dramerio.test.Await.shown(watching, "Li Clerk") == null);
        assertEquals("0 watching", ((android.widget.TextView) teacher.findViewById(com.dramerio.model.university.R.id.live_looking_people_tv)).getText().toString());
        // the teacher ends the course: its figures count the clerk, who watched
        com.dramerio.test.Screen.touch(teacher, teacher.findViewById(com.dramerio.model.university.R.id.live_close_iv));
        // OK on the confirmation ends the course; the figures popup follows.
        assertTrue(com.dramerio.test.Await.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "OK")); // End the live course?
        com.dramerio.test.Await.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(com.dramerio.model.university.R.id.teache_pop_look_people_tv) != null);
        android.view.View figures = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("1 people", ((android.widget.TextView) figures.findViewById(com.dramerio.model.university.R.id.teache_pop_look_people_tv)).getText().toString());
        // The figures count the clerk who watched: one person, 50.0% attendance.
        assertEquals("50.0%", ((android.widget.TextView) figures.findViewById(com.dramerio.model.university.R.id.teache_pop_attendance_rate_tv)).getText().toString());

        // put back as it was for the other tests: the course, and this phone's camera in the company's store for course cameras
        StubServer.db().delete("courses", "title", "Closing checklist");
        // Both courses made here are deleted by title, then the camera made for store 91.
        StubServer.db().delete("courses", "title", "Opening now");
        // The camera is found by its store, 91, and its device and channel rows are deleted.
        String camera = Db.s(StubServer.db().get("devices", "store_id", "91"), "device_auto_id");
        StubServer.db().delete("devices", "device_auto_id", camera);
        StubServer.db().delete("channels", "device_auto_id", camera);
        // Destroyed last, after the cleanup of rows.
        screen.pause().stop().destroy();
    }

    /** On the create tab: the cover photographed and cropped, title, teacher and intro. */
    private static void fillCourse(android.app.Activity a, String title) throws Exception {
        // The camera choice in the cover popup starts the camera; its empty OK result then makes
        // the screen start the cropper.
        a.findViewById(com.dramerio.model.university.R.id.rl_camera).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(com.dramerio.model.university.R.id.relCamera).performClick();
        Shadows.shadowOf(a).receiveResult(Shadows.shadowOf(a).getNextStartedActivity(), android.app.Activity.RESULT_OK, new Intent()); // the camera took the photo
        // The crop intent carries the file path the screen will read the cover from.
        Intent crop = Shadows.shadowOf(a).getNextStartedActivity();
        // The file is written before the crop result is delivered, so it is in place when the
        // screen handles that result.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(((android.net.Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath())) {
            // A blank 750 × 380 bitmap, saved as JPEG at quality 80.
            android.graphics.Bitmap.createBitmap(750, 380, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        Shadows.shadowOf(a).receiveResult(crop, android.app.Activity.RESULT_OK, new Intent()); // the cropper wrote the cover
        ((android.widget.EditText) a.findViewById(com.dramerio.model.university.R.id.et_title)).setText(title);
        ((android.widget.EditText) a.findViewById(com.dramerio.model.university.R.id.et_person)).setText("Wang Admin");
        ((android.widget.EditText) a.findViewById(com.dramerio.model.university.R.id.et_desc)).setText("What to check before opening");
    }

    /** How many of the view's pixels are drawn darker than its divider lines: its words. */
    private static int ink(android.view.View v) {
        // The view is drawn into a bitmap of its own size.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(b));
        int n = 0;
        // A pixel counts if it is not fully clear and its red value is below 0xC0 (192). A black
        // pixel counts, a grey of 0xCC does not, and a pure blue pixel counts, since only red is
        // tested.
        for (int x = 0; x < b.getWidth(); x++) for (int y = 0; y < b.getHeight(); y++) if (android.graphics.Color.alpha(b.getPixel(x, y)) > 0 && android.graphics.Color.red(b.getPixel(x, y)) < 0xC0) n++;
        return n;
    }

    /** The WeChat members screen counts the company's new members by day, week and month, and its tiles are named. */
    @Test
    public void wechatVip_dashboardCountsMembers() throws Exception {
        // The members screen shows 1 new member today and 2 this week. Its Member list tile opens
        // the list, and its Promotions tile lists promotions under a month header.
        logIn("admin", md5("admin123"));
        loadStores();
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        org.robolectric.android.controller.ActivityController<com.dramerio.model.wechatvip.activity.VIPMainActivity> screen = Robolectric.buildActivity(com.dramerio.model.wechatvip.activity.VIPMainActivity.class).setup();
        com.dramerio.model.wechatvip.activity.VIPMainActivity v = screen.get();
        android.widget.TextView week = v.findViewById(com.dramerio.model.wechatvip.R.id.vipmain_txt_add_week);
        lecho.lib.hellocharts.view.ComboLineColumnChartView visits = v.findViewById(com.dramerio.model.wechatvip.R.id.vipmain_chart_line);
        // Waits for both the counts and the chart's bottom axis, which is set once the week's
        // visits arrive.
        com.dramerio.test.Await.until(() -> week.getText().length() > 0 && visits.getComboLineColumnChartData().getAxisXBottom() != null); // counts and the week's visits
        assertEquals("1", ((android.widget.TextView) v.findViewById(com.dramerio.model.wechatvip.R.id.vipmain_txt_add_day)).getText().toString());
        assertEquals("2", week.getText().toString());
        // The label is climbed up to the tile view that holds the click listener.
        android.view.View tile = com.dramerio.test.Await.shown(v.getWindow().getDecorView(), "Member list");
        while (!(tile instanceof com.dramerio.model.wechatvip.view.VIPMainActionView)) tile = (android.view.View) tile.getParent();
        tile.performClick();
        // The tile starts the member list screen.
        assertEquals(com.dramerio.model.wechatvip.activity.VIPListActivity.class.getName(), Shadows.shadowOf(v).getNextStartedActivity().getComponent().getClassName());

        // The promotions tile lists the promotions under their month, the header reading "Month" and its number
        android.view.View promos = com.dramerio.test.Await.shown(v.getWindow().getDecorView(), "Promotions");
        while (!(promos instanceof com.dramerio.model.wechatvip.view.VIPMainActionView)) promos = (android.view.View) promos.getParent();
        // Climbed the same way; the promotions tile starts the promotion list.
        promos.performClick();
        org.robolectric.android.controller.ActivityController<com.dramerio.model.wechatvip.activity.VIPPromotionListActivity> list = Robolectric.buildActivity(com.dramerio.model.wechatvip.activity.VIPPromotionListActivity.class, Shadows.shadowOf(v).getNextStartedActivity()).setup();
        com.dramerio.test.Await.until(() -> list.get().findViewById(com.dramerio.model.wechatvip.R.id.txt_layout_itemview_promotion_month) != null);
        android.widget.TextView month = list.get().findViewById(com.dramerio.model.wechatvip.R.id.txt_layout_itemview_promotion_month);
        // The month is one or two digits, e.g. "7" or "12".
        assertTrue(month.getText().toString(), month.getText().toString().matches("\\d{1,2}"));
        // The header's texts, in order, start with "Month".
        assertTrue(com.dramerio.test.Screen.shown((android.view.View) month.getParent()).startsWith("Month|"));
        list.pause().stop().destroy();
        // Destroyed so the screen leaves the EventBus before the next test.
        screen.pause().stop().destroy(); // off the EventBus before the next test
    }

    /** The member list's search, sent from the keyboard's search key, lists only the members whose name holds the words. */
    @Test
    public void wechatVip_memberListSearchesFromTheKeyboard() throws Exception {
        // Built for stores 1 and 3, which list both Xiao Mei and Lao Zhang.
        org.robolectric.android.controller.ActivityController<com.dramerio.model.wechatvip.activity.VIPListActivity> screen = vipScreen(com.dramerio.model.wechatvip.activity.VIPListActivity.class);
        android.view.View list = screen.get().findViewById(com.dramerio.model.wechatvip.R.id.viplist_listview);
        com.dramerio.test.Await.until(() -> com.dramerio.test.Await.shown(list, "Xiao Mei") != null);
        android.widget.EditText search = screen.get().findViewById(com.dramerio.model.wechatvip.R.id.viplist_cedit_search);
        search.setText("zhang");
        // onEditorAction sends the search action, as the keyboard's search key does.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Xiao Mei leaves the list; the lower-case "zhang" still finds "Lao Zhang".
        com.dramerio.test.Await.until(() -> com.dramerio.test.Await.shown(list, "Xiao Mei") == null);
        // The list's text is the failure message, so a failed check shows what was listed.
        assertTrue(com.dramerio.test.Screen.shown(list), com.dramerio.test.Screen.shown(list).contains("Lao Zhang"));
        screen.pause().stop().destroy();
    }

    /**
     * Delegates to Db.md5, so the password sent at login is hashed the same way the StubServer's
     * database holds it.
     */
    private static String md5(String s) {
        return com.dramerio.stubserver.Db.md5(s);
    }
}
